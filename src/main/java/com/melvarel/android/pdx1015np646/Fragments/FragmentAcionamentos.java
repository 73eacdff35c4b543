/*
 * Builds a control tab for four outputs from one argument bundle that holds a register snapshot,
 * four labels and four wait flags. newInstance stores them, onCreateView inflates the layout, and
 * onActivityCreated reads the bundle back and fills every widget, so the view must exist before
 * the arguments are used. Each button press is passed to MainActivity.manageOut1 to manageOut4.
 * The status text for each output comes from bit flags in register words 3 and 4, and from time
 * values in blocks of eleven registers that start at 30, 41, 52 and 63. onStart sets the toggles
 * from the same enable bits.
 */
package com.melvarel.android.pdx1015np646.Fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.melvarel.android.pdx1015np646.MainActivity;
import com.melvarel.android.pdx1015np646.R;
import com.melvarel.android.pdx1015np646.Util;

public class FragmentAcionamentos extends Fragment {

    /**
     * Label text for outputs 1 to 4, read by index 0 to 3, so the array needs at least four
     * entries.
     */
    private String[] buttonName;
    /**
     * Register snapshot read from the arguments. The highest index read is 73, so the array needs
     * at least 74 entries.
     */
    private int[] register;
    /**
     * One flag per output. When a flag is true, that output's progress bar is shown.
     */
    private boolean[] wait;

    /**
     * Puts the three arrays into the argument bundle under fixed keys. onActivityCreated and
     * onStart read them back with the same keys, so those keys must stay in step.
     */
    public static Fragment newInstance(int[] slaveRegisters, String[] btNames, boolean[] waitResponse) {
        FragmentAcionamentos fragment = new FragmentAcionamentos();
        Bundle args = new Bundle();
        args.putIntArray("slaveRegisters", slaveRegisters);
        args.putStringArray("buttonNames", btNames);
        args.putBooleanArray("waitResponse", waitResponse);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.layout_tab_action_5, null);
        // The retained instance keeps its fields and arguments when the host activity is
        // recreated.
        setRetainInstance(true);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The arguments are read here and not in onCreate, because the code below needs getView(),
        // which is only non-null after onCreateView.
        buttonName = getArguments().getStringArray("buttonNames");
        register = getArguments().getIntArray("slaveRegisters");
        wait = getArguments().getBooleanArray("waitResponse");

        TextView tv1 = (TextView) getView().findViewById(R.id.textOut1);
        TextView tv2 = (TextView) getView().findViewById(R.id.textOut2);
        TextView tv3 = (TextView) getView().findViewById(R.id.textOut3);
        TextView tv4 = (TextView) getView().findViewById(R.id.textOut4);
        // Labels map in fixed order: buttonName[0] goes to output 1 and buttonName[3] to output 4.
        tv1.setText(buttonName[0]);
        tv2.setText(buttonName[1]);
        tv3.setText(buttonName[2]);
        tv4.setText(buttonName[3]);

        Button btOut1 = (Button) getView().findViewById(R.id.buttonOut1);
        // Each listener looks up the activity at click time. If the fragment is detached
        // (getActivity() is null) or hosted elsewhere, the instanceof test fails and the click
        // does nothing.
        btOut1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Activity activity = getActivity();
                    if (activity instanceof MainActivity) {
                        MainActivity myactivity = (MainActivity) activity;
                        myactivity.manageOut1();
                    }
            }
        });

        Button btOut2 = (Button) getView().findViewById(R.id.buttonOut2);
        btOut2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                if (activity instanceof MainActivity) {
                    MainActivity myactivity = (MainActivity) activity;
                    myactivity.manageOut2();
                }
            }
        });

        Button btOut3 = (Button) getView().findViewById(R.id.buttonOut3);
        btOut3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                if (activity instanceof MainActivity) {
                    MainActivity myactivity = (MainActivity) activity;
                    myactivity.manageOut3();
                }
            }
        });

        Button btOut4 = (Button) getView().findViewById(R.id.buttonOut4);
        btOut4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                if (activity instanceof MainActivity) {
                    MainActivity myactivity = (MainActivity) activity;
                    myactivity.manageOut4();
                }
            }
        });

        // Each of the four blocks below follows one pattern. An enable bit shows or hides the two
        // status texts, and four slot bits are checked from highest to lowest. The first set bit
        // selects an on/off time pair, and if no slot bit is set the output is shown as manual.
        TextView tvActionOut1 = (TextView) getView().findViewById(R.id.tvActionOut1);
        TextView tvTimeOut1 = (TextView) getView().findViewById(R.id.tvTimeOut1);
        ProgressBar pbOut1 = (ProgressBar) getView().findViewById(R.id.progressBarOut1);

        // Bit 9 of register 3 enables output 1. INVISIBLE hides the texts but keeps their space in
        // the layout.
        if((register[3] & 0x0200) == 0x0200){ // bit 9
            tvActionOut1.setVisibility(View.VISIBLE);
            tvTimeOut1.setVisibility(View.VISIBLE);

            // Worked example: register[3] = 0x0A00 has bits 9 and 11 set, while bits 13 and 12 are
            // clear. The chain falls through to the bit 11 branch and shows the times from
            // register[35] and register[36]. Because of the order of checks, a higher slot bit
            // always wins when several are set.
            if((register[3] & 0x2000) == 0x2000){ // bit 13

                tvActionOut1.setText("Acionamento automático");
                tvTimeOut1.setText("Liga: " + Util.toStringTime(register[39]) + " - " + "Desliga: " + Util.toStringTime(register[40]));

            } else if((register[3] & 0x1000) == 0x1000){ // bit 12

                tvActionOut1.setText("Acionamento automático");
                tvTimeOut1.setText("Liga: " + Util.toStringTime(register[37]) + " - " + "Desliga: " + Util.toStringTime(register[38]));

            } else if((register[3] & 0x0800) == 0x0800){ // bit 11

                tvActionOut1.setText("Acionamento automático");
                tvTimeOut1.setText("Liga: " + Util.toStringTime(register[35]) + " - " + "Desliga: " + Util.toStringTime(register[36]));

            } else if((register[3] & 0x0400) == 0x0400){ // bit 10

                tvActionOut1.setText("Acionamento automático");
                tvTimeOut1.setText("Liga: " + Util.toStringTime(register[33]) + " - " +  "Desliga: " + Util.toStringTime(register[34]));

            } else{  // acionamento manual

                // In manual mode the remaining-time text uses register[32] when it is non-zero,
                // and register[30] when it is zero.
                tvActionOut1.setText("Acionamento manual");
                String time;

                if(register[32] == 0){
                    time = Util.toStringTime(register[30]);
                } else{
                    time = Util.toStringTime(register[32]);
                }

                tvTimeOut1.setText("Tempo restante - " + time);
            }

        } else {
            tvActionOut1.setVisibility(View.INVISIBLE);
            tvTimeOut1.setVisibility(View.INVISIBLE);
        }

        // The progress bar depends only on the wait flag and does not depend on the register bits.
        if(!wait[0]){
            pbOut1.setVisibility(View.INVISIBLE);

        } else {
            pbOut1.setVisibility(View.VISIBLE);
        }

        TextView tvActionOut2 = (TextView) getView().findViewById(R.id.tvActionOut2);
        TextView tvTimeOut2 = (TextView) getView().findViewById(R.id.tvTimeOut2);
        ProgressBar pbOut2 = (ProgressBar) getView().findViewById(R.id.progressBarOut2);

        // Output 2 uses bit 0 of register 4 as its enable bit. Slot bits 4 down to 1 pick the
        // pairs 50/51, 48/49, 46/47 and 44/45.
        if((register[4] & 0x0001) == 0x0001){ // bit 0
            tvActionOut2.setVisibility(View.VISIBLE);
            tvTimeOut2.setVisibility(View.VISIBLE);

            if((register[4] & 0x0010) == 0x0010){ // bit 4
                tvActionOut2.setText("Acionamento automático");
                tvTimeOut2.setText("Liga: " + Util.toStringTime(register[50]) + " - " + "Desliga: " + Util.toStringTime(register[51]));

            } else if((register[4] & 0x0008) == 0x0008){ // bit 3
                tvActionOut2.setText("Acionamento automático");
                tvTimeOut2.setText("Liga: " + Util.toStringTime(register[48]) + " - " + "Desliga: " + Util.toStringTime(register[49]));

            } else if((register[4] & 0x0004) == 0x0004){ // bit 2
                tvActionOut2.setText("Acionamento automático");
                tvTimeOut2.setText("Liga: " + Util.toStringTime(register[46]) + " - " + "Desliga: " + Util.toStringTime(register[47]));

            } else if((register[4] & 0x0002) == 0x0002){ // bit 1
                tvActionOut2.setText("Acionamento automático");
                tvTimeOut2.setText("Liga: " + Util.toStringTime(register[44]) + " - " + "Desliga: " + Util.toStringTime(register[45]));

            } else{  // acionamento manual
                tvActionOut2.setText("Acionamento manual");
                String time;

                // Uses register[43] when it is non-zero and register[41] when it is zero, the same
                // rule as output 1, shifted by eleven registers.
                if(register[43] == 0){
                    time = Util.toStringTime(register[41]);
                } else{
                    time = Util.toStringTime(register[43]);
                }
                tvTimeOut2.setText("Tempo restante - " + time);
            }

        } else {
            tvActionOut2.setVisibility(View.INVISIBLE);
            tvTimeOut2.setVisibility(View.INVISIBLE);
        }

        if(!wait[1]){
            pbOut2.setVisibility(View.INVISIBLE);

        } else {
            pbOut2.setVisibility(View.VISIBLE);
        }

        TextView tvActionOut3 = (TextView) getView().findViewById(R.id.tvActionOut3);
        TextView tvTimeOut3 = (TextView) getView().findViewById(R.id.tvTimeOut3);
        ProgressBar pbOut3 = (ProgressBar) getView().findViewById(R.id.progressBarOut3);

        // Output 3 uses bit 5 of register 4 as its enable bit. Slot bits 9 down to 6 pick the
        // pairs 61/62 down to 55/56, and manual mode picks between register[54] and register[52].
        if((register[4] & 0x0020) == 0x0020){ // bit 5
            tvActionOut3.setVisibility(View.VISIBLE);
            tvTimeOut3.setVisibility(View.VISIBLE);

            if((register[4] & 0x0200) == 0x0200){ // bit 9
                tvActionOut3.setText("Acionamento automático");
                tvTimeOut3.setText("Liga: " + Util.toStringTime(register[61]) + " - " + "Desliga: " + Util.toStringTime(register[62]));

            } else if((register[4] & 0x0100) == 0x0100){ // bit 8
                tvActionOut3.setText("Acionamento automático");
                tvTimeOut3.setText("Liga: " + Util.toStringTime(register[59]) + " - " + "Desliga: " + Util.toStringTime(register[60]));

            } else if((register[4] & 0x0080) == 0x0080){ // bit 7
                tvActionOut3.setText("Acionamento automático");
                tvTimeOut3.setText("Liga: " + Util.toStringTime(register[57]) + " - " + "Desliga: " + Util.toStringTime(register[58]));

            } else if((register[4] & 0x0040) == 0x0040){ // bit 6
                tvActionOut3.setText("Acionamento automático");
                tvTimeOut3.setText("Liga: " + Util.toStringTime(register[55]) + " - " + "Desliga: " + Util.toStringTime(register[56]));

            } else{  // acionamento manual

                tvActionOut3.setText("Acionamento manual");
                String time;

                if(register[54] == 0){
                    time = Util.toStringTime(register[52]);
                } else{
                    time = Util.toStringTime(register[54]);
                }

                tvTimeOut3.setText("Tempo restante - " + time);
            }

        } else {
            tvActionOut3.setVisibility(View.INVISIBLE);
            tvTimeOut3.setVisibility(View.INVISIBLE);
        }

        if(!wait[2]){
            pbOut3.setVisibility(View.INVISIBLE);

        } else {
            pbOut3.setVisibility(View.VISIBLE);
        }

        TextView tvActionOut4 = (TextView) getView().findViewById(R.id.tvActionOut4);
        TextView tvTimeOut4 = (TextView) getView().findViewById(R.id.tvTimeOut4);
        ProgressBar pbOut4 = (ProgressBar) getView().findViewById(R.id.progressBarOut4);

        // Output 4 uses bit 10 of register 4 as its enable bit. Slot bits 14 down to 11 pick the
        // pairs 72/73 down to 66/67, and manual mode picks between register[65] and register[63].
        if((register[4] & 0x0400) == 0x0400){ // bit 10
            tvActionOut4.setVisibility(View.VISIBLE);
            tvTimeOut4.setVisibility(View.VISIBLE);

            if((register[4] & 0x4000) == 0x4000){ // bit 14
                tvActionOut4.setText("Acionamento automático");
                tvTimeOut4.setText("Liga: " + Util.toStringTime(register[72]) + " - " +  "Desliga: " + Util.toStringTime(register[73]));

            } else if((register[4] & 0x2000) == 0x2000){ // bit 13
                tvActionOut4.setText("Acionamento automático");
                tvTimeOut4.setText("Liga: " + Util.toStringTime(register[70]) + " - " + "Desliga: " + Util.toStringTime(register[71]));

            } else if((register[4] & 0x1000) == 0x1000){ // bit 12
                tvActionOut4.setText("Acionamento automático");
                tvTimeOut4.setText("Liga: " + Util.toStringTime(register[68]) + " - " + "Desliga: " + Util.toStringTime(register[69]));

            } else if((register[4] & 0x0800) == 0x0800){ // bit 11
                tvActionOut4.setText("Acionamento automático");
                tvTimeOut4.setText("Liga: " + Util.toStringTime(register[66]) + " - " + "Desliga: " + Util.toStringTime(register[67]));

            } else{  // acionamento manual
                tvActionOut4.setText("Acionamento manual");

                String time;
                if(register[65] == 0){
                    time = Util.toStringTime(register[63]);
                } else{
                    time = Util.toStringTime(register[65]);
                }

                tvTimeOut4.setText("Tempo restante - " + time);
            }

        } else {
            tvActionOut4.setVisibility(View.INVISIBLE);
            tvTimeOut4.setVisibility(View.INVISIBLE);
        }

        if(!wait[3]){
            pbOut4.setVisibility(View.INVISIBLE);

        } else {
            pbOut4.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        // Reads the registers from the arguments again, so the toggles match the bundle each time
        // the fragment starts, not only when it is first created.
        super.onStart();
        // Fragment visible

        register = getArguments().getIntArray("slaveRegisters");

        ToggleButton tgBtOut1 = (ToggleButton) getView().findViewById(R.id.toggleButtonOut1);
        ToggleButton tgBtOut2 = (ToggleButton) getView().findViewById(R.id.toggleButtonOut2);
        ToggleButton tgBtOut3 = (ToggleButton) getView().findViewById(R.id.toggleButtonOut3);
        ToggleButton tgBtOut4 = (ToggleButton) getView().findViewById(R.id.toggleButtonOut4);

        // Each toggle is checked exactly when its output's enable bit is set. These are the same
        // bits that show the status texts in onActivityCreated.
        if((register[3] & 0x0200) == 0x0200){    // 1, bit 9
            tgBtOut1.setChecked(true);
        } else {
            tgBtOut1.setChecked(false);
        }

        if((register[4] & 0x0001) == 0x0001){    // 1, bit 0
            tgBtOut2.setChecked(true);
        } else {
            tgBtOut2.setChecked(false);
        }

        if((register[4] & 0x0020) == 0x0020){    // 1, bit 5
            tgBtOut3.setChecked(true);
        } else {
            tgBtOut3.setChecked(false);
        }

        if((register[4] & 0x0400) == 0x0400){    // 1, bit 10
            tgBtOut4.setChecked(true);
        } else {
            tgBtOut4.setChecked(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
