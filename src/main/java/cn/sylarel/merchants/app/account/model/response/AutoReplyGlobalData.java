/*
 * Generic read-only response holding an auto-reply switch, its content, a size and a list of T.
 * Size is a separate field and is never compared with the list's length here.
 */
package cn.sylarel.merchants.app.account.model.response;

import java.util.List;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class AutoReplyGlobalData<T> {
    private int isEnableAutoReply;
    private String content;
    private int size;
    private List<T> list;

    public int getIsEnableAutoReply() {
        return isEnableAutoReply;
    }

    public String getContent() {
        return content;
    }

    public int getSize() {
        return size;
    }

    public List<T> getList() {
        return list;
    }
}
