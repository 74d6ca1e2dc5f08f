/*
 * Shows the catalogs shared by all users, the list of users, a share panel and a help page in one
 * screen, and switches between them through Session.screenMode and a bottom navigation bar.
 * Catalogs and users are loaded into Session and copied into two list adapters; tapping a catalog
 * passes the selection to AllUsersSublevelsActivity through Session. Three singletons do the
 * background work: SharedCatalogsManager downloads, ArchiveManager shares and ResetManager resets.
 * The activity makes itself their listener when it starts them, and again in onCreate and onResume
 * if they are still running; onDestroy detaches it. While a task runs, a progress layout replaces
 * the content and the navigation bar.
 */
package com.calmenia.mbc.gui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import adapters.CatalogAdapter;
import adapters.UserAdapter;

import archive.ArchiveManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.snackbar.Snackbar;
import com.calmenia.mbc_numis.R;

import data.CatalogRepository;
import data.CollectionEntry;
import data.LoggedUser;

import download.DownloadManager;

import importer.ImportManager;

import remove.RemoveManager;

import reset.ResetManager;

import sharedcatalogs.SharedCatalogsManager;

import utils.AppUtils;

import java.util.ArrayList;

/**
 * Activité affichant tous les catalogues de tous les utilisateurs dans un ListView
 */
public class AllUsersCatalogsActivity
        extends AppCompatActivity
        implements ArchiveManager.ArchiveListener,
        ResetManager.ResetListener,
        SharedCatalogsManager.SharedCatalogsListener,
        View.OnClickListener {
    /**
     * Stored into Session.sortMode whenever a user's catalogs or the user's own shared list is
     * opened; onCreate and refreshScreen map values 0 to 3 to a title.
     */
    public static final int DEFAULT_SORT_MODE = 0; //0 = all, 1 = buy, 2 = sold, 3 = exchange

    /**
     * Kept so updateMenuItems and enterCancelMode can change item visibility later; it stays null
     * until onCreateOptionsMenu runs. updateMenuItems checks for null, while enterCancelMode reads
     * it directly, so enterCancelMode must only run once the menu exists.
     */
    public Menu menu;

    /**
     * Content panels; refreshScreen shows the one matching the current screen mode and hides the
     * rest, and the progress and status methods swap progressLayout in and out.
     */
    public ConstraintLayout catalogsLayout;
    public ConstraintLayout usersLayout;
    public ConstraintLayout progressLayout;
    public ConstraintLayout shareLayout;
    public ConstraintLayout helpLayout;

    public NavigationBarView navigationView;

    /**
     * sortFab toggles the four sort choices, and sortMenuOpen records whether they are currently
     * open so the next tap knows which branch to take.
     */
    public FloatingActionButton sortFab, sortAllFab, sortBuyFab, sortSoldFab, sortExchangeFab;
    public ActionBar actionBar;

    public ProgressBar progressBar;
    public TextView counterText;

    public int listPosition = 0;

    /**
     * Each adapter is given a new ArrayList built from the Session list, so a later reassignment
     * of Session.catalogs or Session.users changes nothing on screen until setItems is called
     * again.
     */
    public CatalogAdapter catalogsAdapter;
    public UserAdapter usersAdapter;

    /**
     * These flags are written in onSaveInstanceState and read back in onCreate, so they survive a
     * recreation of the activity such as a rotation.
     */
    public boolean sortMenuOpen, downloadFinished;
    public boolean archiveFinished, archiveResult;
    public boolean resetFinished, resetResult;

    /**
     * Builds the views and wires the listeners, restores the saved flags, and loads all catalogs
     * and users into Session. It then starts a shared-catalog download when no catalog is stored,
     * or shows the stored data, and finally reattaches to any archive or reset task left running
     * by an earlier instance.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_all_users_catalogs);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.c();
            actionBar.d(2.0F);
            actionBar.g(getString(R.string.all_users_catalog_title));
            // The title follows the current sort mode; a value other than 0 to 3 leaves the title
            // unchanged.
            if (Session.sortMode == 0) {
                setTitle(getString(R.string.sort_all));
            } else if (Session.sortMode == 1) {
                setTitle(getString(R.string.sort_buy));
            } else if (Session.sortMode == 2) {
                setTitle(getString(R.string.sort_sold));
            } else if (Session.sortMode == 3) {
                setTitle(getString(R.string.sort_exchange));
            }
        }

        this.catalogsLayout = findViewById(R.id.listView_linearlayout);
        this.usersLayout = findViewById(R.id.listView_users_linearlayout);
        this.shareLayout = findViewById(R.id.share_linearlayout);
        this.helpLayout = findViewById(R.id.help_linearlayout);
        this.progressLayout = findViewById(R.id.progress_linearlayout);
        this.navigationView = findViewById(R.id.all_users_navigation);
        this.sortFab = findViewById(R.id.floating_sort);
        progressBar = findViewById(R.id.catalog_progressbar);
        counterText = findViewById(R.id.tv_counter);
        LinearLayout shareLayout = findViewById(R.id.LinearLayout_share);
        LinearLayout sharedCollectionsLayout = findViewById(R.id.LinearLayout_shared_objects);
        LinearLayout resetSharedCollectionsLayout = findViewById(R.id.LinearLayout_reset_shared_objects);
        // Starts as false; the value saved by a previous instance replaces it further down.
        this.downloadFinished = false;

        // Boutons de tri
        sortFab = findViewById(R.id.floating_sort);
        sortAllFab = findViewById(R.id.floating_sort_all);
        sortBuyFab = findViewById(R.id.floating_sort_buy);
        sortSoldFab = findViewById(R.id.floating_sort_sold);
        sortExchangeFab = findViewById(R.id.floating_sort_exchange);

        // All sort buttons and the three share-panel rows go to onClick, which dispatches on the
        // view id.
        sortFab.setOnClickListener(this);
        sortAllFab.setOnClickListener(this);
        sortBuyFab.setOnClickListener(this);
        sortSoldFab.setOnClickListener(this);
        sortExchangeFab.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        sharedCollectionsLayout.setOnClickListener(this);
        resetSharedCollectionsLayout.setOnClickListener(this);

        // Init
        this.sortMenuOpen = false;
        this.resetFinished = false;
        this.archiveFinished = false;
        // collapseSortFabs also sets sortMenuOpen to false, so the first tap on the sort button
        // takes the opening branch in onClick.
        this.collapseSortFabs();

        this.navigationView.setOnItemSelectedListener(navigationListener);

        this.catalogsAdapter = new CatalogAdapter(this);
        ListView catalogsListView = findViewById(R.id.list_catalogs);
        catalogsListView.setAdapter(this.catalogsAdapter);
        // Both lists share one click listener, which reads Session.screenMode to decide which
        // adapter the tapped position refers to.
        catalogsListView.setOnItemClickListener(itemClickListener);

        this.usersAdapter = new UserAdapter(this);
        ListView usersListView = findViewById(R.id.list_users);
        usersListView.setAdapter(this.usersAdapter);
        // The users list uses the same listener; in mode 2 with no user selected, a tap opens that
        // user's catalogs.
        usersListView.setOnItemClickListener(itemClickListener);

        // Only present on a recreation; the saved values then override the false defaults set
        // above.
        if (savedInstanceState != null) {
            this.downloadFinished = savedInstanceState.getBoolean("isDownloadFinished");
            this.archiveFinished = savedInstanceState.getBoolean("isArchiveFinished");
            this.archiveResult = savedInstanceState.getBoolean("bFinalResultArchive");
            this.resetFinished = savedInstanceState.getBoolean("isResetFinished");
            this.resetResult = savedInstanceState.getBoolean("bFinalResultReset");
        }

        // Session.catalogs is replaced on every creation; the screens below and
        // AllUsersSublevelsActivity read it from Session.
        final ArrayList<CatalogRepository> collections = CatalogRepository.loadAll();
        Session.catalogs = collections;

        // The shared Session.database is queried with the ordering "user_email ASC", so the users
        // list comes back sorted by email.
        final ArrayList<LoggedUser> users = LoggedUser.CREATOR.query(
                Session.database,
                null,
                "user_email ASC");
        Session.users = users;
        // Cleared so that mode 2 opens on the users list rather than on one user's catalogs.
        Session.selectedUser = null;

        // With no stored catalog (null or empty), the progress layout is shown and a download
        // starts; the listener is then assigned on the task the manager holds after start().
        if (collections == null || collections.isEmpty()) {
            this.showProgressLayout();

            SharedCatalogsManager.getInstance().start();
            SharedCatalogsManager.getInstance().task.listener = this;
        } else {
            // If a download is already running, for example one started before a recreation, the
            // stored lists are not shown; the progress layout is kept and this instance only
            // reattaches as listener.
            if (!SharedCatalogsManager.getInstance().isRunning()) {
                this.refreshScreen();

                if (Session.catalogs != null) {
                    this.catalogsAdapter.setItems(
                            new ArrayList<>(Session.catalogs));
                } else {
                    this.catalogsAdapter.setItems(null);
                }

                if (Session.users != null) {
                    this.usersAdapter.setItems(
                            new ArrayList<>(Session.users));
                } else {
                    this.usersAdapter.setItems(null);
                }
            } else {
                this.showProgressLayout();
                SharedCatalogsManager.getInstance().task.listener = this;
            }
        }

        // Reattaches to an archive or a reset still running after a recreation; the status methods
        // put the progress layout back when the task's state calls for it.
        if (ArchiveManager.getInstance().isRunning()) {
            ArchiveManager.getInstance().task.listener = this;
            showSharingStatus(ArchiveManager.getInstance().task.state);
        }

        if (ResetManager.getInstance().isRunning()) {
            ResetManager.getInstance().task.listener = this;
            showResetStatus(ResetManager.getInstance().getState());
        }
    }

    /**
     * Handles the share panel rows (share, my shared objects, reset) and the five sort buttons.
     * Any id not listed here is ignored.
     */
    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.LinearLayout_share:
                // The checks run in order, and the first one that fails sets the message shown in
                // the toast below. Only when every check passes is the archive started, and the
                // break inside that branch skips the toast.
                String error = "";
                boolean userCollectionEmpty = true;
                // The collection counts as non-empty as soon as one entry has a positive sum over
                // its twelve quantity fields. For example, an entry with quantity3 = 1 and the
                // rest 0 sums to 1 and ends the loop. An empty list keeps the flag true.
                final ArrayList<CollectionEntry> userEntries = CollectionEntry.loadAll();
                for (final CollectionEntry entry : userEntries) {
                    if ((entry.quantity1
                            + entry.quantity2
                            + entry.quantity3
                            + entry.quantity4
                            + entry.quantity5
                            + entry.quantity6
                            + entry.quantity7
                            + entry.quantity8
                            + entry.quantity9
                            + entry.quantity10
                            + entry.quantity11
                            + entry.quantity12) > 0) {
                        userCollectionEmpty = false;
                        break;
                    }
                }
                if (userCollectionEmpty) {
                    error = getString(R.string.error_no_collection);
                } else if (Session.getUserEmail().trim().length() == 0
                        || !Session.getUserEmail().trim().contains("@")) {
                    error = getString(R.string.warning_user_email_not_valid);
                } else if (Session.getUserPseudo().trim().length() == 0) {
                    error = getString(R.string.warning_user_pseudo_not_valid);
                } else if (!AppUtils.isInternetAvailable()) {
                    error = getString(R.string.internet_not_available);
                } else if (RemoveManager.getInstance().isRunning()) {
                    error = getString(R.string.please_wait_until_end_of_remove);
                } else if (DownloadManager.getInstance().isRunning()) {
                    error = getString(R.string.please_wait_until_end_of_download);
                } else if (ImportManager.getInstance().isRunning()
                        && !ImportManager.getInstance().task.isRestore) {
                    error = getString(R.string.please_wait_until_end_import);
                } else {
                    // This branch means the earlier import check passed, so an import still
                    // running here is a restore and sets the restore message. With no import
                    // running, the archive starts with (false, true), this activity becomes its
                    // listener, and the break skips the toast.
                    if (ImportManager.getInstance().isRunning()) {
                        if (!ImportManager.getInstance().task.isRestore) {
                            ArchiveManager.getInstance().start(false, true);
                            ArchiveManager.getInstance().task.listener = this;
                            break;
                        }
                        error = getString(R.string.please_wait_until_end_restore);
                    } else {
                        ArchiveManager.getInstance().start(false, true);
                        ArchiveManager.getInstance().task.listener = this;
                        break;
                    }
                }
                // Reached only when one of the checks above set a message.
                Toast.makeText(this, error, Toast.LENGTH_LONG).show();
                break;

            // Opens the user's own shared catalogs: it looks for the Session.users entry whose
            // email equals the user's email, then switches to mode 2 with that user selected and
            // the default sort mode, and loads that user's catalogs. If no entry matches, a toast
            // says the list is empty.
            case R.id.LinearLayout_shared_objects:
                boolean listFull = false;
                for (final LoggedUser user : Session.users) {
                    if (user.email.equals(Session.getUserEmail())) {
                        listFull = true;
                        Session.selectedUser = user;
                        Session.screenMode = 2;
                        Session.sortMode = DEFAULT_SORT_MODE;

                        Session.catalogs =
                                CatalogRepository.loadByUserEmail(Session.selectedUser.email);

                        // An empty result is passed to the adapter as null, the same convention
                        // onCreate uses for a missing list.
                        if (Session.catalogs.size() != 0) {
                            this.catalogsAdapter.setItems(new ArrayList<>(Session.catalogs));
                        } else {
                            this.catalogsAdapter.setItems(null);
                        }

                        refreshScreen();
                        break;
                    }
                }
                if (!listFull) {
                    Toast.makeText(this,
                            getString(R.string.my_shared_objects_list_is_empty),
                            Toast.LENGTH_LONG)
                            .show();
                }
                break;

            // Uses the same checks as sharing, except that the collection and pseudo are not
            // tested and the email is only checked for zero length without trimming; a null
            // errorMessage means every check passed.
            case R.id.LinearLayout_reset_shared_objects:
                String errorMessage = null;
                if (Session.getUserEmail().length() == 0) {
                    errorMessage = getString(R.string.warning_user_email_not_valid);
                } else if (!AppUtils.isInternetAvailable()) {
                    errorMessage = getString(R.string.internet_not_available);
                } else if (RemoveManager.getInstance().isRunning()) {
                    errorMessage = getString(R.string.please_wait_until_end_of_remove);
                } else if (DownloadManager.getInstance().isRunning()) {
                    errorMessage = getString(R.string.please_wait_until_end_of_download);
                } else if (ImportManager.getInstance().isRunning()
                        && !ImportManager.getInstance().task.isRestore) {
                    errorMessage = getString(R.string.please_wait_until_end_import);
                } else {
                    // A restore still running blocks the reset; every other import case was
                    // already handled by the branch above.
                    if (ImportManager.getInstance().isRunning()) {
                        if (ImportManager.getInstance().task.isRestore) {
                            errorMessage = getString(R.string.please_wait_until_end_restore);
                        }
                    }
                }

                if (errorMessage == null) {
                    // The listener is assigned on the task the manager holds after start(), the
                    // same order used for the other managers.
                    ResetManager.getInstance().start();
                    ResetManager.getInstance().task.listener = this;

                } else {
                    Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
                }
                break;

            // Toggles the sort choices. When they are closed, the exchange choice is only included
            // if the change_mode_choice_to_exchange string resource is non-empty, and sortMenuOpen
            // then becomes true.
            case R.id.floating_sort:
                if (sortMenuOpen) {
                    collapseSortFabs();
                } else {
                    sortAllFab.p();
                    sortBuyFab.p();
                    sortSoldFab.p();
                    if (getString(R.string.change_mode_choice_to_exchange).length() != 0) {
                        sortExchangeFab.p();
                    }
                    sortMenuOpen = true;
                }
                break;

            // Each sort button follows the same steps: close the sort menu, store its mode in
            // Session.sortMode, show a snackbar and set the title for that mode, reload every
            // catalog, and give a copy to the adapter. The reload is the same loadAll call for all
            // four modes; only the stored sort mode differs.
            case R.id.floating_sort_all:
                collapseSortFabs();

                Session.sortMode = 0;
                Snackbar all = Snackbar.k(view, R.string.sort_all);
                all.l();
                all.m();
                setTitle(getString(R.string.sort_all));

                Session.catalogs = CatalogRepository.loadAll();

                this.catalogsAdapter.setItems(new ArrayList<>(Session.catalogs));
                this.catalogsAdapter.notifyDataSetChanged();
                break;

            case R.id.floating_sort_buy:
                collapseSortFabs();

                // Mode 1 matches the sort_buy title used in onCreate and refreshScreen.
                Session.sortMode = 1;
                Snackbar buy = Snackbar.k(view, R.string.sort_buy);
                buy.l();
                buy.m();
                setTitle(getString(R.string.sort_buy));

                Session.catalogs = CatalogRepository.loadAll();

                this.catalogsAdapter.setItems(new ArrayList<>(Session.catalogs));
                this.catalogsAdapter.notifyDataSetChanged();
                break;

            case R.id.floating_sort_sold:
                collapseSortFabs();

                // Mode 2 matches the sort_sold title.
                Session.sortMode = 2;
                Snackbar sold = Snackbar.k(view, R.string.sort_sold);
                sold.l();
                sold.m();
                setTitle(getString(R.string.sort_sold));

                Session.catalogs = CatalogRepository.loadAll();

                this.catalogsAdapter.setItems(new ArrayList<>(Session.catalogs));
                this.catalogsAdapter.notifyDataSetChanged();
                break;

            case R.id.floating_sort_exchange:
                collapseSortFabs();

                // Mode 3 matches the sort_exchange title; its button can only be opened when the
                // exchange string resource is non-empty.
                Session.sortMode = 3;
                Snackbar exchange = Snackbar.k(view, R.string.sort_exchange);
                exchange.l();
                exchange.m();
                setTitle(getString(R.string.sort_exchange));

                Session.catalogs = CatalogRepository.loadAll();

                this.catalogsAdapter.setItems(new ArrayList<>(Session.catalogs));
                this.catalogsAdapter.notifyDataSetChanged();
                break;

            default:
                break;
        }
    }

    /**
     * Back follows the same path as the up arrow, so it steps one level back through the screen
     * modes and only closes the activity from mode 1.
     */
    @Override
    public void onBackPressed() {
        this.onSupportNavigateUp();
    }

    /**
     * Keeps the menu reference and applies the visibility rules right away, because
     * updateMenuItems does nothing while the menu is still null.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.all_users_catalogs_actions, menu);

        this.menu = menu;
        this.updateMenuItems();

        super.onCreateOptionsMenu(menu);
        return true;
    }

    /**
     * Cancel only acts while a download runs: it sets the task's cancelled flag and closes the
     * activity. Refresh starts a new download through enterCancelMode, and search opens the search
     * dialog.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.menu_cancel_id) {
            if (SharedCatalogsManager.getInstance().isRunning()) {
                SharedCatalogsManager.getInstance().task.cancelled = true;
                this.finish();
            }
        } else if (id == R.id.menu_refresh_id) {
            this.enterCancelMode();
        } else if (id == R.id.menu_search_id) {
            this.onSearchRequested();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens search with Session.searchQuery as the initial text, selected so typing replaces it,
     * with an empty app-data bundle and as a local, not global, search.
     */
    @Override
    public boolean onSearchRequested() {
        Bundle appData = new Bundle();
        startSearch(Session.searchQuery, true, appData, false);
        return true;
    }

    /**
     * Reassigns this instance as listener of every task still running and refreshes the archive
     * and reset status. The screen is only rebuilt from the current mode when none of the three
     * tasks runs, so refreshScreen cannot hide the progress layout during a task.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.updateMenuItems();

        if (SharedCatalogsManager.getInstance().isRunning()) {
            SharedCatalogsManager.getInstance().task.listener = this;
        }

        this.collapseSortFabs();

        if (ArchiveManager.getInstance().isRunning()) {
            ArchiveManager.getInstance().task.listener = this;
            showSharingStatus(ArchiveManager.getInstance().task.state);
        }

        if (ResetManager.getInstance().isRunning()) {
            ResetManager.getInstance().task.listener = this;
            showResetStatus(ResetManager.getInstance().getState());
        }
        if (!SharedCatalogsManager.getInstance().isRunning()
                && !ArchiveManager.getInstance().isRunning()
                && !ResetManager.getInstance().isRunning()) {
            this.refreshScreen();
        }
    }

    /**
     * Clears a listener only if it still points to this instance, so a newer instance that has
     * already attached itself keeps receiving callbacks.
     */
    @Override
    public void onDestroy() {
        if (SharedCatalogsManager.getInstance().isRunning()
                && SharedCatalogsManager.getInstance().task.listener == this) {
            SharedCatalogsManager.getInstance().task.listener = null;
        }
        if (ArchiveManager.getInstance().isRunning()
                && ArchiveManager.getInstance().task.listener == this) {
            ArchiveManager.getInstance().task.listener = null;
        }
        if (ResetManager.getInstance().isRunning()
                && ResetManager.getInstance().task.listener == this) {
            ResetManager.getInstance().task.listener = null;
        }
        super.onDestroy();
    }

    /**
     * The keys must match those read in onCreate, or the restored flags fall back to false.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        savedInstanceState.putBoolean("isDownloadFinished", this.downloadFinished);
        savedInstanceState.putBoolean("isArchiveFinished", this.archiveFinished);
        savedInstanceState.putBoolean("bFinalResultArchive", this.archiveResult);
        savedInstanceState.putBoolean("isResetFinished", this.resetFinished);
        savedInstanceState.putBoolean("bFinalResultReset", this.resetResult);
    }

    /**
     * Records the result and restores the normal layout. The progress bar is made visible again
     * because showSharingStatus hid it; the progress layout is hidden and the navigation bar and
     * share panel come back. On success a toast names the user's email, and enterCancelMode starts
     * a new shared-catalog download.
     */
    @Override
    public void onArchiveFinished(final boolean bFinalResultArchive) {
        this.archiveFinished = true;
        this.archiveResult = bFinalResultArchive;

        progressBar.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);
        navigationView.setVisibility(View.VISIBLE);
        shareLayout.setVisibility(View.VISIBLE);

        if (!bFinalResultArchive) {
            Toast.makeText(
                    this,
                    R.string.archive_not_done,
                    Toast.LENGTH_LONG)
                    .show();
        } else {
            Toast.makeText(this,
                    getString(R.string.share_done, Session.getUserEmail()),
                    Toast.LENGTH_LONG)
                    .show();

            this.enterCancelMode();
        }
    }

    /**
     * Clears the finished flag and shows the status for the task's current state.
     */
    @Override
    public void onArchiveStarted() {
        this.archiveFinished = false;
        showSharingStatus(ArchiveManager.getInstance().task.state);
    }

    /**
     * The percent value is not used; what is shown depends only on the task's state.
     */
    @Override
    public void onArchiveProgress(int percent) {
        showSharingStatus(ArchiveManager.getInstance().task.state);
    }

    /**
     * Follows the same steps as onArchiveFinished for the reset task: it records the result,
     * restores the layout, shows a toast, and on success starts a new download.
     */
    @Override
    public void onResetFinished(final boolean bFinalResultReset) {
        this.resetFinished = true;
        this.resetResult = bFinalResultReset;

        progressBar.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);
        navigationView.setVisibility(View.VISIBLE);
        shareLayout.setVisibility(View.VISIBLE);

        if (!bFinalResultReset) {
            Toast.makeText(
                    this,
                    getString(R.string.reset_shared_objects_not_done),
                    Toast.LENGTH_LONG)
                    .show();
        } else {
            Toast.makeText(
                    this,
                    getString(R.string.reset_shared_objects_done),
                    Toast.LENGTH_LONG)
                    .show();
            this.enterCancelMode();
        }
    }

    /**
     * Steps back one level. In mode 2 with a user selected, it returns to the users list. In mode
     * 1 it closes the activity. Any other case (users list, share, help) returns to mode 1 with
     * all catalogs reloaded. It always returns true.
     */
    @Override
    public boolean onSupportNavigateUp() {
        if (Session.screenMode == 2 && Session.selectedUser != null) {
            Session.selectedUser = null;
        } else if (Session.screenMode == 1) {
            this.finish();
            return true;
        } else {
            Session.screenMode = 1;
            Session.selectedUser = null;

            Session.catalogs = CatalogRepository.loadAll();

            this.catalogsAdapter.setItems(new ArrayList<>(Session.catalogs));
        }
        this.refreshScreen();
        return true;
    }

    // Vue
    public void refreshScreen() {
        switch (Session.screenMode) {
            case 1:
                this.navigationView.getMenu()
                        .findItem(R.id.menu_all_catalogs)
                        .setChecked(true);

                this.progressLayout.setVisibility(View.GONE);
                this.shareLayout.setVisibility(View.GONE);
                this.helpLayout.setVisibility(View.GONE);
                this.usersLayout.setVisibility(View.GONE);

                this.catalogsLayout.setVisibility(View.VISIBLE);
                this.navigationView.setVisibility(View.VISIBLE);
                sortFab.p();
                break;

            // Mode 2 has two views that both keep the shops item checked: the users list when no
            // user is selected, or the selected user's catalogs through the shared catalogs panel.
            case 2:
                if (Session.selectedUser == null) {
                    this.navigationView.getMenu()
                            .findItem(R.id.menu_all_shops)
                            .setChecked(true);

                    this.progressLayout.setVisibility(View.GONE);
                    this.shareLayout.setVisibility(View.GONE);
                    this.helpLayout.setVisibility(View.GONE);
                    this.catalogsLayout.setVisibility(View.GONE);

                    this.usersLayout.setVisibility(View.VISIBLE);
                } else {
                    this.navigationView.getMenu()
                            .findItem(R.id.menu_all_shops)
                            .setChecked(true);

                    this.progressLayout.setVisibility(View.GONE);
                    this.shareLayout.setVisibility(View.GONE);
                    this.helpLayout.setVisibility(View.GONE);
                    this.catalogsLayout.setVisibility(View.VISIBLE);

                    this.usersLayout.setVisibility(View.GONE);
                }
                this.navigationView.setVisibility(View.VISIBLE);
                this.collapseSortFabs();
                this.sortFab.i();
                break;

            case 3:
                this.navigationView.getMenu()
                        .findItem(R.id.menu_all_users_share_collection)
                        .setChecked(true);

                this.progressLayout.setVisibility(View.GONE);
                this.shareLayout.setVisibility(View.VISIBLE);
                this.helpLayout.setVisibility(View.GONE);
                this.catalogsLayout.setVisibility(View.GONE);
                this.usersLayout.setVisibility(View.GONE);

                this.navigationView.setVisibility(View.VISIBLE);
                this.collapseSortFabs();
                this.sortFab.i();
                break;

            // The help page URL is built from the locale: language "fr" fills the string with
            // "fr", and any other language, for example "de", falls back to "en". The page is
            // loaded again each time mode 4 is shown.
            case 4:
                this.navigationView.getMenu()
                        .findItem(R.id.menu_all_users_help)
                        .setChecked(true);

                this.progressLayout.setVisibility(View.GONE);
                this.shareLayout.setVisibility(View.GONE);
                this.helpLayout.setVisibility(View.VISIBLE);
                this.catalogsLayout.setVisibility(View.GONE);
                this.usersLayout.setVisibility(View.GONE);

                this.navigationView.setVisibility(View.VISIBLE);
                this.collapseSortFabs();
                this.sortFab.i();

                WebView webviewHelp = findViewById(R.id.webview_help);
                String language = AppUtils.getLocale().getLanguage();
                String url_web = language.equals("fr") ?
                        getString(R.string.url_help_stock_exchange, "fr") :
                        getString(R.string.url_help_stock_exchange, "en");

                webviewHelp.loadUrl(url_web);
                break;

            default:
                break;
        }

        // In mode 1 the title depends on the sort mode, using the same mapping as onCreate.
        if (Session.screenMode == 1) {
            if (Session.sortMode == 0) {
                setTitle(getString(R.string.sort_all));
            } else if (Session.sortMode == 1) {
                setTitle(getString(R.string.sort_buy));
            } else if (Session.sortMode == 2) {
                setTitle(getString(R.string.sort_sold));
            } else if (Session.sortMode == 3) {
                setTitle(getString(R.string.sort_exchange));
            }

            actionBar.g(getString(R.string.all_users_catalog_title));
        }

        if (Session.screenMode == 2) {
            setTitle(getString(R.string.menu_all_shops));

            // With a user selected, the action bar is given a display name built from the user's
            // pseudo and email; without one it is given null.
            if (Session.selectedUser != null) {
                actionBar.g(Session.getUserDisplayName(Session.selectedUser.pseudo, Session.selectedUser.email));
            } else {
                actionBar.g(null);
            }
        }

        if (Session.screenMode == 3) {
            setTitle(getString(R.string.menu_all_users_share_collection));

            actionBar.g(null);
        }

        if (Session.screenMode == 4) {
            setTitle(getString(R.string.help));

            actionBar.g(null);
        }

        // Runs last so refresh and search visibility match the mode just applied.
        updateMenuItems();
    }

    /**
     * Used while a download, archive or reset runs: it shows the progress layout and hides the
     * content panels and the navigation bar.
     */
    public void showProgressLayout() {
        progressLayout.setVisibility(View.VISIBLE);
        shareLayout.setVisibility(View.GONE);
        catalogsLayout.setVisibility(View.GONE);
        usersLayout.setVisibility(View.GONE);
        navigationView.setVisibility(View.GONE);
        sortFab.i();
    }

    /**
     * Closes the four sort choices and clears sortMenuOpen, so the next tap on the sort button
     * takes the opening branch in onClick.
     */
    public void collapseSortFabs() {
        sortAllFab.i();
        sortBuyFab.i();
        sortSoldFab.i();
        sortExchangeFab.i();
        sortMenuOpen = false;
    }

    /**
     * Only the ARCHIVING and SHARING states switch to the progress layout, with the bar hidden and
     * the sharing text in the counter. Any other state, null included, leaves the screen
     * unchanged.
     */
    public void showSharingStatus(ArchiveManager.ArchiveState state) {
        if (state == ArchiveManager.ArchiveState.ARCHIVING
                || state == ArchiveManager.ArchiveState.SHARING) {
            progressBar.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);
            shareLayout.setVisibility(View.GONE);
            navigationView.setVisibility(View.GONE);
            counterText.setText(getString(R.string.sharing_collection));
        }
    }

    /**
     * Only the value 2 switches to the progress layout with the reset text; every other value
     * leaves the screen unchanged.
     */
    public void showResetStatus(int progressPercent) {
        switch (progressPercent) {
            case 2:
                progressBar.setVisibility(View.GONE);
                progressLayout.setVisibility(View.VISIBLE);
                shareLayout.setVisibility(View.GONE);
                navigationView.setVisibility(View.GONE);
                counterText.setText(getString(R.string.reseting_shared_objects));
                break;

            default:
                break;
        }
    }

    /**
     * During a download, only the cancel item is visible. Otherwise refresh and search are visible
     * only when the screen mode is below 2, which here means the all-catalogs screen, and cancel
     * is hidden. Before the menu exists this does nothing.
     */
    public void updateMenuItems() {
        if (this.menu != null) {
            final MenuItem menuGoBack = menu.findItem(R.id.menu_cancel_id);
            final MenuItem menuSearch = menu.findItem(R.id.menu_search_id);
            final MenuItem menuRefresh = menu.findItem(R.id.menu_refresh_id);

            if (SharedCatalogsManager.getInstance().isRunning()) {
                menuRefresh.setVisible(false);
                menuSearch.setVisible(false);
                menuGoBack.setVisible(true);
            } else {
                if (Session.screenMode < 2) {
                    menuRefresh.setVisible(true);
                    menuSearch.setVisible(true);
                } else {
                    menuRefresh.setVisible(false);
                    menuSearch.setVisible(false);
                }
                menuGoBack.setVisible(false);
            }
        }
    }

    /**
     * Closes the sort choices, shows the progress layout and leaves only the cancel item visible,
     * then starts a shared-catalog download with this activity as its listener.
     */
    public void enterCancelMode() {
        this.collapseSortFabs();
        this.showProgressLayout();

        final MenuItem item3 = menu.findItem(R.id.menu_cancel_id);
        final MenuItem item2 = menu.findItem(R.id.menu_search_id);
        final MenuItem item1 = menu.findItem(R.id.menu_refresh_id);
        item1.setVisible(false);
        item2.setVisible(false);
        item3.setVisible(true);

        SharedCatalogsManager.getInstance().start();
        SharedCatalogsManager.getInstance().task.listener = this;
    }

    // Listeners
    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (Session.screenMode == 1) {
                Session.selectedCatalog = catalogsAdapter.items.get(position);
                // Session.catalogs is set to the adapter's own list, not a copy, so the next
                // screen sees the same rows as this one.
                Session.catalogs = catalogsAdapter.items;

                final Intent myIntent = new Intent(getApplicationContext(), AllUsersSublevelsActivity.class);
                startActivity(myIntent);
            } else if (Session.screenMode == 2 && Session.selectedUser == null) {
                // Opening a user resets the sort mode and loads only that user's catalogs; an
                // empty result is passed as null, the same convention as elsewhere.
                Session.sortMode = DEFAULT_SORT_MODE;
                Session.selectedUser = usersAdapter.items.get(position);
                Session.catalogs = CatalogRepository.loadByUserEmail(Session.selectedUser.email);

                if (Session.catalogs.size() != 0) {
                    catalogsAdapter.setItems(new ArrayList<>(Session.catalogs));
                } else {
                    catalogsAdapter.setItems(null);
                }
                refreshScreen();
            } else if (Session.screenMode == 2) {
                Session.selectedCatalog = catalogsAdapter.items.get(position);
                Session.catalogs = catalogsAdapter.items;

                final Intent myIntent = new Intent(getApplicationContext(), AllUsersSublevelsActivity.class);
                startActivity(myIntent);
            }
        }
    };

    /**
     * Each item switches mode only when it differs from the current one, so tapping the active
     * item reloads nothing. Returning true marks the tapped item as selected.
     */
    public final NavigationBarView.OnItemSelectedListener navigationListener = new NavigationBarView.OnItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.menu_all_catalogs:
                    if (Session.screenMode != 1) {
                        // Going to all catalogs clears the selected user and reloads every
                        // catalog, the same steps onSupportNavigateUp uses to return to mode 1.
                        Session.screenMode = 1;
                        Session.selectedUser = null;

                        Session.catalogs = CatalogRepository.loadAll();

                        catalogsAdapter.setItems(new ArrayList<>(Session.catalogs));
                        refreshScreen();
                    }
                    break;

                case R.id.menu_all_shops:
                    if (Session.screenMode != 2) {
                        // Session.selectedUser is kept, so returning here from the share or help
                        // screen shows the user that was last opened, if one is still selected.
                        Session.screenMode = 2;
                        refreshScreen();
                    }
                    break;

                case R.id.menu_all_users_share_collection:
                    if (Session.screenMode != 3) {
                        Session.screenMode = 3;
                        refreshScreen();
                    }
                    break;

                case R.id.menu_all_users_help:
                    if (Session.screenMode != 4) {
                        Session.screenMode = 4;
                        refreshScreen();
                    }
                    break;
            }
            return true;
        }
    };
}
