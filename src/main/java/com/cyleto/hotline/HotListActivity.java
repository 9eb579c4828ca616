/*
 * Home screen: sets up the toolbar with a custom-font title and a banner ad, makes sure the
 * directory database exists, and shows a grid of service categories. Labels and icons come from
 * the two static arrays, paired by index through CustomAdapter. Tapping a cell opens
 * NumberListActivity with that cell's label as the "officeName" extra, which becomes the
 * department filter there, so each label must match department values stored in the table.
 */
package com.cyleto.hotline;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class HotListActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    GridView gv;
    Context context;
    /**
     * Must stay index-aligned with hotImages and hold the same text as the department column,
     * since the tapped label is used directly as the query value.
     */
    public static String [] hotList={
            "Health",
            "Security",
            "Short Codes",
            "Taxi",
            "Railway",
            "Electricity",
            "Water"
    };
    public static int [] hotImages={
            R.drawable.health,
            R.drawable.security,
            R.drawable.codes,
            R.drawable.taxi,
            R.drawable.railway,
            R.drawable.electricity,
            R.drawable.water
    };
    CustomAdapter customAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        toolbar.setTitle("");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setLogo(R.drawable.ic_launcher_dina);

        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
        final AdView mAdView = (AdView) findViewById(R.id.adViewHotList);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The banner is hidden when loading fails and shown once an ad arrives; the other
        // callbacks do nothing.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                mAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }
        });

        Typeface myfont= Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/MalithiWeb.ttf");
        TextView toolbarTitle=(TextView) this.findViewById (R.id.toolbar_title);
        toolbarTitle.setTypeface(myfont);
        // The title string is passed through UniConverter and the result is shown with the
        // typeface loaded just above.
        UniConverter uniConverter = new UniConverter();
        String convertedTitle=uniConverter.convert("දින පොත");
        toolbarTitle.setText(convertedTitle);

        // The helper is built only for its side effect: opening the database creates and loads it
        // on first run, showing the progress dialog over this activity.
        new HotDatabaseHelper(this);
        gv=(GridView)findViewById(R.id.gridView1);
        customAdapter=new CustomAdapter(this, hotList, hotImages);
        gv.setAdapter(customAdapter);
        gv.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        String officeName=customAdapter.getResult(i);
        Intent intent=new Intent(this,NumberListActivity.class);
        intent.putExtra("officeName",officeName);
        startActivity(intent);
    }

}
