/*
 * Fills an inflated auction card from one YiQiPaiRecommendList: picture, status badge, title with
 * a deal-type icon, a styled price, a time line, and a tap that opens the item's link. The two-
 * and three-argument constructors inflate R.layout.item_auction_goods and bind the child views.
 * setGoodsInfo then reads the model and calls getStatus, titleIcon, handleStyle and setImage to
 * fill those views. The status value picks the badge text and background as well as the price
 * label, price colour and time wording.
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

import cn.sylarel.lib.base.utils.CommonUtil;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.VerticalImageSpan;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.AutoImageView;
import cn.sylarel.merchants.app.yiqipai.R;
import cn.sylarel.merchants.app.yiqipai.model.response.YiQiPaiRecommendList;

import com.videogo.util.Utils;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class YiQiPaiGoodsCardView<T> extends LinearLayout {

    private Context mContext;

    private AutoImageView ivPicImage;

    private TextView tvStatus;

    private TextView tvGoods;

    private TextView tvPrice;

    private TextView tvTime;

    private LinearLayout rlLayout;


    public YiQiPaiGoodsCardView(Context context) {
        super(context);
    }

    public YiQiPaiGoodsCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView(context);
    }

    public YiQiPaiGoodsCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView(context);
    }

    private void initView(Context context) {
        View v = LayoutInflater.from(context)
                .inflate(R.layout.item_auction_goods, this, true);
        rlLayout = v.findViewById(R.id.rl_layout);
        ivPicImage = v.findViewById(R.id.pic_small);
        tvStatus = v.findViewById(R.id.tv_status);
        tvGoods = v.findViewById(R.id.tv_goods);
        tvPrice = v.findViewById(R.id.tv_price);
        tvTime = v.findViewById(R.id.tv_time);
    }

    public void setGoodsInfo(YiQiPaiRecommendList yiQiPaiRecommendList) {
        // With an empty itemPic no load is started, and the image view is cleared.
        if (!TextUtils.isEmpty(yiQiPaiRecommendList.itemPic)) {
            setImage(ivPicImage, yiQiPaiRecommendList);
        } else {
            ivPicImage.setImageDrawable(null);
        }
        tvStatus.setText(getStatus(yiQiPaiRecommendList.status, yiQiPaiRecommendList, tvStatus));
        // The plain name stays only when dealType is neither 0 nor 1; for those two values
        // titleIcon replaces it with an icon-prefixed version.
        tvGoods.setText(yiQiPaiRecommendList.itemName);
        //转让或出租
        if (yiQiPaiRecommendList.dealType == 0) {
            titleIcon(mContext, tvGoods, yiQiPaiRecommendList.itemName, R.drawable.icon_yiqipai_transfer);
        } else if (yiQiPaiRecommendList.dealType == 1) {
            titleIcon(mContext, tvGoods, yiQiPaiRecommendList.itemName, R.drawable.icon_yiqipai_sublease);
        }
        // This default price text and grey colour are overwritten only for status 3 (colour) and
        // status 4 (label and colour). For example, startingPrice 1200 gives "当前价¥1200".
        tvPrice.setText(handleStyle(mContext, "当前价", "¥" + yiQiPaiRecommendList.startingPrice));
        tvPrice.setTextColor(Color.parseColor("#999999"));

        // Only statuses 3, 4 and 5 get their own time wording. Every other value, including 0–2,
        // 6–9 and unknown ones, shows endTime followed by "结束".
        if (yiQiPaiRecommendList.status == 3) {
            //竞拍中
            tvTime.setText("预计" + CommonUtil.formatDateToDay(yiQiPaiRecommendList.endTime) + "结束");
            tvPrice.setTextColor(Color.parseColor("#f24040"));
        } else if (yiQiPaiRecommendList.status == 4) {
            //即将开始
            tvPrice.setText(handleStyle(mContext, "起拍价", "¥" + yiQiPaiRecommendList.startingPrice));
            tvPrice.setTextColor(Color.parseColor("#0FACAA"));
            tvTime.setText(CommonUtil.formatDateToDay(yiQiPaiRecommendList.startTime) + "开拍");
        } else if (yiQiPaiRecommendList.status == 5) {
            //已终止
            tvTime.setText(CommonUtil.formatDateToDay(yiQiPaiRecommendList.endTime) + "中止");
        } else {
            tvTime.setText(CommonUtil.formatDateToDay(yiQiPaiRecommendList.endTime) + "结束");
        }
        // Each call replaces the listener, and the lambda captures the model passed to that call,
        // so a tap always routes to the most recently bound item's link.
        rlLayout.setOnClickListener(view -> {
            Routers.open(yiQiPaiRecommendList.link, mContext);
        });
    }

    /**
     * 图片自适应的设置
     *
     * @param picWidthType  图片宽度类型
     * @param picHeightType 图片高度类型
     */
    public void setAutoInfo(int picWidthType, int picHeightType) {
        // Skipped when ivPicImage has not been bound, as happens when initView was never run.
        if (ivPicImage != null) {
            if (picWidthType == 1 && picHeightType == 1) {
                ivPicImage.setAutoViewInfo(1, 1, 1);
            } else {
                List<String> list = new ArrayList<>(1);
                ivPicImage.setAutoViewInfo(1, 1,1);
            }
        }
    }

    /**
     * The text is label followed by value; the label span covers [0, label.length()) at 12dp and
     * the value span covers the rest at 16dp. For "当前价" + "¥1200" the spans are [0,3) and [3,8).
     */
    private SpannableStringBuilder handleStyle(Context context, String label, String value) {
        SpannableStringBuilder builder = new SpannableStringBuilder(label + value);
        builder.setSpan(new AbsoluteSizeSpan(Utils.dip2px(context, 12)), 0, label.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(Utils.dip2px(context, 16)), label.length(), (label + value).length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return builder;
    }

    /**
     * 设置title的icon
     */
    public void titleIcon(Context context, TextView tvTitle, String title, int icon) {
        // TextUtils.isEmpty also treats null as empty, so a null title clears the view instead of
        // failing.
        if (!TextUtils.isEmpty(title)) {
            // The first of the two leading spaces is the placeholder the icon span covers, [0,1);
            // the second stays as a gap between the icon and the title.
            SpannableString spannableString = new SpannableString("  " + title);
            Drawable imageDrawable = ContextCompat.getDrawable(context, icon);
            // Drawables start with empty bounds, so the intrinsic size is set here; without it the
            // span would have no size to lay out or draw.
            imageDrawable.setBounds(0, 0, imageDrawable.getIntrinsicWidth(),
                    imageDrawable.getIntrinsicHeight());
            VerticalImageSpan span = new VerticalImageSpan(imageDrawable);
            spannableString.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTitle.setText(spannableString);
        } else {
            tvTitle.setText("");
        }
    }

    public void setImage(AutoImageView imageView, YiQiPaiRecommendList myAuctionList) {
        // Loads into the view passed in, not the field. setGoodsInfo passes ivPicImage and only
        // calls this with a non-empty itemPic.
        ImageHelper.loadImage(mContext, myAuctionList.itemPic).into(imageView);
    }

    public String getStatus(int status, YiQiPaiRecommendList myAuctionList, TextView tvStatus) {
        String states = "";
        // The badge is reset to grey first, so a view reused for another item does not keep the
        // red or green from its previous status; only cases 3 and 4 change it.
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
            // An unknown status returns "" and leaves the grey badge.
            default:
                break;
        }
        return states;
    }
}
