/*
 * Shows a 24-hour time picker titled with the event text and preset from the time array, then
 * sends a confirmed time once to MainActivity.updateTimeSet, together with the index it was
 * created with. The Salvar and Voltar buttons replace the dialog's own buttons and set
 * mIgnoreTimeSet, so onTimeSet acts only after Salvar. The updated flag drops any further
 * onTimeSet call on the same instance.
 */
package com.melvarel.android.pdx1015np646.Fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TimePicker;

import com.melvarel.android.pdx1015np646.MainActivity;

public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener{
    private int[] time;
    private int hour;
    private int minutes;
    private int index;
    private String evento;
    private TimePickerDialog timerpickerdialog;
    private boolean updated = false;
    private boolean mIgnoreTimeSet = false;

    /**
     * time must hold the hour at index 0 and the minute at index 1.
     */
    public static TimePickerFragment newInstance(int index, int [] time, String evento) {
        TimePickerFragment f = new TimePickerFragment();

        Bundle args = new Bundle();
        args.putInt("index",index);
        args.putIntArray("time",time);
        args.putString("evento",evento);
        f.setArguments(args);

        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        time = getArguments().getIntArray("time");
        evento = getArguments().getString("evento");

        // The last argument, true, selects the 24-hour view.
        timerpickerdialog = new TimePickerDialog(getActivity(), this,
                time[0],time[1], true);

        timerpickerdialog.setTitle(evento);
        timerpickerdialog.setButton(DialogInterface.BUTTON_POSITIVE,"Salvar",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                mIgnoreTimeSet = false;
                // This listener takes the place of the dialog's own, which delivers the time.
                timerpickerdialog.onClick(dialog, i);
            }
        });
        timerpickerdialog.setButton(DialogInterface.BUTTON_NEGATIVE,"Voltar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                // The flag is set before cancel, so any onTimeSet call that follows is ignored.
                mIgnoreTimeSet = true;
                dialog.cancel();
            }
        });

        return timerpickerdialog;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        if ((updated)||(mIgnoreTimeSet)) {
            return;
        }

        updated = true;

        // Hands the dialog window's event callbacks (keys, touches, menus) over to the activity.
        getDialog().getWindow().setCallback(getActivity());

        index = getArguments().getInt("index");

        Activity activity = getActivity();
        if (activity instanceof MainActivity) {
            MainActivity myactivity = (MainActivity) activity;
            myactivity.updateTimeSet(index,hourOfDay,minute);
        }
    }
}
