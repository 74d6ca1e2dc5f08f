/*
 * Runs a catalog import from a previously fetched Excel file in two phases on the shared
 * CatalogImportExcel task, while showing the catalog name, its size and the free space in the
 * picture folder. onCreate starts a CHECK_EXCEL_FILE task. onCatalogImportExcelDone is called back
 * through the observer, which the screen re-registers on create and resume. It then either reports
 * the check error or sets isCheckDone and moves on to startImportExcel. That method may ask
 * whether to replace an existing catalog or create a new one before startImportTask launches the
 * import itself. Cancel, errors and completion remove the matching temporary .xls and .zip files
 * and close the screen.
 */
package com.calmenia.mbc.gui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.calmenia.mbc.R;
import com.calmenia.mbc.task.catalogImportExcel.CatalogImportExcel;
import com.calmenia.mbc.task.catalogLoader.CatalogLoader;
import com.calmenia.mbc.utils.AvailableSpaceHandler;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Objects;

public class CatalogCloudDownloaderActivity extends AppCompatActivity implements CatalogImportExcel.Observable {

    /**
     * Taken from the MESSAGE extra. It is both the file handed to the task and the base name of
     * the temporary .xls and .zip files deleted by removeTemporaryFiles.
     */
    private String sSelectedFilename;

    private String sCatalogName;
    private String sCatalogSize;
    /**
     * False while the check phase runs and set true only once the check passed. From then on the
     * next task callback is read as the import result, and onDestroy no longer cancels the task.
     */
    private boolean isCheckDone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catalog_cloud_downloader);
        setTitle(R.string.downloading_text);

        // Configuration de la toolbar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setElevation(2);
        }

        final TextView catalog_name = findViewById(R.id.tv_catalog_name);

        final TextView mTvAvailableSpace = findViewById(R.id.tv_available_disk_space);
        sSelectedFilename = getIntent().getStringExtra("com.calmenia.mbc.MESSAGE");
        isCheckDone = false;

        // Calculate space available on folder.
        double dMgAvailable = AvailableSpaceHandler.getAvailableSpaceInGB(Session.getCurrentPictureFolder());
        // Shows the free space in gigabytes with at most two decimals, so 0.8 reads as 0.8 and
        // 2.456 as 2.46. The colour is red below 0.75, dark orange from 0.75 up to below 1.0, and
        // dark green from 1.0.
        DecimalFormat gigaByteFormat = new DecimalFormat("#.##");
        String formattedText = gigaByteFormat.format(dMgAvailable);
        String sAvailableDiskSpace = getString(R.string.available_disk_space, formattedText);
        mTvAvailableSpace.setText(sAvailableDiskSpace);
        if (dMgAvailable < 0.75) mTvAvailableSpace.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color. color_red));
        else if (dMgAvailable < 1.0) mTvAvailableSpace.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color. color_dark_orange));
        else mTvAvailableSpace.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color. color_darkgreen));

        // isCheckDone stays false at this point. Whether the check already passed is taken from
        // the running task below.
        if (savedInstanceState != null) {
            sSelectedFilename = savedInstanceState.getString("sSelectedFilename");
            sCatalogName = savedInstanceState.getString("sCatalogName");
            sCatalogSize = savedInstanceState.getString("sCatalogSize");
            isCheckDone = false;
        }

        // Si un téléchargement est en cours...
        if (CatalogLoader.getInstance().isInProgress()) {
            Toast.makeText(getApplicationContext(), R.string.please_wait_until_end_of_download, Toast.LENGTH_LONG).show();
            finish();
        }

        // Si un import excel est en cours...
        if (CatalogImportExcel.getInstance().isInProgress()) {
            Toast.makeText(getApplicationContext(), R.string.please_wait_until_end_of_download, Toast.LENGTH_LONG).show();
            CatalogImportExcel.getInstance().setObserver(this);

            sCatalogName = CatalogImportExcel.getInstance().getInitialCatalogName();
            sCatalogSize = CatalogImportExcel.getInstance().getInitialCatalogSize();
            isCheckDone = CatalogImportExcel.getInstance().getIsCheckDone();
        } else if (!isCheckDone) {
            sCatalogName = getIntent().getStringExtra("com.calmenia.mbc.MESSAGE_PACKAGE_NAME");
            sCatalogSize = getIntent().getStringExtra("com.calmenia.mbc.MESSAGE_PACKAGE_SIZE");
            isCheckDone = false;
            CatalogImportExcel.getInstance().startTask(new File(sSelectedFilename), "CHECK_EXCEL_FILE", sCatalogName, sCatalogSize, isCheckDone);
            CatalogImportExcel.getInstance().setObserver(this);
        }

        // The size string is shown as received, followed by Mo. For example, name Coins and size
        // 120 give Coins on one line and (120Mo) below it.
        catalog_name.setText(sCatalogName + "\n(" + sCatalogSize + "Mo)");

        // Eviter la mise en veille de l'écran
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onResume() {
        // Re-attaching lets a screen that comes back to the front still receive the task's
        // completion callback.
        if (CatalogImportExcel.getInstance().isInProgress()) {   // Si import excel en cours
            CatalogImportExcel.getInstance().setObserver(this);
        }

        // appeler toujours en dernier
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.cancel_actions, menu);
        // appeler toujours en dernier
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Cancel stops whichever phase is running, then deletes the temporary files whether or not
        // a task was active.
        if (item.getItemId() == R.id.menu_cancel_id) {
            if (CatalogImportExcel.getInstance().isInProgress()) {
                CatalogImportExcel.getInstance().cancelTask();
            }
            removeTemporaryFiles();
            finish();
            return true;
        } else {
            // appeler toujours en dernier
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        // Only the check phase is cancelled when the screen goes away, and not when it is only
        // recreated, since the new screen takes the check over. Once isCheckDone is true the
        // import task keeps running without an observer, and the temporary files stay for it.
        if  ( (!isChangingConfigurations()) && (!isCheckDone) && (CatalogImportExcel.getInstance().isInProgress()) ) {
            CatalogImportExcel.getInstance().cancelTask();
            removeTemporaryFiles();
        }
        // appeler toujours en dernier
        super.onDestroy();
    }

    @Override
    public void onCatalogImportExcelDone(boolean bFinalResult) {
        // Si annulation en cours on s'arrête proprement
        if (!bFinalResult) {
            // A false result always ends the screen. When an error message is present, it is shown
            // once and cleared so the next run does not report it again, and only in that case are
            // the temporary files deleted.
            if (Session.sErrorFoundDuringImportCatalogFromExcel.length() > 0) {
                Toast.makeText(getApplicationContext(), Session.sErrorFoundDuringImportCatalogFromExcel, Toast.LENGTH_LONG).show();
                Session.sErrorFoundDuringImportCatalogFromExcel = "";
                removeTemporaryFiles();
            }
            finish();
            return;
        }

        // A successful callback is read by phase. During the check, an error message means the
        // file was rejected and the screen closes after cleanup; otherwise the phase flag flips
        // and the import is prepared.
        if (!isCheckDone) {
            // C'est une tache de vérification
            if (Session.sErrorFoundDuringImportCatalogFromExcel.length() > 0) {
                Toast.makeText(getApplicationContext(), Session.sErrorFoundDuringImportCatalogFromExcel, Toast.LENGTH_LONG).show();
                Session.sErrorFoundDuringImportCatalogFromExcel = "";
                removeTemporaryFiles();
                finish();
            } else {
                isCheckDone = true;
                startImportExcel();
            }
        } else {
            // C'est une tache d'import
            if (Session.sErrorFoundDuringImportCatalogFromExcel.length() > 0) {
                // In the import phase the error text, if any, replaces the success toast. Either
                // way the message is cleared and the files are removed before closing.
                Toast.makeText(getApplicationContext(), Session.sErrorFoundDuringImportCatalogFromExcel, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.import_catalog_as_excel_done), Toast.LENGTH_LONG).show();
            }
            Session.sErrorFoundDuringImportCatalogFromExcel = "";
            removeTemporaryFiles();
            finish();
        }
    }

    /**
     * Deletes <external files dir>/<name>.xls and <name>.zip, so a name cat1 gives cat1.xls and
     * cat1.zip in that directory. An empty name skips both, a missing file is ignored and a failed
     * delete is only logged. requireNonNull throws when the external files directory is
     * unavailable.
     */
    private void removeTemporaryFiles() {
        // Effacer les fichiers temporaires
        if (sSelectedFilename.length()>0) {
            File fileToDelete_excel = new File(Objects.requireNonNull(Session.getAppContext().getExternalFilesDir("")).getAbsolutePath() + "/" + sSelectedFilename + ".xls");
            if ( (fileToDelete_excel.exists()) && (!fileToDelete_excel.delete()) ) {
                Log.v("MBC", "CatalogCloudDownloaderActivity:removeTemporaryFiles / Cannot delete " + fileToDelete_excel.getAbsolutePath());
            }
            File fileToDelete_zip = new File(Objects.requireNonNull(Session.getAppContext().getExternalFilesDir("")).getAbsolutePath() + "/" + sSelectedFilename + ".zip");
            if ( (fileToDelete_zip.exists()) && (!fileToDelete_zip.delete()) ) {
                Log.v("MBC", "CatalogCloudDownloaderActivity:removeTemporaryFiles / Cannot delete " + fileToDelete_zip.getAbsolutePath());
            }
        }
    }

    /**
     * Called once the check passed. A non-empty existing-reference string carries the catalog
     * reference as its second #####-separated part, so A#####REF12 yields REF12. It needs at least
     * one separator, or words[1] throws.
     */
    private void startImportExcel() {
        // Est-ce que la référence du catalogue existe déjà ?
        if (Session.sExistingCatalogReferenceFoundDuringImportCatalogFromExcel.length()>0) {
            String[] words = Session.sExistingCatalogReferenceFoundDuringImportCatalogFromExcel.split("#####");
            String theExistingCatalogReference = words[1];

            // On demande si on remplace le catalogue, si c'est un nouveau catalogue
            // ou si on annule.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(R.drawable.ic_launcher);
            builder.setTitle(getString(R.string.app_name));
            builder.setMessage(getString(R.string.error_import_excel_05, theExistingCatalogReference));
            // Replace runs an IMPORT_UPDATE and Create runs an IMPORT_CREATE. Cancel or dismissing
            // the dialog deletes the temporary files and closes the screen without importing.
            builder.setPositiveButton(R.string.replace_it, (dialog, id) -> {
                startImportTask("IMPORT_UPDATE");
                dialog.dismiss();
            });
            builder.setNegativeButton(R.string.create, (dialog, id) -> startImportTask("IMPORT_CREATE"));
            builder.setNeutralButton(R.string.cancel, (dialog, id) -> {
                dialog.dismiss();   // Fermer la boite de dialogue
                // Supprimer les fichiers temporaires
                removeTemporaryFiles();
                finish();            // Fermer l'activité
            });
            builder.setOnCancelListener(dialog -> {
                // Supprimer les fichiers temporaires
                removeTemporaryFiles();
                finish();            // Fermer l'activité
            });
            AlertDialog alert1 = builder.create();
            alert1.show();
        } else {
            // With no matching reference, the import goes straight ahead as a new catalog.
            startImportTask("IMPORT_CREATE");
        }
    }

    /**
     * Starts the task with isCheckDone already true, so the next callback is handled as the import
     * result. The observer is set after the start call, as in onCreate.
     */
    private void startImportTask(String sOPTION) {
        CatalogImportExcel.getInstance().startTask(new File(sSelectedFilename), sOPTION, sCatalogName, sCatalogSize, isCheckDone);
        CatalogImportExcel.getInstance().setObserver(this);
    }

    /**
     * Keeps the file name and catalog labels across recreation, so the reattached screen shows the
     * same catalog.
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // Sauver tout dans le Bundle
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString("sSelectedFilename", sSelectedFilename);
        savedInstanceState.putBoolean("isCheckDone", isCheckDone);
        savedInstanceState.putString("sCatalogName", sCatalogName);
        savedInstanceState.putString("sCatalogSize", sCatalogSize);
    }
}
