/*
 * Keeps at most one avatar-upload task behind a lazily created singleton. Callers start it, attach
 * an observer and check whether it is running.
 */
package com.calmenia.mbc.task.uploadAvatar;

public class UploadAvatar {
    public enum TaskStatus {
        PENDING, RUNNING, FINISHED
    }

    private static UploadAvatar instance;
    private UploadAvatarTask task;

    private UploadAvatar() { }

    public static UploadAvatar getInstance() {
        if (instance == null) {
            instance = new UploadAvatar();
        }

        return instance;
    }

    public void startTask() {
        if (task == null || task.getStatus() == TaskStatus.FINISHED) {
            task = new UploadAvatarTask();
            task.executeAsync();
        }
    }

    public void setObserver(Observable observer) {
        task.setObservable(observer);
    }

    public boolean isInProgress() {
        // The task stays PENDING until doInBackground starts, so only a RUNNING task counts as in
        // progress here.
        return task != null && task.getStatus() != TaskStatus.FINISHED && task.getStatus() != TaskStatus.PENDING;
    }

    public interface Observable {
        void onUploadAvatarDone(boolean result);
    }
}
