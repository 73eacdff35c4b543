package com.melvarel.android.pdx1015np646.Tasks;

import static org.junit.Assert.assertEquals;

import com.melvarel.android.pdx1015np646.AppHarness;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConnectAndSendTest {
    private String reply;

    @Test
    public void handsOverTheReplyOrThePhraseOfTheFailure() throws Exception {
        // Nothing is bound to the port yet, so the connection fails.
        assertEquals("failed to connect", send("read wiflypool all\r\n"));

        try (ServerSocket controller = new ServerSocket()) {
            controller.setReuseAddress(true);
            // Reuse is set before bind so the port can be taken again soon after an earlier close.
            controller.bind(new InetSocketAddress("127.0.0.1", 2000));
            new Thread(() -> {
                try (Socket s = controller.accept()) {      // answers the first connection only
                    String line = new BufferedReader(new InputStreamReader(s.getInputStream())).readLine();
                    // The reply echoes the command's third field, so write wiflypool out1 on gets
                    // wiflypool out1 1.
                    s.getOutputStream().write(("wiflypool " + line.split(" ")[2] + " 1\r\n").getBytes());
                } catch (IOException e) {
                    // the test fails on the missing reply
                }
            }).start();
            assertEquals("wiflypool out1 1", send("write wiflypool out1 on\r\n"));
            // The server still listens but accepts no more, so no reply comes and the 500 ms
            // timeout fires.
            assertEquals("Read timed out", send("read wiflypool all\r\n"));
        }
    }

    /** Runs the task on 127.0.0.1 with a short time-out and waits for what it hands over. */
    private String send(String cmd) {
        // Cleared so the wait ends only on this run's reply.
        reply = null;
        new ConnectAndSend("127.0.0.1", 500, cmd, response -> reply = response).execute();
        AppHarness.waitFor(() -> reply != null);
        return reply;
    }
}
