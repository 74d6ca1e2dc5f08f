/*
 * Maps rows of note_table to note objects that carry one text per view mode (catalogs, collection,
 * to buy, to sold, to exchange), plus a date and catalog, sublevel and object references, and
 * moves them between cursors, parcels and ContentValues. Static helpers read the table through
 * CREATOR, with where clauses built by quote, and write to it directly through Session._db. The
 * create, update and delete helpers choose which description column to touch from a
 * Session.ViewMode or from the mode label resources. Deleting empties one mode's column and then
 * removes the rows whose five description columns are all empty. The create and delete helpers end
 * by reloading Session._NoteBeans with fetchAll, while the update helpers leave that list as it
 * was.
 */
package com.calmenia.mbc.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;

import com.calmenia.mbc.R;
import com.calmenia.mbc.db.CreatorDB;
import com.calmenia.mbc.gui.Session;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Inherits _id from PersistentBean, which starts at -1 until a cursor or parcel supplies it or
 * persist() inserts the row.
 */
public class NoteBean 
extends PersistentBean
implements Parcelable
{
	public String title;
	/**
	 * Text for the CATALOGS mode, which CreateNote also uses for NONE; the next four fields hold
	 * the texts for COLLECTION, TO_BUY, TO_SOLD and TO_EXCHANGE, so one row can carry a separate
	 * note for each mode.
	 */
	public String description;
	public String description_collection;
	public String description_to_buy;
	public String description_to_sold;
	public String description_to_exchange;
	/**
	 * Stored as zero-padded year-month-day text by the create and update helpers, and refreshed on
	 * every update.
	 */
	public String date;
	/**
	 * These three references locate the note; the fetchFrom helpers match them as exact text.
	 */
	public String catalog_reference;
	public String sublevel_reference;
	public String object_reference;

    // Column order: _id, title, description, date, catalog/sublevel/object references,
    // then the collection, to_buy, to_sold and to_exchange descriptions (7 to 10)
    public NoteBean(Cursor cursor) {
        this._id			= cursor.getLong	(0);
        this.title			= cursor.getString	(1);
        this.description	= cursor.getString	(2);
        this.description_collection = cursor.getString	(7);
        this.description_to_buy		= cursor.getString	(8);
        this.description_to_sold	= cursor.getString	(9);
        this.description_to_exchange= cursor.getString	(10);
        this.date			= cursor.getString	(3);
        this.catalog_reference	= cursor.getString	(4);
        this.sublevel_reference	= cursor.getString	(5);
        this.object_reference	= cursor.getString	(6);
    }
	
    /**
     * Reads the fields in exactly the order writeToParcel writes them. Unlike the cursor layout,
     * date comes after the four mode descriptions here, so this constructor and writeToParcel must
     * be changed together.
     */
    public NoteBean(Parcel in) {
        _id			= in.readLong();
        title 		= in.readString();
        description = in.readString();
        description_collection 	= in.readString();
        description_to_buy 		= in.readString();
        description_to_sold 	= in.readString();
        description_to_exchange = in.readString();
        date 			= in.readString();
        catalog_reference = in.readString();
        sublevel_reference= in.readString();
        object_reference  = in.readString();
    }
    
    /**
     * Leaves _id at the inherited -1, so persist() inserts a new row and then stores the id the
     * database assigns.
     */
    public NoteBean(String title,
    				String description,
    				String description_collection,
    				String description_to_buy,
    				String description_to_sold,
    				String description_to_exchange,
                    String date, 
                    String catalog_reference, 
                    String sublevel_reference, 
                    String object_reference) {
    	this.title			= title;		
    	this.description	= description;	
    	this.description_collection		= description_collection;	
    	this.description_to_buy			= description_to_buy;	
    	this.description_to_sold		= description_to_sold;	
    	this.description_to_exchange	= description_to_exchange;	
    	this.date					= date;	
    	this.catalog_reference		= catalog_reference;	
    	this.sublevel_reference		= sublevel_reference;	
    	this.object_reference		= object_reference;	
    }

	/**
	 * Android finds the parcel factory through a public static field with this name. The cursor
	 * factory and the table name are what the fetch and delete helpers below rely on.
	 */
	public static final CreatorDB<NoteBean> CREATOR 
    = new CreatorDB<NoteBean>() {

        @Override
        public NoteBean createFromParcel(Parcel source) {
          return new NoteBean(source);
        }

        @Override
        public NoteBean[] newArray(int size) {
          return new NoteBean[size];
        }

        @Override
        public NoteBean createFromCursor(Cursor c) {
            return new NoteBean(c);
        }

        @Override
        public String getTableName() {
            // Must stay equal to getTableName below and to the table named literally in the SQL of
            // the static helpers.
            return "note_table";
        }
	};
	
	@Override
    protected String getTableName() {
        return "note_table";
    }

    @Override
    protected void write(ContentValues values) {
        // _id is put even when it is still -1; PersistentBean.persist removes that entry before an
        // insert, so the database chooses the key.
        values.put("_id", 			Long.valueOf(_id));
        // These column names are the same ones the where clauses and raw SQL in the static helpers
        // use.
        values.put("note_title", 				title);
        values.put("note_description", 			description);
        values.put("note_description_collection", 	description_collection);
        values.put("note_description_to_buy", 		description_to_buy);
        values.put("note_description_to_sold", 		description_to_sold);
        values.put("note_description_to_exchange", 	description_to_exchange);
        values.put("note_date", 				date);
        values.put("note_catalog_reference", 	catalog_reference);
        values.put("note_sublevel_reference", 	sublevel_reference);
        values.put("note_object_reference", 	object_reference);
    }

    @Override
    public int describeContents() {
      // No file descriptors are written to the parcel, so no content flags are reported.
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the read order of the Parcel constructor; the flags argument is not
        // used.
        dest.writeLong	(_id);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(description_collection);
        dest.writeString(description_to_buy);
        dest.writeString(description_to_sold);
        dest.writeString(description_to_exchange);
        dest.writeString(date);
        dest.writeString(catalog_reference);
        dest.writeString(sublevel_reference);
        dest.writeString(object_reference);
    }

	public static ArrayList<NoteBean> fetchAll() {
	    // Passes no where clause. The create and delete helpers call this to rebuild
	    // Session._NoteBeans after they change the table.
	    return CREATOR.fetch(Session._db, null, null, null);
	}
	
	/**
	 * Matches all three references exactly. Each value goes through quote, so an embedded
	 * apostrophe is doubled: it's becomes 'it''s'.
	 */
	public static ArrayList<NoteBean> fetchFromReference(String catalog_ref, 
														 String sublevel_ref, 
														 String object_ref) {
        String where = "note_catalog_reference=" + quote(catalog_ref) + " AND "
        			+"note_sublevel_reference=" + quote(sublevel_ref) + " AND "
        			+"note_object_reference=" + quote(object_ref);
        
        return CREATOR.fetch(Session._db, where, null, null);
	}

    /**
     * The object reference is left out of the filter, so rows for any object under this catalog
     * and sublevel are returned.
     */
    public static ArrayList<NoteBean> fetchFromSublevelReference(String catalog_ref, 
																 String sublevel_ref) {
        String where = "note_catalog_reference=" + quote(catalog_ref) + " AND "
        			+"note_sublevel_reference=" + quote(sublevel_ref);
        
        return CREATOR.fetch(Session._db, where, null, null);
	}


    /**
     * Returns every row of the catalog, whatever its sublevel and object references.
     */
    public static ArrayList<NoteBean> fetchFromCatalogReference(String catalog_ref) {
        String where = "note_catalog_reference=" + quote(catalog_ref);
        
        return CREATOR.fetch(Session._db, where, null, null);
	}

    private static String quote(String value) {
        // String.valueOf turns null into the text null, so a null reference becomes the literal
        // 'null'. That matches rows holding that text, not rows where the column is SQL NULL.
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }



	public static void delete(ArrayList<NoteBean> persistent_beans) {
        // Unlike the delete helpers below, this does not reload Session._NoteBeans.
        CREATOR.delete(Session._db, persistent_beans);
    }

	/**
	 * Empties the current mode's description on every note of the catalog, then deletes the
	 * catalog's rows left with no text in any mode, and reloads the cached list. For example, in
	 * TO_BUY mode a note with description "a" and to_buy "b" keeps its row with to_buy emptied,
	 * while a note whose only text was to_buy is removed.
	 */
	public static void deleteAllNotesInCatalog (String catalog_reference, Session.ViewMode currentViewMode) {
        SQLiteDatabase sdbwd = Session._db.getWritableDatabase();
        String query = "";
        // Only these five modes empty anything; any other mode, such as NONE, returns before both
        // the delete and the reload.
        if (Session.ViewMode.CATALOGS == currentViewMode) {
        	// The reference is bound as a ? argument rather than spliced into the SQL, so it needs
        	// no quoting.
        	query = "UPDATE note_table SET note_description='' WHERE note_catalog_reference=?;";
            sdbwd.execSQL(query, new Object[] { catalog_reference });
        }
        else if (Session.ViewMode.COLLECTION == currentViewMode) {
        	query = "UPDATE note_table SET note_description_collection='' WHERE note_catalog_reference=?;";
            sdbwd.execSQL(query, new Object[] { catalog_reference });
        }
        else if (Session.ViewMode.TO_BUY == currentViewMode) {
        	query = "UPDATE note_table SET note_description_to_buy='' WHERE note_catalog_reference=?;";
            sdbwd.execSQL(query, new Object[] { catalog_reference });
        }
        else if (Session.ViewMode.TO_SOLD == currentViewMode) {
        	query = "UPDATE note_table SET note_description_to_sold='' WHERE note_catalog_reference=?;";
            sdbwd.execSQL(query, new Object[] { catalog_reference });
        }
        else if (Session.ViewMode.TO_EXCHANGE == currentViewMode) {
        	query = "UPDATE note_table SET note_description_to_exchange='' WHERE note_catalog_reference=?;";
            sdbwd.execSQL(query, new Object[] { catalog_reference });
        }
        else return;
    	
        sdbwd.beginTransaction();
        sdbwd.setTransactionSuccessful();
        sdbwd.endTransaction();
		
        // A row is removed only when all five description columns equal the empty string. A column
        // holding SQL NULL does not compare equal to '', so a row like that stays.
        String commande = "DELETE FROM note_table"
				+ " WHERE note_catalog_reference=?"
				+ " AND " + "note_description='' AND note_description_collection=''"
				+ " AND " + "note_description_to_buy='' AND note_description_to_sold=''"
				+ " AND " + "note_description_to_exchange=''"
				+ ";";

        sdbwd.execSQL(commande, new Object[] { catalog_reference });
        sdbwd.beginTransaction();
        sdbwd.setTransactionSuccessful();
        sdbwd.endTransaction();

        // Et enfin met toutes les notues à jours
        Session._NoteBeans = NoteBean.fetchAll();
	}      

	/**
	 * Follows the same steps as deleteAllNotesInCatalog. The catalog reference is not part of
	 * either filter, so every row with this sublevel reference is cleared and possibly deleted,
	 * whatever its catalog.
	 */
	public static void deleteAllNotesInSublevel (String sublevel_reference, Session.ViewMode currentViewMode) {
        SQLiteDatabase sdbwd = Session._db.getWritableDatabase();
        String query = "";
        if (Session.ViewMode.CATALOGS == currentViewMode) {
        	query = "UPDATE note_table SET note_description='' WHERE note_sublevel_reference=?;";
            sdbwd.execSQL(query, new Object[] { sublevel_reference });
        }
        else if (Session.ViewMode.COLLECTION == currentViewMode) {
        	query = "UPDATE note_table SET note_description_collection='' WHERE note_sublevel_reference=?;";
            sdbwd.execSQL(query, new Object[] { sublevel_reference });
        }
        else if (Session.ViewMode.TO_BUY == currentViewMode) {
        	query = "UPDATE note_table SET note_description_to_buy='' WHERE note_sublevel_reference=?;";
            sdbwd.execSQL(query, new Object[] { sublevel_reference });
        }
        else if (Session.ViewMode.TO_SOLD == currentViewMode) {
        	query = "UPDATE note_table SET note_description_to_sold='' WHERE note_sublevel_reference=?;";
            sdbwd.execSQL(query, new Object[] { sublevel_reference });
        }
        else if (Session.ViewMode.TO_EXCHANGE == currentViewMode) {
        	query = "UPDATE note_table SET note_description_to_exchange='' WHERE note_sublevel_reference=?;";
            sdbwd.execSQL(query, new Object[] { sublevel_reference });
        }
        else return;
    	
        sdbwd.beginTransaction();
        sdbwd.setTransactionSuccessful();
        sdbwd.endTransaction();
		
        String commande = "DELETE FROM note_table"
				+ " WHERE note_sublevel_reference=?"
				+ " AND " + "note_description='' AND note_description_collection=''"
				+ " AND " + "note_description_to_buy='' AND note_description_to_sold=''"
				+ " AND " + "note_description_to_exchange=''"
				+ ";";

        sdbwd.execSQL(commande, new Object[] { sublevel_reference });
        sdbwd.beginTransaction();
        sdbwd.setTransactionSuccessful();
        sdbwd.endTransaction();

        // Et enfin met toutes les notues à jours
        Session._NoteBeans = NoteBean.fetchAll();
	}      
	
	/**
	 * Follows the same clear-then-delete steps for the single row whose _id equals idx. A note
	 * whose other modes still hold text survives, with only this mode's column emptied.
	 */
	public static void deleteNoteFromId (Long idx, Session.ViewMode currentViewMode) {
        SQLiteDatabase sdbwd = Session._db.getWritableDatabase();
        String query = "";
        if (Session.ViewMode.CATALOGS == currentViewMode) {
        	query = "UPDATE note_table SET note_description='' WHERE _id='"+idx+"';";
            sdbwd.execSQL(query);
        }
        else if (Session.ViewMode.COLLECTION == currentViewMode) {
        	query = "UPDATE note_table SET note_description_collection='' WHERE _id='"+idx+"';";
            sdbwd.execSQL(query);
        }
        else if (Session.ViewMode.TO_BUY == currentViewMode) {
        	query = "UPDATE note_table SET note_description_to_buy='' WHERE _id='"+idx+"';";
            sdbwd.execSQL(query);
        }
        else if (Session.ViewMode.TO_SOLD == currentViewMode) {
        	query = "UPDATE note_table SET note_description_to_sold='' WHERE _id='"+idx+"';";
            sdbwd.execSQL(query);
        }
        else if (Session.ViewMode.TO_EXCHANGE == currentViewMode) {
        	query = "UPDATE note_table SET note_description_to_exchange='' WHERE _id='"+idx+"';";
            sdbwd.execSQL(query);
        }
        else return;
    	
        sdbwd.beginTransaction();
        sdbwd.setTransactionSuccessful();
        sdbwd.endTransaction();
		
        String commande = "DELETE FROM note_table"
				+ " WHERE _id"
				+ "='"+idx+"'"
				+ " AND " + "note_description='' AND note_description_collection=''"
				+ " AND " + "note_description_to_buy='' AND note_description_to_sold=''"
				+ " AND " + "note_description_to_exchange=''"
				+ ";";

        sdbwd.execSQL(commande);
        sdbwd.beginTransaction();
        sdbwd.setTransactionSuccessful();
        sdbwd.endTransaction();

        // Et enfin met toutes les notues à jours
        Session._NoteBeans = NoteBean.fetchAll();
	}

	/**
	 * Inserts a new note whose text goes into the one column chosen by the current view mode.
	 * Title is empty, date is today, and the references are stored as given.
	 */
	public static void CreateNote(String _catalog_reference, String _sublevel_reference,
								  String _object_reference, String _description, Session.ViewMode currentViewMode) {
		// Calling trim means a null description throws NullPointerException before the database is
		// touched.
		_description = _description.trim();

		// Blank or whitespace-only text inserts nothing and leaves Session._NoteBeans unchanged.
		if(!_description.isEmpty())
		{
			SQLiteDatabase sdb  = Session._db.getWritableDatabase();

			ContentValues values 	= new ContentValues();
			Calendar c 				= Calendar.getInstance(); 
			Date date  				= c.getTime();
			// Gives today's date as zero-padded year-month-day text; Locale.US keeps Western
			// digits whatever the device locale is.
			String date_str			= new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
			
			// field title always empty
			values.put("note_title", 		"");
	
			// NONE and CATALOGS both write the main description column. Any other mode value
			// leaves every description column out of this insert.
			if (Session.ViewMode.NONE == currentViewMode)			values.put("note_description", 				_description);
			if (Session.ViewMode.CATALOGS == currentViewMode)		values.put("note_description", 				_description);
			if (Session.ViewMode.COLLECTION == currentViewMode)		values.put("note_description_collection", 	_description);
			if (Session.ViewMode.TO_BUY == currentViewMode)			values.put("note_description_to_buy", 		_description);
			if (Session.ViewMode.TO_SOLD == currentViewMode)		values.put("note_description_to_sold", 		_description);
			if (Session.ViewMode.TO_EXCHANGE == currentViewMode)	values.put("note_description_to_exchange", 	_description);
			
			values.put("note_date", 					date_str);
			values.put("note_catalog_reference", 		_catalog_reference);
			values.put("note_sublevel_reference", 		_sublevel_reference);
			values.put("note_object_reference", 		_object_reference);
			
			// The row id returned by insert is not kept; the new note is reached through the
			// reload below.
			sdb.insert("note_table", null, values);
	
	        sdb.beginTransaction();
	        sdb.setTransactionSuccessful();
	        sdb.endTransaction();
	        
	        Session._NoteBeans = NoteBean.fetchAll();
		}	
	}
	

	/**
	 * Inserts one note that can carry text for all five modes at once. Every description argument
	 * must be non-null, because each is trimmed first.
	 */
	public static void CreateNote(Context context,
			  					  String _catalog_reference, String _sublevel_reference,
								  String _object_reference, 
								  String _description, 
								  String _description_collection,
								  String _description_to_buy,
								  String _description_to_sold,
								  String _description_to_exchange
								  ) {
		_description = _description.trim();
		_description_collection = _description_collection.trim();
		_description_to_buy = _description_to_buy.trim();
		_description_to_sold = _description_to_sold.trim();
		_description_to_exchange = _description_to_exchange.trim();

		// Inserts when at least one trimmed text is non-empty; if all five are blank, nothing is
		// written and the cache is not reloaded.
		if(!_description.isEmpty() || !_description_collection.isEmpty() || !_description_to_buy.isEmpty()
				|| !_description_to_sold.isEmpty() || !_description_to_exchange.isEmpty())
		{
			SQLiteDatabase sdb  = Session._db.getWritableDatabase();

			ContentValues values 	= new ContentValues();
			Calendar c 				= Calendar.getInstance(); 
			Date date  				= c.getTime();
			String date_str			= new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
			
			// field title always empty
			values.put("note_title", 		"");
	
			// Each description column is included only if the label resource for its mode is a
			// non-empty string. A mode whose label is empty gets no value from this insert.
			String tempStr = context.getString(R.string.change_mode_choice_catalogs);
			if (tempStr.length() >0) values.put("note_description", 		_description);
			tempStr = context.getString(R.string.change_mode_choice_collection);
			if (tempStr.length() >0) values.put("note_description_collection", 		_description_collection);
			tempStr = context.getString(R.string.change_mode_choice_to_buy);
			if (tempStr.length() >0) values.put("note_description_to_buy", 		_description_to_buy);
			tempStr = context.getString(R.string.change_mode_choice_to_sold);
			if (tempStr.length() >0) values.put("note_description_to_sold", 		_description_to_sold);
			tempStr = context.getString(R.string.change_mode_choice_to_exchange);
			if (tempStr.length() >0) values.put("note_description_to_exchange", 		_description_to_exchange);

			values.put("note_date", 					date_str);
			values.put("note_catalog_reference", 		_catalog_reference);
			values.put("note_sublevel_reference", 		_sublevel_reference);
			values.put("note_object_reference", 		_object_reference);
			
			sdb.insert("note_table", null, values);
	
	        sdb.beginTransaction();
	        sdb.setTransactionSuccessful();
	        sdb.endTransaction();
	        
	        Session._NoteBeans = NoteBean.fetchAll();
		}	
	}
	

	/**
	 * Overwrites a note by id. The same trimmed text goes into every mode column whose label
	 * resource is non-empty, while title, date and the references are reset too. There is no
	 * emptiness check, so blank text is stored as '' instead of deleting the row, and
	 * Session._NoteBeans keeps its old values until fetchAll is called.
	 */
	public static void UpdateNote(Context context,
			Long idx, String _catalog_reference,
			  String _sublevel_reference,
			  String _object_reference,
			  String _description) {

		SQLiteDatabase sdb  = Session._db.getWritableDatabase();

		  
		ContentValues values 	= new ContentValues();
		
		_description = _description.trim();
		
		Calendar c 				= Calendar.getInstance(); 
		Date date  				= c.getTime();
		String date_str			= new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
		
		
		// field title always empty
		values.put("note_title", 		"");
		String tempStr = context.getString(R.string.change_mode_choice_catalogs);
		if (tempStr.length() >0) values.put("note_description", 		_description);
		tempStr = context.getString(R.string.change_mode_choice_collection);
		if (tempStr.length() >0) values.put("note_description_collection", 		_description);
		tempStr = context.getString(R.string.change_mode_choice_to_buy);
		if (tempStr.length() >0) values.put("note_description_to_buy", 		_description);
		tempStr = context.getString(R.string.change_mode_choice_to_sold);
		if (tempStr.length() >0) values.put("note_description_to_sold", 		_description);
		tempStr = context.getString(R.string.change_mode_choice_to_exchange);
		if (tempStr.length() >0) values.put("note_description_to_exchange", 		_description);
		values.put("note_date", 					date_str);
		values.put("note_catalog_reference", 		_catalog_reference);
		values.put("note_sublevel_reference", 		_sublevel_reference);
		values.put("note_object_reference", 		_object_reference);
		
		// The id is placed inside the where clause as quoted text. If no row has this id, nothing
		// changes, and the updated-row count is not checked.
		sdb.update("note_table", values , " _id='"+idx+"'", null);

        sdb.beginTransaction();
        sdb.setTransactionSuccessful();
        sdb.endTransaction();
	}


	/**
	 * Overwrites a note by id, changing only the description column of the current mode. Columns
	 * left out of the ContentValues keep their stored text: in TO_SOLD mode, to_sold gets the new
	 * text while the main description and the other three modes stay as they were.
	 */
	public static void UpdateNote(Long idx, 
			String _catalog_reference, String _sublevel_reference,
			String _object_reference, String _description, Session.ViewMode currentViewMode) {

		SQLiteDatabase sdb  = Session._db.getWritableDatabase();

		ContentValues values 	= new ContentValues();
		
		_description = _description.trim();
		
		Calendar c 				= Calendar.getInstance(); 
		Date date  				= c.getTime();
		String date_str			= new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
		
		
		// field title always empty
		values.put("note_title", 		"");

		// NONE maps to the main column just as CATALOGS does. Any other mode value updates only
		// the title, date and references.
		if (Session.ViewMode.NONE == currentViewMode)			values.put("note_description", 				_description);
		if (Session.ViewMode.CATALOGS == currentViewMode)		values.put("note_description", 				_description);
		if (Session.ViewMode.COLLECTION == currentViewMode)		values.put("note_description_collection", 	_description);
		if (Session.ViewMode.TO_BUY == currentViewMode)			values.put("note_description_to_buy", 		_description);
		if (Session.ViewMode.TO_SOLD == currentViewMode)		values.put("note_description_to_sold", 		_description);
		if (Session.ViewMode.TO_EXCHANGE == currentViewMode)	values.put("note_description_to_exchange", 	_description);
		values.put("note_date", 					date_str);
		values.put("note_catalog_reference", 		_catalog_reference);
		values.put("note_sublevel_reference", 		_sublevel_reference);
		values.put("note_object_reference", 		_object_reference);
		
		sdb.update("note_table", values , " _id='"+idx+"'", null);

        sdb.beginTransaction();
        sdb.setTransactionSuccessful();
        sdb.endTransaction();
	}
	
}
