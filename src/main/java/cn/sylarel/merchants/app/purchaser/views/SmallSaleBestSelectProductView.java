/*
 * A vertical list of cards, each with a title and five images taken from the first five items of
 * one Advs entry. showContent keeps only entries with at least five items, and that filter is what
 * makes the fixed indexes 0 to 4 in convert valid. The first item supplies the title and the large
 * first image; items 1 to 4 fill four smaller images with rounded corners, and each of these opens
 * its own item's URL through Routers when tapped. A divider spaced 10dp (converted to pixels) is
 * added between cards.
 */
package cn.sylarel.merchants.app.purchaser.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.DividerItemDecoration;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.response.SmallSaleBestSelectProductResponse;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class SmallSaleBestSelectProductView extends FrameLayout {
    private RecyclerView mRecyclerView;
    private QuickRecyclerAdapter<SmallSaleBestSelectProductResponse.Advs> mModuleAdapter;

    public SmallSaleBestSelectProductView(@NonNull Context context) {
        this(context, null);
    }

    public SmallSaleBestSelectProductView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmallSaleBestSelectProductView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_small_sale_best_select, this);
        mRecyclerView = findViewById(R.id.rv_small_sale_best_select);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mModuleAdapter = new QuickRecyclerAdapter<SmallSaleBestSelectProductResponse.Advs>(context, new int[]{R.layout.item_small_sale_best_select}) {
            @Override
            protected void convert(BaseViewHolder holder, final SmallSaleBestSelectProductResponse.Advs itemEntity, int position) {
                TextView mHeadTitle = (TextView) holder.getView(R.id.tv_item_small_sale_best_select);
                ImageView mImageOne = (ImageView) holder.getView(R.id.iv_small_sale_best_select_one);
                ImageView mImageTwo = (ImageView) holder.getView(R.id.iv_small_sale_best_select_two);
                ImageView mImageThree = (ImageView) holder.getView(R.id.iv_small_sale_best_select_three);
                ImageView mImageFour = (ImageView) holder.getView(R.id.iv_small_sale_best_select_four);
                ImageView mImageFive = (ImageView) holder.getView(R.id.iv_small_sale_best_select_five);
                // Center crop combined with corners rounded by 4dp converted to pixels; it is
                // applied only to images two to five.
                RequestOptions requestOptions = new RequestOptions()
                        .centerCrop();
                requestOptions.transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) ScreenUtils.dpToPx(4))));
                // Items 0 to 4 are read by fixed index, so any entry bound here must hold at least
                // five items; showContent guarantees this.
                mHeadTitle.setText(itemEntity.getItems().get(0).getTitle());
                // The first image is loaded without the rounded-corner options and gets no click
                // listener of its own.
                ImageHelper.loadImageNoOptions(mContext, itemEntity.getItems().get(0).getPic()).into(mImageOne);
                ImageHelper.loadImageNoOptions(mContext, itemEntity.getItems().get(1).getPic()).apply(requestOptions).into(mImageTwo);
                ImageHelper.loadImageNoOptions(mContext, itemEntity.getItems().get(2).getPic()).apply(requestOptions).into(mImageThree);
                ImageHelper.loadImageNoOptions(mContext, itemEntity.getItems().get(3).getPic()).apply(requestOptions).into(mImageFour);
                ImageHelper.loadImageNoOptions(mContext, itemEntity.getItems().get(4).getPic()).apply(requestOptions).into(mImageFive);
                // Listeners are set again on every bind, so a recycled holder opens the URLs of
                // the entry it currently shows.
                mImageTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Routers.open(itemEntity.getItems().get(1).getUrl(), context);
                    }
                });
                mImageThree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Routers.open(itemEntity.getItems().get(2).getUrl(), context);
                    }
                });
                mImageFour.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Routers.open(itemEntity.getItems().get(3).getUrl(), context);
                    }
                });
                mImageFive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Routers.open(itemEntity.getItems().get(4).getUrl(), context);
                    }
                });
            }
        };
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setFocusableInTouchMode(false);
        mRecyclerView.requestFocus();
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRecyclerView.setAdapter(mModuleAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(context, 0, (int) ScreenUtils.dpToPx(10)));
    }

    /**
     * Entries with null items or fewer than five items are dropped.
     */
    public void showContent(List<SmallSaleBestSelectProductResponse.Advs> moduleBeans) {
        List<SmallSaleBestSelectProductResponse.Advs> newFilterList = new ArrayList<>();
        for (SmallSaleBestSelectProductResponse.Advs filterAdvs : moduleBeans) {
            if (filterAdvs.getItems() != null && filterAdvs.getItems().size() >= 5) {
                newFilterList.add(filterAdvs);
            }
        }
        // If no entry passes the filter, the adapter is not replaced and keeps whatever it showed
        // before.
        if (newFilterList.size() > 0) {
            mModuleAdapter.replaceAll(newFilterList);
        }
    }
}
