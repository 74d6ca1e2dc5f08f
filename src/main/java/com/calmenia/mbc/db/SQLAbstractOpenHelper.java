package com.calmenia.mbc.db;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The open helper type that CreatorDB.fetch and CreatorDB.delete work on. The concrete helper
 * supplies the schema in onCreate.
 */
public abstract class SQLAbstractOpenHelper extends SQLiteOpenHelper {

    public SQLAbstractOpenHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }
}
