/*
 * Lets the user switch lighting between RGB and monochrome and reports the chosen index to
 * MainActivity.passModeLight when Salvar is pressed. The checked row starts at the modo argument.
 * Radio taps only update the field, and Voltar closes the dialog with no callback.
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

public class DialogModLight extends DialogFragment {
    private int modo;

    /**
     * Position 0 is RGB and 1 is Monocromático. These positions are the values passed to
     * passModeLight.
     */
    private final CharSequence[] mode_list = {"RGB","Monocromático"};

    public static DialogModLight newInstance(int modo) {
        DialogModLight ds = new DialogModLight();
        Bundle args = new Bundle();
        args.putInt("modo",modo);
        ds.setArguments(args);
        return ds;
    }

    @Override
    public @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {
        this.modo = getArguments().getInt("modo");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle("Modo da iluminação")
                .setSingleChoiceItems(mode_list, modo, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Keeps the choice for the save handler. It is not written back to the
                        // arguments, so it is lost if the dialog is recreated before saving.
                        modo = which;
                    }
                })
                .setNegativeButton(R.string.alert_dialog_voltar, null)
                .setPositiveButton(R.string.alert_dialog_salvar, new DialogInterface.OnClickListener() {
                    // If nothing was tapped, this re-sends the starting modo value.
                    public void onClick(DialogInterface dialog, int id) {
                        Activity activity = getActivity();
                        if (activity instanceof MainActivity) {
                            MainActivity myactivity = (MainActivity) activity;
                            myactivity.passModeLight(modo);
                        }
                    }
                });

        return builder.create();
    }
}
