/*
 * Hosts the app's main screen: a ViewPager whose first page is a MainScreenFragment and whose
 * later pages are MainCatalogListFragment instances, one per folder mode, with the options menu
 * adjusted to whichever page is visible. Page changes update the Session view and management
 * modes, and every refresh goes through notifyDataSetChanged, which rebuilds all pages because the
 * adapter reports POSITION_NONE. Long-running singleton tasks report back through the Observable
 * interfaces; the activity attaches itself to any task still running in onResume and detaches in
 * onDestroy, and most completion callbacks just refresh the pages. A per-catalog popup built by
 * manageNote keeps the clicked view, whose String[] tag supplies the catalog name, reference, note
 * flags, type and counts to onMenuItemClick, which launches the matching activity or updates the
 * database directly.
 */
package com.calmenia.mbc.gui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import com.calmenia.mbc.R;
import com.calmenia.mbc.data.NoteBean;
import com.calmenia.mbc.task.catalogCloudUpload.CatalogCloudUpload;
import com.calmenia.mbc.task.catalogExportExcel.CatalogExportExcel;
import com.calmenia.mbc.task.catalogImportExcel.CatalogImportExcel;
import com.calmenia.mbc.task.catalogLoader.CatalogLoader;
import com.calmenia.mbc.task.catalogRemover.CatalogRemover;
import com.calmenia.mbc.task.collectionImport.CollectionImport;
import com.calmenia.mbc.task.createAndSendCode.CreateAndSendCode;
import com.calmenia.mbc.task.folderMover.FolderMover;
import com.calmenia.mbc.utils.CustomFragmentStatePagerAdapter;
import com.calmenia.mbc.utils.StorageOptions;
import com.calmenia.mbc.utils.Utils;
import com.calmenia.mbc.utils.UtilsBitmap;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

public class MainActivity extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener, ViewPager.OnPageChangeListener, CatalogLoader.Observable, CatalogRemover.Observable, FolderMover.Observable, CollectionImport.Observable, CatalogImportExcel.Observable, CatalogExportExcel.Observable, CatalogCloudUpload.Observable, CreateAndSendCode.Observable {
	private PagerAdapter mPagerAdapter;
	private ViewPager mViewPager;
	/**
	 * Menu captured in onCreateOptionsMenu; it is null until the system has built the options
	 * menu, which is why updateMenuVisibility is guarded against a null menu when called earlier
	 * from onResume or onPageSelected.
	 */
	private Menu myMenu;
	/**
	 * View whose popup menu was opened last by manageNote; onMenuItemClick reads its tag later,
	 * because the popup callback only receives the MenuItem and not the row it was opened for.
	 */
	private View lastPopupView;
	/**
	 * Intent extra keys shared with the note, edit, export and remove activities; each key is a
	 * fixed string, so sender and receiver must use the same constant.
	 */
	public static final String EXTRA_MESSAGE_NOTE_CATALOG_REFERENCE = "com.calmenia.mbc.MESSAGE_NOTE_CATALOG_REFERENCE";
	public static final String EXTRA_MESSAGE_NOTE_SUBLEVEL_REFERENCE = "com.calmenia.mbc.MESSAGE_NOTE_SUBLEVEL_REFERENCE";
	public static final String EXTRA_MESSAGE_NOTE_OBJECT_REFERENCE = "com.calmenia.mbc.MESSAGE_NOTE_OBJECT_REFERENCE";
	public static final String EXTRA_MESSAGE_MODIFY_OR_CREATE = "com.calmenia.mbc.MESSAGE_MODIFY_OR_CREATE";
	public static final String EXTRA_MESSAGE_FROM_FOLDER = "com.calmenia.mbc.MESSAGE_FROM_FOLDER";
	public static final String EXTRA_MESSAGE_TO_FOLDER = "com.calmenia.mbc.MESSAGE_TO_FOLDER";
	public static final String EXTRA_MESSAGE_LIST_TO_UPDATE = "com.calmenia.mbc.LIST_TO_UPDATE";

	/**
	 * Keys describing the catalog, sublevel and object being created, modified, removed or
	 * exported.
	 */
	public static final String EXTRA_MESSAGE_CATALOG_REF = "com.calmenia.mbc.MESSAGE_CATALOG_REF";
	public static final String EXTRA_MESSAGE_CATALOG_NAME = "com.calmenia.mbc.MESSAGE_CATALOG_NAME";
	public static final String EXTRA_MESSAGE_CATALOG_FOLDER_NAME = "com.calmenia.mbc.MESSAGE_CATALOG_FOLDER_NAME";
	public static final String EXTRA_MESSAGE_CATALOG_ICON_FILENAME = "com.calmenia.mbc.MESSAGE_CATALOG_ICON_FILENAME";
	public static final String EXTRA_MESSAGE_CATALOG_NB_OBJECT = "com.calmenia.mbc.MESSAGE_CATALOG_NB_OBJECT";
	public static final String EXTRA_MESSAGE_CATALOG_NB_PICTURE = "com.calmenia.mbc.MESSAGE_CATALOG_NB_PICTURE";
	public static final String EXTRA_MESSAGE_SUBLEVEL_REF = "com.calmenia.mbc.MESSAGE_SUBLEVEL_REF";
	public static final String EXTRA_MESSAGE_SUBLEVEL_NAME = "com.calmenia.mbc.MESSAGE_SUBLEVEL_NAME";
	public static final String EXTRA_MESSAGE_OBJECT_REF = "com.calmenia.mbc.MESSAGE_OBJECT_REF";
	public static final String EXTRA_MESSAGE_OBJECT_NAME = "com.calmenia.mbc.MESSAGE_OBJECT_NAME";

	/**
	 * Keys for per-type quantities (t1 to t4) and prices in the to-sell, to-buy and to-exchange
	 * folders, matching the four count columns reset by the removeFrom methods below.
	 */
	public static final String EXTRA_MESSAGE_NB_TO_SOLD_T1 = "com.calmenia.mbc.NB_TO_SOLD_T1";
	public static final String EXTRA_MESSAGE_NB_TO_SOLD_T2 = "com.calmenia.mbc.NB_TO_SOLD_T2";
	public static final String EXTRA_MESSAGE_NB_TO_SOLD_T3 = "com.calmenia.mbc.NB_TO_SOLD_T3";
	public static final String EXTRA_MESSAGE_NB_TO_SOLD_T4 = "com.calmenia.mbc.NB_TO_SOLD_T4";
	public static final String EXTRA_MESSAGE_NB_TO_BUY_T1 = "com.calmenia.mbc.NB_TO_BUY_T1";
	public static final String EXTRA_MESSAGE_NB_TO_BUY_T2 = "com.calmenia.mbc.NB_TO_BUY_T2";
	public static final String EXTRA_MESSAGE_NB_TO_BUY_T3 = "com.calmenia.mbc.NB_TO_BUY_T3";
	public static final String EXTRA_MESSAGE_NB_TO_BUY_T4 = "com.calmenia.mbc.NB_TO_BUY_T4";
	public static final String EXTRA_MESSAGE_PRICE_TO_BUY = "com.calmenia.mbc.PRICE_TO_BUY";
	public static final String EXTRA_MESSAGE_PRICE_TO_SOLD = "com.calmenia.mbc.PRICE_TO_SOLD";
	public static final String EXTRA_MESSAGE_NB_TO_EXCHANGE_T1 = "com.calmenia.mbc.NB_TO_EXCHANGE_T1";
	public static final String EXTRA_MESSAGE_NB_TO_EXCHANGE_T2 = "com.calmenia.mbc.NB_TO_EXCHANGE_T2";
	public static final String EXTRA_MESSAGE_NB_TO_EXCHANGE_T3 = "com.calmenia.mbc.NB_TO_EXCHANGE_T3";
	public static final String EXTRA_MESSAGE_NB_TO_EXCHANGE_T4 = "com.calmenia.mbc.NB_TO_EXCHANGE_T4";
	public static final String EXTRA_MESSAGE_PICTURE_FILE = "com.calmenia.mbc.PICTURE_FILE";

	/**
	 * Keys for export file paths, URLs and sender/recipient details used by the sharing and export
	 * activities.
	 */
	public static final String EXTRA_MESSAGE_URL = "com.calmenia.mbc.URL";
	public static final String EXTRA_MESSAGE_PDF_EXPORT_FILE = "com.calmenia.mbc.PDF_EXPORT_FILE";
	public static final String EXTRA_MESSAGE_EXCEL_EXPORT_FILE = "com.calmenia.mbc.EXCEL_EXPORT_FILE";
	public static final String EXTRA_MESSAGE_PSEUDO_SENDER = "com.calmenia.mbc.PSEUDO_SENDER";
	public static final String EXTRA_MESSAGE_PSEUDO_RECIPIENT = "com.calmenia.mbc.PSEUDO_RECIPIENT";
	public static final String EXTRA_MESSAGE_TYPE_TO_USE = "com.calmenia.mbc.TYPE_TO_USE";
    public static final String EXTRA_MESSAGE_EMAIL_SENDER = "com.calmenia.mbc.EMAIL_SENDER";
    public static final String EXTRA_MESSAGE_EMAIL_RECIPIENT = "com.calmenia.mbc.EMAIL_RECIPIENT";


	/**
	 * Launcher for AddModifyElementActivity; whatever result comes back, the pager moves to page
	 * 1, the catalog list, so a newly created catalog is shown. It is registered as a field
	 * initializer because registerForActivityResult must be called before the activity is started.
	 */
	ActivityResultLauncher<Intent> createModifyCatalogLauncher = registerForActivityResult(
			new ActivityResultContracts.StartActivityForResult(),
			result -> mViewPager.setCurrentItem(1)
	);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		setTitle(R.string.app_name);

		PagerTabStrip pagerTabStrip = findViewById(R.id.pager_title_strip);
		// Marking the tab strip as a decor view makes the ViewPager lay it out as a fixed header
		// instead of treating it as a page.
		ViewPager.LayoutParams layoutParams = (ViewPager.LayoutParams) pagerTabStrip.getLayoutParams();
		layoutParams.isDecor = true;
		
		// Action bar setup is optional: without an action bar the block is skipped, and a
		// NullPointerException raised inside is ignored so startup continues.
		try {
			ActionBar actionBar = getSupportActionBar();
			if (actionBar != null) {
				actionBar.setElevation(2);
				actionBar.setDisplayShowHomeEnabled(true);
				// Subtitle is the version string followed by a space and the date string, both
				// taken from resources.
				String subtitle = getString(R.string.app_version) + " " + getString(R.string.app_date);
				actionBar.setSubtitle(subtitle);
			}
		}
		catch (NullPointerException ignored) {}

		// Instantiate a ViewPager and a PagerAdapter.
		mPagerAdapter = new PagerAdapter(getSupportFragmentManager());
		mViewPager = findViewById(R.id.pager);
		mViewPager.setAdapter(mPagerAdapter);
		// Observe the position of the page currently being viewed
		mViewPager.addOnPageChangeListener(this);

		// Verifies if the picture folder is one of the known storages
		// if not, inform the user
		boolean isFound = false;
		// Storage paths are detected on each start; the check only runs when more than one storage
		// is known, so a single-storage device never sees the warning.
		StorageOptions.determineStorageOptions();
		if (StorageOptions.count > 1) {
			int i;
			for (i = 0; i < StorageOptions.count; i++) {
				if (StorageOptions.paths[i].equals(Session.getCurrentPictureFolder())) {
					isFound = true;
					break;
				}
			}
			// The loop ends with i equal to count only when no path matched, so the dialog appears
			// exactly when the current picture folder is not one of the detected storages.
			if (i == StorageOptions.count && !isFound) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setIcon(R.drawable.ic_launcher);
				builder.setTitle(getString(R.string.app_name));
				builder.setMessage(getString(R.string.sdcard_not_in_write_access));
				builder.setNegativeButton(R.string.ok, (dialog, which) -> dialog.dismiss());
				builder.create().show();
			}
		}

		// Back from any page except the first returns to page 0; back on page 0 closes the
		// activity. The callback is tied to this activity's lifecycle.
		getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
			@Override
			public void handleOnBackPressed() {
				if (mViewPager.getCurrentItem() != 0) {
					mViewPager.setCurrentItem(0);
				}
				else {
					finish();
				}
			}
		});
	}

	@Override
	public void onDestroy() {
		// Drops the popup anchor view so no old row view outlives the activity.
		lastPopupView = null;
		// Running tasks keep living as singletons after the activity is destroyed; clearing the
		// observer stops them from calling back into a dead activity. onResume re-attaches the
		// next instance.
		if (CatalogLoader.getInstance().isInProgress()) CatalogLoader.getInstance().clearObserver();
		if (CatalogRemover.getInstance().isInProgress()) CatalogRemover.getInstance().clearObserver();
		if (FolderMover.getInstance().isInProgress()) FolderMover.getInstance().clearObserver();
		if (CollectionImport.getInstance().isInProgress()) CollectionImport.getInstance().clearObserver();
		if (CatalogImportExcel.getInstance().isInProgress()) CatalogImportExcel.getInstance().clearObserver();
		if (CatalogExportExcel.getInstance().isInProgress()) CatalogExportExcel.getInstance().clearObserver();
		if (CatalogCloudUpload.getInstance().isInProgress()) CatalogCloudUpload.getInstance().clearObserver();
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// Each branch handles one action bar item; every branch still falls through to the super
		// call, whose result is returned.
		if (id == R.id.menu_allcatalogs_search_id) {
			onSearchRequested();
		} else if (id == R.id.menu_favorite_id) {
			searchFavorites();
		} else if (id == R.id.menu_synoptic_id) {
			// Switching between synoptic and list display stores the choice in Session,
			// re-evaluates which toggle item is visible and rebuilds the pages so the fragments
			// draw in the new style.
			Session._isSynopticView = true;
			updateMenuVisibility(myMenu);
			mPagerAdapter.notifyDataSetChanged();
		} else if (id == R.id.menu_list_id) {
			Session._isSynopticView = false;
			updateMenuVisibility(myMenu);
			mPagerAdapter.notifyDataSetChanged();
		} else if (id == R.id.menu_settings) {
			Intent intent = new Intent(MainActivity.this, SettingsActivity.class);
			startActivity(intent);
		} else if (id == R.id.menu_account) {
			Intent intent = new Intent(MainActivity.this, MyAccountActivity.class);
			startActivity(intent);
		} else if (id == R.id.menu_add_new_catalog_id) {
			// Creation is signalled by CREATE_CATALOG with all references and names empty; the
			// launcher then brings the user to the catalog list when the editor closes.
			Intent intent = new Intent(this, AddModifyElementActivity.class);
			intent.putExtra(EXTRA_MESSAGE_MODIFY_OR_CREATE, "CREATE_CATALOG");
			intent.putExtra(EXTRA_MESSAGE_CATALOG_REF, "");
			intent.putExtra(EXTRA_MESSAGE_CATALOG_NAME, "");
			intent.putExtra(EXTRA_MESSAGE_CATALOG_ICON_FILENAME, "");
			intent.putExtra(EXTRA_MESSAGE_SUBLEVEL_REF, "");
			intent.putExtra(EXTRA_MESSAGE_SUBLEVEL_NAME, "");
			intent.putExtra(EXTRA_MESSAGE_OBJECT_REF, "");
			createModifyCatalogLauncher.launch(intent);
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		// Re-attaches this activity as observer of each listed task that is still in progress,
		// covering tasks started before a configuration change or while another activity was in
		// front.
		if (CatalogLoader.getInstance().isInProgress()) CatalogLoader.getInstance().setObserver(this);
		if (CatalogRemover.getInstance().isInProgress()) CatalogRemover.getInstance().setObserver(this);
		if (FolderMover.getInstance().isInProgress()) FolderMover.getInstance().setObserver(this);
		if (CollectionImport.getInstance().isInProgress()) CollectionImport.getInstance().setObserver(this);
		if (CatalogImportExcel.getInstance().isInProgress()) CatalogImportExcel.getInstance().setObserver(this);
		if (CatalogExportExcel.getInstance().isInProgress()) CatalogExportExcel.getInstance().setObserver(this);
		if (CatalogCloudUpload.getInstance().isInProgress()) CatalogCloudUpload.getInstance().setObserver(this);
		// Menu and pages are refreshed on every resume so changes made in settings, account or
		// edit screens show up without a restart.
		updateMenuVisibility(myMenu);
		mPagerAdapter.notifyDataSetChanged();
		super.onResume();
	}

	@Override
	public boolean onSearchRequested() {
		// Search is refused with a toast while a catalog removal or a catalog download runs;
		// returning false tells the system no search was started.
		if (CatalogRemover.getInstance().isInProgress()) {
			Toast.makeText(getApplicationContext(), getString(R.string.please_wait_until_end_of_remove), Toast.LENGTH_LONG).show();
			return false;
		} else if (CatalogLoader.getInstance().isInProgress()) {
			Toast.makeText(getApplicationContext(), getString(R.string.please_wait_until_end_of_download), Toast.LENGTH_LONG).show();
			return false;
		} else {
			// Empty catalog and sublevel references in the app data ask the search screen to cover
			// all catalogs; the last searched word is pre-filled and selected, and global search
			// is off.
			Bundle appDataBundle = new Bundle();
			appDataBundle.putString("CATALOG_REFERENCE", "");
			appDataBundle.putString("SUBLEVEL_REFERENCE", "");
			startSearch(Session._sLastResearchedWord, true, appDataBundle, false);
			return true;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_activity_actions, menu);
		// Keeps the menu so later page changes can show or hide items without waiting for the
		// system to rebuild it.
		myMenu = menu;
		updateMenuVisibility(menu);
		return super.onCreateOptionsMenu(menu);
	}

	private void updateMenuVisibility(Menu menu) {
		//Hides or shows MenuItem according to fragment
		if (menu != null) {
			MenuItem itemAccount = myMenu.findItem(R.id.menu_account);
			MenuItem itemSetup = myMenu.findItem(R.id.menu_settings);
			MenuItem itemAddCatalog = myMenu.findItem(R.id.menu_add_new_catalog_id);
			MenuItem itemFavorite = myMenu.findItem(R.id.menu_favorite_id);
			MenuItem itemSearch = myMenu.findItem(R.id.menu_allcatalogs_search_id);
			MenuItem itemSynoptic = myMenu.findItem(R.id.menu_synoptic_id);
			MenuItem itemList = myMenu.findItem(R.id.menu_list_id);

			int currentPage_id = mViewPager.getCurrentItem();
			// The account icon is only set on page 0, the only page where the account item is
			// visible.
			if (currentPage_id == 0) {
				// Sets the user avatar as main menu icon
				// If any avatar has been found in local file : loads original avatar with no background
				// If no avatar has been found but idUser is empty : loads empty avatar with no background
				// If no avatar has been found but idUser is not empty : loads AllUsersAvatar with background
				if (Session.getAvatarFile() != null) {
					Bitmap croppedCircleAvatar = UtilsBitmap.getCroppedBitmap(Session.getDefaultAvatarFilename().getPath());
					Drawable myAvatar_icon = new BitmapDrawable(this.getResources(), croppedCircleAvatar);
					itemAccount.setIcon(myAvatar_icon);
				} else {
					if (Session.getIdUser().isEmpty()) {
						itemAccount.setIcon(R.drawable.ic_account_black);
					}
				else
					{
					itemAccount.setIcon(R.drawable.ic_all_users_shops);
				}
				}
			}

			// When the resource flag has_edit_param_names is "yes", search and favorites are
			// removed from the menu itself and the local references nulled, so the visibility code
			// below skips them.
			if (getString(R.string.has_edit_param_names).equals("yes")) {
				menu.removeItem(R.id.menu_allcatalogs_search_id);
				menu.removeItem(R.id.menu_favorite_id);
				itemFavorite = null;
				itemSearch = null;
			}

			// The synoptic/list toggle appears only on page 2, and shows the mode not in use: with
			// synoptic view on, only the list item is visible, and with it off, only the synoptic
			// item; on every other page both are hidden.
			if (itemSynoptic != null && itemList != null) {
				if (currentPage_id == 2) {
					if (!Session._isSynopticView) {
						itemSynoptic.setVisible(true);
						itemList.setVisible(false);
					} else {
						itemSynoptic.setVisible(false);
						itemList.setVisible(true);
					}
				}
				else {
					itemSynoptic.setVisible(false);
					itemList.setVisible(false);
				}
			}

			// Final visibility by page: account and settings on page 0 only, add catalog on page 1
			// only, favorites and search on every page except 0.
			itemAccount.setVisible(currentPage_id == 0);
			if (itemSetup != null)
				itemSetup.setVisible(currentPage_id == 0);
			if (itemAddCatalog != null)
				itemAddCatalog.setVisible(currentPage_id == 1);
			if (itemFavorite != null)
				itemFavorite.setVisible(currentPage_id != 0);
			if (itemSearch != null)
				itemSearch.setVisible(currentPage_id != 0);
		}
	}

	/**
	 * Like onSearchRequested, favorites are blocked while a removal or download is running;
	 * otherwise the result screen opens with an empty catalog reference, meaning no single
	 * catalog.
	 */
	public void searchFavorites() {

		if (CatalogRemover.getInstance().isInProgress()) {
			Toast.makeText(getApplicationContext(), getString(R.string.please_wait_until_end_of_remove), Toast.LENGTH_LONG).show();
		} else if (CatalogLoader.getInstance().isInProgress()) {
			Toast.makeText(getApplicationContext(), getString(R.string.please_wait_until_end_of_download), Toast.LENGTH_LONG).show();
		} else {
			Intent intent = new Intent(MainActivity.this, AllSearchResultActivity.class);
			intent.putExtra(EXTRA_MESSAGE_NOTE_CATALOG_REFERENCE, "");
			startActivity(intent);
		}
	}

	/**
	 * Called for a catalog row; builds its popup from the full main_activity_popup menu and then
	 * removes or renames items according to the row's tag and the current view mode. Nothing opens
	 * while a catalog removal is running.
	 */
	public void manageNote(View v) {

		if (!CatalogRemover.getInstance().isInProgress()) {
			String hasNotes, hasNote, catalogType;

			PopupMenu popup = new PopupMenu(MainActivity.this, v);
			popup.setOnMenuItemClickListener(this);
			lastPopupView = v;
			MenuInflater inflater = popup.getMenuInflater();
			inflater.inflate(R.menu.main_activity_popup, popup.getMenu());

			// Tag layout as read in this class: 0 name, 1 reference, 2 has-notes flag, 3 has-note
			// flag, 4 note id, 5 catalog type, 6 icon file name, 7 object count, 8 picture count.
			String[] tag = (String[]) lastPopupView.getTag();
			hasNotes = tag[2];
			hasNote = tag[3];
			catalogType = tag[5];
			if (catalogType == null)
				catalogType = "";

			// If hasNote, proposes to remove notes and add or modify note name
			if (hasNotes.equals("NO")) {
				popup.getMenu().removeItem(R.id.menu_remove_all_notes_id);
			}

			// Modify catalog is offered only for type "P" catalogs viewed in CATALOGS mode.
			if (!catalogType.equals("P") || Session.getCurrentViewMode() != Session.ViewMode.CATALOGS) {
				popup.getMenu().removeItem(R.id.menu_modify_catalog_id);
			}

			// With no note the remove item goes; with a note the add item is relabelled as modify,
			// so one menu entry covers both cases.
			if (hasNote.equals("NO")) {
				popup.getMenu().removeItem(R.id.menu_remove_note_id);
			}
			else if (hasNote.equals("YES")) {
				popup.getMenu().findItem(R.id.menu_add_note_id).setTitle(R.string.menu_modify_note);
			}

			// If operation (download, import or move) in progress, do not display Remove Catalog
			if (CatalogLoader.getInstance().isInProgress() || CollectionImport.getInstance().isInProgress() || FolderMover.getInstance().isInProgress()) {
				popup.getMenu().removeItem(R.id.menu_remove_catalog_id);
			}
			else {
				if (Session.getCurrentViewMode() == Session.ViewMode.CATALOGS) {
					popup.getMenu().findItem(R.id.menu_remove_catalog_id).setTitle(R.string.menu_remove_catalog);
				}
				else if (Session.getCurrentViewMode() == Session.ViewMode.COLLECTION) {
					popup.getMenu().findItem(R.id.menu_remove_catalog_id).setTitle(R.string.menu_remove_collection);
				}
				else if (Session.getCurrentViewMode() == Session.ViewMode.TO_SOLD) {
					popup.getMenu().findItem(R.id.menu_remove_catalog_id).setTitle(R.string.menu_remove_to_sold);
				}
				else if (Session.getCurrentViewMode() == Session.ViewMode.TO_BUY) {
					popup.getMenu().findItem(R.id.menu_remove_catalog_id).setTitle(R.string.menu_remove_to_buy);
				}
				else if (Session.getCurrentViewMode() == Session.ViewMode.TO_EXCHANGE) {
					popup.getMenu().findItem(R.id.menu_remove_catalog_id).setTitle(R.string.menu_remove_to_exchange);
				}
			}

			// PDF export needs CATALOGS or COLLECTION mode and the has_export_pdf resource set to
			// "yes".
			if ((Session.getCurrentViewMode() != Session.ViewMode.CATALOGS && Session.getCurrentViewMode() != Session.ViewMode.COLLECTION) || !getString(R.string.has_export_pdf).equals("yes")) {
				popup.getMenu().removeItem(R.id.menu_save_as_pdf_id);
			}

			// Excel export needs a type "P" catalog and the has_export_catalog_as_excel resource
			// set to "yes".
			if (!catalogType.equals("P") || !getString(R.string.has_export_catalog_as_excel).equals("yes")) {
				popup.getMenu().removeItem(R.id.menu_save_as_excel_id);
			}

			// A non-"P" catalog in CATALOGS mode with a picture count of 0 in tag[8] has nothing
			// to export, so only import stays.
			if (!catalogType.equals("P") && Session.getCurrentViewMode() == Session.ViewMode.CATALOGS) {
				if (Integer.parseInt(tag[8]) == 0) {
					popup.getMenu().removeItem(R.id.menu_export_perso_picture);
				}
			}

			// Together with the check above, personal picture export and import are offered only
			// for non-"P" catalogs in CATALOGS mode.
			if (catalogType.equals("P") || Session.getCurrentViewMode() != Session.ViewMode.CATALOGS) {
				popup.getMenu().removeItem(R.id.menu_export_perso_picture);
				popup.getMenu().removeItem(R.id.menu_import_perso_picture);
			}

			popup.show();
		}
	}

	/** ViewPager.OnPageChangeListener methods **/
	// When page is scrolling : nothing
	@Override
	public void onPageScrolled(int i, float v, int i1) {}

	// When a page is selected, updates the current view mode and the management mode
	@Override
	public void onPageSelected(int i) {

		// Page position selects the view mode through Session; pages 0 and 1 change only the view
		// mode, while higher pages also move the management mode.
		Session.setCurrentViewMode(Session.getViewMode(i));
		if (i > 1) {
			// In CATALOGS management mode the selected page is recorded as the last management
			// mode while the management mode stays as it was; otherwise the old mode becomes the
			// last one and the page's mode becomes current.
			if (Session.getManagementMode() == Session.ViewMode.CATALOGS) {
				// If manager in manage mode, don't update GUI with Collection and manage modes but with previous manage mode
				Session.setLastManagementMode(Session.getViewMode(i));
				Session.setManagementMode(Session.getManagementMode());
			} else {
				Session.setLastManagementMode(Session.getManagementMode());
				Session.setManagementMode(Session.getViewMode(i));
			}
		}
		updateMenuVisibility(myMenu);
	}

	@Override
	public void onPageScrollStateChanged(int i) {}

	// Catches click on popup menu items
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// All branches read the row from lastPopupView, set by manageNote just before the popup
		// was shown.
		String catalogName, catalogRef, catalogIconFileName;

		int id = item.getItemId();

		// Personal picture export and import pass the same pair, catalog reference and name, to
		// their activities.
		if (id == R.id.menu_export_perso_picture) {
			if (lastPopupView != null) {
				String[] tag = (String[]) lastPopupView.getTag();
				catalogName = tag[0];
				catalogRef = tag[1];

				Intent intent = new Intent(this, CatalogExportCollectionAndPersoPicturesActivity.class);
				intent.putExtra(EXTRA_MESSAGE_NOTE_CATALOG_REFERENCE, catalogRef);
				intent.putExtra(EXTRA_MESSAGE_CATALOG_NAME, catalogName);
				startActivity(intent);
			}
		} else if (id == R.id.menu_import_perso_picture) {
			if (lastPopupView != null) {
				String[] tag = (String[]) lastPopupView.getTag();
				catalogName = tag[0];
				catalogRef = tag[1];

				Intent intent = new Intent(this, CatalogImportCollectionAndPersoPicturesActivity.class);
				intent.putExtra(EXTRA_MESSAGE_NOTE_CATALOG_REFERENCE, catalogRef);
				intent.putExtra(EXTRA_MESSAGE_CATALOG_NAME, catalogName);
				startActivity(intent);
			}
		} else if (id == R.id.menu_add_note_id) {
			if (lastPopupView != null) {
				String[] tag = (String[]) lastPopupView.getTag();
				catalogRef = tag[1];
				Intent intent = new Intent(this, NoteActivity.class);
				intent.putExtra(EXTRA_MESSAGE_NOTE_CATALOG_REFERENCE, catalogRef);
				intent.putExtra(EXTRA_MESSAGE_NOTE_SUBLEVEL_REFERENCE, "");
				intent.putExtra(EXTRA_MESSAGE_NOTE_OBJECT_REFERENCE, "");
				startActivity(intent);
			}
		} else if (id == R.id.menu_remove_note_id) {
			if (lastPopupView != null) {
				String[] tag = (String[]) lastPopupView.getTag();
				// The note id travels as text in tag[4] and is parsed back to a long; after
				// deletion WaitingActivity is shown.
				long noteId = Long.parseLong(tag[4]);
				NoteBean.deleteNoteFromId(noteId, Session._CurrentViewMode);
				startActivity(new Intent(this, WaitingActivity.class));
			}
		} else if (id == R.id.menu_remove_all_notes_id) {
			if (lastPopupView != null) {
				String[] tag = (String[]) lastPopupView.getTag();
				catalogRef = tag[1];
				// Deletes every note of this catalog for the current view mode only, then shows
				// WaitingActivity.
				NoteBean.deleteAllNotesInCatalog(catalogRef, Session._CurrentViewMode);
				startActivity(new Intent(this, WaitingActivity.class));
			}
		} else if (id == R.id.menu_save_as_pdf_id) {
			try {
				String[] tag = (String[]) lastPopupView.getTag();
				catalogName = tag[0];
				catalogRef = tag[1];

				// The PDF path uses the catalog name passed through replaceBadCharacters. A failure to resolve the canonical
				// path is only logged and the export is not started.
				String pdfExportFile = new File(Session.getAppContext().getExternalFilesDir("") + "/" + Utils.replaceBadCharacters(catalogName) + ".pdf").getCanonicalPath();

				Intent intent = new Intent(this, PdfExportActivity.class);
				intent.putExtra(EXTRA_MESSAGE_PDF_EXPORT_FILE, pdfExportFile);
				intent.putExtra(EXTRA_MESSAGE_CATALOG_REF, catalogRef);
				startActivity(intent);
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		} else if (id == R.id.menu_save_as_excel_id) {
			// Builds the export target as the app's external files directory, a slash, the cleaned
			// catalog name and ".xls"; for a cleaned name Stamps the file is <dir>/Stamps.xls. The
			// icon and counts from tag[6] to tag[8] go along as text.
			String excelFile, nbObject, nbPicture, excelFileName;
			String[] tag = (String[]) lastPopupView.getTag();
			catalogName = tag[0];
			catalogRef = tag[1];
			catalogIconFileName = tag[6];
			nbObject = tag[7];
			nbPicture = tag[8];
			excelFileName = Utils.replaceBadCharacters(catalogName);
			excelFile = Objects.requireNonNull(Session.getAppContext().getExternalFilesDir("")).getAbsolutePath() + "/" + excelFileName + ".xls";

			Intent intent = new Intent(this, CatalogExportExcelActivity.class);
			intent.putExtra(EXTRA_MESSAGE_EXCEL_EXPORT_FILE, excelFile);
			intent.putExtra(EXTRA_MESSAGE_CATALOG_REF, catalogRef);
			intent.putExtra(EXTRA_MESSAGE_CATALOG_NAME, catalogName);
			intent.putExtra(EXTRA_MESSAGE_CATALOG_ICON_FILENAME, catalogIconFileName);
			intent.putExtra(EXTRA_MESSAGE_CATALOG_NB_OBJECT, nbObject);
			intent.putExtra(EXTRA_MESSAGE_CATALOG_NB_PICTURE, nbPicture);
			startActivity(intent);
		} else if (id == R.id.menu_modify_catalog_id) {
			if (lastPopupView != null) {
				String[] tag = (String[]) lastPopupView.getTag();
				catalogName = tag[0];
				catalogRef = tag[1];
				catalogIconFileName = tag[6];

				// Same editor as catalog creation, but with MODIFY_CATALOG and the row's
				// reference, name and icon; it is started without the launcher, so no page change
				// follows.
				Intent intent = new Intent(MainActivity.this, AddModifyElementActivity.class);
				intent.putExtra(EXTRA_MESSAGE_MODIFY_OR_CREATE, "MODIFY_CATALOG");
				intent.putExtra(EXTRA_MESSAGE_CATALOG_REF, catalogRef);
				intent.putExtra(EXTRA_MESSAGE_CATALOG_NAME, catalogName);
				intent.putExtra(EXTRA_MESSAGE_CATALOG_ICON_FILENAME, catalogIconFileName);
				intent.putExtra(EXTRA_MESSAGE_SUBLEVEL_REF, "");
				intent.putExtra(EXTRA_MESSAGE_SUBLEVEL_NAME, "");
				intent.putExtra(EXTRA_MESSAGE_OBJECT_REF, "");
				startActivity(intent);
			}
		} else if (id == R.id.menu_remove_catalog_id) {
			if (lastPopupView != null) {
				// fromFolder stays empty in CATALOGS mode, where it is not used; other modes get a
				// label inserted into the confirmation message.
				String fromFolder = "";
				String[] tag = (String[]) lastPopupView.getTag();
				catalogName = tag[0];
				catalogRef = tag[1];
				// A final copy is needed because catalogRef is assigned in several branches and so
				// cannot be captured by the dialog lambda.
				final String catalogRefToRemove = catalogRef;

				if (Session.getCurrentViewMode() == Session.ViewMode.COLLECTION) {
					fromFolder = getString(R.string.from_collection);
				} else if (Session.getCurrentViewMode() == Session.ViewMode.TO_BUY) {
					fromFolder = getString(R.string.from_to_buy);
				} else if (Session.getCurrentViewMode() == Session.ViewMode.TO_SOLD) {
					fromFolder = getString(R.string.from_to_sold);
				} else if (Session.getCurrentViewMode() == Session.ViewMode.TO_EXCHANGE) {
					fromFolder = getString(R.string.from_to_exchange);
				}

				// Catalogs can be removed directly from catalog list
				if (Session.getCurrentViewMode() == Session.ViewMode.CATALOGS) {
					removeCatalog(catalogName, catalogRef);
				}
				// "Suspended objects" cannot be deleted without user warning
				else {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setIcon(R.drawable.ic_launcher);
					builder.setTitle(getString(R.string.app_name));
					builder.setMessage(getString(R.string.confirm_remove_object, catalogName, fromFolder));
					// The dialog cannot be dismissed by back or outside touch, so the user must
					// answer yes or no.
					builder.setCancelable(false);
					builder.setPositiveButton(R.string.yes, (dialog, id1) -> {
						dialog.dismiss();

						// The view mode is read again when yes is pressed; the matching method
						// zeroes that folder's four counts, then the catalog's notes for that mode
						// are deleted and WaitingActivity is shown.
						if (Session.getCurrentViewMode() == Session.ViewMode.COLLECTION) {
							removeFromCollection(catalogRefToRemove);
						} else if (Session.getCurrentViewMode() == Session.ViewMode.TO_BUY) {
							removeFromToBuy(catalogRefToRemove);
						} else if (Session.getCurrentViewMode() == Session.ViewMode.TO_SOLD) {
							removeFromToSold(catalogRefToRemove);
						} else if (Session.getCurrentViewMode() == Session.ViewMode.TO_EXCHANGE) {
							removeFromToExchange(catalogRefToRemove);
						}
						NoteBean.deleteAllNotesInCatalog(catalogRefToRemove, Session.getCurrentViewMode());
						Intent intent = new Intent(Session.getAppContext(), WaitingActivity.class);
						startActivity(intent);
					});
					builder.setNegativeButton(R.string.no, (dialog, id12) -> dialog.dismiss());
					AlertDialog alert = builder.create();
					alert.show();
				}
			}
		}
		// Returning true marks every popup click as handled, including unknown ids.
		return true;
	}

	/** CatalogLoader.Observable methods **/
	@Override
	public void onCatalogLoaderFailed() {
		// A failed download still refreshes the pages so partial state is redrawn.
		mPagerAdapter.notifyDataSetChanged();
	}

	@Override
	public void onCatalogLoaderDone(boolean success) {
		mPagerAdapter.notifyDataSetChanged();
	}

	/**
	 * Start and progress events need no display here and are left empty.
	 */
	public void onCatalogLoaderStarted() {
	}

	public void onCatalogLoaderProgress(CatalogLoader.TaskStatus mTaskStatus, int progress) {
	}

	/** CatalogRemover.Observable methods **/
	@Override
	public void onCatalogRemoverDone(boolean success) {
		// Each completion callback rebuilds every page so lists show the result of the finished
		// task.
		mPagerAdapter.notifyDataSetChanged();
	}

	/** CollectionImport.Observable method **/
	public void onCollectionImportStarted() {
	}

    /** CreateAndSendCode.Observable method **/
    @Override
    public void onCreateAndSendCodeDone(boolean success) {
    }

	public void onCollectionImportProgress(CollectionImport.TaskStatus status, int progress) {
	}

	/** CollectionImport.Observable methods **/
	@Override
	public void onCollectionImportFailed() {

	}

    @Override
    public void onCollectionImportDone(boolean success) {
        mPagerAdapter.notifyDataSetChanged();
    }

	/** FolderMover.Observable methods **/
	public void onFolderMoverStarted() {
	}

	public void onFolderMoverProgress(FolderMover.TaskStatus status, int progress) {
	}

	@Override
	public void onFolderMoverDone(boolean success) {
		mPagerAdapter.notifyDataSetChanged();
	}

	/** CatalogImportExcel.Observable methods **/
	@Override
	public void onCatalogImportExcelDone(boolean success) {
		mPagerAdapter.notifyDataSetChanged();
	}

	/** CatalogExportExcel.Observable methods **/
	@Override
	public void onCatalogExportExcelDone(boolean success) {
		mPagerAdapter.notifyDataSetChanged();
	}

	/** CatalogCloudUpload.Observable methods **/
	@Override
	public void onCatalogCloudUploadDone(boolean success) {
		mPagerAdapter.notifyDataSetChanged();
	}

	// Returns 1 page per tab of the main activity layout
	public class PagerAdapter extends CustomFragmentStatePagerAdapter {
		public static final String VIEWPAGER_TYPE_MAIN = "viewpager_main";

		public PagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {

			Fragment fragment;
			if (position == 0 ) fragment = new MainScreenFragment();
			else fragment = new MainCatalogListFragment();

			// Our object is just an integer :-P
			Bundle args = new Bundle();
			// The position stored under VIEWPAGER_TYPE_MAIN is how each MainCatalogListFragment
			// knows which folder it shows.
			args.putInt(VIEWPAGER_TYPE_MAIN, position);
			fragment.setArguments(args);
			return fragment;
		}

		// total number of pages
		@Override
		public int getCount() {
			// Page count stops at the first folder whose title resource is empty: an empty
			// collection title gives 2 pages, an empty to-buy title 3, to-sell 4, to-exchange 5,
			// and none empty gives 6.
			if (getString(R.string.change_mode_choice_collection).length() == 0) return 2;
			if (getString(R.string.change_mode_choice_to_buy).length() == 0) return 3;
			if (getString(R.string.change_mode_choice_to_sold).length() == 0) return 4;
			if (getString(R.string.change_mode_choice_to_exchange).length() == 0) return 5;
			return 6;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Titles follow the same order as getCount; positions past 5 get null.
			if (position == 0) return getString(R.string.tab_main_catalog);
			if (position == 1) return getString(R.string.tab_catalog_list);
			if (position == 2) return getString(R.string.change_mode_choice_collection);
			if (position == 3) return getString(R.string.change_mode_choice_to_buy);
			if (position == 4) return getString(R.string.change_mode_choice_to_sold);
			if (position == 5) return getString(R.string.change_mode_choice_to_exchange);
			return null;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the ViewPager treat every page as changed, so each
			// notifyDataSetChanged destroys and recreates all fragments.
			return POSITION_NONE;
		}
	}

	/** Internal methods used for "suspended objects" **/
	// Resets the "number selected" counts of the selected catalog
	// for collection, to_buy, to_sold or to_exchange
	private void removeFromCollection(String ref_catalog) {
		// The row is kept and only its collection counts are zeroed; to-buy, to-sell and
		// to-exchange counts of the same catalog are untouched. The reference is bound as a
		// parameter.
		String req = "UPDATE collection_table SET collection_nb_t1=0, collection_nb_t2=0, collection_nb_t3=0, collection_nb_t4=0 WHERE collection_catalog_reference=?";
		Session._db.getWritableDatabase().execSQL(req, new Object[]{ref_catalog});
	}

	private void removeFromToBuy(String ref_catalog) {
		// Zeroes only the four to-buy counts for rows of this catalog reference.
		String req = "UPDATE collection_table SET to_buy_nb_t1=0, to_buy_nb_t2=0, to_buy_nb_t3=0, to_buy_nb_t4=0 WHERE collection_catalog_reference=?";
		Session._db.getWritableDatabase().execSQL(req, new Object[]{ref_catalog});
	}

	private void removeFromToSold(String ref_catalog) {
		// Zeroes only the four to-sell counts for rows of this catalog reference.
		String req = "UPDATE collection_table SET to_sold_nb_t1=0, to_sold_nb_t2=0, to_sold_nb_t3=0, to_sold_nb_t4=0 WHERE collection_catalog_reference=?";
		Session._db.getWritableDatabase().execSQL(req, new Object[]{ref_catalog});
	}

	private void removeFromToExchange(String ref_catalog) {
		// Zeroes only the four to-exchange counts for rows of this catalog reference.
		String req = "UPDATE collection_table SET to_exchange_nb_t1=0, to_exchange_nb_t2=0, to_exchange_nb_t3=0, to_exchange_nb_t4=0 WHERE collection_catalog_reference=?";
		Session._db.getWritableDatabase().execSQL(req, new Object[]{ref_catalog});
	}

	/** Removes a catalog from main catalog list **/
	// Asks the user for confirmation,
	// then starts the catalog remove activity
	private void removeCatalog(String name, String ref) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.ic_launcher);
		builder.setTitle(this.getString(R.string.app_name));
		builder.setMessage(getString(R.string.confirm_remove_catalog, name));
		// On yes, CatalogRemoveActivity receives the name and, under the folder-name key, the
		// catalog reference; on no nothing changes.
		builder.setPositiveButton(R.string.yes, (dialog, id) -> {
			dialog.dismiss();
			Intent intent = new Intent(getApplicationContext(), CatalogRemoveActivity.class);
			intent.putExtra(EXTRA_MESSAGE_CATALOG_NAME, name);
			intent.putExtra(EXTRA_MESSAGE_CATALOG_FOLDER_NAME, ref);
			startActivity(intent);
		});
		builder.setNegativeButton(R.string.no, (dialog, id) -> dialog.dismiss());
		AlertDialog alert = builder.create();
		alert.show();
	}
}
