/*
 * Holds typed references for one row of the catalogs_to_download_list_row layout: the root
 * LinearLayout plus three images, two progress bars and four text views beneath it. inflate
 * creates the tree and passes it to bind; bind checks each of the nine child ids in turn and only
 * then builds the instance through the private constructor. LinearLayoutSearchResult is not looked
 * up by id but is the root itself, so it and getRoot() return the same object.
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
public final class CatalogsToDownloadListRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The row's root layout.
   */
  @NonNull
  public final LinearLayout LinearLayoutSearchResult;

  @NonNull
  public final ImageView imCatalogIcon;

  @NonNull
  public final ImageView imageViewCatalogDownloaded;

  @NonNull
  public final ImageView imageViewatalogMBCCloud;

  @NonNull
  public final ProgressBar progressBarCatalogDownload;

  @NonNull
  public final ProgressBar progressBarHorizCatalogDownload;

  @NonNull
  public final TextView tvCatalogDescription;

  @NonNull
  public final TextView tvCatalogName;

  @NonNull
  public final TextView tvCatalogSize;

  @NonNull
  public final TextView tvFree;

  /**
   * Private so instances come only from bind, after every view has been checked for null.
   */
  private CatalogsToDownloadListRowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayoutSearchResult, @NonNull ImageView imCatalogIcon,
      @NonNull ImageView imageViewCatalogDownloaded, @NonNull ImageView imageViewatalogMBCCloud,
      @NonNull ProgressBar progressBarCatalogDownload,
      @NonNull ProgressBar progressBarHorizCatalogDownload, @NonNull TextView tvCatalogDescription,
      @NonNull TextView tvCatalogName, @NonNull TextView tvCatalogSize, @NonNull TextView tvFree) {
    this.rootView = rootView;
    this.LinearLayoutSearchResult = LinearLayoutSearchResult;
    this.imCatalogIcon = imCatalogIcon;
    this.imageViewCatalogDownloaded = imageViewCatalogDownloaded;
    this.imageViewatalogMBCCloud = imageViewatalogMBCCloud;
    this.progressBarCatalogDownload = progressBarCatalogDownload;
    this.progressBarHorizCatalogDownload = progressBarHorizCatalogDownload;
    this.tvCatalogDescription = tvCatalogDescription;
    this.tvCatalogName = tvCatalogName;
    this.tvCatalogSize = tvCatalogSize;
    this.tvFree = tvFree;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogsToDownloadListRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogsToDownloadListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout params; attaching is left to the explicit
    // addView below.
    View root = inflater.inflate(R.layout.catalogs_to_download_list_row, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogsToDownloadListRowBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id is missing.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException before any id is checked.
      LinearLayout LinearLayoutSearchResult = (LinearLayout) rootView;
      // Setting id before each lookup lets the code after the block report exactly the view that
      // was not found.
      id = R.id.im_catalog_icon;
      ImageView imCatalogIcon = ViewBindings.findChildViewById(rootView, id);
      if (imCatalogIcon == null) {
        break missingId;
      }

      id = R.id.imageViewCatalogDownloaded;
      ImageView imageViewCatalogDownloaded = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCatalogDownloaded == null) {
        break missingId;
      }

      // The id name imageViewatalogMBCCloud must match the layout exactly; a lookup that finds
      // nothing here stops the search and the error names this id.
      id = R.id.imageViewatalogMBCCloud;
      ImageView imageViewatalogMBCCloud = ViewBindings.findChildViewById(rootView, id);
      if (imageViewatalogMBCCloud == null) {
        break missingId;
      }

      id = R.id.progressBarCatalogDownload;
      ProgressBar progressBarCatalogDownload = ViewBindings.findChildViewById(rootView, id);
      if (progressBarCatalogDownload == null) {
        break missingId;
      }

      id = R.id.progressBarHorizCatalogDownload;
      ProgressBar progressBarHorizCatalogDownload = ViewBindings.findChildViewById(rootView, id);
      if (progressBarHorizCatalogDownload == null) {
        break missingId;
      }

      id = R.id.tv_catalog_description;
      TextView tvCatalogDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvCatalogDescription == null) {
        break missingId;
      }

      id = R.id.tv_catalog_name;
      TextView tvCatalogName = ViewBindings.findChildViewById(rootView, id);
      if (tvCatalogName == null) {
        break missingId;
      }

      id = R.id.tv_catalog_size;
      TextView tvCatalogSize = ViewBindings.findChildViewById(rootView, id);
      if (tvCatalogSize == null) {
        break missingId;
      }

      id = R.id.tv_free;
      TextView tvFree = ViewBindings.findChildViewById(rootView, id);
      if (tvFree == null) {
        break missingId;
      }

      // rootView and LinearLayoutSearchResult are passed as the same object, filling both the
      // private root field and the public one.
      return new CatalogsToDownloadListRowBinding((LinearLayout) rootView, LinearLayoutSearchResult,
          imCatalogIcon, imageViewCatalogDownloaded, imageViewatalogMBCCloud,
          progressBarCatalogDownload, progressBarHorizCatalogDownload, tvCatalogDescription,
          tvCatalogName, tvCatalogSize, tvFree);
    }
    // Reached only by a break; getResourceName turns the int id into its package:type/entry name,
    // for example one ending in id/tv_free when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than return a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
