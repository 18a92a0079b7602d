/*
 * A goods style filter value; its children are also StyleBean values.
 */
package allelin.bean;

import java.util.List;

/**
 * 商品风格.
 */
public class StyleBean extends GoodsFieldBean<StyleBean> {

    public StyleBean(String name_, List<StyleBean> child) {
        super(name_, child);
    }
}
