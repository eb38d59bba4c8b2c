/*
 * Displays a four-column grid of home-page service entries, each with a name, an icon and an
 * optional corner badge, and reports taps to a listener. The constructor inflates the layout and
 * builds the adapter once; showContent then hands each new list to the adapter, whose convert
 * callback binds one row at a time. The item listener field is read at tap time, so it can be set
 * before or after data arrives.
 */
package cn.sylarel.merchants.app.yiqicha.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.yiqicha.R;
import cn.sylarel.merchants.app.yiqicha.model.response.YiqichaHomeServiceResponse;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class YiqichaServiceView extends FrameLayout {

    private Context mContext;
    private RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;
    private QuickRecyclerAdapter<YiqichaHomeServiceResponse.YqcService> mAdapter;

    public YiqichaServiceView(@NonNull Context context) {
        this(context, null);
    }

    public YiqichaServiceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YiqichaServiceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        inflate(context, R.layout.view_yiqicha_home_service, this);

        mRecyclerView = findViewById(R.id.rv_yiqicha_home_service);
        // Four spans in vertical orientation: items fill rows left to right, so seven services
        // make one row of four and one of three.
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 4, LinearLayoutManager.VERTICAL, false));

        mAdapter = new QuickRecyclerAdapter<YiqichaHomeServiceResponse.YqcService>(mContext, R.layout.item_yiqicha_home_service) {
            @Override
            protected void convert(BaseViewHolder helper, YiqichaHomeServiceResponse.YqcService item, int position) {
                helper.setText(R.id.tv_service_name, item.getDesc());

                ImageView ivServiceIcon = helper.getView(R.id.iv_service_icon);
                ImageHelper.loadImageWithAnimate(mContext, item.getIcon(), ivServiceIcon);

                // The side-mark type picks the badge: 0 hides both badges, 1 shows a local red
                // dot, 2 shows a numeric unread count, 3 loads an image named by the mark value.
                // Any other type changes neither badge, so the row keeps whatever this reused
                // holder showed before.
                if (item.getSideMarkType() == 0) {
                    helper.setVisible(R.id.tv_service_unread, false).setVisible(R.id.iv_service_flag, false);
                } else if (item.getSideMarkType() == 1) {
                    helper.setVisible(R.id.tv_service_unread, false).setVisible(R.id.iv_service_flag, true);
                    ImageView flag = helper.getView(R.id.iv_service_flag);
                    // Cancels any Glide request still bound to this view from an earlier type-3
                    // row, so a late-arriving image cannot replace the red dot set on the next
                    // line.
                    Glide.with(mContext).clear(flag);
                    helper.setImageResource(R.id.iv_service_flag, R.drawable.dot_red);
                } else if (item.getSideMarkType() == 2) {
                    helper.setVisible(R.id.tv_service_unread, true).setVisible(R.id.iv_service_flag, false);
                    try {
                        // The value must parse as an integer: "5" shows the text "5", while "0" or
                        // "-2" hide the count, and "abc" throws, is caught below and also hides
                        // it.
                        int i = Integer.parseInt(item.getSideMarkValue());
                        if (i > 0) {
                            helper.setVisible(R.id.tv_service_unread, true);
                            helper.setText(R.id.tv_service_unread, item.getSideMarkValue());
                        } else {
                            helper.setVisible(R.id.tv_service_unread, false);
                        }
                    } catch (Exception e) {
                        helper.setVisible(R.id.tv_service_unread, false);
                    }
                } else if (item.getSideMarkType() == 3) {
                    helper.setVisible(R.id.tv_service_unread, false).setVisible(R.id.iv_service_flag, true);
                    ImageView flag = helper.getView(R.id.iv_service_flag);
                    // Lets the flag keep the loaded image's aspect ratio; ARGB_8888 keeps full
                    // colour and alpha, and placeholder 0 means no placeholder drawable is shown
                    // while loading.
                    flag.setAdjustViewBounds(true);
                    ImageHelper.asBitmap(mContext, item.getSideMarkValue())
                            .apply(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888).placeholder(0))
                            .into(flag);
                }

                // A fresh listener is set on each bind so the tap reports the item now bound to
                // this row, not one from an earlier position that used the same holder.
                helper.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(item);
                        }
                    }
                });
            }
        };
        mRecyclerView.setAdapter(mAdapter);
    }

    public void setItemListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void showContent(List<YiqichaHomeServiceResponse.YqcService> list) {
        // The whole list goes to the adapter, and the rows are then bound from it one by one
        // through convert above.
        mAdapter.replaceAll(list);
    }

    @ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
    public interface OnItemClickListener {
        void onItemClick(YiqichaHomeServiceResponse.YqcService service);
    }
}
