/*
 * Deletes one object in the background: its picture files on storage, its rows in the object, note
 * and collection tables, and its share of the object and personal picture counts on its sublevel
 * and catalog. The references passed at construction select the object, its picture folder, and
 * the sublevel and catalog records to update. Any exception is printed and becomes a false result.
 */
package com.calmenia.mbc.task.objectRemover;

import android.database.sqlite.SQLiteDatabase;

import com.calmenia.mbc.R;
import com.calmenia.mbc.data.CatalogBean;
import com.calmenia.mbc.data.ObjectBean;
import com.calmenia.mbc.data.SublevelBean;
import com.calmenia.mbc.gui.Session;
import com.calmenia.mbc.task.AsyncTaskExecutor;

import java.io.File;
import java.util.ArrayList;

class ObjectRemoverTask extends AsyncTaskExecutor<Void, Void, Boolean> {
	
	private final String sObjectName, sObjectReference, sSublevelReference, sCatalogReference;
    private ObjectRemover.TaskStatus status = ObjectRemover.TaskStatus.PENDING;    
    private ObjectRemover.Observable observer;
    
    
   
    ObjectRemoverTask(String sObjectName, String sObjectReference, String sSublevelReference, String sCatalogReference){
    	this.sObjectName = sObjectName;
    	this.sObjectReference = sObjectReference;
    	this.sSublevelReference = sSublevelReference;
    	this.sCatalogReference = sCatalogReference;
    }
    
    
    @Override
    protected void onCancelled() {
        super.onCancelled();
        status = ObjectRemover.TaskStatus.FINISHED;
        observer = null;
    }

    @Override
    protected void onPostExecute() {
        super.onPostExecute();
        status = ObjectRemover.TaskStatus.FINISHED;
        if (observer != null && resultAsyncTask != null) {
            observer.onObjectRemoverDone(resultAsyncTask);
        }
    }

    ObjectRemover.TaskStatus getStatus() {
        return status;
    }
    
    public String getObjectName(){
    	return sObjectName;
    }
    

    
    void setObservable(ObjectRemover.Observable anObservable) {
    	observer = anObservable;
    }   
    
    
    @Override
    protected Boolean doInBackground() {
    	status = ObjectRemover.TaskStatus.RUNNING;
    	
    	try{
            ArrayList<ObjectBean> objArray = ObjectBean.fetchFromObjectReference(sObjectReference);
            int nbPictsRemoved = 0;
	
            // If no object has that reference, nothing is touched and the result is false.
            if(objArray.size() == 0) return false;
            
            // Each of the five picture slots is tried in turn, and only files actually found add
            // to the count used for the decrements below.
            if(removePict(objArray.get(0).picture_filename)){
            	nbPictsRemoved++;
            }	
            
            if(removePict(objArray.get(0).picture_filename_2)){
            	nbPictsRemoved++;
            }	
            
            if(removePict(objArray.get(0).picture_filename_3)){
            	nbPictsRemoved++;
            }	
            
            if(removePict(objArray.get(0).picture_filename_4)){
            	nbPictsRemoved++;
            }	
            
            if(removePict(objArray.get(0).picture_filename_5)){
            	nbPictsRemoved++;
            }	
            
  	
            // Cancellation is checked between steps, so files already deleted stay deleted when
            // the task stops here.
            if (isCancelled()) return false;
            
			ArrayList<SublevelBean> arraySublevel = SublevelBean.fetchFromSublevelReference(sSublevelReference);
			
			if(arraySublevel.size() > 0){
				if(arraySublevel.get(0).nb_object != null){
					// Counts are stored as numeric strings: with nb_object "12", nb_picture_perso
					// "7" and two pictures removed, they become "11" and "5". A non-numeric value
					// throws NumberFormatException, which is caught below and gives false.
					arraySublevel.get(0).nb_object = String.valueOf(Integer.parseInt(arraySublevel.get(0).nb_object) - 1);
				}
				if(arraySublevel.get(0).nb_picture_perso != null){
					arraySublevel.get(0).nb_picture_perso = String.valueOf(Integer.parseInt(arraySublevel.get(0).nb_picture_perso) - nbPictsRemoved);
				}
				arraySublevel.get(0).persist();
			}
			
			if (isCancelled()) return false;
			
			//remove from database
			SQLiteDatabase db = Session._db.getWritableDatabase();
			String[] params = new String[1];
			params[0] = sObjectReference;
			try{
				// The three deletes share one transaction, so the object's row, notes and
				// collection entries are all removed together, or none are if one of the deletes
				// throws.
				db.beginTransaction();
				db.delete("object_table", "object_reference=?", params);
				db.delete("note_table", "note_object_reference=?", params);
				db.delete("collection_table", "collection_object_reference=?", params);
				db.setTransactionSuccessful();
			}finally{
				db.endTransaction();
			}
			
			// The catalog counts get the same decrement as the sublevel counts; no cancellation
			// check sits between the row deletion and this update.
			ArrayList<CatalogBean> arrayCatalog = CatalogBean.fetchFromCatalogReference(sCatalogReference);
			
			if(arrayCatalog.size() > 0){
				if(arrayCatalog.get(0).nb_object != null){
					arrayCatalog.get(0).nb_object = String.valueOf(Integer.parseInt(arrayCatalog.get(0).nb_object) - 1);
				}
				if(arrayCatalog.get(0).nb_picture_perso != null){
					arrayCatalog.get(0).nb_picture_perso = String.valueOf(Integer.parseInt(arrayCatalog.get(0).nb_picture_perso) - nbPictsRemoved);
				}
				arrayCatalog.get(0).persist();
			}
					
		
			return true;
    	}catch(Exception e){
    		e.printStackTrace();
    		return false;
    	}
        
    }
    
    
    private boolean removePict(String sFileName){
    	if(sFileName != null){
			//construct the folder name
			String sFolderToWorkWith = Session.getAppContext().getString(R.string.folder_catalog_perso) + "/" + sCatalogReference  + "/" + sSublevelReference;
			
			// The path is built from the current picture folder, then the folder name from
			// resources, then the catalog reference, then the sublevel reference.
			File fileFolder = new File(Session.getCurrentPictureFolder() + "/" + sFolderToWorkWith);
			File file = new File(fileFolder, sFileName);
			
			// Returns true once a regular file was found and its deletion requested; a null name,
			// a missing path or a directory gives false.
			if (file.exists() && file.isFile()) {	       	  
				file.delete();
				return true;        	
			}	
    	}	
		return false;
    }
    
   
}
