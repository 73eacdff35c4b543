/*
 * Asks for a Wi-Fi network name in a text field and passes the typed text to
 * MainActivity.confirmSSID when confirm is pressed. The field forces the soft keyboard open when
 * it gains focus. Both buttons call HideKeyboard before anything else, so the keyboard is closed
 * as the dialog goes away. The text is sent as typed, an empty string included.
 */
package com.melvarel.android.pdx1015np646.Dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.melvarel.android.pdx1015np646.MainActivity;
import com.melvarel.android.pdx1015np646.R;

public class DialogSSID extends DialogFragment {
    private EditText et;
    private InputMethodManager imm;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.layout_edit_address, null);
        // Kept in a field so HideKeyboard can take the window token from it after the builder has
        // returned.
        et = (EditText) view.findViewById(R.id.etAddress);
        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // A keyboard opened with SHOW_FORCED stays up until it is hidden explicitly,
                    // which is why both buttons call HideKeyboard.
                    imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                }
            }
        });
        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        builder.setView(view)
                .setTitle("Nome da rede Wi-Fi")
                .setPositiveButton(R.string.alert_dialog_confirma, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        HideKeyboard();
                        Activity activity = getActivity();
                        if(activity instanceof MainActivity){
                            MainActivity myactivity = (MainActivity) activity;
                            // Looked up again through the shown dialog; the dialog's content is
                            // the view inflated above, so this finds the same EditText as et.
                            EditText name = (EditText)getDialog().findViewById(R.id.etAddress);
                            myactivity.confirmSSID(name.getText().toString());
                        }
                    }
                })
                .setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        HideKeyboard();
                    }
                });

        return builder.create();
    }

    /**
     * Relies on et having been set in onCreateDialog and on getContext returning the host, so it
     * must run while the fragment is attached.
     */
    public void HideKeyboard() {
        imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
    }

}
