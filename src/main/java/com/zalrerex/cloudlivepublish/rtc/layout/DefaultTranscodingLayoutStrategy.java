/*
 * Places regions on a three-by-three grid, changing each region of the list in place and returning
 * the same list; one region alone fills the whole canvas.
 */
package com.zalrerex.cloudlivepublish.rtc.layout;

import com.zalrerex.rtc.openlive.model.RtcVideoCompositingLayout;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class DefaultTranscodingLayoutStrategy extends BaseTranscodingLayoutStrategy {


    public DefaultTranscodingLayoutStrategy(int height, int width) {
        super(height, width);
    }

    public DefaultTranscodingLayoutStrategy(String type, int width, int height) {
        super(type, width, height);
    }

    @Override
    public ArrayList<RtcVideoCompositingLayout.Region> updateLayout(ArrayList<RtcVideoCompositingLayout.Region> userList) {
        if (userList == null) {
            return new ArrayList<>();
        }

        if (userList.size() == 1) {
            RtcVideoCompositingLayout.Region user = userList.get(0);
            user.x = 0;
            user.y = 0;
            user.width = width;
            user.height = height;
            return userList;
        }

        // Every cell is a third of the canvas each way, e.g. 160 by 120 on a 480 by 360 pixel
        // canvas.
        for (int i = 0; i < userList.size(); i++) {
            RtcVideoCompositingLayout.Region user = userList.get(i);
            user.width = width / 3;
            user.height = height / 3;
            double x = 0;
            double y = 0;
            // 第一个画面居中
            if (i == 0) {
                x = width / 3;
                y = height / 3;
            } else if (i > 0 && i <= 3) {
                x = 0;
                y = height  * (i - 1)/ 3;
            } else if (i == 4) {
                x = width / 3;
                y = i % 8 == 0 ? 0 : 2 * (height / 3);
            } else if (i == 8) {
                x = width / 3;
                y = 0;
            } else if (i >= 5 && i <= 7) {
                x = width / 3 * 2;
                y = height *  (7 - i) / 3;
            } else {
                continue;
            }
            user.x = x;
            user.y = y;
        }
        return userList;
    }
}
