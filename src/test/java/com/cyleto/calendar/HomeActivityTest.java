package com.cyleto.calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void launchesWithFiveTabsAndConvertedTitle() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(5, ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabCount());
        assertEquals(new com.cyleto.shoppinglist.UniConverter().convert("දින පොත"),
                ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        // The ad stand-in serves no ad, so the banner is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.adViewJan).getVisibility());
    }
}
