/*
 * Holds direct references to the child views of the object_list_row layout, so a caller can fill a
 * row without repeated id lookups. Callers either inflate the layout through one of the two
 * inflate methods or pass an already inflated view to bind. Both paths end in bind, which finds
 * every required child by id and hands them all to the private constructor. The resulting object
 * never changes: each field is set once and is non-null, because bind throws rather than returning
 * when any child is absent. The layout's root must be a LinearLayout, since bind casts it to one.
 */
package com.calmenia.mbc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmenia.mbc.R;

/**
 * The constructor is private, so instances come only from bind. That guarantees every public view
 * field below has already been found and is non-null.
 */
@SuppressWarnings("all")
public final class ObjectListRowBinding implements ViewBinding {
  /**
   * The row view itself, returned by getRoot. Every other field is a descendant of it, located by
   * id.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is final and assigned once, so a holder can keep this binding and reuse
   * the same view references for as long as the row lives.
   */
  @NonNull
  public final TextView TextViewMyNotes;

  @NonNull
  public final CheckBox checkBoxFavorites;

  @NonNull
  public final CheckBox checkboxManageCollection;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageViewObject;

  @NonNull
  public final ImageView imageViewObjectBack;

  @NonNull
  public final ImageView imgNbPictures;

  @NonNull
  public final LinearLayout linearlayoutCollection;

  @NonNull
  public final LinearLayout linearlayoutPrice;

  @NonNull
  public final LinearLayout linearlayoutVignette;

  /**
   * Fields text1 through text12 sit in string order, which puts text10 to text12 before text2.
   * bind looks the views up in this same order.
   */
  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text10;

  @NonNull
  public final TextView text11;

  @NonNull
  public final TextView text12;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView text4;

  @NonNull
  public final TextView text5;

  @NonNull
  public final TextView text6;

  @NonNull
  public final TextView text7;

  @NonNull
  public final TextView text8;

  @NonNull
  public final TextView text9;

  @NonNull
  public final TextView tvAtPrice;

  @NonNull
  public final TextView tvCollection;

  /**
   * Only stores references. All null checks have already happened in bind, so every argument is
   * assumed non-null here.
   */
  private ObjectListRowBinding(@NonNull LinearLayout rootView, @NonNull TextView TextViewMyNotes,
      @NonNull CheckBox checkBoxFavorites, @NonNull CheckBox checkboxManageCollection,
      @NonNull ImageView imageView2, @NonNull ImageView imageView3,
      @NonNull ImageView imageViewObject, @NonNull ImageView imageViewObjectBack,
      @NonNull ImageView imgNbPictures, @NonNull LinearLayout linearlayoutCollection,
      @NonNull LinearLayout linearlayoutPrice, @NonNull LinearLayout linearlayoutVignette,
      @NonNull TextView text1, @NonNull TextView text10, @NonNull TextView text11,
      @NonNull TextView text12, @NonNull TextView text2, @NonNull TextView text3,
      @NonNull TextView text4, @NonNull TextView text5, @NonNull TextView text6,
      @NonNull TextView text7, @NonNull TextView text8, @NonNull TextView text9,
      @NonNull TextView tvAtPrice, @NonNull TextView tvCollection) {
    this.rootView = rootView;
    this.TextViewMyNotes = TextViewMyNotes;
    this.checkBoxFavorites = checkBoxFavorites;
    this.checkboxManageCollection = checkboxManageCollection;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageViewObject = imageViewObject;
    this.imageViewObjectBack = imageViewObjectBack;
    this.imgNbPictures = imgNbPictures;
    this.linearlayoutCollection = linearlayoutCollection;
    this.linearlayoutPrice = linearlayoutPrice;
    this.linearlayoutVignette = linearlayoutVignette;
    this.text1 = text1;
    this.text10 = text10;
    this.text11 = text11;
    this.text12 = text12;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
    this.text6 = text6;
    this.text7 = text7;
    this.text8 = text8;
    this.text9 = text9;
    this.tvAtPrice = tvAtPrice;
    this.tvCollection = tvCollection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The return type is narrowed to LinearLayout, so callers can use layout methods on the root
    // without a cast.
    return rootView;
  }

  @NonNull
  public static ObjectListRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's XML layout params are not resolved against any container,
    // and the returned row is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ObjectListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so that inflate returns the row's own root view rather than the parent. bind
    // needs that root. When parent is non-null, the inflater still uses it to build the root's
    // layout params.
    View root = inflater.inflate(R.layout.object_list_row, parent, false);
    // A true attachToParent requires a non-null parent; with null, the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a row with a missing child may already have been added to
    // parent when bind throws.
    return bind(root);
  }

  /**
   * Accepts any view that already holds the object_list_row hierarchy, for example a recycled row,
   * so no inflation is needed here.
   */
  @NonNull
  public static ObjectListRowBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Every failed check leaves this block through break, skipping the return. Control reaches the
    // error lines below only on a miss, and success returns from inside the block.
    missingId: {
      // id is assigned before each lookup, so after a break it still holds the id whose view was
      // not found.
      id = R.id.TextViewMyNotes;
      TextView TextViewMyNotes = ViewBindings.findChildViewById(rootView, id);
      if (TextViewMyNotes == null) {
        break missingId;
      }

      id = R.id.checkBoxFavorites;
      CheckBox checkBoxFavorites = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxFavorites == null) {
        break missingId;
      }

      id = R.id.checkbox_manage_collection;
      CheckBox checkboxManageCollection = ViewBindings.findChildViewById(rootView, id);
      if (checkboxManageCollection == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView_object;
      ImageView imageViewObject = ViewBindings.findChildViewById(rootView, id);
      if (imageViewObject == null) {
        break missingId;
      }

      id = R.id.imageView_object_back;
      ImageView imageViewObjectBack = ViewBindings.findChildViewById(rootView, id);
      if (imageViewObjectBack == null) {
        break missingId;
      }

      id = R.id.img_nb_pictures;
      ImageView imgNbPictures = ViewBindings.findChildViewById(rootView, id);
      if (imgNbPictures == null) {
        break missingId;
      }

      id = R.id.linearlayout_collection;
      LinearLayout linearlayoutCollection = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutCollection == null) {
        break missingId;
      }

      id = R.id.linearlayout_price;
      LinearLayout linearlayoutPrice = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutPrice == null) {
        break missingId;
      }

      id = R.id.linearlayout_vignette;
      LinearLayout linearlayoutVignette = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutVignette == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text10;
      TextView text10 = ViewBindings.findChildViewById(rootView, id);
      if (text10 == null) {
        break missingId;
      }

      id = R.id.text11;
      TextView text11 = ViewBindings.findChildViewById(rootView, id);
      if (text11 == null) {
        break missingId;
      }

      id = R.id.text12;
      TextView text12 = ViewBindings.findChildViewById(rootView, id);
      if (text12 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text3;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.text4;
      TextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = R.id.text5;
      TextView text5 = ViewBindings.findChildViewById(rootView, id);
      if (text5 == null) {
        break missingId;
      }

      id = R.id.text6;
      TextView text6 = ViewBindings.findChildViewById(rootView, id);
      if (text6 == null) {
        break missingId;
      }

      id = R.id.text7;
      TextView text7 = ViewBindings.findChildViewById(rootView, id);
      if (text7 == null) {
        break missingId;
      }

      id = R.id.text8;
      TextView text8 = ViewBindings.findChildViewById(rootView, id);
      if (text8 == null) {
        break missingId;
      }

      id = R.id.text9;
      TextView text9 = ViewBindings.findChildViewById(rootView, id);
      if (text9 == null) {
        break missingId;
      }

      id = R.id.tv_at_price;
      TextView tvAtPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvAtPrice == null) {
        break missingId;
      }

      id = R.id.tv_collection;
      TextView tvCollection = ViewBindings.findChildViewById(rootView, id);
      if (tvCollection == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even when every
      // child was found.
      return new ObjectListRowBinding((LinearLayout) rootView, TextViewMyNotes, checkBoxFavorites,
          checkboxManageCollection, imageView2, imageView3, imageViewObject, imageViewObjectBack,
          imgNbPictures, linearlayoutCollection, linearlayoutPrice, linearlayoutVignette, text1,
          text10, text11, text12, text2, text3, text4, text5, text6, text7, text8, text9,
          tvAtPrice, tvCollection);
    }
    // Turns the failing numeric id into its resource name, so the message is readable. Example: if
    // text10 and text3 are both absent, text10 is checked first, so only its name appears.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception ends the call, so callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
