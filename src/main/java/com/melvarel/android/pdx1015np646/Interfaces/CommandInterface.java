/*
 * Callback that receives a command's reply as one string.
 */
package com.melvarel.android.pdx1015np646.Interfaces;

public interface CommandInterface {
    void returnCommandResponse(String response);
}
