/*
 * Requests an activation code and then asks for it to be sent by email, by opening two connections
 * one after the other, each with the session user id and folder_catalog as query parameters. The
 * first response is read and thrown away; the task succeeds only when the second response body is
 * exactly "OK", and any exception yields false. Status moves PENDING, RUNNING, FINISHED as in the
 * other tasks, and onPostExecute passes the result to the observer set through setObservable.
 */
package com.calmenia.mbc.task.createAndSendCode;

import com.calmenia.mbc.gui.Session;
import com.calmenia.mbc.task.AsyncTaskExecutor;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

class CreateAndSendCodeTask extends AsyncTaskExecutor<Void, Void, Boolean> {
    String urlCreateActivationCode;
    String urlSendActivationCodeByEmail;
    String folder_catalog;
    private CreateAndSendCode.Observable observer;
    private CreateAndSendCode.TaskStatus status = CreateAndSendCode.TaskStatus.PENDING;

    CreateAndSendCodeTask(String urlCreateActivationCode, String urlSendActivationCodeByEmail, String folder_catalog) {
        this.urlCreateActivationCode = urlCreateActivationCode;
        this.urlSendActivationCodeByEmail = urlSendActivationCodeByEmail;
        this.folder_catalog = folder_catalog;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        status = CreateAndSendCode.TaskStatus.FINISHED;
        observer = null;
    }

    @Override
    protected void onPostExecute() {
        super.onPostExecute();
        status = CreateAndSendCode.TaskStatus.FINISHED;
        if (observer != null) {
            if (resultAsyncTask != null) {
                observer.onCreateAndSendCodeDone(resultAsyncTask);
            }
        }
    }

    CreateAndSendCode.TaskStatus getStatus() {
        return status;
    }

    void setObservable(CreateAndSendCode.Observable obs) {
        observer = obs;
    }

    @Override
    protected Boolean doInBackground() {
        status = CreateAndSendCode.TaskStatus.RUNNING;
        String data = "";
        BufferedReader rd = null;
        try {
            // Values are appended as they stand, so the query is "?email=" plus the user id plus
            // "&software=" plus folder_catalog.
            data = urlCreateActivationCode + "?email=" + Session.getIdUser() + "&software=" + folder_catalog;
            URL url = new URL(data);
            URLConnection conn = url.openConnection();
            conn.setDoOutput(true);
            conn.setDoInput(true);
            rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String line;
            // Read Server Response
            while ((line = rd.readLine()) != null) {
            }
            rd.close();
            data = urlSendActivationCodeByEmail + "?email=" + Session.getIdUser() + "&software=" + folder_catalog;
            url = new URL(data);
            conn = url.openConnection();
            conn.setDoOutput(true);
            conn.setDoInput(true);
            rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            // Read Server Response
            StringBuilder builder = new StringBuilder();
            while ((line = rd.readLine()) != null) {
                builder.append(line);
            }
            rd.close();
            String retStr = builder.toString();  //výsledok
            // readLine strips line endings and lines are joined with no separator, so "OK"
            // followed by a newline matches, while "ok" or "OK." gives false.
            if (retStr.equals("OK")) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        } finally {
            // Closes the reader when an exception skipped the explicit close; errors from this
            // close are ignored so they cannot replace the returned value.
            if (rd != null) {
                try {
                    rd.close();
                } catch (Exception ignored) {
                }
            }
        }

    }
}
