/*
 * Splits a web page screen from its presenter. The view sets its toolbar title and navigates by an
 * integer tag. The presenter fills placeholders in URLs, manages the title, shares the page from a
 * given web view through a fragment manager, and opens image previews from a JSON string.
 */
package cn.sylarel.merchants.app.main.presenter;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;

import com.tencent.smtt.sdk.WebView;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public interface WebContract {
    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    interface View extends IView {

        void setToolbarTitle(String title);

        void pageNavigator(int tag);
    }

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    interface Presenter extends IPresenter<View> {

        String formatUrl(String url);

        void initTitle(String firstTitle, boolean showTitle);

        void changeTitle(String title);

        void setTitle(String title);

        void startOrStopAnimation(boolean isStart);

        void shareWeb(WebView webView, FragmentManager fragmentManager);

        void previewImages(Context context, String analysis);
    }
}
