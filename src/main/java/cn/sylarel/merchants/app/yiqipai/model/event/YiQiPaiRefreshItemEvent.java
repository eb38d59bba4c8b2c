/*
 * Empty marker class carrying no data; its type alone is the signal.
 */
package cn.sylarel.merchants.app.yiqipai.model.event;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
// 刷新商品列表页
public class YiQiPaiRefreshItemEvent {
}
