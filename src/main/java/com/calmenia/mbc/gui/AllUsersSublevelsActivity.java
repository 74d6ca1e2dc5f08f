/*
 * Shows one list page for each catalog in Session.catalogs, each page listing that catalog's
 * sublevels, and mirrors the objects screen one level up. SublevelsPageChangeListener writes the
 * swiped catalog to Session.selectedCatalog, and onResume returns the pager to it. Tapping a
 * sublevel fills Session.sublevels and Session.selectedSublevel, then opens
 * AllUsersObjectsActivity, which pages through those. Without a selected user, sublevels are
 * filtered by the sort mode; with one, only sublevels holding an object that lists the user are
 * gathered through a raw query.
 */
package com.calmenia.mbc.gui;

import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.ListFragment;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import model.Sublevel;

import com.calmenia.mbc_numis.R;

import adapter.SublevelListAdapter;

import pager.BaseFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.Collections;

public class AllUsersSublevelsActivity extends AppCompatActivity {
	public SublevelsPagerAdapter	pagerAdapter;
	public ViewPager				viewPager;
	public SublevelsPageChangeListener	pageChangeListener = new SublevelsPageChangeListener();

	@Override
	public final boolean onSupportNavigateUp() {
		finish();
		return true;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_all_users_sublevels);
		// get the layout params of the PagerTitleStrip
		PagerTabStrip pagerTitleStrip = (PagerTabStrip) findViewById(R.id.pager_title_strip);
		ViewPager.LayoutParams lp = (ViewPager.LayoutParams) pagerTitleStrip.getLayoutParams();

		// lay out the PagerTitleStrip as a decor view of the pager
		lp.isDecor = true;

		pagerAdapter = new SublevelsPagerAdapter(getSupportFragmentManager());

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setElevation(2.0F);
			// Without a user, the subtitle is fixed and the title names sort mode 0 to 3; with a
			// user, the subtitle is the user's name and the title is fixed.
			if (Session.selectedUser == null) {
				actionBar.setSubtitle(this.getString(R.string.all_users_catalog_title));
				if (Session.sortType == 0) {
					setTitle(this.getString(R.string.sort_all));
				}
				else if(Session.sortType == 1) {
					setTitle(this.getString(R.string.sort_buy));
				}
				else if(Session.sortType == 2) {
					setTitle(this.getString(R.string.sort_sold));
				}
				else if(Session.sortType == 3) {
					setTitle(this.getString(R.string.sort_exchange));
				}
			} else {
				String complete_user_name = Session.getCompleteUserName(Session.selectedUser.displayName,Session.selectedUser.userName);
				actionBar.setSubtitle(complete_user_name);
				setTitle(this.getString(R.string.menu_all_shops));
			}
		}

		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(pageChangeListener);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
	}

	@Override
	public final void onResume() {
		super.onResume();

		// Moves back to the last selected catalog, or stays on the current page if that catalog is
		// no longer in the list.
		if (Session.catalogs.contains(Session.selectedCatalog)) {
			viewPager.setCurrentItem(Session.catalogs.indexOf(Session.selectedCatalog));
		}
		pagerAdapter.notifyDataSetChanged();
	}

	public static final class SublevelsPagerAdapter extends BaseFragmentPagerAdapter {
		public SublevelsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public final CharSequence getPageTitle(int position) {
			return Session.catalogs.get(position).name;
		}

		@Override
		public final Fragment getItem(int position) {
			// Only the page index travels, under "page_type", and is resolved against
			// Session.catalogs later.
			Fragment sublevelsListFragment = new SublevelsListFragment();
			Bundle arguments = new Bundle();
			arguments.putInt("page_type", position);
			sublevelsListFragment.setArguments(arguments);
			return sublevelsListFragment;
		}

		@Override
		public final int getItemPosition() {
			return -2;
		}

		@Override
		public final int getCount() {
			return Session.catalogs.size();
		}
	}

	public static class SublevelsListFragment extends ListFragment implements OnItemClickListener {
		public SublevelListAdapter adapter;

		public SublevelsListFragment() {

		}

		@Override
		public final void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			// Defaults to the first catalog when the fragment has no arguments.
			int pageType = 0;
			Bundle args = this.getArguments();
			if (args != null) {
				pageType = args.getInt("page_type");
			}

			adapter = new SublevelListAdapter(this.getActivity());
			this.setListAdapter(adapter);
			if (Session.selectedUser == null) {
				// The filter follows the objects screen: for example, sortType 1 and catalog C
				// give "sublevel_catalog_reference='C' AND nb_object_to_buy>0", while values other
				// than 1 to 3 load every sublevel of C.
				if(Session.sortType == 1) {
					adapter.setItems(Sublevel.CREATOR.loadSublevels(Session.dbHelper,"sublevel_catalog_reference=" + DatabaseUtils.sqlEscapeString(Session.catalogs.get(pageType).reference) + " AND " + "nb_object_to_buy" + ">0",(String) Session.appContext.getResources().getString(R.string.sublevel_sort_order)));
				}
				else if(Session.sortType == 2) {
					adapter.setItems(Sublevel.CREATOR.loadSublevels(Session.dbHelper,"sublevel_catalog_reference=" + DatabaseUtils.sqlEscapeString(Session.catalogs.get(pageType).reference) + " AND " + "nb_object_to_sold" + ">0",(String) Session.appContext.getResources().getString(R.string.sublevel_sort_order)));
				}
				else if(Session.sortType == 3) {
					adapter.setItems(Sublevel.CREATOR.loadSublevels(Session.dbHelper,"sublevel_catalog_reference=" + DatabaseUtils.sqlEscapeString(Session.catalogs.get(pageType).reference) + " AND " + "nb_object_to_exchange" + ">0",(String) Session.appContext.getResources().getString(R.string.sublevel_sort_order)));
				}
				else {
					adapter.setItems(Sublevel.CREATOR.loadSublevels(Session.dbHelper,"sublevel_catalog_reference=" + DatabaseUtils.sqlEscapeString(Session.catalogs.get(pageType).reference),(String) Session.appContext.getResources().getString(R.string.sublevel_sort_order)));
				}
			} else {

				// / AVEC RAWQUERY
				SQLiteDatabase db = Session.dbHelper.getWritableDatabase();

				String user_name = Session.selectedUser.userName;
				String catalog_name = Session.catalogs.get(pageType).reference;
				// Finds the distinct sublevel references of objects in this catalog whose
				// xml_users contains the user name; the catalog reference and the pattern are
				// bound as ? arguments, and the ORDER BY clause comes from a string resource.
				String cursor_string = "SELECT DISTINCT " + "object_sublevel_reference" + " FROM " + "object_all_users_table" + " WHERE " + "object_catalog_reference" + "=? AND " + "xml_users" + " LIKE ? ORDER BY " + Session.appContext.getResources().getString(R.string.sublevel_in_object_sort_order);

				Cursor cursor = db.rawQuery(cursor_string, new String[] { String.valueOf(catalog_name), "%" + user_name + "%" });

				// The return value of moveToFirst is not checked; the getCount test guards the
				// do-while, so an empty result adds nothing.
				cursor.moveToFirst();
				ArrayList<Sublevel> items = new ArrayList<Sublevel>();

				if (cursor.getCount() > 0) {
					do {
						// One lookup per distinct reference, keeping the first sublevel row found,
						// in the order the cursor returns the references.
						items.add((Sublevel) Sublevel.CREATOR.loadSublevels(Session.dbHelper,"sublevel_reference=" + DatabaseUtils.sqlEscapeString(cursor.getString(0)),null).get(0));

					} while (cursor.moveToNext());
				}
				// The cursor is closed after the loop, before the list is handed to the adapter.
				cursor.close();
				// / AVEC RAWQUERY
				adapter.setItems(items);
			}

		}

		@Override
		public final void onStart() {
			super.onStart();
			// getListView() returns the list view, which exists once the view is created.
			this.getListView().setOnItemClickListener(this);
		}

		@Override
		public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			try {
				// Session.sublevels now refers to the adapter's own list, so a reverse below also
				// reverses the adapter's items.
				Session.sublevels = adapter.items;

				// When the resource reads "yes", the list is reversed in place and the tapped
				// position is mirrored. With 5 items, a tap on position 1 selects index 5-1-1=3,
				// where that element lands after the reverse; any exception is swallowed, and then
				// nothing opens.
				if (Session.appContext.getString(R.string.reverse_sublevel_sort_order_in_list).equals("yes")) {
					Collections.reverse(Session.sublevels);
					Session.selectedSublevel = Session.sublevels.get(Session.sublevels.size() - position - 1);
				} else {
					Session.selectedSublevel = Session.sublevels.get(position);
				}

				Intent intent;
				intent = new Intent(this.getActivity(), AllUsersObjectsActivity.class);
				this.requireActivity().startActivity(intent);
			} catch (Exception e) {

			}
		}

		@Override
		public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			return inflater.inflate(R.layout.fragment_list_sublevel,container,false);
		}
	}
}
