/*
 * Shows the list stored under the NETACCESS key of the given map as rows with a title and a detail
 * line.
 */
package com.melvarel.android.pdx1015np646.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvarel.android.pdx1015np646.Objects.ListItem;
import com.melvarel.android.pdx1015np646.R;

import java.util.HashMap;
import java.util.List;

/**
 * Custom ListView Adapter for the NetAccess list.
 *
 */

public class NetAccessListAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Must contain a NETACCESS entry; getCount and getView read it on every call, so edits to that
     * list show on the next refresh.
     */
    private final HashMap<String, List<ListItem>> listData;

    public NetAccessListAdapter(Context context, HashMap<String, List<ListItem>> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        return listData.get("NETACCESS").size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so callers read items from the map rather than through
        // the adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListNetAccessViewHolder netAccessViewHolder = null;
        View row = null;

        // A new row is inflated on each call with the parent given and attachToRoot false, so it
        // takes the parent's layout params without being added to it; the holder is stored as the
        // row's tag.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.layout_list_item_2, parent, false);
            netAccessViewHolder  = new ListNetAccessViewHolder(row);
            netAccessViewHolder.title = (TextView) row.findViewById(R.id.itemTitle2);
            netAccessViewHolder.detail = (TextView) row.findViewById(R.id.itemDetail2);
            row.setTag(netAccessViewHolder);

        }

        // position indexes the NETACCESS list directly and must be below getCount.
        netAccessViewHolder.title.setText(listData.get("NETACCESS").get(position).getItemTitle());
        netAccessViewHolder.detail.setText(listData.get("NETACCESS").get(position).getItemDetail());

        return row;
    }

    /**
     * An inner class, so each holder keeps a reference to its adapter; its constructor finds both
     * text views by id.
     */
    class ListNetAccessViewHolder {
        public TextView title;
        public TextView detail;

        public ListNetAccessViewHolder(View row) {
            title = (TextView)row.findViewById(R.id.itemTitle2);
            detail = (TextView)row.findViewById(R.id.itemDetail2);
        }
    }
}
