/*
 * Hosts the main screen: a toolbar with a converted title, a banner ad, and five icon tabs bound
 * to a ViewPager whose pages come from PagerAdapter. Tabs and pager are linked both ways, so
 * swiping moves the tab indicator and tapping a tab moves the pager. The options menu opens the
 * shopping list, an about dialog or the hotline list, and passes any other item to the superclass.
 */
package com.cyleto.calendar;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.cyleto.hotline.HotListActivity;
import com.cyleto.shoppinglist.ShoppingList;

public class HomeActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView, so the views are inflated
        // with it.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        // The built-in title is left blank; the text appears instead in the toolbar_title TextView
        // set up below, drawn with the asset font.
        toolbar.setTitle("");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setLogo(R.drawable.ic_launcher_dina);

        final Context context = getApplicationContext();

        // Ads are initialized before the first banner request is loaded below.
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");

        final AdView mAdView = (AdView) findViewById(R.id.adViewJan);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);



        // The banner's visibility follows the request: it is shown once an ad loads and set to
        // GONE on failure, so a failed load takes no space in the layout.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                mAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.

            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.

            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }
        });

        // The title string goes through the converter before it is shown in the MalithiWeb font.
        Typeface font1 = Typeface.createFromAsset(context.getAssets(), "fonts/MalithiWeb.ttf");
        TextView textViewMonth = (TextView) findViewById(R.id.toolbar_title);
        textViewMonth.setTypeface(font1);
        // This uses the UniConverter from the shoppinglist package, not the one in
        // com.cyleto.calendar.
        com.cyleto.shoppinglist.UniConverter uni = new com.cyleto.shoppinglist.UniConverter();
        String newString = "දින පොත";
        String converted = uni.convert(newString);
        textViewMonth.setText(converted);



        // The toolbar becomes the action bar, which is where onCreateOptionsMenu places its items.
        setSupportActionBar(toolbar);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#000000"));
        // The order in which tabs are added sets the page index: the first icon is page 0 and the
        // fifth is page 4.
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.today));
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.grid));
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.list));
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.works));
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.chart));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        final ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        // PagerAdapter receives the tab count, five here, so the page count follows the tabs added
        // above.
        final PagerAdapter adapter = new PagerAdapter
                (getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Pager swipes update the selected tab through this listener, while the tab listener below
        // moves the pager; together they keep both in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab's position is used directly as the page index.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_hom, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        // Each handled item returns true to mark the selection as consumed; unknown ids go to the
        // superclass.
        switch (id) {
            case R.id.action_shop:
                Intent intent = new Intent(this, ShoppingList.class);
                startActivity(intent);
                return true;

            case R.id.action_about:

                // The about dialog can be cancelled, and its OK button has no listener, so tapping
                // it only dismisses the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Version 7.0\nCopyright © 2020 Jane Doe. All Rights Reserved.\nDedicated to my loving Sri Lankans.").setCancelable(
                        true).setPositiveButton("OK", null)
                        .setTitle("Dina Potha")
                        .setIcon(R.drawable.ic_launcher);

                AlertDialog alert = builder.create();
                alert.show();
                return true;

            case R.id.action_call:

                Intent intent2 = new Intent(this, HotListActivity.class);
                startActivity(intent2);
                return true;


            default:
                return super.onOptionsItemSelected(item);

        }


    }

}
