/*
 * Shows the outcome of one AI image task: the original picture on top and a two-column grid of
 * generated images, polling the presenter until the task leaves its running state. The launch
 * extras supply an AiTaskResult, the sourceType and, optionally, whether to hide the record link.
 * doAction first fixes the grid's aspect ratio, either from the passed ratio or by loading the
 * original, and only then starts queryTaskResult. Each showTaskResult response updates the shared
 * taskResult, redraws the grid and, while the task still runs, schedules the next query; a grid
 * item's download callback saves that image to app storage and the media store.
 */
package cn.sylarel.ai.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.ai.R;
import cn.sylarel.ai.model.result.AiTaskResult;
import cn.sylarel.ai.presenter.AiProdOrModelResultPresenter;
import cn.sylarel.ai.presenter.contract.AiProdOrModelResultContract;
import cn.sylarel.ai.ui.adapter.ProdImageResultAdapter;
import cn.sylarel.ai.ui.dialog.AiLoadingDialog;
import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.bitmap.BitmapUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.MediumBoldTextView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public class AiProdOrModelResultActivity extends BaseActivity<AiProdOrModelResultPresenter> implements AiProdOrModelResultContract.View{


    private ProdImageResultAdapter mAdapter;

    private ImageView ivBack;
    private MediumBoldTextView tvTitle;
    private TextView tvRecord;
    private ImageView ivOriginal;
    private RecyclerView rvImage;
    private LinearLayout llBottom;
    private LinearLayout btnRetry;

    /**
     * Comes from the launch extras and is updated in place by showTaskResult; doAction, the retry
     * button and the polling all read it.
     */
    private AiTaskResult taskResult;

    private AiLoadingDialog mLoadingDialog;

    private static final String KEY_TASK_RESULT = "task_result";
    private static final String KEY_SOURCE_TYPE = "sourceType";
    private static final String KEY_HIDE = "hide";

    /**
     * Only changed when the hide extra is present, which only the four-argument start writes.
     */
    private boolean hideRecord = false;

    private int sourceType = 0;

    @Override
    protected int setStatusBarColor() {
        return getColor(R.color.color_181818);
    }

    public static void start(Context mContext,AiTaskResult taskResult,int sourceType){
        Intent intent = new Intent(mContext,AiProdOrModelResultActivity.class);
        intent.putExtra(KEY_TASK_RESULT,taskResult);
        intent.putExtra(KEY_SOURCE_TYPE,sourceType);
        mContext.startActivity(intent);
    }

    /**
     * Used by the record list; unlike the three-argument form it always writes the hide flag,
     * which getExtras applies only when present.
     */
    public static void start(Context mContext,AiTaskResult taskResult,int sourceType,boolean hide){
        Intent intent = new Intent(mContext,AiProdOrModelResultActivity.class);
        intent.putExtra(KEY_TASK_RESULT,taskResult);
        intent.putExtra(KEY_SOURCE_TYPE,sourceType);
        intent.putExtra(KEY_HIDE,hide);
        mContext.startActivity(intent);
    }

    /**
     * Sets text and visibility on tvTitle and tvRecord, so assignViews must have assigned them
     * before this runs.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void getExtras(Bundle bundle) {
        taskResult= bundle.getParcelable(KEY_TASK_RESULT);
        sourceType = bundle.getInt(KEY_SOURCE_TYPE,0);
        // sourceType 2 selects the product-image title; every other value, including the default
        // 0, shows the virtual-model title.
        if (sourceType == 2){
            tvTitle.setText("AI商品图");
        }else {
            tvTitle.setText("虚拟模特");
        }

        // Without the flag, tvRecord keeps whatever visibility the layout gives it.
        if (bundle.containsKey(KEY_HIDE)){
            hideRecord = bundle.getBoolean(KEY_HIDE,false);
            if (hideRecord){
                tvRecord.setVisibility(View.GONE);
            }else {
                tvRecord.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected AiProdOrModelResultPresenter initPresenter() {
        return new AiProdOrModelResultPresenter();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ai_prod_image_result;
    }

    @Override
    protected void assignViews() {
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tvRecord = findViewById(R.id.tv_record);
        ivOriginal = findViewById(R.id.iv_original);
        rvImage = findViewById(R.id.rv_image);
        llBottom = findViewById(R.id.ll_bottom);
        btnRetry = findViewById(R.id.btn_retry);
        mAdapter = new ProdImageResultAdapter(mActivity);
        // Two columns, so the four placeholders used while running or failed fill two rows of two.
        rvImage.setLayoutManager(new GridLayoutManager(mActivity,2));
        rvImage.setAdapter(mAdapter);
    }

    @Override
    protected void registerListeners() {
        // throttleFirst(1, SECONDS) drops repeat taps within one second, so a double tap cannot
        // open two screens or send two retries.
        RxView.clicks(ivBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> finish());
        RxView.clicks(tvRecord).throttleFirst(1,TimeUnit.SECONDS).subscribe(aVoid -> {
            AiProdOrModelRecordActivity.start(mActivity,sourceType);
        });
        RxView.clicks(btnRetry).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            // Retry passes the record id, whereas the polling queries pass the task id.
            mPresenter.retryTaskResult(taskResult.getId());
        });

        mAdapter.setOnItemListener(new ProdImageResultAdapter.OnItemListener() {
            @Override
            public void OnDownload(String url) {
                saveImage(url);
            }
        });
    }

    @Override
    protected void doAction() {
        // Nothing loads when the extras held no task result.
        if (taskResult != null){
            // Clears any earlier rows before the first query.
            mAdapter.clear();
            // A positive ratio, as passed from the record list, lets the grid be shaped at once
            // and the query start without waiting for the original to decode.
            if (taskResult.getRatio()>0){
                ImageHelper.loadImageNoOptions(mActivity,taskResult.getOriginal()).into(ivOriginal);
                mAdapter.setRatio((float) taskResult.getRatio());
                String taskId = taskResult.getTaskId();
                mPresenter.queryTaskResult(taskId,sourceType);
            }else {
                ImageHelper.loadImageAsDrawable(mActivity,taskResult.getOriginal()).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                        // Width over height of the original, e.g. 800x1200 gives about 0.667; it
                        // is set on the adapter before the first query so result cells get that
                        // shape.
                        float ratio = (float)drawable.getIntrinsicWidth() / (float)drawable.getIntrinsicHeight();
                        mAdapter.setRatio(ratio);
                        ivOriginal.setImageDrawable(drawable);
                        String taskId = taskResult.getTaskId();
                        mPresenter.queryTaskResult(taskId,sourceType);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // If the original cannot load, the query still starts, just without
                        // setting a ratio on the adapter.
                        mPresenter.queryTaskResult(taskResult.getTaskId(),sourceType);
                    }
                });
            }
        }
    }

    @Override
    public void showTaskResult(AiTaskResult taskResult) {
        // Keeps the current task id when the response carries none, because the delayed poll reads
        // the id from this.taskResult.
        if (StringUtils.isNotEmpty(taskResult.getTaskId())){
            this.taskResult.setTaskId(taskResult.getTaskId());
        }
        this.taskResult.setTaskStatus(taskResult.getTaskStatus());
        this.taskResult.setUrl(taskResult.getUrl());
        // Four empty strings serve as placeholder cells for the error and running states.
        List<String> list = new ArrayList<>();
        for (int i = 0;i < 4;i++){
            list.add("");
        }
        String taskStatus = taskResult.getTaskStatus();
        // SUCCEEDED shows the returned urls and hides the retry bar; FAILED or UNKNOWN shows
        // placeholders in error state with the retry bar; any other status counts as still
        // running.
        if (StringUtils.equals(taskStatus, "SUCCEEDED")){//成功
            List<String> url = taskResult.getUrl();
            llBottom.setVisibility(View.GONE);
            mAdapter.setStatus("complete");
            mAdapter.replaceAll(url);
        }else if (StringUtils.equals(taskStatus, "FAILED") || StringUtils.equals(taskStatus, "UNKNOWN")){//失败或者未知
            llBottom.setVisibility(View.VISIBLE);
            mAdapter.setStatus("error");
            mAdapter.replaceAll(list);
        }else {//运行中
            llBottom.setVisibility(View.GONE);
            mAdapter.setStatus("loading");
            mAdapter.replaceAll(list);
            // Queries again after 3*1000 = 3000 ms on the main thread; each running response
            // schedules one more query, so polling continues until a response reports another
            // status.
            ivOriginal.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPresenter.queryTaskResult(AiProdOrModelResultActivity.this.taskResult.getTaskId(),sourceType);
                }
            },3*1000L);
        }

    }

    @Override
    public void showAiLoadingDialog() {
        // Created on first use and then reused; the isShow check avoids a second show while it is
        // already visible.
        if (mLoadingDialog == null){
            mLoadingDialog = new AiLoadingDialog(mContext);
        }
        if (!mLoadingDialog.isShow()){
            mLoadingDialog.show();
        }
    }

    @Override
    public void dismissAiLoadingDialog() {
        // Expects showAiLoadingDialog to have created the dialog before this is called.
        if (mLoadingDialog.isShow()){
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Downloads the image at the given URL, saves it as PNG and adds it to the media store.
     */
    @SuppressLint("CheckResult")
    private void saveImage(String url) {
        // The map step runs on the scheduler chosen by SchedulersCompat.applyIoSchedulers, and the
        // Glide get() inside it blocks until the bitmap is decoded.
        Observable
                .just(url)
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String urlElement) {
                        try {
                            // SIZE_ORIGINAL asks for the full-resolution bitmap instead of one
                            // scaled to a view.
                            Bitmap bitmap = ImageHelper.asBitmap(mActivity, urlElement).into(Target.SIZE_ORIGINAL,Target.SIZE_ORIGINAL).get();
                            // A random UUID name plus .png gives each save its own file, so saving
                            // the same url twice never overwrites the first copy.
                            File fileDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), UUID.randomUUID().toString() + ".png");
                            boolean result = BitmapUtils.savePNG(bitmap,fileDir);
                            if (result) {
                                // Copies the saved file into the system image store and asks the
                                // media scanner to index it, so it can appear in the gallery.
                                MediaStore.Images.Media.insertImage(getContentResolver(), fileDir.getAbsolutePath(), fileDir.getName(), null);
                                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(fileDir)));
                                return fileDir.getAbsolutePath();
                            }
                        }catch (Exception e){

                        }

                        // Any exception or failed write ends here, and the null path makes onNext
                        // show the save-failed toast.
                        return null;
                    }
                })
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onNext(String filePath) {
                        if (TextUtils.isEmpty(filePath)) {
                            ToastUtils.showShortToast(mActivity, "保存失败");
                        } else {
                            ToastUtils.showShortToast(mActivity, "图片保存到" + filePath);
                        }
                    }
                });
    }

    @Override
    protected int setStatusBarType() {
        return 3;
    }
}
