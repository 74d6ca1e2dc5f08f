/*
 * Binds the catalog_selector_list_row layout, whose root is a LinearLayout, to an icon ImageView
 * and a name TextView found beneath it. inflate builds the tree and passes it to bind; bind looks
 * up both ids in order and only then calls the private constructor, so a returned instance always
 * holds both views.
 */
package com.calmenia.mbc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmenia.mbc.R;

/**
 * A ViewBinding for {@link android.widget.LinearLayout}.
 */
public final class CatalogSelectorListRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCatalogIcon;

  @NonNull
  public final TextView tvCatalogName;

  private CatalogSelectorListRowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCatalogIcon, @NonNull TextView tvCatalogName) {
    this.rootView = rootView;
    this.ivCatalogIcon = ivCatalogIcon;
    this.tvCatalogName = tvCatalogName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogSelectorListRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no layout params are built for the root and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogSelectorListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.catalog_selector_list_row, parent, false);
    if (attachToParent) {
      // Attaching by hand means parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogSelectorListRowBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id is missing.
    int id;
    missingId: {
      // If the icon is missing, the name view is never looked up and the error names
      // iv_catalog_icon.
      id = R.id.iv_catalog_icon;
      ImageView ivCatalogIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCatalogIcon == null) {
        break missingId;
      }

      id = R.id.tv_catalog_name;
      TextView tvCatalogName = ViewBindings.findChildViewById(rootView, id);
      if (tvCatalogName == null) {
        break missingId;
      }

      return new CatalogSelectorListRowBinding((LinearLayout) rootView, ivCatalogIcon,
          tvCatalogName);
    }
    // Only reached by a break, when id still holds the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
