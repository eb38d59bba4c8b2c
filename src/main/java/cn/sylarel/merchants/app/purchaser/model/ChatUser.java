/*
 * Serializable bean holding a single string, accid, set and read through plain accessors.
 */
package cn.sylarel.merchants.app.purchaser.model;

import java.io.Serializable;

public class ChatUser implements Serializable {
    private String accid;

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }
}
