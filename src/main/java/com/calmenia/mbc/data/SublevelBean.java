package com.calmenia.mbc.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.calmenia.mbc.R;
import com.calmenia.mbc.db.CreatorDB;
import com.calmenia.mbc.gui.Session;

import java.util.ArrayList;

/**
 * Classe qui encapsule les items de la table sublevel
 * @see PersistentBean
 */
public class SublevelBean extends PersistentBean implements Parcelable
{
	/** Objet statique de renfort de la table de cette classe */
	public static final CreatorDB<SublevelBean> CREATOR = new CreatorDB<SublevelBean>()
	{
		@Override
		public SublevelBean createFromParcel(Parcel in)
		{
			return new SublevelBean(in);
		}

		@Override
		public SublevelBean[] newArray(int size)
		{
			return new SublevelBean[size];
		}

		@Override
		public SublevelBean createFromCursor(Cursor cursor)
		{
			return new SublevelBean(cursor);
		}

		@Override
		public String getTableName()
		{
			// This name must stay equal to the one returned by getTableName below.
			return "sublevel_table";
		}
	};

	/**
	 * Cette fonction appelle la fonction 'fetch' du Helper qui permet de récupérer tous les objets de type SubLevelBean.
	 * @return	tous les objets de type SubLevelBean.
	 * @see CreatorDB
	 */
	public static ArrayList<SublevelBean> fetchAll()
	{
		// The sort order comes from a string resource, so changing that resource changes the order
		// of every sorted fetch here.
		return CREATOR.fetch( Session._db, null, null, Session.getAppContext().getResources().getString(R.string.sublevel_sort_order) );
	}

	/**
	 * Cette fonction appelle la fonction 'fetch' du Helper qui permet de récupérer les objets de type SubLevelBean possedant une référence de catalogue particulière.
	 * @param catalogReference	la référence du catalogue sélectionné.
	 * @return	les objets de type SubLevelBean liés à un même catalogue.
	 * @see CreatorDB
	 */
	public static ArrayList<SublevelBean> fetchFromCatalogReference( String catalogReference )
	{
		// Doubling each quote keeps the value inside the SQL literal, so l'or becomes 'l''or'.
		// String.valueOf turns a null reference into the text "null", which is then matched
		// literally.
		String selection = "sublevel_catalog_reference='" + String.valueOf( catalogReference ).replace( "'", "''" ) + "'";
		return CREATOR.fetch( Session._db, selection, null, Session.getAppContext().getResources().getString(R.string.sublevel_sort_order) );
	}

	/**
	 * Cette fonction appelle la fonction 'fetch' du Helper qui permet de récupérer les objets de type SubLevelBean possedant un nom de sous catalogue particulier.
	 * @param catalogReference	la référence du catalogue sélectionné.
	 * @param sublevelName		le nom du sous catalogue sélectionné.
	 * @return	les objets de type SubLevelBean liés au même catalogue et au même sous catalogue.
	 * @see CreatorDB
	 */
	public static ArrayList<SublevelBean> fetchFromSublevelName( String catalogReference, String sublevelName )
	{
		// Both values are escaped the same way. A null in either one becomes the literal text
		// "null".
		String selection = "sublevel_catalog_reference='" + String.valueOf( catalogReference ).replace( "'", "''" )
				+ "' AND sublevel_name='" + String.valueOf( sublevelName ).replace( "'", "''" ) + "'";
		return CREATOR.fetch( Session._db, selection, null, Session.getAppContext().getResources().getString(R.string.sublevel_sort_order) );
	}

	/**
	 * 		Les objets récupérés sont des objets de cette classe mais on y ajoute le nombre d'objet par catégorie.<br />
	 * 		nb_type1 à nb_type4 contiennent les nombres lus pour le premier enregistrement du sous catalogue ;<br />
	 * 		les sous catalogues sans enregistrement sont retirés de la liste.<br />
	 * 		Si la vue synoptique a été activée en mode COLLECTION, seul nb_object_in_collection est renseigné.
	 * @param catalogReference	la référence du catalogue sélectionné.
	 * @param viewMode			le mode d'affichage en cours.
	 * @return	tous les objets liés à un catalogue passé en paramètre auquels on a ajouté le nombre d'objet par catégorie.
	 * @see CreatorDB
	 */
	public static ArrayList<SublevelBean> fetchFromCatalogReference( String catalogReference, Session.ViewMode viewMode )
	{
		// In CATALOGS mode the plain list is returned, and its nb_type and collection counters
		// keep their default of 0.
		if( viewMode == Session.ViewMode.CATALOGS )
			return fetchFromCatalogReference( catalogReference );

		String _selection = "sublevel_catalog_reference='" + String.valueOf( catalogReference ).replace( "'", "''" ) + "'";
		ArrayList<SublevelBean> rawSublevels = CREATOR.fetch( Session._db, _selection, null, Session.getAppContext().getResources().getString(R.string.sublevel_sort_order) );
		ArrayList<String[]> count;
		if( Session._isSynopticView && viewMode == Session.ViewMode.COLLECTION )
		{
			count = CollectionBean.fetchAllFromCatalogReferenceForSynopticView( catalogReference );
			// Walks backwards so that remove(i) further down only shifts items already visited.
			for( int i = rawSublevels.size() - 1; i >= 0; --i )
			{
				// Reset so that a sublevel absent from count shows 0. There is no break, so if
				// several rows share a reference, the last row read wins.
				rawSublevels.get(i).nb_object_in_collection = 0;
				for( String[] nbObjectReferenceSublevel : count )
				{
					// Index 0 is the sublevel reference and index 1 the number as text.
					// Integer.parseInt throws on a non-numeric value.
					if( nbObjectReferenceSublevel[0].equals( rawSublevels.get(i).reference ))
					{
						rawSublevels.get(i).nb_object_in_collection = Integer.parseInt(nbObjectReferenceSublevel[1]);
					}
				}
			}
		}
		else
		{
			count = CollectionBean.fetchAllFromCatalogReferenceForViewMode( viewMode, catalogReference );
			// Walks backwards so that remove(i) at the end of the loop only shifts items already
			// visited.
			for( int i = rawSublevels.size() - 1; i >= 0; --i )
			{
				rawSublevels.get(i).nb_type1 = 0;
				rawSublevels.get(i).nb_type2 = 0;
				rawSublevels.get(i).nb_type3 = 0;
				rawSublevels.get(i).nb_type4 = 0;
				boolean emptySublevel = true;
				for( String[] objectsReferenceSublevel : count )
				{
					// Each count row holds the sublevel reference at index 0 and four numeric
					// strings at 1 to 4. Integer.parseInt throws NumberFormatException on a
					// non-numeric value.
					if( objectsReferenceSublevel[0].equals( rawSublevels.get(i).reference ))
					{
						rawSublevels.get(i).nb_type1 += Integer.parseInt( objectsReferenceSublevel[1] );
						rawSublevels.get(i).nb_type2 += Integer.parseInt(objectsReferenceSublevel[2]);
						rawSublevels.get(i).nb_type3 += Integer.parseInt(objectsReferenceSublevel[3]);
						rawSublevels.get(i).nb_type4 += Integer.parseInt(objectsReferenceSublevel[4]);
						emptySublevel = false;
						// Stops at the first matching row, so += on the zeroed fields acts as an
						// assignment. With rows [S1,2,0,1,0] and [S1,5,5,5,5], S1 gets 2,0,1,0.
						break;
					}
				}
				// A sublevel with no matching row is dropped here. The synoptic branch keeps such
				// sublevels with a zero count.
				if( emptySublevel ) rawSublevels.remove( i );
			}
		}
		return rawSublevels;
	}

	/**
	 * Cette fonction appelle la fonction 'fetch' du Helper qui permet de récupérer les objets de type SubLevelBean possedant une même référence de sous catalogue.
	 * @param reference	la référence du sous catalogue sélectionné.
	 * @return	les objets de type SubLevelBean liés à un même sous-catalogue.
	 * @see CreatorDB
	 */
	public static ArrayList<SublevelBean> fetchFromSublevelReference( String reference )
	{
		String selection = "sublevel_reference='" + String.valueOf( reference ).replace( "'", "''" ) + "'";
		// No sort order is passed, so rows come back in whatever order the database returns them.
		return CREATOR.fetch( Session._db, selection, null, null );
	}

	/**
	 * Compte les images personnelles des objets d'un sous catalogue, sur les cinq colonnes d'image.
	 * @param catalogReference	la référence du catalogue.
	 * @param sublevelReference	la référence du sous catalogue.
	 * @return	le nombre total d'images personnelles.
	 */
	public static int getNumberOfPersonalPicture( String catalogReference, String sublevelReference )
	{
		int count = 0;
		Cursor cursorCount;
		// Bound arguments need no escaping. A null reference is bound as the text "null".
		String[] args = { String.valueOf( catalogReference ), String.valueOf( sublevelReference ) };
		{
			String req = "SELECT COUNT(*) FROM object_table WHERE "
					+ "object_catalog_reference=?"
					+ " AND object_sublevel_reference=?"
					+ " AND object_picture_filename LIKE  'mbc_perso_%'";
			// Only a read is done, through the writable handle.
			cursorCount = Session._db.getWritableDatabase().rawQuery(req, args);
			cursorCount.moveToFirst();
			// COUNT(*) yields one row even when nothing matches. Counts are summed per column, so
			// an object with personal pictures in columns 1 and 3 adds 2.
			if (cursorCount.getCount() > 0 && cursorCount.getColumnCount() > 0) count += cursorCount.getInt(0);
			cursorCount.close();
		}
		{
			String req = "SELECT COUNT(*) FROM object_table WHERE "
					+ "object_catalog_reference=?"
					+ " AND object_sublevel_reference=?"
					+ " AND object_picture_filename_2 LIKE  'mbc_perso_%'";
			cursorCount = Session._db.getWritableDatabase().rawQuery(req, args);
			cursorCount.moveToFirst();
			if (cursorCount.getCount() > 0 && cursorCount.getColumnCount() > 0) count += cursorCount.getInt(0);
			cursorCount.close();
		}
		{
			String req = "SELECT COUNT(*) FROM object_table WHERE "
					+ "object_catalog_reference=?"
					+ " AND object_sublevel_reference=?"
					+ " AND object_picture_filename_3 LIKE  'mbc_perso_%'";
			cursorCount = Session._db.getWritableDatabase().rawQuery(req, args);
			cursorCount.moveToFirst();
			if (cursorCount.getCount() > 0 && cursorCount.getColumnCount() > 0) count += cursorCount.getInt(0);
			cursorCount.close();
		}
		{
			String req = "SELECT COUNT(*) FROM object_table WHERE "
					+ "object_catalog_reference=?"
					+ " AND object_sublevel_reference=?"
					+ " AND object_picture_filename_4 LIKE  'mbc_perso_%'";
			cursorCount = Session._db.getWritableDatabase().rawQuery(req, args);
			cursorCount.moveToFirst();
			if (cursorCount.getCount() > 0 && cursorCount.getColumnCount() > 0) count += cursorCount.getInt(0);
			cursorCount.close();
		}
		{
			String req = "SELECT COUNT(*) FROM object_table WHERE "
					+ "object_catalog_reference=?"
					+ " AND object_sublevel_reference=?"
					+ " AND object_picture_filename_5 LIKE  'mbc_perso_%'";
			cursorCount = Session._db.getWritableDatabase().rawQuery(req, args);
			cursorCount.moveToFirst();
			if (cursorCount.getCount() > 0 && cursorCount.getColumnCount() > 0) count += cursorCount.getInt(0);
			cursorCount.close();
		}
		return count;
	}

	/**
	 * Compte les images officielles (non vides et non personnelles) des objets d'un sous catalogue, sur les cinq colonnes d'image.
	 * @param catalogReference	la référence du catalogue.
	 * @param sublevelReference	la référence du sous catalogue.
	 * @return	le nombre total d'images officielles.
	 */
	public static int getNumberOfOfficialPicture( String catalogReference, String sublevelReference )
	{
		int count = 0;
		Cursor cursorCount;
		String[] args = { String.valueOf( catalogReference ), String.valueOf( sublevelReference ) };
		{
			String req = "SELECT COUNT(*) FROM object_table WHERE "
					+ "object_catalog_reference=?"
					+ " AND object_sublevel_reference=?"
					+ " AND object_picture_filename NOT LIKE  'mbc_perso_%'"
					+ " AND object_picture_filename != ''";
			cursorCount = Session._db.getWritableDatabase().rawQuery(req, args);
			cursorCount.moveToFirst();
			if (cursorCount.getCount() > 0 && cursorCount.getColumnCount() > 0) count += cursorCount.getInt(0);
			cursorCount.close();
		}
		{
			String req = "SELECT COUNT(*) FROM object_table WHERE "
					+ "object_catalog_reference=?"
					+ " AND object_sublevel_reference=?"
					+ " AND object_picture_filename_2 NOT LIKE  'mbc_perso_%'"
					+ " AND object_picture_filename_2 != ''";
			cursorCount = Session._db.getWritableDatabase().rawQuery(req, args);
			cursorCount.moveToFirst();
			if (cursorCount.getCount() > 0 && cursorCount.getColumnCount() > 0) count += cursorCount.getInt(0);
			cursorCount.close();
		}
		{
			String req = "SELECT COUNT(*) FROM object_table WHERE "
					+ "object_catalog_reference=?"
					+ " AND object_sublevel_reference=?"
					+ " AND object_picture_filename_3 NOT LIKE  'mbc_perso_%'"
					+ " AND object_picture_filename_3 != ''";
			cursorCount = Session._db.getWritableDatabase().rawQuery(req, args);
			cursorCount.moveToFirst();
			if (cursorCount.getCount() > 0 && cursorCount.getColumnCount() > 0) count += cursorCount.getInt(0);
			cursorCount.close();
		}
		{
			String req = "SELECT COUNT(*) FROM object_table WHERE "
					+ "object_catalog_reference=?"
					+ " AND object_sublevel_reference=?"
					+ " AND object_picture_filename_4 NOT LIKE  'mbc_perso_%'"
					+ " AND object_picture_filename_4 != ''";
			cursorCount = Session._db.getWritableDatabase().rawQuery(req, args);
			cursorCount.moveToFirst();
			if (cursorCount.getCount() > 0 && cursorCount.getColumnCount() > 0) count += cursorCount.getInt(0);
			cursorCount.close();
		}
		{
			String req = "SELECT COUNT(*) FROM object_table WHERE "
					+ "object_catalog_reference=?"
					+ " AND object_sublevel_reference=?"
					+ " AND object_picture_filename_5 NOT LIKE  'mbc_perso_%'"
					+ " AND object_picture_filename_5 != ''";
			cursorCount = Session._db.getWritableDatabase().rawQuery(req, args);
			cursorCount.moveToFirst();
			if (cursorCount.getCount() > 0 && cursorCount.getColumnCount() > 0) count += cursorCount.getInt(0);
			cursorCount.close();
		}
		return count;
	}

	/**
	 * 		Cette fonction appelle la fonction 'delete' du Helper qui permet de supprimer les sous catalogues de la liste.
	 * @param l	la liste d'objet des sous catalogues à supprimer.
	 * @see CreatorDB
	 */
	public static void delete( ArrayList<SublevelBean> l )
	{
		// Deletion goes through the shared helper, and the list is passed as given.
		CREATOR.delete( Session._db, l );
	}

	//ATTRIBUTS
	/** La référence du sous catalogue */
	public String reference;
	/** La référence du catalogue parent lié à ce sous catalogue */
	public String catalogReference;
	/** Le nom du catalogue parent */
	public String catalogName;
	/** Le nom du sous catalogue */
	public String name;
	/** Le nom du fichier de l'image du sous catalogue */
	public String icon_filename;
	/** Le nombre d'objet total liés au sous catalogue */
	public String nb_object;
	/** Le nombre d'image possédées par les objet liés au sous catalogue */
	public String nb_picture;
	/** Le nombre d'image personnelle possédées par les objet liés au sous catalogue */
	public String nb_picture_perso;
	/** Le nombre d'objet par catégorie */
	public int nb_type1;
	/**
	 * nb_type2 to nb_type4 are not persisted or parcelled. Only the view-mode fetch fills them.
	 */
	public int nb_type2;
	public int nb_type3;
	public int nb_type4;
	/** Le nombre d'objet total possédé liés à ce sous catalogue */
	public int nb_object_in_collection;
	/** S'il a été créé par l'utilisateur. */
	public String isSublevelPerso;

	/**
	 * Contucteur privilégié de la classe.
	 * @param reference             La référence du sous catalogue.
	 * @param catalogReference      La référence du catalogue.
	 * @param catalogName           Le nom du catalogue.
	 * @param name                  Le nom du sous catalogue.
	 * @param icon_filename         Le nom du fichier de l'image du sous catalogue.
	 * @param nb_object             Le nombre d'objet liés au sous catalogue.
	 * @param nb_picture            Le nombre d'image liés au sous catalogue.
	 * @param nb_picture_perso      Le nombre d'image personnelles liés au sous catalogue.
	 * @param isSublevelPerso       S'il a été créé par l'utilisateur.
	 */
	public SublevelBean( String reference, String catalogReference, String catalogName, String name
			, String icon_filename, String nb_object, String nb_picture, String nb_picture_perso, String isSublevelPerso)
	{
		// The nb_type counters and nb_object_in_collection start at 0, and the view-mode fetch
		// sets them later.
		this.reference = reference;
		this.catalogReference = catalogReference;
		this.catalogName = catalogName;
		this.name = name;
		this.icon_filename = icon_filename;
		this.nb_object = nb_object;
		this.nb_picture = nb_picture;
		this.nb_picture_perso = nb_picture_perso;
		this.isSublevelPerso = isSublevelPerso;
	}

	@Override
	protected String getTableName()
	{
		// This must match the table name used by CREATOR.
		return "sublevel_table";
	}

	/**
	 * Construit un sous catalogue à partir d'un Parcel.
	 * @param in	Le Parcel contenant le sous catalogue.
	 */
	public SublevelBean( Parcel in )
	{
		// Fields must be read in exactly the order writeToParcel writes them, starting with _id.
		// The nb_type and nb_object_in_collection counters are not parcelled and come back as 0.
		_id = in.readLong();
		reference = in.readString();
		catalogReference = in.readString();
		catalogName = in.readString();
		name = in.readString();
		icon_filename = in.readString();
		nb_object = in.readString();
		nb_picture = in.readString();
		nb_picture_perso = in.readString();
		isSublevelPerso = in.readString();
	}

	/**Cette fonction est utilsée pour récupérer tous les éléments d'un curseur.
	 * @param cursor	Le curseur des objets de type SubLevelBean.
	 */
	public SublevelBean( Cursor cursor )
	{
		// Column indexes 0 to 9 assume the table's column order is _id followed by the nine
		// columns written in write(). Reordering the table breaks this mapping.
		_id = cursor.getLong(0);
		reference = cursor.getString(1);
		catalogReference = cursor.getString(2);
		catalogName = cursor.getString(3);
		name = cursor.getString(4);
		icon_filename = cursor.getString(5);
		nb_object = cursor.getString(6);
		nb_picture = cursor.getString(7);
		nb_picture_perso = cursor.getString(8);
		isSublevelPerso = cursor.getString(9);
	}

	/**
	 * Fonction permettant de remplir un objet de type 'ContentValue',
	 * utilisée avant une écriture (update, insert) de cet objet dans la base de données.
	 * @param values	Le conteneur possedant le Sublevel à enregistré dnas la base de données.
	 */
	@Override
	protected void write( ContentValues values )
	{
		// _id is written too, so an insert or update carries the id currently held by the bean.
		values.put( "_id", _id );
		values.put( "sublevel_reference", reference);
		values.put( "sublevel_catalog_reference", catalogReference );
		values.put( "sublevel_catalog_name", catalogName );
		values.put( "sublevel_name", name );
		values.put( "sublevel_icon_filename", icon_filename );
		// These three counters are stored under catalog_ prefixed column names, and the keys must
		// match those columns exactly.
		values.put( "catalog_nb_object", nb_object );
		values.put( "catalog_nb_picture", nb_picture );
		values.put( "catalog_nb_picture_perso", nb_picture_perso );
		values.put( "sublevel_is_sublevel_perso", isSublevelPerso );
	}

	@Override
	public int describeContents()
	{
		// Returns 0 because no file descriptors are written to the Parcel.
		return 0;
	}

	@Override
	public void writeToParcel( Parcel dest, int flags )
	{
		// The order must match the Parcel constructor field for field. Adding a field means
		// changing both.
		dest.writeLong( _id );
		dest.writeString( reference );
		dest.writeString( catalogReference );
		dest.writeString( catalogName );
		dest.writeString( name );
		dest.writeString( icon_filename );
		dest.writeString( nb_object );
		dest.writeString( nb_picture );
		dest.writeString( nb_picture_perso );
		dest.writeString(isSublevelPerso);
	}
}
