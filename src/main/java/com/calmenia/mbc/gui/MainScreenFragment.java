/*
 * Drives the app's home screen: up to ten configurable action buttons, status strips that appear
 * while background tasks run, a catalog-update banner, an activation-code link and a reminder to
 * archive the collection. Each background task is a process-wide singleton queried through
 * isInProgress(). The fragment polls these in updateMainView on each resume, and routes taps
 * either to the screen of whichever task is running or to a refusal toast. Shared state lives in
 * static Session fields: the button action keys, the remote and downloaded catalog lists, and
 * premium and user data. Views are looked up in onCreateView, so every update method assumes that
 * has run. The fragment registers as observer of the catalog-list download and the archiver, and
 * their callbacks redraw the same views.
 */
package com.calmenia.mbc.gui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.calmenia.mbc.R;
import com.calmenia.mbc.data.CatalogToDownloadBean;
import com.calmenia.mbc.data.DownloadedCatalogBean;
import com.calmenia.mbc.task.catalogCloudUpload.CatalogCloudUpload;
import com.calmenia.mbc.task.catalogExportExcel.CatalogExportExcel;
import com.calmenia.mbc.task.catalogImportExcel.CatalogImportExcel;
import com.calmenia.mbc.task.catalogLoader.CatalogLoader;
import com.calmenia.mbc.task.catalogRemover.CatalogRemover;
import com.calmenia.mbc.task.collectionArchiver.CollectionArchiver;
import com.calmenia.mbc.task.collectionImport.CollectionImport;
import com.calmenia.mbc.task.createAndSendCode.CreateAndSendCode;
import com.calmenia.mbc.task.downloadCatalogXmlFile.DownloadCatalogXmlFile;
import com.calmenia.mbc.task.folderMover.FolderMover;
import com.calmenia.mbc.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Acts as the click listener for every tappable view and as a task observer; after starting
 * DownloadCatalogXmlFile or CollectionArchiver it registers itself, and their callbacks redraw the
 * banner or reminder strip.
 */
public class MainScreenFragment extends Fragment implements View.OnClickListener, DownloadCatalogXmlFile.Observable, CreateAndSendCode.Observable, CollectionArchiver.Observable
{
    /**
     * Intent extra keys read by the catalog removal screen; displayRemoveCatalog fills both with
     * the literal "empty", while the other extras in this class use inline string keys of the same
     * form.
     */
    public static final String EXTRA_MESSAGE_CATALOG_NAME = "com.calmenia.mbc.MESSAGE_CATALOG_NAME";
    public static final String EXTRA_MESSAGE_CATALOG_FOLDER_NAME = "com.calmenia.mbc.MESSAGE_CATALOG_FOLDER_NAME";


    /**
     * View references captured in onCreateView; onViewCreated, onResume and the task callbacks all
     * read them, so none of those may run before the layout is inflated.
     */
    private TextView textViewActivationCode;
    private TextView textViewCheckUpdateAvailable;
    private TextView textViewWarnArchive;
    private LinearLayout linearLayoutDownloading;
    private LinearLayout linearLayoutRemoving;
    private LinearLayout linearLayoutMoving;
    private LinearLayout linearLayoutImporting;
    private LinearLayout linearLayoutWarnArchive;
    private LinearLayout linearLayoutExcelExportAndPublish;
    private ProgressBar progressBarWarnArchive;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // textViewActivationCode is already set here because Android calls onCreateView before
        // onViewCreated. Builds whose has_validity_date resource is "no" grant premium at once and
        // hide the link; "yes" builds with a user id show it. A non-premium "yes" build with an
        // empty user id matches no branch, so the link keeps the visibility from the layout.
        if (!Session.isPremium() && getString(R.string.has_validity_date).equals("no"))
        {
            Session.activatePremium();
            textViewActivationCode.setVisibility(View.GONE);
        }
        else if (!Session.isPremium() && getString(R.string.has_validity_date).equals("yes") && Session.getIdUser().length() != 0)
        {
            textViewActivationCode.setVisibility(View.VISIBLE);
        }
        else if (Session.isPremium())
        {
            textViewActivationCode.setVisibility(View.GONE);
        }
        TextView tv_warn = view.findViewById(R.id.tv_warn);
        if (Session._sWarnNewsInformation != null)
        {
            // The text is trimmed, split on "|", and each field is trimmed again and formatted
            // through about_endline; the concatenation replaces the Session value. Example: " a |
            // b " trims to "a | b", splits into "a " and " b", and formats "a" then "b". A null or
            // blank value hides the strip.
            Session._sWarnNewsInformation = Session._sWarnNewsInformation.trim();
            if (!Session._sWarnNewsInformation.isEmpty())
            {
                String[] fields = Session._sWarnNewsInformation.split("\\|");
                Session._sWarnNewsInformation = "";
                for (String field : fields)
                    Session._sWarnNewsInformation += getString(R.string.about_endline, field.trim());
                tv_warn.setVisibility(View.VISIBLE);
                tv_warn.setText(Session._sWarnNewsInformation);
            }
            else
                tv_warn.setVisibility(View.GONE);
        }
        else
            tv_warn.setVisibility(View.GONE);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.activity_main_screen_fragment, container, false);

        // Twelve slots are looked up, but only the first ten get click handlers below and only the
        // first ten can be revealed by the loop, so slots 11 and 12 remain hidden.
        TextView[] textViewMainButtons = new TextView[] {
                (TextView) view.findViewById(R.id.textView_btn_01),
                (TextView) view.findViewById(R.id.textView_btn_02),
                (TextView) view.findViewById(R.id.textView_btn_03),
                (TextView) view.findViewById(R.id.textView_btn_04),
                (TextView) view.findViewById(R.id.textView_btn_05),
                (TextView) view.findViewById(R.id.textView_btn_06),
                (TextView) view.findViewById(R.id.textView_btn_07),
                (TextView) view.findViewById(R.id.textView_btn_08),
                (TextView) view.findViewById(R.id.textView_btn_09),
                (TextView) view.findViewById(R.id.textView_btn_10),
                (TextView) view.findViewById(R.id.textView_btn_11),
                (TextView) view.findViewById(R.id.textView_btn_12)
        };
        TextView textViewWelcome = view.findViewById(R.id.textWelcome);
        ImageView imageFullScreen = view.findViewById(R.id.imageFullScreen);
        textViewActivationCode = view.findViewById(R.id.textViewActivationCode);
        linearLayoutDownloading = view.findViewById(R.id.linearLayoutDownloading);
        linearLayoutRemoving = view.findViewById(R.id.linearLayoutRemoving);
        linearLayoutMoving = view.findViewById(R.id.linearLayoutMoving);
        linearLayoutImporting = view.findViewById(R.id.linearLayoutImporting);
        linearLayoutExcelExportAndPublish = view.findViewById(R.id.linearLayoutExcelExportAndPublish);
        textViewCheckUpdateAvailable = view.findViewById(R.id.textViewCheckUpdateAvailable);
        linearLayoutWarnArchive = view.findViewById(R.id.linearLayoutWarnArchive);
        progressBarWarnArchive = view.findViewById(R.id.progressBarWarnArchive);
        textViewWarnArchive = view.findViewById(R.id.textViewWarnArchive);

        textViewMainButtons[0].setOnClickListener(this);
        textViewMainButtons[1].setOnClickListener(this);
        textViewMainButtons[2].setOnClickListener(this);
        textViewMainButtons[3].setOnClickListener(this);
        textViewMainButtons[4].setOnClickListener(this);
        textViewMainButtons[5].setOnClickListener(this);
        textViewMainButtons[6].setOnClickListener(this);
        textViewMainButtons[7].setOnClickListener(this);
        textViewMainButtons[8].setOnClickListener(this);
        textViewMainButtons[9].setOnClickListener(this);
        linearLayoutDownloading.setOnClickListener(this);
        linearLayoutRemoving.setOnClickListener(this);
        linearLayoutMoving.setOnClickListener(this);
        linearLayoutImporting.setOnClickListener(this);
        linearLayoutExcelExportAndPublish.setOnClickListener(this);
        textViewCheckUpdateAvailable.setOnClickListener(this);
        // Starts hidden; updateAvailableUpdateVisibility shows it once a downloaded catalog is
        // found with a different remote version.
        textViewCheckUpdateAvailable.setVisibility(View.GONE);
        // The welcome text and the full-screen image also go to onClick, which has no branch for
        // their ids, so taps on them end without any action.
        textViewWelcome.setOnClickListener(this);
        imageFullScreen.setOnClickListener(this);
        textViewActivationCode.setOnClickListener(this);
        linearLayoutWarnArchive.setOnClickListener(this);
        // Sets the archive reminder before first display; onResume redraws it again through
        // updateMainView.
        updateWarnArchive();

        // Indexed 0 to 9 below with no length or null check, so the Session array must hold at
        // least ten non-null strings or this throws.
        String[] allActions = Session.getBtnActionsInMainScreen();
        for (int i = 0; i < 12; i++)
            textViewMainButtons[i].setVisibility(View.GONE);

        // Show the configured buttons up to the first empty slot
        for (int i = 0; i < 10; i++)
        {
            if (allActions[i].length() != 0)
            {
                textViewMainButtons[i].setVisibility(View.VISIBLE);
                // An unrecognised key leaves the button visible with the text and icon from the
                // layout; display() also ignores such keys, so tapping it does nothing.
                switch (allActions[i])
                {
                    case "_bDrawerManageCollectionIsVisible":
                        textViewMainButtons[i].setText(R.string.menu_archive_restore_collection);
                        textViewMainButtons[i].setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_save, 0, 0, 0);
                        break;
                    case "_bDrawerDownloadIsVisible":
                        textViewMainButtons[i].setText(R.string.menu_download_catalogs);
                        textViewMainButtons[i].setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_download_black, 0, 0, 0);
                        break;
                    case "_bDrawerImportExportIsVisible":
                        textViewMainButtons[i].setText(R.string.menu_import_export_collection);
                        textViewMainButtons[i].setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_import_export, 0, 0, 0);
                        break;
                    case "_bDrawerImportExcelIsVisible":
                        textViewMainButtons[i].setText(R.string.import_catalog_excel);
                        textViewMainButtons[i].setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_import_excel_black, 0, 0, 0);
                        break;
                    case "_bDrawerSynthesisIsVisible":
                        textViewMainButtons[i].setText(R.string.see_synthesis);
                        textViewMainButtons[i].setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_synthesis_black, 0, 0, 0);
                        break;
                    case "_bDrawerExportExcelIsVisible":
                        textViewMainButtons[i].setText(R.string.export_collection_excel);
                        textViewMainButtons[i].setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_excel_black, 0, 0, 0);
                        break;
                    case "_bDrawerHelpIsVisible":
                        textViewMainButtons[i].setText(R.string.help);
                        textViewMainButtons[i].setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_help_black, 0, 0, 0);
                        break;
                }
            }
            else
            {
                // INVISIBLE, unlike GONE, keeps the slot's space in the layout. Example: slots 0
                // to 2 set and slot 3 empty gives i = 3, odd, so slot 3 turns invisible; if slot 2
                // were the first empty one it would stay GONE. Every slot after the first empty
                // one stays GONE even if its action is set.
                if (i % 2 != 0)
                {
                    textViewMainButtons[i].setVisibility(View.INVISIBLE);
                }
                break;
            }
        }
        // Fetches the remote catalog list at creation only when online and the build allows
        // catalog download; the result arrives in onDownloadCatalogXmlFileDone.
        if (Utils.isOnline() && !getString(R.string.has_download_catalog).equals("no"))
            CheckCatalogUpdateAvailability();
        return view;
    }

    public void onResume()
    {
        // Runs before the online check so the status strips match tasks that started or finished
        // while another screen was in front.
        updateMainView();
        if (Utils.isOnline() && !getString(R.string.has_download_catalog).equals("no"))
        {
            // The flag is cleared before the fetch starts, so one request causes one fetch; when
            // offline the flag stays set and a later resume retries.
            if (Session._bCheckActivationCodeTodo)
            {
                Session._bCheckActivationCodeTodo = false;
                CheckCatalogUpdateAvailability();
            }
        }
        super.onResume();
    }

    /**
     * Holds no state of its own: it re-reads every task singleton and redraws each strip, so
     * repeated calls only redraw. It can hide the activation link but never shows it.
     */
    public void updateMainView()
    {
        if (Session.isPremium())
        {
            textViewActivationCode.setVisibility(View.GONE);
        }
        updateDownloadingSpinnerVisibility();
        updateRemovingSpinnerVisibility();
        updateMovingSpinnerVisibility();
        updateImportingSpinnerVisibility();
        updateExportingAndUploadingSpinnerVisibility();
        updateAvailableUpdateVisibility();
        updateWarnArchive();
    }

    public void updateWarnArchive()
    {
        // Hidden outright when the build turns collection management off or no user id is set;
        // archiveCollection likewise refuses without a user id.
        if (getString(R.string.has_manage_collection).equals("no") || Session.getIdUser().isEmpty())
        {
            linearLayoutWarnArchive.setVisibility(View.GONE);
        }
        else
        {
            // Example: an archive age of 31 shows the reminder without a spinner, while 30 hides
            // it.
            if (Session.getLastArchiveAge() > 30)
            {
                linearLayoutWarnArchive.setVisibility(View.VISIBLE);
                progressBarWarnArchive.setVisibility(View.GONE);
            }
            else
            {
                // The spinner is left untouched here; the block below sets it whenever the
                // archiver is running.
                linearLayoutWarnArchive.setVisibility(View.GONE);
            }
            // While CollectionArchiver runs, the strip is forced visible with its spinner and
            // in-progress text, whatever the archive age.
            if (CollectionArchiver.getInstance().isInProgress())
            {
                linearLayoutWarnArchive.setVisibility(View.VISIBLE);
                progressBarWarnArchive.setVisibility(View.VISIBLE);
                textViewWarnArchive.setText(getString(R.string.warning_archive_collection_in_progress));
            }
            else
            {
                textViewWarnArchive.setText(getString(R.string.warning_archive_collection));
            }
        }
    }

    public void displayHelp()
    {
        if (Utils.isOnline())
        {
            Intent intent1 = new Intent(getActivity(), HelpActivity.class);
            // Only a French locale gets the French help page; every other language gets the
            // English one.
            if (Utils.getCurrentLocale().getLanguage().equals("fr"))
            {
                intent1.putExtra("com.calmenia.mbc.MESSAGE_URL_WEBSITE", getString(R.string.urlHelp_fr));
            }
            else
            {
                intent1.putExtra("com.calmenia.mbc.MESSAGE_URL_WEBSITE", getString(R.string.urlHelp_en));
            }
            intent1.putExtra("com.calmenia.mbc.MESSAGE_TITLE_WEBSITE", getString(R.string.menu_help));
            startActivity(intent1);
        }
        else
        {
            String text1 = getString(R.string.internet_not_available);
            int duration = Toast.LENGTH_LONG;
            Toast toast = Toast.makeText(getActivity(), text1, duration);
            toast.show();
        }
    }

    public void displayRemoveCatalog()
    {
        Intent intent1 = new Intent(getActivity(), CatalogRemoveActivity.class);
        intent1.putExtra(EXTRA_MESSAGE_CATALOG_NAME, "empty");
        intent1.putExtra(EXTRA_MESSAGE_CATALOG_FOLDER_NAME, "empty");
        startActivity(intent1);
    }

    public void displayMove()
    {
        Intent intent1 = new Intent(getActivity(), FolderMoveActivity.class);
        intent1.putExtra("com.calmenia.mbc.MESSAGE_FROM_FOLDER", "empty");
        intent1.putExtra("com.calmenia.mbc.MESSAGE_TO_FOLDER", "empty");
        startActivity(intent1);
    }


    public void displayImport()
    {
        // Does nothing when no import is running. A restore goes to the collection management
        // screen and a plain import to the import/export screen, each with a wait notice.
        if (CollectionImport.getInstance().isInProgress() && !CollectionImport.getInstance().isRestore())
        {
            Intent intent1 = new Intent(getActivity(), ImportExportCollectionActivity.class);
            startActivity(intent1);
            String text = getString(R.string.please_wait_until_end_import);
            int duration = Toast.LENGTH_LONG;
            Toast toast = Toast.makeText(getActivity(), text, duration);
            toast.show();
        }
        else if (CollectionImport.getInstance().isInProgress() && CollectionImport.getInstance().isRestore())
        {
            Intent intent1 = new Intent(getActivity(), ManageCollectionActivity.class);
            startActivity(intent1);
            String text = getString(R.string.please_wait_until_end_restore);
            int duration = Toast.LENGTH_LONG;
            Toast toast = Toast.makeText(getActivity(), text, duration);
            toast.show();
        }
    }


    public void displayExcelExportAndUpload()
    {
        // Both running cases open the export screen filled from CatalogExportExcel's current
        // values, even when only the cloud upload is running.
        if (CatalogCloudUpload.getInstance().isInProgress() || CatalogExportExcel.getInstance().isInProgress())
        {
            Intent intent1 = new Intent(getActivity(), CatalogExportExcelActivity.class);
            intent1.putExtra("com.calmenia.mbc.EXCEL_EXPORT_FILE", CatalogExportExcel.getInstance().getExcelFileName());
            intent1.putExtra("com.calmenia.mbc.MESSAGE_CATALOG_REF", CatalogExportExcel.getInstance().getCatalogReference());
            intent1.putExtra("com.calmenia.mbc.MESSAGE_CATALOG_NAME", CatalogExportExcel.getInstance().getCatalogName());
            intent1.putExtra("com.calmenia.mbc.MESSAGE_CATALOG_ICON_FILENAME", CatalogExportExcel.getInstance().getCatalogIcon());
            intent1.putExtra("com.calmenia.mbc.MESSAGE_CATALOG_NB_OBJECT", CatalogExportExcel.getInstance().getCatalogNbObject());
            intent1.putExtra("com.calmenia.mbc.MESSAGE_CATALOG_NB_PICTURE", CatalogExportExcel.getInstance().getCatalogNbPicture());
            startActivity(intent1);
            String text = getString(R.string.please_wait_until_end_export_and_upload);
            int duration = Toast.LENGTH_LONG;
            Toast toast = Toast.makeText(getActivity(), text, duration);
            toast.show();
        }
    }



    public void displayDownload()
    {
        // Checks running tasks in a fixed priority: move, remove, upload, collection import, then
        // catalog download or Excel import. The first match decides the screen, and only when none
        // is running does it open the catalog list, which needs a connection.
        if (FolderMover.getInstance().isInProgress())
        {
            displayMove();
        }
        else if (CatalogRemover.getInstance().isInProgress())
        {
            displayRemoveCatalog();
        }
        else if (CatalogCloudUpload.getInstance().isInProgress())
        {
            String text = getString(R.string.please_wait_until_end_export_and_upload);
            int duration = Toast.LENGTH_LONG;
            Toast toast = Toast.makeText(getActivity(), text, duration);
            toast.show();
        }
        else if (CollectionImport.getInstance().isInProgress())
        {
            displayImport();
        }
        else if (CatalogLoader.getInstance().isInProgress() || CatalogImportExcel.getInstance().isInProgress())
        {
            // A running catalog download wins over an Excel import. The Excel path reopens the
            // downloader screen with the import's file name, catalog name and size, and "empty"
            // for reference and counts.
            if (CatalogLoader.getInstance().isInProgress())
            {
                Intent intent1 = new Intent(getActivity(), AllCatalogsToDownloadActivity.class);
                startActivity(intent1);
            }
            else if (CatalogImportExcel.getInstance().isInProgress())
            {
                Intent intent1 = new Intent(getActivity(), CatalogCloudDownloaderActivity.class);
                intent1.putExtra("com.calmenia.mbc.MESSAGE", CatalogImportExcel.getInstance().getExcelFileName());
                intent1.putExtra("com.calmenia.mbc.MESSAGE_PACKAGE_NAME", CatalogImportExcel.getInstance().getInitialCatalogName());
                intent1.putExtra("com.calmenia.mbc.MESSAGE_PACKAGE_SIZE", CatalogImportExcel.getInstance().getInitialCatalogSize());
                intent1.putExtra("com.calmenia.mbc.MESSAGE_PACKAGE_REFERENCE", "empty");
                intent1.putExtra("com.calmenia.mbc.MESSAGE_NB_OBJECT", "empty");
                intent1.putExtra("com.calmenia.mbc.MESSAGE_NB_PICTURE", "empty");
                startActivity(intent1);
            }
        }
        else
        {
            if (Utils.isOnline())
            {
                Intent intent1 = new Intent(getActivity(), AllCatalogsToDownloadActivity.class);
                startActivity(intent1);
            }
            else
            {
                String text1 = getString(R.string.internet_not_available);
                int duration = Toast.LENGTH_LONG;
                Toast toast = Toast.makeText(getActivity(), text1, duration);
                toast.show();
            }
        }
    }


    public void onClick(View v)
    {
        // Slots 0 to 9 go through display(), which looks up that slot's configured action; the
        // remaining ids are the status strips, update banner, activation link and archive
        // reminder.
        int id = v.getId();
        if (id == R.id.textView_btn_01)
        {
            display(0);
        }
        else if (id == R.id.textView_btn_02)
        {
            display(1);
        }
        else if (id == R.id.textView_btn_03)
        {
            display(2);
        }
        else if (id == R.id.textView_btn_04)
        {
            display(3);
        }
        else if (id == R.id.textView_btn_05)
        {
            display(4);
        }
        else if (id == R.id.textView_btn_06)
        {
            display(5);
        }
        else if (id == R.id.textView_btn_07)
        {
            display(6);
        }
        else if (id == R.id.textView_btn_08)
        {
            display(7);
        }
        else if (id == R.id.textView_btn_09)
        {
            display(8);
        }
        else if (id == R.id.textView_btn_10)
        {
            display(9);
        }
        else if (id == R.id.linearLayoutDownloading)
        {
            displayDownload();
        }
        else if (id == R.id.linearLayoutRemoving)
        {
            displayRemoveCatalog();
        }
        else if (id == R.id.linearLayoutMoving)
        {
            displayMove();
        }
        else if (id == R.id.linearLayoutImporting)
        {
            displayImport();
        }
        else if (id == R.id.linearLayoutExcelExportAndPublish)
        {
            displayExcelExportAndUpload();
        }
        else if (id == R.id.textViewCheckUpdateAvailable)
        {
            // A downloaded catalog is pending when a remote entry has the same reference and
            // package file name but a different version, the same match
            // updateAvailableUpdateVisibility uses. Example: local R, p.zip, version 1 against
            // remote R, p.zip, version 2 adds a copy of the remote entry. Entries are appended to
            // whatever the list already holds.
            if (Session._ListCatalogsWaitingForDownload == null)
                Session._ListCatalogsWaitingForDownload = new ArrayList<>();
            // Fetched again on each tap rather than reusing the copy stored by
            // updateAvailableUpdateVisibility.
            Session._DownloadedCatalogBeans = DownloadedCatalogBean.fetchAll();
            // No comparison is made while _CatalogToDownloadBeans is null, for example before
            // onDownloadCatalogXmlFileDone has set it.
            if ((Session._DownloadedCatalogBeans.size() > 0) && (Session._CatalogToDownloadBeans != null))
            {
                for (DownloadedCatalogBean bean1 : Session._DownloadedCatalogBeans)
                {
                    for (CatalogToDownloadBean clb : Session._CatalogToDownloadBeans)
                    {
                        if ((bean1.reference.equals(clb.reference)) && (bean1.package_filename.equals(clb.package_filename)))
                        {
                            if (!bean1.package_version.equals(clb.package_version))
                            {
                                // A new bean built field by field from the remote entry, so the
                                // waiting list holds its own object rather than the one in
                                // _CatalogToDownloadBeans.
                                CatalogToDownloadBean newCatalogToDownloadBean = new CatalogToDownloadBean(
                                        clb.name, clb.description,
                                        clb.reference, clb.nb_object, clb.nb_picture, clb.icon, clb.language,
                                        clb.package_filename, clb.package_version, clb.image_file_format_version,
                                        clb.package_file_size_kbytes, clb.bd_filemane,
                                        clb.bd_file_format_version, clb.price);
                                Session._ListCatalogsWaitingForDownload.add(newCatalogToDownloadBean);
                            }
                        }
                    }
                }
            }
            // displayDownload can still route to another task's screen if one is running.
            if (Session._ListCatalogsWaitingForDownload.size() > 0)
            {
                displayDownload();
            }
        }
        else if (id == R.id.textViewActivationCode)
        {
            checkActivationCode();
        }
        else if (id == R.id.linearLayoutWarnArchive)
        {
            archiveCollection();
        }
    }

    public void display(int numButton)
    {
        // Reads the action array at tap time rather than caching it, so the action run is whatever
        // Session holds now; keys not listed do nothing.
        switch (Session.getBtnActionsInMainScreen()[numButton])
        {
            case "_bDrawerDownloadIsVisible":
                displayDownload();
                break;
            case "_bDrawerManageCollectionIsVisible":
                manageCollection();
                break;
            case "_bDrawerImportExportIsVisible":
                importExportCollection();
                break;
            case "_bDrawerImportExcelIsVisible":
                importCollectionExcel();
                break;
            case "_bDrawerExportExcelIsVisible":
                exportCollectionExcel();
                break;
            case "_bDrawerSynthesisIsVisible":
                displaySynthesis();
                break;
            case "_bDrawerHelpIsVisible":
                displayHelp();
                break;
        }
    }

    public void manageCollection()
    {
        Intent intent1 = new Intent(getActivity(), ManageCollectionActivity.class);
        startActivity(intent1);
    }

    public void importExportCollection()
    {
        Intent intent1 = new Intent(getActivity(), ImportExportCollectionActivity.class);
        startActivity(intent1);
    }

    public void archiveCollection()
    {
        // Guards run in order and the first match shows its toast and returns: no user id, catalog
        // removal, catalog download, collection import, then restore. These toasts use the
        // application context instead of the activity.
        if (Session.getIdUser().length() == 0)
        {
            String message = getString(R.string.warning_user_email_not_valid);
            Toast toast = Toast.makeText(Session.getAppContext(), message, Toast.LENGTH_LONG);
            toast.show();
            return;
        }
        if (CatalogRemover.getInstance().isInProgress())
        {
            String message = getString(R.string.please_wait_until_end_of_remove);
            Toast toast = Toast.makeText(Session.getAppContext(), message, Toast.LENGTH_LONG);
            toast.show();
            return;
        }
        if (CatalogLoader.getInstance().isInProgress())
        {
            String message = getString(R.string.please_wait_until_end_of_download);
            Toast toast = Toast.makeText(Session.getAppContext(), message, Toast.LENGTH_LONG);
            toast.show();
            return;

        }
        if (CollectionImport.getInstance().isInProgress() && !CollectionImport.getInstance().isRestore())
        {
            String message = getString(R.string.please_wait_until_end_import);
            Toast toast = Toast.makeText(Session.getAppContext(), message, Toast.LENGTH_LONG);
            toast.show();
            return;
        }
        if (CollectionImport.getInstance().isInProgress() && CollectionImport.getInstance().isRestore())
        {
            String message = getString(R.string.please_wait_until_end_restore);
            Toast toast = Toast.makeText(Session.getAppContext(), message, Toast.LENGTH_LONG);
            toast.show();
            return;
        }
        // A second tap while archiving starts nothing. The observer is set after startTask, and
        // the started, done and failed callbacks then redraw the reminder strip.
        if (!CollectionArchiver.getInstance().isInProgress())
        {
            CollectionArchiver.getInstance().startTask(false, false);
            CollectionArchiver.getInstance().setObserver(this);
        }
    }

    public void importCollectionExcel()
    {
        // The Excel import screen opens only when removal, catalog download, Excel import and
        // collection import are all idle; the first busy task found picks the toast.
        if (CatalogRemover.getInstance().isInProgress())
        {
            String message = getString(R.string.please_wait_until_end_of_remove);
            Toast toast = Toast.makeText(getActivity(), message, Toast.LENGTH_LONG);
            toast.show();
            return;
        }
        if (CatalogLoader.getInstance().isInProgress() || CatalogImportExcel.getInstance().isInProgress())
        {
            String message = getString(R.string.please_wait_until_end_of_download);
            Toast toast = Toast.makeText(getActivity(), message, Toast.LENGTH_LONG);
            toast.show();
            return;
        }
        if (CollectionImport.getInstance().isInProgress())
        {
            String message = getString(R.string.please_wait_until_end_of_import);
            Toast toast = Toast.makeText(getActivity(), message, Toast.LENGTH_LONG);
            toast.show();
            return;
        }
        if (CatalogImportExcel.getInstance().isInProgress())
        {
            String message = getString(R.string.please_wait_until_end_of_import_excel);
            Toast toast = Toast.makeText(getActivity(), message, Toast.LENGTH_LONG);
            toast.show();
            return;
        }
        Intent intent1 = new Intent(getActivity(), CatalogImportExcelActivity.class);
        startActivity(intent1);
    }

    public void exportCollectionExcel()
    {
        if (CatalogRemover.getInstance().isInProgress())
        {
            String message = getString(R.string.please_wait_until_end_of_remove);
            Toast toast = Toast.makeText(getActivity(), message, Toast.LENGTH_LONG);
            toast.show();
            return;
        }
        if (CatalogLoader.getInstance().isInProgress() || CatalogImportExcel.getInstance().isInProgress())
        {
            String message = getString(R.string.please_wait_until_end_of_download);
            Toast toast = Toast.makeText(getActivity(), message, Toast.LENGTH_LONG);
            toast.show();
            return;
        }
        if (CollectionImport.getInstance().isInProgress())
        {
            String message = getString(R.string.please_wait_until_end_of_import);
            Toast toast = Toast.makeText(getActivity(), message, Toast.LENGTH_LONG);
            toast.show();
            return;
        }
        if (CatalogImportExcel.getInstance().isInProgress())
        {
            String message = getString(R.string.please_wait_until_end_of_import_excel);
            Toast toast = Toast.makeText(getActivity(), message, Toast.LENGTH_LONG);
            toast.show();
            return;
        }

        // The export always targets one fixed file at the root of the app's external files
        // directory; example: an app_name of Foo gives that directory plus /export_Foo.xls.
        // getExternalFilesDir returns null when shared storage is unavailable, and requireNonNull
        // then throws.
        String filename = "export_" + getString(R.string.app_name) + ".xls";
        File file = new File(Objects.requireNonNull(Session.getAppContext().getExternalFilesDir("")).getAbsolutePath(), filename);

        Intent intent1 = new Intent(getActivity(), ExcelExportActivity.class);
        intent1.putExtra("com.calmenia.mbc.EXCEL_EXPORT_FILE", file.getAbsolutePath());
        startActivity(intent1);
    }

    public void displaySynthesis()
    {
        Intent intent1 = new Intent(getActivity(), SynthesisActivity.class);
        startActivity(intent1);
    }

    public void checkActivationCode()
    {
        Intent intent1 = new Intent(getActivity(), EnterActivationCodeActivity.class);
        startActivity(intent1);
    }


    /**
     * This and the helpers below map one or two task singletons' isInProgress to VISIBLE or GONE
     * for their strip; updateMainView calls them together.
     */
    public void updateRemovingSpinnerVisibility()
    {
        if (CatalogRemover.getInstance().isInProgress())
        {
            linearLayoutRemoving.setVisibility(View.VISIBLE);
        }
        else
        {
            linearLayoutRemoving.setVisibility(View.GONE);
        }
    }

    public void updateImportingSpinnerVisibility()
    {
        if (CollectionImport.getInstance().isInProgress())
        {
            linearLayoutImporting.setVisibility(View.VISIBLE);
        }
        else
        {
            linearLayoutImporting.setVisibility(View.GONE);
        }
    }

    public void updateExportingAndUploadingSpinnerVisibility()
    {
        if (CatalogCloudUpload.getInstance().isInProgress() || CatalogExportExcel.getInstance().isInProgress())
        {
            linearLayoutExcelExportAndPublish.setVisibility(View.VISIBLE);
        }
        else
        {
            linearLayoutExcelExportAndPublish.setVisibility(View.GONE);
        }
    }

    public void updateMovingSpinnerVisibility()
    {
        if (FolderMover.getInstance().isInProgress())
        {
            linearLayoutMoving.setVisibility(View.VISIBLE);
        }
        else
        {
            linearLayoutMoving.setVisibility(View.GONE);
        }
    }

    /**
     * Shown for either a catalog download or an Excel import, the two cases displayDownload opens
     * from this strip.
     */
    public void updateDownloadingSpinnerVisibility()
    {
        if (CatalogImportExcel.getInstance().isInProgress())
        {
            linearLayoutDownloading.setVisibility(View.VISIBLE);
        }
        else if (CatalogLoader.getInstance().isInProgress())
        {
            linearLayoutDownloading.setVisibility(View.VISIBLE);
        }
        else
        {
            linearLayoutDownloading.setVisibility(View.GONE);
        }
    }

    /**
     * Returns early while a fetch is running, so creation and resume never start a second one. The
     * URL joins three string resources with slashes; example: A, B and c.xml give A/B/c.xml.
     */
    private void CheckCatalogUpdateAvailability()
    {
        if (DownloadCatalogXmlFile.getInstance().isInProgress())
            return;
        String url = getString(R.string.catalogsUrl) + "/" + getString(R.string.folder_catalog) + "/" + getString(R.string.catalogsFilename);
        DownloadCatalogXmlFile.getInstance().startTask(url);
        DownloadCatalogXmlFile.getInstance().setObserver(this);
    }

    @Override
    public void onDownloadCatalogXmlFileDone(boolean success)
    {
        // A failed fetch leaves an empty, non-null list, so later comparisons find no updates and
        // the banner hides. On success the shared list is copied into a new ArrayList, so changes
        // to one list do not alter the other.
        if (!success)
        {
            Session._CatalogToDownloadBeans = new ArrayList<>();
        }
        else
        {
            Session._CatalogToDownloadBeans = new ArrayList<>(Session._allCatalogsToDownload);
        }
        updateAvailableUpdateVisibility();
    }

    private void updateAvailableUpdateVisibility()
    {
        // Collects the name of each downloaded catalog whose remote entry has the same reference
        // and package file name but a different version, each followed by ", ".
        Session._DownloadedCatalogBeans = DownloadedCatalogBean.fetchAll();
        StringBuilder names = new StringBuilder();
        if ((Session._DownloadedCatalogBeans.size() > 0) && (Session._CatalogToDownloadBeans != null))
        {
            for (DownloadedCatalogBean bean1 : Session._DownloadedCatalogBeans)
            {
                for (CatalogToDownloadBean clb : Session._CatalogToDownloadBeans)
                {
                    if ((bean1.reference.equals(clb.reference)) && (bean1.package_filename.equals(clb.package_filename)))
                    {
                        if (!bean1.package_version.equals(clb.package_version))
                        {
                            names.append(bean1.package_name).append(", ");
                        }
                    }
                }
            }
        }
        // Hidden while a catalog download or Excel import runs, even with updates pending. A
        // length above 2 means at least one name was appended, and substring drops the final ", ";
        // example: "Coins, Maps, " becomes "Coins, Maps". A single empty package name gives ", "
        // of length 2, so the banner stays hidden.
        if (!CatalogImportExcel.getInstance().isInProgress() && !CatalogLoader.getInstance().isInProgress())
        {
            if (names.length() > 2)
            {
                textViewCheckUpdateAvailable.setVisibility(View.VISIBLE);
                textViewCheckUpdateAvailable.setText(Session.getAppContext().getString(R.string.update_catalogue_available, names.substring(0, names.length() - 2)));
            }
            else
            {
                textViewCheckUpdateAvailable.setVisibility(View.GONE);
            }
        }
        else
        {
            textViewCheckUpdateAvailable.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreateAndSendCodeDone(boolean success)
    {
        // Redraws the whole screen, which also hides the activation link if Session now reports
        // premium.
        updateMainView();
    }

    @Override
    public void onCollectionArchiverStarted()
    {
        updateWarnArchive();
    }

    @Override
    public void onCollectionArchiverProgress(CollectionArchiver.TaskStatus status, int progress)
    {

    }

    @Override
    public void onCollectionArchiverDone(boolean success)
    {
        // The last archive date is reset and the done toast shown without checking success;
        // updateWarnArchive then redraws using the new age.
        Session.initLastArchiveDate();
        String message = getString(R.string.warning_archive_collection_done);
        Toast toast = Toast.makeText(getActivity(), message, Toast.LENGTH_LONG);
        toast.show();

        updateWarnArchive();
    }

    @Override
    public void onCollectionArchiverFailed()
    {
        // Unlike the done path, the archive date is left as it was, so the reminder reappears if
        // the age still exceeds 30.
        updateWarnArchive();
    }
}
