/*
 * Lists the network authentication parameters in a dialog so the user can edit them and then save
 * or discard them through MainActivity. The parameter map travels in the fragment arguments and is
 * shown through a NetAccessListAdapter. A row tap asks the activity to edit that position. Salvar
 * hands the fragment's map to saveNetAccessParams, and Cancel calls backNetAccessParams.
 * updateNetAccessList redraws the rows after the activity changes the data the adapter reads.
 */
package com.melvarel.android.pdx1015np646.Dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melvarel.android.pdx1015np646.Adapters.NetAccessListAdapter;
import com.melvarel.android.pdx1015np646.MainActivity;
import com.melvarel.android.pdx1015np646.Objects.ListItem;
import com.melvarel.android.pdx1015np646.R;

import java.util.HashMap;
import java.util.List;

public class DialogNetAccess extends DialogFragment {
    /**
     * The map read from the arguments, used both by the adapter and by the save handler.
     */
    private HashMap<String,List<ListItem>> listNetAccess;
    private NetAccessListAdapter listAdapter;
    private ListView listView;

    /**
     * The map is stored as Serializable, so its contents must be serializable for the arguments to
     * be saved with the fragment.
     */
    public static DialogNetAccess newInstance(HashMap<String, List<ListItem>> listNetAccess) {
        DialogNetAccess da = new DialogNetAccess();
        Bundle args = new Bundle();
        args.putSerializable("itensList", listNetAccess);
        da.setArguments(args);
        return da;
    }
    @Override
    public @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {

        this.listNetAccess = (HashMap<String, List<ListItem>>) getArguments().getSerializable("itensList");

        LayoutInflater inflater= getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.layout_list_view, null);

        listView = (ListView) view.findViewById(R.id.listViewItens);
        listAdapter = new NetAccessListAdapter(getActivity(), listNetAccess);
        listView.setAdapter(listAdapter);
        // Only the row position is passed. The activity decides which parameter that position
        // stands for.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Activity activity = getActivity();
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).goNetAccessParam(position);
                }
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view)
                .setTitle("Autenticação de rede")
                .setMessage("Estas informações serão salvas no controlador.")
                .setPositiveButton("Salvar", new DialogInterface.OnClickListener() {
                    // Passes the fragment's own listNetAccess reference, so what gets saved is
                    // whatever the adapter is showing from that map.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //criar frame para salvar os parametros de net_access
                        Activity activity = getActivity();
                        if (activity instanceof MainActivity) {
                            MainActivity myactivity = (MainActivity) activity;
                            myactivity.saveNetAccessParams(listNetAccess);
                        }
                    }
                })
                .setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
                    // Unlike a plain dismiss, Cancel tells the activity so that it can back out of
                    // the edit.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Activity activity = getActivity();
                        if (activity instanceof MainActivity) {
                            MainActivity myactivity = (MainActivity) activity;
                            myactivity.backNetAccessParams();
                        }
                    }
                });

        return builder.create();
    }
    /**
     * Does nothing before onCreateDialog has created listAdapter.
     */
    public void updateNetAccessList() {
        if(listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }
}
