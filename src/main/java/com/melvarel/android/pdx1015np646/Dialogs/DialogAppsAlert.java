/*
 * Shows a warning with two buttons before the Wi-Fi credentials are sent. Cancel has no listener,
 * so it only closes the dialog, and only the positive button calls back into the hosting activity.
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

/**
 * Warns that the Wi-Fi credentials will be saved in the controller, which then restarts. Only
 * Confirmar opens the network access parameters.
 */
public class DialogAppsAlert extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The click handler reads getActivity() again instead of keeping this reference, so the
        // callback goes to whatever activity hosts the fragment when the button is pressed.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Atenção!")
                .setIcon(R.drawable.ic_action_error)
                .setMessage("O nome e a senha da rede Wi-Fi serão salvos no controlador, " +
                        "que será reiniciado em seguida.\nDeseja continuar?")
                .setNegativeButton(R.string.alert_dialog_cancel, null)
                .setPositiveButton(R.string.alert_dialog_confirma, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Activity activity = getActivity();
                        // instanceof is false for null, so a detached fragment or a different host
                        // turns the button into a plain dismiss.
                        if (activity instanceof MainActivity) {
                            MainActivity myactivity = (MainActivity) activity;
                            myactivity.configNetAccessParam();
                        }
                    }
                });

        return builder.create();
    }
}
