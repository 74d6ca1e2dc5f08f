/*
 * Holds the views of the activity_catalog_import_collection_and_perso_pictures layout: a root
 * ConstraintLayout, a ProgressBar and a TextView. inflate creates the tree, attaches it to a
 * parent when asked, and calls bind. bind looks up the two children by id and builds the binding,
 * or throws a NullPointerException with the first missing id.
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

public final class ActivityCatalogImportCollectionAndPersoPicturesBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ProgressBar progressbarImportPersoPictures;
    @NonNull
    public final TextView tvTitleImportPersoPictures;

    private ActivityCatalogImportCollectionAndPersoPicturesBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar progressbarImportPersoPictures, @NonNull TextView tvTitleImportPersoPictures) {
        this.rootView = rootView;
        this.progressbarImportPersoPictures = progressbarImportPersoPictures;
        this.tvTitleImportPersoPictures = tvTitleImportPersoPictures;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCatalogImportCollectionAndPersoPicturesBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to passing a null parent and false, which gives a root that is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCatalogImportCollectionAndPersoPicturesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the inflater returns the new root; if attachToParent is true
        // and parent is null, addView below throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_catalog_import_collection_and_perso_pictures, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCatalogImportCollectionAndPersoPicturesBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Checked before the title text view, so if both are missing only this id reaches the
            // message.
            id = R.id.progressbar_import_perso_pictures;
            ProgressBar progressbarImportPersoPictures = ViewBindings.findChildViewById(rootView, id);
            if (progressbarImportPersoPictures == null) {
                break missingId;
            }

            id = R.id.tv_title_import_perso_pictures;
            TextView tvTitleImportPersoPictures = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleImportPersoPictures == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the root is not a ConstraintLayout, even
            // after both lookups have passed.
            return new ActivityCatalogImportCollectionAndPersoPicturesBinding((ConstraintLayout) rootView,
                    progressbarImportPersoPictures, tvTitleImportPersoPictures);
        }
        // For example, "Missing required view with ID:
        // com.calmenia.mbc:id/tv_title_import_perso_pictures" when that text view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
