// Stand-in for MPAndroidChart's LineChart (com.github.mikephil.charting, not served by any
// registry): the app only looks the view up by type; no chart member is called.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class LineChart extends View {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
