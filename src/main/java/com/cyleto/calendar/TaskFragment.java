/*
 * Shows and edits the notes stored for one date, which onStart reads from the hosting
 * NoteActivity. onStart queries CalendarDatabaseHelper and fills the list through EventsAdapter,
 * or shows the empty-state layout when the date has no note, and the floating button opens the add
 * dialog. addNote stores the add dialog's views in fields that add, removeTime, onTimeSelected and
 * convertTime then use, so addNote must run before any of them. A note saved with a time and the
 * reminder toggle on also sets an AlarmManager alarm that starts NotificationService, and deleting
 * that note rebuilds the same request code to cancel the alarm.
 */
package com.cyleto.calendar;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.Calendar;
import java.util.Date;

public class TaskFragment extends Fragment {

    /**
     * month is 1-based (1 to 12), as the month - 1 in onStart and add shows; the defaults are
     * replaced from NoteActivity in onStart.
     */
    private int month = 1, day = 1, year;
    private Cursor noteCursor;
    private AlertDialog alertDialogAdd, alertDialogEdit;
    private EventsAdapter eventAdapter;
    /**
     * listId is the row id of the note open in the edit dialog; edit sets it and editNote writes
     * to that row.
     */
    private int listId, noteId;
    /**
     * eventText holds the note text copied into the edit dialog.
     */
    private String eventText, months[] = {"ජනවාරි", "පෙබරවාරි", "මාර්තු", "අප්‍රේල් ", "මැයි",
            "ජුනි", "ජූලි", "අගෝස්තු", "සැප්තැම්බර්", "ඔක්තෝම්බර්", "නොවැම්බර්", "දෙසැම්බර්"};
    private ListView listViewEvent;
    private Cursor selectedItemCursor;
    private EditText textNoteAdd, textNoteEdit;
    private CalendarDatabaseHelper databaseHelper;
    /**
     * context is the application context, used for the database helper, adapters and alarm
     * intents; mContext holds the activity itself.
     */
    private Context context, mContext;
    private LinearLayout buttonRoot;
    /**
     * 61 lies outside the valid hour (0 to 23) and minute (0 to 59) ranges, so it marks a note
     * saved with no time chosen.
     */
    private int hourOfDay = 61;
    private int minute = 61;
    private Button buttonAddTime, buttonRemoveTime;
    private TextView textViewTime;
    private ToggleButton toggleButton;
    /**
     * 1 means add schedules a reminder alarm for the note and 0 means it does not; the toggle
     * button sets it.
     */
    private int notification = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_task, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment becomes visible, so the date, helper, cursor and
        // list are rebuilt on every start.
        context = getActivity().getApplicationContext();
        Typeface malithiFont = Typeface.createFromAsset(context.getAssets(), "fonts/MalithiWeb.ttf");

        month = ((NoteActivity) getActivity()).month;
        day = ((NoteActivity) getActivity()).day;
        year = ((NoteActivity) getActivity()).year;

        Calendar cal1 = Calendar.getInstance();
        // Calendar months are 0-based, so the 1-based month is lowered by one.
        cal1.set(year, month - 1, day);
        int dayOfWeek = cal1.get(Calendar.DAY_OF_WEEK);

        mContext = getActivity();

        //header text with the Sinhala font
        TextView textViewTaskimg = (TextView) getActivity().findViewById(R.id.textViewTaskImg);
        textViewTaskimg.setTypeface(malithiFont);
        textViewTaskimg.setText(new UniConverter().convert("දවසේ වැඩ ලැයිස්තුව සඳහන් කරන්න"));

        //list view
        listViewEvent = (ListView) getActivity().findViewById(R.id.event_list);
        // Registering the list makes a long press on a row call onCreateContextMenu, and the
        // picked item goes to onContextItemSelected.
        registerForContextMenu(listViewEvent);

        //linear layout
        buttonRoot = (LinearLayout) getActivity().findViewById(R.id.buttonRoot);

        //get data from db
        databaseHelper = new CalendarDatabaseHelper(context);
        noteCursor = databaseHelper.getNote(year, month, day);

        // moveToFirst returns false when the query has no rows, and the empty-state layout is
        // shown in place of the list.
        if (noteCursor.moveToFirst()) {
            listViewEvent.setVisibility(View.VISIBLE);
            eventAdapter = new EventsAdapter(getActivity(), noteCursor);
            listViewEvent.setAdapter(eventAdapter);
            noteId = noteCursor.getInt(noteCursor.getColumnIndex("_id"));
        } else {
            buttonRoot.setVisibility(View.VISIBLE);
        }

        //floating action buttons
        FloatingActionButton fab = (FloatingActionButton) getActivity().findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addNote();
            }
        });

    }

    /**
     * Saves only when the note text is not empty; otherwise the dialog stays open and nothing is
     * written. The stored hour and minute are 61 when no time was picked.
     */
    public void add() {
        if (textNoteAdd.length() > 0) {

            //add note to db
            databaseHelper.addNote(year, month, day, hourOfDay, minute, notification, textNoteAdd.getText().toString());

            if (notification == 1) {

                // The deprecated Date constructor takes years since 1900 and a 0-based month, so
                // 1900 and 1 are subtracted from the stored year and month.
                Date date = new Date(year-1900, month-1, day, hourOfDay, minute);

                // intent to notification service
                Intent intent = new Intent(context, NotificationService.class);
                Log.e("Calendar database", year + " " + month +" " +hourOfDay+" "+minute);
                intent.putExtra("hourOfDay",hourOfDay);
                intent.putExtra("minute",minute);
                intent.putExtra("note",textNoteAdd.getText().toString());

                //create a alarm to open notification service
                AlarmManager am = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
                // The request code packs month, day, hour and minute two digits each, so 1:23 and
                // 12:03 get different codes. For example, 4, 5, 9 and 30 give 4050930. The
                // largest case, 12, 31, 23 and 59, gives 12312359, which still fits in an int.
                // deleteNote rebuilds the code the same way to find this alarm.
                int requestCode = month * 1000000 + day * 10000 + hourOfDay * 100 + minute;
                // With flags 0, getService returns the existing PendingIntent when the request
                // code and intent match, which lets deleteNote find this alarm again.
                PendingIntent pendingIntent = PendingIntent.getService(context, requestCode, intent, 0);
                // RTC_WAKEUP fires at the wall-clock time of the Date and wakes the device if it
                // is asleep.
                am.set(AlarmManager.RTC_WAKEUP, date.getTime(), pendingIntent);

            }


            //default time and notification setting
            hourOfDay = 61;
            minute = 61;
            notification = 0;

            //get data from db
            noteCursor.close();
            noteCursor = databaseHelper.getNote(year, month, day);

            if (noteCursor.moveToFirst()) {
                listViewEvent.setVisibility(View.VISIBLE);
                // The list now holds at least the new note, so the empty-state layout is hidden.
                buttonRoot.setVisibility(View.GONE);
                eventAdapter = new EventsAdapter(context, noteCursor);
                listViewEvent.setAdapter(eventAdapter);
                noteId = noteCursor.getInt(noteCursor.getColumnIndex("_id"));
            }

            // The dialog closes only after a successful save.
            alertDialogAdd.dismiss();
        }
    }

    /**
     * Updates the text of the row in listId; an empty text leaves the dialog open and the row
     * unchanged.
     */
    public void editNote() {
        if (textNoteEdit.length() > 0) {
            databaseHelper.editNote(listId, textNoteEdit.getText().toString());
            noteCursor.close();
            noteCursor = databaseHelper.getNote(year, month, day);

            if (noteCursor.moveToFirst()) {
                listViewEvent.setVisibility(View.VISIBLE);
                buttonRoot.setVisibility(View.GONE);
                eventAdapter = new EventsAdapter(context, noteCursor);
                listViewEvent.setAdapter(eventAdapter);
                noteId = noteCursor.getInt(noteCursor.getColumnIndex("_id"));
            }

            alertDialogEdit.dismiss();
        }
    }

    public void cancelEdit() {
        alertDialogEdit.dismiss();
    }

    public void cancelAdd() {
        // A time or reminder picked in the cancelled dialog is not kept for the next note.
        removeTime();
        alertDialogAdd.dismiss();
    }

    public void addTime() {
        new TimePickerFragment().show(getActivity().getSupportFragmentManager(), "timePicker");
    }

    /**
     * Only the flag changes here; add reads it when the note is saved.
     */
    public void onToggleClicked() {
        boolean on = toggleButton.isChecked();

        if (on) {
            notification = 1;
        } else {
            notification = 0;
        }
    }

    /**
     * Clears a picked time: the sentinel values return, the time text and the toggle are hidden
     * and unchecked, and the add-time button shows again. The views come from addNote, which must
     * have run first.
     */
    public void removeTime() {

        //default time and notification setting
        hourOfDay = 61;
        minute = 61;
        notification = 0;

        //change button visibility
        textViewTime.setText("");
        textViewTime.setVisibility(View.GONE);
        buttonAddTime.setVisibility(View.VISIBLE);
        buttonRemoveTime.setVisibility(View.GONE);
        toggleButton.setVisibility(View.GONE);
        toggleButton.setChecked(false);

    }

    /**
     * Stores the picked time for add and swaps the dialog from the add-time button to the time
     * text, remove button and reminder toggle.
     */
    public void onTimeSelected(int hourOfDay, int minute) {

        textViewTime.setVisibility(View.VISIBLE);
        buttonAddTime.setVisibility(View.GONE);
        buttonRemoveTime.setVisibility(View.VISIBLE);
        toggleButton.setVisibility(View.VISIBLE);

        this.hourOfDay = hourOfDay;
        this.minute = minute;

        //format time
        convertTime(hourOfDay, minute);

    }

    /**
     * Writes the time to textViewTime in 12-hour form. For example 0,5 gives 12:05 AM, 12,30 gives
     * 12:30 PM and 13,7 gives 1:07 PM.
     */
    public void convertTime(int hour, int min) {
        String m = "AM";

        // Hours above 12 lose 12 and become PM, 0 becomes 12 AM, and 12 itself stays 12 but is PM.
        if (hour > 12) {
            hour -= 12;
            m = "PM";
        } else if (hour == 0) {
            hour += 12;
            m = "AM";
        } else if (hour == 12) {
            m = "PM";
        }

        String minuteS = String.valueOf(min);

        // Minutes below 10 get a leading zero, so 7 shows as 07.
        if (min < 10) {
            minuteS = "0" + min;
        }

        String time = hour + ":" + minuteS + " " + m;
        textViewTime.setText(time);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getActivity().getMenuInflater();
        inflater.inflate(R.menu.context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The cast holds because only listViewEvent, an AdapterView, is registered for this menu;
        // info.position is the row's index in eventAdapter.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        int id = item.getItemId();

        switch (id) {
            case R.id.context_menu_edit:
                edit(info.position);
                return true;
            case R.id.context_menu_done:
                setDone(info.position);
                return true;
            case R.id.context_menu_share:
                share(info.position);
                return true;
            case R.id.context_menu_delete:
                deleteNote(info.position);
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    /**
     * Marks the note done in the database, then points the adapter at a fresh query so the list
     * shows the change.
     */
    public void setDone(final int position) {
        // The adapter's item is a Cursor placed at the chosen row, so its _id column gives the
        // note's row id.
        selectedItemCursor = (Cursor) eventAdapter.getItem(position);
        int idDone = selectedItemCursor.getInt(selectedItemCursor.getColumnIndex("_id"));
        databaseHelper.editDone(idDone, 1);
        noteCursor = databaseHelper.getNote(year, month, day);
        eventAdapter.changeCursor(noteCursor);
    }

    public void deleteNote(final int position) {
        selectedItemCursor = (Cursor) eventAdapter.getItem(position);
        int idDelete = selectedItemCursor.getInt(selectedItemCursor.getColumnIndex("_id"));

        // The note's saved time and reminder flag are read before the row is deleted, because the
        // alarm code is built from them.
        Cursor cursor = databaseHelper.getTime(idDelete);
        cursor.moveToFirst();
        int notification = cursor.getInt(cursor.getColumnIndex("notification"));

        if(notification == 1){
            int hour = cursor.getInt(cursor.getColumnIndex("hour"));
            int min = cursor.getInt(cursor.getColumnIndex("minute"));
            // Uses the same packing as add(), with this fragment's month and day. The notes
            // listed all belong to this date, so the code matches the one used when the note was
            // added.
            int requestCode = month * 1000000 + day * 10000 + hour * 100 + min;
            // Intent matching ignores extras, so this intent without them still matches the one
            // used in add, and getService returns the same PendingIntent.
            Intent intentCancel = new Intent(context, NotificationService.class);
            AlarmManager am = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
            PendingIntent pendingIntentCancel = PendingIntent.getService(context, requestCode, intentCancel, 0);
            // am.cancel removes the scheduled alarm, and cancelling the PendingIntent also drops
            // the token itself.
            am.cancel(pendingIntentCancel);
            pendingIntentCancel.cancel();
        }
        cursor.close();

        // The row is deleted only after its time has been read and any alarm cancelled.
        databaseHelper.deleteNote(idDelete);
        noteCursor = databaseHelper.getNote(year, month, day);
        eventAdapter.changeCursor(noteCursor);

        // When the last note is gone, the list is hidden and the empty-state layout shown again.
        if (!noteCursor.moveToFirst()) {
            listViewEvent.setVisibility(View.GONE);
            buttonRoot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the note's text to other apps as a plain-text ACTION_SEND intent.
     */
    public void share(final int position) {
        selectedItemCursor = (Cursor) eventAdapter.getItem(position);
        String shareText = selectedItemCursor.getString(selectedItemCursor.getColumnIndex("note"));

        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        sharingIntent.setType("text/plain");
        startActivity(sharingIntent);
    }

    /**
     * Opens the edit dialog on the chosen note, with its text preloaded and the cursor at the end.
     * It is not cancelable, so only its Cancel and Save buttons close it.
     */
    public void edit(final int position) {
        selectedItemCursor = (Cursor) eventAdapter.getItem(position);
        listId = selectedItemCursor.getInt(selectedItemCursor.getColumnIndex("_id"));
        eventText = selectedItemCursor.getString(selectedItemCursor.getColumnIndex("note"));

        LayoutInflater li = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = li.inflate(R.layout.dialog_edit, (ViewGroup) getActivity().findViewById(R.id.layout_root_edit));

        textNoteEdit = (EditText) view.findViewById(R.id.inputNoteEdit);
        textNoteEdit.setText(eventText);
        textNoteEdit.setSelection(textNoteEdit.getText().length());

        AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(getActivity());
        alertdialogbuilder.setView(view);
        alertDialogEdit = alertdialogbuilder.create();
        alertDialogEdit.setCancelable(false);
        alertDialogEdit.show();

        Button dialogButtonCancel = (Button) view.findViewById(R.id.dialog_button_cancel_edit);
        Button dialogButtonEditNote = (Button) view.findViewById(R.id.dialog_button_save_edit);

        dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelEdit();
            }
        });

        dialogButtonEditNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editNote();
            }
        });

    }

    /**
     * Inflates a new add dialog on each call and points the fields at its views, so later time and
     * toggle changes act on the dialog open now.
     */
    public void addNote() {

        LayoutInflater li = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = li.inflate(R.layout.dialog_add, (ViewGroup) getActivity().findViewById(R.id.layout_root_add));

        //views of the add dialog
        textNoteAdd = (EditText) view.findViewById(R.id.inputNoteAdd);
        buttonAddTime = (Button) view.findViewById(R.id.dialog_button_time_add);
        buttonRemoveTime = (Button) view.findViewById(R.id.dialog_button_time_remove);
        textViewTime = (TextView) view.findViewById(R.id.textTime);
        toggleButton = (ToggleButton) view.findViewById(R.id.togglebutton);

        AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(getActivity());
        alertdialogbuilder.setView(view);
        alertDialogAdd = alertdialogbuilder.create();
        // Without cancelling by back or outside touch, the dialog closes only through Cancel,
        // which runs cancelAdd's reset, or through a successful save.
        alertDialogAdd.setCancelable(false);
        alertDialogAdd.show();

        Button dialogButtonCancel = (Button) view.findViewById(R.id.dialog_button_cancel_add);
        Button dialogButtonAddNote = (Button) view.findViewById(R.id.dialog_button_save_add);
        Button dialogButtonRemoveTime = (Button) view.findViewById(R.id.dialog_button_time_remove);
        Button dialogButtonAddTime = (Button) view.findViewById(R.id.dialog_button_time_add);

        dialogButtonAddTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addTime();
            }
        });

        dialogButtonRemoveTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeTime();
            }
        });

        dialogButtonAddNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                add();
            }
        });

        dialogButtonCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                cancelAdd();
            }
        });

        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onToggleClicked();
            }
        });

    }

}
