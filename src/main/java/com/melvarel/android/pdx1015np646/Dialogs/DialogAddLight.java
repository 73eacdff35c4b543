/*
 * Shows a list of names passed in through the arguments Bundle, plus an add button, inside an
 * AlertDialog. The add button calls MainActivity.addLightFunction, and a tap on a row calls
 * decideLightFunction with the row's position; neither closes the dialog. addColorToList lets the
 * host swap in a new list after the dialog exists.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.melvarel.android.pdx1015np646.MainActivity;
import com.melvarel.android.pdx1015np646.R;

import java.util.ArrayList;
import java.util.List;

public class DialogAddLight extends DialogFragment {

    private ListView list;
    private List<String> pfList;
    private ArrayAdapter<String> adapter;

    public static DialogAddLight newInstance(List<String> pf) {

        DialogAddLight f = new DialogAddLight();
        Bundle args = new Bundle();
        // The cast requires the caller to pass an ArrayList; any other List type throws
        // ClassCastException here.
        args.putStringArrayList("pfList", (ArrayList<String>) pf);
        f.setArguments(args);
        return f;

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Read from the arguments each time, so a list set by addColorToList before this runs is
        // replaced by the argument list.
        pfList = getArguments().getStringArrayList("pfList");
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.layout_add_light, null);

        list = (ListView) view.findViewById(R.id.addLightListView);

        Button btAdd = (Button) view.findViewById(R.id.buttonAddFunction);

        btAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Activity activity = getActivity();

                if (activity instanceof MainActivity) {

                    MainActivity myactivity = (MainActivity) activity;
                    myactivity.addLightFunction();

                }

            }
        });


        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, pfList);

        list.setAdapter(adapter);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                Activity activity = getActivity();

                if (activity instanceof MainActivity) {

                    MainActivity myactivity = (MainActivity) activity;
                    // The position indexes the list the adapter currently holds: the one from the
                    // arguments or the latest addColorToList call.
                    myactivity.decideLightFunction(position);

                }

            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The OK button has no listener and only dismisses the dialog.
        builder.setView(view)
                .setTitle("Iluminação personalizada")
                .setPositiveButton(R.string.alert_dialog_ok, null );

        return builder.create();

    }

    // Atualiza o list adapter quando a mudança ocorrer...
    public void addColorToList(List<String> list) {

        // Before onCreateDialog runs, the adapter is null, so only the field is replaced. After
        // it, the list shows the entries of the list passed here.
        pfList = list;

        if (adapter != null) {

            // A new adapter is built rather than notified, because the old ArrayAdapter still
            // holds the previous list object.
            adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, pfList);
            this.list.setAdapter(adapter);

        }

    }
}
