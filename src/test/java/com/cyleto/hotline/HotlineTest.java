/*
 * Drives the hotline directory through Robolectric. The home activity's call menu item starts the
 * department grid. A tapped grid cell starts the number list for that department, and a tapped
 * number row asks for the call permission before offering numbers to dial. openGrid and
 * openDepartment rebuild this chain from the home screen for each test. The converter test checks
 * that one reused UniConverter gives the same output as fresh instances.
 */
package com.cyleto.hotline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyleto.calendar.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The hotline directory, opened from the home menu's call item. */
@RunWith(RobolectricTestRunner.class)
public class HotlineTest {

    /** Opens the department grid as the home menu does and waits for the directory's seeding. */
    private HotListActivity openGrid() throws InterruptedException {
        // setup runs the activity through create, start and resume, so its options menu exists
        // before the menu item is clicked.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(home).clickMenuItem(com.cyleto.calendar.R.id.action_call);
        // Robolectric records started activities without launching them, so the recorded intent is
        // passed to buildActivity and the grid receives the same extras.
        HotListActivity grid = Robolectric.buildActivity(HotListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // Polls up to 500 times at 10 ms each, about five seconds in total. Each pass sleeps so
        // seeding off the main thread can progress, then idles the main looper so posted callbacks
        // run. Polling stops once the latest dialog is no longer showing; if it is still showing
        // at the limit, the grid is returned anyway.
        for (int i = 0; i < 500 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return grid;
    }

    private NumberListActivity openDepartment(int position) throws InterruptedException {
        HotListActivity grid = openGrid();
        GridView cells = (GridView) grid.findViewById(R.id.gridView1);
        // The view is null and both position and id equal the department index, so 0 opens Health
        // and 1 opens Security in the tests below.
        cells.performItemClick(null, position, position);
        return Robolectric.buildActivity(NumberListActivity.class, shadowOf(grid).getNextStartedActivity()).setup().get();
    }

    @Test
    public void gridShowsSevenDepartmentsAndOpensTheTappedOne() throws InterruptedException {
        HotListActivity grid = openGrid();
        GridView cells = (GridView) grid.findViewById(R.id.gridView1);
        // The grid adapter holds seven departments; index 3 renders as Taxi and index 6 as Water.
        assertEquals(7, cells.getAdapter().getCount());
        View taxi = cells.getAdapter().getView(3, null, cells);
        assertEquals("Taxi", ((TextView) taxi.findViewById(R.id.textView1)).getText().toString());
        // getCreatedFromResId gives the resource id the cell's drawable was inflated from, so the
        // icon is checked without comparing bitmaps.
        assertEquals(R.drawable.taxi, shadowOf(((ImageView) taxi.findViewById(R.id.imageView1)).getDrawable()).getCreatedFromResId());

        cells.performItemClick(null, 6, 6);
        Intent next = shadowOf(grid).getNextStartedActivity();
        assertEquals(NumberListActivity.class.getName(), next.getComponent().getClassName());
        // The "officeName" extra carries the department name that the number list uses to pick its
        // rows.
        assertEquals("Water", next.getStringExtra("officeName"));
    }

    @Test
    public void numberListShowsTheDepartmentsRowsOrNoResults() throws InterruptedException {
        NumberListActivity health = openDepartment(0);
        ListView list = (ListView) health.findViewById(R.id.num_list);
        // Health has three rows; each row shows the name in text1 and the number in text2.
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Suwa Seriya Ambulance", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("1990", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());

        // Built directly with a department that has no rows, to reach the empty branch: the list
        // is hidden and the feedback text is shown.
        Activity none = Robolectric.buildActivity(NumberListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NumberListActivity.class).putExtra("officeName", "Airlines")).setup().get();
        assertEquals(View.GONE, none.findViewById(R.id.num_list).getVisibility());
        assertEquals("No results found", ((TextView) none.findViewById(R.id.feed_back)).getText().toString());
    }

    @Test
    public void callAsksForThePermissionThenDialsTheNumber() throws InterruptedException {
        NumberListActivity security = openDepartment(1);
        ListView list = (ListView) security.findViewById(R.id.num_list);
        list.performItemClick(null, 0, 0);
        // Without the permission, the first tap only requests CALL_PHONE with request code 1 and
        // shows no dialog.
        assertEquals(1, shadowOf(security).getLastRequestedPermission().requestCode);

        // Robolectric does not answer permission requests, so the callback is called directly with
        // a denial, which produces the toast.
        security.onRequestPermissionsResult(1, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission denied to call phone", ShadowToast.getTextOfLatestToast());

        // Once the permission is granted, the same tap opens the number choice; item 0 is "119",
        // and choosing it starts ACTION_CALL with a tel: URI.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        list.performItemClick(null, 0, 0);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("119", dialog.getListView().getAdapter().getItem(0).toString());
        shadowOf(dialog).clickOnItem(0);
        Intent call = shadowOf(security).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:119", call.getDataString());
    }

    @Test
    public void converterReusedConvertsEachTextAlone() {
        UniConverter converter = new UniConverter();
        // A reused converter must match a fresh one on each input, which shows that no state
        // carries over between calls.
        assertEquals(new UniConverter().convert("\u0daf\u0dd2\u0db1"), converter.convert("\u0daf\u0dd2\u0db1"));
        assertEquals(new UniConverter().convert("\u0db4\u0ddc\u0dad"), converter.convert("\u0db4\u0ddc\u0dad"));
        // Rakaransaya (U+FF97) then the u mark (U+FFC3), on ka and on the joined dra (U+FF67).
        assertEquals("\u0d9a\uff97\uffc3", converter.convert("\u0d9a\u0dca\u200d\u0dbb\u0dd4"));
        // Unlike ka, the da cluster collapses into one code point, so the output has two
        // characters instead of three.
        assertEquals("\uff67\uffc3", converter.convert("\u0daf\u0dca\u200d\u0dbb\u0dd4"));
    }
}
