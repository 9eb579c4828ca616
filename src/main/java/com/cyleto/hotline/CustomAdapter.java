/*
 * Feeds the home screen grid from two parallel arrays: each position shows the label from names
 * and the drawable from images at the same index. getCount follows the names array, so images must
 * have at least as many entries. getResult hands a label back to the click handler.
 */
package com.cyleto.hotline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class CustomAdapter extends BaseAdapter {

    String[] result;
    Context context;
    int[] imageId;
    /**
     * Each adapter keeps the inflater of its own activity.
     */
    private LayoutInflater inflater = null;

    public CustomAdapter(HotListActivity activity, String[] names, int[] images) {
        result=names;
        context=activity;
        imageId=images;
        inflater = ( LayoutInflater )context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return result.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the label; callers that need the label use
        // getResult.
        return position;
    }

    public String getResult(int position){
        return result[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class Holder
    {
        TextView txt;
        ImageView img;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh grid_item row, then fills its text and image from the two
        // arrays at position.
        Holder holder=new Holder();
        View rowView;
        rowView = inflater.inflate(R.layout.grid_item, null);
        holder.txt =(TextView)rowView.findViewById(R.id.textView1);
        holder.img=(ImageView)rowView.findViewById(R.id.imageView1);

        holder.txt.setText(result[position]);
        holder.img.setImageResource(imageId[position]);

        return rowView;
    }

}
