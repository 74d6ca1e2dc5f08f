/*
 * Binds the catalog selector screen: a list, a text view for the empty state, a container and a
 * progress bar. The inflate methods produce the root from R.layout.activity_catalog_selector and
 * pass it to bind. bind looks up each child under that root and stops at the first one missing.
 * Otherwise it wraps the LinearLayout root with the four views.
 */
package com.calmenia.mbc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmenia.mbc.R;

public final class ActivityCatalogSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up by the platform id android.R.id.empty, not by an id from the app's own R class; list
   * below likewise uses android.R.id.list.
   */
  @NonNull
  public final TextView empty;

  @NonNull
  public final ListView list;

  @NonNull
  public final LinearLayout llCatalogSelector;

  @NonNull
  public final ProgressBar pbMoveSublevel;

  private ActivityCatalogSelectorBinding(@NonNull LinearLayout rootView, @NonNull TextView empty,
      @NonNull ListView list, @NonNull LinearLayout llCatalogSelector,
      @NonNull ProgressBar pbMoveSublevel) {
    this.rootView = rootView;
    this.empty = empty;
    this.list = list;
    this.llCatalogSelector = llCatalogSelector;
    this.pbMoveSublevel = pbMoveSublevel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCatalogSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to inflate only for layout parameters; attaching is done by addView, which needs
   * a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ActivityCatalogSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_catalog_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks empty, list, ll_catalog_selector and pb_move_sublevel in that order; the first null
   * lookup breaks out with id set to that view's id.
   */
  @NonNull
  public static ActivityCatalogSelectorBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      // If this view is missing, the message names the platform resource, so it reads
      // android:id/empty rather than a name under the app's package.
      id = android.R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.ll_catalog_selector;
      LinearLayout llCatalogSelector = ViewBindings.findChildViewById(rootView, id);
      if (llCatalogSelector == null) {
        break missingId;
      }

      id = R.id.pb_move_sublevel;
      ProgressBar pbMoveSublevel = ViewBindings.findChildViewById(rootView, id);
      if (pbMoveSublevel == null) {
        break missingId;
      }

      // Reached only after all four lookups returned views; throws ClassCastException if the root
      // is not a LinearLayout.
      return new ActivityCatalogSelectorBinding((LinearLayout) rootView, empty, list,
          llCatalogSelector, pbMoveSublevel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
