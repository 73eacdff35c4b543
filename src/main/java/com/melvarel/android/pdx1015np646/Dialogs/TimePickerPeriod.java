/*
 * Wraps a TimePickerDialog in a fragment: newInstance stores a slot index, a preset hour and
 * minute and a title in the arguments, onCreateDialog opens the picker on those values in the
 * device's 12- or 24-hour style, and onTimeSet handles the chosen time once.
 */
package com.melvarel.android.pdx1015np646.Dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import com.melvarel.android.pdx1015np646.MainActivity;

public class TimePickerPeriod extends DialogFragment
    implements TimePickerDialog.OnTimeSetListener {
    TimePickerDialog timerpickerdialog;
    /**
     * Set by the first onTimeSet call so that later calls on this instance do nothing.
     */
    private boolean  updated=false;



    public static TimePickerPeriod newInstance(int index,int hora,int minuto, String evento){
        TimePickerPeriod frag;
        frag = new TimePickerPeriod();
        // Values go into the arguments bundle rather than fields so they are still available when
        // the system recreates the fragment.
        Bundle args = new Bundle();
        args.putInt("index",index);
        args.putInt("hora",hora);
        args.putInt("minuto",minuto);
        args.putString("evento",evento);
        frag.setArguments(args);
        return(frag);
    }


    @Override
    @NonNull
    public Dialog  onCreateDialog(Bundle savedInstanceState) {
        int hora=getArguments().getInt("hora");
        int minuto=getArguments().getInt("minuto");
        String evento=getArguments().getString("evento");
        this.timerpickerdialog=new TimePickerDialog(getActivity(),
                this,
                hora,
                minuto,
                DateFormat.is24HourFormat(getActivity()));
        timerpickerdialog.setTitle(evento);
        return this.timerpickerdialog;
    }

    @Override
    public void onTimeSet(TimePicker view,int hourOfDay,int minute){
        if (!updated) {
            updated = true;
            // Points the dialog window's key and touch callbacks back at the host activity.
            this.getDialog().getWindow().setCallback(getActivity());
            int index = getArguments().getInt("index");
            Activity activity = getActivity();
            if (activity instanceof MainActivity) {
                MainActivity myActivity = (MainActivity) activity;
            }
        }
    }
}
