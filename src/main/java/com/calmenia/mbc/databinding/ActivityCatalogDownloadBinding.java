/*
 * Maps the activity_catalog_download layout onto final fields: its root LinearLayout, a nested
 * LinearLayout, a ProgressBar and four TextViews. Callers get an instance from inflate, which
 * creates the tree and calls bind, or call bind directly on an existing tree. bind checks six
 * child ids one at a time. It either builds the binding through the private constructor or throws
 * a NullPointerException naming the first id it could not find.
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

public final class ActivityCatalogDownloadBinding implements ViewBinding {
    @NonNull
    public final LinearLayout LinearLayoutSearchResult;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout catalogProgressbarLayout;
    @NonNull
    public final ProgressBar progressBarDownload;
    @NonNull
    public final TextView text5;
    @NonNull
    public final TextView text6;
    @NonNull
    public final TextView tvEmpty;
    @NonNull
    public final TextView tvTitleAvailableDiskSpace;

    private ActivityCatalogDownloadBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout LinearLayoutSearchResult, @NonNull LinearLayout catalogProgressbarLayout, @NonNull ProgressBar progressBarDownload, @NonNull TextView text5, @NonNull TextView text6, @NonNull TextView tvEmpty, @NonNull TextView tvTitleAvailableDiskSpace) {
        this.rootView = rootView;
        this.LinearLayoutSearchResult = LinearLayoutSearchResult;
        this.catalogProgressbarLayout = catalogProgressbarLayout;
        this.progressBarDownload = progressBarDownload;
        this.text5 = text5;
        this.text6 = text6;
        this.tvEmpty = tvEmpty;
        this.tvTitleAvailableDiskSpace = tvTitleAvailableDiskSpace;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCatalogDownloadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCatalogDownloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the inflater return the new root rather than the
        // parent, so the binding wraps the inflated layout; attaching is left to the addView
        // below.
        View root = inflater.inflate(R.layout.activity_catalog_download, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCatalogDownloadBinding bind(@NonNull View rootView) {
        int id;
        // Any lookup below that finds nothing breaks out of this block, skipping the return and
        // reaching the throw after it.
        missingId:
        {
            LinearLayout LinearLayoutSearchResult = (LinearLayout) rootView;
            // Checks go in the fixed order below. With the nested layout and progress bar present
            // but text5 missing, id ends up as R.id.text5 and the remaining three lookups never
            // run.
            id = R.id.catalog_progressbar_layout;
            LinearLayout catalogProgressbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (catalogProgressbarLayout == null) {
                break missingId;
            }

            id = R.id.progressBarDownload;
            ProgressBar progressBarDownload = ViewBindings.findChildViewById(rootView, id);
            if (progressBarDownload == null) {
                break missingId;
            }

            id = R.id.text5;
            TextView text5 = ViewBindings.findChildViewById(rootView, id);
            if (text5 == null) {
                break missingId;
            }

            id = R.id.text6;
            TextView text6 = ViewBindings.findChildViewById(rootView, id);
            if (text6 == null) {
                break missingId;
            }

            id = R.id.tv_empty;
            TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvEmpty == null) {
                break missingId;
            }

            id = R.id.tv_title_available_disk_space;
            TextView tvTitleAvailableDiskSpace = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleAvailableDiskSpace == null) {
                break missingId;
            }

            // All six children are non-null at this point, matching the @NonNull fields the
            // constructor fills.
            return new ActivityCatalogDownloadBinding((LinearLayout) rootView, LinearLayoutSearchResult,
                    catalogProgressbarLayout, progressBarDownload, text5, text6, tvEmpty, tvTitleAvailableDiskSpace);
        }
        // getResourceName turns the stored integer id back into its resource name, so the message
        // shows a readable id instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
