/*
 * Binds fragment_main_collection_list, whose root is a LinearLayout, to the ListView and
 * empty-state TextView beneath it, both found by framework ids rather than the app's R class. bind
 * looks up android.R.id.empty and then android.R.id.list and only builds an instance when both
 * exist; inflate produces the tree and routes it through bind.
 */
package com.calmenia.mbc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmenia.mbc.R;

/**
 * A ViewBinding for {@link android.widget.LinearLayout}.
 */
public final class FragmentMainCollectionListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView empty;

  @NonNull
  public final ListView list;

  private FragmentMainCollectionListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView empty, @NonNull ListView list) {
    this.rootView = rootView;
    this.empty = empty;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainCollectionListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach; the caller decides where the detached root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainCollectionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_main_collection_list, parent, false);
    if (attachToParent) {
      // parent must be non-null here since attachToParent was true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainCollectionListBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id is missing.
    int id;
    missingId: {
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

      // Reaching this line means both lookups succeeded; the root cast still needs a LinearLayout.
      return new FragmentMainCollectionListBinding((LinearLayout) rootView, empty, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // An absent list view produces "Missing required view with ID: android:id/list", since the id
    // is a framework one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
