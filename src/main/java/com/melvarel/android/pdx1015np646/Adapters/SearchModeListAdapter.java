/*
 * Shows one flat list of rows, each a ListItem's title and detail, taken from the list stored
 * under the key "SEARCH" in the given map. The map must hold that key, or counting and binding
 * fail. getView builds a fresh row and holder for every position and fills them from that list by
 * position.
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


public class SearchModeListAdapter extends BaseAdapter {


    private final Context context;
    private final HashMap<String,List<ListItem>> listData;


    // Construtor
    public SearchModeListAdapter(Context context, HashMap<String,List<ListItem>> listData) {
        this.context = context;
        this.listData = listData;

    }

    @Override
    public int getCount() {
        // The row count is the size of the "SEARCH" list; other keys in the map are ignored.
        return listData.get("SEARCH").size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ListSearchModeViewHolder searchModeViewHolder = null;
        View view = null;



        if(view == null)
        {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with parent and false gives the row the parent's layout params without
            // attaching it; the ListView attaches it.
            view = infalInflater.inflate(R.layout.layout_list_item_2, parent, false );

            searchModeViewHolder = new ListSearchModeViewHolder(view);
            searchModeViewHolder.title = (TextView) view.findViewById(R.id.itemTitle2);
            searchModeViewHolder.detail = (TextView) view.findViewById(R.id.itemDetail2);
            view.setTag(searchModeViewHolder);
        }

        // The position indexes the "SEARCH" list directly, so it must stay below getCount.
        searchModeViewHolder.title.setText(listData.get( "SEARCH" ).get(position).getItemTitle() );
        searchModeViewHolder.detail.setText(listData.get( "SEARCH" ).get(position).getItemDetail() );

        return view;

    }

    class ListSearchModeViewHolder{

        public TextView title;
        public TextView detail;

        public ListSearchModeViewHolder (View view) {

            title = (TextView) view.findViewById(R.id.itemTitle2);
            detail = (TextView) view.findViewById(R.id.itemDetail2);
        }
    }



}
