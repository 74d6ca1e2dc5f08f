package com.calmenia.mbc.gui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.calmenia.mbc.R;
import com.calmenia.mbc.data.CatalogBean;
import com.calmenia.mbc.task.pdfExport.PdfExport;

import java.io.File;

/**
 * Provide feedback to the user.
 */
public class PdfExportActivity extends AppCompatActivity implements PdfExport.Observable {
    private ProgressBar pdf_export_progressbar;
    private LinearLayout LinearLayout_main;
    private TextView textView_export_in_progress;
    private TextView textView_export_filename;
    /** Remember whether the PDF export has already finished. */
    private boolean isPdfExportFinished;
    /**
     * Remember the result from the export task.
     * Only relevant if isPdfExportFinished=true.
     * If true, then the export succeeded, else it failed.
     */
    private boolean bFinalResult;
    /** Location where to save the exported file. */
    private String sPdfFileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_export);
        pdf_export_progressbar = findViewById(R.id.pdf_export_progressbar);
        LinearLayout_main = findViewById(R.id.LinearLayout_main);
        textView_export_in_progress = findViewById(R.id.textView_export_in_progress);
        textView_export_filename = findViewById(R.id.textView_export_filename);
        // Show the Up button in the action bar.
        setTitle(R.string.export_pdf);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setElevation(2);
        }

        // Obtain the name where to save the PDF.
        Intent intent = getIntent();
        sPdfFileName = intent.getStringExtra("com.calmenia.mbc.PDF_EXPORT_FILE");
        String sCatalogReference = intent.getStringExtra("com.calmenia.mbc.MESSAGE_CATALOG_REF");
        // Restoring these flags keeps a recreated screen from starting a second export after the
        // first has ended.
        isPdfExportFinished = false;

        if (savedInstanceState != null) {
            isPdfExportFinished = savedInstanceState.getBoolean("isPdfExportFinished");
            bFinalResult = savedInstanceState.getBoolean("bFinalResult");
        }

        // There are three cases. If an export is running, reattach. If it finished before
        // recreation, replay the saved result. Otherwise reload the catalogs and start a new one.
        if (PdfExport.getInstance().isInProgress()) {
            // export is already running
            PdfExport.getInstance().setObserver(this);
        } else {
            if (!this.isPdfExportFinished) {
                // (re-) load the catalogs
                Session._CatalogBeans = CatalogBean.fetchAll();
                // start a new export
                PdfExport.getInstance().startTask(sCatalogReference, new File(sPdfFileName));
            } else {
                // export is already done
                onPdfExportDone(bFinalResult);
            }
        }
    }

    @Override
    protected void onResume() {
        // The export is a singleton that may finish while no screen is attached, so reattach on
        // every resume.
        PdfExport.getInstance().setObserver(this);
        super.onResume();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Remember whether the export has finished and its result, e.g. across a screen rotation.
        outState.putBoolean("isPdfExportFinished", this.isPdfExportFinished);
        outState.putBoolean("bFinalResult", this.bFinalResult);
    }

    /**
     * Store the result first so that onSaveInstanceState keeps it if the screen is recreated after
     * this call. On success the viewer is opened and this screen closes. If no viewer exists, the
     * screen stays open and shows the file path instead.
     */
    @Override
    public void onPdfExportDone(boolean bFinalResult) {
        this.bFinalResult = bFinalResult;
        this.isPdfExportFinished = true;
        if (bFinalResult) {
            // start PDF viewer
            File pdfFileObj = new File(this.sPdfFileName);
            String PDF_MIME_TYPE = "application/pdf";
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Share the file through the FileProvider instead of a file:// Uri.
                intent.setDataAndType(FileProvider.getUriForFile(this,
                                getPackageName() + ".provider",
                                pdfFileObj),
                        PDF_MIME_TYPE);
                // setFlags replaces all flags, so the read grant must be added after it; without
                // the grant the viewer cannot open the content Uri.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
                finish();
            } catch (ActivityNotFoundException e) {
                // PDF viewer not installed
                String sNoPdfViewerFound = getString(R.string.export_open_failed);
                Toast.makeText(getApplicationContext(), sNoPdfViewerFound, Toast.LENGTH_LONG).show();
                // return name of PDF file
                String sResult = getString(R.string.export_pdf_success, this.sPdfFileName);
                LinearLayout_main.setVisibility(View.VISIBLE);
                pdf_export_progressbar.setVisibility(View.GONE);
                textView_export_in_progress.setVisibility(View.GONE);
                textView_export_filename.setText(sResult);
            }
        } else {
            // On failure, hide the progress views and show the failure text in place.
            LinearLayout_main.setVisibility(View.VISIBLE);
            pdf_export_progressbar.setVisibility(View.GONE);
            textView_export_in_progress.setVisibility(View.GONE);
            String sResult = getString(R.string.export_pdf_failed);
            textView_export_filename.setText(sResult);
        }
    }
}
