/*
 * Builds an AI product-image request from a cutout sticker placed in aiImageComponent, a chosen
 * aspect ratio and a scene reference, then sends it through the presenter. Callers enter through
 * start, and getExtras then loads the cutout as the sticker and records its size for the ratio
 * dialog. doAction asks the presenter for the scene groups and the user's dou balance, and
 * showImageScreens turns the groups into a custom tab, a merged recommended tab and one tab per
 * group. The selected scene reaches mAiReference through the event bus or as the first recommended
 * item by default. The presenter replies through the contract: it opens the result screen, shows
 * the lack-of-dou dialog, or shows and hides the loading dialog. The bottom sheet is expanded for
 * the custom tab and collapsed for the others.
 */
package cn.sylarel.ai.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import cn.sylarel.ai.R;
import cn.sylarel.ai.component.AiImageComponent;
import cn.sylarel.ai.component.CustomBottomSheetBehavior;
import cn.sylarel.ai.model.AiReference;
import cn.sylarel.ai.model.UserDouInfo;
import cn.sylarel.ai.model.request.AiProdImageRequest;
import cn.sylarel.ai.model.result.AiTaskResult;
import cn.sylarel.ai.presenter.AiProdImagePresenter;
import cn.sylarel.ai.presenter.contract.AiProdImageContract;
import cn.sylarel.ai.ui.dialog.AiLoadingDialog;
import cn.sylarel.ai.ui.dialog.ChooseImageRatioDialog;
import cn.sylarel.ai.ui.dialog.LackDouDialog;
import cn.sylarel.ai.ui.fragment.CustomScreenFragment;
import cn.sylarel.ai.ui.fragment.ImageScreenFragment;
import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.utils.CommonUtil;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.bitmap.BitmapUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.MediumBoldTextView;
import cn.sylarel.lib.base.widgets.tablayout.SlidingTabLayout;
import cn.sylarel.lib.base.widgets.tablayout.listener.OnTabSelectListener;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jakewharton.rxbinding.view.RxView;
import com.sylarel.common.adapter.CommonFragmentPagerAdapter;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public class AiProdImageActivity extends BaseActivity<AiProdImagePresenter> implements AiProdImageContract.View {

    /**
     * Intent extra keys written by start and read back by getExtras, so both sides must use the
     * same constants.
     */
    private static final String KEY_SOURCE_IMAGE = "sourceImage";
    private static final String KEY_CUTOUT_IMAGE = "cutoutImage";

    public static void start(Context context, String sourceImage, String cutoutImage) {
        Intent starter = new Intent(context, AiProdImageActivity.class);
        starter.putExtra(KEY_SOURCE_IMAGE, sourceImage);
        starter.putExtra(KEY_CUTOUT_IMAGE, cutoutImage);
        context.startActivity(starter);
    }

    private ImageView ivBack;
    private LinearLayout llImageRatio;
    private MediumBoldTextView tvImageRatio;
    private TextView tvRecord;
    private AiImageComponent aiImageComponent;
    private LinearLayout bottomSheet;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private LinearLayout btnCreate;
    private TextView tvDeductDou;
    private ImageView ivFreeTips;
    private MediumBoldTextView tvDouValue;
    private LinearLayout btnRecharge;

    /**
     * Kept in the same order as the tab titles: index 0 is the custom fragment, 1 is the
     * recommended fragment, then one fragment per group. viewPager positions index straight into
     * this list.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    /**
     * Set only after Glide finishes loading the cutout, so they stay 0 if the ratio dialog opens
     * before the load completes.
     */
    private int cutoutImageWidth;
    private int cutoutImageHeight;
    /**
     * Stays 0.0 until a ratio is chosen in the dialog. It is copied into the task result in
     * showProdImageState.
     */
    private double mImageRatio;

    private String sourceImage;
    private String cutoutImage;
    /**
     * One request object is reused for every create. Each attempt overwrites the image, count and
     * reference fields, so nothing carries over except what a path leaves unset.
     */
    private AiProdImageRequest mRequest = new AiProdImageRequest();

    private CustomBottomSheetBehavior<LinearLayout> mBottomSheetBehavior;

    /**
     * Scene used for every tab except the custom one. It stays null until scenes load or a scene
     * event arrives.
     */
    private AiReference mAiReference;

    private AiLoadingDialog mLoadingDialog;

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
        return true;
    }

    @Override
    protected AiProdImagePresenter initPresenter() {
        return new AiProdImagePresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ai_prod_image;
    }

    @Override
    protected void assignViews() {
        ivBack = findViewById(R.id.iv_back);
        llImageRatio = findViewById(R.id.ll_image_ratio);
        tvImageRatio = findViewById(R.id.tv_image_ratio);
        tvRecord = findViewById(R.id.tv_record);
        aiImageComponent = findViewById(R.id.ai_image_component);
        bottomSheet = findViewById(R.id.bottom_sheet);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        btnCreate = findViewById(R.id.btn_create);
        tvDeductDou = findViewById(R.id.tv_deduct_dou);
        ivFreeTips = findViewById(R.id.iv_free_tips);
        tvDouValue = findViewById(R.id.tv_dou_value);
        btnRecharge = findViewById(R.id.btn_recharge);

        // The offsets are measured down from the top of the window. For example, with a 2000 px
        // window and a density of 2, the expanded top sits at 2000 − 1344 = 656 px and the
        // collapsed top at 2000 − 784 = 1216 px.
        mBottomSheetBehavior = (CustomBottomSheetBehavior<LinearLayout>) CustomBottomSheetBehavior.from(bottomSheet);
        int screenHeight = CommonUtil.getWindowHeight(mActivity);
        mBottomSheetBehavior.setExpandedOffset(screenHeight - CommonUtil.dip2px(mActivity, 672));
        mBottomSheetBehavior.setCollapsedOffset(screenHeight - CommonUtil.dip2px(mActivity, 392));
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        // Intercept starts off to match the expanded state, and the state callback below keeps the
        // two in step from then on.
        mBottomSheetBehavior.setAllowIntercept(false);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    protected void registerListeners() {
        // 返回
        RxView.clicks(ivBack).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe((v) -> finish());

        // 记录
        RxView.clicks(tvRecord).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe((v) -> AiProdOrModelRecordActivity.start(mActivity, 2));

        // 图片比例
        RxView.clicks(llImageRatio).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe((v) -> {
                    // The dialog opens on the current ratio and gets the cutout size. A choice
                    // updates the field, the component's ratio and target name, and the label
                    // together.
                    ChooseImageRatioDialog ratioDialog = ChooseImageRatioDialog.getInstance(mImageRatio);
                    ratioDialog.setData(1, cutoutImageWidth, cutoutImageHeight);
                    ratioDialog.setOnChooseListener((result) -> {
                        mImageRatio = result.getRatioValue();
                        aiImageComponent.setRatio(mImageRatio);
                        aiImageComponent.setTargetRatioName(result.getRatioName());
                        tvImageRatio.setText(result.getRatioName());
                    });
                    ratioDialog.show(getSupportFragmentManager());
                });

        // 立即生成
        RxView.clicks(btnCreate).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe((v) -> requestCreateAiProdImage());
        RxView.clicks(btnRecharge).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe((v) -> CaiDouCenterActivity.start(mActivity));

        // The empty subscriber still sets a click listener, which makes the sheet clickable. Taps
        // on its background are then consumed instead of reaching views underneath.
        RxView.clicks(bottomSheet).subscribe(new Action1<Void>() {
            @Override
            public void call(Void unused) {

            }
        });


        // Only the expanded state turns intercept off. Every other state, including dragging and
        // settling, turns it on.
        mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // 展开状态下不拦截事件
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

        // Selecting tab 0 expands the sheet and any other tab collapses it. The state checks skip
        // the call when the sheet is already in the target state.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    if (mBottomSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED)
                        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                } else {
                    if (mBottomSheetBehavior.getState() != BottomSheetBehavior.STATE_COLLAPSED)
                        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Swiping only expands the sheet when it lands on page 0. Swiping away from page 0 does
        // not collapse it, unlike tab selection.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void requestCreateAiProdImage() {
        // The component is rendered to a bitmap and sent as PNG base64, with the count fixed at
        // "4" and the source image as the first image URL.
        Bitmap bitmap = aiImageComponent.createImage();
        String base64 = BitmapUtils.bitmapToBase64(bitmap, Bitmap.CompressFormat.PNG);
        mRequest.setImage(base64);
        mRequest.setNum("4");
        mRequest.setFirstImageUrl(sourceImage);

        int position = viewPager.getCurrentItem();
        // When the scenes have not loaded yet, this returns without a request, although the image
        // fields above are already written into mRequest.
        if (fragmentList.isEmpty()) {
            return;
        }
        if (position == 0) {
            // On the custom tab, the reference image, prompt and weight all come from the
            // fragment's own request.
            if (fragmentList.get(position) instanceof CustomScreenFragment) {
                AiProdImageRequest tempRequest = ((CustomScreenFragment) fragmentList.get(position)).getCustomScreenRequest();
                mRequest.setRefImageUrl(tempRequest.getRefImageUrl());
                mRequest.setRefPrompt(tempRequest.getRefPrompt());
                mRequest.setRefPromptWeight(tempRequest.getRefPromptWeight());
                // Either a reference image or a prompt is enough. Only when both are empty does a
                // toast appear and the request stop.
                if (StringUtils.isEmpty(mRequest.getRefImageUrl()) && StringUtils.isEmpty(mRequest.getRefPrompt())) {
                    ToastUtils.showShortToast(mActivity, "文字描述或参考图需至少填写一项");
                    return;
                }
            }
        }

        // Scene tabs need a selected scene. Its picture and prompt replace any custom values, and
        // the weight is cleared to null.
        if (position != 0) {
            if (mAiReference == null) {
                ToastUtils.showShortToast(mActivity, "请选择图片场景");
                return;
            }
            mRequest.setRefImageUrl(mAiReference.getPic());
            mRequest.setRefPrompt(mAiReference.getPrompt());
            mRequest.setRefPromptWeight(null);
        }
        mPresenter.requestAiProdImage(mRequest);
    }

    @Override
    protected void getExtras(Bundle extras) {
        // Reads the extras without a null check and uses aiImageComponent, so it relies on
        // assignViews having already filled that field.
        sourceImage = extras.getString(KEY_SOURCE_IMAGE);
        cutoutImage = extras.getString(KEY_CUTOUT_IMAGE);
        aiImageComponent.setSticker(cutoutImage);
        // The sticker is set from the URL string right away, while the intrinsic size arrives
        // later in this callback.
        ImageHelper.loadImageAsDrawable(mActivity, cutoutImage).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                cutoutImageWidth = resource.getIntrinsicWidth();
                cutoutImageHeight = resource.getIntrinsicHeight();
            }
        });
    }

    @Override
    protected void doAction() {
        // Both requests are sent together, and each answer arrives separately through
        // showImageScreens or showUserDouInfo.
        mPresenter.getImageScreen();
        mPresenter.getUserDouInfo();
    }

    @Override
    public void showUserDouInfo(UserDouInfo info) {
        // A null info leaves the views unchanged. A deduction of exactly "0" shows the free tip
        // image, and any other value hides it.
        if (info != null) {
            tvDeductDou.setVisibility(View.VISIBLE);
            tvDeductDou.setText(StringUtils.noNullString(info.getReduceDou()));
            if (StringUtils.equals("0", info.getReduceDou())) {
                ivFreeTips.setVisibility(View.VISIBLE);
            } else {
                ivFreeTips.setVisibility(View.GONE);
            }
            tvDouValue.setText(StringUtils.noNullString(info.getDouBalance()));
        }
    }

    @Override
    public void showImageScreens(List<AiReference> list) {
        // The titles array is sized as 2 plus the group count, so three groups give five titles
        // and five fragments. Clearing first keeps a repeated call from stacking old fragments.
        fragmentList.clear();
        String[] mTitelList = new String[2 + list.size()];
        mTitelList[0] = "自定义";
        // 自定义fragment
        fragmentList.add(CustomScreenFragment.getInstance());
        // 推荐
        mTitelList[1] = "推荐";
        // The recommended tab merges every non-null group's children in list order, and its first
        // item becomes the default scene.
        List<AiReference> commendList = new ArrayList<>();
        for (AiReference tempReference : list) {
            if (tempReference != null)
                commendList.addAll(tempReference.getChild());
        }
        fragmentList.add(ImageScreenFragment.getInstance((ArrayList<AiReference>) commendList));
        if (commendList.size() > 0) {
            mAiReference = commendList.get(0);
        }

        for (int i = 0; i < list.size(); i++) {
            AiReference tempReference = list.get(i);
            if (tempReference != null) {
                mTitelList[i + 2] = tempReference.getName();
                fragmentList.add(ImageScreenFragment.getInstance((ArrayList) tempReference.getChild()));
            }
        }

        viewPager.setAdapter(new CommonFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        tabLayout.setViewPager(viewPager, mTitelList);
        // Opens on the recommended tab and collapses the sheet, which matches the rule the tab
        // listener uses for non-custom tabs.
        viewPager.setCurrentItem(1);
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    @Override
    public void showProdImageState(AiTaskResult result) {
        // Copies the chosen ratio into the result before it is passed on. The second argument to
        // the result screen is the same 2 that the record screen receives.
        result.setRatio(mImageRatio);
        AiProdOrModelResultActivity.start(mActivity, result, 2);
    }

    @Override
    public void showCaiDouDialog() {
        new LackDouDialog(mActivity).show();
    }

    @Override
    public void showAiLoadingDialog() {
        // The dialog is created once and reused, and the isShow check keeps a second call from
        // showing it twice.
        if (mLoadingDialog == null)
            mLoadingDialog = new AiLoadingDialog(mContext);
        if (!mLoadingDialog.isShow())
            mLoadingDialog.show();
    }

    @Override
    public void dismissAiLoadingDialog() {
        if (mLoadingDialog.isShow())
            mLoadingDialog.dismiss();
    }


    /**
     * Returns the current scene, which is null until scenes load or an event sets one.
     */
    public AiReference getAiScreen() {
        return mAiReference;
    }

    /**
     * Runs on the main thread because isRegisterEventBus returns true. A null event is ignored, so
     * the previous selection stays in place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnAiScreen(AiReference aiReference) {
        if (aiReference != null)
            mAiReference = aiReference;
    }

}
