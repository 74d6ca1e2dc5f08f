/*
 * Exports the collection of one catalog to an Excel file and shares it as a zip. onCreate loads
 * all catalog entries into Session._CatalogBeans, then starts the shared CatalogExportExcel task
 * for the catalog reference and an .xls path in the app's external files directory. It skips that
 * when an export is running or already finished. On success, onCatalogExportExcelDone zips the
 * file next to it and shareZipFile offers it to other apps through a chooser. Failure shows a
 * toast, and both outcomes close the screen.
 */
package com.calmenia.mbc.gui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;

import com.calmenia.mbc.R;
import com.calmenia.mbc.data.CatalogBean;
import com.calmenia.mbc.task.catalogExportExcel.CatalogExportExcel;
import com.calmenia.mbc.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

public class CatalogExportCollectionAndPersoPicturesActivity extends AppCompatActivity implements CatalogExportExcel.Observable {

    /**
     * Saved across recreation, so a finished export is not started a second time.
     */
    private boolean isCatalogExportExcelFinished;

    private String sCatalogReference;
    private String sCatalogName;
    private String sExcelFileName;
    private String sZipPersoPicturesFileName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catalog_export_collection_and_perso_pictures);

        // Configuration de la toolbar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setElevation(2);
        }

        sCatalogReference = getIntent().getStringExtra("com.calmenia.mbc.MESSAGE_NOTE_CATALOG_REFERENCE");
        sCatalogName = getIntent().getStringExtra("com.calmenia.mbc.MESSAGE_CATALOG_NAME");
        sExcelFileName = sCatalogName;
        sExcelFileName = Utils.replaceBadCharacters(sExcelFileName);
        // The Excel path uses the catalog name after Utils.replaceBadCharacters. The initial zip
        // path below uses the raw name plus the reference in parentheses, and is replaced once the
        // export succeeds.
        sExcelFileName = Objects.requireNonNull(Session.getAppContext().getExternalFilesDir("")).getAbsolutePath() + "/" + sExcelFileName + ".xls";

        sZipPersoPicturesFileName = Objects.requireNonNull(Session.getAppContext().getExternalFilesDir("")).getAbsolutePath() + "/" + sCatalogName + " (" + sCatalogReference + ")" + ".zip";

        isCatalogExportExcelFinished = false;
        if (savedInstanceState != null) {
            isCatalogExportExcelFinished = savedInstanceState.getBoolean("isCatalogExportExcelFinished");
        }

        // Si un export est en cours...
        if (CatalogExportExcel.getInstance().isInProgress()) {
            CatalogExportExcel.getInstance().setObserver(this);
        }

        // Creer le fichier excel
        if (!isCatalogExportExcelFinished && !CatalogExportExcel.getInstance().isInProgress()) {
            // Chercher les objets de la collection
            Session._CatalogBeans = CatalogBean.fetchAll();

            CatalogExportExcel.getInstance().startTask(sCatalogReference, new File(sExcelFileName));
            CatalogExportExcel.getInstance().setObserver(this);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // Sauver tout dans le Bundle
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putBoolean("isCatalogExportExcelFinished", isCatalogExportExcelFinished);
    }

    /**
     * Shares through a FileProvider URI whose authority is the package name plus .provider. If the
     * file does not exist, no stream is attached and the chooser still opens. If getUriForFile
     * throws IllegalArgumentException, the file is copied into the to_remove external files
     * subfolder and that copy is shared instead.
     */
    public void shareZipFile() {
        ShareCompat.IntentBuilder builder = new ShareCompat.IntentBuilder(this).setType("application/zip");
        File mF = new File(sZipPersoPicturesFileName);
        try {
            if (mF.exists()) {
                builder.addStream(FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", mF));
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            try {
                File secondFile = new File(getApplicationContext().getExternalFilesDir("to_remove"),mF.getName());
               Utils.copyFile(mF,Objects.requireNonNull(getApplicationContext().getExternalFilesDir("to_remove")).getAbsolutePath(),mF.getName());
                builder.addStream(FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider",secondFile));

            } catch (IOException ex) {
                ex.printStackTrace();
            }


        }
        builder.setSubject(sCatalogName + " (" + sCatalogReference + ")");
        Intent intent = builder.getIntent();
        // Lets the app picked in the chooser read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "Choose Application"));
    }

    @Override
    public void onCatalogExportExcelDone(boolean success) {
        isCatalogExportExcelFinished = true;
        if (success) {
            // String.replace swaps every xls in the full path, so /files/Coins.xls becomes
            // /files/Coins.zip. The zip holds only the Excel file and then becomes the file that
            // is shared.
            String sZipFileName = sExcelFileName.replace("xls","zip");
            File[] fAttachments = new File[1];
            fAttachments[0] = new File(sExcelFileName);
            Utils.addFilesToZip(new File(sZipFileName), fAttachments);
            sZipPersoPicturesFileName = sZipFileName;

            shareZipFile();
            finish();
        } else {
            Toast.makeText(getApplicationContext(), R.string.import_perso_pictures_failed, Toast.LENGTH_LONG).show();
            finish();
        }
    }
}
