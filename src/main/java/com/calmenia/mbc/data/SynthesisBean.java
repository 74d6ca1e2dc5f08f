/*
 * Builds statistics over the local SQLite database for each catalog. fetchAll walks the catalogs
 * held in Session and calls fetch for each catalog that has objects, optionally preceded by an
 * all-objects entry. fetch runs a fixed sequence of COUNT and SUM queries against object_table and
 * collection_table, one cursor at a time. It packs the totals into four SynthesisCollection
 * results (collection, to buy, to sold, to exchange), which the returned SynthesisBean holds. A
 * null catalog reference drops every catalog filter, so the totals then cover the whole database.
 */
package com.calmenia.mbc.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calmenia.mbc.R;
import com.calmenia.mbc.gui.Session;

import java.util.ArrayList;

/**
 * Result for one catalog: the constructor fills the public fields once and callers read them
 * directly; nothing in this class changes them afterwards.
 */
public class SynthesisBean {

	/**
	 * Number of object_table rows in the catalog, or in the whole table when sCatalogReference is
	 * null.
	 */
	public int nbRefObjCatalog;
	/**
	 * Catalog price totals per type: the SUM of the resource-named price column over object_table,
	 * left at 0.0 when that type's column name resource is empty.
	 */
	public double fPriceCatalogType1;
	public double fPriceCatalogType2;
	public double fPriceCatalogType3;
	public double fPriceCatalogType4;
	public String sCatalogName;
	/**
	 * Null for the all-objects entry built by fetchAll; otherwise it is the value fetch binds to
	 * every catalog filter.
	 */
	public String sCatalogReference;
	
	/**
	 * Passed through unchanged; the all-objects entry carries an empty string.
	 */
	public String icon_filename;
	
	/**
	 * Statistics per list: collection holds owned quantities and the buying price total, while
	 * fetch builds to_buy, to_sold and to_exchange with fBuyingPrice 0.
	 */
	public SynthesisCollection collection;
	public SynthesisCollection to_buy;
	public SynthesisCollection to_sold;
	public SynthesisCollection to_exchange;
	
	/**
	 * The name comes before the reference here, while fetch takes the reference first, so callers
	 * must follow this signature.
	 */
	public SynthesisBean(String sCatalogName, String sCatalogReference, String icon_filename, int nb_ref_obj_catalog, 
			double prix_catalogue_type1, double prix_catalogue_type2, double prix_catalogue_type3, double prix_catalogue_type4,
			SynthesisCollection collection, SynthesisCollection to_buy, SynthesisCollection to_sold, SynthesisCollection to_exchange) {
		
		this.nbRefObjCatalog = nb_ref_obj_catalog;
		this.fPriceCatalogType1 = prix_catalogue_type1;
		this.fPriceCatalogType2 = prix_catalogue_type2;
		this.fPriceCatalogType3 = prix_catalogue_type3;
		this.fPriceCatalogType4 = prix_catalogue_type4;
		this.sCatalogName = sCatalogName;
		this.sCatalogReference = sCatalogReference;
		this.icon_filename = icon_filename;
		
		this.collection = collection;
		this.to_buy = to_buy;
		this.to_sold = to_sold;
		this.to_exchange = to_exchange;
		
	}
	
	/**
	 * Returns one entry per catalog in Session._CatalogBeans that has at least one object, in
	 * catalog order; with no catalogs it returns an empty list without reading the
	 * has_edit_param_names resource.
	 */
	public static ArrayList<SynthesisBean> fetchAll(){
		
		// The capacity is only a hint sized to the catalog count; the list can hold one more entry
		// for the all-objects row.
		ArrayList<SynthesisBean> synthesis_array = new ArrayList<SynthesisBean>(Session._CatalogBeans.size());
		
		if(!Session._CatalogBeans.isEmpty()){
			
			// Only the exact string "yes" counts as true; any other value causes the all-objects
			// entry to be added.
			boolean has_edit_param_names = Session.getAppContext().getString(R.string.has_edit_param_names).equals("yes");
			
			//Ajoute l'entree "Tous les objets"
			if(!has_edit_param_names){
				// A null reference makes fetch drop every catalog filter, so this first entry
				// totals the whole database; its icon is an empty string.
				synthesis_array.add( fetch(null, Session.getAppContext().getString(R.string.all_objects), "") );
			}
			
			for(CatalogBean catalog_bean : Session._CatalogBeans){
				
				// Runs for every catalog, including the ones skipped below because they have no
				// object.
				Session.initArrays(catalog_bean);
				
				// Catalogs without any object get no entry, so the result can be shorter than the
				// catalog list.
				if(CollectionBean.hasObjectFromCatalogReference(catalog_bean.reference)){
					
					synthesis_array.add( fetch(catalog_bean.reference, catalog_bean.name, catalog_bean.icon_filename) );
					
				}
			}
		}
		
		return synthesis_array;
	}
	
	/**
	 * Runs between seven and twelve queries in a fixed order, closing each cursor before the next
	 * rawQuery replaces it. Every total defaults to 0 when a query yields no row or a list's
	 * reference count is zero. sCatalogName and icon_filename are only passed through to the
	 * result.
	 */
	public static SynthesisBean fetch(String sCatalogReference, String sCatalogName, String icon_filename){
		
		final String TABLE_OBJECT = "object_table";
	    final String TABLE_COLLECTION = "collection_table";
	    
		// Each resource names a price column of object_table and is spliced into the SQL text; an
		// empty name means that type has no price, and every query then puts a literal 0 in its
		// place.
		final String PRICE_NAME_TYPE1 = Session.getAppContext().getResources().getString(R.string.prix_type1);
		final String PRICE_NAME_TYPE2 = Session.getAppContext().getResources().getString(R.string.prix_type2);
		final String PRICE_NAME_TYPE3 = Session.getAppContext().getResources().getString(R.string.prix_type3);
		final String PRICE_NAME_TYPE4 = Session.getAppContext().getResources().getString(R.string.prix_type4);
		
	    int nbRefObjCatalog = 0; 
	    double fPriceCatalogType1 = 0.0;
	    double fPriceCatalogType2 = 0.0;
	    double fPriceCatalogType3 = 0.0;
	    double fPriceCatalogType4 = 0.0;
	    
	    // nb_* counts collection rows with a non-zero quantity, while nb_*_obj_typeN sums the
	    // quantities; for example, a row with t1=2 and t3=1 adds 1 to nb_collection, 2 to type 1
	    // and 1 to type 3.
	    int nb_collection = 0;
	    int nb_collection_obj_type1 = 0;
	    int nb_collection_obj_type2 = 0;
	    int nb_collection_obj_type3 = 0;
	    int nb_collection_obj_type4 = 0;
	    double value_collection_obj_type1 = 0.0;
	    double value_collection_obj_type2 = 0.0;
	    double value_collection_obj_type3 = 0.0;
	    double value_collection_obj_type4 = 0.0;
	    // Only the collection list gets a buying price; the other three lists pass 0 to
	    // SynthesisCollection.
	    double value_collection_buying_price = 0.0;
	    
	    int nb_to_buy = 0;
	    int nb_to_buy_obj_type1 = 0;
	    int nb_to_buy_obj_type2 = 0;
	    int nb_to_buy_obj_type3 = 0;
	    int nb_to_buy_obj_type4 = 0;
	    double value_to_buy_obj_type1 = 0.0;
	    double value_to_buy_obj_type2 = 0.0;
	    double value_to_buy_obj_type3 = 0.0;
	    double value_to_buy_obj_type4 = 0.0;
	    
	    int nb_to_sold = 0;
	    int nb_to_sold_obj_type1 = 0;
	    int nb_to_sold_obj_type2 = 0;
	    int nb_to_sold_obj_type3 = 0;
	    int nb_to_sold_obj_type4 = 0;
	    double value_to_sold_obj_type1 = 0.0;
	    double value_to_sold_obj_type2 = 0.0;
	    double value_to_sold_obj_type3 = 0.0;
	    double value_to_sold_obj_type4 = 0.0;
	    
	    int nb_to_exchange = 0;
	    int nb_to_exchange_obj_type1 = 0;
	    int nb_to_exchange_obj_type2 = 0;
	    int nb_to_exchange_obj_type3 = 0;
	    int nb_to_exchange_obj_type4 = 0;
	    double value_to_exchange_obj_type1 = 0.0;
	    double value_to_exchange_obj_type2 = 0.0;
	    double value_to_exchange_obj_type3 = 0.0;
	    double value_to_exchange_obj_type4 = 0.0;
	    
		SQLiteDatabase db = Session._db.getWritableDatabase();
		
		// La reference du catalogue est passee en parametre lie, jamais concatenee
		String[] whereArgs = null;
		// whereArgs stays null without a reference because no query then contains a ? placeholder;
		// with a reference every query has exactly one placeholder, so the same one-element array
		// serves them all.
		if(sCatalogReference != null){
			whereArgs = new String[]{ sCatalogReference };
		}
		
	    // Requete pour compter les objets pour le catalogue
		String sSQLCommand = "SELECT COUNT(*) FROM "+ TABLE_OBJECT + " ";
    	if(sCatalogReference != null){
    		sSQLCommand += "WHERE object_catalog_reference=?";
    	}
        // The try starts after this first rawQuery so the finally always has a cursor to close;
        // each later query reassigns query_cursor, and the finally closes whichever one is
        // current.
        Cursor query_cursor = db.rawQuery(sSQLCommand, whereArgs);
        try {
        query_cursor.moveToFirst();
        // Aggregate queries without GROUP BY return one row, so this guard mainly keeps the
        // default 0 if the cursor turns out empty.
        if ((query_cursor.getCount()>0)&&(query_cursor.getColumnCount()>0)){
        	nbRefObjCatalog = query_cursor.getInt(0);
        }
        query_cursor.close();
        
        // Two forms of the same catalog filter: the WHERE form for queries with no other
        // condition, and the AND form appended after an existing WHERE, qualified with the table
        // name because those queries join both tables.
        String sSQLWhereCommand = "";
        String sSQLWhereCommand2 = "";
    	if(sCatalogReference != null){
    		sSQLWhereCommand = " WHERE collection_catalog_reference=?"; //where command
    		sSQLWhereCommand2 = " AND " + TABLE_COLLECTION + ".collection_catalog_reference=?";
    	}
		
		// Requete pour compter les collection/to_buy/to_sold/to_exchange d'objects completes
    	sSQLCommand = "SELECT SUM(collection_nb_t1), SUM(collection_nb_t2), SUM(collection_nb_t3), SUM(collection_nb_t4), " +
    					"SUM(to_buy_nb_t1), SUM(to_buy_nb_t2), SUM(to_buy_nb_t3), SUM(to_buy_nb_t4), " +
    					"SUM(to_sold_nb_t1), SUM(to_sold_nb_t2), SUM(to_sold_nb_t3), SUM(to_sold_nb_t4), " +
    					"SUM(to_exchange_nb_t1), SUM(to_exchange_nb_t2), SUM(to_exchange_nb_t3), SUM(to_exchange_nb_t4) FROM "+ TABLE_COLLECTION + sSQLWhereCommand;
        // Sums all sixteen list/type quantity columns in one pass; column index n maps to list n/4
        // and type n%4+1, so index 9 is to_sold type 2.
        query_cursor = db.rawQuery(sSQLCommand, whereArgs);
        query_cursor.moveToFirst();
        if ((query_cursor.getCount()>0)&&(query_cursor.getColumnCount()>0)) {
        	nb_collection_obj_type1 = query_cursor.getInt(0);
        	nb_collection_obj_type2 = query_cursor.getInt(1);
        	nb_collection_obj_type3 = query_cursor.getInt(2);
        	nb_collection_obj_type4 = query_cursor.getInt(3);
        	nb_to_buy_obj_type1 = query_cursor.getInt(4);
        	nb_to_buy_obj_type2 = query_cursor.getInt(5);
        	nb_to_buy_obj_type3 = query_cursor.getInt(6);
        	nb_to_buy_obj_type4 = query_cursor.getInt(7);
        	nb_to_sold_obj_type1 = query_cursor.getInt(8);
        	nb_to_sold_obj_type2 = query_cursor.getInt(9);
        	nb_to_sold_obj_type3 = query_cursor.getInt(10);
        	nb_to_sold_obj_type4 = query_cursor.getInt(11);
        	nb_to_exchange_obj_type1 = query_cursor.getInt(12);
        	nb_to_exchange_obj_type2 = query_cursor.getInt(13);
        	nb_to_exchange_obj_type3 = query_cursor.getInt(14);
        	nb_to_exchange_obj_type4 = query_cursor.getInt(15);
        }
        
	    // Requete pour compter les prix des catalogues
        String sColumnCommand = "";
        // For example, with prix_type2 empty the text becomes SELECT SUM(<type 1 column>), 0,
        // SUM(<type 3 column>), SUM(<type 4 column>), so each type keeps its column index.
        if (!PRICE_NAME_TYPE1.isEmpty()){
        	sColumnCommand = "SELECT SUM("+PRICE_NAME_TYPE1+")";
        }else{
        	sColumnCommand = "SELECT 0";
        }
        if (!PRICE_NAME_TYPE2.isEmpty()){
        	sColumnCommand = sColumnCommand + ", SUM("+PRICE_NAME_TYPE2+")";
        }else{
        	sColumnCommand = sColumnCommand + ", 0";
        }
        if (!PRICE_NAME_TYPE3.isEmpty()){
        	sColumnCommand = sColumnCommand + ", SUM("+PRICE_NAME_TYPE3+")";
        }else{
        	sColumnCommand = sColumnCommand + ", 0";
        }
        if (!PRICE_NAME_TYPE4.isEmpty()){
        	sColumnCommand = sColumnCommand + ", SUM("+PRICE_NAME_TYPE4+")";
        }else{
        	sColumnCommand = sColumnCommand + ", 0";
        }
        // Uses the same catalog filter as the first count, so these totals cover the same
        // object_table rows as nbRefObjCatalog.
        sSQLCommand = sColumnCommand + " FROM "+ TABLE_OBJECT + " ";
        if(sCatalogReference != null){
        	sSQLCommand += "WHERE object_catalog_reference=?";
        }
        query_cursor.close();
        query_cursor = db.rawQuery(sSQLCommand, whereArgs);
        query_cursor.moveToFirst();
        if ((query_cursor.getCount()>0)&&(query_cursor.getColumnCount()>0)){
        	// Skipping the empty types keeps their totals at 0.0 instead of reading the literal 0
        	// column.
        	if (!PRICE_NAME_TYPE1.isEmpty()){
        		fPriceCatalogType1 = query_cursor.getDouble(0);
        	}
        	if (!PRICE_NAME_TYPE2.isEmpty()){
            	fPriceCatalogType2 = query_cursor.getDouble(1);
            }
        	if (!PRICE_NAME_TYPE3.isEmpty()){
        		fPriceCatalogType3 = query_cursor.getDouble(2);
            }
        	if (!PRICE_NAME_TYPE4.isEmpty()){
        		fPriceCatalogType4 = query_cursor.getDouble(3);
            }
        }
        
        //Nombre de references en collection = count 
        query_cursor.close();
        // Counts collection_table rows whose four owned quantities add up to more than zero; this
        // count decides whether the join queries for the collection run at all.
        sSQLCommand = "SELECT COUNT(*) FROM "+TABLE_COLLECTION+" WHERE (collection_nb_t1+collection_nb_t2+collection_nb_t3+collection_nb_t4) > 0" + sSQLWhereCommand2;
        query_cursor = db.rawQuery(sSQLCommand, whereArgs);
        query_cursor.moveToFirst();
        if ((query_cursor.getCount()>0)&&(query_cursor.getColumnCount()>0)) {
        	nb_collection = query_cursor.getInt(0);
        }
        
        query_cursor.close();
        //SUM pour le cas COLLECTION
        if(nb_collection > 0){
        	
        	//Calcul le prix d'achat total des objects en collection
        	sSQLCommand = "SELECT  SUM("+ TABLE_COLLECTION + ".collection_price) FROM "+ TABLE_OBJECT + ", "+TABLE_COLLECTION +" WHERE "+TABLE_COLLECTION +".collection_object_reference="+TABLE_OBJECT+".object_reference" + sSQLWhereCommand2;
	    	// Joins each collection row to its object by reference and sums collection_price over
	    	// the rows that pass the catalog filter.
	    	query_cursor = db.rawQuery(sSQLCommand, whereArgs);
	    	query_cursor.moveToFirst();
	
	        if(query_cursor.getCount()>0 && query_cursor.getColumnCount()>0) {
	        	// Any exception while reading the sum leaves the buying price at 0.0 instead of
	        	// aborting the whole synthesis.
	        	try{
	        		value_collection_buying_price = query_cursor.getDouble(0);
	        	}catch(Exception e){
	        		value_collection_buying_price = 0.0;
	        	}
	        }
		
		    query_cursor.close();
		    // Nombre d'objets et valeur totale en collection pour les 4 types
		    sColumnCommand = "";
	        if (PRICE_NAME_TYPE1.length() > 0) {
	        	// REPLACE turns a decimal comma into a dot so SQLite can multiply the price as a
	        	// number; for example, a price "12,50" with collection_nb_t1 = 3 adds 37.5 to the
	        	// type 1 value.
	        	sColumnCommand = " SUM(REPLACE("+ TABLE_OBJECT + "." + PRICE_NAME_TYPE1 + ", ',', '.') * "+ TABLE_COLLECTION + ".collection_nb_t1)";
	        } else {
	        	sColumnCommand = " 0";
	        }
	        if (PRICE_NAME_TYPE2.length() > 0) {
	        	sColumnCommand += ", SUM(REPLACE("+ TABLE_OBJECT + "." + PRICE_NAME_TYPE2 + ", ',', '.') * "+ TABLE_COLLECTION + ".collection_nb_t2)";
	        } else {
	        	sColumnCommand += ", 0";
	        }
	        if (PRICE_NAME_TYPE3.length() > 0) {
	        	sColumnCommand += ", SUM(REPLACE("+ TABLE_OBJECT + "." + PRICE_NAME_TYPE3 + ", ',', '.') * "+ TABLE_COLLECTION + ".collection_nb_t3)";
	        } else {
	        	sColumnCommand += ", 0";
	        }
	        if (PRICE_NAME_TYPE4.length() > 0) {
	        	sColumnCommand += ", SUM(REPLACE("+ TABLE_OBJECT + "." + PRICE_NAME_TYPE4 + ", ',', '.') * "+ TABLE_COLLECTION + ".collection_nb_t4)";
	        } else {
	        	sColumnCommand += ", 0";
	        }
	        // The join limits the products to objects that have a collection row; the optional AND
	        // filter narrows them further to the catalog.
	        sSQLCommand = "SELECT " + sColumnCommand + " FROM "+ TABLE_OBJECT + ", "+ TABLE_COLLECTION + " WHERE "+TABLE_COLLECTION + ".collection_object_reference="+ TABLE_OBJECT + ".object_reference" + sSQLWhereCommand2;	
		    query_cursor = db.rawQuery(sSQLCommand, whereArgs);
		    query_cursor.moveToFirst();
	
		    if ((query_cursor.getCount()>0)&&(query_cursor.getColumnCount()>0)) {
		        if (PRICE_NAME_TYPE1.length() > 0) {
		            value_collection_obj_type1 = query_cursor.getDouble(0);
		        }
		        if (PRICE_NAME_TYPE2.length() > 0) {
		        	value_collection_obj_type2 = query_cursor.getDouble(1);
		        }
		        if (PRICE_NAME_TYPE3.length() > 0) {
		        	value_collection_obj_type3 = query_cursor.getDouble(2);
		        }
		        if (PRICE_NAME_TYPE4.length() > 0) {
		            value_collection_obj_type4 = query_cursor.getDouble(3);
		        }
		    }
        }
        
        //Nombre de references dans la liste a acheter = count
        query_cursor.close();
        // Same pattern as the collection case: count the references first, and compute values only
        // when the count is positive, otherwise the four values stay 0.0.
        sSQLCommand = "SELECT COUNT(*) FROM "+TABLE_COLLECTION+" WHERE (to_buy_nb_t1+to_buy_nb_t2+to_buy_nb_t3+to_buy_nb_t4) > 0" + sSQLWhereCommand2;
        query_cursor = db.rawQuery(sSQLCommand, whereArgs);
        query_cursor.moveToFirst();
        if ((query_cursor.getCount()>0)&&(query_cursor.getColumnCount()>0)) {
        	nb_to_buy = query_cursor.getInt(0);
        }
        
        query_cursor.close();
        //SUM pour le cas TO_BUY
        if(nb_to_buy > 0){
        	
		    // Nombre d'objets et valeur totale pour une collection dans les 4 types
		    sColumnCommand = "";
		    if (PRICE_NAME_TYPE1.length() > 0) {
		    	sColumnCommand = " SUM(REPLACE("+ TABLE_OBJECT + "." + PRICE_NAME_TYPE1 + ", ',', '.') * "+ TABLE_COLLECTION + ".to_buy_nb_t1)";
		    } else {
		    	sColumnCommand = " 0";
		    }
		    if (PRICE_NAME_TYPE2.length() > 0) {
		    	sColumnCommand += ", SUM(REPLACE("+ TABLE_OBJECT + "." + PRICE_NAME_TYPE2 + ", ',', '.') * "+ TABLE_COLLECTION + ".to_buy_nb_t2)"; 
		    } else {
		    	sColumnCommand += ", 0";
		    }
		    if (PRICE_NAME_TYPE3.length() > 0) {
		    	sColumnCommand += ", SUM(REPLACE("+ TABLE_OBJECT + "." + PRICE_NAME_TYPE3 + ", ',', '.') * "+ TABLE_COLLECTION + ".to_buy_nb_t3)"; 
		    } else {
		    	sColumnCommand += ", 0";
		    }
		    if (PRICE_NAME_TYPE4.length() > 0) {
		    	sColumnCommand += ", SUM(REPLACE("+ TABLE_OBJECT + "." + PRICE_NAME_TYPE4 + ", ',', '.') * "+ TABLE_COLLECTION + ".to_buy_nb_t4)"; 
		    } else {
		    	sColumnCommand += ", 0";
		    }
		    // To-buy values are object prices times the to_buy quantities, using the same join and
		    // filter as the collection values.
		    sSQLCommand = "SELECT " + sColumnCommand + " FROM "+ TABLE_OBJECT + ", "+ TABLE_COLLECTION + " WHERE "+TABLE_COLLECTION + ".collection_object_reference="+ TABLE_OBJECT + ".object_reference" + sSQLWhereCommand2;
		
		    query_cursor = db.rawQuery(sSQLCommand, whereArgs);
		    query_cursor.moveToFirst();
		    if ((query_cursor.getCount()>0)&&(query_cursor.getColumnCount()>0)) {
		        if (PRICE_NAME_TYPE1.length() > 0) {
		            value_to_buy_obj_type1 = query_cursor.getDouble(0);
		        }
		        if (PRICE_NAME_TYPE2.length() > 0) {
		        	value_to_buy_obj_type2 = query_cursor.getDouble(1);
		        }
		        if (PRICE_NAME_TYPE3.length() > 0) {
		        	value_to_buy_obj_type3 = query_cursor.getDouble(2);
		        }
		        if (PRICE_NAME_TYPE4.length() > 0) {
		            value_to_buy_obj_type4 = query_cursor.getDouble(3);
		        }
		    }
        }
        
        //Nombre de references dans la liste a vendre = count
        query_cursor.close();
        // Reference count for the to-sell list; the values below are computed only when it is
        // positive.
        sSQLCommand = "SELECT COUNT(*) FROM "+TABLE_COLLECTION+" WHERE (to_sold_nb_t1+to_sold_nb_t2+to_sold_nb_t3+to_sold_nb_t4) > 0" + sSQLWhereCommand2;
        query_cursor = db.rawQuery(sSQLCommand, whereArgs);
        query_cursor.moveToFirst();
        if ((query_cursor.getCount()>0)&&(query_cursor.getColumnCount()>0)) {
        	nb_to_sold = query_cursor.getInt(0);
        }        
        
        query_cursor.close();
        //SUM pour le cas TO_SOLD
        if(nb_to_sold > 0){
        	
		    // Nombre d'objets et valeur totale pour une collection dans les 4 types
		    sColumnCommand = "";
		    if (PRICE_NAME_TYPE1.length() > 0) {
		    	sColumnCommand = " SUM(REPLACE("+ TABLE_OBJECT + "." + PRICE_NAME_TYPE1 + ", ',', '.') * "+ TABLE_COLLECTION + ".to_sold_nb_t1)";
		    } else {
		    	sColumnCommand = " 0";
		    }
		    if (PRICE_NAME_TYPE2.length() > 0) {
		    	sColumnCommand += ", SUM(REPLACE("+ TABLE_OBJECT + "." + PRICE_NAME_TYPE2 + ", ',', '.') * "+ TABLE_COLLECTION + ".to_sold_nb_t2)"; 
		    } else {
		    	sColumnCommand += ", 0";
		    }
		    if (PRICE_NAME_TYPE3.length() > 0) {
		    	sColumnCommand += ", SUM(REPLACE("+ TABLE_OBJECT + "." + PRICE_NAME_TYPE3 + ", ',', '.') * "+ TABLE_COLLECTION + ".to_sold_nb_t3)"; 
		    } else {
		    	sColumnCommand += ", 0";
		    }
		    if (PRICE_NAME_TYPE4.length() > 0) {
		    	sColumnCommand += ", SUM(REPLACE("+ TABLE_OBJECT + "." + PRICE_NAME_TYPE4 + ", ',', '.') * "+ TABLE_COLLECTION + ".to_sold_nb_t4)"; 
		    } else {
		    	sColumnCommand += ", 0";
		    }
		    // Same join and filter as above, with the to_sold quantities as multipliers.
		    sSQLCommand = "SELECT " + sColumnCommand + " FROM "+ TABLE_OBJECT + ", "+ TABLE_COLLECTION + " WHERE "+TABLE_COLLECTION + ".collection_object_reference="+ TABLE_OBJECT + ".object_reference" + sSQLWhereCommand2;
		
		    query_cursor = db.rawQuery(sSQLCommand, whereArgs);
		    query_cursor.moveToFirst();
		    if ((query_cursor.getCount()>0)&&(query_cursor.getColumnCount()>0)) {
		        if (PRICE_NAME_TYPE1.length() > 0) {
		            value_to_sold_obj_type1 = query_cursor.getDouble(0);
		        }
		        if (PRICE_NAME_TYPE2.length() > 0) {
		        	value_to_sold_obj_type2 = query_cursor.getDouble(1);
		        }
		        if (PRICE_NAME_TYPE3.length() > 0) {
		        	value_to_sold_obj_type3 = query_cursor.getDouble(2);
		        }
		        if (PRICE_NAME_TYPE4.length() > 0) {
		            value_to_sold_obj_type4 = query_cursor.getDouble(3);
		        }
		    }
        }
        
        //Nombre de references dans la liste a echanger = count
        query_cursor.close();
        // Reference count for the to-exchange list; the values below are computed only when it is
        // positive.
        sSQLCommand = "SELECT COUNT(*) FROM "+TABLE_COLLECTION+" WHERE (to_exchange_nb_t1+to_exchange_nb_t2+to_exchange_nb_t3+to_exchange_nb_t4) > 0" + sSQLWhereCommand2;
        query_cursor = db.rawQuery(sSQLCommand, whereArgs);
        query_cursor.moveToFirst();
        if ((query_cursor.getCount()>0)&&(query_cursor.getColumnCount()>0)) {
        	nb_to_exchange = query_cursor.getInt(0);
        }          

        query_cursor.close();
        //SUM pour le cas TO_EXCHANGE
        if(nb_to_exchange > 0){
        	
		    // Nombre d'objets et valeur totale pour une collection dans les 4 types
		    sColumnCommand = "";
		    if (PRICE_NAME_TYPE1.length() > 0) {
		    	sColumnCommand = " SUM(REPLACE("+ TABLE_OBJECT + "." + PRICE_NAME_TYPE1 + ", ',', '.') * "+ TABLE_COLLECTION + ".to_exchange_nb_t1)";
		    } else {
		    	sColumnCommand = " 0";
		    }
		    if (PRICE_NAME_TYPE2.length() > 0) {
		    	sColumnCommand += ", SUM(REPLACE("+ TABLE_OBJECT + "." + PRICE_NAME_TYPE2 + ", ',', '.') * "+ TABLE_COLLECTION + ".to_exchange_nb_t2)"; 
		    } else {
		    	sColumnCommand += ", 0";
		    }
		    if (PRICE_NAME_TYPE3.length() > 0) {
		    	sColumnCommand += ", SUM(REPLACE("+ TABLE_OBJECT + "." + PRICE_NAME_TYPE3 + ", ',', '.') * "+ TABLE_COLLECTION + ".to_exchange_nb_t3)"; 
		    } else {
		    	sColumnCommand += ", 0";
		    }
		    if (PRICE_NAME_TYPE4.length() > 0) {
		    	sColumnCommand += ", SUM(REPLACE("+ TABLE_OBJECT + "." + PRICE_NAME_TYPE4 + ", ',', '.') * "+ TABLE_COLLECTION + ".to_exchange_nb_t4)"; 
		    } else {
		    	sColumnCommand += ", 0";
		    }
		    // Same join and filter as above, with the to_exchange quantities as multipliers.
		    sSQLCommand = "SELECT " + sColumnCommand + " FROM "+ TABLE_OBJECT + ", "+ TABLE_COLLECTION + " WHERE "+TABLE_COLLECTION + ".collection_object_reference="+ TABLE_OBJECT + ".object_reference" + sSQLWhereCommand2;
		
		    query_cursor = db.rawQuery(sSQLCommand, whereArgs);
		    query_cursor.moveToFirst();
		    if ((query_cursor.getCount()>0)&&(query_cursor.getColumnCount()>0)) {
		        if (PRICE_NAME_TYPE1.length() > 0) {
		            value_to_exchange_obj_type1 = query_cursor.getDouble(0);
		        }
		        if (PRICE_NAME_TYPE2.length() > 0) {
		        	value_to_exchange_obj_type2 = query_cursor.getDouble(1);
		        }
		        if (PRICE_NAME_TYPE3.length() > 0) {
		        	value_to_exchange_obj_type3 = query_cursor.getDouble(2);
		        }
		        if (PRICE_NAME_TYPE4.length() > 0) {
		            value_to_exchange_obj_type4 = query_cursor.getDouble(3);
		        }
		    }
        }
        
		} finally {
			//Fermeture du dernier curseur
			query_cursor.close();
		}
		
		//Declaration des Beans
		SynthesisCollection collectionBean = new SynthesisCollection(nb_collection, nb_collection_obj_type1, nb_collection_obj_type2, nb_collection_obj_type3,
				nb_collection_obj_type4, value_collection_obj_type1, value_collection_obj_type2, value_collection_obj_type3, value_collection_obj_type4, 
				value_collection_buying_price);
		
		// The lists other than collection have no buying price total, so 0 goes in the last
		// position.
		SynthesisCollection to_buyBean = new SynthesisCollection(nb_to_buy, nb_to_buy_obj_type1, nb_to_buy_obj_type2, nb_to_buy_obj_type3, 
				nb_to_buy_obj_type4, value_to_buy_obj_type1, value_to_buy_obj_type2, value_to_buy_obj_type3, value_to_buy_obj_type4, 0);
		
		SynthesisCollection to_soldBean = new SynthesisCollection(nb_to_sold, nb_to_sold_obj_type1, nb_to_sold_obj_type2, nb_to_sold_obj_type3, 
				nb_to_sold_obj_type4, value_to_sold_obj_type1, value_to_sold_obj_type2, value_to_sold_obj_type3, value_to_sold_obj_type4, 0);
		
		SynthesisCollection to_exchange = new SynthesisCollection(nb_to_exchange, nb_to_exchange_obj_type1, nb_to_exchange_obj_type2, 
				nb_to_exchange_obj_type3, nb_to_exchange_obj_type4, value_to_exchange_obj_type1, value_to_exchange_obj_type2, value_to_exchange_obj_type3, value_to_exchange_obj_type4, 0);
		
		// The name and reference swap places here to match the constructor order.
		return new SynthesisBean(sCatalogName, sCatalogReference, icon_filename, nbRefObjCatalog, fPriceCatalogType1, fPriceCatalogType2, fPriceCatalogType3, fPriceCatalogType4,
				collectionBean, to_buyBean, to_soldBean, to_exchange);
	}
}
