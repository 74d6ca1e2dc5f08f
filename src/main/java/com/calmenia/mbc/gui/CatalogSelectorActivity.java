/*
 * Moves a sublevel to another catalog chosen from the list in Session._CatalogBeans. The source
 * catalog reference and the sublevel reference and name come from the intent. Tapping a row hides
 * the list, shows the progress bar and starts the ElementModifier singleton in MOVE_SUBLEVEL mode.
 * The activity closes when the task reports completion, whatever the result, and on resume it
 * re-registers as observer if a move is still running.
 */
package com.calmenia.mbc.gui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.calmenia.mbc.R;
import com.calmenia.mbc.gui.adapters.CatalogSelectorAdapter;
import com.calmenia.mbc.task.elementModifier.ElementModifier;

public class CatalogSelectorActivity extends AppCompatActivity implements ElementModifier.Observable {

	private ProgressBar pb_move_sublevel;
	private LinearLayout ll_catalog_selector;
	private String sCatalogRef;
	private String sSublevelRef;
	private String sSublevelName;
	private CatalogSelectorAdapter adapter;

	/**
	 * The row position indexes Session._CatalogBeans directly, which holds because the adapter is
	 * filled from that same list in the same order.
	 */
	AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
			String sNewCatalogFolderName;
			String sNewCatalogRef;
			String sNewCatalogName;

			// The chosen catalog's icon_filename is passed on as the destination folder name.
			sNewCatalogFolderName=Session._CatalogBeans.get(i).icon_filename;
			sNewCatalogRef=Session._CatalogBeans.get(i).reference;
			sNewCatalogName=Session._CatalogBeans.get(i).name;

			ll_catalog_selector.setVisibility(View.GONE);
			pb_move_sublevel.setVisibility(View.VISIBLE);

			startTaskModifier(sNewCatalogFolderName, sNewCatalogRef, sNewCatalogName);
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_catalog_selector);


		Intent intent = getIntent();
		//get the message from the intent
		sCatalogRef = intent.getStringExtra("com.calmenia.mbc.MESSAGE_CATALOG_REF");
		sSublevelRef = intent.getStringExtra("com.calmenia.mbc.MESSAGE_SUBLEVEL_REF");
		sSublevelName = intent.getStringExtra("com.calmenia.mbc.MESSAGE_SUBLEVEL_NAME");

		ll_catalog_selector = findViewById(R.id.ll_catalog_selector);
		pb_move_sublevel = findViewById(R.id.pb_move_sublevel);

		setTitle(getString(R.string.move_sublevel,sSublevelName));

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP
					| ActionBar.DISPLAY_SHOW_TITLE
					| ActionBar.DISPLAY_SHOW_CUSTOM);
			actionBar.setElevation(2);
		}
		if (actionBar!=null) actionBar.setSubtitle(R.string.move_existing_sublevel_subtitle);

		// updateView in onResume rebuilds this adapter from the current list, so changes to
		// Session._CatalogBeans appear whenever the screen returns.
		adapter = new CatalogSelectorAdapter(this);


		//set the adapter to the ListView
		ListView lv = findViewById(android.R.id.list);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(listener);

		adapter.setItems(Session._CatalogBeans);

	}

	private void startTaskModifier(String sNewCatalogFolderName, String sNewCatalogRef, String sNewCatalogName) {
		// The destination catalog, the sublevel and the source catalog are passed first; every
		// remaining parameter is given zero or an empty string here.
		ElementModifier.getInstance().startTask("MOVE_SUBLEVEL", sNewCatalogRef, sNewCatalogName,
				sNewCatalogFolderName, sSublevelRef, sSublevelName,sCatalogRef,
				0, "","",	"", "", "",
				"", "", "",	"", "", "",
				"", "", "");
		// Registered after starting so the completion callback reaches this activity.
		ElementModifier.getInstance().setObserver(this);
	}


	@Override
	protected void onResume() {
		updateView();
		super.onResume();
	}

	private void updateView() {
		//check if a task is not already running
		if (!ElementModifier.getInstance().isInProgress()) {
			ll_catalog_selector.setVisibility(View.VISIBLE);
			pb_move_sublevel.setVisibility(View.GONE);

			adapter = new CatalogSelectorAdapter(this);
			//set the adapter to the ListView
			ListView lv = findViewById(android.R.id.list);
			lv.setAdapter(adapter);
			lv.setOnItemClickListener(listener);

			adapter.setItems(Session._CatalogBeans);
		}
		else
		{
			// While a move runs the list stays hidden, and this instance takes over as observer.
			ll_catalog_selector.setVisibility(View.GONE);
			pb_move_sublevel.setVisibility(View.VISIBLE);
			ElementModifier.getInstance().setObserver(this);
		}
	}

	@Override
	public boolean onSupportNavigateUp() {
		finish();
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true without inflating anything gives an empty options menu.
		return true;
	}



	@Override
	public void onElementModifierDone(boolean sLoadFinished) {
		finish();

	}
}
