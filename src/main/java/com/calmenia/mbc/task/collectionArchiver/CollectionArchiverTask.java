/*
 * Builds an XML snapshot of the user's collection from the database. Depending on two flags, it
 * keeps the snapshot as the local archive, or writes it under a temporary name and then zips,
 * uploads and optionally shares it through a server call. doInBackground picks the path:
 * archiveCollection writes the XML into a .tmp file and renames it into place, then
 * shareCollection copies that file to .xml, zips it, uploads the zip and, when sharing, asks the
 * share URL to register it. Both workers report through publish with a phase code (1 archiving, 2
 * exporting, 3 sharing) and a percentage: archiving covers 0 to 75, and the server steps report
 * 75, 85 and 100. onProgressUpdate turns these into a TaskStatus for the observer, which must be
 * set before execution to hear the start; cancellation drops it.
 */
package com.calmenia.mbc.task.collectionArchiver;

import android.util.Log;
import android.widget.Toast;

import com.calmenia.mbc.R;
import com.calmenia.mbc.data.CatalogBean;
import com.calmenia.mbc.data.CollectionBean;
import com.calmenia.mbc.data.NoteBean;
import com.calmenia.mbc.data.ObjectBean;
import com.calmenia.mbc.data.SublevelBean;
import com.calmenia.mbc.gui.Session;
import com.calmenia.mbc.task.AsyncTaskExecutor;
import com.calmenia.mbc.utils.Utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

/**
 * Background task with no input, Integer progress pairs of phase and percent, and a Boolean result
 * telling whether the archive was produced; the two final flags fixed at construction select the
 * work done.
 */
@SuppressWarnings("deprecation")
public class CollectionArchiverTask extends AsyncTaskExecutor<Void, Integer, Boolean> {

    /**
     * When true, the archive is written under the temporary name and exported to the server
     * instead of being kept as the local archive, and online access becomes a precondition.
     */
    private final boolean bhasExportLogiCollectorTodo;
    /**
     * When true, the export is followed by the share request and all server progress is reported
     * under phase 3 instead of 2; like the export flag, it switches archiving to the temporary
     * name.
     */
    private final boolean bhasShareCollectionTodo;
    /**
     * Receives start, progress and completion callbacks; null means nobody listens, and each
     * callback site checks for it.
     */
    private CollectionArchiver.Observable observer;
    /**
     * Starts as PENDING, follows the phase codes in onProgressUpdate and becomes FINISHED on
     * completion or cancellation.
     */
    private CollectionArchiver.TaskStatus status = CollectionArchiver.TaskStatus.PENDING;

    /**
     * Package-private, so instances are made inside this package; false for both flags gives a
     * local archive plus an upload attempt when online.
     */
    CollectionArchiverTask(boolean bhasExportLogiCollectorTodo, boolean bhasShareCollectionTodo) {
        this.bhasExportLogiCollectorTodo = bhasExportLogiCollectorTodo;
        this.bhasShareCollectionTodo = bhasShareCollectionTodo;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();

        // After a cancel the task counts as finished and the observer is dropped, so later
        // progress or completion no longer reaches anyone.
        status = CollectionArchiver.TaskStatus.FINISHED;
        observer = null;
    }

    @Override
    protected void onPreExecute() {
        // Only an observer registered before execution hears about the start.
        if (observer != null) {
            observer.onCollectionArchiverStarted();
        }
    }

    @Override
    protected void onPostExecute() {
        super.onPostExecute();

        // Status is set before notifying, so an observer calling getStatus from its callback sees
        // FINISHED; the done callback also needs a non-null inherited result.
        status = CollectionArchiver.TaskStatus.FINISHED;
        if ((observer != null) && (resultAsyncTask != null)) {
            observer.onCollectionArchiverDone(resultAsyncTask);
        }
    }

    CollectionArchiver.TaskStatus getStatus() {
        return status;
    }

    void setObservable(CollectionArchiver.Observable observer) {
        this.observer = observer;
    }

    /**
     * Public wrapper so both worker methods report a (phase, percent) pair, which reaches
     * onProgressUpdate through the base executor's publishProgress.
     */
    public void publish(int num, int percent) {
        publishProgress(num, percent);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);

        // Without an observer the return comes before the mapping, so status does not change
        // either.
        if (observer == null) return;
        if (values == null || values.length <= 0) return;
        // values[0] is the phase code: 1, 2 and 3 map to ARCHIVING, EXPORTING and SHARING, and
        // anything else falls back to PENDING; values[1] passes through unchanged, so publish(2,
        // 85) yields EXPORTING with 85.
        if (values[0] == 1) {
            status = CollectionArchiver.TaskStatus.ARCHIVING;
        } else if (values[0] == 2) {
            status = CollectionArchiver.TaskStatus.EXPORTING;
        } else if (values[0] == 3) {
            status = CollectionArchiver.TaskStatus.SHARING;
        } else {
            status = CollectionArchiver.TaskStatus.PENDING;
        }
        observer.onCollectionArchiverProgress(status, values[1]);
    }

    @Override
    protected Boolean doInBackground() {
        // Stays false unless a path completes; the catches below leave whatever value was set
        // last.
        boolean bResult = false;

        try {
            // le résultat n'est retenu que si tout s'est déroulé sans erreur, sauf pour une
            // sauvegarde locale, retenue même si sa copie vers le serveur échoue
            boolean bArchived = false;
            // si pas d'export ni de partage, sauvegarde locale
            if ((!bhasExportLogiCollectorTodo && !bhasShareCollectionTodo)) {
                // The local result is captured before the upload, so an upload failure, which
                // throws out of shareCollection into the catches below, keeps it; the upload runs
                // as phase 2 since the share flag is false here.
                bArchived = archiveCollection(Utils.getArchiveFileName(Session.getAppContext()));
                bResult = bArchived;
                if (Utils.isOnline()) {
                    shareCollection(Utils.getArchiveFileName(Session.getAppContext()));
                }
            }
            // A cancel after the local archive makes the final result false through the assignment
            // below, even if the file was written.
            if (isCancelled()) {
                bArchived = false;
            }
            // si export ou partage, sauvegarde temporaire
            if (bhasExportLogiCollectorTodo || bhasShareCollectionTodo) {
                // Export and share need the network; without it the user is warned and false is
                // returned before anything is written.
                if (!Utils.isOnline()) {
                    Toast.makeText(Session.getAppContext(), Session.getAppContext().getString(R.string.internet_not_available), Toast.LENGTH_LONG).show();

                    return false;
                }

                // The temporary archive's outcome is only kept if the export below returns
                // normally; an IOException skips the final assignment and the result stays false.
                bArchived = archiveCollection(Utils.getTmpArchiveFileName(Session.getAppContext()));
                // exports de la collection au format XML vers un serveur
                shareCollection(Utils.getTmpArchiveFileName(Session.getAppContext()));
            }
            // In the local-only path this repeats the earlier value unless the cancel check
            // cleared bArchived.
            bResult = bArchived;
        } catch (IOException ioe) {
            // pas de verbosité en cas d'erreur
        } catch (Exception e) {
            // pas de verbosité en cas d'erreur
        }

        return bResult;
    }

    /**
     * Exports an already written archive: the XML is copied under the zip base name, compressed,
     * uploaded to the uploads URL and, if sharing, registered through the share URL. Errors up to
     * the upload propagate to doInBackground, while errors in the share request are swallowed
     * here.
     */
    private void shareCollection(String fileName) throws IOException {
        // Phase 3 when sharing, else 2, so the observer sees SHARING or EXPORTING for the whole
        // method.
        int num = 3;
        if (!this.bhasShareCollectionTodo) num = 2;

        publish(num, 75);

        // Effacement du .zip si présent
        File zipFile = new File(Utils.getZipArchiveFileNameWithoutExtension(Session.getAppContext()) + ".zip");
        // Files from an earlier run are removed first so the copy and the zip start fresh.
        if (zipFile.exists()) {
            zipFile.delete();
        }
        // Effacement du .xml si présent
        File xmlFile = new File(Utils.getZipArchiveFileNameWithoutExtension(Session.getAppContext()) + ".xml");
        if (xmlFile.exists()) {
            xmlFile.delete();
        }

        // copie de l'archive en .xml
        InputStream is = new FileInputStream(fileName);
        // Byte copy in 1024-byte chunks from the archive to the .xml name, stopping when read
        // returns -1 at end of file.
        OutputStream os = new FileOutputStream(Utils.getZipArchiveFileNameWithoutExtension(Session.getAppContext()) + ".xml");
        byte[] buffer = new byte[1024];
        int length;
        while ((length = is.read(buffer)) > 0) {
            os.write(buffer, 0, length);
        }
        is.close();
        os.close();

        publish(num, 85);

        // xmlFile was built from the same base name, so its path is where the copy went.
        Log.v("MBC", "Fichier = '" + fileName + "' copié dans '" + xmlFile.getAbsolutePath() + "'");

        // compresser le .xml en .zip
        String[] files = new String[1];
        // Utils.zip takes an array of paths; here it holds only the .xml copy.
        files[0] = Utils.getZipArchiveFileNameWithoutExtension(Session.getAppContext()) + ".xml";

        String zipFileName = Utils.getZipArchiveFileNameWithoutExtension(Session.getAppContext()) + ".zip";

        Utils.zip(files, zipFileName);

        Log.v("MBC", "Fichier = '" + files[0] + "' zippé dans '" + zipFileName + "'");
        Log.v("MBC", "Fichier uploadé = '" + zipFileName + "'");

        // upload du .zip sur le serveur
        Utils.uploadFile(Session.getAppContext().getString(R.string.url_uploads), zipFileName);

        // Published only after the upload call returns; if it throws, 100 is never reported and
        // the exception reaches doInBackground.
        publish(num, 100);

        // Si on doit parallèlement partager la collection
        try {

            // Sharing posts the .xml file name to the share resource; only the file name, taken
            // from the local path with getName, is sent, placed under the public catalog folder.
            if (this.bhasShareCollectionTodo) {
                String file_name_http = Utils.getZipArchiveFileNameWithoutExtension(Session.getAppContext()) + ".xml";
                File f = new File(file_name_http);
                Log.v("MBC", "Fichier uploadé = '" + file_name_http + "'");

                String sUrl = Session.getAppContext().getString(R.string.shareUrl) + "?xml_file=../public/" + Session.getAppContext().getString(R.string.folder_catalog) + "/" + f.getName() + "&collection=" + Session.getAppContext().getString(R.string.folder_catalog) + "&email=" + URLEncoder.encode(Session.getIdUser(), "UTF-8");

                URL url = new URL(sUrl);
                HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
                urlConnection.setDoOutput(true);
                urlConnection.setDoInput(true);

                // Reading the input stream sends the request; the whole body is joined without
                // line breaks and must contain OK somewhere, otherwise the thrown IOException is
                // caught just below, so a refused share does not reach the caller.
                BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                StringBuilder result = new StringBuilder();
                String line;
                while ((line = br.readLine()) != null) {
                    result.append(line);
                }
                br.close();
                if (!result.toString().contains("OK")) {
                    throw new IOException("Error while sharing");
                }
            }
        } catch (Exception e) {
            // pas de verbosité en cas d'erreur
        }
    }

    /**
     * Writes each qualifying collection object and each note without an object into an XML file.
     * It returns true when the file is in place and false on IOException or cancellation. Writing
     * goes to fileName.tmp and is renamed to fileName only at the end; since fileName is deleted
     * up front, it is absent rather than partial when writing fails.
     */
    private boolean archiveCollection(String fileName) {
        // Phase 1 at 0%; archiving climbs to at most 75 so the export steps can continue from 75.
        publish(1, 0);
        String tmpFileName = fileName + ".tmp";
        File realFile = new File(fileName);
        File tmpFile = new File(tmpFileName);
        // mkdirs makes the .tmp path itself a directory along with its parents; the delete below
        // removes that empty leaf, leaving the parent folders that FileWriter needs.
        tmpFile.mkdirs();

        if (tmpFile.exists()) {
            tmpFile.delete();
        }
        // The previous archive is removed before writing, so a failure below leaves nothing under
        // fileName.
        if (realFile.exists()) {
            realFile.delete();
        }

        // Fetch all database data that will be archived
        ArrayList<CollectionBean> collections = CollectionBean.fetchAll();
        // All tables are loaded once up front; the loops below match entries in memory by
        // reference strings.
        ArrayList<CatalogBean> catalogs = CatalogBean.fetchAll();
        ArrayList<SublevelBean> sublevels = SublevelBean.fetchAll();
        ArrayList<NoteBean> notes = NoteBean.fetchAll();

        String catalog_Desc = "";
        int idxObject = 0;
        // The progress denominator counts all collection rows and all notes, but only written
        // objects and object-less notes advance idxObject, so the final value can stay below 75.
        int numberObjectTotal = collections.size() + notes.size();
        try {
            final BufferedWriter buff = new BufferedWriter(new FileWriter(tmpFile.getAbsolutePath(), false));

            // xml header and info
            buff.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n");
            buff.write("<OBJECTS>\n");
            // Every value is wrapped in a CDATA section, so characters such as < and & are written
            // as they are.
            buff.write("<EMAIL><![CDATA[" + Session.getIdUser() + "]]></EMAIL>\n");
            buff.write("<PSEUDO><![CDATA[" + Session.getPseudoUser() + "]]></PSEUDO>\n");
            buff.write("<MC><![CDATA[" + Session.getAppContext().getString(R.string.app_name) + "]]></MC>\n");
            buff.write("<VERSION><![CDATA[" + Session.getAppContext().getString(R.string.app_version) + "]]></VERSION>\n");

            // Last published percentage, shared by both loops so equal values are not published
            // again.
            int oldTotal = 0;
            for (CatalogBean catalog : catalogs) {
                // A cancel stops at the next catalog or collection boundary; the partial file is
                // then closed and discarded.
                if (isCancelled()) break;

                // utilisation de la référence du catalogue pour extraire
                // le nom et les libellés associés aux paramètres
                if (CollectionBean.hasObjectFromCatalogReference(catalog.reference)) {
                    // Runs once per catalog, before its objects are written, so the
                    // Session.arrays_param checks below see the state set up for this catalog
                    // reference.
                    Session.initArraysByString(catalog.reference);

                    // pré-fetch des données objets pour le catalogue
                    ArrayList<ObjectBean> objectsTmp = ObjectBean.fetchFromCatalogReference(catalog.reference);

                    // For each catalog every collection row is scanned, and only rows whose
                    // catalog_reference matches are processed.
                    for (CollectionBean collection : collections) {
                        if (isCancelled()) break;

                        if (collection.catalog_reference.equals(catalog.reference)) {
                            // Every field defaults to empty; if no object matches, catalogName,
                            // sublevelName and name stay empty and the row is skipped by the test
                            // below.
                            String catalogName = "";
                            String isCatalogPerso = catalog.isCatalogPerso;
                            String sublevelName = "";
                            String sublevelReference = "";
                            String name = "";
                            String description = "";
                            String isObjectPerso = "";
                            String isObjectFavorite = "";
                            String picture_filename = "";
                            String picture_filename_2 = "";
                            String picture_filename_3 = "";
                            String picture_filename_4 = "";
                            String picture_filename_5 = "";
                            String param_01 = "";
                            String param_02 = "";
                            String param_03 = "";
                            String param_04 = "";
                            String param_05 = "";
                            String param_06 = "";
                            String param_07 = "";
                            String param_08 = "";
                            String param_09 = "";
                            String param_10 = "";
                            String isSublevelPerso = "";
                            String sublevelIcon = "";
                            // Linear search of the catalog's objects; the first one whose
                            // reference equals the row's object_reference supplies names, texts,
                            // pictures and parameters.
                            for (ObjectBean object : objectsTmp) {
                                // Si c'est le bon référence objet
                                if (object.reference.equals(collection.object_reference)) {
                                    catalogName = object.catalogName;
                                    sublevelName = object.sublevelName;
                                    sublevelReference = object.sublevelReference;
                                    name = object.name;
                                    description = object.description;
                                    isObjectPerso = object.isObjectPerso;
                                    isObjectFavorite = object.isObjectFavorite;
                                    picture_filename = object.picture_filename;
                                    picture_filename_2 = object.picture_filename_2;
                                    picture_filename_3 = object.picture_filename_3;
                                    picture_filename_4 = object.picture_filename_4;
                                    picture_filename_5 = object.picture_filename_5;
                                    param_01 = object.param_01;
                                    param_02 = object.param_02;
                                    param_03 = object.param_03;
                                    param_04 = object.param_04;
                                    param_05 = object.param_05;
                                    param_06 = object.param_06;
                                    param_07 = object.param_07;
                                    param_08 = object.param_08;
                                    param_09 = object.param_09;
                                    param_10 = object.param_10;
                                    // The object's sublevel supplies the perso flag and the icon
                                    // written as CATALOG_ICON; with no match both stay empty.
                                    for (SublevelBean sublevel : sublevels) {
                                        if (sublevel.reference.equals(sublevelReference)) {
                                            isSublevelPerso = sublevel.isSublevelPerso;
                                            sublevelIcon = sublevel.icon_filename;
                                            break;
                                        }
                                    }
                                    break;
                                }
                            }
                            // Each category sum adds the t1 to t4 counts, so collection counts 1,
                            // 0, 2, 0 give 3; the four sums together decide whether the row is
                            // archived.
                            int objectCollectionNumber = collection.collection_nb_t1
                                    + collection.collection_nb_t2
                                    + collection.collection_nb_t3
                                    + collection.collection_nb_t4;
                            int objectToBuyNumber = collection.to_buy_nb_t1
                                    + collection.to_buy_nb_t2
                                    + collection.to_buy_nb_t3
                                    + collection.to_buy_nb_t4;
                            int objectToSoldNumber = collection.to_sold_nb_t1
                                    + collection.to_sold_nb_t2
                                    + collection.to_sold_nb_t3
                                    + collection.to_sold_nb_t4;
                            int objectToExchangeNumber = collection.to_exchange_nb_t1
                                    + collection.to_exchange_nb_t2
                                    + collection.to_exchange_nb_t3
                                    + collection.to_exchange_nb_t4;
                            int objectTotalNumber = objectCollectionNumber
                                    + objectToBuyNumber
                                    + objectToSoldNumber
                                    + objectToExchangeNumber;
                            // Rows with no count in any category, or missing the catalog, sublevel
                            // or object name, are left out and do not advance progress.
                            if (objectTotalNumber > 0 && catalogName.length() > 0 && sublevelName.length() > 0 && name.length() > 0) {
                                String catalog_note_catalog = "";
                                String catalog_note_collection = "";
                                String catalog_note_to_buy = "";
                                String catalog_note_to_sold = "";
                                String catalog_note_to_exchange = "";
                                // The first note matching catalog, sublevel and object reference
                                // supplies the five note texts; nulls become empty because string
                                // concatenation would otherwise write the word null.
                                for (NoteBean note : notes) {
                                    if (
                                            note.catalog_reference.equals(catalog.reference) &&
                                                    note.sublevel_reference.equals(sublevelReference) &&
                                                    note.object_reference.equals(collection.object_reference)
                                    ) {
                                        catalog_note_catalog = note.description;
                                        catalog_note_collection = note.description_collection;
                                        catalog_note_to_buy = note.description_to_buy;
                                        catalog_note_to_sold = note.description_to_sold;
                                        catalog_note_to_exchange = note.description_to_exchange;
                                        if (catalog_note_catalog == null) catalog_note_catalog = "";
                                        if (catalog_note_collection == null) catalog_note_collection = "";
                                        if (catalog_note_to_buy == null) catalog_note_to_buy = "";
                                        if (catalog_note_to_sold == null) catalog_note_to_sold = "";
                                        if (catalog_note_to_exchange == null)
                                            catalog_note_to_exchange = "";
                                        break;
                                    }
                                }
                                // les champs peuvent être à null
                                if (isCatalogPerso == null) isCatalogPerso = "";
                                // The same null-to-empty rule for the object fields keeps the word
                                // null out of the CDATA values written below.
                                if (isObjectFavorite == null) isObjectFavorite = "";
                                if (description == null) description = "";
                                if (picture_filename == null) picture_filename = "";
                                if (picture_filename_2 == null) picture_filename_2 = "";
                                if (picture_filename_3 == null) picture_filename_3 = "";
                                if (picture_filename_4 == null) picture_filename_4 = "";
                                if (picture_filename_5 == null) picture_filename_5 = "";
                                if (isObjectPerso == null) isObjectPerso = "";
                                if (param_01 == null) param_01 = "";
                                if (isSublevelPerso == null) isSublevelPerso = "";
                                if (param_02 == null) param_02 = "";
                                if (param_03 == null) param_03 = "";
                                if (param_04 == null) param_04 = "";
                                if (param_05 == null) param_05 = "";
                                if (param_06 == null) param_06 = "";
                                if (param_07 == null) param_07 = "";
                                if (param_08 == null) param_08 = "";
                                if (param_09 == null) param_09 = "";
                                if (param_10 == null) param_10 = "";
                                // One OBJECT element per archived row: references from the
                                // collection row, names from the matched object, four counts per
                                // category, then description, parameters, flags, notes, prices and
                                // pictures.
                                buff.write("<OBJECT>\n");
                                buff.write("<CATALOG_REF><![CDATA[" + collection.catalog_reference + "]]></CATALOG_REF>\n");
                                buff.write("<CATALOG_ICON><![CDATA[" + sublevelIcon + "]]></CATALOG_ICON>\n");
                                buff.write("<SUBLEVEL_REF><![CDATA[" + collection.sublevel_reference + "]]></SUBLEVEL_REF>\n");
                                buff.write("<OBJECT_REF><![CDATA[" + collection.object_reference + "]]></OBJECT_REF>\n");
                                buff.write("<CATALOG_NAME><![CDATA[" + catalogName + "]]></CATALOG_NAME>\n");
                                buff.write("<SUBLEVEL_NAME><![CDATA[" + sublevelName + "]]></SUBLEVEL_NAME>\n");
                                buff.write("<OBJECT_NAME><![CDATA[" + name + "]]></OBJECT_NAME>\n");
                                buff.write("<COLLECTION_T1><![CDATA[" + collection.collection_nb_t1 + "]]></COLLECTION_T1>\n");
                                buff.write("<COLLECTION_T2><![CDATA[" + collection.collection_nb_t2 + "]]></COLLECTION_T2>\n");
                                buff.write("<COLLECTION_T3><![CDATA[" + collection.collection_nb_t3 + "]]></COLLECTION_T3>\n");
                                buff.write("<COLLECTION_T4><![CDATA[" + collection.collection_nb_t4 + "]]></COLLECTION_T4>\n");
                                buff.write("<TO_BUY_T1><![CDATA[" + collection.to_buy_nb_t1 + "]]></TO_BUY_T1>\n");
                                buff.write("<TO_BUY_T2><![CDATA[" + collection.to_buy_nb_t2 + "]]></TO_BUY_T2>\n");
                                buff.write("<TO_BUY_T3><![CDATA[" + collection.to_buy_nb_t3 + "]]></TO_BUY_T3>\n");
                                buff.write("<TO_BUY_T4><![CDATA[" + collection.to_buy_nb_t4 + "]]></TO_BUY_T4>\n");
                                buff.write("<TO_SOLD_T1><![CDATA[" + collection.to_sold_nb_t1 + "]]></TO_SOLD_T1>\n");
                                buff.write("<TO_SOLD_T2><![CDATA[" + collection.to_sold_nb_t2 + "]]></TO_SOLD_T2>\n");
                                buff.write("<TO_SOLD_T3><![CDATA[" + collection.to_sold_nb_t3 + "]]></TO_SOLD_T3>\n");
                                buff.write("<TO_SOLD_T4><![CDATA[" + collection.to_sold_nb_t4 + "]]></TO_SOLD_T4>\n");
                                buff.write("<TO_EXCHANGE_T1><![CDATA[" + collection.to_exchange_nb_t1 + "]]></TO_EXCHANGE_T1>\n");
                                buff.write("<TO_EXCHANGE_T2><![CDATA[" + collection.to_exchange_nb_t2 + "]]></TO_EXCHANGE_T2>\n");
                                buff.write("<TO_EXCHANGE_T3><![CDATA[" + collection.to_exchange_nb_t3 + "]]></TO_EXCHANGE_T3>\n");
                                buff.write("<TO_EXCHANGE_T4><![CDATA[" + collection.to_exchange_nb_t4 + "]]></TO_EXCHANGE_T4>\n");
                                buff.write("<OBJECT_DESC><![CDATA[" + description + "]]></OBJECT_DESC>\n");
                                // A parameter tag is written only when Session.arrays_param holds
                                // a non-empty entry at that index; PARAM_05 and PARAM_10 are also
                                // written whenever the object's own value is non-empty.
                                if (Session.arrays_param[0] != null && Session.arrays_param[0].length() > 0)
                                    buff.write("<PARAM_01><![CDATA[" + param_01 + "]]></PARAM_01>\n");
                                if (Session.arrays_param[1] != null && Session.arrays_param[1].length() > 0)
                                    buff.write("<PARAM_02><![CDATA[" + param_02 + "]]></PARAM_02>\n");
                                if (Session.arrays_param[2] != null && Session.arrays_param[2].length() > 0)
                                    buff.write("<PARAM_03><![CDATA[" + param_03 + "]]></PARAM_03>\n");
                                if (Session.arrays_param[3] != null && Session.arrays_param[3].length() > 0)
                                    buff.write("<PARAM_04><![CDATA[" + param_04 + "]]></PARAM_04>\n");
                                if ((Session.arrays_param[4] != null && Session.arrays_param[4].length() > 0) || !param_05.isEmpty())
                                    buff.write("<PARAM_05><![CDATA[" + param_05 + "]]></PARAM_05>\n");
                                if (Session.arrays_param[5] != null && Session.arrays_param[5].length() > 0)
                                    buff.write("<PARAM_06><![CDATA[" + param_06 + "]]></PARAM_06>\n");
                                if (Session.arrays_param[6] != null && Session.arrays_param[6].length() > 0)
                                    buff.write("<PARAM_07><![CDATA[" + param_07 + "]]></PARAM_07>\n");
                                if (Session.arrays_param[7] != null && Session.arrays_param[7].length() > 0)
                                    buff.write("<PARAM_08><![CDATA[" + param_08 + "]]></PARAM_08>\n");
                                if (Session.arrays_param[8] != null && Session.arrays_param[8].length() > 0)
                                    buff.write("<PARAM_09><![CDATA[" + param_09 + "]]></PARAM_09>\n");
                                if ((Session.arrays_param[9] != null && Session.arrays_param[9].length() > 0) || !param_10.isEmpty())
                                    buff.write("<PARAM_10><![CDATA[" + param_10 + "]]></PARAM_10>\n");
                                buff.write("<CATALOG_PERSO><![CDATA[" + isCatalogPerso + "]]></CATALOG_PERSO>\n");
                                buff.write("<SUBLEVEL_PERSO><![CDATA[" + isSublevelPerso + "]]></SUBLEVEL_PERSO>\n");
                                buff.write("<OBJECT_PERSO><![CDATA[" + isObjectPerso + "]]></OBJECT_PERSO>\n");
                                buff.write("<OBJECT_NOTE_CATALOG><![CDATA[" + catalog_note_catalog + "]]></OBJECT_NOTE_CATALOG>\n");
                                buff.write("<OBJECT_NOTE_COLLECTION><![CDATA[" + catalog_note_collection + "]]></OBJECT_NOTE_COLLECTION>\n");
                                buff.write("<OBJECT_NOTE_TO_BUY><![CDATA[" + catalog_note_to_buy + "]]></OBJECT_NOTE_TO_BUY>\n");
                                buff.write("<OBJECT_NOTE_TO_SOLD><![CDATA[" + catalog_note_to_sold + "]]></OBJECT_NOTE_TO_SOLD>\n");
                                buff.write("<OBJECT_NOTE_TO_EXCHANGE><![CDATA[" + catalog_note_to_exchange + "]]></OBJECT_NOTE_TO_EXCHANGE>\n");
                                buff.write("<TO_BUY_PRICE><![CDATA[" + collection.to_buy_price + "]]></TO_BUY_PRICE>\n");
                                buff.write("<TO_SOLD_PRICE><![CDATA[" + collection.to_sold_price + "]]></TO_SOLD_PRICE>\n");
                                buff.write("<COLLECTION_PRICE><![CDATA[" + collection.collection_price + "]]></COLLECTION_PRICE>\n");
                                buff.write("<OBJECT_FAVORITE><![CDATA[" + isObjectFavorite + "]]></OBJECT_FAVORITE>\n");
                                buff.write("<OBJ_PICTURE_FILENAME><![CDATA[" + picture_filename + "]]></OBJ_PICTURE_FILENAME>\n");
                                buff.write("<OBJ_PICTURE_FILENAME_2><![CDATA[" + picture_filename_2 + "]]></OBJ_PICTURE_FILENAME_2>\n");
                                buff.write("<OBJ_PICTURE_FILENAME_3><![CDATA[" + picture_filename_3 + "]]></OBJ_PICTURE_FILENAME_3>\n");
                                buff.write("<OBJ_PICTURE_FILENAME_4><![CDATA[" + picture_filename_4 + "]]></OBJ_PICTURE_FILENAME_4>\n");
                                buff.write("<OBJ_PICTURE_FILENAME_5><![CDATA[" + picture_filename_5 + "]]></OBJ_PICTURE_FILENAME_5>\n");
                                buff.write("</OBJECT>\n");
                                // Progress uses 75 as full scale: with 8 rows and notes in total,
                                // the first written entry gives 1*75/8 = 9.375, truncated to 9,
                                // and the second gives 18.
                                idxObject = idxObject + 1;
                                if (numberObjectTotal > 0) {
                                    // update progress
                                    int percentage = (int) ((double) idxObject * 75 / numberObjectTotal);
                                    // Equal percentages are skipped; with 300 entries the first
                                    // gives 0, which equals the initial oldTotal and is not
                                    // published. The continue only moves on to the next row, since
                                    // publishing is the last step anyway.
                                    if (percentage == oldTotal) continue;
                                    publish(1, percentage);
                                    oldTotal = percentage;
                                }
                            }
                        }
                    }
                }
            }

            // Pour les notes sans objet associé
            for (NoteBean note : notes) {
                // Notes with an empty object_reference become standalone NOTE elements; notes tied
                // to an object only appear inside a matching OBJECT above.
                if (note.object_reference.length() == 0) {
                    catalog_Desc = note.description;
                    String catalog_Collection = note.description_collection;
                    String catalog_ToBuy = note.description_to_buy;
                    String catalog_ToSold = note.description_to_sold;
                    String catalog_ToExchange = note.description_to_exchange;
                    // les champs peuvent être à null
                    if (catalog_Desc == null) catalog_Desc = "";
                    if (catalog_Collection == null) catalog_Collection = "";
                    if (catalog_ToBuy == null) catalog_ToBuy = "";
                    if (catalog_ToSold == null) catalog_ToSold = "";
                    if (catalog_ToExchange == null) catalog_ToExchange = "";
                    buff.write("<NOTE>\n");
                    buff.write("<CATALOG_REF><![CDATA[" + note.catalog_reference + "]]></CATALOG_REF>\n");
                    buff.write("<SUBLEVEL_REF><![CDATA[" + note.sublevel_reference + "]]></SUBLEVEL_REF>\n");
                    buff.write("<OBJECT_REF><![CDATA[" + note.object_reference + "]]></OBJECT_REF>\n");
                    buff.write("<CATALOG><![CDATA[" + catalog_Desc + "]]></CATALOG>\n");
                    buff.write("<COLLECTION><![CDATA[" + catalog_Collection + "]]></COLLECTION>\n");
                    buff.write("<TO_BUY><![CDATA[" + catalog_ToBuy + "]]></TO_BUY>\n");
                    buff.write("<TO_SOLD><![CDATA[" + catalog_ToSold + "]]></TO_SOLD>\n");
                    buff.write("<TO_EXCHANGE><![CDATA[" + catalog_ToExchange + "]]></TO_EXCHANGE>\n");
                    buff.write("</NOTE>\n");
                    // These notes share the counter and the 75-point scale with the objects, so
                    // progress continues from where the object loop stopped.
                    idxObject = idxObject + 1;
                    if (numberObjectTotal > 0) {
                        // update progress
                        int percentage = (int) ((double) idxObject * 75 / numberObjectTotal);
                        if (percentage == oldTotal) continue;
                        publish(1, percentage);
                        oldTotal = percentage;
                    }
                }
            }

            // end of xml
            buff.write("</OBJECTS>\n");
            // The file is closed before the cancel check so the .tmp can then be deleted or
            // renamed.
            buff.flush();
            buff.close();

            // Cancellation during writing discards the partial file and reports failure; fileName
            // was deleted above, so no archive remains.
            if (isCancelled()) {
                // supprimer fichier temporaire si présent
                if (tmpFile.exists()) {
                    tmpFile.delete();
                }
                return false;
            }
            // Moves the completed XML to the requested name, which the earlier delete left free.
            tmpFile.renameTo(realFile);
        } catch (IOException ioe) {
            // A write error yields false, and the .tmp file stays where it is.
            return false;
        }

        return true;
    }
}
