/*
 * Drives the network page's expandable list through taps on rows addressed by group and child, and
 * through the dialogs they open. It then checks what reaches the stub, the preferences and the row
 * texts. Dialogs are fetched by fragment tag. `choose` picks a single-choice item in the latest
 * dialog and confirms it. Several tests also check when polling stops or resumes, and how often
 * register 5 is read.
 */
package com.melvarel.android.pdx1015np646;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ExpandableListView;
import com.melvarel.android.pdx1015np646.Objects.ListItem;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The network tab (page 4) against the controller stand-in. */
public class NetworkTest extends ControllerTestBase {

    @Test
    public void localizarStopsPollingAndAsksTheAccessAgain() {
        activity = AppHarness.startLocal(stub);

        // Row 0,0 starts a new search: the title becomes Procurando..., polling stops and the
        // access dialog returns.
        tap(0, 0);
        assertEquals("Procurando...", row(0, 0).getItemTitle());
        assertPollingStopped();
        AppHarness.press(dialog("select_access"), "Local");
        // A fresh read of register 5 is awaited too, so polling has resumed after the answer.
        AppHarness.waitFor(() -> "Controlador localizado".equals(row(0, 0).getItemTitle())
                && activity.obsvervedRegs.getValue(5) == 333);
    }

    @Test
    public void wifiCredentialsGoToTheControllerWhichRestarts() {
        activity = AppHarness.startLocal(stub);

        openNetAccess();
        // Row 0 edits the network name and row 1 the password; both wait for Salvar.
        tapRow(dialog("EditNetAccess"), 0);
        type(R.id.etAddress, "Minha Rede");
        tapRow(dialog("EditNetAccess"), 1);
        type(R.id.etSenha, "segredo 1");
        AppHarness.press(dialog("EditNetAccess"), "Salvar");

        // The stub receives the name with '$' for each space, while the app shows and stores it
        // with the space.
        AppHarness.waitFor(() -> "Minha$Rede".equals(stub.ssid()));
        assertEquals("Minha Rede", row(1, 0).getItemDetail());
        assertEquals("Minha Rede", prefs().getString("localSSID", null));
        // Sending credentials resets row 0,0 to Localizar, asks for a controller restart and stops
        // polling.
        assertEquals("Localizar", row(0, 0).getItemTitle());
        assertTrue(dialog("reinitController").isShowing());
        assertPollingStopped();
    }

    @Test
    public void wifiNameWithoutPasswordIsOnlySavedAndCancelRestoresIt() {
        activity = AppHarness.startLocal(stub);

        openNetAccess();
        tapRow(dialog("EditNetAccess"), 0);
        type(R.id.etAddress, "Casa");
        AppHarness.press(dialog("EditNetAccess"), "Salvar");
        openNetAccess();
        tapRow(dialog("EditNetAccess"), 0);
        type(R.id.etAddress, "Rua");
        AppHarness.press(dialog("EditNetAccess"), "Cancelar");
        openNetAccess();

        // Without a password the name is only stored in the app, so no restart dialog appears and
        // the stub keeps its own name. Cancelar brings back Casa.
        assertTrue(shows("EditNetAccess", "Casa"));
        assertEquals("Casa", row(1, 0).getItemDetail());
        assertNull(fragment("reinitController"));
        assertEquals("Piscina", stub.ssid());
    }

    @Test
    public void controllerAddressIsSentOnlyAfterSim() {
        activity = AppHarness.startLocal(stub);

        // Row 1,1 opens the controller address dialog; row 2 is the mask and row 3 the gateway,
        // each edited in EditIpAddress.
        tap(1, 1);
        tapRow(dialog("EditLocalAddress"), 2);
        type(R.id.etAddress, "255.0.0.0");
        AppHarness.press(dialog("EditLocalAddress"), "Salvar");
        // Não discards the edit, so reopening shows the stub's mask 255.255.255.0.
        AppHarness.press(dialog("ConfirmIpParams"), "Não");
        tap(1, 1);
        assertTrue(shows("EditLocalAddress", "255.255.255.0"));
        tapRow(dialog("EditLocalAddress"), 0);
        choose(1);
        AppHarness.press(dialog("EditLocalAddress"), "Cancelar");
        // The search dialog still opens here, unlike while the controller uses DHCP, so the
        // cancelled choice was not applied.
        tap(2, 0);
        AppHarness.press(dialog("DialogSearchDevice"), "Cancelar");
        tap(1, 1);

        tapRow(dialog("EditLocalAddress"), 2);
        assertEquals("255.255.255.0", ((EditText) dialog("EditIpAddress").findViewById(R.id.etAddress)).getText().toString());
        type(R.id.etAddress, "255.255.0.0");
        tapRow(dialog("EditLocalAddress"), 3);
        type(R.id.etAddress, "127.0.0.2");
        tapRow(dialog("EditLocalAddress"), 0);
        choose(1);
        tapRow(dialog("EditLocalAddress"), 1);
        // With option 1 chosen on row 0, which the stub later reports as DHCP=ON, row 1 opens no
        // address editor.
        assertNull(fragment("EditIpAddress"));
        AppHarness.press(dialog("EditLocalAddress"), "Salvar");
        AppHarness.press(dialog("ConfirmIpParams"), "Sim");

        // Only Sim sends the network command; the stub takes mask and gateway from it into its
        // discovery answer.
        AppHarness.waitFor(() -> stub.whereis().contains("MASK=255.255.0.0 GW=127.0.0.2 "));
        assertTrue(stub.whereis().contains("DHCP=ON "));
    }

    @Test
    public void controllerAddressIsDisabledWithoutSearch() {
        // Written before start, so the page comes up with search off.
        prefs().edit().putBoolean("SearchDevice", false).commit();
        activity = AppHarness.start();
        AppHarness.page(activity, 4);

        tap(1, 1);

        assertEquals("Este parâmetro é desabilitado quando o mecanismo de localização está desligado",
                ShadowToast.getTextOfLatestToast());
        assertNull(fragment("EditLocalAddress"));
    }

    @Test
    public void searchModeAndKnownAddressAreSavedAndCancelRestoresTheMode() {
        activity = AppHarness.startLocal(stub);

        tap(2, 0);
        tapRow(dialog("DialogSearchDevice"), 0);
        // Choosing option 1 and then cancelling must restore the old mode text.
        choose(1);
        AppHarness.press(dialog("DialogSearchDevice"), "Cancelar");
        tap(2, 0);
        assertTrue(shows("DialogSearchDevice", "Sempre procurar o controlador"));

        tapRow(dialog("DialogSearchDevice"), 0);
        choose(1);
        tapRow(dialog("DialogSearchDevice"), 1);
        type(R.id.etAddress, "127.0.0.5");
        AppHarness.press(dialog("DialogSearchDevice"), "Salvar");

        // With option 1 and a known address, the app stops searching: row 0,0 shows the address
        // and SearchDevice is stored false.
        assertEquals("O endereço IP já é conhecido", row(2, 0).getItemDetail());
        assertEquals("Endereço IP:127.0.0.5", row(0, 0).getItemDetail());
        assertEquals("127.0.0.5", prefs().getString("localIP", null));
        assertFalse(prefs().getBoolean("SearchDevice", true));
    }

    @Test
    public void searchModeIsDisabledWhileTheControllerUsesDhcp() {
        // The stub reports DHCP=ON in its discovery answer from start.
        stub.answer("write wiflypool network 1 127.0.0.1 255.255.255.0 127.0.0.1");
        activity = AppHarness.startLocal(stub);

        tap(2, 0);

        assertEquals("Parâmetro desabilitado quando o controlador possui endereço IP dinâmico",
                ShadowToast.getTextOfLatestToast());
        assertNull(fragment("DialogSearchDevice"));
    }

    @Test
    public void localPollIntervalIsSavedAndPollingFollowsIt() {
        activity = AppHarness.startLocal(stub);

        tap(2, 1);
        // Seconds; 3 is accepted for local polling and saved as localInterval.
        type(R.id.etEnterTime, "3");

        assertEquals("3 s", row(2, 1).getItemDetail());
        assertEquals(3, prefs().getInt("localInterval", 0));
        AppHarness.sleep(1000);
        AppHarness.idle();
        stub.setReg(5, 301);
        AppHarness.waitFor(() -> activity.obsvervedRegs.getValue(5) == 301);
        stub.setReg(5, 302);
        // The first wait ends on a read, so the next read of register 5 comes one interval later.
        // 2.5 to 4.5 s brackets 3 s with room for the wait's own steps.
        long start = System.currentTimeMillis();
        AppHarness.waitFor(() -> activity.obsvervedRegs.getValue(5) == 302);
        long period = System.currentTimeMillis() - start;
        assertTrue("polled after " + period + " ms", period > 2500 && period < 4500);
    }

    @Test
    public void pollIntervalOutOfRangeOrEmptyChangesNothing() {
        activity = AppHarness.startLocal(stub);

        tap(2, 1);
        // An empty entry keeps 5 s and shows no limit message.
        type(R.id.etEnterTime, "");
        assertEquals("5 s", row(2, 1).getItemDetail());
        assertFalse(limitShown());

        tap(3, 1);
        // 5 s is refused for the remote interval, which stays at 30 s, and the limit message
        // appears.
        type(R.id.etEnterTime, "5");
        assertEquals("30 s", row(3, 1).getItemDetail());
        assertEquals(30, prefs().getInt("remoteInterval", 30));
        assertTrue(limitShown());
    }

    @Test
    public void remoteAddressIsSavedAndUsedByRemoto() {
        activity = AppHarness.startLocal(stub);

        tap(3, 0);
        type(R.id.etAddress, "localhost");
        assertEquals("localhost", row(3, 0).getItemDetail());
        assertEquals("localhost", prefs().getString("remoteIP", null));

        // A new register 5 value that arrives through Remoto shows that polling used the saved
        // remote address.
        stub.setReg(5, 303);
        tap(0, 0);
        AppHarness.press(dialog("select_access"), "Remoto");
        AppHarness.waitFor(() -> "Endereço IP:localhost".equals(row(0, 0).getItemDetail())
                && activity.obsvervedRegs.getValue(5) == 303);
    }

    private void tap(int group, int child) {
        AppHarness.tapChild(activity.findViewById(R.id.networkExpListView), group, child);
    }

    private ListItem row(int group, int child) {
        ExpandableListView list = activity.findViewById(R.id.networkExpListView);
        return (ListItem) list.getExpandableListAdapter().getChild(group, child);
    }

    private void openNetAccess() {
        tap(1, 0);
        // Row 1,0 asks for confirmation in appOpenAlert before EditNetAccess opens.
        AppHarness.press(dialog("appOpenAlert"), "Confirmar");
    }

    private boolean shows(String tag, String text) {
        // Searches every text in the dialog's window.
        return AppHarness.texts(dialog(tag).getWindow().getDecorView()).contains(text);
    }

    /** Picks an item of the latest dialog's single-choice list and confirms. */
    private void choose(int position) {
        AlertDialog d = (AlertDialog) AppHarness.latestDialog();
        d.getListView().performItemClick(null, position, position);
        AppHarness.press(d, "Confirmar");
    }
}
