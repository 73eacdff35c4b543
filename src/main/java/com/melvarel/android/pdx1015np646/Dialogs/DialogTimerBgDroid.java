/*
 * Offers time entry through a TimePicker inside a support AlertDialog. The dialog shows the
 * caller's title and a message naming the maximum, and sends the picked hour and minute to
 * MainActivity.updateManualTime on save. Index, maximum and starting time are all read from the
 * arguments while the dialog is built, so the save listener uses the values captured then. Setting
 * and reading the picker branch on API 23 (M), where setHour and getHour replaced the current-hour
 * methods. "Voltar" closes the dialog without any call.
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
import com.melvarel.android.pdx1015np646.Util;

public class DialogTimerBgDroid extends DialogFragment{
    /*
    DADOS
     */
    private TimePicker timePicker;
    /**
     * Element 0 is the hour and element 1 the minute, so at least two entries are required.
     */
    private int[] time;
    private int index, maxValue;

    public static DialogTimerBgDroid newInstance(String title, int index, int[] time, int max) {
        DialogTimerBgDroid dt = new DialogTimerBgDroid();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("index", index);
        args.putIntArray("time",time);
        args.putInt("max", max);
        dt.setArguments(args);
        return dt;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        time = getArguments().getIntArray("time");
        index = getArguments().getInt("index");
        maxValue = getArguments().getInt("max");
        timePicker = new TimePicker(getActivity());
        timePicker.setIs24HourView(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            timePicker.setHour(time[0]);
            timePicker.setMinute(time[1]);
        } else {
            timePicker.setCurrentHour(time[0]);
            timePicker.setCurrentMinute(time[1]);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(timePicker)
                .setTitle(getArguments().getString("title"))
                .setMessage(String.format("Entre com um valor entre 00:01 e %s", Util.toStringTime(getArguments().getInt("max"))) )
                .setPositiveButton("Salvar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Activity activity = getActivity();
                        if(activity instanceof MainActivity){
                            MainActivity myactivity = (MainActivity) activity;
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                                // The values are not compared with maxValue here; hour, minute,
                                // index and maximum are passed on as they are.
                                myactivity.updateManualTime(index, maxValue, timePicker.getHour(), timePicker.getMinute());
                            }else{
                                myactivity.updateManualTime(index, maxValue, timePicker.getCurrentHour(), timePicker.getCurrentMinute());
                            }
                        }
                    }
                })
                .setNegativeButton("Voltar", null);

        return builder.create();
    }

}
