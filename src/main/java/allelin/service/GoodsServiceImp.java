/*
 * Implements GoodsService by building a Retrofit call for each request and passing it to
 * Requests.send together with the caller's YRequestCallback. The type, style and goods lists use
 * the IYSDingHuoApi interface, while the brand list uses the AIO API instead. Only the goods list
 * needs a mapping step, which converts the server's page type into the common PageDataBean before
 * the callback sees it.
 */
package allelin.service;

import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.common.entity.PageDataBean;
import com.elrolor.hdbaselibrary.retrofit.Network;
import com.elrolor.ysdhlibrary.aio.IYSDingHuoAioAPI;
import com.elrolor.ysdhlibrary.common.IYSDingHuoApi;
import com.elrolor.ysdhlibrary.common.Requests;

import java.util.ArrayList;
import java.util.List;

import allelin.bean.BrandBean;
import allelin.bean.SimpleGoodsBean;
import allelin.bean.StyleBean;
import allelin.bean.TypeBean;
import rx.functions.Func1;

public class GoodsServiceImp implements GoodsService {
    /**
     * Goods per page.
     */
    private static final int PAGE_SIZE = 20;

    @Override
    public void getTypeList(YRequestCallback<List<TypeBean>> callback) {
        // Uses the main API; only the brand list goes through the AIO API.
        Requests.send(Network.getApi(IYSDingHuoApi.class).getTypeList(), callback);
    }

    @Override
    public void getBrandList(YRequestCallback<List<BrandBean>> callback) {
        // The same sorted brand list the pad client reads.
        Requests.send(Network.getAioApi(IYSDingHuoAioAPI.class).getTypeBrandList(), callback);
    }

    @Override
    public void getStyleList(YRequestCallback<List<StyleBean>> callback) {
        Requests.send(Network.getApi(IYSDingHuoApi.class).getStyleList(), callback);
    }

    @Override
    public void getGoodsList(int page, long brandId, long typeId, long styleId, YRequestCallback<PageDataBean<SimpleGoodsBean>> callback) {
        // Every page asks for PAGE_SIZE rows, and the three filter ids are passed to the server
        // unchanged.
        Requests.send(Network.getApi(IYSDingHuoApi.class).getSimpleGoodsList(page, PAGE_SIZE, brandId, typeId, styleId),
                new Func1<com.elrolor.ysdhlibrary.aio.thomenew.PageDataBean<SimpleGoodsBean>, PageDataBean<SimpleGoodsBean>>() {
                    @Override
                    public PageDataBean<SimpleGoodsBean> call(com.elrolor.ysdhlibrary.aio.thomenew.PageDataBean<SimpleGoodsBean> page) {
                        // The server page becomes the list page the screen reads: its total and this page's rows.
                        PageDataBean<SimpleGoodsBean> data = new PageDataBean<>(page.getTotalResult(), null);
                        // A null row list is replaced by an empty one, so the caller still gets a
                        // page carrying the total rather than a null list.
                        data.addDatas(true, page.getPdList() == null ? new ArrayList<SimpleGoodsBean>() : page.getPdList());
                        return data;
                    }
                }, callback);
    }
}
