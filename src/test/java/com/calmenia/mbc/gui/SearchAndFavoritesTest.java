/*
 * Tests the search result screen. A word searched within catalog p1 lists its objects; a ticked
 * object becomes the only favourite listed by the sublevels screen's menu; and a result screen
 * recreated from saved state shows the same objects without a new search. The open helpers build
 * the screen, wait for the search to end and fill the list's rows before the checks read them.
 */
package com.calmenia.mbc.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.calmenia.mbc.R;
import com.calmenia.mbc.data.ObjectBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SearchAndFavoritesTest {

    /** The search the sublevels screen starts: the word, and its catalog as application data. */
    static AllSearchResultActivity search(String word) throws InterruptedException {
        // The search takes its catalog from the application data; here it is p1, with an empty
        // sublevel reference.
        Bundle appData = new Bundle();
        appData.putString("CATALOG_REFERENCE", "p1");
        appData.putString("SUBLEVEL_REFERENCE", "");
        // The intent matches the one the system search gives: the search action, the query word
        // and the application data.
        return open(new Intent(RuntimeEnvironment.getApplication(), AllSearchResultActivity.class).setAction(Intent.ACTION_SEARCH)
                .putExtra(SearchManager.QUERY, word).putExtra(SearchManager.APP_DATA, appData));
    }

    /**
     * Opens the screen as a fresh start, with no saved state.
     */
    private static AllSearchResultActivity open(Intent intent) throws InterruptedException {
        return open(intent, null);
    }

    /**
     * With saved state the screen is set up through its restore path; otherwise it starts fresh.
     */
    private static AllSearchResultActivity open(Intent intent, Bundle savedState) throws InterruptedException {
        ActivityController<AllSearchResultActivity> screen = Robolectric.buildActivity(AllSearchResultActivity.class, intent);
        AllSearchResultActivity activity = (savedState == null ? screen.setup() : screen.setup(savedState)).get();
        // The progress bar is gone once the search has ended.
        View progress = activity.findViewById(R.id.search_progressbar);
        CollectionFixture.await(() -> progress.getVisibility() == View.GONE);
        // Lays out the list's rows so that getChildAt finds their views.
        shadowOf((ListView) activity.findViewById(R.id.androidlist1)).populateItems();
        return activity;
    }

    @Test
    public void searchedWordListsItsObjectsAndATickedOneIsAFavourite() throws Exception {
        CollectionFixture.load();
        AllSearchResultActivity result = search("coin");
        ListView list = result.findViewById(R.id.androidlist1);
        // Two objects match "coin", and the title puts that count before the "objects" label and
        // the word.
        assertEquals(2, list.getCount());
        assertEquals("2 " + result.getString(R.string.objects) + " : coin", result.getSupportActionBar().getTitle());

        ObjectBean first = (ObjectBean) list.getItemAtPosition(0);
        // Ticking the row's checkbox marks the object as a favourite at once, stored as "Y".
        list.getChildAt(0).findViewById(R.id.checkBoxFavorites).performClick();
        assertEquals("Y", ObjectBean.fetchFromObjectReference(first.reference).get(0).isObjectFavorite);

        // The favourites menu of the sublevels screen lists it alone.
        AllSublevelsActivity sublevels = Robolectric.buildActivity(AllSublevelsActivity.class).setup().get();
        shadowOf(sublevels).clickMenuItem(R.id.menu_favorite_id);
        // The favourites menu starts the same result screen, which is opened here from the intent
        // the sublevels screen started.
        AllSearchResultActivity favourites = open(shadowOf(sublevels).getNextStartedActivity());
        ListView favouriteList = favourites.findViewById(R.id.androidlist1);
        assertEquals(1, favouriteList.getCount());
        assertEquals(first.reference, ((ObjectBean) favouriteList.getItemAtPosition(0)).reference);
        assertEquals(favourites.getString(R.string.my_favorite_objects), favourites.getSupportActionBar().getTitle());
    }

    @Test
    public void aRecreatedResultScreenShowsTheResultsItHadWithoutANewSearch() throws Exception {
        CollectionFixture.load();
        AllSearchResultActivity result = search("coin");
        Object shown = ((ListView) result.findViewById(R.id.androidlist1)).getItemAtPosition(0);
        Bundle state = new Bundle();
        // Captures the state the screen saves before being recreated.
        result.onSaveInstanceState(state);

        // Recreates the screen from the same intent with the saved state.
        AllSearchResultActivity recreated = open(result.getIntent(), state);
        ListView list = recreated.findViewById(R.id.androidlist1);
        assertEquals(2, list.getCount());
        assertEquals("2 " + result.getString(R.string.objects) + " : coin", recreated.getSupportActionBar().getTitle().toString());
        // A new search would fetch new beans; the recreated screen shows the very ones it had.
        assertSame(shown, list.getItemAtPosition(0));
    }
}
