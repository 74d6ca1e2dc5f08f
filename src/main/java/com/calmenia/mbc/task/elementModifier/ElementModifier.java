/*
 * Holds one shared ElementModifierTask so callers can launch it with a set of old and new element
 * values, attach an observer for its success callback, cancel it or ask whether it is running.
 */
package com.calmenia.mbc.task.elementModifier;

public class ElementModifier {

    private static ElementModifier instance = null;
    private ElementModifierTask task;

    private ElementModifier() {
    }

    public static ElementModifier getInstance() {
        if (instance == null) {
            instance = new ElementModifier();
        }
        return instance;
    }

    public interface Observable {
        void onElementModifierDone(boolean success);
    }
    public enum TaskStatus {
        PENDING,
        RUNNING,
        FINISHED
    }

    public void startTask (String sRootElem, String sOldFolder, String sNewFolder,
                           String sOldCode, String sNewCode, String sNewElemStyle,
                           String sSourceUrl, int nLatitude, String sOldDescription,
                           String sNewDescription, String sOldMap, String sNewMap,
                           String sNewKmlFile, String sNewRange, String sNewEcar,
                           String sNewArticle, String sNewTag, String sOldGuid,
                           String sOldNid, String sOldPicturesFetch, String sOldArrKey, String sExtra) {
        // Only a missing or FINISHED task is replaced, so a call made while the last task is
        // PENDING or RUNNING is ignored and its arguments are dropped.
        if (task == null || task.getStatus() == TaskStatus.FINISHED) {
            task = new ElementModifierTask(sRootElem, sOldFolder, sNewFolder, sOldCode, sNewCode, sNewElemStyle,
                    sSourceUrl, nLatitude, sOldDescription, sNewDescription, sOldMap, sNewMap, sNewKmlFile, sNewRange,
                    sNewEcar, sNewArticle, sNewTag, sOldGuid, sOldNid, sOldPicturesFetch, sOldArrKey, sExtra);
            task.executeAsync();
        }
    }

    public void setObserver(Observable observer) {
        // Must follow startTask, because the current task is dereferenced.
        task.setObservable(observer);
    }

    public void cancelTask() {
        // Passes true to the task's cancel; like setObserver, this needs a task to exist.
        task.cancel(true);
    }

    public boolean isInProgress() {
        // With this enum, RUNNING is the only status counted as in progress.
        return task != null && (task.getStatus() != TaskStatus.FINISHED && task.getStatus() != TaskStatus.PENDING);
    }
}
