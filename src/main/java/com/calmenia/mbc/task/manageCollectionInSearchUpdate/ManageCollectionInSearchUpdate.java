/*
 * Gives one shared entry point to the background task that adds or removes collection states on
 * the checked search items. It holds at most one task, starts a new one only when none exists or
 * the last one finished, and passes observer registration on to the current task.
 */
package com.calmenia.mbc.task.manageCollectionInSearchUpdate;

import com.calmenia.mbc.gui.AllObjectsActivity;

public class ManageCollectionInSearchUpdate {

	
    private static ManageCollectionInSearchUpdate                   instance;
    private ManageCollectionInSearchUpdateTask task;
	
    public enum TaskStatus {
        PENDING,
        RUNNING,
        FINISHED
    }
    
    public interface Observable {
    	void onManageCollectionInSearchUpdateDone(boolean bResult);
    }

    private ManageCollectionInSearchUpdate() {
    	
    }

    public static ManageCollectionInSearchUpdate getInstance() {
        if (instance == null) {
            instance = new ManageCollectionInSearchUpdate();
        }
        return instance;
    }
    

    public void startTask(boolean[] bCheckedItems, AllObjectsActivity.AddRemoveCollectionType type) {
        // RUNNING is set only in doInBackground, so a queued (PENDING) task blocks this call as
        // a RUNNING one does.
        if (task == null || task.getStatus() == TaskStatus.FINISHED) {
        	// A fresh task starts with no observer, so setObserver must be called after each
        	// startTask to get a completion callback.
        	task = new ManageCollectionInSearchUpdateTask(bCheckedItems, type);
        	task.executeAsync();
        }
    }
    
    public void setObserver(Observable observable) {
    	task.setObservable(observable);
    }
    

    /**
     * True only while RUNNING, so a queued task reports false here even though startTask would
     * still refuse to start another.
     */
    public boolean isInProgress() {
        if (task != null && task.getStatus() != TaskStatus.FINISHED && task.getStatus() != TaskStatus.PENDING) return true;
        return false;
    }


  
}
