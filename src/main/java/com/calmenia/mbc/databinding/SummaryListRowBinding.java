/*
 * Wraps one summary_list_row view tree and keeps a final, typed reference to each child the code
 * needs, so callers can fill the row without further id lookups. A caller either calls inflate,
 * which builds the tree from the layout and passes its root to bind, or calls bind directly on a
 * tree that already exists. bind checks every required id in a fixed order. It then either returns
 * a fully populated binding or throws, naming the first id it could not find. Once built, the
 * object holds nothing but these view references and never changes.
 */
package com.calmenia.mbc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmenia.mbc.R;

public final class SummaryListRowBinding implements ViewBinding {
  /**
   * The LinearLayout returned by getRoot. bind casts the root it is given to this type before any
   * lookup, so a root of another class fails at once with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, because bind gets both by casting the root it was given
   * rather than by looking up an id.
   */
  @NonNull
  public final LinearLayout LinearLayout1;

  @NonNull
  public final ImageView imgCatalog;

  /**
   * These containers are found by id below the root. Unlike LinearLayout1, each one must exist as
   * a descendant or bind throws.
   */
  @NonNull
  public final LinearLayout linearlayoutCatalog;

  @NonNull
  public final LinearLayout linearlayoutCollection;

  @NonNull
  public final LinearLayout linearlayoutMain;

  @NonNull
  public final LinearLayout linearlayoutToBuy;

  @NonNull
  public final LinearLayout linearlayoutToExchange;

  @NonNull
  public final LinearLayout linearlayoutToSold;

  /**
   * The only buying-price field, and it belongs to the Collection suffix alone.
   */
  @NonNull
  public final TextView tvBuyingPriceCollection;

  @NonNull
  public final TextView tvCatalogName;

  /**
   * The nbprice fields form a grid of four numbered types by four suffixes (Collection, ToBuy,
   * ToExchange, ToSold), sixteen TextViews in all, each bound from its own id.
   */
  @NonNull
  public final TextView tvNbpriceType1Collection;

  @NonNull
  public final TextView tvNbpriceType1ToBuy;

  @NonNull
  public final TextView tvNbpriceType1ToExchange;

  @NonNull
  public final TextView tvNbpriceType1ToSold;

  @NonNull
  public final TextView tvNbpriceType2Collection;

  @NonNull
  public final TextView tvNbpriceType2ToBuy;

  @NonNull
  public final TextView tvNbpriceType2ToExchange;

  @NonNull
  public final TextView tvNbpriceType2ToSold;

  @NonNull
  public final TextView tvNbpriceType3Collection;

  @NonNull
  public final TextView tvNbpriceType3ToBuy;

  @NonNull
  public final TextView tvNbpriceType3ToExchange;

  @NonNull
  public final TextView tvNbpriceType3ToSold;

  @NonNull
  public final TextView tvNbpriceType4Collection;

  @NonNull
  public final TextView tvNbpriceType4ToBuy;

  @NonNull
  public final TextView tvNbpriceType4ToExchange;

  @NonNull
  public final TextView tvNbpriceType4ToSold;

  /**
   * One nbref TextView for each of the four suffixes plus one for the catalog, five in all.
   */
  @NonNull
  public final TextView tvNbrefCatalog;

  @NonNull
  public final TextView tvNbrefCollection;

  @NonNull
  public final TextView tvNbrefToBuy;

  @NonNull
  public final TextView tvNbrefToExchange;

  @NonNull
  public final TextView tvNbrefToSold;

  /**
   * The catalog has four price fields, one per numbered type, in place of the nbprice set the
   * other suffixes use.
   */
  @NonNull
  public final TextView tvPriceType1Catalog;

  @NonNull
  public final TextView tvPriceType2Catalog;

  @NonNull
  public final TextView tvPriceType3Catalog;

  @NonNull
  public final TextView tvPriceType4Catalog;

  /**
   * Five title TextViews, one for the catalog and one for each of the four suffixes used above.
   */
  @NonNull
  public final TextView tvTitleCatalog;

  @NonNull
  public final TextView tvTitleCollection;

  @NonNull
  public final TextView tvTitleToBuy;

  @NonNull
  public final TextView tvTitleToExchange;

  @NonNull
  public final TextView tvTitleToSold;

  private SummaryListRowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayout1, @NonNull ImageView imgCatalog,
      @NonNull LinearLayout linearlayoutCatalog, @NonNull LinearLayout linearlayoutCollection,
      @NonNull LinearLayout linearlayoutMain, @NonNull LinearLayout linearlayoutToBuy,
      @NonNull LinearLayout linearlayoutToExchange, @NonNull LinearLayout linearlayoutToSold,
      @NonNull TextView tvBuyingPriceCollection, @NonNull TextView tvCatalogName,
      @NonNull TextView tvNbpriceType1Collection, @NonNull TextView tvNbpriceType1ToBuy,
      @NonNull TextView tvNbpriceType1ToExchange, @NonNull TextView tvNbpriceType1ToSold,
      @NonNull TextView tvNbpriceType2Collection, @NonNull TextView tvNbpriceType2ToBuy,
      @NonNull TextView tvNbpriceType2ToExchange, @NonNull TextView tvNbpriceType2ToSold,
      @NonNull TextView tvNbpriceType3Collection, @NonNull TextView tvNbpriceType3ToBuy,
      @NonNull TextView tvNbpriceType3ToExchange, @NonNull TextView tvNbpriceType3ToSold,
      @NonNull TextView tvNbpriceType4Collection, @NonNull TextView tvNbpriceType4ToBuy,
      @NonNull TextView tvNbpriceType4ToExchange, @NonNull TextView tvNbpriceType4ToSold,
      @NonNull TextView tvNbrefCatalog, @NonNull TextView tvNbrefCollection,
      @NonNull TextView tvNbrefToBuy, @NonNull TextView tvNbrefToExchange,
      @NonNull TextView tvNbrefToSold, @NonNull TextView tvPriceType1Catalog,
      @NonNull TextView tvPriceType2Catalog, @NonNull TextView tvPriceType3Catalog,
      @NonNull TextView tvPriceType4Catalog, @NonNull TextView tvTitleCatalog,
      @NonNull TextView tvTitleCollection, @NonNull TextView tvTitleToBuy,
      @NonNull TextView tvTitleToExchange, @NonNull TextView tvTitleToSold) {
    // The constructor only assigns and does no checks of its own, relying on bind having verified
    // each view.
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.imgCatalog = imgCatalog;
    this.linearlayoutCatalog = linearlayoutCatalog;
    this.linearlayoutCollection = linearlayoutCollection;
    this.linearlayoutMain = linearlayoutMain;
    this.linearlayoutToBuy = linearlayoutToBuy;
    this.linearlayoutToExchange = linearlayoutToExchange;
    this.linearlayoutToSold = linearlayoutToSold;
    this.tvBuyingPriceCollection = tvBuyingPriceCollection;
    this.tvCatalogName = tvCatalogName;
    this.tvNbpriceType1Collection = tvNbpriceType1Collection;
    this.tvNbpriceType1ToBuy = tvNbpriceType1ToBuy;
    this.tvNbpriceType1ToExchange = tvNbpriceType1ToExchange;
    this.tvNbpriceType1ToSold = tvNbpriceType1ToSold;
    this.tvNbpriceType2Collection = tvNbpriceType2Collection;
    this.tvNbpriceType2ToBuy = tvNbpriceType2ToBuy;
    this.tvNbpriceType2ToExchange = tvNbpriceType2ToExchange;
    this.tvNbpriceType2ToSold = tvNbpriceType2ToSold;
    this.tvNbpriceType3Collection = tvNbpriceType3Collection;
    this.tvNbpriceType3ToBuy = tvNbpriceType3ToBuy;
    this.tvNbpriceType3ToExchange = tvNbpriceType3ToExchange;
    this.tvNbpriceType3ToSold = tvNbpriceType3ToSold;
    this.tvNbpriceType4Collection = tvNbpriceType4Collection;
    this.tvNbpriceType4ToBuy = tvNbpriceType4ToBuy;
    this.tvNbpriceType4ToExchange = tvNbpriceType4ToExchange;
    this.tvNbpriceType4ToSold = tvNbpriceType4ToSold;
    this.tvNbrefCatalog = tvNbrefCatalog;
    this.tvNbrefCollection = tvNbrefCollection;
    this.tvNbrefToBuy = tvNbrefToBuy;
    this.tvNbrefToExchange = tvNbrefToExchange;
    this.tvNbrefToSold = tvNbrefToSold;
    this.tvPriceType1Catalog = tvPriceType1Catalog;
    this.tvPriceType2Catalog = tvPriceType2Catalog;
    this.tvPriceType3Catalog = tvPriceType3Catalog;
    this.tvPriceType4Catalog = tvPriceType4Catalog;
    this.tvTitleCatalog = tvTitleCatalog;
    this.tvTitleCollection = tvTitleCollection;
    this.tvTitleToBuy = tvTitleToBuy;
    this.tvTitleToExchange = tvTitleToExchange;
    this.tvTitleToSold = tvTitleToSold;
  }

  /**
   * Returns the root LinearLayout, which is the view to add to a parent when inflate was not asked
   * to attach it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container; use the
   * three-argument form when the row will sit inside a known ViewGroup.
   */
  @NonNull
  public static SummaryListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates summary_list_row and binds it. Passing attachToParent as true requires a non-null
   * parent, because the code then calls addView on it.
   */
  @NonNull
  public static SummaryListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies fitting layout
    // parameters for the root; when attaching is asked for, it happens on the next line instead.
    View root = inflater.inflate(R.layout.summary_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown after the root
    // has already been added to parent.
    return bind(root);
  }

  /**
   * Accepts any view whose tree matches summary_list_row, whether just inflated or built earlier.
   * The lookups run in the order written, and the first id found missing is the one reported.
   */
  @NonNull
  public static SummaryListRowBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // Each lookup sets id before it searches, so breaking out of this block leaves id holding the
    // view that was not found. The only normal exit from the block is the return inside it.
    missingId: {
      // The root itself serves as both rootView and LinearLayout1, so no lookup is made for it; a
      // root that is not a LinearLayout throws ClassCastException here.
      LinearLayout LinearLayout1 = (LinearLayout) rootView;

      // Example: if imgCatalog and tv_title_to_sold are both absent, the block stops here and the
      // message names the imgCatalog id, because it is checked first.
      id = R.id.imgCatalog;
      ImageView imgCatalog = ViewBindings.findChildViewById(rootView, id);
      if (imgCatalog == null) {
        break missingId;
      }

      id = R.id.linearlayout_catalog;
      LinearLayout linearlayoutCatalog = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutCatalog == null) {
        break missingId;
      }

      id = R.id.linearlayout_collection;
      LinearLayout linearlayoutCollection = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutCollection == null) {
        break missingId;
      }

      id = R.id.linearlayout_main;
      LinearLayout linearlayoutMain = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutMain == null) {
        break missingId;
      }

      id = R.id.linearlayout_to_buy;
      LinearLayout linearlayoutToBuy = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutToBuy == null) {
        break missingId;
      }

      id = R.id.linearlayout_to_exchange;
      LinearLayout linearlayoutToExchange = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutToExchange == null) {
        break missingId;
      }

      id = R.id.linearlayout_to_sold;
      LinearLayout linearlayoutToSold = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutToSold == null) {
        break missingId;
      }

      id = R.id.tv_buying_price_collection;
      TextView tvBuyingPriceCollection = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyingPriceCollection == null) {
        break missingId;
      }

      // This id is spelled tvCatalogName in R, unlike the snake-case ids around it, so the layout
      // must declare exactly that name.
      id = R.id.tvCatalogName;
      TextView tvCatalogName = ViewBindings.findChildViewById(rootView, id);
      if (tvCatalogName == null) {
        break missingId;
      }

      // The sixteen nbprice lookups run type by type, and within each type in Collection, ToBuy,
      // ToExchange, ToSold order; this order decides which id is reported when several are
      // missing.
      id = R.id.tv_nbprice_type1_collection;
      TextView tvNbpriceType1Collection = ViewBindings.findChildViewById(rootView, id);
      if (tvNbpriceType1Collection == null) {
        break missingId;
      }

      id = R.id.tv_nbprice_type1_to_buy;
      TextView tvNbpriceType1ToBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvNbpriceType1ToBuy == null) {
        break missingId;
      }

      id = R.id.tv_nbprice_type1_to_exchange;
      TextView tvNbpriceType1ToExchange = ViewBindings.findChildViewById(rootView, id);
      if (tvNbpriceType1ToExchange == null) {
        break missingId;
      }

      id = R.id.tv_nbprice_type1_to_sold;
      TextView tvNbpriceType1ToSold = ViewBindings.findChildViewById(rootView, id);
      if (tvNbpriceType1ToSold == null) {
        break missingId;
      }

      id = R.id.tv_nbprice_type2_collection;
      TextView tvNbpriceType2Collection = ViewBindings.findChildViewById(rootView, id);
      if (tvNbpriceType2Collection == null) {
        break missingId;
      }

      id = R.id.tv_nbprice_type2_to_buy;
      TextView tvNbpriceType2ToBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvNbpriceType2ToBuy == null) {
        break missingId;
      }

      id = R.id.tv_nbprice_type2_to_exchange;
      TextView tvNbpriceType2ToExchange = ViewBindings.findChildViewById(rootView, id);
      if (tvNbpriceType2ToExchange == null) {
        break missingId;
      }

      id = R.id.tv_nbprice_type2_to_sold;
      TextView tvNbpriceType2ToSold = ViewBindings.findChildViewById(rootView, id);
      if (tvNbpriceType2ToSold == null) {
        break missingId;
      }

      id = R.id.tv_nbprice_type3_collection;
      TextView tvNbpriceType3Collection = ViewBindings.findChildViewById(rootView, id);
      if (tvNbpriceType3Collection == null) {
        break missingId;
      }

      id = R.id.tv_nbprice_type3_to_buy;
      TextView tvNbpriceType3ToBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvNbpriceType3ToBuy == null) {
        break missingId;
      }

      id = R.id.tv_nbprice_type3_to_exchange;
      TextView tvNbpriceType3ToExchange = ViewBindings.findChildViewById(rootView, id);
      if (tvNbpriceType3ToExchange == null) {
        break missingId;
      }

      id = R.id.tv_nbprice_type3_to_sold;
      TextView tvNbpriceType3ToSold = ViewBindings.findChildViewById(rootView, id);
      if (tvNbpriceType3ToSold == null) {
        break missingId;
      }

      id = R.id.tv_nbprice_type4_collection;
      TextView tvNbpriceType4Collection = ViewBindings.findChildViewById(rootView, id);
      if (tvNbpriceType4Collection == null) {
        break missingId;
      }

      id = R.id.tv_nbprice_type4_to_buy;
      TextView tvNbpriceType4ToBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvNbpriceType4ToBuy == null) {
        break missingId;
      }

      id = R.id.tv_nbprice_type4_to_exchange;
      TextView tvNbpriceType4ToExchange = ViewBindings.findChildViewById(rootView, id);
      if (tvNbpriceType4ToExchange == null) {
        break missingId;
      }

      id = R.id.tv_nbprice_type4_to_sold;
      TextView tvNbpriceType4ToSold = ViewBindings.findChildViewById(rootView, id);
      if (tvNbpriceType4ToSold == null) {
        break missingId;
      }

      id = R.id.tv_nbref_catalog;
      TextView tvNbrefCatalog = ViewBindings.findChildViewById(rootView, id);
      if (tvNbrefCatalog == null) {
        break missingId;
      }

      id = R.id.tv_nbref_collection;
      TextView tvNbrefCollection = ViewBindings.findChildViewById(rootView, id);
      if (tvNbrefCollection == null) {
        break missingId;
      }

      id = R.id.tv_nbref_to_buy;
      TextView tvNbrefToBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvNbrefToBuy == null) {
        break missingId;
      }

      id = R.id.tv_nbref_to_exchange;
      TextView tvNbrefToExchange = ViewBindings.findChildViewById(rootView, id);
      if (tvNbrefToExchange == null) {
        break missingId;
      }

      id = R.id.tv_nbref_to_sold;
      TextView tvNbrefToSold = ViewBindings.findChildViewById(rootView, id);
      if (tvNbrefToSold == null) {
        break missingId;
      }

      id = R.id.tv_price_type1_catalog;
      TextView tvPriceType1Catalog = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceType1Catalog == null) {
        break missingId;
      }

      id = R.id.tv_price_type2_catalog;
      TextView tvPriceType2Catalog = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceType2Catalog == null) {
        break missingId;
      }

      id = R.id.tv_price_type3_catalog;
      TextView tvPriceType3Catalog = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceType3Catalog == null) {
        break missingId;
      }

      id = R.id.tv_price_type4_catalog;
      TextView tvPriceType4Catalog = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceType4Catalog == null) {
        break missingId;
      }

      // The title views are checked last, so a missing title is reported only when every earlier
      // id was found.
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

      id = R.id.tv_title_to_buy;
      TextView tvTitleToBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleToBuy == null) {
        break missingId;
      }

      id = R.id.tv_title_to_exchange;
      TextView tvTitleToExchange = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleToExchange == null) {
        break missingId;
      }

      id = R.id.tv_title_to_sold;
      TextView tvTitleToSold = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleToSold == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The root is cast again for the
      // constructor's first argument, which gives the same object as LinearLayout1.
      return new SummaryListRowBinding((LinearLayout) rootView, LinearLayout1, imgCatalog,
          linearlayoutCatalog, linearlayoutCollection, linearlayoutMain, linearlayoutToBuy,
          linearlayoutToExchange, linearlayoutToSold, tvBuyingPriceCollection, tvCatalogName,
          tvNbpriceType1Collection, tvNbpriceType1ToBuy, tvNbpriceType1ToExchange,
          tvNbpriceType1ToSold, tvNbpriceType2Collection, tvNbpriceType2ToBuy,
          tvNbpriceType2ToExchange, tvNbpriceType2ToSold, tvNbpriceType3Collection,
          tvNbpriceType3ToBuy, tvNbpriceType3ToExchange, tvNbpriceType3ToSold,
          tvNbpriceType4Collection, tvNbpriceType4ToBuy, tvNbpriceType4ToExchange,
          tvNbpriceType4ToSold, tvNbrefCatalog, tvNbrefCollection, tvNbrefToBuy, tvNbrefToExchange,
          tvNbrefToSold, tvPriceType1Catalog, tvPriceType2Catalog, tvPriceType3Catalog,
          tvPriceType4Catalog, tvTitleCatalog, tvTitleCollection, tvTitleToBuy, tvTitleToExchange,
          tvTitleToSold);
    }
    // Turns the numeric id left in id into its full resource name, so the message shows a readable
    // name instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // This is a NullPointerException rather than a checked exception, so callers need not declare
    // it; it signals a layout that lacks a view this class requires.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
