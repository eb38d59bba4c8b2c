/*
 * Lets the user paint over a source image and returns a mask URL to the calling screen.
 * startForResult puts the source string in the intent, getExtras reads it back, and doAction loads
 * it into the doodle component. Tapping OK makes the painted bitmap into a base64 PNG and sends it
 * through the presenter. The presenter then calls back uploadImageSuccess, which starts doodleArea
 * with the source URL. The final callback, doodleAreaSuccess, sets the result and closes the page,
 * while the loading dialog is shown and hidden through the View contract methods.
 */
package cn.sylarel.ai.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.ai.R;
import cn.sylarel.ai.component.doodle.DoodleComponent;
import cn.sylarel.ai.presenter.AiModelDoodlePresenter;
import cn.sylarel.ai.presenter.contract.AiModelDoodleContract;
import cn.sylarel.ai.ui.dialog.AiLoadingDialog;
import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.bitmap.BitmapUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;

/**
 * AI换模特页面，涂抹
 */
@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public class AiModelDoodleActivity extends BaseActivity<AiModelDoodlePresenter> implements AiModelDoodleContract.View {

    /**
     * These view fields are set in assignViews and are null until the base class runs it.
     */
    private ImageView ivBack;
    private DoodleComponent doodleComponent;
    private TextView tvCancel;
    private TextView tvOk;

    /**
     * Filled in getExtras from the KEY_SOURCE_IMAGE extra; it is used both to load the picture and
     * as the source argument to doodleArea.
     */
    private String sourceImageUrl;
    /**
     * Created the first time showAiLoadingDialog runs and reused on later calls.
     */
    private AiLoadingDialog mLoadingDialog;
    private static final String KEY_SOURCE_IMAGE = "sourceImage";

    /**
     * Results come back as RESULT_OK with a "maskUrl" extra under the caller's request code.
     */
    public static void startForResult(Activity activity, String sourceImage, int requestCode) {
        Intent intent = new Intent(activity, AiModelDoodleActivity.class);
        // Written under the same key that getExtras reads, so the two stay in step through
        // KEY_SOURCE_IMAGE.
        intent.putExtra(KEY_SOURCE_IMAGE, sourceImage);
        activity.startActivityForResult(intent, requestCode);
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
    protected AiModelDoodlePresenter initPresenter() {
        return new AiModelDoodlePresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ai_model_doodle;
    }

    @Override
    protected void assignViews() {
        ivBack = findViewById(R.id.iv_back);
        doodleComponent = findViewById(R.id.doodle_component);
        tvCancel = findViewById(R.id.tv_cancel);
        tvOk = findViewById(R.id.tv_ok);
    }

    @Override
    protected void registerListeners() {
        // Back and cancel finish without a result, so the caller ignores them.
        RxView.clicks(ivBack)
                .subscribe(aVoid -> finish());

        RxView.clicks(tvCancel)
                .subscribe(aVoid -> finish());

        // throttleFirst passes the first tap and drops any others in the next second, so taps at
        // 0s and 0.4s give a single upload and a tap at 1.2s gives a second one.
        RxView.clicks(tvOk).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        createAndUploadDoodleBitmap();
                    }
                });
    }

    /**
     * The doodle is sent as a base64 PNG; success continues in uploadImageSuccess and then
     * doodleAreaSuccess.
     */
    private void createAndUploadDoodleBitmap() {
        // A null bitmap stops the flow here with a prompt, and nothing is sent to the presenter.
        Bitmap doodleBitmap = doodleComponent.getDoodleBitmap();
        if (doodleBitmap == null) {
            ToastUtils.showShortToast(mContext, "请先涂抹需要保留的区域");
            return;
        }
        // Below API 26 nothing is uploaded and no prompt is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The PNG format keeps the painted mask lossless before it is base64-encoded for the
            // upload call.
            String maskStr = BitmapUtils.bitmapToBase64(doodleBitmap, Bitmap.CompressFormat.PNG);
            //上传图片
            mPresenter.uploadImages(maskStr);
        }
    }

    @Override
    protected void getExtras(Bundle bundle) {
        sourceImageUrl = bundle.getString(KEY_SOURCE_IMAGE);
    }

    @Override
    protected void doAction() {
        // Loads the source at its original size, blocking inside map, so it runs on the io
        // schedulers. A failed load shows a message and closes the page.
        Observable.just(sourceImageUrl).map(s -> {
            Bitmap b = null;
            try {
                // Any exception is swallowed and leaves b null, and the subscriber below treats
                // null as a failed load.
                b = ImageHelper.asBitmap(mActivity, s).into(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
            } catch (Exception e) {

            }
            return b;
        }).compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Action1<Bitmap>() {
                    @Override
                    public void call(Bitmap bitmap) {
                        if (bitmap == null) {
                            ToastUtils.showShortToast(mContext, "图片加载失败");
                            finish();
                            return;
                        }
                        // The component receives the image only after a successful load; on
                        // failure the page has already finished.
                        doodleComponent.setBitmap(bitmap);
                    }
                });
    }

    @Override
    public void uploadImageSuccess(String maskImage) {
        // The second request pairs the uploaded mask reference with the original source URL from
        // the extras.
        mPresenter.doodleArea(sourceImageUrl, maskImage);
    }

    @Override
    public void doodleAreaSuccess(String maskUrl) {
        // The result Intent carries only the mask URL, and the caller gets it under the request
        // code it passed to startForResult.
        Intent intent = new Intent();
        // The key must match the getStringExtra call in AiModelActivity.onActivityResult.
        intent.putExtra("maskUrl", maskUrl);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void showAiLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new AiLoadingDialog(mContext);
        }
        // The isShow check keeps repeated calls from showing the same dialog twice.
        if (!mLoadingDialog.isShow()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void dismissAiLoadingDialog() {
        // This expects showAiLoadingDialog to have run first, because that method is the only
        // place mLoadingDialog is created.
        if (mLoadingDialog.isShow()) {
            mLoadingDialog.dismiss();
        }
    }
}
