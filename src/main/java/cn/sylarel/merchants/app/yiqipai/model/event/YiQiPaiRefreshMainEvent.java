/*
 * Empty marker class with no fields; receivers match it by type only.
 */
package cn.sylarel.merchants.app.yiqipai.model.event;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
// 刷新主页
public class YiQiPaiRefreshMainEvent {
}
