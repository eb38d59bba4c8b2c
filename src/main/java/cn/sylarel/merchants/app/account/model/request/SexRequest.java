/*
 * Wraps one sex value, kept as a free string, as a request. The value stays null until setSex runs
 * and is never checked.
 */
package cn.sylarel.merchants.app.account.model.request;

import cn.sylarel.lib.base.model.request.IRequest;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class SexRequest implements IRequest {
    private String sex;

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
