/*
 * Shared holder, created on first use, for the task that checks an activation code with the
 * server. startTask replaces a task that is FINISHED or still PENDING. isInProgress is true only
 * while RUNNING, and setObserver requires a task to exist.
 */
package com.calmenia.mbc.task.checkCode;

public class CheckCode {

    static private CheckCode instance = null;
    private CheckCodeTask task = null;

    public interface Observable {
        void onCheckCodeDone(boolean bResult);
    }

	private CheckCode() {

	}


    public void startTask(String sCode) {
        if (task == null || task.getStatus() == TaskStatus.FINISHED || task.getStatus() == TaskStatus.PENDING) {
            task = new CheckCodeTask(sCode);
            task.executeAsync();
        }
    }

    public void setObserver(Observable observable) {
        task.setObservable(observable);
    }

    public boolean isInProgress(){
        return (task != null && task.getStatus() == TaskStatus.RUNNING);
    }

	public enum TaskStatus {
		PENDING, RUNNING, FINISHED
	}

	public static CheckCode getInstance() {

		if (instance == null)
			instance = new CheckCode();

		return instance;
	}

}
