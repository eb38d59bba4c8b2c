/*
 * Builds a bubble popup with three entries (shop preview, shop share and code scanning) whose
 * arrow points at the view passed to show(). The constructor builds the window once, and show()
 * only displays it. Each entry runs checkMakeShop before it acts. That check sends a logged-out
 * user to login and a user without a shop to a create-shop prompt. Only after it passes does the
 * entry route somewhere, dismiss the popup or ask the presenter for share data.
 */
package cn.sylarel.merchants.app.store.widgets;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.manager.PermissionsManager;
import cn.sylarel.lib.base.manager.ShopManager;
import cn.sylarel.lib.base.utils.PreferencesUtils;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.merchants.app.account.widget.StoreBadgeView;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.presenter.StorePresenter;

import com.cpiz.android.bubbleview.BubbleLinearLayout;
import com.cpiz.android.bubbleview.BubblePopupWindow;
import com.cpiz.android.bubbleview.RelativePos;
import com.alberio.muf.plugin.ModuleAnnotation;

@SuppressLint("WrongConstant")
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class MainTopMorePop {
    private Context context;
    private BubblePopupWindow bubblePopupWindow;
    private Activity mActivity;
    /**
     * Fixed placement of the bubble relative to its anchor, reused by every showArrowTo call.
     */
    private RelativePos mRelativePos = new RelativePos(0, 2);
    private StorePresenter mPresenter;
    /**
     * Badge drawn on the preview entry. It is created once and hidden after the user first taps
     * share.
     */
    private StoreBadgeView mStoreBadgeView;
    /**
     * URL template whose {shopId} and {ttid} placeholders are filled on each preview click.
     */
    private String shopPreviewUrl;

    public MainTopMorePop(Context context, Activity activity, StorePresenter presenter, String shopPreviewUrl) {
        this.context = context;
        mActivity = activity;
        mPresenter = presenter;
        this.shopPreviewUrl = shopPreviewUrl;
        initBubblePopupWindow();
    }

    private void initBubblePopupWindow() {
        // The null guard means views, badge and listeners are created only on the first call,
        // which the constructor makes.
        if (bubblePopupWindow == null) {
            View layout = LayoutInflater.from(context).inflate(R.layout.pop_main_top_more, null);
            BubbleLinearLayout bubbleLayout = layout.findViewById(R.id.pop_pop_main_top_more_parent);
            TextView previewTextView = layout.findViewById(R.id.pop_store_preview);
            TextView shareTextview = layout.findViewById(R.id.pop_store_share);
            TextView codeScanningTextView = layout.findViewById(R.id.pop_store_code_scanning);
            if (mStoreBadgeView == null) {
                mStoreBadgeView = new StoreBadgeView(context);
                mStoreBadgeView.setBadgeMargin(0, 10, 10, 0);
                mStoreBadgeView.setTargetView(previewTextView);
            }
            // KEY_AUTO_REPLY stays false until the share entry is tapped, so the badge shows until
            // then. The flag is read only here, when the window is built, so an existing popup
            // learns of a share only through the direct hide() in the share listener.
            if (PreferencesUtils.getBoolean(context, "KEY_AUTO_REPLY", false)) {
                mStoreBadgeView.hide();
            } else {
                mStoreBadgeView.show();
            }
            bubblePopupWindow = new BubblePopupWindow(layout, bubbleLayout);
            // Offsets the arrow by the dp_36 dimension, which getDimension converts to pixels and
            // the cast truncates to an int.
            bubblePopupWindow.setArrowPosDelta((int) context.getResources().getDimension(R.dimen.dp_36));
            previewTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (checkMakeShop()) {
                        //点击店铺预览
                        AnalyticsManager.onEvent(context, "b_home_preview");
                        // Placeholders are replaced on every click with the current shop id and
                        // TTID. For example, id={shopId}&t={ttid} becomes id=123&t=abc when the
                        // shop id is 123 and the TTID is abc. A template with no placeholders
                        // passes through unchanged.
                        Routers.open(shopPreviewUrl.replace("{shopId}", ShopManager.getInstance().getShopId()).replace("{ttid}", ParamsManager.getTTID()), context);
                        bubblePopupWindow.dismiss();
                    }
                }
            });
            shareTextview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (checkMakeShop()) {
                        // Persisting the flag first means any popup built later starts with the
                        // badge hidden. The live badge is then hidden directly.
                        PreferencesUtils.putBoolean(context, "KEY_AUTO_REPLY", true);
                        if (null != mStoreBadgeView) {
                            mStoreBadgeView.hide();
                        }
                        AnalyticsManager.onEvent(context, "b_shopshare");
                        // The presenter fetches the share data; this popup only triggers the
                        // request.
                        mPresenter.getShareInfo();
                        bubblePopupWindow.dismiss();
                    }
                }
            });
            codeScanningTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The camera permission is asked for before the shop check. A user without a
                    // shop is therefore prompted for the permission first, and only then sees the
                    // login or create-shop step.
                    PermissionsManager.getInstance().requestPermissions(mActivity, Manifest.permission.CAMERA, new PermissionsManager.RequestPermissionsCallback() {
                        @Override
                        public void onGrant() {
                            if (checkMakeShop()) {
                                bubblePopupWindow.dismiss();
                                Routers.openWithRequestCode("sylarel://codeScanning", context, 61680);
                            }
                        }

                        @Override
                        public void onRefuse() {

                        }
                    });
                }
            });
        }
    }

    public void show(View v) {
        bubblePopupWindow.showArrowTo(v, mRelativePos, 10, 10);
    }

    /**
     * Returns true only for a logged-in user whose shop exists. Login is checked first, so a
     * logged-out user goes to login and never sees the shop dialog. On either false result the
     * caller skips its action, and the popup stays open.
     */
    private boolean checkMakeShop() {
        if (!AccountManager.getInstance().isLogin()) {
            Routers.open("sylarel://userLogin", context);
            return false;
        }
        if (!ShopManager.getInstance().checkShopExists()) {
            //开店，去创建店铺
            new AlertDialog.Builder(context)
                    .setMessage("快去开通您的商铺来使用该功能～")
                    .setNegativeButton("关闭", null)
                    .setPositiveButton("立即开店", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Routers.open("sylarel://makeShopQuick", context);
                        }
                    })
                    .create()
                    .show();
            return false;
        }
        return true;
    }

}
