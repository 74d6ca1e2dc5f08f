/*
 * Renders one summary row per SynthesisBean: a catalog header with icon, reference count and up to
 * four priced types, followed by four sections (collection, to_buy, to_sold, to_exchange) that
 * each show a reference count and per-type count and value lines. newView builds a ViewHolder once
 * per created row and stores it as the view's tag, and bindView reads that tag back and fills the
 * cached views. Labels and units come from the static Session arrays of price names and units,
 * read by index 0 to 3, which bindView may reload for each row from the bean's catalog reference.
 * A section disappears entirely when its mode string resource is empty, and each individual line
 * is shown or hidden from the bean's numbers.
 */
package com.calmenia.mbc.gui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calmenia.mbc.R;
import com.calmenia.mbc.data.SynthesisBean;
import com.calmenia.mbc.gui.Session;
import com.calmenia.mbc.utils.Utils;

import java.io.File;
import java.text.DecimalFormat;
import java.text.MessageFormat;

/**
 * Binds SynthesisBean items into rows. bindView casts the view's tag to ViewHolder, so every view
 * it receives must have been created by newView below.
 */
public class SynthesisAdapter extends ArrayObjectAdapter<SynthesisBean> {

	/**
	 * Hands the row layout to the base adapter. Every id looked up in newView must exist in
	 * summary_list_row, otherwise findViewById returns null and the first setText or setVisibility
	 * in bindView throws.
	 */
	public SynthesisAdapter(Context context) {
		super(context, R.layout.summary_list_row);
	}

	@Override
	protected View newView(Context context, ViewGroup viewGroup, int position) {
		// The base class supplies the row view. The lookups below run once per created row, not
		// once per bind, so bindView can reuse the found children.
		View view = super.newView(context, viewGroup, position);
		final ViewHolder holder = new ViewHolder();
		// Catalog header views: the icon, the catalog name and the reference-count title.
		holder.imgCatalog 					= view.findViewById(R.id.imgCatalog);
		holder.tvCatalogName 				= view.findViewById(R.id.tvCatalogName);
		holder.tv_nbref_catalog 			= view.findViewById(R.id.tv_nbref_catalog);
		
		// The four catalog price lines, one for each price type. Type N maps to
		// Session.arrays_prices_names[N-1] and arrays_prices_units[N-1] in bindView.
		holder.tv_price_type1_catalog		= view.findViewById(R.id.tv_price_type1_catalog);
		holder.tv_price_type2_catalog		= view.findViewById(R.id.tv_price_type2_catalog);
		holder.tv_price_type3_catalog		= view.findViewById(R.id.tv_price_type3_catalog);
		holder.tv_price_type4_catalog		= view.findViewById(R.id.tv_price_type4_catalog);

		// Collection section: the reference count, four per-type lines and a buying-price line
		// that only this section has.
		holder.tv_nbref_collection			= view.findViewById(R.id.tv_nbref_collection);
		holder.tv_nbprice_type1_collection	= view.findViewById(R.id.tv_nbprice_type1_collection);
		holder.tv_nbprice_type2_collection	= view.findViewById(R.id.tv_nbprice_type2_collection);
		holder.tv_nbprice_type3_collection	= view.findViewById(R.id.tv_nbprice_type3_collection);
		holder.tv_nbprice_type4_collection	= view.findViewById(R.id.tv_nbprice_type4_collection);
		holder.tv_buying_price_collection 	= view.findViewById(R.id.tv_buying_price_collection);

		// The to_buy, to_sold and to_exchange sections share the collection layout shape but have
		// no buying-price line.
		holder.tv_nbref_to_buy				= view.findViewById(R.id.tv_nbref_to_buy);
		holder.tv_nbprice_type1_to_buy		= view.findViewById(R.id.tv_nbprice_type1_to_buy);
		holder.tv_nbprice_type2_to_buy		= view.findViewById(R.id.tv_nbprice_type2_to_buy);
		holder.tv_nbprice_type3_to_buy		= view.findViewById(R.id.tv_nbprice_type3_to_buy);
		holder.tv_nbprice_type4_to_buy		= view.findViewById(R.id.tv_nbprice_type4_to_buy);
		
		holder.tv_nbref_to_sold				= view.findViewById(R.id.tv_nbref_to_sold);
		holder.tv_nbprice_type1_to_sold		= view.findViewById(R.id.tv_nbprice_type1_to_sold);
		holder.tv_nbprice_type2_to_sold		= view.findViewById(R.id.tv_nbprice_type2_to_sold);
		holder.tv_nbprice_type3_to_sold		= view.findViewById(R.id.tv_nbprice_type3_to_sold);
		holder.tv_nbprice_type4_to_sold		= view.findViewById(R.id.tv_nbprice_type4_to_sold);
		
		holder.tv_nbref_to_exchange			= view.findViewById(R.id.tv_nbref_to_exchange);
		holder.tv_nbprice_type1_to_exchange	= view.findViewById(R.id.tv_nbprice_type1_to_exchange);
		holder.tv_nbprice_type2_to_exchange	= view.findViewById(R.id.tv_nbprice_type2_to_exchange);
		holder.tv_nbprice_type3_to_exchange	= view.findViewById(R.id.tv_nbprice_type3_to_exchange);
		holder.tv_nbprice_type4_to_exchange	= view.findViewById(R.id.tv_nbprice_type4_to_exchange);

		// Section containers, so a whole section can be hidden with a single setVisibility call.
		holder.linearlayout_catalog 		= view.findViewById(R.id.linearlayout_catalog);
		holder.linearlayout_collection 		= view.findViewById(R.id.linearlayout_collection);
		holder.linearlayout_to_buy			= view.findViewById(R.id.linearlayout_to_buy);
		holder.linearlayout_to_sold			= view.findViewById(R.id.linearlayout_to_sold);
		holder.linearlayout_to_exchange		= view.findViewById(R.id.linearlayout_to_exchange);
		
		// bindView depends on this tag being the holder. Setting a different tag on the row
		// elsewhere would make its cast fail with ClassCastException.
		view.setTag(holder);
		return view;
	}

	@Override
	protected void bindView(View view, Context context, SynthesisBean synthesisBean, int position) {
		// The base binding runs first, then every field of the cached holder is refilled for this
		// bean.
		super.bindView(view, context, synthesisBean, position);
		final ViewHolder holder = (ViewHolder) view.getTag();

		// When the has_edit_param_names resource is exactly "yes", the Session price names and
		// units are reloaded from this bean's catalog reference before any of them is read below.
		// Without this, a row would use whatever arrays were loaded last, for example by the
		// previous row.
		if(Session.getAppContext().getString(R.string.has_edit_param_names).equals("yes")) {
			Session.initArraysByString(synthesisBean.sCatalogReference);
		}
		
		
		// The name is set unconditionally, so a recycled row never keeps the previous catalog's
		// name.
		holder.tvCatalogName.setText(synthesisBean.sCatalogName);
		// icon_filename must be non-null, or length() throws. An empty name selects the default
		// catalog drawable.
		if(synthesisBean.icon_filename.length()>0) {
			String icon_filename = synthesisBean.icon_filename;
			// The icon is looked up as <current picture folder>/<catalog icons
			// folder>/<icon_filename>.
			File currentupload = new File(Session.getCurrentPictureFolder() + "/" + context.getString(R.string.folder_catalog_icons));
			File icon = new File(currentupload ,icon_filename);
			// The file is decoded through Utils.decodeSampledBitmapFromFile with an 80 by 80
			// target. A name that points to a missing file falls back to the default drawable,
			// just as an empty name does.
			if(icon.exists()) {
				holder.imgCatalog.setImageBitmap(Utils.decodeSampledBitmapFromFile(icon.getPath(), 80, 80));
			}
			else {
				// Each branch sets an image, so a reused row never shows the icon of the item it
				// displayed before.
				holder.imgCatalog.setImageDrawable(Utils.getDrawable(context, R.drawable.catalog));
			}
		}
		else {
			holder.imgCatalog.setImageDrawable(Utils.getDrawable(context, R.drawable.catalog));
		}
		// sprice is rebuilt before each line that shows it, so its value never carries over from
		// one line to the next.
		String sprice;
		// df keeps two decimals with grouping, so 45.5 becomes "45.50". df2 drops decimals with
		// DecimalFormat's default half-even rounding, so 1234.7 becomes "1,235". Separators follow
		// the default locale.
		DecimalFormat df = new DecimalFormat("###,###,##0.00");
		DecimalFormat df2 = new DecimalFormat("###,###");

		// The count is filled into the placeholder of the synthesis_title_nb_ref pattern. The same
		// pattern is reused for the count title of every section.
		String titre = MessageFormat.format(context.getString(R.string.synthesis_title_nb_ref), synthesisBean.nbRefObjCatalog);
		
		// The catalog header is always made visible. All four price lines are hidden first and
		// re-shown only when their condition holds, so a recycled row cannot keep a line from an
		// earlier bean.
		holder.linearlayout_catalog.setVisibility(View.VISIBLE);
		holder.tv_nbref_catalog.setText(titre);
		holder.tv_price_type1_catalog.setVisibility(View.GONE);
		holder.tv_price_type2_catalog.setVisibility(View.GONE);
		holder.tv_price_type3_catalog.setVisibility(View.GONE);
		holder.tv_price_type4_catalog.setVisibility(View.GONE);

		// A catalog price line appears only when its type has a non-empty name and a positive
		// price. Prices under 100 keep two decimals and larger ones are rounded, so 45.5 gives
		// "Name (45.50 unit)" and 250.0 gives "Name (250 unit)". Both Session arrays must hold at
		// least four entries.
		if(Session.arrays_prices_names[0].length()>0 && synthesisBean.fPriceCatalogType1>0) {
			if(synthesisBean.fPriceCatalogType1 < 100)
				sprice = Session.arrays_prices_names[0] + " (" + df.format(synthesisBean.fPriceCatalogType1) + " " + Session.arrays_prices_units[0] + ")";
			else
				sprice = Session.arrays_prices_names[0] + " (" + df2.format(synthesisBean.fPriceCatalogType1) + " " + Session.arrays_prices_units[0] + ")";
			holder.tv_price_type1_catalog.setText(sprice);
			holder.tv_price_type1_catalog.setVisibility(View.VISIBLE);
		}
		// Same rule for type 2, using index 1 of the names and units.
		if(Session.arrays_prices_names[1].length()>0 && synthesisBean.fPriceCatalogType2>0) {
			if(synthesisBean.fPriceCatalogType2 < 100)
				sprice = Session.arrays_prices_names[1] + " (" + df.format(synthesisBean.fPriceCatalogType2) + " " + Session.arrays_prices_units[1] + ")";
			else
				sprice = Session.arrays_prices_names[1] + " (" + df2.format(synthesisBean.fPriceCatalogType2) + " " + Session.arrays_prices_units[1] + ")";
			holder.tv_price_type2_catalog.setText(sprice);
			holder.tv_price_type2_catalog.setVisibility(View.VISIBLE);
		}
		// Same rule for type 3, using index 2.
		if(Session.arrays_prices_names[2].length()>0 && synthesisBean.fPriceCatalogType3>0) {
			if(synthesisBean.fPriceCatalogType3 < 100)
				sprice = Session.arrays_prices_names[2] + " (" + df.format(synthesisBean.fPriceCatalogType3) + " " + Session.arrays_prices_units[2] + ")";
			else
				sprice = Session.arrays_prices_names[2] + " (" + df2.format(synthesisBean.fPriceCatalogType3) + " " + Session.arrays_prices_units[2] + ")";
			holder.tv_price_type3_catalog.setText(sprice);
			holder.tv_price_type3_catalog.setVisibility(View.VISIBLE);
		}
		// Same rule for type 4, using index 3.
		if(Session.arrays_prices_names[3].length()>0 && synthesisBean.fPriceCatalogType4>0) {
			if(synthesisBean.fPriceCatalogType4 < 100)
				sprice = Session.arrays_prices_names[3] + " (" + df.format(synthesisBean.fPriceCatalogType4) + " " + Session.arrays_prices_units[3] + ")";
			else
				sprice = Session.arrays_prices_names[3] + " (" + df2.format(synthesisBean.fPriceCatalogType4) + " " + Session.arrays_prices_units[3] + ")";
			holder.tv_price_type4_catalog.setText(sprice);
			holder.tv_price_type4_catalog.setVisibility(View.VISIBLE);
		}
		
		// collection
		if(context.getResources().getString(R.string.change_mode_choice_collection).length()==0) {
			holder.linearlayout_collection.setVisibility(View.GONE);
		}
		else {
			// The collection's reference count uses the shared title pattern.
			String titre_collection = MessageFormat.format(context.getString(R.string.synthesis_title_nb_ref), synthesisBean.collection.nbRefObject);
			holder.tv_nbref_collection.setText(titre_collection);

			// A per-type line needs both a non-empty type name and a positive object count. The
			// value switches format at 100, so 3 objects worth 45.5 give "3 Name (45.50 unit)" and
			// 2 worth 1200 give "2 Name (1,200 unit)". Both else branches hide the line
			// explicitly, which a recycled row needs.
			if(Session.arrays_prices_names[0].length()>0) {
				if(synthesisBean.collection.nbObjType1>0) {
					if(synthesisBean.collection.fValeurType1 < 100)
						sprice = synthesisBean.collection.nbObjType1 + " " + Session.arrays_prices_names[0] + " (" + df.format(synthesisBean.collection.fValeurType1) + " " + Session.arrays_prices_units[0] + ")";
					else
						sprice = synthesisBean.collection.nbObjType1 + " " + Session.arrays_prices_names[0] + " (" + df2.format(synthesisBean.collection.fValeurType1) + " " + Session.arrays_prices_units[0] + ")";
					holder.tv_nbprice_type1_collection.setText(sprice);
					holder.tv_nbprice_type1_collection.setVisibility(View.VISIBLE);
				}
				else {
					holder.tv_nbprice_type1_collection.setVisibility(View.GONE);
				}
			}
			else {
				holder.tv_nbprice_type1_collection.setVisibility(View.GONE);
			}

			// Type 2 follows the same pattern, using index 1 and the nbObjType2 and fValeurType2
			// fields.
			if(Session.arrays_prices_names[1].length()>0) {
				if(synthesisBean.collection.nbObjType2>0) {
					if(synthesisBean.collection.fValeurType2 < 100)
						sprice = synthesisBean.collection.nbObjType2 + " " + Session.arrays_prices_names[1] + " (" + df.format(synthesisBean.collection.fValeurType2) + " " + Session.arrays_prices_units[1] + ")";
					else
						sprice = synthesisBean.collection.nbObjType2 + " " + Session.arrays_prices_names[1] + " (" + df2.format(synthesisBean.collection.fValeurType2) + " " + Session.arrays_prices_units[1] + ")";
					holder.tv_nbprice_type2_collection.setText(sprice);
					holder.tv_nbprice_type2_collection.setVisibility(View.VISIBLE);
				}
				else {
					holder.tv_nbprice_type2_collection.setVisibility(View.GONE);
				}
			}
			else {
				holder.tv_nbprice_type2_collection.setVisibility(View.GONE);
			}
			
			// Type 3 follows the same pattern, using index 2.
			if(Session.arrays_prices_names[2].length()>0) {
				if(synthesisBean.collection.nbObjType3>0) {
					if(synthesisBean.collection.fValeurType3 < 100)
						sprice = synthesisBean.collection.nbObjType3 + " " + Session.arrays_prices_names[2] + " (" + df.format(synthesisBean.collection.fValeurType3) + " " + Session.arrays_prices_units[2] + ")";
					else
						sprice = synthesisBean.collection.nbObjType3 + " " + Session.arrays_prices_names[2] + " (" + df2.format(synthesisBean.collection.fValeurType3) + " " + Session.arrays_prices_units[2] + ")";
					holder.tv_nbprice_type3_collection.setText(sprice);
					holder.tv_nbprice_type3_collection.setVisibility(View.VISIBLE);
				}
				else {
					holder.tv_nbprice_type3_collection.setVisibility(View.GONE);
				}
			}
			else {
				holder.tv_nbprice_type3_collection.setVisibility(View.GONE);
			}
			
			// Type 4 follows the same pattern, using index 3.
			if(Session.arrays_prices_names[3].length()>0) {
				if(synthesisBean.collection.nbObjType4>0) {
					if(synthesisBean.collection.fValeurType4 < 100)
						sprice = synthesisBean.collection.nbObjType4 + " " + Session.arrays_prices_names[3] + " (" + df.format(synthesisBean.collection.fValeurType4) + " " + Session.arrays_prices_units[3] + ")";
					else
						sprice = synthesisBean.collection.nbObjType4 + " " + Session.arrays_prices_names[3] + " (" + df2.format(synthesisBean.collection.fValeurType4) + " " + Session.arrays_prices_units[3] + ")";
					holder.tv_nbprice_type4_collection.setText(sprice);
					holder.tv_nbprice_type4_collection.setVisibility(View.VISIBLE);
				}
				else {
					holder.tv_nbprice_type4_collection.setVisibility(View.GONE);
				}
			}
			else {
				holder.tv_nbprice_type4_collection.setVisibility(View.GONE);
			}

			// The buying price shows for any non-zero value, negative ones included. It always
			// uses two decimals with no switch at 100, and always uses the unit at index 0, so
			// 1500 gives "<items_bought_for> 1,500.00 unit".
			if(synthesisBean.collection.fBuyingPrice!=0) {
				sprice = context.getString(R.string.items_bought_for) + " " + df.format(synthesisBean.collection.fBuyingPrice) + " " + Session.arrays_prices_units[0];
				holder.tv_buying_price_collection.setText(sprice);		
				holder.tv_buying_price_collection.setVisibility(View.VISIBLE);
			}
			else {
				holder.tv_buying_price_collection.setVisibility(View.GONE);
			}
			

		}

		// to_buy

		if(context.getResources().getString(R.string.change_mode_choice_to_buy).length()==0) {
			holder.linearlayout_to_buy.setVisibility(View.GONE);
		}
		else {
			// The title is built from to_buy.nbRefObject.
			String titre_to_buy = MessageFormat.format(context.getString(R.string.synthesis_title_nb_ref), synthesisBean.to_buy.nbRefObject);
			holder.tv_nbref_to_buy.setText(titre_to_buy);
			
			// Type 1 line: requires a non-empty name at index 0 and a positive to_buy.nbObjType1.
			// The value uses two decimals below 100 and none from 100 up.
			if(Session.arrays_prices_names[0].length()>0) {
				if(synthesisBean.to_buy.nbObjType1>0) {
					if(synthesisBean.to_buy.fValeurType1 < 100)
						sprice = synthesisBean.to_buy.nbObjType1 + " " + Session.arrays_prices_names[0] + " (" + df.format(synthesisBean.to_buy.fValeurType1) + " " + Session.arrays_prices_units[0] + ")";
					else
						sprice = synthesisBean.to_buy.nbObjType1 + " " + Session.arrays_prices_names[0] + " (" + df2.format(synthesisBean.to_buy.fValeurType1) + " " + Session.arrays_prices_units[0] + ")";
					holder.tv_nbprice_type1_to_buy.setText(sprice);
					holder.tv_nbprice_type1_to_buy.setVisibility(View.VISIBLE);
				}
				else {
					holder.tv_nbprice_type1_to_buy.setVisibility(View.GONE);
				}
			}
			else {
				holder.tv_nbprice_type1_to_buy.setVisibility(View.GONE);
			}
			
			// Type 2 line, with the same conditions at index 1.
			if(Session.arrays_prices_names[1].length()>0) {
				if(synthesisBean.to_buy.nbObjType2>0) {
					if(synthesisBean.to_buy.fValeurType2 < 100)
						sprice = synthesisBean.to_buy.nbObjType2 + " " + Session.arrays_prices_names[1] + " (" + df.format(synthesisBean.to_buy.fValeurType2) + " " + Session.arrays_prices_units[1] + ")";
					else
						sprice = synthesisBean.to_buy.nbObjType2 + " " + Session.arrays_prices_names[1] + " (" + df2.format(synthesisBean.to_buy.fValeurType2) + " " + Session.arrays_prices_units[1] + ")";
					holder.tv_nbprice_type2_to_buy.setText(sprice);
					holder.tv_nbprice_type2_to_buy.setVisibility(View.VISIBLE);
				}
				else {
					holder.tv_nbprice_type2_to_buy.setVisibility(View.GONE);
				}
			}
			else {
				holder.tv_nbprice_type2_to_buy.setVisibility(View.GONE);
			}
			
			// Type 3 line, with the same conditions at index 2.
			if(Session.arrays_prices_names[2].length()>0) {
				if(synthesisBean.to_buy.nbObjType3>0) {
					if(synthesisBean.to_buy.fValeurType3 < 100)
						sprice = synthesisBean.to_buy.nbObjType3 + " " + Session.arrays_prices_names[2] + " (" + df.format(synthesisBean.to_buy.fValeurType3) + " " + Session.arrays_prices_units[2] + ")";
					else
						sprice = synthesisBean.to_buy.nbObjType3 + " " + Session.arrays_prices_names[2] + " (" + df2.format(synthesisBean.to_buy.fValeurType3) + " " + Session.arrays_prices_units[2] + ")";
					holder.tv_nbprice_type3_to_buy.setText(sprice);
					holder.tv_nbprice_type3_to_buy.setVisibility(View.VISIBLE);
				}
				else {
					holder.tv_nbprice_type3_to_buy.setVisibility(View.GONE);
				}
			}
			else {
				holder.tv_nbprice_type3_to_buy.setVisibility(View.GONE);
			}
			
			// Type 4 line, with the same conditions at index 3.
			if(Session.arrays_prices_names[3].length()>0) {
				if(synthesisBean.to_buy.nbObjType4>0) {
					if(synthesisBean.to_buy.fValeurType4 < 100)
						sprice = synthesisBean.to_buy.nbObjType4 + " " + Session.arrays_prices_names[3] + " (" + df.format(synthesisBean.to_buy.fValeurType4) + " " + Session.arrays_prices_units[3] + ")";
					else
						sprice = synthesisBean.to_buy.nbObjType4 + " " + Session.arrays_prices_names[3] + " (" + df2.format(synthesisBean.to_buy.fValeurType4) + " " + Session.arrays_prices_units[3] + ")";
					holder.tv_nbprice_type4_to_buy.setText(sprice);
					holder.tv_nbprice_type4_to_buy.setVisibility(View.VISIBLE);
				}
				else {
					holder.tv_nbprice_type4_to_buy.setVisibility(View.GONE);
				}
			}
			else {
				holder.tv_nbprice_type4_to_buy.setVisibility(View.GONE);
			}
		}
		
		// to_sold
			

		if(context.getResources().getString(R.string.change_mode_choice_to_sold).length()==0) {
			holder.linearlayout_to_sold.setVisibility(View.GONE);
		}
		else {
			// The title is built from to_sold.nbRefObject.
			String titre_to_sold = MessageFormat.format(context.getString(R.string.synthesis_title_nb_ref), synthesisBean.to_sold.nbRefObject);
			holder.tv_nbref_to_sold.setText(titre_to_sold);
			// Type 1 line: shown only when the name at index 0 is non-empty and to_sold.nbObjType1
			// is positive, and hidden otherwise.
			if(Session.arrays_prices_names[0].length()>0) {
				if(synthesisBean.to_sold.nbObjType1>0) {
					if(synthesisBean.to_sold.fValeurType1 < 100)
						sprice = synthesisBean.to_sold.nbObjType1 + " " + Session.arrays_prices_names[0] + " (" + df.format(synthesisBean.to_sold.fValeurType1) + " " + Session.arrays_prices_units[0] + ")";
					else
						sprice = synthesisBean.to_sold.nbObjType1 + " " + Session.arrays_prices_names[0] + " (" + df2.format(synthesisBean.to_sold.fValeurType1) + " " + Session.arrays_prices_units[0] + ")";
					holder.tv_nbprice_type1_to_sold.setText(sprice);
					holder.tv_nbprice_type1_to_sold.setVisibility(View.VISIBLE);
				}
				else {
					holder.tv_nbprice_type1_to_sold.setVisibility(View.GONE);
				}
			}
			else {
				holder.tv_nbprice_type1_to_sold.setVisibility(View.GONE);
			}

			// Type 2 line, using index 1.
			if(Session.arrays_prices_names[1].length()>0) {
				if(synthesisBean.to_sold.nbObjType2>0) {
					if(synthesisBean.to_sold.fValeurType2 < 100)
						sprice = synthesisBean.to_sold.nbObjType2 + " " + Session.arrays_prices_names[1] + " (" + df.format(synthesisBean.to_sold.fValeurType2) + " " + Session.arrays_prices_units[1] + ")";
					else
						sprice = synthesisBean.to_sold.nbObjType2 + " " + Session.arrays_prices_names[1] + " (" + df2.format(synthesisBean.to_sold.fValeurType2) + " " + Session.arrays_prices_units[1] + ")";
					holder.tv_nbprice_type2_to_sold.setText(sprice);
					holder.tv_nbprice_type2_to_sold.setVisibility(View.VISIBLE);
				}
				else {
					holder.tv_nbprice_type2_to_sold.setVisibility(View.GONE);
				}
			}
			else {
				holder.tv_nbprice_type2_to_sold.setVisibility(View.GONE);
			}
			
			// Type 3 line, using index 2.
			if(Session.arrays_prices_names[2].length()>0) {
				if(synthesisBean.to_sold.nbObjType3>0) {
					if(synthesisBean.to_sold.fValeurType3 < 100)
						sprice = synthesisBean.to_sold.nbObjType3 + " " + Session.arrays_prices_names[2] + " (" + df.format(synthesisBean.to_sold.fValeurType3) + " " + Session.arrays_prices_units[2] + ")";
					else
						sprice = synthesisBean.to_sold.nbObjType3 + " " + Session.arrays_prices_names[2] + " (" + df2.format(synthesisBean.to_sold.fValeurType3) + " " + Session.arrays_prices_units[2] + ")";
					holder.tv_nbprice_type3_to_sold.setText(sprice);
					holder.tv_nbprice_type3_to_sold.setVisibility(View.VISIBLE);
				}
				else {
					holder.tv_nbprice_type3_to_sold.setVisibility(View.GONE);
				}
			}
			else {
				holder.tv_nbprice_type3_to_sold.setVisibility(View.GONE);
			}
			
			// Type 4 line, using index 3.
			if(Session.arrays_prices_names[3].length()>0) {
				if(synthesisBean.to_sold.nbObjType4>0) {
					if(synthesisBean.to_sold.fValeurType4 < 100)
						sprice = synthesisBean.to_sold.nbObjType4 + " " + Session.arrays_prices_names[3] + " (" + df.format(synthesisBean.to_sold.fValeurType4) + " " + Session.arrays_prices_units[3] + ")";
					else
						sprice = synthesisBean.to_sold.nbObjType4 + " " + Session.arrays_prices_names[3] + " (" + df2.format(synthesisBean.to_sold.fValeurType4) + " " + Session.arrays_prices_units[3] + ")";
					holder.tv_nbprice_type4_to_sold.setText(sprice);
					holder.tv_nbprice_type4_to_sold.setVisibility(View.VISIBLE);
				}
				else {
					holder.tv_nbprice_type4_to_sold.setVisibility(View.GONE);
				}
			}
			else {
				holder.tv_nbprice_type4_to_sold.setVisibility(View.GONE);
			}
		}

		
		// to_exchange
			
		

		
		if(context.getResources().getString(R.string.change_mode_choice_to_exchange).length()==0) {
			holder.linearlayout_to_exchange.setVisibility(View.GONE);
		}
		else {
			// The title is built from to_exchange.nbRefObject.
			String titre_to_exchange = MessageFormat.format(context.getString(R.string.synthesis_title_nb_ref), synthesisBean.to_exchange.nbRefObject);
			holder.tv_nbref_to_exchange.setText(titre_to_exchange);
				
			// Type 1 line: shown only when the name at index 0 is non-empty and
			// to_exchange.nbObjType1 is positive. Values under 100 use df and larger ones use df2.
			if(Session.arrays_prices_names[0].length()>0) {
				if(synthesisBean.to_exchange.nbObjType1>0) {
					if(synthesisBean.to_exchange.fValeurType1 < 100)
						sprice = synthesisBean.to_exchange.nbObjType1 + " " + Session.arrays_prices_names[0] + " (" + df.format(synthesisBean.to_exchange.fValeurType1) + " " + Session.arrays_prices_units[0] + ")";
					else
						sprice = synthesisBean.to_exchange.nbObjType1 + " " + Session.arrays_prices_names[0] + " (" + df2.format(synthesisBean.to_exchange.fValeurType1) + " " + Session.arrays_prices_units[0] + ")";
					holder.tv_nbprice_type1_to_exchange.setText(sprice);
					holder.tv_nbprice_type1_to_exchange.setVisibility(View.VISIBLE);
				}
				else {
					holder.tv_nbprice_type1_to_exchange.setVisibility(View.GONE);
				}
			}
			else {
				holder.tv_nbprice_type1_to_exchange.setVisibility(View.GONE);
			}
				
			// Type 2 line, using index 1.
			if(Session.arrays_prices_names[1].length()>0) {
				if(synthesisBean.to_exchange.nbObjType2>0) {
					if(synthesisBean.to_exchange.fValeurType2 < 100)
						sprice = synthesisBean.to_exchange.nbObjType2 + " " + Session.arrays_prices_names[1] + " (" + df.format(synthesisBean.to_exchange.fValeurType2) + " " + Session.arrays_prices_units[1] + ")";
					else
						sprice = synthesisBean.to_exchange.nbObjType2 + " " + Session.arrays_prices_names[1] + " (" + df2.format(synthesisBean.to_exchange.fValeurType2) + " " + Session.arrays_prices_units[1] + ")";
					holder.tv_nbprice_type2_to_exchange.setText(sprice);
					holder.tv_nbprice_type2_to_exchange.setVisibility(View.VISIBLE);
				}
				else {
					holder.tv_nbprice_type2_to_exchange.setVisibility(View.GONE);
				}
			}
			else {
				holder.tv_nbprice_type2_to_exchange.setVisibility(View.GONE);
			}
				
			// Type 3 line, using index 2.
			if(Session.arrays_prices_names[2].length()>0) {
				if(synthesisBean.to_exchange.nbObjType3>0) {
					if(synthesisBean.to_exchange.fValeurType3 < 100)
						sprice = synthesisBean.to_exchange.nbObjType3 + " " + Session.arrays_prices_names[2] + " (" + df.format(synthesisBean.to_exchange.fValeurType3) + " " + Session.arrays_prices_units[2] + ")";
					else
						sprice = synthesisBean.to_exchange.nbObjType3 + " " + Session.arrays_prices_names[2] + " (" + df2.format(synthesisBean.to_exchange.fValeurType3) + " " + Session.arrays_prices_units[2] + ")";
					holder.tv_nbprice_type3_to_exchange.setText(sprice);
					holder.tv_nbprice_type3_to_exchange.setVisibility(View.VISIBLE);
				}
				else {
					holder.tv_nbprice_type3_to_exchange.setVisibility(View.GONE);
				}
			}
			else {
				holder.tv_nbprice_type3_to_exchange.setVisibility(View.GONE);
			}
				
			// Type 4 line, using index 3.
			if(Session.arrays_prices_names[3].length()>0) {
				if(synthesisBean.to_exchange.nbObjType4>0) {
					if(synthesisBean.to_exchange.fValeurType4 < 100)
						sprice = synthesisBean.to_exchange.nbObjType4 + " " + Session.arrays_prices_names[3] + " (" + df.format(synthesisBean.to_exchange.fValeurType4) + " " + Session.arrays_prices_units[3] + ")";
					else
						sprice = synthesisBean.to_exchange.nbObjType4 + " " + Session.arrays_prices_names[3] + " (" + df2.format(synthesisBean.to_exchange.fValeurType4) + " " + Session.arrays_prices_units[3] + ")";
					holder.tv_nbprice_type4_to_exchange.setText(sprice);
					holder.tv_nbprice_type4_to_exchange.setVisibility(View.VISIBLE);
				}
				else {
					holder.tv_nbprice_type4_to_exchange.setVisibility(View.GONE);
				}
			}
			else {
				holder.tv_nbprice_type4_to_exchange.setVisibility(View.GONE);
			}

		}
		
		
	}

	/** This is an optimization of the view lookups. */
	static class ViewHolder {
		// catalog
		ImageView 	imgCatalog;
		/**
		 * Set once in newView and read in every bindView call. None of these fields is reassigned
		 * after creation.
		 */
		TextView 	tvCatalogName;
		TextView	tv_nbref_catalog;

		/**
		 * Visible only when the matching type has a name and a positive catalog price.
		 */
		TextView	tv_price_type1_catalog;
		TextView	tv_price_type2_catalog;
		TextView	tv_price_type3_catalog;
		TextView	tv_price_type4_catalog;

		// collection
		TextView	tv_nbref_collection;
		/**
		 * Per-type collection lines, in the form "count name (value unit)".
		 */
		TextView	tv_nbprice_type1_collection;
		TextView	tv_nbprice_type2_collection;
		TextView	tv_nbprice_type3_collection;
		TextView	tv_nbprice_type4_collection;
		/**
		 * Appears only when collection.fBuyingPrice is non-zero.
		 */
		TextView	tv_buying_price_collection;

		// to_buy
		TextView	tv_nbref_to_buy;
		/**
		 * Per-type to_buy lines, formatted like the collection lines.
		 */
		TextView	tv_nbprice_type1_to_buy;
		TextView	tv_nbprice_type2_to_buy;
		TextView	tv_nbprice_type3_to_buy;
		TextView	tv_nbprice_type4_to_buy;

		// to_sold
		TextView	tv_nbref_to_sold;
		/**
		 * Per-type to_sold lines, formatted the same way.
		 */
		TextView	tv_nbprice_type1_to_sold;
		TextView	tv_nbprice_type2_to_sold;
		TextView	tv_nbprice_type3_to_sold;
		TextView	tv_nbprice_type4_to_sold;

		// to_exchange
		TextView	tv_nbref_to_exchange;
		/**
		 * Per-type to_exchange lines, formatted the same way.
		 */
		TextView	tv_nbprice_type1_to_exchange;
		TextView	tv_nbprice_type2_to_exchange;
		TextView	tv_nbprice_type3_to_exchange;
		TextView	tv_nbprice_type4_to_exchange;
	
		/**
		 * The catalog container is always made visible. The other four are hidden when their mode
		 * string resource is empty.
		 */
		LinearLayout linearlayout_catalog;
		LinearLayout linearlayout_collection;
		LinearLayout linearlayout_to_buy;
		LinearLayout linearlayout_to_sold;
		LinearLayout linearlayout_to_exchange;

	}
	
}
