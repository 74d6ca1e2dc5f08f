/*
 * Binds the folder move screen: its LinearLayout root, stored again as LinearLayoutSearchResult,
 * plus a container, a progress bar and four text views. inflate builds
 * R.layout.activity_folder_move and calls bind. bind checks the children in a fixed order and
 * throws a NullPointerException naming the first absent one. Otherwise it passes everything to the
 * private constructor.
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

public final class ActivityFolderMoveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the root view itself, the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout LinearLayoutSearchResult;

  /**
   * Found by the platform id android.R.id.empty, so a missing one is reported as android:id/empty.
   */
  @NonNull
  public final TextView empty;

  @NonNull
  public final LinearLayout folderProgressbarLayout;

  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final TextView tvCatalogName;

  @NonNull
  public final TextView tvMoveTo;

  @NonNull
  public final TextView tvWarning;

  private ActivityFolderMoveBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayoutSearchResult, @NonNull TextView empty,
      @NonNull LinearLayout folderProgressbarLayout, @NonNull ProgressBar progressBar1,
      @NonNull TextView tvCatalogName, @NonNull TextView tvMoveTo, @NonNull TextView tvWarning) {
    this.rootView = rootView;
    this.LinearLayoutSearchResult = LinearLayoutSearchResult;
    this.empty = empty;
    this.folderProgressbarLayout = folderProgressbarLayout;
    this.progressBar1 = progressBar1;
    this.tvCatalogName = tvCatalogName;
    this.tvMoveTo = tvMoveTo;
    this.tvWarning = tvWarning;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFolderMoveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and then adds the view with addView when asked, so parent
   * must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static ActivityFolderMoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_folder_move, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup sets id before searching, so at the break id is the id that was not found. The
   * checks after it never run.
   */
  @NonNull
  public static ActivityFolderMoveBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      // A root that is not a LinearLayout throws ClassCastException here, before any child is
      // looked up.
      LinearLayout LinearLayoutSearchResult = (LinearLayout) rootView;

      id = android.R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.folder_progressbar_layout;
      LinearLayout folderProgressbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (folderProgressbarLayout == null) {
        break missingId;
      }

      // Searched for only under the given rootView, so a view with the same id in another
      // binding's tree does not interfere.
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

      id = R.id.tv_move_to;
      TextView tvMoveTo = ViewBindings.findChildViewById(rootView, id);
      if (tvMoveTo == null) {
        break missingId;
      }

      id = R.id.tv_warning;
      TextView tvWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvWarning == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the root was already cast above, so this cast
      // cannot fail.
      return new ActivityFolderMoveBinding((LinearLayout) rootView, LinearLayoutSearchResult, empty,
          folderProgressbarLayout, progressBar1, tvCatalogName, tvMoveTo, tvWarning);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
