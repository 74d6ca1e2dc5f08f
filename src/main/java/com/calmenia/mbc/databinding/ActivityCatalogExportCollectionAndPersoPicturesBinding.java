/*
 * Exposes the activity_catalog_export_collection_and_perso_pictures layout, whose root is a
 * ConstraintLayout, through one ProgressBar field and one TextView field. Both inflate overloads
 * end in bind. bind looks up the two children by id and builds the binding, or throws a
 * NullPointerException naming the first missing id.
 */
package com.calmenia.mbc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmenia.mbc.R;

public final class ActivityCatalogExportCollectionAndPersoPicturesBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ProgressBar progressbarExportPersoPictures;
    @NonNull
    public final TextView tvTitleExportPersoPictures;

    private ActivityCatalogExportCollectionAndPersoPicturesBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar progressbarExportPersoPictures, @NonNull TextView tvTitleExportPersoPictures) {
        this.rootView = rootView;
        this.progressbarExportPersoPictures = progressbarExportPersoPictures;
        this.tvTitleExportPersoPictures = tvTitleExportPersoPictures;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCatalogExportCollectionAndPersoPicturesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCatalogExportCollectionAndPersoPicturesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false stops the inflater from adding the root to parent; the addView below does that
        // only when attachToParent is true, and throws there if parent is null.
        View root = inflater.inflate(R.layout.activity_catalog_export_collection_and_perso_pictures, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCatalogExportCollectionAndPersoPicturesBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The progress bar is checked first, so if both children are missing only its id
            // appears in the message.
            id = R.id.progressbar_export_perso_pictures;
            ProgressBar progressbarExportPersoPictures = ViewBindings.findChildViewById(rootView, id);
            if (progressbarExportPersoPictures == null) {
                break missingId;
            }

            id = R.id.tv_title_export_perso_pictures;
            TextView tvTitleExportPersoPictures = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleExportPersoPictures == null) {
                break missingId;
            }

            // No public field holds the root; callers reach it only through getRoot, and this cast
            // throws ClassCastException if it is not a ConstraintLayout.
            return new ActivityCatalogExportCollectionAndPersoPicturesBinding((ConstraintLayout) rootView,
                    progressbarExportPersoPictures, tvTitleExportPersoPictures);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
