/*
 * Holds typed references to the picture image, its remove image, its two rotate images and the
 * toolbar container from view_object_picture, whose root is a ConstraintLayout. inflate builds the
 * tree and passes its root to bind. bind looks up all five children by id and either returns the
 * binding or throws, naming the first missing id.
 */
package com.calmenia.mbc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmenia.mbc.R;

public final class ViewObjectPictureBinding implements ViewBinding {
  /**
   * The cast to ConstraintLayout is made in bind's return, so a root of another type fails with
   * ClassCastException only after all five lookups succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgPicture;

  @NonNull
  public final ImageView imgPictureRemove;

  @NonNull
  public final ImageView imgPictureRotate;

  @NonNull
  public final ImageView imgPictureRotate2;

  @NonNull
  public final LinearLayout linearLayoutToolbarPicture;

  /**
   * This constructor is private and is called only from bind once every view is found, so the
   * fields never hold null.
   */
  private ViewObjectPictureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgPicture, @NonNull ImageView imgPictureRemove,
      @NonNull ImageView imgPictureRotate, @NonNull ImageView imgPictureRotate2,
      @NonNull LinearLayout linearLayoutToolbarPicture) {
    this.rootView = rootView;
    this.imgPicture = imgPicture;
    this.imgPictureRemove = imgPictureRemove;
    this.imgPictureRotate = imgPictureRotate;
    this.imgPictureRotate2 = imgPictureRotate2;
    this.linearLayoutToolbarPicture = linearLayoutToolbarPicture;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewObjectPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewObjectPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the row binding, the inflater never attaches here; passing attachToParent as true
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.view_object_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewObjectPictureBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The views are checked in this order: image, remove, rotate, rotate2, toolbar. The first
      // absent one is the one reported.
      id = R.id.img_picture;
      ImageView imgPicture = ViewBindings.findChildViewById(rootView, id);
      if (imgPicture == null) {
        break missingId;
      }

      id = R.id.img_picture_remove;
      ImageView imgPictureRemove = ViewBindings.findChildViewById(rootView, id);
      if (imgPictureRemove == null) {
        break missingId;
      }

      id = R.id.img_picture_rotate;
      ImageView imgPictureRotate = ViewBindings.findChildViewById(rootView, id);
      if (imgPictureRotate == null) {
        break missingId;
      }

      id = R.id.img_picture_rotate2;
      ImageView imgPictureRotate2 = ViewBindings.findChildViewById(rootView, id);
      if (imgPictureRotate2 == null) {
        break missingId;
      }

      id = R.id.linear_layout_toolbar_picture;
      LinearLayout linearLayoutToolbarPicture = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutToolbarPicture == null) {
        break missingId;
      }

      return new ViewObjectPictureBinding((ConstraintLayout) rootView, imgPicture,
          imgPictureRemove, imgPictureRotate, imgPictureRotate2, linearLayoutToolbarPicture);
    }
    // Converts the id of the missing view into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
