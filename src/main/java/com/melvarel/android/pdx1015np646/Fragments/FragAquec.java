/*
 * Shows one snapshot of the heater controller's registers on a tab. The caller passes the register
 * array through newInstance, onCreateView inflates the layout, and onActivityCreated, which runs
 * after the view exists, decodes temperatures, mode codes and status bits into text and indicator
 * images. The four buttons change nothing here; each forwards the click to a MainActivity method,
 * and only when the host activity is a MainActivity. Values are read once, so showing newer data
 * needs a new fragment instance with a new array.
 */
package com.melvarel.android.pdx1015np646.Fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvarel.android.pdx1015np646.MainActivity;
import com.melvarel.android.pdx1015np646.R;

public class FragAquec extends Fragment {
    /**
     * Keeps the array in the arguments bundle so onActivityCreated can read it back after the
     * fragment is created or recreated.
     */
    static public Fragment newInstance(int[] registers){
        FragAquec fragment = new FragAquec();
        Bundle args = new Bundle();
        args.putIntArray("registers",registers);
        fragment.setArguments(args);
        return (fragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
        super.onCreateView(inflater,container,savedInstanceState);

        // Inflated with a null parent, so layout parameters from the container are not applied to
        // the root view.
        View view = inflater.inflate(R.layout.layout_tab_aquec_7, null);
        // Asks the system to keep this fragment instance across activity configuration changes.
        setRetainInstance(true);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);

        int[] registers = new int[77];
        int k;
        for(k=0;k<77;k++) registers[k]=0;
        // The zero-filled array above is replaced by the one from the arguments; the reads below
        // reach index 25, so that array needs at least 26 entries.
        registers=getArguments().getIntArray("registers");
        // Temperatures are 16-bit two's complement values in tenths of a degree
        int temp;
        String temperatura;
        temp = registers[5];
        // Values above 32768 are mapped to negatives: for example 65526 becomes -10 and is shown
        // as -1.0 °C, while 250 stays positive and is shown as 25.0 °C.
        if(temp>32768){
            temp -= 65536;
        }
        // Dividing by 10.0f keeps one decimal place, so 253 prints as 25.3.
        temperatura = Float.toString(temp/10.0f);
        TextView txt1 = (TextView)getView().findViewById(R.id.tvTempColetor);
        txt1.setText(temperatura+" °C");

        temp = registers[8];
        if(temp>32768){
            temp -= 65536;
        }
        temperatura = Float.toString(temp/10.0f);
        TextView txt2 = (TextView)getView().findViewById(R.id.tvTempPiscina);
        txt2.setText(temperatura+" °C");
        temp = registers[11];
        if(temp>32768){
            temp -= 65536;
        }
        temperatura = Float.toString(temp/10.0f);

        TextView txt3 = (TextView)getView().findViewById(R.id.tvTempDif);
        txt3.setText(temperatura+" °C");
        temp = registers[25];
        if(temp>32768){
            temp -= 65536;
        }
        temperatura = Float.toString(temp/10.0f);

        TextView txt4 = (TextView)getView().findViewById(R.id.tvParamConfortoT3);
        txt4.setText(temperatura+" °C");
        TextView txtStatus = (TextView)getView().findViewById(R.id.tvModoSolar);
        String msg;
        // Register 20 holds the solar mode code 0 to 3; any other value shows a blank space.
        switch(registers[20]){
            case 0: msg = "Desligado"; break;
            case 1: msg = "Ligado"; break;
            case 2: msg = "Automático"; break;
            case 3: msg = "Aquecimento Desligado"; break;
            default: msg = " ";
        }
        txtStatus.setText(msg);
        txtStatus = (TextView)getView().findViewById(R.id.tvModoCalor);
        // Register 14 uses the same codes 0 to 2, but here code 3 means economy mode.
        switch(registers[14]){
            case 0: msg = "Desligado"; break;
            case 1: msg = "Ligado"; break;
            case 2: msg = "Automático"; break;
            case 3: msg = "Econômico"; break;
            default: msg = " ";
        }
        txtStatus.setText(msg);
        ImageView estado =(ImageView)getView().findViewById(R.id.ivEstadoSolar);
        txtStatus = (TextView)getView().findViewById(R.id.tvEstadoSolar);
        // Register 3 is a bit field: bit 0 drives the solar indicator, so for example 0x21 turns
        // on both this and the heat indicator.
        if((registers[3] & 1)==0x01){
            estado.setImageResource(R.drawable.verde_on);
            txtStatus.setText("On");
        }else {
            estado.setImageResource(R.drawable.verde_off);
            txtStatus.setText("Off");
        }
        estado = (ImageView)getView().findViewById(R.id.ivEstadoCalor);
        txtStatus = (TextView)getView().findViewById(R.id.tvEstadoCalor);
        // Bit 5 (0x20) drives the heat indicator independently of bit 0.
        if((registers[3] & 0x20)==0x20){
            estado.setImageResource(R.drawable.verde_on);
            txtStatus.setText("On");
        }else {
            estado.setImageResource(R.drawable.verde_off);
            txtStatus.setText("Off");
        }
        ImageView alerta = (ImageView)getView().findViewById(R.id.ivAlerta);
        txtStatus = (TextView)getView().findViewById(R.id.tvDescrAlerta);
        // The combined mask 0x180 is tested first because either single-bit branch would also
        // match when bits 7 and 8 are both set, and only one message can be shown.
        if((registers[3] & 0x180)==0x180){
            alerta.setImageResource(R.drawable.red_on);
            txtStatus.setText("Erro nos sensores do coletor e da piscina.");
        }else if((registers[3] & 0x80)==0x80){
            alerta.setImageResource(R.drawable.red_on);
            txtStatus.setText("Erro no sensor do coletor.");
        }else if((registers[3] & 0x100)==0x100){
            alerta.setImageResource(R.drawable.red_on);
            txtStatus.setText("Erro no sensor da piscina.");
        }else {
            alerta.setImageResource(R.drawable.red_off);
            txtStatus.setText("Nenhum alerta ativo");
        }
        // Each button looks up the activity at click time, since the retained fragment may be
        // attached to a different activity than when it was created.
        Button reg = (Button)getView().findViewById(R.id.btRegistros);
        reg.setOnClickListener(new View.OnClickListener(){
                                   @Override
                                   public void onClick(View v){

                                       Activity activity = getActivity();
                                       if(activity instanceof MainActivity){
                                           MainActivity myactivity=(MainActivity)activity;
                                           myactivity.showRegistros();
                                       }
                                   }
                               }


        );
        Button btsp = (Button)getView().findViewById(R.id.btTempConforto);
        btsp.setOnClickListener(new View.OnClickListener(){
                                    @Override
                                    public void onClick(View v){
                                        Activity activity = getActivity();
                                        if(activity instanceof MainActivity){
                                            MainActivity myactivity=(MainActivity)activity;
                                            myactivity.ajustaSetPoint();
                                        }
                                    }
                                }


        );
        Button btms = (Button)getView().findViewById(R.id.btModoSolar);
        btms.setOnClickListener(new View.OnClickListener(){
                                    @Override
                                    public void onClick(View v){
                                        Activity activity = getActivity();
                                        if(activity instanceof MainActivity){
                                            MainActivity myactivity=(MainActivity)activity;
                                            myactivity.selModoSol();
                                        }
                                    }
                                }
       );
        Button btmc = (Button)getView().findViewById(R.id.btModoCalor);
        btmc.setOnClickListener(new View.OnClickListener(){
                                    @Override
                                    public void onClick(View v){
                                        Activity activity = getActivity();
                                        if(activity instanceof MainActivity){
                                            MainActivity myactivity=(MainActivity)activity;
                                            myactivity.selModoCal();
                                        }
                                    }
                                }
        );
    }
}
