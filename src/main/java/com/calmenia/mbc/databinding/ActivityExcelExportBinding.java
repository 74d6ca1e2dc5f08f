/*
 * Binds the Excel export screen to typed fields. It holds a root LinearLayout, which also fills
 * the LinearLayoutAllCatalogs field, an inner main layout, a progress bar, an image and five text
 * views. The inflate methods build R.layout.activity_excel_export and pass the root to bind. bind
 * fills the fields one lookup at a time and builds the binding only if all eight lookups succeed.
 * A missing child ends bind with a NullPointerException that names it, so no partly filled binding
 * is ever returned.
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

public final class ActivityExcelExportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind casts the root into this field instead of finding it by id.
   */
  @NonNull
  public final LinearLayout LinearLayoutAllCatalogs;

  /**
   * A child found by R.id.LinearLayout_main, unlike the field above, which is the root itself.
   */
  @NonNull
  public final LinearLayout LinearLayoutMain;

  @NonNull
  public final ProgressBar excelExportProgressbar;

  @NonNull
  public final ImageView imageViewFavorite;

  @NonNull
  public final TextView textViewExportFilename;

  @NonNull
  public final TextView textViewExportInProgress;

  @NonNull
  public final TextView textViewOpenExcelFile;

  @NonNull
  public final TextView textViewShareCatalogExportExcelFile;

  @NonNull
  public final TextView textViewWarningCollection;

  private ActivityExcelExportBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayoutAllCatalogs, @NonNull LinearLayout LinearLayoutMain,
      @NonNull ProgressBar excelExportProgressbar, @NonNull ImageView imageViewFavorite,
      @NonNull TextView textViewExportFilename, @NonNull TextView textViewExportInProgress,
      @NonNull TextView textViewOpenExcelFile,
      @NonNull TextView textViewShareCatalogExportExcelFile,
      @NonNull TextView textViewWarningCollection) {
    this.rootView = rootView;
    this.LinearLayoutAllCatalogs = LinearLayoutAllCatalogs;
    this.LinearLayoutMain = LinearLayoutMain;
    this.excelExportProgressbar = excelExportProgressbar;
    this.imageViewFavorite = imageViewFavorite;
    this.textViewExportFilename = textViewExportFilename;
    this.textViewExportInProgress = textViewExportInProgress;
    this.textViewOpenExcelFile = textViewOpenExcelFile;
    this.textViewShareCatalogExportExcelFile = textViewShareCatalogExportExcelFile;
    this.textViewWarningCollection = textViewWarningCollection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment, so the root gets no layout
   * parameters from a container.
   */
  @NonNull
  public static ActivityExcelExportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to inflate only for layout parameters; attaching is done afterwards by addView,
   * which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ActivityExcelExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_excel_export, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root cast runs first, so a root that is not a LinearLayout fails with ClassCastException
   * before any child lookup. After that, the eight children are looked up in order, and the first
   * null result breaks out of the labelled block.
   */
  @NonNull
  public static ActivityExcelExportBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      LinearLayout LinearLayoutAllCatalogs = (LinearLayout) rootView;

      // Example: if LinearLayout_main is present but excel_export_progressbar is not, the second
      // lookup breaks out with id equal to R.id.excel_export_progressbar. None of the text views
      // is then checked.
      id = R.id.LinearLayout_main;
      LinearLayout LinearLayoutMain = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutMain == null) {
        break missingId;
      }

      id = R.id.excel_export_progressbar;
      ProgressBar excelExportProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (excelExportProgressbar == null) {
        break missingId;
      }

      id = R.id.imageViewFavorite;
      ImageView imageViewFavorite = ViewBindings.findChildViewById(rootView, id);
      if (imageViewFavorite == null) {
        break missingId;
      }

      id = R.id.textView_export_filename;
      TextView textViewExportFilename = ViewBindings.findChildViewById(rootView, id);
      if (textViewExportFilename == null) {
        break missingId;
      }

      id = R.id.textView_export_in_progress;
      TextView textViewExportInProgress = ViewBindings.findChildViewById(rootView, id);
      if (textViewExportInProgress == null) {
        break missingId;
      }

      id = R.id.textView_open_excel_file;
      TextView textViewOpenExcelFile = ViewBindings.findChildViewById(rootView, id);
      if (textViewOpenExcelFile == null) {
        break missingId;
      }

      id = R.id.textView_share_catalog_export_excel_file;
      TextView textViewShareCatalogExportExcelFile = ViewBindings.findChildViewById(rootView, id);
      if (textViewShareCatalogExportExcelFile == null) {
        break missingId;
      }

      id = R.id.textView_warning_collection;
      TextView textViewWarningCollection = ViewBindings.findChildViewById(rootView, id);
      if (textViewWarningCollection == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned views; the root was already cast into
      // LinearLayoutAllCatalogs, so this second cast cannot fail here.
      return new ActivityExcelExportBinding((LinearLayout) rootView, LinearLayoutAllCatalogs,
          LinearLayoutMain, excelExportProgressbar, imageViewFavorite, textViewExportFilename,
          textViewExportInProgress, textViewOpenExcelFile, textViewShareCatalogExportExcelFile,
          textViewWarningCollection);
    }
    // getResourceName gives the package:type/entry form, so the message names the layout id rather
    // than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
