/*
 * Serializable entry of one problem and its reply, with id and status kept as ints. Only status
 * has a setter, so it is the one field this class lets callers change after the object is built.
 */
package cn.sylarel.merchants.app.account.model.response;

import java.io.Serializable;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class CommonProblemAndReplyInfo implements Serializable {
    private int id;
    private String problem;
    private String reply;
    private int status;

    public int getId() {
        return id;
    }

    public String getProblem() {
        return problem;
    }

    public String getReply() {
        return reply;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
