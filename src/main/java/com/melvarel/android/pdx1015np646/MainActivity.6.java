package com.melvarel.android.pdx1015np646;

import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.melvarel.android.pdx1015np646.Dialogs.DialogLAgenda;
import com.melvarel.android.pdx1015np646.Dialogs.DialogPeriod;
import com.melvarel.android.pdx1015np646.Dialogs.DialogRegistros;
import com.melvarel.android.pdx1015np646.Interfaces.CommandInterface;
import com.melvarel.android.pdx1015np646.Interfaces.DiscoveryInterface;
import com.melvarel.android.pdx1015np646.Objects.ColorsItem;
import com.melvarel.android.pdx1015np646.Objects.ListItem;
import com.melvarel.android.pdx1015np646.Objects.ListLightItem;
import com.melvarel.android.pdx1015np646.Objects.PersonalFunctionItem;
import com.melvarel.android.pdx1015np646.Objects.Registers;
import com.melvarel.android.pdx1015np646.Objects.RegistersLight;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Main screen. It observes the device registers (Registers) and the light registers
 * (RegistersLight) and copies each changed value into the list models and visible views. Dialogs
 * and tabs opened later then show current data without asking the device again.
 */
public class MainActivity extends android.support.v4.app.FragmentActivity implements DiscoveryInterface,
        CommandInterface, Observer {

    private SharedPreferences appPreferences;
    Registers obsvervedRegs;
    RegistersLight observedLightRegs;
    private String ajustePrefs = "ajustePrefs";
    private String lMode = "lMode";

    /**
     * "MONO_LIGHT" or "RGB_LIGHT", set by register 28 and saved under lMode.
     */
    private static String lightMode;
    private List<String> listDataHeader;
    private HashMap<String, List<ListItem>> listDataChild;

    private List<String> listAgenda1Header;
    private List<String> listAgenda2Header;
    private List<String> listAgenda3Header;
    private List<String> listAgenda4Header;

    private List<String> listLightHeader;
    private HashMap<String, List<ListLightItem>> listLightChild;

    private List<String> listRegistroHeader;
    private HashMap<String, List<ListItem>> listRegistroChild;

    private HashMap<String, List<ListItem>> listAgenda1Child;
    private HashMap<String, List<ListItem>> listAgenda2Child;
    private HashMap<String, List<ListItem>> listAgenda3Child;
    private HashMap<String, List<ListItem>> listAgenda4Child;

    private HashMap<String, List<ListItem>> listHeatPumpPeriod;
    /**
     * Day names in bit order of the schedule day masks: index 0 is bit 0x01 and index 6 is bit
     * 0x40.
     */
    private String[] days = {"Dom", "Seg", "Ter", "Qua", "Qui", "Sex", "Sáb"};

    private HashMap<String, List<PersonalFunctionItem>> pFunctions;
    private List<String> personalFunction;

    private HashMap<String, List<ColorsItem>> F1Colors;
    private HashMap<String, List<ColorsItem>> F2Colors;
    private HashMap<String, List<ColorsItem>> F3Colors;
    private HashMap<String, List<ColorsItem>> F4Colors;

    /**
     * Light register values indexed by register number. The color cases read up to index 98, so
     * the array must hold at least 99 entries.
     */
    private int lightRegisters[];

    /**
     * Last firmware number reported in register 2. Several register cases use it to decide which
     * list entries exist. Being static, it is shared across instances.
     */
    private static int Firmware;
    private String pFunc1Name;
    private String pFunc2Name;
    private String pFunc3Name;
    private String pFunc4Name;

    /**
     * One flag per output, set while a user command for that output is waiting for an answer.
     */
    private boolean waitResponse[] = new boolean[4];

    private PagerAdapter pAdapter;

    /**
     * Optional listeners from the mono, configuration and RGB pages. Each is checked for null
     * before use, because the page may not be attached.
     */
    private monoChangesInterface mci = null;
    private configChangesInterface cci = null;
    private rgbChangesInterface rci = null;

    private String firmware = "firmware";

    /**
     * Called for every change in either register set. List models are updated even when no view
     * shows them, and views are only touched when present, so the order in which tabs and dialogs
     * are opened does not matter.
     */
    @Override

    public void update(Observable observable, Object data) {
        if(observable instanceof Registers){
            // Register 199 is read as the index of the register that just changed, so each case
            // handles one register and reads only the values it needs. Indexes with no case here,
            // such as 1, 15, 16 or 29, are ignored.
            switch (obsvervedRegs.getValue(199)){
                case 2:
                    //Firmware
                    if(Firmware != obsvervedRegs.getValue(2)){
                            // The firmware number is stored and the lists rebuilt only when it
                            // really changes, so repeated notifications of the same value do no
                            // extra work. Many cases below branch on Firmware, so it must be set
                            // before those registers are shown.
                            Firmware = obsvervedRegs.getValue(2);
                            // Saving the firmware under "firmware" in the "ajustePrefs"
                            // preferences lets it be read back at the next start, before the
                            // device has reported it again.
                            appPreferences = getSharedPreferences(ajustePrefs, 0);
                            SharedPreferences.Editor editor = appPreferences.edit();
                            editor.putInt(firmware, Firmware);
                            editor.apply();
                            // The per-output, sensor and clock lists are rebuilt here because
                            // their entries depend on the firmware number (see the Firmware >= 20
                            // and >= 22 branches below).
                            ComplementListOut1();
                            ComplementListOut2();
                            ComplementListOut3();
                            ComplementListOut4();
                            ComplementListSensors();
                            ComplementListClock();
                    }


                    break;
                case 3:
                    //Status del registro
                    //Verifica los tab en funcionamiento
                    if(findViewById(R.id.layoutTab1) != null){
                        //Réle 1
                        ToggleButton tgBtOut1 = (ToggleButton) findViewById(R.id.toggleButtonOut1);
                        TextView tvActionOut1 = (TextView) findViewById(R.id.tvActionOut1);
                        TextView tvTimeOut1 = (TextView) findViewById(R.id.tvTimeOut1);
                        int status = obsvervedRegs.getValue(3);
                        if (tgBtOut1 != null && tvActionOut1 != null && tvTimeOut1 != null) {
                            // Bit 0x0200 of register 3 is output 1 on or off. When it is off, the
                            // action and time labels are hidden instead of cleared.
                            if ((status & 0x0200) == 0x0200) {
                                //Encendido
                                if (!this.waitResponse[0]) {
                                    tgBtOut1.setChecked(true);
                                }
                                tvActionOut1.setVisibility(View.VISIBLE);
                                tvTimeOut1.setVisibility(View.VISIBLE);
                                // Bits 0x0400, 0x0800, 0x1000 and 0x2000 are schedules 1 to 4 of
                                // output 1, tested from the highest down. If two are set at once,
                                // the higher schedule's times are shown. Schedule n uses registers
                                // 33+2(n-1) for on and 34+2(n-1) for off, so schedule 4 reads 39
                                // and 40.
                                if ((status & 0x2000) == 0x2000) {
                                    tvActionOut1.setText("Acionamento automático");
                                    tvTimeOut1.setText("Liga: " + Util.toStringTime(obsvervedRegs.getValue(39)) + " - Desliga: " + Util.toStringTime(obsvervedRegs.getValue(40)));
                                } else if ((status & 0x1000) == 0x1000) {
                                    tvActionOut1.setText("Acionamento automático");
                                    tvTimeOut1.setText("Liga: " + Util.toStringTime(obsvervedRegs.getValue(37)) + " - Desliga: " + Util.toStringTime(obsvervedRegs.getValue(38)));
                                } else if ((status & 0x0800) == 0x0800) {
                                    tvActionOut1.setText("Acionamento automático");
                                    tvTimeOut1.setText("Liga: " + Util.toStringTime(obsvervedRegs.getValue(35)) + " - Desliga: " + Util.toStringTime(obsvervedRegs.getValue(36)));
                                } else if ((status & 0x0400) == 0x0400) {
                                    tvActionOut1.setText("Acionamento automático");
                                    tvTimeOut1.setText("Liga: " + Util.toStringTime(obsvervedRegs.getValue(33)) + " - Desliga: " + Util.toStringTime(obsvervedRegs.getValue(34)));
                                } else if (obsvervedRegs.getValue(31) == 1) {
                                    //se tem acionamento manual
                                    tvActionOut1.setText("Acionamento manual");
                                    String time;
                                    // Register 32 is read as the time left. While it is 0, the
                                    // configured timer in register 30 is shown instead.
                                    if (obsvervedRegs.getValue(32) == 0) {
                                        time = Util.toStringTime(obsvervedRegs.getValue(30));
                                    } else {
                                        time = Util.toStringTime(obsvervedRegs.getValue(32));
                                    }
                                    tvTimeOut1.setText("Tempo restante - " + time);
                                }
                            } else {
                                //Apagado
                                if (!this.waitResponse[0]) {
                                    tgBtOut1.setChecked(false);
                                }
                                tvActionOut1.setVisibility(View.INVISIBLE);
                                tvTimeOut1.setVisibility(View.INVISIBLE);
                            }
                        }
                    }

                    // This block only updates views while the tab that holds them is inflated.
                    // Otherwise findViewById returns null and the update is skipped; the next
                    // status change refreshes it.
                    if(findViewById(R.id.layoutTab3) != null) {
                        //aquecimento solar
                        ImageView img1 = (ImageView) findViewById(R.id.ivEstadoSolar);
                        TextView tv7 = (TextView) findViewById(R.id.tvEstadoSolar);
                        int status = obsvervedRegs.getValue(3);
                        if (img1 != null && tv7 != null) {
                            // Bit 0x0001 of register 3 drives the solar indicator and bit 0x0020
                            // the heating indicator. They are tested separately, so both can show
                            // "On" at once.
                            if ((status & 0x0001) == 0x0001) {
                                img1.setImageResource(R.drawable.verde_on);
                                tv7.setText("On");
                            } else {
                                img1.setImageResource(R.drawable.verde_off);
                                tv7.setText("Off");
                            }
                        }
                        //Aquecimento dos calor
                        ImageView img2 = (ImageView) findViewById(R.id.ivEstadoCalor);
                        TextView tv8 = (TextView) findViewById(R.id.tvEstadoCalor);
                        if (img2 != null && tv8 != null) {
                            if ((status & 0x0020) == 0x0020) {
                                img2.setImageResource(R.drawable.verde_on);
                                tv8.setText("On");
                            } else {
                                img2.setImageResource(R.drawable.verde_off);
                                tv8.setText("Off");
                            }

                        }
                        // Verifica os alarmes/alertas
                        ImageView ivAlert = (ImageView) findViewById(R.id.ivAlerta);
                        TextView tvAlert = (TextView) findViewById(R.id.tvDescrAlerta);
                        // Both sensor error bits (0x0080 collector, 0x0100 pool, 0x0180 together)
                        // are tested first. Testing a single bit first would report only one error
                        // when both are set. The alert views are used without a null check, so
                        // layoutTab3 must contain them.
                        if((status & 0x0180) == 0x0180){
                            ivAlert.setImageResource(R.drawable.red_on);
                            tvAlert.setText("Erro nos sensores do coletor e da piscina.");
                        }else if((status & 0x0080) == 0x0080){
                            ivAlert.setImageResource(R.drawable.red_on);
                            tvAlert.setText("Erro no sensor do coletor.");
                        }else if((status & 0x0100) == 0x0100){
                            ivAlert.setImageResource(R.drawable.red_on);
                            tvAlert.setText("Erro no sensor da piscina.");
                        }else{
                            ivAlert.setImageResource(R.drawable.red_off);
                            tvAlert.setText("Nenhum alerta ativo.");
                        }
                    }
                    break;
                case 4:
                    //Status das saídas 2, 3 e 4
                    if(findViewById(R.id.layoutTab1) != null) {
                        //Réle 2
                        ToggleButton tgBtOut2 = (ToggleButton) findViewById(R.id.toggleButtonOut2);
                        TextView tvActionOut2 = (TextView) findViewById(R.id.tvActionOut2);
                        TextView tvTimeOut2 = (TextView) findViewById(R.id.tvTimeOut2);
                        // Register 4 carries outputs 2, 3 and 4. Each output uses five bits: one
                        // on bit followed by four schedule bits.
                        int status = obsvervedRegs.getValue(4);
                        if (tgBtOut2 != null && tvActionOut2 != null && tvTimeOut2 != null) {
                            // Output 2 is on when bit 0x0001 is set. Its schedules are 0x0002 to
                            // 0x0010, tested highest first. Schedule n uses registers 44+2(n-1)
                            // and 45+2(n-1).
                            if ((status & 0x0001) == 0x0001) {
                                tgBtOut2.setChecked(true);
                                tvActionOut2.setVisibility(View.VISIBLE);
                                tvTimeOut2.setVisibility(View.VISIBLE);
                                if ((status & 0x0010) == 0x0010) {
                                    tvActionOut2.setText("Acionamento automático");
                                    tvTimeOut2.setText("Liga: " + Util.toStringTime(obsvervedRegs.getValue(50)) + " - Desliga: " + Util.toStringTime(obsvervedRegs.getValue(51)));
                                } else if ((status & 0x0008) == 0x0008) {
                                    tvActionOut2.setText("Acionamento automático");
                                    tvTimeOut2.setText("Liga: " + Util.toStringTime(obsvervedRegs.getValue(48)) + " - Desliga: " + Util.toStringTime(obsvervedRegs.getValue(49)));
                                } else if ((status & 0x0004) == 0x0004) {
                                    tvActionOut2.setText("Acionamento automático");
                                    tvTimeOut2.setText("Liga: " + Util.toStringTime(obsvervedRegs.getValue(46)) + " - Desliga: " + Util.toStringTime(obsvervedRegs.getValue(47)));
                                } else if ((status & 0x0002) == 0x0002) {
                                    tvActionOut2.setText("Acionamento automático");
                                    tvTimeOut2.setText("Liga: " + Util.toStringTime(obsvervedRegs.getValue(44)) + " - Desliga: " + Util.toStringTime(obsvervedRegs.getValue(45)));
                                } else if (obsvervedRegs.getValue(42) == 1) {
                                    //se tem acionamento manual
                                    tvActionOut2.setText("Acionamento manual");
                                    String time;
                                    // Register 43 is the time left for output 2. While it is 0,
                                    // the configured timer in register 41 is shown.
                                    if (obsvervedRegs.getValue(43) == 0) {
                                        time = Util.toStringTime(obsvervedRegs.getValue(41));
                                    } else {
                                        time = Util.toStringTime(obsvervedRegs.getValue(43));
                                    }
                                    tvTimeOut2.setText("Tempo restante - " + time);
                                }

                            } else {
                                tgBtOut2.setChecked(false);
                                tvActionOut2.setVisibility(View.INVISIBLE);
                                tvTimeOut2.setVisibility(View.INVISIBLE);
                            }
                        }

                        //Réle 3
                        ToggleButton tgBtOut3 = (ToggleButton) findViewById(R.id.toggleButtonOut3);
                        TextView tvActionOut3 = (TextView) findViewById(R.id.tvActionOut3);
                        TextView tvTimeOut3 = (TextView) findViewById(R.id.tvTimeOut3);
                        if(tgBtOut3 != null && tvActionOut3 != null && tvTimeOut3 != null) {
                            // Output 3 is on when bit 0x0020 is set. Its schedules are 0x0040 to
                            // 0x0200, highest first, with schedule n at registers 55+2(n-1) and
                            // 56+2(n-1).
                            if ((status & 0x0020) == 0x0020) {
                                tgBtOut3.setChecked(true);
                                tvActionOut3.setVisibility(View.VISIBLE);
                                tvTimeOut3.setVisibility(View.VISIBLE);
                                if ((status & 0x0200) == 0x0200) {
                                    tvActionOut3.setText("Acionamento automático");
                                    tvTimeOut3.setText("Liga: " + Util.toStringTime(obsvervedRegs.getValue(61)) + " - Desliga: " + Util.toStringTime(obsvervedRegs.getValue(62)));
                                } else if ((status & 0x0100) == 0x0100) {
                                    tvActionOut3.setText("Acionamento automático");
                                    tvTimeOut3.setText("Liga: " + Util.toStringTime(obsvervedRegs.getValue(59)) + " - Desliga: " + Util.toStringTime(obsvervedRegs.getValue(60)));
                                } else if ((status & 0x0080) == 0x0080) {
                                    tvActionOut3.setText("Acionamento automático");
                                    tvTimeOut3.setText("Liga: " + Util.toStringTime(obsvervedRegs.getValue(57)) + " - Desliga: " + Util.toStringTime(obsvervedRegs.getValue(58)));
                                } else if ((status & 0x0040) == 0x0040) {
                                    tvActionOut3.setText("Acionamento automático");
                                    tvTimeOut3.setText("Liga: " + Util.toStringTime(obsvervedRegs.getValue(55)) + " - Desliga: " + Util.toStringTime(obsvervedRegs.getValue(56)));
                                } else if (obsvervedRegs.getValue(53) == 1) {
                                    //se tem acionamento manual
                                    tvActionOut3.setText("Acionamento manual");
                                    String time;
                                    // Register 54 is the time left for output 3. While it is 0,
                                    // the configured timer in register 52 is shown.
                                    if (obsvervedRegs.getValue(54) == 0) {
                                        time = Util.toStringTime(obsvervedRegs.getValue(52));
                                    } else {
                                        time = Util.toStringTime(obsvervedRegs.getValue(54));
                                    }
                                    tvTimeOut3.setText("Tempo restante - " + time);
                                }
                            } else {
                                tgBtOut3.setChecked(false);
                                tvActionOut3.setVisibility(View.INVISIBLE);
                                tvTimeOut3.setVisibility(View.INVISIBLE);
                            }
                        }

                        //Réle 4
                        ToggleButton tgBtOut4 = (ToggleButton) findViewById(R.id.toggleButtonOut4);
                        TextView tvActionOut4 = (TextView) findViewById(R.id.tvActionOut4);
                        TextView tvTimeOut4 = (TextView) findViewById(R.id.tvTimeOut4);
                        if(tgBtOut4 != null && tvActionOut4 != null && tvTimeOut4 != null){
                            // Output 4 is on when bit 0x0400 is set. Its schedules are 0x0800 to
                            // 0x4000, highest first, with schedule n at registers 66+2(n-1) and
                            // 67+2(n-1).
                            if((status & 0x0400) == 0x0400) {
                                tgBtOut4.setChecked(true);
                                tvActionOut4.setVisibility(View.VISIBLE);
                                tvTimeOut4.setVisibility(View.VISIBLE);
                                if ((status & 0x4000) == 0x4000){
                                    tvActionOut4.setText("Acionamento automático");
                                    tvTimeOut4.setText("Liga: " + Util.toStringTime(obsvervedRegs.getValue(72)) + " - Desliga: " + Util.toStringTime(obsvervedRegs.getValue(73)));
                                }else if((status & 0x2000) == 0x2000) {
                                    tvActionOut4.setText("Acionamento automático");
                                    tvTimeOut4.setText("Liga: " + Util.toStringTime(obsvervedRegs.getValue(70)) + " - Desliga: " + Util.toStringTime(obsvervedRegs.getValue(71)));
                                }else if((status & 0x1000) == 0x1000) {
                                    tvActionOut4.setText("Acionamento automático");
                                    tvTimeOut4.setText("Liga: " + Util.toStringTime(obsvervedRegs.getValue(68)) + " - Desliga: " + Util.toStringTime(obsvervedRegs.getValue(69)));
                                }else if((status & 0x0800) == 0x0800) {
                                    tvActionOut4.setText("Acionamento automático");
                                    tvTimeOut4.setText("Liga: " + Util.toStringTime(obsvervedRegs.getValue(66)) + " - Desliga: " + Util.toStringTime(obsvervedRegs.getValue(67)));
                                }else if(obsvervedRegs.getValue(64) == 1) {
                                    //se tem acionamento manual
                                    tvActionOut4.setText("Acionamento manual");
                                    String time;
                                    // Register 65 is the time left for output 4. While it is 0,
                                    // the configured timer in register 63 is shown.
                                    if(obsvervedRegs.getValue(65) == 0){
                                        time = Util.toStringTime(obsvervedRegs.getValue(63));
                                    }else{
                                        time = Util.toStringTime(obsvervedRegs.getValue(65));
                                    }
                                    tvTimeOut4.setText("Tempo restante - " + time);
                                }
                            }
                            else{
                                tgBtOut4.setChecked(false);
                                tvActionOut4.setVisibility(View.INVISIBLE);
                                tvTimeOut4.setVisibility(View.INVISIBLE);
                            }
                        }

                    }
                    break;
                case 5:
                    //Temperatura do coletor
                    TextView tvTemp;
                    int temp;
                    if(findViewById(R.id.tvTempColetor) != null) {
                        // Temperatures arrive as unsigned 16-bit values in tenths of a degree.
                        // Values above 32768 are turned into negatives by subtracting 65536, so
                        // 65526 becomes -10, shown as "-1.0 °C".
                        temp = obsvervedRegs.getValue(5);
                        if(temp > 32768) {
                            temp = temp - 65536;
                        }
                        tvTemp = (TextView) findViewById(R.id.tvTempColetor);
                        // Dividing by 10f gives one decimal place: 253 is shown as "25.3 °C".
                        tvTemp.setText(Float.toString(temp/10f) + " \u00B0C");
                    }
                    break;
                case 6:
                    //Temperatura média del coletor
                    List<ListItem> tempList1 = listRegistroChild.get(listRegistroHeader.get(0));
                    // Same signed tenths conversion as the live readings. For example, 65516
                    // becomes -20, shown as "-2.0 °C". The first entry of each record group is the
                    // average and the second is the maximum.
                    int tempInt1 = obsvervedRegs.getValue(6);
                    if(tempInt1 > 32768){
                        tempInt1 = tempInt1 - 65536;
                        tempList1.get(0).setItemDetail(Float.toString(tempInt1/10f) + " \u00B0C");
                    }else{
                        tempList1.get(0).setItemDetail(Float.toString(tempInt1/10f) + " \u00B0C");
                    }
                    // The same list object is written back under its header, so the record dialog
                    // sees the new text on its next refresh.
                    listRegistroChild.put(listRegistroHeader.get(0), tempList1);
                    // The record dialog is refreshed only while it is showing under the tag
                    // "registros". When it is closed, the new value is kept in the list and
                    // appears the next time it opens.
                    DialogRegistros dr = (DialogRegistros) getSupportFragmentManager().findFragmentByTag("registros");
                    if (dr != null){
                        dr.updateRegistroList();
                    }
                    break;
                case 7:
                    //Temperatura max del coletor
                    List<ListItem> tempList2 = listRegistroChild.get(listRegistroHeader.get(0));
                    int tempInt2 = obsvervedRegs.getValue(7);
                    if(tempInt2 > 32768){
                        tempInt2 = tempInt2 - 65536;
                        tempList2.get(1).setItemDetail(Float.toString(tempInt2/10f) + " \u00B0C");
                    }else{
                        tempList2.get(1).setItemDetail(Float.toString(tempInt2/10f) + " \u00B0C");
                    }
                    listRegistroChild.put(listRegistroHeader.get(0), tempList2);
                    DialogRegistros dr3 = (DialogRegistros) getSupportFragmentManager().findFragmentByTag("registros");
                    if (dr3 != null){
                        dr3.updateRegistroList();
                    }
                    break;
                case 8:
                    //Temperatura de la piscina
                    TextView tvTemp2;
                    int temp2;
                    if(findViewById(R.id.tvTempPiscina) != null) {
                        temp2 = obsvervedRegs.getValue(8);
                        if(temp2 > 32768) {
                            temp2 = temp2 - 65536;
                        }
                        tvTemp2 = (TextView) findViewById(R.id.tvTempPiscina);
                        tvTemp2.setText(Float.toString(temp2/10f) + " \u00B0C");
                    }
                    break;
                case 9:
                    //Temperatura med de la piscina
                    List<ListItem> tempList3 = listRegistroChild.get(listRegistroHeader.get(1));
                    int tempInt3 = obsvervedRegs.getValue(9);
                    if(tempInt3 > 32768){
                        tempInt3 = tempInt3 - 65536;
                        tempList3.get(0).setItemDetail(Float.toString(tempInt3/10f) + " \u00B0C");
                    }else{
                        tempList3.get(0).setItemDetail(Float.toString(tempInt3/10f) + " \u00B0C");
                    }
                    listRegistroChild.put(listRegistroHeader.get(1), tempList3);
                    DialogRegistros dr4 = (DialogRegistros) getSupportFragmentManager().findFragmentByTag("registros");
                    if (dr4 != null){
                        dr4.updateRegistroList();
                    }
                    break;
                case 10:
                    //Temperatura max de la piscina
                    List<ListItem> tempList4 = listRegistroChild.get(listRegistroHeader.get(1));
                    int tempInt4 = obsvervedRegs.getValue(10);
                    if(tempInt4 > 32768){
                        tempInt4 = tempInt4 - 65536;
                        tempList4.get(1).setItemDetail(Float.toString(tempInt4/10f) + " \u00B0C");
                    }else{
                        tempList4.get(1).setItemDetail(Float.toString(tempInt4/10f) + " \u00B0C");
                    }
                    listRegistroChild.put(listRegistroHeader.get(1), tempList4);
                    DialogRegistros dr5 = (DialogRegistros) getSupportFragmentManager().findFragmentByTag("registros");
                    if (dr5 != null){
                        dr5.updateRegistroList();
                    }
                    break;
                case 11:
                    //Temperatura Diferencial
                    TextView tvTemp3;
                    int temp3;
                    if(findViewById(R.id.tvTempDif) != null) {
                        temp3 = obsvervedRegs.getValue(11);
                        if(temp3 > 32768) {
                            temp3 = temp3 - 65536;
                        }
                        tvTemp3 = (TextView) findViewById(R.id.tvTempDif);
                        tvTemp3.setText(Float.toString(temp3/10f) + " \u00B0C");
                    }
                    break;
                case 12:
                    //Dif temp med
                    List<ListItem> tempList5 = listRegistroChild.get(listRegistroHeader.get(2));
                    int tempInt5 = obsvervedRegs.getValue(12);
                    if(tempInt5 > 32768){
                        tempInt5 = tempInt5 - 65536;
                        tempList5.get(0).setItemDetail(Float.toString(tempInt5/10f) + " \u00B0C");
                    }else{
                        tempList5.get(0).setItemDetail(Float.toString(tempInt5/10f) + " \u00B0C");
                    }
                    listRegistroChild.put(listRegistroHeader.get(2), tempList5);
                    DialogRegistros dr6 = (DialogRegistros) getSupportFragmentManager().findFragmentByTag("registros");
                    if (dr6 != null){
                        dr6.updateRegistroList();
                    }
                    break;
                case 13:
                    //Dif temp max
                    List<ListItem> tempList6 = listRegistroChild.get(listRegistroHeader.get(2));
                    int tempInt6 = obsvervedRegs.getValue(13);
                    if(tempInt6 > 32768){
                        tempInt6 = tempInt6 - 65536;
                        tempList6.get(1).setItemDetail(Float.toString(tempInt6/10f) + " \u00B0C");
                    }else{
                        tempList6.get(1).setItemDetail(Float.toString(tempInt6/10f) + " \u00B0C");
                    }
                    listRegistroChild.put(listRegistroHeader.get(2), tempList6);
                    DialogRegistros dr7 = (DialogRegistros) getSupportFragmentManager().findFragmentByTag("registros");
                    if (dr7 != null){
                        dr7.updateRegistroList();
                    }
                    break;
                case 14:
                    //Estado de la bomba de calor
                    if(findViewById(R.id.tvModoCalor) != null) {
                        TextView tvModoCalor = (TextView) findViewById(R.id.tvModoCalor);
                        String calorStr;
                        // The mode register maps 0 to off, 1 to on, 2 to automatic and 3 to
                        // economy. Any other value shows a single space, so a stale mode is
                        // cleared rather than left on screen.
                        switch (obsvervedRegs.getValue(14)) {
                            case 0:
                                calorStr = "Desligado";
                                break;
                            case 1:
                                calorStr = "Ligado";
                                break;
                            case 2:
                                calorStr = "Automático";
                                break;
                            case 3:
                                calorStr = "Econômico";
                                break;
                            default:
                                calorStr = " ";
                        }
                        tvModoCalor.setText(calorStr);
                    }
                    break;
                case 17:
                    //Bomba de calor inicio des desligamento
                    List<ListItem> BcPeriodList1 = listHeatPumpPeriod.get("BCPERIOD");
                    // Register 17 is the start and register 18 the end of the heat-pump off
                    // period. The period dialog is only refreshed while it is showing under
                    // "ParamCalor1".
                    String startTimeStr = Util.toStringTime(obsvervedRegs.getValue(17));
                    BcPeriodList1.get(0).setItemDetail(startTimeStr);
                    listHeatPumpPeriod.put("BCPERIOD", BcPeriodList1);
                    DialogPeriod dbc = (DialogPeriod) getSupportFragmentManager().findFragmentByTag("ParamCalor1");
                    if (dbc != null){
                        dbc.updateBcPeriodList();
                    }
                    // The heat-pump summary line always shows both times from 17 and 18. A change
                    // to either one rebuilds the whole text, for example "Inicio 22:00 - Fim
                    // 06:00".
                    List<ListItem> bc1 = listDataChild.get(listDataHeader.get(5));
                    bc1.get(0).setItemDetail("Inicio " + Util.toStringTime(obsvervedRegs.getValue(17)) + " - Fim " + Util.toStringTime(obsvervedRegs.getValue(18)));
                    listDataChild.put(listDataHeader.get(5), bc1);
                    if(cci != null)
                        cci.notifyChanges();
                    break;
                case 18:
                    //Bomba de calor fim des desligamento
                    List<ListItem> BcPeriodList2 = listHeatPumpPeriod.get("BCPERIOD");
                    String endTimeStr = Util.toStringTime(obsvervedRegs.getValue(18));
                    BcPeriodList2.get(1).setItemDetail(endTimeStr);
                    listHeatPumpPeriod.put("BCPERIOD", BcPeriodList2);
                    DialogPeriod dbc2 = (DialogPeriod) getSupportFragmentManager().findFragmentByTag("ParamCalor1");
                    if (dbc2 != null){
                        dbc2.updateBcPeriodList();
                    }
                    List<ListItem> bc2 = listDataChild.get(listDataHeader.get(5));
                    bc2.get(0).setItemDetail("Inicio " + Util.toStringTime(obsvervedRegs.getValue(17)) + " - Fim " + Util.toStringTime(obsvervedRegs.getValue(18)));
                    listDataChild.put(listDataHeader.get(5), bc2);
                    if(cci != null)
                        cci.notifyChanges();
                    break;
                case 19:
                    //Bomba de calor Histerese
                    List<ListItem> bc3 = listDataChild.get(listDataHeader.get(5));
                    // The hysteresis value is shown through the same time formatter as the
                    // schedule registers, not as a temperature.
                    bc3.get(1).setItemDetail(Util.toStringTime(obsvervedRegs.getValue(19)));
                    listDataChild.put(listDataHeader.get(5), bc3);
                    if(cci != null)
                        cci.notifyChanges();
                    break;
                case 20:
                    //Estado del aquecimento solar
                    if(findViewById(R.id.tvModoSolar) != null) {
                        TextView tvModoSolar = (TextView) findViewById(R.id.tvModoSolar);
                        String solStr;
                        // The solar mode uses the same numbering as the heat pump, except that 3
                        // means heating off. Unknown values show a blank.
                        switch (obsvervedRegs.getValue(20)) {
                            case 0:
                                solStr = "Desligado";
                                break;
                            case 1:
                                solStr = "Ligado";
                                break;
                            case 2:
                                solStr = "Automático";
                                break;
                            case 3:
                                solStr = "Aquecimento Desligado";
                                break;
                            default:
                                solStr = " ";
                        }
                        tvModoSolar.setText(solStr);
                    }
                    break;
                case 21:
                    //Solar modo forçado
                    List<ListItem> solarList1 = listDataChild.get(listDataHeader.get(4));
                    // The solar parameters in group 4 use the same signed tenths format as the
                    // sensors. Registers 21, 22, 23, 24 and 26 go to entries 0 to 4 of that group,
                    // in that order.
                    int tempInt13 = obsvervedRegs.getValue(21);
                    if(tempInt13 > 32768){
                        tempInt13 = tempInt13 - 65536;
                        solarList1.get(0).setItemDetail(Float.toString(tempInt13/10f) + " \u00B0C");
                    }else{
                        solarList1.get(0).setItemDetail(Float.toString(tempInt13/10f) + " \u00B0C");
                    }
                    listDataChild.put(listDataHeader.get(4), solarList1);
                    if(cci != null)
                        cci.notifyChanges();
                    break;
                case 22:
                    //solar Anti gelo
                    List<ListItem> solarList2 = listDataChild.get(listDataHeader.get(4));
                    int tempInt14 = obsvervedRegs.getValue(22);
                    if(tempInt14 > 32768){
                        tempInt14 = tempInt14 - 65536;
                        solarList2.get(1).setItemDetail(Float.toString(tempInt14/10f) + " \u00B0C");
                    }else{
                        solarList2.get(1).setItemDetail(Float.toString(tempInt14/10f) + " \u00B0C");
                    }
                    listDataChild.put(listDataHeader.get(4), solarList2);
                    if(cci != null)
                        cci.notifyChanges();
                    break;
                case 23:
                    //Solar diferencial ON
                    List<ListItem> solarList3 = listDataChild.get(listDataHeader.get(4));
                    int tempInt15 = obsvervedRegs.getValue(23);
                    if(tempInt15 > 32768){
                        tempInt15 = tempInt15 - 65536;
                        solarList3.get(2).setItemDetail(Float.toString(tempInt15/10f) + " \u00B0C");
                    }else{
                        solarList3.get(2).setItemDetail(Float.toString(tempInt15/10f) + " \u00B0C");
                    }
                    listDataChild.put(listDataHeader.get(4), solarList3);
                    if(cci != null)
                        cci.notifyChanges();
                    break;
                case 24:
                    //Solar diferencial OFF
                    List<ListItem> solarList4 = listDataChild.get(listDataHeader.get(4));
                    int tempInt16 = obsvervedRegs.getValue(24);
                    if(tempInt16 > 32768){
                        tempInt16 = tempInt16 - 65536;
                        solarList4.get(3).setItemDetail(Float.toString(tempInt16/10f) + " \u00B0C");
                    }else{
                        solarList4.get(3).setItemDetail(Float.toString(tempInt16/10f) + " \u00B0C");
                    }
                    listDataChild.put(listDataHeader.get(4), solarList4);
                    if(cci != null)
                        cci.notifyChanges();
                    break;
                case 25:
                    if(findViewById(R.id.tvParamConfortoT3) != null) {
                        TextView tvTemp19 = (TextView) findViewById(R.id.tvParamConfortoT3);
                        String temp19Str;
                        int temp19 = obsvervedRegs.getValue(25);
                        if (temp19 > 32768) {
                            temp19 = temp19 - 65536;
                            temp19Str = Float.toString(temp19 / 10f) + " \u00B0C";
                        } else {
                            temp19Str = Float.toString(temp19 / 10f) + " \u00B0C";
                        }
                        tvTemp19.setText(temp19Str);
                    }
                    break;
                case 26:
                    //Solar diferencial histerese
                    List<ListItem> solarList5 = listDataChild.get(listDataHeader.get(4));
                    int tempInt20 = obsvervedRegs.getValue(26);
                    if(tempInt20 > 32768){
                        tempInt20 = tempInt20 - 65536;
                        solarList5.get(4).setItemDetail(Float.toString(tempInt20/10f) + " \u00B0C");
                    }else{
                        solarList5.get(4).setItemDetail(Float.toString(tempInt20/10f) + " \u00B0C");
                    }
                    listDataChild.put(listDataHeader.get(4), solarList5);
                    if(cci != null)
                        cci.notifyChanges();
                    break;
                case 27:
                    //elección de la função
                    if((obsvervedRegs.getValue(27) != 0) && (listLightHeader != null)  && (listLightChild != null)) {
                        // Value 0 is skipped by the outer check, so the selection is left
                        // unchanged when no function is active.
                        int group = 0;
                        int child = 0;
                        int rgbFuntion = obsvervedRegs.getValue(27);
                        // The function number maps to a group and a position in the light list. 1
                        // to 8 go to group 0, 9 to 14 to group 1 and 19 to 27 to group 2, each
                        // counting from 0. For example, 20 gives group 2, child 1.
                        switch (rgbFuntion) {
                            case 0:
                                break;
                            default:
                                if (rgbFuntion < 9) {
                                    group = 0;
                                    child = rgbFuntion - 1;
                                    break;
                                } else if ((rgbFuntion > 8) && (rgbFuntion < 15)) {
                                    group = 1;
                                    child = rgbFuntion - 9;
                                    break;
                                } else if ((rgbFuntion > 18) && (rgbFuntion < 28)) {
                                    group = 2;
                                    child = rgbFuntion - 19;
                                    break;
                                }else if((Firmware >= 22) && ((rgbFuntion > 14) && (rgbFuntion < 19)) && (listLightHeader.size() > 3)) {
                                    group = 3;
                                    child = rgbFuntion - 15;
                                    break;
                                }
                        }
                        // Every item in every group is unchecked first, so at most one light
                        // function shows as selected after the single item below is checked.
                        for(int y = 0; y < listLightChild.size(); y++) {
                            List<ListLightItem> listLight = listLightChild.get(listLightHeader.get(y));
                            for(int x = 0; x < listLight.size(); x++) {
                                listLight.get(x).setChecked(false);
                            }
                        }
                        List<ListLightItem> listLight = listLightChild.get(listLightHeader.get(group));
                        listLight.get(child).setChecked(true);
                        listLightChild.put(listLightHeader.get(group), listLight);
                        // The RGB screen, when attached, is told which group changed. Otherwise
                        // the monochrome screen gets the raw function number minus one as its
                        // position: function 1 is position 0.
                        if(rci != null)
                            rci.notifyRgbFunctionChange(group);
                        else{
                            if(mci != null)
                                mci.passPosition(obsvervedRegs.getValue(27)-1);
                        }
                    }
                    break;
                case 28:
                    //Modo de la iluminación
                    String iluminacaoStr;
                    // A value of 1 selects monochrome lighting; every other value, including 0,
                    // selects RGB. lightMode is static, so the choice is shared by every instance
                    // of this activity.
                    if(obsvervedRegs.getValue(28) == 1) {
                        MainActivity.lightMode = "MONO_LIGHT";
                        iluminacaoStr = "Monocromática";
                    }else{
                        MainActivity.lightMode = "RGB_LIGHT";
                        iluminacaoStr = "RGB";
                    }
                    // The pager is notified so the lighting tab can switch between its mono and
                    // RGB pages.
                    pAdapter.notifyDataSetChanged();

                    // The mode is saved under "lMode" so the right lighting page can be chosen at
                    // the next start, before register 28 is read again.
                    appPreferences = getSharedPreferences(ajustePrefs, 0);
                    SharedPreferences.Editor editor = appPreferences.edit();
                    editor.putString(lMode, MainActivity.lightMode);
                    editor.apply();
                    // The lighting mode is shown as entry 3 of configuration group 1.
                    List<ListItem> ilumList = listDataChild.get(listDataHeader.get(1));
                    ilumList.get(3).setItemDetail(iluminacaoStr);
                    listDataChild.put(listDataHeader.get(1), ilumList);
                    if(cci != null)
                        cci.notifyChanges();
                    break;
                case 30:
                    //Temporizador de salida 1
                    int tempo30 = obsvervedRegs.getValue(30);
                    // Output 1's configured timer is entry 2 of configuration group 0. Output 2's
                    // is entry 2 of group 1.
                    List<ListItem> tempoMtList = listDataChild.get(listDataHeader.get(0));
                    tempoMtList.get(2).setItemDetail(Util.toStringTime(tempo30));
                    listDataChild.put(listDataHeader.get(0), tempoMtList);
                    if(cci != null)
                        cci.notifyChanges();
                    break;

                case 31:
                    //Acionamento manual da saída 1
                    if(findViewById(R.id.layoutTab1) != null){
                        //Réle 1
                        ToggleButton tgBtOut1 = (ToggleButton) findViewById(R.id.toggleButtonOut1);
                        TextView tvActionOut1 = (TextView) findViewById(R.id.tvActionOut1);
                        TextView tvTimeOut1 = (TextView) findViewById(R.id.tvTimeOut1);
                        ProgressBar pgBrOut1 = (ProgressBar) findViewById(R.id.progressBarOut1);
                        // An answer for output 1 has arrived, so the spinner is hidden and the
                        // toggle is released for status updates again. The button state below then
                        // comes from the registers rather than from the user's tap.
                        pgBrOut1.setVisibility(View.INVISIBLE);
                        this.waitResponse[0] = false;
                        int status = obsvervedRegs.getValue(3);
                        // Manual mode is only shown when no schedule bit of output 1 is set.
                        // 0x3c00 is 0x0400 | 0x0800 | 0x1000 | 0x2000, the four schedule bits
                        // tested in the status case.
                        if((obsvervedRegs.getValue(31) == 1) && ((status & 0x3c00)) == 0) {
                            //Caso tenha habilitado
                            tgBtOut1.setChecked(true);
                            tvActionOut1.setText("Acionamento manual");
                            tvActionOut1.setVisibility(View.VISIBLE);
                            if (obsvervedRegs.getValue(32) == 0) {
                                tvTimeOut1.setText("Tempo restante - " + Util.toStringTime(obsvervedRegs.getValue(30)));
                                tvTimeOut1.setVisibility(View.VISIBLE);
                            } else {
                                tvTimeOut1.setText("Tempo restante - " + Util.toStringTime(obsvervedRegs.getValue(32)));
                                tvTimeOut1.setVisibility(View.VISIBLE);
                            }
                        }else{
                            tgBtOut1.setChecked(false);
                            tvActionOut1.setVisibility(View.INVISIBLE);
                            tvTimeOut1.setVisibility(View.INVISIBLE);
                        }
                    }

                    break;
                case 32:
                    //Temporizador de salida 1
                    if(findViewById(R.id.tvTimeOut1) != null) {
                        TextView tvTimeOut1 = (TextView) findViewById(R.id.tvTimeOut1);
                        tvTimeOut1.setText("Tempo restante - " + Util.toStringTime(obsvervedRegs.getValue(32)));
                    }
                    break;
                case 33:
                    //Salidas 1 agenda 1
                    List<ListItem> AgList1 = listAgenda1Child.get(listAgenda1Header.get(0));
                    AgList1.get(0).setItemDetail(Util.toStringTime(obsvervedRegs.getValue(33)));
                    listAgenda1Child.put(listAgenda1Header.get(0), AgList1);
                    DialogLAgenda da1 = (DialogLAgenda) getSupportFragmentManager().findFragmentByTag("editAgenda");
                    if (da1 != null){
                        da1.updateAgendaList();
                    }
                    break;
                case 34:
                    //Salidas 1 agenda 2
                    List<ListItem> AgList2 = listAgenda1Child.get(listAgenda1Header.get(0));
                    AgList2.get(1).setItemDetail(Util.toStringTime(obsvervedRegs.getValue(34)));
                    listAgenda1Child.put(listAgenda1Header.get(0), AgList2);
                    DialogLAgenda da2 = (DialogLAgenda) getSupportFragmentManager().findFragmentByTag("editAgenda");
                    if (da2 != null){
                        da2.updateAgendaList();
                    }
                    break;
                case 35:
                    //Salidas 1 agenda 3
                    List<ListItem> AgList3 = listAgenda1Child.get(listAgenda1Header.get(1));
                    AgList3.get(0).setItemDetail(Util.toStringTime(obsvervedRegs.getValue(35)));
                    listAgenda1Child.put(listAgenda1Header.get(1), AgList3);
                    DialogLAgenda da3 = (DialogLAgenda) getSupportFragmentManager().findFragmentByTag("editAgenda");
                    if (da3 != null){
                        da3.updateAgendaList();
                    }
                    break;
                case 36:
                    //Salidas 1 agenda 4
                    List<ListItem> AgList4 = listAgenda1Child.get(listAgenda1Header.get(1));
                    AgList4.get(1).setItemDetail(Util.toStringTime(obsvervedRegs.getValue(36)));
                    listAgenda1Child.put(listAgenda1Header.get(1), AgList4);
                    DialogLAgenda da4 = (DialogLAgenda) getSupportFragmentManager().findFragmentByTag("editAgenda");
                    if (da4 != null){
                        da4.updateAgendaList();
                    }
                    break;
                case 37:
                    //Salidas 1 agenda 5
                    List<ListItem> AgList5 = listAgenda1Child.get(listAgenda1Header.get(2));
                    AgList5.get(0).setItemDetail(Util.toStringTime(obsvervedRegs.getValue(37)));
                    listAgenda1Child.put(listAgenda1Header.get(2), AgList5);
                    DialogLAgenda da5 = (DialogLAgenda) getSupportFragmentManager().findFragmentByTag("editAgenda");
                    if (da5 != null){
                        da5.updateAgendaList();
                    }
                    break;
                case 38:
                    //Salidas 1 agenda 6
                    List<ListItem> AgList6 = listAgenda1Child.get(listAgenda1Header.get(2));
                    AgList6.get(1).setItemDetail(Util.toStringTime(obsvervedRegs.getValue(38)));
                    listAgenda1Child.put(listAgenda1Header.get(2), AgList6);
                    DialogLAgenda da6 = (DialogLAgenda) getSupportFragmentManager().findFragmentByTag("editAgenda");
                    if (da6 != null){
                        da6.updateAgendaList();
                    }
                    break;
                case 39:
                    //Salidas 1 agenda 7
                    List<ListItem> AgList7 = listAgenda1Child.get(listAgenda1Header.get(3));
                    AgList7.get(0).setItemDetail(Util.toStringTime(obsvervedRegs.getValue(39)));
                    listAgenda1Child.put(listAgenda1Header.get(3), AgList7);
                    DialogLAgenda da7 = (DialogLAgenda) getSupportFragmentManager().findFragmentByTag("editAgenda");
                    if (da7 != null){
                        da7.updateAgendaList();
                    }
                    break;
                case 40:
                    //Salidas 1 agenda 8
                    List<ListItem> AgList8 = listAgenda1Child.get(listAgenda1Header.get(3));
                    AgList8.get(1).setItemDetail(Util.toStringTime(obsvervedRegs.getValue(40)));
                    listAgenda1Child.put(listAgenda1Header.get(3), AgList8);
                    DialogLAgenda da8 = (DialogLAgenda) getSupportFragmentManager().findFragmentByTag("editAgenda");
                    if (da8 != null){
                        da8.updateAgendaList();
                    }
                    break;
                case 41:
                    //Temporizador de salida 2

                    List<ListItem> tempoList = listDataChild.get(listDataHeader.get(1));
                    tempoList.get(2).setItemDetail(Util.toStringTime(obsvervedRegs.getValue(41)));

                    listDataChild.put(listDataHeader.get(1), tempoList);
                    if(cci != null)
                        cci.notifyChanges();
                    break;
                case 42:
                    //Acionamento manual da saída 2
                    if(findViewById(R.id.layoutTab1) != null){
                        //Réle 2
                        ToggleButton tgBtOut2 = (ToggleButton) findViewById(R.id.toggleButtonOut2);
                        TextView tvActionOut2 = (TextView) findViewById(R.id.tvActionOut2);
                        TextView tvTimeOut2 = (TextView) findViewById(R.id.tvTimeOut2);
                        ProgressBar pgBrOut2 = (ProgressBar) findViewById(R.id.progressBarOut2);
                        // The spinner of output 2 is hidden as soon as its manual register
                        // changes. The ProgressBar is used without a null check, so it has to
                        // exist whenever layoutTab1 does.
                        pgBrOut2.setVisibility(View.INVISIBLE);
                        int status = obsvervedRegs.getValue(4);
                        // 0x001e covers schedule bits 0x0002 to 0x0010 of output 2. Manual mode is
                        // only shown when none of them is set.
                        if((obsvervedRegs.getValue(42) == 1) && ((status & 0x001e)) == 0) {
                            //Caso tenha habilitado
                            tgBtOut2.setChecked(true);
                            tvActionOut2.setText("Acionamento manual");
                            tvActionOut2.setVisibility(View.VISIBLE);
                            if (obsvervedRegs.getValue(43) == 0) {
                                tvTimeOut2.setText("Tempo restante - " + Util.toStringTime(obsvervedRegs.getValue(41)));
                                tvTimeOut2.setVisibility(View.VISIBLE);
                            } else {
                                tvTimeOut2.setText("Tempo restante - " + Util.toStringTime(obsvervedRegs.getValue(43)));
                                tvTimeOut2.setVisibility(View.VISIBLE);
                            }
                        }else{
                            tgBtOut2.setChecked(false);
                            tvActionOut2.setVisibility(View.INVISIBLE);
                            tvTimeOut2.setVisibility(View.INVISIBLE);
                        }
                    }
                    break;
                case 43:
                    //Temporizador de salida 2
                    if(findViewById(R.id.tvTimeOut2) != null) {
                        TextView tvTimeOut2 = (TextView) findViewById(R.id.tvTimeOut2);
                        tvTimeOut2.setText("Tempo restante - " + Util.toStringTime(obsvervedRegs.getValue(43)));
                    }
                    break;
                case 44:
                    //Salidas 2 agenda 1
                    List<ListItem> AgList9 = listAgenda2Child.get(listAgenda2Header.get(0));
                    AgList9.get(0).setItemDetail(Util.toStringTime(obsvervedRegs.getValue(44)));
                    listAgenda2Child.put(listAgenda2Header.get(0), AgList9);
                    DialogLAgenda da9 = (DialogLAgenda) getSupportFragmentManager().findFragmentByTag("editAgenda");
                    if (da9 != null){
                        da9.updateAgendaList();
                    }
                    break;
                case 45:
                    //Salidas 2 agenda 2
                    List<ListItem> AgList10 = listAgenda2Child.get(listAgenda2Header.get(0));
                    AgList10.get(1).setItemDetail(Util.toStringTime(obsvervedRegs.getValue(45)));
                    listAgenda2Child.put(listAgenda2Header.get(0), AgList10);
                    DialogLAgenda da10 = (DialogLAgenda) getSupportFragmentManager().findFragmentByTag("editAgenda");
                    if (da10 != null){
                        da10.updateAgendaList();
                    }
                    break;
                case 46:
                    //Salidas 2 agenda 3
                    List<ListItem> AgList11 = listAgenda2Child.get(listAgenda2Header.get(1));
                    AgList11.get(0).setItemDetail(Util.toStringTime(obsvervedRegs.getValue(46)));
                    listAgenda2Child.put(listAgenda2Header.get(1), AgList11);
                    DialogLAgenda da11 = (DialogLAgenda) getSupportFragmentManager().findFragmentByTag("editAgenda");
                    if (da11 != null){
                        da11.updateAgendaList();
                    }
                    break;
                case 47:
                    //Salidas 2 agenda 4
                    List<ListItem> AgList12 = listAgenda2Child.get(listAgenda2Header.get(1));
                    AgList12.get(1).setItemDetail(Util.toStringTime(obsvervedRegs.getValue(47)));
                    listAgenda2Child.put(listAgenda2Header.get(1), AgList12);
                    DialogLAgenda da12 = (DialogLAgenda) getSupportFragmentManager().findFragmentByTag("editAgenda");
                    if (da12 != null){
                        da12.updateAgendaList();
                    }
                    break;
                case 48:
                    //Salidas 2 agenda 5
                    List<ListItem> AgList13 = listAgenda2Child.get(listAgenda2Header.get(2));
                    AgList13.get(0).setItemDetail(Util.toStringTime(obsvervedRegs.getValue(48)));
                    listAgenda2Child.put(listAgenda2Header.get(2), AgList13);
                    DialogLAgenda da13 = (DialogLAgenda) getSupportFragmentManager().findFragmentByTag("editAgenda");
                    if (da13 != null){
                        da13.updateAgendaList();
                    }
                    break;
                case 49:
                    //Salidas 2 agenda 6
                    List<ListItem> AgList14 = listAgenda2Child.get(listAgenda2Header.get(2));
                    AgList14.get(1).setItemDetail(Util.toStringTime(obsvervedRegs.getValue(49)));
                    listAgenda2Child.put(listAgenda2Header.get(2), AgList14);
                    DialogLAgenda da14 = (DialogLAgenda) getSupportFragmentManager().findFragmentByTag("editAgenda");
                    if (da14 != null){
                        da14.updateAgendaList();
                    }
                    break;
                case 50:
                    //Salidas 2 agenda 7
                    List<ListItem> AgList15 = listAgenda2Child.get(listAgenda2Header.get(3));
                    AgList15.get(0).setItemDetail(Util.toStringTime(obsvervedRegs.getValue(50)));
                    listAgenda2Child.put(listAgenda2Header.get(3), AgList15);
                    DialogLAgenda da15 = (DialogLAgenda) getSupportFragmentManager().findFragmentByTag("editAgenda");
                    if (da15 != null){
                        da15.updateAgendaList();
                    }
                    break;
                case 51:
                    //Salidas 2 agenda 8
                    List<ListItem> AgList16 = listAgenda2Child.get(listAgenda2Header.get(3));
                    AgList16.get(1).setItemDetail(Util.toStringTime(obsvervedRegs.getValue(51)));
                    listAgenda2Child.put(listAgenda2Header.get(3), AgList16);
                    DialogLAgenda da16 = (DialogLAgenda) getSupportFragmentManager().findFragmentByTag("editAgenda");
                    if (da16 != null){
                        da16.updateAgendaList();
                    }
                    break;
                case 52:
                    //Temporizador de saída 3
                    List<ListItem> tempoList3 = listDataChild.get(listDataHeader.get(2));
                    // From firmware 22 on, outputs 3 and 4 have one more entry before the timer,
                    // so it moves from index 1 to index 2. Writing to the wrong index would
                    // overwrite a different setting.
                    if((Firmware >= 22)) {
                            tempoList3.get(2).setItemDetail(Util.toStringTime(obsvervedRegs.getValue(52)));
                    }else{
                        tempoList3.get(1).setItemDetail(Util.toStringTime(obsvervedRegs.getValue(52)));
                    }
                    listDataChild.put(listDataHeader.get(2), tempoList3);
                    if(cci != null)
                        cci.notifyChanges();
                    break;
                case 53:
                    //Acionamento manual da saída 3
                    if(findViewById(R.id.layoutTab1) != null){
                        ToggleButton tgBtOut3 = (ToggleButton) findViewById(R.id.toggleButtonOut3);
                        TextView tvActionOut3 = (TextView) findViewById(R.id.tvActionOut3);
                        TextView tvTimeOut3 = (TextView) findViewById(R.id.tvTimeOut3);
                        ProgressBar pgBrOut3 = (ProgressBar) findViewById(R.id.progressBarOut3);
                        pgBrOut3.setVisibility(View.INVISIBLE);
                        int status = obsvervedRegs.getValue(4);
                        // 0x03c0 covers schedule bits 0x0040 to 0x0200 of output 3. Manual mode is
                        // only shown when none of them is set.
                        if((obsvervedRegs.getValue(53) == 1) && ((status & 0x03c0)) == 0) {
                            //Caso tenha habilitado
                            tgBtOut3.setChecked(true);
                            tvActionOut3.setText("Acionamento manual");
                            tvActionOut3.setVisibility(View.VISIBLE);
                            if (obsvervedRegs.getValue(54) == 0) {
                                tvTimeOut3.setText("Tempo restante - " + Util.toStringTime(obsvervedRegs.getValue(52)));
                                tvTimeOut3.setVisibility(View.VISIBLE);
                            } else {
                                tvTimeOut3.setText("Tempo restante - " + Util.toStringTime(obsvervedRegs.getValue(54)));
                                tvTimeOut3.setVisibility(View.VISIBLE);
                            }
                        }else{
                            tgBtOut3.setChecked(false);
                            tvActionOut3.setVisibility(View.INVISIBLE);
                            tvTimeOut3.setVisibility(View.INVISIBLE);
                        }
                    }
                    break;
                case 54:
                    //Temporizador de salida 3
                    if(findViewById(R.id.tvTimeOut3) != null) {
                        TextView tvTimeOut3 = (TextView) findViewById(R.id.tvTimeOut3);
                        tvTimeOut3.setText("Tempo restante - " + Util.toStringTime(obsvervedRegs.getValue(54)));
                    }
                    break;
                case 55:
                    //Salidas 3 agenda 1
                    if(Firmware >= 22) {
                        // Schedules of outputs 3 and 4 are only shown from firmware 22 on, the
                        // same threshold that gives their lists the schedule groups. Outputs 1 and
                        // 2 have no such check.
                        List<ListItem> AgList17 = listAgenda3Child.get(listAgenda3Header.get(0));
                        AgList17.get(0).setItemDetail(Util.toStringTime(obsvervedRegs.getValue(55)));
                        listAgenda3Child.put(listAgenda3Header.get(0), AgList17);
                        DialogLAgenda da17 = (DialogLAgenda) getSupportFragmentManager().findFragmentByTag("editAgenda");
                        if (da17 != null) {
                            da17.updateAgendaList();
                        }
                    }
                    break;
                case 56:
                    //Salidas 3 agenda 2
                    if(Firmware >= 22) {
                        List<ListItem> AgList18 = listAgenda3Child.get(listAgenda3Header.get(0));
                        AgList18.get(1).setItemDetail(Util.toStringTime(obsvervedRegs.getValue(56)));
                        listAgenda3Child.put(listAgenda3Header.get(0), AgList18);
                        DialogLAgenda da18 = (DialogLAgenda) getSupportFragmentManager().findFragmentByTag("editAgenda");
                        if (da18 != null) {
                            da18.updateAgendaList();
                        }
                    }
                    break;
                case 57:
                    //Salidas 3 agenda 3
                    if(Firmware >= 22) {
                        List<ListItem> AgList19 = listAgenda3Child.get(listAgenda3Header.get(1));
                        AgList19.get(0).setItemDetail(Util.toStringTime(obsvervedRegs.getValue(57)));
                        listAgenda3Child.put(listAgenda3Header.get(1), AgList19);
                        DialogLAgenda da19 = (DialogLAgenda) getSupportFragmentManager().findFragmentByTag("editAgenda");
                        if (da19 != null) {
                            da19.updateAgendaList();
                        }
                    }
                    break;
                case 58:
                    //Salidas 3 agenda 4
                    if(Firmware >= 22) {
                        List<ListItem> AgList20 = listAgenda3Child.get(listAgenda3Header.get(1));
                        AgList20.get(1).setItemDetail(Util.toStringTime(obsvervedRegs.getValue(58)));
                        listAgenda3Child.put(listAgenda3Header.get(1), AgList20);
                        DialogLAgenda da20 = (DialogLAgenda) getSupportFragmentManager().findFragmentByTag("editAgenda");
                        if (da20 != null) {
                            da20.updateAgendaList();
                        }
                    }
                    break;
                case 59:
                    //Salidas 3 agenda 5
                    if(Firmware >= 22) {
                        List<ListItem> AgList21 = listAgenda3Child.get(listAgenda3Header.get(2));
                        AgList21.get(0).setItemDetail(Util.toStringTime(obsvervedRegs.getValue(59)));
                        listAgenda3Child.put(listAgenda3Header.get(2), AgList21);
                        DialogLAgenda da21 = (DialogLAgenda) getSupportFragmentManager().findFragmentByTag("editAgenda");
                        if (da21 != null) {
                            da21.updateAgendaList();
                        }
                    }
                    break;
                case 60:
                    //Salidas 3 agenda 6
                    if(Firmware >= 22) {
                        List<ListItem> AgList22 = listAgenda3Child.get(listAgenda3Header.get(2));
                        AgList22.get(1).setItemDetail(Util.toStringTime(obsvervedRegs.getValue(60)));
                        listAgenda3Child.put(listAgenda3Header.get(2), AgList22);
                        DialogLAgenda da22 = (DialogLAgenda) getSupportFragmentManager().findFragmentByTag("editAgenda");
                        if (da22 != null) {
                            da22.updateAgendaList();
                        }
                    }
                    break;
                case 61:
                    //Salidas 3 agenda 7
                    if(Firmware >= 22) {
                        List<ListItem> AgList23 = listAgenda3Child.get(listAgenda3Header.get(3));
                        AgList23.get(0).setItemDetail(Util.toStringTime(obsvervedRegs.getValue(61)));
                        listAgenda3Child.put(listAgenda3Header.get(3), AgList23);
                        DialogLAgenda da23 = (DialogLAgenda) getSupportFragmentManager().findFragmentByTag("editAgenda");
                        if (da23 != null) {
                            da23.updateAgendaList();
                        }
                    }
                    break;
                case 62:
                    //Salidas 3 agenda 8
                    if(Firmware >= 22) {
                        List<ListItem> AgList24 = listAgenda3Child.get(listAgenda3Header.get(3));
                        AgList24.get(1).setItemDetail(Util.toStringTime(obsvervedRegs.getValue(62)));
                        listAgenda3Child.put(listAgenda3Header.get(3), AgList24);
                        DialogLAgenda da24 = (DialogLAgenda) getSupportFragmentManager().findFragmentByTag("editAgenda");
                        if (da24 != null) {
                            da24.updateAgendaList();
                        }
                    }
                    break;
                case 63:
                    //Temporizador de saída 4
                    List<ListItem> tempoList4 = listDataChild.get(listDataHeader.get(3));
                    if((Firmware >= 22)) {
                            tempoList4.get(2).setItemDetail(Util.toStringTime(obsvervedRegs.getValue(63)));
                    }else{
                        tempoList4.get(1).setItemDetail(Util.toStringTime(obsvervedRegs.getValue(63)));
                    }
                    listDataChild.put(listDataHeader.get(3), tempoList4);
                    if(cci != null)
                        cci.notifyChanges();
                    break;
                case 64:
                    //Acionamento manual da saída 4
                    if(findViewById(R.id.layoutTab1) != null){
                        //Réle 4
                        ToggleButton tgBtOut4 = (ToggleButton) findViewById(R.id.toggleButtonOut4);
                        TextView tvActionOut4 = (TextView) findViewById(R.id.tvActionOut4);
                        TextView tvTimeOut4 = (TextView) findViewById(R.id.tvTimeOut4);
                        ProgressBar pgBrOut4 = (ProgressBar) findViewById(R.id.progressBarOut4);
                        pgBrOut4.setVisibility(View.INVISIBLE);
                        int status = obsvervedRegs.getValue(4);
                        // 0x7800 covers schedule bits 0x0800 to 0x4000 of output 4. Manual mode is
                        // only shown when none of them is set.
                        if((obsvervedRegs.getValue(64) == 1) && ((status & 0x7800)) == 0) {
                            //Caso tenha habilitado
                            tgBtOut4.setChecked(true);
                            tvActionOut4.setText("Acionamento manual");
                            tvActionOut4.setVisibility(View.VISIBLE);
                            if (obsvervedRegs.getValue(65) == 0) {
                                tvTimeOut4.setText("Tempo restante - " + Util.toStringTime(obsvervedRegs.getValue(63)));
                                tvTimeOut4.setVisibility(View.VISIBLE);
                            } else {
                                tvTimeOut4.setText("Tempo restante - " + Util.toStringTime(obsvervedRegs.getValue(65)));
                                tvTimeOut4.setVisibility(View.VISIBLE);
                            }
                        }else{
                            tgBtOut4.setChecked(false);
                            tvActionOut4.setVisibility(View.INVISIBLE);
                            tvTimeOut4.setVisibility(View.INVISIBLE);
                        }
                    }
                    break;
                case 65:
                    //Temporizador de salida 4
                    if(findViewById(R.id.tvTimeOut4) != null) {
                        TextView tvTimeOut4 = (TextView) findViewById(R.id.tvTimeOut4);
                        tvTimeOut4.setText("Tempo restante - " + Util.toStringTime(obsvervedRegs.getValue(65)));
                    }
                    break;
                case 66:
                    //Salidas 4 agenda 1
                    if(Firmware >= 22) {
                        List<ListItem> AgList25 = listAgenda4Child.get(listAgenda4Header.get(0));
                        AgList25.get(0).setItemDetail(Util.toStringTime(obsvervedRegs.getValue(66)));
                        listAgenda4Child.put(listAgenda4Header.get(0), AgList25);
                        DialogLAgenda da25 = (DialogLAgenda) getSupportFragmentManager().findFragmentByTag("editAgenda");
                        if (da25 != null) {
                            da25.updateAgendaList();
                        }
                    }
                    break;
                case 67:
                    //Salidas 4 agenda 2
                    if(Firmware >= 22) {
                        List<ListItem> AgList26 = listAgenda4Child.get(listAgenda4Header.get(0));
                        AgList26.get(1).setItemDetail(Util.toStringTime(obsvervedRegs.getValue(67)));
                        listAgenda4Child.put(listAgenda4Header.get(0), AgList26);
                        DialogLAgenda da26 = (DialogLAgenda) getSupportFragmentManager().findFragmentByTag("editAgenda");
                        if (da26 != null) {
                            da26.updateAgendaList();
                        }
                    }
                    break;
                case 68:
                    //Salidas 4 agenda 3
                    if(Firmware >= 22) {
                        List<ListItem> AgList27 = listAgenda4Child.get(listAgenda4Header.get(1));
                        AgList27.get(0).setItemDetail(Util.toStringTime(obsvervedRegs.getValue(68)));
                        listAgenda4Child.put(listAgenda4Header.get(1), AgList27);
                        DialogLAgenda da27 = (DialogLAgenda) getSupportFragmentManager().findFragmentByTag("editAgenda");
                        if (da27 != null) {
                            da27.updateAgendaList();
                        }
                    }
                    break;
                case 69:
                    //Salidas 4 agenda 4
                    if(Firmware >= 22) {
                        List<ListItem> AgList28 = listAgenda4Child.get(listAgenda4Header.get(1));
                        AgList28.get(1).setItemDetail(Util.toStringTime(obsvervedRegs.getValue(69)));
                        listAgenda4Child.put(listAgenda4Header.get(1), AgList28);
                        DialogLAgenda da28 = (DialogLAgenda) getSupportFragmentManager().findFragmentByTag("editAgenda");
                        if (da28 != null) {
                            da28.updateAgendaList();
                        }
                    }
                    break;
                case 70:
                    //Salidas 4 agenda 5
                    if(Firmware >= 22) {
                        List<ListItem> AgList29 = listAgenda4Child.get(listAgenda4Header.get(2));
                        AgList29.get(0).setItemDetail(Util.toStringTime(obsvervedRegs.getValue(70)));
                        listAgenda4Child.put(listAgenda4Header.get(2), AgList29);
                        DialogLAgenda da29 = (DialogLAgenda) getSupportFragmentManager().findFragmentByTag("editAgenda");
                        if (da29 != null) {
                            da29.updateAgendaList();
                        }
                    }
                    break;
                case 71:
                    //Salidas 4 agenda 6
                    if(Firmware >= 22) {
                        List<ListItem> AgList30 = listAgenda4Child.get(listAgenda4Header.get(2));
                        AgList30.get(1).setItemDetail(Util.toStringTime(obsvervedRegs.getValue(71)));
                        listAgenda4Child.put(listAgenda4Header.get(2), AgList30);
                        DialogLAgenda da30 = (DialogLAgenda) getSupportFragmentManager().findFragmentByTag("editAgenda");
                        if (da30 != null) {
                            da30.updateAgendaList();
                        }
                    }
                    break;
                case 72:
                    //Salidas 4 agenda 7
                    if(Firmware >= 22) {
                        List<ListItem> AgList31 = listAgenda4Child.get(listAgenda4Header.get(3));
                        AgList31.get(0).setItemDetail(Util.toStringTime(obsvervedRegs.getValue(72)));
                        listAgenda4Child.put(listAgenda4Header.get(3), AgList31);
                        DialogLAgenda da31 = (DialogLAgenda) getSupportFragmentManager().findFragmentByTag("editAgenda");
                        if (da31 != null) {
                            da31.updateAgendaList();
                        }
                    }
                    break;
                case 73:
                    //Salidas 4 agenda 8
                    if(Firmware >= 22) {
                        List<ListItem> AgList32 = listAgenda4Child.get(listAgenda4Header.get(3));
                        AgList32.get(1).setItemDetail(Util.toStringTime(obsvervedRegs.getValue(73)));
                        listAgenda4Child.put(listAgenda4Header.get(3), AgList32);
                        DialogLAgenda da32 = (DialogLAgenda) getSupportFragmentManager().findFragmentByTag("editAgenda");
                        if (da32 != null) {
                            da32.updateAgendaList();
                        }
                    }
                    break;
                case 74:
                    //Dia da semana
                    List<ListItem> tempoDate = listDataChild.get(listDataHeader.get(6));
                    // Weekday, time, time zone and the on/off setting of register 98 are entries 0
                    // to 3 of the clock group (header index 6).
                    tempoDate.get(0).setItemDetail(Util.toStringDay(obsvervedRegs.getValue(74)));
                    listDataChild.put(listDataHeader.get(6), tempoDate);
                    if(cci != null)
                        cci.notifyChanges();
                    break;
                // Hour and minute share one line, so a change to either rebuilds the text from
                // both, zero-padded. Hour 7 and minute 5 give "07:05".
                case 75:
                case 76:
                    //Hora (75) e minutos (76)
                    List<ListItem> tempoHour = listDataChild.get(listDataHeader.get(6));
                    tempoHour.get(1).setItemDetail(String.format("%02d:", obsvervedRegs.getValue(75)) + String.format("%02d", obsvervedRegs.getValue(76)));
                    listDataChild.put(listDataHeader.get(6), tempoHour);
                    if(cci != null)
                        cci.notifyChanges();
                    break;
                case 78:
                    if(Firmware >= 20) {
                        //Zona horaria
                        List<ListItem> timeZone = listDataChild.get(listDataHeader.get(6));
                        String stringSummer;
                        if(obsvervedRegs.getValue(79) == 1){
                            stringSummer = " - Horário de verão";
                        }else{
                            stringSummer = "";
                        }
                        // The offset from register 78 is always shown with a leading minus and
                        // whole hours: 3 with daylight saving on gives "UTC -3:00 - Horário de
                        // verão". The offset and the daylight-saving flag are only shown from
                        // firmware 20 on.
                        timeZone.get(2).setItemDetail(String.format("UTC -%d:00%s", obsvervedRegs.getValue(78), stringSummer));
                        listDataChild.put(listDataHeader.get(6), timeZone);
                        if(cci != null)
                            cci.notifyChanges();
                    }
                    break;
                // Register 79 rebuilds the same line as 78, so the time-zone text is always made
                // from both registers, whichever changed.
                case 79:
                    if(Firmware >= 20) {
                        //Zona horaria
                        List<ListItem> timeZone = listDataChild.get(listDataHeader.get(6));
                        String stringSummer;
                        if(obsvervedRegs.getValue(79) == 1){
                            stringSummer = " - Horário de verão";
                        }else{
                            stringSummer = "";
                        }
                        timeZone.get(2).setItemDetail(String.format("UTC -%d:00%s", obsvervedRegs.getValue(78), stringSummer));
                        listDataChild.put(listDataHeader.get(6), timeZone);
                        if(cci != null)
                            cci.notifyChanges();
                    }
                    break;

                // Registers 80 to 83 are the day masks of output 1's four schedules, 84 to 87
                // output 2, 88 to 91 output 3 and 92 to 95 output 4. Each mask is shown as entry 2
                // of its schedule header and only from firmware 22 on.
                case 80:
                    if(Firmware >= 22) {
                        //Salidas 1 z agenda 1
                        List<ListItem> AgZList1 = listAgenda1Child.get(listAgenda1Header.get(0));
                        // The schedule day register is a bitmask with bit 0 for "Dom" up to bit 6
                        // for "Sáb", matching the order of days. For example, 0x41 (65) gives
                        // "Dom, Sáb, ". A value of 0 gives an empty string. Higher bits are
                        // ignored.
                        StringBuilder dayDays = new StringBuilder();
                        int z = 0x01;
                        for (int x = 0; x < 7; x++) {
                            if ((obsvervedRegs.getValue(80) & z) != 0) {
                                dayDays.append(days[x] + ", ");
                            }
                            z = z << 1;
                        }
                        // Each chosen day adds ", ", so the text always ends with a comma and a
                        // space when at least one day is set.
                        String result = dayDays.toString();
                        AgZList1.get(2).setItemDetail(result);
                        listAgenda1Child.put(listAgenda1Header.get(0), AgZList1);
                        DialogLAgenda daz1 = (DialogLAgenda) getSupportFragmentManager().findFragmentByTag("editAgenda");
                        if (daz1 != null) {
                            daz1.updateAgendaList();
                        }
                    }
                    break;
                case 81:

                    if(Firmware >= 22) {
                        //Salidas 1 z agenda 2
                        List<ListItem> AgZList2 = listAgenda1Child.get(listAgenda1Header.get(1));
                        StringBuilder dayDays = new StringBuilder();
                        int z = 0x01;
                        for (int x = 0; x < 7; x++) {
                            if ((obsvervedRegs.getValue(81) & z) != 0) {
                                dayDays.append(days[x] + ", ");
                            }
                            z = z << 1;
                        }
                        String result = dayDays.toString();
                        AgZList2.get(2).setItemDetail(result);
                        listAgenda1Child.put(listAgenda1Header.get(1), AgZList2);
                        DialogLAgenda daz1 = (DialogLAgenda) getSupportFragmentManager().findFragmentByTag("editAgenda");
                        if (daz1 != null) {
                            daz1.updateAgendaList();
                        }
                    }
                    break;
                case 82:

                    if(Firmware >= 22) {
                        //Salidas 1 z agenda 3
                        List<ListItem> AgZList3 = listAgenda1Child.get(listAgenda1Header.get(2));
                        StringBuilder dayDays = new StringBuilder();
                        int z = 0x01;
                        for (int x = 0; x < 7; x++) {
                            if ((obsvervedRegs.getValue(82) & z) != 0) {
                                dayDays.append(days[x] + ", ");
                            }
                            z = z << 1;
                        }
                        String result = dayDays.toString();
                        AgZList3.get(2).setItemDetail(result);
                        listAgenda1Child.put(listAgenda1Header.get(2), AgZList3);
                        DialogLAgenda daz1 = (DialogLAgenda) getSupportFragmentManager().findFragmentByTag("editAgenda");
                        if (daz1 != null) {
                            daz1.updateAgendaList();
                        }
                    }
                    break;
                case 83:

                    if(Firmware >= 22) {
                        //Salidas 1 z agenda 4
                        List<ListItem> AgZList4 = listAgenda1Child.get(listAgenda1Header.get(3));
                        StringBuilder dayDays = new StringBuilder();
                        int z = 0x01;
                        for (int x = 0; x < 7; x++) {
                            if ((obsvervedRegs.getValue(83) & z) != 0) {
                                dayDays.append(days[x] + ", ");
                            }
                            z = z << 1;
                        }
                        String result = dayDays.toString();
                        AgZList4.get(2).setItemDetail(result);
                        listAgenda1Child.put(listAgenda1Header.get(3), AgZList4);
                        DialogLAgenda daz1 = (DialogLAgenda) getSupportFragmentManager().findFragmentByTag("editAgenda");
                        if (daz1 != null) {
                            daz1.updateAgendaList();
                        }
                    }
                    break;
                case 84:
                    if(Firmware >= 22) {
                        //Salidas 2 z agenda 1
                        List<ListItem> AgZList5 = listAgenda2Child.get(listAgenda2Header.get(0));
                        StringBuilder dayDays = new StringBuilder();
                        int z = 0x01;
                        for (int x = 0; x < 7; x++) {
                            if ((obsvervedRegs.getValue(84) & z) != 0) {
                                dayDays.append(days[x] + ", ");
                            }
                            z = z << 1;
                        }
                        String result = dayDays.toString();
                        AgZList5.get(2).setItemDetail(result);
                        listAgenda2Child.put(listAgenda2Header.get(0), AgZList5);
                        DialogLAgenda daz1 = (DialogLAgenda) getSupportFragmentManager().findFragmentByTag("editAgenda");
                        if (daz1 != null) {
                            daz1.updateAgendaList();
                        }
                    }
                    break;
                case 85:

                    if(Firmware >= 22) {
                        //Salidas 2 z agenda 2
                        List<ListItem> AgZList6 = listAgenda2Child.get(listAgenda2Header.get(1));
                        StringBuilder dayDays = new StringBuilder();
                        int z = 0x01;
                        for (int x = 0; x < 7; x++) {
                            if ((obsvervedRegs.getValue(85) & z) != 0) {
                                dayDays.append(days[x] + ", ");
                            }
                            z = z << 1;
                        }
                        String result = dayDays.toString();
                        AgZList6.get(2).setItemDetail(result);
                        listAgenda2Child.put(listAgenda2Header.get(1), AgZList6);
                        DialogLAgenda daz1 = (DialogLAgenda) getSupportFragmentManager().findFragmentByTag("editAgenda");
                        if (daz1 != null) {
                            daz1.updateAgendaList();
                        }
                    }
                    break;
                case 86:

                    if(Firmware >= 22) {
                        //Salidas 2 z agenda 3
                        List<ListItem> AgZList7 = listAgenda2Child.get(listAgenda2Header.get(2));
                        StringBuilder dayDays = new StringBuilder();
                        int z = 0x01;
                        for (int x = 0; x < 7; x++) {
                            if ((obsvervedRegs.getValue(86) & z) != 0) {
                                dayDays.append(days[x] + ", ");
                            }
                            z = z << 1;
                        }
                        String result = dayDays.toString();
                        AgZList7.get(2).setItemDetail(result);
                        listAgenda2Child.put(listAgenda2Header.get(2), AgZList7);
                        DialogLAgenda daz1 = (DialogLAgenda) getSupportFragmentManager().findFragmentByTag("editAgenda");
                        if (daz1 != null) {
                            daz1.updateAgendaList();
                        }
                    }
                    break;
                case 87:

                    if(Firmware >= 22) {
                        //Salidas 2 z agenda 4
                        List<ListItem> AgZList8 = listAgenda2Child.get(listAgenda2Header.get(3));
                        StringBuilder dayDays = new StringBuilder();
                        int z = 0x01;
                        for (int x = 0; x < 7; x++) {
                            if ((obsvervedRegs.getValue(87) & z) != 0) {
                                dayDays.append(days[x] + ", ");
                            }
                            z = z << 1;
                        }
                        String result = dayDays.toString();
                        AgZList8.get(2).setItemDetail(result);
                        listAgenda2Child.put(listAgenda2Header.get(3), AgZList8);
                        DialogLAgenda daz1 = (DialogLAgenda) getSupportFragmentManager().findFragmentByTag("editAgenda");
                        if (daz1 != null) {
                            daz1.updateAgendaList();
                        }
                    }
                    break;
                case 88:
                    if(Firmware >= 22) {
                        //Salidas 3 z agenda 1
                        List<ListItem> AgZList9 = listAgenda3Child.get(listAgenda3Header.get(0));
                        StringBuilder dayDays = new StringBuilder();
                        int z = 0x01;
                        for (int x = 0; x < 7; x++) {
                            if ((obsvervedRegs.getValue(88) & z) != 0) {
                                dayDays.append(days[x] + ", ");
                            }
                            z = z << 1;
                        }
                        String result = dayDays.toString();
                        AgZList9.get(2).setItemDetail(result);
                        listAgenda3Child.put(listAgenda3Header.get(0), AgZList9);
                        DialogLAgenda daz1 = (DialogLAgenda) getSupportFragmentManager().findFragmentByTag("editAgenda");
                        if (daz1 != null) {
                            daz1.updateAgendaList();
                        }
                    }
                    break;
                case 89:

                    if(Firmware >= 22) {
                        //Salidas 3 z agenda 2
                        List<ListItem> AgZList10 = listAgenda3Child.get(listAgenda3Header.get(1));
                        StringBuilder dayDays = new StringBuilder();
                        int z = 0x01;
                        for (int x = 0; x < 7; x++) {
                            if ((obsvervedRegs.getValue(89) & z) != 0) {
                                dayDays.append(days[x] + ", ");
                            }
                            z = z << 1;
                        }

                        String result = dayDays.toString();
                        AgZList10.get(2).setItemDetail(result);
                        listAgenda3Child.put(listAgenda3Header.get(1), AgZList10);
                        DialogLAgenda daz1 = (DialogLAgenda) getSupportFragmentManager().findFragmentByTag("editAgenda");
                        if (daz1 != null) {
                            daz1.updateAgendaList();
                        }
                    }
                    break;
                case 90:

                    if(Firmware >= 22) {
                        //Salidas 3 z agenda 3
                        List<ListItem> AgZList11 = listAgenda3Child.get(listAgenda3Header.get(2));
                        StringBuilder dayDays = new StringBuilder();
                        int z = 0x01;
                        for (int x = 0; x < 7; x++) {
                            if ((obsvervedRegs.getValue(90) & z) != 0) {
                                dayDays.append(days[x] + ", ");
                            }
                            z = z << 1;
                        }
                        String result = dayDays.toString();
                        AgZList11.get(2).setItemDetail(result);
                        listAgenda3Child.put(listAgenda3Header.get(2), AgZList11);
                        DialogLAgenda daz1 = (DialogLAgenda) getSupportFragmentManager().findFragmentByTag("editAgenda");
                        if (daz1 != null) {
                            daz1.updateAgendaList();
                        }
                    }
                    break;
                case 91:

                    if(Firmware >= 22) {
                        //Salidas 3 z agenda 4
                        List<ListItem> AgZList12 = listAgenda3Child.get(listAgenda3Header.get(3));
                        StringBuilder dayDays = new StringBuilder();
                        int z = 0x01;
                        for (int x = 0; x < 7; x++) {
                            if ((obsvervedRegs.getValue(91) & z) != 0) {
                                dayDays.append(days[x] + ", ");
                            }
                            z = z << 1;
                        }
                        String result = dayDays.toString();
                        AgZList12.get(2).setItemDetail(result);
                        listAgenda3Child.put(listAgenda3Header.get(3), AgZList12);
                        DialogLAgenda daz1 = (DialogLAgenda) getSupportFragmentManager().findFragmentByTag("editAgenda");
                        if (daz1 != null) {
                            daz1.updateAgendaList();
                        }
                    }
                    break;
                case 92:

                    if(Firmware >= 22) {
                        //Salidas 4 z agenda 1
                        List<ListItem> AgZList13 = listAgenda4Child.get(listAgenda4Header.get(0));
                        StringBuilder dayDays = new StringBuilder();
                        int z = 0x01;
                        for (int x = 0; x < 7; x++) {
                            if ((obsvervedRegs.getValue(92) & z) != 0) {
                                dayDays.append(days[x] + ", ");
                            }
                            z = z << 1;
                        }
                        String result = dayDays.toString();
                        AgZList13.get(2).setItemDetail(result);
                        listAgenda4Child.put(listAgenda4Header.get(0), AgZList13);
                        DialogLAgenda daz1 = (DialogLAgenda) getSupportFragmentManager().findFragmentByTag("editAgenda");
                        if (daz1 != null) {
                            daz1.updateAgendaList();
                        }
                    }
                    break;
                case 93:
                    if(Firmware >= 22) {
                        //Salidas 4 z agenda 2
                        List<ListItem> AgZList14 = listAgenda4Child.get(listAgenda4Header.get(1));
                        StringBuilder dayDays = new StringBuilder();
                        int z = 0x01;
                        for (int x = 0; x < 7; x++) {
                            if ((obsvervedRegs.getValue(93) & z) != 0) {
                                dayDays.append(days[x] + ", ");
                            }
                            z = z << 1;
                        }
                        String result = dayDays.toString();
                        AgZList14.get(2).setItemDetail(result);
                        listAgenda4Child.put(listAgenda4Header.get(1), AgZList14);
                        DialogLAgenda daz1 = (DialogLAgenda) getSupportFragmentManager().findFragmentByTag("editAgenda");
                        if (daz1 != null) {
                            daz1.updateAgendaList();
                        }
                    }
                    break;
                case 94:
                    if(Firmware >= 22) {
                        //Salidas 4 z agenda 3
                        List<ListItem> AgZList15 = listAgenda4Child.get(listAgenda4Header.get(2));
                        StringBuilder dayDays = new StringBuilder();
                        int z = 0x01;
                        for (int x = 0; x < 7; x++) {
                            if ((obsvervedRegs.getValue(94) & z) != 0) {
                                dayDays.append(days[x] + ", ");
                            }
                            z = z << 1;
                        }
                        String result = dayDays.toString();
                        AgZList15.get(2).setItemDetail(result);
                        listAgenda4Child.put(listAgenda4Header.get(2), AgZList15);
                        DialogLAgenda daz1 = (DialogLAgenda) getSupportFragmentManager().findFragmentByTag("editAgenda");
                        if (daz1 != null) {
                            daz1.updateAgendaList();
                        }
                    }
                    break;
                case 95:
                    if(Firmware >= 22) {
                        //Salidas 4 z agenda 4
                        List<ListItem> AgZList16 = listAgenda4Child.get(listAgenda4Header.get(3));
                        StringBuilder dayDays = new StringBuilder();
                        int z = 0x01;
                        for (int x = 0; x < 7; x++) {
                            if ((obsvervedRegs.getValue(95) & z) != 0) {
                                dayDays.append(days[x] + ", ");
                            }
                            z = z << 1;
                        }
                        String result = dayDays.toString();
                        AgZList16.get(2).setItemDetail(result);
                        listAgenda4Child.put(listAgenda4Header.get(3), AgZList16);
                        DialogLAgenda daz1 = (DialogLAgenda) getSupportFragmentManager().findFragmentByTag("editAgenda");
                        if (daz1 != null) {
                            daz1.updateAgendaList();
                        }
                    }
                    break;
                case 96:
                    // The minimum and maximum pool records are entries 0 and 1 of group 7. They
                    // use the signed tenths format and only exist from firmware 20 on.
                    if(Firmware >= 20) {
                        //Registro de temperatura mínima piscina
                        List<ListItem> food1 = listDataChild.get(listDataHeader.get(7));
                        int tempInt21 = obsvervedRegs.getValue(96);
                        if(tempInt21 > 32768){
                            tempInt21 = tempInt21 - 65536;
                            food1.get(0).setItemDetail(Float.toString(tempInt21/10f) + " \u00B0C");
                        }else{
                            food1.get(0).setItemDetail(Float.toString(tempInt21/10f) + " \u00B0C");
                        }
                        listDataChild.put(listDataHeader.get(7), food1);
                        if(cci != null)
                            cci.notifyChanges();
                    }
                    break;
                case 97:
                    if(Firmware >= 20) {
                        //Registro de temperatura máxima piscina
                        List<ListItem> food1 = listDataChild.get(listDataHeader.get(7));
                        int tempInt22 = obsvervedRegs.getValue(97);
                        if(tempInt22 > 32768){
                            tempInt22 = tempInt22 - 65536;
                            food1.get(1).setItemDetail(Float.toString(tempInt22/10f) + " \u00B0C");
                        }else{
                            food1.get(1).setItemDetail(Float.toString(tempInt22/10f) + " \u00B0C");
                        }
                        listDataChild.put(listDataHeader.get(7), food1);
                        if(cci != null)
                            cci.notifyChanges();
                    }
                    break;
                case 98:
                    //Alimentação ligado
                    if(Firmware >= 22) {
                        List<ListItem> food2 = listDataChild.get(listDataHeader.get(6));
                        // Only the value 1 shows as on; any other value shows as off. This entry
                        // exists from firmware 22 on.
                        String food2Str = String.format("%s", obsvervedRegs.getValue(98) == 1 ? "Ligado" : "Desligado");
                        food2.get(3).setItemDetail(food2Str);
                        listDataChild.put(listDataHeader.get(6), food2);
                        if(cci != null)
                            cci.notifyChanges();
                    }
                    break;
                case 99:
                    // Register 99 is the trigger to read the light registers.
                    readLight();
                    break;
            }

        }else if(observable instanceof  RegistersLight){
            // The light block works the same way: register 199 of the light set names the register
            // that changed. The color and count cases read the values from lightRegisters, not
            // from observedLightRegs, so that array has to hold the current light values before
            // these cases run.
            switch (observedLightRegs.getValue(199)){
                case 10: //Adicionar Funcao Personalizada 4
                    if (observedLightRegs.getValue(10) == 1){
                        // Function 4 is added only while the personal group has fewer than four
                        // entries, so repeated notifications of the same value never add a second
                        // copy. The group is looked up by the key "PERSONALIZADAS" and then read
                        // through header index 3. Both must refer to the same list, which register
                        // 13 sets up.
                        if (listLightChild.get("PERSONALIZADAS").size() < 4){
                            List<ListLightItem> personal = listLightChild.get(listLightHeader.get(3));
                            personal.add(new ListLightItem(pFunc4Name, "", false));
                            listLightChild.put(listLightHeader.get(3), personal);
                            // personalFunction is kept parallel to the "PERSONALIZADAS" group:
                            // function n sits at index n-1 in both lists. Inserting at a fixed
                            // index instead of appending keeps that mapping. It assumes functions
                            // 1 to 3 are already present, because add(3, ...) on a shorter list
                            // throws.
                            this.personalFunction.add(3, pFunc4Name);
                        }
                        // The enabled flag in pFunctions is updated whether or not the displayed
                        // list changed, so the stored state always follows the register.
                        List<PersonalFunctionItem> pf = this.pFunctions.get("PERSONAL_FUNCTIONS");
                        pf.get(3).setFuncEnabled(1);
                        this.pFunctions.put("PERSONAL_FUNCTIONS", pf);
                    }else{
                        // Disabling function 4 removes only the last slot, and only if it exists.
                        // A repeated "off" value is therefore harmless.
                        List<ListLightItem> listl = listLightChild.get(listLightHeader.get(3));
                        if(listl.size() > 3){
                            listl.remove(3);
                            listLightChild.put(listLightHeader.get(3), listl);
                            this.personalFunction.remove(3);
                        }
                        List<PersonalFunctionItem> pf = this.pFunctions.get("PERSONAL_FUNCTIONS");
                        pf.get(3).setFuncEnabled(0);
                        this.pFunctions.put("PERSONAL_FUNCTIONS", pf);
                    }
                    // The RGB screen is told after every add or remove, and also gets the full
                    // pFunctions map. Its list and the enabled flags then match the lists changed
                    // above.
                    if(rci != null) {
                        rci.notifyFunctionListChange();
                        rci.updateFunctionList(pFunctions);
                    }
                    break;
                case 11: // Adicionar Funcao Personalizada 3
                    if (observedLightRegs.getValue(11) == 1){
                        // For function 3 the "on" path follows the same positional rule as
                        // function 4: it is added at index 2 only while the group has fewer than
                        // three entries.
                        List<ListLightItem> listl = new ArrayList<ListLightItem>();
                        if (listLightChild.get("PERSONALIZADAS").size() < 3){
                            List<ListLightItem> personal = listLightChild.get(listLightHeader.get(3));
                            personal.add(new ListLightItem(pFunc3Name, "", false));
                            listLightChild.put(listLightHeader.get(3), personal);
                            this.personalFunction.add(2, pFunc3Name);
                        }
                        List<PersonalFunctionItem> pf = this.pFunctions.get("PERSONAL_FUNCTIONS");
                        pf.get(2).setFuncEnabled(1);
                        this.pFunctions.put("PERSONAL_FUNCTIONS", pf);
                    }else{
                        // The personal list is positional, so disabling function 3 also drops
                        // function 4 above it. Removal runs from the top index down, so each
                        // remove(index) still points at the intended entry. For example, a list of
                        // four becomes a list of two.
                        List<ListLightItem> listl = listLightChild.get(listLightHeader.get(3));
                        if(listl.size() > 3){
                            listl.remove(3);
                            this.personalFunction.remove(3);
                        }
                        if(listl.size() > 2){
                            listl.remove(2);
                            this.personalFunction.remove(2);
                        }
                        listLightChild.put(listLightHeader.get(3), listl);
                        List<PersonalFunctionItem> pf = this.pFunctions.get("PERSONAL_FUNCTIONS");
                        pf.get(2).setFuncEnabled(0);
                        this.pFunctions.put("PERSONAL_FUNCTIONS", pf);
                    }
                    if(rci != null) {
                        rci.notifyFunctionListChange();
                        rci.updateFunctionList(pFunctions);
                    }
                    break;
                case 12: //Adicionar Funcao Personalizada 2
                    if (observedLightRegs.getValue(12) == 1){
                        if (listLightChild.get("PERSONALIZADAS").size() < 2){
                            List<ListLightItem> personal = listLightChild.get(listLightHeader.get(3));
                            personal.add(new ListLightItem(pFunc2Name, "", false));
                            listLightChild.put(listLightHeader.get(3), personal);
                            // Function 2 is added at index 1 only while the group has fewer than
                            // two entries.
                            this.personalFunction.add(1, pFunc2Name);
                        }
                        List<PersonalFunctionItem> pf = this.pFunctions.get("PERSONAL_FUNCTIONS");
                        pf.get(1).setFuncEnabled(1);
                        this.pFunctions.put("PERSONAL_FUNCTIONS", pf);
                    }else{
                        // Disabling function 2 drops slots 4, 3 and 2 in that order, leaving only
                        // function 1. Each step is guarded by size, so a shorter list loses only
                        // what it has.
                        List<ListLightItem> listl = listLightChild.get(listLightHeader.get(3));
                        if(listl.size() > 3){
                            listl.remove(3);
                            this.personalFunction.remove(3);
                        }
                        if(listl.size() > 2){
                            listl.remove(2);
                            this.personalFunction.remove(2);
                        }
                        if(listl.size() > 1){
                            listl.remove(1);
                            this.personalFunction.remove(1);
                        }
                        listLightChild.put(listLightHeader.get(3), listl);
                        List<PersonalFunctionItem> pf = this.pFunctions.get("PERSONAL_FUNCTIONS");
                        pf.get(1).setFuncEnabled(0);
                        this.pFunctions.put("PERSONAL_FUNCTIONS", pf);
                    }
                    if(rci != null) {
                        rci.notifyFunctionListChange();
                        rci.updateFunctionList(pFunctions);
                    }
                    break;
                case 13: //Adicionar Funcao Personalizada 1
                    if (observedLightRegs.getValue(13) == 1){
                        // Function 1 owns the personal group itself. The "PERSONALIZADAS" header
                        // is added as the fourth group (index 3) only when there are fewer than
                        // four headers, so it is never added twice. The other personal-function
                        // cases depend on this group existing.
                        if (this.listLightHeader.size() < 4){
                            List<ListLightItem> personal = new ArrayList<ListLightItem>();
                            this.listLightHeader.add("PERSONALIZADAS");
                            this.listLightChild.put(this.listLightHeader.get(3), personal);
                        }
                        // An empty group gets function 1 at index 0. A group that already has an
                        // entry is left alone, so a repeated "on" value adds nothing.
                        if (listLightChild.get("PERSONALIZADAS").size() < 1){
                            List<ListLightItem> personal = listLightChild.get(listLightHeader.get(3));
                            personal.add(new ListLightItem(pFunc1Name, "", false));
                            listLightChild.put(listLightHeader.get(3), personal);
                            this.personalFunction.add(0, pFunc1Name);
                        }
                        List<PersonalFunctionItem> pf = this.pFunctions.get("PERSONAL_FUNCTIONS");
                        pf.get(0).setFuncEnabled(1);
                        this.pFunctions.put("PERSONAL_FUNCTIONS", pf);
                    }else{
                        // Disabling function 1 removes the whole personal group from the child
                        // map, but only when a fourth group exists. The header list keeps its
                        // "PERSONALIZADAS" entry, so a later "on" finds four headers and puts a
                        // new empty list under the same key.
                        if(listLightChild.size() > 3) {
                            listLightChild.remove("PERSONALIZADAS");
                            this.personalFunction.remove(0);
                        }
                        List<PersonalFunctionItem> pf = this.pFunctions.get("PERSONAL_FUNCTIONS");
                        pf.get(0).setFuncEnabled(0);
                        this.pFunctions.put("PERSONAL_FUNCTIONS", pf);
                    }
                    if(rci != null) {
                        rci.notifyFunctionListChange();
                        rci.updateFunctionList(pFunctions);
                    }
                    break;
                case 15: //quantidade de cores funcao personalizada 1
                    // Register 15 holds how many colors personal function 1 has. The color list is
                    // rebuilt from scratch and replaces F1Colors. A count of 0 leaves the previous
                    // list and the function's stored colors as they were. The loop reads three
                    // registers for each color, so the count must not reach past the end of
                    // lightRegisters.
                    if (this.lightRegisters[15] >= 1){
                        this.F1Colors = new HashMap<String, List<ColorsItem>>();
                        List<ColorsItem> listF1 = new ArrayList<ColorsItem>();
                        for(int x = 0; x < this.lightRegisters[15]; x++){
                            // Each color is three registers packed into one 24-bit value, red in
                            // the high byte. The colors of personal function 1 start at 18 and
                            // take three registers each, so color x uses 18+3x, 19+3x and 20+3x.
                            // For example, 255, 128 and 0 give 0xFF8000.
                            int intColor = (this.lightRegisters[18 + (x * 3)] << 16) | (this.lightRegisters[19 + (x * 3)] << 8) | (this.lightRegisters[20 + (x * 3)]);
                            // The 0xFFFFFF mask keeps only 24 bits, so a channel value above 255
                            // cannot add a seventh hex digit. %06X pads with zeros, so 0x0000FF is
                            // shown as "#0000FF". Names run from "Cor 1" upward.
                            listF1.add(new ColorsItem(String.format("Cor %d", x + 1), String.format("#%06X", (0xFFFFFF & intColor))));
                        }
                        this.F1Colors.put("PFUNC1", listF1);
                        // The count and colors are also copied into the personal function entry,
                        // so the RGB screen reads the same list that is kept in F1Colors.
                        List<PersonalFunctionItem> pf = this.pFunctions.get("PERSONAL_FUNCTIONS");
                        pf.get(0).setFuncColorsQuant(listF1.size());
                        pf.get(0).setFuncColors(listF1);
                        this.pFunctions.put("PERSONAL_FUNCTIONS", pf);
                    }
                    break;
                case 16: //Modo de efeito grupo 1
                    // Effect mode and speed go straight into the matching personal function.
                    // Registers 16/17, 37/38, 58/59 and 79/80 belong to functions 1 to 4, entries
                    // 0 to 3 of the "PERSONAL_FUNCTIONS" list.
                    List<PersonalFunctionItem> pf = this.pFunctions.get("PERSONAL_FUNCTIONS");
                    pf.get(0).setFuncEffMode(observedLightRegs.getValue(16));
                    this.pFunctions.put("PERSONAL_FUNCTIONS", pf);
                    break;
                case 17: //Velocidade de efeito do grupo 1
                    List<PersonalFunctionItem> pf2 = this.pFunctions.get("PERSONAL_FUNCTIONS");
                    pf2.get(0).setFuncEffVelocity(observedLightRegs.getValue(17));
                    this.pFunctions.put("PERSONAL_FUNCTIONS", pf2);
                    break;
                case 18: //Cor 1 da funcao personalizada 1
                case 19:
                case 20:
                    // A change to any one of the three channel registers of a color rebuilds that
                    // whole color from all three. This keeps red, green and blue consistent,
                    // whichever channel arrived last. The list is read from F1Colors, so register
                    // 15 must have been handled at least once before this.
                    List<ColorsItem> listFC = this.F1Colors.get("PFUNC1");
                    // A color slot is only updated if the current count already includes it. Color
                    // 1 needs at least one entry and color 6 needs six, so registers past the
                    // configured count change nothing.
                    if (listFC.size() >= 1){
                        int intColor = (this.lightRegisters[18] << 16) | (this.lightRegisters[19] << 8) | (this.lightRegisters[20]);
                        listFC.get(0).setItemColor(String.format("#%06X", (0xFFFFFF & intColor)));
                    }
                    break;
                case 21: //Cor 2 da funcao personalizada 1
                case 22:
                case 23:
                    List<ColorsItem> listFC2 = this.F1Colors.get("PFUNC1");
                    if (listFC2.size() >= 2){
                        int intColor = (this.lightRegisters[21] << 16) | (this.lightRegisters[22] << 8) | (this.lightRegisters[23]);
                        listFC2.get(1).setItemColor(String.format("#%06X", (0xFFFFFF & intColor)));
                    }
                    break;
                case 24: //Cor 3 da funcao personalizada 1
                case 25:
                case 26:
                    List<ColorsItem> listFC3 = this.F1Colors.get("PFUNC1");
                    if (listFC3.size() >= 3){
                        int intColor = (this.lightRegisters[24] << 16) | (this.lightRegisters[25] << 8) | (this.lightRegisters[26]);
                        listFC3.get(2).setItemColor(String.format("#%06X", (0xFFFFFF & intColor)));
                    }
                    break;
                case 27: //Cor 4 da funcao personalizada 1
                case 28:
                case 29:
                    List<ColorsItem> listFC4 = this.F1Colors.get("PFUNC1");
                    if (listFC4.size() >= 4){
                        int intColor = (this.lightRegisters[27] << 16) | (this.lightRegisters[28] << 8) | (this.lightRegisters[29]);
                        listFC4.get(3).setItemColor(String.format("#%06X", (0xFFFFFF & intColor)));
                    }
                    break;
                case 30: //Cor 5 da funcao personalizada 1
                case 31:
                case 32:
                    List<ColorsItem> listFC5 = this.F1Colors.get("PFUNC1");
                    if (listFC5.size() >= 5){
                        int intColor = (this.lightRegisters[30] << 16) | (this.lightRegisters[31] << 8) | (this.lightRegisters[32]);
                        listFC5.get(4).setItemColor(String.format("#%06X", (0xFFFFFF & intColor)));
                    }
                    break;
                case 33: //Cor 6 da funcao personalizada 1
                case 34:
                case 35:
                    List<ColorsItem> listFC6 = this.F1Colors.get("PFUNC1");
                    if (listFC6.size() >= 6){
                        int intColor = (this.lightRegisters[33] << 16) | (this.lightRegisters[34] << 8) | (this.lightRegisters[35]);
                        listFC6.get(5).setItemColor(String.format("#%06X", (0xFFFFFF & intColor)));
                    }
                    break;
                case 36: // Quntidad de cores da funcao personalizada 2
                    if (this.lightRegisters[36] >= 1){
                        this.F2Colors = new HashMap<String, List<ColorsItem>>();
                        List<ColorsItem> listF2 = new ArrayList<ColorsItem>();
                        for(int x = 0; x < this.lightRegisters[36]; x++){
                            // Personal function 2 has the same layout as function 1, shifted by 21
                            // registers. The count is in 36, mode in 37, speed in 38 and colors
                            // from 39, so color x uses 39+3x to 41+3x. The 21 is three header
                            // registers plus six colors of three registers each.
                            int intColor = (this.lightRegisters[39 + (x * 3)] << 16) | (this.lightRegisters[40 + (x * 3)] << 8) | (this.lightRegisters[41 + (x * 3)]);
                            listF2.add(new ColorsItem(String.format("Cor %d", x + 1), String.format("#%06X", (0xFFFFFF & intColor))));
                        }
                        this.F2Colors.put("PFUNC2", listF2);
                        List<PersonalFunctionItem> pf4 = this.pFunctions.get("PERSONAL_FUNCTIONS");
                        pf4.get(1).setFuncColorsQuant(listF2.size());
                        pf4.get(1).setFuncColors(listF2);
                        this.pFunctions.put("PERSONAL_FUNCTIONS", pf4);
                    }
                    break;
                case 37: //Modo de efeito grupo 2
                    List<PersonalFunctionItem> pf3 = this.pFunctions.get("PERSONAL_FUNCTIONS");
                    pf3.get(1).setFuncEffMode(observedLightRegs.getValue(37));
                    this.pFunctions.put("PERSONAL_FUNCTIONS", pf3);
                    break;
                case 38: //Velocidade de efeito grupo 2
                    List<PersonalFunctionItem> pf4 = this.pFunctions.get("PERSONAL_FUNCTIONS");
                    pf4.get(1).setFuncEffVelocity(observedLightRegs.getValue(38));
                    this.pFunctions.put("PERSONAL_FUNCTIONS", pf4);
                    break;
                case 39: // Cor 1 da funcao personalizada 2
                case 40:
                case 41:
                    List<ColorsItem> listFC7 = this.F2Colors.get("PFUNC2");
                    if (listFC7.size() >= 1){
                        int intColor = (this.lightRegisters[39] << 16) | (this.lightRegisters[40] << 8) | (this.lightRegisters[41]);
                        listFC7.get(0).setItemColor(String.format("#%06X", (0xFFFFFF & intColor)));
                    }
                    break;
                case 42: // Cor 2 da funcao personalizada 2
                case 43:
                case 44:
                    List<ColorsItem> listFC8 = this.F2Colors.get("PFUNC2");
                    if (listFC8.size() >= 2){
                        int intColor = (this.lightRegisters[42] << 16) | (this.lightRegisters[43] << 8) | (this.lightRegisters[44]);
                        listFC8.get(1).setItemColor(String.format("#%06X", (0xFFFFFF & intColor)));
                    }
                    break;
                case 45:
                case 46:
                case 47:
                    List<ColorsItem> listFC9 = this.F2Colors.get("PFUNC2");
                    if (listFC9.size() >= 3){
                        int intColor = (this.lightRegisters[45] << 16) | (this.lightRegisters[46] << 8) | (this.lightRegisters[47]);
                        listFC9.get(2).setItemColor(String.format("#%06X", (0xFFFFFF & intColor)));
                    }
                    break;
                case 48:
                case 49:
                case 50:
                    List<ColorsItem> listFC10 = this.F2Colors.get("PFUNC2");
                    if (listFC10.size() >= 4){
                        int intColor = (this.lightRegisters[48] << 16) | (this.lightRegisters[49] << 8) | (this.lightRegisters[50]);
                        listFC10.get(3).setItemColor(String.format("#%06X", (0xFFFFFF & intColor)));
                    }
                    break;
                case 51:
                case 52:
                case 53:
                    List<ColorsItem> listFC11 = this.F2Colors.get("PFUNC2");
                    if (listFC11.size() >= 5){
                        int intColor = (this.lightRegisters[51] << 16) | (this.lightRegisters[52] << 8) | (this.lightRegisters[53]);
                        listFC11.get(4).setItemColor(String.format("#%06X", (0xFFFFFF & intColor)));
                    }
                    break;
                case 54:
                case 55:
                case 56:
                    List<ColorsItem> listFC12 = this.F2Colors.get("PFUNC2");
                    if (listFC12.size() >= 6){
                        int intColor = (this.lightRegisters[54] << 16) | (this.lightRegisters[55] << 8) | (this.lightRegisters[56]);
                        listFC12.get(5).setItemColor(String.format("#%06X", (0xFFFFFF & intColor)));
                    }
                    break;
                case 57:  //Quantidad de cores da funcao personalizada 3
                    if (this.lightRegisters[57] >= 1){
                        this.F3Colors = new HashMap<String, List<ColorsItem>>();
                        List<ColorsItem> listF3 = new ArrayList<ColorsItem>();
                        for(int x = 0; x < this.lightRegisters[57]; x++){
                            // Personal function 3 follows the same stride: count 57, mode 58,
                            // speed 59, colors from 60 (color x at 60+3x to 62+3x).
                            int intColor = (this.lightRegisters[60 + (x * 3)] << 16) | (this.lightRegisters[61 + (x * 3)] << 8) | (this.lightRegisters[62 + (x * 3)]);
                            listF3.add(new ColorsItem(String.format("Cor %d", x + 1), String.format("#%06X", (0xFFFFFF & intColor))));
                        }
                        this.F3Colors.put("PFUNC3", listF3);
                        List<PersonalFunctionItem> pf9 = this.pFunctions.get("PERSONAL_FUNCTIONS");
                        pf9.get(2).setFuncColorsQuant(listF3.size());
                        pf9.get(2).setFuncColors(listF3);
                        this.pFunctions.put("PERSONAL_FUNCTIONS", pf9);
                    }
                    break;
                case 58:  //Modo de efeito grupo 3
                    List<PersonalFunctionItem> pf5 = this.pFunctions.get("PERSONAL_FUNCTIONS");
                    pf5.get(2).setFuncEffMode(observedLightRegs.getValue(58));
                    this.pFunctions.put("PERSONAL_FUNCTIONS", pf5);
                    break;
                case 59: //Velocidade de efeito grupo 3
                    List<PersonalFunctionItem> pf6 = this.pFunctions.get("PERSONAL_FUNCTIONS");
                    pf6.get(2).setFuncEffVelocity(observedLightRegs.getValue(59));
                    this.pFunctions.put("PERSONAL_FUNCTIONS", pf6);
                    break;
                case 60: // Cor da funcao personalizada 3
                case 61:
                case 62:
                    List<ColorsItem> listFC13 = this.F3Colors.get("PFUNC3");
                    if (listFC13.size() >= 1){
                        int intColor = (this.lightRegisters[60] << 16) | (this.lightRegisters[61] << 8) | (this.lightRegisters[62]);
                        listFC13.get(0).setItemColor(String.format("#%06X", (0xFFFFFF & intColor)));
                    }
                    break;
                case 63: // Cor da funcao personalizada 3
                case 64:
                case 65:
                    List<ColorsItem> listFC14 = this.F3Colors.get("PFUNC3");
                    if (listFC14.size() >= 2){
                        int intColor = (this.lightRegisters[63] << 16) | (this.lightRegisters[64] << 8) | (this.lightRegisters[65]);
                        listFC14.get(1).setItemColor(String.format("#%06X", (0xFFFFFF & intColor)));
                    }
                    break;
                case 66: // Cor da funcao personalizada 3
                case 67:
                case 68:
                    List<ColorsItem> listFC15 = this.F3Colors.get("PFUNC3");
                    if (listFC15.size() >= 3){
                        int intColor = (this.lightRegisters[66] << 16) | (this.lightRegisters[67] << 8) | (this.lightRegisters[68]);
                        listFC15.get(2).setItemColor(String.format("#%06X", (0xFFFFFF & intColor)));
                    }
                    break;
                case 69: // Cor da funcao personalizada 3
                case 70:
                case 71:
                    List<ColorsItem> listFC16 = this.F3Colors.get("PFUNC3");
                    if (listFC16.size() >= 4){
                        int intColor = (this.lightRegisters[69] << 16) | (this.lightRegisters[70] << 8) | (this.lightRegisters[71]);
                        listFC16.get(3).setItemColor(String.format("#%06X", (0xFFFFFF & intColor)));
                    }
                    break;
                case 72: // Cor da funcao personalizada 3
                case 73:
                case 74:
                    List<ColorsItem> listFC17 = this.F3Colors.get("PFUNC3");
                    if (listFC17.size() >= 5){
                        int intColor = (this.lightRegisters[72] << 16) | (this.lightRegisters[73] << 8) | (this.lightRegisters[74]);
                        listFC17.get(4).setItemColor(String.format("#%06X", (0xFFFFFF & intColor)));
                    }
                    break;
                case 75: // Cor da funcao personalizada 3
                case 76:
                case 77:
                    List<ColorsItem> listFC18 = this.F3Colors.get("PFUNC3");
                    if (listFC18.size() >= 6){
                        int intColor = (this.lightRegisters[75] << 16) | (this.lightRegisters[76] << 8) | (this.lightRegisters[77]);
                        listFC18.get(5).setItemColor(String.format("#%06X", (0xFFFFFF & intColor)));
                    }
                    break;
                case 78: //Quantidade de cores da funcao personalizada 4
                    if (this.lightRegisters[78] >= 1){
                        this.F4Colors = new HashMap<String, List<ColorsItem>>();
                        List<ColorsItem> listF4 = new ArrayList<ColorsItem>();
                        for(int x = 0; x < this.lightRegisters[78]; x++){
                            // Personal function 4 also follows the stride: count 78, mode 79,
                            // speed 80, colors from 81 (color x at 81+3x to 83+3x).
                            int intColor = (this.lightRegisters[81 + (x * 3)] << 16) | (this.lightRegisters[82 + (x * 3)] << 8) | (this.lightRegisters[83 + (x * 3)]);
                            listF4.add(new ColorsItem(String.format("Cor %d", x + 1), String.format("#%06X", (0xFFFFFF & intColor))));
                        }
                        this.F4Colors.put("PFUNC4", listF4);
                        List<PersonalFunctionItem> pf10 = this.pFunctions.get("PERSONAL_FUNCTIONS");
                        pf10.get(3).setFuncColorsQuant(listF4.size());
                        pf10.get(3).setFuncColors(listF4);
                        this.pFunctions.put("PERSONAL_FUNCTIONS", pf10);
                    }
                    break;
                case 79: //Modo de efeito grupo 4
                    List<PersonalFunctionItem> pf7 = this.pFunctions.get("PERSONAL_FUNCTIONS");
                    pf7.get(3).setFuncEffMode(observedLightRegs.getValue(79));
                    this.pFunctions.put("PERSONAL_FUNCTIONS", pf7);
                    break;
                case 80: //Velocidade de efeito grupo 4
                    List<PersonalFunctionItem> pf8 = this.pFunctions.get("PERSONAL_FUNCTIONS");
                    pf8.get(3).setFuncEffVelocity(observedLightRegs.getValue(80));
                    this.pFunctions.put("PERSONAL_FUNCTIONS", pf8);
                    break;
                case 81: // Cor da funcao personalizada 4
                case 82:
                case 83:
                    List<ColorsItem> listFC19 = this.F4Colors.get("PFUNC4");
                    if (listFC19.size() >= 1){
                        int intColor = (this.lightRegisters[81] << 16) | (this.lightRegisters[82] << 8) | (this.lightRegisters[83]);
                        listFC19.get(0).setItemColor(String.format("#%06X", (0xFFFFFF & intColor)));
                    }
                    break;
                case 84: // Cor da funcao personalizada 4
                case 85:
                case 86:
                    List<ColorsItem> listFC20 = this.F4Colors.get("PFUNC4");
                    if (listFC20.size() >= 2){
                        int intColor = (this.lightRegisters[84] << 16) | (this.lightRegisters[85] << 8) | (this.lightRegisters[86]);
                        listFC20.get(1).setItemColor(String.format("#%06X", (0xFFFFFF & intColor)));
                    }
                    break;
                case 87: // Cor da funcao personalizada 4
                case 88:
                case 89:
                    List<ColorsItem> listFC21 = this.F4Colors.get("PFUNC4");
                    if (listFC21.size() >= 3){
                        int intColor = (this.lightRegisters[87] << 16) | (this.lightRegisters[88] << 8) | (this.lightRegisters[89]);
                        listFC21.get(2).setItemColor(String.format("#%06X", (0xFFFFFF & intColor)));
                    }
                    break;
                case 90: // Cor da funcao personalizada 4
                case 91:
                case 92:
                    List<ColorsItem> listFC22 = this.F4Colors.get("PFUNC4");
                    if (listFC22.size() >= 4){
                        int intColor = (this.lightRegisters[90] << 16) | (this.lightRegisters[91] << 8) | (this.lightRegisters[92]);
                        listFC22.get(3).setItemColor(String.format("#%06X", (0xFFFFFF & intColor)));
                    }
                    break;
                case 93: // Cor da funcao personalizada 4
                case 94:
                case 95:
                    List<ColorsItem> listFC23 = this.F4Colors.get("PFUNC4");
                    if (listFC23.size() >= 5){
                        int intColor = (this.lightRegisters[93] << 16) | (this.lightRegisters[94] << 8) | (this.lightRegisters[95]);
                        listFC23.get(4).setItemColor(String.format("#%06X", (0xFFFFFF & intColor)));
                    }
                    break;
                case 96: // Cor da funcao personalizada 4
                case 97:
                case 98:
                    List<ColorsItem> listFC24 = this.F4Colors.get("PFUNC4");
                    if (listFC24.size() >= 6){
                        int intColor = (this.lightRegisters[96] << 16) | (this.lightRegisters[97] << 8) | (this.lightRegisters[98]);
                        listFC24.get(5).setItemColor(String.format("#%06X", (0xFFFFFF & intColor)));
                    }
                    break;
            }
        }

    }
}
