/*
 * Binds the activity_welcome layout, which has thirteen required descendants: a check box, an
 * image, two inner LinearLayouts, a progress bar and eight text views. inflate creates the view
 * tree and passes it to bind. bind casts the root to LinearLayout, stores it under two fields and
 * looks up each descendant in the order the fields are declared. All lookups must succeed before
 * the constructor runs, and the first failure aborts with a NullPointerException whose message
 * carries that view's resource name. A caller that gets a binding can therefore use every field
 * without null checks.
 */
package com.calmenia.mbc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmenia.mbc.R;

public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind assigns the cast root here too.
   */
  @NonNull
  public final LinearLayout LinearLayout1;

  @NonNull
  public final CheckBox checkBoxAgreeLegals;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout layoutLegals;

  @NonNull
  public final LinearLayout layoutProgresBarWelcome;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView38;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView tvAcceptPermissions;

  @NonNull
  public final TextView tvBtnLegalsAccess;

  @NonNull
  public final TextView tvBtnLegalsOk;

  @NonNull
  public final TextView tvBtnLegalsQuit;

  /**
   * Private so that instances come only from bind, which passes in only views it actually found in
   * the tree.
   */
  private ActivityWelcomeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayout1, @NonNull CheckBox checkBoxAgreeLegals,
      @NonNull ImageView imageView, @NonNull LinearLayout layoutLegals,
      @NonNull LinearLayout layoutProgresBarWelcome, @NonNull ProgressBar progressBar,
      @NonNull TextView textView1, @NonNull TextView textView3, @NonNull TextView textView38,
      @NonNull TextView textView4, @NonNull TextView tvAcceptPermissions,
      @NonNull TextView tvBtnLegalsAccess, @NonNull TextView tvBtnLegalsOk,
      @NonNull TextView tvBtnLegalsQuit) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.checkBoxAgreeLegals = checkBoxAgreeLegals;
    this.imageView = imageView;
    this.layoutLegals = layoutLegals;
    this.layoutProgresBarWelcome = layoutProgresBarWelcome;
    this.progressBar = progressBar;
    this.textView1 = textView1;
    this.textView3 = textView3;
    this.textView38 = textView38;
    this.textView4 = textView4;
    this.tvAcceptPermissions = tvAcceptPermissions;
    this.tvBtnLegalsAccess = tvBtnLegalsAccess;
    this.tvBtnLegalsOk = tvBtnLegalsOk;
    this.tvBtnLegalsQuit = tvBtnLegalsQuit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, leaving the returned root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the inflater returns the inflated root rather than the
    // parent, and bind always receives that root. The parent is still used for layout parameters.
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    // attachToParent true with a null parent throws NullPointerException here, before any binding
    // is made.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException even if every child is present.
      LinearLayout LinearLayout1 = (LinearLayout) rootView;
      id = R.id.checkBoxAgreeLegals;
      CheckBox checkBoxAgreeLegals = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxAgreeLegals == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.layout_legals;
      LinearLayout layoutLegals = ViewBindings.findChildViewById(rootView, id);
      if (layoutLegals == null) {
        break missingId;
      }

      id = R.id.layout_ProgresBarWelcome;
      LinearLayout layoutProgresBarWelcome = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgresBarWelcome == null) {
        break missingId;
      }

      // Each failing lookup leaves id set to its own ID. For example, if layout_ProgresBarWelcome
      // and tv_btn_legals_ok are both missing, the break occurs at layout_ProgresBarWelcome and
      // only that name appears in the message.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView38;
      TextView textView38 = ViewBindings.findChildViewById(rootView, id);
      if (textView38 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.tv_accept_permissions;
      TextView tvAcceptPermissions = ViewBindings.findChildViewById(rootView, id);
      if (tvAcceptPermissions == null) {
        break missingId;
      }

      id = R.id.tv_btn_legals_access;
      TextView tvBtnLegalsAccess = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnLegalsAccess == null) {
        break missingId;
      }

      id = R.id.tv_btn_legals_ok;
      TextView tvBtnLegalsOk = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnLegalsOk == null) {
        break missingId;
      }

      id = R.id.tv_btn_legals_quit;
      TextView tvBtnLegalsQuit = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnLegalsQuit == null) {
        break missingId;
      }

      return new ActivityWelcomeBinding((LinearLayout) rootView, LinearLayout1,
          checkBoxAgreeLegals, imageView, layoutLegals, layoutProgresBarWelcome, progressBar,
          textView1, textView3, textView38, textView4, tvAcceptPermissions, tvBtnLegalsAccess,
          tvBtnLegalsOk, tvBtnLegalsQuit);
    }
    // getResourceName resolves the numeric id to its full resource name for the message. The
    // exception type is NullPointerException even though the cause is a missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
