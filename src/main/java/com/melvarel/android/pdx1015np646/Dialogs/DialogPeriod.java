/*
 * Shows the heat pump's control periods as a list and lets the user open one for editing through
 * MainActivity. The period map comes from the fragment arguments and is drawn by a
 * BombaCalorListAdapter. A row tap sends its position to goBCPeriodParams. updateBcPeriodList
 * redraws the list once that data changes.
 */
package com.melvarel.android.pdx1015np646.Dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melvarel.android.pdx1015np646.Adapters.BombaCalorListAdapter;
import com.melvarel.android.pdx1015np646.MainActivity;
import com.melvarel.android.pdx1015np646.Objects.ListItem;
import com.melvarel.android.pdx1015np646.R;

import java.util.HashMap;
import java.util.List;

public class DialogPeriod extends DialogFragment {
    private HashMap<String,List<ListItem>> listBcPeriod;
    private BombaCalorListAdapter listAdapter;
    private ListView listView;

    /**
     * The map is saved as Serializable under itensList and cast back in onCreateDialog, so it must
     * hold serializable ListItem lists.
     */
    public static DialogPeriod newInstance(HashMap<String, List<ListItem>> listBcPeriod) {
        DialogPeriod dp = new DialogPeriod();
        Bundle args = new Bundle();
        args.putSerializable("itensList", listBcPeriod);
        dp.setArguments(args);
        return dp;
    }

    @Override
    public @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {

        this.listBcPeriod = (HashMap<String, List<ListItem>>) getArguments().getSerializable("itensList");

        LayoutInflater inflater= getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.layout_list_view, null);

        listView = (ListView) view.findViewById(R.id.listViewItens);
        listAdapter = new BombaCalorListAdapter(getActivity(), listBcPeriod);
        listView.setAdapter(listAdapter);
        // Taps carry only the row position, and nothing is sent unless the host is a MainActivity.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Activity activity = getActivity();
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).goBCPeriodParams(position);
                }
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The only button is an OK placed in the negative slot with no listener, so it just closes
        // the dialog. Row taps are the only way this dialog reaches the activity.
        builder.setView(view)
               .setTitle("Período de controle da bomba de calor")
               .setNegativeButton(R.string.alert_dialog_ok,null);

        return builder.create();
    }
    /**
     * Ignored while listAdapter is still null, which is the case before onCreateDialog runs.
     */
    public void updateBcPeriodList() {
        if(listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }
}
