/*
 * Holds one evaluation entry, made of content, icon, nick, time and an int status, behind plain
 * accessors with no checks.
 */
package cn.sylarel.merchants.app.yiqicha.model.response;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class YiqichaCompanyEvaluaResponse implements Serializable {
    private String content;
    private String icon;
    private String nick;
    /**
     * A primitive int, so an entry whose source left it out reads as 0.
     */
    private int status;
    private String time;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
