/*
 * Lists fraud cases in a RecyclerView from a list the caller passes in, with an optional header
 * view at the top and an optional footer view at the bottom. getItemCount adds one row for each of
 * these extra views, and getItemViewType picks the row type from the position. onBindViewHolder
 * shifts the position back by one when a header exists to reach the data index. Each data row
 * shows a title, a time and a picture, and a tap opens the case's URL in an H5 page titled 诈骗案例.
 */
package cn.sylarel.merchants.app.safe.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.merchants.app.safe.R;
import cn.sylarel.merchants.app.safe.model.response.FraudCaseListResponse;
import cn.sylarel.merchants.lib.base.utils.ImageHelper;
import cn.sylarel.merchants.lib.base.utils.RoundedCornersTransformation;
import cn.sylarel.merchants.lib.base.utils.Routers;
import cn.sylarel.merchants.lib.utils.ScreenUtils;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.List;

public class FraudCaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_FOOTER = 1;
    public static final int TYPE_NORMAL = 2;

    private View mHeaderView;
    private View mFooterView;

    private Context mContext;
    /**
     * Held by reference, not copied, so changes the caller makes to the list show up after a
     * notify call.
     */
    private List<FraudCaseListResponse.Fraud> mDatas;

    public FraudCaseAdapter(List<FraudCaseListResponse.Fraud> datas, Context context) {
        this.mDatas = datas;
        this.mContext = context;
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // Reports a new row at position 0, which moves every data row down by one.
        notifyItemInserted(0);
    }

    public View getFooterView() {
        return mFooterView;
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
        // getItemCount already counts the new footer at this point, so the last position is the
        // footer's slot.
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public int getItemViewType(int position) {
        // With neither extra view, every row is data. Example: 3 items with both a header and a
        // footer give 5 rows; position 0 is the header, 4 is the footer, and 1 to 3 are data.
        if (mHeaderView == null && mFooterView == null) {
            return TYPE_NORMAL;
        }
        if (mHeaderView != null && position == 0) {
            return TYPE_HEADER;
        }
        if (mFooterView != null && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header and footer views are wrapped as they are, not inflated from a layout.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new ListHolder(mHeaderView);
        }
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            return new ListHolder(mFooterView);
        }

        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_safe_case, parent, false);
        return new ListHolder(layout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_NORMAL) {
            if (holder instanceof ListHolder) {
                // Captured as final so the click listener opens the URL of the item bound at this
                // time; with a header, position 1 maps to index 0.
                final int index = mHeaderView == null ? position : position - 1;
                ((ListHolder) holder).tvCasename.setText(mDatas.get(index).getTitle());
                ((ListHolder) holder).tvCasetime.setText(mDatas.get(index).getTime());
                // A radius of 0 dp gives square corners after the center crop.
                int mRadius = (int) ScreenUtils.dpToPx(0);
                RoundedCornersTransformation mRoundedCornersTransformation =
                        new RoundedCornersTransformation(mContext, mRadius, 0);
                //加载图片
                ImageHelper.loadImage(mContext, mDatas.get(index).getPic())
                        .bitmapTransform(new CenterCrop(mContext), mRoundedCornersTransformation)
                        .into(((ListHolder) holder).ivCaseAvatar);

                ((ListHolder) holder).llCase.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Routers.openH5(mDatas.get(index).getUrl(), mContext, "诈骗案例");
                    }
                });
            }
        } else if (getItemViewType(position) == TYPE_HEADER) {
            // Header and footer rows get no binding and keep whatever their views already hold.
            return;
        }
    }

    @Override
    public int getItemCount() {
        // Adds one extra row each for the header and the footer, so 4 items give 4, 5 or 6 rows.
        if (mHeaderView == null && mFooterView == null) {
            return mDatas.size();
        } else if (mHeaderView == null && mFooterView != null) {
            return mDatas.size() + 1;
        } else if (mHeaderView != null && mFooterView == null) {
            return mDatas.size() + 1;
        } else {
            return mDatas.size() + 2;
        }
    }

    class ListHolder extends RecyclerView.ViewHolder {
        TextView tvCasename, tvCasetime;
        ImageView ivCaseAvatar;
        LinearLayout llCase;

        public ListHolder(View itemView) {
            super(itemView);
            // Header and footer views lack the item layout's ids, so their holders skip the
            // lookups and keep null fields; only TYPE_NORMAL binding reads those fields.
            if (itemView == mHeaderView) {
                return;
            }
            if (itemView == mFooterView) {
                return;
            }
            tvCasename = (TextView) itemView.findViewById(R.id.tv_safecase_casename);
            tvCasetime = (TextView) itemView.findViewById(R.id.tv_safecase_casetime);
            ivCaseAvatar = (ImageView) itemView.findViewById(R.id.iv_safecase_avatar);
            llCase = (LinearLayout) itemView.findViewById(R.id.ll_safe_case);
        }
    }

}
