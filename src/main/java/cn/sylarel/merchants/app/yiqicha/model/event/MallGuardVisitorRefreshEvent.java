/*
 * Carries one boolean that VisitorListFragment stores as bindDevice, which picks the layout an
 * empty result shows.
 */
package cn.sylarel.merchants.app.yiqicha.model.event;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class MallGuardVisitorRefreshEvent implements Serializable {
    private boolean flag;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
