package com.calmenia.mbc.task.search;

/**
 * Keeps at most one search task; results go to Session._searchResult rather than through the
 * callback.
 */
public class Search {
	
	private SearchTask task;
	private static Search instance;
	
	private Search(){}
	
	public interface Observable {
		void onSearchDone(boolean passed);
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
	
	public static Search getInstance() {
		if(instance == null) {
			instance = new Search();
		}
		return instance;
	}
	
	public void startTask(String sSearchWord, String sSearchCatalogReference, String sSearchSublevelReference) {
		// A PENDING or RUNNING task blocks a new search; a FINISHED one is replaced.
		if(task == null || task.getStatus()==TaskStatus.FINISHED) {
			task = new SearchTask(sSearchWord, sSearchCatalogReference, sSearchSublevelReference);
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
