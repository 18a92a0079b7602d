/*
 * Holds the single library instance that serves feature services, platform SDK handles and
 * app-wide callbacks. init creates the instance and registers a no-login callback, which notifies
 * the current ShouldProcessListener and then deletes stored user info and tokens. getService looks
 * up an implementation by the requested interface's fully qualified name, wraps it in a logging
 * dynamic proxy and caches the proxy per name. initTencent and initWeChat store SDK handles that
 * the getters read back; the getters return null until those calls have run. getLibrary must
 * follow init, and the instance methods rely on the context that init stores.
 */
package com.elrolor.ysdhlibrary;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.tencent.connect.auth.QQAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.elrolor.hdbaselibrary.YSContext;
import com.elrolor.hdbaselibrary.common.callback.ShouldProcessListener;
import com.elrolor.hdbaselibrary.print.PrintServiceImp;
import com.elrolor.hdbaselibrary.retrofit.ToKenUtil;
import com.elrolor.hdbaselibrary.userinfo.UserInfoServiceImp;
import com.elrolor.hdbaselibrary.userinfo.UserInfoUtil;
import com.elrolor.ysdhlibrary.aio.auth.AuthServiceImp;
import com.elrolor.ysdhlibrary.aio.deploylight.DeployLightServiceImp;
import com.elrolor.ysdhlibrary.aio.thomenew.HomeNewServiceImp;
import com.elrolor.ysdhlibrary.common.CommonServiceImp;
import com.elrolor.ysdhlibrary.oauth.OAuthServiceImp;
import com.elrolor.ysdhlibrary.provider.customer.CustomerServiceImp;
import com.elrolor.ysdhlibrary.provider.home.HomeServiceImp;
import com.elrolor.ysdhlibrary.provider.order.OrderServiceImp;
import com.elrolor.ysdhlibrary.screen.ScreenServiceImp;
import com.elrolor.ysdhlibrary.share.ShareServiceImp;
import com.elrolor.yunshllibrary.utils.LogUtils;
import com.elrolor.yunshllibrary.utils.TextUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import allelin.service.GoodsServiceImp;

/**
 * inside redirect class
 */

public class YSLibrary {

    /**
     * Replaced by each init call, so a repeated init drops the cached services, listeners and SDK
     * handles.
     */
    private static YSLibrary library;
    private static final String TAG = "HDLibrary";
    /**
     * Maps each interface name to its proxy; getService fills it lazily.
     */
    private Map<String,Object> serviceMap = new HashMap<>();
    private Context context;
    /**
     * addShouldProcessListener clears the list before adding, so it holds at most one listener.
     */
    private List<ShouldProcessListener> listeners = new ArrayList<>();
    private Tencent mTencent;
    private QQAuth mQQAuth;
    private IWXAPI mWeChat;
    private String WXAppid;

    private YSLibrary(){
    }

    static void init(Context context){
        library = new YSLibrary();
        library.context = context;
        YSContext.init(context);
        // On a no-login signal, listeners are told first, with code 401, while user info and
        // tokens still exist; those are deleted afterwards.
        YSContext.getLibrary().setCallBack(new YSContext.OnCallBack() {
            @Override
            public void onNoLogin() {
                library.sendNoLogin(401);
                UserInfoUtil.deleteUserInfo();
                ToKenUtil.deleteRefreshToken();
                ToKenUtil.deleteToken();
            }
        });

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

    }

    public static YSLibrary getLibrary(){
        if (library==null){
            // Thrown for any call made before init has run.
            throw new RuntimeException("please invoke HDSDK.init(app) before use this library");
        }
        return library;
    }

    public Context getContext() {
        return context;
    }

    <T> T getService(Class<T> cls){
        LogUtils.w("-----",cls.getName());
        // A cached proxy is returned, so each interface name gets one implementation instance for
        // the life of this library.
        if (serviceMap.get(cls.getName())!=null){
            return (T) serviceMap.get(cls.getName());
        }
        // Throws NullPointerException for a name not listed in createServiceImp, because null is
        // returned there.
        Object  serviceImp = createServiceImp(cls);
        // The proxy implements only the interfaces that the implementation class declares
        // directly. If cls is not among them, the unchecked cast lets a ClassCastException surface
        // where the caller uses the result.
        Object proxy = Proxy.newProxyInstance(serviceImp.getClass().getClassLoader(), serviceImp.getClass().getInterfaces(), new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                LogUtils.w(TAG,"befault method "+method.getName());
                Object invoke;
                try {
                    // Each call is forwarded to the same implementation instance with the caller's
                    // arguments; the after-log is skipped when the call throws.
                    invoke = method.invoke(serviceImp, args);
                } catch (InvocationTargetException e) {
                    // the caller gets the implementation's own exception
                    throw e.getCause();
                }
                LogUtils.w(TAG,"after method "+method.getName());
                return invoke;
            }
        });
        // Stored only after the proxy is built, so a failing createServiceImp caches nothing.
        serviceMap.put(cls.getName(),proxy);
        return (T) proxy;
    }

    /**
     * These four getters return null until initTencent or initWeChat has been called.
     */
    public Tencent getTencent(){
        return mTencent;
    }

    public QQAuth getQQAuth() {
        return mQQAuth;
    }

    public IWXAPI getWeChat() {
        return mWeChat;
    }

    public String getWeChatAppid(){
        return WXAppid;
    }

    /**
     * Matches on exact fully qualified names, so interfaces with the same simple name in different
     * packages (HomeService, OrderService, GoodsService) get different implementations. A new
     * instance is built on each call; getService does the caching.
     */
    private <T> Object createServiceImp(Class<T> cls){
        if (TextUtil.equals(cls.getName(),"com.elrolor.ysdhlibrary.oauth.OAuthService")){
            return new OAuthServiceImp();
        }else if (TextUtil.equals(cls.getName(),"com.elrolor.hdbaselibrary.print.PrintService")){
            return new PrintServiceImp();
        }else if (TextUtil.equals(cls.getName(),"com.elrolor.ysdhlibrary.userinfo.UserInfoService")){
            return new UserInfoServiceImp();
        }else if (TextUtil.equals(cls.getName(),"allelin.service.GoodsService")){
            return new GoodsServiceImp();
        }else if (TextUtil.equals(cls.getName(),"com.elrolor.hdbaselibrary.print.PrintService")){
            return new PrintServiceImp();
        }else if (TextUtil.equals(cls.getName(),"com.elrolor.ysdhlibrary.provider.home.HomeService")){
            return new HomeServiceImp();
        }else if (TextUtil.equals(cls.getName(),"com.elrolor.ysdhlibrary.provider.customer.CustomerService")){
            return new CustomerServiceImp();
        }else if (TextUtil.equals(cls.getName(),"com.elrolor.ysdhlibrary.provider.order.OrderService")){
            return new OrderServiceImp();
        }else if (TextUtil.equals(cls.getName(),"com.elrolor.ysdhlibrary.share.ShareService")){
            return new ShareServiceImp();
        }else if (TextUtil.equals(cls.getName(),"com.elrolor.ysdhlibrary.aio.home.HomeService")){
            return new com.elrolor.ysdhlibrary.aio.home.HomeServiceImp();
        }else if (TextUtil.equals(cls.getName(),"com.elrolor.ysdhlibrary.aio.deploylight.DeployLightService")){
            return new DeployLightServiceImp();
        }else if (TextUtil.equals(cls.getName(),"com.elrolor.ysdhlibrary.aio.goods.GoodsService")){
            return new com.elrolor.ysdhlibrary.aio.goods.GoodsServiceImp();
        }else if (TextUtil.equals(cls.getName(),"com.elrolor.ysdhlibrary.common.CommonService")){
            return new CommonServiceImp();
        }else if (TextUtil.equals(cls.getName(),"com.elrolor.ysdhlibrary.aio.auth.AuthService")){
            return new AuthServiceImp();
        }else if (TextUtil.equals(cls.getName(),"com.elrolor.ysdhlibrary.aio.order.OrderService")){
            return new com.elrolor.ysdhlibrary.aio.order.OrderServiceImp();
        }else if (TextUtil.equals(cls.getName(),"com.elrolor.ysdhlibrary.aio.thomenew.HomeNewService")){
            return new HomeNewServiceImp();
        }else if (TextUtil.equals(cls.getName(),"com.elrolor.ysdhlibrary.screen.ScreenService")){
            return new ScreenServiceImp();
        }else {
            return null;
        }
    }

    void initTencent(String appid){
        // Both Tencent objects are built from the same appid and the context stored by init.
        mTencent =Tencent.createInstance(appid,context);
        mQQAuth = QQAuth.createInstance(appid,context);
    }

    void initWeChat(String appid){
        // The API is created with no app id; the id reaches it only through registerApp and is
        // kept in WXAppid for getWeChatAppid.
        mWeChat = WXAPIFactory.createWXAPI(context, null);
        // 将该app注册到微信
        mWeChat.registerApp(appid);
        WXAppid = appid;
        mWeChat.registerApp(appid);
    }

    void addShouldProcessListener(ShouldProcessListener listener){
        // Clearing first makes a new listener replace the previous one rather than join it.
        listeners.clear();
        listeners.add(listener);
    }

    void removeShouldProcessListener(ShouldProcessListener listener){
        if (listeners!=null) {
            // Removing a listener that is not current leaves the list unchanged.
            listeners.remove(listener);
        }
    }


    /**
     * Passes the code through unchanged; onNoLogin sends 401. This method and the two below do
     * nothing while no listener is set.
     */
    public void sendNoLogin(int code){
        if (listeners !=null && listeners.size()>0){
            for (ShouldProcessListener listener : listeners) {
                listener.unlogin(code);
            }
        }
    }

    /**
     * Forwards a network loss to the current listener, if one is set.
     */
    public void lostNetwork(){
        if (listeners !=null && listeners.size()>0){
            for (ShouldProcessListener listener : listeners) {
                listener.networkLost();
            }
        }
    }

    /**
     * Forwards network availability to the current listener, if one is set.
     */
    public void availableNetwork(){
        if (listeners !=null && listeners.size()>0){
            for (ShouldProcessListener listener : listeners) {
                listener.networkAvailable();
            }
        }
    }

}
