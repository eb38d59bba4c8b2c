package cn.sylarel.merchants.app.store.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class TranslateResult implements Serializable {
    @SerializedName("translation")
    private String translation;

    public String getTranslation() {
        return translation;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }
}
