package com.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elretra.estados2018.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the status database, which starts as a copy of the bundled asset of the same name.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
    private final Context mContext;
    private SQLiteDatabase mDataBase;

    public DataBaseHelper(Context context) {
        super(context, MyApplication.dbname, null, MessagesAdapter.MYDATABASE_VERSION);
        mContext = context;
    }

    /**
     * Copies the bundled database to the app's database path, unless a database is there already
     * (it holds the rows downloaded since).
     */
    public void createDataBase() throws IOException {
        File dbFile = mContext.getDatabasePath(MyApplication.dbname);
        if (dbFile.exists()) {
            return;
        }
        dbFile.getParentFile().mkdirs();
        try (InputStream in = mContext.getAssets().open(MyApplication.dbname);
             OutputStream out = new FileOutputStream(dbFile)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        }
    }

    public void openDataBase() throws SQLException {
        mDataBase = SQLiteDatabase.openDatabase(mContext.getDatabasePath(MyApplication.dbname).getPath(),
                null, SQLiteDatabase.OPEN_READWRITE);
    }

    @Override
    public synchronized void close() {
        if (mDataBase != null) {
            mDataBase.close();
            mDataBase = null;
        }
        super.close();
    }

    /**
     * Stores one status; a status whose id is stored already replaces that row.
     */
    public void addSMS(String id, String category, String status, String imgLink) {
        ContentValues values = new ContentValues();
        values.put(MessagesAdapter.ID, id);
        values.put(MessagesAdapter.CATEGORY, category);
        values.put(MessagesAdapter.Status, status);
        values.put(MessagesAdapter.Imagelink, imgLink);
        getWritableDatabase().insertWithOnConflict(MessagesAdapter.TBL_STATUS, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table comes with the bundled copy.
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
