package com.calmenia.mbc.task.catalogCloudRemover;

/***
 * CatalogCloudRemover launches CatalogCloudRemoverTask, which asks the catalog server to remove a
 * published catalog.
 ***/
public class CatalogCloudRemover {

	public interface Observable {
		void onCatalogCloudRemoverDone(boolean bResult);
	}

	public enum TaskStatus {
		PENDING, RUNNING, FINISHED
	}

	private static CatalogCloudRemover instance;

	private CatalogCloudRemoverTask task;

	private CatalogCloudRemover() {
	}

	public static CatalogCloudRemover getInstance() {
		if (instance == null)
			instance = new CatalogCloudRemover();
		return instance;
	}

	/**
	 * @param url the remove URL with its query (product, user_email, name)
	 */
	public void startTask(String url) {
		if (task == null
				|| task.getStatus() == TaskStatus.FINISHED) {
			task = new CatalogCloudRemoverTask(url);
			task.executeAsync();
		}
	}

	public void setObserver(Observable observable) {
		task.setObservable(observable);
	}

	public boolean isInProgress() {
		return task != null
				&& task.getStatus() != TaskStatus.FINISHED
				&& task.getStatus() != TaskStatus.PENDING;
	}
}
