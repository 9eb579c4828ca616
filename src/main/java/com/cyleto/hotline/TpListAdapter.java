/*
 * Shows each cursor row in the platform two-line list item, with the designation column in the
 * upper text and the official column in the lower one.
 */
package com.cyleto.hotline;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Binds hotline rows: the designation over the number that is dialled.
 */
public class TpListAdapter extends CursorAdapter {
    public TpListAdapter(Context context, Cursor c) {
        super(context, c);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView designation = (TextView) view.findViewById(android.R.id.text1);
        TextView official = (TextView) view.findViewById(android.R.id.text2);
        // Column indexes are looked up on every bind by name, so the cursor must carry both
        // columns under these names.
        designation.setText(cursor.getString(cursor.getColumnIndex("designation")));
        official.setText(cursor.getString(cursor.getColumnIndex("official")));
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // The row is inflated against the parent but not attached, leaving the list to add it.
        return LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
    }
}
