/*
 * A header view that shows a buyer's avatar, nickname, badge icons and publish time, with text
 * colors that depend on a read flag. Construction inflates the layout into this frame,
 * onFinishInflate binds the four child views, and the two setters then fill them. Both setters
 * therefore need that binding to have happened first.
 */
package cn.sylarel.merchants.app.opportunity.widgets;

import android.content.Context;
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
public class BuyerView extends FrameLayout {
    private ImageView mAvatarIv;
    private TextView mNicknameTv;
    private FlowIconLayout mFlowIconLayout;
    private TextView mTvPubTime;

    public BuyerView(Context context) {
        this(context, null);
    }

    public BuyerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BuyerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_opportnity_buyer, this);
    }

    /**
     * A read item shows the time in color_8E8E8E, and an unread one in color_B1B1B1.
     */
    public void setPubTime(String timeStr, boolean readed) {
        mTvPubTime.setText(timeStr);
        if (readed) {
            mTvPubTime.setTextColor(getContext().getResources().getColor(R.color.color_8E8E8E));
        } else {
            mTvPubTime.setTextColor(getContext().getResources().getColor(R.color.color_B1B1B1));
        }
    }

    /**
     * The avatar shows ic_empty_person both while it loads and if loading fails. A read item shows
     * the nickname in color_2F2F2F and an unread one in color_B1B1B1. The badge list goes to the
     * flow layout as given.
     */
    public void setBuyerInfo(OppotunityBuyerInfo info, boolean readed) {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.ic_empty_person)
                .error(R.drawable.ic_empty_person);
        ImageHelper.loadImage(getContext(), info.getAvatar())
                .apply(options)
                .into(mAvatarIv);
        mNicknameTv.setText(info.getNickName());
        if (readed) {
            mNicknameTv.setTextColor(getContext().getResources().getColor(R.color.color_2F2F2F));
        } else {
            mNicknameTv.setTextColor(getContext().getResources().getColor(R.color.color_B1B1B1));
        }
        mFlowIconLayout.setImages(info.getBuyerBadges());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mAvatarIv = findViewById(R.id.iv_opportunity_avatar);
        mNicknameTv = findViewById(R.id.tv_opportunity_nick);
        mFlowIconLayout = findViewById(R.id.fil_opportunity_icons);
        mTvPubTime = findViewById(R.id.tv_item_opportunity_timer);
    }
}
