/*
 * Lets the user choose between a static IP and a DHCP-assigned address and sends the choice to
 * MainActivity.confirmDhcpMode as an index into dhcpList: 0 for static, 1 for DHCP. The current
 * mode comes in as the string "ON" or "OFF".
 */
package com.melvarel.android.pdx1015np646.Dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

import com.melvarel.android.pdx1015np646.MainActivity;
import com.melvarel.android.pdx1015np646.R;


public class DialogDhcpSelect extends DialogFragment {

    private final CharSequence[] dhcpList = {

            "Endereço IP Estático",
            "Atribuido pelo servidor DHCP"

    };

    private String dhcp;
    private int dhcpMode;

    public static DialogDhcpSelect newInstance(String dhcpStr) {

        DialogDhcpSelect ds = new DialogDhcpSelect();
        Bundle args = new Bundle();
        args.putString("dhcp", dhcpStr);
        ds.setArguments(args);
        return ds;

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        dhcp = getArguments().getString("dhcp");

        // The "dhcp" argument must not be null. "ON" preselects item 1 and "OFF" item 0; any other
        // text leaves dhcpMode as it was, which is 0 on a new instance.
        if (dhcp.contentEquals("ON")) {

            dhcpMode = 1;

        } else if (dhcp.contentEquals("OFF")) {

            dhcpMode = 0;

        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Cliente DHCP")
                .setSingleChoiceItems(dhcpList, dhcpMode, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Only records the tap; nothing is sent until the confirm button is
                        // pressed, and cancel discards it.
                        dhcpMode = which;

                    }
                })
                .setNegativeButton(R.string.alert_dialog_cancel, null)
                .setPositiveButton(R.string.alert_dialog_confirma, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        Activity activity = getActivity();

                        if (activity instanceof MainActivity) {

                            MainActivity myactivity = (MainActivity) activity;
                            // Sends the last tapped index, or the preselected one if no item was
                            // tapped.
                            myactivity.confirmDhcpMode(dhcpMode);

                        }

                    }
                });

        return builder.create();

    }

}
