/*
 * Binds a mixed feed of followed-shop items to a RecyclerView, choosing one of four layouts from
 * each item's content type: shop news, a recommended-shop block, an advertisement and an
 * empty-state hint. convert reads the item's view type and fills the matching layout, and clicks
 * on focus, contact and refresh are passed out through OnContentClickListener. Callers push extra
 * state in through setStatus, setRemark and setRecommendShopListData; the first two only show on
 * the next bind. mStatus, set from outside, picks both the recommend title and the tracking code
 * sent on ad clicks.
 */
package cn.sylarel.merchants.app.purchaser.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.manager.AdvManager;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.model.BadgesIcon;
import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.FlowIconLayout;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.response.FocusRecommendResponse;
import cn.sylarel.merchants.app.purchaser.model.response.FocusShopDynamics;
import cn.sylarel.merchants.app.purchaser.model.response.FocusShopDynamicsResponse;
import cn.sylarel.merchants.app.purchaser.widget.FocusRecommendView;
import cn.sylarel.merchants.app.purchaser.widget.ImageFlowAdapter;
import cn.sylarel.merchants.app.purchaser.widget.ImageFlowLayout;

import com.bumptech.glide.request.RequestOptions;
import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class FocusListAdapter extends QuickRecyclerAdapter<FocusShopDynamicsResponse> {
    /** 动态 */
    public static final int TYPE_NEWS = 0;
    /** 内推 */
    public static final int TYPE_RECOMMEND = 1;
    /** 广告 */
    public static final int TYPE_ADV = 2;
    /** 空布局 */
    public static final int TYPE_EMPTY = 3;
    /**
     * Fallback width for the shop-name row, 170dp in pixels, used while the real row has not been
     * measured.
     */
    private int wValue;
    /**
     * Measured width of the shop-name row, cached across binds; it stays 0 or equal to wValue
     * until a laid-out row reports a real width.
     */
    private int shopLLWidth;
    private OnContentClickListener onContentClickListener;
    /**
     * Shops shown in the recommend block; it is replaced by setRecommendShopListData and read on
     * each bind of that row.
     */
    private List<FocusRecommendResponse.StoreBean> mRecommendShopList = new ArrayList<>();
    private String mRemark;
    /**
     * Status code from setStatus; 1001 to 1003 choose a recommend title, and 1000 to 1003 choose
     * an ad tracking code.
     */
    private int mStatus;
    private Resources mResource;

    public FocusListAdapter(Context context) {
        // The layout order must match the TYPE_ constants, because the view type returned by
        // getItemViewType indexes this array.
        super(context, new int[]{R.layout.item_focus, R.layout.layout_recommend_shop, R.layout.item_advertisement, R.layout.item_foucs_empty});
        wValue = (int) ScreenUtils.dpToPx(170);
        this.mResource = context.getResources();
    }

    @Override
    public int getItemViewType(int position) {
        // Content types start at 1 and the constants at 0, so content type 1 maps to TYPE_NEWS and
        // content type 4 maps to TYPE_EMPTY.
        return getItem(position).getContentType() - 1;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final FocusShopDynamicsResponse item, final int position) {
        int type = getItemViewType(position);
        switch (type) {
            //动态
            case TYPE_NEWS:
                // A news row without a base object is left as it was bound before, because the
                // method returns without setting anything.
                final FocusShopDynamics detail = item.getBaseVO();
                if (detail == null) {
                    return;
                }
                ImageView ivAvatar = helper.getView(R.id.iv_avatar);
                ImageHelper.loadImage(mContext, detail.getShopHeadPicUrl()).into(ivAvatar);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsManager.onEvent(mContext, "c_list_head");
                        Routers.open(detail.getShopUrl(), mContext);
                    }
                });
                // Icons go into a new list so that removing the first one below leaves the item's
                // own icon list untouched.
                List<BadgesIcon> lists = new ArrayList<>();
                lists.addAll(detail.getIcons());
                ImageView ivState = helper.getView(R.id.iv_state);
                // The first icon is shown as the state image and the rest go to the flow layout;
                // with no icons the state image is cleared so a recycled view does not keep an old
                // picture.
                if (lists.isEmpty()) {
                    ivState.setImageDrawable(null);
                } else {
                    ImageHelper.loadImage(mContext, lists.get(0).getUrl())
                            .into(ivState);
                    lists.remove(0);
                }
                FlowIconLayout fil = helper.getView(R.id.fil_icons);
                fil.setImages(lists);
                // The width is measured again while it is still unknown or still the fallback, so
                // a row bound before layout can later pick up the true width.
                if (shopLLWidth == 0 || shopLLWidth == wValue) {
                    shopLLWidth = helper.getView(R.id.ll_shop_name).getWidth();
                    shopLLWidth = shopLLWidth == 0 ? wValue : shopLLWidth;
                }
                TextView tvShopName = helper.getView(R.id.tv_shop_name);
                // The name width shrinks by 15dp for each remaining icon. For example, at density
                // 3 with a 600px row and 3 icons: 600 - 3*45 - 80 = 385px.
                int width = (int) (shopLLWidth - lists.size() * ScreenUtils.dpToPx(15)) - 80;
                tvShopName.setWidth(width);
                // The description starts with the follow-type name. The first two characters get
                // the colour for that follow type, and the character at index 2 is drawn as a
                // small gray shape, so the combined text must be at least three characters long.
                SpannableString ss = new SpannableString(detail.getFollowTypeName() + detail.getDesc());
                ForegroundColorSpan fgcspan = null;
                switch (detail.getFollowType()) {
                    case 1:
                        fgcspan = new ForegroundColorSpan(mResource.getColor(R.color.color_42B5FF));
                        break;
                    case 2:
                        fgcspan = new ForegroundColorSpan(mResource.getColor(R.color.color_F58F23));
                        break;
                    case 3:
                        fgcspan = new ForegroundColorSpan(mResource.getColor(R.color.color_FF5434));
                        break;
                    default:
                        break;
                }
                ss.setSpan(fgcspan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ImageSpan imgSpan = new ImageSpan(mContext, R.drawable.shape_gray_dim, ImageSpan.ALIGN_BASELINE);
                ss.setSpan(imgSpan, 2, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.tv_shop_name, detail.getShopName())
                        .setText(R.id.tv_desc, ss)
                        .setText(R.id.tv_time, detail.getTime());
                List<FocusShopDynamics.ProductsBean> images = detail.getProducts();
                List<Picture> picLists = new ArrayList<>();
                // A null product list gives an empty picture list; each product becomes a Picture
                // that carries its id, image URL and link.
                for (int i = 0; images != null && i < images.size(); i++) {
                    Picture picture = new Picture();
                    picture.setPid(String.valueOf(images.get(i).getId()));
                    picture.setP(images.get(i).getPicUrl());
                    picture.setProduct(true);
                    picture.setProductUrl(images.get(i).getLinkUrl());
                    picLists.add(picture);
                }
                ImageFlowLayout iflLayout = helper.getView(R.id.ifl_images);
                iflLayout.setItemClickable(true);
                iflLayout.setAdapter(new ImageFlowAdapter(mContext, picLists));
                iflLayout.setClickable(true);
                iflLayout.setOnImageItemClickListener(new ImageFlowLayout.OnImageItemClickListener() {
                    @Override
                    public void onClick() {
                        AnalyticsManager.onEvent(mContext, "c_list_pic");
                    }
                });
                // A tap on the image area outside any single image opens the shop page, as a tap
                // on the whole row does.
                iflLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Routers.open(detail.getShopUrl(), mContext);
                    }
                });
                TextView btnContact = helper.getView(R.id.btn_contact);
                // When follow is shown, the button's text and selected state reflect the current
                // focus flag; otherwise it becomes a chat button that is never selected.
                if (detail.isShowFollow()) {
                    //关注按钮
                    if (detail.isFocused()) {
                        btnContact.setText("已关注");
                        btnContact.setSelected(true);
                    } else {
                        btnContact.setText("关注");
                        btnContact.setSelected(false);
                    }
                } else {
                    //联系按钮
                    btnContact.setText(mResource.getString(R.string.chat_online));
                    btnContact.setSelected(false);
                }
                // Clicks are throttled to one per second. isFocused is read at click time, so
                // after refreshFocusState flips the flag the next click asks for the opposite
                // action: "0" to unfollow when focused, "1" to follow otherwise.
                RxView.clicks(btnContact).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (onContentClickListener != null) {
                            if (detail.isShowFollow()) {
                                onContentClickListener.onFocusClick(String.valueOf(detail.getShopId()), detail.isFocused() ? "0" : "1");
                            } else {
                                onContentClickListener.onContactClick(detail.getSellerPhone(), String.valueOf(detail.getShopId()),
                                        detail.getId());
                            }
                        }
                    }
                });
                break;
            case TYPE_RECOMMEND:
                final TextView tvRecommendTitle = helper.getView(R.id.tv_recommend_title);
                final TextView tvRefresh = helper.getView(R.id.tv_refresh);
                // With no recommended shops only the title and refresh button are hidden; the
                // recommend view keeps whatever it last showed.
                if (mRecommendShopList == null || mRecommendShopList.size() == 0) {
                    tvRecommendTitle.setVisibility(View.GONE);
                    tvRefresh.setVisibility(View.GONE);
                } else {
                    tvRecommendTitle.setVisibility(View.VISIBLE);
                    tvRefresh.setVisibility(View.VISIBLE);
                    FocusRecommendView focusRecommendView = helper.getView(R.id.rv_recommend_view);
                    focusRecommendView.refreshData(mRecommendShopList);
                    tvRecommendTitle.setText(fromStatusGetTitle(mStatus));
                    RxView.clicks(tvRefresh).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            if (onContentClickListener != null) {
                                onContentClickListener.onRefreshClick();
                            }
                        }
                    });
                }
                break;
            case TYPE_ADV:
                final FocusShopDynamics ad = item.getBaseVO();
                if (ad == null) {
                    return;
                }
                ImageView ivAdvAvatar = helper.getView(R.id.iv_adv_avatar);
                ImageView ivAdvPic = helper.getView(R.id.iv_adv_pic);
                helper.setText(R.id.tv_adv_company, ad.getAderInfo())
                        .setText(R.id.tv_adv_desc, ad.getAdContentInfo());
                // The advertiser icon falls back to the empty-person drawable both while loading
                // and on failure, while the ad picture gets only a loading placeholder.
                ImageHelper.loadImage(mContext, ad.getAderIcon())
                        .apply(new RequestOptions().placeholder(R.drawable.ic_empty_person).error(R.drawable.ic_empty_person))
                        .into(ivAdvAvatar);
                ImageHelper.loadImage(mContext, ad.getAdPics())
                        .apply(new RequestOptions().placeholder(R.drawable.img_default))
                        .into(ivAdvPic);
                // The whole response is stored as the row's tag so other code can read it from the
                // view.
                helper.itemView.setTag(item);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Routers.open(ad.getAdUrl(), mContext);
                        // The tracking code sent depends on the current mStatus, read at click
                        // time; for any status outside 1000 to 1003 the ad still opens but nothing
                        // is reported.
                        if (mStatus == 1000) {//未关注的二级标题下广告点击上报
                            AdvManager.getInstance().uploadTrackInfo("2023", ad.getId());
                        } else if (mStatus == 1001) {//新款的二级标题下广告点击上报
                            AdvManager.getInstance().uploadTrackInfo("20231", ad.getId());
                        } else if (mStatus == 1002) {//热卖的二级标题下广告点击上报
                            AdvManager.getInstance().uploadTrackInfo("20232", ad.getId());
                        } else if (mStatus == 1003) {//有货的二级标题下广告点击上报
                            AdvManager.getInstance().uploadTrackInfo("20233", ad.getId());
                        }
                    }
                });
                // The mark label is shown only when the ad has mark text, and hidden otherwise so
                // a recycled row does not keep an old label.
                if (TextUtils.isEmpty(ad.getMark())) {
                    helper.setVisible(R.id.tv_adv_mark, false);
                } else {
                    helper.setVisible(R.id.tv_adv_mark, true).setText(R.id.tv_adv_mark, ad.getMark());
                }
                break;
            case TYPE_EMPTY:
                // A null or empty remark leaves the hint text as the layout or an earlier bind set
                // it.
                if (!TextUtils.isEmpty(mRemark)) {
                    helper.setText(R.id.tv_empty_hint, mRemark);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns the recommend-block title for a status: 1001, 1002 and 1003 each have their own
     * string, and every other value, including 1000, gets the focus title.
     */
    private String fromStatusGetTitle(int status) {
        String str = mResource.getString(R.string.recommend_shop_focus);
        switch (status) {
            case 1001:
                str = mResource.getString(R.string.recommend_shop_new);
                break;
            case 1002:
                str = mResource.getString(R.string.recommend_shop_hot);
                break;
            case 1003:
                str = mResource.getString(R.string.recommend_shop_stock);
                break;
            default:
                break;
        }
        return str;
    }

    /**
     * 刷新关注状态
     *
     * @param shopId 店铺id
     */
    public void refreshFocusState(String shopId) {
        // Every news item whose shop id matches is flipped, and each match shows its own toast and
        // is rebound. The toast text comes from the state before the flip.
        if (mData == null || mData.size() == 0) {
            return;
        }
        for (int i = 0; i < mData.size(); i++) {
            FocusShopDynamicsResponse baseVo = mData.get(i);
            if (baseVo != null && baseVo.getBaseVO() != null &&
                    baseVo.getContentType() - 1 == TYPE_NEWS
                    && StringUtils.equals(baseVo.getBaseVO().getShopId(), shopId)) {
                boolean isFocused = baseVo.getBaseVO().isFocused();
                ToastUtils.showShortToast(mContext, isFocused ? "已取消关注" : "关注成功");
                // Only the local flag changes; the button text and its next click action follow
                // from this flag on the rebind.
                baseVo.getBaseVO().setFocused(!isFocused);
                notifyItemChanged(i);
            }
        }
    }

    /**
     * 设置备注内容
     *
     * @param remark 备注内容
     */
    public void setRemark(String remark) {
        // Read only while binding the empty row, so it shows after that row is next bound.
        mRemark = remark;
    }

    public void setStatus(int status) {
        // Nothing is rebound here; the recommend title and ad tracking pick up the new value on
        // their next bind or click.
        mStatus = status;
    }

    /**
     * 刷新推荐店铺列表
     *
     * @param body 推荐列表数据
     */
    public void setRecommendShopListData(FocusRecommendResponse body) {
        // Does nothing if the feed has no recommend row, so data that arrives before the feed is
        // loaded is dropped.
        int position = getRecommendPosition();
        if (position == -1 || mData == null || position >= mData.size()) {
            return;
        }
        // An empty or missing recommendation removes the recommend row and refreshes the whole
        // list, because every later position shifts up by one.
        if (body == null || body.getPriseSupplierVOs() == null || body.getPriseSupplierVOs().size() == 0) {
            mData.remove(position);
            notifyDataSetChanged();
        } else {
            // The new list replaces the old reference, and only the recommend row is rebound to
            // show it.
            mRecommendShopList = body.getPriseSupplierVOs();
            notifyItemChanged(position);
        }
    }

    public void setOnContentClickListener(OnContentClickListener onContentClickListener) {
        this.onContentClickListener = onContentClickListener;
    }

    /**
     * 找到推荐布局的位置
     *
     * @return >=0 下标，-1 不存在
     */
    private int getRecommendPosition() {
        // Finds the first item whose content type maps to TYPE_RECOMMEND; later recommend items
        // are never found.
        if (mData == null || mData.size() == 0) {
            return -1;
        }
        List<FocusShopDynamicsResponse> lists = mData;
        for (int i = 0; i < lists.size(); i++) {
            FocusShopDynamicsResponse item = lists.get(i);
            if (item != null && item.getContentType() - 1 == TYPE_RECOMMEND) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Receives user actions from rows; the adapter skips every callback while no listener is set.
     */
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public interface OnContentClickListener {
        /**
         * 刷新按钮被点击
         */
        void onRefreshClick();

        /**
         * 关注/取消关注
         *
         * @param shopId    店铺id
         * @param condition 0,取消关注；1，关注
         */
        void onFocusClick(String shopId, String condition);

        /**
         * 联系按钮被点击
         *
         * @param phone  联系人手机号
         * @param shopId 店铺id
         * @param id     动态id
         */
        void onContactClick(String phone, String shopId, String id);
    }
}
