/*
 * Stores a catalog of items and a shopping list in SQLite, opening one writable connection in the
 * constructor and exposing inserts, updates, deletes and cursor queries on it. List rows point at
 * catalog rows through item_id, and the list queries join the two tables so each row carries the
 * item name and category. New list rows get status 0, and deleteAllBuy and haveBuy act on status
 * 1. When the database file is first created, the inner open helper builds both tables and then
 * fills the catalog from a '#'-separated asset file on a worker thread while a progress dialog is
 * shown. Callers own and must close the cursors returned.
 */
package com.cyleto.shoppinglist;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class ShoppingListDatabaseHelper {
    private ShoppingListOpenHelper openHelper;
    private SQLiteDatabase database;
    // Table name
    private static final String TABLE_ITEM = "item";
    private static final String TABLE_LIST = "list";

    private static final String ITEM_COLUMN_ID = "_id";
    private static final String ITEM_COLUMN_ITEM = "item";
    private static final String ITEM_COLUMN_CAT = "category";

    private static final String LIST_COLUMN_ITEM_ID = "item_id";
    private static final String LIST_COLUMN_NOTE = "note";
    private static final String LIST_COLUMN_ID = "id";
    private static final String LIST_COLUMN_QUANTITY = "quantity";
    private static final String LIST_COLUMN_STATUS = "status";


    private static final String DATABASE_NAME = "shoppingList.db";
    private static final int DATABASE_VERSION = 1;


    // Constructor
    public ShoppingListDatabaseHelper(Context context) {

        openHelper = new ShoppingListOpenHelper(context);
        // getWritableDatabase runs onCreate when the database does not yet exist, so the first
        // construction also starts the catalog load, and the constructor returns before that load
        // finishes.
        database = openHelper.getWritableDatabase();
    }

    public void closeDb(){
        database.close();
    }

    /**
     * itemId is expected to be a catalog _id, but nothing checks that it exists. The row starts at
     * status 0, so it is left out by haveBuy and deleteAllBuy until setBuy stores 1.
     */
    public void addToList(int itemId, String note, String quantity){
        ContentValues values = new ContentValues();
        values.put(LIST_COLUMN_ITEM_ID,itemId);
        values.put(LIST_COLUMN_NOTE,note);
        values.put(LIST_COLUMN_QUANTITY,quantity);
        values.put(LIST_COLUMN_STATUS, 0);
        database.insert(TABLE_LIST,null,values);
    }
    public void addNewItem(String item, String cat ){
        ContentValues values = new ContentValues();
        values.put(ITEM_COLUMN_ITEM,item);
        values.put(ITEM_COLUMN_CAT,cat);
        database.insert(TABLE_ITEM, null,values);
    }
    /**
     * id is the list row's own id, not the catalog _id; as an int it is concatenated straight into
     * the where clause.
     */
    public void editItem(int id, String note, String quantity ){
        ContentValues values = new ContentValues();
        values.put(LIST_COLUMN_NOTE,note);
        values.put(LIST_COLUMN_QUANTITY,quantity);
        database.update(TABLE_LIST,values,"id="+id,null);
    }
    /**
     * Any status value is stored, but only 1 is matched by haveBuy and deleteAllBuy.
     */
    public void setBuy(int id, int status) {
        ContentValues values = new ContentValues();
        values.put(LIST_COLUMN_STATUS, status);
        database.update(TABLE_LIST,values,"id="+id,null);
    }
    public void deleteItem(int id){
        database.delete(TABLE_LIST,"id="+id,null);
    }
    /**
     * Removes the catalog row only; list rows still holding that item_id remain but no longer
     * match the joins in getList and getCategory.
     */
    public void deleteUserItem(int id){
        database.delete(TABLE_ITEM,"_id="+id,null);
    }
    public void deleteAll(){
        database.delete(TABLE_LIST,null,null);
    }
    public void deleteAllBuy(){
        database.delete(TABLE_LIST,"status=1",null);
    }

    public Cursor getList(String category){
        String[] cat = {category};
        // The two tables share no column names, so SELECT * over the join gives each column a
        // unique name.
        String sql = "SELECT * FROM "+TABLE_LIST + ","+TABLE_ITEM+" WHERE "+LIST_COLUMN_ITEM_ID+"="+ITEM_COLUMN_ID;

        // "Full List" is the entry getCategory puts first. It sorts by status, then category, so 0
        // rows come before 1 rows. Any other value is bound to the ? placeholder and sorted by
        // status only. A null category throws at equals.
        if(category.equals("Full List")){
            sql+=" ORDER BY status,category";

        }else{
            sql+=" AND category=? ORDER BY status";
            return database.rawQuery(sql,cat);
        }

        return database.rawQuery(sql,null );
    }
    public Cursor getItems(String category){
        String[] cat = {category};
        String sql = "SELECT * FROM "+TABLE_ITEM + " WHERE "+ITEM_COLUMN_CAT+"=?";
        return database.rawQuery(sql,cat );
    }
    public Cursor getListRows(){
        String sql = "SELECT * FROM "+TABLE_LIST ;
        return database.rawQuery(sql,null );
    }
    public Cursor haveBuy(){
        String sql = "SELECT * FROM "+TABLE_LIST + " WHERE "+LIST_COLUMN_STATUS+"= 1";
        return database.rawQuery(sql,null );
    }
    public ArrayList<String> getCategory(){
        // GROUP BY yields each category once, and only for items currently on the list, because of
        // the join.
        String sql = "SELECT " +ITEM_COLUMN_CAT+" FROM "+TABLE_LIST + ","+TABLE_ITEM+" WHERE "+LIST_COLUMN_ITEM_ID+"="+ITEM_COLUMN_ID+" GROUP BY " +ITEM_COLUMN_CAT ;
        Cursor cursor = database.rawQuery(sql,null );

        ArrayList<String> theList = new ArrayList<>();
        // Putting "Full List" at index 0 makes the first choice map to the unfiltered branch of
        // getList.
        theList.add("Full List");

        while(cursor.moveToNext()){
            theList.add(cursor.getString(cursor.getColumnIndex(ITEM_COLUMN_CAT)));
        }
        cursor.close();
        return theList;
    }
    /**
     * An empty cursor means no list row references this item id.
     */
    public Cursor isInList(int item){
        String sql = "SELECT * FROM "+TABLE_LIST + " WHERE "+LIST_COLUMN_ITEM_ID+"="+item ;
        return database.rawQuery(sql,null );
    }

    // Database ojbect
    private class ShoppingListOpenHelper extends SQLiteOpenHelper {

        private final Context mHelperContext;
        /**
         * Set only in onCreate and then used by addItem on the loader thread, so addItem depends
         * on onCreate having run first.
         */
        private SQLiteDatabase mDatabase;
        private Handler handlerDatabase;
        private ProgressDialog dialogProgress;

        public ShoppingListOpenHelper(Context context){
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
            mHelperContext = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            mDatabase = db;
            String ITEM_CREATE_TABLE = "CREATE TABLE " + TABLE_ITEM + "( " + ITEM_COLUMN_ID
                    + " INTEGER PRIMARY KEY, " + ITEM_COLUMN_ITEM + " TEXT, "
                    + ITEM_COLUMN_CAT  + " TEXT )";
            String LIST_CREATE_TABLE = "CREATE TABLE " + TABLE_LIST + "( " + LIST_COLUMN_ID
                    + " INTEGER PRIMARY KEY, " + LIST_COLUMN_ITEM_ID + " INTEGER, "
                    + LIST_COLUMN_NOTE + " TEXT, " + LIST_COLUMN_QUANTITY
                    + " TEXT, " + LIST_COLUMN_STATUS + " INTEGER )";

            db.execSQL(ITEM_CREATE_TABLE);
            db.execSQL(LIST_CREATE_TABLE);
            // loadItemList returns at once, so the catalog rows are inserted after onCreate may
            // already have returned.
            loadItemList();
        }


        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
            // Upgrading drops both tables, so all list entries are lost before the tables are
            // recreated and the catalog is reloaded.
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_ITEM);
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_LIST);
            onCreate(sqLiteDatabase);
        }

        //populate the database
        private void loadItemList(){
            // The Handler binds to the calling thread's Looper, so the dismiss below runs on that
            // thread, not on the worker.
            handlerDatabase = new Handler();
            dialogProgress = new ProgressDialog(mHelperContext);
            dialogProgress.setMessage("Loading. Please wait...");
            dialogProgress.setCancelable(false);
            dialogProgress.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        loadItems();
                    } catch (IOException e) {
                        // On an IOException the worker throws before posting the dismiss, so the
                        // dialog, being non-cancelable, stays on screen.
                        throw new RuntimeException(e);
                    }
                    handlerDatabase.post(new Runnable() {
                        @Override
                        public void run() {
                            dialogProgress.dismiss();
                        }
                    });
                }
            }).start();
        }
        //read the file into database
        private void loadItems() throws IOException{
            InputStream in = mHelperContext.getAssets().open("shoppingList.txt");
            BufferedReader read = new BufferedReader(new InputStreamReader(in));

            try{
                String line;
                while ((line = read.readLine()) != null){
                    // For example, "Milk # Dairy" splits into "Milk " and " Dairy", which are
                    // trimmed to item "Milk" and category "Dairy". Parts after the second are
                    // ignored, and a line with no '#' is skipped by the length check.
                    String[] strings = TextUtils.split(line,"#");

                    if(strings.length < 2) continue;
                    long itemId = addItem(strings[0].trim(), strings[1].trim());

                    // insert returns -1 on failure; the line is logged and loading goes on with
                    // the next line.
                    if(itemId < 0){
                        Log.e("shopping database", "unable to add word: " + strings[0].trim());
                    }
                }
            }finally {
                // Closing the reader also closes the asset stream it wraps, even if reading threw.
                read.close();
            }

        }
        public long addItem(String item, String cat){
            ContentValues values = new ContentValues();
            values.put(ITEM_COLUMN_ITEM,item);
            values.put(ITEM_COLUMN_CAT,cat);
            return mDatabase.insert(TABLE_ITEM, null,values);
        }

    }
}
