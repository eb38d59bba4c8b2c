/*
 * Translates text through an HTTP translation API and reports the result to SpeechContract.View.
 * translate signs each request with an MD5 digest of app key, text, salt and secret, then calls
 * ApiService and delivers the result on the main thread. On error the view gets a failure message
 * instead of a translation.
 */
package cn.sylarel.merchants.app.marketservice.presenter;

import android.text.TextUtils;
import android.util.Log;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.merchants.app.marketservice.http.ApiService;
import cn.sylarel.lib.base.http.TranslateResult;

import com.orhanobut.logger.Logger;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@ModuleAnnotation("b0943e9f1a035f6ab435916e6f9ce63b-classes")
public class SpeechPresenter extends BasePresenter<SpeechContract.View> implements SpeechContract.Presenter {

    private ApiService mApiService;

    public SpeechPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);

    }

    @Override
    public void translate(final String srcLang,String targetLang, final String srcText) {

        // Only appKey goes into the request parameters; the secret enters just the signature.
        String appKey = "YOUR_YOUDAO_APP_KEY";
        String apiKey = "YOUR_YOUDAO_APP_SECRET";
        // A millisecond timestamp as salt makes the sign differ between calls for the same text.
        String salt =String.valueOf(System.currentTimeMillis());
        // The order appKey, text, salt, secret is the order in which the digest input is
        // concatenated.
        String sign = md5(appKey + srcText + salt + apiKey);
        Map<String,String > params=new HashMap<>();
        params.put("q",srcText);
        params.put("from",srcLang);
        params.put("to",targetLang);
        params.put("sign",sign);
        params.put("salt",salt);
        params.put("appKey",appKey);
        Logger.d("开始翻译");
        // The request runs on the IO scheduler and callbacks come on the Android main thread, so
        // mView can be updated directly.
        addSubscribe(mApiService.translate("https://openapi.youdao.com/api",params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TranslateResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // The failure text is chosen by exact, case-sensitive match on the source
                // language: "EN" gets English, any other value, including "en", gets Chinese.
                if (TextUtils.equals(srcLang, "EN"))
                    mView.showTranslate(srcText,"Translation of failure");
                else
                mView.showTranslate(srcText,"翻译失败");
            }

            @Override
            public void onNext(TranslateResult result) {
                // Only the first translation is shown. A null result or an empty translation list
                // makes no view call at all.
                if(result!=null&&result.getTranslation()!=null&&result.getTranslation().size()>0){
                    Log.d("SpeechActivity",result.getTranslation().get(0));
                    mView.showTranslate(srcText,result.getTranslation().get(0));
                }
            }
        }));


    }

    // 32位MD5摘要（大写十六进制）
    public static String md5(String string) {
        // A null input returns null instead of throwing.
        if (string == null) {
            return null;
        }
        char[] hexDig = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A',
                'B', 'C', 'D', 'E', 'F' };
        byte[] btInput;
        try {
            // UTF-8 bytes are digested, and if that encoding is unsupported the method returns
            // null.
            btInput = string.getBytes("utf-8");
        } catch (UnsupportedEncodingException e1) {
            return null;
        }
        String ret;
        try {
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(btInput);
            byte[] md = mdInst.digest();
            // An MD5 digest is 16 bytes, so str holds 32 hex characters.
            int j = md.length;
            char[] str = new char[j * 2];
            int k = 0;
            for (byte byte0 : md) {
                // Each byte gives its high nibble, then its low nibble. For byte 0xA7 (-89), sign
                // extension gives 0xFFFFFFA7; >>> 4 gives 0x0FFFFFFA, and & 0xf leaves 0xA, so
                // 'A'. The low nibble gives '7'.
                str[k++] = hexDig[byte0 >>> 4 & 0xf];
                str[k++] = hexDig[byte0 & 0xf];
            }
            ret = new String(str);
        } catch (NoSuchAlgorithmException e) {
            ret = null;
        }
        return ret;
    }

}
