/*
 * Shows the objects of the current catalog as swipeable pages, one list page per entry of
 * Session._SublevelBeans, and routes the user's actions on those lists to other activities or to
 * the collection update task. Nearly all shared state lives in Session: the pager, menus, bottom
 * bar and fragments read the current catalog, sublevel, view mode and management mode from it, and
 * the page listener writes the selected sublevel back. onResume calls updateView to re-select the
 * page and rebuild the bottom bar and menu, while each PageListFragment reloads its own items in
 * its own onResume. Popup menus from object rows and from the bottom bar all report to
 * onMenuItemClick, which reads the clicked row's data from the view kept in lastPopupView.
 */
package com.calmenia.mbc.gui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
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
import com.calmenia.mbc.data.ObjectBean;
import com.calmenia.mbc.gui.adapters.AllObjectsAdapter;
import com.calmenia.mbc.task.catalogLoader.CatalogLoader;
import com.calmenia.mbc.task.catalogRemover.CatalogRemover;
import com.calmenia.mbc.task.collectionUpdate.CollectionUpdate;
import com.calmenia.mbc.utils.CustomFragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as the click listener for the bottom bar views, as the listener for every popup menu it
 * opens, and as the observer handed to CollectionUpdate when a collection change is started.
 */
public class AllObjectsActivity extends AppCompatActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener, CollectionUpdate.Observable {

    /**
     * Intent extra keys read by the activities launched from here: the catalog, sublevel, object
     * name and object reference keys go to object removal and sublevel moving, and the three note
     * keys go to the note screen.
     */
    public static final String EXTRA_MESSAGE_CATALOG_REFERENCE = "com.calmenia.mbc.MESSAGE_CATALOG_REFERENCE";
    public static final String EXTRA_MESSAGE_SUBLEVEL_REFERENCE = "com.calmenia.mbc.MESSAGE_SUBLEVEL_REFERENCE";
    public static final String EXTRA_MESSAGE_OBJECT_NAME = "com.calmenia.mbc.MESSAGE_OBJECT_NAME";
    public static final String EXTRA_MESSAGE_OBJECT_REFERENCE = "com.calmenia.mbc.MESSAGE_OBJECT_REFERENCE";
    public static final String EXTRA_MESSAGE_NOTE_CATALOG_REFERENCE = "com.calmenia.mbc.MESSAGE_NOTE_CATALOG_REFERENCE";
    public static final String EXTRA_MESSAGE_NOTE_SUBLEVEL_REFERENCE = "com.calmenia.mbc.MESSAGE_NOTE_SUBLEVEL_REFERENCE";
    public static final String EXTRA_MESSAGE_NOTE_OBJECT_REFERENCE = "com.calmenia.mbc.MESSAGE_NOTE_OBJECT_REFERENCE";

    /**
     * View whose popup menu was opened last; onMenuItemClick reads its String[] tag to find which
     * object the chosen action applies to, so it must be set before the popup is shown.
     */
    private View lastPopupView = null;
    private LinearLayout linearlayout_bottombar_manage_collection = null;
    private TextView tv_title_bottombar;

    /**
     * The pager shows one PageListFragment per sublevel, and mPagerAdapter also hands back the
     * fragment currently on screen for checkbox and item access.
     */
    private ViewPager mViewPager;
    private PagerAdapter mPagerAdapter;

    /**
     * Kept from onCreateOptionsMenu so updateView can adjust the menu later; it stays null until
     * the menu is first created, which updateMenuVisibility tolerates.
     */
    private Menu myMenu;

    /**
     * The result callback is empty: after a launched screen finishes, this activity and its
     * fragments pass through onResume again, and that is where the lists and bottom bar are
     * rebuilt.
     */
    ActivityResultLauncher<Intent> modifyObjectLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {});

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_objects);

        // The catalog must already be chosen in Session before this activity starts, as its name,
        // reference and icon file are read directly throughout.
        setTitle(Session._CatalogBean.name);

        // Marking the tab strip as a decor view makes ViewPager lay it out as a fixed header
        // instead of treating it as one of its pages.
        PagerTabStrip pagerTabStrip = findViewById(R.id.pager_title_strip);
        ((ViewPager.LayoutParams) pagerTabStrip.getLayoutParams()).isDecor = true;

        mPagerAdapter = new PagerAdapter(getSupportFragmentManager());

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_HOME_AS_UP);
            actionBar.setElevation(2);
        }

        // Form subtitle to show
        if (actionBar != null) {
            // The subtitle reflects the view mode chosen elsewhere in the app; a mode outside
            // these five cases leaves the subtitle unset.
            switch (Session.getCurrentViewMode()) {
                case CATALOGS: actionBar.setSubtitle(R.string.change_mode_choice_catalogs); break;
                case COLLECTION: actionBar.setSubtitle(R.string.change_mode_choice_collection); break;
                case TO_BUY: actionBar.setSubtitle(R.string.change_mode_choice_to_buy); break;
                case TO_SOLD: actionBar.setSubtitle(R.string.change_mode_choice_to_sold); break;
                case TO_EXCHANGE: actionBar.setSubtitle(R.string.change_mode_choice_to_exchange); break;
            }
        }

        mViewPager = findViewById(R.id.pager);
        mViewPager.setAdapter(mPagerAdapter);
        // The page listener keeps Session._SublevelBean equal to the visible page, which the
        // create, modify and move actions rely on.
        mViewPager.addOnPageChangeListener(pageChangeListener);

        // Bottom bar
        linearlayout_bottombar_manage_collection = findViewById(R.id.linearlayout_bottombar_manage_collection);
        // All four bottom bar views share this activity as their click listener, and onClick tells
        // them apart by view id.
        ImageView img_bottombar_plus = findViewById(R.id.img_bottombar_plus);
        ImageView img_bottombar_minus = findViewById(R.id.img_bottombar_minus);
        ImageView img_bottombar_checkbox = findViewById(R.id.img_bottombar_checkbox);

        tv_title_bottombar = findViewById(R.id.tv_title_bottombar);
        img_bottombar_plus.setOnClickListener(this);
        img_bottombar_minus.setOnClickListener(this);
        img_bottombar_checkbox.setOnClickListener(this);
        tv_title_bottombar.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        lastPopupView = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateView();
    }

    private void updateView() {
        // Restores the page of the sublevel last selected in Session, so returning from another
        // screen shows the same sublevel again.
        mViewPager.setCurrentItem(Session._SublevelBeans.indexOf(Session._SublevelBean), true);
        Session.initArrays(Session._CatalogBean);

        // Bottom bar - Prepare
        if( (Session._CurrentManagementMode != Session.ViewMode.CATALOGS) && ( getString(R.string.change_mode_choice_collection).length() != 0) ){
            // The bottom bar appears only when a management mode other than CATALOGS is active and
            // the collection mode string resource is not empty; its title then names the active
            // mode.
            linearlayout_bottombar_manage_collection.setVisibility(View.VISIBLE);
            if ( Session._CurrentManagementMode == Session.ViewMode.COLLECTION ) { tv_title_bottombar.setText(getString(R.string.change_mode_choice_collection)); }
            else if ( Session._CurrentManagementMode == Session.ViewMode.TO_BUY ) { tv_title_bottombar.setText(getString(R.string.change_mode_choice_to_buy)); }
            else if ( Session._CurrentManagementMode == Session.ViewMode.TO_SOLD ) { tv_title_bottombar.setText(getString(R.string.change_mode_choice_to_sold)); }
            else if ( Session._CurrentManagementMode == Session.ViewMode.TO_EXCHANGE ) { tv_title_bottombar.setText(getString(R.string.change_mode_choice_to_exchange)); }
        }
        else {
            // In CATALOGS management mode, or when the collection string resource is empty, there
            // is nothing to add or remove, so the bar is removed from layout.
            linearlayout_bottombar_manage_collection.setVisibility(View.GONE);
        }

        // If not the "View Mode", take of the possibility to change the "Management Mode"
        if ( Session.getCurrentViewMode() != Session.ViewMode.CATALOGS ) { tv_title_bottombar.setVisibility(View.INVISIBLE); }
        else { tv_title_bottombar.setVisibility(View.VISIBLE); }

        // Update Menu
        updateMenuVisibility(myMenu);
    }

    /**
     * Dispatches bottom bar clicks: plus and minus open add and remove popups, the checkbox opens
     * select and unselect, and the title opens the management mode chooser.
     */
    @Override
    public void onClick(View v) {
        // Bottom bar - Click Management
        if ( v.getId() == R.id.img_bottombar_plus ) { manage_plus(v); }
        else if ( v.getId() == R.id.img_bottombar_minus ) { manage_minus(v); }
        else if ( v.getId() == R.id.img_bottombar_checkbox ) { manage_checkbox(v); }
        else if ( v.getId() == R.id.tv_title_bottombar ) { manage_change_managementmode(v); }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.all_objects_actions, menu);
        // Stored so updateView can redo visibility on later resumes without waiting for the menu
        // to be recreated.
        myMenu = menu;
        updateMenuVisibility(menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Hides both view toggles when the collection string resource is empty; otherwise shows
     * exactly one of them, the catalog toggle in CATALOGS management mode and the list toggle in
     * the other modes, so the visible item names the mode a tap will switch to.
     */
    private void updateMenuVisibility(Menu menu) {
        if (menu != null) {
            //Use the option menu if just user manages his collection
            MenuItem menuItemCatalog = myMenu.findItem(R.id.menu_modeview_catalog_id);
            MenuItem menuItemList = myMenu.findItem(R.id.menu_list_id);

            if (getString(R.string.change_mode_choice_collection).length() == 0) {
                menuItemList.setVisible(false);
                menuItemCatalog.setVisible(false);
            } else {
                if (Session.getCurrentViewMode() != Session.ViewMode.CATALOGS) {
                    // removeItem drops the add-object entry from this menu instance for good, so
                    // it only comes back if the options menu is inflated again.
                    menu.removeItem(R.id.menu_add_new_object_id);
                }

                if (Session._CurrentManagementMode == Session.ViewMode.CATALOGS) {
                    menuItemList.setVisible(false);
                    menuItemCatalog.setVisible(true);
                } else {
                    menuItemList.setVisible(true);
                    menuItemCatalog.setVisible(false);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == R.id.menu_allobjects_search_id) {
            onSearchRequested();
        }
        else if (item.getItemId() == R.id.menu_modeview_catalog_id || item.getItemId() == R.id.menu_list_id) {
            // Switch between catalogs and collection view
            if ( Session._CurrentManagementMode == Session.ViewMode.CATALOGS ) {
                // Example: switching TO_BUY to CATALOGS first stores TO_BUY as the last mode, and
                // the next toggle from CATALOGS restores TO_BUY instead of a fixed mode.
                Session.setManagementMode(Session.getLastManagementMode());
            }
            else {
                Session.setLastManagementMode(Session.getManagementMode());
                Session.setManagementMode(Session.ViewMode.CATALOGS);
            }

            // The management mode changes what each page shows and how titles count objects, so
            // the pager and the visible list are both refreshed.
            refreshAfterChangingManagementMode();
        }
        else if (item.getItemId() == R.id.menu_add_new_object_id) {
            // Without premium, creation is allowed only while fewer than 25 personal objects
            // exist: with 24 the editor opens, with 25 a toast cites the limit instead.
            if (Session.isPremium() || ObjectBean.countPersonalObjects() < 25) {
                Intent intent = new Intent(this, AddModifyElementActivity.class);
                intent.putExtra("com.calmenia.mbc.MESSAGE_MODIFY_OR_CREATE", "CREATE_OBJECT");
                intent.putExtra("com.calmenia.mbc.MESSAGE_CATALOG_REF", Session._CatalogBean.reference);
                intent.putExtra("com.calmenia.mbc.MESSAGE_CATALOG_NAME", Session._CatalogBean.name);
                intent.putExtra("com.calmenia.mbc.MESSAGE_CATALOG_ICON_FILENAME", Session._CatalogBean.icon_filename);
                intent.putExtra("com.calmenia.mbc.MESSAGE_SUBLEVEL_REF", Session._SublevelBean.reference);
                intent.putExtra("com.calmenia.mbc.MESSAGE_SUBLEVEL_NAME", Session._SublevelBean.name);
                // An empty object reference tells the editor there is no existing object; the
                // catalog and sublevel extras place the new object in the current page's sublevel.
                intent.putExtra("com.calmenia.mbc.MESSAGE_OBJECT_REF", "");
                modifyObjectLauncher.launch(intent);
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.create_catalog_permitted_only_for_premium, 25), Toast.LENGTH_LONG).show();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation just closes this screen instead of building a parent task, so the caller's
        // back stack is kept.
        finish();
        return true;
    }

    /**
     * Search is refused while a catalog removal or a catalog download is running, with a toast for
     * each case; otherwise it opens with the last searched word preselected and passes the current
     * catalog and sublevel references as app data for the search to use.
     */
    @Override
    public boolean onSearchRequested() {
        // If we have a removal ongoing, we do not allow search
        if (CatalogRemover.getInstance().isInProgress()) {
            Toast.makeText(getApplicationContext(), getString(R.string.please_wait_until_end_of_remove), Toast.LENGTH_LONG).show();
            // Returning false tells the framework that no search was started.
            return false;
        }

        // If we have an update ongoing, we do not allow search
        if (CatalogLoader.getInstance().isInProgress()) {
            Toast.makeText(getApplicationContext(), getString(R.string.please_wait_until_end_of_download), Toast.LENGTH_LONG).show();
            return false;
        }

        Bundle appData = new Bundle();
        appData.putString("CATALOG_REFERENCE", Session._CatalogBean.reference);
        appData.putString("SUBLEVEL_REFERENCE", Session._SublevelBean.reference);
        startSearch(Session._sLastResearchedWord, true, appData, false);

        return true;
    }

    /**
     * Handles the items of every popup menu this activity opens; row actions read the object from
     * lastPopupView's tag, whose slots are used as 0 catalog reference, 1 sublevel reference, 2
     * object reference, 3 note flag, 4 note id, 5 object type and 6 object name.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Dipatch all clicked menu item to the correct method
        if (item.getItemId() == R.id.menu_add_note_id) {
            // Each row action checks lastPopupView for null because it is cleared in onDestroy and
            // only set when a popup is opened.
            if( lastPopupView != null){
                Intent intent = new Intent(this, NoteActivity.class);
                String[] objectTags = (String[]) lastPopupView.getTag();
                String objectCatalogReference = objectTags[0];
                String objectSublevelReference = objectTags[1];
                String objectReference = objectTags[2];

                intent.putExtra(EXTRA_MESSAGE_NOTE_CATALOG_REFERENCE,objectCatalogReference);
                intent.putExtra(EXTRA_MESSAGE_NOTE_SUBLEVEL_REFERENCE,objectSublevelReference);
                intent.putExtra(EXTRA_MESSAGE_NOTE_OBJECT_REFERENCE,objectReference);
                startActivity(intent);
            }
        }
        else if (item.getItemId() == R.id.menu_remove_note_id) {
            if( lastPopupView != null){
                String[] objectTags = (String[]) lastPopupView.getTag();
                String objectNoteId = objectTags[4];
                // The note id is stored as text in the tag, so it is parsed to Long before
                // deletion; the current view mode is passed along with it.
                NoteBean.deleteNoteFromId(Long.valueOf(objectNoteId),Session._CurrentViewMode);
                Intent popup = new Intent(this, WaitingActivity.class);
                startActivity(popup);
            }
        }
        else if (item.getItemId() == R.id.menu_zoom_plus_id) {
            // Zoom changes and note removal go through WaitingActivity; when it returns, onResume
            // reloads the lists with the new state.
            Session.ZoomThumbnailPlus();
            Intent popup = new Intent(this, WaitingActivity.class);
            startActivity(popup);
        }
        else if (item.getItemId() == R.id.menu_zoom_minus_id) {
            Session.ZoomThumbnailMinus();
            Intent popup = new Intent(this, WaitingActivity.class);
            startActivity(popup);
        }
        else if (item.getItemId() == R.id.menu_modify_object_id) {
            if( lastPopupView != null){
                String[] objectTags = (String[]) lastPopupView.getTag();
                String objectReference = objectTags[2];
                Intent intent = new Intent(this, AddModifyElementActivity.class);
                intent.putExtra("com.calmenia.mbc.MESSAGE_MODIFY_OR_CREATE", "MODIFY_OBJECT");
                intent.putExtra("com.calmenia.mbc.MESSAGE_CATALOG_REF", Session._CatalogBean.reference);
                intent.putExtra("com.calmenia.mbc.MESSAGE_CATALOG_NAME", Session._CatalogBean.name);
                intent.putExtra("com.calmenia.mbc.MESSAGE_CATALOG_ICON_FILENAME", Session._CatalogBean.icon_filename);
                intent.putExtra("com.calmenia.mbc.MESSAGE_SUBLEVEL_REF", Session._SublevelBean.reference);
                intent.putExtra("com.calmenia.mbc.MESSAGE_SUBLEVEL_NAME", Session._SublevelBean.name);
                intent.putExtra("com.calmenia.mbc.MESSAGE_OBJECT_REF", objectReference);
                modifyObjectLauncher.launch(intent);
            }
        }
        else if (item.getItemId() == R.id.menu_duplicate_object_id) {
            if( lastPopupView != null){
                // Duplicating creates a personal object, so the same 25 object limit as creation
                // applies to non-premium users.
                if (Session.isPremium() || ObjectBean.countPersonalObjects() < 25) {
                    String[] objectTags = (String[]) lastPopupView.getTag();
                    String objectReference = objectTags[2];
                    Intent intent = new Intent(this, AddModifyElementActivity.class);
                    intent.putExtra("com.calmenia.mbc.MESSAGE_MODIFY_OR_CREATE", "DUPLICATE_OBJECT");
                    intent.putExtra("com.calmenia.mbc.MESSAGE_CATALOG_REF", Session._CatalogBean.reference);
                    intent.putExtra("com.calmenia.mbc.MESSAGE_CATALOG_NAME", Session._CatalogBean.name);
                    intent.putExtra("com.calmenia.mbc.MESSAGE_CATALOG_ICON_FILENAME", Session._CatalogBean.icon_filename);
                    intent.putExtra("com.calmenia.mbc.MESSAGE_SUBLEVEL_REF", Session._SublevelBean.reference);
                    intent.putExtra("com.calmenia.mbc.MESSAGE_SUBLEVEL_NAME", Session._SublevelBean.name);
                    intent.putExtra("com.calmenia.mbc.MESSAGE_OBJECT_REF", objectReference);
                    modifyObjectLauncher.launch(intent);
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.create_catalog_permitted_only_for_premium, 25), Toast.LENGTH_LONG).show();
                }
            }
        }
        else if (item.getItemId() == R.id.menu_move_object_id) {
            if( lastPopupView != null){
                String[] objectTags = (String[]) lastPopupView.getTag();
                // The move is sent to the sublevel selector with the object's current sublevel,
                // its name and its reference; the object name also goes to the removal screen for
                // display there.
                String objectName = objectTags[6];
                String objectReference = objectTags[2];
                Intent intent = new Intent(this, SublevelSelectorActivity.class);
                intent.putExtra("com.calmenia.mbc.MESSAGE_SUBLEVEL_REF", Session._SublevelBean.reference);
                intent.putExtra(EXTRA_MESSAGE_OBJECT_NAME, objectName);
                intent.putExtra("com.calmenia.mbc.MESSAGE_OBJECT_REF", objectReference);
                modifyObjectLauncher.launch(intent);
            }
        }
        else if (item.getItemId() == R.id.menu_remove_object_id) {
            if( lastPopupView != null){
                String[] objectTags = (String[]) lastPopupView.getTag();
                String objectName = objectTags[6];
                String objectReference = objectTags[2];
                Intent intent = new Intent(this, ObjectRemoveActivity.class);
                intent.putExtra(EXTRA_MESSAGE_OBJECT_NAME, objectName);
                intent.putExtra(EXTRA_MESSAGE_OBJECT_REFERENCE, objectReference);
                intent.putExtra(EXTRA_MESSAGE_SUBLEVEL_REFERENCE, Session._SublevelBean.reference);
                intent.putExtra(EXTRA_MESSAGE_CATALOG_REFERENCE, Session._CatalogBean.reference);
                modifyObjectLauncher.launch(intent);
            }
        }
        else if (item.getItemId() == R.id.menu_change_collection_id) {
            // The four mode choices come from the title chooser, and each refreshes the pager the
            // same way as the toolbar toggle does.
            Session.setManagementMode(Session.ViewMode.COLLECTION);
            refreshAfterChangingManagementMode();
        }
        else if (item.getItemId() == R.id.menu_change_to_buy_id) {
            Session.setManagementMode(Session.ViewMode.TO_BUY);
            refreshAfterChangingManagementMode();
        }
        else if (item.getItemId() == R.id.menu_change_to_sold_id) {
            Session.setManagementMode(Session.ViewMode.TO_SOLD);
            refreshAfterChangingManagementMode();
        }
        else if (item.getItemId() == R.id.menu_change_to_exchange_id) {
            Session.setManagementMode(Session.ViewMode.TO_EXCHANGE);
            refreshAfterChangingManagementMode();
        }
        else if (item.getItemId() == R.id.menu_add_object_1_id) {
            // The numbered add and remove items correspond to the four price name slots that
            // manage_plus and manage_minus use to label and filter them.
            addOrRemoveObjects(AddRemoveCollectionType.ADD_TYPE_1);
        }
        else if (item.getItemId() == R.id.menu_add_object_2_id) {
            addOrRemoveObjects(AddRemoveCollectionType.ADD_TYPE_2);
        }
        else if (item.getItemId() == R.id.menu_add_object_3_id) {
            addOrRemoveObjects(AddRemoveCollectionType.ADD_TYPE_3);
        }
        else if (item.getItemId() == R.id.menu_add_object_4_id) {
            addOrRemoveObjects(AddRemoveCollectionType.ADD_TYPE_4);
        }
        else if (item.getItemId() == R.id.menu_remove_object_1_id) {
            addOrRemoveObjects(AddRemoveCollectionType.REMOVE_TYPE_1);
        }
        else if (item.getItemId() == R.id.menu_remove_object_2_id) {
            addOrRemoveObjects(AddRemoveCollectionType.REMOVE_TYPE_2);
        }
        else if (item.getItemId() == R.id.menu_remove_object_3_id) {
            addOrRemoveObjects(AddRemoveCollectionType.REMOVE_TYPE_3);
        }
        else if (item.getItemId() == R.id.menu_remove_object_4_id) {
            addOrRemoveObjects(AddRemoveCollectionType.REMOVE_TYPE_4);
        }
        else if (item.getItemId() == R.id.menu_remove_all_object_id) {
            addOrRemoveObjects(AddRemoveCollectionType.REMOVE_ALL_TYPE);
        }
        else if (item.getItemId() == R.id.menu_select_all_id) {
            selectCheckbox(true);
        }
        else if (item.getItemId() == R.id.menu_unselect_all_id) {
            selectCheckbox(false);
        }
        // Always reports the item as not handled, whatever branch ran.
        return false;
    }

    /**
     * Order matters: updateView first updates the bar and menu for the new mode, then the adapter,
     * whose getItemPosition returns POSITION_NONE, rebuilds the pages so their titles and counts
     * are recalculated, and finally the visible list redraws its rows.
     */
    private void refreshAfterChangingManagementMode() {
        updateView();
        mPagerAdapter.notifyDataSetChanged();
        ((PageListFragment)mPagerAdapter.getCurrentFragment()).notifyDataSetChanged();
    }

    // Select all objects or unselect all objects
    private void selectCheckbox(boolean select) {
        // The adapter's checked array is filled in place and then given back, so its length always
        // matches the current page's item count.
        boolean[] checkedItems = getCheckedItems();
        Arrays.fill(checkedItems, select);
        setCheckedItems(checkedItems);
    }

    // Click on the star image of an object: toggles its favorite state
    public void manageFavorites(View button) {
        PageListFragment fragment = (PageListFragment) mPagerAdapter.getCurrentFragment();

        String objectReference = button.getTag().toString();
        List<ObjectBean> objectBeans = fragment.getAllObjectBeans();

        for (ObjectBean objectBean : objectBeans) {
            if (objectBean.reference.equals(objectReference)) {
                if (objectBean.isObjectFavorite != null) {
                    if (objectBean.isObjectFavorite.equals("Y")) {
                        objectBean.isObjectFavorite = "";
                    }
                    else {
                        objectBean.isObjectFavorite = "Y";
                    }
                }
                else {
                    objectBean.isObjectFavorite = "Y";
                }

                objectBean.persist();
                fragment.notifyDataSetChanged();
            }
        }
    }

    // Click on the price of an object: opens its detail in collection management mode
    public void managePrice(View button) {
        PageListFragment fragment = (PageListFragment) mPagerAdapter.getCurrentFragment();

        Object[] tag = (Object[]) button.getTag();
        if( tag.length == 0) { return; }
        String reference = tag[0].toString();

        List<ObjectBean> objectBeans = fragment.getAllObjectBeans();
        for (ObjectBean objectBean : objectBeans) {
            if (objectBean.reference.equals(reference)) {
                try {
                    // The detail screen reads its list, current object and mode from Session, so a
                    // copy of the page's items is stored; true selects the collection management
                    // form, while a plain row click in PageListFragment sets false.
                    Session._ObjectBeans = new ArrayList<>();
                    Session._ObjectBeans.addAll(fragment.getAllObjectBeans());
                    Session._ObjectBean = objectBean;
                    Session._ModeDetailOrManageCollection = true;

                    Intent x = new Intent(this, ObjectDetailActivity.class);
                    x.putExtra("com.calmenia.mbc.MESSAGE_SEARCH_RESULT", "NO");

                    startActivity(x);
                } catch (Exception e) {
                    // Nothing
                }
            }
        }
    }

    // Click on the note image of an object: shows the object popup menu
    public void manageNote(View button) {
        // Show thumbnail list popup
        PopupMenu popup = new PopupMenu(this, button);
        popup.setOnMenuItemClickListener(this);
        lastPopupView = button;

        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.all_objects_popup, popup.getMenu());

        // The zoom-out entry is hidden at level 1 and the zoom-in entry at level 7, so the menu
        // offers only steps within that range.
        if( Session._CurrentZoomThumbnail == 1 ){ popup.getMenu().removeItem(R.id.menu_zoom_minus_id); }
        else if( Session._CurrentZoomThumbnail == 7 ){ popup.getMenu().removeItem(R.id.menu_zoom_plus_id); }

        String[] tags = (String[]) lastPopupView.getTag();
        String note = tags[3];
        String objectType = tags[5];
        if (objectType == null) { objectType = ""; }
        // The note flag is "NO" or "YES": without a note nothing can be removed, and with one the
        // add entry is renamed to modify.
        if ( note.equals("NO") ) { popup.getMenu().removeItem(R.id.menu_remove_note_id); }
        if ( note.equals("YES") ) { popup.getMenu().findItem(R.id.menu_add_note_id).setTitle(R.string.menu_modify_note); }

        // Modify, remove and move stay only for objects of type "P" while the view mode is
        // CATALOGS; a null type counts as not "P".
        if(!objectType.equals("P") || Session.getCurrentViewMode() != Session.ViewMode.CATALOGS){ popup.getMenu().removeItem(R.id.menu_modify_object_id); popup.getMenu().removeItem(R.id.menu_remove_object_id); popup.getMenu().removeItem(R.id.menu_move_object_id); }
        // With a single sublevel there is nowhere to move an object.
        if ( Session._SublevelBeans.size() == 1 ) { popup.getMenu().removeItem(R.id.menu_move_object_id); }
        if ( Session.getCurrentViewMode() != Session.ViewMode.CATALOGS ) { popup.getMenu().removeItem(R.id.menu_duplicate_object_id); }

        popup.show();
    }

    /**
     * Needs at least one checked row on the visible page; otherwise a short toast warns and
     * nothing starts.
     */
    private void addOrRemoveObjects(AddRemoveCollectionType type) {
        // No select checkbox no process
        boolean[] checkedItems = getCheckedItems();
        boolean imChecked = false;
        for (boolean checkedItem : checkedItems) {
            if (checkedItem) {
                imChecked = true;
                break;
            }
        }

        if (imChecked) {
            // The visible page's items are copied into Session before the task starts, and the
            // task also gets the visible fragment and the checked flags so it can work out which
            // objects change.
            Session._CollectionItemsToUpdate = new ArrayList<>(getAllObjectBeans());
            CollectionUpdate.getInstance().startTask((PageListFragment) mPagerAdapter.getCurrentFragment(), checkedItems, type);
            CollectionUpdate.getInstance().setObserver(this);
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.warning_no_object_selected), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * When the first price name is empty, no choice of price type is offered and a plus tap adds
     * with type 1 directly; otherwise each non-empty price name gets a labeled add entry and empty
     * slots two to four are removed.
     */
    private void manage_plus(View button) {
        // Show plus list popup
        if( !Session.arrays_prices_names[0].equals("") ) {
            PopupMenu popup = new PopupMenu(this, button);
            popup.setOnMenuItemClickListener(this);
            lastPopupView = button;

            MenuInflater inflater = popup.getMenuInflater();
            inflater.inflate(R.menu.all_objects_bottombar_plus, popup.getMenu());

            popup.getMenu().findItem(R.id.menu_add_object_1_id).setTitle(getString(R.string.menu_add_object, Session.arrays_prices_names[0]));
            if( Session.arrays_prices_names[1].equals("") ) { popup.getMenu().removeItem(R.id.menu_add_object_2_id); }
            else { popup.getMenu().findItem(R.id.menu_add_object_2_id).setTitle(getString(R.string.menu_add_object, Session.arrays_prices_names[1])); }
            if( Session.arrays_prices_names[2].equals("") ) { popup.getMenu().removeItem(R.id.menu_add_object_3_id); }
            else { popup.getMenu().findItem(R.id.menu_add_object_3_id).setTitle(getString(R.string.menu_add_object, Session.arrays_prices_names[2])); }
            if( Session.arrays_prices_names[3].equals("") ) { popup.getMenu().removeItem(R.id.menu_add_object_4_id); }
            else { popup.getMenu().findItem(R.id.menu_add_object_4_id).setTitle(getString(R.string.menu_add_object, Session.arrays_prices_names[3])); }

            popup.show();
        } else {
            addOrRemoveObjects(AddRemoveCollectionType.ADD_TYPE_1);
        }
    }

    /**
     * Mirrors manage_plus for removal: with an empty first price name a minus tap removes with
     * type 1 directly, otherwise the popup lists a labeled remove entry per non-empty price name.
     */
    private void manage_minus(View button) {
        // Show minus list popup
        if( !Session.arrays_prices_names[0].equals("") ) {
            PopupMenu popup = new PopupMenu(this, button);
            popup.setOnMenuItemClickListener(this);
            lastPopupView = button;

            MenuInflater inflater = popup.getMenuInflater();
            inflater.inflate(R.menu.all_objects_bottombar_minus, popup.getMenu());

            popup.getMenu().findItem(R.id.menu_remove_object_1_id).setTitle(getString(R.string.menu_remove_object, Session.arrays_prices_names[0]));
            if( Session.arrays_prices_names[1].equals("") ) { popup.getMenu().removeItem(R.id.menu_remove_object_2_id); }
            else { popup.getMenu().findItem(R.id.menu_remove_object_2_id).setTitle(getString(R.string.menu_remove_object, Session.arrays_prices_names[1])); }
            if( Session.arrays_prices_names[2].equals("") ) { popup.getMenu().removeItem(R.id.menu_remove_object_3_id); }
            else { popup.getMenu().findItem(R.id.menu_remove_object_3_id).setTitle(getString(R.string.menu_remove_object, Session.arrays_prices_names[2])); }
            if( Session.arrays_prices_names[3].equals("") ) { popup.getMenu().removeItem(R.id.menu_remove_object_4_id); }
            else { popup.getMenu().findItem(R.id.menu_remove_object_4_id).setTitle(getString(R.string.menu_remove_object, Session.arrays_prices_names[3])); }

            popup.show();
        } else {
            addOrRemoveObjects(AddRemoveCollectionType.REMOVE_TYPE_1);
        }
    }

    /**
     * Offers select all and unselect all for the visible page; onMenuItemClick applies the choice
     * through selectCheckbox.
     */
    private void manage_checkbox(View button) {
        // Show checkbox list popup
        PopupMenu popup = new PopupMenu(this, button);
        popup.setOnMenuItemClickListener(this);

        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.all_objects_bottombar_checkbox, popup.getMenu());
        popup.show();
    }

    /**
     * Changing the management mode is allowed only in CATALOGS view mode; otherwise a toast
     * explains it and the list's empty view text is set to the no object message.
     */
    private void manage_change_managementmode(View button) {
        try{
            // Change to management mode to see or not the collection popup
            if( Session.getCurrentViewMode() != Session.ViewMode.CATALOGS ) {
                Toast.makeText(getApplicationContext(), this.getString(R.string.warning_management_forbidden),  Toast.LENGTH_LONG).show();
                TextView root = findViewById(android.R.id.empty);
                root.setText( this.getString(R.string.no_object) );
            }
            else {
                PopupMenu popup = new PopupMenu(this, button);
                popup.setOnMenuItemClickListener(this);

                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.all_objects_bottombar_change_viewmode, popup.getMenu());

                // A mode whose name string resource is empty is left out of the chooser.
                if( getString(R.string.change_mode_choice_collection).equals("") ) { popup.getMenu().removeItem(R.id.menu_change_collection_id); }
                if( getString(R.string.change_mode_choice_to_buy).equals("") ) { popup.getMenu().removeItem(R.id.menu_change_to_buy_id); }
                if( getString(R.string.change_mode_choice_to_sold).equals("") ) { popup.getMenu().removeItem(R.id.menu_change_to_sold_id); }
                if( getString(R.string.change_mode_choice_to_exchange).equals("") ) { popup.getMenu().removeItem(R.id.menu_change_to_exchange_id); }

                popup.show();
            }
        }
        catch(NoClassDefFoundError malformedClass){
            // Nothing
        }
    }

    /**
     * These helpers always act on the page currently on screen, cast to PageListFragment, never on
     * neighboring pages the pager may keep alive.
     */
    private void setCheckedItems(boolean[] checkedItems) {
        ((PageListFragment)mPagerAdapter.getCurrentFragment()).setCheckedItems(checkedItems);
    }

    private boolean[] getCheckedItems() {
        return ((PageListFragment)mPagerAdapter.getCurrentFragment()).getCheckedItems();
    }

    private List<ObjectBean> getAllObjectBeans() {
        return ((PageListFragment)mPagerAdapter.getCurrentFragment()).getAllObjectBeans();
    }

    /**
     * Only page selection matters: the selected index is mapped back to its sublevel in Session,
     * since pages are built in the same order as Session._SublevelBeans.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        public void onPageScrollStateChanged(int state) {
            // empty
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // empty
        }

        public void onPageSelected(int position) {
            Session._SublevelBean = Session._SublevelBeans.get(position);
        }
    };

    /**
     * Nothing is refreshed here when the collection update ends.
     */
    @Override
    public void onCollectionUpdateDone(boolean stillAnUpdateInProgress) {
        // Nothing at the moment
    }

    /**
     * One list page for one sublevel; mNum is its index into Session._SublevelBeans, taken from
     * the arguments set by PagerAdapter.getItem and 0 when no arguments exist.
     */
    public static class PageListFragment extends ListFragment implements AdapterView.OnItemClickListener {

        public static final String PAGE_TYPE = "page_type";
        private int mNum;

        private AllObjectsAdapter adapter;

        public void setCheckedItems(boolean[] checkedItems) {
            if (adapter != null) {
                adapter.setCheckedItems(checkedItems);
            }
        }

        /**
         * Returns null when the adapter does not exist yet, meaning the fragment's onCreate has
         * not run.
         */
        public boolean[] getCheckedItems() {
            if (adapter != null) {
                return adapter.getCheckedItems();
            }

            return null;
        }

        public ArrayList<ObjectBean> getAllObjectBeans() {
            return adapter.getItems();
        }

        public View onCreateView(LayoutInflater inflater,
                                 ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_list, container, false);
        }

        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The index is read once here; if the sublevel list changes, the pager recreates the
            // pages and each new page gets its own index.
            mNum = getArguments() != null ? getArguments().getInt(PAGE_TYPE) : 0;

            adapter = new AllObjectsAdapter(getActivity());
            adapter.setDisplayNameWithReferences(false);
            setListAdapter(adapter);

            // On recreation, for example after a resize or rotation, the checked state saved in
            // onSaveInstanceState is given back to the adapter.
            if (savedInstanceState != null) {
                // Si redimenssionnement, on recupere les checkbox
                boolean[] checkedItems = savedInstanceState.getBooleanArray("checked_state");
                adapter.setCheckedItems(checkedItems);
            }
        }

        @Override
        public void onResume() {
            super.onResume();

            getListView().setOnItemClickListener(this);
            // Items are fetched again on each resume for this page's sublevel and the current view
            // mode, so changes made on other screens appear when the user returns.
            adapter.setItems(ObjectBean.fetchFromSublevelReference(Session._SublevelBeans.get(mNum).reference, Session.getCurrentViewMode()));
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            // Saves the checked flags so onCreate can restore them when the fragment is recreated.
            outState.putBooleanArray("checked_state", adapter.getCheckedItems());
        }

        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Get item from the adapter
            try {
                // The detail screen reads its list and current object from Session; false selects
                // the plain detail form, while managePrice sets true.
                Session._ObjectBeans = adapter.getItems();
                Session._ObjectBean = Session._ObjectBeans.get(position);
                Session._ModeDetailOrManageCollection = false;

                Intent x = new Intent(getActivity(), ObjectDetailActivity.class);
                x.putExtra("com.calmenia.mbc.MESSAGE_SEARCH_RESULT", "NO");

                requireActivity().startActivity(x);
            }
            catch(NullPointerException e){
                // Nothing
            }
        }

        public void notifyDataSetChanged() {
            adapter.notifyDataSetChanged();
        }

        public void setItems(ArrayList<ObjectBean> items, boolean[] checkedItems) {
            adapter.setItems(items, checkedItems);
        }
    }

    /**
     * Builds a new PageListFragment for each position and titles each tab with the sublevel name
     * and an object count.
     */
    public static class PagerAdapter extends CustomFragmentStatePagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public Fragment getItem(int position) {
            Fragment objectFragment = new PageListFragment();
            Bundle args = new Bundle();
            args.putInt(PageListFragment.PAGE_TYPE, position);
            objectFragment.setArguments(args);
            return objectFragment;
        }

        @Override
        public int getCount() {
            // One page per sublevel, so Session._SublevelBeans must be filled before the pager
            // asks for pages.
            return Session._SublevelBeans.size();
        }

        public CharSequence getPageTitle(int position) {
            // In CATALOGS view mode the count is the sublevel's object total, for example "Coins
            // (x12)"; in other modes it is the sum of the four type counts, so 2, 0, 1 and 0 give
            // "Coins (x3)".
            if (Session.getCurrentViewMode() == Session.ViewMode.CATALOGS) {
                return Session._SublevelBeans.get(position).name + " (x" + Session._SublevelBeans.get(position).nb_object + ")";
            } else {
                int count = Session._SublevelBeans.get(position).nb_type1 + Session._SublevelBeans.get(position).nb_type2 + Session._SublevelBeans.get(position).nb_type3 + Session._SublevelBeans.get(position).nb_type4;
                return Session._SublevelBeans.get(position).name + " (x" + count + ")";
            }
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes every notifyDataSetChanged drop and recreate all pages, so
            // refreshAfterChangingManagementMode gets fresh lists and titles.
            return POSITION_NONE;
        }
    }

    // This enum is for differentiate add or remove in collection mode
    public enum AddRemoveCollectionType {
        /**
         * The four add and four remove values match the four price name slots offered by the plus
         * and minus popups; REMOVE_ALL_TYPE comes from its own remove-all entry.
         */
        ADD_TYPE_1,
        ADD_TYPE_2,
        ADD_TYPE_3,
        ADD_TYPE_4,
        REMOVE_TYPE_1,
        REMOVE_TYPE_2,
        REMOVE_TYPE_3,
        REMOVE_TYPE_4,
        REMOVE_ALL_TYPE
    }
}
