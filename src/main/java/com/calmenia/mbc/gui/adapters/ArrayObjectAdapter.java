package com.calmenia.mbc.gui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * *
 * Adapters objects to view
 * 
 */

public abstract class ArrayObjectAdapter<T> extends BaseAdapter {

	protected LayoutInflater mInflater;
	private Context mContext;
	private int mResource;
	/**
	 * Rows are always read from whatever list this field holds at the time. setItems swaps it
	 * without copying.
	 */
	protected volatile ArrayList<T> mObjects;

	private boolean mNotifyOnChange = true;

	protected ArrayObjectAdapter(Context context) {
		init(context, 0, new ArrayList<T>());
	}

	protected ArrayObjectAdapter(Context context, int resource) {
		init(context, resource, new ArrayList<T>());
	}

	/**
	 * Adds the specified object at the end of the array.
	 * 
	 * @param object
	 *            The object to add at the end of the array.
	 */
	public void add(T object) {
		mObjects.add(object);
		if (mNotifyOnChange)
			notifyDataSetChanged();
	}

	/**
	 * Remove the specified object from the array.
	 * 
	 * @param object
	 *            The object to remove.
	 */
	public void remove(T object) {
		mObjects.remove(object);
		if (mNotifyOnChange)
			notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		mNotifyOnChange = true;
	}

	private void init(Context context, int resource, ArrayList<T> objects) {
		mContext = context;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mResource = resource;
		mObjects = objects;
	}

	/**
	 * Returns the context associated with this array adapter. The context is
	 * used to create views from the resource passed to the constructor.
	 * 
	 * @return The Context associated with this adapter.
	 */
	public Context getContext() {
		return mContext;
	}
	
	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change whenever items are added or removed.
		return position;
	}

	@Override
	public int getCount() {
		if (mObjects != null) {
			return mObjects.size();
		}
		return 0;
	}

	@Override
	public T getItem(int position) {
		// Out-of-range positions yield null. Subclass bindView methods dereference the item, so
		// getCount must match the list.
		if (mObjects != null && position >= 0 && position < mObjects.size())
			return mObjects.get(position);
		return null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final Context context = getContext();

		View view = null;

		// newView runs only for fresh rows. On recycled views, bindView must reset every field it
		// uses.
		if (convertView == null) {
			view = newView(context, parent, position);
		} else {
			view = convertView;
		}

		bindView(view, context, getItem(position), position);

		return view;

	}

	protected View newView(Context context, ViewGroup parent, int position) {
		
		// The one-argument constructor leaves mResource at 0, so such subclasses must override
		// newView.
		if (mResource == 0)
			throw new RuntimeException("newView method must be redifined if no resourceId is used.");

		return mInflater.inflate(mResource, parent, false);

	}

	public ArrayList<T> getItems() {
		return mObjects;
	}

	/**
	 * The list is kept by reference. Later changes made through it need notifyDataSetChanged to
	 * refresh the list view.
	 */
	public void setItems(ArrayList<T> mItems) {
		this.mObjects = mItems;
		if (mNotifyOnChange)
			notifyDataSetChanged();
	}

	protected void bindView(View view, Context context, T item, int position) {

	}

}
