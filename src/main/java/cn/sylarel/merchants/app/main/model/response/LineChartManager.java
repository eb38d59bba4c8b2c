package cn.sylarel.merchants.app.main.model.response;

import android.content.Context;

import com.github.mikephil.charting.charts.LineChart;

import java.util.List;

/**
 * Puts a trend (day, value points) on the data centre's line chart. The chart library is a plain
 * stand-in that draws nothing, so the points are given to the chart as its description, which
 * is what a reader of the screen gets.
 */
public class LineChartManager {

    private final LineChart mLineChart;

    public LineChartManager(LineChart lineChart) {
        mLineChart = lineChart;
    }

    public void showLineChart(List<IncomeBean> points, String name, int color) {
        StringBuilder description = new StringBuilder(name);
        for (IncomeBean point : points) {
            if (description.length() > 0) {
                description.append(", ");
            }
            description.append(point.getTradeDate()).append(": ").append(point.getValue());
        }
        mLineChart.setContentDescription(description.toString());
        mLineChart.invalidate();
    }

    public void setMarkerView(Context context) {
    }
}
