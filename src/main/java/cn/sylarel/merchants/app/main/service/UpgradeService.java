/*
 * An IntentService that runs checkUpgrade on its worker thread for each intent. checkUpgrade and
 * updateBundle have empty bodies here, so handling an intent does nothing more. sendEvent reports
 * the updates gathered in mSuccess and mFailed as one analytics error event, and sends nothing
 * when both lists are empty.
 */
package cn.sylarel.merchants.app.main.service;

import android.app.IntentService;
import android.content.Intent;

import cn.sylarel.lib.base.http.GsonUtils;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.merchants.app.main.model.response.UpgradeResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class UpgradeService extends IntentService {

    private List<UpgradeResponse.Update> mSuccess = new ArrayList<>();
    private List<UpgradeResponse.Update> mFailed = new ArrayList<>();

    public UpgradeService() {
        // The no-argument form names the worker thread UpgradeService.
        super("UpgradeService");
    }

    public UpgradeService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        checkUpgrade();
    }

    private void sendEvent() {
        try {
            if (mSuccess.isEmpty() && mFailed.isEmpty()) {
                return;
            }
            Map<String, String> data = new HashMap<>();
            // Both lists are turned into JSON and joined under the key update, as
            // success:[...]failed:[...], with no separator before failed.
            data.put("update", "success:" + GsonUtils.obj2String(mSuccess) + "failed:" + GsonUtils.obj2String(mFailed));
            AnalyticsManager.onErrorEvent(getApplicationContext(), data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkUpgrade() {
    }

    private void updateBundle(List<UpgradeResponse.Update> updateList) {
    }
}
