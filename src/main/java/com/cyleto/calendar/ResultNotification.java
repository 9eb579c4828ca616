/*
 * Displays a tapped reminder: it reads hour, minute and note from the launching intent and shows
 * the note with a 12-hour time.
 */
package com.cyleto.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class ResultNotification extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_notification);

        Intent returnIntent = getIntent();
        // The defaults of 0 make a missing time show as "12:00 AM".
        int hourOfDay = returnIntent.getIntExtra("hourOfDay", 0);
        int minute = returnIntent.getIntExtra("minute", 0);
        String note = returnIntent.getStringExtra("note");
        String time = convertTime(hourOfDay, minute);

        TextView textViewTime = (TextView) findViewById(R.id.textViewDate);
        TextView textViewNote = (TextView) findViewById(R.id.textViewNote);

        textViewTime.setText(time);
        textViewNote.setText(note);
    }

    /**
     * Converts a 24-hour time to 12-hour text. For example, 0:05 gives "12:05 AM", 12:30 gives
     * "12:30 PM", 15:07 gives "3:07 PM" and 9:45 gives "9:45 AM".
     */
    public String convertTime(int hourOfDay, int minute) {
        String min;
        String curTime = "";
        // Pads one-digit minutes with a leading zero so 7 shows as "07"; the hour is never padded.
        if (minute < 10) {
            min = "0" + minute;
        } else {
            min = String.valueOf(minute);
        }
        String a;
        if (hourOfDay > 12) {
            hourOfDay -= 12;
            a = "PM";
        } else if (hourOfDay == 0) {
            hourOfDay += 12;
            a = "AM";
        } else if (hourOfDay == 12) {
            a = "PM";
        } else {
            a = "AM";
        }
        String strHrsToShow = String.valueOf(hourOfDay);
        curTime += strHrsToShow + ":" + min + " " + a + "";
        return curTime;
    }
}
