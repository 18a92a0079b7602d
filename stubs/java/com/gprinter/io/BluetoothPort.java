// Stand-in for Gprinter's Bluetooth printer port (the printer is a device): a port opens to a Bluetooth
// address, stays connected until closed, and records every byte sent to it in memory so a test can read them.
package com.gprinter.io;

import android.bluetooth.BluetoothAdapter;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class BluetoothPort {

    /** Every byte sent through any port since the last reset, in order. */
    public static final ByteArrayOutputStream sent = new ByteArrayOutputStream();

    private final String address;
    private boolean connected;

    public BluetoothPort(String address) {
        this.address = address;
    }

    /** Opens the port; only a well-formed Bluetooth address (e.g. 00:11:22:33:44:55) connects. */
    public boolean openPort() {
        connected = address != null && BluetoothAdapter.checkBluetoothAddress(address);
        return connected;
    }

    public boolean isConnected() {
        return connected;
    }

    /** Sends a label command given as Base64 text (the form the printer service takes). */
    public boolean sendLabelCommand(String base64) {
        if (!connected) return false;
        byte[] data = Base64.decode(base64, Base64.DEFAULT);
        sent.write(data, 0, data.length);
        return true;
    }

    public void closePort() {
        connected = false;
    }
}
