package com.calmenia.mbc.task.catalogLoader;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calmenia.mbc.R;
import com.calmenia.mbc.data.CatalogBean;
import com.calmenia.mbc.data.CatalogToDownloadBean;
import com.calmenia.mbc.data.ObjectBean;
import com.calmenia.mbc.data.SublevelBean;
import com.calmenia.mbc.gui.Session;
import com.calmenia.mbc.task.AsyncTaskExecutor;
import com.calmenia.mbc.task.catalogParser.PackageParserAndDBUpdate;
import com.calmenia.mbc.utils.Utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.net.ssl.HttpsURLConnection;

/**
 * Downloads a catalog package, unzips it, and loads its XML into the database. It then links
 * leftover perso pictures and chains on to the next catalog in
 * Session._ListCatalogsWaitingForDownload. The result is true on success.
 */
public class CatalogLoaderTask extends AsyncTaskExecutor<Void, Integer, Boolean> {
	private CatalogLoader.Observable observer;

	private String sPackageFilename;
	private String sVersion;
	private String sReference;
	private String sPackageName;
	private String sPackageSize;
	private Integer nTotalNumberObject;
	private Integer nTotalNumberPicture;
	private Integer nPercentage;
	private CatalogLoader.TaskStatus status;

	CatalogLoaderTask(String packageFilename, String version, String reference,
			String packageName, String totalNumberObject,
			String totalNumberPicture, String packageSize) {
		this.status = CatalogLoader.TaskStatus.PENDING;
		this.sPackageFilename = packageFilename;
		this.sVersion = version;
		this.sReference = reference;
		this.sPackageName = packageName;
		this.sPackageSize = packageSize;
		this.nTotalNumberObject = Integer.parseInt(totalNumberObject);
		this.nTotalNumberPicture = Integer.parseInt(totalNumberPicture);
		this.nPercentage = 0;
		// Marks this package as in progress. onCancelled and onPostExecute reset it to "".
		Session._CatalogRefCurrentlyDownloaded = packageFilename;

	}

	public String getPackageName() {
		return this.sPackageName;
	}

	public Integer getTotalNumberObject() {
		return this.nTotalNumberObject;
	}

	public Integer getTotalNumberPicture() {
		return this.nTotalNumberPicture;
	}

	public String getPackageSize() {
		return this.sPackageSize;
	}

	public String getVersion() {
		return this.sVersion;
	}

	public String getReference() {
		return this.sReference;
	}

	public String getPackageFilename() {
		return this.sPackageFilename;
	}

	public Integer getPercentage() {
		return this.nPercentage;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();

		// Clearing the waiting list stops any queued catalog from being chained after a cancel.
		// Dropping the observer stops further callbacks.
		if (Session._ListCatalogsWaitingForDownload != null)
			Session._ListCatalogsWaitingForDownload.clear();
		Session._CatalogRefCurrentlyDownloaded = "";
		this.status = CatalogLoader.TaskStatus.FINISHED;

		this.observer = null;
	}

	@Override
	protected void onPreExecute() {
		if (this.observer != null)
			this.observer.onCatalogLoaderStarted();
	}

	@Override
	protected void onPostExecute() {
		super.onPostExecute();

		// After chaining, the fields hold the last processed catalog, so that is the entry removed
		// here.
		this.removeCatalogFromList();

		// Fire on done callback and update status.
		this.status = CatalogLoader.TaskStatus.FINISHED;
		Session._CatalogRefCurrentlyDownloaded = "";
		if (this.observer != null && this.resultAsyncTask != null)
			this.observer.onCatalogLoaderDone(this.resultAsyncTask);
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		super.onProgressUpdate(progress);
		if (this.observer != null && progress != null && progress.length > 0) {
			// Progress arrives as (code, percent). The whole block runs only with an observer
			// attached, so without one, status keeps the value set in doInBackground.
			if (progress[0] == 1) {
				this.status = CatalogLoader.TaskStatus.DOWNLOADING;
				// Downloading
				this.nPercentage = progress[1];
			} else if (progress[0] == 2) {
				// Unzipping
				this.status = CatalogLoader.TaskStatus.UNZIPPING;
				this.nPercentage = progress[1];
			} else if (progress[0] == 3) {
				// updating-database
				this.status = CatalogLoader.TaskStatus.UPDATING_DATABASE;
				this.nPercentage = progress[1];
			} else {
				this.status = CatalogLoader.TaskStatus.PENDING;
				this.nPercentage = 0;
			}

			this.observer.onCatalogLoaderProgress(this.status, this.nPercentage);
		}
	}

	CatalogLoader.TaskStatus getStatus() {
		return this.status;
	}

	void setObservable(CatalogLoader.Observable observable) {
		this.observer = observable;
	}

	@Override
	protected Boolean doInBackground() {
		// Setting status here makes isInProgress true before the first progress update arrives.
		this.status = CatalogLoader.TaskStatus.DOWNLOADING;
		try {

			// Update progress indicators
			this.publishProgress(1, 0);

			// Delete old files from external storage
			Utils.deleteOldFilesOnSDCard();

			
			// Download catalog package.
			String catalogUrl = Session.getAppContext().getString(R.string.catalogsUrl) + "/" + Session.getAppContext().getString(R.string.folder_catalog) + "/";
			// The URL is catalogsUrl + "/" + folder_catalog + "/" + package filename.
			Boolean isDownloaded = this.downloadFileFromWeb(catalogUrl,
					this.sPackageFilename,
					Session.getAppContext().getString(R.string.folder_catalog));
			// Every failure or cancel path clears the downloaded files before returning false.
			if (this.isCancelled() || !isDownloaded) {
				Utils.deleteOldFilesOnSDCard();
				return false;
			}

			// Update progress indicators
			this.publishProgress(2, 0);

			// Unzip package
			String zipFile = Session.getCurrentPictureFolder() + "/" + Session.getAppContext().getString(R.string.folder_catalog) + "/" + this.sPackageFilename;
			String location = Session.getCurrentPictureFolder() + "/" + Session.getAppContext().getString(R.string.folder_catalog) + "/";

			Boolean isUnzipped = this.unzip(zipFile, location);
			if (this.isCancelled() || !isUnzipped) {
				Utils.deleteOldFilesOnSDCard();
				return false;
			}

			this.publishProgress(3, 1);
			// Read the xml file and update database.
			String xmlFile = location
					+ Session.getAppContext().getString(R.string.packageXMLFilename);

			// Parsing xml file and updating database
			new PackageParserAndDBUpdate().parse(new FileInputStream(xmlFile),
					this.nTotalNumberObject, this);

			// Compute number of catalog related pictures
			SQLiteDatabase db = Session._db.getWritableDatabase();
			// Total pictures of this catalog is the sum over its sublevels; it is then stored as a
			// string on the catalog row.
			Cursor query = db
					.rawQuery(
							"SELECT SUM(catalog_nb_picture) FROM sublevel_table WHERE sublevel_catalog_reference=?",
							new String[] { this.sReference });
			query.moveToFirst();
			int nTotalCount = 0;
			if (query.getCount() > 0 && query.getColumnCount() > 0) {
				nTotalCount = query.getInt(0);
			}
			query.close();

			ContentValues values = new ContentValues();
			values.put("catalog_nb_picture", String.valueOf(nTotalCount));
			db.update("catalog_table", values,
					" catalog_reference=?", new String[] { this.sReference });
			
			try {
				db.beginTransaction();
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
			// Database changes already made stay in place when a cancel is detected here.
			if (this.isCancelled()) {
				Utils.deleteOldFilesOnSDCard();
				return false;
			}

			// Delete the downloaded file after updating database.
			Utils.deleteOldFilesOnSDCard();

			// delete from downloaded_catalog_table catalog which has the same
			// reference.
			try {
				// Removing any earlier row for this reference before the insert keeps one
				// downloaded_catalog_table row per reference.
				db.beginTransaction();
				String whereClause = "reference=?";
				String[] whereValue = { this.sReference };
				db.delete("downloaded_catalog_table", whereClause, whereValue);
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}

			// save processed catalog into downloaded_catalog_table
			ContentValues values2 = new ContentValues();
			values2.put("package_filename", this.sPackageFilename);
			values2.put("version", this.sVersion);
			values2.put("reference", this.sReference);
			values2.put("package_name", this.sPackageName);
			try {
				db.insert("downloaded_catalog_table", null, values2);
				db.beginTransaction();
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}

			
			/*
			 * ** Process bulk of perso files for package which have old
			 * pictures linked
			 */
			// get perso pictures for the current catalog which have old
			// pictures linked.
			File fPCatPerso = new File(Session.getCurrentPictureFolder() + "/"
					+ Session.getAppContext().getString(R.string.folder_catalog_perso)
					+ "/" + this.sReference);
			// Package pictures are unpacked under folder_catalog/<reference>/<sublevel>. Perso
			// pictures live under folder_catalog_perso/<reference>/<sublevel>.
			File fCatRef = new File(Session.getCurrentPictureFolder() + "/"
					+ Session.getAppContext().getString(R.string.folder_catalog) + "/"
					+ this.sReference);
			// Check that there are old pictures in cat
			if (fPCatPerso.exists() && fPCatPerso.isDirectory()) {
				// get catalog data
				ArrayList<CatalogBean> catalogBeans = CatalogBean
						.fetchFromCatalogReference(this.sReference);
				String[] sListSublevelRef = fPCatPerso.list();
				String prefix = Session.getAppContext().getString(R.string.prefix_catalog_perso);
				// Look if there are old images in every sublevel.
				if (sListSublevelRef != null && sListSublevelRef.length > 0) {
					for (String oldSublevelRef : sListSublevelRef) {
						File fOldSublevelRef = new File(fPCatPerso,
								oldSublevelRef);
						if (fOldSublevelRef.isDirectory()) {

							// get Sublevel data
							ArrayList<SublevelBean> sublevelBeans = SublevelBean
									.fetchFromSublevelReference(oldSublevelRef);
							// Sublevel folders with no matching sublevel row are skipped.
							if (sublevelBeans.size() > 0) {
								// get list of pictures in the sublevel
								String sListPicturesSublevel[] = fOldSublevelRef
										.list();
								if (sListPicturesSublevel != null) {

									for (String sTempPictureName : sListPicturesSublevel) {
										String tempObjectPictureName = "";
										// get object label
										int indexOfPoint = sTempPictureName
												.lastIndexOf("_");
										// A picture name is taken as prefix + object reference +
										// "_" + suffix. With a 3-character prefix,
										// "abcOBJ12_1.jpg" has its last "_" at 8, so substring(3,
										// 8) gives "OBJ12". Names without "_" after index 0 are
										// skipped.
										if (indexOfPoint > 0
												&& sTempPictureName.length() > prefix
														.length()) {
											tempObjectPictureName = sTempPictureName
													.substring(
															prefix.length(),
															indexOfPoint);
										} else {
											continue;
										}

										// look for objects linked to this
										// tempObjectPictureName
										ArrayList<ObjectBean> objectBean = ObjectBean
												.fetchFromObjectReference(tempObjectPictureName);

										// If the object exists , we
										// look for its linked
										// pictures 1 to 5
										if (objectBean.size() > 0) {
											// object is not perso
											if (!objectBean.get(0).isObjectPerso
													.equals("P")) {
												// get the file
												File f = new File(
														fCatRef
																+ "/"
																+ oldSublevelRef,
														objectBean.get(0).picture_filename == null ? "" : objectBean.get(0).picture_filename);
												File fPerso = new File(
														fPCatPerso
																+ "/"
																+ oldSublevelRef,
														objectBean.get(0).picture_filename == null ? "" : objectBean.get(0).picture_filename);

												// if the linked name is empty,
												// we replace it with the name
												// of the temp picture being
												// processed
												if (objectBean.get(0).picture_filename == null
														|| objectBean.get(0).picture_filename
																.length() == 0) {
													objectBean.get(0).picture_filename = sTempPictureName;
													// else we check the other
												} else { // if no picture or
															// old
															// picture is not
															// linked...
													if (objectBean.get(0).picture_filename
															.length() > 0
															&& !f.exists()
															&& !fPerso.exists()) {
														objectBean.get(0).picture_filename = sTempPictureName;
														// we check the second
														// and go on until 5
														// else
													} else if (objectBean
															.get(0).picture_filename_2 == null
															|| objectBean
																	.get(0).picture_filename_2
																	.length() == 0) {
														objectBean.get(0).picture_filename_2 = sTempPictureName;
													} else if (objectBean
															.get(0).picture_filename_3 == null
															|| objectBean
																	.get(0).picture_filename_3
																	.length() == 0) {
														objectBean.get(0).picture_filename_3 = sTempPictureName;
													} else if (objectBean
															.get(0).picture_filename_4 == null
															|| objectBean
																	.get(0).picture_filename_4
																	.length() == 0) {
														objectBean.get(0).picture_filename_4 = sTempPictureName;
													} else if (objectBean
															.get(0).picture_filename_5 == null
															|| objectBean
																	.get(0).picture_filename_5
																	.length() == 0) {
														objectBean.get(0).picture_filename_5 = sTempPictureName;
													} else {
														// all picture slots are already used
														continue;
													}
												}

												// populate new pictures to the
												// db
												objectBean.get(0).persist();
												// update sublevel number
												// perso pictures
												int newNbPictPerso = Integer
														.parseInt(sublevelBeans
																.get(0).nb_picture_perso) + 1;
												sublevelBeans.get(0).nb_picture_perso = String
														.valueOf(newNbPictPerso);
												sublevelBeans.get(0).persist();
												int newNbPictPerso2 = Integer
														.parseInt(catalogBeans
																.get(0).nb_picture_perso) + 1;
												catalogBeans.get(0).nb_picture_perso = String
														.valueOf(newNbPictPerso2);
												catalogBeans.get(0).persist();
											}
											// the object is perso
											else {
												// For a perso object, counts change only when the
												// picture is already linked in one of its five
												// slots. A sublevel or catalog that is itself perso
												// ("P") keeps its count.
												if (objectBean.get(0).picture_filename != null
														&& objectBean.get(0).picture_filename
																.equals(sTempPictureName)
														|| objectBean.get(0).picture_filename_2 != null
														&& objectBean.get(0).picture_filename_2
																.equals(sTempPictureName)
														|| objectBean.get(0).picture_filename_3 != null
														&& objectBean.get(0).picture_filename_3
																.equals(sTempPictureName)
														|| objectBean.get(0).picture_filename_4 != null
														&& objectBean.get(0).picture_filename_4
																.equals(sTempPictureName)
														|| objectBean.get(0).picture_filename_5 != null
														&& objectBean.get(0).picture_filename_5
																.equals(sTempPictureName)) {
													// save changes
													objectBean.get(0)
															.persist();
													if (!sublevelBeans.get(0).isSublevelPerso
															.equals("P")) {
														// update sublevel
														// number perso pictures
														int newNbPictPerso = Integer
																.parseInt(sublevelBeans
																		.get(0).nb_picture_perso) + 1;
														sublevelBeans
																.get(0).nb_picture_perso = String
																.valueOf(newNbPictPerso);
														sublevelBeans.get(0)
																.persist();
													}
													if (!catalogBeans.get(0).isCatalogPerso
															.equals("P")) {
														// update catalog number
														// perso pictures
														int newNbPictPerso2 = Integer
																.parseInt(catalogBeans
																		.get(0).nb_picture_perso) + 1;
														catalogBeans
																.get(0).nb_picture_perso = String
																.valueOf(newNbPictPerso2);
														catalogBeans.get(0)
																.persist();
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
			// remove catalog
			this.removeCatalogFromList();

			// Nested call
			if (Session._ListCatalogsWaitingForDownload.size() > 0) {
				// Chaining overwrites every field with the next waiting catalog and re-enters
				// doInBackground on the same thread. Each nested run removes its own entry, so the
				// list shrinks by one per run.
				this.sPackageFilename = Session._ListCatalogsWaitingForDownload
						.get(0).package_filename;
				this.sVersion = Session._ListCatalogsWaitingForDownload.get(0).package_version;
				this.sReference = Session._ListCatalogsWaitingForDownload
						.get(0).reference;
				this.sPackageName = Session._ListCatalogsWaitingForDownload
						.get(0).name;
				this.sPackageSize = Session._ListCatalogsWaitingForDownload
						.get(0).package_file_size_kbytes;
				this.nTotalNumberObject = Integer
						.parseInt(Session._ListCatalogsWaitingForDownload
								.get(0).nb_object);
				this.nTotalNumberPicture = Integer
						.parseInt(Session._ListCatalogsWaitingForDownload
								.get(0).nb_picture);
				Session._CatalogRefCurrentlyDownloaded = this.sPackageFilename;
				return this.doInBackground();
			}

			return true;

		} catch (Exception e) {

			// Delete the downloaded file upon exception.
			Utils.deleteOldFilesOnSDCard();
			e.printStackTrace();
			return false;
		}

	}

	/**
	 * Matches on reference, filename and version together. If several entries match, only the last
	 * one found is removed.
	 */
	public void removeCatalogFromList() {
		// remove from the list
		if (Session._ListCatalogsWaitingForDownload != null) {
			boolean b = false;
			CatalogToDownloadBean itemToRemove = null;
			for (CatalogToDownloadBean item : Session._ListCatalogsWaitingForDownload) {
				if (item.reference.equals(this.getReference())
						&& item.package_filename.equals(this
								.getPackageFilename())
						&& item.package_version.equals(this.getVersion())) {
					b = true;
					itemToRemove = item;
				}
			}
			if (b) {
				Session._ListCatalogsWaitingForDownload.remove(itemToRemove);
			}
		}
	}

	/**
	 * Download a file from the internet and write its data into a new File.
	 *
	 * @param sUrl
	 *            Base url the filename is appended to.
	 * @param sFileName
	 *            Name of the file to download and to write on external storage.
	 * @param sSubDirectory
	 *            Name of the sub directory on external storage.
	 * @return returns true upon success, false otherwise.
	 */
	private Boolean downloadFileFromWeb(String sUrl, String sFileName,
			String sSubDirectory) {

		// Create a new and connect
		HttpsURLConnection c = null;
		InputStream in = null;
		FileOutputStream f = null;
		try {

			// get url
			URL url = new URL(sUrl + sFileName);
			c = (HttpsURLConnection) url.openConnection();
			c.setRequestMethod("GET");
			c.setDoOutput(false);
			c.connect();

			File SDCardRoot = new File(
					Session.getCurrentPictureFolder() + "/" + sSubDirectory);
			SDCardRoot.mkdirs();

			// file
			File fileToDownload = new File(SDCardRoot, sFileName);
			// An existing file with the same name aborts the download instead of being
			// overwritten.
			if (fileToDownload.exists())
				return false;
			in = c.getInputStream();
			// The percentage is bytes so far / content length * 100; for example, 512000 of
			// 1024000 bytes gives 50. A zero length aborts.
			double nTotalSize = c.getContentLength();

			if (nTotalSize == 0)
				return false;
			double nTotalDownloaded = 0;

			f = new FileOutputStream(fileToDownload);

			// Repeat downloading file until it is finished
			byte[] buffer = new byte[1024];
			int lenghtOfFile = 0;
			while ((lenghtOfFile = in.read(buffer)) > 0) {
				f.write(buffer, 0, lenghtOfFile);
				nTotalDownloaded = nTotalDownloaded + lenghtOfFile;

				// Cancel loading upon request
				if (this.isCancelled()) {
					f.close();
					return false;
				}
				// Update download progress
				this.publish(1, (int) (nTotalDownloaded / nTotalSize * 100));
			}

			// close file
			f.close();

			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			Utils.closeQuietly(f, in);
			if (c != null)
				c.disconnect();
		}

	}

	/**
	 * Public wrapper around publishProgress for code outside this class that holds the task.
	 */
	public void publish(int nCase, int i) {
		this.publishProgress(nCase, i);
	}

	/**
	 * Unzip a file with a hierarchy into a destination folder.
	 * 
	 * @param zipFile
	 *            Absolute filename of the package to unzip.
	 * @param location
	 *            Absolute full path to destination folder.
	 */
	private Boolean unzip(String zipFile, String location) {
		int BUFFER_SIZE = 4096;
		this.publishProgress(2, 0);
		ZipInputStream zis = null;
		try {
			double nBytesDownloaded = 0;
			FileInputStream fis = new FileInputStream(zipFile);
			String tempPath = location;
			zis = new ZipInputStream(
					new BufferedInputStream(fis));
			ZipEntry ze;
			// Decompress the zip file
			while ((ze = zis.getNextEntry()) != null) {
				// Stop on cancel and reject entries escaping the destination
				// folder.
				if (this.isCancelled()) {
					zis.close();
					return false;
				} else if (!new File(location, ze.getName())
						.getCanonicalPath().startsWith(location)) {
					return false;
				}
				// fetch name of the entry and delete any existing item with
				// the same path

				String sFileName = ze.getName();
				File temp = new File(tempPath + sFileName);

				// If file exists, delete all its content
				if (temp.exists()) {
					if (temp.isDirectory()) {
						String[] itemsInDirectory = temp.list();
						if (itemsInDirectory != null) {
							for (String item : itemsInDirectory) {
								// avoid deleting ./ or../
								if (!item.equals(".") && !item.equals("..")) {
									File fItem = new File(
											temp.getAbsolutePath() + "/"
													+ item);
									fItem.delete();
								}
							}
						}
					}
				} else {
					// fill the folder entry
					if (ze.isDirectory()) {
						temp.mkdirs();
					} else {
						// count the current file treated and update
						// progression
						nBytesDownloaded++;
						publishProgress(
								2,
								(int) (nBytesDownloaded
										/ this.nTotalNumberPicture * 100));
						// Start unzipping file
						byte[] buffer = new byte[BUFFER_SIZE];
						// fetch zip output stream
						FileOutputStream fout = new FileOutputStream(temp);
						BufferedOutputStream bufferOut = new BufferedOutputStream(
								fout, BUFFER_SIZE);
						int size;
						// unzip file
						while ((size = zis.read(buffer, 0, BUFFER_SIZE)) != -1) {
							bufferOut.write(buffer, 0, size);
						}
						// flush and close buffer
						bufferOut.flush();
						bufferOut.close();
					}
				}

			}
			zis.close();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			Utils.closeQuietly(zis);
		}
		return true;
	}

}
