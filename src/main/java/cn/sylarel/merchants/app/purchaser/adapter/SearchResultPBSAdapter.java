/*
 * Binds one shop card per search result: a shop header (avatar, name, business age and mode,
 * badges, address, result description) and a nested three-column grid of that shop's products.
 * Every bind builds a new inner adapter and a new item-touch listener for the row's grid. The
 * listener is kept in a view tag so the one from an earlier bind is removed first. Tapping a
 * product cell or the shop header fills an id into that item's link template and opens it through
 * Routers.
 */
package cn.sylarel.merchants.app.purchaser.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.response.SearchProductMergeResponse;
import cn.sylarel.merchants.lib.base.adapter.BaseViewHolder;
import cn.sylarel.merchants.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.lib.base.utils.ImageHelper;
import cn.sylarel.merchants.lib.base.utils.RecyclerItemClickListener;
import cn.sylarel.merchants.lib.base.utils.Routers;
import cn.sylarel.merchants.lib.base.widgets.BezelImageView;
import cn.sylarel.merchants.lib.base.widgets.FlowIconLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;

public class SearchResultPBSAdapter extends QuickRecyclerAdapter<SearchProductMergeResponse.Shops> implements View.OnClickListener {
    private OnItemClickListener mOnItemClickListener;
    private LinearLayout mLlPurchaserStore, mLlAbout;
    private TextView mTvPurchaserNum;
    private RelativeLayout mRlStoreview;
    private TextView mTvStoreDesc, mTvPurchaserName, mTvPurchaserCompany, mTvPurchaserYear, mTvPurchaserDesc;
    private BezelImageView mIvPurchaserAvatar;
    private RecyclerView mRvStore;
    private FlowIconLayout mFlowIconBadges;
    private QuickRecyclerAdapter<SearchProductMergeResponse.Shops.Products> mShopAdapter;

    public interface OnItemClickListener {
        void onItemClick(SearchProductMergeResponse.Shops companyInfo);
    }

    public SearchResultPBSAdapter(Context context) {
        super(context, R.layout.item_searchstore);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        mOnItemClickListener = itemClickListener;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final SearchProductMergeResponse.Shops shopsList, final int position) {
        // Keeps this holder out of the recycle pool, so a bound row is not handed to another
        // position along with its nested grid and listeners.
        holder.setIsRecyclable(false);
        // These fields are reassigned on every bind, so outside convert they hold the views of
        // whichever row was bound last.
        mLlPurchaserStore = holder.getView(R.id.ll_purchaser_store);
        mTvPurchaserNum = holder.getView(R.id.tv_purchaser_num);
        mTvStoreDesc = holder.getView(R.id.tv_storedesc);
        mLlAbout = holder.getView(R.id.ll_store_about);
        mRlStoreview = holder.getView(R.id.rl_storeview);
        //公司
        mIvPurchaserAvatar = holder.getView(R.id.iv_purchaser_avatar);
        mTvPurchaserName = holder.getView(R.id.tv_purchaser_name);
        mTvPurchaserCompany = holder.getView(R.id.tv_purchaser_company);
        mTvPurchaserYear = holder.getView(R.id.tv_purchaser_year);
        mTvPurchaserDesc = holder.getView(R.id.tv_purchaser_desc);
        mFlowIconBadges = holder.getView(R.id.flow_icon_badges);
        //店铺
        mRvStore = holder.getView(R.id.rv_store);
        // The untagged tag holds this shop's id and is read back further down before the products
        // are attached.
        mRvStore.setTag(shopsList.getId());
        mRvStore.setLayoutManager(new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
        //当确定调用adapterView的内容变化不会改变layout的大小的时候设置此项可以避免重复计算layout大小,提高效率.
        mRvStore.setHasFixedSize(true);
        //RecyclerView是否支持嵌套滚动
        mRvStore.setNestedScrollingEnabled(false);
        mRvStore.setFocusableInTouchMode(false);
        mRvStore.setFocusable(false);
        mRvStore.requestFocus();
        // A new inner adapter is built on every bind, and each cell shows the product image and an
        // optional pay mark; it is attached to the grid only after the id check below.
        mShopAdapter = new QuickRecyclerAdapter<SearchProductMergeResponse.Shops.Products>(mContext, R.layout.item_searchproduct_marge) {
            @Override
            protected void convert(final BaseViewHolder holder, final SearchProductMergeResponse.Shops.Products itemEntity, final int position) {
                holder.setIsRecyclable(false);
                TextView tvExtra = holder.getView(R.id.tv_extra);
                ImageView picMarge = holder.getView(R.id.pic_marge);
                // The default drawable is loaded first, so the cell shows it until the product
                // image request completes.
                Glide.with(mContext)
                        .asBitmap()
                        .load(R.drawable.img_default).into(picMarge);
                // The URL is stored under a resource-id key and compared straight back, so the
                // load runs whenever getPicUrl() is non-null; a null URL would throw on equals.
                picMarge.setTag(R.string.app_name, itemEntity.getPicUrl());
                if (itemEntity.getPicUrl().equals(picMarge.getTag(R.string.app_name))) {
                    Glide.with(mContext)
                            .asBitmap()
                            .load(itemEntity.getPicUrl())
                            .apply(new RequestOptions()
                                    .format(DecodeFormat.PREFER_ARGB_8888)
                                    .placeholder(R.drawable.img_default))
                            .into(picMarge);
                }
                // A null or empty pay mark hides the label; otherwise the label is shown with that
                // text.
                if (TextUtils.isEmpty(itemEntity.getPayMark())) {
                    tvExtra.setVisibility(View.GONE);
                } else {
                    tvExtra.setVisibility(View.VISIBLE);
                    tvExtra.setText(itemEntity.getPayMark());
                }
            }
        };
        // Only the most recent listener is kept under R.id.rv_store; removing it before adding a
        // new one stops a tap from firing once for every earlier bind of this grid.
        Object oldStoreClickListener = mRvStore.getTag(R.id.rv_store);
        if (oldStoreClickListener instanceof RecyclerItemClickListener) {
            mRvStore.removeOnItemTouchListener((RecyclerItemClickListener) oldStoreClickListener);
        }
        RecyclerItemClickListener storeClickListener = new RecyclerItemClickListener(mContext, mRvStore, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes getProducts() directly, because the inner adapter is filled
                // from that same list. A template like "p?id={productId}" with id "42" opens
                // "p?id=42"; a link that is empty or lacks the placeholder does nothing.
                String link = shopsList.getProducts().get(position).getLink();
                if (!TextUtils.isEmpty(link) && link.contains("{productId}")) {
                    link = link.replace("{productId}", shopsList.getProducts().get(position).getId());
                    Routers.open(link, mContext);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        mRvStore.setTag(R.id.rv_store, storeClickListener);
        mRvStore.addOnItemTouchListener(storeClickListener);
        ImageHelper.loadImage(mContext, shopsList.getHeadPicUrl(), mIvPurchaserAvatar);
        mTvPurchaserName.setText(shopsList.getName());
        mTvPurchaserYear.setText(shopsList.getBusinessAgeAndMode());
        mFlowIconBadges.setImages(shopsList.getBadgesIconList());
        mTvPurchaserDesc.setText(shopsList.getAddress());
        //店铺描述隐藏
        mTvStoreDesc.setVisibility(View.GONE);
        mLlAbout.setVisibility(View.VISIBLE);
        mTvPurchaserNum.setText(shopsList.getResultDesc());
        // The tag was just set to this shop's id, so the branch runs for any non-null id; a null
        // id would throw here.
        if (mRvStore.getTag().equals(shopsList.getId())) {
            mRvStore.setAdapter(mShopAdapter);
            // Child views left in the grid are cleared before the inner adapter is filled with
            // this shop's product list.
            mRvStore.removeAllViews();
            mShopAdapter.replaceAll(shopsList.getProducts());
        }
        // The header tap works like a product tap but fills {shopId} with the shop id, so
        // "s/{shopId}" with id "9" becomes "s/9".
        mLlPurchaserStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String link = shopsList.getLink();
                if (!TextUtils.isEmpty(link) && link.contains("{shopId}")) {
                    link = link.replace("{shopId}", shopsList.getId());
                    Routers.open(link, mContext);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

}
