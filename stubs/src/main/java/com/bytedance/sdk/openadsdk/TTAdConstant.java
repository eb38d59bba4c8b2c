// Stand-in for the Pangle (CSJ) ads SDK (com.bytedance.sdk.openadsdk, not served by any registry): the
// scene kinds a reward video may be shown in.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {

    /** No scene is offered: with no ads here, none is shown. */
    public enum RitScenes {
    }
}
