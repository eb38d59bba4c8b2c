/*
 * Small popup menu offering three ways to add a customer: from fans, from visitors, or from
 * message categories. The constructor inflates the layout and wires the listeners in one step.
 * Each item opens its destination using the activity passed in, then closes the popup.
 */
package cn.sylarel.merchants.app.store.views;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.activity.FansListActivity;
import cn.sylarel.merchants.app.store.activity.VisitorListActivity;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class AddCustomerPopwindows extends PopupWindow {

    /**
     * The activity passed in is used both to inflate the layout and to start each destination.
     */
    private Activity mContext;

    public AddCustomerPopwindows(Activity context) {
        this.mContext = context;
        init();
    }

    private void init() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popwin_add_customer, null);
        // Fixed 150dp width, with the height wrapping the inflated items.
        int dpW = (int) ScreenUtils.dpToPx(150);
        setWidth(dpW);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup is not focusable but is outside-touchable, and it has a background drawable,
        // which PopupWindow needs on older platforms before an outside touch can dismiss it.
        setFocusable(false);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(contentView);
        // Applies the size and flag changes to the popup state before it is first shown.
        update();

        contentView.findViewById(R.id.tv_from_fans).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FansListActivity.start(mContext);
                popwindowsDismiss();
            }
        });
        contentView.findViewById(R.id.tv_from_visitor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VisitorListActivity.start(mContext);
                popwindowsDismiss();
            }
        });
        contentView.findViewById(R.id.tv_from_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The message option goes through the router with a URI instead of starting an
                // activity class directly.
                Routers.open("sylarel://messageCategory", mContext);
                popwindowsDismiss();
            }
        });
    }

    /**
     * Common close step for all three item clicks.
     */
    private void popwindowsDismiss() {
        this.dismiss();
    }


}
