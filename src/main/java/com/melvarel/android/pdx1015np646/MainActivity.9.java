package com.melvarel.android.pdx1015np646;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;
import com.melvarel.android.pdx1015np646.Dialogs.DialogEditAddress;
import com.melvarel.android.pdx1015np646.Dialogs.DialogEditLight2;
import com.melvarel.android.pdx1015np646.Dialogs.DialogEnterValues;
import com.melvarel.android.pdx1015np646.Dialogs.DialogErrorSsid;
import com.melvarel.android.pdx1015np646.Dialogs.DialogModCal;
import com.melvarel.android.pdx1015np646.Dialogs.DialogModSol;
import com.melvarel.android.pdx1015np646.Dialogs.DialogNetAccess;
import com.melvarel.android.pdx1015np646.Dialogs.DialogRegistros;
import com.melvarel.android.pdx1015np646.Dialogs.DialogSSID;
import com.melvarel.android.pdx1015np646.Dialogs.DialogSearchDevice;
import com.melvarel.android.pdx1015np646.Dialogs.DialogSearchMode;
import com.melvarel.android.pdx1015np646.Dialogs.DialogSenhaWiFi;
import com.melvarel.android.pdx1015np646.Dialogs.DialogTimePicker;
import com.melvarel.android.pdx1015np646.Dialogs.DialogWaitReinit;
import com.melvarel.android.pdx1015np646.Interfaces.CommandInterface;
import com.melvarel.android.pdx1015np646.Interfaces.DiscoveryInterface;
import com.melvarel.android.pdx1015np646.Objects.ColorsItem;
import com.melvarel.android.pdx1015np646.Objects.ListItem;
import com.melvarel.android.pdx1015np646.Objects.Registers;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observer;

/**
 * Settings activity that keeps the list models behind the settings dialogs and turns confirmed
 * edits into controller commands. Every command is plain text starting with "write wiflypool" or
 * "read wiflypool" and ending in "\r\n", passed to sendCommand.
 */
public class MainActivity extends FragmentActivity implements DiscoveryInterface, CommandInterface, Observer {
    /**
     * These three are static, so they outlive a recreated activity within the same process.
     * Instance fields are rebuilt each time.
     */
    private static String localSSID;
    private static boolean searchMode = true;
    private static String localAddress;
    private SharedPreferences appPreferences;

    private String ajustePrefs = "ajustePrefs";
    private String senhaWiFi = "";
    private String ipAddress = "0.0.0.0";
    private String gateway = "0.0.0.0";
    private String netMask = "0.0.0.0";
    private String dhcp = "OFF";
    private String ipAddressTemp = "0.0.0.0";
    private String gatewayTemp = "0.0.0.0";
    private String netMaskTemp = "0.0.0.0";
    private String dhcpTemp = "OFF";
    private String bt1Name;
    private String bt2Name;
    private String bt3Name;
    private String bt4Name;
    private List<String> listDataHeader;
    private HashMap<String, List<ListItem>> listDataChild;
    private List<String> listRegistroHeader;
    private HashMap<String, List<ListItem>> listRegistroChild;
    private List<String> listNetworkHeader;
    private HashMap<String, List<ListItem>> listNetworkChild;
    private HashMap<String, List<ListItem>> listNetAccess;
    private HashMap<String, List<ListItem>> listIpAddress;
    private HashMap<String, List<ListItem>> listSearchMode;
    private HashMap<String, List<ColorsItem>> funcColors;

    public void saveIpAddressParams(HashMap<String, List<ListItem>> listIpAddress) {
        // The "CONEXÃO" list must hold at least four items in the order DHCP, IP, mask, gateway.
        // The edits go only into the *Temp fields, and the committed fields are left unchanged.
        List<ListItem> listIp = new ArrayList<>(listIpAddress.get("CONEXÃO"));
        dhcpTemp = listIp.get(0).getItemDetail();
        ipAddressTemp = listIp.get(1).getItemDetail();
        netMaskTemp = listIp.get(2).getItemDetail();
        gatewayTemp = listIp.get(3).getItemDetail();
        sendCommand(String.format("write wiflypool network %d %s %s %s\r\n", listIp.get(0).getItemDetail().contentEquals("ON") ? 1 : 0, listIp.get(1).getItemDetail(), listIp.get(2).getItemDetail(), listIp.get(3).getItemDetail()));
    }

    public void backIpAddressParams() {
        List<ListItem> listi = listIpAddress.get("CONEXÃO");
        // Rewrites the rows from the committed fields, which throws away any edit made in the
        // dialog.
        listi.get(0).setItemDetail(dhcp.contentEquals("ON") ? "Endereço IP atribuido pelo servidor DHCP" : "Endereço IP estático");
        listi.get(1).setItemDetail(ipAddress);
        listi.get(2).setItemDetail(netMask);
        listi.get(3).setItemDetail(gateway);
        listIpAddress.put("CONEXÃO", listi);
    }

    public void nonConfirmIpAddressParams() {
        backIpAddressParams();
    }

    public void goNetAccessParam(int position) {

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
        // Only held in memory here. It reaches preferences in saveNetAccessParams and is reverted
        // in backNetAccessParams.
        localSSID = s;
        List<ListItem> listNet = listNetAccess.get("NETACCESS");
        listNet.get(0).setItemDetail(s);
        listNetAccess.put("NETACCESS", listNet);
        // The dialog may not be showing. It is looked up by the same tag used in
        // configNetAccessParam.
        DialogNetAccess da = (DialogNetAccess) getSupportFragmentManager().findFragmentByTag("EditNetAccess");
        if (da != null) {
            da.updateNetAccessList();
        }
    }

    public void errorSSID() {
        DialogErrorSsid des = DialogErrorSsid.newInstance("o nome", 0);
        des.show(getSupportFragmentManager(), "errorSsid");
    }

    public void confirmSenhaWiFi(String senha) {
        // The password is never written to preferences. Both save and back clear it.
        senhaWiFi = senha;
    }

    public void errorSenha() {
        DialogErrorSsid des = DialogErrorSsid.newInstance("a senha", 1);
        des.show(getSupportFragmentManager(), "errorSsid");
    }

    public void saveNetAccessParams(HashMap<String, List<ListItem>> listNetAccess) {
        // The SSID is stored before the emptiness check, so an empty SSID is saved as well.
        // localSSID must not be null here, or isEmpty below throws.
        appPreferences = getSharedPreferences(ajustePrefs,
                Context.MODE_PRIVATE);
        Editor editor = appPreferences.edit();
        editor.putString("localSSID", localSSID);
        editor.apply();
        List<ListItem> listNetCh = listNetworkChild.get(listNetworkHeader.get(1));
        listNetCh.get(0).setItemDetail(localSSID);
        listNetworkChild.put(listNetworkHeader.get(1), listNetCh);
        if (nci != null) {
            nci.notifyNetworkChanges();
        }
        // Association is sent only when both SSID and password are non-empty. Otherwise the SSID
        // is stored locally and nothing goes to the controller.
        if (!localSSID.isEmpty() && !senhaWiFi.isEmpty()) {
            // Polling stops first, so no poll commands interleave with the association while the
            // wait-for-reinit dialog is up.
            stopPollTimer();
            // spaces in the SSID are sent to the controller as '$'
            String ssid = localSSID.replace(" ", "$");
            sendCommand(String.format("write wiflypool association %s %s\r\n", ssid, senhaWiFi));
            List<ListItem> listNetCh1 = listNetworkChild.get(listNetworkHeader.get(0));
            // Header 0 is the controller-status row. It goes back to the "Localizar" state with an
            // empty detail until the controller is located again.
            listNetCh1.get(0).setItemTitle("Localizar");
            listNetCh1.get(0).setItemDetail("");
            listNetworkChild.put(listNetworkHeader.get(0), listNetCh1);
            if (nci != null) {
                nci.notifyNetworkChanges();
            }
            DialogWaitReinit dwr = new DialogWaitReinit();
            dwr.show(getSupportFragmentManager(), "reinitController");
        }
        // Cleared whether or not the association was sent, so a retry needs the password entered
        // again.
        senhaWiFi = "";
    }

    public void backNetAccessParams() {
        appPreferences = getSharedPreferences(ajustePrefs, Context.MODE_PRIVATE);
        // Falls back to "" when no SSID was ever saved.
        localSSID = appPreferences.getString("localSSID", "");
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
        switch (position) {
            case 0:
                // The default of true here matches the preference default read in
                // backSearchModeParams.
                DialogSearchMode dsm = DialogSearchMode.newInstance(searchMode);
                dsm.show(getSupportFragmentManager(), "EditSearchMode");
                break;
            case 1:
                DialogEditAddress da = DialogEditAddress.newInstance(5, "Endereço IP", ipAddress);
                da.show(getSupportFragmentManager(), "EditRemoteAddress");
                break;
        }
    }

    public void confirmSearchMode(boolean mode) {
        searchMode = mode;
        List<ListItem> list = listSearchMode.get("SEARCH");
        list.get(0).setItemDetail(searchMode ? getString(R.string.procurar) : getString(R.string.conhecido));
        listSearchMode.put("SEARCH", list);
        DialogSearchDevice dd = (DialogSearchDevice) getSupportFragmentManager().findFragmentByTag("DialogSearchDevice");
        if (dd != null) {
            dd.updateSearchModeList();
        }
    }

    /**
     * Commits localAddress as "localIP" and as the current ipAddress. localAddress is expected to
     * have been set before confirm.
     */
    public void confirmSearchModeParams() {
        appPreferences = getSharedPreferences(ajustePrefs, Context.MODE_PRIVATE);
        Editor editor = appPreferences.edit();
        editor.putString("localIP", localAddress);
        editor.putBoolean("SearchDevice", searchMode);
        editor.apply();
        ipAddress = localAddress;
        List<ListItem> listm = listSearchMode.get("SEARCH");
        listm.get(0).setItemDetail(searchMode ? getString(R.string.procurar) : getString(R.string.conhecido));
        listm.get(1).setItemDetail(ipAddress);
        listSearchMode.put("SEARCH", listm);
        // Header 2 is the search-mode row, header 1 the SSID row and header 0 the controller
        // status. This order in listNetworkHeader must be kept.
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
        appPreferences = getSharedPreferences(ajustePrefs, Context.MODE_PRIVATE);
        // Reverts only the mode. ipAddress keeps its committed value.
        searchMode = appPreferences.getBoolean("SearchDevice", true);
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
        // Both values use %d, so negative offsets pass through. Example: fuso -3, verao 0 gives
        // "write wiflypool timezone -3 0\r\n".
        sendCommand(String.format("write wiflypool timezone %d %d\r\n", fuso, verao));
    }

    public void confirmSyncOn(int syncOn) {
        sendCommand(String.format("write wiflypool rtcautosync %d\r\n", syncOn));
    }

    public void goBCPeriodParams(int position) {
        switch (position) {
            case 0:
                // 17 and 18 are register numbers. updateTimeSet maps them back to heatpumpon and
                // heatpumpoff. obsvervedRegs must be set before either case runs.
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
        sendCommand(String.format("write wiflypool light mode %d\r\n", modo));
    }

    public void setColor(int position, int color) {
        List<ColorsItem> list = funcColors.get("EDITFUNC");
        // The mask drops the alpha byte and FF is forced. Example: 0x80123456 becomes "#FF123456",
        // and a negative int color works the same way.
        list.get(position).setItemColor(String.format("#FF%06X", 0xffffff & color));
        funcColors.put("EDITFUNC", list);
        DialogEditLight2 del = (DialogEditLight2) getSupportFragmentManager().findFragmentByTag("editLight");
        if (del != null) {
            del.updateColorToList();
        }
    }

    public void passFadeLight(int prefs) {
        sendCommand(String.format("write wiflypool light fade %d\r\n", prefs));
    }

    public void configNetAccessParam() {
        DialogNetAccess da = DialogNetAccess.newInstance(listNetAccess);
        da.show(getSupportFragmentManager(), "EditNetAccess");
    }

    public void passColorSet(int rgbFunction) {
        // Positions are 0-based, but the controller receives a 1-based number. Position 0 sends
        // "function 1".
        sendCommand("write wiflypool light function " + Integer.toString(rgbFunction + 1) + "\r\n");
    }

    public void ajustaSetPoint() {
        // Register 25 is both the index passed back and the current value. Register 26 is passed
        // as the second value.
        DialogEnterValues da = DialogEnterValues.newInstance("Temperatura de Conforto", 25, obsvervedRegs.getValue(25), obsvervedRegs.getValue(26), 0);
        da.show(getSupportFragmentManager(), "ParamSolar6");
    }

    public void showRegistros() {
        DialogRegistros dr = DialogRegistros.newInstance(listRegistroHeader, listRegistroChild);
        dr.show(getSupportFragmentManager(), "registros");
    }

    public void selModoSol() {
        DialogModSol newFragment = DialogModSol.newInstance(obsvervedRegs.getValue(20));
        newFragment.show(getSupportFragmentManager(), "modoSolar");
    }

    public void selModoCal() {
        DialogModCal newFragment = DialogModCal.newInstance(obsvervedRegs.getValue(14));
        newFragment.show(getSupportFragmentManager(), "modoCalor");
    }

    /**
     * index is a register number. Any index not listed falls through to "read wiflypool all", so
     * an unknown index sends a read instead of a write.
     */
    public void updateTimeSet(int index, int hora, int minuto) {
        // Only the schedule cases use this encoded time. Case 75 sends hour and minute as two
        // separate numbers.
        String time = Integer.toString(Util.toIntTime(hora, minuto));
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
                cmd = "write wiflypool hour " + Integer.toString(hora) + " " + Integer.toString(minuto) + "\r\n";
                break;
        }
        sendCommand(cmd);
    }

    /**
     * Indexed 0 to 3, in the same order as the four output buttons and the first four data
     * headers.
     */
    private final String[] strNames = new String[4];

    /**
     * index 0 to 3 selects both the preference key and the header. Any other index changes
     * nothing, but apply still runs on an empty edit.
     */
    public void ConfirmEditName(String s, int index) {
        appPreferences = getSharedPreferences(ajustePrefs, Context.MODE_PRIVATE);
        Editor editor = appPreferences.edit();
        switch (index) {
            case 0:
                editor.putString("Filtragem", s);
                strNames[0] = s;
                bt1Name = s;
                // The output label may be missing from the current layout, so it is only updated
                // when found.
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
                editor.putString("Iluminação", s);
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
                editor.putString("Hidromassagem", s);
                strNames[2] = s;
                bt3Name = s;
                if (findViewById(R.id.textOut3) != null) {
                    TextView tv = (TextView) findViewById(R.id.textOut3);
                    // Only output 3 is shown in upper case. The name is stored and listed as
                    // typed.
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
                editor.putString("Cascata", s);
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
        editor.apply();
    }

    /**
     * Stays null until a listener is registered, which is why every notify call is guarded.
     */
    private configChangesInterface cci = null;

    private networkChangesInterface nci = null;

    /**
     * Must be set before any method that reads registers (time pickers, set point, solar and heat
     * modes), or those calls throw.
     */
    Registers obsvervedRegs;
}
