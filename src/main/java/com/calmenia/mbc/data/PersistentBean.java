package com.calmenia.mbc.data;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.calmenia.mbc.gui.Session;

/**
 * A bean that can be persisted to the database.
 */
public abstract class PersistentBean {

    /**
     * -1 marks a bean with no row yet. persist() inserts while it is -1 and updates otherwise.
     */
    protected long _id = -1;
   
    /**
     * Write the bean to the database.
     * @param values a ContentValues wherein the bean is to be written.
     */
    protected abstract void write(ContentValues values);
    
    /**
     * The name of the table to which this bean shall be persisted.
     * @return the name of the table
     */
    protected abstract String getTableName();
    
    
    /**
     * Uses the shared Session database helper.
     */
    public void persist() {
        persist(Session._db.getWritableDatabase());
    }
    
    /**
     * Persist this bean into the specified database. A bean is
     * persisted by storing its properties into a {@link ContentValues}
     * representation and by then performing the appropriate action (update or insert) on
     * the database. If the id property of this bean equals <code>-1</code>, 
     * then this method performs an insert on the database and initializes the
     * id property to the id the database assigned. Otherwise, the database
     * row corresponding to the id stored in the id property will be 
     * updated with this bean's properties.
     * @param db The database to which this bean is to be persisted. 
     */

    void persist(SQLiteDatabase db) {
        // Begin an exclusive transaction
        db.beginTransaction();
        try {
        
        ContentValues values = new ContentValues();
        write (values);
        
        // ---insert/update a data...---
        if (_id == -1) {
            values.remove("_id"); // write() put the unsaved id -1: the database assigns the id
            // insert returns -1 on failure, which is turned into an AssertionError.
            _id = db.insert(getTableName(), null, values);
            if (_id == -1) {
                throw new AssertionError();
            }
        }
        else {
            // Exactly one row must change. Zero means the id no longer exists, and either case
            // throws.
            int updated = db.update(getTableName(), values, "_id=" + _id, null);
            if (updated != 1) {
                throw new AssertionError();
            }
        }

        // Commit the transaction (closes the transaction)
        db.setTransactionSuccessful();
        } finally {
        db.endTransaction();
        }
    }

    /**
     * Resets the id of this bean so that the state of this bean is completely
     * independent from the database.
     */
    public void detach() {
        _id = -1;
    }

    /**
     * Returns the db-ID of this bean.
     * @return the db-ID of this bean.
     */
    public long getId() {
        return _id;
    }
    

    public void remove() {
        SQLiteDatabase db = Session._db.getWritableDatabase();
        // Exactly one row must be deleted, or this throws and the id is kept.
        int deleted = db.delete(getTableName(), "_id=" + _id, null);
        if (deleted != 1) {
            throw new AssertionError();
        }
        // The id is reset only after a successful delete, so a later persist() inserts a fresh
        // row.
        detach();
    }

}
