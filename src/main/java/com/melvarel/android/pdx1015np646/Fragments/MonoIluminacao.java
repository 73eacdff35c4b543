/*
 * Shows a list of single-color lighting options whose starting selection comes from entry 27 of
 * the int array given to newInstance. newInstance stores the array in the fragment arguments, and
 * onActivityCreated reads it back, builds the TabMonoAdapter, wires row taps to
 * MainActivity.passColorSet and marks the preselected row. passPosition is the
 * MainActivity.monoChangesInterface callback: it moves the mark to a given row and redraws the
 * list.
 */
package com.melvarel.android.pdx1015np646.Fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.melvarel.android.pdx1015np646.Adapters.TabMonoAdapter;
import com.melvarel.android.pdx1015np646.MainActivity;
import com.melvarel.android.pdx1015np646.R;

public class MonoIluminacao extends Fragment implements MainActivity.monoChangesInterface {
    private ListView monoListView;
    public TabMonoAdapter monoListAdapter;

    private ImageView mCheckedView;
    private int mSelectedPosition = -1;
    private int firstPosition;
    private int wantedPosition;
    private int function;

    /**
     * The array must have at least 28 entries, because onActivityCreated reads index 27.
     */
    public static Fragment newInstance(int[] slaveRegisters) {

        MonoIluminacao f = new MonoIluminacao();
        Bundle args = new Bundle();
        args.putIntArray("slaveRegisters",slaveRegisters);
        f.setArguments(args);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);

        View view = inflater.inflate(R.layout.layout_tab_light_6,null);

        // Keeps this fragment instance across activity re-creation, such as a rotation, instead of
        // building a new one.
        setRetainInstance(true);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The array comes from the arguments set in newInstance, so the fragment must be created
        // through that factory.
        int[] registers = getArguments().getIntArray("slaveRegisters");
        monoListView = (ListView) getView().findViewById(R.id.colorListView);

        monoListAdapter = new TabMonoAdapter(getActivity(),registers[27]);

        monoListView.setAdapter(monoListAdapter);
        monoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Activity activity = getActivity();
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).passColorSet(position);
                }
            }
        });

        // A positive value n maps to row n-1, and 0 or a negative value maps to row 0; for
        // example, 3 selects row 2.
        if (registers[27]>0) {
            wantedPosition = registers[27] - 1;
        }
        else
        {
            wantedPosition = 0;
        }

        // The wanted row is turned into an offset from the first visible row, not counting
        // headers; with first visible row 0 and no headers, function equals wantedPosition.
        firstPosition = monoListView.getFirstVisiblePosition() - monoListView.getHeaderViewsCount();
        function = (wantedPosition - firstPosition);

        // Out-of-range rows mark nothing; for example, value 50 with 10 rows gives 49, which fails
        // the check.
        if ((function >= 0) && (function < monoListAdapter.getCount())) {
            View v = monoListAdapter.getView(function, null, null);

            if (v != null) {
                monoListAdapter.setSelectedRowMono(function);
                ImageView iv = (ImageView) v.findViewById(R.id.ivChecked);
                iv.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void passPosition(int position) {
        monoListAdapter.setSelectedRowMono(position);
        // The ListView rebinds its visible rows so that the new selection is drawn.
        monoListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
