/*
 * Shows SublevelBean items in sublevel_selector_list_row rows with the sublevel name and an icon.
 * newView inflates through ArrayObjectAdapter and stores the two child views in a ViewHolder tag.
 * bindView, reached through the inherited getView for new and recycled rows, sets the name and
 * loads the icon file from the catalog icons folder under Session's current picture folder. When
 * the filename is empty or the file is absent, it shows the default sublevel drawable instead.
 */
package com.calmenia.mbc.gui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmenia.mbc.R;
import com.calmenia.mbc.data.SublevelBean;
import com.calmenia.mbc.gui.Session;
import com.calmenia.mbc.utils.Utils;

import java.io.File;

/**
 * *
 * Sublevel Selector
 * 
 */

public class SublevelSelectorAdapter extends ArrayObjectAdapter<SublevelBean> {

	public SublevelSelectorAdapter(Context context) {
		super(context, R.layout.sublevel_selector_list_row);
	}

	@Override
	protected View newView(Context context, ViewGroup parent, int position) {
		View v = super.newView(context, parent, position);

		ViewHolder viewHolder = new ViewHolder();

		viewHolder.tv_sublevel_name = v.findViewById(R.id.tv_sublevel_name);
		viewHolder.iv_sublevel_icon = v.findViewById(R.id.iv_sublevel_icon);

		v.setTag(viewHolder);
		return v;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only delegates; newView runs for rows without a convertView, and bindView runs on every
		// call.
		return super.getView(position, convertView, parent);
	}

	@Override
	protected void bindView(View view, Context context, SublevelBean val, int position) {
		super.bindView(view, context, val, position);
		ViewHolder holder = (ViewHolder) view.getTag();

		holder.tv_sublevel_name.setText(val.name);

		if (val.icon_filename.length() > 0) {

			String pIcon_filename = val.icon_filename;

			// Sublevel icons are looked up in the same catalog icons folder, resolved again on
			// every bind.
			File dirIcon = new File(Session.getCurrentPictureFolder() + "/" + context.getString(R.string.folder_catalog_icons));

			File mImage = new File(dirIcon, pIcon_filename);
			// A missing file gets the sublevel drawable, not the catalog one used by the catalog
			// selector.
			if (mImage.exists()) {

				Bitmap bmImg = Utils.decodeSampledBitmapFromFile(mImage.getPath(), 80, 80);

				holder.iv_sublevel_icon.setImageBitmap(bmImg);
			} else
				holder.iv_sublevel_icon.setImageDrawable(Utils.getDrawable(context,R.drawable.sublevel));
		} else
			holder.iv_sublevel_icon.setImageDrawable(Utils.getDrawable(context,R.drawable.sublevel));

	}

	static class ViewHolder {
		TextView tv_sublevel_name;
		ImageView iv_sublevel_icon;
	}
}
