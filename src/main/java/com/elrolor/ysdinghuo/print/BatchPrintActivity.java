/*
 * Prints a batch of product labels one item at a time. start passes the goods as JSON in the
 * intent; initData turns each item into a LabelBean, and initList shows them or the empty view.
 * The print button shows a loading dialog and posts a message to mHandler, whose handler calls
 * print(). That method sends the label at goods_index to PrinterManager, and its callback either
 * moves on and posts the next message, finishes the screen after the last label, or on failure
 * opens the printer setup prompt. goods_index only moves forward, so pressing print again after a
 * failure starts over at the item that failed.
 */
package com.elrolor.ysdinghuo.print;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.elrolor.hdbaselibrary.common.dialog.BaseDialogManager;
import com.elrolor.hdbaselibrary.common.toast.ToastManager;
import com.elrolor.hdbaselibrary.print.entity.LabelBean;
import com.elrolor.hdbaselibrary.ui.EmptyView;
import com.elrolor.hdbaselibrary.ui.LoadingDialog;
import com.elrolor.hdbaselibrary.ui.ThrottleButton;
import com.elrolor.ysdinghuo.R;
import com.elrolor.yunshllibrary.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

import allelin.BaseActivity;
import allelin.BatchPrintAdapter;
import allelin.bean.SimpleGoodsBean;
import com.elrolor.ysdinghuo.widgets.TitlePanelLayout;

/**
 * 批量打印界面
 */

public class BatchPrintActivity extends BaseActivity {

    private SuperRecyclerView srv;
    private BatchPrintAdapter adapter;
    private EmptyView ev_null;

    /**
     * Stays null when the intent brought no goods.
     */
    private List<LabelBean> datas;

    private TitlePanelLayout mTitle;
    private ThrottleButton btn_print;

    /**
     * Index into datas of the label being printed; it only changes in the print callback.
     */
    private int goods_index = 0;
    private int goods_index_page = 1;

    /**
     * The goods travel as JSON under the "json_str" key, which initData reads back.
     */
    public static void start(BaseActivity act,List<SimpleGoodsBean> datas){
        Intent intent = new Intent(act,BatchPrintActivity.class);
        intent.putExtra("json_str",new Gson().toJson(datas));
        act.startActivity(intent);
    }

    @Override
    public String getName() {
        return getLocalClassName();
    }

    @Override
    public void initViews() {
        mTitle = findViewById(R.id.tpl_title);
        srv = findViewById(R.id.srv);
        ev_null = findViewById(R.id.ev_null);
        btn_print = findViewById(R.id.btn_print);
    }

    @Override
    public void bindEvents() {
        mTitle.setOnClickBacktrack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty intent payload datas stays null and there is nothing to print.
                if (datas == null) return;
                // The title shows the 1-based item number, then the label's current page over its
                // page count; index 0 at page 1 of 3 reads "打印第1,1/3".
                String s = "打印第"+(goods_index+1)+","+datas.get(goods_index).getCurPage()+"/"+datas.get(goods_index).getPage();
                mTitle.setTitle(s);
                LoadingDialog.Build(BatchPrintActivity.this).setContent("正在打印").show();
                // The first print runs 500 ms later on the main thread, through mHandler.
                mHandler.sendEmptyMessageDelayed(0,500);
            }
        });
    }

    @Override
    public void initData() {
        String json_str = getIntent().getStringExtra("json_str");
        // A missing or empty extra, or an empty list, leaves datas null, and initList then shows
        // only the empty view.
        if(TextUtil.isNotEmpty(json_str)){
            Gson gson = new Gson();
            List<SimpleGoodsBean> gb_datas = gson.fromJson(json_str, new TypeToken<List<SimpleGoodsBean>>(){}.getType());
            if(gb_datas != null && gb_datas.size() > 0){
                for(SimpleGoodsBean gb : gb_datas){
                    LabelBean lb = new LabelBean(gb.getQCode(),gb.getCode(),gb.getFormatSize());
                    if(datas == null){
                        datas = new ArrayList<>();
                    }
                    datas.add(lb);
                }

            }
        }

        initList();
    }

    /**
     * Needs the views found in initViews; the adapter is given the same list object that print()
     * reads by index.
     */
    private void initList() {
        if(datas != null && datas.size() > 0){
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            srv.setLayoutManager(layoutManager);
            srv.getMoreProgressView().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            adapter = new BatchPrintAdapter(this);
            srv.setAdapter(adapter);
            adapter.setDatas(this.datas);
            adapter.notifyDataSetChanged();
            ev_null.setVisibility(View.GONE);
        } else {
            ev_null.setVisibility(View.VISIBLE);
        }
    }

    private void print(){
        // When the printer is not ready, nothing is sent; the dialog is closed and the setup
        // prompt opens.
        if(PrinterManager.getInstance().getPrinterStatus()){
            LabelBean lb = datas.get(goods_index);
            goods_index_page = 1;
            PrinterManager.getInstance().startPrintLabel(lb, new PrinterManager.IPrinterResult() {
                @Override
                public void onPrint(boolean b, LabelBean data,String result) {
                    String s = "打印第"+(goods_index+1)+","+
                            datas.get(goods_index).getCurPage()+"/"+datas.get(goods_index).getPage();
                    mTitle.setTitle(s);
                    // A successful callback whose label is not yet print-over only refreshes the
                    // title. goods_index advances only once isPrintOver is true, and the next
                    // label starts 1000 ms later.
                    if(b){
                        if(data.isPrintOver()){
                            if (goods_index < datas.size() - 1) {
                                goods_index++;
                                mHandler.sendEmptyMessageDelayed(0,1000);
                            } else {
                                LoadingDialog.dismissDialog();
                                ToastManager.getInstance().showToast("打印完成");
                                BatchPrintActivity.this.finish();
                            }
                        }
                    }else{
                        LoadingDialog.dismissDialog();
                        // On failure the label's current page is saved and the setup prompt opens,
                        // leaving goods_index on the failed item.
                        goods_index_page = data.getCurPage();
                        onSettingPrinterTip();
                    }
                }
            });
        }else{
            LoadingDialog.dismissDialog();
            onSettingPrinterTip();
        }
    }

    /**
     * Drops the current connection and its saved details before offering the device list, so the
     * next print needs a new connection.
     */
    private void onSettingPrinterTip(){
        PrinterManager.getInstance().disconnect();
        PrinterManager.getInstance().resetConnectInfo();
        BaseDialogManager.getInstance().getBuilder(this)
                .setMessage("打印机未设置\n请先设置好打印机")
                .setRightButtonText("去设置")
                .setLeftButtonText("稍后设置")
                .setRightButtonColor(R.color.colorPrimaryRed)
                .setLeftButtonColor(R.color.color_99)
                .setOnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if(which == DialogInterface.BUTTON_POSITIVE){
                            // Only the positive button opens the device list; false makes it come
                            // back here once a printer is connected.
                            BlueToothPrinterListActivity.start(BatchPrintActivity.this,false);
                        }
                    }
                }).create().show();
    }

    @Override
    public int getLayout() {
        return R.layout.layout_activity_batch_print;
    }

    @Override
    public boolean isBar() {
        return false;
    }

    /**
     * A plain Handler bound to the main looper, so print() and its UI updates run on the main
     * thread. Any message type triggers one print step, unless the screen is closing.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (!isFinishing()) print();
        }
    };
}
