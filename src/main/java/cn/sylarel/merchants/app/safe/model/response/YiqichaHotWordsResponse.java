/*
 * Serializable holder for a list of hot-word strings, read and written only through its getter and
 * setter.
 */
package cn.sylarel.merchants.app.safe.model.response;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("0c7338f6dfc51e5efc7acd686b94611f-classes")
public class YiqichaHotWordsResponse implements Serializable {
    private List<String> list;

    public List<String> getList() {
        return list;
    }

    /**
     * Keeps the caller's list reference itself and accepts null, so changes to that list show
     * through here.
     */
    public void setList(List<String> list) {
        this.list = list;
    }
}
