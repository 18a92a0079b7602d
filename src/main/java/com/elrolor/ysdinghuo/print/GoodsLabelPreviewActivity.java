/*
 * Shows a preview of one goods label and prints copies of it through PrinterManager. start()
 * passes the LabelBean as a serializable extra under "lb", and initData reads it back to draw the
 * QR code, the format text and the copy count. The count stepper writes every change straight back
 * into the bean's page total. The print button either starts a print run on a connected port or
 * clears the remembered device and opens the Bluetooth printer list. Progress and failure arrive
 * through the IPrinterResult callback, which updates the title and closes the screen once the bean
 * reports the run is over.
 */
package com.elrolor.ysdinghuo.print;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrolor.hdbaselibrary.common.toast.ToastManager;
import com.elrolor.hdbaselibrary.print.entity.LabelBean;
import com.elrolor.hdbaselibrary.ui.AddMinuesView;
import com.elrolor.ysdinghuo.R;
import com.elrolor.yunshllibrary.utils.ImageUtil;

import allelin.BaseActivity;

public class GoodsLabelPreviewActivity extends BaseActivity {

    public static void start(Context context, LabelBean bean) {
        Intent intent = new Intent(context, GoodsLabelPreviewActivity.class);
        intent.putExtra("lb", bean);
        context.startActivity(intent);
    }


    private TextView tv_title;
    private ImageView iv_qcode;
    private TextView tv_code;
    private AddMinuesView amv;
    private TextView tv_close;
    private TextView tv_print;

    private LabelBean mLabelBean;
    /**
     * Set when a print attempt reports failure so print() may start a new run even though the page
     * counter is no longer 1; it is cleared again each time a run starts.
     */
    private boolean isPrintError = false;

    @Override
    public String getName() {
        return getLocalClassName();
    }

    @Override
    public int getLayout() {
        return R.layout.layout_activity_goods_label_preview;
    }

    @Override
    public boolean isBar() {
        return false;
    }

    @Override
    public void initViews() {
        tv_title = findViewById(R.id.tv_title);
        iv_qcode = findViewById(R.id.iv_qcode);
        tv_code = findViewById(R.id.tv_code);
        amv = findViewById(R.id.amv);
        tv_close = findViewById(R.id.tv_close);
        tv_print = findViewById(R.id.tv_print);
    }

    @Override
    public void bindEvents() {
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                print();
            }
        });
        // Keeps the bean's page total in step with the stepper, so the next run prints that many
        // copies; onOutOfMin shows the one-copy minimum toast.
        amv.setOnSizeChangeListener(new AddMinuesView.OnSizeChangeListener() {
            @Override
            public void onSizeChange(int value) {
                mLabelBean.setPage(value);
            }

            @Override
            public void onOutOfMin(int value) {
                ToastManager.getInstance().showToast("最少打印1张");
            }

            @Override
            public void onOutOfMax(int value) {

            }
        });
    }


    private void print() {
        // A run may start only after a failure or while the page counter is 1; otherwise a toast
        // says printing is under way. Example: during a 3-copy run the counter moves to 2 after
        // the first label is sent, so a second tap is refused.
        if (isPrintError || mLabelBean.getCurPage() == 1) {

            // True only with an open port that reports connected; without one the remembered
            // device is dropped and the user picks a printer from the list instead.
            if (PrinterManager.getInstance().getPrinterStatus()) {
                tv_title.setText("打印中...");
                isPrintError = false;
                PrinterManager.getInstance().startPrintLabel(mLabelBean, new PrinterManager.IPrinterResult() {
                    @Override
                    public void onPrint(boolean success, LabelBean labelBean, String error) {
                        if (success) {
                            // onPrint fires before the print loop moves the counter on, so the
                            // title shows the label just sent, e.g. 1/3, then 2/3, then 3/3.
                            tv_title.setText("打印中..." + mLabelBean.getCurPage() + "/" + mLabelBean.getPage());
                            if (mLabelBean.isPrintOver()) {
                                finish();
                            }
                        } else {
                            tv_title.setText("打印出错");
                            isPrintError = true;
                        }
                    }
                });

            } else {
                PrinterManager.getInstance().resetConnectInfo();
                startActivity(new Intent(this, BlueToothPrinterListActivity.class));
            }

        } else {
            ToastManager.getInstance().showToast("正在打印中");
        }

    }


    @Override
    public void initData() {
        tv_title.setText("标签预览");
        mLabelBean = (LabelBean) getIntent().getSerializableExtra("lb");
        // The minimum is set before the bean's count is applied; when no bean arrives the QR code,
        // text and count keep their layout defaults.
        amv.setMinCount(1);
        if (mLabelBean != null) {
            createQCode(mLabelBean.getUrl());
            tv_code.setText(mLabelBean.getFormat());
            amv.setCurrentCount(mLabelBean.getPage());
        }
    }


    /**
     * Any exception while building the bitmap is caught, leaving the image view without a QR code
     * and showing no message.
     */
    private void createQCode(String content) {
        try {
            Bitmap qrCode = ImageUtil.Create2DCode(this, content);
            iv_qcode.setImageBitmap(qrCode);
        } catch (Exception e) {
        }
    }

}
