/*
 * Collects a Wi-Fi password and passes it to MainActivity.confirmSenhaWiFi when confirm is
 * pressed. The text field starts masked, and a checkbox switches its input type between masked and
 * plain as it is ticked and unticked. Focus on the field forces the soft keyboard open, and both
 * buttons close it through HideKeyboard before acting. The senha field is shared by the listeners
 * and HideKeyboard. On confirm it is reassigned from the shown dialog, which yields the same view.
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
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.melvarel.android.pdx1015np646.MainActivity;
import com.melvarel.android.pdx1015np646.R;

public class DialogSenhaWiFi extends DialogFragment {
    private EditText senha;
    private CheckBox cbShowSenha;
    private InputMethodManager imm;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.layout_edit_senha, null);
        senha = (EditText) view.findViewById(R.id.etSenha);
        cbShowSenha = (CheckBox) view.findViewById(R.id.checkMotraSenha);
        // The text class combined with the password variation makes the field mask its characters.
        // The unticked branch of the checkbox listener restores this same value.
        senha.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        cbShowSenha.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked){
                    // Without the text class the field is not treated as a password, so the text is shown
                    senha.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }else{
                    // Back to the masked type set when the dialog was built.
                    senha.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
        senha.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // A keyboard opened with SHOW_FORCED stays up until it is hidden explicitly,
                    // which both buttons do through HideKeyboard.
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                }
            }
        });
        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        builder.setView(view)
                .setTitle("Senha da rede Wi-Fi")
                .setPositiveButton(R.string.alert_dialog_confirma, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        HideKeyboard();
                        Activity activity = getActivity();
                        if(activity instanceof MainActivity){
                            MainActivity myactivity = (MainActivity) activity;
                            // Reassigns the shared field. The dialog's content is the layout
                            // inflated above, so this finds the same EditText, and HideKeyboard
                            // keeps using the same window token.
                            senha = (EditText)getDialog().findViewById(R.id.etSenha);
                            myactivity.confirmSenhaWiFi(senha.getText().toString());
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
     * Relies on senha having been set in onCreateDialog and on getContext returning the host, so
     * it must run while the fragment is attached.
     */
    public void HideKeyboard() {
        imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(senha.getWindowToken(), 0);
    }

}
