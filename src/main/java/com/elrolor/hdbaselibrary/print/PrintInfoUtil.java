/*
 * Stores one Bluetooth printer record, an id and a MAC address, in ShareDataManager under the keys
 * printer_id and printer_mac, and reads or deletes that record. The MAC key alone decides whether
 * a record exists.
 */
package com.elrolor.hdbaselibrary.print;

import android.bluetooth.BluetoothDevice;

import com.elrolor.hdbaselibrary.YSContext;
import com.elrolor.hdbaselibrary.print.entity.PrintInfoBean;
import com.elrolor.yunshllibrary.storage.ShareDataManager;
import com.elrolor.yunshllibrary.utils.TextUtil;

public class PrintInfoUtil {

    public static PrintInfoBean getPrintInfoBean(){
        String mac=ShareDataManager.getInstance().getPara("printer_mac");
        if(TextUtil.isNotEmpty(mac)){
            // The id is written through save with an int and read back with getParaLong, then
            // narrowed to int.
            int id=(int)ShareDataManager.getInstance().getParaLong("printer_id");
            return new PrintInfoBean(id,mac);
        }
        return null;
    }
    public static void savePrintInfo(int id,BluetoothDevice device){
        // A negative id, a null device, or an address for which isNotEmpty is false is ignored,
        // and any earlier record stays as it is.
        if(id<0||device==null||!TextUtil.isNotEmpty(device.getAddress()))return;
        try {
            ShareDataManager.getInstance().save(YSContext.getLibrary().getContext(),"printer_id",id);
            ShareDataManager.getInstance().save(YSContext.getLibrary().getContext(),"printer_mac",device.getAddress());
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public static void cleanPrintInfo(){
        try {
            // Exceptions are logged and swallowed. If this first delete throws, printer_mac is
            // kept and getPrintInfoBean still returns a printer.
            ShareDataManager.getInstance().delete(YSContext.getLibrary().getContext(),"printer_id");
            ShareDataManager.getInstance().delete(YSContext.getLibrary().getContext(),"printer_mac");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
