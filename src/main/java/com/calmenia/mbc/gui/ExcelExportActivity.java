/*
 * Shows the export of the collection to an Excel file and, once the singleton export task reports
 * back, lets the user open or share that file. onCreate reads the target path from the intent and
 * restores the finished flag and result from saved state. It then either reattaches as observer of
 * a running export, starts a new one, or redraws a finished result. onExcelExportDone swaps the
 * progress views for the result panel and records the state that onSaveInstanceState writes out,
 * so recreating the activity after completion shows the result without exporting again. The open
 * and share actions pass the file to other apps as a FileProvider URI with read permission
 * granted.
 */
package com.calmenia.mbc.gui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.webkit.MimeTypeMap;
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
import com.calmenia.mbc.task.collectionExcelExport.CollectionExcelExport;
import com.calmenia.mbc.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.Objects;

public class ExcelExportActivity extends AppCompatActivity implements
        CollectionExcelExport.Observable
        ,View.OnClickListener
{
    private LinearLayout  LinearLayout_main;
    private ProgressBar   progressBar;
    private TextView textView_export_in_progress;
    private TextView textView_export_filename;
    private TextView textView_open_excel_file;
    private TextView textView_share_catalog_export_excel_file;

    private String sFileName;
    /**
     * Result of the last finished export; it only matters once isExcelExportFinished is true, and
     * both are saved and restored together.
     */
    private boolean bFinalResult;
    // related to Rotation change
    private boolean isExcelExportFinished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_excel_export);
        progressBar = findViewById(R.id.excel_export_progressbar);
        LinearLayout_main = findViewById(R.id.LinearLayout_main);
        textView_export_in_progress = findViewById(R.id.textView_export_in_progress);
        textView_export_filename = findViewById(R.id.textView_export_filename);
        textView_open_excel_file = findViewById(R.id.textView_open_excel_file);
        textView_share_catalog_export_excel_file = findViewById(R.id.textView_share_catalog_export_excel_file);


        setTitle(R.string.export_excel);
        textView_open_excel_file.setOnClickListener(this);
        textView_share_catalog_export_excel_file.setOnClickListener(this);


        /**
         *
         * Handle Custom Toolbar in activities too
         *
         */
        ActionBar actionBar =  getSupportActionBar();
        if ( actionBar != null ) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE
                    | ActionBar.DISPLAY_SHOW_CUSTOM );

            actionBar.setElevation(2);
        }

        // The caller must supply this extra, since new File on a null path throws
        // NullPointerException here and in the open and share actions.
        sFileName = getIntent().getStringExtra("com.calmenia.mbc.EXCEL_EXPORT_FILE");

        isExcelExportFinished = false;
        if (savedInstanceState != null) {
            isExcelExportFinished = savedInstanceState.getBoolean("isExcelExportFinished");
            bFinalResult = savedInstanceState.getBoolean("bFinalResult");
        }

        // A task that is still running, for example after the activity was recreated, is not
        // restarted; this instance just becomes the observer that will receive onExcelExportDone.
        if (CollectionExcelExport.getInstance().isInProgress()) {
            CollectionExcelExport.getInstance().setObserver(this);
        }
        else {
            // A fresh export starts only when the saved state has no finished export; otherwise
            // the saved result is redrawn without touching the file.
            if (!isExcelExportFinished) {
                // load catalog beans for session needs
                Session._CatalogBeans = CatalogBean.fetchAll();
                CollectionExcelExport.getInstance().startTask(new File(sFileName));
            }
            else
                onExcelExportDone(bFinalResult);
        }

    }


    @Override
    protected void onResume() {
        // Re-registering on every resume makes the task report to the current instance rather than
        // to one destroyed by a configuration change.
        CollectionExcelExport.getInstance().setObserver(this);
        super.onResume();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void onExcelExportDone(boolean bFinalResult) {
        // Recorded so onSaveInstanceState can bring back the finished view after recreation.
        this.bFinalResult = bFinalResult;
        isExcelExportFinished = true;

        progressBar.setVisibility(View.GONE);
        textView_export_in_progress.setVisibility(View.GONE);
        LinearLayout_main.setVisibility(View.VISIBLE);

        // On failure the open and share entries are hidden because there is no file to act on; on
        // success they stay as laid out.
        if (bFinalResult) {
            textView_export_filename.setText(getString(R.string.export_collection_excel_success, sFileName));
        }
        else {
            textView_export_filename.setText(getString(R.string.export_collection_excel_failed));
            textView_open_excel_file.setVisibility(View.GONE);
            textView_share_catalog_export_excel_file.setVisibility(View.GONE);
        }
    }

    public void openExcelFile() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The receiving app can read the content URI only because of this grant; the authority
            // must match the provider declared as the package name plus .provider.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setData(FileProvider.getUriForFile(this, (getPackageName() + ".provider"), new File(sFileName)));
            startActivity(intent);

        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), getString(R.string.export_open_failed), Toast.LENGTH_LONG).show();
        }

    }


    public void ShareExcelFile(View view){


        // Takes the text after the last dot, lowercased, so /x/books.xlsx gives xlsx; with no dot,
        // lastIndexOf returns -1 and the whole path is used. An extension with no MIME mapping
        // falls back to application/octet-stream below.
        String sExt = sFileName.substring(sFileName.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        String sMime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(sExt);
        ShareCompat.IntentBuilder builder = new ShareCompat.IntentBuilder(this).setType(sMime != null ? sMime : "application/octet-stream");
        File file1 = new File(sFileName);
        Uri fileURI = null;
        //Content Provider

        try {
            // If the file does not exist, no stream is attached, but the chooser still opens
            // below.
            if (file1.exists()){

                fileURI = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file1);
                builder.addStream(fileURI);

            }

        } catch (IllegalArgumentException e) {

            e.printStackTrace();

            // File not covered by the provider: copy it to the app's external files dir and share the copy.

            try{
                // The copy goes to the to_remove folder of the app-specific external files dir,
                // which the provider must cover for the second getUriForFile to succeed.
                File output1 = new File(getApplicationContext().getExternalFilesDir("to_remove"), file1.getName());
                Utils.copyFile(file1, Objects.requireNonNull(getApplicationContext().getExternalFilesDir("to_remove")).getAbsolutePath(),file1.getName());

                fileURI = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", output1);
                builder.addStream(fileURI);


            }catch (IOException err){

                // If the copy fails, the user is told and the chooser is not opened.
                err.printStackTrace();
                Toast.makeText(getApplicationContext(), getString(R.string.export_open_failed), Toast.LENGTH_LONG).show();
                return;

            }

        }

        Intent intent2 = builder.getIntent();
        // Grants read access on the attached URI to whichever app the user picks in the chooser.
        intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent2, "Choose Application"));



    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // No items are inflated, so the action bar gets an empty menu.
        return true;
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isExcelExportFinished", isExcelExportFinished);
        outState.putBoolean("bFinalResult", bFinalResult);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.textView_open_excel_file) {
            openExcelFile();
        }
        else if (id == R.id.textView_share_catalog_export_excel_file) {
            ShareExcelFile(v);
        }
    }
}
