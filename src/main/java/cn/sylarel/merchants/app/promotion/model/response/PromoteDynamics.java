/*
 * Serializable data holder for one promotion post, which carries its text, publish time, status
 * and pin flags, plus its picture and product lists. Each setter stores the given value or list
 * reference as is, and each getter returns it unchanged. No field is checked or defaulted, so any
 * value the server omits stays null. PromoteDynamicsExtend builds on this type to add shop details
 * to square posts.
 */
package cn.sylarel.merchants.app.promotion.model.response;

import com.sylarel.common.model.response.DynamicsPicture;
import com.sylarel.common.model.response.DynamicsProduct;
import java.io.Serializable;
import java.util.List;

/**
 * One promotion post of the user (mtop.spread.product.list / mtop.inventory.list): status "0" shown, otherwise closed; top "1" pinned.
 */
public class PromoteDynamics implements Serializable {
    /**
     * Used alongside idI18n; the two are stored independently and neither is derived from the
     * other.
     */
    private String id;
    private String idI18n;
    private String intro;
    /**
     * Kept as the raw string from the reply and never parsed here, so its format is whatever the
     * server sends.
     */
    private String publishTime;
    /**
     * A string flag, so callers must compare with string equality, for example
     * "0".equals(getStatus()), not with ==.
     */
    private String status;
    /**
     * Also a string flag, compared as text like status.
     */
    private String top;
    private List<DynamicsPicture> pics;
    private List<DynamicsProduct> products;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdI18n() {
        return idI18n;
    }

    public void setIdI18n(String idI18n) {
        this.idI18n = idI18n;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTop() {
        return top;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public List<DynamicsPicture> getPics() {
        return pics;
    }

    public void setPics(List<DynamicsPicture> pics) {
        this.pics = pics;
    }

    public List<DynamicsProduct> getProducts() {
        return products;
    }

    public void setProducts(List<DynamicsProduct> products) {
        this.products = products;
    }
}
