/*
 * Places regions side by side, each half the canvas width with the canvas aspect ratio kept and
 * centered vertically; a single region fills the whole canvas.
 */
package com.zalrerex.cloudlivepublish.rtc.layout;

import com.zalrerex.rtc.openlive.model.RtcVideoCompositingLayout;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class DoubleTranscodingLayoutStrategy extends BaseTranscodingLayoutStrategy {


    public DoubleTranscodingLayoutStrategy(int height, int width) {
        super(height, width);
    }

    public DoubleTranscodingLayoutStrategy(String type, int width, int height) {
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

        // Worked case on a 480 by 360 pixel canvas: each region is 240 by 180 at y = 90, with x =
        // 0 for the first and 240 for the second; on a normalized canvas each is 0.5 by 0.5 at y =
        // 0.25.
        for (int i = 0; i < userList.size(); i++) {
            RtcVideoCompositingLayout.Region user = userList.get(i);
            user.width = width / 2;
            //保持画布的宽高比
            user.height = user.width * height / width;
            //横向拼接，每人一半的宽度
            user.x = (i) * (width) / 2;
            //居中显示
            user.y = (height - user.height) / 2;
        }


        return userList;
    }
}
