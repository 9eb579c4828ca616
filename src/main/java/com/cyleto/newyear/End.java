/*
 * Final screen: shows a Sinhala greeting and a compass driven by the orientation sensor, with the
 * same toolbar and options menu as the countdown screens but no timer or alarm. onCreate sets up
 * the toolbar, the fonts and the title text, and looks up the sensor. onResume registers the
 * listener only when that sensor exists and otherwise hides the compass, and onStop unregisters
 * it. The menu opens NekathList or an about dialog.
 */
package com.cyleto.newyear;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

public class End extends AppCompatActivity {
    private CompassView compassView;

    /**
     * Static, so it is shared by all instances of this class and replaced on each onCreate.
     */
    private static SensorManager sensorService;
    private Sensor sensor;


    private SensorEventListener mySensorEventListener = new SensorEventListener() {

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            // The orientation sensor's first value is the azimuth in degrees, forwarded unchanged
            // to the compass.
            float azimuth = event.values[0];
            compassView.updateData(azimuth);
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_end);
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        toolbar.setTitle("");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setLogo(R.drawable.ic_launcher_dina);

        // Every Sinhala text here passes through UniConverter.convert and is shown in this bundled
        // font.
        Typeface nkfont = Typeface.createFromAsset(getApplicationContext().getAssets(),
                "fonts/MalithiWeb.ttf");
        TextView mTitle = (TextView) findViewById(R.id.toolbar_title);
        mTitle.setTypeface(nkfont);
        mTitle.setText(new UniConverter().convert("දින පොත"));
        // Called after the toolbar is styled, making it the action bar that receives the inflated
        // menu.
        setSupportActionBar(toolbar);

        compassView = (CompassView) findViewById(R.id.compass);

        sensorService = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensor = sensorService.getDefaultSensor(Sensor.TYPE_ORIENTATION);

        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/MalithiWeb.ttf");

        TextView title = (TextView) findViewById(R.id.title);
        title.setTypeface(font, Typeface.BOLD);
        title.setText(new UniConverter().convert("ඔබ සැමට සුභ නව වසරක් වේවා !"));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the two menu items are handled here; any other id goes to the superclass.
        int id = item.getItemId();
        if(id == R.id.menu_nekath){
            startActivity(new Intent(End.this, NekathList.class));
            return true;
        }
        else if(id == R.id.menu_about){
            // The positive button has no listener, so OK just closes the dialog.
            AlertDialog.Builder alert = new AlertDialog.Builder(End.this);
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
        // When no sensor is present, View.GONE removes the compass from the layout entirely,
        // unlike the INVISIBLE used by the Compass screen.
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

}
