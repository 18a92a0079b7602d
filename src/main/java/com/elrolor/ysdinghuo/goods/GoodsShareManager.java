/*
 * Builds and shows a bottom popup for sharing one goods item, either as a saved QR code or as a
 * link to QQ, WeChat or WeChat Moments. Callers chain newManager(activity), setData(goodsBean) and
 * show(parent). The constructor inflates and wires every view once; show creates the popup lazily,
 * then refreshView fills in the name, phone and QR image from the current goodsBean. The code tabs
 * switch the QR between the goods URL and the shop URL, and the radio group swaps the code and
 * link panels and records shareType. The share handlers read goodsBean at click time, so setData
 * must come before the popup is used.
 */
package com.elrolor.ysdinghuo.goods;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.common.toast.ToastManager;
import com.elrolor.hdbaselibrary.userinfo.bean.UserInfoBean;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.oauth.OAuthService;
import com.elrolor.ysdhlibrary.provider.goods.bean.GoodsBean;
import com.elrolor.ysdhlibrary.share.ShareService;
import com.elrolor.ysdhlibrary.share.entity.ShareBean;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.widgets.AnalyzeTabView;
import com.elrolor.yunshllibrary.utils.BitmapUtil;
import com.elrolor.yunshllibrary.utils.ZxingUtils;
import com.elrolor.yunshllibrary.view.ElroLorPopupWinow;

import org.xutils.common.util.DensityUtil;

public class GoodsShareManager {

    /**
     * Each call inflates a fresh popup view, so no state carries over between managers.
     */
    public static GoodsShareManager newManager(Activity activity){
        return new GoodsShareManager(activity);
    }

    private View view;
    private RadioGroup radioGroup;
    private TextView textViewCodeExplain;
    private TextView textViewSaveCode;
    private LinearLayout layoutShareCode;
    private LinearLayout layoutCodeArea;
    private ImageView imageViewCode;
    private AnalyzeTabView tabViewCodeType;
    private RadioButton buttonShareCode;
    private RadioButton buttonShareUrl;
    private LinearLayout layoutShareUrl;
    private LinearLayout layoutShareToQQ;
    private LinearLayout layoutShareToWX;
    private LinearLayout layoutShareToWXFC;
    private TextView textViewGoodsName;
    private TextView textViewContactPhone;
    /**
     * Used for inflation, the content resolver when saving, the popup config and the QQ share.
     */
    private Activity context;

    /**
     * Created on the first show and reused by later shows of the same manager.
     */
    private ElroLorPopupWinow popupWindow;
    private GoodsBean goodsBean;

    /**
     * 1 while the code panel is selected and 2 while the link panel is, set by the radio listener.
     */
    private int shareType;

    /**
     * Views are inflated right away, so the activity must already be usable.
     */
    private GoodsShareManager(Activity context){
        this.context = context;

        initView();
    }

    private void setContext(Activity context){
        this.context = context;
    }

    /**
     * Returns this for chaining, as in newManager(a).setData(g).show(root).
     */
    public GoodsShareManager setData(GoodsBean goodsBean){
        this.goodsBean = goodsBean;
        return this;
    }

    private void initView() {

        // Inflated with no parent, so the root's size comes from the popup (full width, wrap
        // height).
        view = LayoutInflater.from(context).inflate(R.layout.view_popup_goods_share, null);
        radioGroup = view.findViewById(R.id.rg_share_by_status);
        buttonShareCode = view.findViewById(R.id.rb_share_code);
        buttonShareUrl = view.findViewById(R.id.rb_share_url);
        layoutShareUrl = view.findViewById(R.id.ll_share_url);
        textViewGoodsName = view.findViewById(R.id.tv_share_title);
        textViewContactPhone = view.findViewById(R.id.tv_phone);
        layoutShareToQQ = view.findViewById(R.id.ll_share_to_qq);
        layoutShareToWX = view.findViewById(R.id.ll_share_to_winxin);
        layoutShareToWXFC = view.findViewById(R.id.ll_share_to_winxinpy);
        tabViewCodeType = view.findViewById(R.id.atv_code_type);
        imageViewCode = view.findViewById(R.id.iv_code);
        textViewCodeExplain = view.findViewById(R.id.tv_code_explain);
        textViewSaveCode = view.findViewById(R.id.tv_save_code);
        layoutShareCode = view.findViewById(R.id.ll_share_code);
        layoutCodeArea = view.findViewById(R.id.ll_code_area);

        // Tab order matters: position 0 shows the goods QR and position 1 shows the shop QR.
        tabViewCodeType.setData(new String[]{"商品二维码", "店铺二维码"});
        tabViewCodeType.setOnTabClickListener(new AnalyzeTabView.OnTabClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (position == 0) {
                    setGoodsCodeView();
                } else if (position == 1) {
                    setCompanyCodeView();
                }
            }
        });

        // Taken once at construction; every share text below uses this snapshot's company name.
        final UserInfoBean userInfoBean = YSSDK.getService(OAuthService.class).getUserInfo();

        textViewSaveCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dropping the old cache first makes the saved bitmap show the QR that is
                // currently displayed, not an earlier capture.
                layoutCodeArea.destroyDrawingCache();
                Bitmap bitmap  = convertViewToBitmap(layoutCodeArea);
                // A null result means the image was not stored, which shows the retry toast; the
                // popup closes either way.
                String url = BitmapUtil.insertImage(context.getContentResolver(), bitmap, null, null);
                if (url != null) {
                    ToastManager.getInstance().showToast("保存二维码成功");
                } else {
                    ToastManager.getInstance().showToast("保存失败，请重试!");
                }
                if (popupWindow != null)
                    popupWindow.dismiss();
            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The visibility checks make re-selecting the current option do nothing.
                if (checkedId == R.id.rb_share_url) {
                    if (layoutShareUrl.getVisibility() != View.VISIBLE) {
                        buttonShareUrl.setTextColor(Color.parseColor("#20ade5"));
                        buttonShareCode.setTextColor(Color.parseColor("#4a4a4a"));
                        layoutShareCode.setVisibility(View.GONE);
                        layoutShareUrl.setVisibility(View.VISIBLE);
                        shareType = 2;
                    }
                } else {
                    if (checkedId == R.id.rb_share_code) {
                        if (layoutShareCode.getVisibility() != View.VISIBLE) {
                            buttonShareCode.setTextColor(Color.parseColor("#20ade5"));
                            buttonShareUrl.setTextColor(Color.parseColor("#4a4a4a"));
                            layoutShareCode.setVisibility(View.VISIBLE);
                            layoutShareUrl.setVisibility(View.GONE);
                            shareType = 1;
                        }
                    }
                }
            }
        });

        // Builds a URL share that uses the main image, the goods name as title and the goods URL;
        // the text is prefixed with the company name only when a user is known. Success or failure
        // is toasted from the callback, while the popup closes immediately without waiting.
        layoutShareToQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareBean shareBean = new ShareBean();
                shareBean.type = ShareBean.Type.TYPE_URL;
                shareBean.img_ = goodsBean.getMain_img_();
                shareBean.title_ = goodsBean.getName_();
                if (userInfoBean != null)
                    shareBean.content_ = userInfoBean.getCompany_name_() + "有一个不错的商品，赶快来看一下。";
                else
                    shareBean.content_ = "有一个不错的商品，赶快来看一下。";
                shareBean.url_ = goodsBean.getGoodsUrl();

                YSSDK.getService(ShareService.class).shareToQQ(context, shareBean, new YRequestCallback() {
                    @Override
                    public void onFailed(int i, String s) {
                        ToastManager.getInstance().showToast(s);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        ToastManager.getInstance().showToast("分享成功");
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
                if (popupWindow != null)
                    popupWindow.dismiss();
            }
        });
        // Same share content as QQ but sent to WeChat with no callback; the popup stays open.
        layoutShareToWX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareBean shareBean = new ShareBean();
                shareBean.type = ShareBean.Type.TYPE_URL;
                shareBean.img_ = goodsBean.getMain_img_();
                shareBean.title_ = goodsBean.getName_();
                if (userInfoBean != null)
                    shareBean.content_ = userInfoBean.getCompany_name_() + "有一个不错的商品，赶快来看一下。";
                else
                    shareBean.content_ = "有一个不错的商品，赶快来看一下。";
                shareBean.url_ = goodsBean.getGoodsUrl();
                YSSDK.getService(ShareService.class).shareToWX(shareBean, null);
            }
        });
        // Moments variant of the WeChat share, with the same content and no callback.
        layoutShareToWXFC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareBean shareBean = new ShareBean();
                shareBean.type = ShareBean.Type.TYPE_URL;
                shareBean.img_ = goodsBean.getMain_img_();
                shareBean.title_ = goodsBean.getName_();
                if (userInfoBean != null)
                    shareBean.content_ = userInfoBean.getCompany_name_() + "有一个不错的商品，赶快来看一下。";
                else
                    shareBean.content_ = "有一个不错的商品，赶快来看一下。";
                shareBean.url_ = goodsBean.getGoodsUrl();
                YSSDK.getService(ShareService.class).shareToWXPY(shareBean, null);
            }
        });
    }

    /**
     * Encodes the goods URL as a 150dp square QR, converted to pixels; it does nothing until
     * setData has supplied a goods bean.
     */
    private void setGoodsCodeView(){
        if (goodsBean != null && imageViewCode != null) {
            Bitmap bitmap = ZxingUtils.createQRImage(goodsBean.getGoodsUrl(), DensityUtil.dip2px(150), DensityUtil.dip2px(150));
            imageViewCode.setImageBitmap(bitmap);
            textViewCodeExplain.setText("扫一扫浏览商品详情");
        }
    }

    /**
     * Same as the goods code but encodes the shop URL with its own caption.
     */
    private void setCompanyCodeView(){
        if (goodsBean != null && imageViewCode != null) {
            Bitmap bitmap = ZxingUtils.createQRImage(goodsBean.getShopUrl(), DensityUtil.dip2px(150), DensityUtil.dip2px(150));
            imageViewCode.setImageBitmap(bitmap);
            textViewCodeExplain.setText("扫一扫，进入店铺，浏览所有上架商品");
        }
    }

    /**
     * Measuring with UNSPECIFIED in both directions lets the view take its natural size; for
     * example, a 600x800 px content area yields a 600x800 bitmap after layout at the origin. The
     * result is the view's own drawing cache, which is why the save handler destroys it before
     * capturing again.
     */
    public static Bitmap convertViewToBitmap(View view){
        view.measure(View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }


    /**
     * The popup is built once, but refreshView runs on every show so that new data set through
     * setData appears.
     */
    public void show(View parent){

        if (popupWindow == null){

            popupWindow = new ElroLorPopupWinow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            popupWindow.setCommonConfig(context, ElroLorPopupWinow.AnimaDirect.DIRECT_BOTTOM_TOP);
        }

        refreshView();
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    private void refreshView(){

        if (goodsBean != null) {
            textViewGoodsName.setText(goodsBean.getName_());
            // Cleared first so an earlier phone number is not left showing when no user info is
            // available.
            textViewContactPhone.setText("");

            // Keeps whichever QR tab is currently selected instead of resetting to the goods code.
            if (tabViewCodeType.getCurrentPosition() == 0) {
                setGoodsCodeView();
            } else {
                setCompanyCodeView();
            }

            UserInfoBean userInfoBean = YSSDK.getService(OAuthService.class).getUserInfo();
            if (userInfoBean != null) {
                textViewContactPhone.setText(userInfoBean.getCompanyLinkPhone());
            }
        }
    }
}
