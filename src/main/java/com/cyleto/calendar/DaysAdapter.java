/*
 * Lays out and styles the cells of a month grid. The constructor builds one string per cell: seven
 * weekday labels, then startDate blanks so that day 1 falls under its column, then the day
 * numbers. getView styles each cell from that list. For a day cell it sets the shared Calendar c
 * to that date and reads the weekday to colour weekends, scans the public holiday and poya cursors
 * for a matching day, asks the database helper for a note on that date, and compares the date with
 * today. These background steps run in that order and each overwrites the root view's border, so
 * the later steps win.
 */
package com.cyleto.calendar;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

public class DaysAdapter extends BaseAdapter {
    private Context context;

    private ArrayList<String> days = new ArrayList<>();
    private Cursor poyaDay;
    /**
     * Reused by every getView call and set only for day cells, so every read of it is guarded by
     * the same position test.
     */
    private Calendar c = Calendar.getInstance();
    /**
     * Captured once when the adapter is built, and each cell is matched as today against this
     * instant.
     */
    private Calendar today = Calendar.getInstance();
    private Cursor pubHoliDays;
    /**
     * Number of blank cells between the header row and day 1; with the seven headers, day d sits
     * at position startDate + 6 + d.
     */
    private int startDate;
    /**
     * month is 1-based here: getView subtracts 1 for Calendar but passes it unchanged to getNote.
     */
    private int year, month;
    private CalendarDatabaseHelper databaseHelper;

    public DaysAdapter(Context context, int noOfDays, int startDate, Cursor poya, Cursor pubHolidays, int year, int month, CalendarDatabaseHelper db) {
        days.add("සඳුදා");
        days.add("අඟහ");
        days.add("බදාදා");
        days.add("\u0db6\u0dca\u200d\u0dbb\u0dc4\u0dc3\u0dca");
        days.add("සිකුරා");
        days.add("සෙන");
        days.add("ඉරිදා");

        this.context = context;
        this.year = year;
        this.month = month;
        this.startDate = startDate;
        poyaDay = poya;
        pubHoliDays = pubHolidays;
        databaseHelper = db;
        // Example: startDate 3 and noOfDays 30 give 7 + 3 + 30 = 40 cells, with "1" at position
        // 10.
        for (int i = 0; i < startDate; i++) {
            days.add("");
        }
        for (int i = 1; i < noOfDays + 1; i++) {
            days.add(Integer.toString(i));
        }
    }

    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public Object getItem(int position) {
        return days.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UniConverter uniConverter = new UniConverter();
        Typeface fontLetter = Typeface.createFromAsset(context.getAssets(), "fonts/MalithiWeb.ttf");
        Typeface fontNumber = Typeface.createFromAsset(context.getAssets(),"fonts/RobotoRegular.ttf");

        // Only positions past the headers and blanks hold a number, and parseInt on a label or an
        // empty blank would throw. Example: with startDate 3, position 10 parses "1" and sets c to
        // the 1st, where month - 1 converts to Calendar's zero-based month.
        if (position > startDate + 6) {
            c.set(year, month - 1, Integer.parseInt(days.get(position)));
        }
        if (convertView == null) {

            final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            convertView = layoutInflater.inflate(R.layout.day_gridcell, parent, false);
        }

        final TextView dayText = (TextView) convertView.findViewById(R.id.calendar_day_gridcell);

        // Blank cells also take this branch, so they get the number font with empty text.
        if (position > 6) {
            dayText.setTypeface(fontNumber);
            dayText.setTextSize(20);
            dayText.setText(days.get(position));
        } else {
            dayText.setTypeface(fontLetter);
            dayText.setTextSize(12);

            dayText.setText(uniConverter.convert(days.get(position)));
        }

        // A recycled cell starts plain again, and only day cells take a weekend colour.
        dayText.setTextColor(Color.BLACK);
        dayText.setBackgroundColor(Color.WHITE);
        convertView.findViewById(R.id.calendar_day_gridcell_root).setBackgroundResource(0);
        if (position > startDate + 6 && c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
            dayText.setTextColor(Color.GRAY);
        }
        if (position > startDate + 6 && c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            dayText.setTextColor(Color.RED);
        }

        if (position > startDate + 6) {
            // Each bind rescans the whole cursor from its first row, comparing the first column
            // with this day number, so the cursor's position is shared and moved by every cell.
            if (pubHoliDays.moveToFirst()) {
                do {
                    if (Integer.parseInt(days.get(position)) == pubHoliDays.getInt(0)) {
                        dayText.setBackgroundColor(Color.parseColor("#BBDEFB"));
                        convertView.findViewById(R.id.calendar_day_gridcell_root).setBackgroundResource(R.drawable.border_pub);
                    }
                } while (pubHoliDays.moveToNext());
            }

            // Runs after the holiday scan, so a day found in both cursors ends with the poya
            // colour and border.
            if (poyaDay.moveToFirst()) {
                do {
                    if (Integer.parseInt(days.get(position)) == poyaDay.getInt(0)) {
                        dayText.setBackgroundColor(Color.YELLOW);
                        convertView.findViewById(R.id.calendar_day_gridcell_root).setBackgroundResource(R.drawable.border_poya);
                    }
                } while (poyaDay.moveToNext());
            }

            // getNote receives the unconverted month; any returned row marks the cell, and the
            // cursor is closed before the block ends.
            Cursor noteCursor = databaseHelper.getNote(year, month, Integer.parseInt(days.get(position)));
            if (noteCursor.moveToFirst()) {
                convertView.findViewById(R.id.calendar_day_gridcell_root).setBackgroundResource(R.drawable.bordernote);
            }
            noteCursor.close();

            // Last of the background steps, so today's border replaces any holiday, poya or note
            // border on the root view.
            if (c.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH) && (c.get(Calendar.MONTH) == today.get(Calendar.MONTH)) && (c.get(Calendar.YEAR) == today.get(Calendar.YEAR))) {
                convertView.findViewById(R.id.calendar_day_gridcell_root).setBackgroundResource(R.drawable.bordertoday);
            }

        }


        return convertView;
    }
}
