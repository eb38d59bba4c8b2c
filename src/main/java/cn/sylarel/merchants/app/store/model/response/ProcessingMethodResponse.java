/*
 * Pairs a display name with an int falg in public mutable fields; it is built through the
 * constructor and has no Gson annotations.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ProcessingMethodResponse {
    public String name;
    public int falg;

    public ProcessingMethodResponse(String name, int falg) {
        this.name = name;
        this.falg = falg;
    }
}
