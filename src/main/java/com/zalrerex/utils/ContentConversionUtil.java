package com.zalrerex.utils;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class ContentConversionUtil {
    private static final String prefix = "<img";
    private static final String suffix = "/>";
    private static final int suffixLen = suffix.length();

    /***
     * 将聊天内容中的图片url转换为对应的表情字符
     * @param content
     * @return
     */
    public static String replaceImgUrlInContent(String content){
        // Replaces each <img .../> with [name], where name lies between the tag's last '/' and
        // last '"'. For example, <img src="e/aha"/> -> [aha]. Assumes the first "/>" after an
        // <img closes it; an <img with no "/>" after it is left as is.
        int start,l;
        while(content.contains(prefix)){
            start = content.indexOf(prefix);
            int end = content.indexOf(suffix, start);
            if (end < 0) {
                break;
            }
            l = end + suffixLen;

            String imgUrlTag = content.substring(start, end);

            content = content.substring(0, start) +
                    "["+ imgUrlTag.substring(imgUrlTag.lastIndexOf("/") + 1, imgUrlTag.lastIndexOf('"')) +"]"
                    + content.substring(l, content.length());
        }
        return content;
    }
}
