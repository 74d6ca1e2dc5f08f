/*
 * Keeps one shared holder, created on first getInstance call, that owns at most one
 * catalog-removal task at a time. startTask replaces the task only when there is none or the last
 * one has FINISHED, and otherwise ignores the call. setObserver, clearObserver, cancelTask and
 * getCatalogName use the current task, so startTask must have run first.
 */
package com.calmenia.mbc.task.catalogRemover;

public class CatalogRemover {

	static private CatalogRemover instance = null;
    private CatalogRemoverTask task = null;

	public interface Observable {
		void onCatalogRemoverDone(boolean bResult);
	}

	private CatalogRemover() {

	}


    public void startTask(String catalogName, String catalogReference) {
        if (task == null || task.getStatus() == TaskStatus.FINISHED) {
            task = new CatalogRemoverTask(catalogName, catalogReference);
            task.executeAsync();
        }
    }

    public void setObserver(Observable observable) {
        task.setObservable(observable);
    }

    /**
     * PENDING counts as in progress here, so a task that was created but has not yet begun running
     * still reports true.
     */
    public boolean isInProgress(){
        return (task != null
                && task.getStatus() != TaskStatus.FINISHED);
    }

    public void clearObserver() {
        task.setObservable(null);
    }

    public void cancelTask() {
        task.cancel(true);
    }

    public String getCatalogName(){
        return task.getCatalogName();
    }

	public enum TaskStatus {
		PENDING, RUNNING, FINISHED
	}

	public static CatalogRemover getInstance() {

		if (instance == null)
			instance = new CatalogRemover();

		return instance;
	}

}
