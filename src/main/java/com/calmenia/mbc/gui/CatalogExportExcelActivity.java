/*
 * Exports one catalog to an Excel file on the screen, then optionally uploads it. onCreate reads
 * the catalog reference, file path, name, icon and counts from the launching Intent. It refreshes
 * Session._CatalogBeans, starts the CatalogExportExcel singleton task and registers itself as
 * observer, showing only the progress view meanwhile. When the export reports back,
 * onCatalogExportExcelDone reveals the result panel with the combined size of the .xls and its
 * sibling .zip, plus open, share, publish and details actions. Publishing starts the
 * CatalogCloudUpload singleton with the same files, and onCatalogCloudUploadDone shows its
 * outcome. Four booleans record which task finished and how, and survive recreation so the last
 * result is redrawn instead of exporting again.
 */
package com.calmenia.mbc.gui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;

import com.calmenia.mbc.R;
import com.calmenia.mbc.data.CatalogBean;
import com.calmenia.mbc.task.catalogCloudUpload.CatalogCloudUpload;
import com.calmenia.mbc.task.catalogExportExcel.CatalogExportExcel;
import com.calmenia.mbc.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

/**
 * Generate Catalog as Excel File, and publish it
 */
public class CatalogExportExcelActivity extends AppCompatActivity
        implements View.OnClickListener,
         CatalogExportExcel.Observable, CatalogCloudUpload.Observable {

    /**
     * Absolute path of the exported workbook from the Intent. The archive path is derived from it
     * by replacing ".xls" with ".zip", so both files are expected side by side.
     */
    private String sExcelFileName;
    private String sCatalogName;
    private String sCatalogIcon;
    /**
     * The object and picture counts arrive as strings and are passed unchanged to the upload task.
     */
    private String sCatalogNbObject;
    private String sCatalogNbPicture;

    /**
     * Result panel holding the file name line and the action links. It is hidden while a task runs
     * and made visible by either done callback.
     */
    private LinearLayout LinearLayout_catalog_export_excel_main;
    private ProgressBar catalog_export_excel_progressbar;
    private TextView textView_catalog_export_excel_in_progress;
    private TextView textView_catalog_export_excel_filename;
    private TextView textView_open_catalog_export_excel_file;
    private TextView textView_share_catalog_export_excel_file;
    private TextView textView_more_details;
    private TextView textView_publish_catalog_excel_file;

    /**
     * Set by the done callbacks and restored from the saved state. The two "finished" flags choose
     * which screen to redraw, and the two result flags choose which outcome it shows.
     */
    private boolean isCatalogExportExcelFinished;
    private boolean bFinalResultExportExcel;
    private boolean isCatalogUploadFinished;
    private boolean bFinalResultUploadMBCloud;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catalog_export_excel);

        catalog_export_excel_progressbar = findViewById(R.id.catalog_export_excel_progressbar);
        LinearLayout_catalog_export_excel_main = findViewById(R.id.LinearLayout_catalog_export_excel_main);
        textView_catalog_export_excel_in_progress = findViewById(R.id.textView_catalog_export_excel_in_progress);
        textView_catalog_export_excel_filename = findViewById(R.id.textView_catalog_export_excel_filename);
        textView_open_catalog_export_excel_file = findViewById(R.id.textView_open_catalog_export_excel_file);
        textView_share_catalog_export_excel_file = findViewById(R.id.textView_share_catalog_export_excel_file);
        textView_more_details = findViewById(R.id.textView_more_details);
        textView_publish_catalog_excel_file = findViewById(R.id.textView_publish_catalog_excel_file);

        // Title Activity
        setTitle(R.string.export_excel_publish);

        // Set the listener(s)
        textView_more_details.setOnClickListener(this);
        textView_open_catalog_export_excel_file.setOnClickListener(this);
        textView_share_catalog_export_excel_file.setOnClickListener(this);
        textView_publish_catalog_excel_file.setOnClickListener(this);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE
                    | ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setElevation(2);
        }

        // An empty user id ends the activity before any Intent extra is read or any task is
        // started. The return keeps the rest of onCreate from running on a finishing activity.
        if (Session.getIdUser().length() == 0) {
            String message= getApplicationContext().getString(R.string.warning_user_email_not_valid);
            Toast.makeText(getApplicationContext(),
                    message, Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        String sCatalogRef = getIntent().getStringExtra("com.calmenia.mbc.MESSAGE_CATALOG_REF");
        // Name of the Excel file for export
        sExcelFileName = getIntent().getStringExtra("com.calmenia.mbc.EXCEL_EXPORT_FILE");
        sCatalogName = getIntent().getStringExtra("com.calmenia.mbc.MESSAGE_CATALOG_NAME");
        sCatalogIcon = getIntent().getStringExtra("com.calmenia.mbc.MESSAGE_CATALOG_ICON_FILENAME");
        sCatalogNbObject = getIntent().getStringExtra("com.calmenia.mbc.MESSAGE_CATALOG_NB_OBJECT");
        sCatalogNbPicture = getIntent().getStringExtra("com.calmenia.mbc.MESSAGE_CATALOG_NB_PICTURE");

        // Defaults for a fresh launch, overwritten below when the activity is recreated. The two
        // result flags keep their field default of false unless restored.
        isCatalogExportExcelFinished = false;
        isCatalogUploadFinished = false;

        if (savedInstanceState != null) {
            isCatalogExportExcelFinished = savedInstanceState.getBoolean("isCatalogExportExcelFinished");
            isCatalogUploadFinished = savedInstanceState.getBoolean("isCatalogUploadFinished");
            bFinalResultExportExcel = savedInstanceState.getBoolean("bFinalResultExportExcel");
            bFinalResultUploadMBCloud = savedInstanceState.getBoolean("bFinalResultUploadMBCloud");
        }

        // Starts with only the progress view. The panel becomes visible once a done callback runs.
        LinearLayout_catalog_export_excel_main.setVisibility(View.GONE);

        // Re-attaches to a task that is still running, for example one started before a rotation,
        // so its completion reaches this instance.
        if (CatalogExportExcel.getInstance().isInProgress()) {
            CatalogExportExcel.getInstance().setObserver(this);
        }
        if (CatalogCloudUpload.getInstance().isInProgress()) {
            CatalogCloudUpload.getInstance().setObserver(this);
        }

        // A new export starts only if none has finished or is running and no upload is running. Otherwise the
        // last known result is replayed to redraw the screen, and an upload result wins over an
        // export result.
        if (!isCatalogExportExcelFinished && !CatalogCloudUpload.getInstance().isInProgress()) {
            // Fetching the catalog list and starting the task happen only here. A recreated
            // activity during a running export just re-observes it instead of starting a second
            // one.
            if (!CatalogExportExcel.getInstance().isInProgress()) {
                // Initialisation of the List of Items
                Session._CatalogBeans = CatalogBean.fetchAll();
                // Run the Task to generate the Excel file
                CatalogExportExcel.getInstance().startTask(sCatalogRef, new File(sExcelFileName));
            }
            // Registered even when the task was already running, so the observer is always the
            // current instance.
            CatalogExportExcel.getInstance().setObserver(this);
        } else {
            // While an upload is still running, isCatalogUploadFinished is false, so the export
            // result is drawn here first and onResume then switches back to the upload progress
            // view.
            if (isCatalogUploadFinished) {
                onCatalogCloudUploadDone(bFinalResultUploadMBCloud);
            } else {
                onCatalogExportExcelDone(bFinalResultExportExcel);
            }
        }

        // Prevent the App from locking the screen
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    // Methods for interacting with the UI.
    @Override
    protected void onResume() {
        // Registration is repeated on every resume so a running task reports to the visible
        // instance.
        if (CatalogExportExcel.getInstance().isInProgress()) {
            CatalogExportExcel.getInstance().setObserver(this);
        }
        if (CatalogCloudUpload.getInstance().isInProgress()) {
            CatalogCloudUpload.getInstance().setObserver(this);
        }

        // Export finished with no upload started or finished: redraw the export result panel.
        if (isCatalogExportExcelFinished && !isCatalogUploadFinished
                && !CatalogCloudUpload.getInstance().isInProgress()) {
           onCatalogExportExcelDone(bFinalResultExportExcel);
        }

        // An upload is still running after the export. UploadExcelFile receives a null view, which
        // it does not use, and only redraws the progress text because it skips startTask while an
        // upload is in progress. Offline, it shows the no-internet toast instead.
        if (isCatalogExportExcelFinished && !isCatalogUploadFinished
                && CatalogCloudUpload.getInstance().isInProgress()) {
            UploadExcelFile(null);
        } else if (isCatalogUploadFinished) {
            // A finished upload redraws its own result, which replaces the export result.
            onCatalogCloudUploadDone(bFinalResultUploadMBCloud);
        }

        super.onResume();
    }

    @Override
    public boolean onSupportNavigateUp() {
             // Only closes the screen; a running export or upload is not cancelled here.
             finish();
             return true;
    }

    @Override
    public void onCatalogExportExcelDone(boolean finalResult) {
        // Stores the outcome so onSaveInstanceState can keep it and onCreate or onResume can
        // replay it after recreation.
        bFinalResultExportExcel = finalResult;
        isCatalogExportExcelFinished = true;

        LinearLayout_catalog_export_excel_main.setVisibility(View.VISIBLE);
        catalog_export_excel_progressbar.setVisibility(View.GONE);
        textView_catalog_export_excel_in_progress.setVisibility(View.GONE);

        if (finalResult) {
            // Example: a 2,500,000-byte .xls plus a 600,000-byte .zip give 3,100,000 bytes. That
            // is 3100 after dividing by 1000, which exceeds 1000 and is shown as 3 with " Mo".
            String sZipFileName =sExcelFileName.replace(".xls", ".zip");
            File excelFile = new File(sExcelFileName);
            File zipFile = new File(sZipFileName);
            int i = 0;
            // A missing file adds nothing, so the total covers whichever files exist and is 0 if
            // neither does.
            if (excelFile.exists()) {
                i += excelFile.length();
            }
            if (zipFile.exists()) {
                i += zipFile.length();
            }
            i = i /1000; // in Ko, round down
            // The " Ko" text is written first and replaced just below when the value exceeds 1000.
            textView_catalog_export_excel_filename.setText(
                    getString(R.string.export_excel_done,
                    sExcelFileName,
                    Utils.ReformatMillier(String.valueOf(i), " Ko")));
            // Integer division again rounds down, so for example 1999 is shown as 1.
            if (i > 1000) {
                i = i/1000;
                textView_catalog_export_excel_filename.setText(
                        getString(R.string.export_excel_done,
                        sExcelFileName,
                        Utils.ReformatMillier(String.valueOf(i), " Mo")));
            }
            textView_open_catalog_export_excel_file.setVisibility(View.VISIBLE);
            textView_share_catalog_export_excel_file.setVisibility(View.VISIBLE);
            textView_publish_catalog_excel_file.setVisibility(View.VISIBLE);
            textView_more_details.setVisibility(View.VISIBLE);
        } else {
            // On failure every action is hidden, so a file that was not produced cannot be opened,
            // shared or published from here.
            textView_catalog_export_excel_filename.setText(getString(R.string.export_pdf_failed));
            textView_open_catalog_export_excel_file.setVisibility(View.GONE);
            textView_share_catalog_export_excel_file.setVisibility(View.GONE);
            textView_publish_catalog_excel_file.setVisibility(View.GONE);
            textView_more_details.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCatalogCloudUploadDone(boolean finalResult) {
        // Stored the same way as the export result. On redraw a finished upload is preferred over
        // the export result.
        bFinalResultUploadMBCloud = finalResult;
        isCatalogUploadFinished = true;

        LinearLayout_catalog_export_excel_main.setVisibility(View.VISIBLE);
        catalog_export_excel_progressbar.setVisibility(View.GONE);
        textView_catalog_export_excel_in_progress.setVisibility(View.GONE);

        if (finalResult) {
            textView_catalog_export_excel_filename.setText(
                    getString(R.string.upload_catalog_success, sCatalogName));
            textView_open_catalog_export_excel_file.setVisibility(View.VISIBLE);
            textView_share_catalog_export_excel_file.setVisibility(View.VISIBLE);
            // After a successful upload the publish action is hidden, while open, share and
            // details remain available.
            textView_publish_catalog_excel_file.setVisibility(View.GONE);
            textView_more_details.setVisibility(View.VISIBLE);
        } else {
            textView_catalog_export_excel_filename.setText(getString(R.string.upload_catalog_failed));
            textView_open_catalog_export_excel_file.setVisibility(View.GONE);
            textView_share_catalog_export_excel_file.setVisibility(View.GONE);
            textView_publish_catalog_excel_file.setVisibility(View.GONE);
            textView_more_details.setVisibility(View.GONE);
        }
    }



    /**
     * Opens the workbook in another app through a content URI from the FileProvider authority
     * "<package>.provider". The read-grant flag lets the receiving app read the file. If no app
     * handles it, a toast is shown instead.
     */
    public void openExcelFile(View view){
        try {
            File file = new File(sExcelFileName);
            Intent excelIntent = new Intent(Intent.ACTION_VIEW);
            excelIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri excelURI = FileProvider.getUriForFile(this,
                    getPackageName() + ".provider",
                    file);
            excelIntent.setData( excelURI);
            startActivity(excelIntent);
        } catch (ActivityNotFoundException e) {
            String message= getApplicationContext().getString(R.string.open_excel_failed);
            Toast.makeText(getApplicationContext(),
                    message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Called from the publish action and from onResume with a null view. The size lines repeat the
     * computation in onCatalogExportExcelDone so the progress message can show how much will be
     * sent.
     */
    public void UploadExcelFile(View view) {

        // Check Internet connection
        if (Utils.isOnline()) {

            // Upload the Excel file to the MB Cloud
            String sZipFileName =sExcelFileName.replace(".xls", ".zip");
            File excelFile = new File(sExcelFileName);
            File zipFile = new File(sZipFileName);
            int i = 0;
            if (excelFile.exists()) {
                i += excelFile.length();
            }
            if (zipFile.exists()) {
                i += zipFile.length();
            }
            i = i /1000; // in Ko, round down

            // Change Screen Layout
            LinearLayout_catalog_export_excel_main.setVisibility(View.GONE);
            catalog_export_excel_progressbar.setVisibility(View.VISIBLE);
            textView_catalog_export_excel_in_progress.setVisibility(View.VISIBLE);
            // The first message shows the size without a unit suffix. Above 1000 it is replaced by
            // the separate _mb string with the value divided by 1000.
            textView_catalog_export_excel_in_progress.setText(
                    CatalogExportExcelActivity.this.
                            getApplicationContext().getString(R.string.publish_in_progress_please_wait,
                            sCatalogName,
                            Utils.ReformatMillier(String.valueOf(i), "")));
            if (i > 1000) {
                i = i/1000;
                textView_catalog_export_excel_in_progress.setText(
                        getApplicationContext().getString(R.string.publish_in_progress_please_wait_mb, sCatalogName,
                                        Utils.ReformatMillier(String.valueOf(i), "")));
            }

            // Run the Task to Upload the Excel and Zip file to the Server
            if (!CatalogCloudUpload.getInstance().isInProgress()) {
                // The upload URL is the url_upload_catalog resource with a "product" query
                // parameter taken from folder_catalog. The task starts only when none is running,
                // so a second tap or the call from onResume just refreshes the progress display.
                CatalogCloudUpload.getInstance().startTask(
                        getString(R.string.url_upload_catalog) + "?product=" + getString(R.string.folder_catalog),
                        sExcelFileName,
                        sZipFileName,
                        sCatalogIcon,
                        sCatalogName,
                        sCatalogNbObject,
                        sCatalogNbPicture);
                CatalogCloudUpload.getInstance().setObserver(this);
            }
        } else {
            String message= getString(R.string.internet_not_available);
            Toast.makeText(getApplicationContext(),
                    message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows a fixed information dialog whose single button dismisses it.
     */
    public void moreInfo(View view) {
        // instantiate the dialog with the custom Theme
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.ic_idea_black);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(getString(R.string.export_excel_success));
        builder.setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss());
        final AlertDialog fdialog = builder.create();
        fdialog.show();
    }

    /**
     * Shares the workbook and, when present, the archive as content URIs through one chooser. The
     * generic type lets the two attachment kinds travel together.
     */
    public void ShareExcelFile(View view){
        // Create the sharing Dialog
        ShareCompat.IntentBuilder builder = new ShareCompat.IntentBuilder(this)
                .setType("*/*");

        String sZipFileName =sExcelFileName.replace(".xls", ".zip");
        File excelFile = new File(sExcelFileName);
        File zipFile = new File(sZipFileName);

        // If FileProvider rejects a path with IllegalArgumentException, both files are copied into
        // the app's external "to_remove" folder and shared from there.
        try {
            if (excelFile.exists()) {
                Uri excelUri = FileProvider.getUriForFile(getApplicationContext(),
                        getPackageName() + ".provider",
                        excelFile);
                builder.addStream(excelUri);
            }
            if (zipFile.exists()) {
                Uri zipUri = FileProvider.getUriForFile(getApplicationContext(),
                        getPackageName() + ".provider",
                        zipFile);
                builder.addStream(zipUri);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            try {
                // Copy the file (.xls) into getApplicationContext().getExternalFilesDir("to_remove")
                File renamedExcelFile = new File(getApplicationContext().getExternalFilesDir("to_remove"), excelFile.getName());
                Utils.copyFile(excelFile, Objects.requireNonNull(getApplicationContext().
                        getExternalFilesDir("to_remove")).getAbsolutePath(), excelFile.getName());
                Uri excelUri = FileProvider.getUriForFile(getApplicationContext(),
                        getPackageName() + ".provider",
                        renamedExcelFile);
                builder.addStream(excelUri);
                // Copy the file (.zip) into getApplicationContext().getExternalFilesDir("to_remove")
                if (zipFile.exists()) {
                    File renamedZipFile = new File(getApplicationContext().getExternalFilesDir("to_remove"), zipFile.getName());
                    Utils.copyFile(zipFile, Objects.requireNonNull(getApplicationContext().
                            getExternalFilesDir("to_remove")).getAbsolutePath(), zipFile.getName());
                    Uri zipUri = FileProvider.getUriForFile(getApplicationContext(),
                            getPackageName() + ".provider",
                            renamedZipFile);
                    builder.addStream(zipUri);
                }
            } catch (IOException ioException) {
                // A failed copy aborts sharing and shows the exception message in a toast.
                // String.valueOf turns a null message into the text "null".
                ioException.printStackTrace();
                Toast.makeText(getApplicationContext(),
                        String.valueOf(ioException.getLocalizedMessage()), Toast.LENGTH_LONG).show();
                return;
            }
        }
        // The catalog name becomes the share subject. The read-grant flag lets the chosen app read
        // every attached stream.
        builder.setSubject(sCatalogName);
        Intent intent = builder.getIntent();
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "Choose Application"));
    }


    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // Save UI state changes to the savedInstanceState.
        // This bundle will be passed to onCreate if the process is
        // killed and restarted.
        super.onSaveInstanceState(savedInstanceState);

        // These keys must match the getBoolean keys read in onCreate, or the restored flags
        // silently default to false.
        savedInstanceState.putBoolean("isCatalogExportExcelFinished", isCatalogExportExcelFinished);
        savedInstanceState.putBoolean("isCatalogUploadFinished", isCatalogUploadFinished);
        savedInstanceState.putBoolean("bFinalResultExportExcel", bFinalResultExportExcel);
        savedInstanceState.putBoolean("bFinalResultUploadMBCloud", bFinalResultUploadMBCloud);
    }

    // This is the implementation of View.OnClickListener.onClick().
    @Override
    public void onClick(View v) {
        // Dispatches by view id to the four actions; any other id is ignored.
        int id = v.getId();
        if(id == R.id.textView_more_details) {
            moreInfo(v);
        } else if (id == R.id.textView_open_catalog_export_excel_file) {
            openExcelFile(v);
        } else if (id == R.id.textView_publish_catalog_excel_file) {
            UploadExcelFile(v);
        } else if (id == R.id.textView_share_catalog_export_excel_file) {
            ShareExcelFile(v);
        }
    }
}
