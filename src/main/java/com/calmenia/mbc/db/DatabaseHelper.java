package com.calmenia.mbc.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.Locale;

/**
 * The application database, created by Session.onCreate and kept in Session._db.
 *
 * The column order of each table is the one the beans' cursor constructors read by position
 * (CatalogBean, SublevelBean, ObjectBean, CollectionBean, NoteBean, DownloadedCatalogBean,
 * UserBean), so a column must not be moved.
 */
public class DatabaseHelper extends SQLAbstractOpenHelper {

    private static final String DATABASE_NAME = "mbc.db";
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder catalog = new StringBuilder("CREATE TABLE catalog_table ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "catalog_reference TEXT, "
                + "catalog_name TEXT, "
                + "catalog_icon_filename TEXT, "
                + "catalog_nb_object TEXT, "
                + "catalog_nb_picture TEXT, "
                + "catalog_nb_picture_perso TEXT, "
                + "catalog_is_catalog_perso TEXT");
        for (String kind : new String[]{"name", "unit", "type", "show"}) {
            for (int i = 1; i <= 10; i++) {
                catalog.append(String.format(Locale.US, ", catalog_param_%02d_%s TEXT", i, kind));
            }
        }
        db.execSQL(catalog.append(")").toString());

        // The three counters keep the catalog_ prefix here too, as SublevelBean.write names them.
        db.execSQL("CREATE TABLE sublevel_table ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "sublevel_reference TEXT, "
                + "sublevel_catalog_reference TEXT, "
                + "sublevel_catalog_name TEXT, "
                + "sublevel_name TEXT, "
                + "sublevel_icon_filename TEXT, "
                + "catalog_nb_object TEXT, "
                + "catalog_nb_picture TEXT, "
                + "catalog_nb_picture_perso TEXT, "
                + "sublevel_is_sublevel_perso TEXT)");

        StringBuilder object = new StringBuilder("CREATE TABLE object_table ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "object_reference TEXT, "
                + "object_sublevel_reference TEXT, "
                + "object_sublevel_name TEXT, "
                + "object_catalog_reference TEXT, "
                + "object_catalog_name TEXT, "
                + "object_name TEXT, "
                + "object_picture_filename TEXT, "
                + "object_description TEXT");
        for (int i = 1; i <= 20; i++) {
            object.append(String.format(Locale.US, ", object_param_%02d TEXT", i));
        }
        object.append(", object_picture_filename_2 TEXT, "
                + "object_picture_filename_3 TEXT, "
                + "object_picture_filename_4 TEXT, "
                + "object_picture_filename_5 TEXT, "
                + "object_is_object_perso TEXT, "
                + "object_is_object_favorite TEXT)");
        db.execSQL(object.toString());

        // CollectionBean.changeCollection inserts a row with a single counter, and the view-mode
        // queries add the four counters of a list: the others must read 0, not NULL.
        StringBuilder collection = new StringBuilder("CREATE TABLE collection_table ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "collection_object_reference TEXT, "
                + "collection_sublevel_reference TEXT, "
                + "collection_catalog_reference TEXT");
        for (String list : new String[]{"collection", "to_buy", "to_sold", "to_exchange"}) {
            for (int t = 1; t <= 4; t++) {
                collection.append(", ").append(list).append("_nb_t").append(t).append(" INTEGER DEFAULT 0");
            }
        }
        collection.append(", collection_price REAL DEFAULT 0, "
                + "to_buy_price REAL DEFAULT 0, "
                + "to_sold_price REAL DEFAULT 0)");
        db.execSQL(collection.toString());

        // NoteBean.CreateNote fills only the slot of the current mode, and a note is deleted once
        // all five slots are '': the slots left out must read ''.
        db.execSQL("CREATE TABLE note_table ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "note_title TEXT, "
                + "note_description TEXT DEFAULT '', "
                + "note_date TEXT, "
                + "note_catalog_reference TEXT, "
                + "note_sublevel_reference TEXT, "
                + "note_object_reference TEXT, "
                + "note_description_collection TEXT DEFAULT '', "
                + "note_description_to_buy TEXT DEFAULT '', "
                + "note_description_to_sold TEXT DEFAULT '', "
                + "note_description_to_exchange TEXT DEFAULT '')");

        db.execSQL("CREATE TABLE downloaded_catalog_table ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "package_filename TEXT, "
                + "version TEXT, "
                + "reference TEXT, "
                + "package_name TEXT)");

        db.execSQL("CREATE TABLE user_table ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "user_pseudo TEXT, "
                + "user_email TEXT, "
                + "user_avatar TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only schema: there is nothing to migrate from.
    }
}
