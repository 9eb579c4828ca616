/*
 * Counts down to a fixed local time on a screen with a compass, and arranges for the End screen to
 * open shortly after that time. onCreate loads the layout and sets the custom font and converted
 * text on each label. It then starts a MyCount timer for the milliseconds left and sets a one-shot
 * alarm. MyCount writes days, hours, minutes and seconds into four views each second, and when it
 * finishes it swaps the counters and compass for a closing message. The timer and the sensor
 * listener both use the view fields that onCreate fills, so onCreate must run first.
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

public class Rekiya extends AppCompatActivity {
    private CountDownTimer counter;
    private CompassView compassView;
    /**
     * Static, so every instance of this class shares it; each onCreate overwrites it with the
     * system sensor service.
     */
    private static SensorManager sensorService;
    /**
     * Null when the device has no orientation sensor; onResume then hides the compass instead of
     * registering.
     */
    private Sensor sensor;
    private TextView dayView;
    private TextView hourView;
    private TextView minuteView;
    private TextView secondView;
    /**
     * Shown only by MyCount.onFinish, in place of the counter rows.
     */
    private TextView endNekathView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rekiya);

        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        // An empty title keeps the toolbar from drawing its own text, so the toolbar_title view
        // with the custom font is what shows.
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
        // TYPE_ORIENTATION reports azimuth, pitch and roll in degrees; the listener below reads
        // only the first value.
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

        TextView title = (TextView)findViewById(R.id.title);
        title.setTypeface(myTypeface, Typeface.BOLD);
        title.setText(new UniConverter().convert("රැකී රක්ෂා සඳහා පිටත්ව යාම"));

        TextView content = (TextView)findViewById(R.id.content);
        content.setTypeface(myTypeface);
        content.setText(new UniConverter().convert("අප්‍රේල් මස 19 වෙනි බ්‍රහස්පතින්දා  පූර්ව භාග 06.03 ට කිරිබත් සහ හකුරු මිශ්‍ර ආහාරයක් අනුභව කර රන්වන් හෝ කහ පැහැති වස්ත්‍රාභරණයෙන් සැරසී නැගෙනහිර දිශාව බලා රැකීරක්ෂා සඳහා පිටත්වීම මැනවි."));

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

        Date nowDate = new Date();
        // The deprecated constructor works in local wall-clock time, so the target follows the
        // device's time zone setting.
        Date nekathTime = new Date(118, 3, 19, 6, 3);
        // Five minutes after nekathTime, so End opens a little after the countdown has finished.
        Date alarm =  new Date(118, 3, 19, 6, 8);

        // Once the target has passed this is zero or negative, and CountDownTimer.start calls
        // onFinish at once, so a late visit goes straight to the closing message.
        long diffDate = nekathTime.getTime() - nowDate.getTime(); // Difference in
        // milli seconds
        counter = new MyCount(diffDate, 1000).start();

        // The PendingIntent below wraps this explicit intent so the alarm service can start End
        // later, even if this screen is gone.
        Intent alarmIntent = new Intent(Rekiya.this, End.class);
        // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent matching this request code and
        // intent, so after a new onCreate only the newest one is live.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 12345, alarmIntent,PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager am = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP uses wall-clock time and wakes the device. It is set only while its time is
        // still ahead.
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
            Intent intent = new Intent(Rekiya.this, NekathList.class);
            startActivity(intent);

            return true;
        }

        // The OK button has no listener, so clicking it only dismisses the dialog;
        // setCancelable(true) also lets Back close it.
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

        // Items not matched above go to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Register for sensor updates.
        if(sensor != null) {
            sensorService.registerListener(mySensorEventListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }else{
            compassView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStop() {
        // Stops sensor delivery once the screen is no longer visible; onResume registers again on
        // return.
        sensorService.unregisterListener(mySensorEventListener);
        super.onStop();
    }

    /**
     * The field is set before onCreate, but its callbacks fire only after registration in
     * onResume, by which point compassView is assigned.
     */
    private SensorEventListener mySensorEventListener = new SensorEventListener() {
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        public void onSensorChanged(SensorEvent event) {
            // For the orientation sensor, values[0] is the azimuth in degrees from magnetic north,
            // 0 to 360.
            float heading = event.values[0];
            compassView.updateData(heading);
        }
    };
    /**
     * An inner, non-static class, so its callbacks can reach the activity's view fields and
     * findViewById.
     */
    public class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onFinish() {
            // Runs on the main thread when the time runs out, or straight from start() if the time
            // left was already zero or less.
            compassView.setVisibility(View.GONE);

            // The four rows are looked up here rather than kept in fields, since only this one-off
            // switch needs them.
            LinearLayout dayRoot = (LinearLayout)findViewById(R.id.dayRoot);
            LinearLayout hourRoot = (LinearLayout)findViewById(R.id.hourRoot);
            LinearLayout minuteRoot = (LinearLayout)findViewById(R.id.minuteRoot);
            LinearLayout secondRoot = (LinearLayout)findViewById(R.id.secondRoot);

            dayRoot.setVisibility(View.GONE);
            hourRoot.setVisibility(View.GONE);
            minuteRoot.setVisibility(View.GONE);
            secondRoot.setVisibility(View.GONE);

            endNekathView.setVisibility(View.VISIBLE);
            endNekathView.setText(new UniConverter().convert("නැකත දැන් උදාවී ඇත"));
        }
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division splits the time left. For 90,061,000 ms this gives 1 day, 25 hours
            // mod 24 = 1, 1501 minutes mod 60 = 1 and 90,061 seconds mod 60 = 1. Days are not
            // reduced by any modulus, so that count has no upper cap.
            dayView.setText(millisUntilFinished / 86400000 + "");
            hourView.setText(millisUntilFinished / (60 * 60 * 1000) % 24 + "");
            minuteView.setText(millisUntilFinished / (60 * 1000) % 60 + "");
            secondView.setText(millisUntilFinished / 1000 % 60 + "");
        }
    }
}
