/*
 * Gives typed access to the activity_automatic_update layout: a root LinearLayout holding a
 * ProgressBar and a TextView. Callers either inflate the layout, which goes through bind, or call
 * bind on a tree they already have. bind looks up each child by id and fails with an exception
 * naming the first one it cannot find.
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

public final class ActivityAutomaticUpdateBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ProgressBar automaticUpdateProgressbar;
    @NonNull
    public final TextView textViewAutomaticUpdateInProgress;

    private ActivityAutomaticUpdateBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar automaticUpdateProgressbar, @NonNull TextView textViewAutomaticUpdateInProgress) {
        this.rootView = rootView;
        this.automaticUpdateProgressbar = automaticUpdateProgressbar;
        this.textViewAutomaticUpdateInProgress = textViewAutomaticUpdateInProgress;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAutomaticUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root gets no layout params from a parent and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAutomaticUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_automatic_update, parent, false);
        // If attachToParent is true and parent is null, this line throws a NullPointerException,
        // so callers that ask to attach must pass a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAutomaticUpdateBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Lookups run in field order and stop at the first miss, so a layout lacking both
            // children reports only the progress bar.
            id = R.id.automatic_update_progressbar;
            ProgressBar automaticUpdateProgressbar = ViewBindings.findChildViewById(rootView, id);
            if (automaticUpdateProgressbar == null) {
                break missingId;
            }

            id = R.id.textView_automatic_update_in_progress;
            TextView textViewAutomaticUpdateInProgress = ViewBindings.findChildViewById(rootView, id);
            if (textViewAutomaticUpdateInProgress == null) {
                break missingId;
            }

            // The root is not checked by id like the children; it must itself be a LinearLayout or
            // this cast throws ClassCastException.
            return new ActivityAutomaticUpdateBinding((LinearLayout) rootView, automaticUpdateProgressbar,
                    textViewAutomaticUpdateInProgress);
        }
        // getResourceName gives package:type/entry, for example "Missing required view with ID:
        // com.calmenia.mbc:id/automatic_update_progressbar".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
