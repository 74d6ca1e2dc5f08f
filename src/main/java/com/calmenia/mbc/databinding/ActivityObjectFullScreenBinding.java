/*
 * Binds the activity_object_full_screen layout, a ConstraintLayout root with a single PhotoView
 * from the PhotoView library, to a typed field. inflate creates the tree and bind looks up that
 * one view, throwing when it is absent.
 */
package com.calmenia.mbc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.calmenia.mbc.R;

public final class ActivityObjectFullScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PhotoView imageViewFullScreen;

  private ActivityObjectFullScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull PhotoView imageViewFullScreen) {
    this.rootView = rootView;
    this.imageViewFullScreen = imageViewFullScreen;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityObjectFullScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so bind receives the ConstraintLayout root. A true attachToParent
   * needs a non-null parent for addView.
   */
  @NonNull
  public static ActivityObjectFullScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_object_full_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With one required view there is no labeled block: a failed lookup throws at once with the
   * resource name of image_view_full_screen. The root is cast to ConstraintLayout only after the
   * lookup succeeds.
   */
  @NonNull
  public static ActivityObjectFullScreenBinding bind(@NonNull View rootView) {
    int id = R.id.image_view_full_screen;
    PhotoView imageViewFullScreen = ViewBindings.findChildViewById(rootView, id);
    if (imageViewFullScreen == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    return new ActivityObjectFullScreenBinding((ConstraintLayout) rootView, imageViewFullScreen);
  }
}
