/*
 * Shows one Sinhala notice screen with a custom toolbar. While a fixed moment in April 2018 is
 * still in the future, it also sets a one-shot wake-up alarm that opens the Punya activity at that
 * moment. onCreate first builds the toolbar, then fills the title and content views with text
 * passed through UniConverter in the MalithiWeb asset font, and last registers the alarm. The
 * options menu either opens the NekathList screen or shows an about dialog.
 */
package com.cyleto.newyear;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import java.util.Date;

public class Neama extends AppCompatActivity
{

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_neama);
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        // The built-in title is blanked so that only the custom toolbar_title view, which uses the
        // Sinhala font, shows a heading.
        toolbar.setTitle("");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setLogo(R.drawable.ic_launcher_dina);

        Typeface tb= Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/MalithiWeb.ttf");
        TextView toolbar_title= (TextView)findViewById(R.id.toolbar_title);
        toolbar_title.setTypeface(tb);
        toolbar_title.setText(new UniConverter().convert("දින පොත"));

        // The toolbar is made the action bar after it is styled, so that onCreateOptionsMenu
        // inflates its items into this toolbar.
        setSupportActionBar(toolbar);

        Typeface typefaceSi= Typeface.createFromAsset(getAssets(),"fonts/MalithiWeb.ttf");
        TextView title= (TextView)findViewById(R.id.title);
        title.setTypeface(typefaceSi, Typeface.BOLD);
        title.setText(new UniConverter().convert("පරණ අවුරුද්ද සඳහා ස්නානය"));

        TextView content= (TextView)findViewById(R.id.content);
        content.setTypeface(typefaceSi);
        content.setText(new UniConverter().convert("අප්‍රේල් මස 12 වෙනි බ්‍රහස්පතින්දා දින බෝපත් යුෂ මිශ්‍ර නානු ගා ස්නානය කොට ඉෂ්ට දේවතා අනුස්මරණයෙහි යෙදී වාසය මැනවි."));

        // 12 April 2018, 18:00 (year is counted from 1900, month from 0)
        Date date = new Date(118, 3, 12, 18, 0);

        Intent myIntent = new Intent(this, Punya.class);
        // Request code 12345 with an equal intent gives the same PendingIntent on every onCreate,
        // so a later am.set replaces the pending alarm instead of adding a second one.
        // FLAG_UPDATE_CURRENT keeps the existing PendingIntent and refreshes its extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,12345, myIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

       AlarmManager am = (AlarmManager)getSystemService(Activity.ALARM_SERVICE);

        // The Date constructor uses the device's local time zone. Once that moment has passed no
        // alarm is set, so Punya does not open each time this screen is created afterwards.
        if (date.after(new Date())) am.set(AlarmManager.RTC_WAKEUP, date.getTime(), pendingIntent);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_nekath) {
            Intent intent = new Intent(Neama.this, NekathList.class);
            startActivity(intent);
            return true;
        } else if(id == R.id.menu_about){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The OK button has a null listener, so pressing it only dismisses the dialog;
            // setCancelable(true) also lets the back key dismiss it.
            builder.setMessage("Version 5.0\nCopyright © 2018 Alex Doe. All Rights Reserved.")
                    .setCancelable(true).setPositiveButton("OK", null)
                    .setTitle("Auwrudu Nekath CountDown 2018")
                    .setIcon(R.drawable.ic_launcher);
            AlertDialog dialog = builder.create();
            dialog.show();
            return true;
        }

        // Item ids that match neither branch go to the default handling.
        return super.onOptionsItemSelected(item);
    }

}
