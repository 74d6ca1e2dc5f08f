package com.calmenia.mbc.gui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.calmenia.mbc.R;
import com.calmenia.mbc.data.CatalogBean;
import com.calmenia.mbc.task.catalogRemover.CatalogRemover;

/**
 * Shows progress while the singleton CatalogRemover deletes a catalog, and closes when it is done.
 */
public class CatalogRemoveActivity extends AppCompatActivity implements CatalogRemover.Observable {

	private TextView tv_catalog_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		String sCatalogName;
		String sCatalogFolder;

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_catalog_remove);

		Intent intent = getIntent();
		//get the message from the intent
		sCatalogName = intent.getStringExtra("com.calmenia.mbc.MESSAGE_CATALOG_NAME");
		sCatalogFolder = intent.getStringExtra("com.calmenia.mbc.MESSAGE_CATALOG_FOLDER_NAME");

		tv_catalog_name = findViewById(R.id.tv_catalog_name);

		setTitle(R.string.please_wait_while_removing);


		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP
					| ActionBar.DISPLAY_SHOW_TITLE
					| ActionBar.DISPLAY_SHOW_CUSTOM);
			actionBar.setElevation(2);
		}

		//check if a task is not already running
		if (CatalogRemover.getInstance().isInProgress()) {
			Toast.makeText(getApplicationContext(), R.string.please_wait_until_end_of_remove, Toast.LENGTH_LONG).show();
		}
		else
		{
			CatalogRemover.getInstance().startTask(sCatalogName,sCatalogFolder);
		}

		//Set the current Activity as the observer of the task
		CatalogRemover.getInstance().setObserver(this);

		// Shows the name held by the task, which can belong to an earlier request rather than this
		// intent.
		tv_catalog_name.setText(CatalogRemover.getInstance().getCatalogName());

	}

	@Override
	protected void onResume()
	{
		super.onResume();

		//a task is already running, register the Activity as the observer of the task
		if (CatalogRemover.getInstance().isInProgress())
		{
			CatalogRemover.getInstance().setObserver(this);
			tv_catalog_name.setText(CatalogRemover.getInstance().getCatalogName());

		}

	}

	@Override
	public boolean onSupportNavigateUp() {
		finish();
		return true;
	}

	/**
	 * This function is part of the interface Observable defined by CatalogRemover, and it is
	 * called every time a task is finished.
	 */
	@Override
	public void onCatalogRemoverDone(boolean catalogRemover_RemoveDone)
	{
		String sText="";
		if (catalogRemover_RemoveDone)
		{
			sText = getString(R.string.catalog_removed,CatalogRemover.getInstance().getCatalogName());
		}
		else
		{
			sText = getString(R.string.catalog_not_removed, CatalogRemover.getInstance().getCatalogName());
		}

		Toast.makeText(getApplicationContext(), sText, Toast.LENGTH_LONG).show();

		// The cached catalog list is reloaded after every attempt, whether or not it succeeded.
		Session._CatalogBeans = CatalogBean.fetchAll();


		finish();
	}

}
