/*
 * Backs the clipper spinner with Constant's two parallel arrays. The row count comes from
 * imagearray, getItem returns the name, and the item id is simply the position. getView reuses a
 * recycled row when one is passed and inflates a new one only otherwise.
 */
package com.obroro.glass.prank.pager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obroro.glass.prank.R;
import com.obroro.glass.prank.Utils.Constant;

/**
 * The clipper spinner's rows: each clipper's image from Constant.imagearray with its name from
 * Constant.namearray; the position is the stored clipper.
 */
public class CustomAdapter extends BaseAdapter {
    private final Context context;

    public CustomAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // namearray must be at least as long as imagearray. If it is shorter, getItem and getView
        // throw ArrayIndexOutOfBoundsException for the last rows.
        return Constant.imagearray.length;
    }

    @Override
    public Object getItem(int position) {
        return Constant.namearray[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row gets both its image and its title set again below, so nothing from its
        // old position is left showing.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.image_title_item, parent, false);
        ((ImageView) view.findViewById(R.id.item_image)).setImageResource(Constant.imagearray[position]);
        ((TextView) view.findViewById(R.id.item_title)).setText(Constant.namearray[position]);
        return view;
    }
}
