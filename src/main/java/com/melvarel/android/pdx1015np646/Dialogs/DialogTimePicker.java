/*
 * Shows a 24-hour time picker titled with the event text and reports the chosen hour and minute to
 * MainActivity.updateTimeSet on save. newInstance stores an index, a starting time and the title.
 * The starting time is read when the dialog is built, the index only when save is clicked. Setting
 * and reading the time both branch on the platform version: setHour and getHour exist from API 23
 * (M), and older releases use the current-hour methods.
 */
package com.melvarel.android.pdx1015np646.Dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.TimePicker;

import com.melvarel.android.pdx1015np646.MainActivity;

public class DialogTimePicker extends DialogFragment {
    /*
    DADOS
     */
    private TimePicker timePicker;
    /**
     * Starting time as read from the arguments: element 0 is the hour and element 1 the minute, so
     * the array needs at least two entries.
     */
    private int[] time;
    private int index;
    private String evento;

    public static DialogTimePicker newInstance(int index, int[] time, String evento) {
        DialogTimePicker f = new DialogTimePicker();
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putIntArray("time", time);
        args.putString("evento", evento);
        f.setArguments(args);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        time = getArguments().getIntArray("time");
        evento = getArguments().getString("evento");
        timePicker = new TimePicker(getActivity());
        timePicker.setIs24HourView(true);
        // Example: time {7, 30} preselects 07:30 on either branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            timePicker.setHour(time[0]);
            timePicker.setMinute(time[1]);
        } else {
            timePicker.setCurrentHour(time[0]);
            timePicker.setCurrentMinute(time[1]);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(timePicker)
                .setTitle(evento)
                .setPositiveButton("Salvar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        index = getArguments().getInt("index");
                        Activity activity = getActivity();
                        if (activity instanceof MainActivity) {
                            MainActivity myactivity = (MainActivity) activity;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                // The index is passed back unchanged with the picked time.
                                // "Voltar" has no listener and just closes the dialog without any
                                // call.
                                myactivity.updateTimeSet(index, timePicker.getHour(), timePicker.getMinute());
                            } else {
                                myactivity.updateTimeSet(index, timePicker.getCurrentHour(), timePicker.getCurrentMinute());
                            }
                        }
                    }
                })
                .setNegativeButton("Voltar", null);

        return builder.create();
    }
}
