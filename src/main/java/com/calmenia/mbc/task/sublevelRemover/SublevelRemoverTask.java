/*
 * Removes one sublevel of a catalog in the background. It deletes the sublevel's picture folders
 * in the standard and personal catalog trees, then deletes its database rows in one transaction.
 * It then subtracts the sublevel's picture and object counts from the catalog totals. A cancel is
 * checked between steps and during folder removal, and any cancel or exception yields false.
 * Status moves from PENDING to RUNNING to FINISHED, and SublevelRemover reads it.
 */
package com.calmenia.mbc.task.sublevelRemover;

import android.database.sqlite.SQLiteDatabase;

import com.calmenia.mbc.R;
import com.calmenia.mbc.data.CatalogBean;
import com.calmenia.mbc.data.SublevelBean;
import com.calmenia.mbc.gui.Session;
import com.calmenia.mbc.task.AsyncTaskExecutor;

import java.io.File;
import java.util.ArrayList;

class SublevelRemoverTask extends AsyncTaskExecutor<Void, Void, Boolean> {
    private final String sSublevelName;
    private final String sSublevelReference;
    private final String sCatalogReference;

    private SublevelRemover.Observable observer;
    private SublevelRemover.TaskStatus status = SublevelRemover.TaskStatus.PENDING;

    SublevelRemoverTask(String sublevelName, String sublevelReference, String catalogReference) {
        sSublevelName = sublevelName;
        sSublevelReference = sublevelReference;
        sCatalogReference = catalogReference;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // FINISHED allows a new task to start; the cleared observer gets no done callback after a
        // cancel.
        status = SublevelRemover.TaskStatus.FINISHED;
        observer = null;
    }

    @Override
    protected void onPostExecute() {
        super.onPostExecute();
        status = SublevelRemover.TaskStatus.FINISHED;

        // The callback fires only when an observer is set and the base class field resultAsyncTask
        // is non-null.
        if (observer != null && resultAsyncTask != null) {
            observer.onSublevelRemoverDone(resultAsyncTask);
        }
    }

    SublevelRemover.TaskStatus getStatus() {
        return status;
    }

    public String getSublevelName() {
        return sSublevelName;
    }

    void setObservable(SublevelRemover.Observable observer) {
        this.observer = observer;
    }

    @Override
    protected Boolean doInBackground() {
        status = SublevelRemover.TaskStatus.RUNNING;
        boolean result;

        try {
            // The path is picture folder / catalog folder / catalog reference / sublevel
            // reference, for example base/catalog/C1/S3.
            String sFolder = Session.getAppContext().getString(R.string.folder_catalog) + "/" + sCatalogReference + "/" + sSublevelReference;
            File removeFolder = new File(Session.getCurrentPictureFolder() + "/" + sFolder);
            removeDirectory(removeFolder);

            // A cancel after the first folder skips the personal folder and the database, so the
            // files already deleted stay deleted.
            if (isCancelled()) {
                result = false;
            } else {
                sFolder = Session.getAppContext().getString(R.string.folder_catalog_perso) + "/" + sCatalogReference + "/" + sSublevelReference;
                removeFolder = new File(Session.getCurrentPictureFolder() + "/" + sFolder);
                removeDirectory(removeFolder);

                if (isCancelled()) {
                    result = false;
                } else {
                    // The sublevel counts are read before its rows are deleted below, because they
                    // are needed to adjust the catalog totals afterwards.
                    ArrayList<SublevelBean> sublevelBeens = SublevelBean.fetchFromSublevelReference(sSublevelReference);

                    int iSublevel_nb_picture = 0;
                    int iSublevel_nb_object = 0;
                    int iSublevel_nb_picture_perso = 0;

                    // With no matching sublevel, or a null field, the count stays 0 and leaves
                    // that catalog total unchanged. A non-numeric value throws and yields false.
                    if (sublevelBeens.size() > 0) {
                        if (sublevelBeens.get(0).nb_picture != null) {
                            iSublevel_nb_picture = Integer.parseInt(sublevelBeens.get(0).nb_picture);
                        }

                        if (sublevelBeens.get(0).nb_object != null) {
                            iSublevel_nb_object = Integer.parseInt(sublevelBeens.get(0).nb_object);
                        }

                        if (sublevelBeens.get(0).nb_picture_perso != null) {
                            iSublevel_nb_picture_perso = Integer.parseInt(sublevelBeens.get(0).nb_picture_perso);
                        }
                    }

                    // All four deletes commit together. If any of them throws, endTransaction runs
                    // without setTransactionSuccessful and rolls them all back.
                    SQLiteDatabase db = Session._db.getWritableDatabase();
                    String[] args = {sSublevelReference};
                    try {
                        db.beginTransaction();
                        db.delete("sublevel_table", "sublevel_reference=?", args);
                        db.delete("object_table", "object_sublevel_reference=?", args);
                        db.delete("note_table", "note_sublevel_reference=?", args);
                        db.delete("collection_table", "collection_sublevel_reference=?", args);
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }

                    // Each non-null catalog total drops by the sublevel's count; for example
                    // nb_picture "12" minus 5 stores "7". Null totals are left as they are.
                    ArrayList<CatalogBean> catalogBeens = CatalogBean.fetchFromCatalogReference(sCatalogReference);

                    if (catalogBeens.size() > 0) {
                        if (catalogBeens.get(0).nb_picture != null) {
                            catalogBeens.get(0).nb_picture = String.valueOf(Integer.parseInt(catalogBeens.get(0).nb_picture) - iSublevel_nb_picture);
                        }

                        if (catalogBeens.get(0).nb_object != null) {
                            catalogBeens.get(0).nb_object = String.valueOf(Integer.parseInt(catalogBeens.get(0).nb_object) - iSublevel_nb_object);
                        }

                        if (catalogBeens.get(0).nb_picture_perso != null) {
                            catalogBeens.get(0).nb_picture_perso = String.valueOf(Integer.parseInt(catalogBeens.get(0).nb_picture_perso) - iSublevel_nb_picture_perso);
                        }

                        catalogBeens.get(0).persist();
                    }

                    result = true;
                }
            }
        } catch (Exception e) {
            // Any failure, including a parse error or a database error, returns false. Folders
            // deleted before the failure are not restored.
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    /**
     * Deletes a directory tree depth first. It returns quietly when folder is null, missing or not
     * a directory.
     */
    public void removeDirectory(File folder) {
        if (folder == null){
            return;
        }
        if (!folder.exists()){
            return;
        }

        if (!folder.isDirectory()) {
            return;
        }

        String[] children = folder.list();

        if (children != null) {
            for (String child : children) {
                // On a cancel, the loop stops and the folder delete below still runs, but it fails
                // on a non-empty directory, so the rest of the tree stays.
                if (isCancelled()) {
                    break;
                }

                File childFolder = new File(folder, child);
                if (childFolder.isDirectory()) {
                    removeDirectory(childFolder);
                } else {
                    // When a file cannot be deleted, the method returns at once, leaving that
                    // folder and its remaining children in place. The parent's loop then goes on
                    // to its next child.
                    if (!(childFolder.delete())){
                        return;
                    }
                }
            }
        }

        // This runs after the children are gone and removes the now empty directory.
        folder.delete();
    }
}
