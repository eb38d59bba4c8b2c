// Stand-in for the Pangle (CSJ) ads SDK (com.bytedance.sdk.openadsdk, not served by any registry): a splash
// ad; none is ever loaded here.
package com.bytedance.sdk.openadsdk;

public interface TTSplashAd {
}
