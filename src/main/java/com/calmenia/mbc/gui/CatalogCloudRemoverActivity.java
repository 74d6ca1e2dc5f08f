/*
 * Deletes a catalog through the shared CatalogCloudRemover task, passing it the URL extra, and
 * closes as soon as the task reports back. The screen observes the task, re-attaching on create
 * and resume. It saves whether the task finished and with which result, so a recreated screen does
 * not start the removal again.
 */
package com.calmenia.mbc.gui;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.calmenia.mbc.R;
import com.calmenia.mbc.task.catalogCloudRemover.CatalogCloudRemover;

public class CatalogCloudRemoverActivity extends AppCompatActivity implements CatalogCloudRemover.Observable {

    private boolean bFinalResult;
    private boolean isFinished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catalog_cloud_remover);
        setTitle(R.string.please_wait);

        // Configuration de la toolbar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setElevation(2);
        }

        // Est-ce que la tache est finie ?
        isFinished = false;
        // Résultat final
        bFinalResult = false;

        // Recuperer les informations données lors de l'appel
        String sFILENAME = getIntent().getStringExtra("com.calmenia.mbc.URL");

        // After recreation the saved flags decide what happens. A running task is only observed,
        // an unfinished one is started, and a finished one replays the done callback, which closes
        // the screen at once.
        if (savedInstanceState != null) {
            bFinalResult = savedInstanceState.getBoolean("bFinalResult");
            isFinished = savedInstanceState.getBoolean("isFinished");
        }

        // Si un effacement est en cours...
        if (CatalogCloudRemover.getInstance().isInProgress()) {
            CatalogCloudRemover.getInstance().setObserver(this);
        } else {
            if (!isFinished) {
                CatalogCloudRemover.getInstance().startTask(sFILENAME);
                CatalogCloudRemover.getInstance().setObserver(this);
            } else {
                onCatalogCloudRemoverDone(bFinalResult);
            }
        }
    }


    @Override
    protected void onResume() {
        if (CatalogCloudRemover.getInstance().isInProgress()) {   // Si effacement en cours
            CatalogCloudRemover.getInstance().setObserver(this);
        }

        // appeler toujours en dernier
        super.onResume();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Records the result and the finished flag before closing, so onSaveInstanceState keeps them
     * if the screen is recreated meanwhile.
     */
    @Override
    public void onCatalogCloudRemoverDone(boolean bFinalResult) {
        this.bFinalResult = bFinalResult;
        isFinished = true;
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // Sauver tout dans le Bundle
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putBoolean("bFinalResult", bFinalResult);
        savedInstanceState.putBoolean("isFinished", isFinished);
    }
}
