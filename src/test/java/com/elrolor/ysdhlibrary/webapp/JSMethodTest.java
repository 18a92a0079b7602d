/*
 * Checks, under Robolectric, that the object a YSDHWebView registers as its "ysDingHuo" JavaScript
 * interface turns the JSON strings a page passes into beans and hands them to the
 * BaseJsInvokeListener given through addJsMethod. It also checks that the view's settings block
 * mixed content. Each test initialises YSSDK with the Robolectric application before it builds the
 * view.
 */
package com.elrolor.ysdhlibrary.webapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebSettings;

import com.elrolor.hdbaselibrary.userinfo.bean.UserInfoBean;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.provider.goods.bean.GoodsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JSMethodTest {

    @Test
    public void pageCallsReachTheListenerWithTheParsedBeans() {
        YSSDK.init(RuntimeEnvironment.getApplication());
        // Each override appends one entry, so the order and number of entries show which page
        // calls reached the listener and in what sequence.
        final List<String> heard = new ArrayList<>();
        YSDHWebView webView = new YSDHWebView(RuntimeEnvironment.getApplication());
        // The URL given to JSMethod comes back as openAppScan's url argument, as the second
        // assertion expects.
        webView.addJsMethod(new JSMethod("http://127.0.0.1/page", 1, new BaseJsInvokeListener() {
            @Override
            public void h5LoginSuccess(UserInfoBean bean) {
                heard.add(bean.getName_() + " " + bean.getType_() + " " + bean.getCompany_id_());
            }

            @Override
            public void openAppScan(String url, ScanBean bean) {
                heard.add(url + " " + bean.path + " " + bean.title);
            }

            @Override
            public void goodsShare(GoodsBean bean) {
                heard.add(bean.getName_() + " " + bean.getShopUrl().endsWith("company_id_=1"));
            }

            @Override
            public String getUserInfo() {
                return "{\"id_\":2}";
            }
        }));

        // the page's script calls window.ysDingHuo
        JSMethod page = (JSMethod) shadowOf(webView).getJavascriptInterface("ysDingHuo");
        // The expected "李业务 2 1" is this JSON's name_, type_ and company_id_ joined by spaces; id_
        // is not part of it.
        page.h5LoginSuccess("{\"id_\":2,\"name_\":\"李业务\",\"type_\":2,\"company_id_\":1}");
        page.openAppScan("{\"path\":\"/goods\",\"title\":\"扫码\"}");
        page.goodsShare("{\"id_\":1,\"company_id_\":1,\"name_\":\"水晶客厅吊灯\"}");
        page.goBack(); // not overridden: the base listener takes it and does nothing

        assertEquals("李业务 2 1", heard.get(0));
        assertEquals("http://127.0.0.1/page /goods 扫码", heard.get(1));
        // The true means the goods' shop URL ends with company_id_=1, matching the company_id_ in
        // the goodsShare JSON.
        assertEquals("水晶客厅吊灯 true", heard.get(2));
        // Exactly three entries: the goBack call added none.
        assertEquals(3, heard.size());
        assertEquals("{\"id_\":2}", page.getUserInfo());
    }

    @Test
    public void aSecurePageLoadsNoPlainHttpContent() {
        YSSDK.init(RuntimeEnvironment.getApplication());
        YSDHWebView webView = new YSDHWebView(RuntimeEnvironment.getApplication());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());
    }
}
