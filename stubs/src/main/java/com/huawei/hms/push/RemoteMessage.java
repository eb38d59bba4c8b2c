// Stand-in for Huawei HMS push's RemoteMessage (com.huawei.hms.push, not served by any registry):
// a push message; none arrive here.
package com.huawei.hms.push;

public class RemoteMessage {
}
