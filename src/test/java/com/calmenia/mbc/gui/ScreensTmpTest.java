package com.calmenia.mbc.gui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.calmenia.mbc.R;
import com.calmenia.mbc.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTmpTest {
    static void shot(Activity a, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap b = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("/tmp/shots/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
    }

    @Test
    public void shots() throws Exception {
        Ui.startSession();
        Utils.copyAllCatalogIconsIntoDrawable();
        Session.initCatalogIconList();
        Ui.insert("catalog_table", "catalog_reference", "c1", "catalog_name", "Coins", "catalog_icon_filename", "catalog_02.png",
                "catalog_nb_object", "1", "catalog_nb_picture", "1", "catalog_nb_picture_perso", "0", "catalog_is_catalog_perso", "P");
        Ui.insert("sublevel_table", "sublevel_reference", "c1_s1", "sublevel_catalog_reference", "c1", "sublevel_catalog_name", "Coins",
                "sublevel_name", "Europe", "sublevel_icon_filename", "catalog_02.png", "catalog_nb_object", "1", "catalog_nb_picture", "1", "catalog_nb_picture_perso", "0", "sublevel_is_sublevel_perso", "P");
        Ui.insert("object_table", "object_reference", "c1_s1_o1", "object_name", "Euro", "object_description", "One euro",
                "object_sublevel_reference", "c1_s1", "object_sublevel_name", "Europe", "object_catalog_reference", "c1",
                "object_catalog_name", "Coins", "object_picture_filename", "euro.jpg", "object_is_object_perso", "P");
        File folder = new File(Session.getCurrentPictureFolder() + "/mbc/c1/c1_s1");
        folder.mkdirs();
        File picture = new File(folder, "euro.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap bm = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
            bm.eraseColor(0xff3366aa);
            bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
        shot(main, "1_catalogs");
        Intent next = Ui.tapRow(main, Ui.listOf(main, MainCatalogListFragment.class), 0);
        AllSublevelsActivity sublevels = Robolectric.buildActivity(AllSublevelsActivity.class, next).setup().visible().get();
        shot(sublevels, "2_sublevels");
        next = Ui.tapRow(sublevels, Ui.listOf(sublevels, AllSublevelsActivity.PageListFragment.class), 0);
        AllObjectsActivity objects = Robolectric.buildActivity(AllObjectsActivity.class, next).setup().visible().get();
        shot(objects, "3_objects");
        next = Ui.tapRow(objects, Ui.listOf(objects, AllObjectsActivity.PageListFragment.class), 0);
        ObjectDetailActivity detail = Robolectric.buildActivity(ObjectDetailActivity.class, next).setup().visible().get();
        shot(detail, "4_detail");
        Intent fs = new Intent().putExtra("com.calmenia.mbc.PICTURE_FILE", picture.getPath()).putExtra("com.calmenia.mbc.MESSAGE_OBJECT_NAME", "Coins / Europe / Euro");
        shot(Robolectric.buildActivity(ObjectFullScreen.class, fs).setup().visible().get(), "5_full");
        for (String type : new String[]{"CREATE_CATALOG", "CREATE_SUBLEVEL", "CREATE_OBJECT"}) {
            Intent i = new Intent().putExtra("com.calmenia.mbc.MESSAGE_MODIFY_OR_CREATE", type).putExtra("com.calmenia.mbc.MESSAGE_CATALOG_REF", "c1")
                    .putExtra("com.calmenia.mbc.MESSAGE_CATALOG_NAME", "Coins").putExtra("com.calmenia.mbc.MESSAGE_CATALOG_ICON_FILENAME", "catalog_02.png")
                    .putExtra("com.calmenia.mbc.MESSAGE_SUBLEVEL_REF", "c1_s1").putExtra("com.calmenia.mbc.MESSAGE_SUBLEVEL_NAME", "Europe").putExtra("com.calmenia.mbc.MESSAGE_OBJECT_REF", "");
            shot(Robolectric.buildActivity(AddModifyElementActivity.class, i).setup().visible().get(), "6_" + type);
        }
        shot(Robolectric.buildActivity(SelectIconActivity.class).setup().visible().get(), "7_icons");
    }
}
