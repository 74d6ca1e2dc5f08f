/*
 * Lets the user pick a file and hands its local path to the
 * CatalogImportCollectionAndPersoPictures singleton task for the catalog named in the Intent.
 * onCreate registers a result launcher and, unless a file was already chosen or the task is
 * running, opens a GET_CONTENT picker. The returned Uri goes to PickiT, whose completion callback
 * shows the progress views, starts the task and registers this activity as observer. When the task
 * reports done, a success or failure toast is shown and the activity finishes. The selection flag
 * is saved across recreation so the picker is not reopened after a rotation.
 */
package com.calmenia.mbc.gui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.hbisoft.pickit.PickiT;
import com.hbisoft.pickit.PickiTCallbacks;
import com.calmenia.mbc.R;
import com.calmenia.mbc.task.catalogImportCollectionAndPersoPictures.CatalogImportCollectionAndPersoPictures;

import java.util.ArrayList;

public class CatalogImportCollectionAndPersoPicturesActivity extends AppCompatActivity
        implements PickiTCallbacks, CatalogImportCollectionAndPersoPictures.Observable {

    /**
     * The reference and name come from the Intent and are passed unchanged to startTask.
     */
    private String sCatalogReference;
    private String sCatalogName;
    private PickiT pickiT;
    private TextView tv_title_import_perso_pictures;
    private ProgressBar progressbar_import_perso_pictures;

    /**
     * Set once PickiT returns a path. It is saved and restored so a recreated activity does not
     * launch the picker again.
     */
    private boolean isZipPersoPicturesFileSelectionDone;
    private boolean isCatalogImportPersoPicturesFinished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catalog_import_collection_and_perso_pictures);

        tv_title_import_perso_pictures = findViewById(R.id.tv_title_import_perso_pictures);
        progressbar_import_perso_pictures = findViewById(R.id.progressbar_import_perso_pictures);

        sCatalogReference= getIntent().getStringExtra("com.calmenia.mbc.MESSAGE_NOTE_CATALOG_REFERENCE");
        sCatalogName= getIntent().getStringExtra("com.calmenia.mbc.MESSAGE_CATALOG_NAME");

        // PickiT receives this activity for all three constructor arguments, including as the
        // receiver of its callbacks below.
        pickiT = new PickiT(this, this, this);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE
                    | ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setElevation(2);
        }

        isZipPersoPicturesFileSelectionDone = false;
        isCatalogImportPersoPicturesFinished = false;

        if (savedInstanceState != null) {
            isZipPersoPicturesFileSelectionDone = savedInstanceState.getBoolean("isZipPersoPicturesFileSelectionDone");
            isCatalogImportPersoPicturesFinished = savedInstanceState.getBoolean("isCatalogImportPersoPicturesFinished");
        }

        // Re-attaches to an import still running from an earlier instance so its completion
        // reaches this one.
        if (CatalogImportCollectionAndPersoPictures.getInstance().isInProgress()) {
            CatalogImportCollectionAndPersoPictures.getInstance().setObserver(this);
        }

        // The launcher is registered in onCreate, as registerForActivityResult must be called
        // before the activity is started. Only a RESULT_OK result carrying data hands its Uri to
        // PickiT, which resolves it to a path and reports through PickiTonCompleteListener. A
        // cancelled picker leaves the screen idle.
        ActivityResultLauncher<Intent> someActivityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // There are no request codes
                    Intent data = result.getData();
                    if (data != null) {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            pickiT.getPath(data.getData(), Build.VERSION.SDK_INT);
                        }
                    }
                });

        // After a rotation with a file already chosen, the flag is true and the picker is skipped.
        if (!isZipPersoPicturesFileSelectionDone && !CatalogImportCollectionAndPersoPictures.getInstance().isInProgress() ) {
            String[] mimetypes = {"application/*"};
            Intent intent = new Intent();
            intent.setType("*/*").putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            someActivityResultLauncher.launch(intent);
        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Removes any temporary copy PickiT may have made of the picked file before closing.
        pickiT.deleteTemporaryFile(this);
        finish();
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isZipPersoPicturesFileSelectionDone", isZipPersoPicturesFileSelectionDone);
        outState.putBoolean("isCatalogImportPersoPicturesFinished", isCatalogImportPersoPicturesFinished);
    }

    /**
     * Start and progress notifications are not shown; the progress bar appears only once the path
     * is resolved.
     */
    @Override
    public void PickiTonStartListener() {
    }

    @Override
    public void PickiTonProgressUpdate(int progress) {
    }

    @Override
    public void PickiTonCompleteListener(String path, boolean wasDriveFile, boolean wasUnknownProvider, boolean wasSuccessful, String Reason) {
        if (wasSuccessful) {
            // Activate the progress bar
            progressbar_import_perso_pictures.setVisibility(View.VISIBLE);
            tv_title_import_perso_pictures.setVisibility(View.VISIBLE);
            // The flag is set before the task starts, so a recreation during the import neither
            // reopens the picker nor starts the task again.
            isZipPersoPicturesFileSelectionDone = true;
            // run the Task
            CatalogImportCollectionAndPersoPictures.getInstance().startTask(sCatalogReference, sCatalogName, path);
            CatalogImportCollectionAndPersoPictures.getInstance().setObserver(this);
        } else {
            // On failure only a toast is shown and the activity stays open without reopening the
            // picker.
            String message= getApplicationContext().
                    getString(R.string.error_file_selection);
            Toast.makeText(getApplicationContext(),
                    message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void PickiTonMultipleCompleteListener(ArrayList<String> paths, boolean wasSuccessful, String Reason) {
    }

    @Override
    public void PickiTonUriReturned() {
    }

    @Override
    public void onCatalogImportCollectionAndPersoPicturesDone(boolean bSuccess) {
        if (bSuccess) {
            String message= getApplicationContext().getString(R.string.import_perso_pictures_done);
            Toast.makeText(getApplicationContext(),
                    message, Toast.LENGTH_LONG).show();
        } else {
            String message= getApplicationContext().getString(R.string.import_perso_pictures_failed);
            Toast.makeText(getApplicationContext(),
                    message, Toast.LENGTH_LONG).show();
        }
        // Both outcomes close the activity after the toast. The toast uses the application
        // context, so it stays visible after finish.
        finish();
    }
}
