/*
 * Test data shared by the collection tests. load first calls Ui.startSession and then inserts one
 * personal catalog, two sublevels and three objects into its tables, each object row carrying its
 * sublevel and catalog names beside their references. It then fills Session's catalog list,
 * current catalog and arrays for "p1" in catalog view mode, so screens built afterwards find the
 * catalog already chosen. await lets a test wait for asynchronous work by polling a condition
 * while running the main looper.
 */
package com.calmenia.mbc.gui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calmenia.mbc.data.CatalogBean;

import java.util.function.BooleanSupplier;

/** A personal catalog "p1" (Coins) with sublevels p1_a (Europe: two coins) and p1_b (Asia: a note), its screens' session. */
final class CollectionFixture {

    /**
     * Each call starts a new session before inserting, so tests in the same run do not see one
     * another's rows.
     */
    static void load() {
        Ui.startSession();
        catalog("p1", "Coins", "3");
        sublevel("p1_a", "Europe", "2");
        sublevel("p1_b", "Asia", "1");
        object("p1_a_1", "p1_a", "Europe", "Euro coin");
        object("p1_a_2", "p1_a", "Europe", "Cent coin");
        object("p1_b_1", "p1_b", "Asia", "Yen note");
        Session.setCurrentViewMode(Session.ViewMode.CATALOGS);
        Session._CatalogBeans = CatalogBean.fetchAll();
        Session._CatalogBean = Session._CatalogBeans.get(0);
        Session.initArraysByString("p1");
    }

    /**
     * The object counts given, "3", "2" and "1", agree with the three objects inserted: two in
     * p1_a and one in p1_b.
     */
    static void catalog(String reference, String name, String nbObject) {
        Ui.insert("catalog_table", "catalog_reference", reference, "catalog_name", name, "catalog_icon_filename", "",
                "catalog_nb_object", nbObject, "catalog_nb_picture", "0", "catalog_nb_picture_perso", "0", "catalog_is_catalog_perso", "P");
    }

    private static void sublevel(String reference, String name, String nbObject) {
        Ui.insert("sublevel_table", "sublevel_reference", reference, "sublevel_catalog_reference", "p1", "sublevel_catalog_name", "Coins",
                "sublevel_name", name, "sublevel_icon_filename", "", "catalog_nb_object", nbObject, "catalog_nb_picture", "0",
                "catalog_nb_picture_perso", "0", "sublevel_is_sublevel_perso", "P");
    }

    private static void object(String reference, String sublevel, String sublevelName, String name) {
        Ui.insert("object_table", "object_reference", reference, "object_sublevel_reference", sublevel, "object_sublevel_name", sublevelName,
                "object_catalog_reference", "p1", "object_catalog_name", "Coins", "object_name", name, "object_description", "",
                "object_is_object_perso", "P", "object_is_object_favorite", "");
    }

    /** Runs the main looper until the condition holds, for about ten seconds at most. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 50 ms, about ten seconds; if the condition never holds it returns
        // without failing and the caller's next assertion reports the problem.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle runs whatever was posted by the step that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
