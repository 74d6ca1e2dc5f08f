/*
 * Binds the activation code entry screen, whose root is a ScrollView, to typed fields: an edit
 * text for the code, an image and three text views. bind takes the root itself as the ScrollView1
 * field. It then looks up the other five children in order, stopping at the first that is absent
 * and reporting its resource name in a NullPointerException. The inflate methods build
 * R.layout.activity_enter_activation_code and then call bind.
 */
package com.calmenia.mbc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmenia.mbc.R;

public final class ActivityEnterActivationCodeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Refers to the same object as rootView, because bind fills both from the one root view.
   */
  @NonNull
  public final ScrollView ScrollView1;

  @NonNull
  public final EditText edtActivationCode;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView tvCodeForgotten;

  @NonNull
  public final TextView tvTitleActivationCode;

  @NonNull
  public final TextView tvValidate;

  private ActivityEnterActivationCodeBinding(@NonNull ScrollView rootView,
      @NonNull ScrollView ScrollView1, @NonNull EditText edtActivationCode,
      @NonNull ImageView imageView2, @NonNull TextView tvCodeForgotten,
      @NonNull TextView tvTitleActivationCode, @NonNull TextView tvValidate) {
    this.rootView = rootView;
    this.ScrollView1 = ScrollView1;
    this.edtActivationCode = edtActivationCode;
    this.imageView2 = imageView2;
    this.tvCodeForgotten = tvCodeForgotten;
    this.tvTitleActivationCode = tvTitleActivationCode;
    this.tvValidate = tvValidate;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEnterActivationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and adds the view by addView when attachToParent is true,
   * which then requires a non-null parent.
   */
  @NonNull
  public static ActivityEnterActivationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_enter_activation_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * For each child, id is set before the lookup, so a null result followed by break leaves the
   * failing id for the error message. For example, a missing tv_validate yields a name ending in
   * id/tv_validate.
   */
  @NonNull
  public static ActivityEnterActivationCodeBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      // The root is cast rather than searched for by id, so this field needs no null check. The
      // cast throws ClassCastException before any lookup if the root is not a ScrollView.
      ScrollView ScrollView1 = (ScrollView) rootView;

      id = R.id.edt_activation_code;
      EditText edtActivationCode = ViewBindings.findChildViewById(rootView, id);
      if (edtActivationCode == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.tv_code_forgotten;
      TextView tvCodeForgotten = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeForgotten == null) {
        break missingId;
      }

      id = R.id.tv_title_activation_code;
      TextView tvTitleActivationCode = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleActivationCode == null) {
        break missingId;
      }

      id = R.id.tv_validate;
      TextView tvValidate = ViewBindings.findChildViewById(rootView, id);
      if (tvValidate == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded, so every field of the new binding is
      // non-null.
      return new ActivityEnterActivationCodeBinding((ScrollView) rootView, ScrollView1,
          edtActivationCode, imageView2, tvCodeForgotten, tvTitleActivationCode, tvValidate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
