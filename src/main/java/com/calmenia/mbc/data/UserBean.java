/*
 * Holds a user record stored in user_table that can also be passed between components as a
 * Parcelable. CREATOR supplies the cursor and parcel factories plus the table name, and fetchAll
 * uses it to load every user.
 */
package com.calmenia.mbc.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.calmenia.mbc.db.CreatorDB;
import com.calmenia.mbc.gui.Session;

import java.util.ArrayList;

public class UserBean extends PersistentBean implements Parcelable {

    public String sEmail;
    public String sPseudo;
    public String sAvatar;

    /**
     * Loads users through CREATOR with the ordering clause user_email ASC, passing null for the
     * other two arguments.
     */
    public static ArrayList<UserBean> fetchAll() {
        return CREATOR.fetch(Session._db, null, null, "user_email ASC");
    }

    /**
     * Reads the fields in the order writeToParcel writes them (id, email, pseudo, avatar), so
     * changing one side requires changing the other.
     */
    public UserBean(Parcel pin) {
        _id = pin.readLong();
        sEmail = pin.readString();
        sPseudo = pin.readString();
        sAvatar = pin.readString();
    }

    /**
     * Column positions are fixed: pseudo comes from index 1 and email from index 2, so the query's
     * column order must match.
     */
    public UserBean(Cursor cursor) {
        _id = cursor.getLong(0);
        sEmail = cursor.getString(2);
        sPseudo = cursor.getString(1);
        sAvatar = cursor.getString(3);
    }

    @Override
    protected void write(ContentValues cv) {
        cv.put("_id", _id);
        cv.put("user_email", sEmail);
        cv.put("user_pseudo", sPseudo);
        cv.put("user_avatar", sAvatar);
    }

    //PARCELABLE
    public int describeContents() {
        return 0;
    }

    /**
     * The table name returned here must stay equal to the one from the instance getTableName.
     */
    public static final CreatorDB<UserBean> CREATOR = new CreatorDB<UserBean>() {
        public UserBean createFromParcel(Parcel in) {
            return new UserBean(in);
        }

        public UserBean[] newArray(int size) {
            return new UserBean[size];
        }

        @Override
        public UserBean createFromCursor(Cursor in) {
            return new UserBean(in);
        }

        @Override
        public String getTableName() {
            return "user_table";
        }


    };

    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(_id);
        out.writeString(sEmail);
        out.writeString(sPseudo);
        out.writeString(sAvatar);
    }

    @Override
    protected String getTableName() {
        return "user_table";
    }
}
