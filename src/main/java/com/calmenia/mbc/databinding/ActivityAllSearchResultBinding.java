/*
 * Holds typed references to the views of the activity_all_search_result layout: a result list, a
 * progress bar with its text, and a bottom bar with a title and three images. inflate creates the
 * layout and passes it to bind. bind looks up eleven required children by id in a fixed order and
 * builds the instance only if every one is found. Otherwise it throws at the first missing one.
 * The root LinearLayout serves both as rootView for getRoot and as the public
 * LinearLayoutSearchResult field.
 */
package com.calmenia.mbc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmenia.mbc.R;

public final class ActivityAllSearchResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, exposed under the root's id name.
   */
  @NonNull
  public final LinearLayout LinearLayoutSearchResult;

  /**
   * Found by the app id androidlist1, not the framework list id, so code expecting
   * android.R.id.list will not find this list.
   */
  @NonNull
  public final ListView androidlist1;

  @NonNull
  public final ImageView imgBottombarCheckbox;

  @NonNull
  public final ImageView imgBottombarMinus;

  @NonNull
  public final ImageView imgBottombarPlus;

  @NonNull
  public final LinearLayout linearlayoutBottombar;

  @NonNull
  public final LinearLayout linearlayoutBottombarManageCollection;

  @NonNull
  public final LinearLayout listViewLinearlayout;

  @NonNull
  public final ProgressBar searchProgressbar;

  @NonNull
  public final TextView textviewSearchInProgress;

  @NonNull
  public final TextView tvTitleBottombar;

  @NonNull
  public final TextView txtid1;

  private ActivityAllSearchResultBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayoutSearchResult, @NonNull ListView androidlist1,
      @NonNull ImageView imgBottombarCheckbox, @NonNull ImageView imgBottombarMinus,
      @NonNull ImageView imgBottombarPlus, @NonNull LinearLayout linearlayoutBottombar,
      @NonNull LinearLayout linearlayoutBottombarManageCollection,
      @NonNull LinearLayout listViewLinearlayout, @NonNull ProgressBar searchProgressbar,
      @NonNull TextView textviewSearchInProgress, @NonNull TextView tvTitleBottombar,
      @NonNull TextView txtid1) {
    this.rootView = rootView;
    this.LinearLayoutSearchResult = LinearLayoutSearchResult;
    this.androidlist1 = androidlist1;
    this.imgBottombarCheckbox = imgBottombarCheckbox;
    this.imgBottombarMinus = imgBottombarMinus;
    this.imgBottombarPlus = imgBottombarPlus;
    this.linearlayoutBottombar = linearlayoutBottombar;
    this.linearlayoutBottombarManageCollection = linearlayoutBottombarManageCollection;
    this.listViewLinearlayout = listViewLinearlayout;
    this.searchProgressbar = searchProgressbar;
    this.textviewSearchInProgress = textviewSearchInProgress;
    this.tvTitleBottombar = tvTitleBottombar;
    this.txtid1 = txtid1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAllSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets attachToParent false so the parent only provides layout parameters;
   * when attachToParent is true the view is added manually, which requires a non-null parent.
   */
  @NonNull
  public static ActivityAllSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_all_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAllSearchResultBinding bind(@NonNull View rootView) {
    // The cast happens before any lookup, so a root of another type throws ClassCastException
    // instead of the missing-view error.
    LinearLayout LinearLayoutSearchResult = (LinearLayout) rootView;

    int id;
    // A failed lookup breaks out with id still set to the id just tried, which the code after the
    // block turns into a name. The order of the lookups below decides which view is reported when
    // several are missing.
    missingId: {
      id = R.id.androidlist1;
      ListView androidlist1 = ViewBindings.findChildViewById(rootView, id);
      if (androidlist1 == null) {
        break missingId;
      }

      id = R.id.img_bottombar_checkbox;
      ImageView imgBottombarCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (imgBottombarCheckbox == null) {
        break missingId;
      }

      id = R.id.img_bottombar_minus;
      ImageView imgBottombarMinus = ViewBindings.findChildViewById(rootView, id);
      if (imgBottombarMinus == null) {
        break missingId;
      }

      id = R.id.img_bottombar_plus;
      ImageView imgBottombarPlus = ViewBindings.findChildViewById(rootView, id);
      if (imgBottombarPlus == null) {
        break missingId;
      }

      id = R.id.linearlayout_bottombar;
      LinearLayout linearlayoutBottombar = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutBottombar == null) {
        break missingId;
      }

      id = R.id.linearlayout_bottombar_manage_collection;
      LinearLayout linearlayoutBottombarManageCollection = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutBottombarManageCollection == null) {
        break missingId;
      }

      id = R.id.listView_linearlayout;
      LinearLayout listViewLinearlayout = ViewBindings.findChildViewById(rootView, id);
      if (listViewLinearlayout == null) {
        break missingId;
      }

      // The progress bar and its text view are required here, even if the activity only shows them
      // during a search.
      id = R.id.search_progressbar;
      ProgressBar searchProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (searchProgressbar == null) {
        break missingId;
      }

      id = R.id.textview_search_in_progress;
      TextView textviewSearchInProgress = ViewBindings.findChildViewById(rootView, id);
      if (textviewSearchInProgress == null) {
        break missingId;
      }

      id = R.id.tv_title_bottombar;
      TextView tvTitleBottombar = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleBottombar == null) {
        break missingId;
      }

      id = R.id.txtid1;
      TextView txtid1 = ViewBindings.findChildViewById(rootView, id);
      if (txtid1 == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeeded, so every field is non-null once
      // construction completes.
      return new ActivityAllSearchResultBinding((LinearLayout) rootView, LinearLayoutSearchResult,
          androidlist1, imgBottombarCheckbox, imgBottombarMinus, imgBottombarPlus,
          linearlayoutBottombar, linearlayoutBottombarManageCollection, listViewLinearlayout,
          searchProgressbar, textviewSearchInProgress, tvTitleBottombar, txtid1);
    }
    // Produces the qualified resource name, for example "com.calmenia.mbc:id/txtid1". The lookup
    // only happens on failure, so successful binds never touch Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
