/*
 * Lets the user pick a catalog icon from a grid of the files in Session.iconFiles and returns the
 * tapped position to the calling activity. onCreate fills the adapter once, onResume sets the
 * column count for the current orientation, and the item listener ends the activity with the
 * result.
 */
package com.calmenia.mbc.gui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.calmenia.mbc.R;
import com.calmenia.mbc.gui.adapters.AllIconsAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Select the icon for a catalog.
 */
public class SelectIconActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_icon);
        setTitle(R.string.catalog_icon);
        // Show the Up button in the action bar.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setElevation(2);
        }
        // The adapter list is copied from Session.iconFiles in array order, so a grid position
        // equals the index into that array.
        AllIconsAdapter gridAdapter = new AllIconsAdapter(this);
        GridView gridView = findViewById(R.id.gridview_all_icons);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(listener);
        ArrayList<File> iconAsList = new ArrayList<>();
        Collections.addAll(iconAsList, Session.iconFiles);
        gridAdapter.setItems(iconAsList);
    }

    @Override
    protected void onResume() {
        GridView gridView = findViewById(R.id.gridview_all_icons);
        // Landscape shows 8 columns and any other orientation shows 4; this is set on each resume
        // so the grid matches the orientation in effect.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            gridView.setNumColumns(8);
        } else {
            gridView.setNumColumns(4);
        }
        super.onResume();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * As a field initializer this runs at construction, before onCreate, so the listener already
     * exists when onCreate attaches it to the grid.
     */
    AdapterView.OnItemClickListener listener = (l, v, position, id) -> {
        // Return the index of the selected icon to the caller.
        Intent resultIntent = new Intent();
        // The position is returned unchanged, so tapping the third cell returns 2, the index of
        // that file in Session.iconFiles.
        resultIntent.putExtra("result_selecticonactivity_selected_icon_index", position);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    };

}
