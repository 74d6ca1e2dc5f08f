/*
 * Asks the server, in the background, to send an activation code to the user. It appends the
 * URL-encoded user id as email and the catalog folder name as software to the URL's query string.
 * It then reads the whole reply and succeeds only if the reply is exactly OK. Status moves through
 * PENDING, RUNNING and FINISHED, and the observer receives the result on normal completion.
 */
package com.calmenia.mbc.task.checkAndSendCode;

import com.calmenia.mbc.R;
import com.calmenia.mbc.gui.Session;
import com.calmenia.mbc.task.AsyncTaskExecutor;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

class CheckAndSendCodeTask extends AsyncTaskExecutor<Void, Void, Boolean> {

    private CheckAndSendCode.Observable observer;
    private CheckAndSendCode.TaskStatus status = CheckAndSendCode.TaskStatus.PENDING;


    @Override
    protected void onCancelled() {
        super.onCancelled();

        status = CheckAndSendCode.TaskStatus.FINISHED;
        observer = null;
    }

    @Override
    protected void onPostExecute() {
        super.onPostExecute();
        status = CheckAndSendCode.TaskStatus.FINISHED;
        if (observer != null && resultAsyncTask != null) {
            observer.onCheckAndSendCodeDone(resultAsyncTask);
        }
    }

    @Override
    protected Boolean doInBackground() {
        status = CheckAndSendCode.TaskStatus.RUNNING;

        try {
            String url = Session.getAppContext().getString(R.string.urlSendActivationCodeByEmail);

            // Only the email value is URL-encoded. The software value is appended exactly as read
            // from resources.
            String postParameters = "?" + "email=" + URLEncoder.encode(String.valueOf(Session.getIdUser()), "UTF-8")
                    + "&software=" + Session.getAppContext().getString(R.string.folder_catalog);

            URL myurl = new URL(url + postParameters);
            URLConnection con = myurl.openConnection();
            con.setDoOutput(true);
            con.setDoInput(true);

            BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));

            StringBuilder sbResult = new StringBuilder();
            String ligne = "";
            // Lines are joined without separators, so a reply of OK followed by a line break still
            // equals OK.
            while ((ligne = in.readLine()) != null)
                sbResult.append(ligne);
            in.close();

            return sbResult.toString().equals("OK");

        } catch (Exception e) {
            // Network, encoding or resource errors all become false, just like any reply other
            // than OK.
            return false;
        }
    }


    CheckAndSendCode.TaskStatus getStatus() {
        return status;
    }

    void setObservable(CheckAndSendCode.Observable observer) {
        this.observer = observer;
    }
}
