/*
 * Runs the removal request off the main thread. doInBackground opens the URL built by the caller,
 * reads the whole answer and returns true only when it is exactly "OK"; any exception gives false.
 * status goes from PENDING to RUNNING when the work starts, and to FINISHED on completion or
 * cancellation. CatalogCloudRemover reads it to decide whether a new task may start.
 */
package com.calmenia.mbc.task.catalogCloudRemover;

import com.calmenia.mbc.task.AsyncTaskExecutor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

class CatalogCloudRemoverTask extends AsyncTaskExecutor<Void, Void, Boolean> {

    private CatalogCloudRemover.Observable observer;
    private CatalogCloudRemover.TaskStatus status = CatalogCloudRemover.TaskStatus.PENDING;
    private final String sUrl;

    CatalogCloudRemoverTask(String sUrl) {
        this.sUrl = sUrl;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();

        status = CatalogCloudRemover.TaskStatus.FINISHED;
        observer = null;
    }

    @Override
    protected void onPostExecute() {
        super.onPostExecute();
        status = CatalogCloudRemover.TaskStatus.FINISHED;
        // onCancelled clears the observer, so a cancelled task reports to no one.
        if (observer != null && resultAsyncTask != null) {
            observer.onCatalogCloudRemoverDone(resultAsyncTask);
        }
    }

    CatalogCloudRemover.TaskStatus getStatus() {
        return status;
    }

    void setObservable(CatalogCloudRemover.Observable observer) {
        this.observer = observer;
    }

    @Override
    protected Boolean doInBackground() {
        status = CatalogCloudRemover.TaskStatus.RUNNING;

        HttpsURLConnection connection = null;
        BufferedReader in = null;
        try {
            connection = (HttpsURLConnection) new URL(sUrl).openConnection();
            connection.setDoInput(true);

            // A 4xx or 5xx status makes getInputStream throw, which ends in false.
            in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuilder sbResult = new StringBuilder();
            String line;
            // Lines are joined without line breaks, so an answer of "OK" followed by a newline
            // still matches.
            while ((line = in.readLine()) != null)
                sbResult.append(line);
            in.close();

            // The server answers "OK" once the catalog is removed.
            return sbResult.toString().equals("OK");
        } catch (Exception e) {
            return false;
        } finally {
            // The reader is closed again here for the paths where an exception struck before the
            // close above, and the connection is released in every case.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
