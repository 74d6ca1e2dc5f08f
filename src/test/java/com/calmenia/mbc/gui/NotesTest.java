/*
 * Tests notes written from the popup of each level: catalog, sublevel and object. A note written
 * on an object is removed from that object's popup, and the catalog popup's "remove all" leaves no
 * note for the catalog. Each note goes through writeNote, which picks the popup entry and fills in
 * and validates the note screen that it starts. The helper note() then reads it back by its
 * catalog, sublevel and object references.
 */
package com.calmenia.mbc.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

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

    /** "Add a note" of the popup on screen, the text typed in the note screen, validated. */
    private static void writeNote(Activity from, String text) {
        // The popup of the screen passed as "from" must already be open, since the entry is chosen
        // from it.
        Ui.choose(R.id.menu_add_note_id);
        // The note screen is built from the intent the popup started, so it knows which level the
        // note belongs to.
        NoteActivity note = Robolectric.buildActivity(NoteActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        ((EditText) note.findViewById(R.id.editText3)).setText(text);
        shadowOf(note).clickMenuItem(R.id.menu_validate_id);
        // Validating closes the note screen; a screen still open would mean the note was not
        // accepted.
        assertTrue(note.isFinishing());
    }

    /**
     * Returns the description of the first note found for the three references, or null when there
     * is none; an empty reference stands for a level above the object.
     */
    private static String note(String catalog, String sublevel, String object) {
        ArrayList<NoteBean> notes = NoteBean.fetchFromReference(catalog, sublevel, object);
        return notes.isEmpty() ? null : notes.get(0).description;
    }

    @Test
    public void notesAreWrittenFromEachLevelsPopupAndRemovedFromThem() throws Exception {
        CollectionFixture.load();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1, false);
        ListView catalogs = Ui.listOf(main, MainCatalogListFragment.class);
        // The note area of the first catalog row opens the catalog popup.
        catalogs.getChildAt(0).findViewById(R.id.layout_note).performClick();
        writeNote(main, "Inherited");
        // A catalog note is stored with empty sublevel and object references.
        assertEquals("Inherited", note("p1", "", ""));

        AllSublevelsActivity sublevels = Robolectric.buildActivity(AllSublevelsActivity.class).setup().get();
        Ui.listOf(sublevels, AllSublevelsActivity.PageListFragment.class).getChildAt(0).findViewById(R.id.linearlaout_imageView2).performClick();
        writeNote(sublevels, "Complete");
        assertEquals("Complete", note("p1", "p1_a", ""));

        // The objects screen reads its sublevel from Session, so the first sublevel of p1 is set
        // before the screen is built.
        Session._SublevelBeans = SublevelBean.fetchFromCatalogReference("p1", Session.ViewMode.CATALOGS);
        Session._SublevelBean = Session._SublevelBeans.get(0);
        AllObjectsActivity objects = Robolectric.buildActivity(AllObjectsActivity.class).setup().get();
        Ui.listOf(objects, AllObjectsActivity.PageListFragment.class).getChildAt(0).findViewById(R.id.imageView2).performClick();
        writeNote(objects, "Scratched");
        assertEquals("Scratched", note("p1", "p1_a", "p1_a_1"));
        // The list shows the note; its popup now removes it.
        objects = Robolectric.buildActivity(AllObjectsActivity.class).setup().get();
        Ui.listOf(objects, AllObjectsActivity.PageListFragment.class).getChildAt(0).findViewById(R.id.imageView2).performClick();
        Ui.choose(R.id.menu_remove_note_id);
        assertNull(note("p1", "p1_a", "p1_a_1"));

        // "Remove all notes" of the catalog drops the catalog's and the sublevel's.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1, false);
        // Again the note area of the catalog row opens its popup, this time to remove all notes.
        Ui.listOf(main, MainCatalogListFragment.class).getChildAt(0).findViewById(R.id.layout_note).performClick();
        Ui.choose(R.id.menu_remove_all_notes_id);
        assertTrue(NoteBean.fetchFromCatalogReference("p1").isEmpty());
    }
}
