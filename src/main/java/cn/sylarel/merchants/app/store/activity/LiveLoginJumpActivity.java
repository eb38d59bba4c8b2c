/*
 * Shows a loading indicator while the presenter fetches access data for the live id given in the
 * start Intent, then hands off to a player screen and closes itself. On success it records an
 * analytics event and opens either the playback or the live activity, passing the token, name and
 * cover under the public key constants. On failure it opens the live activity with the presenter's
 * message, and on a null response it just closes.
 */
package cn.sylarel.merchants.app.store.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.response.BuyerVideoAccessResponse;
import cn.sylarel.merchants.app.store.presenter.LiveLoginJumpContract;
import cn.sylarel.merchants.app.store.presenter.LiveLoginJumpPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class LiveLoginJumpActivity extends BaseActivity<LiveLoginJumpPresenter> implements LiveLoginJumpContract.View {

    public static final String LIVE_ID = "liveID";
    public static final String ACCESS_TOKEN_PARAM = "accessToken";
    public static final String LIVE_NAME_PARAM = "liveName";
    public static final String LIVE_COVER_PARAM = "liveCover";
    public static final String LIVE_MESSAGE_PARAM = "liveMessage";
    private String liveIdString;

    @Override
    protected LiveLoginJumpPresenter initPresenter() {
        return new LiveLoginJumpPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_live_login_jump;
    }

    @Override
    protected void assignViews() {
        ((LoadingLayout) findViewById(R.id.live_login_jump_loading)).showLoading();
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // Stored as a String because it is forwarded unchanged to the player Intent and the
        // analytics map.
        liveIdString = bundle.getString(LIVE_ID);
    }

    @Override
    protected void registerListeners() {


    }

    @Override
    protected void doAction() {
        // The LIVE_ID extra must be a decimal integer string, or parseInt throws
        // NumberFormatException before any request is made.
        mPresenter.getBuyerVideoAccess(Integer.parseInt(liveIdString));
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void showBuyerVideoAccess(BuyerVideoAccessResponse response) {
        if (response == null) {
            finish();
            return;
        }
        // The event is sent only on the success path, tagged with the raw id string under
        // "liveid".
        Map<String, String> pramsMap = new HashMap<>();
        pramsMap.put("liveid", liveIdString);
        AnalyticsManager.onEvent(mContext, "live_livestudio", pramsMap);
        // Video type 4 is a recorded playback; anything else opens the live player
        Class livePlayerActivity = response.getVideoType() == 4 ? PlaybackNativeActivity.class :
                NativeLiveActivity.class;
        Intent intent = new Intent(LiveLoginJumpActivity.this, livePlayerActivity);
        intent.putExtra(LIVE_ID, liveIdString);
        intent.putExtra(ACCESS_TOKEN_PARAM, response.getAccessToken());
        intent.putExtra(LIVE_NAME_PARAM, response.getLiveName());
        intent.putExtra(LIVE_COVER_PARAM, response.getLiveCover());
        startActivity(intent);
        finish();
    }


    @Override
    public void showBuyerVideoAccessFail(String msg) {
        // Always targets NativeLiveActivity, with "-1" as the id and empty token, name and cover.
        // The failure text is carried under LIVE_MESSAGE_PARAM, an extra the success path never
        // sets.
        Intent errorIntent = new Intent(LiveLoginJumpActivity.this, NativeLiveActivity.class);
        errorIntent.putExtra(LIVE_ID, "-1");
        errorIntent.putExtra(ACCESS_TOKEN_PARAM, "");
        errorIntent.putExtra(LIVE_NAME_PARAM, "");
        errorIntent.putExtra(LIVE_COVER_PARAM, "");
        errorIntent.putExtra(LIVE_MESSAGE_PARAM, msg);
        startActivity(errorIntent);
        finish();
    }
}
