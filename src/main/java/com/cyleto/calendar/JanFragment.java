/*
 * Shows one month as a grid, starting at the current month, with buttons that step back and
 * forward through months and across years. setMonthInfo works out the day count, the column of the
 * first day and the getPoyaDay cursor for the month held in month and year, and refreshCalendar
 * then builds a new DaysAdapter from them. Tapping a day cell opens NoteActivity for that date.
 * month is 0-based like Calendar.MONTH, while DaysAdapter, the database queries and NoteActivity
 * all receive month + 1.
 */
package com.cyleto.calendar;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.Calendar;

public class JanFragment extends Fragment {


    private TextView textViewMonth;

    private CalendarDatabaseHelper databaseHelper;
    private int month;
    private int year;

    /**
     * Read when the fragment is created, so the grid starts at the month that was current then.
     */
    private Calendar today = Calendar.getInstance();

    private GridView gv;
    private DaysAdapter daysAdapter;

    /**
     * Reused for every month's calculation; its date is reset to the 1st each time.
     */
    private Calendar c = Calendar.getInstance();
    private int numDay;
    private Cursor pubCursor;
    /**
     * Column of day 1 in a Monday-first week: 0 for Monday through 6 for Sunday.
     */
    private int startDate;
    private Cursor poyaDayCursor;
    private int poyaDay;

    /**
     * Indexed by the 0-based month, so months[0] labels the first month of the year.
     */
    private String[] months = {"ජනවාරි",
            "පෙබරවාරි",
            "මාර්තු",
            "අප්‍රේල් ",
            "මැයි",
            "ජුනි",
            "ජූලි",
            "අගෝස්තු",
            "සැප්තැම්බර්",
            "ඔක්තෝම්බර්",
            "නොවැම්බර්",
            "දෙසැම්බර්"};

    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.activity_jan, container, false);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        context = getActivity().getApplicationContext();
        month = today.get(Calendar.MONTH);

        year = today.get(Calendar.YEAR);

        c.set(year, month, 1);
        int firstDayOfWeek = c.get(Calendar.DAY_OF_WEEK);
        numDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Weeks start on Monday, so Sunday is the last column
        if (firstDayOfWeek == Calendar.SUNDAY) {
            startDate = 6;
        } else {
            // Calendar numbers Sunday 1 through Saturday 7, so subtracting 2 maps Monday to 0 and
            // Saturday to 5; Sunday would give -1, which is why it has its own branch.
            startDate = c.get(Calendar.DAY_OF_WEEK) - 2;
        }


        Typeface font1 = Typeface.createFromAsset(context.getAssets(), "fonts/MalithiWeb.ttf");
        // These views are looked up in the activity, so the fragment's layout must already be
        // attached, as it is by onStart.
        textViewMonth = (TextView) getActivity().findViewById(R.id.textViewMonthJan);

        textViewMonth.setTypeface(font1);

        UniConverter uni = new UniConverter();
        String converted = uni.convert(months[month]);

        textViewMonth.setText(converted + " " + year);

        ImageButton previous = (ImageButton) getActivity().findViewById(R.id.imageButtonPreviousJan);
        ImageButton next = (ImageButton) getActivity().findViewById(R.id.imageButtonNextJan);

        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPrevious();
            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setNext();
            }
        });

        // The helper must exist before setMonthInfo, which queries it for the poya-day cursor.
        databaseHelper = new CalendarDatabaseHelper(context);

        setMonthInfo();

        gv = (GridView) getActivity().findViewById(R.id.calendar);

        pubCursor = databaseHelper.getpubHoliDay(year, month + 1);
        // The adapter receives month + 1 because the helper's queries use 1-based months.
        daysAdapter = new DaysAdapter(context, numDay, startDate, poyaDayCursor, pubCursor, year, month + 1, databaseHelper);
        gv.setAdapter(daysAdapter);


        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // Grid items are strings: day numbers, weekday headers or empty cells.
                String day = (String) gv.getItemAtPosition(position);

                // Skip empty cells and weekday headers
                if (day != "" && day != "සඳුදා" && day != "අඟහ" && day != "බදාදා" && day != "බ්‍රහස්" && day != "සිකුරා" && day != "සෙන" && day != "ඉරිදා") {
                    // Only day cells get this far, so parseInt receives a day number.
                    int dayInt = Integer.parseInt(day);

                    Intent intent = new Intent(context, NoteActivity.class);
                    // NoteActivity receives a 1-based month, e.g. March as 3.
                    intent.putExtra("month", month + 1);
                    intent.putExtra("day", dayInt);
                    intent.putExtra("year", year);

                    startActivity(intent);
                }

            }
        });
    }

    private void setPrevious() {


        // Stepping back from the first month wraps to the twelfth month of the year before, e.g.
        // month 0 of 2020 becomes month 11 of 2019.
        if (month == 0) {
            month = 11;
            year = year - 1;
            UniConverter uni = new UniConverter();
            String converted = uni.convert(months[11]);
            textViewMonth.setText(converted + " " + year);
            refreshCalendar();
        } else {
            month = month - 1;
            UniConverter uni = new UniConverter();
            String converted = uni.convert(months[month]);
            textViewMonth.setText(converted + " " + year);
            refreshCalendar();
        }


    }

    private void setNext() {


        // Stepping forward from month 11 wraps to month 0 of the next year.
        if (month == 11) {
            month = 0;
            year = year + 1;
            UniConverter uni = new UniConverter();
            String converted = uni.convert(months[0]);
            textViewMonth.setText(converted + " " + year);
            refreshCalendar();
        } else {
            month = month + 1;
            UniConverter uni = new UniConverter();
            String converted = uni.convert(months[month]);
            textViewMonth.setText(converted + " " + year);
            refreshCalendar();
        }

    }

    /**
     * Sets numDay, startDate, poyaDayCursor and poyaDay for the current month and year; onStart
     * and refreshCalendar rely on these fields being set before they build an adapter.
     */
    private void setMonthInfo() {


        c.set(year, month, 1);
        int firstDayOfWeek = c.get(Calendar.DAY_OF_WEEK);

        // getActualMaximum gives 28 to 31, depending on the month and on leap years.
        numDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);

        if (firstDayOfWeek == Calendar.SUNDAY) {
            startDate = 6;
        } else {
            startDate = c.get(Calendar.DAY_OF_WEEK) - 2;
        }


        poyaDayCursor = databaseHelper.getPoyaDay(year, month + 1);


        // Column 0 of the first row is taken as poyaDay; an empty cursor gives 50 instead.
        if (poyaDayCursor.moveToFirst()) {
            poyaDay = poyaDayCursor.getInt(0);
        } else {
            poyaDay = 50;
        }


    }


    /**
     * setMonthInfo runs first so that the new adapter sees the counts and cursor of the month now
     * selected.
     */
    private void refreshCalendar() {

        setMonthInfo();
        Cursor pubCursor = databaseHelper.getpubHoliDay(year, month + 1);

        daysAdapter = new DaysAdapter(context, numDay, startDate, poyaDayCursor, pubCursor, year, month + 1, databaseHelper);

        gv.setAdapter(daysAdapter);
    }


    @Override
    public void onResume() {
        super.onResume();
        // onResume follows onStart, so gv and databaseHelper are already set here; the grid is
        // rebuilt every time the fragment resumes.
        refreshCalendar();

    }
}
