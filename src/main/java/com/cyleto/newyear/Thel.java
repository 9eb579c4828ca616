/*
 * Shows a countdown screen with a compass: onCreate sets Sinhala labels and text in the MalithiWeb
 * font, starts a MyCount timer aimed at a fixed moment, and schedules an alarm that opens Rekiya a
 * few minutes after that moment. Each second, MyCount writes the remaining days, hours, minutes
 * and seconds into four views, and when it ends it swaps them for a finished message. While the
 * screen is resumed, an orientation sensor listener feeds each heading to CompassView; the compass
 * is hidden when no such sensor exists or when the countdown ends. The menu opens NekathList or an
 * about dialog.
 */
package com.cyleto.newyear;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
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

public class Thel extends AppCompatActivity {
    /**
     * Held so onDestroy can cancel the running countdown.
     */
    private CountDownTimer counter;

    /**
     * Static, so it is shared by every instance of this activity; each onCreate overwrites it with
     * the current SensorManager.
     */
    private static SensorManager sensorService;
    /**
     * Null when the device has no orientation sensor; onResume checks this to decide between
     * listening and hiding the compass.
     */
    private Sensor sensor;
    private CompassView compassView;
    /**
     * Found once in onCreate and then written by MyCount's onTick and onFinish, so they must be
     * set before the timer is started.
     */
    private TextView dayView, hourView, minuteView, secondView, endNekathView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thel);

        // Setting up toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        toolbar.setTitle("");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setLogo(R.drawable.ic_launcher_dina);//Toolbar icon

        // The same MalithiWeb asset is loaded again further down as tyFace; both fonts style text
        // that first goes through UniConverter.
        Typeface iconFont = Typeface.createFromAsset(
                getApplicationContext().getAssets(),
                "fonts/MalithiWeb.ttf");

        TextView titleTextView = (TextView) findViewById(R.id.toolbar_title);
        titleTextView.setTypeface(iconFont);
        titleTextView.setText(new UniConverter().convert("දින පොත"));
        setSupportActionBar(toolbar);

        // Compass View
        compassView = (CompassView) findViewById(R.id.compass);
        sensorService = (SensorManager) getSystemService(SENSOR_SERVICE);
        // getDefaultSensor returns null when no sensor of this type is present.
        sensor = sensorService.getDefaultSensor(Sensor.TYPE_ORIENTATION);

        //Set Typeface
        Typeface tyFace = Typeface.createFromAsset(getAssets(), "fonts/MalithiWeb.ttf");
        // Set time label
        TextView timeLabel = (TextView) findViewById(R.id.dayText);
        timeLabel.setTypeface(tyFace, Typeface.BOLD);

        timeLabel = (TextView) findViewById(R.id.hourText);
        timeLabel.setTypeface(tyFace, Typeface.BOLD);

        timeLabel = (TextView) findViewById(R.id.minuteText);
        timeLabel.setTypeface(tyFace, Typeface.BOLD);

        timeLabel = (TextView) findViewById(R.id.secondText);
        timeLabel.setTypeface(tyFace, Typeface.BOLD);

        // Set content
        TextView content = (TextView) findViewById(R.id.title);
        content.setTypeface(tyFace, Typeface.BOLD);
        content.setText(new UniConverter().convert("හිස තෙල් ගෑම"));

        content = (TextView) findViewById(R.id.content);
        content.setTypeface(tyFace);
        // The body text is kept as escaped Unicode and goes through the same UniConverter call as
        // the other labels.
        content.setText(new UniConverter().convert("\u0d85\u0db4\u0dca\u200d\u0dbb\u0dda\u0dbd\u0dca \u0db8\u0dc3 16 \u0dc0\u0dd0\u0db1\u0dd2 \u0dc3\u0db3\u0dd4\u0daf\u0dcf \u0daf\u0dd2\u0db1 \u0db4\u0dd6\u0dbb\u0dca\u0dc0 \u0db7\u0dcf\u0d9c 10.16\u0da7 \u0dc3\u0dd4\u0daf\u0dd4 \u0db4\u0dd0\u0dc4\u0dd0\u0dad\u0dd2 \u0dc0\u0dc3\u0dca\u0dad\u0dca\u200d\u0dbb\u0dcf\u0db7\u0dbb\u0dab\u0dba\u0dd9\u0db1\u0dca \u0dc3\u0dd0\u0dbb\u0dc3\u0dd3 \u0d8b\u0dad\u0dd4\u0dbb\u0dd4 \u0daf\u0dd2\u0dc1\u0dcf\u0dc0 \u0db6\u0dbd\u0dcf \u0dc4\u0dd2\u0dc3\u0da7 \u200d\u0daf\u0dd2\u0dc0\u0dd4\u0dbd\u0dca \u0db4\u0dad\u0dca \u0daf, \u0db4\u0dba\u0da7 \u0d89\u0db9\u0dd4\u0dbd\u0dca \u0db4\u0dad\u0dca \u0daf \u0dad\u0db6\u0dcf \u0daf\u0dd2\u0dc0\u0dd4\u0dbd\u0dca \u0db4\u0dad\u0dca \u0dba\u0dd4\u0dc2 \u0db8\u0dd2\u0dc1\u0dca\u200d\u0dbb \u0db1\u0dcf\u0db1\u0dd4 \u0daf \u0d9c\u0dcf \u0dc3\u0dca\u0db1\u0dcf\u0db1\u0dba \u0d9a\u0dd2\u0dbb\u0dd3\u0db8 \u0db8\u0dd0\u0db1\u0dc0\u0dd2."));

        // Set labels
        timeLabel = (TextView) findViewById(R.id.dayText);
        timeLabel.setText(new UniConverter().convert("දින"));

        timeLabel = (TextView) findViewById(R.id.hourText);
        timeLabel.setText(new UniConverter().convert("පැය"));

        timeLabel = (TextView) findViewById(R.id.minuteText);
        timeLabel.setText(new UniConverter().convert("මිනිත්තු"));

        timeLabel = (TextView) findViewById(R.id.secondText);
        timeLabel.setText(new UniConverter().convert("තත්පර"));

        //Text Views
        dayView = (TextView) findViewById(R.id.day);
        hourView = (TextView) findViewById(R.id.hour);
        minuteView = (TextView) findViewById(R.id.minute);
        secondView = (TextView) findViewById(R.id.second);
        endNekathView = (TextView) findViewById(R.id.doneText);
        endNekathView.setTypeface(tyFace, Typeface.BOLD);

        //Setting Nekath End time
        @SuppressWarnings("deprecation")
        Date nekathTime = new Date(118, 3, 16, 10, 16);
        // Set five minutes after nekathTime, so the alarm fires once the countdown has already
        // reached zero.
        @SuppressWarnings("deprecation")
        Date alarmTime = new Date(118, 3, 16, 10, 21);

        // The duration is the gap between the target and now. For example, a target 90061000 ms
        // away starts the display at 1 day, 1 hour, 1 minute and 1 second. A target already passed
        // gives a duration of zero or less, which CountDownTimer finishes at once, so onFinish
        // shows the finished message straight away.
        counter = new MyCount(nekathTime.getTime() - new Date().getTime(), 1000).start();

        Intent intent = new Intent(this, Rekiya.class);
        // FLAG_CANCEL_CURRENT with the fixed request code 12345 cancels any PendingIntent left by
        // an earlier onCreate, so only the newest one can open Rekiya.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 12345, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        // RTC_WAKEUP takes a wall-clock time in milliseconds and can wake the device to deliver
        // the intent.
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        //Setting nekath alarm, only while its time is still ahead
        if (alarmTime.after(new Date())) alarmManager.set(AlarmManager.RTC_WAKEUP, alarmTime.getTime(), pendingIntent);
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Menu ids come from R.menu.activity_main, which onCreateOptionsMenu inflates; any other
        // id is passed up to the superclass.
        if (id == R.id.menu_nekath) {

            Intent intent = new Intent(this, NekathList.class);
            startActivity(intent);
            return true;
        } else if (id == R.id.menu_about) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Version 5.0\nCopyright © 2018 Alex Doe. All Rights Reserved.").setCancelable(true).setPositiveButton("OK", null).setTitle("Auwrudu Nekath CountDown 2018").setIcon(R.drawable.ic_launcher);
            AlertDialog alert = builder.create();
            alert.show();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // check for orientation sensor
        if (sensor != null) {
            // The listener is registered here and removed in onStop, so compass updates only
            // arrive while the screen is showing.
            sensorService.registerListener(mySensorEventListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }//end if sensor
        else {
            // Without an orientation sensor the compass has no data, so it is removed from the
            // layout.
            compassView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStop() {
        sensorService.unregisterListener(mySensorEventListener);
        super.onStop();
    }

    /**
     * An inner class, so its callbacks can reach the activity's views and findViewById directly.
     */
    public class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Hides the compass and the four countdown groups, then shows endNekathView with the
            // finished message in place of the numbers.
            compassView.setVisibility(View.GONE);
            LinearLayout dayLayout = (LinearLayout) findViewById(R.id.dayRoot);
            LinearLayout hourLayout = (LinearLayout) findViewById(R.id.hourRoot);
            LinearLayout minuteLayout = (LinearLayout) findViewById(R.id.minuteRoot);
            LinearLayout secondLayout = (LinearLayout) findViewById(R.id.secondRoot);
            dayLayout.setVisibility(View.GONE);
            hourLayout.setVisibility(View.GONE);
            minuteLayout.setVisibility(View.GONE);
            secondLayout.setVisibility(View.GONE);
            endNekathView.setVisibility(View.VISIBLE);
            endNekathView.setText(new UniConverter().convert("නැකත දැන් උදාවී ඇත"));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each unit is the total in whole units, taken modulo the next larger unit. For
            // 90061000 ms: 90061000/86400000 = 1 day; 90061000/3600000 = 25, and 25 % 24 = 1 hour;
            // 1501 % 60 = 1 minute; 90061 % 60 = 1 second.
            dayView.setText("" + millisUntilFinished / 86400000);
            hourView.setText("" + millisUntilFinished / (1000 * 60 * 60) % 24);
            minuteView.setText("" + millisUntilFinished / (1000 * 60) % 60);
            secondView.setText("" + millisUntilFinished / 1000 % 60);
        }
    }

    /**
     * Created as a field initializer, so the same instance is passed to both registerListener and
     * unregisterListener.
     */
    private SensorEventListener mySensorEventListener = new SensorEventListener() {

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        // For TYPE_ORIENTATION, values[0] is the azimuth in degrees, from 0 to 360.
        @Override
        public void onSensorChanged(SensorEvent event) {
            // get the angle around the z-axis rotated
            float degree = event.values[0];

            //rotate the compass
            compassView.updateData(degree);
        }
    };

}
