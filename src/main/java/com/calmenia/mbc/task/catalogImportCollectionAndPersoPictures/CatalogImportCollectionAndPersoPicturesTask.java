/*
 * Imports a catalogue's personal pictures in the background. It unzips the archive into the
 * catalogue picture folder and reads a spreadsheet named after the catalogue. It then matches each
 * sheet row to an object record, setting its five picture names, moving files or inserting a new
 * record when no record matches. doInBackground drives the flow: unzip, then
 * updateDbForAllPersoPicture walks the rows through getObjectAndUpdate, which reads cells with
 * getCellValue and getFileName, and finally updateNumberOfPictures recounts the totals. fileExcel
 * and sSheet are set in that order and read by the later steps, while status is read by
 * CatalogImportCollectionAndPersoPictures to decide whether a new import may start.
 */
package com.calmenia.mbc.task.catalogImportCollectionAndPersoPictures;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.calmenia.mbc.R;
import com.calmenia.mbc.data.CatalogBean;
import com.calmenia.mbc.data.ObjectBean;
import com.calmenia.mbc.data.SublevelBean;
import com.calmenia.mbc.gui.Session;
import com.calmenia.mbc.task.AsyncTaskExecutor;
import com.calmenia.mbc.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.util.CellReference;

class CatalogImportCollectionAndPersoPicturesTask extends AsyncTaskExecutor<Void, Void, Boolean> {

    /**
     * Starts PENDING, becomes RUNNING once doInBackground begins and FINISHED after completion or
     * cancellation; startTask only replaces a FINISHED task, and isInProgress is true only while
     * RUNNING.
     */
    private CatalogImportCollectionAndPersoPictures.TaskStatus      status = CatalogImportCollectionAndPersoPictures.TaskStatus.PENDING;
                                                                    /* Status of the task : PENDING, RUNNING, FINISHED */

    private CatalogImportCollectionAndPersoPictures.Observable       observer;
                                                                    /* Questionneur */

    private final String                                            sCatalogName;
                                                                    /* Nom du catalogue que l'on est en train d'importer les images perso */

    private final String                                            sCatalogReference;
                                                                    /* Référence du catalogue que l'on est en train d'importer les images perso (p_00000002, etc...) */

    private final String                                            sZipPersoPicturesFileName;
                                                                    /* Nom fichier zip avec les images perso */

    private File                                                    fileExcel;
                                                                    /* Accès au fichier Excel */

    private HSSFSheet                                               sSheet;
                                                                    /* Feuille "Catalogue" du classeur */

    CatalogImportCollectionAndPersoPicturesTask(String sCatalogReference, String sCatalogName, String sZipPersoPicturesFileName) {
        // Only stores the inputs; no file or database work happens until doInBackground runs.
        this.sZipPersoPicturesFileName = sZipPersoPicturesFileName;
        this.sCatalogName = sCatalogName;
        this.sCatalogReference = sCatalogReference;
    }

    /**
     * Read by CatalogImportCollectionAndPersoPictures.startTask and isInProgress to decide whether
     * another import may start.
     */
    CatalogImportCollectionAndPersoPictures.TaskStatus getStatus() {
        return this.status;
    }

    /**
     * Replaces any earlier observer; the result goes to whichever observer is set when
     * onPostExecute runs.
     */
    void setObservable(CatalogImportCollectionAndPersoPictures.Observable observer) {
        this.observer = observer;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // Marking FINISHED lets startTask launch a new import, and dropping the observer means a
        // cancelled run never reports a result.
        this.status = CatalogImportCollectionAndPersoPictures.TaskStatus.FINISHED;
        this.observer = null;
    }

    @Override
    protected void onPostExecute() {
        super.onPostExecute();
        // Status is FINISHED before the callback, so an observer that calls startTask from its
        // callback can already start a new import.
        this.status = CatalogImportCollectionAndPersoPictures.TaskStatus.FINISHED;
        // resultAsyncTask is inherited from AsyncTaskExecutor; the observer is skipped when none
        // is set or that result is null.
        if (this.observer != null && resultAsyncTask != null) {
            this.observer.onCatalogImportCollectionAndPersoPicturesDone(resultAsyncTask);
        }
    }

    @Override
    protected Boolean doInBackground() {
        boolean    fError = false;          /* Résultat de l'import : true si OK */
        // Set on the background thread; isInProgress reports true from here on.
        this.status = CatalogImportCollectionAndPersoPictures.TaskStatus.RUNNING;
        try {
            // getExternalFilesDir can return null when external storage is unavailable;
            // requireNonNull turns that into an exception caught below, making the result false.
            final String    sWorkingFolder = Objects.requireNonNull(Session.getAppContext().getExternalFilesDir("")).getAbsolutePath(),
                            sCatPicPath = sWorkingFolder + "/" + Session.getAppContext().getString(R.string.folder_catalog_perso);
            // The spreadsheet path comes from the catalogue name passed through
            // Utils.replaceBadCharacters, so unzipping must produce a file with exactly that name
            // directly in sCatPicPath.
            final String    sPathExcel = sCatPicPath + "/" + Utils.replaceBadCharacters(sCatalogName) + ".xls";
            fileExcel = new File(sPathExcel);
            // Removing an older spreadsheet first means the existence check after unzipping only
            // passes if this zip supplied one.
            if (fileExcel.exists()) {
                fileExcel.delete();
            }
            Utils.unzip(sZipPersoPicturesFileName, sCatPicPath + "/");
            // A fresh File for the same path; exists() below checks the disk as it is after
            // unzipping.
            fileExcel = new File(sPathExcel);
            if(fileExcel.exists()) {
                fError = updateDbForAllPersoPicture();
            } else {
                // When no spreadsheet appears, a long toast is shown and the result stays true, so
                // the observer receives true.
                fError = true;
                Toast.makeText(Session.getAppContext(), R.string.import_perso_picture_excel_not_exists, Toast.LENGTH_LONG).show();
            }
        } catch (OutOfMemoryError | Exception e) {
            // Any exception or OutOfMemoryError anywhere above gives false.
            fError = false;
            e.printStackTrace();
        }
        return (fError);
    }

    /**
     * Met à jour la base de données et déplace les images de perso dans les fiches d'objets
     * @return    VRAI si pas d'erreur
     */
    protected Boolean updateDbForAllPersoPicture() {
        // HSSFWorkbook loads the whole workbook into memory and reads only the binary .xls format.
        try {
            final FileInputStream fileInputStream = new FileInputStream(fileExcel);
            HSSFWorkbook wb = new HSSFWorkbook(fileInputStream);
            // getSheet returns null when no sheet is named Catalogue; the first getCellValue call
            // then throws and this method returns false.
            this.sSheet = wb.getSheet("Catalogue");
            // The loop passes 9, 10, 11 and so on as Excel row numbers and stops at the first row
            // whose column BC is blank, so one blank reference ends the import even if rows
            // follow.
            int ret = 9;
            while(getObjectAndUpdate(String.valueOf(ret))) ret++;
            // Counts are recomputed only after every row is processed; an exception in any row
            // skips this step and returns false, while rows already written stay in the database.
            updateNumberOfPictures();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Met à jour le nombre d'images persos dans chaque fiche de sous-niveau et dans le catalogue
     */
    private void updateNumberOfPictures() {
        // Walks the sublevels of the catalogue being imported, not the BA reference of individual
        // rows.
        final ArrayList<SublevelBean>    listSublevelBean = SublevelBean.fetchFromCatalogReference(sCatalogReference);
        int     totalPicPerso = 0;

        for (int i = 0; i < listSublevelBean.size(); i++) {
            ArrayList<ObjectBean>    listObjectBean = ObjectBean.fetchFromSublevelReference(listSublevelBean.get(i).reference);
            int         currentPicPerso = 0;
            // Each object adds up to five, one per slot whose trimmed name contains mbc_perso;
            // e.g. one object with it in slots 1 and 3 and another with it in slot 1 give the
            // sublevel 3.
            for (int j = 0; j < listObjectBean.size(); j++) {
                if (listObjectBean.get(j).picture_filename.trim().contains("mbc_perso")) {
                    currentPicPerso++;
                }
                if (listObjectBean.get(j).picture_filename_2.trim().contains("mbc_perso")) {
                    currentPicPerso++;
                }
                if (listObjectBean.get(j).picture_filename_3.trim().contains("mbc_perso")) {
                    currentPicPerso++;
                }
                if (listObjectBean.get(j).picture_filename_4.trim().contains("mbc_perso")) {
                    currentPicPerso++;
                }
                if (listObjectBean.get(j).picture_filename_5.trim().contains("mbc_perso")) {
                    currentPicPerso++;
                }
            }
            listSublevelBean.get(i).nb_picture_perso = String.valueOf(currentPicPerso);
            totalPicPerso += currentPicPerso;
            // Each sublevel is persisted with its own count as soon as it is known.
            listSublevelBean.get(i).persist();
        }

        ArrayList<CatalogBean>    listCatalogBean = CatalogBean.fetchFromCatalogReference(sCatalogReference);
        // Only the first catalogue bean for the reference receives the total; an unknown reference
        // leaves nothing updated here.
        if (listCatalogBean.size() > 0) {
            listCatalogBean.get(0).nb_picture_perso = String.valueOf(totalPicPerso);
            listCatalogBean.get(0).persist();
        }

        // The same total is also written straight into catalog_table for every row with this
        // catalogue reference.
        final SQLiteDatabase sqLiteDatabase = Session._db.getWritableDatabase();
        final ContentValues newContentValues = new ContentValues();
        newContentValues.put("catalog_nb_picture_perso", String.valueOf(totalPicPerso));
        sqLiteDatabase.update("catalog_table", newContentValues, " catalog_reference='" + sCatalogReference + "'", null);
        sqLiteDatabase.beginTransaction();
        sqLiteDatabase.setTransactionSuccessful();
        sqLiteDatabase.endTransaction();
    }

    /**
     * Met à jour la fiche de l'objet et déplace l'image de perso
     * @param sObjectLine    Ligne à importer
     * @return    Faux si la ligne n'a pas de référence d'objet (fin de la liste)
     */
    private boolean getObjectAndUpdate(String sObjectLine) {
        // Addresses are column letters plus the Excel row number, e.g. BC9; a blank reference is
        // the end-of-list marker.
        String    sObjReference = getCellValue("BC" + sObjectLine);
        if (sObjReference.trim().length() == 0) {
            return false;
        }
        // BA gives the catalogue, BB the sublevel, F its name, G and H the name and description
        // used for matching, and A to E the five pictures, each cut by getFileName to the part
        // after its last slash.
        String    sObjCatalogReference = getCellValue("BA" + sObjectLine);
        String    sObjSublevelReference = getCellValue("BB" + sObjectLine);
        String    sObjSublevelName = getFileName(getCellValue("F" + sObjectLine));
        String    sObjName = getCellValue("G" + sObjectLine);
        String    sObjDescription = getCellValue("H" + sObjectLine);
        final String    sObjPhotoFile = getFileName(getCellValue("A" + sObjectLine));
        final String    sObjPhotoFile2 = getFileName(getCellValue("B" + sObjectLine));
        final String    sObjPhotoFile3 = getFileName(getCellValue("C" + sObjectLine));
        final String    sObjPhotoFile4 = getFileName(getCellValue("D" + sObjectLine));
        final String    sObjPhotoFile5 = getFileName(getCellValue("E" + sObjectLine));
        boolean bPic = false;
        // First match: records with this object reference that lie in the BB sublevel; every such
        // record is updated, not only the first.
        final ArrayList<ObjectBean>    listObjectBean1 = ObjectBean.fetchFromObjectReference(sObjReference);
        if (listObjectBean1.size() > 0) {
            for (int k = 0; k < listObjectBean1.size(); k++) {
                if (listObjectBean1.get(k).sublevelReference.equals(sObjSublevelReference)) {
                    final ObjectBean objectBean = listObjectBean1.get(k);
                    objectBean.picture_filename = sObjPhotoFile;
                    objectBean.picture_filename_2 = sObjPhotoFile2;
                    objectBean.picture_filename_3 = sObjPhotoFile3;
                    objectBean.picture_filename_4 = sObjPhotoFile4;
                    objectBean.picture_filename_5 = sObjPhotoFile5;
                    objectBean.checkAllPictures();
                    bPic = true;
                }
            }
        }
        // Second match, tried when no record has that reference or none lies in the BB sublevel:
        // records of that sublevel with exactly equal name and description.
        if (listObjectBean1.size() == 0 || !bPic) {
            final ArrayList<ObjectBean>    listObjectBean2 = ObjectBean.fetchFromSublevelReference(sObjSublevelReference);
            for (int k = 0; k < listObjectBean2.size(); k++) {
                if (listObjectBean2.get(k).name.equals(sObjName) && listObjectBean2.get(k).description.equals(sObjDescription)) {
                    final ObjectBean objectBean = listObjectBean2.get(k);
                    objectBean.picture_filename = sObjPhotoFile;
                    objectBean.picture_filename_2 = sObjPhotoFile2;
                    objectBean.picture_filename_3 = sObjPhotoFile3;
                    objectBean.picture_filename_4 = sObjPhotoFile4;
                    objectBean.picture_filename_5 = sObjPhotoFile5;
                    objectBean.checkAllPictures();
                    bPic = true;
                }
            }
        }
        // Third match across the whole BA catalogue by name and description; the record may sit in
        // another sublevel, so its pictures are moved from the BB sublevel folder into its own
        // folder before checkAllPictures.
        if (!bPic) {
            final ArrayList<ObjectBean>    listObjectBean3 = ObjectBean.fetchFromCatalogReference(sObjCatalogReference);
            for (int k = 0; k < listObjectBean3.size(); k++) {
                if (listObjectBean3.get(k).name.equals(sObjName) && listObjectBean3.get(k).description.equals(sObjDescription)) {
                    final ObjectBean objectBean = listObjectBean3.get(k);
                    objectBean.picture_filename = sObjPhotoFile;
                    objectBean.picture_filename_2 = sObjPhotoFile2;
                    objectBean.picture_filename_3 = sObjPhotoFile3;
                    objectBean.picture_filename_4 = sObjPhotoFile4;
                    objectBean.picture_filename_5 = sObjPhotoFile5;
                    movePicture(objectBean, sObjSublevelReference, sObjPhotoFile);
                    movePicture(objectBean, sObjSublevelReference, sObjPhotoFile2);
                    movePicture(objectBean, sObjSublevelReference, sObjPhotoFile3);
                    movePicture(objectBean, sObjSublevelReference, sObjPhotoFile4);
                    movePicture(objectBean, sObjSublevelReference, sObjPhotoFile5);
                    objectBean.checkAllPictures();
                    bPic = true;
                }
            }
        }
        // No record matched: a new record is inserted, but only if the BB sublevel exists;
        // otherwise the row is skipped and the loop still goes on.
        if (!bPic) {
            // Column T becomes Y for OUI and N for NON; replace works on substrings, so other text
            // is kept with any such part swapped.
            final String    sObjFavorite = getFileName(getCellValue("T" + sObjectLine)).replace("OUI", "Y").replace("NON", "N");
            getFileName(getCellValue("U" + sObjectLine));
            getFileName(getCellValue("V" + sObjectLine));
            getFileName(getCellValue("W" + sObjectLine));
            getFileName(getCellValue("Z" + sObjectLine));
            getFileName(getCellValue("AA" + sObjectLine));
            getFileName(getCellValue("AB" + sObjectLine));
            getFileName(getCellValue("AE" + sObjectLine));
            getFileName(getCellValue("AF" + sObjectLine));
            getFileName(getCellValue("AG" + sObjectLine));
            getFileName(getCellValue("AJ" + sObjectLine));
            getFileName(getCellValue("AK" + sObjectLine));
            getFileName(getCellValue("AL" + sObjectLine));
            final String    sObjParam01 = getFileName(getCellValue("I" + sObjectLine));
            final String    sObjParam02 = getFileName(getCellValue("J" + sObjectLine));
            final String    sObjParam03 = getFileName(getCellValue("K" + sObjectLine));
            final String    sObjParam04 = getFileName(getCellValue("L" + sObjectLine));
            final String    sObjParam05 = getFileName(getCellValue("M" + sObjectLine));
            final String    sObjParam06 = getFileName(getCellValue("N" + sObjectLine));
            final String    sObjParam07 = getFileName(getCellValue("O" + sObjectLine));
            final String    sObjParam08 = getFileName(getCellValue("P" + sObjectLine));
            final String    sObjParam09 = getFileName(getCellValue("Q" + sObjectLine));
            final String    sObjParam10 = getFileName(getCellValue("R" + sObjectLine));
            final ArrayList<SublevelBean> listSub = SublevelBean.fetchFromSublevelReference(sObjSublevelReference);
            if (listSub.size() > 0) {
                final SQLiteDatabase sqLiteDatabase = Session._db.getWritableDatabase();
                final ContentValues newContentValues = new ContentValues();
                // p_____ is a placeholder reference, swapped for the real one once the row id is
                // known.
                newContentValues.put("object_reference", "p_____");
                newContentValues.put("object_name", sObjName);
                newContentValues.put("object_sublevel_reference", sObjSublevelReference);
                newContentValues.put("object_sublevel_name", sObjSublevelName);
                newContentValues.put("object_catalog_reference", sObjCatalogReference);
                newContentValues.put("object_catalog_name", sCatalogName);
                newContentValues.put("object_picture_filename", sObjPhotoFile);
                newContentValues.put("object_description", sObjDescription);
                newContentValues.put("object_param_01", sObjParam01);
                newContentValues.put("object_param_02", sObjParam02);
                newContentValues.put("object_param_03", sObjParam03);
                newContentValues.put("object_param_04", sObjParam04);
                newContentValues.put("object_param_05", sObjParam05);
                newContentValues.put("object_param_06", sObjParam06);
                newContentValues.put("object_param_07", sObjParam07);
                newContentValues.put("object_param_08", sObjParam08);
                newContentValues.put("object_param_09", sObjParam09);
                newContentValues.put("object_param_10", sObjParam10);
                newContentValues.put("object_param_11", "");
                newContentValues.put("object_param_12", "");
                newContentValues.put("object_param_13", "");
                newContentValues.put("object_param_14", "");
                newContentValues.put("object_param_15", "");
                newContentValues.put("object_param_16", "");
                newContentValues.put("object_param_17", "");
                newContentValues.put("object_param_18", "");
                newContentValues.put("object_param_19", "");
                newContentValues.put("object_param_20", "");
                newContentValues.put("object_picture_filename_2", sObjPhotoFile2);
                newContentValues.put("object_picture_filename_3", sObjPhotoFile3);
                newContentValues.put("object_picture_filename_4", sObjPhotoFile4);
                newContentValues.put("object_picture_filename_5", sObjPhotoFile5);
                newContentValues.put("object_is_object_perso", "P");
                newContentValues.put("object_is_object_favorite", sObjFavorite);
                // SQLiteDatabase.insert returns -1 on failure, in which case the placeholder
                // reference stays.
                long insertIdObjectCatalog = -1;
                try {
                    insertIdObjectCatalog = sqLiteDatabase.insert("object_table", null, newContentValues);
                    sqLiteDatabase.beginTransaction();
                    sqLiteDatabase.setTransactionSuccessful();
                } finally {
                    sqLiteDatabase.endTransaction();
                }
                if (insertIdObjectCatalog != -1)
                {
                    // The new reference is a dash plus the row id padded to seven digits, e.g. id
                    // 42 gives -0000042; Locale.ROOT keeps the digits ASCII.
                    final String sRef = "-" + String.format(Locale.ROOT, "%07d", insertIdObjectCatalog);
                    // The first record found with the placeholder gets the new reference, which
                    // matches the inserted row only while at most one placeholder exists.
                    final ArrayList<ObjectBean> listCur = ObjectBean.fetchFromObjectReference("p_____");
                    if (listCur.size() > 0) {
                        listCur.get(0).reference = sRef;
                        listCur.get(0).persist();
                    }
                }
                // The catalogue's object count is recomputed from the table after the insert and
                // written as text to catalog_nb_object.
                final String    sQuery = "SELECT COUNT(*) FROM object_table WHERE object_catalog_reference=?";
                final Cursor cursor = sqLiteDatabase.rawQuery(sQuery, new String[]{sObjCatalogReference});
                int numrows = 0;
                // moveToFirst is needed before getInt; COUNT(*) yields one row, so numrows takes
                // that count.
                cursor.moveToFirst();
                if (cursor.getCount() > 0) {
                    if (cursor.getColumnCount() > 0) {
                        numrows = cursor.getInt(0);
                    }
                }
                cursor.close();
                final ContentValues newContentValues1 = new ContentValues();
                newContentValues1.put("catalog_nb_object", String.valueOf(numrows));
                sqLiteDatabase.update("catalog_table", newContentValues1, " catalog_reference=?", new String[]{sObjCatalogReference});
                sqLiteDatabase.beginTransaction();
                sqLiteDatabase.setTransactionSuccessful();
                sqLiteDatabase.endTransaction();
                // The same count for the sublevel goes to sublevel_table, into the column this
                // code names catalog_nb_object.
                final String    sQuery1 = "SELECT COUNT(*) FROM object_table WHERE object_sublevel_reference=?";
                final Cursor cursor1 = sqLiteDatabase.rawQuery(sQuery1, new String[]{sObjSublevelReference});
                int numrows1 = 0;
                cursor1.moveToFirst();
                if (cursor1.getCount() > 0) {
                    if (cursor1.getColumnCount() > 0) {
                        numrows1 = cursor1.getInt(0);
                    }
                }
                cursor1.close();
                final ContentValues newContentValues2 = new ContentValues();
                newContentValues2.put("catalog_nb_object", String.valueOf(numrows1));
                sqLiteDatabase.update("sublevel_table", newContentValues2, " sublevel_reference=?", new String[]{sObjSublevelReference});
                sqLiteDatabase.beginTransaction();
                sqLiteDatabase.setTransactionSuccessful();
                sqLiteDatabase.endTransaction();
            }
        }
        // Tout est OK
        return true;
    }

    /**
     * An empty picture cell moves nothing.
     */
    private void movePicture(ObjectBean objectBean, String sObjSublevelReference, String sObjPhotoFile) {
        if (sObjPhotoFile.length() > 0) {
            // Both paths lie under the spreadsheet's folder: the source in the catalogue's BB
            // sublevel folder, the target in the record's own sublevel folder; when the two
            // sublevels are equal they are the same file.
            final File fFolder = new File(fileExcel.getParent() + "/" + sCatalogReference + "/" + objectBean.sublevelReference + "/");
            final File fPic = new File(fileExcel.getParent() + "/" + sCatalogReference + "/" + sObjSublevelReference + "/" + sObjPhotoFile);
            final File fPicNew = new File(fFolder, sObjPhotoFile);
            final File fBase = new File(fileExcel.getParent() + "/" + sCatalogReference);
            // A name such as ../x.jpg resolves outside the catalogue folder and is ignored before
            // any folder is created or file moved.
            if (!isInsideFolder(fBase, fPic) || !isInsideFolder(fBase, fPicNew)) {
                return;
            }
            if (!fFolder.exists()) {
                // File.renameTo does not create parent folders, so the target sublevel folder is
                // made first when missing.
                fFolder.mkdirs();
            }
            fPic.renameTo(fPicNew);
        }
    }

    private static boolean isInsideFolder(File fBase, File fFile) {
        try {
            // The trailing separator prevents prefix clashes: with base /x/p_1, /x/p_10/a.jpg does
            // not start with /x/p_1/ and is rejected; a path equal to the base itself is rejected
            // too.
            final String sBase = fBase.getCanonicalPath() + File.separator;
            return fFile.getCanonicalPath().startsWith(sBase);
        } catch (IOException e) {
            // A path whose canonical form cannot be resolved counts as outside.
            return false;
        }
    }

    /* Extraction nom de fichier
    "./mbc_perso/catalogue/img001/img001.JPG */
    private String getFileName(String sParam) {
        String sResult = sParam;
        if (!sParam.isEmpty()) {
            // Only a slash after the first character splits:
            // ./mbc_perso/catalogue/img001/img001.JPG gives img001.JPG, while /img.jpg is returned
            // unchanged.
            if (sParam.lastIndexOf("/") > 0) {
                sResult = sParam.substring(sParam.lastIndexOf("/") + 1);
            }
        }
        return sResult;
    }

    private String getCellValue(String cellReference) {
        // CellReference turns Excel notation into zero-based indexes, e.g. BC9 gives row 8, column
        // 54.
        CellReference ref = new CellReference(cellReference);
        String value = "";
        HSSFRow r = sSheet.getRow(ref.getRow());
        // A missing row or cell yields an empty string, which callers treat like a blank cell.
        if (r != null) {
            HSSFCell c = r.getCell(ref.getCol());
            if (c != null) {
                // Only string and numeric cells are read; formula, boolean and other types give an
                // empty string.
                if (c.getCellType() == HSSFCell.CELL_TYPE_STRING) value = c.getStringCellValue();
                if (c.getCellType() == HSSFCell.CELL_TYPE_NUMERIC) {
                    value = String.valueOf(c.getNumericCellValue());
                    // Numeric cells come as doubles, so 12 prints as 12.0 and the trailing .0 is
                    // cut to 12; 12.5 stays, and 1.0E7 keeps its form because .0 is not at the
                    // end.
                    if (value.indexOf(".0") == value.length() - 2) value = value.substring(0, value.length() - 2);
                }
            }
        }
        // Every value is trimmed, so string cells lose surrounding spaces before names and
        // descriptions are compared.
        return value.trim();
    }

}
