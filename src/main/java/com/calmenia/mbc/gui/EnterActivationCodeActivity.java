/*
 * Lets the user enter an activation code for the premium version and check it online through the
 * CheckCode singleton, or ask the CheckAndSendCode singleton to send the code. Both requests need
 * a connection, start only while their task is idle, and register this activity as observer after
 * starting. A valid code closes the screen after a toast. An invalid code or a send result only
 * shows a toast, and the send messages name the user id from Session.
 */
package com.calmenia.mbc.gui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.calmenia.mbc.R;
import com.calmenia.mbc.task.checkCode.CheckCode;
import com.calmenia.mbc.task.checkAndSendCode.CheckAndSendCode;
import com.calmenia.mbc.utils.Utils;

public class EnterActivationCodeActivity extends AppCompatActivity implements View.OnClickListener,
		CheckCode.Observable, CheckAndSendCode.Observable {

	EditText edt_activation_code;
	TextView tv_code_forgotten;
	TextView tv_validate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enter_activation_code);

		setTitle(R.string.activation_code_for_premium);

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP
					| ActionBar.DISPLAY_SHOW_TITLE
					| ActionBar.DISPLAY_SHOW_CUSTOM);
			actionBar.setElevation(2);
		}


		tv_code_forgotten=findViewById(R.id.tv_code_forgotten);
		tv_validate=findViewById(R.id.tv_validate);

		tv_code_forgotten.setOnClickListener(this);
		tv_validate.setOnClickListener(this);


		//EditText
		edt_activation_code = findViewById(R.id.edt_activation_code);
		// Enter starts the same check as the validate link; only ACTION_DOWN is handled, so one
		// key press starts at most one check.
		edt_activation_code.setOnKeyListener((view, keyCode, event) -> {
			if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
					(keyCode == KeyEvent.KEYCODE_ENTER)) {
				if (Utils.isOnline()) {
					if (!CheckCode.getInstance().isInProgress()) {
						CheckCode.getInstance().startTask(edt_activation_code.getText().toString());
						CheckCode.getInstance().setObserver(this);

					}
				} else {
					String toastText = getString(R.string.internet_not_available);
					Toast.makeText(getApplicationContext(), toastText, Toast.LENGTH_LONG).show();
				}
				// Enter is consumed even when offline or while a check runs, so it never reaches
				// the text field; other keys return false and are handled normally.
				return true;
			}
			return false;
		});
	}

	@Override
	public boolean onSupportNavigateUp() {
		finish();
		return true;
	}

	@Override
	protected void onResume() {
		updateView();

		super.onResume();
	}

	private void updateView() {
	}


	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.tv_code_forgotten) {
			if (Utils.isOnline()) {
				// The CheckAndSendCode singleton is started only when idle, so repeated taps while a
				// request is pending do nothing.
				if (!CheckAndSendCode.getInstance().isInProgress()) {
					CheckAndSendCode.getInstance().startTask();
					CheckAndSendCode.getInstance().setObserver(this);
				}
			} else {
				String toastText = getString(R.string.internet_not_available);
				Toast.makeText(getApplicationContext(), toastText, Toast.LENGTH_LONG).show();
			}

		} else if (id == R.id.tv_validate) {
			if (Utils.isOnline()) {
				// Same rules as the Enter key: a connection is required and taps during a running
				// check are ignored.
				if (!CheckCode.getInstance().isInProgress()) {
					CheckCode.getInstance().startTask(edt_activation_code.getText().toString());
					CheckCode.getInstance().setObserver(this);

				}
			} else {
				String toastText = getString(R.string.internet_not_available);
				Toast.makeText(getApplicationContext(), toastText, Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void onCheckCodeDone(boolean isCodeValid) {
		// Only a valid code closes the screen; a wrong one keeps it open so the user can correct
		// the text.
		if (isCodeValid) {
			Toast.makeText(getApplicationContext(), getString(R.string.premium_version_activated), Toast.LENGTH_LONG).show();
			finish();
		} else {
			Toast.makeText(getApplicationContext(), getString(R.string.wrong_code), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onCheckAndSendCodeDone(boolean isCodeSent) {
		// Both messages are formatted with the user id taken from Session.
		if (isCodeSent) {
			Toast.makeText(getApplicationContext(), getString(R.string.code_send_by_email,Session.getIdUser()), Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(getApplicationContext(), getString(R.string.no_code, Session.getIdUser()), Toast.LENGTH_LONG).show();
		}
	}
}
