/*
 * Keeps Session.selectedCatalog in step with the catalog pager: selecting a page stores the
 * catalog at that index of Session.catalogs, and scroll events are ignored.
 */
package com.calmenia.mbc.gui;

import androidx.viewpager.widget.ViewPager;

public final class SublevelsPageChangeListener implements ViewPager.OnPageChangeListener {

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public final void onPageSelected(int position) {
		Session.selectedCatalog = Session.catalogs.get(position);
	}

	@Override
	public final void onPageScrollStateChanged(int state) {

	}

}
