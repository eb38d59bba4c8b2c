/*
 * Maps a layout type to a strategy built with the given RTC type and canvas size: MULTI gives the
 * grid layout, DOUBLE the side-by-side one.
 */
package com.zalrerex.cloudlivepublish.rtc.layout;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class TransCodingLayoutFactory {

    public static final int MULTI = 1;
    public static final int DOUBLE = 2;

    public static TranscodingLayoutStrategy create(int type,String rtcType,int width,int height){
        BaseTranscodingLayoutStrategy layoutStrategy = null;
        switch (type){
            case MULTI:
                layoutStrategy = new DefaultTranscodingLayoutStrategy(rtcType,width,height);
                break;
            case DOUBLE:
                layoutStrategy = new DoubleTranscodingLayoutStrategy(rtcType,width,height);
                break;
        }
        // Returns null for any type other than MULTI or DOUBLE.
        return layoutStrategy;
    }
}
