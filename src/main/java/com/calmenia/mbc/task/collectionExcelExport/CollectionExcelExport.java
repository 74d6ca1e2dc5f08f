package com.calmenia.mbc.task.collectionExcelExport;

import java.io.File;

/**
 * Utility class, which guarantees that only one collection Excel export can be started concurrently.
 */
public class CollectionExcelExport {

    public enum TaskStatus {PENDING, RUNNING, FINISHED}

    private static CollectionExcelExport instance;
    private CollectionExcelExportTask task;

    private CollectionExcelExport() {
    }

    public static CollectionExcelExport getInstance() {
        if (instance == null) {
            instance = new CollectionExcelExport();
        }
        return instance;
    }

    /**
     * A new task starts only when there is none or the current one is FINISHED. A call while a
     * task is PENDING or RUNNING is ignored, and its file is not kept for later.
     */
    public void startTask(File fileName) {
        if (task == null || task.getStatus() == TaskStatus.FINISHED) {
            task = new CollectionExcelExportTask(fileName);
            task.executeAsync();
        }
    }

    /**
     * Call only after startTask, because task is null until then.
     */
    public void setObserver(Observable observable) {
        task.setObservable(observable);
    }


    public boolean isInProgress() {
        return task != null
                && (task.getStatus() != TaskStatus.FINISHED)
                && (task.getStatus() != TaskStatus.PENDING);
    }

    public interface Observable {
        void onExcelExportDone(boolean success);

    }
}
