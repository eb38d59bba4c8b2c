// Stand-in for the NIM UIKit (project fork): the order card shown above the chat input, a plain data holder.
package com.netease.nim.uikit.model;

import java.io.Serializable;

public class OrderCard implements Serializable {
    private String bizOrderId;
    private String pic;
    private String prodName;
    private String postFee;
    private String priceDisp;
    private String prodCount;
    private String statusV;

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

    public String getProdName() {
        return prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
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

    public String getStatusV() {
        return statusV;
    }

    public void setStatusV(String statusV) {
        this.statusV = statusV;
    }
}
