/*
 * Shows a second-by-second countdown to a fixed moment as separate hour, minute and second
 * numbers, next to a compass driven by the orientation sensor. onCreate loads the layout, runs
 * every Sinhala label through UniConverter and the bundled font, and starts a MyCount timer. While
 * the alarm moment is still ahead, it also schedules a wake-up alarm that opens Thel.
 * MyCount.onTick fills the three number views, and onFinish replaces them with a closing message.
 * The sensor listener is added in onResume and removed in onStop, and the options menu leads to
 * NekathList or an about dialog.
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

public class Anubawaya extends AppCompatActivity {
    private CountDownTimer counter;

    private TextView hourView;
    private TextView minuteView;
    private TextView secondView;
    private TextView endNekathView;

    /**
     * Written by the sensor listener, and hidden by onResume when no sensor exists and by
     * MyCount.onFinish when the countdown ends.
     */
    private CompassView compassView;

    /**
     * Static, so every instance of this activity shares the manager stored by the latest onCreate;
     * onResume and onStop go through it to add and remove the listener.
     */
    private static SensorManager sensorService;
    private Sensor sensor;


    private SensorEventListener mySensorEventListener = new SensorEventListener() {

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            // For the orientation sensor, values[0] is the azimuth in degrees around the vertical
            // axis, and it is passed to the compass unchanged.
            float azimuth = event.values[0];
            compassView.updateData(azimuth);
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anubawaya);
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        toolbar.setTitle("");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setLogo(R.drawable.ic_launcher_dina);

        // The toolbar title and the texts below share one bundled font, and each Sinhala string
        // passes through UniConverter.convert before it is set.
        Typeface nkfont = Typeface.createFromAsset(getApplicationContext().getAssets(),
                "fonts/MalithiWeb.ttf");
        TextView mTitle = (TextView) findViewById(R.id.toolbar_title);
        mTitle.setTypeface(nkfont);
        mTitle.setText(new UniConverter().convert("දින පොත"));
        setSupportActionBar(toolbar);

        compassView = (CompassView) findViewById(R.id.compass);

        sensorService = (SensorManager) getSystemService(SENSOR_SERVICE);
        // getDefaultSensor returns null on devices without this sensor, and onResume checks for
        // that before registering.
        sensor = sensorService.getDefaultSensor(Sensor.TYPE_ORIENTATION);

        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/MalithiWeb.ttf");

        TextView hourText = (TextView) findViewById(R.id.hourText);
        hourText.setTypeface(font, Typeface.BOLD);

        TextView minuteText = (TextView) findViewById(R.id.minuteText);
        minuteText.setTypeface(font, Typeface.BOLD);

        TextView secondText = (TextView) findViewById(R.id.secondText);
        secondText.setTypeface(font, Typeface.BOLD);

        TextView title = (TextView) findViewById(R.id.title);
        title.setTypeface(font, Typeface.BOLD);
        title.setText(new UniConverter().convert("\u0dc0\u0dd0\u0da9 \u0d87\u0dbd\u0dca\u0dbd\u0dd3\u0db8, \u0d9c\u0dab\u0dd4\u0daf\u0dd9\u0db1\u0dd4 \u0d9a\u0dd2\u0dbb\u0dd3\u0db8 \u0dc4\u0dcf \u0d86\u0dc4\u0dcf\u0dbb \u0d85\u0db1\u0dd4\u0db7\u0dc0\u0dba"));

        TextView content = (TextView) findViewById(R.id.content);
        content.setTypeface(font);
        content.setText(new UniConverter().convert("\u0d85\u0db4\u0dca\u200d\u0dbb\u0dda\u0dbd\u0dca \u0db8\u0dc3 14 \u0dc0\u0dd9\u0db1\u0dd2 \u0dc3\u0dd9\u0db1\u0dc3\u0dd4\u0dbb\u0dcf\u0daf\u0dcf \u0db4\u0dd6\u0dbb\u0dca\u0dc0 \u0db7\u0dcf\u0d9c 11.53 \u0da7 \u0db1\u0dd2\u0dbd\u0dca \u0db4\u0dd0\u0dc4\u0dd0\u0dad\u0dd2 \u0dc0\u0dc3\u0dca\u0dad\u0dca\u200d\u0dbb\u0dcf\u0db7\u0dbb\u0dab\u0dba\u0dd9\u0db1\u0dca \u0dc3\u0dd0\u0dbb\u0dc3\u0dd3 \u0d8b\u0dad\u0dd4\u0dbb\u0dd4 \u0daf\u0dd2\u0dc1\u0dcf\u0dc0 \u0db6\u0dbd\u0dcf \u0dc3\u0dd2\u0dba\u0dc5\u0dd4 \u0dc0\u0dd0\u0da9 \u0d85\u0dbd\u0dca\u0dbd\u0dcf \u0d9c\u0dab\u0dd4\u0daf\u0dd9\u0db1\u0dd4 \u0d9a\u0ddc\u0da7 \u0d86\u0dc4\u0dcf\u0dbb \u0d85\u0db1\u0dd4\u0db7\u0dc0\u0dba \u0db8\u0dd0\u0db1\u0dc0\u0dd2."));

        hourText.setText(new UniConverter().convert("පැය"));
        minuteText.setText(new UniConverter().convert("මිනිත්තු"));
        secondText.setText(new UniConverter().convert("තත්පර"));

        hourView = (TextView) findViewById(R.id.hour);
        minuteView = (TextView) findViewById(R.id.minute);
        secondView = (TextView) findViewById(R.id.second);

        endNekathView = (TextView) findViewById(R.id.doneText);
        endNekathView.setTypeface(font, Typeface.BOLD);

        // The deprecated Date constructor counts the year from 1900 and the month from zero, and
        // reads the fields in the device's default time zone, so these moments follow that zone.
        // alarmTime falls five minutes after startDate.
        Date now = new Date();
        Date startDate = new Date(118,3,14,11,53);
        Date alarmTime = new Date(118,3,14,11,58);

        // The duration is startDate minus now in milliseconds, ticking every second. If startDate
        // has passed, the duration is zero or negative and CountDownTimer.start calls onFinish at
        // once, so the finished message appears instead of numbers.
        counter = new MyCount(startDate.getTime() - now.getTime(), 1000);
        counter.start();

        // The alarm opens Thel, and alarmTime matches the boundary at which MainActivity switches
        // to Thel. FLAG_CANCEL_CURRENT cancels a previous matching PendingIntent before this one
        // is made, so after the screen is reopened only the newest one stays live.
        PendingIntent pendingIntent = PendingIntent.getActivity(Anubawaya.this, 12345, new Intent(Anubawaya.this, Thel.class),
                PendingIntent.FLAG_CANCEL_CURRENT);

        AlarmManager am = (AlarmManager)getSystemService(ALARM_SERVICE);

        // RTC_WAKEUP uses wall-clock time and wakes the device. It is set only while its time is
        // still ahead.
        if (alarmTime.after(now)) am.set(AlarmManager.RTC_WAKEUP, alarmTime.getTime(), pendingIntent);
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
        if(id == R.id.menu_nekath){
            startActivity(new Intent(Anubawaya.this, NekathList.class));
            return true;
        }
        else if(id == R.id.menu_about){
            AlertDialog.Builder alert = new AlertDialog.Builder(Anubawaya.this);
            // A null listener on the positive button means tapping OK only dismisses the dialog.
            alert.setMessage("Version 5.0"
                    + "\n" + "Copyright \u00A9 2018 Nimal Silva. All Rights Reserved.")
                    .setCancelable(true)
                    .setPositiveButton("OK", null)
                    .setTitle("Auwrudu Nekath CountDown 2018")
                    .setIcon(R.drawable.ic_launcher);
            AlertDialog dialog = alert.create();
            dialog.show();
            return true;
        }


        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The listener is added on each resume and removed in onStop, so readings arrive only
        // between those two calls.
        if (sensor != null) {
            sensorService.registerListener(mySensorEventListener, sensor,
                    SensorManager.SENSOR_DELAY_NORMAL);
        } else {
            // No Sensor found
            compassView.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onStop() {
        sensorService.unregisterListener(mySensorEventListener);
        super.onStop();
    }

    /**
     * An inner class, so its callbacks reach this activity's view fields and findViewById
     * directly. They arrive on the main thread, where onCreate created and started the timer.
     */
    public class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Hides the compass and the three number rows, then shows the message view, so the
            // screen switches from the countdown to its finished state.
            compassView.setVisibility(View.GONE);
            LinearLayout hourLinearLayout = (LinearLayout) findViewById(R.id.hourRoot);
            LinearLayout minuteLinearLayout = (LinearLayout) findViewById(R.id.minuteRoot);
            LinearLayout secondLinearLayout = (LinearLayout) findViewById(R.id.secondRoot);

            hourLinearLayout.setVisibility(View.GONE);
            minuteLinearLayout.setVisibility(View.GONE);
            secondLinearLayout.setVisibility(View.GONE);

            endNekathView.setVisibility(View.VISIBLE);
            endNekathView.setText(new UniConverter().convert("නැකත දැන් උදාවී ඇත"));

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates. With 3,725,000 ms left, hours = 3725000 / 3600000 = 1,
            // minutes = 62 % 60 = 2 and seconds = 3725 % 60 = 5. Hours are not wrapped, so a gap
            // of several days shows as a count above 24.
            long hourNum = millisUntilFinished / (60 * 60 * 1000);
            long minuteNum = (millisUntilFinished / (60 * 1000)) % 60;
            long secondNum = (millisUntilFinished / 1000) % 60;

            // String concatenation turns each count into text without zero padding, so five
            // seconds reads 5, not 05.
            hourView.setText(hourNum + "");
            minuteView.setText(minuteNum + "");
            secondView.setText(secondNum + "");
        }
    }
}
