/*
 * Displays a web page in a WebView. onCreate reads the URL and title extras from the starting
 * intent, sets the title when one is given, turns on the Up button and loads the URL when present.
 * onSupportNavigateUp closes the screen.
 */
package com.calmenia.mbc.gui;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.calmenia.mbc.R;

/**
 * Shows the help page whose URL the caller passes.
 */
public class HelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        Intent intent = getIntent();
        // Either extra may be missing: without a URL the WebView stays blank, and without a title
        // the activity keeps its default label.
        String sUrl = intent.getStringExtra("com.calmenia.mbc.MESSAGE_URL_WEBSITE");
        String sTitle = intent.getStringExtra("com.calmenia.mbc.MESSAGE_TITLE_WEBSITE");
        if (sTitle != null) setTitle(sTitle);

        // Show the Up button in the action bar.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setElevation(2);
        }

        WebView webView = findViewById(R.id.webView1);
        // Links followed from the page stay in this view.
        webView.setWebViewClient(new WebViewClient());
        if (sUrl != null) webView.loadUrl(sUrl);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
