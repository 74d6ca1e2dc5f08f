/*
 * Binds the activity_sublevel_selector layout. inflate builds the view tree and always routes it
 * through bind, which casts the root to LinearLayout and resolves four required descendants: a
 * TextView, a ListView, a LinearLayout and a ProgressBar. The first ID that cannot be found stops
 * the lookups and is reported through a NullPointerException carrying its resource name, so a
 * returned binding has every field set.
 */
package com.calmenia.mbc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmenia.mbc.R;

public final class ActivitySublevelSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Alias of the root view: bind casts rootView once and stores it here as well as in rootView.
   */
  @NonNull
  public final LinearLayout LinearLayoutAllCatalogs;

  @NonNull
  public final TextView empty;

  @NonNull
  public final ListView list;

  @NonNull
  public final LinearLayout llSublevelSelector;

  @NonNull
  public final ProgressBar pbMoveObject;

  private ActivitySublevelSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayoutAllCatalogs, @NonNull TextView empty,
      @NonNull ListView list, @NonNull LinearLayout llSublevelSelector,
      @NonNull ProgressBar pbMoveObject) {
    this.rootView = rootView;
    this.LinearLayoutAllCatalogs = LinearLayoutAllCatalogs;
    this.empty = empty;
    this.list = list;
    this.llSublevelSelector = llSublevelSelector;
    this.pbMoveObject = pbMoveObject;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySublevelSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySublevelSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; inflation itself never attaches. attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_sublevel_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySublevelSelectorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      LinearLayout LinearLayoutAllCatalogs = (LinearLayout) rootView;
      // empty and list use the platform's own ID set instead of the app's, so the layout must
      // declare them with the android: prefix for these lookups to match.
      id = android.R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.ll_sublevel_selector;
      LinearLayout llSublevelSelector = ViewBindings.findChildViewById(rootView, id);
      if (llSublevelSelector == null) {
        break missingId;
      }

      id = R.id.pb_move_object;
      ProgressBar pbMoveObject = ViewBindings.findChildViewById(rootView, id);
      if (pbMoveObject == null) {
        break missingId;
      }

      return new ActivitySublevelSelectorBinding((LinearLayout) rootView,
          LinearLayoutAllCatalogs, empty, list, llSublevelSelector, pbMoveObject);
    }
    // getResourceName turns the numeric ID left in id into its package:type/name form for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
