package com.melvarel.android.pdx1015np646.Adapters;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvarel.android.pdx1015np646.R;

/**
 * Seven fixed rows of single-colour effects. Each row shows a tinted lamp or speaker icon, and
 * rows 0, 1 and 6 animate that tint.
 */
public class TabMonoAdapter extends BaseAdapter {

    private ImageView mCheckedView;
    /**
     * -1 means no row is selected, so every check mark starts hidden.
     */
    private int mSelectedPosition = -1;

    int white = Color.parseColor("#cccccc");
    int blue = Color.parseColor("#0000FF");

    // Vetores com a lista de efeito mono, com valores para animação
    int[] monoEffect1 = {blue, blue, white, white, blue};
    int[] monoEffect2 = {blue, white};
    int[] monoEffect3 = {blue, blue, blue, white, white, blue, blue, white, white, blue, blue, white, white};

    /**
     * monoList, color and monoImage are indexed by the same row position. All three must keep
     * seven entries in the same order as getCount.
     */
    String[] monoList = {"Efeito estroboscópico", "Variação de intensidade gradativa", "Liga com intensidade baixa",
            "Liga com intensidade média", "Liga com intensidade alta", "Liga com intensidade máxima",
            "Efeito com áudio"
    };

    // Vetor contendo as cores da lista apenas para tonalidade da imagem
    String[] color = {"#a0000000", "#a0000000", "#470000ff", "#690000ff", "#9b0000ff", "#ff0000ff", "#a0000000"};
    int idSpeaker = R.drawable.ic_speakerb;
    int idLamp = R.drawable.ic_bulblight;
    /**
     * Only the last row, the audio effect, uses the speaker icon.
     */
    int[] monoImage = {idLamp, idLamp, idLamp, idLamp, idLamp, idLamp, idSpeaker};

    private final int rgbFunction;

    Context context;
    LayoutInflater inflater;

    public TabMonoAdapter(Context context, int rgbFunction) {

        this.context = context;
        this.rgbFunction = rgbFunction;
        inflater = LayoutInflater.from(this.context);

    }

    @Override
    public int getCount() {
        return 7; // Deve ser igual ao tamanho do vetor color que contem a lista de cores
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        MonoListViewHolder monoViewHolder = null;
        View row = null;

        if(row == null) {

            // Infla o layout do ListItem para ser colocado dentro do ListView do Fragment.
            row = inflater.inflate(R.layout.layout_color_row_1, parent, false );

            // Instancia o ViewHolder.
            monoViewHolder = new MonoListViewHolder(row);

            // Atribui os elementos do layout_color_row_1 ao ViewHolder
            monoViewHolder.tvColor = (TextView) row.findViewById(R.id.tvColor1);
            monoViewHolder.tvDescript = (TextView) row.findViewById(R.id.tvColorDescript1);
            monoViewHolder.ivLamp = (ImageView) row.findViewById(R.id.ivColor1);
            monoViewHolder.ivChecked = (ImageView) row.findViewById(R.id.ivChecked);

            // Atribui a tag ao ViewHolder
            row.setTag(monoViewHolder);

        }

        monoViewHolder.tvColor.setText(monoList[position]);
        monoViewHolder.tvDescript.setText("");
        monoViewHolder.ivLamp.setImageResource(monoImage[position]);
        // SRC_IN keeps the icon's shape and replaces its colour. Rows 2 to 5 differ only in alpha
        // (0x47, 0x69, 0x9b, 0xff), which shows the four intensity levels.
        monoViewHolder.ivLamp.setColorFilter(Color.parseColor(color[position]), PorterDuff.Mode.SRC_IN);

        // Adiciona no List Item a animação de mudança de cor, para os itens 0, 1 e 6 da lista
        if (position == 0 || position == 1 || position == 6) {

            // ArgbEvaluator is needed because setIntValues alone would interpolate the packed ints
            // as plain numbers, passing through unrelated colours.
            final ArgbEvaluator monoEvaluator = new ArgbEvaluator();
            final ValueAnimator monoAnimator = new ValueAnimator();


            // De acordo com o item da lista e como a função ValueAnimator funciona, definiu-se a
            // Forma de animação da cor
            switch (position) {

                case 0: // Efeito estroboscópico
                    // Five keyframes over 1000 ms give four 250 ms steps: hold blue, fade to
                    // white, hold white, fade back to blue.
                    monoAnimator.setIntValues(monoEffect1);
                    monoAnimator.setDuration(1000);
                    monoAnimator.setRepeatMode(ValueAnimator.RESTART);
                    break;
                case 1: // Variação de intensidade gradativa
                    monoAnimator.setIntValues(monoEffect2);
                    // Two keyframes over 10 s with REVERSE fade blue to white and back again, so a
                    // full cycle takes 20 s.
                    monoAnimator.setDuration(10000);
                    monoAnimator.setRepeatMode(ValueAnimator.REVERSE);
                    break;
                case 6: // Efeito com áudio.
                    monoAnimator.setIntValues(monoEffect3);
                    // Thirteen keyframes over 1000 ms give twelve steps of about 83 ms each.
                    monoAnimator.setDuration(1000);
                    monoAnimator.setRepeatMode(ValueAnimator.RESTART);
                    break;

            }

            // Os demais argumentos são iguais para os 3 itens
            monoAnimator.setEvaluator(monoEvaluator);
            // Repeats without a limit, using the repeat mode chosen above.
            monoAnimator.setRepeatCount(ValueAnimator.INFINITE);

            final MonoListViewHolder finalMonoViewHolder = monoViewHolder;

            // A cada mudança de cor a ValueAnimator executa a função abaixo...
            monoAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate (ValueAnimator animation) {

                    int color = (int) animation.getAnimatedValue();
                    // setColorFilter(int) uses SRC_ATOP, so during the animation this tint takes
                    // the place of the SRC_IN filter set from the color array.
                    finalMonoViewHolder.ivLamp.setColorFilter(color);

                }
            });

            // Inicia a animação de cor enquanto a linha está na tela, e a para quando ela sai
            LightListAdapter2.runWhileShown(monoAnimator, row);

        }

        // Ao informar que um iten da lista foi clicado, o parâmetro mSelectedPosition tem o valor
        // referente a posição, mandaremos limpar todos os ListItens, deixando apenas o elemento clicado
        // mostrando o ícone de cheked.
        if (mSelectedPosition != position) {

            monoViewHolder.ivChecked.setVisibility(View.INVISIBLE);

        } else {

            monoViewHolder.ivChecked.setVisibility(View.VISIBLE);

            if (mCheckedView != null) {
                if (monoViewHolder.ivChecked != mCheckedView) {
                    mCheckedView = monoViewHolder.ivChecked;
                }
            }
        }
        return row;
    }

    /**
     * Only stores the position. The check mark moves when getView runs again for the rows, so the
     * list has to be redrawn after calling this.
     */
    public void setSelectedRowMono(int value) {

        mSelectedPosition = value;

    }
}
