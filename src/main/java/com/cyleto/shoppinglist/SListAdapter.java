/*
 * Turns each row of the shopping list query into a shopping_list_item view. newView only inflates
 * the layout. bindView fills the view from the row's status, category, item, quantity and note
 * columns. Views are recycled, so each branch resets both visibility and text.
 */
package com.cyleto.shoppinglist;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SListAdapter extends CursorAdapter {
    public SListAdapter(Context context, Cursor cursor){
        super(context,cursor);
    }
    @Override
    public void bindView(View view, Context context, Cursor cursor){
        //Unicode converter to Sinhala
        UniConverter converter = new UniConverter();

        //Set custom font
        Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/MalithiWeb.ttf");

        LinearLayout linearLayout = (LinearLayout)view.findViewById(R.id.List_item_root);

        ImageView  imageViewBuy = (ImageView) view.findViewById(R.id.imageBuy);

        TextView textViewItem = (TextView) view.findViewById(R.id.item);
        TextView textViewItemEnglish = (TextView) view.findViewById(R.id.item_english);
        textViewItem.setTypeface(myTypeface);

        TextView textViewQuantity = (TextView) view.findViewById(R.id.quantity);
        TextView textViewNote = (TextView) view.findViewById(R.id.note);

        // status 1 (purchased) gets a tinted background and the bought icon; status 0 gets a
        // transparent background and hides the icon.
        if(cursor.getInt(cursor.getColumnIndex("status"))==1){
            linearLayout.setBackgroundColor(Color.parseColor("#9BAA66CC"));
            imageViewBuy.setVisibility(View.VISIBLE);
        }else if(cursor.getInt(cursor.getColumnIndex("status"))==0){
            linearLayout.setBackgroundColor(Color.parseColor("#00FFFFFF"));
            imageViewBuy.setVisibility(View.GONE);
        }
        // Rows of category "My Items" show the stored item text in the plain TextView. Other
        // categories pass through converter.convert into the custom-font TextView. In both cases
        // the unused TextView is set to GONE with null text.
        if(cursor.getString(cursor.getColumnIndex("category")).equals("My Items")){
            textViewItem.setVisibility(View.GONE);
            textViewItem.setText(null);

            textViewItemEnglish.setVisibility(View.VISIBLE);
            textViewItemEnglish.setText(cursor.getString(cursor.getColumnIndex("item")));
        }else{
            textViewItemEnglish.setVisibility(View.GONE);
            textViewItemEnglish.setText(null);

            textViewItem.setVisibility(View.VISIBLE);
            textViewItem.setText(converter.convert(cursor.getString(cursor.getColumnIndex("item"))));

        }
        textViewQuantity.setText(cursor.getString(cursor.getColumnIndex("quantity")));
        textViewNote.setText(cursor.getString(cursor.getColumnIndex("note")));

        // The note line shows only when the note has at least one character.
        if(cursor.getString(cursor.getColumnIndex("note")).length() > 0){
            textViewNote.setVisibility(View.VISIBLE);
        }else{
            textViewNote.setVisibility(View.GONE);
        }
    }

    /**
     * Inflated with the parent's context and attachToRoot false, because the ListView attaches the
     * row itself.
     */
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent){
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.shopping_list_item,parent,false);
    }
}
