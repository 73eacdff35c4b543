/*
 * Shows a warning with one button. Its message is built from the "what" argument, and its OK
 * button sends the "index" argument to the host activity. There is no cancel button, but closing
 * the dialog with Back or a tap outside skips the callback.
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
 * Tells the user that the Wi-Fi network name ("o nome", index 0) or password ("a senha", index 1)
 * is missing; OK opens the matching field through goNetAccessParam.
 */
public class DialogErrorSsid extends DialogFragment {

    /**
     * "what" goes into the message as given, and "index" is passed on without any check here.
     */
    public static DialogErrorSsid newInstance(String what, int index) {
        DialogErrorSsid des = new DialogErrorSsid();
        Bundle args = new Bundle();
        args.putString("what", what);
        args.putInt("index", index);
        des.setArguments(args);
        return des;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Example: "o nome" produces the message "Digite o nome da rede Wi-Fi."
        builder.setTitle("ATENÇÃO")
                .setIcon(R.drawable.ic_action_error)
                .setMessage(String.format("Digite %s da rede Wi-Fi.", getArguments().getString("what")))
                .setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Activity activity = getActivity();
                        if (activity instanceof MainActivity) {
                            MainActivity myactivity = (MainActivity) activity;
                            myactivity.goNetAccessParam(getArguments().getInt("index"));
                        }
                    }
                });

        return builder.create();
    }
}
