/*
 * Loads every synthesis record into the session in the background and tells an observer whether it
 * worked. Status goes from PENDING to RUNNING in doInBackground, then to FINISHED on post-execute
 * or cancel. Synthesis reads it to gate a restart.
 */
package com.calmenia.mbc.task.synthesis;

import com.calmenia.mbc.data.SynthesisBean;
import com.calmenia.mbc.gui.Session;
import com.calmenia.mbc.task.AsyncTaskExecutor;
import com.calmenia.mbc.task.synthesis.Synthesis.Observable;
import com.calmenia.mbc.task.synthesis.Synthesis.TaskStatus;

class SynthesisTask extends AsyncTaskExecutor<Void, Void, Boolean> {
    private Observable observer;
    private TaskStatus status = TaskStatus.PENDING;

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // FINISHED lets Synthesis.startTask replace this task, and the cleared observer gets no
        // callback after a cancel.
        status = TaskStatus.FINISHED;
        observer = null;
    }

    @Override
    protected void onPostExecute() {
        super.onPostExecute();
        status = TaskStatus.FINISHED;

        if (observer != null && resultAsyncTask != null) {
            observer.onSynthesisDone(resultAsyncTask);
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
            // The session list is replaced only if fetchAll returns. On an exception the previous
            // list stays and the result is false.
            Session._synthesisBeans = SynthesisBean.fetchAll();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }
}
