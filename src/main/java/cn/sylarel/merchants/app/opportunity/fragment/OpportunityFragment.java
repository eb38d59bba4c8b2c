/*
 * Hosts the opportunity screen. During view setup it clears any child fragments left in the child
 * manager, then adds and shows a single list fragment in the frame. It shows a daily ad dialog
 * from a JSON entry in preferences, both during setup and whenever the fragment becomes visible
 * again. The setting icon opens settings only when the user has a shop, the accepted-business text
 * opens a route, and doAction shows a one-time highlight guide over the setting icon.
 */
package cn.sylarel.merchants.app.opportunity.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseFragment;
import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.manager.RxUserAuth;
import cn.sylarel.lib.base.model.response.AdvResponse;
import cn.sylarel.lib.base.utils.PreferencesUtils;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.ShowAdvUtils;
import cn.sylarel.lib.base.widgets.HighLightView;
import cn.sylarel.merchants.app.opportunity.R;
import cn.sylarel.merchants.app.opportunity.activity.OpportunitySettingActivity;

import com.google.gson.Gson;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public class OpportunityFragment extends BaseFragment {

    private ImageView opportunityBack;

    private ImageView opportunityCategorySetting;
    private TextView opportunityMyAccepted;

    /**
     * Indexed by switchFragment. Only one entry is ever added, in assignViews, so index 0 is the
     * only valid choice.
     */
    private List<Fragment> mFragments = new ArrayList<>(2);

    private static final String KEY_CHANGE_OPPO_FIRST = "change_oppo_flag";

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void getExtras(Bundle bundle) {

    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_opportunity;
    }

    @Override
    protected void assignViews(View view) {
        try {
            // Detaches and removes every child fragment already in the manager, such as ones
            // restored from saved state. The transaction runs at once, so these fragments are gone
            // before switchFragment adds a new one into the same frame. Any failure is printed and
            // setup continues.
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            List<Fragment> listFragments = getChildFragmentManager().getFragments();
            if (listFragments != null) {
                for (Fragment fragment : listFragments) {
                    ft.detach(fragment);
                    ft.remove(fragment);
                }
            }
            ft.commitAllowingStateLoss();
            getChildFragmentManager().executePendingTransactions();
        } catch (Exception e) {
            e.printStackTrace();
        }

        opportunityBack = (ImageView) view.findViewById(R.id.opportunity_back);

        opportunityCategorySetting = (ImageView) view.findViewById(R.id.opportunity_category_setting);
        opportunityMyAccepted = (TextView) view.findViewById(R.id.opportunity_my_accepted);

        opportunityBack.setVisibility(View.INVISIBLE);
        mFragments.add(new OpportunityYicaibaoFragment());

        switchFragment(0);

        // Parses the stored ad entry with Gson; the daily dialog is shown only when that yields an
        // object, with three preference key names passed through to ShowAdvUtils.
        AdvResponse.AdvItemEntity advItemEntity = new Gson().fromJson(PreferencesUtils.getString(mActivity, "ADVVIPITEM"), AdvResponse.AdvItemEntity.class);
        if (advItemEntity != null) {
            ShowAdvUtils.showDailyDialog(mActivity, advItemEntity, "ADVNUMVIP",
                    "ADVMAXNUMVIP", "ADVURLVIP");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs the same ad check as assignViews, but only when this fragment is shown again.
        if (!hidden) {
            AdvResponse.AdvItemEntity advItemEntity = new Gson().fromJson(PreferencesUtils.getString(mActivity, "ADVVIPITEM"), AdvResponse.AdvItemEntity.class);
            if (advItemEntity != null) {
                ShowAdvUtils.showDailyDialog(mActivity, advItemEntity, "ADVNUMVIP",
                        "ADVMAXNUMVIP", "ADVURLVIP");
            }
        }
    }

    @Override
    protected void registerListeners() {
        opportunityCategorySetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.onEvent(mContext, "b_indexset");
                PreferencesUtils.putBoolean(mContext, "KEY_OPPORTUNITY_SETTING_FLAG", false);
                // The settings screen opens only if requestShop emits true; a false emission
                // leaves the user on this screen. The flag is already cleared before the request
                // is made.
                RxUserAuth.getInstance().requestShop()
                        .subscribe(new BaseSubscriber<Boolean>() {
                            @Override
                            public void onNext(Boolean hasShop) {
                                if (hasShop) {
                                    if (PreferencesUtils.getBoolean(mContext, "KEY_OPPORTUNITY_SETTING_FLAG", true)) {
                                        PreferencesUtils.putBoolean(mContext, "KEY_OPPORTUNITY_SETTING_FLAG", false);
                                    }
                                    OpportunitySettingActivity.start(mContext);
                                }
                            }
                        });

            }
        });

        opportunityMyAccepted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.onEvent(mContext, "yijie");
                // Opens the accepted-business page through the app's route scheme rather than by
                // starting an activity directly.
                Routers.open("sylarel://myBusiness", mContext);
            }
        });
    }

    @Override
    protected void doAction() {
        checkShowGuide();
    }

    private void checkShowGuide() {
        // When the flag is unset it reads as false, so the guide is shown. The flag is written
        // before the delayed show, so the guide is not retried even if that show never runs.
        boolean isChangeOppoFirst = PreferencesUtils.getBoolean(mContext, KEY_CHANGE_OPPO_FIRST, false);
        if (!isChangeOppoFirst) {
            PreferencesUtils.putBoolean(mContext, KEY_CHANGE_OPPO_FIRST, true);
            // Posted 100 ms later on the setting icon, so the icon has had a chance to be laid out
            // before it is used as the highlight target.
            opportunityCategorySetting.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.oppor_guide);
                    // Highlights the setting icon with an oval outline padded by 10 dp, converted
                    // to pixels for the current screen.
                    HighLightView.Builder guide = new HighLightView.Builder(mActivity)
                            .setTarget(opportunityCategorySetting)
                            .setHighLightStyle(HighLightView.STYLE_OVAL)
                            .setPadding((int) ScreenUtils.dpToPx(10))
                            .setGuideBitmap(new HighLightView.GuideInfo(bitmap,                              // 引导图图片
                                    (int) ScreenUtils.dpToPx(16),
                                    (int) ScreenUtils.dpToPx(20),
                                    0, 0, 4));
                    guide.build().show();
                }
            }, 100);
        }
    }

    /**
     * 切换fragment
     */
    private void switchFragment(int index) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        int size = mFragments.size();
        // Adds the chosen fragment the first time it is selected and then shows it, while hiding
        // every other one. Each fragment therefore keeps its state between switches instead of
        // being recreated.
        for (int i = 0; i < size; i++) {
            if (i == index) {
                if (!mFragments.get(i).isAdded()) {
                    fragmentTransaction.add(R.id.opportunity_frame, mFragments.get(i));
                }
                fragmentTransaction.show(mFragments.get(i));
            } else {
                fragmentTransaction.hide(mFragments.get(i));
            }
        }
        // Allowing state loss lets this commit run even after the host's state has been saved,
        // where a plain commit would throw.
        fragmentTransaction.commitAllowingStateLoss();
    }
}
