/*
 * Serializable, Gson-mapped push setting that also implements IRequest. The same object holds the
 * rom flag read from the server and can be passed wherever an IRequest is expected.
 */
package cn.sylarel.merchants.lib.base.model.response;

import cn.sylarel.merchants.lib.base.model.request.IRequest;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

/**
 * 商家端Rom推送消息设置
 */
@ModuleAnnotation("lib.base")
public class PushSetting implements Serializable, IRequest {

    @SerializedName("rom")
    private boolean rom; //是否接收Rom推送（0：关闭；1：开启）

    public static final int CLOSE = 0;
    public static final int OPEN = 1;

    public boolean isRom() {
        return rom;
    }

    public void setRom(boolean rom) {
        this.rom = rom;
    }
}
