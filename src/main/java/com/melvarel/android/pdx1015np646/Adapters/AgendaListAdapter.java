package com.melvarel.android.pdx1015np646.Adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.melvarel.android.pdx1015np646.Objects.ListItem;
import com.melvarel.android.pdx1015np646.R;

import java.util.HashMap;
import java.util.List;

/**
 * Each group is a header string, and its children are the ListItem list stored under that same
 * string in the map. The group order comes from the header list, not from the map.
 */
public class AgendaListAdapter extends BaseExpandableListAdapter {

    private final Context context;
    // Para listar os títulos dos agendamentos
    private List<String> listAgendaHeader;
    // Para listar os detalhes de cada agendamento
    private HashMap<String, List<ListItem>> listAgendaChild;

    /**
     * Both collections are kept by reference, so changes the caller makes appear after
     * notifyDataSetChanged.
     */
    public AgendaListAdapter(Context context, List<String> listAgendaHeader,
                                 HashMap<String, List<ListItem>> listAgendaChild) {
        this.context = context;
        this.listAgendaHeader = listAgendaHeader;
        this.listAgendaChild = listAgendaChild;
    }

    // Quantidade dos grupos (itens principais)
    @Override
    public int getGroupCount() {
        return this.listAgendaHeader.size();
    }

    // Quantidade dos itens dos grupos (sub itens)
    @Override
    public int getChildrenCount(int groupPosition) {
        // Every header must have a key in the child map. A missing key makes get return null, and
        // size() then throws.
        return this.listAgendaChild.get(this.listAgendaHeader.get(groupPosition)).size();
    }

    // Obter o objeto do item do grupo que está em uma determinada posição
    @Override
    public Object getGroup(int groupPosition) {
        return this.listAgendaHeader.get(groupPosition);
    }

    // Obter o objeto do item que pertence ao determinado grupo e em uma posição específica
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.listAgendaChild.get(this.listAgendaHeader.get(groupPosition)).get(childPosition);
    }

    // Obter o id do grupo em uma posição específica
    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so child ids repeat across groups. This is why hasStableIds
        // returns false.
        return groupPosition;
    }

    // Obter o id do item conforme a posição dentro do grupo
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    // Os ids não são estáveis
    @Override
    public boolean hasStableIds() {
        return false;
    }

    // Definir os itens do grupo e se está expandido ou não
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // Pegar o título do cabeçalho
        String headerTitle = (String) getGroup(groupPosition);

        // A recycled header view is reused as is. Text, typeface, icon and colour are all set
        // again below, so no state carries over from another group.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.layout_dlist_header, null);
        }

        // Setar o título do cabeçalho
        TextView lblListHeader = (TextView) convertView.findViewById(R.id.dlblListHeader);
        lblListHeader.setText(headerTitle);

        // Definir estilo, ícone e cor conforme o grupo esteja aberto ou fechado
        if (isExpanded) {
            lblListHeader.setTypeface(null, Typeface.BOLD);
            lblListHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand_less_black_24dp, 0);
            // The two-argument getColor exists only from API 23. On older devices the text keeps
            // its layout colour in both states.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                lblListHeader.setTextColor(context.getResources().getColor(R.color.colorAccent, null));
            }
        }
        else {
            lblListHeader.setTypeface(null, Typeface.NORMAL);
            lblListHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand_more_black_24dp, 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                lblListHeader.setTextColor(context.getResources().getColor(R.color.secondary_text, null));
            }
        }

        // Setar a cor da seta
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The arrow is tinted the same grey whether expanded or not. SRC_IN replaces the icon
            // colour but keeps its alpha.
            lblListHeader.setCompoundDrawableTintList(ColorStateList.valueOf(Color.parseColor("#B0B0B0")));
            lblListHeader.setCompoundDrawableTintMode(PorterDuff.Mode.SRC_IN);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // This cast only holds if the map values contain ListItem objects.
        ListItem listItem = (ListItem) getChild(groupPosition, childPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.layout_list_item, null);
        }

        // Setar o título
        TextView title = (TextView) convertView.findViewById(R.id.itemTitle);
        title.setText(listItem.getItemTitle());

        // Setar o detalhe
        TextView detail = (TextView) convertView.findViewById(R.id.itemDetail);
        detail.setText(listItem.getItemDetail());

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child click listeners receive clicks.
        return true;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
