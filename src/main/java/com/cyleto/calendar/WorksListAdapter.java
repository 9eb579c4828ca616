/*
 * Shows one month as a list with one row per day of the month, plus one ad row placed before
 * today's date, or before day 27 from the 27th on. The constructor loads the month's public
 * holiday and poya days once. Each bind of a day row maps its position back to a day number,
 * queries that day's notes, mood and diary entry from CalendarDatabaseHelper, and fills the row.
 * The row's photo path and view go through the path and diaryPhoto fields to resizeImg, so
 * resizeImg only works when populateList calls it. Tapping a day row moves the highlight and opens
 * NoteActivity for that day.
 */
package com.cyleto.calendar;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

public class WorksListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Queried once in the constructor for holidays, then three times on each day-row bind for
     * notes, mood and diary.
     */
    private CalendarDatabaseHelper databaseHelper;
    private Context context;
    /**
     * Day numbers stored as strings "1" to numDays; its size plus one is the item count, and each
     * bind parses the entry back to an int for its queries.
     */
    private ArrayList<String> days = new ArrayList<>();
    /**
     * poyaCursor and pubCursor live as long as the adapter and are rewound with moveToFirst on
     * each bind; dutyCursor, moodCursor and diaryCursor are reassigned and closed within each
     * bind.
     */
    private Cursor dutyCursor,diaryCursor,photoCursor,pubCursor,poyaCursor,moodCursor;
    /**
     * One Calendar reused by every bind; populateList sets it to the row's date to read the
     * weekday, so its value only holds during that bind.
     */
    private Calendar c = Calendar.getInstance();
    private Calendar today = Calendar.getInstance();
    /**
     * Adapter position of the highlighted row; -5 matches no position, so no row is highlighted
     * until the first tap.
     */
    private int selectedPos = -5;
    private int thisMonth;
    private int thisYear;
    private int adDay;
    /**
     * Diary photo path of the row being bound; populateList sets it and resizeImg reads it, then
     * resets it to empty.
     */
    private String path;
    /**
     * Photo view of the row being bound, passed to resizeImg through this field for its target
     * width and to receive the bitmap.
     */
    private ImageView diaryPhoto;

    /**
     * numDays only sizes days. adDay is today's date capped at 27 and serves as the ad index plus
     * one. thisMonth is zero-based as in Calendar, so every query passes thisMonth+1.
     */
    public WorksListAdapter(Context context, CalendarDatabaseHelper databaseHelper, int numDays, int thisMonth, int thisYear) {
        this.thisMonth = thisMonth;
        this.thisYear = thisYear;
        this.context = context;
        this.databaseHelper = databaseHelper;
        for (int i = 1; i < numDays + 1; i++) {
            this.days.add(Integer.toString(i));
        }
        //today date
        if (today.get(Calendar.DATE) > 26)
            this.adDay = 27;
        else
            this.adDay = today.get(Calendar.DATE);

        //poya and public holiday
        poyaCursor = databaseHelper.getPoyaDay(this.thisYear,this.thisMonth+1);
        // Both holiday cursors are fixed to the constructor's month and year, so one adapter shows
        // only that month.
        pubCursor = databaseHelper.getpubHoliDay(this.thisYear,this.thisMonth+1);
    }
    @Override
    public int getItemViewType(int position) {
        // The ad row sits at index adDay-1, just before today's row, or before day 27 from the
        // 27th on. With today the 10th, positions 0-8 show days 1-9, position 9 is the ad, and
        // position 10 onward shows days.get(position-1), so position 10 shows day 10.
        if (position == adDay -1 )
            return 0;
        else
            return 1;
    }

    /**
     * View type 0 inflates the ad layout and 1 the day row, matching the two values
     * getItemViewType returns.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        switch (viewType) {
            case 0:
                view = inflater.inflate(R.layout.native_ad_work_item, parent, false);
                return new ViewHolderAd(view);
            case 1:
                view = inflater.inflate(R.layout.works_list_item, parent, false);
                return new ViewHolderList(view);
            default:
                return null;
        }
    }

    /**
     * Ad rows stay as inflated. Day rows get their highlight, click listener and content in that
     * order, and the listener is set again on each bind so it refers to this holder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (holder.getItemViewType()) {
            case 0:
                break;
            case 1:
                //highlight selected position
                final ViewHolderList vhList = (ViewHolderList) holder;
                // Both branches set a colour because holders are recycled; without the white
                // branch a reused row would keep another day's highlight.
                if (selectedPos == position){
                    vhList.layout.setBackgroundColor(Color.parseColor("#84FFFF"));
                }else{
                    vhList.layout.setBackgroundColor(Color.WHITE);
                }
                vhList.itemView.setSelected(selectedPos == position);
                //click listener
                vhList.itemView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        //highlight selected position
                        notifyItemChanged(selectedPos);
                        // Read at click time, because the position passed to onBindViewHolder can
                        // be stale by the time the row is tapped.
                        selectedPos = vhList.getAdapterPosition();
                        notifyItemChanged(selectedPos);
                        //start edit duty activity
                        int mDay;
                        if (today.get(Calendar.DATE) > 26)
                            mDay = 27;
                        else
                            mDay = today.get(Calendar.DATE);
                        // Turns the clicked adapter position back into a day of month by skipping
                        // the ad row. With mDay 10, position 8 opens day 9 and position 10 opens
                        // day 10. mDay must use the same cap as adDay or the days shift by one.
                        int day = (selectedPos >= mDay)? selectedPos : selectedPos+1;
                        // NoteActivity gets a one-based month, since thisMonth is zero-based like
                        // Calendar.MONTH.
                        Intent intent = new Intent(context, NoteActivity.class);
                        intent.putExtra("month", thisMonth+1);
                        intent.putExtra("day", day);
                        intent.putExtra("year",thisYear);
                        vhList.context.startActivity(intent);
                    }
                });

                populateList(vhList, position);
                break;
                default:
                    break;
        }
    }

    @Override
    public int getItemCount() {
        // One extra item for the ad row: a 31-day month gives 32 positions, 0 to 31.
        return days.size() + 1;
    }

    /**
     * Looks up the day row's child views once per inflated row so each bind can reuse them; layout
     * is the row root, which takes the selection background.
     */
    public class ViewHolderList extends RecyclerView.ViewHolder {
        public TextView worksTextView,diaryTextView,dayTextView,dateTextView,titleTextView;
        public View layout;
        public ImageView moodPhoto,diaryPhoto;
        /**
         * Taken from the row view and used to start NoteActivity on a tap.
         */
        private final Context context;

        public ViewHolderList(View v) {
            super(v);
            layout = v;
            context = itemView.getContext();
            worksTextView = (TextView)  v.findViewById(R.id.work_list);
            moodPhoto = (ImageView) v.findViewById(R.id.moodPhoto);
            diaryPhoto = (ImageView) v.findViewById(R.id.diaryPhoto);
            titleTextView = (TextView) v.findViewById(R.id.diary_list_title);
            diaryTextView = (TextView)  v.findViewById(R.id.diary_list);
            dayTextView = (TextView)  v.findViewById(R.id.day_list);
            dateTextView = (TextView)  v.findViewById(R.id.date_list);
        }
    }

    /**
     * Holds the ad row; nothing is bound to it.
     */
    public class ViewHolderAd extends RecyclerView.ViewHolder {
        public ViewHolderAd(View v) {
            super(v);
        }
    }

    public void populateAd(ViewHolderAd vhAd) {

    }


    /**
     * Fills one day row: weekday label, date text and colour, holiday background, joined notes,
     * mood icon, diary title, text and photo, then line limits that depend on which of these
     * exist. The three per-day cursors are closed before the photo is decoded.
     */
    public void populateList(ViewHolderList vhList, int position) {

        // Same ad-skipping index shift as getItemViewType; c then holds the row's date in the
        // adapter's month and year, so DAY_OF_WEEK below is that day's weekday.
        if (position > adDay-1)
            c.set(thisYear,thisMonth, Integer.parseInt(days.get(position-1)));
        else
            c.set(thisYear,thisMonth, Integer.parseInt(days.get(position)));

        //find a day
        int dayNumber= c.get(Calendar.DAY_OF_WEEK);

        // The asset font is applied to the weekday label only, and each label is passed through
        // UniConverter before it is shown.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/MalithiWeb.ttf");
        vhList.dayTextView.setTypeface(typeface);
        //set days in list
        if (Calendar.MONDAY == dayNumber){
            vhList.dayTextView.setText(new UniConverter().convert("සඳුදා"));
            vhList.dayTextView.setTextColor(Color.parseColor("#4C1884"));
        }else if (Calendar.TUESDAY == dayNumber){
            vhList.dayTextView.setText(new UniConverter().convert("අඟහ"));
            vhList.dayTextView.setTextColor(Color.parseColor("#4C1884"));
        }else if (Calendar.WEDNESDAY == dayNumber){
            vhList.dayTextView.setText(new UniConverter().convert("බදාදා"));
            vhList.dayTextView.setTextColor(Color.parseColor("#4C1884"));
        }else if (Calendar.THURSDAY == dayNumber){
            vhList.dayTextView.setText(new UniConverter().convert("බ්\u200dරහස්"));
            vhList.dayTextView.setTextColor(Color.parseColor("#4C1884"));
        }else if (Calendar.FRIDAY == dayNumber){
            vhList.dayTextView.setText(new UniConverter().convert("සිකුරා"));
            vhList.dayTextView.setTextColor(Color.parseColor("#4C1884"));
        }else if (Calendar.SATURDAY == dayNumber){
            vhList.dayTextView.setText(new UniConverter().convert("සෙන"));
            vhList.dayTextView.setTextColor(Color.GRAY);
        }else if (Calendar.SUNDAY == dayNumber){
            vhList.dayTextView.setText(new UniConverter().convert("ඉරිදා"));
            vhList.dayTextView.setTextColor(Color.RED);
        }

        // This branch and its else branch do the same work; one reads days at position-1 for rows
        // after the ad, the other at position for rows before it.
        if (position > adDay-1) {
            if (Calendar.SATURDAY == c.get(Calendar.DAY_OF_WEEK)) {
                vhList.dateTextView.setText(days.get(position-1));
                vhList.dateTextView.setTextColor(Color.GRAY);
            }else if (Calendar.SUNDAY == c.get(Calendar.DAY_OF_WEEK)){
                vhList.dateTextView.setText(days.get(position-1));
                vhList.dateTextView.setTextColor(Color.RED);
            }else {
                vhList.dateTextView.setText(days.get(position-1));
                vhList.dateTextView.setTextColor(Color.parseColor("#4C1884"));
            }
            //holiday chk
            boolean isPubVH = false;
            // Every holiday row is compared with the row's day, using column 0 as the day of
            // month. A match paints blue and sets isPubVH so later rows that don't match leave it
            // alone. With holidays 5 and 20 and day 5, the first row paints blue and the second
            // keeps it.
            if (pubCursor.moveToFirst()) {
                do {
                    //highlight public holidays
                    if (Integer.parseInt(days.get(position - 1)) == pubCursor.getInt(0)) {
                        vhList.dateTextView.setBackgroundColor(Color.parseColor("#BBDEFB"));
                        isPubVH = true;
                    } else {
                        if (isPubVH == false)
                            vhList.dateTextView.setBackgroundResource(R.drawable.border_set);
                    }
                } while (pubCursor.moveToNext());
            }else {
                // With no public holidays this month the border is set anyway, so a recycled row
                // loses an earlier day's colour.
                vhList.dateTextView.setBackgroundResource(R.drawable.border_set);
            }
            // Poya is checked after public holidays, so a day that is both ends yellow; a
            // non-matching row resets the border only when neither check has matched.
            if (poyaCursor.moveToFirst()) {
                boolean isPoyaVH = false;
                do {
                    //highlight poya holidays
                    if (Integer.parseInt(days.get(position - 1)) == poyaCursor.getInt(0)) {
                        vhList.dateTextView.setBackgroundColor(Color.YELLOW);
                        isPoyaVH = true;
                    } else {
                        if (isPoyaVH == false && isPubVH == false)
                            vhList.dateTextView.setBackgroundResource(R.drawable.border_set);
                    }
                } while (poyaCursor.moveToNext());

            }else {
                // No poya rows: the border is set again only when the public-holiday step found no
                // match, so a blue day stays blue.
                if (isPubVH == false)
                    vhList.dateTextView.setBackgroundResource(R.drawable.border_set);
            }
        }else{
            if (Calendar.SATURDAY == c.get(Calendar.DAY_OF_WEEK)) {
                vhList.dateTextView.setText(days.get(position));
                vhList.dateTextView.setTextColor(Color.GRAY);
            }else if (Calendar.SUNDAY == c.get(Calendar.DAY_OF_WEEK)){
                vhList.dateTextView.setText(days.get(position));
                vhList.dateTextView.setTextColor(Color.RED);
            }else {
                vhList.dateTextView.setText(days.get(position));
                vhList.dateTextView.setTextColor(Color.parseColor("#4C1884"));
            }

            //holiday chk
            boolean isPub = false;
            // Same public-holiday and poya checks as above, keyed by days.get(position) for rows
            // before the ad.
            if (pubCursor.moveToFirst()) {
                do {
                    //highlight public holidays
                    if (Integer.parseInt(days.get(position)) == pubCursor.getInt(0)) {
                        vhList.dateTextView.setBackgroundColor(Color.parseColor("#BBDEFB"));
                        isPub = true;
                    } else {
                        if (isPub == false)
                            vhList.dateTextView.setBackgroundResource(R.drawable.border_set);
                    }
                } while (pubCursor.moveToNext());
            }else {
                vhList.dateTextView.setBackgroundResource(R.drawable.border_set);
            }
            if (poyaCursor.moveToFirst()) {
                boolean isPoya = false;
                do {
                    //highlight poya holidays
                    if (Integer.parseInt(days.get(position)) == poyaCursor.getInt(0)) {
                        vhList.dateTextView.setBackgroundColor(Color.YELLOW);
                        isPoya = true;
                    } else {
                        if (isPoya == false && isPub == false)
                            vhList.dateTextView.setBackgroundResource(R.drawable.border_set);
                    }
                } while (poyaCursor.moveToNext());

            }else {
                if (isPub == false)
                    vhList.dateTextView.setBackgroundResource(R.drawable.border_set);
            }
        }


        // Notes, mood and diary are each fetched for this one day; the cursors are closed only
        // after the line limits below, which still read dutyCursor.
        if (position > adDay -1 )
            dutyCursor = databaseHelper.getNote(thisYear,thisMonth+1, Integer.parseInt(days.get(position-1)));
        else
            dutyCursor = databaseHelper.getNote(thisYear,thisMonth+1, Integer.parseInt(days.get(position)));

        //get and display all tasks each day
        StringBuilder sb = new StringBuilder();
        // Notes are joined with " • " between them and nothing after the last: notes a, b and c
        // give "a • b • c", and a single note stays bare.
        if (dutyCursor.moveToFirst()) {
            // Shown here and hidden in the else branch, since a recycled row may carry the other
            // state.
            vhList.worksTextView.setVisibility(View.VISIBLE);
            do {
                if(dutyCursor.getCount() == 1) {
                    sb.append(dutyCursor.getString(dutyCursor.getColumnIndex("note")));
                }else {
                    if (dutyCursor.getPosition() == dutyCursor.getCount() - 1){
                        sb.append(dutyCursor.getString(dutyCursor.getColumnIndex("note")));
                    }else {
                        sb.append(dutyCursor.getString(dutyCursor.getColumnIndex("note")));
                        sb.append(" • ");
                    }
                }
            } while (dutyCursor.moveToNext());
        }else {
            vhList.worksTextView.setVisibility(View.GONE);
        }
        // Set even when empty, so a recycled row shows no other day's notes.
        vhList.worksTextView.setText(sb.toString());


        if (position > adDay -1 )
            moodCursor = databaseHelper.getMood(thisYear,thisMonth+1, Integer.parseInt(days.get(position-1)));
        else
            moodCursor = databaseHelper.getMood(thisYear,thisMonth+1, Integer.parseInt(days.get(position)));

        //get and display the mood of the day
        String moodtxt = "";
        // Only the first mood row is read; with none, moodtxt stays empty and the icon is hidden.
        if (moodCursor.moveToFirst()) {
            moodtxt = moodCursor.getString(moodCursor.getColumnIndex("feel"));
            vhList.moodPhoto.setVisibility(View.VISIBLE);
        }else {
            vhList.moodPhoto.setVisibility(View.GONE);
        }

        // Each listed mood value picks its drawable; an empty or other value leaves the image as
        // it was.
        switch (moodtxt) {
            case "සතුටුයි":
                vhList.moodPhoto.setImageResource(R.drawable.happyl);
                break;
            case "සැනසිලිදායකයි":
                vhList.moodPhoto.setImageResource(R.drawable.cooll);
                break;
            case "ආදරණීයයි":
                vhList.moodPhoto.setImageResource(R.drawable.lovel);
                break;
            case "කම්මැලියි":
                vhList.moodPhoto.setImageResource(R.drawable.lazyl);
                break;
            case"දුකයි":
                vhList.moodPhoto.setImageResource(R.drawable.sadl);
                break;
            case"අසනීප ගතියයි":
                vhList.moodPhoto.setImageResource(R.drawable.sickl);
                break;
        }



        //get diary data from database
        if (position > adDay -1 )
            diaryCursor = databaseHelper.getDiary(thisYear,thisMonth+1, Integer.parseInt(days.get(position-1)));
        else
            diaryCursor = databaseHelper.getDiary(thisYear,thisMonth+1, Integer.parseInt(days.get(position)));


        // Empty strings mean absent in the checks below; path is reset too, so no photo is decoded
        // when the day has no diary row.
        String title = "";
        String diary = "";
        path = "";

        vhList.titleTextView.setVisibility(View.VISIBLE);
        // Only the first diary row is read.
        if (diaryCursor.moveToFirst()) {
            title = diaryCursor.getString(diaryCursor.getColumnIndex("title"));
            diary = diaryCursor.getString(diaryCursor.getColumnIndex("diary"));
            path = diaryCursor.getString(diaryCursor.getColumnIndex("path"));
        }

        // Stored in the field so resizeImg measures and fills this row's photo view.
        diaryPhoto = (ImageView) vhList.layout.findViewById(R.id.diaryPhoto);


        // Title, text and photo are each hidden when empty and shown otherwise, so a recycled row
        // matches this day.
        if (title.equals("")){
            vhList.titleTextView.setVisibility(View.GONE);
        }else {
            vhList.titleTextView.setVisibility(View.VISIBLE);
        }

        if (diary.equals("")){
            vhList.diaryTextView.setVisibility(View.GONE);
        }else {
            vhList.diaryTextView.setVisibility(View.VISIBLE);
        }

        if (path.equals("")){
            diaryPhoto.setVisibility(View.GONE);
        }else {
            diaryPhoto.setVisibility(View.VISIBLE);
        }
        vhList.titleTextView.setText(title);
        vhList.diaryTextView.setText(diary);


        // The first matching case sets the line limits. Each moveToFirst tests again whether the
        // day has notes, which is why the cursors stay open until after this chain. Mood set, no
        // notes, title and diary set and no photo gives 5 diary lines.
        if (!moodtxt.equals("") && dutyCursor.moveToFirst() && title.equals("") && diary.equals("")){
            vhList.worksTextView.setMaxLines(6);
        }else if (!moodtxt.equals("") && !dutyCursor.moveToFirst() && title.equals("") && !diary.equals("") && path.equals("")) {
            vhList.diaryTextView.setMaxLines(6);
        }else if (!moodtxt.equals("") && !dutyCursor.moveToFirst() && !title.equals("") && !diary.equals("") && path.equals("")) {
            vhList.diaryTextView.setMaxLines(5);
        }else if (!moodtxt.equals("") && !dutyCursor.moveToFirst() && title.equals("") && !diary.equals("") && !path.equals("")) {
            vhList.diaryTextView.setMaxLines(6);

            // Converts 80dp and 5dp to pixels: at density 2.0 the photo is 160 px wide with a 10
            // px left margin.
            int pxWidth = (int) (80 * vhList.layout.getResources().getDisplayMetrics().density);
            int pxEnd = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, vhList.layout.getResources().getDisplayMetrics());

            // The photo gets the fixed width and the row's full height; only the cases with a
            // photo set these parameters.
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(pxWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            params1.leftMargin = pxEnd;
            diaryPhoto.setLayoutParams(params1);
        }else if (!moodtxt.equals("") && !dutyCursor.moveToFirst() && !title.equals("") && !diary.equals("") && !path.equals("")) {
            vhList.diaryTextView.setMaxLines(5);

            int pxWidth = (int) (80 * vhList.layout.getResources().getDisplayMetrics().density);
            int pxEnd = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, vhList.layout.getResources().getDisplayMetrics());

            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(pxWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            params1.leftMargin = pxEnd;
            diaryPhoto.setLayoutParams(params1);
        }else if (!moodtxt.equals("") && !dutyCursor.moveToFirst() && title.equals("") && diary.equals("") && !path.equals("")) {
            vhList.diaryTextView.setMaxLines(6);

            int pxWidth = (int) (80 * vhList.layout.getResources().getDisplayMetrics().density);
            int pxEnd = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, vhList.layout.getResources().getDisplayMetrics());

            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(pxWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            params1.leftMargin = pxEnd;
            diaryPhoto.setLayoutParams(params1);
        }else if (moodtxt.equals("") && !dutyCursor.moveToFirst() && title.equals("") && !diary.equals("")) {
            vhList.diaryTextView.setMaxLines(3);
        }
        // Closed here, after the line-limit chain, which was their last use.
        dutyCursor.close();
        moodCursor.close();
        diaryCursor.close();

        // The photo is decoded only when read access to external storage is granted. Without it
        // the view is shown empty, so a recycled row keeps no other day's picture.
        if (!path.equals("") && ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED) {
            Bitmap resizedImage = resizeImg();
            diaryPhoto.setImageBitmap(resizedImage);
        } else {
            diaryPhoto.setImageDrawable(null);
        }
    }

    /**
     * Decodes the file at path to about the width of diaryPhoto, turns it upright from its EXIF
     * orientation and clears path. If decoding yields null, getWidth throws inside the try, the
     * catch swallows it, and null is returned.
     */
    private Bitmap resizeImg(){


        // Get the dimensions of the bitmap
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        // Bounds-only pass: fills outWidth with the full photo width without allocating pixels.
        bmOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bmOptions);
        int photoWidth = bmOptions.outWidth;
        // Determine how much to scale down the image
        int dstWidth = diaryPhoto.getWidth();

        BitmapFactory.Options options =
                new BitmapFactory.Options();
        options.inScaled = true;
        // BitmapFactory samples one pixel in six per side, then scales by inTargetDensity over
        // inDensity. A 3000 px photo and a 240 px view give 500 px after sampling, times
        // 1440/3000, which is 240 px.
        options.inSampleSize = 6;
        options.inDensity=photoWidth;

        options.inTargetDensity = dstWidth*options.inSampleSize;

        Bitmap rotatedBitmap = BitmapFactory.decodeFile(path, options);
        // Any failure while reading EXIF or rotating is caught, and the bitmap is returned as
        // decoded.
        try {
            ExifInterface ei = new ExifInterface(path);
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            Log.d("EXIF", "Exif: " + orientation);
            Matrix matrix = new Matrix();
            // Only the 90, 180 and 270 degree orientations are handled; any other value keeps the
            // identity matrix, so the bitmap is copied unrotated.
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270);
            }
            rotatedBitmap = Bitmap.createBitmap(rotatedBitmap, 0, 0, rotatedBitmap.getWidth(), rotatedBitmap.getHeight(), matrix, true); // rotating bitmap
        }
        catch (Exception e) {

        }
        // Cleared so the next bind starts without this row's path.
        path = "";
        return rotatedBitmap;
    }

}
