/*
 * Wraps the platform TimePickerDialog in a framework DialogFragment (not the support one) and
 * forwards the result to MainActivity.updateManualTime. The dialog's message shows a caller-given
 * maximum. The dialog calls back into onTimeSet, which this fragment implements. Its own buttons
 * replace the dialog's defaults, so two flags decide whether a call gets through. Index and
 * maximum travel in the arguments and are read only when a result is delivered; the maximum is
 * passed on with the time rather than checked here.
 */
package com.melvarel.android.pdx1015np646.Dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.TimePicker;

import com.melvarel.android.pdx1015np646.MainActivity;
import com.melvarel.android.pdx1015np646.Util;

public class DialogTimer extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
    /*
    DADOS
     */
    private TimePickerDialog timerpickerdialog;
    private int[] time;
    private int index, maxValue;
    /**
     * Set on the first delivered result and never cleared, so each fragment instance reports at
     * most once.
     */
    private boolean updated = false;
    /**
     * True after "Voltar", so a cancel never turns into a result; "Salvar" clears it again.
     */
    private boolean mIgnoreTimeSet = false;

    public static DialogTimer newInstance(String title, int index, int[] time, int max) {
        DialogTimer dt = new DialogTimer();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("index", index);
        args.putIntArray("time",time);
        args.putInt("max", max);
        dt.setArguments(args);
        return dt;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        time = getArguments().getIntArray("time");
        timerpickerdialog = new TimePickerDialog(getActivity(), this, time[0], time[1], true);
        timerpickerdialog.setTitle(getArguments().getString("title"));
        timerpickerdialog.setMessage(String.format("Entre com um valor entre 00:01 e %s", Util.toStringTime(getArguments().getInt("max"))) );
        // This listener clears the ignore flag and hands the click on to the dialog's own, which
        // delivers the time through onTimeSet, guarded by both flags.
        timerpickerdialog.setButton(DialogInterface.BUTTON_POSITIVE, "Salvar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mIgnoreTimeSet = false;
                // Hands the positive click to TimePickerDialog's own handler, which calls
                // onTimeSet with the picker's values.
                timerpickerdialog.onClick(dialog, which);
            }
        });
        timerpickerdialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Voltar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mIgnoreTimeSet = true;
                dialog.cancel();
            }
        });
        return timerpickerdialog;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        if(!updated && !mIgnoreTimeSet) {
            updated = true;
            // Points the dialog window's event callback at the activity before the result is
            // handed on.
            getDialog().getWindow().setCallback(getActivity());
            index = getArguments().getInt("index");
            maxValue = getArguments().getInt("max");
            Activity activity = getActivity();
            if (activity instanceof MainActivity) {
                MainActivity myactivity = (MainActivity) activity;
                // Example: picking 00:45 delivers updateManualTime(index, max, 0, 45), with index
                // and max taken from the arguments.
                myactivity.updateManualTime(index, maxValue, hourOfDay, minute);
            }
        }
    }
}
