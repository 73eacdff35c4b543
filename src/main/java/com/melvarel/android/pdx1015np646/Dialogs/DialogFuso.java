/*
 * Builds its view in code rather than from a layout: a spinner of time offsets and a summer-time
 * checkbox, stacked in a vertical LinearLayout and preset from the arguments. Confirm sends the
 * spinner position and the checkbox state to setTimeZone, and Cancel only closes the dialog.
 */
package com.melvarel.android.pdx1015np646.Dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.melvarel.android.pdx1015np646.MainActivity;
import com.melvarel.android.pdx1015np646.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Time zone (register 78, 0 to 12 hours west of UTC) and summer time (register 79, 0 or 1). The
 * spinner position is the offset passed back, shown as "UTC -N:00" like the clock row.
 */
public class DialogFuso extends DialogFragment {
    /**
     * Both controls are fields so the confirm listener reads their state at click time.
     */
    private Spinner fusoSpinner;
    private CheckBox cbVerao;

    /**
     * fuso is used directly as a spinner position, and verao is compared with 1, so any other
     * verao value starts the box unchecked.
     */
    public static DialogFuso newInstance(int fuso, int verao, String title) {
        DialogFuso df = new DialogFuso();
        Bundle args = new Bundle();
        args.putInt("fuso", fuso);
        args.putInt("verao", verao);
        args.putString("title", title);
        df.setArguments(args);
        return df;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        List<String> fusoList = new ArrayList<>();
        // i runs from 0 to 12 inclusive, giving 13 rows, and row i reads "UTC -i:00", so row 3 is
        // "UTC -3:00".
        for (int i = 0; i <= 12; i++) {
            fusoList.add(String.format("UTC -%d:00", i));
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_list_item_1, fusoList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        fusoSpinner = new Spinner(getActivity());
        fusoSpinner.setAdapter(adapter);
        // The offset is the row index, so fuso 3 selects "UTC -3:00".
        fusoSpinner.setSelection(getArguments().getInt("fuso"));

        cbVerao = new CheckBox(getActivity());
        cbVerao.setText("Horário de verão");
        cbVerao.setChecked(getArguments().getInt("verao") == 1);

        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(fusoSpinner);
        layout.addView(cbVerao);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(layout)
                .setTitle(getArguments().getString("title"))
                .setPositiveButton(R.string.alert_dialog_confirma, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Activity activity = getActivity();
                        if (activity instanceof MainActivity) {
                            MainActivity myactivity = (MainActivity) activity;
                            // The row position is sent, not the label text, and the checkbox is
                            // turned into 1 when checked and 0 otherwise.
                            myactivity.setTimeZone(fusoSpinner.getSelectedItemPosition(), cbVerao.isChecked() ? 1 : 0);
                        }
                    }
                })
                .setNegativeButton(R.string.alert_dialog_cancel, null);

        return builder.create();
    }
}
