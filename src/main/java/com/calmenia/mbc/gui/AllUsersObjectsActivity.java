/*
 * Shows the objects of the selected catalog as swipeable pages, one list page for each entry of
 * Session.sublevels, titled by that sublevel's name. The pager adapter reads the shared Session
 * lists on every call, so its page count and titles follow whatever Session holds at that moment.
 * Each page's fragment loads its own objects from the database, filtered by its sublevel reference
 * and by either the sort mode or the selected user. ObjectsPageChangeListener writes the swiped-to
 * sublevel back into Session.selectedSublevel, and onResume moves the pager back to it. Tapping an
 * object stores the page's list and the chosen entry in Session before the detail screen opens.
 */
package com.calmenia.mbc.gui;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.BaseBundle;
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

import model.ObjectEntry;

import com.calmenia.mbc_numis.R;

import adapter.ObjectListAdapter;

import pager.BaseFragmentPagerAdapter;

public class AllUsersObjectsActivity extends AppCompatActivity {
	public ObjectsPagerAdapter		pagerAdapter;
	public ViewPager				viewPager;
	public ObjectsPageChangeListener	pageChangeListener = new ObjectsPageChangeListener();

	@Override
	public final boolean onSupportNavigateUp() {
		finish();
		return true;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_all_users_objects);
		// The title is read from Session.selectedCatalog, so it must be set before this activity
		// starts; a null value throws a NullPointerException here.
		setTitle(Session.selectedCatalog.name);

		// get the layout params of the PagerTitleStrip
		PagerTabStrip pagerTitleStrip = (PagerTabStrip)findViewById(R.id.pager_title_strip);
		ViewPager.LayoutParams lp = (ViewPager.LayoutParams)pagerTitleStrip.getLayoutParams();

		// lay out the PagerTitleStrip as a decor view of the pager
		lp.isDecor = true;

		pagerAdapter = new ObjectsPagerAdapter(getSupportFragmentManager());

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.c();
			actionBar.setElevation(2.0F);
			// Without a selected user, the subtitle names the sort mode for sortType 0 to 3, and
			// any other value leaves it unset; with a user, it shows that user's complete name.
			if (Session.selectedUser == null) {
				if(Session.sortType == 0) {
					actionBar.setSubtitle(this.getString(R.string.sort_all));
				}
				else if(Session.sortType == 1) {
					actionBar.setSubtitle(this.getString(R.string.sort_buy));
				}
				else if(Session.sortType == 2) {
					actionBar.setSubtitle(this.getString(R.string.sort_sold));
				}
				else if(Session.sortType == 3) {
					actionBar.setSubtitle(this.getString(R.string.sort_exchange));
				}
			} else {
				String complete_user_name = Session.getCompleteUserName(Session.selectedUser.displayName,Session.selectedUser.userName);
				actionBar.setSubtitle(complete_user_name);
			}
		}

		viewPager = (ViewPager)findViewById(R.id.pager);
		viewPager.setAdapter(pagerAdapter);
		viewPager.b(pageChangeListener);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
	}

	@Override
	public final void onResume() {
		super.onResume();

		// Returns to the sublevel last chosen, by a tap in the sublevel list or by a swipe; if it
		// is not in the list, the pager stays on its current page.
		if (Session.sublevels.contains(Session.selectedSublevel)) viewPager.setCurrentItem(Session.sublevels.indexOf(Session.selectedSublevel));

		// Makes the pager read the count and titles from Session.sublevels again, since that list
		// may have been replaced while the activity was paused.
		pagerAdapter.notifyDataSetChanged();
	}

	public static final class ObjectsPagerAdapter extends BaseFragmentPagerAdapter {
		public ObjectsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public final CharSequence getPageTitle(int position) {
			// Titles come straight from Session.sublevels, so every position the pager asks for
			// must lie inside that list.
			return Session.sublevels.get(position).name;
		}

		@Override
		public final int getItemPosition() {
			return -2;
		}

		@Override
		public final int getCount() {
			return Session.sublevels.size();
		}

		@Override
		public final Fragment getItem(int position) {
			// Each page gets a new fragment that carries only its index under "page_type"; the
			// fragment resolves that index against Session.sublevels once its activity exists.
			Fragment objectsListFragment = new ObjectsListFragment();
			Bundle arguments = new Bundle();
			arguments.putInt("page_type", position);
			objectsListFragment.setArguments(arguments);
			return objectsListFragment;
		}
	}

	public static class ObjectsListFragment extends ListFragment implements OnItemClickListener {
		public ObjectListAdapter adapter;

		public ObjectsListFragment() {

		}

		@Override
		public final void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			// With no arguments the page falls back to index 0, the first sublevel.
			int pageType = 0;
			BaseBundle args = this.mArguments;
			if (args != null) {
				pageType = args.getInt("page_type");
			}

			adapter = new ObjectListAdapter(getActivity());
			this.setListAdapter(adapter);

			// sortType 1, 2 and 3 add a count-above-zero test on the to-buy, to-sold and
			// to-exchange columns, and any other value loads every object of the sublevel. For
			// example, sortType 2 and reference X give "object_sublevel_reference='X' AND
			// nb_object_to_sold>0", where sqlEscapeString has quoted X as a SQL literal.
			if (Session.selectedUser==null) {
				if(Session.sortType == 1) {
					adapter.setItems(ObjectEntry.CREATOR.loadObjects(Session.dbHelper,"object_sublevel_reference=" + DatabaseUtils.sqlEscapeString(Session.sublevels.get(pageType).reference) + " AND " + "nb_object_to_buy" + ">0",Session.appContext.getString(R.string.object_sort_order)));
				}
				else if(Session.sortType == 2) {
					adapter.setItems(ObjectEntry.CREATOR.loadObjects(Session.dbHelper,"object_sublevel_reference=" + DatabaseUtils.sqlEscapeString(Session.sublevels.get(pageType).reference) + " AND " + "nb_object_to_sold" + ">0",Session.appContext.getString(R.string.object_sort_order)));
				}
				else if(Session.sortType == 3) {
					adapter.setItems(ObjectEntry.CREATOR.loadObjects(Session.dbHelper,"object_sublevel_reference=" + DatabaseUtils.sqlEscapeString(Session.sublevels.get(pageType).reference) + " AND " + "nb_object_to_exchange" + ">0",Session.appContext.getString(R.string.object_sort_order)));
				}
				else {
					adapter.setItems(ObjectEntry.CREATOR.loadObjects(Session.dbHelper,"object_sublevel_reference=" + DatabaseUtils.sqlEscapeString(Session.sublevels.get(pageType).reference),Session.appContext.getString(R.string.object_sort_order)));
				}
			} else {
				String user_name = Session.selectedUser.userName;
				// With a user selected, the sort mode is ignored and objects match when their
				// xml_users text contains the user name anywhere, so a name that is part of a
				// longer name matches both.
				adapter.setItems(ObjectEntry.CREATOR.loadObjects(Session.dbHelper,"object_sublevel_reference=" + DatabaseUtils.sqlEscapeString(Session.sublevels.get(pageType).reference) + " AND " +"xml_users"+" LIKE "+DatabaseUtils.sqlEscapeString("%"+user_name+"%"),Session.appContext.getString(R.string.object_sort_order)));
			}
		}

		@Override
		public final void onStart() {
			super.onStart();
			// The list must exist before mList receives the click listener, which is why
			// ensureList is called first.
			this.ensureList();
			this.mList.setOnItemClickListener(this);
		}

		@Override
		public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			try {
				// Session.objects takes this page's item list and Session.selectedObject the
				// tapped entry, both set before the detail activity starts; any exception is
				// swallowed, and then nothing opens.
				Session.objects = adapter.items;
				Session.selectedObject = Session.objects.get(position);

				Intent intent;
				intent = new Intent(getActivity(), AllUsersObjectDetailActivity.class);
				this.requireActivity().startActivity(intent);
			} catch (Exception e) {

			}
		}

		@Override
		public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			return inflater.inflate(R.layout.fragment_list,container,false);
		}
	}
}
