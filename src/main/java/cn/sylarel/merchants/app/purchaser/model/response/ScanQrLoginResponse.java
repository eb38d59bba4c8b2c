/*
 * Stores a single result string and returns it unchanged; it is null until setResult is called.
 */
package cn.sylarel.merchants.app.purchaser.model.response;

import java.io.Serializable;

public class ScanQrLoginResponse implements Serializable {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
