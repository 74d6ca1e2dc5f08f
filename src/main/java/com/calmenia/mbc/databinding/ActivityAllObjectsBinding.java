/*
 * Holds typed references to the views of the activity_all_objects layout: a pager with its tab
 * strip and a bottom bar with a title and three images. inflate creates the layout and passes it
 * to bind, which looks up eight children by id in a fixed order. If all are present, bind builds
 * the instance; at the first missing one it throws with that id's name. The root LinearLayout is
 * kept both as rootView for getRoot and as the public LinearLayoutSearchResult field, so both
 * refer to the same view.
 */
package com.calmenia.mbc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import com.calmenia.mbc.R;

public final class ActivityAllObjectsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, exposed under the root's own id name.
   */
  @NonNull
  public final LinearLayout LinearLayoutSearchResult;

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
  public final ViewPager pager;

  @NonNull
  public final PagerTabStrip pagerTitleStrip;

  @NonNull
  public final TextView tvTitleBottombar;

  private ActivityAllObjectsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayoutSearchResult, @NonNull ImageView imgBottombarCheckbox,
      @NonNull ImageView imgBottombarMinus, @NonNull ImageView imgBottombarPlus,
      @NonNull LinearLayout linearlayoutBottombar,
      @NonNull LinearLayout linearlayoutBottombarManageCollection, @NonNull ViewPager pager,
      @NonNull PagerTabStrip pagerTitleStrip, @NonNull TextView tvTitleBottombar) {
    this.rootView = rootView;
    this.LinearLayoutSearchResult = LinearLayoutSearchResult;
    this.imgBottombarCheckbox = imgBottombarCheckbox;
    this.imgBottombarMinus = imgBottombarMinus;
    this.imgBottombarPlus = imgBottombarPlus;
    this.linearlayoutBottombar = linearlayoutBottombar;
    this.linearlayoutBottombarManageCollection = linearlayoutBottombarManageCollection;
    this.pager = pager;
    this.pagerTitleStrip = pagerTitleStrip;
    this.tvTitleBottombar = tvTitleBottombar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAllObjectsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always called with attachToParent false, so the parent only lends layout
   * parameters; the manual addView below needs a non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static ActivityAllObjectsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_all_objects, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAllObjectsBinding bind(@NonNull View rootView) {
    // Casting first means a root of another type fails with ClassCastException before any child
    // lookup.
    LinearLayout LinearLayoutSearchResult = (LinearLayout) rootView;

    int id;
    // Each failed lookup breaks out of this block with id still holding that lookup's id, which is
    // what the error message reports. Because the lookups run in sequence, a layout missing
    // several views reports only the earliest of them in this order.
    missingId: {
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

      // The pager and its tab strip are both required, even though the strip is normally a child
      // of the pager in the layout.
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

      id = R.id.tv_title_bottombar;
      TextView tvTitleBottombar = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleBottombar == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded, so every field of the new instance is
      // non-null.
      return new ActivityAllObjectsBinding((LinearLayout) rootView, LinearLayoutSearchResult,
          imgBottombarCheckbox, imgBottombarMinus, imgBottombarPlus, linearlayoutBottombar,
          linearlayoutBottombarManageCollection, pager, pagerTitleStrip, tvTitleBottombar);
    }
    // getResourceName yields the qualified name, for example "com.calmenia.mbc:id/pager". It is
    // reported as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
