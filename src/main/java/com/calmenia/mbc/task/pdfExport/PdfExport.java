package com.calmenia.mbc.task.pdfExport;

import java.io.File;

/**
 * Keeps at most one export task; startTask replaces it unless it is RUNNING.
 */
public class PdfExport {
	
	private PdfExportTask task;
	private static PdfExport instance;
	
	private PdfExport(){}
	
	public interface Observable {
		void onPdfExportDone(boolean passed);
	}
	
	public enum TaskStatus {
		/**
		 * Tasks have not yet started (Pending create)
		 */
		PENDING,
		/**
		 * Tasks are currently running 
		 */
		RUNNING,
		/**
		 * Tasks are finished. (onPostExecute) 
		 */
		FINISHED
	}
	
	public static PdfExport getInstance() {
		if(instance == null) {
			instance = new PdfExport();
		}
		return instance;
	}
	
	public void startTask(String sCatalogReference, File pdfFile) {
		// A FINISHED task is replaced; a PENDING or RUNNING one makes this call do nothing.
		if(task == null || task.getStatus()==TaskStatus.FINISHED) {
			task = new PdfExportTask(sCatalogReference, pdfFile);
			task.executeAsync();
		}
	}
	
	public void setObserver(Observable observable) {
		task.setObservable(observable);
	}
	
	public boolean isInProgress() {
		return task!=null
				&& task.getStatus()!=TaskStatus.FINISHED
				&& task.getStatus()!=TaskStatus.PENDING;
	}
}
