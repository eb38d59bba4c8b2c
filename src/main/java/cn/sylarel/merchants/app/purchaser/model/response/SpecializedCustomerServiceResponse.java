/*
 * Carries a single accid string in a serializable bean; it stays null until setAccid is called or
 * a deserializer fills it.
 */
package cn.sylarel.merchants.app.purchaser.model.response;

import java.io.Serializable;

public class SpecializedCustomerServiceResponse implements Serializable {
    private String accid;

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }
}
