/*
 * Summarises who has accepted an opportunity, and stays hidden until setOpportunityDetail gets a
 * non-null detail. It then shows an empty panel when the quoter amount is zero or less. Otherwise
 * it shows the count, the accepted ratio as a percentage with a progress bar, and the seller
 * avatars, which are handed to FlowAvatarLayout. The child views are looked up in onFinishInflate,
 * so that must have run before setOpportunityDetail is called.
 */
package cn.sylarel.merchants.app.opportunity.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sylarel.merchants.app.opportunity.R;
import cn.sylarel.merchants.app.opportunity.model.response.OpportunityDetail;

import java.text.NumberFormat;

public class AcceptUsersView extends FrameLayout {

    private LinearLayout mLlAcceptEmpty;

    private LinearLayout mLlAcceptUsers;

    private TextView mTvAcceptNum;

    private TextView mTvAcceptRatio;

    private ProgressBar mPbAcceptProgress;

    private FlowAvatarLayout mFlowAvatarLayout;

    private OpportunityDetail mDetail;

    public void setOpportunityDetail(OpportunityDetail detail) {
        mDetail = detail;
        if (mDetail == null) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            if(mDetail.getQouterAmout() <= 0) {
                mLlAcceptEmpty.setVisibility(VISIBLE);
                mLlAcceptUsers.setVisibility(GONE);
            } else {
                mLlAcceptUsers.setVisibility(VISIBLE);
                mLlAcceptEmpty.setVisibility(GONE);
                mTvAcceptNum.setText(String.valueOf(mDetail.getQouterAmout()));
                // Percent format multiplies by 100, so a ratio of 0.25 shows as 25%.
                mTvAcceptRatio.setText(NumberFormat.getPercentInstance().format(mDetail.getRatio()));
                // The bar never fills below 30: a ratio of 0.1 reads 10% but fills 30, while 0.45
                // fills 45. The cast truncates, so 0.456 fills 45.
                if(mDetail.getRatio() < 0.3f) {
                    mPbAcceptProgress.setProgress(30);
                } else {
                    mPbAcceptProgress.setProgress((int) (100 * mDetail.getRatio()));
                }
                mFlowAvatarLayout.setImages(mDetail.getSellerIcons());
            }
        }
    }

    public AcceptUsersView(Context context) {
        this(context, null);
    }

    public AcceptUsersView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AcceptUsersView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the layout with this view as parent, so its children are added directly to this
        // FrameLayout.
        inflate(context, R.layout.view_accept_users, this);
        // Hidden until a detail arrives.
        setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mLlAcceptEmpty = (LinearLayout) findViewById(R.id.ll_accept_empty);
        mLlAcceptUsers = (LinearLayout) findViewById(R.id.ll_accept_users);
        mTvAcceptNum = (TextView) findViewById(R.id.tv_accept_num);
        mTvAcceptRatio = (TextView) findViewById(R.id.tv_accept_ratio);
        mPbAcceptProgress = (ProgressBar) findViewById(R.id.pb_accept_progress);
        mFlowAvatarLayout = (FlowAvatarLayout) findViewById(R.id.fal_accept_avatar);
    }

}
