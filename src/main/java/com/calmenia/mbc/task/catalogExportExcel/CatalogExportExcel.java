/*
 * Keeps one shared holder for the Excel export of a catalog. startTask creates and runs a new
 * CatalogExportExcelTask only when there is no task yet or the last one is FINISHED. The observer
 * calls and the getters then pass through to that most recent task, so callers reach the running
 * export through getInstance alone.
 */
package com.calmenia.mbc.task.catalogExportExcel;

import java.io.File;

/***
 * CatalogExportExcel launches CatalogExportExcelTask
 ***/
public class CatalogExportExcel {

	public interface Observable {
		void onCatalogExportExcelDone(boolean isSuccess);
	}

	public enum TaskStatus {
		PENDING, RUNNING, FINISHED
	}

	private static CatalogExportExcel instance;

	private CatalogExportExcelTask task;

	private CatalogExportExcel() {
	}

	public static CatalogExportExcel getInstance() {
		if (instance == null)
			instance = new CatalogExportExcel();
		return instance;
	}

	public void startTask(String catalogReference, File excelFile) {
		// While a task is PENDING or RUNNING, a new call is ignored: its reference and file are
		// dropped and the current export goes on.
		if (task == null
				|| task.getStatus() == TaskStatus.FINISHED) {
			task = new CatalogExportExcelTask(catalogReference, excelFile);
			task.executeAsync();
		}
	}

	public void setObserver(Observable observable) {
		task.setObservable(observable);
	}

	public void clearObserver() {
		task.setObservable(null);
	}

	/**
	 * TaskStatus has three values, so this is true only for RUNNING. No task, PENDING and FINISHED
	 * all give false.
	 */
	public boolean isInProgress() {
		return task != null
				&& task.getStatus() != TaskStatus.FINISHED
				&& task.getStatus() != TaskStatus.PENDING;
	}

	/**
	 * These getters read from the most recently started task. Name, icon and counts stay null
	 * until that task has read the catalog row.
	 */
	public String getExcelFileName() {
		return task.getExcelFileName();
	}

	public String getCatalogReference() {
		return task.getCatalogReference();
	}

	public String getCatalogName() {
		return task.getCatalogName();
	}

	public String getCatalogIcon() {
		return task.getCatalogIcon();
	}

	public String getCatalogNbObject() {
		return task.getCatalogNbObject();
	}

	public String getCatalogNbPicture() {
		return task.getCatalogNbPicture();
	}
}
