/*
 * Pairs a web page view, which only loads URLs, with a presenter that formats URLs and acts on
 * string payloads for image previews and routing; both nested interfaces carry the same module
 * annotation as the outer one.
 */
package cn.sylarel.merchants.lib.base.presenter;

import android.app.Activity;
import android.content.Context;

import cn.sylarel.merchants.lib.base.IPresenter;
import cn.sylarel.merchants.lib.base.IView;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Base 的web页的po事件
 */
@ModuleAnnotation("lib.base")
public interface BaseWebContract {
    @ModuleAnnotation("lib.base")
    interface View extends IView {
        /**
         * 加载web请求
         * @param url 网络地址
         */
        void loadUrl(String url);
    }

    @ModuleAnnotation("lib.base")
    interface Presenter extends IPresenter<View> {
        void previewImages(Context context, String jsonObject);

        String formatUrl(String url);

        void route(String jsonObject, Activity mActivity);
    }
}
