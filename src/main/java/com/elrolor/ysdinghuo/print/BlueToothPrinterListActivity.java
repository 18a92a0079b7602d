/*
 * Screen listing the phone's paired Bluetooth devices so that one can be connected as the printer
 * through PrinterManager. initData starts PrinterManager's connection service and fills the
 * adapter from the bonded devices, passing ev_null along with them. Row actions come back through
 * the listener set in bindEvents, which connects or disconnects through the PrinterManager
 * singleton and redraws the list. The is_setting extra written by start decides whether a
 * successful connection closes the screen.
 */
package com.elrolor.ysdinghuo.print;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.hdbaselibrary.common.toast.ToastManager;
import com.elrolor.hdbaselibrary.ui.EmptyView;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.widgets.TitlePanelLayout;

import java.util.ArrayList;
import java.util.List;

import allelin.BaseActivity;

/**
 * 蓝牙打印机列表: lists the paired Bluetooth devices; connecting one makes it the label printer
 * (PrinterManager remembers it), disconnecting forgets it.
 */
public class BlueToothPrinterListActivity extends BaseActivity {

    /**
     * isSetting true keeps the list open after connecting; false (the print screens) returns to
     * the screen that asked for a printer once one is connected.
     */
    public static void start(Activity act, boolean isSetting) {
        Intent intent = new Intent(act, BlueToothPrinterListActivity.class);
        // The key must match the one read after connecting, where a missing extra defaults to
        // false, so an intent without it closes the screen once connected.
        intent.putExtra("is_setting", isSetting);
        act.startActivity(intent);
    }

    private TitlePanelLayout mTitle;
    private RecyclerView rv_device;
    private EmptyView ev_null;
    private BlueToothDeviceAdapter adapter;

    @Override
    public String getName() {
        return getLocalClassName();
    }

    @Override
    public int getLayout() {
        return R.layout.layout_activity_bluetooth_printer_list;
    }

    @Override
    public boolean isBar() {
        return false;
    }

    @Override
    public void initViews() {
        mTitle = findViewById(R.id.tpl_title);
        rv_device = findViewById(R.id.rv_device);
        ev_null = findViewById(R.id.ev_null);
        rv_device.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BlueToothDeviceAdapter(this);
        rv_device.setAdapter(adapter);
    }

    @Override
    public void bindEvents() {
        mTitle.setOnClickBacktrack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter.setmIPrinterClickListener(new BlueToothDeviceAdapter.IPrinterClickListener() {
            @Override
            public void onConnect(BluetoothDevice device) {
                PrinterManager.getInstance().connectPrinter(device, BlueToothPrinterListActivity.this, new PrinterManager.IPrinterStatus() {
                    @Override
                    public void onConnect(boolean connect) {
                        // The list is redrawn after both success and failure, so every row is
                        // rebound once the attempt ends.
                        adapter.notifyDataSetChanged();
                        ToastManager.getInstance().showToast(connect ? "连接成功" : "连接失败");
                        // Only a successful connection can close the screen; a failure keeps the
                        // list open so another device can be tried.
                        if (connect && !getIntent().getBooleanExtra("is_setting", false)) {
                            finish();
                        }
                    }

                    @Override
                    public void onStatus(boolean success, String status) {
                    }
                });
            }

            @Override
            public void onDisconnect(BluetoothDevice device) {
                // disconnectPrinter is given only the activity, not the tapped device, and the
                // list is redrawn right away without waiting for any callback.
                PrinterManager.getInstance().disconnectPrinter(BlueToothPrinterListActivity.this);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initData() {
        // The printer id is set here, so a device connected from this list is saved for later.
        PrinterManager.getInstance().startConnectService(this);
        // With no Bluetooth adapter on the phone or no bonded set, the list stays empty and is
        // handed over as such.
        List<BluetoothDevice> devices = new ArrayList<>();
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null && bluetoothAdapter.getBondedDevices() != null) {
            devices.addAll(bluetoothAdapter.getBondedDevices());
        }
        adapter.setDeviceList(devices, ev_null);
    }
}
