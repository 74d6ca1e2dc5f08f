package com.calmenia.mbc.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.calmenia.mbc.db.CreatorDB;
import com.calmenia.mbc.gui.Session;

import java.util.ArrayList;

/**
 * Référence locale d'un catalogue téléchargé.
 *
 * Cette table peut servir pour connaître la version des catalogues téléchargés.
 */
public class DownloadedCatalogBean extends PersistentBean implements Parcelable {

    /**
     * Its table name has to stay equal to the one returned by getTableName below.
     */
    public static final CreatorDB<DownloadedCatalogBean> CREATOR = new CreatorDB<DownloadedCatalogBean>() {

        @Override
        public DownloadedCatalogBean createFromParcel(Parcel in) {
            return new DownloadedCatalogBean(in);
        }

        @Override
        public DownloadedCatalogBean[] newArray(int size) {
            return new DownloadedCatalogBean[size];
        }

        @Override
        public DownloadedCatalogBean createFromCursor(Cursor c) {
            return new DownloadedCatalogBean(c);
        }

        @Override
        public String getTableName() {
            return "downloaded_catalog_table";
        }
    };

    // Le nom du fichier téléchargé correspondant à ce catalogue.
    public String package_filename;
    // La version du catalogue téléchargé
    public String package_version;
    // La référence du catalogue
    public String reference;
    // Le nom du package
    public String package_name;

    /**
     * Renvoie un ArrayList contenant les catalogues téléchargés.
     * Les données ont été conservées en base locale puis lues.
     */
    public static ArrayList<DownloadedCatalogBean> fetchAll() {
        // No sort order is given, so rows come in whatever order the database returns them.
        return CREATOR.fetch(Session._db, null, null, null);
    }

    public static void delete(ArrayList<DownloadedCatalogBean> downloadedCatalogArray) {
        CREATOR.delete(Session._db, downloadedCatalogArray);
    }

    protected String getTableName() {
        return "downloaded_catalog_table";
    }

    /**
     * Reads in exactly the order writeToParcel writes, so both must change together.
     */
    public DownloadedCatalogBean(Parcel in) {
        _id = in.readLong();
        package_filename = in.readString();
        package_version = in.readString();
        reference = in.readString();
        package_name = in.readString();
    }
    /**
     * Positional read: _id, file name, version, reference and package name at indexes 0 to 4.
     */
    public DownloadedCatalogBean(Cursor c) {
        _id = c.getLong(0);
        package_filename = c.getString(1);
        package_version = c.getString(2);
        reference = c.getString(3);
        package_name = c.getString(4);
    }

    /**
     * package_version is stored in the column named "version". The reference goes into
     * "reference", not "catalog_reference" as in the catalog table.
     */
    protected void write(ContentValues values) {
        values.put("_id", _id);
        values.put("package_filename", package_filename);
        values.put("version", package_version);
        values.put("reference", reference);
        values.put("package_name", package_name);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(_id);
        out.writeString(package_filename);
        out.writeString(package_version);
        out.writeString(reference);
        out.writeString(package_name);
    }
}
