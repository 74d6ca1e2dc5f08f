/*
 * Runs through AsyncTaskExecutor. doInBackground resets the Session counters and, unless this is a
 * restore, downloads the zip into the cache and extracts its XML. It then parses the XML twice:
 * once to count the elements and once to import them. After that it refreshes the object counts of
 * what was recreated. Progress reaches the observer as percentages, and onPostExecute passes on
 * the Boolean result. status moves from PENDING to RUNNING in doInBackground, then to FINISHED
 * after execution or on cancellation. The three sets gather per-object facts across one run, for
 * the summary list and for recount.
 */
package com.calmenia.mbc.task.collectionImport;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Xml;

import com.calmenia.mbc.R;
import com.calmenia.mbc.data.NoteBean;
import com.calmenia.mbc.gui.Session;
import com.calmenia.mbc.task.AsyncTaskExecutor;
import com.calmenia.mbc.utils.Utils;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.net.ssl.HttpsURLConnection;

/**
 * Counterpart of CollectionArchiverTask: reads back its XML archive (root OBJECTS, one OBJECT per
 * collection entry, one NOTE per note without object) into collection_table, note_table, the
 * favourite flags, and the personal catalogs, sublevels and objects ("P") missing from the
 * database. A restore reads the local archive file; otherwise the name is the URL of the archive
 * uploaded to the server without its extension, fetched as NAME.zip.
 * Counters left in Session: _nNbObjectImportedIntoCollection counts the entries imported,
 * _nNbRefObjectImportedIntoCollection those of them that are catalog (not personal) objects,
 * _nNbRefObjectNotImportedIntoCollection the entries whose object is not installed, with their
 * catalogs in _sListOfCatalogsNotFullyImportedIntoCollection ("A,B,"), and
 * _nNbPersoPictureImportedIntoCollection the picture names restored on recreated personal objects.
 */
class CollectionImportTask extends AsyncTaskExecutor<Void, Integer, Boolean> {

    private static final String ns = null;
    /**
     * These are the sixteen quantity tags of an OBJECT. Each one is stored as an int column, and a
     * missing or non-numeric value is stored as 0.
     */
    private static final String[] COUNT_TAGS = {
            "COLLECTION_T1", "COLLECTION_T2", "COLLECTION_T3", "COLLECTION_T4",
            "TO_BUY_T1", "TO_BUY_T2", "TO_BUY_T3", "TO_BUY_T4",
            "TO_SOLD_T1", "TO_SOLD_T2", "TO_SOLD_T3", "TO_SOLD_T4",
            "TO_EXCHANGE_T1", "TO_EXCHANGE_T2", "TO_EXCHANGE_T3", "TO_EXCHANGE_T4"};

    private final String sourcePathName;
    private final boolean restored;
    private CollectionImport.Observable observer;
    private CollectionImport.TaskStatus status = CollectionImport.TaskStatus.PENDING;

    private SQLiteDatabase db;
    /**
     * These are the catalogs already added to _sListOfCatalogsNotFullyImportedIntoCollection. Each
     * catalog is listed once, however many of its objects are missing.
     */
    private final Set<String> missingCatalogs = new HashSet<>();
    /**
     * These are the catalogs and sublevels that received a recreated personal object. recount
     * refreshes only these.
     */
    private final Set<String> recountedCatalogs = new HashSet<>();
    private final Set<String> recountedSublevels = new HashSet<>();

    CollectionImportTask(String sourcePathName, boolean restored) {
        this.sourcePathName = sourcePathName;
        this.restored = restored;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        status = CollectionImport.TaskStatus.FINISHED;
        // Dropping the observer means no import callback follows a cancellation.
        observer = null;
    }

    @Override
    protected void onPreExecute() {
        if (observer != null) {
            observer.onCollectionImportStarted();
        }
    }

    @Override
    protected void onPostExecute() {
        super.onPostExecute();
        status = CollectionImport.TaskStatus.FINISHED;
        if (observer != null && resultAsyncTask != null) {
            observer.onCollectionImportDone(resultAsyncTask);
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // The percentage is sent together with the current status, which is RUNNING while parse
        // runs.
        if (observer != null && values != null && values.length > 0) {
            observer.onCollectionImportProgress(status, values[0]);
        }
    }

    CollectionImport.TaskStatus getStatus() {
        return status;
    }

    void setObservable(CollectionImport.Observable observer) {
        this.observer = observer;
    }

    boolean isRestore() {
        return restored;
    }

    @Override
    protected Boolean doInBackground() {
        status = CollectionImport.TaskStatus.RUNNING;

        // The counters are reset at each run, so they describe only this import.
        Session._nNbObjectImportedIntoCollection = 0;
        Session._nNbRefObjectImportedIntoCollection = 0;
        Session._nNbRefObjectNotImportedIntoCollection = 0;
        Session._nNbPersoPictureImportedIntoCollection = 0;
        Session._sListOfCatalogsNotFullyImportedIntoCollection = "";

        File cacheDir = Session.getAppContext().getCacheDir();
        File zipFile = new File(cacheDir, "collection_import.zip");
        // A restore reads the file at sourcePathName directly. Otherwise the XML is extracted into
        // the cache and deleted afterwards.
        File xmlFile = restored ? new File(sourcePathName) : new File(cacheDir, "collection_import.xml");
        try {
            if (!restored) {
                // Given a name N, the archive fetched is N.zip.
                downloadFile(sourcePathName + ".zip", zipFile);
                extractXml(zipFile, xmlFile);
            }
            // This is false for a restore whose file is absent, and for a zip that holds no ".xml"
            // entry.
            if (!xmlFile.exists()) return false;

            db = Session._db.getWritableDatabase();
            // The first pass only counts, so that the second pass can publish percentages. The
            // file is read twice.
            int total = parse(xmlFile, -1);
            parse(xmlFile, total);
            recount();
            // Rows imported before a cancellation stay in the database, yet the result is still
            // false.
            return !isCancelled();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Only the cache copies are deleted. The source file of a restore is kept.
            if (!restored) {
                zipFile.delete();
                xmlFile.delete();
            }
        }
    }

    private void downloadFile(String sUrl, File file) throws IOException {
        HttpsURLConnection connection = (HttpsURLConnection) new URL(sUrl).openConnection();
        try {
            // A 4xx or 5xx status makes getInputStream throw: no archive on the server.
            copy(connection.getInputStream(), new FileOutputStream(file));
        } finally {
            connection.disconnect();
        }
    }

    /**
     * The archive zip holds the one XML file CollectionArchiverTask wrote.
     */
    private void extractXml(File zipFile, File xmlFile) throws IOException {
        ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile));
        try {
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                // Takes the first file entry ending in ".xml", in any case, so "ARCHIVE.XML"
                // matches too.
                if (!entry.isDirectory() && entry.getName().toLowerCase(Locale.US).endsWith(".xml")) {
                    // copy closes zis as well as the output, which is why the loop stops at the
                    // first match. The close in finally then has no further effect.
                    copy(zis, new FileOutputStream(xmlFile));
                    break;
                }
            }
        } finally {
            zis.close();
        }
    }

    private void copy(InputStream is, OutputStream os) throws IOException {
        try (InputStream in = is; OutputStream out = os) {
            Utils.copyStream(in, out);
        }
    }

    /**
     * With total < 0 this only counts the OBJECT and NOTE elements and returns their number; with
     * the count it imports them and publishes the percentage done.
     */
    private int parse(File xmlFile, int total) throws IOException, XmlPullParserException {
        InputStream in = new FileInputStream(xmlFile);
        int idx = 0;
        int oldPercentage = -1;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(in, null);
            parser.nextTag();
            parser.require(XmlPullParser.START_TAG, ns, "OBJECTS");
            while (parser.next() != XmlPullParser.END_TAG) {
                // Cancellation is checked before each event. Elements already imported stay
                // imported.
                if (isCancelled()) break;
                if (parser.getEventType() != XmlPullParser.START_TAG) continue;
                String name = parser.getName();
                // Other children of the root are skipped whole, with everything inside them.
                if (!name.equals("OBJECT") && !name.equals("NOTE")) {
                    skip(parser);
                    continue;
                }
                Map<String, String> values = readValues(parser);
                // Both OBJECT and NOTE elements are counted in both passes, so idx reaches total
                // when the file is unchanged.
                idx++;
                if (total < 0) continue;
                if (name.equals("OBJECT")) importObject(values);
                else importNote(values, "CATALOG", "COLLECTION", "TO_BUY", "TO_SOLD", "TO_EXCHANGE");
                // For example, with total 250 and idx 3 the percentage is 1. It is published only
                // when it changes, which gives at most 101 updates. A total of 0 gives 100 and
                // avoids dividing by zero.
                int percentage = total > 0 ? idx * 100 / total : 100;
                if (percentage != oldPercentage) {
                    publishProgress(percentage);
                    oldPercentage = percentage;
                }
            }
        } finally {
            in.close();
        }
        return idx;
    }

    private void importObject(Map<String, String> v) {
        String catalogRef = get(v, "CATALOG_REF");
        String objectRef = get(v, "OBJECT_REF");
        // The order matches the placeholders: object reference first, then catalog reference.
        String[] whereObject = {objectRef, catalogRef};

        boolean bObjectExists = DatabaseUtils.queryNumEntries(db, "object_table",
                "object_reference=? AND object_catalog_reference=?", whereObject) > 0;
        // Only a personal object is recreated. A missing catalog object is counted as not
        // imported.
        if (!bObjectExists && get(v, "OBJECT_PERSO").equals("P")) {
            bObjectExists = createPersoObject(v);
        }
        if (!bObjectExists) {
            Session._nNbRefObjectNotImportedIntoCollection++;
            // add is false for a catalog already present. For example, three missing objects of
            // catalog "A" give a count of 3 and the list "A,".
            if (missingCatalogs.add(catalogRef)) {
                Session._sListOfCatalogsNotFullyImportedIntoCollection += catalogRef + ",";
            }
            return;
        }

        // One collection row per object: the archived one replaces any row already there
        db.delete("collection_table", "collection_object_reference=? AND collection_catalog_reference=?", whereObject);
        ContentValues values = new ContentValues();
        values.put("collection_catalog_reference", catalogRef);
        values.put("collection_sublevel_reference", get(v, "SUBLEVEL_REF"));
        values.put("collection_object_reference", objectRef);
        for (String tag : COUNT_TAGS) {
            // "" and "x" give 0; " 3 " gives 3.
            int n = readInt(get(v, tag));
            // COLLECTION_T1 is stored in collection_nb_t1, TO_BUY_T1 in to_buy_nb_t1, and so on
            values.put(tag.toLowerCase(Locale.US).replaceFirst("_t(\\d)$", "_nb_t$1"), n);
        }
        // "12,50" is stored as 12.5, and an empty price as 0.0.
        values.put("collection_price", readPrice(get(v, "COLLECTION_PRICE")));
        values.put("to_buy_price", readPrice(get(v, "TO_BUY_PRICE")));
        values.put("to_sold_price", readPrice(get(v, "TO_SOLD_PRICE")));
        db.insert("collection_table", null, values);

        // An empty or absent flag keeps the object's current favourite value. A recreated object
        // already got the flag when it was inserted.
        if (get(v, "OBJECT_FAVORITE").length() > 0) {
            ContentValues favorite = new ContentValues();
            favorite.put("object_is_object_favorite", get(v, "OBJECT_FAVORITE"));
            db.update("object_table", favorite, "object_reference=? AND object_catalog_reference=?", whereObject);
        }

        // The object's own note is imported only after its collection row has been written.
        importNote(v, "OBJECT_NOTE_CATALOG", "OBJECT_NOTE_COLLECTION", "OBJECT_NOTE_TO_BUY", "OBJECT_NOTE_TO_SOLD", "OBJECT_NOTE_TO_EXCHANGE");

        Session._nNbObjectImportedIntoCollection++;
        if (!get(v, "OBJECT_PERSO").equals("P")) Session._nNbRefObjectImportedIntoCollection++;
    }

    /**
     * The archived note replaces the note already held for the same catalog, sublevel and object.
     */
    private void importNote(Map<String, String> v, String tagCatalog, String tagCollection, String tagToBuy, String tagToSold, String tagToExchange) {
        String catalog = get(v, tagCatalog), collection = get(v, tagCollection), toBuy = get(v, tagToBuy),
                toSold = get(v, tagToSold), toExchange = get(v, tagToExchange);
        // When all five texts are empty or blank, the existing note is kept and nothing is
        // written. For example, "  " in COLLECTION with every other tag missing.
        if ((catalog + collection + toBuy + toSold + toExchange).trim().isEmpty()) return;
        // The keys always come from CATALOG_REF, SUBLEVEL_REF and OBJECT_REF, whatever the note
        // tags are. A reference the element lacks is matched as "".
        db.delete("note_table", "note_catalog_reference=? AND note_sublevel_reference=? AND note_object_reference=?",
                new String[]{get(v, "CATALOG_REF"), get(v, "SUBLEVEL_REF"), get(v, "OBJECT_REF")});
        NoteBean.CreateNote(Session.getAppContext(), get(v, "CATALOG_REF"), get(v, "SUBLEVEL_REF"), get(v, "OBJECT_REF"),
                catalog, collection, toBuy, toSold, toExchange);
    }

    /**
     * Recreates a personal object under its archived references, with its personal catalog and
     * sublevel when those are missing too. Returns false when its sublevel is neither in the
     * database nor personal.
     */
    private boolean createPersoObject(Map<String, String> v) {
        String catalogRef = get(v, "CATALOG_REF");
        String sublevelRef = get(v, "SUBLEVEL_REF");

        // The catalog is inserted only when it is flagged "P" and absent. Its counts start at "0";
        // the object count is set later by recount.
        if (get(v, "CATALOG_PERSO").equals("P")
                && DatabaseUtils.queryNumEntries(db, "catalog_table", "catalog_reference=?", new String[]{catalogRef}) == 0) {
            ContentValues values = new ContentValues();
            values.put("catalog_reference", catalogRef);
            values.put("catalog_name", get(v, "CATALOG_NAME"));
            values.put("catalog_icon_filename", get(v, "CATALOG_ICON"));
            values.put("catalog_nb_object", "0");
            values.put("catalog_nb_picture", "0");
            values.put("catalog_nb_picture_perso", "0");
            values.put("catalog_is_catalog_perso", "P");
            db.insert("catalog_table", null, values);
        }
        // The personal sublevel is created under catalogRef, whether that catalog was just
        // inserted or already existed.
        if (get(v, "SUBLEVEL_PERSO").equals("P")
                && DatabaseUtils.queryNumEntries(db, "sublevel_table", "sublevel_reference=?", new String[]{sublevelRef}) == 0) {
            ContentValues values = new ContentValues();
            values.put("sublevel_reference", sublevelRef);
            values.put("sublevel_catalog_reference", catalogRef);
            values.put("sublevel_catalog_name", get(v, "CATALOG_NAME"));
            values.put("sublevel_name", get(v, "SUBLEVEL_NAME"));
            values.put("sublevel_icon_filename", get(v, "CATALOG_ICON"));
            values.put("catalog_nb_object", "0");
            values.put("catalog_nb_picture", "0");
            values.put("catalog_nb_picture_perso", "0");
            values.put("sublevel_is_sublevel_perso", "P");
            db.insert("sublevel_table", null, values);
        }
        // This checks the sublevel whether it was just created or was there before. A personal
        // catalog inserted above stays even when this returns false.
        if (DatabaseUtils.queryNumEntries(db, "sublevel_table", "sublevel_reference=?", new String[]{sublevelRef}) == 0) {
            return false;
        }

        ContentValues values = new ContentValues();
        values.put("object_reference", get(v, "OBJECT_REF"));
        values.put("object_name", get(v, "OBJECT_NAME"));
        values.put("object_sublevel_reference", sublevelRef);
        values.put("object_sublevel_name", get(v, "SUBLEVEL_NAME"));
        values.put("object_catalog_reference", catalogRef);
        values.put("object_catalog_name", get(v, "CATALOG_NAME"));
        values.put("object_description", get(v, "OBJECT_DESC"));
        for (int i = 1; i <= 20; i++) {
            // %02d pads the number, so i = 7 gives "PARAM_07", stored in object_param_07.
            String param = String.format(Locale.US, "PARAM_%02d", i);
            values.put("object_" + param.toLowerCase(Locale.US), get(v, param));
        }
        values.put("object_picture_filename", get(v, "OBJ_PICTURE_FILENAME"));
        for (int i = 2; i <= 5; i++) {
            values.put("object_picture_filename_" + i, get(v, "OBJ_PICTURE_FILENAME_" + i));
        }
        values.put("object_is_object_perso", "P");
        values.put("object_is_object_favorite", get(v, "OBJECT_FAVORITE"));
        // insert returns -1 when the row is refused. The picture counter, the recount sets and the
        // folder are then left untouched.
        if (db.insert("object_table", null, values) == -1) return false;

        // Only names are counted here, one for each non-empty picture tag; this method writes no
        // picture file.
        for (String tag : new String[]{"OBJ_PICTURE_FILENAME", "OBJ_PICTURE_FILENAME_2", "OBJ_PICTURE_FILENAME_3", "OBJ_PICTURE_FILENAME_4", "OBJ_PICTURE_FILENAME_5"}) {
            if (get(v, tag).length() > 0) Session._nNbPersoPictureImportedIntoCollection++;
        }
        recountedCatalogs.add(catalogRef);
        recountedSublevels.add(sublevelRef);

        // The object shares its sublevel's picture folder, as when it was created
        File pictureFolder = new File(Session.getCurrentPictureFolder() + "/" + Session.getAppContext().getString(R.string.folder_catalog) + "/" + catalogRef + "/" + sublevelRef);
        if (!pictureFolder.exists()) pictureFolder.mkdirs();
        return true;
    }

    /**
     * Object counts of the catalogs and sublevels that received recreated objects.
     */
    private void recount() {
        // This runs once, after the whole import. Each touched catalog and sublevel is therefore
        // counted a single time, and the count is stored as text.
        for (String catalogRef : recountedCatalogs) {
            ContentValues values = new ContentValues();
            values.put("catalog_nb_object", String.valueOf(DatabaseUtils.queryNumEntries(db, "object_table", "object_catalog_reference=?", new String[]{catalogRef})));
            db.update("catalog_table", values, "catalog_reference=?", new String[]{catalogRef});
        }
        for (String sublevelRef : recountedSublevels) {
            ContentValues values = new ContentValues();
            // The sublevel count goes into the same column name that createPersoObject fills for a
            // sublevel.
            values.put("catalog_nb_object", String.valueOf(DatabaseUtils.queryNumEntries(db, "object_table", "object_sublevel_reference=?", new String[]{sublevelRef})));
            db.update("sublevel_table", values, "sublevel_reference=?", new String[]{sublevelRef});
        }
    }

    /**
     * A missing tag reads as "", so callers never see null.
     */
    private static String get(Map<String, String> values, String tag) {
        String value = values.get(tag);
        return value == null ? "" : value;
    }

    private static int readInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double readPrice(String value) {
        // The comma becomes a point, so "3,5" reads as 3.5. isFloat makes sure parseDouble is
        // given parseable text.
        String sPrice = value.replace(",", ".");
        return Utils.isFloat(sPrice) ? Double.parseDouble(sPrice) : 0.0;
    }

    /**
     * Reads the text of each child element of the current one, by tag name.
     */
    private Map<String, String> readValues(XmlPullParser parser) throws IOException, XmlPullParserException {
        Map<String, String> values = new HashMap<>();
        // Each child's text is stored under its tag name, and a repeated tag keeps its last text.
        // A child with nested elements makes require throw. On return the parser is on the
        // element's end tag, as parse's loop expects.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) continue;
            String name = parser.getName();
            String result = "";
            if (parser.next() == XmlPullParser.TEXT) {
                result = parser.getText();
                parser.nextTag();
            }
            parser.require(XmlPullParser.END_TAG, ns, name);
            values.put(name, result);
        }
        return values;
    }

    private void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
        // parse calls this only right after it has seen a START_TAG, so depth starts at 1 for that
        // open element.
        int depth = 1;
        while (depth != 0) {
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
