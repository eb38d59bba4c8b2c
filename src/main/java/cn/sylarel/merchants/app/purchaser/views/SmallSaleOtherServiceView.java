/*
 * Shows a paged grid of service category cells, each with a name and an icon, and passes taps on a
 * cell to a listener. The constructor inflates the layout and finds the pager. showContent
 * installs a new pager adapter whose grid adapter binds each item and attaches a click handler to
 * it. The click handler reads the listener field only when a tap happens, so setItemListener works
 * whether it is called before or after showContent.
 */
package cn.sylarel.merchants.app.purchaser.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.views.GridPagerAdapter;
import cn.sylarel.lib.base.views.GridViewPager;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.response.SmallSaleOtherServiceResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class SmallSaleOtherServiceView extends FrameLayout{
    /**
     * Kept for the inner adapters, which use it to inflate cell views and to load icons.
     */
    private Context mContext;

    private GridViewPager mGridViewPager;

    public SmallSaleOtherServiceView(@NonNull Context context) {
        this(context,null);
    }

    public SmallSaleOtherServiceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SmallSaleOtherServiceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext=context;
        // Passing this as the root attaches the inflated layout to this view, so the findViewById
        // on the next line finds the pager inside it.
        inflate(context, R.layout.view_small_sale_service,this);
        mGridViewPager=findViewById(R.id.gp_small_sale_service);
    }

    /**
     * Read on each tap, not captured when a cell is bound, so a listener set or replaced after
     * showContent still gets later taps.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setItemListener(OnItemClickListener listener){
        mOnItemClickListener=listener;
    }

    public void showContent(List<SmallSaleOtherServiceResponse.ThirdCateItemVOs> list){

        // Each call builds a new adapter over the whole list and replaces any earlier one.
        // GridPagerAdapter calls getGridAdapter with a list of items and a position, and gets back
        // a RecyclerView adapter that binds only those items.
        mGridViewPager.setAdapter(new GridPagerAdapter<SmallSaleOtherServiceResponse.ThirdCateItemVOs>(list,2,5) {
            @Override
            public RecyclerView.Adapter getGridAdapter(List<SmallSaleOtherServiceResponse.ThirdCateItemVOs> gridList, int position) {
                return new QuickRecyclerAdapter<SmallSaleOtherServiceResponse.ThirdCateItemVOs>(mContext, R.layout.item_small_sale_other_service, gridList) {
                    @Override
                    protected void convert(BaseViewHolder holder, SmallSaleOtherServiceResponse.ThirdCateItemVOs item, int position) {
                        holder.setText(R.id.tv_service_name,item.getThirdCateName());
                        ImageView iv=holder.getView(R.id.iv_service_icon);
                        ImageHelper.loadImageWithAnimate(mContext,item.getPic(),iv);

                        holder.itemView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A tap before any listener is set does nothing, and so does a tap
                                // after the listener is set to null.
                                if (mOnItemClickListener!=null){
                                    mOnItemClickListener.onItemClick(item);
                                }

                            }
                        });
                    }
                };
            }
        });
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public interface OnItemClickListener{
        void onItemClick(SmallSaleOtherServiceResponse.ThirdCateItemVOs item);
    }
}
