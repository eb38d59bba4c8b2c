/*
 * OkHttp interceptor that rebuilds each outgoing request with a fresh User-Agent and a Referer
 * header, then hands it on down the chain. The User-Agent is built from the app's version name,
 * read through PackageUtils from BaseApplication's context, plus the device brand, model and
 * Android release. The Referer value comes from RefererUtils on every call.
 */
package cn.sylarel.lib.base.http;

import android.text.TextUtils;

import cn.sylarel.lib.base.BaseApplication;
import cn.sylarel.lib.base.utils.PackageUtils;
import cn.sylarel.lib.base.utils.bitmap.RefererUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class AddHeadInterceptor implements Interceptor {
    /**
     * The three device strings start empty and are filled from android.os.Build on the first
     * intercept. Each is re-read only while it is still empty.
     */
    String mBRAND = "";
    String mMODEL = "";
    String mRELEASE = "";

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (TextUtils.isEmpty(mBRAND)) {
            mBRAND = android.os.Build.BRAND;
        }
        if (TextUtils.isEmpty(mMODEL)) {
            mMODEL = android.os.Build.MODEL;
        }
        if (TextUtils.isEmpty(mRELEASE)) {
            mRELEASE = android.os.Build.VERSION.RELEASE;
        }
        Request originalRequest = chain.request();
        // removeHeader must come first because addHeader appends; without it the request would
        // carry two User-Agent values. Brand and model are joined with no separator, so brand "X"
        // and model "Y5" give "(XY5;Android " followed by the release and ")".
        Request.Builder builder = originalRequest.newBuilder().
                removeHeader("User-Agent").
                addHeader("User-Agent", "YiCaiBao/" + PackageUtils.getVersionName(BaseApplication.getContext()) + " (" + mBRAND + mMODEL + ";Android " + mRELEASE + ")")
                .addHeader("Referer", RefererUtils.getReferer());
        return chain.proceed(builder.build());
    }
}
