/*
 * Runs one background request that fetches a catalog date from a server for an email, product and
 * upload prefix, and stores the reply in a shared Session field. Status moves from PENDING at
 * construction to RUNNING when doInBackground starts, then to FINISHED on completion or
 * cancellation, and GetCloudCatalogDate reads it to decide whether a new task may start.
 */
package com.calmenia.mbc.task.getCloudCatalogDate;

import com.calmenia.mbc.gui.Session;
import com.calmenia.mbc.task.AsyncTaskExecutor;
import com.calmenia.mbc.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class GetCloudCatalogDateTask extends AsyncTaskExecutor<Void, Void, Boolean> {
	
	private final String sUrl, sEmail, sProduct, sPrefixUploads;
    private GetCloudCatalogDate.TaskStatus status = GetCloudCatalogDate.TaskStatus.PENDING;    
    private GetCloudCatalogDate.Observable observer;
    
    
   
    GetCloudCatalogDateTask(String sUrl, String sEmail, String sProduct, String sPrefixUploads){
    	this.sUrl = sUrl;
    	this.sEmail = sEmail;
    	this.sProduct = sProduct;
    	this.sPrefixUploads = sPrefixUploads;
    }
    
    
    @Override
    protected void onCancelled() {
        super.onCancelled();
        status = GetCloudCatalogDate.TaskStatus.FINISHED;
        observer = null;
    }

    @Override
    protected void onPostExecute() {
        super.onPostExecute();
        status = GetCloudCatalogDate.TaskStatus.FINISHED;
        // The observer is called only if one was set before completion, so one set afterwards gets
        // no callback.
        if (observer != null && resultAsyncTask != null) {
            observer.onGetCloudCatalogDateDone(resultAsyncTask);
        }
    }

    GetCloudCatalogDate.TaskStatus getStatus() {
        return status;
    }
    

    
    void setObservable(GetCloudCatalogDate.Observable anObservable) {
    	observer = anObservable;
    } 
    
    
    @Override
    protected Boolean doInBackground() {
        status = GetCloudCatalogDate.TaskStatus.RUNNING;
        
        // When offline, the Session value keeps whatever it held before, yet the result is still
        // true.
        if (Utils.isOnline()) {
        	Session._sCloudCatalogDate = Utils.callPHP(sUrl + "?email=" + encode(sEmail) + "&" + "product=" + encode(sProduct) + "&" + "prefix_uploads=" + encode(sPrefixUploads));
        }        	
        
        return true;
    }

    /**
     * Form-encodes a query value as UTF-8, so "a b@c" becomes "a+b%40c"; UTF-8 is always
     * supported, so the catch is not expected to run.
     */
    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
    

   
}
