/*
 * Shows a paged grid of service entries, each cell with a name, an icon and an optional corner
 * mark, and reports taps on a cell to a listener. The constructor inflates the layout and keeps
 * its GridViewPager. Each showContent call gives the pager a new GridPagerAdapter that builds one
 * QuickRecyclerAdapter for every page's sublist. The cell binder chooses a corner mark from
 * sideMarkType and wires the click. The listener can be set before or after showContent.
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
import cn.sylarel.merchants.app.purchaser.model.response.SmallSaleHomeInfoResponse;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class SmallSaleHomeServiceView extends FrameLayout {
    /**
     * Looked up once in the constructor. Each showContent call replaces its adapter instead of
     * creating a new pager.
     */
    private GridViewPager mGridViewPager;
    /**
     * Stays null until setItemListener is called, and taps are ignored while it is null.
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * Kept so the anonymous page adapters and image loads can use the context passed to the
     * constructor.
     */
    private Context mContext;

    /**
     * Both shorter constructors chain to the three-argument one, so the layout is inflated however
     * the view is created.
     */
    public SmallSaleHomeServiceView(@NonNull Context context) {
        this(context, null);
    }

    public SmallSaleHomeServiceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmallSaleHomeServiceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Passing this as the root attaches the inflated children to this FrameLayout, which is
        // why the findViewById call that follows finds the pager.
        inflate(context, R.layout.view_small_sale_service, this);
        mGridViewPager = findViewById(R.id.gp_small_sale_service);
    }

    /**
     * Replaces any earlier listener, and passing null turns click handling off.
     */
    public void setItemListener(OnItemClickListener itemListener) {
        mOnItemClickListener = itemListener;
    }

    /**
     * The whole list and the numbers 2 and 5 go to GridPagerAdapter, which decides how the list is
     * split into the sublists passed to getGridAdapter.
     */
    public void showContent(List<SmallSaleHomeInfoResponse.CpServices> list) {
        // Each call installs a new pager adapter. getGridAdapter receives one page's sublist and
        // builds a separate adapter for that page.
        mGridViewPager.setAdapter((new GridPagerAdapter<SmallSaleHomeInfoResponse.CpServices>(list, 2, 5) {
            @Override
            public RecyclerView.Adapter getGridAdapter(List<SmallSaleHomeInfoResponse.CpServices> sublistData, int mCurrentPosition) {
                // Each page gets its own adapter over only that page's items, so position in
                // convert is relative to the page.
                return new QuickRecyclerAdapter<SmallSaleHomeInfoResponse.CpServices>(SmallSaleHomeServiceView.this.mContext, R.layout.item_small_sale_home_service, sublistData) {
                    @Override
                    protected void convert(BaseViewHolder helper, final SmallSaleHomeInfoResponse.CpServices item, int position) {
                        helper.setText(R.id.tv_service_name, item.getDesc());
                        ImageView icon = helper.getView(R.id.iv_service_icon);
                        ImageHelper.loadImageWithAnimate(mContext, item.getIcon(), icon);

                        // Rows are recycled. A sideMarkType other than 0 to 3 changes no
                        // visibility, so the row keeps the mark state of its previous item.
                        if (item.getSideMarkType() == 0) {// 无数据角标
                            helper.setVisible(R.id.tv_service_unread, false).setVisible(R.id.iv_service_flag, false);
                        } else if (item.getSideMarkType() == 1) {// 红点角标
                            helper.setVisible(R.id.tv_service_unread, false).setVisible(R.id.iv_service_flag, true);
                            // Clears any Glide request still attached to this recycled flag view
                            // before the dot is set. Otherwise a badge image started for an
                            // earlier item could finish later and replace the red dot.
                            Glide.with(mContext).clear((ImageView) helper.getView(R.id.iv_service_flag));
                            helper.setImageResource(R.id.iv_service_flag, R.drawable.dot_red);
                        } else if (item.getSideMarkType() == 2) {// 数字角标
                            // Shows the count view first, and the parse below can then hide it
                            // again.
                            helper.setVisible(R.id.tv_service_unread, true).setVisible(R.id.iv_service_flag, false);
                            // A value that is not an integer (null, empty or non-numeric) hides
                            // the count, and so does zero or a negative number. For example, "5"
                            // shows 5, while "0" and "abc" show nothing.
                            try {
                                if (Integer.parseInt(item.getSideMarkValue()) > 0) {
                                    helper.setVisible(R.id.tv_service_unread, true);
                                    helper.setText(R.id.tv_service_unread, item.getSideMarkValue());
                                } else {
                                    helper.setVisible(R.id.tv_service_unread, false);
                                }
                            } catch (Exception e) {
                                helper.setVisible(R.id.tv_service_unread, false);
                            }
                        } else if (item.getSideMarkType() == 3) {// 图片角标
                            helper.setVisible(R.id.tv_service_unread, false).setVisible(R.id.iv_service_flag, true);
                            ImageView imageView = helper.getView(R.id.iv_service_flag);
                            // Lets the flag view resize to keep the aspect ratio of the badge
                            // image.
                            imageView.setAdjustViewBounds(true);
                            // When sideMarkType is 3, sideMarkValue is loaded as an image. It is
                            // decoded preferring ARGB_8888 so the alpha channel is kept, and
                            // placeholder 0 means no placeholder image.
                            RequestOptions requestOptions = new RequestOptions()
                                    .format(DecodeFormat.PREFER_ARGB_8888)
                                    .placeholder(0);

                            // Loads into the same flag view that type 1 uses for the red dot, so
                            // either kind of mark replaces the other when rows are reused.
                            ImageHelper.asBitmap(mContext, item.getSideMarkValue()).apply(requestOptions).into(imageView);
                        }
                        // Installs a new click listener on every bind. This replaces the one from
                        // the row's previous item, so a tap reports the item currently shown.
                        helper.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The listener is read at click time, so calling setItemListener
                                // after showContent still takes effect.
                                if (mOnItemClickListener != null) {
                                    mOnItemClickListener.onItemClick(item);
                                }
                            }
                        });
                    }
                };
            }
        }));
    }

    /**
     * Callback that receives the CpServices item bound to the tapped cell.
     */
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public interface OnItemClickListener {
        void onItemClick(SmallSaleHomeInfoResponse.CpServices item);
    }
}
