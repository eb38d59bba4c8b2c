/*
 * Holds one visitor record as plain fields that are read and written only through paired
 * accessors, with no checks or conversion. It has the same fields as AiGuardVisitorResponse plus
 * an int status. An instance holds whatever a caller or a deserializer puts in, so any String may
 * still be null, and either int may still be 0, when read.
 */
package cn.sylarel.merchants.app.yiqicha.model.response;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class AiGuardVisitPersonalInfo4AppUpdateResponse implements Serializable {
    private String bigType;
    private String company;
    private String icon;
    private String jumpUrl;
    private String remark;
    /**
     * This is the only field the visitor record lacks. As a primitive it reads 0 when never set,
     * so an absent status cannot be told from a sent 0.
     */
    private int status;
    private String time;
    private int type;
    private String typeName;
    private String visitCount;
    private String visitId;

    public String getBigType() {
        return bigType;
    }

    public void setBigType(String bigType) {
        this.bigType = bigType;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(String visitCount) {
        this.visitCount = visitCount;
    }

    public String getVisitId() {
        return visitId;
    }

    public void setVisitId(String visitId) {
        this.visitId = visitId;
    }
}
