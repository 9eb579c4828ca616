/*
 * Sets up the toolbar with a custom-font title, two icon tabs and a ViewPager whose PagerAdapter
 * gives the List page at position 0 and the Items page at 1. Tabs and pages stay in step both
 * ways: swipes update the tab through TabLayoutOnPageChangeListener, and tab taps set the pager's
 * current item. As Items.OnAddItemsListener, the activity forwards RefreshList to the List
 * fragment registered in the adapter.
 */
package com.cyleto.shoppinglist;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

public class ShoppingList extends AppCompatActivity implements Items.OnAddItemsListener {

    /**
     * Kept as a field so RefreshList can look up the registered List page.
     */
    PagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        toolbar.setTitle("");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setLogo(R.drawable.ic_launcher_dina);
        Typeface myTypeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/MalithiWeb.ttf");
        TextView textMyApp =  (TextView) findViewById(R.id.toolbar_title);
        textMyApp.setTypeface(myTypeface);
        UniConverter converter =  new UniConverter();
        textMyApp.setText(converter.convert("දින පොත"));
        setSupportActionBar(toolbar);


        final TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#000000"));
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.list_shop));
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.add_shop));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        //Creating our pager adapter
        final ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        // The tab count is read after both tabs are added, so the pager gets two pages.
        adapter = new PagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());

        //Adding adapter to pager
        viewPager.setAdapter(adapter);

        //Keep the selected tab in sync with swiped pages
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        // The tab position is used directly as the page index.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener()  {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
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

    /**
     * getRegisteredFragment(0) holds a fragment only while page 0 is instantiated, and that
     * fragment is cast to List.
     */
    @Override
    public void RefreshList() {
        ((List) adapter.getRegisteredFragment(0)).RefreshTheList();
    }
}
