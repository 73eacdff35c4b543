package com.melvarel.android.pdx1015np646.Dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

import com.melvarel.android.pdx1015np646.MainActivity;
import com.melvarel.android.pdx1015np646.R;

/**
 * Multi-choice dialog that edits the weekday mask of one schedule event. evento is passed back
 * unchanged along with the new mask.
 */
public class DialogDiasAgenda extends DialogFragment {

    private int evento;
    private int dias;

    private final String[] days = {

            "Domingo",
            "Segunda-feira",
            "Terça-feira",
            "Quarta-feira",
            "Quinta-feira",
            "Sexta-feira",
            "Sábado"

    };
    /**
     * The reading loop overwrites all seven entries, so values from an earlier dialog do not carry
     * over.
     */
    private boolean[] checkedDays = {false, false, false, false, false, false, false};


    public static DialogDiasAgenda newinstance(int eventon, int diasn) {

        DialogDiasAgenda da = new DialogDiasAgenda();
        Bundle args = new Bundle();
        args.putInt("evento", eventon);
        args.putInt("dias", diasn);
        da.setArguments(args);
        return da;

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {


        evento = getArguments().getInt("evento");
        dias = getArguments().getInt("dias");

        /* O algoritmo abaixo pega a variável 'dias' passada por argumento, onde essa na realidade é
         * uma variável 'int' onde os 7 bits menos significativos indicam os 7 dias da semana de validade
         * para o evento que está sendo alterado.
         *
         * Ex.: dias = 62 = 0000 0000 0000 0000 0000 0000 0011 1110
         *                                                 |||||||
         *                                                 ||||||D--> Domingo = 0 (dia não valido)
         *                                                 |||||S---> Segunda-feira = 1 (dia válido)
         *                                                 ||||T----> Terça-feira = 1 (dia válido)
         *                                                 |||Q-----> Quarta-feira = 1 (dia válido)
         *                                                 ||Q------> Quinta-feira = 1 (dia válido)
         *                                                 |S------> Sexta-feira = 1 (dia válido)
         *                                                 S-------> Sábado = 1 (dia válido)
         *
         * A cada iteração o bit menos significativo é lido e a variável é deslocada para a direita.
         * */
        for (int i = 0; i<7; i++) {

            checkedDays[i] = ((dias & 1) != 0);
            // Unsigned shift, so after seven steps dias holds only the bits above the seven day
            // bits, moved down. The rebuild below shifts them back into place.
            dias >>>= 1;

        }


        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Repetir os eventos")
                .setMultiChoiceItems(days, checkedDays, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int wich, boolean isChecked) {

                        // Only the in-memory array changes. Cancel leaves MainActivity unaware of
                        // the edits.
                        checkedDays[wich] = isChecked;

                    }
                })
                .setNegativeButton(R.string.alert_dialog_cancel, null)
                .setPositiveButton(R.string.alert_dialog_confirma, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {

                        // Going from Sábado (6) down to Domingo (0) leaves Domingo in bit 0.
                        // Example: dias = 190 (128 + 62) leaves 1 after reading, and with Segunda
                        // to Sexta checked the rebuild gives (1 << 7) | 62 = 190, so the upper bit
                        // survives.
                        for (int j = 6; j>=0; j--) {

                            dias = (dias << 1) | (checkedDays[j] ? 1 : 0);

                        }

                        Activity activity = getActivity();

                        if (activity instanceof MainActivity) {

                            MainActivity myactivity = (MainActivity) activity;
                            myactivity.setDiasAgenda(evento, dias);

                        }

                    }
                });

        return builder.create();

    }

}
