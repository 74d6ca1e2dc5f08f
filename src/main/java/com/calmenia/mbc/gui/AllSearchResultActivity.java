/*
 * Shows the objects found by a search (a word, optionally limited to a catalog and sublevel) as a
 * checkable list, and lets the user act on them: switch the management mode, add or remove the
 * checked objects, edit prices, toggle favorites and manage notes. onCreate reads the query, then
 * starts the shared Search task or observes one already running. onSearchDone copies
 * Session._searchResult into the adapter, sets the title and calls updateView, which reveals the
 * list and the bottom bar. Most state lives in static Session fields: management mode, view mode,
 * search result and the list used for detail navigation. Back and Up restore the two modes
 * captured at creation. Add and remove go through the shared ManageCollectionInSearchUpdate task,
 * which reports back through onManageCollectionInSearchUpdateDone.
 */
package com.calmenia.mbc.gui;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;

import com.calmenia.mbc.R;
import com.calmenia.mbc.data.NoteBean;
import com.calmenia.mbc.data.ObjectBean;
import com.calmenia.mbc.gui.AllObjectsActivity.AddRemoveCollectionType;
import com.calmenia.mbc.gui.Session.ViewMode;
import com.calmenia.mbc.gui.adapters.AllObjectsAdapter;
import com.calmenia.mbc.task.manageCollectionInSearchUpdate.ManageCollectionInSearchUpdate;
import com.calmenia.mbc.task.search.Search;
import com.calmenia.mbc.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One object serves as the click listener for the bottom bar, the item listener for every popup
 * menu it opens, and the observer of both background tasks, so each callback must dispatch on view
 * or item ids.
 */
public class AllSearchResultActivity 
	extends AppCompatActivity 
	implements View.OnClickListener, PopupMenu.OnMenuItemClickListener, Search.Observable, ManageCollectionInSearchUpdate.Observable {
	public static final String EXTRA_MESSAGE_SEARCH_RESULT = "com.calmenia.mbc.MESSAGE_SEARCH_RESULT";
	/**
	 * Read in onCreate as the catalog reference when the intent is not a search, and also written
	 * into the intent sent to NoteActivity together with the two keys below.
	 */
	public static final String EXTRA_MESSAGE_NOTE_CATALOG_REFERENCE = "com.calmenia.mbc.MESSAGE_NOTE_CATALOG_REFERENCE";
	public static final String EXTRA_MESSAGE_NOTE_SUBLEVEL_REFERENCE = "com.calmenia.mbc.MESSAGE_NOTE_SUBLEVEL_REFERENCE";
	public static final String EXTRA_MESSAGE_NOTE_OBJECT_REFERENCE = "com.calmenia.mbc.MESSAGE_NOTE_OBJECT_REFERENCE";
	
	/**
	 * Stays null until onCreateOptionsMenu runs; updateView can run earlier from onResume, so
	 * updateMenuVisibility checks for null.
	 */
	private Menu myMenu;
	private ListView listView;
	private AllObjectsAdapter adapter;

	/**
	 * Search inputs, reset to empty strings at the start of onCreate; an empty word later makes
	 * the title show the favorites label instead of a count.
	 */
	private String sSearchWord;
	private String sSearchCatalogReference;
	private String sSearchSublevelReference;
	
	/**
	 * Management mode and view mode as they were when the activity was created, stored as ints so
	 * they fit in the saved state; Back and Up write them back into Session before finishing.
	 */
	private int previousManagementMode;
	private int previousViewMode;
	
	private ActionBar bar = null;
	private ProgressBar search_progressbar;
	private LinearLayout listView_linearlayout;
	/**
	 * Anchor of the last popup opened from a row or the bottom bar; the note actions read its tag
	 * as a String array of catalog, sublevel and object reference, note-exists flag and note id.
	 */
	private View lastPopupView = null;
	private TextView textView_search_in_progress;
	private LinearLayout linearlayout_bottombar_manage_collection = null;
	private TextView tv_title_bottombar;
	
	/**
	 * fait une recherche par la valeur passee sSearchWord et reponse a l onSearchDone
	 */
	private void startSearch()
	{
		// The search starts only when a catalog reference is present or the has_edit_param_names
		// resource is not "yes"; otherwise no task starts and onSearchDone is not reached from
		// here, so the progress state stays on screen.
		if ( ( sSearchCatalogReference.length() != 0 ) || ( !getString(R.string.has_edit_param_names).equals("yes") ) ) 
		{
			Search.getInstance().startTask(sSearchWord, sSearchCatalogReference, sSearchSublevelReference);

			// The observer is attached right after the task starts; onSearchDone is the callback
			// that later fills the list.
			Search.getInstance().setObserver(this);
		}
	}
	
	/**
	 * False until onSearchDone runs or a saved state restores it; it decides whether onCreate
	 * reuses Session's results and whether updateView reveals the list.
	 */
	private boolean isSearchFinished;
	@Override
	protected void onCreate(Bundle p_SavedInstanceState) 
	{
		super.onCreate(p_SavedInstanceState);
		setContentView(R.layout.activity_all_search_result);
		
		// Captured before this activity changes anything, so leaving restores the modes the caller
		// had, even after the user switches mode here.
		previousManagementMode = Session.convertViewModeToInt( Session._CurrentManagementMode );
		previousViewMode = Session.convertViewModeToInt(Session.getCurrentViewMode());
		
		sSearchWord = "";
		sSearchCatalogReference = "";
		sSearchSublevelReference = "";
		
		// Get the intent, make sure its type from SearchView
	    Intent intent = getIntent();
	    // A search intent carries the query plus optional app data with catalog and sublevel
	    // references; any other intent shows favorites of the catalog given in the note extra,
	    // with an empty word.
	    if (Intent.ACTION_SEARCH.equals(intent.getAction())) 
	    {
            // After this line, I can access the value. This is the search string.
            sSearchWord = intent.getStringExtra(SearchManager.QUERY);
            
			Bundle appData = getIntent().getBundleExtra(SearchManager.APP_DATA);
            if (appData != null)
            {
	            sSearchCatalogReference = appData.getString("CATALOG_REFERENCE");
	            sSearchSublevelReference = appData.getString("SUBLEVEL_REFERENCE");
	            
	            // An empty catalog reference leaves Session's per-catalog arrays as they were; the
	            // price, unit and parameter arrays read later in this class come from Session.
	            if ( sSearchCatalogReference.length() > 0) Session.initArraysByString(sSearchCatalogReference);
            }
	    }
	    else
	    {
            sSearchCatalogReference = getIntent().getStringExtra(EXTRA_MESSAGE_NOTE_CATALOG_REFERENCE);
	        sSearchSublevelReference = "";
	    	sSearchWord = "";
	    }

		// Placeholder title; onSearchDone replaces it with the result count, and a restored state
		// reuses the saved title.
		setTitle(getString(R.string.searching));

		bar = getSupportActionBar();
		if (bar != null) 
		{
			bar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);

			bar.setElevation(2f);
		}

		adapter = new AllObjectsAdapter(this);
		// Rows show object names together with their references, since results can come from
		// several catalogs or sublevels.
		adapter.setDisplayNameWithReferences(true);
		
		search_progressbar = findViewById(R.id.search_progressbar);
		listView_linearlayout = findViewById(R.id.listView_linearlayout);
		listView = findViewById(R.id.androidlist1);
		textView_search_in_progress = findViewById(R.id.textview_search_in_progress);

		linearlayout_bottombar_manage_collection = findViewById(R.id.linearlayout_bottombar_manage_collection);
		
		ImageView img_bottombar_plus = findViewById(R.id.img_bottombar_plus);
		ImageView img_bottombar_minus = findViewById(R.id.img_bottombar_minus);
		ImageView img_bottombar_checkbox = findViewById(R.id.img_bottombar_checkbox);
		tv_title_bottombar = findViewById(R.id.tv_title_bottombar);
		img_bottombar_plus.setOnClickListener(this);
		img_bottombar_minus.setOnClickListener(this);
		img_bottombar_checkbox.setOnClickListener(this);
		tv_title_bottombar.setOnClickListener(this);
		
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(listener);
		
		// The saved values override those just computed, so the modes captured by the first
		// instance survive rotation instead of being taken from the current Session.
		if ( p_SavedInstanceState != null )
		{
			isSearchFinished = p_SavedInstanceState.getBoolean("isSearchFinished");
			previousManagementMode = p_SavedInstanceState.getInt("previousManagementMode");
			previousViewMode = p_SavedInstanceState.getInt("previousViewMode");
			if ( isSearchFinished ) setTitle(p_SavedInstanceState.getCharSequence("searchTitle"));
		}

		// Results already held in Session are reused when the search has finished, and a search
		// still in progress is observed again, so a recreated activity does not run the search
		// again. The list is copied so the adapter never shares Session's list.
		if ( isSearchFinished ) 
		{
			search_progressbar.setVisibility(View.GONE);
			listView_linearlayout.setVisibility(View.VISIBLE);
			ArrayList<ObjectBean> tmp_ObjectBeans = new ArrayList<ObjectBean>(Session._searchResult); 
			adapter.setItems(tmp_ObjectBeans);
		}
		else if ( Search.getInstance().isInProgress() )
			Search.getInstance().setObserver(this);
		else
			// La recherche est lancee
			startSearch();

		// Same restore as onSupportNavigateUp, so the system Back button and the Up arrow leave
		// Session in the same state.
		getOnBackPressedDispatcher().addCallback( this, new OnBackPressedCallback(true) 
		{
			@Override
			public void handleOnBackPressed() 
			{
				Session.setManagementMode( Session.convertViewModeFromInt(previousManagementMode) );
				Session.setCurrentViewMode( Session.convertViewModeFromInt(previousViewMode) );
				finish();
			}
		});
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
	
		updateView();
	}
	
	/**
	 * Before the search finishes only the menu is refreshed; after it, the progress views are
	 * hidden, the list shown and the bottom bar set to match the current management mode.
	 */
	private void updateView()
	{
		if (isSearchFinished)
		{
			search_progressbar.setVisibility(View.GONE);
			textView_search_in_progress.setVisibility(View.GONE);
			listView_linearlayout.setVisibility(View.VISIBLE);

			// The bottom bar is hidden in CATALOGS mode and also when the collection label
			// resource is empty, which turns collection management off for every mode.
			if ((Session._CurrentManagementMode == ViewMode.CATALOGS)||(getString(R.string.change_mode_choice_collection).length() == 0))
				linearlayout_bottombar_manage_collection.setVisibility(View.GONE);
			else
			{
				linearlayout_bottombar_manage_collection.setVisibility(View.VISIBLE);
				// Each mode gets its own label; a mode outside these four keeps whatever text the
				// bar already had.
				if ( Session._CurrentManagementMode == ViewMode.COLLECTION )	tv_title_bottombar.setText(getString(R.string.change_mode_choice_collection));
				else if ( Session._CurrentManagementMode == ViewMode.TO_BUY )	tv_title_bottombar.setText(getString(R.string.change_mode_choice_to_buy));
				else if ( Session._CurrentManagementMode == ViewMode.TO_SOLD )	tv_title_bottombar.setText(getString(R.string.change_mode_choice_to_sold));
				else if ( Session._CurrentManagementMode == ViewMode.TO_EXCHANGE )	tv_title_bottombar.setText(getString(R.string.change_mode_choice_to_exchange));
			}
			
			adapter.notifyDataSetChanged();
		}
		
		// Called on every refresh so the menu follows mode changes made from the popups or the
		// options menu.
		updateMenuVisibility(myMenu);
	}
	
	@Override
	public boolean onSupportNavigateUp() 
	{
		Session.setManagementMode( Session.convertViewModeFromInt(previousManagementMode) );
		Session.setCurrentViewMode( Session.convertViewModeFromInt(previousViewMode) );

		finish();
		
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// j'inflate le menu
		getMenuInflater().inflate(R.menu.all_search_result_actions, menu);
		// Kept so that later calls to updateView can change item visibility without waiting for
		// the menu to be rebuilt.
		myMenu = menu;

		updateMenuVisibility(myMenu);
		
		return super.onCreateOptionsMenu(menu);
	}
	
	/**
	 * Exactly one of the two mode items is shown: the catalog-view item in CATALOGS mode and the
	 * list item in any other mode; both are hidden when the collection label resource is empty.
	 */
	private void updateMenuVisibility(Menu menu)
	{
		if (menu != null)
		{
			MenuItem m1 = myMenu.findItem(R.id.menu_modeview_catalog_id);
			MenuItem m3 = myMenu.findItem(R.id.menu_list_id);

			if ( getString(R.string.change_mode_choice_collection).length() == 0 )
			{
				// Je le cache et n'affiche pas l'autre
				m3.setVisible(false);
				m1.setVisible(false);
			}
			else
			{
				if ( Session._CurrentManagementMode == ViewMode.CATALOGS ) 
				{
					m3.setVisible(false);
					m1.setVisible(true);
				}
				else
				{
					m3.setVisible(true);
					m1.setVisible(false);
				}
			}
			
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		int id = item.getItemId();
		// Both items toggle the same way: from CATALOGS the mode goes back to the last stored
		// mode; from any other mode that mode is stored first and CATALOGS is set, so a second
		// press returns to it.
		if (id == R.id.menu_modeview_catalog_id || id == R.id.menu_list_id) 
		{
			if ( Session._CurrentManagementMode == ViewMode.CATALOGS ) 
			{
				Session.setManagementMode( Session.getLastManagementMode() );
			}
			else
			{
				Session.setLastManagementMode( Session.getManagementMode() );
				Session.setManagementMode( ViewMode.CATALOGS );
			}
			
			updateView();
		}

		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onClick(View view) 
	{
		// Routes the four bottom bar views to their handlers; other ids are ignored.
		int viewId = view.getId();
		if (viewId == R.id.img_bottombar_plus) 
		{
			manage_plus(view);
		} 
		else if (viewId == R.id.img_bottombar_minus) 
		{
			manage_minus(view);
		} 
		else if (viewId == R.id.img_bottombar_checkbox) 
		{
			manage_checkbox(view);
		} 
		else if (viewId == R.id.tv_title_bottombar) 
		{
			manage_change_managementmode(view);
		}
	}

	
	/**
	 * Permet de cliquer sur l'icone de l'objet pour mettre a jour le champ objectFavorite
	 * @param p_iv
	 */
	public void manageFavorites(View p_iv)
	{
		// The tag holds the object reference of the tapped icon; every adapter item with that
		// reference is toggled and written back through persist.
		String tag = p_iv.getTag().toString();

		List<ObjectBean> lst = adapter.getItems();
		for (ObjectBean item : lst)
		{
			if ( item.reference.equals(tag) )
			{
				// Je switche la valeur
				if ( item.isObjectFavorite != null ) 
				{
					if ( item.isObjectFavorite.equals("Y") ) 
						item.isObjectFavorite = "";
					else
						item.isObjectFavorite = "Y";
				} 
				else
					item.isObjectFavorite = "Y";
				
				// Je gere en base pour reporter les changements 
				item.persist();
			}
		}
		
		// notifie que la liste a ete mise a jour
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Permet de cliquer sur l'icone du prix et de modifier dans la base (collection_price;to_buy_price;to_sold_price)
	 * @param p_obj
	 */
	public void managePrice(View p_obj)
	{
		// The tag is an Object array: index 0 is the object reference and indexes 1 to 4 are the
		// four integers passed to Session.createSummaryText for the dialog subtitle; an empty tag
		// does nothing.
		Object[] tag = (Object[]) p_obj.getTag();
		if ( tag.length == 0 ) return;
		
		String _c = tag[0].toString();

		List<ObjectBean> lst = adapter.getItems();
		for (ObjectBean item : lst)
		{
			// A dialog is built and shown for each item whose reference matches the tag.
			if ( item.reference.equals(_c) )
			{
				// Je cree la boite de dialogue
				AlertDialog.Builder builder = null;
				final EditText input;
				TextView tv_title_change_price;
				double old_price = 0;
				View alertLayout = null;

				// la ligne de titre de la boite de dialogue
				String _title = "";
				// The mode picks which price is edited and which sentence titles the dialog; in
				// any other mode the old price stays 0 and the title stays empty, and the save
				// button writes nothing.
				if ( Session._CurrentManagementMode == ViewMode.COLLECTION )
				{
					old_price = item.collection.collection_price;
					_title = Session.createSummaryText(
							getApplicationContext(), R.string.sentence_change_collection_price, 
							Integer.parseInt(tag[1].toString()),
							Integer.parseInt(tag[2].toString()), 
							Integer.parseInt(tag[3].toString()), 
							Integer.parseInt(tag[4].toString()));
				}
				else if ( Session._CurrentManagementMode == ViewMode.TO_BUY )
				{
					old_price = item.collection.to_buy_price;
					_title = Session.createSummaryText(
							getApplicationContext(), R.string.sentence_change_to_buy_price, 
							Integer.parseInt(tag[1].toString()),
							Integer.parseInt(tag[2].toString()), 
							Integer.parseInt(tag[3].toString()), 
							Integer.parseInt(tag[4].toString()));
				}
				else if ( Session._CurrentManagementMode == ViewMode.TO_SOLD )
				{
					old_price = item.collection.to_sold_price;
					_title = Session.createSummaryText(
							getApplicationContext(), R.string.sentence_change_to_sold_price, 
							Integer.parseInt(tag[1].toString()),
							Integer.parseInt(tag[2].toString()), 
							Integer.parseInt(tag[3].toString()), 
							Integer.parseInt(tag[4].toString()));
				}

				alertLayout = LayoutInflater.from(this).inflate(R.layout.alert_dialog_change_price, null);
				builder = new AlertDialog.Builder(this);

				builder.setIcon(R.drawable.ic_price);
				
				builder.setTitle(item.name);
				builder.setView(alertLayout);
				
				TextView tv_unit = ((TextView)alertLayout.findViewById(R.id.tv_unit));
				// The unit label always comes from the first entry of the price units array,
				// whatever the mode.
				tv_unit.setText( Session.arrays_prices_units[0] );
				
				tv_title_change_price = ((TextView)alertLayout.findViewById(R.id.tv_title_change_price));
				tv_title_change_price.setText(_title);
				
				// The ten parameter fields are copied into an array so the loop below can index
				// them by the same position as Session's parameter type, unit and name arrays.
				String[] tmp_param = new String[10];
				tmp_param[0] = item.param_01;
				tmp_param[1] = item.param_02;
				tmp_param[2] = item.param_03;
				tmp_param[3] = item.param_04;
				tmp_param[4] = item.param_05;
				tmp_param[5] = item.param_06;
				tmp_param[6] = item.param_07;
				tmp_param[7] = item.param_08;
				tmp_param[8] = item.param_09;
				tmp_param[9] = item.param_10;
				
				// Je cache les 3 lignes pour le prix grave
				LinearLayout layout_price_1 = alertLayout.findViewById(R.id.layout_price_1);
				LinearLayout layout_price_2 = alertLayout.findViewById(R.id.layout_price_2);
				LinearLayout layout_price_3 = alertLayout.findViewById(R.id.layout_price_3);
				layout_price_1.setVisibility(LinearLayout.GONE);
				layout_price_2.setVisibility(LinearLayout.GONE);
				layout_price_3.setVisibility(LinearLayout.GONE);
				
				// iPos counts only PRICE-typed parameters and fills at most three rows in order;
				// an empty value still advances iPos, so its row stays hidden. Example: parameters
				// 2, 5 and 7 are PRICE and parameter 5 is empty, so rows 1 and 3 show and row 2
				// stays hidden.
				int iPos = 0;
				for (int iParam=0; iParam < 10 ; iParam++)
				{
					if ( Session.arrays_type_param[iParam].equals( "PRICE" ) == false ) continue;
					
					String _paramUnit  = Session.arrays_unit_param[iParam];
					String _paramName  = getString(R.string.type_price) + " " + Session.arrays_param[iParam];
					String _paramValue = tmp_param[iParam];
					
					if (iPos == 0) 
					{ 
						if (_paramValue.length() > 0) 
						{
							TextView tv_title_price_1 = alertLayout.findViewById(R.id.tv_title_price_1);
							TextView tv_price_1       = alertLayout.findViewById(R.id.tv_price_1);
							tv_title_price_1.setText(_paramName);
							tv_price_1.setText(Utils.ReformatPrice(_paramValue, _paramUnit));
							layout_price_1.setVisibility(LinearLayout.VISIBLE);
						}
					}
					if (iPos == 1) 
					{ 
						if (_paramValue.length() > 0) 
						{
							TextView tv_title_price_2 = alertLayout.findViewById(R.id.tv_title_price_2);
							TextView tv_price_2       = alertLayout.findViewById(R.id.tv_price_2);
							tv_title_price_2.setText(_paramName);
							tv_price_2.setText(Utils.ReformatPrice(_paramValue, _paramUnit));
							layout_price_2.setVisibility(LinearLayout.VISIBLE);
						}
					}
					if (iPos == 2) 
					{ 
						if (_paramValue.length() > 0) 
						{
							TextView tv_title_price_3 = alertLayout.findViewById(R.id.tv_title_price_3);
							TextView tv_price_3       = alertLayout.findViewById(R.id.tv_price_3);
							tv_title_price_3.setText(_paramName);
							tv_price_3.setText(Utils.ReformatPrice(_paramValue, _paramUnit));
							layout_price_3.setVisibility(LinearLayout.VISIBLE);
						}
					}

					iPos++;
				}
				
                input = alertLayout.findViewById(R.id.edt_change_price);
                // The current price is shown with two decimals in the current locale, for example
                // 12.5 becomes "12,50" where a comma is the decimal mark; the save handler turns
                // commas back into dots before parsing.
                input.setText(String.format(Utils.getCurrentLocale(), "%.2f", old_price));

                builder.setPositiveButton(R.string.menu_validate, new DialogInterface.OnClickListener() 
                {
                    @Override
                    public void onClick(DialogInterface dialog, int id) 
                    {
						// Je gere en base et mets a jour l'objet actif (soit From Collection,To_Buy, To_Sell)
						SQLiteDatabase mydb = Session._db.getWritableDatabase();
	
						ContentValues values = new ContentValues();
						double new_value;
						try
						{
							// Text that still does not parse, including an empty field, is saved
							// as 0.0.
							new_value = Double.parseDouble(input.getText().toString().replace(",", "."));
						}
						catch (NumberFormatException e)
						{
							new_value = 0.0;
						}

						if ( Session._CurrentManagementMode == ViewMode.COLLECTION )
						{
							// The in-memory item is updated along with the table row matched by
							// object reference, so notifyDataSetChanged shows the new price
							// without reloading the list.
							item.collection.collection_price = new_value;
							values.put("collection_price", new_value);
							mydb.update("collection_table", values, " collection_object_reference=?", new String[] { _c });
						}
						else if ( Session._CurrentManagementMode == ViewMode.TO_BUY )
						{
							item.collection.to_buy_price = new_value;
							values.put("to_buy_price", new_value);
							mydb.update("collection_table", values, " collection_object_reference=?", new String[] { _c });
						}
						else if ( Session._CurrentManagementMode == ViewMode.TO_SOLD )
						{
							item.collection.to_sold_price = new_value;
							values.put("to_sold_price", new_value);
							mydb.update("collection_table", values, " collection_object_reference=?", new String[] { _c });
						}
						
						// Je modifie la vue
						adapter.notifyDataSetChanged();

                        dialog.dismiss();
                    }
                });

                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() 
                {
                    @Override
                    public void onClick(DialogInterface dialog, int id) 
                    {
                        dialog.dismiss();
                    }
                });

				final AlertDialog dialog = builder.create();

                // Asks for the soft keyboard once the dialog is on screen, because the edit field
                // only gets a window then.
                dialog.setOnShowListener(new DialogInterface.OnShowListener() 
                {
				    @Override
				    public void onShow(DialogInterface dialog) 
				    {
				        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				        imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
				    }
                });

                input.setOnKeyListener(new EditText.OnKeyListener() 
                {
                	@Override
                	public boolean onKey (View v, int keyCode, KeyEvent event)
    				{
                    	// Enter triggers the positive button, which saves and dismisses; returning
                    	// false still lets the key event go on to its normal handling.
                    	if ( keyCode == KeyEvent.KEYCODE_ENTER)
                    	{
                    		AlertDialog alertdialog = (AlertDialog)dialog;
                    		Button btn = alertdialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    		btn.performClick();
                    	}
        				return false;
        			}    
                });

                dialog.show();
			}
		}
	}
	
	/**
	 * Permet de cliquer sur le bouton plaisir pour mettre a jour une note
	 * @param p_obj
	 */
	public void manageNote(View p_obj)
	{
		// Builds the row popup from the shared objects menu, removes the object editing entries
		// not offered on search results, then adjusts the note entries from the row's tag.
		PopupMenu popmenu = new PopupMenu(this, p_obj);
        popmenu.setOnMenuItemClickListener(this);

        lastPopupView = p_obj;
        
        popmenu.getMenuInflater().inflate(R.menu.all_objects_popup, popmenu.getMenu());
      
    	// Test pour masquer les zooms
    	if ( Session._CurrentZoomThumbnail == 1  ) 
    	{
    		popmenu.getMenu().removeItem(R.id.menu_zoom_minus_id);
    	}
    	else if ( Session._CurrentZoomThumbnail == 7  ) 
    	{
    		popmenu.getMenu().removeItem(R.id.menu_zoom_plus_id);
    	}

        popmenu.getMenu().removeItem(R.id.menu_modify_object_id);
        popmenu.getMenu().removeItem(R.id.menu_duplicate_object_id);
        popmenu.getMenu().removeItem(R.id.menu_move_object_id);
        popmenu.getMenu().removeItem(R.id.menu_remove_object_id);
        
        String[] tmp = (String[]) lastPopupView.getTag();
        
        // Index 3 of the tag says whether a note exists: "NO" removes the remove-note entry, "YES"
        // renames the first entry to modify-note, and any other value leaves the menu as inflated.
        String _note_exist = tmp[3]; 
		if ( _note_exist.equals("NO") )
		{
			popmenu.getMenu().removeItem(R.id.menu_remove_note_id);
		}
		else if ( _note_exist.equals("YES") )
		{
			MenuItem item_note_menu = popmenu.getMenu().getItem(0);
			item_note_menu.setTitle(R.string.menu_modify_note);
		}

		popmenu.show();
	}
	
    /**
     * Permet de lancer les actions lorsque l on clique sur les differentes actions
     */
    @Override
    public boolean onMenuItemClick(MenuItem p_menuitem) 
    {
            // Handles the items of every popup this class opens: row notes and zoom, management
            // mode, add, remove and check selection. It returns false for each item.
            int id = p_menuitem.getItemId();

            if (id == R.id.menu_add_note_id) 
            {
                    if ( lastPopupView != null )
                    {
                    	Intent intent = new Intent(this, NoteActivity.class);
                    	
                        // Tag order is catalog, sublevel and object reference; NoteActivity
                        // receives all three so it can find the note for that object.
                        String[] tmp = (String[]) lastPopupView.getTag();
                        
                        String fromCatalogReference  = tmp[0];
                        String fromSublevelReference = tmp[1];
                        String fromObjectReference   = tmp[2];
                        
                        intent.putExtra(EXTRA_MESSAGE_NOTE_CATALOG_REFERENCE, fromCatalogReference);
                        intent.putExtra(EXTRA_MESSAGE_NOTE_SUBLEVEL_REFERENCE, fromSublevelReference);
                        intent.putExtra(EXTRA_MESSAGE_NOTE_OBJECT_REFERENCE, fromObjectReference);

                        startActivity(intent);
                    }
            } 
            else if ( id == R.id.menu_remove_note_id )
            {
            	if ( lastPopupView != null )
                {
                    String[] tmp = (String[]) lastPopupView.getTag();
                    
                    // 0=catalog_reference,1=sublevel_reference,2=object_reference,3=note_exists,4=note_id
                    NoteBean.deleteNoteFromId( Long.valueOf( tmp[4] ), Session._CurrentViewMode );
                    
    				// notifie qu'un item de la liste a ete mis a jour
    				adapter.notifyDataSetChanged();
                }
            } 
            else if (id == R.id.menu_zoom_plus_id) 
            {
    			Session.ZoomThumbnailPlus();
    			
                adapter.notifyDataSetChanged();
            } 
            else if (id == R.id.menu_zoom_minus_id) 
            {
    			Session.ZoomThumbnailMinus();
                
                adapter.notifyDataSetChanged(); 
            }
            else if (id == R.id.menu_change_collection_id) 
            {
    			// The new mode is stored in Session and updateView refreshes the bottom bar title
    			// and the menu; the rows are redrawn there too once the search has finished.
    			Session.setManagementMode(ViewMode.COLLECTION);
				updateView();
            }
            else if (id == R.id.menu_change_to_buy_id) 
            {
    			Session.setManagementMode(ViewMode.TO_BUY);
				updateView();
            }
            else if (id == R.id.menu_change_to_sold_id) 
            {
    			Session.setManagementMode(ViewMode.TO_SOLD);
				updateView();
            } 
            else if (id == R.id.menu_change_to_exchange_id) 
            {
    			Session.setManagementMode(ViewMode.TO_EXCHANGE);
				updateView();
            } 
            else if (id == R.id.menu_add_object_1_id) 
            {
    			addOrRemoveObjects( AddRemoveCollectionType.ADD_TYPE_1 );
            } 
            else if (id == R.id.menu_add_object_2_id) 
            {
    			addOrRemoveObjects( AddRemoveCollectionType.ADD_TYPE_2 );
            } 
            else if (id == R.id.menu_add_object_3_id) 
            {
    			addOrRemoveObjects( AddRemoveCollectionType.ADD_TYPE_3 );
            } 
            else if (id == R.id.menu_add_object_4_id) 
            {
    			addOrRemoveObjects( AddRemoveCollectionType.ADD_TYPE_4 );
            } 
            else if (id == R.id.menu_remove_object_1_id) 
            {
    			addOrRemoveObjects( AddRemoveCollectionType.REMOVE_TYPE_1 );
            } 
            else if (id == R.id.menu_remove_object_2_id) 
            {
    			addOrRemoveObjects( AddRemoveCollectionType.REMOVE_TYPE_2 );
            } 
            else if (id == R.id.menu_remove_object_3_id) 
            {
    			addOrRemoveObjects( AddRemoveCollectionType.REMOVE_TYPE_3 );
            } 
            else if (id == R.id.menu_remove_object_4_id) 
            {
    			addOrRemoveObjects( AddRemoveCollectionType.REMOVE_TYPE_4 );
            } 
            else if (id == R.id.menu_remove_all_object_id) 
            {
    			addOrRemoveObjects( AddRemoveCollectionType.REMOVE_ALL_TYPE );
            } 
            else if (id == R.id.menu_select_all_id) 
            {
    			selectCheckbox( true );
            } 
            else if (id == R.id.menu_unselect_all_id) 
            {
    			selectCheckbox( false );
            } 
    		
            return false;
    }

    /**
     * Sets every checkbox to the same value by filling the adapter's flag array and handing it
     * back, so the adapter redraws the checks.
     */
    private void selectCheckbox(boolean p_value)
    {
    	boolean[] tmp = getCheckedItems();
    	Arrays.fill(tmp, p_value);
		setCheckedItems(tmp);
    }
    
    /**
     * Affiche le menu de choix du mode de gestion (collection, a acheter, a vendre, a echanger)
     * @param p_view
     */
    private void manage_change_managementmode(View p_view)
    {
            PopupMenu popmenu = new PopupMenu(this, p_view);
            popmenu.setOnMenuItemClickListener(this);
            
    	    popmenu.getMenuInflater().inflate(R.menu.all_objects_bottombar_change_viewmode, popmenu.getMenu());

    		// A mode whose label resource is empty is removed from the choice, so only modes that
    		// have a label can be picked.
    		if ( getString(R.string.change_mode_choice_collection).equals("") ) 
    		{
        	  popmenu.getMenu().removeItem(R.id.menu_change_collection_id);
    		}
    		if ( getString(R.string.change_mode_choice_to_buy).equals("") ) 
    		{
        	  popmenu.getMenu().removeItem(R.id.menu_change_to_buy_id);
    		}
    		if ( getString(R.string.change_mode_choice_to_exchange).equals("") ) 
    		{
        	  popmenu.getMenu().removeItem(R.id.menu_change_to_exchange_id);
    		}
    		if ( getString(R.string.change_mode_choice_to_sold).equals("") ) 
    		{
        	  popmenu.getMenu().removeItem(R.id.menu_change_to_sold_id);
    		}
            
            popmenu.show();
    }
    
    /**
     * Affiche le menu d'ajout des objets selectionnes
     * @param p_iv
     */
    private void manage_plus(View p_iv)
    {
		// Si aucun nom de prix n'est defini, on ajoute directement avec le premier type
    	if ( ( Session.arrays_prices_names[0].equals("") ) )
		{
			addOrRemoveObjects( AddRemoveCollectionType.ADD_TYPE_1 );
		}
		else
		{
            PopupMenu popmenu = new PopupMenu(this, p_iv);
            popmenu.setOnMenuItemClickListener(this);

            lastPopupView = p_iv;
            
            // Up to four add entries are labelled with the configured price names; an entry whose
            // name is empty is removed, and the popup's item click comes back to onMenuItemClick.
            popmenu.getMenuInflater().inflate(R.menu.all_objects_bottombar_plus, popmenu.getMenu());
            
            // Je mets a jour le title avec le nom du premier objet/prix unitaire
			popmenu.getMenu().findItem(R.id.menu_add_object_1_id).setTitle(getString(R.string.menu_add_object, Session.arrays_prices_names[0]));

			if ( Session.arrays_prices_names[1].equals("") ) 
			{
				popmenu.getMenu().removeItem(R.id.menu_add_object_2_id);
			}
			else
			{
				popmenu.getMenu().findItem(R.id.menu_add_object_2_id).setTitle(getString(R.string.menu_add_object, Session.arrays_prices_names[1]));
			}
			if ( Session.arrays_prices_names[2].equals("") ) 
			{
				popmenu.getMenu().removeItem(R.id.menu_add_object_3_id);
			}
			else
			{
				popmenu.getMenu().findItem(R.id.menu_add_object_3_id).setTitle(getString(R.string.menu_add_object, Session.arrays_prices_names[2]));
			}
			if ( Session.arrays_prices_names[3].equals("") ) 
			{
				popmenu.getMenu().removeItem(R.id.menu_add_object_4_id);
			}
			else
			{
				popmenu.getMenu().findItem(R.id.menu_add_object_4_id).setTitle(getString(R.string.menu_add_object, Session.arrays_prices_names[3]));
			}
        
			popmenu.show();
		}
    }

    /**
     * Affiche le menu de retrait des objets selectionnes
     * @param p_iv
     */
    private void manage_minus(View p_iv)
    {
		// Si aucun nom de prix n'est defini, on retire directement avec le premier type
    	if ( ( Session.arrays_prices_names[0].equals("") ) )
		{
			// As for adding, with no first price name the checked objects are removed directly as
			// type 1.
			addOrRemoveObjects( AddRemoveCollectionType.REMOVE_TYPE_1);
		}
    	else
    	{
            PopupMenu popmenu = new PopupMenu(this, p_iv);
            popmenu.setOnMenuItemClickListener(this);

            lastPopupView = p_iv;
            
            // Mirrors manage_plus: each remove entry takes its price name as label, and an entry
            // with an empty name is removed.
            popmenu.getMenuInflater().inflate(R.menu.all_objects_bottombar_minus, popmenu.getMenu());

            // Je mets a jour le title avec le nom du premier objet/prix unitaire
			popmenu.getMenu().findItem(R.id.menu_remove_object_1_id).setTitle(getString(R.string.menu_remove_object, Session.arrays_prices_names[0]));

			if ( Session.arrays_prices_names[1].equals("") ) 
			{
				popmenu.getMenu().removeItem(R.id.menu_remove_object_2_id);
			}
			else
			{
				popmenu.getMenu().findItem(R.id.menu_remove_object_2_id).setTitle(getString(R.string.menu_remove_object, Session.arrays_prices_names[1]));
			}
			if ( Session.arrays_prices_names[2].equals("") ) 
			{
				popmenu.getMenu().removeItem(R.id.menu_remove_object_3_id);
			}
			else
			{
				popmenu.getMenu().findItem(R.id.menu_remove_object_3_id).setTitle(getString(R.string.menu_remove_object, Session.arrays_prices_names[2]));
			}
			if ( Session.arrays_prices_names[3].equals("") ) 
			{
				popmenu.getMenu().removeItem(R.id.menu_remove_object_4_id);
			}
			else
			{
				popmenu.getMenu().findItem(R.id.menu_remove_object_4_id).setTitle(getString(R.string.menu_remove_object, Session.arrays_prices_names[3]));
			}
        
			popmenu.show();
    	}
    }

    /**
     * Affiche le menu de selection des cases a cocher
     * @param p_iv
     */
    private void manage_checkbox(View p_iv)
    {
        PopupMenu popmenu = new PopupMenu(this, p_iv);
        popmenu.setOnMenuItemClickListener(this);
        
        popmenu.getMenuInflater().inflate(R.menu.all_objects_bottombar_checkbox, popmenu.getMenu());
        
		popmenu.show();
    }
    
	/**
	 * Does nothing but show a toast unless at least one row is checked. The adapter's list is
	 * handed to the shared task through Session, and a new task starts only when none is running,
	 * so a request made while one is running is not started.
	 */
	private void addOrRemoveObjects(AddRemoveCollectionType p_AddRemoveCollectionType)
	{
		boolean[] tmp = getCheckedItems();

		// Je teste si au moins un element a ete selectionne
		boolean hasAtLeastOneObjectReferenceSelected = false;
		for (boolean element : tmp) 
		{
			if ( element ) 
			{
				hasAtLeastOneObjectReferenceSelected = true;
				break;
			}
		}

		if ( hasAtLeastOneObjectReferenceSelected )
		{
			// Le resultat va dans la variable globale _itemsManagedInSearchUpdate
			Session._itemsManagedInSearchUpdate = adapter.getItems();
			
			// Je lance la mise a jour de la collection
			if ( ManageCollectionInSearchUpdate.getInstance().isInProgress() == false )
			{
				ManageCollectionInSearchUpdate.getInstance().startTask(tmp, p_AddRemoveCollectionType);
	
				ManageCollectionInSearchUpdate.getInstance().setObserver(this);
			}
		
			// Refreshes the screen at once; the rows are reloaded only when the task calls
			// onManageCollectionInSearchUpdateDone.
			updateView();
		}
		else
			// Sinon je remonte un message
			Toast.makeText( getApplicationContext()
					,getString(R.string.warning_no_object_selected)
					,Toast.LENGTH_SHORT).show();
	}
	
	@Override
    public void onManageCollectionInSearchUpdateDone(boolean p_result)
    {
		// The current check flags are read first and passed back with the updated list, so the
		// user's selection survives the reload.
		boolean[] tmp = getCheckedItems();

		adapter.setItems(Session._itemsManagedInSearchUpdate, tmp);
    }
	
	/**
	 * Both accessors do nothing while the adapter is missing; getCheckedItems then returns null.
	 */
	public void setCheckedItems(boolean[] p_checkeditems)
	{
		if ( adapter != null ) 
		{
			adapter.setCheckedItems(p_checkeditems);
		}
	}
	
	public boolean[] getCheckedItems()
	{
		if ( adapter != null ) 
		{
			return adapter.getCheckedItems();
		}
		else
			return null;
	}
	
	/**
	 * J'ouvre le detail de l'objet qd je clique sur l'element de la liste
	 */
	AdapterView.OnItemClickListener listener = (p_av, p_v, p_position, p_id) -> 
	{
		// The position indexes Session._ObjectBeans, which onSearchDone sets to a copy of the
		// search result when the search succeeds; the extra tells the detail screen that it was
		// opened from search results.
		Session._ObjectBean = Session._ObjectBeans.get(p_position);
		
		Intent intent = new Intent(getApplication(), ObjectDetailActivity.class);
		intent.putExtra(EXTRA_MESSAGE_SEARCH_RESULT, "YES");
		
		startActivity(intent);
	};
	
	@Override
	protected void onSaveInstanceState(Bundle outState) 
	{
		super.onSaveInstanceState(outState);
		
		// The title is saved only after the action bar exists; onCreate restores it only when the
		// search had finished.
		outState.putBoolean("isSearchFinished", isSearchFinished);
		if ( bar != null ) outState.putCharSequence("searchTitle", bar.getTitle());
		
		outState.putInt("previousManagementMode", previousManagementMode);
		outState.putInt("previousViewMode", previousViewMode);
	}

	@Override
	public void onSearchDone(boolean p_result)
	{
		// A failed search empties the shared result; a successful one also copies it into
		// Session._ObjectBeans so that tapping a row opens the right object.
		if ( p_result == false ) Session._searchResult = new ArrayList<ObjectBean>();
		else Session._ObjectBeans = new ArrayList<ObjectBean>(Session._searchResult);

		Session._sLastResearchedWord = sSearchWord;

		// The adapter gets its own copy, so later changes to Session._searchResult do not alter
		// the rows shown.
		adapter.setItems(new ArrayList<ObjectBean>(Session._searchResult));

		isSearchFinished = true;
		
		// Je mets a jour le titre de la page dans la barre du haut
		String titlePart = getString(R.string.no_object) + " : " + sSearchWord;

		// The title counts the rows, for example 3 results for "coin" give "3 " plus the plural
		// object label plus " : coin"; with no row the no-object label is used and the list is
		// hidden.
		if ( adapter.getCount() == 1 ) 
			titlePart = adapter.getCount() + " " + getString(R.string.object) + " : " + sSearchWord;
		else if ( adapter.getCount() > 1 ) 
			titlePart = adapter.getCount() + " " + getString(R.string.objects) + " : " + sSearchWord;
		else
		{
			// Je masque le listview si aucun
			listView.setVisibility(View.GONE);
		}

		// An empty word means the favorites listing, so its label replaces any count.
		if ( sSearchWord.equals("") ) titlePart = getString(R.string.my_favorite_objects);
		bar.setTitle(titlePart);

		updateView();
	}
}
