/*
 * Carries one int index, fixed by the constructor but still writable afterwards because the field
 * is public.
 */
package cn.sylarel.merchants.app.yiqipai.model.event;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class YiQiPaiTabSelectEvent {

    public int index;

    public YiQiPaiTabSelectEvent(int index) {
        this.index = index;
    }
}
