/*
 * Screen with three actions: share the collection, list the objects shared with the user, and
 * reset those shared objects. Each click runs a chain of guard checks and then starts a background
 * task held by a singleton manager, registering this activity as the task's listener. Callbacks
 * and lifecycle methods route each task's state into an update method that shows either a progress
 * area or a result view in place of the main buttons. The finished flags and results survive
 * recreation through the saved-state bundle and decide whether back returns to the buttons or
 * leaves the screen.
 */
package com.calmenia.mbc.gui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import adapter.SharedObjectsAdapter;

import archive.ArchiveManager;
import archive.ArchiveManager.ArchiveState;

import com.calmenia.mbc_numis.R;

import download.DownloadManager;

import e.f_2;

import importer.ImportManager;

import model.CollectionEntry;

import remove.RemoveManager;

import reset.ResetManager;

import sharing.SharedObjectsTask;
import sharing.SharingManager;

import util.AppUtils;

public class ShareCollectionActivity extends f_2 implements
		View.OnClickListener, SharingManager.SharingListener,
		ArchiveManager.ArchiveListener, ResetManager.ResetListener {

	public LinearLayout shareLayout;
	public LinearLayout sharedObjectsLayout;
	public LinearLayout resetSharedObjectsLayout;
	public LinearLayout progressLayout;
	public LinearLayout sharedObjectParent;
	public ProgressBar progressBar;
	public TextView statusText;
	public ExpandableListView sharedObjectsList;
	public ImageView shareDoneIcon;
	public ImageView sharedObjectsDoneIcon;
	public ImageView resetDoneIcon;
	public ImageView welcomeShareIcon;
	public Menu menu;
	/**
	 * Each process has a finished flag and a result flag. They are saved and restored across
	 * recreation, and any finished flag set makes back and up return to the main buttons instead
	 * of closing the screen.
	 */
	public boolean importFinished;
	public boolean importResult;
	public boolean archiveFinished;
	public boolean archiveResult;
	public boolean resetFinished;
	public boolean resetResult;

	@Override
	public final void onArchiveProgress(int CategoryID) {
		// The CategoryID argument is ignored; the display is driven only by the current status of
		// the manager's archive task.
		ArchiveState archiveState = ArchiveManager.getInstance().task
				.status;
		updateArchiveState(archiveState);
	}

	@Override
	public final void onArchiveUpdated() {
		// Same path as progress: read the archive task's status and redraw, so FINISHED ends up in
		// showArchiveResult.
		ArchiveState archiveState = ArchiveManager.getInstance().task
				.status;
		updateArchiveState(archiveState);
	}

	// OnClick
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.LinearLayout_share) {
			// At least one item in the collection
			boolean bFound = false;
			// Sums the twelve quantity fields of every entry. One entry with a positive total is
			// enough, e.g. quantity1 = 2 and all others 0 gives 2 > 0. The loop does not stop
			// early, so every entry is still read.
			for (CollectionEntry collectionEntry : CollectionEntry.getAll()) {
				int iCountCoins = 0;

				iCountCoins += collectionEntry.quantity1;
				iCountCoins += collectionEntry.quantity2;
				iCountCoins += collectionEntry.quantity3;
				iCountCoins += collectionEntry.quantity4;
				iCountCoins += collectionEntry.quantity5;
				iCountCoins += collectionEntry.quantity6;
				iCountCoins += collectionEntry.quantity7;
				iCountCoins += collectionEntry.quantity8;
				iCountCoins += collectionEntry.quantity9;
				iCountCoins += collectionEntry.quantity10;
				iCountCoins += collectionEntry.quantity11;
				iCountCoins += collectionEntry.quantity12;

				if (iCountCoins > 0) {
					bFound = true;
				}
			}

			// The guards run in a fixed order: a non-empty collection, a user email, internet
			// access, then no remove, download, import or restore in progress. The first one that
			// fails shows its toast and returns before anything is started.
			if (!bFound) {
				Toast.makeText(getApplicationContext(),
						getString(R.string.error_no_collection),
						Toast.LENGTH_LONG).show();
				return;
			}

			if (Session.getUserEmail().length() == 0) {
				Toast.makeText(getApplicationContext(),
						getString(R.string.warning_user_email_not_valid),
						Toast.LENGTH_LONG).show();
				return;
			}

			if (!AppUtils.isInternetAvailable()) {
				Toast.makeText(
						getApplicationContext(),
						getString(R.string.internet_not_available),
						Toast.LENGTH_LONG).show();
				return;
			}

			if (RemoveManager.getInstance().isRunning()) {
				Toast.makeText(
						getApplicationContext(),
						getString(R.string.please_wait_until_end_of_remove),
						Toast.LENGTH_LONG).show();
				return;
			}

			if (DownloadManager.getInstance().isRunning()) {
				Toast.makeText(
						getApplicationContext(),
						getString(R.string.please_wait_until_end_of_download),
						Toast.LENGTH_LONG).show();
				return;
			}

			// A running import blocks sharing whether or not it is in restore mode; the
			// restoreMode flag only picks which wait message is shown.
			if ((ImportManager.getInstance().isRunning()) && (!ImportManager.getInstance().task.restoreMode)) {
				Toast.makeText(getApplicationContext(),
						getString(R.string.please_wait_until_end_import),
						Toast.LENGTH_LONG).show();
				return;
			}

			if ((ImportManager.getInstance().isRunning())
					&& (ImportManager.getInstance().task.restoreMode)) {
				Toast.makeText(
						getApplicationContext(),
						getString(R.string.please_wait_until_end_restore),
						Toast.LENGTH_LONG).show();
				return;
			}

			// Start archive process
			ArchiveManager.getInstance()
					.start(false, true);
			// The listener is set on the manager's task after start, so later progress and finish
			// callbacks reach this activity and redraw through updateArchiveState.
			ArchiveManager.getInstance().task.listener = this;
			// Shows the cancel item, since the archive is now expected to be running.
			updateCancelMenu();
		} else if (v.getId() == R.id.LinearLayout_shared_objects) {
			// Listing shared objects skips the collection check but repeats every other guard from
			// the share branch.
			if (Session.getUserEmail().length() == 0) {
				Toast.makeText(getApplicationContext(),
						getString(R.string.warning_user_email_not_valid),
						Toast.LENGTH_LONG).show();
				return;
			}

			if (!AppUtils.isInternetAvailable()) {
				Toast.makeText(
						getApplicationContext(),
						getString(R.string.internet_not_available),
						Toast.LENGTH_LONG).show();
				return;
			}

			if (RemoveManager.getInstance().isRunning()) {
				Toast.makeText(
						getApplicationContext(),
						getString(R.string.please_wait_until_end_of_remove),
						Toast.LENGTH_LONG).show();
				return;
			}

			if (DownloadManager.getInstance().isRunning()) {
				Toast.makeText(
						getApplicationContext(),
						getString(R.string.please_wait_until_end_of_download),
						Toast.LENGTH_LONG).show();
				return;
			}

			if ((ImportManager.getInstance().isRunning()) && (!ImportManager.getInstance().task.restoreMode)) {
				Toast.makeText(getApplicationContext(),
						getString(R.string.please_wait_until_end_import),
						Toast.LENGTH_LONG).show();
				return;
			}

			if ((ImportManager.getInstance().isRunning())
					&& (ImportManager.getInstance().task.restoreMode)) {
				Toast.makeText(
						getApplicationContext(),
						getString(R.string.please_wait_until_end_restore),
						Toast.LENGTH_LONG).show();
				return;
			}

			// Start import process unless a search is already running
			SharingManager importManager = SharingManager.getInstance();
			// A new search starts only when there is no task yet or its status is 1 or 3. Any
			// other status counts as running, so a second tap while the status is 2 keeps the
			// first task.
			if (importManager.task == null
					|| importManager.task.status == 3
					|| importManager.task.status == 1) {
				importManager.task = new SharedObjectsTask();
				importManager.task.start();
			}

			// The listener is attached whether the task was just created or was already running,
			// so a re-tap during a search still brings its updates to this screen.
			SharingManager.getInstance().task
					.listener = this;

			updateCancelMenu();
		} else if (v.getId() == R.id.LinearLayout_reset_shared_objects) {
			// Reset repeats the same guards as the shared-objects branch before starting.
			if (Session.getUserEmail().length() == 0) {
				Toast.makeText(getApplicationContext(),
						getString(R.string.warning_user_email_not_valid),
						Toast.LENGTH_LONG).show();
				return;
			}

			if (!AppUtils.isInternetAvailable()) {
				Toast.makeText(
						getApplicationContext(),
						getString(R.string.internet_not_available),
						Toast.LENGTH_LONG).show();
				return;
			}

			if (RemoveManager.getInstance().isRunning()) {
				Toast.makeText(
						getApplicationContext(),
						getString(R.string.please_wait_until_end_of_remove),
						Toast.LENGTH_LONG).show();
				return;
			}

			if (DownloadManager.getInstance().isRunning()) {
				Toast.makeText(
						getApplicationContext(),
						getString(R.string.please_wait_until_end_of_download),
						Toast.LENGTH_LONG).show();
				return;
			}

			if ((ImportManager.getInstance().isRunning()) && (!ImportManager.getInstance().task.restoreMode)) {
				Toast.makeText(getApplicationContext(),
						getString(R.string.please_wait_until_end_import),
						Toast.LENGTH_LONG).show();
				return;
			}

			if ((ImportManager.getInstance().isRunning())
					&& (ImportManager.getInstance().task.restoreMode)) {
				Toast.makeText(
						getApplicationContext(),
						getString(R.string.please_wait_until_end_restore),
						Toast.LENGTH_LONG).show();
				return;
			}

			// Start reset process
			ResetManager.getInstance().start();
			// Attached after start so reset state changes call back into updateResetState and
			// showResetResult.
			ResetManager.getInstance().task.listener = this;

			updateCancelMenu();
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {

		// Inflate the layout
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_collection);

		// Initialize screen
		setTitle(R.string.share_collection);

		// Initialize screen
		e.a_2 actionBar = T();
		// The action bar may be absent, so it is configured only when present.
		if (actionBar != null) {
			actionBar.c();
			actionBar.d(2.0F);
		}

		// Get controls
		sharedObjectParent = (LinearLayout) findViewById(R.id.shared_object_parent);
		progressLayout = (LinearLayout) findViewById(R.id.LinearLayout_progress);
		shareLayout = (LinearLayout) findViewById(R.id.LinearLayout_share);
		sharedObjectsLayout = (LinearLayout) findViewById(R.id.LinearLayout_shared_objects);
		resetSharedObjectsLayout = (LinearLayout) findViewById(R.id.LinearLayout_reset_shared_objects);

		progressBar = (ProgressBar) findViewById(R.id.shared_object_progressbar);
		sharedObjectsList = (ExpandableListView) findViewById(R.id.expandableListView_shared_objects);
		statusText = (TextView) findViewById(R.id.textview_search_in_progress);
		shareDoneIcon = (ImageView) findViewById(R.id.imageView_share_done);
		sharedObjectsDoneIcon = (ImageView) findViewById(R.id.imageView_shared_objects_done);
		resetDoneIcon = (ImageView) findViewById(R.id.imageView_reset_shared_objects_done);
		welcomeShareIcon=(ImageView) findViewById(R.id.imageView_welcome_share);

		// On recreation the keys read here must match those written in onSaveInstanceState;
		// otherwise every flag defaults to false and a shown result would be lost.
		if (savedInstanceState != null) {
			// Persistent data
			importFinished = savedInstanceState
					.getBoolean("isImportSharedObjectsFinished");
			importResult = savedInstanceState
					.getBoolean("bFinalResultImportSharedObjects");

			archiveFinished = savedInstanceState
					.getBoolean("isArchiveFinished");
			archiveResult = savedInstanceState.getBoolean("bFinalResultArchive");

			resetFinished = savedInstanceState.getBoolean("isResetFinished");
			resetResult = savedInstanceState.getBoolean("bFinalResultReset");
		}

		// Create click listeners
		shareLayout.setOnClickListener(this);
		sharedObjectsLayout.setOnClickListener(this);
		resetSharedObjectsLayout.setOnClickListener(this);

		// Import running?
		boolean bImportRunning = false;
		// Any status other than 1 or 3 counts as a running search, the same rule used in onClick
		// and onResume.
		if (SharingManager.getInstance().task != null) {
			bImportRunning = SharingManager.getInstance().task.status != 3
					&& SharingManager.getInstance().task.status != 1;
		}

		if (bImportRunning) {
			// Listen
			SharingManager.getInstance().task
					.listener = this;

			// Update display
			updateImportState(SharingManager.getInstance().getStatus());
		} else {
			// Already finished? Find out results
			if (importFinished) {
				// A search that had already finished before recreation is shown again from the
				// manager's status, which draws the stored importResult.
				updateImportState(SharingManager.getInstance().getStatus());
			}
		}

		// Archive process
		if (ArchiveManager.getInstance().isRunning()) {
			// Listen
			ArchiveManager.getInstance().task.listener = this;

			// Update display
			ArchiveState archiveState = ArchiveManager.getInstance()
					.task.status;
			// The progress view for an archive still running is restored and the activity is
			// re-registered for its callbacks.
			updateArchiveState(archiveState);
		} else {
			// Already finished?
			if (archiveFinished) {
				ArchiveState archiveState = ArchiveManager.getInstance()
						.task.status;
				// For a finished archive, the FINISHED status leads to showArchiveResult with the
				// restored archiveResult flag.
				updateArchiveState(archiveState);
			}
		}

		// Reset process
		if (ResetManager.getInstance().isRunning()) {
			// Listen
			ResetManager.getInstance().task.listener = this;

			// Update display
			int resetState = ResetManager.getInstance().getStatus();
			// Reset is handled like the other two: re-listen if running, otherwise replay the
			// result only when resetFinished was restored as true.
			updateResetState(resetState);
		} else {
			// Already finished?
			if (resetFinished) {
				int resetState = ResetManager.getInstance().getStatus();
				updateResetState(resetState);
			}
		}
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		// Cancel only sets the cancelled flag on a running archive task; the main buttons are
		// shown at once, without waiting for the task to react.
		if (item.getItemId() == R.id.menu_cancel_id) {

			// Cancel archive
			if (ArchiveManager.getInstance().isRunning()) {
				ArchiveManager.getInstance().task.cancelled = true;
			}

			showMainButtons();

		}

		// The item is still passed to the superclass, so other menu items keep their default
		// handling.
		return super.onOptionsItemSelected(item);
	}

	// App resumed
	@Override
	public final void onResume() {

		// Call parent
		super.onResume();

		// Import running?
		boolean bImportRunning = false;
		// onResume only re-attaches and redraws running processes; finished results are redrawn in
		// onCreate.
		if (SharingManager.getInstance().task != null)
			bImportRunning = SharingManager.getInstance().task.status != 3
					&& SharingManager.getInstance().task.status != 1;

		if (bImportRunning) {
			// Listen
			SharingManager.getInstance().task
					.listener = this;

			// Update display
			updateImportState(SharingManager.getInstance().getStatus());
		}

		// Archive running?
		if (ArchiveManager.getInstance().isRunning()) {
			// Listen
			ArchiveManager.getInstance().task.listener = this;

			// Update display
			ArchiveState archiveState = ArchiveManager.getInstance()
					.task.status;
			// Keeps the progress view and cancel item in step with an archive that kept running
			// while the screen was paused.
			updateArchiveState(archiveState);
		}

		// Reset running?
		if (ResetManager.getInstance().isRunning()) {
			// Listen
			ResetManager.getInstance().task.listener = this;

			// Update display
			int resetState = ResetManager.getInstance().getStatus();
			updateResetState(resetState);
		}
	}

	// Updates the display given a state of the shared objects search (2: running, 3: finished)
	public final void updateImportState(int iState) {
		// Only status 2 (progress) and 3 (result) change the views; any other value falls to
		// default and only refreshes the cancel item.
		switch (iState) {
		default:

			break;
		case 2:
			shareLayout.setVisibility(View.GONE);
			sharedObjectsLayout.setVisibility(View.GONE);
			resetSharedObjectsLayout.setVisibility(View.GONE);
			sharedObjectsList.setVisibility(View.GONE);
			progressLayout.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			statusText.setText(getString(R.string.searching_please_wait));
			shareDoneIcon.setVisibility(View.GONE);
			sharedObjectsDoneIcon.setVisibility(View.GONE);
			resetDoneIcon.setVisibility(View.GONE);

			break;
		case 3:
			// The outcome comes from the stored importResult field, not from the status value.
			showImportResult(importResult);

			break;
		}

		updateCancelMenu();

	}

	// Updates the display given a state of the archive process
	public final void updateArchiveState(ArchiveState iState) {
		// Both ARCHIVING and SHARING show the same sharing progress text; any state other than
		// these and FINISHED leaves the views unchanged.
		if (iState == ArchiveState.ARCHIVING
				|| iState == ArchiveState.SHARING) {
			shareLayout.setVisibility(View.GONE);
			sharedObjectsLayout.setVisibility(View.GONE);
			resetSharedObjectsLayout.setVisibility(View.GONE);
			sharedObjectsList.setVisibility(View.GONE);
			progressLayout.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			statusText.setText(getString(R.string.sharing_collection));
			shareDoneIcon.setVisibility(View.GONE);
			sharedObjectsDoneIcon.setVisibility(View.GONE);
			resetDoneIcon.setVisibility(View.GONE);
		} else if (iState == ArchiveState.FINISHED) {
			showArchiveResult(archiveResult);
		}

		updateCancelMenu();
	}

	// Updates the display given a state of the reset process (2: running, 3: finished)
	public final void updateResetState(int iState) {
		// Uses the same 2 and 3 status codes as the import display.
		if (iState == 2) {
			shareLayout.setVisibility(View.GONE);
			sharedObjectsLayout.setVisibility(View.GONE);
			resetSharedObjectsLayout.setVisibility(View.GONE);
			sharedObjectsList.setVisibility(View.GONE);
			progressLayout.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			statusText.setText(getString(R.string.reseting_shared_objects));
			shareDoneIcon.setVisibility(View.GONE);
			sharedObjectsDoneIcon.setVisibility(View.GONE);
			resetDoneIcon.setVisibility(View.GONE);
		} else if (iState == 3) {
			showResetResult(resetResult);
		}

		updateCancelMenu();
	}

	// Enable/disable action bar menu
	public final void updateCancelMenu() {
		// The menu is null until onCreateOptionsMenu has run, so calls before that do nothing. The
		// cancel item is visible only while the archive runs, never for the search or the reset.
		if (menu != null) {
			MenuItem cancelItem = menu.findItem(R.id.menu_cancel_id);
			cancelItem.setVisible(false);

			if (ArchiveManager.getInstance().isRunning()) {
				cancelItem.setVisible(true);
			}

		}
	}

	/**
	 * Returns to the start view and clears all three finished flags, so the next back or up press
	 * closes the screen.
	 */
	public final void showMainButtons() {
		shareLayout.setVisibility(View.VISIBLE);
		sharedObjectsLayout.setVisibility(View.VISIBLE);
		resetSharedObjectsLayout.setVisibility(View.VISIBLE);
		welcomeShareIcon.setVisibility(View.VISIBLE);
		sharedObjectsList.setVisibility(View.GONE);
		progressLayout.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		statusText.setVisibility(View.VISIBLE);
		shareDoneIcon.setVisibility(View.GONE);
		sharedObjectsDoneIcon.setVisibility(View.GONE);
		resetDoneIcon.setVisibility(View.GONE);
		resetFinished = false;
		archiveFinished = false;
		importFinished = false;
	}

	@Override
	public final void showArchiveResult(boolean bResult) {
		// Recording the flag and the result here is what lets onSaveInstanceState persist the
		// outcome and onCreate redraw it.
		archiveFinished = true;
		archiveResult = bResult;
		shareLayout.setVisibility(View.GONE);
		sharedObjectsLayout.setVisibility(View.GONE);
		resetSharedObjectsLayout.setVisibility(View.GONE);
		progressLayout.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		statusText.setVisibility(View.VISIBLE);
		sharedObjectsList.setVisibility(View.GONE);
		shareDoneIcon.setVisibility(View.VISIBLE);
		sharedObjectsDoneIcon.setVisibility(View.GONE);
		resetDoneIcon.setVisibility(View.GONE);

		if (!bResult) {
			statusText.setText(getApplicationContext().getString(
					R.string.archive_not_done));
		} else {
			// The success message is formatted with the user's email as its argument.
			statusText.setText(getApplicationContext().getString(
					R.string.share_done, Session.getUserEmail()));
		}

		updateCancelMenu();
	}

	/**
	 * Marks the search as finished, then shows the shared-object list when it has items, or an
	 * empty-list message in the progress area otherwise.
	 */
	public final void showImportResult(boolean bResult) {
		importFinished = true;
		importResult = bResult;
		shareDoneIcon.setVisibility(View.GONE);
		sharedObjectsDoneIcon.setVisibility(View.GONE);
		resetDoneIcon.setVisibility(View.GONE);
		welcomeShareIcon.setVisibility(View.GONE);

		if (Session.sharedObjects.size() > 0) {
			shareLayout.setVisibility(View.GONE);
			sharedObjectsLayout.setVisibility(View.GONE);
			progressLayout.setVisibility(View.GONE);
			resetSharedObjectsLayout.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			statusText.setVisibility(View.GONE);
			// Top gravity on the parent layout puts the list at the top of the screen instead of
			// where the centered buttons were.
			sharedObjectParent.setGravity(Gravity.TOP);
			sharedObjectsList.setVisibility(View.VISIBLE);

			// A new adapter is built from Session.sharedObjects each time a result is shown.
			SharedObjectsAdapter listAdapter = new SharedObjectsAdapter(
					ShareCollectionActivity.this, Session.sharedObjects);
			sharedObjectsList.setAdapter(listAdapter);
		} else {
			shareLayout.setVisibility(View.GONE);
			sharedObjectsLayout.setVisibility(View.GONE);
			resetSharedObjectsLayout.setVisibility(View.GONE);
			sharedObjectsList.setVisibility(View.GONE);
			progressLayout.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			statusText.setText(getString(R.string.my_shared_objects_list_is_empty));
		}

		updateCancelMenu();
	}

	@Override
	public final void showResetResult(boolean bResult) {
		// Mirrors showArchiveResult, but with the reset done icon and messages.
		resetFinished = true;
		resetResult = bResult;
		shareLayout.setVisibility(View.GONE);
		sharedObjectsLayout.setVisibility(View.GONE);
		resetSharedObjectsLayout.setVisibility(View.GONE);
		progressLayout.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		statusText.setVisibility(View.VISIBLE);
		sharedObjectsList.setVisibility(View.GONE);
		shareDoneIcon.setVisibility(View.GONE);
		sharedObjectsDoneIcon.setVisibility(View.GONE);
		resetDoneIcon.setVisibility(View.VISIBLE);

		if (!bResult) {
			statusText.setText(getApplicationContext().getString(
					R.string.reset_shared_objects_not_done));
		} else {
			statusText.setText(getApplicationContext().getString(
					R.string.reset_shared_objects_done));
		}

		updateCancelMenu();
	}

	@Override
	public final boolean V() {
		// Same rule as onBackPressed: a shown result is dismissed first and the screen closes only
		// from the main buttons. Returning true marks the event as handled.
		if (resetFinished || archiveFinished || importFinished) {
			showMainButtons();
		} else {
			finish();
		}

		return true;
	}

	// Back pressed: return to the main buttons when a result is shown
	@Override
	public final void onBackPressed() {
		// Example: after a finished archive, the first back press shows the main buttons and
		// clears the flags; the second press closes the activity.
		if (resetFinished || archiveFinished || importFinished) {
			showMainButtons();
		} else {
			super.onBackPressed();
		}
	}

	// Called when action bar is created
	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {

		// Inflates the cancel item and keeps the menu so updateCancelMenu can show or hide it
		// later; it starts hidden unless an archive is running.
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.cancel_actions, menu);

		// Remember this menu object
		this.menu = menu;

		// Hide cancel button
		updateCancelMenu();

		// Update with changes
		super.onCreateOptionsMenu(menu);

		return true;
	}

	// App destroyed
	@Override
	public final void onDestroy() {
		// Each listener is cleared only when it still points to this activity, so a listener set
		// by another instance is left in place.
		if (SharingManager.getInstance().task != null
				&& SharingManager.getInstance().task.listener == this) {
			SharingManager.getInstance().task.listener = null;
		}
		if (ArchiveManager.getInstance().task != null
				&& ArchiveManager.getInstance().task.listener == this) {
			ArchiveManager.getInstance().task.listener = null;
		}
		if (ResetManager.getInstance().task != null
				&& ResetManager.getInstance().task.listener == this) {
			ResetManager.getInstance().task.listener = null;
		}
		super.onDestroy();
	}

	// App closed/rotated/paused
	@Override
	public final void onSaveInstanceState(Bundle savedInstanceState) {
		// Saves the six flags under the keys that onCreate reads back.
		super.onSaveInstanceState(savedInstanceState);

		// Persistent data
		savedInstanceState.putBoolean("isImportSharedObjectsFinished",
				importFinished);
		savedInstanceState.putBoolean("bFinalResultImportSharedObjects",
				importResult);
		savedInstanceState.putBoolean("isArchiveFinished", archiveFinished);
		savedInstanceState.putBoolean("bFinalResultArchive", archiveResult);
		savedInstanceState.putBoolean("isResetFinished", resetFinished);
		savedInstanceState.putBoolean("bFinalResultReset", resetResult);

	}

}
