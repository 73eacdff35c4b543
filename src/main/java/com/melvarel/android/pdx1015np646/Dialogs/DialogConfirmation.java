/*
 * Warns before controller parameters are saved and routes the answer to MainActivity. Yes passes
 * the parameter map given to newInstance to saveIpAddressParams; no calls
 * nonConfirmIpAddressParams. The map is kept only in the arguments Bundle and is read back when
 * yes is pressed.
 */
package com.melvarel.android.pdx1015np646.Dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.melvarel.android.pdx1015np646.MainActivity;
import com.melvarel.android.pdx1015np646.Objects.ListItem;
import com.melvarel.android.pdx1015np646.R;

import java.util.HashMap;
import java.util.List;


public class DialogConfirmation extends DialogFragment {


    public static DialogConfirmation newInstance(HashMap<String, List<ListItem>> iaList) {

        DialogConfirmation dc = new DialogConfirmation();
        Bundle args = new Bundle();
        // Stored with putSerializable, so the map and every ListItem in it must be serializable
        // for the Bundle to be saved with the fragment's state.
        args.putSerializable("itensList", iaList);
        dc.setArguments(args);
        return dc;

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Atenção!")
                .setIcon(R.drawable.ic_action_error)
                .setMessage("Você tem certeza que deseja salvar estes parâmetros no controlador?" +
                        "\nQualquer valor incorreto acarretará na perda de conexão.")
                .setNegativeButton(R.string.alert_dialog_nao, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {

                        Activity activity = getActivity();

                        if (activity instanceof MainActivity) {

                            MainActivity myactivity = (MainActivity) activity;
                            // The no button still notifies the host, unlike a cancel with the back
                            // key, which calls neither listener.
                            myactivity.nonConfirmIpAddressParams();

                        }

                    }
                })
                .setPositiveButton(R.string.alert_dialog_sim, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        Activity activity = getActivity();

                        if (activity instanceof MainActivity) {

                            MainActivity myactivity = (MainActivity) activity;
                            // The unchecked cast assumes the value under "itensList" is the
                            // HashMap stored by newInstance; a dialog built without newInstance
                            // gets null here.
                            myactivity.saveIpAddressParams((HashMap<String, List<ListItem>>) getArguments().getSerializable("itensList"));

                        }

                    }
                });

        return builder.create();

    }

}
