/*
 * Shows configuration entries as an expandable list, with group titles from a string list and
 * children from a map of ListItem lists, drawn by AgendaListAdapter. newInstance puts both
 * collections in the argument bundle, and onActivityCreated reads them back and binds the adapter.
 * A child tap passes its group and child positions to MainActivity.enterProgParameter. The host
 * calls notifyChanges through configChangesInterface to redraw the list.
 */
package com.melvarel.android.pdx1015np646.Fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.melvarel.android.pdx1015np646.Adapters.AgendaListAdapter;
import com.melvarel.android.pdx1015np646.MainActivity;
import com.melvarel.android.pdx1015np646.Objects.ListItem;
import com.melvarel.android.pdx1015np646.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentConfig extends Fragment implements MainActivity.configChangesInterface
{
    private AgendaListAdapter listAdapter;
    private ExpandableListView expListView;
    private List<String> listDataHeader;
    private HashMap<String, List<ListItem>> listDataChild;

    /**
     * The header list is cast to ArrayList, so passing any other List type throws
     * ClassCastException here.
     */
    public static FragmentConfig newInstance(List<String> listDataHeader, HashMap<String, List<ListItem>> listDataItens){
        FragmentConfig frag = new FragmentConfig();
        Bundle args = new Bundle();
        args.putStringArrayList("headerList", (ArrayList<String>)listDataHeader);
        args.putSerializable("itensList", listDataItens);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.layout_tab_config_2, null);
        // Retaining the instance keeps the arguments and fields across host activity recreation.
        setRetainInstance(true);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        listDataHeader = getArguments().getStringArrayList("headerList");
        // Unchecked cast: the bundle entry is assumed to be the HashMap stored by newInstance
        // under "itensList".
        listDataChild = (HashMap<String, List<ListItem>>)getArguments().getSerializable("itensList");

        expListView = (ExpandableListView)getView().findViewById(R.id.expandableListView);
        listAdapter = new AgendaListAdapter(getActivity(), listDataHeader, listDataChild);
        expListView.setAdapter(listAdapter);
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Activity activity = getActivity();
                if (activity instanceof MainActivity) {
                    MainActivity myactivity = (MainActivity) activity;
                    myactivity.enterProgParameter(groupPosition, childPosition);
                }
                // Returning false leaves the click unconsumed, so the list's default child-click
                // handling still runs after the activity call.
                return false;
            }
        });
    }

    @Override
    public void notifyChanges() {
        // listAdapter is only set in onActivityCreated. A call that arrives earlier is a no-op
        // rather than a NullPointerException.
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }
}
