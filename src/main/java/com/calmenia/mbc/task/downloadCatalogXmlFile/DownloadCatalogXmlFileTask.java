/*
 * Fetches the catalog XML on a background thread and parses it into Session, after first
 * refreshing the user's activation state against a remote check. doInBackground sets RUNNING, runs
 * checkActivationCodeVisibility and then parses the catalog. onPostExecute marks the task FINISHED
 * and passes the boolean result to the observer. onCancelled also marks it FINISHED but drops the
 * observer first. DownloadCatalogXmlFile reads status to decide whether a new task may start.
 */
package com.calmenia.mbc.task.downloadCatalogXmlFile;

import com.calmenia.mbc.R;
import com.calmenia.mbc.gui.Session;
import com.calmenia.mbc.task.AsyncTaskExecutor;
import com.calmenia.mbc.task.catalogParser.CatalogParser;
import com.calmenia.mbc.task.downloadCatalogXmlFile.DownloadCatalogXmlFile.TaskStatus;
import com.calmenia.mbc.utils.Utils;
import com.calmenia.mbc.utils.UtilsDate;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;

import javax.net.ssl.HttpsURLConnection;

class DownloadCatalogXmlFileTask extends AsyncTaskExecutor<Void, Void, Boolean> {

    /**
     * Starts as PENDING and becomes RUNNING only once doInBackground begins.
     */
    private TaskStatus status = TaskStatus.PENDING;
    private final String catalogUrl;
    private DownloadCatalogXmlFile.Observable observer;

    DownloadCatalogXmlFileTask(String catalogUrl) {
        this.catalogUrl = catalogUrl;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        status = TaskStatus.FINISHED;
        // Clearing the observer here means a cancelled download delivers no result.
        observer = null;
    }

    @Override
    protected Boolean doInBackground() {
        status = TaskStatus.RUNNING;
        checkActivationCodeVisibility();

        try {
            final URL url = new URL(catalogUrl);
            final URLConnection urlConnection = url.openConnection();
            // A failure while opening the URL or parsing leaves the earlier catalog list in
            // Session and yields false.
            Session._allCatalogsToDownload = new CatalogParser().parse(urlConnection.getInputStream());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    protected void onPostExecute() {
        super.onPostExecute();
        status = TaskStatus.FINISHED;
        // resultAsyncTask is the inherited result field; when it is null or no observer is set,
        // nothing is reported.
        if (observer != null && resultAsyncTask != null) {
            observer.onDownloadCatalogXmlFileDone(resultAsyncTask);
        }
    }

    TaskStatus getStatus() {
        return status;
    }

    void setObservable(DownloadCatalogXmlFile.Observable observer) {
        this.observer = observer;
    }

    private void checkActivationCodeVisibility() {
        HttpsURLConnection conn;
        // The flag is reset first, so it stays false on each path below that does not set it,
        // including network errors swallowed by the catch blocks.
        Session.bCodeActivability = false;
        final Date dNow = new Date();
        Date dCodeValidity = Session.getCodeDateValidity();

        // Only an expired premium code is rechecked: the returned date plus one month either
        // extends validity or ends premium and raises the flag.
        if (Session.isPremium() && dCodeValidity != null && dCodeValidity.before(dNow)) {
            try {
                String userSoftUrl = Session.getAppContext().getString(R.string.urlCheckEmail) + "?email=" + Session.getIdUser() + "&software=" + Session.getAppContext().getString(R.string.folder_catalog);
                URL url = new URL(userSoftUrl);
                conn = (HttpsURLConnection) url.openConnection();
                conn.setDoOutput(true);
                conn.setDoInput(true);
                BufferedReader in = new BufferedReader(new InputStreamReader(
                        conn.getInputStream()));
                StringBuilder str = new StringBuilder();
                String inputLine;
                while ((inputLine = in.readLine()) != null) {
                    str.append(inputLine);
                }
                in.close();
                // The marker must appear after position 0, and the ten characters at indexes 5 to
                // 14 are then parsed as the latest validity date.
                if (str.indexOf("###") > 0) {
                    Date dGreatestValidityDate = UtilsDate.ConvertToDate(str.substring(5, 15));
                    Date newDate = UtilsDate.addOneMonth(dGreatestValidityDate);
                    if (!newDate.before(dNow)) {
                        Session.bCodeActivability = false;
                        Session.setCodeDateValidity(newDate);
                    } else {
                        Session.bCodeActivability = true;
                        Session.deactivatePremium();
                    }
                }
            } catch (Exception ignore) {
            }
        }

        // A user who is still premium after the block above, or any offline device, skips the
        // second check.
        if (Session.isPremium() || !Utils.isOnline()) {
            return;
        }

        try {
            String userSoftUrl = Session.getAppContext().getString(R.string.urlCheckEmail) + "?email=" + Session.getIdUser() + "&software=" + Session.getAppContext().getString(R.string.folder_catalog);
            URL url = new URL(userSoftUrl);
            URLConnection connection = url.openConnection();
            connection.setDoOutput(true);
            connection.setDoInput(true);
            BufferedReader in = new BufferedReader(new InputStreamReader(
                    connection.getInputStream()));
            StringBuilder str = new StringBuilder();
            String inputLine;
            while ((inputLine = in.readLine()) != null) {
                str.append(inputLine);
            }
            in.close();
            // A response shorter than two characters throws here and is swallowed, leaving the
            // flag false.
            if (str.substring(0, 2).equals("OK")) {
                Session.bCodeActivability = true;
            }

            if (str.indexOf("###") > 0) {
                Date dGreatestValidityDate = UtilsDate.ConvertToDate(str.substring(5, 15));
                // Even after an OK response, the flag is cleared when the returned date plus one
                // month is already past.
                if (UtilsDate.addOneMonth(dGreatestValidityDate).before(dNow)) {
                    Session.bCodeActivability = false;
                }
            }

        } catch (Exception ignore) {
        }
    }
}
