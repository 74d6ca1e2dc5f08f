/*
 * Screen that drives the SublevelRemover singleton for a sublevel named in the launching intent
 * and closes when the removal ends. If a removal is already running, it shows a wait toast and
 * only displays that task's name; otherwise it starts a task with the intent's name, reference and
 * catalog reference. The observer is set again on every resume so the singleton reports to the
 * live instance. Completion shows a success or failure toast and finishes, while the cancel menu
 * item cancels the task and finishes at once.
 */
package com.calmenia.mbc.gui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.calmenia.mbc.R;
import com.calmenia.mbc.task.sublevelRemover.SublevelRemover;

public class SublevelRemoveActivity extends AppCompatActivity implements SublevelRemover.Observable {

	// Zones graphiques
	private TextView textview_sublevel_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_sublevel_remove);

		// Infos reçues dans l'intent
		Intent intent = getIntent();
		// The three extras are used only when no removal is already running.
		String sublevelName = intent.getStringExtra("com.calmenia.mbc.MESSAGE_SUBLEVEL_NAME");
		String sublevelRef = intent.getStringExtra("com.calmenia.mbc.MESSAGE_SUBLEVEL_REFERENCE");
		String catalogReference = intent.getStringExtra("com.calmenia.mbc.MESSAGE_CATALOG_REFERENCE");

		// Accrochage des composants avec le XML
		textview_sublevel_name = findViewById(R.id.textview_sublevel_name);

		// Démarrer la tache
		if (SublevelRemover.getInstance().isInProgress()) {
			// The running task is left alone and the new request is dropped; the screen just
			// follows the current removal.
			Toast.makeText(this.getApplicationContext(), R.string.please_wait_until_end_of_remove, Toast.LENGTH_LONG).show();
            // Actualiser les écrans
            updateProgress();
		} else {
			// The task starts before the observer is attached; onResume sets the observer again
			// right after onCreate anyway.
			SublevelRemover.getInstance().startTask(sublevelName, sublevelRef, catalogReference);
            SublevelRemover.getInstance().setObserver(this);
		}

		// Afficher dans la toolbar le ou les textes demandés
		setTitle(R.string.please_wait_while_removing);

		// Activation de la toolbar
		ActionBar bar = getSupportActionBar();
		if (bar!=null) {
			bar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
			bar.setElevation(2);
		}
	}

	//===============================================================================================================
	@Override
	protected void onResume() {
		// onResume also runs after onCreate, so the observer gets attached even in the
		// already-running branch.
		super.onResume();
		// Réinitialiser l'observateur
		SublevelRemover.getInstance().setObserver(SublevelRemoveActivity.this);
        // Actualiser les écrans
        updateProgress();
	}

	//=====================================================================================
	private void updateProgress() {

		// Afficher le nom du sous-niveau
		textview_sublevel_name.setText(SublevelRemover.getInstance().getSublevelName());

	}

	//=====================================================================================
	// Gestion menu
	//=====================================================================================
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflater le menu ; ça ajoute des items à la barre d'action si on est sur la ActionBar
		MenuInflater mi = getMenuInflater();
		// The inflated menu holds the cancel item handled in onOptionsItemSelected.
		mi.inflate(R.menu.sublevel_remove_actions, menu);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onSupportNavigateUp() {
		finish();
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Cherche l'id
		int id = item.getItemId();
		if (id == R.id.menu_cancel_id) {
			// Cancelling also closes the screen right away, without waiting for
			// onSublevelRemoverDone.
			SublevelRemover.getInstance().cancelTask();
			Toast.makeText(getApplicationContext(), R.string.cancel_removing, Toast.LENGTH_LONG).show();
			finish();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	//=====================================================================================
	// Gestion des observables et observer
	//=====================================================================================
	@Override
	public void onSublevelRemoverDone(boolean success) {
		String s;
		if (success) {
			// The name comes from the singleton rather than the intent, so it names the removal
			// that actually ran.
			s = getString(R.string.sublevel_removed, SublevelRemover.getInstance().getSublevelName());
		} else {
			s = getString(R.string.sublevel_not_removed, SublevelRemover.getInstance().getSublevelName());
		}
		Toast.makeText(getApplicationContext(), s, Toast.LENGTH_LONG).show();
		// The screen closes after either outcome.
		finish();
	}

}
