/*
 * Wraps the view tree inflated from the activity_all_sublevels layout in an object whose fields
 * hold its root LinearLayout, a ViewPager and a PagerTabStrip, so callers reach them without their
 * own lookups. Both inflate overloads end in bind, which finds the two children by id and passes
 * them to the private constructor; getRoot then returns the root for use as the content view.
 */
package com.calmenia.mbc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import com.calmenia.mbc.R;

public final class ActivityAllSublevelsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout LinearLayoutSearchResult;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ViewPager pager;
    @NonNull
    public final PagerTabStrip pagerTitleStrip;

    private ActivityAllSublevelsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout LinearLayoutSearchResult, @NonNull ViewPager pager, @NonNull PagerTabStrip pagerTitleStrip) {
        this.rootView = rootView;
        this.LinearLayoutSearchResult = LinearLayoutSearchResult;
        this.pager = pager;
        this.pagerTitleStrip = pagerTitleStrip;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAllSublevelsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAllSublevelsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching the root; parent only supplies layout
        // params, and attaching is left to the check below.
        View root = inflater.inflate(R.layout.activity_all_sublevels, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAllSublevelsBinding bind(@NonNull View rootView) {
        int id;
        // A break out of this labeled block skips the return and lands on the throw, with id still
        // holding the id that was not found.
        missingId:
        {
            // Throws ClassCastException if the root view is not a LinearLayout, before any child
            // is looked up.
            LinearLayout LinearLayoutSearchResult = (LinearLayout) rootView;
            id = R.id.pager;
            ViewPager pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            id = R.id.pager_title_strip;
            PagerTabStrip pagerTitleStrip = ViewBindings.findChildViewById(rootView, id);
            if (pagerTitleStrip == null) {
                break missingId;
            }

            return new ActivityAllSublevelsBinding((LinearLayout) rootView, LinearLayoutSearchResult, pager,
                    pagerTitleStrip);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
