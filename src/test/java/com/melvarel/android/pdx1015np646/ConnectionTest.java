/*
 * Checks how the app finds, connects to and polls the controller, and how its replies reach each
 * screen. Most tests start through startLocal, change registers on the stub and wait for the views
 * to follow. Register values are bit fields or tenths of a degree; for example, bit 0x200 of
 * register 3 is output 1. One test replaces the stub with its own socket server on the same TCP
 * port to control the replies: it resets one connection, answers one and leaves later ones
 * unanswered. ControllerTestBase starts the stub before each test and stops polling and the stub
 * after it.
 */
package com.melvarel.android.pdx1015np646;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ToggleButton;
import com.melvarel.android.pdx1015np646.Objects.ListLightItem;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import stubs.ControllerStub;

public class ConnectionTest extends ControllerTestBase {

    @Test
    public void localSearchFindsTheControllerAndReadsIt() {
        activity = AppHarness.startLocal(stub);

        assertEquals("Endereço IP:127.0.0.1", AppHarness.networkRow(activity).getItemDetail());
        for (int i = 2; i < 100; i++) {
            assertEquals("register " + i, stub.reg(i), activity.obsvervedRegs.getValue(i));
        }
        // Light registers are read apart from the main block, so register 13 is awaited instead of
        // asserted.
        AppHarness.waitFor(() -> activity.observedLightRegs.getValue(13) == stub.light(13));
    }

    @Test
    public void savedLocalAddressConnectsWithoutSearchAndPolls() {
        connectsWithSavedAddressAndPolls("Local", "localhost");
    }

    @Test
    public void savedRemoteAddressConnectsAndPolls() {
        connectsWithSavedAddressAndPolls("Remoto", "127.0.0.1");
    }

    /**
     * Search mode off and both addresses saved, as a previous run leaves them; the local one is
     * spelt "localhost", which a search would not report.
     */
    private void connectsWithSavedAddressAndPolls(String access, String address) {
        // Preferences are written before start, so the activity reads them in onCreate and
        // connects without searching.
        prefs().edit().putBoolean("SearchDevice", false).putString("localIP", "localhost").putString("remoteIP", "127.0.0.1")
                .putInt("localInterval", 3).putInt("remoteInterval", 10).commit();
        activity = AppHarness.start();
        // The access dialog picks which saved address, local or remote, is used.
        AppHarness.press(AppHarness.latestDialog(), access);
        AppHarness.page(activity, 4);
        AppHarness.waitFor(() -> activity.obsvervedRegs.getValue(2) == stub.reg(2));
        assertEquals("Endereço IP:" + address, AppHarness.networkRow(activity).getItemDetail());

        int status = stub.reg(3);
        ToggleButton out1 = activity.findViewById(R.id.toggleButtonOut1);
        // Setting and clearing bit 0x200 of register 3 must turn the output 1 toggle on and then
        // off again, which only a running poll can do.
        stub.setReg(3, status | 0x200);
        AppHarness.waitFor(out1::isChecked);
        stub.setReg(3, status);
        AppHarness.waitFor(() -> !out1.isChecked());
    }

    @Test
    public void closingTheAppStopsPolling() {
        ActivityController<MainActivity> controller = AppHarness.launch();
        activity = controller.get();
        AppHarness.press(AppHarness.latestDialog(), "Local");
        AppHarness.waitFor(() -> activity.obsvervedRegs.getValue(2) == stub.reg(2));

        // Destroying the activity must end the poll timer; assertPollingStopped then changes
        // register 5 and checks that it never arrives.
        controller.pause().stop().destroy();
        assertPollingStopped();
    }

    @Test
    public void polledValuesReachEveryScreen() {
        // 0x0001 turns solar on, 0x0200 turns output 1 on and 0x0400 marks it as driven by
        // schedule 1, so the output row shows that schedule's on and off times.
        stub.setReg(3, 0x0001 | 0x0200 | 0x0400);   // solar on, output 1 on by schedule 1
        stub.setReg(4, 0x0400 | 0x0800);            // output 4 on by schedule 1
        activity = AppHarness.startLocal(stub);

        AppHarness.page(activity, 0);
        assertTrue(((ToggleButton) activity.findViewById(R.id.toggleButtonOut1)).isChecked());
        assertEquals("Liga: 06:00 - Desliga: 08:00", text(R.id.tvTimeOut1));
        assertTrue(((ToggleButton) activity.findViewById(R.id.toggleButtonOut4)).isChecked());
        assertEquals("Liga: 07:30 - Desliga: 09:30", text(R.id.tvTimeOut4));

        AppHarness.page(activity, 2);
        assertEquals("28.5 °C", text(R.id.tvTempColetor));
        // Bit 0x80 of register 3 raises the collector sensor alert, and register 5 holds 301
        // tenths, which is shown as 30.1 °C.
        stub.setReg(3, stub.reg(3) | 0x80);
        stub.setReg(5, 301);
        AppHarness.waitFor(() -> "30.1 °C".equals(text(R.id.tvTempColetor)));
        assertEquals("Erro no sensor do coletor.", text(R.id.tvDescrAlerta));
        assertEquals("Automático", text(R.id.tvModoSolar));
        activity.findViewById(R.id.btRegistros).performClick();
        AppHarness.idle();
        // The records dialog is a support DialogFragment found by its tag.
        Dialog records = dialog("registros");
        assertEquals("18.2 °C", detail(records.findViewById(R.id.agendaExpandListView), 0, 0));
        records.dismiss();

        ExpandableListView config = configList();
        assertEquals("01:00", detail(config, 0, 2));
        assertEquals("8.0 °C", detail(config, 4, 0));
        assertEquals("Inicio 22:00 - Fim 06:00", detail(config, 5, 0));
        assertEquals("UTC -3:00", detail(config, 6, 2));
        assertEquals("Ligado", detail(config, 6, 3));
        assertEquals("0.5 °C", detail(config, 7, 0));

        // The light list fills only after the light registers have been read, so its four groups
        // are awaited first.
        AppHarness.waitFor(() -> rgbList().getExpandableListAdapter().getGroupCount() == 4);
        ExpandableListAdapter light = rgbList().getExpandableListAdapter();
        assertTrue(((ListLightItem) light.getChild(0, 0)).getChecked());
        assertEquals("Personalizada 1", ((ListLightItem) light.getChild(3, 0)).getItemTitle());
    }

    @Test
    public void outputButtonsSwitchTheOutputsAndTheScreenFollows() {
        activity = AppHarness.startLocal(stub);
        AppHarness.page(activity, 0);
        // reg and bit map output n to its status register and bit: output 1 is bit 0x200 of
        // register 3, and outputs 2 to 4 are bits 0x1, 0x20 and 0x400 of register 4.
        int[] reg = {3, 4, 4, 4};
        int[] bit = {0x200, 0x1, 0x20, 0x400};
        for (int n = 1; n <= 4; n++) {
            int r = reg[n - 1], b = bit[n - 1];
            ToggleButton toggle = activity.findViewById(id("toggleButtonOut" + n));
            View spinner = activity.findViewById(id("progressBarOut" + n));
            View time = activity.findViewById(id("tvTimeOut" + n));

            activity.findViewById(id("buttonOut" + n)).performClick();
            // The progress spinner appears as soon as the button is pressed and hides only once
            // the reply is handled.
            assertEquals(View.VISIBLE, spinner.getVisibility());
            AppHarness.waitFor(() -> spinner.getVisibility() == View.INVISIBLE && (stub.reg(r) & b) != 0);
            assertTrue(toggle.isChecked());
            assertEquals("Acionamento manual", text(id("tvActionOut" + n)));
            // The expected remaining time depends on n; for example, output 2 must show "Tempo
            // restante - 02:00".
            assertEquals("Tempo restante - 0" + n + ":00", text(id("tvTimeOut" + n)));

            activity.findViewById(id("buttonOut" + n)).performClick();
            AppHarness.waitFor(() -> spinner.getVisibility() == View.INVISIBLE && (stub.reg(r) & b) == 0);
            assertFalse(toggle.isChecked());
            assertEquals(View.INVISIBLE, time.getVisibility());
        }
    }

    @Test
    public void aResetCommandIsSentOnceMoreAndATimeoutHidesTheSpinners() throws Exception {
        activity = AppHarness.startLocal(stub);
        AppHarness.page(activity, 0);
        // Polling is stopped so that the only connections the socket server below receives come
        // from the button presses.
        activity.stopPollTimer();
        AppHarness.idle();
        AppHarness.sleep(500);          // the last poll's reply comes in before the stand-in goes
        AppHarness.idle();
        stub.close();
        List<String> received = new CopyOnWriteArrayList<>();
        List<Socket> silent = new CopyOnWriteArrayList<>();
        Thread server;
        try (ServerSocket controller = new ServerSocket()) {
            // Address reuse lets the socket bind the port the closed stub has just released.
            controller.setReuseAddress(true);
            controller.bind(new InetSocketAddress("127.0.0.1", ControllerStub.TCP_PORT));
            server = new Thread(() -> {
                try {
                    while (true) {      // resets the first connection, answers the second, then goes silent
                        Socket s = controller.accept();
                        String line = new BufferedReader(new InputStreamReader(s.getInputStream())).readLine();
                        received.add(line);
                        if (received.size() == 1) {
                            // A linger of zero makes close send a reset, so the app's first write
                            // fails and the app must retry once.
                            s.setSoLinger(true, 0);
                            s.close();
                        } else if (received.size() == 2) {
                            // The second connection gets the stub's own reply, which is what sets
                            // bit 0x200 of register 3 checked below.
                            s.getOutputStream().write((stub.answer(line) + "\r\n").getBytes());
                            s.close();
                        } else {
                            silent.add(s);
                        }
                    }
                } catch (IOException closed) {
                }
            });
            server.start();
            activity.findViewById(R.id.buttonOut1).performClick();
            AppHarness.waitFor(() -> activity.findViewById(R.id.progressBarOut1).getVisibility() == View.INVISIBLE);
            // The same command must arrive exactly twice: the reset attempt and one retry.
            assertEquals(Arrays.asList("write wiflypool out1 on", "write wiflypool out1 on"), received);
            assertTrue((stub.reg(3) & 0x200) != 0);

            activity.findViewById(R.id.buttonOut2).performClick();
            activity.findViewById(R.id.buttonOut3).performClick();
            // Buttons 2 and 3 both get silent connections; spinner 3 must still be visible right
            // after the press, and it must be hidden by the time spinner 2 has timed out.
            assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBarOut3).getVisibility());
            AppHarness.waitFor(() -> activity.findViewById(R.id.progressBarOut2).getVisibility() == View.INVISIBLE);
            assertEquals(View.INVISIBLE, activity.findViewById(R.id.progressBarOut3).getVisibility());
            // Closing the silent sockets and then the server socket makes accept throw, so the
            // server thread leaves its loop.
            for (Socket s : silent) {
                s.close();
            }
        }
        server.join();      // the port is free only once the thread has left accept
    }

    private int id(String name) {
        // Resolves a view id from its name so that the loop can reach outputs 1 to 4; an unknown
        // name gives 0.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }
}
