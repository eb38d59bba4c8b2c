/*
 * Holds three Gson-mapped strings: a clause URL, a PDF path and a picture path. They are stored as
 * received, and a missing key gives null.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class PDFpath implements Serializable {
    @SerializedName("clauseUrl")
    private String clauseUrl;
    /**
     * This class does not check whether the value is a local path or a URL; it only carries the
     * string.
     */
    @SerializedName("pdfPath")
    private String pdfPath;
    @SerializedName("picPath")
    private String picPath;

    public String getClauseUrl() {
        return clauseUrl;
    }

    public void setClauseUrl(String clauseUrl) {
        this.clauseUrl = clauseUrl;
    }

    public String getPdfPath() {
        return pdfPath;
    }

    public void setPdfPath(String pdfPath) {
        this.pdfPath = pdfPath;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }
}
