/*
 * Shows an advertisement image as a dialog anchored above the navigation bar, without dimming, on
 * a transparent background. The dialog cannot be cancelled by the back key or by touching outside
 * it. It closes in one of three ways: the close icon, a tap on the image (which first opens the
 * entity's url through Routers when one is set), or a timer started in show() that fires five
 * seconds later.
 */
package cn.sylarel.merchants.app.store.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.sylarel.lib.base.model.response.AdvResponse;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.store.R;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class MainAdvDialog extends Dialog implements View.OnClickListener {

    private ImageView mIvClose;

    private ImageView mImageView;

    private AdvResponse.AdvItemEntity mEntity;

    /**
     * The entity must not be null, because its picture url is read right away; the whole view tree
     * is built here, before show() is called.
     */
    public MainAdvDialog(Context context, AdvResponse.AdvItemEntity entity) {
        super(context, R.style.common_dialog);
        mEntity = entity;
        initViews(context, entity.getPic());
    }

    private void initViews(Context context, String url) {
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Only the height wraps the content; the image's width is forced to the screen width
        // below, so the window sizes itself around the image.
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.gravity = Gravity.BOTTOM;
        //向上偏移一个导航栏高度，显示在导航栏之上
        wlp.y = (int) getContext().getResources().getDimension(R.dimen.navigation_height);
        window.setAttributes(wlp);
        // 取消背景变暗
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // A transparent window background leaves only the image and close icon visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // 允许窗口获取焦点及输入法
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_main_adv, null);
        setContentView(view);

        // With both turned off, only the close icon, an image tap or the timer in show() can close
        // the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        mImageView = (ImageView) view.findViewById(R.id.iv_image);
        ViewGroup.LayoutParams lp = mImageView.getLayoutParams();
        // Stretches the image to the full screen width whatever size the loaded picture has.
        lp.width = ScreenUtils.getScreenWidth(context);
        mImageView.setLayoutParams(lp);
        mIvClose = (ImageView) view.findViewById(R.id.iv_close);
        ImageHelper.loadImage(context, url).into(mImageView);
        mImageView.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
        // Fires once, five seconds after showing; the isShowing check skips dismiss() when the
        // user has already closed the dialog.
        Observable.timer(5, TimeUnit.SECONDS)
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (isShowing()) {
                            dismiss();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // An image tap always closes the dialog, and it navigates first only when the entity has a
        // non-empty url.
        if (id == R.id.iv_image) {
            if (mEntity != null && !TextUtils.isEmpty(mEntity.getUrl())) {
                Routers.open(mEntity.getUrl(), getContext());
            }
            dismiss();
        } else if (id == R.id.iv_close) {
            dismiss();
        }
    }
}
