/*
 * Shows the user's cameras in a pull-to-refresh list, with a footer ad banner, a customer-service
 * button and a one-time full-screen guide. On first display, doAction shows the guide, asks the
 * presenter for a play-SDK access token, then loads data through requestData. The presenter
 * answers through the contract's show callbacks, which switch the loading layout, fill the banner
 * and toggle the service button. The device list and service entry are reloaded again on resume
 * and whenever the fragment becomes visible. Row clicks turn a list item into the SDK's device and
 * camera beans, then start live view, playback or settings.
 */
package cn.sylarel.merchants.app.yiqicha.fragment;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseListFragment;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.manager.PermissionsManager;
import cn.sylarel.lib.base.model.response.AdvResponse;
import cn.sylarel.lib.base.utils.PreferencesUtils;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.ViewUtils;
import cn.sylarel.lib.base.widgets.BannerLayout;
import cn.sylarel.lib.base.widgets.DividerItemDecoration;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.lib.base.widgets.refresh.PullToRefreshRecyclerView;
import cn.sylarel.merchants.app.yiqicha.R;
import cn.sylarel.merchants.app.yiqicha.activity.PlayBackActivity;
import cn.sylarel.merchants.app.yiqicha.activity.RealPlayActivity;
import cn.sylarel.merchants.app.yiqicha.activity.VideoCameraSettingActivity;
import cn.sylarel.merchants.app.yiqicha.adapter.MallGuardHomeAdapter;
import cn.sylarel.merchants.app.yiqicha.camera.ScanQrBindingDeviceActivity;
import cn.sylarel.merchants.app.yiqicha.model.response.AiGuardDeviceListResponse;
import cn.sylarel.merchants.app.yiqicha.presenter.MallGuardHomeContract;
import cn.sylarel.merchants.app.yiqicha.presenter.MallGuardHomePresenter;
import cn.sylarel.merchants.app.yiqicha.util.EZUtils;

import com.jakewharton.rxbinding.view.RxView;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZVideoQualityInfo;
import com.videogo.util.DateTimeUtil;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * List screen whose rows are AiGuardDeviceListResponse items; the base list fragment supplies
 * mAdapter, mPresenter, mContext and the show and load hooks overridden below.
 */
@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class MallGuardHomeFragment extends BaseListFragment<AiGuardDeviceListResponse, MallGuardHomePresenter>
        implements MallGuardHomeContract.View {
    private ImageView mallGuardHomeAdd;
    private ImageView mallGuardHomeCustomerService;
    private LoadingLayout mallGuardHomeLoading;
    /**
     * Both live in the inflated footer, not the fragment layout; showAdv and showAdvNull toggle
     * them so that exactly one of the two is visible.
     */
    private BannerLayout mallGuardHomeFooterAd;
    private LinearLayout mallGuardHomeFooterLine;
    private PullToRefreshRecyclerView mallGuardHomeRecycler;
    /**
     * Intent extra keys shared by the live-view and playback launches, which carry the device's
     * validate code and name.
     */
    public static final String EXTRA_DEVICE_VERIFY_CODE = "com.videogo.EXTRA_DEVICE_VERIFY_CODE";
    public static final String EXTRA_DEVICE_NAME = "com.videogo.EXTRA_DEVICE_NAME";

    /**
     * Preference key that showGuideViewMethod sets to true before showing the guide, so the guide
     * appears at most once per install.
     */
    private static final String KEY_MG_HOME_GUIDE_SHOWED_FLAG = "KEY_MG_HOME_GUIDE_SHOWED_FLAG";
    /**
     * 1-based index of the current guide image (1 to 3); each tap on the overlay increments it,
     * and above 3 the overlay is removed. It is never reset, so it stays at 4 after the guide
     * ends.
     */
    private volatile int mBackgroundId = 1;
    /**
     * The guide overlay while it is attached to the activity's window, otherwise null.
     */
    private View mGuideView;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_mall_guard_home;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected QuickRecyclerAdapter<AiGuardDeviceListResponse> createAdapter() {
        // registerListeners and assignViews cast mAdapter to MallGuardHomeAdapter, so this must
        // keep returning that type.
        return new MallGuardHomeAdapter(getActivity());
    }

    @Override
    protected MallGuardHomePresenter initPresenter() {
        return new MallGuardHomePresenter();
    }

    @Override
    protected void getExtras(Bundle bundle) {

    }

    @Override
    protected void assignViews(View view) {
        super.assignViews(view);
        mallGuardHomeAdd = view.findViewById(R.id.mall_guard_home_add);
        mallGuardHomeLoading = view.findViewById(R.id.mall_guard_home_loading);
        mallGuardHomeRecycler = view.findViewById(R.id.mall_guard_home_recycler);
        mallGuardHomeCustomerService = view.findViewById(R.id.mall_guard_home_customer_service);
        // Rows are stacked vertically and separated by a 10 dp transparent divider, which acts as
        // spacing only.
        mallGuardHomeRecycler.getRefreshView().setLayoutManager(new LinearLayoutManager(mContext));
        mallGuardHomeRecycler.getRefreshView().addItemDecoration(new DividerItemDecoration(mContext,
                getResources().getColor(R.color.transparent), (int) ScreenUtils.dpToPx(10)));
        mallGuardHomeRecycler.getRefreshView().setAdapter(mAdapter);
        // The footer is inflated with attachToRoot false. The recycler view is passed only for
        // layout parameters; the adapter, not the parent, holds the footer.
        View footerView = LayoutInflater.from(mContext).inflate(R.layout.mall_guard_home_footer, mRecyclerView, false);
        // These references point into the footer view handed to the adapter below; showAdv and
        // showAdvNull change them later.
        mallGuardHomeFooterAd = footerView.findViewById(R.id.mall_guard_home_footer_ad);
        mallGuardHomeFooterLine = footerView.findViewById(R.id.mall_guard_home_footer_line);
        ((MallGuardHomeAdapter) mAdapter).showFootView(true, footerView, false);
    }

    @Override
    protected void requestData(boolean isCache) {
        // Only callers passing true show the full loading state; pull-to-refresh calls the
        // presenter directly and keeps the list visible.
        if (isCache) {
            mallGuardHomeLoading.showLoading();
        }
        // The three requests are independent; each result arrives later through its own show
        // callback.
        mPresenter.getAiGuardDeviceList();
        mPresenter.getCustomService();
        mPresenter.getAdv();
    }

    @Override
    protected void registerListeners() {
        ((MallGuardHomeAdapter) mAdapter).setOnClickListener(new MallGuardHomeAdapter.OnClickListener() {
            @Override
            public void onPlayClick(AiGuardDeviceListResponse item, int position) {
                // Status 1 means online and is the only value that opens live view; any other
                // status shows an offline-status toast.
                if (item.getStatus() == 1) {
                    // Live view takes the SDK's device and camera beans, so a one-camera device is
                    // built from the list row's fields.
                    EZDeviceInfo deviceInfo = new EZDeviceInfo();
                    List<EZCameraInfo> cameraInfoList = new ArrayList<>();
                    EZCameraInfo ezCameraInfo = new EZCameraInfo();
                    ezCameraInfo.setVideoLevel(item.getVideoLevel());
                    ezCameraInfo.setDeviceSerial(item.getDeviceSerial());
                    // The channel number arrives as a string and must be a decimal integer,
                    // otherwise parseInt throws NumberFormatException.
                    ezCameraInfo.setCameraNo(Integer.parseInt(item.getChannelNo()));

                    // Three quality choices are offered, levels 0, 1 and 2, each with its display
                    // name; the camera's current level comes from item.getVideoLevel().
                    ArrayList<EZVideoQualityInfo> videoQualityInfos = new ArrayList<>();
                    EZVideoQualityInfo fluent = new EZVideoQualityInfo();
                    fluent.setVideoLevel(0);
                    fluent.setVideoQualityName("流畅");
                    videoQualityInfos.add(fluent);
                    EZVideoQualityInfo selected = new EZVideoQualityInfo();
                    selected.setVideoLevel(1);
                    selected.setVideoQualityName("均衡");
                    videoQualityInfos.add(selected);
                    EZVideoQualityInfo clear = new EZVideoQualityInfo();
                    clear.setVideoLevel(2);
                    clear.setVideoQualityName("高清");
                    videoQualityInfos.add(clear);
                    ezCameraInfo.setVideoQualityInfos(videoQualityInfos);
                    cameraInfoList.add(ezCameraInfo);

                    deviceInfo.setCameraNum(1);
                    deviceInfo.setDeviceSerial(item.getDeviceSerial());
                    deviceInfo.setDeviceName(item.getDeviceName());
                    deviceInfo.setIsEncrypt(item.getEncrypt());
                    deviceInfo.setCameraInfoList(cameraInfoList);
                    // As built above, cameraNum is 1 and the list holds one camera, so this guard
                    // passes and the single-camera branch below runs.
                    if (deviceInfo.getCameraNum() <= 0 || deviceInfo.getCameraInfoList() == null || deviceInfo.getCameraInfoList().size() <= 0) {
                        return;
                    }
                    if (deviceInfo.getCameraNum() == 1 && deviceInfo.getCameraInfoList() != null && deviceInfo.getCameraInfoList().size() == 1) {
                        // The camera at index 0 is read back from the device bean; a null result
                        // aborts without starting anything.
                        EZCameraInfo cameraInfo = EZUtils.getCameraInfoFromDevice(deviceInfo, 0);
                        if (cameraInfo == null) {
                            return;
                        }
                        Intent intent = new Intent(getContext(), RealPlayActivity.class);
                        intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
                        intent.putExtra("com.videogo.EXTRA_DEVICE_INFO", deviceInfo);
                        intent.putExtra(EXTRA_DEVICE_VERIFY_CODE, item.getValidateCode());
                        intent.putExtra(EXTRA_DEVICE_NAME, item.getDeviceName());
                        // Started for a result under REQUEST_CODE (100), with both beans plus the
                        // validate code and name.
                        startActivityForResult(intent, REQUEST_CODE);
                    }
                } else {
                    ToastUtils.showShortToast(getContext(), "设备为离线状态");
                }
            }

            @Override
            public void onRemotePlayBackClick(AiGuardDeviceListResponse item, int position) {
                // Unlike live view, playback does not check the online status and builds the
                // camera without a quality list.
                EZDeviceInfo deviceInfo = new EZDeviceInfo();
                List<EZCameraInfo> cameraInfoList = new ArrayList<>();
                EZCameraInfo ezCameraInfo = new EZCameraInfo();
                ezCameraInfo.setVideoLevel(item.getVideoLevel());
                ezCameraInfo.setDeviceSerial(item.getDeviceSerial());
                ezCameraInfo.setCameraNo(Integer.parseInt(item.getChannelNo()));
                cameraInfoList.add(ezCameraInfo);

                deviceInfo.setCameraNum(1);
                deviceInfo.setDeviceSerial(item.getDeviceSerial());
                deviceInfo.setDeviceName(item.getDeviceName());
                deviceInfo.setIsEncrypt(item.getEncrypt());
                deviceInfo.setCameraInfoList(cameraInfoList);
                if (deviceInfo.getCameraNum() <= 0 || deviceInfo.getCameraInfoList() == null || deviceInfo.getCameraInfoList().size() <= 0) {
                    return;
                }
                if (deviceInfo.getCameraNum() == 1 && deviceInfo.getCameraInfoList() != null && deviceInfo.getCameraInfoList().size() == 1) {
                    EZCameraInfo cameraInfo = EZUtils.getCameraInfoFromDevice(deviceInfo, 0);
                    if (cameraInfo == null) {
                        return;
                    }
                    AnalyticsManager.onEvent(mContext, "scwsReview");
                    Intent intent = new Intent(getContext(), PlayBackActivity.class);
                    // queryDate is the current time, so playback opens on the present day. Only
                    // the camera bean is passed, not the device bean.
                    intent.putExtra("queryDate", DateTimeUtil.getNow());
                    intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
                    intent.putExtra(EXTRA_DEVICE_VERIFY_CODE, item.getValidateCode());
                    intent.putExtra(EXTRA_DEVICE_NAME, item.getDeviceName());
                    startActivity(intent);
                }
            }

            @Override
            public void onSetDeviceClick(AiGuardDeviceListResponse item, int position) {
                AnalyticsManager.onEvent(mContext, "scwsSetup");
                // Settings need only the device serial.
                VideoCameraSettingActivity.start(getContext(), item.getDeviceSerial());
            }
        });
        // throttleFirst keeps only the first click in each one-second window, so rapid taps open
        // the scanner once. The scanner starts only after the camera permission is granted; a
        // refusal does nothing.
        RxView.clicks(mallGuardHomeAdd).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                PermissionsManager.getInstance().requestPermissions(getActivity(), "android.permission.CAMERA",
                        new PermissionsManager.RequestPermissionsCallback() {
                            @Override
                            public void onGrant() {
                                AnalyticsManager.onEvent(mContext, "addDevice");
                                ScanQrBindingDeviceActivity.start(mContext);
                            }

                            @Override
                            public void onRefuse() {

                            }
                        });
            }
        });
        // The empty layout is inflated on demand, so its add button can only be wired in this
        // callback. It uses the same permission flow as the header add button, but without
        // throttling.
        mallGuardHomeLoading.setOnEmptyInflateListener(new LoadingLayout.OnInflateListener() {
            @Override
            public void onInflate(View v) {
                TextView guardAdd = v.findViewById(R.id.guard_device_add);
                RxView.clicks(guardAdd).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        PermissionsManager.getInstance().requestPermissions(getActivity(), "android.permission.CAMERA",
                                new PermissionsManager.RequestPermissionsCallback() {
                                    @Override
                                    public void onGrant() {
                                        AnalyticsManager.onEvent(mContext, "addDevice");
                                        ScanQrBindingDeviceActivity.start(mContext);
                                    }

                                    @Override
                                    public void onRefuse() {

                                    }
                                });
                    }
                });
            }
        });
        // Retry goes through requestData(true), so the loading state shows again and all three
        // requests are repeated.
        mallGuardHomeLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestData(true);
            }
        });
        // A pull-down reloads only the device list, not the service entry or the ad. onLoadMore is
        // empty, so the list does not page.
        mallGuardHomeRecycler.setOnRefreshListener(new PullRefreshLayoutBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.getAiGuardDeviceList();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    @Override
    protected void doAction() {
        // The guide check runs before any data request. The token request is separate, and its
        // result is handed to EZOpenSDK in showAiGuardAccountYsAccessTokenGet.
        showGuideViewMethod();
        mPresenter.getAiGuardAccountYsAccessTokenGet();
        requestData(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the screen refreshes the list and the service button, but not the ad
        // banner.
        mPresenter.getAiGuardDeviceList();
        mPresenter.getCustomService();
    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        // mPresenter is checked because visibility can change before it exists; only becoming
        // visible (isHidden false) triggers a reload.
        if (mPresenter != null && !isHidden) {
            mPresenter.getAiGuardDeviceList();
            mPresenter.getCustomService();
        }
    }

    @Override
    public void onDestroyView() {
        // The guide overlay lives in the activity's window, so it is removed with this view.
        if (mGuideView != null && getActivity() != null) {
            // The overlay was added to the activity's window, not to this view tree, so it would
            // outlive the fragment. removeViewImmediate detaches it synchronously before the view
            // is torn down, and the field is cleared so it is not removed twice.
            getActivity().getWindowManager().removeViewImmediate(mGuideView);
            mGuideView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void showAiGuardAccountYsAccessTokenGet(String data) {
        // The token is stored on the SDK singleton, where later live-view and playback calls
        // through the SDK can use it.
        EZOpenSDK.getInstance().setAccessToken(data);
    }

    @Override
    public void showFoot() {
        // A loaded, non-empty list switches the loading layout to its content.
        mallGuardHomeLoading.showContent();
    }

    @Override
    public void showEmpty() {
        // The empty layout is set before showEmpty so the inflate listener wires the add button
        // inside mall_guard_home_null_device.
        mallGuardHomeLoading.setEmpty(R.layout.mall_guard_home_null_device);
        mallGuardHomeLoading.showEmpty();
    }

    @Override
    public void showError() {
        mallGuardHomeLoading.showError();
    }

    @Override
    public void showOnRefreshComplete() {
        mallGuardHomeRecycler.setRefreshing(false);
    }

    @Override
    public void showAdv(AdvResponse items) {
        // An ad response shows the banner and hides the plain footer line; showAdvNull does the
        // reverse.
        mallGuardHomeFooterAd.setVisibility(View.VISIBLE);
        mallGuardHomeFooterLine.setVisibility(View.GONE);
        List<String> imgs = new ArrayList<>();
        // Image URLs are collected in item order, so banner position i maps to
        // items.getItems().get(i), which the click listener relies on.
        for (int i = 0; i < items.getItems().size(); i++) {
            imgs.add(items.getItems().get(i).getPic());
        }
        mallGuardHomeFooterAd.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                AnalyticsManager.onEvent(mContext, "scwsCall");
                // The clicked item's URL is opened through the app router.
                Routers.open(items.getItems().get(position).getUrl(), getActivity());
            }
        });
        // Sets the banner's aspect ratio to 3.0, then loads the collected image URLs.
        mallGuardHomeFooterAd.setAspectRatio(3.0f);
        mallGuardHomeFooterAd.setViewUrls(imgs);
    }

    @Override
    public void showAdvNull() {
        mallGuardHomeFooterAd.setVisibility(View.GONE);
        mallGuardHomeFooterLine.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCustomService(final String accid) {
        // TextUtils.isEmpty covers both null and "", and either case hides the button. Otherwise
        // the button opens a chat session for that account id.
        if (TextUtils.isEmpty(accid)) {
            mallGuardHomeCustomerService.setVisibility(View.GONE);
        } else {
            mallGuardHomeCustomerService.setVisibility(View.VISIBLE);
            mallGuardHomeCustomerService.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Routers.openSession(mContext, accid);
                }
            });
        }
    }

    private void showGuideViewMethod() {
        // The flag is written before the guide is drawn, so leaving mid-guide does not bring it
        // back on the next launch.
        boolean showed = PreferencesUtils.getBoolean(mContext, KEY_MG_HOME_GUIDE_SHOWED_FLAG, false);
        if (!showed) {
            PreferencesUtils.putBoolean(mContext, KEY_MG_HOME_GUIDE_SHOWED_FLAG, true);
            int screenWidth = ViewUtils.getScreenWidth(mContext);
            int screenHeight = ViewUtils.getScreenHeight(mContext);
            boolean isShowLongScreenPic = false;
            // A height/width ratio above 1.8 picks the long images. For example, 1080x2160 gives
            // 2.0 and uses the long set, while 1080x1920 gives about 1.78 and uses the normal set.
            // A width of 0 skips the ratio and keeps the normal set.
            if (screenWidth != 0 && ((float) screenHeight) / screenWidth > 1.8f) {
                isShowLongScreenPic = true;
            }
            showGuideView(isShowLongScreenPic);
        }
    }

    // Full-screen overlay that steps through three guide images on each tap, then removes itself
    private void showGuideView(final boolean isShowLongScreenPic) {
        final View qrView = new View(mContext);
        qrView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                // Only ACTION_UP advances the guide, and that event is consumed. Starting from 1,
                // taps go 1→2 (image 2), 2→3 (image 3), then 3→4, which removes the overlay.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    mBackgroundId = mBackgroundId + 1;
                    if (mBackgroundId > 3) {
                        getActivity().getWindowManager().removeView(v);
                        // Clearing the field stops onDestroyView from removing a view that is
                        // already gone.
                        mGuideView = null;
                    } else {
                        setGuideBgResource(v, isShowLongScreenPic);
                    }
                    return true;
                }
                return false;
            }
        });
        setGuideBgResource(qrView, isShowLongScreenPic);
        // The overlay is an application-type window added through the activity's WindowManager.
        // With MATCH_PARENT and a transparent format it covers the whole activity above the
        // fragment.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_LOCAL_FOCUS_MODE, PixelFormat.TRANSPARENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getActivity().getWindowManager().addView(qrView, layoutParams);
        // The overlay is kept so onDestroyView can detach it if the fragment's view goes away
        // first.
        mGuideView = qrView;
    }

    private void setGuideBgResource(View qrView, boolean isShowLongScreenPic) {
        // mBackgroundId picks the image pair and isShowLongScreenPic picks long or normal. Any
        // value outside 1 to 3 leaves the current background unchanged.
        if (mBackgroundId == 1) {
            qrView.setBackgroundResource(isShowLongScreenPic ? R.drawable.mg_home_guide_long_1 : R.drawable.mg_home_guide_normal_1);
        } else if (mBackgroundId == 2) {
            qrView.setBackgroundResource(isShowLongScreenPic ? R.drawable.mg_home_guide_long_2 : R.drawable.mg_home_guide_normal_2);
        } else if (mBackgroundId == 3) {
            qrView.setBackgroundResource(isShowLongScreenPic ? R.drawable.mg_home_guide_long_3 : R.drawable.mg_home_guide_normal_3);
        }
    }

    /**
     * Request code passed when live view is started from onPlayClick.
     */
    public static final int REQUEST_CODE = 100;
}
