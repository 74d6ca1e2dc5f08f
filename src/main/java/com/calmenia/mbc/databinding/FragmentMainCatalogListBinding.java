/*
 * Binds fragment_main_catalog_list, a LinearLayout root, to the ListView and empty-state TextView
 * beneath it, found by the framework ids android.R.id.list and android.R.id.empty. Callers get an
 * instance only from inflate or bind, and bind checks both views before the private constructor
 * runs.
 */
package com.calmenia.mbc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmenia.mbc.R;

/**
 * A ViewBinding for {@link android.widget.LinearLayout}.
 */
public final class FragmentMainCatalogListBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as LinearLayout, so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView empty;

  @NonNull
  public final ListView list;

  private FragmentMainCatalogListBinding(@NonNull LinearLayout rootView, @NonNull TextView empty,
      @NonNull ListView list) {
    this.rootView = rootView;
    this.empty = empty;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainCatalogListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainCatalogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while never attaching here lets the inflater build layout params; addView
    // below attaches only on request.
    View root = inflater.inflate(R.layout.fragment_main_catalog_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainCatalogListBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id is missing.
    int id;
    // Stops at the first missing id; empty is checked before list.
    missingId: {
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

      return new FragmentMainCatalogListBinding((LinearLayout) rootView, empty, list);
    }
    // Only reached by a break, with id naming the view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
