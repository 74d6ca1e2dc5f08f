package com.calmenia.mbc.task.catalogImportExcel;

import java.io.File;

/***
 * CatalogImportExcel launches CatalogImportExcelTask
 ***/
public class CatalogImportExcel {

	public interface Observable {

		/**
		 * Observable triggered on end of task execution.
		 * 
		 * @param isSuccess
		 *            whether the import succeeded.
		 */
		void onCatalogImportExcelDone(boolean isSuccess);

	}

	public enum TaskStatus {
		PENDING, RUNNING, FINISHED,
	}

	// Singleton
	private static CatalogImportExcel instance;

	// Async task managing the Excel import
	private CatalogImportExcelTask task;

	private CatalogImportExcel() {
	}

	/**
	 * Created lazily on first call; every later call returns the same instance.
	 */
	public static CatalogImportExcel getInstance() {
		if (instance == null)
			instance = new CatalogImportExcel();
		return instance;
	}

	/**
	 * Create and start task if required.
	 * 
	 * @param excelFile
	 *            Excel file to import.
	 * @param initialCatalogName
	 *            Catalog table initial value.
	 * @param cataogInitialSize
	 *            Catalog initial size.
	 * @param excelFileName
	 *            selected excel file name
	 * @param isCheckDone
	 *            whether the check is done.
	 */
	public void startTask(File excelFile,
			String initialCatalogName ,String cataogInitialSize, String excelFileName, boolean isCheckDone) {
	
		// Start task only if required and possible
		if (this.task == null
				|| this.task.getStatus() == TaskStatus.FINISHED) {
			// A new task replaces the old one only if none exists or the old one is FINISHED.
			// While a task is queued or runs, the call is ignored and its arguments are dropped.
			this.task = new CatalogImportExcelTask(excelFile,
					initialCatalogName,cataogInitialSize, excelFileName,isCheckDone);
			this.task.executeAsync();
		}
	}

	/**
	 * Requires startTask to have run at least once; before that task is null and this call throws.
	 */
	public void setObserver(CatalogImportExcel.Observable observable) {
		this.task.setObservable(observable);
	}

	public void clearObserver() {
		this.task.setObservable(null);
	}

	public void cancelTask() {
		this.task.cancel(true);
	}
	/**
	 * True only while the task is RUNNING. PENDING and FINISHED count as idle.
	 */
	public boolean isInProgress() {
		return this.task != null
				&& this.task.getStatus() != TaskStatus.FINISHED
				&& this.task.getStatus() != TaskStatus.PENDING;
	}
	/**
	 * These getters read from the most recently started task and need startTask to have been
	 * called.
	 */
	public String getInitialCatalogName(){
		return task.getInitialCatalogName();
	}
	public String getExcelFileName(){
		return task.getExcelFileName();
	}
	public String getInitialCatalogSize(){
		return task.getInitialCatalogSize();
	}
	public boolean getIsCheckDone(){
		return task.getIsCheckDone();
	}

}
