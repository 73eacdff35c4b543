/*
 * Shows one agenda's events as an expandable list inside an alert dialog and forwards taps on
 * events to the hosting MainActivity. newInstance packs the agenda number, display name, group
 * headers and the header-to-items map into the fragment arguments. onCreateDialog reads them back,
 * builds an AgendaListAdapter over them and wires the click listener. updateAgendaList lets the
 * host redraw the list after the data behind the adapter changes.
 */
package com.melvarel.android.pdx1015np646.Dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.melvarel.android.pdx1015np646.Adapters.AgendaListAdapter;
import com.melvarel.android.pdx1015np646.MainActivity;
import com.melvarel.android.pdx1015np646.Objects.ListItem;
import com.melvarel.android.pdx1015np646.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DialogLAgenda extends DialogFragment {
    private String nome;
    private int agenda;
    private List<String> listAgendaHeader;
    private HashMap<String,List<ListItem>> listAgendaChild;
    private AgendaListAdapter listAdapter;
    private ExpandableListView expListView;

    /**
     * listAgendaHeader must be an ArrayList at runtime, because the cast throws ClassCastException
     * for any other List. The map goes into the Bundle as a Serializable, so its keys, lists and
     * ListItem values must be serializable for the arguments to survive being saved.
     */
    public static DialogLAgenda newInstance(int agenda, String nome, List<String> listAgendaHeader,  HashMap<String,List<ListItem>> listAgendaItens) {
        DialogLAgenda fragment = new DialogLAgenda();
        Bundle args = new Bundle();
        args.putInt("agenda",agenda);
        args.putString("nome",nome);
        args.putStringArrayList("headerList", (ArrayList<String>)listAgendaHeader);
        args.putSerializable("itensList", listAgendaItens);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {
        // All state is read from the arguments each time the dialog is built, so a recreated
        // fragment gets the same agenda, name and lists without using savedInstanceState.
        this.nome = getArguments().getString("nome");
        this.agenda = getArguments().getInt("agenda");
        this.listAgendaHeader = getArguments().getStringArrayList("headerList");
        this.listAgendaChild = (HashMap<String, List<ListItem>>) getArguments().getSerializable("itensList");

        //Initialize a new layout inflater instance
        LayoutInflater inflater= getActivity().getLayoutInflater();
        //Inflate a custom view using layout inflater
        View view = inflater.inflate(R.layout.layout_dialog_explist,null);

        expListView = (ExpandableListView)view.findViewById(R.id.agendaExpandListView);
        listAdapter = new AgendaListAdapter(getActivity(), listAgendaHeader, listAgendaChild);
        // setting list adapter
        expListView.setAdapter(listAdapter);

        // A tap on an event sends the agenda number together with the group and child positions,
        // and the activity works out which item that is. A host that is not a MainActivity gets no
        // callback.
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                Activity activity = getActivity();
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).editAgendaValue(agenda, groupPosition, childPosition);
                }
                // Returning false leaves the click unconsumed, so the list's default child-click
                // handling still runs.
                return false;
            }
        });

        // The Voltar button has no listener, so it only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder .setView(view)
                        .setTitle("Agenda de eventos - " + nome)
                        .setNegativeButton("Voltar",null);

        return builder.create();
    }
    /**
     * listAdapter is null until onCreateDialog runs, so a call made earlier is ignored.
     */
    public void updateAgendaList() {
        if(listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

}
