/*
 * Asks whether the controller is reached locally or remotely and reports the answer to
 * MainActivity.confirmAccess as a code. The negative button gives 1 and the positive button gives
 * 2.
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
 *  Este Dialog é exibido no início da execução do app, e informa qual o tipo de acesso que será
 *  utilizado, se local ou remoto
 */
public class DialogAccess extends DialogFragment {

    /**
     * The arguments Bundle is empty; the dialog needs no input.
     */
    public static DialogAccess newInstance() {

        DialogAccess f = new DialogAccess();
        Bundle args = new Bundle();
        f.setArguments(args);
        return f;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Closing the dialog without a button, such as with the back key, calls neither button
        // listener, so confirmAccess is not called.
        builder.setTitle("Conexão")
                .setMessage("Informe se o acesso ao controlador New Mobile Pool é local ou remoto.")
                .setNegativeButton(R.string.alert_dialog_local, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        // getActivity is read inside the click rather than captured earlier, so it
                        // refers to the host at click time.
                        Activity activity = getActivity();

                        if (activity instanceof MainActivity) {

                            MainActivity myactivity = (MainActivity) activity;
                            myactivity.confirmAccess(1); // Chama o método na Activity e informa { 1 : 'acesso local', 2: 'acesso remoto' }

                        }

                    }
                })
                .setPositiveButton(R.string.alert_dialog_remoto, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        Activity activity = getActivity();

                        if (activity instanceof MainActivity) {

                            MainActivity myactivity = (MainActivity) activity;
                            // Same host check as the local button; a host other than MainActivity
                            // gets no answer.
                            myactivity.confirmAccess(2);

                        }

                    }
                });
        return builder.create();

    }

}
