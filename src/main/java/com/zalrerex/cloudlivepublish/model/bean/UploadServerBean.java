/*
 * Holds an upload server's reply: signed request parameters, API paths, host and port, optional
 * proxies and object-storage credentials. objectFromData parses the whole reply with a Gson that
 * handles the "oss" entry specially. Callers then use isValiable on the parsed credentials to
 * learn whether an access key pair is present.
 */
package com.zalrerex.cloudlivepublish.model.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.Type;
import java.util.List;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class UploadServerBean {

    public paramsData params;
    public String api;
    public int code;
    public String fileUploadApi;
    public String backgroundApi;
    public String chunkListApi;
    public OssBean oss;
    public String host;
    public int port;
    public String codes;
    /**
     * Stays null when the reply carries no "uploadProxy" key.
     */
    public List<UploadProxyBean> uploadProxy;
    public String notifyUrl;
    public int timestamp;

    public static UploadServerBean objectFromData(String str) {
        // "oss" may be a non-object value; only objects are parsed, anything else becomes null
        Gson gson = new GsonBuilder().registerTypeAdapter(OssBean.class, new JsonDeserializer<OssBean>() {
            @Override
            public OssBean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                    throws JsonParseException {
                if (json.isJsonObject()) {
                    // A plain Gson with no registered adapter parses the object, so this adapter
                    // is not called again for the same OssBean.
                    return new Gson()
                            .fromJson(json, typeOfT);
                }
                return null;
            }
        }).create();
        // Fields with no matching JSON key keep their defaults: null for objects and strings, and
        // zero for port, code and timestamp.
        return gson.fromJson(str, UploadServerBean.class);
    }

    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    class paramsData {
        public String client_ip;
        public String sign;
        public int rand;
        public String sid;
        public String bid;
        public String _act;
        public String liveid;
        public int et;
        public int _t;
    }

    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    class UploadProxyBean {
        public String alias;
        public String host;
        public int port;
    }


    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public class OssBean {
        /**
         * The capitalised JSON keys AccessKeyId, AccessKeySecret, SecurityToken and RequestId are
         * mapped onto these lower-camel fields.
         */
        @SerializedName("AccessKeyId")
        public String accessKeyId;
        @SerializedName("AccessKeySecret")
        public String accessKeySecret;
        @SerializedName("SecurityToken")
        public String securityToken;
        @SerializedName("RequestId")
        public String requestId;
        public String bucket;
        public String dir;
        public String endpoint;
        public String callback_base64;

        /**
         * True only when both accessKeyId and accessKeySecret are non-null and non-empty;
         * securityToken, bucket and endpoint are not checked.
         */
        public boolean isValiable() {
            return !TextUtils.isEmpty(accessKeyId) && !TextUtils.isEmpty(accessKeySecret);
        }
    }
}
