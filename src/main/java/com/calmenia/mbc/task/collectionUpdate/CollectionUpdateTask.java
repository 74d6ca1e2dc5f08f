/*
 * Applies one add or remove collection-state change to each checked entry of
 * Session._CollectionItemsToUpdate inside a single write transaction on Session._db, then reports
 * back. The status field moves from PENDING to RUNNING when doInBackground starts, and to FINISHED
 * in onPostExecute or onCancelled; CollectionUpdate reads it through getStatus to decide whether a
 * new task may replace this one. An observer attached through setObservable receives the Boolean
 * result, and the fragment, if one was given and still alive, is handed the updated items together
 * with the same checked array.
 */
package com.calmenia.mbc.task.collectionUpdate;

import android.database.sqlite.SQLiteDatabase;

import com.calmenia.mbc.gui.AllObjectsActivity;
import com.calmenia.mbc.gui.Session;
import com.calmenia.mbc.task.AsyncTaskExecutor;

import java.lang.ref.WeakReference;

class CollectionUpdateTask extends AsyncTaskExecutor<Void, Void, Boolean> {
    private CollectionUpdate.Observable observer;
    private CollectionUpdate.TaskStatus status = CollectionUpdate.TaskStatus.PENDING;
    private final boolean[] checkedItems;
    /**
     * Held weakly so the task does not keep the fragment alive; it stays null when the constructor
     * gets a null fragment, and then no refresh happens.
     */
    private WeakReference<AllObjectsActivity.PageListFragment> fragment;
    private final AllObjectsActivity.AddRemoveCollectionType type;

    CollectionUpdateTask(AllObjectsActivity.PageListFragment f, boolean[] items,
            AllObjectsActivity.AddRemoveCollectionType ctype) {
        checkedItems = items;
        if (f != null) {
            fragment = new WeakReference<AllObjectsActivity.PageListFragment>(f);
        }
        type = ctype;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // Marking FINISHED lets CollectionUpdate.startTask start a new task, and clearing the
        // observer means a cancelled run never calls onCollectionUpdateDone.
        status = CollectionUpdate.TaskStatus.FINISHED;
        observer = null;
    }

    @Override
    protected void onPostExecute() {
        super.onPostExecute();
        status = CollectionUpdate.TaskStatus.FINISHED;
        if (observer != null) {
            // Only calls back when a result was stored; a null result skips the observer but the
            // fragment refresh below still runs.
            if (resultAsyncTask != null) {   // activity
                observer.onCollectionUpdateDone(resultAsyncTask);
            }
        }
        if (fragment != null) {     //fragment
            AllObjectsActivity.PageListFragment fr = fragment.get();
            if (fr != null) {
                fr.setItems(Session._CollectionItemsToUpdate, checkedItems);
            }
        }

    }

    CollectionUpdate.TaskStatus getStatus() {
        return status;
    }

    void setObservable(CollectionUpdate.Observable obs) {
        observer = obs;
    }

    @Override
    protected Boolean doInBackground() {
        status = CollectionUpdate.TaskStatus.RUNNING;
        SQLiteDatabase sqliteDB = Session._db.getWritableDatabase();
        sqliteDB.beginTransaction();
        // Index i of checkedItems maps to index i of Session._CollectionItemsToUpdate, so that
        // list must hold at least checkedItems.length entries. Example: {true, false, true} with
        // REMOVE_TYPE_2 calls removeCollectionState2 on entries 0 and 2 only.
        for (int i = 0; i < checkedItems.length; i++) {  //false ukazuje že nie sú vybrané
            if (checkedItems[i]) {
                if (type == (AllObjectsActivity.AddRemoveCollectionType.ADD_TYPE_1)) {
                    Session._CollectionItemsToUpdate.get(i).addCollectionState1();
                } else if (type == (AllObjectsActivity.AddRemoveCollectionType.ADD_TYPE_2)) {
                    Session._CollectionItemsToUpdate.get(i).addCollectionState2();
                } else if (type == (AllObjectsActivity.AddRemoveCollectionType.ADD_TYPE_3)) {
                    Session._CollectionItemsToUpdate.get(i).addCollectionState3();
                } else if (type == (AllObjectsActivity.AddRemoveCollectionType.ADD_TYPE_4)) {
                    Session._CollectionItemsToUpdate.get(i).addCollectionState4();
                } else if (type == (AllObjectsActivity.AddRemoveCollectionType.REMOVE_TYPE_1)) {
                    Session._CollectionItemsToUpdate.get(i).removeCollectionState1();
                } else if (type == (AllObjectsActivity.AddRemoveCollectionType.REMOVE_TYPE_2)) {
                    Session._CollectionItemsToUpdate.get(i).removeCollectionState2();
                } else if (type == (AllObjectsActivity.AddRemoveCollectionType.REMOVE_TYPE_3)) {
                    Session._CollectionItemsToUpdate.get(i).removeCollectionState3();
                } else if (type == (AllObjectsActivity.AddRemoveCollectionType.REMOVE_TYPE_4)) {
                    Session._CollectionItemsToUpdate.get(i).removeCollectionState4();
                } else if (type == (AllObjectsActivity.AddRemoveCollectionType.REMOVE_ALL_TYPE)) {
                    Session._CollectionItemsToUpdate.get(i).removeAllCollection();
                }

            }
        }
        sqliteDB.setTransactionSuccessful();
        sqliteDB.endTransaction();
        return true;
    }
}
