/*
 * Runs a screen of AI tools: a help-writing panel, a copy button for its text, and four tool icons
 * that each open a guide dialog. The help-writing and "change another" clicks ask the presenter
 * for random text through mPresenter.getRandomAiHelpWrite. The presenter hands the text back
 * through the contract's showRandomAiHelpWrite, which shows the panel and a loading GIF for two
 * seconds before filling in the text. The tool icons go through showGuideDialog, which checks the
 * login state at click time and sends users who are not logged in to the login route instead.
 */
package cn.sylarel.ai.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.ai.R;
import cn.sylarel.ai.presenter.AiOperationPresenter;
import cn.sylarel.ai.presenter.contract.AiOperationContract;
import cn.sylarel.ai.ui.dialog.AiGuideDialog;
import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;

import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public class AiOperationActivity extends BaseActivity<AiOperationPresenter> implements AiOperationContract.View {

    private ImageView ivBack;
    private ImageView ivAiHelpWrite;
    private RelativeLayout componentAiHelpWrite;
    private ImageView ivAiLoading;
    private TextView tvAiHelp;
    private TextView tvChangeAnother;
    private TextView tvCopy;

    private ImageView ivAiProductImg;
    private ImageView ivAiModel;
    private ImageView ivAiTranslate;
    private ImageView ivAiCutout;

    @Override
    protected AiOperationPresenter initPresenter() {
        return new AiOperationPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ai_operation;
    }

    @Override
    protected void assignViews() {
        ivBack = findViewById(R.id.iv_back);
        ivAiHelpWrite = findViewById(R.id.iv_ai_help_write);
        componentAiHelpWrite = findViewById(R.id.component_ai_help_write);
        ivAiLoading = findViewById(R.id.iv_loading);
        tvAiHelp = findViewById(R.id.tv_ai_help_edit);
        tvChangeAnother = findViewById(R.id.tv_change_another);
        tvCopy = findViewById(R.id.tv_copy);
        ivAiProductImg = findViewById(R.id.iv_ai_product_img);
        ivAiModel = findViewById(R.id.iv_ai_model);
        ivAiTranslate = findViewById(R.id.iv_ai_translate);
        ivAiCutout = findViewById(R.id.iv_ai_cutout);
    }

    @Override
    protected void getExtras(Bundle extras) {

    }

    @Override
    protected void registerListeners() {
        // The back button is not throttled, so every click that reaches it calls finish().
        RxView.clicks(ivBack).subscribe((v) -> finish());
        // throttleFirst lets only the first click in each one-second window through, so quick
        // repeated taps start one presenter request instead of several.
        RxView.clicks(ivAiHelpWrite)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void unused) {
                        mPresenter.getRandomAiHelpWrite();
                    }
                });
        // Runs the same request as the help-writing icon, so the new text replaces the current
        // text through showRandomAiHelpWrite.
        RxView.clicks(tvChangeAnother)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void unused) {
                        mPresenter.getRandomAiHelpWrite();
                    }
                });
        RxView.clicks(tvCopy)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void unused) {
                        // The text is trimmed first, so a panel that is empty or holds only
                        // whitespace shows the failure toast without touching the clipboard.
                        // Otherwise the boolean from copyStr decides between the success toast and
                        // the failure toast.
                        String content = tvAiHelp.getText().toString().trim();
                        if (StringUtils.isNotEmpty(content)) {
                            boolean ret;
                            ret = StringUtils.copyStr(mContext, content);
                            if (ret) {
                                ToastUtils.showShortToast(mContext, "复制成功");
                            } else {
                                ToastUtils.showShortToast(mContext, "复制失败");
                            }
                        } else {
                            ToastUtils.showShortToast(mContext, "复制失败");
                        }
                    }
                });

        // AI商品图
        RxView.clicks(ivAiProductImg)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void unused) {
                        // Each tool icon passes its own edit-type string to showGuideDialog
                        // unchanged: "3" here, then "4", "5" and "2" below.
                        showGuideDialog("3");
                    }
                });

        // AI模特图
        RxView.clicks(ivAiModel)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void unused) {
                        showGuideDialog("4");
                    }
                });

        // AI翻译图
        RxView.clicks(ivAiTranslate)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void unused) {
                        showGuideDialog("5");
                    }
                });

        // 图片抠图
        RxView.clicks(ivAiCutout)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void unused) {
                        showGuideDialog("2");
                    }
                });
    }

    @Override
    protected void doAction() {
        // Plays the drawable as an animated GIF in ivAiLoading, and showRandomAiHelpWrite shows or
        // hides that view around each request.
        Glide.with(mActivity)
                .asGif()
                .load(R.drawable.bmp_ai_loading)
                .into(ivAiLoading);
    }

    /**
     * Public entry to the guide dialog. The editType string goes straight into
     * AiGuideDialog.getInstance, and when the user is not logged in no dialog is created and only
     * the login route opens.
     */
    public void showGuideDialog(String editType) {
        if (AccountManager.getInstance().isLogin()) {
            AiGuideDialog.getInstance(editType).show(getSupportFragmentManager());
        } else {
            Routers.open("sylarel://userLogin", mContext);
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected int setStatusBarType() {
         return 2;
    }

    @Override
    public void showRandomAiHelpWrite(String string) {
        // Clears the previous text and shows the loader so that old text never appears next to the
        // animation.
        tvAiHelp.setText("");
        componentAiHelpWrite.setVisibility(View.VISIBLE);
        ivAiLoading.setVisibility(View.VISIBLE);

        // Each call posts its own 2000 ms runnable on ivAiLoading. If two results arrive within
        // the delay, both runnables run, and the text from the later call is set last and stays on
        // screen.
        ivAiLoading.postDelayed(new Runnable() {
            @Override
            public void run() {
                ivAiLoading.setVisibility(View.GONE);
                tvAiHelp.setText(string);
            }
        },2000);

    }
}
