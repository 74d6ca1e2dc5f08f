/*
 * Shared holder, created on first use, for a collection-archiving task whose status passes through
 * archiving, exporting and sharing. startTask replaces only a task that is absent or FINISHED.
 * cancelTask, getStatus and setObserver need startTask to have run first.
 */
package com.calmenia.mbc.task.collectionArchiver;

public class CollectionArchiver {

	private CollectionArchiverTask task;

	private static CollectionArchiver instance;

	public void startTask(boolean bNeedTemporaryArchive, boolean bNeedInvertedBitmaps) {
		if (task == null
				|| task.getStatus() == TaskStatus.FINISHED) {
			task = new CollectionArchiverTask(bNeedTemporaryArchive, bNeedInvertedBitmaps);
			task.executeAsync();
		}
	}

	public interface Observable {
		void onCollectionArchiverStarted();
		void onCollectionArchiverProgress(TaskStatus status, int total);
		void onCollectionArchiverFailed();
		void onCollectionArchiverDone(boolean bRecreateAdapter);
	}

	public void cancelTask() {
		task.cancel(true);
	}

	public static CollectionArchiver getInstance() {
		if (instance == null)
			instance = new CollectionArchiver();
		return instance;
	}

	public TaskStatus getStatus() {
		return task.getStatus();
	}

	public void setObserver(Observable observable) {
		task.setObservable(observable);
	}

	/**
	 * PENDING is not counted here, so a task not yet begun reports false while still blocking a
	 * new startTask.
	 */
	public boolean isInProgress(){
		return (task != null
				&& task.getStatus() != TaskStatus.FINISHED
                && task.getStatus() != TaskStatus.PENDING);
	}

	private CollectionArchiver() {
	}

	public enum TaskStatus {
		PENDING, ARCHIVING, EXPORTING, SHARING, FINISHED
	}

}
