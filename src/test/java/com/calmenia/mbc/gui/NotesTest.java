package com.calmenia.mbc.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.ListFragment;
import androidx.viewpager.widget.ViewPager;

import com.calmenia.mbc.R;
import com.calmenia.mbc.data.NoteBean;
import com.calmenia.mbc.data.SublevelBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class NotesTest {

    /** The first row of the list, as the list shows it now. */
    private static View firstRow(ListView list) {
        return list.getAdapter().getView(0, null, list);
    }

    /** The note screen the popup's "add a note" opened: the text typed, then validated. */
    private static void writeNote(Activity from, String text) {
        CollectionFixture.clickPopupItem(R.id.menu_add_note_id);
        Intent intent = shadowOf(from).getNextStartedActivity();
        NoteActivity note = Robolectric.buildActivity(NoteActivity.class, intent).setup().get();
        ((EditText) note.findViewById(R.id.editText3)).setText(text);
        shadowOf(note).clickMenuItem(R.id.menu_validate_id);
        assertTrue(note.isFinishing());
    }

    private static String description(String catalog, String sublevel, String object) {
        ArrayList<NoteBean> notes = NoteBean.fetchFromReference(catalog, sublevel, object);
        return notes.isEmpty() ? null : notes.get(0).description;
    }

    @Test
    public void notesAreWrittenFromEachLevelsPopupAndRemovedFromThem() throws Exception {
        CollectionFixture.load();
        // Each row's note icon calls its screen's manageNote (android:onClick), which opens the popup.
        // Catalog: the catalog list tab
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        ListView catalogs = null;
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page.requireArguments().getInt("viewpager_main") == 1) catalogs = ((ListFragment) page).getListView();
        }
        main.manageNote(firstRow(catalogs).findViewById(R.id.layout_note));
        writeNote(main, "Inherited");
        assertEquals("Inherited", description("p1", "", ""));

        // Sublevel: the catalog's sublevels
        AllSublevelsActivity sublevels = Robolectric.buildActivity(AllSublevelsActivity.class).setup().get();
        sublevels.manageNote(firstRow(sublevels.findViewById(android.R.id.list)).findViewById(R.id.linearlaout_imageView2));
        writeNote(sublevels, "Complete");
        assertEquals("Complete", description("p1", "p1_a", ""));

        // Object: the sublevel's objects; then its note removed from the same popup
        Session._SublevelBeans = SublevelBean.fetchFromCatalogReference("p1", Session.ViewMode.CATALOGS);
        Session._SublevelBean = Session._SublevelBeans.get(0);
        AllObjectsActivity objects = Robolectric.buildActivity(AllObjectsActivity.class).setup().get();
        ListView objectList = objects.findViewById(android.R.id.list);
        objects.manageNote(firstRow(objectList).findViewById(R.id.imageView2));
        writeNote(objects, "Scratched");
        assertEquals("Scratched", description("p1", "p1_a", "p1_a_1"));
        objects.manageNote(firstRow(objectList).findViewById(R.id.imageView2));
        CollectionFixture.clickPopupItem(R.id.menu_remove_note_id);
        assertEquals(null, description("p1", "p1_a", "p1_a_1"));

        // "Remove all notes" of the catalog drops the catalog's and the sublevel's
        main.manageNote(firstRow(catalogs).findViewById(R.id.layout_note));
        CollectionFixture.clickPopupItem(R.id.menu_remove_all_notes_id);
        assertTrue(NoteBean.fetchFromCatalogReference("p1").isEmpty());
    }
}
