/*
 * Performs app start-up on a worker thread. When the picture folder initialises and permissions
 * are declared, it loads catalog and note beans into Session, runs the Session init steps and
 * resets import and code state. It then deletes the all_users catalog XML file if present. Status
 * moves from PENDING to RUNNING to FINISHED so AppLoader can tell whether a restart is allowed,
 * and onPostExecute passes the result to the observer.
 */
package com.calmenia.mbc.task.appLoader;

import com.calmenia.mbc.R;
import com.calmenia.mbc.data.CatalogBean;
import com.calmenia.mbc.data.NoteBean;
import com.calmenia.mbc.gui.Session;
import com.calmenia.mbc.task.AsyncTaskExecutor;
import com.calmenia.mbc.utils.StorageOptions;
import com.calmenia.mbc.utils.Utils;

import java.io.File;

class AppLoaderTask extends AsyncTaskExecutor<Void, Void, Boolean> {

    private AppLoader.Observable observer;
    private AppLoader.TaskStatus status;

    AppLoaderTask() {
        super();
        this.status = AppLoader.TaskStatus.PENDING;
    }


    @Override
    protected void onCancelled() {
        super.onCancelled();
        status = AppLoader.TaskStatus.FINISHED;
        // A cancel, or an exception escaping doInBackground, lands here, so the observer is
        // cleared and never told.
        observer = null;
    }

    @Override
    protected void onPostExecute() {
      super.onPostExecute();
        status = AppLoader.TaskStatus.FINISHED;
        if (observer != null && resultAsyncTask != null)
            observer.onAppLoaderDone(resultAsyncTask);

    }

    AppLoader.TaskStatus getStatus() {
        return status;
    }


    void setObservable(AppLoader.Observable o) {
        observer = o;
    }

    @Override
    protected Boolean doInBackground() {

        status = AppLoader.TaskStatus.RUNNING;
        // initCurrentPictureFolder is evaluated first and is always called. When either check
        // fails nothing is loaded, yet true is still returned.
        if (Session.initCurrentPictureFolder() && Session._areAllPermissionsDeclared) {
            Utils.copyAllCatalogIconsIntoDrawable();
            Utils.downloadCalaogFromWeb();
            Session.setCurrentViewMode(Session.ViewMode.CATALOGS);

            // fetch all beans
            Session._CatalogBeans = CatalogBean.fetchAll();
            Session._NoteBeans = NoteBean.fetchAll();


            Session.initWarnNewsInformation();
            Session.initSortOrder();
            Session.initZoomThumbnail();
            Session.initDisplayTwoPictures();
            Session.initManagePictureToolBar();
            Session.initManagementMode();
            Session.initIdUser();
            Session.initPseudoUser();
            Session.initCatalogIconList();
            Session.initArrays(null);
            Session.initMainScreenButtonsVisibility();

            Session.initAvatar();
            Session.initLastArchiveDate();
            Session.dCodeDateValidity = Session.getCodeDateValidity();
            Session._isSynopticView = false;
            Session.bCodeActivability = false;
            Session.sErrorFoundDuringImportCatalogFromExcel = "";
            Session.sExistingCatalogReferenceFoundDuringImportCatalogFromExcel = "";
            StorageOptions.determineStorageOptions();

            File allCatalogs = new File(Session.getCurrentPictureFolder()+"/all_users_"+Session.getAppContext().getString(R.string.folder_catalog)+".xml");
            if(allCatalogs.exists()) allCatalogs.delete();
        }

        // The result is true on both paths through the check above.
        return true;
    }
}
