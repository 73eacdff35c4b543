/*
 * Holds the five views of a colour row, found by id once in the constructor so callers can reach
 * them without repeated lookups.
 */
package com.melvarel.android.pdx1015np646.Adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvarel.android.pdx1015np646.R;

/**
 * View Holder for a colour row.
 */

class MonoListViewHolder {
    public RelativeLayout rowColor;
    public ImageView ivLamp;
    public TextView tvColor;
    public TextView tvDescript;
    public ImageView ivChecked;

    /**
     * Each lookup is cast to the expected widget type; a layout with a different widget under one
     * of these ids throws ClassCastException here.
     */
    public MonoListViewHolder(View row) {
        rowColor = (RelativeLayout) row.findViewById(R.id.colorRow1);
        ivLamp = (ImageView) row.findViewById(R.id.ivColor1);
        tvColor = (TextView) row.findViewById(R.id.tvColor1);
        tvDescript = (TextView) row.findViewById(R.id.tvColorDescript1);
        ivChecked = (ImageView) row.findViewById(R.id.ivChecked);
    }
}
