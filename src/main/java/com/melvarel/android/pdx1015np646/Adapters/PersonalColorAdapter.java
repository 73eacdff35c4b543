/*
 * Lists the colours stored under the EDITFUNC key of the given map, each shown as an index label
 * beside a swatch filled with that colour.
 */
package com.melvarel.android.pdx1015np646.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvarel.android.pdx1015np646.Objects.ColorsItem;
import com.melvarel.android.pdx1015np646.R;

import java.util.HashMap;
import java.util.List;

/**
 * Custom ListView Adapter for showing the colors that were added to a
 * personal function.
 *
 */
public class PersonalColorAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Must hold an EDITFUNC list; getCount and getView read it on every call, so changes appear on
     * the next refresh.
     */
    private final HashMap<String, List<ColorsItem>> listColors;

    public PersonalColorAdapter(Context context, HashMap<String, List<ColorsItem>> listColors) {
        this.context = context;
        this.listColors = listColors;
    }

    @Override
    public int getCount() {
        return listColors.get("EDITFUNC").size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; callers read colours from the map.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListPColorViewHolder pColorViewHolder = null;
        View row = null;

        // A new row is inflated on each call without being attached to the parent, and its holder
        // is stored as the row's tag.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.layout_personal_color, parent, false);
            pColorViewHolder  = new ListPColorViewHolder(row);
            pColorViewHolder.index = (TextView) row.findViewById(R.id.colorIndex);
            pColorViewHolder.color = (ImageView) row.findViewById(R.id.colorPersonal);
            row.setTag(pColorViewHolder);

        }

        pColorViewHolder.index.setText(listColors.get("EDITFUNC").get(position).getItemIndex());
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so every
        // stored colour must be a valid colour string.
        pColorViewHolder.color.setBackgroundColor(Color.parseColor(listColors.get("EDITFUNC").get(position).getItemColor()));

        return row;
    }

    /**
     * An inner class holding the index label and swatch, both found by id in its constructor.
     */
    class ListPColorViewHolder {
        public ImageView color;
        public TextView index;

        public ListPColorViewHolder(View row) {
            index = (TextView)row.findViewById(R.id.colorIndex);
            color = (ImageView)row.findViewById(R.id.colorPersonal);
        }
    }
}
