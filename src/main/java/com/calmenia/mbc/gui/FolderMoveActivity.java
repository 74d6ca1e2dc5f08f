/*
 * Runs a folder move through the FolderMover singleton and shows its state until the task reports
 * the outcome. onCreate starts the move, using source and destination paths from the intent, only
 * when no move is in progress. onResume reattaches this instance as observer and refreshes the
 * label for a move that is already running. Progress callbacks change the label only for the
 * CANCELING and REMOVING statuses, and the cancel menu item can request cancellation only while
 * COPYING. On completion, a toast reports success or failure and the activity closes.
 */
package com.calmenia.mbc.gui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.calmenia.mbc.R;
import com.calmenia.mbc.task.folderMover.FolderMover;

public class FolderMoveActivity extends AppCompatActivity
        implements FolderMover.Observable
{
    private TextView tv_move_to;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_folder_move);


        setTitle(R.string.please_wait_while_moving);


        /**
         *
         * Handle Custom Toolbar in activities too
         *
         */
        ActionBar actionBar =  getSupportActionBar();
        if ( actionBar != null ) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE
            | ActionBar.DISPLAY_SHOW_CUSTOM );

            actionBar.setElevation(2);
        }

        String sFromFolder = (String) getIntent().getStringExtra("com.calmenia.mbc.MESSAGE_FROM_FOLDER");
        String sToFolder = (String) getIntent().getStringExtra("com.calmenia.mbc.MESSAGE_TO_FOLDER");

        tv_move_to                  =   (TextView) findViewById(R.id.tv_move_to);
        tv_move_to.setText(getString(R.string.move_to, sToFolder));

        // When a move is already running, as after recreation, no new task starts; onResume
        // attaches this instance as observer instead.
        if ( ! FolderMover.getInstance().isInProgress() ){


            FolderMover.getInstance().startTask(sFromFolder,sToFolder);
            // The observer is set right after starting; later instances get it from onResume.
            FolderMover.getInstance().setObserver(this);

        }


    }


    @Override
    protected void onResume() {
        super.onResume();

        if ( FolderMover.getInstance().isInProgress() ) {

            FolderMover.getInstance().setObserver(this);
            updateProgress();
        }

    }

    private void updateProgress(){


        final FolderMover.TaskStatus status = FolderMover.getInstance().getStatus();

        // Any other status leaves the label as onCreate set it, showing the destination.
        if ( status == FolderMover.TaskStatus.CANCELING){
            tv_move_to.setText(getString(R.string.cancel_after_copy));
        }
        else if ( status == FolderMover.TaskStatus.REMOVING){
            tv_move_to.setText(getString(R.string.remove_after_copy));
        }


    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.folder_move_actions, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.menu_cancel_id) {

                // Cancelling is offered only while copying; in any other status a toast says it is
                // impossible. Confirming only sets the status to CANCELING, and the task is left
                // to act on it and report through the callbacks.
                if ( FolderMover.getInstance().getStatus() == FolderMover.TaskStatus.COPYING ) {

                    // ask to stop,

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);

                    builder.setIcon(R.drawable.ic_stop);
                    builder.setTitle(getString(R.string.app_name));
                    builder.setMessage(getString(R.string.confirm_stop_move));

                    builder.setNegativeButton(R.string.no, (dialog, which) -> dialog.dismiss());

                    builder.setPositiveButton(R.string.yes, (dialog, which) -> {

                        FolderMover.getInstance().setStatus(FolderMover.TaskStatus.CANCELING);
                        dialog.dismiss();
                    });

                    builder.show();

                }
                else {
                    Toast.makeText(getApplicationContext(), R.string.cancel_moving_impossible, Toast.LENGTH_LONG).show();
                }
                return true;

        }


        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onFolderMoverDone(boolean bDone) {



        final String msg =  ( bDone ) ?
                    getString(R.string.folder_moved):
                    getString(R.string.folder_not_moved);

        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
        // The activity closes on either outcome, so the user returns to the previous screen.
        finish();

    }

    @Override
    public void onFolderMoverProgress(FolderMover.TaskStatus eStatus, int percent) {

        // The percent is ignored; only the task status drives the label.
        updateProgress();

    }

    @Override
    public void onFolderMoverStarted() {



    }
}
