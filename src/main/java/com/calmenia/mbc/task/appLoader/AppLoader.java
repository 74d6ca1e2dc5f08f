/*
 * Keeps one lazily created loader that runs the app start-up task, allows a new run only after the
 * previous one has finished, and reports whether a run is in progress.
 */
package com.calmenia.mbc.task.appLoader;

public class AppLoader {
    private AppLoaderTask task;

    private static AppLoader instance;


    public enum TaskStatus { PENDING, RUNNING, FINISHED }


    private AppLoader(){

    }


    public void startTask(){

        // A FINISHED task is replaced by a new one.
        if(task==null || task.getStatus() == TaskStatus.FINISHED) {
            task = new AppLoaderTask();
            task.executeAsync();
        }

    }


    public static AppLoader getInstance(){
        if(instance==null) instance = new AppLoader();
        return instance;
    }


    /**
     * Needs startTask first, since task is dereferenced.
     */
    public void setObserver(Observable observer){
        task.setObservable(observer);
    }


    public boolean isInProgress(){
        return task!= null && task.getStatus() == TaskStatus.RUNNING;
    }


    public interface Observable{

        public void onAppLoaderDone(boolean result);

    }
}
