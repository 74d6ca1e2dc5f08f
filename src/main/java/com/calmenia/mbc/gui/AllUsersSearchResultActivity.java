/*
 * Runs a search for the query carried by an ACTION_SEARCH intent and lists the objects that match.
 * The search runs in a SearchTask held by the SearchController singleton, so it can outlive this
 * activity; the activity registers itself as the task's listener and unhooks in onDestroy only if
 * it is still registered. searchFinished is saved across recreation and decides whether results
 * already in Session.objects are shown at once. updateResultViews swaps the progress bar for the
 * list once searchFinished is true.
 */
package com.calmenia.mbc.gui;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import model.ObjectEntry;

import com.calmenia.mbc_numis.R;

import adapter.ObjectListAdapter;

import search.SearchController;
import search.SearchTask;

import java.util.ArrayList;

public class AllUsersSearchResultActivity extends AppCompatActivity implements SearchController.Listener {

	public String query;
	public ActionBar actionBar = null;

	public static final int DEFAULT_STATE = 0;

	public ObjectListAdapter adapter;
	public ListView listView;
	public LinearLayout listContainer;
	public ProgressBar progressBar;
	public TextView resultsMessageView;
	public boolean searchFinished;

	@Override
	public final boolean onSupportNavigateUp() {
		this.finish();
		return true;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_all_users_search_result);

		// Defaults to an empty string, so an intent that is not a search still starts a search
		// with "" rather than null.
		query = "";

		// get the intent, verify the action and get the query
		Intent inputIntent = getIntent();

		if (android.content.Intent.ACTION_SEARCH.equals(inputIntent.getAction())) {
			query = inputIntent.getStringExtra(SearchManager.QUERY);
		}

		setTitle(this.getString(R.string.searching));

		actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.c();
			actionBar.setElevation(2.0F);
		}

		adapter = new ObjectListAdapter(this);

		progressBar = (ProgressBar) findViewById(R.id.search_progressbar);
		listContainer = (LinearLayout) findViewById(R.id.listView_linearlayout);
		listView = (ListView) findViewById(R.id.search_list);
		resultsMessageView = (TextView) findViewById(R.id.textview_search_in_progress);

		listView.setAdapter(adapter);

		listView.setOnItemClickListener(itemClickListener);

		// Check if there was saved state
		if (savedInstanceState != null) {
			// Restoring the flag lets a recreated activity show finished results instead of
			// searching again.
			searchFinished = savedInstanceState.getBoolean("isSearchFinished");
		}

		// keep showing the current results while a search is still running
		if ((Session.objects == null || Session.objects.isEmpty() || SearchController.getInstance().task == null || SearchController.getInstance().task.status == 3 || SearchController.getInstance().task.status == 1) && !searchFinished) {
			SearchController searchController = SearchController.getInstance();
			SearchTask task = searchController.task;
			// start a new search unless one is still running
			if (task == null || task.status == 3 || task.status == 1) {
				searchController.task = new SearchTask(query);
				searchController.task.start();
			}

			// set the callback
			SearchController.getInstance().task.listener = this;

		} else {
			progressBar.setVisibility(View.GONE);
			listContainer.setVisibility(View.VISIBLE);
			// The adapter gets its own ArrayList copy of Session.objects.
			adapter.setItems(new ArrayList<ObjectEntry>(Session.objects));
		}
	}

	public OnItemClickListener itemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The adapter's list becomes Session.objects, and the tapped entry is taken from it by
			// position.
			Session.objects = adapter.items;
			Session.selectedObject = Session.objects.get(position);
			final Intent intentResult = new Intent(AllUsersSearchResultActivity.this, AllUsersObjectDetailActivity.class);
			startActivity(intentResult);

		}

	};

	public final void updateResultViews() {

		// Until searchFinished is true nothing changes and the progress bar stays visible.
		if (searchFinished) {
			progressBar.setVisibility(View.GONE);
			resultsMessageView.setVisibility(View.GONE);
			listContainer.setVisibility(View.VISIBLE);

			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		updateResultViews();
	}

	@Override
	protected final void onDestroy() {
		SearchController searchController = SearchController.getInstance();
		// The listener is cleared only if it is still this activity, so a newer instance that took
		// over is not detached.
		if (searchController.task != null && searchController.task.listener == this) {
			searchController.task.listener = null;
		}
		super.onDestroy();
	}

	@Override
	public final void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);

		savedInstanceState.putBoolean("isSearchFinished", searchFinished);
	}
}
