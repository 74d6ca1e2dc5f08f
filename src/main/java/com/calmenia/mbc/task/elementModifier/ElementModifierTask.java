/*
 * Runs one create, edit, move or duplicate operation on catalogs, sublevels and objects in the
 * SQLite tables in the background, and keeps the matching picture folders on disk in step. The
 * constructor stores every reference and every edited value. doInBackground picks the operation
 * from the activity type string and then reloads the notes into Session. onPostExecute then passes
 * the Boolean outcome to the observer registered through setObservable. All operations share
 * static state held in Session: the database helper, the ten-entry parameter arrays, the cached
 * bean lists and the picture root folder. New rows are inserted with a placeholder reference and
 * then renamed to one built from their row id; moves rewrite the references held by dependent
 * records and relocate folders or files.
 */
package com.calmenia.mbc.task.elementModifier;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calmenia.mbc.R;
import com.calmenia.mbc.data.CatalogBean;
import com.calmenia.mbc.data.CollectionBean;
import com.calmenia.mbc.data.NoteBean;
import com.calmenia.mbc.data.ObjectBean;
import com.calmenia.mbc.data.SublevelBean;
import com.calmenia.mbc.gui.Session;
import com.calmenia.mbc.task.AsyncTaskExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The Boolean result is true when the selected operation finished without throwing, and false when
 * any exception was caught. A validation guard that skips the work, such as an empty name, still
 * counts as success.
 */
class ElementModifierTask extends AsyncTaskExecutor<Void, Void, Boolean>
{
    /**
     * Must equal one of the eight case labels in doInBackground exactly. Any other non-null value
     * performs no operation, yet the task still reloads notes and reports true.
     */
    private final String sActivityType;
    private final String sCatalogRef;
    private final String sCatalogName;
    private final String sCatalogIconFilename;
    /**
     * Holds a sublevel reference for sublevel and object creation, but moveObject passes it to
     * fetchFromObjectReference and so uses it as the reference of the object being moved.
     */
    private final String sSublevelRef;
    private final String sSublevelName;
    /**
     * Its meaning depends on the operation. modifyObject uses it as the object reference,
     * moveSublevel as the source catalog reference, and moveObject as the source sublevel
     * reference.
     */
    private final String sObjectRef;
    /**
     * Index into Session.iconFiles, read only by the two catalog operations. An index outside that
     * array throws, and doInBackground turns that into a false result.
     */
    private final int nCurrentCatalogIcon;

    /**
     * User-entered text values. The operations call length() on these names, so a null value
     * throws NullPointerException, which ends the task with false.
     */
    private final String editText_catalog_name;
    private final String editText_sublevel_name;
    private final String edt_object_name;
    private final String edt_object_description;
    /**
     * The ten object parameter values, written in order to the columns object_param_01 to
     * object_param_10 on create and to the bean fields param_01 to param_10 on modify.
     */
    private final String edt_object_param_01;
    private final String edt_object_param_02;
    private final String edt_object_param_03;
    private final String edt_object_param_04;
    private final String edt_object_param_05;
    private final String edt_object_param_06;
    private final String edt_object_param_07;
    private final String edt_object_param_08;
    private final String edt_object_param_09;
    private final String edt_object_param_10;

    /**
     * Goes from PENDING to RUNNING when doInBackground starts, then to FINISHED in onPostExecute
     * or onCancelled, so callers can poll it through getStatus.
     */
    private ElementModifier.TaskStatus status = ElementModifier.TaskStatus.PENDING;
    /**
     * Receives the result once. onCancelled clears it so that a cancelled task never calls back.
     */
    private ElementModifier.Observable observer;


    /**
     * Only stores the arguments and checks none of them. Each operation runs its own length checks
     * and reads only the fields it needs, so unused arguments may be empty strings.
     */
    ElementModifierTask(

            String sActivityType, String sCatalogRef, String sCatalogName, String sCatalogIconFilename, String sSublevelRef, String sSublevelName, String sObjectRef, int nCurrentCatalogIcon,
            String editText_catalog_name, String editText_sublevel_name, String edt_object_name, String edt_object_description,
            String edt_object_param_01, String edt_object_param_02, String edt_object_param_03, String edt_object_param_04, String edt_object_param_05,
            String edt_object_param_06, String edt_object_param_07, String edt_object_param_08, String edt_object_param_09, String edt_object_param_10) {

        this.sActivityType = sActivityType;
        this.sCatalogRef = sCatalogRef;
        this.sCatalogName = sCatalogName;
        this.sCatalogIconFilename = sCatalogIconFilename;
        this.sSublevelRef = sSublevelRef;
        this.sSublevelName = sSublevelName;
        this.sObjectRef = sObjectRef;
        this.nCurrentCatalogIcon = nCurrentCatalogIcon;

        this.editText_catalog_name = editText_catalog_name;
        this.editText_sublevel_name = editText_sublevel_name;
        this.edt_object_name = edt_object_name;
        this.edt_object_description = edt_object_description;
        this.edt_object_param_01 = edt_object_param_01;
        this.edt_object_param_02 = edt_object_param_02;
        this.edt_object_param_03 = edt_object_param_03;
        this.edt_object_param_04 = edt_object_param_04;
        this.edt_object_param_05 = edt_object_param_05;
        this.edt_object_param_06 = edt_object_param_06;
        this.edt_object_param_07 = edt_object_param_07;
        this.edt_object_param_08 = edt_object_param_08;
        this.edt_object_param_09 = edt_object_param_09;
        this.edt_object_param_10 = edt_object_param_10;
    }

    /**
     * Marks the task finished and drops the observer, so no result is delivered after
     * cancellation.
     */
    @Override
    protected void onCancelled() {

        super.onCancelled();
        status = ElementModifier.TaskStatus.FINISHED;
        observer = null;
    }

    /**
     * Notifies the observer only when one is set and the inherited resultAsyncTask is non-null;
     * otherwise it only updates the status.
     */
    @Override
    protected void onPostExecute()
    {
        super.onPostExecute();
        status = ElementModifier.TaskStatus.FINISHED;
        if (this.observer != null && resultAsyncTask != null) observer.onElementModifierDone(resultAsyncTask);
    }


    ElementModifier.TaskStatus getStatus() {  return this.status; }
    /**
     * Must be called before the task completes to receive the result. Registering later gives no
     * callback, because onPostExecute is the only place that notifies.
     */
    void setObservable(ElementModifier.Observable observer) {  this.observer = observer; }


    @Override
    protected Boolean doInBackground()
    {
        // Set on the background thread, so a caller polling getStatus can see RUNNING while the
        // database work is still in progress.
        this.status = ElementModifier.TaskStatus.RUNNING;

        try {

            // A switch on a null String throws NullPointerException, which the catch below turns
            // into a false result.
            switch (sActivityType) {

                case "CREATE_CATALOG":
                    createNewCatalog();
                    break;
                case "MODIFY_CATALOG":
                    modifyCatalog();
                    break;
                case "CREATE_SUBLEVEL":
                    createNewSublevel();
                    break;
                case "MODIFY_SUBLEVEL":
                    modifySublevel();
                    break;
                case "MOVE_SUBLEVEL":
                    moveSublevel();
                    break;
                case "MOVE_OBJECT":
                    moveObject();
                    break;
                // Duplicating an object falls through to creation: the copy is inserted as a
                // brand-new row from the edit values, with a new id-based reference.
                case "DUPLICATE_OBJECT":
                case "CREATE_OBJECT":
                    createNewObject();
                    break;
                case "MODIFY_OBJECT":
                    modifyObject();
                    break;
            }

            // Runs after every successful branch, including a branch whose guard skipped all work,
            // so the Session note cache always reflects the database once the task returns true.
            Session._NoteBeans = NoteBean.fetchAll();
            return true;
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }


    /**
     * Inserts a user catalog row, gives it an id-based reference, creates its picture folder and
     * reloads the Session catalog cache. An empty name does nothing and is still reported as
     * success.
     */
    public void createNewCatalog()
    {
        final String sNewPictureFolder;
        // Temporary reference stored with the insert, used to find the new row again once its id
        // is known, and then replaced.
        String sNewCatalogReference = "p_____";
        long newTableId;

        // Only the file name of the chosen icon is stored, not its path.
        String sIconFilename = Session.iconFiles[nCurrentCatalogIcon].getName();
        String sCatalogName = editText_catalog_name;

        if (sCatalogName.length() > 0)
        {
            ContentValues values = new ContentValues();
            values.put("catalog_reference",sNewCatalogReference);
            values.put("catalog_name",sCatalogName);
            values.put("catalog_icon_filename",sIconFilename);
            // Counters are stored as strings. Later moves read them back with Integer.parseInt, so
            // they must stay numeric text.
            values.put("catalog_nb_object","0");
            values.put("catalog_nb_picture","0");
            values.put("catalog_nb_picture_perso","0");
            values.put("catalog_is_catalog_perso","P");

            // Copies the catalog parameter definitions that the editing screen prepared in
            // Session. Each of the four arrays must hold at least ten entries or indexing throws.
            values.put("catalog_param_01_name",Session.arrays_param[0]);
            values.put("catalog_param_02_name",Session.arrays_param[1]);
            values.put("catalog_param_03_name",Session.arrays_param[2]);
            values.put("catalog_param_04_name",Session.arrays_param[3]);
            values.put("catalog_param_05_name",Session.arrays_param[4]);
            values.put("catalog_param_06_name",Session.arrays_param[5]);
            values.put("catalog_param_07_name",Session.arrays_param[6]);
            values.put("catalog_param_08_name",Session.arrays_param[7]);
            values.put("catalog_param_09_name",Session.arrays_param[8]);
            values.put("catalog_param_10_name",Session.arrays_param[9]);

            values.put("catalog_param_01_unit",Session.arrays_unit_param[0]);
            values.put("catalog_param_02_unit",Session.arrays_unit_param[1]);
            values.put("catalog_param_03_unit",Session.arrays_unit_param[2]);
            values.put("catalog_param_04_unit",Session.arrays_unit_param[3]);
            values.put("catalog_param_05_unit",Session.arrays_unit_param[4]);
            values.put("catalog_param_06_unit",Session.arrays_unit_param[5]);
            values.put("catalog_param_07_unit",Session.arrays_unit_param[6]);
            values.put("catalog_param_08_unit",Session.arrays_unit_param[7]);
            values.put("catalog_param_09_unit",Session.arrays_unit_param[8]);
            values.put("catalog_param_10_unit",Session.arrays_unit_param[9]);

            values.put("catalog_param_01_type",Session.arrays_type_param[0]);
            values.put("catalog_param_02_type",Session.arrays_type_param[1]);
            values.put("catalog_param_03_type",Session.arrays_type_param[2]);
            values.put("catalog_param_04_type",Session.arrays_type_param[3]);
            values.put("catalog_param_05_type",Session.arrays_type_param[4]);
            values.put("catalog_param_06_type",Session.arrays_type_param[5]);
            values.put("catalog_param_07_type",Session.arrays_type_param[6]);
            values.put("catalog_param_08_type",Session.arrays_type_param[7]);
            values.put("catalog_param_09_type",Session.arrays_type_param[8]);
            values.put("catalog_param_10_type",Session.arrays_type_param[9]);

            values.put("catalog_param_01_show",Session.arrays_display_param_in_object_list[0]);
            values.put("catalog_param_02_show",Session.arrays_display_param_in_object_list[1]);
            values.put("catalog_param_03_show",Session.arrays_display_param_in_object_list[2]);
            values.put("catalog_param_04_show",Session.arrays_display_param_in_object_list[3]);
            values.put("catalog_param_05_show",Session.arrays_display_param_in_object_list[4]);
            values.put("catalog_param_06_show",Session.arrays_display_param_in_object_list[5]);
            values.put("catalog_param_07_show",Session.arrays_display_param_in_object_list[6]);
            values.put("catalog_param_08_show",Session.arrays_display_param_in_object_list[7]);
            values.put("catalog_param_09_show",Session.arrays_display_param_in_object_list[8]);
            values.put("catalog_param_10_show",Session.arrays_display_param_in_object_list[9]);

            SQLiteDatabase db = Session._db.getWritableDatabase();

            try {

                // SQLiteDatabase.insert returns the new row id, or -1 when the row could not be
                // inserted.
                newTableId = db.insert("catalog_table",null, values);
                db.beginTransaction();
                db.setTransactionSuccessful();

            } finally {
                db.endTransaction();
            }

            if (newTableId != -1) {

                // Zero-pads the row id to seven digits after a leading dash; for example, id 42
                // gives the reference "-0000042".
                sNewCatalogReference = "-" + String.format(Locale.ROOT, "%07d", newTableId);

                // Looks the row up by the placeholder and takes the first match. This relies on
                // only the row just inserted still carrying the placeholder reference.
                ArrayList<CatalogBean> _DummyBeans = CatalogBean.fetchFromCatalogReference("p_____");
                if (_DummyBeans.size() > 0) {
                    _DummyBeans.get(0).reference = sNewCatalogReference;
                    _DummyBeans.get(0).persist();
                }
            }

            // The folder is picture root, then the catalog folder name from resources, then the
            // reference. If the insert returned -1, the placeholder name is used instead of an
            // id-based one.
            sNewPictureFolder = Session.getCurrentPictureFolder() + "/" + Session.getAppContext().getString(R.string.folder_catalog) + "/" + sNewCatalogReference;
            File newPictureFolder = new File(sNewPictureFolder);

            if (!newPictureFolder.exists())
                newPictureFolder.mkdirs();

            // Reloads the whole catalog list so screens reading Session._CatalogBeans see the new
            // entry.
            Session._CatalogBeans = CatalogBean.fetchAll();
        }
    }


    /**
     * Rewrites a catalog's name, icon and ten parameter definitions, refreshes the derived Session
     * display and price arrays, and pushes the new name and icon to the catalog's sublevels and
     * the new name to its objects.
     */
    public void modifyCatalog()
    {
        String sIconFilename = Session.iconFiles[nCurrentCatalogIcon].getName();
        String sCatalogName = editText_catalog_name;

        // An empty name or empty reference skips everything, including the updates to sublevels
        // and objects.
        if (sCatalogName.length() > 0 && sCatalogRef.length() > 0) {

            // Only the first catalog with this reference is updated; the updates to sublevels and
            // objects below run even when none is found.
            ArrayList<CatalogBean> _CatalogBeans = CatalogBean.fetchFromCatalogReference(sCatalogRef);

            if (_CatalogBeans.size() > 0) {

                _CatalogBeans.get(0).name = sCatalogName;
                _CatalogBeans.get(0).icon_filename = sIconFilename;

                _CatalogBeans.get(0).param_name_01 = Session.arrays_param[0];
                _CatalogBeans.get(0).param_name_02 = Session.arrays_param[1];
                _CatalogBeans.get(0).param_name_03 = Session.arrays_param[2];
                _CatalogBeans.get(0).param_name_04 = Session.arrays_param[3];
                _CatalogBeans.get(0).param_name_05 = Session.arrays_param[4];
                _CatalogBeans.get(0).param_name_06 = Session.arrays_param[5];
                _CatalogBeans.get(0).param_name_07 = Session.arrays_param[6];
                _CatalogBeans.get(0).param_name_08 = Session.arrays_param[7];
                _CatalogBeans.get(0).param_name_09 = Session.arrays_param[8];
                _CatalogBeans.get(0).param_name_10 = Session.arrays_param[9];

                _CatalogBeans.get(0).param_unit_01 = Session.arrays_unit_param[0];
                _CatalogBeans.get(0).param_unit_02 = Session.arrays_unit_param[1];
                _CatalogBeans.get(0).param_unit_03 = Session.arrays_unit_param[2];
                _CatalogBeans.get(0).param_unit_04 = Session.arrays_unit_param[3];
                _CatalogBeans.get(0).param_unit_05 = Session.arrays_unit_param[4];
                _CatalogBeans.get(0).param_unit_06 = Session.arrays_unit_param[5];
                _CatalogBeans.get(0).param_unit_07 = Session.arrays_unit_param[6];
                _CatalogBeans.get(0).param_unit_08 = Session.arrays_unit_param[7];
                _CatalogBeans.get(0).param_unit_09 = Session.arrays_unit_param[8];
                _CatalogBeans.get(0).param_unit_10 = Session.arrays_unit_param[9];

                _CatalogBeans.get(0).param_type_01 = Session.arrays_type_param[0];
                _CatalogBeans.get(0).param_type_02 = Session.arrays_type_param[1];
                _CatalogBeans.get(0).param_type_03 = Session.arrays_type_param[2];
                _CatalogBeans.get(0).param_type_04 = Session.arrays_type_param[3];
                _CatalogBeans.get(0).param_type_05 = Session.arrays_type_param[4];
                _CatalogBeans.get(0).param_type_06 = Session.arrays_type_param[5];
                _CatalogBeans.get(0).param_type_07 = Session.arrays_type_param[6];
                _CatalogBeans.get(0).param_type_08 = Session.arrays_type_param[7];
                _CatalogBeans.get(0).param_type_09 = Session.arrays_type_param[8];
                _CatalogBeans.get(0).param_type_10 = Session.arrays_type_param[9];

                _CatalogBeans.get(0).param_show_01 = Session.arrays_display_param_in_object_list[0];
                _CatalogBeans.get(0).param_show_02 = Session.arrays_display_param_in_object_list[1];
                _CatalogBeans.get(0).param_show_03 = Session.arrays_display_param_in_object_list[2];
                _CatalogBeans.get(0).param_show_04 = Session.arrays_display_param_in_object_list[3];
                _CatalogBeans.get(0).param_show_05 = Session.arrays_display_param_in_object_list[4];
                _CatalogBeans.get(0).param_show_06 = Session.arrays_display_param_in_object_list[5];
                _CatalogBeans.get(0).param_show_07 = Session.arrays_display_param_in_object_list[6];
                _CatalogBeans.get(0).param_show_08 = Session.arrays_display_param_in_object_list[7];
                _CatalogBeans.get(0).param_show_09 = Session.arrays_display_param_in_object_list[8];
                _CatalogBeans.get(0).param_show_10 = Session.arrays_display_param_in_object_list[9];

                _CatalogBeans.get(0).persist();

                // m counts the PRICE-typed parameters seen so far and is the next free slot in the
                // price arrays.
                int m = 0;
                for (int i = 0; i < 10; i++) {
                    // Only the exact string "YES" counts as shown; any other value, including
                    // "yes", becomes false.
                    Session.arrays_boolean_display_param_in_object_list[i] = Session.arrays_display_param_in_object_list[i].equals("YES");
                    // Packs PRICE parameters to the front in order. For example, if parameters 2
                    // and 5 are PRICE, slot 0 gets parameter 2's name and unit and slot 1 gets
                    // parameter 5's. Slots from m onward keep their earlier contents.
                    if (Session.arrays_type_param[i].equals("PRICE")) {
                        Session.arrays_prices_names[m] = Session.arrays_param[i];
                        Session.arrays_prices_units[m] = Session.arrays_unit_param[i];
                        m++;
                    }
                }
            }

            // Sublevels store a copy of the catalog name and icon, so each one must be rewritten
            // and persisted to stay consistent.
            ArrayList<SublevelBean> _SublevelBeansFromCatalog = SublevelBean.fetchFromCatalogReference(sCatalogRef);

            if (_SublevelBeansFromCatalog.size() > 0) {

                for (SublevelBean bean : _SublevelBeansFromCatalog) {

                    bean.icon_filename = sIconFilename;
                    bean.catalogName = sCatalogName;
                    bean.persist();
                }
            }


            // Objects store a copy of the catalog name too; their icon is not stored here.
            ArrayList<ObjectBean> _ObjectBeans = ObjectBean.fetchFromCatalogReference(sCatalogRef);

            if (_ObjectBeans.size() != 0) {

                for (ObjectBean bean: _ObjectBeans) {

                    bean.catalogName = sCatalogName;
                    bean.persist();
                }
            }
        }
    }


    /**
     * Inserts a sublevel row under the catalog given by sCatalogRef, gives it a reference prefixed
     * by that catalog reference, and creates its picture folder inside the catalog folder.
     */
    public void createNewSublevel()
    {
        final String sNewPictureFolder;
        String sNewSublevelReference = "p_____";
        long newTableId;
        String sCatalogRef = this.sCatalogRef;
        String sCatalogName = this.sCatalogName;
        String sCatalogIconFilename = this.sCatalogIconFilename;
        String sSublevelName = editText_sublevel_name;

        if (sSublevelName.length() > 0)
        {
            ContentValues values = new ContentValues();
            values.put("sublevel_reference",sNewSublevelReference);
            values.put("sublevel_catalog_reference",sCatalogRef);
            values.put("sublevel_catalog_name",sCatalogName);
            values.put("sublevel_name",sSublevelName);
            // The sublevel takes the catalog's icon file name, which modifyCatalog later
            // overwrites when the catalog icon changes.
            values.put("sublevel_icon_filename",sCatalogIconFilename);
            // The sublevel table uses the same catalog_nb_* column names for its counters;
            // createNewObject also updates catalog_nb_object on sublevel_table.
            values.put("catalog_nb_object","0");
            values.put("catalog_nb_picture","0");
            values.put("catalog_nb_picture_perso","0");
            values.put("sublevel_is_sublevel_perso","P");

            SQLiteDatabase db = Session._db.getWritableDatabase();

            try {

                newTableId = db.insert("sublevel_table",null, values);
                db.beginTransaction();
                db.setTransactionSuccessful();

            } finally {
                db.endTransaction();
            }

            if (newTableId != -1) {

                sNewSublevelReference = "-" + String.format(Locale.ROOT, "%07d", newTableId);

                ArrayList<SublevelBean> _DummyBeans = SublevelBean.fetchFromSublevelReference("p_____");
                if (_DummyBeans.size() > 0) {

                    // The stored reference joins the catalog reference and the id-based part; for
                    // example, catalog "-0000003" and id 42 give "-0000003_-0000042".
                    _DummyBeans.get(0).reference = sCatalogRef + "_" + sNewSublevelReference;
                    _DummyBeans.get(0).persist();
                }
            }

            // Nested under the catalog folder and named with the same joined form as the stored
            // reference, so later moves can compute both paths from references alone.
            sNewPictureFolder = Session.getCurrentPictureFolder() + "/" + Session.getAppContext().getString(R.string.folder_catalog) + "/" + sCatalogRef + "/" + sCatalogRef + "_" + sNewSublevelReference;
            File newPictureFolder = new File(sNewPictureFolder);

            if (!newPictureFolder.exists())
                newPictureFolder.mkdirs();
        }
    }


    /**
     * Renames a sublevel and copies the new name into every object of that sublevel.
     */
    public void modifySublevel()
    {
        String sSublevelRef = this.sSublevelRef;
        String sSublevelName = editText_sublevel_name;

        if (sSublevelName.length() > 0 && sSublevelRef.length() > 0) {

            ArrayList<SublevelBean> _SublevelBeans = SublevelBean.fetchFromSublevelReference(sSublevelRef);
            if (_SublevelBeans.size() > 0) {

                _SublevelBeans.get(0).name = sSublevelName;
                _SublevelBeans.get(0).persist();
            }
        }

        // The object update runs whenever the name is non-empty, even when the sublevel row was
        // not found above.
        if (sSublevelName.length() == 0) return;
        ArrayList<ObjectBean> _ObjectBeans = ObjectBean.fetchFromSublevelReference(sSublevelRef);

        for (ObjectBean bean : _ObjectBeans)
        {
            bean.sublevelName = sSublevelName;
            bean.persist();
        }
    }


    /**
     * Moves a sublevel from the catalog in sObjectRef to the catalog in sCatalogRef. It rewrites
     * the sublevel's reference and catalog data, moves the counters between the two catalogs,
     * retargets the sublevel's objects, collections and notes, and renames its picture folders.
     */
    public void moveSublevel()
    {
        String sCatalogRef = this.sCatalogRef;
        String sCatalogName = this.sCatalogName;
        String sCatalogIconFilename = this.sCatalogIconFilename;
        String sObjectRef = this.sObjectRef; //catalog ref
        String sSublevelRef = this.sSublevelRef; //sublevel ref
        // Swaps the old catalog prefix for the new one. For example, old catalog "-0000003",
        // sublevel "-0000003_-0000042" and new catalog "-0000007" give substring(9) = "-0000042"
        // and "-0000007_-0000042". A sublevel reference shorter than the prefix plus one character
        // throws, which ends the task with false.
        String sNewSublevelReference = sCatalogRef + "_" + sSublevelRef.substring(sObjectRef.length()+1);

        // Moving into the same catalog changes nothing.
        if (sCatalogRef.equals(sObjectRef)) return;

        ArrayList<CatalogBean> _OldCatalogBeans = CatalogBean.fetchFromCatalogReference(sObjectRef);
        ArrayList<CatalogBean> _NewCatalogBeans = CatalogBean.fetchFromCatalogReference(sCatalogRef);

        // Both catalogs must exist before anything is written; otherwise the method returns with
        // no change.
        if (_OldCatalogBeans.size() == 0 || _NewCatalogBeans.size() == 0)
            return;

        if (sSublevelRef.length() > 0) {

            ArrayList<SublevelBean> _SublevelBeans = SublevelBean.fetchFromSublevelReference(sSublevelRef);

            if (_SublevelBeans.size() > 0) {

                // The sublevel takes the target catalog's name and icon, as a newly created
                // sublevel would.
                _SublevelBeans.get(0).catalogReference = sCatalogRef;
                _SublevelBeans.get(0).catalogName = sCatalogName;
                _SublevelBeans.get(0).icon_filename = sCatalogIconFilename;
                _SublevelBeans.get(0).reference = sNewSublevelReference;
                _SublevelBeans.get(0).persist();

                // Counters are parsed, adjusted and written back as strings. For example, an old
                // catalog with 30 objects and a moved sublevel with 8 objects ends with "22", and
                // a target catalog with 5 ends with "13". The subtraction for the source and the
                // addition for the target use the same sublevel values.
                _OldCatalogBeans.get(0).nb_picture_perso = String.valueOf(Integer.parseInt(_OldCatalogBeans.get(0).nb_picture_perso) - Integer.parseInt(_SublevelBeans.get(0).nb_picture_perso));
                _OldCatalogBeans.get(0).nb_object = String.valueOf(Integer.parseInt(_OldCatalogBeans.get(0).nb_object) - Integer.parseInt(_SublevelBeans.get(0).nb_object));
                _OldCatalogBeans.get(0).nb_picture = String.valueOf(Integer.parseInt(_OldCatalogBeans.get(0).nb_picture) - Integer.parseInt(_SublevelBeans.get(0).nb_picture));
                _OldCatalogBeans.get(0).persist();

                _NewCatalogBeans.get(0).nb_picture_perso = String.valueOf(Integer.parseInt(_NewCatalogBeans.get(0).nb_picture_perso) + Integer.parseInt(_SublevelBeans.get(0).nb_picture_perso));
                _NewCatalogBeans.get(0).nb_object = String.valueOf(Integer.parseInt(_NewCatalogBeans.get(0).nb_object) + Integer.parseInt(_SublevelBeans.get(0).nb_object));
                _NewCatalogBeans.get(0).nb_picture = String.valueOf(Integer.parseInt(_NewCatalogBeans.get(0).nb_picture) + Integer.parseInt(_SublevelBeans.get(0).nb_picture));
                _NewCatalogBeans.get(0).persist();

            }
        }

        //objects
        ArrayList<ObjectBean> _ObjectBeans = ObjectBean.fetchFromSublevelReference(sSublevelRef);

        // Objects are looked up by the old sublevel reference, which the sublevel no longer has in
        // the database at this point, and then given the new catalog and sublevel references.
        if (_ObjectBeans.size() != 0) {

            for (ObjectBean bean: _ObjectBeans)
            {
                bean.catalogReference = sCatalogRef;
                bean.sublevelReference = sNewSublevelReference;
                bean.catalogName = sCatalogName;
                bean.persist();
            }
        }

        //question notes et collection
        ArrayList<CollectionBean> _CollectionBeans = CollectionBean.fetchFromSublevelReference(sSublevelRef);

        // Collection entries pointing at the old sublevel are moved to the new catalog and
        // sublevel references.
        if (_CollectionBeans.size() != 0) {

            for (CollectionBean bean: _CollectionBeans) {

                bean.catalog_reference = sCatalogRef;
                bean.sublevel_reference = sNewSublevelReference;
                bean.persist();
            }
        }
        //NoteBeans
        ArrayList<NoteBean> _NoteBeans = NoteBean.fetchFromSublevelReference(sObjectRef,sSublevelRef);

        // Notes are looked up by both the old catalog and the old sublevel reference, then
        // rewritten to the new pair.
        if (_NoteBeans.size() != 0) {

            for (NoteBean bean: _NoteBeans) {

                bean.catalog_reference = sCatalogRef;
                bean.sublevel_reference = sNewSublevelReference;
                bean.persist();
            }
        }


        //transfert des photos catalogue
        File fAncienEmplacement = new File(Session.getCurrentPictureFolder() + "/" +
                Session.getAppContext().getString(R.string.folder_catalog) + "/" + sObjectRef + "/" + sSublevelRef);

        // Old and new paths follow the layout used by createNewSublevel: catalog folder, then
        // catalog reference, then full sublevel reference.
        File fNouvelEmplacement = new File(Session.getCurrentPictureFolder() + "/" +
                Session.getAppContext().getString(R.string.folder_catalog) + "/" + sCatalogRef + "/" + sNewSublevelReference);

        // Creates the target path, including the new catalog folder, before the rename.
        if (!fNouvelEmplacement.exists())
            fNouvelEmplacement.mkdirs();

        // The boolean from renameTo is not checked, so the database changes above stand whatever
        // happens to the folder.
        fAncienEmplacement.renameTo(fNouvelEmplacement);


        //transfert des photos perso
        File fAncienEmplacement2 = new File(Session.getCurrentPictureFolder() + "/" +
                Session.getAppContext().getString(R.string.folder_catalog_perso) + "/" + sObjectRef + "/" + sSublevelRef);

        // The personal picture tree uses the same layout under its own folder name, so it is moved
        // the same way.
        File fNouvelEmplacement2 = new File(Session.getCurrentPictureFolder() + "/" +
                Session.getAppContext().getString(R.string.folder_catalog_perso) + "/" + sCatalogRef + "/" + sNewSublevelReference);

        if (!fNouvelEmplacement2.exists())
            fNouvelEmplacement2.mkdirs();

        fAncienEmplacement2.renameTo(fNouvelEmplacement2);

    }

    /**
     * Inserts an object row from the edit values, gives it an id-based reference, recounts the
     * objects of its catalog and of its sublevel, and makes sure the sublevel's picture folder
     * exists.
     */
    public void createNewObject()
    {
        final String sNewPictureFolder;
        String sNewObjectReference = "p_____";
        long newTableId;

        String sObjectName = edt_object_name;
        String sSublevelRef = this.sSublevelRef;
        String sSublevelName = this.sSublevelName;
        String sCatalogRef = this.sCatalogRef;
        String sCatalogName = this.sCatalogName;
        String sObjectDescription = edt_object_description;
        String sParam01 = edt_object_param_01;
        String sParam02 = edt_object_param_02;
        String sParam03 = edt_object_param_03;
        String sParam04 = edt_object_param_04;
        String sParam05 = edt_object_param_05;
        String sParam06 = edt_object_param_06;
        String sParam07 = edt_object_param_07;
        String sParam08 = edt_object_param_08;
        String sParam09 = edt_object_param_09;
        String sParam10 = edt_object_param_10;

        // An empty object name skips the insert, the counter updates and the folder.
        if (sObjectName.length() > 0)
        {
            ContentValues values = new ContentValues();
            values.put("object_reference", sNewObjectReference);
            values.put("object_name", sObjectName);
            values.put("object_sublevel_reference", sSublevelRef);
            values.put("object_sublevel_name", sSublevelName);
            values.put("object_catalog_reference", sCatalogRef);
            values.put("object_catalog_name", sCatalogName);
            // Picture slots and the extra parameters 11 to 20 start as empty strings, so a new or
            // duplicated object begins with no pictures.
            values.put("object_picture_filename", "");
            values.put("object_description", sObjectDescription);
            values.put("object_param_01", sParam01);
            values.put("object_param_02", sParam02);
            values.put("object_param_03", sParam03);
            values.put("object_param_04", sParam04);
            values.put("object_param_05", sParam05);
            values.put("object_param_06", sParam06);
            values.put("object_param_07", sParam07);
            values.put("object_param_08", sParam08);
            values.put("object_param_09", sParam09);
            values.put("object_param_10", sParam10);

            values.put("object_param_11", "");
            values.put("object_param_12", "");
            values.put("object_param_13", "");
            values.put("object_param_14", "");
            values.put("object_param_15", "");
            values.put("object_param_16", "");
            values.put("object_param_17", "");
            values.put("object_param_18", "");
            values.put("object_param_19", "");
            values.put("object_param_20", "");
            values.put("object_picture_filename_2", "");
            values.put("object_picture_filename_3", "");
            values.put("object_picture_filename_4", "");
            values.put("object_picture_filename_5", "");
            values.put("object_is_object_perso","P");

            SQLiteDatabase db = Session._db.getWritableDatabase();

            try {

                newTableId = db.insert("object_table",null, values);
                db.beginTransaction();
                db.setTransactionSuccessful();

            } finally {
                db.endTransaction();
            }
            if (newTableId != -1) {

                // Objects use only the dash and zero-padded id, with no catalog prefix; for
                // example, id 120 gives "-0000120".
                sNewObjectReference = "-" + String.format(Locale.ROOT, "%07d", newTableId);

                ArrayList<ObjectBean> _DummyBeans = ObjectBean.fetchFromObjectReference("p_____");
                if (_DummyBeans.size() > 0) {
                    _DummyBeans.get(0).reference = sNewObjectReference;
                    _DummyBeans.get(0).persist();
                }
            }

            // The catalog's object count is recomputed from the table rather than incremented, so
            // it also corrects any earlier drift. The bound argument keeps the reference out of
            // the SQL text.
            Cursor c = db.rawQuery("SELECT COUNT(*) FROM object_table WHERE object_catalog_reference=?", new String[]{String.valueOf(sCatalogRef)});
            c.moveToFirst();
            // Falls back to 0 when the cursor has no row or no column; COUNT(*) normally gives one
            // row, even when no object matches.
            int nNbObject = (c.getCount() > 0 && c.getColumnCount() > 0) ? c.getInt(0) : 0;
            c.close();

            ContentValues args = new ContentValues();
            args.put("catalog_nb_object", String.valueOf(nNbObject));

            // The count is stored as text, matching how moveSublevel and moveObject parse it.
            db.update("catalog_table", args, " catalog_reference=?", new String[]{String.valueOf(sCatalogRef)});
            db.beginTransaction();
            db.setTransactionSuccessful();
            db.endTransaction();

            // Same recount for the sublevel. Its counter lives in the column named
            // catalog_nb_object of sublevel_table.
            c = db.rawQuery("SELECT COUNT(*) FROM object_table WHERE object_sublevel_reference=?", new String[]{String.valueOf(sSublevelRef)});
            c.moveToFirst();
            nNbObject = (c.getCount() > 0 && c.getColumnCount() > 0) ? c.getInt(0) : 0;
            c.close();

            args = new ContentValues();
            args.put("catalog_nb_object", String.valueOf(nNbObject));

            db.update("sublevel_table", args, " sublevel_reference=?", new String[]{String.valueOf(sSublevelRef)});
            db.beginTransaction();
            db.setTransactionSuccessful();
            db.endTransaction();

            // Ensures the picture folder for the object's sublevel exists, using the
            // catalog-reference then sublevel-reference layout.
            sNewPictureFolder = Session.getCurrentPictureFolder() + "/" + Session.getAppContext().getString(R.string.folder_catalog) + "/" + sCatalogRef + "/" + sSublevelRef;
            File newPictureFolder = new File(sNewPictureFolder);

            if (!newPictureFolder.exists())
                newPictureFolder.mkdirs();
        }
    }


    /**
     * Updates an object's name, description and ten parameters in the database, then mirrors the
     * same values into the matching bean of the Session object cache, if that cache is loaded.
     */
    public void modifyObject()
    {
        String sObjectName = edt_object_name;
        String sObjectRef = this.sObjectRef;
        String sObjectDescription = edt_object_description;
        String sParam01 = edt_object_param_01;
        String sParam02 = edt_object_param_02;
        String sParam03 = edt_object_param_03;
        String sParam04 = edt_object_param_04;
        String sParam05 = edt_object_param_05;
        String sParam06 = edt_object_param_06;
        String sParam07 = edt_object_param_07;
        String sParam08 = edt_object_param_08;
        String sParam09 = edt_object_param_09;
        String sParam10 = edt_object_param_10;

        if (sObjectName.length() > 0 && sObjectRef.length() > 0) {

            ArrayList<ObjectBean> _ObjectBeans = ObjectBean.fetchFromObjectReference(sObjectRef);

            // An unknown reference leaves both the database and the cache unchanged.
            if (_ObjectBeans.size() == 0)
                return;

            _ObjectBeans.get(0).name = sObjectName;
            _ObjectBeans.get(0).description = sObjectDescription;
            _ObjectBeans.get(0).param_01 = sParam01;
            _ObjectBeans.get(0).param_02 = sParam02;
            _ObjectBeans.get(0).param_03 = sParam03;
            _ObjectBeans.get(0).param_04 = sParam04;
            _ObjectBeans.get(0).param_05 = sParam05;
            _ObjectBeans.get(0).param_06 = sParam06;
            _ObjectBeans.get(0).param_07 = sParam07;
            _ObjectBeans.get(0).param_08 = sParam08;
            _ObjectBeans.get(0).param_09 = sParam09;
            _ObjectBeans.get(0).param_10 = sParam10;

            _ObjectBeans.get(0).persist();

            // With no cached list there is nothing to mirror; the database row is already saved.
            if (Session._ObjectBeans == null)
                return;

            for (ObjectBean bean : Session._ObjectBeans)
            {
                // Matches on the reference read back from the database, and the break stops after
                // the first match.
                if (!bean.reference.equals(_ObjectBeans.get(0).reference)) continue;

                bean.name = sObjectName;
                bean.description = sObjectDescription;
                bean.param_01 = sParam01;
                bean.param_02 = sParam02;
                bean.param_03 = sParam03;
                bean.param_04 = sParam04;
                bean.param_05 = sParam05;
                bean.param_06 = sParam06;
                bean.param_07 = sParam07;
                bean.param_08 = sParam08;
                bean.param_09 = sParam09;
                bean.param_10 = sParam10;

                break;
            }
        }
    }


    /**
     * Moves one object between sublevels. Here sObjectRef is the source sublevel, sCatalogRef the
     * target sublevel, sCatalogName the target's name, and sSublevelRef the object. It updates the
     * object, both sublevels' counters, its collection entries and notes, and moves its picture
     * files.
     */
    public void moveObject()
    {
        String sCatalogRef = this.sCatalogRef;
        String sCatalogName = this.sCatalogName;
        String sSublevelRef = this.sSublevelRef;
        String sObjectRef = this.sObjectRef;

        // Source and target sublevel are the same, so nothing moves.
        if (sCatalogRef.equals(sObjectRef)) return;

        ArrayList<SublevelBean> _OldSublevelBeans = SublevelBean.fetchFromSublevelReference(sObjectRef);
        ArrayList<SublevelBean> _NewSublevelBeans = SublevelBean.fetchFromSublevelReference(sCatalogRef);

        // Both sublevels must exist; the later calls to _OldSublevelBeans.get(0) depend on this
        // check.
        if (_OldSublevelBeans.size() == 0 || _NewSublevelBeans.size() == 0)
            return;

        ArrayList<ObjectBean> _ObjectBeans;

        if (sObjectRef.length() > 0 && sSublevelRef.length() > 0) {

            _ObjectBeans = ObjectBean.fetchFromObjectReference(sSublevelRef);

            if (_ObjectBeans.size() > 0) {

                // The object gets the target sublevel's reference and name; its catalog fields are
                // left as they were.
                _ObjectBeans.get(0).sublevelReference = sCatalogRef;
                _ObjectBeans.get(0).sublevelName = sCatalogName;
                _ObjectBeans.get(0).persist();

                // number of consecutive filled picture slots, starting from the first one
                int nNbPicture;
                // Worked case: slots 1 and 2 filled, 3 and 4 empty, 5 filled. The count starts at
                // 5, drops to 3 at slot 4, drops to 2 at slot 3, and stays 2 because slots 2 and 1
                // are filled.
                if (_ObjectBeans.get(0).picture_filename_5 != null && _ObjectBeans.get(0).picture_filename_5.length() != 0)
                    nNbPicture = 5;
                else
                    nNbPicture = 4;
                if (_ObjectBeans.get(0).picture_filename_4 == null || _ObjectBeans.get(0).picture_filename_4.length() == 0)
                    nNbPicture = 3;
                if (_ObjectBeans.get(0).picture_filename_3 == null || _ObjectBeans.get(0).picture_filename_3.length() == 0)
                    nNbPicture = 2;
                if (_ObjectBeans.get(0).picture_filename_2 == null || _ObjectBeans.get(0).picture_filename_2.length() == 0)
                    nNbPicture = 1;
                if (_ObjectBeans.get(0).picture_filename == null || _ObjectBeans.get(0).picture_filename.length() == 0)
                    nNbPicture = 0;

                // Moves the counters as text. For example, a source sublevel with 10 objects and 7
                // personal pictures, given 2 pictures, ends with "9" and "5", and the target gains
                // 1 object and 2 pictures.
                _OldSublevelBeans.get(0).nb_picture_perso = String.valueOf(Integer.parseInt(_OldSublevelBeans.get(0).nb_picture_perso) - nNbPicture);
                _OldSublevelBeans.get(0).nb_object = String.valueOf(Integer.parseInt(_OldSublevelBeans.get(0).nb_object) - 1);
                _OldSublevelBeans.get(0).persist();

                _NewSublevelBeans.get(0).nb_picture_perso = String.valueOf(Integer.parseInt(_NewSublevelBeans.get(0).nb_picture_perso) + nNbPicture);
                _NewSublevelBeans.get(0).nb_object = String.valueOf(Integer.parseInt(_NewSublevelBeans.get(0).nb_object) + 1);
                _NewSublevelBeans.get(0).persist();


                // Each picture slot is moved separately within the source sublevel's catalog
                // folder, from the source sublevel directory to the target sublevel directory.
                // moveFile skips empty slots.
                moveFile(_OldSublevelBeans.get(0).catalogReference, sObjectRef, sCatalogRef, _ObjectBeans.get(0).picture_filename_5);
                moveFile(_OldSublevelBeans.get(0).catalogReference, sObjectRef, sCatalogRef, _ObjectBeans.get(0).picture_filename_4);
                moveFile(_OldSublevelBeans.get(0).catalogReference, sObjectRef, sCatalogRef, _ObjectBeans.get(0).picture_filename_3);
                moveFile(_OldSublevelBeans.get(0).catalogReference, sObjectRef, sCatalogRef, _ObjectBeans.get(0).picture_filename_2);
                moveFile(_OldSublevelBeans.get(0).catalogReference, sObjectRef, sCatalogRef, _ObjectBeans.get(0).picture_filename);
            }
        }

        // Runs even when the object row was not found. Collection entries for this object are
        // pointed at the target sublevel.
        ArrayList<CollectionBean> _CollectionBeans = CollectionBean.fetchFromObjectReference(sSublevelRef);
        if (_CollectionBeans.size() != 0) {

            for (CollectionBean bean: _CollectionBeans) {

                bean.sublevel_reference = sCatalogRef;
                bean.persist();
            }
        }

        // Notes are found by the source catalog, the source sublevel and the object, and only
        // their sublevel reference is changed.
        ArrayList<NoteBean> _NoteBeans = NoteBean.fetchFromReference(_OldSublevelBeans.get(0).catalogReference, sObjectRef, sSublevelRef);

        if (_NoteBeans.size() != 0) {

            for (NoteBean bean: _NoteBeans) {

                bean.sublevel_reference = sCatalogRef;
                bean.persist();
            }
        }
    }

    /**
     * Moves one picture file between two directories under the same catalog, first in the catalog
     * picture tree and then in the personal picture tree. A file missing from one tree is skipped
     * there without error.
     */
    private void moveFile(String catalog_ref, String oldobject, String newobject, String filename)
    {
        // A null or empty slot means no picture, so no folder is created and no file is touched.
        if (filename == null) return;
        if (filename.length() == 0) return;

        File fAncienEmplacement = new File(Session.getCurrentPictureFolder() + "/" +
                Session.getAppContext().getString(R.string.folder_catalog) + "/" + catalog_ref + "/" + oldobject);
        File fNewEmplacement = new File(Session.getCurrentPictureFolder() + "/" +
                Session.getAppContext().getString(R.string.folder_catalog) + "/" + catalog_ref + "/" + newobject);

        // Target directories are created even when the file is absent from that tree, so both
        // trees end up with the target directory.
        fNewEmplacement.mkdirs();

        File fAncienFichier = new File(fAncienEmplacement, filename);
        File fNouveauFichier = new File(fNewEmplacement, filename);

        // The boolean from renameTo is not checked; if a file is not moved, the database changes
        // already made stay in place.
        if (fAncienFichier.exists())
            fAncienFichier.renameTo(fNouveauFichier);


        // Same move in the personal picture tree, reusing the variables with paths built under
        // folder_catalog_perso.
        fAncienEmplacement = new File(Session.getCurrentPictureFolder() + "/" +
                Session.getAppContext().getString(R.string.folder_catalog_perso) + "/" + catalog_ref + "/" + oldobject);
        fNewEmplacement = new File(Session.getCurrentPictureFolder() + "/" +
                Session.getAppContext().getString(R.string.folder_catalog_perso) + "/" + catalog_ref + "/" + newobject);

        fNewEmplacement.mkdirs();

        fAncienFichier = new File(fAncienEmplacement, filename);
        fNouveauFichier = new File(fNewEmplacement, filename);

        if (fAncienFichier.exists())
            fAncienFichier.renameTo(fNouveauFichier);
    }

}
