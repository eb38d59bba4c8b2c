/*
 * Bottom sheet that lists output aspect ratios in a four-column grid and highlights the current
 * one. getInstance stores the starting ratio in arguments, and setData builds the eight entries
 * from the source image size. onViewCreated reads the ratio and pushes the list into the adapter,
 * so data supplied before the views exist still shows. Tapping an entry reports it to the
 * listener, makes it the new selection and redraws the grid, and the dialog stays open until it is
 * closed.
 */
package cn.sylarel.ai.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.ai.R;
import cn.sylarel.ai.model.ImageRatio;
import cn.sylarel.lib.base.BaseBottomDialog;
import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public class ChooseImageRatioDialog extends BaseBottomDialog {
    /**
     * Read back in onViewCreated, so getInstance and that read must agree on this key.
     */
    private static final String KEY_RATIO = "ratio";

    public static ChooseImageRatioDialog getInstance(double ratio) {
        Bundle bundle = new Bundle();
        bundle.putDouble(KEY_RATIO, ratio);
        ChooseImageRatioDialog dialog = new ChooseImageRatioDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Captured in onCreate so bindView has a context for the layout manager and adapter; this
     * relies on onCreate running first.
     */
    private Activity mActivity;
    private RecyclerView mRecyclerView;
    private ImageRatioAdapter mAdapter;
    private ImageView ivClose;

    /**
     * Zero matches the original-size entry, whose ratio value is 0, so when no argument is given
     * that entry is highlighted.
     */
    private double mRatio = 0;
    /**
     * Held by the dialog rather than the adapter, so setData can be called before bindView and the
     * entries are handed to the adapter later.
     */
    private List<ImageRatio> ratioList = new ArrayList<>();

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_choose_image_ratio;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey(KEY_RATIO)) {
            mRatio = arguments.getDouble(KEY_RATIO);
        }
        // Covers the case where setData ran while mAdapter was still null, so its list was never
        // shown.
        if (mAdapter != null) {
            mAdapter.replaceAll(ratioList);
        }
    }

    @Override
    public void bindView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_image_ratio);
        ivClose = (ImageView) view.findViewById(R.id.iv_image_ratio_close);

        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 4));
        mAdapter = new ImageRatioAdapter(mActivity);
        mRecyclerView.setAdapter(mAdapter);

        ivClose.setOnClickListener(v -> dismiss());
    }

    private OnChooseListener mListener;

    public void setOnChooseListener(OnChooseListener listener) {
        this.mListener = listener;
    }

    /**
     * Type 1 lists sizes based on 800px and any other type lists sizes based on 1024px. The list
     * is cleared first, so repeated calls replace the entries rather than adding to them.
     */
    public void setData(int type, int width, int height) {
        ratioList.clear();
        if (type == 1) {
            // The original-size entry shows the caller's width and height unchanged.
            ratioList.add(new ImageRatio("原图比例", String.format("%dpx*%dpx", width, height), R.mipmap.icon_image_ratio_old, 0));
            ratioList.add(new ImageRatio("1:1", "800px*800px", R.mipmap.icon_image_ratio_1_1, 1));
            ratioList.add(new ImageRatio("2:1", "1600px*800px", R.mipmap.icon_image_ratio_2_1, 2));
            ratioList.add(new ImageRatio("1:2", "800px*1600px", R.mipmap.icon_image_ratio_1_2, 0.5));
            ratioList.add(new ImageRatio("4:3", "1000px*750px", R.mipmap.icon_image_ratio_4_3, 4.0/3));
            ratioList.add(new ImageRatio("3:4", "750px*1000px", R.mipmap.icon_image_ratio_3_4, 3.0/4));
            ratioList.add(new ImageRatio("16:9", "1600px*900px", R.mipmap.icon_image_ratio_16_9, 16.0/9));
            ratioList.add(new ImageRatio("9:16", "900px*1600px", R.mipmap.icon_image_ratio_9_16, 9.0/16));
        } else {
            int newWidth = 0;
            int newHeight = 0;
            // the shorter side is scaled to 1024px, the other keeps the original proportion
            if (width < height) {
                newWidth = 1024;
                newHeight = (int) (height * 1.0f / width * newWidth);
            } else {
                newHeight = 1024;
                newWidth = (int) (width * 1.0f / height * newHeight);
            }
            ratioList.add(new ImageRatio("原图比例", String.format("%dpx*%dpx", newWidth, newHeight), R.mipmap.icon_image_ratio_old, 0));
            ratioList.add(new ImageRatio("1:1", "1024px*1024px", R.mipmap.icon_image_ratio_1_1, 1));
            ratioList.add(new ImageRatio("2:1", "2048px*1024px", R.mipmap.icon_image_ratio_2_1, 2));
            ratioList.add(new ImageRatio("1:2", "1024px*2048px", R.mipmap.icon_image_ratio_1_2, 0.5));
            // 1024 * 4 / 3 is 1365.33 and is shown as 1365; the 16:9 entries likewise round
            // 1820.44 down to 1820.
            ratioList.add(new ImageRatio("4:3", "1365px*1024px", R.mipmap.icon_image_ratio_4_3, 4.0/3));
            ratioList.add(new ImageRatio("3:4", "1024px*1365px", R.mipmap.icon_image_ratio_3_4, 3.0/4));
            ratioList.add(new ImageRatio("16:9", "1820px*1024px", R.mipmap.icon_image_ratio_16_9, 16.0/9));
            ratioList.add(new ImageRatio("9:16", "1024px*1820px", R.mipmap.icon_image_ratio_9_16, 9.0/16));
        }
        // When the views are not built yet, onViewCreated performs this refresh instead.
        if (mAdapter != null) {
            mAdapter.replaceAll(ratioList);
        }
    }

    @ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
    private class ImageRatioAdapter extends QuickRecyclerAdapter<ImageRatio> {

        public ImageRatioAdapter(Context context) {
            super(context, R.layout.adapter_image_ratio);
        }

        @SuppressLint("NotifyDataSetChanged")
        @Override
        protected void convert(BaseViewHolder holder, final ImageRatio imageRatio, int position) {
            RelativeLayout rlRatioBg = (RelativeLayout) holder.getView(R.id.rl_ratio_bg);
            ImageView ivRatioImage = (ImageView) holder.getView(R.id.iv_ratio_image);
            TextView tvRatioName = (TextView) holder.getView(R.id.tv_ratio_name);
            TextView tvRatioDesc = (TextView) holder.getView(R.id.tv_ratio_desc);

            if (imageRatio != null) {
                // Exact double comparison, so a passed ratio is highlighted only if it equals an
                // entry's value exactly; for example, getInstance(4.0/3) highlights the 4:3 entry.
                if (mRatio == imageRatio.getRatioValue()) {
                    rlRatioBg.setBackgroundResource(R.drawable.bg_image_ratio_selected);
                } else {
                    rlRatioBg.setBackgroundResource(R.drawable.bg_image_ratio_unselect);
                }

                tvRatioName.setText(imageRatio.getRatioName());
                tvRatioDesc.setText(imageRatio.getRatioDesc());
                ivRatioImage.setImageResource(imageRatio.getRatioResId());

                // Taps within 500 ms of the last accepted one are dropped.
                RxView.clicks(holder.itemView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (mListener != null) {
                            mListener.onChoose(imageRatio);
                        }
                        // The listener sees the tapped entry before the selection moves, and the
                        // full redraw then moves the highlight from the old row to the new one.
                        mRatio = imageRatio.getRatioValue();
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }

    @ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
    public interface OnChooseListener {
        void onChoose(ImageRatio imageRatio);
    }

}
