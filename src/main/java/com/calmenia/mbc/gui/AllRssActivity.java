/*
 * Lists RSS items kept in Session.rssItems and starts or reuses the shared RssManager downloader
 * when items still have to be fetched. While a download runs, the progress layout is shown.
 * onRssDownloadFinished then swaps it for the list and sets a flag that survives recreation
 * through the saved-instance bundle. A tapped row stores the adapter's items and the chosen item
 * in Session before opening RssDetailActivity. onDestroy unregisters the activity from the
 * downloader.
 */
package com.calmenia.mbc.gui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.calmenia.mbc_numis.R;

import e.f_2;

import adapter.RssAdapter;

import rss.RssDownloader;
import rss.RssManager;

import java.util.ArrayList;

public class AllRssActivity extends f_2 implements RssManager.Listener {
    public static final int DEFAULT_FLAG = 0;
    public RssAdapter adapter;
    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Session.rssItems is replaced by the adapter's own list, so the tapped position
            // indexes the same list the detail screen reads.
            Session.rssItems = AllRssActivity.this.adapter.items;
            Session.selectedRssItem = Session.rssItems.get(position);
            Intent intent = new Intent(AllRssActivity.this.getApplicationContext(), RssDetailActivity.class);
            AllRssActivity.this.startActivity(intent);
        }
    };
    /**
     * Set once a download has finished; restored from the bundle so a recreated screen does not
     * start another fetch.
     */
    public boolean rssDownloadFinished;
    public LinearLayout listLayout;
    public LinearLayout progressLayout;

    @Override
    public final boolean V() {
        this.finish();
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_all_rss);
        this.setTitle(R.string.title_rss_feed);
        e.a_2 actionBar = this.T();
        if (actionBar != null) {
            actionBar.c();
            actionBar.d((float)2);
        }
        this.adapter = new RssAdapter(this);
        ListView mListView = this.findViewById(android.R.id.list);
        mListView.setAdapter(this.adapter);
        mListView.setOnItemClickListener(this.itemClickListener);
        this.progressLayout = (LinearLayout) this.findViewById(R.id.layout_rss_progressbar);
        this.listLayout = (LinearLayout) this.findViewById(R.id.listView_rss_linearlayout);
        // On a fresh start the flag keeps its default of false.
        if (savedInstanceState != null) {
            this.rssDownloadFinished = savedInstanceState.getBoolean("is_downloading_rss_finished");
        }

        boolean showList = false;
        if (Session.rssItems != null && !Session.rssItems.isEmpty()) {
            RssDownloader downloader = RssManager.getInstance().downloader;
            int status;
            // cached items are shown while a download is still active (status neither 3 nor 1)
            showList = downloader != null && (status = downloader.status) != 3 && status != 1;
        }

        if (showList) {
            this.progressLayout.setVisibility(View.GONE);
            this.listLayout.setVisibility(View.VISIBLE);
            // The adapter receives a copy, so later changes to Session.rssItems do not alter the
            // displayed list.
            this.adapter.setItems(new ArrayList(Session.rssItems));
        } else if (!this.rssDownloadFinished || Session.rssItems == null) {
            RssManager manager = RssManager.getInstance();
            RssDownloader downloader = manager.downloader;
            int status;
            // A new downloader is created only when none exists or the current one reports status
            // 3 or 1; otherwise the running one is reused.
            if (downloader == null || (status = downloader.status) == 3 || status == 1) {
                manager.downloader = new RssDownloader();
                manager.downloader.start();
            }
            // The activity registers on whichever downloader is current, whether it was just
            // started or already running.
            RssManager.getInstance().downloader.listener = this;
        } else {
            this.progressLayout.setVisibility(View.GONE);
            this.listLayout.setVisibility(View.VISIBLE);
            this.adapter.setItems(new ArrayList(Session.rssItems));
        }
    }

    @Override
    public final void onResume() {
        // The adapter is rebuilt on resume when items exist, or when the list is empty but the
        // download has finished.
        if (Session.rssItems != null && (!Session.rssItems.isEmpty() || this.rssDownloadFinished)) {
            this.adapter = new RssAdapter(this);
            ListView mListView = this.findViewById(android.R.id.list);
            mListView.setAdapter(this.adapter);
            mListView.setOnItemClickListener(this.itemClickListener);
            this.adapter.setItems(new ArrayList(Session.rssItems));
        }

        super.onResume();
    }

    /**
     * Changes views, so it must run on the UI thread.
     */
    public final void onRssDownloadFinished() {
        this.rssDownloadFinished = true;
        this.progressLayout.setVisibility(View.GONE);
        this.listLayout.setVisibility(View.VISIBLE);
        this.adapter.setItems(new ArrayList(Session.rssItems));
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putBoolean("is_downloading_rss_finished", this.rssDownloadFinished);
    }

    @Override
    protected void onDestroy() {
        RssDownloader downloader = RssManager.getInstance().downloader;
        // The listener is cleared only if it still points to this instance, so a newer activity's
        // registration is kept.
        if (downloader != null && downloader.listener == this) {
            downloader.listener = null;
        }
        super.onDestroy();
    }
}
