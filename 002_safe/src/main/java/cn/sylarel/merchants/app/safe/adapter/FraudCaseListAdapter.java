/*
 * Shows fraud cases in the item_safe_case layout. QuickRecyclerAdapter handles the list and calls
 * convert once per row to bind one Fraud item. Each bound row gets the case title, time and
 * picture, and a tap on it opens the case URL in an H5 page titled 诈骗案例. A click listener can be
 * stored through setOnItemClickListener, and its interface has one callback for a fraud case and
 * one for a search result detection.
 */
package cn.sylarel.merchants.app.safe.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.merchants.app.safe.R;
import cn.sylarel.merchants.app.safe.model.response.FraudCaseListResponse;
import cn.sylarel.merchants.app.safe.model.response.SearchListResponse;
import cn.sylarel.merchants.lib.base.adapter.BaseViewHolder;
import cn.sylarel.merchants.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.lib.base.utils.ImageHelper;
import cn.sylarel.merchants.lib.base.utils.RoundedCornersTransformation;
import cn.sylarel.merchants.lib.base.utils.Routers;
import cn.sylarel.merchants.lib.utils.ScreenUtils;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * 诈骗案例列表适配器
 */
public class FraudCaseListAdapter extends QuickRecyclerAdapter<FraudCaseListResponse.Fraud> implements View.OnClickListener {
    /**
     * These fields are reassigned on every convert call, so they point only at the views of the
     * most recently bound row.
     */
    private TextView mTvSafecaseCasename, mTvSafecaseCasetime, mTvSafecaseCaseviewer;
    private ImageView mIvSafecaseAvatar;
    private LinearLayout mLlSafeCase;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(FraudCaseListResponse.Fraud mFraud);

        void onItemClick(SearchListResponse.Detection mDetection);
    }

    public FraudCaseListAdapter(Context context) {
        super(context, R.layout.item_safe_case);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, final FraudCaseListResponse.Fraud fraud, int position) {
        mLlSafeCase = (LinearLayout) holder.getView(R.id.ll_safe_case);
        mIvSafecaseAvatar = (ImageView) holder.getView(R.id.iv_safecase_avatar);
        mTvSafecaseCasename = (TextView) holder.getView(R.id.tv_safecase_casename);
        mTvSafecaseCasetime = (TextView) holder.getView(R.id.tv_safecase_casetime);
        mTvSafecaseCaseviewer = (TextView) holder.getView(R.id.tv_safecase_caseviewer);
        // A null item leaves the row's text and image as they were, and the click listener below
        // is still set.
        if (fraud != null) {
            mTvSafecaseCasename.setText(fraud.getTitle());
            mTvSafecaseCasetime.setText(fraud.getTime());
            // A radius of 0 dp keeps the corners square alongside the center crop.
            int mRadius = (int) ScreenUtils.dpToPx(0);
            RoundedCornersTransformation mRoundedCornersTransformation =
                    new RoundedCornersTransformation(mContext, mRadius, 0);
            //加载图片
            ImageHelper.loadImage(mContext, fraud.getPic())
                    .bitmapTransform(new CenterCrop(mContext), mRoundedCornersTransformation)
                    .into(mIvSafecaseAvatar);
        }
        // The listener captures this row's item, so a recycled row gets a new listener, holding
        // its new item, on each bind.
        mLlSafeCase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Routers.openH5(fraud.getUrl(), mContext, "诈骗案例");
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

}
