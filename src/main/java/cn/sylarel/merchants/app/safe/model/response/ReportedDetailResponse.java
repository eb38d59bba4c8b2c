/*
 * Gson model for a reported company: its name, address, a buyer name and phone number, plus two
 * lists of dated text entries. The JSON key feedbacks fills feedbacklist, and complains fills
 * reportedlist. Either list stays null when its key is missing, so callers should check before
 * iterating.
 */
package cn.sylarel.merchants.app.safe.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("0c7338f6dfc51e5efc7acd686b94611f-classes")
public class ReportedDetailResponse {
    @SerializedName("companyname")
    private String companyname;

    @SerializedName("comaddr")
    private String comaddr;

    @SerializedName("buyman")
    private String buyman;


    @SerializedName("buymantel")
    private String buymantel;


    @SerializedName("feedbacks")
    private List<FeedbackList> feedbacklist;

    @SerializedName("complains")
    private List<ReportedList> reportedlist;

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getComaddr() {
        return comaddr;
    }

    public void setComaddr(String comaddr) {
        this.comaddr = comaddr;
    }

    public String getBuyman() {
        return buyman;
    }

    public void setBuyman(String buyman) {
        this.buyman = buyman;
    }

    public String getBuymantel() {
        return buymantel;
    }

    public void setBuymantel(String buymantel) {
        this.buymantel = buymantel;
    }

    public List<FeedbackList> getFeedbacklist() {
        return feedbacklist;
    }

    public void setFeedbacklist(List<FeedbackList> feedbacklist) {
        this.feedbacklist = feedbacklist;
    }

    public List<ReportedList> getReportedlist() {
        return reportedlist;
    }

    public void setReportedlist(List<ReportedList> reportedlist) {
        this.reportedlist = reportedlist;
    }

    /**
     * Has the same shape as FeedbackList but reads its time from signtimeVO instead of
     * feedbacktimeVO, which is why the two classes are kept separate.
     */
    @ModuleAnnotation("0c7338f6dfc51e5efc7acd686b94611f-classes")
    public static class ReportedList{
        @SerializedName("signtimeVO")
        private String time;
        @SerializedName("content")
        private String content;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    @ModuleAnnotation("0c7338f6dfc51e5efc7acd686b94611f-classes")
    public static class FeedbackList{
        /**
         * Reads its time from feedbacktimeVO, unlike ReportedList, which uses signtimeVO.
         */
        @SerializedName("feedbacktimeVO")
        private String time;
        @SerializedName("content")
        private String content;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
