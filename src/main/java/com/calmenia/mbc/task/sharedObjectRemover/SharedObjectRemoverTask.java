/*
 * Runs one HTTPS request in the background that asks the server to reset the current user's shared
 * objects for the catalog collection, then reports success to an observer. Status moves from
 * PENDING to RUNNING when doInBackground starts, and to FINISHED on post-execute or cancel.
 * SharedObjectRemover reads that status to decide whether a new task may start.
 */
package com.calmenia.mbc.task.sharedObjectRemover;

import com.calmenia.mbc.R;
import com.calmenia.mbc.gui.Session;
import com.calmenia.mbc.task.AsyncTaskExecutor;
import com.calmenia.mbc.task.sharedObjectRemover.SharedObjectRemover.Observable;
import com.calmenia.mbc.task.sharedObjectRemover.SharedObjectRemover.TaskStatus;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

class SharedObjectRemoverTask extends AsyncTaskExecutor<Void, Void, Boolean> {
    private Observable observer;
    private TaskStatus status = TaskStatus.PENDING;

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // FINISHED lets SharedObjectRemover.startTask create a new task, and clearing the observer
        // stops any done callback after a cancel.
        status = TaskStatus.FINISHED;
        observer = null;
    }

    @Override
    protected void onPostExecute() {
        super.onPostExecute();
        status = TaskStatus.FINISHED;

        // The observer is told only when one is set and the base class field resultAsyncTask is
        // non-null.
        if (observer != null && resultAsyncTask != null) {
            observer.onSharedObjectRemoverDone(resultAsyncTask);
        }
    }

    TaskStatus getStatus() {
        return status;
    }

    void setObservable(Observable observer) {
        this.observer = observer;
    }

    @Override
    protected Boolean doInBackground() {
        status = TaskStatus.RUNNING;
        boolean result;

        try {
            // The local list of shared catalogs is emptied first, so it stays empty even when the
            // request below fails.
            Session._SharedCatalogs = new ArrayList<>();

            // The user id is URL-encoded as UTF-8 so it is safe to use in the query string, and
            // collection names the catalog folder resource.
            String url = Session.getAppContext().getString(R.string.resetSharedObjects) + "?email=" + URLEncoder.encode(String.valueOf(Session.getIdUser()), "UTF-8") + "&collection=" + Session.getAppContext().getString(R.string.folder_catalog);

            HttpsURLConnection connection = (HttpsURLConnection) new URL(url).openConnection();
            connection.setDoOutput(true);
            connection.setDoInput(true);

            // Opening the input stream sends the request. An HTTP error status makes
            // getInputStream throw, which yields false; reaching the next line means success.
            BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            in.close();

            result = true;
        } catch (Exception e) {
            result = false;
        }

        return result;
    }
}
