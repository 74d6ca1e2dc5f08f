/*
 * Binds the activity_select_icon layout: a FrameLayout root and the gridview_all_icons GridView
 * inside it. inflate creates the tree and passes the root to bind, which throws a
 * NullPointerException naming the id if the grid is absent.
 */
package com.calmenia.mbc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmenia.mbc.R;

public final class ActivitySelectIconBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final GridView gridviewAllIcons;

  private ActivitySelectIconBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull GridView gridviewAllIcons) {
    this.rootView = rootView;
    this.container = container;
    this.gridviewAllIcons = gridviewAllIcons;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters and attaching happens through addView, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_select_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectIconBinding bind(@NonNull View rootView) {
    // Not a lookup: container is the root cast to FrameLayout, the same object getRoot returns.
    FrameLayout container = (FrameLayout) rootView;

    int id = R.id.gridview_all_icons;
    GridView gridviewAllIcons = (GridView) ViewBindings.findChildViewById(rootView, id);
    // With a single required child there is no labeled block; the missing id is reported straight
    // away by its resource name.
    if (gridviewAllIcons == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ActivitySelectIconBinding((FrameLayout) rootView, container, gridviewAllIcons);
  }
}
