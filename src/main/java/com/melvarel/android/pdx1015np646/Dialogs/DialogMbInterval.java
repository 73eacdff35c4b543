/*
 * Asks the user to type an acquisition interval and passes the raw text to
 * MainActivity.confirmMbConfig, along with the index it was created for. The soft keyboard is
 * forced open when the text field gains focus. It is hidden again by HideKeyboard whichever button
 * is pressed, and this relies on the et and imm fields that onCreateDialog and the focus listener
 * fill in.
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

public class DialogMbInterval  extends DialogFragment {
    /**
     * Shared by the focus listener and HideKeyboard; each of them reassigns it before use.
     */
    private InputMethodManager imm;
    private EditText et;

    /**
     * index says which setting is being edited and is only read back when the user confirms. min
     * is the lower bound shown in the dialog message.
     */
    public static DialogMbInterval newInstance(int index,int value,int min) {
        DialogMbInterval dv = new DialogMbInterval();
        Bundle args = new Bundle();
        args.putInt("index",index);
        args.putInt("value",value);
        args.putInt("min",min);
        dv.setArguments(args);
        return dv;
    }

    @Override
    public @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater= getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.layout_enter_time, null);

        int min = getArguments().getInt("min");

        et = (EditText)view.findViewById(R.id.etEnterTime);

        // SHOW_FORCED opens the keyboard as soon as the field gets focus, without waiting for a
        // tap inside it.
        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View view, boolean hasfocus) {
                if (hasfocus) {
                    imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                }
            }
        });

        builder.setView(view)
                .setTitle("Intervalo de aquisição")
                .setMessage("Digite um valor entre " + Integer.toString(min) + " e 120 s")
                .setPositiveButton(R.string.alert_dialog_confirma, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The keyboard is hidden before the activity handles the value, while the
                        // field's window token is still valid.
                        HideKeyboard();
                        Activity activity = getActivity();
                        if (activity instanceof MainActivity) {
                            int index = getArguments().getInt("index");
                            MainActivity myactivity = (MainActivity) activity;
                            // Looks the field up again through the dialog window, using the same
                            // id as et.
                            EditText et = (EditText)getDialog().findViewById(R.id.etEnterTime);
                            // The text is passed unparsed, so an empty or out-of-range entry
                            // reaches confirmMbConfig unchanged.
                            myactivity.confirmMbConfig(index, et.getText().toString());
                        }
                    }
                })
                .setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        HideKeyboard();
                    }
                });

        return builder.create();
    }
    /**
     * Needs et from onCreateDialog and a fragment attached to a context. It hides the keyboard
     * using the window token of the field that opened it.
     */
    public void HideKeyboard() {
        imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
    }
}
