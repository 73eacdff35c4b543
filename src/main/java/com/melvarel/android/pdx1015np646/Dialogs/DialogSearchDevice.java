/*
 * Shows a list of devices in a dialog and forwards the user's actions on it to MainActivity.
 * newInstance passes the list in as a serializable map, which onCreateDialog reads back and hands
 * to a SearchModeListAdapter. Tapping a row sends its position to goSearchModeParam, save calls
 * confirmSearchModeParams and cancel calls backSearchModeParams. Rows can be tapped repeatedly
 * while the dialog stays open, and updateSearchModeList redraws them on request. Each callback
 * does nothing when the host is not MainActivity.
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

import com.melvarel.android.pdx1015np646.Adapters.SearchModeListAdapter;
import com.melvarel.android.pdx1015np646.MainActivity;
import com.melvarel.android.pdx1015np646.Objects.ListItem;
import com.melvarel.android.pdx1015np646.R;

import java.util.HashMap;
import java.util.List;

public class DialogSearchDevice extends DialogFragment {
    private ListView listView;
    /**
     * Map of item lists keyed by string, as read from the arguments; the adapter decides how keys
     * and lists become rows.
     */
    private HashMap<String, List<ListItem>> list;
    private SearchModeListAdapter listAdapter;

    public static DialogSearchDevice newInstance(HashMap<String, List<ListItem>> list) {
        DialogSearchDevice dsm = new DialogSearchDevice();
        Bundle args = new Bundle();
        args.putSerializable("itensList", list);
        dsm.setArguments(args);
        return dsm;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Unchecked cast: getSerializable returns a Serializable, so the entry must have been
        // stored by newInstance as this map type.
        list = (HashMap<String, List<ListItem>>) getArguments().getSerializable("itensList");

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.layout_list_view, null);
        listView = (ListView) view.findViewById(R.id.listViewItens);
        listAdapter = new SearchModeListAdapter(getActivity(), list);

        listView.setAdapter(listAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Activity activity = getActivity();
                if(activity instanceof MainActivity){
                    MainActivity myactivity = (MainActivity) activity;
                    // Only the row position is passed, not the item itself.
                    myactivity.goSearchModeParam(position);
                }
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setView(view)
                .setTitle("Endereço IP do controlador")
                .setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Activity activity = getActivity();
                        if(activity instanceof MainActivity){
                            MainActivity myactivity = (MainActivity) activity;
                            myactivity.backSearchModeParams();
                        }
                    }
                } )
                .setPositiveButton(R.string.alert_dialog_salvar, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Activity activity = getActivity();
                        if(activity instanceof MainActivity){
                            MainActivity myactivity = (MainActivity) activity;
                            myactivity.confirmSearchModeParams();
                        }
                    }
                });

        return builder.create();
    }

    /**
     * Redraws the rows from the adapter's current data. Before onCreateDialog has run there is no
     * adapter, and the call does nothing.
     */
    public void updateSearchModeList(){
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

}
