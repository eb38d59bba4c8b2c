/*
 * Wraps the list of notices that getOpporNotice in ApiService returns; each NoticeInfo holds four
 * Strings, headUrl, info, title and url, with plain accessors. When the response has no list,
 * getList returns null, so check it before iterating.
 */
package cn.sylarel.merchants.app.opportunity.model.response;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public class OpporNotice implements Serializable {
    private List<NoticeInfo> list;

    public List<NoticeInfo> getList() {
        return list;
    }

    public void setList(List<NoticeInfo> list) {
        this.list = list;
    }

    /**
     * Both URL fields are plain Strings; nothing here parses or checks them.
     */
    public static class NoticeInfo implements Serializable {
        private String headUrl;
        private String info;
        private String title;
        private String url;

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
