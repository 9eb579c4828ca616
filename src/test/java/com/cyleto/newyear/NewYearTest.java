/*
 * Runs the New Year screens under Robolectric. The router MainActivity starts the screen that fits
 * the current time and then finishes. The countdown screens form a chain: Start, Neama, Punya,
 * Auwrudu, Peseema, Anubawaya, Thel, Rekiya and End. Each screen built after its time shows its
 * greeting and must not schedule an alarm for the next screen in the chain. Further tests cover
 * the orientation-sensor compass, the menu with its Nekath list and About dialog, the counter
 * arithmetic in MyCount.onTick, and the converter's statelessness.
 */
package com.cyleto.newyear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;

import java.util.List;

/** The New Year countdown: the router, its screens, their alarms, the compass and the menu. */
@RunWith(RobolectricTestRunner.class)
public class NewYearTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String convert(String text) {
        // A fresh converter for each call keeps expected strings independent of any state a reused
        // instance might hold.
        return new UniConverter().convert(text);
    }

    /** A screen opened after its April 2018 alarm time sets no alarm, so next does not open at once. */
    private static void assertNoAlarm(Activity screen, Class<?> next) {
        // The shadow keeps every alarm set through AlarmManager. Each alarm's PendingIntent saved
        // intent is compared by component class name with the next screen.
        List<ShadowAlarmManager.ScheduledAlarm> alarms =
                shadowOf((AlarmManager) screen.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
            if (next.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                throw new AssertionError("a past alarm opens " + next.getSimpleName());
            }
        }
    }

    @Test
    public void routerOpensTheScreenForNowAndFinishes() {
        MainActivity router = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Under the test run's clock every screen time has already passed, so the router chooses
        // End.
        assertEquals(End.class.getName(), shadowOf(router).getNextStartedActivity().getComponent().getClassName());
        // isFinishing shows that the router called finish after starting the screen.
        assertTrue(router.isFinishing());
    }

    @Test
    public void countdownScreensGreetPastTheirTimeAndSetNoPastAlarm() {
        // Each pair holds a screen and the screen its alarm would open next, and assertNoAlarm
        // uses the second class.
        Object[][] screens = {
                {Punya.class, Auwrudu.class},
                {Auwrudu.class, Peseema.class},
                {Peseema.class, Anubawaya.class},
                {Anubawaya.class, Thel.class},
                {Thel.class, Rekiya.class},
                {Rekiya.class, End.class},
        };
        for (Object[] screen : screens) {
            // The cast is unchecked because the table is an Object array.
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) screen[0]).setup().get();
            assertTrue(text(activity, R.id.title).length() > 0);
            assertTrue(text(activity, R.id.content).length() > 0);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.doneText).getVisibility());
            assertTrue(text(activity, R.id.doneText).length() > 0);
            // Once the greeting shows, the hour counter block is hidden.
            assertEquals(View.GONE, activity.findViewById(R.id.hourRoot).getVisibility());
            assertNoAlarm(activity, (Class<?>) screen[1]);
        }

        // Start has no greeting: its counters stop at zero.
        Start start = Robolectric.buildActivity(Start.class).setup().get();
        assertTrue(text(start, R.id.content).length() > 0);
        // Start shows zero counters instead of a greeting.
        assertEquals("0", text(start, R.id.day));
        assertEquals("0", text(start, R.id.second));
        assertEquals(View.GONE, start.findViewById(R.id.doneText).getVisibility());
        assertNoAlarm(start, Neama.class);
    }

    @Test
    public void neamaAndEndShowTheirTextsAndNeamaSetsNoPastAlarm() {
        Neama neama = Robolectric.buildActivity(Neama.class).setup().get();
        // Screens display converted text, so expected titles go through the same converter.
        assertEquals(convert("පරණ අවුරුද්ද සඳහා ස්නානය"), text(neama, R.id.title));
        assertTrue(text(neama, R.id.content).length() > 0);
        assertNoAlarm(neama, Punya.class);

        End end = Robolectric.buildActivity(End.class).setup().get();
        assertEquals(convert("ඔබ සැමට සුභ නව වසරක් වේවා !"), text(end, R.id.title));
    }

    @Test
    public void compassTurnsWithTheSensorAndHidesWithoutOne() {
        // With no orientation sensor registered, Start hides the compass with GONE, while the
        // Compass activity leaves it INVISIBLE.
        Start noSensor = Robolectric.buildActivity(Start.class).setup().get();
        assertEquals(View.GONE, noSensor.findViewById(R.id.compass).getVisibility());
        Compass alone = Robolectric.buildActivity(Compass.class).setup().get();
        assertEquals(View.INVISIBLE, alone.findViewById(R.id.compass).getVisibility());

        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The sensor is added before the activities are built, so both find it and register
        // listeners.
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf(sensors).addSensor(orientation);
        Start start = Robolectric.buildActivity(Start.class).setup().get();
        Compass compass = Robolectric.buildActivity(Compass.class).setup().get();
        // values[0] is the 90° heading. Both screens rotate their compass view to -90, the
        // negative of the heading.
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(orientation).setValues(new float[]{90f, 0f, 0f}).build());
        assertEquals(View.VISIBLE, start.findViewById(R.id.compass).getVisibility());
        assertEquals(-90f, start.findViewById(R.id.compass).getRotation(), 0f);
        assertEquals(-90f, compass.findViewById(R.id.compass).getRotation(), 0f);
    }

    @Test
    public void menuOpensTheNekathListAndAbout() {
        End end = Robolectric.buildActivity(End.class).setup().get();
        // setup has already created the options menu, so clickMenuItem can dispatch to it.
        shadowOf(end).clickMenuItem(R.id.menu_nekath);
        Intent list = shadowOf(end).getNextStartedActivity();
        assertEquals(NekathList.class.getName(), list.getComponent().getClassName());
        NekathList nekath = Robolectric.buildActivity(NekathList.class, list).setup().get();
        // Sixteen ids: a title and content pair for each of eight entries, and every one must be
        // non-empty.
        int[] ids = {R.id.title_sanda, R.id.content_sanda, R.id.title_neama, R.id.content_neama,
                R.id.title_punya, R.id.content_punya, R.id.title_auwrudu, R.id.content_auwrudu,
                R.id.title_peseema, R.id.content_peseema, R.id.title_anubawaya, R.id.content_anubawaya,
                R.id.title_thel, R.id.content_thel, R.id.title_rekiya, R.id.content_rekiya};
        for (int id : ids) {
            assertTrue(text(nekath, id).length() > 0);
        }
        assertEquals(convert("නව සඳ බැලීමට"), text(nekath, R.id.title_sanda));

        shadowOf(end).clickMenuItem(R.id.menu_about);
        AlertDialog about = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The About item opens a dialog whose message starts with "Version".
        assertTrue(shadowOf(about).getMessage().toString().startsWith("Version"));
    }

    @Test
    public void countersSplitTheRemainingTime() {
        // 1 day, 1 hour, 1 minute and 1 second.
        long remaining = 90061000L;
        Thel thel = Robolectric.buildActivity(Thel.class).setup().get();
        // MyCount is an inner class, so it is created on the activity instance, and onTick is
        // called directly with no timer. 90061000 ms = 86400000 + 3600000 + 60000 + 1000, which
        // shows as 1 day, 1 hour, 1 minute and 1 second.
        thel.new MyCount(remaining, 1000).onTick(remaining);
        assertEquals("1", text(thel, R.id.day));
        assertEquals("1", text(thel, R.id.hour));
        assertEquals("1", text(thel, R.id.minute));
        assertEquals("1", text(thel, R.id.second));
        // Without a day counter the hours run past 24.
        Punya punya = Robolectric.buildActivity(Punya.class).setup().get();
        punya.new MyCount(remaining, 1000).onTick(remaining);
        // Punya has no day field, so 90061000 / 3600000 gives 25 hours; the remaining 61000 ms
        // gives 1 minute and 1 second.
        assertEquals("25", text(punya, R.id.hour));
        assertEquals("1", text(punya, R.id.minute));
        assertEquals("1", text(punya, R.id.second));
    }

    @Test
    public void converterReusedConvertsEachTextAloneAndKeepsLeadingDigits() {
        UniConverter converter = new UniConverter();
        assertEquals(convert("\u0d85\u0dc0\u0dd4\u0dbb\u0dd4\u0daf\u0dd4"), converter.convert("\u0d85\u0dc0\u0dd4\u0dbb\u0dd4\u0daf\u0dd4"));
        assertEquals(convert("\u0db1\u0dd0\u0d9a\u0dad\u0dca"), converter.convert("\u0db1\u0dd0\u0d9a\u0dad\u0dca"));
        // The leading "12 " passes through unchanged, and the rest converts exactly as it would on
        // its own.
        assertEquals("12 " + convert("\u0dc0\u0dd9\u0db1\u0dd2"), converter.convert("12 \u0dc0\u0dd9\u0db1\u0dd2"));
        // Rakaransaya (U+FF97) then the u mark (U+FFC3), on ka and on pa, which has no u glyph.
        assertEquals("\u0d9a\uff97\uffc3", converter.convert("\u0d9a\u0dca\u200d\u0dbb\u0dd4"));
        // Pa stays as a separate code point followed by both marks, three characters in all, the
        // same pattern as ka.
        assertEquals("\u0db4\uff97\uffc3", converter.convert("\u0db4\u0dca\u200d\u0dbb\u0dd4"));
    }
}
