package cn.sylarel.merchants.app.promotion.model.response;

import cn.sylarel.lib.base.model.Picture;
import java.io.Serializable;
import java.util.List;

/**
 * Pictures and video of one of the shop's products, added to a new promotion.
 */
public class ProductInfoResponse implements Serializable {
    private String id;
    private List<Picture> pics;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<Picture> getPics() {
        return pics;
    }

    public void setPics(List<Picture> pics) {
        this.pics = pics;
    }
}
