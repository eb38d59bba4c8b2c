/*
 * Lets a merchant turn a text watermark on or off, choose where it sits and how transparent it is,
 * preview the result, and save it. On start, doAction asks the presenter for the stored setting
 * and fills the shared request with defaults. showViewWaterMarkSetting then loads the reply into
 * the switch and the seek bar. The listeners keep two pieces of state in step: watermarkPosition,
 * the image-processing query that settingWatermarkPreview adds to a sample image address along
 * with seekBarProgress, and the request whose geo and transparency the save button sends. A
 * successful save closes the screen with RESULT_OK for the caller that opened it through start.
 */
package cn.sylarel.merchants.app.store.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.request.WatermarkSettingsRequest;
import cn.sylarel.merchants.app.store.model.response.WatermarkSettingsResponse;
import cn.sylarel.merchants.app.store.presenter.WatermarkSettingsContract;
import cn.sylarel.merchants.app.store.presenter.WatermarkSettingsPresenter;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 水印设置
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class WatermarkSettingsActivity extends BaseActivity<WatermarkSettingsPresenter>
        implements WatermarkSettingsContract.View {

    /**
     * 保存
     */
    private ImageView watermarkSettingsConfirm;
    /**
     * 水印设置示图
     */
    private ImageView watermarkSettingsPictureExample;
    /**
     * 水印开关
     */
    private CheckBox watermarkSettingsSwitch;
    /**
     * 设置水印图案和文本框布局
     */
    private RelativeLayout watermarkSettingsStyleAll;
    /**
     * 水印位置布局
     */
    private RadioGroup watermarkSettingsPositionAll;
    /**
     * 右下角
     */
    private RadioButton rbWatermarkSettingsOne;
    /**
     * 左下角
     */
    private RadioButton rbWatermarkSettingsTwo;
    /**
     * 居中
     */
    private RadioButton rbWatermarkSettingsThree;
    /**
     * 平铺
     */
    private RadioButton rbWatermarkSettingsFour;
    /**
     * 透明度布局
     */
    private RelativeLayout watermarkSettingsSeekBarAll;
    /**
     * 透明度控件
     */
    private SeekBar watermarkSettingsSeekBar;
    /**
     * 透明度数据
     */
    private TextView watermarkSettingsSeekBarProgress;
    /**
     * 当前水印位置
     */
    private String watermarkPosition = "x-oss-process=image/watermark,text_5LmJ6YeH5a6dLeWVhumTuuWQjeensA==,color_ffffff,size_18,g_se,fill_0,rotate_0,t_";
    /**
     * 当前透明度
     */
    private int seekBarProgress = 75;
    /**
     * 接口请求的参数
     */
    private WatermarkSettingsRequest request = new WatermarkSettingsRequest();

    /**
     * Stays false until the first stored setting has been applied. Until then the position group's
     * listener ignores changes, so radio buttons checked in code while the reply is loaded do not
     * each trigger a preview load.
     */
    private boolean isPreview = false;

    /**
     * The last reply from the view call. The switch listener reads its geo to restore the saved
     * position, and it stays null until that reply arrives.
     */
    private WatermarkSettingsResponse watermarkSettingsResponse;

    @Override
    protected WatermarkSettingsPresenter initPresenter() {
        return new WatermarkSettingsPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_watermark_settings;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void getExtras(Bundle extras) {

    }

    @Override
    protected void assignViews() {
        watermarkSettingsConfirm = (ImageView) findViewById(R.id.watermark_settings_confirm);
        watermarkSettingsPictureExample = (ImageView) findViewById(R.id.watermark_settings_picture_example);
        watermarkSettingsSwitch = (CheckBox) findViewById(R.id.watermark_settings_switch);
        watermarkSettingsStyleAll = (RelativeLayout) findViewById(R.id.watermark_settings_style_all);
        watermarkSettingsPositionAll = (RadioGroup) findViewById(R.id.watermark_settings_position_all);
        rbWatermarkSettingsOne = (RadioButton) findViewById(R.id.rb_watermark_settings_one);
        rbWatermarkSettingsTwo = (RadioButton) findViewById(R.id.rb_watermark_settings_two);
        rbWatermarkSettingsThree = (RadioButton) findViewById(R.id.rb_watermark_settings_three);
        rbWatermarkSettingsFour = (RadioButton) findViewById(R.id.rb_watermark_settings_four);
        watermarkSettingsSeekBarAll = (RelativeLayout) findViewById(R.id.watermark_settings_seek_bar_all);
        watermarkSettingsSeekBar = (SeekBar) findViewById(R.id.watermark_settings_seek_bar);
        watermarkSettingsSeekBarProgress = (TextView) findViewById(R.id.watermark_settings_seek_bar_progress);

        // Sizes the preview to the full screen width and keeps a fixed ratio. For example, a width
        // of 1080 gives a height of (int)(1080 * 0.63366337) = 684. The cast assumes the image
        // view's parent is a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) watermarkSettingsPictureExample.getLayoutParams();
        layoutParams.height = (int) (ScreenUtils.getScreenWidth(WatermarkSettingsActivity.this)
                * 0.63366337);
        layoutParams.width = ScreenUtils.getScreenWidth(WatermarkSettingsActivity.this);
        watermarkSettingsPictureExample.setLayoutParams(layoutParams);

        // The maximum of 100 makes the progress a whole-number percentage. It is stored as
        // seekBarProgress, sent as the transparency, and appended to the preview query.
        watermarkSettingsSeekBar.setClickable(true);
        watermarkSettingsSeekBar.setMax(100);
    }

    @Override
    protected void registerListeners() {
        /**
         * 保存按钮
         */
        RxView.clicks(watermarkSettingsConfirm)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Only action, useWm and style are set here. Geo and transparency already
                        // sit in the shared request, kept current by the position, switch and seek
                        // bar listeners, and given defaults in doAction. The throttleFirst above
                        // drops any further taps within one second of the first, which keeps a
                        // double tap from sending two saves.
                        request.setAction("save");
                        request.setUseWm(watermarkSettingsSwitch.isChecked() ? 1 : 0);
                        request.setStyle(0);
                        mPresenter.saveWaterMarkSetting(request);
                    }
                });

        /**
         * 水印开关
         */
        watermarkSettingsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch on shows the style, position and transparency controls and
                // restores the position. Turning it off hides them and clears watermarkPosition,
                // so the preview loads the plain sample image.
                if (isChecked) {
                    watermarkSettingsStyleAll.setVisibility(View.VISIBLE);
                    watermarkSettingsPositionAll.setVisibility(View.VISIBLE);
                    watermarkSettingsSeekBarAll.setVisibility(View.VISIBLE);
                    // Reads the position from the last server response. Before it arrives, or for
                    // any unknown value, this falls back to bottom-right "se".
                    switch (watermarkSettingsResponse == null ? "se" : watermarkSettingsResponse.getGeo()) {
                        // Each case sets three things together: the preview query, the geo value
                        // sent on save, and the matching radio button. When isPreview is already
                        // true, checking a button also runs the group listener, which sets the
                        // same values again and loads one more preview.
                        case "se":
                            watermarkPosition = "x-oss-process=image/watermark,text_5LmJ6YeH5a6dLeWVhumTuuWQjeensA==,color_ffffff,size_18,g_se,fill_0,rotate_0,t_";
                            request.setGeo("se");
                            rbWatermarkSettingsOne.setChecked(true);
                            rbWatermarkSettingsTwo.setChecked(false);
                            rbWatermarkSettingsThree.setChecked(false);
                            rbWatermarkSettingsFour.setChecked(false);
                            break;
                        case "center":
                            watermarkPosition = "x-oss-process=image/watermark,text_5LmJ6YeH5a6dLeWVhumTuuWQjeensA==,color_ffffff,size_18,g_center,fill_0,rotate_0,t_";
                            request.setGeo("center");
                            rbWatermarkSettingsOne.setChecked(false);
                            rbWatermarkSettingsTwo.setChecked(false);
                            rbWatermarkSettingsThree.setChecked(true);
                            rbWatermarkSettingsFour.setChecked(false);
                            break;
                        case "sw":
                            watermarkPosition = "x-oss-process=image/watermark,text_5LmJ6YeH5a6dLeWVhumTuuWQjeensA==,color_ffffff,size_18,g_sw,fill_0,rotate_0,t_";
                            request.setGeo("sw");
                            rbWatermarkSettingsOne.setChecked(false);
                            rbWatermarkSettingsTwo.setChecked(true);
                            rbWatermarkSettingsThree.setChecked(false);
                            rbWatermarkSettingsFour.setChecked(false);
                            break;
                        // "flat" maps to the fourth button. Its query centres the text but adds
                        // fill_1 and rotate_30, which differs from the plain "center" case.
                        case "flat":
                            watermarkPosition = "x-oss-process=image/watermark,text_5LmJ6YeH5a6dLeWVhumTuuWQjeensA==,color_ffffff,size_18,g_center,fill_1,rotate_30,t_";
                            request.setGeo("flat");
                            rbWatermarkSettingsOne.setChecked(false);
                            rbWatermarkSettingsTwo.setChecked(false);
                            rbWatermarkSettingsThree.setChecked(false);
                            rbWatermarkSettingsFour.setChecked(true);
                            break;
                        // Any geo the four cases do not name is treated as bottom-right "se", the
                        // same as the first case.
                        default:
                            watermarkPosition = "x-oss-process=image/watermark,text_5LmJ6YeH5a6dLeWVhumTuuWQjeensA==,color_ffffff,size_18,g_se,fill_0,rotate_0,t_";
                            request.setGeo("se");
                            rbWatermarkSettingsOne.setChecked(true);
                            rbWatermarkSettingsTwo.setChecked(false);
                            rbWatermarkSettingsThree.setChecked(false);
                            rbWatermarkSettingsFour.setChecked(false);
                            break;
                    }
                } else {
                    // An empty position also makes settingWatermarkPreview leave out the
                    // transparency number, so the preview address ends right after "?".
                    watermarkPosition = "";
                    watermarkSettingsStyleAll.setVisibility(View.GONE);
                    watermarkSettingsPositionAll.setVisibility(View.GONE);
                    watermarkSettingsSeekBarAll.setVisibility(View.GONE);
                }
                // Runs in both branches, so every toggle, including one made in code from
                // showViewWaterMarkSetting, refreshes the preview image.
                settingWatermarkPreview();
            }
        });

        /**
         * 水印位置布局
         */
        watermarkSettingsPositionAll.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // Ignores changes that happen before the stored setting has loaded, so that the
                // buttons being set in code during that load do not overwrite geo or reload the
                // preview.
                if (!isPreview) {
                    return;
                }
                // Button one maps to "se", two to "sw", three to "center" and four to "flat". This
                // is the same mapping the switch listener uses to turn a saved geo back into a
                // checked button.
                if (id == R.id.rb_watermark_settings_one) {
                    watermarkPosition = "x-oss-process=image/watermark,text_5LmJ6YeH5a6dLeWVhumTuuWQjeensA==,color_ffffff,size_18,g_se,fill_0,rotate_0,t_";
                    request.setGeo("se");
                    settingWatermarkPreview();
                } else if (id == R.id.rb_watermark_settings_two) {
                    watermarkPosition = "x-oss-process=image/watermark,text_5LmJ6YeH5a6dLeWVhumTuuWQjeensA==,color_ffffff,size_18,g_sw,fill_0,rotate_0,t_";
                    request.setGeo("sw");
                    settingWatermarkPreview();
                } else if (id == R.id.rb_watermark_settings_three) {
                    watermarkPosition = "x-oss-process=image/watermark,text_5LmJ6YeH5a6dLeWVhumTuuWQjeensA==,color_ffffff,size_18,g_center,fill_0,rotate_0,t_";
                    request.setGeo("center");
                    settingWatermarkPreview();
                } else if (id == R.id.rb_watermark_settings_four) {
                    watermarkPosition = "x-oss-process=image/watermark,text_5LmJ6YeH5a6dLeWVhumTuuWQjeensA==,color_ffffff,size_18,g_center,fill_1,rotate_30,t_";
                    request.setGeo("flat");
                    settingWatermarkPreview();
                } else {
                    watermarkPosition = "x-oss-process=image/watermark,text_5LmJ6YeH5a6dLeWVhumTuuWQjeensA==,color_ffffff,size_18,g_se,fill_0,rotate_0,t_";
                    request.setGeo("se");
                    settingWatermarkPreview();
                }
            }
        });

        /**
         * 透明度滑动控件
         */
        watermarkSettingsSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Updates only the label while the thumb moves. The saved value and the preview
                // change only when the touch ends, which avoids loading an image for every step.
                // The "%s%%" format adds a percent sign after the formatted string.
                watermarkSettingsSeekBarProgress.setText(String.format("%s%%", getString(R.string.set_watermark_transparency_data,
                        progress)));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Copies the final thumb position into seekBarProgress. settingWatermarkPreview
                // reads this field, and the request stores the same value as a string for saving.
                seekBarProgress = seekBar.getProgress();
                watermarkSettingsSeekBar.setProgress(seekBarProgress);
                request.setTransparent(seekBarProgress + "");
                settingWatermarkPreview();
            }
        });
    }

    @Override
    protected void doAction() {
        // Fetches the stored setting; the reply comes back through showViewWaterMarkSetting. The
        // defaults below let a save made before then still send geo "se" and the switch's current
        // state.
        mPresenter.viewWaterMarkSetting("view");
        request.setAction("save");
        request.setUseWm(watermarkSettingsSwitch.isChecked() ? 1 : 0);
        request.setStyle(0);
        request.setGeo("se");
        // seekBarProgress starts at 75, so the default transparency sent is "75" until the reply
        // or the seek bar changes it.
        request.setTransparent(seekBarProgress + "");
    }

    @Override
    public void showViewWaterMarkSetting(WatermarkSettingsResponse response) {
        watermarkSettingsResponse = response;
        // The stored transparency drives the seek bar, the request and the label together, so all
        // three show the same number.
        seekBarProgress = watermarkSettingsResponse.getTransparent();
        watermarkSettingsSeekBar.setProgress(seekBarProgress);
        request.setTransparent(seekBarProgress + "");
        watermarkSettingsSeekBarProgress.setText(String.format("%s%%", getString(R.string.set_watermark_transparency_data,
                seekBarProgress)));
        // When the watermark is off, the preview is loaded directly here, because
        // setChecked(false) fires no listener if the switch is already unchecked.
        if (watermarkSettingsResponse.getUseWm() == 0) {
            watermarkSettingsSwitch.setChecked(false);
            watermarkPosition = "";
            settingWatermarkPreview();
        } else {
            // If the switch was unchecked, checking it runs the switch listener. That listener
            // reads the response stored above to pick the position, then loads the preview.
            watermarkSettingsSwitch.setChecked(true);
        }
        // Set last, after the switch and radio buttons have been updated in code, so the group
        // listener only acts on later changes made by the user.
        isPreview = true;
    }

    @Override
    public void showSaveWaterMarkSetting() {
        // Reports the successful save to the activity that opened this screen through start.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 水印预览
     */
    private void settingWatermarkPreview() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both the memory cache and the disk cache are skipped, so each position or
                // transparency change fetches a freshly rendered image. The default image shows
                // while loading and if the load fails.
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.img_default)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .error(R.drawable.img_default)
                        .centerCrop();
                // The position string ends in "t_", so adding the number completes that parameter.
                // For example, bottom-right at 75 ends in "...g_se,fill_0,rotate_0,t_75". When the
                // position is empty, no number is added.
                String progress = watermarkPosition.isEmpty() ? "" : Integer.toString(seekBarProgress);
                ImageHelper.loadImageAsDrawable(mContext, "https://static.example/app/static/images/merchant/watermark.png?"
                        + watermarkPosition + progress).apply(options).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                        // Shows the rendered image in the preview view, which was sized in
                        // assignViews.
                        watermarkSettingsPictureExample.setImageDrawable(drawable);
                    }
                });
            }
        });
    }

    /**
     * 页面跳转方法
     */
    public static void start(Activity activity, int requestCode) {
        // Opened for a result, so the caller receives RESULT_OK through its request code once a
        // save completes.
        Intent intent = new Intent(activity, WatermarkSettingsActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

}
