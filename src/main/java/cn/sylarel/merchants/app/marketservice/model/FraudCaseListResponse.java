/*
 * Holds a list of fraud-case entries, each a title, time, picture and link stored as plain
 * strings. The outer type only wraps the list, and neither class checks or converts any value.
 */
package cn.sylarel.merchants.app.marketservice.model;

import java.io.Serializable;
import java.util.List;

/**
 * Fraud cases the market publishes (mtop.external.detection.getFraudCaseList).
 */
public class FraudCaseListResponse implements Serializable {
    /**
     * Stays null until setFraud is called. The getter returns the stored list reference, so
     * callers share it.
     */
    private List<Fraud> fraud;

    public List<Fraud> getFraud() {
        return fraud;
    }

    public void setFraud(List<Fraud> fraud) {
        this.fraud = fraud;
    }

    public static class Fraud implements Serializable {
        private String title;
        /**
         * The time is kept as text and never parsed, so any format passes through unchanged.
         */
        private String time;
        private String pic;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
