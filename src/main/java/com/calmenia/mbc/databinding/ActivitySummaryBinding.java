/*
 * Binds the activity_summary layout, which has eight required descendants: a text view and a list
 * under platform IDs, an image, two inner LinearLayouts, a progress bar and two more text views.
 * inflate creates the tree from that layout and passes it to bind. bind casts the root to
 * LinearLayout and resolves the descendants one by one in a fixed order. It either returns a fully
 * populated binding or throws NullPointerException naming the first missing ID. The fields are
 * final and assigned once, so a binding keeps pointing at the same views for its lifetime.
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

public final class ActivitySummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the root itself, not a child; bind stores the cast root in both this field and
   * rootView.
   */
  @NonNull
  public final LinearLayout LinearLayoutAllCatalogs;

  @NonNull
  public final TextView empty;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final LinearLayout linearlayoutEmptyResult;

  @NonNull
  public final ListView list;

  @NonNull
  public final LinearLayout listViewLinearlayout;

  @NonNull
  public final ProgressBar synthesisProgressbar;

  @NonNull
  public final TextView textViewNoObject;

  @NonNull
  public final TextView textViewSynthesisInProgress;

  private ActivitySummaryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayoutAllCatalogs, @NonNull TextView empty,
      @NonNull ImageView imageView1, @NonNull LinearLayout linearlayoutEmptyResult,
      @NonNull ListView list, @NonNull LinearLayout listViewLinearlayout,
      @NonNull ProgressBar synthesisProgressbar, @NonNull TextView textViewNoObject,
      @NonNull TextView textViewSynthesisInProgress) {
    this.rootView = rootView;
    this.LinearLayoutAllCatalogs = LinearLayoutAllCatalogs;
    this.empty = empty;
    this.imageView1 = imageView1;
    this.linearlayoutEmptyResult = linearlayoutEmptyResult;
    this.list = list;
    this.listViewLinearlayout = listViewLinearlayout;
    this.synthesisProgressbar = synthesisProgressbar;
    this.textViewNoObject = textViewNoObject;
    this.textViewSynthesisInProgress = textViewSynthesisInProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout parameters from, so the root's
    // layout_ attributes from XML are not applied. The three-argument form avoids this when a
    // container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySummaryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      LinearLayout LinearLayoutAllCatalogs = (LinearLayout) rootView;
      // The lookup order fixes which ID is reported when several are absent. With both
      // textView_no_object and textView_synthesis_in_progress missing, the break happens at
      // textView_no_object first.
      id = android.R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.imageView1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.linearlayout_empty_result;
      LinearLayout linearlayoutEmptyResult = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutEmptyResult == null) {
        break missingId;
      }

      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.listView_linearlayout;
      LinearLayout listViewLinearlayout = ViewBindings.findChildViewById(rootView, id);
      if (listViewLinearlayout == null) {
        break missingId;
      }

      id = R.id.synthesis_progressbar;
      ProgressBar synthesisProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (synthesisProgressbar == null) {
        break missingId;
      }

      id = R.id.textView_no_object;
      TextView textViewNoObject = ViewBindings.findChildViewById(rootView, id);
      if (textViewNoObject == null) {
        break missingId;
      }

      id = R.id.textView_synthesis_in_progress;
      TextView textViewSynthesisInProgress = ViewBindings.findChildViewById(rootView, id);
      if (textViewSynthesisInProgress == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned views. This second cast of rootView matches
      // the first one, so it cannot fail once the first has passed.
      return new ActivitySummaryBinding((LinearLayout) rootView, LinearLayoutAllCatalogs, empty,
          imageView1, linearlayoutEmptyResult, list, listViewLinearlayout, synthesisProgressbar,
          textViewNoObject, textViewSynthesisInProgress);
    }
    // id still holds the ID from the failing lookup, because every break follows its own
    // assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
