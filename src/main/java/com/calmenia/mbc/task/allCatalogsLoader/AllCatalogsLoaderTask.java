/*
 * Builds the list of downloadable catalogs on a worker thread, fetches missing catalog icons, then
 * reports success to an observer on the main thread. doInBackground parses a local catalogs file
 * and optionally adds entries fetched from a remote service. It stores the combined list in
 * Session._allCatalogsToDownload and downloads each icon not yet present. The status field moves
 * from PENDING to RUNNING on the worker, then to FINISHED in onPostExecute or onCancelled;
 * AllCatalogsLoader reads it to decide whether a new task may start.
 */
package com.calmenia.mbc.task.allCatalogsLoader;

import com.calmenia.mbc.R;
import com.calmenia.mbc.data.CatalogToDownloadBean;
import com.calmenia.mbc.gui.Session;
import com.calmenia.mbc.task.AsyncTaskExecutor;
import com.calmenia.mbc.task.catalogParser.CatalogParser;
import com.calmenia.mbc.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

class AllCatalogsLoaderTask extends AsyncTaskExecutor<Void, Void, Boolean> {

    private AllCatalogsLoader.Observable observer;
    private AllCatalogsLoader.TaskStatus status;
    String sUrlFolderIcons;
    String sLocalFolder;

    AllCatalogsLoaderTask(String sUrlFolderIcons, String sLocalFolder) {
        super();
        this.status = AllCatalogsLoader.TaskStatus.PENDING;
        this.sUrlFolderIcons = sUrlFolderIcons;
        this.sLocalFolder = sLocalFolder;
    }

   @Override
    protected void onCancelled() {
        super.onCancelled();
        status = AllCatalogsLoader.TaskStatus.FINISHED;
        // A cancelled run never notifies the observer, because the reference is dropped here.
        observer = null;
    }

    @Override
    protected void onPostExecute() {
        super.onPostExecute();
        status = AllCatalogsLoader.TaskStatus.FINISHED;
        if (observer != null && resultAsyncTask != null)
            observer.onAllCatalogsLoaderDone(resultAsyncTask);
    }

    AllCatalogsLoader.TaskStatus getStatus() {
        return status;
    }

    void setObservable(AllCatalogsLoader.Observable o) {
        observer = o;
    }

    @Override
    protected Boolean doInBackground() {

        status = AllCatalogsLoader.TaskStatus.RUNNING;
        // Replaced before any work, so a run that fails part way leaves a partial list in Session.
        Session._allCatalogsToDownload = new ArrayList<>();

        try {
            File catalogsFile = new File(Session.getCurrentPictureFolder() + "/",Session.getAppContext().getString(R.string.catalogsFilename));

            // Fetched only when absent; an existing file is parsed as it is.
            if (!catalogsFile.exists()) Utils.downloadCalaogFromWeb();

            List<CatalogToDownloadBean> catalogs;
            try (FileInputStream input = new FileInputStream(catalogsFile)) {
                catalogs  = new CatalogParser().parse(input);
            }

            //get catalogs from mbccloud, concaténé avec catalogs de base pour List<CatalogToDownloadBean>
            if (Session.getAppContext().getString(R.string.has_catalog_from_mbccloud).equals("yes")) {
                String url = Session.getAppContext().getString(R.string.url_get_catalog) + "?product=" + Session.getAppContext().getString(R.string.folder_catalog) + "&user_email=" + URLEncoder.encode(Session.getIdUser(), "UTF-8");
                URL url_stuff = new URL(url);
                URLConnection connection = url_stuff.openConnection();
                List<CatalogToDownloadBean> catalogs_to_add;
                try (InputStream in = connection.getInputStream()) {
                    catalogs_to_add = new CatalogParser().parse(in);
                }
                // Remote entries are added first, so they come before the local catalogs in the
                // combined list.
                Session._allCatalogsToDownload.addAll(catalogs_to_add);
            }

            Session._allCatalogsToDownload.addAll(catalogs);

            //lancement du téléchargement de toutes les icônes des catalogues qui n'existent pas encore
            File iconFile;
            for (CatalogToDownloadBean catalogToDownloadObjectBean : Session._allCatalogsToDownload) {
                String iconsFolder = Session.getCurrentPictureFolder() + "/" + Session.getAppContext().getString(R.string.folder_catalog_icons);
                // An icon name that resolves outside either folder, such as ../x.png, is skipped
                // without a download.
                if (catalogToDownloadObjectBean.icon != null
                        && !(isInsideFolder(iconsFolder, catalogToDownloadObjectBean.icon)
                        && isInsideFolder(sLocalFolder, catalogToDownloadObjectBean.icon))) {
                    continue;
                }
                iconFile = new File(Session.getCurrentPictureFolder() + "/" + Session.getAppContext().getString(R.string.folder_catalog_icons) + "/" + catalogToDownloadObjectBean.icon);
                // Existence is checked under the picture folder's icons folder, while the download
                // goes to sLocalFolder.
                if (!iconFile.exists()) {
                    Utils.downloadFileFromWeb(sUrlFolderIcons, catalogToDownloadObjectBean.icon, sLocalFolder);
                }
            }
        } catch (Exception ex) {
            // Any failure, including an IOException from resolving an icon path, stops the loop
            // and yields false rather than onCancelled.
            ex.printStackTrace();
            return  false;
        }
        return  true;
    }

    /**
     * Resolves both paths canonically, so .. and symbolic links are followed, then compares with a
     * trailing separator. For example, base /a/icons accepts /a/icons/x.png but not
     * /a/icons2/x.png. A null folder imposes no limit.
     */
    private static boolean isInsideFolder(String folder, String name) throws IOException {
        if (folder == null) return true;
        File base = new File(folder).getCanonicalFile();
        File target = new File(base, name).getCanonicalFile();
        return target.getPath().startsWith(base.getPath().endsWith(File.separator) ? base.getPath() : base.getPath() + File.separator);
    }
}
