/*
 * Imports a catalog from an Excel worksheet named "Catalogue", plus an optional zip of pictures
 * with the same base name, as a background task. doInBackground first makes sure the .xls and .zip
 * sit in the app's external files folder, downloading them from the catalog URL or copying them
 * there. importExcelAndCreateCatalog then reads the header rows and validates them. For
 * IMPORT_CREATE or IMPORT_UPDATE it also writes a package.xml with catalog, sublevel and object
 * tags, which PackageParserAndDBUpdate loads into the database. The reader methods fill shared
 * field arrays and lists that the XML writers consume, so readers run before writers, and the
 * catalog reference is made before sublevels and objects.
 */
package com.calmenia.mbc.task.catalogImportExcel;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Xml;

import com.calmenia.mbc.R;
import com.calmenia.mbc.data.CatalogBean;
import com.calmenia.mbc.data.ObjectBean;
import com.calmenia.mbc.data.SublevelBean;
import com.calmenia.mbc.gui.Session;
import com.calmenia.mbc.task.AsyncTaskExecutor;
import com.calmenia.mbc.task.catalogParser.PackageParserAndDBUpdate;
import com.calmenia.mbc.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import javax.net.ssl.HttpsURLConnection;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.util.CellReference;
import org.xmlpull.v1.XmlSerializer;

/**
 * This task allow to import catalog from an Excel file
 */
public class CatalogImportExcelTask extends AsyncTaskExecutor<Void, Void, Boolean>
{
    /**
     * Starts as the file passed to the constructor; doInBackground replaces it with the copy
     * inside the external files folder, and getExcelFileName reports whichever path it holds at
     * the time.
     */
    private File excelFile;
    /**
     * Set in importExcelAndCreateCatalog to the .xls path with ".xls" replaced by ".zip"; its
     * parent folder is both the unzip target and the root that every picture path must stay
     * inside.
     */
    private File zipFile;
    /**
     * Holds the 39 cell values of the object row being read and is refilled by
     * getObjectValuesFromExcelFile for each row; slot 0 is the sublevel name from column F, slot 1
     * the object name from G, and slots 34 to 38 the five picture paths from columns A to E.
     */
    private final String[] sObjectValues;
    /**
     * The four param arrays share one index per catalog param, 0 to 9, written as the
     * CATALOG_PARAM_01 to _10 tags; in free mode slots 4 to 6 are read from columns P to R and
     * slots 7 to 9 from columns M to O.
     */
    private final String[] sCatalogParamNames;
    private final String[] sCatalogParamUnits;
    private final String[] sCatalogParamTypes;
    private final String[] sCatalogParamVisibilities;
    /**
     * Five catalog-level notes from cells AO9 to AS9, in the order note, collection, to buy, to
     * sold, to exchange, which is also their order in the XML.
     */
    private final String[] sCatalogNotes;
    /**
     * Values of one sublevel note row, columns AU to AZ; slot 0 is the sublevel name used for
     * matching and for stopping the scan, slots 1 to 5 are the notes.
     */
    private final String[] sSublevelNotes;
    /**
     * The four sublevel lists are parallel, one index per distinct sublevel name: its reference,
     * its object count and its picture count, the counts kept as decimal strings that start at "0"
     * and grow while objects are written.
     */
    private ArrayList<String> sSublevelNames;
    private ArrayList<String> sSublevelReferences;
    private ArrayList<String> sSublevelNbObjects;
    private ArrayList<String> sSublevelNbPictures;
    /**
     * Read from cell F2; an empty name makes the import fail with error_import_excel_01.
     */
    private String sCatalogName;
    /**
     * Read from cell F3 and replaced by the first entry of Session.iconFiles when no icon file has
     * exactly that name; the same icon is also given to every sublevel.
     */
    private String sCatalogIcon;
    /**
     * Built by getCatalogReference as "-" plus the next catalog id padded to seven digits, e.g. 42
     * gives "-0000042"; sublevel references and picture folders are derived from it.
     */
    private String sCatalogRef;
    /**
     * Null when the workbook has no sheet named "Catalogue"; the first getCellValue call then
     * throws and the import fails with error_import_excel_04.
     */
    private HSSFSheet sSheet;          // contains the worksheet
    /**
     * Set from the result of Utils.unzip; when false, addObjectIntoPackageXML copies no pictures
     * at all.
     */
    private boolean bIsUnzipped;       // true if zip is unzipped
    /**
     * Set to the first path segment of a picture name, e.g. picture "pics/a.jpg" gives the zip
     * folder plus "/pics"; it stays empty when picture names have no folder part, and then nothing
     * is removed.
     */
    private String sMainUnzipFolder;   // top folder of the unzipped pictures, deleted after import
    private int nCurrentPictureExtracted;   // count of pictures extracted from the zip
    /**
     * Compared with equals in importExcelAndCreateCatalog, so the constructor must receive a
     * non-null action type.
     */
    private final String sActionType;      // IMPORT_CREATE or IMPORT_UPDATE create the catalog, other values only check the file
    /**
     * This and the initial size are only stored and returned by their getters; the import itself
     * never reads them.
     */
    private final String sInitialCatalogName;
    private final String sInitialCatalogSize;
    /**
     * Forced to true once the checks pass in create or update mode; otherwise it keeps the value
     * given to the constructor.
     */
    private boolean bIsCheckDone;      // true once the checks of the file have passed

    /**
     * Moves from PENDING to RUNNING when doInBackground starts, then to FINISHED on cancel or
     * completion; read through getStatus.
     */
    private CatalogImportExcel.TaskStatus status = CatalogImportExcel.TaskStatus.PENDING;
    /**
     * Receives onCatalogImportExcelDone on completion; set to null on cancel, so a cancelled task
     * never reports back.
     */
    private CatalogImportExcel.Observable observer;

    /**
     * Clears the session marker the constructor set, marks the task finished and drops the
     * observer so no completion callback reaches it.
     */
    @Override
    protected void onCancelled() {
        super.onCancelled();
        Session._CatalogRefCurrentlyDownloaded = "";
        status = CatalogImportExcel.TaskStatus.FINISHED;
        observer = null;
    }

    /**
     * Clears the same session marker and marks the task finished, then hands the inherited
     * resultAsyncTask to the observer only when both the observer and the result are non-null; a
     * null result sends no callback.
     */
    @Override
    protected void onPostExecute() {
        super.onPostExecute();
        Session._CatalogRefCurrentlyDownloaded = "";
        status = CatalogImportExcel.TaskStatus.FINISHED;
        if (observer!=null) {
            if (resultAsyncTask != null) {
                observer.onCatalogImportExcelDone(resultAsyncTask);
            }
        }
    }
    /**
     * Returns PENDING until doInBackground starts, RUNNING while it works, and FINISHED after
     * cancel or completion.
     */
    CatalogImportExcel.TaskStatus getStatus()
    {
        return status;
    }
    /**
     * The observer present when onPostExecute runs is the one notified, so it can be swapped at
     * any time before completion.
     */
    void setObservable(CatalogImportExcel.Observable observable)
    {
        this.observer = observable;
    }


    /**
     * Only stores the inputs and sizes the arrays; no file is touched until doInBackground. The
     * session marker is the absolute path with every "/" removed, e.g. "/storage/cat.xls" becomes
     * "storagecat.xls", and it is cleared again on cancel or completion.
     */
    CatalogImportExcelTask(File FileName, String action_type, String initialCatalogName,
                           String initialCatalogSize, boolean isCheckDone)
    {
        // save input data
        excelFile = FileName;
        sActionType = action_type;
        sInitialCatalogName = initialCatalogName;
        sInitialCatalogSize = initialCatalogSize;
        bIsCheckDone = isCheckDone;

        // some initializations
        sObjectValues = new String[39];
        // Ten slots per catalog param; sObjectValues above gets 39, one per column A to AM of an
        // object row, and the sublevel notes get six for AU to AZ.
        sCatalogParamNames = new String[10];
        sCatalogParamUnits = new String[10];
        sCatalogParamTypes = new String[10];
        sCatalogParamVisibilities = new String[10];
        sCatalogNotes = new String[5];
        sSublevelNotes = new String[6];
        nCurrentPictureExtracted = 0;
        Session._CatalogRefCurrentlyDownloaded = FileName.getAbsolutePath().replace("/","");
    }

    /**
     * Returns false on any failure; only a missing file sets an error text in Session, and
     * exceptions are printed and end as false.
     */
    @Override
    protected Boolean doInBackground() {

        status = CatalogImportExcel.TaskStatus.RUNNING;

        try {

            // if we have no file to import : error
            if (excelFile == null) {
                Session.sErrorFoundDuringImportCatalogFromExcel =
                        Session.getAppContext().getString(R.string.import_catalog_as_excel_failed);
                return false;
            }

            // Download excel file only if it does not exist locally
            String folder = Objects.requireNonNull(Session.getAppContext().getExternalFilesDir("")).getAbsolutePath();
            // The external files folder is the working folder: downloads land there, outside files
            // are copied there, and unzipping happens there. A missing file is fetched by its own
            // name, e.g. "cat.xls" fetches the catalogsUrl and folder_catalog prefix plus
            // "/cat.xls", then "/cat.zip"; a name without ".xls" gets it appended.
            if (!excelFile.exists())
            {
                downloadFileFromWeb(
                        Session.getAppContext().getString(R.string.catalogsUrl) +
                                Session.getAppContext().getString(R.string.folder_catalog) + "/",
                                excelFile.getName().replace(".xls", "") + ".xls", folder);
                // Checked between the two downloads, so a cancel stops before the zip is fetched.
                if (isCancelled()) {
                    return false;
                }

                // now download zip with the same name
                downloadFileFromWeb(
                        Session.getAppContext().getString(R.string.catalogsUrl) +
                                Session.getAppContext().getString(R.string.folder_catalog) + "/",
                                excelFile.getName().replace(".xls", "") + ".zip", folder);
                if (isCancelled()) {
                    return false;
                }

                // set the file with the local absolute location
                excelFile = new File(folder + "/" + excelFile.getName().replace(".xls", "") + ".xls");
            }

            // The zip path is derived before excelFile is reassigned below, so it names the zip
            // beside the original file, which is the one copied.
            File zip = new File(excelFile.getAbsolutePath().replace(".xls", ".zip"));

            // copy file to download folder only if it is not there
            if (!Objects.equals(excelFile.getParent(), folder))
            {
                // A file outside the working folder is copied into it, after deleting any older
                // copy with the same name; its zip follows the same steps when it exists.
                String fileName = excelFile.getName().replace(".xls", "")+".xls";
                File afile =new File(folder, fileName);
                if (afile.exists()) {
                    afile.delete();
                }
                Utils.copyFileOrDirectory(excelFile.getAbsolutePath(), folder);

                // set the file with the local absolute location
                excelFile = new File(folder + "/" + fileName);

                // now copy zip with the same name
                if (zip.exists()) {
                    String zipName = zip.getName().replace(".zip", "")+".zip";
                    File afile2 =new File(folder, zipName);
                    if (afile2.exists()) {
                        afile2.delete();
                    }
                    Utils.copyFileOrDirectory(zip.getAbsolutePath(), folder);
                }
            }

            // if we encounter an error any time from previous lines, excelFile does not exist => error
            if (!excelFile.exists()) {
                Session.sErrorFoundDuringImportCatalogFromExcel =
                        Session.getAppContext().getString(R.string.import_catalog_as_excel_failed);
                return false;
            }



            // analyze excel, and create xml and update DB only if sActionType is IMPORT_CREATE or IMPORT_UPDATE
            return importExcelAndCreateCatalog();
        }catch (Exception e) {
            // Any exception, including getExternalFilesDir returning null, is printed and the task
            // returns false without setting an error text.
            e.printStackTrace();
        }

        return false;
    }

    public String getInitialCatalogName()
    {
        return sInitialCatalogName;
    }
    /**
     * Returns the working copy's path once doInBackground has relocated the file, and the
     * constructor's path before that.
     */
    public String getExcelFileName()
    {
        return excelFile.getAbsolutePath();
    }
    public String getInitialCatalogSize()
    {
        return sInitialCatalogSize;
    }
    public boolean getIsCheckDone()
    {
        return bIsCheckDone;
    }



    /**
     * Download a file from web into a folder of external storage
     * @param urlPrefix: url without file name
     * @param FileNameToDownload: file name without directory
     * @param destinationFolder: folder with storage
     */
    private void downloadFileFromWeb(String urlPrefix, String FileNameToDownload, String destinationFolder) {
        // Writes nothing when the destination file already exists or the server reports a zero
        // length. The body is copied in 1 KB chunks; a cancel or an IOException deletes the
        // partial file. Errors are only printed, so callers detect failure through the file being
        // absent.
        HttpsURLConnection urlConnection = null;
        InputStream inputStream = null;
        File partialFile = null;
        try {
            URL url = new URL(urlPrefix + FileNameToDownload);  //downloaded file
            urlConnection = (HttpsURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setDoOutput(false);

            // connect
            urlConnection.connect();



            // download the file
            File download = new File(destinationFolder);
            File file = new File(download, FileNameToDownload);
            // if file already exists in folder, we do not download it
            if (file.exists()) { return; }

            inputStream = urlConnection.getInputStream();

            // getContentLength returns -1 when the server sends no length; that passes the zero
            // check below and the file is still downloaded.
            int totalSize = urlConnection.getContentLength();

            //if there is no content on the internet, we cannot do the task
            if (totalSize==0) {return; }

            FileOutputStream fileOutput = new FileOutputStream(file);
            // Marked as partial until the copy finishes, so the IOException handler can delete an
            // incomplete file.
            partialFile = file;
            byte[] buffer = new byte[1024];
            int bufferLength;
            // read returns -1 at end of stream, ending the loop; a cancel is checked after each
            // chunk is written.
            while ((bufferLength = inputStream.read(buffer)) > 0) {
                fileOutput.write(buffer, 0, bufferLength);
                if (isCancelled()) {
                    fileOutput.close();
                    file.delete();
                    return;
                }
            }

            fileOutput.close();
            partialFile = null;

        } catch (IOException e) {
            e.printStackTrace();
            if (partialFile != null) { partialFile.delete(); }
        } finally {
            if (inputStream != null) {
                try { inputStream.close(); } catch (IOException e) { e.printStackTrace(); }
            }
            // The disconnect runs on every path, including the early returns for an existing file
            // or a zero length.
            if (urlConnection != null) { urlConnection.disconnect(); }
        }
    }







    /**
     * Check the Excel file and, for IMPORT_CREATE or IMPORT_UPDATE, create package.xml from it and import xml into DB
     * @return false : if an error is encountered in file
     */
    private boolean importExcelAndCreateCatalog()
    {
        // Runs in two phases: checks that fail with a message appended to the session error text,
        // then, for IMPORT_CREATE or IMPORT_UPDATE only, generation and loading of package.xml.
        // Any other action type returns true right after the checks with no database change. The
        // workbook and stream are closed explicitly on the first block's exits and by the finally
        // in the second.
        Session.sErrorFoundDuringImportCatalogFromExcel = "";
        // Both session messages are reset so messages from an earlier import do not carry over;
        // each failing check then appends its own text.
        Session.sExistingCatalogReferenceFoundDuringImportCatalogFromExcel = "";
        InputStream inputStream = null;
        HSSFWorkbook wb = null;
        String strZip;
        try {
            // read excel
            inputStream = new FileInputStream(excelFile);
            wb = new HSSFWorkbook(inputStream);
            // getSheet returns null when no sheet has this name; getCatalogNameFromExcelFile, the
            // first reader of sSheet, then throws and the general catch reports
            // error_import_excel_04.
            sSheet = wb.getSheet("Catalogue");

            // read zip
            strZip = excelFile.getAbsolutePath().replace(".xls", ".zip");
            zipFile = new File(strZip);

            // I scan basics informations in excel file like catalog name and icon
            getCatalogNameFromExcelFile();
        }catch (ExceptionInInitializerError eie) {
            // This error is printed and returns false without adding any message, unlike the
            // general catch below.
            eie.printStackTrace();
            Utils.closeQuietly(wb, inputStream);
            return false;
        }
        catch ( Exception e)
        {
            e.printStackTrace();
            Session.sErrorFoundDuringImportCatalogFromExcel = Session.sErrorFoundDuringImportCatalogFromExcel +
                    Session.getAppContext().getString(R.string.error_import_excel_04);
            Utils.closeQuietly(wb, inputStream);
            return false;
        }

        if (isCancelled()) {
            Utils.closeQuietly(wb, inputStream);
            return false;
        }

        FileOutputStream fileOutput = null;
        // The param names reader runs first: outside free mode it calls Session.initArrays, and
        // the units, types and visibility readers and checkCompliancy then read those Session
        // arrays without initializing them themselves.
        try {
            // check name of param and type of param
            getCatalogParamNamesFromExcelFile();
            if (isCancelled()) {
                return false;
            }
            getCatalogParamUnitsFromExcelFile();
            if (isCancelled()) {
                return false;
            }
            getCatalogParamTypesFromExcelFile();
            if (isCancelled()) {
                return false;
            }
            getCatalogParamVisibilitiesFromExcelFile();
            if (isCancelled()) {
                return false;
            }
            // checkCompliancy appends error_import_excel_04 itself before returning false.
            if (!checkCompliancy()) {
                return false;
            }

            // check catalog name
            if (sCatalogName.length() == 0) {
                Session.sErrorFoundDuringImportCatalogFromExcel = Session.sErrorFoundDuringImportCatalogFromExcel +
                        Session.getAppContext().getString(R.string.error_import_excel_01);
                return false;
            }

            // check if we already have catalog with the same name
            ArrayList<CatalogBean> Catalogs = CatalogBean.fetchAll();
            // Matching is on the exact catalog name; when several catalogs share it, the last one
            // in the fetched list wins. Its reference is stored in Session as
            // "reference#####name", and in update mode idObtained selects the catalog to delete.
            String idObtained = "";
            for (CatalogBean cb : Catalogs) {
                if (cb.name.equals(sCatalogName)) {
                    idObtained = cb.reference;
                    Session.sExistingCatalogReferenceFoundDuringImportCatalogFromExcel = cb.reference + "#####" + cb.name;
                }
            }

            // if a name of param is defined, but there is empty name before, it is an error
            boolean isPreviousNameEmpty = false;
            // Only param slots 4 and 5 are checked: an empty slot 4 followed by a filled slot 5
            // fails with error_import_excel_03, e.g. in free mode P5 empty and Q5 "Weight" sets
            // the flag at i=4 and fails at i=5.
            for (int i = 4; i < 6; i++) {
                if (sCatalogParamNames[i].length() == 0) {
                    if (!isPreviousNameEmpty)
                        isPreviousNameEmpty = true;
                }
                if (isPreviousNameEmpty) {
                    if (sCatalogParamNames[i].length() > 0) {
                        Session.sErrorFoundDuringImportCatalogFromExcel = Session.sErrorFoundDuringImportCatalogFromExcel +
                                Session.getAppContext().getString(R.string.error_import_excel_03);
                        return false;
                    }
                }
            }

            // count personal objects already in DB plus the objects of the file
            String sObjectName = getCellValue("F" + 9);
            // Counts rows from 9 down to the first empty cell in column F; rows after a gap are
            // never counted or imported. E.g. 20 personal objects in the database plus 5 rows
            // gives 25, which exceeds 24 and fails unless the user is premium.
            int nObjectCount = ObjectBean.countPersonalObjects();
            int nEndLine = 9;
            while (sObjectName.length() > 0) {
                nObjectCount++;
                nEndLine++;
                sObjectName = getCellValue("F" + nEndLine);
            }
            if (!Session.isPremium() && nObjectCount > 24) {
                Session.sErrorFoundDuringImportCatalogFromExcel = Session.sErrorFoundDuringImportCatalogFromExcel +
                        Session.getAppContext().getString(R.string.error_import_excel_07) +
                        Session.getAppContext().getString(R.string.create_catalog_permitted_only_for_premium, 25);
                return false;
            }

            // if we receive cancel from the waiting dialog
            if (isCancelled()) {
                return false;
            }

            // if we have reached the end of first step, now we can do the second step without returning false at this point
            // if all is ok : create xml for catalog, sublevel and objects

            // call all remaining steps only if we want to create/update catalog in DB
            if (sActionType.equals("IMPORT_CREATE") || sActionType.equals("IMPORT_UPDATE")) {
                // since all is ok, it means that names for catalog and its sublevel was checked and validated
                bIsCheckDone = true;

                // delete all objects and existing catalog if in IMPORT_UPDATE mode
                final SQLiteDatabase db = Session._db.getWritableDatabase();
                // In update mode with a same-named catalog, its picture folders under the catalog
                // and perso folders and its rows in six tables are removed before the new catalog
                // is built. The deletes share one transaction, so they are kept together or rolled
                // back together. The new catalog still gets a fresh reference from
                // getCatalogReference, not the old one.
                if ((sActionType.equals("IMPORT_UPDATE")) && (idObtained.length() > 0)) {

                    String refCatalog1 = Session.getAppContext().getString(R.string.folder_catalog) + "/" + idObtained;
                    Utils.removeDirectory(new File(Session.getCurrentPictureFolder() + "/" + refCatalog1));
                    refCatalog1 = Session.getAppContext().getString(R.string.folder_catalog_perso) + "/" + idObtained;
                    Utils.removeDirectory(new File(Session.getCurrentPictureFolder() + "/" + refCatalog1));
                    try {
                        db.beginTransaction();
                        String[] whereArgs = new String[]{idObtained};
                        db.delete("catalog_table", "catalog_reference=?", whereArgs);
                        db.delete("sublevel_table", "sublevel_catalog_reference=?", whereArgs);
                        db.delete("object_table", "object_catalog_reference=?", whereArgs);
                        db.delete("note_table", "note_catalog_reference=?", whereArgs);
                        db.delete("collection_table", "collection_catalog_reference=?", whereArgs);
                        db.delete("downloaded_catalog_table", "reference=?", whereArgs);
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }

                }
                if (isCancelled()) {
                    return false;
                }

                // unzip pictures next to the zip file
                bIsUnzipped = Utils.unzip(strZip, zipFile.getParent() + "/");
                // Utils.unzip extracts into the zip's own folder, so picture names in columns A to
                // E are resolved relative to it; sMainUnzipFolder is reset here and set by
                // addObjectIntoPackageXML when a picture lies in a subfolder.
                sMainUnzipFolder = "";

                // create package.xml
                File pack = new File(Session.getCurrentPictureFolder() + "/" + Session.getAppContext().getString(R.string.folder_catalog) + "/" + Session.getAppContext().getString(R.string.packageXMLFilename));
                // package.xml is written into the catalog picture folder and deleted after it has
                // been parsed.
                fileOutput = new FileOutputStream(pack);
                XmlSerializer serializer = Xml.newSerializer();
                serializer.setOutput(fileOutput, "utf-8");
                serializer.startDocument("utf-8", true);
                serializer.startTag(null, "MBC");

                // catalog
                getCatalogReference();
                // Order matters: the catalog reference must exist before sublevel references embed
                // it, and sublevels must be collected before objects so each object can find its
                // sublevel's reference and update its counters.
                getCatalogNotesFromExcelFile();
                addCatalogTagsIntoPackageXML(serializer);

                // sublevels
                getSublevelsFromExcelFile();
                addSublevelsIntoPackageXML(serializer);

                // objects
                serializer.startTag(null, "OBJECTS");
                // Object references continue from the highest object_table id; the counter
                // advances for every row, including rows skipped for an empty object name.
                int idCurrentObject = getNextObjectReference();
                int nObjectLine = 9;
                getObjectValuesFromExcelFile(String.valueOf(nObjectLine));
                // Stops at the first row whose column F is empty, the same stop rule used for
                // sublevels and for the premium count.
                while (sObjectValues[0].length()>0) {
                    addObjectIntoPackageXML(serializer, idCurrentObject);
                    idCurrentObject++;
                    nObjectLine++;
                    getObjectValuesFromExcelFile(String.valueOf(nObjectLine));
                }
                serializer.endTag(null, "OBJECTS");

                // close file
                serializer.endTag(null, "MBC");
                serializer.endDocument();
                serializer.flush();
                fileOutput.close();

                // close excel sheet
                wb.close();
                // The workbook is closed here because all cells have been read; the finally closes
                // it and the stream again quietly.
                inputStream.close();

                // delete unzipped folder if it is needed
                if (bIsUnzipped) {
                    // Only the single folder recorded in sMainUnzipFolder is removed.
                    if (sMainUnzipFolder.length() > 0) {
                        Utils.removeDirectory(new File(sMainUnzipFolder));
                    }
                }

                // call parsing for the created xml
                if (new PackageParserAndDBUpdate().parse(new FileInputStream(pack.getAbsolutePath()), 0, this) == false) {
                    // The parser inserts the catalog, sublevels and objects from package.xml; a
                    // false result ends the import with false.
                    return false;
                }

                // update sublevel with nb object and nb picture
                ArrayList<SublevelBean> sublevels = SublevelBean.fetchFromCatalogReference(sCatalogRef);
                // The counters written as "0" in the XML are now overwritten in the database with
                // the totals gathered while objects were written; sublevels are matched by name,
                // and the other counters are reset to zero.
                for (SublevelBean cb : sublevels) {
                    for (int nSublevelIndex = 0; nSublevelIndex < sSublevelNames.size(); nSublevelIndex++) {

                        if (cb.name.equals(sSublevelNames.get(nSublevelIndex))) {
                            cb.nb_object = sSublevelNbObjects.get(nSublevelIndex);
                            cb.nb_picture_perso = sSublevelNbPictures.get(nSublevelIndex);
                            cb.nb_object_in_collection = 0;
                            cb.nb_type1 = 0;
                            cb.nb_type2 = 0;
                            cb.nb_type3 = 0;
                            cb.nb_type4 = 0;
                            cb.nb_picture = "0";
                            cb.persist(); // update DB
                        }

                    }
                }

                // Catalog totals are sums over all sublevels, e.g. sublevels with 3 and 4 objects
                // give nb_object "7".
                int nbPerso = 0;
                int nbObj = 0;
                for (int i = 0; i < sSublevelNames.size(); i++) {
                    nbPerso = nbPerso + Integer.parseInt(sSublevelNbPictures.get(i));
                    nbObj = nbObj + Integer.parseInt(sSublevelNbObjects.get(i));
                }

                // update catalog nb_picture and nb_object
                ArrayList<CatalogBean> allCatalogs = CatalogBean.fetchFromCatalogReference(sCatalogRef);
                // Only the first catalog with the new reference is updated, and it also takes the
                // icon read from F3.
                if (allCatalogs.size() > 0) {
                    allCatalogs.get(0).nb_picture_perso = String.valueOf(nbPerso);
                    allCatalogs.get(0).nb_object = String.valueOf(nbObj);
                    allCatalogs.get(0).nb_picture = "0";
                    allCatalogs.get(0).nb_object_in_collection = 0;
                    allCatalogs.get(0).nb_type1 = 0;
                    allCatalogs.get(0).nb_type2 = 0;
                    allCatalogs.get(0).nb_type3 = 0;
                    allCatalogs.get(0).nb_type4 = 0;
                    allCatalogs.get(0).icon_filename = sCatalogIcon;
                    allCatalogs.get(0).persist();
                }
                // Writes the picture total straight into catalog_table as well.
                ContentValues val = new ContentValues();
                val.put("catalog_nb_picture_perso", String.valueOf(nbPerso));
                db.update("catalog_table", val, " catalog_reference='" + sCatalogRef + "'", null);


                db.beginTransaction();
                db.setTransactionSuccessful();
                db.endTransaction();

                // delete xml
                if (pack.exists()) {
                    pack.delete();
                }

                // if we receive cancel from the waiting dialog
                if (isCancelled()) {
                    // A cancel at this point returns false after the database has already been
                    // updated.
                    return false;
                }
            }
            // Reached by check-only action types right after the checks, and by create or update
            // after a complete import.
            return true;
        }catch (Exception e){
            // Failures in the generation phase, such as a failed file write or parse error, return
            // false without adding an error text.
            e.printStackTrace();
            return false;
        } finally {
            Utils.closeQuietly(wb, inputStream, fileOutput);
        }

    }


    /**
     * [Add an object into package.xml and copy its pictures]
     * @param serializer [xml tag]
     * @param idCurrentObject [id of object]
     * @throws IOException [serializer]
     */
    private void addObjectIntoPackageXML(XmlSerializer serializer, int idCurrentObject) throws IOException {
        // if no object, do nothing
        if (sObjectValues[1].length()==0) { return; }

        // Writes one OBJECT element from sObjectValues, copies up to five pictures into the perso
        // folder of its sublevel, and adds to that sublevel's object and picture counters. A row
        // with an empty object name writes nothing and counts nothing.
        serializer.startTag(null, "OBJECT");

        // Same format as the catalog reference, e.g. id 137 gives "-0000137"; it also names the
        // copied pictures.
        String ref = "-" + String.format(Locale.ROOT, "%07d", idCurrentObject);
        serializer.startTag(null, "OBJ_REF");serializer.cdsect(ref);serializer.endTag(null, "OBJ_REF");
        serializer.startTag(null, "OBJ_IS_OBJECT_PERSO");serializer.cdsect("P");serializer.endTag(null, "OBJ_IS_OBJECT_PERSO");

        // link to sublevel
        String sSublevelRef = "";
        String pictureName1 = "";
        String pictureName2 = "";
        String pictureName3 = "";
        String pictureName4 = "";
        String pictureName5 = "";
        int index=0;
        // Each object's sublevel name came from column F of a row that getSublevelsFromExcelFile
        // scanned, so a match is found; index then selects the counters used below.
        for (int i=0; i<sSublevelNames.size(); i++) {
            if (sSublevelNames.get(i).equals(sObjectValues[0])) {
                sSublevelRef = sSublevelReferences.get(i);
                int nObject = Integer.parseInt(sSublevelNbObjects.get(i)) + 1;
                sSublevelNbObjects.set(i, String.valueOf(nObject));
                index = i;
            }
        }
        serializer.startTag(null, "OBJ_SUBLEVEL_REF");serializer.cdsect(sSublevelRef);serializer.endTag(null, "OBJ_SUBLEVEL_REF");
        serializer.startTag(null, "OBJ_SUBLEVEL_NAME");serializer.cdsect(sObjectValues[0]);serializer.endTag(null, "OBJ_SUBLEVEL_NAME");

        // link to catalog
        serializer.startTag(null, "OBJ_CATALOG_REF");serializer.cdsect(sCatalogRef);serializer.endTag(null, "OBJ_CATALOG_REF");
        serializer.startTag(null, "OBJ_CATALOG_NAME");serializer.cdsect(sCatalogName);serializer.endTag(null, "OBJ_CATALOG_NAME");


        serializer.startTag(null, "OBJ_NAME");serializer.cdsect(sObjectValues[1]);serializer.endTag(null, "OBJ_NAME");

        // pictures
        if (bIsUnzipped) {
            // i runs from 1 to 5, reading slots 34 to 38 (columns A to E), and becomes the
            // picture's number in the copied file name.
            for (int i = 1; i < 6; i++) {
                String fixedFileName = "";
                if (sObjectValues[33 + i].length() > 0) {
                    // Picture cells hold paths relative to the zip's folder; only an existing
                    // regular file whose canonical path lies inside that folder is copied, so a
                    // name like "../x.jpg" is skipped.
                    File file = new File(zipFile.getParent() + "/" + sObjectValues[33 + i]);
                    int nIndexOfCharacter = sObjectValues[33 + i].indexOf("/");
                    if (file.exists() && file.isFile() && isInsideFolder(zipFile.getParentFile(), file)) {

                        // main zip folder
                        String mainFolder = zipFile.getParent() + "/" + sObjectValues[33 + i].substring(0, Math.max(nIndexOfCharacter, 0));
                        // The folder part is the text before the first "/": "pics/a.jpg" gives the
                        // zip folder plus "/pics". Without a "/", max(-1, 0) gives an empty part,
                        // the path is the zip folder itself, the inside test fails and
                        // sMainUnzipFolder keeps its value.
                        if (isInsideFolder(zipFile.getParentFile(), new File(mainFolder))) {
                            sMainUnzipFolder = mainFolder;
                        }

                        // copy picture to perso folder
                        String subFolder = Session.getCurrentPictureFolder() + "/" + Session.getAppContext().getString(R.string.folder_catalog_perso) + "/" + sCatalogRef + "/" + sSublevelRef;
                        // Every picture is stored as prefix_catalog_perso + reference + "_" +
                        // number + ".jpg", e.g. "-0000137_2.jpg" after the prefix, whatever the
                        // source file's extension.
                        fixedFileName = Session.getAppContext().getString(R.string.prefix_catalog_perso) + ref + "_" + i + ".jpg";
                        // copy picture with a formated picture name
                        Utils.copyFile(file, subFolder, fixedFileName);


                        // remember the picture file name by its position
                        if (i == 1) { pictureName1 = fixedFileName; }
                        if (i == 2) { pictureName2 = fixedFileName; }
                        if (i == 3) { pictureName3 = fixedFileName; }
                        if (i == 4) { pictureName4 = fixedFileName; }
                        if (i == 5) { pictureName5 = fixedFileName; }
                        nCurrentPictureExtracted++;
                    }
                }
            }
        }
        // The first picture tag is always written, empty when no first picture was copied; tags 2
        // to 5 appear only when their file exists.
        serializer.startTag(null, "OBJ_PICTURE_FILENAME");serializer.cdsect(pictureName1);serializer.endTag(null, "OBJ_PICTURE_FILENAME");

        // counting into sublevel all picture affected to this sublevel
        int nbPictureAffectedToThisSublevel = Integer.parseInt(sSublevelNbPictures.get(index));
        // The picture count starts from the sublevel's running total and adds each copied picture
        // found in the default or perso folder of this catalog and sublevel.
        if (pictureName1.length()>0 && pictureFileExists(sCatalogRef, sSublevelRef, pictureName1)) nbPictureAffectedToThisSublevel++;

        if (pictureName2.length()>0) {
            if(pictureFileExists(sCatalogRef, sSublevelRef, pictureName2)) {
                serializer.startTag(null, "OBJ_PICTURE_FILENAME_2");
                serializer.cdsect(pictureName2);
                serializer.endTag(null, "OBJ_PICTURE_FILENAME_2");
                nbPictureAffectedToThisSublevel++;
            }
        }
        if (pictureName3.length()>0) {
            if(pictureFileExists(sCatalogRef, sSublevelRef, pictureName3)) {
                serializer.startTag(null, "OBJ_PICTURE_FILENAME_3");
                serializer.cdsect(pictureName3);
                serializer.endTag(null, "OBJ_PICTURE_FILENAME_3");
                nbPictureAffectedToThisSublevel++;
            }
        }
        if (pictureName4.length()>0) {
            if(pictureFileExists(sCatalogRef, sSublevelRef, pictureName4)) {
                serializer.startTag(null, "OBJ_PICTURE_FILENAME_4");
                serializer.cdsect(pictureName4);
                serializer.endTag(null, "OBJ_PICTURE_FILENAME_4");
                nbPictureAffectedToThisSublevel++;
            }
        }
        if (pictureName5.length()>0) {
            if(pictureFileExists(sCatalogRef, sSublevelRef, pictureName5)) {
                serializer.startTag(null, "OBJ_PICTURE_FILENAME_5");
                serializer.cdsect(pictureName5);
                serializer.endTag(null, "OBJ_PICTURE_FILENAME_5");
                nbPictureAffectedToThisSublevel++;
            }
        }

        // Stored back as a string so the next object of the same sublevel continues the count.
        sSublevelNbPictures.set(index, String.valueOf(nbPictureAffectedToThisSublevel));

        serializer.startTag(null, "OBJ_DESC");serializer.cdsect(sObjectValues[2]);serializer.endTag(null, "OBJ_DESC");
        // PARAM_05 to PARAM_07 come from slots 7 to 9, which in free mode hold columns P to R, the
        // columns whose types are forced to PRICE.
        serializer.startTag(null, "OBJ_PARAM_01");serializer.cdsect(sObjectValues[3]);serializer.endTag(null, "OBJ_PARAM_01");
        serializer.startTag(null, "OBJ_PARAM_02");serializer.cdsect(sObjectValues[4]);serializer.endTag(null, "OBJ_PARAM_02");
        serializer.startTag(null, "OBJ_PARAM_03");serializer.cdsect(sObjectValues[5]);serializer.endTag(null, "OBJ_PARAM_03");
        serializer.startTag(null, "OBJ_PARAM_04");serializer.cdsect(sObjectValues[6]);serializer.endTag(null, "OBJ_PARAM_04");
        serializer.startTag(null, "OBJ_PARAM_05");serializer.cdsect(sObjectValues[7]);serializer.endTag(null, "OBJ_PARAM_05");
        serializer.startTag(null, "OBJ_PARAM_06");serializer.cdsect(sObjectValues[8]);serializer.endTag(null, "OBJ_PARAM_06");
        serializer.startTag(null, "OBJ_PARAM_07");serializer.cdsect(sObjectValues[9]);serializer.endTag(null, "OBJ_PARAM_07");
        serializer.startTag(null, "OBJ_PARAM_08");serializer.cdsect(sObjectValues[10]);serializer.endTag(null, "OBJ_PARAM_08");
        serializer.startTag(null, "OBJ_PARAM_09");serializer.cdsect(sObjectValues[11]);serializer.endTag(null, "OBJ_PARAM_09");
        serializer.startTag(null, "OBJ_PARAM_10");serializer.cdsect(sObjectValues[12]);serializer.endTag(null, "OBJ_PARAM_10");

        // The sheet supplies three values per section (collection U to W, to buy Z to AB, to sold
        // AE to AG, to exchange AJ to AL), so each fourth-type tag is written as a fixed "0".
        serializer.startTag(null, "COLLECTION_T1");serializer.cdsect(sObjectValues[15]);serializer.endTag(null, "COLLECTION_T1");
        serializer.startTag(null, "COLLECTION_T2");serializer.cdsect(sObjectValues[16]);serializer.endTag(null, "COLLECTION_T2");
        serializer.startTag(null, "COLLECTION_T3");serializer.cdsect(sObjectValues[17]);serializer.endTag(null, "COLLECTION_T3");
        serializer.startTag(null, "COLLECTION_T4");serializer.cdsect("0");serializer.endTag(null, "COLLECTION_T4");
        serializer.startTag(null, "TO_BUY_T1");serializer.cdsect(sObjectValues[20]);serializer.endTag(null, "TO_BUY_T1");
        serializer.startTag(null, "TO_BUY_T2");serializer.cdsect(sObjectValues[21]);serializer.endTag(null, "TO_BUY_T2");
        serializer.startTag(null, "TO_BUY_T3");serializer.cdsect(sObjectValues[22]);serializer.endTag(null, "TO_BUY_T3");
        serializer.startTag(null, "TO_BUY_T4");serializer.cdsect("0");serializer.endTag(null, "TO_BUY_T4");
        serializer.startTag(null, "TO_SOLD_T1");serializer.cdsect(sObjectValues[25]);serializer.endTag(null, "TO_SOLD_T1");
        serializer.startTag(null, "TO_SOLD_T2");serializer.cdsect(sObjectValues[26]);serializer.endTag(null, "TO_SOLD_T2");
        serializer.startTag(null, "TO_SOLD_T3");serializer.cdsect(sObjectValues[27]);serializer.endTag(null, "TO_SOLD_T3");
        serializer.startTag(null, "TO_SOLD_T4");serializer.cdsect("0");serializer.endTag(null, "TO_SOLD_T4");
        serializer.startTag(null, "TO_EXCHANGE_T1");serializer.cdsect(sObjectValues[30]);serializer.endTag(null, "TO_EXCHANGE_T1");
        serializer.startTag(null, "TO_EXCHANGE_T2");serializer.cdsect(sObjectValues[31]);serializer.endTag(null, "TO_EXCHANGE_T2");
        serializer.startTag(null, "TO_EXCHANGE_T3");serializer.cdsect(sObjectValues[32]);serializer.endTag(null, "TO_EXCHANGE_T3");
        serializer.startTag(null, "TO_EXCHANGE_T4");serializer.cdsect("0");serializer.endTag(null, "TO_EXCHANGE_T4");

        // One note per section: S for the catalog, Y for collection, AD to buy, AI to sold and AM
        // to exchange.
        serializer.startTag(null, "OBJECT_NOTE_CATALOG");serializer.cdsect(sObjectValues[13]);serializer.endTag(null, "OBJECT_NOTE_CATALOG");
        serializer.startTag(null, "OBJECT_NOTE_COLLECTION");serializer.cdsect(sObjectValues[19]);serializer.endTag(null, "OBJECT_NOTE_COLLECTION");
        serializer.startTag(null, "OBJECT_NOTE_TO_BUY");serializer.cdsect(sObjectValues[24]);serializer.endTag(null, "OBJECT_NOTE_TO_BUY");
        serializer.startTag(null, "OBJECT_NOTE_TO_SOLD");serializer.cdsect(sObjectValues[29]);serializer.endTag(null, "OBJECT_NOTE_TO_SOLD");
        serializer.startTag(null, "OBJECT_NOTE_TO_EXCHANGE");serializer.cdsect(sObjectValues[33]);serializer.endTag(null, "OBJECT_NOTE_TO_EXCHANGE");

        // Prices come from X, AC and AH, with none for exchange; the favorite comes from T,
        // already turned into "Y" for OUI or YES.
        serializer.startTag(null, "COLLECTION_PRICE");serializer.cdsect(sObjectValues[18]);serializer.endTag(null, "COLLECTION_PRICE");
        serializer.startTag(null, "TO_BUY_PRICE");serializer.cdsect(sObjectValues[23]);serializer.endTag(null, "TO_BUY_PRICE");
        serializer.startTag(null, "TO_SOLD_PRICE");serializer.cdsect(sObjectValues[28]);serializer.endTag(null, "TO_SOLD_PRICE");
        serializer.startTag(null, "OBJECT_FAVORITE");serializer.cdsect(sObjectValues[14]);serializer.endTag(null, "OBJECT_FAVORITE");

        serializer.endTag(null, "OBJECT");
    }

    /**
     * Canonical paths resolve ".." and symbolic links; the base gets a trailing separator so a
     * sibling like /data/pics2 does not pass as inside /data/pics, and the folder itself does not
     * count as inside itself.
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException
    {
        String base = folder.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * Looks in the default catalog folder first, then in the perso folder where
     * addObjectIntoPackageXML copies pictures; the parameters shadow the fields with the same
     * names.
     */
    private boolean pictureFileExists(final String sCatalogRef, final String sSublevelRef, final String sPictureName)
    {
        // search into default catalog folder
        File picturePath = new File(Session.getCurrentPictureFolder() + "/" + Session.getAppContext().getString(R.string.folder_catalog_default) + "/" + sCatalogRef + "/" + sSublevelRef + "/" + sPictureName);
        if (picturePath.exists()) return true;

        // search into catalog_perso folder
        picturePath = new File(Session.getCurrentPictureFolder() + "/" + Session.getAppContext().getString(R.string.folder_catalog_perso) + "/" + sCatalogRef + "/" + sSublevelRef + "/" + sPictureName);
        return picturePath.exists();
    }

    /**
     * [To get data in catalog note]
     */
    private void getCatalogNotesFromExcelFile()
    {
        // Only row 9 is read, so text in later rows of AO to AS is ignored.
        sCatalogNotes[0] = getCellValue("AO" + 9);
        sCatalogNotes[1] = getCellValue("AP" + 9);
        sCatalogNotes[2] = getCellValue("AQ" + 9);
        sCatalogNotes[3] = getCellValue("AR" + 9);
        sCatalogNotes[4] = getCellValue("AS" + 9);
    }

    /**
     * [Read the sublevel note values of a line]
     * @param line [param of line]
     */
    private void getSublevelNoteValuesFromExcelFile(String line)
    {
        // Called once per row by addSublevelsIntoPackageXML, which stops at the first row whose
        // name in slot 0 is empty.
        sSublevelNotes[0] = getCellValue("AU" + line);//name
        sSublevelNotes[1] = getCellValue("AV" + line);//note
        sSublevelNotes[2] = getCellValue("AW" + line);//collection
        sSublevelNotes[3] = getCellValue("AX" + line);//tobuy
        sSublevelNotes[4] = getCellValue("AY" + line);//tosold
        sSublevelNotes[5] = getCellValue("AZ" + line);//toexchange
    }

    /**
     * [To get sublevels from the object lines and the sublevel note lines of the excel file]
     */
    private void getSublevelsFromExcelFile()
    {
        // init variables
        sSublevelNames = new ArrayList<>();
        // Two passes add each distinct name once, in first-seen order: object rows in column F,
        // then note rows in column AU, so a sublevel with notes but no objects is still created.
        // Each new name takes the next number and gets the reference catalogRef + "_-" + seven
        // digits, e.g. "-0000042_-0000310".
        sSublevelReferences = new ArrayList<>();
        sSublevelNbObjects = new ArrayList<>();
        sSublevelNbPictures = new ArrayList<>();
        String reference = "";
        int nLine = 9;
        int nIndex = getNextSublevelReference();
        String sSublevelName = getCellValue("F" + nLine);//name
        while (sSublevelName.length() > 0) {
            // contains keeps duplicates out, so all objects in one sublevel share one reference
            // and one set of counters.
            if (!sSublevelNames.contains(sSublevelName)) {
                sSublevelNames.add(sSublevelName);
                reference = "-" + String.format(Locale.ROOT, "%07d", nIndex);
                reference = sCatalogRef + "_" + reference;
                sSublevelReferences.add(reference);
                sSublevelNbObjects.add("0");
                sSublevelNbPictures.add("0");
                nIndex++;
            }
            nLine++;
            sSublevelName = getCellValue("F" + nLine);//name
        }

        // Note rows also start at 9 and stop at the first empty AU cell.
        nLine = 9;
        sSublevelName = getCellValue("AU" + nLine);//name
        while (sSublevelName.length() > 0) {
            if (!sSublevelNames.contains(sSublevelName)) {
                sSublevelNames.add(sSublevelName);
                reference = "-" + String.format(Locale.ROOT, "%07d", nIndex);
                reference = sCatalogRef + "_" + reference;
                sSublevelReferences.add(reference);
                sSublevelNbObjects.add("0");
                sSublevelNbPictures.add("0");
                nIndex++;
            }
            nLine++;
            sSublevelName = getCellValue("AU" + nLine);//name
        }

    }

    /**
     * [To get next object reference]
     * @return [object reference(index)]
     */
    private int getNextObjectReference()
    {
        // Returns MAX(_id) + 1 of object_table, or -1 when the query throws or the column is
        // missing.
        int nIndex = -1;
        SQLiteDatabase db = Session._db.getWritableDatabase();
        try {
            Cursor cursor = db.rawQuery("SELECT MAX(_id) as maxvalue from object_table", null);
            cursor.moveToFirst();

            int columnIndex = cursor.getColumnIndex("maxvalue");

            if (columnIndex >= 0) { nIndex = cursor.getInt(columnIndex) + 1; }
            cursor.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        return nIndex;
    }

    /**
     * [To get next sublevel reference]
     * @return [sublevel reference(index)]
     */
    private int getNextSublevelReference()
    {
        // Same rule on sublevel_table; called once per import, after which
        // getSublevelsFromExcelFile increments the number locally for each new sublevel.
        int nIndex = -1;
        SQLiteDatabase db = Session._db.getWritableDatabase();
        try {
            Cursor cursor = db.rawQuery("SELECT MAX(_id) as maxvalue from sublevel_table", null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex("maxvalue");

            if (columnIndex >= 0) { nIndex = cursor.getInt(columnIndex) + 1; }
            cursor.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        return nIndex;
    }

    /**
     * [Add sublevel note done by the user into package.xml]
     * @param serializer [xmltag]
     * @throws IOException []
     */
    private void addSublevelNotesIntoPackageXML(XmlSerializer serializer) throws IOException {

        // Writes slots 1 to 5 of the note row currently held in sSublevelNotes, so it must follow
        // getSublevelNoteValuesFromExcelFile for the matching row.
        serializer.startTag(null, "SUBLEVEL_NOTE");serializer.cdsect(sSublevelNotes[1]);serializer.endTag(null, "SUBLEVEL_NOTE");
        serializer.startTag(null, "SUBLEVEL_NOTE_COLLECTION");serializer.cdsect(sSublevelNotes[2]);serializer.endTag(null, "SUBLEVEL_NOTE_COLLECTION");
        serializer.startTag(null, "SUBLEVEL_NOTE_TO_BUY");serializer.cdsect(sSublevelNotes[3]);serializer.endTag(null, "SUBLEVEL_NOTE_TO_BUY");
        serializer.startTag(null, "SUBLEVEL_NOTE_TO_SOLD");serializer.cdsect(sSublevelNotes[4]);serializer.endTag(null, "SUBLEVEL_NOTE_TO_SOLD");
        serializer.startTag(null, "SUBLEVEL_NOTE_TO_EXCHANGE");serializer.cdsect(sSublevelNotes[5]);serializer.endTag(null, "SUBLEVEL_NOTE_TO_EXCHANGE");
    }



    /**
     * [Add sublevel into package.xml]
     * @param serializer [xmltag]
     * @throws IOException []
     */
    private void addSublevelsIntoPackageXML(XmlSerializer serializer) throws IOException {

        // begin
        serializer.startTag(null, "SUBLEVELS");

        // loop
        for (int i = 0; i < sSublevelNames.size(); i++) {

            // One SUBLEVEL per collected name, in list order, so index i matches the reference
            // list. Counts are written as "0" because objects have not been processed yet;
            // importExcelAndCreateCatalog sets them in the database after parsing.
            serializer.startTag(null, "SUBLEVEL");

            serializer.startTag(null, "SUBLEVEL_REF");serializer.cdsect(sSublevelReferences.get(i));serializer.endTag(null, "SUBLEVEL_REF");
            serializer.startTag(null, "SUBLEVEL_IS_SUBLEVEL_PERSO");serializer.cdsect("P");serializer.endTag(null, "SUBLEVEL_IS_SUBLEVEL_PERSO");
            serializer.startTag(null, "SUBLEVEL_CATALOG_REF");serializer.cdsect(sCatalogRef);serializer.endTag(null, "SUBLEVEL_CATALOG_REF");
            serializer.startTag(null, "SUBLEVEL_CATALOG_NAME");serializer.cdsect(sCatalogName);serializer.endTag(null, "SUBLEVEL_CATALOG_NAME");
            serializer.startTag(null, "SUBLEVEL_NAME");serializer.cdsect(sSublevelNames.get(i));serializer.endTag(null, "SUBLEVEL_NAME");
            serializer.startTag(null, "SUBLEVEL_ICON_FILENAME");serializer.cdsect(sCatalogIcon);serializer.endTag(null, "SUBLEVEL_ICON_FILENAME");
            serializer.startTag(null, "SUBLEVEL_NB_OBJECT");serializer.cdsect("0");serializer.endTag(null, "SUBLEVEL_NB_OBJECT");
            serializer.startTag(null, "SUBLEVEL_NB_PICTURE");serializer.cdsect("0");serializer.endTag(null, "SUBLEVEL_NB_PICTURE");

            // For each sublevel the note rows are rescanned from row 9; every row with the same
            // name emits its note tags, so a name listed twice in AU gets two sets.
            int nSublevelNoteLine = 9;
            getSublevelNoteValuesFromExcelFile(String.valueOf(nSublevelNoteLine));
            while (sSublevelNotes[0].length()>0) {

                if (sSublevelNotes[0].equals(sSublevelNames.get(i))) {
                    addSublevelNotesIntoPackageXML(serializer);
                }
                nSublevelNoteLine++;
                getSublevelNoteValuesFromExcelFile(String.valueOf(nSublevelNoteLine));
            }

            serializer.endTag(null, "SUBLEVEL");

        }

        // end
        serializer.endTag(null, "SUBLEVELS");

    }


    /**
     * [To get catalog reference from catalog table]
     */
    private void getCatalogReference()
    {
        // The next catalog id is MAX(_id) + 1 of catalog_table, e.g. a maximum of 41 gives
        // "-0000042"; if the query throws, -1 is kept and formatted.
        int nIndex = -1;
        SQLiteDatabase db = Session._db.getWritableDatabase();
        try {
            Cursor cursor = db.rawQuery("SELECT MAX(_id) as maxvalue from catalog_table", null);
            cursor.moveToFirst();

            int columnIndex = cursor.getColumnIndex("maxvalue");

            if (columnIndex >= 0) { nIndex = cursor.getInt(columnIndex) + 1; }
            nIndex = cursor.getInt(columnIndex) + 1;
            cursor.close();
        }catch (Exception e){
            e.printStackTrace();
        }

        sCatalogRef = "-" + String.format(Locale.ROOT, "%07d", nIndex);
    }



    /**
     * [Add catalog contet  into package.xml]
     * @param serializer [xmltag]
     * @throws IOException []
     */
    private void addCatalogTagsIntoPackageXML(XmlSerializer serializer) throws IOException {

        // fill xml file
        serializer.startTag(null, "CATALOG");
        // Writes the CATALOG element from the name, icon, the four param arrays and the notes, so
        // all readers and getCatalogReference must run first.
        serializer.startTag(null, "CATALOG_REF");  serializer.cdsect(sCatalogRef);  serializer.endTag(null, "CATALOG_REF");
        serializer.startTag(null, "CATALOG_NAME");  serializer.cdsect(sCatalogName);  serializer.endTag(null, "CATALOG_NAME");
        serializer.startTag(null, "CATALOG_ICON_FILENAME");  serializer.cdsect(sCatalogIcon);  serializer.endTag(null, "CATALOG_ICON_FILENAME");
        serializer.startTag(null, "CATALOG_IS_CATALOG_PERSO");  serializer.cdsect("P");  serializer.endTag(null, "CATALOG_IS_CATALOG_PERSO");
        serializer.startTag(null, "CATALOG_PARAM_01_NAME");  serializer.cdsect(sCatalogParamNames[0]);  serializer.endTag(null, "CATALOG_PARAM_01_NAME");
        serializer.startTag(null, "CATALOG_PARAM_02_NAME");  serializer.cdsect(sCatalogParamNames[1]);  serializer.endTag(null, "CATALOG_PARAM_02_NAME");
        serializer.startTag(null, "CATALOG_PARAM_03_NAME");  serializer.cdsect(sCatalogParamNames[2]);  serializer.endTag(null, "CATALOG_PARAM_03_NAME");
        serializer.startTag(null, "CATALOG_PARAM_04_NAME");  serializer.cdsect(sCatalogParamNames[3]);  serializer.endTag(null, "CATALOG_PARAM_04_NAME");
        serializer.startTag(null, "CATALOG_PARAM_05_NAME");  serializer.cdsect(sCatalogParamNames[4]);  serializer.endTag(null, "CATALOG_PARAM_05_NAME");
        serializer.startTag(null, "CATALOG_PARAM_06_NAME");  serializer.cdsect(sCatalogParamNames[5]);  serializer.endTag(null, "CATALOG_PARAM_06_NAME");
        serializer.startTag(null, "CATALOG_PARAM_07_NAME");  serializer.cdsect(sCatalogParamNames[6]);  serializer.endTag(null, "CATALOG_PARAM_07_NAME");
        serializer.startTag(null, "CATALOG_PARAM_08_NAME");  serializer.cdsect(sCatalogParamNames[7]);  serializer.endTag(null, "CATALOG_PARAM_08_NAME");
        serializer.startTag(null, "CATALOG_PARAM_09_NAME");  serializer.cdsect(sCatalogParamNames[8]);  serializer.endTag(null, "CATALOG_PARAM_09_NAME");
        serializer.startTag(null, "CATALOG_PARAM_10_NAME");  serializer.cdsect(sCatalogParamNames[9]);  serializer.endTag(null, "CATALOG_PARAM_10_NAME");

        serializer.startTag(null, "CATALOG_PARAM_01_UNIT");  serializer.cdsect(sCatalogParamUnits[0]);  serializer.endTag(null, "CATALOG_PARAM_01_UNIT");
        serializer.startTag(null, "CATALOG_PARAM_02_UNIT");  serializer.cdsect(sCatalogParamUnits[1]);  serializer.endTag(null, "CATALOG_PARAM_02_UNIT");
        serializer.startTag(null, "CATALOG_PARAM_03_UNIT");  serializer.cdsect(sCatalogParamUnits[2]);  serializer.endTag(null, "CATALOG_PARAM_03_UNIT");
        serializer.startTag(null, "CATALOG_PARAM_04_UNIT");  serializer.cdsect(sCatalogParamUnits[3]);  serializer.endTag(null, "CATALOG_PARAM_04_UNIT");
        serializer.startTag(null, "CATALOG_PARAM_05_UNIT");  serializer.cdsect(sCatalogParamUnits[4]);  serializer.endTag(null, "CATALOG_PARAM_05_UNIT");
        serializer.startTag(null, "CATALOG_PARAM_06_UNIT");  serializer.cdsect(sCatalogParamUnits[5]);  serializer.endTag(null, "CATALOG_PARAM_06_UNIT");
        serializer.startTag(null, "CATALOG_PARAM_07_UNIT");  serializer.cdsect(sCatalogParamUnits[6]);  serializer.endTag(null, "CATALOG_PARAM_07_UNIT");
        serializer.startTag(null, "CATALOG_PARAM_08_UNIT");  serializer.cdsect(sCatalogParamUnits[7]);  serializer.endTag(null, "CATALOG_PARAM_08_UNIT");
        serializer.startTag(null, "CATALOG_PARAM_09_UNIT");  serializer.cdsect(sCatalogParamUnits[8]);  serializer.endTag(null, "CATALOG_PARAM_09_UNIT");
        serializer.startTag(null, "CATALOG_PARAM_10_UNIT");  serializer.cdsect(sCatalogParamUnits[9]);  serializer.endTag(null, "CATALOG_PARAM_10_UNIT");

        serializer.startTag(null, "CATALOG_PARAM_01_TYPE");  serializer.cdsect(sCatalogParamTypes[0]);  serializer.endTag(null, "CATALOG_PARAM_01_TYPE");
        serializer.startTag(null, "CATALOG_PARAM_02_TYPE");  serializer.cdsect(sCatalogParamTypes[1]);  serializer.endTag(null, "CATALOG_PARAM_02_TYPE");
        serializer.startTag(null, "CATALOG_PARAM_03_TYPE");  serializer.cdsect(sCatalogParamTypes[2]);  serializer.endTag(null, "CATALOG_PARAM_03_TYPE");
        serializer.startTag(null, "CATALOG_PARAM_04_TYPE");  serializer.cdsect(sCatalogParamTypes[3]);  serializer.endTag(null, "CATALOG_PARAM_04_TYPE");
        serializer.startTag(null, "CATALOG_PARAM_05_TYPE");  serializer.cdsect(sCatalogParamTypes[4]);  serializer.endTag(null, "CATALOG_PARAM_05_TYPE");
        serializer.startTag(null, "CATALOG_PARAM_06_TYPE");  serializer.cdsect(sCatalogParamTypes[5]);  serializer.endTag(null, "CATALOG_PARAM_06_TYPE");
        serializer.startTag(null, "CATALOG_PARAM_07_TYPE");  serializer.cdsect(sCatalogParamTypes[6]);  serializer.endTag(null, "CATALOG_PARAM_07_TYPE");
        serializer.startTag(null, "CATALOG_PARAM_08_TYPE");  serializer.cdsect(sCatalogParamTypes[7]);  serializer.endTag(null, "CATALOG_PARAM_08_TYPE");
        serializer.startTag(null, "CATALOG_PARAM_09_TYPE");  serializer.cdsect(sCatalogParamTypes[8]);  serializer.endTag(null, "CATALOG_PARAM_09_TYPE");
        serializer.startTag(null, "CATALOG_PARAM_10_TYPE");  serializer.cdsect(sCatalogParamTypes[9]);  serializer.endTag(null, "CATALOG_PARAM_10_TYPE");

        serializer.startTag(null, "CATALOG_PARAM_01_SHOW");  serializer.cdsect(sCatalogParamVisibilities[0]);  serializer.endTag(null, "CATALOG_PARAM_01_SHOW");
        serializer.startTag(null, "CATALOG_PARAM_02_SHOW");  serializer.cdsect(sCatalogParamVisibilities[1]);  serializer.endTag(null, "CATALOG_PARAM_02_SHOW");
        serializer.startTag(null, "CATALOG_PARAM_03_SHOW");  serializer.cdsect(sCatalogParamVisibilities[2]);  serializer.endTag(null, "CATALOG_PARAM_03_SHOW");
        serializer.startTag(null, "CATALOG_PARAM_04_SHOW");  serializer.cdsect(sCatalogParamVisibilities[3]);  serializer.endTag(null, "CATALOG_PARAM_04_SHOW");
        serializer.startTag(null, "CATALOG_PARAM_05_SHOW");  serializer.cdsect(sCatalogParamVisibilities[4]);  serializer.endTag(null, "CATALOG_PARAM_05_SHOW");
        serializer.startTag(null, "CATALOG_PARAM_06_SHOW");  serializer.cdsect(sCatalogParamVisibilities[5]);  serializer.endTag(null, "CATALOG_PARAM_06_SHOW");
        serializer.startTag(null, "CATALOG_PARAM_07_SHOW");  serializer.cdsect(sCatalogParamVisibilities[6]);  serializer.endTag(null, "CATALOG_PARAM_07_SHOW");
        serializer.startTag(null, "CATALOG_PARAM_08_SHOW");  serializer.cdsect(sCatalogParamVisibilities[7]);  serializer.endTag(null, "CATALOG_PARAM_08_SHOW");
        serializer.startTag(null, "CATALOG_PARAM_09_SHOW");  serializer.cdsect(sCatalogParamVisibilities[8]);  serializer.endTag(null, "CATALOG_PARAM_09_SHOW");
        serializer.startTag(null, "CATALOG_PARAM_10_SHOW");  serializer.cdsect(sCatalogParamVisibilities[9]);  serializer.endTag(null, "CATALOG_PARAM_10_SHOW");

        serializer.startTag(null, "CATALOG_NOTE");  serializer.cdsect(sCatalogNotes[0]);  serializer.endTag(null, "CATALOG_NOTE");
        serializer.startTag(null, "CATALOG_NOTE_COLLECTION");  serializer.cdsect(sCatalogNotes[1]);  serializer.endTag(null, "CATALOG_NOTE_COLLECTION");
        serializer.startTag(null, "CATALOG_NOTE_TO_BUY");  serializer.cdsect(sCatalogNotes[2]);  serializer.endTag(null, "CATALOG_NOTE_TO_BUY");
        serializer.startTag(null, "CATALOG_NOTE_TO_SOLD");  serializer.cdsect(sCatalogNotes[3]);  serializer.endTag(null, "CATALOG_NOTE_TO_SOLD");
        serializer.startTag(null, "CATALOG_NOTE_TO_EXCHANGE");  serializer.cdsect(sCatalogNotes[4]);  serializer.endTag(null, "CATALOG_NOTE_TO_EXCHANGE");

        serializer.endTag(null, "CATALOG");



        // create directory
        File rootFolder = new File(Session.getCurrentPictureFolder() + "/" + Session.getAppContext().getString(R.string.folder_catalog) + "/" + sCatalogRef);
        // Also creates the catalog's folder under the picture folder when it does not exist yet.
        if (!rootFolder.exists()) {
            rootFolder.mkdirs();
        }

    }



    /**
     * [To get data about object : separate the values of the 39 columns describing the object]
     * @param line [line]
     */
    private void getObjectValuesFromExcelFile(String line)
    {
        sObjectValues[0] = getCellValue("F" + line);// sublevel name
        sObjectValues[1] = getCellValue("G" + line);// object name
        sObjectValues[2] = getCellValue("H" + line);
        sObjectValues[3] = getCellValue("I" + line);
        sObjectValues[4] = getCellValue("J" + line);
        sObjectValues[5] = getCellValue("K" + line);
        sObjectValues[6] = getCellValue("L" + line);

        // The swap matches the catalog param arrays, so in free mode each value in M to R sits
        // under the param name read from the same column in row 5.
        if (Session.getAppContext().getString(R.string.has_edit_param_names).equals("yes")) {
            // free mode
            // params 8 to 10
            sObjectValues[10] = getCellValue("M" + line);
            sObjectValues[11] = getCellValue("N" + line);
            sObjectValues[12] = getCellValue("O" + line);
            // params 5 to 7 (prices)
            sObjectValues[7] = getCellValue("P" + line);
            sObjectValues[8] = getCellValue("Q" + line);
            sObjectValues[9] = getCellValue("R" + line);
        } else {
            // params 5 to 7
            sObjectValues[7] = getCellValue("M" + line);
            sObjectValues[8] = getCellValue("N" + line);
            sObjectValues[9] = getCellValue("O" + line);
            // params 8 to 10
            sObjectValues[10] = getCellValue("P" + line);
            sObjectValues[11] = getCellValue("Q" + line);
            sObjectValues[12] = getCellValue("R" + line);
        }
        sObjectValues[13] = getCellValue("S" + line);// note
        // "OUI" becomes "YES" and then "Y", and "YES" becomes "Y"; any other text is kept as it
        // is.
        sObjectValues[14] = getCellValue("T" + line).replace("OUI","YES").replace("YES","Y");// favorite
        sObjectValues[15] = getCellValue("U" + line);
        sObjectValues[16] = getCellValue("V" + line);
        sObjectValues[17] = getCellValue("W" + line);
        sObjectValues[18] = getCellValue("X" + line);
        sObjectValues[19] = getCellValue("Y" + line);
        sObjectValues[20] = getCellValue("Z" + line);
        sObjectValues[21] = getCellValue("AA" + line);
        sObjectValues[22] = getCellValue("AB" + line);
        sObjectValues[23] = getCellValue("AC" + line);
        sObjectValues[24] = getCellValue("AD" + line);
        sObjectValues[25] = getCellValue("AE" + line);
        sObjectValues[26] = getCellValue("AF" + line);
        sObjectValues[27] = getCellValue("AG" + line);
        sObjectValues[28] = getCellValue("AH" + line);
        sObjectValues[29] = getCellValue("AI" + line);
        sObjectValues[30] = getCellValue("AJ" + line);
        sObjectValues[31] = getCellValue("AK" + line);
        sObjectValues[32] = getCellValue("AL" + line);
        sObjectValues[33] = getCellValue("AM" + line);
        // Picture paths are read from the leftmost columns, ahead of the object data that starts
        // at F.
        sObjectValues[34] = getCellValue("A" + line);// picture name1
        sObjectValues[35] = getCellValue("B" + line);// picture name2
        sObjectValues[36] = getCellValue("C" + line);// picture name3
        sObjectValues[37] = getCellValue("D" + line);// picture name4
        sObjectValues[38] = getCellValue("E" + line);// picture name5


    }

    /**
     * [Fetch catalog name]
     */
    private void getCatalogNameFromExcelFile()
    {
        // catalog name
        sCatalogName = getCellValue("F" + 2);

        // icon
        sCatalogIcon = getCellValue("F" + 3);
        // An icon not found by exact name in Session.iconFiles falls back to the first entry of
        // that array.
        boolean found= false;
        for (File iconFile : Session.iconFiles) {
            if (iconFile.getName().equals(sCatalogIcon)) {found = true; }
        }
        if (!found) { sCatalogIcon = Session.iconFiles[0].getName(); }
    }

    /**
     * [Check that the param types of the excel file match the param types of the app]
     * @return [true if compliant]
     */
    private boolean checkCompliancy()
    {
        boolean compliant = true;

        // "TEXTE" is removed before "TEXT"; the other order would leave a stray "E".
        if (false==Session.getAppContext().getString(R.string.has_edit_param_names).equals("yes")) {

            // check type of param
            if (Session.arrays_type_param[0].equals(getCellValue("I" + 6).replace("PRIX","PRICE").replace("NOMBRE","NUMBER").replace("TEXTE","").replace("TEXT",""))==false) { compliant = false; }
            if (Session.arrays_type_param[1].equals(getCellValue("J" + 6).replace("PRIX","PRICE").replace("NOMBRE","NUMBER").replace("TEXTE","").replace("TEXT",""))==false) { compliant = false; }
            if (Session.arrays_type_param[2].equals(getCellValue("K" + 6).replace("PRIX","PRICE").replace("NOMBRE","NUMBER").replace("TEXTE","").replace("TEXT",""))==false) { compliant = false; }
            if (Session.arrays_type_param[3].equals(getCellValue("L" + 6).replace("PRIX","PRICE").replace("NOMBRE","NUMBER").replace("TEXTE","").replace("TEXT",""))==false) { compliant = false; }
            if (Session.arrays_type_param[4].equals(getCellValue("M" + 6).replace("PRIX","PRICE").replace("NOMBRE","NUMBER").replace("TEXTE","").replace("TEXT",""))==false) { compliant = false; }
            if (Session.arrays_type_param[5].equals(getCellValue("N" + 6).replace("PRIX","PRICE").replace("NOMBRE","NUMBER").replace("TEXTE","").replace("TEXT",""))==false) { compliant = false; }
            if (Session.arrays_type_param[6].equals(getCellValue("O" + 6).replace("PRIX","PRICE").replace("NOMBRE","NUMBER").replace("TEXTE","").replace("TEXT",""))==false) { compliant = false; }
            if (Session.arrays_type_param[7].equals(getCellValue("P" + 6).replace("PRIX","PRICE").replace("NOMBRE","NUMBER").replace("TEXTE","").replace("TEXT",""))==false) { compliant = false; }
            if (Session.arrays_type_param[8].equals(getCellValue("Q" + 6).replace("PRIX","PRICE").replace("NOMBRE","NUMBER").replace("TEXTE","").replace("TEXT",""))==false) { compliant = false; }
            if (Session.arrays_type_param[9].equals(getCellValue("R" + 6).replace("PRIX","PRICE").replace("NOMBRE","NUMBER").replace("TEXTE","").replace("TEXT",""))==false) { compliant = false; }
        }

        if (false == compliant) {
            Session.sErrorFoundDuringImportCatalogFromExcel = Session.sErrorFoundDuringImportCatalogFromExcel +
                    Session.getAppContext().getString(R.string.error_import_excel_04);
        }
        return compliant;
    }

    /**
     * [To get catalog param name]
     */
    private void getCatalogParamNamesFromExcelFile()
    {
        // In free mode names come from row 5 with the column-to-slot swap; otherwise from
        // Session.arrays_param after initArrays(null), the initialization the other param readers
        // rely on.
        if (Session.getAppContext().getString(R.string.has_edit_param_names).equals("yes")) {
            // free mode
            // name params
            sCatalogParamNames[0] = getCellValue("I" + 5);
            sCatalogParamNames[1] = getCellValue("J" + 5);
            sCatalogParamNames[2] = getCellValue("K" + 5);
            sCatalogParamNames[3] = getCellValue("L" + 5);
            sCatalogParamNames[7] = getCellValue("M" + 5);
            sCatalogParamNames[8] = getCellValue("N" + 5);
            sCatalogParamNames[9] = getCellValue("O" + 5);
            sCatalogParamNames[4] = getCellValue("P" + 5);
            sCatalogParamNames[5] = getCellValue("Q" + 5);
            sCatalogParamNames[6] = getCellValue("R" + 5);
        } else {
            Session.initArrays(null);
            sCatalogParamNames[0] = Session.arrays_param[0];
            sCatalogParamNames[1] = Session.arrays_param[1];
            sCatalogParamNames[2] = Session.arrays_param[2];
            sCatalogParamNames[3] = Session.arrays_param[3];
            sCatalogParamNames[4] = Session.arrays_param[4];
            sCatalogParamNames[5] = Session.arrays_param[5];
            sCatalogParamNames[6] = Session.arrays_param[6];
            sCatalogParamNames[7] = Session.arrays_param[7];
            sCatalogParamNames[8] = Session.arrays_param[8];
            sCatalogParamNames[9] = Session.arrays_param[9];
        }
    }



    /**
     * [To get catalog param unit]
     */
    private void getCatalogParamUnitsFromExcelFile()
    {
        // In free mode units come from row 7 with the same column-to-slot swap as the names;
        // otherwise from Session.arrays_unit_param.
        if (Session.getAppContext().getString(R.string.has_edit_param_names).equals("yes")) {
            // free mode
            // unit params
            sCatalogParamUnits[0] = getCellValue("I" + 7);
            sCatalogParamUnits[1] = getCellValue("J" + 7);
            sCatalogParamUnits[2] = getCellValue("K" + 7);
            sCatalogParamUnits[3] = getCellValue("L" + 7);
            sCatalogParamUnits[7] = getCellValue("M" + 7);
            sCatalogParamUnits[8] = getCellValue("N" + 7);
            sCatalogParamUnits[9] = getCellValue("O" + 7);
            sCatalogParamUnits[4] = getCellValue("P" + 7);
            sCatalogParamUnits[5] = getCellValue("Q" + 7);
            sCatalogParamUnits[6] = getCellValue("R" + 7);
        } else {
            sCatalogParamUnits[0] = Session.arrays_unit_param[0];
            sCatalogParamUnits[1] = Session.arrays_unit_param[1];
            sCatalogParamUnits[2] = Session.arrays_unit_param[2];
            sCatalogParamUnits[3] = Session.arrays_unit_param[3];
            sCatalogParamUnits[4] = Session.arrays_unit_param[4];
            sCatalogParamUnits[5] = Session.arrays_unit_param[5];
            sCatalogParamUnits[6] = Session.arrays_unit_param[6];
            sCatalogParamUnits[7] = Session.arrays_unit_param[7];
            sCatalogParamUnits[8] = Session.arrays_unit_param[8];
            sCatalogParamUnits[9] = Session.arrays_unit_param[9];
        }
    }


    /**
     * [To get catalog param types ]
     */
    private void getCatalogParamTypesFromExcelFile()
    {
        if (Session.getAppContext().getString(R.string.has_edit_param_names).equals("yes")) {
            // free mode
            // type params
            sCatalogParamTypes[0] = getCellValue("I" + 6).replace("PRIX","").replace("PRICE","").replace("NOMBRE","NUMBER").replace("TEXTE","").replace("TEXT","");
            sCatalogParamTypes[1] = getCellValue("J" + 6).replace("PRIX","").replace("PRICE","").replace("NOMBRE","NUMBER").replace("TEXTE","").replace("TEXT","");
            sCatalogParamTypes[2] = getCellValue("K" + 6).replace("PRIX","").replace("PRICE","").replace("NOMBRE","NUMBER").replace("TEXTE","").replace("TEXT","");
            sCatalogParamTypes[3] = getCellValue("L" + 6).replace("PRIX","").replace("PRICE","").replace("NOMBRE","NUMBER").replace("TEXTE","").replace("TEXT","");
            sCatalogParamTypes[7] = getCellValue("M" + 6).replace("PRIX","").replace("PRICE","").replace("NOMBRE","NUMBER").replace("TEXTE","").replace("TEXT","");
            sCatalogParamTypes[8] = getCellValue("N" + 6).replace("PRIX","").replace("PRICE","").replace("NOMBRE","NUMBER").replace("TEXTE","").replace("TEXT","");
            sCatalogParamTypes[9] = getCellValue("O" + 6).replace("PRIX","").replace("PRICE","").replace("NOMBRE","NUMBER").replace("TEXTE","").replace("TEXT","");
            sCatalogParamTypes[4] = "PRICE";
            sCatalogParamTypes[5] = "PRICE";
            sCatalogParamTypes[6] = "PRICE";
        } else {
            sCatalogParamTypes[0] = Session.arrays_type_param[0];
            sCatalogParamTypes[1] = Session.arrays_type_param[1];
            sCatalogParamTypes[2] = Session.arrays_type_param[2];
            sCatalogParamTypes[3] = Session.arrays_type_param[3];
            sCatalogParamTypes[4] = Session.arrays_type_param[4];
            sCatalogParamTypes[5] = Session.arrays_type_param[5];
            sCatalogParamTypes[6] = Session.arrays_type_param[6];
            sCatalogParamTypes[7] = Session.arrays_type_param[7];
            sCatalogParamTypes[8] = Session.arrays_type_param[8];
            sCatalogParamTypes[9] = Session.arrays_type_param[9];
        }
    }

    /**
     * [To get catalog param show]
     */
    private void getCatalogParamVisibilitiesFromExcelFile()
    {
        // In free mode visibilities come from row 8 with the same swap, only "OUI" turned into
        // "YES"; otherwise from Session.arrays_display_param_in_object_list.
        if (Session.getAppContext().getString(R.string.has_edit_param_names).equals("yes")) {
            // free mode
            // visibility params
            sCatalogParamVisibilities[0] = getCellValue("I" + 8).replace("OUI", "YES");
            sCatalogParamVisibilities[1] = getCellValue("J" + 8).replace("OUI", "YES");
            sCatalogParamVisibilities[2] = getCellValue("K" + 8).replace("OUI", "YES");
            sCatalogParamVisibilities[3] = getCellValue("L" + 8).replace("OUI", "YES");
            sCatalogParamVisibilities[7] = getCellValue("M" + 8).replace("OUI", "YES");
            sCatalogParamVisibilities[8] = getCellValue("N" + 8).replace("OUI", "YES");
            sCatalogParamVisibilities[9] = getCellValue("O" + 8).replace("OUI", "YES");
            sCatalogParamVisibilities[4] = getCellValue("P" + 8).replace("OUI", "YES");
            sCatalogParamVisibilities[5] = getCellValue("Q" + 8).replace("OUI", "YES");
            sCatalogParamVisibilities[6] = getCellValue("R" + 8).replace("OUI", "YES");
        } else {
            sCatalogParamVisibilities[0] = Session.arrays_display_param_in_object_list[0];
            sCatalogParamVisibilities[1] = Session.arrays_display_param_in_object_list[1];
            sCatalogParamVisibilities[2] = Session.arrays_display_param_in_object_list[2];
            sCatalogParamVisibilities[3] = Session.arrays_display_param_in_object_list[3];
            sCatalogParamVisibilities[4] = Session.arrays_display_param_in_object_list[4];
            sCatalogParamVisibilities[5] = Session.arrays_display_param_in_object_list[5];
            sCatalogParamVisibilities[6] = Session.arrays_display_param_in_object_list[6];
            sCatalogParamVisibilities[7] = Session.arrays_display_param_in_object_list[7];
            sCatalogParamVisibilities[8] = Session.arrays_display_param_in_object_list[8];
            sCatalogParamVisibilities[9] = Session.arrays_display_param_in_object_list[9];
        }
    }

    /**
     * Read a cell of the worksheet as trimmed text; a number loses its trailing ".0"
     * @param cell [cell name, like F9]
     * @return [cell text, empty if the cell is missing]
     */
    private String getCellValue(String cell)
    {
        // CellReference turns "F9" into zero-based row 8 and column 5. Only string and numeric
        // cells give text; blank, boolean, formula and missing cells give "".
        CellReference ref = new CellReference(cell);
        String sCellValue = "";
        HSSFRow row = sSheet.getRow(ref.getRow());
        if (row != null) {
            HSSFCell refCell = row.getCell(ref.getCol());
            if (refCell != null) {
                if (refCell.getCellType() == HSSFCell.CELL_TYPE_STRING) {
                    sCellValue = refCell.getStringCellValue();
                }
                if (refCell.getCellType() == HSSFCell.CELL_TYPE_NUMERIC) {
                    sCellValue = String.valueOf(refCell.getNumericCellValue());
                    // A number like 12.0 prints as "12.0", where ".0" is found at length minus 2
                    // and removed to give "12"; 3.5 stays "3.5". Values of ten million or more
                    // print as e.g. "1.0E7", where ".0" is not at the end, so they keep that form.
                    if (sCellValue.indexOf(".0")==sCellValue.length()-2) {
                        sCellValue = sCellValue.substring(0, sCellValue.length()-2);
                    }
                }
            }
        }
        // Trimming makes names compare equal regardless of surrounding spaces, e.g. sublevel
        // "Coins " in one row and "Coins" in another.
        sCellValue = sCellValue.trim();
        return sCellValue;
    }

}
