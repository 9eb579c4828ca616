/*
 * Shows a live countdown to one fixed moment, a compass driven by the orientation sensor, and
 * fixed text set in a font loaded from assets. onCreate builds the views, starts a MyCount timer
 * for the gap between now and that moment, and schedules an alarm that opens Anubawaya a few
 * minutes later. The timer's onTick writes hours, minutes and seconds into three fields, and
 * onFinish swaps those rows for a completion message. The sensor listener is attached in onResume
 * and detached in onStop, and it passes each azimuth reading to the compass view.
 */
package com.cyleto.newyear;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Date;

public class Peseema extends AppCompatActivity {
    /**
     * Held in a field so that onDestroy can cancel the same timer that onCreate started.
     */
    private CountDownTimer counter;

    private Sensor sensor;
    private CompassView compassView;
    /**
     * Static, so it belongs to the class rather than to one screen instance; each onCreate
     * overwrites it with the current system service.
     */
    private static SensorManager sensorService;
    private TextView hourView;
    private TextView minuteView;
    private TextView secondView;
    /**
     * Hidden while the countdown runs; onFinish makes it visible and fills it in.
     */
    private TextView endNekathView;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById call below, or those lookups find nothing
        // to return.
        setContentView(R.layout.activity_peseema);

        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        // The toolbar's own title is blanked because the visible title is the separate
        // toolbar_title view, which can take the custom font.
        toolbar.setTitle("");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setLogo(R.drawable.ic_launcher_dina);

        Typeface typeface = Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/MalithiWeb.ttf");

        TextView titleTv = (TextView) findViewById(R.id.toolbar_title);
        titleTv.setTypeface(typeface);

        // Text passes through UniConverter before it is displayed in the asset font.
        titleTv.setText(new UniConverter().convert("\u0daf\u0dd2\u0db1 \u0db4\u0ddc\u0dad"));

        setSupportActionBar(toolbar);

        compassView = (CompassView) findViewById(R.id.compass);

        sensorService = (SensorManager) getSystemService(SENSOR_SERVICE);
        // May be null on devices without this sensor; onResume checks for that and hides the
        // compass instead of registering a listener.
        sensor = sensorService.getDefaultSensor(Sensor.TYPE_ORIENTATION);

        Typeface hourMinuteSecondTypeFace = Typeface.createFromAsset(getAssets(), "fonts/MalithiWeb.ttf");

        TextView hourTextTv = (TextView)findViewById(R.id.hourText);
        hourTextTv.setTypeface(hourMinuteSecondTypeFace, Typeface.BOLD);

        TextView minuteTextTv = (TextView)findViewById(R.id.minuteText);
        minuteTextTv.setTypeface(hourMinuteSecondTypeFace, Typeface.BOLD);

        TextView secondTextTv = (TextView)findViewById(R.id.secondText);
        secondTextTv.setTypeface(hourMinuteSecondTypeFace, Typeface.BOLD);

        TextView contentTitleTv = (TextView)findViewById(R.id.title);
        contentTitleTv.setTypeface(hourMinuteSecondTypeFace,Typeface.BOLD);
        contentTitleTv.setText(new UniConverter().convert("\u0d86\u0dc4\u0dcf\u0dbb \u0db4\u0dd2\u0dc3\u0dd3\u0db8"));

        TextView contentTv = (TextView)findViewById(R.id.content);
        contentTv.setTypeface(hourMinuteSecondTypeFace);

        String contentStr = "\u0d85\u0db4\u0dca\u200d\u0dbb\u0dda\u0dbd\u0dca \u0db8\u0dc3 14 \u0dc0\u0dd9\u0db1\u0dd2 \u0dc3\u0dd9\u0db1\u0dc3\u0dd4\u0dbb\u0dcf\u0daf\u0dcf \u0db4\u0dd6\u0dbb\u0dca\u0dc0 \u0db7\u0dcf\u0d9c 10.40 \u0da7 \u0db1\u0dd2\u0dbd\u0dca \u0db4\u0dd0\u0dc4\u0dd0\u0dad\u0dd2 \u0dc0\u0dc3\u0dca\u0dad\u0dca\u200d\u0dbb\u0dcf\u0db7\u0dbb\u0dab\u0dba\u0dd9\u0db1\u0dca \u0dc3\u0dd0\u0dbb\u0dc3\u0dd3 \u0d8b\u0dad\u0dd4\u0dbb\u0dd4 \u0daf\u0dd2\u0dc1\u0dcf\u0dc0 \u0db6\u0dbd\u0dcf \u0dbd\u0dd2\u0db4 \u0db6\u0dd0\u0db3 \u0d9c\u0dd2\u0db1\u0dd2 \u0db8\u0ddc\u0dc5\u0dc0\u0dcf \u0dc4\u0d9a\u0dd4\u0dbb\u0dd4 \u0db8\u0dd2\u0dc1\u0dca\u200d\u0dbb \u0d9a\u0dd2\u0dbb\u0dd2\u0db6\u0dad\u0d9a\u0dca\u0daf \u0d85\u0d9c\u0dca\u0d9c\u0dbd\u0dcf \u0dc3\u0dc4 \u0dad\u0dbd \u0db8\u0dd2\u0dc1\u0dca\u200d\u0dbb \u0d9a\u0dd0\u0dc0\u0dd2\u0dbd\u0dd2 \u0dc0\u0dbb\u0dca\u0d9c\u0dba\u0d9a\u0dca \u0daf \u0db4\u0dd2\u0dc5\u0dd2\u0dba\u0dd9\u0dbd \u0d9a\u0dbb \u0d9c\u0dd0\u0db1\u0dd3\u0db8 \u0db8\u0dd0\u0db1\u0dc0\u0dd2.";

        contentTv.setText(new UniConverter().convert(contentStr));

        hourTextTv.setText(new UniConverter().convert("\u0db4\u0dd0\u0dba"));
        minuteTextTv.setText(new UniConverter().convert("\u0db8\u0dd2\u0db1\u0dd2\u0dad\u0dca\u0dad\u0dd4"));
        secondTextTv.setText(new UniConverter().convert("\u0dad\u0dad\u0dca\u0db4\u0dbb"));

        // These views are looked up before the timer starts because onFinish can run at once and
        // uses endNekathView.
        hourView = (TextView)findViewById(R.id.hour);
        minuteView = (TextView)findViewById(R.id.minute);
        secondView = (TextView)findViewById(R.id.second);
        endNekathView = (TextView)findViewById(R.id.doneText);
        endNekathView.setTypeface(hourMinuteSecondTypeFace, Typeface.BOLD);

        // This Date constructor reads its fields in the device's local time zone, so the target
        // moment follows the phone's zone setting.
        Date nowDateTime = new Date();
        Date nekathDateTime = new Date(2018 - 1900, 3, 14, 10, 40); // Nekath Date Time. Year must be (Real year - 1900). Month must be (Real month - 1)
        Date notiDateTime = new Date(2018 - 1900, 3, 14, 10, 45); // 5 minutes after Nekath time

        // The duration is the millisecond gap to the target. If the target has already passed, the
        // gap is zero or negative, and CountDownTimer then calls onFinish straight from start
        // without ticking.
        counter = new MyCount(nekathDateTime.getTime() - nowDateTime.getTime(), 1000);
        counter.start();

        Intent intent = new Intent(this, Anubawaya.class);
        // FLAG_UPDATE_CURRENT reuses a matching PendingIntent, and AlarmManager cancels an earlier
        // alarm for the same PendingIntent. Recreating this screen therefore replaces the alarm
        // rather than adding a second one.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 12345, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // The alarm opens Anubawaya at notiDateTime, not when the countdown ends. No alarm is set
        // once that time is past, and from API 19 on set() is inexact and may be delayed.
        if (notiDateTime.after(nowDateTime)) alarmManager.set(AlarmManager.RTC_WAKEUP, notiDateTime.getTime(), pendingIntent);

    }

    @Override
    protected void onDestroy() {
        // The countdown ends with the screen, so no timer outlives it.
        counter.cancel();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Returning true marks the item as handled; any other id falls through to the superclass.
        if (id == R.id.menu_nekath)
        {
            Intent intent = new Intent(this, NekathList.class);
            this.startActivity(intent);
            return true;
        }
        if(id == R.id.menu_about)
        {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

            // The OK button has a null listener, so pressing it only dismisses the dialog.
            alertDialogBuilder.setMessage("Version 5.0"+"\n"+
                    "Copyright © 2018 Alex Example. All Rights Reserved.")
                    .setCancelable(true).setPositiveButton("OK",null)
                    .setTitle("Auwrudu Nekath CountDown 2018")
                    .setIcon(R.drawable.ic_launcher);

            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }



    private SensorEventListener mySensorEventListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            float currentNorthAngle;
            // For the orientation sensor, values[0] is the azimuth in degrees, from 0 to 360.
            currentNorthAngle = event.values[0];
            compassView.updateData(currentNorthAngle);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    protected void onResume()
    {
        super.onResume();
        if(sensor != null) {
            sensorService.registerListener(mySensorEventListener,sensor, sensorService.SENSOR_DELAY_NORMAL);
        } else {
            compassView.setVisibility(View.GONE);
        }
    }

    protected void onStop()
    {
        // Readings stop whenever the screen is no longer visible; onResume registers the listener
        // again when the screen returns.
        sensorService.unregisterListener(mySensorEventListener);
        super.onStop();
    }

    public class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public void onFinish() {

            // The compass and the three digit rows are removed from the layout, and the completion
            // text takes their place.
            compassView.setVisibility(View.GONE);
            LinearLayout hourRoot = (LinearLayout)findViewById(R.id.hourRoot);
            LinearLayout minuteRoot = (LinearLayout)findViewById(R.id.minuteRoot);
            LinearLayout secondRoot = (LinearLayout)findViewById(R.id.secondRoot);
            hourRoot.setVisibility(View.GONE);
            minuteRoot.setVisibility(View.GONE);
            secondRoot.setVisibility(View.GONE);
            endNekathView.setVisibility(View.VISIBLE);
            endNekathView.setText(new UniConverter().convert("\u0db1\u0dd0\u0d9a\u0dad \u0daf\u0dd0\u0db1\u0dca \u0d8b\u0daf\u0dcf\u0dc0\u0dd3 \u0d87\u0dad"));
        }
        public void onTick(long millisUntilFinished) {
            // Integer division floors each unit. Hours are not wrapped at 24, but minutes and
            // seconds are. For example, 3,725,000 ms left gives 1 hour, 62 % 60 = 2 minutes and
            // 3,725 % 60 = 5 seconds.
            hourView.setText("" + millisUntilFinished / 3600000);
            minuteView.setText("" + (millisUntilFinished / 60000) % 60);
            secondView.setText("" + (millisUntilFinished / 1000) % 60);
        }
    }
}
