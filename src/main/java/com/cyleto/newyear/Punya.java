/*
 * Counts down to a fixed early-hour target while showing a sensor-driven compass and fixed text in
 * a font loaded from assets. onCreate wires up every view, starts a MyCount timer sized to the
 * time remaining, and books an alarm that launches Auwrudu shortly after the target. Each
 * one-second tick splits the remaining milliseconds into hour, minute and second fields, and the
 * finish callback hides those rows in favour of a completion line. The compass listener lives
 * between onResume and onStop and forwards each azimuth value to the compass view.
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

public class Punya extends AppCompatActivity {
    /**
     * Kept as a field so that onDestroy can stop this exact timer.
     */
    private CountDownTimer counter;

    private Sensor sensor;
    private CompassView compassView;
    /**
     * A class-level field that each onCreate reassigns; onResume and onStop rely on it being set
     * before they run.
     */
    private static SensorManager sensorService;
    private TextView hourView;
    private TextView minuteView;
    private TextView secondView;
    /**
     * Stays hidden until the countdown is over.
     */
    private TextView endNekathView;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Must come first, because every findViewById below searches this layout.
        setContentView(R.layout.activity_punya);

        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        // The built-in title is cleared because toolbar_title shows the heading in the custom
        // font.
        toolbar.setTitle("");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setLogo(R.drawable.ic_launcher_dina);

        Typeface typeface = Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/MalithiWeb.ttf");

        TextView titleTv = (TextView) findViewById(R.id.toolbar_title);
        titleTv.setTypeface(typeface);

        // Each displayed string goes through UniConverter before it is shown in the asset font.
        titleTv.setText(new UniConverter().convert("\u0daf\u0dd2\u0db1 \u0db4\u0ddc\u0dad"));

        setSupportActionBar(toolbar);

        compassView = (CompassView) findViewById(R.id.compass);

        sensorService = (SensorManager) getSystemService(SENSOR_SERVICE);
        // Null where the device lacks an orientation sensor; onResume then hides the compass
        // rather than registering.
        sensor = sensorService.getDefaultSensor(Sensor.TYPE_ORIENTATION);

        Typeface hourMinuteSecondTypeFace = Typeface.createFromAsset(getAssets(), "fonts/MalithiWeb.ttf");

        TextView hourTextTv = (TextView)findViewById(R.id.hourText);
        hourTextTv.setTypeface(hourMinuteSecondTypeFace, Typeface.BOLD);

        TextView minuteTextTv = (TextView)findViewById(R.id.minuteText);
        minuteTextTv.setTypeface(hourMinuteSecondTypeFace, Typeface.BOLD);

        TextView secondTextTv = (TextView)findViewById(R.id.secondText);
        secondTextTv.setTypeface(hourMinuteSecondTypeFace, Typeface.BOLD);

        // The content heading, styled bold like the unit labels.
        TextView titleTv1 = (TextView)findViewById(R.id.title);
        titleTv1.setTypeface(hourMinuteSecondTypeFace,Typeface.BOLD);
        titleTv1.setText(new UniConverter().convert("\u0db4\u0dd4\u0dab\u0dca\u200d\u0dba \u0d9a\u0dcf\u0dbd\u0dba"));

        TextView contentTv = (TextView)findViewById(R.id.content);
        contentTv.setTypeface(hourMinuteSecondTypeFace);

        String contentStr = "\u0d85\u0db4\u0dca\u200d\u0dbb\u0dda\u0dbd\u0dca \u0db8\u0dc3 14 \u0dc0\u0dd9\u0db1\u0dd2 \u0dc3\u0dd9\u0db1\u0dc3\u0dd4\u0dbb\u0dcf\u0daf\u0dcf \u0db4\u0dd6\u0dbb\u0dca\u0dc0 \u0db7\u0dcf\u0d9c 01.49 \u0dc3\u0dd2\u0da7 \u0d85\u0db4\u200d\u0dbb \u0db7\u0dcf\u0d9c 02.37 \u0daf\u0d9a\u0dca\u0dc0\u0dcf \u0db4\u0dd4\u0dab\u0dca\u200d\u0dba \u0d9a\u0dcf\u0dbd\u0dba \u0db6\u0dd0\u0dc0\u0dd2\u0db1\u0dca \u0d85\u0db4\u0dca\u200d\u0dbb\u0dda\u0dbd\u0dca \u0db8\u0dc3 14 \u0dc0\u0dd9\u0db1\u0dd2 \u0dc3\u0dd9\u0db1\u0dc3\u0dd4\u0dbb\u0dcf\u0daf\u0dcf \u0db4\u0dd6\u0dbb\u0dca\u0dc0 \u0db7\u0dcf\u0d9c 01.49 \u0da7 \u0db4\u0dc5\u0db8\u0dd4\u0dc0 \u0d86\u0dc4\u0dcf\u0dbb \u0db4\u0dcf\u0db1 \u0d9c\u0dd9\u0db1 \u0dc3\u0dd2\u0dba\u0dc5\u0dd4 \u0dc0\u0dd0\u0da9 \u0d85\u0dad\u0dca\u0dc4\u0dd0\u0dbb \u0d86\u0d9c\u0db8\u0dd2\u0d9a \u0dc0\u0dad\u0dcf\u0dc0\u0dad\u0dca\u0dc0\u0dbd \u0dba\u0dd9\u0daf\u0dd3\u0db8 \u0daf, \u0db4\u0dd4\u0dab\u0dca\u200d\u0dba \u0d9a\u0dcf\u0dbd\u0dba\u0dda \u0d85\u0db4\u0dbb \u0d9a\u0ddc\u0da7\u0dc3 \u0dad\u0dd4\u0dc5 \u0d91\u0db1\u0db8\u0dca \u0db4\u0dd6\u0dbb\u0dca\u0dc0 \u0db7\u0dcf\u0d9c 08.13 \u0dc3\u0dd2\u0da7 \u0d85\u0db4\u0dbb \u0db7\u0dcf\u0d9c 02.37 \u0daf\u0d9a\u0dca\u0dc0\u0dcf  \u0dc0\u0dd0\u0da9 \u0d87\u0dbd\u0dca\u0dbd\u0dd3\u0db8, \u0d9c\u0db1\u0dd4\u0daf\u0dd9\u0db1\u0dd4 \u0d9a\u0dd2\u0dbb\u0dd3\u0db8 \u0dc4\u0dcf \u0d86\u0dc4\u0dcf\u0dbb \u0d85\u0db1\u0dd4\u0db7\u0dc0\u0dba \u0d86\u0daf\u0dd3 \u0db1\u0dd0\u0d9a\u0dad\u0dca \u0da0\u0dcf\u0dbb\u0dd2\u0dad\u0dca\u200d\u0dbb \u0dc0\u0dd2\u0db0\u0dd2 \u0d89\u0da7\u0dd4 \u0d9a\u0dd2\u0dbb\u0dd3\u0db8 \u0daf \u0db8\u0dd0\u0db1\u0dc0\u0dd2.";

        contentTv.setText(new UniConverter().convert(contentStr));

        hourTextTv.setText(new UniConverter().convert("\u0db4\u0dd0\u0dba"));
        minuteTextTv.setText(new UniConverter().convert("\u0db8\u0dd2\u0db1\u0dd2\u0dad\u0dca\u0dad\u0dd4"));
        secondTextTv.setText(new UniConverter().convert("\u0dad\u0dad\u0dca\u0db4\u0dbb"));

        // Looked up before counter.start() because onFinish may fire immediately and needs
        // endNekathView.
        hourView = (TextView)findViewById(R.id.hour);
        minuteView = (TextView)findViewById(R.id.minute);
        secondView = (TextView)findViewById(R.id.second);
        endNekathView = (TextView)findViewById(R.id.doneText);
        endNekathView.setTypeface(hourMinuteSecondTypeFace, Typeface.BOLD);

        // The constructor below uses local time, so the target depends on the device's time zone.
        Date nowDateTime = new Date();
        Date nekathDateTime = new Date(2018 - 1900, 3, 14, 1, 49); // Nekath Date Time. Year must be (Real year - 1900). Month must be (Real month - 1)
        // Five minutes after the target, so the alarm fires after the countdown has finished.
        Date notiDateTime = new Date(2018 - 1900, 3, 14, 1, 54); // 5 minutes after Nekath time

        // A target in the past gives a gap of zero or less, and CountDownTimer then runs onFinish
        // straight from start without any tick.
        counter = new MyCount(nekathDateTime.getTime() - nowDateTime.getTime(), 1000);
        counter.start();

        Intent intent = new Intent(this, Auwrudu.class);
        // With FLAG_UPDATE_CURRENT the same PendingIntent is reused each time the screen is
        // created, and AlarmManager drops any earlier alarm for it. Repeat launches therefore keep
        // a single pending alarm.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 12345, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Auwrudu opens at notiDateTime, which is later than the end of the countdown. RTC_WAKEUP
        // wakes the device for it. No alarm is set once that time is past, and from API 19 on
        // set() is inexact and may be delayed.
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
        // Each handled item returns true; unknown items are passed to the superclass.
        if (id == R.id.menu_nekath)
        {
            Intent intent = new Intent(this, NekathList.class);
            this.startActivity(intent);
            return true;
        }
        if(id == R.id.menu_about)
        {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

            // A null positive listener means OK simply closes the dialog.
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
            // The first value of an orientation event is the azimuth in degrees, ranging from 0 to
            // 360.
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
        // The null check matches the lookup in onCreate; without a sensor the compass view is
        // removed from the layout.
        if(sensor != null) {
            sensorService.registerListener(mySensorEventListener,sensor, sensorService.SENSOR_DELAY_NORMAL);
        } else {
            compassView.setVisibility(View.GONE);
        }
    }

    protected void onStop()
    {
        // Unregistering here stops sensor updates while the screen is hidden; onResume registers
        // the listener again on return.
        sensorService.unregisterListener(mySensorEventListener);
        super.onStop();
    }

    public class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public void onFinish() {

            // The finished state replaces the compass and the digit rows with the completion
            // message.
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
            // Remaining milliseconds are floored into units, and only minutes and seconds wrap at
            // 60. For example, 90,061,000 ms left shows 25 hours, 1 minute and 1 second, because
            // 1,501 % 60 = 1 and 90,061 % 60 = 1.
            hourView.setText("" + millisUntilFinished / 3600000);
            minuteView.setText("" + (millisUntilFinished / 60000) % 60);
            secondView.setText("" + (millisUntilFinished / 1000) % 60);
        }
    }
}
