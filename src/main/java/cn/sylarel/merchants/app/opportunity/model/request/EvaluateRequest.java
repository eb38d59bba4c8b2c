/*
 * Holds the fields of one evaluation request as a Serializable IRequest: Strings d, ls, ratings
 * and sid and ints rt and s, each behind a plain getter and setter. No setter checks its value, so
 * a field never set reads back as null for the Strings and 0 for rt and s, and 0 cannot be told
 * apart from unset.
 */
package cn.sylarel.merchants.app.opportunity.model.request;

import cn.sylarel.lib.base.model.request.IRequest;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public class EvaluateRequest implements Serializable, IRequest {
    private String d;
    private String ls;
    private String ratings;
    private int rt;
    private int s;
    private String sid;

    public String getD() {
        return d;
    }

    public void setD(String d) {
        this.d = d;
    }

    public String getLs() {
        return ls;
    }

    public void setLs(String ls) {
        this.ls = ls;
    }

    public String getRatings() {
        return ratings;
    }

    public void setRatings(String ratings) {
        this.ratings = ratings;
    }

    public int getRt() {
        return rt;
    }

    public void setRt(int rt) {
        this.rt = rt;
    }

    public int getS() {
        return s;
    }

    public void setS(int s) {
        this.s = s;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
