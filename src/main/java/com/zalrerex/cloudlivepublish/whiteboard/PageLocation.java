/*
 * Parses a pipe-separated page location string into a page id, a step index and a vertical offset
 * for a whiteboard jump.
 */
package com.zalrerex.cloudlivepublish.whiteboard;

import android.text.TextUtils;

import com.zalrerex.common.utils.CommonUtils;
import com.zalrerex.whiteboard.util.StringUtil;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 页面定位
 * 以 | 分隔: [1] 为页 id, [3] 为逗号分隔的缩放比例与偏移, [5] 为步骤
 */
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public final class PageLocation {
    private int pageId;
    private int stepIndex;
    private float offsetY = 0;
    private float scale;

    public PageLocation(String data) {
        if (!TextUtils.isEmpty(data)) {
            StringBuilder url;
            String[] split = data.split("\\|");
            // With fewer than five fields, every field keeps its default: pageId 0, stepIndex 0,
            // offsetY 0, scale 0.
            if (split != null && split.length >= 5) {
                String[] extras = split[3].split(",");
                pageId = StringUtil.getInt(split[1], -1);
                int url_type = StringUtil.getInt(split[2], 0);
                int color = StringUtil.getInt(split[4], 0);
                color = CommonUtils.getAndroidColorValue(color);
                // Exactly five fields means no step is given, so step 1 is used. An unparsable
                // step also falls back to 1.
                stepIndex = split.length == 5 ? 1 : StringUtil.getInt(split[5], 1);
                if (extras != null) {
                    scale = extras.length > 0 ? StringUtil.getFloat(extras[0], 1f) : 1f;
                    offsetY = extras.length >= 6 ? StringUtil.getFloat(extras[5], 0f) : 0f;
                    // Example: with extras 2,0,0,0,0,100 the scale is 2 and offsetY becomes -50.
                    // With fewer than six extras, the offset is 0.
                    offsetY = -(offsetY / scale);// 获得y值后，要根据缩放比例计算实际y值
                }
                if (!TextUtils.isEmpty(split[0]) && pageId < 10000) {
                    url = new StringBuilder(split[0].endsWith("/") ? split[0] : split[0] + "/");
                    url.append(pageId).append("_").append(stepIndex).append(".jpg");
                }
            }
        }
    }

    public int getPageId() {
        return pageId;
    }

    public int getStepIndex() {
        return stepIndex;
    }

    public float getOffsetY() {
        return offsetY;
    }
}
