/*
 * Deletes a catalog away from the calling thread. doInBackground first removes the catalog's
 * picture folder and its personal-resolutions folder under the current picture folder. It then
 * deletes every row keyed by the catalog reference from six tables in one transaction. Status
 * moves from PENDING to RUNNING in doInBackground, then to FINISHED in onPostExecute or
 * onCancelled, and the CatalogRemover holder reads it to decide whether a new task may start. The
 * observer gets the result only on normal completion, because cancelling drops it.
 */
package com.calmenia.mbc.task.catalogRemover;

import android.database.sqlite.SQLiteDatabase;

import com.calmenia.mbc.R;
import com.calmenia.mbc.gui.Session;
import com.calmenia.mbc.task.AsyncTaskExecutor;

import java.io.File;

class CatalogRemoverTask extends AsyncTaskExecutor<Void, Void, Boolean> {

    private CatalogRemover.Observable observer;
    private CatalogRemover.TaskStatus status = CatalogRemover.TaskStatus.PENDING;
    private final String catalogName;
    private final String catalogReference;

    CatalogRemoverTask(String catalogName, String catalogReference) {
        this.catalogName = catalogName;
        this.catalogReference = catalogReference;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();

        // Cancelling also ends in FINISHED, so the holder can start a replacement. Clearing the
        // observer means no completion callback follows a cancel.
        status = CatalogRemover.TaskStatus.FINISHED;
        observer = null;
    }

    @Override
    protected void onPostExecute() {
        super.onPostExecute();
        status = CatalogRemover.TaskStatus.FINISHED;
        // The result sits in the resultAsyncTask field inherited from AsyncTaskExecutor. With a
        // null result or no observer nothing is reported, but status is still FINISHED.
        if (observer != null && resultAsyncTask != null) {
            observer.onCatalogRemoverDone(resultAsyncTask);
        }
    }

    @Override
    protected Boolean doInBackground() {
        status = CatalogRemover.TaskStatus.RUNNING;

        try{
            // suppression du dossier des fichiers du catalogue
            String folder = Session.getAppContext().getString(R.string.folder_catalog) + "/" + catalogReference;
            File rep = new File(Session.getCurrentPictureFolder() + "/" + folder);
            // removeDirectory reports no failure, so a folder that cannot be fully removed does
            // not stop the database deletion below.
            removeDirectory(rep);

            // suppression du dossier des fichiers des résolutions perso du catalogue
            folder = Session.getAppContext().getString(R.string.folder_catalog_perso) + "/" + catalogReference;
            File repPerso = new File(Session.getCurrentPictureFolder() + "/" + folder);
            removeDirectory(repPerso);

            // suppression des données en base
            SQLiteDatabase db = Session._db.getWritableDatabase();
            String sRef[] = {catalogReference};

            try {
                // The six deletes commit together. endTransaction in the finally block rolls back
                // unless setTransactionSuccessful was reached, so if the fourth delete throws, the
                // first three are undone and the outer catch returns false.
                db.beginTransaction();

                //Suppression du catalogue
                db.delete("catalog_table", "catalog_reference=?", sRef);
                db.delete("sublevel_table", "sublevel_catalog_reference=?", sRef);
                db.delete("object_table", "object_catalog_reference=?", sRef);
                db.delete("note_table", "note_catalog_reference=?", sRef);
                db.delete("collection_table", "collection_catalog_reference=?", sRef);
                db.delete("downloaded_catalog_table", "reference=?", sRef);

                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }

            return true;

        }
        catch(Exception e)
        {
            // Catch l'exception pour pouvoir avoir un retour en cas de probleme
            e.printStackTrace();
            // Any exception, from resources, files or the database, becomes false here, and the
            // observer then receives false.
            return false;
        }
    }

    /**
     * Works depth-first: it deletes files, recurses into subfolders, then deletes the emptied
     * folder itself. A null path, a path that does not exist, or a plain file is left untouched.
     */
    public void removeDirectory(File path) {
        if (path == null)
            return;
        if (path.exists()){
            if(path.isDirectory())
            {
                String fileNames[] = path.list();
                //parcourir la liste
                if(fileNames != null) {
                    for (String fileName : fileNames) {
                        // Checking cancellation between entries lets cancel(true) stop a large
                        // deletion early. The folder delete below then fails because entries
                        // remain.
                        if (isCancelled()){
                            break;
                        }
                        //creaion d'un nouveau fichier
                        File f = new File(path, fileName);
                        // The first file that cannot be deleted ends this level without deleting
                        // the folder. A failed recursive call does not stop the loop, because
                        // removeDirectory returns nothing.
                        if(f.isDirectory())
                        {
                            //recursif
                            removeDirectory(f);
                        }
                        else
                        {
                            //suppression
                            if(!f.delete())
                                return;
                        }
                    }
                }
                //suppression du dossier parent
                path.delete();
            }
        }
    }

    CatalogRemover.TaskStatus getStatus() {
        return status;
    }

    void setObservable(CatalogRemover.Observable observer) {
        this.observer = observer;
    }

    public String getCatalogName() {
        return catalogName;
    }
}
