/*
 * Full-screen compass. onCreate finds the CompassView and the default orientation sensor, onResume
 * registers a listener that passes each azimuth reading to the view, and onStop removes it.
 * Without the sensor the view is made invisible, which keeps its space in the layout.
 */
package com.cyleto.newyear;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class Compass extends AppCompatActivity {
    private CompassView compassView;
    private static SensorManager sensorService;
    private Sensor sensor;
    private SensorEventListener mySensorEventListener = new SensorEventListener() {

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            // values[0] of an orientation event is the azimuth in degrees.
            float azimuth = event.values[0];
            compassView.updateData(azimuth);
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.compass);

        compassView = (CompassView) findViewById(R.id.compass);

        sensorService = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensor = sensorService.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered again on every resume and matched by the unregister in onStop.
        if (sensor != null) {
            sensorService.registerListener(mySensorEventListener, sensor,
                    SensorManager.SENSOR_DELAY_NORMAL);
        } else {
            // No Sensor found
            compassView.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    protected void onStop() {
        sensorService.unregisterListener(mySensorEventListener);
        super.onStop();
    }
}
