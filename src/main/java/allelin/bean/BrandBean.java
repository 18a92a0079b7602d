/*
 * A goods brand filter value; its children are also BrandBean values.
 */
package allelin.bean;

import java.util.List;

/**
 * 商品品牌.
 */
public class BrandBean extends GoodsFieldBean<BrandBean> {

    public BrandBean(String name_, List<BrandBean> child) {
        super(name_, child);
    }
}
