package com.calmenia.mbc.task.catalogImportCollectionAndPersoPictures;

public class CatalogImportCollectionAndPersoPictures {

    private static CatalogImportCollectionAndPersoPictures instance;

    private CatalogImportCollectionAndPersoPicturesTask task;

    private CatalogImportCollectionAndPersoPictures() {}

    public static CatalogImportCollectionAndPersoPictures getInstance() {
        if (instance == null) {
            instance = new CatalogImportCollectionAndPersoPictures();
        }

        return instance;
    }

    /**
     * A new task starts only when none exists or the last one is FINISHED. While one is PENDING
     * or RUNNING the call does nothing and its arguments are dropped.
     */
    public void startTask(final String sCatalogReference, final String sCatalogName, final String sZipPersoPicturesFileName) {
        if (task == null ||
            task.getStatus() == TaskStatus.FINISHED) {
            task = new CatalogImportCollectionAndPersoPicturesTask(sCatalogReference, sCatalogName, sZipPersoPicturesFileName);
            task.executeAsync();
        }
    }

    /**
     * Call after startTask, because task is null until then.
     */
    public void setObserver(Observable observable) {
        task.setObservable(observable);
    }

    /**
     * True exactly when startTask would ignore a new request.
     */
    public boolean isInProgress() {
        return task != null &&
               task.getStatus() != TaskStatus.FINISHED &&
               task.getStatus() != TaskStatus.PENDING;
    }

    public enum TaskStatus {
        PENDING,
        RUNNING,
        FINISHED
    }

    public interface Observable {
        void onCatalogImportCollectionAndPersoPicturesDone(boolean bResult);
    }

}
