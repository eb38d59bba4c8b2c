/*
 * One entry in the page that queryMyOpportunity returns from ApiService: two Tag values bt and iv,
 * an OppotunityBuyerInfo, and the Strings ds, id, pn, sten and ts. Tag is a static nested bean of
 * Strings n and p and an int v. Serializing a MyOpportunity also writes its Tags and buyer info,
 * so those types have to stay Serializable.
 */
package cn.sylarel.merchants.app.opportunity.model.response;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public class MyOpportunity implements Serializable {
    /**
     * bt and iv share the Tag type, so a change to Tag changes both.
     */
    private Tag bt;
    private OppotunityBuyerInfo buyerInfo;
    private String ds;
    private String id;
    private Tag iv;
    private String pn;
    private String sten;
    private String ts;

    public Tag getBt() {
        return bt;
    }

    public void setBt(Tag bt) {
        this.bt = bt;
    }

    public OppotunityBuyerInfo getBuyerInfo() {
        return buyerInfo;
    }

    public void setBuyerInfo(OppotunityBuyerInfo buyerInfo) {
        this.buyerInfo = buyerInfo;
    }

    public String getDs() {
        return ds;
    }

    public void setDs(String ds) {
        this.ds = ds;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Tag getIv() {
        return iv;
    }

    public void setIv(Tag iv) {
        this.iv = iv;
    }

    public String getPn() {
        return pn;
    }

    public void setPn(String pn) {
        this.pn = pn;
    }

    public String getSten() {
        return sten;
    }

    public void setSten(String sten) {
        this.sten = sten;
    }

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    /**
     * An absent v reads 0, while absent n and p read null.
     */
    public static class Tag implements Serializable {
        private String n;
        private String p;
        private int v;

        public String getN() {
            return n;
        }

        public void setN(String n) {
            this.n = n;
        }

        public String getP() {
            return p;
        }

        public void setP(String p) {
            this.p = p;
        }

        public int getV() {
            return v;
        }

        public void setV(int v) {
            this.v = v;
        }
    }
}
