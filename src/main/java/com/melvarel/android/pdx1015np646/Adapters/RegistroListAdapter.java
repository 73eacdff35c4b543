/*
 * Feeds an ExpandableListView from two structures: an ordered list of header strings that defines
 * the groups, and a map from each header string to the ListItem rows shown under it. Every child
 * lookup first takes the header at the group position and then looks it up in the map, so each
 * header must be a key of the map. Group rows show the header text, and child rows show an item's
 * title and detail.
 */
package com.melvarel.android.pdx1015np646.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.melvarel.android.pdx1015np646.Objects.ListItem;
import com.melvarel.android.pdx1015np646.R;

import java.util.HashMap;
import java.util.List;


public class RegistroListAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private List<String> listRegistroHeader;
    private HashMap<String,List<ListItem>> listRegistroChild;

    // Construtor
    public RegistroListAdapter(Context context, List<String> listRegistroHeader, HashMap<String, List<ListItem>> listRegistroChild) {

        this.context = context;
        this.listRegistroHeader = listRegistroHeader;
        this.listRegistroChild = listRegistroChild;

    }

    @Override
    public int getGroupCount() {

        return this.listRegistroHeader.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // Both lookups chain: the header at groupPosition, then its list in the map. For example,
        // headers ["A","B"] with "B" mapped to 3 items gives 3 for group 1. A header with no map
        // entry makes get return null, and this call fails.
        return this.listRegistroChild.get( this.listRegistroHeader.get(groupPosition) ).size();
    }

    @Override
    public Object getGroup(int groupPosition) {

        return this.listRegistroHeader.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        return this.listRegistroChild.get( this.listRegistroHeader.get(groupPosition) ).get(childPosition);

    }

    @Override
    public long getGroupId(int groupPosition) {

        return groupPosition;
    }

    /**
     * Child ids are only the child position, so the first child of every group gets 0.
     * hasStableIds returning false keeps the list from treating them as unique.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {

        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup viewGroup) {

        String headerTitle = (String) getGroup(groupPosition);

        if(convertView == null)
        {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated only when no view is passed back; later calls reuse convertView and just
            // reset its text.
            convertView = infalInflater.inflate(R.layout.layout_dlist_header, null);
        }

        TextView lblListHeader = (TextView) convertView.findViewById(R.id.dlblListHeader);
        lblListHeader.setText(headerTitle);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup viewGroup) {

        final ListItem listItem = (ListItem) getChild(groupPosition, childPosition);

        if(convertView == null)
        {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.layout_registro_row, null);
        }

        TextView title = (TextView) convertView.findViewById(R.id.tempTitle);
        title.setText(listItem.getItemTitle());

        TextView detail = (TextView) convertView.findViewById(R.id.tempDetail);
        detail.setText(listItem.getItemDetail());

        return convertView;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {

        // Child rows cannot be selected, so the list fires no child click for them.
        return false;
    }


}
