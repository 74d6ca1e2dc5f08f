package com.calmenia.mbc.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.calmenia.mbc.R;
import com.calmenia.mbc.gui.Session;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Shared helpers: value formatting, files and zip archives, bitmaps, and the calls to the web
 * server (catalog list, news, avatar, archive upload).
 */
public class Utils {

	private static final int BUFFER_SIZE = 8192;

	// =====================================================================================
	// Formatting
	// =====================================================================================

	/**
	 * Text shown for one object parameter. Nothing is shown ("") when the parameter is not
	 * displayed (sDisplay other than "YES"), when the value is empty, or when it is 0 and
	 * sHideIfEmptyOr0 is "YES". A PRICE is formatted by ReformatPrice, a NUMBER gets its
	 * thousands grouped; the unit follows the value after a space.
	 */
	public static String Convert(String sValue, String sUnit, String sType, String sHideIfEmptyOr0, String sDisplay) {
		if (!"YES".equals(sDisplay)) return "";
		String value = (sValue == null) ? "" : sValue.trim();
		if (value.isEmpty()) return "";
		if ("YES".equals(sHideIfEmptyOr0) && isFloat(value.replace(",", "."))
				&& Double.parseDouble(value.replace(",", ".")) == 0) return "";

		String unit = (sUnit == null) ? "" : sUnit.trim();
		if ("PRICE".equals(sType)) return ReformatPrice(value, unit);
		if ("NUMBER".equals(sType)) return ReformatMillier(value, unit.isEmpty() ? "" : " " + unit);
		return unit.isEmpty() ? value : value + " " + unit;
	}

	/**
	 * Groups the thousands of a number with the separator of the current locale and appends the
	 * unit as given (the callers put the space in it): "2500", " Ko" gives "2,500 Ko" in English.
	 * Decimals are kept as written. A value that is not a number is returned with the unit,
	 * unchanged.
	 */
	public static String ReformatMillier(String sValue, String sUnit) {
		String unit = (sUnit == null) ? "" : sUnit;
		BigDecimal number = toNumber(sValue);
		if (number == null) return (sValue == null ? "" : sValue) + unit;
		DecimalFormat format = new DecimalFormat("#,##0.##########", DecimalFormatSymbols.getInstance(getCurrentLocale()));
		return format.format(number) + unit;
	}

	/**
	 * Formats a price with two decimals and grouped thousands, in the current locale, followed by
	 * its unit after a space: "1234.5", "€" gives "1,234.50 €" in English. The value may use a
	 * point or a comma as decimal separator. A value that is not a number is returned as is, with
	 * the unit.
	 */
	public static String ReformatPrice(String sValue, String sUnit) {
		String unit = (sUnit == null) ? "" : sUnit.trim();
		BigDecimal number = toNumber(sValue);
		String text;
		if (number == null) {
			text = (sValue == null) ? "" : sValue.trim();
		} else {
			text = new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(getCurrentLocale())).format(number);
		}
		if (unit.isEmpty() || text.isEmpty()) return text;
		return text + " " + unit;
	}

	/** A number written with a point or a comma as decimal separator, or null. */
	private static BigDecimal toNumber(String sValue) {
		if (sValue == null) return null;
		String s = sValue.trim().replace(",", ".");
		if (s.isEmpty()) return null;
		try {
			return new BigDecimal(s);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * True when the text reads as a float, with a point as decimal separator ("12.50", "-3").
	 */
	public static boolean isFloat(String sValue) {
		if (sValue == null) return false;
		try {
			Float.parseFloat(sValue);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Makes a name usable as a file name, also inside a URL: each character that a file system
	 * or a URL reserves (\ / : * ? " < > | # % & ') and each blank becomes "_".
	 * "Coins: 1/2" gives "Coins__1_2".
	 */
	public static String replaceBadCharacters(String sName) {
		if (sName == null) return null;
		return sName.replaceAll("[\\\\/:*?\"<>|#%&'\\s]", "_");
	}

	public static Locale getCurrentLocale() {
		return Session.getAppContext().getResources().getConfiguration().getLocales().get(0);
	}

	public static Drawable getDrawable(Context context, int id) {
		return ContextCompat.getDrawable(context, id);
	}

	// =====================================================================================
	// Files
	// =====================================================================================

	/**
	 * Local archive of the collection, written by CollectionArchiverTask and read back by a
	 * restore. It lives in the application folder, not in the picture folder.
	 */
	public static String getArchiveFileName(Context context) {
		return context.getExternalFilesDir("") + "/" + context.getString(R.string.folder_catalog) + "_collection_archive.xml";
	}

	/** Archive written for an export or a share, which keeps the local archive untouched. */
	public static String getTmpArchiveFileName(Context context) {
		return context.getExternalFilesDir("") + "/" + context.getString(R.string.folder_catalog) + "_collection_archive_tmp.xml";
	}

	/**
	 * Path, without its extension, of the archive copy sent to the server: named by the upload
	 * prefix and the user id, as the cloud restore and the cloud date look it up.
	 */
	public static String getZipArchiveFileNameWithoutExtension(Context context) {
		return context.getExternalFilesDir("") + "/" + context.getString(R.string.prefix_uploads) + Session.getIdUser();
	}

	/**
	 * Copies a file into a folder under a new name, creating the folder when needed.
	 */
	public static void copyFile(File source, String sDestinationFolder, String sDestinationName) throws IOException {
		File folder = new File(sDestinationFolder);
		if (!folder.exists() && !folder.mkdirs()) {
			throw new IOException("Cannot create " + folder.getAbsolutePath());
		}
		try (InputStream in = new FileInputStream(source);
			 OutputStream out = new FileOutputStream(new File(folder, sDestinationName))) {
			copyStream(in, out);
		}
	}

	/**
	 * Copies a file, or a folder with everything in it, into the destination folder under its own
	 * name. Errors are printed and stop the copy.
	 */
	public static void copyFileOrDirectory(String sSource, String sDestinationFolder) {
		try {
			File source = new File(sSource);
			File target = new File(sDestinationFolder, source.getName());
			if (source.isDirectory()) {
				if (!target.exists() && !target.mkdirs()) {
					throw new IOException("Cannot create " + target.getAbsolutePath());
				}
				String[] children = source.list();
				if (children != null) {
					for (String child : children) {
						copyFileOrDirectory(new File(source, child).getPath(), target.getPath());
					}
				}
			} else {
				copyFile(source, sDestinationFolder, source.getName());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Number of folders in a tree, the folder itself included, added to nCount. FolderMoverTask
	 * counts one step per folder created.
	 */
	public static int countDirectory(File folder, int nCount) {
		if (folder == null || !folder.isDirectory()) return nCount;
		nCount++;
		File[] children = folder.listFiles();
		if (children != null) {
			for (File child : children) {
				if (child.isDirectory()) nCount = countDirectory(child, nCount);
			}
		}
		return nCount;
	}

	/**
	 * Deletes a file or a folder with everything in it.
	 *
	 * @return true when nothing is left
	 */
	public static boolean removeDirectory(File file) {
		if (file == null || !file.exists()) return true;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				removeDirectory(child);
			}
		}
		return file.delete();
	}

	/**
	 * Deletes what a catalog download leaves at the top of the catalog folder: the package
	 * archive and its XML file. The catalogs' picture folders below it are kept.
	 */
	public static void deleteOldFilesOnSDCard() {
		File folder = new File(Session.getCurrentPictureFolder() + "/" + Session.getAppContext().getString(R.string.folder_catalog));
		File[] files = folder.listFiles();
		if (files == null) return;
		for (File file : files) {
			if (file.isFile() && !file.delete()) {
				Log.v("MBC", "Cannot delete " + file.getAbsolutePath());
			}
		}
	}

	/**
	 * True for an existing file with a picture extension whose content decodes as an image.
	 */
	public static boolean isPicture(File file) {
		if (file == null || !file.isFile()) return false;
		String name = file.getName().toLowerCase(Locale.US);
		if (!(name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
				|| name.endsWith(".gif") || name.endsWith(".bmp") || name.endsWith(".webp"))) {
			return false;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), options);
		return options.outWidth > 0 && options.outHeight > 0;
	}

	/**
	 * Decodes a picture file, subsampled by a power of two so that it stays at least as large as
	 * the requested size; null when the file is not a picture.
	 */
	public static Bitmap decodeSampledBitmapFromFile(String sFileName, int nReqWidth, int nReqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(sFileName, options);

		int inSampleSize = 1;
		if (options.outHeight > nReqHeight || options.outWidth > nReqWidth) {
			int halfHeight = options.outHeight / 2;
			int halfWidth = options.outWidth / 2;
			while ((halfHeight / inSampleSize) >= nReqHeight && (halfWidth / inSampleSize) >= nReqWidth) {
				inSampleSize *= 2;
			}
		}
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(sFileName, options);
	}

	/**
	 * Writes each drawable of the application named "catalog_..." as a PNG file into the catalog
	 * icon folder, where Session.initCatalogIconList lists the icons a personal catalog can take.
	 * Icons already there are kept.
	 */
	public static void copyAllCatalogIconsIntoDrawable() {
		Context context = Session.getAppContext();
		File folder = new File(Session.getCurrentPictureFolder() + "/" + context.getString(R.string.folder_catalog_icons));
		if (!folder.exists() && !folder.mkdirs()) return;

		for (Field field : R.drawable.class.getFields()) {
			if (!field.getName().startsWith("catalog_")) continue;
			File icon = new File(folder, field.getName() + ".png");
			if (icon.exists()) continue;
			try {
				Drawable drawable = ContextCompat.getDrawable(context, field.getInt(null));
				if (drawable == null) continue;
				int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 96;
				int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 96;
				Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				drawable.setBounds(0, 0, width, height);
				drawable.draw(canvas);
				try (FileOutputStream out = new FileOutputStream(icon)) {
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				}
				bitmap.recycle();
			} catch (IllegalAccessException | IOException e) {
				e.printStackTrace();
			}
		}
	}

	// =====================================================================================
	// Zip archives
	// =====================================================================================

	/**
	 * Zips the given files, each at the top of the archive under its own name.
	 */
	public static boolean zip(String[] files, String sZipFileName) {
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(sZipFileName))) {
			for (String file : files) {
				addToZip(out, new File(file), new File(file).getName());
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Zips a folder with everything in it, or a single file. The entries keep the folder's own
	 * name at their head: zipping ".../perso/C1/" gives "C1/S1/picture.jpg".
	 */
	public static boolean zipFileAtPath(String sSourcePath, String sToLocation) {
		File source = new File(sSourcePath);
		if (!source.exists()) return false;
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(sToLocation))) {
			addToZip(out, source, source.getName());
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Adds files at the top of a zip archive, keeping the entries it already holds except those
	 * of the same name; the archive is created when it does not exist.
	 */
	public static boolean addFilesToZip(File zipFile, File[] files) {
		Set<String> added = new HashSet<>();
		for (File file : files) added.add(file.getName());

		File newZip = new File(zipFile.getPath() + ".tmp");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(newZip))) {
			if (zipFile.exists()) {
				try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile))) {
					ZipEntry entry;
					while ((entry = in.getNextEntry()) != null) {
						if (added.contains(entry.getName())) continue;
						out.putNextEntry(new ZipEntry(entry.getName()));
						if (!entry.isDirectory()) copyStream(in, out);
						out.closeEntry();
					}
				}
			}
			for (File file : files) {
				addToZip(out, file, file.getName());
			}
		} catch (IOException e) {
			e.printStackTrace();
			newZip.delete();
			return false;
		}
		return newZip.renameTo(zipFile);
	}

	private static void addToZip(ZipOutputStream out, File file, String sEntryName) throws IOException {
		if (file.isDirectory()) {
			out.putNextEntry(new ZipEntry(sEntryName + "/"));
			out.closeEntry();
			String[] children = file.list();
			if (children != null) {
				for (String child : children) {
					addToZip(out, new File(file, child), sEntryName + "/" + child);
				}
			}
		} else {
			out.putNextEntry(new ZipEntry(sEntryName));
			try (InputStream in = new FileInputStream(file)) {
				copyStream(in, out);
			}
			out.closeEntry();
		}
	}

	/**
	 * Extracts a zip archive into a folder, with its sub folders; an existing file of the same
	 * name is replaced. An entry whose path leads out of the folder stops the extraction.
	 *
	 * @return true when every entry was extracted
	 */
	public static boolean unzip(String sZipFile, String sLocation) {
		try (ZipInputStream in = new ZipInputStream(new FileInputStream(sZipFile))) {
			File destination = new File(sLocation).getCanonicalFile();
			ZipEntry entry;
			while ((entry = in.getNextEntry()) != null) {
				File target = new File(destination, entry.getName()).getCanonicalFile();
				if (!target.getPath().startsWith(destination.getPath() + File.separator)) {
					return false;
				}
				if (entry.isDirectory()) {
					if (!target.exists() && !target.mkdirs()) return false;
				} else {
					File parent = target.getParentFile();
					if (parent != null && !parent.exists() && !parent.mkdirs()) return false;
					try (OutputStream out = new FileOutputStream(target)) {
						copyStream(in, out);
					}
				}
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Closes each non-null one, printing and passing over any error, so that the others are closed too.
	 */
	public static void closeQuietly(Closeable... closeables) {
		for (Closeable closeable : closeables) {
			if (closeable == null)
				continue;
			try {
				closeable.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static void copyStream(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[BUFFER_SIZE];
		int length;
		while ((length = in.read(buffer)) > 0) {
			out.write(buffer, 0, length);
		}
	}

	// =====================================================================================
	// Network
	// =====================================================================================

	public static boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) Session.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) return false;
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected();
	}

	/**
	 * GETs a URL of the server and returns the body of its answer, lines joined; "" when the call
	 * fails.
	 */
	public static String callPHP(String sUrl) {
		StringBuilder result = new StringBuilder();
		try {
			URLConnection connection = new URL(sUrl).openConnection();
			try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
				String line;
				while ((line = in.readLine()) != null) {
					result.append(line);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
		return result.toString().trim();
	}

	/**
	 * Downloads the catalog list (catalogsUrl/folder_catalog/catalogsFilename) into the picture
	 * folder, where the catalog loaders read it.
	 */
	public static boolean downloadCalaogFromWeb() {
		Context context = Session.getAppContext();
		String sFileName = context.getString(R.string.catalogsFilename);
		return downloadFileFromWeb(context.getString(R.string.catalogsUrl) + "/" + context.getString(R.string.folder_catalog) + "/" + sFileName,
				sFileName, null, 0, 0, 0);
	}

	/**
	 * Downloads sUrlFolder + sFileName into the sub folder of the picture folder, under the same
	 * file name.
	 */
	public static boolean downloadFileFromWeb(String sUrlFolder, String sFileName, String sSubFolder) {
		return downloadFileFromWeb(sUrlFolder + sFileName, sFileName, sSubFolder, 0, 0, 0);
	}

	/**
	 * Downloads a URL into a file of the picture folder, or of its sub folder when sSubFolder is
	 * not null. The file is replaced only once the whole answer has arrived, so a failed download
	 * keeps the previous copy.
	 *
	 * @param nConnectTimeout connection timeout in milliseconds, 0 for none
	 * @param nReadTimeout    read timeout in milliseconds, 0 for none
	 * @param nMaxSizeKbytes  largest answer accepted, in kilobytes, 0 for no limit
	 * @return true when the file was written
	 */
	public static boolean downloadFileFromWeb(String sUrl, String sFileName, String sSubFolder,
											  int nConnectTimeout, int nReadTimeout, int nMaxSizeKbytes) {
		File folder = (sSubFolder == null) ? new File(Session.getCurrentPictureFolder())
				: new File(Session.getCurrentPictureFolder(), sSubFolder);
		File target = new File(folder, sFileName);
		File part = new File(folder, sFileName + ".part");
		try {
			URLConnection connection = new URL(sUrl).openConnection();
			connection.setConnectTimeout(nConnectTimeout);
			connection.setReadTimeout(nReadTimeout);
			if (!folder.exists() && !folder.mkdirs()) return false;
			long nMaxBytes = nMaxSizeKbytes * 1024L;
			long nTotal = 0;
			try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
				byte[] buffer = new byte[BUFFER_SIZE];
				int length;
				while ((length = in.read(buffer)) > 0) {
					nTotal += length;
					if (nMaxBytes > 0 && nTotal > nMaxBytes) throw new IOException("Answer larger than " + nMaxSizeKbytes + " KB: " + sUrl);
					out.write(buffer, 0, length);
				}
			}
			return part.renameTo(target);
		} catch (IOException e) {
			e.printStackTrace();
			part.delete();
			return false;
		}
	}

	/**
	 * Sends a file to the server as a multipart/form-data POST, in the part "uploaded_file",
	 * under its own name.
	 *
	 * @return true when the server answers 200
	 */
	public static boolean uploadFile(String sUrl, String sFileName) {
		File file = new File(sFileName);
		return uploadFile(sUrl, file, file.getName());
	}

	/**
	 * Sends the avatar file to the server under the user id ("id.jpg"), with the query
	 * "product=folder_catalog&type=avatar" added to url_uploads: the server keeps it where
	 * Session.initAvatar downloads it from (publicLocation/folder_catalog/avatar/id.jpg).
	 *
	 * @return true when the server took it; false without an avatar file or a user id
	 */
	public static boolean uploadAvatar(Context context) {
		File avatar = Session.getAvatarFile();
		String sIdUser = Session.getIdUser();
		if (avatar == null || sIdUser.isEmpty()) return false;
		try {
			String sUrl = context.getString(R.string.url_uploads)
					+ "?product=" + URLEncoder.encode(context.getString(R.string.folder_catalog), "UTF-8")
					+ "&type=avatar";
			return uploadFile(sUrl, avatar, sIdUser + ".jpg");
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	private static boolean uploadFile(String sUrl, File file, String sUploadName) {
		String boundary = "----mbc" + System.currentTimeMillis();
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(sUrl).openConnection();
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setChunkedStreamingMode(BUFFER_SIZE);
			connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			try (OutputStream out = connection.getOutputStream(); InputStream in = new FileInputStream(file)) {
				out.write(("--" + boundary + "\r\n"
						+ "Content-Disposition: form-data; name=\"uploaded_file\"; filename=\"" + sUploadName + "\"\r\n"
						+ "Content-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
				copyStream(in, out);
				out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
			}
			return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (connection != null) connection.disconnect();
		}
	}
}
