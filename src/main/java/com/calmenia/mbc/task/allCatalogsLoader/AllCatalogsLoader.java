package com.calmenia.mbc.task.allCatalogsLoader;

/**
 * Process-wide holder that keeps at most one catalog load per start call running.
 */
public class AllCatalogsLoader {
    private AllCatalogsLoaderTask task;
    private static AllCatalogsLoader instance;


    public enum TaskStatus {PENDING, RUNNING, FINISHED}


    private AllCatalogsLoader() {
    }


    public static AllCatalogsLoader getInstance() {
        if (instance == null) instance = new AllCatalogsLoader();
        return instance;
    }

    public void startTask(String sUrlFolderIcons, String sLocalFolder) {
        // Only a RUNNING task blocks a restart. A PENDING task counts as restartable, so two calls
        // made before doInBackground marks RUNNING each start a task.
        if (task == null || task.getStatus() == TaskStatus.FINISHED || task.getStatus() == TaskStatus.PENDING) {
            task = new AllCatalogsLoaderTask(sUrlFolderIcons, sLocalFolder);
            task.executeAsync();
        }

    }

    /**
     * startTask must have run first. The observer goes to the current task only.
     */
    public void setObserver(Observable observer) {
        task.setObservable(observer);
    }


    public boolean isInProgress() {
        return task != null && task.getStatus() == TaskStatus.RUNNING;
    }


    public interface Observable {
        void onAllCatalogsLoaderDone(boolean result);
    }



}
