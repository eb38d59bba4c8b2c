/*
 * Extends PtgNativeAd with a render call and its own listener type for show, click and render
 * results, and redeclares three inherited methods without changing their signatures.
 */
package com.torvalia.adsdk.lib.interf;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("ptgcore")
public interface PtgDrawFeedAd extends PtgNativeAd {

    /**
     * 视频的渲染接口
     */
    void render();

    /**
     * Redeclared from PtgNativeAd with the same parameters.
     */
    @Override
    void registerViewForInteraction(@NonNull ViewGroup viewGroup, @NonNull List<View> nonVideoClickViews, PtgNativeAd.AdInteractionListener listener);

    void setDrawFeedAdInteractionListener(PtgDrawFeedAd.DrawFeedAdInteractionListener listener);

    /**
     * 视频回调监听
     */
    @ModuleAnnotation("ptgcore")
    interface DrawFeedAdInteractionListener {
        void onAdShow(View view, int type);

        void onAdClicked(View view, int type);

        /**
         * Success reports the view with its width and height as floats; failure carries a message
         * and an int code.
         */
        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, String msg, int code);
    }

    @Override
    void setDownloadListener(PtgAppDownloadListener listener);

    @Override
    void destroy();
}
