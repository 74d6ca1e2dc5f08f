/*
 * Reads a catalog package written as XML and rebuilds that catalog's rows in the local SQLite
 * database, then tidies related rows and picture folders. Either parse overload resets the
 * per-import state, positions an XmlPullParser on the root element and hands it to readPackage.
 * readPackage passes the CATALOG, SUBLEVELS and OBJECTS sections to their readers in document
 * order, and each reader writes its rows as soon as its element closes. Instance fields carry
 * state between readers: the catalog reference set by readCatalog, the sublevel references
 * gathered by readSublevel, and flags that limit deletion of existing collection and note rows to
 * once per import. After the XML, readPackage recounts objects and removes stale sublevel folders,
 * and parse ends by re-linking collection and note rows whose sublevel no longer exists.
 */
package com.calmenia.mbc.task.catalogParser;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Xml;

import com.calmenia.mbc.R;
import com.calmenia.mbc.data.CollectionBean;
import com.calmenia.mbc.data.NoteBean;
import com.calmenia.mbc.data.ObjectBean;
import com.calmenia.mbc.data.SublevelBean;
import com.calmenia.mbc.gui.Session;
import com.calmenia.mbc.task.catalogImportExcel.CatalogImportExcelTask;
import com.calmenia.mbc.task.catalogLoader.CatalogLoaderTask;
import com.calmenia.mbc.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Holds the state of one import at a time. The fields are overwritten at the start of each parse
 * call, so two parses running at once on one instance would mix their references and flags.
 */
public class PackageParserAndDBUpdate {

	/**
	 * Set only by the first parse overload. When non-null it is polled for cancellation in every
	 * read loop and receives progress through publish.
	 */
	private CatalogLoaderTask catalogLoaderTask;		//Var utilisee lors des imports de catalogues
	/**
	 * Set only by the second parse overload. It is polled for cancellation in the same places as
	 * the loader task, but nothing publishes progress to it.
	 */
	private CatalogImportExcelTask catalogImportExcelTask;	//Var utilisee par Excel
    /**
     * Denominator of the object progress percentage in readObjects. That computation runs only
     * while catalogLoaderTask is non-null.
     */
    private Integer nTotalNumberObject=null;		//Var utilisee lors des imports de catalogues

    // We don't use namespaces
    private static final String ns = null;

    /**
     * Reference read from CATALOG_REF by readCatalog. readPackage uses it for the object count and
     * the catalog picture folder, and updateCollectionAndNotes does nothing while it is still
     * null.
     */
    private String sCatalogReference;

    /**
     * Every SUBLEVEL_REF value read during the current import, repeats included. readPackage keeps
     * only the sublevel picture folders whose names appear in this list.
     */
    private ArrayList<String>sublevelReferences;
    
    /**
     * Becomes true when any object in the import carries COLLECTION_T1, and is not cleared until
     * the next parse. Every later object in the same import therefore also goes through the
     * collection and note branch of readObject, even without count tags of its own.
     */
    private boolean hasCollectionAndNotesTags;
    /**
     * Lets deleteExistingCollectionAndNotes remove the catalog's collection rows only once per
     * import. Deleting again would erase rows that earlier elements of the same import had just
     * inserted.
     */
    private boolean isExistingCollectionDeleted;
    /**
     * The same once-per-import guard for note_table. It is tracked apart from the collection flag,
     * so each table's deletion is recorded on its own.
     */
    private boolean isExistingNotesDeleted;

    /**
     * Parses a package for the loader task, which gets progress updates and cancellation checks.
     * Returns true whenever no exception escapes, including after a cancellation. XML and I/O
     * errors reach the caller after the stream has been closed.
     */
    public boolean parse(InputStream in , Integer nTotalNumberObject , CatalogLoaderTask mTaskParser) throws XmlPullParserException, IOException
    {
    	try {

    		// All per-import state is reset before parsing, so flags and references from an
    		// earlier call on this instance cannot leak into this one. Clearing the Excel task
    		// leaves only the loader task to be polled.
    		this.nTotalNumberObject=nTotalNumberObject;
    		this.catalogLoaderTask=mTaskParser;
    		this.catalogImportExcelTask=null;
    		hasCollectionAndNotesTags=false;
    		isExistingCollectionDeleted=false;
    		isExistingNotesDeleted=false;

    		//Init list of sublevels reference.
    		sublevelReferences = new ArrayList<String>(1);

    		// Progress step 3: XML parsing
    		if (catalogLoaderTask!=null)
    			catalogLoaderTask.publish(3,0);
    		// A fresh pull parser is created for each call. Namespace processing is off, so
    		// getName returns the raw tag names that the switch statements compare against.
    		XmlPullParser parser = Xml.newPullParser();
    		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
    		// A null encoding lets the parser detect the encoding from the document itself.
    		parser.setInput(in, null);
    	 
    		// Moves past the prolog and any leading whitespace to the first start tag. readPackage
    		// then requires that tag to be MBC; any other root name throws XmlPullParserException.
    		parser.nextTag();
    		// When readPackage returns, all sections have been written to the database, or the
    		// import was cancelled part way through.
    		readPackage(parser);
    		// Runs after readPackage even when readPackage returned early on cancellation. It
    		// depends on the sCatalogReference field that readCatalog set.
    		updateCollectionAndNotes();

    	} finally {
       		// Closing in finally releases the stream both on success and on every thrown
       		// exception, so the caller cannot reuse it afterwards.
       		in.close();
    	}
    	return true;
    }


    /**
     * Same flow as the loader overload, driven by the Excel import task. With the loader task
     * cleared, readObjects never computes or publishes a percentage, so the nTotalNumberObject
     * argument plays no part here.
     */
    public boolean parse(InputStream in , Integer nTotalNumberObject , CatalogImportExcelTask mTaskParser) throws XmlPullParserException, IOException
    {
    	try {
   		
    		// Which task is non-null decides where cancellation is polled and whether readObjects
    		// publishes progress, so exactly one task is left set.
    		this.catalogImportExcelTask=mTaskParser;
    		hasCollectionAndNotesTags=false;
    		isExistingCollectionDeleted=false;
    		isExistingNotesDeleted=false;
    		this.catalogLoaderTask=null; 
    		
    		//Init list of sublevels reference.
    		sublevelReferences = new ArrayList<String>(1);
    		      		
    		// Parser setup, root positioning and the post-processing steps match the loader
    		// overload step for step.
    		XmlPullParser parser = Xml.newPullParser();
    		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
    		parser.setInput(in, null);
    	 
    		parser.nextTag();
    		readPackage(parser);
    		updateCollectionAndNotes();

    	} finally {
       		in.close();
    	}
    	return true;
    }
    
    
    /*
     * update collections and notes when sublevel_reference has changed for an object
     */
    
    public void updateCollectionAndNotes()
    {
    	// Re-links collection rows whose sublevel no longer exists in the catalog. For each
    	// collection of the catalog, the sublevel list is searched for its sublevel_reference. If
    	// nothing matches and an object with the collection's object_reference exists, the
    	// collection and its notes move to that object's sublevel. Example: a collection on S1,
    	// sublevels S2 and S3 in the database, and an object found with sublevel S2, so the S1
    	// notes and the collection are persisted with S2. Without a matching object the row stays
    	// as it was.
    	if (this.sCatalogReference != null)
    	{
    		// Both lists are fetched once, before any row is changed, so the search in the loop
    		// below compares references in memory only.
    		ArrayList<SublevelBean> arrSublevelBean = SublevelBean.fetchFromCatalogReference(this.sCatalogReference);
			ArrayList<CollectionBean> arrCollectionBean = CollectionBean.fetchFromCatalogReference(this.sCatalogReference);
			for (CollectionBean theCollectionBean:arrCollectionBean) {
				boolean sublevelFound = false;
				for (SublevelBean theSublevelBean:arrSublevelBean) {
					// References are compared exactly, so a difference in case counts as a missing
					// sublevel.
					if (theSublevelBean.reference.equals(theCollectionBean.sublevel_reference)) {
						sublevelFound=true;
						break;
					}
				}
				if (sublevelFound==false) {
					// The lookup uses the object reference alone, not the catalog. When several
					// objects share that reference, the first one in the returned list decides the
					// new sublevel.
					ArrayList<ObjectBean>arrObjectBean=ObjectBean.fetchFromObjectReference(theCollectionBean.object_reference);
					if (arrObjectBean.size()>0) {
						// Notes are fetched under the collection's old sublevel reference, so this
						// step has to come before the collection is reassigned below. Done the
						// other way round, the fetch would look for notes under the new sublevel
						// instead.
						ArrayList<NoteBean> arrNoteBean = NoteBean.fetchFromSublevelReference(this.sCatalogReference, theCollectionBean.sublevel_reference);
						for (NoteBean theNoteBean:arrNoteBean) {
							theNoteBean.sublevel_reference=arrObjectBean.get(0).sublevelReference;
							theNoteBean.persist();
						}
						theCollectionBean.sublevel_reference=arrObjectBean.get(0).sublevelReference;
						theCollectionBean.persist();
					}
				}
			}
		}
   }
    
    // Parses and extracts data for a catalog's data
    public void readPackage(XmlPullParser parser) throws XmlPullParserException, IOException {

        // Walks the children of the MBC root in document order, then updates the object count and
        // removes stale sublevel folders. Each reader leaves the parser on its own element's
        // END_TAG, so the next call to next moves on to the following sibling, and the loop ends
        // on the root's END_TAG. On cancellation the method leaves the loop and returns before
        // touching the count or the folders.
        parser.require(XmlPullParser.START_TAG, ns, "MBC");

        while (parser.next() != XmlPullParser.END_TAG) {

        	//Check if background task canceled.
    		if(catalogLoaderTask!=null) 
    			if (catalogLoaderTask.isCancelled())
    				break;
    		
    		//Check if background task canceled.
    		if(catalogImportExcelTask!=null) 
    			if (catalogImportExcelTask.isCancelled())
    				break;    		

        	// Whitespace and text between sections arrive as separate events and are passed over
        	// here, so only element starts reach the switch.
        	if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            } 
            String name = parser.getName();

            // Sections are handled in the order they appear. If CATALOG came after SUBLEVELS or
            // OBJECTS, its deletion of non-perso sublevel and object rows would also remove the
            // rows this document had just inserted.
            switch (name) {
                case "CATALOG":
                    readCatalog(parser);
                    break;
                case "SUBLEVELS":
                    readSublevels(parser);
                    break;
                case "OBJECTS":
                    readObjects(parser);
                    break;
                default:
                    // Unknown sections are consumed whole, nested children included, so their
                    // inner tags are never mistaken for known sections.
                    skip(parser);
                    break;
            }
        }

		//Check if background task canceled.
		if(catalogLoaderTask!=null) 
			if (catalogLoaderTask.isCancelled())
				return;
		
		//Check if background task canceled.
		if(catalogImportExcelTask!=null) 
			if (catalogImportExcelTask.isCancelled())
				return;    		

		//Compute number of object in catalog
		SQLiteDatabase db = Session._db.getWritableDatabase();
		// Counts every object row with this catalog reference: those inserted by this import and
		// the perso rows that readCatalog kept.
		Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM object_table WHERE object_catalog_reference=?", new String[] { String.valueOf(sCatalogReference) });
        cursor.moveToFirst();
        int nb=0;
        // COUNT(*) yields one row even when nothing matches, so nb is read as 0 in that case. The
        // guard only matters for a cursor with no row or no column.
        if ((cursor.getCount()>0) && (cursor.getColumnCount()>0)){
        	nb = cursor.getInt(0);
        }
        cursor.close();
		
        //update catalog value
        ContentValues values = new ContentValues();
		// The count is stored as text, replacing the value readCatalog put in this column when it
		// inserted the row.
		values.put("catalog_nb_object", String.valueOf(nb));
		// The update applies to every catalog row with this reference, perso rows included.
		db.update("catalog_table",values, " catalog_reference=?", new String[] { String.valueOf(sCatalogReference) });
	    db.beginTransaction();
	    db.setTransactionSuccessful();
	    db.endTransaction();

		//Check if background task canceled.
		if(catalogLoaderTask!=null) 
			if (catalogLoaderTask.isCancelled())
				return;
   		
		//Check if background task canceled.
		if(catalogImportExcelTask!=null) 
			if (catalogImportExcelTask.isCancelled())
				return;    		
   		
   		//Delete sublevel folders whose name is not among the imported sublevel references.
        //Open catalog folder.
        File catalogBaseFolder = new File(Session.getCurrentPictureFolder()+"/"+Session.getAppContext().getString(R.string.folder_catalog));
        // The catalog folder is built from the imported reference under the base catalog folder.
        // The check below stops folder cleanup when the reference would resolve to the base folder
        // itself or to a path outside it, for example an empty reference or one made of
        // parent-directory segments.
        File catalogFolder = new File(Session.getCurrentPictureFolder()+"/"+Session.getAppContext().getString(R.string.folder_catalog)+"/"+sCatalogReference);
        if (!isInsideFolder(catalogBaseFolder, catalogFolder))
        	return;
		
        //Scan all sublevels folder to check if folder exists in database.
        String[] folderNames = catalogFolder.list();
        // File.list returns null when the folder does not exist or cannot be read, so a catalog
        // without a picture folder skips cleanup.
        if (folderNames != null) {
        // Cancellation is checked before each entry, so a cancelled import stops deleting folders
        // part way through the list.
        for (String name : folderNames) {
            //Check if background task canceled.
    		if(catalogLoaderTask!=null) 
    			if (catalogLoaderTask.isCancelled())
    				return;

    		//Check if background task canceled.
    		if(catalogImportExcelTask!=null) 
    			if (catalogImportExcelTask.isCancelled())
    				return;    		
        	
        	File subapp = new File(catalogFolder, name);
            // Plain files directly inside the catalog folder are kept; only subdirectories can be
            // removed.
            if (subapp.isDirectory()) {
            	boolean bFind=false;
            	//Check if name folder exists as sublevel_reference.
            	for(String sublevelRef:sublevelReferences) {
	            	// A folder survives only if its name exactly equals a SUBLEVEL_REF read in
	            	// this import. An import with no SUBLEVEL_REF tags leaves the list empty, so
	            	// every subdirectory here is removed.
	            	if (name.equals(sublevelRef)) {
	            		bFind=true;
		             	break;
	            	}
            	}
            	//Delete folder + all files inside only if NOT found in sublevel_reference list.
            	if (bFind==false) {
            		//Delete all files inside current folder.
            		String[] filenames = subapp.list();
            		// The entries are removed first because File.delete removes a directory only
            		// when it is empty.
            		if (filenames != null) {
    	            for (String filename : filenames) 
    	            {
    	            	File fileToDelete = new File(subapp, filename);
    	            	// Each direct entry is deleted on its own, and the return value is not
    	            	// checked. Any entry left behind keeps the folder from being deleted
    	            	// below.
    	            	fileToDelete.delete();
    	            }
            		}
            		// Deletes the sublevel folder itself once its direct entries are gone.
            		subapp.delete();
            	}
            }
        }
        }
    }

   
    //XML PARSER
    public void readCatalog(XmlPullParser parser) throws XmlPullParserException, IOException {
   	
        // Reads the catalog header into locals and into the shared Session parameter arrays. It
        // then replaces the catalog's non-perso rows in catalog_table, sublevel_table and
        // object_table and inserts a new catalog row. It also sets sCatalogReference, which
        // readPackage and updateCollectionAndNotes depend on. Note tags trigger the
        // once-per-import removal of existing collection and note rows, and a catalog note is
        // created when any note text is non-empty.
        parser.require(XmlPullParser.START_TAG, ns, "CATALOG");
        // This local shadows the field, which is assigned only after the loop. A missing
        // CATALOG_REF therefore leaves both as the empty string.
        String sCatalogReference="";
        String sCatalogName="";
        String sCatalogIconFilename="";
        // No tag in this method sets the two picture counters, so the inserted row carries 0 in
        // the object and picture count columns until readPackage recounts the objects.
        String sNbPicture="0";
        String sNbPicturePerso="0";
        String sIsCatalogPerso="";
        String sNoteCatalog="";
        String sNoteCollection="";
        String sNoteToBuy="";
        String sNoteToSold="";
        String sNoteToExchange="";
        boolean hasNotes=false;
        // Session.initArrays is called before the tags below fill the arrays. The insert reads
        // whatever the arrays hold, so any slot that no tag sets keeps the value initArrays left
        // in it.
        Session.initArrays(null);    
        // The loop ends on the CATALOG END_TAG, because every child is consumed up to its own
        // END_TAG by readText or skip.
        while (parser.next() != XmlPullParser.END_TAG) {

        	//Check if background task canceled.
    		if(catalogLoaderTask!=null) 
    			if (catalogLoaderTask.isCancelled())
    				break;
    		
    		//Check if background task canceled.
    		if(catalogImportExcelTask!=null) 
    			if (catalogImportExcelTask.isCancelled())
    				break;
    		
    		if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            
            String name = parser.getName();
            // Each case reads one text value. readText leaves the parser on the element's END_TAG,
            // which the following require confirms, so a child element nested inside a value tag
            // raises XmlPullParserException.
            switch (name) {
                case "CATALOG_REF":
                    parser.require(XmlPullParser.START_TAG, ns, "CATALOG_REF");
                    // An empty CATALOG_REF element yields the empty string, and that empty
                    // reference is then used for the deletes and the insert below.
                    sCatalogReference = readText(parser);
                    parser.require(XmlPullParser.END_TAG, ns, "CATALOG_REF");
                    break;
                case "CATALOG_NAME":
                    parser.require(XmlPullParser.START_TAG, ns, "CATALOG_NAME");
                    sCatalogName = readText(parser);
                    parser.require(XmlPullParser.END_TAG, ns, "CATALOG_NAME");
                    break;
                case "CATALOG_ICON_FILENAME":
                    parser.require(XmlPullParser.START_TAG, ns, "CATALOG_ICON_FILENAME");
                    sCatalogIconFilename = readText(parser);
                    parser.require(XmlPullParser.END_TAG, ns, "CATALOG_ICON_FILENAME");
                    break;
                case "CATALOG_IS_CATALOG_PERSO":
                    parser.require(XmlPullParser.START_TAG, ns, "CATALOG_IS_CATALOG_PERSO");
                    sIsCatalogPerso = readText(parser);
                    parser.require(XmlPullParser.END_TAG, ns, "CATALOG_IS_CATALOG_PERSO");
                    break;
                case "CATALOG_NOTE":
                    parser.require(XmlPullParser.START_TAG, ns, "CATALOG_NOTE");
                    sNoteCatalog = readText(parser);
                    // Any note tag marks the catalog as carrying notes, even when its text is
                    // empty. That alone triggers the deletion of existing collection and note rows
                    // below.
                    hasNotes=true;
                    parser.require(XmlPullParser.END_TAG, ns, "CATALOG_NOTE");
                    break;
                case "CATALOG_NOTE_COLLECTION":
                    parser.require(XmlPullParser.START_TAG, ns, "CATALOG_NOTE_COLLECTION");
                    sNoteCollection = readText(parser);
                    hasNotes=true;
                    parser.require(XmlPullParser.END_TAG, ns, "CATALOG_NOTE_COLLECTION");
                    break;
                case "CATALOG_NOTE_TO_BUY":
                    parser.require(XmlPullParser.START_TAG, ns, "CATALOG_NOTE_TO_BUY");
                    sNoteToBuy = readText(parser);
                    hasNotes=true;
                    parser.require(XmlPullParser.END_TAG, ns, "CATALOG_NOTE_TO_BUY");
                    break;
                case "CATALOG_NOTE_TO_SOLD":
                    parser.require(XmlPullParser.START_TAG, ns, "CATALOG_NOTE_TO_SOLD");
                    sNoteToSold = readText(parser);
                    hasNotes=true;
                    parser.require(XmlPullParser.END_TAG, ns, "CATALOG_NOTE_TO_SOLD");
                    break;
                case "CATALOG_NOTE_TO_EXCHANGE":
                    parser.require(XmlPullParser.START_TAG, ns, "CATALOG_NOTE_TO_EXCHANGE");
                    sNoteToExchange = readText(parser);
                    hasNotes=true;
                    parser.require(XmlPullParser.END_TAG, ns, "CATALOG_NOTE_TO_EXCHANGE");
                    break;
                //PARAM_01
                case "CATALOG_PARAM_01_NAME":
                    parser.require(XmlPullParser.START_TAG, ns, "CATALOG_PARAM_01_NAME");
                    // Tag number NN maps to array index NN minus 1, so CATALOG_PARAM_01 fills slot
                    // 0 and CATALOG_PARAM_10 fills slot 9, the order the insert below relies on.
                    Session.arrays_param[0] = readText(parser);
                    parser.require(XmlPullParser.END_TAG, ns, "CATALOG_PARAM_01_NAME");
                    break;
                case "CATALOG_PARAM_01_SHOW":
                    parser.require(XmlPullParser.START_TAG, ns, "CATALOG_PARAM_01_SHOW");
                    // The SHOW, UNIT and TYPE values are stored exactly as read, with no
                    // conversion or check.
                    Session.arrays_display_param_in_object_list[0] = readText(parser);
                    parser.require(XmlPullParser.END_TAG, ns, "CATALOG_PARAM_01_SHOW");
                    break;
                case "CATALOG_PARAM_01_UNIT":
                    parser.require(XmlPullParser.START_TAG, ns, "CATALOG_PARAM_01_UNIT");
                    Session.arrays_unit_param[0] = readText(parser);
                    parser.require(XmlPullParser.END_TAG, ns, "CATALOG_PARAM_01_UNIT");
                    break;
                case "CATALOG_PARAM_01_TYPE":
                    parser.require(XmlPullParser.START_TAG, ns, "CATALOG_PARAM_01_TYPE");
                    Session.arrays_type_param[0] = readText(parser);
                    parser.require(XmlPullParser.END_TAG, ns, "CATALOG_PARAM_01_TYPE");
                    break;
                //PARAM_02
                case "CATALOG_PARAM_02_NAME":
                    parser.require(XmlPullParser.START_TAG, ns, "CATALOG_PARAM_02_NAME");
                    Session.arrays_param[1] = readText(parser);
                    parser.require(XmlPullParser.END_TAG, ns, "CATALOG_PARAM_02_NAME");
                    break;
                case "CATALOG_PARAM_02_SHOW":
                    parser.require(XmlPullParser.START_TAG, ns, "CATALOG_PARAM_02_SHOW");
                    Session.arrays_display_param_in_object_list[1] = readText(parser);
                    parser.require(XmlPullParser.END_TAG, ns, "CATALOG_PARAM_02_SHOW");
                    break;
                case "CATALOG_PARAM_02_UNIT":
                    parser.require(XmlPullParser.START_TAG, ns, "CATALOG_PARAM_02_UNIT");
                    Session.arrays_unit_param[1] = readText(parser);
                    parser.require(XmlPullParser.END_TAG, ns, "CATALOG_PARAM_02_UNIT");
                    break;
                case "CATALOG_PARAM_02_TYPE":
                    parser.require(XmlPullParser.START_TAG, ns, "CATALOG_PARAM_02_TYPE");
                    Session.arrays_type_param[1] = readText(parser);
                    parser.require(XmlPullParser.END_TAG, ns, "CATALOG_PARAM_02_TYPE");
                    break;

                //PARAM_03
                case "CATALOG_PARAM_03_NAME":
                    parser.require(XmlPullParser.START_TAG, ns, "CATALOG_PARAM_03_NAME");
                    Session.arrays_param[2] = readText(parser);
                    parser.require(XmlPullParser.END_TAG, ns, "CATALOG_PARAM_03_NAME");
                    break;
                case "CATALOG_PARAM_03_SHOW":
                    parser.require(XmlPullParser.START_TAG, ns, "CATALOG_PARAM_03_SHOW");
                    Session.arrays_display_param_in_object_list[2] = readText(parser);
                    parser.require(XmlPullParser.END_TAG, ns, "CATALOG_PARAM_03_SHOW");
                    break;
                case "CATALOG_PARAM_03_UNIT":
                    parser.require(XmlPullParser.START_TAG, ns, "CATALOG_PARAM_03_UNIT");
                    Session.arrays_unit_param[2] = readText(parser);
                    parser.require(XmlPullParser.END_TAG, ns, "CATALOG_PARAM_03_UNIT");
                    break;
                case "CATALOG_PARAM_03_TYPE":
                    parser.require(XmlPullParser.START_TAG, ns, "CATALOG_PARAM_03_TYPE");
                    Session.arrays_type_param[2] = readText(parser);
                    parser.require(XmlPullParser.END_TAG, ns, "CATALOG_PARAM_03_TYPE");
                    break;

                //PARAM_04
                case "CATALOG_PARAM_04_NAME":
                    parser.require(XmlPullParser.START_TAG, ns, "CATALOG_PARAM_04_NAME");
                    Session.arrays_param[3] = readText(parser);
                    parser.require(XmlPullParser.END_TAG, ns, "CATALOG_PARAM_04_NAME");
                    break;
                case "CATALOG_PARAM_04_SHOW":
                    parser.require(XmlPullParser.START_TAG, ns, "CATALOG_PARAM_04_SHOW");
                    Session.arrays_display_param_in_object_list[3] = readText(parser);
                    parser.require(XmlPullParser.END_TAG, ns, "CATALOG_PARAM_04_SHOW");
                    break;
                case "CATALOG_PARAM_04_UNIT":
                    parser.require(XmlPullParser.START_TAG, ns, "CATALOG_PARAM_04_UNIT");
                    Session.arrays_unit_param[3] = readText(parser);
                    parser.require(XmlPullParser.END_TAG, ns, "CATALOG_PARAM_04_UNIT");
                    break;
                case "CATALOG_PARAM_04_TYPE":
                    parser.require(XmlPullParser.START_TAG, ns, "CATALOG_PARAM_04_TYPE");
                    Session.arrays_type_param[3] = readText(parser);
                    parser.require(XmlPullParser.END_TAG, ns, "CATALOG_PARAM_04_TYPE");
                    break;

                //PARAM_05
                case "CATALOG_PARAM_05_NAME":
                    parser.require(XmlPullParser.START_TAG, ns, "CATALOG_PARAM_05_NAME");
                    Session.arrays_param[4] = readText(parser);
                    parser.require(XmlPullParser.END_TAG, ns, "CATALOG_PARAM_05_NAME");
                    break;
                case "CATALOG_PARAM_05_SHOW":
                    parser.require(XmlPullParser.START_TAG, ns, "CATALOG_PARAM_05_SHOW");
                    Session.arrays_display_param_in_object_list[4] = readText(parser);
                    parser.require(XmlPullParser.END_TAG, ns, "CATALOG_PARAM_05_SHOW");
                    break;
                case "CATALOG_PARAM_05_UNIT":
                    parser.require(XmlPullParser.START_TAG, ns, "CATALOG_PARAM_05_UNIT");
                    Session.arrays_unit_param[4] = readText(parser);
                    parser.require(XmlPullParser.END_TAG, ns, "CATALOG_PARAM_05_UNIT");
                    break;
                case "CATALOG_PARAM_05_TYPE":
                    parser.require(XmlPullParser.START_TAG, ns, "CATALOG_PARAM_05_TYPE");
                    Session.arrays_type_param[4] = readText(parser);
                    parser.require(XmlPullParser.END_TAG, ns, "CATALOG_PARAM_05_TYPE");
                    break;

                //PARAM_06
                case "CATALOG_PARAM_06_NAME":
                    parser.require(XmlPullParser.START_TAG, ns, "CATALOG_PARAM_06_NAME");
                    Session.arrays_param[5] = readText(parser);
                    parser.require(XmlPullParser.END_TAG, ns, "CATALOG_PARAM_06_NAME");
                    break;
                case "CATALOG_PARAM_06_SHOW":
                    parser.require(XmlPullParser.START_TAG, ns, "CATALOG_PARAM_06_SHOW");
                    Session.arrays_display_param_in_object_list[5] = readText(parser);
                    parser.require(XmlPullParser.END_TAG, ns, "CATALOG_PARAM_06_SHOW");
                    break;
                case "CATALOG_PARAM_06_UNIT":
                    parser.require(XmlPullParser.START_TAG, ns, "CATALOG_PARAM_06_UNIT");
                    Session.arrays_unit_param[5] = readText(parser);
                    parser.require(XmlPullParser.END_TAG, ns, "CATALOG_PARAM_06_UNIT");
                    break;
                case "CATALOG_PARAM_06_TYPE":
                    parser.require(XmlPullParser.START_TAG, ns, "CATALOG_PARAM_06_TYPE");
                    Session.arrays_type_param[5] = readText(parser);
                    parser.require(XmlPullParser.END_TAG, ns, "CATALOG_PARAM_06_TYPE");
                    break;

                //PARAM_07
                case "CATALOG_PARAM_07_NAME":
                    parser.require(XmlPullParser.START_TAG, ns, "CATALOG_PARAM_07_NAME");
                    Session.arrays_param[6] = readText(parser);
                    parser.require(XmlPullParser.END_TAG, ns, "CATALOG_PARAM_07_NAME");
                    break;
                case "CATALOG_PARAM_07_SHOW":
                    parser.require(XmlPullParser.START_TAG, ns, "CATALOG_PARAM_07_SHOW");
                    Session.arrays_display_param_in_object_list[6] = readText(parser);
                    parser.require(XmlPullParser.END_TAG, ns, "CATALOG_PARAM_07_SHOW");
                    break;
                case "CATALOG_PARAM_07_UNIT":
                    parser.require(XmlPullParser.START_TAG, ns, "CATALOG_PARAM_07_UNIT");
                    Session.arrays_unit_param[6] = readText(parser);
                    parser.require(XmlPullParser.END_TAG, ns, "CATALOG_PARAM_07_UNIT");
                    break;
                case "CATALOG_PARAM_07_TYPE":
                    parser.require(XmlPullParser.START_TAG, ns, "CATALOG_PARAM_07_TYPE");
                    Session.arrays_type_param[6] = readText(parser);
                    parser.require(XmlPullParser.END_TAG, ns, "CATALOG_PARAM_07_TYPE");
                    break;

                //PARAM_08
                case "CATALOG_PARAM_08_NAME":
                    parser.require(XmlPullParser.START_TAG, ns, "CATALOG_PARAM_08_NAME");
                    Session.arrays_param[7] = readText(parser);
                    parser.require(XmlPullParser.END_TAG, ns, "CATALOG_PARAM_08_NAME");
                    break;
                case "CATALOG_PARAM_08_SHOW":
                    parser.require(XmlPullParser.START_TAG, ns, "CATALOG_PARAM_08_SHOW");
                    Session.arrays_display_param_in_object_list[7] = readText(parser);
                    parser.require(XmlPullParser.END_TAG, ns, "CATALOG_PARAM_08_SHOW");
                    break;
                case "CATALOG_PARAM_08_UNIT":
                    parser.require(XmlPullParser.START_TAG, ns, "CATALOG_PARAM_08_UNIT");
                    Session.arrays_unit_param[7] = readText(parser);
                    parser.require(XmlPullParser.END_TAG, ns, "CATALOG_PARAM_08_UNIT");
                    break;
                case "CATALOG_PARAM_08_TYPE":
                    parser.require(XmlPullParser.START_TAG, ns, "CATALOG_PARAM_08_TYPE");
                    Session.arrays_type_param[7] = readText(parser);
                    parser.require(XmlPullParser.END_TAG, ns, "CATALOG_PARAM_08_TYPE");
                    break;

                //PARAM_09
                case "CATALOG_PARAM_09_NAME":
                    parser.require(XmlPullParser.START_TAG, ns, "CATALOG_PARAM_09_NAME");
                    Session.arrays_param[8] = readText(parser);
                    parser.require(XmlPullParser.END_TAG, ns, "CATALOG_PARAM_09_NAME");
                    break;
                case "CATALOG_PARAM_09_SHOW":
                    parser.require(XmlPullParser.START_TAG, ns, "CATALOG_PARAM_09_SHOW");
                    Session.arrays_display_param_in_object_list[8] = readText(parser);
                    parser.require(XmlPullParser.END_TAG, ns, "CATALOG_PARAM_09_SHOW");
                    break;
                case "CATALOG_PARAM_09_UNIT":
                    parser.require(XmlPullParser.START_TAG, ns, "CATALOG_PARAM_09_UNIT");
                    Session.arrays_unit_param[8] = readText(parser);
                    parser.require(XmlPullParser.END_TAG, ns, "CATALOG_PARAM_09_UNIT");
                    break;
                case "CATALOG_PARAM_09_TYPE":
                    parser.require(XmlPullParser.START_TAG, ns, "CATALOG_PARAM_09_TYPE");
                    Session.arrays_type_param[8] = readText(parser);
                    parser.require(XmlPullParser.END_TAG, ns, "CATALOG_PARAM_09_TYPE");
                    break;

                //PARAM_10
                case "CATALOG_PARAM_10_NAME":
                    parser.require(XmlPullParser.START_TAG, ns, "CATALOG_PARAM_10_NAME");
                    Session.arrays_param[9] = readText(parser);
                    parser.require(XmlPullParser.END_TAG, ns, "CATALOG_PARAM_10_NAME");
                    break;
                case "CATALOG_PARAM_10_SHOW":
                    parser.require(XmlPullParser.START_TAG, ns, "CATALOG_PARAM_10_SHOW");
                    Session.arrays_display_param_in_object_list[9] = readText(parser);
                    parser.require(XmlPullParser.END_TAG, ns, "CATALOG_PARAM_10_SHOW");
                    break;
                case "CATALOG_PARAM_10_UNIT":
                    parser.require(XmlPullParser.START_TAG, ns, "CATALOG_PARAM_10_UNIT");
                    Session.arrays_unit_param[9] = readText(parser);
                    parser.require(XmlPullParser.END_TAG, ns, "CATALOG_PARAM_10_UNIT");
                    break;
                case "CATALOG_PARAM_10_TYPE":
                    parser.require(XmlPullParser.START_TAG, ns, "CATALOG_PARAM_10_TYPE");
                    Session.arrays_type_param[9] = readText(parser);
                    parser.require(XmlPullParser.END_TAG, ns, "CATALOG_PARAM_10_TYPE");
                    break;

                default:
                    // Unrecognised tags are consumed together with their children and have no
                    // effect on the row.
                    skip(parser);
                    break;
            }

        }

        //Persist catalog into database.
        ContentValues values = new ContentValues();
		// The row values come from the locals above; each tag missing from the XML contributes its
		// empty-string or 0 default.
		values.put("catalog_reference", sCatalogReference);
		values.put("catalog_name", sCatalogName);
		values.put("catalog_icon_filename", sCatalogIconFilename);
		values.put("catalog_nb_object", sNbPicture);
		values.put("catalog_nb_picture", sNbPicture);
		values.put("catalog_nb_picture_perso", sNbPicturePerso);
		values.put("catalog_is_catalog_perso", sIsCatalogPerso);
		values.put("catalog_param_01_name", Session.arrays_param[0]);		//Values are defined just before.
		values.put("catalog_param_02_name", Session.arrays_param[1]);
		values.put("catalog_param_03_name", Session.arrays_param[2]);
		values.put("catalog_param_04_name", Session.arrays_param[3]);
		values.put("catalog_param_05_name", Session.arrays_param[4]);
		values.put("catalog_param_06_name", Session.arrays_param[5]);
		values.put("catalog_param_07_name", Session.arrays_param[6]);
		values.put("catalog_param_08_name", Session.arrays_param[7]);
		values.put("catalog_param_09_name", Session.arrays_param[8]);
		values.put("catalog_param_10_name", Session.arrays_param[9]);
		values.put("catalog_param_01_unit", Session.arrays_unit_param[0]);
		values.put("catalog_param_02_unit", Session.arrays_unit_param[1]);
		values.put("catalog_param_03_unit", Session.arrays_unit_param[2]);
		values.put("catalog_param_04_unit", Session.arrays_unit_param[3]);
		values.put("catalog_param_05_unit", Session.arrays_unit_param[4]);
		values.put("catalog_param_06_unit", Session.arrays_unit_param[5]);
		values.put("catalog_param_07_unit", Session.arrays_unit_param[6]);
		values.put("catalog_param_08_unit", Session.arrays_unit_param[7]);
		values.put("catalog_param_09_unit", Session.arrays_unit_param[8]);
		values.put("catalog_param_10_unit", Session.arrays_unit_param[9]);
		values.put("catalog_param_01_type", Session.arrays_type_param[0]);
		values.put("catalog_param_02_type", Session.arrays_type_param[1]);
		values.put("catalog_param_03_type", Session.arrays_type_param[2]);
		values.put("catalog_param_04_type", Session.arrays_type_param[3]);
		values.put("catalog_param_05_type", Session.arrays_type_param[4]);
		values.put("catalog_param_06_type", Session.arrays_type_param[5]);
		values.put("catalog_param_07_type", Session.arrays_type_param[6]);
		values.put("catalog_param_08_type", Session.arrays_type_param[7]);
		values.put("catalog_param_09_type", Session.arrays_type_param[8]);
		values.put("catalog_param_10_type", Session.arrays_type_param[9]);
		values.put("catalog_param_01_show", Session.arrays_display_param_in_object_list[0]);
		values.put("catalog_param_02_show", Session.arrays_display_param_in_object_list[1]);
		values.put("catalog_param_03_show", Session.arrays_display_param_in_object_list[2]);
		values.put("catalog_param_04_show", Session.arrays_display_param_in_object_list[3]);
		values.put("catalog_param_05_show", Session.arrays_display_param_in_object_list[4]);
		values.put("catalog_param_06_show", Session.arrays_display_param_in_object_list[5]);
		values.put("catalog_param_07_show", Session.arrays_display_param_in_object_list[6]);
		values.put("catalog_param_08_show", Session.arrays_display_param_in_object_list[7]);
		values.put("catalog_param_09_show", Session.arrays_display_param_in_object_list[8]);
		values.put("catalog_param_10_show", Session.arrays_display_param_in_object_list[9]);

		SQLiteDatabase db = Session._db.getWritableDatabase();
		// Publishing the reference to the field lets readPackage count objects and clean folders
		// for this catalog, and lets updateCollectionAndNotes do its work.
		this.sCatalogReference = sCatalogReference;

		try
		{
		    // The three deletes share one transaction, so if one of them throws, none takes
		    // effect.
		    db.beginTransaction();
		    String table = "catalog_table";
			// Only rows whose perso flag is empty or NULL are removed; rows with any non-empty
			// perso flag survive the import. The same rule is applied to sublevels and objects
			// below.
			String whereClause = "catalog_reference=? AND (catalog_is_catalog_perso IN ('') OR catalog_is_catalog_perso IS NULL)";
			String[] whereArgs = new String[] { sCatalogReference };
			db.delete(table, whereClause, whereArgs);
			table = "sublevel_table";
			whereClause = "sublevel_catalog_reference=? AND (sublevel_is_sublevel_perso IN ('') OR sublevel_is_sublevel_perso IS NULL)";
			whereArgs = new String[] { sCatalogReference }; 
			db.delete(table, whereClause, whereArgs);
			table = "object_table";
			whereClause = "object_catalog_reference=? AND (object_is_object_perso IN ('') OR object_is_object_perso IS NULL)";
			whereArgs = new String[] {sCatalogReference}; 
			db.delete(table, whereClause, whereArgs);
		    db.setTransactionSuccessful();
		}
		finally
		{
		    db.endTransaction();
		}
		
		try
		{
			// The new catalog row is inserted only after the deletes have been committed, so the
			// delete cannot remove it.
			db.insert("catalog_table", null, values);
		    db.beginTransaction();
		    db.setTransactionSuccessful();
		}
		finally
		{
		   db.endTransaction();
		}
		
        // The deletion runs before the note is created, so the new note cannot be wiped by it.
        // Once an earlier element in the import has triggered the deletion, the flags turn this
        // call into a no-op.
        if(hasNotes==true) {
        	deleteExistingCollectionAndNotes(sCatalogReference);
        	// Example: only CATALOG_NOTE_TO_BUY holds text, so its length is positive and a note
        	// is created with empty sublevel and object reference arguments.
        	if( (sNoteCatalog.length()>0) || (sNoteCollection.length()>0) || (sNoteToBuy.length()>0) || (sNoteToSold.length()>0) || (sNoteToExchange.length()>0) )
        	NoteBean.CreateNote( Session.getAppContext(), sCatalogReference,"","",sNoteCatalog, sNoteCollection,sNoteToBuy,sNoteToSold,sNoteToExchange);
        }
        
        // The array elements were already placed into values, so calling initArrays again here
        // cannot change the row that was inserted.
        Session.initArrays(null);
   }


    /**
     * Goes through the children of SUBLEVELS, reading each SUBLEVEL and skipping any other
     * element. It returns with the parser on the SUBLEVELS END_TAG, which readPackage's loop
     * expects.
     */
    public void readSublevels(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, "SUBLEVELS");
        while (parser.next() != XmlPullParser.END_TAG) {
        	
        	//Check if background task canceled.
    		if(catalogLoaderTask!=null) 
    			if (catalogLoaderTask.isCancelled())
    				break;
        	
        	//Check if background task canceled.
    		if(catalogImportExcelTask!=null) 
    			if (catalogImportExcelTask.isCancelled())
    				break;    		
        	
        	if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("SUBLEVEL")) {
                readSublevel(parser);
            } else {
                skip(parser);
            }
        }
    }

    // Parses the contents of a sublevel; unknown tags are skipped.
    public void readSublevel(XmlPullParser parser) throws XmlPullParserException, IOException {
        // Reads one SUBLEVEL into locals, inserts a sublevel_table row built from them, and
        // records its reference for folder cleanup. Note tags trigger the shared once-per-import
        // deletion. When any note text is non-empty, a note is created with the catalog and
        // sublevel references.
        parser.require(XmlPullParser.START_TAG, ns, "SUBLEVEL");
        ContentValues valuesSublevel = new ContentValues(); 
        String sSublevelRef="";
        String sSublevelName="";
        // Counters default to the text 0 and the perso flag to empty. A sublevel without
        // SUBLEVEL_IS_SUBLEVEL_PERSO is therefore one that a later readCatalog for its catalog
        // deletes.
        String sNbObject="0";
        // The catalog reference comes from the sublevel's own SUBLEVEL_CATALOG_REF, not from the
        // field set by readCatalog, and it is used both for the row and for the note calls below.
        String sCatalogReference="";
        String sCatalogName="";
        String sSublevelIconFilename="";
        String sNbPicture="0";
        String sNbPicturePerso="0";
        String sIsSublevelPerso="";
        String sNoteCatalog="";
        String sNoteCollection="";
        String sNoteToBuy="";
        String sNoteToSold="";
        String sNoteToExchange="";	
        boolean hasNotes=false;
        
    	while (parser.next() != XmlPullParser.END_TAG) {
        	
        	//Check if background task canceled.
    		if(catalogLoaderTask!=null) 
    			if (catalogLoaderTask.isCancelled())
    				break;
        	
        	//Check if background task canceled.
    		if(catalogImportExcelTask!=null) 
    			if (catalogImportExcelTask.isCancelled())
    				break;    		
        	
        	
    		if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            
    		// Tags are matched by exact, case-sensitive name; any other spelling falls through to
    		// skip.
    		String name = parser.getName();
            switch (name) {
                case "SUBLEVEL_CATALOG_REF":
                    parser.require(XmlPullParser.START_TAG, ns, "SUBLEVEL_CATALOG_REF");
                    sCatalogReference = readText(parser);
                    parser.require(XmlPullParser.END_TAG, ns, "SUBLEVEL_CATALOG_REF");
                    break;
                case "SUBLEVEL_REF":
                    parser.require(XmlPullParser.START_TAG, ns, "SUBLEVEL_REF");
                    sSublevelRef = readText(parser);
                    // Recorded for every SUBLEVEL_REF tag, an empty one or a repeat included,
                    // because the list is only used to test membership.
                    sublevelReferences.add(sSublevelRef);
                    parser.require(XmlPullParser.END_TAG, ns, "SUBLEVEL_REF");
                    break;
                case "SUBLEVEL_NAME":
                    parser.require(XmlPullParser.START_TAG, ns, "SUBLEVEL_NAME");
                    sSublevelName = readText(parser);
                    parser.require(XmlPullParser.END_TAG, ns, "SUBLEVEL_NAME");
                    break;
                case "SUBLEVEL_CATALOG_NAME":
                    parser.require(XmlPullParser.START_TAG, ns, "SUBLEVEL_CATALOG_NAME");
                    sCatalogName = readText(parser);
                    parser.require(XmlPullParser.END_TAG, ns, "SUBLEVEL_CATALOG_NAME");
                    break;
                case "SUBLEVEL_ICON_FILENAME":
                    parser.require(XmlPullParser.START_TAG, ns, "SUBLEVEL_ICON_FILENAME");
                    sSublevelIconFilename = readText(parser);
                    parser.require(XmlPullParser.END_TAG, ns, "SUBLEVEL_ICON_FILENAME");
                    break;
                case "SUBLEVEL_NB_OBJECT":
                    parser.require(XmlPullParser.START_TAG, ns, "SUBLEVEL_NB_OBJECT");
                    sNbObject = readText(parser);
                    parser.require(XmlPullParser.END_TAG, ns, "SUBLEVEL_NB_OBJECT");
                    break;
                case "SUBLEVEL_NB_PICTURE":
                    parser.require(XmlPullParser.START_TAG, ns, "SUBLEVEL_NB_PICTURE");
                    sNbPicture = readText(parser);
                    parser.require(XmlPullParser.END_TAG, ns, "SUBLEVEL_NB_PICTURE");
                    break;
                case "SUBLEVEL_IS_SUBLEVEL_PERSO":
                    parser.require(XmlPullParser.START_TAG, ns, "SUBLEVEL_IS_SUBLEVEL_PERSO");
                    sIsSublevelPerso = readText(parser);
                    parser.require(XmlPullParser.END_TAG, ns, "SUBLEVEL_IS_SUBLEVEL_PERSO");
                    break;
                case "SUBLEVEL_NOTE":
                    parser.require(XmlPullParser.START_TAG, ns, "SUBLEVEL_NOTE");
                    // SUBLEVEL_NOTE fills the catalog-note argument of CreateNote, in the same
                    // position CATALOG_NOTE takes at catalog level.
                    sNoteCatalog = readText(parser);
                    hasNotes=true;
                    parser.require(XmlPullParser.END_TAG, ns, "SUBLEVEL_NOTE");
                    break;
                case "SUBLEVEL_NOTE_COLLECTION":
                    parser.require(XmlPullParser.START_TAG, ns, "SUBLEVEL_NOTE_COLLECTION");
                    sNoteCollection = readText(parser);
                    hasNotes=true;
                    parser.require(XmlPullParser.END_TAG, ns, "SUBLEVEL_NOTE_COLLECTION");
                    break;
                case "SUBLEVEL_NOTE_TO_BUY":
                    parser.require(XmlPullParser.START_TAG, ns, "SUBLEVEL_NOTE_TO_BUY");
                    sNoteToBuy = readText(parser);
                    hasNotes=true;
                    parser.require(XmlPullParser.END_TAG, ns, "SUBLEVEL_NOTE_TO_BUY");
                    break;
                case "SUBLEVEL_NOTE_TO_SOLD":
                    parser.require(XmlPullParser.START_TAG, ns, "SUBLEVEL_NOTE_TO_SOLD");
                    sNoteToSold = readText(parser);
                    hasNotes=true;
                    parser.require(XmlPullParser.END_TAG, ns, "SUBLEVEL_NOTE_TO_SOLD");
                    break;
                case "SUBLEVEL_NOTE_TO_EXCHANGE":
                    parser.require(XmlPullParser.START_TAG, ns, "SUBLEVEL_NOTE_TO_EXCHANGE");
                    sNoteToExchange = readText(parser);
                    hasNotes=true;
                    parser.require(XmlPullParser.END_TAG, ns, "SUBLEVEL_NOTE_TO_EXCHANGE");
                    break;
                default:
                    skip(parser);
                    break;
            }

        }

        
        // The row is built after the loop. Missing tags keep their defaults, so an element without
        // SUBLEVEL_REF is inserted with an empty reference.
        valuesSublevel.put("sublevel_reference", sSublevelRef);
		valuesSublevel.put("sublevel_catalog_reference", sCatalogReference);
		valuesSublevel.put("sublevel_catalog_name", sCatalogName);
		valuesSublevel.put("sublevel_name", sSublevelName);
		valuesSublevel.put("sublevel_icon_filename", sSublevelIconFilename);
		valuesSublevel.put("catalog_nb_object", sNbObject);
		valuesSublevel.put("catalog_nb_picture", sNbPicture);
		valuesSublevel.put("catalog_nb_picture_perso", sNbPicturePerso);
		valuesSublevel.put("sublevel_is_sublevel_perso", sIsSublevelPerso);
		

		SQLiteDatabase db = Session._db.getWritableDatabase();
		// No lookup for an existing row is done here. Re-imports rely on readCatalog having
		// already removed the catalog's non-perso sublevels.
		db.insert("sublevel_table", null, valuesSublevel);
	    db.beginTransaction();
	    db.setTransactionSuccessful();
    	db.endTransaction();
    	
    	if(hasNotes==true) {
    		// Passes the sublevel's own catalog reference. Once any earlier element has set the
    		// flags, this call deletes nothing.
    		deleteExistingCollectionAndNotes(sCatalogReference);
    		if(sNoteCatalog.length()>0||sNoteCollection.length()>0||sNoteToBuy.length()>0||sNoteToSold.length()>0||sNoteToExchange.length()>0)
    			NoteBean.CreateNote( Session.getAppContext(), sCatalogReference, sSublevelRef,"",sNoteCatalog, sNoteCollection,sNoteToBuy,sNoteToSold,sNoteToExchange);
    	}
    }

    /**
     * Goes through the OBJECT children, storing each one through readObject. For the loader task
     * it publishes progress after every object. Other children are skipped and not counted.
     */
    public void readObjects(XmlPullParser parser) throws XmlPullParserException, IOException {
    	parser.require(XmlPullParser.START_TAG, ns, "OBJECTS");
    	// Kept as a double so that the division below is done in floating point rather than as
    	// integer division.
    	double nbobjcompute=0;
        int percent= (int)0;
        
    	while (parser.next() != XmlPullParser.END_TAG) {
    		
    		//Check if background task canceled.
    		if(catalogLoaderTask!=null) 
    			if (catalogLoaderTask.isCancelled())
    				break;
    		
    		//Check if background task canceled.
    		if(catalogImportExcelTask!=null) 
    			if (catalogImportExcelTask.isCancelled())
    				break;    		
    			
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            //Starts by looking for the entry tag
            if (name.equals("OBJECT")) {
                // readObject returns with the parser on the OBJECT END_TAG, so progress is counted
                // only after the object has been fully read and stored.
                readObject(parser);
                if (catalogLoaderTask!=null) {
                	//Compute percent                            			
        			nbobjcompute++;
        			// Example: 150 of 400 objects done gives 150/400 = 0.375, times 100 is 37.5,
        			// truncated to 37. The value exceeds 100 if the XML holds more objects than
        			// nTotalNumberObject announced.
        			percent = (int) ((nbobjcompute/nTotalNumberObject)*100); 
        			// Progress step 3: objects parsing
        			catalogLoaderTask.publish(3,percent); 	
                }
            } else {
                skip(parser);
            }
        }  
    }


    
    /**
     * Reads one OBJECT into locals and inserts its object_table row only when both
     * OBJ_SUBLEVEL_REF and OBJ_CATALOG_REF are non-empty. Once collection tags have been seen in
     * this import, it also clears the catalog's existing collection and notes once. It then
     * inserts a collection row if the counts sum above zero, and creates a note if any note text
     * is present.
     */
    public void readObject(XmlPullParser parser) throws XmlPullParserException, IOException {
        
    	// Each price stays at zero when its tag is missing or its text is not accepted by
    	// Utils.isFloat.
    	double dPriceCollection=0.0f;
    	double dPriceToBuy=0.0f;
    	double dPriceToSold=0.0f;
    	
        parser.require(XmlPullParser.START_TAG, ns, "OBJECT");
        ContentValues valuesObject = new ContentValues(); 
        String sObjectIsObjectFavorite="";
        String sObjectRef="";					//obj_ref
        String sObjectName="";					//obj_name
        String sObjectSublevelReference="";		//obj_sublevel_ref
        String sObjectSublevelName="";			//obj_sublevel_name
        String sObjectCatalogReference="";		//obj_catalog_reference
        String sObjectCatalogName="";			//obj_catalog_name	
        String sObjectPictureFilename="";		//obj_picture_filename
        String sObjectDesc="";					//obj_desc
        String sObjectParam01="";				//obj_param_01
        String sObjectParam02="";				//obj_param_02		
        String sObjectParam03="";				//obj_param_03
        String sObjectParam04="";				//obj_param_04			
        String sObjectParam05="";				//obj_param_05
        String sObjectParam06="";				//obj_param_06			
        String sObjectParam07="";				//obj_param_07		
        String sObjectParam08="";				//obj_param_08
        String sObjectParam09="";				//obj_param_09			
        String sObjectParam10="";				//obj_param_10
        String sObjectParam11="";				//obj_param_11			
        String sObjectParam12="";				//obj_param_12		
        String sObjectParam13="";				//obj_param_13			
        String sObjectParam14="";				//obj_param_14
        String sObjectParam15="";				//obj_param_15			
        String sObjectParam16="";				//obj_param_16
        String sObjectParam17="";				//obj_param_17			
        String sObjectParam18="";				//obj_param_18		
        String sObjectParam19="";				//obj_param_19			
        String sObjectParam20="";				//obj_param_20
        
        String sObjectPictureFilename2="";		//obj_picture_filename_2
        String sObjectPictureFilename3="";		//obj_picture_filename_3			
        String sObjectPictureFilename4="";		//obj_picture_filename_4		
        String sObjectPictureFilename5="";		//obj_picture_filename_5		
        // An empty perso flag makes this object one that a later readCatalog for its catalog
        // deletes.
        String sObjectIsObjectPerso="";			//object_is_object_perso
        String sNoteCatalog="",sNoteCollection="",sNoteToBuy="",sNoteToSold="",sNoteToExchange="";	
        
        // Sixteen counters, four for each list (collection, to buy, to sold and to exchange). Each
        // defaults to 0 and is read through readInt, so malformed text also yields 0.
        int nCollectionT1=0,nCollectionT2=0,nCollectionT3=0,nCollectionT4=0;
        int nToBuyT1=0,nToBuyT2=0,nToBuyT3=0,nToBuyT4=0;
        int nToSoldT1=0,nToSoldT2=0,nToSoldT3=0,nToSoldT4=0;
        int nToExchangeT1=0,nToExchangeT2=0,nToExchangeT3=0,nToExchangeT4=0;
      
		while (parser.next() != XmlPullParser.END_TAG) {
        	
        	//Check if background task canceled.
    		if(catalogLoaderTask!=null) 
    			if (catalogLoaderTask.isCancelled())
    				break;
    		
    		//Check if background task canceled.
    		if(catalogImportExcelTask!=null) 
    			if (catalogImportExcelTask.isCancelled())
    				break;    		       	
   		
    		if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();

			// Each case stores one value into a local only; nothing is written to the database
			// until the OBJECT END_TAG ends the loop.
			switch (name) {
				// Deal with SUBLEVEL LINKING
				case "OBJ_SUBLEVEL_REF":
					parser.require(XmlPullParser.START_TAG, ns, "OBJ_SUBLEVEL_REF");
					sObjectSublevelReference = readText(parser);
					parser.require(XmlPullParser.END_TAG, ns, "OBJ_SUBLEVEL_REF");
					break;
				// -> OBJ_SUBLEVEL_NAME
				case "OBJ_SUBLEVEL_NAME":
					parser.require(XmlPullParser.START_TAG, ns, "OBJ_SUBLEVEL_NAME");
					sObjectSublevelName = readText(parser);
					parser.require(XmlPullParser.END_TAG, ns, "OBJ_SUBLEVEL_NAME");
					break;

				// Deal with CATALOG LINKING
				case "OBJ_CATALOG_REF":
					parser.require(XmlPullParser.START_TAG, ns, "OBJ_CATALOG_REF");
					sObjectCatalogReference = readText(parser);
					parser.require(XmlPullParser.END_TAG, ns, "OBJ_CATALOG_REF");
					break;
				// -> OBJ_CATALOG_NAME
				case "OBJ_CATALOG_NAME":
					parser.require(XmlPullParser.START_TAG, ns, "OBJ_CATALOG_NAME");
					sObjectCatalogName = readText(parser);
					parser.require(XmlPullParser.END_TAG, ns, "OBJ_CATALOG_NAME");
					break;

				// Deal with OBJ REFERENCE
				case "OBJ_REF":
					parser.require(XmlPullParser.START_TAG, ns, "OBJ_REF");
					sObjectRef = readText(parser);
					parser.require(XmlPullParser.END_TAG, ns, "OBJ_REF");
					break;

				// Deal with OBJ NAME
				case "OBJ_NAME":
					parser.require(XmlPullParser.START_TAG, ns, "OBJ_NAME");
					sObjectName = readText(parser);
					parser.require(XmlPullParser.END_TAG, ns, "OBJ_NAME");
					break;

				// Deal with OBJ DESCRIPTION
				case "OBJ_DESC":
					parser.require(XmlPullParser.START_TAG, ns, "OBJ_DESC");
					sObjectDesc = readText(parser);
					parser.require(XmlPullParser.END_TAG, ns, "OBJ_DESC");
					break;

				// Deal with OBJ IS OBJECT PERSO
				case "OBJ_IS_OBJECT_PERSO":
					parser.require(XmlPullParser.START_TAG, ns, "OBJ_IS_OBJECT_PERSO");
					sObjectIsObjectPerso = readText(parser);
					parser.require(XmlPullParser.END_TAG, ns, "OBJ_IS_OBJECT_PERSO");
					break;

				// Deal with OBJECT IS OBJECT FAVORITE
				case "OBJECT_FAVORITE":
					parser.require(XmlPullParser.START_TAG, ns, "OBJECT_FAVORITE");
					sObjectIsObjectFavorite = readText(parser);
					// Only the exact text OUI is converted. Any other value, lower-case oui
					// included, is stored as read.
					if (sObjectIsObjectFavorite.equals("OUI")) sObjectIsObjectFavorite = "Y"; // "OUI" is stored as "Y"
					parser.require(XmlPullParser.END_TAG, ns, "OBJECT_FAVORITE");
					break;

				// -> OBJ_PICTURE_FILENAME_2
				case "OBJ_PICTURE_FILENAME_2":
					parser.require(XmlPullParser.START_TAG, ns, "OBJ_PICTURE_FILENAME_2");
					sObjectPictureFilename2 = readText(parser);
					parser.require(XmlPullParser.END_TAG, ns, "OBJ_PICTURE_FILENAME_2");
					break;
				// -> OBJ_PICTURE_FILENAME_3
				case "OBJ_PICTURE_FILENAME_3":
					parser.require(XmlPullParser.START_TAG, ns, "OBJ_PICTURE_FILENAME_3");
					sObjectPictureFilename3 = readText(parser);
					parser.require(XmlPullParser.END_TAG, ns, "OBJ_PICTURE_FILENAME_3");
					break;
				// -> OBJ_PICTURE_FILENAME_4
				case "OBJ_PICTURE_FILENAME_4":
					parser.require(XmlPullParser.START_TAG, ns, "OBJ_PICTURE_FILENAME_4");
					sObjectPictureFilename4 = readText(parser);
					parser.require(XmlPullParser.END_TAG, ns, "OBJ_PICTURE_FILENAME_4");
					break;
				// -> OBJ_PICTURE_FILENAME_5
				case "OBJ_PICTURE_FILENAME_5":
					parser.require(XmlPullParser.START_TAG, ns, "OBJ_PICTURE_FILENAME_5");
					sObjectPictureFilename5 = readText(parser);
					parser.require(XmlPullParser.END_TAG, ns, "OBJ_PICTURE_FILENAME_5");
					break;

				// Deal with OBJECT_NOTE
				case "OBJECT_NOTE_CATALOG":
					// Object note tags, unlike those of catalogs and sublevels, set no flag. Their
					// text is stored only when hasCollectionAndNotesTags is true.
					parser.require(XmlPullParser.START_TAG, ns, "OBJECT_NOTE_CATALOG");
					sNoteCatalog = readText(parser);
					parser.require(XmlPullParser.END_TAG, ns, "OBJECT_NOTE_CATALOG");
					break;
				// -> OBJECT_NOTE_COLLECTION
				case "OBJECT_NOTE_COLLECTION":
					parser.require(XmlPullParser.START_TAG, ns, "OBJECT_NOTE_COLLECTION");
					sNoteCollection = readText(parser);
					parser.require(XmlPullParser.END_TAG, ns, "OBJECT_NOTE_COLLECTION");
					break;
				// -> COLLECTION_PRICE
				case "COLLECTION_PRICE":
					parser.require(XmlPullParser.START_TAG, ns, "COLLECTION_PRICE");
					String sPrice = readText(parser);
					// Example: 12,50 becomes 12.50 and parses to 12.5. The text with the dot in
					// place is what Utils.isFloat checks.
					sPrice = sPrice.replace(",",".");  // MUST BE US format....
					if (Utils.isFloat(sPrice)) {
						dPriceCollection = Double.parseDouble(sPrice);
					}
					parser.require(XmlPullParser.END_TAG, ns, "COLLECTION_PRICE");
					break;
				// -> OBJECT_NOTE_TO_BUY
				case "OBJECT_NOTE_TO_BUY":
					parser.require(XmlPullParser.START_TAG, ns, "OBJECT_NOTE_TO_BUY");
					sNoteToBuy = readText(parser);
					parser.require(XmlPullParser.END_TAG, ns, "OBJECT_NOTE_TO_BUY");
					break;
				// -> TO_BUY_PRICE
				case "TO_BUY_PRICE":
					parser.require(XmlPullParser.START_TAG, ns, "TO_BUY_PRICE");
					String sPriceToBuy = readText(parser);
					sPriceToBuy = sPriceToBuy.replace(",",".");  // MUST BE US format....
					if (Utils.isFloat(sPriceToBuy)) {
						dPriceToBuy = Double.parseDouble(sPriceToBuy);
					}
					parser.require(XmlPullParser.END_TAG, ns, "TO_BUY_PRICE");
					break;
				// -> OBJECT_NOTE_TO_SOLD
				case "OBJECT_NOTE_TO_SOLD":
					parser.require(XmlPullParser.START_TAG, ns, "OBJECT_NOTE_TO_SOLD");
					sNoteToSold = readText(parser);
					parser.require(XmlPullParser.END_TAG, ns, "OBJECT_NOTE_TO_SOLD");
					break;
				// -> TO_SOLD_PRICE
				case "TO_SOLD_PRICE":
					parser.require(XmlPullParser.START_TAG, ns, "TO_SOLD_PRICE");
					String sPriceToSold = readText(parser);
					sPriceToSold = sPriceToSold.replace(",",".");  // MUST BE US format....
					if (Utils.isFloat(sPriceToSold)) {
						dPriceToSold = Double.parseDouble(sPriceToSold);
					}
					parser.require(XmlPullParser.END_TAG, ns, "TO_SOLD_PRICE");
					break;
				// -> OBJECT_NOTE_TO_EXCHANGE
				case "OBJECT_NOTE_TO_EXCHANGE":
					parser.require(XmlPullParser.START_TAG, ns, "OBJECT_NOTE_TO_EXCHANGE");
					sNoteToExchange = readText(parser);
					parser.require(XmlPullParser.END_TAG, ns, "OBJECT_NOTE_TO_EXCHANGE");
					break;

				// Deal with OBJ COLLECTION / TO_BUY / TO_SOLD / TO_EXCHANGE
				case "COLLECTION_T1":
					parser.require(XmlPullParser.START_TAG, ns, "COLLECTION_T1");
					// Counts pass through readInt, so text such as 2.0 is stored as 0.
					nCollectionT1 = readInt(parser);
					// Only COLLECTION_T1 raises the import-wide flag. An object that carries only
					// the other count tags does not turn on the collection branch by itself.
					hasCollectionAndNotesTags = true;
					parser.require(XmlPullParser.END_TAG, ns, "COLLECTION_T1");
					break;
				// -> COLLECTION_T2
				case "COLLECTION_T2":
					parser.require(XmlPullParser.START_TAG, ns, "COLLECTION_T2");
					nCollectionT2 = readInt(parser);
					parser.require(XmlPullParser.END_TAG, ns, "COLLECTION_T2");
					break;
				// -> COLLECTION_T3
				case "COLLECTION_T3":
					parser.require(XmlPullParser.START_TAG, ns, "COLLECTION_T3");
					nCollectionT3 = readInt(parser);
					parser.require(XmlPullParser.END_TAG, ns, "COLLECTION_T3");
					break;
				// -> COLLECTION_T4
				case "COLLECTION_T4":
					parser.require(XmlPullParser.START_TAG, ns, "COLLECTION_T4");
					nCollectionT4 = readInt(parser);
					parser.require(XmlPullParser.END_TAG, ns, "COLLECTION_T4");
					break;
				// -> TO_BUY_T1
				case "TO_BUY_T1":
					parser.require(XmlPullParser.START_TAG, ns, "TO_BUY_T1");
					nToBuyT1 = readInt(parser);
					parser.require(XmlPullParser.END_TAG, ns, "TO_BUY_T1");
					break;
				// -> TO_BUY_T2
				case "TO_BUY_T2":
					parser.require(XmlPullParser.START_TAG, ns, "TO_BUY_T2");
					nToBuyT2 = readInt(parser);
					parser.require(XmlPullParser.END_TAG, ns, "TO_BUY_T2");
					break;
				// -> TO_BUY_T3
				case "TO_BUY_T3":
					parser.require(XmlPullParser.START_TAG, ns, "TO_BUY_T3");
					nToBuyT3 = readInt(parser);
					parser.require(XmlPullParser.END_TAG, ns, "TO_BUY_T3");
					break;
				// -> TO_BUY_T4
				case "TO_BUY_T4":
					parser.require(XmlPullParser.START_TAG, ns, "TO_BUY_T4");
					nToBuyT4 = readInt(parser);
					parser.require(XmlPullParser.END_TAG, ns, "TO_BUY_T4");
					break;
				// -> TO_SOLD_T1
				case "TO_SOLD_T1":
					parser.require(XmlPullParser.START_TAG, ns, "TO_SOLD_T1");
					nToSoldT1 = readInt(parser);
					parser.require(XmlPullParser.END_TAG, ns, "TO_SOLD_T1");
					break;
				// -> TO_SOLD_T2
				case "TO_SOLD_T2":
					parser.require(XmlPullParser.START_TAG, ns, "TO_SOLD_T2");
					nToSoldT2 = readInt(parser);
					parser.require(XmlPullParser.END_TAG, ns, "TO_SOLD_T2");
					break;
				// -> TO_SOLD_T3
				case "TO_SOLD_T3":
					parser.require(XmlPullParser.START_TAG, ns, "TO_SOLD_T3");
					nToSoldT3 = readInt(parser);
					parser.require(XmlPullParser.END_TAG, ns, "TO_SOLD_T3");
					break;
				// -> TO_SOLD_T4
				case "TO_SOLD_T4":
					parser.require(XmlPullParser.START_TAG, ns, "TO_SOLD_T4");
					nToSoldT4 = readInt(parser);
					parser.require(XmlPullParser.END_TAG, ns, "TO_SOLD_T4");
					break;
				// -> TO_EXCHANGE_T1
				case "TO_EXCHANGE_T1":
					parser.require(XmlPullParser.START_TAG, ns, "TO_EXCHANGE_T1");
					nToExchangeT1 = readInt(parser);
					parser.require(XmlPullParser.END_TAG, ns, "TO_EXCHANGE_T1");
					break;
				// -> TO_EXCHANGE_T2
				case "TO_EXCHANGE_T2":
					parser.require(XmlPullParser.START_TAG, ns, "TO_EXCHANGE_T2");
					nToExchangeT2 = readInt(parser);
					parser.require(XmlPullParser.END_TAG, ns, "TO_EXCHANGE_T2");
					break;
				// -> TO_EXCHANGE_T3
				case "TO_EXCHANGE_T3":
					parser.require(XmlPullParser.START_TAG, ns, "TO_EXCHANGE_T3");
					nToExchangeT3 = readInt(parser);
					parser.require(XmlPullParser.END_TAG, ns, "TO_EXCHANGE_T3");
					break;
				// -> TO_EXCHANGE_T4
				case "TO_EXCHANGE_T4":
					parser.require(XmlPullParser.START_TAG, ns, "TO_EXCHANGE_T4");
					nToExchangeT4 = readInt(parser);
					parser.require(XmlPullParser.END_TAG, ns, "TO_EXCHANGE_T4");
					break;

				// Deal with OBJECT additionnal information
				// -> OBJ_PICTURE_FILENAME
				case "OBJ_PICTURE_FILENAME":
					parser.require(XmlPullParser.START_TAG, ns, "OBJ_PICTURE_FILENAME");
					sObjectPictureFilename = readText(parser);
					parser.require(XmlPullParser.END_TAG, ns, "OBJ_PICTURE_FILENAME");
					break;

				// Deal with OBJ PARAMS
				case "OBJ_PARAM_01":
					parser.require(XmlPullParser.START_TAG, ns, "OBJ_PARAM_01");
					sObjectParam01 = readText(parser);
					parser.require(XmlPullParser.END_TAG, ns, "OBJ_PARAM_01");
					break;
				// -> OBJ_PARAM_02
				case "OBJ_PARAM_02":
					parser.require(XmlPullParser.START_TAG, ns, "OBJ_PARAM_02");
					sObjectParam02 = readText(parser);
					parser.require(XmlPullParser.END_TAG, ns, "OBJ_PARAM_02");
					break;
				// -> OBJ_PARAM_03
				case "OBJ_PARAM_03":
					parser.require(XmlPullParser.START_TAG, ns, "OBJ_PARAM_03");
					sObjectParam03 = readText(parser);
					parser.require(XmlPullParser.END_TAG, ns, "OBJ_PARAM_03");
					break;
				// -> OBJ_PARAM_04
				case "OBJ_PARAM_04":
					parser.require(XmlPullParser.START_TAG, ns, "OBJ_PARAM_04");
					sObjectParam04 = readText(parser);
					parser.require(XmlPullParser.END_TAG, ns, "OBJ_PARAM_04");
					break;
				// -> OBJ_PARAM_05
				case "OBJ_PARAM_05":
					parser.require(XmlPullParser.START_TAG, ns, "OBJ_PARAM_05");
					sObjectParam05 = readText(parser);
					parser.require(XmlPullParser.END_TAG, ns, "OBJ_PARAM_05");
					break;
				// -> OBJ_PARAM_06
				case "OBJ_PARAM_06":
					parser.require(XmlPullParser.START_TAG, ns, "OBJ_PARAM_06");
					sObjectParam06 = readText(parser);
					parser.require(XmlPullParser.END_TAG, ns, "OBJ_PARAM_06");
					break;
				// -> OBJ_PARAM_07
				case "OBJ_PARAM_07":
					parser.require(XmlPullParser.START_TAG, ns, "OBJ_PARAM_07");
					sObjectParam07 = readText(parser);
					parser.require(XmlPullParser.END_TAG, ns, "OBJ_PARAM_07");
					break;
				// -> OBJ_PARAM_08
				case "OBJ_PARAM_08":
					parser.require(XmlPullParser.START_TAG, ns, "OBJ_PARAM_08");
					sObjectParam08 = readText(parser);
					parser.require(XmlPullParser.END_TAG, ns, "OBJ_PARAM_08");
					break;
				// -> OBJ_PARAM_09
				case "OBJ_PARAM_09":
					parser.require(XmlPullParser.START_TAG, ns, "OBJ_PARAM_09");
					sObjectParam09 = readText(parser);
					parser.require(XmlPullParser.END_TAG, ns, "OBJ_PARAM_09");
					break;
				// -> OBJ_PARAM_10
				case "OBJ_PARAM_10":
					parser.require(XmlPullParser.START_TAG, ns, "OBJ_PARAM_10");
					sObjectParam10 = readText(parser);
					parser.require(XmlPullParser.END_TAG, ns, "OBJ_PARAM_10");
					break;
				// -> OBJ_PARAM_11
				case "OBJ_PARAM_11":
					parser.require(XmlPullParser.START_TAG, ns, "OBJ_PARAM_11");
					sObjectParam11 = readText(parser);
					parser.require(XmlPullParser.END_TAG, ns, "OBJ_PARAM_11");
					break;
				// -> OBJ_PARAM_12
				case "OBJ_PARAM_12":
					parser.require(XmlPullParser.START_TAG, ns, "OBJ_PARAM_12");
					sObjectParam12 = readText(parser);
					parser.require(XmlPullParser.END_TAG, ns, "OBJ_PARAM_12");
					break;
				// -> OBJ_PARAM_13
				case "OBJ_PARAM_13":
					parser.require(XmlPullParser.START_TAG, ns, "OBJ_PARAM_13");
					sObjectParam13 = readText(parser);
					parser.require(XmlPullParser.END_TAG, ns, "OBJ_PARAM_13");
					break;
				// -> OBJ_PARAM_14
				case "OBJ_PARAM_14":
					parser.require(XmlPullParser.START_TAG, ns, "OBJ_PARAM_14");
					sObjectParam14 = readText(parser);
					parser.require(XmlPullParser.END_TAG, ns, "OBJ_PARAM_14");
					break;
				// -> OBJ_PARAM_15
				case "OBJ_PARAM_15":
					parser.require(XmlPullParser.START_TAG, ns, "OBJ_PARAM_15");
					sObjectParam15 = readText(parser);
					parser.require(XmlPullParser.END_TAG, ns, "OBJ_PARAM_15");
					break;
				// -> OBJ_PARAM_16
				case "OBJ_PARAM_16":
					parser.require(XmlPullParser.START_TAG, ns, "OBJ_PARAM_16");
					sObjectParam16 = readText(parser);
					parser.require(XmlPullParser.END_TAG, ns, "OBJ_PARAM_16");
					break;
				// -> OBJ_PARAM_17
				case "OBJ_PARAM_17":
					parser.require(XmlPullParser.START_TAG, ns, "OBJ_PARAM_17");
					sObjectParam17 = readText(parser);
					parser.require(XmlPullParser.END_TAG, ns, "OBJ_PARAM_17");
					break;
				// -> OBJ_PARAM_18
				case "OBJ_PARAM_18":
					parser.require(XmlPullParser.START_TAG, ns, "OBJ_PARAM_18");
					sObjectParam18 = readText(parser);
					parser.require(XmlPullParser.END_TAG, ns, "OBJ_PARAM_18");
					break;
				// -> OBJ_PARAM_19
				case "OBJ_PARAM_19":
					parser.require(XmlPullParser.START_TAG, ns, "OBJ_PARAM_19");
					sObjectParam19 = readText(parser);
					parser.require(XmlPullParser.END_TAG, ns, "OBJ_PARAM_19");
					break;
				// -> OBJ_PARAM_20
				case "OBJ_PARAM_20":
					parser.require(XmlPullParser.START_TAG, ns, "OBJ_PARAM_20");
					sObjectParam20 = readText(parser);
					parser.require(XmlPullParser.END_TAG, ns, "OBJ_PARAM_20");
					break;
				default:
					skip(parser);
					break;
			}
	      }

        // An object missing either link is dropped entirely: no object row is written, and none of
        // its counts or notes are stored.
        if( (sObjectSublevelReference.length()>0) && (sObjectCatalogReference.length()>0)) {
        	
			// An empty OBJ_REF is still accepted and stored as an empty reference.
			valuesObject.put("object_reference", sObjectRef);
			valuesObject.put("object_sublevel_reference", sObjectSublevelReference);
			valuesObject.put("object_sublevel_name", sObjectSublevelName);
			valuesObject.put("object_catalog_reference", sObjectCatalogReference);
			valuesObject.put("object_catalog_name", sObjectCatalogName);
			valuesObject.put("object_name", sObjectName);
			valuesObject.put("object_picture_filename", sObjectPictureFilename);
			valuesObject.put("object_description", sObjectDesc);
			valuesObject.put("object_param_01", sObjectParam01);
			valuesObject.put("object_param_02", sObjectParam02);
			valuesObject.put("object_param_03", sObjectParam03);
			valuesObject.put("object_param_04", sObjectParam04);
			valuesObject.put("object_param_05", sObjectParam05);
			valuesObject.put("object_param_06", sObjectParam06);
			valuesObject.put("object_param_07", sObjectParam07);
			valuesObject.put("object_param_08", sObjectParam08);
			valuesObject.put("object_param_09", sObjectParam09);
			valuesObject.put("object_param_10", sObjectParam10);
			valuesObject.put("object_param_11", sObjectParam11);
			valuesObject.put("object_param_12", sObjectParam12);
			valuesObject.put("object_param_13", sObjectParam13);
			valuesObject.put("object_param_14", sObjectParam14);
			valuesObject.put("object_param_15", sObjectParam15);
			valuesObject.put("object_param_16", sObjectParam16);
			valuesObject.put("object_param_17", sObjectParam17);
			valuesObject.put("object_param_18", sObjectParam18);
			valuesObject.put("object_param_19", sObjectParam19);
			valuesObject.put("object_param_20", sObjectParam20);
			valuesObject.put("object_picture_filename_2", sObjectPictureFilename2);
			valuesObject.put("object_picture_filename_3", sObjectPictureFilename3);
			valuesObject.put("object_picture_filename_4", sObjectPictureFilename4);
			valuesObject.put("object_picture_filename_5", sObjectPictureFilename5);
			valuesObject.put("object_is_object_perso", sObjectIsObjectPerso);
			valuesObject.put("object_is_object_favorite", sObjectIsObjectFavorite);		

			SQLiteDatabase db = Session._db.getWritableDatabase();
			// No lookup for an existing row is done here. Re-imports rely on readCatalog having
			// removed the catalog's non-perso objects.
			db.insert("object_table", null, valuesObject);
			db.beginTransaction();
			db.setTransactionSuccessful();
			db.endTransaction();			

			if(hasCollectionAndNotesTags==true) {
				// Deletes by the object's own catalog reference. After the first call in an import
				// this does nothing, so rows created by earlier objects stay.
				deleteExistingCollectionAndNotes(sObjectCatalogReference);

				//Create collection if necessary
				if((nCollectionT1+nCollectionT2+nCollectionT3+nCollectionT4+nToBuyT1+nToBuyT2+nToBuyT3+nToBuyT4+nToSoldT1+nToSoldT2+nToSoldT3+nToSoldT4+nToExchangeT1+nToExchangeT2+nToExchangeT3+nToExchangeT4)>0) {
					// Collection row values
					ContentValues valuesCollection = new ContentValues();
					// Example: COLLECTION_T1 of 2 and every other count 0 sums to 2, so this row
					// is written together with the three prices. When all counts are 0 no row is
					// written, even if a price was given.
					valuesCollection.put("collection_catalog_reference", sObjectCatalogReference);
					valuesCollection.put("collection_sublevel_reference", sObjectSublevelReference);
					valuesCollection.put("collection_object_reference", sObjectRef);
					valuesCollection.put("collection_nb_t1", nCollectionT1);
					valuesCollection.put("collection_nb_t2", nCollectionT2);
					valuesCollection.put("collection_nb_t3", nCollectionT3);
					valuesCollection.put("collection_nb_t4", nCollectionT4);
					valuesCollection.put("to_buy_nb_t1", nToBuyT1);
					valuesCollection.put("to_buy_nb_t2", nToBuyT2);
					valuesCollection.put("to_buy_nb_t3", nToBuyT3);
					valuesCollection.put("to_buy_nb_t4", nToBuyT4);
					valuesCollection.put("to_sold_nb_t1", nToSoldT1);
					valuesCollection.put("to_sold_nb_t2", nToSoldT2);
					valuesCollection.put("to_sold_nb_t3", nToSoldT3);
					valuesCollection.put("to_sold_nb_t4", nToSoldT4);
					valuesCollection.put("to_exchange_nb_t1", nToExchangeT1);
					valuesCollection.put("to_exchange_nb_t2", nToExchangeT2);
					valuesCollection.put("to_exchange_nb_t3", nToExchangeT3);
					valuesCollection.put("to_exchange_nb_t4", nToExchangeT4);
					valuesCollection.put("collection_price", dPriceCollection);
					valuesCollection.put("to_buy_price", dPriceToBuy);
					valuesCollection.put("to_sold_price", dPriceToSold);
					// Insert the collection row into the database
					try {
						// The collection insert runs in its own transaction, separate from the
						// object insert above.
						db.beginTransaction();
						db.insert("collection_table", null, valuesCollection);
						db.setTransactionSuccessful();
					} finally {
						db.endTransaction();
					}
				}
				//Create note if necessary
				if(sNoteCatalog.length()>0||sNoteCollection.length()>0||sNoteToBuy.length()>0||sNoteToSold.length()>0||sNoteToExchange.length()>0)
					NoteBean.CreateNote( Session.getAppContext(), sObjectCatalogReference, sObjectSublevelReference,sObjectRef,sNoteCatalog,sNoteCollection,sNoteToBuy,sNoteToSold,sNoteToExchange);
			}
        }
    }

    /**
     * Removes every collection and note row of the given catalog reference, each table at most
     * once per import as tracked by the two flags that parse resets. Callers invoke it before
     * writing their own collection or note rows, so the first caller wipes the old data and later
     * callers add to the new set. Each flag is set inside its transaction only after the delete
     * returns, so a delete that throws leaves its flag false.
     */
    private void deleteExistingCollectionAndNotes(String sCatalogReferenceToDelete) {
        SQLiteDatabase db = null;
        db = Session._db.getWritableDatabase();
        //Delete existing collection of the catalog, only once per import
        if (isExistingCollectionDeleted==false) {
            try {
                String table = "collection_table";
                String whereClause = "collection_catalog_reference=?";
                String[] whereArgs = new String[]{sCatalogReferenceToDelete};
                db.beginTransaction();
                db.delete(table, whereClause, whereArgs);
                db.setTransactionSuccessful();
                isExistingCollectionDeleted=true;
            } finally {
                // Ending the transaction in finally commits it when it was marked successful and
                // rolls it back when the delete threw.
                db.endTransaction();
            }
        }
        //Delete existing notes of the catalog, only once per import
        if (isExistingNotesDeleted==false) {
            try {
                String table = "note_table";
                String whereClause = "note_catalog_reference=?";
                String[] whereArgs = new String[]{sCatalogReferenceToDelete};
                db.beginTransaction();
                db.delete(table, whereClause, whereArgs);
                db.setTransactionSuccessful();
                isExistingNotesDeleted=true;
            } finally {
                db.endTransaction();
            }
        }
    }

    // Returns true if target lies strictly below the base folder.
    private static boolean isInsideFolder(File base, File target) throws IOException {
        // Both paths are canonicalised, which resolves . and .. segments, and a separator is
        // appended to the base so that a sibling sharing only a prefix does not pass. Example:
        // base /p/cat and target /p/cat2 give /p/cat/ and /p/cat2, which fails startsWith. Target
        // /p/cat/A passes, and a target equal to the base fails the length test. getCanonicalPath
        // can throw IOException, which propagates to readPackage and parse.
        String basePath = base.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        String targetPath = target.getCanonicalPath();
        // The length test rejects a target that is exactly the base folder with a trailing
        // separator.
        return targetPath.startsWith(basePath) && targetPath.length() > basePath.length();
    }

    //XML PARSER UTILS FUNCTIONS
    // For the tags TAG_TYPE, extracts their text values.
    private String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
        // Returns the element's text and leaves the parser on its END_TAG. For an empty element
        // the first next already lands on the END_TAG, so the empty default is returned without
        // moving further, and the callers' require checks pass in both cases.
        String result = "";
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.getText();
            // nextTag moves past whitespace to the next tag, normally the END_TAG. If a child
            // element follows the text, the parser stops on that child's START_TAG and the
            // caller's END_TAG require throws.
            parser.nextTag();
        }
        return result;
    }

    // Reads an integer from a count tag (T1..T4); 0 if empty or not a number.
    private int readInt(XmlPullParser parser) throws IOException, XmlPullParserException {
        // Integer.parseInt accepts only an optional sign and digits, so padded text such as " 3 ",
        // a decimal such as 2.0 or a value beyond the int range such as 99999999999 yields 0.
        int result=0;
      	if ((parser.next())==XmlPullParser.TEXT){
            try  { 
          	   result = Integer.parseInt(parser.getText());
            } catch (Exception e) {
          	  // The parse failure is printed and then swallowed, so the import goes on with a
          	  // count of 0.
          	  e.printStackTrace(); 
            }
      	// Moves to the END_TAG whether or not the number parsed, so the caller's require check
      	// still lines up.
      	parser.nextTag();
        }	
     	return result;
    }

    /**
     * Consumes the current element and all its descendants, leaving the parser on that element's
     * END_TAG so the caller's next moves on to the following sibling. It has to be called on a
     * START_TAG; in any other position it throws IllegalStateException.
     */
    private void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        // The depth counter tracks nesting. For A containing an empty B, starting at A: B's start
        // raises the depth to 2, B's end lowers it to 1, and A's end brings it to 0, which stops
        // the loop.
        int depth = 1;
        while (depth != 0) {
            // Text and other events leave the depth unchanged; only tag starts and ends move it.
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
            }
        }
    }
}
