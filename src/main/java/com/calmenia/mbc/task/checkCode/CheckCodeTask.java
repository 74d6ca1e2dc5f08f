/*
 * Checks an activation code with the server in the background and, on success, turns premium on in
 * Session. A reply of exactly OK activates at once. A reply that contains a date is accepted only
 * if that date plus one month has not passed, and that expiry is then stored in Session. Status
 * and observer follow the PENDING, RUNNING, FINISHED pattern.
 */
package com.calmenia.mbc.task.checkCode;

import com.calmenia.mbc.R;
import com.calmenia.mbc.gui.Session;
import com.calmenia.mbc.task.AsyncTaskExecutor;
import com.calmenia.mbc.utils.UtilsDate;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Date;

class CheckCodeTask extends AsyncTaskExecutor<Void, Void, Boolean> {

    private final String sCode;
    private CheckCode.Observable observer;
    private CheckCode.TaskStatus status = CheckCode.TaskStatus.PENDING;

    CheckCodeTask(String sCode) {
        // Trimming lets a code with surrounding spaces still match. A null code throws here,
        // before any task starts.
        this.sCode = sCode.trim();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();

        status = CheckCode.TaskStatus.FINISHED;
        observer = null;
    }

    @Override
    protected void onPostExecute() {
        super.onPostExecute();
        status = CheckCode.TaskStatus.FINISHED;
        if (observer != null && resultAsyncTask != null) {
            observer.onCheckCodeDone(resultAsyncTask);
        }
    }

    @Override
    protected Boolean doInBackground() {
        status = CheckCode.TaskStatus.RUNNING;

        try {
            String url = Session.getAppContext().getString(R.string.urlCheckActivationCode);

            String postParameters = "?" + "email=" + URLEncoder.encode(String.valueOf(Session.getIdUser()), "UTF-8")
                    + "&software=" + Session.getAppContext().getString(R.string.folder_catalog)
                    + "&code=" + URLEncoder.encode(sCode, "UTF-8");

            URL myurl = new URL(url + postParameters);
            URLConnection con = myurl.openConnection();
            con.setDoOutput(true);
            con.setDoInput(true);

            BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));

            StringBuilder sbResult = new StringBuilder();
            String ligne = "";
            while ((ligne = in.readLine()) != null)
                sbResult.append(ligne);
            in.close();

            String sResult = sbResult.toString();

            if (sResult.equals("OK")) {
                Session.activatePremium();
                Session.bCodeActivability = true;
                return true;
            }
            else
            {
                // The marker must appear after index 0. The ten characters at indices 5 to 14 are
                // then read as the date, so a reply shorter than 15 characters throws and ends as
                // false.
                int i = sResult.indexOf("###");
                if (i > 0) {
                    Date dateCode = UtilsDate.ConvertToDate(sResult.substring(5, 15));

                    dateCode = UtilsDate.addOneMonth(dateCode);

                    Date dateDuJour = new Date();

                    // The code is valid while its date plus one month is not earlier than now, and
                    // an equal timestamp still counts as valid.
                    if (!dateCode.before(dateDuJour)) { // le code n'a pas périmé
                        Session.activatePremium();
                        Session.bCodeActivability = true;
                        Session.setCodeDateValidity(dateCode);
                        return true;
                    }
                }
            }

        } catch (Exception e) {
            return false;
        }

        // Reached when the reply is neither OK nor a dated reply that is still valid.
        return false;
    }

    CheckCode.TaskStatus getStatus() {
        return status;
    }

    void setObservable(CheckCode.Observable observer) {
        this.observer = observer;
    }
}
