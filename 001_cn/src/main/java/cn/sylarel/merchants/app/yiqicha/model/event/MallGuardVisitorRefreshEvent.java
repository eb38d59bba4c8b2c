package cn.sylarel.merchants.app.yiqicha.model.event;

import java.io.Serializable;

public class MallGuardVisitorRefreshEvent implements Serializable {
    private boolean flag;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
