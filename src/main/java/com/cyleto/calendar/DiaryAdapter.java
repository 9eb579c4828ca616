/*
 * Binds diary entries from a cursor into list rows holding a time, a title, body text and an
 * image. bindView reads the hour, minute, title, diary and path columns, formats the time with
 * convertTime, and shows only the views whose values are non-empty. When a path is present and
 * storage read permission is granted, it calls resizeImg. resizeImg reads the path and image
 * fields that bindView has just assigned, so the two must run in that order for one row at a time.
 * resizeImg then decodes a scaled bitmap, corrects its EXIF rotation and clears path.
 */
package com.cyleto.calendar;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.CursorAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class DiaryAdapter extends CursorAdapter {
    /**
     * Set by bindView for the current row, read by resizeImg, and reset to an empty string after
     * each decode.
     */
    private String path;
    /**
     * Holds the current row's ImageView, and is valid only between the assignment in bindView and
     * the call to resizeImg.
     */
    private ImageView image;
    public DiaryAdapter(Context context, Cursor c){
        super(context, c);
    }
    @Override
    public void bindView(View view, Context mCon, final Cursor c) {
        TextView time = (TextView) view.findViewById(R.id.time_diary_list); //get reference to TextView to show time
        TextView title = (TextView) view.findViewById(R.id.title_diary_list); //get reference to TextView to show title
        TextView diary = (TextView) view.findViewById(R.id.diary_diary_list); //get reference to TextView to show diary
        image = (ImageView) view.findViewById(R.id.img_diary_list); //get reference to ImageView to show image

        // Checked on each bind. Without the grant, the image view is still made visible but no
        // bitmap is set during this bind, so it keeps whatever a recycled row showed.
        int granted = ContextCompat.checkSelfPermission(mCon,
                Manifest.permission.READ_EXTERNAL_STORAGE);

        time.setText(convertTime(c.getInt(c.getColumnIndex("hour")), c.getInt(c.getColumnIndex("minute"))));
        String titleValue = c.getString(c.getColumnIndex("title"));
        String diaryValue = c.getString(c.getColumnIndex("diary"));
        path = c.getString(c.getColumnIndex("path"));
        // The seven branches cover every mix of empty and non-empty path, title and diary except
        // all three empty; in that case no branch runs, and the views keep their previous
        // visibility and text.
        if (!path.equals("") && titleValue.equals("") && diaryValue.equals("")) {
            image.setVisibility(View.VISIBLE);
            title.setVisibility(View.GONE);
            diary.setVisibility(View.GONE);
            if (granted == PackageManager.PERMISSION_GRANTED) {
                resizeImg();
            }
        } else if (path.equals("") && !titleValue.equals("") && diaryValue.equals("")) {
            image.setVisibility(View.GONE);
            title.setVisibility(View.VISIBLE);
            diary.setVisibility(View.GONE);
            title.setText(titleValue);
        } else if (path.equals("") && titleValue.equals("") && !diaryValue.equals("")) {
            image.setVisibility(View.GONE);
            title.setVisibility(View.GONE);
            diary.setVisibility(View.VISIBLE);
            diary.setText(diaryValue);
        } else if (!path.equals("") && !titleValue.equals("") && diaryValue.equals("")) {
            image.setVisibility(View.VISIBLE);
            title.setVisibility(View.VISIBLE);
            diary.setVisibility(View.GONE);
            title.setText(titleValue);
            if (granted == PackageManager.PERMISSION_GRANTED) {
                resizeImg();
            }
        } else if (!path.equals("") && titleValue.equals("") && !diaryValue.equals("")) {
            image.setVisibility(View.VISIBLE);
            title.setVisibility(View.GONE);
            diary.setVisibility(View.VISIBLE);
            diary.setText(diaryValue);
            if (granted == PackageManager.PERMISSION_GRANTED) {
                resizeImg();
            }
        } else if (path.equals("") && !titleValue.equals("") && !diaryValue.equals("")) {
            image.setVisibility(View.GONE);
            title.setVisibility(View.VISIBLE);
            diary.setVisibility(View.VISIBLE);
            diary.setText(diaryValue);
            title.setText(titleValue);
        } else if (!path.equals("") && !titleValue.equals("") && !diaryValue.equals("")) {
            image.setVisibility(View.VISIBLE);
            title.setVisibility(View.VISIBLE);
            diary.setVisibility(View.VISIBLE);
            diary.setText(diaryValue);
            title.setText(titleValue);
            if (granted == PackageManager.PERMISSION_GRANTED) {
                resizeImg();
            }
        }

    }

    /**
     * CursorAdapter calls this only when it has no view to recycle; bindView fills the inflated
     * row afterwards.
     */
    @Override
    public View newView(Context mCon, Cursor c, ViewGroup parent) {
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return layoutInflater.inflate(R.layout.diary_list_item, parent, false);
    }

    public String convertTime(int hour, int min) { //convert 24-hour format to 12-hour format
        String time;
        // Examples: 13 and 5 give "1:05 PM", 0 and 30 give "12:30 AM", 12 and 0 give "12:00 PM",
        // and 9 and 45 give "9:45 AM".
        if (hour > 12) {
            hour = hour - 12;
            time = "PM";
        } else if (hour == 0) {
            hour = hour + 12;
            time = "AM";
        } else {
            if (hour == 12)
                time = "PM";
            else
                time = "AM";
        }

        String minute;
        // Pads single-digit minutes, so 7 becomes "07".
        if (min < 10)
            minute = "0" + min;
        else
            minute = String.valueOf(min);

        return hour + ":" + minute + " " + time;
    }

    private void resizeImg() { //add and resize image
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass fills only the image dimensions into options, without allocating pixels, so
        // that outWidth can set the scale of the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int originalImgWidth = options.outWidth;
        int imageWidth = image.getWidth();

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inScaled = true;
        // The decoder subsamples by 4 and then scales by inTargetDensity / inDensity. Example: a
        // file 4000 pixels wide and a view 500 wide decode at 1000 wide, then scale by 2000 / 4000
        // to 500, which matches the view width.
        int scale = 4;
        opts.inSampleSize = scale;
        opts.inDensity = originalImgWidth;
        opts.inTargetDensity = imageWidth * opts.inSampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);

        //if image was rotated automatically while captured, rotate it to normal position
        try {
            ExifInterface exif = new ExifInterface(path);
            // A missing tag yields ORIENTATION_NORMAL, which leaves the matrix unrotated.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            Log.d("EXIF", "Exif: " + orientation);
            Matrix matrix = new Matrix();
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270);
            }
            // Builds a rotated copy with filtering; for ORIENTATION_NORMAL or any orientation not
            // listed, the matrix stays identity and the copy keeps the same layout.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (Exception e) {

        }

        // Reached whether or not the EXIF read and rotation succeeded, because any exception there
        // leaves the decoded, unrotated bitmap in place.
        image.setImageBitmap(bitmap);
        path = "";
    }


}
