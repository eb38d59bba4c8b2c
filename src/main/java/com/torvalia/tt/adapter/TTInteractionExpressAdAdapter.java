/*
 * Wraps a TTNativeExpressAd interstitial express ad behind the PtgInteractionAd interface,
 * forwarding showing, download listening, extra info, interaction type and teardown straight to
 * the wrapped ad. Events are split between two listeners: the one given to the constructor
 * receives only render failures, while the one passed to setAdInteractionListener receives
 * dismiss, click and show. The ad id is read lazily from the filter adapter's AdInfo request id
 * and cached once non-empty.
 */
package com.torvalia.tt.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.torvalia.adsdk.lib.interf.PtgAppDownloadListener;
import com.torvalia.adsdk.lib.interf.PtgInteractionAd;
import com.torvalia.adsdk.lib.model.AdInfo;
import com.torvalia.adsdk.lib.model.Consumer;
import com.torvalia.adsdk.lib.provider.PtgAdNative;
import com.torvalia.adsdk.lib.security.AdFilterAdapter;
import com.torvalia.tt.utils.Transformer;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Map;

@ModuleAnnotation("ad-csj")
public class TTInteractionExpressAdAdapter implements PtgInteractionAd {

    private TTNativeExpressAd ttNativeExpressAd;
    private PtgAdNative.InteractionExpressAdListener listener;
    private AdFilterAdapter adFilterAdapter;
    private String adId;

    public TTInteractionExpressAdAdapter(TTNativeExpressAd ttNativeExpressAd, AdFilterAdapter adFilterAdapter, PtgAdNative.InteractionExpressAdListener listener) {
        this.ttNativeExpressAd = ttNativeExpressAd;
        this.listener = listener;
        this.adFilterAdapter = adFilterAdapter;

    }

    @Override
    public void setAdInteractionListener(AdInteractionListener listener) {
        // Each call installs a fresh express listener on the wrapped ad, replacing any earlier
        // one; a null listener is captured as-is, so dismiss, click and show are then dropped.
        ttNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                if(listener!=null){
                    listener.onAdDismiss();
                }
            }

            @Override
            public void onAdClicked(View view, int type) {
                if(listener!=null){
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                if(listener!=null){
                    listener.onAdShow();
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // The qualified this reaches the constructor's listener field rather than the
                // parameter, so render errors go to the load-side listener as onError(code, msg),
                // with the argument order swapped from the SDK callback.
                if(TTInteractionExpressAdAdapter.this.listener!=null){
                    TTInteractionExpressAdAdapter.this.listener.onError(code,msg);
                }
            }

            // A successful render reports nothing to either listener.
            @Override
            public void onRenderSuccess(View view, float width, float height) {

            }
        });
    }

    @Override
    public void setDownloadListener(PtgAppDownloadListener listener) {
        ttNativeExpressAd.setDownloadListener(Transformer.ttAppDownloadListener(listener));
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        return ttNativeExpressAd.getMediaExtraInfo();
    }

    @Override
    public void showInteractionAd(Activity activity) {
        ttNativeExpressAd.showInteractionExpressAd(activity);
    }

    @Override
    public String getAdId() {
        // Once a non-empty id is cached it is returned without consulting the adapter again; if
        // the adapter or its AdInfo is null, the null or empty value is returned and the lookup
        // retried next call.
        if (TextUtils.isEmpty(adId)) {
            if (adFilterAdapter != null) {
                AdInfo adInfo = adFilterAdapter.getAdInfo();
                if (adInfo != null) {
                    adId = adInfo.getRequestId();
                }
            }
        }

        return adId;
    }

        @Override
    public AdFilterAdapter getAdFilterAdapter() {
        return adFilterAdapter;
    }

    @Override
    public void setAdFilterAdapter(AdFilterAdapter adFilterAdapter) {
        // A null argument is ignored, so the current adapter is never cleared; replacing it does
        // not reset an id already cached by getAdId.
        if (adFilterAdapter != null) {
            this.adFilterAdapter = adFilterAdapter;
        }
    }

    @Override
    public int getInteractionType() {
        // The SDK's interaction type is mapped to the Ptg constants through Transformer.
        return Transformer.ptgInteractionType(ttNativeExpressAd.getInteractionType());
    }

    @Override
    public Consumer getConsumer() {
        // Always reports TT as the ad source, regardless of the wrapped ad.
        return Consumer.TT;
    }

    @Override
    public void destroy() {
        ttNativeExpressAd.destroy();
    }
}
