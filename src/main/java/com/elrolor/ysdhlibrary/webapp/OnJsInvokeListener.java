/*
 * Declares the operations a host supplies to serve requests from web pages. Most are void actions
 * taking a path, a JSON string or a bean. getUserInfo, changeRole and loadMac instead hand a value
 * straight back to the caller. Scan requests carry a ScanBean, and login or color updates carry a
 * UserInfoBean.
 */
package com.elrolor.ysdhlibrary.webapp;

import com.elrolor.hdbaselibrary.userinfo.bean.UserInfoBean;
import com.elrolor.ysdhlibrary.provider.goods.bean.GoodsBean;

public interface OnJsInvokeListener {
    /**
     * 条码扫描
     */
    void openAppScan(String url, ScanBean bean);


    /**
     * 获取用户登录信息
     */
    String getUserInfo();


    /**
     * 修改角色
     */
    boolean changeRole(String role);

    void onPageChange(String interfaceExp, String hint, String allPath);

    /**
     * 加载本地Mac 地址
     */
    String loadMac(String printMac);

    /**
     * 调起蓝牙连接
     */
    void findBleDevices();

    /**
     * 调起微信小程序
     */
    void callWechatMini(String path);

    /**
     * 打开顶货web
     */
    void goWeb(String path ,String type);

    /**
     * 刷新上一个网页
     */
    void refreshLastWeb();

    /**
     * 登出
     */
    void logout(String cmd);


    /**
     * 去往注册界面
     */
    void goRegister();

    /**
     * 去往订单列表
     */
    void goOrderList();


    /**
     * 获取定位信息
     */
    void getPosition();


    /**
     * 下单成功之后的返回
     */
    void backOrderCreate();

    /**
     * 分享商品
     */
    void goodsShare(GoodsBean bean);


    /**
     * 清除缓存
     */
    void cleanCache();

    /**
     * 设置
     */
    void goSetting();

    /**
     * 扫码界面返回
     */
    void goBack();

    /**
     * dom转图片
     */
    void saveDomToImg(String json);

    /**
     * 微信支付
     * @param json
     */
    void applyWxPay(String json);


    /**
     * app登录成功
     * @param bean
     */
    void h5LoginSuccess(UserInfoBean bean);

    /**
     * Receives the same bean type from which BaseActivity.setStatusBarColors reads the bar color
     * and the title color.
     */
    void setColors(UserInfoBean bean);

    void bindPhoneSuccess(String token);

    /**
     * 跳去App首页
     */
    void goExpericenHome(String sign);

    /**
     * 打印界面
     */
    void goPrint();

    void toLighting(String param);

    void playMsgAudio();

    void openDoc(String json);

    void printImg(String url);

    void callPhone(String phone);

    void openIpSetting();

    void shareUrl(String url);

    void shareToImg(String url);

    /**
     * index is a plain position, while the whole image list arrives as one string that the
     * implementer has to split or parse.
     */
    void goBigImage(int index, String urls);

    void saveScanList(String goodsJson);

    void changeOrientation(String param);

    /**
     * 微信支付
     * @param json
     */
    void wxH5Pay(String json);
}
