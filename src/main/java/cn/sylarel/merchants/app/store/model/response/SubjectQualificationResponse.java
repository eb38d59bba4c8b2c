/*
 * Gson-mapped pair of a qualification name and URL. Gson can use the no-argument constructor, and
 * the two-argument one builds an entry in code with both fields set.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class SubjectQualificationResponse implements Serializable {
    @SerializedName("name")
    private String name;
    @SerializedName("url")
    private String url;

    public SubjectQualificationResponse() {
    }

    public SubjectQualificationResponse(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
