/*
 * Holds three contact groups: fans, IM and visitors. Each group pairs a day string with a list of
 * SelectContact. The class carries no logic; callers fill it through the setters and read it back
 * through the getters. It implements IRequest and Serializable, so it can go where either type is
 * expected. No field has a starting value, so every getter returns null until its setter has been
 * called.
 */
package cn.sylarel.merchants.app.main.model.response;

import cn.sylarel.lib.base.model.request.IRequest;
import cn.sylarel.merchants.app.main.model.SelectContact;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class ContactListResponse implements IRequest, Serializable {
    /**
     * The day string and its list are set by separate calls, and nothing keeps the pair
     * consistent.
     */
    private String fansDay;
    private List<SelectContact> fansList;
    private String imDay;
    private List<SelectContact> imList;
    private String visitorsDay;
    private List<SelectContact> visitorsList;

    public String getFansDay() {
        return fansDay;
    }

    public void setFansDay(String fansDay) {
        this.fansDay = fansDay;
    }

    public String getImDay() {
        return imDay;
    }

    public void setImDay(String imDay) {
        this.imDay = imDay;
    }

    public List<SelectContact> getImList() {
        return imList;
    }

    public void setImList(List<SelectContact> imList) {
        this.imList = imList;
    }

    public String getVisitorsDay() {
        return visitorsDay;
    }

    public void setVisitorsDay(String visitorsDay) {
        this.visitorsDay = visitorsDay;
    }

    public List<SelectContact> getVisitorsList() {
        return visitorsList;
    }

    public void setVisitorsList(List<SelectContact> visitorsList) {
        this.visitorsList = visitorsList;
    }

    public List<SelectContact> getFansList() {
        return fansList;
    }

    /**
     * Stores the reference passed in, so later changes to that list show through getFansList.
     */
    public void setFansList(List<SelectContact> fansList) {
        this.fansList = fansList;
    }
}
