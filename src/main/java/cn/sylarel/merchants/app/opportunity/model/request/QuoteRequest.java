/*
 * Gathers the fields of one quote as a Serializable IRequest: Strings desc, mq, sid and unitId, a
 * double p, an int st and a list of Picture, each behind a plain getter and setter. setPics stores
 * the caller's list itself rather than a copy, so later changes to that list show up here.
 */
package cn.sylarel.merchants.app.opportunity.model.request;

import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.lib.base.model.request.IRequest;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public class QuoteRequest implements Serializable, IRequest {
    private String desc;
    private String mq;
    /**
     * As a double, p may not hold a decimal such as 0.1 exactly.
     */
    private double p;
    private List<Picture> pics;
    private String sid;
    private int st;
    private String unitId;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getMq() {
        return mq;
    }

    public void setMq(String mq) {
        this.mq = mq;
    }

    public double getP() {
        return p;
    }

    public void setP(double p) {
        this.p = p;
    }

    public List<Picture> getPics() {
        return pics;
    }

    public void setPics(List<Picture> pics) {
        this.pics = pics;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public int getSt() {
        return st;
    }

    public void setSt(int st) {
        this.st = st;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }
}
