/*
 * Sends a JSON body by HTTP POST to a fixed server address plus a path, on a new background
 * thread, and passes the reply text to an ISFoxNetListen. The listener is called on that worker
 * thread, not on the main thread, so any UI work in it has to be moved to the main thread by the
 * listener itself.
 */
package com.eldabex.pay;

import android.content.Context;

import com.eldabex.pay.platform.listener.ISFoxNetListen;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

class HttpRequest {

    static final String SERVER_URL = "http://www.sfox-pay.example";
    
    final String path;
    final JSONObject args;
    
    HttpRequest(Context context, String path, JSONObject args) {
        this.path = path;
        this.args = args;
    }
    
    /**
     * Returns at once. The listener gets code 0 with the joined reply, or -1 with null after an
     * IOException. requestCode is passed through unchanged so that one listener can tell its
     * requests apart.
     */
    void send(final ISFoxNetListen listener, final int requestCode) {
        new Thread() {
            public void run() {
                String reply = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(SERVER_URL + path).openConnection();
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/json");
                    OutputStream out = conn.getOutputStream();
                    out.write(args.toString().getBytes("UTF-8"));
                    out.close();
                    BufferedReader buffer = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
                    StringBuilder sb = new StringBuilder();
                    String s;
                    // readLine strips line breaks, so a reply spread over several lines arrives as
                    // one line of text.
                    while ((s = buffer.readLine()) != null) {
                        sb.append(s);
                    }
                    reply = sb.toString();
                    conn.disconnect();
                } catch (IOException e) {
                    LogUtil.debug("HttpRequest", "[send]" + e);
                }
                // This call sits after the catch, so a failed request still produces a callback,
                // with null as its result.
                listener.onRequestComplete(reply == null ? -1 : 0, requestCode, reply);
            }
        }.start();
    }
}
