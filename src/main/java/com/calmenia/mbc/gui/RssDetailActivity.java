package com.calmenia.mbc.gui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.m_2;
import androidx.fragment.app.z_2;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import com.calmenia.mbc_numis.R;

import util.PageFragmentAdapter;

public class RssDetailActivity extends e.f_2 {
	public ViewPager viewPager;
	public RssPagerAdapter pagerAdapter;
	public e.a_2 actionBar;

	public static class RssDetailFragment extends m_2 {
		@Override
		public final View N(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// Inflate the layout for this fragment
			return inflater.inflate(
					R.layout.rss_detail_row, container, false);
		}

		@Override
		public final void S() {
			// Mark the lifecycle callback as handled
			E = true;
			try {

				int position = 0;
				Bundle args = h;
				if (args != null) {
					position = args.getInt("page_type");
				}

				WebView webView = (WebView) h0().findViewById(
						R.id.webView_rss);

				String sSource = new String();
				if (Session.rssItems.get(position).sourceUrl.length() > 0) {
					sSource  = "<BR><BR><HR><A HREF=\"" + Session.rssItems.get(position).sourceUrl + "\">" + Session.rssItems.get(position).sourceName + "</A><BR>";
				}

				// Load webView
				String sHTML = new String();
				if (Session.rssItems.get(position).header != null) {
					sHTML += Session.rssItems.get(position).header;
				}
				sHTML += "<BR>" + Session.rssItems.get(position).content;
				sHTML += sSource;
				webView.loadDataWithBaseURL(null, "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
						+ sHTML, "text/html; charset=UTF-8", "UTF-8", null);

			} catch (NullPointerException e) {
			}

		}
	}

	public static final class RssPagerAdapter extends PageFragmentAdapter {
		// Constructor
		public RssPagerAdapter(z_2 fm) {
			super(fm);
		}

		@Override
		public final int c() {
			// All RSS items
			return Session.rssItems.size();
		}

		@Override
		public final m_2 getItem(int i) {// Create new fragment
			m_2 fragment = new RssDetailFragment();
			// pass args
			Bundle args = new Bundle();
			args.putInt("page_type", i);
			fragment.k0(args);
			return fragment;
		}

		@Override
		public final CharSequence e(int position) {
			// All RSS items
			return Session.rssItems.get(position).sourceName;
		}
	}

	public class PageChangeListener implements
			ViewPager.i_2 {
		@Override
		public final void s(int position, float positionOffset) {
		}

		@Override
		public final void e(int state) {
		}

		// Triggered each time going between pages
		@Override
		public final void h(int position) {

			// Set RSS item as current
			Session.currentRssItem = Session.rssItems.get(position);

			// Update title bar
			actionBar.i((Session.currentRssItem).title);

		}

	} // End of Class

	public PageChangeListener pageChangeListener;

	@Override
	public final void onCreate(Bundle savedInstanceState) {

		// Inflate the layout
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_rss_detail);

		pageChangeListener = new PageChangeListener();

		// Set the layout for the pager title strip
		PagerTabStrip pagerTabStrip = (PagerTabStrip) findViewById(R.id.pager_title_strip);
		((ViewPager.f_2) pagerTabStrip.getLayoutParams()).a = true;

		// Set the title to the current RSS item
		setTitle(Session.currentRssItem.title);

		// Create a pager adapter for managing items in the view pager
		pagerAdapter = new RssPagerAdapter(P());

		actionBar = T();
		if (actionBar != null) {
			actionBar.c();
			actionBar.d(2.0F);
		}

		// Set up the ViewPager with the specified adapter
		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(pagerAdapter);

		// Listen for page changes
		viewPager.b(pageChangeListener);
	}

	// App resumed
	@Override
	public final void onResume() {

		// Call parent
		super.onResume();

		int iIndexPage = Session.rssItems.indexOf(Session.currentRssItem);
		viewPager.x(iIndexPage);

		// Notify adapter of data change
		pagerAdapter.h();

	}

	@Override
	public final boolean V() {
		finish();
		return true;
	}

}
