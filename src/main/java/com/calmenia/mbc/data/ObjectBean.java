/*
 * Represents one article row of object_table together with its in-memory collection state, and
 * manages up to five picture files for it. Static fetch methods build WHERE clauses, load rows
 * through CREATOR from Session._db, then give each result a CollectionBean matched by object
 * reference, or a new zero-count one when none matches. The picture methods keep the five filename
 * slots filled from the first slot onward, work on files under Session.getCurrentPictureFolder()
 * and end by calling persist(). The add/remove collection-state methods read
 * Session._CurrentManagementMode to pick which counter to change, so collection must already be
 * set, as the fetch methods do.
 */
package com.calmenia.mbc.data;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.calmenia.mbc.R;
import com.calmenia.mbc.db.CreatorDB;
import com.calmenia.mbc.gui.Session;
import com.calmenia.mbc.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Each public field maps to one object_table column in write and the Cursor constructor, and to
 * one position in the Parcel stream; collection is the only field in neither.
 */
public class ObjectBean extends PersistentBean implements Parcelable {

	/**
	 * The two reference fields build the picture folder path catalogReference/sublevelReference
	 * and feed the catalog and sublevel WHERE filters; the two name fields are only used for
	 * sorting and text search.
	 */
	public String sublevelReference; // Level
	public String sublevelName; // Level
	public String catalogReference;
	public String catalogName;

	/**
	 * reference is the key that collection rows, notes and generated picture file names are
	 * matched against.
	 */
	public String reference; // Article
	public String name;
	/**
	 * First of five picture slots. An empty string or null marks a free slot, and the picture
	 * methods keep the used slots at the front, so slot 1 is empty only when no picture is left.
	 */
	public String picture_filename; // Nom de fichier image

	public String description;

	/**
	 * Generic text attributes stored as-is; only param_01 to param_10 can join the text search,
	 * each one switched on by the matching entry of use_for_search_menu.
	 */
	public String param_01;
	public String param_02;
	public String param_03;
	public String param_04;
	public String param_05;
	public String param_06;
	public String param_07;
	public String param_08;
	public String param_09;
	public String param_10;
	public String param_11;
	public String param_12;
	public String param_13;
	public String param_14;
	public String param_15;
	public String param_16;
	public String param_17;
	public String param_18;
	public String param_19;
	public String param_20;

	public String picture_filename_2; // Nom de fichier image
	public String picture_filename_3; // Nom de fichier image
	public String picture_filename_4; // Nom de fichier image
	public String picture_filename_5; // Nom de fichier image

	/**
	 * Stored as single-letter flags: countPersonalObjects selects rows where isObjectPerso is 'P',
	 * and fetchSearchAllFavorites selects rows where isObjectFavorite is 'Y'.
	 */
	public String isObjectPerso;
	public String isObjectFavorite;

	 /**
	  * Not written to the database or the Parcel; it is filled by the static fetch methods, and
	  * every add/remove collection-state method dereferences it.
	  */
	 public CollectionBean collection;

	 
		/**
		 * Stores every argument unchanged and leaves _id unset, so the bean's row identity has to
		 * come from elsewhere before persist().
		 */
		public ObjectBean(String sublevelReference, String sublevelName,
				String catalogReference, String catalogName, String reference,
				String name, String picture_filename, String description,
				String param_01, String param_02, String param_03,
				String param_04, String param_05, String param_06,
				String param_07, String param_08, String param_09,
				String param_10, String param_11, String param_12,
				String param_13, String param_14, String param_15,
				String param_16, String param_17, String param_18,
				String param_19, String param_20, CollectionBean collection,
				String picture_filename_2, String picture_filename_3,
				String picture_filename_4, String picture_filename_5,
				String isObjectPerso, String isObjectFavorite) {
			super();
			this.sublevelReference = sublevelReference;
			this.sublevelName = sublevelName;
			this.catalogReference = catalogReference;
			this.catalogName = catalogName;
			this.reference = reference;
			this.name = name;
			this.picture_filename = picture_filename;
			this.description = description;
			this.param_01 = param_01;
			this.param_02 = param_02;
			this.param_03 = param_03;
			this.param_04 = param_04;
			this.param_05 = param_05;
			this.param_06 = param_06;
			this.param_07 = param_07;
			this.param_08 = param_08;
			this.param_09 = param_09;
			this.param_10 = param_10;
			this.param_11 = param_11;
			this.param_12 = param_12;
			this.param_13 = param_13;
			this.param_14 = param_14;
			this.param_15 = param_15;
			this.param_16 = param_16;
			this.param_17 = param_17;
			this.param_18 = param_18;
			this.param_19 = param_19;
			this.param_20 = param_20;
			this.collection = collection;
			this.picture_filename_2 = picture_filename_2;
			this.picture_filename_3 = picture_filename_3;
			this.picture_filename_4 = picture_filename_4;
			this.picture_filename_5 = picture_filename_5;
			this.isObjectPerso = isObjectPerso;
			this.isObjectFavorite = isObjectFavorite;
		}

			/**
			 * Cette méthode vérifie que les images référencées dans un objet donné
			 * existent réellement. Dans le cas ou elles n'existent pas, ce
			 * référencement est supprimé sans atteinte à l'ensemble.
			 */
			public void checkAllPictures() {

				// Checks the slots from last to first and, for each missing one, shifts every
				// later slot down by one and empties slot 5. Working backwards means a value
				// shifted in has already been checked. Example: [a, gone, c, "", ""] with a and c
				// on disk becomes [a, c, "", "", ""] after the slot-2 step.
				boolean picture_filename_missing = false;

				// An empty slot also counts as missing, so empty slots get "shifted" too, which
				// only moves empty values around.
				picture_filename_missing = checkPictureIsMissing( picture_filename_5 );

				if ( picture_filename_missing )
					picture_filename_5 = "";

				picture_filename_missing = checkPictureIsMissing( picture_filename_4 );

				if ( picture_filename_missing ) {
					picture_filename_4 = picture_filename_5;
					picture_filename_5 = "";
				}

				picture_filename_missing = checkPictureIsMissing( picture_filename_3 );

				if ( picture_filename_missing ) {
					picture_filename_3 = picture_filename_4;
					picture_filename_4 = picture_filename_5;
					picture_filename_5 = "";
				}

				picture_filename_missing = checkPictureIsMissing( picture_filename_2 );

				if ( picture_filename_missing ) {
					picture_filename_2 = picture_filename_3;
					picture_filename_3 = picture_filename_4;
					picture_filename_4 = picture_filename_5;
					picture_filename_5 = "";
				}

				picture_filename_missing = checkPictureIsMissing( picture_filename );

				if ( picture_filename_missing ) {
					picture_filename = picture_filename_2;
					picture_filename_2 = picture_filename_3;
					picture_filename_3 = picture_filename_4;
					picture_filename_4 = picture_filename_5;
					picture_filename_5 = "";
				}

				// Called even when no slot changed, so every call writes the row back.
				persist();
			}

		/**
		 * Cette méthode vérifie si une image est réellement existante
		 * @param picture_filename le nom de fichier de l'image
		 * @return l'existence du fichier de l'image (true = n'existe pas)
		 */
		private boolean checkPictureIsMissing( String picture_filename ) {

			// Any exception while building the path or testing the file is treated as a missing
			// picture, which makes checkAllPictures drop that slot.
			try {
				// Pas de nom de fichier : l'image est considérée absente
				if ( picture_filename == null || picture_filename.length() == 0 ) {
					return true;
				}
				// A name containing the prefix_catalog_perso string is looked up in the
				// folder_catalog_perso tree, any other name in the folder_catalog tree; both use
				// the same catalogReference/sublevelReference subfolders.
				File rootFolder;

				// Si c'est un storage privé
				if (picture_filename.contains(Session.getAppContext().getString(R.string.prefix_catalog_perso))) {
					rootFolder = new File(
							Session.getCurrentPictureFolder() + "/" +
							Session.getAppContext().getString(R.string.folder_catalog_perso) +
							"/" + catalogReference + "/" +
							sublevelReference );
				} else {
					// Si c'est le storage de base
					rootFolder = new File(
							Session.getCurrentPictureFolder() + "/" +
							Session.getAppContext().getString(R.string.folder_catalog) +
							"/" + catalogReference + "/" +
							sublevelReference );
				}

				// The slot value is used as a file name relative to rootFolder.
				File file = new File( rootFolder , picture_filename );
				return ! file.exists();
	        }

	        catch(Exception e) {
	            return true;
	        }
		}

	/**
	 * Cette methode efface une photo de l'objet de la collection que se soit le
	 * stockage standard ou perso
	 *
	 * @param context le context de la MBC
	 * @return la validé de la supression
	 */
	public boolean removePicture(Context context, String filename) {

		// si pas de fichier ca ne sert à rien de controler le reste
		if (filename == null || filename.length() == 0)
			return false;

		// Test sur les pictures pour les repositionner
		if (filename.equals(picture_filename)) {
			// Only the first slot equal to filename is cleared; later slots move down one step so
			// no gap is left, and slot 5 becomes empty. Example: removing slot 2 from [a, b, c, d,
			// ""] gives [a, c, d, "", ""].
			picture_filename = picture_filename_2;
			picture_filename_2 = picture_filename_3;
			picture_filename_3 = picture_filename_4;
			picture_filename_4 = picture_filename_5;
			picture_filename_5 = "";
		} else if (filename.equals(picture_filename_2)) {
			picture_filename_2 = picture_filename_3;
			picture_filename_3 = picture_filename_4;
			picture_filename_4 = picture_filename_5;
			picture_filename_5 = "";
		} else if (filename.equals(picture_filename_3)) {
			picture_filename_3 = picture_filename_4;
			picture_filename_4 = picture_filename_5;
			picture_filename_5 = "";
		} else if (filename.equals(picture_filename_4)) {
			picture_filename_4 = picture_filename_5;
			picture_filename_5 = "";
		} else if (filename.equals(picture_filename_5)) {
			picture_filename_5 = "";
		} else {
			// A name held by no slot returns false with no file deleted and nothing persisted.
			return false;
		}

		// On charge le folder
		File rootFolder = new File(
				Session.getCurrentPictureFolder() + "/" +
				context.getString(R.string.folder_catalog_perso) +
				"/" + catalogReference + "/" +
				sublevelReference );

		// On charge le fichier
		File targetFile = new File( rootFolder , filename );

		// Supression du fichier
		if (!targetFile.delete()) {
			// A failed delete is only logged; the slot has already been cleared, the row is still
			// persisted and true is returned.
			Log.v("MBC", "Cannot delete " + targetFile.getAbsolutePath());
		}

		persist();

		return true;
	}

	/**
	 * Cette methode ajoute une photo de l'objet de la collection que se soit le
	 * stockage standard ou perso
	 *
	 * @param context le context de la MBC
	 * @return la validé de l'ajout
	 */
	public boolean addPicture(Context context, String filename) {

		// si pas de fichier ca ne sert à rien de controler le reste
		if (filename == null || filename.length() == 0)
			return false;

		// Test la fichier selectionné
		File targetFile = new File(filename);
		// The source path must name an existing file that Utils.isPicture accepts; otherwise
		// nothing is changed and false is returned.
		if (!targetFile.exists())
			return false;
		if (!Utils.isPicture(targetFile))
			return false;

		// On charge le folder
		File rootFolder = new File(
				Session.getCurrentPictureFolder() + "/" +
				context.getString(R.string.folder_catalog_perso) +
				"/" + catalogReference + "/" +
				sublevelReference );

		// On cherche un nom de fichier disponible
		int count = 1;
		// Candidate names are prefix_catalog_perso + reference + "_" + count + ".jpg", starting at
		// count 1. Example: with ..._1.jpg and ..._2.jpg already present in rootFolder, the loop
		// settles on ..._3.jpg.
		String filename_base = context.getString(R.string.prefix_catalog_perso)
				+ reference + "_" + count + ".jpg";
		File myPictureFile = new File( rootFolder , filename_base);
		// Only files on disk are checked, not the slot values, so the chosen name is unused in the
		// folder but the loop has no upper bound.
		while (myPictureFile.exists()) {
			count = count + 1;
			filename_base = context.getString(R.string.prefix_catalog_perso)
					+ reference + "_" + count + ".jpg";
			myPictureFile = new File( rootFolder , filename_base );
		}

		// Test sur les pictures pour ajouter la référence au premier emplacement libre
		if ( picture_filename == null || picture_filename.length() == 0 ) {
			// The new name is put in the first free slot before the file is written, and the catch
			// block below clears it again if writing fails.
			picture_filename = filename_base;
		} else if ( picture_filename_2 == null || picture_filename_2.length() == 0 ) {
			picture_filename_2 = filename_base;
		} else if ( picture_filename_3 == null || picture_filename_3.length() == 0 ) {
			picture_filename_3 = filename_base;
		} else if ( picture_filename_4 == null || picture_filename_4.length() == 0 ) {
			picture_filename_4 = filename_base;
		} else if ( picture_filename_5 == null || picture_filename_5.length() == 0 ) {
			picture_filename_5 = filename_base;
		} else {
			// All five slots are used: false is returned before any file is written or any folder
			// is created.
			return false;
		}

		// Lancement du traitement du fichier
		try {

			// si le repertoire n'existe pas ET qu'on le crée pas
			if (!rootFolder.exists()) {
				// A failed mkdirs is only logged; if the folder is still missing, opening the
				// output stream below throws and the catch block undoes the slot assignment.
				if (!rootFolder.mkdirs()) {
					Log.v("MBC", "Cannot create " + rootFolder.getAbsolutePath());
				}
			}

			// Creation du buffer pour l'image source
			final Bitmap bitmap = Utils.decodeSampledBitmapFromFile( targetFile.getPath() , 400 , 400 );

			// Creation du flux de sortie
			final FileOutputStream fos = new FileOutputStream(myPictureFile);

			// Ecriture du buffer dans le flux de sortie avec compression JPEG
			try {
				// Re-encodes the bitmap decoded with 400 and 400 as the requested size into JPEG
				// at quality 100, so the stored copy is always a .jpg whatever the source format.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
			} finally {
				// The stream is closed in finally so the file handle is released even when
				// compress or flush throws.
				fos.close();
			}

			// Frees the bitmap's pixel memory once it has been written; the bitmap is not used
			// after this.
			bitmap.recycle();

		} catch (Exception e) {
			// Rollback: clears the slot that received filename_base in this call, leaving the
			// other slots as they were, and returns false without persisting.
			e.printStackTrace();
			if (filename_base.equals(picture_filename)) picture_filename = "";
			else if (filename_base.equals(picture_filename_2)) picture_filename_2 = "";
			else if (filename_base.equals(picture_filename_3)) picture_filename_3 = "";
			else if (filename_base.equals(picture_filename_4)) picture_filename_4 = "";
			else if (filename_base.equals(picture_filename_5)) picture_filename_5 = "";
			return false;
		}

		// Reached only after the file has been written, so the row never references a picture this
		// call failed to create.
		persist();

		return true;
	}

	// Double les apostrophes d'une valeur insérée dans une clause SQL
	private static String escapeSql(String value) {
		// Doubles single quotes so a value such as O'Neil stays inside the quoted SQL literal as
		// O''Neil; null is returned unchanged.
		return value == null ? null : value.replace("'", "''");
	}

	// Charge tous les objets avec leur état de collection
	public static ArrayList<ObjectBean> fetchAll() {
		// Loads every row sorted by the object_sort_order resource, then loads all collection rows
		// once and matches them in memory by object reference.
		final ArrayList<ObjectBean> object_list = CREATOR.fetch(Session._db, null, null,
				Session.getAppContext().getString(R.string.object_sort_order));
		ArrayList<CollectionBean> collection_list = CollectionBean.fetchAll();
		boolean found;

		for (ObjectBean objectInfo : object_list) {
			found = false;

			for (CollectionBean collectionInfo : collection_list) {
				// Matching uses the object reference alone; the first collection row with that
				// reference wins, whatever its sublevel.
				if (collectionInfo.object_reference.equals(objectInfo.reference)) {
					objectInfo.collection = collectionInfo;
					found = true;
					break;
				}
			}

			// Objects without a collection row get a new CollectionBean built from their own
			// references with all counts 0 and the three double values 0.0, so callers can read
			// counters without a null check.
			if (!found)
				objectInfo.collection = new CollectionBean(objectInfo.reference, objectInfo.sublevelReference, objectInfo.catalogReference, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0.0, 0.0, 0.0);
		}

		return object_list;
	}

	public static int countPersonalObjects() {
		// Counts by loading every matching row and taking the list size.
		String whereClause = "object_is_object_perso='P'";
		return CREATOR.fetch(Session._db, whereClause, null, null).size();
	}

	// Indique si un objet existe dans un sous-niveau donné
	public static boolean hasObjectAndSublevelReference(String sublevelReference, String objectReference) {
		boolean res = false;
		// True when at least one row has both this object reference and this sublevel reference.
		String whereClause = "object_reference='" + escapeSql(objectReference) + "' AND object_sublevel_reference='" + escapeSql(sublevelReference) + "'";
		final ArrayList<ObjectBean> object_list = CREATOR.fetch(Session._db, whereClause, null, null);
		if (object_list.size() > 0)
			res = true;
		return res;
	}

	// Charge les objets d'une référence donnée
	public static ArrayList<ObjectBean> fetchFromObjectReference(String object_reference ) {
		// Unlike the sublevel and catalog fetches, this one runs one collection query per returned
		// object and keeps the first row returned, or a zero-count bean when the list is empty.
		String whereClause = "object_reference='" + escapeSql(object_reference) + "'";
		final ArrayList<ObjectBean> object_list = CREATOR.fetch(Session._db, whereClause, null, null);
		for (ObjectBean objectInfo : object_list) {
			ArrayList<CollectionBean> collection_list = CollectionBean.fetchFromObjectReference(objectInfo.reference);
			if (collection_list.isEmpty())
				objectInfo.collection = new CollectionBean(objectInfo.reference, objectInfo.sublevelReference, objectInfo.catalogReference, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0.0, 0.0, 0.0);
			else
				objectInfo.collection = collection_list.get(0);
		}
		return object_list;
	}

	// Charge les objets d'un sous-niveau donné
	public static ArrayList<ObjectBean> fetchFromSublevelReference(String referenceSublevel) {
		// Loads the sublevel's objects sorted by object_sort_order and its collection rows in one
		// query each, then matches them in memory by object reference.
		String whereClause = "object_sublevel_reference='"
				+ escapeSql(referenceSublevel) + "'";
		final ArrayList<ObjectBean> object_list = CREATOR.fetch(Session._db,
				whereClause, null,
				Session.getAppContext().getString(R.string.object_sort_order));
		ArrayList<CollectionBean> collection_list = CollectionBean.fetchFromSublevelReference(referenceSublevel);
		boolean found;

		for (ObjectBean objectInfo : object_list) {
			found = false;

			for (CollectionBean collectionInfo : collection_list) {
				if (collectionInfo.object_reference.equals(objectInfo.reference)) {
					objectInfo.collection = collectionInfo;
					found = true;
					break;
				}
			}

			if (!found)
				objectInfo.collection = new CollectionBean(objectInfo.reference, objectInfo.sublevelReference, objectInfo.catalogReference, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0.0, 0.0, 0.0);
		}

		return object_list;
	}

	// Charge les objets d'un sous-niveau donné, filtrés selon le mode de vue
	public static ArrayList<ObjectBean> fetchFromSublevelReference(String referenceSublevel, Session.ViewMode viewmode) {
		// In CATALOGS mode every object of the sublevel is returned; in any other mode only
		// objects whose reference is in the list returned for that mode by
		// CollectionBean.fetchAllFromSublevelReferenceForViewMode are kept.
		if (viewmode == Session.ViewMode.CATALOGS) {
			return fetchFromSublevelReference(referenceSublevel);
		} else {
			String whereClause = "object_sublevel_reference='" + escapeSql(referenceSublevel) + "'";
			final ArrayList<ObjectBean> object_list = CREATOR.fetch(Session._db, whereClause, null, Session.getAppContext().getString(R.string.object_sort_order));
			ArrayList<String> specificCollectionReferences = CollectionBean.fetchAllFromSublevelReferenceForViewMode(viewmode, referenceSublevel);
			boolean found;

			// Walks from the end so that remove(i) only shifts entries that have already been
			// checked.
			for (int i = object_list.size() - 1; i >= 0; i--) {
				found = false;
				String objectReference = object_list.get(i).reference;

				for (String reference : specificCollectionReferences) {
					if (reference.equals(objectReference)) {
						found = true;
						break;
					}
				}

				if (!found)
					object_list.remove(i);
			}

			// Surviving objects get their collection row exactly as in the one-argument overload,
			// with a zero-count bean when none matches.
			ArrayList<CollectionBean> collection_list = CollectionBean.fetchFromSublevelReference(referenceSublevel);
			for (ObjectBean objectInfo : object_list) {
				found = false;
				for (CollectionBean collectionInfo : collection_list)
					if (collectionInfo.object_reference.equals(objectInfo.reference)) {
						objectInfo.collection = collectionInfo;
						found = true;
						break;
					}
				if (!found)
					objectInfo.collection = new CollectionBean(objectInfo.reference, objectInfo.sublevelReference, objectInfo.catalogReference, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0.0, 0.0, 0.0);
			}
			return object_list;
		}
	}

	/**
	 * Same steps as the one-argument sublevel fetch, but filtered and matched across a whole
	 * catalog.
	 */
	public static ArrayList<ObjectBean> fetchFromCatalogReference(String referenceCatalog) {
		String whereClause = "object_catalog_reference='"
				+ escapeSql(referenceCatalog) + "'";
		final ArrayList<ObjectBean> object_list = CREATOR.fetch(Session._db,
				whereClause, null,
				Session.getAppContext().getString(R.string.object_sort_order));
		ArrayList<CollectionBean> collection_list = CollectionBean.fetchFromCatalogReference(referenceCatalog);
		boolean found;

		for (ObjectBean objectInfo : object_list) {
			found = false;

			for (CollectionBean collectionInfo : collection_list) {
				if (collectionInfo.object_reference.equals(objectInfo.reference)) {
					objectInfo.collection = collectionInfo;
					found = true;
					break;
				}
			}

			if (!found)
				objectInfo.collection = new CollectionBean(objectInfo.reference, objectInfo.sublevelReference, objectInfo.catalogReference, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0.0, 0.0, 0.0);
		}

		return object_list;
	}

	public static ArrayList<ObjectBean> fetchSearchAllFavorites(String sCurrentCatalogReferenceSearch) {
		String whereClause = "object_is_object_favorite='Y'";
		// The argument must not be null; an empty string removes the catalog filter and searches
		// favorites in every catalog.
		if (sCurrentCatalogReferenceSearch.length() != 0) {
			whereClause += " AND object_catalog_reference='"
					+ escapeSql(sCurrentCatalogReferenceSearch) + "'";
		}
		// Results are ordered by lower-cased catalog name, then lower-cased sublevel name, then
		// the object_sort_order resource.
		final ArrayList<ObjectBean> object_list = CREATOR.fetch(Session._db,
				whereClause, null, "lower(object_catalog_name) ASC, "
						+ "lower(object_sublevel_name) ASC,"
						+ Session.getAppContext().getString(R.string.object_sort_order));

		for (ObjectBean objectInfo : object_list) {
			ArrayList<CollectionBean> collection_list = CollectionBean.fetchFromObjectReference(objectInfo.reference);
			if (collection_list.isEmpty())
				objectInfo.collection = new CollectionBean(objectInfo.reference,
						objectInfo.sublevelReference,
						objectInfo.catalogReference, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
						0, 0, 0, 0, 0, 0, 0.0, 0.0, 0.0);
			else
				objectInfo.collection = collection_list.get(0);
		}

		return object_list;
	}

	public static ArrayList<ObjectBean> fetchSearchResult(String mSearchWord,
			String catalogReference, String sublevelReference) {

		// Normalises the user's text: lower-case with the default locale, quotes doubled for SQL,
		// the listed accented letters folded to plain ones, and spaces turned into the % wildcard.
		// Example: "Été rouge" becomes "ete%rouge", which matches any value containing "ete"
		// followed later by "rouge".
		String searchWord = mSearchWord.toLowerCase(Locale.getDefault())
				.replace("\'", "\'\'").replace("ë", "e").replace("é", "e")
				.replace("ê", "e").replace("è", "e").replace("â", "a")
				.replace("à", "a").replace("ä", "a").replace("ù", "u")
				.replace("ü", "u").replace("ï", "i").replace("î", "i")
				.replace("ô", "o").replace("ç", "c").replace(" ", "%");
		// Trim runs after spaces have already become %, so leading or trailing spaces end up as
		// extra % wildcards.
		if (! searchWord.isEmpty()) searchWord = searchWord.trim();
		
		// Each searched column below is lower-cased and passed through the same thirteen letter
		// replacements as the search word, so both sides of LIKE are folded the same way.
		Log.v("MBC", "searchWord = " + searchWord);

		// Produit des filtres noms, description et sublevel
		String whereClause = "((replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(replace("
				+ "lower(object_name),"
				+ "'ë','e'),'é','e'),'ê','e'),'è','e'),'â','a'),'à','a'),'ä','a'),'ù','u'),'ü','u'),'ï','i'),'î','i'),'ô','o'),'ç','c') LIKE '%"
				+ searchWord
				+ "%'"
				+ " OR replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(replace("
				+ "lower(object_description),"
				+ "'ë','e'),'é','e'),'ê','e'),'è','e'),'â','a'),'à','a'),'ä','a'),'ù','u'),'ü','u'),'ï','i'),'î','i'),'ô','o'),'ç','c') LIKE '%"
				+ searchWord
				+ "%'"
				+ " OR replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(replace("
				+ "lower(object_sublevel_name),"
				+ "'ë','e'),'é','e'),'ê','e'),'è','e'),'â','a'),'à','a'),'ä','a'),'ù','u'),'ü','u'),'ï','i'),'î','i'),'ô','o'),'ç','c') LIKE '%"
				+ searchWord + "%'";

		// The use_for_search_menu array needs at least ten entries: entry i enables the LIKE test
		// on object_param_(i+1), and only the value "YES" enables it.
		final Resources res = Session.getAppContext().getResources();
		final String[] useForSearchMenu = res
				.getStringArray(R.array.use_for_search_menu);

		// Produit des filtres parametres
		if (useForSearchMenu[0].equals("YES")) {
			whereClause = whereClause
					+ " OR replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(replace("
					+ "lower(object_param_01),"
					+ "'ë','e'),'é','e'),'ê','e'),'è','e'),'â','a'),'à','a'),'ä','a'),'ù','u'),'ü','u'),'ï','i'),'î','i'),'ô','o'),'ç','c') LIKE '%"
					+ searchWord + "%'";
		}
		if (useForSearchMenu[1].equals("YES")) {
			whereClause = whereClause
					+ " OR replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(replace("
					+ "lower(object_param_02),"
					+ "'ë','e'),'é','e'),'ê','e'),'è','e'),'â','a'),'à','a'),'ä','a'),'ù','u'),'ü','u'),'ï','i'),'î','i'),'ô','o'),'ç','c') LIKE '%"
					+ searchWord + "%'";
		}
		if (useForSearchMenu[2].equals("YES")) {
			whereClause = whereClause
					+ " OR replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(replace("
					+ "lower(object_param_03),"
					+ "'ë','e'),'é','e'),'ê','e'),'è','e'),'â','a'),'à','a'),'ä','a'),'ù','u'),'ü','u'),'ï','i'),'î','i'),'ô','o'),'ç','c') LIKE '%"
					+ searchWord + "%'";
		}
		if (useForSearchMenu[3].equals("YES")) {
			whereClause = whereClause
					+ " OR replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(replace("
					+ "lower(object_param_04),"
					+ "'ë','e'),'é','e'),'ê','e'),'è','e'),'â','a'),'à','a'),'ä','a'),'ù','u'),'ü','u'),'ï','i'),'î','i'),'ô','o'),'ç','c') LIKE '%"
					+ searchWord + "%'";
		}
		if (useForSearchMenu[4].equals("YES")) {
			whereClause = whereClause
					+ " OR replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(replace("
					+ "lower(object_param_05),"
					+ "'ë','e'),'é','e'),'ê','e'),'è','e'),'â','a'),'à','a'),'ä','a'),'ù','u'),'ü','u'),'ï','i'),'î','i'),'ô','o'),'ç','c') LIKE '%"
					+ searchWord + "%'";
		}
		if (useForSearchMenu[5].equals("YES")) {
			whereClause = whereClause
					+ " OR replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(replace("
					+ "lower(object_param_06),"
					+ "'ë','e'),'é','e'),'ê','e'),'è','e'),'â','a'),'à','a'),'ä','a'),'ù','u'),'ü','u'),'ï','i'),'î','i'),'ô','o'),'ç','c') LIKE '%"
					+ searchWord + "%'";
		}
		if (useForSearchMenu[6].equals("YES")) {
			whereClause = whereClause
					+ " OR replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(replace("
					+ "lower(object_param_07),"
					+ "'ë','e'),'é','e'),'ê','e'),'è','e'),'â','a'),'à','a'),'ä','a'),'ù','u'),'ü','u'),'ï','i'),'î','i'),'ô','o'),'ç','c') LIKE '%"
					+ searchWord + "%'";
		}
		if (useForSearchMenu[7].equals("YES")) {
			whereClause = whereClause
					+ " OR replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(replace("
					+ "lower(object_param_08),"
					+ "'ë','e'),'é','e'),'ê','e'),'è','e'),'â','a'),'à','a'),'ä','a'),'ù','u'),'ü','u'),'ï','i'),'î','i'),'ô','o'),'ç','c') LIKE '%"
					+ searchWord + "%'";
		}
		if (useForSearchMenu[8].equals("YES")) {
			whereClause = whereClause
					+ " OR replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(replace("
					+ "lower(object_param_09),"
					+ "'ë','e'),'é','e'),'ê','e'),'è','e'),'â','a'),'à','a'),'ä','a'),'ù','u'),'ü','u'),'ï','i'),'î','i'),'ô','o'),'ç','c') LIKE '%"
					+ searchWord + "%'";
		}
		if (useForSearchMenu[9].equals("YES")) {
			whereClause = whereClause
					+ " OR replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(replace("
					+ "lower(object_param_10),"
					+ "'ë','e'),'é','e'),'ê','e'),'è','e'),'â','a'),'à','a'),'ä','a'),'ù','u'),'ü','u'),'ï','i'),'î','i'),'ô','o'),'ç','c') LIKE '%"
					+ searchWord + "%'";
		}
		// Closes the OR group of text tests; the catalog and sublevel filters below apply only to
		// this first branch.
		whereClause = whereClause + ") ";

		// An empty catalogReference or sublevelReference means no filter at that level; null
		// arguments are not accepted here.
		if (!catalogReference.isEmpty()) {
			whereClause += " AND object_catalog_reference='" + escapeSql(catalogReference) + "'";
		}
		if (!sublevelReference.isEmpty()) {
			whereClause += " AND object_sublevel_reference='" + escapeSql(sublevelReference) + "'";
		}
		// Closes the first branch, giving ((text tests) AND filters) OR (note branch).
		whereClause += ") ";

		// Ajout des objets ayant un texte des notes contenant le mot clef
		whereClause = whereClause
				+ " OR (object_reference||object_sublevel_reference"
				+ " IN (SELECT note_object_reference||note_sublevel_reference"
				+ " FROM note_table" + " WHERE ( replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(replace(replace("
				+ "lower(note_description),"
				+ "'ë','e'),'é','e'),'ê','e'),'è','e'),'â','a'),'à','a'),'ä','a'),'ù','u'),'ü','u'),'ï','i'),'î','i'),'ô','o'),'ç','c') LIKE '%"
				+ searchWord + "%' ";

		// FILTRE PAR Catalogue ET Sublevel
		if (!catalogReference.isEmpty()) {
			whereClause += " AND note_catalog_reference='" + escapeSql(catalogReference) + "'";
		}
		if (!sublevelReference.isEmpty()) {
			whereClause += " AND note_sublevel_reference='" + escapeSql(sublevelReference) + "'";
		}
		// Rows whose note_object_reference is NULL are left out of the subquery.
		whereClause += " AND note_object_reference NOT NULL";
		// These three closing parentheses end, in order, the subquery's WHERE group, the IN
		// (SELECT ...) list and the parenthesis opened by OR.
		whereClause += ") ";
		whereClause += ") ";

		// Fermeture de la clause globale
		whereClause = whereClause + ") ";

		// An object matches through a note when its reference joined to its sublevel reference
		// equals the same join built from a note row whose text contains the search word.
		final ArrayList<ObjectBean> object_list = CREATOR.fetch(Session._db, whereClause, null, "lower(object_catalog_name) ASC, "
				+ "lower(object_sublevel_name) ASC,"
				+ Session.getAppContext().getString(R.string.object_sort_order));

		ArrayList<CollectionBean> collection_list = null;
		// One collection query per result object; the first returned row is kept, or a zero-count
		// bean when there is none.
		for (ObjectBean objectInfo : object_list) {
			collection_list = CollectionBean.fetchFromObjectReference(objectInfo.reference);
			if (collection_list.isEmpty())
				objectInfo.collection = new CollectionBean(objectInfo.reference,
						objectInfo.sublevelReference,
						objectInfo.catalogReference, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
						0, 0, 0, 0, 0, 0, 0.0, 0.0, 0.0);
			else
				objectInfo.collection = collection_list.get(0);
		}

		return object_list;
	}

	/**
	 * Adds 1 to the type-1 counter of the current management mode; the code pairs index 4 with
	 * collection_nb_t1, 8 with to_buy_nb_t1, 12 with to_sold_nb_t1 and 16 with to_exchange_nb_t1.
	 * In any other mode nothing changes.
	 */
	public void addCollectionState1() {
		if (Session._CurrentManagementMode == Session.ViewMode.COLLECTION)
			collection.changeCollection(reference, sublevelReference, catalogReference, 1, 4);
		else if (Session._CurrentManagementMode == Session.ViewMode.TO_BUY)
			collection.changeCollection(reference, sublevelReference, catalogReference, 1, 8);
		else if (Session._CurrentManagementMode == Session.ViewMode.TO_SOLD)
			collection.changeCollection(reference, sublevelReference, catalogReference, 1, 12);
		else if (Session._CurrentManagementMode == Session.ViewMode.TO_EXCHANGE)
			collection.changeCollection(reference, sublevelReference, catalogReference, 1, 16);
	}

	/**
	 * Type-2 counterpart of addCollectionState1, using indexes 5, 9, 13 and 17.
	 */
	public void addCollectionState2() {
		if (Session._CurrentManagementMode == Session.ViewMode.COLLECTION)
			collection.changeCollection(reference, sublevelReference, catalogReference, 1, 5);
		else if (Session._CurrentManagementMode == Session.ViewMode.TO_BUY)
			collection.changeCollection(reference, sublevelReference, catalogReference, 1, 9);
		else if (Session._CurrentManagementMode == Session.ViewMode.TO_SOLD)
			collection.changeCollection(reference, sublevelReference, catalogReference, 1, 13);
		else if (Session._CurrentManagementMode == Session.ViewMode.TO_EXCHANGE)
			collection.changeCollection(reference, sublevelReference, catalogReference, 1, 17);
	}

	/**
	 * Type-3 counterpart of addCollectionState1, using indexes 6, 10, 14 and 18.
	 */
	public void addCollectionState3() {
		if (Session._CurrentManagementMode == Session.ViewMode.COLLECTION)
			collection.changeCollection(reference, sublevelReference, catalogReference, 1, 6);
		else if (Session._CurrentManagementMode == Session.ViewMode.TO_BUY)
			collection.changeCollection(reference, sublevelReference, catalogReference, 1, 10);
		else if (Session._CurrentManagementMode == Session.ViewMode.TO_SOLD)
			collection.changeCollection(reference, sublevelReference, catalogReference, 1, 14);
		else if (Session._CurrentManagementMode == Session.ViewMode.TO_EXCHANGE)
			collection.changeCollection(reference, sublevelReference, catalogReference, 1, 18);
	}

	/**
	 * Type-4 counterpart of addCollectionState1, using indexes 7, 11, 15 and 19.
	 */
	public void addCollectionState4() {
		if (Session._CurrentManagementMode == Session.ViewMode.COLLECTION)
			collection.changeCollection(reference, sublevelReference, catalogReference, 1, 7);
		else if (Session._CurrentManagementMode == Session.ViewMode.TO_BUY)
			collection.changeCollection(reference, sublevelReference, catalogReference, 1, 11);
		else if (Session._CurrentManagementMode == Session.ViewMode.TO_SOLD)
			collection.changeCollection(reference, sublevelReference, catalogReference, 1, 15);
		else if (Session._CurrentManagementMode == Session.ViewMode.TO_EXCHANGE)
			collection.changeCollection(reference, sublevelReference, catalogReference, 1, 19);
	}

	/**
	 * Subtracts 1 from the type-1 counter of the current mode, and only when that counter is above
	 * zero; otherwise, or in any other mode, nothing is called.
	 */
	public void removeCollectionState1() {
		if (Session._CurrentManagementMode == Session.ViewMode.COLLECTION && collection.collection_nb_t1 > 0)
			collection.changeCollection(reference, sublevelReference, catalogReference, -1, 4);
		else if (Session._CurrentManagementMode == Session.ViewMode.TO_BUY && collection.to_buy_nb_t1 > 0)
			collection.changeCollection(reference, sublevelReference, catalogReference, -1, 8);
		else if (Session._CurrentManagementMode == Session.ViewMode.TO_SOLD && collection.to_sold_nb_t1 > 0)
			collection.changeCollection(reference, sublevelReference, catalogReference, -1, 12);
		else if (Session._CurrentManagementMode == Session.ViewMode.TO_EXCHANGE && collection.to_exchange_nb_t1 > 0)
			collection.changeCollection(reference, sublevelReference, catalogReference, -1, 16);
	}

	/**
	 * Same guarded decrement for the type-2 counters, indexes 5, 9, 13 and 17.
	 */
	public void removeCollectionState2() {
		if (Session._CurrentManagementMode == Session.ViewMode.COLLECTION && collection.collection_nb_t2 > 0)
			collection.changeCollection(reference, sublevelReference, catalogReference, -1, 5);
		else if (Session._CurrentManagementMode == Session.ViewMode.TO_BUY && collection.to_buy_nb_t2 > 0)
			collection.changeCollection(reference, sublevelReference, catalogReference, -1, 9);
		else if (Session._CurrentManagementMode == Session.ViewMode.TO_SOLD && collection.to_sold_nb_t2 > 0)
			collection.changeCollection(reference, sublevelReference, catalogReference, -1, 13);
		else if (Session._CurrentManagementMode == Session.ViewMode.TO_EXCHANGE && collection.to_exchange_nb_t2 > 0)
			collection.changeCollection(reference, sublevelReference, catalogReference, -1, 17);
	}

	/**
	 * Same guarded decrement for the type-3 counters, indexes 6, 10, 14 and 18.
	 */
	public void removeCollectionState3() {
		if (Session._CurrentManagementMode == Session.ViewMode.COLLECTION && collection.collection_nb_t3 > 0)
			collection.changeCollection(reference, sublevelReference, catalogReference, -1, 6);
		else if (Session._CurrentManagementMode == Session.ViewMode.TO_BUY && collection.to_buy_nb_t3 > 0)
			collection.changeCollection(reference, sublevelReference, catalogReference, -1, 10);
		else if (Session._CurrentManagementMode == Session.ViewMode.TO_SOLD && collection.to_sold_nb_t3 > 0)
			collection.changeCollection(reference, sublevelReference, catalogReference, -1, 14);
		else if (Session._CurrentManagementMode == Session.ViewMode.TO_EXCHANGE && collection.to_exchange_nb_t3 > 0)
			collection.changeCollection(reference, sublevelReference, catalogReference, -1, 18);
	}

	/**
	 * Same guarded decrement for the type-4 counters, indexes 7, 11, 15 and 19.
	 */
	public void removeCollectionState4() {
		if (Session._CurrentManagementMode == Session.ViewMode.COLLECTION && collection.collection_nb_t4 > 0)
			collection.changeCollection(reference, sublevelReference, catalogReference, -1, 7);
		else if (Session._CurrentManagementMode == Session.ViewMode.TO_BUY && collection.to_buy_nb_t4 > 0)
			collection.changeCollection(reference, sublevelReference, catalogReference, -1, 11);
		else if (Session._CurrentManagementMode == Session.ViewMode.TO_SOLD && collection.to_sold_nb_t4 > 0)
			collection.changeCollection(reference, sublevelReference, catalogReference, -1, 15);
		else if (Session._CurrentManagementMode == Session.ViewMode.TO_EXCHANGE && collection.to_exchange_nb_t4 > 0)
			collection.changeCollection(reference, sublevelReference, catalogReference, -1, 19);
	}

	/**
	 * For the current mode only, passes -1000 as the change for each of its four counters that is
	 * above zero; counters of other modes are left alone.
	 */
	public void removeAllCollection() {
		if (Session._CurrentManagementMode == Session.ViewMode.COLLECTION) {
			if (collection.collection_nb_t1 > 0)
				collection.changeCollection(reference, sublevelReference, catalogReference, -1000, 4);
			if (collection.collection_nb_t2 > 0)
				collection.changeCollection(reference, sublevelReference, catalogReference, -1000, 5);
			if (collection.collection_nb_t3 > 0)
				collection.changeCollection(reference, sublevelReference, catalogReference, -1000, 6);
			if (collection.collection_nb_t4 > 0)
				collection.changeCollection(reference, sublevelReference, catalogReference, -1000, 7);
		} else if (Session._CurrentManagementMode == Session.ViewMode.TO_BUY) {
			if (collection.to_buy_nb_t1 > 0)
				collection.changeCollection(reference, sublevelReference, catalogReference, -1000, 8);
			if (collection.to_buy_nb_t2 > 0)
				collection.changeCollection(reference, sublevelReference, catalogReference, -1000, 9);
			if (collection.to_buy_nb_t3 > 0)
				collection.changeCollection(reference, sublevelReference, catalogReference, -1000, 10);
			if (collection.to_buy_nb_t4 > 0)
				collection.changeCollection(reference, sublevelReference, catalogReference, -1000, 11);
		} else if (Session._CurrentManagementMode == Session.ViewMode.TO_SOLD) {
			if (collection.to_sold_nb_t1 > 0)
				collection.changeCollection(reference, sublevelReference, catalogReference, -1000, 12);
			if (collection.to_sold_nb_t2 > 0)
				collection.changeCollection(reference, sublevelReference, catalogReference, -1000, 13);
			if (collection.to_sold_nb_t3 > 0)
				collection.changeCollection(reference, sublevelReference, catalogReference, -1000, 14);
			if (collection.to_sold_nb_t4 > 0)
				collection.changeCollection(reference, sublevelReference, catalogReference, -1000, 15);
		} else if (Session._CurrentManagementMode == Session.ViewMode.TO_EXCHANGE) {
			if (collection.to_exchange_nb_t1 > 0)
				collection.changeCollection(reference, sublevelReference, catalogReference, -1000, 16);
			if (collection.to_exchange_nb_t2 > 0)
				collection.changeCollection(reference, sublevelReference, catalogReference, -1000, 17);
			if (collection.to_exchange_nb_t3 > 0)
				collection.changeCollection(reference, sublevelReference, catalogReference, -1000, 18);
			if (collection.to_exchange_nb_t4 > 0)
				collection.changeCollection(reference, sublevelReference, catalogReference, -1000, 19);
		}
	}

	/**
	 * Deletes the given beans' rows from object_table through CREATOR; picture files and
	 * collection rows are not touched here.
	 */
	public static void delete(ArrayList<ObjectBean> objetsAsupprimer) {
		CREATOR.delete(Session._db, objetsAsupprimer);
	}

	/**
	 * Reads values in exactly the order writeToParcel writes them, _id first; adding or moving a
	 * field means changing both methods the same way. collection is not part of the stream and
	 * stays null.
	 */
	public ObjectBean(Parcel p) {

		_id = p.readLong();

		sublevelReference = p.readString(); // Level
		sublevelName = p.readString(); // Level
		catalogReference = p.readString(); // Catalogue
		catalogName = p.readString(); // Catalogue

		reference = p.readString(); // Article
		name = p.readString();
		picture_filename = p.readString(); // Nom de fichier image

		description = p.readString();

		param_01 = p.readString();
		param_02 = p.readString();
		param_03 = p.readString();
		param_04 = p.readString();
		param_05 = p.readString();
		param_06 = p.readString();
		param_07 = p.readString();
		param_08 = p.readString();
		param_09 = p.readString();
		param_10 = p.readString();
		param_11 = p.readString();
		param_12 = p.readString();
		param_13 = p.readString();
		param_14 = p.readString();
		param_15 = p.readString();
		param_16 = p.readString();
		param_17 = p.readString();
		param_18 = p.readString();
		param_19 = p.readString();
		param_20 = p.readString();

		picture_filename_2 = p.readString(); // Nom de fichier image
		picture_filename_3 = p.readString(); // Nom de fichier image
		picture_filename_4 = p.readString(); // Nom de fichier image
		picture_filename_5 = p.readString(); // Nom de fichier image

		isObjectPerso = p.readString();
		isObjectFavorite = p.readString();
	}

	public ObjectBean(Cursor c) {

		// Column positions follow the table layout, where the object reference is column 1 and
		// comes before the sublevel and catalog columns, unlike the field order; collection stays
		// null until a fetch method sets it.
		_id = c.getLong(0);

		sublevelReference = c.getString(2); // Level
		sublevelName = c.getString(3); // Level
		catalogReference = c.getString(4); // Catalogue
		catalogName = c.getString(5); // Catalogue

		reference = c.getString(1); // Article
		name = c.getString(6);
		picture_filename = c.getString(7); // Nom de fichier image

		description = c.getString(8);

		param_01 = c.getString(9);
		param_02 = c.getString(10);
		param_03 = c.getString(11);
		param_04 = c.getString(12);
		param_05 = c.getString(13);
		param_06 = c.getString(14);
		param_07 = c.getString(15);
		param_08 = c.getString(16);
		param_09 = c.getString(17);
		param_10 = c.getString(18);
		param_11 = c.getString(19);
		param_12 = c.getString(20);
		param_13 = c.getString(21);
		param_14 = c.getString(22);
		param_15 = c.getString(23);
		param_16 = c.getString(24);
		param_17 = c.getString(25);
		param_18 = c.getString(26);
		param_19 = c.getString(27);
		param_20 = c.getString(28);

		picture_filename_2 = c.getString(29); // Nom de fichier image
		picture_filename_3 = c.getString(30); // Nom de fichier image
		picture_filename_4 = c.getString(31); // Nom de fichier image
		picture_filename_5 = c.getString(32); // Nom de fichier image

		isObjectPerso = c.getString(33);
		isObjectFavorite = c.getString(34);
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// Writes fields in the exact order the Parcel constructor reads them; any change here must
		// be mirrored there.
		dest.writeLong(_id);

		dest.writeString(sublevelReference); // Level
		dest.writeString(sublevelName); // Level
		dest.writeString(catalogReference); // Catalogue
		dest.writeString(catalogName); // Catalogue

		dest.writeString(reference); // Article
		dest.writeString(name);
		dest.writeString(picture_filename); // Nom de fichier image

		dest.writeString(description);

		dest.writeString(param_01);
		dest.writeString(param_02);
		dest.writeString(param_03);
		dest.writeString(param_04);
		dest.writeString(param_05);
		dest.writeString(param_06);
		dest.writeString(param_07);
		dest.writeString(param_08);
		dest.writeString(param_09);
		dest.writeString(param_10);
		dest.writeString(param_11);
		dest.writeString(param_12);
		dest.writeString(param_13);
		dest.writeString(param_14);
		dest.writeString(param_15);
		dest.writeString(param_16);
		dest.writeString(param_17);
		dest.writeString(param_18);
		dest.writeString(param_19);
		dest.writeString(param_20);

		dest.writeString(picture_filename_2); // Nom de fichier image
		dest.writeString(picture_filename_3); // Nom de fichier image
		dest.writeString(picture_filename_4); // Nom de fichier image
		dest.writeString(picture_filename_5); // Nom de fichier image

		dest.writeString(isObjectPerso);
		dest.writeString(isObjectFavorite);
	}

	@Override
	protected void write(ContentValues v) {
		// Keys are the object_table column names also used in the WHERE clauses above; _id is
		// written too, so the row keeps the id it was loaded or unparcelled with.
		v.put("_id", Long.valueOf(this._id));

		v.put("object_sublevel_reference", this.sublevelReference);
		v.put("object_sublevel_name", this.sublevelName);
		v.put("object_catalog_reference", this.catalogReference);
		v.put("object_catalog_name", this.catalogName);

		v.put("object_reference", this.reference);
		v.put("object_name", this.name);
		v.put("object_picture_filename", this.picture_filename);

		v.put("object_description", this.description);

		v.put("object_param_01", this.param_01);
		v.put("object_param_02", this.param_02);
		v.put("object_param_03", this.param_03);
		v.put("object_param_04", this.param_04);
		v.put("object_param_05", this.param_05);
		v.put("object_param_06", this.param_06);
		v.put("object_param_07", this.param_07);
		v.put("object_param_08", this.param_08);
		v.put("object_param_09", this.param_09);
		v.put("object_param_10", this.param_10);
		v.put("object_param_11", this.param_11);
		v.put("object_param_12", this.param_12);
		v.put("object_param_13", this.param_13);
		v.put("object_param_14", this.param_14);
		v.put("object_param_15", this.param_15);
		v.put("object_param_16", this.param_16);
		v.put("object_param_17", this.param_17);
		v.put("object_param_18", this.param_18);
		v.put("object_param_19", this.param_19);
		v.put("object_param_20", this.param_20);

		v.put("object_picture_filename_2", this.picture_filename_2);
		v.put("object_picture_filename_3", this.picture_filename_3);
		v.put("object_picture_filename_4", this.picture_filename_4);
		v.put("object_picture_filename_5", this.picture_filename_5);

		v.put("object_is_object_perso", this.isObjectPerso);
		v.put("object_is_object_favorite", this.isObjectFavorite);
	}

	@Override
	protected String getTableName() {
		// Must match the table name returned by CREATOR.getTableName so instance writes and static
		// fetches target the same table.
		return "object_table";
	}

	/**
	 * Serves both as the Parcelable creator needed for Intent transfer and as the database helper
	 * behind every static fetch, count and delete in this class.
	 */
	public static final CreatorDB<ObjectBean> CREATOR = new CreatorDB<ObjectBean>() {
		@Override
		public ObjectBean createFromParcel(Parcel source) {
			return new ObjectBean(source);
		}

		@Override
		public ObjectBean[] newArray(int size) {
			return new ObjectBean[size];
		}

		@Override
		public String getTableName() {
			// Same table as the instance getTableName; the two must be kept identical.
			return "object_table";
		}

		@Override
		public ObjectBean createFromCursor(Cursor c) {
			// Rows are read positionally, so the query behind fetch must return object_table's
			// columns in the order the Cursor constructor expects.
			return new ObjectBean(c);
		}
	};

}
