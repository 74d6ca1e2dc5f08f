/*
 * Binds the activity_catalog_cloud_downloader layout to final fields that stay fixed for the life
 * of the object: a root LinearLayout holding a ProgressBar and three TextViews. The static inflate
 * methods create the view tree and pass its root to bind. bind looks up each child by id in a set
 * order, then calls the private constructor, or throws as soon as one child is missing. getRoot
 * returns the root passed in.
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

public final class ActivityCatalogCloudDownloaderBinding implements ViewBinding {
    @NonNull
    public final LinearLayout LinearLayoutCatalogCloudDownloader;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ProgressBar progressbarCloudDownloader;
    @NonNull
    public final TextView textViewCloudDownloader;
    @NonNull
    public final TextView tvAvailableDiskSpace;
    @NonNull
    public final TextView tvCatalogName;

    private ActivityCatalogCloudDownloaderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout LinearLayoutCatalogCloudDownloader, @NonNull ProgressBar progressbarCloudDownloader, @NonNull TextView textViewCloudDownloader, @NonNull TextView tvAvailableDiskSpace, @NonNull TextView tvCatalogName) {
        this.rootView = rootView;
        this.LinearLayoutCatalogCloudDownloader = LinearLayoutCatalogCloudDownloader;
        this.progressbarCloudDownloader = progressbarCloudDownloader;
        this.textViewCloudDownloader = textViewCloudDownloader;
        this.tvAvailableDiskSpace = tvAvailableDiskSpace;
        this.tvCatalogName = tvCatalogName;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCatalogCloudDownloaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCatalogCloudDownloaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument is false, so the inflater never attaches the root; attaching is done
        // only by the explicit addView below.
        View root = inflater.inflate(R.layout.activity_catalog_cloud_downloader, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCatalogCloudDownloaderBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            LinearLayout LinearLayoutCatalogCloudDownloader = (LinearLayout) rootView;
            // Each lookup stores its id in id before searching, so whichever lookup fails leaves
            // behind the id that the error message below needs.
            id = R.id.progressbar_cloud_downloader;
            ProgressBar progressbarCloudDownloader = ViewBindings.findChildViewById(rootView, id);
            if (progressbarCloudDownloader == null) {
                break missingId;
            }

            id = R.id.textView_cloud_downloader;
            TextView textViewCloudDownloader = ViewBindings.findChildViewById(rootView, id);
            if (textViewCloudDownloader == null) {
                break missingId;
            }

            id = R.id.tv_available_disk_space;
            TextView tvAvailableDiskSpace = ViewBindings.findChildViewById(rootView, id);
            if (tvAvailableDiskSpace == null) {
                break missingId;
            }

            id = R.id.tv_catalog_name;
            TextView tvCatalogName = ViewBindings.findChildViewById(rootView, id);
            if (tvCatalogName == null) {
                break missingId;
            }

            // rootView is passed twice, once as the root and once as the layout field, and is cast
            // in both places.
            return new ActivityCatalogCloudDownloaderBinding((LinearLayout) rootView,
                    LinearLayoutCatalogCloudDownloader, progressbarCloudDownloader, textViewCloudDownloader,
                    tvAvailableDiskSpace, tvCatalogName);
        }
        // For example, a layout without tv_catalog_name reaches here with id set to
        // R.id.tv_catalog_name after the first three lookups succeeded.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
