/*
 * Pairs two Records of the same shape, circular and report, each with content, id and time as
 * Strings, behind plain accessors.
 */
package cn.sylarel.merchants.app.yiqicha.model.response;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class YiqichaCompanyReportResponse implements Serializable {
    /**
     * Both fields share the Record type, and either may be null on its own if only the other was
     * set.
     */
    private Record circular;
    private Record report;

    public Record getCircular() {
        return circular;
    }

    public void setCircular(Record circular) {
        this.circular = circular;
    }

    public Record getReport() {
        return report;
    }

    public void setReport(Record report) {
        this.report = report;
    }

    /**
     * Static nested and Serializable, so it serializes along with the outer object without needing
     * an outer instance.
     */
    public static class Record implements Serializable {
        private String content;
        private String id;
        private String time;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
