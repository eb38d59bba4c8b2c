/*
 * One page of fraud cases: a list of Fraud entries plus a Page object describing paging. Both
 * fields stay null until set, and the setters store whatever they are given.
 */
package cn.sylarel.merchants.app.safe.model.response;

import cn.sylarel.lib.base.model.response.Page;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("0c7338f6dfc51e5efc7acd686b94611f-classes")
public class FraudCaseListResponse implements Serializable {
    private List<Fraud> fraud;
    /**
     * Paging state from the base library, kept next to the list it describes.
     */
    private Page page;

    public List<Fraud> getFraud() {
        return fraud;
    }

    public void setFraud(List<Fraud> fraud) {
        this.fraud = fraud;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    /**
     * One case entry with four strings: picture, time, title and url, all null until set.
     */
    public static class Fraud implements Serializable {
        private String pic;
        /**
         * The time is stored as text; nothing here parses it.
         */
        private String time;
        private String title;
        private String url;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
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
