package com.elrolor.hdbaselibrary.print;

import android.bluetooth.BluetoothDevice;

import com.elrolor.hdbaselibrary.print.entity.PrintInfoBean;

/**
 * Keeps the label printer last connected, so it can be reconnected later.
 */
public interface PrintService {
    void cleanPrintInfo();

    void savePrintInfo(int id, BluetoothDevice device);

    /**
     * The saved printer, or null when none is saved.
     */
    PrintInfoBean getPrintInfoBean();
}
