package com.melvarel.android.pdx1015np646;

import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.TabHost;
import com.melvarel.android.pdx1015np646.Interfaces.CommandInterface;
import com.melvarel.android.pdx1015np646.Interfaces.DiscoveryInterface;
import com.melvarel.android.pdx1015np646.Objects.ColorsItem;
import com.melvarel.android.pdx1015np646.Objects.ListItem;
import com.melvarel.android.pdx1015np646.Objects.ListLightItem;
import com.melvarel.android.pdx1015np646.Objects.PersonalFunctionItem;
import com.melvarel.android.pdx1015np646.Objects.Registers;
import com.melvarel.android.pdx1015np646.Objects.RegistersLight;
import com.melvarel.android.pdx1015np646.Tasks.ConnectAndSend;
import com.melvarel.android.pdx1015np646.Tasks.DiscoveryTask;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Hosts the five-tab pager and holds all list data and register state shared by its pages. It
 * observes both register sets to react to changes.
 */
public class MainActivity extends FragmentActivity implements DiscoveryInterface, CommandInterface, Observer {

    /**
     * Callbacks the pages implement so the activity can tell them to refresh. The fields holding
     * them start as null.
     */
    public interface networkChangesInterface {
        void notifyNetworkChanges();
    }

    public interface editChangesInterface {
        void notifyEditChanges();
    }

    public interface rgbChangesInterface {
        void notifyFunctionListChange();

        void notifyRgbFunctionChange(int p0);

        /**
         * Receives the whole personal function map, keyed as built in prepareColorsListItens.
         */
        void updateFunctionList(HashMap<String, List<PersonalFunctionItem>> p0);
    }

    public interface configChangesInterface {
        void notifyChanges();
    }

    public interface monoChangesInterface {
        void passPosition(int p0);
    }

    private static final String pfName1 = "Personalizada 1";
    private static final String pfName2 = "Personalizada 2";
    private static final String pfName3 = "Personalizada 3";
    private static final String pfName4 = "Personalizada 4";
    private static final String pfName5 = "Personalizada 5";

    private String ajustePrefs = "ajustePrefs";

    private static final String localAdd = "localIP";
    private static final String remoteAdd = "remoteIP";
    private static final String localInterval = "localInterval";
    private static final String remoteInterval = "remoteInterval";
    private static final String searchDevice = "SearchDevice";
    private static final String ssidAdd = "localSSID";

    private static final String name1 = "Filtragem";
    private static final String name2 = "Iluminação";
    private static final String name3 = "Hidromassagem";
    private static final String name4 = "Cascata";

    private SharedPreferences appPreferences;
    private static String lightMode;
    private static String localAddress;
    private static String remoteAddress;
    private static int Firmware;
    private static String localSSID;
    private static boolean searchMode = true;
    private static int localPollTime = 5;
    private static int remotePollTime = 30;
    private static final int AGENDA_OUT1 = 1;
    private static final int AGENDA_OUT2 = 2;
    private static final int AGENDA_OUT3 = 3;
    private static final int AGENDA_OUT4 = 4;
    private int networkStatus = 0;
    private int accessForm = 0;
    private String senhaWiFi = "";
    private String ipAddress = "0.0.0.0";
    private String gateway = "0.0.0.0";
    private String netMask = "0.0.0.0";
    private String dhcp = "OFF";
    private String ipAddressTemp = "0.0.0.0";
    private String gatewayTemp = "0.0.0.0";
    private String netMaskTemp = "0.0.0.0";
    private String dhcpTemp = "OFF";

    private String lastCommand;

    private String lMode = "lMode";

    private Timer pollTimer;
    private TimerTask pollTimerTask;

    private static long polltime;

    private String firmware = "firmware";

    private boolean waitCmdResponse;

    private String[] days = {"Dom", "Seg", "Ter", "Qua", "Qui", "Sex", "Sáb"};

    private final Handler handler = new Handler();

    /**
     * Two connection flags, both cleared in onCreate.
     */
    private boolean[] connected = new boolean[2];

    private int discoveryErrorCount = 0;
    private boolean remoteFound;
    private boolean searchingController;

    /**
     * One slot for each of the four outputs.
     */
    private boolean[] waitResponse = new boolean[4];
    private boolean[] ifNoResponse = new boolean[4];

    /**
     * Button names in output order, filled from preferences in onCreate.
     */
    private final String[] strNames = new String[4];
    private String bt1Name;
    private String bt2Name;
    private String bt3Name;
    private String bt4Name;

    private String pFunc1Name;
    private String pFunc2Name;
    private String pFunc3Name;
    private String pFunc4Name;
    private String pFunc5Name;

    private String code = " ";

    private int[] cmdRegisters;
    private int[] lightRegisters;

    /**
     * Wraps cmdRegisters. Observation is active only between onStart and onStop.
     */
    Registers obsvervedRegs;
    /**
     * Wraps lightRegisters, which prepareColorsListItens reads directly for counts and colors.
     */
    RegistersLight observedLightRegs;
    private int[] registros;

    private NetworkReceiver receiver;

    IntentFilter filter;

    private DiscoveryTask discoveryTask;
    private ConnectAndSend writeTask;

    private PagerAdapter pAdapter;
    private ViewPager vPager;
    private TabHost tabHost;

    private HashMap<String, List<ColorsItem>> F1Colors;
    private HashMap<String, List<ColorsItem>> F2Colors;
    private HashMap<String, List<ColorsItem>> F3Colors;
    private HashMap<String, List<ColorsItem>> F4Colors;
    private HashMap<String, List<ColorsItem>> funcColors;
    private HashMap<String, List<ColorsItem>> funcListColors;
    private List<String> colorsEdit;

    private HashMap<String, List<PersonalFunctionItem>> pFunctions;
    private List<String> personalF1;
    private List<String> personalF2;
    private List<String> personalF3;
    private List<String> personalF4;
    private List<String> personalFunction;

    private HashMap<String, List<ListItem>> listAgenda1Child;
    private List<String> listAgenda1Header;
    private HashMap<String, List<ListItem>> listAgenda2Child;
    private List<String> listAgenda2Header;
    private HashMap<String, List<ListItem>> listAgenda3Child;
    private List<String> listAgenda3Header;
    private HashMap<String, List<ListItem>> listAgenda4Child;
    private List<String> listAgenda4Header;
    private HashMap<String, List<ListItem>> listDataChild;
    private List<String> listDataHeader;
    private HashMap<String, List<ListItem>> listHeatPumpPeriod;
    private HashMap<String, List<ListItem>> listIpAddress;
    private HashMap<String, List<ListLightItem>> listLightChild;
    private List<String> listLightHeader;
    private HashMap<String, List<ListItem>> listNetAccess;
    private HashMap<String, List<ListItem>> listNetworkChild;
    private List<String> listNetworkHeader;
    private HashMap<String, List<ListItem>> listRegistroChild;
    private List<String> listRegistroHeader;
    private HashMap<String, List<ListItem>> listSearchMode;

    private monoChangesInterface mci = null;
    private configChangesInterface cci = null;
    private rgbChangesInterface rci = null;
    private editChangesInterface eci = null;
    private networkChangesInterface nci = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_pager);

        appPreferences = getSharedPreferences(ajustePrefs, MODE_PRIVATE);

        // Missing keys fall back to these defaults, so a first launch starts in RGB mode with
        // search enabled.
        lightMode = appPreferences.getString(lMode, "RGB_LIGHT");
        localAddress = appPreferences.getString(localAdd, ipAddress);
        remoteAddress = appPreferences.getString(remoteAdd, "remote-controller.example");
        localSSID = appPreferences.getString(ssidAdd, "");

        Firmware = appPreferences.getInt(firmware, 10);

        localPollTime = appPreferences.getInt(localInterval, 5);
        remotePollTime = appPreferences.getInt(remoteInterval, 30);

        searchMode = appPreferences.getBoolean(searchDevice, true);

        // These keys also serve as the default labels. Renaming one of the constants changes both
        // the stored key and the label shown before the user edits it.
        bt1Name = appPreferences.getString(name1, name1);
        bt2Name = appPreferences.getString(name2, name2);
        bt3Name = appPreferences.getString(name3, name3);
        bt4Name = appPreferences.getString(name4, name4);

        // Same scheme as the button names: each key doubles as its own default name.
        pFunc1Name = appPreferences.getString(pfName1, pfName1);
        pFunc2Name = appPreferences.getString(pfName2, pfName2);
        pFunc3Name = appPreferences.getString(pfName3, pfName3);
        pFunc4Name = appPreferences.getString(pfName4, pfName4);
        pFunc5Name = appPreferences.getString(pfName5, pfName5);

        //Limpa a chave "firmware" do Shared Preferences
        appPreferences.edit().remove(firmware).commit();
        // commit() writes synchronously, so the firmware key is gone from storage before the lists
        // below are built. Firmware is 10 from here on, whatever value was stored.
        Firmware = 10;

        strNames[0] = bt1Name;
        strNames[1] = bt2Name;
        strNames[2] = bt3Name;
        strNames[3] = bt4Name;

        connected[0] = false;
        connected[1] = false;

        // New int arrays are zero-filled by Java. The size of 200 bounds every register index used
        // here, the highest being 83 in the color blocks.
        cmdRegisters = new int[200];

        for(int i = 0; i <199; i++){
            cmdRegisters[i] = 0;
        }

        lightRegisters = new int[200];

        for(int i = 0; i <199; i++){
            lightRegisters[i] = 0;
        }

        //inicializa os registros de acordo com a lightMode
        if("MONO_LIGHT".equals(lightMode))
            cmdRegisters[28] = 1;
        else
            cmdRegisters[28] = 0;

        // Register 28 must reflect the stored light mode before the array is wrapped. "MONO_LIGHT"
        // gives 1, and any other value, including the default "RGB_LIGHT", gives 0.
        obsvervedRegs = new Registers(cmdRegisters);
        observedLightRegs = new RegistersLight(lightRegisters);

        // Six registers, all starting at 0.
        registros = new int[6];

        //inicializa o vetor de registros
        for(int i = 0; i <6; i++){
            registros[i] = 0;
        }

        filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        receiver = new NetworkReceiver();
        this.registerReceiver(receiver, filter);

        //Prepara as listas
        prepareListLightItens();
        prepareListConfigItens();
        prepareListNetworkItens();
        prepareListNetAccessItens();
        prepareListIpAddressItens();
        prepareListSearchModeItens();
        prepareListPeriodBC();
        prepareListAgenda1Itens();
        prepareListAgenda2Itens();

        // Agenda 3 and 4 lists are prepared only for firmware 22 or later. With Firmware at 10
        // they stay null here.
        if(Firmware >= 22) {
            prepareListAgenda3Itens();
            prepareListAgenda4Itens();
        }

        prepareColorsListItens();
        prepareListRegistroItens();

        pAdapter = new PagerAdapter(getSupportFragmentManager());
        vPager = (ViewPager) findViewById(R.id.pager);

        vPager.setAdapter(pAdapter);
        tabHost = (TabHost) findViewById(R.id.tabHost);
        tabHost.setup();

        // getDrawable(int, Theme) exists only from API 21. Older devices use the single-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Tab tags TAB1 to TAB5 are added in pager page order. The tab listener below relies
            // on that to map a tag to page 0 to 4.
            TabHost.TabSpec spec = tabHost.newTabSpec("TAB1").setIndicator("", getResources().getDrawable(R.drawable.ic_action_on_off_switch, null));
            spec.setContent(R.id.tab1);
            tabHost.addTab(spec);

            spec = tabHost.newTabSpec("TAB2").setIndicator("", getResources().getDrawable(R.drawable.ic_action_lamp, null));
            spec.setContent(R.id.tab2);
            tabHost.addTab(spec);

            spec = tabHost.newTabSpec("TAB3").setIndicator("", getResources().getDrawable(R.drawable.ic_action_temperature, null));
            spec.setContent(R.id.tab3);
            tabHost.addTab(spec);

            spec = tabHost.newTabSpec("TAB4").setIndicator("", getResources().getDrawable(R.drawable.ic_action_settings, null));
            spec.setContent(R.id.tab4);
            tabHost.addTab(spec);

            spec = tabHost.newTabSpec("TAB5").setIndicator("", getResources().getDrawable(R.drawable.ic_action_network, null));
            spec.setContent(R.id.tab5);
            tabHost.addTab(spec);
        } else {
            TabHost.TabSpec spec = tabHost.newTabSpec("TAB1").setIndicator("", getResources().getDrawable(R.drawable.ic_action_on_off_switch));
            spec.setContent(R.id.tab1);
            tabHost.addTab(spec);

            spec = tabHost.newTabSpec("TAB2").setIndicator("", getResources().getDrawable(R.drawable.ic_action_lamp));
            spec.setContent(R.id.tab2);
            tabHost.addTab(spec);

            spec = tabHost.newTabSpec("TAB3").setIndicator("", getResources().getDrawable(R.drawable.ic_action_temperature));
            spec.setContent(R.id.tab3);
            tabHost.addTab(spec);

            spec = tabHost.newTabSpec("TAB4").setIndicator("", getResources().getDrawable(R.drawable.ic_action_settings));
            spec.setContent(R.id.tab4);
            tabHost.addTab(spec);

            spec = tabHost.newTabSpec("TAB5").setIndicator("", getResources().getDrawable(R.drawable.ic_action_network));
            spec.setContent(R.id.tab5);
            tabHost.addTab(spec);
        }

        // Swiping the pager moves the tab selection, and the tab listener below moves the pager,
        // so the two stay in step.
        vPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabHost.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // An unrecognized tag falls through to page 0.
                int nItem = 0;
                switch (tabId) {
                    case "TAB1":
                        nItem = 0;
                        break;
                    case "TAB2":
                        nItem = 1;
                        break;
                    case "TAB3":
                        nItem = 2;
                        break;
                    case "TAB4":
                        nItem = 3;
                        break;
                    case "TAB5":
                        nItem = 4;
                        break;
                }
                vPager.setCurrentItem(nItem);
            }
        });
    }

    @Override
    public void onStart(){
        super.onStart();
        // Observers are attached in onStart and removed in onStop, so register updates reach this
        // activity only while it is visible.
        obsvervedRegs.addObserver(this);
        observedLightRegs.addObserver(this);
        registerReceiver(receiver, filter);
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void onPause(){
        super.onPause();
    }

    @Override
    public void onStop(){
        super.onStop();
        // The receiver and the observers are released in onStop, mirroring onStart.
        this.unregisterReceiver(receiver);
        obsvervedRegs.deleteObserver(this);
        observedLightRegs.deleteObserver(this);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    /**
     * Rebuilds every color map and the personal function list from lightRegisters. When this runs
     * from onCreate, every register is still 0, so all the color lists come out empty.
     */
    public void prepareColorsListItens(){

        int colColor = 0;
        String nameColor = "";

        F1Colors = new HashMap<>();
        List<ColorsItem> listF1 = new ArrayList<>();

        // cada cor ocupa três registros (R, G, B)
        for(int i = 0; i < lightRegisters[15]; i++){
            // Each color is packed from three consecutive registers as red, green, blue. For
            // example 255, 128 and 0 give 0xFF8000, shown as "#FF8000". The mask keeps the result
            // to 24 bits, so the string is always six hex digits.
            colColor = (lightRegisters[18+(i*3)] << 16) | (lightRegisters[18+(i*3)+1] << 8) | (lightRegisters[18+(i*3)+2]);
            nameColor = String.format("Cor %d",i+1);

            listF1.add(new ColorsItem(nameColor, String.format("#%06X", (0xFFFFFF & colColor))));
        }

        F2Colors = new HashMap<>();
        List<ColorsItem> listF2 = new ArrayList<>();

        for(int i = 0; i < lightRegisters[36]; i++){
            colColor = (lightRegisters[39+(i*3)] << 16) | (lightRegisters[39+(i*3)+1] << 8) | (lightRegisters[39+(i*3)+2]);
            nameColor = String.format("Cor %d",i+1);

            listF2.add(new ColorsItem(nameColor, String.format("#%06X", (0xFFFFFF & colColor))));
        }

        F3Colors = new HashMap<>();
        List<ColorsItem> listF3 = new ArrayList<>();

        for(int i = 0; i < lightRegisters[57]; i++){
            colColor = (lightRegisters[60+(i*3)] << 16) | (lightRegisters[60+(i*3)+1] << 8) | (lightRegisters[60+(i*3)+2]);
            nameColor = String.format("Cor %d",i+1);

            listF3.add(new ColorsItem(nameColor, String.format("#%06X", (0xFFFFFF & colColor))));
        }

        F4Colors = new HashMap<>();
        List<ColorsItem> listF4 = new ArrayList<>();

        for(int i = 0; i < lightRegisters[78]; i++){
            colColor = (lightRegisters[81+(i*3)] << 16) | (lightRegisters[81+(i*3)+1] << 8) | (lightRegisters[81+(i*3)+2]);
            nameColor = String.format("Cor %d",i+1);

            listF4.add(new ColorsItem(nameColor, String.format("#%06X", (0xFFFFFF & colColor))));
        }

        F1Colors.put("PFUNC1", listF1);
        F2Colors.put("PFUNC2", listF2);
        F3Colors.put("PFUNC3", listF3);
        F4Colors.put("PFUNC4", listF4);

        funcListColors = new HashMap<>();
        funcListColors.put("COLORSF1", listF1);
        funcListColors.put("COLORSF2", listF2);
        funcListColors.put("COLORSF3", listF3);
        funcListColors.put("COLORSF4", listF4);

        // A new map is made on each call. Anything holding the previous pFunctions or color lists
        // keeps the old data.
        pFunctions = new HashMap<>();

        List<PersonalFunctionItem> pf = new ArrayList<>();

        // The first argument register counts down per function (13, 12, 11, 10) while the count
        // blocks count up. Keep each pair matched when the register map changes.
        pf.add(new PersonalFunctionItem(pFunc1Name, observedLightRegs.getValue(13), observedLightRegs.getValue(15), observedLightRegs.getValue(16), observedLightRegs.getValue(17), listF1));

        pf.add(new PersonalFunctionItem(pFunc2Name, observedLightRegs.getValue(12), observedLightRegs.getValue(36), observedLightRegs.getValue(37), observedLightRegs.getValue(38), listF2));

        pf.add(new PersonalFunctionItem(pFunc3Name, observedLightRegs.getValue(11), observedLightRegs.getValue(57), observedLightRegs.getValue(58), observedLightRegs.getValue(59), listF3));

        pf.add(new PersonalFunctionItem(pFunc4Name, observedLightRegs.getValue(10), observedLightRegs.getValue(78), observedLightRegs.getValue(79), observedLightRegs.getValue(80), listF4));

        pFunctions.put("PERSONAL_FUNCTIONS", pf);
    }
}
