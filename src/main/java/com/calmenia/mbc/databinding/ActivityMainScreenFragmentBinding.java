/*
 * Binds the views of the activity_main_screen_fragment layout to typed final fields so callers can
 * reach each view without looking it up themselves. A caller either inflates the layout through
 * one of the two inflate methods, which both end in bind, or passes an already inflated root
 * straight to bind. bind looks up each required child by id in a fixed order and keeps three
 * optional line rows as nullable. It builds an instance through the private constructor only when
 * every required view is found. The root must itself be a ScrollView, and an instance holds only
 * view references and no other state.
 */
package com.calmenia.mbc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmenia.mbc.R;

/**
 * Instances come only from bind, because the constructor is private, so every non-null field of a
 * returned object refers to a view that bind actually found under the same root.
 */
public final class ActivityMainScreenFragmentBinding implements ViewBinding {
    /**
     * The inflated top view of the layout, returned by getRoot; bind passes the same cast object
     * for this and for ScrollViewMainScreenFragment.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * Same object as rootView, since bind casts the root once for this local and again in the
     * constructor call, rather than finding a child with its own id.
     */
    @NonNull
    public final ScrollView ScrollViewMainScreenFragment;

    @NonNull
    public final ImageView imageFullScreen;

    @NonNull
    public final LinearLayout linearLayoutDownloading;

    @NonNull
    public final LinearLayout linearLayoutExcelExportAndPublish;

    @NonNull
    public final LinearLayout linearLayoutImporting;

    @NonNull
    public final LinearLayout linearLayoutLine01;

    /**
     * Nullable because bind looks up linearLayout_line_02 without the missing-view check, so this
     * field is null whenever the inflated layout lacks that row and callers must test it before
     * use.
     */
    @Nullable
    public final LinearLayout linearLayoutLine02;

    @NonNull
    public final LinearLayout linearLayoutLine03;

    @Nullable
    public final LinearLayout linearLayoutLine04;

    @NonNull
    public final LinearLayout linearLayoutLine05;

    @Nullable
    public final LinearLayout linearLayoutLine06;

    @NonNull
    public final LinearLayout linearLayoutMoving;

    @NonNull
    public final LinearLayout linearLayoutRemoving;

    @NonNull
    public final LinearLayout linearLayoutWarnArchive;

    /**
     * Required like every ProgressBar field here; bind fails with the missing id if any of the six
     * progress bars is absent.
     */
    @NonNull
    public final ProgressBar progressBar1;

    @NonNull
    public final ProgressBar progressBarExcelExportAndPublish;

    @NonNull
    public final ProgressBar progressBarImporting;

    @NonNull
    public final ProgressBar progressBarMoving;

    @NonNull
    public final ProgressBar progressBarRemoving;

    @NonNull
    public final ProgressBar progressBarWarnArchive;

    @NonNull
    public final TextView textView1;

    @NonNull
    public final TextView textViewActivationCode;

    /**
     * The twelve textViewBtn fields map the ids textView_btn_01 through textView_btn_12, with the
     * underscores dropped and camel case applied; all twelve are required.
     */
    @NonNull
    public final TextView textViewBtn01;

    @NonNull
    public final TextView textViewBtn02;

    @NonNull
    public final TextView textViewBtn03;

    @NonNull
    public final TextView textViewBtn04;

    @NonNull
    public final TextView textViewBtn05;

    @NonNull
    public final TextView textViewBtn06;

    @NonNull
    public final TextView textViewBtn07;

    @NonNull
    public final TextView textViewBtn08;

    @NonNull
    public final TextView textViewBtn09;

    @NonNull
    public final TextView textViewBtn10;

    @NonNull
    public final TextView textViewBtn11;

    @NonNull
    public final TextView textViewBtn12;

    @NonNull
    public final TextView textViewCheckUpdateAvailable;

    @NonNull
    public final TextView textViewExcelExportAndPublish;

    @NonNull
    public final TextView textViewImporting;

    @NonNull
    public final TextView textViewMoving;

    @NonNull
    public final TextView textViewRemoving;

    @NonNull
    public final TextView textViewWarnArchive;

    @NonNull
    public final TextView textWelcome;

    @NonNull
    public final TextView tvWarn;

    /**
     * Only stores its arguments. Many parameters share a type, so swapping two TextView or
     * LinearLayout arguments at the call in bind would still compile but wire fields to the wrong
     * views; the argument list there must match this one position by position.
     */
    private ActivityMainScreenFragmentBinding(@NonNull ScrollView rootView,
            @NonNull ScrollView ScrollViewMainScreenFragment, @NonNull ImageView imageFullScreen,
            @NonNull LinearLayout linearLayoutDownloading,
            @NonNull LinearLayout linearLayoutExcelExportAndPublish,
            @NonNull LinearLayout linearLayoutImporting, @NonNull LinearLayout linearLayoutLine01,
            @Nullable LinearLayout linearLayoutLine02, @NonNull LinearLayout linearLayoutLine03,
            @Nullable LinearLayout linearLayoutLine04, @NonNull LinearLayout linearLayoutLine05,
            @Nullable LinearLayout linearLayoutLine06, @NonNull LinearLayout linearLayoutMoving,
            @NonNull LinearLayout linearLayoutRemoving,
            @NonNull LinearLayout linearLayoutWarnArchive, @NonNull ProgressBar progressBar1,
            @NonNull ProgressBar progressBarExcelExportAndPublish,
            @NonNull ProgressBar progressBarImporting,
            @NonNull ProgressBar progressBarMoving,
            @NonNull ProgressBar progressBarRemoving,
            @NonNull ProgressBar progressBarWarnArchive, @NonNull TextView textView1,
            @NonNull TextView textViewActivationCode, @NonNull TextView textViewBtn01,
            @NonNull TextView textViewBtn02, @NonNull TextView textViewBtn03,
            @NonNull TextView textViewBtn04, @NonNull TextView textViewBtn05,
            @NonNull TextView textViewBtn06, @NonNull TextView textViewBtn07,
            @NonNull TextView textViewBtn08, @NonNull TextView textViewBtn09,
            @NonNull TextView textViewBtn10, @NonNull TextView textViewBtn11,
            @NonNull TextView textViewBtn12, @NonNull TextView textViewCheckUpdateAvailable,
            @NonNull TextView textViewExcelExportAndPublish, @NonNull TextView textViewImporting,
            @NonNull TextView textViewMoving, @NonNull TextView textViewRemoving,
            @NonNull TextView textViewWarnArchive, @NonNull TextView textWelcome,
            @NonNull TextView tvWarn) {
        this.rootView = rootView;
        this.ScrollViewMainScreenFragment = ScrollViewMainScreenFragment;
        this.imageFullScreen = imageFullScreen;
        this.linearLayoutDownloading = linearLayoutDownloading;
        this.linearLayoutExcelExportAndPublish = linearLayoutExcelExportAndPublish;
        this.linearLayoutImporting = linearLayoutImporting;
        this.linearLayoutLine01 = linearLayoutLine01;
        this.linearLayoutLine02 = linearLayoutLine02;
        this.linearLayoutLine03 = linearLayoutLine03;
        this.linearLayoutLine04 = linearLayoutLine04;
        this.linearLayoutLine05 = linearLayoutLine05;
        this.linearLayoutLine06 = linearLayoutLine06;
        this.linearLayoutMoving = linearLayoutMoving;
        this.linearLayoutRemoving = linearLayoutRemoving;
        this.linearLayoutWarnArchive = linearLayoutWarnArchive;
        this.progressBar1 = progressBar1;
        this.progressBarExcelExportAndPublish = progressBarExcelExportAndPublish;
        this.progressBarImporting = progressBarImporting;
        this.progressBarMoving = progressBarMoving;
        this.progressBarRemoving = progressBarRemoving;
        this.progressBarWarnArchive = progressBarWarnArchive;
        this.textView1 = textView1;
        this.textViewActivationCode = textViewActivationCode;
        this.textViewBtn01 = textViewBtn01;
        this.textViewBtn02 = textViewBtn02;
        this.textViewBtn03 = textViewBtn03;
        this.textViewBtn04 = textViewBtn04;
        this.textViewBtn05 = textViewBtn05;
        this.textViewBtn06 = textViewBtn06;
        this.textViewBtn07 = textViewBtn07;
        this.textViewBtn08 = textViewBtn08;
        this.textViewBtn09 = textViewBtn09;
        this.textViewBtn10 = textViewBtn10;
        this.textViewBtn11 = textViewBtn11;
        this.textViewBtn12 = textViewBtn12;
        this.textViewCheckUpdateAvailable = textViewCheckUpdateAvailable;
        this.textViewExcelExportAndPublish = textViewExcelExportAndPublish;
        this.textViewImporting = textViewImporting;
        this.textViewMoving = textViewMoving;
        this.textViewRemoving = textViewRemoving;
        this.textViewWarnArchive = textViewWarnArchive;
        this.textWelcome = textWelcome;
        this.tvWarn = tvWarn;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and attachToParent false, so the three-argument version never
     * touches the null parent. Without a parent, the inflater has nothing to build layout params
     * from, so the root's layout_ attributes in the XML go unused until the caller adds the view
     * somewhere.
     */
    @NonNull
    public static ActivityMainScreenFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: when attachToParent is true, parent must be non-null, or parent.addView throws
     * a NullPointerException after inflation. When it is false, parent only supplies layout params
     * and may be null.
     */
    @NonNull
    public static ActivityMainScreenFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false so the inflater returns the layout's own root and not the parent;
        // with true it would return parent, and bind would then cast the wrong view to ScrollView.
        View root = inflater.inflate(R.layout.activity_main_screen_fragment, parent, false);
        if (attachToParent) {
            // Attaching happens before bind runs, so if bind then throws for a missing view, the
            // half-bound root is already a child of parent.
            parent.addView(root);
        }
        // Both inflate paths end here, so binding follows the same required-view checks whether
        // the layout was inflated here or elsewhere.
        return bind(root);
    }

    /**
     * Returns a non-null binding or throws. A root that is not a ScrollView fails with
     * ClassCastException, and a missing required view fails with NullPointerException naming its
     * id.
     */
    @NonNull
    public static ActivityMainScreenFragmentBinding bind(@NonNull View rootView) {
        // Any required view that is missing breaks out with its id for the error message.
        int id;
        // The labelled block has two exits: the return at its end, reached only when every
        // required lookup succeeded, or a break that jumps past it to the error code below with id
        // still set.
        missingId: {
            // The cast comes before any lookup, so a wrong root type fails at once with
            // ClassCastException and never reaches the missing-id message.
            ScrollView ScrollViewMainScreenFragment = (ScrollView) rootView;

            // Each required lookup sets id first, so a break leaves id naming the view that
            // failed; for example, if imageFullScreen is found but linearLayoutDownloading is not,
            // id holds R.id.linearLayoutDownloading when the block exits.
            id = R.id.imageFullScreen;
            // ViewBindings.findChildViewById searches the children of rootView for the id and
            // returns null when nothing matches, which the check below turns into a break.
            ImageView imageFullScreen = ViewBindings.findChildViewById(rootView, id);
            if (imageFullScreen == null) {
                break missingId;
            }

            id = R.id.linearLayoutDownloading;
            LinearLayout linearLayoutDownloading = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutDownloading == null) {
                break missingId;
            }

            id = R.id.linearLayoutExcelExportAndPublish;
            LinearLayout linearLayoutExcelExportAndPublish = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutExcelExportAndPublish == null) {
                break missingId;
            }

            id = R.id.linearLayoutImporting;
            LinearLayout linearLayoutImporting = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutImporting == null) {
                break missingId;
            }

            // Layout ids with underscores become camel-case names, so linearLayout_line_01 binds
            // to linearLayoutLine01.
            id = R.id.linearLayout_line_01;
            LinearLayout linearLayoutLine01 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutLine01 == null) {
                break missingId;
            }

            // Optional lookup: id is not assigned and there is no break, so id still holds
            // R.id.linearLayout_line_01. That stale value is never reported, because the next
            // required lookup sets id again before it can break.
            LinearLayout linearLayoutLine02 = ViewBindings.findChildViewById(rootView, R.id.linearLayout_line_02);

            id = R.id.linearLayout_line_03;
            LinearLayout linearLayoutLine03 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutLine03 == null) {
                break missingId;
            }

            LinearLayout linearLayoutLine04 = ViewBindings.findChildViewById(rootView, R.id.linearLayout_line_04);

            id = R.id.linearLayout_line_05;
            LinearLayout linearLayoutLine05 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutLine05 == null) {
                break missingId;
            }

            // Last of the three optional rows; after it, every remaining lookup in the block is
            // required.
            LinearLayout linearLayoutLine06 = ViewBindings.findChildViewById(rootView, R.id.linearLayout_line_06);

            id = R.id.linearLayoutMoving;
            LinearLayout linearLayoutMoving = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutMoving == null) {
                break missingId;
            }

            id = R.id.linearLayoutRemoving;
            LinearLayout linearLayoutRemoving = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutRemoving == null) {
                break missingId;
            }

            id = R.id.linearLayoutWarnArchive;
            LinearLayout linearLayoutWarnArchive = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutWarnArchive == null) {
                break missingId;
            }

            // The six progress bars are looked up in the same order as their fields, and each one
            // is checked before the next, so the first one missing is the one reported.
            id = R.id.progressBar1;
            ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
            if (progressBar1 == null) {
                break missingId;
            }

            id = R.id.progressBarExcelExportAndPublish;
            ProgressBar progressBarExcelExportAndPublish = ViewBindings.findChildViewById(rootView, id);
            if (progressBarExcelExportAndPublish == null) {
                break missingId;
            }

            id = R.id.progressBarImporting;
            ProgressBar progressBarImporting = ViewBindings.findChildViewById(rootView, id);
            if (progressBarImporting == null) {
                break missingId;
            }

            id = R.id.progressBarMoving;
            ProgressBar progressBarMoving = ViewBindings.findChildViewById(rootView, id);
            if (progressBarMoving == null) {
                break missingId;
            }

            id = R.id.progressBarRemoving;
            ProgressBar progressBarRemoving = ViewBindings.findChildViewById(rootView, id);
            if (progressBarRemoving == null) {
                break missingId;
            }

            id = R.id.progressBarWarnArchive;
            ProgressBar progressBarWarnArchive = ViewBindings.findChildViewById(rootView, id);
            if (progressBarWarnArchive == null) {
                break missingId;
            }

            id = R.id.textView1;
            TextView textView1 = ViewBindings.findChildViewById(rootView, id);
            if (textView1 == null) {
                break missingId;
            }

            id = R.id.textViewActivationCode;
            TextView textViewActivationCode = ViewBindings.findChildViewById(rootView, id);
            if (textViewActivationCode == null) {
                break missingId;
            }

            // Start of the twelve button lookups, textView_btn_01 to textView_btn_12; a layout
            // variant that lacks any one of them fails here with that id.
            id = R.id.textView_btn_01;
            TextView textViewBtn01 = ViewBindings.findChildViewById(rootView, id);
            if (textViewBtn01 == null) {
                break missingId;
            }

            id = R.id.textView_btn_02;
            TextView textViewBtn02 = ViewBindings.findChildViewById(rootView, id);
            if (textViewBtn02 == null) {
                break missingId;
            }

            id = R.id.textView_btn_03;
            TextView textViewBtn03 = ViewBindings.findChildViewById(rootView, id);
            if (textViewBtn03 == null) {
                break missingId;
            }

            id = R.id.textView_btn_04;
            TextView textViewBtn04 = ViewBindings.findChildViewById(rootView, id);
            if (textViewBtn04 == null) {
                break missingId;
            }

            id = R.id.textView_btn_05;
            TextView textViewBtn05 = ViewBindings.findChildViewById(rootView, id);
            if (textViewBtn05 == null) {
                break missingId;
            }

            id = R.id.textView_btn_06;
            TextView textViewBtn06 = ViewBindings.findChildViewById(rootView, id);
            if (textViewBtn06 == null) {
                break missingId;
            }

            id = R.id.textView_btn_07;
            TextView textViewBtn07 = ViewBindings.findChildViewById(rootView, id);
            if (textViewBtn07 == null) {
                break missingId;
            }

            id = R.id.textView_btn_08;
            TextView textViewBtn08 = ViewBindings.findChildViewById(rootView, id);
            if (textViewBtn08 == null) {
                break missingId;
            }

            id = R.id.textView_btn_09;
            TextView textViewBtn09 = ViewBindings.findChildViewById(rootView, id);
            if (textViewBtn09 == null) {
                break missingId;
            }

            id = R.id.textView_btn_10;
            TextView textViewBtn10 = ViewBindings.findChildViewById(rootView, id);
            if (textViewBtn10 == null) {
                break missingId;
            }

            id = R.id.textView_btn_11;
            TextView textViewBtn11 = ViewBindings.findChildViewById(rootView, id);
            if (textViewBtn11 == null) {
                break missingId;
            }

            id = R.id.textView_btn_12;
            TextView textViewBtn12 = ViewBindings.findChildViewById(rootView, id);
            if (textViewBtn12 == null) {
                break missingId;
            }

            id = R.id.textViewCheckUpdateAvailable;
            TextView textViewCheckUpdateAvailable = ViewBindings.findChildViewById(rootView, id);
            if (textViewCheckUpdateAvailable == null) {
                break missingId;
            }

            id = R.id.textViewExcelExportAndPublish;
            TextView textViewExcelExportAndPublish = ViewBindings.findChildViewById(rootView, id);
            if (textViewExcelExportAndPublish == null) {
                break missingId;
            }

            id = R.id.textViewImporting;
            TextView textViewImporting = ViewBindings.findChildViewById(rootView, id);
            if (textViewImporting == null) {
                break missingId;
            }

            id = R.id.textViewMoving;
            TextView textViewMoving = ViewBindings.findChildViewById(rootView, id);
            if (textViewMoving == null) {
                break missingId;
            }

            id = R.id.textViewRemoving;
            TextView textViewRemoving = ViewBindings.findChildViewById(rootView, id);
            if (textViewRemoving == null) {
                break missingId;
            }

            id = R.id.textViewWarnArchive;
            TextView textViewWarnArchive = ViewBindings.findChildViewById(rootView, id);
            if (textViewWarnArchive == null) {
                break missingId;
            }

            id = R.id.textWelcome;
            TextView textWelcome = ViewBindings.findChildViewById(rootView, id);
            if (textWelcome == null) {
                break missingId;
            }

            // Last required lookup; tv_warn maps to the field tvWarn, so once this check passes
            // every required id has been found.
            id = R.id.tv_warn;
            TextView tvWarn = ViewBindings.findChildViewById(rootView, id);
            if (tvWarn == null) {
                break missingId;
            }

            // Reached only when every required lookup returned non-null. rootView is cast again
            // here and is the same object as the ScrollViewMainScreenFragment local, so getRoot
            // and that field return one view.
            return new ActivityMainScreenFragmentBinding((ScrollView) rootView,
                    ScrollViewMainScreenFragment, imageFullScreen, linearLayoutDownloading,
                    linearLayoutExcelExportAndPublish, linearLayoutImporting, linearLayoutLine01,
                    linearLayoutLine02, linearLayoutLine03, linearLayoutLine04, linearLayoutLine05,
                    linearLayoutLine06, linearLayoutMoving, linearLayoutRemoving,
                    linearLayoutWarnArchive, progressBar1, progressBarExcelExportAndPublish,
                    progressBarImporting, progressBarMoving, progressBarRemoving,
                    progressBarWarnArchive, textView1, textViewActivationCode, textViewBtn01,
                    textViewBtn02, textViewBtn03, textViewBtn04, textViewBtn05, textViewBtn06,
                    textViewBtn07, textViewBtn08, textViewBtn09, textViewBtn10, textViewBtn11,
                    textViewBtn12, textViewCheckUpdateAvailable, textViewExcelExportAndPublish,
                    textViewImporting, textViewMoving, textViewRemoving, textViewWarnArchive,
                    textWelcome, tvWarn);
        }
        // Reached only through a break, so id holds the failed lookup. getResourceName yields
        // package:type/entry, e.g. com.calmenia.mbc:id/tv_warn.
        String missingId = rootView.getResources().getResourceName(id);
        // Reports the layout mismatch as a NullPointerException, e.g. "Missing required view with
        // ID: com.calmenia.mbc:id/tv_warn". The view is never returned as null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
