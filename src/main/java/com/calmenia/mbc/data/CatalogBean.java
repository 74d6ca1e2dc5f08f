/*
 * Represents one row of catalog_table: identity strings, stored counts as text, and ten parameter
 * slots, each with a name, unit, type and show string. CREATOR turns a Parcel or a database Cursor
 * into an instance and runs fetch and delete against Session._db. write() does the reverse for the
 * database, and writeToParcel() for a Parcel. The static fetchAll(viewMode) adds per-catalog
 * counters taken from CollectionBean queries, and the two picture counters run five COUNT queries
 * each over object_table. The Parcel constructor and writeToParcel must handle fields in the same
 * order, and the Cursor constructor depends on the column order of the table.
 */
package com.calmenia.mbc.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.calmenia.mbc.db.CreatorDB;
import com.calmenia.mbc.gui.Session;

import java.util.ArrayList;

/**
 * Conserve les données d'un catalogue de manière synthétique.
 *
 * Les catalogues peuvent être :
 * - Officiels (téléchargés).
 * - Perso.
 */
public class CatalogBean extends PersistentBean implements Parcelable {

	/**
	 * Serves both as the Parcelable CREATOR that Android looks up by this exact name and as the
	 * CreatorDB used for cursor reading, fetch and delete; the table name it returns must match
	 * getTableName() at the instance level.
	 */
	public static final CreatorDB<CatalogBean> CREATOR = new CreatorDB<CatalogBean>() {

		@Override
		public CatalogBean createFromParcel(Parcel in) {
			return new CatalogBean(in);
		}

		@Override
		public CatalogBean[] newArray(int size) {
			return new CatalogBean[size];
		}

		@Override
		public CatalogBean createFromCursor(Cursor c) {
			return new CatalogBean(c);
		}

		@Override
		public String getTableName() {
			return "catalog_table";
		}
	};

	// Référence unique de ce catalogue.
	// Sert de lien avec la table des collections.
	public String reference;
	// Le nom de ce catalogue
	public String name;
	// Le nom du fichier qui est le logo du catalogue
	public String icon_filename;
	// Nombre d'objets dans ce catalogue
	public String nb_object;
	// Nombre de photos officielles de ce catalogue
	public String nb_picture;
	// Nombre de photos personnelles de ce catalogue
	public String nb_picture_perso;
	// Indique si ce catalogue est le Perso
	public String isCatalogPerso;

	/**
	 * Parameter slots 01 to 10 go together by suffix: for slot n, name, unit, type and show share
	 * that number. In the cursor, group g (0 for names, 1 for units, 2 for types, 3 for shows) is
	 * read at index 8 + 10·g + (n−1); for example param_unit_03 is at 8 + 10 + 2 = 20.
	 */
	public String param_name_01;
	public String param_name_02;
	public String param_name_03;
	public String param_name_04;
	public String param_name_05;
	public String param_name_06;
	public String param_name_07;
	public String param_name_08;
	public String param_name_09;
	public String param_name_10;

	public String param_unit_01;
	public String param_unit_02;
	public String param_unit_03;
	public String param_unit_04;
	public String param_unit_05;
	public String param_unit_06;
	public String param_unit_07;
	public String param_unit_08;
	public String param_unit_09;
	public String param_unit_10;

	public String param_type_01;
	public String param_type_02;
	public String param_type_03;
	public String param_type_04;
	public String param_type_05;
	public String param_type_06;
	public String param_type_07;
	public String param_type_08;
	public String param_type_09;
	public String param_type_10;

	public String param_show_01;
	public String param_show_02;
	public String param_show_03;
	public String param_show_04;
	public String param_show_05;
	public String param_show_06;
	public String param_show_07;
	public String param_show_08;
	public String param_show_09;
	public String param_show_10;

	/**
	 * Nombre d'objets possédés dans ce catalogue (vue synoptique de la collection).
	 */
	public int nb_object_in_collection;
	// Nombre d'objets de chaque type pour ce catalogue, selon le mode de vue.
	public int nb_type1, nb_type2, nb_type3, nb_type4;

	/**
	 * Renvoie un ArrayList contenant tous les catalogues, triés par nom.
	 * Ces données ont été conservées en base locale puis lues.
	 */
	public static ArrayList<CatalogBean> fetchAll() {
		// Null selection and arguments return every row. Ordering by lower(catalog_name) makes
		// "alpha" come before "Beta" regardless of letter case.
		return CREATOR.fetch(Session._db, null, null, "lower(catalog_name) ASC");
	}
	/**
	 * Renvoie un ArrayList contenant les catalogues pour ce mode de vue.
	 * En vue synoptique de la collection, "nb_object_in_collection" est renseignée.
	 * Sinon, les variables "nb_type" sont renseignées et les catalogues sans objet sont retirés.
	 */
	public static ArrayList<CatalogBean> fetchAll(Session.ViewMode viewMode) {
		// In this mode the beans come straight from the table, so nb_object_in_collection and the
		// nb_type fields keep their default value of 0.
		if (viewMode == Session.ViewMode.CATALOGS) {
			// Juste les catalogues "purs", sans comptage.
			return fetchAll();
		}

		// The same query as fetchAll(); the counters are then filled on these freshly built beans.
		ArrayList<CatalogBean> catalogArray = CREATOR.fetch(Session._db, null, null, "lower(catalog_name) ASC");
		ArrayList<String[]> collArray;

		// The synoptic branch needs both the session flag and COLLECTION mode. Every other
		// combination, including COLLECTION with the flag off, takes the per-type branch.
		if (Session._isSynopticView
				&& viewMode == Session.ViewMode.COLLECTION) {
			// Each row is read with arr[0] as a catalog reference and arr[1] as a count in text
			// form.
			collArray = CollectionBean.fetchAllForSynopticView();
			// Vue synoptique activée : report du nombre d'objets de la collection pour chaque catalogue.
			// Certains résultats peuvent être nuls.
			for (int i = catalogArray.size() -1; i >= 0; i--) {
				// The reset to 0 keeps a catalog with no matching row at 0. This branch removes
				// nothing, so every catalog stays in the list.
				catalogArray.get(i).nb_object_in_collection = 0;
				// The inner loop does not break, so when several rows carry the same reference,
				// the last one's count overwrites the earlier ones.
				for (String[] arr : collArray) {
					if (arr[0].equals(catalogArray.get(i).reference)) {
						// Integer.parseInt throws NumberFormatException when arr[1] is null or not
						// a whole number, and the whole fetch fails.
						catalogArray.get(i).nb_object_in_collection = Integer.parseInt(arr[1]);
					}
				}
			}
		}
		else {
			// Each row is read with arr[0] as a catalog reference and arr[1] to arr[4] as four
			// per-type counts in text form.
			collArray = CollectionBean.fetchAllForViewMode(viewMode);
			// Calcul des types d'échantillons possédés pour chaque catalogue.
			for (int i = catalogArray.size() -1; i >= 0; i--) {
				// All four counters are reset first, since the += below would otherwise add to
				// values kept from an earlier use of the bean.
				catalogArray.get(i).nb_type1 = 0;
				catalogArray.get(i).nb_type2 = 0;
				catalogArray.get(i).nb_type3 = 0;
				catalogArray.get(i).nb_type4 = 0;
				boolean found = false;
				// Seule la première ligne correspondant au catalogue est prise en compte.
				for (String[] arr : collArray) {
					if (arr[0].equals(catalogArray.get(i).reference)) {
						// Because of the break, only one row is added. The += therefore behaves
						// like an assignment: a row "R,2,0,1,5" gives 2, 0, 1 and 5.
						catalogArray.get(i).nb_type1 += Integer.parseInt(arr[1]);
						catalogArray.get(i).nb_type2 += Integer.parseInt(arr[2]);
						catalogArray.get(i).nb_type3 += Integer.parseInt(arr[3]);
						catalogArray.get(i).nb_type4 += Integer.parseInt(arr[4]);
						found = true;
						break;
					}
				}
				// A catalog without a matching row is dropped. The returned list can be shorter
				// than the table, and it is empty when collArray has no rows.
				if (!found) {
					// Retrait de "catalogArray" des catalogues qui n'ont aucun objet avec le filtre.
					catalogArray.remove(i);
				}
			}
		}

		// Depending on the branch, the list holds the synoptic count or the four type counts; the
		// other counters stay at 0.
		return catalogArray;
	}

	/**
	 * Renvoie les données correspondant à la clé primaire de ce catalogue,
	 * mais sans que la collection de ce catalogue ne soit renseignée.
	 */
	public static ArrayList<CatalogBean> fetchFromCatalogReference(String catalogReference) {
		// The reference is bound as a query argument rather than spliced into the SQL text. The
		// result is a list: empty when nothing matches, and holding more than one bean if several
		// rows share the reference.
		String selection = "catalog_reference=?";
		// catalogReference is a String, so String.valueOf(Object) is used. A null argument becomes
		// the text "null" and is matched literally.
		String[] selectionArgs = new String[] { String.valueOf(catalogReference) };
		return CREATOR.fetch(Session._db, selection, selectionArgs, null);
	}

	public static void delete(ArrayList<CatalogBean> catalogArray) {
		// Deletion is handed to CreatorDB with the same Session._db used for reads.
		CREATOR.delete(Session._db, catalogArray);
	}

	/**
	 * Retourne le nombre de photos personnelles de ce catalogue.
	 */
	public static int getNumberOfPersonalPicture(String catalogReference) {
		// The result is the sum of five counts, one for each picture filename column. An object
		// whose first, second and fourth pictures are personal adds 3. In SQLite LIKE, '_' matches
		// any single character and ASCII letters match without regard to case, so the pattern is
		// looser than the literal prefix mbc_perso_.
		int nb = 0;
		String[] selectionArgs = new String[] { String.valueOf(catalogReference) };

		String sqlRequest = "SELECT COUNT(*) FROM object_table WHERE " +
				"object_catalog_reference=? AND " +
				"object_picture_filename LIKE  'mbc_perso_%'";
		// Every query binds the same single-argument array to the one '?' placeholder.
		Cursor c = Session._db.getWritableDatabase().rawQuery(sqlRequest, selectionArgs);
		// moveToFirst() must come before getInt(0). COUNT(*) without GROUP BY yields one row, and
		// the check guards the read anyway.
		c.moveToFirst();
		if (c.getCount() > 0 && c.getColumnCount() > 0)
			// Ajout du nb de photos d'échantillon 1.
			nb += c.getInt(0);
		// Each cursor is closed before the variable c is pointed at the next query's cursor;
		// otherwise the earlier cursor would never be closed.
		c.close();

		sqlRequest = "SELECT COUNT(*) FROM object_table WHERE " +
				"object_catalog_reference=? AND " +
				"object_picture_filename_2 LIKE  'mbc_perso_%'";
		c = Session._db.getWritableDatabase().rawQuery(sqlRequest, selectionArgs);
		c.moveToFirst();
		if (c.getCount() > 0 && c.getColumnCount() > 0)
			// Ajout du nb de photos d'échantillon 2.
			nb += c.getInt(0);
		c.close();

		sqlRequest = "SELECT COUNT(*) FROM object_table WHERE " +
				"object_catalog_reference=? AND " +
				"object_picture_filename_3 LIKE  'mbc_perso_%'";
		c = Session._db.getWritableDatabase().rawQuery(sqlRequest, selectionArgs);
		c.moveToFirst();
		if (c.getCount() > 0 && c.getColumnCount() > 0)
			// Ajout du nb de photos d'échantillon 3.
			nb += c.getInt(0);
		c.close();

		sqlRequest = "SELECT COUNT(*) FROM object_table WHERE " +
				"object_catalog_reference=? AND " +
				"object_picture_filename_4 LIKE  'mbc_perso_%'";
		c = Session._db.getWritableDatabase().rawQuery(sqlRequest, selectionArgs);
		c.moveToFirst();
		if (c.getCount() > 0 && c.getColumnCount() > 0)
			// Ajout du nb de photos d'échantillon 4.
			nb += c.getInt(0);
		c.close();

		sqlRequest = "SELECT COUNT(*) FROM object_table WHERE " +
				"object_catalog_reference=? AND " +
				"object_picture_filename_5 LIKE  'mbc_perso_%'";
		c = Session._db.getWritableDatabase().rawQuery(sqlRequest, selectionArgs);
		c.moveToFirst();
		if (c.getCount() > 0 && c.getColumnCount() > 0)
			// Ajout du nb de photos d'échantillon 5.
			nb += c.getInt(0);
		c.close();

		return nb;
	}
	/**
	 * Retourne le nombre de photos officielles de ce catalogue.
	 */
	public static int getNumberOfOfficialPicture(String catalogReference) {
		// A picture counts as official when its filename is neither personal nor the empty string.
		// A NULL filename makes both conditions NULL, so it is counted neither here nor as
		// personal. For an object with "a.jpg", "mbc_perso_1.jpg", "" and two NULLs, this adds 1
		// and the personal count adds 1.
		int nb = 0;
		String[] selectionArgs = new String[] { String.valueOf(catalogReference) };

		String sqlRequest = "SELECT COUNT(*) FROM object_table WHERE " +
				"object_catalog_reference=? AND " +
				"object_picture_filename NOT LIKE  'mbc_perso_%' AND " +
				"object_picture_filename != ''";
		// Same pattern as the personal count: five queries, each on one filename column, with the
		// results summed in nb.
		Cursor c = Session._db.getWritableDatabase().rawQuery(sqlRequest, selectionArgs);
		c.moveToFirst();
		if (c.getCount() > 0 && c.getColumnCount() > 0)
			// Ajout du nb de photos d'échantillon 1.
			nb += c.getInt(0);
		c.close();

		sqlRequest = "SELECT COUNT(*) FROM object_table WHERE " +
				"object_catalog_reference=? AND " +
				"object_picture_filename_2 NOT LIKE  'mbc_perso_%' AND " +
				"object_picture_filename_2 != ''";
		c = Session._db.getWritableDatabase().rawQuery(sqlRequest, selectionArgs);
		c.moveToFirst();
		if (c.getCount() > 0 && c.getColumnCount() > 0)
			// Ajout du nb de photos d'échantillon 2.
			nb += c.getInt(0);
		c.close();

		sqlRequest = "SELECT COUNT(*) FROM object_table WHERE " +
				"object_catalog_reference=? AND " +
				"object_picture_filename_3 NOT LIKE  'mbc_perso_%' AND " +
				"object_picture_filename_3 != ''";
		c = Session._db.getWritableDatabase().rawQuery(sqlRequest, selectionArgs);
		c.moveToFirst();
		if (c.getCount() > 0 && c.getColumnCount() > 0)
			// Ajout du nb de photos d'échantillon 3.
			nb += c.getInt(0);
		c.close();

		sqlRequest = "SELECT COUNT(*) FROM object_table WHERE " +
				"object_catalog_reference=? AND " +
				"object_picture_filename_4 NOT LIKE  'mbc_perso_%' AND " +
				"object_picture_filename_4 != ''";
		c = Session._db.getWritableDatabase().rawQuery(sqlRequest, selectionArgs);
		c.moveToFirst();
		if (c.getCount() > 0 && c.getColumnCount() > 0)
			// Ajout du nb de photos d'échantillon 4.
			nb += c.getInt(0);
		c.close();

		// The fifth filename column ends the sum; the columns checked here must match the five
		// used in getNumberOfPersonalPicture for the two totals to cover the same pictures.
		sqlRequest = "SELECT COUNT(*) FROM object_table WHERE " +
				"object_catalog_reference=? AND " +
				"object_picture_filename_5 NOT LIKE  'mbc_perso_%' AND " +
				"object_picture_filename_5 != ''";
		c = Session._db.getWritableDatabase().rawQuery(sqlRequest, selectionArgs);
		c.moveToFirst();
		if (c.getCount() > 0 && c.getColumnCount() > 0)
			// Ajout du nb de photos d'échantillon 5.
			nb += c.getInt(0);
		c.close();

		return nb;
	}

	/**
	 * Must stay equal to CREATOR.getTableName(), because instance-level persistence in
	 * PersistentBean and the static fetches would otherwise target different tables.
	 */
	protected String getTableName() {
		return "catalog_table";
	}

	/**
	 * Reads in exactly the order writeToParcel() writes: _id, seven identity strings, then the ten
	 * names, units, types and shows. The computed counters are not part of the Parcel, so they are
	 * 0 after unparceling.
	 */
	public CatalogBean(Parcel in) {
		_id = in.readLong();
		reference = in.readString();
		name = in.readString();
		icon_filename = in.readString();
		nb_object = in.readString();
		nb_picture = in.readString();
		nb_picture_perso = in.readString();
		isCatalogPerso = in.readString();

		param_name_01 = in.readString();
		param_name_02 = in.readString();
		param_name_03 = in.readString();
		param_name_04 = in.readString();
		param_name_05 = in.readString();
		param_name_06 = in.readString();
		param_name_07 = in.readString();
		param_name_08 = in.readString();
		param_name_09 = in.readString();
		param_name_10 = in.readString();

		param_unit_01 = in.readString();
		param_unit_02 = in.readString();
		param_unit_03 = in.readString();
		param_unit_04 = in.readString();
		param_unit_05 = in.readString();
		param_unit_06 = in.readString();
		param_unit_07 = in.readString();
		param_unit_08 = in.readString();
		param_unit_09 = in.readString();
		param_unit_10 = in.readString();

		param_type_01 = in.readString();
		param_type_02 = in.readString();
		param_type_03 = in.readString();
		param_type_04 = in.readString();
		param_type_05 = in.readString();
		param_type_06 = in.readString();
		param_type_07 = in.readString();
		param_type_08 = in.readString();
		param_type_09 = in.readString();
		param_type_10 = in.readString();

		param_show_01 = in.readString();
		param_show_02 = in.readString();
		param_show_03 = in.readString();
		param_show_04 = in.readString();
		param_show_05 = in.readString();
		param_show_06 = in.readString();
		param_show_07 = in.readString();
		param_show_08 = in.readString();
		param_show_09 = in.readString();
		param_show_10 = in.readString();
	}
	/**
	 * Columns are read by position: 0 is _id, 1 to 7 are the identity fields, 8 to 17 names, 18 to
	 * 27 units, 28 to 37 types, and 38 to 47 shows. The cursor must return the columns in this
	 * order. The computed counters are not read and start at 0.
	 */
	public CatalogBean(Cursor c) {
		_id = c.getLong(0);
		reference = c.getString(1);
		name = c.getString(2);
		icon_filename = c.getString(3);
		nb_object = c.getString(4);
		nb_picture = c.getString(5);
		nb_picture_perso = c.getString(6);
		isCatalogPerso = c.getString(7);

		param_name_01 = c.getString(8);
		param_name_02 = c.getString(9);
		param_name_03 = c.getString(10);
		param_name_04 = c.getString(11);
		param_name_05 = c.getString(12);
		param_name_06 = c.getString(13);
		param_name_07 = c.getString(14);
		param_name_08 = c.getString(15);
		param_name_09 = c.getString(16);
		param_name_10 = c.getString(17);

		param_unit_01 = c.getString(18);
		param_unit_02 = c.getString(19);
		param_unit_03 = c.getString(20);
		param_unit_04 = c.getString(21);
		param_unit_05 = c.getString(22);
		param_unit_06 = c.getString(23);
		param_unit_07 = c.getString(24);
		param_unit_08 = c.getString(25);
		param_unit_09 = c.getString(26);
		param_unit_10 = c.getString(27);

		param_type_01 = c.getString(28);
		param_type_02 = c.getString(29);
		param_type_03 = c.getString(30);
		param_type_04 = c.getString(31);
		param_type_05 = c.getString(32);
		param_type_06 = c.getString(33);
		param_type_07 = c.getString(34);
		param_type_08 = c.getString(35);
		param_type_09 = c.getString(36);
		param_type_10 = c.getString(37);

		param_show_01 = c.getString(38);
		param_show_02 = c.getString(39);
		param_show_03 = c.getString(40);
		param_show_04 = c.getString(41);
		param_show_05 = c.getString(42);
		param_show_06 = c.getString(43);
		param_show_07 = c.getString(44);
		param_show_08 = c.getString(45);
		param_show_09 = c.getString(46);
		param_show_10 = c.getString(47);
	}
	/**
	 * _id is not assigned here, so it keeps whatever value PersistentBean gives it until the row
	 * is stored or read back.
	 */
	public CatalogBean(String reference, String name, String icon_filename,
					   String nb_object, String nb_picture, String nb_picture_perso, String isCatalogPerso,
					   String param_name_01, String param_name_02, String param_name_03,
					   String param_name_04, String param_name_05, String param_name_06,
					   String param_name_07, String param_name_08, String param_name_09,
					   String param_name_10, String param_unit_01, String param_unit_02,
					   String param_unit_03, String param_unit_04, String param_unit_05,
					   String param_unit_06, String param_unit_07, String param_unit_08,
					   String param_unit_09, String param_unit_10, String param_type_01,
					   String param_type_02, String param_type_03, String param_type_04,
					   String param_type_05, String param_type_06, String param_type_07,
					   String param_type_08, String param_type_09, String param_type_10,
					   String param_show_01, String param_show_02, String param_show_03,
					   String param_show_04, String param_show_05, String param_show_06,
					   String param_show_07, String param_show_08, String param_show_09,
					   String param_show_10) {

		this.reference = reference;
		this.name = name;
		this.icon_filename = icon_filename;
		this.nb_object = nb_object;
		this.nb_picture = nb_picture;
		this.nb_picture_perso = nb_picture_perso;
		this.isCatalogPerso = isCatalogPerso;

		this.param_name_01 = param_name_01;
		this.param_name_02 = param_name_02;
		this.param_name_03 = param_name_03;
		this.param_name_04 = param_name_04;
		this.param_name_05 = param_name_05;
		this.param_name_06 = param_name_06;
		this.param_name_07 = param_name_07;
		this.param_name_08 = param_name_08;
		this.param_name_09 = param_name_09;
		this.param_name_10 = param_name_10;

		this.param_unit_01 = param_unit_01;
		this.param_unit_02 = param_unit_02;
		this.param_unit_03 = param_unit_03;
		this.param_unit_04 = param_unit_04;
		this.param_unit_05 = param_unit_05;
		this.param_unit_06 = param_unit_06;
		this.param_unit_07 = param_unit_07;
		this.param_unit_08 = param_unit_08;
		this.param_unit_09 = param_unit_09;
		this.param_unit_10 = param_unit_10;

		this.param_type_01 = param_type_01;
		this.param_type_02 = param_type_02;
		this.param_type_03 = param_type_03;
		this.param_type_04 = param_type_04;
		this.param_type_05 = param_type_05;
		this.param_type_06 = param_type_06;
		this.param_type_07 = param_type_07;
		this.param_type_08 = param_type_08;
		this.param_type_09 = param_type_09;
		this.param_type_10 = param_type_10;

		this.param_show_01 = param_show_01;
		this.param_show_02 = param_show_02;
		this.param_show_03 = param_show_03;
		this.param_show_04 = param_show_04;
		this.param_show_05 = param_show_05;
		this.param_show_06 = param_show_06;
		this.param_show_07 = param_show_07;
		this.param_show_08 = param_show_08;
		this.param_show_09 = param_show_09;
		this.param_show_10 = param_show_10;
	}

	/**
	 * Field names differ from column names: param_name_01 maps to catalog_param_01_name, and the
	 * same pattern holds for unit, type and show. The computed counters are never written, so they
	 * exist only in memory.
	 */
	protected void write(ContentValues values) {
		values.put("_id", _id);
		values.put("catalog_reference", reference);
		values.put("catalog_name", name);
		values.put("catalog_icon_filename", icon_filename);
		values.put("catalog_nb_object", nb_object);
		values.put("catalog_nb_picture", nb_picture);
		values.put("catalog_nb_picture_perso", nb_picture_perso);
		values.put("catalog_is_catalog_perso", isCatalogPerso);

		values.put("catalog_param_01_name", param_name_01);
		values.put("catalog_param_02_name", param_name_02);
		values.put("catalog_param_03_name", param_name_03);
		values.put("catalog_param_04_name", param_name_04);
		values.put("catalog_param_05_name", param_name_05);
		values.put("catalog_param_06_name", param_name_06);
		values.put("catalog_param_07_name", param_name_07);
		values.put("catalog_param_08_name", param_name_08);
		values.put("catalog_param_09_name", param_name_09);
		values.put("catalog_param_10_name", param_name_10);

		values.put("catalog_param_01_unit", param_unit_01);
		values.put("catalog_param_02_unit", param_unit_02);
		values.put("catalog_param_03_unit", param_unit_03);
		values.put("catalog_param_04_unit", param_unit_04);
		values.put("catalog_param_05_unit", param_unit_05);
		values.put("catalog_param_06_unit", param_unit_06);
		values.put("catalog_param_07_unit", param_unit_07);
		values.put("catalog_param_08_unit", param_unit_08);
		values.put("catalog_param_09_unit", param_unit_09);
		values.put("catalog_param_10_unit", param_unit_10);

		values.put("catalog_param_01_type", param_type_01);
		values.put("catalog_param_02_type", param_type_02);
		values.put("catalog_param_03_type", param_type_03);
		values.put("catalog_param_04_type", param_type_04);
		values.put("catalog_param_05_type", param_type_05);
		values.put("catalog_param_06_type", param_type_06);
		values.put("catalog_param_07_type", param_type_07);
		values.put("catalog_param_08_type", param_type_08);
		values.put("catalog_param_09_type", param_type_09);
		values.put("catalog_param_10_type", param_type_10);

		values.put("catalog_param_01_show", param_show_01);
		values.put("catalog_param_02_show", param_show_02);
		values.put("catalog_param_03_show", param_show_03);
		values.put("catalog_param_04_show", param_show_04);
		values.put("catalog_param_05_show", param_show_05);
		values.put("catalog_param_06_show", param_show_06);
		values.put("catalog_param_07_show", param_show_07);
		values.put("catalog_param_08_show", param_show_08);
		values.put("catalog_param_09_show", param_show_09);
		values.put("catalog_param_10_show", param_show_10);
	}

	/**
	 * 0 declares that the Parcel holds no file descriptors.
	 */
	public int describeContents() {
		return 0;
	}

	/**
	 * The order must stay identical to the Parcel constructor: inserting or moving one write
	 * shifts every later read into the wrong field. The flags argument is ignored.
	 */
	public void writeToParcel(Parcel out, int flags) {
		out.writeLong(_id);
		out.writeString(reference);
		out.writeString(name);
		out.writeString(icon_filename);
		out.writeString(nb_object);
		out.writeString(nb_picture);
		out.writeString(nb_picture_perso);
		out.writeString(isCatalogPerso);

		out.writeString(param_name_01);
		out.writeString(param_name_02);
		out.writeString(param_name_03);
		out.writeString(param_name_04);
		out.writeString(param_name_05);
		out.writeString(param_name_06);
		out.writeString(param_name_07);
		out.writeString(param_name_08);
		out.writeString(param_name_09);
		out.writeString(param_name_10);

		out.writeString(param_unit_01);
		out.writeString(param_unit_02);
		out.writeString(param_unit_03);
		out.writeString(param_unit_04);
		out.writeString(param_unit_05);
		out.writeString(param_unit_06);
		out.writeString(param_unit_07);
		out.writeString(param_unit_08);
		out.writeString(param_unit_09);
		out.writeString(param_unit_10);

		out.writeString(param_type_01);
		out.writeString(param_type_02);
		out.writeString(param_type_03);
		out.writeString(param_type_04);
		out.writeString(param_type_05);
		out.writeString(param_type_06);
		out.writeString(param_type_07);
		out.writeString(param_type_08);
		out.writeString(param_type_09);
		out.writeString(param_type_10);

		out.writeString(param_show_01);
		out.writeString(param_show_02);
		out.writeString(param_show_03);
		out.writeString(param_show_04);
		out.writeString(param_show_05);
		out.writeString(param_show_06);
		out.writeString(param_show_07);
		out.writeString(param_show_08);
		out.writeString(param_show_09);
		out.writeString(param_show_10);
	}
}
