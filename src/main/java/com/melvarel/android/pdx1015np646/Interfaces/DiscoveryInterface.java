/*
 * Callback through which DiscoveryTask delivers its result string on the UI thread.
 */
package com.melvarel.android.pdx1015np646.Interfaces;

public interface DiscoveryInterface {
    void discoveryResponse(String response);
}
