/*
 * Fills an inflated notice card from a YiQiPaiRecommendList: picture, status badge, a title
 * prefixed with the notice icon, and orgName shown in the price slot. Every constructor stores the
 * context and calls initView, which inflates R.layout.item_notice_goods and binds the children.
 * setNoticeInfo then fills them through getStatus, titleIcon and setImage. No click handling is
 * set up here; setOnClickListener only forwards to LinearLayout.
 */
package cn.sylarel.merchants.app.yiqipai.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.sylarel.lib.base.utils.VerticalImageSpan;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.RoundCornerImageView;
import cn.sylarel.merchants.app.yiqipai.R;
import cn.sylarel.merchants.app.yiqipai.model.response.YiQiPaiRecommendList;

import com.videogo.util.Utils;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class YiQiPaiNoticeCardView<T> extends LinearLayout {

    private Context mContext;

    private RoundCornerImageView picSmall;

    private TextView tvStatus;

    private TextView tvGoods;

    private TextView tvPrice;

    private TextView tvTime;
    private LinearLayout rlLayout;

    public YiQiPaiNoticeCardView(Context context) {
        super(context);
        // mContext must be set before use, since setNoticeInfo passes it to titleIcon for the
        // drawable and to setImage for loading.
        this.mContext = context;
        initView(context);
    }

    public YiQiPaiNoticeCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView(context);
    }

    public YiQiPaiNoticeCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView(context);
    }

    private void initView(Context context) {
        // With attachToRoot true, the layout's children are added to this LinearLayout and inflate
        // returns this view, so the lookups below search those children.
        View v = LayoutInflater.from(context)
                .inflate(R.layout.item_notice_goods, this, true);
        rlLayout = v.findViewById(R.id.rl_layout);
        picSmall = v.findViewById(R.id.pic_small);
        tvStatus = v.findViewById(R.id.tv_status);
        tvGoods = v.findViewById(R.id.tv_goods);
        tvPrice = v.findViewById(R.id.tv_price);
        tvTime = v.findViewById(R.id.tv_time);
    }

    public void setNoticeInfo(YiQiPaiRecommendList yiQiPaiRecommendList) {
        // With an empty itemPic no load is started, and the image view is cleared.
        if (!TextUtils.isEmpty(yiQiPaiRecommendList.itemPic)) {
            setImage(picSmall, yiQiPaiRecommendList);
        } else {
            picSmall.setImageDrawable(null);
        }
        tvStatus.setText(getStatus(yiQiPaiRecommendList.status, yiQiPaiRecommendList, tvStatus));
        // titleIcon on the next line overwrites this plain text whenever itemName is non-empty,
        // and sets "" otherwise.
        tvGoods.setText(yiQiPaiRecommendList.itemName);
        titleIcon(mContext, tvGoods, yiQiPaiRecommendList.itemName, R.drawable.ic_yiqipai_notice);
        // The price view carries the organisation name here, always in grey, not a price.
        tvPrice.setText(yiQiPaiRecommendList.orgName);
        tvPrice.setTextColor(Color.parseColor("#999999"));

    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        super.setOnClickListener(l);
    }

    private SpannableStringBuilder handleStyle(Context context, String label, String value) {
        SpannableStringBuilder builder = new SpannableStringBuilder(label + value);
        // The label is sized at 12dp and the value at 16dp, split at label.length().
        builder.setSpan(new AbsoluteSizeSpan(Utils.dip2px(context, 12)), 0, label.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // SPAN_INCLUSIVE_INCLUSIVE makes text later inserted at either edge of a span take that
        // span's size. For "起拍价" + "¥50" the spans are [0,3) and [3,6).
        builder.setSpan(new AbsoluteSizeSpan(Utils.dip2px(context, 16)), label.length(), (label + value).length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return builder;
    }

    /**
     * 设置title的icon
     */
    public void titleIcon(Context context, TextView tvTitle, String title, int icon) {
        // A null or empty title clears the view, so no drawable is looked up for it.
        if (!TextUtils.isEmpty(title)) {
            // The icon span covers only the first of the two leading spaces, [0,1); the second
            // space separates the icon from the title.
            SpannableString spannableString = new SpannableString("  " + title);
            Drawable imageDrawable = ContextCompat.getDrawable(context, icon);
            // The bounds are set to the drawable's intrinsic size because a drawable's bounds
            // start empty and the span would otherwise have no size.
            imageDrawable.setBounds(0, 0, imageDrawable.getIntrinsicWidth(),
                    imageDrawable.getIntrinsicHeight());
            VerticalImageSpan span = new VerticalImageSpan(imageDrawable);
            spannableString.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTitle.setText(spannableString);
        } else {
            tvTitle.setText("");
        }
    }

    public void setImage(RoundCornerImageView imageView, YiQiPaiRecommendList myAuctionList) {
        // This uses loadImageNoOptions rather than the loadImage call in the goods card, and
        // targets the view passed in; setNoticeInfo only calls it when itemPic is non-empty.
        ImageHelper.loadImageNoOptions(mContext, myAuctionList.itemPic).into(imageView);
    }

    public String getStatus(int status, YiQiPaiRecommendList myAuctionList, TextView tvStatus) {
        String states = "";
        // The grey reset comes before the switch, so only status 3 (red) and 4 (green) leave a
        // coloured badge, even on a reused view.
        tvStatus.setBackgroundResource(R.drawable.icon_status_lable_grey);
        switch (status) {
            case 0:
                states = "草稿";
                break;
            case 1:
                states = "待发布";
                break;
            case 2:
                states = "已过期";
                break;
            case 3:
                tvStatus.setBackgroundResource(R.drawable.icon_status_lable_red);
                states = "竞价中";
                break;
            case 4:
                tvStatus.setBackgroundResource(R.drawable.icon_status_lable_green);
                states = "即将开始";
                break;
            case 5:
                states = "已中止";
                break;
            case 6:
                states = "已结束流拍";
                break;
            case 7:
                states = "已结束待确认";
                break;
            case 8:
                states = "已结束已履行";
                break;
            case 9:
                states = "已结束未履行";
                break;
            // An unknown status returns "" with the grey badge.
            default:
                break;
        }
        return states;
    }
}
