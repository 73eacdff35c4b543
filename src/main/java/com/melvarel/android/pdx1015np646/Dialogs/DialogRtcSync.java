/*
 * Shows a single-choice dialog for turning automatic clock sync off or on, and reports the chosen
 * index to MainActivity. newInstance stores the starting index in the fragment arguments. Taps
 * only update syncOn, which reaches confirmSyncOn only when the confirm button is pressed. Cancel
 * has no listener and just closes the dialog.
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

public class DialogRtcSync extends DialogFragment {
    /*
	Dados
	 */
    private int syncOn;
    /**
     * The position in this array is the integer passed in and out, so 0 is the first label and 1
     * the second.
     */
    private final CharSequence[] syncList = {"Desligada", "Ligada"};


    public static DialogRtcSync newInstance(int syncOn) {
        DialogRtcSync ds = new DialogRtcSync();
        Bundle args = new Bundle();
        args.putInt("syncOn", syncOn);
        ds.setArguments(args);
        return ds;
    }
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Read again from the arguments each time the dialog is built, so a recreated dialog
        // restarts from the value given to newInstance rather than from an unconfirmed tap.
        syncOn = getArguments().getInt("syncOn");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Sincronização automática")
                .setSingleChoiceItems(syncList, syncOn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only remembers the tap; the activity hears nothing until confirm.
                        syncOn = which;
                    }
                })

                .setNegativeButton(R.string.alert_dialog_cancel, null )
                .setPositiveButton(R.string.alert_dialog_confirma, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Activity activity = getActivity();
                        if(activity instanceof MainActivity){
                            MainActivity myactivity = (MainActivity) activity;
                            myactivity.confirmSyncOn(syncOn);
                        }
                    }
                });
        return builder.create();
    }
}
