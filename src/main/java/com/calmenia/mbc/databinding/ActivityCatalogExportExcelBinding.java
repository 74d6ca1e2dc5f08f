/*
 * Gives typed access to the views of the activity_catalog_export_excel layout: its root
 * LinearLayout, a nested LinearLayout, a ProgressBar, an ImageView and six TextViews. Callers get
 * an instance through inflate, which creates the tree and delegates to bind, or by calling bind on
 * an existing tree. bind looks up the eight children one by one in a fixed order and stops at the
 * first miss, throwing a NullPointerException with that id's resource name. Only when all are
 * found does it call the private constructor, and because the fields are final, an instance keeps
 * pointing at the same views.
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

public final class ActivityCatalogExportExcelBinding implements ViewBinding {
    @NonNull
    public final LinearLayout LinearLayoutCatalogExportExcel;
    @NonNull
    public final LinearLayout LinearLayoutCatalogExportExcelMain;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ProgressBar catalogExportExcelProgressbar;
    @NonNull
    public final ImageView imageViewCatalogExportExcel;
    @NonNull
    public final TextView textViewCatalogExportExcelFilename;
    @NonNull
    public final TextView textViewCatalogExportExcelInProgress;
    @NonNull
    public final TextView textViewMoreDetails;
    @NonNull
    public final TextView textViewOpenCatalogExportExcelFile;
    @NonNull
    public final TextView textViewPublishCatalogExcelFile;
    @NonNull
    public final TextView textViewShareCatalogExportExcelFile;

    private ActivityCatalogExportExcelBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout LinearLayoutCatalogExportExcel, @NonNull LinearLayout LinearLayoutCatalogExportExcelMain, @NonNull ProgressBar catalogExportExcelProgressbar, @NonNull ImageView imageViewCatalogExportExcel, @NonNull TextView textViewCatalogExportExcelFilename, @NonNull TextView textViewCatalogExportExcelInProgress, @NonNull TextView textViewMoreDetails, @NonNull TextView textViewOpenCatalogExportExcelFile, @NonNull TextView textViewPublishCatalogExcelFile, @NonNull TextView textViewShareCatalogExportExcelFile) {
        this.rootView = rootView;
        this.LinearLayoutCatalogExportExcel = LinearLayoutCatalogExportExcel;
        this.LinearLayoutCatalogExportExcelMain = LinearLayoutCatalogExportExcelMain;
        this.catalogExportExcelProgressbar = catalogExportExcelProgressbar;
        this.imageViewCatalogExportExcel = imageViewCatalogExportExcel;
        this.textViewCatalogExportExcelFilename = textViewCatalogExportExcelFilename;
        this.textViewCatalogExportExcelInProgress = textViewCatalogExportExcelInProgress;
        this.textViewMoreDetails = textViewMoreDetails;
        this.textViewOpenCatalogExportExcelFile = textViewOpenCatalogExportExcelFile;
        this.textViewPublishCatalogExcelFile = textViewPublishCatalogExcelFile;
        this.textViewShareCatalogExportExcelFile = textViewShareCatalogExportExcelFile;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCatalogExportExcelBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form creates a detached tree with no parent layout params; the caller
        // must attach getRoot itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCatalogExportExcelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes inflate return the new root rather than the
        // parent, which is what bind needs; attaching happens only in the addView below.
        View root = inflater.inflate(R.layout.activity_catalog_export_excel, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true but parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCatalogExportExcelBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out here, so the code after the block runs only on a miss,
        // with id set to the missing view's id.
        missingId:
        {
            // Throws ClassCastException if the root is not a LinearLayout; this happens before any
            // id lookup.
            LinearLayout LinearLayoutCatalogExportExcel = (LinearLayout) rootView;
            id = R.id.LinearLayout_catalog_export_excel_main;
            LinearLayout LinearLayoutCatalogExportExcelMain = ViewBindings.findChildViewById(rootView, id);
            if (LinearLayoutCatalogExportExcelMain == null) {
                break missingId;
            }

            // With the main layout present but the progress bar absent, id is
            // R.id.catalog_export_excel_progressbar at the break, and the six later lookups are
            // skipped.
            id = R.id.catalog_export_excel_progressbar;
            ProgressBar catalogExportExcelProgressbar = ViewBindings.findChildViewById(rootView, id);
            if (catalogExportExcelProgressbar == null) {
                break missingId;
            }

            id = R.id.imageView_catalog_export_excel;
            ImageView imageViewCatalogExportExcel = ViewBindings.findChildViewById(rootView, id);
            if (imageViewCatalogExportExcel == null) {
                break missingId;
            }

            id = R.id.textView_catalog_export_excel_filename;
            TextView textViewCatalogExportExcelFilename = ViewBindings.findChildViewById(rootView, id);
            if (textViewCatalogExportExcelFilename == null) {
                break missingId;
            }

            id = R.id.textView_catalog_export_excel_in_progress;
            TextView textViewCatalogExportExcelInProgress = ViewBindings.findChildViewById(rootView, id);
            if (textViewCatalogExportExcelInProgress == null) {
                break missingId;
            }

            id = R.id.textView_more_details;
            TextView textViewMoreDetails = ViewBindings.findChildViewById(rootView, id);
            if (textViewMoreDetails == null) {
                break missingId;
            }

            id = R.id.textView_open_catalog_export_excel_file;
            TextView textViewOpenCatalogExportExcelFile = ViewBindings.findChildViewById(rootView, id);
            if (textViewOpenCatalogExportExcelFile == null) {
                break missingId;
            }

            id = R.id.textView_publish_catalog_excel_file;
            TextView textViewPublishCatalogExcelFile = ViewBindings.findChildViewById(rootView, id);
            if (textViewPublishCatalogExcelFile == null) {
                break missingId;
            }

            // This is the last lookup; once it passes, all eight children are non-null for the
            // @NonNull fields.
            id = R.id.textView_share_catalog_export_excel_file;
            TextView textViewShareCatalogExportExcelFile = ViewBindings.findChildViewById(rootView, id);
            if (textViewShareCatalogExportExcelFile == null) {
                break missingId;
            }

            // The constructor arguments follow the field order, with rootView cast again to match
            // the LinearLayout root type.
            return new ActivityCatalogExportExcelBinding((LinearLayout) rootView, LinearLayoutCatalogExportExcel,
                    LinearLayoutCatalogExportExcelMain, catalogExportExcelProgressbar, imageViewCatalogExportExcel,
                    textViewCatalogExportExcelFilename, textViewCatalogExportExcelInProgress, textViewMoreDetails,
                    textViewOpenCatalogExportExcelFile, textViewPublishCatalogExcelFile,
                    textViewShareCatalogExportExcelFile);
        }
        // Example message: "Missing required view with ID:
        // com.calmenia.mbc:id/textView_more_details".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
