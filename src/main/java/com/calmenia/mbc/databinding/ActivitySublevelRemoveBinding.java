/*
 * Connects the activity_sublevel_remove layout to typed view references. inflate creates the view
 * tree and hands it to bind. bind casts the root to LinearLayout and looks up three required
 * descendants by ID before building the immutable holder. A binding is returned only when every
 * lookup succeeds; otherwise bind throws NullPointerException naming the first ID not found, so
 * callers never see a half-filled binding.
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

public final class ActivitySublevelRemoveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView, since bind assigns the cast root to both fields.
   */
  @NonNull
  public final LinearLayout LinearLayoutRemoveSublevel;

  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final TextView textviewProgress;

  @NonNull
  public final TextView textviewSublevelName;

  private ActivitySublevelRemoveBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayoutRemoveSublevel, @NonNull ProgressBar progressBar1,
      @NonNull TextView textviewProgress, @NonNull TextView textviewSublevelName) {
    this.rootView = rootView;
    this.LinearLayoutRemoveSublevel = LinearLayoutRemoveSublevel;
    this.progressBar1 = progressBar1;
    this.textviewProgress = textviewProgress;
    this.textviewSublevelName = textviewSublevelName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySublevelRemoveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySublevelRemoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters suited to it, while attaching stays
    // off here. Attaching is done by hand below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_sublevel_remove, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySublevelRemoveBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before testing it, so a break leaves id holding the ID that was not
    // found. For example, if progressBar1 is found but textview_progress is not, the message names
    // textview_progress and textview_sublevel_name is never searched.
    missingId: {
      LinearLayout LinearLayoutRemoveSublevel = (LinearLayout) rootView;
      id = R.id.progressBar1;
      ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = R.id.textview_progress;
      TextView textviewProgress = ViewBindings.findChildViewById(rootView, id);
      if (textviewProgress == null) {
        break missingId;
      }

      id = R.id.textview_sublevel_name;
      TextView textviewSublevelName = ViewBindings.findChildViewById(rootView, id);
      if (textviewSublevelName == null) {
        break missingId;
      }

      return new ActivitySublevelRemoveBinding((LinearLayout) rootView,
          LinearLayoutRemoveSublevel, progressBar1, textviewProgress, textviewSublevelName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
