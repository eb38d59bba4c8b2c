/*
 * Empty event type with no fields; only its class identifies it.
 */
package cn.sylarel.merchants.app.purchaser.model.event;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class ScanQrLoginEvent {
    // 扫码登录事件
}
