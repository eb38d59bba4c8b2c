/*
 * Gson model for one page of shop evaluations. It holds a summary object, paging counters and the
 * list of evaluation entries. Gson fills the fields through the @SerializedName keys, and the
 * setters let code build or adjust an instance by hand. A key absent from the JSON leaves its long
 * field at 0 and its object, string or list field at null. Callers must therefore check evalInfo
 * and evaluations before use. No field is computed or validated here: the class only stores what
 * was decoded.
 */
package cn.sylarel.merchants.app.main.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("app.main")
public class ShopDetailEvaluaTransResponse {

    /**
     * Summary of the shop's evaluations, sent once per response rather than once per entry. It is
     * null when the "evalInfo" key is absent.
     */
    @SerializedName("evalInfo")
    private EvaInfo evalInfo;
    /**
     * The four paging counters are stored as sent. Nothing here checks that pages matches total
     * and pageSize. A caller that stops paging should therefore use one counter consistently
     * rather than mix them.
     */
    @SerializedName("pageNo")
    private long pageNo;
    @SerializedName("pageSize")
    private long pageSize;
    @SerializedName("total")
    private long total;
    @SerializedName("pages")
    private long pages;
    /**
     * Entries for this page only, in the order the JSON lists them. This is null rather than empty
     * when the key is missing.
     */
    @SerializedName("evaluations")
    private List<Evaluations> evaluations;

    public EvaInfo getEvalInfo() {
        return evalInfo;
    }

    public void setEvalInfo(EvaInfo evalInfo) {
        this.evalInfo = evalInfo;
    }

    public long getPageNo() {
        return pageNo;
    }

    public void setPageNo(long pageNo) {
        this.pageNo = pageNo;
    }

    public long getPageSize() {
        return pageSize;
    }

    public void setPageSize(long pageSize) {
        this.pageSize = pageSize;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getPages() {
        return pages;
    }

    public void setPages(long pages) {
        this.pages = pages;
    }

    public List<Evaluations> getEvaluations() {
        return evaluations;
    }

    public void setEvaluations(List<Evaluations> evaluations) {
        this.evaluations = evaluations;
    }

    /**
     * Static nested, so Gson can build it without an enclosing instance.
     */
    @ModuleAnnotation("app.main")
    public static class EvaInfo {

        @SerializedName("buyerPic")
        private String buyerPic;
        /**
         * The three service and match ratings are Strings, so their text is shown as is and no
         * arithmetic happens on them here.
         */
        @SerializedName("deliveryService")
        private String deliveryService;
        /**
         * evaluationCount and succTradeCount default to 0 when absent, which looks the same as a
         * real zero.
         */
        @SerializedName("evaluationCount")
        private long evaluationCount;
        @SerializedName("prodMatch")
        private String prodMatch;
        @SerializedName("prodUrl")
        private String prodUrl;
        @SerializedName("sellerService")
        private String sellerService;
        @SerializedName("succTradeCount")
        private long succTradeCount;

        public long getSuccTradeCount() {
            return succTradeCount;
        }

        public void setSuccTradeCount(long succTradeCount) {
            this.succTradeCount = succTradeCount;
        }

        public long getEvaluationCount() {
            return evaluationCount;
        }

        public void setEvaluationCount(long evaluationCount) {
            this.evaluationCount = evaluationCount;
        }

        public String getProdMatch() {
            return prodMatch;
        }

        public void setProdMatch(String prodMatch) {
            this.prodMatch = prodMatch;
        }

        public String getSellerService() {
            return sellerService;
        }

        public void setSellerService(String sellerService) {
            this.sellerService = sellerService;
        }

        public String getDeliveryService() {
            return deliveryService;
        }

        public void setDeliveryService(String deliveryService) {
            this.deliveryService = deliveryService;
        }

        public String getProdUrl() {
            return prodUrl;
        }

        public void setProdUrl(String prodUrl) {
            this.prodUrl = prodUrl;
        }

        public String getBuyerPic() {
            return buyerPic;
        }

        public void setBuyerPic(String buyerPic) {
            this.buyerPic = buyerPic;
        }
    }
    /**
     * One evaluation entry. Its fields are independent of EvaInfo even where the JSON keys match,
     * such as "prodUrl" and "buyerPic".
     */
    @ModuleAnnotation("app.main")
    public static class Evaluations {

        /**
         * A raw string: no date parsing or time-zone handling happens in this class.
         */
        @SerializedName("commentTime")
        private String commentTime;
        @SerializedName("content")
        private String content;
        @SerializedName("evalDesc")
        private String evalDesc;
        @SerializedName("nick")
        private String nick;
        @SerializedName("prodIcon")
        private String prodIcon;
        /**
         * A String, so IDs are compared as text and leading zeros or non-numeric IDs survive
         * decoding.
         */
        @SerializedName("prodId")
        private String prodId;
        @SerializedName("prodName")
        private String prodName;
        @SerializedName("prodUrl")
        private String prodUrl;
        @SerializedName("buyerPic")
        private String buyerPic;


        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getCommentTime() {
            return commentTime;
        }

        public void setCommentTime(String commentTime) {
            this.commentTime = commentTime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getEvalDesc() {
            return evalDesc;
        }

        public void setEvalDesc(String evalDesc) {
            this.evalDesc = evalDesc;
        }

        public String getProdIcon() {
            return prodIcon;
        }

        public void setProdIcon(String prodIcon) {
            this.prodIcon = prodIcon;
        }

        public String getProdId() {
            return prodId;
        }

        public void setProdId(String prodId) {
            this.prodId = prodId;
        }

        public String getProdName() {
            return prodName;
        }

        public void setProdName(String prodName) {
            this.prodName = prodName;
        }

        public String getProdUrl() {
            return prodUrl;
        }

        public void setProdUrl(String prodUrl) {
            this.prodUrl = prodUrl;
        }

        public String getBuyerPic() {
            return buyerPic;
        }

        public void setBuyerPic(String buyerPic) {
            this.buyerPic = buyerPic;
        }
    }
}
