/*
 * Keeps one lazily created updater that starts a collection-update task for a catalog sublevel, at
 * most one at a time, and lets a caller observe its result.
 */
package com.calmenia.mbc.task.automaticUpdater;

public class AutomaticUpdater {

    private AutomaticUpdaterTask task;
    private static AutomaticUpdater instance;

    public enum TaskStatus { PENDING, RUNNING, FINISHED }

    private AutomaticUpdater(){

    }

    public static AutomaticUpdater getInstance(){
        if(instance==null) instance = new AutomaticUpdater();
        return instance;
    }

    public void startTask(String sCatalogRef, String sSublevelRef, String sListToUpdate, String sTypeToUse){

        // While a task is PENDING or RUNNING, this call is ignored, including its new arguments.
        if(task==null || task.getStatus() == TaskStatus.FINISHED) {
            task = new AutomaticUpdaterTask(sCatalogRef, sSublevelRef, sListToUpdate, sTypeToUse);
            task.executeAsync();
        }

    }

    /**
     * Requires startTask first; the observer attaches to the current task only.
     */
    public void setObserver(Observable observer){
        task.setObservable(observer);
    }

    public boolean isInProgress(){
        // With three states this is true only while RUNNING. A PENDING task reads as not in
        // progress, yet it still blocks startTask.
        return task!= null && task.getStatus() != TaskStatus.FINISHED && task.getStatus() != TaskStatus.PENDING;
    }


    public interface Observable{

        void onAutomaticUpdaterDone(boolean result);
    }
}
