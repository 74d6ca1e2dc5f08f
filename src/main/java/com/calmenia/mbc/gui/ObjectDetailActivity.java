/*
 * Shows a swipeable pager of objects taken from Session._ObjectBeans, one PageFragment per list
 * index, while Session._ObjectBean tracks the page on screen and feeds the title and the share
 * payload. Each page shows an object's name, description, ten configurable parameters, notes, and
 * per-mode counts and prices. The page saves edits to notes and prices to the database on each
 * text change, changes counters through plus and minus buttons, and adds, rotates or removes
 * pictures from a file chooser or the camera. Menu toggles flip Session flags and then start
 * WaitingActivity. The activity and its fragments share the static bViewFullScreen and myMenu
 * fields plus many Session statics, so their order of updates matters.
 */
package com.calmenia.mbc.gui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ShareCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import com.hbisoft.pickit.PickiT;
import com.hbisoft.pickit.PickiTCallbacks;
import com.calmenia.mbc.R;
import com.calmenia.mbc.data.CatalogBean;
import com.calmenia.mbc.data.NoteBean;
import com.calmenia.mbc.data.ObjectBean;
import com.calmenia.mbc.data.SublevelBean;
import com.calmenia.mbc.utils.CustomFragmentStatePagerAdapter;
import com.calmenia.mbc.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

/**
 * Display objects details (pictures, descriptions, infos)
 * On object can have up 5 pictures
 * Display description of object and all specific params
 * Display price of object
 * Advise the number of object present in collection, in explorer, to sold, to exchanged
 */
public class ObjectDetailActivity extends AppCompatActivity {
    /**
     * Page count follows Session._ObjectBeans; onResume calls notifyDataSetChanged on it so the
     * pager picks up changes made to that shared list while this screen was hidden.
     */
    private PagerAdapter mPagerAdapter;
    public final static String EXTRA_MESSAGE_CROP_PICTURE_FILENAME = "com.calmenia.mbc.MESSAGE_CROP_PICTURE_FILENAME";
    private ViewPager mViewPager;
    private ActionBar bar;
    /**
     * Absolute paths of the current object's existing pictures, at most one per picture field,
     * rebuilt by setSharedText and read by the share menu item.
     */
    private ArrayList<String> sShareImage;
    /**
     * Subject and body of the share intent, rebuilt from Session._ObjectBean each time the visible
     * page changes or the activity resumes.
     */
    private String sShareText, sShareTitle;

    // bViewFullScreen = False => ACTIVITY = ObjectDetailActivity
    // bViewFullScreen = True  => ACTIVITY = ObjectFullScreen
    public static boolean bViewFullScreen = false;

    /**
     * Kept static so the static updateMenuVisibility, which fragments also call, can reach the
     * items; it stays null until onCreateOptionsMenu runs, and the catch in updateMenuVisibility
     * absorbs that case.
     */
    public static Menu myMenu;

    /**
     * Session._ObjectBean and Session._ObjectBeans must be filled before launch, since the title,
     * the pager count and the back handling all read them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_object_detail);
        setTitle(Session._ObjectBean.catalogName + " / " + Session._ObjectBean.sublevelName);

        PagerTabStrip pagerTabStrip = findViewById(R.id.pager_title_strip);
        // Marking the tab strip as a decor view makes ViewPager lay it out beside the pages
        // instead of treating it as one of them.
        ViewPager.LayoutParams layoutParams = (ViewPager.LayoutParams)pagerTabStrip.getLayoutParams();
        layoutParams.isDecor = true;

        // The flag is static and outlives the activity, so it is reset on every creation and then
        // overwritten by the saved value when the activity is being restored.
        bViewFullScreen = false;
        if (savedInstanceState != null) {
            bViewFullScreen = savedInstanceState.getBoolean("bViewFullScreen");
        }
        mPagerAdapter = new PagerAdapter(getSupportFragmentManager());
        bar = getSupportActionBar();
        if (bar != null) {
            // Home-as-up shows the arrow handled by onSupportNavigateUp; title and custom view are
            // kept so setTitle and setSubtitle stay visible.
            bar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
            bar.setElevation(2);
        }

        String sSearchResult = getIntent().getStringExtra("com.calmenia.mbc.MESSAGE_SEARCH_RESULT");
        // The subtitle names the current view mode only when the launch intent does not carry
        // exactly "YES" for the search-result extra; a missing extra counts as a normal launch.
        if ((sSearchResult == null) || !sSearchResult.equals("YES")) {
            if (Session.getCurrentViewMode() == Session.ViewMode.CATALOGS) {
                bar.setSubtitle(R.string.change_mode_choice_catalogs);
            } else if (Session.getCurrentViewMode() == Session.ViewMode.COLLECTION) {
                bar.setSubtitle(R.string.change_mode_choice_collection);
            } else if (Session.getCurrentViewMode() == Session.ViewMode.TO_BUY) {
                bar.setSubtitle(R.string.change_mode_choice_to_buy);
            } else if (Session.getCurrentViewMode() == Session.ViewMode.TO_SOLD) {
                bar.setSubtitle(R.string.change_mode_choice_to_sold);
            } else if (Session.getCurrentViewMode() == Session.ViewMode.TO_EXCHANGE) {
                bar.setSubtitle(R.string.change_mode_choice_to_exchange);
            }
        }
        // Initial capacity of five matches the five picture fields that setSharedText passes to
        // addSharedImage.
        sShareImage = new ArrayList<>(5);

        mViewPager = findViewById(R.id.pager);
        mViewPager.setAdapter(mPagerAdapter);
        // The listener keeps Session._ObjectBean, the title and the share payload in step with the
        // page the user swipes to.
        mViewPager.addOnPageChangeListener(pageChangeListener);

        // Back pressed while the full-screen flag is set clears it and starts WaitingActivity
        // instead of closing; otherwise the activity finishes.
        OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
            @Override
            public void handleOnBackPressed() {
                if (bViewFullScreen) {
                    bViewFullScreen = false;
                    Intent intent = new Intent(getApplication(), WaitingActivity.class);
                    startActivity(intent);
                } else {
                    ObjectDetailActivity.this.finish();
                }
            }
        };
        // Registering with this activity as lifecycle owner removes the callback automatically
        // when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this , callback);
    }

    // page_type = Value (0 -> ... -> N)
    public static class PagerAdapter extends CustomFragmentStatePagerAdapter {
        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int pos) {
            Fragment fragment = new PageFragment();
            Bundle args = new Bundle();
            args.putInt("page_type", pos);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            // An empty shared list yields zero pages; the pager then shows nothing.
            return Session._ObjectBeans.size();
        }

        // Title of each Fragment
        @Override
        public CharSequence getPageTitle(int position) {
            // Tab titles come from the object names at the same indices used by getItem, so titles
            // and pages line up.
            return Session._ObjectBeans.get(position).name;
        }
    }

    @Override
    protected void onSaveInstanceState (Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the static flag so a recreated activity restores it in onCreate instead of
        // starting from false.
        outState.putBoolean("bViewFullScreen", bViewFullScreen);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // indexOf returns -1 when Session._ObjectBean is not in the list; ViewPager clamps a
        // negative item to the first page.
        mViewPager.setCurrentItem(Session._ObjectBeans.indexOf(Session._ObjectBean), true);
        mPagerAdapter.notifyDataSetChanged();
        // Rebuilt on resume because an edit screen may have changed the current object while this
        // activity was paused.
        setSharedText();
        bViewFullScreen = false;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation finishes directly and does not go through the back callback, so it never
        // takes the WaitingActivity branch.
        finish();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.object_details_actions, menu);

        // Stored before updateMenuVisibility because that method reads myMenu rather than the menu
        // parameter.
        myMenu = menu;
        updateMenuVisibility();
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Shows exactly one of the two mode items: with Session._ModeDetailOrManageCollection false
     * the manage-collection item shows, with true the details item shows. Any exception, such as
     * myMenu still being null, is printed and ignored.
     */
    private static void updateMenuVisibility() {
        try {
            MenuItem menuItem_edit_id = myMenu.findItem(R.id.menu_view_details_id);
            MenuItem menuItem_manage_collection = myMenu.findItem(R.id.menu_manage_collection_id);
            if (menuItem_manage_collection != null) {
                menuItem_manage_collection.setVisible(!Session._ModeDetailOrManageCollection);
            }
            if (menuItem_edit_id != null) {
                menuItem_edit_id.setVisible(Session._ModeDetailOrManageCollection);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The branches are independent ifs, but the menu ids differ, so at most one runs before
        // the call falls through to the superclass.
        int id = item.getItemId();
        if (id == R.id.menu_item_share_id) {
            ShareCompat.IntentBuilder builder = new ShareCompat.IntentBuilder(this)
                    .setType("image/*");
            for (String imagePath: sShareImage) {
                File file = new File(imagePath);
                try {
                    if (file.exists()) {
                        // FileProvider turns the file path into a content URI under the authority
                        // packageName + ".provider"; files that no longer exist are skipped
                        // without notice.
                        builder.addStream(FileProvider.getUriForFile(
                                getApplicationContext(),
                                this.getPackageName() + ".provider",
                                file));
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    try {
                        // The provider cannot serve this path: share a copy from the "to_remove" folder
                        File newFile = new File(getApplicationContext().getExternalFilesDir("to_remove"), file.getName());

                        // The copy goes to the app's external "to_remove" directory under the same
                        // file name, which is where newFile already points, so the URI built next
                        // refers to the copy. If copying throws IOException the picture is left
                        // out and sharing continues.
                        Utils.copyFile(file,
                                Objects.requireNonNull(getApplicationContext().getExternalFilesDir("to_remove")).getAbsolutePath(),
                                file.getName());
                        builder.addStream(FileProvider.getUriForFile(
                                getApplicationContext(),
                                this.getPackageName() + ".provider",
                                newFile));
                    } catch (IOException ioException) {
                        ioException.printStackTrace();
                    }
                }
            }
            builder.setSubject(sShareTitle);
            builder.setText(sShareText);
            Intent shareIntent = builder.getIntent();
            // Without the read grant the receiving app could not open the content URIs added as
            // streams.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(shareIntent, "Choose Application"));
        }
        if (id == R.id.menu_manage_picture_id) {
            // The toggled flag is read by PageFragment when it redraws, and starting
            // WaitingActivity is the step that leads to that redraw.
            Session.SwitchManagePictureToolBarVisibility();
            Intent intent = new Intent(this.getApplication(), WaitingActivity.class);
            startActivity(intent);
        }
        if (id == R.id.menu_view_details_id) {
            // This branch and the next one call the same toggle, so either item flips between
            // detail and manage-collection mode, and updateMenuVisibility swaps which item stays
            // visible.
            Session.SwitchModeDetailOrManageCollection();
            updateMenuVisibility();
            Intent intent = new Intent(this.getApplication(), WaitingActivity.class);
            startActivity(intent);
        }
        if (id == R.id.menu_manage_collection_id) {
            Session.SwitchModeDetailOrManageCollection();
            updateMenuVisibility();
            Intent intent = new Intent(this.getApplication(), WaitingActivity.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    // When user is swiping screen it changes current object page
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Must run before setSharedText, which reads Session._ObjectBean to rebuild the share
            // title, body and picture list.
            Session._ObjectBean = Session._ObjectBeans.get(position);
            bar.setTitle(Session._ObjectBean.catalogName + " / " + Session._ObjectBean.sublevelName);
            setSharedText();
            bViewFullScreen = false;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    // Create shared text with all parameters
    private void setSharedText() {
        // type_param is the list-display flag array, passed as Convert's last argument; hide_value
        // decides per parameter whether empty or zero values are hidden.
        String[] type_param = getResources().getStringArray(R.array.display_param_in_object_list);
        String[] hide_value = getResources().getStringArray(R.array.hide_value_if_empty_or_0);
        sShareTitle = Session._ObjectBean.catalogName + " / " + Session._ObjectBean.sublevelName + " / " + Session._ObjectBean.name;
        sShareText = Session._ObjectBean.catalogName + " / " + Session._ObjectBean.sublevelName + "\n" +
                getString(R.string.object_upper) + " : " + Session._ObjectBean.name + " / " + Session._ObjectBean.description + "\n";
        String sParam;
        sParam = Utils.Convert(Session._ObjectBean.param_01, Session.arrays_unit_param[0], Session.arrays_type_param[0], hide_value[0], type_param[0]);
        if (sParam.trim().length() != 0) sShareText += Session.arrays_param[0] + " : " + sParam + "\n";
        sParam = Utils.Convert(Session._ObjectBean.param_02, Session.arrays_unit_param[1], Session.arrays_type_param[1], hide_value[1], type_param[1]);
        if (sParam.trim().length() != 0) sShareText += Session.arrays_param[1] + " : " + sParam + "\n";
        sParam = Utils.Convert(Session._ObjectBean.param_03, Session.arrays_unit_param[2], Session.arrays_type_param[2], hide_value[2], type_param[2]);
        if (sParam.trim().length() != 0) sShareText += Session.arrays_param[2] + " : " + sParam + "\n";
        sParam = Utils.Convert(Session._ObjectBean.param_04, Session.arrays_unit_param[3], Session.arrays_type_param[3], hide_value[3], type_param[3]);
        if (sParam.trim().length() != 0) sShareText += Session.arrays_param[3] + " : " + sParam + "\n";
        sParam = Utils.Convert(Session._ObjectBean.param_05, Session.arrays_unit_param[4], Session.arrays_type_param[4], hide_value[4], type_param[4]);
        if (sParam.trim().length() != 0) sShareText += Session.arrays_param[4] + " : " + sParam + "\n";
        sParam = Utils.Convert(Session._ObjectBean.param_06, Session.arrays_unit_param[5], Session.arrays_type_param[5], hide_value[5], type_param[5]);
        if (sParam.trim().length() != 0) sShareText += Session.arrays_param[5] + " : " + sParam + "\n";
        sParam = Utils.Convert(Session._ObjectBean.param_07, Session.arrays_unit_param[6], Session.arrays_type_param[6], hide_value[6], type_param[6]);
        if (sParam.trim().length() != 0) sShareText += Session.arrays_param[6] + " : " + sParam + "\n";
        sParam = Utils.Convert(Session._ObjectBean.param_08, Session.arrays_unit_param[7], Session.arrays_type_param[7], hide_value[7], type_param[7]);
        if (sParam.trim().length() != 0) sShareText += Session.arrays_param[7] + " : " + sParam + "\n";
        sParam = Utils.Convert(Session._ObjectBean.param_09, Session.arrays_unit_param[8], Session.arrays_type_param[8], hide_value[8], type_param[8]);
        if (sParam.trim().length() != 0) sShareText += Session.arrays_param[8] + " : " + sParam + "\n";
        sParam = Utils.Convert(Session._ObjectBean.param_10, Session.arrays_unit_param[9], Session.arrays_type_param[9], hide_value[9], type_param[9]);
        if (sParam.trim().length() != 0) sShareText += Session.arrays_param[9] + " : " + sParam + "\n";

        // Cleared first so swiping to another object does not keep the previous object's pictures
        // in the share list.
        sShareImage.clear();
        addSharedImage(Session._ObjectBean.picture_filename);
        addSharedImage(Session._ObjectBean.picture_filename_2);
        addSharedImage(Session._ObjectBean.picture_filename_3);
        addSharedImage(Session._ObjectBean.picture_filename_4);
        addSharedImage(Session._ObjectBean.picture_filename_5);
    }

    /**
     * Looks for the picture first in the catalog folder and then in the personal catalog folder,
     * both under the current picture folder followed by catalogReference and sublevelReference.
     * For example, with picture folder "/p", folder name "c", references "A" and "B" and file
     * "x.jpg", the first candidate is "/p/c/A/B/x.jpg". Only the first existing path is added, and
     * a file missing in both places adds nothing.
     */
    private void addSharedImage(String sFileName) {
        try {
            // Null or empty names mark unused picture slots and are skipped before any path is
            // built.
            if ((sFileName == null) || (sFileName.length() == 0)) return;
            File imgCatalogFile = new File(Session.getCurrentPictureFolder() + "/" + Session.getAppContext().getString(R.string.folder_catalog) + "/" + Session._ObjectBean.catalogReference + "/" + Session._ObjectBean.sublevelReference);
            File imgCatalogPicture = new File(imgCatalogFile, sFileName);
            if (imgCatalogPicture.exists()) {
                sShareImage.add(imgCatalogPicture.getPath());
            } else {
                File imgCatalogPersoFile = new File(Session.getCurrentPictureFolder() + "/" + Session.getAppContext().getString(R.string.folder_catalog_perso) + "/" + Session._ObjectBean.catalogReference + "/" + Session._ObjectBean.sublevelReference);
                File imgCatalogPersoPicture = new File(imgCatalogPersoFile, sFileName);
                if (imgCatalogPersoPicture.exists()) {
                    sShareImage.add(imgCatalogPersoPicture.getPath());
                }
            }
        } catch (Exception e) {
            // The picture is simply not shared
        }
    }

    /**
     * One page per object index: onCreateView only inflates, onResume looks up the views, attaches
     * listeners once per view, and lays out detail or manage-collection mode, then updateView
     * fills the data. Clicks from every button, including those inside picture rows, come back to
     * onClick, and PickiT reports resolved chooser paths through the callback methods.
     */
    public static class PageFragment extends Fragment implements View.OnClickListener, PickiTCallbacks {
        /**
         * Must match the "page_type" key written by PagerAdapter.getItem, or the page falls back
         * to index 0.
         */
        private static final String PAGE_TYPE = "page_type";

        /**
         * Index into Session._ObjectBeans, reloaded from the arguments on every updateView call; 0
         * when the fragment has no arguments.
         */
        private int nNumObject;
        private TextView tv_object_name, tv_object_description;
        private LinearLayout layout_images, linearlayout_toolbar_picture;
        private TextView tv_note_catalog, tv_note_collection, tv_nb_collection, tv_price_collection;
        private TextView tv_note_to_buy, tv_nb_to_buy, tv_price_to_buy;
        private TextView tv_note_to_sell, tv_nb_to_sell, tv_price_to_sell;
        private TextView tv_note_to_exchange, tv_nb_to_exchange;
        private EditText edt_note_catalog, edt_note_collection;
        private TextView tv_nb_collection_type1, tv_nb_collection_type2, tv_nb_collection_type3;
        private TextView tv_nb_to_buy_type1, tv_nb_to_buy_type2, tv_nb_to_buy_type3;
        private TextView tv_nb_to_sell_type1, tv_nb_to_sell_type2, tv_nb_to_sell_type3;
        private TextView tv_nb_to_exchange_type1, tv_nb_to_exchange_type2, tv_nb_to_exchange_type3;
        private EditText edt_price_collection, edt_price_to_buy, edt_price_to_sell, edt_note_to_buy, edt_note_to_sell, edt_note_to_exchange;
        private TextView tv_unit_collection, tv_unit_to_buy, tv_unit_to_sell;
        /**
         * The object at nNumObject, reassigned by updateView and updateAllCollection; the price
         * watchers and counter buttons write through this reference.
         */
        private ObjectBean obj;
        private PickiT pickiT;
        /**
         * Holds the view that already carries the TextWatchers; a rebuilt page view differs from
         * it by reference and therefore gets its own watchers.
         */
        private View watchedView;
        /**
         * Notes for obj; only the first element is used, and an empty list means no note row
         * exists yet, which makes the watchers create one.
         */
        ArrayList<NoteBean> note;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // PickiT is created with this fragment as its callback, so resolved paths arrive in
            // PickiTonCompleteListener.
            pickiT = new PickiT(getContext(), this, getActivity());
            // Refreshes the picture fields of this page's object before its layout is built; an
            // absent argument bundle means index 0.
            Session._ObjectBeans.get(getArguments() != null ? getArguments().getInt(PAGE_TYPE) : 0).checkAllPictures();
            return inflater.inflate(R.layout.object_row, container, false);
        }

        /**
         * Redraws notes, count summaries, prices and counters from obj. Each read-only summary is
         * visible only when its value is set and the view mode matches, and CATALOGS mode shows
         * the collection block. For example, collection counts 1, 0, 2 and 0 sum to 3, so the
         * collection summary shows in COLLECTION or CATALOGS mode and stays hidden in TO_BUY mode.
         * It returns early without a context because every colour lookup needs one.
         */
        private void updateAllCollection() {
            if (getContext() == null) return;
            int iColorId;
            // FILL ALL INFOS NOTES / COLLECTION / BUY / SOLD / EXCHANGED
            obj = Session._ObjectBeans.get(nNumObject);
            // Fetched again on each redraw so notes saved by the watchers or on another page are
            // shown.
            note = NoteBean.fetchFromReference(obj.catalogReference, obj.sublevelReference, obj.reference);
            if (note.size() > 0) {
                if (!note.get(0).description.isEmpty()) {
                    tv_note_catalog.setText(note.get(0).description);
                    tv_note_catalog.setVisibility(View.VISIBLE);
                } else {
                    tv_note_catalog.setVisibility(View.GONE);
                }

                // The collection note is shown in both COLLECTION and CATALOGS modes; each of the
                // other notes only in its own mode.
                if (!note.get(0).description_collection.isEmpty() && ((Session._CurrentViewMode == Session.ViewMode.COLLECTION) || (Session._CurrentViewMode == Session.ViewMode.CATALOGS))) {
                    tv_note_collection.setText(note.get(0).description_collection);
                    tv_note_collection.setVisibility(View.VISIBLE);
                } else {
                    tv_note_collection.setVisibility(View.GONE);
                }

                if (!note.get(0).description_to_buy.isEmpty() && (Session._CurrentViewMode == Session.ViewMode.TO_BUY)) {
                    tv_note_to_buy.setText(note.get(0).description_to_buy);
                    tv_note_to_buy.setVisibility(View.VISIBLE);
                } else {
                    tv_note_to_buy.setVisibility(View.GONE);
                }

                if (!note.get(0).description_to_sold.isEmpty() && (Session._CurrentViewMode == Session.ViewMode.TO_SOLD)) {
                    tv_note_to_sell.setText(note.get(0).description_to_sold);
                    tv_note_to_sell.setVisibility(View.VISIBLE);
                } else {
                    tv_note_to_sell.setVisibility(View.GONE);
                }

                if (!note.get(0).description_to_exchange.isEmpty() && (Session._CurrentViewMode == Session.ViewMode.TO_EXCHANGE)) {
                    tv_note_to_exchange.setText(note.get(0).description_to_exchange);
                    tv_note_to_exchange.setVisibility(View.VISIBLE);
                } else {
                    tv_note_to_exchange.setVisibility(View.GONE);
                }

                // The edit fields are filled only when a note row exists; with no row they keep
                // whatever text they already hold.
                edt_note_catalog.setText(note.get(0).description);
                edt_note_collection.setText(note.get(0).description_collection);
                edt_note_to_buy.setText(note.get(0).description_to_buy);
                edt_note_to_sell.setText(note.get(0).description_to_sold);
                edt_note_to_exchange.setText(note.get(0).description_to_exchange);

                edt_note_catalog.setTextColor(ContextCompat.getColor(getContext(), R.color.color_blue));
                edt_note_collection.setTextColor(ContextCompat.getColor(getContext(), R.color.color_blue));
                edt_note_to_buy.setTextColor(ContextCompat.getColor(getContext(), R.color.color_blue));
                edt_note_to_sell.setTextColor(ContextCompat.getColor(getContext(), R.color.color_blue));
                edt_note_to_exchange.setTextColor(ContextCompat.getColor(getContext(), R.color.color_blue));

            } else {
                tv_note_catalog.setVisibility(View.GONE);
                tv_note_collection.setVisibility(View.GONE);
                tv_note_to_buy.setVisibility(View.GONE);
                tv_note_to_sell.setVisibility(View.GONE);
                tv_note_to_exchange.setVisibility(View.GONE);
            }

            // All four counters are summed and passed to createSummaryText, although only types 1
            // to 3 have editable fields further down.
            if (((obj.collection.collection_nb_t1 + obj.collection.collection_nb_t2 + obj.collection.collection_nb_t3 + obj.collection.collection_nb_t4) > 0) &&
                    ((Session._CurrentViewMode == Session.ViewMode.COLLECTION) || (Session._CurrentViewMode == Session.ViewMode.CATALOGS))) {
                String sRet = Session.createSummaryText(this.getContext(), R.string.collection_sentence,
                        obj.collection.collection_nb_t1,
                        obj.collection.collection_nb_t2,
                        obj.collection.collection_nb_t3,
                        obj.collection.collection_nb_t4);
                tv_nb_collection.setText(sRet);
                tv_nb_collection.setVisibility(View.VISIBLE);
            } else {
                tv_nb_collection.setVisibility(View.GONE);
            }

            if (((obj.collection.to_buy_nb_t1 + obj.collection.to_buy_nb_t2 + obj.collection.to_buy_nb_t3 + obj.collection.to_buy_nb_t4) > 0) &&
                    (Session._CurrentViewMode == Session.ViewMode.TO_BUY)) {
                String sRet = Session.createSummaryText(this.getContext(), R.string.to_buy_sentence,
                        obj.collection.to_buy_nb_t1,
                        obj.collection.to_buy_nb_t2,
                        obj.collection.to_buy_nb_t3,
                        obj.collection.to_buy_nb_t4);
                tv_nb_to_buy.setText(sRet);
                tv_nb_to_buy.setVisibility(View.VISIBLE);
            } else {
                tv_nb_to_buy.setVisibility(View.GONE);
            }

            if (((obj.collection.to_sold_nb_t1 + obj.collection.to_sold_nb_t2 + obj.collection.to_sold_nb_t3 + obj.collection.to_sold_nb_t4) > 0) &&
                    (Session._CurrentViewMode == Session.ViewMode.TO_SOLD)) {
                String sRet = Session.createSummaryText(this.getContext(), R.string.to_sold_sentence,
                        obj.collection.to_sold_nb_t1,
                        obj.collection.to_sold_nb_t2,
                        obj.collection.to_sold_nb_t3,
                        obj.collection.to_sold_nb_t4);
                tv_nb_to_sell.setText(sRet);
                tv_nb_to_sell.setVisibility(View.VISIBLE);
            } else {
                tv_nb_to_sell.setVisibility(View.GONE);
            }

            if (((obj.collection.to_exchange_nb_t1 + obj.collection.to_exchange_nb_t2 + obj.collection.to_exchange_nb_t3 + obj.collection.to_exchange_nb_t4) > 0) &&
                    (Session._CurrentViewMode == Session.ViewMode.TO_EXCHANGE)) {
                String sRet = Session.createSummaryText(this.getContext(), R.string.to_exchange_sentence,
                        obj.collection.to_exchange_nb_t1,
                        obj.collection.to_exchange_nb_t2,
                        obj.collection.to_exchange_nb_t3,
                        obj.collection.to_exchange_nb_t4);
                tv_nb_to_exchange.setText(sRet);
                tv_nb_to_exchange.setVisibility(View.VISIBLE);
            } else {
                tv_nb_to_exchange.setVisibility(View.GONE);
            }

            if ((obj.collection.collection_price != 0) && ((Session._CurrentViewMode == Session.ViewMode.COLLECTION) || (Session._CurrentViewMode == Session.ViewMode.CATALOGS))) {
                // Double.toString feeds ReformatPrice, so 12.5 arrives as "12.5" with the first
                // price unit from Session.arrays_prices_units; a zero price hides the line.
                String sRet = Utils.ReformatPrice(Double.toString(obj.collection.collection_price), Session.arrays_prices_units[0]);
                tv_price_collection.setText(getContext().getString(R.string.sentence_collection_price, sRet));
                tv_price_collection.setVisibility(View.VISIBLE);
            } else {
                tv_price_collection.setVisibility(View.GONE);
            }

            if ((obj.collection.to_buy_price != 0) && (Session._CurrentViewMode == Session.ViewMode.TO_BUY)) {
                String sRet = Utils.ReformatPrice(Double.toString(obj.collection.to_buy_price), Session.arrays_prices_units[0]);
                tv_price_to_buy.setText(getContext().getString(R.string.sentence_to_buy_price, sRet));
                tv_price_to_buy.setVisibility(View.VISIBLE);
            } else {
                tv_price_to_buy.setVisibility(View.GONE);
            }

            if ((obj.collection.to_sold_price != 0) && (Session._CurrentViewMode == Session.ViewMode.TO_SOLD)) {
                String sRet = Utils.ReformatPrice(Double.toString(obj.collection.to_sold_price), Session.arrays_prices_units[0]);
                tv_price_to_sell.setText(getContext().getString(R.string.sentence_to_sold_price, sRet));
                tv_price_to_sell.setVisibility(View.VISIBLE);
            } else {
                tv_price_to_sell.setVisibility(View.GONE);
            }

            if (obj.collection.collection_price != 0) {
                // Two decimals in the default locale turn 12.5 into "12.50" or "12,50"; the price
                // watchers swap commas for dots before parsing, so either form reads back as 12.5.
                // A zero price leaves the field as it was and greys the unit.
                edt_price_collection.setText(String.format(Locale.getDefault(), "%.2f", obj.collection.collection_price));
                tv_unit_collection.setTextColor(ContextCompat.getColor(getContext(), R.color.color_blue));
            } else {
                tv_unit_collection.setTextColor(ContextCompat.getColor(getContext(), R.color.color_dark_gray));
            }
            if (obj.collection.to_buy_price != 0) {
                edt_price_to_buy.setText(String.format(Locale.getDefault(), "%.2f", obj.collection.to_buy_price));
                tv_unit_to_buy.setTextColor(ContextCompat.getColor(getContext(), R.color.color_blue));
            } else {
                tv_unit_to_buy.setTextColor(ContextCompat.getColor(getContext(), R.color.color_dark_gray));
            }
            if (obj.collection.to_sold_price != 0) {
                edt_price_to_sell.setText(String.format(Locale.getDefault(), "%.2f", obj.collection.to_sold_price));
                tv_unit_to_sell.setTextColor(ContextCompat.getColor(getContext(), R.color.color_blue));
            } else {
                tv_unit_to_sell.setTextColor(ContextCompat.getColor(getContext(), R.color.color_dark_gray));
            }

            // Only the first three counters of each group have fields; the fourth appears only
            // inside the summaries above.
            tv_nb_collection_type1.setText(String.format(Locale.getDefault(), "%d", obj.collection.collection_nb_t1));
            tv_nb_collection_type2.setText(String.format(Locale.getDefault(), "%d", obj.collection.collection_nb_t2));
            tv_nb_collection_type3.setText(String.format(Locale.getDefault(), "%d", obj.collection.collection_nb_t3));

            tv_nb_to_buy_type1.setText(String.format(Locale.getDefault(), "%d", obj.collection.to_buy_nb_t1));
            tv_nb_to_buy_type2.setText(String.format(Locale.getDefault(), "%d", obj.collection.to_buy_nb_t2));
            tv_nb_to_buy_type3.setText(String.format(Locale.getDefault(), "%d", obj.collection.to_buy_nb_t3));

            tv_nb_to_sell_type1.setText(String.format(Locale.getDefault(), "%d", obj.collection.to_sold_nb_t1));
            tv_nb_to_sell_type2.setText(String.format(Locale.getDefault(), "%d", obj.collection.to_sold_nb_t2));
            tv_nb_to_sell_type3.setText(String.format(Locale.getDefault(), "%d", obj.collection.to_sold_nb_t3));

            tv_nb_to_exchange_type1.setText(String.format(Locale.getDefault(), "%d", obj.collection.to_exchange_nb_t1));
            tv_nb_to_exchange_type2.setText(String.format(Locale.getDefault(), "%d", obj.collection.to_exchange_nb_t2));
            tv_nb_to_exchange_type3.setText(String.format(Locale.getDefault(), "%d", obj.collection.to_exchange_nb_t3));

            // Price edit fields are blue whatever their value; only their unit labels switch
            // between blue and dark grey.
            iColorId = R.color.color_blue;
            edt_price_collection.setTextColor(ContextCompat.getColor(getContext(), iColorId));
            edt_price_to_buy.setTextColor(ContextCompat.getColor(getContext(), iColorId));
            edt_price_to_sell.setTextColor(ContextCompat.getColor(getContext(), iColorId));

            // Each counter is blue when non-zero and dark grey at zero, so filled slots stand out
            // in the management panel.
            if (obj.collection.collection_nb_t1 != 0) {
                tv_nb_collection_type1.setTextColor(ContextCompat.getColor(getContext(), R.color.color_blue));
            } else {
                tv_nb_collection_type1.setTextColor(ContextCompat.getColor(getContext(), R.color.color_dark_gray));
            }
            if (obj.collection.collection_nb_t2 != 0) {
                tv_nb_collection_type2.setTextColor(ContextCompat.getColor(getContext(), R.color.color_blue));
            } else {
                tv_nb_collection_type2.setTextColor(ContextCompat.getColor(getContext(), R.color.color_dark_gray));
            }
            if (obj.collection.collection_nb_t3 != 0) {
                tv_nb_collection_type3.setTextColor(ContextCompat.getColor(getContext(), R.color.color_blue));
            } else {
                tv_nb_collection_type3.setTextColor(ContextCompat.getColor(getContext(), R.color.color_dark_gray));
            }

            if (obj.collection.to_buy_nb_t1 != 0) {
                tv_nb_to_buy_type1.setTextColor(ContextCompat.getColor(getContext(), R.color.color_blue));
            } else {
                tv_nb_to_buy_type1.setTextColor(ContextCompat.getColor(getContext(), R.color.color_dark_gray));
            }
            if (obj.collection.to_buy_nb_t2 != 0) {
                tv_nb_to_buy_type2.setTextColor(ContextCompat.getColor(getContext(), R.color.color_blue));
            } else {
                tv_nb_to_buy_type2.setTextColor(ContextCompat.getColor(getContext(), R.color.color_dark_gray));
            }
            if (obj.collection.to_buy_nb_t3 != 0) {
                tv_nb_to_buy_type3.setTextColor(ContextCompat.getColor(getContext(), R.color.color_blue));
            } else {
                tv_nb_to_buy_type3.setTextColor(ContextCompat.getColor(getContext(), R.color.color_dark_gray));
            }

            if (obj.collection.to_sold_nb_t1 != 0) {
                tv_nb_to_sell_type1.setTextColor(ContextCompat.getColor(getContext(), R.color.color_blue));
            } else {
                tv_nb_to_sell_type1.setTextColor(ContextCompat.getColor(getContext(), R.color.color_dark_gray));
            }
            if (obj.collection.to_sold_nb_t2 != 0) {
                tv_nb_to_sell_type2.setTextColor(ContextCompat.getColor(getContext(), R.color.color_blue));
            } else {
                tv_nb_to_sell_type2.setTextColor(ContextCompat.getColor(getContext(), R.color.color_dark_gray));
            }
            if (obj.collection.to_sold_nb_t3 != 0) {
                tv_nb_to_sell_type3.setTextColor(ContextCompat.getColor(getContext(), R.color.color_blue));
            } else {
                tv_nb_to_sell_type3.setTextColor(ContextCompat.getColor(getContext(), R.color.color_dark_gray));
            }

            if (obj.collection.to_exchange_nb_t1 != 0) {
                tv_nb_to_exchange_type1.setTextColor(ContextCompat.getColor(getContext(), R.color.color_blue));
            } else {
                tv_nb_to_exchange_type1.setTextColor(ContextCompat.getColor(getContext(), R.color.color_dark_gray));
            }
            if (obj.collection.to_exchange_nb_t2 != 0) {
                tv_nb_to_exchange_type2.setTextColor(ContextCompat.getColor(getContext(), R.color.color_blue));
            } else {
                tv_nb_to_exchange_type2.setTextColor(ContextCompat.getColor(getContext(), R.color.color_dark_gray));
            }
            if (obj.collection.to_exchange_nb_t3 != 0) {
                tv_nb_to_exchange_type3.setTextColor(ContextCompat.getColor(getContext(), R.color.color_blue));
            } else {
                tv_nb_to_exchange_type3.setTextColor(ContextCompat.getColor(getContext(), R.color.color_dark_gray));
            }
        }

        /**
         * Looks up every view on each resume, sets up the layout for the current mode and wires
         * all click listeners, then refreshes the data through updateView. A NullPointerException
         * during setup skips the rest of the lookups but updateView still runs.
         */
        @Override
        public void onResume() {
            super.onResume();

            // Any page coming back to the front clears the shared full-screen flag, so the
            // activity's back handling finishes instead of restarting.
            bViewFullScreen = false;
            try {
                // Returning here leaves the try and the method, so updateView is skipped when the
                // page has no view.
                if (getView() == null) return;
                tv_object_name = getView().findViewById(R.id.tv_object_name);
                tv_object_description = getView().findViewById(R.id.tv_object_description);
                LinearLayout all_params_linearlayout = getView().findViewById(R.id.all_params_linearlayout);
                LinearLayout linearlayout_all_notes = getView().findViewById(R.id.linearlayout_all_notes);
                LinearLayout linearlayout_manage_collection = getView().findViewById(R.id.manage_collection_linearlayout);
                linearlayout_toolbar_picture = getView().findViewById(R.id.linearlayout_toolbar_picture);

                // Menu visibility is reapplied each time a page resumes so it matches the mode
                // flag that may have been toggled elsewhere.
                updateMenuVisibility();

                layout_images = getView().findViewById(R.id.layout_images);
                LinearLayout layout_collection = getView().findViewById(R.id.layout_collection);
                LinearLayout layout_to_buy = getView().findViewById(R.id.layout_to_buy);
                LinearLayout layout_to_sell = getView().findViewById(R.id.layout_to_sell);
                LinearLayout layout_to_exchange = getView().findViewById(R.id.layout_to_exchange);

                tv_note_catalog = getView().findViewById(R.id.tv_note_catalog);
                tv_note_collection = getView().findViewById(R.id.tv_note_collection);
                tv_nb_collection = getView().findViewById(R.id.tv_nb_collection);
                tv_price_collection = getView().findViewById(R.id.tv_price_collection);
                tv_note_to_buy = getView().findViewById(R.id.tv_note_to_buy);
                tv_nb_to_buy = getView().findViewById(R.id.tv_nb_to_buy);
                tv_price_to_buy = getView().findViewById(R.id.tv_price_to_buy);
                tv_note_to_sell = getView().findViewById(R.id.tv_note_to_sell);
                tv_nb_to_sell = getView().findViewById(R.id.tv_nb_to_sell);
                tv_price_to_sell = getView().findViewById(R.id.tv_price_to_sell);
                tv_note_to_exchange = getView().findViewById(R.id.tv_note_to_exchange);
                tv_nb_to_exchange = getView().findViewById(R.id.tv_nb_to_exchange);

                edt_note_catalog = getView().findViewById(R.id.edt_note_catalog);
                edt_note_collection = getView().findViewById(R.id.edt_note_collection);
                edt_price_collection = getView().findViewById(R.id.edt_price_collection);
                tv_unit_collection = getView().findViewById(R.id.tv_unit_collection);
                LinearLayout layout_collection_type1 = getView().findViewById(R.id.layout_collection_type1);
                LinearLayout layout_collection_type2 = getView().findViewById(R.id.layout_collection_type2);
                LinearLayout layout_collection_type3 = getView().findViewById(R.id.layout_collection_type3);
                tv_nb_collection_type1 = getView().findViewById(R.id.tv_nb_collection_type1);
                tv_nb_collection_type2 = getView().findViewById(R.id.tv_nb_collection_type2);
                tv_nb_collection_type3 = getView().findViewById(R.id.tv_nb_collection_type3);
                TextView tv_title_collection_type1 = getView().findViewById(R.id.tv_title_collection_type1);
                TextView tv_title_collection_type2 = getView().findViewById(R.id.tv_title_collection_type2);
                TextView tv_title_collection_type3 = getView().findViewById(R.id.tv_title_collection_type3);
                ImageView img_minus_collection_type1 = getView().findViewById(R.id.img_minus_collection_type1);
                ImageView img_plus_collection_type1 = getView().findViewById(R.id.img_plus_collection_type1);
                ImageView img_minus_collection_type2 = getView().findViewById(R.id.img_minus_collection_type2);
                ImageView img_plus_collection_type2 = getView().findViewById(R.id.img_plus_collection_type2);
                ImageView img_minus_collection_type3 = getView().findViewById(R.id.img_minus_collection_type3);
                ImageView img_plus_collection_type3 = getView().findViewById(R.id.img_plus_collection_type3);

                edt_note_to_buy = getView().findViewById(R.id.edt_note_to_buy);
                edt_price_to_buy = getView().findViewById(R.id.edt_price_to_buy);
                tv_unit_to_buy = getView().findViewById(R.id.tv_unit_to_buy);
                LinearLayout layout_to_buy_type1 = getView().findViewById(R.id.layout_to_buy_type1);
                LinearLayout layout_to_buy_type2 = getView().findViewById(R.id.layout_to_buy_type2);
                LinearLayout layout_to_buy_type3 = getView().findViewById(R.id.layout_to_buy_type3);
                tv_nb_to_buy_type1 = getView().findViewById(R.id.tv_nb_to_buy_type1);
                tv_nb_to_buy_type2 = getView().findViewById(R.id.tv_nb_to_buy_type2);
                tv_nb_to_buy_type3 = getView().findViewById(R.id.tv_nb_to_buy_type3);
                TextView tv_title_to_buy_type1 = getView().findViewById(R.id.tv_title_to_buy_type1);
                TextView tv_title_to_buy_type2 = getView().findViewById(R.id.tv_title_to_buy_type2);
                TextView tv_title_to_buy_type3 = getView().findViewById(R.id.tv_title_to_buy_type3);
                ImageView img_minus_to_buy_type1 = getView().findViewById(R.id.img_minus_to_buy_type1);
                ImageView img_plus_to_buy_type1 = getView().findViewById(R.id.img_plus_to_buy_type1);
                ImageView img_minus_to_buy_type2 = getView().findViewById(R.id.img_minus_to_buy_type2);
                ImageView img_plus_to_buy_type2 = getView().findViewById(R.id.img_plus_to_buy_type2);
                ImageView img_minus_to_buy_type3 = getView().findViewById(R.id.img_minus_to_buy_type3);
                ImageView img_plus_to_buy_type3 = getView().findViewById(R.id.img_plus_to_buy_type3);

                edt_note_to_sell = getView().findViewById(R.id.edt_note_to_sell);
                edt_price_to_sell = getView().findViewById(R.id.edt_price_to_sell);
                tv_unit_to_sell = getView().findViewById(R.id.tv_unit_to_sell);
                LinearLayout layout_to_sell_type1 = getView().findViewById(R.id.layout_to_sell_type1);
                LinearLayout layout_to_sell_type2 = getView().findViewById(R.id.layout_to_sell_type2);
                LinearLayout layout_to_sell_type3 = getView().findViewById(R.id.layout_to_sell_type3);
                tv_nb_to_sell_type1 = getView().findViewById(R.id.tv_nb_to_sell_type1);
                tv_nb_to_sell_type2 = getView().findViewById(R.id.tv_nb_to_sell_type2);
                tv_nb_to_sell_type3 = getView().findViewById(R.id.tv_nb_to_sell_type3);
                TextView tv_title_to_sell_type1 = getView().findViewById(R.id.tv_title_to_sell_type1);
                TextView tv_title_to_sell_type2 = getView().findViewById(R.id.tv_title_to_sell_type2);
                TextView tv_title_to_sell_type3 = getView().findViewById(R.id.tv_title_to_sell_type3);
                ImageView img_minus_to_sell_type1 = getView().findViewById(R.id.img_minus_to_sell_type1);
                ImageView img_plus_to_sell_type1 = getView().findViewById(R.id.img_plus_to_sell_type1);
                ImageView img_minus_to_sell_type2 = getView().findViewById(R.id.img_minus_to_sell_type2);
                ImageView img_plus_to_sell_type2 = getView().findViewById(R.id.img_plus_to_sell_type2);
                ImageView img_minus_to_sell_type3 = getView().findViewById(R.id.img_minus_to_sell_type3);
                ImageView img_plus_to_sell_type3 = getView().findViewById(R.id.img_plus_to_sell_type3);

                edt_note_to_exchange = getView().findViewById(R.id.edt_note_to_exchange);
                LinearLayout layout_to_exchange_type1 = getView().findViewById(R.id.layout_to_exchange_type1);
                LinearLayout layout_to_exchange_type2 = getView().findViewById(R.id.layout_to_exchange_type2);
                LinearLayout layout_to_exchange_type3 = getView().findViewById(R.id.layout_to_exchange_type3);
                tv_nb_to_exchange_type1 = getView().findViewById(R.id.tv_nb_to_exchange_type1);
                tv_nb_to_exchange_type2 = getView().findViewById(R.id.tv_nb_to_exchange_type2);
                tv_nb_to_exchange_type3 = getView().findViewById(R.id.tv_nb_to_exchange_type3);
                TextView tv_title_to_exchange_type1 = getView().findViewById(R.id.tv_title_to_exchange_type1);
                TextView tv_title_to_exchange_type2 = getView().findViewById(R.id.tv_title_to_exchange_type2);
                TextView tv_title_to_exchange_type3 = getView().findViewById(R.id.tv_title_to_exchange_type3);
                ImageView img_minus_to_exchange_type1 = getView().findViewById(R.id.img_minus_to_exchange_type1);
                ImageView img_plus_to_exchange_type1 = getView().findViewById(R.id.img_plus_to_exchange_type1);
                ImageView img_minus_to_exchange_type2 = getView().findViewById(R.id.img_minus_to_exchange_type2);
                ImageView img_plus_to_exchange_type2 = getView().findViewById(R.id.img_plus_to_exchange_type2);
                ImageView img_minus_to_exchange_type3 = getView().findViewById(R.id.img_minus_to_exchange_type3);
                ImageView img_plus_to_exchange_type3 = getView().findViewById(R.id.img_plus_to_exchange_type3);

                // These watchers save on every text change, including the programmatic setText
                // calls in updateAllCollection. They are added once per view.
                if (watchedView != getView()) {
                watchedView = getView();
                edt_price_collection.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {}

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Parses the trimmed text after replacing commas with dots, so "3,5"
                        // becomes 3.5; empty or unparsable text becomes 0.0. The value is stored
                        // on obj and written to the collection_table row whose
                        // collection_object_reference equals obj.reference; an SQLite update
                        // changes only an existing row and does not insert one.
                        SQLiteDatabase db = Session._db.getWritableDatabase();
                        ContentValues data = new ContentValues();
                        String text = edt_price_collection.getText().toString().trim();
                        try {
                            text = text.replace(",", ".");
                            obj.collection.collection_price = Double.parseDouble(text);
                        } catch (NumberFormatException e) {
                            obj.collection.collection_price = 0.0;
                        }
                        data.put("collection_price", obj.collection.collection_price);
                        db.update("collection_table", data, " collection_object_reference=?", new String[]{String.valueOf(obj.reference)});
                    }
                });
                edt_price_to_buy.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {}

                    @Override
                    public void afterTextChanged(Editable s) {
                        SQLiteDatabase db = Session._db.getWritableDatabase();
                        ContentValues data = new ContentValues();
                        String text = edt_price_to_buy.getText().toString().trim();
                        try {
                            text = text.replace(",", ".");
                            obj.collection.to_buy_price = Double.parseDouble(text);
                        } catch (NumberFormatException e) {
                            obj.collection.to_buy_price = 0.0;
                        }
                        data.put("to_buy_price", obj.collection.to_buy_price);
                        db.update("collection_table", data, " collection_object_reference=?", new String[]{String.valueOf(obj.reference)});
                    }
                });
                edt_price_to_sell.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {}

                    @Override
                    public void afterTextChanged(Editable s) {
                        SQLiteDatabase db = Session._db.getWritableDatabase();
                        ContentValues data = new ContentValues();
                        String text = edt_price_to_sell.getText().toString().trim();
                        try {
                            text = text.replace(",", ".");
                            obj.collection.to_sold_price = Double.parseDouble(text);
                        } catch(NumberFormatException e) {
                            obj.collection.to_sold_price = 0.0;
                        }
                        data.put("to_sold_price", obj.collection.to_sold_price);
                        db.update("collection_table", data, " collection_object_reference=?", new String[]{String.valueOf(obj.reference)});
                    }
                });
                edt_note_catalog.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {}

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Updates the first note with this field's text, with the view mode
                        // selecting which note column changes, or creates a note when none exists.
                        String str = edt_note_catalog.getText().toString().trim();
                        if (note.size() > 0) {
                            NoteBean.UpdateNote(note.get(0).getId(), obj.catalogReference, obj.sublevelReference, obj.reference, str, Session.ViewMode.CATALOGS);
                        } else {
                            NoteBean.CreateNote(obj.catalogReference, obj.sublevelReference, obj.reference, str, Session.ViewMode.CATALOGS);
                        }
                        // Fetched again after the write so that the next keystroke finds the new
                        // row and updates it instead of creating a second note; the global
                        // Session._NoteBeans list is refreshed as well.
                        note = NoteBean.fetchFromReference(obj.catalogReference, obj.sublevelReference, obj.reference);
                        Session._NoteBeans = NoteBean.fetchAll();
                    }
                });

                edt_note_collection.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {}

                    @Override
                    public void afterTextChanged(Editable s) {
                        String str = edt_note_collection.getText().toString().trim();
                        if (note.size() > 0) {
                            NoteBean.UpdateNote(note.get(0).getId(), obj.catalogReference, obj.sublevelReference, obj.reference, str, Session.ViewMode.COLLECTION);
                        } else {
                            NoteBean.CreateNote(obj.catalogReference, obj.sublevelReference, obj.reference, str, Session.ViewMode.COLLECTION);
                        }
                        note = NoteBean.fetchFromReference(obj.catalogReference, obj.sublevelReference, obj.reference);
                        Session._NoteBeans = NoteBean.fetchAll();
                    }
                });

                edt_note_to_buy.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {}

                    @Override
                    public void afterTextChanged(Editable s) {
                        String str = edt_note_to_buy.getText().toString().trim();
                        if (note.size() > 0) {
                            NoteBean.UpdateNote(note.get(0).getId(), obj.catalogReference, obj.sublevelReference, obj.reference, str, Session.ViewMode.TO_BUY);
                        } else {
                            NoteBean.CreateNote(obj.catalogReference, obj.sublevelReference, obj.reference, str, Session.ViewMode.TO_BUY);
                        }
                        note = NoteBean.fetchFromReference(obj.catalogReference, obj.sublevelReference, obj.reference);
                        Session._NoteBeans = NoteBean.fetchAll();
                    }
                });

                edt_note_to_sell.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {}

                    @Override
                    public void afterTextChanged(Editable s) {
                        String str = edt_note_to_sell.getText().toString().trim();
                        if (note.size() > 0) {
                            NoteBean.UpdateNote(note.get(0).getId(), obj.catalogReference, obj.sublevelReference, obj.reference, str, Session.ViewMode.TO_SOLD);
                        } else {
                            NoteBean.CreateNote(obj.catalogReference, obj.sublevelReference, obj.reference, str, Session.ViewMode.TO_SOLD);
                        }
                        note = NoteBean.fetchFromReference(obj.catalogReference, obj.sublevelReference, obj.reference);
                        Session._NoteBeans = NoteBean.fetchAll();
                    }
                });

                edt_note_to_exchange.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {}

                    @Override
                    public void afterTextChanged(Editable s) {
                        String str = edt_note_to_exchange.getText().toString().trim();
                        if (note.size() > 0) {
                            NoteBean.UpdateNote(note.get(0).getId(), obj.catalogReference, obj.sublevelReference, obj.reference, str, Session.ViewMode.TO_EXCHANGE);
                        } else {
                            NoteBean.CreateNote(obj.catalogReference, obj.sublevelReference, obj.reference, str, Session.ViewMode.TO_EXCHANGE);
                        }
                        note = NoteBean.fetchFromReference(obj.catalogReference, obj.sublevelReference, obj.reference);
                        Session._NoteBeans = NoteBean.fetchAll();
                    }
                });

                }

                // Scans the ten parameters for type "PRICE": the first three labels fill type
                // slots 1 to 3 and any later ones are ignored. sUnit ends as the unit of the last
                // slot filled. For example, PRICE at indices 2, 5, 7 and 9 gives labels 2, 5 and 7
                // and the unit of index 7.
                String sIntituleTypeCollection1 = "";
                String sIntituleTypeCollection2 = "";
                String sIntituleTypeCollection3 = "";
                String sUnit = "";
                for (int i = 0; i < 10; i++) {
                    if (Session.arrays_type_param[i].equals("PRICE")) {
                        if (sIntituleTypeCollection1.isEmpty()) {
                            sIntituleTypeCollection1 = Session.arrays_param[i];
                            sUnit = Session.arrays_unit_param[i];
                        } else if (sIntituleTypeCollection2.isEmpty()) {
                            sIntituleTypeCollection2 = Session.arrays_param[i];
                            sUnit = Session.arrays_unit_param[i];
                        } else if (sIntituleTypeCollection3.isEmpty()){
                            sIntituleTypeCollection3 = Session.arrays_param[i];
                            sUnit = Session.arrays_unit_param[i];
                        }
                    }
                }

                // Manage-collection mode clamps the description to two lines and swaps the
                // parameter and note panels for the management panel.
                if (Session._ModeDetailOrManageCollection) {
                    tv_object_description.setMaxLines(2);
                    all_params_linearlayout.setVisibility(View.GONE);
                    linearlayout_all_notes.setVisibility(View.GONE);
                    linearlayout_manage_collection.setVisibility(View.VISIBLE);
                    // A block is hidden when its mode label resource is an empty string, so a mode
                    // is removed from this screen through resources alone.
                    if (getString(R.string.change_mode_choice_collection).length() == 0) {
                        layout_collection.setVisibility(View.GONE);
                    } else {
                        layout_collection.setVisibility(View.VISIBLE);
                        tv_unit_collection.setText(sUnit);
                        // A type row without a PRICE label is hidden; with no PRICE parameter at
                        // all, every counter row in the block disappears.
                        if (sIntituleTypeCollection1.isEmpty()) {
                            layout_collection_type1.setVisibility(View.GONE);
                        } else {
                            tv_title_collection_type1.setText(sIntituleTypeCollection1);
                        }
                        if (sIntituleTypeCollection2.isEmpty()) {
                            layout_collection_type2.setVisibility(View.GONE);
                        } else {
                            tv_title_collection_type2.setText(sIntituleTypeCollection2);
                        }
                        if (sIntituleTypeCollection3.isEmpty()) {
                            layout_collection_type3.setVisibility(View.GONE);
                        } else {
                            tv_title_collection_type3.setText(sIntituleTypeCollection3);
                        }
                    }
                    if (getString(R.string.change_mode_choice_to_buy).length() == 0) {
                        layout_to_buy.setVisibility(View.GONE);
                    } else {
                        layout_to_buy.setVisibility(View.VISIBLE);
                        tv_unit_to_buy.setText(sUnit);
                        if (sIntituleTypeCollection1.isEmpty()) {
                            layout_to_buy_type1.setVisibility(View.GONE);
                        } else {
                            tv_title_to_buy_type1.setText(sIntituleTypeCollection1);
                        }
                        if (sIntituleTypeCollection2.isEmpty()) {
                            layout_to_buy_type2.setVisibility(View.GONE);
                        } else {
                            tv_title_to_buy_type2.setText(sIntituleTypeCollection2);
                        }
                        if (sIntituleTypeCollection3.isEmpty()) {
                            layout_to_buy_type3.setVisibility(View.GONE);
                        } else {
                            tv_title_to_buy_type3.setText(sIntituleTypeCollection3);
                        }
                    }
                    if (getString(R.string.change_mode_choice_to_sold).length() == 0) {
                        layout_to_sell.setVisibility(View.GONE);
                    } else {
                        layout_to_sell.setVisibility(View.VISIBLE);
                        tv_unit_to_sell.setText(sUnit);

                        if (sIntituleTypeCollection1.isEmpty()) {
                            layout_to_sell_type1.setVisibility(View.GONE);
                        } else {
                            tv_title_to_sell_type1.setText(sIntituleTypeCollection1);
                        }
                        if (sIntituleTypeCollection2.isEmpty()) {
                            layout_to_sell_type2.setVisibility(View.GONE);
                        } else {
                            tv_title_to_sell_type2.setText(sIntituleTypeCollection2);
                        }
                        if (sIntituleTypeCollection3.isEmpty()) {
                            layout_to_sell_type3.setVisibility(View.GONE);
                        } else {
                            tv_title_to_sell_type3.setText(sIntituleTypeCollection3);
                        }
                    }
                    // The exchange block has no price field or unit, only counters and titles.
                    if (getString(R.string.change_mode_choice_to_exchange).length() == 0) {
                        layout_to_exchange.setVisibility(View.GONE);
                    } else {
                        layout_to_exchange.setVisibility(View.VISIBLE);
                        if (sIntituleTypeCollection1.isEmpty()) {
                            layout_to_exchange_type1.setVisibility(View.GONE);
                        } else {
                            tv_title_to_exchange_type1.setText(sIntituleTypeCollection1);
                        }
                        if (sIntituleTypeCollection2.isEmpty()) {
                            layout_to_exchange_type2.setVisibility(View.GONE);
                        } else {
                            tv_title_to_exchange_type2.setText(sIntituleTypeCollection2);
                        }
                        if (sIntituleTypeCollection3.isEmpty()) {
                            layout_to_exchange_type3.setVisibility(View.GONE);
                        } else {
                            tv_title_to_exchange_type3.setText(sIntituleTypeCollection3);
                        }
                    }
                } else {
                    // Detail mode lifts the line limit and clears ellipsizing so the full
                    // description is readable.
                    tv_object_description.setMaxLines(Integer.MAX_VALUE);
                    tv_object_description.setEllipsize(null);
                    all_params_linearlayout.setVisibility(View.VISIBLE);
                    linearlayout_all_notes.setVisibility(View.VISIBLE);
                    linearlayout_manage_collection.setVisibility(View.GONE);
                }

                // Every clickable view routes to this fragment's onClick, which dispatches on the
                // view id.
                tv_object_name.setOnClickListener(this);
                tv_object_description.setOnClickListener(this);
                requireView().findViewById(R.id.imageView_picture_from_pickit).setOnClickListener(this);
                requireView().findViewById(R.id.imageView_picture_from_camera).setOnClickListener(this);
                requireView().findViewById(R.id.imageView_popup).setOnClickListener(this);

                img_minus_collection_type1.setOnClickListener(this);
                img_plus_collection_type1.setOnClickListener(this);
                img_minus_collection_type2.setOnClickListener(this);
                img_plus_collection_type2.setOnClickListener(this);
                img_minus_collection_type3.setOnClickListener(this);
                img_plus_collection_type3.setOnClickListener(this);

                img_minus_to_buy_type1.setOnClickListener(this);
                img_plus_to_buy_type1.setOnClickListener(this);
                img_minus_to_buy_type2.setOnClickListener(this);
                img_plus_to_buy_type2.setOnClickListener(this);
                img_minus_to_buy_type3.setOnClickListener(this);
                img_plus_to_buy_type3.setOnClickListener(this);

                img_minus_to_sell_type1.setOnClickListener(this);
                img_plus_to_sell_type1.setOnClickListener(this);
                img_minus_to_sell_type2.setOnClickListener(this);
                img_plus_to_sell_type2.setOnClickListener(this);
                img_minus_to_sell_type3.setOnClickListener(this);
                img_plus_to_sell_type3.setOnClickListener(this);

                img_minus_to_exchange_type1.setOnClickListener(this);
                img_plus_to_exchange_type1.setOnClickListener(this);
                img_minus_to_exchange_type2.setOnClickListener(this);
                img_plus_to_exchange_type2.setOnClickListener(this);
                img_minus_to_exchange_type3.setOnClickListener(this);
                img_plus_to_exchange_type3.setOnClickListener(this);

            }
            catch (NullPointerException e) {
            }
            // Runs after setup even when the try stopped early, so the data still refreshes when
            // some views were found.
            updateView();
        }

        /**
         * Registered as a field initializer because registerForActivityResult must be called
         * before the fragment reaches STARTED. On RESULT_OK the chosen URI goes to PickiT, which
         * resolves it to a file path and calls PickiTonCompleteListener; a cancelled result or
         * missing data does nothing.
         */
        ActivityResultLauncher<Intent> pictureCloudLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                Intent data = result.getData();
                if (data != null) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Uri pathUri = data.getData();
                        pickiT.getPath(pathUri, Build.VERSION.SDK_INT);
                    }
                }
            });

        @Override
        public void onSaveInstanceState(Bundle savedInstanceState) {
            super.onSaveInstanceState(savedInstanceState);
            // Saved under "nNumObject"; updateView reloads the index from the arguments on each
            // refresh.
            savedInstanceState.putInt("nNumObject", nNumObject);
        }

        /**
         * The camera app has written its photo to "camera.jpg" in Session.getAppfolder(), the
         * target set through EXTRA_OUTPUT in onClick, so both places must name the same file. On
         * success the file is added as a picture and then deleted; a cancelled capture imports and
         * deletes nothing.
         */
        ActivityResultLauncher<Intent> pictureFromCameraLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        String fileName = "camera.jpg";
                        File mFile = new File(Session.getAppfolder(), fileName);
                        String path = mFile.getAbsolutePath();
                        addFromFile(path);
                        // Remove the temporary camera file
                        if (mFile.exists()) {
                            if (!mFile.delete()) {
                                Log.v("MBC", "Cannot delete " + mFile.getAbsolutePath());
                            }
                        }
                    }
                });


        // Handle picture (PickIT, camera, remove, rotate), edit and collection buttons
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.imageView_picture_from_pickit) {
                // The fifth picture field being filled counts as the limit, so the chooser opens
                // only while slot five is empty.
                if ((Session._ObjectBeans.get(nNumObject).picture_filename_5 == null) || (Session._ObjectBeans.get(nNumObject).picture_filename_5.length() == 0)) {
                    // CHOOSE IMAGE FILE FROM CLOUD
                    try {
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        // GET_CONTENT with the openable category asks for any image that can be
                        // opened as a stream; a device without a matching app lands in the catch
                        // and gets a toast.
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        pictureCloudLauncher.launch(intent);
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(getContext(), R.string.install_file_chooser, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(Session.getAppContext(), Session.getAppContext().getString(R.string.add_picture_limit_reached), Toast.LENGTH_LONG).show();
                }
            } else if (id == R.id.imageView_picture_from_camera) {
                if ((Session._ObjectBeans.get(nNumObject).picture_filename_5 == null) || (Session._ObjectBeans.get(nNumObject).picture_filename_5.length() == 0)) {
                    // CHOOSE IMAGE FROM CAMERA
                    if (Session._areAllPermissionsDeclared) {
                        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        if (takePictureIntent.resolveActivity(Session.getAppContext().getPackageManager()) != null) {
                            String fileName = "camera.jpg";
                            File mFile = new File(Session.getAppfolder(), fileName);
                            // Passing a FileProvider content URI as EXTRA_OUTPUT makes the camera
                            // write the full-size image into that file instead of returning a
                            // thumbnail.
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                    FileProvider.getUriForFile(requireActivity(),
                                            Session.getAppContext().getPackageName() + ".provider", mFile));
                            pictureFromCameraLauncher.launch(takePictureIntent);
                        }
                    } else {
                        Toast.makeText(Session.getAppContext(), Session.getAppContext().getString(R.string.please_accept_camera_permission), Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(Session.getAppContext(), Session.getAppContext().getString(R.string.add_picture_limit_reached), Toast.LENGTH_LONG).show();
                }
            } else if (id == R.id.img_picture_remove) {
                // The tag is the one-element String[] set in addPicture; its file name is used
                // with semicolons removed.
                String sFileName = ((String[])v.getTag())[0].replace(";", "");
                removePictureFile(sFileName);
            } else if (id == R.id.img_picture_rotate) {
                String sFileName = ((String[])v.getTag())[0].replace(";", "");
                String catalog_perso_folder = getString(R.string.folder_catalog_perso);
                // Rotation works only on the copy in the personal catalog folder, since addPicture
                // hides the toolbar of catalog pictures; the list is redrawn afterwards so the new
                // orientation shows.
                File imgPersoFile = new File(Session.getCurrentPictureFolder() + "/" + catalog_perso_folder + "/" + Session._ObjectBeans.get(nNumObject).catalogReference + "/" + Session._ObjectBeans.get(nNumObject).sublevelReference);
                File imgPersoPicture = new File(imgPersoFile, sFileName);
                rotatePicture(90, imgPersoPicture.getAbsolutePath());
                updateListPictures();
            } else if (id == R.id.img_picture_rotate2) {
                String sFileName = ((String[])v.getTag())[0].replace(";", "");
                String catalog_perso_folder = getString(R.string.folder_catalog_perso);
                File imgPersoFile = new File(Session.getCurrentPictureFolder() + "/" + catalog_perso_folder + "/" + Session._ObjectBeans.get(nNumObject).catalogReference + "/" + Session._ObjectBeans.get(nNumObject).sublevelReference);
                File imgPersoPicture = new File(imgPersoFile, sFileName);
                // Same as the previous branch, turning the picture 90 degrees the other way.
                rotatePicture(-90, imgPersoPicture.getAbsolutePath());
                updateListPictures();
            } else if (id == R.id.imageView_popup) {
                editObject();
            } else if (id == R.id.img_minus_collection_type1) {
                // Each button passes +1 or -1 with a fixed code to changeCollection, which updates
                // the counter; the codes used are 4 to 6 for collection, 8 to 10 to buy, 12 to 14
                // to sell and 16 to 18 to exchange. After each change updateAllCollection redraws
                // counts, colours and summaries.
                obj.collection.changeCollection(obj.reference, obj.sublevelReference, obj.catalogReference, -1, 4);
                updateAllCollection();
            } else if (id == R.id.img_plus_collection_type1) {
                obj.collection.changeCollection(obj.reference, obj.sublevelReference, obj.catalogReference, 1, 4);
                updateAllCollection();
            } else if (id == R.id.img_minus_collection_type2) {
                obj.collection.changeCollection (obj.reference, obj.sublevelReference, obj.catalogReference, -1, 5);
                updateAllCollection();
            } else if (id == R.id.img_plus_collection_type2) {
                obj.collection.changeCollection (obj.reference, obj.sublevelReference, obj.catalogReference, 1, 5);
                updateAllCollection();
            } else if (id == R.id.img_minus_collection_type3) {
                obj.collection.changeCollection (obj.reference, obj.sublevelReference, obj.catalogReference, -1, 6);
                updateAllCollection();
            } else if (id == R.id.img_plus_collection_type3) {
                obj.collection.changeCollection(obj.reference, obj.sublevelReference, obj.catalogReference, 1, 6);
                updateAllCollection();
            } else if (id == R.id.img_minus_to_buy_type1) {
                obj.collection.changeCollection (obj.reference, obj.sublevelReference, obj.catalogReference, -1, 8);
                updateAllCollection();
            } else if (id == R.id.img_plus_to_buy_type1) {
                obj.collection.changeCollection(obj.reference, obj.sublevelReference, obj.catalogReference, 1, 8);
                updateAllCollection();
            } else if (id == R.id.img_minus_to_buy_type2) {
                obj.collection.changeCollection (obj.reference, obj.sublevelReference, obj.catalogReference, -1, 9);
                updateAllCollection();
            } else if (id == R.id.img_plus_to_buy_type2) {
                obj.collection.changeCollection (obj.reference, obj.sublevelReference, obj.catalogReference, 1, 9);
                updateAllCollection();
            } else if (id == R.id.img_minus_to_buy_type3) {
                obj.collection.changeCollection (obj.reference, obj.sublevelReference, obj.catalogReference, -1, 10);
                updateAllCollection();
            } else if (id == R.id.img_plus_to_buy_type3) {
                obj.collection.changeCollection(obj.reference, obj.sublevelReference, obj.catalogReference, 1, 10);
                updateAllCollection();
            } else if (id == R.id.img_minus_to_sell_type1) {
                obj.collection.changeCollection (obj.reference, obj.sublevelReference, obj.catalogReference, -1, 12);
                updateAllCollection();
            } else if (id == R.id.img_plus_to_sell_type1) {
                obj.collection.changeCollection(obj.reference, obj.sublevelReference, obj.catalogReference, 1, 12);
                updateAllCollection();
            } else if (id == R.id.img_minus_to_sell_type2) {
                obj.collection.changeCollection (obj.reference, obj.sublevelReference, obj.catalogReference, -1, 13);
                updateAllCollection();
            } else if (id == R.id.img_plus_to_sell_type2) {
                obj.collection.changeCollection(obj.reference, obj.sublevelReference, obj.catalogReference, 1, 13);
                updateAllCollection();
            } else if (id == R.id.img_minus_to_sell_type3) {
                obj.collection.changeCollection (obj.reference, obj.sublevelReference, obj.catalogReference, -1, 14);
                updateAllCollection();
            } else if (id == R.id.img_plus_to_sell_type3) {
                obj.collection.changeCollection(obj.reference, obj.sublevelReference, obj.catalogReference, 1, 14);
                updateAllCollection();
            } else if (id == R.id.img_minus_to_exchange_type1) {
                obj.collection.changeCollection (obj.reference, obj.sublevelReference, obj.catalogReference, -1, 16);
                updateAllCollection();
            } else if (id == R.id.img_plus_to_exchange_type1) {
                obj.collection.changeCollection(obj.reference, obj.sublevelReference, obj.catalogReference, 1, 16);
                updateAllCollection();
            } else if (id == R.id.img_minus_to_exchange_type2) {
                obj.collection.changeCollection (obj.reference, obj.sublevelReference, obj.catalogReference, -1, 17);
                updateAllCollection();
            } else if (id == R.id.img_plus_to_exchange_type2) {
                obj.collection.changeCollection(obj.reference, obj.sublevelReference, obj.catalogReference, 1, 17);
                updateAllCollection();
            } else if (id == R.id.img_minus_to_exchange_type3) {
                obj.collection.changeCollection (obj.reference, obj.sublevelReference, obj.catalogReference, -1, 18);
                updateAllCollection();
            } else if (id == R.id.img_plus_to_exchange_type3) {
                obj.collection.changeCollection(obj.reference, obj.sublevelReference, obj.catalogReference, 1, 18);
                updateAllCollection();
            }
        }

        /**
         * Decodes the whole file without sampling, rotates it through a matrix with filtering, and
         * overwrites the same path as JPEG at quality 100. A file that cannot be decoded is left
         * untouched; a write failure is printed and ignored.
         */
        private void rotatePicture(float fAngle, String file) {
            Matrix matrix = new Matrix();
            matrix.postRotate(fAngle);
            Bitmap bitmap = BitmapFactory.decodeFile(file, new BitmapFactory.Options());
            if (bitmap == null) return;
            Bitmap bmRotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            FileOutputStream out;
            try {
                out = new FileOutputStream(file);
                bmRotated.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * Opens the edit screen only for objects whose isObjectPerso is "P", with null treated as
         * an empty string. The extras come from the global Session._CatalogBean,
         * Session._SublevelBean and Session._ObjectBean, not from this page's obj; other objects
         * get a toast.
         */
        private void editObject() {
            try {
                if (getView() != null) {
                    String isObjectPerso = Session._ObjectBean.isObjectPerso == null ? "" : Session._ObjectBean.isObjectPerso;
                    if (isObjectPerso.equals("P")) {
                        Intent intent = new Intent(getView().getContext(), AddModifyElementActivity.class);
                        intent.putExtra("com.calmenia.mbc.MESSAGE_MODIFY_OR_CREATE", "MODIFY_OBJECT");

                        intent.putExtra("com.calmenia.mbc.MESSAGE_CATALOG_REF", Session._CatalogBean.reference);
                        intent.putExtra("com.calmenia.mbc.MESSAGE_CATALOG_NAME", Session._CatalogBean.name);
                        intent.putExtra("com.calmenia.mbc.MESSAGE_CATALOG_ICON_FILENAME", Session._CatalogBean.icon_filename);
                        intent.putExtra("com.calmenia.mbc.MESSAGE_SUBLEVEL_REF", Session._SublevelBean.reference);
                        intent.putExtra("com.calmenia.mbc.MESSAGE_SUBLEVEL_NAME", Session._SublevelBean.name);
                        intent.putExtra("com.calmenia.mbc.MESSAGE_OBJECT_REF", Session._ObjectBean.reference);

                        startActivity(intent);
                    } else {
                        Toast.makeText(Session.getAppContext(), getString(R.string.cannot_edit_object), Toast.LENGTH_LONG).show();
                    }
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        // Add a picture and increase number of pictures for sublevel and catalog
        private void addFromFile(String sFile) {
            if (Session._ObjectBeans.get(nNumObject).addPicture(Session.getAppContext(), sFile)) {
                ArrayList<SublevelBean> lstSubLevels = SublevelBean.fetchFromSublevelReference(Session._ObjectBeans.get(nNumObject).sublevelReference);
                if (lstSubLevels.size() > 0) {
                    int nb_files;
                    if (lstSubLevels.get(0).nb_picture_perso != null) nb_files = Integer.parseInt(lstSubLevels.get(0).nb_picture_perso) + 1;
                    else nb_files = 1;
                    lstSubLevels.get(0).nb_picture_perso = String.valueOf(nb_files);
                    lstSubLevels.get(0).persist();
                }
                ArrayList<CatalogBean> lstCatalog = CatalogBean.fetchFromCatalogReference(Session._ObjectBeans.get(nNumObject).catalogReference);
                if (lstCatalog.size() > 0) {
                    int nb_files;
                    if (lstCatalog.get(0).nb_picture_perso != null) nb_files = Integer.parseInt(lstCatalog.get(0).nb_picture_perso) + 1;
                    else nb_files = 1;
                    lstCatalog.get(0).nb_picture_perso = String.valueOf(nb_files);
                    lstCatalog.get(0).persist();
                }
                Session._ObjectBeans.get(nNumObject).checkAllPictures();
            } else {
                Toast.makeText(getContext(), R.string.error_while_add_picture, Toast.LENGTH_LONG).show();
            }

        }

        // REMOVE A PICTURE AND DECREASE NUMBER PICTURES FOR SUBLEVEL AND CATALOGS (ONLY FOR PERSOS FOLDERS)
        private void removePictureFile(String sFileName) {
            if (!sFileName.contains(Session.getAppContext().getString(R.string.prefix_catalog_perso))) {
                Toast.makeText(Session.getAppContext(), getString(R.string.remove_official_picture_is_forbidden), Toast.LENGTH_LONG).show();
                return;
            }

            if (Session._ObjectBeans.get(nNumObject).removePicture(Session.getAppContext(), sFileName)) {
                ArrayList<SublevelBean> lstSubLevels = SublevelBean.fetchFromSublevelReference(Session._ObjectBeans.get(nNumObject).sublevelReference);
                if (lstSubLevels.size() > 0) {
                    int nb_files;
                    if (lstSubLevels.get(0).nb_picture_perso != null) nb_files = Integer.parseInt(lstSubLevels.get(0).nb_picture_perso) - 1;
                    else nb_files = 0;
                    lstSubLevels.get(0).nb_picture_perso = String.valueOf(nb_files);
                    lstSubLevels.get(0).persist();
                }
                ArrayList<CatalogBean> lstCatalog = CatalogBean.fetchFromCatalogReference(Session._ObjectBeans.get(nNumObject).catalogReference);
                if (lstCatalog.size() > 0) {
                    int nb_files;
                    if (lstCatalog.get(0).nb_picture_perso != null) nb_files = Integer.parseInt(lstCatalog.get(0).nb_picture_perso) - 1;
                    else nb_files = 0;
                    lstCatalog.get(0).nb_picture_perso = String.valueOf(nb_files);
                    lstCatalog.get(0).persist();
                }
                Session._ObjectBeans.get(nNumObject).checkAllPictures();
                updateView();
                updateListPictures();
            }
        }

        /**
         * Resolves the page index from the arguments and reloads obj and its notes before
         * redrawing. The order runs toolbar, descriptions, collection, then pictures, and each
         * step depends on the views found in onResume.
         */
        private void updateView() {

            if (getArguments() != null) {
                nNumObject = getArguments().getInt(PAGE_TYPE);
            } else {
                nNumObject = 0;
            }

            // FILL ALL INFOS NOTES / COLLECTION / BUY / SOLD / EXCHANGED
            obj = Session._ObjectBeans.get(nNumObject);
            note = NoteBean.fetchFromReference(obj.catalogReference, obj.sublevelReference, obj.reference);
            showHidePictureToolbar();
            updateAllDescriptionsItem();
            updateAllCollection();
            updateListPictures();
        }

        /**
         * Needs linearlayout_toolbar_picture from onResume; if it was never found the
         * NullPointerException is printed and the toolbar stays as it is.
         */
        private void showHidePictureToolbar() {
            try {
                if (getView() != null) {
                    if (Session._isManagePictureToolbarVisible) {
                        linearlayout_toolbar_picture.setVisibility(View.VISIBLE);
                    } else {
                        linearlayout_toolbar_picture.setVisibility(View.GONE);
                    }
                }
            }
            catch (NullPointerException e) {
                e.printStackTrace();
            }

        }

        // Update all descriptions informations
        private void updateAllDescriptionsItem() {
            tv_object_name.setText(Session._ObjectBeans.get(nNumObject).name);
            tv_object_description.setText(Session._ObjectBeans.get(nNumObject).description);

            String[] order = getResources().getStringArray(R.array.display_param_order);
            String[] hide_value = getResources().getStringArray(R.array.hide_value_if_empty_or_0);

            initParam(Session.arrays_param[0], Session.arrays_unit_param[0], Session.arrays_type_param[0], order[0], hide_value[0], Session._ObjectBeans.get(nNumObject).param_01);
            initParam(Session.arrays_param[1], Session.arrays_unit_param[1], Session.arrays_type_param[1], order[1], hide_value[1], Session._ObjectBeans.get(nNumObject).param_02);
            initParam(Session.arrays_param[2], Session.arrays_unit_param[2], Session.arrays_type_param[2], order[2], hide_value[2], Session._ObjectBeans.get(nNumObject).param_03);
            initParam(Session.arrays_param[3], Session.arrays_unit_param[3], Session.arrays_type_param[3], order[3], hide_value[3], Session._ObjectBeans.get(nNumObject).param_04);
            initParam(Session.arrays_param[4], Session.arrays_unit_param[4], Session.arrays_type_param[4], order[4], hide_value[4], Session._ObjectBeans.get(nNumObject).param_05);
            initParam(Session.arrays_param[5], Session.arrays_unit_param[5], Session.arrays_type_param[5], order[5], hide_value[5], Session._ObjectBeans.get(nNumObject).param_06);
            initParam(Session.arrays_param[6], Session.arrays_unit_param[6], Session.arrays_type_param[6], order[6], hide_value[6], Session._ObjectBeans.get(nNumObject).param_07);
            initParam(Session.arrays_param[7], Session.arrays_unit_param[7], Session.arrays_type_param[7], order[7], hide_value[7], Session._ObjectBeans.get(nNumObject).param_08);
            initParam(Session.arrays_param[8], Session.arrays_unit_param[8], Session.arrays_type_param[8], order[8], hide_value[8], Session._ObjectBeans.get(nNumObject).param_09);
            initParam(Session.arrays_param[9], Session.arrays_unit_param[9], Session.arrays_type_param[9], order[9], hide_value[9], Session._ObjectBeans.get(nNumObject).param_10);
        }

        /**
         * Inflates one picture row, adds it to the container and fixes the image height to a
         * dimension resource. A file in the catalog folder wins and hides the row toolbar, because
         * only personal pictures may be rotated or removed; a personal file keeps the toolbar per
         * Session flag. Bitmaps are decoded by Utils.decodeSampledBitmapFromFile with a 600 by 600
         * bound.
         */
        private void addPicture(File imgCatalogFile, File imgCatalogPersoFile, String item, ViewGroup container) {
            LayoutInflater inflater = (LayoutInflater) requireContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
            View layout = inflater.inflate(R.layout.view_object_picture, container, false);

            container.addView(layout);

            ImageView img_picture = layout.findViewById(R.id.img_picture);
            int size = getResources().getDimensionPixelSize(R.dimen.activity_image_size);
            img_picture.getLayoutParams().height = size;

            LinearLayout linear_layout_toolbar_picture = layout.findViewById(R.id.linear_layout_toolbar_picture);

            ImageView img_picture_remove = layout.findViewById(R.id.img_picture_remove);
            ImageView img_picture_rotate = layout.findViewById(R.id.img_picture_rotate);
            ImageView img_picture_rotate2 = layout.findViewById(R.id.img_picture_rotate2);

            if (Session._isManagePictureToolbarVisible) {
                linear_layout_toolbar_picture.setVisibility(View.VISIBLE);
            }  else {
                linear_layout_toolbar_picture.setVisibility(View.GONE);
            }

            File imgCatalogPicture = new File(imgCatalogFile, item);
            File imgCatalogPersoPicture = new File(imgCatalogPersoFile, item);
            if (imgCatalogPicture.exists()) {
                Bitmap bmp = Utils.decodeSampledBitmapFromFile(imgCatalogPicture.getPath(), 600, 600);
                img_picture.setImageBitmap(bmp);
                linear_layout_toolbar_picture.setVisibility(View.GONE);
            } else if (imgCatalogPersoPicture.exists()) {
                Bitmap bmp = Utils.decodeSampledBitmapFromFile(imgCatalogPersoPicture.getPath(), 600, 600);
                img_picture.setImageBitmap(bmp);
            }

            // The same one-element array is the tag of all three buttons, so onClick reads the
            // file name from any of them the same way.
            String[] itemTag = {item};
            img_picture_remove.setTag(itemTag);
            img_picture_remove.setOnClickListener(this);

            img_picture_rotate.setTag(itemTag);
            img_picture_rotate.setOnClickListener(this);

            img_picture_rotate2.setTag(itemTag);
            img_picture_rotate2.setOnClickListener(this);

            // The tap checks file existence again when it happens; if neither file exists the
            // full-screen intent carries only the object name.
            img_picture.setOnClickListener(view -> {
                Intent intent = new Intent(requireView().getContext(), ObjectFullScreen.class);
                intent.putExtra("com.calmenia.mbc.MESSAGE_OBJECT_NAME", Session._ObjectBeans.get(nNumObject).catalogName + " / " + Session._ObjectBeans.get(nNumObject).sublevelName + " / " + Session._ObjectBeans.get(nNumObject).name);
                if (imgCatalogPicture.exists()) {
                    intent.putExtra("com.calmenia.mbc.PICTURE_FILE", imgCatalogPicture.getPath());
                } else if (imgCatalogPersoPicture.exists()) {
                    intent.putExtra("com.calmenia.mbc.PICTURE_FILE", imgCatalogPersoPicture.getPath());
                }
                startActivity(intent);
            });
        }

        // Update all pictures for any object
        private void updateListPictures() {
            if (getView() != null) {
                layout_images.removeAllViews();
                File imgCatalogFile = new File(Session.getCurrentPictureFolder() + "/" + Session.getAppContext().getString(R.string.folder_catalog) + "/" + Session._ObjectBeans.get(nNumObject).catalogReference + "/" + Session._ObjectBeans.get(nNumObject).sublevelReference);
                File imgCatalogPersoFile = new File(Session.getCurrentPictureFolder() + "/" + Session.getAppContext().getString(R.string.folder_catalog_perso) + "/" + Session._ObjectBeans.get(nNumObject).catalogReference + "/" + Session._ObjectBeans.get(nNumObject).sublevelReference);
                int nNbPictures = 0;
                if (Session._ObjectBeans.get(nNumObject).picture_filename.length() > 0) {
                    addPicture(imgCatalogFile, imgCatalogPersoFile, Session._ObjectBeans.get(nNumObject).picture_filename, layout_images);
                    nNbPictures++;
                }
                if (Session._ObjectBeans.get(nNumObject).picture_filename_2.length() > 0) {
                    addPicture(imgCatalogFile, imgCatalogPersoFile, Session._ObjectBeans.get(nNumObject).picture_filename_2, layout_images);
                    nNbPictures++;
                }
                if (Session._ObjectBeans.get(nNumObject).picture_filename_3.length() > 0) {
                    addPicture(imgCatalogFile, imgCatalogPersoFile, Session._ObjectBeans.get(nNumObject).picture_filename_3, layout_images);
                    nNbPictures++;
                }
                if (Session._ObjectBeans.get(nNumObject).picture_filename_4.length() > 0) {
                    addPicture(imgCatalogFile, imgCatalogPersoFile, Session._ObjectBeans.get(nNumObject).picture_filename_4, layout_images);
                    nNbPictures++;
                }
                if (Session._ObjectBeans.get(nNumObject).picture_filename_5.length() > 0) {
                    addPicture(imgCatalogFile, imgCatalogPersoFile, Session._ObjectBeans.get(nNumObject).picture_filename_5, layout_images);
                    nNbPictures++;
                }

                ImageView imgNbPicture = getView().findViewById(R.id.img_nb_pictures);
                if (nNbPictures == 0) {
                    imgNbPicture.setVisibility(View.GONE);
                } else {
                    imgNbPicture.setVisibility(View.VISIBLE);
                    if (nNbPictures == 1) {
                        imgNbPicture.setImageDrawable(Utils.getDrawable(getContext(), R.drawable.ic_1));
                    } else if (nNbPictures == 2) {
                        imgNbPicture.setImageDrawable(Utils.getDrawable(getContext(), R.drawable.ic_2));
                    } else if (nNbPictures == 3) {
                        imgNbPicture.setImageDrawable(Utils.getDrawable(getContext(), R.drawable.ic_3));
                    } else if (nNbPictures == 4) {
                        imgNbPicture.setImageDrawable(Utils.getDrawable(getContext(), R.drawable.ic_4));
                    } else {
                        imgNbPicture.setImageDrawable(Utils.getDrawable(getContext(), R.drawable.ic_5));
                    }
                }
                if ((!Session._isManagePictureToolbarVisible) && (nNbPictures == 0)) {
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        ScrollView scroll_view_left_menus = getView().findViewById(R.id.scrollview_left_menus);
                        scroll_view_left_menus.setVisibility(View.GONE);
                    }
                } else {
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        ScrollView scroll_view_left_menus = getView().findViewById(R.id.scrollview_left_menus);
                        scroll_view_left_menus.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        // Init all one parameter for object
        private void initParam(String label, String unit, String type, String order, String hide_text, String text) {
            int labelId;
            int valueId = 0;
            switch(order) {
                case "1" :
                    labelId = R.id.textView5;
                    valueId = R.id.textView4;
                    break;
                case "2" :
                    labelId = R.id.textView7;
                    valueId = R.id.textView6;
                    break;
                case "3" :
                    labelId = R.id.textView9;
                    valueId = R.id.textView8;
                    break;
                case "4" :
                    labelId = R.id.textView11;
                    valueId = R.id.textView10;
                    break;
                case "5" :
                    labelId = R.id.textView13;
                    valueId = R.id.textView12;
                    break;
                case "6" :
                    labelId = R.id.textView15;
                    valueId = R.id.textView14;
                    break;
                case "7" :
                    labelId = R.id.textView17;
                    valueId = R.id.textView16;
                    break;
                case "8" :
                    labelId = R.id.textView19;
                    valueId = R.id.textView18;
                    break;
                case "9" :
                    labelId = R.id.textView21;
                    valueId = R.id.textView20;
                    break;
                case "10" :
                    labelId = R.id.textView23;
                    valueId = R.id.textView22;
                    break;
                default:
                    labelId = 0;
                    break;
            }
            if (getView() != null) {
                TextView valueView = getView().findViewById(valueId);
                TextView labelView = getView().findViewById(labelId);
                if (label == null) {
                    labelView.setVisibility(View.GONE);
                    valueView.setVisibility(View.GONE);
                } else if (label.length() == 0) {
                    labelView.setVisibility(View.GONE);
                    valueView.setVisibility(View.GONE);
                } else {
                    String sLabel = label;
                    if (type.equals("PRICE")) sLabel = getString(R.string.type_price) + " " + sLabel;
                    labelView.setText(sLabel);
                    valueView.setText(Utils.Convert(text, unit, type, hide_text, "YES"));
                }
            }
        }

        // Called once PickiT has resolved the path of the selected file:
        // the image is saved as a JPEG copy and added to the object
        @Override
        public void PickiTonCompleteListener(String path, boolean wasDriveFile, boolean wasUnknownProvider, boolean wasSuccessful, String Reason) {
            if ((path.toLowerCase().contains(".png")) || (path.toLowerCase().contains(".jpg")) || (path.toLowerCase().contains(".jpeg"))) {
                try {
                    // A detached fragment has no content resolver to read the file, so the add is
                    // abandoned with a toast.
                    if (getActivity() == null) {
                        Toast.makeText(Session.getAppContext(), getString(R.string.error_while_add_picture), Toast.LENGTH_LONG).show();
                        return;
                    }
                    Bitmap src;
                    try (InputStream inputStream = getActivity().getContentResolver().openInputStream(Uri.fromFile(new File(path)))) {
                        src = BitmapFactory.decodeStream(inputStream);
                    }
                    String fileName = "camera.jpg";
                    File mFile = new File(Session.getCurrentPictureFolder(), fileName);
                    try (FileOutputStream out = new FileOutputStream(mFile)) {
                        src.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.flush();
                    }
                    // The source bitmap is recycled once it has been written, since only the file
                    // on disk is used from here on.
                    src.recycle();

                    String sFile = mFile.getAbsolutePath();
                    addFromFile(sFile);
                    updateView();
                    updateListPictures();
                } catch (Exception | OutOfMemoryError e) {
                    e.printStackTrace();
                    Toast.makeText(Session.getAppContext(), getString(R.string.error_while_add_picture), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(getContext(), R.string.error_while_add_picture, Toast.LENGTH_LONG).show();
            }
        }

        /**
         * The remaining PickiT callbacks are empty: no start notice, progress display or
         * multiple-selection handling is shown.
         */
        @Override
        public void PickiTonStartListener() {
        }

        @Override
        public void PickiTonProgressUpdate(int progress) {
        }

        @Override
        public void PickiTonMultipleCompleteListener(ArrayList<String> paths, boolean wasSuccessful, String Reason) {
        }

        @Override
        public void PickiTonUriReturned() {
        }
    }
}
