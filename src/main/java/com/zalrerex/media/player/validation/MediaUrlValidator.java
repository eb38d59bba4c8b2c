/*
 * Validates a media URL against a remote endpoint: validate wraps the URL in JSON, signs the
 * request fields with the shared appId and appSecret, and posts them as an async form. The raw
 * response reaches ValidateCallback on a background thread and is null on network errors or a
 * non-200 status.
 */
package com.zalrerex.media.player.validation;

import com.zalrerex.media.player.util.SignUtil;
import com.zalrerex.media.player.http.HttpClient;
import com.zalrerex.media.player.settings.PlayerSettings;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class MediaUrlValidator {

    private static String validateCmd = "media.url.validate";
    private static String validateUrl = "https://mediacloud.example/api/sdk/portal.php";

    /**
     * 验证url
     */
    public static void validate(String url, final ValidateCallback callback) {
        // The same timestamp goes into both the signature and the form, so they always match.
        String timestamp = String.valueOf(System.currentTimeMillis());
        StringBuffer sb = new StringBuffer();
        Map<String, String> params;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("url", url);
            // The signature covers this URL-encoded JSON, and buildQuery encodes it a second time
            // for the form body.
            String encodeParams = URLEncoder.encode(jsonObject.toString());
            // Each name is followed directly by its value in fixed order with no separators, e.g.
            // appid "A" gives "appidAcmdmedia.url.validateparams…timestamp…" followed by the
            // secret.
            String sign = SignUtil.sign(sb
                    .append("appid").append(PlayerSettings.appId)
                    .append("cmd").append(validateCmd)
                    .append("params").append(encodeParams)
                    .append("timestamp").append(timestamp)
                    .append(PlayerSettings.appSecret).toString());
            params = new HashMap<>();
            params.put("appid", PlayerSettings.appId);
            params.put("cmd", validateCmd);
            params.put("params", encodeParams);
            params.put("sign", sign);
            params.put("timestamp", timestamp);
            HttpClient.postFormAsync(validateUrl, params, new CallbackAdapter(callback));
        } catch (Exception e) {
            // If building the request fails, the callback is never called.
            e.printStackTrace();
        }
    }


    @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
    public interface ValidateCallback {
        void onResult(String result);
    }

}
