package com.calmenia.mbc.task.sharedObjectRemover;

/**
 * Holds at most one SharedObjectRemoverTask at a time. The instance is created on first use.
 */
public class SharedObjectRemover {
    public enum TaskStatus {
        PENDING, RUNNING, FINISHED
    }

    private static SharedObjectRemover instance;
    private SharedObjectRemoverTask task;

    private SharedObjectRemover() { }

    public static SharedObjectRemover getInstance() {
        if (instance == null) {
            instance = new SharedObjectRemover();
        }

        return instance;
    }

    public void startTask() {
        // A FINISHED task is replaced by a new one. A call while the task is PENDING or RUNNING
        // does nothing, so two reset requests do not overlap from here.
        if (task == null || task.getStatus() == TaskStatus.FINISHED) {
            task = new SharedObjectRemoverTask();
            task.executeAsync();
        }
    }

    public void setObserver(Observable observer) {
        task.setObservable(observer);
    }

    /**
     * With no task yet, this reports PENDING, the same as a task that has been created but has not
     * begun running.
     */
    public TaskStatus getStatus() {
        return task == null ? TaskStatus.PENDING : task.getStatus();
    }

    public boolean isInProgress() {
        return task != null && task.getStatus() != TaskStatus.FINISHED && task.getStatus() != TaskStatus.PENDING;
    }

    public interface Observable {
        void onSharedObjectRemoverDone(boolean result);
    }
}
