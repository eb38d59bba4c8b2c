// Stand-in for MobTech ShareSDK's PlatformActionListener (cn.sharesdk, not served by any
// registry): the app only holds one; no share platform calls it here.
package cn.sharesdk.framework;

public interface PlatformActionListener {
}
