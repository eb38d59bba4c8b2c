/*
 * Carries one public int named pro, set at construction and changeable afterwards by any holder.
 */
package cn.sylarel.merchants.app.yiqipai.model.event;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class YiQiPaiUpdateUiEvent {
    public int pro;

    public YiQiPaiUpdateUiEvent(int pro) {
        this.pro = pro;
    }
}
