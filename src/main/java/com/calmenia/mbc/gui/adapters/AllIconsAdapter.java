/*
 * Shows each icon file in a grid cell: newView takes the cell view from the base adapter and
 * stores its image view in a holder tag, and bindView reads that tag back to show the file's
 * picture.
 */
package com.calmenia.mbc.gui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calmenia.mbc.R;
import com.calmenia.mbc.utils.Utils;

import java.io.File;

/**
 * Grid of the catalog icon files (Session.iconFiles), one icon per cell.
 */
public class AllIconsAdapter extends ArrayObjectAdapter<File> {

	public AllIconsAdapter(Context context) {
		super(context, R.layout.icon_list_row);
	}

	@Override
	protected View newView(Context context, ViewGroup parent, int position) {
		View v = super.newView(context, parent, position);

		ViewHolder viewHolder = new ViewHolder();
		viewHolder.imageView_icon = v.findViewById(R.id.imageView_icon);

		v.setTag(viewHolder);
		return v;
	}

	@Override
	protected void bindView(View view, Context context, File val, int position) {
		super.bindView(view, context, val, position);
		// The tag is set in newView, so each view bound here must come from newView.
		ViewHolder holder = (ViewHolder) view.getTag();

		// A 640x640 icon gets sample size 8 and decodes at 80x80.
		holder.imageView_icon.setImageBitmap(Utils.decodeSampledBitmapFromFile(val.getPath(), 80, 80));
	}

	static class ViewHolder {
		ImageView imageView_icon;
	}
}
