/*
 * Request bean holding a single String id, null until set; unlike CircularDetailRequest, the id
 * here is text, not a long.
 */
package cn.sylarel.merchants.app.safe.model.request;

import cn.sylarel.lib.base.model.request.IRequest;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("0c7338f6dfc51e5efc7acd686b94611f-classes")
public class ReportedDetailRequest implements Serializable, IRequest {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
