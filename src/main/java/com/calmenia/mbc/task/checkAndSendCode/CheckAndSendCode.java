/*
 * Shared holder, created on first use, for the task that asks the server to email an activation
 * code. startTask replaces a task that is FINISHED or still PENDING, so calling it again before
 * the first task runs creates and launches another. isInProgress counts only RUNNING, and
 * setObserver needs a task to exist.
 */
package com.calmenia.mbc.task.checkAndSendCode;

public class CheckAndSendCode {

    static private CheckAndSendCode instance = null;
    private CheckAndSendCodeTask task = null;

    public interface Observable {
        void onCheckAndSendCodeDone(boolean bResult);
    }

    private CheckAndSendCode() {

    }


    public void startTask() {
        if (task == null || task.getStatus() == TaskStatus.FINISHED || task.getStatus() == TaskStatus.PENDING) {
            task = new CheckAndSendCodeTask();
            task.executeAsync();
        }
    }

    public void setObserver(Observable observable) {
        task.setObservable(observable);
    }

    public boolean isInProgress(){
        return (task != null
                && task.getStatus() != TaskStatus.FINISHED
                && task.getStatus() != TaskStatus.PENDING);
    }

    public enum TaskStatus {
        PENDING, RUNNING, FINISHED
    }

    public static CheckAndSendCode getInstance() {

        if (instance == null)
            instance = new CheckAndSendCode();

        return instance;
    }

}
