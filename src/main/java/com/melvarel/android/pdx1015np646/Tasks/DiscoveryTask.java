/*
 * Finds a device on the local network by UDP broadcast, off the UI thread. doInBackground takes a
 * Wi-Fi multicast lock, binds a receive socket on port 48485, broadcasts a query from port 48484,
 * then waits up to one second for a single reply. The result, either the reply with its sender's
 * address spliced in or "discovery_error", reaches the DiscoveryInterface in onPostExecute on the
 * UI thread.
 */
package com.melvarel.android.pdx1015np646.Tasks;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;

import com.melvarel.android.pdx1015np646.Interfaces.DiscoveryInterface;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;

public class DiscoveryTask extends AsyncTask<Void,Void,String>{
    private final DiscoveryInterface di;
    private final Context context;
    private DatagramSocket socketTX = null;
    private DatagramSocket socketRX = null;
    private DatagramPacket packetTX = null;
    private DatagramPacket packetRX = null;
    private SocketAddress socketAddr = null;
    private byte[] buf;
    private String received;
    private String strErro;
    private boolean erro;
    WifiManager.MulticastLock wlock;

    public DiscoveryTask(DiscoveryInterface di, Context context) {
        this.di = di;
        this.context = context;
    }

    @Override
    protected void onPreExecute () {
    }

    @Override
    protected String doInBackground(Void... params) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if(wifi != null){
            // Without a multicast lock, Android's Wi-Fi driver may filter out incoming broadcast
            // packets, so the reply could be dropped.
            wlock = wifi.createMulticastLock("Log_Tag");
            wlock.acquire();
        }

        try {
            // The socket is created unbound so that setReuseAddress can be applied, which only
            // takes effect before bind.
            socketRX = new DatagramSocket(null);
            socketAddr = new InetSocketAddress(48485);
            socketRX.setReuseAddress(true);
            socketRX.setBroadcast(true);
            socketRX.bind(socketAddr);
            // If no reply arrives within 1000 ms, receive throws SocketTimeoutException, an
            // IOException, which yields "discovery_error".
            socketRX.setSoTimeout(1000);
            buf = new byte[200];
            // The buffer is filled with spaces so that bytes after a short reply become spaces,
            // not NUL characters, in the string built from the whole 200-byte buffer.
            for (int i=0;i<buf.length;i++) {
                buf[i] = (byte)0x20;
            }
            packetRX = new DatagramPacket(buf,buf.length);

            // The receive socket is already bound at this point, so an early reply is not lost.
            socketTX = new DatagramSocket(48484);
            socketTX.setBroadcast(true);
            socketTX.setSoTimeout(1000);
            String messageStr = "whereis wiflypool\r\n";
            // The system properties discovery.host and discovery.port can override the
            // limited-broadcast address and port 48484.
            InetAddress ipg = InetAddress.getByName(System.getProperty("discovery.host", "255.255.255.255"));
            // messageStr.length() equals its byte count only because the message is plain ASCII.
            packetTX = new DatagramPacket(messageStr.getBytes(),messageStr.length(),ipg,Integer.getInteger("discovery.port", 48484));

            socketTX.send(packetTX);
            socketTX.close();

        } catch (IOException e) {
            e.printStackTrace();
            this.strErro = "discovery_error";
            erro = true;
        }

        // Also covers the case where send threw after the send socket was opened.
        close_tx();

        if (erro) {
            close_rx();
            wlock.release();
            return this.strErro;
        }
        else{
            try {
                // Any reply longer than 200 bytes is cut off.
                socketRX.receive(packetRX);
            } catch (IOException e) {
                e.printStackTrace();
                this.strErro = "discovery_error";
                erro = true;
            }
        }

        close_rx();

        if (erro) {
            wlock.release();
            return this.strErro;
        }
        else{
            // the reply's line ending is replaced by the sender's address
            received = new String(packetRX.getData());
            received = received.replace("\r\n","IP=" + packetRX.getAddress().getHostAddress());
            wlock.release();
            return received;
        }
    }

    @Override
    protected void onPostExecute(String response) {
        di.discoveryResponse(response);
    }

    public void close_tx (){
        if ((socketTX != null)&&(!socketTX.isClosed())) {
            socketTX.close();
        }
    }

    public void close_rx (){
        if ((socketRX != null)&&(!socketRX.isClosed())) {
            socketRX.close();
        }
    }
}
