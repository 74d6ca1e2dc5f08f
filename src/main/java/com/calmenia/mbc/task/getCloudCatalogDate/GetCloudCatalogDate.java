package com.calmenia.mbc.task.getCloudCatalogDate;

public class GetCloudCatalogDate {

	
    private static GetCloudCatalogDate                   instance;
    private GetCloudCatalogDateTask task;
	
    public enum TaskStatus {
        PENDING,
        RUNNING,
        FINISHED
    }
    
    public interface Observable {
    	void onGetCloudCatalogDateDone(boolean bResult);
    }

    private GetCloudCatalogDate() {
    	
    }

    public static GetCloudCatalogDate getInstance() {
        if (instance == null) {
            instance = new GetCloudCatalogDate();
        }
        return instance;
    }
    

    public void startTask(String sUrl, String sEmail, String sProduct, String sPrefixUploads) {
        // A PENDING task has not reached doInBackground, which is what sets RUNNING, but it is
        // queued and will run, so it makes this call do nothing, as a RUNNING task does.
        if (task == null || task.getStatus() == TaskStatus.FINISHED) {
        	task = new GetCloudCatalogDateTask(sUrl, sEmail, sProduct, sPrefixUploads);
        	task.executeAsync();
        }
    }
    
    public void setObserver(Observable observable) {
    	task.setObservable(observable);
    }
    

    public boolean isInProgress() {
        // True only while RUNNING. A task that is queued but not yet started reports false.
        if (task != null && task.getStatus() != TaskStatus.FINISHED && task.getStatus() != TaskStatus.PENDING) return true;
        return false;
    }


  
}
