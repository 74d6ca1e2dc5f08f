/*
 * Runs a search on a background thread and stores the matches in Session._searchResult for code
 * elsewhere to read. The returned flag only tells whether fetching threw. Status moves from
 * PENDING to RUNNING in doInBackground, then to FINISHED in onPostExecute or onCancelled, and
 * Search reads it before starting another search.
 */
package com.calmenia.mbc.task.search;

import com.calmenia.mbc.data.ObjectBean;
import com.calmenia.mbc.gui.Session;
import com.calmenia.mbc.task.AsyncTaskExecutor;

class SearchTask extends AsyncTaskExecutor<Void, Void, Boolean>
{
    private Search.TaskStatus status = Search.TaskStatus.PENDING;
    private Search.Observable observer;
    
    private final String sSearchWord;
    private final String sSearchCatalogReference;
    private final String sSearchSublevelReference;

    SearchTask(String sSearchWord, String sSearchCatalogReference, String sSearchSublevelReference)
    {
    	this.sSearchWord = sSearchWord;
    	this.sSearchCatalogReference = sSearchCatalogReference;
    	this.sSearchSublevelReference = sSearchSublevelReference;
    }
    
    @Override
    protected void onCancelled()
    {
        super.onCancelled();
        status = Search.TaskStatus.FINISHED;
        observer = null;
    }

    @Override
    protected void onPostExecute()
    {
        super.onPostExecute();
        status = Search.TaskStatus.FINISHED;
        if (observer != null && resultAsyncTask != null)
            observer.onSearchDone(resultAsyncTask);
    }
    
    Search.TaskStatus getStatus() {
    	return status;
    }
    
    void setObservable(Search.Observable observer) {
    	this.observer = observer;
    }

    @Override
    protected Boolean doInBackground()
    {
    	status = Search.TaskStatus.RUNNING;
    	
    	try {
			// An empty word returns every favorite of the catalog and ignores the sublevel
			// reference. A null word throws inside the try and yields false.
			if(sSearchWord.equals("")) {
				Session._searchResult = ObjectBean.fetchSearchAllFavorites(sSearchCatalogReference);
			} else {
				Session._searchResult = ObjectBean.fetchSearchResult(sSearchWord, sSearchCatalogReference, sSearchSublevelReference);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
		return true;
    }
}
