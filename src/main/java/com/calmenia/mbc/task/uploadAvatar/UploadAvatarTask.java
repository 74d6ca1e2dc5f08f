/*
 * Uploads the user's avatar in the background and passes the outcome to an observer. Status goes
 * from PENDING to RUNNING to FINISHED, and UploadAvatar uses it to allow a new upload.
 */
package com.calmenia.mbc.task.uploadAvatar;

import com.calmenia.mbc.gui.Session;
import com.calmenia.mbc.task.AsyncTaskExecutor;
import com.calmenia.mbc.task.uploadAvatar.UploadAvatar.Observable;
import com.calmenia.mbc.task.uploadAvatar.UploadAvatar.TaskStatus;
import com.calmenia.mbc.utils.Utils;

class UploadAvatarTask extends AsyncTaskExecutor<Void, Void, Boolean> {
    private Observable observer;
    private TaskStatus status = TaskStatus.PENDING;

    @Override
    protected void onCancelled() {
        super.onCancelled();
        status = TaskStatus.FINISHED;
        observer = null;
    }

    @Override
    protected void onPostExecute() {
        super.onPostExecute();
        status = TaskStatus.FINISHED;

        if (observer != null && resultAsyncTask != null) {
            observer.onUploadAvatarDone(resultAsyncTask);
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
        // Whatever Utils.uploadAvatar returns becomes the task result. An exception it throws is
        // not caught in this method.
        return Utils.uploadAvatar(Session.getAppContext());
    }
}
