/*
 * Screen that lets the user archive the collection, restore it from a local or cloud archive, or
 * wipe it, and shows the progress and results of those jobs. The activity does not run the jobs
 * itself. It starts the CollectionImport, CollectionArchiver and GetCloudCatalogDate singletons,
 * registers itself as their observer, and lets their callbacks switch the view. The choice between
 * the menu rows and the progress panel is made by several near-identical visibility blocks, so a
 * layout change must be repeated in each one. Finished-state flags go into the instance state, so
 * a rotation shows the last result again, and a job that is still running is re-attached in both
 * onCreate and onResume.
 */
package com.calmenia.mbc.gui;

import android.app.AlertDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.calmenia.mbc.R;
import com.calmenia.mbc.data.CatalogBean;
import com.calmenia.mbc.data.CatalogToDownloadBean;
import com.calmenia.mbc.task.catalogLoader.CatalogLoader;
import com.calmenia.mbc.task.catalogRemover.CatalogRemover;
import com.calmenia.mbc.task.collectionArchiver.CollectionArchiver;
import com.calmenia.mbc.task.collectionImport.CollectionImport;
import com.calmenia.mbc.task.getCloudCatalogDate.GetCloudCatalogDate;
import com.calmenia.mbc.utils.Utils;
import com.calmenia.mbc.utils.UtilsDate;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Implements the three Observable interfaces so the background singletons can call back into
 * whichever instance of this activity last called setObserver on them.
 */
public class ManageCollectionActivity extends AppCompatActivity implements View.OnClickListener, CollectionImport.Observable, CollectionArchiver.Observable, GetCloudCatalogDate.Observable {

    // supprime la collection
    private LinearLayout LinearLayout_reset;

    // restaure la collection depuis un backup sur l'appareil
    private LinearLayout LinearLayout_restore;
    /**
     * Menu rows for cloud restore and archive; the cloud row is shown only when
     * Session._sCloudCatalogDate is non-empty.
     */
    private LinearLayout LinearLayout_restore_cloud, LinearLayout_archive;
    /**
     * Container of the menu rows; hidden together with them whenever the progress panel is shown.
     */
    private LinearLayout LinearLayout_buttons;
    /**
     * Panel holding the spinner, the status text and the two done icons; it is visible while a job
     * runs or while its result is displayed.
     */
    private LinearLayout LinearLayout_progress;
    /**
     * Holds both the "please wait" text and, after completion, the result message built in
     * onCollectionImportDone or onCollectionArchiverDone.
     */
    private TextView textView_restore_archive_in_progress;

    // restaure la collection depuis un backup dans le cloud
    private TextView textView_restore_cloud;
    /**
     * Describes the local archive with its last-modified date, or says that no archive exists; it
     * is refreshed after each archive run.
     */
    private TextView textView_warning_restore;
    /**
     * Shown only on the archive result screen.
     */
    private ImageView imageView_archive_done;
    /**
     * Shown only on the restore result screen.
     */
    private ImageView imageView_restore_done;
    /**
     * Spinner shared by the cloud date lookup, the restore and the archive; it is hidden once a
     * result is displayed.
     */
    private ProgressBar restore_archive_progressbar;
    // archive locale utilisée pour la restauration
    private String sArchiveFileName;
    // conserver le flag d'etat même apres rotation
    private boolean isRestoreFinished;
    /**
     * True while an archive result is on screen; cleared by resetAllVisibility, and it decides
     * whether back closes the activity or returns to the menu.
     */
    private boolean isArchiveFinished;
    /**
     * Outcome of the last restore, kept so the FINISHED branch of updateRestoreView can redraw the
     * same message after a rotation.
     */
    private boolean bFinalResultRestore;
    /**
     * Outcome of the last archive, used the same way by updateArchiveView.
     */
    private boolean bFinalResultArchive;
    /**
     * Set once the cloud date lookup has reported back, so a recreated activity does not start a
     * second lookup.
     */
    private boolean bGetCloudCatalog;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_collection);
        this.setTitle(R.string.menu_manage_my_collection);

        // rattache les objets :
        LinearLayout_archive = findViewById(R.id.LinearLayout_archive);
        LinearLayout_restore = findViewById(R.id.LinearLayout_restore);
        LinearLayout_restore_cloud = findViewById(R.id.LinearLayout_restore_cloud);
        LinearLayout_reset = findViewById(R.id.LinearLayout_reset);
        LinearLayout_progress = findViewById(R.id.LinearLayout_progress);
        LinearLayout_buttons = findViewById(R.id.LinearLayout_buttons);
        // tous ces boutons...
        LinearLayout_archive.setOnClickListener(this);
        LinearLayout_restore.setOnClickListener(this);
        LinearLayout_restore_cloud.setOnClickListener(this);
        LinearLayout_reset.setOnClickListener(this);

        restore_archive_progressbar = findViewById(R.id.restore_archive_progressbar);
        textView_restore_archive_in_progress = findViewById(R.id.textView_restore_archive_in_progress);
        textView_warning_restore = findViewById(R.id.textView_warning_restore);
        imageView_archive_done = findViewById(R.id.imageView_archive_done);
        imageView_restore_done = findViewById(R.id.imageView_restore_done);
        textView_restore_cloud = findViewById(R.id.textView_restore_cloud);


        // The local archive path is resolved once and reused by restoreCollection and
        // onCollectionArchiverDone, so all three read the same file.
        sArchiveFileName = Utils.getArchiveFileName(getApplicationContext());
        // cherche uniquement l'archive locale
        File f = new File(sArchiveFileName);
        if (f.exists()) {
            Date dateZip = new Date(f.lastModified());
            // Affiche dans l'ordre : 'lundi 8 juin 2020 - 19:10'
            SimpleDateFormat fdZip = new SimpleDateFormat("EEEE d MMMM yyyy - H:mm", Locale.getDefault());

            // The format string fills the date into the resource text; the full weekday and month
            // names come from the device locale.
            textView_warning_restore.setText(getString(R.string.warning_restore_collection, fdZip.format(dateZip)));
        } else {
            textView_warning_restore.setText(getString(R.string.warning_no_archive_available));
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // DISPLAY_HOME_AS_UP makes the toolbar arrow call onSupportNavigateUp, which follows
            // the same rule as the back button.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_HOME_AS_UP);
            actionBar.setElevation(2F);
        }

        // defaut
        bGetCloudCatalog = false;

        // Restores the five flags written by onSaveInstanceState; the keys must match exactly, or
        // a missing key silently yields false.
        if (savedInstanceState != null) {
            isRestoreFinished = savedInstanceState.getBoolean("isRestoreFinished");
            isArchiveFinished = savedInstanceState.getBoolean("isArchiveFinished");
            bFinalResultRestore = savedInstanceState.getBoolean("bFinalResultRestore");
            bFinalResultArchive = savedInstanceState.getBoolean("bFinalResultArchive");
            bGetCloudCatalog = savedInstanceState.getBoolean("bGetCloudCatalog");
        }

        // recherche dans le cloud la date de la sauvegarde de la collection
        if (Utils.isOnline()) {
            // une seule recherche, même apres rotation
            if (!bGetCloudCatalog) {
                // The task is started before the observer is attached; the result lands in
                // Session._sCloudCatalogDate, which updateView reads when
                // onGetCloudCatalogDateDone fires.
                GetCloudCatalogDate.getInstance().startTask(getString(R.string.url_get_cloud_catalog_date),
                        Session.getIdUser(),
                        getString(R.string.folder_catalog),
                        getString(R.string.prefix_uploads));
                GetCloudCatalogDate.getInstance().setObserver(this);
            }
        }

        // rattache le progress à l'eventuel import en cours
        if (CollectionImport.getInstance().isInProgress()) {
            // Re-attaches this new instance so progress callbacks reach the current views rather
            // than those of a destroyed instance.
            CollectionImport.getInstance().setObserver(this);
            updateRestoreView(CollectionImport.getInstance().getStatus());
        } else if (isRestoreFinished) {
            // No job is running but a result was on screen before recreation, so the same status
            // branch redraws that result from the saved flag.
            updateRestoreView(CollectionImport.getInstance().getStatus());
        }

        // rattache le progress d'archivage
        if (CollectionArchiver.getInstance().isInProgress()) {
            CollectionArchiver.getInstance().setObserver(this);
            updateArchiveView(CollectionArchiver.getInstance().getStatus());
        } else if (isArchiveFinished) {
            updateArchiveView(CollectionArchiver.getInstance().getStatus());
        }

        // gestion du bouton retour
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // 1. si aucun resultat d'opération n'est affiche ferme l'activité
                // 2. si le log d'une opération de restoration ou d'archive est affiche reinitialise l'affichage du menu
                if (!isRestoreFinished && !isArchiveFinished) {
                    finish();
                } else {
                    resetAllVisibility();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-subscribes after a pause so the lookup's completion callback reaches this instance.
        if (GetCloudCatalogDate.getInstance().isInProgress()) {
            GetCloudCatalogDate.getInstance().setObserver(this);
        }
        // Order matters here. Unless a finished result is shown, updateView first resets to the
        // menu, or to the cloud lookup spinner.
        // Then a running import or archive overrides it with its own progress view.
        if (!isRestoreFinished && !isArchiveFinished) {
            // Skipped while a result is displayed, because updateView would replace the result
            // screen with the menu.
            updateView();
        }

        // s'abonne aux taches en cours
        if (CollectionImport.getInstance().isInProgress()) {
            CollectionImport.getInstance().setObserver(this);
            updateRestoreView(CollectionImport.getInstance().getStatus());
        }
        if (CollectionArchiver.getInstance().isInProgress()) {
            CollectionArchiver.getInstance().setObserver(this);
            updateArchiveView(CollectionArchiver.getInstance().getStatus());
        }
    }

    /**
     * Shows either the spinner alone, while the cloud date lookup runs, or the full menu. In the
     * menu case the cloud restore row appears only when a non-empty cloud date is in Session.
     */
    private void updateView() {
        if (GetCloudCatalogDate.getInstance().isInProgress()) {
            LinearLayout_buttons.setVisibility(View.GONE);
            LinearLayout_archive.setVisibility(View.GONE);
            LinearLayout_restore.setVisibility(View.GONE);
            LinearLayout_restore_cloud.setVisibility(View.GONE);
            LinearLayout_reset.setVisibility(View.GONE);
            LinearLayout_progress.setVisibility(View.VISIBLE);

            imageView_archive_done.setVisibility(View.GONE);
            imageView_restore_done.setVisibility(View.GONE);
            restore_archive_progressbar.setVisibility(View.VISIBLE);
            textView_restore_archive_in_progress.setVisibility(View.GONE);

        } else {
            LinearLayout_buttons.setVisibility(View.VISIBLE);
            LinearLayout_archive.setVisibility(View.VISIBLE);
            LinearLayout_restore.setVisibility(View.VISIBLE);

            // The cloud date is a string; a null or empty value means no cloud backup is known, so
            // the cloud restore row is hidden.
            if ((Session._sCloudCatalogDate != null) && (!Session._sCloudCatalogDate.isEmpty())) {
                Date dateZip = UtilsDate.ConvertToDate(Session._sCloudCatalogDate);

                // Affiche dans l'ordre : 'lundi 8 juin 2020'
                SimpleDateFormat fdZip = new SimpleDateFormat("EEEE d MMMM yyyy", Locale.getDefault());

                // If the string cannot be parsed, the row is still shown but keeps its earlier
                // text.
                if (dateZip != null) {
                    textView_restore_cloud.setText(getString(R.string.warning_restore_collection_cloud, fdZip.format(dateZip)));
                }

                LinearLayout_restore_cloud.setVisibility(View.VISIBLE);
            } else {
                LinearLayout_restore_cloud.setVisibility(View.GONE);
            }

            LinearLayout_reset.setVisibility(View.VISIBLE);
            LinearLayout_progress.setVisibility(View.GONE);

            imageView_archive_done.setVisibility(View.GONE);
            imageView_restore_done.setVisibility(View.GONE);
            restore_archive_progressbar.setVisibility(View.GONE);
            textView_restore_archive_in_progress.setVisibility(View.GONE);
        }
    }


    /**
     * Maps the import status to a layout: PENDING shows the menu, RUNNING shows the spinner with
     * the restore message, and FINISHED hands off to onCollectionImportDone with the stored
     * outcome. Other status values leave the view unchanged.
     */
    private void updateRestoreView(CollectionImport.TaskStatus status) {
        if (status == CollectionImport.TaskStatus.PENDING) {
            LinearLayout_buttons.setVisibility(View.VISIBLE);
            LinearLayout_archive.setVisibility(View.VISIBLE);
            LinearLayout_restore.setVisibility(View.VISIBLE);

            // Unlike updateView, this branch calls isEmpty directly, so it expects
            // Session._sCloudCatalogDate to be non-null here.
            if (Session._sCloudCatalogDate.isEmpty()) {
                LinearLayout_restore_cloud.setVisibility(View.GONE);
            } else {
                LinearLayout_restore_cloud.setVisibility(View.VISIBLE);
            }

            LinearLayout_reset.setVisibility(View.VISIBLE);
            LinearLayout_progress.setVisibility(View.GONE);

            imageView_archive_done.setVisibility(View.GONE);
            imageView_restore_done.setVisibility(View.GONE);
            restore_archive_progressbar.setVisibility(View.GONE);
            textView_restore_archive_in_progress.setVisibility(View.GONE);

        } else if (status == CollectionImport.TaskStatus.RUNNING) {
            LinearLayout_buttons.setVisibility(View.GONE);
            LinearLayout_archive.setVisibility(View.GONE);
            LinearLayout_restore.setVisibility(View.GONE);
            LinearLayout_restore_cloud.setVisibility(View.GONE);
            LinearLayout_reset.setVisibility(View.GONE);
            LinearLayout_progress.setVisibility(View.VISIBLE);

            imageView_archive_done.setVisibility(View.GONE);
            imageView_restore_done.setVisibility(View.GONE);
            restore_archive_progressbar.setVisibility(View.VISIBLE);
            textView_restore_archive_in_progress.setVisibility(View.VISIBLE);
            textView_restore_archive_in_progress.setText(getString(R.string.restore_in_progress_please_wait));

        } else if (status == CollectionImport.TaskStatus.FINISHED) {
            // The text is set and then immediately replaced by the result message that
            // onCollectionImportDone writes.
            textView_restore_archive_in_progress.setText(getString(R.string.restore_in_progress_please_wait));
            // affiche le resultat de la restauration terminee
            onCollectionImportDone(bFinalResultRestore);
        }
    }

    /**
     * Same three-way mapping as updateRestoreView, for the archiver: PENDING, ARCHIVING or
     * FINISHED, with FINISHED redrawn from bFinalResultArchive.
     */
    private void updateArchiveView(CollectionArchiver.TaskStatus status) {
        if (status == CollectionArchiver.TaskStatus.PENDING) {
            LinearLayout_buttons.setVisibility(View.VISIBLE);
            LinearLayout_archive.setVisibility(View.VISIBLE);
            LinearLayout_restore.setVisibility(View.VISIBLE);

            if (Session._sCloudCatalogDate.isEmpty()) {
                LinearLayout_restore_cloud.setVisibility(View.GONE);
            } else {
                LinearLayout_restore_cloud.setVisibility(View.VISIBLE);
            }

            LinearLayout_reset.setVisibility(View.VISIBLE);
            LinearLayout_progress.setVisibility(View.GONE);

            imageView_archive_done.setVisibility(View.GONE);
            imageView_restore_done.setVisibility(View.GONE);
            restore_archive_progressbar.setVisibility(View.GONE);
            textView_restore_archive_in_progress.setVisibility(View.GONE);
        } else if (status == CollectionArchiver.TaskStatus.ARCHIVING) {
            LinearLayout_buttons.setVisibility(View.GONE);
            LinearLayout_archive.setVisibility(View.GONE);
            LinearLayout_restore.setVisibility(View.GONE);
            LinearLayout_restore_cloud.setVisibility(View.GONE);
            LinearLayout_reset.setVisibility(View.GONE);
            LinearLayout_progress.setVisibility(View.VISIBLE);

            imageView_archive_done.setVisibility(View.GONE);
            imageView_restore_done.setVisibility(View.GONE);
            restore_archive_progressbar.setVisibility(View.VISIBLE);
            textView_restore_archive_in_progress.setVisibility(View.VISIBLE);
            textView_restore_archive_in_progress.setText(getString(R.string.archive_in_progress_please_wait));

        } else if (status == CollectionArchiver.TaskStatus.FINISHED) {
            textView_restore_archive_in_progress.setText(getString(R.string.archive_in_progress_please_wait));
            // affiche le resultat de l'archivage termine
            onCollectionArchiverDone(bFinalResultArchive);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated here; the default behaviour is kept.
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Returns from a result screen to the menu and clears both finished flags, so the next back
     * press closes the activity and onResume calls updateView again.
     */
    private void resetAllVisibility() {
        LinearLayout_buttons.setVisibility(View.VISIBLE);
        LinearLayout_archive.setVisibility(View.VISIBLE);
        LinearLayout_restore.setVisibility(View.VISIBLE);

        if (Session._sCloudCatalogDate.isEmpty()) {
            LinearLayout_restore_cloud.setVisibility(View.GONE);
        } else {
            LinearLayout_restore_cloud.setVisibility(View.VISIBLE);
        }

        LinearLayout_reset.setVisibility(View.VISIBLE);
        LinearLayout_progress.setVisibility(View.GONE);

        imageView_archive_done.setVisibility(View.GONE);
        imageView_restore_done.setVisibility(View.GONE);
        restore_archive_progressbar.setVisibility(View.GONE);
        textView_restore_archive_in_progress.setVisibility(View.GONE);

        // annule le signal de fin de tache
        isRestoreFinished = false;
        isArchiveFinished = false;
    }

    /**
     * Toolbar up arrow, handled the same way as the back callback set in onCreate; returning true
     * marks the event as consumed.
     */
    @Override
    public boolean onSupportNavigateUp() {
        // si aucun resultat d'opération n'est affiche ferme l'activité
        // si le log d'une opération de restoration ou d'archive est affiche reinitialise l'affichage du menu
        if (!isRestoreFinished && !isArchiveFinished) {
            finish();
        } else {
            resetAllVisibility();
        }

        return true;
    }


    @Override
    protected void onDestroy() {
        // Nothing to release: the singletons keep running and the next instance re-attaches as
        // their observer.
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Dispatch uses the view id, so the four rows registered in onCreate are the only views
        // expected here; other ids are ignored.
        int id = v.getId();
        if (id == R.id.LinearLayout_reset) {
            resetCollection();
        } else if (id == R.id.LinearLayout_restore) {
            restoreCollection();
        } else if (id == R.id.LinearLayout_restore_cloud) {
            restoreCollection_cloud();
        } else if (id == R.id.LinearLayout_archive) {
            archiveCollection();
        }
    }

    /**
     * Starts a collection archive only when a user id is known and no remove, download, import or
     * restore is running. Each check shows its own toast and returns, so at most one message
     * appears.
     */
    public void archiveCollection() {
        if (Session.getIdUser().length() == 0) {
            Toast.makeText(getApplicationContext(), getString(R.string.warning_user_email_not_valid), Toast.LENGTH_LONG).show();
            return;
        }
        // si une autre tache est en cours ne lance pas l'archivage
        if (CatalogRemover.getInstance().isInProgress()) {
            Toast.makeText(getApplicationContext(), getString(R.string.please_wait_until_end_of_remove), Toast.LENGTH_LONG).show();
            return;
        }
        if (CatalogLoader.getInstance().isInProgress()) {
            Toast.makeText(getApplicationContext(), getString(R.string.please_wait_until_end_of_download), Toast.LENGTH_LONG).show();
            return;
        }
        // The two import checks differ only in the message; isRestore tells a restore apart from
        // an ordinary import.
        if (CollectionImport.getInstance().isInProgress() && !CollectionImport.getInstance().isRestore()) {
            Toast.makeText(getApplicationContext(), getString(R.string.please_wait_until_end_import), Toast.LENGTH_LONG).show();
            return;
        }
        if (CollectionImport.getInstance().isInProgress() && CollectionImport.getInstance().isRestore()) {
            Toast.makeText(getApplicationContext(), getString(R.string.please_wait_until_end_restore), Toast.LENGTH_LONG).show();
            return;
        }

        // s'abonne à l'archiveur si non en cours
        if (!CollectionArchiver.getInstance().isInProgress()) {
            // If an archive is already running, neither the start nor the observer call happens
            // here; onResume re-attaches to it instead.
            CollectionArchiver.getInstance().startTask(false, false);
            CollectionArchiver.getInstance().setObserver(this);
        }
        // s'il est deja en cours la vue se synchronisera avec l'archivage en cours lors du resume de l'activity
    }


    /**
     * Restores from the cloud copy. It runs the same guards as archiveCollection, then empties
     * collection_table and starts an import from the remote name.
     */
    public void restoreCollection_cloud() {
        if (Session.getIdUser().length() == 0) {
            Toast.makeText(getApplicationContext(), getString(R.string.warning_user_email_not_valid), Toast.LENGTH_LONG).show();
            return;
        }
        // si une autre tache est en cours ne lance pas la restauration
        if (CatalogRemover.getInstance().isInProgress()) {
            Toast.makeText(getApplicationContext(), getString(R.string.please_wait_until_end_of_remove), Toast.LENGTH_LONG).show();
            return;
        }
        if (CatalogLoader.getInstance().isInProgress()) {
            Toast.makeText(getApplicationContext(), getString(R.string.please_wait_until_end_of_download), Toast.LENGTH_LONG).show();
            return;
        }
        if (CollectionImport.getInstance().isInProgress() && !CollectionImport.getInstance().isRestore()) {
            Toast.makeText(getApplicationContext(), getString(R.string.please_wait_until_end_import), Toast.LENGTH_LONG).show();
            return;
        }
        if (CollectionImport.getInstance().isInProgress() && CollectionImport.getInstance().isRestore()) {
            Toast.makeText(getApplicationContext(), getString(R.string.please_wait_until_end_restore), Toast.LENGTH_LONG).show();
            return;
        }

        // extrapole le nom de l'archive sur le cloud
        // remarque : ajoute prefixe
        String sArchiveFileNameOnTheCloud = getApplicationContext().getString(R.string.export_mbc_foldername) + getApplicationContext().getString(R.string.prefix_uploads) + Session.getIdUser();

        // vide la collection
        SQLiteDatabase db = Session._db.getWritableDatabase();
        // The rows are deleted before the import starts, so the import fills an empty table.
        db.execSQL("DELETE FROM collection_table");

        // lance une tache de restauration
        CollectionImport.getInstance().startTask(sArchiveFileNameOnTheCloud, false);
        CollectionImport.getInstance().setObserver(this);
    }


    /**
     * Restores from the local archive file. The guards are the same as for the cloud restore, and
     * it returns without a message when the file is absent.
     */
    public void restoreCollection() {
        if (Session.getIdUser().length() == 0) {
            Toast.makeText(getApplicationContext(), getString(R.string.warning_user_email_not_valid), Toast.LENGTH_LONG).show();
            return;
        }
        // si une autre tache est en cours ne lance pas la restauration
        if (CatalogRemover.getInstance().isInProgress()) {
            Toast.makeText(getApplicationContext(), getString(R.string.please_wait_until_end_of_remove), Toast.LENGTH_LONG).show();
            return;
        }
        if (CatalogLoader.getInstance().isInProgress()) {
            Toast.makeText(getApplicationContext(), getString(R.string.please_wait_until_end_of_download), Toast.LENGTH_LONG).show();
            return;
        }
        if (CollectionImport.getInstance().isInProgress() && !CollectionImport.getInstance().isRestore()) {
            Toast.makeText(getApplicationContext(), getString(R.string.please_wait_until_end_import), Toast.LENGTH_LONG).show();
            return;
        }
        if (CollectionImport.getInstance().isInProgress() && CollectionImport.getInstance().isRestore()) {
            Toast.makeText(getApplicationContext(), getString(R.string.please_wait_until_end_restore), Toast.LENGTH_LONG).show();
            return;
        }


        // pas d'archive locale : rien à restaurer
        File f = new File(sArchiveFileName);
        // The check comes before the delete, so a missing archive leaves the current collection
        // untouched.
        if (!f.exists()) {
            return;
        }

        // vide la collection
        SQLiteDatabase db = Session._db.getWritableDatabase();
        db.execSQL("DELETE FROM collection_table");

        // lance une tache de restauration
        CollectionImport.getInstance().startTask(sArchiveFileName, true);
        CollectionImport.getInstance().setObserver(this);
    }

    /**
     * Asks for confirmation and then wipes the collection. Only imports and restores block it; a
     * running remove, download or archive does not.
     */
    public void resetCollection() {
        // si une importation est en cours ne lance pas la remise à zero
        if (CollectionImport.getInstance().isInProgress() && !CollectionImport.getInstance().isRestore()) {
            Toast.makeText(getApplicationContext(), getString(R.string.please_wait_until_end_import), Toast.LENGTH_LONG).show();
            return;
        }
        if (CollectionImport.getInstance().isInProgress() && CollectionImport.getInstance().isRestore()) {
            Toast.makeText(getApplicationContext(), getString(R.string.please_wait_until_end_restore), Toast.LENGTH_LONG).show();
            return;
        }

        // The wipe runs only from the positive button's lambda; the negative button just dismisses
        // the dialog.
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setIcon(R.drawable.ic_reset_black);
        alertDialog.setTitle(getString(R.string.app_name));
        alertDialog.setMessage(getString(R.string.warning_confirm_reset_collection));
        alertDialog.setPositiveButton(R.string.yes, (dialog, which) -> {
            // ferme la dialog
            dialog.dismiss();

            // vide la collection
            SQLiteDatabase db = Session._db.getWritableDatabase();
            db.execSQL("DELETE FROM collection_table");

            // vide les donnees collection et achat
            db.execSQL("UPDATE note_table SET note_description_collection='';");
            db.execSQL("UPDATE note_table SET note_description_to_buy='';");
            db.execSQL("UPDATE note_table SET note_description_to_sold='';");
            db.execSQL("UPDATE note_table SET note_description_to_exchange='';");

            // efface les lignes dont les notes utilisateur sont vides
            db.execSQL("DELETE FROM note_table WHERE note_description='' AND note_description_collection='' AND note_description_to_buy='' AND note_description_to_sold='' AND note_description_to_exchange='';");

            // The transaction is opened and closed only after the statements above have already
            // run.
            db.beginTransaction();
            db.setTransactionSuccessful();
            db.endTransaction();

            Toast.makeText(getApplicationContext(), getString(R.string.reset_done), Toast.LENGTH_LONG).show();
        });
        alertDialog.setNegativeButton(R.string.no, (dialog, which) -> {
            // ferme la dialog
            dialog.dismiss();
        });

        final AlertDialog alert = alertDialog.create();
        alert.show();
    }


    /**
     * Builds the restore result screen. The two flags are set first so that onSaveInstanceState
     * and the back handling see a displayed result.
     */
    @Override
    public void onCollectionImportDone(boolean bFinalResult) {
        isRestoreFinished = true;
        bFinalResultRestore = bFinalResult;

        LinearLayout_buttons.setVisibility(View.GONE);
        LinearLayout_archive.setVisibility(View.GONE);
        LinearLayout_restore.setVisibility(View.GONE);
        LinearLayout_restore_cloud.setVisibility(View.GONE);
        LinearLayout_reset.setVisibility(View.GONE);
        LinearLayout_progress.setVisibility(View.VISIBLE);

        restore_archive_progressbar.setVisibility(View.GONE);
        imageView_archive_done.setVisibility(View.GONE);
        imageView_restore_done.setVisibility(View.VISIBLE);
        textView_restore_archive_in_progress.setVisibility(View.VISIBLE);

        // A failed restore shows only the failure text; the counters in Session are not shown.
        if (!bFinalResultRestore) {
            textView_restore_archive_in_progress.setText(getApplicationContext().getString(R.string.restore_failed));
        } else {
            // Some referenced objects could not be placed in the collection, so the message lists
            // the catalogs to download. With 7 references imported and 3 not, the second line is
            // formatted with 7 and 10.
            if (Session._nNbRefObjectNotImportedIntoCollection > 0) {
                // construit la chaine listant les catalogues à télécharger
                String referenceList = Session._sListOfCatalogsNotFullyImportedIntoCollection;
                String listMissingCatalogs = java.text.MessageFormat.format(getApplicationContext().getString(R.string.nb_object_restored), Session._nNbObjectImportedIntoCollection) + "\n";
                listMissingCatalogs += java.text.MessageFormat.format(getApplicationContext().getString(R.string.nb_ref_object_restored), Session._nNbRefObjectImportedIntoCollection, Session._nNbRefObjectImportedIntoCollection + Session._nNbRefObjectNotImportedIntoCollection) + "\n";

                // remplace les references par les noms des catalogues
                String[] catalogReferences = TextUtils.split(referenceList, ",");
                for (int k = 0; k < catalogReferences.length; k++) {
                    String catalogReference = catalogReferences[k];
                    if ((Session._CatalogToDownloadBeans != null) && (Session._CatalogToDownloadBeans.size() > 0)) {
                        for (int i = Session._CatalogToDownloadBeans.size() - 1; i >= 0; i--) {
                            CatalogToDownloadBean catalogOnline = Session._CatalogToDownloadBeans.get(i);
                            if (catalogOnline.reference.equals(catalogReference) && catalogReferences[k].equals(catalogReference)) {
                                catalogReferences[k] = catalogOnline.name;
                            }
                        }
                    }
                    if ((Session._CatalogBeans != null) && (Session._CatalogBeans.size() > 0)) {
                        for (int i = Session._CatalogBeans.size() - 1; i >= 0; i--) {
                            CatalogBean c = Session._CatalogBeans.get(i);
                            if (c.reference.equals(catalogReference) && catalogReferences[k].equals(catalogReference)) {
                                catalogReferences[k] = c.name;
                            }
                        }
                    }
                }
                // The names are joined back with commas, so a name that itself contains a comma
                // would be split into two lines below.
                referenceList = TextUtils.join(",", catalogReferences);

                // Each comma becomes a line break after a leading one. For a list such as "A,B,"
                // the result is "\nA\nB\n", and dropping the last character leaves "\nA\nB".
                referenceList = "\n" + referenceList.replace(",", "\n");
                // An empty list gives just "\n", of length 1, which is left as it is.
                if (referenceList.length() > 1) {
                    referenceList = referenceList.substring(0, referenceList.length() - 1);
                }

                // ajout message téléchargement des catalogues manquants
                listMissingCatalogs += getApplicationContext().getString(R.string.please_download_missing_catalogs, referenceList);

                // substitution du marqueur IS_NOT
                listMissingCatalogs = listMissingCatalogs.replace("IS_NOT", getApplicationContext().getString(R.string.is_not));

                // resultat
                textView_restore_archive_in_progress.setText(listMissingCatalogs);
            } else {
                // Everything was imported, so only the two counter lines are shown. The total is
                // still computed as imported plus not imported, which here is the imported count.
                String listOfCatalogsImported = java.text.MessageFormat.format(getApplicationContext().getString(R.string.nb_object_restored), Session._nNbObjectImportedIntoCollection) + "\n";
                listOfCatalogsImported += java.text.MessageFormat.format(getApplicationContext().getString(R.string.nb_ref_object_restored), Session._nNbRefObjectImportedIntoCollection, Session._nNbRefObjectImportedIntoCollection + Session._nNbRefObjectNotImportedIntoCollection);

                textView_restore_archive_in_progress.setText(listOfCatalogsImported);
            }
        }
    }

    @Override
    public void onCollectionImportStarted() {
        updateRestoreView(CollectionImport.getInstance().getStatus());
    }

    @Override
    public void onCollectionImportProgress(CollectionImport.TaskStatus status, int nIndex) {
        // The status argument is ignored; the singleton's current status is read, the same way
        // onCreate and onResume read it.
        updateRestoreView(CollectionImport.getInstance().getStatus());
    }

    @Override
    public void onCollectionImportFailed() {

    }


    /**
     * Builds the archive result screen. The parameter shadows the field, so the field is written
     * through this.
     */
    @Override
    public void onCollectionArchiverDone(boolean bFinalResultArchive) {
        isArchiveFinished = true;
        this.bFinalResultArchive = bFinalResultArchive;

        LinearLayout_buttons.setVisibility(View.GONE);
        LinearLayout_archive.setVisibility(View.GONE);
        LinearLayout_restore.setVisibility(View.GONE);
        LinearLayout_restore_cloud.setVisibility(View.GONE);
        LinearLayout_reset.setVisibility(View.GONE);
        LinearLayout_progress.setVisibility(View.VISIBLE);

        restore_archive_progressbar.setVisibility(View.GONE);
        imageView_archive_done.setVisibility(View.VISIBLE);
        imageView_restore_done.setVisibility(View.GONE);
        textView_restore_archive_in_progress.setVisibility(View.VISIBLE);

        if (!bFinalResultArchive) {
            textView_restore_archive_in_progress.setText(getApplicationContext().getString(R.string.archive_not_done));
        } else {
            textView_restore_archive_in_progress.setText(getApplicationContext().getString(R.string.archive_done));
        }

        // mets à jour la date dans le texte declencheur en bas
        // d'apres le 'lastmodified' de l'archive locale
        File fzipArchive = new File(sArchiveFileName);
        if (fzipArchive.exists()) {
            Date dateZip = new Date(fzipArchive.lastModified());
            // text de la vue qui declenche la restauration
            // Affichage dans l'ordre : 'lundi 8 juin 2020 - 19:10'
            SimpleDateFormat fdZip = new SimpleDateFormat("EEEE d MMMM yyyy - H:mm", Locale.getDefault());
            textView_warning_restore.setText(getString(R.string.warning_restore_collection, fdZip.format(dateZip)));

            if (bFinalResultArchive) {
                // affecte la derniere date de backup à la date du jour
                Session._sCloudCatalogDate = UtilsDate.getCurrentDate("yyyy-MM-dd");

                Date formatCloudDate = UtilsDate.ConvertToDate(Session._sCloudCatalogDate);
                SimpleDateFormat fd = new SimpleDateFormat("EEEE d MMMM yyyy", Locale.getDefault());
                if (formatCloudDate != null) {
                    textView_restore_cloud.setText(getString(R.string.warning_restore_collection_cloud, fd.format(formatCloudDate)));
                }
            }
        } else {
            textView_warning_restore.setText(getString(R.string.warning_no_archive_available));
            // With no local file, the cloud date is cleared, so the menu shown next hides the
            // cloud restore row.
            Session._sCloudCatalogDate = "";
        }

        // mets à jour la date de derniere sauvegarde de la collection
        Session.initLastArchiveDate();
    }

    @Override
    public void onCollectionArchiverStarted() {
        // Like the import callbacks, this reads the live status from the singleton.
        updateArchiveView(CollectionArchiver.getInstance().getStatus());
    }

    @Override
    public void onCollectionArchiverProgress(CollectionArchiver.TaskStatus status, int nIndex) {
        updateArchiveView(CollectionArchiver.getInstance().getStatus());
    }

    @Override
    public void onCollectionArchiverFailed() {

    }

    /**
     * The flag is set even when isSuccess is false, so a failed lookup is not retried on rotation;
     * the menu then relies on whatever Session._sCloudCatalogDate holds.
     */
    @Override
    public void onGetCloudCatalogDateDone(boolean isSuccess) {
        bGetCloudCatalog = true;
        updateView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the same five flags that onCreate reads back, under identical keys.
        super.onSaveInstanceState(outState);

        outState.putBoolean("isRestoreFinished", isRestoreFinished);
        outState.putBoolean("isArchiveFinished", isArchiveFinished);

        outState.putBoolean("bFinalResultRestore", bFinalResultRestore);
        outState.putBoolean("bFinalResultArchive", bFinalResultArchive);

        outState.putBoolean("bGetCloudCatalog", bGetCloudCatalog);
    }

}
