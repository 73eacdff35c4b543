package com.melvarel.android.pdx1015np646.Tasks;

import android.os.AsyncTask;

import com.melvarel.android.pdx1015np646.Interfaces.CommandInterface;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.NoRouteToHostException;
import java.net.Socket;
import java.net.SocketTimeoutException;

/**
 * Sends one command line to the controller over TCP and reads one reply line, without its line
 * ending. Connect and read each wait up to timeOut ms. The reply, or on failure the phrase that
 * returnCommandResponse checks for, reaches the CommandInterface on the UI thread.
 */
public class ConnectAndSend extends AsyncTask<Void,Void,String>{
    private static final int PORT = 2000;
    private final String ip;
    private final int timeOut;
    private final String cmd;
    private final CommandInterface ci;

    public ConnectAndSend(String ip, int timeOut, String cmd, CommandInterface ci) {
        this.ip = ip;
        this.timeOut = timeOut;
        this.cmd = cmd;
        this.ci = ci;
    }

    @Override
    protected String doInBackground(Void... params) {
        Socket socket = new Socket();
        boolean connected = false;
        try {
            socket.connect(new InetSocketAddress(ip, PORT), timeOut);
            connected = true;
            socket.setSoTimeout(timeOut);
            socket.getOutputStream().write(cmd.getBytes());
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            return in.readLine();
        } catch (SocketTimeoutException e) {
            // the JVM says "Connect timed out" where the phrase is "connect timed out"
            return connected ? "Read timed out" : "connect timed out";
        } catch (ConnectException | NoRouteToHostException e) {
            return "failed to connect";
        } catch (IOException e) {
            // the JVM says "Connection reset", Android "Connection reset by peer"
            String msg = String.valueOf(e.getMessage());
            return msg.contains("reset") ? "Connection reset by peer" : msg;
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPostExecute(String response) {
        ci.returnCommandResponse(response);
    }
}
