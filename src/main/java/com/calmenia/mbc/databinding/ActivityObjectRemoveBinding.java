/*
 * Binds the activity_object_remove layout to typed fields for a nested layout, a progress bar and
 * two text views. The inflate overloads produce the root LinearLayout and hand it to bind. bind
 * takes the root as LinearLayoutRemoveObject and resolves the four children in a fixed order.
 * Either every field is filled or a NullPointerException names the first id not found.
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

public final class ActivityObjectRemoveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The root view, not a child: bind assigns the cast root here, so this field equals getRoot.
   */
  @NonNull
  public final LinearLayout LinearLayoutRemoveObject;

  @NonNull
  public final LinearLayout objectProgressbarLayout;

  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final TextView textviewObjectName;

  @NonNull
  public final TextView textviewProgress;

  private ActivityObjectRemoveBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayoutRemoveObject,
      @NonNull LinearLayout objectProgressbarLayout, @NonNull ProgressBar progressBar1,
      @NonNull TextView textviewObjectName, @NonNull TextView textviewProgress) {
    this.rootView = rootView;
    this.LinearLayoutRemoveObject = LinearLayoutRemoveObject;
    this.objectProgressbarLayout = objectProgressbarLayout;
    this.progressBar1 = progressBar1;
    this.textviewObjectName = textviewObjectName;
    this.textviewProgress = textviewProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityObjectRemoveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets false, so the returned view is the layout root. Attaching is done by
   * addView and needs parent to be non-null when attachToParent is true.
   */
  @NonNull
  public static ActivityObjectRemoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_object_remove, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast before any lookup, so a root that is not a LinearLayout fails with
   * ClassCastException rather than a missing-view message. findChildViewById then searches only
   * below that root.
   */
  @NonNull
  public static ActivityObjectRemoveBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      LinearLayout LinearLayoutRemoveObject = (LinearLayout) rootView;

      // Checked first: if object_progressbar_layout and textview_progress are both missing, the
      // message names object_progressbar_layout.
      id = R.id.object_progressbar_layout;
      LinearLayout objectProgressbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (objectProgressbarLayout == null) {
        break missingId;
      }

      id = R.id.progressBar1;
      ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = R.id.textview_object_name;
      TextView textviewObjectName = ViewBindings.findChildViewById(rootView, id);
      if (textviewObjectName == null) {
        break missingId;
      }

      id = R.id.textview_progress;
      TextView textviewProgress = ViewBindings.findChildViewById(rootView, id);
      if (textviewProgress == null) {
        break missingId;
      }

      return new ActivityObjectRemoveBinding((LinearLayout) rootView, LinearLayoutRemoveObject,
          objectProgressbarLayout, progressBar1, textviewObjectName, textviewProgress);
    }
    // Reached only through a break, with id left at the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
