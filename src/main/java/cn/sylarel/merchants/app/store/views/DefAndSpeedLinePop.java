/*
 * Builds one bubble popup holding a network status line and two choice lists, definitions and
 * speed lines, and reports a pick to an OnItemClickListener before dismissing the popup. The popup
 * is built once, from the constructor. After that, show only reloads the speed-line data and
 * anchors the bubble to a view. Two position fields suppress repeat taps on the row already
 * chosen. A third remembers the speed line picked before the current one, so resetSpeedLine can go
 * back to it, and reset clears all three.
 */
package cn.sylarel.merchants.app.store.views;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.adapter.BaseChoiceViewAdapter;

import com.cpiz.android.bubbleview.BubbleLinearLayout;
import com.cpiz.android.bubbleview.BubblePopupWindow;
import com.cpiz.android.bubbleview.RelativePos;
import com.zalrerex.cloudlivepublish.model.bean.DefinitionBean;
import com.zalrerex.cloudlivepublish.model.bean.SpeedLine;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class DefAndSpeedLinePop {
    private Context context;
    private BubblePopupWindow bubblePopupWindow;
    private DenifitionAdapter denifitionAdapter;
    private TextView tvDelayPacket;
    private ImageView ivDenifitionClose;
    /**
     * -1 means nothing has been picked yet. It holds the last tapped row, so tapping the same row
     * again does not fire the callback a second time.
     */
    private int lastPostionForDenifition = -1;
    private int lastPostionForSpeedLine = -1;
    /**
     * Holds the speed-line position chosen just before the current one. It is filled only when a
     * new pick replaces an earlier pick, and stays -1 after the first pick.
     */
    private int historyPositionForSpeedLine = -1;
    private List<DefinitionBean> denifitionList;
    /**
     * Passed to showArrowTo on every show to place the bubble relative to the anchor view.
     */
    private RelativePos mRelativePos = new RelativePos(1, 4);
    private OnItemClickListener onItemClickListener;
    /**
     * Created with no data; each call to show supplies the list.
     */
    SpeedLineAdapter speedLineAdapter = null;

    public DefAndSpeedLinePop(Context context, List<DefinitionBean> denifitionList) {
        this.context = context;
        this.denifitionList = denifitionList;
        // Building here means denifitionAdapter and tvDelayPacket are set before setDenifitionList
        // or updateNet can use them.
        initBubblePopupWindow();
    }

    /**
     * Keeps the field and the adapter on the same list, so the click handler's lookup by position
     * matches the rows shown. It does not clear lastPostionForDenifition.
     */
    public void setDenifitionList(List<DefinitionBean> definitionList) {
        this.denifitionList = definitionList;
        denifitionAdapter.setDataList(definitionList);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private void initBubblePopupWindow() {
        // The null guard makes the call from show a no-op once the popup exists.
        if (bubblePopupWindow == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.activity_life_pop_denifition, null);
            BubbleLinearLayout bubbleParent = view.findViewById(R.id.bubble_parent);
            ivDenifitionClose = view.findViewById(R.id.iv_denifition_close);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivDenifitionClose.getLayoutParams();
            // Sets the close icon's left margin to 17/20 of the screen width, for example 918 px
            // on a 1080 px wide screen.
            layoutParams.leftMargin = ScreenUtils.getScreenWidth(context) * 17 / 20;
            ivDenifitionClose.setLayoutParams(layoutParams);
            tvDelayPacket = view.findViewById(R.id.tv_delay_packet);
            bubblePopupWindow = new BubblePopupWindow(view, bubbleParent);
            bubblePopupWindow.setArrowPosDelta((int) context.getResources().getDimension(R.dimen.dp_36));
            bubblePopupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.background_life_pop_denifition));
            RecyclerView rvDenifition = view.findViewById(R.id.rv_dinifition);
            rvDenifition.setLayoutManager(new FlowLayoutManager());
            denifitionAdapter = new DenifitionAdapter(context, denifitionList);
            denifitionAdapter.setOnItemClickListener(new BaseChoiceViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseChoiceViewAdapter adapter, View view, int position) {
                    // A tap on the row already chosen leaves the popup open and skips the
                    // callback.
                    if (lastPostionForDenifition == position) {
                        return;
                    }
                    lastPostionForDenifition = position;
                    if (onItemClickListener != null) {
                        // The description is read from denifitionList, not from the adapter, so
                        // the two must hold the same list.
                        onItemClickListener.onDinifitionItem(denifitionList.get(position).desc);
                    }
                    bubblePopupWindow.dismiss();
                }
            });
            rvDenifition.setAdapter(denifitionAdapter);
            RecyclerView rvLine = view.findViewById(R.id.rv_line);
            rvLine.setLayoutManager(new FlowLayoutManager());
            rvDenifition.addItemDecoration(new CommonItemDecoration(20, 4));
            rvLine.addItemDecoration(new CommonItemDecoration(20, 4));
            speedLineAdapter = new SpeedLineAdapter(context, null);
            ivDenifitionClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bubblePopupWindow.dismiss();
                }
            });
            speedLineAdapter.setOnItemClickListener(new BaseChoiceViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseChoiceViewAdapter adapter, View view, int position) {
                    if (lastPostionForSpeedLine == position) {
                        return;
                    }
                    // Only a real earlier pick goes into history. For example, picks 0, then 2,
                    // then 1 leave history at 2 and last at 1.
                    if (lastPostionForSpeedLine != -1) {
                        historyPositionForSpeedLine = lastPostionForSpeedLine;
                    }
                    lastPostionForSpeedLine = position;
                    if (onItemClickListener != null) {
                        onItemClickListener.onSpeedLineItem((SpeedLine) speedLineAdapter.getDataList().get(position));
                    }
                    bubblePopupWindow.dismiss();
                }
            });
            rvLine.setAdapter(speedLineAdapter);
        }
    }

    public void updateNet(String net) {
        // Writes straight to the status view, which exists from construction on.
        tvDelayPacket.setText(net);
    }

    public void show(View view, List<SpeedLine> lineList) {
        // With no context nothing is shown.
        if (context == null) {
            return;
        }
        initBubblePopupWindow();
        // The list is replaced on every show, so the stored positions refer to whatever list was
        // loaded last.
        speedLineAdapter.setDataList(lineList);
        bubblePopupWindow.showArrowTo(view, mRelativePos, 0, -169);
    }

    /**
     * Puts the previous speed line back in both the tracked position and the adapter highlight,
     * without calling the listener. It does nothing until a second distinct pick has filled the
     * history.
     */
    public void resetSpeedLine() {
        if (speedLineAdapter != null && historyPositionForSpeedLine != -1) {
            lastPostionForSpeedLine = historyPositionForSpeedLine;
            speedLineAdapter.setSelectIndex(historyPositionForSpeedLine);
        }
    }

    /**
     * Clears only the tracked positions, not the adapters' highlights, so the next tap on any row,
     * even a highlighted one, fires the callback.
     */
    public void reset() {
        lastPostionForDenifition = -1;
        lastPostionForSpeedLine = -1;
        historyPositionForSpeedLine = -1;
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public interface OnItemClickListener {
        void onDinifitionItem(String descName);

        void onSpeedLineItem(SpeedLine speedLine);
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    static class DenifitionAdapter extends BaseChoiceViewAdapter<DefinitionBean> {

        public DenifitionAdapter(@NonNull Context context, List<DefinitionBean> dataList) {
            super(context, R.layout.item_life_denifition, dataList, false);
            setCancleSelect(false);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            String text = dataList.get(position).desc;
            TextView tvDenifition = (TextView) holder.getView(R.id.tv_dinifition);
            tvDenifition.setText(text);
            boolean b;
            if (selectedIndexs.isEmpty()) {
                b = dataList.get(position).select == 1;
            } else {
                b = selectedIndexs.get(0) == position;
            }
            // A highlighted row gets the accent text colour and the selected state; any other row
            // gets the plain colour.
            tvDenifition.setTextColor(b ? Color.parseColor("#FF4463") : context.getResources().getColor(R.color.color_FFFFFF));
            tvDenifition.setSelected(b);
        }
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    static class SpeedLineAdapter extends BaseChoiceViewAdapter<SpeedLine> {

        public SpeedLineAdapter(@NonNull Context context, List<SpeedLine> dataList) {
            super(context, R.layout.item_life_denifition, dataList, false);
            setCancleSelect(false);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            SpeedLine speedLine = dataList.get(position);
            String text = speedLine.name;
            TextView tvDenifition = (TextView) holder.getView(R.id.tv_dinifition);
            tvDenifition.setText(text);
            boolean b;
            if (selectedIndexs.isEmpty()) {
                b = speedLine.select;
            } else {
                b = selectedIndexs.get(0) == position;
            }
            tvDenifition.setTextColor(b ? Color.parseColor("#FF4463") : context.getResources().getColor(R.color.color_FFFFFF));
            tvDenifition.setSelected(b);
        }

    }
}
