/*
 * Collects one edited string and returns it, with its index, to the host activity. newInstance
 * packs the index, title and current value into the fragment arguments, and onCreateDialog
 * inflates the text field and fills it. The confirm handler reads the index from the arguments
 * again, together with the typed text.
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
 * Edits one address as free text, starting from its current value. The index tells MainActivity
 * which address it is (see confirmAddress).
 */
public class DialogEditAddress extends DialogFragment {
    /**
     * Kept as a field so the confirm listener built in onCreateDialog reads the field's text at
     * click time.
     */
    private EditText et;

    /**
     * The values go in the arguments Bundle rather than constructor fields, so the framework can
     * restore them when it recreates the fragment. The keys must match the ones read in
     * onCreateDialog.
     */
    public static DialogEditAddress newInstance(int index, String title, String value) {
        DialogEditAddress da = new DialogEditAddress();
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putString("title", title);
        args.putString("value", value);
        da.setArguments(args);
        return da;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with a null parent because AlertDialog supplies the container through setView.
        View view = inflater.inflate(R.layout.layout_edit_address, null);
        et = (EditText) view.findViewById(R.id.etAddress);
        et.setText(getArguments().getString("value"));

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view)
                .setTitle(getArguments().getString("title"))
                .setPositiveButton(R.string.alert_dialog_confirma, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Activity activity = getActivity();
                        if (activity instanceof MainActivity) {
                            MainActivity myactivity = (MainActivity) activity;
                            // Passed as typed, with no address validation.
                            myactivity.confirmAddress(getArguments().getInt("index"), et.getText().toString());
                        }
                    }
                })
                .setNegativeButton(R.string.alert_dialog_cancel, null);

        return builder.create();
    }
}
