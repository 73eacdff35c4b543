package com.melvarel.android.pdx1015np646.Dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.melvarel.android.pdx1015np646.MainActivity;
import com.melvarel.android.pdx1015np646.R;

/**
 * Asks for a parameter value. value, max and min arrive in tenths, as the registers hold them,
 * and are shown in whole units; MainActivity.confirmValues scales the typed text back to tenths
 * and checks the limits.
 */
public class DialogEnterValues extends DialogFragment {
    private EditText et;

    public static DialogEnterValues newInstance(String title, int key, int value, int max, int min) {
        DialogEnterValues dev = new DialogEnterValues();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("key", key);
        args.putInt("value", value);
        args.putInt("max", max);
        args.putInt("min", min);
        dev.setArguments(args);
        return dev;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.layout_enter_time, null);
        et = (EditText) view.findViewById(R.id.etEnterTime);
        et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        // Float.toString always writes a dot, which is what Float.valueOf in confirmValues reads:
        // 255 tenths shows "25.5".
        et.setText(Float.toString(getArguments().getInt("value") / 10f));

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view)
                .setTitle(getArguments().getString("title"))
                .setMessage("Digite um valor entre " + Float.toString(getArguments().getInt("min") / 10f) +
                        " e " + Float.toString(getArguments().getInt("max") / 10f))
                .setPositiveButton(R.string.alert_dialog_confirma, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Activity activity = getActivity();
                        String text = et.getText().toString();
                        // confirmValues throws on empty text, so an empty field sends nothing.
                        if (activity instanceof MainActivity && !text.isEmpty()) {
                            MainActivity myactivity = (MainActivity) activity;
                            myactivity.confirmValues(getArguments().getInt("key"), text);
                        }
                    }
                })
                .setNegativeButton(R.string.alert_dialog_cancel, null);

        return builder.create();
    }
}
