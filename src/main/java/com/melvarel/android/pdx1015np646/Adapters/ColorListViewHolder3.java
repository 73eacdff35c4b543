package com.melvarel.android.pdx1015np646.Adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melvarel.android.pdx1015np646.R;

// Layout da lista de cores com ícone da lâmpada e marcação de seleção
class ColorListViewHolder3 {
    /**
     * Looks up the three views once at construction. The layout must contain all three ids, or the
     * matching field stays null.
     */
    public RelativeLayout rowColor;
    public ImageView ivLamp;
    public ImageView ivChecked;

    public ColorListViewHolder3(View v) {
        this.rowColor = (RelativeLayout) v.findViewById(R.id.colorRow1);
        this.ivLamp = (ImageView) v.findViewById(R.id.ivColor1);
        this.ivChecked = (ImageView) v.findViewById(R.id.ivChecked);
    }
}
