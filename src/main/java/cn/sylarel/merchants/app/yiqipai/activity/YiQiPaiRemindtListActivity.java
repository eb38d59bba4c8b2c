/*
 * Shows a reminder list on top of BaseListActivity. createAdapter supplies a
 * YiQiPaiRemindtAdapter, and requestData asks the presenter for list data. doAction gives the
 * presenter to the adapter, shows the loading view and makes the first request with refresh true.
 * Later reloads come from YiQiPaiRefreshItemEvent on the event bus. The setting text opens
 * YiQiPaiRemindtSettingActivity.
 */
package cn.sylarel.merchants.app.yiqipai.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.manager.ActivityManager;
import cn.sylarel.lib.base.widgets.BaseListActivity;
import cn.sylarel.merchants.app.yiqipai.R;
import cn.sylarel.merchants.app.yiqipai.adapter.YiQiPaiRemindtAdapter;
import cn.sylarel.merchants.app.yiqipai.model.event.YiQiPaiRefreshItemEvent;
import cn.sylarel.merchants.app.yiqipai.model.response.YiQiPaiRemindtList;
import cn.sylarel.merchants.app.yiqipai.presenter.YiQiPaiRemindtListContract;
import cn.sylarel.merchants.app.yiqipai.presenter.YiQiPaiRemindtListPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class YiQiPaiRemindtListActivity extends BaseListActivity<YiQiPaiRemindtList, YiQiPaiRemindtListPresenter> implements YiQiPaiRemindtListContract.View {
    private TextView tvSetting;

    public static void start(Context context) {
        context.startActivity(new Intent(context, YiQiPaiRemindtListActivity.class));
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Needed so that YiQiPaiRefreshItemEvent reaches onOrderStatusChanged.
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_yiqipai_remindt_list;
    }

    @Override
    protected void assignViews() {
        super.assignViews();
        tvSetting = findViewById(R.id.tv_setting);
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
        // The activity is added to ActivityManager while listeners are registered, so it is added
        // once per call of this method.
        ActivityManager.getInstance().addActivity(this);
        tvSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YiQiPaiRemindtSettingActivity.start(mContext);
            }
        });
    }

    @Override
    protected QuickRecyclerAdapter createAdapter() {
        // The same 0 is passed to getListData in requestData.
        return new YiQiPaiRemindtAdapter(mContext, 0);
    }

    @Override
    protected void requestData(boolean refresh) {
        // The refresh flag is passed on unchanged. The 0 stays fixed and matches the one given to
        // the adapter.
        mPresenter.getListData(0, refresh);
    }

    @Override
    public void replaceData(List data) {
        // This override only calls super, so the list is filled the same way as in
        // BaseListActivity.
        super.replaceData(data);
    }

    @Override
    protected void getExtras(Bundle extras) {

    }

    @Override
    protected YiQiPaiRemindtListPresenter initPresenter() {
        return new YiQiPaiRemindtListPresenter();
    }

    @Override
    protected void doAction() {
        ((YiQiPaiRemindtAdapter) mAdapter).setPresenter(mPresenter);
        showLoadingView();
        requestData(true);
    }

    /**
     * Each event reloads the list with refresh true, just like the first load in doAction.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderStatusChanged(YiQiPaiRefreshItemEvent event) {
        requestData(true);
    }
}
