/*
 * Wraps a SQLite database whose status table holds id, status, catagory and imagelink columns, and
 * returns read-only query cursors over it. Callers run createDatabase once, then open before any
 * query and close when done, as the activities' getMessages methods do. open leaves a readable
 * handle in sqLiteDatabase that every query method reads, so open must come first.
 */
package com.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.IOException;

public class MessagesAdapter {
    public static final int MYDATABASE_VERSION = 1;

    /**
     * Column names of the status table. CATEGORY's value is spelled catagory, and the queries and
     * getColumnIndex lookups use it exactly as written.
     */
    public static final String ID = "id";
    public static final String Status = "status";
    public static final String CATEGORY = "catagory";
    public static final String Imagelink = "imagelink";

    public static final String TBL_STATUS = "status";
    private Context context = null;
    private DataBaseHelper mDbHelper;
    private SQLiteDatabase sqLiteDatabase;

    public MessagesAdapter(Context context) {
        this.context = context;
        mDbHelper = new DataBaseHelper(context);
    }

    /**
     * Returns this so calls can chain. An IOException from the helper is logged and rethrown as an
     * Error, which MainActivity does not catch.
     */
    public MessagesAdapter createDatabase() throws SQLException {
        try {
            mDbHelper.createDataBase();
        } catch (IOException mIOException) {
            Log.e("Error :",mIOException.toString() + "  UnableToCreateDatabase");
            throw new Error("UnableToCreateDatabase");
        }
        return this;
    }

    /**
     * Calls openDataBase and closes the helper before asking it for a readable database, so the
     * handle kept for queries comes from getReadableDatabase.
     */
    public MessagesAdapter open() throws SQLException {
        try {
            mDbHelper.openDataBase();
            mDbHelper.close();
            sqLiteDatabase = mDbHelper.getReadableDatabase();
        } catch (SQLException mSQLException) {
            Log.e("Error :","open >>" + mSQLException.toString());
            throw mSQLException;
        }
        return this;
    }

    public void close() {
        mDbHelper.close();
    }

    /**
     * Returns every row of the status table. The caller must close the cursor.
     */
    public Cursor RandomStatus() {
        return sqLiteDatabase.rawQuery("select * from " + TBL_STATUS + " ", null);
    }

    /**
     * GROUP BY with select * gives one row per distinct catagory value. SQLite fills the other
     * columns from one row of that group, so the imagelink in each row belongs to one member of
     * the group.
     */
    public Cursor Catagorylist() {
        return sqLiteDatabase.rawQuery("select * from " + TBL_STATUS + " Group By " + CATEGORY, null);
    }

    /**
     * Same query as Massagelist. CatagoryActivity uses only its row count.
     */
    public Cursor getcount(String category) {
        String whereArgs[] = {category};
        return sqLiteDatabase.rawQuery("select * from " + TBL_STATUS + " WHERE " + CATEGORY + " = ? order by id desc", whereArgs);
    }

    public Cursor Massagelist(String catagory) {

        String whereArgs[] = {catagory};
        return sqLiteDatabase.rawQuery("select * from " + TBL_STATUS + " WHERE " + CATEGORY + " = ? order by id desc", whereArgs);
    }

    /**
     * Reads the single largest id. The first column of that one-row result is the value returned.
     */
    public int getHighestID() {
        Cursor cur = sqLiteDatabase.rawQuery("SELECT id FROM status order by id DESC limit 1", null);
        cur.moveToLast();
        int highestID = cur.getInt(0);
        cur.close();
        return highestID;
    }

    public class SQLiteHelper extends SQLiteOpenHelper {
        public SQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("PRAGMA foreign_keys=ON;");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }

}
