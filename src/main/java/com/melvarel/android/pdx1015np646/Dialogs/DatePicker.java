/*
 * Builds a dialog with a spinner of the seven weekday names, Sunday first, and preselects the day
 * passed to newInstance. On confirm it hands the chosen spinner index to MainActivity.setWeekDay.
 * Arguments travel in the fragment Bundle, so onCreateDialog reads them back each time the dialog
 * is built. Cancelling sends nothing.
 */
package com.melvarel.android.pdx1015np646.Dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.melvarel.android.pdx1015np646.MainActivity;
import com.melvarel.android.pdx1015np646.R;

import java.util.ArrayList;
import java.util.List;

public class DatePicker extends DialogFragment  {

    private List<String> daysList;
    private ArrayAdapter<String> adapter;
    private int day;
    private String title;
    private Spinner daySpinner;

    /**
     * Packs the values into the arguments Bundle, which the framework keeps across fragment
     * recreation, rather than into fields.
     */
    public static DatePicker newInstance(int opt, int day, String title) {

        DatePicker dp = new DatePicker();
        Bundle args = new Bundle();
        args.putInt("index", opt);
        args.putInt("day", day);
        args.putString("title", title);
        dp.setArguments(args);
        return dp;

    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The day is taken as one-based: setSelection uses day - 1, so day 1 selects Domingo and
        // day 7 selects Sábado.
        day = getArguments().getInt("day");
        title = getArguments().getString("title");

        // The list order fixes the index mapping: 0 is Domingo, through 6 for Sábado.
        daysList = new ArrayList<>();

        daysList.add("Domingo");
        daysList.add("Segunda-feira");
        daysList.add("Terça-feira");
        daysList.add("Quarta-feira");
        daysList.add("Quinta-feira");
        daysList.add("Sexta-feira");
        daysList.add("Sábado");


        // Instanciamos o inflater que irá receber a view do layout_date_picker
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.layout_date_picker, null);

        // Instancia de acordo com a layout_date_picker
        daySpinner = (Spinner) view.findViewById(R.id.dateSpinner);

        // Define um layout para o Spinner utilizar na exibição dos dias da semana.
        adapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_list_item_1, daysList);

        // Define o layout para utilizar na expansão da lista do Spinner
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Atribui ao daySpinner o Adapter
        daySpinner.setAdapter(adapter);

        // Atribui a posição da escolha anteriormente
        daySpinner.setSelection(day - 1);


        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setView(view)
                .setTitle(title)
                .setPositiveButton(R.string.alert_dialog_confirma, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {

                        Activity activity = getActivity();

                        // The instanceof check skips the call if the host is not a MainActivity,
                        // or if getActivity returns null after the fragment has detached.
                        if (activity instanceof MainActivity) {

                            MainActivity myactivity = (MainActivity) activity;
                            // Sends the zero-based spinner index, which is one less than the
                            // one-based day this dialog was opened with. For example, picking
                            // Segunda-feira sends 1.
                            myactivity.setWeekDay(daySpinner.getSelectedItemPosition());

                        }

                    }
                })
                .setNegativeButton(R.string.alert_dialog_cancel, null);

        return builder.create();

    }


}
