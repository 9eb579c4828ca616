package com.cyleto.shoppinglist;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Binds item rows from a cursor with "category" and "item" columns.
 */
public class ItemsAdapter extends CursorAdapter {
    public ItemsAdapter(Context context, Cursor cursor) {
        super(context, cursor);
    }

    // The newView method is used to inflate a new view and return it
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_item, parent, false);
    }

    // The bindView method is used to bind all data to a given view
    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        //Set Typeface
        Typeface sinFont = Typeface.createFromAsset(context.getAssets(), "fonts/MalithiWeb.ttf");
        // Find fields to populate in inflated template
        TextView names = (TextView) view.findViewById(R.id.items_item);
        TextView namesEnglish = (TextView) view.findViewById(R.id.items_item_english);

        names.setTypeface(sinFont);

        UniConverter converter = new UniConverter();

        // Setting Items
        String category = cursor.getString(cursor.getColumnIndex("category"));
        // User items keep their typed text in the plain view. Catalogue items are converted for
        // the MalithiWeb view. Both views are reset each time because rows are recycled.
        if (category.equals("My Items")) {
            names.setVisibility(View.GONE);
            names.setText(null);
            namesEnglish.setVisibility(View.VISIBLE);
            namesEnglish.setText(cursor.getString(cursor.getColumnIndex("item")));
        } else {
            namesEnglish.setVisibility(View.GONE);
            namesEnglish.setText(null);
            names.setVisibility(View.VISIBLE);
            names.setText(converter.convert(cursor.getString(cursor.getColumnIndex("item"))));
        }
    }
}
