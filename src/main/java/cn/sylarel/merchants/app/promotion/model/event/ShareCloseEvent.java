package cn.sylarel.merchants.app.promotion.model.event;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 分享关闭
 */
@ModuleAnnotation("209ca45505d502413fd5d55077686256-classes")
public class ShareCloseEvent {
}
