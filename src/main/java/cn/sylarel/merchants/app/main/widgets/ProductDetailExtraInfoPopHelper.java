/*
 * Builds one popup sheet with a title, a row container and a confirm button, and refills the rows
 * on each showPopWindow call. The constructor creates the views and the PopupWindow once.
 * showPopWindow clears the old rows, adds up to four label-value rows and shows the window at the
 * bottom of the parent view. The dismiss listener passed in runs on every close, including a close
 * from the confirm button.
 */
package cn.sylarel.merchants.app.main.widgets;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The sheet of a product's further parameters (markets, model, specification, packing), opened
 * from the product page.
 */
public class ProductDetailExtraInfoPopHelper {

    /**
     * Used only as the view that showAtLocation positions against, so it must be attached to a
     * window when showPopWindow runs.
     */
    private final View mViewParent;
    private final PopupWindow mPopupWindow;
    private final LinearLayout mRows;

    public ProductDetailExtraInfoPopHelper(View parent, Context context, PopupWindow.OnDismissListener onDismissListener) {
        mViewParent = parent;
        // This is 16 dp in pixels, for example 32 px at density 2.0. The confirm button uses half
        // of it as its vertical padding.
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(context);
        title.setText("产品参数");
        title.setTextColor(0xFF222222);
        title.setGravity(Gravity.CENTER);
        content.addView(title);
        mRows = new LinearLayout(context);
        mRows.setOrientation(LinearLayout.VERTICAL);
        content.addView(mRows);
        TextView done = new TextView(context);
        done.setText("确定");
        done.setTextColor(Color.WHITE);
        done.setBackgroundColor(0xFFF58F23);
        done.setGravity(Gravity.CENTER);
        done.setPadding(0, padding / 2, 0, padding / 2);
        content.addView(done);
        mPopupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setOnDismissListener(onDismissListener);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
    }

    public void showPopWindow(String marketableCountry, String model, String specification, String packingInfo) {
        // Clearing first stops rows from piling up when the sheet is shown again.
        mRows.removeAllViews();
        addRow("适销国家", marketableCountry);
        addRow("型号", model);
        addRow("规格", specification);
        addRow("包装信息", packingInfo);
        mPopupWindow.showAtLocation(mViewParent, Gravity.BOTTOM, 0, 0);
    }

    private void addRow(String label, String value) {
        // Null or empty values add no row. If all four are empty, only the title and the button
        // show.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        TextView row = new TextView(mRows.getContext());
        row.setText(label + "：" + value);
        row.setTextColor(0xFF333333);
        // Unlike the dp-based padding in the constructor, this padding is 8 raw pixels.
        row.setPadding(0, 8, 0, 8);
        mRows.addView(row);
    }
}
