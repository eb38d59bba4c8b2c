// Stand-in for the ShanYan one-click login SDK (com.chuanglan.shanyan_sdk, not served by any registry):
// whether the device's advertising id (OAID) is read; off, as no vendor id service is here.
package com.chuanglan.shanyan_sdk.config;

public class SdkConfig {

    public static volatile boolean oaidEnabled = false;
}
