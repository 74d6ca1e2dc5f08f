/*
 * Keeps at most one synthesis-loading task behind a lazily created singleton. Callers start it,
 * attach an observer, and poll isInProgress.
 */
package com.calmenia.mbc.task.synthesis;

public class Synthesis {
    public enum TaskStatus {
        PENDING, RUNNING, FINISHED
    }

    private static Synthesis instance;
    private SynthesisTask task;

    private Synthesis() { }

    public static Synthesis getInstance() {
        if (instance == null) {
            instance = new Synthesis();
        }

        return instance;
    }

    /**
     * A FINISHED task is replaced. While a task is PENDING or RUNNING, the call does nothing.
     */
    public void startTask() {
        if (task == null || task.getStatus() == TaskStatus.FINISHED) {
            task = new SynthesisTask();
            task.executeAsync();
        }
    }

    public void setObserver(Observable observer) {
        task.setObservable(observer);
    }

    public boolean isInProgress() {
        // A PENDING task reports false here, although startTask would still refuse to replace it.
        return task != null && task.getStatus() == TaskStatus.RUNNING;
    }

    public interface Observable {
        void onSynthesisDone(boolean result);
    }
}
