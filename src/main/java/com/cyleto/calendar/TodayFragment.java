/*
 * Shows the current day: the month name, day number and weekday name, plus one row for each public
 * holiday and world day stored for that date. onStart does all the work each time the fragment
 * starts: it reads the clock, sets the texts through UniConverter with the bundled font, and adds
 * one TextView per matching database row to the info layout. pubFlag and worldFlag record that
 * rows were already added, so a restart on the same day adds none twice; a new day and
 * onDestroyView clear them. Tapping the day number opens NoteActivity for today.
 */
package com.cyleto.calendar;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyleto.newyear.MainActivity;

import java.util.Calendar;
import java.util.Date;

public class TodayFragment extends Fragment {

    private View linearLayout;
    private Context context;
    /**
     * month comes from Calendar and is 0-based; it is raised by one wherever it is passed to
     * NoteActivity or the database.
     */
    private int month, dayOfMonth, year;
    private String[] months = {"ජනවාරි", "පෙබරවාරි", "මාර්තු",
            "අප්‍රේල් ", "මැයි", "ජුනි", "ජූලි", "අගෝස්තු", "සැප්තැම්බර්",
            "ඔක්තෝම්බර්", "නොවැම්බර්", "දෙසැම්බර්"};
    private CalendarDatabaseHelper databaseHelper;
    private Cursor pubCursor, worldCursor;
    private TextView pubTextView, worldTextView, textViewDate, textViewWeek, textViewMonth;
    /**
     * Both hold the date shown. onStart reads the clock again, so a screen kept past midnight
     * moves to the new day.
     */
    private Calendar c1 = Calendar.getInstance(), today = Calendar.getInstance();

    /**
     * 0 means the rows of that kind have not been added to the info layout yet, and 1 means they
     * have.
     */
    private int pubFlag = 0, worldFlag = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.activity_today, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // On a new day the rows added for the old day are removed, so the new day's are added.
        Calendar now = Calendar.getInstance();
        // The year is compared as well, so the same day-of-year in a different year still counts
        // as a new day.
        if (now.get(Calendar.DAY_OF_YEAR) != c1.get(Calendar.DAY_OF_YEAR) || now.get(Calendar.YEAR) != c1.get(Calendar.YEAR)) {
            ((LinearLayout) getActivity().findViewById(R.id.info)).removeAllViews();
            pubFlag = 0;
            worldFlag = 0;
        }
        c1 = now;
        today = now;
        month = today.get(Calendar.MONTH);
        year = today.get(Calendar.YEAR);

        //set globel fonts
        context = getActivity().getApplicationContext();
        Typeface malithiFont = Typeface.createFromAsset(context.getAssets(), "fonts/MalithiWeb.ttf");

        //set month text
        textViewMonth = (TextView) getActivity().findViewById(R.id.textViewMonth);
        textViewMonth.setTypeface(malithiFont);
        textViewMonth.setText(new UniConverter().convert(months[month]));

        //newyear button
        Button buttonNewYear = (Button) getActivity().findViewById(R.id.buttonNewyear);
        buttonNewYear.setTypeface(malithiFont);
        buttonNewYear.setText(new UniConverter().convert("*සිංහල අලුත් අවුරුදු නැකත් *"));
        // The deprecated Date constructor takes the year counted from 1900 and a 0-based month;
        // once the current time passes this fixed moment, the button is hidden.
        Date date = new Date(118,3,19,6,8);
        if(new Date().compareTo(date)>0){
            buttonNewYear.setVisibility(View.GONE);
        }

        buttonNewYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // go to newyear Activity
                Intent intent = new Intent(context, MainActivity.class);
                startActivity(intent);
            }
        });

        //get components frome the xml file for events, holydays date and week
        textViewDate = (TextView) getActivity().findViewById(R.id.textViewDate);
        dayOfMonth = c1.get(Calendar.DAY_OF_MONTH);
        textViewDate.setText(String.valueOf(dayOfMonth));

        textViewDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // go to task Activity
                Intent intent = new Intent(context, NoteActivity.class);
                // TaskFragment treats month as 1-based, so the 0-based Calendar month is raised by
                // one.
                intent.putExtra("month", month + 1);
                intent.putExtra("day", dayOfMonth);
                intent.putExtra("year", year);
                startActivity(intent);
            }
        });

        textViewWeek = (TextView) getActivity().findViewById(R.id.textViewWeek);
        textViewWeek.setTypeface(malithiFont);
        int dayOfWeek = c1.get(Calendar.DAY_OF_WEEK);
        // The chain covers all seven Calendar weekday constants, so every day gets a label.
        if (Calendar.MONDAY == dayOfWeek) {
            textViewWeek.setText(new UniConverter().convert("සඳුදා"));
        } else if (Calendar.TUESDAY == dayOfWeek) {
            textViewWeek.setText(new UniConverter().convert("අඟහරුවාදා"));
        } else if (Calendar.WEDNESDAY == dayOfWeek) {
            textViewWeek.setText(new UniConverter().convert("බදාදා"));
        } else if (Calendar.THURSDAY == dayOfWeek) {
            textViewWeek.setText(new UniConverter().convert("බ්‍රහස්පතින්දා"));
        } else if (Calendar.FRIDAY == dayOfWeek) {
            textViewWeek.setText(new UniConverter().convert("සිකුරාදා"));
        } else if (Calendar.SATURDAY == dayOfWeek) {
            textViewWeek.setText(new UniConverter().convert("සෙනසුරාදා"));
        } else if (Calendar.SUNDAY == dayOfWeek) {
            textViewWeek.setText(new UniConverter().convert("ඉරිදා"));
        }

        databaseHelper = new CalendarDatabaseHelper(context);
        linearLayout = getActivity().findViewById(R.id.info);
        // The queries take the 1-based month; column 4 of each row holds the name shown.
        pubCursor = databaseHelper.getpubHoliDayToday(year, month + 1, dayOfMonth);
        worldCursor = databaseHelper.getWorldDayToday(year, month + 1, dayOfMonth);


        // Rows are added only once per day, and the flag is set after the loop so a later onStart
        // skips them.
        if (pubCursor.moveToFirst() && pubFlag == 0) {
            do {
                pubTextView = new TextView(context);
                pubTextView.setTypeface(malithiFont);
                pubTextView.setTextColor(Color.BLACK);
                pubTextView.setTextSize(24);
                pubTextView.setPadding(5, 5, 5, 5);
                pubTextView.setGravity(Gravity.CENTER);
                pubTextView.setText(new UniConverter().convert(pubCursor.getString(4)));
                pubTextView.setId(101);
                pubTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                Log.e("Calendar database", "fdsfdsfdsfds");
                ((LinearLayout) linearLayout).addView(pubTextView);
            } while (pubCursor.moveToNext());
            pubFlag = 1;
        }
        // Both cursors are closed after use, whether or not rows were added.
        if (!pubCursor.isClosed()) {
            pubCursor.close();
        }

        if (worldCursor.moveToFirst() && worldFlag == 0) {
            do {
                worldTextView = new TextView(context);
                worldTextView.setTypeface(malithiFont);
                worldTextView.setTextColor(Color.GRAY);
                worldTextView.setTextSize(24);
                worldTextView.setPadding(5, 5, 5, 5);
                worldTextView.setGravity(Gravity.CENTER);
                worldTextView.setText(new UniConverter().convert(worldCursor.getString(4)));
                worldTextView.setId(101);
                worldTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                Log.e("Calendar database", worldCursor.getString(4));
                ((LinearLayout) linearLayout).addView(worldTextView);
            } while (worldCursor.moveToNext());
            worldFlag = 1;
        }
        if (!worldCursor.isClosed()) {
            worldCursor.close();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The new view will have an empty info layout, so both flags are cleared and the rows are
        // added again.
        pubFlag = 0;
        worldFlag = 0;
    }

    @Override
    public void onPause() {
        super.onPause();
        // onStart creates a new helper, so the database closed here is reached through a fresh
        // helper on the next start.
        databaseHelper.closeDb();
    }

}
