/*
 * Builds a fixed alert reporting that the converter could not be reached and asking the user to
 * check its network cable and power before reconnecting.
 */
package com.melvarel.android.pdx1015np646.Dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.melvarel.android.pdx1015np646.R;

public class NotifyErrConnection extends DialogFragment {

    /**
     * Takes no arguments because the title, icon and message are all fixed inside onCreateDialog.
     */
    public static NotifyErrConnection newInstance() {
        return new NotifyErrConnection();
    }
    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A null listener on the positive button means OK just dismisses the dialog.
        AlertDialog.Builder builder=new AlertDialog.Builder(getActivity())
                .setTitle("ATENÇÃO")
                .setIcon(R.drawable.ic_action_error)
                .setMessage("Não foi possível conectar ao conversor.\n"+
                        "Verifique o cabo de rede e alimentação do conversor, em seguida tente reconectar")
                .setPositiveButton(R.string.alert_dialog_ok,null);

        return builder.create();
    }


}
