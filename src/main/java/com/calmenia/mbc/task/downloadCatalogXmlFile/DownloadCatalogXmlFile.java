/*
 * Keeps one shared catalog download task so callers can start it, attach an observer for its
 * success callback and ask whether it is running.
 */
package com.calmenia.mbc.task.downloadCatalogXmlFile;

public class DownloadCatalogXmlFile {

    private DownloadCatalogXmlFileTask task;
    private static DownloadCatalogXmlFile instance = null;

    private DownloadCatalogXmlFile() {
    }

    public static DownloadCatalogXmlFile getInstance() {
        if (instance == null) {
            instance = new DownloadCatalogXmlFile();
        }
        return instance;
    }

    public enum TaskStatus {
        PENDING,
        RUNNING,
        FINISHED
    }

    public interface Observable {
        void onDownloadCatalogXmlFileDone(boolean success);
    }

    public void startTask(String catalogUrl) {
        // A new task replaces the old one when there is none or the last one is FINISHED or still
        // PENDING, so a call while one is RUNNING is ignored.
        if (task == null || task.getStatus() == TaskStatus.FINISHED || task.getStatus() == TaskStatus.PENDING) {
            task = new DownloadCatalogXmlFileTask(catalogUrl);
            task.executeAsync();
        }
    }

    public void setObserver(Observable observer) {
        // Must follow startTask, because the current task is dereferenced here.
        task.setObservable(observer);
    }

    public boolean isInProgress() {
        return task != null && (task.getStatus() != TaskStatus.FINISHED && task.getStatus() != TaskStatus.PENDING);
    }
}
