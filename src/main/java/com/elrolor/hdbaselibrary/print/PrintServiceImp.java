/*
 * Implements PrintService by passing each of its three calls unchanged to the static PrintInfoUtil
 * methods, so both read and write the same stored printer record.
 */
package com.elrolor.hdbaselibrary.print;

import android.bluetooth.BluetoothDevice;

import com.elrolor.hdbaselibrary.print.entity.PrintInfoBean;

public class PrintServiceImp implements PrintService {
    @Override
    public void cleanPrintInfo(){
        PrintInfoUtil.cleanPrintInfo();
    }

    @Override
    public void savePrintInfo(int id, BluetoothDevice device){
        PrintInfoUtil.savePrintInfo(id,device);
    }

    @Override
    public PrintInfoBean getPrintInfoBean(){
        return PrintInfoUtil.getPrintInfoBean();
    }

}
