/*
 * Holds one shared FolderMoverTask that moves a folder tree and exposes its status. A caller can
 * watch progress, or request cancellation by setting CANCELING, which the copy loop polls.
 */
package com.calmenia.mbc.task.folderMover;

public class FolderMover {

    private FolderMoverTask task;
    private static FolderMover instance = null;

    private FolderMover() {
    }

    public static FolderMover getInstance() {
        if (instance == null) {
            instance = new FolderMover();
        }
        return instance;
    }

    public enum TaskStatus {
        PENDING,
        COPYING,
        REMOVING,
        CANCELING,
        FINISHED
    }

    public interface Observable {
        void onFolderMoverStarted();
        void onFolderMoverProgress(TaskStatus status, int totalProgress);
        void onFolderMoverDone(boolean success);
    }

    public void startTask(String sFromFolder, String sToFolder) {
        // A move that is PENDING, COPYING, REMOVING or CANCELING blocks a new one, and the
        // arguments of the new call are then ignored.
        if (task == null || task.getStatus() == TaskStatus.FINISHED) {
            task = new FolderMoverTask(sFromFolder, sToFolder);
            task.executeAsync();
        }
    }

    public void setObserver(Observable observer) {
        task.setObservable(observer);
    }

    public void setStatus(TaskStatus status) {
        // Writes straight into the task; setting CANCELING stops the copy and makes the task
        // remove the partial destination.
        task.setStatus(status);
    }

    public String getToFolder() {
        return task.getToFolder();
    }

    public TaskStatus getStatus() {
        return task.getStatus();
    }

    public void clearObserver() {
        task.setObservable(null);
    }

    public boolean isInProgress() {
        // True while COPYING, REMOVING or CANCELING.
        return task != null && (task.getStatus() != TaskStatus.FINISHED && task.getStatus() != TaskStatus.PENDING);
    }
}
