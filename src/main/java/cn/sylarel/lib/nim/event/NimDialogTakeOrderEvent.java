package cn.sylarel.lib.nim.event;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Nim 拉单事件
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class NimDialogTakeOrderEvent {

}
