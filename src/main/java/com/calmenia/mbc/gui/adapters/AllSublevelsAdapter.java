/*
 * Binds each SublevelBean to a sublevel_list_row, building a ViewHolder once per inflated row in
 * newView and filling it on every bind through the getView flow inherited from ArrayObjectAdapter.
 * What a row shows depends on static Session state. The current ViewMode and the synoptic flag
 * pick which layout is visible, and whether the count line lists objects and pictures or per-type
 * counts. Session._NoteBeans is scanned for a note matching the sublevel, and the result is packed
 * into a String array tagged on the note icon and its container. The row icon is loaded from the
 * catalog icons folder under the current picture folder, with a default drawable as fallback.
 */
package com.calmenia.mbc.gui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calmenia.mbc.R;
import com.calmenia.mbc.data.NoteBean;
import com.calmenia.mbc.data.SublevelBean;
import com.calmenia.mbc.gui.Session;
import com.calmenia.mbc.gui.Session.ViewMode;
import com.calmenia.mbc.utils.Utils;

import java.io.File;
import java.text.MessageFormat;

/**
 * *
 * Adapters objects to view
 * 
 */

public class AllSublevelsAdapter extends ArrayObjectAdapter<SublevelBean> {

	/**
	 * Passes the row layout up so the inherited newView can inflate it; without a resource id the
	 * base newView throws.
	 */
	public AllSublevelsAdapter(Context context) {
		super(context, R.layout.sublevel_list_row);
	}

	@Override
	protected View newView(Context context, ViewGroup parent, int position) {
		View v = super.newView(context, parent, position);

		// View lookups happen once per inflated row; recycled rows get this holder back from the
		// view tag in bindView, which casts the tag and so relies on setTag below.
		ViewHolder viewHolder = new ViewHolder();

		viewHolder.linearlayoutSublevel = v.findViewById(R.id.linearlayoutSublevel);
		viewHolder.linearlayoutSynoptic = v.findViewById(R.id.linearlayoutSynoptic);

		viewHolder.im_catalog_icon = v.findViewById(R.id.im_catalog_icon);
		viewHolder.tv_catalog_name = v.findViewById(R.id.tv_catalog_name);

		viewHolder.textViewSublevelName = v.findViewById(R.id.textViewSublevelName);
		viewHolder.textViewNbObject = v.findViewById(R.id.textViewNbObject);

		viewHolder.textViewNoteCatalog = v.findViewById(R.id.textViewNoteCatalog);
		viewHolder.imNote = v.findViewById(R.id.imageView2);
		viewHolder.linearlaout_imageView2 = v.findViewById(R.id.linearlaout_imageView2);
		// The folder is resolved once, when the row is inflated, and reused for every item later
		// bound into that recycled row.
		viewHolder.dirIcon = new File(Session.getCurrentPictureFolder() + "/" + context.getString(R.string.folder_catalog_icons));

		viewHolder.progressBarSynoptic = v.findViewById(R.id.progressBarSynoptic);

		v.setTag(viewHolder);

		return v;
	}

	/**
	 * Holds only references to one row's child views and the icon folder; their content is set in
	 * bindView.
	 */
	static class ViewHolder {

		LinearLayout linearlayoutSublevel, linearlayoutSynoptic;

		ImageView im_catalog_icon;
		TextView tv_catalog_name;

		TextView textViewSublevelName, textViewNbObject, textViewNoteCatalog;

		ImageView imNote;
		LinearLayout linearlaout_imageView2;

		File dirIcon;

		ProgressBar progressBarSynoptic;
	}

	@Override
	protected void bindView(View view, Context context, SublevelBean sl, int position) {
		super.bindView(view, context, sl, position);
		ViewHolder holder = (ViewHolder) view.getTag();

		holder.tv_catalog_name.setText(sl.name);

		// If Collection
		if (Session.getCurrentViewMode() == ViewMode.COLLECTION) {
			// Both layouts get an explicit visibility in every branch because a recycled row may
			// still carry the state of the item it showed before.
			if (!Session._isSynopticView) {
				holder.linearlayoutSynoptic.setVisibility(LinearLayout.GONE);
				holder.linearlayoutSublevel.setVisibility(LinearLayout.VISIBLE);
			} else {

				holder.linearlayoutSynoptic.setVisibility(LinearLayout.VISIBLE);
				holder.linearlayoutSublevel.setVisibility(LinearLayout.GONE);

				// nb_object is a string parsed here, so a non-integer value makes parseInt throw;
				// with nb_object "40" and 10 in the collection the bar is a quarter full.
				holder.progressBarSynoptic.setMax(Integer.parseInt(sl.nb_object));
				holder.progressBarSynoptic.setProgress(sl.nb_object_in_collection);
				holder.textViewSublevelName.setText(context.getString(R.string.catalog_name_nb_object_in_synoptic, sl.name,
						sl.nb_object_in_collection, Integer.parseInt(sl.nb_object)));
			}
		} else {
			holder.linearlayoutSynoptic.setVisibility(LinearLayout.GONE);
			holder.linearlayoutSublevel.setVisibility(LinearLayout.VISIBLE);
		}

		if (Session.getCurrentViewMode() == ViewMode.CATALOGS)
		{
			// Catalog mode builds an objects / pictures summary; every other mode lists per-type
			// counts instead.
			String textToAffich="";
			
			int nb_picture_perso = 0; 
			
			// A null or negative personal picture count is treated as 0.
			if (sl.nb_picture_perso!=null) {
				nb_picture_perso = Integer.parseInt(sl.nb_picture_perso);
				if (nb_picture_perso<=0)
					nb_picture_perso = 0;
			}
			
			// For "P" sublevels the personal-picture line gets the sum, e.g. nb_picture "5" plus 2
			// gives 7; otherwise the standard count is shown and the personal count gets its own
			// line only when above 0.
			if (sl.isSublevelPerso!=null && sl.isSublevelPerso.equals("P")) {
				textToAffich+=MessageFormat.format(context.getString(R.string.plural_object), Integer.parseInt(sl.nb_object));
				textToAffich+=" / ";
				textToAffich+=MessageFormat.format(context.getString(R.string.plural_picture_perso), Integer.parseInt(sl.nb_picture)+nb_picture_perso);
			} else {
				textToAffich+=MessageFormat.format(context.getString(R.string.plural_object), Integer.parseInt(sl.nb_object));
				textToAffich+=" / ";
				textToAffich+=MessageFormat.format(context.getString(R.string.plural_picture), Integer.parseInt(sl.nb_picture));
				
				if (nb_picture_perso>0)
				{
					textToAffich+="\n";
					textToAffich+=MessageFormat.format(context.getString(R.string.plural_picture_perso), nb_picture_perso);
				}	
			}
			
			holder.textViewNbObject.setText(textToAffich);
			
		} else {

			// Called with this row's catalog reference right before Session.arrays_prices_names is
			// read at indices 0 to 3, so that array must hold at least four entries.
			Session.initArraysByString(sl.catalogReference);

			String texteTypes = "";

			// Each slot adds "count name, " only when its name is non-empty and its count is
			// positive.
			if (!Session.arrays_prices_names[0].equals("") && sl.nb_type1 > 0) {
				texteTypes = texteTypes + sl.nb_type1 + " " + Session.arrays_prices_names[0] + ", ";
			}
			if (!Session.arrays_prices_names[1].equals("") && sl.nb_type2 > 0) {
				texteTypes = texteTypes + sl.nb_type2 + " " + Session.arrays_prices_names[1] + ", ";
			}
			if (!Session.arrays_prices_names[2].equals("") && sl.nb_type3 > 0) {
				texteTypes = texteTypes + sl.nb_type3 + " " + Session.arrays_prices_names[2] + ", ";
			}
			if (!Session.arrays_prices_names[3].equals("") && sl.nb_type4 > 0) {
				texteTypes = texteTypes + sl.nb_type4 + " " + Session.arrays_prices_names[3] + ", ";
			}

			// Remove the trailing separator
			if (texteTypes.length() > 1)
				texteTypes = texteTypes.substring(0, texteTypes.length() - 2);
			// Example: "3 A, 2 B, " drops its last two characters to give "3 A, 2 B"; with no
			// types the text stays empty, which still clears a recycled row.
			holder.textViewNbObject.setText(texteTypes);

		}

		// Clean
		holder.textViewNoteCatalog.setText("");
		// A recycled row may still show the previous sublevel's note, so it is hidden until a
		// matching note is found below.
		holder.textViewNoteCatalog.setVisibility(View.GONE);

		// Based on sublevel

		String existsDescription = "NO";
		String existsNote = "NO";
		// Stays empty unless a note is displayed, in which case it holds that note's id.
		String id_note = "";

		// The description flag matches on sublevel reference alone and stays YES once set, while
		// display needs the catalog and sublevel to match, an empty object reference and a
		// non-empty description for the current mode. Because the flag check runs first in the
		// same iteration, a displayed note always leaves existsDescription at YES.
		for (NoteBean nb : Session._NoteBeans) {

			// Check if a description exists for the current view mode
			if (existsDescription.equals("NO"))
				if (nb.sublevel_reference.equals(sl.reference)) {
					if (Session.getCurrentViewMode() == ViewMode.CATALOGS && nb.description != null) {
						if (nb.description.length() > 0)
							existsDescription = "YES";
					} else if (Session.getCurrentViewMode() == ViewMode.COLLECTION && nb.description_collection != null) {
						if (nb.description_collection.length() > 0)
							existsDescription = "YES";
					} else if (Session.getCurrentViewMode() == ViewMode.TO_BUY && nb.description_to_buy != null) {
						if (nb.description_to_buy.length() > 0)
							existsDescription = "YES";
					} else if (Session.getCurrentViewMode() == ViewMode.TO_SOLD && nb.description_to_sold != null) {
						if (nb.description_to_sold.length() > 0)
							existsDescription = "YES";
					} else if (Session.getCurrentViewMode() == ViewMode.TO_EXCHANGE && nb.description_to_exchange != null) {
						if (nb.description_to_exchange.length() > 0)
							existsDescription = "YES";
					}
				}

			if (!nb.catalog_reference.equals(sl.catalogReference)) {
				continue;
			}

			if (!nb.sublevel_reference.equals(sl.reference)) {
				continue;
			}

			// Notes with an object reference are skipped; only notes with an empty object
			// reference are shown on the row.
			if (!nb.object_reference.equals("")) {
				continue;
			}

			if (Session.getCurrentViewMode() == ViewMode.CATALOGS && nb.description != null) {
				if (nb.description.length() <= 0) {
					continue;
				} else {
					holder.textViewNoteCatalog.setText(nb.description);
					holder.textViewNoteCatalog.setVisibility(View.VISIBLE);
					id_note = Long.toString(nb.getId());
				}
			} else if (Session.getCurrentViewMode() == ViewMode.COLLECTION && nb.description_collection != null) {
				if (nb.description_collection.length() <= 0) {
					continue;
				} else {
					holder.textViewNoteCatalog.setText(nb.description_collection);
					holder.textViewNoteCatalog.setVisibility(View.VISIBLE);
					id_note = Long.toString(nb.getId());
				}
			} else if (Session.getCurrentViewMode() == ViewMode.TO_BUY && nb.description_to_buy != null) {
				if (nb.description_to_buy.length() <= 0) {
					continue;
				} else {
					holder.textViewNoteCatalog.setText(nb.description_to_buy);
					holder.textViewNoteCatalog.setVisibility(View.VISIBLE);
					id_note = Long.toString(nb.getId());
				}
			} else if (Session.getCurrentViewMode() == ViewMode.TO_SOLD && nb.description_to_sold != null) {
				if (nb.description_to_sold.length() <= 0) {
					continue;
				} else {
					holder.textViewNoteCatalog.setText(nb.description_to_sold);
					holder.textViewNoteCatalog.setVisibility(View.VISIBLE);
					id_note = Long.toString(nb.getId());
				}
			} else if (Session.getCurrentViewMode() == ViewMode.TO_EXCHANGE && nb.description_to_exchange != null) {
				if (nb.description_to_exchange.length() <= 0) {
					continue;
				} else {
					holder.textViewNoteCatalog.setText(nb.description_to_exchange);
					holder.textViewNoteCatalog.setVisibility(View.VISIBLE);
					id_note = Long.toString(nb.getId());
				}
			} else {
				// Reached when the current mode's description field is null or the mode is none of
				// the five listed.
				continue;
			}

			// The first qualifying note wins, and the loop stops there.
			existsNote = "YES";
			break;

		}

		// Save value in case of click on note icon
		String[] noteTag = new String[] { sl.catalogReference, sl.reference, existsDescription, existsNote, id_note, sl.catalogName,
				sl.name, sl.isSublevelPerso };

		// The icon and its container share one array, so a click on either sees catalog reference,
		// sublevel reference, existsDescription, existsNote, note id, catalog name, sublevel name
		// and isSublevelPerso at the positions fixed by the literal above.
		holder.imNote.setTag(noteTag);

		holder.linearlaout_imageView2.setTag(noteTag);

		// An empty filename or a missing file falls back to the default catalog drawable.
		if (sl.icon_filename.length() > 0) {

			File mImage = new File(holder.dirIcon, sl.icon_filename);
			if (mImage.exists()) {

				Bitmap bmImg = Utils.decodeSampledBitmapFromFile(mImage.getPath(), 80, 80);

				holder.im_catalog_icon.setImageBitmap(bmImg);
			} else
				holder.im_catalog_icon.setImageDrawable(Utils.getDrawable(context, R.drawable.catalog));
		} else
			holder.im_catalog_icon.setImageDrawable(Utils.getDrawable(context, R.drawable.catalog));

	}
	
}
