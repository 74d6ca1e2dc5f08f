/*
 * Provides typed fields for the activity_catalog_cloud_remover layout: the root LinearLayout,
 * stored twice, plus a ProgressBar and a TextView. inflate creates the tree, optionally adds it to
 * a parent, and delegates to bind. bind finds the two children by id and builds the object, or
 * throws naming the first absent id.
 */
package com.calmenia.mbc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmenia.mbc.R;

public final class ActivityCatalogCloudRemoverBinding implements ViewBinding {
    @NonNull
    public final LinearLayout LinearLayoutCatalogCloudRemover;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ProgressBar progressbarCloudRemover;
    @NonNull
    public final TextView textViewCloudRemover;

    private ActivityCatalogCloudRemoverBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout LinearLayoutCatalogCloudRemover, @NonNull ProgressBar progressbarCloudRemover, @NonNull TextView textViewCloudRemover) {
        this.rootView = rootView;
        this.LinearLayoutCatalogCloudRemover = LinearLayoutCatalogCloudRemover;
        this.progressbarCloudRemover = progressbarCloudRemover;
        this.textViewCloudRemover = textViewCloudRemover;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCatalogCloudRemoverBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCatalogCloudRemoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflated root can get matching layout params; attaching
        // waits for the addView call.
        View root = inflater.inflate(R.layout.activity_catalog_cloud_remover, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCatalogCloudRemoverBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this block jumps to the error path after it; the block cannot end
        // normally because it finishes with a return.
        missingId:
        {
            LinearLayout LinearLayoutCatalogCloudRemover = (LinearLayout) rootView;
            // The progress bar is looked up before the text view, so if both are missing the
            // message names the progress bar id.
            id = R.id.progressbar_cloud_remover;
            ProgressBar progressbarCloudRemover = ViewBindings.findChildViewById(rootView, id);
            if (progressbarCloudRemover == null) {
                break missingId;
            }

            id = R.id.textView_cloud_remover;
            TextView textViewCloudRemover = ViewBindings.findChildViewById(rootView, id);
            if (textViewCloudRemover == null) {
                break missingId;
            }

            return new ActivityCatalogCloudRemoverBinding((LinearLayout) rootView, LinearLayoutCatalogCloudRemover,
                    progressbarCloudRemover, textViewCloudRemover);
        }
        // For example, with no cloud remover text view the message reads "Missing required view
        // with ID: com.calmenia.mbc:id/textView_cloud_remover".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
