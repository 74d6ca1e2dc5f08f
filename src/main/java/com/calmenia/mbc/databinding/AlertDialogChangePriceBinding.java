/*
 * Binds the alert_dialog_change_price layout: an edit field, three LinearLayout rows and eight
 * text views, all required. inflate builds the tree and passes its root to bind. bind looks up
 * each descendant in turn and, only after all are found, casts the root to LinearLayout inside the
 * constructor call. No field besides rootView keeps the root. A missing ID aborts with a
 * NullPointerException naming it; otherwise the binding holds final references to every view.
 */
package com.calmenia.mbc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmenia.mbc.R;

public final class AlertDialogChangePriceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtChangePrice;

  @NonNull
  public final LinearLayout layoutPrice1;

  @NonNull
  public final LinearLayout layoutPrice2;

  @NonNull
  public final LinearLayout layoutPrice3;

  @NonNull
  public final TextView tvPrice1;

  @NonNull
  public final TextView tvPrice2;

  @NonNull
  public final TextView tvPrice3;

  @NonNull
  public final TextView tvTitleChangePrice;

  @NonNull
  public final TextView tvTitlePrice1;

  @NonNull
  public final TextView tvTitlePrice2;

  @NonNull
  public final TextView tvTitlePrice3;

  @NonNull
  public final TextView tvUnit;

  /**
   * Private: callers obtain instances through bind or inflate, which supply only views that were
   * found.
   */
  private AlertDialogChangePriceBinding(@NonNull LinearLayout rootView,
      @NonNull EditText edtChangePrice, @NonNull LinearLayout layoutPrice1,
      @NonNull LinearLayout layoutPrice2, @NonNull LinearLayout layoutPrice3,
      @NonNull TextView tvPrice1, @NonNull TextView tvPrice2, @NonNull TextView tvPrice3,
      @NonNull TextView tvTitleChangePrice, @NonNull TextView tvTitlePrice1,
      @NonNull TextView tvTitlePrice2, @NonNull TextView tvTitlePrice3,
      @NonNull TextView tvUnit) {
    this.rootView = rootView;
    this.edtChangePrice = edtChangePrice;
    this.layoutPrice1 = layoutPrice1;
    this.layoutPrice2 = layoutPrice2;
    this.layoutPrice3 = layoutPrice3;
    this.tvPrice1 = tvPrice1;
    this.tvPrice2 = tvPrice2;
    this.tvPrice3 = tvPrice3;
    this.tvTitleChangePrice = tvTitleChangePrice;
    this.tvTitlePrice1 = tvTitlePrice1;
    this.tvTitlePrice2 = tvTitlePrice2;
    this.tvTitlePrice3 = tvTitlePrice3;
    this.tvUnit = tvUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogChangePriceBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment; the returned root is not in any
    // hierarchy yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogChangePriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the inflater returns the inflated root rather than
    // parent, which is what bind expects. The parent still shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.alert_dialog_change_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogChangePriceBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and the first null wins. With tv_price_2 and tv_unit both absent,
    // id holds tv_price_2's ID at the break and tv_unit is never searched.
    missingId: {
      id = R.id.edt_change_price;
      EditText edtChangePrice = ViewBindings.findChildViewById(rootView, id);
      if (edtChangePrice == null) {
        break missingId;
      }

      id = R.id.layout_price_1;
      LinearLayout layoutPrice1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrice1 == null) {
        break missingId;
      }

      id = R.id.layout_price_2;
      LinearLayout layoutPrice2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrice2 == null) {
        break missingId;
      }

      id = R.id.layout_price_3;
      LinearLayout layoutPrice3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrice3 == null) {
        break missingId;
      }

      id = R.id.tv_price_1;
      TextView tvPrice1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice1 == null) {
        break missingId;
      }

      id = R.id.tv_price_2;
      TextView tvPrice2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice2 == null) {
        break missingId;
      }

      id = R.id.tv_price_3;
      TextView tvPrice3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice3 == null) {
        break missingId;
      }

      id = R.id.tv_title_change_price;
      TextView tvTitleChangePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleChangePrice == null) {
        break missingId;
      }

      id = R.id.tv_title_price_1;
      TextView tvTitlePrice1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePrice1 == null) {
        break missingId;
      }

      id = R.id.tv_title_price_2;
      TextView tvTitlePrice2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePrice2 == null) {
        break missingId;
      }

      id = R.id.tv_title_price_3;
      TextView tvTitlePrice3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePrice3 == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      // The LinearLayout cast happens only here, after all twelve lookups. A wrongly typed root
      // with all children present therefore fails with ClassCastException rather than the
      // NullPointerException below.
      return new AlertDialogChangePriceBinding((LinearLayout) rootView, edtChangePrice,
          layoutPrice1, layoutPrice2, layoutPrice3, tvPrice1, tvPrice2, tvPrice3, tvTitleChangePrice,
          tvTitlePrice1, tvTitlePrice2, tvTitlePrice3, tvUnit);
    }
    // id was assigned just before the break that led here, so its name identifies exactly the view
    // that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
