/*
 * Imports a catalog from a spreadsheet file in two passes run by the CatalogImportExcel singleton.
 * Tapping the filename label opens a system document picker, and PickiT turns the returned Uri
 * into a file path. The task then runs in CHECK_EXCEL_FILE mode. If that pass leaves no error in
 * Session, the import runs in IMPORT_CREATE mode, or in IMPORT_UPDATE mode when the user chooses
 * to replace a catalog with the same reference. isCheckDone records which pass the shared
 * completion callback belongs to, and it survives recreation together with the path through the
 * saved instance state, while each new instance re-registers as observer of a running task.
 */
package com.calmenia.mbc.gui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.hbisoft.pickit.PickiT;
import com.hbisoft.pickit.PickiTCallbacks;
import com.calmenia.mbc.R;
import com.calmenia.mbc.task.catalogImportExcel.CatalogImportExcel;
import com.calmenia.mbc.utils.Utils;

import java.io.File;
import java.util.ArrayList;

public class CatalogImportExcelActivity extends AppCompatActivity implements View.OnClickListener, CatalogImportExcel.Observable, PickiTCallbacks {

	//Activity elements
	private TextView textView_excel_filename;
	private ImageView imageViewImportExcel;
	private LinearLayout linearlayout_catalog_import_excel;
	private LinearLayout linearlayout_progressbar;

	/***Initialization***/

	//other variables
	private Menu myMenu;
	/**
	 * Holds the placeholder label text until PickiT returns a path; both task passes build their
	 * File from it, and onCatalogImportExcelDone resets it to the placeholder when the check pass
	 * reports an error.
	 */
	private String sSelectedFilename="";
	/**
	 * False before any check has passed and while the check pass runs, true once the check
	 * succeeded; it selects the branch taken in onCatalogImportExcelDone and gates the cancel menu
	 * item.
	 */
	private boolean isCheckDone;

	//PickiT initialization
	private PickiT pickiT;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_catalog_import_excel);

		setTitle(R.string.import_catalog_excel);

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP
					| ActionBar.DISPLAY_SHOW_TITLE
					| ActionBar.DISPLAY_SHOW_CUSTOM);
			actionBar.setElevation(2);
		}

		// The activity serves as context, callback receiver and owning activity for PickiT, whose
		// PickiTonCompleteListener carries the flow on once a file is picked.
		pickiT = new PickiT(this, this, this);

		sSelectedFilename = getString(R.string.excel_filename);
		isCheckDone = false;

		// Restores the path and pass flag written by onSaveInstanceState, so a recreation between
		// the check and the import keeps the import branch.
		if (savedInstanceState != null) {
			sSelectedFilename = savedInstanceState.getString("sSelectedFilename");
			isCheckDone = savedInstanceState.getBoolean("isCheckDone");
		}

		TextView textView_explainations = findViewById(R.id.textView_explainations);
		textView_excel_filename = findViewById(R.id.textView_excel_filename);
		imageViewImportExcel = findViewById(R.id.imageViewImportExcel);
		linearlayout_catalog_import_excel = findViewById(R.id.linearlayout_catalog_import_excel);
		linearlayout_progressbar = findViewById(R.id.linearlayout_progressbar);

		textView_excel_filename.setText(sSelectedFilename);

		textView_excel_filename.setOnClickListener(this);
		textView_explainations.setOnClickListener(this);


		//a task is already running, display the progressbar and register the Activity as the observer of the task
		if (CatalogImportExcel.getInstance().isInProgress()) {
			CatalogImportExcel.getInstance().setObserver(this);
			linearlayout_catalog_import_excel.setVisibility(View.GONE);
			imageViewImportExcel.setVisibility(View.GONE);
			linearlayout_progressbar.setVisibility(View.VISIBLE);
		} else {
			linearlayout_catalog_import_excel.setVisibility(View.VISIBLE);
			imageViewImportExcel.setVisibility(View.VISIBLE);
			linearlayout_progressbar.setVisibility(View.GONE);
		}
	}

	/**
	 * Only the running case is handled here because onCreate already set the idle layout; the
	 * cancel item is recomputed on every return to the foreground.
	 */
	@Override
	protected void onResume() {

		//a task is already running, display the progressbar and register the Activity as the observer of the task
		if (CatalogImportExcel.getInstance().isInProgress()) {
			CatalogImportExcel.getInstance().setObserver(this);
			linearlayout_catalog_import_excel.setVisibility(View.GONE);
			imageViewImportExcel.setVisibility(View.GONE);
			linearlayout_progressbar.setVisibility(View.VISIBLE);
		}

		updateMenuVisibility();

		super.onResume();
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.cancel_actions, menu);

        // Kept so later callbacks can toggle the cancel item; it stays null until the menu is
        // created, hence the null checks elsewhere.
        myMenu=menu;
        updateMenuVisibility();
        return super.onCreateOptionsMenu(menu);
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == R.id.menu_cancel_id)
		{
			// A running task is cancelled before closing; with no task running the item just
			// closes the screen.
			if (CatalogImportExcel.getInstance().isInProgress()) {
				CatalogImportExcel.getInstance().cancelTask();
			}
			finish();
			return true;
		}
		else
		{
			return super.onOptionsItemSelected(item);
		}
	}

    public void updateMenuVisibility()
    {
		if (myMenu!=null)
		{
			// Hidden by default and shown only in the import pass, e.g. isCheckDone true with the
			// task running; during the check pass isCheckDone is false, so the item stays hidden.
			MenuItem item = myMenu.findItem(R.id.menu_cancel_id);
			item.setVisible(false);
			if (isCheckDone && CatalogImportExcel.getInstance().isInProgress()) {
				item.setVisible(true);
			}
		}
    }


	@Override
	public boolean onSupportNavigateUp() {
		// Asks PickiT to delete any temporary copy it made of the picked document before leaving.
		pickiT.deleteTemporaryFile(this);
		finish();
		return true;
	}


	/*********************************************************************
	Interface functions
	 *********************************************************************/

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.textView_excel_filename) {
			try {
				//import from Uri an excel file in the external storage
				isCheckDone=false;
				textView_excel_filename.setText(getString(R.string.excel_filename));

				String[] mimeTypes = {"application/*"};

				//open the file chooser
				Intent excelIntent = new Intent();
				excelIntent.setType("*/*").putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
				excelIntent.setAction(Intent.ACTION_GET_CONTENT);
				excelIntent.addCategory(Intent.CATEGORY_OPENABLE);
				// The chosen document comes back through excelFileSelectionLauncher.
				excelFileSelectionLauncher.launch(excelIntent);
			} catch (ActivityNotFoundException ex) {
				Toast.makeText(this, R.string.install_file_chooser, Toast.LENGTH_SHORT)
						.show();
			}

		} else if (id == R.id.textView_explainations) {
			if (Utils.isOnline()) {
				Uri uri;
				// Only French gets the French sample page; any other language, e.g. "de", falls
				// back to English, and the catalog folder name is appended as the product
				// parameter.
				if (Utils.getCurrentLocale().getLanguage().equals("fr"))
					uri = Uri.parse(getString(R.string.urlSampleCatalogAsExcel) + "fr&product=" + getString(R.string.folder_catalog));
				else
					uri = Uri.parse(getString(R.string.urlSampleCatalogAsExcel) + "en&product=" + getString(R.string.folder_catalog));
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			} else {
				String toastText = getString(R.string.internet_not_available);
				Toast.makeText(getApplicationContext(), toastText, Toast.LENGTH_LONG).show();
			}
		}
	}


	/**
	 * This function is part of the interface Observable defined by CatalogImportExcel, and it is
	 * called every time a task is finished.
	 */
	@Override
	public void onCatalogImportExcelDone( boolean bExcelimported)
	{
		linearlayout_catalog_import_excel.setVisibility(View.VISIBLE);
		imageViewImportExcel.setVisibility(View.VISIBLE);
		linearlayout_progressbar.setVisibility(View.GONE);

		// isCheckDone false means this callback ends the check pass: an error message in Session
		// discards the file, while an empty one moves on to the import.
		if (!isCheckDone) {
			if (Session.sErrorFoundDuringImportCatalogFromExcel.length()>0) {
				Toast.makeText(getApplicationContext(), Session.sErrorFoundDuringImportCatalogFromExcel, Toast.LENGTH_LONG).show();
				sSelectedFilename = getString(R.string.excel_filename);
				// Clearing the shared message keeps it from being shown again after a later pass.
				Session.sErrorFoundDuringImportCatalogFromExcel = "";
			}
			else {
				// Setting the flag before startImportExcel makes the next callback take the
				// normal-end branch.
				isCheckDone=true;
				textView_excel_filename.setText(sSelectedFilename);
				startImportExcel();
			}
		}
		else { //normal end
			// The import pass is over, so the screen closes after showing either the error text or
			// the success message.
			if (Session.sErrorFoundDuringImportCatalogFromExcel.length()>0)
			{
				Toast toast = Toast.makeText(getApplicationContext(), Session.sErrorFoundDuringImportCatalogFromExcel, Toast.LENGTH_LONG);
				toast.show();
			}
			else // no error
			{
				String toastText = getString(R.string.import_catalog_as_excel_done);
				Toast.makeText(getApplicationContext(), toastText, Toast.LENGTH_LONG).show();
			}
			Session.sErrorFoundDuringImportCatalogFromExcel="";
			finish();
		}
		updateMenuVisibility();
	}

	private void startImportExcel()
	{
		//check if a catalog with the same reference already exists
		if (Session.sExistingCatalogReferenceFoundDuringImportCatalogFromExcel.length()>0)
		{
			// The value must contain the "#####" separator, since index 1 is read: for "A#####B"
			// the dialog names "B".
			String existingCatalog = Session.sExistingCatalogReferenceFoundDuringImportCatalogFromExcel.split("#####")[1];

			//create a dialog box to ask the user what he prefer : replace the existing catalog by the excel file, create a new catalog with a new reference
			AlertDialog.Builder builder=new AlertDialog.Builder(this);

			builder.setIcon(R.drawable.ic_launcher);
			builder.setTitle(getString(R.string.app_name));
			builder.setMessage(getString(R.string.error_import_excel_05,existingCatalog));

			// Replace runs the import in update mode and Create runs it as a new catalog; Cancel
			// only closes the dialog, leaving the form visible with isCheckDone still true.
			builder.setPositiveButton(R.string.replace_it, (di, i) -> {
				startImportTask("IMPORT_UPDATE");
				di.dismiss();

			});

			builder.setNegativeButton(R.string.create, (dialog, which) -> startImportTask("IMPORT_CREATE"));

			builder.setNeutralButton(R.string.cancel, (di, i) -> di.dismiss());

			AlertDialog alertDialog=builder.create();
			alertDialog.show();

		}
		else startImportTask("IMPORT_CREATE");
	}

	private void startImportTask(String sMode)
	{
		linearlayout_catalog_import_excel.setVisibility(View.GONE);
		imageViewImportExcel.setVisibility(View.GONE);
		linearlayout_progressbar.setVisibility(View.VISIBLE);

		// The cancel item is shown directly because the import pass is about to start.
		if (myMenu != null) {

			MenuItem item = myMenu.findItem(R.id.menu_cancel_id);
			item.setVisible(true);
		}
		//Excel file is imported
		CatalogImportExcel.getInstance().startTask(new File(sSelectedFilename),sMode,"", "",false);

		//Set the current Activity as the observer of the task
		CatalogImportExcel.getInstance().setObserver(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);

		// These keys match the ones read back in onCreate.
		savedInstanceState.putString("sSelectedFilename", sSelectedFilename);
		savedInstanceState.putBoolean("isCheckDone",isCheckDone);
	}


	/*Following functions are part of the PickiTCallbacks interface defined by PickiT.*/


	@Override
	public void PickiTonStartListener() {
	}

	/**
	 * This and the other empty PickiT callbacks are required by the interface and do nothing here.
	 */
	@Override
	public void PickiTonProgressUpdate(int i) {
	}

	@Override
	public void PickiTonCompleteListener(String sSelectedFilename,
	                                     boolean wasDriveFile, boolean wasUnknownProvider, boolean wasSuccessful, String mReason) {
		// The parameter shadows the field, so this. is needed to store the picked path.
		this.sSelectedFilename = sSelectedFilename;

		// The check pass cannot be cancelled from the menu, so the item stays hidden until the
		// import pass starts.
		if (myMenu != null) {
			MenuItem item = myMenu.findItem(R.id.menu_cancel_id);
			item.setVisible(false);
		}

		linearlayout_catalog_import_excel.setVisibility(View.GONE);
		imageViewImportExcel.setVisibility(View.GONE);
		linearlayout_progressbar.setVisibility(View.VISIBLE);

		// The file is first validated in CHECK_EXCEL_FILE mode; the result returns through
		// onCatalogImportExcelDone with isCheckDone false.
		CatalogImportExcel.getInstance().startTask(new File(this.sSelectedFilename),"CHECK_EXCEL_FILE","", "",false);

		//Set the current Activity as the observer of the task
		CatalogImportExcel.getInstance().setObserver(this);
	}

	@Override
	public void PickiTonMultipleCompleteListener(
			ArrayList<String> paths,
			boolean wasSuccessful, String reason) {

	}

	@Override
	public void PickiTonUriReturned() {

	}

	/**
	 * Registered as a field initializer so registration happens before the activity is started, as
	 * the Activity Result API requires; a pick with no data or a result other than RESULT_OK is
	 * ignored and leaves the placeholder label.
	 */
	ActivityResultLauncher<Intent> excelFileSelectionLauncher = registerForActivityResult(
			new ActivityResultContracts.StartActivityForResult(),
			result -> {
				Intent data = result.getData();
				if (data != null && result.getResultCode() == RESULT_OK) {
					pickiT.getPath(data.getData(), Build.VERSION.SDK_INT);
				}
			});

}
