/*
 * Holds typed references to the views of the catalog Excel import screen, so callers can use them
 * without further lookups. Either inflate method builds the view tree from
 * R.layout.activity_catalog_import_excel and hands its root to bind. bind looks up each required
 * child by id and stops at the first one that is absent. Otherwise it passes the root and all
 * eight children to the private constructor. The root must be a LinearLayout, and every public
 * field is non-null once an instance exists.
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
 * Instances come only from bind, because the constructor is private. The fields are final, so a
 * binding keeps pointing at the views of the tree it was built from.
 */
public final class ActivityCatalogImportExcelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar catalogProgressbar;

  @NonNull
  public final ImageView imageViewImportExcel;

  @NonNull
  public final LinearLayout linearlayoutCatalogImportExcel;

  @NonNull
  public final LinearLayout linearlayoutProgressbar;

  @NonNull
  public final TextView textViewExcelFilename;

  @NonNull
  public final TextView textViewExplainations;

  @NonNull
  public final TextView textViewProgress;

  @NonNull
  public final TextView tvInfoImportExcel;

  private ActivityCatalogImportExcelBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar catalogProgressbar, @NonNull ImageView imageViewImportExcel,
      @NonNull LinearLayout linearlayoutCatalogImportExcel,
      @NonNull LinearLayout linearlayoutProgressbar, @NonNull TextView textViewExcelFilename,
      @NonNull TextView textViewExplainations, @NonNull TextView textViewProgress,
      @NonNull TextView tvInfoImportExcel) {
    this.rootView = rootView;
    this.catalogProgressbar = catalogProgressbar;
    this.imageViewImportExcel = imageViewImportExcel;
    this.linearlayoutCatalogImportExcel = linearlayoutCatalogImportExcel;
    this.linearlayoutProgressbar = linearlayoutProgressbar;
    this.textViewExcelFilename = textViewExcelFilename;
    this.textViewExplainations = textViewExplainations;
    this.textViewProgress = textViewProgress;
    this.tvInfoImportExcel = tvInfoImportExcel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the new root gets no layout parameters from a container and is not
   * attached anywhere; the caller must place getRoot() itself.
   */
  @NonNull
  public static ActivityCatalogImportExcelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false even when attachToParent is true. Here parent
   * serves only to build layout parameters, and the view is added afterwards with addView. A null
   * parent with attachToParent true therefore fails at parent.addView with a NullPointerException.
   */
  @NonNull
  public static ActivityCatalogImportExcelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_catalog_import_excel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the eight children in a fixed order inside the labelled block. Each found view is
   * kept in a local, and a null result jumps past the return to the error code, with id still
   * holding the id that failed.
   */
  @NonNull
  public static ActivityCatalogImportExcelBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.catalog_progressbar;
      ProgressBar catalogProgressbar = ViewBindings.findChildViewById(rootView, id);
      // Example: if catalog_progressbar is found but imageViewImportExcel is not, the break leaves
      // id set to R.id.imageViewImportExcel, and the message ends in id/imageViewImportExcel.
      // Later views are not checked, so only the first missing one is reported.
      if (catalogProgressbar == null) {
        break missingId;
      }

      id = R.id.imageViewImportExcel;
      ImageView imageViewImportExcel = ViewBindings.findChildViewById(rootView, id);
      if (imageViewImportExcel == null) {
        break missingId;
      }

      id = R.id.linearlayout_catalog_import_excel;
      LinearLayout linearlayoutCatalogImportExcel = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutCatalogImportExcel == null) {
        break missingId;
      }

      id = R.id.linearlayout_progressbar;
      LinearLayout linearlayoutProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutProgressbar == null) {
        break missingId;
      }

      id = R.id.textView_excel_filename;
      TextView textViewExcelFilename = ViewBindings.findChildViewById(rootView, id);
      if (textViewExcelFilename == null) {
        break missingId;
      }

      id = R.id.textView_explainations;
      TextView textViewExplainations = ViewBindings.findChildViewById(rootView, id);
      if (textViewExplainations == null) {
        break missingId;
      }

      id = R.id.textView_progress;
      TextView textViewProgress = ViewBindings.findChildViewById(rootView, id);
      if (textViewProgress == null) {
        break missingId;
      }

      id = R.id.tv_info_import_excel;
      TextView tvInfoImportExcel = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoImportExcel == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast throws ClassCastException if the
      // root of the given tree is not a LinearLayout.
      return new ActivityCatalogImportExcelBinding((LinearLayout) rootView, catalogProgressbar,
          imageViewImportExcel, linearlayoutCatalogImportExcel, linearlayoutProgressbar,
          textViewExcelFilename, textViewExplainations, textViewProgress, tvInfoImportExcel);
    }
    // Turns the numeric id into its full resource name, in package:type/entry form, so the message
    // names the view instead of showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
