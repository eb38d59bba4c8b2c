/*
 * Binds each followed-shop row: avatar, first honor icon, name with an optional remark, and then
 * either an unavailable layout for shop state "6" or the normal layout with order and follow
 * labels, a horizontal product strip and a more-options popup. Cancel focus and remark edits are
 * not carried out here. They are passed with the row's shop id to the FocusShopListListener given
 * through setFocusShopListListener. A tap on the row opens the shop page, and a tap on a product
 * in the nested SimpleProductAdapter opens that product's page, each throttled to one per second.
 */
package cn.sylarel.merchants.app.purchaser.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.CollectionUtils;
import cn.sylarel.lib.base.utils.CommonUtil;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.RoundCornerImageView;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.dialog.ShopRemarkDialog;
import cn.sylarel.merchants.app.purchaser.model.response.FocusShop;
import cn.sylarel.merchants.app.purchaser.views.FocusRemarkPopupwindow;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;
import java.util.concurrent.TimeUnit;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")

public class FocusShopListAdapter extends QuickRecyclerAdapter<FocusShop> {
    /**
     * Kept with its Activity type only for building FocusRemarkPopupwindow. Images, dialogs and
     * routing use mContext from the base adapter.
     */
    private Activity mActivity;

    /**
     * An Activity is required because the more-options popup is created with it.
     */
    public FocusShopListAdapter(Activity context) {
        super(context, new int[]{R.layout.adapter_focus_shop_list});
        this.mActivity = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, final FocusShop item, int position) {
        // A null item returns before any view is touched, so a recycled row keeps whatever the
        // previous item bound into it.
        if (item == null) {
            return;
        }
        RecyclerView recyclerView = holder.getView(R.id.rv_product);
        RoundCornerImageView ivAvatar = holder.getView(R.id.iv_shop_avatar);
        ImageView ivIdentify = holder.getView(R.id.iv_identify);
        ImageView ivMore = holder.getView(R.id.iv_more_opt);
        TextView tvShopName = holder.getView(R.id.tv_shop_name);
        TextView tvCancel = holder.getView(R.id.tv_shop_cancel_focus);
        ImageHelper.loadImage(mContext, item.getShopIcon(), ivAvatar);
        // Only the first honor icon is loaded, and the view is hidden when the list is not valid,
        // so a recycled row never shows a stale icon.
        if (CollectionUtils.valid(item.getHonorIcons())) {
            ivIdentify.setVisibility(View.VISIBLE);
            ImageHelper.loadImage(mContext, item.getHonorIcons().get(0).getIconUrl(), ivIdentify);
        } else {
            ivIdentify.setVisibility(View.GONE);
        }
        //备注
        if (StringUtils.isNotEmpty(item.getRemark())) {
            holder.setVisible(R.id.tv_shop_remark, true);
            //最大宽度
            tvShopName.setMaxWidth(CommonUtil.dip2px(mContext, 140));
            // A remark such as "bulk" is shown as "(bulk)".
            holder.setText(R.id.tv_shop_remark, String.format("(%s)", item.getRemark()));
        } else {
            holder.setVisible(R.id.tv_shop_remark, false);
            tvShopName.setMaxWidth(Integer.MAX_VALUE);
        }
        tvShopName.setText(StringUtils.noNullString(item.getShopName()));
        // Shop state "6" switches the row to the unavailable layout. Products, the order, focus
        // and go-to-shop labels, and the more button are hidden, leaving only cancel focus.
        if (StringUtils.equals("6", item.getShopState())) {
            holder.setVisible(R.id.tv_shop_place_order, false).
                    setVisible(R.id.tv_shop_focus, false).
                    setVisible(R.id.tv_goto_shop, false).
                    setVisible(R.id.tv_shop_unable, true);
            recyclerView.setVisibility(View.GONE);
            ivMore.setVisibility(View.GONE);
            tvCancel.setVisibility(View.VISIBLE);
            // With no listener set, the tap does nothing.
            RxView.clicks(tvCancel).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
                if (focusShopListListener != null) {
                    focusShopListListener.cancelFocus(item.getShopId());
                }
            });
        } else {
            // All labels are turned on first. The checks below then hide the order and focus
            // labels when their text is empty.
            holder.setVisible(R.id.tv_shop_place_order, true).
                    setVisible(R.id.tv_shop_focus, true).
                    setVisible(R.id.tv_goto_shop, true).
                    setVisible(R.id.tv_shop_unable, false);
            // Both branches set every label, the product list, the more button and the cancel
            // button, because a recycled row may have been bound in the other state before.
            recyclerView.setVisibility(View.VISIBLE);
            ivMore.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.GONE);
            if (StringUtils.isNotEmpty(item.getOrderTimePeriodDesc())) {
                holder.setVisible(R.id.tv_shop_place_order, true);
                holder.setText(R.id.tv_shop_place_order, item.getOrderTimePeriodDesc());
            } else {
                holder.setVisible(R.id.tv_shop_place_order, false);
            }
            if (StringUtils.isNotEmpty(item.getFollowShopTimeDesc())) {
                holder.setVisible(R.id.tv_shop_focus, true);
                holder.setText(R.id.tv_shop_focus, item.getFollowShopTimeDesc());
            } else {
                holder.setVisible(R.id.tv_shop_focus, false);
            }
            // A new layout manager and a new SimpleProductAdapter are attached on each bind, so
            // the strip always reflects this item's products.
            if (CollectionUtils.valid(item.getProducts())) {
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                recyclerView.setAdapter(new SimpleProductAdapter(mContext, item.getProducts()));
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.GONE);
            }
            RxView.clicks(ivMore).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
                // A fresh popup is built on each throttled tap, and its callbacks capture this
                // row's item, so the actions go to the shop id of the tapped row.
                FocusRemarkPopupwindow popupwindow = new FocusRemarkPopupwindow(mActivity);
                popupwindow.setFocusRemarkListener(new FocusRemarkPopupwindow.FocusRemarkListener() {
                    @Override
                    public void cancelFocus() {
                        // The listener field is read when the action happens, not at bind time, so
                        // a listener set after binding still receives it.
                        if (focusShopListListener != null) {
                            focusShopListListener.cancelFocus(item.getShopId());
                        }
                    }

                    @Override
                    public void settingRemark() {
                        // The dialog opens with the current remark, or empty when there is none.
                        ShopRemarkDialog shopRemarkDialog = new ShopRemarkDialog(mContext, StringUtils.noNullString(item.getRemark()));
                        shopRemarkDialog.setShopRemarkListener(new ShopRemarkDialog.ShopRemarkListener() {
                            @Override
                            public void remarkMsg(String msg) {
                                // The new remark is only passed to the listener. The item is not
                                // changed here, so the row shows it only after the caller
                                // refreshes the data.
                                if (focusShopListListener != null) {
                                    focusShopListListener.settingRemark(item.getShopId(), msg);
                                }
                            }
                        });
                        shopRemarkDialog.show();
                    }
                });
                // showAsDropDown offsets are in pixels. This opens the popup 140 px to the left of
                // the more button.
                popupwindow.showAsDropDown(ivMore, -140, 0);
            });
        }
        // This handler is attached in both states, so an unavailable shop still opens its shop
        // page with tab 0.
        RxView.clicks(holder.itemView).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            Routers.open("sylarel://shopDetail?id=" + item.getShopId() + "&tab=0", mContext);
        });
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    private static class SimpleProductAdapter extends QuickRecyclerAdapter<FocusShop.Product> {

        /**
         * The data list comes straight from the shop item's products and is handed to the base
         * adapter.
         */
        public SimpleProductAdapter(Context context, List<FocusShop.Product> data) {
            super(context, R.layout.adapter_simple_product, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, FocusShop.Product item, int position) {
            // A null product leaves the recycled cell as it was and adds no click handler.
            if (item != null) {
                ImageHelper.loadImage(mContext, item.getPicUrl(), (ImageView) holder.getView(R.id.iv_product_pic));
                // A price detail of "-1" shows "价格面议" in place of a number, still after the price
                // unit.
                if (StringUtils.equals("-1", item.getPriceDetail())) {
                    holder.setText(R.id.tv_product_price, String.format("%s%s",
                            StringUtils.noNullString(item.getPriceUnit()), "价格面议"));
                } else {
                    // The unit and the detail are joined with no space. For example, unit "¥" and
                    // detail "12.5" give "¥12.5", and noNullString is applied to each part before
                    // formatting.
                    holder.setText(R.id.tv_product_price, String.format("%s%s",
                            StringUtils.noNullString(item.getPriceUnit()), StringUtils.noNullString(item.getPriceDetail())));
                }
                // The product page is opened by id alone, with no other query parameters.
                RxView.clicks(holder.itemView).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
                    Routers.open("sylarel://productDetail?id=" + item.getId(), mContext);
                });
            }
        }

    }

    /**
     * 添加备注的回调,取消关注的回调
     */
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public interface FocusShopListListener {
        /**
         * Receives the shop id of the row the action came from.
         */
        void cancelFocus(String shopId);

        /**
         * Receives the shop id and the text the remark dialog returned. The adapter does not store
         * that text, so the caller must update the data for the row to show it.
         */
        void settingRemark(String shopId, String content);
    }

    /**
     * Null until set. Every caller checks for null, so actions are ignored when no listener is
     * set.
     */
    FocusShopListListener focusShopListListener;

    /**
     * Replaces any earlier listener. Passing null makes cancel and remark actions do nothing,
     * because every caller checks the field first.
     */
    public void setFocusShopListListener(FocusShopListListener focusShopListListener) {
        this.focusShopListListener = focusShopListListener;
    }
}
