// A plain stand-in for the pool controller, for tests and for running the app beside it on this
// machine. It keeps the two register sets that Register (0-99) and LightRegister (0-119) name and
// builds every answer from them: UDP discovery on the discovery host and port, commands over TCP
// on 127.0.0.1:2000. It binds loopback only and never broadcasts.
// Start: java stubs/ControllerStub.java  (system properties discovery.host, discovery.port;
// defaults 127.0.0.1 and 48483). Tests: ControllerStub.start(host, discoveryPort, tcpPort).

package stubs;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

public class ControllerStub implements Closeable {
    public static final int TCP_PORT = 2000;
    /** The app's discovery task listens for the answer on this port. */
    public static final int REPLY_PORT = 48485;

    /** Register names of "write wiflypool <name> <values...>", one register per value. */
    private static final Map<String, int[]> NAMES = new HashMap<>();
    static {
        String[] single = {"heatpumpmod", "heatpumpon", "heatpumpoff", "hpecodtime", "solarmode", "difon", "difoff",
                "antifreeze", "overheating", "preset", "maxpreset", "day", "rtcautosync", "offset1", "offset2"};
        int[] index = {14, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 74, 98, 96, 97};
        for (int i = 0; i < single.length; i++) {
            NAMES.put(single[i], new int[]{index[i]});
        }
        NAMES.put("hour", new int[]{75, 76});
        NAMES.put("timezone", new int[]{78, 79});
        for (int n = 1; n <= 4; n++) {
            // output n's block starts at 30 + 11*(n-1): timer, manual, rest time, then on/off pairs
            int block = 30 + 11 * (n - 1);
            NAMES.put("out" + n + "timer", new int[]{block});
            for (int k = 1; k <= 4; k++) {
                NAMES.put("o" + n + "ev" + k + "on", new int[]{block + 1 + 2 * k});
                NAMES.put("o" + n + "ev" + k + "off", new int[]{block + 2 + 2 * k});
                NAMES.put("o" + n + "ev" + k + "mode", new int[]{80 + 4 * (n - 1) + k - 1});
            }
        }
    }

    private final int[] regs = new int[100];
    private final int[] light = new int[120];
    private boolean dhcp = false;
    private String ssid = "Piscina", mask = "255.255.255.0", gateway = "127.0.0.1";
    private final DatagramSocket udp;
    private final ServerSocket tcp;
    private Thread udpThread, tcpThread;

    private ControllerStub(String host, int discoveryPort, int tcpPort) throws IOException {
        regs[2] = 22;
        regs[3] = 0x0001;                       // solar pump on, output 1 off
        int[] temps = {285, 182, 412, 264, 221, 279, 21, 0, 145};
        System.arraycopy(temps, 0, regs, 5, temps.length);  // collector, pool, difference: now, min, max
        int[] heating = {2, 280, 350, 1320, 360, 20, 2, 80, 30, 50, 400, 280, 350, 1, 0, 0};
        System.arraycopy(heating, 0, regs, 14, heating.length);  // registers 14 to 29
        for (int n = 0; n < 4; n++) {
            int block = 30 + 11 * n;
            regs[block] = 60 * (n + 1);         // manual timer, minutes
            for (int k = 0; k < 4; k++) {
                regs[block + 3 + 2 * k] = 360 + 240 * k + 30 * n;       // on, minutes of the day
                regs[block + 4 + 2 * k] = 480 + 240 * k + 30 * n;       // off
                regs[80 + 4 * n + k] = 0x7F >> k;                     // days, bit 0 = Sunday
            }
        }
        int[] clock = {4, 14, 30, 0, 3, 0};
        System.arraycopy(clock, 0, regs, 74, clock.length);  // day, hour, minute, second, zone, summer
        regs[96] = 5;
        regs[97] = 10;
        regs[98] = 1;
        regs[99] = 1;                           // counts light changes: a new value makes the app read them
        light[3] = regs[27];
        light[13] = 1;                          // personal function 1: three colours
        int[] f1 = {3, 1, 5, 255, 0, 0, 0, 255, 0, 0, 0, 255};
        System.arraycopy(f1, 0, light, 15, f1.length);

        udp = new DatagramSocket(new InetSocketAddress(InetAddress.getByName(host), discoveryPort));
        tcp = new ServerSocket();
        tcp.setReuseAddress(true);
        tcp.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), tcpPort));
    }

    /** Binds both sockets and starts their daemon threads. */
    public static ControllerStub start(String host, int discoveryPort, int tcpPort) throws IOException {
        ControllerStub stub = new ControllerStub(host, discoveryPort, tcpPort);
        stub.udpThread = daemon(stub::discoveryLoop, "stub-udp");
        stub.tcpThread = daemon(stub::commandLoop, "stub-tcp");
        return stub;
    }

    public static void main(String[] args) throws Exception {
        start(System.getProperty("discovery.host", "127.0.0.1"), Integer.getInteger("discovery.port", 48483), TCP_PORT);
        System.out.println("controller stand-in running; stop it with Ctrl-C");
        Thread.currentThread().join();
    }

    private static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
        return t;
    }

    /** Closes both sockets and waits for their threads, which free the ports only as they leave. */
    @Override
    public void close() {
        udp.close();
        try {
            tcp.close();
            udpThread.join(6000);
            tcpThread.join(6000);
        } catch (IOException | InterruptedException ignored) {
        }
    }

    public synchronized int reg(int i) {
        return regs[i];
    }

    public synchronized int light(int i) {
        return light[i];
    }

    public synchronized void setReg(int i, int value) {
        regs[i] = value;
    }

    public synchronized String ssid() {
        return ssid;
    }

    /** The discovery answer, ending in a space and CR LF. */
    public synchronized String whereis() {
        return "wiflypool FW=" + regs[2] + " DHCP=" + (dhcp ? "ON" : "OFF") + " SSID=" + ssid + " MASK=" + mask
                + " GW=" + gateway + " \r\n";
    }

    private void discoveryLoop() {
        byte[] buf = new byte[200];
        while (!udp.isClosed()) {
            try {
                DatagramPacket in = new DatagramPacket(buf, buf.length);
                udp.receive(in);
                if (new String(in.getData(), 0, in.getLength()).trim().equals("whereis wiflypool")) {
                    byte[] out = whereis().getBytes();
                    udp.send(new DatagramPacket(out, out.length, in.getAddress(), REPLY_PORT));
                }
            } catch (IOException e) {
                // closed, or one bad packet
            }
        }
    }

    private void commandLoop() {
        while (!tcp.isClosed()) {
            try (Socket s = tcp.accept()) {
                s.setSoTimeout(5000);
                String line = new BufferedReader(new InputStreamReader(s.getInputStream())).readLine();
                if (line != null) {
                    s.getOutputStream().write((answer(line) + "\r\n").getBytes());
                }
            } catch (Exception e) {
                // closed, or one bad line: that connection ends without an answer
            }
        }
    }

    /**
     * Answers one command line (without its line ending); the answer has no line ending. Fields are
     * split on single spaces, as sent, so a doubled space makes an empty field that no value parses.
     */
    public synchronized String answer(String line) {
        String[] t = line.trim().split(" ");
        String name = t.length > 2 ? t[2] : "";
        if (t[0].equals("read") && name.equals("light")) {
            return lightLine();
        }
        if (!t[0].equals("write")) {
            return allLine();
        }
        if (name.matches("out[1-4]")) {
            int n = name.charAt(3) - '0';
            int reg = n == 1 ? 3 : 4;
            int bit = new int[]{0x200, 0x1, 0x20, 0x400}[n - 1];
            boolean on = t[3].equals("on");
            regs[reg] = on ? regs[reg] | bit : regs[reg] & ~bit;
            regs[31 + 11 * (n - 1)] = on ? 1 : 0;
            return "wiflypool manualout" + n + " " + regs[31 + 11 * (n - 1)];
        }
        if (name.equals("light")) {
            int v = Integer.parseInt(t[4]);
            regs[99]++;
            switch (t[3]) {
                case "function":
                    regs[27] = light[3] = v;
                    return "wiflypool lightfunstion " + regs[27];
                case "mode":
                    regs[28] = v;
                    return "wiflypool lightmode " + regs[28];
                case "fade":
                    regs[29] = light[14] = v;
                    return lightLine();
                default:                        // enablepfN
                    light[14 - Integer.parseInt(t[3].substring(8))] = v;
                    return lightLine();
            }
        }
        if (name.matches("func1[5-8]")) {
            // sent: enable, count, speed, mode, 18 colour values; kept: count, mode, speed, colours
            int k = Integer.parseInt(name.substring(4)) - 15, block = 15 + 21 * k;
            regs[99]++;
            light[13 - k] = Integer.parseInt(t[3]);
            light[block] = Integer.parseInt(t[4]);
            light[block + 2] = Integer.parseInt(t[5]);
            light[block + 1] = Integer.parseInt(t[6]);
            for (int i = 0; i < 18; i++) {
                light[block + 3 + i] = Integer.parseInt(t[7 + i]);
            }
            StringBuilder sb = new StringBuilder("wiflypool " + name + " " + light[13 - k]);
            for (int i = block; i < block + 21; i++) {
                sb.append(' ').append(light[i]);
            }
            return sb.toString();
        }
        if (name.equals("network")) {
            dhcp = t[3].equals("1");
            mask = t[5];
            gateway = t[6];
        } else if (name.equals("association") && t.length == 5) {
            ssid = t[3];                        // SSID and password; '$' stands for a space, as sent
        } else if (NAMES.containsKey(name)) {
            int[] index = NAMES.get(name);
            StringBuilder sb = new StringBuilder("wiflypool " + name);
            for (int i = 0; i < index.length; i++) {
                regs[index[i]] = Integer.parseInt(t[3 + i]);
                sb.append(' ').append(regs[index[i]]);
            }
            return sb.toString();
        }
        return allLine();
    }

    /** "wiflypool all" then registers 2 to 99, so that field i holds register i. */
    private String allLine() {
        return line("all", regs);
    }

    /** "wiflypool light" then light registers 2 to 119. */
    private String lightLine() {
        return line("light", light);
    }

    private static String line(String head, int[] values) {
        StringBuilder sb = new StringBuilder("wiflypool " + head);
        for (int i = 2; i < values.length; i++) {
            sb.append(' ').append(values[i]);
        }
        return sb.toString();
    }
}
