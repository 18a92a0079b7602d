package allelin.service;

import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.common.entity.PageDataBean;

import java.util.List;

import allelin.bean.BrandBean;
import allelin.bean.SimpleGoodsBean;
import allelin.bean.StyleBean;
import allelin.bean.TypeBean;

/**
 * Goods for label printing: the filter lists and the paged goods list.
 */
public interface GoodsService {

    void getTypeList(YRequestCallback<List<TypeBean>> callback);

    void getBrandList(YRequestCallback<List<BrandBean>> callback);

    void getStyleList(YRequestCallback<List<StyleBean>> callback);

    /**
     * One page of goods; an id of 0 leaves that filter out.
     */
    void getGoodsList(int page, long brandId, long typeId, long styleId, YRequestCallback<PageDataBean<SimpleGoodsBean>> callback);
}
