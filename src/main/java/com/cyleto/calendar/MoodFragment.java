/*
 * Shows and records a single mood for the date held by the hosting NoteActivity. onStart copies
 * year, month and day from that activity and queries CalendarDatabaseHelper. If a row exists, it
 * shows the matching image and text; otherwise it shows the empty-state layout. The floating
 * button calls addMood, which re-queries the date and opens a dialog whose rows come from
 * setContextMenuAdapter. The chosen row position picks the mood, which replaces any stored row by
 * a delete followed by an add. moodCursor and moodId are shared between onStart, addMood and the
 * dialog listener, so addMood must refresh them before the dialog is used.
 */
package com.cyleto.calendar;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.cyleto.shoppinglist.ConMenuItem;

import java.util.Calendar;

/**
 * Mood strings are stored in the database unconverted and passed through UniConverter.convert only
 * for display. The comparisons in onStart and the values written in addMood must therefore use
 * exactly the same raw strings.
 */
public class MoodFragment extends Fragment {
    private CalendarDatabaseHelper databaseHelper;
    /**
     * Holds the query for the current date. onStart opens it and addMood closes and replaces it;
     * the dialog listener reads it to decide whether a row already exists.
     */
    private Cursor moodCursor;
    private TextView textViewFeel;
    private Context context;
    /**
     * month is 1-based (1 to 12), as shown by the month - 1 passed to Calendar. month and day only
     * hold these defaults until onStart copies the activity's values.
     */
    private int month = 1;
    private int day = 1;
    private int year;
    /**
     * Row id of the date's stored mood, set only when a query returns a row. The dialog uses it
     * only after checking that the cursor has a first row.
     */
    private int moodId;
    private ImageView imgView;
    /**
     * Container made visible once a mood is known, either loaded in onStart or picked in the
     * dialog.
     */
    private LinearLayout setMoodRoot;
    /**
     * Container shown in onStart when the date has no stored mood; a dialog choice hides it again.
     */
    private LinearLayout imgMoodRoot;
    private String[] months = {"ජනවාරි", "පෙබරවාරි", "මාර්තු", "අප්‍රේල් ", "මැයි",
            "ජුනි", "ජූලි", "අගෝස්තු", "සැප්තැම්බර්", "ඔක්තෝම්බර්", "නොවැම්බර්", "දෙසැම්බර්"
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_mood, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The application context is kept for the asset font and the database helper, so neither
        // holds onto the activity.
        context = getActivity().getApplicationContext();
        Typeface fontType = Typeface.createFromAsset(context.getAssets(), "fonts/MalithiWeb.ttf");

        // The cast requires the host to be a NoteActivity; any other host throws
        // ClassCastException here.
        month = ((NoteActivity) getActivity()).month;
        day = ((NoteActivity) getActivity()).day;
        year = ((NoteActivity) getActivity()).year;

        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, so the 1-based month is shifted, e.g. month 3 becomes 2
        // (March).
        calendar.set(year, month - 1, day);
        final int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

        // Views are found through the activity. This works because onStart runs after
        // onCreateView, once the fragment's layout is part of the activity's view tree.
        TextView txt = (TextView) getActivity().findViewById(R.id.textViewMoodImg);
        txt.setTypeface(fontType);
        UniConverter converter = new UniConverter();
        String dialogTitle = converter.convert("අද දවස ඔබට කොහොමද?");
        txt.setText(dialogTitle);

        imgView = (ImageView) getActivity().findViewById(R.id.setMood);
        textViewFeel = (TextView) getActivity().findViewById(R.id.textViewFeel);
        textViewFeel.setTypeface(fontType);

        imgMoodRoot = (LinearLayout) getActivity().findViewById(R.id.moodLogoRoot);
        setMoodRoot = (LinearLayout) getActivity().findViewById(R.id.moodRoot);

        databaseHelper = new CalendarDatabaseHelper(context);
        moodCursor = databaseHelper.getMood(year, month, day);
        // moveToFirst is false when the date has no row, which selects the empty-state branch. A
        // stored text matching none of the six strings still shows setMoodRoot, but leaves the
        // image and text at their layout values.
        if (moodCursor.moveToFirst()) {
            setMoodRoot.setVisibility(View.VISIBLE);
            // getColumnIndex returns -1 when a column is absent, so the query must return both
            // "_id" and "feel".
            moodId = moodCursor.getInt(moodCursor.getColumnIndex("_id"));
            String fromDbMood = moodCursor.getString(moodCursor.getColumnIndex("feel"));
            if (fromDbMood.equals("සතුටුයි")) {
                imgView.setImageResource(R.drawable.happy);
                textViewFeel.setText(new UniConverter().convert(fromDbMood));
            }
            if (fromDbMood.equals("සැනසිලිදායකයි")) {
                imgView.setImageResource(R.drawable.cool);
                textViewFeel.setText(new UniConverter().convert(fromDbMood));
            }
            if (fromDbMood.equals("ආදරණීයයි")) {
                imgView.setImageResource(R.drawable.love);
                textViewFeel.setText(new UniConverter().convert(fromDbMood));
            }
            if (fromDbMood.equals("කම්මැලියි")) {
                imgView.setImageResource(R.drawable.lazy);
                textViewFeel.setText(new UniConverter().convert(fromDbMood));
            }
            if (fromDbMood.equals("දුකයි")) {
                imgView.setImageResource(R.drawable.sad);
                textViewFeel.setText(new UniConverter().convert(fromDbMood));
            }
            if (fromDbMood.equals("අසනීප ගතියයි")) {
                imgView.setImageResource(R.drawable.sick);
                textViewFeel.setText(new UniConverter().convert(fromDbMood));
            }
        } else {
            imgMoodRoot.setVisibility(View.VISIBLE);
        }
        FloatingActionButton fabMood = (FloatingActionButton) getActivity().findViewById(R.id.fabMood);
        // The listener is set on every onStart, and each call replaces the previous one.
        fabMood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addMood();
            }
        });
    }

    public void addMood() {
        ListAdapter adapter = setContextMenuAdapter();
        final AlertDialog.Builder moodBuilder = new AlertDialog.Builder(getActivity());
        // Closes the cursor from onStart or the previous call, then re-queries. Without this, a
        // mood added earlier on the same visit would be missed, and the next choice would add a
        // second row instead of replacing the first.
        moodCursor.close();
        moodCursor = databaseHelper.getMood(year, month, day);
        // With no row, moodId keeps whatever value it had. That is harmless because each case
        // deletes only when this same cursor has a first row.
        if (moodCursor.moveToFirst()) {
            moodId = moodCursor.getInt(moodCursor.getColumnIndex("_id"));
        }
        moodBuilder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // i is the row position in the adapter from setContextMenuAdapter: 0 happy, 1
                // cool, 2 love, 3 lazy, 4 sad, 5 sick. Reordering that array without reordering
                // these cases stores the wrong mood.
                switch (i) {
                    case 0:
                        // Every case swaps from the empty-state layout to the mood layout before
                        // saving, so the screen updates without re-running onStart.
                        setMoodRoot.setVisibility(View.VISIBLE);
                        imgMoodRoot.setVisibility(View.GONE);
                        // Deleting before adding keeps one row per date for writes made here. For
                        // example, a stored row with id 7 and the choice at position 4 becomes
                        // deleteMood(7) followed by addMood(year, month, day, the sad string).
                        if (moodCursor.moveToFirst()) {
                            databaseHelper.deleteMood(moodId);
                            databaseHelper.addMood(year, month, day, "සතුටුයි");
                            imgView.setImageResource(R.drawable.happy);
                            textViewFeel.setText(new UniConverter().convert("සතුටුයි"));
                        } else {
                            databaseHelper.addMood(year, month, day, "සතුටුයි");
                            imgView.setImageResource(R.drawable.happy);
                            textViewFeel.setText(new UniConverter().convert("සතුටුයි"));
                        }
                        break;
                    // Cases 1 to 5 repeat the pattern of case 0, each with its own stored string
                    // and display image.
                    case 1:
                        setMoodRoot.setVisibility(View.VISIBLE);
                        imgMoodRoot.setVisibility(View.GONE);
                        if (moodCursor.moveToFirst()) {
                            databaseHelper.deleteMood(moodId);
                            databaseHelper.addMood(year, month, day, "සැනසිලිදායකයි");
                            imgView.setImageResource(R.drawable.cool);
                            textViewFeel.setText(new UniConverter().convert("සැනසිලිදායකයි"));
                        } else {
                            databaseHelper.addMood(year, month, day, "සැනසිලිදායකයි");
                            imgView.setImageResource(R.drawable.cool);
                            textViewFeel.setText(new UniConverter().convert("සැනසිලිදායකයි"));
                        }
                        break;
                    case 2:
                        setMoodRoot.setVisibility(View.VISIBLE);
                        imgMoodRoot.setVisibility(View.GONE);
                        if (moodCursor.moveToFirst()) {
                            databaseHelper.deleteMood(moodId);
                            databaseHelper.addMood(year, month, day, "ආදරණීයයි");
                            imgView.setImageResource(R.drawable.love);
                            textViewFeel.setText(new UniConverter().convert("ආදරණීයයි"));
                        } else {
                            databaseHelper.addMood(year, month, day, "ආදරණීයයි");
                            imgView.setImageResource(R.drawable.love);
                            textViewFeel.setText(new UniConverter().convert("ආදරණීයයි"));
                        }
                        break;
                    case 3:
                        setMoodRoot.setVisibility(View.VISIBLE);
                        imgMoodRoot.setVisibility(View.GONE);
                        if (moodCursor.moveToFirst()) {
                            databaseHelper.deleteMood(moodId);
                            databaseHelper.addMood(year, month, day, "කම්මැලියි");
                            imgView.setImageResource(R.drawable.lazy);
                            textViewFeel.setText(new UniConverter().convert("කම්මැලියි"));
                        } else {
                            databaseHelper.addMood(year, month, day, "කම්මැලියි");
                            imgView.setImageResource(R.drawable.lazy);
                            textViewFeel.setText(new UniConverter().convert("කම්මැලියි"));
                        }
                        break;
                    case 4:
                        setMoodRoot.setVisibility(View.VISIBLE);
                        imgMoodRoot.setVisibility(View.GONE);
                        if (moodCursor.moveToFirst()) {
                            databaseHelper.deleteMood(moodId);
                            databaseHelper.addMood(year, month, day, "දුකයි");
                            imgView.setImageResource(R.drawable.sad);
                            textViewFeel.setText(new UniConverter().convert("දුකයි"));
                        } else {
                            databaseHelper.addMood(year, month, day, "දුකයි");
                            imgView.setImageResource(R.drawable.sad);
                            textViewFeel.setText(new UniConverter().convert("දුකයි"));
                        }
                        break;
                    case 5:
                        setMoodRoot.setVisibility(View.VISIBLE);
                        imgMoodRoot.setVisibility(View.GONE);
                        if (moodCursor.moveToFirst()) {
                            databaseHelper.deleteMood(moodId);
                            databaseHelper.addMood(year, month, day, "අසනීප ගතියයි");
                            imgView.setImageResource(R.drawable.sick);
                            textViewFeel.setText(new UniConverter().convert("අසනීප ගතියයි"));
                        } else {
                            databaseHelper.addMood(year, month, day, "අසනීප ගතියයි");
                            imgView.setImageResource(R.drawable.sick);
                            textViewFeel.setText(new UniConverter().convert("අසනීප ගතියයි"));
                        }
                        break;
                }
            }
        });
        final AlertDialog promptDialog = moodBuilder.create();
        // Touching outside the dialog dismisses it without calling the listener, so nothing is
        // saved.
        promptDialog.setCanceledOnTouchOutside(true);
        promptDialog.show();
    }

    /**
     * Builds the six-row list used by the mood dialog. Each row shows a converted mood label in
     * the MalithiWeb font, with an icon on its left.
     */
    public ListAdapter setContextMenuAdapter() {
        // The typeface is loaded from assets again on every call; each adapter built here captures
        // its own copy.
        final Typeface fontType = Typeface.createFromAsset(context.getAssets(), "fonts/MalithiWeb.ttf");
        UniConverter converter = new UniConverter();
        final String happy = converter.convert("සතුටුයි");
        final String sad = converter.convert("දුකයි");
        final String good = converter.convert("සැනසිලිදායකයි");
        final String lazy = converter.convert("කම්මැලියි");
        final String sick = converter.convert("අසනීප ගතියයි");
        final String love = converter.convert("ආදරණීයයි");
        // Array order fixes the dialog positions that addMood's switch relies on. The list icons
        // use the "l" drawables rather than the images shown on the mood screen.
        final ConMenuItem[] itemNo = {
                new ConMenuItem(happy, R.drawable.happyl),
                new ConMenuItem(good, R.drawable.cooll),
                new ConMenuItem(love, R.drawable.lovel),
                new ConMenuItem(lazy, R.drawable.lazyl),
                new ConMenuItem(sad, R.drawable.sadl),
                new ConMenuItem(sick, R.drawable.sickl)
        };
        // ArrayAdapter fills text1 from each item's toString(), and getView below only changes the
        // font and adds the icon.
        ListAdapter adapter = new ArrayAdapter<ConMenuItem>(getActivity(),
                android.R.layout.select_dialog_item, android.R.id.text1,
                itemNo) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Use super class to create the View
                View v = super.getView(position, convertView, parent);
                TextView tv = (TextView) v.findViewById(android.R.id.text1);
                tv.setTypeface(fontType);
                //put the image on the TextView
                tv.setCompoundDrawablesWithIntrinsicBounds(itemNo[position].icon, 0, 0, 0);
                //add margin between image and text (support various screen densities)
                int dp5 = (int) (5 * getResources().getDisplayMetrics().density + 0.5f);
                // The dp to px conversion rounds to the nearest pixel: at density 2.0, 5 * 2.0 +
                // 0.5 = 10.5 truncates to 10 px; at 1.5 it gives 8 px.
                tv.setCompoundDrawablePadding(dp5);

                return v;
            }
        };
        return adapter;
    }
}
