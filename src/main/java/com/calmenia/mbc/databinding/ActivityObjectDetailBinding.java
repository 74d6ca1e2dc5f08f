/*
 * Binds the activity_object_detail layout, a LinearLayout root holding a ViewPager and a
 * PagerTabStrip, to typed fields. The inflate overloads create the view tree and pass its root to
 * bind. bind checks the pager before the tab strip and throws with the first missing id, so a
 * returned binding always has both.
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

public final class ActivityObjectDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the root LinearLayout itself; bind fills it by a cast, not by an id lookup.
   */
  @NonNull
  public final LinearLayout LinearLayoutSearchResult;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final PagerTabStrip pagerTitleStrip;

  private ActivityObjectDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayoutSearchResult, @NonNull ViewPager pager,
      @NonNull PagerTabStrip pagerTitleStrip) {
    this.rootView = rootView;
    this.LinearLayoutSearchResult = LinearLayoutSearchResult;
    this.pager = pager;
    this.pagerTitleStrip = pagerTitleStrip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityObjectDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is never told to attach, so it returns the layout root. When attachToParent is
   * true, parent must be non-null for addView.
   */
  @NonNull
  public static ActivityObjectDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_object_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast before either lookup, and both lookups search beneath it. If neither pager
   * nor pager_title_strip exists, only pager is named, because it is tried first.
   */
  @NonNull
  public static ActivityObjectDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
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

      return new ActivityObjectDetailBinding((LinearLayout) rootView, LinearLayoutSearchResult,
          pager, pagerTitleStrip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
