/*
 * Builds the rows of a month's holiday list. The constructor copies holiday ids from a cursor and
 * counts the month's public holidays; getView then looks each id up again through
 * CalendarDatabaseHelper and styles the row. One extra row, a native ad layout, sits at index
 * pubDaysCount, so positions after it map to id index position - 1. The helper is shared with the
 * caller and is not closed here; only the cursors this class opens itself are closed.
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

public class HolidaysAdapter extends BaseAdapter {

    private Context myContext;
    private CalendarDatabaseHelper databaseHelper;
    private int month;
    private int year;
    /**
     * Holiday ids as strings, in the order of the holiDays cursor; the ad row has no entry, so
     * this list is one shorter than getCount.
     */
    private ArrayList<String> pubDays = new ArrayList<String>();
    /**
     * Row count from getOnlyHolidays for this month, which is also the list position of the ad
     * row: with 2 public holidays the ad sits at position 2.
     */
    int pubDaysCount;

    public HolidaysAdapter(Context context, Cursor holiDays, CalendarDatabaseHelper dbHelper, int year, int month) {

        this.databaseHelper = dbHelper;
        this.year = year;
        this.month = month;
        myContext = context;
        // Only the row count is needed, so this cursor is closed at once.
        Cursor onlyHolidays = databaseHelper.getOnlyHolidays(year,month);
        pubDaysCount = onlyHolidays.getCount();
        onlyHolidays.close();

        // moveToFirst is false on an empty cursor, so no id is added and the list shows only the
        // ad row at position 0.
        if (holiDays.moveToFirst()) {
            do {

                pubDays.add(holiDays.getString(holiDays.getColumnIndex("_id")));
            } while (holiDays.moveToNext());
        }

    }

    @Override
    public int getCount() {
        // One row per holiday plus the ad row, so 5 ids give 6 rows.
        return pubDays.size()+1;
    }

    @Override
    public Object getItem(int i) {
        // The ad row holds no holiday, and the rows after it are shifted by one.
        return i == pubDaysCount ? null : pubDays.get(i > pubDaysCount ? i - 1 : i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        Typeface font1 = Typeface.createFromAsset(myContext.getAssets(), "fonts/MalithiWeb.ttf");

        UniConverter uniConverter = new UniConverter();

        // The ad row sits right after the public holidays
        if(pubDaysCount==position){

            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View adView = inflater.inflate(R.layout.native_ad_holi_item, parent, false);

            return adView;
        }

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View rowView = inflater.inflate(R.layout.holiday_list_item, parent, false);
        TextView textDay = (TextView) rowView.findViewById(R.id.day_list);
        TextView textInfo = (TextView) rowView.findViewById(R.id.infor_list);
        TextView textType = (TextView) rowView.findViewById(R.id.type_list);

        textInfo.setTypeface(font1);
        textType.setTypeface(font1);


        // Example with 5 ids and pubDaysCount 2: positions 0 and 1 read ids 0 and 1, position 2 is
        // the ad, and positions 3 to 5 read ids 2 to 4. Each stored id must parse as an int, or
        // parseInt throws.
        Cursor currentDayDates;

        // Rows after the ad row are shifted by one
        if (pubDaysCount < position) {
            currentDayDates = databaseHelper.getIdPubDay(Integer.parseInt(pubDays.get(position - 1 )));
        } else {
            currentDayDates = databaseHelper.getIdPubDay(Integer.parseInt(pubDays.get(position)));
        }


        // Only the first row of the lookup is used; if none comes back, the row keeps the layout's
        // default text.
        if (currentDayDates.moveToFirst()) {

            // A world value of 1 gives a small grey row with the type line hidden. Any other value
            // gives a larger purple and black row with the type line shown.
            if (currentDayDates.getInt(currentDayDates.getColumnIndex("world")) == 1) {
                textType.setVisibility(View.GONE);

                textDay.setTextColor(Color.GRAY);
                textDay.setTextSize(16);
                textInfo.setTextColor(Color.GRAY);
                textInfo.setTextSize(14);

                textDay.setText(currentDayDates.getString(currentDayDates.getColumnIndex("day")));
                String converted = uniConverter.convert(currentDayDates.getString(currentDayDates.getColumnIndex("des")));
                textInfo.setText(converted);
            } else {

                textType.setVisibility(View.VISIBLE);

                textDay.setTextColor(Color.parseColor("#B342D2"));
                textDay.setTextSize(26);
                textInfo.setTextColor(Color.BLACK);
                textInfo.setTextSize(18);

                textDay.setText(currentDayDates.getString(currentDayDates.getColumnIndex("day")));
                String converted = uniConverter.convert(currentDayDates.getString(currentDayDates.getColumnIndex("des")));
                textInfo.setText(converted);

                // mer chooses which of two fixed labels fills the type line; like the description,
                // the label passes through UniConverter.convert before display.
                if (currentDayDates.getInt(currentDayDates.getColumnIndex("mer")) == 1) {

                    String type = "රජයේ, බැංකු සහ වෙළඳ නිවාඩු";
                    String converted2 = uniConverter.convert(type);
                    textType.setText(converted2);

                } else {

                    String type = "රජයේ සහ බැංකු නිවාඩු";
                    String converted2 = uniConverter.convert(type);
                    textType.setText(converted2);
                }

            }

        }
        currentDayDates.close();


        return rowView;
    }
}
