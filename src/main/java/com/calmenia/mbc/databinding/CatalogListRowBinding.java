/*
 * Holds typed references to the root LinearLayout of the catalog_list_row layout and to ten views
 * beneath it, so a caller looks each one up only once. The static inflate methods build the view
 * tree from the layout and pass it to bind, while bind alone serves a tree that already exists.
 * bind resolves every id before calling the private constructor, so an instance exists only when
 * all ten views were found.
 */
package com.calmenia.mbc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmenia.mbc.R;

/**
 * A ViewBinding for {@link android.widget.LinearLayout}.
 */
public final class CatalogListRowBinding implements ViewBinding {
  /**
   * Exposed through getRoot, which returns it as a LinearLayout so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final ImageView imageView15;

  @NonNull
  public final LinearLayout layoutNote;

  @NonNull
  public final LinearLayout linearlayoutCatalog;

  @NonNull
  public final LinearLayout linearlayoutSynoptic;

  @NonNull
  public final ProgressBar progressBarSynoptic;

  @NonNull
  public final TextView text6;

  @NonNull
  public final TextView textViewCatalogName;

  @NonNull
  public final TextView textViewNbObject;

  @NonNull
  public final TextView textViewNoteCatalog;

  private CatalogListRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView10,
      @NonNull ImageView imageView15, @NonNull LinearLayout layoutNote,
      @NonNull LinearLayout linearlayoutCatalog, @NonNull LinearLayout linearlayoutSynoptic,
      @NonNull ProgressBar progressBarSynoptic, @NonNull TextView text6,
      @NonNull TextView textViewCatalogName, @NonNull TextView textViewNbObject,
      @NonNull TextView textViewNoteCatalog) {
    this.rootView = rootView;
    this.imageView10 = imageView10;
    this.imageView15 = imageView15;
    this.layoutNote = layoutNote;
    this.linearlayoutCatalog = linearlayoutCatalog;
    this.linearlayoutSynoptic = linearlayoutSynoptic;
    this.progressBarSynoptic = progressBarSynoptic;
    this.text6 = text6;
    this.textViewCatalogName = textViewCatalogName;
    this.textViewNbObject = textViewNbObject;
    this.textViewNoteCatalog = textViewNoteCatalog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogListRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no layout params for the root, so its layout_
    // attributes take effect only once a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build the root's layout params; attaching
    // happens below, not inside inflate.
    View root = inflater.inflate(R.layout.catalog_list_row, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogListRowBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id is missing.
    int id;
    // The ids are tried in a fixed order and the first miss ends the search, so only that id is
    // reported: if layout_note and text6 were both absent, the message would name layout_note
    // alone.
    missingId: {
      // id is set before each lookup so that after a break it still holds the id that was not
      // found.
      id = R.id.imageView10;
      ImageView imageView10 = ViewBindings.findChildViewById(rootView, id);
      if (imageView10 == null) {
        break missingId;
      }

      id = R.id.imageView15;
      ImageView imageView15 = ViewBindings.findChildViewById(rootView, id);
      if (imageView15 == null) {
        break missingId;
      }

      id = R.id.layout_note;
      LinearLayout layoutNote = ViewBindings.findChildViewById(rootView, id);
      if (layoutNote == null) {
        break missingId;
      }

      id = R.id.linearlayoutCatalog;
      LinearLayout linearlayoutCatalog = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutCatalog == null) {
        break missingId;
      }

      id = R.id.linearlayoutSynoptic;
      LinearLayout linearlayoutSynoptic = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutSynoptic == null) {
        break missingId;
      }

      id = R.id.progressBarSynoptic;
      ProgressBar progressBarSynoptic = ViewBindings.findChildViewById(rootView, id);
      if (progressBarSynoptic == null) {
        break missingId;
      }

      id = R.id.text6;
      TextView text6 = ViewBindings.findChildViewById(rootView, id);
      if (text6 == null) {
        break missingId;
      }

      id = R.id.textViewCatalogName;
      TextView textViewCatalogName = ViewBindings.findChildViewById(rootView, id);
      if (textViewCatalogName == null) {
        break missingId;
      }

      id = R.id.textViewNbObject;
      TextView textViewNbObject = ViewBindings.findChildViewById(rootView, id);
      if (textViewNbObject == null) {
        break missingId;
      }

      id = R.id.textViewNoteCatalog;
      TextView textViewNoteCatalog = ViewBindings.findChildViewById(rootView, id);
      if (textViewNoteCatalog == null) {
        break missingId;
      }

      // The cast needs the root itself to be a LinearLayout; any other root fails here with
      // ClassCastException after all children were found.
      return new CatalogListRowBinding((LinearLayout) rootView, imageView10, imageView15, layoutNote,
          linearlayoutCatalog, linearlayoutSynoptic, progressBarSynoptic, text6,
          textViewCatalogName, textViewNbObject, textViewNoteCatalog);
    }
    // getResourceName gives the id in package:type/entry form, so the message shows the layout's
    // id name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
