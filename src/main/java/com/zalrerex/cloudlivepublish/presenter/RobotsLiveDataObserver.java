/*
 * Observes the robot-data LiveData. It logs the JSON, hands it to the presenter's setRobotData,
 * then reports the member total and list on the main thread through LiveDataRobotsNotifier.
 */
package com.zalrerex.cloudlivepublish.presenter;

import android.support.annotation.Nullable;

import com.zalrerex.common.utils.HandlerUtils;
import com.zalrerex.liblog.ZalreRexLogger;
import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONObject;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
class RobotsLiveDataObserver implements android.arch.lifecycle.Observer<JSONObject> {
    final MemberPresenterImpl presenter;

    RobotsLiveDataObserver(MemberPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onChanged(@Nullable JSONObject o) {
        ZalreRexLogger.i("receive init robots data:" + o.toString());
        // Stored first so that the notifier, whether run at once or posted, sees the presenter
        // after this update.
        presenter.setRobotData(o);
        HandlerUtils.runOnUiThread(new LiveDataRobotsNotifier(this));
    }
}
