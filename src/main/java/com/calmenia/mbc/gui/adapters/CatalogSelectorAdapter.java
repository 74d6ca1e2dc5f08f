/*
 * Shows CatalogBean items in catalog_selector_list_row rows, each with the catalog name and an
 * icon. newView inflates through ArrayObjectAdapter and caches the two child views in a ViewHolder
 * tag. bindView, called by the inherited getView for new and recycled rows alike, sets the name
 * and loads the icon file from the catalog icons folder under Session's current picture folder, or
 * falls back to the default catalog drawable.
 */
package com.calmenia.mbc.gui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmenia.mbc.R;
import com.calmenia.mbc.data.CatalogBean;
import com.calmenia.mbc.gui.Session;
import com.calmenia.mbc.utils.Utils;

import java.io.File;

/**
 * *
 * CatalogBean selector
 * 
 */

public class CatalogSelectorAdapter extends ArrayObjectAdapter<CatalogBean> {

	public CatalogSelectorAdapter(Context context) {
		super(context, R.layout.catalog_selector_list_row);
	}

	@Override
	protected View newView(Context context, ViewGroup parent, int position) {
		View v = super.newView(context, parent, position);

		ViewHolder viewHolder = new ViewHolder();

		viewHolder.tv_catalog_name = v.findViewById(R.id.tv_catalog_name);
		viewHolder.iv_catalog_icon = v.findViewById(R.id.iv_catalog_icon);

		v.setTag(viewHolder);
		return v;
	}

	/**
	 * Only delegates, so rows are still created by newView when convertView is null and filled by
	 * bindView every time.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return super.getView(position, convertView, parent);
	}

	@Override
	protected void bindView(View view, Context context, CatalogBean val, int position) {
		super.bindView(view, context, val, position);
		ViewHolder holder = (ViewHolder) view.getTag();

		holder.tv_catalog_name.setText(val.name);
		if (val.icon_filename.length() > 0) {

			String pIcon_filename = val.icon_filename;

			// The folder is rebuilt on every bind from Session's current picture folder.
			File dirIcon = new File(Session.getCurrentPictureFolder() + "/" + context.getString(R.string.folder_catalog_icons));

			// An empty filename or a file absent from that folder both give the default catalog
			// drawable.
			File mImage = new File(dirIcon, pIcon_filename);
			if (mImage.exists()) {

				Bitmap bmImg = Utils.decodeSampledBitmapFromFile(mImage.getPath(), 80, 80);

				holder.iv_catalog_icon.setImageBitmap(bmImg);
			} else
				holder.iv_catalog_icon.setImageDrawable(Utils.getDrawable(context,R.drawable.catalog));
		} else
			holder.iv_catalog_icon.setImageDrawable(Utils.getDrawable(context,R.drawable.catalog));
	}

	static class ViewHolder {
		TextView tv_catalog_name;
		ImageView iv_catalog_icon;
	}
}
