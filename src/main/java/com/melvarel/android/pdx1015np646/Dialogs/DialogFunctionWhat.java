/*
 * Offers three choices for one function: Editar calls editLightFunction and Remover calls
 * removeLightFunction, both with the same position, while Voltar only closes the dialog. The
 * position is read once from the arguments, and both listeners use that value.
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
 * Asks what to do with the personal light function tapped in DialogAddLight: edit or remove it.
 * The position is the row tapped there.
 */
public class DialogFunctionWhat extends DialogFragment {

    /**
     * The position is kept in the arguments so it survives recreation of the fragment; nothing
     * here checks it against the function list.
     */
    public static DialogFunctionWhat newInstance(int position) {
        DialogFunctionWhat dfw = new DialogFunctionWhat();
        Bundle args = new Bundle();
        args.putInt("position", position);
        dfw.setArguments(args);
        return dfw;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Final so both anonymous listeners can capture the same value.
        final int position = getArguments().getInt("position");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Iluminação personalizada")
                .setMessage("Deseja editar ou remover esta função?")
                .setPositiveButton("Editar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Activity activity = getActivity();
                        if (activity instanceof MainActivity) {
                            MainActivity myactivity = (MainActivity) activity;
                            myactivity.editLightFunction(position);
                        }
                    }
                })
                .setNeutralButton("Remover", new DialogInterface.OnClickListener() {
                    // The removal is sent as soon as the button is pressed, with no second
                    // confirmation in this dialog.
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Activity activity = getActivity();
                        if (activity instanceof MainActivity) {
                            MainActivity myactivity = (MainActivity) activity;
                            myactivity.removeLightFunction(position);
                        }
                    }
                })
                .setNegativeButton(R.string.alert_dialog_voltar, null);

        return builder.create();
    }
}
