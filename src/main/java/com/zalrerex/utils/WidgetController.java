/*
 * Static helpers that measure a view at its unconstrained natural size and reposition it by
 * rewriting its margins. The setters replace the view's layout params with new
 * RelativeLayout.LayoutParams, so they suit views whose parent is a RelativeLayout.
 */
package com.zalrerex.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class WidgetController {

    //View获取宽度
    public static int getWidth(View view) {
        // UNSPECIFIED specs let the view report its own desired size, whatever the parent allows;
        // measure also overwrites the view's stored measured size.
        int w = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        return view.getMeasuredWidth();
    }

    //View获取高度
    public static int getHeight(View view) {
        int w = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        return view.getMeasuredHeight();
    }

    //View设置位置
    public static void setLayout(View view, int x, int y) {
        ViewGroup.MarginLayoutParams margin = new  ViewGroup.MarginLayoutParams(view.getLayoutParams());
        // The left and top margins become x and y; the right and bottom margins add the copied
        // width and height, which are negative constants when the size is MATCH_PARENT or
        // WRAP_CONTENT.
        margin.setMargins(x, y, x + margin.width, y + margin.height);
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(margin);
        view.setLayoutParams(layoutParam);
    }

    //View设置X轴位置
    public static void setLayoutX(View view, int x) {
        ViewGroup.MarginLayoutParams margin = new  ViewGroup.MarginLayoutParams(view.getLayoutParams());
        margin.setMargins(x, margin.topMargin, x + margin.width, margin.bottomMargin);
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(margin);
        view.setLayoutParams(layoutParam);
    }


    //View设置Y轴位置
    public static void setLayoutY(View view, int y) {
        ViewGroup.MarginLayoutParams margin = new  ViewGroup.MarginLayoutParams(view.getLayoutParams());
        margin.setMargins(margin.leftMargin, y, margin.rightMargin, y + margin.height);
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(margin);
        view.setLayoutParams(layoutParam);
    }
}
