/*
 * Keeps one shared Bluetooth label-printer connection and drives printing on it. connectPrinter
 * and check open a BluetoothPort to a device, remember its address and device on success and
 * report through IPrinterStatus; check reconnects to the device saved by PrintService.
 * startPrintLabel hands a LabelBean to a Handler loop that builds a 40x30 TSC label per copy with
 * printLabel4030, sends it Base64-encoded over the port, reports each result through
 * IPrinterResult and queues the next copy. The port is shared by connect, disconnect, status and
 * print calls, so a print run needs a port opened first.
 */
package com.elrolor.ysdinghuo.print;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Base64;

import com.gprinter.command.EscCommand;
import com.gprinter.command.GpUtils;
import com.gprinter.command.LabelCommand;
import com.gprinter.io.BluetoothPort;
import com.elrolor.hdbaselibrary.print.PrintService;
import com.elrolor.hdbaselibrary.print.entity.LabelBean;
import com.elrolor.hdbaselibrary.print.entity.PrintInfoBean;
import com.elrolor.hdbaselibrary.ui.LoadingDialog;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.yunshllibrary.utils.TextUtil;

import java.util.Vector;

public class PrinterManager  {

    private String mCurBluetoothMac = "";
    private BluetoothDevice mBluetoothDevice;
    private static PrinterManager instance;

    private PrinterServiceConnection conn = null;
    private int mPrinterId = -1;
    private String printerStatusStr = "";
    private BluetoothPort mPort;
    public static final int QUERY_PRINTER_STATUS = 100;

    /**
     * Lazily creates the instance on the first call; every caller then shares its port, device and
     * print state.
     */
    public static PrinterManager getInstance(){
        if(instance == null){
            instance = new PrinterManager();
        }
        return instance;
    }

    public String getmCurBluetoothMac() {
        return mCurBluetoothMac;
    }

    /**
     * Clears only the remembered address and device; the port is left as it is, so
     * getPrinterStatus can still report connected afterwards.
     */
    public void resetConnectInfo(){
        mCurBluetoothMac = "";
        mBluetoothDevice = null;
    }

    public BluetoothDevice getConnectDevice(){
        return mBluetoothDevice;
    }

    /**
     * Sets the printer id that connectPrinter passes to PrintService.savePrintInfo, which stays -1
     * until this runs, and creates the connection object once; nothing is bound here.
     */
    public void startConnectService(Context context){
        mPrinterId = 0;
        if (conn == null) {
            conn = new PrinterServiceConnection();
        }

    }

    /**
     * Exceptions from unbinding, such as for a connection that was never bound, are printed and
     * swallowed.
     */
    public void stopConnectService(Context context){
        try {
            if (conn != null) {
                context.unbindService(conn);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    class PrinterServiceConnection implements ServiceConnection {
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service){
        }
    };


    /**
     * Resolves the saved MAC through the default Bluetooth adapter and opens it; unlike the device
     * overload it does not save the connection again.
     */
    public void connectPrinter(PrintInfoBean pib, Context context, IPrinterStatus ips) {
        printerStatusStr = "";
        mIPrinterStatus = ips;
        openPort(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(pib.getMac()));
    }

    /**
     * A device connected here is also saved through PrintService (once the service is started), so
     * check() can reconnect it later.
     */
    public void connectPrinter(BluetoothDevice device, Context context, IPrinterStatus ips) {
        printerStatusStr = "";
        mIPrinterStatus = ips;
        // The save happens only when the port opened, with whatever mPrinterId holds at that
        // moment.
        if (openPort(device)) YSSDK.getService(PrintService.class).savePrintInfo(mPrinterId, device);
    }

    /**
     * Opens the printer port at the device's address, remembers the device when it connects and
     * reports the result to the status callback.
     */
    private boolean openPort(BluetoothDevice device) {
        // Closing the previous port first keeps at most one port held by the manager; address and
        // device are written only when the new port opens, while the callback hears the result
        // either way.
        if (mPort != null) mPort.closePort();
        mPort = new BluetoothPort(device.getAddress());
        boolean open = mPort.openPort();
        if (open) {
            mCurBluetoothMac = device.getAddress();
            mBluetoothDevice = device;
        }
        if (mIPrinterStatus != null) mIPrinterStatus.onConnect(open);
        return open;
    }

    /**
     * Closes the port and forgets the device but keeps the info saved in PrintService, so check()
     * can still reconnect later.
     */
    public void disconnect(){
        if (mPort != null) mPort.closePort();
        printerStatusStr = "";
        mCurBluetoothMac = "";
        mBluetoothDevice = null;
    }

    /**
     * Also clears the saved info, so a later check() finds none and reports onConnect(false); the
     * loading dialog is shown and dismissed around that work.
     */
    public void disconnectPrinter(Context context) {
        if (mPort != null) mPort.closePort();
        printerStatusStr = "";
        mCurBluetoothMac = "";
        LoadingDialog.Build(context).setContent("正在断开").show();
        mBluetoothDevice = null;
        YSSDK.getService(PrintService.class).cleanPrintInfo();
        LoadingDialog.dismissDialog();
    }

    private IPrinterStatus mIPrinterStatus;

    /**
     * Only stores the callback that openPort reports to, until a connectPrinter call replaces it.
     */
    public void checkPrinterStatus(Context context, IPrinterStatus ips) {
        mIPrinterStatus = ips;
    }

    public String getPrinterStatusStr(){
        return printerStatusStr;
    }


    public void setConnectDevice(BluetoothDevice device){
        mBluetoothDevice = device;
    }


    /**
     * Reconnects to the printer saved by PrintService; with nothing saved, the callback gets
     * onConnect(false) and the port is left untouched.
     */
    public void check(Context context,IPrinterStatus ips) {
        PrintService ps = YSSDK.getService(PrintService.class);
        PrintInfoBean pib = ps.getPrintInfoBean();
        if(pib != null){
            connectPrinter(pib, context, ips);
        }else {
            if(ips != null) {
                ips.onConnect(false);
            }
        }
    }

    public interface IPrinterStatus {
        void onConnect(boolean connect);

        void onStatus(boolean success, String status);
    }

    public interface IPrinterResult {
        void onPrint(boolean success, LabelBean bean, String error);
    }

    /**
     * Read by the handler on every message, so they always point at the bean and callback from the
     * latest startPrintLabel call.
     */
    private LabelBean mCurPrintLabel = null;
    private IPrinterResult mIPrinterResult = null;
    private static final int PRINT_LABEL = 1;
    /**
     * Built with the no-argument constructor, the handler uses the looper of the thread that first
     * creates the manager, and onPrint runs on that thread.
     */
    private Handler mPrintHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PRINT_LABEL:
                        LabelBean lb = mCurPrintLabel;
                        // On a failed send the counter stays on the failed page and no further
                        // message is queued. With a page total of 3: page 1 is sent and the
                        // counter becomes 2, page 2 is sent and it becomes 3, and the run ends
                        // once isPrintOver() returns true.
                        boolean sent = printLabel4030(lb);
                        if (mIPrinterResult != null) mIPrinterResult.onPrint(sent, lb, sent ? null : "打印失败");
                        // One label per message: the next copy follows until the label is over.
                        if (sent && !lb.isPrintOver()) {
                            lb.setCurPage(lb.getCurPage() + 1);
                            sendEmptyMessage(PRINT_LABEL);
                        }
                    break;

            }
        }
    };

    private BroadcastReceiver mPrintStatusBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getAction();
        }
    };

    /**
     * Ignores a null bean or a zero page total; otherwise resets the counter to 1 and posts the
     * first message, so a restart after a failure reprints from the first copy.
     */
    public void startPrintLabel(LabelBean lb, PrinterManager.IPrinterResult ipr) {
        if (lb == null || lb.getPage() == 0) return;
        mCurPrintLabel = lb;
        mIPrinterResult = ipr;
        lb.setCurPage(1);
        mPrintHandler.sendEmptyMessage(PRINT_LABEL);
    }

    /**
     * Builds a 40x30 label with the bean's URL as a QR code and its format as one line of text,
     * then sends the bytes as a Base64 string; the result is false when no port exists or the send
     * fails.
     */
    public boolean printLabel4030(LabelBean bean) {
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(40, 30); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addReference(0, 0);// 设置原点坐标
        tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启
        tsc.addCls();// 清除打印缓冲区
        tsc.addQRCode(60, 23, LabelCommand.EEC.LEVEL_L, 6, LabelCommand.ROTATION.ROTATION_0, bean.getUrl());
        tsc.addText(60, 206, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, bean.getFormat());
        tsc.addPrint(1, 1);// 打印标签
        tsc.addSound(2, 100); // 蜂鸣器
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand();
        String tmp = Base64.encodeToString(GpUtils.ByteTo_byte(datas), Base64.DEFAULT);
        return mPort != null && mPort.sendLabelCommand(tmp);
    }


    /**
     * Lays out a 70x50 label: QR code at the top left, the getWuliu_name value in double-size text
     * beside it, then number, huo_hao, format, receiver and address lines, and the current/total
     * page text such as 2/5 near the lower right.
     */
    public void printLabel(LabelBean bean) {
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(70, 50); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addReference(0, 0);// 设置原点坐标
        tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启
        tsc.addCls();// 清除打印缓冲区
        tsc.addQRCode(20, 20, LabelCommand.EEC.LEVEL_L, 7, LabelCommand.ROTATION.ROTATION_0, bean.getUrl());
        // When TextUtil reports the name empty it is reset to an empty string before being
        // concatenated into the text.
        if (TextUtil.isEmpty(bean.getWuliu_name())) bean.setWuliu_name("");
        tsc.addText(210, 20, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "" + bean.getWuliu_name());
        tsc.addText(210, 80, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "单号: " + bean.getNo());
        tsc.addText(210, 125, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "货号: " + bean.getHuo_hao());
        tsc.addText(210, 170, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "规格: " + bean.getFormat());
        tsc.addText(20, 240, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, bean.getRcv_name_phone());
        tsc.addText(20, 290, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "地址: " + bean.getAddress());
        tsc.addText(470, 355, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, bean.getCurPage() + "/" + bean.getPage());
        tsc.addPrint(1, 1);// 打印标签
        tsc.addSound(2, 100); // 蜂鸣器
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand();
        String tmp = Base64.encodeToString(GpUtils.ByteTo_byte(datas), Base64.DEFAULT);
    }

    /**
     * True only when a port object exists and reports connected; the preview activity uses this to
     * choose between printing and picking a printer.
     */
    public boolean getPrinterStatus(){
        return mPort != null && mPort.isConnected();
    }

}
