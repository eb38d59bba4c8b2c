/*
 * Builds and sends one AI model-image request from a source image, a doodled mask, a chosen aspect
 * ratio and the inputs of four pager fragments. The static start method passes the source image
 * URL, and getExtras loads it into the preview and into the shared mRequest. assignViews sets up
 * the bottom sheet and the tab/pager pair, and registerListeners wires the throttled buttons. When
 * the create button is tapped, checkAndRequestAiModel merges each fragment's partial request into
 * mRequest through receiveAiModelRequest, validates it and passes it to the presenter. The
 * presenter reports back through the contract's show/dismiss methods, and the doodle screen
 * returns the mask URL through onActivityResult.
 */
package cn.sylarel.ai.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import cn.sylarel.ai.R;
import cn.sylarel.ai.component.CustomBottomSheetBehavior;
import cn.sylarel.ai.model.UserDouInfo;
import cn.sylarel.ai.model.request.AiModelRequest;
import cn.sylarel.ai.model.result.AiTaskResult;
import cn.sylarel.ai.presenter.AiModelPresenter;
import cn.sylarel.ai.presenter.contract.AiModelContract;
import cn.sylarel.ai.ui.adapter.AiModelFragmentPagerAdapter;
import cn.sylarel.ai.ui.dialog.AiLoadingDialog;
import cn.sylarel.ai.ui.dialog.ChooseImageRatioDialog;
import cn.sylarel.ai.ui.dialog.LackDouDialog;
import cn.sylarel.ai.ui.fragment.ModelFaceFragment;
import cn.sylarel.ai.ui.fragment.ModelFragment;
import cn.sylarel.ai.ui.fragment.ModelImageDescFragment;
import cn.sylarel.ai.ui.fragment.ModelScreenFragment;
import cn.sylarel.ai.ui.fragment.ModelTypeFragment;
import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.utils.CommonUtil;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.MediumBoldTextView;
import cn.sylarel.lib.base.widgets.RoundCornerImageView;
import cn.sylarel.lib.base.widgets.tablayout.SegmentTabLayout;
import cn.sylarel.lib.base.widgets.tablayout.listener.OnTabSelectListener;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;

/**
 * AI页面
 */
@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public class AiModelActivity extends BaseActivity<AiModelPresenter> implements AiModelContract.View {

    /**
     * Links the doodle screen launch to its handling in onActivityResult, so both places must use
     * this same value.
     */
    private static final int REQUEST_CODE_DOODLE = 10001;

    private ImageView ivBack;
    private LinearLayout llImageRatio;
    private MediumBoldTextView tvImageRatio;
    private TextView tvRecord;
    private RoundCornerImageView sourceImageView;
    private RoundCornerImageView maskImageView;
    private LinearLayout bottomSheet;
    private CustomBottomSheetBehavior<LinearLayout> mBottomSheetBehavior;
    private ImageView btnDoodle;
    private SegmentTabLayout tabLayout;
    private ViewPager viewPager;
    private LinearLayout btnCreate;
    private TextView tvDeductDou;
    private ImageView ivFreeTips;
    private MediumBoldTextView tvDouValue;
    private LinearLayout btnRecharge;

    /**
     * Titles are index-aligned with the fragments added in setViewPager, so reordering one list
     * means reordering the other.
     */
    private final String[] tabTitles = {"模特类型", "图片描述", "模特面部", "图片场景"};
    private List<ModelFragment> fragmentList = new ArrayList<>();
    /**
     * Aspect ratio picked in the ratio dialog; it stays at the double default of 0.0 until the
     * user picks one, and it is copied onto the task result in showAiModelState.
     */
    private double mImageRatio;
    private AiLoadingDialog mLoadingDialog;
    /**
     * Intrinsic size of the loaded source drawable; both stay 0 until the image arrives, so the
     * ratio dialog gets 0 and 0 if it is opened earlier.
     */
    private int sourceWidth;
    private int sourceHeight;
    /**
     * Single request that accumulates state across all interactions; since empty fragment values
     * are skipped on merge, a field once filled keeps its old value until a non-empty one replaces
     * it.
     */
    private AiModelRequest mRequest = new AiModelRequest();
    private String sourceImageUrl;

    private static final String KEY_SOURCE_IMAGE = "sourceImage";

    /**
     * The URL is stored under KEY_SOURCE_IMAGE, which getExtras reads back.
     */
    public static void start(Context context, String sourceImage) {
        Intent intent = new Intent(context, AiModelActivity.class);
        intent.putExtra(KEY_SOURCE_IMAGE, sourceImage);
        context.startActivity(intent);
    }

    @Override
    protected int setStatusBarColor() {
        return getColor(R.color.color_181818);
    }

    @Override
    protected int setStatusBarType() {
        return 3;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected AiModelPresenter initPresenter() {
        return new AiModelPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ai_model;
    }

    @Override
    protected void assignViews() {
        ivBack = findViewById(R.id.iv_back);
        llImageRatio = findViewById(R.id.ll_image_ratio);
        tvImageRatio = findViewById(R.id.tv_image_ratio);
        tvRecord = findViewById(R.id.tv_record);
        sourceImageView = findViewById(R.id.iv_source);
        maskImageView = findViewById(R.id.iv_mask);
        bottomSheet = findViewById(R.id.bottom_sheet);
        btnDoodle = findViewById(R.id.btn_doodle);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        btnCreate = findViewById(R.id.btn_create);
        tvDeductDou = findViewById(R.id.tv_deduct_dou);
        ivFreeTips = findViewById(R.id.iv_free_tips);
        tvDouValue = findViewById(R.id.tv_dou_value);
        btnRecharge = findViewById(R.id.btn_recharge);

        // Offsets are top-edge positions measured from the window top, e.g. a 2000px window at
        // density 3 gives about 2000-1818=182 expanded and 2000-1287=713 collapsed, so the sheet
        // shows 606dp or 429dp of height.
        mBottomSheetBehavior = (CustomBottomSheetBehavior<LinearLayout>) CustomBottomSheetBehavior.from(bottomSheet);
        int windowHeight = CommonUtil.getWindowHeight(mActivity);
        int expand = CommonUtil.dip2px(mActivity, 606);
        int collapse = CommonUtil.dip2px(mActivity, 429);
        mBottomSheetBehavior.setExpandedOffset(windowHeight - expand);
        mBottomSheetBehavior.setCollapsedOffset(windowHeight - collapse);
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        mBottomSheetBehavior.setSkipCollapsed(true);
        mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Interception is off only in the expanded state and back on in every other state,
                // including while dragging or settling.
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    mBottomSheetBehavior.setAllowIntercept(false);
                } else {
                    mBottomSheetBehavior.setAllowIntercept(true);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

        // Called after the behavior is assigned because the tab listener reads
        // mBottomSheetBehavior.
        setViewPager();
    }

    private void setViewPager() {
        tabLayout.setTabData(tabTitles);
        fragmentList.add(new ModelTypeFragment());
        fragmentList.add(new ModelImageDescFragment());
        fragmentList.add(new ModelFaceFragment());
        fragmentList.add(new ModelScreenFragment());
        // With four pages, a limit of 3 on each side keeps every fragment alive, so
        // checkAndRequestAiModel can read each one's request whichever page is showing.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new AiModelFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The face and scene tabs (positions 2 and 3) expand the sheet, while the first
                // two collapse it; the state is set only when it differs, to avoid redundant
                // transitions.
                if (position == 2 || position == 3) {
                    if (mBottomSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                } else {
                    if (mBottomSheetBehavior.getState() != BottomSheetBehavior.STATE_COLLAPSED) {
                        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    }
                }
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the tabs in step with swipes; with setCurrentItem in onTabSelect, this
                // gives two-way syncing.
                tabLayout.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        tabLayout.setCurrentTab(0);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    protected void registerListeners() {
        // Each button accepts only the first click per second, which prevents double launches of
        // screens and duplicate generation requests.
        RxView.clicks(ivBack).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> finish());

        RxView.clicks(tvRecord).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> AiProdOrModelRecordActivity.start(mActivity, 3));

        RxView.clicks(llImageRatio).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    // The current ratio and the source size are handed to the dialog, so the
                    // source size must have loaded for the dialog to get real dimensions.
                    ChooseImageRatioDialog dialog = ChooseImageRatioDialog.getInstance(mImageRatio);
                    dialog.setData(2, sourceWidth, sourceHeight);
                    dialog.setOnChooseListener(model -> {
                        mImageRatio = model.getRatioValue();
                        tvImageRatio.setText(model.getRatioName());
                        // The label "原图比例" is removed from the name before it is sent, so a name
                        // that is only that label becomes an empty aspect ratio.
                        mRequest.setAspectRatio(model.getRatioName().replace("原图比例", ""));
                    });
                    dialog.show(getSupportFragmentManager());
                });

        RxView.clicks(btnDoodle).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    // The doodle screen opens only once a source URL exists; its result arrives in
                    // onActivityResult.
                    if (StringUtils.isNotEmpty(sourceImageUrl)) {
                        AiModelDoodleActivity.startForResult(mActivity, sourceImageUrl, REQUEST_CODE_DOODLE);
                    }
                });

        RxView.clicks(btnCreate).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> checkAndRequestAiModel());

        RxView.clicks(btnRecharge).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> CaiDouCenterActivity.start(mActivity));
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // The same URL both drives the preview and becomes the request's base image.
        sourceImageUrl = bundle.getString(KEY_SOURCE_IMAGE);
        mRequest.setBaseImageUrl(sourceImageUrl);
        // Loading is asynchronous; sourceWidth and sourceHeight are filled only in this callback.
        ImageHelper.loadImageAsDrawable(mActivity, sourceImageUrl).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                sourceWidth = resource.getIntrinsicWidth();
                sourceHeight = resource.getIntrinsicHeight();
                sourceImageView.setImageDrawable(resource);
            }
        });
    }

    @Override
    protected void doAction() {
        // The balance arrives through showUserDouInfo once the presenter has it.
        mPresenter.getUserDouInfo();
    }

    private void checkAndRequestAiModel() {
        // Fragments merge in list order, so a later fragment's non-empty field overwrites the same
        // field from an earlier one.
        for (ModelFragment fragment : fragmentList) {
            AiModelRequest request = fragment.getAiModelRequest();
            receiveAiModelRequest(request);
        }
        // Checks run in a fixed order (mask, scene prompt, face prompt, model type); the first
        // missing item shows its toast and stops, so each tap gives at most one message.
        if (StringUtils.isEmpty(mRequest.getMaskImageUrl())) {
            ToastUtils.showShortToast(mActivity, "请先编辑需要保留的区域");
            return;
        }
        if (StringUtils.isEmpty(mRequest.getPrompt())) {
            ToastUtils.showShortToast(mActivity, "请输入图片整体场景的描述");
            return;
        }
        if (StringUtils.isEmpty(mRequest.getFacePrompt())) {
            ToastUtils.showShortToast(mActivity, "模特面部文字描述必须填写哦～");
            return;
        }
        if (mRequest.getRealPerson() == null) {
            ToastUtils.showShortToast(mActivity, "请选择模特类型");
            return;
        }
        // The image count and short-side size are fixed here on every send, overriding anything a
        // fragment set.
        mRequest.setNum(4);
        mRequest.setShortSideSize("1024");
        mPresenter.requestAiModel(mRequest);
    }

    @Override
    public void showUserDouInfo(UserDouInfo userDouInfo) {
        if (userDouInfo != null) {
            tvDeductDou.setVisibility(View.VISIBLE);
            tvDeductDou.setText(StringUtils.noNullString(userDouInfo.getReduceDou()));
            // The free-tips icon shows only when the cost string is exactly "0"; any other value,
            // including null, hides it.
            if (StringUtils.equals("0", userDouInfo.getReduceDou())) {
                ivFreeTips.setVisibility(View.VISIBLE);
            } else {
                ivFreeTips.setVisibility(View.GONE);
            }
            tvDouValue.setText(StringUtils.noNullString(userDouInfo.getDouBalance()));
        }
    }

    @Override
    public void showAiModelState(AiTaskResult result) {
        // The ratio the user picked travels with the result, as 0.0 if none was ever chosen.
        result.setRatio(mImageRatio);
        AiProdOrModelResultActivity.start(mActivity, result, 3);
    }

    @Override
    public void showCaiDouDialog() {
        // A new dialog is built on every call, with no reuse.
        LackDouDialog lackDouDialog = new LackDouDialog(mActivity);
        lackDouDialog.show();
    }

    @Override
    public void showAiLoadingDialog() {
        // Created lazily on first use and then reused; the isShow guard stops a second show if the
        // presenter calls this twice.
        if (mLoadingDialog == null) {
            mLoadingDialog = new AiLoadingDialog(mContext);
        }
        if (!mLoadingDialog.isShow()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void dismissAiLoadingDialog() {
        // Must follow at least one showAiLoadingDialog call, since mLoadingDialog is only created
        // there.
        if (mLoadingDialog.isShow()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful doodle result that carries data is handled; other results are passed
        // to the superclass and nothing else.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_DOODLE && data != null) {
            String maskUrl = data.getStringExtra("maskUrl");
            // The mask URL goes into the request before the preview loads, so validation sees it
            // even if the preview step fails.
            mRequest.setMaskImageUrl(maskUrl);
            // The mask is fetched as a bitmap, passed through the presenter's
            // convertMaskToTransparent, and the result is set on the mask preview; the chain is
            // composed with SchedulersCompat.applyIoSchedulers.
            Observable.just(maskUrl).map(s -> {
                Bitmap b = null;
                try {
                    // Integer.MIN_VALUE is Glide's original-size marker, and get() blocks until
                    // the bitmap is ready; on any exception the bitmap stays null and null is
                    // passed to the conversion step.
                    b = ImageHelper.asBitmap(mActivity, s).into(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                } catch (Exception e) {

                }
                return b;
            }).map(bitmap -> mPresenter.convertMaskToTransparent(bitmap))
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .subscribe(new Action1<Bitmap>() {
                        @Override
                        public void call(Bitmap bitmap) {
                            maskImageView.setImageBitmap(bitmap);
                        }
                    });
        }
    }

    /**
     * Copies only the fields the given request actually supplies, so one fragment cannot wipe
     * values set by another; a null request is ignored.
     */
    public void receiveAiModelRequest(AiModelRequest request) {
        if (request == null) {
            return;
        }
        if (StringUtils.isNotEmpty(request.getFaceImageUrl())) {
            mRequest.setFaceImageUrl(request.getFaceImageUrl());
        }
        if (StringUtils.isNotEmpty(request.getFacePrompt())) {
            mRequest.setFacePrompt(request.getFacePrompt());
        }
        if (StringUtils.isNotEmpty(request.getPrompt())) {
            mRequest.setPrompt(request.getPrompt());
        }
        if (StringUtils.isNotEmpty(request.getBackgroundImageUrl())) {
            // The "不选场景" option label clears any background chosen earlier rather than being sent
            // as a URL.
            if (request.getBackgroundImageUrl().equals("不选场景")) {
                mRequest.setBackgroundImageUrl(null);
            } else {
                mRequest.setBackgroundImageUrl(request.getBackgroundImageUrl());
            }
        }
        // A null model type is skipped, so the "请选择模特类型" check fails only if no fragment ever
        // supplied one.
        if (request.getRealPerson() != null) {
            mRequest.setRealPerson(request.getRealPerson());
        }
    }
}
