package com.calmenia.mbc.task.catalogLoader;

/**
 * {@link CatalogLoader} initializes and starts {@link CatalogLoaderTask} and
 * ensures only one task is running at a time. {@link CatalogLoader} is used to
 * download and install catalog picture package.
 * 
 */
public class CatalogLoader {

	// Observable interface for processing task execution events.
	public interface Observable {

		/**
		 * Observable triggered on beginning of task execution.
		 */
		void onCatalogLoaderStarted();

		/**
		 * Observable triggered upon package loading progress (download /
		 * install).
		 * 
		 * @param step
		 *            type of progress (download / install).
		 * @param progress
		 *            percentage progress.
		 */
		void onCatalogLoaderProgress(TaskStatus step, int progress);

		/**
		 * Observable triggered on task failure.
		 */
		void onCatalogLoaderFailed();

		/**
		 * Observable triggered on end of task execution.
		 * 
		 * @param isSuccess
		 *            whether the package loading succeeded.
		 */
		void onCatalogLoaderDone(boolean isSuccess);

	}

	/**
	 * onProgressUpdate maps progress codes 1, 2 and 3 to DOWNLOADING, UNZIPPING and
	 * UPDATING_DATABASE; any other code maps to PENDING.
	 */
	public enum TaskStatus {
		PENDING, DOWNLOADING, UNZIPPING, UPDATING_DATABASE, FINISHED,
	}

	// Singleton
	private static CatalogLoader instance;

	// Async task managing package loading
	private CatalogLoaderTask task;

	private CatalogLoader() {
	}

	public static CatalogLoader getInstance() {
		if (instance == null)
			instance = new CatalogLoader();
		return instance;
	}

	/**
	 * Create and start task if required.
	 * 
	 * @param packageFilename
	 *            Filename of downloaded package.
	 * @param version
	 *            Version number of downloaded package.
	 * @param reference
	 *            Reference of the catalog the package is used by.
	 * @param packageName
	 *            Label of the package that will be used in catalog-content.
	 * @param totalNumberObject
	 *            Total number of catalog objects.
	 * @param totalNumberPicture
	 *            Total number of catalog pictures.
	 * @param packageSize
	 *            Size of the package.
	 */
	public void startTask(String packageFilename, String version,
			String reference, String packageName, String totalNumberObject,
			String totalNumberPicture, String packageSize) {

		// Start task only if required and possible
		if (this.task == null
				|| this.task.getStatus() == TaskStatus.FINISHED) {
			// Same rule as in the import launcher: a task that is downloading, unzipping or
			// updating the database keeps running and these arguments are dropped. The task
			// constructor parses both counts with Integer.parseInt, so non-numeric counts throw
			// here and the previous task stays in place.
			this.task = new CatalogLoaderTask(packageFilename, version,
					reference, packageName, totalNumberObject, totalNumberPicture, packageSize);
			this.task.executeAsync();
		}
	}

	public void setObserver(CatalogLoader.Observable observable) {
		this.task.setObservable(observable);
	}

	/**
	 * The task keeps running without an observer, because every callback checks for null first.
	 */
	public void clearObserver() {
		this.task.setObservable(null);		
	}
	
	
	public void cancelTask() {
		this.task.cancel(true);
	}

	/**
	 * True for DOWNLOADING, UNZIPPING and UPDATING_DATABASE.
	 */
	public boolean isInProgress() {
		return this.task != null
				&& this.task.getStatus() != TaskStatus.FINISHED
				&& this.task.getStatus() != TaskStatus.PENDING;
	}

	/**
	 * Like the other accessors here, this needs a task to exist.
	 */
	public TaskStatus getStatus() {
		return this.task.getStatus();
	}

	public String getCatalogPackageFileName() {
		return this.task.getPackageFilename();
	}

	public String getCatalogVersion() {
		return this.task.getVersion();
	}

	public String getCatalogReference() {
		return this.task.getReference();
	}

	public String getCatalogPackageName() {
		return this.task.getPackageName();
	}

	/**
	 * These values are parsed when the task is built. They are replaced when the task chains on to
	 * the next waiting catalog, so they describe the catalog currently being processed.
	 */
	public Integer getTotalNumberObject() {
		return this.task.getTotalNumberObject();
	}

	public Integer getTotalNumberPicture() {
		return this.task.getTotalNumberPicture();
	}
	public String getCatalogPackageSize(){
		return this.task.getPackageSize();
	}

	public Integer getPercentage() {
		return this.task.getPercentage();
	}
}
