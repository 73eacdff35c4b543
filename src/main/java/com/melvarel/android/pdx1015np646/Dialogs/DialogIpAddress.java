/*
 * Shows the parameter map from the arguments through an IpAddressListAdapter in a list view and
 * passes taps, Cancel and Save on to MainActivity. The map is kept in a field, so Save returns the
 * same object the list shows. updateIpAddressList refreshes the rows after the map has been
 * changed elsewhere. Both buttons also close the dialog.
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

import com.melvarel.android.pdx1015np646.Adapters.IpAddressListAdapter;
import com.melvarel.android.pdx1015np646.MainActivity;
import com.melvarel.android.pdx1015np646.Objects.ListItem;
import com.melvarel.android.pdx1015np646.R;

import java.util.HashMap;
import java.util.List;

/**
 * Lists the connection parameters (DHCP, IP, netmask, gateway). A tap opens one parameter in
 * MainActivity, Save hands the whole map over, and Cancel tells MainActivity to go back.
 */
public class DialogIpAddress extends DialogFragment {
    /**
     * Set in onCreateDialog and read by the Save listener.
     */
    private HashMap<String, List<ListItem>> listIpAddress;
    /**
     * Null until onCreateDialog runs, hence the check in updateIpAddressList.
     */
    private IpAddressListAdapter listAdapter;
    private ListView listView;

    /**
     * The map reference goes into the Bundle under "itensList".
     */
    public static DialogIpAddress newInstance(HashMap<String, List<ListItem>> listIpAddress) {
        DialogIpAddress di = new DialogIpAddress();
        Bundle args = new Bundle();
        args.putSerializable("itensList", listIpAddress);
        di.setArguments(args);
        return di;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The key has to match the one used in newInstance.
        listIpAddress = (HashMap<String, List<ListItem>>) getArguments().getSerializable("itensList");

        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Null parent, because the dialog supplies the container through setView.
        View view = inflater.inflate(R.layout.layout_list_view, null);
        listView = (ListView) view.findViewById(R.id.listViewItens);
        listAdapter = new IpAddressListAdapter(getActivity(), listIpAddress);
        listView.setAdapter(listAdapter);

        // The row position goes unchanged to goIpAddressParam: 0 DHCP, 1 IP, 2 netmask, 3 gateway.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Activity activity = getActivity();
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).goIpAddressParam(position);
                }
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view)
                .setTitle("Conexão")
                .setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
                    // Cancel has a listener here, so MainActivity receives backIpAddressParams.
                    // Closing the dialog with Back or a tap outside does not call it.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Activity activity = getActivity();
                        if (activity instanceof MainActivity) {
                            MainActivity myactivity = (MainActivity) activity;
                            myactivity.backIpAddressParams();
                        }
                    }
                })
                .setPositiveButton(R.string.alert_dialog_salvar, new DialogInterface.OnClickListener() {
                    // Passes the field map, so any changes made to it while the dialog was open
                    // are included.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Activity activity = getActivity();
                        if (activity instanceof MainActivity) {
                            MainActivity myactivity = (MainActivity) activity;
                            myactivity.confirmIpAddressParams(listIpAddress);
                        }
                    }
                });

        return builder.create();
    }

    /**
     * Does nothing until onCreateDialog has built the adapter.
     */
    public void updateIpAddressList() {
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }
}
