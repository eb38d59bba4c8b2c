/*
 * Runs the intro and account-type picker shown before the main screen, and reports RESULT_OK to
 * the caller once a type is settled. On a repeat launch where an account type is already set it
 * finishes at once. Otherwise it shows five slides on first run, or none, in a pager. Choosing
 * purchasing or supplier calls AccountManager, clears the first-run flag and finishes. A progress
 * dialog plus a privacy dialog open on every full launch, and an EventBus event can close the
 * screen from outside.
 */
package cn.sylarel.merchants.app.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.enums.AccountType;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.utils.PreferencesUtils;
import cn.sylarel.lib.base.utils.statusbar.StatusBarCompat;
import cn.sylarel.lib.base.views.ProgressDialog;
import cn.sylarel.lib.base.widgets.AdaptionImageView;
import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.main.dialog.ServicePrivacyInfoDialog;
import cn.sylarel.merchants.app.main.fragment.SlideFragment;
import cn.sylarel.merchants.app.main.model.event.DestroyActivityEvent;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class MainIntroActivity extends AppCompatActivity {

    private TextView tvSkip;
    private LinearLayout toMainPage;
    private ViewPager mViewPager;
    private AdaptionImageView mBtnPurchasing;
    private AdaptionImageView mBtnSupplier;
    /**
     * Built in onCreate and shared by reference with SlideAdapter, so the adapter pages over
     * exactly this list.
     */
    private List<Fragment> fragments;
    private FragmentPagerAdapter mPagerAdapter;
    /**
     * Created in showDialog and handed to ServicePrivacyInfoDialog, which receives it alongside
     * the activity.
     */
    ProgressDialog progressDialog;

    /**
     * The caller sees RESULT_OK only through the early exit in onCreate or a successful
     * selectAccountType.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MainIntroActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public void showDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在加载");
        // Not cancelable, so the user cannot dismiss it by tapping outside or pressing back.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishSelf(DestroyActivityEvent event) {
        // Matched by plain string, so any poster must use exactly this name for this screen to
        // close.
        if (event.getActivity().equals("MainIntroActivity")) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.translucentStatusBar(this, true);
        EventBus.getDefault().register(this);
        AccountType currentAccountType = AccountManager.getInstance().getCurrentAccountType();
        // Defaults to true when the key was never written, so a fresh install counts as first run
        // until selectAccountType stores false.
        boolean isFirst = PreferencesUtils.getBoolean(this, "FLAG_FIRST_3.0", true);
        // Both conditions are needed to skip. A returning user whose account type is still NONE
        // still sees the picker, only without slides.
        if (!isFirst && currentAccountType != AccountType.NONE) {
            setResult(RESULT_OK);
            finish();
            // Zero animations make the skip invisible to the user.
            overridePendingTransition(0, 0);
            // Returning here skips setContentView and every findViewById, so no later code may
            // assume the views exist on this path.
            return;
        }
        setContentView(R.layout.activity_intro);
        tvSkip = findViewById(R.id.tv_skip);
        toMainPage = findViewById(R.id.to_main_page);
        mViewPager = findViewById(R.id.pager);
        mBtnSupplier = findViewById(R.id.btn_gongying);
        mBtnPurchasing =  findViewById(R.id.btn_caigou);
        fragments = new ArrayList<>();
        // When not first run the list stays empty and the pager gets zero pages, leaving only the
        // layout's own buttons usable.
        if (isFirst) {
            fragments.add(SlideFragment.newInstance(R.drawable.splash_1));
            fragments.add(SlideFragment.newInstance(R.drawable.splash_2));
            fragments.add(SlideFragment.newInstance(R.drawable.splash_3));
            fragments.add(SlideFragment.newInstance(R.drawable.splash_4));
            fragments.add(SlideFragment.newInstance(R.drawable.splash_5));
        }
        mPagerAdapter = new SlideAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mPagerAdapter);
        // The page listener is added later, at the end of setup, so this initial selection is
        // never reported to it and toMainPage starts with the layout's visibility.
        mViewPager.setCurrentItem(0, false);
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.onEvent(MainIntroActivity.this, "y_purchasers");
                selectAccountType(AccountType.PURCHASING);
            }
        });
        mBtnPurchasing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsManager.onEvent(MainIntroActivity.this, "y_purchasers");
                MainIntroActivity.this.selectAccountType(AccountType.PURCHASING);
            }
        });
        mBtnSupplier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsManager.onEvent(MainIntroActivity.this, "y_supplier");
                MainIntroActivity.this.selectAccountType(AccountType.SUPPLIER);
            }
        });
        mViewPager.addOnPageChangeListener(new IntroPageChangeListener());
        showDialog();
        // The Boolean result is ignored, so the privacy dialog opens whether or not the permission
        // is granted.
        new RxPermissions(this).request("android.permission.INTERNET").subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                new ServicePrivacyInfoDialog(MainIntroActivity.this, progressDialog).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
    }

    public void selectAccountType(AccountType type) {
        // Disabling both buttons blocks a second request while one is pending. They are re-enabled
        // on completion or error.
        mBtnSupplier.setClickable(false);
        mBtnPurchasing.setClickable(false);
        AccountManager.getInstance().changeAccountType(type, "1")
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // Written before finishing so the next launch with this account type set
                        // takes the early exit in onCreate.
                        PreferencesUtils.putBoolean(MainIntroActivity.this, "FLAG_FIRST_3.0", false);
                        setResult(RESULT_OK);
                        finish();
                        overridePendingTransition(0, 0);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mBtnPurchasing.setClickable(true);
                        mBtnSupplier.setClickable(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mBtnPurchasing.setClickable(true);
                        mBtnSupplier.setClickable(true);
                    }
                });
    }

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    private class IntroPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // With the five first-run slides this is position 4, the last page. Any earlier page
            // hides the entry again.
            if (position == fragments.size() - 1) {
                toMainPage.setVisibility(View.VISIBLE);
            } else {
                toMainPage.setVisibility(View.GONE);
            }
            AnalyticsManager.onEvent(MainIntroActivity.this, "y_slide");
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    private class SlideAdapter extends FragmentPagerAdapter {

        /**
         * Same list instance as the activity's fragments field, not a copy.
         */
        private List<Fragment> mFragments;

        private SlideAdapter(FragmentManager fm, List<Fragment> mFragments) {
            super(fm);
            this.mFragments = mFragments;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Detach and re-attach the fragment so its view gets rebuilt
            if (object instanceof Fragment) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                Fragment fragment = (Fragment) object;
                ft.detach(fragment).attach(fragment).commit();
            }
            return super.getItemPosition(object);
        }

        @NonNull
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment item = getItem(position);
            // A fragment already added to the manager is returned as is, so the base
            // lookup-and-attach is skipped for it.
            if (item.isAdded()) {
                return item;
            } else {
                return super.instantiateItem(container, position);
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Fragment fragment = (Fragment) object;
            // A null object means nothing was instantiated at this position, so the base detach
            // step is skipped.
            if (fragment == null) {
                return;
            } else {
                super.destroyItem(container, position, object);
            }
        }
    }
}
