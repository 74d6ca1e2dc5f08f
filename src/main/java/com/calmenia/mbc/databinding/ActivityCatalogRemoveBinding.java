/*
 * Binds the three views of the catalog removal screen, a progress bar and two text views, to final
 * fields of one object. The inflate methods build R.layout.activity_catalog_remove and pass its
 * root to bind. bind looks up progressBar1, tv_catalog_name and tv_in_progress in that order and
 * builds the binding only when all three exist; otherwise it throws a NullPointerException naming
 * the first absent id.
 */
package com.calmenia.mbc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmenia.mbc.R;

public final class ActivityCatalogRemoveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final TextView tvCatalogName;

  @NonNull
  public final TextView tvInProgress;

  private ActivityCatalogRemoveBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressBar1, @NonNull TextView tvCatalogName,
      @NonNull TextView tvInProgress) {
    this.rootView = rootView;
    this.progressBar1 = progressBar1;
    this.tvCatalogName = tvCatalogName;
    this.tvInProgress = tvInProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment.
   */
  @NonNull
  public static ActivityCatalogRemoveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and then adds the view itself when asked, so parent must be
   * non-null whenever attachToParent is true.
   */
  @NonNull
  public static ActivityCatalogRemoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_catalog_remove, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first lookup that returns null ends the block. A layout that lacks both text views is
   * therefore reported as missing tv_catalog_name, the earlier of the two.
   */
  @NonNull
  public static ActivityCatalogRemoveBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.progressBar1;
      ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = R.id.tv_catalog_name;
      TextView tvCatalogName = ViewBindings.findChildViewById(rootView, id);
      if (tvCatalogName == null) {
        break missingId;
      }

      id = R.id.tv_in_progress;
      TextView tvInProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvInProgress == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind fails with ClassCastException for a root of any
      // other type.
      return new ActivityCatalogRemoveBinding((LinearLayout) rootView, progressBar1, tvCatalogName,
          tvInProgress);
    }
    // Resolves the failed id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
