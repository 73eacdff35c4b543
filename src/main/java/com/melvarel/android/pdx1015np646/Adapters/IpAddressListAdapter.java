package com.melvarel.android.pdx1015np646.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvarel.android.pdx1015np646.Objects.ListItem;
import com.melvarel.android.pdx1015np646.R;

import java.util.HashMap;
import java.util.List;

/**
 * Shows only the list stored under "CONEXÃO", whose key must match exactly, accented letter
 * included. A missing key makes getCount throw.
 */
public class IpAddressListAdapter extends BaseAdapter {

    private final Context context;
    private final HashMap<String, List<ListItem>> listData;

    public IpAddressListAdapter(Context context, HashMap<String, List<ListItem>> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        return this.listData.get("CONEXÃO").size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ListIpAddressViewHolder connViewHolder = null;

        // Sempre cria uma nova view, sem reaproveitar a recebida
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing parent with attachToRoot false applies the parent's layout params while leaving
        // the ListView to add the row itself.
        convertView = mInflater.inflate(R.layout.layout_list_item_2, parent, false);
        connViewHolder = new ListIpAddressViewHolder(convertView);

        connViewHolder.title = (TextView) convertView.findViewById(R.id.itemTitle2);
        connViewHolder.detail = (TextView) convertView.findViewById(R.id.itemDetail2);
        // The holder is stored as a tag, but a new view is inflated on every call, so it is never
        // read back here.
        convertView.setTag(connViewHolder);

        // Pega o título do item no adaptador de IP ADDRESS e transporta para o layout da lista de conexão
        connViewHolder.title.setText(this.listData.get("CONEXÃO").get(position).getItemTitle());
        // Pega o detalhe do item no adaptador de IP ADDRESS e transporta para o layout da lista de conexão
        connViewHolder.detail.setText(this.listData.get("CONEXÃO").get(position).getItemDetail());

        return convertView;
    }

    // Layout da lista de parâmetros de conexão/comunicação
    class ListIpAddressViewHolder {
        public TextView title;
        public TextView detail;

        public ListIpAddressViewHolder(View v) {
            this.title = (TextView) v.findViewById(R.id.itemTitle2);
            this.detail = (TextView) v.findViewById(R.id.itemDetail2);
        }
    }
}
