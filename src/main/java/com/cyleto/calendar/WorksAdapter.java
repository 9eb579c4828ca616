/*
 * Builds the rows of a month list: one row per day, plus one native-ad row placed at today's day
 * of month, capped at 27. The constructor fills the day strings and opens the poya and
 * public-holiday cursors once. getView maps a position back to a day, styles the weekday and date,
 * and marks holidays. It then queries that day's notes, mood and diary, lays them out and closes
 * those cursors. Positions after the ad row are offset by one into the days list, and resizeImg
 * relies on the path and diaryPhoto fields that getView sets just before calling it.
 */
package com.cyleto.calendar;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * An adapter which returns views depending on the positions. Is used to display the days of the
 * month together with the data stored for each day.
 */

public class WorksAdapter extends BaseAdapter
{
    /**
     * Used only to load the font asset for the weekday label.
     */
    private Context context;
    /**
     * Day numbers as strings, so index i holds day i + 1.
     */
    private ArrayList<String> days = new ArrayList<>();
    private CalendarDatabaseHelper databaseHelper;
    /**
     * poyaCursor and pubCursor are opened once in the constructor and rewound for every row.
     * dutyCursor, moodCursor and diaryCursor are replaced on each getView call and closed once read.
     */
    private Cursor dutyCursor, diaryCursor, moodCursor, poyaCursor, pubCursor;
    /**
     * thisMonth is 0-based as Calendar uses it and is passed as thisMonth + 1 to every database
     * query. adDay is a 1-based day, so the ad sits at position adDay - 1.
     */
    private int thisYear, thisMonth, adDay;
    /**
     * Photo path of the diary row last read in getView; resizeImg decodes it and then clears it.
     */
    private String path;
    /**
     * Photo view of the row being built, shared with resizeImg, which takes its width as the
     * decode target.
     */
    private ImageView diaryPhoto;
    /**
     * Reused for every row to find the weekday of that row's date.
     */
    private Calendar c = Calendar.getInstance();
    private Calendar today = Calendar.getInstance();

    /**
     * Constructor for the adapter.
     *
     * @param thisYear 4 digit year at the time
     * @param thisMonth Number month at the time (0 - 11).
     */

    public WorksAdapter(Context context, CalendarDatabaseHelper databaseHelper, int numDays, int thisMonth, int thisYear)
    {
        this.thisMonth = thisMonth;
        this.thisYear = thisYear;
        this.context = context;
        this.databaseHelper = databaseHelper;

        // With numDays 30 the list holds "1" through "30".
        for(int day = 1; day < numDays + 1; day++)
            days.add(Integer.toString(day));

        // The native ad row is placed at today's day of month, at most at position 26.
        if(today.get(Calendar.DAY_OF_MONTH)>26)
            adDay = 27;
        else
            adDay = today.get(Calendar.DAY_OF_MONTH);

        // Both queries take a 1-based month and stay open for the adapter's lifetime; getView
        // scans each of them from its first row for every day row.
        poyaCursor = databaseHelper.getPoyaDay(this.thisYear, this.thisMonth + 1);
        pubCursor = databaseHelper.getpubHoliDay(this.thisYear, this.thisMonth + 1);
    }

    /**
     * Method which returns the number of items.
     */

    @Override
    public int getCount()
    {
        // One more than the number of days, to make room for the ad row.
        return days.size() + 1;
    }

    /**
     * Method which returns the item at the given position.
     */

    @Override
    public Object getItem(int position)
    {
        // The ad row holds no day, and the rows after it are shifted by one.
        return position == adDay - 1 ? null : days.get(position > adDay - 1 ? position - 1 : position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    /**
     * Method which returns a view depending on the position. At the native ad position a view
     * for the native ad is returned. At any other position, a view containing the day and the
     * data that it contains is returned.
     *
     * @param position Position of the item.
     * @param convertView View which shows the details of the given position.
     * @param parent Parent of the view.
     */

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // The ad row carries no day data, so it returns its own layout without touching any
        // cursor.
        if (position == adDay - 1)
        {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_work_item, parent, false);
            return convertView;
        }

        // convertView is always replaced by a fresh inflation, so the colors, visibilities and
        // line limits set below start from the layout's defaults each time.
        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.works_list_item, parent, false);

        TextView workList = (TextView) convertView.findViewById(R.id.work_list);
        ImageView moodImage = (ImageView) convertView.findViewById(R.id.moodPhoto);
        TextView diaryTitle = (TextView) convertView.findViewById(R.id.diary_list_title);
        TextView diary = (TextView) convertView.findViewById(R.id.diary_list);

        TextView dayList = (TextView) convertView.findViewById(R.id.day_list);
        TextView dateList = (TextView) convertView.findViewById(R.id.date_list);
        String unicodeDay;

        // Rows after the ad are shifted by one. With adDay 15 the ad is at position 14, and
        // position 15 reads days index 14, which is day 15.
        if(position > adDay - 1)
            c.set(thisYear, thisMonth, Integer.parseInt(days.get(position - 1)));
        else
            c.set(thisYear, thisMonth, Integer.parseInt(days.get(position)));

        // The weekday of the row's date, which selects the label and its color below.
        int dayVal = c.get(Calendar.DAY_OF_WEEK);
        // Each weekday label is passed through UniConverter and shown in this font asset.
        Typeface NewFont = Typeface.createFromAsset(context.getAssets(), "fonts/MalithiWeb.ttf");
        dayList.setTypeface(NewFont);

        // One branch per weekday; Saturday is shown gray and Sunday red, while the other days keep
        // the layout's text color.
        if(Calendar.MONDAY == dayVal)
        {
            unicodeDay = "සඳුදා";
            UniConverter converter = new UniConverter();
            unicodeDay = converter.convert(unicodeDay);
            dayList.setText(unicodeDay);
        }
        else if(Calendar.TUESDAY == dayVal)
        {
            unicodeDay = "අඟහ";
            UniConverter converter = new UniConverter();
            unicodeDay = converter.convert(unicodeDay);
            dayList.setText(unicodeDay);
        }
        else if(Calendar.WEDNESDAY == dayVal)
        {
            unicodeDay = "බදාදා";
            UniConverter converter = new UniConverter();
            unicodeDay = converter.convert(unicodeDay);
            dayList.setText(unicodeDay);
        }
        else if(Calendar.THURSDAY == dayVal)
        {
            unicodeDay = "බ්‍රහස්";
            UniConverter converter = new UniConverter();
            unicodeDay = converter.convert(unicodeDay);
            dayList.setText(unicodeDay);
        }
        else if(Calendar.FRIDAY == dayVal)
        {
            unicodeDay = "සිකුරා";
            UniConverter converter = new UniConverter();
            unicodeDay = converter.convert(unicodeDay);
            dayList.setText(unicodeDay);
        }
        else if(Calendar.SATURDAY == dayVal)
        {
            unicodeDay = "සෙන";
            UniConverter converter = new UniConverter();
            unicodeDay = converter.convert(unicodeDay);
            dayList.setText(unicodeDay);
            dayList.setTextColor(Color.GRAY);
        }
        else if(Calendar.SUNDAY == dayVal)
        {
            unicodeDay = "ඉරිදා";
            UniConverter converter = new UniConverter();
            unicodeDay = converter.convert(unicodeDay);
            dayList.setText(unicodeDay);
            dayList.setTextColor(Color.RED);
        }

        // Same shift as above: after the ad row, the date text and the holiday checks read
        // days[position - 1].
        if(position > adDay - 1)
        {
            if(Calendar.SATURDAY == dayVal)
            {
                dateList.setText(days.get(position - 1));
                dateList.setTextColor(Color.GRAY);
            }
            else if (Calendar.SUNDAY == dayVal)
            {
                dateList.setText(days.get(position - 1));
                dateList.setTextColor(Color.RED);
            }
            else
                dateList.setText(days.get(position - 1));

            // Scans every public holiday of the month and compares column 0 with the day number; a
            // match tints the date's background.
            if (pubCursor.moveToFirst())
            {
                do
                {
                    if (Integer.parseInt(days.get(position - 1)) == pubCursor.getInt(0))
                        dateList.setBackgroundColor(Color.parseColor("#BBDEFB"));
                }while (pubCursor.moveToNext());
            }

            // Poya days are checked after public holidays, so a day that is in both ends up
            // yellow.
            if (poyaCursor.moveToFirst())
            {
                do
                {
                    if (Integer.parseInt(days.get(position - 1)) == poyaCursor.getInt(0))
                        dateList.setBackgroundColor(Color.YELLOW);
                }while (poyaCursor.moveToNext());
            }
        }
        else
        {
            if (Calendar.SATURDAY == dayVal) {
                dateList.setText(days.get(position));
                dateList.setTextColor(Color.GRAY);
            } else if (Calendar.SUNDAY == dayVal) {
                dateList.setText(days.get(position));
                dateList.setTextColor(Color.RED);
            } else
                dateList.setText(days.get(position));

            if (pubCursor.moveToFirst()) {
                do {
                    if (Integer.parseInt(days.get(position)) == pubCursor.getInt(0))
                        dateList.setBackgroundColor(Color.parseColor("#BBDEFB"));
                } while (pubCursor.moveToNext());
            }

            if (poyaCursor.moveToFirst()) {
                do {
                    if (Integer.parseInt(days.get(position)) == poyaCursor.getInt(0))
                        dateList.setBackgroundColor(Color.YELLOW);
                } while (poyaCursor.moveToNext());
            }
        }

        // This day's notes, queried with the 1-based month.
        if(position > adDay - 1)
            dutyCursor = databaseHelper.getNote(thisYear, thisMonth + 1, Integer.parseInt(days.get(position - 1)));
        else
            dutyCursor = databaseHelper.getNote(thisYear, thisMonth + 1, Integer.parseInt(days.get(position)));
        StringBuilder work = new StringBuilder();

        // Notes are joined with " • " between them and nothing after the last; three notes A, B
        // and C give "A • B • C". With no notes, the note line is hidden and its text set empty.
        if(dutyCursor.moveToFirst())
        {
            workList.setVisibility(View.VISIBLE);

            do
            {
                if(dutyCursor.getCount() == 1)
                {
                    work.append(dutyCursor.getString(dutyCursor.getColumnIndex("note")));
                }
                else if(dutyCursor.getPosition() == dutyCursor.getCount()-1)
                {
                    work.append(dutyCursor.getString(dutyCursor.getColumnIndex("note")));
                }
                else
                {
                    work.append(dutyCursor.getString(dutyCursor.getColumnIndex("note")));
                    work.append(" \u2022 ");
                }
            }while (dutyCursor.moveToNext());
        }
        else
            workList.setVisibility(View.GONE);

        workList.setText(work.toString());

        if(position > adDay - 1)
            moodCursor = databaseHelper.getMood(thisYear, thisMonth + 1, Integer.parseInt(days.get(position - 1)));
        else
            moodCursor = databaseHelper.getMood(thisYear, thisMonth + 1, Integer.parseInt(days.get(position)));

        // Stays empty when no mood row exists, so the switch below matches no case and the image
        // stays hidden.
        String mood = "";

        if(moodCursor.moveToFirst())
        {
            mood = moodCursor.getString(moodCursor.getColumnIndex("feel"));
            moodImage.setVisibility(View.VISIBLE);
        }
        else
            moodImage.setVisibility(View.GONE);

        // Each known mood string selects its drawable; an unknown string leaves the image visible
        // but sets no image on it.
        switch(mood)
        {
            case "සතුටුයි":
                moodImage.setImageResource(R.drawable.happyl);
                break;

            case "දුකයි":
                moodImage.setImageResource(R.drawable.sadl);
                break;

            case "කම්මැලියි":
                moodImage.setImageResource(R.drawable.lazyl);
                break;

            case "සැනසිලිදායකයි":
                moodImage.setImageResource(R.drawable.cooll);
                break;

            case "අසනීප ගතියි":
                moodImage.setImageResource(R.drawable.sickl);
                break;

            case "ආදරණීයයි":
                moodImage.setImageResource(R.drawable.lovel);
                break;
        }

        // Reset for every row because path is a field that resizeImg reads.
        String title = "", diaryText = "";
        path = "";

        if(position > adDay - 1)
            diaryCursor = databaseHelper.getDiary(thisYear, thisMonth + 1, Integer.parseInt(days.get(position - 1)));
        else
            diaryCursor = databaseHelper.getDiary(thisYear, thisMonth + 1, Integer.parseInt(days.get(position)));
        diaryTitle.setVisibility(View.VISIBLE);

        // Only the first diary row for the day is used.
        if(diaryCursor.moveToFirst())
        {
            title = diaryCursor.getString(diaryCursor.getColumnIndex("title"));
            diaryText = diaryCursor.getString(diaryCursor.getColumnIndex("diary"));
            path = diaryCursor.getString(diaryCursor.getColumnIndex("path"));
        }

        diaryPhoto = (ImageView) convertView.findViewById(R.id.diaryPhoto);
        if(title.equals(""))
            diaryTitle.setVisibility(View.GONE);
        else
            diaryTitle.setVisibility(View.VISIBLE);

        if(diaryText.equals(""))
            diary.setVisibility(View.GONE);
        else
            diary.setVisibility(View.VISIBLE);

        if(path.equals(""))
            diaryPhoto.setVisibility(View.GONE);
        else
            diaryPhoto.setVisibility(View.VISIBLE);

        diaryTitle.setText(title);
        diary.setText(diaryText);

        // The line limits below depend on which parts are present: mood, notes, title, text and
        // photo. dutyCursor.moveToFirst() serves as a has-notes test, so the cursor must still be
        // open here. A mood with notes and no diary lets the notes take 6 lines. A mood, title and
        // text with no notes and no photo gives the diary 5 lines.
        if(!mood.equals("") && dutyCursor.moveToFirst() && title.equals("") && diaryText.equals(""))
            workList.setMaxLines(6);
        else if(!mood.equals("") && !dutyCursor.moveToFirst() && title.equals("") && !diaryText.equals("") && path.equals(""))
            diary.setMaxLines(6);
        else if(!mood.equals("") && !dutyCursor.moveToFirst() && !title.equals("") && !diaryText.equals("") && path.equals(""))
            diary.setMaxLines(5);
        else if(!mood.equals("") && !dutyCursor.moveToFirst() && title.equals("") && !diaryText.equals("") && !path.equals("")) {
            diary.setMaxLines(6);
            // 80 dp converted to pixels by screen density; at density 2.0 the photo is 160 px wide
            // with a 10 px left margin.
            int px = (int) (80 * convertView.getResources().getDisplayMetrics().density);
            int pxMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, convertView.getResources().getDisplayMetrics());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(px, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.leftMargin = pxMargin;
            diaryPhoto.setLayoutParams(layoutParams);
        }
        else if(!mood.equals("") && !dutyCursor.moveToFirst() && !title.equals("") && !diaryText.equals("") && !path.equals("")) {
            diary.setMaxLines(5);
            int px = (int) (80 * convertView.getResources().getDisplayMetrics().density);
            int pxMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, convertView.getResources().getDisplayMetrics());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(px, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.leftMargin = pxMargin;
            diaryPhoto.setLayoutParams(layoutParams);
        }
        else if(!mood.equals("") && !dutyCursor.moveToFirst() && title.equals("") && diaryText.equals("") && !path.equals("")) {
            diary.setMaxLines(6);
            int px = (int) (80 * convertView.getResources().getDisplayMetrics().density);
            int pxMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, convertView.getResources().getDisplayMetrics());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(px, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.leftMargin = pxMargin;
            diaryPhoto.setLayoutParams(layoutParams);
        }
        else if(mood.equals("") && !dutyCursor.moveToFirst() && title.equals("") && !diaryText.equals("")) {
            diary.setMaxLines(3);
        }
        // Closed only after the layout checks above, which still call moveToFirst on dutyCursor.
        dutyCursor.close();
        moodCursor.close();
        diaryCursor.close();

        // Runs after the cursors close; resizeImg reads the path field, so it must be called
        // before another row resets it.
        if(!path.equals(""))
        {
            Bitmap photo = resizeImg();
            diaryPhoto.setImageBitmap(photo);
        }

        return convertView;
    }

    /**
     * Method which resizes the photo: Returns the resized picture, rotated according to its
     * EXIF orientation.
     */

    private Bitmap resizeImg()
    {
        Bitmap img;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass decodes only the bounds, so outWidth gives the file's pixel width without
        // loading any pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int densityVal = options.outWidth;
        int targetVal = diaryPhoto.getWidth();
        BitmapFactory.Options ops1 = new BitmapFactory.Options();
        ops1.inScaled = true;
        // The second pass keeps every 6th pixel and then scales by inTargetDensity / inDensity.
        // For a 3000 px wide photo and a 240 px wide view: 3000 / 6 = 500 px, then 500 × (240 × 6)
        // / 3000 = 240 px, so the result matches the view width.
        ops1.inSampleSize = 6;
        ops1.inDensity = densityVal;
        ops1.inTargetDensity = targetVal * ops1.inSampleSize;
        img = BitmapFactory.decodeFile(path, ops1);

        // If reading the EXIF data or making the copy throws, the exception is dropped and the
        // scaled but unrotated bitmap from the second decode is returned.
        try
        {
            ExifInterface exif = new ExifInterface(path);
            // Defaults to normal when the tag is absent; normal, and any value other than the
            // three rotations, leaves the matrix as identity, so the copy below is unrotated.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            Log.d("EXIF", "Exif: " + orientation);
            Matrix matrix = new Matrix();

            if (orientation == ExifInterface.ORIENTATION_ROTATE_90)
            {
                matrix.postRotate(90);
            }
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_180)
            {
                matrix.postRotate(180);
            }
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_270)
            {
                matrix.postRotate(270);
            }

            // Returns a rotated copy of the whole bitmap; passing true filters the pixels while
            // transforming.
            img = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);
        }catch(Exception e){}

        // Cleared so the next row starts without this photo's path.
        path = "";

        return img;
    }
}
