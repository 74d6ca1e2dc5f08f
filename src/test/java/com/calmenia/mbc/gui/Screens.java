package com.calmenia.mbc.gui;

import android.content.Intent;
import android.database.Cursor;
import android.widget.ListAdapter;

import com.calmenia.mbc.R;
import com.calmenia.mbc.data.CatalogBean;
import com.calmenia.mbc.task.downloadCatalogXmlFile.DownloadCatalogXmlFile;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Test support of the download, cloud and Excel tests: the main screen with its update check settled, the catalog list tab, a personal catalog. */
final class Screens {

    /** The launcher with the legals accepted, then the main screen it opens. */
    static ActivityController<MainActivity> startMain() throws InterruptedException {
        Session.setLegalsAcceptance(true);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent toMain = ProgramRun.nextStarted(welcome);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, toMain);
        untilChecked(() -> main.setup());
        return main;
    }

    /** The main screen back in front. */
    static void resumeMain(ActivityController<MainActivity> main) throws InterruptedException {
        untilChecked(() -> main.pause().resume());
    }

    /**
     * Each showing of the main screen checks the server for catalog updates in the background; this waits
     * until that check is over, as a person waits for the screen to settle. A check said to run already (its
     * end lost with an earlier test's main looper) keeps any other from starting: then there is none to wait for.
     */
    private static void untilChecked(Runnable show) throws InterruptedException {
        boolean stale = DownloadCatalogXmlFile.getInstance().isInProgress();
        if (!stale) Session._CatalogToDownloadBeans = null;
        show.run();
        if (!stale) ProgramRun.waitUntil(() -> Session._CatalogToDownloadBeans != null);
    }

    /** Names of the catalogs in the catalog list tab, as shown after the main screen resumes. */
    static List<String> catalogListTab(ActivityController<MainActivity> main) throws InterruptedException {
        resumeMain(main);
        ListAdapter rows = Ui.listOf(main.get(), MainCatalogListFragment.class).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) names.add(((CatalogBean) rows.getItem(i)).name);
        return names;
    }

    /**
     * A personal catalog "Shells" (reference -0000001) with sublevels Sea and River and three objects,
     * with the picture folder and parameter labels a personal catalog gets when it is created.
     */
    static void personalCatalog() {
        List<String> catalog = new ArrayList<>(List.of("catalog_reference", "-0000001", "catalog_name", "Shells", "catalog_icon_filename",
                "catalog_01.png", "catalog_nb_object", "3", "catalog_nb_picture", "0", "catalog_nb_picture_perso", "0", "catalog_is_catalog_perso", "P"));
        for (int i = 0; i < 10; i++) {
            String column = String.format("catalog_param_%02d_", i + 1);
            catalog.addAll(List.of(column + "name", Session.arrays_param[i], column + "unit", Session.arrays_unit_param[i],
                    column + "type", Session.arrays_type_param[i], column + "show", Session.arrays_display_param_in_object_list[i]));
        }
        Ui.insert("catalog_table", catalog.toArray(new String[0]));
        new File(Session.getCurrentPictureFolder(), Session.getAppContext().getString(R.string.folder_catalog) + "/-0000001").mkdirs();
        for (String[] s : new String[][]{{"-0000002", "Sea", "2"}, {"-0000003", "River", "1"}}) {
            Ui.insert("sublevel_table", "sublevel_reference", "-0000001_" + s[0], "sublevel_catalog_reference", "-0000001",
                    "sublevel_catalog_name", "Shells", "sublevel_name", s[1], "sublevel_icon_filename", "", "catalog_nb_object", s[2],
                    "catalog_nb_picture", "0", "catalog_nb_picture_perso", "0", "sublevel_is_sublevel_perso", "P");
        }
        for (String[] o : new String[][]{{"-0000004", "-0000002", "Sea", "Cowrie", "12 mm"}, {"-0000005", "-0000002", "Sea", "Conch", "80 mm"},
                {"-0000006", "-0000003", "River", "Mussel", "40 mm"}}) {
            Ui.insert("object_table", "object_reference", o[0], "object_name", o[3], "object_sublevel_reference", "-0000001_" + o[1],
                    "object_sublevel_name", o[2], "object_catalog_reference", "-0000001", "object_catalog_name", "Shells",
                    "object_description", "", "object_param_01", o[4], "object_is_object_perso", "P");
        }
    }

    /** "name 01 mm" of every object of the catalogs of that name other than -0000001, sorted. */
    static String objectsOfCopies(String catalogName) {
        try (Cursor c = Session._db.getReadableDatabase().rawQuery("SELECT group_concat(o) FROM (SELECT object_name || ' ' || object_param_01 AS o"
                + " FROM object_table WHERE object_catalog_reference IN (SELECT catalog_reference FROM catalog_table"
                + " WHERE catalog_name=? AND catalog_reference<>'-0000001') ORDER BY o)", new String[]{catalogName})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }
}
