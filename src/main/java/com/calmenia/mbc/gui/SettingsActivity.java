/*
 * Settings screen that mirrors Session flags into checkboxes, writes user toggles back through
 * Session setters, and lets the user move the picture folder to another storage volume. Each
 * resume runs updateView, which reloads every checkbox and label from Session, hides rows turned
 * off by feature string resources, and shows the folder-change row only when no catalog is loaded
 * and StorageOptions.count is at least 3. One onClick handler dispatches on view id. A folder
 * change is refused while a remover, loader, Excel import or collection import runs; otherwise the
 * user picks a volume, confirms, and FolderMoveActivity receives the source and target paths.
 */
package com.calmenia.mbc.gui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.calmenia.mbc.R;
import com.calmenia.mbc.task.catalogImportExcel.CatalogImportExcel;
import com.calmenia.mbc.task.catalogLoader.CatalogLoader;
import com.calmenia.mbc.task.catalogRemover.CatalogRemover;
import com.calmenia.mbc.task.collectionImport.CollectionImport;
import com.calmenia.mbc.task.folderMover.FolderMover;
import com.calmenia.mbc.utils.AvailableSpaceHandler;
import com.calmenia.mbc.utils.StorageOptions;
import com.calmenia.mbc.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * One onClick serves every row, checkbox and link, and FolderMover.Observable lets a running
 * folder move report its completion here.
 */
public class SettingsActivity extends AppCompatActivity implements View.OnClickListener, FolderMover.Observable{

    // Members
    private TextView tv_value_picture_folder;
    /**
     * Shows whether lists display one or two pictures; rewritten in updateView and after each
     * toggle in onClick.
     */
    private TextView tv_option_display;
    private TextView textView_menu_settings_expert;
    /**
     * Visible only when updateView finds no loaded catalog and at least 3 storage entries.
     */
    private LinearLayout linearlayout_changePictureFolder;
    /**
     * These rows are fields, not locals, because updateView hides them according to feature string
     * resources.
     */
    private LinearLayout linearlayout_importExportCollection;
    private LinearLayout linearlayout_restoreCollection;
    private LinearLayout linearlayout_download;
    private LinearLayout linearlayout_synthesis;
    private LinearLayout linearlayout_exportCollectionExcel;
    private LinearLayout linearlayout_import_catalog_as_excel;
    /**
     * Each checkbox mirrors one Session drawer visibility flag and is reloaded from Session in
     * updateView.
     */
    private CheckBox checkbox_help;
    private CheckBox checkbox_download;
    private CheckBox checkbox_synthesis;
    private CheckBox checkbox_import_export_collection;
    private CheckBox checkbox_restore_collection;
    private CheckBox checkbox_export_collection_excel;
    private CheckBox checkbox_import_catalog_as_excel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setTitle(R.string.action_settings);

        // getSupportActionBar can return null when the theme has no action bar, so the options are
        // applied only when it exists.
        ActionBar bar = getSupportActionBar();
        if (bar!=null) {
            // DISPLAY_HOME_AS_UP shows the up arrow whose tap lands in onSupportNavigateUp.
            bar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
            bar.setElevation(2);
        }

        // Setup members
        tv_value_picture_folder = findViewById(R.id.value_picture_folder);
        tv_option_display = findViewById(R.id.tv_option_display);
        textView_menu_settings_expert = findViewById(R.id.textView_menu_settings_expert);
        linearlayout_synthesis = findViewById(R.id.linearlayout_synthesis);
        linearlayout_exportCollectionExcel = findViewById(R.id.linearlayout_exportCollectionExcel);
        linearlayout_import_catalog_as_excel = findViewById(R.id.linearlayout_import_catalog_as_excel);
        linearlayout_changePictureFolder = findViewById(R.id.linearlayout_changePictureFolder);
        // Kept local because updateView never hides or rereads the help row.
        LinearLayout linearlayout_help = findViewById(R.id.linearlayout_help);
        linearlayout_download = findViewById(R.id.linearlayout_download);
        linearlayout_importExportCollection = findViewById(R.id.linearlayout_importExportCollection);
        linearlayout_restoreCollection = findViewById(R.id.linearlayout_restoreCollection);
        LinearLayout linearlayout_option_display = findViewById(R.id.linearlayout_option_display);
        TextView tv_web_site = findViewById(R.id.tv_web_site);
        TextView tv_email_support = findViewById(R.id.tv_email_support);
        TextView tv_logi_collector = findViewById(R.id.tv_logi_collector);
        TextView tv_legals = findViewById(R.id.tv_legals);

        // Checkboxes
        checkbox_help = findViewById(R.id.checkbox_help);
        checkbox_download = findViewById(R.id.checkbox_download);
        checkbox_synthesis = findViewById(R.id.checkbox_synthesis);
        checkbox_import_export_collection = findViewById(R.id.checkbox_import_exort_collection);
        checkbox_restore_collection = findViewById(R.id.checkbox_restore_collection);
        checkbox_export_collection_excel = findViewById(R.id.checkbox_export_collection_excel);
        checkbox_import_catalog_as_excel = findViewById(R.id.checkbox_import_catalog_as_excel);

        // Fill texts
        tv_web_site.setText(getString(R.string.web_site));
        // The support entry shows its label with the address on a second line.
        tv_email_support.setText(getString(R.string.email_support) + "\n" + getString(R.string.email));

        // Set listeners
        tv_web_site.setOnClickListener(this);
        tv_email_support.setOnClickListener(this);
        tv_logi_collector.setOnClickListener(this);
        tv_legals.setOnClickListener(this);

        linearlayout_synthesis.setOnClickListener(this);
        linearlayout_exportCollectionExcel.setOnClickListener(this);
        linearlayout_import_catalog_as_excel.setOnClickListener(this);
        linearlayout_changePictureFolder.setOnClickListener(this);
        linearlayout_importExportCollection.setOnClickListener(this);
        linearlayout_restoreCollection.setOnClickListener(this);
        linearlayout_help.setOnClickListener(this);
        linearlayout_download.setOnClickListener(this);

        // The checkboxes get listeners too, so a tap on the box itself, not only on its row,
        // reaches Session.
        checkbox_help.setOnClickListener(this);
        checkbox_download.setOnClickListener(this);
        checkbox_synthesis.setOnClickListener(this);
        checkbox_import_export_collection.setOnClickListener(this);
        checkbox_restore_collection.setOnClickListener(this);
        checkbox_export_collection_excel.setOnClickListener(this);
        checkbox_import_catalog_as_excel.setOnClickListener(this);

        checkbox_import_catalog_as_excel.setOnClickListener(this);
        linearlayout_option_display.setOnClickListener(this);

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up simply closes this screen; settings are already stored through Session as each click
        // happens.
        finish();
        return true;
    }
    //========================================================================================================

    @Override
    public void onResume() {
        super.onResume();

        // Refreshing here rather than in onCreate makes changes made on other screens, such as a
        // finished folder move, appear whenever this screen comes back.
        updateView();

    }
    //===============================================================================================================
    public void updateView() {

        // Mettre à jour les infos
        tv_value_picture_folder.setText(Session.getCurrentPictureFolder());

        // Checkbox states come only from Session, so a toggle made here and stored through a
        // Session setter survives the next resume.
        checkbox_help.setChecked(Session._bDrawerHelpIsVisible);
        checkbox_download.setChecked(Session._bDrawerDownloadIsVisible);
        checkbox_synthesis.setChecked(Session._bDrawerSynthesisIsVisible);
        checkbox_import_export_collection.setChecked(Session._bDrawerImportExportIsVisible);
        checkbox_restore_collection.setChecked(Session._bDrawerManageCollectionIsVisible);
        checkbox_export_collection_excel.setChecked(Session._bDrawerExportExcelIsVisible);
        checkbox_import_catalog_as_excel.setChecked(Session._bDrawerImportExcelIsVisible);

        // The observer is attached only while a move runs, so onFolderMoverDone can refresh the
        // folder label when it ends.
        if (FolderMover.getInstance().isInProgress()) FolderMover.getInstance().setObserver(SettingsActivity.this);
        if (Session._bDisplayTwoPictures) {
            tv_option_display.setText(getString(R.string.display_two_pictures_in_list));
        } else {
            tv_option_display.setText(getString(R.string.display_one_picture_in_list));
        }
        tv_value_picture_folder.setText(Session.getCurrentPictureFolder());

        // Certaines fonctions sont masqués par choix
        if (this.getString(R.string.has_import_logi_collector).equals("no")) linearlayout_importExportCollection.setVisibility(View.GONE);
        // This test is the reverse of its neighbours: the Excel catalog import row is hidden
        // unless the resource is exactly "yes", while the other rows are hidden only when theirs
        // is exactly "no"; a value such as "true" keeps every other row but hides this one.
        if (!this.getString(R.string.has_import_catalog_as_excel).equals("yes")) linearlayout_import_catalog_as_excel.setVisibility(View.GONE);
        // Rows are only ever set to GONE here, never back to VISIBLE.
        if (this.getString(R.string.has_manage_collection).equals("no")) linearlayout_restoreCollection.setVisibility(View.GONE);
        if (this.getString(R.string.has_download_catalog).equals("no")) linearlayout_download.setVisibility(View.GONE);
        if (this.getString(R.string.has_export_collection_as_excel).equals("no")) linearlayout_exportCollectionExcel.setVisibility(View.GONE);
        if (this.getString(R.string.has_synthesis).equals("no")) linearlayout_synthesis.setVisibility(View.GONE);

        // On affiche le menu changerDossierPhotos seulement si aucun catalogue n'est chargé et qu'il y a au moins 3 supports de stockage
        if ((Session._CatalogBeans != null && Session._CatalogBeans.size() != 0) || (StorageOptions.count < 3)) {
            // Hidden when any catalog is loaded or when StorageOptions.count is below 3; for
            // example count 3 with an empty catalog list shows it, since changePictureFolder drops
            // the first path and still leaves two choices.
            linearlayout_changePictureFolder.setVisibility(View.GONE);
            // The expert-settings header follows the folder row so it never appears without an
            // entry under it.
            textView_menu_settings_expert.setVisibility(View.GONE);
        } else {
            linearlayout_changePictureFolder.setVisibility(View.VISIBLE);
            textView_menu_settings_expert.setVisibility(View.VISIBLE);
        }
    }


    //=====================================================================================
    // Gestion onClick
    //=====================================================================================

    @Override
    public void onClick(View v) {
        // Cherche l'id
        int id = v.getId();

        // Traite le menu
        if (id == R.id.linearlayout_changePictureFolder) {
            // All refusal checks and the volume choice happen in changePictureFolder.
            changePictureFolder();
        } else if (id == R.id.checkbox_help) {
            // A CheckBox toggles itself before its click listener runs, so isChecked already gives
            // the new state.
            Session.setHelpVisibility(checkbox_help.isChecked());
        } else if (id == R.id.linearlayout_help) {
            // A row tap does not toggle its checkbox, so the box is flipped by hand first and then
            // its new state is stored.
            checkbox_help.setChecked(!checkbox_help.isChecked());
            Session.setHelpVisibility(checkbox_help.isChecked());
        } else if (id == R.id.checkbox_download) {
            // The same pairing repeats for each drawer entry below: a box tap stores the state as
            // is, a row tap flips it and then stores it.
            Session.setDownloadVisibility(checkbox_download.isChecked());
        } else if (id == R.id.linearlayout_download) {
            checkbox_download.setChecked(!checkbox_download.isChecked());
            Session.setDownloadVisibility(checkbox_download.isChecked());
        } else if (id == R.id.checkbox_synthesis) {
            Session.setSynthesisVisibility(checkbox_synthesis.isChecked());
        } else if (id == R.id.linearlayout_synthesis) {
            checkbox_synthesis.setChecked(!checkbox_synthesis.isChecked());
            Session.setSynthesisVisibility(checkbox_synthesis.isChecked());
        } else if (id == R.id.checkbox_import_exort_collection) {
            Session.setImportExportVisibility(checkbox_import_export_collection.isChecked());
        } else if (id == R.id.linearlayout_importExportCollection) {
            checkbox_import_export_collection.setChecked(!checkbox_import_export_collection.isChecked());
            Session.setImportExportVisibility(checkbox_import_export_collection.isChecked());
        } else if (id == R.id.checkbox_restore_collection) {
            Session.setManageCollectionVisibility(checkbox_restore_collection.isChecked());
        } else if (id == R.id.linearlayout_restoreCollection) {
            checkbox_restore_collection.setChecked(!checkbox_restore_collection.isChecked());
            Session.setManageCollectionVisibility(checkbox_restore_collection.isChecked());
        } else if (id == R.id.checkbox_import_catalog_as_excel) {
            Session.setImportExcelVisibility(checkbox_import_catalog_as_excel.isChecked());
        } else if (id == R.id.linearlayout_import_catalog_as_excel) {
            checkbox_import_catalog_as_excel.setChecked(!checkbox_import_catalog_as_excel.isChecked());
            Session.setImportExcelVisibility(checkbox_import_catalog_as_excel.isChecked());
        } else if (id == R.id.checkbox_export_collection_excel) {
            Session.setExportExcelVisibility(checkbox_export_collection_excel.isChecked());
        } else if (id == R.id.linearlayout_exportCollectionExcel) {
            checkbox_export_collection_excel.setChecked(!checkbox_export_collection_excel.isChecked());
            Session.setExportExcelVisibility(checkbox_export_collection_excel.isChecked());
        } else if (id == R.id.linearlayout_option_display) {
            // The flag is flipped in Session first and then read back, so the label always matches
            // the stored value.
            Session.switchDisplayTwoPictures();
            if (Session._bDisplayTwoPictures) {
                tv_option_display.setText(getString(R.string.display_two_pictures_in_list));
            } else {
                tv_option_display.setText(getString(R.string.display_one_picture_in_list));
            }
        } else if (id == R.id.tv_web_site) {
            // Without a connection no intent is started; a long toast reports it instead.
            if (Utils.isOnline()) {
                Uri uri = Uri.parse(getString(R.string.web_mbc));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } else {
                String mess = getString(R.string.internet_not_available);
                Toast.makeText(getApplicationContext(), mess, Toast.LENGTH_LONG).show();
            }
        } else if (id == R.id.tv_email_support) {
            if (Utils.isOnline()) {
                // The recipient comes from resources and the subject joins the about label and the
                // app name; the chooser lets the user pick the mail app.
                Intent in = new Intent(Intent.ACTION_SEND);
                in.setType("plain/text");
                in.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.email)});
                in.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.menu_about) + " / " + getString(R.string.app_name));
                in.putExtra(Intent.EXTRA_TEXT, "");
                startActivity(Intent.createChooser(in, "Send mail..."));
            } else {
                String mess = getString(R.string.internet_not_available);
                Toast.makeText(getApplicationContext(), mess, Toast.LENGTH_LONG).show();
            }
        } else if (id == R.id.tv_logi_collector) {
            if (Utils.isOnline()) {
                Uri uri = Uri.parse(getString(R.string.web_logicollector));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } else {
                String mess = getString(R.string.internet_not_available);
                Toast.makeText(getApplicationContext(), mess, Toast.LENGTH_LONG).show();
            }
        } else if (id == R.id.tv_legals) {
            // The legal page opens without the online check, unlike the three links above.
            Intent intent = new Intent(SettingsActivity.this, LegalsActivity.class);
            startActivity(intent);
        }
    }

    //===========================================================================
    private void changePictureFolder() {
        // Est-ce qu'on est en cours de suppression de catalogue ?
        if (CatalogRemover.getInstance().isInProgress()) {
            // The checks run in order and the first running task wins, so only one toast appears
            // even if several tasks run.
            Toast.makeText(SettingsActivity.this, getString(R.string.please_wait_until_end_of_remove), Toast.LENGTH_LONG).show();
        }
        // Est-ce qu'on est en cours d'importation d'un catalogue ou en import de tableurXLS ?
        else if (CatalogLoader.getInstance().isInProgress() || CatalogImportExcel.getInstance().isInProgress()) {
            Toast.makeText(SettingsActivity.this, getString(R.string.please_wait_until_end_of_download), Toast.LENGTH_LONG).show();
        }
        // Est-ce qu'on est en cours d'importation de la collection ?
        else if (CollectionImport.getInstance().isInProgress()) {
            Toast.makeText(SettingsActivity.this, getString(R.string.please_wait_until_end_of_import), Toast.LENGTH_LONG).show();
        }
        // Est-ce que l'on est en déplacement de photos ?
        else if (FolderMover.getInstance().isInProgress()) {
            // A move already in progress reopens FolderMoveActivity with the literal "empty" in
            // both folder extras instead of real paths.
            Intent intent = new Intent(SettingsActivity.this,FolderMoveActivity.class);
            intent.putExtra("com.calmenia.mbc.MESSAGE_FROM_FOLDER", "empty");
            intent.putExtra("com.calmenia.mbc.MESSAGE_TO_FOLDER", "empty");
            startActivity(intent);
        }
        // Aucune tâche en cours
        else {
            // count > 2 is the same threshold as the count < 3 test that hides this row in
            // updateView.
            if (StorageOptions.count > 2) {
                // On livre à l'utilisateur le choix de la carte sur laquelle sont stockées les photos
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setIcon(R.drawable.ic_sdcard_black);
                builder.setTitle(getString(R.string.settings_select_picture_folder));
                // Enlève la 1ère carte
                final String[] sdcards = new String[StorageOptions.count-1];
                String[] sdcardsLabel = new String[StorageOptions.count-1];
                System.arraycopy( StorageOptions.paths, 1, sdcards, 0, StorageOptions.count-1);
                // Staying at -1 when no volume equals the current folder makes the dialog open
                // with nothing preselected.
                int currentSdcardIndex = -1;
                for (int i=0; i<sdcards.length; ++i) {
                    // Cherche celle qui est déjà utilisée
                    if (sdcards[i].equals(Session.getCurrentPictureFolder())) currentSdcardIndex = i;
                    // Prépare la ligne "(26,06 Go) - /mnt/sdcard/external_SD"
                    double availableGB = AvailableSpaceHandler.getAvailableSpaceInGB(sdcards[i]);
                    // "#.##" keeps at most two decimals, so 26.0567 GB prints as 26.06 and 26.0
                    // prints as 26, followed by the unit string and the path.
                    sdcardsLabel[i] = "("+new DecimalFormat("#.##").format(availableGB)+" "+getString(R.string.memory_space_unit)+") - " + sdcards[i];
                }
                // A list tap only moves the radio selection; the OK handler reads the checked
                // position.
                builder.setSingleChoiceItems(sdcardsLabel, currentSdcardIndex, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        // Ne rien faire, c'est le bouton OK qui permet d'agir
                    }
                });
                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        // getCheckedItemPosition gives -1 when nothing is checked, and the check
                        // below then skips any move.
                        int position = ((AlertDialog)dialog).getListView().getCheckedItemPosition();
                        // Est-ce que l'utilisateur a choisi une carte ?
                        if (position != -1) {
                            // Est-ce qu'il l'a bien changé ?
                            if (!sdcards[position].equals(Session.getCurrentPictureFolder())) {
                                // Only a volume different from the current folder goes on to the
                                // confirmation dialog.
                                startMoveFolderTo(sdcards[position]);
                            } else {
                                Toast.makeText(SettingsActivity.this, R.string.no_folder_movement, Toast.LENGTH_LONG).show();
                            }
                        }
                        // The dialog is cancelled in every case, whether or not a move was
                        // started.
                        dialog.cancel();
                    }
                });
                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            } else {
                // Inutile de changer de dossier
                Toast.makeText(SettingsActivity.this, R.string.only_one_sdcard, Toast.LENGTH_LONG).show();
            }
        }
    }

    //=========================================================================================
    private void startMoveFolderTo(final String destination) {
        // Demande confirmation du déplacement de photos
        final String destinationPhoto = Session.getCurrentPictureFolder();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.ic_sdcard_black);
        builder.setTitle(getString(R.string.settings_picture_folder));
        builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // non, alors fermer la boite de dialogue
                dialog.dismiss();
            }
        });
        // Affichage du message
        File dest = new File(destination+"/"+getString(R.string.folder_catalog));
        // The message shows the absolute path of the catalog subfolder on the target volume, the
        // same folder the move will write to.
        builder.setMessage(SettingsActivity.this.getString(R.string.validate_folder_destination,dest.getAbsoluteFile()));
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Le dossier des photos est le sous-dossier folder_catalog du support de stockage
                File src = new File(destinationPhoto+"/"+getString(R.string.folder_catalog));
                // The move works on the catalog subfolder of each volume, not on the volume root.
                File dest = new File(destination+"/"+getString(R.string.folder_catalog));
                // If either canonical path lookup throws, its string stays empty and that value is
                // used in the comparison below.
                String fromFolder = "";
                String toFolder = "";
                try {
                    // Canonical paths resolve links and relative parts, so two paths naming the
                    // same directory compare equal and no pointless move starts.
                    fromFolder = src.getCanonicalPath();
                    toFolder = dest.getCanonicalPath();
                } catch (IOException e1) {}
                // Est-ce que l'on change quelque chose au déplacement ?
                if (fromFolder.equals(toFolder)) {
                    // Source and target resolve to the same folder, so only a short toast is
                    // shown.
                    Toast.makeText(SettingsActivity.this, R.string.move_useless, Toast.LENGTH_SHORT).show();
                } else {
                    // FolderMoveActivity gets the canonical source and target through the two
                    // folder extras.
                    Intent intent = new Intent(SettingsActivity.this,FolderMoveActivity.class);
                    intent.putExtra("com.calmenia.mbc.MESSAGE_FROM_FOLDER", fromFolder);
                    intent.putExtra("com.calmenia.mbc.MESSAGE_TO_FOLDER", toFolder);
                    startActivity(intent);
                }
                dialog.dismiss();
            }
        });
        builder.show();

    }
    //==============================================================================================
    // Gestion des évènements de déplacement des photos
    //==============================================================================================
    @Override
    public void onFolderMoverStarted() {

    }

    /**
     * Start and progress events need no reaction here; only completion changes this screen.
     */
    @Override
    public void onFolderMoverProgress(FolderMover.TaskStatus status, int progress) {

    }

    /**
     * On completion the label is reread from Session whatever the success flag, since Session
     * holds whichever folder is current after the move.
     */
    @Override
    public void onFolderMoverDone(boolean success) {
        // Mettre à jour les infos
        tv_value_picture_folder.setText(Session.getCurrentPictureFolder());
    }

}
