/*
 * Runs the automatic update task with four values from the launching intent and closes itself when
 * the task reports, showing a toast chosen by the list type. The task is a singleton that this
 * activity starts only when it is idle, so a recreated activity attaches to the run already in
 * progress instead of starting another one. The observer is cleared in onDestroy.
 */
package com.calmenia.mbc.gui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calmenia.mbc.R;
import com.calmenia.mbc.task.automaticUpdater.AutomaticUpdater;

public class AutomaticUpdateActivity
        extends AppCompatActivity
        implements AutomaticUpdater.Observable {

    /**
     * Kept from the intent so the done callback can choose which toast to show.
     */
    private String sListToUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_automatic_update);

        this.setTitle(R.string.title_automatic_update);

        // Get the Intent that started this activity and extract the string
        String sCatalogRef = getIntent().getStringExtra("com.calmenia.mbc.MESSAGE_CATALOG_REF");
        String sSublevelRef = getIntent().getStringExtra("com.calmenia.mbc.MESSAGE_SUBLEVEL_REF");
        sListToUpdate = getIntent().getStringExtra("com.calmenia.mbc.LIST_TO_UPDATE");
        String type_to_use = getIntent().getStringExtra("com.calmenia.mbc.TYPE_TO_USE");

        // Actionbar
        final androidx.appcompat.app.ActionBar bar = this.getSupportActionBar();
        if (bar != null) {
            bar.setDisplayOptions(androidx.appcompat.app.ActionBar.DISPLAY_HOME_AS_UP | androidx.appcompat.app.ActionBar.DISPLAY_SHOW_TITLE | androidx.appcompat.app.ActionBar.DISPLAY_SHOW_CUSTOM);
            bar.setElevation(2);
        }

        // Starting only when idle stops a configuration change from launching a second run.
        if (!AutomaticUpdater.getInstance().isInProgress()) {
            AutomaticUpdater.getInstance().startTask(sCatalogRef, sSublevelRef, sListToUpdate, type_to_use);
        }
        // Attached whether the task was just started or was already running, so this instance
        // receives the done callback.
        AutomaticUpdater.getInstance().setObserver(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        this.finish();

        return true;
    }

    @Override
    protected void onDestroy() {
        // Detaches before destruction, so the task does not call back into a destroyed activity.
        AutomaticUpdater.getInstance().setObserver(null);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * The list type is checked against TO_BUY and then, separately, against TO_SOLD; a value
     * matching neither shows no toast. The activity closes in every case.
     */
    @Override
    public void onAutomaticUpdaterDone(boolean oIsSuccess) {

        if (oIsSuccess) {
            if (sListToUpdate.equals(Session.ViewMode.TO_BUY.toString())) {
                Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.toast_update_tobuy_done), Toast.LENGTH_LONG);
                toast.show();
            } if (sListToUpdate.equals(Session.ViewMode.TO_SOLD.toString())) {
                Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.toast_update_tosell_done), Toast.LENGTH_LONG);
                toast.show();
            }
        } else {
            if (sListToUpdate.equals(Session.ViewMode.TO_BUY.toString())) {
                Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.toast_update_tobuy_not_done), Toast.LENGTH_LONG);
                toast.show();
            } if (sListToUpdate.equals(Session.ViewMode.TO_SOLD.toString())) {
                Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.toast_update_tosell_not_done), Toast.LENGTH_LONG);
                toast.show();
            }
        }

        // Automatically exit after the end
        this.finish();
    }
}
