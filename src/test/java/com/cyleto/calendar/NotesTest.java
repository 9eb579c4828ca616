/*
 * Robolectric tests of the note screen for today's date, reached as a user reaches it:
 * HomeActivity is built, its date is tapped, and the intent it starts builds NoteActivity on the
 * chosen tab. Helpers drive the add dialog, the time picker and the long-press context menu, and
 * read rows straight from the list adapters. The alarm and notification shadows show what a
 * reminder scheduled and posted. Dialogs are found as the latest one shown, so each helper acts on
 * whatever dialog the previous click opened.
 */
package com.cyleto.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.view.ContextMenu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** A date's notes: tasks with reminders, the reminder notification, diary and mood. */
@RunWith(RobolectricTestRunner.class)
public class NotesTest {
    /**
     * Set by openNote. A second openNote replaces it with a new activity, and the test then acts
     * on the new one.
     */
    private NoteActivity note;

    /** Opens today's notes as the Today tab's day number does, on the given tab. */
    private void openNote(int tab) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        home.findViewById(R.id.textViewDate).performClick();
        // The started intent carries the year, month and day extras that HomeActivity wrote, so
        // note.year, note.month and note.day hold today's date.
        note = Robolectric.buildActivity(NoteActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ((TabLayout) note.findViewById(R.id.note_tab_layout)).getTabAt(tab).select();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View find(int id) {
        return note.findViewById(id);
    }

    private static AlertDialog latestDialog() {
        // Only the most recently shown dialog is returned. A helper that opens a second dialog
        // must read it before opening another.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void click(AlertDialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Each click drains the looper, so the effects of a save or a pick are visible right after
        // it.
        idle();
    }

    private static void type(AlertDialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /** The context menu's item for the row at position, as a long press gives it. */
    private void contextMenu(int itemId, final int position) {
        // The item is passed in with the context-menu feature id, so it reaches the same handling
        // a long press's menu would. The overridden getMenuInfo supplies the row position, with no
        // target view and id 0.
        note.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, new RoboMenuItem(itemId) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return new AdapterView.AdapterContextMenuInfo(null, position, 0);
            }
        });
        idle();
    }

    private View row(int listId, int position) {
        ListView list = (ListView) find(listId);
        // A fresh row is built with a null convertView and read without layout.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private List<ShadowAlarmManager.ScheduledAlarm> alarms() {
        // Alarms still scheduled in AlarmManager's shadow. A cancelled alarm no longer appears
        // here.
        return shadowOf((AlarmManager) note.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    /** Adds a note through the add dialog, with a reminder at hour:minute when hour is not -1. */
    private AlertDialog addTask(String text, int hour, int minute) {
        find(R.id.fab).performClick();
        idle();
        AlertDialog add = latestDialog();
        type(add, R.id.inputNoteAdd, text);
        // An hour of -1 skips the picker and the toggle, leaving a note with no time.
        if (hour >= 0) {
            click(add, R.id.dialog_button_time_add);
            // TimePickerDialog is an AlertDialog, so the latest dialog is the picker that the time
            // button just opened.
            TimePickerDialog picker = (TimePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
            picker.updateTime(hour, minute);
            // The positive button fires onTimeSet. TimePickerFragment then passes the time on to
            // TaskFragment.onTimeSelected.
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            click(add, R.id.togglebutton);
        }
        click(add, R.id.dialog_button_save_add);
        // The add dialog is returned so the caller can check whether the save closed it.
        return add;
    }

    @Test
    public void tasksAddWithReminderEditDoneShareAndDelete() {
        openNote(0);
        assertEquals(View.VISIBLE, find(R.id.buttonRoot).getVisibility());
        assertEquals(View.GONE, find(R.id.event_list).getVisibility());

        // Empty text keeps the dialog open and saves nothing.
        AlertDialog empty = addTask("", -1, 0);
        // A save with empty text leaves the dialog open, so it is closed with cancel.
        assertTrue(empty.isShowing());
        click(empty, R.id.dialog_button_cancel_add);

        AlertDialog add = addTask("Doctor", 13, 5);
        assertFalse(add.isShowing());
        // 13:05 is shown as "1:05 PM" in the dialog's time text.
        assertEquals("1:05 PM", text(add.findViewById(R.id.layout_root_add), R.id.textTime));
        assertEquals(View.VISIBLE, find(R.id.event_list).getVisibility());
        assertEquals(View.GONE, find(R.id.buttonRoot).getVisibility());
        View saved = row(R.id.event_list, 0);
        assertEquals("1:05 PM", text(saved, R.id.event_time));
        assertEquals("Doctor", text(saved, R.id.event_info));
        // The bell icon on the row marks a note that has a reminder.
        assertEquals(View.VISIBLE, saved.findViewById(R.id.image_view_notification).getVisibility());

        ShadowAlarmManager.ScheduledAlarm alarm = alarms().get(0);
        // The Date constructor counts years from 1900 and months from 0, while note.month is 1-12.
        // This gives 13:05 local time on the note's date.
        assertEquals(new Date(note.year - 1900, note.month - 1, note.day, 13, 5).getTime(), alarm.getTriggerAtMs());
        // The alarm's PendingIntent starts NotificationService with the note text as its "note"
        // extra.
        Intent service = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(NotificationService.class.getName(), service.getComponent().getClassName());
        assertEquals("Doctor", service.getStringExtra("note"));

        contextMenu(R.id.context_menu_edit, 0);
        AlertDialog edit = latestDialog();
        type(edit, R.id.inputNoteEdit, "Dentist");
        click(edit, R.id.dialog_button_save_edit);
        // Edit replaces the text in place, so the row stays at position 0.
        assertEquals("Dentist", text(row(R.id.event_list, 0), R.id.event_info));

        contextMenu(R.id.context_menu_done, 0);
        assertEquals(View.VISIBLE, row(R.id.event_list, 0).findViewById(R.id.imageDone).getVisibility());

        contextMenu(R.id.context_menu_share, 0);
        Intent share = shadowOf(note).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Plain text is sent straight with ACTION_SEND, not through a chooser.
        assertEquals("Dentist", share.getStringExtra(Intent.EXTRA_TEXT));

        contextMenu(R.id.context_menu_delete, 0);
        // Deleting the note also cancels its alarm.
        assertTrue(alarms().isEmpty());
        assertEquals(View.GONE, find(R.id.event_list).getVisibility());
        assertEquals(View.VISIBLE, find(R.id.buttonRoot).getVisibility());

        // A time and reminder picked in a cancelled dialog are not kept for the next note.
        click(addTask("", 8, 0), R.id.dialog_button_cancel_add);
        addTask("Plain", -1, 0);
        assertTrue(alarms().isEmpty());
        // With no time picked, the row hides its time line.
        assertEquals(View.GONE, row(R.id.event_list, 0).findViewById(R.id.event_time_layout).getVisibility());
    }

    @Test
    public void deletingANoteCancelsOnlyItsOwnAlarm() {
        openNote(0);
        // 1:23 and 12:03 join to the same digits, yet each keeps its own alarm.
        addTask("Early", 1, 23);
        // Two alarms, one for each note.
        addTask("Late", 12, 3);
        assertEquals(2, alarms().size());
        // Notes are listed by time, so row 0 is the 1:23 one.
        assertEquals("1:23 AM", text(row(R.id.event_list, 0), R.id.event_time));
        // Deletes the 1:23 note.
        contextMenu(R.id.context_menu_delete, 0);
        assertEquals(1, alarms().size());
        // The alarm left is the 12:03 one, so the delete cancelled the other note's alarm only.
        assertEquals(new Date(note.year - 1900, note.month - 1, note.day, 12, 3).getTime(), alarms().get(0).getTriggerAtMs());
    }

    @Test
    public void reminderPostsANotificationThatOpensTheNote() {
        // The extras NotificationService reads: the time as 0:05 and the text.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotificationService.class)
                .putExtra("hourOfDay", 0).putExtra("minute", 5).putExtra("note", "Doctor");
        // Runs onCreate and then onStartCommand with flags 0 and start id 1.
        Robolectric.buildService(NotificationService.class, intent).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Doctor", shadowOf(notification).getContentTitle().toString());

        // The notification's content intent is the one that builds ResultNotification.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        Activity result = Robolectric.buildActivity(ResultNotification.class, open).setup().get();
        // Hour 0 is shown as 12 AM, so 0:05 becomes "12:05 AM".
        assertEquals("12:05 AM", ((TextView) result.findViewById(R.id.textViewDate)).getText().toString());
        assertEquals("Doctor", ((TextView) result.findViewById(R.id.textViewNote)).getText().toString());
    }

    @Test
    public void twelveHourTimes() {
        ResultNotification result = Robolectric.buildActivity(ResultNotification.class).setup().get();
        // Hour 0 becomes 12 AM and hour 12 stays 12 PM. Hours after 12 lose 12, so 13 becomes 1
        // PM. The hour is not padded, and minutes always take two digits, as in 7 becoming "07".
        assertEquals("12:00 AM", result.convertTime(0, 0));
        assertEquals("12:30 PM", result.convertTime(12, 30));
        assertEquals("1:07 PM", result.convertTime(13, 7));
        assertEquals("11:59 AM", result.convertTime(11, 59));
    }

    /** Native graphics, as the README's start runs the app, so pictures decode as they do there. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void diaryAddsAPictureAfterThePermissionShareEditAndDelete() throws Exception {
        // An 8 by 8 PNG in the app's files directory stands for the picked and the captured photo.
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "trip.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        openNote(1);
        assertEquals(View.VISIBLE, find(R.id.diaryImgRoot).getVisibility());

        find(R.id.fab_diary).performClick();
        idle();
        AlertDialog add = latestDialog();
        // All three fields empty saves nothing.
        click(add, R.id.dialog_button_save_diary);
        assertTrue(add.isShowing());

        // The gallery asks for storage first and opens once the user grants it.
        click(add, R.id.ImageGal);
        // The gallery button asks for storage with request code 1 instead of opening the gallery.
        assertEquals(1, shadowOf(note).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The result goes through NoteActivity.onRequestPermissionsResult, which passes it on to
        // the diary fragment.
        note.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        // peek leaves the intent in place, so receiveResult can answer it. The chooser wraps
        // ACTION_GET_CONTENT.
        Intent chooser = shadowOf(note).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // A file Uri comes back, and ImageFilePath returns its path directly, with no query.
        shadowOf(note).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idle();
        assertEquals(View.VISIBLE, add.findViewById(R.id.ImageSelected).getVisibility());
        type(add, R.id.inputNoteAddTitle, "Trip");
        type(add, R.id.inputNoteAddDiary, "Fun day");
        click(add, R.id.dialog_button_save_diary);
        assertFalse(add.isShowing());
        assertEquals(View.VISIBLE, find(R.id.diary_list).getVisibility());
        assertEquals("Trip", text(row(R.id.diary_list, 0), R.id.title_diary_list));
        assertEquals(View.VISIBLE, row(R.id.diary_list, 0).findViewById(R.id.img_diary_list).getVisibility());

        contextMenu(R.id.context_menu_diary_share, 0);
        Intent share = shadowOf(note).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        // Title and text are joined by a newline.
        assertEquals("Trip\nFun day", send.getStringExtra(Intent.EXTRA_TEXT));
        // The picture is attached as the file Uri it was picked from.
        assertEquals(Uri.fromFile(picture), send.getParcelableExtra(Intent.EXTRA_STREAM));

        contextMenu(R.id.context_menu_diary_edit, 0);
        AlertDialog edit = latestDialog();
        // The edit dialog opens with the entry's picture already shown.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.ImageSelected_edit).getVisibility());
        type(edit, R.id.inputNoteAddTitle_edit, "Beach");
        click(edit, R.id.dialog_button_save_diary_edit);
        assertEquals("Beach", text(row(R.id.diary_list, 0), R.id.title_diary_list));

        // The camera writes to a new MediaStore entry, whose row names the photo's file.
        RoboCursor media = new RoboCursor();
        // The resolver now answers any query with one row holding the picture's path, which
        // ImageFilePath reads from column 0.
        media.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
        media.setResults(new Object[][]{{picture.getPath()}});
        shadowOf(note.getContentResolver()).setCursor(media);
        find(R.id.fab_diary).performClick();
        idle();
        // Camera permission is granted in advance, so the camera button starts the capture
        // straight away without a request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(latestDialog(), R.id.ImageCam);
        Intent camera = shadowOf(note).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertTrue(camera.hasExtra(MediaStore.EXTRA_OUTPUT));
        // The result carries no data. The photo is found through the MediaStore row queried above.
        shadowOf(note).receiveResult(camera, Activity.RESULT_OK, null);
        idle();
        assertNotNull(((ImageView) latestDialog().findViewById(R.id.ImageSelected)).getDrawable());
        type(latestDialog(), R.id.inputNoteAddDiary, "Snap");
        click(latestDialog(), R.id.dialog_button_save_diary);
        // The camera entry is the second diary row.
        assertEquals(View.VISIBLE, row(R.id.diary_list, 1).findViewById(R.id.img_diary_list).getVisibility());

        find(R.id.fab_diary).performClick();
        idle();
        type(latestDialog(), R.id.inputNoteAddDiary, "Just text");
        click(latestDialog(), R.id.dialog_button_save_diary);
        // Row 2 is the text-only entry.
        contextMenu(R.id.context_menu_diary_share, 2);
        Intent text = shadowOf(note).getNextStartedActivity();
        // With no picture, the share is a plain ACTION_SEND, not a chooser.
        assertEquals(Intent.ACTION_SEND, text.getAction());
        assertEquals("Just text", text.getStringExtra(Intent.EXTRA_TEXT));

        // Each delete removes row 0, and the rest move up, so three deletes empty the list.
        for (int i = 0; i < 3; i++) {
            contextMenu(R.id.context_menu_diary_delete, 0);
        }
        assertEquals(View.GONE, find(R.id.diary_list).getVisibility());
        // With no entries left, the list is hidden and the empty-state picture returns.
        assertEquals(View.VISIBLE, find(R.id.diaryImgRoot).getVisibility());
    }

    @Test
    public void moodPickReplacesTheDaysMoodAndShowsOnReopening() {
        openNote(2);
        assertEquals(View.VISIBLE, find(R.id.moodLogoRoot).getVisibility());
        find(R.id.fabMood).performClick();
        // Picks item 0, then item 4 from a second dialog. The later pick should be the one kept.
        shadowOf(latestDialog()).clickOnItem(0);
        find(R.id.fabMood).performClick();
        shadowOf(latestDialog()).clickOnItem(4);
        assertEquals(View.VISIBLE, find(R.id.moodRoot).getVisibility());
        // The feel text shows the last mood picked, in converted form.
        assertEquals(new UniConverter().convert("දුකයි"), text(note.getWindow().getDecorView(), R.id.textViewFeel));

        CalendarDatabaseHelper helper = new CalendarDatabaseHelper(RuntimeEnvironment.getApplication());
        // Two picks on one day leave a single mood row for it.
        assertEquals(1, helper.getMood(note.year, note.month, note.day).getCount());
        helper.closeDb();

        // A fresh HomeActivity and NoteActivity are built, so the mood shown is read back from the
        // database.
        openNote(2);
        assertEquals(View.VISIBLE, find(R.id.moodRoot).getVisibility());
        // The stored mood is shown as the sad drawable.
        assertEquals(R.drawable.sad, shadowOf(((android.widget.ImageView) find(R.id.setMood)).getDrawable()).getCreatedFromResId());
    }
}
