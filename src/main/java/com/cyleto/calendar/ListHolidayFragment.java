/*
 * Lists one month's holidays, starting at the current month, with buttons that step to the
 * previous or next month and wrap across years. onStart creates the database helper and the
 * month's holiday cursor and hands both to a HolidaysAdapter. refreshCalendar swaps in a new
 * cursor and adapter after each step. onPause closes the cursor and the database, and onStart
 * creates both again.
 */
package com.cyleto.calendar;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Calendar;

public class ListHolidayFragment extends Fragment {

    private TextView textViewMonth;
    private CalendarDatabaseHelper databaseHelper;

    /**
     * 0-based like Calendar.MONTH; the queries and the adapter receive month + 1.
     */
    private int month;
    private int year;

    private Calendar today = Calendar.getInstance();


    private HolidaysAdapter holidaysAdapter;

    private ListView listViewHoliday;

    private Calendar c = Calendar.getInstance();

    /**
     * The cursor currently handed to the adapter; it is closed in refreshCalendar and in onPause.
     */
    private Cursor pubCursor;

    private Context context;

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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.activity_list_holiday, container, false);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();

        c.set(2017, 6, 6);
        month = today.get(Calendar.MONTH);

        year = today.get(Calendar.YEAR);

        context = getActivity().getApplicationContext();

        Typeface font1 = Typeface.createFromAsset(context.getAssets(), "fonts/MalithiWeb.ttf");
        // Views come from the activity, so the fragment's layout must be attached by the time
        // onStart runs.
        textViewMonth = (TextView) getActivity().findViewById(R.id.textViewMonthHoli);

        textViewMonth.setTypeface(font1);

        UniConverter uni = new UniConverter();
        String converted = uni.convert(months[month]);

        textViewMonth.setText(converted + " " + year);

        ImageButton previous = (ImageButton) getActivity().findViewById(R.id.imageButtonPreviousHoli);
        ImageButton next = (ImageButton) getActivity().findViewById(R.id.imageButtonNextHoli);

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

        // A new helper is created on each onStart, because onPause closes the database.
        databaseHelper = new CalendarDatabaseHelper(context);

        listViewHoliday = (ListView) getActivity().findViewById(R.id.holiday_list);
        // getHolidays takes a 1-based month, e.g. July as 7.
        pubCursor = databaseHelper.getHolidays(year, month + 1);
        holidaysAdapter = new HolidaysAdapter(context, pubCursor, databaseHelper, year, month + 1);
        listViewHoliday.setAdapter(holidaysAdapter);

    }

    private void setPrevious() {

        // Month 0 steps back to month 11 of the previous year.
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

        // Month 11 steps forward to month 0 of the next year.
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
     * Each month shown gets a fresh cursor and adapter, and pubCursor always holds the latest
     * cursor. The adapter reads its cursor only when built, so the old one is closed.
     */
    private void refreshCalendar() {

        pubCursor.close();
        pubCursor = databaseHelper.getHolidays(year, month + 1);
        holidaysAdapter = new HolidaysAdapter(context, pubCursor, databaseHelper, year, month + 1);
        listViewHoliday.setAdapter(holidaysAdapter);

    }

    @Override
    public void onPause() {
        super.onPause();

        // The cursor is closed before the database it was read from.
        if (!pubCursor.isClosed()){
            pubCursor.close();
        }

        databaseHelper.closeDb();
    }
}
