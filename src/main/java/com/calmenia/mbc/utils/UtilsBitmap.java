package com.calmenia.mbc.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers for the avatar: the round menu icon, the resized camera picture and its file.
 */
public class UtilsBitmap {

	/**
	 * The largest centred disc of a picture file, transparent around it; null when the file is
	 * not a picture.
	 */
	public static Bitmap getCroppedBitmap(String sFileName) {
		Bitmap source = BitmapFactory.decodeFile(sFileName);
		if (source == null) return null;

		int size = Math.min(source.getWidth(), source.getHeight());
		int left = (source.getWidth() - size) / 2;
		int top = (source.getHeight() - size) / 2;

		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(source, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
		source.recycle();
		return output;
	}

	/**
	 * The picture of a file scaled down, keeping its proportions, to fit in nMaxWidth x
	 * nMaxHeight; a smaller picture keeps its size. Null when the file is not a picture.
	 */
	public static Bitmap resizeBitmapFromFilename(String sFileName, int nMaxWidth, int nMaxHeight) {
		Bitmap source = Utils.decodeSampledBitmapFromFile(sFileName, nMaxWidth, nMaxHeight);
		if (source == null) return null;

		float ratio = Math.min((float) nMaxWidth / source.getWidth(), (float) nMaxHeight / source.getHeight());
		if (ratio >= 1) return source;

		Bitmap output = Bitmap.createScaledBitmap(source,
				Math.max(1, Math.round(source.getWidth() * ratio)),
				Math.max(1, Math.round(source.getHeight() * ratio)), true);
		if (output != source) source.recycle();
		return output;
	}

	/**
	 * Writes a bitmap as a JPEG file (the avatar is a .jpg), replacing the file.
	 *
	 * @return true when the file was written
	 */
	public static boolean saveBitmapToFile(String sFileName, Bitmap bitmap) {
		if (bitmap == null) return false;
		try (FileOutputStream out = new FileOutputStream(sFileName)) {
			return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
