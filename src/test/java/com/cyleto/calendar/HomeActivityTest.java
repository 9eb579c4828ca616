/*
 * Robolectric checks of the launcher entry and the home screen. The manifest must resolve
 * MAIN/LAUNCHER for this package to HomeActivity. HomeActivity must start with five tabs, a
 * converted title and a hidden banner. Its menu items must start the shopping-list and hotline
 * activities and show an about dialog.
 */
package com.cyleto.calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void launchesWithFiveTabsAndConvertedTitle() throws Exception {
        // The launcher activity is the one the manifest names for MAIN / LAUNCHER.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Because the intent is limited to this package by setPackage, only this app's manifest
        // entries can answer.
        String main = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launcher, 0).activityInfo.name;
        assertEquals(HomeActivity.class.getName(), main);
        // The activity is built from the launcher intent, as the home screen would start it.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(5, ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabCount());
        // The title is compared after conversion through the shopping-list package's UniConverter.
        assertEquals(new com.cyleto.shoppinglist.UniConverter().convert("දින පොත"),
                ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        // The ad stand-in serves no ad, so the banner is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.adViewJan).getVisibility());
    }

    @Test
    public void menuOpensShoppingListHotlinesAndAbout() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        // getNextStartedActivity removes each intent as it reads it, so each check sees the intent
        // from the click just before it.
        shadow.clickMenuItem(R.id.action_shop);
        assertEquals(com.cyleto.shoppinglist.ShoppingList.class.getName(),
                shadow.getNextStartedActivity().getComponent().getClassName());
        shadow.clickMenuItem(R.id.action_call);
        assertEquals(com.cyleto.hotline.HotListActivity.class.getName(),
                shadow.getNextStartedActivity().getComponent().getClassName());
        shadow.clickMenuItem(R.id.action_about);
        // The about item starts no activity. It shows a dialog, which is read back as the latest
        // one shown.
        AlertDialog about = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Dina Potha", shadowOf(about).getTitle().toString());
        assertEquals(true, shadowOf(about).getMessage().toString().startsWith("Version 7.0"));
    }
}
