/*
 * Binds the activity_settings layout, a ScrollView root holding check boxes, images, linear
 * layouts and text views, to 45 typed public references. Both inflate overloads inflate the tree
 * and pass its root to bind. bind resolves 44 children by id, one after another inside a labeled
 * block, and calls the private constructor only when all are non-null. The first null lookup
 * breaks out of the block and a NullPointerException names that id, so nothing after it is
 * checked. The root is stored twice, as rootView and as scrollviewSettings.
 */
package com.calmenia.mbc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmenia.mbc.R;

/**
 * Every field is final and set once by the constructor, so its references never change after bind
 * returns.
 */
public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; scrollviewSettings holds the same object.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Bound from the id Linearlayout_settings, whose capital L carries through into this field name.
   * It is the first lookup in bind, so a layout without it reports this id even if other views are
   * also missing.
   */
  @NonNull
  public final LinearLayout LinearlayoutSettings;

  /**
   * One of seven required CheckBox fields. Field names follow the ids with underscores dropped and
   * the next letter capitalised; for example, checkbox_import_exort_collection becomes
   * checkboxImportExortCollection.
   */
  @NonNull
  public final CheckBox checkboxDownload;

  @NonNull
  public final CheckBox checkboxExportCollectionExcel;

  @NonNull
  public final CheckBox checkboxHelp;

  @NonNull
  public final CheckBox checkboxImportCatalogAsExcel;

  @NonNull
  public final CheckBox checkboxImportExortCollection;

  @NonNull
  public final CheckBox checkboxRestoreCollection;

  @NonNull
  public final CheckBox checkboxSynthesis;

  /**
   * First of nine required ImageView fields, resolved in bind right after the check boxes.
   */
  @NonNull
  public final ImageView imageViewDownload;

  @NonNull
  public final ImageView imageViewExcel;

  @NonNull
  public final ImageView imageViewHelp;

  @NonNull
  public final ImageView imageViewImportCatalogAsExcel;

  @NonNull
  public final ImageView imageViewImportExportCollection;

  @NonNull
  public final ImageView imageViewMoveTo;

  @NonNull
  public final ImageView imageViewOptionDisplay;

  @NonNull
  public final ImageView imageViewRestoreCollection;

  @NonNull
  public final ImageView imageViewSynthesis;

  /**
   * One of nine lower-case linearlayout fields. Ids such as linearlayout_changePictureFolder
   * already contain capitals, which stay as written in the field name.
   */
  @NonNull
  public final LinearLayout linearlayoutChangePictureFolder;

  @NonNull
  public final LinearLayout linearlayoutDownload;

  @NonNull
  public final LinearLayout linearlayoutExportCollectionExcel;

  @NonNull
  public final LinearLayout linearlayoutHelp;

  @NonNull
  public final LinearLayout linearlayoutImportCatalogAsExcel;

  @NonNull
  public final LinearLayout linearlayoutImportExportCollection;

  @NonNull
  public final LinearLayout linearlayoutOptionDisplay;

  @NonNull
  public final LinearLayout linearlayoutRestoreCollection;

  @NonNull
  public final LinearLayout linearlayoutSynthesis;

  /**
   * Set from the root by a cast and never looked up, so it is the same ScrollView as rootView and
   * getRoot.
   */
  @NonNull
  public final ScrollView scrollviewSettings;

  /**
   * First of 18 required TextView fields, covering the textView_, title_, tv_ and value_ ids; all
   * are resolved after the root cast in bind.
   */
  @NonNull
  public final TextView textViewInfo;

  @NonNull
  public final TextView textViewMenuSettings;

  @NonNull
  public final TextView textViewMenuSettingsExpert;

  @NonNull
  public final TextView textViewMenuYourAccount;

  /**
   * Titles are looked up as TextView, so a title given a widget that is neither a TextView nor a
   * subclass of it fails the cast in bind.
   */
  @NonNull
  public final TextView titleDownload;

  @NonNull
  public final TextView titleExportCollectionExcel;

  @NonNull
  public final TextView titleHelp;

  @NonNull
  public final TextView titleImportCatalogAsExcel;

  @NonNull
  public final TextView titleImportExortCollection;

  @NonNull
  public final TextView titlePictureFolder;

  @NonNull
  public final TextView titleRestoreCollection;

  @NonNull
  public final TextView titleSynthesis;

  @NonNull
  public final TextView tvEmailSupport;

  @NonNull
  public final TextView tvLegals;

  @NonNull
  public final TextView tvLogiCollector;

  @NonNull
  public final TextView tvOptionDisplay;

  @NonNull
  public final TextView tvWebSite;

  /**
   * The last lookup in bind; if only this view is missing, all 43 earlier lookups run before the
   * exception.
   */
  @NonNull
  public final TextView valuePictureFolder;

  private ActivitySettingsBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout LinearlayoutSettings, @NonNull CheckBox checkboxDownload,
      @NonNull CheckBox checkboxExportCollectionExcel, @NonNull CheckBox checkboxHelp,
      @NonNull CheckBox checkboxImportCatalogAsExcel, @NonNull CheckBox checkboxImportExortCollection,
      @NonNull CheckBox checkboxRestoreCollection, @NonNull CheckBox checkboxSynthesis,
      @NonNull ImageView imageViewDownload, @NonNull ImageView imageViewExcel,
      @NonNull ImageView imageViewHelp, @NonNull ImageView imageViewImportCatalogAsExcel,
      @NonNull ImageView imageViewImportExportCollection, @NonNull ImageView imageViewMoveTo,
      @NonNull ImageView imageViewOptionDisplay, @NonNull ImageView imageViewRestoreCollection,
      @NonNull ImageView imageViewSynthesis, @NonNull LinearLayout linearlayoutChangePictureFolder,
      @NonNull LinearLayout linearlayoutDownload,
      @NonNull LinearLayout linearlayoutExportCollectionExcel,
      @NonNull LinearLayout linearlayoutHelp, @NonNull LinearLayout linearlayoutImportCatalogAsExcel,
      @NonNull LinearLayout linearlayoutImportExportCollection,
      @NonNull LinearLayout linearlayoutOptionDisplay,
      @NonNull LinearLayout linearlayoutRestoreCollection,
      @NonNull LinearLayout linearlayoutSynthesis, @NonNull ScrollView scrollviewSettings,
      @NonNull TextView textViewInfo, @NonNull TextView textViewMenuSettings,
      @NonNull TextView textViewMenuSettingsExpert, @NonNull TextView textViewMenuYourAccount,
      @NonNull TextView titleDownload, @NonNull TextView titleExportCollectionExcel,
      @NonNull TextView titleHelp, @NonNull TextView titleImportCatalogAsExcel,
      @NonNull TextView titleImportExortCollection, @NonNull TextView titlePictureFolder,
      @NonNull TextView titleRestoreCollection, @NonNull TextView titleSynthesis,
      @NonNull TextView tvEmailSupport, @NonNull TextView tvLegals,
      @NonNull TextView tvLogiCollector, @NonNull TextView tvOptionDisplay,
      @NonNull TextView tvWebSite, @NonNull TextView valuePictureFolder) {
    // Fields are assigned in parameter order; none is checked here because bind has already
    // rejected every null.
    this.rootView = rootView;
    this.LinearlayoutSettings = LinearlayoutSettings;
    this.checkboxDownload = checkboxDownload;
    this.checkboxExportCollectionExcel = checkboxExportCollectionExcel;
    this.checkboxHelp = checkboxHelp;
    this.checkboxImportCatalogAsExcel = checkboxImportCatalogAsExcel;
    this.checkboxImportExortCollection = checkboxImportExortCollection;
    this.checkboxRestoreCollection = checkboxRestoreCollection;
    this.checkboxSynthesis = checkboxSynthesis;
    this.imageViewDownload = imageViewDownload;
    this.imageViewExcel = imageViewExcel;
    this.imageViewHelp = imageViewHelp;
    this.imageViewImportCatalogAsExcel = imageViewImportCatalogAsExcel;
    this.imageViewImportExportCollection = imageViewImportExportCollection;
    this.imageViewMoveTo = imageViewMoveTo;
    this.imageViewOptionDisplay = imageViewOptionDisplay;
    this.imageViewRestoreCollection = imageViewRestoreCollection;
    this.imageViewSynthesis = imageViewSynthesis;
    this.linearlayoutChangePictureFolder = linearlayoutChangePictureFolder;
    this.linearlayoutDownload = linearlayoutDownload;
    this.linearlayoutExportCollectionExcel = linearlayoutExportCollectionExcel;
    this.linearlayoutHelp = linearlayoutHelp;
    this.linearlayoutImportCatalogAsExcel = linearlayoutImportCatalogAsExcel;
    this.linearlayoutImportExportCollection = linearlayoutImportExportCollection;
    this.linearlayoutOptionDisplay = linearlayoutOptionDisplay;
    this.linearlayoutRestoreCollection = linearlayoutRestoreCollection;
    this.linearlayoutSynthesis = linearlayoutSynthesis;
    // Same object as rootView, assigned above from the first parameter.
    this.scrollviewSettings = scrollviewSettings;
    this.textViewInfo = textViewInfo;
    this.textViewMenuSettings = textViewMenuSettings;
    this.textViewMenuSettingsExpert = textViewMenuSettingsExpert;
    this.textViewMenuYourAccount = textViewMenuYourAccount;
    this.titleDownload = titleDownload;
    this.titleExportCollectionExcel = titleExportCollectionExcel;
    this.titleHelp = titleHelp;
    this.titleImportCatalogAsExcel = titleImportCatalogAsExcel;
    this.titleImportExortCollection = titleImportExortCollection;
    this.titlePictureFolder = titlePictureFolder;
    this.titleRestoreCollection = titleRestoreCollection;
    this.titleSynthesis = titleSynthesis;
    this.tvEmailSupport = tvEmailSupport;
    this.tvLegals = tvLegals;
    this.tvLogiCollector = tvLogiCollector;
    this.tvOptionDisplay = tvOptionDisplay;
    this.tvWebSite = tvWebSite;
    this.valuePictureFolder = valuePictureFolder;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Narrows ViewBinding's View return type to ScrollView, so callers get the root without
    // casting.
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root receives no container layout parameters and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the parent, when given, only lets the inflater build
    // layout parameters for the root.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      // Attaching is done explicitly, so attachToParent true with a null parent fails on this
      // call.
      parent.addView(root);
    }
    // The freshly inflated root goes through the same checks as a root bound from an existing
    // view.
    return bind(root);
  }

  /**
   * Works on any view whose tree holds the required ids; the root must itself be a ScrollView or
   * the root casts throw ClassCastException. On success it returns a new binding and never returns
   * null.
   */
  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // break missingId jumps to the throw after the block with id left at the failing value, while
    // success returns from inside the block.
    missingId: {
      id = R.id.Linearlayout_settings;
      // findChildViewById searches the root's descendants, not the root itself. The result is cast
      // straight to the field type, so a match of the wrong class throws ClassCastException rather
      // than the missing-view error.
      LinearLayout LinearlayoutSettings = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (LinearlayoutSettings == null) {
        break missingId;
      }

      // Each lookup assigns id before searching, which is what lets the throw report this exact
      // view.
      id = R.id.checkbox_download;
      CheckBox checkboxDownload = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkboxDownload == null) {
        break missingId;
      }

      id = R.id.checkbox_export_collection_excel;
      CheckBox checkboxExportCollectionExcel = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkboxExportCollectionExcel == null) {
        break missingId;
      }

      id = R.id.checkbox_help;
      CheckBox checkboxHelp = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkboxHelp == null) {
        break missingId;
      }

      id = R.id.checkbox_import_catalog_as_excel;
      CheckBox checkboxImportCatalogAsExcel = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkboxImportCatalogAsExcel == null) {
        break missingId;
      }

      // The id must match the layout exactly as spelled. The field name is derived from it, so
      // renaming the id renames the field.
      id = R.id.checkbox_import_exort_collection;
      CheckBox checkboxImportExortCollection = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkboxImportExortCollection == null) {
        break missingId;
      }

      id = R.id.checkbox_restore_collection;
      CheckBox checkboxRestoreCollection = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkboxRestoreCollection == null) {
        break missingId;
      }

      id = R.id.checkbox_synthesis;
      CheckBox checkboxSynthesis = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkboxSynthesis == null) {
        break missingId;
      }

      // ImageView lookups start here. The order of lookups decides which id is reported when
      // several views are missing.
      id = R.id.imageView_download;
      ImageView imageViewDownload = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewDownload == null) {
        break missingId;
      }

      id = R.id.imageView_excel;
      ImageView imageViewExcel = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewExcel == null) {
        break missingId;
      }

      id = R.id.imageView_help;
      ImageView imageViewHelp = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewHelp == null) {
        break missingId;
      }

      id = R.id.imageView_import_catalog_as_excel;
      ImageView imageViewImportCatalogAsExcel = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewImportCatalogAsExcel == null) {
        break missingId;
      }

      // The field name keeps the capital E already in the id: imageView_importExport_collection
      // becomes imageViewImportExportCollection.
      id = R.id.imageView_importExport_collection;
      ImageView imageViewImportExportCollection = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewImportExportCollection == null) {
        break missingId;
      }

      id = R.id.imageView_move_to;
      ImageView imageViewMoveTo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewMoveTo == null) {
        break missingId;
      }

      id = R.id.imageView_option_display;
      ImageView imageViewOptionDisplay = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewOptionDisplay == null) {
        break missingId;
      }

      id = R.id.imageView_restore_collection;
      ImageView imageViewRestoreCollection = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewRestoreCollection == null) {
        break missingId;
      }

      id = R.id.imageView_synthesis;
      ImageView imageViewSynthesis = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewSynthesis == null) {
        break missingId;
      }

      // LinearLayout lookups follow. These are children found by id, unlike the root, which is
      // never searched for.
      id = R.id.linearlayout_changePictureFolder;
      LinearLayout linearlayoutChangePictureFolder = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutChangePictureFolder == null) {
        break missingId;
      }

      id = R.id.linearlayout_download;
      LinearLayout linearlayoutDownload = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutDownload == null) {
        break missingId;
      }

      id = R.id.linearlayout_exportCollectionExcel;
      LinearLayout linearlayoutExportCollectionExcel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutExportCollectionExcel == null) {
        break missingId;
      }

      id = R.id.linearlayout_help;
      LinearLayout linearlayoutHelp = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutHelp == null) {
        break missingId;
      }

      id = R.id.linearlayout_import_catalog_as_excel;
      LinearLayout linearlayoutImportCatalogAsExcel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutImportCatalogAsExcel == null) {
        break missingId;
      }

      id = R.id.linearlayout_importExportCollection;
      LinearLayout linearlayoutImportExportCollection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutImportExportCollection == null) {
        break missingId;
      }

      id = R.id.linearlayout_option_display;
      LinearLayout linearlayoutOptionDisplay = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutOptionDisplay == null) {
        break missingId;
      }

      id = R.id.linearlayout_restoreCollection;
      LinearLayout linearlayoutRestoreCollection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutRestoreCollection == null) {
        break missingId;
      }

      id = R.id.linearlayout_synthesis;
      LinearLayout linearlayoutSynthesis = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutSynthesis == null) {
        break missingId;
      }

      // No lookup or null check here: findChildViewById only searches beneath the root, so the
      // root is cast directly and is the same object as rootView.
      ScrollView scrollviewSettings = (ScrollView) rootView;

      // TextView lookups run from here to the end in the order textView_, title_, tv_, then value_
      // ids.
      id = R.id.textView_info;
      TextView textViewInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewInfo == null) {
        break missingId;
      }

      id = R.id.textView_menu_settings;
      TextView textViewMenuSettings = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewMenuSettings == null) {
        break missingId;
      }

      id = R.id.textView_menu_settings_expert;
      TextView textViewMenuSettingsExpert = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewMenuSettingsExpert == null) {
        break missingId;
      }

      id = R.id.textView_menu_your_account;
      TextView textViewMenuYourAccount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewMenuYourAccount == null) {
        break missingId;
      }

      // The title_ views are required too; a missing title stops the binding just as a missing
      // control does.
      id = R.id.title_download;
      TextView titleDownload = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleDownload == null) {
        break missingId;
      }

      id = R.id.title_export_collection_excel;
      TextView titleExportCollectionExcel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleExportCollectionExcel == null) {
        break missingId;
      }

      id = R.id.title_help;
      TextView titleHelp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleHelp == null) {
        break missingId;
      }

      id = R.id.title_import_catalog_as_excel;
      TextView titleImportCatalogAsExcel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleImportCatalogAsExcel == null) {
        break missingId;
      }

      id = R.id.title_import_exort_collection;
      TextView titleImportExortCollection = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleImportExortCollection == null) {
        break missingId;
      }

      id = R.id.title_picture_folder;
      TextView titlePictureFolder = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titlePictureFolder == null) {
        break missingId;
      }

      // title_restore_collection and checkbox_restore_collection are distinct ids; each is looked
      // up separately and both must be present.
      id = R.id.title_restore_collection;
      TextView titleRestoreCollection = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleRestoreCollection == null) {
        break missingId;
      }

      id = R.id.title_synthesis;
      TextView titleSynthesis = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleSynthesis == null) {
        break missingId;
      }

      // The tv_ views are plain TextView lookups; nothing here reads or sets their text.
      id = R.id.tv_email_support;
      TextView tvEmailSupport = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEmailSupport == null) {
        break missingId;
      }

      id = R.id.tv_legals;
      TextView tvLegals = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLegals == null) {
        break missingId;
      }

      id = R.id.tv_logi_collector;
      TextView tvLogiCollector = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLogiCollector == null) {
        break missingId;
      }

      id = R.id.tv_option_display;
      TextView tvOptionDisplay = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOptionDisplay == null) {
        break missingId;
      }

      // Required like the rest; if the layout drops this view, the message names tv_web_site.
      id = R.id.tv_web_site;
      TextView tvWebSite = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWebSite == null) {
        break missingId;
      }

      // The final lookup; passing it means all 44 children were found.
      id = R.id.value_picture_folder;
      TextView valuePictureFolder = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valuePictureFolder == null) {
        break missingId;
      }

      // Argument order mirrors the constructor's parameter list; the first argument and
      // scrollviewSettings are the same root object.
      return new ActivitySettingsBinding((ScrollView) rootView, LinearlayoutSettings, checkboxDownload,
          checkboxExportCollectionExcel, checkboxHelp, checkboxImportCatalogAsExcel,
          checkboxImportExortCollection, checkboxRestoreCollection, checkboxSynthesis,
          imageViewDownload, imageViewExcel, imageViewHelp, imageViewImportCatalogAsExcel,
          imageViewImportExportCollection, imageViewMoveTo, imageViewOptionDisplay,
          imageViewRestoreCollection, imageViewSynthesis, linearlayoutChangePictureFolder,
          linearlayoutDownload, linearlayoutExportCollectionExcel, linearlayoutHelp,
          linearlayoutImportCatalogAsExcel, linearlayoutImportExportCollection,
          linearlayoutOptionDisplay, linearlayoutRestoreCollection, linearlayoutSynthesis,
          scrollviewSettings, textViewInfo, textViewMenuSettings, textViewMenuSettingsExpert,
          textViewMenuYourAccount, titleDownload, titleExportCollectionExcel, titleHelp,
          titleImportCatalogAsExcel, titleImportExortCollection, titlePictureFolder,
          titleRestoreCollection, titleSynthesis, tvEmailSupport, tvLegals, tvLogiCollector,
          tvOptionDisplay, tvWebSite, valuePictureFolder);
    }
    // Reached only through a break, with id holding the first missing view. getResourceName gives
    // its full name in package:type/entry form, for example a name ending in :id/checkbox_help.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException, so callers that want to handle a
    // mismatched layout must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
