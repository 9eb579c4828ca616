/*
 * Owns the SQLite directory table of designation, official and department text columns, and
 * answers lookups by department. The constructor opens the database through the inner
 * SQLiteOpenHelper. When the file does not yet exist, onCreate creates the table and starts a
 * background thread that fills it from the tp.txt asset while a non-cancelable progress dialog
 * shows on the passed context. onUpgrade drops the table and repeats that creation and load, and
 * getList queries the open database.
 */
package com.cyleto.hotline;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.provider.BaseColumns;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class HotDatabaseHelper {
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_DIRECTORY="directory";
    private static final String DATABASE_NAME= "HotDirectory.db";
    private static final String DIRECTORY_COLUMN_ID = BaseColumns._ID;
    private static final String DIRECTORY_COLUMN_DESIGNATION= "designation";
    private static final String DIRECTORY_COLUMN_OFFICIAL="official";
    private static final String DIRECTORY_COLUMN_DEPARTMENT="department";
    private HotOpenHelper openHelper;
    private SQLiteDatabase database;

    public HotDatabaseHelper(Context context){
        openHelper= new HotOpenHelper(context);
        // getWritableDatabase is what triggers onCreate or onUpgrade, so constructing this object
        // is enough to create and fill the table.
        database= openHelper.getWritableDatabase();
    }

    private class HotOpenHelper extends SQLiteOpenHelper {

        private final Context mHelperContext;
        private SQLiteDatabase mDatabase;
        private Handler handlerDatabase;
        private ProgressDialog dialogProgress;

        HotOpenHelper(Context context){
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
            mHelperContext = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The db handed to onCreate is kept so that addItem, running later on the loader
            // thread, inserts into it.
            mDatabase=db;
            final String CREATE_TABLE="CREATE TABLE "+TABLE_DIRECTORY +
                    "( "+
                    DIRECTORY_COLUMN_ID+" INTEGER PRIMARY KEY, "+
                    DIRECTORY_COLUMN_DESIGNATION +" TEXT, "+
                    DIRECTORY_COLUMN_OFFICIAL+" TEXT, "+
                    DIRECTORY_COLUMN_DEPARTMENT+" TEXT "+
                    ")";
            db.execSQL(CREATE_TABLE);
            loadItemList();
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS "+TABLE_DIRECTORY);
            onCreate(db);
        }

        private void loadItemList() {
            // Handler() binds to the calling thread's Looper, so the dismiss posted at the end
            // runs on the thread that opened the database rather than on the loader thread.
            handlerDatabase = new Handler();
            dialogProgress = new ProgressDialog(mHelperContext);
            dialogProgress.setMessage("Loading. Please wait...");
            dialogProgress.setCancelable(false);
            dialogProgress.show();
            Thread thread = new Thread(new Runnable(){
                @Override
                public void run() {
                    try {
                        loadItems();
                    } catch (IOException e) {
                        // An IOException from the asset is rethrown unchecked, which ends the
                        // loader thread before the dismiss below is posted.
                        throw new RuntimeException(e);

                    }
                    handlerDatabase.post(new Runnable() {
                        @Override
                        public void run() {
                            dialogProgress.dismiss();
                        }
                    });
                }
            });
            thread.start();
        }

        private void loadItems() throws IOException {

            final AssetManager resources = mHelperContext.getAssets();
            InputStream inputStream =resources.open("tp.txt");
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String line = null;
            try {
                while (( line = reader.readLine()) != null) {
                            /* CSV values are separated with # */
                    String[] field = TextUtils.split(line, "#");
                    // Example: the line "A # 123 # Health" splits into three fields, trimmed to
                    // designation "A", official "123" and department "Health". A line with fewer
                    // than two '#' separators makes field[1] or field[2] throw
                    // ArrayIndexOutOfBoundsException.
                    long id = addItem(field[0].trim(), field[1].trim(),field[2].trim());
                    // SQLiteDatabase.insert returns -1 on failure, so a negative id means the row
                    // was skipped and only logged.
                    if (id < 0) {
                        Log.e("shopping database", "unable to add word: " + field[0].trim());
                    }
                }
            } finally {
                reader.close();
            }
        }

        public long addItem(String designation, String official, String department)
        {
            ContentValues initialValues = new ContentValues();
            initialValues.put(DIRECTORY_COLUMN_DESIGNATION, designation);
            initialValues.put(DIRECTORY_COLUMN_OFFICIAL, official);
            initialValues.put(DIRECTORY_COLUMN_DEPARTMENT,department);
            return mDatabase.insert(TABLE_DIRECTORY, null, initialValues);
        }
    }

    /**
     * The department is bound as a ? argument and matched as an exact text value. The returned
     * cursor holds every column of the matching rows, and the caller must close it.
     */
    public Cursor getList(String department){
        String whereClause="department=?";
        String[] selectionArgs={department};
        Cursor cursor= database.rawQuery("SELECT * FROM " + TABLE_DIRECTORY + " WHERE "+whereClause,selectionArgs);
        return cursor;
    }


}
