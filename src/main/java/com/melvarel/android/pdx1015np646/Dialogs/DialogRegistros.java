/*
 * Displays temperature records grouped under headers in an expandable list that stays fully open.
 * newInstance stores the headers and the header-to-items map in the arguments. onCreateDialog
 * rebuilds them into a RegistroListAdapter, expands the first three groups and blocks collapsing
 * by consuming group clicks. updateRegistroList redraws the list after its data changes.
 */
package com.melvarel.android.pdx1015np646.Dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.melvarel.android.pdx1015np646.Adapters.RegistroListAdapter;
import com.melvarel.android.pdx1015np646.Objects.ListItem;
import com.melvarel.android.pdx1015np646.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DialogRegistros extends DialogFragment {
    private List<String> listRegistroHeader;
    private HashMap<String,List<ListItem>> listRegistroChild;
    private RegistroListAdapter listAdapter;
    private ExpandableListView expListView;

    /**
     * The header list must be an ArrayList at runtime or the cast throws ClassCastException. The
     * map goes in as a Serializable.
     */
    public static DialogRegistros newInstance(List<String> listRegistroHeader,  HashMap<String,List<ListItem>> listRegistroChild) {
        DialogRegistros dr = new DialogRegistros();
        Bundle args = new Bundle();
        args.putStringArrayList("headerList", (ArrayList<String>)listRegistroHeader);
        args.putSerializable("itensList", listRegistroChild);
        dr.setArguments(args);
        return dr;
    }

    @Override
    public @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {
        this.listRegistroHeader = getArguments().getStringArrayList("headerList");
        this.listRegistroChild = (HashMap<String, List<ListItem>>) getArguments().getSerializable("itensList");

        //Initialize a new layout inflater instance
        LayoutInflater inflater= getActivity().getLayoutInflater();
        //Inflate a custom view using layout inflater
        View view = inflater.inflate(R.layout.layout_dialog_explist,null);

        expListView = (ExpandableListView)view.findViewById(R.id.agendaExpandListView);
        listAdapter = new RegistroListAdapter(getActivity(), listRegistroHeader, listRegistroChild);
        // setting list adapter
        expListView.setAdapter(listAdapter);

        // Groups stay expanded: clicks on a group header are consumed
        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
                return true;
            }
        });
        // These three calls assume the adapter has at least three groups. Since group clicks are
        // consumed, groups after the third could never be opened.
        expListView.expandGroup(0);
        expListView.expandGroup(1);
        expListView.expandGroup(2);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder .setView(view)
                        .setTitle("Registros de temperaturas")
                        .setPositiveButton(R.string.alert_dialog_ok,null);

        return builder.create();
    }
    /**
     * listAdapter is only assigned in onCreateDialog, so this must be called after the dialog has
     * been created.
     */
    public void updateRegistroList() {
        listAdapter.notifyDataSetChanged();
    }
}
