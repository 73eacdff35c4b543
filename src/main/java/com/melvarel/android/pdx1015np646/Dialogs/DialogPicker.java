package com.melvarel.android.pdx1015np646.Dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

import com.melvarel.android.pdx1015np646.MainActivity;
import com.melvarel.android.pdx1015np646.R;

/**
 * Picks one of the eight colours of the light list for a colour of the function being edited. The
 * colour reaches MainActivity only when confirmed.
 */
public class DialogPicker extends DialogFragment {
    /*
	Dados
	 */
    private int position;
    private int choice;
    /**
     * Names and values are paired by row, in the order of the light list's colour group.
     */
    private final CharSequence[] colorNames = {"Branco", "Vermelho", "Laranja", "Amarelo", "Azul", "Verde", "Magenta", "Ciano"};
    private final String[] colorValues = {"#FFFFFF", "#FF0000", "#FF5500", "#FFAA00", "#0000FF", "#00FF00", "#FF00FF", "#00FFFF"};

    public static DialogPicker newInstance(int position) {
        DialogPicker dp = new DialogPicker();
        Bundle args = new Bundle();
        args.putInt("position", position);
        dp.setArguments(args);
        return dp;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // position is the colour's index in the "EDITFUNC" list, passed back unchanged.
        position = getArguments().getInt("position");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Selecionar cor")
                .setSingleChoiceItems(colorNames, choice, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only records the selection; nothing is sent until the positive button.
                        choice = which;
                    }
                })
                .setNegativeButton(R.string.alert_dialog_cancel, null)
                .setPositiveButton(R.string.alert_dialog_confirma, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Activity activity = getActivity();
                        if (activity instanceof MainActivity) {
                            MainActivity myactivity = (MainActivity) activity;
                            myactivity.setColor(position, Color.parseColor(colorValues[choice]));
                        }
                    }
                });
        return builder.create();
    }
}
