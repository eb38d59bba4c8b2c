/*
 * Finds which drawables an eraser rectangle touches and bundles them into a hidden group. clear
 * runs filterIntersecting, which routes each drawable by its draw type to a hit test. Freehand
 * paths test their recorded points, lines and arrows test endpoints and edge crossings, rectangles
 * and ovals test the box spanned by their two points, and text tests its region. Every test skips
 * drawables whose isClear flag is false, and types not listed are never hit. Each list entry adds
 * itself at most once, in list order.
 */
package com.zalrerex.whiteboard.util;

import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;

import com.zalrerex.whiteboard.config.DrawType;
import com.zalrerex.whiteboard.drawable.CDrawable;
import com.zalrerex.whiteboard.drawable.CDrawableGroup;
import com.zalrerex.whiteboard.drawable.CPath;
import com.zalrerex.whiteboard.drawable.CText;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

/**
 * 擦除图形
 */
@ModuleAnnotation("f4d82ed77f95a071241124c2cb144456-libwhiteboard")
public class ClearHandler {

    /**
     * 过滤相交元素
     * @param list 待检测图形列表
     * @param rect 擦除矩形
     * @return 与擦除矩形相交的图形
     */
    private static List<CDrawable> filterIntersecting(List<CDrawable> list, RectF rect) {
        List<CDrawable> tempList = new ArrayList<>();

        for(int i = 0; i < list.size(); i++) {
            CDrawable drawable = list.get(i);
            switch (drawable.getDrawType()) {
                case DrawType.DRAW_PATH_MODE:
                    collectPathHit(tempList, rect, drawable);
                    break;
                case DrawType.DRAW_LINE_MODE:
                case DrawType.DRAW_ARROW_MODE:
                case DrawType.DRAW_DOTTED_LINE_MODE:
                    collectLineHit(tempList, rect, drawable);
                    break;
                case DrawType.DRAW_RECTANGLE_MODE:
                case DrawType.DRAW_OVAL_MODE:
                    collectTwoPointHit(tempList, rect, drawable);
                    break;
                case DrawType.DRAW_TEXT_MODE:
                    collectTextHit(tempList, rect, drawable);
                    break;
                default:
                    break;
            }//end switch
        }//end for

        return tempList;
    }

    /**
     * 收集一对坐标点组成的图形的碰撞边界点
     * @param list 列表集合
     * @param rect 要擦除区域边界
     * @param drawable 待擦除图形
     */
    private static void collectTwoPointHit(List<CDrawable> list, RectF rect, CDrawable drawable) {
        if(drawable == null || drawable.getPointList() == null || drawable.getPointList().size() < 2 || !drawable.isClear) {
            return;
        }//end if

        List<PointF> pointFList = drawable.getPointList();
        PointF startPoint = pointFList.get(0);
        PointF endPoint = pointFList.get(1);
        // Min and max normalise the corners whatever direction the shape was drawn in. Start
        // (30,40) and end (10,20) give the box left 10, top 20, right 30, bottom 40.
        float left = Math.min(startPoint.x, endPoint.x);
        float top = Math.min(startPoint.y, endPoint.y);
        float right = Math.max(startPoint.x, endPoint.x);
        float bottom = Math.max(startPoint.y, endPoint.y);

        RectF tempRect = new RectF(left, top, right, bottom);
        if(MeasureUtil.isCollsionWithRect(tempRect, rect)){
            list.add(drawable);
        }
    }


    /**
     * 收集线状图形碰撞边界点
     * @param list 列表集合
     * @param rect 要擦除区域边界
     * @param drawable 待擦除图形
     */
    private static void collectLineHit(List<CDrawable> list, RectF rect, CDrawable drawable) {
        if(!drawable.isClear) {
            return;
        }//end if

        List<PointF> pointFList = drawable.getPointList();
        if(pointFList == null) {
            return;
        }//end if

        // Only the first two points are read; any further points in the list take no part in the
        // test.
        PointF startPoint = pointFList.get(0);
        PointF endPoint = pointFList.get(1);
        // When an endpoint is inside the eraser the drawable is added once and the edge checks
        // are skipped.
        if(MeasureUtil.isIncludeInRect(startPoint, rect) || MeasureUtil.isIncludeInRect(endPoint, rect)) {
            list.add(drawable);
            return;
        }//end if

        //矩形上边
        if(MeasureUtil.isCollsionWithLine(startPoint, endPoint, new PointF(rect.left, rect.top), new PointF(rect.right, rect.top))
                //矩形左边
                || MeasureUtil.isCollsionWithLine(startPoint, endPoint, new PointF(rect.left, rect.top), new PointF(rect.left, rect.bottom))
                //矩形右边
                || MeasureUtil.isCollsionWithLine(startPoint, endPoint, new PointF(rect.right, rect.top), new PointF(rect.right, rect.bottom))
                //矩形下边
                || MeasureUtil.isCollsionWithLine(startPoint, endPoint, new PointF(rect.left, rect.bottom), new PointF(rect.right, rect.bottom))) {
            // Reached when both endpoints lie outside but the segment crosses any of the eraser's
            // four sides, as a line passing straight through the rectangle does.
            list.add(drawable);
        }//end if

    }

    /**
     * 收集文本碰撞边界点
     * @param list 列表集合
     * @param rect 要擦除区域边界
     * @param drawable 待擦除图形
     */
    private static void collectTextHit(List<CDrawable> list, RectF rect, CDrawable drawable) {
        if(drawable == null || !drawable.isClear) {
            return;
        }//end if

        // The cast relies on DRAW_TEXT_MODE drawables being CText instances; getTextRegion
        // supplies the box compared against the eraser.
        CText cText = (CText) drawable;
        RectF textRect = cText.getTextRegion();

        //两个矩形相交判断
        if(MeasureUtil.isCollsionWithRect(textRect, rect)) {
            list.add(drawable);
            return;
        }//end if

        //左上角或右下角在矩形中
        if(MeasureUtil.isIncludeInRect(new PointF(textRect.left, textRect.top), rect) || MeasureUtil.isIncludeInRect(new PointF(textRect.right, textRect.bottom), rect)){
            // The corner checks run only after the rectangle test found no collision. They give a
            // second chance for the text's top-left or bottom-right corner lying inside the
            // eraser.
            list.add(drawable);
        }
    }

    /**
     * 擦除图形
     * @param list 待检测图形列表
     * @param rect 擦除矩形
     * @return 被擦除图形组成的隐藏图形组，无命中时为null
     */
    public static CDrawableGroup clear(List<CDrawable> list, RectF rect) {
        List<CDrawable> tempList = filterIntersecting(list, rect);
        // No hit yields null rather than an empty group, so callers have to check before recording
        // an erase.
        if(tempList == null || tempList.isEmpty())  {
            return null;
        }//end if

        // Hits are wrapped together so one group covers everything this eraser rectangle took out.
        CDrawableGroup drawableGroup = new CDrawableGroup(tempList);
        drawableGroup.setIsShow(false);
        return drawableGroup;
    }

    /**
     * 收集画笔绘画类图形的碰撞边界点
     * @param list 列表集合
     * @param rect 要擦除区域边界
     * @param drawable 待擦除图形
     */
    private static void collectPathHit(List<CDrawable> list, RectF rect, CDrawable drawable) {
        if(!drawable.isClear) {
            return;
        }//end if

        List<String> oriPointList = ((CPath)drawable).getOriginalDrawList();
        if(oriPointList == null) {
            return;
        }//end if

        for(int i = 0; i < oriPointList.size(); i++) {
            String oriText = oriPointList.get(i);
            if(TextUtils.isEmpty(oriText)) {
                continue;
            }//end if

            // Each recorded entry is an "x,y" string. The first point found inside the eraser adds
            // the path once and ends the scan, and null or empty entries are skipped.
            String[] texts = oriText.split(",");
            PointF pointF = new PointF(StringUtil.getFloat(texts[0]), StringUtil.getFloat(texts[1]));
            if(MeasureUtil.isIncludeInRect(pointF, rect)) {
                list.add(drawable);
                break;
            }//end if
        }//end for
    }

    /**
     * Instance wrapper around the same MeasureUtil point-in-rectangle test that the static
     * collectors use.
     */
    public boolean isIncludeInRect(PointF point, RectF rect) {
        return MeasureUtil.isIncludeInRect(point, rect);
    }
}
