/*
 * Shows a one-button alert telling the user to wait while the controller saves and restarts, then
 * to press Localizar; the OK button has no listener, so tapping it only closes the dialog.
 */
package com.melvarel.android.pdx1015np646.Dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.melvarel.android.pdx1015np646.R;

public class DialogWaitReinit extends DialogFragment {
 @Override
 public Dialog onCreateDialog(Bundle savedInstanceState)
 {
    AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
    builder.setIcon(R.drawable.ic_action_error)
        .setTitle("Atenção")
        .setMessage("Aguarde o reinicio do controlador!\nEle irá salvar e reiniciar com as novas informações.\n" +
                "Após o controlador concluir a reinicialização, clique em Localizar.")
        .setPositiveButton(R.string.alert_dialog_ok, null);
    return builder.create();
 }
}
