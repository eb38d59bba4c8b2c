/*
 * Holds what initEvaluate in ApiService decodes: a nested Buyer, an int ds, a list ls of LsBean
 * string pairs and a list sm of strings. All three classes are Serializable beans with no logic,
 * and the nested ones are static, so each serializes without an Evaluate around it. A field
 * missing from the response keeps its default, null for objects and lists and 0 for numbers.
 */
package cn.sylarel.merchants.app.opportunity.model.response;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public class Evaluate implements Serializable {
    private Buyer buyer;
    private int ds;
    private List<LsBean> ls;
    private List<String> sm;

    public Buyer getBuyer() {
        return buyer;
    }

    public void setBuyer(Buyer buyer) {
        this.buyer = buyer;
    }

    public int getDs() {
        return ds;
    }

    public void setDs(int ds) {
        this.ds = ds;
    }

    public List<LsBean> getLs() {
        return ls;
    }

    public void setLs(List<LsBean> ls) {
        this.ls = ls;
    }

    public List<String> getSm() {
        return sm;
    }

    public void setSm(List<String> sm) {
        this.sm = sm;
    }

    /**
     * buyerId is a long, so ids beyond the int range still fit; an absent defaultScore reads 0.
     */
    public static class Buyer implements Serializable {
        private long buyerId;
        private int defaultScore;
        private String nickname;
        private String userIcon;

        public long getBuyerId() {
            return buyerId;
        }

        public void setBuyerId(long buyerId) {
            this.buyerId = buyerId;
        }

        public int getDefaultScore() {
            return defaultScore;
        }

        public void setDefaultScore(int defaultScore) {
            this.defaultScore = defaultScore;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getUserIcon() {
            return userIcon;
        }

        public void setUserIcon(String userIcon) {
            this.userIcon = userIcon;
        }
    }

    /**
     * One pair of Strings, n and v, the same shape as GetSysLabelResponse.
     */
    public static class LsBean implements Serializable {
        private String n;
        private String v;

        public String getN() {
            return n;
        }

        public void setN(String n) {
            this.n = n;
        }

        public String getV() {
            return v;
        }

        public void setV(String v) {
            this.v = v;
        }
    }
}
