/*
 * Shows light functions in an expandable list drawn by LightListAdapter2. The list uses three
 * inputs passed through the argument bundle: group headers, ListLightItem children per header, and
 * a map of PersonalFunctionItem lists. A child tap sends its group and child positions to
 * MainActivity.setLightFunction. The host then uses rgbChangesInterface to refresh the list, swap
 * in a new function map, or collapse every group and open one. Those callbacks use listAdapter and
 * expListView directly, so they must only arrive after onActivityCreated has set them.
 */
package com.melvarel.android.pdx1015np646.Fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.melvarel.android.pdx1015np646.Adapters.LightListAdapter2;
import com.melvarel.android.pdx1015np646.MainActivity;
import com.melvarel.android.pdx1015np646.Objects.ListLightItem;
import com.melvarel.android.pdx1015np646.Objects.PersonalFunctionItem;
import com.melvarel.android.pdx1015np646.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentRGBLight extends Fragment implements MainActivity.rgbChangesInterface {

    private LightListAdapter2 listAdapter;
    private ExpandableListView expListView;
    private HashMap<String, List<PersonalFunctionItem>> pFuncList;
    private List<String> listLightHeader;
    private HashMap<String, List<ListLightItem>> listLightChild;

    /**
     * The header list must be an ArrayList or the cast throws. The two maps are stored as
     * Serializable under "itensList" and "pFuncList".
     */
    public static FragmentRGBLight newInstance(List<String> listLightHeader, HashMap<String, List<ListLightItem>> listLightChild, HashMap<String, List<PersonalFunctionItem>> pFuncList){
        FragmentRGBLight frag = new FragmentRGBLight();
        Bundle args = new Bundle();
        args.putStringArrayList("headerList", (ArrayList<String>)listLightHeader);
        args.putSerializable("itensList", listLightChild);
        args.putSerializable("pFuncList", pFuncList);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.layout_tab_light, null);
        setRetainInstance(true);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listLightHeader = getArguments().getStringArrayList("headerList");
        listLightChild = (HashMap<String, List<ListLightItem>>)getArguments().getSerializable("itensList");
        // Unchecked casts: the entries are assumed to be the HashMaps stored by newInstance.
        pFuncList = (HashMap<String, List<PersonalFunctionItem>>)getArguments().getSerializable("pFuncList");

        expListView = (ExpandableListView)getView().findViewById(R.id.expandLightListView);
        listAdapter = new LightListAdapter2(getActivity(), listLightHeader, listLightChild, pFuncList);
        expListView.setAdapter(listAdapter);
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Activity activity = getActivity();
                if (activity instanceof MainActivity) {
                    MainActivity myactivity = (MainActivity) activity;
                    myactivity.setLightFunction(groupPosition, childPosition);
                }
                // false keeps the default child-click handling after the activity is notified.
                return false;
            }
        });
    }

    @Override
    public void notifyRgbFunctionChange(int group) {
        listAdapter.notifyDataSetChanged();
        expListView.collapseGroup(0);
        expListView.collapseGroup(1);
        expListView.collapseGroup(2);

        if(expListView.getExpandableListAdapter().getGroupCount() == 4){
            expListView.collapseGroup(3);
        }

        expListView.expandGroup(group);
    }

    @Override
    public void notifyFunctionListChange(){
        // Redraws with the adapter's current data and changes no group's expanded state.
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateFunctionList(HashMap<String, List<PersonalFunctionItem>> pFuncList) {
        // Passes the new function map to the adapter. The call itself does not redraw, so a
        // separate notifyFunctionListChange is needed for the list to show the change.
        listAdapter.updateFunctionList(pFuncList);
    }
}
