/*
 * Binds the sublevel_list_row layout, keeping its icon, progress bar, text views and nested linear
 * layouts as non-null final fields. Both inflate overloads end in bind, which finds all ten
 * required children under the root by id, in field order, and passes them to the private
 * constructor. Any absent child makes bind throw instead of returning a partial object. The root
 * must be a LinearLayout, because bind casts it.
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
 * The constructor is private, so every instance comes from bind with all children verified
 * present.
 */
@SuppressWarnings("all")
public final class SublevelListRowBinding implements ViewBinding {
  /**
   * The inflated row, returned by getRoot. The other fields are views found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imCatalogIcon;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final LinearLayout linearlaoutImageView2;

  @NonNull
  public final LinearLayout linearlayoutSublevel;

  @NonNull
  public final LinearLayout linearlayoutSynoptic;

  @NonNull
  public final ProgressBar progressBarSynoptic;

  @NonNull
  public final TextView textViewNbObject;

  @NonNull
  public final TextView textViewNoteCatalog;

  @NonNull
  public final TextView textViewSublevelName;

  @NonNull
  public final TextView tvCatalogName;

  /**
   * Stores the references unchanged, relying on bind to have rejected any null.
   */
  private SublevelListRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView imCatalogIcon,
      @NonNull ImageView imageView2, @NonNull LinearLayout linearlaoutImageView2,
      @NonNull LinearLayout linearlayoutSublevel, @NonNull LinearLayout linearlayoutSynoptic,
      @NonNull ProgressBar progressBarSynoptic, @NonNull TextView textViewNbObject,
      @NonNull TextView textViewNoteCatalog, @NonNull TextView textViewSublevelName,
      @NonNull TextView tvCatalogName) {
    this.rootView = rootView;
    this.imCatalogIcon = imCatalogIcon;
    this.imageView2 = imageView2;
    this.linearlaoutImageView2 = linearlaoutImageView2;
    this.linearlayoutSublevel = linearlayoutSublevel;
    this.linearlayoutSynoptic = linearlayoutSynoptic;
    this.progressBarSynoptic = progressBarSynoptic;
    this.textViewNbObject = textViewNbObject;
    this.textViewNoteCatalog = textViewNoteCatalog;
    this.textViewSublevelName = textViewSublevelName;
    this.tvCatalogName = tvCatalogName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SublevelListRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row is created detached and its root layout params are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SublevelListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the row root rather than the parent, which is what bind
    // expects. When parent is non-null, it still supplies layout params.
    View root = inflater.inflate(R.layout.sublevel_list_row, parent, false);
    // A true attachToParent with a null parent fails at addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before bind, so a row with a missing child can already be in parent when
    // bind throws.
    return bind(root);
  }

  @NonNull
  public static SublevelListRowBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Each failed check breaks out of this block to the error lines below. Only a full set of
    // children reaches the return inside.
    missingId: {
      // id is updated before every lookup, so after a break it names the child that was missing.
      id = R.id.im_catalog_icon;
      ImageView imCatalogIcon = ViewBindings.findChildViewById(rootView, id);
      if (imCatalogIcon == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.linearlaout_imageView2;
      LinearLayout linearlaoutImageView2 = ViewBindings.findChildViewById(rootView, id);
      if (linearlaoutImageView2 == null) {
        break missingId;
      }

      id = R.id.linearlayoutSublevel;
      LinearLayout linearlayoutSublevel = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutSublevel == null) {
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

      id = R.id.textViewSublevelName;
      TextView textViewSublevelName = ViewBindings.findChildViewById(rootView, id);
      if (textViewSublevelName == null) {
        break missingId;
      }

      id = R.id.tv_catalog_name;
      TextView tvCatalogName = ViewBindings.findChildViewById(rootView, id);
      if (tvCatalogName == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout.
      return new SublevelListRowBinding((LinearLayout) rootView, imCatalogIcon, imageView2,
          linearlaoutImageView2, linearlayoutSublevel, linearlayoutSynoptic, progressBarSynoptic,
          textViewNbObject, textViewNoteCatalog, textViewSublevelName, tvCatalogName);
    }
    // Reports only the first missing child in lookup order. For example, with both the progress
    // bar and the catalog name text absent, the progress bar's id is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
