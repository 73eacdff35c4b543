/*
 * Asks for a password in a dialog whose title and message come from the caller. On confirm it
 * passes the typed text, with a caller-chosen index, to MainActivity.confirmSenha. newInstance
 * stores index, title and message in the arguments. onCreateDialog reads the title and message,
 * while the index is read only when confirm is clicked. The field forces the soft keyboard open on
 * focus, and both buttons close it through HideKeyboard first.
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

public class DialogSenha extends DialogFragment {
    private EditText et;
    private InputMethodManager imm;
    private String title, msg;
    /**
     * Returned unchanged with the typed text; the dialog itself never interprets it.
     */
    private int index;

    public static DialogSenha newInstance(int index, String title, String msg) {
        DialogSenha ds = new DialogSenha();
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putString("title", title);
        args.putString("msg", msg);
        ds.setArguments(args);
        return ds;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.layout_senha, null);
        et = (EditText) view.findViewById(R.id.editSenha);
        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                        if (hasFocus) {
                            imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            // A keyboard opened with SHOW_FORCED stays up until it is hidden
                            // explicitly, hence HideKeyboard on both buttons.
                            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                        }
            }
        });
        title = getArguments().getString("title");
        msg = getArguments().getString("msg");

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        builder.setView(view)
               .setTitle(title)
               .setMessage(msg)
                .setPositiveButton(R.string.alert_dialog_confirma, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        HideKeyboard();
                        Activity activity = getActivity();
                        if(activity instanceof MainActivity){
                            index = getArguments().getInt("index");
                            MainActivity myactivity = (MainActivity) activity;
                            // This local shadows the et field. Both refer to the same view,
                            // because the field was set from the inflated layout that is now the
                            // dialog's content.
                            EditText et = (EditText)getDialog().findViewById(R.id.editSenha);
                            myactivity.confirmSenha(index, et.getText().toString());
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
     * Uses et, so it relies on onCreateDialog having run and on the fragment still being attached
     * for getContext.
     */
    public void HideKeyboard() {
        imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
    }
}
