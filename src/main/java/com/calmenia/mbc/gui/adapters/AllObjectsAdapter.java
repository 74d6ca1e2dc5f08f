/*
 * Fills each row of an object list with the object's name, description, up to ten configurable
 * parameters, a favorite flag, collection counts and prices for the current management mode, any
 * matching note, and one or two thumbnails. newView looks up the row's child views once and caches
 * them in a ViewHolder stored as the row's tag, and bindView reads that holder back to fill the
 * row for each item. Most display choices come from static Session state: per-parameter
 * visibility, titles and units, the management mode, the note list, the thumbnail zoom and the
 * picture folders. A boolean array indexed by adapter position keeps the collection checkbox state
 * across row recycling, so it must be at least as long as the item list before rows are bound.
 */
package com.calmenia.mbc.gui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calmenia.mbc.R;
import com.calmenia.mbc.data.NoteBean;
import com.calmenia.mbc.data.ObjectBean;
import com.calmenia.mbc.gui.Session;
import com.calmenia.mbc.utils.Utils;

import java.io.File;
import java.util.ArrayList;

/**
 * Adapter over ObjectBean items that adds per-row checkbox selection and an optional reference
 * prefix on the object name.
 */
public class AllObjectsAdapter extends ArrayObjectAdapter<ObjectBean> {
	
	/**
	 * When true, bindView puts "catalogName / sublevelName" on a first line above the object name
	 * in tv1.
	 */
	private boolean bDisplayNameWithReferences;

	/**
	 * Collection checkbox state per adapter position; bindView reads it by position and the shared
	 * listener writes it, so its length must cover every bound position.
	 */
	private boolean[] checkedItems;

	public AllObjectsAdapter(Context context) {
		super(context, R.layout.object_list_row);
	}
	
	/**
	 * Only affects rows bound afterwards; nothing here triggers a refresh.
	 */
	public void setDisplayNameWithReferences(boolean bDisplayNameWithReferences) {
		this.bDisplayNameWithReferences = bDisplayNameWithReferences; 
	}
	
	
	@Override
	protected View newView(Context context, ViewGroup parent, int position) {
		// Caches every child view once per inflated row so bindView avoids repeated findViewById
		// calls; the pictures-count badge starts hidden until bindView decides to show it.
		View view = super.newView(context, parent, position);
		ViewHolder h = new ViewHolder();
		h.imageView_object = view.findViewById(R.id.imageView_object);
		h.imageView_object_back = view.findViewById(R.id.imageView_object_back);
		h.tv1 = view.findViewById(R.id.text1);
		h.tv2 = view.findViewById(R.id.text2);
		h.tv3 = view.findViewById(R.id.text3);
		h.tv4 = view.findViewById(R.id.text4);
		h.tv5 = view.findViewById(R.id.text5);
		h.tv6 = view.findViewById(R.id.text6);
		h.tv7 = view.findViewById(R.id.text7);
		h.tv8 = view.findViewById(R.id.text8);
		h.tv9 = view.findViewById(R.id.text9);
		h.tv10 = view.findViewById(R.id.text10);
		h.tv11 = view.findViewById(R.id.text11);
		h.tv12 = view.findViewById(R.id.text12);
		h.tvNote = view.findViewById(R.id.TextViewMyNotes);
		h.imgObject = view.findViewById(R.id.imageView2);
		h.img_nb_pictures = view.findViewById(R.id.img_nb_pictures);
		h.checkBoxFavorites = view.findViewById(R.id.checkBoxFavorites);
		h.linearlayout_collection = view.findViewById(R.id.linearlayout_collection);
		h.linearlayout_vignette = view.findViewById(R.id.linearlayout_vignette);
		h.linearlayout_price = view.findViewById(R.id.linearlayout_price);
		h.tv_collection = view.findViewById(R.id.tv_collection);
		h.tv_at_price = view.findViewById(R.id.tv_at_price);
		h.checkbox_manage_collection = view.findViewById(R.id.checkbox_manage_collection);
		h.img_nb_pictures.setVisibility(View.GONE);
		view.setTag( h );
		return view;
	}
	


	/**
	 * Shows or hides one parameter line, with param indexing the Session parameter arrays (0 to 9
	 * as called from bindView). Hidden parameters are set to GONE so they take no space. PRICE
	 * parameters are prefixed with the type_price label and formatted by Utils.ReformatPrice;
	 * other types show "Title : value unit", or just "value unit" when the
	 * has_option_title_show_hide resource is "yes" and the title flag for that parameter is off.
	 */
	private void initParam(Context context, int param , String value_param, TextView tv) {	
		if (Session.arrays_boolean_display_param_in_object_list[param]) {
			tv.setVisibility(View.VISIBLE);
			String unit_param = Session.arrays_unit_param[param];
            // An empty value drops the unit so the line does not show a unit alone; for example an
            // empty value with unit "cm" gives "Title :  " rather than "Title :  cm".
            if (value_param.isEmpty())
                unit_param = "";
            if (Session.arrays_type_param[param].equals("PRICE")) {
                tv.setText(context.getResources().getString(R.string.type_price)
                        + " " + Session.arrays_param[param] + " : " + Utils.ReformatPrice(value_param, unit_param));
            } else {
                boolean bHasTitleShowHide = context.getResources().getString(R.string.has_option_title_show_hide).equals("yes");
                if (bHasTitleShowHide && !Session.arrays_boolean_display_paramtitle_in_object_list[param]) {
                    tv.setText(value_param + " " + unit_param);
                } else {
                    tv.setText(Session.arrays_param[param] + " : " + value_param + " " + unit_param);
                }
            }

		} else {
			tv.setVisibility(View.GONE);
		}
	}
	
	/**
	 * One listener shared by all rows: it reads the row position from the checkbox tag, so the tag
	 * must be set before any programmatic setChecked call.
	 */
	CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			int pos = (Integer) buttonView.getTag();
			checkedItems[pos] = isChecked;
		}
	};
	
	public boolean[] getCheckedItems()
	{
		return checkedItems;
	}
	
	/**
	 * Replaces the selection array and refreshes the list so the checkboxes redraw from it.
	 */
	public void setCheckedItems(boolean[] checkedItems) {
		this.checkedItems = checkedItems;
		this.notifyDataSetChanged();
	}
	
	/**
	 * Replacing the items always allocates a fresh all-false array of the new size, so previous
	 * selections are discarded.
	 */
	@Override
	public void setItems(ArrayList<ObjectBean> items) {
		super.setItems(items);
		checkedItems = new boolean[items.size()];
	}
	
	/**
	 * Keeps the caller's selection array instead of resetting it; it is assigned before
	 * super.setItems so the array is already in place for any binding that call leads to.
	 */
	public void setItems(ArrayList<ObjectBean> items, boolean[] checkedItems) {
		this.checkedItems = checkedItems;
		super.setItems(items);
	}
	
	@Override
	protected void bindView(View view, Context context, ObjectBean item, int position) {
	
		// The holder read below is the one newView attached as the row tag.
		super.bindView(view, context, item, position);

		ViewHolder h = (ViewHolder) view.getTag();
		
		if (Session._bDisplayTwoPictures)
			h.imageView_object_back.setVisibility(View.VISIBLE);
		
		// With references on, tv1 shows two lines, for example "Coins / Europe" then the object
		// name.
		if (this.bDisplayNameWithReferences) {
			String strListReferences = item.catalogName + " / " + item.sublevelName + "\n" + item.name;
			h.tv1.setText(strListReferences);	
		} else {
			h.tv1.setText(item.name);
		}
		
		h.tv2.setText(item.description);
		// Parameter indexes 0 to 9 map to item.param_01 through param_10 and to text views tv3
		// through tv12.
		initParam(context,0, item.param_01,h.tv3);
		initParam(context,1, item.param_02,h.tv4);
		initParam(context,2, item.param_03,h.tv5);
		initParam(context,3, item.param_04,h.tv6);
		initParam(context,4, item.param_05,h.tv7);
		initParam(context,5, item.param_06,h.tv8);
		initParam(context,6, item.param_07,h.tv9);
		initParam(context,7, item.param_08,h.tv10);
		initParam(context,8, item.param_09,h.tv11);
		initParam(context,9, item.param_10,h.tv12);
		
		// The favorite checkbox carries the object reference as its tag; it is checked only when
		// isObjectFavorite is exactly "Y", so null or any other value shows unchecked.
		h.checkBoxFavorites.setTag(item.reference);
		 if(item.isObjectFavorite != null)
			 h.checkBoxFavorites.setChecked(item.isObjectFavorite.equals("Y") ? true:false);
		 else
			 h.checkBoxFavorites.setChecked(false);
		 
		 // The collection block appears only outside CATALOGS mode and only when the
		 // change_mode_choice_collection string resource is non-empty.
		 if (Session._CurrentManagementMode != Session.ViewMode.CATALOGS && context.getString(R.string.change_mode_choice_collection).length() != 0) {
			 h.linearlayout_collection.setVisibility(View.VISIBLE);
			 // Tag is set before setChecked, so the listener fired by setChecked writes this row's
			 // own value back into this row's slot instead of the slot of the row this view last
			 // showed.
			 h.checkbox_manage_collection.setOnCheckedChangeListener(listener);
			 h.checkbox_manage_collection.setTag(position);
			 h.checkbox_manage_collection.setChecked(checkedItems[position]);
			 
			 // Stays empty when the item has no collection data or the mode matches no branch
			 // below, which hides the price row further down.
			 String sentence = "";
			 if (item.collection != null) {
				
				// Each mode branch builds the summary from its own four counts, shows its price or
				// price_undefined when the price is 0, colors the texts for the mode, and tags
				// linearlayout_price with the reference followed by the same four counts.
				if (Session._CurrentManagementMode == Session.ViewMode.COLLECTION) {
					sentence = Session.createSummaryText(context, R.string.collection_sentence, item.collection.collection_nb_t1, item.collection.collection_nb_t2, item.collection.collection_nb_t3, item.collection.collection_nb_t4);
					if (item.collection.collection_price == 0) {
						h.tv_at_price.setText(context.getString(R.string.price_undefined));
					} else {
						// The price is turned into text with Double.toString and then formatted
						// with the first price unit.
						String strPriceRef = Utils.ReformatPrice(Double.toString(item.collection.collection_price), Session.arrays_prices_units[0]);
						h.tv_at_price.setText(context.getString(R.string.sentence_collection_price, strPriceRef ));
					}

					h.tv_at_price.setTextColor(ContextCompat.getColor(context, R.color.color_dark_collection));
					h.tv_collection.setTextColor(ContextCompat.getColor(context, R.color.color_dark_collection));
					Object param[] = {item.reference, item.collection.collection_nb_t1, item.collection.collection_nb_t2, item.collection.collection_nb_t3, item.collection.collection_nb_t4};
					h.linearlayout_price.setTag(param);
					
				} else if (Session._CurrentManagementMode == Session.ViewMode.TO_BUY) {
					sentence = Session.createSummaryText(context, R.string.to_buy_sentence, item.collection.to_buy_nb_t1, item.collection.to_buy_nb_t2, item.collection.to_buy_nb_t3, item.collection.to_buy_nb_t4);
					if (item.collection.to_buy_price == 0) {
						h.tv_at_price.setText(context.getString(R.string.price_undefined));
					} else {
						String strPriceRef = Utils.ReformatPrice(Double.toString(item.collection.to_buy_price), Session.arrays_prices_units[0]);
						h.tv_at_price.setText(context.getString(R.string.sentence_to_buy_price, strPriceRef));
					}

					h.tv_at_price.setTextColor(ContextCompat.getColor(context, R.color.color_dark_to_buy));
					h.tv_collection.setTextColor(ContextCompat.getColor(context, R.color.color_dark_to_buy));
					Object param[] = {item.reference, item.collection.to_buy_nb_t1, item.collection.to_buy_nb_t2, item.collection.to_buy_nb_t3, item.collection.to_buy_nb_t4};
					h.linearlayout_price.setTag(param);
				} else if (Session._CurrentManagementMode == Session.ViewMode.TO_SOLD) {
					sentence = Session.createSummaryText(context, R.string.to_sold_sentence, item.collection.to_sold_nb_t1, item.collection.to_sold_nb_t2, item.collection.to_sold_nb_t3, item.collection.to_sold_nb_t4);
					if (item.collection.to_sold_price == 0) {
						h.tv_at_price.setText(context.getString(R.string.price_undefined));
					} else {
						String strPriceRef = Utils.ReformatPrice(Double.toString(item.collection.to_sold_price), Session.arrays_prices_units[0]);
						h.tv_at_price.setText(context.getString(R.string.sentence_to_sold_price, strPriceRef));
					}

					h.tv_at_price.setTextColor(ContextCompat.getColor(context, R.color.color_dark_to_sold));
					h.tv_collection.setTextColor(ContextCompat.getColor(context, R.color.color_dark_to_sold));
					Object param[] = {item.reference, item.collection.to_sold_nb_t1, item.collection.to_sold_nb_t2, item.collection.to_sold_nb_t3, item.collection.to_sold_nb_t4};
					h.linearlayout_price.setTag(param);
					
				} else if (Session._CurrentManagementMode == Session.ViewMode.TO_EXCHANGE) {
					// Exchange rows carry counts but no price, so the price text is hidden.
					sentence = Session.createSummaryText(context, R.string.to_exchange_sentence, item.collection.to_exchange_nb_t1, item.collection.to_exchange_nb_t2, item.collection.to_exchange_nb_t3, item.collection.to_exchange_nb_t4);
					h.tv_collection.setTextColor(ContextCompat.getColor(context, R.color.color_dark_to_exchange));
					h.tv_at_price.setVisibility(View.GONE);
					Object param[] = {item.reference, item.collection.to_exchange_nb_t1, item.collection.to_exchange_nb_t2, item.collection.to_exchange_nb_t3, item.collection.to_exchange_nb_t4};
					h.linearlayout_price.setTag(param);
				}
			}

			// The price line is shown only when there is a summary and the mode is not
			// TO_EXCHANGE; setting VISIBLE here also undoes a GONE left by an exchange row that
			// this recycled view showed before.
			if (Session._CurrentManagementMode == Session.ViewMode.TO_EXCHANGE || sentence.length() <= 0) {
				h.tv_at_price.setVisibility(View.GONE);
			} else {
				h.tv_at_price.setVisibility(View.VISIBLE);
			}
				
			 if (sentence.length() > 0) {
				 h.linearlayout_price.setVisibility(View.VISIBLE);
				 h.tv_collection.setText(sentence);
			 } else {
				 // INVISIBLE rather than GONE, so the row keeps the space of the price area even
				 // when there is nothing to show.
				 h.linearlayout_price.setVisibility(View.INVISIBLE);
			 }
			 
		 } else {
			 h.linearlayout_collection.setVisibility(View.GONE);
		 }
		
		// bEditMode and rowIdNote default to "NO" and empty and change only when a note with text
		// is found for this object.
		boolean bHaveNote = false;
		String rowIdNote = "";
		String bEditMode = "NO";
		// Uses the first note whose sublevel and object references both match and whose text for
		// the current view mode is non-empty; a matching note with empty or null text for that
		// mode is skipped and the search goes on.
		for (NoteBean noteBean:Session._NoteBeans) {
			if(noteBean.sublevel_reference.equals(item.sublevelReference) && noteBean.object_reference.equals(item.reference)) {						
				if (Session.getCurrentViewMode() == Session.ViewMode.CATALOGS && noteBean.description != null ) {
					if (noteBean.description.length()>0) {
						h.tvNote.setText(noteBean.description);
						h.tvNote.setVisibility(View.VISIBLE);
						bHaveNote = true;
						rowIdNote = Long.toString(noteBean.getId());
						bEditMode = "YES";
						break;
					}
				}
				else if (Session.getCurrentViewMode() == Session.ViewMode.COLLECTION && noteBean.description_collection != null ) {
					if (noteBean.description_collection.length()>0) {
						h.tvNote.setText(noteBean.description_collection);
						h.tvNote.setVisibility(View.VISIBLE);
						bHaveNote = true;
						rowIdNote = Long.toString(noteBean.getId());
						bEditMode = "YES";
						break;
					}
				}					
				else if (Session.getCurrentViewMode() == Session.ViewMode.TO_BUY && noteBean.description_to_buy != null ) {
					if (noteBean.description_to_buy.length()>0) {
						h.tvNote.setText(noteBean.description_to_buy);
						h.tvNote.setVisibility(View.VISIBLE);
						bHaveNote = true;
						rowIdNote = Long.toString(noteBean.getId());
						bEditMode = "YES";
						break;
					}
				}
				else if (Session.getCurrentViewMode() == Session.ViewMode.TO_SOLD && noteBean.description_to_sold != null ) {
					if (noteBean.description_to_sold.length()>0) {
						h.tvNote.setText(noteBean.description_to_sold);
						h.tvNote.setVisibility(View.VISIBLE);
						bHaveNote = true;
						rowIdNote = Long.toString(noteBean.getId());
						bEditMode = "YES";
						break;
					}
				}					
				else if (Session.getCurrentViewMode() == Session.ViewMode.TO_EXCHANGE && noteBean.description_to_exchange != null ) {
					if (noteBean.description_to_exchange.length()>0) {
						h.tvNote.setText(noteBean.description_to_exchange);
						h.tvNote.setVisibility(View.VISIBLE);
						bHaveNote = true;
						rowIdNote = Long.toString(noteBean.getId());
						bEditMode = "YES";
						break;
					}
				}					
			}
		}
			
		// Clears the note when none was found, so a recycled row does not keep the previous item's
		// note.
		if (!bHaveNote) {
			h.tvNote.setText("");
			h.tvNote.setVisibility(View.GONE);
		}
			
		// Both views get the same eight-string array in this order: catalog reference, sublevel
		// reference, object reference, edit mode, note row id, perso flag, name and favorite flag.
		h.imgObject.setTag(new String[] {item.catalogReference,item.sublevelReference,item.reference,bEditMode,rowIdNote,item.isObjectPerso,item.name,item.isObjectFavorite});
		h.tvNote.setTag(new String[] {item.catalogReference,item.sublevelReference,item.reference,bEditMode,rowIdNote,item.isObjectPerso,item.name,item.isObjectFavorite});

		// Set picture size and dimension
		int _dimension_full_picture = 50 *  Session._CurrentZoomThumbnail;
		h.imageView_object.getLayoutParams().width = _dimension_full_picture;
		h.linearlayout_vignette.getLayoutParams().width = _dimension_full_picture;
		h.imageView_object_back.getLayoutParams().width = _dimension_full_picture;

		
		// Looks for the picture first under the default catalog folder, then under the perso
		// folder, both as catalogReference/sublevelReference/filename; a missing file, empty or
		// null filename, or any exception shows the no_picture drawable.
		try	{
			if (item.picture_filename != null) {
				if ( item.picture_filename.length() > 0) {
					File fImg = new File(Session.getCurrentPictureFolder()+ "/" + Session.getAppContext().getString(R.string.folder_catalog_default) + "/" + item.catalogReference + "/" + item.sublevelReference + "/"+item.picture_filename);	        
					if(fImg.exists()){  
				    	h.imageView_object.setImageBitmap(Utils.decodeSampledBitmapFromFile(fImg.getPath(), _dimension_full_picture, _dimension_full_picture));
				    }
					else {
						fImg = new File(Session.getCurrentPictureFolder() + "/" + Session.getAppContext().getString(R.string.folder_catalog_perso)	+ "/" + item.catalogReference + "/" + item.sublevelReference + "/" + item.picture_filename);
						if(fImg.exists()){
							h.imageView_object.setImageBitmap(Utils.decodeSampledBitmapFromFile(fImg.getPath(), _dimension_full_picture, _dimension_full_picture));
						} else
							h.imageView_object.setImageDrawable(Utils.getDrawable(context, R.drawable.no_picture));
					}
				} else {
					h.imageView_object.setImageDrawable(Utils.getDrawable(context, R.drawable.no_picture));
				}
			} else {
				h.imageView_object.setImageDrawable(Utils.getDrawable(context, R.drawable.no_picture));
			}
			
		} catch (Exception e) {						
			h.imageView_object.setImageDrawable(Utils.getDrawable(context, R.drawable.no_picture));
		}
		
			// handle if has multiple pictures
		if (item.picture_filename_5 != null && item.picture_filename_5.length() > 0) {
			h.img_nb_pictures.setVisibility(View.VISIBLE);
			h.img_nb_pictures.setImageDrawable(Utils.getDrawable(context, R.drawable.ic_5));
		}
		else if (item.picture_filename_4 != null && item.picture_filename_4.length() > 0) {						
			h.img_nb_pictures.setVisibility(View.VISIBLE);
			h.img_nb_pictures.setImageDrawable(Utils.getDrawable(context, R.drawable.ic_4));
		}
		else if (item.picture_filename_3 != null && item.picture_filename_3.length() > 0) {						
			h.img_nb_pictures.setVisibility(View.VISIBLE);
			h.img_nb_pictures.setImageDrawable(Utils.getDrawable(context, R.drawable.ic_3));
		}
		else if (item.picture_filename_2 != null && item.picture_filename_2.length() > 0 ) {
			// With two-picture display on, the second picture already shows beside the first, so
			// the "2" badge is hidden.
			if (!Session._bDisplayTwoPictures) {
				h.img_nb_pictures.setVisibility(View.VISIBLE);
				h.img_nb_pictures.setImageDrawable(Utils.getDrawable(context, R.drawable.ic_2));
			} else {
				h.img_nb_pictures.setVisibility(View.GONE);
			}
		} 
		else {
			h.img_nb_pictures.setVisibility(View.GONE);
		}

		// The back picture is loaded with the same two-folder lookup and fallbacks as the main
		// picture, but only when two-picture display is on.
		if (Session._bDisplayTwoPictures) {
			try	{
				if (item.picture_filename_2 != null) {
					if ( item.picture_filename_2.length() > 0) {
						File fImg = new File(Session.getCurrentPictureFolder()+ "/" + Session.getAppContext().getString(R.string.folder_catalog_default) + "/" + item.catalogReference + "/" + item.sublevelReference + "/"+item.picture_filename_2);			        
						if(fImg.exists()){  
					    	h.imageView_object_back.setImageBitmap(Utils.decodeSampledBitmapFromFile(fImg.getPath(), _dimension_full_picture, _dimension_full_picture));
					    }
						else {
							fImg = new File(Session.getCurrentPictureFolder() + "/" + Session.getAppContext().getString(R.string.folder_catalog_perso)	+ "/" + item.catalogReference + "/" + item.sublevelReference + "/" + item.picture_filename_2);
							if(fImg.exists()){
								h.imageView_object_back.setImageBitmap(Utils.decodeSampledBitmapFromFile(fImg.getPath(), _dimension_full_picture, _dimension_full_picture));
							} else
								h.imageView_object_back.setImageDrawable(Utils.getDrawable(context, R.drawable.no_picture));
						}
					} else {
						h.imageView_object_back.setImageDrawable(Utils.getDrawable(context, R.drawable.no_picture));
					}
				} else {
					h.imageView_object_back.setImageDrawable(Utils.getDrawable(context, R.drawable.no_picture));
				}
				
			} catch (Exception e) {						
				h.imageView_object_back.setImageDrawable(Utils.getDrawable(context, R.drawable.no_picture));
			}
		}
		
		
	}
	
	/**
	 * Child views of one row, filled once in newView and reused on every bindView of that row.
	 */
	static class ViewHolder {
		ImageView imageView_object;
		ImageView imageView_object_back;
		TextView tv1;
		TextView tv2;
		TextView tv3;
		TextView tv4;
		TextView tv5;
		TextView tv6;
		TextView tv7;
		TextView tv8;
		TextView tv9;
		TextView tv10;
		TextView tv11;
		TextView tv12;
		TextView tvNote;
		TextView tv_collection;
		TextView tv_at_price;
		CheckBox checkBoxFavorites;
		CheckBox checkbox_manage_collection;
		LinearLayout linearlayout_collection;
		LinearLayout linearlayout_price;
		LinearLayout linearlayout_vignette;
		ImageView imgObject;
		ImageView img_nb_pictures;
	}

}
