/*
 * Downloads and installs one catalog package through the shared CatalogLoader task, with the
 * package details passed as intent extras, and shows its stage and progress while it runs.
 * onCreate refuses to start while an Excel import runs and re-attaches to a download already under
 * way. Otherwise it starts one, unless the package is already installed. The loader calls back
 * with progress, completion or failure, and each end result shows a toast and closes the screen.
 * Failures and confirmed cancels also clear leftover files through Utils.deleteOldFilesOnSDCard.
 */
package com.calmenia.mbc.gui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.calmenia.mbc.R;
import com.calmenia.mbc.task.catalogImportExcel.CatalogImportExcel;
import com.calmenia.mbc.task.catalogLoader.CatalogLoader;
import com.calmenia.mbc.task.catalogLoader.CatalogLoader.TaskStatus;
import com.calmenia.mbc.utils.AvailableSpaceHandler;
import com.calmenia.mbc.utils.Utils;

import java.text.DecimalFormat;

public class CatalogDownloadActivity extends AppCompatActivity implements CatalogLoader.Observable {

    /**
     * These widgets sit inside the catalog_progressbar_layout container and are filled by
     * updateProgress and onCatalogLoaderProgress.
     */
    private ProgressBar progressBarDownload;
    private TextView progressTextView;
    private TextView progressTitleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catalog_download);
        setTitle(R.string.downloading_text);

        // Configuration de la toolbar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setElevation(2);
        }

        // Recuperer les informations données lors de l'appel
        String sCategoryLongname = getIntent().getStringExtra("com.calmenia.mbc.MESSAGE");
        String sPackageIndice = getIntent().getStringExtra("com.calmenia.mbc.MESSAGE_PACKAGE_VERSION");
        String sPackageReference = getIntent().getStringExtra("com.calmenia.mbc.MESSAGE_PACKAGE_REFERENCE");
        String sPackageName = getIntent().getStringExtra("com.calmenia.mbc.MESSAGE_PACKAGE_NAME");
        String sNbObject = getIntent().getStringExtra("com.calmenia.mbc.MESSAGE_NB_OBJECT");
        String sNbPicture = getIntent().getStringExtra("com.calmenia.mbc.MESSAGE_NB_PICTURE");
        String sPackageSize = getIntent().getStringExtra("com.calmenia.mbc.MESSAGE_PACKAGE_SIZE");

        // Trouve la progress bar
        LinearLayout progressbar_layout = findViewById(R.id.catalog_progressbar_layout);
        progressTextView = progressbar_layout.findViewById(R.id.text5);
        progressTitleView = progressbar_layout.findViewById(R.id.text6);
        progressBarDownload = progressbar_layout.findViewById(R.id.progressBarDownload);
        TextView mTvAvailableSpace = progressbar_layout.findViewById(R.id.tv_title_available_disk_space);

        // Si déjà importer, on avertit via un Toast...
        boolean alreadyImported = Session.isPackageReferenceAlreadyDownloaded(sPackageReference, sPackageIndice, sCategoryLongname);
        if (alreadyImported) {
            Toast.makeText(getApplicationContext(), R.string.you_already_installed_this_catalog, Toast.LENGTH_LONG).show();
        }

        // Calculate space available on folder.
        double dMgAvailable = AvailableSpaceHandler.getAvailableSpaceInGB(Session.getCurrentPictureFolder());
        DecimalFormat gigaByteFormat = new DecimalFormat("#.##");
        String formattedText = gigaByteFormat.format(dMgAvailable);
        String sAvailableDiskSpace = getString(R.string.available_disk_space, formattedText);
        mTvAvailableSpace.setText(sAvailableDiskSpace);
        if (dMgAvailable < 0.75) mTvAvailableSpace.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color. color_red));
        else if (dMgAvailable < 1.0) mTvAvailableSpace.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color. color_dark_orange));
        else mTvAvailableSpace.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color. color_darkgreen));

        // Si un import excel est en cours...
        if (CatalogImportExcel.getInstance().isInProgress()) {
            Toast.makeText(getApplicationContext(), R.string.please_wait_until_end_of_download, Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // Si un téléchargement est en cours...
        if (CatalogLoader.getInstance().isInProgress()) {
            Toast.makeText(getApplicationContext(), R.string.please_wait_until_end_of_download, Toast.LENGTH_LONG).show();
            CatalogLoader.getInstance().setObserver(this);
            TaskStatus status = CatalogLoader.getInstance().getStatus();
            updateProgress(status);
        } else {
            // On démarre le chargement si ce n'a pas déjà été fait.
            if (!alreadyImported) {
                CatalogLoader.getInstance().startTask(sCategoryLongname, sPackageIndice, sPackageReference, sPackageName, sNbObject, sNbPicture, sPackageSize);
                CatalogLoader.getInstance().setObserver(this);
            } else {
                finish();
            }
        }

        // Eviter la mise en veille de l'écran
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Runs after super.onResume and re-attaches unconditionally, so a screen returning to the
     * front shows the current stage and gets the remaining callbacks.
     */
    @Override
    protected void onResume() {
        // Toujours en 1er !
        super.onResume();

        CatalogLoader.getInstance().setObserver(this);
        TaskStatus status = CatalogLoader.getInstance().getStatus();
        updateProgress(status);
    }

    /**
     * The title shows the package name and its size divided by 1000 with integer division, so a
     * size string 45678 gives 45 Mo. The size must parse as an int, or Integer.parseInt throws.
     * The status text changes only for the three listed stages; any other status keeps the
     * previous text.
     */
    private void updateProgress(TaskStatus status) {
        int iPackageSize = Integer.parseInt(CatalogLoader.getInstance().getCatalogPackageSize()) / 1000;
        String sText5 = CatalogLoader.getInstance().getCatalogPackageName() + "\n(" + iPackageSize + " Mo)";
        progressTitleView.setText(sText5);

        if (status == TaskStatus.DOWNLOADING) {
            progressTextView.setText(R.string.downloading);
        } else if (status == TaskStatus.UNZIPPING) {
            progressTextView.setText(R.string.unzipping);
        } else if (status == TaskStatus.UPDATING_DATABASE) {
            progressTextView.setText(R.string.updating_database);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.catalog_download_actions, menu);

        // Toujours en dernier !
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Cancel asks for confirmation first. Only Yes cancels the loader, clears old files and
        // closes; No just dismisses the dialog and the download goes on.
        if (item.getItemId() == R.id.menu_cancel_id) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(R.drawable.ic_launcher);
            builder.setTitle(getString(R.string.app_name));
            builder.setMessage(getString(R.string.confirm_stop_download));
            builder.setPositiveButton(R.string.yes, (dialog, id) -> {
                dialog.dismiss();
                CatalogLoader.getInstance().cancelTask();
                Utils.deleteOldFilesOnSDCard();
                Toast.makeText(getApplicationContext(), R.string.cancel_downloading, Toast.LENGTH_LONG).show();
                finish();
            });
            builder.setNegativeButton(R.string.no, (dialog, id) -> dialog.dismiss());
            AlertDialog alert1 = builder.create();
            alert1.show();
            return true;
        } else {
            // appeler toujours en dernier
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onCatalogLoaderStarted() {
        // Rien à faire
    }

    /**
     * Success names the installed package. Failure names it as not installed and clears leftover
     * files. Both paths close the screen.
     */
    @Override
    public void onCatalogLoaderDone(boolean success) {
        if (success) {
            String sInfo = getString(R.string.catalog_installed, CatalogLoader.getInstance().getCatalogPackageName());
            Toast.makeText(getApplicationContext(), sInfo, Toast.LENGTH_LONG).show();
        } else {
            String sInfo = getString(R.string.catalog_not_installed, CatalogLoader.getInstance().getCatalogPackageName());
            Toast.makeText(getApplicationContext(), sInfo, Toast.LENGTH_LONG).show();
            Utils.deleteOldFilesOnSDCard();
        }

        // Fermer l'activité
        finish();
    }

    @Override
    public void onCatalogLoaderFailed() {
        String sInfo = getString(R.string.catalog_not_installed, CatalogLoader.getInstance().getCatalogPackageName());
        Toast.makeText(getApplicationContext(), sInfo, Toast.LENGTH_LONG).show();
        Utils.deleteOldFilesOnSDCard();

        // Fermer l'activité
        finish();
    }

    @Override
    public void onCatalogLoaderProgress(TaskStatus status, int progress) {
        updateProgress(status);
        if (progress > 0) {
            progressBarDownload.setProgress(progress);
        }
    }
}
