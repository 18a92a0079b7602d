package allelin.bean;

import java.util.List;

/**
 * One goods filter value (type, brand or style) as the server sends it, with the values grouped
 * under it in child. The "all" entries the screen builds carry an id of 0 and hold the fetched
 * list as their child.
 */
public class GoodsFieldBean<T extends GoodsFieldBean<T>> {
    private long id_;
    private String name_;
    private List<T> child;

    public GoodsFieldBean(String name_, List<T> child) {
        this.name_ = name_;
        this.child = child;
    }

    public long getId() {
        return id_;
    }

    public String getName() {
        return name_;
    }

    public List<T> getChild() {
        return child;
    }

    public void setData(List<T> child) {
        this.child = child;
    }
}
