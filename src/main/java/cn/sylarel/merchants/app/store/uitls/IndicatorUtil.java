/*
 * Replaces the view of every tab present in the TabLayout. Each new view is a frame holding the
 * tab's text and a bottom-centred indicator image as wide as the text plus padding. Tabs added
 * after the call keep their default view, so it must run once the tabs exist.
 */
package cn.sylarel.merchants.app.store.uitls;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.merchants.app.store.R;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 用于对tab的下划线过短的问题进行处理
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class IndicatorUtil {

    /**
     * 替换默认生成的Tab布局，使指示器的宽度和顶部文字自适应
     */
    public static void resetIndicatorWidth(TabLayout tabLayout) {
        Context context = tabLayout.getContext();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            //根据自己的需要去实现Tab里面的内容样式
            FrameLayout frameLayout = new FrameLayout(context);
            TextView title = new TextView(context);
            ImageView imageView = new ImageView(context);
            FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams
                    (FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            textParams.gravity = Gravity.CENTER;
            title.setText(tab.getText());
            title.setTextSize(15);

            // A colour state list is used so the text colour can follow the tab's state.
            title.setTextColor(context.getResources().getColorStateList(R.color.textcolor_bill_tab));

            int measureWidth = title.getMeasuredWidth();
            // A newly created TextView has not been measured yet, so this branch runs. measure(0,
            // 0) passes UNSPECIFIED specs, which yields the text's natural width.
            if (measureWidth == 0) {
                title.measure(0, 0);
                measureWidth = title.getMeasuredWidth();
            }
            // The width is the text width plus 5dp on each side. For example, with 40px of text
            // and 5dp = 10px, the indicator is 60px wide and 3dp tall.
            int itemWidth = (int) (measureWidth + ScreenUtils.dpToPx(5) * 2);
            imageView.setBackgroundResource(R.drawable.indicator_bill_tab);
            FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams(itemWidth,
                            (int) ScreenUtils.dpToPx(3));
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            // The image is added first, so the title draws above it.
            frameLayout.addView(imageView, params);
            frameLayout.addView(title, textParams);
            frameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            tab.setCustomView(frameLayout);
        }
    }
}
