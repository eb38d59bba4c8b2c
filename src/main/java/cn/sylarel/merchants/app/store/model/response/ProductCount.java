/*
 * Holds four Gson-mapped product counts: draft, private, public and sold out. Each is an int, so a
 * missing key reads as 0 and cannot be told apart from a real zero.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class ProductCount implements Serializable {
    @SerializedName("draftCount")
    private int draftCount;
    @SerializedName("privateCount")
    private int privateCount;
    @SerializedName("publicCount")
    private int publicCount;
    @SerializedName("soldOutCount")
    private int soldOutCount;

    public int getDraftCount() {
        return draftCount;
    }

    /**
     * The setters accept any int, including negatives; this class enforces no range.
     */
    public void setDraftCount(int draftCount) {
        this.draftCount = draftCount;
    }

    public int getPrivateCount() {
        return privateCount;
    }

    public void setPrivateCount(int privateCount) {
        this.privateCount = privateCount;
    }

    public int getPublicCount() {
        return publicCount;
    }

    public void setPublicCount(int publicCount) {
        this.publicCount = publicCount;
    }

    public int getSoldOutCount() {
        return soldOutCount;
    }

    public void setSoldOutCount(int soldOutCount) {
        this.soldOutCount = soldOutCount;
    }
}
