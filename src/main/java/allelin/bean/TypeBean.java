/*
 * A goods type filter value; its children are TypeBean subtypes.
 */
package allelin.bean;

import java.util.List;

/**
 * 商品分类，child 为其下的子分类.
 */
public class TypeBean extends GoodsFieldBean<TypeBean> {

    public TypeBean(String name_, List<TypeBean> child) {
        super(name_, child);
    }
}
