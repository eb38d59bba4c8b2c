/*
 * Gson model for a single boolean, rom. It also implements IRequest and Serializable and carries
 * the int constants OPEN = 1 and CLOSE = 0.
 */
package cn.sylarel.lib.base.model.response;

import cn.sylarel.lib.base.model.request.IRequest;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class PushSetting implements Serializable, IRequest {
    public static final int OPEN = 1;
    public static final int CLOSE = 0;

    /**
     * A missing key leaves this false.
     */
    @SerializedName("rom")
    private boolean rom;

    public boolean isRom() {
        return rom;
    }

    public void setRom(boolean rom) {
        this.rom = rom;
    }
}
