/*
 * Binds the activity_note layout, whose root is a ScrollView, to typed references for its
 * checkbox, edit text and spinner. inflate produces the root and bind resolves the three children
 * by id. bind returns a binding only when all three are present and otherwise throws with the name
 * of the first missing id.
 */
package com.calmenia.mbc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmenia.mbc.R;

public final class ActivityNoteBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Same object as rootView: bind casts the root into this field instead of searching for it.
   */
  @NonNull
  public final ScrollView ScrollView1;

  @NonNull
  public final CheckBox checkboxSameNote;

  @NonNull
  public final EditText editText3;

  @NonNull
  public final Spinner spinner1;

  private ActivityNoteBinding(@NonNull ScrollView rootView, @NonNull ScrollView ScrollView1,
      @NonNull CheckBox checkboxSameNote, @NonNull EditText editText3,
      @NonNull Spinner spinner1) {
    this.rootView = rootView;
    this.ScrollView1 = ScrollView1;
    this.checkboxSameNote = checkboxSameNote;
    this.editText3 = editText3;
    this.spinner1 = spinner1;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to the inflater keeps the return value as the ScrollView root. Any attaching
   * happens through addView and requires parent to be non-null.
   */
  @NonNull
  public static ActivityNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Cast first and unconditionally, so a root that is not a ScrollView throws
      // ClassCastException before any child is checked.
      ScrollView ScrollView1 = (ScrollView) rootView;

      id = R.id.checkbox_same_note;
      CheckBox checkboxSameNote = ViewBindings.findChildViewById(rootView, id);
      if (checkboxSameNote == null) {
        break missingId;
      }

      id = R.id.editText3;
      EditText editText3 = ViewBindings.findChildViewById(rootView, id);
      if (editText3 == null) {
        break missingId;
      }

      id = R.id.spinner1;
      Spinner spinner1 = ViewBindings.findChildViewById(rootView, id);
      if (spinner1 == null) {
        break missingId;
      }

      return new ActivityNoteBinding((ScrollView) rootView, ScrollView1, checkboxSameNote, editText3,
          spinner1);
    }
    // Reports the resource name of the id that broke out of the block, for example spinner1 when
    // only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
