/*
 * Gives one shared entry point for removing a single object in the background. startTask launches
 * an ObjectRemoverTask unless one is already queued or running, setObserver attaches a completion
 * callback to it, and getObjectName reports the name given to the current or most recent task.
 */
package com.calmenia.mbc.task.objectRemover;

public class ObjectRemover {

	
    private static ObjectRemover                   instance;
    private ObjectRemoverTask task;
	
    public enum TaskStatus {
        PENDING,
        RUNNING,
        FINISHED
    }
    
    public interface Observable {
    	void onObjectRemoverDone(boolean bResult);
    }

    private ObjectRemover() {
    	
    }

    public static ObjectRemover getInstance() {
        if (instance == null) {
            instance = new ObjectRemover();
        }
        return instance;
    }
    

    public void startTask(String sObjectName, String sObjectReference, String sSublevelReference, String sCatalogReference) {
        // RUNNING is set only in doInBackground, so a queued (PENDING) task blocks this call as
        // a RUNNING one does.
        if (task == null || task.getStatus() == TaskStatus.FINISHED) {
        	// The new task has no observer, so callers register one again after each start.
        	task = new ObjectRemoverTask(sObjectName, sObjectReference, sSublevelReference, sCatalogReference);
        	task.executeAsync();
        }
    }
    
    public void setObserver(Observable observable) {
    	task.setObservable(observable);
    }
    

    public String getObjectName() {
    	// The finished task stays referenced until the next start, so the name can still be read
    	// after completion.
    	return task.getObjectName();
    }
    

    public boolean isInProgress() {
        if (task != null && task.getStatus() != TaskStatus.FINISHED && task.getStatus() != TaskStatus.PENDING) return true;
        return false;
    }


  
}
