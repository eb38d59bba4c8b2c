/*
 * Binds a list of auction-recommendation records to recycled grid cells inside a virtual-layout
 * section, choosing one of four cell layouts from each record's type. The list and a per-position
 * height cache are the shared state: addData, replaceData, setProductData and clearData change the
 * list and call the matching notify method, and onBindViewHolder reads both. Binding hides every
 * optional section first, then shows and fills the one for the record type: a product card with
 * status, tags and price, an image banner, a notice card, or a three-ad block. Clicks lead to
 * analytics events and then a detail screen or a routed link.
 */
package cn.sylarel.merchants.app.yiqipai.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.utils.CommonUtil;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.VerticalImageSpan;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.BannerLayout;
import cn.sylarel.lib.base.widgets.RoundCornerImageView;
import cn.sylarel.lib.base.widgets.searchtab.SearchFlowLayout;
import cn.sylarel.lib.base.widgets.searchtab.TagAdapter;
import cn.sylarel.merchants.app.yiqipai.R;
import cn.sylarel.merchants.app.yiqipai.activity.AuctionDetailActivity;
import cn.sylarel.merchants.app.yiqipai.model.response.YiQiPaiRecommendList;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.videogo.util.Utils;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Cells come from R.layout.item_goods, and the item count is the size of list rather than the
 * count passed to the constructor.
 */
@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class AuctionGoodsAdapter extends SubAdapter {
    /**
     * Kept for inflating views, measuring the screen, loading drawables and images, and starting
     * screens from click handlers.
     */
    Context mContext;
    /**
     * Backing data. It is indexed directly by adapter position, so the notify calls after each
     * change must keep it aligned with what the RecyclerView shows.
     */
    ArrayList<YiQiPaiRecommendList> list = new ArrayList<>();
    // cached image/banner heights keyed by adapter position
    Map<Integer, Integer> map = new HashMap<>();
    /**
     * Margin in dp (20) taken off half the screen width before cell image and banner heights are
     * worked out.
     */
    final int CLEARANCE = 0x14;

    public AuctionGoodsAdapter(Context context, LayoutHelper layoutHelper, int count) {
        this(context, layoutHelper, count, null);
    }

    public AuctionGoodsAdapter(Context context, LayoutHelper layoutHelper, int count, @NonNull VirtualLayoutManager.LayoutParams layoutParams) {
        super(context, layoutHelper, count, layoutParams);
        mContext = context;
    }

    /**
     * Scratch list of tag labels, reused and cleared on every product-card bind.
     */
    private final List<String> mLikeTags = new ArrayList<>();

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_goods, parent, false));
    }

    /**
     * Inserts at an existing index only. When position is at or past the end, nothing happens, so
     * an append goes through addData. The whole height cache is dropped because every later
     * position shifts by one.
     */
    public void setProductData(int position, YiQiPaiRecommendList recommend) {
        if (list.size() > position) {
            list.add(position, recommend);
            map.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Views are recycled, so each bind first hides the banner, product and three-ad sections and
     * then shows only what this record's type needs. Types other than 0, 1, 2 and 4 leave all
     * three hidden.
     */
    @Override
    public void onBindViewHolder(MainViewHolder holder, @SuppressLint("RecyclerView") int position) {
        super.onBindViewHolder(holder, position);
        if (list != null && list.size() > 0) {
            holder.itemView.setVisibility(View.VISIBLE);
            YiQiPaiRecommendList item = list.get(position);
            RoundCornerImageView iv = (RoundCornerImageView) holder.itemView.findViewById(R.id.pic_small);
            TextView tv_time = (TextView) holder.itemView.findViewById(R.id.tv_time);
            SearchFlowLayout flowLayout = holder.itemView.findViewById(R.id.tagview_history);
            BannerLayout bannerLayout = (BannerLayout) holder.itemView.findViewById(R.id.advertisement_bg);
            ViewGroup vg_recom_three_ad = (ViewGroup) holder.itemView.findViewById(R.id.rl_recmom_three_ad);
            LinearLayout llRecomend = (LinearLayout) holder.itemView.findViewById(R.id.product_bg);

            bannerLayout.setVisibility(View.GONE);
            llRecomend.setVisibility(View.GONE);
            vg_recom_three_ad.setVisibility(View.GONE);

            // Type 0: product card with a square image, status label, title icon, tags, price and
            // time line.
            if (item.type == 0) {
                ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
                int width;
                // Height is half the screen width minus CLEARANCE, cached per position. Example: a
                // 1080 px screen at density 3 gives 540 - 60 = 480 px.
                if (map.get(position) == null) {
                    width = (int) (ScreenUtils.getScreenWidth(mContext) / 2 - ScreenUtils.dpToPx(mContext, CLEARANCE)) * 1 / 1;
                    map.put(position, width);
                } else {
                    width = map.get(position);
                }
                llRecomend.setVisibility(View.VISIBLE);
                tv_time.setVisibility(View.VISIBLE);
                layoutParams.height = width;
                iv.setLayoutParams(layoutParams);
                getTextView(holder, R.id.tv_status).setVisibility(View.VISIBLE);
                // getStatus returns the label and also sets the label's background colour.
                getTextView(holder, R.id.tv_status).setText(getStatus(item.status, holder, item));
                getTextView(holder, R.id.tv_goods).setText(item.itemName);
                // The icon depends on bidType first and dealType second. With bidType 0 and a
                // dealType other than 0 or 1, titleIcon is not called, so the plain itemName set
                // on the line above stays.
                if (item.bidType == 0) {
                    if (item.dealType == 0) {
                        titleIcon(mContext, getTextView(holder, R.id.tv_goods), item.itemName, R.drawable.icon_yiqipai_transfer);
                    } else if (item.dealType == 1) {
                        titleIcon(mContext, getTextView(holder, R.id.tv_goods), item.itemName, R.drawable.icon_yiqipai_sublease);
                    }
                } else {
                    titleIcon(mContext, getTextView(holder, R.id.tv_goods), item.itemName, R.drawable.icon_yiqipai_sell_off);
                }
                // Any exception here, such as a non-numeric entry in featureTags making
                // Integer.valueOf throw, hides the tag row instead of failing the bind.
                try {
                    mLikeTags.clear();
                    // The row is hidden only when there are no feature tags and recommend is "0".
                    // Otherwise the recommended tag comes first, then the tags for each
                    // comma-separated code.
                    if (item.featureTags.equals("") && "0".equals(item.recommend)) {
                        flowLayout.setVisibility(View.INVISIBLE);
                    } else {
                        flowLayout.setVisibility(View.VISIBLE);
                        if (!"0".equals(item.recommend)) {
                            mLikeTags.add("推荐");
                        }
                        if (!"".equals(item.featureTags)) {
                            String[] s = item.featureTags.split(",");
                            // Only codes 1, 2 and 4 produce labels. Other numeric codes are
                            // skipped, so the list can still end up empty.
                            for (int i = 0; i < s.length; i++) {
                                int tag = Integer.valueOf(s[i]);
                                if (tag == 1) {
                                    mLikeTags.add("限时捡漏");
                                } else if (tag == 2) {
                                    mLikeTags.add("投资推荐");
                                } else if (tag == 4) {
                                    mLikeTags.add("绝佳地段");
                                }
                            }
                        }
                        // A new TagAdapter with a no-op tag click handler is attached on each
                        // bind.
                        TagAdapter mTacAdapter = new TagAdapter((tagView, tagPosition) -> {
                        });
                        mTacAdapter.setNewData(mLikeTags);
                        flowLayout.setAdapter(mTacAdapter);
                        // Checked again because codes that map to no label can leave mLikeTags
                        // empty after the row was made visible.
                        if (mLikeTags.size() > 0) {
                            flowLayout.setVisibility(View.VISIBLE);
                        } else {
                            flowLayout.setVisibility(View.INVISIBLE);
                        }

                    }
                } catch (Exception e) {
                    flowLayout.setVisibility(View.INVISIBLE);
                }

                // Default price line: current-price label in grey. Statuses 3 and 4 override it
                // below, and other statuses keep it.
                getTextView(holder, R.id.tv_price).setText(handleStyle(mContext, "当前价", " ¥" + item.currentCost));
                getTextView(holder, R.id.tv_price).setTextColor(Color.parseColor("#999999"));
                // Status 3 shows current price in red with the expected closing day. Status 4
                // shows the starting price in teal, labelled by bidType, with the start day.
                // Status 5 shows the end day. Any other status clears the time text.
                if (item.status == 3) {
                    getTextView(holder, R.id.tv_price).setText(handleStyle(mContext, "当前价", " ¥" + item.currentCost));
                    getTextView(holder, R.id.tv_time).setText("预计" + CommonUtil.formatDateToDay(item.closingTime) + "结束");
                    getTextView(holder, R.id.tv_price).setTextColor(Color.parseColor("#f24040"));
                } else if (item.status == 4) {
                    if (item.bidType == 1) {
                        getTextView(holder, R.id.tv_price).setText(handleStyle(mContext, "变卖价", " ¥" + item.startingPrice));
                    } else {
                        getTextView(holder, R.id.tv_price).setText(handleStyle(mContext, "起拍价", " ¥" + item.startingPrice));
                    }
                    getTextView(holder, R.id.tv_price).setTextColor(Color.parseColor("#0FACAA"));

                    getTextView(holder, R.id.tv_time).setText(CommonUtil.formatDateToDay(item.startTime) + "开拍");
                } else if (item.status == 5) {

                    getTextView(holder, R.id.tv_time).setText(CommonUtil.formatDateToDay(item.endTime) + "中止");
                } else {
                    getTextView(holder, R.id.tv_time).setText("");
                    getTextView(holder, R.id.tv_time).setTextColor(Color.parseColor("#999999"));
                }
            } else if (item.type == 1) {
                ViewGroup.LayoutParams layoutParams = bannerLayout.getLayoutParams();
                int width;
                bannerLayout.setVisibility(View.VISIBLE);
                if (map.get(position) == null) {
                    // Height is the same half-width value divided by the ratio that is also passed
                    // to setAspectRatio. Example: 480 / 0.66346157 ≈ 723.5, truncated to 723 px.
                    int halfScreenWith = (int) (ScreenUtils.getScreenWidth(mContext) / 2 - ScreenUtils.dpToPx(mContext, CLEARANCE));
                    width = (int) (((float) halfScreenWith) / 0.66346157f);
                    map.put(position, width);
                } else {
                    width = map.get(position);
                }

                layoutParams.height = width;
                bannerLayout.setLayoutParams(layoutParams);
                // With an empty advInfo, the banner keeps its height but gets no images or click
                // listener.
                if (item.advInfo.size() > 0) {
                    ArrayList<String> mImageList = new ArrayList<>();
                    for (int i = 0; i < item.advInfo.size(); i++) {
                        mImageList.add(item.advInfo.get(i).pic);
                    }
                    bannerLayout.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            Map<String, String> maps = new HashMap<>();
                            maps.put("itemId", String.valueOf(item.advInfo.get(position).id));
                            maps.put("areaId", String.valueOf(item.advInfo.get(position).areaId));
                            AnalyticsManager.onEvent(mContext, "YQP_home_flowBanner", maps);
                            Routers.open(item.advInfo.get(position).url, mContext);
                        }
                    });
                    bannerLayout.setAspectRatio(0.66346157f);
                    bannerLayout.setViewUrls(mImageList);
                }
            } else if (item.type == 2) {
                llRecomend.setVisibility(View.VISIBLE);
                tv_time.setVisibility(View.GONE);
                getTextView(holder, R.id.tv_status).setVisibility(View.GONE);
                titleIcon(mContext, getTextView(holder, R.id.tv_goods), item.itemName, R.drawable.ic_yiqipai_notice);
                getTextView(holder, R.id.tv_price).setText(item.orgName);
                getTextView(holder, R.id.tv_price).setTextColor(Color.parseColor("#999999"));
                ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
                int width;
                // Same cached half-width square height as type 0.
                if (map.get(position) == null) {
                    if (map.get(position) == null) {
                        width = (int) (ScreenUtils.getScreenWidth(mContext) / 2 - ScreenUtils.dpToPx(mContext, CLEARANCE)) * 1 / 1;
                        map.put(position, width);
                    } else {
                        width = map.get(position);
                    }
                } else {
                    width = map.get(position);
                }
                layoutParams.height = width;
                iv.setLayoutParams(layoutParams);
            } else if (item.type == 4) {
                bannerLayout.setVisibility(View.GONE);
                llRecomend.setVisibility(View.GONE);
                vg_recom_three_ad.setVisibility(View.VISIBLE);
                vg_recom_three_ad.setVisibility(View.VISIBLE);
            }
            // Tapping a type 0 cell logs the item and opens the auction detail screen. Any other
            // non-banner type logs a notice event and routes to item.link.
            if (item.type != 1)
                holder.itemView.setOnClickListener(v -> {
                    if (item.type == 0) {
                        Map<String, String> maps = new HashMap<>();
                        maps.put("itemId", String.valueOf(item.itemId));
                        AnalyticsManager.onEvent(mContext, "YQP_home_flowSubject", maps);
                        AuctionDetailActivity.startActivity(mContext, String.valueOf(item.itemId));
                    } else {
                        Map<String, String> maps = new HashMap<>();
                        maps.put("itemId", String.valueOf(item.itemId));
                        AnalyticsManager.onEvent(mContext, "YQP_home_flowNotice", maps);
                        Routers.open(item.link, mContext);
                    }
                });
            // Banner cells load their own images through setViewUrls, so only non-banner types
            // load itemPic into the small image.
            if (item.type != 1)
                ImageHelper.asBitmap(mContext, item.itemPic).into(iv);
        }
    }

    /**
     * Builds a two-part price line. The first part is set at 12 dp, and the second at 16 dp and
     * bold. The second part's spans start at top.length(); with "当前价" and " ¥12" the bold, large
     * range runs from index 3 to 7.
     */
    private SpannableStringBuilder handleStyle(Context context, String top, String bottom) {
        SpannableStringBuilder builder = new SpannableStringBuilder(top + bottom);
        builder.setSpan(new AbsoluteSizeSpan(Utils.dip2px(context, 12)), 0, top.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(Utils.dip2px(context, 16)), top.length(), (top + bottom).length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.BOLD), top.length(), (top + bottom).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }


    /**
     * Looks up a view by id on each call. The result is cast to TextView by the generic
     * findViewById, so the id must belong to a TextView.
     */
    public TextView getTextView(MainViewHolder holder, int id) {
        return holder.itemView.findViewById(id);
    }

    /**
     * Puts the drawable in front of the title. Two spaces are prepended: an image span replaces
     * the first, and the second keeps a gap before the text. An empty or null title clears the
     * view and shows no icon.
     */
    public void titleIcon(Context context, TextView tv, String title, int resId) {
        if (TextUtils.isEmpty(title)) {
            tv.setText("");
            return;
        }
        SpannableString spannable = new SpannableString("  " + title);
        Drawable d = ContextCompat.getDrawable(context, resId);
        // An ImageSpan needs drawable bounds, so they are set to the drawable's intrinsic size.
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        VerticalImageSpan span = new VerticalImageSpan(d);
        spannable.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannable);
    }

    /**
     * Maps a status code from 0 to 9 to its label. Any other code returns an empty string.
     */
    public String getStatus(int status, MainViewHolder holder, YiQiPaiRecommendList item) {
        String str = "";
        ((TextView) holder.itemView.findViewById(R.id.tv_status)).setBackgroundResource(R.drawable.icon_status_lable_grey);
        switch (status) {
            case 0:
                str = "草稿";
                break;
            case 1:
                str = "待发布";
                break;
            case 2:
                str = "已过期";
                break;
            case 3:
                ((TextView) holder.itemView.findViewById(R.id.tv_status)).setBackgroundResource(R.drawable.icon_status_lable_red);
                str = "竞价中";
                break;
            case 4:
                ((TextView) holder.itemView.findViewById(R.id.tv_status)).setBackgroundResource(R.drawable.icon_status_lable_green);
                str = "即将开始";
                break;
            case 5:
                str = "已中止";
                break;
            case 6:
                str = "已结束流拍";
                break;
            case 7:
                str = "已结束待确认";
                break;
            case 8:
                str = "已结束已履行";
                break;
            case 9:
                str = "已结束未履行";
                break;
        }
        return str;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Appends and notifies only the inserted range, starting at the old size. Null or empty input
     * changes nothing. Cached heights for existing positions stay valid.
     */
    public void addData(List<YiQiPaiRecommendList> items) {
        if (items != null && items.size() > 0) {
            int oldCount = this.list.size();
            this.list.addAll(items);
            notifyItemRangeInserted(oldCount, items.size());
        }
    }

    /**
     * Clears the list and the height cache together, then always calls notifyDataSetChanged, even
     * for null or empty input, which leaves the adapter empty.
     */
    public void replaceData(List<YiQiPaiRecommendList> items) {
        try {
            this.list.clear();
            map.clear();
            if (items != null && items.size() > 0) {
                this.list.addAll(items);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the list and refreshes the whole adapter. The height cache is left as it is.
     */
    public void clearData() {
        this.list.clear();
        notifyDataSetChanged();
    }
}
