/*
 * Keeps at most one sublevel-removal task behind a lazily created singleton. Callers start it with
 * the sublevel name and references, then attach an observer, read the name or cancel it. Only a
 * RUNNING task counts as in progress.
 */
package com.calmenia.mbc.task.sublevelRemover;

public class SublevelRemover {
    public enum TaskStatus {
        PENDING, RUNNING, FINISHED
    }

    private static SublevelRemover instance;
    private SublevelRemoverTask task;

    private SublevelRemover() { }

    public static SublevelRemover getInstance() {
        if (instance == null) {
            instance = new SublevelRemover();
        }

        return instance;
    }

    /**
     * While a task is PENDING or RUNNING, the new arguments are dropped, so getSublevelName keeps
     * returning the earlier task's name.
     */
    public void startTask(String sublevelName, String sublevelReference, String catalogReference) {
        if (task == null || task.getStatus() == TaskStatus.FINISHED) {
            task = new SublevelRemoverTask(sublevelName, sublevelReference, catalogReference);
            task.executeAsync();
        }
    }

    /**
     * cancelTask, setObserver and getSublevelName all need startTask to have run first, since task
     * is null until then.
     */
    public void cancelTask() {
        task.cancel(true);
    }

    public void setObserver(Observable observer) {
        task.setObservable(observer);
    }

    public String getSublevelName() {
        return task.getSublevelName();
    }

    public boolean isInProgress() {
        return task != null && task.getStatus() != TaskStatus.FINISHED && task.getStatus() != TaskStatus.PENDING;
    }

    public interface Observable {
        void onSublevelRemoverDone(boolean result);
    }
}
