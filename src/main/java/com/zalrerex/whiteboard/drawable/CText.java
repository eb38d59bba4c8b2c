/*
 * Holds one block of whiteboard text at unscaled x/y coordinates and draws it at those coordinates
 * times scaleRatio. decode fills the text, colour, visibility, id, size and position from one
 * '|'-separated record, and encode writes a record in the same layout. On API 23 and above, draw
 * lays the text out with StaticLayout and then measureLayout updates textRegion; on older
 * versions, measureText runs before drawMultiLineText. textRegion is therefore only refreshed by
 * draw. setTextSize and setScaleRatio keep the paint's size equal to textSize times scaleRatio.
 */
package com.zalrerex.whiteboard.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.zalrerex.common.utils.ColorUtils;
import com.zalrerex.whiteboard.config.DrawType;
import com.zalrerex.whiteboard.config.WBConfig;
import com.zalrerex.whiteboard.util.StringUtil;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("f4d82ed77f95a071241124c2cb144456-libwhiteboard")
public class CText extends CDrawable {

    private String text;

    public float textSize;

    private RectF textRegion;

    private float xcoords = 0;

    private float ycoords = 0;

    public CText() {
        super();
        // A TextPaint is required because draw casts mPaint to TextPaint for StaticLayout.
        mPaint = new TextPaint();
        textRegion = new RectF();
        setDrawType(DrawType.DRAW_TEXT_MODE);
        initPaint();
    }

    public CText(final Context context, final String text, final float xcoords,
                 final float ycoords, final Paint paint) {
        this(text, xcoords, ycoords);
        // This replaces the TextPaint made by this() with a copy of the given paint. initPaint
        // then overrides that copy's typeface, style and anti-aliasing, but its text size is kept
        // as copied.
        mPaint = new TextPaint(paint);
        initPaint();
    }

    private void initPaint() {
        Typeface tf = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
        mPaint.setTypeface(tf);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
    }

    public CText(final String text, final float xcoords, final float ycoords) {
        this();
        this.setText(text);
        this.setYcoords(ycoords);
        this.setXcoords(xcoords);
    }

    /**
     * Fills textRegion from a finished layout; left and top are not divided by scaleRatio, but
     * right and bottom are. Example: x 10, scaleRatio 2, widest line right 100 gives right = 10 +
     * 100/2 = 60.
     */
    private void measureLayout(StaticLayout layout) {
        int lineNum = layout.getLineCount();
        textRegion.setEmpty();
        textRegion.left = getXcoords() + layout.getLineLeft(0);
        textRegion.top = getYcoords() + layout.getLineTop(0);

        //由于为多行文本，所以需要测量出最长一行文本的最右点，和未行文本的最底点为一个包围框
        for (int i = 0; i < lineNum; i++) {
            // right starts at 0 after setEmpty and serves as a running maximum over every line
            // before it is converted.
            textRegion.right = Math.max(textRegion.right, layout.getLineRight(i));
        }
        textRegion.right = getXcoords() + textRegion.right / scaleRatio;
        textRegion.bottom = getYcoords() + layout.getLineBottom(lineNum - 1) / scaleRatio;
    }

    //测量文本包围框
    private void measureText(String mString, float textHeight) {
        // For empty text, textRegion keeps whatever the previous call left in it.
        if (mPaint == null || textRegion == null || TextUtils.isEmpty(mString)) {
            return;
        }

        //多行文本时额外的行间高度
        float extraSpacing = 0;
        // The longest line is chosen by character count, not measured width. For 3 lines with
        // textHeight 20 and a bounds height of 14, the height is 14 + 20*2 = 54. split drops
        // trailing empty lines, so "a\n" counts as one line.
        String longString = "";
        int lineCount = 1;
        boolean newLine = mString.contains("\n");
        if (newLine) {
            String[] titleArray = mString.split("\n");
            lineCount = titleArray.length;
            for (int i = 0; i < titleArray.length; i++) {
                if (longString.length() < titleArray[i].length())
                    longString = titleArray[i];
                extraSpacing = textHeight * i;
            }
        } else {
            longString = mString;
        }

        Rect rect = new Rect();
        mPaint.getTextBounds(longString, 0, longString.length(), rect);

        // Uses the right edge of the bounds measured from the drawing origin, so any left bearing
        // is included in the width.
        int mWidth = rect.left + rect.width();
        int mHeight = (int) (rect.height() + extraSpacing);

        textRegion.left = (int) getXcoords();
        textRegion.top = (int)getYcoords();
        textRegion.right = textRegion.left + mWidth;
        textRegion.bottom = textRegion.top + mHeight;
    }

    /**
     * Each line's baseline is y plus textHeight times its index; with textHeight 20, baselines
     * fall at y, y+20 and y+40.
     */
    private void drawMultiLineText(String text, float x, float y, float textHeight, Paint paint, Canvas mCanvas) {
        //每行的纵向偏移
        float textHeightX = 0;
        boolean newLine = text.contains("\n");
        if (newLine) {
            String[] mTextArray = text.split("\n");
            for (int i = 0; i < mTextArray.length; i++) {
                String text_s = mTextArray[i];
                textHeightX = textHeight * i;
                mCanvas.drawText(
                        text_s,
                        x,
                        y + textHeightX,
                        paint
                );
            }
        } else {
            mCanvas.drawText(text, x, y, paint);
        }
    }

    @Override
    public void decode(String opt) throws IllegalArgumentException {
        // Field order is id, text, colour, size, visibility, an unused int, a comma list and an
        // escape flag. A record with fewer than 8 fields after split throws.
        String[] optArr = opt.split("\\|");
        if (optArr == null || optArr.length < 8) {
            throw new IllegalArgumentException();
        }

        String shapeId = optArr[0];
        String text = optArr[1];
        int color = StringUtil.getInt(optArr[2]);
        int isShow = StringUtil.getInt(optArr[4]);
        StringUtil.getInt(optArr[5]);
        float rawTextSize = StringUtil.getFloat(optArr[3]);
        String cm = optArr[6];
        String[] cmArr = null;
        if (!TextUtils.isEmpty(cm)) {
            cmArr = cm.split(",");
        }
        int isEncoded = StringUtil.getInt(optArr[7]);

        // A flag of 0 means the text field is escaped. encode always writes 0 here.
        if (isEncoded == 0) {
            text = StringUtil.unescape(text);
        }
        if (!TextUtils.isEmpty(text)) {
            //换行符统一转换为\n
            text = text.replace("\r\n", "\n").replace("\r", "\n");
        }
        textSize = rawTextSize;
        // With at least 6 comma values, value 0 scales the size and values 4 and 5 give x and y.
        // Example: size 24, ratio 1.5 gives (int) 36. Without them, the size stays raw and the
        // position is left as it was.
        if (cmArr != null && cmArr.length >= 6) {
            float ratioInfo = StringUtil.getFloat(cmArr[0]);
            float ppt_w = StringUtil.getFloat(cmArr[4]);
            float ppt_h = StringUtil.getFloat(cmArr[5]);
            textSize = (int) (rawTextSize * ratioInfo);
            //文本位置取变换矩阵中的平移量
            setYcoords(ppt_h);
            setXcoords(ppt_w);
        }


        setText(text);
        setColor(ColorUtils.webToAndroid(color));
        setIsShow(isShow == 1);
        setId(shapeId);
        // Called last, so the paint size is set from the final textSize.
        setTextSize(textSize);
    }

    @Override
    public void draw(Canvas canvas) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //版本不低于23时使用StaticLayout绘制
            canvas.save();
            // Stored coordinates are unscaled. For example, x 100 at scaleRatio 0.5 translates by
            // 50.
            float translateX = xcoords * scaleRatio;
            float translateY = ycoords * scaleRatio;

            canvas.translate(translateX, translateY);
            // A new layout is built on every draw, with the full canvas width as the wrap width.
            StaticLayout layout = StaticLayout.Builder.obtain(
                    getText(), 0, getText().length(),
                    (TextPaint) mPaint, canvas.getWidth())
                    .build();
            layout.draw(canvas);
            measureLayout(layout);
            canvas.restore();
        } else {
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // Line pitch is the full font box plus leading. It is used both for the height in
            // measureText and for the spacing between lines.
            float textHeight = fm.bottom - fm.top + fm.leading;
            measureText(getText(), textHeight);
            // fm.top is negative, so subtracting it puts the first line's top, not its baseline,
            // at the scaled y.
            drawMultiLineText(getText(), xcoords * scaleRatio, ycoords * scaleRatio - fm.top, textHeight, mPaint, canvas);
        }
    }

    @Override
    public String encode() {
        int color = ColorUtils.android2Web(mPaint.getColor());
        int isShow = getIsShow() ? 1 : 0;
        int encoded = 1;
        // Identity scale values followed by the translation. decode reads values 4 and 5 as the
        // position, and a ratio of 1 leaves textSize unchanged apart from int truncation.
        String cm = "1,0,0,1,";
        cm += xcoords + WBConfig.translate_x + "," + (ycoords + WBConfig.translate_y);
        // Field 5 is always 1 and the final flag is always 0: the text is escaped, as decode reads
        // it, so a '|' or '%' in it stays text.
        String opt = id + "|" + com.zalrerex.utils.StringUtil.escape(getText()) + "|" + color + "|" + textSize + "|" + isShow +
                "|1|" + cm + "|" + (encoded == 1 ? 0 : 1);
        return opt;
    }

    public String getText() {
        return text;
    }

    /**
     * The region reflects only the most recent draw call.
     */
    public RectF getTextRegion() {
        //防止使用中textRegion产生释放，而进行外部使用的时候空指针
        return textRegion == null ? new RectF() : textRegion;
    }

    public float getTextSize() {
        return textSize;
    }

    public float getXcoords() {
        return xcoords;
    }

    public float getYcoords() {
        return ycoords;
    }

    @Override
    public void setScaleRatio(float scaleRatio) {
        // Only acts when the ratio changes, and sets ratioChange for other code to read. A
        // textSize of -1 leaves the paint size untouched.
        if (this.scaleRatio != scaleRatio) {
            this.ratioChange = true;
            this.scaleRatio = scaleRatio;
            if (mPaint != null) {
                if (textSize != -1) {
                    mPaint.setTextSize(textSize * scaleRatio);
                }
            }
        }
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * The paint gets the scaled size. For example, 20 at scaleRatio 1.5 gives 30.
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
        mPaint.setTextSize(this.textSize * scaleRatio);
    }

    public void setXcoords(float xcoords) {
        this.xcoords = xcoords;
    }

    public void setYcoords(float ycoords) {
        this.ycoords = ycoords;
    }

    @Override
    public void transfer() {
        // Marks the drawable as cleared through setIsClear.
        setIsClear(true);
    }

}
