package com.calmenia.mbc.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcelable;

import com.calmenia.mbc.data.PersistentBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Base creator for persistent beans: adds table-wide fetch and delete on top of
 * Parcelable.Creator. Subclasses supply the table name and the row-to-object mapping.
 */
public abstract class CreatorDB<T extends PersistentBean> implements Parcelable.Creator<T> {

    ///////////////////////////////////////////////////////////////////////////
    // SQL behavior
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Database table name
     *
     * @return table name
     */
    public abstract String getTableName();

    /**
     * Create object from cursor
     *
     * @param cursor cursor
     * @return object
     */
    public abstract T createFromCursor(Cursor cursor);

    /**
     * Read objects matching the selection
     *
     * @param dbHelper  database helper
     * @param sSelector select condition
     * @param sArgs     args
     * @param sOrder    order
     * @return collections of objects
     */
    public ArrayList<T> fetch(SQLAbstractOpenHelper dbHelper, String sSelector, String[] sArgs, String sOrder) {
        // Returned whatever happens: an exception is only printed, so the caller gets an empty or
        // partly filled list, never an exception.
        ArrayList<T> elts = new ArrayList<T>(10);
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                // A null column list selects every column, so createFromCursor may read any column of
                // the table.
                cursor = db.query(getTableName(), null, sSelector, sArgs, null, null,
                        sOrder);
                while (cursor.moveToNext()) {
                    elts.add(createFromCursor(cursor));
                }

                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return elts;
    }

    /**
     * Delete object
     *
     * @param dbHelper database helper
     * @param objects  collections of objects
     * @return nb removed object
     */
    public int delete(SQLAbstractOpenHelper dbHelper, List<T> objects) {
        int oNbRemoved = 0;
        if (objects.size() > 0) {
            StringBuilder where = new StringBuilder();
            for (int i = 0; i < objects.size(); i++) {
                long objectId = objects.get(i).getId();
                // Objects with id -1 add nothing to the clause. For example, ids 3, -1 and 7 give
                // "_id = 3 OR _id = 7".
                if (objectId != -1) {
                    if (where.length() > 0) {
                        where.append(" OR ");
                    }
                    where.append("_id = ").append(objectId);
                }
            }

            // an empty where clause would delete every row of the table
            if (where.length() > 0) {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // Returns the number of rows removed, which stays 0 when no id qualified.
                oNbRemoved = db.delete(getTableName(), where.toString(), null);
            }
        }

        return oNbRemoved;
    }
}
