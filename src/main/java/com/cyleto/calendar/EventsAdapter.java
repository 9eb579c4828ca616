/*
 * Binds event rows from a cursor into event_list_item views, marking finished events and
 * formatting their times as 12-hour clock strings. Each bound row reads the status, hour, minute,
 * notification and note columns.
 */
package com.cyleto.calendar;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EventsAdapter extends CursorAdapter {
    public EventsAdapter(Context context, Cursor c) {
        super(context, c);
    }
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView tvTime=(TextView)view.findViewById(R.id.event_time);
        TextView tvInfo=(TextView)view.findViewById(R.id.event_info);
        ImageView icon=(ImageView)view.findViewById(R.id.image_view_notification);
        ImageView imageDone=(ImageView)view.findViewById(R.id.imageDone);
        LinearLayout timeLayout=(LinearLayout)view.findViewById(R.id.event_time_layout);
        LinearLayout hideLayout=(LinearLayout)view.findViewById(R.id.List_item_root);
        // Views are recycled, so each status branch sets both the background and the done icon:
        // status 1 gets the tinted background and icon, 0 the white background without the icon.
        if(cursor.getInt(cursor.getColumnIndex("status"))==1){
            hideLayout.setBackgroundColor(Color.parseColor("#B2EBF2"));
            imageDone.setVisibility(View.VISIBLE);
        }else if(cursor.getInt(cursor.getColumnIndex("status"))==0) {
            hideLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            imageDone.setVisibility(View.GONE);
        }

        // A row whose hour is 61 shows only its note with the time row hidden; otherwise
        // notification 1 also shows the notification icon.
        if(cursor.getInt(cursor.getColumnIndex("hour"))==61){
            timeLayout.setVisibility(View.GONE);
            tvInfo.setText(cursor.getString(cursor.getColumnIndex("note")));
        }
        else if(cursor.getInt(cursor.getColumnIndex("notification"))==1){
            timeLayout.setVisibility(View.VISIBLE);
            icon.setVisibility(View.VISIBLE);
            tvTime.setText(convertTime(cursor.getInt(cursor.getColumnIndex("hour")),cursor.getInt(cursor.getColumnIndex("minute"))));
            tvInfo.setText(cursor.getString(cursor.getColumnIndex("note")));
        }
        else{
            timeLayout.setVisibility(View.VISIBLE);
            icon.setVisibility(View.GONE);
            tvTime.setText(convertTime(cursor.getInt(cursor.getColumnIndex("hour")),cursor.getInt(cursor.getColumnIndex("minute"))));
            tvInfo.setText(cursor.getString(cursor.getColumnIndex("note")));
        }

    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.event_list_item, parent, false);
    }

    /**
     * Converts a 24-hour time: 0 becomes 12 AM, 12 stays 12 PM, 13 to 23 lose 12 and become PM;
     * minutes below 10 get a leading zero, so 15 and 7 give "3:07 PM".
     */
    public String convertTime(int hour, int minute){
        String format;
        if (hour > 12) {
            hour -= 12;
            format = "PM";
        }
        else if (hour == 0) {
            hour += 12;
            format = "AM";
        }
        else if (hour == 12)
            format = "PM";
        else
            format = "AM";
        if(minute<10){
            return ""+hour+":"+"0"+minute+" "+format;

        }
        else{
            return ""+hour+":"+minute+" "+format;

        }

    }

}
