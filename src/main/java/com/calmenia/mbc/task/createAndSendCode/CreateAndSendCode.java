package com.calmenia.mbc.task.createAndSendCode;

/**
 * Utility class, which guarantees that only one activation code creation and sending
 * can be started concurrently.
 */
public class CreateAndSendCode {

    public enum TaskStatus {PENDING, RUNNING, FINISHED}

    private static CreateAndSendCode instance;
    private CreateAndSendCodeTask task;

    private CreateAndSendCode() {
    }

    public static CreateAndSendCode getInstance() {
        if (instance == null) {
            instance = new CreateAndSendCode();
        }
        return instance;
    }

    /**
     * Ignored while a task is PENDING or RUNNING, so the URLs and folder of that call are dropped.
     */
    public void startTask(String urlCreateActivationCode, String urlSendActivationCodeByEmail, String folder_catalog) {
        if (task == null || task.getStatus() == TaskStatus.FINISHED) {
            task = new CreateAndSendCodeTask(urlCreateActivationCode, urlSendActivationCodeByEmail, folder_catalog);
            task.executeAsync();
        }
    }

    /**
     * Call only after startTask, because task is null until then.
     */
    public void setObserver(Observable observable) {
        task.setObservable(observable);
    }

    public boolean isInProgress() {
        return task != null
                && (task.getStatus() != TaskStatus.FINISHED)
                && (task.getStatus() != TaskStatus.PENDING);
    }

    public interface Observable {
        void onCreateAndSendCodeDone(boolean success);


    }
}
