/*
 * Serializable holder for the editable parts of a promotion: id, description, category and
 * pictures. Values are stored as given with no checks, and the picture list is kept by reference.
 * Its pictures use the base library's Picture type, not the DynamicsPicture type used by the list
 * posts.
 */
package cn.sylarel.merchants.app.promotion.model.response;

import cn.sylarel.lib.base.model.Picture;
import java.io.Serializable;
import java.util.List;

/**
 * A published promotion, loaded to edit it.
 */
public class PromotionInfoResponse implements Serializable {
    private String id;
    private String desc;
    /**
     * Paired with categoryName; setting one does not update the other, so callers set both
     * together.
     */
    private String categoryId;
    private String categoryName;
    private List<Picture> pics;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public List<Picture> getPics() {
        return pics;
    }

    public void setPics(List<Picture> pics) {
        this.pics = pics;
    }
}
