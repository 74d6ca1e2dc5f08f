/*
 * Shows which object is being removed while a shared ObjectRemover singleton does the removal, and
 * closes with a result once the remover reports back through onObjectRemoverDone. The activity
 * either attaches to a removal that is already running or starts a new one from the intent extras.
 * It re-registers itself as the observer on each resume, so the remover reports to whichever
 * instance is current.
 */
package com.calmenia.mbc.gui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.calmenia.mbc.R;
import com.calmenia.mbc.task.objectRemover.ObjectRemover;

/**
 * Progress dialog while removing an object.
 */
public class ObjectRemoveActivity extends AppCompatActivity implements ObjectRemover.Observable {
    /**
     * Shows the name held by the remover, filled in by updateProgress.
     */
    private TextView textview_object_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_object_remove);
        Intent intent = getIntent();
        String sObjectName = intent.getStringExtra("com.calmenia.mbc.MESSAGE_OBJECT_NAME");
        String sRootReference = intent.getStringExtra("com.calmenia.mbc.MESSAGE_OBJECT_REFERENCE");
        String sSubLevelReference = intent.getStringExtra("com.calmenia.mbc.MESSAGE_SUBLEVEL_REFERENCE");
        String sCatalogReference = intent.getStringExtra("com.calmenia.mbc.MESSAGE_CATALOG_REFERENCE");
        textview_object_name = findViewById(R.id.textview_object_name);

        // A removal that is already running, for example when the activity is recreated, is not
        // restarted; the intent extras are ignored and the screen attaches to the running task
        // instead.
        if (ObjectRemover.getInstance().isInProgress()) {
            Toast.makeText(getApplicationContext(), R.string.please_wait_until_end_of_remove, Toast.LENGTH_LONG).show();
            ObjectRemover.getInstance().setObserver(this);
            updateProgress();
        }
        else {
            // Starts a removal with the four values from the intent; any of them is null when its
            // extra is absent.
            ObjectRemover.getInstance().startTask(sObjectName, sRootReference, sSubLevelReference, sCatalogReference);
            ObjectRemover.getInstance().setObserver(this);
        }
        setTitle(R.string.please_wait_while_removing);
        // Show the Up button in the action bar.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setElevation(2);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registering here covers a new instance created while the task kept running, so the
        // done callback reaches the visible activity.
        ObjectRemover.getInstance().setObserver(this);
        updateProgress();
    }

    /**
     * Reads the name from the remover rather than from the intent, so the screen shows the object
     * of the task that is actually in progress.
     */
    private void updateProgress() {
        textview_object_name.setText(ObjectRemover.getInstance().getObjectName());
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void onObjectRemoverDone(boolean bResult) {
        // The result code tells the caller whether the object was removed; the returned intent
        // carries no extras.
        if (bResult) {
            // object removed
            String sRemoved = getString(R.string.object_removed, ObjectRemover.getInstance().getObjectName());
            Toast.makeText(getApplicationContext(), sRemoved, Toast.LENGTH_LONG).show();
            Intent resultData = new Intent();
            setResult(Activity.RESULT_OK, resultData);
        } else {
            // object not removed
            String sNotRemoved = getString(R.string.object_not_removed, ObjectRemover.getInstance().getObjectName());
            Toast.makeText(getApplicationContext(), sNotRemoved, Toast.LENGTH_LONG).show();
            Intent resultData = new Intent();
            setResult(Activity.RESULT_CANCELED, resultData);
        }
        // Closes in both cases, so the caller always receives either RESULT_OK or RESULT_CANCELED.
        finish();
    }
}
