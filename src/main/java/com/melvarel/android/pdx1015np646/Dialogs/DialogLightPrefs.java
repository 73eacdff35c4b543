/*
 * Lets the user choose between two light transition styles and, on save, hands the chosen index to
 * MainActivity.passFadeLight. The starting selection comes from the prefs argument. Tapping a
 * radio row only updates the prefs field, so nothing reaches the activity until the positive
 * button is pressed.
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

public class DialogLightPrefs extends DialogFragment {
    private int prefs;

    /**
     * Each label's position is the value stored in prefs and passed to passFadeLight, so the value
     * is 0 or 1.
     */
    private final CharSequence[] prefs_list = {"Transição imediata","Transição suave"};

    public static DialogLightPrefs newInstance(int prefs) {
        DialogLightPrefs ds = new DialogLightPrefs();
        Bundle args = new Bundle();
        args.putInt("prefs",prefs);
        ds.setArguments(args);
        return ds;
    }

    @Override
    public @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {
        this.prefs = getArguments().getInt("prefs");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Transição entre funções")
                        .setSingleChoiceItems(prefs_list, prefs, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The field keeps the latest tap for the save handler. Because
                                // onCreateDialog reloads prefs from the arguments, a recreated
                                // dialog starts again from the original value.
                                prefs = which;
                            }
                        })
                        .setNegativeButton(R.string.alert_dialog_voltar, null)
                        .setPositiveButton(R.string.alert_dialog_salvar, new DialogInterface.OnClickListener() {
                            // Back has no listener and only closes the dialog. Only this button
                            // reports the choice, and only when the host is a MainActivity.
                            public void onClick(DialogInterface dialog, int id) {
                                Activity activity = getActivity();
                                if (activity instanceof MainActivity) {
                                    MainActivity myactivity = (MainActivity) activity;
                                    myactivity.passFadeLight(prefs);
                                }
                            }
                        });

        return builder.create();
    }
}
