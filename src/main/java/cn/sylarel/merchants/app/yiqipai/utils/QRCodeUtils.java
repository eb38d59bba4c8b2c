/*
 * Renders text as a QR code Bitmap using ZXing. The short overload fixes UTF-8, error-correction
 * level H, a zero margin and black on white, then delegates to the full version. The full version
 * builds encode hints from the non-empty string options, asks QRCodeWriter for a BitMatrix of the
 * requested size, copies it into an ARGB pixel array and wraps that array in a Bitmap. It returns
 * null for empty content, a non-positive width or height, or an encoding failure.
 */
package cn.sylarel.merchants.app.yiqipai.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;

import cn.sylarel.lib.base.utils.StringUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Hashtable;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class QRCodeUtils {

    /**
     * Gives the highest error-correction level and no quiet zone, so the code fills the whole
     * bitmap.
     */
    public static Bitmap createQRCodeBitmap(String content, int width, int height) {
        return createQRCodeBitmap(content, width, height, "UTF-8", "H", "0", Color.BLACK, Color.WHITE);
    }

    /**
     * 生成二维码 要转换的地址或字符串,可以是中文
     *
     * @param content             字符串内容
     * @param width               转换的二维码宽度
     * @param height              转换的二维码高度
     * @param character_set       编码方式（一般使用UTF-8）
     * @param error_correction    容错率（L、M、Q、H）
     * @param margin              空白边距（二维码与边框的空白区域）
     * @param colorBlack          黑色色块
     * @param colorWhite          白色色块
     * @return BitMap
     */
    @Nullable
    public static Bitmap createQRCodeBitmap(String content, int width, int height, @Nullable String character_set, @Nullable String error_correction, @Nullable String margin, @ColorInt int colorBlack, @ColorInt int colorWhite) {
        if (StringUtils.isEmpty(content)) {
            return null;
        }
        // 宽度或高度<=0
        if (width <= 0 || height <= 0) {
            return null;
        }
        try {
            /** 1.设置二维码相关配置,生成BitMatrix(位矩阵)对象 */
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            // Each option is added only when it is non-empty, so ZXing's own default applies for a
            // null or empty one.
            if (!StringUtils.isEmpty(character_set)) {
                hints.put(EncodeHintType.CHARACTER_SET, character_set); // 字符转码格式设置
            }
            if (!StringUtils.isEmpty(error_correction)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, error_correction); // 容错率
            }
            if (!StringUtils.isEmpty(margin)) {
                hints.put(EncodeHintType.MARGIN, margin);//设置空白边距的宽度
            }
            BitMatrix encode = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints); // 生成二维码矩阵信息
            /** 2.将BitMatrix(位矩阵)对象转换成Bit对象(像素点数据) */
            int[] pixels = new int[width * height];
            for (int i = 0; i < height; i++) { // 下面这里按照二维码的算法，逐个生成二维码的图片，
                // 两个for循环是图片横列扫描的结果
                for (int j = 0; j < width; j++) {
                    // BitMatrix.get takes the column first; pixels is stored row by row, so with
                    // width 4 the cell in column 1, row 2 lands at index 2 * 4 + 1 = 9.
                    if (encode.get(j, i)) {
                        pixels[i * width + j] = colorBlack; // 填充
                    } else {
                        pixels[i * width + j] = colorWhite;
                    }
                }
            }
            /** 3.创建Bitmap对象,根据Bit(像素点)数据生成Bitmap */
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The stride is width because the rows are packed back to back with no padding.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            // An encoding failure is only logged, and the caller receives null just as for empty
            // input.
            return null;
        }
    }
}
