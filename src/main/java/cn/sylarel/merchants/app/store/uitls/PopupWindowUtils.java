/*
 * Works out the screen position for a popup anchored to a view. The popup goes below the anchor
 * when it fits, otherwise above it, and gets a background to match.
 */
package cn.sylarel.merchants.app.store.uitls;

import android.content.Context;
import android.view.View;

import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.merchants.app.store.R;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class PopupWindowUtils {

    /**
     * 计算PopupWindow在屏幕上的显示位置：锚点下方空间不足时显示在锚点上方，并设置对应的背景
     */
    public static int[] getPopWindowLocationOnScreen(Context context, View v, View toShow){
        int[] result = new int[2];
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int anchorHeight = v.getHeight();
        int screenHeight = ScreenUtils.getScreenHeight(context);
        toShow.measure(0,0);
        int toShowHeight = toShow.getMeasuredHeight();
        //显示区域的高度
        float showHeight = screenHeight
                - location[1]
                - anchorHeight
                - ScreenUtils.dpToPx(50);
        // The space below is the screen height minus the anchor's bottom edge and a 50dp margin.
        // Example: screen 1920, anchor top 1500, height 100, 50dp = 150px gives 170; a popup 300
        // tall does not fit, so its top is 1500 - 300 = 1200.
        if(showHeight < toShowHeight){
            // The x offset is 10dp on both branches. Only y and the background depend on the space
            // check.
            result[0] = (int) ScreenUtils.dpToPx(10);
            result[1] = location[1] - toShowHeight;
            toShow.setBackgroundResource(R.drawable.bg_type_edit_down);
        }else{
            result[0] = (int) ScreenUtils.dpToPx(10);
            result[1] = location[1] + anchorHeight;
            toShow.setBackgroundResource(R.drawable.bg_type_edit_up);
        }
        return result;
    }
}
