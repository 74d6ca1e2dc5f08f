/*
 * Lists the catalogs that can be downloaded and drives the singleton background tasks that fetch
 * that list, download a catalog, import a catalog and remove one. These share state through static
 * Session fields: _allCatalogsToDownload is filled by the list loader, _CatalogToDownloadBeans is
 * the list that click positions index, _CatalogBeans holds the installed catalogs and
 * _ListCatalogsWaitingForDownload is the download queue. On create the activity either reuses a
 * list it already holds or starts the list fetch, and it may start the head of the queue. A tap
 * passes connectivity, premium and free-space checks before DownloadPackage queues, starts or
 * shows a download. The tasks report through the Observable callbacks, which refresh the adapter,
 * title and subtitle, and onResume re-attaches this instance to any task still running.
 */
package com.calmenia.mbc.gui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.calmenia.mbc.R;
import com.calmenia.mbc.data.CatalogBean;
import com.calmenia.mbc.data.CatalogToDownloadBean;
import com.calmenia.mbc.gui.adapters.AllCatalogToDownloadAdapter;
import com.calmenia.mbc.task.allCatalogsLoader.AllCatalogsLoader;
import com.calmenia.mbc.task.catalogImportExcel.CatalogImportExcel;
import com.calmenia.mbc.task.catalogLoader.CatalogLoader;
import com.calmenia.mbc.task.catalogRemover.CatalogRemover;
import com.calmenia.mbc.utils.AvailableSpaceHandler;
import com.calmenia.mbc.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;

public class AllCatalogsToDownloadActivity extends AppCompatActivity implements CatalogLoader.Observable, CatalogRemover.Observable, CatalogImportExcel.Observable, AllCatalogsLoader.Observable {

    /**
     * Intent extra keys that DownloadPackage fills for both the cloud downloader screen and the
     * regular download progress screen.
     */
    public static final String EXTRA_MESSAGE = "com.calmenia.mbc.MESSAGE";
    public static final String EXTRA_MESSAGE_PACKAGE_VERSION = "com.calmenia.mbc.MESSAGE_PACKAGE_VERSION";
    public static final String EXTRA_MESSAGE_PACKAGE_REFERENCE = "com.calmenia.mbc.MESSAGE_PACKAGE_REFERENCE";
    public static final String EXTRA_MESSAGE_PACKAGE_NAME = "com.calmenia.mbc.MESSAGE_PACKAGE_NAME";
    public static final String EXTRA_MESSAGE_PACKAGE_SIZE = "com.calmenia.mbc.MESSAGE_PACKAGE_SIZE";
    public static final String EXTRA_MESSAGE_NB_OBJECT = "com.calmenia.mbc.MESSAGE_NB_OBJECT";
    public static final String EXTRA_MESSAGE_NB_PICTURE = "com.calmenia.mbc.MESSAGE_NB_PICTURE";

    private AllCatalogToDownloadAdapter adapter;
    /**
     * Together with nDownloadPercentage, this holds the last progress state drawn, so
     * onCatalogLoaderProgress can skip callbacks that change nothing visible.
     */
    private CatalogLoader.TaskStatus downloadStatus;
    private Integer nDownloadPercentage;
    private ActionBar bar;
    /**
     * Becomes true once the list loader reports done, and survives recreation through the saved
     * state, so a rotated activity shows the list it holds instead of fetching it again.
     */
    private boolean isDownloadFinished;

    private ProgressBar progressBar;
    private LinearLayout listViewLayout;

    /**
     * Registered as a field initializer because a launcher must be registered before the activity
     * is started. Whatever the remover screen returns, the catalog list is fetched again so the
     * list reflects the removal.
     */
    ActivityResultLauncher<Intent> catalogCloudRemoverLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> startDownloadListOfCatalogs());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_all_catalogs_to_download);

        progressBar = this.findViewById(R.id.catalog_progressbar);
        listViewLayout = this.findViewById(R.id.listView_linearlayout);

        // Start from pending at step 0, so the first progress callback with another status or a
        // progress of 5 or more triggers a repaint.
        downloadStatus = CatalogLoader.TaskStatus.PENDING;
        nDownloadPercentage = 0;
        if (Session._CatalogToDownloadBeans == null) {
            setTitle(getString(R.string.List_of_catalogs_to_download));
        } else {
            setTitle(getString(R.string.number_of_catalogs_to_download, Session._CatalogToDownloadBeans.size()));
        }

        this.bar = getSupportActionBar();
        if (this.bar != null) {
            this.bar.setDisplayOptions(androidx.appcompat.app.ActionBar.DISPLAY_HOME_AS_UP | androidx.appcompat.app.ActionBar.DISPLAY_SHOW_TITLE | androidx.appcompat.app.ActionBar.DISPLAY_SHOW_CUSTOM);
            this.bar.setElevation(2);
        }

        // The subtitle counts installed catalogs whose isCatalogPerso is the empty string. While a
        // download runs, the package name replaces the count.
        if (Session._CatalogBeans != null) {
            int oNbCatalog = 0;
            for (CatalogBean catalog : Session._CatalogBeans) {
                if (catalog.isCatalogPerso.equals("")) {
                    oNbCatalog++;
                }
            }
            if (CatalogLoader.getInstance().isInProgress()) {
                this.bar.setSubtitle(getString(R.string.download_in_progress, CatalogLoader.getInstance().getCatalogPackageName()));
            } else {
                this.bar.setSubtitle(MessageFormat.format(getString(R.string.number_of_catalogs_installed), oNbCatalog));
            }
        }

        // create adapter
        this.adapter = new AllCatalogToDownloadAdapter(this);
        ListView listView = this.findViewById(android.R.id.list);
        listView.setAdapter(this.adapter);
        listView.setOnItemClickListener(this.listener);

        // Restores the flag saved in onSaveInstanceState, so the branch below can tell that a
        // fetch already completed.
        if (savedInstanceState != null) {
            this.isDownloadFinished = savedInstanceState.getBoolean("is_downloading_finished");
        }

        // && binds tighter than ||, so the held list is reused either when it is non-empty and the
        // list loader is still running, or when a fetch has already finished. In every other case
        // a new fetch starts.
        if (Session._CatalogToDownloadBeans != null && !Session._CatalogToDownloadBeans.isEmpty() && AllCatalogsLoader.getInstance().isInProgress()
                || isDownloadFinished) {
            progressBar.setVisibility(View.GONE);
            listViewLayout.setVisibility(View.VISIBLE);
            // A finished fetch can still leave the list null, because onAllCatalogsLoaderDone only
            // sets it on success. In that case the user sees the offline toast and an empty list.
            if (Session._CatalogToDownloadBeans != null) {
                // The adapter gets its own ArrayList copy rather than the Session list object.
                ArrayList<CatalogToDownloadBean> items = new ArrayList<>(Session._CatalogToDownloadBeans);
                this.adapter.setItems(items);
            } else {
                String error_download = getString(R.string.internet_not_available);
                Toast toast = Toast.makeText(getApplicationContext(), error_download, Toast.LENGTH_LONG);
                toast.show();
                adapter.setItems(null);
            }
        } else {
            startDownloadListOfCatalogs();
        }

        // Starts the head of the waiting queue only when neither the loader nor the import task is
        // running. The entry is passed to the loader but is not removed from the queue here.
        if (!CatalogLoader.getInstance().isInProgress() && !CatalogImportExcel.getInstance().isInProgress()) {
            if (Session._ListCatalogsWaitingForDownload != null && Session._ListCatalogsWaitingForDownload.size() > 0) {
                CatalogLoader.getInstance().startTask(
                        Session._ListCatalogsWaitingForDownload.get(0).package_filename,
                        Session._ListCatalogsWaitingForDownload.get(0).package_version,
                        Session._ListCatalogsWaitingForDownload.get(0).reference,
                        Session._ListCatalogsWaitingForDownload.get(0).name,
                        Session._ListCatalogsWaitingForDownload.get(0).nb_object,
                        Session._ListCatalogsWaitingForDownload.get(0).nb_picture,
                        Session._ListCatalogsWaitingForDownload.get(0).package_file_size_kbytes
                );
                // Attaches this activity after starting the task, so the task's progress and
                // completion callbacks refresh this list.
                CatalogLoader.getInstance().setObserver(this);

                this.adapter.notifyDataSetChanged();
                this.updateView();
            }

        }
    }

    @Override
    protected void onResume() {
        // Each running task is pointed at this instance, so callbacks from a task started by an
        // earlier instance of the activity reach the current one.
        if (CatalogImportExcel.getInstance().isInProgress()) {
            CatalogImportExcel.getInstance().setObserver(this);
        }
        if (CatalogLoader.getInstance().isInProgress()) {
            CatalogLoader.getInstance().setObserver(this);
        }
        if (CatalogRemover.getInstance().isInProgress()) {
            CatalogRemover.getInstance().setObserver(this);
        }
        if (AllCatalogsLoader.getInstance().isInProgress()) {
            AllCatalogsLoader.getInstance().setObserver(this);
        }

        // Refreshes on every resume, because a download may have finished while another screen was
        // in front.
        this.adapter.notifyDataSetChanged();
        this.updateView();

        super.onResume();
    }

    /**
     * Does nothing while a list fetch is already running. This method sets the observer only when
     * it starts the fetch; onResume re-points a running fetch.
     */
    private void startDownloadListOfCatalogs() {
        Log.v("MBC", "startDownloadListOfCatalogs ");
        if (!AllCatalogsLoader.getInstance().isInProgress()) {
            // The icon URL is built as the catalogs URL, a slash, the icon folder, and a trailing
            // slash. The folder name is also passed on its own.
            AllCatalogsLoader.getInstance().startTask(getString(R.string.catalogsUrl) + "/" + getString(R.string.folder_catalog_icons) + "/", getString(R.string.folder_catalog_icons));
            AllCatalogsLoader.getInstance().setObserver(this);
        }

    }

    /**
     * Rebuilds the title and subtitle from current data.
     */
    private void updateView() {
        if (Session._CatalogToDownloadBeans == null) {
            setTitle(getString(R.string.List_of_catalogs_to_download));
        } else {
            setTitle(getString(R.string.number_of_catalogs_to_download, Session._CatalogToDownloadBeans.size()));
        }

        // Update subtitle with number of catalogs already installed
        Session._CatalogBeans = CatalogBean.fetchAll();
        if (Session._CatalogBeans != null) {
            int oNbCatalog = 0;
            for (CatalogBean catalog : Session._CatalogBeans) {
                if (!catalog.isCatalogPerso.equals("P")) {
                    oNbCatalog++;
                }
            }
            if (CatalogLoader.getInstance().isInProgress()) {
                this.bar.setSubtitle(getString(R.string.download_in_progress, CatalogLoader.getInstance().getCatalogPackageName()));
            } else {
                this.bar.setSubtitle(MessageFormat.format(getString(R.string.number_of_catalogs_installed), oNbCatalog));
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();

        return true;
    }


    /**
     * Takes the clicked view, whose tag must be a String array with the package name first. It
     * only proceeds when online, asks for confirmation, and on yes opens the remover screen with a
     * built URL.
     */
    public void removeCatalog(View view) {

        if (Utils.isOnline()) {
            final String PackageName = ((String[]) view.getTag())[0];

            AlertDialog.Builder builder = new AlertDialog.Builder(AllCatalogsToDownloadActivity.this);

            builder.setIcon(R.drawable.ic_launcher);
            builder.setTitle(getString(R.string.app_name));
            builder.setMessage(getString(R.string.confirm_unpublish_catalog, PackageName));
            // Not cancelable, so the dialog only closes through yes or no.
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.yes, (dialog, which) -> {
                dialog.dismiss();
                String url = "";
                try {
                    // Each query value is URL-encoded as UTF-8 so that spaces or '&' in a name
                    // keep the query well formed; a space becomes '+'. If encoding throws, the
                    // trace is printed and no screen is launched.
                    url = getApplicationContext().getString(R.string.url_remove_catalog) +
                            "?product=" + URLEncoder.encode(getApplicationContext().getString(R.string.folder_catalog), "UTF-8") +
                            "&user_email=" + URLEncoder.encode(Session.getIdUser(), "UTF-8") +
                            "&name=" + URLEncoder.encode(PackageName, "UTF-8");
                    Intent intentCatalogCloudRemover = new Intent(getApplication(), CatalogCloudRemoverActivity.class);
                    intentCatalogCloudRemover.putExtra("com.calmenia.mbc.URL", url);
                    catalogCloudRemoverLauncher.launch(intentCatalogCloudRemover);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            });
            builder.setNegativeButton(R.string.no, (dialog, which) -> {
                dialog.dismiss();
            });
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            String error_download = getString(R.string.internet_not_available);
            Toast toast = Toast.makeText(getApplicationContext(), error_download, Toast.LENGTH_LONG);
            toast.show();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the finished flag across recreation; onCreate reads it back under the same key.
        outState.putBoolean("is_downloading_finished", this.isDownloadFinished);
    }

    private void warnNotEnoughDiskSpace(View view) {
        // Measures the free space of the current picture folder and formats it with at most two
        // decimals; for example, 0.1234 GB shows as "0.12".
        double dAvailableSpaceInGB = AvailableSpaceHandler.getAvailableSpaceInGB(Session.getCurrentPictureFolder());
        DecimalFormat precision = new DecimalFormat("#.##");
        String sAvailableSpace = precision.format(dAvailableSpaceInGB);

        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setIcon(R.drawable.ic_idea_black);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(getString(R.string.not_enough_disk_space, sAvailableSpace));
        builder.setPositiveButton(R.string.ok, (dialog, which) -> {
            dialog.dismiss();
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void warnNotPremuim(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(getString(R.string.permitted_only_for_premium));
        builder.setNegativeButton(R.string.ok, (dialog, which) -> {
            dialog.dismiss();
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Checks run in order: connectivity, then premium access, then at least 0.2 GB free; for
     * example, 0.15 GB shows the disk-space warning. The position indexes
     * Session._CatalogToDownloadBeans.
     */
    AdapterView.OnItemClickListener listener = (parent, view, pos, id) -> {

        double dAvailableSpaceInGB = AvailableSpaceHandler.getAvailableSpaceInGB(Session.getCurrentPictureFolder());

        if (!Utils.isOnline()) {
            String error_download = getString(R.string.internet_not_available);
            Toast toast = Toast.makeText(getApplicationContext(), error_download, Toast.LENGTH_LONG);
            toast.show();
        } else if ((Session._CatalogToDownloadBeans.get(pos).price.equals("premium") && !Session.isPremium())) {
            warnNotPremuim(view);
        } else {
            if (dAvailableSpaceInGB < 0.2) {
                warnNotEnoughDiskSpace(view);
            } else {
                DownloadPackage(pos);
            }
        }
    };

    /**
     * Catalogs with reference "mbc_cloud" go to a separate downloader screen. All others go
     * through the waiting queue and the CatalogLoader task.
     */
    public void DownloadPackage(int pos) {

        // Whether this reference, version and filename are already installed decides both the
        // queue handling and the final toast.
        boolean oReferencePackageExist = Session.isPackageReferenceAlreadyDownloaded(Session._CatalogToDownloadBeans.get(pos).reference, Session._CatalogToDownloadBeans.get(pos).package_version, Session._CatalogToDownloadBeans.get(pos).package_filename);
        if (Session._CatalogToDownloadBeans.get(pos).reference.equals("mbc_cloud")) {
            // A cloud download cannot open while the loader is busy, so the user is asked to wait
            // instead.
            if (CatalogLoader.getInstance().isInProgress()) {
                String error_download = getString(R.string.please_wait_until_end_of_download);
                Toast.makeText(getApplicationContext(), error_download, Toast.LENGTH_LONG).show();
            } else {
                Intent intentDownloadCatalogCloud = new Intent(getApplication(), CatalogCloudDownloaderActivity.class);
                intentDownloadCatalogCloud.putExtra(EXTRA_MESSAGE, Session._CatalogToDownloadBeans.get(pos).package_filename);
                intentDownloadCatalogCloud.putExtra(EXTRA_MESSAGE_PACKAGE_VERSION, Session._CatalogToDownloadBeans.get(pos).package_version);
                intentDownloadCatalogCloud.putExtra(EXTRA_MESSAGE_PACKAGE_REFERENCE, Session._CatalogToDownloadBeans.get(pos).reference);
                intentDownloadCatalogCloud.putExtra(EXTRA_MESSAGE_PACKAGE_NAME, Session._CatalogToDownloadBeans.get(pos).name);
                // Kilobytes are turned into the passed size by integer division by 1000; for
                // example, "2500" becomes "2". A non-numeric size throws NumberFormatException.
                intentDownloadCatalogCloud.putExtra(EXTRA_MESSAGE_PACKAGE_SIZE, String.valueOf(Integer.parseInt(Session._CatalogToDownloadBeans.get(pos).package_file_size_kbytes) / 1000));
                intentDownloadCatalogCloud.putExtra(EXTRA_MESSAGE_NB_OBJECT, Session._CatalogToDownloadBeans.get(pos).nb_object);
                intentDownloadCatalogCloud.putExtra(EXTRA_MESSAGE_NB_PICTURE, Session._CatalogToDownloadBeans.get(pos).nb_picture);

                startActivity(intentDownloadCatalogCloud);

            }
        } else {
            // A tap on a catalog that is not installed toggles its place in the queue: a match on
            // reference, filename and version removes it, otherwise it is appended. Installed
            // catalogs never enter the queue.
            boolean oAlreadyInListCatalog = false;
            CatalogToDownloadBean temp = null;
            if (Session._ListCatalogsWaitingForDownload != null) {
                if (!oReferencePackageExist) {
                    for (CatalogToDownloadBean catalog : Session._ListCatalogsWaitingForDownload) {
                        if (catalog.reference.equals(Session._CatalogToDownloadBeans.get(pos).reference) &&
                                catalog.package_filename.equals(Session._CatalogToDownloadBeans.get(pos).package_filename) &&
                                catalog.package_version.equals(Session._CatalogToDownloadBeans.get(pos).package_version)) {
                            oAlreadyInListCatalog = true;
                            temp = catalog;
                        }
                    }
                }
            } else {
                // Creates the queue on first use. A new empty queue cannot hold a match, so the
                // entry is simply appended below.
                Session._ListCatalogsWaitingForDownload = new ArrayList<>();
            }

            if (!oReferencePackageExist) {
                if (!oAlreadyInListCatalog) {
                    Session._ListCatalogsWaitingForDownload.add(Session._CatalogToDownloadBeans.get(pos));
                } else {
                    Session._ListCatalogsWaitingForDownload.remove(temp);
                    adapter.notifyDataSetChanged();
                }
            }

            // After the queue update, the screen shown depends on the tasks. If an import is
            // running, the user is asked to wait. If the loader is on this same package, the
            // progress screen opens. If the loader is on another package, the list is refreshed to
            // show the queue. If nothing runs, an installed catalog gets a toast and any other
            // catalog starts downloading.
            if (CatalogImportExcel.getInstance().isInProgress()) {
                String error_download = getString(R.string.please_wait_until_end_of_download);
                Toast.makeText(getApplicationContext(), error_download, Toast.LENGTH_LONG).show();
                CatalogImportExcel.getInstance().setObserver(this);
            } else if (CatalogLoader.getInstance().isInProgress()
                    && CatalogLoader.getInstance().getCatalogPackageFileName().equals(Session._CatalogToDownloadBeans.get(pos).package_filename)
                    && CatalogLoader.getInstance().getCatalogVersion().equals(Session._CatalogToDownloadBeans.get(pos).package_version)
                    && CatalogLoader.getInstance().getCatalogReference().equals(Session._CatalogToDownloadBeans.get(pos).reference)
            ) {
                Intent intentDownloadCatalog = new Intent(getApplication(), CatalogDownloadActivity.class);
                intentDownloadCatalog.putExtra(EXTRA_MESSAGE, CatalogLoader.getInstance().getCatalogPackageFileName());
                intentDownloadCatalog.putExtra(EXTRA_MESSAGE_PACKAGE_VERSION, CatalogLoader.getInstance().getCatalogVersion());
                intentDownloadCatalog.putExtra(EXTRA_MESSAGE_PACKAGE_REFERENCE, CatalogLoader.getInstance().getCatalogReference());
                intentDownloadCatalog.putExtra(EXTRA_MESSAGE_PACKAGE_NAME, CatalogLoader.getInstance().getCatalogPackageName());
                intentDownloadCatalog.putExtra(EXTRA_MESSAGE_PACKAGE_SIZE, CatalogLoader.getInstance().getCatalogPackageSize());
                intentDownloadCatalog.putExtra(EXTRA_MESSAGE_NB_OBJECT, CatalogLoader.getInstance().getTotalNumberObject());
                intentDownloadCatalog.putExtra(EXTRA_MESSAGE_NB_PICTURE, CatalogLoader.getInstance().getTotalNumberPicture());
                startActivity(intentDownloadCatalog);
            } else if (CatalogLoader.getInstance().isInProgress()) {
                this.adapter.notifyDataSetChanged();
                this.updateView();
            } else {
                if (oReferencePackageExist) {
                    String error_download = getString(R.string.you_already_installed_this_catalog);
                    Toast.makeText(getApplicationContext(), error_download, Toast.LENGTH_LONG).show();
                } else {
                    // Starts this catalog at once while it also stays appended to the queue from
                    // above.
                    CatalogLoader.getInstance().startTask(Session._CatalogToDownloadBeans.get(pos).package_filename,
                            Session._CatalogToDownloadBeans.get(pos).package_version,
                            Session._CatalogToDownloadBeans.get(pos).reference,
                            Session._CatalogToDownloadBeans.get(pos).name,
                            Session._CatalogToDownloadBeans.get(pos).nb_object,
                            Session._CatalogToDownloadBeans.get(pos).nb_picture,
                            Session._CatalogToDownloadBeans.get(pos).package_file_size_kbytes
                    );
                    CatalogLoader.getInstance().setObserver(this);
                    this.adapter.notifyDataSetChanged();
                    this.updateView();
                }
            }

        }

    }


    ///////////////////////////////////////////////////////////////////////////
    // CatalogLoader.Observable
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onCatalogLoaderStarted() {

    }

    /**
     * Only a successful download refreshes the list and counts; a failed one leaves the view as it
     * was.
     */
    @Override
    public void onCatalogLoaderDone(boolean oIsSuccess) {
        if (oIsSuccess) {
            this.adapter.notifyDataSetChanged();
            this.updateView();
        }
    }

    @Override
    public void onCatalogLoaderFailed() {

    }

    // refresh the list only when the status or the progress step changes
    @Override
    public void onCatalogLoaderProgress(CatalogLoader.TaskStatus status, int progress) {
        // Integer division groups progress into steps of 5: 0–4 give 0, 5–9 give 1, and 100 gives
        // 20. At most about 21 repaints happen per status.
        Integer downloadPercentage = progress / 5;

        if (this.downloadStatus != status || !this.nDownloadPercentage.equals(downloadPercentage)) {
            this.downloadStatus = status;
            this.nDownloadPercentage = downloadPercentage;

            this.adapter.notifyDataSetChanged();
            // update subtitle
            this.bar.setSubtitle(getString(R.string.download_in_progress, CatalogLoader.getInstance().getCatalogPackageName()));
        }
    }

    /**
     * A successful removal refreshes the list and the installed count that updateView re-reads
     * from the database.
     */
    @Override
    public void onCatalogRemoverDone(boolean oIsSuccess) {
        if (oIsSuccess) {
            this.adapter.notifyDataSetChanged();
            this.updateView();
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // CatalogImportExcel.Observable
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onCatalogImportExcelDone(boolean oIsSuccess) {
        // A successful import changes the installed catalogs, so the count and list are refreshed.
        if (oIsSuccess) {
            this.adapter.notifyDataSetChanged();
            this.updateView();
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    // AllCatalogsLoader.Observable
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onAllCatalogsLoaderDone(boolean oIsSuccess) {
        // Hides the spinner whatever the outcome. On failure, _allCatalogsToDownload is replaced
        // by an empty list and _CatalogToDownloadBeans keeps its previous value. On success, the
        // fetched list is copied into _CatalogToDownloadBeans, which click positions index.
        progressBar.setVisibility(View.GONE);
        listViewLayout.setVisibility(View.VISIBLE);

        if (!oIsSuccess) {
            String error_download = getString(R.string.internet_not_available);
            Toast.makeText(this, error_download, Toast.LENGTH_LONG).show();
            Session._allCatalogsToDownload = new ArrayList<>();
        } else {
            Session._CatalogToDownloadBeans = new ArrayList<>(Session._allCatalogsToDownload);
        }
        // The adapter always gets a fresh copy of the fetched list, which is empty after a
        // failure.
        this.adapter.setItems(new ArrayList<>(Session._allCatalogsToDownload));
        // Marks the fetch as done, so recreation reuses the list instead of fetching again.
        isDownloadFinished = true;
    }


}
