// Stand-in for the Getui push SDK's GTNotificationMessage (com.igexin.sdk, not served by any
// registry): a notification message and its payload (JSON text).
package com.igexin.sdk.message;

public class GTNotificationMessage {

    private final String payload;

    public GTNotificationMessage(String payload) {
        this.payload = payload;
    }

    public String getPayload() {
        return payload;
    }
}
