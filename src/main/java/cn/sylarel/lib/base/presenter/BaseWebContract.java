/*
 * Pairs a presenter and a view for a web screen. The view loads URLs, and the presenter formats
 * URLs, previews images from a params string and routes a path using an activity.
 */
package cn.sylarel.lib.base.presenter;

import android.app.Activity;
import android.content.Context;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public interface BaseWebContract {

    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    interface Presenter extends IPresenter<BaseWebContract.View> {

        String formatUrl(String url);

        /**
         * The params arrive as one String, and the implementation decides how to parse it.
         */
        void previewImages(Context context, String params);


        void route(String path, Activity activity);
    }

    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    interface View extends IView {
        void loadUrl(String url);
    }
}
