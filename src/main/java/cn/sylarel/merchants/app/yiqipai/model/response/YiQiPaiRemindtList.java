/*
 * Holds two day values, fansDay and imDay, as strings that are set through the constructor and can
 * be changed by the setters. The class declares no JSON annotations and no no-argument
 * constructor, so Jackson cannot create it from JSON without extra configuration.
 */
package cn.sylarel.merchants.app.yiqipai.model.response;

import cn.sylarel.lib.base.model.request.IRequest;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

/**
 * 提醒设置列表
 */
@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class YiQiPaiRemindtList implements IRequest, Serializable {

    public YiQiPaiRemindtList(String fansDay, String imDay) {
        this.fansDay = fansDay;
        this.imDay = imDay;
    }

    private String fansDay;
    private String imDay;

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
}
