/*
 * Counts down to a fixed local time on a compass screen and arranges for Neama to open at that
 * same moment. onCreate sets the custom font and converted labels, starts a MyCount timer over the
 * milliseconds left, and sets a wake-up alarm. On each tick MyCount fills the day, hour, minute
 * and second views, and when it ends it leaves them all at zero without changing the layout. The
 * orientation listener feeds the compass heading between onResume and onStop. The timer, the
 * listener and the lifecycle methods share the view fields that onCreate assigns, so they rely on
 * onCreate having run.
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
import android.widget.TextView;

import java.util.Date;

public class Start extends AppCompatActivity {
    private CountDownTimer counter;
    private CompassView compassView;
    /**
     * Static, so all instances of this class share it; each onCreate reassigns it.
     */
    private static SensorManager sensorService;
    /**
     * Stays null on devices without an orientation sensor, which makes onResume hide the compass.
     */
    private Sensor sensor;
    private TextView dayView;
    private TextView hourView;
    private TextView minuteView;
    private TextView secondView;
    private TextView endNekathView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        // Clearing the built-in title leaves the custom-font toolbar_title view as the only
        // visible heading.
        toolbar.setTitle("");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setLogo(R.drawable.ic_launcher_dina);

        Typeface myTypefaceToolbar = Typeface.createFromAsset(getApplicationContext()
                .getAssets(), "fonts/MalithiWeb.ttf");
        TextView toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setTypeface(myTypefaceToolbar);
        toolbar_title.setText(new UniConverter().convert("දින පොත"));
        setSupportActionBar(toolbar);

        compassView = (CompassView) findViewById(R.id.compass);

        sensorService = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // Of this sensor's readings, the listener uses only values[0], the heading in degrees.
        sensor = sensorService.getDefaultSensor(Sensor.TYPE_ORIENTATION);

        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/MalithiWeb.ttf");

        TextView dayText = (TextView)findViewById(R.id.dayText);
        dayText.setTypeface(myTypeface, Typeface.BOLD);

        TextView hourText = (TextView)findViewById(R.id.hourText);
        hourText.setTypeface(myTypeface, Typeface.BOLD);

        TextView minuteText = (TextView)findViewById(R.id.minuteText);
        minuteText.setTypeface(myTypeface, Typeface.BOLD);

        TextView secondText = (TextView)findViewById(R.id.secondText);
        secondText.setTypeface(myTypeface, Typeface.BOLD);

        TextView content = (TextView)findViewById(R.id.content);
        content.setTypeface(myTypeface);
        content.setText(new UniConverter().convert("අලුත් අවුරුදු නැකත් සඳහා අවරෝහණ ගණනය කිරීම් වර්ෂ 2018ක් වූ අප්‍රේල් මස 12 වෙනි බ්‍රහස්පතින්දා පූර්ව භාග 00.00 ට ඇරඹේ. ඒ සඳහා තව ඇත්තේ..."));

        dayText.setText(new UniConverter().convert("දින"));
        hourText.setText(new UniConverter().convert("පැය"));
        minuteText.setText(new UniConverter().convert("මිනිත්තු"));
        secondText.setText(new UniConverter().convert("තත්පර"));

        dayView = (TextView)findViewById(R.id.day);
        hourView = (TextView)findViewById(R.id.hour);
        minuteView = (TextView)findViewById(R.id.minute);
        secondView = (TextView)findViewById(R.id.second);

        endNekathView = (TextView)findViewById(R.id.doneText);
        endNekathView.setTypeface(myTypeface, Typeface.BOLD);

        // Read once here, so the countdown length is fixed from this instant.
        Date nowDate = new Date();
        // The deprecated Date constructor counts the year from 1900 and the month from zero, in
        // local time. nekathTime and alarm are equal here, so Neama is launched at the moment
        // the countdown ends.
        Date nekathTime = new Date(118, 3, 12, 0, 0);
        Date alarm = new Date(118, 3, 12, 0, 0);

        // After the target has passed this is zero or negative, start() goes straight to onFinish,
        // and the counters show zeros.
        long diffDate = nekathTime.getTime() - nowDate.getTime(); // Difference in
        // milli seconds
        counter = new MyCount(diffDate, 1000).start();

        // Through PendingIntent.getActivity, the alarm service can start Neama later without this
        // activity running.
        Intent alarmIntent = new Intent(Start.this, Neama.class);
        // FLAG_CANCEL_CURRENT drops a previous matching PendingIntent, so recreating the screen
        // leaves only the newest one usable.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 12345, alarmIntent,PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager am = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
        // Wakes the device at wall-clock time. Once that time has passed no alarm is set, so a
        // screen opened again later does not open Neama at once.
        if (alarm.after(nowDate)) am.set(AlarmManager.RTC_WAKEUP, alarm.getTime(), pendingIntent);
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

        //noinspection SimplifiableIfStatement
        if (id == R.id.menu_nekath) {
            Intent intent = new Intent(Start.this, NekathList.class);
            startActivity(intent);

            return true;
        }

        // setCancelable(true) lets Back close the dialog, and the OK button with a null listener
        // just dismisses it.
        if(id == R.id.menu_about){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Version 5.0\nCopyright © 2018 Example Developer. All Rights Reserved.")
                    .setCancelable(true)
                    .setPositiveButton("OK",null)
                    .setTitle("Auwrudu Nekath CountDown 2018")
                    .setIcon(R.drawable.ic_launcher);
            AlertDialog alert = builder.create();
            alert.show();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Register for sensor updates.
        if(sensor != null) {
            sensorService.registerListener(mySensorEventListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }else{
            // With no sensor there is nothing to point with, so the compass view is taken out of
            // the layout.
            compassView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStop() {
        // Pairs with the registration in onResume; readings stop once the screen is hidden.
        sensorService.unregisterListener(mySensorEventListener);
        super.onStop();
    }

    private SensorEventListener mySensorEventListener = new SensorEventListener() {
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        public void onSensorChanged(SensorEvent event) {
            // values[0] is the azimuth in degrees from magnetic north, 0 to 360.
            float heading = event.values[0];
            compassView.updateData(heading);
        }
    };
    /**
     * An inner class, so onTick and onFinish write straight into this activity's view fields.
     */
    public class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onFinish() {
            // The last onTick comes before the time is fully used up, so without these lines the
            // display would stop above zero. Nothing is hidden here, unlike the other countdown
            // screen.
            dayView.setText("0");
            hourView.setText("0");
            minuteView.setText("0");
            secondView.setText("0");
        }
        @Override
        public void onTick(long millisUntilFinished) {
            // The same split as a clock. For 3,723,000 ms the views get 0 days, 1 hour, 62 minutes
            // mod 60 = 2, and 3,723 seconds mod 60 = 3.
            dayView.setText(millisUntilFinished / 86400000 + "");
            hourView.setText(millisUntilFinished / (60 * 60 * 1000) % 24 + "");
            minuteView.setText(millisUntilFinished / (60 * 1000) % 60 + "");
            secondView.setText(millisUntilFinished / 1000 % 60 + "");
        }
    }
}
