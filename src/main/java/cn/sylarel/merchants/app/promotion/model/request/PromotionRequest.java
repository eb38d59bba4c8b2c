/*
 * A plain data holder implementing IRequest whose four fields are written by setters and read back
 * by getters with no checks, so null and empty values pass through unchanged.
 */
package cn.sylarel.merchants.app.promotion.model.request;

import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.lib.base.model.request.IRequest;
import java.util.List;

/**
 * A product or stock promotion to publish: text, category values joined by commas, pictures (products carry their pid).
 */
public class PromotionRequest implements IRequest {
    private String desc;
    /**
     * Holds the joined string exactly as given; nothing here splits or validates it.
     */
    private String category;
    private List<Picture> pics;
    private int toYiBuy;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public List<Picture> getPics() {
        return pics;
    }

    public void setPics(List<Picture> pics) {
        this.pics = pics;
    }

    public int getToYiBuy() {
        return toYiBuy;
    }

    public void setToYiBuy(int toYiBuy) {
        this.toYiBuy = toYiBuy;
    }
}
