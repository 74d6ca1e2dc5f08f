/*
 * Holds one lazily created loader that starts at most one catalog-loading task at a time and lets
 * a caller attach an observer to the current task. A task counts as in progress only once its
 * worker has marked it RUNNING.
 */
package com.calmenia.mbc.task.allCatalogsLoader;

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
        // A PENDING or RUNNING task blocks a restart, so two calls made before doInBackground
        // marks RUNNING start one task.
        if (task == null || task.getStatus() == TaskStatus.FINISHED) {
            task = new AllCatalogsLoaderTask(sUrlFolderIcons, sLocalFolder);
            task.executeAsync();
        }

    }

    /**
     * Requires a prior startTask, since task is dereferenced. An observer set after the task has
     * finished is never called.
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
