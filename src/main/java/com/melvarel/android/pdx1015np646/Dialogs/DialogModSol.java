/*
 * Presents the solar heating modes as a single-choice list and passes the selected index to
 * MainActivity.passModeSol on OK. The modo argument chooses the initially checked row. Until OK is
 * pressed, selections live only in the modo field, and Cancel just closes the dialog.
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

public class DialogModSol extends DialogFragment {
    private int modo;

    /**
     * List positions 0 to 3 are the mode numbers sent to passModeSol, and position 3 is Aquec.
     * desligado.
     */
    private final CharSequence[] mode_list = {"Desligado","Ligado","Automático","Aquec. desligado"};

    public static DialogModSol newInstance(int modo) {
        DialogModSol ds = new DialogModSol();
        Bundle args = new Bundle();
        args.putInt("modo",modo);
        ds.setArguments(args);
        return ds;
    }

    @Override
    public @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {
        this.modo = getArguments().getInt("modo");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Add action buttons
        builder.setTitle("Aquecimento Solar")
               .setSingleChoiceItems(mode_list, modo, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Updated on every tap, so OK sends the last row touched rather than the
                        // row the dialog opened with.
                        modo = which;
                    }
                })
                .setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
                       // The empty listener leaves Cancel as a plain dismiss that does not notify
                       // the activity.
                       public void onClick(DialogInterface dialogInterface, int i) {
                       }
                 })
                 .setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
                        // Hosts other than MainActivity receive nothing, and the dialog still
                        // closes.
                        public void onClick(DialogInterface dialog, int id) {
                            Activity activity = getActivity();
                            if (activity instanceof MainActivity) {
                                MainActivity myactivity = (MainActivity) activity;
                                myactivity.passModeSol(modo);
                            }
                        }
                  });

        return builder.create();
    }
}
