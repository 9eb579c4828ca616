/*
 * Launcher that picks one screen by comparing the current time with eight ascending boundaries,
 * starts that screen and finishes itself so Back does not return here. Each branch covers a
 * half-open range, from its lower boundary inclusive up to the next one exclusive, so any time
 * lands in exactly one branch. Times before the first boundary go to Start, and times from the
 * last one on go to End.
 */
package com.cyleto.newyear;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import java.util.Date;

public class MainActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features can't be requested after
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        // The deprecated constructor takes the year minus 1900, a zero-based month and the
        // device's default time zone, so routing follows the device clock and zone.
        Date startDate = new Date(118, 3, 12,0,0);
        Date startNekath = new Date(118, 3, 12,18,0);
        // 01 is an octal literal equal to 1. A leading zero followed by 8 or 9, such as 08, would
        // not compile.
        Date rekiyaOne = new Date(118, 3, 14,01,54);
        Date rekiyaTwo = new Date(118, 3, 14,8,18);

        Date rekiyaThree = new Date(118, 3, 14,10,45);
        Date rekiyaFour = new Date(118, 3, 14,11,58);

        Date rekiyaFive = new Date(118, 3, 16,10,21);

        Date endDate = new Date(118, 3, 19,6,8);


        Date now = new Date();

        if (now.compareTo(startDate) < 0) {
            startActivity(new Intent(MainActivity.this, Start.class));
            finish();
        }
        else if( (now.compareTo(startDate) > 0 && now.compareTo(startNekath) < 0) || now.compareTo(startDate) == 0 ) {
            startActivity(new Intent(MainActivity.this, Neama.class));
            finish();
        }
        else if( (now.compareTo(startNekath) > 0 && now.compareTo(rekiyaOne) < 0) || now.compareTo(startNekath) == 0 ) {
            startActivity(new Intent(MainActivity.this, Punya.class));
            finish();
        }
        else if( (now.compareTo(rekiyaOne) > 0 && now.compareTo(rekiyaTwo) < 0) || now.compareTo(rekiyaOne) == 0 ) {
            startActivity(new Intent(MainActivity.this, Auwrudu.class));
            finish();
        }
        else if( (now.compareTo(rekiyaTwo) > 0 && now.compareTo(rekiyaThree) < 0) || now.compareTo(rekiyaTwo) == 0 ) {
            startActivity(new Intent(MainActivity.this, Peseema.class));
            finish();
        }
        else if( (now.compareTo(rekiyaThree) > 0 && now.compareTo(rekiyaFour) < 0) || now.compareTo(rekiyaThree) == 0 ) {
            startActivity(new Intent(MainActivity.this, Anubawaya.class));
            finish();
        }
        else if( (now.compareTo(rekiyaFour) > 0 && now.compareTo(rekiyaFive) < 0) || now.compareTo(rekiyaFour) == 0 ) {
            startActivity(new Intent(MainActivity.this, Thel.class));
            finish();
        }
        else if( (now.compareTo(rekiyaFive) > 0 && now.compareTo(endDate) < 0) || now.compareTo(rekiyaFive) == 0 ) {
            startActivity(new Intent(MainActivity.this, Rekiya.class));
            finish();
        }
        else if( now.compareTo(endDate) > 0 || now.compareTo(endDate) == 0 ) {
            startActivity(new Intent(MainActivity.this, End.class));
            finish();
        }


    }
}
