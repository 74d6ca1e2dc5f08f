/*
 * Holds the app's single upload task, so screens can start it, attach or detach a listener and ask
 * whether it is running. startTask ignores calls while an unfinished task exists, so a second
 * publish waits for the first to end. isInProgress is true only in the RUNNING state.
 */
package com.calmenia.mbc.task.catalogCloudUpload;

/***
 * CatalogCloudUpload launches CatalogCloudUploadTask, which publishes an exported catalog
 * (Excel file, picture zip and its values) on the catalog server.
 ***/
public class CatalogCloudUpload {

	public interface Observable {
		void onCatalogCloudUploadDone(boolean isSuccess);
	}

	public enum TaskStatus {
		PENDING, RUNNING, FINISHED
	}

	private static CatalogCloudUpload instance;

	private CatalogCloudUploadTask task;

	private CatalogCloudUpload() {
	}

	public static CatalogCloudUpload getInstance() {
		if (instance == null)
			instance = new CatalogCloudUpload();
		return instance;
	}

	public void startTask(String url, String excelFileName, String zipFileName, String catalogIcon,
			String catalogName, String catalogNbObject, String catalogNbPicture) {
		if (task == null
				|| task.getStatus() == TaskStatus.FINISHED) {
			task = new CatalogCloudUploadTask(url, excelFileName, zipFileName, catalogIcon,
					catalogName, catalogNbObject, catalogNbPicture);
			task.executeAsync();
		}
	}

	/**
	 * setObserver and clearObserver need an earlier startTask, since both call the task directly.
	 */
	public void setObserver(Observable observable) {
		task.setObservable(observable);
	}

	public void clearObserver() {
		task.setObservable(null);
	}

	public boolean isInProgress() {
		return task != null
				&& task.getStatus() != TaskStatus.FINISHED
				&& task.getStatus() != TaskStatus.PENDING;
	}
}
