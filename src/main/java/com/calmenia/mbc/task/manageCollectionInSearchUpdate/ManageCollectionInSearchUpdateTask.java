/*
 * Applies one add or remove collection action, chosen by the type, to every item whose flag is set
 * in the checked array, on a background thread. Items are read from a shared Session list by the
 * same index as the array, so the array and the list must line up. Status and observer handling
 * follow the other task classes: RUNNING at start, FINISHED on completion or cancellation, and a
 * callback only on completion.
 */
package com.calmenia.mbc.task.manageCollectionInSearchUpdate;

import android.database.sqlite.SQLiteDatabase;

import com.calmenia.mbc.gui.AllObjectsActivity;
import com.calmenia.mbc.gui.Session;
import com.calmenia.mbc.task.AsyncTaskExecutor;

class ManageCollectionInSearchUpdateTask extends AsyncTaskExecutor<Void, Void, Boolean> {
	
	private final boolean[] bCheckedItems;
	private final AllObjectsActivity.AddRemoveCollectionType type;
    private ManageCollectionInSearchUpdate.TaskStatus status = ManageCollectionInSearchUpdate.TaskStatus.PENDING;    
    private ManageCollectionInSearchUpdate.Observable observer;
    
    
   
    ManageCollectionInSearchUpdateTask(boolean[] bCheckedItems, AllObjectsActivity.AddRemoveCollectionType type){
    	this.bCheckedItems = bCheckedItems;
    	this.type = type;
    }
    
    
    @Override
    protected void onCancelled() {
        super.onCancelled();
        status = ManageCollectionInSearchUpdate.TaskStatus.FINISHED;
        observer = null;
    }

    @Override
    protected void onPostExecute() {
        super.onPostExecute();
        status = ManageCollectionInSearchUpdate.TaskStatus.FINISHED;
        if (observer != null && resultAsyncTask != null) {
            observer.onManageCollectionInSearchUpdateDone(resultAsyncTask);
        }
    }

    ManageCollectionInSearchUpdate.TaskStatus getStatus() {
        return status;
    }
    

    
    void setObservable(ManageCollectionInSearchUpdate.Observable anObservable) {
    	observer = anObservable;
    } 
    
    
    @Override
    protected Boolean doInBackground() {
        status = ManageCollectionInSearchUpdate.TaskStatus.RUNNING;
        
        SQLiteDatabase dbWriteCollection = Session._db.getWritableDatabase();
        // All item changes run inside one transaction on the writable database. If any call
        // throws, endTransaction in the finally runs without setTransactionSuccessful, so the work
        // done in this transaction is rolled back and the exception leaves doInBackground.
        dbWriteCollection.beginTransaction();
        try {
		// Example: checked {true, false, true} with REMOVE_TYPE_2 calls removeCollectionState2 on
		// items 0 and 2 and leaves item 1 alone; a type that matches no branch changes nothing.
		for(int i = 0; i < bCheckedItems.length; i++){
			if(bCheckedItems[i]){
				if(type == AllObjectsActivity.AddRemoveCollectionType.ADD_TYPE_1){
					Session._itemsManagedInSearchUpdate.get(i).addCollectionState1();
				}
				else if(type == AllObjectsActivity.AddRemoveCollectionType.ADD_TYPE_2){
					Session._itemsManagedInSearchUpdate.get(i).addCollectionState2();
				}
				else if(type == AllObjectsActivity.AddRemoveCollectionType.ADD_TYPE_3){
					Session._itemsManagedInSearchUpdate.get(i).addCollectionState3();
				}
				else if(type == AllObjectsActivity.AddRemoveCollectionType.ADD_TYPE_4){
					Session._itemsManagedInSearchUpdate.get(i).addCollectionState4();
				}
				
				else if(type == AllObjectsActivity.AddRemoveCollectionType.REMOVE_TYPE_1){
					Session._itemsManagedInSearchUpdate.get(i).removeCollectionState1();
				}
				else if(type == AllObjectsActivity.AddRemoveCollectionType.REMOVE_TYPE_2){
					Session._itemsManagedInSearchUpdate.get(i).removeCollectionState2();
				}
				else if(type == AllObjectsActivity.AddRemoveCollectionType.REMOVE_TYPE_3){
					Session._itemsManagedInSearchUpdate.get(i).removeCollectionState3();
				}
				else if(type == AllObjectsActivity.AddRemoveCollectionType.REMOVE_TYPE_4){
					Session._itemsManagedInSearchUpdate.get(i).removeCollectionState4();
				}
				else if(type == AllObjectsActivity.AddRemoveCollectionType.REMOVE_ALL_TYPE){
					Session._itemsManagedInSearchUpdate.get(i).removeAllCollection();
				}

			}
		}
		dbWriteCollection.setTransactionSuccessful();
        } finally {
    	dbWriteCollection.endTransaction();
        }
		
        // Returns true whenever the loop completes, whatever the number of checked items,
        // including zero.
        return true;
    }
    
    
   
}
