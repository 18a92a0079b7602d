/*
 * Lists Bluetooth devices, each with a connect and a disconnect button. setDeviceList replaces the
 * list and toggles an optional empty view. onBindViewHolder fills in the name and MAC address and
 * shows one of the two buttons, depending on whether the device's address matches the MAC that
 * PrinterManager reports as current. Button clicks go to the IPrinterClickListener set with
 * setmIPrinterClickListener. Button state is worked out only at bind time, so after a connect or
 * disconnect the list has to be refreshed before the buttons swap.
 */
package com.elrolor.ysdinghuo.print;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrolor.hdbaselibrary.ui.EmptyView;
import com.elrolor.hdbaselibrary.ui.ThrottleButton;
import com.elrolor.ysdinghuo.R;
import com.elrolor.yunshllibrary.utils.TextUtil;

import java.util.List;

import com.elrolor.yunshllibrary.recyclerview.BaseRecyclerViewAdapter;

/**
 * 蓝牙设备 适配器
 */
public class BlueToothDeviceAdapter extends BaseRecyclerViewAdapter {

    private Context context;
    private IPrinterClickListener mIPrinterClickListener;

    public void setmIPrinterClickListener(IPrinterClickListener mIPrinterClickListener) {
        this.mIPrinterClickListener = mIPrinterClickListener;
    }

    public BlueToothDeviceAdapter(Context context){
        super(context);
        this.context = context;
    }

    /**
     * Keeps the given list itself and returns this for chaining. A null empty view is allowed and
     * simply skipped.
     */
    public BlueToothDeviceAdapter setDeviceList(List<BluetoothDevice> datas,EmptyView mEmpty) {
        if(mEmpty != null){
            if(datas == null || datas.size() == 0){
                mEmpty.setVisibility(View.VISIBLE);
            }else{
                mEmpty.setVisibility(View.GONE);
            }
        }

        this.datas = datas;
        notifyDataSetChanged();
        return this;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching keeps the row's XML layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bluetooth_device, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;
        // The base adapter is used without a type parameter, so each item is cast to
        // BluetoothDevice here.
        final BluetoothDevice device = (BluetoothDevice) datas.get(position);

        String name = device.getName();
        TextUtil.isNotEmpty(PrinterManager.getInstance().getPrinterStatusStr());
        // A device with no name, or an empty one, is shown as "未知设备"; a null address is shown as
        // "未知MAC".
        if (name == null || name.isEmpty()) {
            itemHolder.deviceName.setText("未知设备");
        } else {
            itemHolder.deviceName.setText(name);
        }
        itemHolder.deviceMac.setText(device.getAddress() == null ? "未知MAC" : "MAC地址:"+device.getAddress());
        itemHolder.btn_connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the button is clicked, not when the row is bound, so
                // it can be set after the rows appear.
                if(mIPrinterClickListener != null){
                    mIPrinterClickListener.onConnect(device);
                }
            }
        });
        itemHolder.btn_disconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mIPrinterClickListener != null){
                    mIPrinterClickListener.onDisconnect(device);
                }
            }
        });

        String curMac = PrinterManager.getInstance().getmCurBluetoothMac();
        // Exactly one button shows: disconnect for the current printer's MAC, connect for every
        // other device.
        if(TextUtil.isNotEmpty(curMac) && curMac.equals(device.getAddress())){
            itemHolder.btn_connect.setVisibility(View.GONE);
            itemHolder.btn_disconnect.setVisibility(View.VISIBLE);
        }else{
            itemHolder.btn_connect.setVisibility(View.VISIBLE);
            itemHolder.btn_disconnect.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        int count = 0;
        if (datas != null) {
            count = count + datas.size();
        }
        return count;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView deviceName;
        public TextView deviceMac;
        public ThrottleButton btn_connect;
        public ThrottleButton btn_disconnect;

        public ItemViewHolder(View itemView) {
            super(itemView);
            deviceName = itemView.findViewById(R.id.device_name);
            deviceMac = itemView.findViewById(R.id.device_mac);
            btn_connect = itemView.findViewById(R.id.btn_connect);
            btn_disconnect = itemView.findViewById(R.id.btn_disconnect);
        }
    }

    /**
     * Receives the device of the row whose button was clicked.
     */
    public interface IPrinterClickListener {
        void onConnect(BluetoothDevice device);
        void onDisconnect(BluetoothDevice device);
    }
}
