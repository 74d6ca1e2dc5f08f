package com.calmenia.mbc.gui;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.robolectric.RuntimeEnvironment;

import com.calmenia.mbc.data.CatalogBean;
import com.calmenia.mbc.data.NoteBean;
import com.calmenia.mbc.data.SublevelBean;

import java.util.Locale;
import java.util.function.BooleanSupplier;

/** A personal catalog "p1" (Coins) with sublevels p1_a (Europe: two objects) and p1_b (Asia: one), and the Session state the start-up load leaves. */
final class CollectionFixture {

    static void load() {
        SQLiteDatabase db = Session._db.getWritableDatabase();
        catalog(db, "p1", "Coins", "3");
        new SublevelBean("p1_a", "p1", "Coins", "Europe", "", "2", "0", "0", "P").persist();
        new SublevelBean("p1_b", "p1", "Coins", "Asia", "", "1", "0", "0", "P").persist();
        object(db, "p1_a_1", "p1_a", "Europe", "Euro coin");
        object(db, "p1_a_2", "p1_a", "Europe", "Cent coin");
        object(db, "p1_b_1", "p1_b", "Asia", "Yen note");

        Session.setCurrentViewMode(Session.ViewMode.CATALOGS);
        Session.initZoomThumbnail();
        Session.initManagePictureToolBar();
        Session.initManagementMode();
        Session._CatalogBeans = CatalogBean.fetchAll();
        Session._CatalogBean = Session._CatalogBeans.get(0);
        Session._NoteBeans = NoteBean.fetchAll();
        Session.initArrays(null);
        Session.initArraysByString("p1");
    }

    static void catalog(SQLiteDatabase db, String reference, String name, String nbObject) {
        ContentValues catalog = new ContentValues();
        catalog.put("catalog_reference", reference);
        catalog.put("catalog_name", name);
        catalog.put("catalog_icon_filename", "");
        catalog.put("catalog_nb_object", nbObject);
        catalog.put("catalog_nb_picture", "0");
        catalog.put("catalog_nb_picture_perso", "0");
        catalog.put("catalog_is_catalog_perso", "P");
        db.insert("catalog_table", null, catalog);
    }

    private static void object(SQLiteDatabase db, String reference, String sublevel, String sublevelName, String name) {
        ContentValues values = new ContentValues();
        values.put("object_reference", reference);
        values.put("object_sublevel_reference", sublevel);
        values.put("object_sublevel_name", sublevelName);
        values.put("object_catalog_reference", "p1");
        values.put("object_catalog_name", "Coins");
        values.put("object_name", name);
        values.put("object_description", "");
        for (String picture : new String[] {"", "_2", "_3", "_4", "_5"}) values.put("object_picture_filename" + picture, "");
        values.put("object_is_object_perso", "P");
        values.put("object_is_object_favorite", "");
        for (int i = 1; i <= 20; i++) values.put(String.format(Locale.US, "object_param_%02d", i), "");
        db.insert("object_table", null, values);
    }

    /** Runs the main looper until the condition holds, for about ten seconds at most. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the item of the popup menu shown last, as a finger on its row would. */
    static void clickPopupItem(int itemId) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = findList(popup.getContentView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == itemId) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no such item in the popup");
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
