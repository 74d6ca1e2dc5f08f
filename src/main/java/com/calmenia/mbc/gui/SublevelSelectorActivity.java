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
import com.calmenia.mbc.data.SublevelBean;
import com.calmenia.mbc.gui.adapters.SublevelSelectorAdapter;
import com.calmenia.mbc.task.elementModifier.ElementModifier;

import java.util.ArrayList;

/**
 * Lets the user pick a target sublevel of the current catalog and moves the object into it
 * through the shared ElementModifier task.
 */
public class SublevelSelectorActivity extends AppCompatActivity implements ElementModifier.Observable {

	private ProgressBar pb_move_object;
	private LinearLayout ll_sublevel_selector;
	private String sSublevelRef;
	private String sObjectRef;
	private String sObjectName;
	private ArrayList<SublevelBean> sublevelBeans;

	AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
			// Position i indexes sublevelBeans, the list the adapter was given.
			SublevelBean newSublevel = sublevelBeans.get(i);

			ll_sublevel_selector.setVisibility(View.GONE);
			pb_move_object.setVisibility(View.VISIBLE);

			startTaskModifier(newSublevel.reference, newSublevel.name, newSublevel.icon_filename);
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sublevel_selector);

		Intent intent = getIntent();
		//get the message from the intent
		sSublevelRef = intent.getStringExtra("com.calmenia.mbc.MESSAGE_SUBLEVEL_REF");
		sObjectName = intent.getStringExtra("com.calmenia.mbc.MESSAGE_OBJECT_NAME");
		sObjectRef = intent.getStringExtra("com.calmenia.mbc.MESSAGE_OBJECT_REF");

		ll_sublevel_selector = findViewById(R.id.ll_sublevel_selector);
		pb_move_object = findViewById(R.id.pb_move_object);

		setTitle(sObjectName);

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP
					| ActionBar.DISPLAY_SHOW_TITLE
					| ActionBar.DISPLAY_SHOW_CUSTOM);
			actionBar.setElevation(2);
		}
	}

	private void startTaskModifier(String sNewSublevelRef, String sNewSublevelName, String sNewSublevelIconFilename) {
		// MOVE_OBJECT takes the target sublevel in the catalog slots, the object in the sublevel
		// slots and the source sublevel reference in the object slot; the rest stays 0 or empty.
		ElementModifier.getInstance().startTask("MOVE_OBJECT", sNewSublevelRef, sNewSublevelName,
				sNewSublevelIconFilename, sObjectRef, sObjectName, sSublevelRef,
				0, "","",	"", "", "",
				"", "", "",	"", "", "",
				"", "", "");
		ElementModifier.getInstance().setObserver(this);
	}


	@Override
	protected void onResume() {
		updateView();
		super.onResume();
	}

	/**
	 * The list is read again from the database on each resume. While a move is running, only the
	 * progress bar shows.
	 */
	private void updateView() {
		//check if a task is not already running
		if (!ElementModifier.getInstance().isInProgress()) {
			ll_sublevel_selector.setVisibility(View.VISIBLE);
			pb_move_object.setVisibility(View.GONE);

			SublevelSelectorAdapter adapter = new SublevelSelectorAdapter(this);
			//set the adapter to the ListView
			ListView lv = findViewById(android.R.id.list);
			lv.setAdapter(adapter);
			lv.setOnItemClickListener(listener);

			sublevelBeans = SublevelBean.fetchFromCatalogReference(Session._CatalogBean.reference);
			adapter.setItems(sublevelBeans);
		}
		else
		{
			ll_sublevel_selector.setVisibility(View.GONE);
			pb_move_object.setVisibility(View.VISIBLE);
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
		// Nothing to inflate: this screen has an empty options menu.
		return true;
	}


	@Override
	public void onElementModifierDone(boolean success) {
		// Closes whatever the result of the move.
		finish();
	}
}
