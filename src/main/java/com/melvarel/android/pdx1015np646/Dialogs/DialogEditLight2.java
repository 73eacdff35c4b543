/*
 * Edits one function in a dialog whose colour actions do not close it: tapping a row, adding and
 * removing all go to MainActivity while it stays open. Only Save sends back the name, the colour
 * map, the speed and the mode. The position and the colour map are read from the arguments in
 * onCreateDialog and kept in fields, where the listeners and updateColorToList use them. Cancel
 * has no listener and only closes the dialog.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.melvarel.android.pdx1015np646.Adapters.PersonalColorAdapter;
import com.melvarel.android.pdx1015np646.MainActivity;
import com.melvarel.android.pdx1015np646.Objects.ColorsItem;
import com.melvarel.android.pdx1015np646.R;

import java.util.HashMap;
import java.util.List;

/**
 * Edits one personal light function: name, effect mode, speed and colours. Colour changes go
 * through MainActivity, which edits the "EDITFUNC" list and calls updateColorToList.
 */
public class DialogEditLight2 extends DialogFragment {
    /**
     * Copied from the arguments in onCreateDialog. The add button and Save both send it back, so
     * it names the function being edited.
     */
    private int position;
    /**
     * Passed both to the list adapter and to setNewRGBFunction, so Save sends the map whose
     * contents the list shows at that moment.
     */
    private HashMap<String, List<ColorsItem>> funcColors;
    /**
     * Null until onCreateDialog runs, which is why updateColorToList checks it.
     */
    private PersonalColorAdapter listAdapter;

    /**
     * Spinner row n is register mode n+1: 1 fades back and forth, 2 steps through the colours.
     */
    private final String[] modeList = {"Transição suave", "Passo a passo"};

    /**
     * mode and velocity are the register values (mode 1-based, velocity 1 to 10).
     */
    public static DialogEditLight2 newInstance(int position, String name, int mode, int velocity, HashMap<String, List<ColorsItem>> funcColors) {
        DialogEditLight2 del = new DialogEditLight2();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("name", name);
        args.putInt("mode", mode);
        args.putInt("velocity", velocity);
        // The map reference goes into the Bundle under "funcColors", the key that the unchecked
        // cast in onCreateDialog reads back.
        args.putSerializable("funcColors", funcColors);
        del.setArguments(args);
        return del;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        position = getArguments().getInt("position");
        int mode = getArguments().getInt("mode");
        // The same map MainActivity keeps, so its colour edits show here after updateColorToList.
        funcColors = (HashMap<String, List<ColorsItem>>) getArguments().getSerializable("funcColors");

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.layout_edit_light2, null);

        // Final so the Save listener reads the name as it stands when the button is pressed.
        final EditText etName = (EditText) view.findViewById(R.id.etFunctionName);
        etName.setText(getArguments().getString("name"));

        final Spinner spMode = (Spinner) view.findViewById(R.id.spinnerMode);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_list_item_1, modeList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spMode.setAdapter(adapter);
        // A function never saved has mode 0 in its register; it starts on the first mode.
        spMode.setSelection(mode > 0 ? mode - 1 : 0);

        // Progress 0 to 9 stands for register speed 1 to 10.
        final SeekBar sbVelocity = (SeekBar) view.findViewById(R.id.seekBarVelocity);
        // Example: a register speed of 7 gives progress 6, and Save turns it back into (6 + 1) *
        // 10 = 70.
        sbVelocity.setProgress(getArguments().getInt("velocity") - 1);

        ListView listView = (ListView) view.findViewById(R.id.listViewColors);
        // The adapter is built from funcColors, and updateColorToList refreshes it once
        // MainActivity has changed the colours.
        listAdapter = new PersonalColorAdapter(getActivity(), funcColors);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                Activity activity = getActivity();
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).editColor(pos);
                }
            }
        });

        Button btAdd = (Button) view.findViewById(R.id.buttonAddColor);
        btAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity activity = getActivity();
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).addColor(position);
                }
            }
        });

        Button btRemove = (Button) view.findViewById(R.id.buttonRemoveColor);
        btRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity activity = getActivity();
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).removeColor();
                }
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view)
                .setTitle("Iluminação personalizada")
                .setNegativeButton(R.string.alert_dialog_cancel, null)
                .setPositiveButton(R.string.alert_dialog_salvar, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Activity activity = getActivity();
                        if (activity instanceof MainActivity) {
                            // Example: with the mode spinner on row 1 and the seek bar at 4,
                            // setNewRGBFunction receives mode 1 and speed 50.
                            MainActivity myactivity = (MainActivity) activity;
                            // Speed goes as 10 to 100 (setNewRGBFunction divides by 10) and the
                            // mode 0-based (setNewRGBFunction adds 1).
                            myactivity.setNewRGBFunction(position, etName.getText().toString(), funcColors,
                                    (sbVelocity.getProgress() + 1) * 10, spMode.getSelectedItemPosition());
                        }
                    }
                });

        return builder.create();
    }

    /**
     * Does nothing until onCreateDialog has built the adapter.
     */
    public void updateColorToList() {
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }
}
