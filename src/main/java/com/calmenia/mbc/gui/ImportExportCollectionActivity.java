/*
 * Runs the import and export of the user's collection, starting the singleton background tasks
 * CollectionArchiver and CollectionImport and registering itself as their observer so their
 * callbacks redraw the screen. The screen switches between a choice panel (import, export, help)
 * and a progress panel that later shows the result text. The finished flags and final results are
 * saved in the instance state, and onCreate and onResume reattach to any task still in progress,
 * so a recreated activity shows the same state. Back and Up either return from a result screen to
 * the choice panel or close the activity, and the cancel menu item is shown only while a task
 * runs.
 */
package com.calmenia.mbc.gui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.calmenia.mbc.R;
import com.calmenia.mbc.data.CatalogBean;
import com.calmenia.mbc.data.CatalogToDownloadBean;
import com.calmenia.mbc.data.CollectionBean;
import com.calmenia.mbc.task.catalogLoader.CatalogLoader;
import com.calmenia.mbc.task.catalogRemover.CatalogRemover;
import com.calmenia.mbc.task.collectionArchiver.CollectionArchiver;
import com.calmenia.mbc.task.collectionImport.CollectionImport;
import com.calmenia.mbc.task.folderMover.FolderMover;
import com.calmenia.mbc.utils.Utils;

import java.text.MessageFormat;

public class ImportExportCollectionActivity extends AppCompatActivity implements View.OnClickListener, CollectionArchiver.Observable, CollectionImport.Observable {
	/**
	 * Set true by the matching done callback and cleared by resetAllVisibility; while either is
	 * true, Back and Up return to the choice panel instead of finishing.
	 */
	private boolean isExportCollectionFinished;
	private boolean isImportCollectionFinished;
	/**
	 * Last result passed to onCollectionImportDone; saved across recreation and passed back to
	 * that method when updateImportView redraws a FINISHED import.
	 */
	private boolean bFinalResultImport;
	
	/**
	 * Stays null until onCreateOptionsMenu runs, so updateMenuVisibility does nothing before the
	 * menu exists.
	 */
	private Menu myMenu;

	private LinearLayout LinearLayout_progress;
	private LinearLayout LinearLayout_import;
	private LinearLayout LinearLayout_export;
	private LinearLayout LinearLayout_import_export_help;
	private ProgressBar import_export_collection_progressbar;
	private TextView textView_import_export_collection_in_progress;
	private ImageView imageView_import_export_done;
	private ImageView imageView_welcome_import_export;
	private boolean bFinalResultExport;

	/**
	 * Computed once in onCreate and not refreshed afterwards; export is refused while it is false.
	 */
	private boolean bCollectionOrSharedObjectExists;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_import_export_collection);
		setTitle(R.string.menu_import_export_collection);

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_HOME_AS_UP);
			actionBar.setElevation(2);
		}

		LinearLayout_progress = findViewById(R.id.LinearLayout_progress);
		LinearLayout_import = findViewById(R.id.LinearLayout_import);
		LinearLayout_export = findViewById(R.id.LinearLayout_export);
		LinearLayout_import_export_help = findViewById(R.id.LinearLayout_import_export_help);
		import_export_collection_progressbar = findViewById(R.id.import_export_collection_progressbar);
		textView_import_export_collection_in_progress = findViewById(R.id.textView_import_export_collection_in_progress);
		imageView_import_export_done = findViewById(R.id.imageView_import_export_done);
		imageView_welcome_import_export = findViewById(R.id.imageView_welcome_import_export);

		LinearLayout_import.setOnClickListener(this);
		LinearLayout_export.setOnClickListener(this);
		LinearLayout_import_export_help.setOnClickListener(this);

		// exists collection or shared objects exists ?
		bCollectionOrSharedObjectExists = false;
		// A collection counts as present if any bean has a nonzero sum over all sixteen counters;
		// e.g. a bean with only to_buy_nb_t2 = 3 gives 3 > 0, which sets the flag and stops the
		// loop early.
		for (CollectionBean collectionBean : CollectionBean.fetchAll()) { 
			int nTotalInCollection =  collectionBean.collection_nb_t1 + collectionBean.collection_nb_t2 + collectionBean.collection_nb_t3 + collectionBean.collection_nb_t4 
					+ collectionBean.to_buy_nb_t1 + collectionBean.to_buy_nb_t2 + collectionBean.to_buy_nb_t3 + collectionBean.to_buy_nb_t4 
					+ collectionBean.to_sold_nb_t1 + collectionBean.to_sold_nb_t2 + collectionBean.to_sold_nb_t3 + collectionBean.to_sold_nb_t4 
					+ collectionBean.to_exchange_nb_t1 + collectionBean.to_exchange_nb_t2 + collectionBean.to_exchange_nb_t3 + collectionBean.to_exchange_nb_t4;
			if (nTotalInCollection > 0) {
				bCollectionOrSharedObjectExists = true;
				break; 
			}
		}	

		// The flags are restored before the task checks below, because redrawing a FINISHED status
		// passes bFinalResultExport or bFinalResultImport on to the done handler.
		if (savedInstanceState != null) {
			isExportCollectionFinished = savedInstanceState.getBoolean("isExportCollectionFinished");
			isImportCollectionFinished = savedInstanceState.getBoolean("isImportCollectionFinished");
			bFinalResultImport = savedInstanceState.getBoolean("bFinalResultImport");
			bFinalResultExport = savedInstanceState.getBoolean("bFinalResultExport");
		}

		// A running task keeps the old observer after recreation, so this instance registers
		// itself to receive the remaining callbacks; when the task is idle, the result screen is
		// redrawn only if the saved flag says it had finished.
		if (CollectionArchiver.getInstance().isInProgress()) {
			CollectionArchiver.getInstance().setObserver(this);
			updateExportView(CollectionArchiver.getInstance().getStatus());
		}
		else {
			if (isExportCollectionFinished) updateExportView(CollectionArchiver.getInstance().getStatus());
		}

		if (CollectionImport.getInstance().isInProgress()) {
			CollectionImport.getInstance().setObserver(this);
			updateImportView(CollectionImport.getInstance().getStatus());
		}		
		else {
			if (isImportCollectionFinished) updateImportView(CollectionImport.getInstance().getStatus());			
		}

		// Same rule as onSupportNavigateUp: the first Back leaves a result screen, and the next
		// one closes the activity.
		getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
			@Override
			public void handleOnBackPressed() {
				if (isExportCollectionFinished || isImportCollectionFinished) {
					resetAllVisibility();
				} else {
					finish();
				}
			}
		});
	}

	@Override
	protected void onResume()
	{
		// Re-registers the observer and redraws on every resume, which covers returning from
		// another screen while a task is still running.
		if (CollectionArchiver.getInstance().isInProgress()) {
			CollectionArchiver.getInstance().setObserver(this);
			updateExportView(CollectionArchiver.getInstance().getStatus());
		}
		if (CollectionImport.getInstance().isInProgress()) {
			CollectionImport.getInstance().setObserver(this);
			updateImportView(CollectionImport.getInstance().getStatus());
		}			

		super.onResume();
	}

	/**
	 * Maps the archiver status to visibility: ARCHIVING or EXPORTING shows the progress panel,
	 * FINISHED hands off to onCollectionArchiverDone, and any other status shows the choice panel.
	 */
	private void updateExportView(CollectionArchiver.TaskStatus status) {
		if (status == CollectionArchiver.TaskStatus.ARCHIVING || status == CollectionArchiver.TaskStatus.EXPORTING) {
			LinearLayout_import.setVisibility(View.GONE);
			LinearLayout_export.setVisibility(View.GONE);
			LinearLayout_import_export_help.setVisibility(View.GONE);
			LinearLayout_progress.setVisibility(View.VISIBLE);
			imageView_welcome_import_export.setVisibility(View.GONE);
			import_export_collection_progressbar.setVisibility(View.VISIBLE);
			imageView_import_export_done.setVisibility(View.GONE);
			textView_import_export_collection_in_progress.setVisibility(View.VISIBLE);
			textView_import_export_collection_in_progress.setText(getString(R.string.export_logicollector_in_progress_please_wait));
		}
		else if (status == CollectionArchiver.TaskStatus.FINISHED) {
			// The done handler called below sets the final visibility and chooses the message from
			// bFinalResultExport, overriding what is set here.
			textView_import_export_collection_in_progress.setText(getApplicationContext().getString(R.string.export_logi_collector_done,Session.getIdUser()));
			imageView_import_export_done.setVisibility(View.VISIBLE);					
			imageView_welcome_import_export.setVisibility(View.VISIBLE);
			// Also sets isExportCollectionFinished, so a redraw of a finished export keeps Back on
			// the result screen.
			onCollectionArchiverDone(bFinalResultExport);
		}
		else {
			LinearLayout_import.setVisibility(View.VISIBLE);
			LinearLayout_export.setVisibility(View.VISIBLE);
			LinearLayout_import_export_help.setVisibility(View.VISIBLE);
			LinearLayout_progress.setVisibility(View.GONE);
			import_export_collection_progressbar.setVisibility(View.GONE);
			imageView_import_export_done.setVisibility(View.GONE);
			textView_import_export_collection_in_progress.setVisibility(View.GONE);
		}
		updateMenuVisibility();
	}

	/**
	 * Same mapping as updateExportView for the import task, where RUNNING is the only in-progress
	 * status.
	 */
	private void updateImportView(CollectionImport.TaskStatus status) {
		if (status == CollectionImport.TaskStatus.RUNNING) {
			LinearLayout_import.setVisibility(View.GONE);
			LinearLayout_export.setVisibility(View.GONE);
			LinearLayout_import_export_help.setVisibility(View.GONE);
			LinearLayout_progress.setVisibility(View.VISIBLE);
			imageView_welcome_import_export.setVisibility(View.GONE);
			import_export_collection_progressbar.setVisibility(View.VISIBLE);
			imageView_import_export_done.setVisibility(View.GONE);
			textView_import_export_collection_in_progress.setVisibility(View.VISIBLE);
			textView_import_export_collection_in_progress.setText(getString(R.string.import_logicollector_in_progress_please_wait));		
		}
		else if (status == CollectionImport.TaskStatus.FINISHED) {
			textView_import_export_collection_in_progress.setText(getApplicationContext().getString(R.string.import_logi_collector_done));
			imageView_import_export_done.setVisibility(View.VISIBLE);					
			imageView_welcome_import_export.setVisibility(View.VISIBLE);
			// Reuses the stored result so a recreated activity rebuilds the same summary text from
			// the Session counters.
			onCollectionImportDone(bFinalResultImport);
		}
		else {
			LinearLayout_import.setVisibility(View.VISIBLE);
			LinearLayout_export.setVisibility(View.VISIBLE);
			LinearLayout_import_export_help.setVisibility(View.VISIBLE);
			LinearLayout_progress.setVisibility(View.GONE);
			import_export_collection_progressbar.setVisibility(View.GONE);
			imageView_import_export_done.setVisibility(View.GONE);
			textView_import_export_collection_in_progress.setVisibility(View.GONE);
		}
		updateMenuVisibility();
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.cancel_actions, menu);
		// Kept so later status changes can toggle the cancel item without waiting for the menu to
		// be rebuilt.
		myMenu = menu;
		updateMenuVisibility();
		return super.onCreateOptionsMenu(menu);
	}
	
	/**
	 * The cancel item is hidden first and then shown if either task is in progress, so it is
	 * visible whenever at least one task runs.
	 */
	public void updateMenuVisibility() {
		if (myMenu != null) {
			MenuItem item_Cancel = myMenu.findItem(R.id.menu_cancel_id);
			item_Cancel.setVisible(false);
			if (CollectionArchiver.getInstance().isInProgress()) {
				item_Cancel.setVisible(true);
			}			
			if (CollectionImport.getInstance().isInProgress()) {
				item_Cancel.setVisible(true);
			}				
		}
	}

	
	@Override
	
	// this method is called when an Option Menu item is selected
	public boolean onOptionsItemSelected(MenuItem item) {
		// Cancels whichever tasks are running and returns to the choice panel; the call falls
		// through to super so other items keep their default handling.
		if (item.getItemId() == R.id.menu_cancel_id) {
			// cancel active tasks
			if (CollectionArchiver.getInstance().isInProgress()) {
				CollectionArchiver.getInstance().cancelTask();
			}
			if (CollectionImport.getInstance().isInProgress()) {
				CollectionImport.getInstance().cancelTask();
			}		
			resetAllVisibility();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Clearing both flags means the next Back or Up press finishes the activity.
	 */
	private void resetAllVisibility() {
		LinearLayout_progress.setVisibility(View.GONE);
		LinearLayout_import.setVisibility(View.VISIBLE);
		LinearLayout_export.setVisibility(View.VISIBLE);
		LinearLayout_import_export_help.setVisibility(View.VISIBLE);
		imageView_welcome_import_export.setVisibility(View.VISIBLE);
		isExportCollectionFinished = false;
		isImportCollectionFinished = false;
	}
	
    @Override
    public boolean onSupportNavigateUp() {
		// Returns true in both branches so the Up event is always consumed here.
		if (isExportCollectionFinished || isImportCollectionFinished) {
			resetAllVisibility();
		} else {
			finish();
		}
		return true;
	}
    
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		// A running archive and an empty collection both show the same error_no_collection
		// message.
		if (viewId == R.id.LinearLayout_export) {
	        	if (CollectionArchiver.getInstance().isInProgress() || !bCollectionOrSharedObjectExists) {
	        		Toast.makeText(getApplicationContext(), getString(R.string.error_no_collection), Toast.LENGTH_LONG).show();
	        	} else {
	        		exportCollection();
	        	}
		} else if (viewId == R.id.LinearLayout_import_export_help) {
        		if (Utils.isOnline()) {
					Uri uri;
		        	// The help URL is the resource string plus a language suffix: "fr" for a
		        	// French locale, "en" for every other locale.
		        	if(Utils.getCurrentLocale().getLanguage().equals("fr")) {
		        		uri = Uri.parse(getString(R.string.urlHelpImportExportLOGICollector) + "fr");
		        	} else {
		        		uri = Uri.parse(getString(R.string.urlHelpImportExportLOGICollector) + "en");
		        	}
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				} else {
					String sText = getString(R.string.internet_not_available);
					Toast.makeText(getApplicationContext(), sText, Toast.LENGTH_LONG).show();
				}
		} else if (viewId == R.id.LinearLayout_import) {
        		// Import has no collection-content check; every precondition is in
        		// isImportOrExportPossible.
        		importCollection();
		}
		
	}

	/**
	 * Checks run in this order, and the first failure shows its toast and returns false: empty
	 * user id, no network, folder move, catalog removal, catalog download, archive, then import,
	 * whose message depends on whether it is a restore.
	 */
	private boolean isImportOrExportPossible() {
		if (Session.getIdUser().length() == 0) {
			Toast.makeText(getApplicationContext(), getString(R.string.warning_user_email_not_valid), Toast.LENGTH_LONG).show();
			return false;
		}
		if(!Utils.isOnline()) {
			String sText = getString(R.string.internet_not_available);
			Toast.makeText(getApplicationContext(), sText, Toast.LENGTH_LONG).show();			
			return false;
		}
		if(FolderMover.getInstance().isInProgress()) {
			Toast.makeText(getApplicationContext(), getString(R.string.please_wait_until_end_of_move), Toast.LENGTH_LONG).show();
			return false;
		}
		if(CatalogRemover.getInstance().isInProgress()) {
			Toast.makeText(getApplicationContext(), getString(R.string.please_wait_until_end_of_remove), Toast.LENGTH_LONG).show();
			return false;
		}		
		if(CatalogLoader.getInstance().isInProgress()) {
			Toast.makeText(getApplicationContext(), getString(R.string.please_wait_until_end_of_download), Toast.LENGTH_LONG).show();
			return false;
		}			
		if (CollectionArchiver.getInstance().isInProgress()) {
			Toast.makeText(getApplicationContext(), getString(R.string.please_wait_until_end_archive), Toast.LENGTH_LONG).show();
			return false;
		}
		if (CollectionImport.getInstance().isInProgress() && ! CollectionImport.getInstance().isRestore()) {
			Toast.makeText(getApplicationContext(), getString(R.string.please_wait_until_end_import), Toast.LENGTH_LONG).show();
			return false;
		}				
		if (CollectionImport.getInstance().isInProgress() && CollectionImport.getInstance().isRestore()) {
			Toast.makeText(getApplicationContext(), getString(R.string.please_wait_until_end_restore), Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}
	
	public void importCollection() {
		if (isImportOrExportPossible()) {
			// The source path joins the folder name, the file prefix and the user id, so each user
			// reads their own export file.
			String folderFilename = getApplicationContext().getString(R.string.export_logi_collector_foldername) + getApplicationContext().getString(R.string.export_logi_collector_prefix_filename) + Session.getIdUser();
			CollectionImport.getInstance().startTask(folderFilename, false);
			// The observer is registered after the start call; later status changes reach this
			// activity through the Observable callbacks.
			CollectionImport.getInstance().setObserver(this);
		}
		updateMenuVisibility();
	}	

	public void exportCollection() {
		if (isImportOrExportPossible()) {
			// Rechecked here because exportCollection is public and can be reached without the
			// check in onClick.
			if (bCollectionOrSharedObjectExists) {
				CollectionArchiver.getInstance().startTask(true,false);
				CollectionArchiver.getInstance().setObserver(this);
			} else {
				Toast.makeText(getApplicationContext(), getString(R.string.error_no_collection), Toast.LENGTH_LONG).show();
			}
		}
		// Runs whether or not a task started, so the cancel item matches the new task state.
		updateMenuVisibility();
	}
	
	@Override
	public void onCollectionArchiverDone(boolean bFinalResult) {
		// The result and finished flag are stored so onSaveInstanceState can persist them and a
		// recreated activity can rebuild this screen.
		bFinalResultExport = bFinalResult;
		isExportCollectionFinished = true;
		LinearLayout_import.setVisibility(View.GONE);
		LinearLayout_export.setVisibility(View.GONE);
		LinearLayout_import_export_help.setVisibility(View.GONE);
		LinearLayout_progress.setVisibility(View.VISIBLE);
		imageView_welcome_import_export.setVisibility(View.GONE);
		// The progress bar is hidden and the done image shown, turning the progress panel into a
		// result panel.
		import_export_collection_progressbar.setVisibility(View.GONE);
		imageView_import_export_done.setVisibility(View.VISIBLE);
		textView_import_export_collection_in_progress.setVisibility(View.VISIBLE);

		// On success the message includes the user id; on failure a generic message is shown.
		if (bFinalResult == false)
			textView_import_export_collection_in_progress.setText(getApplicationContext().getString(R.string.export_not_done));
		else
			textView_import_export_collection_in_progress.setText(getApplicationContext().getString(R.string.export_logi_collector_done,Session.getIdUser()));	
		updateMenuVisibility();
	}

	@Override
	public void onCollectionArchiverStarted() {
		updateExportView(CollectionArchiver.getInstance().getStatus());
	}

	@Override
	public void onCollectionArchiverFailed() {
		updateExportView(CollectionArchiver.getInstance().getStatus());
	}

	@Override
	public void onCollectionArchiverProgress(CollectionArchiver.TaskStatus status, int progressPercent) {
		// The status argument is not used; the singleton's current status is read instead, and the
		// percentage is applied after the visibility update.
		updateExportView(CollectionArchiver.getInstance().getStatus());
		import_export_collection_progressbar.setProgress(progressPercent);
	}

	@Override
	public void onCollectionImportDone(boolean bFinalResult) {
		LinearLayout_import.setVisibility(View.GONE);
		LinearLayout_export.setVisibility(View.GONE);
		LinearLayout_import_export_help.setVisibility(View.GONE);
		LinearLayout_progress.setVisibility(View.VISIBLE);
		imageView_welcome_import_export.setVisibility(View.GONE);
		import_export_collection_progressbar.setVisibility(View.GONE);
		textView_import_export_collection_in_progress.setVisibility(View.VISIBLE);
		imageView_import_export_done.setVisibility(View.VISIBLE);
		// Stored for onSaveInstanceState and for redrawing a FINISHED import after recreation.
		bFinalResultImport = bFinalResult;
		isImportCollectionFinished = true;
		if (bFinalResult == false)
			textView_import_export_collection_in_progress.setText(getApplicationContext().getString(R.string.import_logicollector_failed));
		else
		{	
			// When some reference objects were not imported, the summary also lists the catalogs
			// the user must download.
			if (Session._nNbRefObjectNotImportedIntoCollection > 0) {
				String sNotDownloadedCatalog = "";
				String tempResult = MessageFormat.format(getApplicationContext().getString(R.string.nb_object_imported), Session._nNbObjectImportedIntoCollection) + "\n";

				if (Session._nNbPersoPictureImportedIntoCollection > 0) {
					tempResult = tempResult + MessageFormat.format(getApplicationContext().getString(R.string.nb_picture_imported), Session._nNbPersoPictureImportedIntoCollection) + "\n";
				}

				// The second argument is the total: with 8 imported and 2 not imported, the text
				// receives 8 and 10.
				tempResult = tempResult + MessageFormat.format(getApplicationContext().getString(R.string.nb_ref_object_imported), Session._nNbRefObjectImportedIntoCollection,Session._nNbRefObjectImportedIntoCollection + Session._nNbRefObjectNotImportedIntoCollection) + "\n";

				// A comma-separated list of catalog references taken from the Session after the
				// import.
				sNotDownloadedCatalog = Session._sListOfCatalogsNotFullyImportedIntoCollection;

				// Each reference is replaced in the list text by the name from the downloadable
				// catalogs and then from the installed catalogs; e.g. "A12,B7," with a
				// downloadable bean A12 named "Trains" becomes "Trains,B7,".
				String[] tmp = TextUtils.split(sNotDownloadedCatalog,",");
				for (String sReference : tmp) {
					if(Session._CatalogToDownloadBeans != null && Session._CatalogToDownloadBeans.size() > 0) {
						for (int i = Session._CatalogToDownloadBeans.size() - 1; i >= 0; i--) {
							CatalogToDownloadBean catalogToDownloadBean = Session._CatalogToDownloadBeans.get(i);
							if (catalogToDownloadBean.reference.equals(sReference)) {
								sNotDownloadedCatalog = sNotDownloadedCatalog.replace(catalogToDownloadBean.reference, catalogToDownloadBean.name);
							}
						}
					}

					if(Session._CatalogBeans != null && Session._CatalogBeans.size() > 0) {
						for (int i = Session._CatalogBeans.size() - 1; i >= 0; i--) {
							CatalogBean catalogBean = Session._CatalogBeans.get(i);							
							if (catalogBean.reference.equals(sReference)) {
								sNotDownloadedCatalog = sNotDownloadedCatalog.replace(catalogBean.reference, catalogBean.name);
							}
						}
					}
				}
				
				// Turns each comma into a newline after a leading newline; "Trains,B7," becomes
				// "\nTrains\nB7\n", and the cut below drops that final newline.
				String sLines = "\n" + sNotDownloadedCatalog.replace(",","\n");
				
				// A lone "\n" from an empty list has length 1 and is left unchanged.
				if (sLines.length() > 1)
				{
					sLines = sLines.substring(0, sLines.length() - 1);
				}
				
				tempResult = tempResult + getApplicationContext().getString(R.string.please_download_missing_catalogs, sLines);
				// The assembled text may contain the token IS_NOT, which is replaced here with the
				// localized string.
				tempResult = tempResult.replace("IS_NOT", getApplicationContext().getString(R.string.is_not));
				textView_import_export_collection_in_progress.setText(tempResult);
			} else {
				// Without missing references, the summary is the same counts with no catalog list
				// and no trailing newline.
				String tempResult = MessageFormat.format(getApplicationContext().getString(R.string.nb_object_imported), Session._nNbObjectImportedIntoCollection) + "\n";
				if (Session._nNbPersoPictureImportedIntoCollection > 0) {
					tempResult = tempResult + MessageFormat.format(getApplicationContext().getString(R.string.nb_picture_imported), Session._nNbPersoPictureImportedIntoCollection) + "\n";
				}
				tempResult = tempResult + MessageFormat.format(getApplicationContext().getString(R.string.nb_ref_object_imported), Session._nNbRefObjectImportedIntoCollection,Session._nNbRefObjectImportedIntoCollection + Session._nNbRefObjectNotImportedIntoCollection);
				textView_import_export_collection_in_progress.setText(tempResult);
			}
		}	
		updateMenuVisibility();
	}

	@Override
	public void onCollectionImportStarted() {
		updateImportView(CollectionImport.getInstance().getStatus());
	}

	@Override
	public void onCollectionImportFailed() {
		updateImportView(CollectionImport.getInstance().getStatus());
	}

	@Override
	public void onCollectionImportProgress(CollectionImport.TaskStatus status, int progressPercent) {
		updateImportView(CollectionImport.getInstance().getStatus());
		// As with export, the view is refreshed from the singleton status before the percentage is
		// applied.
		import_export_collection_progressbar.setProgress(progressPercent);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Only these four booleans are saved; task progress itself is read back from the
		// singletons in onCreate.
		super.onSaveInstanceState(outState);
		outState.putBoolean("isExportCollectionFinished", isExportCollectionFinished);
		outState.putBoolean("isImportCollectionFinished", isImportCollectionFinished);
		outState.putBoolean("bFinalResultImport", bFinalResultImport);
		outState.putBoolean("bFinalResultExport", bFinalResultExport);
	}
}
