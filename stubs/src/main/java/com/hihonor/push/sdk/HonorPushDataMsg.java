// Stand-in for Honor push's HonorPushDataMsg (com.hihonor.push, not served by any registry): a
// data message and its text.
package com.hihonor.push.sdk;

public class HonorPushDataMsg {

    private final String data;

    public HonorPushDataMsg(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
