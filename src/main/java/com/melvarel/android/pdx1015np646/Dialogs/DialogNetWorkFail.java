/*
 * Shows a fixed warning that a Wi-Fi or mobile connection is needed, with one OK button that
 * closes it. It extends the framework android.app.DialogFragment, not the support version, so it
 * has to be shown through the framework fragment manager.
 */
package com.melvarel.android.pdx1015np646.Dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.melvarel.android.pdx1015np646.R;

public class DialogNetWorkFail  extends DialogFragment {

    public static DialogNetWorkFail newInstance() {
        return new DialogNetWorkFail();
    }
    @Override
    public @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder
                .setTitle("ATENÇÃO")
                .setIcon(R.drawable.ic_action_error)
                .setMessage("O aplicativo necessita de uma conexão Wi-Fi ou móvel.\n" +
                            "Verifique sua rede Wi-Fi ou configurações de seu aparelho.")
                .setPositiveButton(R.string.alert_dialog_ok,null);

        return builder.create();
    }
}
