/*
 * Collects a new output name in the address-editing layout and its single text field. The confirm
 * button returns the name, with the output index, to MainActivity.ConfirmEditName. The name and
 * index are kept in the fragment arguments, so both survive when the fragment is recreated.
 */
package com.melvarel.android.pdx1015np646.Dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.melvarel.android.pdx1015np646.MainActivity;
import com.melvarel.android.pdx1015np646.R;

/**
 * Renames an output (index 0 to 3), starting from its current name.
 */
public class DialogEditNames extends DialogFragment {
    /**
     * Kept as a field so the confirm listener reads the text at click time.
     */
    private EditText et;

    /**
     * The keys "name" and "index" must match the ones read in onCreateDialog.
     */
    public static DialogEditNames newInstance(String name, int index) {
        DialogEditNames den = new DialogEditNames();
        Bundle args = new Bundle();
        args.putString("name", name);
        args.putInt("index", index);
        den.setArguments(args);
        return den;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Uses layout_edit_address and its etAddress field, as DialogEditAddress does; only the
        // title and the arguments differ.
        View view = inflater.inflate(R.layout.layout_edit_address, null);
        et = (EditText) view.findViewById(R.id.etAddress);
        et.setText(getArguments().getString("name"));

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view)
                .setTitle("Nome da saída")
                .setPositiveButton(R.string.alert_dialog_confirma, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Activity activity = getActivity();
                        if (activity instanceof MainActivity) {
                            MainActivity myactivity = (MainActivity) activity;
                            // The text is passed as typed, even when it is empty, and the index
                            // goes back unchanged.
                            myactivity.ConfirmEditName(et.getText().toString(), getArguments().getInt("index"));
                        }
                    }
                })
                .setNegativeButton(R.string.alert_dialog_cancel, null);

        return builder.create();
    }
}
