/*
 * Shows the shop's own live streams in two swipeable tabs, a banner ad, and a panel for a stream
 * that is in progress. The presenter's status and ad requests start in doAction and come back
 * through showInShopLivingStatusSuccess and showAdvList; onRestart asks only for the status again.
 * Resuming a stream runs as a chain: storage, camera and audio permissions, then initCourseBean,
 * which either checks whether the stream may start or first fetches a token and logs in.
 * myLiveStatus is filled from the latest status and read later by onLoginSuccess and
 * onAllowedToLive.
 */
package cn.sylarel.merchants.app.store.activity;

import android.Manifest;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.manager.PermissionsManager;
import cn.sylarel.lib.base.model.response.AdvResponse;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.MediumBoldTextView;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.adapter.FanListFragmentAdapter;
import cn.sylarel.merchants.app.store.fragment.MyLiveFinishedListFragment;
import cn.sylarel.merchants.app.store.fragment.MyLivePreviewListFragment;
import cn.sylarel.merchants.app.store.model.response.InShopLivingStatus;
import cn.sylarel.merchants.app.store.model.response.MyLiveStatus;
import cn.sylarel.merchants.app.store.presenter.MyLiveContract;
import cn.sylarel.merchants.app.store.presenter.MyLivePresenter;
import cn.sylarel.merchants.app.store.widgets.DrawableLeftTextView;

import com.zalrerex.cloudlivepublish.interfaces.ICourse;
import com.zalrerex.cloudlivepublish.interfaces.ILogin;
import com.zalrerex.cloudlivepublish.model.bean.CourseBean;
import com.zalrerex.cloudlivepublish.model.bean.UserBean;
import com.zalrerex.cloudlivepublish.presenter.CoursePresenterImpl;
import com.zalrerex.cloudlivepublish.presenter.SettingManager;
import com.zalrerex.cloudlivepublish.presenter.UserManager;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class MyLiveListActivity extends BaseActivity<MyLivePresenter> implements MyLiveContract.View, ICourse.CheckAllowToLiveCallback,ILogin.LoginCallback {

    private DrawableLeftTextView myLiveCreateLive;
    private ImageView myLiveAd;
    private RelativeLayout myLiveCurrentAccountState;
    private TextView myLiveCurrentAccountIsLiving;
    private TextView myLiveResumeLive;
    private TabLayout myLiveTabLayout;
    private ViewPager myLivePagerOrder;
    private MyViewHolder mViewHolder;

    /**
     * Holds a copy of the in-progress stream's fields from the latest status. It stays
     * default-constructed until a status with liveInfo and a non-zero isLiving arrives.
     */
    private MyLiveStatus myLiveStatus = new MyLiveStatus();

    /**
     * Index of the highlighted tab, starting at 0. setCustomTabView reads it once when it styles
     * the tabs, and onTabSelected keeps it up to date.
     */
    private int mSelectTab = 0;
    /**
     * Labels are matched to mFragments by index: label 0 goes with the preview list fragment and
     * label 1 with the finished list fragment.
     */
    private static final List<String> sLabels = Arrays.asList("直播预告", "已结束");
    private List<Fragment> mFragments = new ArrayList<>(2);
    /**
     * Created in assignViews. Both paths that check permission to stream use it: the direct one in
     * initCourseBean and the one after login in onLoginSuccess.
     */
    private ICourse.CoursePresenter coursePresenter;

    @Override
    protected MyLivePresenter initPresenter() {
        return new MyLivePresenter();
    }

    @Override
    protected void getExtras(Bundle bundle) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_live;
    }

    @Override
    protected void assignViews() {
        myLiveCurrentAccountState = findViewById(R.id.my_live_current_account_state);
        myLiveCurrentAccountIsLiving = findViewById(R.id.my_live_current_account_is_Living);
        myLiveResumeLive = findViewById(R.id.my_live_resume_live);
        myLiveTabLayout = findViewById(R.id.my_live_tab_layout);
        myLivePagerOrder = findViewById(R.id.my_live_pager_order);
        myLiveCreateLive = findViewById(R.id.my_live_create_live);
        myLiveAd = findViewById(R.id.my_live_ad);

        coursePresenter = new CoursePresenterImpl();

        // Clearing first means a repeated assignViews call still leaves exactly two pages, not
        // four.
        if (mFragments.size() != 0) {
            mFragments.clear();
        }

        mFragments.add(MyLivePreviewListFragment.newInstance());
        mFragments.add(MyLiveFinishedListFragment.newInstance());
        myLivePagerOrder.setAdapter(new FanListFragmentAdapter(getSupportFragmentManager(), mFragments));
        // With only two pages, a limit of 1 keeps the neighbouring fragment alive, so both lists
        // stay loaded while swiping.
        myLivePagerOrder.setOffscreenPageLimit(1);
        myLivePagerOrder.setCurrentItem(0);
        // The tabs are created from the adapter's pages here. setCustomTabView must run after
        // this, because getTabAt(i) needs those tabs to exist.
        myLiveTabLayout.setupWithViewPager(myLivePagerOrder);
        setCustomTabView();
        // This library setting is switched on each time the views are assigned, before any stream
        // is created or resumed.
        SettingManager.setIsOpenUploadAutoFunction(this, true);
    }

    @Override
    protected void registerListeners() {
        myLiveCreateLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Routers.open("sylarel://zalreRexCreateLive", MyLiveListActivity.this);
            }
        });
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void doAction() {
        // Both requests are started together. Their results arrive separately, through
        // showInShopLivingStatusSuccess and showAdvList.
        mPresenter.getInShopLivingStatus();
        mPresenter.getAdvResult();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only the live status is fetched again, so the panel reflects the current stream when the
        // screen returns. The banner keeps whatever it loaded the first time.
        mPresenter.getInShopLivingStatus();
    }

    @Override
    public void showAdvList(final List<AdvResponse.AdvItemEntity> items) {
        // Only the first ad is ever used. With three items, only items.get(0) supplies the picture
        // and the click target.
        if (items != null && items.size() > 0) {
            String picUrl = items.get(0).getPic();
            if (TextUtils.isEmpty(picUrl)) {
                myLiveAd.setVisibility(View.GONE);
            } else {
                myLiveAd.setVisibility(View.VISIBLE);
                // The suffix test ignores case: "a.gif" becomes "A.GIF" and matches. Locale.ROOT
                // keeps the uppercasing from depending on the device language.
                if (picUrl.toUpperCase(java.util.Locale.ROOT).endsWith(".GIF")) {
                    ImageHelper.loadImageAsGif(mContext, picUrl).into(myLiveAd);
                } else {
                    ImageHelper.loadImage(this, picUrl, myLiveAd);
                }
            }
            // The click listener is attached even when the picture URL is empty. In that case the
            // view is GONE, so it cannot be tapped.
            myLiveAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Routers.open(items.get(0).getUrl(), MyLiveListActivity.this);
                }
            });
        } else {
            myLiveAd.setVisibility(View.GONE);
        }
    }

    @Override
    public void showInShopLivingStatusSuccess(final InShopLivingStatus shopLivingStatus) {
        // The panel appears only when liveInfo is present and isLiving is non-zero. Any non-zero
        // value counts as live.
        if (shopLivingStatus.getLiveInfo() == null || shopLivingStatus.getIsLiving() == 0) {
            myLiveCurrentAccountState.setVisibility(View.GONE);
        } else {
            // These fields are copied because onLoginSuccess receives no status of its own and has
            // to rebuild the course from this copy.
            myLiveStatus.setId(shopLivingStatus.getLiveInfo().getId());
            myLiveStatus.setCover(shopLivingStatus.getLiveInfo().getCover());
            myLiveStatus.setName(shopLivingStatus.getLiveInfo().getName());
            myLiveStatus.setStartTime(shopLivingStatus.getLiveInfo().getStartTime());
            myLiveStatus.setProdCount(shopLivingStatus.getLiveInfo().getProdCount());
            myLiveCurrentAccountState.setVisibility(View.VISIBLE);
            myLiveCurrentAccountIsLiving.setText(shopLivingStatus.getDesc());
            // Each status refresh replaces the listener, so a tap always works on the newest
            // shopLivingStatus.
            myLiveResumeLive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The three permissions are requested one after another, and each request is
                    // made only after the previous one is granted. A refusal at any step ends the
                    // chain without any message.
                    PermissionsManager.getInstance().requestPermissions(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE
                            , new PermissionsManager.RequestPermissionsCallback() {
                                @Override
                                public void onGrant() {
                                    PermissionsManager.getInstance().requestPermissions(mActivity, Manifest.permission.CAMERA
                                            , new PermissionsManager.RequestPermissionsCallback() {
                                                @Override
                                                public void onGrant() {
                                                    PermissionsManager.getInstance().requestPermissions(mActivity, Manifest.permission.RECORD_AUDIO
                                                            , new PermissionsManager.RequestPermissionsCallback() {
                                                                @Override
                                                                public void onGrant() {
                                                                    initCourseBean(shopLivingStatus);
                                                                }

                                                                @Override
                                                                public void onRefuse() {

                                                                }
                                                            });
                                                }

                                                @Override
                                                public void onRefuse() {

                                                }
                                            });
                                }

                                @Override
                                public void onRefuse() {

                                }
                            });
                }
            });
        }
    }

    @Override
    public void showSellerLiveLoginToken(String token) {
        // The login result comes back to this activity through onLoginSuccess or onLoginFail.
        UserManager.getInstance().login(mActivity,token,this);
    }

    private void initCourseBean(InShopLivingStatus shopLivingStatus) {
        // When already logged in, the course is checked straight away. Otherwise the token request
        // leads on to showInShopLivingStatusSuccess's follow-up: showSellerLiveLoginToken, then
        // login, then onLoginSuccess.
        if(UserManager.getInstance().isLogin(mActivity)) {
            CourseBean courseBean = new CourseBean();
            courseBean.courseId = shopLivingStatus.getLiveInfo().getId();
            courseBean.courseName = shopLivingStatus.getLiveInfo().getName();
            courseBean.startTime = shopLivingStatus.getLiveInfo().getStartTime();
            coursePresenter.checkAllowedToLive(courseBean, this);
        }else{
            mPresenter.getSellerLiveLoginToken();
        }
    }

    /**
     * Each tab gets its custom layout, and only the tab at mSelectTab gets the highlighted style.
     */
    private void setCustomTabView() {
        for (int i = 0; i < mFragments.size(); i++) {
            TabLayout.Tab tab = myLiveTabLayout.getTabAt(i);
            tab.setCustomView(R.layout.my_live_list_tab_item);
            mViewHolder = new MyViewHolder(tab.getCustomView());
            mViewHolder.tvTabName.setText(sLabels.get(i));

            // The selected style is 16 text size, stroke 1, the accent colour and a visible
            // indicator. Other tabs get 14, stroke 0, fake bold and an INVISIBLE indicator.
            // INVISIBLE keeps the indicator's space, so the tab height does not change on
            // selection.
            if (i == mSelectTab) {
                mViewHolder.tvTabName.setTextPaintStrokeWidth(1);
                mViewHolder.tvTabName.setTextSize(16);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_FF4463));
                mViewHolder.ivTabIndicator.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.tvTabName.setTextPaintStrokeWidth(0);
                mViewHolder.tvTabName.setTextSize(14);
                mViewHolder.tvTabName.getPaint().setFakeBoldText(true);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_333333));
                mViewHolder.ivTabIndicator.setVisibility(View.INVISIBLE);
            }
        }

        // The listener restyles only the two tabs involved in a change. mViewHolder is reused as a
        // scratch holder for whichever tab is being changed.
        myLiveTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Recording the position keeps mSelectTab in line with the highlighted tab if the
                // tabs are styled again.
                mSelectTab = tab.getPosition();
                mViewHolder = new MyViewHolder(tab.getCustomView());
                mViewHolder.tvTabName.getPaint().setFakeBoldText(false);
                mViewHolder.tvTabName.setTextPaintStrokeWidth(1);
                mViewHolder.tvTabName.setTextSize(16);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_FF4463));
                mViewHolder.ivTabIndicator.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // The unselected style here must match the non-selected branch above, or a tab
                // would look different after being left than it did at first.
                mViewHolder = new MyViewHolder(tab.getCustomView());
                mViewHolder.tvTabName.setTextPaintStrokeWidth(0);
                mViewHolder.tvTabName.setTextSize(14);
                mViewHolder.tvTabName.getPaint().setFakeBoldText(true);
                mViewHolder.tvTabName.setTextColor(getResources().getColor(R.color.color_333333));
                mViewHolder.ivTabIndicator.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onAllowedToLive(CourseBean courseBean) {
        // Both objects are passed on: the checked course, and the fuller status copy with its
        // cover and product count.
        LiftLiveActivity.start(mActivity, courseBean, myLiveStatus);
    }

    @Override
    public void onNotAllowedToLive(int code, String msg) {
        // Code 204 shows a dialog with a fixed string resource. Any other code shows the message
        // from the check as a short toast.
        if (code == 204) {
            new AlertDialog.Builder(mActivity)
                    .setTitle(R.string.course_living_not_create_live)
                    .setNegativeButton("确定", null)
                    .show();
        } else {
            ToastUtils.showShortToast(mActivity, msg);
        }
    }
    @Override
    public void onLoginSuccess(UserBean userBean) {
        // Only id, name and start time are copied, the same three fields that initCourseBean sets,
        // so both paths check the same course.
        CourseBean courseBean = new CourseBean();
        courseBean.courseId = myLiveStatus.getId();
        courseBean.courseName = myLiveStatus.getName();
        courseBean.startTime = myLiveStatus.getStartTime();
        coursePresenter.checkAllowedToLive(courseBean, this);
    }

    @Override
    public void onLoginFail(int errCode, String errMsg) {
        // On a failed login the chain stops after the toast. The user can tap resume again to
        // retry.
        ToastUtils.showShortToast(mActivity, errMsg);
    }

    /**
     * Looks up the label and indicator inside one tab's custom view. A new holder is built on
     * every style change rather than being kept per tab.
     */
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    private static class MyViewHolder {
        MediumBoldTextView tvTabName;
        ImageView ivTabIndicator;

        MyViewHolder(View itemView) {
            tvTabName = itemView.findViewById(R.id.my_live_list_tab_name);
            ivTabIndicator = itemView.findViewById(R.id.my_live_list_tab_indicator);
        }
    }
}
