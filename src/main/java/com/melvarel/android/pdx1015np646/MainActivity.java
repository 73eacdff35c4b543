/*
 * Runs the main screen of an app for a pool controller: a five-page pager, the shared register
 * arrays and list models its pages and dialogs read, and a text command channel to the controller.
 * Commands go out through sendCommand or sendLoPriorityCommand, each starting a ConnectAndSend
 * task to ipAddress. Replies come back to returnCommandResponse, which writes each value through
 * obsvervedRegs or observedLightRegs and copies it into cmdRegisters or lightRegisters. update()
 * then reacts to the changed register by editing the list models and visible views and calling the
 * page callbacks. Dialogs call the public methods here, which check input and build "write
 * wiflypool" commands. Polling is a Timer that posts readAll every polltime ms, started once
 * confirmAccess or discovery has set the address; NetworkReceiver restarts the search when the
 * network type changes.
 */
package com.melvarel.android.pdx1015np646;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import com.melvarel.android.pdx1015np646.Dialogs.DatePicker;
import com.melvarel.android.pdx1015np646.Dialogs.DialogAccess;
import com.melvarel.android.pdx1015np646.Dialogs.DialogAddLight;
import com.melvarel.android.pdx1015np646.Dialogs.DialogAppsAlert;
import com.melvarel.android.pdx1015np646.Dialogs.DialogConfirmation;
import com.melvarel.android.pdx1015np646.Dialogs.DialogDhcpSelect;
import com.melvarel.android.pdx1015np646.Dialogs.DialogDiasAgenda;
import com.melvarel.android.pdx1015np646.Dialogs.DialogEditAddress;
import com.melvarel.android.pdx1015np646.Dialogs.DialogEditLight2;
import com.melvarel.android.pdx1015np646.Dialogs.DialogEditNames;
import com.melvarel.android.pdx1015np646.Dialogs.DialogEnterValues;
import com.melvarel.android.pdx1015np646.Dialogs.DialogErrorSsid;
import com.melvarel.android.pdx1015np646.Dialogs.DialogFunctionWhat;
import com.melvarel.android.pdx1015np646.Dialogs.DialogFuso;
import com.melvarel.android.pdx1015np646.Dialogs.DialogIpAddress;
import com.melvarel.android.pdx1015np646.Dialogs.DialogLAgenda;
import com.melvarel.android.pdx1015np646.Dialogs.DialogLightPrefs;
import com.melvarel.android.pdx1015np646.Dialogs.DialogMbInterval;
import com.melvarel.android.pdx1015np646.Dialogs.DialogModCal;
import com.melvarel.android.pdx1015np646.Dialogs.DialogModLight;
import com.melvarel.android.pdx1015np646.Dialogs.DialogModSol;
import com.melvarel.android.pdx1015np646.Dialogs.DialogNetAccess;
import com.melvarel.android.pdx1015np646.Dialogs.DialogPeriod;
import com.melvarel.android.pdx1015np646.Dialogs.DialogPicker;
import com.melvarel.android.pdx1015np646.Dialogs.DialogRegistros;
import com.melvarel.android.pdx1015np646.Dialogs.DialogRtcSync;
import com.melvarel.android.pdx1015np646.Dialogs.DialogSSID;
import com.melvarel.android.pdx1015np646.Dialogs.DialogSearchDevice;
import com.melvarel.android.pdx1015np646.Dialogs.DialogSearchMode;
import com.melvarel.android.pdx1015np646.Dialogs.DialogSenha;
import com.melvarel.android.pdx1015np646.Dialogs.DialogSenhaWiFi;
import com.melvarel.android.pdx1015np646.Dialogs.DialogTimePicker;
import com.melvarel.android.pdx1015np646.Dialogs.DialogTimerBgDroid;
import com.melvarel.android.pdx1015np646.Dialogs.DialogValueLimit;
import com.melvarel.android.pdx1015np646.Dialogs.DialogWaitReinit;
import com.melvarel.android.pdx1015np646.Fragments.FragAquec;
import com.melvarel.android.pdx1015np646.Fragments.FragmentAcionamentos;
import com.melvarel.android.pdx1015np646.Fragments.FragmentConfig;
import com.melvarel.android.pdx1015np646.Fragments.FragmentNetwork;
import com.melvarel.android.pdx1015np646.Fragments.FragmentRGBLight;
import com.melvarel.android.pdx1015np646.Fragments.MonoIluminacao;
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
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Hosts the five-tab pager and holds all list data and register state shared by its pages. It
 * observes both register sets to react to changes.
 *
 * Builds the header lists and child maps behind the settings screens from the register values in
 * obsvervedRegs and the fields below. Each prepare method replaces its collections with new ones,
 * so calling it again rebuilds them rather than adding to them.
 *
 * Main screen that builds the schedule and record lists from register values. It also checks and
 * sends parameter writes to the controller.
 *
 * Main screen. It observes the device registers (Registers) and the light registers
 * (RegistersLight) and copies each changed value into the list models and visible views. Dialogs
 * and tabs opened later then show current data without asking the device again.
 *
 * Activity that turns list and dialog picks into "write wiflypool ..." text commands. It keeps the
 * custom RGB function names, colours and list entries in step with what is sent.
 *
 * Settings activity that keeps the list models behind the settings dialogs and turns confirmed
 * edits into controller commands. Every command is plain text starting with "write wiflypool" or
 * "read wiflypool" and ending in "\r\n", passed to sendCommand.
 */
@SuppressWarnings("deprecation")
public class MainActivity extends FragmentActivity implements DiscoveryInterface, CommandInterface, Observer {

    /**
     * Implemented by the network page: getItem casts FragmentNetwork to it and stores it in nci.
     * The methods that edit listNetworkChild call notifyNetworkChanges afterwards so the page
     * redraws from the edited rows.
     */
    public interface networkChangesInterface {
        void notifyNetworkChanges();
    }

    /**
     * Callback with a single method for edit changes, held in the eci field.
     */
    public interface editChangesInterface {
        void notifyEditChanges();
    }

    /**
     * Implemented by the RGB lighting page, stored in rci by getItem. update() calls
     * notifyRgbFunctionChange with the group index (0 to 3) of the newly ticked function. After a
     * personal-function enable register changes it calls notifyFunctionListChange and then
     * updateFunctionList with the whole pFunctions map.
     */
    public interface rgbChangesInterface {
        void notifyFunctionListChange();

        void notifyRgbFunctionChange(int group);

        void updateFunctionList(HashMap<String, List<PersonalFunctionItem>> pFuncList);
    }

    /**
     * Implemented by the settings page (FragmentConfig), stored in cci. notifyChanges is called
     * after rows of listDataChild or the agenda lists are rewritten, so the expandable list can
     * redraw them.
     */
    public interface configChangesInterface {
        void notifyChanges();
    }

    /**
     * Implemented by the monochrome lighting page, stored in mci. passPosition gets the zero-based
     * function number, register 27 minus 1, and is used only when no RGB page callback is set.
     */
    public interface monoChangesInterface {
        void passPosition(int position);
    }

    //------------------------------------------------------------------------
    // state
    //------------------------------------------------------------------------

    // Variables
    private static final String pfName1 = "Personalizada 1";
    /**
     * The five pfName strings are used twice: as SharedPreferences keys and as the default names
     * when nothing is saved. A function whose name was never edited therefore shows the key text
     * itself, and setNewRGBFunction stores a new name under the same key.
     */
    private static final String pfName2 = "Personalizada 2";
    private static final String pfName3 = "Personalizada 3";
    private static final String pfName4 = "Personalizada 4";
    private static final String pfName5 = "Personalizada 5";

    //shared preferences variables
    private String ajustePrefs = "ajustePrefs";

    /**
     * Preference keys for the saved local and remote addresses, the two poll intervals, the search
     * mode and the SSID. onCreate reads each once. The confirm and save methods further down write
     * them back, each under the same key.
     */
    private static final String localAdd = "localIP";
    private static final String remoteAdd = "remoteIP";
    private static final String localInterval = "localInterval";
    private static final String remoteInterval = "remoteInterval";
    private static final String searchDevice = "SearchDevice";
    private static final String ssidAdd = "localSSID";

    /**
     * Output names work like the function names above: each is both the preference key and the
     * default label. ConfirmEditName writes a new name under the same key, so the key never
     * changes even after the label does.
     */
    private static final String name1 = "Filtragem";
    private static final String name2 = "Iluminação";
    private static final String name3 = "Hidromassagem";
    private static final String name4 = "Cascata";

    /**
     * Reassigned from getSharedPreferences in many methods just before writing; every call uses
     * the same file name in ajustePrefs with MODE_PRIVATE, so all reads and writes share one
     * preference file.
     */
    private SharedPreferences appPreferences;
    /**
     * Holds "MONO_LIGHT" or "RGB_LIGHT". It is static, saved under the lMode key, and read by
     * PagerAdapter.getItem to choose the lighting page. update() case 28 sets it from register 28,
     * and onCreate uses it to seed that register.
     */
    private static String lightMode;
    /**
     * Firmware gates optional entries. At 20 and above it adds the sensor group and the time-zone
     * line. At 22 and above it adds personal lighting, agendas on outputs 3 and 4, the repeat
     * lines and automatic sync.
     *
     * Static, so one value is shared by every instance. Schedule 2 shows the "Repete" row only
     * when it is 22 or higher.
     *
     * Last firmware number reported in register 2. Several register cases use it to decide which
     * list entries exist. Being static, it is shared across instances.
     *
     * Static, so every instance shares it. Values of 22 and up unlock the extra agenda and
     * custom-function dialogs in enterProgParameter.
     */
    private static int Firmware = 0;
    /**
     * These three are static, so they outlive a recreated activity within the same process.
     * Instance fields are rebuilt each time.
     *
     * Static, so these settings are shared by every instance and outlive the activity being
     * recreated within the same process.
     */
    private static String localSSID;
    /**
     * When true, confirmAccess with LOCAL runs a DiscoveryTask and waits for discoveryResponse.
     * When false it uses localAddress as ipAddress and goes straight to startWithAddress.
     */
    private static boolean searchMode = true;
    private static String localAddress;
    private static String remoteAddress;
    /**
     * Poll intervals in seconds. confirmMbConfig accepts 3 to 120 for local and 10 to 120 for
     * remote. polltime is derived from them by multiplying by 1000, so the defaults give 5000 and
     * 30000 ms.
     */
    private static int localPollTime = 5;
    private static int remotePollTime = 30;
    /**
     * Agenda numbers passed to DialogLAgenda and returned to editAgendaValue, where they choose
     * the register block of outputs 1 to 4.
     */
    private static final int AGENDA_OUT1 = 1;
    private static final int AGENDA_OUT2 = 2;
    private static final int AGENDA_OUT3 = 3;
    private static final int AGENDA_OUT4 = 4;
    /**
     * One of Connect.noConnect, wifi or mobile, set only by NetworkReceiver. Both send methods
     * drop the command while it is noConnect, so nothing reaches the controller before the first
     * connectivity broadcast.
     */
    private int networkStatus = Connect.noConnect;
    /**
     * Set by confirmAccess. confirmMbConfig reads it to decide which interval to restart polling
     * with, and stops polling when it is neither LOCAL nor REMOTE.
     */
    private int accessForm = 0; // 0=error; 1=Local; 2=Remote
    /**
     * Holds the Wi-Fi password only between confirmSenhaWiFi and saveNetAccessParams or
     * backNetAccessParams; both of those reset it to an empty string.
     */
    private String senhaWiFi = "";
    /**
     * Address every command and poll is sent to. It is set from the discovery reply, from
     * localAddress or remoteAddress in confirmAccess, and from confirmSearchModeParams. It is also
     * the text shown in the located-controller, IP and search rows.
     */
    private String ipAddress = "0.0.0.0";
    private String gateway = "0.0.0.0";
    private String netMask = "0.0.0.0";
    private String dhcp = "OFF";
    //temporary IP address variables for both ON-OFF DHCP mode
    private String ipAddressTemp = "0.0.0.0";
    /**
     * The Temp copies hold edits from the IP dialog until saveIpAddressParams sends them.
     * backIpAddressParams resets them from the committed fields, and discoveryResponse overwrites
     * both copies with what the controller reports.
     */
    private String gatewayTemp = "0.0.0.0";
    private String netMaskTemp = "0.0.0.0";
    private String dhcpTemp = "OFF";

    /**
     * Last command sent through sendCommand. returnCommandResponse resends it once after a
     * connection reset or connect failure and then clears it. sendLoPriorityCommand never sets it,
     * so a failed poll is not resent.
     */
    private String lastCommand;

    /**
     * Preference key under which the light mode string is saved by update() case 28 and read in
     * onCreate.
     */
    private String lMode = "lMode";

    /**
     * startPollTimer makes a new Timer and task each time and stopPollTimer cancels both. In this
     * class each call to startPollTimer comes right after a stopPollTimer call, so only one timer
     * polls at a time.
     */
    private Timer pollTimer;
    private TimerTask pollTimerTask;

    /**
     * Poll period in milliseconds, static. confirmAccess sets it to localPollTime*1000,
     * remotePollTime*1000 or 120000, and confirmMbConfig resets it after an interval edit. The
     * send methods also derive their socket timeout from it.
     */
    private static long polltime;

    /**
     * Preference key under which update() saves the firmware number reported in register 2;
     * onCreate reads it and then removes it again.
     */
    private String firmware = "firmware";

    /**
     * Cleared when a timeout reply arrives; addLightFunction adds a new function name only while
     * it is false.
     */
    private boolean waitCmdResponse;

    /**
     * Day abbreviations indexed by bit position in the agenda day-mask registers 80 to 95: bit 0
     * is "Dom", bit 6 is "Sáb".
     */
    private String[] days = {"Dom", "Seg", "Ter", "Qua", "Qui", "Sex", "Sáb"};

    /**
     * Created on the main thread with its looper, so the Runnable that the timer thread posts runs
     * readAll on the main thread, where the views and list models are touched.
     */
    private final Handler handler = new Handler();

    private boolean[] connected = new boolean[2];

    /**
     * Counts consecutive "discovery_error" replies and is reset to 0 by a good one. After the
     * eleventh error in a row the search is abandoned and the locate row goes back to "Localizar".
     */
    private int discoveryErrorCount = 0;
    //variable to record if remote device was found
    private boolean remoteFound;
    //flag para monitorar se ligacao esta procurando o controlador
    private boolean searchingController;

    /**
     * One slot for each of the four outputs.
     *
     * One entry per output: index k belongs to output k+1, matching the four progress bars and
     * toggle buttons.
     *
     * One flag per output, set while a user command for that output is waiting for an answer.
     *
     * One slot per output, index 0 for out1 through 3 for out4.
     */
    private boolean[] waitResponse = new boolean[4];
    /**
     * Set together with waitResponse when an output is switched. The first "all" reply after that
     * only clears this flag, so the output block in returnCommandResponse runs on the second
     * reply. A "manualoutN" reply clears both flags at once.
     */
    private boolean[] ifNoResponse = new boolean[4];

    /**
     * Button names in output order, filled from preferences in onCreate.
     *
     * Indexed 0 to 3, in the same order as the four output buttons and the first four data
     * headers.
     *
     * One name per output.
     */
    private final String[] strNames = new String[4];
    // Output names
    private String bt1Name;
    private String bt2Name;
    private String bt3Name;
    private String bt4Name;

    // Personal lighting function names
    private String pFunc1Name;
    private String pFunc2Name;
    private String pFunc3Name;
    private String pFunc4Name;
    private String pFunc5Name;

    /**
     * Last password typed into DialogSenha. setParams opens parameter dialogs only while it equals
     * the fixed code checked there. Because it stays set, later setParams calls skip the password
     * prompt for the rest of the activity's life.
     */
    private String code = " ";

    /**
     * Indexed by the same numbers as the parameter keys, e.g. 21, 22 and 26, and read for
     * cross-checks in confirmValues.
     *
     * Indexes up to 98 are written in returnCommandResponse, so this array must hold at least 99
     * entries.
     */
    private int[] cmdRegisters;
    /**
     * The func18 block writes up to index 98, so this array must hold at least 99 entries.
     *
     * Light register values indexed by register number. The color cases read up to index 98, so
     * the array must hold at least 99 entries.
     */
    private int[] lightRegisters;

    // Objects
    /**
     * Wraps cmdRegisters. Observation is active only between onStart and onStop.
     *
     * Register values read by index. Indices used here are register numbers such as 44 to 51 for
     * schedule 2.
     *
     * Must be set before any method that reads registers (time pickers, set point, solar and heat
     * modes), or those calls throw.
     */
    Registers obsvervedRegs;
    /**
     * Wraps lightRegisters in the same way obsvervedRegs wraps cmdRegisters. update() is attached
     * to it from onStart to onStop and tells its notifications apart with instanceof
     * RegistersLight.
     */
    RegistersLight observedLightRegs;
    private int[] registros;

    /**
     * Listens for ConnectivityManager.CONNECTIVITY_ACTION with the filter below. It is registered
     * in onStart and unregistered in onStop, so network changes while the activity is stopped are
     * not seen.
     */
    private NetworkReceiver receiver;

    IntentFilter filter;

    // Tasks
    private DiscoveryTask discoveryTask;
    /**
     * A new ConnectAndSend is made for every command, so this field only refers to the most
     * recently started send.
     */
    private ConnectAndSend writeTask;

    /**
     * notifyDataSetChanged is called when the light mode changes. Because getItemPosition returns
     * POSITION_NONE, that rebuilds every page, and getItem then picks the lighting page for the
     * new mode.
     */
    private PagerAdapter pAdapter;
    private ViewPager vPager;
    private TabHost tabHost;

    /**
     * Colour lists per personal function, keyed "PFUNC1" to "PFUNC4". prepareColorsListItens puts
     * the same list objects into funcListColors and into the PersonalFunctionItem entries of
     * pFunctions. update() later replaces an Fn map with a new list when that function's colour
     * count changes.
     */
    private HashMap<String, List<ColorsItem>> F1Colors;
    private HashMap<String, List<ColorsItem>> F2Colors;
    private HashMap<String, List<ColorsItem>> F3Colors;
    private HashMap<String, List<ColorsItem>> F4Colors;
    /**
     * Holds the colour list being edited under "EDITFUNC". editLightFunction points it at a
     * function's list; addColor, removeColor and setColor change it; setNewRGBFunction receives
     * the map when the edit is saved.
     */
    private HashMap<String, List<ColorsItem>> funcColors;
    private HashMap<String, List<ColorsItem>> funcListColors;
    private List<String> colorsEdit;

    /**
     * Holds one PersonalFunctionItem per personal function, index 0 to 3 for functions 1 to 4,
     * under the key "PERSONAL_FUNCTIONS". The light cases of update() edit the items in place and
     * pass the map to the RGB page.
     */
    private HashMap<String, List<PersonalFunctionItem>> pFunctions;
    private List<String> personalF1;
    private List<String> personalF2;
    private List<String> personalF3;
    private List<String> personalF4;
    /**
     * Names of the personal functions shown by DialogAddLight. Each update() case and
     * setNewRGBFunction treat index n-1 as function n, so the list must stay contiguous from
     * function 1 upward for set and remove by index to hit the right entry.
     */
    private List<String> personalFunction;

    /**
     * Agenda models for outputs 1 to 4. Each has four "EVENTO" headers, and each event holds an on
     * time, an off time and, from firmware 22, a repeat row. Agendas 3 and 4 are built only once a
     * firmware of 22 or more is known, so they can be null.
     */
    private HashMap<String, List<ListItem>> listAgenda1Child;
    private List<String> listAgenda1Header;
    private HashMap<String, List<ListItem>> listAgenda2Child;
    private List<String> listAgenda2Header;
    private HashMap<String, List<ListItem>> listAgenda3Child;
    private List<String> listAgenda3Header;
    private HashMap<String, List<ListItem>> listAgenda4Child;
    private List<String> listAgenda4Header;
    /**
     * Settings list shown by FragmentConfig. Headers 0 to 3 are the outputs, 4 solar heating, 5
     * heat pump, 6 clock and 7 sensors (firmware 20 and up). update() and enterProgParameter reach
     * rows by these positions, so inserting a header or row shifts what they address.
     */
    private HashMap<String, List<ListItem>> listDataChild;
    private List<String> listDataHeader;
    /**
     * Two rows under "BCPERIOD", start and end of the heat-pump control window, shown by
     * DialogPeriod.
     */
    private HashMap<String, List<ListItem>> listHeatPumpPeriod;
    /**
     * Four rows under "CONEXÃO" in the fixed order DHCP, IP address, netmask, gateway.
     * startWithAddress, confirmAddress, saveIpAddressParams and discoveryResponse all read or
     * write them by index.
     */
    private HashMap<String, List<ListItem>> listIpAddress;
    /**
     * Light menu by header: "CORES", "EFEITOS", "EFEITOS COM ÁUDIO", plus "PERSONALIZADAS" at
     * header index 3 while at least one personal function is shown.
     */
    private HashMap<String, List<ListLightItem>> listLightChild;
    private List<String> listLightHeader;
    private HashMap<String, List<ListItem>> listNetAccess;
    /**
     * Four groups: controller location, network setup, local access, remote access. Row 0 of group
     * 0 shows the search state and is rewritten by every method that starts, ends or resets a
     * search.
     */
    private HashMap<String, List<ListItem>> listNetworkChild;
    private List<String> listNetworkHeader;
    /**
     * Minimum and maximum of the collector, pool and difference temperatures, filled from
     * registers 6/7, 9/10 and 12/13 and shown by DialogRegistros.
     */
    private HashMap<String, List<ListItem>> listRegistroChild;
    private List<String> listRegistroHeader;
    private HashMap<String, List<ListItem>> listSearchMode;

    //------------------------------------------------------------------------
    // Shared data and fragment callbacks
    //------------------------------------------------------------------------

    // Interfaces
    private monoChangesInterface mci = null;
    /**
     * Each callback is set in PagerAdapter.getItem when its page is created and stays null until
     * then, which is why every use here is guarded by a null check.
     */
    private configChangesInterface cci = null;
    private rgbChangesInterface rci = null;
    private editChangesInterface eci = null;
    private networkChangesInterface nci = null;

    /**
     * Builds state in a fixed order: preferences, then the register arrays and their wrappers,
     * then every list model, which reads the wrappers, and only then the pager and tabs. getItem
     * hands the list fields to the pages, so the models must exist before the pager asks for a
     * page.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_pager);

        // One private preference file serves every read and write in this class; later methods
        // call getSharedPreferences with the same name again rather than keeping a separate
        // editor.
        appPreferences = getSharedPreferences(ajustePrefs, MODE_PRIVATE);

        lightMode = appPreferences.getString(lMode, "RGB_LIGHT");
        localAddress = appPreferences.getString(localAdd, ipAddress);
        remoteAddress = appPreferences.getString(remoteAdd, "remote-controller.example");
        localSSID = appPreferences.getString(ssidAdd, "");

        Firmware = appPreferences.getInt(firmware, 10);

        localPollTime = appPreferences.getInt(localInterval, 5);
        remotePollTime = appPreferences.getInt(remoteInterval, 30);

        searchMode = appPreferences.getBoolean(searchDevice, true);

        bt1Name = appPreferences.getString(name1, name1);
        bt2Name = appPreferences.getString(name2, name2);
        bt3Name = appPreferences.getString(name3, name3);
        bt4Name = appPreferences.getString(name4, name4);

        pFunc1Name = appPreferences.getString(pfName1, pfName1);
        pFunc2Name = appPreferences.getString(pfName2, pfName2);
        pFunc3Name = appPreferences.getString(pfName3, pfName3);
        pFunc4Name = appPreferences.getString(pfName4, pfName4);
        pFunc5Name = appPreferences.getString(pfName5, pfName5);

        //Limpa a chave "firmware" do Shared Preferences
        appPreferences.edit().remove(firmware).commit();
        // With the stored key removed and Firmware set to 10, every list below is built in the
        // firmware 10 layout. update() case 2 adds the newer rows once register 2 reports a higher
        // number, and saves that number again.
        Firmware = 10;

        strNames[0] = bt1Name;
        strNames[1] = bt2Name;
        strNames[2] = bt3Name;
        strNames[3] = bt4Name;

        connected[0] = false;
        connected[1] = false;

        // The array has 200 slots, more than the highest index this class uses, 98. The loop
        // zeroes the first Register.REGS_INDEX slots before register 28 is set from the saved
        // light mode.
        cmdRegisters = new int[200];

        for(int i = 0; i < Register.REGS_INDEX; i++){
            cmdRegisters[i] = 0;
        }

        lightRegisters = new int[200];

        for(int i = 0; i < LightRegister.LIGHT_REGS_INDEX; i++){
            lightRegisters[i] = 0;
        }

        //inicializa os registros de acordo com a lightMode
        if("MONO_LIGHT".equals(lightMode))
            cmdRegisters[28] = 1;
        else
            cmdRegisters[28] = 0;

        // The wrappers are built from the two arrays. returnCommandResponse writes each reply
        // through the wrapper and then copies the wrapper's value into the plain array, so the
        // pages given cmdRegisters by getItem read the same number.
        obsvervedRegs = new Registers(cmdRegisters);
        observedLightRegs = new RegistersLight(lightRegisters);

        registros = new int[6];

        //inicializa o vetor de registros
        for(int i = 0; i <6; i++){
            registros[i] = 0;
        }

        // The receiver is the only thing that moves networkStatus off noConnect. Until its first
        // broadcast every send is dropped, and its Wi-Fi or mobile branch opens the access dialog
        // that starts the connection.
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

        // Firmware was set to 10 a few lines above, so this branch is skipped at launch and the
        // agenda 3 and 4 fields stay null. ComplementListOut3 and ComplementListOut4 build them
        // when a newer firmware is reported.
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

        // From Lollipop getDrawable takes a theme argument; older versions use the one-argument
        // form, which is deprecated. That form is what the class-level SuppressWarnings covers.
        // Both branches add the same five tabs in the same order.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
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

        // Pager and tabs are kept in step both ways: a swipe selects the matching tab, and a tab
        // tap moves the pager to that position.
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
                // Tab ids "TAB1" to "TAB5" map to pager positions 0 to 4; an unknown id falls back
                // to position 0.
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

    /**
     * Observers are attached here and removed in onStop. While the activity is stopped, replies
     * still write the registers, but update() does not run for them, so the list models keep their
     * old text until a later change.
     */
    @Override
    public void onStart(){
        super.onStart();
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

    /**
     * Undoes onStart in reverse: the receiver first, then both observers. The poll timer is left
     * running and is stopped only in onDestroy.
     */
    @Override
    public void onStop(){
        super.onStop();
        this.unregisterReceiver(receiver);
        obsvervedRegs.deleteObserver(this);
        observedLightRegs.deleteObserver(this);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // The poll timer's thread would otherwise go on polling for the closed activity.
        stopPollTimer();
    }

    /**
     * Rebuilds the four colour lists and pFunctions from lightRegisters. Function n's block starts
     * at 15, 36, 57 or 78: the colour count, then mode and velocity, then three bytes per colour.
     * Example: lightRegisters[15]=2 with [18..23] = 255,0,0,0,0,255 gives "#FF0000" and "#0000FF".
     */
    public void prepareColorsListItens(){

        int colColor = 0;
        String nameColor = "";

        F1Colors = new HashMap<>();
        List<ColorsItem> listF1 = new ArrayList<>();

        // cada cor ocupa três registros (R, G, B)
        for(int i = 0; i < lightRegisters[15]; i++){
            colColor = (lightRegisters[18+(i*3)] << 16) | (lightRegisters[18+(i*3)+1] << 8) | (lightRegisters[18+(i*3)+2]);
            nameColor = String.format("Cor %d",i+1);

            // Masking with 0xFFFFFF keeps the combined value within 24 bits, so %06X prints
            // exactly six hex digits and a leading zero byte stays visible, as in "#0000FF".
            listF1.add(new ColorsItem(nameColor, String.format("#%06X", (0xFFFFFF & colColor))));
        }

        F2Colors = new HashMap<>();
        List<ColorsItem> listF2 = new ArrayList<>();

        // Function 2 has its count at 36 and its colours from 39: the same layout as function 1,
        // moved up by 21 registers. Functions 3 and 4 move by 21 again each time.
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

        // The same list objects go into the Fn maps, funcListColors and pFunctions, so
        // setItemColor on a colour is seen through all three until update() replaces an Fn list.
        F1Colors.put("PFUNC1", listF1);
        F2Colors.put("PFUNC2", listF2);
        F3Colors.put("PFUNC3", listF3);
        F4Colors.put("PFUNC4", listF4);

        funcListColors = new HashMap<>();
        funcListColors.put("COLORSF1", listF1);
        funcListColors.put("COLORSF2", listF2);
        funcListColors.put("COLORSF3", listF3);
        funcListColors.put("COLORSF4", listF4);

        pFunctions = new HashMap<>();

        List<PersonalFunctionItem> pf = new ArrayList<>();

        // The enable flags are read in reverse register order, 13, 12, 11 and 10 for functions 1
        // to 4. These are the registers the func15 to func18 replies write from token 2. Count,
        // mode and velocity come from the start of each block.
        pf.add(new PersonalFunctionItem(pFunc1Name, observedLightRegs.getValue(13), observedLightRegs.getValue(15), observedLightRegs.getValue(16), observedLightRegs.getValue(17), listF1));

        pf.add(new PersonalFunctionItem(pFunc2Name, observedLightRegs.getValue(12), observedLightRegs.getValue(36), observedLightRegs.getValue(37), observedLightRegs.getValue(38), listF2));

        pf.add(new PersonalFunctionItem(pFunc3Name, observedLightRegs.getValue(11), observedLightRegs.getValue(57), observedLightRegs.getValue(58), observedLightRegs.getValue(59), listF3));

        pf.add(new PersonalFunctionItem(pFunc4Name, observedLightRegs.getValue(10), observedLightRegs.getValue(78), observedLightRegs.getValue(79), observedLightRegs.getValue(80), listF4));

        pFunctions.put("PERSONAL_FUNCTIONS", pf);
    }

	/**
	 * Rebuilds the RGB light menu and the personal name list, and ticks the entry that matches
	 * register 27. Register 27 ranges: 1 to 8 solid colours, 9 to 14 effects, 15 to 18 personal
	 * functions, 19 to 26 audio modes. A value of 0 ticks nothing.
	 */
	public void prepareListLightItens() {

		// Setting up headers
		listLightHeader = new ArrayList<String>();
		listLightChild = new HashMap<String, List<ListLightItem>>();

		// Setting up personal function names
		personalFunction = new ArrayList<String>();

		// create data structure
		int rgbCheck[] = new int[2];
		// The row is the group (0 colours, 1 effects, 2 audio, 3 personal) and the column is the
		// position within it. Eight columns fit the largest groups, colours and audio, which have
		// eight entries each.
		Boolean[][] checked = new Boolean[4][8]; // 4 rows, 8 columns
		for (int y = 0; y < 4; y++) {
			for (int i = 0; i < 8; i++) {
				checked[y][i] = false;
			}
		}

		// Example: register 27 = 11 falls in 9 to 14, so rgbCheck becomes {1, 2}, which ticks
		// "Efeito 3". The value 22 gives {2, 3}, "Branco com áudio".
		int rgbFuntion = obsvervedRegs.getValue(27);
		if (rgbFuntion != 0) {
			if (rgbFuntion < 9) { // SOLID COLORS
				rgbCheck[0] = 0;
				rgbCheck[1] = rgbFuntion - 1;
			} else if (rgbFuntion > 8 && rgbFuntion < 15) { // RGB MODES
				rgbCheck[0] = 1;
				rgbCheck[1] = rgbFuntion - 9;
			} else if (rgbFuntion > 14 && rgbFuntion < 19) { // RGB PERSONAL MODES
				rgbCheck[0] = 3;
				rgbCheck[1] = rgbFuntion - 15;
			} else if (rgbFuntion > 18 && rgbFuntion < 27) { // RGB AUDIO
																// MODES
				rgbCheck[0] = 2;
				rgbCheck[1] = rgbFuntion - 19;
			}
			checked[rgbCheck[0]][rgbCheck[1]] = true;
		}

		// Adding groups of menu items
		listLightHeader.add("CORES");
		listLightHeader.add("EFEITOS");
		listLightHeader.add("EFEITOS COM ÁUDIO");

		// Adding child data
		List<ListLightItem> cores = new ArrayList<ListLightItem>();
		cores.add(new ListLightItem("Branco", "", checked[0][0]));
		cores.add(new ListLightItem("Vermelho", "", checked[0][1]));
		cores.add(new ListLightItem("Laranja", "", checked[0][2]));
		cores.add(new ListLightItem("Amarelo", "", checked[0][3]));
		cores.add(new ListLightItem("Azul", "", checked[0][4]));
		cores.add(new ListLightItem("Verde", "", checked[0][5]));
		cores.add(new ListLightItem("Magenta", "", checked[0][6]));
		cores.add(new ListLightItem("Ciano", "", checked[0][7]));

		List<ListLightItem> efeitos = new ArrayList<ListLightItem>();
		efeitos.add(new ListLightItem("Efeito 1",
				"Transição entre azul, ciano e verde", checked[1][0]));
		efeitos.add(new ListLightItem("Efeito 2",
				"Transição entre verde, amarelo e vermelho", checked[1][1]));
		efeitos.add(new ListLightItem("Efeito 3",
				"Transição entre azul, rosa e vermelho", checked[1][2]));
		efeitos.add(new ListLightItem("Efeito 4",
				"Transição entre ciano, verde, amarelo, vermelho, rosa e azul",
				checked[1][3]));
		efeitos.add(new ListLightItem("Efeito 5",
				"Troca de cores entre azul, ciano, verde, laranja, vermelho e rosa",
				checked[1][4]));
		efeitos.add(new ListLightItem("Efeito 6", "Estroboscópico na cor branca",
				checked[1][5]));

		List<ListLightItem> audio = new ArrayList<ListLightItem>();
		audio.add(new ListLightItem("Azul com áudio", "", checked[2][0]));
		audio.add(new ListLightItem("Verde com áudio", "", checked[2][1]));
		audio.add(new ListLightItem("Vermelho com áudio", "", checked[2][2]));
		audio.add(new ListLightItem("Branco com áudio", "", checked[2][3]));
		audio.add(new ListLightItem("Efeito de cores com áudio",
				"Troca de cores azul, ciano, verde, laranja, vermelho e rosa",
				checked[2][4]));
		audio.add(new ListLightItem("Laranja com áudio", "", checked[2][5]));
		audio.add(new ListLightItem("Magenta com áudio", "", checked[2][6]));
		audio.add(new ListLightItem("Ciano com áudio", "", checked[2][7]));

		listLightChild.put(listLightHeader.get(0), cores); // Header, Child data
		listLightChild.put(listLightHeader.get(1), efeitos);
		listLightChild.put(listLightHeader.get(2), audio);

		// The personal group is built only for firmware 22. With Firmware forced to 10 at launch
		// it is absent at first, and update() adds it when register 13 reports function 1 as
		// enabled.
		if (Firmware >= 22) {

			List<ListLightItem> personal = new ArrayList<ListLightItem>();
			// Personal flags are read in reverse register order: register 13 enables function 1
			// and register 10 enables function 4. Each item keeps its checked column by function
			// number, not by list position. As in update(), functions 2 to 4 join only when the
			// list holds exactly the ones below them.
			if (lightRegisters[13] == 1) {
				personalFunction.add(0, pFunc1Name);
				personal.add(new ListLightItem(pFunc1Name, "", checked[3][0]));
			}
			if (lightRegisters[12] == 1 && personal.size() == 1) {
				personalFunction.add(1, pFunc2Name);
				personal.add(new ListLightItem(pFunc2Name, "", checked[3][1]));
			}
			if (lightRegisters[11] == 1 && personal.size() == 2) {
				personalFunction.add(2, pFunc3Name);
				personal.add(new ListLightItem(pFunc3Name, "", checked[3][2]));
			}
			if (lightRegisters[10] == 1 && personal.size() == 3) {
				personalFunction.add(3, pFunc4Name);
				personal.add(new ListLightItem(pFunc4Name, "", checked[3][3]));
			}

			// The header is added only when at least one function is listed. After this method,
			// header index 3 exists exactly when the personal group has entries, which is what the
			// index-3 lookups elsewhere depend on.
			if (personal.size() > 0) {
				listLightHeader.add("PERSONALIZADAS");
				listLightChild.put(listLightHeader.get(3), personal);
			}
		}
	}

	/**
	 * Builds the settings model. Rows are addressed by position in update() and
	 * enterProgParameter, and the firmware-dependent rows move later rows. This is why update()
	 * cases 52 and 63 test Firmware to find the timer row of outputs 3 and 4.
	 */
	public void prepareListConfigItens() {

		// preparing list data
		listDataHeader = new ArrayList<String>();
		listDataChild = new HashMap<String, List<ListItem>>();

		// Adding group header data
		listDataHeader.add("SAÍDA 1");
		listDataHeader.add("SAÍDA 2");
		listDataHeader.add("SAÍDA 3");
		listDataHeader.add("SAÍDA 4");
		listDataHeader.add("AQUECIMENTO SOLAR");
		listDataHeader.add("BOMBA DE CALOR");
		listDataHeader.add("RELÓGIO");
		if (Firmware >= 20)
			listDataHeader.add("SENSORES");

		// Adding child data
		List<ListItem> saida1 = new ArrayList<ListItem>();
		saida1.add(new ListItem("Nome da saída", bt1Name));
		saida1.add(new ListItem("Agenda de eventos", ""));
		saida1.add(new ListItem("Timer da saída", Util
				.toStringTime(obsvervedRegs.getValue(30))));

		List<ListItem> saida2 = new ArrayList<ListItem>();
		saida2.add(new ListItem("Nome da saída", bt2Name));
		saida2.add(new ListItem("Agenda de eventos", ""));
		saida2.add(new ListItem("Timer da saída", Util
				.toStringTime(obsvervedRegs.getValue(41))));
		// Row 3 of output 2 always starts as "RGB"; update() case 28 rewrites it from register 28
		// once that register reports a value.
		saida2.add(new ListItem("Modo de iluminação", "RGB"));
		saida2.add(new ListItem("Preferências de iluminação", ""));
		if (Firmware >= 22)
			saida2.add(new ListItem("Iluminação personalizada", ""));

		// For firmware below 22, output 3 has two rows (name, timer); from 22 it has three (name,
		// agenda, timer). Output 4 below follows the same rule, and ComplementListOut3 and
		// ComplementListOut4 convert between the two shapes.
		List<ListItem> saida3 = new ArrayList<ListItem>();
		saida3.add(new ListItem("Nome da saída", bt3Name));
		if (Firmware >= 22)
			saida3.add(new ListItem("Agenda de eventos", ""));
		saida3.add(new ListItem("Timer da saída", Util
				.toStringTime(obsvervedRegs.getValue(52))));

		List<ListItem> saida4 = new ArrayList<ListItem>();
		saida4.add(new ListItem("Nome da saída", bt4Name));
		if (Firmware >= 22)
			saida4.add(new ListItem("Agenda de eventos", ""));
		saida4.add(new ListItem("Timer da saída", Util
				.toStringTime(obsvervedRegs.getValue(63))));

		List<ListItem> aquecSolar = new ArrayList<ListItem>();
		// Rows 0 to 4 show registers 21, 22, 23, 24 and 26. Register 25, the comfort set point, is
		// not in this list; update() case 25 shows it on the heating page instead.
		aquecSolar.add(new ListItem("T1 - T2 On", Integer.toString(obsvervedRegs.getValue(21)) + " °C"));
		aquecSolar.add(new ListItem("T1 - T2 Off", Integer.toString(obsvervedRegs.getValue(22)) + " °C"));
		aquecSolar.add(new ListItem("Anti-congelamento", Integer.toString(obsvervedRegs.getValue(23)) + " °C"));
		aquecSolar.add(new ListItem("Sobre-aquecimento", Integer.toString(obsvervedRegs.getValue(24)) + " °C"));
		aquecSolar.add(new ListItem("Temperatura de conforto máxima", Integer.toString(obsvervedRegs.getValue(26)) + " °C"));

		List<ListItem> bombaCalor = new ArrayList<ListItem>();
		// Row 0 joins the start (register 17) and the end (register 18) of the heat-pump window.
		// update() cases 17 and 18 rebuild the same combined text whenever either register
		// changes.
		bombaCalor.add(new ListItem("Periodo de controle", "Inicio "
				+ Util.toStringTime(obsvervedRegs.getValue(17)) + " - Fim "
				+ Util.toStringTime(obsvervedRegs.getValue(18))));
		bombaCalor.add(new ListItem("Tempo do modo econômico", Util
				.toStringTime(obsvervedRegs.getValue(19))));

		List<ListItem> relogio = new ArrayList<ListItem>();
		// Clock rows: 0 is the weekday (register 74), 1 the hour, then from firmware 20 the time
		// zone (registers 78 and 79) at row 2, and from 22 automatic sync (register 98) at row 3.
		relogio.add(new ListItem("Dia da semana", Util
				.toStringDay(obsvervedRegs.getValue(74))));
		relogio.add(new ListItem("Hora", Util
				.toStringTime(obsvervedRegs.getValue(75))));
		String str;
		List<ListItem> sensores = null;
		if (Firmware >= 20) {
		    // Example: register 78 = 3 with register 79 = 1 gives "UTC -3:00 - Horário de verão".
		    // The format string writes the minus sign itself, so the zone is always shown west of
		    // UTC.
		    if(obsvervedRegs.getValue(79) == 1) str = " - Horário de verão"; else str = "";
			relogio.add(new ListItem("Horário de verão e Fuso horário",
					String.format("UTC -%d:00%s", obsvervedRegs.getValue(78), str)));
			
			// Offsets are stored as 16-bit two's complement tenths of a degree
			sensores = new ArrayList<ListItem>();
			// Example: 65526 is above 0x8000, so 65526 - 65536 = -10 and the row shows "-1.0 °C";
			// a value of 15 shows "1.5 °C".
			sensores.add(new ListItem("Offset de temperatura do coletor", 
					obsvervedRegs.getValue(96) > 0x8000 ? 
					Float.toString((obsvervedRegs.getValue(96) - 65536)/10.0f) + " °C" :
					Float.toString(obsvervedRegs.getValue(96)/10.0f) + " °C"));

			sensores.add(new ListItem("Offset de temperatura da piscina", 
					obsvervedRegs.getValue(97) > 0x8000 ? 
					Float.toString((obsvervedRegs.getValue(97) - 65536)/10.0f) + " °C" :
					Float.toString(obsvervedRegs.getValue(97)/10.0f) + " °C"));
		}
		if (Firmware >= 22) {
			relogio.add(new ListItem("Sincronização automática",
							obsvervedRegs.getValue(98) == 1 ?
									"Ligada" : "Desligada"));
		}

		listDataChild.put(listDataHeader.get(0), saida1); // Header, Child data
		listDataChild.put(listDataHeader.get(1), saida2);
		listDataChild.put(listDataHeader.get(2), saida3);
		listDataChild.put(listDataHeader.get(3), saida4);
		
		listDataChild.put(listDataHeader.get(4), aquecSolar);
		listDataChild.put(listDataHeader.get(5), bombaCalor);
		listDataChild.put(listDataHeader.get(6), relogio);
		// Header 7 exists only for firmware 20, where sensores was built, so the put is guarded by
		// the same test that added the header.
		if (Firmware >= 20) {
			listDataChild.put(listDataHeader.get(7), sensores);
		}

	}

	/**
	 * Builds the four network groups from the current connection fields. Row 0 of group 0 shows
	 * either the controller's address or "Localizar", depending on remoteFound.
	 */
	public void prepareListNetworkItens() {

		listNetworkHeader = new ArrayList<String>();
		listNetworkChild = new HashMap<String, List<ListItem>>();

		listNetworkHeader.add("LOCALIZAÇÃO DO CONTROLADOR");
		listNetworkHeader.add("CONFIGURAÇÃO DE REDE");
		listNetworkHeader.add("ACESSO LOCAL");
		listNetworkHeader.add("ACESSO REMOTO");

		// Adding child data
		List<ListItem> localize = new ArrayList<ListItem>();
		if (remoteFound)
			localize.add(new ListItem("Controlador localizado", "Endereço IP:"
					+ ipAddress));
		else
			localize.add(new ListItem("Localizar", ""));

		List<ListItem> network = new ArrayList<ListItem>();
		network.add(new ListItem("Autenticação de rede Wi-Fi", localSSID));
		network.add(new ListItem("Conexão", ""));

		List<ListItem> local = new ArrayList<ListItem>();
		// Uses the same procurar or conhecido string as the search dialog's first row, so
		// confirmSearchModeParams and backSearchModeParams can rewrite both with one expression.
		local.add(new ListItem("Localização do controlador",
				searchMode ? getString(R.string.procurar) : getString(R.string.conhecido)));
		local.add(new ListItem("Intervalo de aquisição", Integer.toString(localPollTime) + " s"));

		List<ListItem> remote = new ArrayList<ListItem>();
		remote.add(new ListItem("Endereço", remoteAddress));
		remote.add(new ListItem("Intervalo de aquisição", Integer.toString(remotePollTime) + " s"));

		listNetworkChild.put(listNetworkHeader.get(0), localize); // Header,
																	// Child
																	// data
		listNetworkChild.put(listNetworkHeader.get(1), network);
		listNetworkChild.put(listNetworkHeader.get(2), local);
		listNetworkChild.put(listNetworkHeader.get(3), remote);
	}

	/**
	 * Rows for the Wi-Fi credentials sent to the controller. The password row is created empty and
	 * is never filled with the typed password.
	 */
	public void prepareListNetAccessItens() {
		listNetAccess = new HashMap<String, List<ListItem>>();

		List<ListItem> listNet = new ArrayList<ListItem>();
		listNet.add(new ListItem("Nome da rede Wi-Fi", localSSID));
		listNet.add(new ListItem("Senha", ""));

		listNetAccess.put("NETACCESS", listNet);
	}

	/**
	 * The row order DHCP, IP, netmask, gateway is relied on by index in startWithAddress,
	 * confirmAddress, saveIpAddressParams, backIpAddressParams and discoveryResponse.
	 */
	public void prepareListIpAddressItens() {
		listIpAddress = new HashMap<String, List<ListItem>>();

		List<ListItem> listCon = new ArrayList<ListItem>();
		// saveIpAddressParams reads this text back and compares it to decide between ON and OFF,
		// so this string and the one there must stay identical.
		listCon.add(new ListItem(getString(R.string.dhcp_enable),
				dhcp.contentEquals("ON") ? 
						"Endereço IP atribuido pelo servidor DHCP":
							"Endereço IP estático"));
		listCon.add(new ListItem(getString(R.string.ip_address), ipAddress));
		listCon.add(new ListItem(getString(R.string.netmask_address), netMask));
		listCon.add(new ListItem(getString(R.string.gateway_address), gateway));

		listIpAddress.put("CONEXÃO", listCon);
	}

	public void prepareListSearchModeItens() {
		listSearchMode = new HashMap<String, List<ListItem>>();

		List<ListItem> listSearch = new ArrayList<ListItem>();
		listSearch.add(new ListItem("Método de busca", searchMode ? getString(R.string.procurar)
				: getString(R.string.conhecido)));
		listSearch.add(new ListItem("Endereço IP", ipAddress));
		listSearchMode.put("SEARCH", listSearch);
	}

	/**
	 * Two rows under "BCPERIOD" for DialogPeriod. update() cases 17 and 18 rewrite rows 0 and 1
	 * and refresh that dialog if it is open.
	 */
	public void prepareListPeriodBC() {

		listHeatPumpPeriod = new HashMap<String, List<ListItem>>();

		List<ListItem> period = new ArrayList<ListItem>();
		period.add(new ListItem("Inicio do controle", Util.toStringTime(obsvervedRegs.getValue(17))));
		period.add(new ListItem("Término do controle", Util.toStringTime(obsvervedRegs.getValue(18))));

		listHeatPumpPeriod.put("BCPERIOD", period);
	}

	/**
	 * Output 1's agenda from registers 33 to 40, an on and an off time for each of events 1 to 4.
	 * The repeat row starts out listing every day; update() cases 80 to 83 replace it from the day
	 * bitmask.
	 */
	public void prepareListAgenda1Itens() {

		listAgenda1Header = new ArrayList<String>();
		listAgenda1Child = new HashMap<String, List<ListItem>>();

		listAgenda1Header.add("EVENTO 1");
		listAgenda1Header.add("EVENTO 2");
		listAgenda1Header.add("EVENTO 3");
		listAgenda1Header.add("EVENTO 4");

		List<ListItem> evento1 = new ArrayList<ListItem>();
		evento1.add(new ListItem("Liga:", Util.toStringTime(obsvervedRegs.getValue(33))));
		evento1.add(new ListItem("Desliga:", Util.toStringTime(obsvervedRegs.getValue(34))));
		if (Firmware >= 22)
			evento1.add(new ListItem("Repete:", "Dom, Seg, Ter, Qua, Qui, Sex, Sab"));

		List<ListItem> evento2 = new ArrayList<ListItem>();
		evento2.add(new ListItem("Liga:", Util.toStringTime(obsvervedRegs.getValue(35))));
		evento2.add(new ListItem("Desliga:", Util.toStringTime(obsvervedRegs.getValue(36))));
		if (Firmware >= 22)
			evento2.add(new ListItem("Repete:", "Dom, Seg, Ter, Qua, Qui, Sex, Sab"));

		List<ListItem> evento3 = new ArrayList<ListItem>();
		evento3.add(new ListItem("Liga:", Util.toStringTime(obsvervedRegs.getValue(37))));
		evento3.add(new ListItem("Desliga:", Util.toStringTime(obsvervedRegs.getValue(38))));
		if (Firmware >= 22)
			evento3.add(new ListItem("Repete:", "Dom, Seg, Ter, Qua, Qui, Sex, Sab"));

		List<ListItem> evento4 = new ArrayList<ListItem>();
		evento4.add(new ListItem("Liga:", Util.toStringTime(obsvervedRegs.getValue(39))));
		evento4.add(new ListItem("Desliga:", Util.toStringTime(obsvervedRegs.getValue(40))));
		if (Firmware >= 22)
			evento4.add(new ListItem("Repete:", "Dom, Seg, Ter, Qua, Qui, Sex, Sab"));

		listAgenda1Child.put(listAgenda1Header.get(0), evento1);
		listAgenda1Child.put(listAgenda1Header.get(1), evento2);
		listAgenda1Child.put(listAgenda1Header.get(2), evento3);
		listAgenda1Child.put(listAgenda1Header.get(3), evento4);
	}

	/*
	 * Prepara a lista da agenda de eventos 2 - a linha "Repete" so entra com firmware 22 ou superior
	 * retorno - nenhum
	 */	
	public void prepareListAgenda2Itens(){
		
		// Same shape as agenda 1, using registers 44 to 51 for the times; update() cases 84 to 87
		// rewrite the repeat rows.
		listAgenda2Header = new ArrayList<String>();
		listAgenda2Child = new HashMap<String, List<ListItem>>();
		
		listAgenda2Header.add("EVENTO 1");
		listAgenda2Header.add("EVENTO 2");
		listAgenda2Header.add("EVENTO 3");
		listAgenda2Header.add("EVENTO 4");
		
		List<ListItem> evento1 = new ArrayList<ListItem>();	
		evento1.add(new ListItem("Liga:",Util.toStringTime(obsvervedRegs.getValue(44))));
		evento1.add(new ListItem("Desliga:",Util.toStringTime(obsvervedRegs.getValue(45))));	
		if (Firmware >= 22){
			evento1.add(new ListItem("Repete:","Dom, Seg, Ter, Qua, Qui, Sex, Sab"));	
		}
		
		List<ListItem> evento2 = new ArrayList<ListItem>();	
		evento2.add(new ListItem("Liga:",Util.toStringTime(obsvervedRegs.getValue(46))));
		evento2.add(new ListItem("Desliga:",Util.toStringTime(obsvervedRegs.getValue(47))));	
		if (Firmware >= 22){
			evento2.add(new ListItem("Repete:","Dom, Seg, Ter, Qua, Qui, Sex, Sab"));	
		}
		
		List<ListItem> evento3 = new ArrayList<ListItem>();	
		evento3.add(new ListItem("Liga:",Util.toStringTime(obsvervedRegs.getValue(48))));
		evento3.add(new ListItem("Desliga:",Util.toStringTime(obsvervedRegs.getValue(49))));	
		if (Firmware >= 22){
			evento3.add(new ListItem("Repete:","Dom, Seg, Ter, Qua, Qui, Sex, Sab"));	
		}
		
		List<ListItem> evento4 = new ArrayList<ListItem>();	
		evento4.add(new ListItem("Liga:",Util.toStringTime(obsvervedRegs.getValue(50))));
		evento4.add(new ListItem("Desliga:",Util.toStringTime(obsvervedRegs.getValue(51))));	
		if (Firmware >= 22){
			evento4.add(new ListItem("Repete:","Dom, Seg, Ter, Qua, Qui, Sex, Sab"));	
		}
		
		listAgenda2Child.put(listAgenda2Header.get(0), evento1);
		listAgenda2Child.put(listAgenda2Header.get(1), evento2);
		listAgenda2Child.put(listAgenda2Header.get(2), evento3);
		listAgenda2Child.put(listAgenda2Header.get(3), evento4);			
		
	}
	
	/*
	 * Prepara a lista da agenda de eventos 3
	 * retorno - nenhum
	 */	
	public void prepareListAgenda3Itens(){
		
		// Registers 55 to 62. This is called only when Firmware is 22 or more, so the repeat row
		// is added without a firmware test; update() cases 88 to 91 rewrite it.
		listAgenda3Header = new ArrayList<String>();
		listAgenda3Child = new HashMap<String, List<ListItem>>();
		
		listAgenda3Header.add("EVENTO 1");
		listAgenda3Header.add("EVENTO 2");
		listAgenda3Header.add("EVENTO 3");
		listAgenda3Header.add("EVENTO 4");
		
		List<ListItem> evento1 = new ArrayList<ListItem>();	
		evento1.add(new ListItem("Liga:",Util.toStringTime(obsvervedRegs.getValue(55))));
		evento1.add(new ListItem("Desliga:",Util.toStringTime(obsvervedRegs.getValue(56))));	
		evento1.add(new ListItem("Repete:","Dom, Seg, Ter, Qua, Qui, Sex, Sab"));	

		List<ListItem> evento2 = new ArrayList<ListItem>();	
		evento2.add(new ListItem("Liga:",Util.toStringTime(obsvervedRegs.getValue(57))));
		evento2.add(new ListItem("Desliga:",Util.toStringTime(obsvervedRegs.getValue(58))));	
		evento2.add(new ListItem("Repete:","Dom, Seg, Ter, Qua, Qui, Sex, Sab"));	

		
		List<ListItem> evento3 = new ArrayList<ListItem>();	
		evento3.add(new ListItem("Liga:",Util.toStringTime(obsvervedRegs.getValue(59))));
		evento3.add(new ListItem("Desliga:",Util.toStringTime(obsvervedRegs.getValue(60))));	
		evento3.add(new ListItem("Repete:","Dom, Seg, Ter, Qua, Qui, Sex, Sab"));	

		
		List<ListItem> evento4 = new ArrayList<ListItem>();	
		evento4.add(new ListItem("Liga:",Util.toStringTime(obsvervedRegs.getValue(61))));
		evento4.add(new ListItem("Desliga:",Util.toStringTime(obsvervedRegs.getValue(62))));	
		evento4.add(new ListItem("Repete:","Dom, Seg, Ter, Qua, Qui, Sex, Sab"));	

		
		listAgenda3Child.put(listAgenda3Header.get(0), evento1);
		listAgenda3Child.put(listAgenda3Header.get(1), evento2);
		listAgenda3Child.put(listAgenda3Header.get(2), evento3);
		listAgenda3Child.put(listAgenda3Header.get(3), evento4);
		
	}
	
	/*
	 * Prepara a lista da agenda de eventos 4
	 * retorno - nenhum
	 */	
	public void prepareListAgenda4Itens(){
		
		// Registers 66 to 73, with repeat rows driven by the day masks in registers 92 to 95. Like
		// agenda 3, it is built only for firmware 22 and up.
		listAgenda4Header = new ArrayList<String>();
		listAgenda4Child = new HashMap<String, List<ListItem>>();
		
		listAgenda4Header.add("EVENTO 1");
		listAgenda4Header.add("EVENTO 2");
		listAgenda4Header.add("EVENTO 3");
		listAgenda4Header.add("EVENTO 4");
		
		List<ListItem> evento1 = new ArrayList<ListItem>();	
		evento1.add(new ListItem("Liga:",Util.toStringTime(obsvervedRegs.getValue(66))));
		evento1.add(new ListItem("Desliga:",Util.toStringTime(obsvervedRegs.getValue(67))));	
		evento1.add(new ListItem("Repete:","Dom, Seg, Ter, Qua, Qui, Sex, Sab"));	

		List<ListItem> evento2 = new ArrayList<ListItem>();	
		evento2.add(new ListItem("Liga:",Util.toStringTime(obsvervedRegs.getValue(68))));
		evento2.add(new ListItem("Desliga:",Util.toStringTime(obsvervedRegs.getValue(69))));	
		evento2.add(new ListItem("Repete:","Dom, Seg, Ter, Qua, Qui, Sex, Sab"));	

		
		List<ListItem> evento3 = new ArrayList<ListItem>();	
		evento3.add(new ListItem("Liga:",Util.toStringTime(obsvervedRegs.getValue(70))));
		evento3.add(new ListItem("Desliga:",Util.toStringTime(obsvervedRegs.getValue(71))));	
		evento3.add(new ListItem("Repete:","Dom, Seg, Ter, Qua, Qui, Sex, Sab"));	

		
		List<ListItem> evento4 = new ArrayList<ListItem>();	
		evento4.add(new ListItem("Liga:",Util.toStringTime(obsvervedRegs.getValue(72))));
		evento4.add(new ListItem("Desliga:",Util.toStringTime(obsvervedRegs.getValue(73))));	
		evento4.add(new ListItem("Repete:","Dom, Seg, Ter, Qua, Qui, Sex, Sab"));	

		
		listAgenda4Child.put(listAgenda4Header.get(0), evento1);
		listAgenda4Child.put(listAgenda4Header.get(1), evento2);
		listAgenda4Child.put(listAgenda4Header.get(2), evento3);
		listAgenda4Child.put(listAgenda4Header.get(3), evento4);
		
	}	
	
	/*
	 * Prepara a lista de registro de temperaturas minimas e maximas
	 * (valores acima de 32768 sao negativos em complemento de dois, em decimos de grau)
	 * retorno - nenhum
	 */
	private void prepareListRegistroItens() {
		listRegistroHeader = new ArrayList<String>();
		listRegistroChild = new HashMap<String, List<ListItem>>();
		
		listRegistroHeader.add("TEMPERATURA DO COLETOR");
		listRegistroHeader.add("TEMPERATURA DA PISCINA");
		listRegistroHeader.add("DIFERENCIAL DE TEMPERATURA");
		
		List<ListItem> coletor = new ArrayList<ListItem>();	
		// Example: register 6 = 65436 gives (65436 - 65536) / 10 = -10.0 °C; a value of 253 gives
		// 25.3 °C.
		coletor.add(new ListItem("Mínimo",(obsvervedRegs.getValue(6) >32768 ? Float.toString((float)(obsvervedRegs.getValue(6)-65536)/10)+" °C" : Float.toString((float)obsvervedRegs.getValue(6)/10)+" °C" )));
		coletor.add(new ListItem("Máximo",(obsvervedRegs.getValue(7) >32768 ? Float.toString((float)(obsvervedRegs.getValue(7)-65536)/10)+" °C" : Float.toString((float)obsvervedRegs.getValue(7)/10)+" °C" )));
		
		List<ListItem> piscina = new ArrayList<ListItem>();	
		piscina.add(new ListItem("Mínimo",(obsvervedRegs.getValue(9) >32768 ? Float.toString((float)(obsvervedRegs.getValue(9)-65536)/10)+" °C" : Float.toString((float)obsvervedRegs.getValue(9)/10)+" °C" )));
		piscina.add(new ListItem("Máximo",(obsvervedRegs.getValue(10) >32768 ? Float.toString((float)(obsvervedRegs.getValue(10)-65536)/10)+" °C" : Float.toString((float)obsvervedRegs.getValue(10)/10)+" °C" )));
		
		List<ListItem> diferenca = new ArrayList<ListItem>();	
		diferenca.add(new ListItem("Mínimo",(obsvervedRegs.getValue(12) >32768 ? Float.toString((float)(obsvervedRegs.getValue(12)-65536)/10)+" °C" : Float.toString((float)obsvervedRegs.getValue(12)/10)+" °C" )));
		diferenca.add(new ListItem("Máximo",(obsvervedRegs.getValue(13) >32768 ? Float.toString((float)(obsvervedRegs.getValue(13)-65536)/10)+" °C" : Float.toString((float)obsvervedRegs.getValue(13)/10)+" °C" )));
		
		listRegistroChild.put(listRegistroHeader.get(0), coletor);
		listRegistroChild.put(listRegistroHeader.get(1), piscina);
		listRegistroChild.put(listRegistroHeader.get(2), diferenca);
				
	}
	
	/*
	 * Envia o novo tempo do parametro ao controlador se estiver dentro do limite;
	 * caso contrario mostra o aviso de limite
	 * argumento - chave de parametro, limite, hora e minuto
	 * retorno - nenhum
	 */
	public void updateManualTime(int key, int maxValue, int newHour, int newMinute){
		// Converts the time with Util.toIntTime, checks it against maxValue and sends it under the
		// name that matches key: 19 is the eco time, and 30, 41, 52 and 63 are the output timers.
		// setParams opens the timer dialogs with a limit of 30 for key 19 and 720 for the output
		// timers.
		String param = "";
		
		if (Util.toIntTime(newHour, newMinute) <= maxValue){
							
			switch (key){
			case 19: param="hpecodtime";
			break;
			
			case 30: param="out1timer";
			break;
			case 41: param="out2timer";
			break;
			case 52: param="out3timer";
			break;
			case 63: param="out4timer";
			break;
			}
			sendCommand(String.format("write wiflypool %s %s\r\n", param,Integer.toString(Util.toIntTime(newHour, newMinute))));
		
		}else{
			DialogValueLimit dv = new DialogValueLimit();
			dv.show(getFragmentManager(), "limit_error");
		}
	}
	
	/*
	 * Valida o valor digitado (em decimos) e envia ao controlador;
	 * fora dos limites mostra o aviso de limite
	 * argumento - chave de parametro e valor digitado
	 * retorno - nenhum
	 */
	public void confirmValues(int key, String value){ 
		// Input is in degrees and is scaled to tenths by multiplying by ten and truncating toward
		// zero: "2.5" becomes 25 and "-1.25" becomes -12. A string that is not a number makes
		// Float.valueOf throw before any check runs.
		int newValue = (int) (Float.valueOf(value)*10);
		
		switch (key){
		// The turn-on differential must be above the current turn-off value (register 22) and at
		// most 500, which is 50.0 °C. Example: with turn-off at 30, the input "4" gives 40 and is
		// sent.
		case 21: if (newValue > cmdRegisters[22] && newValue<501){
					 sendCommand(String.format("write wiflypool difon %s\r\n", Integer.toString(newValue)));
				 }else{
					 DialogValueLimit dv = new DialogValueLimit();
					 dv.show(getFragmentManager(), "limit_error");
				 }
		break;
		// Turn-off differential must be at least 10, the dialog's minimum, and strictly below the
		// current turn-on value in cmdRegisters[21], so the two bounds depend on each other.
		case 22: if (newValue >=10 && newValue < cmdRegisters[21]){
					 sendCommand(String.format("write wiflypool difoff %s\r\n", Integer.toString(newValue)));
				 }else{
					 DialogValueLimit dv = new DialogValueLimit();
					 dv.show(getFragmentManager(), "limit_error");
				 }
		break;
		// Antifreeze range is -200 to 999 tenths, i.e. -20.0 to 99.9 °C; the same bounds setParams
		// gives the dialog for ID 23.
		case 23: if (newValue > -201 && newValue <1000){
					 sendCommand(String.format("write wiflypool antifreeze %s\r\n", Integer.toString(newValue)));
				 }else{
					 DialogValueLimit dv = new DialogValueLimit();
					 dv.show(getFragmentManager(), "limit_error");
				 }
		break;
		// Overheating is accepted from 300 to 1500 tenths, 30.0 to 150.0 °C, matching the 1500 and
		// 300 passed to the dialog for ID 24.
		case 24: if (newValue > 299 && newValue <1501){
					 sendCommand(String.format("write wiflypool overheating %s\r\n", Integer.toString(newValue)));
				 }else{
					 DialogValueLimit dv = new DialogValueLimit();
					 dv.show(getFragmentManager(), "limit_error");
				 }	
		break;
		// The comfort set point may not exceed the current maximum in register 26, so lowering the
		// maximum narrows what can be set here.
		case 25: if (newValue >= 0 && newValue <=cmdRegisters[26]){
					 sendCommand(String.format("write wiflypool preset %s\r\n", Integer.toString(newValue)));
				 }else{
					 DialogValueLimit dv = new DialogValueLimit();
					 dv.show(getFragmentManager(), "limit_error");
				 }
		break;
		// The maximum comfort value is accepted from 0 to 999 tenths; it is register 26, the upper
		// bound that key 25 is checked against above.
		case 26: if (newValue >= 0 && newValue <1000){
					 sendCommand(String.format("write wiflypool maxpreset %s\r\n", Integer.toString(newValue)));
				 }else{
					 DialogValueLimit dv = new DialogValueLimit();
					 dv.show(getFragmentManager(), "limit_error");
				 }	
		break;
		// Sensor offsets are accepted within ±200 tenths, ±20.0 °C, for both the collector (96)
		// and the pool (97).
		case 96: if (newValue >= -200 && newValue <=200){
					 sendCommand(String.format("write wiflypool offset1 %s\r\n", Integer.toString(newValue)));
				 }else{
					 DialogValueLimit dv = new DialogValueLimit();
					 dv.show(getFragmentManager(), "limit_error");
				 }
		break;
		case 97: if (newValue >= -200 && newValue <=200){
					 sendCommand(String.format("write wiflypool offset2 %s\r\n", Integer.toString(newValue)));
				 }else{
					 DialogValueLimit dv = new DialogValueLimit();
					 dv.show(getFragmentManager(), "limit_error");
				 }
		break;
		}
		
	}
	
	
	/*
	 * Abre o dialogo de edicao do parametro se a senha estiver correta;
	 * caso contrario pede a senha de acesso
	 * argumento - indice do parametro
	 * retorno - void
	 */
	public void setParams(int ID){
		
		// Every branch opens a dialog under a fixed tag. update() looks some of them up by tag to
		// refresh an open dialog, for example "ParamCalor1" for the heat-pump period.
		if("162".equals(code)){	
					
		// ID is the register number of the parameter. DialogEnterValues gets the current value,
		// then an upper bound, then a lower bound, as the pairs passed here show: 500 with
		// difoff+1, and difon-1 with 10.
		switch(ID){
		case 17: DialogPeriod dp = DialogPeriod.newInstance(listHeatPumpPeriod);
		         dp.show(getSupportFragmentManager(), "ParamCalor1");
				 break;
		// The eco time is opened with a limit of 30, and the four output timers below with 720.
		// These are the maxValue limits updateManualTime checks before it sends.
		case 19: DialogTimerBgDroid dt = DialogTimerBgDroid.newInstance("Tempo de modo econômico", 19, Util.toTimeInt(obsvervedRegs.getValue(19)), 30);
				 dt.show(getSupportFragmentManager(), "timer_calor");
				 break;	
		// The two differential dialogs bound each other: turn-on must stay above register 22, and
		// turn-off must stay below register 21. They are the same cross-checks confirmValues
		// repeats.
		case 21: DialogEnterValues dev = DialogEnterValues.newInstance("Diferencial para ligar a bomba", 21, obsvervedRegs.getValue(21), 500, obsvervedRegs.getValue(22)+1);
				 dev.show(getSupportFragmentManager(), "ParamSolar1");
				 break;
		case 22: DialogEnterValues dev1 = DialogEnterValues.newInstance("Diferencial para desligar a bomba", 22, obsvervedRegs.getValue(22), obsvervedRegs.getValue(21)-1, 10);
				 dev1.show(getSupportFragmentManager(), "ParamSolar2");	
		         break;
		case 23: DialogEnterValues dev2 = DialogEnterValues.newInstance("Anti-Congelamento", 23, obsvervedRegs.getValue(23), 999, -200);
		         dev2.show(getSupportFragmentManager(), "ParamSolar3");	
				 break;
		case 24: DialogEnterValues dev3 = DialogEnterValues.newInstance("Sobre-Aquecimento", 24, obsvervedRegs.getValue(24), 1500, 300);
				 dev3.show(getSupportFragmentManager(), "ParamSolar4");
				 break;
		case 26: DialogEnterValues dev4 = DialogEnterValues.newInstance("Ajuste Máximo", 26, obsvervedRegs.getValue(26), 999, 0);
				 dev4.show(getSupportFragmentManager(), "ParamSolar5");
				 break;		
		case 96: DialogEnterValues dev5 = DialogEnterValues.newInstance("Offset de temperatura do coletor", 96, obsvervedRegs.getValue(96), 200,-200);
				 dev5.show(getSupportFragmentManager(), "ParamSensor1");
				 break;
		case 97: DialogEnterValues dev6 = DialogEnterValues.newInstance("Offset de temperatura da piscina", 97, obsvervedRegs.getValue(97), 200,-200);
				 dev6.show(getSupportFragmentManager(), "ParamSensor2");
				 break;
		// The light mode dialog gets register 28; its choice returns through passModeLight, which
		// sends "light mode".
		case 28: DialogModLight dml = DialogModLight.newInstance(obsvervedRegs.getValue(28));
				 dml.show(getSupportFragmentManager(), "editModeLight");
				 break;
		case 30: DialogTimerBgDroid dc1 = DialogTimerBgDroid.newInstance(String.format("Timer - %s",bt1Name),30, Util.toTimeInt(obsvervedRegs.getValue(30)),720);
		         dc1.show(getSupportFragmentManager(), "timer1");
		         break;
		case 41: DialogTimerBgDroid dc2 = DialogTimerBgDroid.newInstance(String.format("Timer - %s",bt2Name),41, Util.toTimeInt(obsvervedRegs.getValue(41)),720);
		         dc2.show(getSupportFragmentManager(), "timer2");
		         break;
		case 52: DialogTimerBgDroid dc3 = DialogTimerBgDroid.newInstance(String.format("Timer - %s",bt3Name),52, Util.toTimeInt(obsvervedRegs.getValue(52)),720);
		         dc3.show(getSupportFragmentManager(), "timer3");
		         break;
		case 63: DialogTimerBgDroid dc4 = DialogTimerBgDroid.newInstance(String.format("Timer - %s",bt4Name),63, Util.toTimeInt(obsvervedRegs.getValue(63)),720);
		         dc4.show(getSupportFragmentManager(), "timer4");
		         break;	 
		 
		}
		
		}else{
			// Without the code, the password dialog is opened with the same ID. confirmSenha
			// stores the entry and calls setParams again, which either opens the requested dialog
			// or shows this prompt once more.
			DialogSenha newFragment = DialogSenha.newInstance(ID,"Configuração do controlador","Digite a senha de acesso");
		    newFragment.show(getSupportFragmentManager(), "senha");
		    
		}
		
	}
	
	/*
	 * Evento para tratamento dos valores digitados na janela de senha. Sai da janela de
	 * senha e passa para a jenala de parametros solicitados.
	 */
	public void confirmSenha(int ID, String value){
		
		// A wrong entry reopens the password dialog through setParams; a right one stays in code
		// for later calls.
		code=value;
		
		setParams(ID);
	}	

	/**
	 * Handles every ConnectAndSend result. Connection errors resend lastCommand once, and timeouts
	 * clear the pending-output spinners. Replies containing "wiflypool" are split on spaces: token
	 * 1 names the parameter and the tokens after it carry values, each written through a register
	 * wrapper so update() reacts. Example: "wiflypool difon 40" sets register 21 to 40.
	 */
	@Override
	public void returnCommandResponse(String response) {
		if(response!=null){
			Log.i("Script", "Received message: " +response);
			if(response.contains("Connection reset by peer")||
					response.contains("failed to connect")){
				// Clearing after the call matters: sendCommand stores the same text in lastCommand
				// again, and setting it to null afterwards stops a second failure from resending
				// it.
				if(lastCommand!=null){
					Log.i("Script", "Resend command: " + lastCommand);
					sendCommand(lastCommand);
					lastCommand = null;
				}
			}
			else if(response.contains("connect timed out")||
			 		response.contains("Read timed out")){
				// The views are touched only while the output tab layout is present. All four
				// spinners are hidden and every pending flag cleared, because a timeout reply does
				// not say which output was waiting.
				if(findViewById(R.id.layoutTab1)!= null){
					ProgressBar pgBrOut = (ProgressBar) findViewById(R.id.progressBarOut1);
					pgBrOut.setVisibility(View.INVISIBLE);
					pgBrOut = (ProgressBar) findViewById(R.id.progressBarOut2);
					pgBrOut.setVisibility(View.INVISIBLE);
					pgBrOut = (ProgressBar) findViewById(R.id.progressBarOut3);
					pgBrOut.setVisibility(View.INVISIBLE);
					pgBrOut = (ProgressBar) findViewById(R.id.progressBarOut4);
					pgBrOut.setVisibility(View.INVISIBLE);
					waitResponse[0] = false;
					waitResponse[1] = false;
					waitResponse[2] = false;
					waitResponse[3] = false;
					waitCmdResponse=false;
					}
				}
			else if(response.contains("wiflypool")){
				String[]resp=response.split(" ");
				if(resp[1].equals("all")){
					// Register 2, the firmware number, is written before the descending loop, so
					// the new number is in place before the higher registers are stored. Their
					// update() cases test Firmware.
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 2);
					this.cmdRegisters[2]=obsvervedRegs.getValue(2);
					// Token i goes to register i. The loop walks down from the last token, capped
					// by the array length, and stops after register 3, so registers 0 and 1 are
					// not written here and a short reply leaves higher registers unchanged.
					int i=Math.min(resp.length, this.cmdRegisters.length)-1;
					do{
						this.obsvervedRegs.setValue(Integer.valueOf(resp[i]), i);
						this.cmdRegisters[i]=obsvervedRegs.getValue(i);
					}while(--i>2);
					// Here are only changes on the output layout
					if(!ifNoResponse[0] && waitResponse[0]){
						TextView tvActionOut = (TextView) findViewById(R.id.tvActionOut1);
						TextView tvTimeOut = (TextView) findViewById(R.id.tvTimeOut1);
						ProgressBar pgBrOut = (ProgressBar) findViewById(R.id.progressBarOut1);
						ToggleButton toggleButtonOut = (ToggleButton) findViewById(R.id.toggleButtonOut1);

						if(pgBrOut!=null){
							pgBrOut.setVisibility(View.INVISIBLE);
						}
						if(toggleButtonOut!=null){
							// Bit 0x200 of register 3 is output 1's on state, the same bit
							// update() case 3 tests.
							if((this.obsvervedRegs.getValue(3) & 0x200) == 0x200){
								toggleButtonOut.setChecked(true);
							}
							else{
								toggleButtonOut.setChecked(false);
							}
						}
						// labels are shown only while the output's timer register is non-zero
						if(tvActionOut!=null && tvTimeOut!=null){
							if(this.obsvervedRegs.getValue(31)==0){
								tvActionOut.setVisibility(View.INVISIBLE);
								tvTimeOut.setVisibility(View.INVISIBLE);
							}
							else{
								tvActionOut.setVisibility(View.VISIBLE);
								tvTimeOut.setVisibility(View.VISIBLE);
							}
						}
						waitResponse[0]=false;
					}
					ifNoResponse[0]=false;
					// Outputs 2 to 4 repeat the block with their on bits in register 4 (0x1, 0x20
					// and 0x400) and their manual flags in registers 42, 53 and 64.
					if(!ifNoResponse[1] && waitResponse[1]){
						TextView tvActionOut = (TextView) findViewById(R.id.tvActionOut2);
						TextView tvTimeOut = (TextView) findViewById(R.id.tvTimeOut2);
						ProgressBar pgBrOut = (ProgressBar) findViewById(R.id.progressBarOut2);
						ToggleButton toggleButtonOut = (ToggleButton) findViewById(R.id.toggleButtonOut2);

						if(pgBrOut!=null){
							pgBrOut.setVisibility(View.INVISIBLE);
						}
						if(toggleButtonOut!=null){
							if((this.obsvervedRegs.getValue(4) & 0x1) == 0x1){
								toggleButtonOut.setChecked(true);
							}
							else{
								toggleButtonOut.setChecked(false);
							}
						}
						if(tvActionOut!=null && tvTimeOut!=null){
							if(this.obsvervedRegs.getValue(42)==0){
								tvActionOut.setVisibility(View.INVISIBLE);
								tvTimeOut.setVisibility(View.INVISIBLE);
							}
							else{
								tvActionOut.setVisibility(View.VISIBLE);
								tvTimeOut.setVisibility(View.VISIBLE);
							}
						}
						waitResponse[1]=false;
					}
					ifNoResponse[1]=false;
					if(!ifNoResponse[2] && waitResponse[2]){
						TextView tvActionOut = (TextView) findViewById(R.id.tvActionOut3);
						TextView tvTimeOut = (TextView) findViewById(R.id.tvTimeOut3);
						ProgressBar pgBrOut = (ProgressBar) findViewById(R.id.progressBarOut3);
						ToggleButton toggleButtonOut = (ToggleButton) findViewById(R.id.toggleButtonOut3);

						if(pgBrOut!=null){
							pgBrOut.setVisibility(View.INVISIBLE);
						}
						if(toggleButtonOut!=null){
							if((this.obsvervedRegs.getValue(4) & 0x20) == 0x20){
								toggleButtonOut.setChecked(true);
							}
							else{
								toggleButtonOut.setChecked(false);
							}
						}
						if(tvActionOut!=null && tvTimeOut!=null){
							if(this.obsvervedRegs.getValue(53)==0){
								tvActionOut.setVisibility(View.INVISIBLE);
								tvTimeOut.setVisibility(View.INVISIBLE);
							}
							else{
								tvActionOut.setVisibility(View.VISIBLE);
								tvTimeOut.setVisibility(View.VISIBLE);
							}
						}
						waitResponse[2]=false;
					}
					ifNoResponse[2]=false;
					if(!ifNoResponse[3] && waitResponse[3]){
						TextView tvActionOut = (TextView) findViewById(R.id.tvActionOut4);
						TextView tvTimeOut = (TextView) findViewById(R.id.tvTimeOut4);
						ProgressBar pgBrOut = (ProgressBar) findViewById(R.id.progressBarOut4);
						ToggleButton toggleButtonOut = (ToggleButton) findViewById(R.id.toggleButtonOut4);

						if(pgBrOut!=null){
							pgBrOut.setVisibility(View.INVISIBLE);
						}
						if(toggleButtonOut!=null){
							if((this.obsvervedRegs.getValue(4) & 0x400) == 0x400){
								toggleButtonOut.setChecked(true);
							}
							else{
								toggleButtonOut.setChecked(false);
							}
						}
						if(tvActionOut!=null && tvTimeOut!=null){
							if(this.obsvervedRegs.getValue(64)==0){
								tvActionOut.setVisibility(View.INVISIBLE);
								tvTimeOut.setVisibility(View.INVISIBLE);
							}
							else{
								tvActionOut.setVisibility(View.VISIBLE);
								tvTimeOut.setVisibility(View.VISIBLE);
							}
						}
						waitResponse[3]=false;
					}
					ifNoResponse[3]=false;
				}
				else if(resp[1].equals("manualout1")){
					// Manual-output replies are written with forceValue and end the pending state
					// of their output at once, without waiting for the two-reply sequence of
					// "all".
					this.obsvervedRegs.forceValue(Integer.valueOf(resp[2]), 31);
					this.cmdRegisters[31]=obsvervedRegs.getValue(31);
					ifNoResponse[0]=false;
					waitResponse[0]=false;
				}
				else if(resp[1].equals("manualout2")){
					this.obsvervedRegs.forceValue(Integer.valueOf(resp[2]), 42);
					this.cmdRegisters[42]=obsvervedRegs.getValue(42);
					ifNoResponse[1]=false;
					waitResponse[1]=false;
				}
				else if(resp[1].equals("manualout3")){
					this.obsvervedRegs.forceValue(Integer.valueOf(resp[2]), 53);
					this.cmdRegisters[53]=obsvervedRegs.getValue(53);
					ifNoResponse[2]=false;
					waitResponse[2]=false;
				}
				else if(resp[1].equals("manualout4")){
					this.obsvervedRegs.forceValue(Integer.valueOf(resp[2]), 64);
					this.cmdRegisters[64]=obsvervedRegs.getValue(64);
					ifNoResponse[3]=false;
					waitResponse[3]=false;
				}
				else if(resp[1].equals("lightmode")){
					// The light mode goes to register 28; update() case 28 then switches
					// lightMode, saves it and rebuilds the pager.
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 28);
					this.cmdRegisters[28]=obsvervedRegs.getValue(28);
				}
				else if(resp[1].equals("lightfunstion")){
					// The selected light function goes to register 27; update() case 27 then moves
					// the tick in the light menu and tells the lighting page.
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 27);
					this.cmdRegisters[27]=obsvervedRegs.getValue(27);
				}
				else if(resp[1].equals("heatpumpmod")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 14);
					this.cmdRegisters[14]=obsvervedRegs.getValue(14);
				}
				else if(resp[1].equals("heatpumpon")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 17);
					this.cmdRegisters[17]=obsvervedRegs.getValue(17);
				}
				else if(resp[1].equals("heatpumpoff")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 18);
					this.cmdRegisters[18]=obsvervedRegs.getValue(18);
				}
				else if(resp[1].equals("hpecodtime")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 19);
					this.cmdRegisters[19]=obsvervedRegs.getValue(19);
				}
				else if(resp[1].equals("hpsetpoint")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 15);
					this.cmdRegisters[15]=obsvervedRegs.getValue(15);
				}
				else if(resp[1].equals("hpmaxpreset")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 16);
					this.cmdRegisters[16]=obsvervedRegs.getValue(16);
				}
				else if(resp[1].equals("solarmode")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 20);
					this.cmdRegisters[20]=obsvervedRegs.getValue(20);
				}
				else if(resp[1].equals("difon")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 21);
					this.cmdRegisters[21]=obsvervedRegs.getValue(21);
				}
				else if(resp[1].equals("difoff")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 22);
					this.cmdRegisters[22]=obsvervedRegs.getValue(22);
				}
				else if(resp[1].equals("antifreeze")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 23);
					this.cmdRegisters[23]=obsvervedRegs.getValue(23);
				}
				else if(resp[1].equals("overheating")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 24);
					this.cmdRegisters[24]=obsvervedRegs.getValue(24);
				}
				else if(resp[1].equals("shsetpoint")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 25);
					this.cmdRegisters[25]=obsvervedRegs.getValue(25);
				}
				else if(resp[1].equals("maxpreset")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 26);
					this.cmdRegisters[26]=obsvervedRegs.getValue(26);
				}
				else if(resp[1].equals("preset")){
					// Both "shsetpoint" and "preset" land in register 25, the comfort set point
					// shown by update() case 25.
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 25);
					this.cmdRegisters[25]=obsvervedRegs.getValue(25);
				}
				else if(resp[1].equals("out1timer")){
					// The four output timer replies go to registers 30, 41, 52 and 63, the values
					// setParams opens as keys for the timer dialogs.
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 30);
					this.cmdRegisters[30]=obsvervedRegs.getValue(30);
				}
				else if(resp[1].equals("out2timer")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 41);
					this.cmdRegisters[41]=obsvervedRegs.getValue(41);
				}
				else if(resp[1].equals("out3timer")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 52);
					this.cmdRegisters[52]=obsvervedRegs.getValue(52);
				}
				else if(resp[1].equals("out4timer")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 63);
					this.cmdRegisters[63]=obsvervedRegs.getValue(63);
				}
				else if(resp[1].equals("o1ev1on")){
					// Agenda times follow a fixed layout. Event k of output o has its on time at
					// base + 2(k-1) and its off time one above, with bases 33, 44, 55 and 66. The
					// day mask is at 80 + 4(o-1) + (k-1). Example: "o3ev2off" is register 58 and
					// "o3ev2mode" is register 89.
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 33);
					this.cmdRegisters[33]=obsvervedRegs.getValue(33);
				}
				else if(resp[1].equals("o1ev1off")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 34);
					this.cmdRegisters[34]=obsvervedRegs.getValue(34);
				}
				else if(resp[1].equals("o1ev1mode")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 80);
					this.cmdRegisters[80]=obsvervedRegs.getValue(80);
				}
				else if(resp[1].equals("o1ev2on")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 35);
					this.cmdRegisters[35]=obsvervedRegs.getValue(35);
				}
				else if(resp[1].equals("o1ev2off")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 36);
					this.cmdRegisters[36]=obsvervedRegs.getValue(36);
				}
				else if(resp[1].equals("o1ev2mode")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 81);
					this.cmdRegisters[81]=obsvervedRegs.getValue(81);
				}
				else if(resp[1].equals("o1ev3on")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 37);
					this.cmdRegisters[37]=obsvervedRegs.getValue(37);
				}
				else if(resp[1].equals("o1ev3off")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 38);
					this.cmdRegisters[38]=obsvervedRegs.getValue(38);
				}
				else if(resp[1].equals("o1ev3mode")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 82);
					this.cmdRegisters[82]=obsvervedRegs.getValue(82);
				}
				else if(resp[1].equals("o1ev4on")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 39);
					this.cmdRegisters[39]=obsvervedRegs.getValue(39);
				}
				else if(resp[1].equals("o1ev4off")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 40);
					this.cmdRegisters[40]=obsvervedRegs.getValue(40);
				}
				else if(resp[1].equals("o1ev4mode")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 83);
					this.cmdRegisters[83]=obsvervedRegs.getValue(83);
				}
				else if(resp[1].equals("o2ev1on")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 44);
					this.cmdRegisters[44]=obsvervedRegs.getValue(44);
				}
				else if(resp[1].equals("o2ev1off")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 45);
					this.cmdRegisters[45]=obsvervedRegs.getValue(45);
				}
				else if(resp[1].equals("o2ev1mode")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 84);
					this.cmdRegisters[84]=obsvervedRegs.getValue(84);
				}
				else if(resp[1].equals("o2ev2on")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 46);
					this.cmdRegisters[46]=obsvervedRegs.getValue(46);
				}
				else if(resp[1].equals("o2ev2off")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 47);
					this.cmdRegisters[47]=obsvervedRegs.getValue(47);
				}
				else if(resp[1].equals("o2ev2mode")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 85);
					this.cmdRegisters[85]=obsvervedRegs.getValue(85);
				}
				else if(resp[1].equals("o2ev3on")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 48);
					this.cmdRegisters[48]=obsvervedRegs.getValue(48);
				}
				else if(resp[1].equals("o2ev3off")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 49);
					this.cmdRegisters[49]=obsvervedRegs.getValue(49);
				}
				else if(resp[1].equals("o2ev3mode")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 86);
					this.cmdRegisters[86]=obsvervedRegs.getValue(86);
				}
				else if(resp[1].equals("o2ev4on")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 50);
					this.cmdRegisters[50]=obsvervedRegs.getValue(50);
				}
				else if(resp[1].equals("o2ev4off")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 51);
					this.cmdRegisters[51]=obsvervedRegs.getValue(51);
				}
				else if(resp[1].equals("o2ev4mode")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 87);
					this.cmdRegisters[87]=obsvervedRegs.getValue(87);
				}
				else if(resp[1].equals("o3ev1on")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 55);
					this.cmdRegisters[55]=obsvervedRegs.getValue(55);
				}
				else if(resp[1].equals("o3ev1off")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 56);
					this.cmdRegisters[56]=obsvervedRegs.getValue(56);
				}
				else if(resp[1].equals("o3ev1mode")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 88);
					this.cmdRegisters[88]=obsvervedRegs.getValue(88);
				}
				else if(resp[1].equals("o3ev2on")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 57);
					this.cmdRegisters[57]=obsvervedRegs.getValue(57);
				}
				else if(resp[1].equals("o3ev2off")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 58);
					this.cmdRegisters[58]=obsvervedRegs.getValue(58);
				}
				else if(resp[1].equals("o3ev2mode")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 89);
					this.cmdRegisters[89]=obsvervedRegs.getValue(89);
				}
				else if(resp[1].equals("o3ev3on")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 59);
					this.cmdRegisters[59]=obsvervedRegs.getValue(59);
				}
				else if(resp[1].equals("o3ev3off")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 60);
					this.cmdRegisters[60]=obsvervedRegs.getValue(60);
				}
				else if(resp[1].equals("o3ev3mode")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 90);
					this.cmdRegisters[90]=obsvervedRegs.getValue(90);
				}
				else if(resp[1].equals("o3ev4on")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 61);
					this.cmdRegisters[61]=obsvervedRegs.getValue(61);
				}
				else if(resp[1].equals("o3ev4off")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 62);
					this.cmdRegisters[62]=obsvervedRegs.getValue(62);
				}
				else if(resp[1].equals("o3ev4mode")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 91);
					this.cmdRegisters[91]=obsvervedRegs.getValue(91);
				}
				else if(resp[1].equals("o4ev1on")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 66);
					this.cmdRegisters[66]=obsvervedRegs.getValue(66);
				}
				else if(resp[1].equals("o4ev1off")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 67);
					this.cmdRegisters[67]=obsvervedRegs.getValue(67);
				}
				else if(resp[1].equals("o4ev1mode")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 92);
					this.cmdRegisters[92]=obsvervedRegs.getValue(92);
				}
				else if(resp[1].equals("o4ev2on")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 68);
					this.cmdRegisters[68]=obsvervedRegs.getValue(68);
				}
				else if(resp[1].equals("o4ev2off")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 69);
					this.cmdRegisters[69]=obsvervedRegs.getValue(69);
				}
				else if(resp[1].equals("o4ev2mode")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 93);
					this.cmdRegisters[93]=obsvervedRegs.getValue(93);
				}
				else if(resp[1].equals("o4ev3on")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 70);
					this.cmdRegisters[70]=obsvervedRegs.getValue(70);
				}
				else if(resp[1].equals("o4ev3off")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 71);
					this.cmdRegisters[71]=obsvervedRegs.getValue(71);
				}
				else if(resp[1].equals("o4ev3mode")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 94);
					this.cmdRegisters[94]=obsvervedRegs.getValue(94);
				}
				else if(resp[1].equals("o4ev4on")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 72);
					this.cmdRegisters[72]=obsvervedRegs.getValue(72);
				}
				else if(resp[1].equals("o4ev4off")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 73);
					this.cmdRegisters[73]=obsvervedRegs.getValue(73);
				}
				else if(resp[1].equals("o4ev4mode")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 95);
					this.cmdRegisters[95]=obsvervedRegs.getValue(95);
				}
				else if(resp[1].equals("hour")){
					// "hour" carries two values: the hour goes to register 75 and the minutes to
					// 76. update() handles both registers in one case, so either write rebuilds
					// the same "HH:MM" row.
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 75);
					this.cmdRegisters[75]=obsvervedRegs.getValue(75);
					this.obsvervedRegs.setValue(Integer.valueOf(resp[3]), 76);
					this.cmdRegisters[76]=obsvervedRegs.getValue(76);
				}
				else if(resp[1].equals("day")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 74);
					this.cmdRegisters[74]=obsvervedRegs.getValue(74);
				}
				else if(resp[1].equals("timezone")){
					// "timezone" carries the offset for register 78 and the summer-time flag for
					// 79, the same pair that setTimeZone sends.
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 78);
					this.cmdRegisters[78]=obsvervedRegs.getValue(78);
					this.obsvervedRegs.setValue(Integer.valueOf(resp[3]), 79);
					this.cmdRegisters[79]=obsvervedRegs.getValue(79);
				}
				else if(resp[1].equals("summertime")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 79);
					this.cmdRegisters[79]=obsvervedRegs.getValue(79);
				}
				else if(resp[1].equals("rtcautosync")){
					// Automatic clock sync goes to register 98, shown as row 3 of the clock group
					// from firmware 22.
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 98);
					this.cmdRegisters[98]=obsvervedRegs.getValue(98);
				}
				else if(resp[1].equals("offset1")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 96);
					this.cmdRegisters[96]=obsvervedRegs.getValue(96);
				}
				else if(resp[1].equals("offset2")){
					this.obsvervedRegs.setValue(Integer.valueOf(resp[2]), 97);
					this.cmdRegisters[97]=obsvervedRegs.getValue(97);
				}
				else if(resp[1].equals("light")){
					// The same descending copy as "all", but into the light registers and down to
					// register 2; register 1 and below are not written.
					int i=Math.min(resp.length, this.lightRegisters.length)-1;
					do{
						this.observedLightRegs.setValue(Integer.valueOf(resp[i]), i);
						this.lightRegisters[i]=observedLightRegs.getValue(i);
					}while(--i>1);
				}
				else if(resp[1].equals("func15")){
					// fields 3 to 23 fill the function block, field 2 goes to its own register
					this.observedLightRegs.setValue(Integer.valueOf(resp[3]), 15);
					this.lightRegisters[15] = observedLightRegs.getValue(15);
					this.observedLightRegs.setValue(Integer.valueOf(resp[4]), 16);
					this.lightRegisters[16] = observedLightRegs.getValue(16);
					this.observedLightRegs.setValue(Integer.valueOf(resp[5]), 17);
					this.lightRegisters[17] = observedLightRegs.getValue(17);
					// Tokens 6 to 23 map to registers 18 to 35, three per colour. For example
					// resp[6], resp[7] and resp[8] are the first colour's bytes, which
					// prepareColorsListItens combines from 18, 19 and 20.
					for(int i=0;i<18;i++){
						this.observedLightRegs.setValue(Integer.valueOf(resp[i+6]), i+18);
						this.lightRegisters[i+18] = observedLightRegs.getValue(i+18);
					}
					// The enable flag from token 2 is written after the block, so update() sees
					// the change in register 13 only once the count, mode and colours of the
					// function are stored.
					this.observedLightRegs.setValue(Integer.valueOf(resp[2]), 13);
					this.lightRegisters[13] = observedLightRegs.getValue(13);
				}
				else if(resp[1].equals("func16")){
					// func16 fills registers 36 to 56 and enable register 12; func17 below fills
					// 57 to 77 and register 11; func18 fills 78 to 98 and register 10. Each block
					// is 21 registers, as in prepareColorsListItens.
					this.observedLightRegs.setValue(Integer.valueOf(resp[3]), 36);
					this.lightRegisters[36] = observedLightRegs.getValue(36);
					this.observedLightRegs.setValue(Integer.valueOf(resp[4]), 37);
					this.lightRegisters[37] = observedLightRegs.getValue(37);
					this.observedLightRegs.setValue(Integer.valueOf(resp[5]), 38);
					this.lightRegisters[38] = observedLightRegs.getValue(38);
					for(int i=0;i<18;i++){
						this.observedLightRegs.setValue(Integer.valueOf(resp[i+6]), i+39);
						this.lightRegisters[i+39] = observedLightRegs.getValue(i+39);
					}
					this.observedLightRegs.setValue(Integer.valueOf(resp[2]), 12);
					this.lightRegisters[12] = observedLightRegs.getValue(12);
				}
				else if(resp[1].equals("func17")){
					this.observedLightRegs.setValue(Integer.valueOf(resp[3]), 57);
					this.lightRegisters[57] = observedLightRegs.getValue(57);
					this.observedLightRegs.setValue(Integer.valueOf(resp[4]), 58);
					this.lightRegisters[58] = observedLightRegs.getValue(58);
					this.observedLightRegs.setValue(Integer.valueOf(resp[5]), 59);
					this.lightRegisters[59] = observedLightRegs.getValue(59);
					for(int i=0;i<18;i++){
						this.observedLightRegs.setValue(Integer.valueOf(resp[i+6]), i+60);
						this.lightRegisters[i+60] = observedLightRegs.getValue(i+60);
					}
					this.observedLightRegs.setValue(Integer.valueOf(resp[2]), 11);
					this.lightRegisters[11] = observedLightRegs.getValue(11);
				}
				else if(resp[1].equals("func18")){
					this.observedLightRegs.setValue(Integer.valueOf(resp[3]), 78);
					this.lightRegisters[78] = observedLightRegs.getValue(78);
					this.observedLightRegs.setValue(Integer.valueOf(resp[4]), 79);
					this.lightRegisters[79] = observedLightRegs.getValue(79);
					this.observedLightRegs.setValue(Integer.valueOf(resp[5]), 80);
					this.lightRegisters[80] = observedLightRegs.getValue(80);
					for(int i=0;i<18;i++){
						this.observedLightRegs.setValue(Integer.valueOf(resp[i+6]), i+81);
						this.lightRegisters[i+81] = observedLightRegs.getValue(i+81);
					}
					this.observedLightRegs.setValue(Integer.valueOf(resp[2]), 10);
					this.lightRegisters[10] = observedLightRegs.getValue(10);
				}
			}
		}
	}

	/**
	 * Used when the address is already known, either a known local address or the remote one. It
	 * marks the controller as found, shows ipAddress in the network, IP and search lists,
	 * refreshes any open dialog, then reads the light block and all registers and restarts
	 * polling.
	 */
	public void startWithAddress() {
		remoteFound = true;
		searchingController = false;

		List<ListItem> list = listNetworkChild.get(listNetworkHeader.get(0));
		list.get(0).setItemTitle("Controlador localizado");
		list.get(0).setItemDetail("Endereço IP:" + ipAddress);
		listNetworkChild.put(listNetworkHeader.get(0), list);
		if (nci != null) {
			nci.notifyNetworkChanges();
		}

		List<ListItem> listi = listIpAddress.get("CONEXÃO");
		listi.get(1).setItemDetail(ipAddress);
		listIpAddress.put("CONEXÃO", listi);
		DialogIpAddress di = (DialogIpAddress) getSupportFragmentManager()
				.findFragmentByTag("EditLocalAddress");
		if (di != null) {
			di.updateIpAddressList();
		}

		List<ListItem> lists = listSearchMode.get("SEARCH");
		lists.get(1).setItemDetail(ipAddress);
		listSearchMode.put("SEARCH", lists);
		DialogSearchDevice dd = (DialogSearchDevice) getSupportFragmentManager()
				.findFragmentByTag("DialogSearchDevice");
		if (dd != null) {
			dd.updateSearchModeList();
		}
		// Reading first gives an immediate refresh; the restarted timer also polls at once (delay
		// 0), so two full reads can go out back to back.
		readLight();
		readAll();
		stopPollTimer();
		startPollTimer();
	}

	/**
	 * Callback from the access dialog. LOCAL with searchMode runs a DiscoveryTask and waits for
	 * discoveryResponse; LOCAL without it and REMOTE go straight to startWithAddress. Example: a
	 * local interval of 5 s gives polltime 5000, so sends time out after 4000 ms.
	 */
	public void confirmAccess(int access) {
		switch (access) {
		case Connect.LOCAL:
			accessForm = Connect.LOCAL;
			polltime = localPollTime * 1000;
			// In search mode ipAddress is not set here; discoveryResponse fills it from the
			// controller's reply.
			if (searchMode) {
				discoveryTask = new DiscoveryTask(this, this);
				discoveryTask.execute();
			} else {
				ipAddress = localAddress;
				startWithAddress();
			}
			break;
		case Connect.REMOTE:
			accessForm = Connect.REMOTE;
			polltime = remotePollTime * 1000;
			ipAddress = remoteAddress;
			startWithAddress();
			break;
		// Any other value stores a 120 s period but starts nothing, so polling stays off until the
		// next access choice.
		default:
			accessForm = 0;
			polltime = 120 * 1000;
			break;
		}

	}

	/**
	 * Brings output 1's agenda in line with the current firmware: it adds the repeat row at index
	 * 2 for 22 and up and removes it below. Checking the size first keeps repeated calls from
	 * adding a second row. A new row lists every day until update() cases 80 to 83 rewrite it.
	 */
	private void ComplementListOut1() {
		List<ListItem> list = listAgenda1Child.get(listAgenda1Header.get(0));
		if (Firmware >= 22) {
			if (list.size() < 3) {
				list.add(new ListItem("Repete:",
						"Dom, Seg, Ter, Qua, Qui, Sex, Sab"));
			}
		} else {
			if (list.size() > 2) {
				list.remove(2);
			}
		}
		// The list objects are changed in place, so the put stores the same object back. It keeps
		// the map entry the same whether or not a row was added.
		listAgenda1Child.put(listAgenda1Header.get(0), list);

		list = listAgenda1Child.get(listAgenda1Header.get(1));
		if (Firmware >= 22) {
			if (list.size() < 3) {
				list.add(new ListItem("Repete:",
						"Dom, Seg, Ter, Qua, Qui, Sex, Sab"));
			}
		} else {
			if (list.size() > 2) {
				list.remove(2);
			}
		}
		listAgenda1Child.put(listAgenda1Header.get(1), list);

		list = listAgenda1Child.get(listAgenda1Header.get(2));
		if (Firmware >= 22) {
			if (list.size() < 3) {
				list.add(new ListItem("Repete:",
						"Dom, Seg, Ter, Qua, Qui, Sex, Sab"));
			}
		} else {
			if (list.size() > 2) {
				list.remove(2);
			}
		}
		listAgenda1Child.put(listAgenda1Header.get(2), list);

		list = listAgenda1Child.get(listAgenda1Header.get(3));
		if (Firmware >= 22) {
			if (list.size() < 3) {
				list.add(new ListItem("Repete:",
						"Dom, Seg, Ter, Qua, Qui, Sex, Sab"));
			}
		} else {
			if (list.size() > 2) {
				list.remove(2);
			}
		}
		listAgenda1Child.put(listAgenda1Header.get(3), list);
		if (cci != null) {
			cci.notifyChanges();
		}
	}

	/**
	 * Same conversion for output 2's agenda. It also adds or removes the "Iluminação
	 * personalizada" row at index 5 of output 2's settings, the row enterProgParameter opens only
	 * from firmware 22.
	 */
	private void ComplementListOut2() {
		List<ListItem> list = listAgenda2Child.get(listAgenda2Header.get(0));
		if (Firmware >= 22) {
			if (list.size() < 3) {
				list.add(new ListItem("Repete:",
						"Dom, Seg, Ter, Qua, Qui, Sex, Sab"));
			}
		} else {
			if (list.size() > 2) {
				list.remove(2);
			}
		}
		listAgenda2Child.put(listAgenda2Header.get(0), list);

		list = listAgenda2Child.get(listAgenda2Header.get(1));
		if (Firmware >= 22) {
			if (list.size() < 3) {
				list.add(new ListItem("Repete:",
						"Dom, Seg, Ter, Qua, Qui, Sex, Sab"));
			}
		} else {
			if (list.size() > 2) {
				list.remove(2);
			}
		}
		listAgenda2Child.put(listAgenda2Header.get(1), list);

		list = listAgenda2Child.get(listAgenda2Header.get(2));
		if (Firmware >= 22) {
			if (list.size() < 3) {
				list.add(new ListItem("Repete:",
						"Dom, Seg, Ter, Qua, Qui, Sex, Sab"));
			}
		} else {
			if (list.size() > 2) {
				list.remove(2);
			}
		}
		listAgenda2Child.put(listAgenda2Header.get(2), list);

		list = listAgenda2Child.get(listAgenda2Header.get(3));
		if (Firmware >= 22) {
			if (list.size() < 3) {
				list.add(new ListItem("Repete:",
						"Dom, Seg, Ter, Qua, Qui, Sex, Sab"));
			}
		} else {
			if (list.size() > 2) {
				list.remove(2);
			}
		}
		listAgenda2Child.put(listAgenda2Header.get(3), list);

		// Output 2's settings list has five rows below firmware 22 and six from 22, so the size
		// tests 6 and 5 pick the add or the removal.
		list = listDataChild.get(listDataHeader.get(1));
		if (Firmware >= 22) {
			if (list.size() < 6) {
				list.add(new ListItem("Iluminação personalizada", ""));
			}
		} else {
			if (list.size() > 5) {
				list.remove(5);
			}
		}
		listDataChild.put(listDataHeader.get(1), list);
		if (cci != null) {
			cci.notifyChanges();
		}

	}

	/**
	 * Builds agenda 3 the first time a firmware of 22 or more is seen, then converts output 3's
	 * settings. Moving to 22 or more turns [name, timer] into [name, agenda, timer]: row 1 becomes
	 * the agenda entry and the timer is appended. Below 22 it drops row 2 and puts the timer back
	 * in row 1.
	 */
	private void ComplementListOut3() {
		if (((listAgenda3Child == null) || (listAgenda3Header == null))
				&& (Firmware >= 22)) {
			prepareListAgenda3Itens();
		}

		// The timer row is rebuilt from register 52, so the converted list shows the current timer
		// value rather than the text of the row it replaces.
		List<ListItem> list = listDataChild.get(listDataHeader.get(2));
		if (Firmware >= 22) {
			if (list.size() < 3) {
				list.set(1, new ListItem("Agenda de eventos", ""));
				list.add(new ListItem("Timer da saída", Util.toStringTime(
						obsvervedRegs.getValue(52))));
			}
		} else {
			if (list.size() > 2) {
				list.remove(2);
			}
			list.set(1, new ListItem("Timer da saída", Util.toStringTime(
					obsvervedRegs.getValue(52))));
		}
		listDataChild.put(listDataHeader.get(2), list);
		if (cci != null) {
			cci.notifyChanges();
		}
	}

	private void ComplementListOut4() {
		if (((listAgenda4Child == null) || (listAgenda4Header == null))
				&& (Firmware >= 22)) {
			prepareListAgenda4Itens();
		}

		List<ListItem> list = listDataChild.get(listDataHeader.get(3));
		if (Firmware >= 22) {
			if (list.size() < 3) {
				list.set(1, new ListItem("Agenda de eventos", ""));
				list.add(new ListItem("Timer da saída", Util.toStringTime(
						obsvervedRegs.getValue(63))));
			}
		} else {
			if (list.size() > 2) {
				list.remove(2);
			}
			list.set(1, new ListItem("Timer da saída", Util.toStringTime(
					obsvervedRegs.getValue(63))));
		}
		listDataChild.put(listDataHeader.get(3), list);
		if (cci != null) {
			cci.notifyChanges();
		}
	}

	/**
	 * For firmware 20 and up it adds the sensor group as header 7 with two offset rows, using the
	 * same sign rule as prepareListConfigItens; below 20 it drops header 7. The header count check
	 * stops the group from being added twice.
	 */
	private void ComplementListSensors() {
		if (Firmware >= 20) {
			if (listDataHeader.size() < 8) {
				listDataHeader.add("SENSORES");
				List<ListItem> sensores = new ArrayList<ListItem>();
				sensores.add(new ListItem("Offset de temperatura do coletor",
						(obsvervedRegs.getValue(96) > 32768) ? (Float
								.toString((float) (obsvervedRegs.getValue(96) - 65536) / 10) + " °C")
								: (Float.toString((float) obsvervedRegs
										.getValue(96) / 10) + " °C")));
				sensores.add(new ListItem("Offset de temperatura da piscina",
						(obsvervedRegs.getValue(97) > 32768) ? (Float
								.toString((float) (obsvervedRegs.getValue(97) - 65536) / 10) + " °C")
								: (Float.toString((float) obsvervedRegs
										.getValue(97) / 10) + " °C")));
				listDataChild.put(listDataHeader.get(7), sensores);
				if (cci != null) {
					cci.notifyChanges();
				}
			}
		} else {
			// Only the header is removed; the child list stays in listDataChild under "SENSORES",
			// and it is used again if the group is later re-added.
			if (listDataHeader.size() > 7) {
				listDataHeader.remove(7);
			}
		}
	}

	/**
	 * Grows or shrinks the clock rows: the time zone at index 2 needs firmware 20 and automatic
	 * sync at index 3 needs 22. Rows are removed from the end, 3 before 2, so the remaining
	 * indexes stay valid while shrinking.
	 */
	private void ComplementListClock() {
		List<ListItem> list = listDataChild.get(listDataHeader.get(6));
		if (Firmware >= 20) {
			String str;
			if (obsvervedRegs.getValue(79) == 1) {
				str = " - Horário de verão";
			} else {
				str = "";
			}
			if (list.size() < 3) {
				list.add(new ListItem("Horário de verão e Fuso horário",
						String.format("UTC -%d:00%s", obsvervedRegs.getValue(78), str)));
			}
			if (Firmware >= 22) {
				if (list.size() < 4) {
					list.add(new ListItem("Sincronização automática",
								(obsvervedRegs.getValue(98) == 1) ? "Ligada"
										: "Desligada"));
				}
			} else {
				if (list.size() > 3) {
					list.remove(3);
				}
			}
		} else {
			if (list.size() > 3) {
				list.remove(3);
			}
			if (list.size() > 2) {
				list.remove(2);
			}
		}
		listDataChild.put(listDataHeader.get(6), list);
		if (cci != null) {
			cci.notifyChanges();
		}
	}

    /**
     * Runs for each notification from either register wrapper. The value at Register.REGS_INDEX
     * (or LightRegister.LIGHT_REGS_INDEX) is used as the number of the register that changed. Each
     * case refreshes only what depends on that register: list models and any open dialog under its
     * tag, or the views of a page looked up by id.
     */
    @Override
    public void update(Observable observable, Object data) {
        // Device registers are handled in the first switch and light registers in the second; the
        // case numbers of the two switches are separate register spaces.
        if(observable instanceof Registers){
            switch (obsvervedRegs.getValue(Register.REGS_INDEX)){
                // Anything is rebuilt only when the reported firmware differs from the current
                // one. The new number is saved, and each firmware-dependent list is grown or
                // shrunk in place, so the pages holding those list objects see the change after
                // notifyChanges.
                case 2:
                    //Firmware
                    if(Firmware != obsvervedRegs.getValue(2)){
                            Firmware = obsvervedRegs.getValue(2);
                            appPreferences = getSharedPreferences(ajustePrefs, MODE_PRIVATE);
                            SharedPreferences.Editor editor = appPreferences.edit();
                            editor.putInt(firmware, Firmware);
                            editor.apply();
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
                        // Register 3 bits: 0x200 is output 1 on, and 0x400, 0x800, 0x1000 and
                        // 0x2000 are its events 1 to 4. They are tested from event 4 down, so the
                        // highest active event wins. Example: 0x0A00 is on with event 2, and the
                        // row shows registers 35 and 36.
                        int status = obsvervedRegs.getValue(3);
                        if (tgBtOut1 != null && tvActionOut1 != null && tvTimeOut1 != null) {
                            if ((status & 0x0200) == 0x0200) {
                                //Encendido
                                if (!this.waitResponse[0]) {
                                    // While a click is waiting for its reply, the toggle keeps the
                                    // state the user set, so a poll that still reports the old
                                    // state does not flip it back.
                                    tgBtOut1.setChecked(true);
                                }
                                tvActionOut1.setVisibility(View.VISIBLE);
                                tvTimeOut1.setVisibility(View.VISIBLE);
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
                                    // With no event bit set, a manual run shows register 32 as the
                                    // remaining time, or the timer setting in register 30 while 32
                                    // is zero.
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

                    if(findViewById(R.id.layoutTab3) != null) {
                        //aquecimento solar
                        ImageView ivSolar = (ImageView) findViewById(R.id.ivEstadoSolar);
                        TextView tvSolar = (TextView) findViewById(R.id.tvEstadoSolar);
                        // The same register 3 also holds the heating flags: bit 0x1 solar pump on,
                        // 0x20 heat pump on, 0x80 collector sensor error and 0x100 pool sensor
                        // error.
                        int status = obsvervedRegs.getValue(3);
                        if (ivSolar != null && tvSolar != null) {
                            if ((status & 0x0001) == 0x0001) {
                                ivSolar.setImageResource(R.drawable.verde_on);
                                tvSolar.setText("On");
                            } else {
                                ivSolar.setImageResource(R.drawable.verde_off);
                                tvSolar.setText("Off");
                            }
                        }
                        //Aquecimento dos calor
                        ImageView ivCalor = (ImageView) findViewById(R.id.ivEstadoCalor);
                        TextView tvCalor = (TextView) findViewById(R.id.tvEstadoCalor);
                        if (ivCalor != null && tvCalor != null) {
                            if ((status & 0x0020) == 0x0020) {
                                ivCalor.setImageResource(R.drawable.verde_on);
                                tvCalor.setText("On");
                            } else {
                                ivCalor.setImageResource(R.drawable.verde_off);
                                tvCalor.setText("Off");
                            }

                        }
                        // Verifica os alarmes/alertas
                        ImageView ivAlert = (ImageView) findViewById(R.id.ivAlerta);
                        TextView tvAlert = (TextView) findViewById(R.id.tvDescrAlerta);
                        // 0x180 is tested first because it is both error bits together; testing
                        // either single bit first would show only one of the two messages.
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
                        // Register 4 carries outputs 2 to 4. Their on bits are 0x1, 0x20 and
                        // 0x400, each with its four event bits just above it: 0x2 to 0x10, 0x40 to
                        // 0x200 and 0x800 to 0x4000. These toggles are set without checking
                        // waitResponse.
                        int status = obsvervedRegs.getValue(4);
                        if (tgBtOut2 != null && tvActionOut2 != null && tvTimeOut2 != null) {
                            if ((status & 0x0001) == 0x0001) {
                                // Example: status 0x0005 is output 2 on with bit 0x4, event 2, so
                                // the row shows registers 46 and 47.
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
                        // Collector temperature in tenths with a 16-bit sign: 65486 is above 32768
                        // and becomes -50, shown as "-5.0 °C".
                        temp = obsvervedRegs.getValue(5);
                        if(temp > 32768) {
                            temp = temp - 65536;
                        }
                        tvTemp = (TextView) findViewById(R.id.tvTempColetor);
                        tvTemp.setText(Float.toString(temp/10f) + " \u00B0C");
                    }
                    break;
                // The min and max readings (cases 6, 7, 9, 10, 12 and 13) each rewrite one row of
                // listRegistroChild and refresh DialogRegistros if it is open under its
                // "registros" tag.
                case 6:
                    //Temperatura média del coletor
                    List<ListItem> tempList1 = listRegistroChild.get(listRegistroHeader.get(0));
                    int tempInt1 = obsvervedRegs.getValue(6);
                    if(tempInt1 > 32768){
                        tempInt1 = tempInt1 - 65536;
                        tempList1.get(0).setItemDetail(Float.toString(tempInt1/10f) + " \u00B0C");
                    }else{
                        tempList1.get(0).setItemDetail(Float.toString(tempInt1/10f) + " \u00B0C");
                    }
                    listRegistroChild.put(listRegistroHeader.get(0), tempList1);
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
                        // Heat-pump modes 0 to 3 map to off, on, automatic and economic; any other
                        // value shows a blank.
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
                // The start of the heat-pump window updates both the period dialog's list and the
                // combined row 0 of the settings group; case 18 does the same for the end.
                case 17:
                    //Bomba de calor inicio des desligamento
                    List<ListItem> BcPeriodList1 = listHeatPumpPeriod.get("BCPERIOD");
                    String startTimeStr = Util.toStringTime(obsvervedRegs.getValue(17));
                    BcPeriodList1.get(0).setItemDetail(startTimeStr);
                    listHeatPumpPeriod.put("BCPERIOD", BcPeriodList1);
                    DialogPeriod dbc = (DialogPeriod) getSupportFragmentManager().findFragmentByTag("ParamCalor1");
                    if (dbc != null){
                        dbc.updateBcPeriodList();
                    }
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
                // The eco-mode time is row 1 of the heat-pump group and is shown with
                // Util.toStringTime, like the period rows.
                case 19:
                    //Bomba de calor Histerese
                    List<ListItem> bc3 = listDataChild.get(listDataHeader.get(5));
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
                        // Solar modes 0 to 3; any other value shows a blank. The text goes only to
                        // the heating page, not to the settings list.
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
                // Registers 21, 22, 23, 24 and 26 go to solar rows 0, 1, 2, 3 and 4, divided by
                // ten with the same sign rule. Example: 40 shows "4.0 °C".
                case 21:
                    //Solar modo forçado
                    List<ListItem> solarList1 = listDataChild.get(listDataHeader.get(4));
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
                // The comfort set point is shown only on the heating page, with the same tenths
                // and sign conversion as the other temperatures.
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
                // The tick moves only when register 27 is non-zero and the light lists exist. A
                // personal function, 15 to 18, is ticked only with firmware 22 and a fourth header
                // present.
                case 27:
                    //elección de la função
                    if((obsvervedRegs.getValue(27) != 0) && (listLightHeader != null)  && (listLightChild != null)) {
                        int group = 0;
                        int child = 0;
                        int rgbFuntion = obsvervedRegs.getValue(27);
                        // The function number maps to a group and a position in the light list. 1
                        // to 8 go to group 0, 9 to 14 to group 1 and 19 to 26 to group 2, each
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
                                } else if ((rgbFuntion > 18) && (rgbFuntion < 27)) {
                                    group = 2;
                                    child = rgbFuntion - 19;
                                    break;
                                }else if((Firmware >= 22) && ((rgbFuntion > 14) && (rgbFuntion < 19)) && (listLightHeader.size() > 3)) {
                                    group = 3;
                                    child = rgbFuntion - 15;
                                    break;
                                }
                        }
                        // Every tick in every group is cleared before one is set, so only one
                        // entry is ever marked. The loop counts listLightChild entries and reads
                        // headers by the same index, so the two must hold the same number of
                        // groups.
                        for(int y = 0; y < listLightChild.size(); y++) {
                            List<ListLightItem> listLight = listLightChild.get(listLightHeader.get(y));
                            for(int x = 0; x < listLight.size(); x++) {
                                listLight.get(x).setChecked(false);
                            }
                        }
                        List<ListLightItem> listLight = listLightChild.get(listLightHeader.get(group));
                        listLight.get(child).setChecked(true);
                        listLightChild.put(listLightHeader.get(group), listLight);
                        // Only one lighting page is told: the RGB page if its callback exists,
                        // otherwise the mono page with the zero-based function number, register 27
                        // minus 1.
                        if(rci != null)
                            rci.notifyRgbFunctionChange(group);
                        else{
                            if(mci != null)
                                mci.passPosition(obsvervedRegs.getValue(27)-1);
                        }
                    }
                    break;
                // A value of 1 means monochrome. The mode is saved, the pager is rebuilt so
                // getItem returns the page for that mode, and row 3 of output 2's settings is
                // relabelled.
                case 28:
                    //Modo de la iluminación
                    String iluminacaoStr;
                    if(obsvervedRegs.getValue(28) == 1) {
                        lightMode = "MONO_LIGHT";
                        iluminacaoStr = "Monocromática";
                    }else{
                        lightMode = "RGB_LIGHT";
                        iluminacaoStr = "RGB";
                    }
                    pAdapter.notifyDataSetChanged();

                    appPreferences = getSharedPreferences(ajustePrefs, MODE_PRIVATE);
                    SharedPreferences.Editor editor = appPreferences.edit();
                    editor.putString(lMode, lightMode);
                    editor.apply();
                    List<ListItem> ilumList = listDataChild.get(listDataHeader.get(1));
                    ilumList.get(3).setItemDetail(iluminacaoStr);
                    listDataChild.put(listDataHeader.get(1), ilumList);
                    if(cci != null)
                        cci.notifyChanges();
                    break;
                // Output 1's timer setting is row 2 of its settings group, after the name and
                // agenda rows, which output 1 has for every firmware.
                case 30:
                    //Temporizador de salida 1
                    int tempo30 = obsvervedRegs.getValue(30);
                    List<ListItem> tempoMtList = listDataChild.get(listDataHeader.get(0));
                    tempoMtList.get(2).setItemDetail(Util.toStringTime(tempo30));
                    listDataChild.put(listDataHeader.get(0), tempoMtList);
                    if(cci != null)
                        cci.notifyChanges();
                    break;

                // A manual-state change ends the pending click at once. The output counts as
                // manual only when register 31 is 1 and none of the event bits 0x3c00 of register
                // 3 is set. Example: status 0x0600 has event 1 active, so this case unticks the
                // toggle.
                case 31:
                    //Acionamento manual da saída 1
                    if(findViewById(R.id.layoutTab1) != null){
                        //Réle 1
                        ToggleButton tgBtOut1 = (ToggleButton) findViewById(R.id.toggleButtonOut1);
                        TextView tvActionOut1 = (TextView) findViewById(R.id.tvActionOut1);
                        TextView tvTimeOut1 = (TextView) findViewById(R.id.tvTimeOut1);
                        ProgressBar pgBrOut1 = (ProgressBar) findViewById(R.id.progressBarOut1);
                        pgBrOut1.setVisibility(View.INVISIBLE);
                        this.waitResponse[0] = false;
                        int status = obsvervedRegs.getValue(3);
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
                // The remaining-time register only rewrites the text; visibility is left to cases
                // 3 and 31.
                case 32:
                    //Temporizador de salida 1
                    if(findViewById(R.id.tvTimeOut1) != null) {
                        TextView tvTimeOut1 = (TextView) findViewById(R.id.tvTimeOut1);
                        tvTimeOut1.setText("Tempo restante - " + Util.toStringTime(obsvervedRegs.getValue(32)));
                    }
                    break;
                // Output 1's agenda cases map registers to event and row: 33/34 are event 1
                // on/off, 35/36 event 2, and so on up to 40. Each refreshes the agenda dialog
                // tagged "editAgenda" if it is open.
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
                // Output 2's timer is row 2 of its group for every firmware, so unlike outputs 3
                // and 4 no firmware test is needed.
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
                        pgBrOut2.setVisibility(View.INVISIBLE);
                        int status = obsvervedRegs.getValue(4);
                        // For output 2 the event bits are 0x001e of register 4 (0x2 to 0x10); any
                        // of them set means the output runs on a schedule, so it is not shown as
                        // manual.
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
                // The timer sits at row 2 from firmware 22 and at row 1 below it, matching the two
                // shapes ComplementListOut3 produces.
                case 52:
                    //Temporizador de saída 3
                    List<ListItem> tempoList3 = listDataChild.get(listDataHeader.get(2));
                    if(Firmware >= 22) {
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
                        // Output 3's event bits are 0x03c0 of register 4 (0x40 to 0x200), the four
                        // bits just above its on bit 0x20.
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
                // Agenda 3 exists only from firmware 22, so below that its cases do nothing rather
                // than read a list that was never built.
                case 55:
                    //Salidas 3 agenda 1
                    if(Firmware >= 22) {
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
                    if(Firmware >= 22) {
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
                        // Output 4's event bits are 0x7800 of register 4 (0x800 to 0x4000), the
                        // four bits above its on bit 0x400.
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
                // The weekday is row 0 of the clock group and is present for every firmware.
                case 74:
                    //Dia da semana
                    List<ListItem> tempoDate = listDataChild.get(listDataHeader.get(6));
                    tempoDate.get(0).setItemDetail(Util.toStringDay(obsvervedRegs.getValue(74)));
                    listDataChild.put(listDataHeader.get(6), tempoDate);
                    if(cci != null)
                        cci.notifyChanges();
                    break;
                // Either register rebuilds the whole "HH:MM" text from both. Example: 7 and 5 give
                // "07:05".
                case 75:
                case 76:
                    //Hora (75) e minutos (76)
                    List<ListItem> tempoHour = listDataChild.get(listDataHeader.get(6));
                    tempoHour.get(1).setItemDetail(String.format("%02d:", obsvervedRegs.getValue(75)) + String.format("%02d", obsvervedRegs.getValue(76)));
                    listDataChild.put(listDataHeader.get(6), tempoHour);
                    if(cci != null)
                        cci.notifyChanges();
                    break;
                // The time zone row exists only from firmware 20, at index 2 of the clock group,
                // so cases 78 and 79 check the same version and rebuild the same text.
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
                        timeZone.get(2).setItemDetail(String.format("UTC -%d:00%s", obsvervedRegs.getValue(78), stringSummer));
                        listDataChild.put(listDataHeader.get(6), timeZone);
                        if(cci != null)
                            cci.notifyChanges();
                    }
                    break;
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

                // Day mask of event 1 on output 1: each set bit x adds days[x]. Example: 65 has
                // bits 0 and 6 set and gives "Dom, Sáb, ", trailing separator included. Cases 81
                // to 95 do the same for the other events.
                case 80:
                    if(Firmware >= 22) {
                        //Salidas 1 z agenda 1
                        List<ListItem> AgZList1 = listAgenda1Child.get(listAgenda1Header.get(0));
                        StringBuilder dayDays = new StringBuilder();
                        int z = 0x01;
                        for (int x = 0; x < 7; x++) {
                            // z walks the seven bits from 1 to 64; higher bits of the register are
                            // never read.
                            if ((obsvervedRegs.getValue(80) & z) != 0) {
                                dayDays.append(days[x] + ", ");
                            }
                            z = z << 1;
                        }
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
                // The sensor rows need header 7, which exists only from firmware 20; the sign
                // conversion matches the one used to build the rows.
                case 96:
                    if(Firmware >= 20) {
                        //Registro de temperatura mínima piscina
                        List<ListItem> sensorList = listDataChild.get(listDataHeader.get(7));
                        int tempInt21 = obsvervedRegs.getValue(96);
                        if(tempInt21 > 32768){
                            tempInt21 = tempInt21 - 65536;
                            sensorList.get(0).setItemDetail(Float.toString(tempInt21/10f) + " \u00B0C");
                        }else{
                            sensorList.get(0).setItemDetail(Float.toString(tempInt21/10f) + " \u00B0C");
                        }
                        listDataChild.put(listDataHeader.get(7), sensorList);
                        if(cci != null)
                            cci.notifyChanges();
                    }
                    break;
                case 97:
                    if(Firmware >= 20) {
                        //Registro de temperatura máxima piscina
                        List<ListItem> sensorList = listDataChild.get(listDataHeader.get(7));
                        int tempInt22 = obsvervedRegs.getValue(97);
                        if(tempInt22 > 32768){
                            tempInt22 = tempInt22 - 65536;
                            sensorList.get(1).setItemDetail(Float.toString(tempInt22/10f) + " \u00B0C");
                        }else{
                            sensorList.get(1).setItemDetail(Float.toString(tempInt22/10f) + " \u00B0C");
                        }
                        listDataChild.put(listDataHeader.get(7), sensorList);
                        if(cci != null)
                            cci.notifyChanges();
                    }
                    break;
                // Automatic sync is row 3 of the clock group, present only from firmware 22.
                case 98:
                    //Alimentação ligado
                    if(Firmware >= 22) {
                        List<ListItem> clockList = listDataChild.get(listDataHeader.get(6));
                        clockList.get(3).setItemDetail(obsvervedRegs.getValue(98) == 1 ? "Ligado" : "Desligado");
                        listDataChild.put(listDataHeader.get(6), clockList);
                        if(cci != null)
                            cci.notifyChanges();
                    }
                    break;
                // A change of register 99 makes a fresh read of the light block, which readLight
                // sends only for firmware 22.
                case 99:
                    readLight();
                    break;
            }

        }else if(observable instanceof  RegistersLight){
            // The same scheme for the light wrapper: the value at LightRegister.LIGHT_REGS_INDEX
            // names the light register that changed.
            switch (observedLightRegs.getValue(LightRegister.LIGHT_REGS_INDEX)){
                case 10: //Adicionar Funcao Personalizada 4
                    // Register 10 is function 4's enable flag; registers 11, 12 and 13 below are
                    // functions 3, 2 and 1.
                    if (observedLightRegs.getValue(10) == 1){
                        // Function 4 is added only while the personal group exists and holds
                        // exactly functions 1 to 3, so repeated notifications of the same value
                        // never add a second copy and a gap below it (a function that is off)
                        // leaves it out. The group is looked up by the key "PERSONALIZADAS" and
                        // then read through header index 3. Both refer to the same list, which
                        // register 13 sets up.
                        if (listLightChild.get("PERSONALIZADAS") != null && listLightChild.get("PERSONALIZADAS").size() == 3){
                            List<ListLightItem> personal = listLightChild.get(listLightHeader.get(3));
                            personal.add(new ListLightItem(pFunc4Name, "", false));
                            listLightChild.put(listLightHeader.get(3), personal);
                            // personalFunction is kept parallel to the "PERSONALIZADAS" group:
                            // function n sits at index n-1 in both lists. Inserting at a fixed
                            // index instead of appending keeps that mapping; the condition above
                            // makes sure functions 1 to 3 are present.
                            this.personalFunction.add(3, pFunc4Name);
                        }
                        // The PersonalFunctionItem is enabled even when the menu entry could not
                        // be added, so pFunctions follows the register regardless of the menu.
                        List<PersonalFunctionItem> pf = this.pFunctions.get("PERSONAL_FUNCTIONS");
                        pf.get(3).setFuncEnabled(1);
                        this.pFunctions.put("PERSONAL_FUNCTIONS", pf);
                    }else{
                        // Turning function 4 off removes the fourth personal entry, and its name,
                        // only if the group holds four.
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
                    if(rci != null) {
                        rci.notifyFunctionListChange();
                        rci.updateFunctionList(pFunctions);
                    }
                    break;
                // Function 3 uses the same rule with index 2: it is added only while exactly
                // functions 1 and 2 are listed.
                case 11: // Adicionar Funcao Personalizada 3
                    if (observedLightRegs.getValue(11) == 1){
                        // For function 3 the "on" path follows the same positional rule as
                        // function 4: it is added at index 2 only while the group exists and
                        // holds exactly functions 1 and 2.
                        if (listLightChild.get("PERSONALIZADAS") != null && listLightChild.get("PERSONALIZADAS").size() == 2){
                            List<ListLightItem> personal = listLightChild.get(listLightHeader.get(3));
                            personal.add(new ListLightItem(pFunc3Name, "", false));
                            listLightChild.put(listLightHeader.get(3), personal);
                            this.personalFunction.add(2, pFunc3Name);
                        }
                        List<PersonalFunctionItem> pf = this.pFunctions.get("PERSONAL_FUNCTIONS");
                        pf.get(2).setFuncEnabled(1);
                        this.pFunctions.put("PERSONAL_FUNCTIONS", pf);
                    }else{
                        // Disabling function 3 removes entries from the end, index 3 then index 2,
                        // so a function above it goes too. This keeps position n-1 holding
                        // function n in both the menu and personalFunction.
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
                // Function 2 is added at index 1 only when function 1 is listed alone.
                case 12: //Adicionar Funcao Personalizada 2
                    if (observedLightRegs.getValue(12) == 1){
                        if (listLightChild.get("PERSONALIZADAS") != null && listLightChild.get("PERSONALIZADAS").size() == 1){
                            List<ListLightItem> personal = listLightChild.get(listLightHeader.get(3));
                            personal.add(new ListLightItem(pFunc2Name, "", false));
                            listLightChild.put(listLightHeader.get(3), personal);
                            // Function 2 is added at index 1 only while the group exists and
                            // holds function 1 alone.
                            this.personalFunction.add(1, pFunc2Name);
                        }
                        List<PersonalFunctionItem> pf = this.pFunctions.get("PERSONAL_FUNCTIONS");
                        pf.get(1).setFuncEnabled(1);
                        this.pFunctions.put("PERSONAL_FUNCTIONS", pf);
                    }else{
                        // Disabling function 2 clears entries 3, 2 and 1 in that order, leaving
                        // only function 1 if it was there.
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
                        // cases add to this group only once it exists.
                        if (this.listLightHeader.size() < 4){
                            List<ListLightItem> personal = new ArrayList<ListLightItem>();
                            this.listLightHeader.add("PERSONALIZADAS");
                            this.listLightChild.put(this.listLightHeader.get(3), personal);
                        }
                        if (listLightChild.get("PERSONALIZADAS").size() < 1){
                            List<ListLightItem> personal = listLightChild.get(listLightHeader.get(3));
                            personal.add(new ListLightItem(pFunc1Name, "", false));
                            listLightChild.put(listLightHeader.get(3), personal);
                            this.personalFunction.add(0, pFunc1Name);
                        }
                        // Enabling function 1 always marks item 0 enabled, whether or not the
                        // header and entry were just created.
                        List<PersonalFunctionItem> pf = this.pFunctions.get("PERSONAL_FUNCTIONS");
                        pf.get(0).setFuncEnabled(1);
                        this.pFunctions.put("PERSONAL_FUNCTIONS", pf);
                    }else{
                        // Disabling function 1 removes the whole personal group, list and header,
                        // but only when a fourth group exists. A later "on" finds three headers
                        // and adds the group again.
                        if(listLightChild.size() > 3) {
                            listLightChild.remove("PERSONALIZADAS");
                            listLightHeader.remove("PERSONALIZADAS");
                            this.personalFunction.remove(0);
                        }
                        // When the header is absent, only the enable flag changes, since there is
                        // no group to remove.
                        List<PersonalFunctionItem> pf = this.pFunctions.get("PERSONAL_FUNCTIONS");
                        pf.get(0).setFuncEnabled(0);
                        this.pFunctions.put("PERSONAL_FUNCTIONS", pf);
                    }
                    if(rci != null) {
                        rci.notifyFunctionListChange();
                        rci.updateFunctionList(pFunctions);
                    }
                    break;
                // A new colour count rebuilds function 1's list from the colour registers and puts
                // it into its PersonalFunctionItem. A count of 0 leaves the old list. Example: a
                // count of 3 reads registers 18 to 26.
                case 15: //quantidade de cores funcao personalizada 1
                    if (this.lightRegisters[15] >= 1){
                        this.F1Colors = new HashMap<String, List<ColorsItem>>();
                        List<ColorsItem> listF1 = new ArrayList<ColorsItem>();
                        for(int x = 0; x < this.lightRegisters[15]; x++){
                            int intColor = (this.lightRegisters[18 + (x * 3)] << 16) | (this.lightRegisters[19 + (x * 3)] << 8) | (this.lightRegisters[20 + (x * 3)]);
                            listF1.add(new ColorsItem(String.format("Cor %d", x + 1), String.format("#%06X", (0xFFFFFF & intColor))));
                        }
                        this.F1Colors.put("PFUNC1", listF1);
                        List<PersonalFunctionItem> pf = this.pFunctions.get("PERSONAL_FUNCTIONS");
                        pf.get(0).setFuncColorsQuant(listF1.size());
                        pf.get(0).setFuncColors(listF1);
                        this.pFunctions.put("PERSONAL_FUNCTIONS", pf);
                    }
                    break;
                // Mode and velocity go straight into the PersonalFunctionItem; nothing is redrawn
                // here.
                case 16: //Modo de efeito grupo 1
                    List<PersonalFunctionItem> pf = this.pFunctions.get("PERSONAL_FUNCTIONS");
                    pf.get(0).setFuncEffMode(observedLightRegs.getValue(16));
                    this.pFunctions.put("PERSONAL_FUNCTIONS", pf);
                    break;
                case 17: //Velocidade de efeito do grupo 1
                    List<PersonalFunctionItem> pf2 = this.pFunctions.get("PERSONAL_FUNCTIONS");
                    pf2.get(0).setFuncEffVelocity(observedLightRegs.getValue(17));
                    this.pFunctions.put("PERSONAL_FUNCTIONS", pf2);
                    break;
                // Any of the three bytes of colour 1 rebuilds that colour from all three
                // registers. A colour beyond the current list size is skipped until the count case
                // rebuilds the list.
                case 18: //Cor 1 da funcao personalizada 1
                case 19:
                case 20:
                    List<ColorsItem> listFC = this.F1Colors.get("PFUNC1");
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
                // Function 2's count is register 36, with colours from 39; cases 37 to 56 mirror
                // 16 to 35 for item 1.
                case 36: // Quntidad de cores da funcao personalizada 2
                    if (this.lightRegisters[36] >= 1){
                        this.F2Colors = new HashMap<String, List<ColorsItem>>();
                        List<ColorsItem> listF2 = new ArrayList<ColorsItem>();
                        for(int x = 0; x < this.lightRegisters[36]; x++){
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
                // Function 3's block: count 57, mode 58, velocity 59, colours 60 to 77, item 2.
                case 57:  //Quantidad de cores da funcao personalizada 3
                    if (this.lightRegisters[57] >= 1){
                        this.F3Colors = new HashMap<String, List<ColorsItem>>();
                        List<ColorsItem> listF3 = new ArrayList<ColorsItem>();
                        for(int x = 0; x < this.lightRegisters[57]; x++){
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
                // Function 4's block: count 78, mode 79, velocity 80, colours 81 to 98, item 3.
                case 78: //Quantidade de cores da funcao personalizada 4
                    if (this.lightRegisters[78] >= 1){
                        this.F4Colors = new HashMap<String, List<ColorsItem>>();
                        List<ColorsItem> listF4 = new ArrayList<ColorsItem>();
                        for(int x = 0; x < this.lightRegisters[78]; x++){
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

	//	methods related to the listview:

	//function to call dialogs for edition of menu entries:
	public void enterProgParameter(int groupPosition, int childPosition){
		// Maps a tap in the settings list, as group and row, to a dialog or to setParams with a
		// register number. Positions follow prepareListConfigItens, so for outputs 3 and 4 row 1
		// is the agenda from firmware 22 and the timer below that.
		switch (groupPosition) {
		case 0: //Button 1

			switch(childPosition){        
			case 0: //set button name
				// The name dialogs pass the output index, 0 to 3, back to ConfirmEditName, which
				// chooses the preference key and label from it.
				DialogEditNames den = DialogEditNames.newInstance(bt1Name, 0);
				den.show(getSupportFragmentManager(), "editButton");
				break; 

			case 1: //set button agenda
				// The agenda dialog is tagged "editAgenda", the tag update() uses to refresh it
				// after an agenda register changes.
				DialogLAgenda da = DialogLAgenda.newInstance(AGENDA_OUT1, bt1Name, listAgenda1Header, listAgenda1Child);
				da.show(getSupportFragmentManager(), "editAgenda");
				break; 

			case 2:
				setParams(30);
				break;
			}    
			break;

		case 1: //Button 2

			switch(childPosition){
			case 0: //set button name
				DialogEditNames den = DialogEditNames.newInstance(bt2Name, 1);
				den.show(getSupportFragmentManager(), "editButton");
				break; 

			case 1: //set button agenda
				DialogLAgenda da = DialogLAgenda.newInstance(AGENDA_OUT2, bt2Name, listAgenda2Header, listAgenda2Child);
				da.show(getSupportFragmentManager(), "editAgenda");
				break;

			case 2:
				setParams(41);
				break; 

			case 3:
				setParams(28);
				break; 

			case 4:
				// The light preferences dialog starts from register 29; its choice returns through
				// passFadeLight.
				DialogLightPrefs dlp = DialogLightPrefs.newInstance(obsvervedRegs.getValue(29));
				dlp.show(getSupportFragmentManager(), "lightFade");
				break; 

			case 5: //add new personalized RGB function 
				if(Firmware >=22) {
					// Row 5 exists only from firmware 22, so the same test guards the dialog.
					DialogAddLight dal = DialogAddLight.newInstance(personalFunction);
					dal.show(getSupportFragmentManager(), "addLight");
				}
				break;  
			}    
			break;

		case 2: //Button 3

			switch(childPosition){
			case 0: //set button name
				DialogEditNames den = DialogEditNames.newInstance(bt3Name, 2); 
				den.show(getSupportFragmentManager(), "editButton");
				break; 

			case 1: //set button agenda
				if(Firmware >=22) {
					DialogLAgenda da = DialogLAgenda.newInstance(AGENDA_OUT3, bt3Name, listAgenda3Header, listAgenda3Child);
					da.show(getSupportFragmentManager(), "editAgenda");
				}else{
					setParams(52);
				}
				break; 

			case 2:
				setParams(52);
				break; 
			}    
			break;

		case 3: //Button 4

			switch(childPosition){
			case 0: //set button name
				DialogEditNames den = DialogEditNames.newInstance(bt4Name, 3);
				den.show(getSupportFragmentManager(), "editButton");
				break; 

			case 1: //set button agenda
				if(Firmware >=22) {
					DialogLAgenda da = DialogLAgenda.newInstance(AGENDA_OUT4, bt4Name, listAgenda4Header, listAgenda4Child);
					da.show(getSupportFragmentManager(), "editAgenda");
				}else{
					setParams(63);
				}
				break; 

			case 2:
				setParams(63);
				break;
			}    
			break;

		case 4:

			switch(childPosition){    
			case 0:
				setParams(21);
				break; 

			case 1:
				setParams(22);
				break; 

			case 2:
				setParams(23);
				break; 

			case 3:
				setParams(24);
				break; 

			case 4:
				setParams(26);
				break; 
			}    
			break;

		case 5:

			switch(childPosition){   
			case 0:
				setParams(17);
				break; 

			case 1:
				setParams(19);
				break; 
			}    
			break;

		case 6: //clock settings
			switch(childPosition){  
			case 0:
				// The weekday dialog starts from register 74; setWeekDay sends the choice.
				DatePicker dp = DatePicker.newInstance(74, obsvervedRegs.getValue(74), "Dia da semana");
				dp.show(getSupportFragmentManager(), "datepicker");
				break; 

			case 1:
				// Hour and minute come from registers 75 and 76. The result returns to
				// updateTimeSet with index 75, which sends both values.
				int[] time = new int[2];
				time[0] = obsvervedRegs.getValue(75);
				time[1] = obsvervedRegs.getValue(76);
				DialogTimePicker dtp = DialogTimePicker.newInstance(75, time, "Hora");
				dtp.show(getSupportFragmentManager(), "timePicker");
				break; 

			case 2:
				// The time zone dialog gets the offset (register 78) and the summer flag (79);
				// setTimeZone sends them back.
				DialogFuso df = DialogFuso.newInstance(obsvervedRegs.getValue(78), obsvervedRegs.getValue(79), "Horário de verão e fuso horário");
				df.show(getSupportFragmentManager(), "editTimeZone");
				break; 

			case 3:
				// The sync dialog starts from register 98; confirmSyncOn sends the new value.
				DialogRtcSync ds = DialogRtcSync.newInstance(obsvervedRegs.getValue(98));
				ds.show(getSupportFragmentManager(), "setRtcAutoSync");
				break; 
			}    
			break;

		case 7:

			switch(childPosition){   
			case 0:
				setParams(96);
				break; 

			case 1:
				setParams(97);
				break; 
			}    
		}

	}

	public void setLightFunction(int groupPosition, int childPosition){

		// The reverse of the register 27 mapping in update(): group 0 gives 1+child, group 1 gives
		// 9+child, group 2 gives 19+child and group 3 gives 15+child. Example: audio row 4 sends
		// function 23.
		int rgbFunction = 0;

		switch(groupPosition){
		case 0:
			rgbFunction = 1+childPosition;
			break; 

		case 1:
			rgbFunction = 9+childPosition;
			break;

		case 2:
			rgbFunction = 19+childPosition;
			break; 

		case 3:
			rgbFunction = 15+childPosition;
			break; 
		}
		// An unknown group leaves 0, which fails this check, so nothing is sent.
		if(rgbFunction > 0 && rgbFunction < 28){
			sendCommand("write wiflypool light function " + Integer.toString(rgbFunction) + "\r\n");
		}
	}

	public void editLightFunction(int position){
		// Opens the editor on a personal function with its name, mode (16, 37, 58 or 79) and
		// velocity (17, 38, 59 or 80).
		String name = "";
		int mode = 0;
		int velocity = 0;
		List<ColorsItem> list = null;
		switch(position){
		case 0:
			name = pFunc1Name;
			mode = lightRegisters[16];
			velocity = lightRegisters[17];
			list = F1Colors.get("PFUNC1");
			// An empty list gets one default colour first, so the editor always has a row. This
			// adds to the function's stored list itself, which funcColors then points at.
			if(list.size() == 0){
				list.add(new ColorsItem(String.format("Cor %d", list.size()+1), "#FFDFDFDF"));
			}
			break;
		case 1:
			name = pFunc2Name;
			mode = lightRegisters[37];
			velocity = lightRegisters[38];
			list = F2Colors.get("PFUNC2");
			if(list.size() == 0){
				list.add(new ColorsItem(String.format("Cor %d", list.size()+1), "#FFDFDFDF"));
			}
			break;
		case 2:
			name = pFunc3Name;
			mode = lightRegisters[58];
			velocity = lightRegisters[59];
			list = F3Colors.get("PFUNC3");
			if(list.size() == 0){
				list.add(new ColorsItem(String.format("Cor %d", list.size()+1), "#FFDFDFDF"));
			}
			break;
		case 3:
			name = pFunc4Name;
			mode = lightRegisters[79];
			velocity = lightRegisters[80];
			list = F4Colors.get("PFUNC4");
			if(list.size() == 0){
				list.add(new ColorsItem(String.format("Cor %d", list.size()+1), "#FFDFDFDF"));
			}
			break;
		}

		// funcColors is rebuilt around the chosen list, so the editing methods below change that
		// list directly.
		funcColors = new HashMap<String, List<ColorsItem>>();

		funcColors.put("EDITFUNC", list);    

		DialogEditLight2 del = DialogEditLight2.newInstance(position, name, mode, velocity, funcColors);
		del.show(getSupportFragmentManager(), "editLight");
	}



	public void addLightFunction(){
		// Adds the lowest-numbered function whose enable register is 0 to the names shown by
		// DialogAddLight. Nothing is sent to the controller here. At most four names, and none
		// while waitCmdResponse is set.
		if(personalFunction.size() < 4){
			if(!waitCmdResponse){
				// The registers are tested from 13 (function 1) to 10 (function 4), so the first
				// free slot is taken.
				if(lightRegisters[13] == 0){
					personalFunction.add("Personalizada 1");
				} else if(lightRegisters[12] == 0){
					personalFunction.add("Personalizada 2");
				} else if(lightRegisters[11] == 0){
					personalFunction.add("Personalizada 3");
				} else if(lightRegisters[10] == 0){
					personalFunction.add("Personalizada 4");
				}
				DialogAddLight dal = (DialogAddLight) getSupportFragmentManager().findFragmentByTag("addLight");
				if (dal != null) {
					dal.addColorToList(personalFunction);
				}
			}
		}
	}	

	public void decideLightFunction(int position){
		DialogFunctionWhat dfw = DialogFunctionWhat.newInstance(position);        	
		dfw.show(getSupportFragmentManager(), "decideFunction");
	}

	public void removeLightFunction(int position){
		// Sends enablepfN with N = position+1, then removes the entry from both lists. When the
		// personal group empties, header index 3 goes too. The final readLight asks for the light
		// registers again.
		sendCommand(String.format("write wiflypool light enablepf%d 0\r\n", position+1));
		personalFunction.remove(position);
		DialogAddLight dal = (DialogAddLight) getSupportFragmentManager().findFragmentByTag("addLight");
		if (dal != null) {
			dal.addColorToList(personalFunction);
		}
		// The menu entry is removed only when the group holds that position; otherwise only the
		// name list changes and no refresh is sent.
		List<ListLightItem> list = listLightChild.get("PERSONALIZADAS");
		if(list != null && list.size() > position){
			list.remove(position);
			if(list.size() == 0){
				listLightChild.remove("PERSONALIZADAS");
				listLightHeader.remove(3);
			}else{
				listLightChild.put(listLightHeader.get(3), list);
			}
			if(rci!= null) rci.notifyFunctionListChange();
			readLight();
		}
	}

	public void setNewRGBFunction(int index, String name, HashMap<String, List<ColorsItem>> colors, int velocity, int mode){
		// Saves the edited function: stores the name, adds or renames its menu entry, and sends
		// funcNN with enable 1, colour count, velocity divided by ten, mode plus one and six RGB
		// triples. Example: index 1, two colours, velocity 50 and mode 0 send "func16 1 2 5 1"
		// followed by 18 numbers, the last 12 zero.
		String cmd = "";
		List<ListLightItem> listLight = new ArrayList<ListLightItem>();
		// The personal header is created first if absent, so index 3 is valid for every lookup
		// below.
		if(listLightHeader.size() < 4){
			listLightHeader.add("PERSONALIZADAS");        	
			listLightChild.put(listLightHeader.get(3), listLight);            
		}	       
		listLight = listLightChild.get(listLightHeader.get(3));	        
		// The copy lets the padding below grow a separate list instead of the one being edited.
		List<ColorsItem> listColors = new ArrayList<ColorsItem>(colors.get("EDITFUNC"));
		appPreferences = getSharedPreferences(ajustePrefs , MODE_PRIVATE); 
		SharedPreferences.Editor editor = appPreferences.edit();
		// The count is taken before padding, so it is the number of real colours the user chose.
		int quant = listColors.size();
		velocity = velocity/10;
		// pad the color list to the six slots the command expects
		do{
			// The do-while adds at least one entry, so a six-colour edit gets a seventh; only
			// entries 0 to 5 are sent.
			listColors.add(new ColorsItem(String.format("Cor %d", listColors.size()+1), "#00000000"));
		}while(listColors.size()<6);
		switch(index){
		case 0:      
			// The name is saved under the key onCreate reads, so the new name survives a restart.
			editor.putString(pfName1, name);
			editor.apply();
			pFunc1Name = name;
			personalFunction.set(0, pFunc1Name);
			if(listLight.size() < 1){
				listLight.add(new ListLightItem(pFunc1Name, "", false));
			}else{
				listLight.get(0).setItemTitle(pFunc1Name);
			}

			listLightChild.put(listLightHeader.get(3), listLight);
			if(rci!= null) rci.notifyFunctionListChange();
			cmd = "func15";
			break;     
		case 1:
			editor.putString(pfName2, name);
			editor.apply();
			pFunc2Name = name;
			personalFunction.set(1, pFunc2Name);
			if(listLight.size() < 2){
				listLight.add(new ListLightItem(pFunc2Name, "", false));
			}else{
				listLight.get(1).setItemTitle(pFunc2Name);
			}
			listLightChild.put(listLightHeader.get(3), listLight);
			if(rci!= null) rci.notifyFunctionListChange();
			cmd = "func16";
			break;

		case 2:
			editor.putString(pfName3, name);
			editor.apply();
			pFunc3Name = name;
			personalFunction.set(2, pFunc3Name);
			if(listLight.size() < 3){
				listLight.add(new ListLightItem(pFunc3Name, "", false));
			}else{
				listLight.get(2).setItemTitle(pFunc3Name);
			}
			listLightChild.put(listLightHeader.get(3), listLight);
			if(rci!= null) rci.notifyFunctionListChange();
			cmd = "func17";
			break;

		case 3:
			editor.putString(pfName4, name);
			editor.apply();
			pFunc4Name = name;
			personalFunction.set(3, pFunc4Name);
			if(listLight.size() < 4){
				listLight.add(new ListLightItem(pFunc4Name, "", false));
			}else{
				listLight.get(3).setItemTitle(pFunc4Name);
			}
			listLightChild.put(listLightHeader.get(3), listLight);
			if(rci!= null) rci.notifyFunctionListChange();
			cmd = "func18";
			break;
		}
		// The add dialog, if open, is refreshed with the renamed list before the command goes out.
		DialogAddLight dal = (DialogAddLight) getSupportFragmentManager().findFragmentByTag("addLight");
		if (dal != null) {				
			dal.addColorToList(personalFunction);
		}

		// Color.red, green and blue take the bytes from the parsed colour and ignore its alpha, so
		// padding entries send 0 0 0.
		sendCommand(String.format("write wiflypool %s %d %d %d %d %d %d %d %d %d %d %d %d %d %d %d %d %d %d %d %d %d %d\r\n", 
				cmd, 1, quant, velocity, mode+1, 
				Color.red(Color.parseColor(listColors.get(0).getItemColor())),
				Color.green(Color.parseColor(listColors.get(0).getItemColor())),
				Color.blue(Color.parseColor(listColors.get(0).getItemColor())),
				Color.red(Color.parseColor(listColors.get(1).getItemColor())),
				Color.green(Color.parseColor(listColors.get(1).getItemColor())),
				Color.blue(Color.parseColor(listColors.get(1).getItemColor())),
				Color.red(Color.parseColor(listColors.get(2).getItemColor())),
				Color.green(Color.parseColor(listColors.get(2).getItemColor())),
				Color.blue(Color.parseColor(listColors.get(2).getItemColor())),
				Color.red(Color.parseColor(listColors.get(3).getItemColor())),
				Color.green(Color.parseColor(listColors.get(3).getItemColor())),
				Color.blue(Color.parseColor(listColors.get(3).getItemColor())),
				Color.red(Color.parseColor(listColors.get(4).getItemColor())),
				Color.green(Color.parseColor(listColors.get(4).getItemColor())),
				Color.blue(Color.parseColor(listColors.get(4).getItemColor())),
				Color.red(Color.parseColor(listColors.get(5).getItemColor())),
				Color.green(Color.parseColor(listColors.get(5).getItemColor())),
				Color.blue(Color.parseColor(listColors.get(5).getItemColor()))));

	}

	//methods related to dialogs:

	//methods related to DialogEditLight2:

	public void addColor(int index){
		// Adds a default entry up to six colours, the number of slots the funcNN command carries,
		// then refreshes the editor tagged "editLight".
		List<ColorsItem> list = funcColors.get("EDITFUNC");
		if(list.size() < 6){
			list.add(new ColorsItem(String.format("Cor %d", list.size()+1), "#FFDFDFDF"));
		}
		funcColors.put("EDITFUNC", list);
		DialogEditLight2 del = (DialogEditLight2) getSupportFragmentManager().findFragmentByTag("editLight");
		if (del != null) {
			del.updateColorToList();
		}
	}

	public void removeColor(){
		// Removes the last colour; an empty list stays empty, and the editor is refreshed either
		// way.
		List<ColorsItem> list = funcColors.get("EDITFUNC");
		if(list.size() > 0){
			list.remove(list.size()-1);
		}
		DialogEditLight2 del = (DialogEditLight2) getSupportFragmentManager().findFragmentByTag("editLight");
		if (del != null) {
			del.updateColorToList();
		}
	}

	/**
	 * The picker returns to setColor with the same position, which rewrites that colour in the
	 * edited list.
	 */
	public void editColor(int position){	   	   
		DialogPicker dp2 = DialogPicker.newInstance(position);            
		dp2.show(getSupportFragmentManager(), "colorPicker");
	}

	public void setDiasAgenda(int evento, int dias){
		// Maps the day-mask register, 80 to 95, to its command; dias is the bitmask with bit 0 for
		// Sunday. Example: evento 84 with dias 62 sends "o2ev1mode 62", Monday to Friday.
		String cmd = "";
		switch(evento){
		case 80:
			cmd = "o1ev1mode";
			break;
		case 81:
			cmd = "o1ev2mode";
			break;
		case 82:
			cmd = "o1ev3mode";
			break;
		case 83:
			cmd = "o1ev4mode";
			break;
		case 84:
			cmd = "o2ev1mode";
			break;
		case 85:
			cmd = "o2ev2mode";
			break;
		case 86:
			cmd = "o2ev3mode";
			break;
		case 87:
			cmd = "o2ev4mode";
			break;
		case 88:
			cmd = "o3ev1mode";
			break;
		case 89:
			cmd = "o3ev2mode";
			break;
		case 90:
			cmd = "o3ev3mode";
			break;
		case 91:
			cmd = "o3ev4mode";
			break;
		case 92:
			cmd = "o4ev1mode";
			break;
		case 93:
			cmd = "o4ev2mode";
			break;
		case 94:
			cmd = "o4ev3mode";
			break;
		case 95:
			cmd = "o4ev4mode";
			break;
		}
		sendCommand(String.format("write wiflypool %s %d\r\n", cmd, dias));
	}

	// groupPos selects the event (0-3), childPos the item (0 = on time, 1 = off time, 2 = week days),
	// agenda (1-4) the agenda; each combination maps to its own register
	public void editAgendaValue(int agenda, int groupPos,int childPos){
		   
		// mode starts at 127, all seven day bits set, and time at zero; both are then read from
		// the register that agenda selects.
		int[] time = {0,0};
		int id = 0;
		int mode = 127;
		
		// groupPos is the event and childPos the row; each case chooses one register per output
		// with the layout used in returnCommandResponse. Example: agenda 3, event 2, off time uses
		// register 58.
		switch(groupPos){
		
		case 0:
			
			switch(childPos){
			
			case 0:
				
				switch(agenda){
				case AGENDA_OUT1:
					time = Util.toTimeInt(obsvervedRegs.getValue(33));
					id=33;
					break;
				case AGENDA_OUT2:
					time = Util.toTimeInt(obsvervedRegs.getValue(44));
					id=44;
					break;
				case AGENDA_OUT3:
					time = Util.toTimeInt(obsvervedRegs.getValue(55));
					id=55;
					break;
				case AGENDA_OUT4:
					time = Util.toTimeInt(obsvervedRegs.getValue(66));
					id=66;
					break;
				}
				
				 // The register number travels as the dialog id and comes back to updateTimeSet,
				 // which sends the matching oNevKon or oNevKoff command.
				 DialogTimePicker dtp = DialogTimePicker.newInstance(id,time,"Liga - Evento 1");
				 dtp.show(getSupportFragmentManager(), "timePicker");
				 
				break;
				
			case 1:
				
				switch(agenda){
				case AGENDA_OUT1:
					time = Util.toTimeInt(obsvervedRegs.getValue(34));
					id=34;
					break;
				case AGENDA_OUT2:
					time = Util.toTimeInt(obsvervedRegs.getValue(45));
					id=45;
					break;
				case AGENDA_OUT3:
					time = Util.toTimeInt(obsvervedRegs.getValue(56));
					id=56;
					break;
				case AGENDA_OUT4:
					time = Util.toTimeInt(obsvervedRegs.getValue(67));
					id=67;
					break;
				}
			    
				dtp = DialogTimePicker.newInstance(id,time,"Desliga - Evento 1");
		    	dtp.show(getSupportFragmentManager(), "timePicker");
		    	
				break;
				
			case 2:
				
				switch(agenda){
				case AGENDA_OUT1:
					mode = obsvervedRegs.getValue(80);
					id=80;
					break;
				case AGENDA_OUT2:
					mode = obsvervedRegs.getValue(84);
					id=84;
					break;
				case AGENDA_OUT3:
					mode = obsvervedRegs.getValue(88);
					id=88;
					break;
				case AGENDA_OUT4:
					mode = obsvervedRegs.getValue(92);
					id=92;
					break;
				}
				
				// The days dialog gets the register number and the current mask; setDiasAgenda
				// sends the new mask under the same number.
				DialogDiasAgenda da = DialogDiasAgenda.newinstance(id, mode);
				da.show(getSupportFragmentManager(), "editDiasEvento");
				
				break;
			}
			
			
			break;
			
		case 1:
			switch(childPos){
			
			case 0:
				
				switch(agenda){
				case AGENDA_OUT1:
					time = Util.toTimeInt(obsvervedRegs.getValue(35));
					id=35;
					break;
				case AGENDA_OUT2:
					time = Util.toTimeInt(obsvervedRegs.getValue(46));
					id=46;
					break;
				case AGENDA_OUT3:
					time = Util.toTimeInt(obsvervedRegs.getValue(57));
					id=57;
					break;
				case AGENDA_OUT4:
					time = Util.toTimeInt(obsvervedRegs.getValue(68));
					id=68;
					break;
				}
				
				 DialogTimePicker dtp = DialogTimePicker.newInstance(id,time,"Liga - Evento 2");
				 dtp.show(getSupportFragmentManager(), "timePicker");
				 
				break;
				
			case 1:
				
				switch(agenda){
				case AGENDA_OUT1:
					time = Util.toTimeInt(obsvervedRegs.getValue(36));
					id=36;
					break;
				case AGENDA_OUT2:
					time = Util.toTimeInt(obsvervedRegs.getValue(47));
					id=47;
					break;
				case AGENDA_OUT3:
					time = Util.toTimeInt(obsvervedRegs.getValue(58));
					id=58;
					break;
				case AGENDA_OUT4:
					time = Util.toTimeInt(obsvervedRegs.getValue(69));
					id=69;
					break;
				}
			    
				 dtp = DialogTimePicker.newInstance(id,time,"Desliga - Evento 2");
			     dtp.show(getSupportFragmentManager(), "timePicker");
			    	
				break;
				
			case 2:
				
				switch(agenda){
				case AGENDA_OUT1:
					mode = obsvervedRegs.getValue(81);
					id=81;
					break;
				case AGENDA_OUT2:
					mode = obsvervedRegs.getValue(85);
					id=85;
					break;
				case AGENDA_OUT3:
					mode = obsvervedRegs.getValue(89);
					id=89;
					break;
				case AGENDA_OUT4:
					mode = obsvervedRegs.getValue(93);
					id=93;
					break;
				}
				
				DialogDiasAgenda da = DialogDiasAgenda.newinstance(id, mode);
				da.show(getSupportFragmentManager(), "editDiasEvento");
				
				break;
			}
			
			
			break;
			
		case 2:
			switch(childPos){
			
			case 0:
				
				switch(agenda){
				case AGENDA_OUT1:
					time = Util.toTimeInt(obsvervedRegs.getValue(37));
					id=37;
					break;
				case AGENDA_OUT2:
					time = Util.toTimeInt(obsvervedRegs.getValue(48));
					id=48;
					break;
				case AGENDA_OUT3:
					time = Util.toTimeInt(obsvervedRegs.getValue(59));
					id=59;
					break;
				case AGENDA_OUT4:
					time = Util.toTimeInt(obsvervedRegs.getValue(70));
					id=70;
					break;
				}
				
				 DialogTimePicker dtp = DialogTimePicker.newInstance(id,time,"Liga - Evento 3");
				 dtp.show(getSupportFragmentManager(), "timePicker");
				 
				break;
				
			case 1:
				
				switch(agenda){
				case AGENDA_OUT1:
					time = Util.toTimeInt(obsvervedRegs.getValue(38));
					id=38;
					break;
				case AGENDA_OUT2:
					time = Util.toTimeInt(obsvervedRegs.getValue(49));
					id=49;
					break;
				case AGENDA_OUT3:
					time = Util.toTimeInt(obsvervedRegs.getValue(60));
					id=60;
					break;
				case AGENDA_OUT4:
					time = Util.toTimeInt(obsvervedRegs.getValue(71));
					id=71;
					break;
				}
			    
				 dtp = DialogTimePicker.newInstance(id,time,"Desliga - Evento 3");
			     dtp.show(getSupportFragmentManager(), "timePicker");
			    	
				break;
				
			case 2:
				
				switch(agenda){
				case AGENDA_OUT1:
					mode = obsvervedRegs.getValue(82);
					id=82;
					break;
				case AGENDA_OUT2:
					mode = obsvervedRegs.getValue(86);
					id=86;
					break;
				case AGENDA_OUT3:
					mode = obsvervedRegs.getValue(90);
					id=90;
					break;
				case AGENDA_OUT4:
					mode = obsvervedRegs.getValue(94);
					id=94;
					break;
				}
				
				DialogDiasAgenda da = DialogDiasAgenda.newinstance(id, mode);
				da.show(getSupportFragmentManager(), "editDiasEvento");
				
				break;
			}
			
			
			break;
			
		case 3:
			switch(childPos){
			
			case 0:
				
				switch(agenda){
				case AGENDA_OUT1:
					time = Util.toTimeInt(obsvervedRegs.getValue(39));
					id=39;
					break;
				case AGENDA_OUT2:
					time = Util.toTimeInt(obsvervedRegs.getValue(50));
					id=50;
					break;
				case AGENDA_OUT3:
					time = Util.toTimeInt(obsvervedRegs.getValue(61));
					id=61;
					break;
				case AGENDA_OUT4:
					time = Util.toTimeInt(obsvervedRegs.getValue(72));
					id=72;
					break;
				}
				
				 DialogTimePicker dtp = DialogTimePicker.newInstance(id, time,"Liga - Evento 4");
				 dtp.show(getSupportFragmentManager(), "timePicker");
				 
				break;
				
			case 1:
				
				switch(agenda){
				case AGENDA_OUT1:
					time = Util.toTimeInt(obsvervedRegs.getValue(40));
					id = 40;
					break;
				case AGENDA_OUT2:
					time = Util.toTimeInt(obsvervedRegs.getValue(51));
					id = 51;
					break;
				case AGENDA_OUT3:
					time = Util.toTimeInt(obsvervedRegs.getValue(62));
					id = 62;
					break;
				case AGENDA_OUT4:
					time = Util.toTimeInt(obsvervedRegs.getValue(73));
					id = 73;
					break;
				}
			    
				 dtp = DialogTimePicker.newInstance(id,time,"Desliga - Evento 4");
			     dtp.show(getSupportFragmentManager(), "timePicker");
			    	
				break;
				
			case 2:
				
				switch(agenda){
				case AGENDA_OUT1:
					mode = obsvervedRegs.getValue(83);
					id=83;
					break;
				case AGENDA_OUT2:
					mode = obsvervedRegs.getValue(87);
					id=87;
					break;
				case AGENDA_OUT3:
					mode = obsvervedRegs.getValue(91);
					id=91;
					break;
				case AGENDA_OUT4:
					mode = obsvervedRegs.getValue(95);
					id=95;
					break;
				}
				DialogDiasAgenda da = DialogDiasAgenda.newinstance(id, mode);
				da.show(getSupportFragmentManager(), "editDiasEvento");
				
				break;
			}
			
			break;
	}
		
		
	}
	
	public void setWeekDay(int selectedItemPosition){
		
		//add 1 because the selection index starts with ZERO
		sendCommand("write wiflypool day "+ Integer.toString(selectedItemPosition+1)+"\r\n");
		
	}
	
	public void enterNetworkParameter(int groupPosition, int childPosition){
		
		// Routes taps in the network list. (0,0) starts a new search; (1,0) shows a warning
		// dialog; (1,1) opens the IP settings only in search mode; (2,0) opens the search
		// settings; (2,1) and (3,1) open the interval dialogs, form 0 for local and 1 for remote.
		switch(groupPosition){
		case 0:
			switch(childPosition){
			case 0:
				
				// Tapping locate during a running search does nothing. Otherwise polling stops,
				// the row shows "Procurando..." and the access dialog asks for the connection type
				// again.
				if(!searchingController){
				
					stopPollTimer();
					remoteFound = false;
					searchingController = true;
					
					List<ListItem> list = listNetworkChild.get(listNetworkHeader.get(0));
					list.get(0).setItemTitle("Procurando...");
					list.get(0).setItemDetail("");
					listNetworkChild.put(listNetworkHeader.get(0), list);
					
					if(nci!=null)		
						nci.notifyNetworkChanges();
					
					DialogAccess da  = new DialogAccess();
					da.show(getSupportFragmentManager(), "select_access");
					
				}
				
				break;
			}
			break;
		case 1:
			switch(childPosition){
			case 0:
		
				DialogAppsAlert daa = new DialogAppsAlert();
				daa.show(getSupportFragmentManager(), "appOpenAlert");
				break;
			case 1:

				// With search mode off the IP settings are refused with a toast, and break leaves
				// before the dialog is opened.
				if(!searchMode){
					
					Toast toast = Toast.makeText(this,"Este parâmetro é desabilitado quando o mecanismo de localização está desligado",Toast.LENGTH_LONG);
					toast.show();
					break;
				}
				
				DialogIpAddress di = DialogIpAddress.newInstance(listIpAddress);
				di.show(getSupportFragmentManager(), "EditLocalAddress");
				break;
			}
			break;
		case 2:
			switch(childPosition){
			// The search settings are refused while the pending DHCP choice is ON and search mode
			// is on.
			case 0: if(dhcpTemp.contentEquals("ON") && searchMode){
						Toast toast = Toast.makeText(this, "Parâmetro desabilitado quando o controlador possui endereço IP dinâmico",Toast.LENGTH_LONG);
						toast.show();
					}else{
						DialogSearchDevice dsd = DialogSearchDevice.newInstance(listSearchMode);
						dsd.show(getSupportFragmentManager(), "DialogSearchDevice");
					}
				break;
			// The values 3 here and 10 for remote match the lower bounds confirmMbConfig enforces.
			case 1: DialogMbInterval dmb = DialogMbInterval.newInstance(0,localPollTime,3);
				 dmb.show(getSupportFragmentManager(), "EditLocalPollTime");
			break;
			}
			break;
			
		case 3:
			switch(childPosition){
			
			case 0: 
					// The address edit returns to confirmAddress with Connect.REMOTEADDRESS, which
					// saves it at once.
					DialogEditAddress da = DialogEditAddress.newInstance(Connect.REMOTEADDRESS, "Endereço Remoto", remoteAddress);
					da.show(getSupportFragmentManager(), "EditRemoteAddress");
					break;
			case 1: DialogMbInterval dmb = DialogMbInterval.newInstance(1,remotePollTime,10);
				 	dmb.show(getSupportFragmentManager(), "EditRemotePollTime");
			
			break;
			}
			break;
			
			
		}
		
	}

	
	public void goIpAddressParam(int itemPosition){
		
		
		// The address fields open only in static mode, with dhcpTemp not "ON". Each edit returns
		// through confirmAddress with its Connect constant as the index.
		switch(itemPosition){
		case Connect.DHCP: DialogDhcpSelect ds = DialogDhcpSelect.newInstance(this.dhcpTemp);
				ds.show(getSupportFragmentManager(), "EditDhcp");
				
				break;
		case Connect.IPADDRESS: if(!dhcpTemp.contentEquals("ON")){
					DialogEditAddress da = DialogEditAddress.newInstance(Connect.IPADDRESS,getString(R.string.ip_address), this.ipAddressTemp);
					da.show(getSupportFragmentManager(), "EditIpAddress");
				}
				break;
		case Connect.NETMASK: if(!dhcpTemp.contentEquals("ON")){
					DialogEditAddress da = DialogEditAddress.newInstance(Connect.NETMASK,getString(R.string.netmask_address), this.netMaskTemp);
					da.show(getSupportFragmentManager(), "EditIpAddress");
				}
				break;
		case Connect.GATEWAY: if(!dhcpTemp.contentEquals("ON")){
					DialogEditAddress da = DialogEditAddress.newInstance(Connect.GATEWAY,getString(R.string.gateway_address), this.gatewayTemp);
					da.show(getSupportFragmentManager(), "EditIpAddress");
				}
				break;
		}
		
	}
	
	
	public void confirmDhcpMode(int dhcpMode){
		
		
		// 0 sets "OFF" and 1 "ON"; any other value keeps the previous choice. Only the temporary
		// copy and the dialog row change until saveIpAddressParams.
		switch(dhcpMode){
		
		case 0: dhcpTemp = "OFF";
				break;
		case 1: dhcpTemp = "ON";
				break;
		}
		// The row text is the one saveIpAddressParams compares to read the choice back.
		List<ListItem> listi = listIpAddress.get("CONEXÃO");
		listi.get(0).setItemDetail((dhcpTemp.contentEquals("ON"))? "Endereço IP atribuido pelo servidor DHCP" : "Endereço IP estático");
		listIpAddress.put("CONEXÃO", listi);
		
		 DialogIpAddress di = (DialogIpAddress)getSupportFragmentManager().findFragmentByTag("EditLocalAddress");
		  
		    if(di!=null){
		    	di.updateIpAddressList();
		    }
		    
	}
	
	public void confirmAddress(int index,String value){
		
		
        
        // The editor is used only by the remote-address case; the other cases write nothing to
        // preferences.
        appPreferences= getSharedPreferences(ajustePrefs, MODE_PRIVATE);
        SharedPreferences.Editor editor = appPreferences.edit();
		
		
		switch(index){
		// IP, netmask and gateway edits change only their Temp copies and rows 1 to 3; nothing is
		// sent until saveIpAddressParams.
		case Connect.IPADDRESS: 
			ipAddressTemp = value;
			List<ListItem> listi = listIpAddress.get("CONEXÃO");
			listi.get(1).setItemDetail(ipAddressTemp);
			listIpAddress.put("CONEXÃO", listi);
			
		    DialogIpAddress di = (DialogIpAddress)getSupportFragmentManager().findFragmentByTag("EditLocalAddress");
		  
		    if(di!=null){
		    	di.updateIpAddressList();
		    }
		    
		    break;
		case Connect.NETMASK: 
			netMaskTemp = value;
		
			List<ListItem> listi1 = listIpAddress.get("CONEXÃO");
			listi1.get(2).setItemDetail(netMaskTemp);
			listIpAddress.put("CONEXÃO", listi1);
			
		    di = (DialogIpAddress)getSupportFragmentManager().findFragmentByTag("EditLocalAddress");
		  
		    if(di!=null){
		    	di.updateIpAddressList();
		    }
		    
		    break;
		case Connect.GATEWAY: 
			gatewayTemp = value;
			List<ListItem> listi2 = listIpAddress.get("CONEXÃO");
			listi2.get(3).setItemDetail(gatewayTemp);
			listIpAddress.put("CONEXÃO", listi2);
			
		    di = (DialogIpAddress)getSupportFragmentManager().findFragmentByTag("EditLocalAddress");
		  
		    if(di!=null){
		    	di.updateIpAddressList();
		    }
		    
		    break;
		// The remote address is saved to preferences at once and shown in row 0 of the remote
		// group.
		case Connect.REMOTEADDRESS:
			editor.putString(remoteAdd, value);
            editor.apply();
			remoteAddress = value;
			List<ListItem> list = listNetworkChild.get(listNetworkHeader.get(3));
			list.get(0).setItemDetail(remoteAddress);
			listNetworkChild.put(listNetworkHeader.get(3), list);
			
			
			if(nci!=null)		
				nci.notifyNetworkChanges();
			
			break;
			
		// The local address is kept in memory here; confirmSearchModeParams saves it and makes it
		// the active address.
		case Connect.LOCALADDRESS:
			localAddress = value;
			
			List<ListItem> listm = listSearchMode.get("SEARCH");
			listm.get(1).setItemDetail(localAddress);
			listSearchMode.put("SEARCH", listm);
			
			DialogSearchDevice dsd = (DialogSearchDevice)getSupportFragmentManager().findFragmentByTag("DialogSearchDevice");
			if (dsd!=null){
				dsd.updateSearchModeList();
			}
			
			break;
		}
		
		
	}
	
	public void confirmIpAddressParams(HashMap<String, List<ListItem>> listIpAddress){
		
		// The confirmation dialog gets the map, and then calls saveIpAddressParams or
		// nonConfirmIpAddressParams.
		DialogConfirmation dc = DialogConfirmation.newInstance(listIpAddress);
		dc.show(getSupportFragmentManager(), "ConfirmIpParams");
	}

    public void saveIpAddressParams(HashMap<String, List<ListItem>> listIpAddress) {
        // A copy of the rows, so reading them cannot change the shared list.
        List<ListItem> listIp = new ArrayList<>(listIpAddress.get("CONEXÃO"));
        // Row 0's text is compared with the DHCP wording to get the flag back. Example: "Endereço
        // IP estático" gives "OFF" and sends 0.
        dhcpTemp = listIp.get(0).getItemDetail().contentEquals("Endereço IP atribuido pelo servidor DHCP") ? "ON" : "OFF";
        ipAddressTemp = listIp.get(1).getItemDetail();
        netMaskTemp = listIp.get(2).getItemDetail();
        gatewayTemp = listIp.get(3).getItemDetail();
        // Sends "network flag ip mask gateway". The committed fields dhcp, ipAddress, netMask and
        // gateway are not changed here; only discoveryResponse sets them.
        sendCommand(String.format("write wiflypool network %d %s %s %s\r\n", dhcpTemp.contentEquals("ON") ? 1 : 0, listIp.get(1).getItemDetail(), listIp.get(2).getItemDetail(), listIp.get(3).getItemDetail()));
    }

    public void backIpAddressParams() {
        // The rows are rebuilt from the committed fields, so the IP dialog shows what the
        // controller last reported.
        List<ListItem> listi = listIpAddress.get("CONEXÃO");
        // Rewrites the rows and the Temp copies from the committed fields, which throws away any
        // edit made in the dialog.
        dhcpTemp = dhcp;
        ipAddressTemp = ipAddress;
        netMaskTemp = netMask;
        gatewayTemp = gateway;
        listi.get(0).setItemDetail(dhcp.contentEquals("ON") ? "Endereço IP atribuido pelo servidor DHCP" : "Endereço IP estático");
        listi.get(1).setItemDetail(ipAddress);
        listi.get(2).setItemDetail(netMask);
        listi.get(3).setItemDetail(gateway);
        listIpAddress.put("CONEXÃO", listi);
    }

    /**
     * Declining the confirmation discards the edits by restoring the committed values.
     */
    public void nonConfirmIpAddressParams() {
        backIpAddressParams();
    }

    public void goNetAccessParam(int position) {

        // Row 0 opens the SSID dialog and row 1 the password dialog; both return through
        // confirmSSID and confirmSenhaWiFi.
        switch (position) {
            case 0:
                DialogSSID ds = new DialogSSID();
                ds.show(getSupportFragmentManager(), "editSSID");
                break;
            case 1:
                DialogSenhaWiFi dsw = new DialogSenhaWiFi();
                dsw.show(getSupportFragmentManager(), "senhaWifi");
                break;
        }
    }

    public void confirmSSID(String s) {
        // The SSID is held in memory only. saveNetAccessParams writes it to preferences and the
        // network list, and backNetAccessParams reloads it.
        localSSID = s;
        List<ListItem> listNet = listNetAccess.get("NETACCESS");
        listNet.get(0).setItemDetail(s);
        listNetAccess.put("NETACCESS", listNet);
        DialogNetAccess da = (DialogNetAccess) getSupportFragmentManager().findFragmentByTag("EditNetAccess");
        if (da != null) {
            da.updateNetAccessList();
        }
    }

    /**
     * Both error callbacks use the same dialog and tag, with index 0 for the name and 1 for the
     * password.
     */
    public void errorSSID() {
        DialogErrorSsid des = DialogErrorSsid.newInstance("o nome", 0);
        des.show(getSupportFragmentManager(), "errorSsid");
    }

    public void confirmSenhaWiFi(String senha) {
        // Kept only in this field until saveNetAccessParams, which sends and then clears it.
        senhaWiFi = senha;
    }

    public void errorSenha() {
        DialogErrorSsid des = DialogErrorSsid.newInstance("a senha", 1);
        des.show(getSupportFragmentManager(), "errorSsid");
    }

    public void saveNetAccessParams(HashMap<String, List<ListItem>> listNetAccess) {
        // Saves the SSID and shows it in the network list. The association command is sent only
        // when both SSID and password are non-empty, and only after polling has stopped.
        appPreferences = getSharedPreferences(ajustePrefs,
                Context.MODE_PRIVATE);
        Editor editor = appPreferences.edit();
        editor.putString(ssidAdd, localSSID);
        editor.apply();
        List<ListItem> listNetCh = listNetworkChild.get(listNetworkHeader.get(1));
        listNetCh.get(0).setItemDetail(localSSID);
        listNetworkChild.put(listNetworkHeader.get(1), listNetCh);
        if (nci != null) {
            nci.notifyNetworkChanges();
        }
        // Example: SSID "My Net" with password "a b" is sent as "association My$Net a$b". The
        // locate row then goes back to "Localizar" and the wait dialog is shown.
        if (!localSSID.isEmpty() && !senhaWiFi.isEmpty()) {
            stopPollTimer();
            // spaces in the SSID and the password are sent to the controller as '$'
            String ssid = localSSID.replace(" ", "$");
            sendCommand(String.format("write wiflypool association %s %s\r\n", ssid, senhaWiFi.replace(" ", "$")));
            List<ListItem> listNetCh1 = listNetworkChild.get(listNetworkHeader.get(0));
            listNetCh1.get(0).setItemTitle("Localizar");
            listNetCh1.get(0).setItemDetail("");
            listNetworkChild.put(listNetworkHeader.get(0), listNetCh1);
            if (nci != null) {
                nci.notifyNetworkChanges();
            }
            DialogWaitReinit dwr = new DialogWaitReinit();
            dwr.show(getSupportFragmentManager(), "reinitController");
        }
        // The password is cleared in every case, so a later save without re-entering it sends
        // nothing.
        senhaWiFi = "";
    }

    public void backNetAccessParams() {
        // Discards the edit by reloading the saved SSID and clearing the password, then shows the
        // saved SSID in both lists.
        appPreferences = getSharedPreferences(ajustePrefs, Context.MODE_PRIVATE);
        localSSID = appPreferences.getString(ssidAdd, "");
        senhaWiFi = "";
        List<ListItem> listNet = listNetAccess.get("NETACCESS");
        listNet.get(0).setItemDetail(localSSID);
        listNetAccess.put("NETACCESS", listNet);
        List<ListItem> listNetCh = listNetworkChild.get(listNetworkHeader.get(1));
        listNetCh.get(0).setItemDetail(localSSID);
        listNetworkChild.put(listNetworkHeader.get(1), listNetCh);
        if (nci != null) {
            nci.notifyNetworkChanges();
        }
    }

    public void goSearchModeParam(int position) {
        // Row 0 opens the mode dialog; row 1 opens the address edit with Connect.LOCALADDRESS
        // under the "EditRemoteAddress" tag.
        switch (position) {
            case 0:
                DialogSearchMode dsm = DialogSearchMode.newInstance(searchMode);
                dsm.show(getSupportFragmentManager(), "EditSearchMode");
                break;
            case 1:
                DialogEditAddress da = DialogEditAddress.newInstance(Connect.LOCALADDRESS, "Endereço IP", ipAddress);
                da.show(getSupportFragmentManager(), "EditRemoteAddress");
                break;
        }
    }

    public void confirmSearchMode(boolean mode) {
        // searchMode is static and changes at once, but its preference does not.
        // confirmSearchModeParams saves it and backSearchModeParams reloads it.
        searchMode = mode;
        List<ListItem> list = listSearchMode.get("SEARCH");
        list.get(0).setItemDetail(searchMode ? getString(R.string.procurar) : getString(R.string.conhecido));
        listSearchMode.put("SEARCH", list);
        DialogSearchDevice dd = (DialogSearchDevice) getSupportFragmentManager().findFragmentByTag("DialogSearchDevice");
        if (dd != null) {
            dd.updateSearchModeList();
        }
    }

    public void confirmSearchModeParams() {
        // Saves the local address and mode, makes localAddress the active ipAddress, and marks the
        // controller as located there without contacting it. Polling is not restarted here.
        appPreferences = getSharedPreferences(ajustePrefs, Context.MODE_PRIVATE);
        Editor editor = appPreferences.edit();
        editor.putString(localAdd, localAddress);
        editor.putBoolean(searchDevice, searchMode);
        editor.apply();
        // From this point sends go to localAddress, whatever the search mode.
        ipAddress = localAddress;
        List<ListItem> listm = listSearchMode.get("SEARCH");
        listm.get(0).setItemDetail(searchMode ? getString(R.string.procurar) : getString(R.string.conhecido));
        listm.get(1).setItemDetail(ipAddress);
        listSearchMode.put("SEARCH", listm);
        List<ListItem> list = listNetworkChild.get(listNetworkHeader.get(2));
        list.get(0).setItemDetail(searchMode ? getString(R.string.procurar) : getString(R.string.conhecido));
        listNetworkChild.put(listNetworkHeader.get(2), list);
        List<ListItem> list1 = listNetworkChild.get(listNetworkHeader.get(0));
        list1.get(0).setItemTitle("Controlador localizado");
        list1.get(0).setItemDetail("Endereço IP:" + localAddress);
        listNetworkChild.put(listNetworkHeader.get(0), list1);
        if (nci != null) {
            nci.notifyNetworkChanges();
        }
    }

    public void backSearchModeParams() {
        // Restores the saved mode, defaulting to true, and shows the current ipAddress in the
        // search dialog; the address edit is not saved.
        appPreferences = getSharedPreferences(ajustePrefs, Context.MODE_PRIVATE);
        searchMode = appPreferences.getBoolean(searchDevice, true);
        List<ListItem> listm = listSearchMode.get("SEARCH");
        listm.get(0).setItemDetail(searchMode ? getString(R.string.procurar) : getString(R.string.conhecido));
        listm.get(1).setItemDetail(ipAddress);
        listSearchMode.put("SEARCH", listm);
        List<ListItem> listn = listNetworkChild.get(listNetworkHeader.get(2));
        listn.get(0).setItemDetail(searchMode ? getString(R.string.procurar) : getString(R.string.conhecido));
        listNetworkChild.put(listNetworkHeader.get(2), listn);
        if (nci != null) {
            nci.notifyNetworkChanges();
        }
    }

    public void setTimeZone(int fuso, int verao) {
        // Offset and summer flag in the order the "timezone" reply carries them back for registers
        // 78 and 79.
        sendCommand(String.format("write wiflypool timezone %d %d\r\n", fuso, verao));
    }

    public void confirmSyncOn(int syncOn) {
        // The reply "rtcautosync" writes register 98, which update() shows as row 3 of the clock
        // group.
        sendCommand(String.format("write wiflypool rtcautosync %d\r\n", syncOn));
    }

    public void goBCPeriodParams(int position) {
        // Rows 0 and 1 open the time picker on registers 17 and 18; updateTimeSet turns the result
        // into heatpumpon or heatpumpoff.
        switch (position) {
            case 0:
                DialogTimePicker dtp = DialogTimePicker.newInstance(17, Util.toTimeInt(obsvervedRegs.getValue(17)), "Início do controle");
                dtp.show(getSupportFragmentManager(), "timePicker");
                break;
            case 1:
                dtp = DialogTimePicker.newInstance(18, Util.toTimeInt(obsvervedRegs.getValue(18)), "Término do controle");
                dtp.show(getSupportFragmentManager(), "timePicker");
                break;
        }
    }

    public void passModeLight(int modo) {
        // The "lightmode" reply sets register 28, which switches the lighting page.
        sendCommand(String.format("write wiflypool light mode %d\r\n", modo));
    }

    public void setColor(int position, int color) {
        // Rewrites one colour of the edited list. The colour is stored with a full alpha byte,
        // e.g. red 0xFF0000 becomes "#FFFF0000".
        List<ColorsItem> list = funcColors.get("EDITFUNC");
        // Masking drops the picker's alpha before the fixed "FF" alpha is prefixed, so the string
        // is always eight hex digits.
        list.get(position).setItemColor(String.format("#FF%06X", 0xffffff & color));
        funcColors.put("EDITFUNC", list);
        DialogEditLight2 del = (DialogEditLight2) getSupportFragmentManager().findFragmentByTag("editLight");
        if (del != null) {
            del.updateColorToList();
        }
    }

    public void passFadeLight(int prefs) {
        // Sends the fade choice; its reply is not read back into a register here.
        sendCommand(String.format("write wiflypool light fade %d\r\n", prefs));
    }

    public void configNetAccessParam() {
        DialogNetAccess da = DialogNetAccess.newInstance(listNetAccess);
        da.show(getSupportFragmentManager(), "EditNetAccess");
    }

    public void passColorSet(int rgbFunction) {
        // position is zero-based, so +1 turns it into the light function number. Example: position
        // 4 sends function 5.
        sendCommand("write wiflypool light function " + Integer.toString(rgbFunction + 1) + "\r\n");
    }

    public void ajustaSetPoint() {
        // Comfort set point dialog bounded by register 26 above and 0 below, the same bounds
        // confirmValues applies to key 25.
        DialogEnterValues da = DialogEnterValues.newInstance("Temperatura de Conforto", 25, obsvervedRegs.getValue(25), obsvervedRegs.getValue(26), 0);
        da.show(getSupportFragmentManager(), "ParamSolar6");
    }

    public void showRegistros() {
        // The dialog is opened under "registros", the tag update() refreshes after each min or max
        // register changes.
        DialogRegistros dr = DialogRegistros.newInstance(listRegistroHeader, listRegistroChild);
        dr.show(getSupportFragmentManager(), "registros");
    }

    public void selModoSol() {
        // The chosen mode comes back to passModeSol, which sends it only if it differs from
        // register 20.
        DialogModSol newFragment = DialogModSol.newInstance(obsvervedRegs.getValue(20));
        newFragment.show(getSupportFragmentManager(), "modoSolar");
    }

    public void selModoCal() {
        DialogModCal newFragment = DialogModCal.newInstance(obsvervedRegs.getValue(14));
        newFragment.show(getSupportFragmentManager(), "modoCalor");
    }

    public void updateTimeSet(int index, int hora, int minuto) {
        // Converts hour and minute with Util.toIntTime and sends the command for the register
        // named by index.
        String time = Integer.toString(Util.toIntTime(hora, minuto));
        // An index not listed below keeps this default and sends a full read instead of a write.
        String cmd = "read wiflypool all\r\n";
        switch (index) {
            case 17:
                cmd = "write wiflypool heatpumpon " + time + "\r\n";
                break;
            case 18:
                cmd = "write wiflypool heatpumpoff " + time + "\r\n";
                break;
            case 33:
                cmd = "write wiflypool o1ev1on " + time + "\r\n";
                break;
            case 34:
                cmd = "write wiflypool o1ev1off " + time + "\r\n";
                break;
            case 35:
                cmd = "write wiflypool o1ev2on " + time + "\r\n";
                break;
            case 36:
                cmd = "write wiflypool o1ev2off " + time + "\r\n";
                break;
            case 37:
                cmd = "write wiflypool o1ev3on " + time + "\r\n";
                break;
            case 38:
                cmd = "write wiflypool o1ev3off " + time + "\r\n";
                break;
            case 39:
                cmd = "write wiflypool o1ev4on " + time + "\r\n";
                break;
            case 40:
                cmd = "write wiflypool o1ev4off " + time + "\r\n";
                break;
            case 44:
                cmd = "write wiflypool o2ev1on " + time + "\r\n";
                break;
            case 45:
                cmd = "write wiflypool o2ev1off " + time + "\r\n";
                break;
            case 46:
                cmd = "write wiflypool o2ev2on " + time + "\r\n";
                break;
            case 47:
                cmd = "write wiflypool o2ev2off " + time + "\r\n";
                break;
            case 48:
                cmd = "write wiflypool o2ev3on " + time + "\r\n";
                break;
            case 49:
                cmd = "write wiflypool o2ev3off " + time + "\r\n";
                break;
            case 50:
                cmd = "write wiflypool o2ev4on " + time + "\r\n";
                break;
            case 51:
                cmd = "write wiflypool o2ev4off " + time + "\r\n";
                break;
            case 55:
                cmd = "write wiflypool o3ev1on " + time + "\r\n";
                break;
            case 56:
                cmd = "write wiflypool o3ev1off " + time + "\r\n";
                break;
            case 57:
                cmd = "write wiflypool o3ev2on " + time + "\r\n";
                break;
            case 58:
                cmd = "write wiflypool o3ev2off " + time + "\r\n";
                break;
            case 59:
                cmd = "write wiflypool o3ev3on " + time + "\r\n";
                break;
            case 60:
                cmd = "write wiflypool o3ev3off " + time + "\r\n";
                break;
            case 61:
                cmd = "write wiflypool o3ev4on " + time + "\r\n";
                break;
            case 62:
                cmd = "write wiflypool o3ev4off " + time + "\r\n";
                break;
            case 66:
                cmd = "write wiflypool o4ev1on " + time + "\r\n";
                break;
            case 67:
                cmd = "write wiflypool o4ev1off " + time + "\r\n";
                break;
            case 68:
                cmd = "write wiflypool o4ev2on " + time + "\r\n";
                break;
            case 69:
                cmd = "write wiflypool o4ev2off " + time + "\r\n";
                break;
            case 70:
                cmd = "write wiflypool o4ev3on " + time + "\r\n";
                break;
            case 71:
                cmd = "write wiflypool o4ev3off " + time + "\r\n";
                break;
            case 72:
                cmd = "write wiflypool o4ev4on " + time + "\r\n";
                break;
            case 73:
                cmd = "write wiflypool o4ev4off " + time + "\r\n";
                break;
            case 75:
                // The clock is the one case that sends hour and minute as two numbers instead of
                // the combined value, matching the two-value "hour" reply.
                cmd = "write wiflypool hour " + Integer.toString(hora) + " " + Integer.toString(minuto) + "\r\n";
                break;
        }
        sendCommand(cmd);
    }

    public void ConfirmEditName(String s, int index) {
        // Updates the name in preferences, strNames, the output label and row 0 of the settings
        // group, then asks the settings page to redraw.
        appPreferences = getSharedPreferences(ajustePrefs, Context.MODE_PRIVATE);
        Editor editor = appPreferences.edit();
        switch (index) {
            case 0:
                editor.putString(name1, s);
                strNames[0] = s;
                bt1Name = s;
                if (findViewById(R.id.textOut1) != null) {
                    TextView tv = (TextView) findViewById(R.id.textOut1);
                    tv.setText(s);
                }
                List<ListItem> list = listDataChild.get(listDataHeader.get(0));
                list.get(0).setItemDetail(bt1Name);
                listDataChild.put(listDataHeader.get(0), list);
                if (cci != null) {
                    cci.notifyChanges();
                }
                break;
            case 1:
                editor.putString(name2, s);
                strNames[1] = s;
                bt2Name = s;
                if (findViewById(R.id.textOut2) != null) {
                    TextView tv = (TextView) findViewById(R.id.textOut2);
                    tv.setText(s);
                }
                List<ListItem> list1 = listDataChild.get(listDataHeader.get(1));
                list1.get(0).setItemDetail(bt2Name);
                listDataChild.put(listDataHeader.get(1), list1);
                if (cci != null) {
                    cci.notifyChanges();
                }
                break;
            case 2:
                editor.putString(name3, s);
                strNames[2] = s;
                bt3Name = s;
                if (findViewById(R.id.textOut3) != null) {
                    TextView tv = (TextView) findViewById(R.id.textOut3);
                    // Output 3's label is shown in upper case, while the other labels show the
                    // name as typed.
                    tv.setText(s.toUpperCase());
                }
                List<ListItem> list2 = listDataChild.get(listDataHeader.get(2));
                list2.get(0).setItemDetail(bt3Name);
                listDataChild.put(listDataHeader.get(2), list2);
                if (cci != null) {
                    cci.notifyChanges();
                }
                break;
            case 3:
                editor.putString(name4, s);
                strNames[3] = s;
                bt4Name = s;
                if (findViewById(R.id.textOut4) != null) {
                    TextView tv = (TextView) findViewById(R.id.textOut4);
                    tv.setText(s);
                }
                List<ListItem> list3 = listDataChild.get(listDataHeader.get(3));
                list3.get(0).setItemDetail(bt4Name);
                listDataChild.put(listDataHeader.get(3), list3);
                if (cci != null) {
                    cci.notifyChanges();
                }
                break;
        }
        // A single apply for all cases; an index outside 0 to 3 writes nothing.
        editor.apply();
    }

    //------------------------------------------------------------------------
    // interfaces for fragments
    //------------------------------------------------------------------------

    public void passModeSol(int modo){
        // -1 and the current mode are both ignored, so a command goes out only for a real change.
        if(modo!=obsvervedRegs.getValue(20)){
            if(modo!=-1)
                sendCommand("write wiflypool solarmode "+Integer.toString(modo)+"\r\n");
        }
    }

    public void passModeCal(int modo){
        // Same rule for the heat pump: the new mode is sent only when it differs from register 14
        // and is not -1.
        if(modo!=obsvervedRegs.getValue(14)){
            if(modo!=-1)
                sendCommand("write wiflypool heatpumpmod "+Integer.toString(modo)+"\r\n");
        }
    }

    // dialog callback to read new config values from user
    public void confirmMbConfig(int form, String value){

        // An empty value is ignored. A value that is not a number makes Integer.valueOf throw.
        if(!value.isEmpty()) {
            // Valid intervals are saved and shown; then polling restarts with the period for the
            // current access form. Even a rejected value restarts polling with the old period.
            // Example: "5" for local gives polltime 5000.
            int time = Integer.valueOf(value);

            switch (form) {
                case 0:
                    if (time >= 3 && time <= 120) {
                        localPollTime = time;
                        appPreferences = getSharedPreferences(ajustePrefs, MODE_PRIVATE);
                        SharedPreferences.Editor editor = appPreferences.edit();
                        editor.putInt(localInterval, time);
                        editor.apply();

                        List<ListItem> list = listNetworkChild.get(listNetworkHeader.get(2));
                        list.get(1).setItemDetail(Integer.toString(localPollTime) + " s");
                        listNetworkChild.put(listNetworkHeader.get(2), list);

                        if (nci != null) {
                            nci.notifyNetworkChanges();
                        }
                    } else {
                        DialogValueLimit dv = new DialogValueLimit();
                        dv.show(getFragmentManager(), "limit_error");
                    }
                    break;
                case 1:
                    if (time >= 10 && time <= 120) {
                        remotePollTime = time;
                        appPreferences = getSharedPreferences(ajustePrefs, MODE_PRIVATE);
                        SharedPreferences.Editor editor = appPreferences.edit();
                        editor.putInt(remoteInterval, time);
                        editor.apply();

                        List<ListItem> list = listNetworkChild.get(listNetworkHeader.get(3));
                        list.get(1).setItemDetail(Integer.toString(remotePollTime) + " s");
                        listNetworkChild.put(listNetworkHeader.get(3), list);

                        if (nci != null) {
                            nci.notifyNetworkChanges();
                        }
                    } else {
                        DialogValueLimit dv = new DialogValueLimit();
                        dv.show(getFragmentManager(), "limit_error");
                    }
                    break;
            }
            // Any access form other than LOCAL or REMOTE stops polling instead of restarting it.
            switch (accessForm) {
                case Connect.LOCAL:
                    polltime = localPollTime * 1000;
                    stopPollTimer();
                    readLight();
                    readAll();
                    startPollTimer();
                    break;
                case Connect.REMOTE:
                    polltime = remotePollTime * 1000;
                    stopPollTimer();
                    readLight();
                    readAll();
                    startPollTimer();
                    break;
                default:
                    stopPollTimer();
                    break;
            }
        }
    }

    // these methods are called from child fragments to manage the output buttons
    public void manageOut1() {
        // Flips the toggle at once, shows the expected state and sends on or off. It then marks
        // the output pending so polls leave the toggle alone until the reply. Output 1 sets the
        // pending flags for both on and off; outputs 2 to 4 set them only when switching on.
        ToggleButton tgBtOut1 = (ToggleButton) findViewById(R.id.toggleButtonOut1);
        ProgressBar pgBrOut1 = (ProgressBar) findViewById(R.id.progressBarOut1);
        TextView tvActionOut1 = (TextView) findViewById(R.id.tvActionOut1);
        TextView tvTimeOut1 = (TextView) findViewById(R.id.tvTimeOut1);

        if (tgBtOut1.isChecked()) {
            tgBtOut1.setChecked(false);
            tvActionOut1.setVisibility(View.INVISIBLE);
            tvTimeOut1.setVisibility(View.INVISIBLE);
            sendCommand("write wiflypool out1 off\r\n");
        } else {
            tgBtOut1.setChecked(true);
            tvActionOut1.setVisibility(View.VISIBLE);
            tvTimeOut1.setVisibility(View.VISIBLE);
            tvActionOut1.setText("Acionamento manual");
            // Shows the configured timer, register 30, as the remaining time until the controller
            // reports register 32.
            tvTimeOut1.setText("Tempo restante - " + Util.toStringTime(obsvervedRegs.getValue(30)));
            sendCommand("write wiflypool out1 on\r\n");
        }
        // Both flags are set so the two-reply sequence in returnCommandResponse applies; the
        // spinner stays until that sequence or a manualout1 reply clears it.
        waitResponse[0] = true;
        ifNoResponse[0] = true;
        pgBrOut1.setVisibility(View.VISIBLE);
    }

    public void manageOut2() {
        ToggleButton tgBtOut2 = (ToggleButton) findViewById(R.id.toggleButtonOut2);
        ProgressBar pgBrOut2 = (ProgressBar) findViewById(R.id.progressBarOut2);
        TextView tvActionOut2 = (TextView) findViewById(R.id.tvActionOut2);
        TextView tvTimeOut2 = (TextView) findViewById(R.id.tvTimeOut2);

        if (tgBtOut2.isChecked()) {
            tgBtOut2.setChecked(false);
            tvActionOut2.setVisibility(View.INVISIBLE);
            tvTimeOut2.setVisibility(View.INVISIBLE);
            sendCommand("write wiflypool out2 off\r\n");
        } else {
            tgBtOut2.setChecked(true);
            tvActionOut2.setVisibility(View.VISIBLE);
            tvTimeOut2.setVisibility(View.VISIBLE);
            tvActionOut2.setText("Acionamento manual");
            tvTimeOut2.setText("Tempo restante - " + Util.toStringTime(obsvervedRegs.getValue(41)));
            // For output 2 the pending flags are set only in the on branch, so switching it off
            // leaves the spinner visible until case 42 of update() hides it.
            waitResponse[1] = true;
            ifNoResponse[1] = true;
            sendCommand("write wiflypool out2 on\r\n");
        }
        pgBrOut2.setVisibility(View.VISIBLE);
    }

    public void manageOut3() {
        ToggleButton tgBtOut3 = (ToggleButton) findViewById(R.id.toggleButtonOut3);
        ProgressBar pgBrOut3 = (ProgressBar) findViewById(R.id.progressBarOut3);
        TextView tvActionOut3 = (TextView) findViewById(R.id.tvActionOut3);
        TextView tvTimeOut3 = (TextView) findViewById(R.id.tvTimeOut3);

        if (tgBtOut3.isChecked()) {
            tgBtOut3.setChecked(false);
            tvActionOut3.setVisibility(View.INVISIBLE);
            tvTimeOut3.setVisibility(View.INVISIBLE);
            sendCommand("write wiflypool out3 off\r\n");
        } else {
            tgBtOut3.setChecked(true);
            tvActionOut3.setVisibility(View.VISIBLE);
            tvTimeOut3.setVisibility(View.VISIBLE);
            tvActionOut3.setText("Acionamento manual");
            tvTimeOut3.setText("Tempo restante - " + Util.toStringTime(obsvervedRegs.getValue(52)));
            waitResponse[2] = true;
            ifNoResponse[2] = true;
            sendCommand("write wiflypool out3 on\r\n");
        }
        pgBrOut3.setVisibility(View.VISIBLE);
    }

    public void manageOut4() {
        ToggleButton tgBtOut4 = (ToggleButton) findViewById(R.id.toggleButtonOut4);
        ProgressBar pgBrOut4 = (ProgressBar) findViewById(R.id.progressBarOut4);
        TextView tvActionOut4 = (TextView) findViewById(R.id.tvActionOut4);
        TextView tvTimeOut4 = (TextView) findViewById(R.id.tvTimeOut4);

        if (tgBtOut4.isChecked()) {
            tgBtOut4.setChecked(false);
            tvActionOut4.setVisibility(View.INVISIBLE);
            tvTimeOut4.setVisibility(View.INVISIBLE);
            sendCommand("write wiflypool out4 off\r\n");
        } else {
            tgBtOut4.setChecked(true);
            tvActionOut4.setVisibility(View.VISIBLE);
            tvTimeOut4.setVisibility(View.VISIBLE);
            tvActionOut4.setText("Acionamento manual");
            tvTimeOut4.setText("Tempo restante - " + Util.toStringTime(obsvervedRegs.getValue(63)));
            waitResponse[3] = true;
            ifNoResponse[3] = true;
            sendCommand("write wiflypool out4 on\r\n");
        }
        pgBrOut4.setVisibility(View.VISIBLE);
    }

    public void stopPollTimer() {
        // Does nothing when no timer was started. A cancelled Timer cannot be scheduled again,
        // which is why startPollTimer always builds a new one.
        if (pollTimerTask != null)
            pollTimerTask.cancel();

        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer.purge();
        }
    }

    public void startPollTimer() {
        // initialize the pollTimer which will run readAll() continuously
        pollTimerTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    public void run() {

                        readAll();
                    }
                });
            }
        };

        // The first poll runs at once (delay 0), then every polltime ms. The timer thread only
        // posts to handler, so readAll and all it touches run on the main thread.
        pollTimer = new Timer();
        // Timer.schedule rejects a period that is not positive, so polltime must be set by
        // confirmAccess before this runs; its initial value is 0.
        pollTimer.schedule(pollTimerTask, 0, polltime);
    }

    //------------------------------------------------------------------------
    // Main worker methods
    //------------------------------------------------------------------------

    public void readAll() {
        // Low priority means the command is not stored in lastCommand, so a failed poll is not
        // resent.
        sendLoPriorityCommand("read wiflypool all\r\n");
    }

    public void readLight() {
        // The light block exists only from firmware 22; for lower versions nothing is sent.
        if (Firmware >= 22)
            sendCommand("read wiflypool light\r\n");
    }

    //------------------------------------------------------------------------
    // Process mechanism
    //------------------------------------------------------------------------

    public void sendLoPriorityCommand(String cmd) {
        int timeOut;

        // The socket timeout is one second below the poll period, capped at 9000 ms. Example: a 5
        // s period gives 4000 ms; a 30 s period gives 9000.
        if (polltime > 9000)
            timeOut = 9000;
        else
            timeOut = ((int) polltime) - 1000;


        // Wi-Fi and mobile send the same way, to the same ipAddress; the network type only matters
        // for noConnect, where the command is dropped.
        switch (networkStatus) {
            case Connect.noConnect:
                break;
            case Connect.wifi:
                writeTask = new ConnectAndSend(ipAddress, timeOut, cmd, this);
                writeTask.execute();
                break;
            case Connect.mobile:
                writeTask = new ConnectAndSend(ipAddress, timeOut, cmd, this);
                writeTask.execute();
                break;
        }
    }

    public void sendCommand(String cmd) {
        int timeOut;

        if (polltime > 9000)
            timeOut = 9000;
        else
            timeOut = ((int) polltime) - 1000;


        // Same timeout and routing as sendLoPriorityCommand; the only difference is that the
        // command is kept in lastCommand for one resend.
        switch (networkStatus) {
            case Connect.noConnect:
                break;
            case Connect.wifi:
                // lastCommand is set only when a send is started, so a dropped command cannot be
                // resent later.
                lastCommand = cmd;
                writeTask = new ConnectAndSend(ipAddress, timeOut, cmd, this);
                writeTask.execute();
                break;
            case Connect.mobile:
                lastCommand = cmd;
                writeTask = new ConnectAndSend(ipAddress, timeOut, cmd, this);
                writeTask.execute();
                break;
        }
    }

    // taskCallback to return discovery responses from controller
    @Override
    public void discoveryResponse(String response) {

        // Handles DiscoveryTask results. A reply containing "wiflypool" carries key=value tokens
        // at positions 2, 4, 5 and 6, read as DHCP, netmask, gateway and IP address, and then the
        // same refresh as startWithAddress runs. A "discovery_error" retries up to ten times.
        if (response.contains("wiflypool")) {

            discoveryErrorCount = 0;

            // the response carries the controller's network settings as key=value tokens
            String[] pars = response.split(" ");

            // Each value updates both the committed field and its Temp copy, so a later back from
            // the IP dialog restores what the controller reported. An absent token leaves the
            // field as it was.
            String value = tokenValue(pars, 2);
            if (value != null) {
                dhcp = value;
                dhcpTemp = dhcp;
            }
            value = tokenValue(pars, 4);
            if (value != null) {
                netMask = value;
                netMaskTemp = netMask;
            }
            value = tokenValue(pars, 5);
            if (value != null) {
                gateway = value;
                gatewayTemp = gateway;
            }
            value = tokenValue(pars, 6);
            if (value != null) {
                ipAddress = value;
                ipAddressTemp = ipAddress;
            }

            // controller found
            remoteFound = true;
            // Clearing searchingController lets a later locate tap start a new search.
            searchingController = false;


            // update the network list

            List<ListItem> list = listNetworkChild.get(listNetworkHeader.get(0));
            list.get(0).setItemTitle("Controlador localizado");

            list.get(0).setItemDetail("Endereço IP:" + ipAddress);
            listNetworkChild.put(listNetworkHeader.get(0), list);

            if (nci != null) {
                nci.notifyNetworkChanges();
            }


            // if some edit dialog is open it needs to see the update
            List<ListItem> listi = listIpAddress.get("CONEXÃO");

            // The four rows are rewritten in the fixed order DHCP, IP, netmask, gateway, with the
            // DHCP row in the wording saveIpAddressParams reads back.
            listi.get(0).setItemDetail(dhcp.contentEquals("ON") ? "Endereço IP atribuido pelo servidor DHCP" : "Endereço IP estático");
            listi.get(1).setItemDetail(ipAddress);
            listi.get(2).setItemDetail(netMask);
            listi.get(3).setItemDetail(gateway);

            listIpAddress.put("CONEXÃO", listi);

            DialogIpAddress di = (DialogIpAddress) getSupportFragmentManager().findFragmentByTag("EditLocalAddress");
            if (di != null) {
                di.updateIpAddressList();
            }


            List<ListItem> lists = listSearchMode.get("SEARCH");

            lists.get(1).setItemDetail(ipAddress);

            listSearchMode.put("SEARCH", lists);

            DialogSearchDevice dd = (DialogSearchDevice) getSupportFragmentManager().findFragmentByTag("DialogSearchDevice");
            if (dd != null) {
                dd.updateSearchModeList();
            }

            // refresh the readings and restart polling
            readLight();
            // Polling restarts on the discovered address; the first timer tick polls at once.
            readAll();
            stopPollTimer();
            startPollTimer();

        } else if (response.contains("discovery_error")) {

            // retry the discovery; after more than 10 failures give up and reset the search state

            discoveryErrorCount++;
            // Example: errors 1 to 10 each start a new DiscoveryTask; the eleventh makes the count
            // 11, which is above 10, so the search stops and the row returns to "Localizar".
            if (discoveryErrorCount > 10) {

                remoteFound = false;
                searchingController = false;
                List<ListItem> list = listNetworkChild.get(listNetworkHeader.get(0));
                list.get(0).setItemTitle("Localizar");
                list.get(0).setItemDetail("");
                listNetworkChild.put(listNetworkHeader.get(0), list);
                if (nci != null) {
                    nci.notifyNetworkChanges();
                }
            } else {
                // Each retry builds a new task with this activity as both context and callback;
                // the count is kept until a good reply resets it.
                discoveryTask = new DiscoveryTask(this, this);
                discoveryTask.execute();
            }
        }
    }

    // returns the value of the key=value token at the given position, or null if it is absent
    private static String tokenValue(String[] pars, int index) {
        // Returns the text after the first '='. Example: "a=ON" gives "ON". split drops trailing
        // empty parts, so "a=" yields one part and null, and "a=b=c" yields "b".
        if (pars == null || index >= pars.length || pars[index] == null)
            return null;
        String[] parts = pars[index].split("=");
        if (parts.length < 2)
            return null;
        return parts[1];
    }

    // inner class that reacts to connectivity changes
    public class NetworkReceiver extends BroadcastReceiver {
        /**
         * Acts only when the network type changes. Entering Wi-Fi or mobile resets the search
         * state and asks for the access type again. Losing the network only sets noConnect, which
         * makes every send do nothing; a broadcast for the same type changes nothing.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager conn = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo can return null when no network is up, which falls through to
            // the noConnect branch.
            NetworkInfo networkInfo = conn.getActiveNetworkInfo();

            // Checks the active network connection type
            if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                // Wi-Fi connection

                if (networkStatus != Connect.wifi) {
                    // The status is set before the dialog, so the access choice that follows can
                    // already send.
                    networkStatus = Connect.wifi;

                    // when network change, you'd need to research for the controller
                    remoteFound = false;
                    searchingController = true;

                    List<ListItem> list = listNetworkChild.get(listNetworkHeader.get(0));
                    list.get(0).setItemTitle("Procurando...");
                    list.get(0).setItemDetail("");
                    listNetworkChild.put(listNetworkHeader.get(0), list);
                    if (nci != null) {
                        nci.notifyNetworkChanges();
                    }

                    // call the dialog to ask the user to confirm this
                    DialogAccess da = new DialogAccess();
                    da.show(getSupportFragmentManager(), "select_access");
                }

                // mobile connection
            } else if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {

                if (networkStatus != Connect.mobile) {

                    networkStatus = Connect.mobile;

                    // when network change, you'd need to research for the controller
                    remoteFound = false;
                    searchingController = true;

                    List<ListItem> list = listNetworkChild.get(listNetworkHeader.get(0));
                    list.get(0).setItemTitle("Procurando...");
                    list.get(0).setItemDetail("");
                    listNetworkChild.put(listNetworkHeader.get(0), list);

                    if (nci != null) {
                        nci.notifyNetworkChanges();
                    }

                    // call the dialog to ask the user to confirm this
                    DialogAccess da = new DialogAccess();
                    da.show(getSupportFragmentManager(), "select_access");
                }

                // Otherwise there is no usable network connection
            } else {
                // Polling is not stopped here; the timer keeps firing, but each readAll is dropped
                // while the status is noConnect.
                networkStatus = Connect.noConnect;
            }
        }
    }

    /**
     * Implementation of {@link android.support.v4.app.FragmentStatePagerAdapter} to provide
     * pages to each of the sections.
     */
    public class PagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Builds the five pages from the activity's shared state and keeps the activity's callback
         * fields pointing at the pages it creates.
         */
        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int index) {
            // Each page is created with the shared arrays or lists and its callback stored in the
            // activity. Index 1 depends on lightMode, and choosing the mono page clears rci so
            // update() falls back to mci.
            Fragment fragment = null;

            switch (index) {
                case 0:
                    fragment = FragmentAcionamentos.newInstance(cmdRegisters, strNames, waitResponse);
                    break;
                case 1:
                    // The mono page gets only cmdRegisters; the RGB page gets the light lists and
                    // pFunctions.
                    if ("MONO_LIGHT".equals(lightMode)) {
                        fragment = MonoIluminacao.newInstance(cmdRegisters);
                        mci = (monoChangesInterface) fragment;
                        // update() tells rci before mci, so the RGB page built earlier must let go
                        rci = null;
                    } else {
                        fragment = FragmentRGBLight.newInstance(listLightHeader, listLightChild, pFunctions);
                        rci = (rgbChangesInterface) fragment;
                    }
                    break;
                case 2:
                    fragment = FragAquec.newInstance(cmdRegisters);
                    break;
                case 3:
                    fragment = FragmentConfig.newInstance(listDataHeader, listDataChild);
                    cci = (configChangesInterface) fragment;
                    break;
                case 4:
                    fragment = FragmentNetwork.newInstance(listNetworkHeader, listNetworkChild);
                    nci = (networkChangesInterface) fragment;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // amount of fragments
            return 5;
        }

        /**
         * POSITION_NONE makes every notifyDataSetChanged recreate the pages, which is how a light
         * mode change swaps the lighting page and refreshes the stored callbacks.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }


        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }
    }
}
