/*
 * Carries a short order summary entirely as strings: order id, picture, post fee, display price,
 * product count, product name and status text, each with a plain getter and setter. It implements
 * Serializable, so an instance can go through Java object serialization, and every field is a
 * String, which serializes as well.
 */
package cn.sylarel.lib.base.model.response;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

/**
 * No field has a JSON annotation or an initializer, so each starts as null until its setter is
 * called.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class NimOrderSend implements Serializable {
    private String roleType;
    private String bizOrderId;
    private String pic;
    private String postFee;
    /**
     * Price text that is already fit to show; this class does no formatting of it.
     */
    private String priceDisp;
    private String prodCount;
    private String prodName;
    private String statusV;

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public String getBizOrderId() {
        return bizOrderId;
    }

    public void setBizOrderId(String bizOrderId) {
        this.bizOrderId = bizOrderId;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPostFee() {
        return postFee;
    }

    public void setPostFee(String postFee) {
        this.postFee = postFee;
    }

    public String getPriceDisp() {
        return priceDisp;
    }

    public void setPriceDisp(String priceDisp) {
        this.priceDisp = priceDisp;
    }

    public String getProdCount() {
        return prodCount;
    }

    public void setProdCount(String prodCount) {
        this.prodCount = prodCount;
    }

    public String getProdName() {
        return prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public String getStatusV() {
        return statusV;
    }

    public void setStatusV(String statusV) {
        this.statusV = statusV;
    }
}
