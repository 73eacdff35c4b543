/*
 * Offers four operating modes for the heat pump as a single-choice list and passes the chosen
 * index to MainActivity.passModeCal on OK. The modo argument sets the initially checked row. Taps
 * only change the modo field, and Cancel closes the dialog without telling the activity.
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

public class DialogModCal extends DialogFragment {
    private int modo;

    /**
     * The position of each label is the mode number passed to passModeCal, from 0 for Desligado up
     * to 3 for Econômico.
     */
    private final CharSequence[] mode_list = {"Desligado","Ligado","Automático","Econômico"};

    public static DialogModCal newInstance(int modo) {
        DialogModCal ds = new DialogModCal();
        Bundle args = new Bundle();
        args.putInt("modo",modo);
        ds.setArguments(args);
        return ds;
    }
    @Override
    public @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {
        this.modo = getArguments().getInt("modo");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Bomba de Calor")
                   .setSingleChoiceItems(mode_list, modo, new DialogInterface.OnClickListener() {
                       @Override
                       public void onClick(DialogInterface dialog, int which) {
                           // Held only in the field. A recreated dialog reloads modo from the
                           // arguments and loses any unsaved tap.
                           modo = which;
                       }
                   })
                   .setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
                       // The empty listener makes Cancel just dismiss the dialog.
                       public void onClick(DialogInterface dialogInterface, int i) {
                       }
                   })
                   .setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
                       // Sends the last selected index, or the initial one if nothing was tapped,
                       // and only when the host is a MainActivity.
                       public void onClick(DialogInterface dialog, int id) {
                           Activity activity = getActivity();
                           if (activity instanceof MainActivity) {
                               MainActivity myactivity = (MainActivity) activity;
                               myactivity.passModeCal(modo);
                           }
                       }
                    });

        return builder.create();
    }
}
