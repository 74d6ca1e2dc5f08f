package com.calmenia.mbc.task.collectionUpdate;

import com.calmenia.mbc.gui.AllObjectsActivity;

/**
 * Utility class, which guarantees that only one collection update can be started concurrently.
 */
public class CollectionUpdate {

    public enum TaskStatus {PENDING, RUNNING, FINISHED}

    private static CollectionUpdate instance;
    private CollectionUpdateTask task;

    private CollectionUpdate() {
    }

    public static CollectionUpdate getInstance() {
        if (instance == null) {
            instance = new CollectionUpdate();
        }
        return instance;
    }

    /**
     * Ignored while an update is PENDING or RUNNING, so the items and type of that call are never applied.
     */
    public void startTask(AllObjectsActivity.PageListFragment fragment, boolean[] items,
            AllObjectsActivity.AddRemoveCollectionType type) {
        if (task == null || task.getStatus() == TaskStatus.FINISHED) {
            task = new CollectionUpdateTask(fragment, items, type);
            task.executeAsync();
        }
    }

    /**
     * Call only after startTask, because task is null until then.
     */
    public void setObserver(Observable observable) {
        task.setObservable(observable);
    }

    /**
     * True only for RUNNING. A PENDING task is treated as idle here, though startTask does not replace it.
     */
    public boolean isInProgress() {
        return task != null
                && (task.getStatus() != TaskStatus.FINISHED)
                && (task.getStatus() != TaskStatus.PENDING);
    }

    public interface Observable {
        void onCollectionUpdateDone(boolean success);

    }
}
