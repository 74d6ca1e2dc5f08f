package com.calmenia.mbc.gui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.calmenia.mbc.R;

/**
 * Started after a change (notes removed, zoom changed, counts reset): it closes at once, so the
 * screen under it goes through onResume and refreshes.
 */
public class WaitingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waiting);
        finish();
    }
}
