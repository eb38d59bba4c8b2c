// Stand-in for the NetEase NIM SDK: a vendor push token (none is issued on this machine).
package com.netease.nimlib.sdk.mixpush.model;

import java.io.Serializable;

public class MixPushToken implements Serializable {
}
