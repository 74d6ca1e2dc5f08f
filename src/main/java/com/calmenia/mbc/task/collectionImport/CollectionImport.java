package com.calmenia.mbc.task.collectionImport;

/**
 * Utility class, which guarantees that only one zip file collection import can be
 * started concurrently.
 */
public class CollectionImport {

    public enum TaskStatus {PENDING, RUNNING, FINISHED}

    private static CollectionImport instance;
    private CollectionImportTask task;

    private CollectionImport() {
    }

    /**
     * Ignored while an import is PENDING or RUNNING, so the path and restored flag of that call are dropped.
     */
    public void startTask(String sourcePathName, boolean restored) {
        if (task == null || task.getStatus() == TaskStatus.FINISHED) {
            task = new CollectionImportTask(sourcePathName, restored);
            task.executeAsync();
        }
    }

    /**
     * cancelTask, clearObserver, setObserver, isRestore and getStatus all need startTask to have
     * run first, because task is null until then.
     */
    public void cancelTask() {
        task.cancel(true);
    }

    public void clearObserver() {
        task.setObservable(null);
    }

    public static CollectionImport getInstance() {
        if (instance == null) {
            instance = new CollectionImport();
        }
        return instance;
    }

    public void setObserver(Observable observable) {
        task.setObservable(observable);
    }

    public boolean isRestore() {
        return task.isRestore();
    }

    public TaskStatus getStatus() {
        return task.getStatus();
    }

    /**
     * PENDING counts as not in progress.
     */
    public boolean isInProgress() {
        return task != null
                && (task.getStatus() != TaskStatus.FINISHED)
                && (task.getStatus() != TaskStatus.PENDING);
    }

    public interface Observable {
        void onCollectionImportStarted();

        void onCollectionImportProgress(TaskStatus status, int progress);

        void onCollectionImportDone(boolean oldVersion);

        void onCollectionImportFailed();
    }
}
