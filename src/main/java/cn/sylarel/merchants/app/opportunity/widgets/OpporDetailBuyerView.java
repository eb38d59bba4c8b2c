/*
 * Shows one buyer's profile in a composite view: avatar, nickname, an inquiry-count line and a row
 * of badge icons. The constructor inflates the layout into this FrameLayout. onFinishInflate then
 * looks up the child views and keeps them in fields. setBuyerInfo fills those views from an
 * OppotunityBuyerInfo, so it depends on onFinishInflate having run first.
 */
package cn.sylarel.merchants.app.opportunity.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.FlowIconLayout;
import cn.sylarel.merchants.app.opportunity.R;
import cn.sylarel.merchants.app.opportunity.model.response.OppotunityBuyerInfo;

import com.bumptech.glide.request.RequestOptions;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public class OpporDetailBuyerView extends FrameLayout {
    private ImageView mAvatarIv;
    private TextView mNicknameTv;
    private TextView mTotalNiches;
    private FlowIconLayout mFlowIconLayout;

    public OpporDetailBuyerView(@NonNull Context context) {
        this(context, null);
    }

    public OpporDetailBuyerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs ,0);
    }

    public OpporDetailBuyerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_opportnity_buyer_new, this);
    }

    public void setBuyerInfo(OppotunityBuyerInfo info){
        // If the avatar URL fails to load, the same empty-person drawable is used as both
        // placeholder and error image, so the avatar slot never shows a broken image.
        ImageHelper.loadImage(getContext(), info.getAvatar()).apply(new RequestOptions()
                .placeholder(R.drawable.ic_empty_person).error(R.drawable.ic_empty_person))
                .into(mAvatarIv);
        mNicknameTv.setText(info.getNickName());
        // The count is placed between a fixed label and a unit suffix. For example, a total of 5
        // gives "询盘次数：5次".
        mTotalNiches.setText("询盘次数："+info.getTotalNiches()+"次");
        mFlowIconLayout.setImages(info.getBuyerBadges());
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These lookups run only after inflation finishes, and until then the fields stay null.
        mAvatarIv = (ImageView) findViewById(R.id.iv_opportunity_detail_avatar);
        mNicknameTv  = (TextView) findViewById(R.id.tv_opportunity_detail_nick);
        mTotalNiches = (TextView) findViewById(R.id.tv_opportunity_detail_total);
        mFlowIconLayout =(FlowIconLayout) findViewById(R.id.fil_opportunity_detail_icons);
    }
}
