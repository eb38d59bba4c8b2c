/*
 * Shows bracketed emoji codes such as [aha] as images. A static block splits the fixed code list
 * into pages of up to 21 entries, kept in emojiGroups. replace scans text for bracketed tokens and
 * overlays each one found in the list with an ImageSpan. Each image comes from the mipmap resource
 * named emoji_ plus the code's inner name.
 */
package com.zalrerex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class EmotionHelper {
    private static String[] emojiCodes = new String[]{
            "[aha]", "[hard]", "[good]", "[love]", "[flower]",
            "[cool]", "[why]", "[pitiful]", "[amaz]", "[bye]"
    };

    private static final int ONE_PAGE_SIZE = 21;

    /**
     * Public and mutable, but filled only by the static block below.
     */
    public static List<List<String>> emojiGroups = new ArrayList<>();
    private static Pattern pattern;

    static {
        // The page count is the ceiling of codes / 21, with at least 1. The ten codes here give
        // one page, and 43 codes would give 2 + 1 = 3.
        int totalEmojiNums = emojiCodes.length > ONE_PAGE_SIZE ? (emojiCodes.length / ONE_PAGE_SIZE + (emojiCodes.length % ONE_PAGE_SIZE == 0 ? 0 : 1)) : 1;

        for (int i = 0; i < totalEmojiNums; i++) {
            List<String> list = new ArrayList<>();
            // Page i takes indices i*21 up to the smaller of i*21+21 and the list length, so page
            // 0 here holds indices 0 to 9.
            for (int j = i * ONE_PAGE_SIZE; j < Math.min((i * ONE_PAGE_SIZE + ONE_PAGE_SIZE), emojiCodes.length); j++) {
                list.add(emojiCodes[j]);
            }

            emojiGroups.add(list);
        }
        // Matches "[" then one or more non-"]" characters, then "]". "[a][b]" yields two matches,
        // and "[]" yields none.
        pattern = Pattern.compile("\\[[^\\]]+\\]");
    }

    public static boolean contain(String[] strArr, String target) {
        for ( String element : strArr) {
            if (element.equals(target)){
                return true;
            }
        }

        return false;
    }

    public static Bitmap getDrawableByName(Context context, String name) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inSampleSize starts at 0, so halving keeps 0, and the bitmap decodes at full size.
        options.inSampleSize /= 2;
        // The name must match a mipmap resource in the app's own package.
        return BitmapFactory.decodeResource(context.getResources(),context.getResources().getIdentifier(name, "mipmap", context.getPackageName()), options);
    }

    public static Bitmap getEmojiDrawable(Context context, String name){
        return getDrawableByName(context, "emoji_" + name);
    }

    public static CharSequence replace(Context context, String text) {
        // A null or empty text is returned unchanged, not wrapped in a span.
        if (TextUtils.isEmpty(text)) return text;

        SpannableString spannableString = new SpannableString(text);

        Matcher matcher = pattern.matcher(text);
        while(matcher.find()) {
            String oldKey = matcher.group();
            // Strips the brackets, so "[aha]" looks up resource emoji_aha.
            String key = oldKey.substring(1, oldKey.length() - 1);
            // Tokens not in the list, such as "[hello]", stay as plain text.
            if (contain(emojiCodes, oldKey)){
                Bitmap emojiBitmap = getEmojiDrawable(context, key);
                ImageSpan imageSpan = new ImageSpan(context, emojiBitmap);
                // The span covers the whole token, brackets included, so the image replaces all of
                // it.
                spannableString.setSpan(imageSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return spannableString;
    }
}
