/*
 * Shows a month header above a list of that month's days, starting at the current month and moving
 * one month at a time with the arrow buttons. onStart wires up the header, the buttons, the
 * database helper and the list, then scrolls to today's row. setPrevious and setNext change month
 * and year, update the header, then call refreshCalendar, which builds a new WorksListAdapter for
 * the new month's length. month is 0-based throughout and indexes the months array directly.
 */
package com.cyleto.calendar;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.Calendar;

/**
 * A calendar design fragment which shows a summary of each day. Top of the fragment shows the
 * month and year chosen by the user and below is a vertical scrolling recycler view in which
 * each piece of data is shown according to the number of days of the month.
 */

public class WorksFragment extends Fragment
{
    private Context context;
    private CalendarDatabaseHelper databaseHelper;
    /**
     * month is 0-11 like Calendar.MONTH, year is the full year, and numDays is the length of the
     * shown month.
     */
    private int year, month, day, numDays;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private Calendar c = Calendar.getInstance();
    private Calendar today = Calendar.getInstance();
    private TextView textViewMonth;
    /**
     * Twelve month names indexed by the 0-based month; each is passed through UniConverter before
     * display.
     */
    private String months[] = {"ජනවාරි", "පෙබරවාරි", "මාර්තු", "අප්‍රේල් ", "මැයි", "ජුනි", "ජූලි",
            "අගෝස්තු", "සැප්තැම්බර්", "ඔක්තෝම්බර්", "නොවැම්බර්", "දෙසැම්බර්"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.activity_works, container, false);
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // Setup runs in onStart, so each start resets the view to today's month and year and
        // builds a new database helper and adapter.
        context = getActivity().getApplicationContext();
        month = today.get(Calendar.MONTH);
        year = today.get(Calendar.YEAR);

        Typeface NewFont = Typeface.createFromAsset(context.getAssets(), "fonts/MalithiWeb.ttf");
        textViewMonth = (TextView)getActivity().findViewById(R.id.textViewMonthWork);
        textViewMonth.setTypeface(NewFont);
        UniConverter converter = new UniConverter();
        String unicodeMonth = months[month];
        unicodeMonth = converter.convert(unicodeMonth);
        textViewMonth.setText(unicodeMonth + " " + year);

        c.set(year, month, 1);

        ImageButton left = (ImageButton)getActivity().findViewById(R.id.imageButtonPreviousWork);
        ImageButton right = (ImageButton)getActivity().findViewById(R.id.imageButtonNextWork);

        left.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                setPrevious();
            }
        });

        right.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                setNext();
            }
        });

        databaseHelper = new CalendarDatabaseHelper(context);

        numDays = c.getActualMaximum(Calendar.DAY_OF_MONTH);

        mRecyclerView = (RecyclerView) getActivity().findViewById(R.id.my_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new WorksListAdapter(context, databaseHelper, numDays, month, year);
        mRecyclerView.setAdapter(mAdapter);
        // Today's day minus one is taken as its position; with today the 10th, the list scrolls to
        // position 9.
        mRecyclerView.getLayoutManager().scrollToPosition(today.get(Calendar.DAY_OF_MONTH) - 1);
    }

    /**
     * Method which displays the previous month when the left arrow button is pressed by the user.
     * Adapter is refreshed.
     */

    private void setPrevious()
    {
        // January wraps to December of the previous year, so month 0 of year Y becomes month 11 of
        // year Y - 1.
        if (month == 0)
        {
            month = 11;
            year -= 1;
            UniConverter converter = new UniConverter();
            String unicodeMonth = months[11];
            unicodeMonth = converter.convert(unicodeMonth);
            textViewMonth.setText(unicodeMonth + " " + year);
            refreshCalendar();
        }
        else
        {
            month = month-1;
            UniConverter converter = new UniConverter();
            String unicodeMonth = months[month];
            unicodeMonth = converter.convert(unicodeMonth);
            textViewMonth.setText(unicodeMonth + " " + year);
            refreshCalendar();
        }
    }

    /**
     * Method which displays the next month when the right arrow button is pressed by the user.
     * Adapter is refreshed.
     */

    private void setNext()
    {
        // December wraps to January of the next year, so month 11 of year Y becomes month 0 of
        // year Y + 1.
        if (month == 11)
        {
            month = 0;
            year += 1;
            UniConverter converter = new UniConverter();
            String unicodeMonth = months[0];
            unicodeMonth = converter.convert(unicodeMonth);
            textViewMonth.setText(unicodeMonth + " " + year);
            refreshCalendar();
        }
        else
        {
            month += 1;
            UniConverter converter = new UniConverter();
            String unicodeMonth = months[month];
            unicodeMonth = converter.convert(unicodeMonth);
            textViewMonth.setText(unicodeMonth + " " + year);
            refreshCalendar();
        }
    }

    /**
     * Method which refreshes the calendar and the adapter used.
     */

    private void refreshCalendar()
    {
        // Setting day 1 keeps a day such as 31 from rolling into the following month before the
        // month's length is read.
        c.set(year, month, 1);
        numDays = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        // A new adapter is built instead of updating the old one, so it receives the new month,
        // year and day count.
        mAdapter = new WorksListAdapter(context, databaseHelper, numDays, month, year);
        mRecyclerView.setAdapter(mAdapter);
    }
}
