/*
 * Binds the sublevel_selector_list_row layout, exposing its icon and name views. inflate builds
 * the layout and defers to bind, which checks that both children exist, then wraps them together
 * with the LinearLayout root. A missing child ends in an exception naming its id.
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

import com.calmenia.mbc.R;

/**
 * The constructor is private, so only bind creates instances, and both view fields are always
 * non-null.
 */
@SuppressWarnings("all")
public final class SublevelSelectorListRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSublevelIcon;

  @NonNull
  public final TextView tvSublevelName;

  private SublevelSelectorListRowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSublevelIcon, @NonNull TextView tvSublevelName) {
    this.rootView = rootView;
    this.ivSublevelIcon = ivSublevelIcon;
    this.tvSublevelName = tvSublevelName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SublevelSelectorListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SublevelSelectorListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the row root rather than parent. A true attachToParent needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.sublevel_selector_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SublevelSelectorListRowBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // A failed lookup breaks out to the error lines, and id still holds the failing id. With the
    // icon missing, the name view is never looked up.
    missingId: {
      id = R.id.iv_sublevel_icon;
      ImageView ivSublevelIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSublevelIcon == null) {
        break missingId;
      }

      id = R.id.tv_sublevel_name;
      TextView tvSublevelName = ViewBindings.findChildViewById(rootView, id);
      if (tvSublevelName == null) {
        break missingId;
      }

      return new SublevelSelectorListRowBinding((LinearLayout) rootView, ivSublevelIcon,
          tvSublevelName);
    }
    // Converts the failing id to its resource name for the message, and no binding is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
