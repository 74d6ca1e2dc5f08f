/*
 * Wraps one inflated object_row layout by holding a typed reference to each view the row needs, so
 * callers read fields instead of repeating id lookups. Control enters through either inflate
 * overload, which builds the view tree and may add it to a parent, or directly through bind when a
 * tree already exists. Both paths end in bind, which looks up each view by id and calls the
 * private constructor only when every required one is found. A missing required view stops
 * construction with a NullPointerException naming its id, while the two fields typed ScrollView
 * are left null when absent. getRoot hands back the top LinearLayout for placing in a container.
 */
package com.calmenia.mbc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmenia.mbc.R;

/**
 * Instances exist only through bind, since the constructor is private, so any object of this type
 * has already passed every required-view check. Implementing ViewBinding lets code that handles
 * bindings in general reach the row's root through getRoot. The class and all its fields are
 * final, so the set of view references is fixed for the life of the binding, though each
 * referenced view stays mutable and can be changed by callers.
 */
public final class ObjectRowBinding implements ViewBinding {
  /**
   * Top of the row's view tree, kept private and exposed through getRoot. It is the object passed
   * to bind after a cast, not the result of an id lookup, so it is never searched for and needs no
   * missing-view check.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nullable, unlike most fields: bind stores whatever its lookup returns without testing it, so
   * code using this field must check for null before calling anything on it. The capital S stands
   * as in the id constant it mirrors.
   */
  @Nullable
  public final ScrollView ScrollView1;

  /**
   * First required view in bind's lookup order, so a tree lacking it reports this id even when
   * other views are missing too. Like every field marked NonNull here, it is guaranteed set
   * because bind breaks out before construction whenever a required lookup returns null.
   */
  @NonNull
  public final LinearLayout allParamsLinearlayout;

  /**
   * Five edtNote fields share this naming pattern, with the suffixes Catalog, Collection, ToBuy,
   * ToExchange and ToSell, and a tvNote field exists for each of the same suffixes. Being
   * EditText, their content is read and changed through the standard text accessors; nothing in
   * this class reads or writes it.
   */
  @NonNull
  public final EditText edtNoteCatalog;

  @NonNull
  public final EditText edtNoteCollection;

  @NonNull
  public final EditText edtNoteToBuy;

  @NonNull
  public final EditText edtNoteToExchange;

  @NonNull
  public final EditText edtNoteToSell;

  /**
   * Price inputs exist only for Collection, ToBuy and ToSell; there is no ToExchange price field,
   * and the same three suffixes are the only ones on the tvPrice and tvUnit fields. Code that
   * loops over all four of Collection, ToBuy, ToExchange and ToSell must skip ToExchange for
   * these.
   */
  @NonNull
  public final EditText edtPriceCollection;

  @NonNull
  public final EditText edtPriceToBuy;

  @NonNull
  public final EditText edtPriceToSell;

  /**
   * The only HorizontalScrollView field. layoutImages is a separate LinearLayout field, so despite
   * the similar names the two refer to different views, each found by its own id.
   */
  @NonNull
  public final HorizontalScrollView horizontalLayoutImages;

  @NonNull
  public final ImageView imageViewPictureFromCamera;

  @NonNull
  public final ImageView imageViewPictureFromPickit;

  @NonNull
  public final ImageView imageViewPopup;

  /**
   * The minus and plus ImageViews come in twelve of each: Type1 to Type3 for each of Collection,
   * ToBuy, ToExchange and ToSell. The layout, tvNb and tvTitle fields carry the same twelve
   * suffixes, so a change to one suffix usually means touching five fields, five constructor
   * parameters and five lookups.
   */
  @NonNull
  public final ImageView imgMinusCollectionType1;

  @NonNull
  public final ImageView imgMinusCollectionType2;

  @NonNull
  public final ImageView imgMinusCollectionType3;

  @NonNull
  public final ImageView imgMinusToBuyType1;

  @NonNull
  public final ImageView imgMinusToBuyType2;

  @NonNull
  public final ImageView imgMinusToBuyType3;

  @NonNull
  public final ImageView imgMinusToExchangeType1;

  @NonNull
  public final ImageView imgMinusToExchangeType2;

  @NonNull
  public final ImageView imgMinusToExchangeType3;

  @NonNull
  public final ImageView imgMinusToSellType1;

  @NonNull
  public final ImageView imgMinusToSellType2;

  @NonNull
  public final ImageView imgMinusToSellType3;

  /**
   * Declarations follow the text order of the names, which places this one between the minus and
   * plus groups; it belongs to neither, having no section or Type suffix.
   */
  @NonNull
  public final ImageView imgNbPictures;

  @NonNull
  public final ImageView imgPlusCollectionType1;

  @NonNull
  public final ImageView imgPlusCollectionType2;

  @NonNull
  public final ImageView imgPlusCollectionType3;

  @NonNull
  public final ImageView imgPlusToBuyType1;

  @NonNull
  public final ImageView imgPlusToBuyType2;

  @NonNull
  public final ImageView imgPlusToBuyType3;

  @NonNull
  public final ImageView imgPlusToExchangeType1;

  @NonNull
  public final ImageView imgPlusToExchangeType2;

  @NonNull
  public final ImageView imgPlusToExchangeType3;

  @NonNull
  public final ImageView imgPlusToSellType1;

  @NonNull
  public final ImageView imgPlusToSellType2;

  @NonNull
  public final ImageView imgPlusToSellType3;

  /**
   * Catalog has a container, a title, a note label and a note input but, unlike Collection, ToBuy,
   * ToExchange and ToSell, no Type1 to Type3 fields and no tvNb field.
   */
  @NonNull
  public final LinearLayout layoutCatalog;

  @NonNull
  public final LinearLayout layoutCollection;

  @NonNull
  public final LinearLayout layoutCollectionType1;

  @NonNull
  public final LinearLayout layoutCollectionType2;

  @NonNull
  public final LinearLayout layoutCollectionType3;

  @NonNull
  public final LinearLayout layoutImages;

  @NonNull
  public final LinearLayout layoutToBuy;

  @NonNull
  public final LinearLayout layoutToBuyType1;

  @NonNull
  public final LinearLayout layoutToBuyType2;

  @NonNull
  public final LinearLayout layoutToBuyType3;

  @NonNull
  public final LinearLayout layoutToExchange;

  @NonNull
  public final LinearLayout layoutToExchangeType1;

  @NonNull
  public final LinearLayout layoutToExchangeType2;

  @NonNull
  public final LinearLayout layoutToExchangeType3;

  @NonNull
  public final LinearLayout layoutToSell;

  @NonNull
  public final LinearLayout layoutToSellType1;

  @NonNull
  public final LinearLayout layoutToSellType2;

  @NonNull
  public final LinearLayout layoutToSellType3;

  @NonNull
  public final LinearLayout linearlayoutAllNotes;

  @NonNull
  public final LinearLayout linearlayoutToolbarPicture;

  @NonNull
  public final LinearLayout manageCollectionLinearlayout;

  /**
   * Second and last nullable field; the same null test as for ScrollView1 applies. Its lookup in
   * bind sits between the LinearLayout checks and the textView checks, but because that lookup
   * never breaks, its place in the order does not affect which id a failure reports.
   */
  @Nullable
  public final ScrollView scrollviewLeftMenus;

  /**
   * Twenty textView fields exist, numbered 4 to 23. They are declared, passed and looked up in the
   * text order of their names, where "1" sorts before "4", so textView10 through textView23 come
   * before textView4 through textView9.
   */
  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final TextView textView19;

  @NonNull
  public final TextView textView20;

  @NonNull
  public final TextView textView21;

  @NonNull
  public final TextView textView22;

  @NonNull
  public final TextView textView23;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  /**
   * Each of Collection, ToBuy, ToExchange and ToSell has one tvNb field without a Type suffix and
   * three with Type1 to Type3. This class only stores the references; nothing here keeps their
   * texts in step, so any relation between them is kept by the callers.
   */
  @NonNull
  public final TextView tvNbCollection;

  @NonNull
  public final TextView tvNbCollectionType1;

  @NonNull
  public final TextView tvNbCollectionType2;

  @NonNull
  public final TextView tvNbCollectionType3;

  @NonNull
  public final TextView tvNbToBuy;

  @NonNull
  public final TextView tvNbToBuyType1;

  @NonNull
  public final TextView tvNbToBuyType2;

  @NonNull
  public final TextView tvNbToBuyType3;

  @NonNull
  public final TextView tvNbToExchange;

  @NonNull
  public final TextView tvNbToExchangeType1;

  @NonNull
  public final TextView tvNbToExchangeType2;

  @NonNull
  public final TextView tvNbToExchangeType3;

  @NonNull
  public final TextView tvNbToSell;

  @NonNull
  public final TextView tvNbToSellType1;

  @NonNull
  public final TextView tvNbToSellType2;

  @NonNull
  public final TextView tvNbToSellType3;

  @NonNull
  public final TextView tvNoteCatalog;

  @NonNull
  public final TextView tvNoteCollection;

  @NonNull
  public final TextView tvNoteToBuy;

  @NonNull
  public final TextView tvNoteToExchange;

  @NonNull
  public final TextView tvNoteToSell;

  /**
   * Like every other view field, this reference is set once by the constructor and never
   * reassigned; showing different content means changing the view's state, not swapping the field.
   */
  @NonNull
  public final TextView tvObjectDescription;

  @NonNull
  public final TextView tvObjectName;

  @NonNull
  public final TextView tvPriceCollection;

  @NonNull
  public final TextView tvPriceToBuy;

  @NonNull
  public final TextView tvPriceToSell;

  @NonNull
  public final TextView tvTitleCatalog;

  @NonNull
  public final TextView tvTitleCollection;

  @NonNull
  public final TextView tvTitleCollectionType1;

  @NonNull
  public final TextView tvTitleCollectionType2;

  @NonNull
  public final TextView tvTitleCollectionType3;

  @NonNull
  public final TextView tvTitleToBuy;

  @NonNull
  public final TextView tvTitleToBuyType1;

  @NonNull
  public final TextView tvTitleToBuyType2;

  @NonNull
  public final TextView tvTitleToBuyType3;

  @NonNull
  public final TextView tvTitleToExchange;

  @NonNull
  public final TextView tvTitleToExchangeType1;

  @NonNull
  public final TextView tvTitleToExchangeType2;

  @NonNull
  public final TextView tvTitleToExchangeType3;

  @NonNull
  public final TextView tvTitleToSell;

  @NonNull
  public final TextView tvTitleToSellType1;

  @NonNull
  public final TextView tvTitleToSellType2;

  @NonNull
  public final TextView tvTitleToSellType3;

  /**
   * The tvUnit fields are the last three required lookups in bind, so one of them is reported as
   * missing only when every earlier required view is present.
   */
  @NonNull
  public final TextView tvUnitCollection;

  @NonNull
  public final TextView tvUnitToBuy;

  @NonNull
  public final TextView tvUnitToSell;

  /**
   * Takes the root plus one argument per field, in the same order as the declarations. Many
   * neighbouring parameters share a type, for example the long run of TextView arguments, so an
   * argument moved by one place in bind's call would still compile and silently put one view into
   * another's field. A new view must be added at the same position in the parameter list, the
   * assignments and the call. The annotations are not enforced here; the non-null guarantee comes
   * only from bind's checks.
   */
  private ObjectRowBinding(@NonNull LinearLayout rootView, @Nullable ScrollView ScrollView1,
      @NonNull LinearLayout allParamsLinearlayout, @NonNull EditText edtNoteCatalog,
      @NonNull EditText edtNoteCollection, @NonNull EditText edtNoteToBuy,
      @NonNull EditText edtNoteToExchange, @NonNull EditText edtNoteToSell,
      @NonNull EditText edtPriceCollection, @NonNull EditText edtPriceToBuy,
      @NonNull EditText edtPriceToSell, @NonNull HorizontalScrollView horizontalLayoutImages,
      @NonNull ImageView imageViewPictureFromCamera, @NonNull ImageView imageViewPictureFromPickit,
      @NonNull ImageView imageViewPopup, @NonNull ImageView imgMinusCollectionType1,
      @NonNull ImageView imgMinusCollectionType2, @NonNull ImageView imgMinusCollectionType3,
      @NonNull ImageView imgMinusToBuyType1, @NonNull ImageView imgMinusToBuyType2,
      @NonNull ImageView imgMinusToBuyType3, @NonNull ImageView imgMinusToExchangeType1,
      @NonNull ImageView imgMinusToExchangeType2, @NonNull ImageView imgMinusToExchangeType3,
      @NonNull ImageView imgMinusToSellType1, @NonNull ImageView imgMinusToSellType2,
      @NonNull ImageView imgMinusToSellType3, @NonNull ImageView imgNbPictures,
      @NonNull ImageView imgPlusCollectionType1, @NonNull ImageView imgPlusCollectionType2,
      @NonNull ImageView imgPlusCollectionType3, @NonNull ImageView imgPlusToBuyType1,
      @NonNull ImageView imgPlusToBuyType2, @NonNull ImageView imgPlusToBuyType3,
      @NonNull ImageView imgPlusToExchangeType1, @NonNull ImageView imgPlusToExchangeType2,
      @NonNull ImageView imgPlusToExchangeType3, @NonNull ImageView imgPlusToSellType1,
      @NonNull ImageView imgPlusToSellType2, @NonNull ImageView imgPlusToSellType3,
      @NonNull LinearLayout layoutCatalog, @NonNull LinearLayout layoutCollection,
      @NonNull LinearLayout layoutCollectionType1, @NonNull LinearLayout layoutCollectionType2,
      @NonNull LinearLayout layoutCollectionType3, @NonNull LinearLayout layoutImages,
      @NonNull LinearLayout layoutToBuy, @NonNull LinearLayout layoutToBuyType1,
      @NonNull LinearLayout layoutToBuyType2, @NonNull LinearLayout layoutToBuyType3,
      @NonNull LinearLayout layoutToExchange, @NonNull LinearLayout layoutToExchangeType1,
      @NonNull LinearLayout layoutToExchangeType2, @NonNull LinearLayout layoutToExchangeType3,
      @NonNull LinearLayout layoutToSell, @NonNull LinearLayout layoutToSellType1,
      @NonNull LinearLayout layoutToSellType2, @NonNull LinearLayout layoutToSellType3,
      @NonNull LinearLayout linearlayoutAllNotes, @NonNull LinearLayout linearlayoutToolbarPicture,
      @NonNull LinearLayout manageCollectionLinearlayout, @Nullable ScrollView scrollviewLeftMenus,
      @NonNull TextView textView10, @NonNull TextView textView11, @NonNull TextView textView12,
      @NonNull TextView textView13, @NonNull TextView textView14, @NonNull TextView textView15,
      @NonNull TextView textView16, @NonNull TextView textView17, @NonNull TextView textView18,
      @NonNull TextView textView19, @NonNull TextView textView20, @NonNull TextView textView21,
      @NonNull TextView textView22, @NonNull TextView textView23, @NonNull TextView textView4,
      @NonNull TextView textView5, @NonNull TextView textView6, @NonNull TextView textView7,
      @NonNull TextView textView8, @NonNull TextView textView9, @NonNull TextView tvNbCollection,
      @NonNull TextView tvNbCollectionType1, @NonNull TextView tvNbCollectionType2,
      @NonNull TextView tvNbCollectionType3, @NonNull TextView tvNbToBuy,
      @NonNull TextView tvNbToBuyType1, @NonNull TextView tvNbToBuyType2,
      @NonNull TextView tvNbToBuyType3, @NonNull TextView tvNbToExchange,
      @NonNull TextView tvNbToExchangeType1, @NonNull TextView tvNbToExchangeType2,
      @NonNull TextView tvNbToExchangeType3, @NonNull TextView tvNbToSell,
      @NonNull TextView tvNbToSellType1, @NonNull TextView tvNbToSellType2,
      @NonNull TextView tvNbToSellType3, @NonNull TextView tvNoteCatalog,
      @NonNull TextView tvNoteCollection, @NonNull TextView tvNoteToBuy,
      @NonNull TextView tvNoteToExchange, @NonNull TextView tvNoteToSell,
      @NonNull TextView tvObjectDescription, @NonNull TextView tvObjectName,
      @NonNull TextView tvPriceCollection, @NonNull TextView tvPriceToBuy,
      @NonNull TextView tvPriceToSell, @NonNull TextView tvTitleCatalog,
      @NonNull TextView tvTitleCollection, @NonNull TextView tvTitleCollectionType1,
      @NonNull TextView tvTitleCollectionType2, @NonNull TextView tvTitleCollectionType3,
      @NonNull TextView tvTitleToBuy, @NonNull TextView tvTitleToBuyType1,
      @NonNull TextView tvTitleToBuyType2, @NonNull TextView tvTitleToBuyType3,
      @NonNull TextView tvTitleToExchange, @NonNull TextView tvTitleToExchangeType1,
      @NonNull TextView tvTitleToExchangeType2, @NonNull TextView tvTitleToExchangeType3,
      @NonNull TextView tvTitleToSell, @NonNull TextView tvTitleToSellType1,
      @NonNull TextView tvTitleToSellType2, @NonNull TextView tvTitleToSellType3,
      @NonNull TextView tvUnitCollection, @NonNull TextView tvUnitToBuy,
      @NonNull TextView tvUnitToSell) {
    // Plain one-to-one copies with no checks and no new objects: the binding shares the very view
    // objects of the inflated tree, so a change made through any field is a change to the live
    // tree.
    this.rootView = rootView;
    // Stored even when null; together with scrollviewLeftMenus these are the only assignments that
    // can store null.
    this.ScrollView1 = ScrollView1;
    this.allParamsLinearlayout = allParamsLinearlayout;
    this.edtNoteCatalog = edtNoteCatalog;
    this.edtNoteCollection = edtNoteCollection;
    this.edtNoteToBuy = edtNoteToBuy;
    this.edtNoteToExchange = edtNoteToExchange;
    this.edtNoteToSell = edtNoteToSell;
    this.edtPriceCollection = edtPriceCollection;
    this.edtPriceToBuy = edtPriceToBuy;
    this.edtPriceToSell = edtPriceToSell;
    this.horizontalLayoutImages = horizontalLayoutImages;
    this.imageViewPictureFromCamera = imageViewPictureFromCamera;
    this.imageViewPictureFromPickit = imageViewPictureFromPickit;
    this.imageViewPopup = imageViewPopup;
    this.imgMinusCollectionType1 = imgMinusCollectionType1;
    this.imgMinusCollectionType2 = imgMinusCollectionType2;
    this.imgMinusCollectionType3 = imgMinusCollectionType3;
    this.imgMinusToBuyType1 = imgMinusToBuyType1;
    this.imgMinusToBuyType2 = imgMinusToBuyType2;
    this.imgMinusToBuyType3 = imgMinusToBuyType3;
    this.imgMinusToExchangeType1 = imgMinusToExchangeType1;
    this.imgMinusToExchangeType2 = imgMinusToExchangeType2;
    this.imgMinusToExchangeType3 = imgMinusToExchangeType3;
    this.imgMinusToSellType1 = imgMinusToSellType1;
    this.imgMinusToSellType2 = imgMinusToSellType2;
    this.imgMinusToSellType3 = imgMinusToSellType3;
    this.imgNbPictures = imgNbPictures;
    this.imgPlusCollectionType1 = imgPlusCollectionType1;
    this.imgPlusCollectionType2 = imgPlusCollectionType2;
    this.imgPlusCollectionType3 = imgPlusCollectionType3;
    this.imgPlusToBuyType1 = imgPlusToBuyType1;
    this.imgPlusToBuyType2 = imgPlusToBuyType2;
    this.imgPlusToBuyType3 = imgPlusToBuyType3;
    this.imgPlusToExchangeType1 = imgPlusToExchangeType1;
    this.imgPlusToExchangeType2 = imgPlusToExchangeType2;
    this.imgPlusToExchangeType3 = imgPlusToExchangeType3;
    this.imgPlusToSellType1 = imgPlusToSellType1;
    this.imgPlusToSellType2 = imgPlusToSellType2;
    this.imgPlusToSellType3 = imgPlusToSellType3;
    this.layoutCatalog = layoutCatalog;
    this.layoutCollection = layoutCollection;
    this.layoutCollectionType1 = layoutCollectionType1;
    this.layoutCollectionType2 = layoutCollectionType2;
    this.layoutCollectionType3 = layoutCollectionType3;
    this.layoutImages = layoutImages;
    this.layoutToBuy = layoutToBuy;
    this.layoutToBuyType1 = layoutToBuyType1;
    this.layoutToBuyType2 = layoutToBuyType2;
    this.layoutToBuyType3 = layoutToBuyType3;
    this.layoutToExchange = layoutToExchange;
    this.layoutToExchangeType1 = layoutToExchangeType1;
    this.layoutToExchangeType2 = layoutToExchangeType2;
    this.layoutToExchangeType3 = layoutToExchangeType3;
    this.layoutToSell = layoutToSell;
    this.layoutToSellType1 = layoutToSellType1;
    this.layoutToSellType2 = layoutToSellType2;
    this.layoutToSellType3 = layoutToSellType3;
    this.linearlayoutAllNotes = linearlayoutAllNotes;
    this.linearlayoutToolbarPicture = linearlayoutToolbarPicture;
    this.manageCollectionLinearlayout = manageCollectionLinearlayout;
    // Second of the two assignments that may store null; the matching parameter is the only other
    // one marked Nullable.
    this.scrollviewLeftMenus = scrollviewLeftMenus;
    this.textView10 = textView10;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.textView14 = textView14;
    this.textView15 = textView15;
    this.textView16 = textView16;
    this.textView17 = textView17;
    this.textView18 = textView18;
    this.textView19 = textView19;
    this.textView20 = textView20;
    this.textView21 = textView21;
    this.textView22 = textView22;
    this.textView23 = textView23;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.tvNbCollection = tvNbCollection;
    this.tvNbCollectionType1 = tvNbCollectionType1;
    this.tvNbCollectionType2 = tvNbCollectionType2;
    this.tvNbCollectionType3 = tvNbCollectionType3;
    this.tvNbToBuy = tvNbToBuy;
    this.tvNbToBuyType1 = tvNbToBuyType1;
    this.tvNbToBuyType2 = tvNbToBuyType2;
    this.tvNbToBuyType3 = tvNbToBuyType3;
    this.tvNbToExchange = tvNbToExchange;
    this.tvNbToExchangeType1 = tvNbToExchangeType1;
    this.tvNbToExchangeType2 = tvNbToExchangeType2;
    this.tvNbToExchangeType3 = tvNbToExchangeType3;
    this.tvNbToSell = tvNbToSell;
    this.tvNbToSellType1 = tvNbToSellType1;
    this.tvNbToSellType2 = tvNbToSellType2;
    this.tvNbToSellType3 = tvNbToSellType3;
    this.tvNoteCatalog = tvNoteCatalog;
    this.tvNoteCollection = tvNoteCollection;
    this.tvNoteToBuy = tvNoteToBuy;
    this.tvNoteToExchange = tvNoteToExchange;
    this.tvNoteToSell = tvNoteToSell;
    this.tvObjectDescription = tvObjectDescription;
    this.tvObjectName = tvObjectName;
    this.tvPriceCollection = tvPriceCollection;
    this.tvPriceToBuy = tvPriceToBuy;
    this.tvPriceToSell = tvPriceToSell;
    this.tvTitleCatalog = tvTitleCatalog;
    this.tvTitleCollection = tvTitleCollection;
    this.tvTitleCollectionType1 = tvTitleCollectionType1;
    this.tvTitleCollectionType2 = tvTitleCollectionType2;
    this.tvTitleCollectionType3 = tvTitleCollectionType3;
    this.tvTitleToBuy = tvTitleToBuy;
    this.tvTitleToBuyType1 = tvTitleToBuyType1;
    this.tvTitleToBuyType2 = tvTitleToBuyType2;
    this.tvTitleToBuyType3 = tvTitleToBuyType3;
    this.tvTitleToExchange = tvTitleToExchange;
    this.tvTitleToExchangeType1 = tvTitleToExchangeType1;
    this.tvTitleToExchangeType2 = tvTitleToExchangeType2;
    this.tvTitleToExchangeType3 = tvTitleToExchangeType3;
    this.tvTitleToSell = tvTitleToSell;
    this.tvTitleToSellType1 = tvTitleToSellType1;
    this.tvTitleToSellType2 = tvTitleToSellType2;
    this.tvTitleToSellType3 = tvTitleToSellType3;
    this.tvUnitCollection = tvUnitCollection;
    this.tvUnitToBuy = tvUnitToBuy;
    // Last assignment; once the constructor returns, the binding needs no further setup before
    // use.
    this.tvUnitToSell = tvUnitToSell;
  }

  /**
   * Returns the same LinearLayout on every call, the object that was passed to bind. After inflate
   * with attachToParent true it is already a child of that parent; after any other path the caller
   * must add it to a container itself.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The return type is narrowed to LinearLayout from the interface's View, which Java allows as
    // a covariant override, so callers can use LinearLayout methods without a cast.
    return rootView;
  }

  /**
   * Shortcut for a row with no parent at all. With a null parent LayoutInflater cannot build
   * layout parameters for the root, so the root's layout_ attributes from the layout, such as
   * width, height and margins, are not applied until the view gets parameters from the container
   * it is added to.
   */
  @NonNull
  public static ObjectRowBinding inflate(@NonNull LayoutInflater inflater) {
    // false is required here: passing true with a null parent would reach parent.addView in the
    // three-argument overload and throw a NullPointerException.
    return inflate(inflater, null, false);
  }

  /**
   * Lets callers supply the future container even when they will attach the row later, for example
   * when another component adds rows to its own container; the parent is then still used to build
   * the root's layout parameters. A true attachToParent requires a non-null parent.
   */
  @NonNull
  public static ObjectRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false in this call, whatever attachToParent says, so LayoutInflater
    // returns the layout's own root. With true it would return the parent instead, and bind would
    // then search from and cast the wrong view.
    View root = inflater.inflate(R.layout.object_row, parent, false);
    // Attaching is done by hand after inflation, which keeps the returned root equal to the row
    // itself in both cases.
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here, before any
      // binding exists. addView appends the row after the parent's current children, keeping the
      // layout parameters built from parent during inflation.
      parent.addView(root);
    }
    // Same path as a caller holding an existing tree. Missing views are detected only here, after
    // the root may already have been added to parent, so a failing bind with attachToParent true
    // leaves the row attached to that parent.
    return bind(root);
  }

  /**
   * Entry point for an already built tree. rootView must be the LinearLayout at the top of an
   * object_row tree: a root of another class fails with ClassCastException, and a tree without a
   * required id fails with the NullPointerException below. The lookups only read the tree, so
   * binding the same view twice yields two bindings that hold the same view objects.
   */
  @NonNull
  public static ObjectRowBinding bind(@NonNull View rootView) {
    // Looks up every child view; the first required one that is missing ends the lookup.
    int id;
    // The label lets each failed check jump past the return straight to the throw after the block,
    // without a flag variable. It shares its name with the String local declared after the block;
    // Java keeps labels and variables in separate namespaces, so both compile. Every break comes
    // after an assignment to id, which is what lets the compiler accept reading id after the
    // block; a required check placed before the first id assignment would not compile.
    missingId: {
      // Optional view, may be absent from some layout variants.
      ScrollView ScrollView1 = ViewBindings.findChildViewById(rootView, R.id.ScrollView1);

      // id is set before the lookup, not after, so that at a break it already names the view that
      // was not found.
      id = R.id.all_params_linearlayout;
      // findChildViewById is generic in its return type, so its result is cast to the declared
      // local type at this assignment. A view that has this id but is of another class throws
      // ClassCastException here instead of counting as missing.
      LinearLayout allParamsLinearlayout = ViewBindings.findChildViewById(rootView, id);
      // Null means no view with this id was found under rootView. The break abandons all later
      // lookups, so at most one missing id is ever reported, however many are absent.
      if (allParamsLinearlayout == null) {
        break missingId;
      }

      // The same three steps repeat for every required view: assign id, look up, break on null.
      // Adding a required view means copying all three; leaving out the id assignment would make a
      // failure report the previous view's id instead.
      id = R.id.edt_note_catalog;
      EditText edtNoteCatalog = ViewBindings.findChildViewById(rootView, id);
      if (edtNoteCatalog == null) {
        break missingId;
      }

      id = R.id.edt_note_collection;
      EditText edtNoteCollection = ViewBindings.findChildViewById(rootView, id);
      if (edtNoteCollection == null) {
        break missingId;
      }

      id = R.id.edt_note_to_buy;
      EditText edtNoteToBuy = ViewBindings.findChildViewById(rootView, id);
      if (edtNoteToBuy == null) {
        break missingId;
      }

      id = R.id.edt_note_to_exchange;
      EditText edtNoteToExchange = ViewBindings.findChildViewById(rootView, id);
      if (edtNoteToExchange == null) {
        break missingId;
      }

      id = R.id.edt_note_to_sell;
      EditText edtNoteToSell = ViewBindings.findChildViewById(rootView, id);
      if (edtNoteToSell == null) {
        break missingId;
      }

      id = R.id.edt_price_collection;
      EditText edtPriceCollection = ViewBindings.findChildViewById(rootView, id);
      if (edtPriceCollection == null) {
        break missingId;
      }

      id = R.id.edt_price_to_buy;
      EditText edtPriceToBuy = ViewBindings.findChildViewById(rootView, id);
      if (edtPriceToBuy == null) {
        break missingId;
      }

      id = R.id.edt_price_to_sell;
      EditText edtPriceToSell = ViewBindings.findChildViewById(rootView, id);
      if (edtPriceToSell == null) {
        break missingId;
      }

      // Looked up as a HorizontalScrollView, so if the view with this id were a LinearLayout the
      // lookup would throw ClassCastException at this assignment rather than reach the null check.
      id = R.id.horizontal_layout_images;
      HorizontalScrollView horizontalLayoutImages = ViewBindings.findChildViewById(rootView, id);
      if (horizontalLayoutImages == null) {
        break missingId;
      }

      id = R.id.imageView_picture_from_camera;
      ImageView imageViewPictureFromCamera = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPictureFromCamera == null) {
        break missingId;
      }

      id = R.id.imageView_picture_from_pickit;
      ImageView imageViewPictureFromPickit = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPictureFromPickit == null) {
        break missingId;
      }

      id = R.id.imageView_popup;
      ImageView imageViewPopup = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPopup == null) {
        break missingId;
      }

      id = R.id.img_minus_collection_type1;
      ImageView imgMinusCollectionType1 = ViewBindings.findChildViewById(rootView, id);
      if (imgMinusCollectionType1 == null) {
        break missingId;
      }

      id = R.id.img_minus_collection_type2;
      ImageView imgMinusCollectionType2 = ViewBindings.findChildViewById(rootView, id);
      if (imgMinusCollectionType2 == null) {
        break missingId;
      }

      id = R.id.img_minus_collection_type3;
      ImageView imgMinusCollectionType3 = ViewBindings.findChildViewById(rootView, id);
      if (imgMinusCollectionType3 == null) {
        break missingId;
      }

      id = R.id.img_minus_to_buy_type1;
      ImageView imgMinusToBuyType1 = ViewBindings.findChildViewById(rootView, id);
      if (imgMinusToBuyType1 == null) {
        break missingId;
      }

      id = R.id.img_minus_to_buy_type2;
      ImageView imgMinusToBuyType2 = ViewBindings.findChildViewById(rootView, id);
      if (imgMinusToBuyType2 == null) {
        break missingId;
      }

      id = R.id.img_minus_to_buy_type3;
      ImageView imgMinusToBuyType3 = ViewBindings.findChildViewById(rootView, id);
      if (imgMinusToBuyType3 == null) {
        break missingId;
      }

      id = R.id.img_minus_to_exchange_type1;
      ImageView imgMinusToExchangeType1 = ViewBindings.findChildViewById(rootView, id);
      if (imgMinusToExchangeType1 == null) {
        break missingId;
      }

      id = R.id.img_minus_to_exchange_type2;
      ImageView imgMinusToExchangeType2 = ViewBindings.findChildViewById(rootView, id);
      if (imgMinusToExchangeType2 == null) {
        break missingId;
      }

      id = R.id.img_minus_to_exchange_type3;
      ImageView imgMinusToExchangeType3 = ViewBindings.findChildViewById(rootView, id);
      if (imgMinusToExchangeType3 == null) {
        break missingId;
      }

      id = R.id.img_minus_to_sell_type1;
      ImageView imgMinusToSellType1 = ViewBindings.findChildViewById(rootView, id);
      if (imgMinusToSellType1 == null) {
        break missingId;
      }

      id = R.id.img_minus_to_sell_type2;
      ImageView imgMinusToSellType2 = ViewBindings.findChildViewById(rootView, id);
      if (imgMinusToSellType2 == null) {
        break missingId;
      }

      id = R.id.img_minus_to_sell_type3;
      ImageView imgMinusToSellType3 = ViewBindings.findChildViewById(rootView, id);
      if (imgMinusToSellType3 == null) {
        break missingId;
      }

      id = R.id.img_nb_pictures;
      ImageView imgNbPictures = ViewBindings.findChildViewById(rootView, id);
      if (imgNbPictures == null) {
        break missingId;
      }

      // The plus lookups start only after all twelve minus lookups and imgNbPictures, following
      // the text order of the names; a tree missing both img_minus_to_sell_type3 and
      // img_plus_collection_type1 reports the minus id.
      id = R.id.img_plus_collection_type1;
      ImageView imgPlusCollectionType1 = ViewBindings.findChildViewById(rootView, id);
      if (imgPlusCollectionType1 == null) {
        break missingId;
      }

      id = R.id.img_plus_collection_type2;
      ImageView imgPlusCollectionType2 = ViewBindings.findChildViewById(rootView, id);
      if (imgPlusCollectionType2 == null) {
        break missingId;
      }

      id = R.id.img_plus_collection_type3;
      ImageView imgPlusCollectionType3 = ViewBindings.findChildViewById(rootView, id);
      if (imgPlusCollectionType3 == null) {
        break missingId;
      }

      id = R.id.img_plus_to_buy_type1;
      ImageView imgPlusToBuyType1 = ViewBindings.findChildViewById(rootView, id);
      if (imgPlusToBuyType1 == null) {
        break missingId;
      }

      id = R.id.img_plus_to_buy_type2;
      ImageView imgPlusToBuyType2 = ViewBindings.findChildViewById(rootView, id);
      if (imgPlusToBuyType2 == null) {
        break missingId;
      }

      id = R.id.img_plus_to_buy_type3;
      ImageView imgPlusToBuyType3 = ViewBindings.findChildViewById(rootView, id);
      if (imgPlusToBuyType3 == null) {
        break missingId;
      }

      id = R.id.img_plus_to_exchange_type1;
      ImageView imgPlusToExchangeType1 = ViewBindings.findChildViewById(rootView, id);
      if (imgPlusToExchangeType1 == null) {
        break missingId;
      }

      id = R.id.img_plus_to_exchange_type2;
      ImageView imgPlusToExchangeType2 = ViewBindings.findChildViewById(rootView, id);
      if (imgPlusToExchangeType2 == null) {
        break missingId;
      }

      id = R.id.img_plus_to_exchange_type3;
      ImageView imgPlusToExchangeType3 = ViewBindings.findChildViewById(rootView, id);
      if (imgPlusToExchangeType3 == null) {
        break missingId;
      }

      id = R.id.img_plus_to_sell_type1;
      ImageView imgPlusToSellType1 = ViewBindings.findChildViewById(rootView, id);
      if (imgPlusToSellType1 == null) {
        break missingId;
      }

      id = R.id.img_plus_to_sell_type2;
      ImageView imgPlusToSellType2 = ViewBindings.findChildViewById(rootView, id);
      if (imgPlusToSellType2 == null) {
        break missingId;
      }

      id = R.id.img_plus_to_sell_type3;
      ImageView imgPlusToSellType3 = ViewBindings.findChildViewById(rootView, id);
      if (imgPlusToSellType3 == null) {
        break missingId;
      }

      id = R.id.layout_catalog;
      LinearLayout layoutCatalog = ViewBindings.findChildViewById(rootView, id);
      if (layoutCatalog == null) {
        break missingId;
      }

      id = R.id.layout_collection;
      LinearLayout layoutCollection = ViewBindings.findChildViewById(rootView, id);
      if (layoutCollection == null) {
        break missingId;
      }

      id = R.id.layout_collection_type1;
      LinearLayout layoutCollectionType1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutCollectionType1 == null) {
        break missingId;
      }

      id = R.id.layout_collection_type2;
      LinearLayout layoutCollectionType2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutCollectionType2 == null) {
        break missingId;
      }

      id = R.id.layout_collection_type3;
      LinearLayout layoutCollectionType3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutCollectionType3 == null) {
        break missingId;
      }

      id = R.id.layout_images;
      LinearLayout layoutImages = ViewBindings.findChildViewById(rootView, id);
      if (layoutImages == null) {
        break missingId;
      }

      id = R.id.layout_to_buy;
      LinearLayout layoutToBuy = ViewBindings.findChildViewById(rootView, id);
      if (layoutToBuy == null) {
        break missingId;
      }

      id = R.id.layout_to_buy_type1;
      LinearLayout layoutToBuyType1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutToBuyType1 == null) {
        break missingId;
      }

      id = R.id.layout_to_buy_type2;
      LinearLayout layoutToBuyType2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutToBuyType2 == null) {
        break missingId;
      }

      id = R.id.layout_to_buy_type3;
      LinearLayout layoutToBuyType3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutToBuyType3 == null) {
        break missingId;
      }

      id = R.id.layout_to_exchange;
      LinearLayout layoutToExchange = ViewBindings.findChildViewById(rootView, id);
      if (layoutToExchange == null) {
        break missingId;
      }

      id = R.id.layout_to_exchange_type1;
      LinearLayout layoutToExchangeType1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutToExchangeType1 == null) {
        break missingId;
      }

      id = R.id.layout_to_exchange_type2;
      LinearLayout layoutToExchangeType2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutToExchangeType2 == null) {
        break missingId;
      }

      id = R.id.layout_to_exchange_type3;
      LinearLayout layoutToExchangeType3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutToExchangeType3 == null) {
        break missingId;
      }

      id = R.id.layout_to_sell;
      LinearLayout layoutToSell = ViewBindings.findChildViewById(rootView, id);
      if (layoutToSell == null) {
        break missingId;
      }

      id = R.id.layout_to_sell_type1;
      LinearLayout layoutToSellType1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutToSellType1 == null) {
        break missingId;
      }

      id = R.id.layout_to_sell_type2;
      LinearLayout layoutToSellType2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutToSellType2 == null) {
        break missingId;
      }

      id = R.id.layout_to_sell_type3;
      LinearLayout layoutToSellType3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutToSellType3 == null) {
        break missingId;
      }

      // Lookups for the three LinearLayouts with lowercase linearlayout or manage prefixes come
      // last among the containers, again by text order of their names, not by their nesting in the
      // layout.
      id = R.id.linearlayout_all_notes;
      LinearLayout linearlayoutAllNotes = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutAllNotes == null) {
        break missingId;
      }

      id = R.id.linearlayout_toolbar_picture;
      LinearLayout linearlayoutToolbarPicture = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutToolbarPicture == null) {
        break missingId;
      }

      id = R.id.manage_collection_linearlayout;
      LinearLayout manageCollectionLinearlayout = ViewBindings.findChildViewById(rootView, id);
      if (manageCollectionLinearlayout == null) {
        break missingId;
      }

      // Optional view, may be absent from some layout variants.
      ScrollView scrollviewLeftMenus = ViewBindings.findChildViewById(rootView,
          R.id.scrollview_left_menus);

      // id was last set to manage_collection_linearlayout, and the optional lookup just above
      // leaves it unchanged; that is harmless only because the optional lookup never breaks, and
      // this line overwrites id before the next check.
      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.textView17;
      TextView textView17 = ViewBindings.findChildViewById(rootView, id);
      if (textView17 == null) {
        break missingId;
      }

      id = R.id.textView18;
      TextView textView18 = ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      id = R.id.textView19;
      TextView textView19 = ViewBindings.findChildViewById(rootView, id);
      if (textView19 == null) {
        break missingId;
      }

      id = R.id.textView20;
      TextView textView20 = ViewBindings.findChildViewById(rootView, id);
      if (textView20 == null) {
        break missingId;
      }

      id = R.id.textView21;
      TextView textView21 = ViewBindings.findChildViewById(rootView, id);
      if (textView21 == null) {
        break missingId;
      }

      id = R.id.textView22;
      TextView textView22 = ViewBindings.findChildViewById(rootView, id);
      if (textView22 == null) {
        break missingId;
      }

      id = R.id.textView23;
      TextView textView23 = ViewBindings.findChildViewById(rootView, id);
      if (textView23 == null) {
        break missingId;
      }

      // Checked after textView23 because of the text order of the names; if textView4 and
      // textView23 are both missing, the message names textView23.
      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      // From here the tv lookups follow the same order as the fields: all tvNb ids, then tvNote,
      // tvObject, tvPrice, tvTitle and finally tvUnit.
      id = R.id.tv_nb_collection;
      TextView tvNbCollection = ViewBindings.findChildViewById(rootView, id);
      if (tvNbCollection == null) {
        break missingId;
      }

      id = R.id.tv_nb_collection_type1;
      TextView tvNbCollectionType1 = ViewBindings.findChildViewById(rootView, id);
      if (tvNbCollectionType1 == null) {
        break missingId;
      }

      id = R.id.tv_nb_collection_type2;
      TextView tvNbCollectionType2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNbCollectionType2 == null) {
        break missingId;
      }

      id = R.id.tv_nb_collection_type3;
      TextView tvNbCollectionType3 = ViewBindings.findChildViewById(rootView, id);
      if (tvNbCollectionType3 == null) {
        break missingId;
      }

      id = R.id.tv_nb_to_buy;
      TextView tvNbToBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvNbToBuy == null) {
        break missingId;
      }

      id = R.id.tv_nb_to_buy_type1;
      TextView tvNbToBuyType1 = ViewBindings.findChildViewById(rootView, id);
      if (tvNbToBuyType1 == null) {
        break missingId;
      }

      id = R.id.tv_nb_to_buy_type2;
      TextView tvNbToBuyType2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNbToBuyType2 == null) {
        break missingId;
      }

      id = R.id.tv_nb_to_buy_type3;
      TextView tvNbToBuyType3 = ViewBindings.findChildViewById(rootView, id);
      if (tvNbToBuyType3 == null) {
        break missingId;
      }

      id = R.id.tv_nb_to_exchange;
      TextView tvNbToExchange = ViewBindings.findChildViewById(rootView, id);
      if (tvNbToExchange == null) {
        break missingId;
      }

      id = R.id.tv_nb_to_exchange_type1;
      TextView tvNbToExchangeType1 = ViewBindings.findChildViewById(rootView, id);
      if (tvNbToExchangeType1 == null) {
        break missingId;
      }

      id = R.id.tv_nb_to_exchange_type2;
      TextView tvNbToExchangeType2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNbToExchangeType2 == null) {
        break missingId;
      }

      id = R.id.tv_nb_to_exchange_type3;
      TextView tvNbToExchangeType3 = ViewBindings.findChildViewById(rootView, id);
      if (tvNbToExchangeType3 == null) {
        break missingId;
      }

      id = R.id.tv_nb_to_sell;
      TextView tvNbToSell = ViewBindings.findChildViewById(rootView, id);
      if (tvNbToSell == null) {
        break missingId;
      }

      id = R.id.tv_nb_to_sell_type1;
      TextView tvNbToSellType1 = ViewBindings.findChildViewById(rootView, id);
      if (tvNbToSellType1 == null) {
        break missingId;
      }

      id = R.id.tv_nb_to_sell_type2;
      TextView tvNbToSellType2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNbToSellType2 == null) {
        break missingId;
      }

      id = R.id.tv_nb_to_sell_type3;
      TextView tvNbToSellType3 = ViewBindings.findChildViewById(rootView, id);
      if (tvNbToSellType3 == null) {
        break missingId;
      }

      id = R.id.tv_note_catalog;
      TextView tvNoteCatalog = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteCatalog == null) {
        break missingId;
      }

      id = R.id.tv_note_collection;
      TextView tvNoteCollection = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteCollection == null) {
        break missingId;
      }

      id = R.id.tv_note_to_buy;
      TextView tvNoteToBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteToBuy == null) {
        break missingId;
      }

      id = R.id.tv_note_to_exchange;
      TextView tvNoteToExchange = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteToExchange == null) {
        break missingId;
      }

      id = R.id.tv_note_to_sell;
      TextView tvNoteToSell = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteToSell == null) {
        break missingId;
      }

      id = R.id.tv_object_description;
      TextView tvObjectDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvObjectDescription == null) {
        break missingId;
      }

      // Each failed lookup past this point still leaves all earlier views found but unused;
      // nothing is kept from a failed bind, so a retry starts the whole sequence again.
      id = R.id.tv_object_name;
      TextView tvObjectName = ViewBindings.findChildViewById(rootView, id);
      if (tvObjectName == null) {
        break missingId;
      }

      id = R.id.tv_price_collection;
      TextView tvPriceCollection = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceCollection == null) {
        break missingId;
      }

      id = R.id.tv_price_to_buy;
      TextView tvPriceToBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceToBuy == null) {
        break missingId;
      }

      id = R.id.tv_price_to_sell;
      TextView tvPriceToSell = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceToSell == null) {
        break missingId;
      }

      id = R.id.tv_title_catalog;
      TextView tvTitleCatalog = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCatalog == null) {
        break missingId;
      }

      id = R.id.tv_title_collection;
      TextView tvTitleCollection = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCollection == null) {
        break missingId;
      }

      id = R.id.tv_title_collection_type1;
      TextView tvTitleCollectionType1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCollectionType1 == null) {
        break missingId;
      }

      id = R.id.tv_title_collection_type2;
      TextView tvTitleCollectionType2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCollectionType2 == null) {
        break missingId;
      }

      id = R.id.tv_title_collection_type3;
      TextView tvTitleCollectionType3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCollectionType3 == null) {
        break missingId;
      }

      id = R.id.tv_title_to_buy;
      TextView tvTitleToBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleToBuy == null) {
        break missingId;
      }

      id = R.id.tv_title_to_buy_type1;
      TextView tvTitleToBuyType1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleToBuyType1 == null) {
        break missingId;
      }

      id = R.id.tv_title_to_buy_type2;
      TextView tvTitleToBuyType2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleToBuyType2 == null) {
        break missingId;
      }

      id = R.id.tv_title_to_buy_type3;
      TextView tvTitleToBuyType3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleToBuyType3 == null) {
        break missingId;
      }

      id = R.id.tv_title_to_exchange;
      TextView tvTitleToExchange = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleToExchange == null) {
        break missingId;
      }

      id = R.id.tv_title_to_exchange_type1;
      TextView tvTitleToExchangeType1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleToExchangeType1 == null) {
        break missingId;
      }

      id = R.id.tv_title_to_exchange_type2;
      TextView tvTitleToExchangeType2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleToExchangeType2 == null) {
        break missingId;
      }

      id = R.id.tv_title_to_exchange_type3;
      TextView tvTitleToExchangeType3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleToExchangeType3 == null) {
        break missingId;
      }

      id = R.id.tv_title_to_sell;
      TextView tvTitleToSell = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleToSell == null) {
        break missingId;
      }

      id = R.id.tv_title_to_sell_type1;
      TextView tvTitleToSellType1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleToSellType1 == null) {
        break missingId;
      }

      id = R.id.tv_title_to_sell_type2;
      TextView tvTitleToSellType2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleToSellType2 == null) {
        break missingId;
      }

      id = R.id.tv_title_to_sell_type3;
      TextView tvTitleToSellType3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleToSellType3 == null) {
        break missingId;
      }

      id = R.id.tv_unit_collection;
      TextView tvUnitCollection = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitCollection == null) {
        break missingId;
      }

      id = R.id.tv_unit_to_buy;
      TextView tvUnitToBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitToBuy == null) {
        break missingId;
      }

      // Last required lookup; if it succeeds, every NonNull field has a value and control falls
      // through to the constructor call.
      id = R.id.tv_unit_to_sell;
      TextView tvUnitToSell = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitToSell == null) {
        break missingId;
      }

      // The argument list must match the constructor's parameter order exactly, since the compiler
      // checks only the types. The cast of rootView happens here, after every lookup, so a root of
      // the wrong class that still contains all required ids fails only at this point with
      // ClassCastException.
      return new ObjectRowBinding((LinearLayout) rootView, ScrollView1, allParamsLinearlayout,
          edtNoteCatalog, edtNoteCollection, edtNoteToBuy, edtNoteToExchange, edtNoteToSell,
          edtPriceCollection, edtPriceToBuy, edtPriceToSell, horizontalLayoutImages,
          imageViewPictureFromCamera, imageViewPictureFromPickit, imageViewPopup,
          imgMinusCollectionType1, imgMinusCollectionType2, imgMinusCollectionType3,
          imgMinusToBuyType1, imgMinusToBuyType2, imgMinusToBuyType3, imgMinusToExchangeType1,
          imgMinusToExchangeType2, imgMinusToExchangeType3, imgMinusToSellType1,
          imgMinusToSellType2, imgMinusToSellType3, imgNbPictures, imgPlusCollectionType1,
          imgPlusCollectionType2, imgPlusCollectionType3, imgPlusToBuyType1, imgPlusToBuyType2,
          imgPlusToBuyType3, imgPlusToExchangeType1, imgPlusToExchangeType2, imgPlusToExchangeType3,
          imgPlusToSellType1, imgPlusToSellType2, imgPlusToSellType3, layoutCatalog, layoutCollection,
          layoutCollectionType1, layoutCollectionType2, layoutCollectionType3, layoutImages,
          layoutToBuy, layoutToBuyType1, layoutToBuyType2, layoutToBuyType3, layoutToExchange,
          layoutToExchangeType1, layoutToExchangeType2, layoutToExchangeType3, layoutToSell,
          layoutToSellType1, layoutToSellType2, layoutToSellType3, linearlayoutAllNotes,
          linearlayoutToolbarPicture, manageCollectionLinearlayout, scrollviewLeftMenus,
          textView10, textView11, textView12, textView13, textView14, textView15, textView16,
          textView17, textView18, textView19, textView20, textView21, textView22, textView23,
          textView4, textView5, textView6, textView7, textView8, textView9, tvNbCollection,
          tvNbCollectionType1, tvNbCollectionType2, tvNbCollectionType3, tvNbToBuy, tvNbToBuyType1,
          tvNbToBuyType2, tvNbToBuyType3, tvNbToExchange, tvNbToExchangeType1, tvNbToExchangeType2,
          tvNbToExchangeType3, tvNbToSell, tvNbToSellType1, tvNbToSellType2, tvNbToSellType3,
          tvNoteCatalog, tvNoteCollection, tvNoteToBuy, tvNoteToExchange, tvNoteToSell,
          tvObjectDescription, tvObjectName, tvPriceCollection, tvPriceToBuy, tvPriceToSell,
          tvTitleCatalog, tvTitleCollection, tvTitleCollectionType1, tvTitleCollectionType2,
          tvTitleCollectionType3, tvTitleToBuy, tvTitleToBuyType1, tvTitleToBuyType2,
          tvTitleToBuyType3, tvTitleToExchange, tvTitleToExchangeType1, tvTitleToExchangeType2,
          tvTitleToExchangeType3, tvTitleToSell, tvTitleToSellType1, tvTitleToSellType2,
          tvTitleToSellType3, tvUnitCollection, tvUnitToBuy, tvUnitToSell);
    }
    // Reached only through a break, with id still holding the failed view's id. getResourceName
    // turns it into the full package:type/entry form, for example
    // "com.calmenia.mbc:id/tv_unit_to_sell", so the message names the view rather than a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind and both inflate overloads get no
    // compile-time prompt to handle it. If getResourceName cannot resolve id it throws
    // Resources.NotFoundException itself, and that exception would surface instead of this one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
