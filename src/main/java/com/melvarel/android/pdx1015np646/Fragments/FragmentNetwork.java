/*
 * Shows network parameters as an expandable list built by AgendaListAdapter from a header list and
 * a map of ListItem children. newInstance passes both through the argument bundle, and
 * onActivityCreated reads them back and binds the list. A child tap sends its group and child
 * positions to MainActivity.enterNetworkParameter. The host calls notifyNetworkChanges through
 * networkChangesInterface to redraw, and the first group starts expanded.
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

public class FragmentNetwork extends Fragment implements MainActivity.networkChangesInterface {
    private AgendaListAdapter listAdapter;
    private ExpandableListView expListView;
    private List<String> listDataHeader;
    private HashMap<String, List<ListItem>> listDataChild;

    public static FragmentNetwork newInstance(List<String> listDataHeader, HashMap<String, List<ListItem>> listDataItens){

        FragmentNetwork frag = new FragmentNetwork();
        Bundle args = new Bundle();
        // Requires an ArrayList. Any other List implementation fails this cast with
        // ClassCastException.
        args.putStringArrayList("headerList", (ArrayList<String>)listDataHeader);
        args.putSerializable("itensList", listDataItens);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.layout_tab_network, null);
        setRetainInstance(true);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        listDataHeader = getArguments().getStringArrayList("headerList");
        // Unchecked cast of the map stored by newInstance, which must have been a HashMap of
        // ListItem lists.
        listDataChild = (HashMap<String, List<ListItem>>)getArguments().getSerializable("itensList");

        expListView = (ExpandableListView)getView().findViewById(R.id.networkExpListView);
        listAdapter = new AgendaListAdapter(getActivity(), listDataHeader, listDataChild);
        expListView.setAdapter(listAdapter);
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Activity activity = getActivity();
                if (activity instanceof MainActivity) {
                    MainActivity myactivity = (MainActivity) activity;
                    myactivity.enterNetworkParameter(groupPosition, childPosition);
                }
                // false leaves the click unconsumed, so the list's default handling still runs.
                return false;
            }
        });

        // Opens group 0 as soon as the list is bound, so its items show without a tap. This
        // assumes the header list has at least one entry.
        expListView.expandGroup(0);
    }

    @Override
    public void notifyNetworkChanges() {
        // Guards against calls made before onActivityCreated has created the adapter.
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }
}
