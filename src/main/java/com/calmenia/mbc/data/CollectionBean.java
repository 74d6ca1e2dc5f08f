/*
 * Stores and queries per-object counters for a collection: each row in "collection_table" holds
 * object, sublevel and catalog references, four per-template counts for each of four lists
 * (collection, to buy, to sold, to exchange), and three prices. The static queries go through the
 * shared Session._db and narrow step by step: catalogs, then sublevels inside one catalog, then
 * object references inside one sublevel. Each is filtered by a positive four-count total in the
 * list chosen by a Session.ViewMode, or in the collection list for the synoptic variants.
 * changeCollection changes one counter on a loaded bean and writes it back, inserting when the
 * bean has no id. The Parcel constructor and writeToParcel must keep one field order, and the
 * Cursor constructor relies on the table's column positions.
 */
package com.calmenia.mbc.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;

import com.calmenia.mbc.db.CreatorDB;
import com.calmenia.mbc.gui.Session;

import java.util.ArrayList;

/**
 * The Class CollectionBean.
 */
public class CollectionBean extends PersistentBean implements Parcelable {

    /**
     * Stored in column collection_object_reference; changeCollection's update selects rows by this
     * field's value rather than by _id.
     */
    public String object_reference;
    public String sublevel_reference;
    public String catalog_reference;
    /**
     * Collection counts for templates 1 to 4. changeCollection never lets them go below 0, and the
     * queries count a row in the collection list only when these four add up to more than 0.
     */
    public int collection_nb_t1;
    public int collection_nb_t2;
    public int collection_nb_t3;
    public int collection_nb_t4;
    /**
     * To-buy counts for templates 1 to 4. They are kept at 0 or above and summed by the TO_BUY
     * queries.
     */
    public int to_buy_nb_t1;
    public int to_buy_nb_t2;
    public int to_buy_nb_t3;
    public int to_buy_nb_t4;
    /**
     * To-sold counts for templates 1 to 4. They are kept at 0 or above and summed by the TO_SOLD
     * queries.
     */
    public int to_sold_nb_t1;
    public int to_sold_nb_t2;
    public int to_sold_nb_t3;
    public int to_sold_nb_t4;
    /**
     * To-exchange counts for templates 1 to 4. Unlike the other three lists, no price is tied to
     * them.
     */
    public int to_exchange_nb_t1;
    public int to_exchange_nb_t2;
    public int to_exchange_nb_t3;
    public int to_exchange_nb_t4;
    /**
     * Each price is reset to 0 by changeCollection once its list's four counts add up to 0 or
     * less; there is no exchange price.
     */
    public double collection_price;
    public double to_buy_price;
    public double to_sold_price;


    @Override
    public int describeContents() {
        // The Parcelable convention value, meaning the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Checks whether the collection holds any entry for the catalog reference.
     *
     * @param catalogReference the catalog reference
     */
    public static boolean hasObjectFromCatalogReference(String catalogReference) {
        // prepare request
        String table = CollectionBean.CREATOR.getTableName();
        // Declared outside the try so the finally block can close it on every path.
        Cursor cursor = null;
        try {
            // DISTINCT with an equality filter yields at most one row, so any count above zero
            // means the catalog has at least one row, whatever its counters hold.
            final String q_string = "SELECT DISTINCT collection_catalog_reference FROM " + table + " WHERE collection_catalog_reference=?";
            final SQLiteDatabase db = Session._db.getWritableDatabase();
            cursor = db.rawQuery(q_string, new String[]{catalogReference});
            // The moveToFirst result is not used; the row count alone decides the answer.
            cursor.moveToFirst();
            // The finally block still runs after either return, so the cursor is closed before the
            // value leaves the method.
            if (cursor.getCount() > 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            // Any failure is only printed; control falls through to the final return, so an error
            // reads the same as "not found".
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Get all collection bean
     */
    public static ArrayList<CollectionBean> fetchAll() {
        // Delegates to CREATOR.fetch with null for the condition and the other two arguments; the
        // filtered fetch methods below pass a condition in the same position.
        return CREATOR.fetch(Session._db, null, null, null);
    }

    /**
     * Get all Catalog TEXT and total objects associated.
     */
    public static ArrayList<String[]> fetchAllForSynopticView() {
        // prepare request
        String table = CollectionBean.CREATOR.getTableName();
        ArrayList<String[]> stringTabList = new ArrayList<String[]>(10);
        final SQLiteDatabase db = Session._db.getWritableDatabase();
        Cursor cursor = null;
        Cursor cursor1 = null;
        try {
            // Only the collection list is considered here: a catalog appears when at least one of
            // its rows has a collection total above 0.
            final String q_string = "SELECT DISTINCT collection_catalog_reference FROM " + table + " WHERE collection_nb_t1 + collection_nb_t2 + collection_nb_t3 + collection_nb_t4 > 0";
            cursor = db.rawQuery(q_string, null);
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                do {
                    String[] stringTab = new String[2];
                    // Runs one extra query per catalog. It counts rows with a positive collection
                    // total, so the second cell holds a number of rows, not a sum of copies. Rows
                    // (3,0,0,0) and (0,1,0,0) in one catalog give "2".
                    cursor1 = db.rawQuery("SELECT collection_object_reference FROM " + table + " WHERE collection_catalog_reference=? AND (collection_nb_t1 + collection_nb_t2 + collection_nb_t3 + collection_nb_t4 > 0)", new String[]{cursor.getString(0)});
                    cursor1.moveToFirst();
                    stringTab[0] = cursor.getString(0);
                    // getCount on the per-catalog cursor is the row count described above.
                    stringTab[1] = Integer.toString(cursor1.getCount());
                    stringTabList.add(stringTab);
                    // Closed at the end of each pass, before the next catalog's query opens a new
                    // one.
                    cursor1.close();
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // Printed only; the list built so far is still returned, holding the catalogs added
            // before the failure.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return stringTabList;
    }

    /**
     * Get all Catalog TEXT and the totals per template for the view mode.
     *
     * @param mode the view mode
     */
    public static ArrayList<String[]> fetchAllForViewMode(Session.ViewMode mode) {
        // prepare request
        String table = CollectionBean.CREATOR.getTableName();
        // Holds the first query and is then reused for the per-catalog sum query.
        String q_string_modified = "";
        ArrayList<String[]> stringTabList = new ArrayList<String[]>(10);
        final SQLiteDatabase db = Session._db.getWritableDatabase();
        Cursor cursor = null;
        Cursor cursor1 = null;
        try {
            // The nested conditional picks the four count columns of the chosen list. Any other
            // mode leaves the query empty.
            q_string_modified = mode == Session.ViewMode.COLLECTION ?
                    "SELECT DISTINCT collection_catalog_reference FROM " + table + " WHERE collection_nb_t1 + collection_nb_t2 + collection_nb_t3 + collection_nb_t4 > 0" :
                    mode == Session.ViewMode.TO_BUY ?
                            "SELECT DISTINCT collection_catalog_reference FROM " + table + " WHERE to_buy_nb_t1 + to_buy_nb_t2 + to_buy_nb_t3 + to_buy_nb_t4 > 0" :
                            mode == Session.ViewMode.TO_SOLD ?
                                    "SELECT DISTINCT collection_catalog_reference FROM " + table + " WHERE to_sold_nb_t1 + to_sold_nb_t2 + to_sold_nb_t3 + to_sold_nb_t4 > 0" :
                                    mode == Session.ViewMode.TO_EXCHANGE ?
                                            "SELECT DISTINCT collection_catalog_reference FROM " + table + " WHERE to_exchange_nb_t1 + to_exchange_nb_t2 + to_exchange_nb_t3 + to_exchange_nb_t4 > 0" :
                                            "";
            // Yields each catalog that has at least one row with a positive total in the chosen
            // list.
            cursor = db.rawQuery(q_string_modified, null);
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                do {
                    // One cell for the catalog reference and four cells for the template sums, all
                    // as strings.
                    String[] stringTab = new String[5];
                    // Sums each template column over every row of the catalog, so the totals are
                    // copy counts. Rows (2,0,1,0) and (1,3,0,0) give "3","3","1","0"; rows with a
                    // zero total add nothing.
                    q_string_modified = mode == Session.ViewMode.COLLECTION ?
                            "SELECT SUM(collection_nb_t1), SUM(collection_nb_t2), SUM(collection_nb_t3), SUM(collection_nb_t4) FROM " + table + " WHERE collection_catalog_reference=?" :
                            mode == Session.ViewMode.TO_BUY ?
                                    "SELECT SUM(to_buy_nb_t1), SUM(to_buy_nb_t2), SUM(to_buy_nb_t3), SUM(to_buy_nb_t4) FROM " + table + " WHERE collection_catalog_reference=?" :
                                    mode == Session.ViewMode.TO_SOLD ?
                                            "SELECT SUM(to_sold_nb_t1), SUM(to_sold_nb_t2), SUM(to_sold_nb_t3), SUM(to_sold_nb_t4) FROM " + table + " WHERE collection_catalog_reference=?" :
                                            mode == Session.ViewMode.TO_EXCHANGE ?
                                                    "SELECT SUM(to_exchange_nb_t1), SUM(to_exchange_nb_t2), SUM(to_exchange_nb_t3), SUM(to_exchange_nb_t4) FROM " + table + " WHERE collection_catalog_reference=?" :
                                                    "";
                    // Closes the previous pass's sum cursor before it is replaced; the last one is
                    // closed in the finally block.
                    if (cursor1 != null) {
                        cursor1.close();
                    }
                    cursor1 = db.rawQuery(q_string_modified, new String[]{cursor.getString(0)});
                    cursor1.moveToFirst();
                    // These stay 0 if the sum cursor returns no row.
                    int tot_t1 = 0;
                    int tot_t2 = 0;
                    int tot_t3 = 0;
                    int tot_t4 = 0;
                    if (cursor1.getCount() > 0) {
                        tot_t1 = cursor1.getInt(0);
                        tot_t2 = cursor1.getInt(1);
                        tot_t3 = cursor1.getInt(2);
                        tot_t4 = cursor1.getInt(3);
                    }
                    // The catalog reference comes from the outer cursor, which is still on the
                    // current catalog.
                    stringTab[0] = cursor.getString(0);
                    stringTab[1] = Integer.toString(tot_t1);
                    stringTab[2] = Integer.toString(tot_t2);
                    stringTab[3] = Integer.toString(tot_t3);
                    stringTab[4] = Integer.toString(tot_t4);
                    stringTabList.add(stringTab);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both cursors are closed here, including after an exception partway through the loop.
            if (cursor != null) {
                cursor.close();
            }
            if (cursor1 != null) {
                cursor1.close();
            }
        }
        return stringTabList;
    }

    /**
     * Get all Sublevel TEXT and total objects associated.
     *
     * @param catalogReference the catalog reference
     */
    public static ArrayList<String[]> fetchAllFromCatalogReferenceForSynopticView(String catalogReference) {
        // prepare request
        String table = CollectionBean.CREATOR.getTableName();
        // Same shape as fetchAllForSynopticView, but grouped by sublevel inside one catalog.
        ArrayList<String[]> stringTabList = new ArrayList<String[]>(10);
        final SQLiteDatabase db = Session._db.getWritableDatabase();
        Cursor cursor = null;
        Cursor cursor1 = null;
        try {
            // Lists the catalog's sublevels that have at least one row with a positive collection
            // total.
            final String q_string = "SELECT DISTINCT collection_sublevel_reference FROM " + table + " WHERE collection_catalog_reference=? AND (collection_nb_t1 + collection_nb_t2 + collection_nb_t3 + collection_nb_t4 > 0)";
            cursor = db.rawQuery(q_string, new String[]{catalogReference});
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                do {
                    String[] stringTab = new String[2];
                    // The two bind arguments fill the placeholders in order: catalog first, then
                    // the current sublevel. The count is again a number of rows, not a sum of
                    // copies.
                    cursor1 = db.rawQuery("SELECT collection_object_reference FROM " + table + " WHERE collection_catalog_reference=? AND collection_sublevel_reference=? AND (collection_nb_t1 + collection_nb_t2 + collection_nb_t3 + collection_nb_t4) > 0", new String[]{catalogReference, cursor.getString(0)});
                    cursor1.moveToFirst();
                    stringTab[0] = cursor.getString(0);
                    // Gives a row count, as in the catalog-level synoptic query.
                    stringTab[1] = Integer.toString(cursor1.getCount());
                    stringTabList.add(stringTab);
                    // Closed before the next sublevel's query reuses the variable.
                    cursor1.close();
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return stringTabList;
    }

    /**
     * Get all Sublevel TEXT and the totals per template for the view mode.
     *
     * @param mode             the view mode
     * @param catalogReference the catalog reference
     */
    public static ArrayList<String[]> fetchAllFromCatalogReferenceForViewMode(Session.ViewMode mode, String catalogReference) {
        // prepare request
        String table = CollectionBean.CREATOR.getTableName();
        // Holds the sublevel query and is then reused for the per-sublevel sum query.
        String q_string_modified = "";
        ArrayList<String[]> stringTabList = new ArrayList<String[]>(10);
        final SQLiteDatabase db = Session._db.getWritableDatabase();
        Cursor cursor = null;
        Cursor cursor1 = null;
        try {
            // Restricts the sublevels to the given catalog, with a positive total in the list
            // chosen by the mode.
            q_string_modified = mode == Session.ViewMode.COLLECTION ?
                    "SELECT DISTINCT collection_sublevel_reference FROM " + table + " WHERE collection_catalog_reference=? AND (collection_nb_t1 + collection_nb_t2 + collection_nb_t3 + collection_nb_t4 > 0)" :
                    mode == Session.ViewMode.TO_BUY ?
                            "SELECT DISTINCT collection_sublevel_reference FROM " + table + " WHERE collection_catalog_reference=? AND (to_buy_nb_t1 + to_buy_nb_t2 + to_buy_nb_t3 + to_buy_nb_t4 > 0)" :
                            mode == Session.ViewMode.TO_SOLD ?
                                    "SELECT DISTINCT collection_sublevel_reference FROM " + table + " WHERE collection_catalog_reference=? AND (to_sold_nb_t1 + to_sold_nb_t2 + to_sold_nb_t3 + to_sold_nb_t4 > 0)" :
                                    mode == Session.ViewMode.TO_EXCHANGE ?
                                            "SELECT DISTINCT collection_sublevel_reference FROM " + table + " WHERE collection_catalog_reference=? AND (to_exchange_nb_t1 + to_exchange_nb_t2 + to_exchange_nb_t3 + to_exchange_nb_t4 > 0)" :
                                            "";
            // A single bind argument fills the catalog placeholder of whichever query was chosen.
            cursor = db.rawQuery(q_string_modified, new String[]{catalogReference});
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                do {
                    String[] stringTab = new String[5];
                    // Unlike the first query, this sum filters on the sublevel reference only.
                    // Rows that share that sublevel reference are summed whatever catalog they
                    // belong to.
                    q_string_modified = mode == Session.ViewMode.COLLECTION ?
                            "SELECT SUM(collection_nb_t1), SUM(collection_nb_t2), SUM(collection_nb_t3), SUM(collection_nb_t4) FROM " + table + " WHERE collection_sublevel_reference=?" :
                            mode == Session.ViewMode.TO_BUY ?
                                    "SELECT SUM(to_buy_nb_t1), SUM(to_buy_nb_t2), SUM(to_buy_nb_t3), SUM(to_buy_nb_t4) FROM " + table + " WHERE collection_sublevel_reference=?" :
                                    mode == Session.ViewMode.TO_SOLD ?
                                            "SELECT SUM(to_sold_nb_t1), SUM(to_sold_nb_t2), SUM(to_sold_nb_t3), SUM(to_sold_nb_t4) FROM " + table + " WHERE collection_sublevel_reference=?" :
                                            mode == Session.ViewMode.TO_EXCHANGE ?
                                                    "SELECT SUM(to_exchange_nb_t1), SUM(to_exchange_nb_t2), SUM(to_exchange_nb_t3), SUM(to_exchange_nb_t4) FROM " + table + " WHERE collection_sublevel_reference=?" :
                                                    "";
                    // Releases the previous pass's cursor before the next sum query is run.
                    if (cursor1 != null) {
                        cursor1.close();
                    }
                    cursor1 = db.rawQuery(q_string_modified, new String[]{cursor.getString(0)});
                    cursor1.moveToFirst();
                    // These stay 0 when the sum cursor has no row.
                    int tot_t1 = 0;
                    int tot_t2 = 0;
                    int tot_t3 = 0;
                    int tot_t4 = 0;
                    if (cursor1.getCount() > 0) {
                        tot_t1 = cursor1.getInt(0);
                        tot_t2 = cursor1.getInt(1);
                        tot_t3 = cursor1.getInt(2);
                        tot_t4 = cursor1.getInt(3);
                    }
                    // The first cell is the sublevel reference, followed by the four sums in
                    // template order.
                    stringTab[0] = cursor.getString(0);
                    stringTab[1] = Integer.toString(tot_t1);
                    stringTab[2] = Integer.toString(tot_t2);
                    stringTab[3] = Integer.toString(tot_t3);
                    stringTab[4] = Integer.toString(tot_t4);
                    stringTabList.add(stringTab);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // Closes the last sum cursor, including when the loop stopped on an exception.
            if (cursor1 != null) {
                cursor1.close();
            }
        }
        return stringTabList;
    }

    /**
     * Get all objects TEXT associated with the sublevel reference.
     *
     * @param mode              the view mode
     * @param sublevelReference the sublevel reference
     */
    public static ArrayList<String> fetchAllFromSublevelReferenceForViewMode(Session.ViewMode mode, String sublevelReference) {
        // prepare request
        String table = CollectionBean.CREATOR.getTableName();
        String q_string_modified = "";
        // Unlike the other view queries, this returns plain strings: one object reference per
        // entry.
        ArrayList<String> stringTabList = new ArrayList<String>(10);
        final SQLiteDatabase db = Session._db.getWritableDatabase();
        Cursor cursor = null;
        try {
            // Keeps objects of the sublevel whose total in the chosen list is positive; DISTINCT
            // drops duplicate object references.
            q_string_modified = mode == Session.ViewMode.COLLECTION ?
                    "SELECT DISTINCT collection_object_reference FROM " + table + " WHERE collection_sublevel_reference=? AND (collection_nb_t1 + collection_nb_t2 + collection_nb_t3 + collection_nb_t4 > 0)" :
                    mode == Session.ViewMode.TO_BUY ?
                            "SELECT DISTINCT collection_object_reference FROM " + table + " WHERE collection_sublevel_reference=? AND (to_buy_nb_t1 + to_buy_nb_t2 + to_buy_nb_t3 + to_buy_nb_t4 > 0)" :
                            mode == Session.ViewMode.TO_SOLD ?
                                    "SELECT DISTINCT collection_object_reference FROM " + table + " WHERE collection_sublevel_reference=? AND (to_sold_nb_t1 + to_sold_nb_t2 + to_sold_nb_t3 + to_sold_nb_t4 > 0)" :
                                    mode == Session.ViewMode.TO_EXCHANGE ?
                                            "SELECT DISTINCT collection_object_reference FROM " + table + " WHERE collection_sublevel_reference=? AND (to_exchange_nb_t1 + to_exchange_nb_t2 + to_exchange_nb_t3 + to_exchange_nb_t4 > 0)" :
                                            "";
            // A single bind argument fills the sublevel placeholder of whichever query was chosen.
            cursor = db.rawQuery(q_string_modified, new String[]{sublevelReference});
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                do {
                    // Only the reference is returned; fetchFromObjectReference can load the full
                    // beans for it.
                    stringTabList.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return stringTabList;
    }

    /**
     * Found result from reference
     *
     * @param objectReference the object reference
     * @return the array list of collection beans
     */
    public static ArrayList<CollectionBean> fetchFromObjectReference(final String objectReference) {
        // The value is written into the condition text instead of being bound, so sqlEscapeString
        // quotes it and doubles any single quotes inside it. For example, O'Neil becomes
        // 'O''Neil'.
        final String condition = "collection_object_reference=" + DatabaseUtils.sqlEscapeString(objectReference);
        return CREATOR.fetch(Session._db, condition, null, null);
    }

    /**
     * Found result from sublevel reference
     *
     * @param sublevelReference the sublevel Reference
     * @return the array list of collection beans
     */
    public static ArrayList<CollectionBean> fetchFromSublevelReference(final String sublevelReference) {
        // Same quoting as fetchFromObjectReference, applied to the sublevel column.
        final String condition = "collection_sublevel_reference=" + DatabaseUtils.sqlEscapeString(sublevelReference);
        return CREATOR.fetch(Session._db, condition, null, null);
    }

    /**
     * Found result from catalog reference
     *
     * @param catalogReference the Catalog Reference
     * @return the array list of collection beans
     */
    public static ArrayList<CollectionBean> fetchFromCatalogReference(final String catalogReference) {
        // Same quoting as above, applied to the catalog column.
        final String condition  = "collection_catalog_reference=" + DatabaseUtils.sqlEscapeString(catalogReference);
        return CREATOR.fetch(Session._db, condition, null, null);
    }

    /**
     * Change ColectionBean
     *
     * @param objectReference   the object reference
     * @param sublevelReference the sublevel reference
     * @param catalogReference  the catalog reference
     * @param nbTemplate        the amount added to the selected counter
     * @param parentViewId      the selected counter
     */
    public void changeCollection(String objectReference, String sublevelReference, String catalogReference, int nbTemplate, int parentViewId) {
        final SQLiteDatabase db = Session._db.getWritableDatabase();
        // Collects only the columns this call changes, plus the three references when the row is
        // inserted.
        final ContentValues val = new ContentValues();
        // 4-7: collection, 8-11: to buy, 12-15: to sold, 16-19: to exchange, templates 1 to 4
        switch (parentViewId) {
            // Adds nbTemplate, which may be negative, and raises the result to 0 if it goes below
            // zero; only that column is written. For example, counts (1,0,0,0) with nbTemplate -2
            // give -1, then 0; the total is 0, so collection_price is reset and written too.
            case 4:
                collection_nb_t1 += nbTemplate;
                if (collection_nb_t1 < 0) {
                    collection_nb_t1 = 0;
                }
                val.put("collection_nb_t1", collection_nb_t1);
                if (collection_nb_t1 + collection_nb_t2 + collection_nb_t3 + collection_nb_t4 <= 0) {
                    collection_price = 0;
                    val.put("collection_price", collection_price);
                }
                break;

            // The zero-total test reads all four in-memory counts, so the bean's other counters
            // must reflect the stored row for the price reset to match the database.
            case 5:
                collection_nb_t2 += nbTemplate;
                if (collection_nb_t2 < 0) {
                    collection_nb_t2 = 0;
                }
                val.put("collection_nb_t2", collection_nb_t2);
                if (collection_nb_t1 + collection_nb_t2 + collection_nb_t3 + collection_nb_t4 <= 0) {
                    collection_price = 0;
                    val.put("collection_price", collection_price);
                }
                break;

            case 6:
                collection_nb_t3 += nbTemplate;
                if (collection_nb_t3 < 0) {
                    collection_nb_t3 = 0;
                }
                val.put("collection_nb_t3", collection_nb_t3);
                if (collection_nb_t1 + collection_nb_t2 + collection_nb_t3 + collection_nb_t4 <= 0) {
                    collection_price = 0;
                    val.put("collection_price", collection_price);
                }
                break;

            case 7:
                collection_nb_t4 += nbTemplate;
                if (collection_nb_t4 < 0) {
                    collection_nb_t4 = 0;
                }
                val.put("collection_nb_t4", collection_nb_t4);
                if (collection_nb_t1 + collection_nb_t2 + collection_nb_t3 + collection_nb_t4 <= 0) {
                    collection_price = 0;
                    val.put("collection_price", collection_price);
                }
                break;

            // To-buy counterpart of the collection cases: the same adjust and clamp, and an
            // emptied list resets to_buy_price.
            case 8:
                to_buy_nb_t1 += nbTemplate;
                if (to_buy_nb_t1 < 0) {
                    to_buy_nb_t1 = 0;
                }
                val.put("to_buy_nb_t1", to_buy_nb_t1);
                if (to_buy_nb_t1 + to_buy_nb_t2 + to_buy_nb_t3 + to_buy_nb_t4 <= 0) {
                    to_buy_price = 0;
                    val.put("to_buy_price", to_buy_price);
                }
                break;

            case 9:
                to_buy_nb_t2 += nbTemplate;
                if (to_buy_nb_t2 < 0) {
                    to_buy_nb_t2 = 0;
                }
                val.put("to_buy_nb_t2", to_buy_nb_t2);
                if (to_buy_nb_t1 + to_buy_nb_t2 + to_buy_nb_t3 + to_buy_nb_t4 <= 0) {
                    to_buy_price = 0;
                    val.put("to_buy_price", to_buy_price);
                }
                break;

            case 10:
                to_buy_nb_t3 += nbTemplate;
                if (to_buy_nb_t3 < 0) {
                    to_buy_nb_t3 = 0;
                }
                val.put("to_buy_nb_t3", to_buy_nb_t3);
                if (to_buy_nb_t1 + to_buy_nb_t2 + to_buy_nb_t3 + to_buy_nb_t4 <= 0) {
                    to_buy_price = 0;
                    val.put("to_buy_price", to_buy_price);
                }
                break;

            case 11:
                to_buy_nb_t4 += nbTemplate;
                if (to_buy_nb_t4 < 0) {
                    to_buy_nb_t4 = 0;
                }
                val.put("to_buy_nb_t4", to_buy_nb_t4);
                if (to_buy_nb_t1 + to_buy_nb_t2 + to_buy_nb_t3 + to_buy_nb_t4 <= 0) {
                    to_buy_price = 0;
                    val.put("to_buy_price", to_buy_price);
                }
                break;

            // To-sold counterpart: the same adjust and clamp, and an emptied list resets
            // to_sold_price.
            case 12:
                to_sold_nb_t1 += nbTemplate;
                if (to_sold_nb_t1 < 0) {
                    to_sold_nb_t1 = 0;
                }
                val.put("to_sold_nb_t1", to_sold_nb_t1);
                if (to_sold_nb_t1 + to_sold_nb_t2 + to_sold_nb_t3 + to_sold_nb_t4 <= 0) {
                    to_sold_price = 0;
                    val.put("to_sold_price", to_sold_price);
                }
                break;

            case 13:
                to_sold_nb_t2 += nbTemplate;
                if (to_sold_nb_t2 < 0) {
                    to_sold_nb_t2 = 0;
                }
                val.put("to_sold_nb_t2", to_sold_nb_t2);
                if (to_sold_nb_t1 + to_sold_nb_t2 + to_sold_nb_t3 + to_sold_nb_t4 <= 0) {
                    to_sold_price = 0;
                    val.put("to_sold_price", to_sold_price);
                }
                break;

            case 14:
                to_sold_nb_t3 += nbTemplate;
                if (to_sold_nb_t3 < 0) {
                    to_sold_nb_t3 = 0;
                }
                val.put("to_sold_nb_t3", to_sold_nb_t3);
                if (to_sold_nb_t1 + to_sold_nb_t2 + to_sold_nb_t3 + to_sold_nb_t4 <= 0) {
                    to_sold_price = 0;
                    val.put("to_sold_price", to_sold_price);
                }
                break;

            case 15:
                to_sold_nb_t4 += nbTemplate;
                if (to_sold_nb_t4 < 0) {
                    to_sold_nb_t4 = 0;
                }
                val.put("to_sold_nb_t4", to_sold_nb_t4);
                if (to_sold_nb_t1 + to_sold_nb_t2 + to_sold_nb_t3 + to_sold_nb_t4 <= 0) {
                    to_sold_price = 0;
                    val.put("to_sold_price", to_sold_price);
                }
                break;

            // To-exchange cases only adjust and clamp the counter; there is no price column to
            // reset.
            case 16:
                to_exchange_nb_t1 += nbTemplate;
                if (to_exchange_nb_t1 < 0) {
                    to_exchange_nb_t1 = 0;
                }
                val.put("to_exchange_nb_t1", to_exchange_nb_t1);
                break;

            case 17:
                to_exchange_nb_t2 += nbTemplate;
                if (to_exchange_nb_t2 < 0) {
                    to_exchange_nb_t2 = 0;
                }
                val.put("to_exchange_nb_t2", to_exchange_nb_t2);
                break;

            case 18:
                to_exchange_nb_t3 += nbTemplate;
                if (to_exchange_nb_t3 < 0) {
                    to_exchange_nb_t3 = 0;
                }
                val.put("to_exchange_nb_t3", to_exchange_nb_t3);
                break;

            case 19:
                to_exchange_nb_t4 += nbTemplate;
                if (to_exchange_nb_t4 < 0) {
                    to_exchange_nb_t4 = 0;
                }
                val.put("to_exchange_nb_t4", to_exchange_nb_t4);
                break;

            // Any other id changes no counter, so val holds nothing until the insert branch adds
            // the references.
            default:
                break;
        }
        // A -1 id takes the insert branch and writes the three reference arguments. Otherwise the
        // update matches on this bean's object_reference field, not on the objectReference
        // argument or _id, and applies the values to every row with that reference.
        if (getId() == -1) {
            // insert
            val.put("collection_object_reference", objectReference);
            val.put("collection_sublevel_reference", sublevelReference);
            val.put("collection_catalog_reference", catalogReference);
            // Keeps the new row id so later calls take the update branch. SQLiteDatabase.insert
            // returns -1 on error, which leaves the bean on the insert path.
            _id = db.insert("collection_table", null, val);
        } else {
            // update
            db.update("collection_table", val,
                    " collection_object_reference=?", new String[]{object_reference});
        }
    }

    /**
     * Delete.
     *
     * @param collectionBeanList the collection
     */
    public static void delete(final ArrayList<CollectionBean> collectionBeanList) {
        // Deletion is delegated to the shared CreatorDB helper, using the same Session database as
        // the queries.
        CREATOR.delete(Session._db, collectionBeanList);
    }

    /** The Constant CREATOR. */
    public static final CreatorDB<CollectionBean> CREATOR = new CreatorDB<CollectionBean>() {

        @Override
        public CollectionBean createFromParcel(final Parcel source) {
            // Rebuilds a bean through the Parcel constructor, which reads fields in
            // writeToParcel's order.
            return new CollectionBean(source);
        }

        @Override
        public CollectionBean[] newArray(final int size) {
            return new CollectionBean[size];
        }

        @Override
        public CollectionBean createFromCursor(Cursor cursor) {
            // Used for rows read from the table; field values come from fixed column positions.
            return new CollectionBean(cursor);
        }

        @Override
        public String getTableName() {
            // The single table name used by the queries, getTableName and changeCollection's
            // insert and update.
            return "collection_table";
        }
    };


    /**
     * Instantiates a collection bean from a Parcel.
     *
     * @param source the {@link Parcel} where we found the Bean
     */
    public CollectionBean(final Parcel source) {
        // The read order must match writeToParcel exactly: the id, three strings, sixteen ints in
        // list order, then three doubles. Any mismatch shifts every later field.
        _id = source.readLong();
        object_reference = source.readString();
        sublevel_reference = source.readString();
        catalog_reference = source.readString();
        collection_nb_t1 = source.readInt();
        collection_nb_t2 = source.readInt();
        collection_nb_t3 = source.readInt();
        collection_nb_t4 = source.readInt();
        to_buy_nb_t1 = source.readInt();
        to_buy_nb_t2 = source.readInt();
        to_buy_nb_t3 = source.readInt();
        to_buy_nb_t4 = source.readInt();
        to_sold_nb_t1 = source.readInt();
        to_sold_nb_t2 = source.readInt();
        to_sold_nb_t3 = source.readInt();
        to_sold_nb_t4 = source.readInt();
        to_exchange_nb_t1 = source.readInt();
        to_exchange_nb_t2 = source.readInt();
        to_exchange_nb_t3 = source.readInt();
        to_exchange_nb_t4 = source.readInt();
        collection_price = source.readDouble();
        to_buy_price = source.readDouble();
        to_sold_price = source.readDouble();
    }

    /**
     * Instantiates a collection bean from database.
     *
     * @param cursor the cursor
     */
    public CollectionBean(final Cursor cursor) {
        // Reads by position, so the cursor must have _id first, then the three references, sixteen
        // counts and three prices in table order. A query that selects other columns would
        // misassign fields.
        _id = cursor.getLong(0);
        object_reference = cursor.getString(1);
        sublevel_reference = cursor.getString(2);
        catalog_reference = cursor.getString(3);
        collection_nb_t1 = cursor.getInt(4);
        collection_nb_t2 = cursor.getInt(5);
        collection_nb_t3 = cursor.getInt(6);
        collection_nb_t4 = cursor.getInt(7);
        to_buy_nb_t1 = cursor.getInt(8);
        to_buy_nb_t2 = cursor.getInt(9);
        to_buy_nb_t3 = cursor.getInt(10);
        to_buy_nb_t4 = cursor.getInt(11);
        to_sold_nb_t1 = cursor.getInt(12);
        to_sold_nb_t2 = cursor.getInt(13);
        to_sold_nb_t3 = cursor.getInt(14);
        to_sold_nb_t4 = cursor.getInt(15);
        to_exchange_nb_t1 = cursor.getInt(16);
        to_exchange_nb_t2 = cursor.getInt(17);
        to_exchange_nb_t3 = cursor.getInt(18);
        to_exchange_nb_t4 = cursor.getInt(19);
        collection_price = cursor.getDouble(20);
        to_buy_price = cursor.getDouble(21);
        to_sold_price = cursor.getDouble(22);
    }

    @Override
    protected void write(ContentValues bundle) {
        // Keys are the table's column names, the same names the queries filter on; the fields are
        // mapped back to columns here.
        bundle.put("_id", _id);
        bundle.put("collection_object_reference", object_reference);
        bundle.put("collection_sublevel_reference", sublevel_reference);
        bundle.put("collection_catalog_reference", catalog_reference);
        bundle.put("collection_nb_t1", collection_nb_t1);
        bundle.put("collection_nb_t2", collection_nb_t2);
        bundle.put("collection_nb_t3", collection_nb_t3);
        bundle.put("collection_nb_t4", collection_nb_t4);
        bundle.put("to_buy_nb_t1", to_buy_nb_t1);
        bundle.put("to_buy_nb_t2", to_buy_nb_t2);
        bundle.put("to_buy_nb_t3", to_buy_nb_t3);
        bundle.put("to_buy_nb_t4", to_buy_nb_t4);
        bundle.put("to_sold_nb_t1", to_sold_nb_t1);
        bundle.put("to_sold_nb_t2", to_sold_nb_t2);
        bundle.put("to_sold_nb_t3", to_sold_nb_t3);
        bundle.put("to_sold_nb_t4", to_sold_nb_t4);
        bundle.put("to_exchange_nb_t1", to_exchange_nb_t1);
        bundle.put("to_exchange_nb_t2", to_exchange_nb_t2);
        bundle.put("to_exchange_nb_t3", to_exchange_nb_t3);
        bundle.put("to_exchange_nb_t4", to_exchange_nb_t4);
        bundle.put("collection_price", collection_price);
        bundle.put("to_buy_price", to_buy_price);
        bundle.put("to_sold_price", to_sold_price);
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Mirrors the Parcel constructor field for field; adding a field means changing both
        // methods in the same position.
        dest.writeLong(_id);
        dest.writeString(object_reference);
        dest.writeString(sublevel_reference);
        dest.writeString(catalog_reference);
        dest.writeInt(collection_nb_t1);
        dest.writeInt(collection_nb_t2);
        dest.writeInt(collection_nb_t3);
        dest.writeInt(collection_nb_t4);
        dest.writeInt(to_buy_nb_t1);
        dest.writeInt(to_buy_nb_t2);
        dest.writeInt(to_buy_nb_t3);
        dest.writeInt(to_buy_nb_t4);
        dest.writeInt(to_sold_nb_t1);
        dest.writeInt(to_sold_nb_t2);
        dest.writeInt(to_sold_nb_t3);
        dest.writeInt(to_sold_nb_t4);
        dest.writeInt(to_exchange_nb_t1);
        dest.writeInt(to_exchange_nb_t2);
        dest.writeInt(to_exchange_nb_t3);
        dest.writeInt(to_exchange_nb_t4);
        dest.writeDouble(collection_price);
        dest.writeDouble(to_buy_price);
        dest.writeDouble(to_sold_price);
    }

    /**
     * Instantiates a new collection bean.
     *
     * @param _object_reference           the object reference
     * @param _sublevel_reference         the sublevel reference
     * @param _catalog_reference          the catalog reference
     * @param _collection_nb_t1           the collection number template 1
     * @param _collection_nb_t2           the collection number template 2
     * @param _collection_nb_t3           the collection number template 3
     * @param _collection_nb_t4           the collection number template 4
     * @param _to_buy_nb_t1               the to buy number template 1
     * @param _to_buy_nb_t2               the to buy number template 2
     * @param _to_buy_nb_t3               the to buy number template 3
     * @param _to_buy_nb_t4               the to buy number template 4
     * @param _to_sold_nb_t1              the to sold number template 1
     * @param _to_sold_nb_t2              the to sold number template 2
     * @param _to_sold_nb_t3              the to sold number template 3
     * @param _to_sold_nb_t4              the to sold number template 4
     * @param _to_exchange_nb_t1          the to exchange number template 1
     * @param _to_exchange_nb_t2          the to exchange number template 2
     * @param _to_exchange_nb_t3          the to exchange number template 3
     * @param _to_exchange_nb_t4          the to exchange number template 4
     * @param _collection_price           the collection price
     * @param _to_buy_price               the to buy price
     * @param _to_sold_price              the to sold price
     */
    public CollectionBean(final String _object_reference, final String _sublevel_reference,
                          final String _catalog_reference, final int _collection_nb_t1,
                          final int _collection_nb_t2, final int _collection_nb_t3,
                          final int _collection_nb_t4, final int _to_buy_nb_t1,
                          final int _to_buy_nb_t2, final int _to_buy_nb_t3,
                          final int _to_buy_nb_t4, final int _to_sold_nb_t1,
                          final int _to_sold_nb_t2, final int _to_sold_nb_t3,
                          final int _to_sold_nb_t4, final int _to_exchange_nb_t1,
                          final int _to_exchange_nb_t2, final int _to_exchange_nb_t3,
                          final int _to_exchange_nb_t4, final double _collection_price,
                          final double _to_buy_price, final double _to_sold_price) {
        // Only the data fields are set; this constructor assigns no _id.
        object_reference = _object_reference;
        sublevel_reference = _sublevel_reference;
        catalog_reference = _catalog_reference;
        collection_nb_t1 = _collection_nb_t1;
        collection_nb_t2 = _collection_nb_t2;
        collection_nb_t3 = _collection_nb_t3;
        collection_nb_t4 = _collection_nb_t4;
        to_buy_nb_t1 = _to_buy_nb_t1;
        to_buy_nb_t2 = _to_buy_nb_t2;
        to_buy_nb_t3 = _to_buy_nb_t3;
        to_buy_nb_t4 = _to_buy_nb_t4;
        to_sold_nb_t1 = _to_sold_nb_t1;
        to_sold_nb_t2 = _to_sold_nb_t2;
        to_sold_nb_t3 = _to_sold_nb_t3;
        to_sold_nb_t4 = _to_sold_nb_t4;
        to_exchange_nb_t1 = _to_exchange_nb_t1;
        to_exchange_nb_t2 = _to_exchange_nb_t2;
        to_exchange_nb_t3 = _to_exchange_nb_t3;
        to_exchange_nb_t4 = _to_exchange_nb_t4;
        collection_price = _collection_price;
        to_buy_price = _to_buy_price;
        to_sold_price = _to_sold_price;
    }

    @Override
    protected String getTableName() {
        // Delegates to CREATOR so the instance and the static queries share one table name.
        return CollectionBean.CREATOR.getTableName();
    }
}
