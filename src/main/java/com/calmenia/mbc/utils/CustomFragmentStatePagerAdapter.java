package com.calmenia.mbc.utils;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * A FragmentStatePagerAdapter that knows the page fragment currently shown.
 */
public abstract class CustomFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

	private Fragment mCurrentFragment;

	public CustomFragmentStatePagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
		// The ViewPager calls this with the fragment of the page it shows.
		mCurrentFragment = (Fragment) object;
		super.setPrimaryItem(container, position, object);
	}

	/**
	 * The fragment of the page shown, null before the first page is shown.
	 */
	public Fragment getCurrentFragment() {
		return mCurrentFragment;
	}
}
