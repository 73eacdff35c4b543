package com.melvarel.android.pdx1015np646;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.melvarel.android.pdx1015np646.Dialogs.DialogAccess;
import com.melvarel.android.pdx1015np646.Dialogs.DialogIpAddress;
import com.melvarel.android.pdx1015np646.Dialogs.DialogSearchDevice;
import com.melvarel.android.pdx1015np646.Dialogs.DialogValueLimit;
import com.melvarel.android.pdx1015np646.Fragments.FragAquec;
import com.melvarel.android.pdx1015np646.Fragments.FragmentAcionamentos;
import com.melvarel.android.pdx1015np646.Fragments.FragmentConfig;
import com.melvarel.android.pdx1015np646.Fragments.FragmentNetwork;
import com.melvarel.android.pdx1015np646.Fragments.FragmentRGBLight;
import com.melvarel.android.pdx1015np646.Fragments.MonoIluminacao;
import com.melvarel.android.pdx1015np646.Interfaces.CommandInterface;
import com.melvarel.android.pdx1015np646.Interfaces.DiscoveryInterface;
import com.melvarel.android.pdx1015np646.Objects.ListItem;
import com.melvarel.android.pdx1015np646.Objects.ListLightItem;
import com.melvarel.android.pdx1015np646.Objects.PersonalFunctionItem;
import com.melvarel.android.pdx1015np646.Objects.Registers;
import com.melvarel.android.pdx1015np646.Tasks.ConnectAndSend;
import com.melvarel.android.pdx1015np646.Tasks.DiscoveryTask;
import java.util.HashMap;
import java.util.List;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends FragmentActivity implements DiscoveryInterface, CommandInterface, Observer {

    //------------------------------------------------------------------------
    // state
    //------------------------------------------------------------------------

    private static int Firmware;
    private static String lightMode;
    /**
     * Defaults in seconds; confirmMbConfig keeps local within 3..120 and remote within 10..120.
     */
    private static int localPollTime = 5;
    private static int remotePollTime = 30;
    private static long polltime;
    private SharedPreferences appPreferences;
    private ConnectAndSend writeTask;
    private DiscoveryTask discoveryTask;
    private String lastCommand;
    private Timer pollTimer;
    private TimerTask pollTimerTask;
    private int[] cmdRegisters;
    private HashMap<String, List<ListItem>> listDataChild;
    private List<String> listDataHeader;
    private HashMap<String, List<ListLightItem>> listLightChild;
    private List<String> listLightHeader;
    private HashMap<String, List<ListItem>> listNetworkChild;
    private List<String> listNetworkHeader;
    private HashMap<String, List<PersonalFunctionItem>> pFunctions;
    private boolean remoteFound;
    private boolean searchingController;
    private String ajustePrefs = "ajustePrefs";
    private int networkStatus = 0;
    private int accessForm = 0;
    private String ipAddress = "0.0.0.0";
    private String gateway = "0.0.0.0";
    private String netMask = "0.0.0.0";
    private String dhcp = "OFF";
    private String ipAddressTemp = "0.0.0.0";
    private String gatewayTemp = "0.0.0.0";
    private String netMaskTemp = "0.0.0.0";
    private String dhcpTemp = "OFF";
    private int discoveryErrorCount = 0;
    /**
     * One slot per output, index 0 for out1 through 3 for out4.
     */
    private boolean[] waitResponse = new boolean[4];
    private boolean[] ifNoResponse = new boolean[4];

    //------------------------------------------------------------------------
    // interfaces for fragments
    //------------------------------------------------------------------------

    public void passModeSol(int modo){
        // A mode is only sent when it differs from register 20, and -1 is never sent.
        if(modo!=obsvervedRegs.getValue(20)){
            if(modo!=-1)
                sendCommand("write wiflypool solarmode "+Integer.toString(modo)+"\r\n");
        }
    }

    public void passModeCal(int modo){
        // Same rule as passModeSol, compared with register 14.
        if(modo!=obsvervedRegs.getValue(14)){
            if(modo!=-1)
                sendCommand("write wiflypool heatpumpmod "+Integer.toString(modo)+"\r\n");
        }
    }

    // dialog callback to read new config values from user
    public void confirmMbConfig(int form, String value){

        // Empty input is ignored; non-numeric text makes Integer.valueOf throw
        // NumberFormatException.
        if(!value.isEmpty()) {
            int time = Integer.valueOf(value);

            // Form 0 is the local interval (3..120 s) and form 1 the remote interval (10..120 s).
            // A value outside its range keeps the old one and shows the limit dialog.
            switch (form) {
                case 0:
                    if (time >= 3 && time <= 120) {
                        localPollTime = time;
                        appPreferences = getSharedPreferences(ajustePrefs, MODE_PRIVATE);
                        SharedPreferences.Editor editor = appPreferences.edit();
                        editor.putInt("localInterval", time);
                        editor.apply();

                        // Group 2 of the network list holds the local interval and group 3 the
                        // remote one; item 1 shows the value in seconds.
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
                        editor.putInt("remoteInterval", time);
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
            // This runs even when the value was rejected, so polling restarts with the current
            // intervals. accessForm 1 uses the local interval and 2 the remote one, e.g. 5 s
            // becomes polltime 5000 ms; any other value leaves polling stopped.
            switch (accessForm) {
                case 1:
                    polltime = localPollTime * 1000;
                    // Stop before start so the old timer does not keep polling beside the new one.
                    stopPollTimer();
                    readLight();
                    readAll();
                    startPollTimer();
                    break;
                case 2:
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
        // Toggles output 1 locally and shows the progress bar until the controller answers. The
        // remaining-time text reads register 30; outputs 2..4 use 41, 52 and 63, eleven registers
        // apart.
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
            tvTimeOut1.setText("Tempo restante - " + Util.toStringTime(obsvervedRegs.getValue(30)));
            sendCommand("write wiflypool out1 on\r\n");
        }
        // For output 1 the response flags are set for both on and off; outputs 2..4 set theirs
        // only when switching on.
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

    /**
     * Can be called before any timer exists; purge drops the cancelled tasks from the timer's
     * queue.
     */
    public void stopPollTimer() {
        if (pollTimerTask != null)
            pollTimerTask.cancel();

        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer.purge();
        }
    }

    /**
     * A new Timer is built on every start because a cancelled Timer cannot schedule again. The
     * shown callers run stopPollTimer first, so only one timer polls.
     */
    public void startPollTimer() {
        // initialize the pollTimer which will run readAll() continuously
        pollTimerTask = new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the Timer's background thread; posting to the handler,
                // created with the activity, moves readAll onto the thread that built the
                // activity.
                handler.post(new Runnable() {
                    public void run() {

                        readAll();
                    }
                });
            }
        };

        pollTimer = new Timer();
        // Delay 0 makes the first read immediate. Timer rejects a period of zero or less, so
        // polltime must already be set from one of the poll intervals.
        pollTimer.schedule(pollTimerTask, 0, polltime);
    }

    //------------------------------------------------------------------------
    // Main worker methods
    //------------------------------------------------------------------------

    public void readAll() {
        // Low priority, so lastCommand is left unchanged.
        sendLoPriorityCommand("read wiflypool all\r\n");
    }

    public void readLight() {
        // Light readings are only requested from firmware 22 onward.
        if (Firmware >= 22)
            sendCommand("read wiflypool light\r\n");
    }


    private final Handler handler = new Handler();

    //------------------------------------------------------------------------
    // Process mechanism
    //------------------------------------------------------------------------

    public void sendLoPriorityCommand(String cmd) {
        // Poll reads go through here, so they never replace lastCommand; only sendCommand records
        // it.
        int timeOut;

        // The connection timeout follows the poll period so a request gives up before the next
        // poll fires. For example, 5 s polling gives 5000 - 1000 = 4000 ms, and 30 s polling is
        // capped at 9000 ms.
        if (polltime > 9000)
            timeOut = 9000;
        else
            timeOut = ((int) polltime) - 1000;


        // With networkStatus 0 (no usable network) the command is dropped without any callback.
        switch (networkStatus) {
            case 0:
                break;
            case 1:
                writeTask = new ConnectAndSend(ipAddress, timeOut, cmd, this);
                writeTask.execute();
                break;
            case 2:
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


        // Only commands actually handed to a task are remembered; with networkStatus 0 lastCommand
        // keeps its previous value.
        switch (networkStatus) {
            case 0:
                break;
            case 1:
                lastCommand = cmd;
                writeTask = new ConnectAndSend(ipAddress, timeOut, cmd, this);
                writeTask.execute();
                break;
            case 2:
                lastCommand = cmd;
                writeTask = new ConnectAndSend(ipAddress, timeOut, cmd, this);
                writeTask.execute();
                break;
        }
    }

    // taskCallback to return discovery responses from controller
    @Override
    public void discoveryResponse(String response) {

        // Responses containing neither marker are ignored and leave discoveryErrorCount unchanged.
        if (response.contains("wiflypool")) {

            // A successful discovery resets the retry budget.
            discoveryErrorCount = 0;

            // the response carries the controller's network settings as key=value tokens
            String[] pars = response.split(" ");

            // Space-separated tokens 2, 4, 5 and 6 carry DHCP, net mask, gateway and IP. A missing
            // or malformed token leaves the previous value in place. The Temp copies are reset so
            // edit dialogs start from the controller's values.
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
            searchingController = false;


            // update the network list

            List<ListItem> list = listNetworkChild.get(listNetworkHeader.get(0));
            // Group 0, item 0 of the network list is the search status line.
            list.get(0).setItemTitle("Controlador localizado");

            list.get(0).setItemDetail("Endereço IP:" + ipAddress);
            listNetworkChild.put(listNetworkHeader.get(0), list);

            if (nci != null) {
                nci.notifyNetworkChanges();
            }


            // if some edit dialog is open it needs to see the update
            List<ListItem> listi = listIpAddress.get("CONEXÃO");

            // The CONEXÃO items are, in order, DHCP mode, IP, net mask and gateway. The DHCP text
            // is chosen only when dhcp is exactly "ON".
            listi.get(0).setItemDetail(dhcp.contentEquals("ON") ? "Endereço IP atribuido pelo servidor DHCP" : "Endereço IP estático");
            listi.get(1).setItemDetail(ipAddress);
            listi.get(2).setItemDetail(netMask);
            listi.get(3).setItemDetail(gateway);

            listIpAddress.put("CONEXÃO", listi);

            // The dialogs are looked up by tag, so they are refreshed only while shown.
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
            readAll();
            stopPollTimer();
            startPollTimer();

        } else if (response.contains("discovery_error")) {

            // retry the discovery; after more than 10 failures give up and reset the search state

            discoveryErrorCount++;
            // A new discovery follows each error until the 11th consecutive one. At that point the
            // status returns to "Localizar" and no further DiscoveryTask is started.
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
                discoveryTask = new DiscoveryTask(this, this);
                discoveryTask.execute();
            }
        }
    }

    // returns the value of the key=value token at the given position, or null if it is absent
    private static String tokenValue(String[] pars, int index) {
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
         * Only a change of network type resets the search and asks for the access mode again;
         * repeated broadcasts for the same type do nothing.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager conn = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // With no active network this is null, which falls through to networkStatus 0.
            NetworkInfo networkInfo = conn.getActiveNetworkInfo();

            // Checks the active network connection type
            if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                // Wi-Fi connection

                if (networkStatus != 1) {
                    networkStatus = 1;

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

                if (networkStatus != 2) {

                    networkStatus = 2;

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
                // Losing the network does not clear remoteFound; commands are simply dropped while
                // the status is 0.
                networkStatus = 0;
            }
        }
    }

    /**
     * Implementation of {@link android.support.v4.app.FragmentStatePagerAdapter} to provide
     * pages to each of the sections.
     */
    public class PagerAdapter extends FragmentStatePagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int index) {
            // Each page that reports changes is stored as the matching callback, so nci, mci, rci
            // and cci point at the most recently built page. The casts throw ClassCastException if
            // a page does not implement its interface.
            Fragment fragment = null;

            switch (index) {
                case 0:
                    fragment = FragmentAcionamentos.newInstance(cmdRegisters, strNames, waitResponse);
                    break;
                case 1:
                    if ("MONO_LIGHT".equals(lightMode)) {
                        fragment = MonoIluminacao.newInstance(cmdRegisters);
                        mci = (monoChangesInterface) fragment;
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

        /**
         * Must match cases 0..4 in getItem; any other index yields a null fragment.
         */
        @Override
        public int getCount() {
            // amount of fragments
            return 5;
        }

        /**
         * POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, which lets
         * page 1 switch between mono and RGB lighting after lightMode changes.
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


    //------------------------------------------------------------------------
    // Shared data and fragment callbacks
    //------------------------------------------------------------------------

    Registers obsvervedRegs;
    /**
     * One name per output.
     */
    private final String[] strNames = new String[4];

    private HashMap<String, List<ListItem>> listIpAddress;
    private HashMap<String, List<ListItem>> listSearchMode;

    private networkChangesInterface nci = null;
    private monoChangesInterface mci = null;
    private rgbChangesInterface rci = null;
    private configChangesInterface cci = null;

    public interface editChangesInterface {
        void notifyEditChanges();
    }

    public interface monoChangesInterface {
        void passPosition(int pos);
    }

    public interface configChangesInterface {
        void notifyChanges();
    }

    public interface rgbChangesInterface {
        void notifyFunctionListChange();
        void notifyRgbFunctionChange(int pos);
        void updateFunctionList(HashMap<String, List<PersonalFunctionItem>> pfl);
    }

    public interface networkChangesInterface {
        void notifyNetworkChanges();
    }


}
