/*
 * Robolectric tests that build HomeActivity, select one of its tabs and drive it through its
 * buttons, grid, lists and chart. They check text, colours, backgrounds and started intents
 * against the holidays in the database the app ships. Each test builds its own activity through
 * openTab. stepTo moves a tab from the current month by clicking previous or next, so expectations
 * tied to fixed months hold on whatever day the suite runs. Rows a test needs are written through
 * CalendarDatabaseHelper or straight into sinhalaCalendar.db, and the screen then reads them when
 * it opens or when its month is stepped away and back.
 */
package com.cyleto.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.data.BarData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The five tabs of HomeActivity, run as a user runs them, on the holidays the app ships. */
@RunWith(RobolectricTestRunner.class)
public class CalendarTabsTest {
    /**
     * Month names in calendar order, with index 0 for the first month. Tests pass them through
     * convert before comparing, as the screens show converted text. The fourth entry ends in a
     * space and is compared exactly as written.
     */
    private static final String[] MONTHS = {"ජනවාරි", "පෙබරවාරි", "මාර්තු", "අප්‍රේල් ", "මැයි",
            "ජුනි", "ජූලි", "අගෝස්තු", "සැප්තැම්බර්", "ඔක්තෝම්බර්", "නොවැම්බර්", "දෙසැම්බර්"};
    /**
     * Mood text shared by the works-list and chart tests. The works list is expected to show it as
     * the sickl drawable.
     */
    private static final String SICK = "අසනීප ගතියයි";
    /**
     * Read once per test instance. JUnit builds a new instance for each test, so each test
     * measures its months from the moment it started.
     */
    private final Calendar today = Calendar.getInstance();
    private HomeActivity activity;
    private ActivityController<HomeActivity> controller;

    private void openTab(int tab) {
        // setup runs create, start and resume, giving a fresh activity for every call.
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        activity = controller.get();
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(tab).select();
        // Draining the main looper lets work posted by the tab selection run before any assertion
        // reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Steps a tab's month with its buttons from the current month to month (0-11) of year. */
    private void stepTo(int previousId, int nextId, int year, int month) {
        // Difference in whole months. From March 2025 (2025*12+2) to February 2026 (2026*12+1) it
        // is 11, so next is clicked 11 times. A negative difference clicks previous instead.
        int delta = year * 12 + month - (today.get(Calendar.YEAR) * 12 + today.get(Calendar.MONTH));
        for (int i = 0; i < Math.abs(delta); i++) {
            activity.findViewById(delta > 0 ? nextId : previousId).performClick();
        }
        // The looper is drained once, after every click, so the last month shown is the one
        // asserted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String convert(String text) {
        // A new converter for every call keeps the tests independent of any converter state.
        return new UniConverter().convert(text);
    }

    private Intent nextStarted() {
        // Each call removes the intent it returns, so successive calls see later starts, and null
        // once none are left.
        return shadowOf(activity).getNextStartedActivity();
    }

    private void assertOpensNote(Intent intent, int year, int month, int day) {
        assertEquals(NoteActivity.class.getName(), intent.getComponent().getClassName());
        // The extras default to 0, which is not a valid month or day, so a missing extra fails the
        // check.
        assertEquals(year, intent.getIntExtra("year", 0));
        assertEquals(month, intent.getIntExtra("month", 0));
        assertEquals(day, intent.getIntExtra("day", 0));
    }

    private static int cellColor(View cell) {
        // Reads the colour of the day-number text inside a grid cell, not of the cell itself.
        return ((TextView) cell.findViewById(R.id.calendar_day_gridcell)).getCurrentTextColor();
    }

    /** Keeps each cursor it hands out, so a test can see that the adapters close them. */
    private static class RecordingHelper extends CalendarDatabaseHelper {
        /**
         * Every cursor handed out by the four overridden getters, in order, for checking
         * afterwards.
         */
        final List<Cursor> cursors = new ArrayList<>();

        RecordingHelper() {
            super(RuntimeEnvironment.getApplication());
        }

        private Cursor keep(Cursor cursor) {
            cursors.add(cursor);
            return cursor;
        }

        /**
         * Each override hands back the real cursor from the parent helper, recording it first.
         */
        @Override
        public Cursor getNote(int year, int month, int day) {
            return keep(super.getNote(year, month, day));
        }

        @Override
        public Cursor getMood(int year, int month, int day) {
            return keep(super.getMood(year, month, day));
        }

        @Override
        public Cursor getDiary(int year, int month, int day) {
            return keep(super.getDiary(year, month, day));
        }

        @Override
        public Cursor getIdPubDay(int id) {
            return keep(super.getIdPubDay(id));
        }
    }

    @Test
    public void adaptersCloseTheCursorsTheyOpenForEachRow() {
        // Each adapter is built directly and asked for one row, without an activity, so only row
        // binding is exercised.
        Context context = RuntimeEnvironment.getApplication();
        RecordingHelper helper = new RecordingHelper();
        ListView list = new ListView(context);
        // April 2026 starts on a Wednesday: two blank cells.
        new DaysAdapter(context, 30, 2, helper.getPoyaDay(2026, 4), helper.getpubHoliDay(2026, 4), 2026, 4, helper)
                .getView(9, null, new GridView(context));
        new HolidaysAdapter(context, helper.getHolidays(2026, 4), helper, 2026, 4).getView(0, null, list);
        new WorksAdapter(context, helper, 30, 3, 2026).getView(29, null, list);
        RecyclerView recycler = new RecyclerView(context);
        recycler.setLayoutManager(new LinearLayoutManager(context));
        WorksListAdapter works = new WorksListAdapter(context, helper, 30, 3, 2026);
        works.bindViewHolder(works.createViewHolder(recycler, 1), 29);
        // The exact count of eight makes the test fail if a row stops going through the recorded
        // getters, instead of passing on a short or empty list.
        assertEquals(8, helper.cursors.size());
        for (Cursor cursor : helper.cursors) {
            assertTrue(cursor.isClosed());
        }
        // The helper is closed only after the cursor checks, so closing it cannot be what closed
        // the cursors.
        helper.closeDb();
    }

    private int background(View view) {
        // Resource id the background drawable was inflated from, which lets border drawables be
        // compared by R.drawable id.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void todayShowsTheDateItsHolidaysAndOpensItsNotes() throws Exception {
        int year = today.get(Calendar.YEAR), month = today.get(Calendar.MONTH) + 1, day = today.get(Calendar.DAY_OF_MONTH);
        CalendarDatabaseHelper helper = new CalendarDatabaseHelper(RuntimeEnvironment.getApplication());
        // The helper is built and closed before the file is opened directly, because
        // OPEN_READWRITE without CREATE_IF_NECESSARY fails on a missing file.
        helper.closeDb();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
                .getDatabasePath("sinhalaCalendar.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Two rows for today. Pass 0 writes a public holiday (pub 1, world 0) and pass 1 writes a
        // world day (pub 0, world 1).
        for (int world = 0; world < 2; world++) {
            ContentValues row = new ContentValues();
            row.put("year", year);
            row.put("month", month);
            row.put("day", day);
            row.put("des", world == 0 ? "මැයි දිනය" : "ලෝක පරිසර දිනය");
            row.put("pub", 1 - world);
            row.put("world", world);
            db.insert("holiday", null, row);
        }
        db.close();

        // The tab opens after the insert, so its first load already holds both rows.
        openTab(0);
        // The day number is shown unpadded, such as "5" rather than "05".
        assertEquals(String.valueOf(day), text(activity.getWindow().getDecorView(), R.id.textViewDate));
        // MONTHS is zero-based while month here is 1-12, hence month - 1.
        assertEquals(convert(MONTHS[month - 1]), text(activity.getWindow().getDecorView(), R.id.textViewMonth));
        LinearLayout info = (LinearLayout) activity.findViewById(R.id.info);
        int rows = info.getChildCount();
        // Holidays the app ships for this date can add rows, so only a minimum is checked and only
        // the last row is pinned.
        assertTrue(rows >= 2);
        // The world day is listed after the public one and drawn grey.
        assertEquals(Color.GRAY, ((TextView) info.getChildAt(rows - 1)).getCurrentTextColor());
        assertEquals(convert("ලෝක පරිසර දිනය"), ((TextView) info.getChildAt(rows - 1)).getText().toString());

        // Tapping the large day number starts NoteActivity for today.
        activity.findViewById(R.id.textViewDate).performClick();
        assertOpensNote(nextStarted(), year, month, day);

        // Kept open past midnight: a start on the next day shows that day and its rows afresh.
        TodayFragment fragment = null;
        // The TodayFragment is found by type among the attached fragments. If two were attached,
        // the last one would win.
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof TodayFragment) fragment = (TodayFragment) f;
        }
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Both date fields are moved back one day through reflection, so on restart the fragment
        // sees a date other than the real one.
        for (String field : new String[]{"c1", "today"}) {
            java.lang.reflect.Field calendar = TodayFragment.class.getDeclaredField(field);
            calendar.setAccessible(true);
            // Each field gets its own clone, so the two fields never share one Calendar object.
            calendar.set(fragment, yesterday.clone());
        }
        // Walks the activity back through the lifecycle, as when the user leaves the app and
        // returns to it.
        controller.pause().stop().restart().start().resume();
        assertEquals(String.valueOf(day), text(activity.getWindow().getDecorView(), R.id.textViewDate));
        // The same row count shows that the rows were rebuilt rather than appended a second time.
        assertEquals(rows, info.getChildCount());
    }

    @Test
    public void converterKeepsTheRakaransayaBeforeTheUSigns() {
        // Rakaransaya (U+FF97) then the u or uu mark (U+FFC3, U+FFC4), on a letter that has its
        // own u glyph, on one that has none, and on the joined dra (U+FF67).
        assertEquals("\u0d9a\uff97\uffc3", convert("\u0d9a\u0dca\u200d\u0dbb\u0dd4"));
        // The second and third cases cover a letter with no u glyph of its own and the joined dra,
        // as named in the comment above.
        assertEquals("\u0db4\uff97\uffc4", convert("\u0db4\u0dca\u200d\u0dbb\u0dd6"));
        assertEquals("\uff67\uffc3", convert("\u0daf\u0dca\u200d\u0dbb\u0dd4"));
        // Text before the first letter stays.
        assertEquals("*" + convert("\u0dc3\u0dd2"), convert("*\u0dc3\u0dd2"));
    }

    @Test
    public void monthGridLaysOutSundayAndMondayStartsWithHighlights() {
        openTab(1);
        // February 2026 starts on a Sunday: six blank cells, day 1 in the last column.
        stepTo(R.id.imageButtonPreviousJan, R.id.imageButtonNextJan, 2026, 1);
        GridView grid = (GridView) activity.findViewById(R.id.calendar);
        // For February 2026: 7 header cells, 6 blank cells, and 28 days give 41 positions.
        assertEquals(7 + 6 + 28, grid.getAdapter().getCount());
        assertEquals("සඳුදා", grid.getItemAtPosition(0));
        // Position 12 is the last blank cell. Day 1 follows at 13, which is the seventh column of
        // the second row, the Sunday.
        assertEquals("", grid.getItemAtPosition(12));
        assertEquals("1", grid.getItemAtPosition(13));
        // Navam poya on the 1st, Independence Day on the 4th.
        assertEquals(R.drawable.border_poya, background(grid.getAdapter().getView(13, null, grid)));
        // Day 4 is at 13 + 3 = 16.
        assertEquals(R.drawable.border_pub, background(grid.getAdapter().getView(16, null, grid)));
        // A Sunday's red stays on Sundays: not on a header drawn after it, nor on a weekday that
        // reuses its view.
        View sunday = grid.getAdapter().getView(13, null, grid);
        assertEquals(Color.RED, cellColor(sunday));
        // Position 0 is the first header, which must not take the red drawn for the Sunday just
        // before it.
        assertEquals(Color.BLACK, cellColor(grid.getAdapter().getView(0, null, grid)));
        // The Sunday view is passed back as convertView for position 15, day 3, a Tuesday, so a
        // recycled cell must lose its red.
        assertEquals(Color.BLACK, cellColor(grid.getAdapter().getView(15, sunday, grid)));

        // A tap on a day opens its notes; a tap on a header does nothing.
        grid.performItemClick(null, 16, 16);
        // The tap at position 16 opens day 4, the same cell whose border was checked above.
        assertOpensNote(nextStarted(), 2026, 2, 4);
        // Position 3 is a weekday header.
        grid.performItemClick(null, 3, 3);
        assertNull(nextStarted());

        // June 2026 starts on a Monday: no blank cells.
        for (int i = 0; i < 4; i++) {
            // Four steps from February reach June.
            activity.findViewById(R.id.imageButtonNextJan).performClick();
        }
        // The month label is the converted month name, a space, and the year.
        assertEquals(convert(MONTHS[5]) + " 2026", text(activity.getWindow().getDecorView(), R.id.textViewMonthJan));
        assertEquals(7 + 30, grid.getAdapter().getCount());
        // With no blanks, day 1 sits directly after the seven headers.
        assertEquals("1", grid.getItemAtPosition(7));

        // A day with a note gets the note border.
        CalendarDatabaseHelper helper = new CalendarDatabaseHelper(RuntimeEnvironment.getApplication());
        // Day 10 of June 2026 sits at position 7 + 9 = 16.
        helper.addNote(2026, 6, 10, 61, 61, 0, "note");
        helper.closeDb();
        // No refresh is triggered after the insert. The new border shows because getView reads the
        // note when the cell is built again.
        assertEquals(R.drawable.bordernote, background(grid.getAdapter().getView(16, null, grid)));
    }

    @Test
    public void monthStepsWrapTheYearBothWays() {
        openTab(1);
        // Month 11 is December of 2026.
        stepTo(R.id.imageButtonPreviousJan, R.id.imageButtonNextJan, 2026, 11);
        activity.findViewById(R.id.imageButtonNextJan).performClick();
        // Next from December wraps to January of the following year.
        assertEquals(convert(MONTHS[0]) + " 2027", text(activity.getWindow().getDecorView(), R.id.textViewMonthJan));
        activity.findViewById(R.id.imageButtonPreviousJan).performClick();
        // Previous from January wraps back to December of the earlier year.
        assertEquals(convert(MONTHS[11]) + " 2026", text(activity.getWindow().getDecorView(), R.id.textViewMonthJan));
    }

    @Test
    public void todayCellGetsTheTodayBorder() {
        openTab(1);
        GridView grid = (GridView) activity.findViewById(R.id.calendar);
        int position = 0;
        // Headers hold day names and blanks hold "", so the first match is today's cell. The
        // search ends because the tab opens on today's month.
        while (!String.valueOf(today.get(Calendar.DAY_OF_MONTH)).equals(grid.getItemAtPosition(position))) {
            position++;
        }
        assertEquals(R.drawable.bordertoday, background(grid.getAdapter().getView(position, null, grid)));
    }

    @Test
    public void holidayListPutsPublicHolidaysThenTheAdRowThenWorldDays() {
        openTab(2);
        // April 2026: Bak poya (1st), the New Year's eve and day (13th, 14th); World Health Day (7th).
        stepTo(R.id.imageButtonPreviousHoli, R.id.imageButtonNextHoli, 2026, 3);
        // April 2026 is reached by the stepTo call above.
        ListView list = (ListView) activity.findViewById(R.id.holiday_list);
        // Three public holidays, one ad row, and one world day give 5 rows.
        assertEquals(5, list.getAdapter().getCount());
        View poya = list.getAdapter().getView(0, null, list);
        // Row 0 is the 1st of the month.
        assertEquals("1", text(poya, R.id.day_list));
        assertEquals(convert("රජයේ සහ බැංකු නිවාඩු"), text(poya, R.id.type_list));
        View newYear = list.getAdapter().getView(2, null, list);
        // Row 2 is the 14th. The 13th sits between it and row 0.
        assertEquals("14", text(newYear, R.id.day_list));
        assertEquals(convert("රජයේ, බැංකු සහ වෙළඳ නිවාඩු"), text(newYear, R.id.type_list));
        // The ad row is built from another layout, one with no day_list view.
        assertNull(list.getAdapter().getView(3, null, list).findViewById(R.id.day_list));
        View world = list.getAdapter().getView(4, null, list);
        assertEquals("7", text(world, R.id.day_list));
        assertEquals(Color.GRAY, ((TextView) world.findViewById(R.id.infor_list)).getCurrentTextColor());
        // World days hide the holiday type line and grey their text.
        assertEquals(View.GONE, world.findViewById(R.id.type_list).getVisibility());
    }

    @Test
    public void worksListJoinsNotesShowsTheMoodAndOpensTheDay() {
        int year = today.get(Calendar.YEAR), month = today.get(Calendar.MONTH) + 1;
        CalendarDatabaseHelper helper = new CalendarDatabaseHelper(RuntimeEnvironment.getApplication());
        // Two notes and a mood on day 1 of the current month, written before the tab is opened.
        helper.addNote(year, month, 1, 8, 0, 0, "buy milk");
        helper.addNote(year, month, 1, 9, 30, 0, "call home");
        helper.addMood(year, month, 1, SICK);
        helper.closeDb();

        openTab(3);
        RecyclerView works = (RecyclerView) activity.findViewById(R.id.my_recycler_view);
        // Day 1 is at position 0 unless today is the 1st, when the ad row comes first.
        int position = today.get(Calendar.DAY_OF_MONTH) == 1 ? 1 : 0;
        // A holder is created and bound by hand to read the row without laying out the list.
        RecyclerView.ViewHolder holder = works.getAdapter().createViewHolder(works, 1);
        works.getAdapter().bindViewHolder(holder, position);
        View row = holder.itemView;
        assertEquals("1", text(row, R.id.date_list));
        // Both notes of day 1 are joined with " • ", the 8:00 note before the 9:30 one.
        assertEquals("buy milk • call home", text(row, R.id.work_list));
        ImageView mood = (ImageView) row.findViewById(R.id.moodPhoto);
        assertEquals(View.VISIBLE, mood.getVisibility());
        // The SICK mood is shown as the sickl drawable.
        assertEquals(R.drawable.sickl, shadowOf(mood.getDrawable()).getCreatedFromResId());
        assertEquals(0, works.getAdapter().getItemViewType(Math.min(today.get(Calendar.DAY_OF_MONTH), 27) - 1));

        // Measuring and laying out the list gives it real child views. Without this,
        // findViewHolderForAdapterPosition finds no holder to click.
        works.scrollToPosition(position);
        works.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        works.layout(0, 0, 320, 2000);
        works.findViewHolderForAdapterPosition(position).itemView.performClick();
        assertOpensNote(nextStarted(), year, month, 1);

        activity.findViewById(R.id.imageButtonNextWork).performClick();
        // The modulo wraps December (11) to index 0.
        int next = (today.get(Calendar.MONTH) + 1) % 12;
        // Only the start of the label is checked, because the label also holds the year.
        assertTrue(text(activity.getWindow().getDecorView(), R.id.textViewMonthWork).startsWith(convert(MONTHS[next])));
    }

    @Test
    public void chartCountsTheMonthsMoodsOfItsYearAndShowsTheMostFrequentFirstInOrderOnATie() {
        openTab(4);
        // With no moods stored for the month, the chart tab shows its no-data text and the
        // mood_null picture.
        assertEquals(convert("දත්ත නැත"), text(activity.getWindow().getDecorView(), R.id.textViewMood));
        assertEquals(R.drawable.mood_null, shadowOf(((ImageView) activity.findViewById(R.id.ImageMood)).getDrawable()).getCreatedFromResId());

        int year = today.get(Calendar.YEAR), month = today.get(Calendar.MONTH) + 1;
        CalendarDatabaseHelper helper = new CalendarDatabaseHelper(RuntimeEnvironment.getApplication());
        // For the current month: sick twice, sad twice, and happy once.
        helper.addMood(year, month, 1, SICK);
        helper.addMood(year, month, 2, SICK);
        helper.addMood(year, month, 3, "දුකයි");
        helper.addMood(year, month, 4, "දුකයි");
        helper.addMood(year, month, 5, "සතුටුයි");
        // The same month a year earlier, topped by love: not counted in this year's month.
        for (int day = 1; day <= 3; day++) {
            // Three love entries for the same month of the previous year.
            helper.addMood(year - 1, month, day, "ආදරණීයයි");
        }
        helper.closeDb();
        // Stepping away and back refreshes the chart.
        activity.findViewById(R.id.imageButtonNextChart).performClick();
        // Stepping next and back makes the tab read the new rows.
        activity.findViewById(R.id.imageButtonPreviousChart).performClick();

        BarData data = ((HorizontalBarChart) activity.findViewById(R.id.barChart)).getData();
        // Bars follow the fragment's fixed mood order, not the size of their counts, so entries 0,
        // 1 and 5 are checked by index.
        assertEquals(2f, data.getDataSet().getEntries().get(0).getVal(), 0f);
        assertEquals(2f, data.getDataSet().getEntries().get(1).getVal(), 0f);
        assertEquals(1f, data.getDataSet().getEntries().get(5).getVal(), 0f);
        // Sad and sick tie at two: sad comes first in the fragment's order.
        assertEquals(convert("දුකයි"), text(activity.getWindow().getDecorView(), R.id.textViewMood));
        // On a tie of two, the mood earlier in the fragment's order is shown, here sad, with its
        // picture.
        assertEquals(R.drawable.sad, shadowOf(((ImageView) activity.findViewById(R.id.ImageMood)).getDrawable()).getCreatedFromResId());

        // month here is 1-12, while stepTo takes 0-11, hence month - 1.
        stepTo(R.id.imageButtonPreviousChart, R.id.imageButtonNextChart, year - 1, month - 1);
        data = ((HorizontalBarChart) activity.findViewById(R.id.barChart)).getData();
        // In the earlier year only love counts, at three, and this year's moods are absent.
        assertEquals(3f, data.getDataSet().getEntries().get(3).getVal(), 0f);
        assertEquals(0f, data.getDataSet().getEntries().get(1).getVal(), 0f);
        assertEquals(convert("ආදරණීයයි"), text(activity.getWindow().getDecorView(), R.id.textViewMood));
    }
}
