/*
 * Gson-mapped transport template with a numeric id, a title, a template flag, a name, a unit and a
 * URL. Besides the no-argument constructor for deserialization, two constructors build entries in
 * code. Both set fid, title, template and fname, the longer one also sets unit, and neither sets
 * url.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class TransportTemplate implements Serializable {
    @SerializedName("fid")
    private int fid;
    @SerializedName("fname")
    private String fname;
    /**
     * This is a primitive, so it is false when the "template" key is missing.
     */
    @SerializedName("template")
    private boolean template;
    @SerializedName("title")
    private String title;
    @SerializedName("unit")
    private String unit;
    @SerializedName("url")
    private String url;

    public TransportTemplate() {
    }

    /**
     * Leaves unit and url null; the parameter order (fid, title, template, fname) differs from the
     * field order, so arguments must follow the signature.
     */
    public TransportTemplate(int fid, String title, boolean template, String fname) {
        this.fid = fid;
        this.title = title;
        this.template = template;
        this.fname = fname;
    }

    /**
     * Same as the four-argument constructor plus unit, and url still stays null.
     */
    public TransportTemplate(int fid, String title, boolean template, String fname, String unit) {
        this.fid = fid;
        this.title = title;
        this.template = template;
        this.fname = fname;
        this.unit = unit;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public boolean isTemplate() {
        return template;
    }

    public void setTemplate(boolean template) {
        this.template = template;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
