/*
 * Stores holidays, notes, diary entries and moods in one SQLite database, and offers query and
 * write methods that other classes call by year, month and day. The constructor builds the inner
 * open helper and at once asks for a writable handle. On a new device that creates the four tables
 * and imports holiday rows from the holidays.txt asset; after a version change it drops and
 * rebuilds every table. Query methods return live Cursors, which the caller must close. Write
 * methods insert, update or delete through the same shared handle until closeDb is called.
 */
package com.cyleto.calendar;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class CalendarDatabaseHelper {

    /**
     * Built once per instance; database is the writable handle it returned, and every method below
     * goes through that handle.
     */
    private CalendarOpenHelper openHelper;
    private SQLiteDatabase database;

    /**
     * Raising this number makes onUpgrade drop all four tables, user notes, diary and mood rows
     * included, and rebuild them with freshly loaded holiday rows.
     */
    private static final int DATABASE_VERSION = 8;
    private static final String DATABASE_NAME = "sinhalaCalendar.db";
    private static final String TABLE_HOLIDAY = "holiday";
    private static final String TABLE_NOTE = "note";
    private static final String TABLE_DIARY = "diary";
    private static final String TABLE_MOOD = "mood";

    private static final String HOLIDAY_COLUMN_ID = "_id";
    private static final String HOLIDAY_COLUMN_YEAR = "year";
    private static final String HOLIDAY_COLUMN_MONTH = "month";
    private static final String HOLIDAY_COLUMN_DAY = "day";

    // holiday specific
    private static final String HOLIDAY_COLUMN_DES = "des";
    /**
     * pub, bank, mer, poya and world are flag columns; the queries below only ever test pub, poya
     * and world for the value 1.
     */
    private static final String HOLIDAY_COLUMN_PUB = "pub";
    private static final String HOLIDAY_COLUMN_BANK = "bank";
    private static final String HOLIDAY_COLUMN_MER = "mer";
    private static final String HOLIDAY_COLUMN_POYA = "poya";
    private static final String HOLIDAY_COLUMN_WORLD = "world";

    // note specific
    private static final String NOTE_COLUMN_ID = "_id";
    private static final String NOTE_COLUMN_YEAR = "year";
    private static final String NOTE_COLUMN_MONTH = "month";
    private static final String NOTE_COLUMN_DAY = "day";
    private static final String NOTE_COLUMN_HOUR = "hour";
    private static final String NOTE_COLUMN_MINUTE = "minute";
    /**
     * Stored exactly as addNote receives it; nothing in this class reads it back on its own.
     */
    private static final String NOTE_COLUMN_NOTIFICATION = "notification";
    /**
     * addNote always writes 0 here, editDone overwrites it, and getNote sorts on it before time.
     */
    private static final String NOTE_COLUMN_STATUS = "status";
    private static final String NOTE_COLUMN_NOTE = "note";

    // diary specific
    private static final String DIARY_COLUMN_ID = "_id";
    private static final String DIARY_COLUMN_YEAR = "year";
    private static final String DIARY_COLUMN_MONTH = "month";
    private static final String DIARY_COLUMN_DAY = "day";
    private static final String DIARY_COLUMN_HOUR = "hour";
    private static final String DIARY_COLUMN_MINUTE = "minute";
    private static final String DIARY_COLUMN_TITLE = "title";
    private static final String DIARY_COLUMN_DIARY = "diary";
    /**
     * Free text stored as given by addDiary or editDiary.
     */
    private static final String DIARY_COLUMN_PATH = "path";

    // mood specific
    private static final String MOOD_COLUMN_ID = "_id";
    private static final String MOOD_COLUMN_YEAR = "year";
    private static final String MOOD_COLUMN_MONTH = "month";
    private static final String MOOD_COLUMN_DAY = "day";
    /**
     * getMoodCount matches this text exactly, so the label a caller counts must be byte-for-byte
     * the string passed to addMood.
     */
    private static final String MOOD_COLUMN_FEEL = "feel";

    /**
     * getWritableDatabase opens or creates the file right here. So onCreate or onUpgrade,
     * including reading the holiday asset, run on whatever thread constructs this object.
     */
    public CalendarDatabaseHelper(Context mContext) {

        openHelper = new CalendarOpenHelper(mContext);
        this.database = openHelper.getWritableDatabase();

    }

    /**
     * Closes the one shared handle; no query or write method on this object can be used after this
     * call.
     */
    public void closeDb() {
        database.close();
    }

    /**
     * Returns only the day column for each holiday row of the given year and month whose poya flag
     * is 1; the cursor is empty if there are none.
     */
    public Cursor getPoyaDay(int mYear, int mMonth) {

        String sql = "SELECT day FROM holiday WHERE year=" + mYear + " AND month=" + mMonth + " AND poya=1";

        return database.rawQuery(sql, null);
    }

    public Cursor getpubHoliDay(int mYear, int mMonth) {

        String sql = "SELECT day FROM holiday WHERE year=" + mYear + " AND month=" + mMonth + " AND pub=1";

        return database.rawQuery(sql, null);
    }

    /**
     * Unlike getpubHoliDay, this narrows to a single day and returns all columns, so the caller
     * can read fields such as des.
     */
    public Cursor getpubHoliDayToday(int mYear, int mMonth, int mDay) {

        String sql = "SELECT * FROM holiday WHERE year=" + mYear + " AND month=" + mMonth + " AND day=" + mDay + " AND pub=1";

        return database.rawQuery(sql, null);
    }

    public Cursor getWorldDayToday(int mYear, int mMonth, int mDay) {

        String sql = "SELECT * FROM holiday WHERE year=" + mYear + " AND month=" + mMonth + " AND day=" + mDay + " AND world=1";

        return database.rawQuery(sql, null);
    }

    /**
     * Returns every holiday row of the month. Sorting by world first puts rows with world 0 before
     * rows with world 1, and day orders each group. For example, a world row on the 2nd comes
     * after a non-world row on the 20th.
     */
    public Cursor getHolidays(int mYear, int mMonth) {

        String sql = "SELECT * FROM holiday WHERE year=" + mYear + " AND month=" + mMonth + " ORDER BY world ASC, day ASC";

        return database.rawQuery(sql, null);
    }

    /**
     * Looks up one holiday row by _id, whatever its flags are.
     */
    public Cursor getIdPubDay(int Id) {

        String sql = "SELECT * FROM holiday WHERE _id=" + Id;

        return database.rawQuery(sql, null);
    }

    /**
     * Same filter as getpubHoliDay, but with all columns instead of just day.
     */
    public Cursor getOnlyHolidays(int mYear, int mMonth) {

        String sql = "SELECT * FROM holiday WHERE year=" + mYear + " AND month=" + mMonth + " AND pub=1";

        return database.rawQuery(sql, null);
    }

    /**
     * Status is the first sort key and time the second. For example, a status-0 note at 18:00 is
     * listed before a status-1 note at 08:00.
     */
    public Cursor getNote(int mYear, int mMonth, int mDay) {

        String sql = "SELECT * FROM note WHERE year=" + mYear + " AND month=" + mMonth + " AND day=" + mDay + " ORDER BY status , hour ASC, minute ASC";

        return database.rawQuery(sql, null);
    }

    /**
     * year and feel are bound as arguments while month is inlined. COUNT(*) with no grouping
     * always yields exactly one row, so column 0 of the first row holds the count, and it is 0
     * when nothing matches.
     */
    public Cursor getMoodCount(int mYear, int mMonth, String feel) {

        String sql = "SELECT COUNT(*) FROM mood WHERE year=? AND month=" + mMonth + " AND feel=?";

        return database.rawQuery(sql, new String[]{String.valueOf(mYear), feel});
    }

    /**
     * Can return several rows for one date, because addMood never replaces an existing row.
     */
    public Cursor getMood(int mYear, int mMonth, int mDay) {

        String sql = "SELECT * FROM mood WHERE year=" + mYear + " AND month=" + mMonth + " AND day=" + mDay;

        return database.rawQuery(sql, null);
    }

    /**
     * Inserts a new row on every call with no check for a mood already stored that day. Two calls
     * for the same date give two rows, and both are counted by getMoodCount.
     */
    public void addMood(int mYear, int mMonth, int mDay, String feel) {
        ContentValues moodValues = new ContentValues();
        moodValues.put(MOOD_COLUMN_YEAR, mYear);
        moodValues.put(MOOD_COLUMN_MONTH, mMonth);
        moodValues.put(MOOD_COLUMN_DAY, mDay);
        moodValues.put(MOOD_COLUMN_FEEL, feel);

        database.insert(TABLE_MOOD, null, moodValues);
    }

    /**
     * Deletes by primary key; an id with no row changes nothing.
     */
    public void deleteMood(int mood_id) {

        database.delete(TABLE_MOOD, MOOD_COLUMN_ID + "=" + mood_id, null);

    }

    /**
     * Every new note starts with status 0; date, time and notification flag are stored as passed.
     */
    public void addNote(int mYear, int mMonth, int mDay, int mHour, int mMinute, int isNotification, String Note) {

        //Note Values
        ContentValues noteValues = new ContentValues();
        noteValues.put(NOTE_COLUMN_YEAR, mYear);
        noteValues.put(NOTE_COLUMN_MONTH, mMonth);
        noteValues.put(NOTE_COLUMN_DAY, mDay);
        noteValues.put(NOTE_COLUMN_HOUR, mHour);
        noteValues.put(NOTE_COLUMN_MINUTE, mMinute);
        noteValues.put(NOTE_COLUMN_NOTIFICATION, isNotification);
        noteValues.put(NOTE_COLUMN_STATUS, 0);
        noteValues.put(NOTE_COLUMN_NOTE, Note);

        database.insert(TABLE_NOTE, null, noteValues);
    }

    /**
     * Only the text changes; date, time, notification and status keep their stored values. An Id
     * with no row updates nothing.
     */
    public void editNote(int Id, String Note) {

        //New Note Values
        ContentValues noteValues = new ContentValues();
        noteValues.put(NOTE_COLUMN_NOTE, Note);

        database.update(TABLE_NOTE, noteValues, NOTE_COLUMN_ID + "=" + Id, null);
    }

    /**
     * Writes whatever status the caller passes, which decides where the note falls in getNote's
     * ordering.
     */
    public void editDone(int Id, int status) {

        // New Note Values
        ContentValues noteValues = new ContentValues();
        noteValues.put(NOTE_COLUMN_STATUS, status);

        database.update(TABLE_NOTE, noteValues, NOTE_COLUMN_ID + "=" + Id, null);
    }

    public void addDiary(int mYear, int mMonth, int mDay, int mHour, int mMinute, String title, String diary, String path) {

        ContentValues diaryValues = new ContentValues();

        diaryValues.put(DIARY_COLUMN_YEAR, mYear);
        diaryValues.put(DIARY_COLUMN_MONTH, mMonth);
        diaryValues.put(DIARY_COLUMN_DAY, mDay);
        diaryValues.put(DIARY_COLUMN_HOUR, mHour);
        diaryValues.put(DIARY_COLUMN_MINUTE, mMinute);
        diaryValues.put(DIARY_COLUMN_TITLE, title);
        diaryValues.put(DIARY_COLUMN_DIARY, diary);
        diaryValues.put(DIARY_COLUMN_PATH, path);

        database.insert(TABLE_DIARY, null, diaryValues);
    }

    /**
     * Title, body and path are always replaced together, so a caller must pass the current value
     * of any field it wants to keep.
     */
    public void editDiary(int Id, String title, String diary, String path) {

        //New Diary Values
        ContentValues diaryValues = new ContentValues();
        diaryValues.put(DIARY_COLUMN_TITLE, title);
        diaryValues.put(DIARY_COLUMN_DIARY, diary);
        diaryValues.put(DIARY_COLUMN_PATH, path);

        database.update(TABLE_DIARY, diaryValues, DIARY_COLUMN_ID + "=" + Id, null);
    }

    public void deleteDiary(int days_id) {

        database.delete(TABLE_DIARY, DIARY_COLUMN_ID + "=" + days_id, null);

    }

    /**
     * Entries of one day come back in time order, hour first and then minute.
     */
    public Cursor getDiary(int mYear, int mMonth, int mDay) {

        String diarySql = "SELECT * FROM diary WHERE year=" + mYear + " AND month=" + mMonth + " AND day=" + mDay + " ORDER BY hour ASC, minute ASC";

        return database.rawQuery(diarySql, null);
    }

    public void deleteNote(int reminder_id) {

        database.delete(TABLE_NOTE, NOTE_COLUMN_ID + "=" + reminder_id, null);

    }

    /**
     * Returns the whole note row for an Id, from which the caller reads fields such as hour and
     * minute.
     */
    public Cursor getTime(int Id) {

        String sql = "SELECT * FROM " + TABLE_NOTE + " WHERE " + NOTE_COLUMN_ID + "=" + Id;

        return database.rawQuery(sql, null);
    }

    /**
     * A non-static inner class, so onCreate can use the outer table and column constants.
     * SQLiteOpenHelper calls onCreate when the file is new, and onUpgrade when the stored version
     * is lower than DATABASE_VERSION.
     */
    private class CalendarOpenHelper extends SQLiteOpenHelper {

        /**
         * Set in onCreate and used by addHoliday, so addHoliday works only once onCreate has
         * assigned it.
         */
        private SQLiteDatabase mDatabase;
        private final Context mHelperContext;

        public CalendarOpenHelper(Context mContext) {

            super(mContext, DATABASE_NAME, null, DATABASE_VERSION);
            mHelperContext = mContext;

        }

        @Override
        public void onCreate(SQLiteDatabase db) {

            // Must be assigned before loadDb, because addHoliday inserts through this field rather
            // than through a parameter.
            mDatabase = db;

            String sql_1 = "CREATE TABLE " + TABLE_HOLIDAY + "( " +
                    HOLIDAY_COLUMN_ID + " INTEGER PRIMARY KEY, " +
                    HOLIDAY_COLUMN_YEAR + " INTEGER, " +
                    HOLIDAY_COLUMN_MONTH + " INTEGER, " +
                    HOLIDAY_COLUMN_DAY + " INTEGER, " +
                    HOLIDAY_COLUMN_DES + " TEXT, " +
                    HOLIDAY_COLUMN_PUB + " INTEGER, " +
                    HOLIDAY_COLUMN_BANK + " INTEGER, " +
                    HOLIDAY_COLUMN_MER + " INTEGER, " +
                    HOLIDAY_COLUMN_POYA + " INTEGER, " +
                    HOLIDAY_COLUMN_WORLD + " INTEGER )";

            String sql_2 = "CREATE TABLE " + TABLE_NOTE + "( " +
                    NOTE_COLUMN_ID + " INTEGER PRIMARY KEY, " +
                    NOTE_COLUMN_YEAR + " INTEGER, " +
                    NOTE_COLUMN_MONTH + " INTEGER, " +
                    NOTE_COLUMN_DAY + " INTEGER, " +
                    NOTE_COLUMN_HOUR + " INTEGER, " +
                    NOTE_COLUMN_MINUTE + " INTEGER, " +
                    NOTE_COLUMN_NOTIFICATION + " INTEGER, " +
                    NOTE_COLUMN_STATUS + " INTEGER, " +
                    NOTE_COLUMN_NOTE + " TEXT )";

            String sql_3 = "CREATE TABLE " + TABLE_DIARY + "( " +
                    DIARY_COLUMN_ID + " INTEGER PRIMARY KEY, " +
                    DIARY_COLUMN_YEAR + " INTEGER, " +
                    DIARY_COLUMN_MONTH + " INTEGER, " +
                    DIARY_COLUMN_DAY + " INTEGER, " +
                    DIARY_COLUMN_HOUR + " INTEGER, " +
                    DIARY_COLUMN_MINUTE + " INTEGER, " +
                    DIARY_COLUMN_TITLE + " TEXT, " +
                    DIARY_COLUMN_DIARY + " TEXT, " +
                    DIARY_COLUMN_PATH + " TEXT )";

            String sql_4 = "CREATE TABLE " + TABLE_MOOD + "( " +
                    MOOD_COLUMN_ID + " INTEGER PRIMARY KEY, " +
                    MOOD_COLUMN_YEAR + " INTEGER, " +
                    MOOD_COLUMN_MONTH + " INTEGER, " +
                    MOOD_COLUMN_DAY + " INTEGER, " +
                    MOOD_COLUMN_FEEL + " TEXT )";

            // The tables must exist before loadDb inserts holiday rows, so creation comes first.
            mDatabase.execSQL(sql_1);
            mDatabase.execSQL(sql_2);
            mDatabase.execSQL(sql_3);
            mDatabase.execSQL(sql_4);

            // SQLiteOpenHelper runs onCreate inside a transaction. An exception thrown while
            // loading therefore aborts creation instead of leaving tables partly filled.
            loadDb();

        }

        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            // Discards every table whatever oldVersion is, then onCreate recreates the schema and
            // reloads the holidays.
            database.execSQL("DROP TABLE IF EXISTS " + TABLE_HOLIDAY);
            database.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTE);
            database.execSQL("DROP TABLE IF EXISTS " + TABLE_DIARY);
            database.execSQL("DROP TABLE IF EXISTS " + TABLE_MOOD);
            onCreate(database);

        }

        /**
         * onCreate cannot throw the checked IOException, so it is wrapped. A missing or unreadable
         * asset then makes database creation fail.
         */
        private void loadDb() {
            try {
                loadHolidays();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        private void loadHolidays() throws IOException {

            final InputStream inputStream = mHelperContext.getAssets().open("holidays.txt");
            final BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

            try {
                String line;
                while ((line = reader.readLine()) != null) {

                    // Each line must split on '#' into at least nine fields, in the order year,
                    // month, day, des, pub, bank, mer, poya, world. A line with eight fields is
                    // skipped, and any fields after the ninth are ignored.
                    String[] strings = TextUtils.split(line, "#");
                    if (strings.length < 9) continue;
                    long id = addHoliday(strings[0].trim(), strings[1].trim(), strings[2].trim(), strings[3].trim(),
                            strings[4].trim(), strings[5].trim(), strings[6].trim(), strings[7].trim(), strings[8].trim());

                    // insert returns -1 when it fails; that line is logged by its first field and
                    // loading goes on with the next line.
                    if (id < 0) {
                        Log.e("Calendar database", "unable to add word: " + strings[0].trim());
                    }
                }
            } finally {
                // Closing the reader also closes the asset stream it wraps, even when a read
                // throws.
                reader.close();
            }
        }

        /**
         * Every value is put as a string. Because the numeric columns are declared INTEGER, SQLite
         * stores numeric text such as "5" as the integer 5, which lets the numeric comparisons in
         * the queries match.
         */
        public long addHoliday(String year, String month, String day, String des, String pub, String bank, String mer, String poya, String world) {
            ContentValues initialValues = new ContentValues();
            initialValues.put(HOLIDAY_COLUMN_YEAR, year);
            initialValues.put(HOLIDAY_COLUMN_MONTH, month);
            initialValues.put(HOLIDAY_COLUMN_DAY, day);
            initialValues.put(HOLIDAY_COLUMN_DES, des);
            initialValues.put(HOLIDAY_COLUMN_PUB, pub);
            initialValues.put(HOLIDAY_COLUMN_BANK, bank);
            initialValues.put(HOLIDAY_COLUMN_MER, mer);
            initialValues.put(HOLIDAY_COLUMN_POYA, poya);
            initialValues.put(HOLIDAY_COLUMN_WORLD, world);

            return mDatabase.insert(TABLE_HOLIDAY, null, initialValues);
        }
    }
}
