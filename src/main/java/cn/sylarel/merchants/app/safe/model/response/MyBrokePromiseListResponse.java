/*
 * Gson model for a list of detection entries, each holding an id, type, company name and address
 * as strings.
 */
package cn.sylarel.merchants.app.safe.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("0c7338f6dfc51e5efc7acd686b94611f-classes")
public class MyBrokePromiseListResponse {

    @SerializedName("detection")
    private List<Detection> detection;


    /**
     * Has no accessors; Gson sets the private fields by reflection.
     */
    @ModuleAnnotation("0c7338f6dfc51e5efc7acd686b94611f-classes")
    public static class Detection {

        @SerializedName("id")
        private String id;
        @SerializedName("type")
        private String type;
        @SerializedName("companyname")
        private String companyname;
        @SerializedName("companyaddress")
        private String companyaddress;
    }
}
