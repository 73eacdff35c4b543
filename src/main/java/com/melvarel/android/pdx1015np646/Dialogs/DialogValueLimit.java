package com.melvarel.android.pdx1015np646.Dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.melvarel.android.pdx1015np646.R;

/**
 * Warning that the value entered is outside the allowed limits. It has no arguments and no
 * callback, and extends the framework DialogFragment, so it is shown through getFragmentManager().
 */
public class DialogValueLimit extends DialogFragment {

    @Override
    public @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder
                .setTitle("ATENÇÃO")
                .setIcon(R.drawable.ic_action_error)
                .setMessage("O valor digitado está fora dos limites permitidos.")
                .setPositiveButton(R.string.alert_dialog_ok, null);

        return builder.create();
    }
}
