/*
 * Builds a bubble popup menu with three entries, each of which opens a settings screen through
 * Routers and then dismisses the popup. The constructor inflates the layout and wires everything
 * once, and show() only anchors the already-built window to a view. A badge on the auto-reply
 * entry stays visible until that entry is tapped. Tapping it stores KEY_AUTO_REPLY as true in
 * preferences, and every popup reads that flag when it is built.
 */
package cn.sylarel.merchants.app.account.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.lib.base.utils.PreferencesUtils;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.merchants.app.account.R;

import com.cpiz.android.bubbleview.BubbleLinearLayout;
import com.cpiz.android.bubbleview.BubblePopupWindow;
import com.cpiz.android.bubbleview.RelativePos;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class MessageCategorySettingPop {
    private BubblePopupWindow bubblePopupWindow;
    private Context context;
    private RelativePos mRelativePos;
    private StoreBadgeView mStoreBadgeView;

    @SuppressLint("WrongConstant")
    public MessageCategorySettingPop(Context context) {
        // Fixed position of the bubble relative to the anchor, reused by every show() call.
        mRelativePos = new RelativePos(0, 2);
        this.context = context;
        initBubblePopupWindow();
    }

    private void initBubblePopupWindow() {
        // The null guard turns a repeat call into a no-op, so the listeners and the badge are
        // attached only once per instance.
        if (bubblePopupWindow == null) {
            View contentView = LayoutInflater.from(context).inflate(R.layout.pop_message_category_setting, null);
            BubbleLinearLayout bubbleLayout = contentView.findViewById(R.id.pop_message_category_bubble_parent);
            TextView tv_quickReplay = (TextView) contentView.findViewById(R.id.pop_message_category_quick_replay);
            TextView tv_autoReplay = (TextView) contentView.findViewById(R.id.pop_message_category_auto_replay);
            TextView tv_telephoneNotification = (TextView) contentView.findViewById(R.id.pop_message_category_telephone_notification);
            // The badge is bound to the auto-reply text view. Its visibility below comes from the
            // stored flag, which defaults to showing the badge when the flag was never written.
            if (mStoreBadgeView == null) {
                mStoreBadgeView = new StoreBadgeView(context);
                mStoreBadgeView.setBadgeMargin(0, 10, 10, 0);
                mStoreBadgeView.setTargetView(tv_autoReplay);
            }
            if (PreferencesUtils.getBoolean(context,
                    "KEY_AUTO_REPLY", false)) {
                mStoreBadgeView.hide();
            }else {
                mStoreBadgeView.show();
            }
            bubblePopupWindow = new BubblePopupWindow(contentView, bubbleLayout);
            // getDimension returns pixels as a float, and the cast truncates it, so for example
            // 94.5 becomes 94.
            bubblePopupWindow.setArrowPosDelta((int)context.getResources().getDimension(R.dimen.dp_36));

            tv_quickReplay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Routers.open("sylarel://quickReplaySetting", context);
                    bubblePopupWindow.dismiss();
                }
            });
            tv_autoReplay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Persisting the flag before navigating keeps the badge hidden in popups
                    // created later, while hide() updates the one on screen now.
                    PreferencesUtils.putBoolean(context,
                            "KEY_AUTO_REPLY", true);
                    if (mStoreBadgeView != null) {
                        mStoreBadgeView.hide();
                    }
                    Routers.open("sylarel://autoReplySettings", context);
                    bubblePopupWindow.dismiss();
                }
            });
            tv_telephoneNotification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Routers.open("sylarel://messageCallNotification", context);
                    bubblePopupWindow.dismiss();
                }
            });
        }
    }

    public void show(View mRightIv) {
        // Relies on the constructor having built bubblePopupWindow. The two 10 values are passed
        // straight to showArrowTo together with the stored relative position.
        bubblePopupWindow.showArrowTo(mRightIv, mRelativePos, 10, 10);
    }
}
