/*
 * Shows one swipeable page per catalog in Session._CatalogBeans. Each page lists that catalog's
 * sublevels for the current view mode, and each row offers a popup menu of actions. Shared state
 * lives in static Session fields: swiping sets Session._CatalogBean, and tapping a row sets
 * Session._SublevelBeans and Session._SublevelBean before AllObjectsActivity opens. manageNote
 * stores the tapped row view and builds a popup filtered by that row's string-array tag and the
 * view mode. onMenuItemClick then reads the same tag to open editing, note, move or
 * automatic-update screens, or to delete or zero data and start WaitingActivity. While a
 * CatalogRemover job runs, the activity registers as its observer and rebuilds its pages when the
 * job reports done.
 */
package com.calmenia.mbc.gui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.ListFragment;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import com.calmenia.mbc.R;
import com.calmenia.mbc.data.NoteBean;
import com.calmenia.mbc.data.SublevelBean;
import com.calmenia.mbc.gui.adapters.AllSublevelsAdapter;
import com.calmenia.mbc.task.catalogLoader.CatalogLoader;
import com.calmenia.mbc.task.catalogRemover.CatalogRemover;
import com.calmenia.mbc.utils.CustomFragmentStatePagerAdapter;

import java.util.Collections;
import java.util.ArrayList;

public class AllSublevelsActivity extends AppCompatActivity implements CatalogRemover.Observable,
		PopupMenu.OnMenuItemClickListener {

	/**
	 * Row view whose popup manageNote opened last. onMenuItemClick reads its tag, so every popup
	 * action needs manageNote to have run first, and each branch does nothing while this is still
	 * null.
	 */
	private View lastPopupView = null;
	/**
	 * The one adapter for the pager. Because getItemPosition returns POSITION_NONE, calling
	 * notifyDataSetChanged on it discards and recreates every page.
	 */
	private PagerAdapter mPagerAdapter;
	private ViewPager mViewPager;
	/**
	 * Menu kept from onCreateOptionsMenu, so the synoptic and list toggles can run
	 * updateMenuVisibility again after the menu was built.
	 */
	private Menu myMenu;

	/**
	 * Intent extra keys. The NOTE keys go to NoteActivity and AllSearchResultActivity; the
	 * sublevel name and the catalog and sublevel reference keys go to SublevelRemoveActivity.
	 */
	public static final String
			EXTRA_MESSAGE_CATALOG_REFERENCE = "com.calmenia.mbc.MESSAGE_CATALOG_REFERENCE",
			EXTRA_MESSAGE_SUBLEVEL_REFERENCE = "com.calmenia.mbc.MESSAGE_SUBLEVEL_REFERENCE",
			EXTRA_MESSAGE_SUBLEVEL_NAME = "com.calmenia.mbc.MESSAGE_SUBLEVEL_NAME",
			EXTRA_MESSAGE_CATALOG_NAME = "com.calmenia.mbc.MESSAGE_CATALOG_NAME",
			EXTRA_MESSAGE_CATALOG_FOLDER_NAME = "com.calmenia.mbc.MESSAGE_CATALOG_FOLDER_NAME",
			EXTRA_MESSAGE_NOTE_CATALOG_REFERENCE = "com.calmenia.mbc.MESSAGE_NOTE_CATALOG_REFERENCE",
			EXTRA_MESSAGE_NOTE_SUBLEVEL_REFERENCE = "com.calmenia.mbc.MESSAGE_NOTE_SUBLEVEL_REFERENCE",
			EXTRA_MESSAGE_NOTE_OBJECT_REFERENCE = "com.calmenia.mbc.MESSAGE_NOTE_OBJECT_REFERENCE";

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_sublevels);

		// Allow strip over pager
		PagerTabStrip mPagerTabStrip = findViewById(R.id.pager_title_strip);
		// Setting isDecor makes the ViewPager lay the tab strip over its pages as decoration
		// instead of treating it as one of the pages.
		ViewPager.LayoutParams mLayoutParams = (ViewPager.LayoutParams) mPagerTabStrip.getLayoutParams();
		mLayoutParams.isDecor = true;

		// Update view title
		switch(Session.getCurrentViewMode()) {
			case CATALOGS:
				setTitle(R.string.change_mode_choice_catalogs);
				break;
			case COLLECTION:
				setTitle(R.string.change_mode_choice_collection);
				break;
			case TO_BUY:
				setTitle(R.string.change_mode_choice_to_buy);
				break;
			case TO_SOLD:
				setTitle(R.string.change_mode_choice_to_sold);
				break;
			case TO_EXCHANGE:
				setTitle(R.string.change_mode_choice_to_exchange);
				break;
			default:
				break;
		}

		// Instantiate the PagerAdapter.
	    mPagerAdapter = new PagerAdapter(getSupportFragmentManager());

		ActionBar actionBar = getSupportActionBar();
	    if (actionBar != null) {
			// DISPLAY_HOME_AS_UP shows the up arrow that onSupportNavigateUp handles.
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_HOME_AS_UP);
			actionBar.setElevation(2.0F);
	    }
	    
	    // Attach to a removal that is already running, so onCatalogRemoverDone can refresh the
	    // pages; with no removal running, no observer is set.
	    if (CatalogRemover.getInstance().isInProgress()) CatalogRemover.getInstance().setObserver(AllSublevelsActivity.this);
	    
	    mViewPager = findViewById(R.id.pager);
	    mViewPager.setAdapter(mPagerAdapter);
	    // Keeps Session._CatalogBean matched to the page the user swipes to.
	    mViewPager.addOnPageChangeListener(pageChangeListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
	    // Repeated on resume because a removal may have started while another screen was in front.
	    if (CatalogRemover.getInstance().isInProgress()) CatalogRemover.getInstance().setObserver(AllSublevelsActivity.this);
	    // Moves to the page of the catalog held in Session._CatalogBean; if that bean is not in
	    // the list, the current page stays.
	    if (Session._CatalogBeans.contains(Session._CatalogBean)) {
	    	mViewPager.setCurrentItem(Session._CatalogBeans.indexOf(Session._CatalogBean), true);
	    }
		// Recreates every page so each list fetches its sublevels again and shows changes made in
		// other activities.
		mPagerAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onDestroy() {
	    // Drops the row view reference so the popup target is not kept after the activity ends.
	    lastPopupView = null;
	    super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.all_sublevels_actions, menu);
		myMenu = menu;
		updateMenuVisibility(menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Synoptic and list items form a toggle used only in COLLECTION mode: when synoptic is off
	 * only the synoptic item shows, and when it is on only the list item shows. Outside COLLECTION
	 * both are hidden. The add-sublevel item is hidden in every mode except CATALOGS. Any item
	 * missing from the menu is skipped.
	 */
	private void updateMenuVisibility(final Menu menu) {
		if (menu != null) {
			MenuItem menuItemAddNewSublevel = myMenu.findItem(R.id.menu_add_new_sublevel_id);
			MenuItem menuItemList = myMenu.findItem(R.id.menu_list_id);
			MenuItem menuItemSynoptic = myMenu.findItem(R.id.menu_synoptic_id);

			if (Session.getCurrentViewMode() == Session.ViewMode.COLLECTION) {
				if ((menuItemSynoptic != null) && (menuItemList != null)) {
					if (!Session._isSynopticView) {
						menuItemSynoptic.setVisible(true);
						menuItemList.setVisible(false);
					} else {
						menuItemSynoptic.setVisible(false);
						menuItemList.setVisible(true);
					}
				}
			}
			if (Session.getCurrentViewMode() != Session.ViewMode.COLLECTION) {
				if ((menuItemSynoptic != null) && (menuItemList != null)) {
					menuItemSynoptic.setVisible(false);
					menuItemList.setVisible(false);
				}
			}
			if (Session.getCurrentViewMode() != Session.ViewMode.CATALOGS) {
				if (menuItemAddNewSublevel != null) {
					menuItemAddNewSublevel.setVisible(false);
				}
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// The chosen action runs, and the result of the superclass handler is still returned for
		// every item.
		int itemId = item.getItemId();
		if (itemId == R.id.menu_allsublevels_search_id) {
			onSearchRequested();
		} else if (itemId == R.id.menu_synoptic_id) {
			// The flag is set first, then the menu toggle flips and all pages are rebuilt, so
			// anything that reads Session._isSynopticView during the rebuild sees the new value.
			Session._isSynopticView = true;
			updateMenuVisibility(myMenu);
			mPagerAdapter.notifyDataSetChanged();
		} else if (itemId == R.id.menu_list_id) {
			Session._isSynopticView = false;
			updateMenuVisibility(myMenu);
			mPagerAdapter.notifyDataSetChanged();
		} else if (itemId == R.id.menu_add_new_sublevel_id) {
			// Create mode: the sublevel and object references are empty, and the catalog details
			// come from the page currently shown.
			Intent addModifyActivity = new Intent(AllSublevelsActivity.this, AddModifyElementActivity.class);
			addModifyActivity.putExtra("com.calmenia.mbc.MESSAGE_MODIFY_OR_CREATE", "CREATE_SUBLEVEL");
			addModifyActivity.putExtra("com.calmenia.mbc.MESSAGE_CATALOG_REF", Session._CatalogBean.reference);
			addModifyActivity.putExtra("com.calmenia.mbc.MESSAGE_CATALOG_NAME", Session._CatalogBean.name);
			addModifyActivity.putExtra("com.calmenia.mbc.MESSAGE_CATALOG_ICON_FILENAME", Session._CatalogBean.icon_filename);
			addModifyActivity.putExtra("com.calmenia.mbc.MESSAGE_SUBLEVEL_REF", "");
			addModifyActivity.putExtra("com.calmenia.mbc.MESSAGE_SUBLEVEL_NAME", "");
			addModifyActivity.putExtra("com.calmenia.mbc.MESSAGE_OBJECT_REF", "");
			AllSublevelsActivity.this.startActivity(addModifyActivity);
		} else if (itemId == R.id.menu_favorite_id) {
			// Opens the search result screen with only the current catalog's reference as the note
			// catalog extra.
			Intent allSublevelActivity = new Intent(AllSublevelsActivity.this, AllSearchResultActivity.class);
			allSublevelActivity.putExtra(EXTRA_MESSAGE_NOTE_CATALOG_REFERENCE, Session._CatalogBean.reference);
			AllSublevelsActivity.this.startActivity(allSublevelActivity);
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onSupportNavigateUp() {
		// Close this activity when the up button is pressed.
	    finish();
	    return true;
	}

	@Override
	public boolean onSearchRequested() {
	    // Search is refused with a toast, and false is returned, while a catalog removal or
	    // download is running; a running removal is checked first.
	    if (CatalogRemover.getInstance().isInProgress()) {
	        Toast.makeText(getApplicationContext(), getString(R.string.please_wait_until_end_of_remove), Toast.LENGTH_LONG).show();
		    return false;
	    }
	    if (CatalogLoader.getInstance().isInProgress()) {
	        Toast.makeText(getApplicationContext(), getString(R.string.please_wait_until_end_of_download), Toast.LENGTH_LONG).show();
		    return false;
	    }
		// App data sent with the search: the current catalog reference and an empty sublevel
		// reference. The last searched word prefills the query box, true selects that text, and
		// false keeps the search local rather than global.
		Bundle mSearchData = new Bundle();
		mSearchData.putString("CATALOG_REFERENCE", Session._CatalogBean.reference);
		mSearchData.putString("SUBLEVEL_REFERENCE", "");
		startSearch(Session._sLastResearchedWord, true, mSearchData, false);
	    return true;
	}
	
	ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			// The position is used directly as the index into Session._CatalogBeans, because the
			// adapter builds one page per entry in the same order.
			Session._CatalogBean = Session._CatalogBeans.get(position);
		}
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}
		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};
 
    /**
     * A simple pager adapter
     */

	public static class PagerAdapter extends CustomFragmentStatePagerAdapter {

        public PagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }
		@NonNull
        @Override
        public Fragment getItem(int position) {
			// Each page is a new PageListFragment whose only argument is its position; the
			// fragment uses it to pick its catalog from Session._CatalogBeans.
			Fragment fragment = new PageListFragment();
            Bundle args = new Bundle();
            args.putInt(PageListFragment.PAGE_TYPE, position);
            fragment.setArguments(args);
            return fragment;
        }
		@Override
		public int getCount() {
			// Page count follows the shared list, so adding or removing catalogs needs
			// notifyDataSetChanged before the pager shows it.
			return Session._CatalogBeans.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
	    	// In CATALOGS mode the title shows the object count; in other modes it shows the sum
	    	// of the four type counts, e.g. counts 2, 0, 1 and 3 give "Name (x6)".
	    	if (Session.getCurrentViewMode() == Session.ViewMode.CATALOGS) {
	    		return Session._CatalogBeans.get(position).name + " (x" + Session._CatalogBeans.get(position).nb_object + ")";
	    	} 
	    	else {
	    		int nb_total_type = Session._CatalogBeans.get(position).nb_type1 + 
						Session._CatalogBeans.get(position).nb_type2 + 
						Session._CatalogBeans.get(position).nb_type3 + 
						Session._CatalogBeans.get(position).nb_type4;
	    		return Session._CatalogBeans.get(position).name + " (x" + nb_total_type + ")";
	    	}
		}
		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE marks every existing page as stale, so each notifyDataSetChanged
			// destroys and rebuilds all pages, and their lists are fetched again.
			return POSITION_NONE;
		}
    }

	@Override
	public boolean onMenuItemClick(final MenuItem item) {
	    // Every branch reads the tag array of the row whose popup was opened; the index meanings
	    // are listed in manageNote.
	    int itemId = item.getItemId();
	    if (itemId == R.id.menu_generate_to_sold_id) {
		    if (lastPopupView != null) {
				String[] values = (String[]) lastPopupView.getTag();
				final String catalog_reference = values[0];
				String catalog_name = values[5];
				final String sublevel_reference = values[1];
				String nb_total = values[6];

				AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(AllSublevelsActivity.this);
				mAlertDialog.setIcon(R.drawable.ic_launcher);
				mAlertDialog.setTitle(getString(R.string.app_name));
				// The string in tag slot 6 and the catalog name are formatted into the
				// confirmation message.
				mAlertDialog.setMessage(getString(R.string.alertdialog_confirm_automatic_update_one_sublevel_to_sold, nb_total, catalog_name));
				mAlertDialog.setPositiveButton(R.string.ok, (dialog, which) -> {
					Intent _activityTo = new Intent(Session.getAppContext(), AutomaticUpdateActivity.class);
					_activityTo.putExtra("com.calmenia.mbc.MESSAGE_CATALOG_REF", catalog_reference);
					_activityTo.putExtra("com.calmenia.mbc.MESSAGE_SUBLEVEL_REF", sublevel_reference);
					// For which list do we want to update ?
					_activityTo.putExtra("com.calmenia.mbc.LIST_TO_UPDATE", Session.ViewMode.TO_SOLD.toString());
					// The to-sold update always passes type "0"; only the to-buy path below
					// chooses a price slot.
					_activityTo.putExtra("com.calmenia.mbc.TYPE_TO_USE", "0");
					startActivity(_activityTo);
					dialog.dismiss();
				});
				mAlertDialog.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());
				mAlertDialog.create().show();
			}
	    } else if (itemId == R.id.menu_generate_to_buy_id) {
		    if (lastPopupView != null) {
				String[] values = (String[]) lastPopupView.getTag();
				final String catalog_reference = values[0];
				String catalog_name = values[5];
				final String sublevel_reference = values[1];
				String nb_total = values[6];

				// Default type is "8". When the reverse-order resource equals "YES", the highest
				// price slot with a non-empty name wins: slot 3 gives 11, slot 2 gives 10, slot 1
				// gives 9, slot 0 gives 8. For example, names only in slots 0 and 1 give "9". If
				// all four names are empty, "8" stays.
				String typeToUse = "8";
				if (Session.getAppContext().getString(R.string.reverse_sort_order_for_update_tobuy_tosell).equals("YES")) {
					// If t4 exist use it
					if (Session.arrays_prices_names[3].length() > 0) {
						typeToUse = String.valueOf(11);
					// else if t3 exist use it
					} else if (Session.arrays_prices_names[2].length() > 0) {
						typeToUse = String.valueOf(10);
					// else if t2 exist use it
					} else if (Session.arrays_prices_names[1].length() > 0) {
						typeToUse = String.valueOf(9);
					// Else t1 (default)
					} else if (Session.arrays_prices_names[0].length() > 0) {
						typeToUse = String.valueOf(8);
					}
				}

				AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(AllSublevelsActivity.this);
				mAlertDialog.setIcon(R.drawable.ic_launcher);
				mAlertDialog.setTitle(getString(R.string.app_name));
				mAlertDialog.setMessage(getString(R.string.alertdialog_confirm_automatic_update_one_sublevel_to_buy, nb_total, catalog_name));
				// The lambda below can only capture effectively final locals, and typeToUse is
				// reassigned above, so a final copy is made.
				final String _typeToUse = typeToUse;
				mAlertDialog.setPositiveButton(R.string.ok, (dialog, which) -> {
					Intent _activityTo = new Intent(Session.getAppContext(), AutomaticUpdateActivity.class);
					_activityTo.putExtra("com.calmenia.mbc.MESSAGE_CATALOG_REF", catalog_reference);
					_activityTo.putExtra("com.calmenia.mbc.MESSAGE_SUBLEVEL_REF", sublevel_reference);
					// For which list do we want to update ?
					_activityTo.putExtra("com.calmenia.mbc.LIST_TO_UPDATE", Session.ViewMode.TO_BUY.toString());
					_activityTo.putExtra("com.calmenia.mbc.TYPE_TO_USE", _typeToUse);
					startActivity(_activityTo);
					dialog.dismiss();
				});
				mAlertDialog.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());
				mAlertDialog.create().show();
			}
	    } else if (itemId == R.id.menu_add_note_id) {
		    // Add or modify a note for the sublevel itself; the empty object reference ties the
		    // note to no single object.
		    if (lastPopupView != null) {
				String[] values = (String[]) lastPopupView.getTag();
				String catalog_reference = values[0];
				String sublevel_reference = values[1];
				Intent noteIntent = new Intent(AllSublevelsActivity.this, NoteActivity.class);
				noteIntent.putExtra(EXTRA_MESSAGE_NOTE_CATALOG_REFERENCE, catalog_reference);
				noteIntent.putExtra(EXTRA_MESSAGE_NOTE_SUBLEVEL_REFERENCE, sublevel_reference);
				noteIntent.putExtra(EXTRA_MESSAGE_NOTE_OBJECT_REFERENCE, "");
				startActivity(noteIntent);
			}
	    } else if (itemId == R.id.menu_remove_note_id) {
		    if (lastPopupView != null) {
				String[] values = (String[]) lastPopupView.getTag();
				// Slot 4 is parsed as a long row id, so a non-numeric value there throws
				// NumberFormatException. The delete uses the current view mode, and
				// WaitingActivity starts after it.
				NoteBean.deleteNoteFromId(Long.valueOf(values[4]), Session._CurrentViewMode);
			    startActivity(new Intent(AllSublevelsActivity.this, WaitingActivity.class));
			}
		} else if (itemId == R.id.menu_remove_all_notes_id) {
			if (lastPopupView != null) {
				String[] values = (String[]) lastPopupView.getTag();
				// Deletes every note of the sublevel in slot 1 for the current view mode, then
				// starts WaitingActivity.
				NoteBean.deleteAllNotesInSublevel(values[1], Session._CurrentViewMode);
				startActivity(new Intent(AllSublevelsActivity.this, WaitingActivity.class));
			}
		} else if (itemId == R.id.menu_modify_sublevel_id) {
			if (lastPopupView != null) {
				String[] values = (String[]) lastPopupView.getTag();
				// Modify mode sends the tag's catalog data, but the icon filename comes from the
				// catalog of the current page.
				final String sublevel_name = values[6];
				final String sublevel_reference = values[1];
				final String catalog_reference = values[0];
				final String catalog_name = values[5];

				Intent addModifyActivity = new Intent(AllSublevelsActivity.this, AddModifyElementActivity.class);
				addModifyActivity.putExtra("com.calmenia.mbc.MESSAGE_MODIFY_OR_CREATE", "MODIFY_SUBLEVEL");
				addModifyActivity.putExtra("com.calmenia.mbc.MESSAGE_CATALOG_REF", catalog_reference);
				addModifyActivity.putExtra("com.calmenia.mbc.MESSAGE_CATALOG_NAME", catalog_name);
				addModifyActivity.putExtra("com.calmenia.mbc.MESSAGE_CATALOG_ICON_FILENAME", Session._CatalogBean.icon_filename);
				addModifyActivity.putExtra("com.calmenia.mbc.MESSAGE_SUBLEVEL_REF", sublevel_reference);
				addModifyActivity.putExtra("com.calmenia.mbc.MESSAGE_SUBLEVEL_NAME", sublevel_name);
				addModifyActivity.putExtra("com.calmenia.mbc.MESSAGE_OBJECT_REF", "");
				startActivity(addModifyActivity);
			}
		} else if (itemId == R.id.menu_move_sublevel_id) {
			if (lastPopupView != null) {
				String[] values = (String[]) lastPopupView.getTag();
				final String sublevel_name = values[6];
				final String sublevel_reference = values[1];
				final String catalog_reference = values[0];

				// Opens the catalog picker with the sublevel's references and the string from tag
				// slot 6.
				Intent catalogSelector = new Intent(AllSublevelsActivity.this, CatalogSelectorActivity.class);
				catalogSelector.putExtra("com.calmenia.mbc.MESSAGE_CATALOG_REF", catalog_reference);
				catalogSelector.putExtra("com.calmenia.mbc.MESSAGE_SUBLEVEL_REF", sublevel_reference);
				catalogSelector.putExtra("com.calmenia.mbc.MESSAGE_SUBLEVEL_NAME", sublevel_name);
				startActivity(catalogSelector);
			}
		} else if (itemId == R.id.menu_remove_sublevel_id) {
			if (lastPopupView != null) {
				String[] values = (String[]) lastPopupView.getTag();
				final String sublevel_name = values[6];
				final String sublevel_reference = values[1];
				final String catalog_reference = values[0];
				// The sublevel is only removed after the confirmation dialog in removeSublevel.
				removeSublevel(catalog_reference, sublevel_name, sublevel_reference);
			}
		} else if (itemId == R.id.menu_remove_catalog_id) {
			if (lastPopupView != null) {
				String[] values = (String[]) lastPopupView.getTag();
				final String sublevel_reference = values[1];
				String catalog_name = values[5];
				String nb_total_type = values[6];
				String list_name = "";

				// The list name depends on the mode. It stays empty in CATALOGS, but manageNote
				// removes this item in that mode, so this branch is reached only from the other
				// four modes.
				if (Session.getCurrentViewMode() == Session.ViewMode.COLLECTION) {
					list_name = getString(R.string.from_collection);
				} else if (Session.getCurrentViewMode() == Session.ViewMode.TO_BUY) {
					list_name = getString(R.string.from_to_buy);
				} else if (Session.getCurrentViewMode() == Session.ViewMode.TO_SOLD) {
					list_name = getString(R.string.from_to_sold);
				} else if (Session.getCurrentViewMode() == Session.ViewMode.TO_EXCHANGE) {
					list_name = getString(R.string.from_to_exchange);
				}

				AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(AllSublevelsActivity.this);
				mAlertDialog.setIcon(R.drawable.ic_launcher);
				mAlertDialog.setTitle(getString(R.string.app_name));
				mAlertDialog.setMessage(getString(R.string.confirm_remove_object, catalog_name + " / " + nb_total_type, list_name));
				// Not cancelable: the dialog closes only through Yes or No.
				mAlertDialog.setCancelable(false);
				mAlertDialog.setPositiveButton(R.string.yes, (dialog, which) -> {
					dialog.dismiss();
					// On Yes, the counts of the current mode's list are zeroed first, then that
					// sublevel's notes for the same mode are deleted, then WaitingActivity starts.
					if (Session.getCurrentViewMode() == Session.ViewMode.COLLECTION) {
						removeFromCollection(sublevel_reference);
					} else if (Session.getCurrentViewMode() == Session.ViewMode.TO_BUY) {
						removeFromToBuy(sublevel_reference);
					} else if (Session.getCurrentViewMode() == Session.ViewMode.TO_SOLD) {
						removeFromToSold(sublevel_reference);
					} else if (Session.getCurrentViewMode() == Session.ViewMode.TO_EXCHANGE) {
						removeFromToExchange(sublevel_reference);
					}

					NoteBean.deleteAllNotesInSublevel(sublevel_reference, Session.getCurrentViewMode());
					startActivity(new Intent(Session.getAppContext(), WaitingActivity.class));
				});
				mAlertDialog.setNegativeButton(R.string.no, (dialog, which) -> dialog.dismiss());
				mAlertDialog.create().show();
			}
		}
		// Always true, so every popup click counts as handled, including ids not matched above.
		return true;
	}

	/**
	 * Asks for confirmation. On Yes it starts SublevelRemoveActivity with the sublevel name and
	 * references, then starts WaitingActivity right after it.
	 */
	private void removeSublevel(final String catalog_reference, String sublevel_name, final String sublevel_reference) {
	    AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(AllSublevelsActivity.this);
	    mAlertDialog.setIcon(R.drawable.ic_launcher);
	    mAlertDialog.setTitle(getString(R.string.app_name));
		mAlertDialog.setMessage(getString(R.string.confirm_remove_sublevel, sublevel_name));
		mAlertDialog.setPositiveButton(R.string.yes, (dialog, which) -> {
			dialog.dismiss();
			Intent subLevelRemoveActivity = new Intent(getApplicationContext(), SublevelRemoveActivity.class);
			subLevelRemoveActivity.putExtra(EXTRA_MESSAGE_SUBLEVEL_NAME, sublevel_name);
			subLevelRemoveActivity.putExtra(EXTRA_MESSAGE_CATALOG_REFERENCE, catalog_reference);
			subLevelRemoveActivity.putExtra(EXTRA_MESSAGE_SUBLEVEL_REFERENCE, sublevel_reference);
			startActivity(subLevelRemoveActivity);
			startActivity(new Intent(AllSublevelsActivity.this, WaitingActivity.class));
		});
		mAlertDialog.setNegativeButton(R.string.no, (dialog, which) -> dialog.dismiss());
		mAlertDialog.create().show();
	}

	 /**
	  * Each of the four removeFrom methods zeros the four type counts of one list (collection, to
	  * buy, to sold, to exchange) in collection_table, for every row with the given sublevel
	  * reference. The rows stay; only that list's counts change. The reference is bound as a
	  * parameter rather than pasted into the SQL.
	  */
	 private void removeFromCollection(final String sublevel_reference) {
		// Reset quantities to 0 on table collection_table
		 String request = "UPDATE collection_table SET collection_nb_t1=0, collection_nb_t2=0, collection_nb_t3=0, collection_nb_t4=0 WHERE collection_sublevel_reference=?";
		 Session._db.getWritableDatabase().execSQL(request, new Object[] { sublevel_reference });
	}

	 private void removeFromToBuy(final String sublevel_reference) {
		 // Reset quantities to 0 on table collection_table
		 String request = "UPDATE collection_table SET to_buy_nb_t1=0, to_buy_nb_t2=0, to_buy_nb_t3=0, to_buy_nb_t4=0 WHERE collection_sublevel_reference=?";
		 Session._db.getWritableDatabase().execSQL(request, new Object[] { sublevel_reference });
	}

	 private void removeFromToSold(final String sublevel_reference) {
		 // Reset quantities to 0 on table collection_table
		 String request = "UPDATE collection_table SET to_sold_nb_t1=0, to_sold_nb_t2=0, to_sold_nb_t3=0, to_sold_nb_t4=0 WHERE collection_sublevel_reference=?";
		 Session._db.getWritableDatabase().execSQL(request, new Object[] { sublevel_reference });
	}

	 private void removeFromToExchange(final String sublevel_reference) {
		 // Reset quantities to 0 on table collection_table
		 String request = "UPDATE collection_table SET to_exchange_nb_t1=0, to_exchange_nb_t2=0, to_exchange_nb_t3=0, to_exchange_nb_t4=0 WHERE collection_sublevel_reference=?";
		 Session._db.getWritableDatabase().execSQL(request, new Object[] { sublevel_reference });
	}
	
    /**
     * Builds the action popup for a row view. It is refused with a toast while a removal of the
     * current page's catalog is running.
     */
    public void manageNote(View v) {
  	    if (CatalogRemover.getInstance().isInProgress() && CatalogRemover.getInstance().getCatalogName().equals(Session._CatalogBean.name)) {
	        Toast.makeText(getApplicationContext(), R.string.please_wait_while_removing, Toast.LENGTH_LONG).show();
		    return;
	    }
		PopupMenu popup = new PopupMenu(AllSublevelsActivity.this, v);
		popup.setOnMenuItemClickListener(AllSublevelsActivity.this);
		// Stored before the popup shows, so onMenuItemClick reads this same view's tag.
		lastPopupView = v;
		MenuInflater inflater = popup.getMenuInflater();
		inflater.inflate(R.menu.all_sublevels_popup, popup.getMenu());
		
		// Tag values: 0 is the catalog reference, 1 the sublevel reference,
		// 2 and 3 are YES/NO flags for notes, 4 the note row id, 5 the catalog name,
		// 6 the sublevel name, and 7 the sublevel type (P or null).
		String[] values = (String[]) lastPopupView.getTag();
		String _noteExist = values[2];
		String _isPictureExist = values[3];
		String _sublevelType = values[7];
		// A null type counts as not "P", so the sublevel edit, move and remove items are dropped.
		if (_sublevelType == null) _sublevelType = "";
		
		// Slot 2 decides whether remove-all-notes appears; slot 3 decides remove-note and whether
		// the add item is retitled as modify.
		if (_noteExist.equals("NO")) {
			popup.getMenu().removeItem(R.id.menu_remove_all_notes_id);
		}
		if (!_sublevelType.equals("P")) {
			popup.getMenu().removeItem(R.id.menu_modify_sublevel_id);
			popup.getMenu().removeItem(R.id.menu_move_sublevel_id);
			popup.getMenu().removeItem(R.id.menu_remove_sublevel_id);
		}
		// If we have only one catalog, do not allow the move sublevel action
		if (Session._CatalogBeans.size() == 1) {
			popup.getMenu().removeItem(R.id.menu_move_sublevel_id);
		}

		// Values other than "YES" or "NO" leave both note items unchanged.
		if (_isPictureExist.equals("NO")) {
			popup.getMenu().removeItem(R.id.menu_remove_note_id);
		} else if (_isPictureExist.equals("YES")) {
			MenuItem item = popup.getMenu().findItem(R.id.menu_add_note_id);
			item.setTitle(R.string.menu_modify_note);
		}
		// Sublevel edit, move and remove appear only in CATALOGS. Remove-from-list appears only
		// outside CATALOGS, and its title below names the current list. Several rules may remove
		// the same item.
		if (Session.getCurrentViewMode() != Session.ViewMode.CATALOGS) {
			popup.getMenu().removeItem(R.id.menu_modify_sublevel_id);
			popup.getMenu().removeItem(R.id.menu_move_sublevel_id);
			popup.getMenu().removeItem(R.id.menu_remove_sublevel_id);
		}
		if (Session.getCurrentViewMode() == Session.ViewMode.CATALOGS) {
			popup.getMenu().removeItem(R.id.menu_remove_catalog_id);
		}
		if (Session.getCurrentViewMode() == Session.ViewMode.COLLECTION) {
			MenuItem item = popup.getMenu().findItem(R.id.menu_remove_catalog_id);
			item.setTitle(R.string.menu_remove_collection);
		}
		if (Session.getCurrentViewMode() == Session.ViewMode.TO_SOLD) {
			MenuItem item = popup.getMenu().findItem(R.id.menu_remove_catalog_id);
			item.setTitle(R.string.menu_remove_to_sold);
		}
		if (Session.getCurrentViewMode() == Session.ViewMode.TO_BUY) {
			MenuItem item = popup.getMenu().findItem(R.id.menu_remove_catalog_id);
			item.setTitle(R.string.menu_remove_to_buy);
		}
		if (Session.getCurrentViewMode() == Session.ViewMode.TO_EXCHANGE) {
			MenuItem item = popup.getMenu().findItem(R.id.menu_remove_catalog_id);
			item.setTitle(R.string.menu_remove_to_exchange);
		}
		// Generate actions by mode: TO_EXCHANGE shows none, TO_SOLD only to-sold, TO_BUY only
		// to-buy, and COLLECTION both. CATALOGS shows both unless the collection mode name
		// resource is empty.
		if (Session.getCurrentViewMode() == Session.ViewMode.TO_EXCHANGE) {
			popup.getMenu().removeItem(R.id.menu_generate_to_sold_id);
			popup.getMenu().removeItem(R.id.menu_generate_to_buy_id);
		}
		if (Session.getCurrentViewMode() == Session.ViewMode.TO_SOLD) {
			popup.getMenu().removeItem(R.id.menu_generate_to_buy_id);
		}
		if (Session.getCurrentViewMode() == Session.ViewMode.TO_BUY) {
			popup.getMenu().removeItem(R.id.menu_generate_to_sold_id);
		}
		if (Session.getCurrentViewMode() == Session.ViewMode.CATALOGS) {
			String value = getString(R.string.change_mode_choice_collection);
			if (value.length() == 0) {
				popup.getMenu().removeItem(R.id.menu_generate_to_sold_id);
				popup.getMenu().removeItem(R.id.menu_generate_to_buy_id);
			}
		}

		popup.show();
    }

	@Override
	public void onCatalogRemoverDone(final boolean done) {
		// Rebuilds all pages when the removal ends, whatever value done has.
		mPagerAdapter.notifyDataSetChanged();
	}

	/**
	 * One pager page: the sublevels of the catalog at its position, fetched for the current view
	 * mode.
	 */
	public static class PageListFragment extends ListFragment implements AdapterView.OnItemClickListener {

		public static final String PAGE_TYPE = "page_type";
		private AllSublevelsAdapter adapter;

		@Override
		public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
			return inflater.inflate(R.layout.fragment_list_sublevel, container, false);
		}

		@Override
		public void onCreate(final Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// "page_type" is the same key as PAGE_TYPE. With no arguments the page falls back to
			// catalog 0.
			int mNumber = (getArguments() != null) ? getArguments().getInt("page_type") : 0;
			setListAdapter(adapter = new AllSublevelsAdapter(getActivity()));

			// Load catalog sublevel from bdd
			ArrayList<SublevelBean> list = SublevelBean.fetchFromCatalogReference(Session._CatalogBeans.get(mNumber).reference, Session.getCurrentViewMode());
			adapter.setItems(list);
		}

		@Override
		public void onResume() {
			super.onResume();
			// Set in onResume because the list view exists only after onCreateView.
			getListView().setOnItemClickListener(this);
			if (Session.getCurrentViewMode() != Session.ViewMode.CATALOGS) {
				// Outside CATALOGS the empty-list text is replaced; it is looked up through the
				// activity by android.R.id.empty.
				TextView emptyListText = requireActivity().findViewById(android.R.id.empty);
				emptyListText.setText(getString(R.string.no_sublevel_in_catalog));
			}
		}

		@Override
		public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
			try {
				// Clicks are refused with a toast while the current page's catalog is being
				// removed.
				if (CatalogRemover.getInstance().isInProgress()
						&& CatalogRemover.getInstance().getCatalogName().equals(Session._CatalogBean.name)) {
					Toast.makeText(Session.getAppContext(), R.string.please_wait_while_removing, Toast.LENGTH_LONG).show();
					return;
				}
				// Session gets the adapter's items, so AllObjectsActivity can work with the whole
				// sublevel list and the clicked entry.
				Session._SublevelBeans = adapter.getItems();
				// When the resource equals lowercase "yes", the list is reversed and the click
				// index is mirrored: with 5 items, position 1 selects index 3.
				if (Session.getAppContext().getString(R.string.reverse_sublevel_sort_order_in_list).equals("yes")) {
					Collections.reverse(Session._SublevelBeans);
					// The list is reversed, so the clicked position is mirrored
					Session._SublevelBean = Session._SublevelBeans.get(Session._SublevelBeans.size() - position - 1);
				} else {
					Session._SublevelBean = Session._SublevelBeans.get(position);
				}
				Intent mSubLevelIntent = new Intent(getActivity(), AllObjectsActivity.class);
				requireActivity().startActivity(mSubLevelIntent);
			} catch (Exception e) {
				// Errors on item click are ignored
			}
		}
	}
}
