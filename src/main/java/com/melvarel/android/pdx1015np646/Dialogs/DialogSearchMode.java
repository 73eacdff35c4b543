/*
 * Lets the user choose between always searching for the controller and using a known IP address.
 * The choice goes to MainActivity.confirmSearchMode as a boolean on confirm. true maps to list
 * item 0 and false to item 1, both when preselecting and when reading a tap. Cancel closes the
 * dialog without a callback.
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

public class DialogSearchMode extends DialogFragment {
    /*
	Dados
	 */
    private boolean mode;
    private final CharSequence[] mode_list = {"Sempre procurar o controlador", "O endereço IP já é conhecido"};


    public static DialogSearchMode newInstance(boolean mode) {
        DialogSearchMode dsm = new DialogSearchMode();
        Bundle args = new Bundle();
        args.putBoolean("mode", mode);
        dsm.setArguments(args);
        return dsm;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mode = getArguments().getBoolean("mode");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Example: newInstance(false) checks item 1; tapping item 0 sets mode to true, and confirm
        // then passes true.
        builder.setSingleChoiceItems(mode_list, mode ? 0 : 1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Any position other than 1 counts as true; the list only has positions 0 and 1.
                if(which == 1) {
                    mode = false;
                }else {
                    mode = true;
                }
            }
        })

                .setNegativeButton(R.string.alert_dialog_cancel, null )
                .setPositiveButton(R.string.alert_dialog_confirma, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Activity activity = getActivity();
                        if(activity instanceof MainActivity){
                            MainActivity myactivity = (MainActivity) activity;
                            myactivity.confirmSearchMode(mode);
                        }
                    }
                });
        return builder.create();
    }
}
