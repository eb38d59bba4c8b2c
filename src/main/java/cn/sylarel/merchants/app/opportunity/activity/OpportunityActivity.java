/*
 * Hosts one fragment in a frame, with back, settings and accepted-list buttons above it. When the
 * activity is recreated, assignViews first removes every fragment the manager restored and then
 * adds a fresh one through switchFragment, so only one copy is attached. assignViews also shows a
 * daily ad dialog built from a stored JSON entry, and doAction shows a one-time highlight guide
 * over the settings button. The screen uses no presenter.
 */
package cn.sylarel.merchants.app.opportunity.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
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
import cn.sylarel.merchants.app.opportunity.fragment.OpportunityYicaibaoFragment;

import com.google.gson.Gson;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public class OpportunityActivity extends BaseActivity {

    /**
     * Preference key recording that the settings guide has been shown; a missing value reads as
     * false, so the first launch shows the guide.
     */
    private static final String KEY_CHANGE_OPPO_FIRST = "change_oppo_flag";

    private ImageView opportunityBack;
    private ImageView opportunityCategorySetting;
    private TextView opportunityMyAccepted;

    /**
     * The index in this list is the position switchFragment takes; only position 0 is filled.
     */
    private List<Fragment> mFragments = new ArrayList<>(2);
    /**
     * Kept in a field because assignViews takes no Bundle; it is non-null only when the activity
     * is being recreated.
     */
    private Bundle mSavedInstanceState;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate, so any hook the base onCreate runs already sees it.
        this.mSavedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_opportunity;
    }

    @Override
    protected void getExtras(Bundle bundle) {
    }

    @Override
    protected void assignViews() {
        // On recreation the fragment manager restores the previous fragments; detaching and
        // removing all of them keeps them from stacking under the new fragment added below.
        if (mSavedInstanceState != null) {
            try {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                List<Fragment> taskLists = getSupportFragmentManager().getFragments();
                if (taskLists != null) {
                    for (Fragment fragment : taskLists) {
                        ft.detach(fragment);
                        ft.remove(fragment);
                    }
                }
                ft.commitAllowingStateLoss();
                // executePendingTransactions runs the removal right away, before switchFragment
                // queues the add; commitAllowingStateLoss avoids the exception a plain commit
                // throws once state has been saved, and any error here is only printed while setup
                // continues.
                getSupportFragmentManager().executePendingTransactions();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        opportunityBack = (ImageView) findViewById(R.id.opportunity_back);
        opportunityCategorySetting = (ImageView) findViewById(R.id.opportunity_category_setting);
        opportunityMyAccepted = (TextView) findViewById(R.id.opportunity_my_accepted);
        mFragments.add(new OpportunityYicaibaoFragment());
        switchFragment(0);
        // The ad entry is stored as JSON under "ADVVIPITEM"; when parsing gives null, no dialog is
        // shown.
        AdvResponse.AdvItemEntity advItemEntity = new Gson().fromJson(PreferencesUtils.getString(mActivity, "ADVVIPITEM"), AdvResponse.AdvItemEntity.class);
        if (advItemEntity != null) {
            ShowAdvUtils.showDailyDialog(mActivity, advItemEntity, "ADVNUMVIP", "ADVMAXNUMVIP", "ADVURLVIP");
        }
    }

    @Override
    protected int setStatusBarType() {
        return 2;
    }

    @Override
    protected void doAction() {
        checkShowGuide();
    }

    @Override
    protected BasePresenter initPresenter() {
        // Returning null means this screen has no presenter, so mPresenter must not be used here.
        return null;
    }

    @Override
    protected void registerListeners() {
        opportunityBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpportunityActivity.this.finish();
            }
        });

        opportunityCategorySetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsManager.onEvent(mContext, "b_indexset");
                PreferencesUtils.putBoolean(mContext, "KEY_OPPORTUNITY_SETTING_FLAG", false);
                // Settings open only when requestShop emits true; a false value opens nothing.
                RxUserAuth.getInstance().requestShop()
                        .subscribe(new BaseSubscriber<Boolean>() {
                            @Override
                            public void onNext(Boolean success) {
                                if (success) {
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
            public void onClick(View view) {
                AnalyticsManager.onEvent(mContext, "yijie");
                // Navigation goes through the router URL rather than an explicit Intent.
                Routers.open("sylarel://myBusiness", mContext);
            }
        });
    }

    private void checkShowGuide() {
        boolean firstIsShowGuide = PreferencesUtils.getBoolean(mContext, KEY_CHANGE_OPPO_FIRST, false);
        if (!firstIsShowGuide) {
            // The flag is written before the delayed post, so the guide is not offered again, even
            // if the activity closes before the 100 ms delay ends and the guide never appears.
            PreferencesUtils.putBoolean(mContext, KEY_CHANGE_OPPO_FIRST, true);
            opportunityCategorySetting.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The guide image is decoded on each run, and the highlight is an oval around
                    // the settings button with 10 dp of padding; all dp values are converted to
                    // pixels for the builder.
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.oppor_guide);
                    HighLightView highLightView = new HighLightView.Builder(mActivity)
                            .setTarget(opportunityCategorySetting)
                            .setHighLightStyle(HighLightView.STYLE_OVAL)
                            .setPadding((int) ScreenUtils.dpToPx(10))
                            .setGuideBitmap(new HighLightView.GuideInfo(bitmap, (int) ScreenUtils.dpToPx(16),
                                    (int) ScreenUtils.dpToPx(20), 0, 0, 4))
                            .build();
                    highLightView.show();
                }
            }, 100);
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    /**
     * Shows the fragment at the given position and hides all the others in one transaction, adding
     * that fragment to the frame on first use; a position outside the list shows nothing.
     */
    private void switchFragment(int position) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        int size = mFragments.size();
        for (int i = 0; i < size; i++) {
            if (i == position) {
                // The isAdded check prevents a second add of the same instance, which the fragment
                // manager rejects with an exception.
                if (!mFragments.get(i).isAdded()) {
                    ft.add(R.id.opportunity_frame, mFragments.get(i));
                }
                ft.show(mFragments.get(i));
            } else {
                ft.hide(mFragments.get(i));
            }
        }
        // commitAllowingStateLoss lets the switch go through even after state has been saved, but
        // the change is then not recorded in that saved state.
        ft.commitAllowingStateLoss();
    }
}
