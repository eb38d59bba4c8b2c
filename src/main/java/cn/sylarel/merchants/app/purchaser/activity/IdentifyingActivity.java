/*
 * Shows a picture while it is uploaded and recognised, then hands the result list to
 * IdentificationResultsActivity. A path arrives either as an Intent extra, read in getExtras and
 * used in doAction, or as a TakePictureEvent delivered on the main thread, which needs the
 * EventBus registration below. Both routes show the bitmap from getZipBitmapFromPath and call
 * uploadImages. The presenter then calls uploadImageSuccess, which starts recognition on the first
 * uploaded picture, and after that identifyingSuccess or identifyingError, each of which closes
 * this screen.
 */
package cn.sylarel.merchants.app.purchaser.activity;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.bitmap.BitmapUtils;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.event.TakePictureEvent;
import cn.sylarel.merchants.app.purchaser.presenter.IdentifyingContract;
import cn.sylarel.merchants.app.purchaser.presenter.IdentifyingPresenter;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * Description :图片识别弹窗页面
 */

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class IdentifyingActivity extends BaseActivity<IdentifyingPresenter> implements IdentifyingContract.View {

    private ImageView ivBack;
    private ImageView ivImage;
    private ImageView ivClose;
    /**
     * Empty until a path arrives; also passed to the results screen as its background image.
     */
    private String mPath = "";
    private ImageView mIvGif;

    /**
     * Without a path, doAction does nothing and the screen waits for a TakePictureEvent.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, IdentifyingActivity.class);
        context.startActivity(intent);
    }

    public static void start(Context context, String path) {
        Intent intent = new Intent(context, IdentifyingActivity.class);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    @Override
    protected IdentifyingPresenter initPresenter() {
        return new IdentifyingPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_identifying;
    }

    @Override
    protected void assignViews() {
        initView();
        // The rotation animation runs only if the layout has iv_gif.
        if (mIvGif != null) {
            AnimatorSet animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(mContext, R.anim.rotate_animation);
            animatorSet.setTarget(mIvGif);
            animatorSet.start();
        }
    }

    @Override
    protected void registerListeners() {
        // Close and back both just finish; taps within 500 ms of an accepted tap are ignored.
        RxView.clicks(ivClose).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });
        RxView.clicks(ivBack).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });
    }

    @Override
    protected void getExtras(Bundle extras) {
        mPath = extras.getString("path", "");
    }

    @Override
    protected void doAction() {
        // Skipped when no path extra was given.
        if (StringUtils.isNotEmpty(mPath)) {
            ivImage.setImageBitmap(BitmapUtils.getZipBitmapFromPath(mActivity, mPath));
            ArrayList<String> paths = new ArrayList<>();
            paths.add(mPath);
            mPresenter.uploadImages(paths);
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void identifyByPath(TakePictureEvent event) {
        // Replaces mPath, so a later success passes the newest picture to the results screen.
        if (event != null) {
            mPath = event.getPath();
            if (StringUtils.isNotEmpty(mPath)) {
                ivImage.setImageBitmap(BitmapUtils.getZipBitmapFromPath(mActivity, mPath));
                ArrayList<String> paths = new ArrayList<>();
                paths.add(mPath);
                mPresenter.uploadImages(paths);
            }
        }
    }

    @Override
    public void uploadImageSuccess(List<Picture> pictures) {
        // Only the first picture is recognised; a null or empty list does nothing here.
        if (pictures != null && !pictures.isEmpty()) {
            mPresenter.picDetectionDiscern(pictures.get(0).getP());
        }
    }

    @Override
    public void identifyingSuccess(List<String> guids) {
        // The cast needs the presenter to supply an ArrayList.
        IdentificationResultsActivity.start(this, (ArrayList<String>) guids, mPath);
        finish();
    }

    @Override
    public void identifyingError() {
        ToastUtils.showShortToast(mContext, "识别失败！");
        finish();
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivImage = findViewById(R.id.iv_image);
        mIvGif = findViewById(R.id.iv_gif);
        ivClose = findViewById(R.id.iv_close);
    }

    @Override
    protected int setStatusBarType() {
        return 2;
    }
}
