package allelin.bean;

import com.elrolor.hdbaselibrary.common.entity.BasePageDataHead;

/**
 * A goods row of the label printing list. selected is the list's own check state and is not
 * part of the server data.
 */
public class SimpleGoodsBean extends BasePageDataHead<SimpleGoodsBean> {
    private String code_;
    private String main_img_;
    private String brand_name_;
    private String type_name_;
    /**
     * Text the label's QR code carries.
     */
    private String qcode_;
    /**
     * Number of formats (specifications) the goods has.
     */
    private int format_count_;
    private transient boolean selected;

    public String getCode() {
        return code_;
    }

    public String getMain_img_() {
        return main_img_;
    }

    public String getBrand_name_() {
        return brand_name_;
    }

    public String getType_name_() {
        return type_name_;
    }

    public String getQCode() {
        return qcode_;
    }

    public int getFormatSize() {
        return format_count_;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
