/*
 * A WebView subclass that every constructor configures through init(): JavaScript and DOM storage
 * on, a fixed text zoom, a user agent tagged with the Android release and app version, no mixed
 * content, and a custom chrome client. Page-to-app calls go through the bridge object registered
 * by addJsMethod. App-to-page calls are built as script strings and run with evaluateJavascript,
 * or as a javascript: URL on old API levels. File chooser requests go to the showDialog hook, and
 * their callbacks are kept here for the host to complete; page titles are forwarded to
 * ITitleChange.
 */
package com.elrolor.ysdhlibrary.webapp;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.elrolor.hdbaselibrary.common.toast.ToastManager;
import com.elrolor.ysdhlibrary.YSLibrary;
import com.elrolor.ysdhlibrary.provider.goods.bean.GoodsBean;
import com.elrolor.yunshllibrary.view.ElroLorPopupWinow;

import org.json.JSONObject;

public class YSDHWebView extends WebView {

    private static final String TAG = "YSDHWebView";

    public static final int FILECHOOSER_RESULTCODE = 17;



    public static final int REQUEST_SELECT_FILE = 18;
    /**
     * Multi-file chooser callback from onShowFileChooser; the host reads it through
     * getFilePathCallback, passes it the picked Uris or null, and can reset it with
     * setFilePathCallBack.
     */
    private ValueCallback<Uri[]> mFilePathCallback;

    /**
     * Single-Uri callback from the openFileChooser overloads, handed out through getUploadMessage.
     */
    private ValueCallback<Uri> mUploadMessage;



    // 当前访问的网页地址
    private String currentUrl;

    // 首次访问的地址
    private String baseUrl;

    /**
     * Receives every title the page reports via onReceivedTitle; while null, titles are not
     * forwarded anywhere.
     */
    private ITitleChange mTitleChange;

    public interface ITitleChange{
        void onTitleChange(String newTitle);
    }

    public void setOnTitleChange(ITitleChange titleChange){
        mTitleChange = titleChange;
    }

    private  String mCameraPhotoPath ;

    private ElroLorPopupWinow popupWindow;

    /**
     * Host hook asked to present a picker; onShowFileChooser passes it the multi-Uri callback and
     * params, but the openFileChooser overloads pass null for both and keep their callback only in
     * mUploadMessage.
     */
    private onListener showDialog;

    public void setShowDialog(onListener onListener) {
        this.showDialog = onListener;
    }

    public interface onListener{
        void showDialog(ValueCallback<Uri[]> uploadMsg, WebChromeClient.FileChooserParams params);
    }

    /**
     * Every constructor ends with init(), so each instance gets the same settings and chrome
     * client however it is created or inflated.
     */
    public YSDHWebView(@NonNull Context context) {
        super(context);
        init();

    }

    public YSDHWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public YSDHWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setBaseUrl(String url){
        baseUrl=url;
    }

    /**
     * Exposes jsMethod to page scripts as window.ysDingHuo; WebView makes an added interface
     * visible from the next page load on, so register it before loading content.
     */
    public void addJsMethod(JSMethod jsMethod) {
        addJavascriptInterface(jsMethod, "ysDingHuo");
    }


    private void init(){
        setLayerType(View.LAYER_TYPE_HARDWARE,null);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(false);
        settings.setAppCacheEnabled(true);

        // Fallback used in the user agent when the package lookup throws NameNotFoundException.
        String versionName = "1.0";
        try {
            PackageManager manager = YSLibrary.getLibrary().getContext().getPackageManager();
            PackageInfo info = manager.getPackageInfo(YSLibrary.getLibrary().getContext().getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String userAgent = settings.getUserAgentString();
        settings.setUseWideViewPort(true);
        // A fixed 100% zoom keeps page text size independent of the system font scale.
        settings.setTextZoom(100);
        // Appends the app marker, for example release 10 with version 1.0.7 gives default UA
        // followed by /ElroLorApp/android10/1.0.7, with no slash between android and the release
        // number.
        settings.setUserAgentString(userAgent+"/ElroLorApp"+"/"+"android"+ Build.VERSION.RELEASE+ "/"+versionName);


        settings.setAppCachePath(YSLibrary.getLibrary().getContext().getCacheDir().getAbsolutePath());

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // With this mode an https page may not load any http subresource.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            // 只有可调试的包才能从电脑查看网页和桥接口
            setWebContentsDebuggingEnabled((getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }

        setWebChromeClient(new WebChromeClient(){

            //console错误信息
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return super.onConsoleMessage(consoleMessage);
            }

            // The three openFileChooser overloads share one body: notify the host without a
            // callback or params, then keep the single-Uri callback in mUploadMessage for the host
            // to complete.
            protected void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                if(showDialog!=null) {
                    showDialog.showDialog(null,null);
                }
                mUploadMessage = uploadMsg;
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                if(showDialog!=null) {
                    showDialog.showDialog(filePathCallback,fileChooserParams);
                }
                mFilePathCallback = filePathCallback;
                // Returning true tells WebView that this client takes responsibility for
                // completing filePathCallback with a result or null.
                return true;
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                if(showDialog!=null) {
                    showDialog.showDialog(null,null);
                }
                mUploadMessage = uploadMsg;
            }

            protected void openFileChooser(ValueCallback<Uri> uploadMsg) {
                if(showDialog!=null) {
                    showDialog.showDialog(null,null);
                }
                mUploadMessage = uploadMsg;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if(mTitleChange!=null){
                    mTitleChange.onTitleChange(title);
                }
            }
        });
    }

    public YSDHWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public ValueCallback<Uri[]> getFilePathCallback(){
        return  mFilePathCallback;
    }

    public ValueCallback<Uri> getUploadMessage(){
        return  mUploadMessage;
    }

    public void setFilePathCallBack(ValueCallback<Uri[]> filePathCallback){
        mFilePathCallback = filePathCallback;
    }

    public void setUploadMessage(ValueCallback<Uri> uploadMessage){
        mUploadMessage = uploadMessage;
    }

    public void refreshWebView(){
        // Calls a global refreshWebView function in the current page through a javascript: URL,
        // ignoring any result.
        loadUrl("javascript:refreshWebView()");
    }

    public void addGoodsToView(GoodsBean goods){
        if(goods==null){
            return;
        }
        // The Gson output is inserted unquoted, so the page receives a JavaScript object literal
        // rather than a string.
        String json = new Gson().toJson(goods);
        // API levels above 19 use evaluateJavascript and older ones fall back to a javascript:
        // URL; every page call below uses the same split.
        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.KITKAT){
            evaluateJavascript("appAddGoods("+json+")",null);
        }else{
            loadUrl("javascript:appAddGoods("+json+")");
        }
    }


    /**
     * String.valueOf turns a null result into the text null, and JSONObject.quote escapes and
     * wraps it, e.g. ab"c becomes "ab\"c", so the page receives a string literal.
     */
    public void scanCallBack(String result){
        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.KITKAT){
            // 扫码内容作为转义后的字符串字面量传入
            evaluateJavascript("scanCallBack("+JSONObject.quote(String.valueOf(result))+")",null);
        }else{
            loadUrl("javascript:scanCallBack("+JSONObject.quote(String.valueOf(result))+")");
        }
    }

    /**
     * 扫条码合并返回
     */
    public void scanProductListMerge(String result){
        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.KITKAT){
            evaluateJavascript("scanProductListMerge("+JSONObject.quote(String.valueOf(result))+")",null);
        }else{
            loadUrl("javascript:scanProductListMerge("+JSONObject.quote(String.valueOf(result))+")");
        }
    }

    public void getPositionAppCallback(String json) {
        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.KITKAT){
            evaluateJavascript("getPositionAppCallback("+JSONObject.quote(String.valueOf(json))+")",null);
        }else{
            loadUrl("javascript:getPositionAppCallback("+json+")");
        }
    }

    public void printImgAppCallback(String json) {
        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.KITKAT){
            evaluateJavascript("printImgAppCallback("+JSONObject.quote(String.valueOf(json))+")",null);
        }else{
            loadUrl("javascript:printImgAppCallback("+json+")");
        }
    }

    /**
     * 返回是否要退出
     */
    public boolean webviewGoBack(){
        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.KITKAT){
            // A one-element array lets the anonymous callback write the answer back to this
            // method.
            final String[] answer = {""};
            evaluateJavascript("webviewGoBack()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    answer[0] = value;
                    // evaluateJavascript delivers the result JSON-encoded, so a JavaScript true
                    // arrives as the text true and a string x arrives with its quotes.
                    ToastManager.getInstance().showToast("返回值"+value);
                    // 页面的回答在本方法返回之后才到，要退出时在这里关闭页面
                    if ("true".equals(value) && getContext() instanceof Activity) {
                        ((Activity) getContext()).finish();
                    }
                }
            });
            if(answer[0].equals("true")){
                return true;
            }
            return false;
        }else{
            // The javascript: URL path gets no answer back, so this branch falls through to false.
            loadUrl("javascript:webviewGoBack()");
        }
        return false;
    }

    /**
     * 获取主题
     */
    public void getTheme(){
        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.KITKAT){
            // The callback is null, so whatever window.getTheme returns is dropped here.
            evaluateJavascript("window.getTheme()",null);
        }else{
            loadUrl("javascript:window.getTheme()");
        }
    }

}
