/*
 * Binds the activity_my_account layout to typed fields, including the CircleImageView from this
 * app's civ package alongside edit, image and text views. The inflate overloads inflate the layout
 * and hand its root to bind. bind resolves each required child by id in a fixed order and throws
 * with the name of the first one it cannot find. A binding therefore only exists with every field
 * non-null.
 */
package com.calmenia.mbc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmenia.mbc.R;
import com.calmenia.mbc.civ.CircleImageView;

public final class ActivityMyAccountBinding implements ViewBinding {
  /**
   * Held for getRoot. bind requires it to be a LinearLayout and also exposes it as container.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView civAvatar;

  /**
   * The root view itself rather than a child found by id, so container and getRoot refer to the
   * same object.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final EditText emailAccount;

  @NonNull
  public final ImageView imgPictureRotate;

  @NonNull
  public final ImageView imgPictureRotate2;

  @NonNull
  public final EditText pseudoAccount;

  @NonNull
  public final TextView textView40;

  @NonNull
  public final TextView textView41;

  @NonNull
  public final TextView tvEditPicture;

  @NonNull
  public final TextView tvSelectCamera;

  @NonNull
  public final TextView tvSelectFile;

  private ActivityMyAccountBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView civAvatar, @NonNull LinearLayout container,
      @NonNull EditText emailAccount, @NonNull ImageView imgPictureRotate,
      @NonNull ImageView imgPictureRotate2, @NonNull EditText pseudoAccount,
      @NonNull TextView textView40, @NonNull TextView textView41, @NonNull TextView tvEditPicture,
      @NonNull TextView tvSelectCamera, @NonNull TextView tvSelectFile) {
    this.rootView = rootView;
    this.civAvatar = civAvatar;
    this.container = container;
    this.emailAccount = emailAccount;
    this.imgPictureRotate = imgPictureRotate;
    this.imgPictureRotate2 = imgPictureRotate2;
    this.pseudoAccount = pseudoAccount;
    this.textView40 = textView40;
    this.textView41 = textView41;
    this.tvEditPicture = tvEditPicture;
    this.tvSelectCamera = tvSelectCamera;
    this.tvSelectFile = tvSelectFile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the inflater returns the layout root, not the parent, and
   * the parent only lends layout parameters. When attachToParent is true the root is added by
   * addView, which needs a non-null parent.
   */
  @NonNull
  public static ActivityMyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById is generic and is typed by each assignment. If the view with id civ_avatar
   * exists but is not a CircleImageView, the assignment throws ClassCastException instead of being
   * reported as missing.
   */
  @NonNull
  public static ActivityMyAccountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.civ_avatar;
      CircleImageView civAvatar = ViewBindings.findChildViewById(rootView, id);
      if (civAvatar == null) {
        break missingId;
      }

      // Needs no lookup. Because the root is cast here, a root that is not a LinearLayout fails
      // with ClassCastException before any later id is checked.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.email_account;
      EditText emailAccount = ViewBindings.findChildViewById(rootView, id);
      if (emailAccount == null) {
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

      id = R.id.pseudo_account;
      EditText pseudoAccount = ViewBindings.findChildViewById(rootView, id);
      if (pseudoAccount == null) {
        break missingId;
      }

      id = R.id.textView40;
      TextView textView40 = ViewBindings.findChildViewById(rootView, id);
      if (textView40 == null) {
        break missingId;
      }

      id = R.id.textView41;
      TextView textView41 = ViewBindings.findChildViewById(rootView, id);
      if (textView41 == null) {
        break missingId;
      }

      id = R.id.tv_edit_picture;
      TextView tvEditPicture = ViewBindings.findChildViewById(rootView, id);
      if (tvEditPicture == null) {
        break missingId;
      }

      id = R.id.tv_select_camera;
      TextView tvSelectCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCamera == null) {
        break missingId;
      }

      id = R.id.tv_select_file;
      TextView tvSelectFile = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectFile == null) {
        break missingId;
      }

      return new ActivityMyAccountBinding((LinearLayout) rootView, civAvatar, container, emailAccount,
          imgPictureRotate, imgPictureRotate2, pseudoAccount, textView40, textView41, tvEditPicture,
          tvSelectCamera, tvSelectFile);
    }
    // Only reached via break, with id holding the lookup that failed. For example, a layout
    // without tv_select_camera reports that name even if tv_select_file is absent too, because
    // tv_select_camera is tried first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
