/*
 * Shows a two-pane category browser: a left list of top-level categories, a right list of the
 * selected category's second-level items, and an ad banner above them. doAction shows the loading
 * state and asks the presenter for both categories and ads. Results come back through
 * showContents, showAds and getContentError. showContents and the left-item click handler share
 * mLastSelectPosition to track which left row is highlighted and which row's children fill the
 * right list. When the right list is empty, a placeholder frame replaces it.
 */
package cn.sylarel.merchants.app.purchaser.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.model.response.AdvResponse;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.widgets.DividerItemDecoration;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.adapter.SmallSaleCateLeftAdapter;
import cn.sylarel.merchants.app.purchaser.adapter.SmallSaleCateRightAdapter;
import cn.sylarel.merchants.app.purchaser.model.response.SmallSaleCategoryResponse;
import cn.sylarel.merchants.app.purchaser.presenter.SmallSaleCategoryContact;
import cn.sylarel.merchants.app.purchaser.presenter.SmallSaleCategoryPresenter;
import cn.sylarel.merchants.app.purchaser.views.SmallSaleAdsView;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class SmallSaleCategoryActivity extends BaseActivity<SmallSaleCategoryPresenter> implements SmallSaleCategoryContact.View {

    /**
     * Unused here: start and getExtras use the literal "id" directly, and the two must stay in
     * step.
     */
    private static final String KEY_CATE_ID = "id";
    private QuickRecyclerAdapter<SmallSaleCategoryResponse.Cates> mAdapterLeft;
    private QuickRecyclerAdapter<SmallSaleCategoryResponse.SecondCateItemVOs> mAdapterRight;
    private SmallSaleAdsView mSmallSaleAdsView;
    private LoadingLayout mLoadingLayout;
    private FrameLayout mRightEmpty;
    private RecyclerView mRvLeft;
    private RecyclerView mRvRight;
    /**
     * Index of the highlighted left row; -1 means none has been chosen yet.
     */
    private int mLastSelectPosition = -1;
    private List<String> mAdsImages = new ArrayList<>();
    /**
     * Despite its name, this holds the category id passed to start and sent to the presenter.
     */
    private String mSecondCateId;

    /**
     * The extra key must match the one getExtras reads, or mSecondCateId ends up null.
     */
    public static void start(Context context, String cateId) {
        Intent intent = new Intent(context, SmallSaleCategoryActivity.class);
        intent.putExtra("id", cateId);
        context.startActivity(intent);
    }

    @Override
    protected SmallSaleCategoryPresenter initPresenter() {
        return new SmallSaleCategoryPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_small_sale_category;
    }

    @Override
    protected void registerListeners() {

    }

    @Override
    protected void assignViews() {
        mLoadingLayout = findViewById(R.id.layout_loading);
        // Retrying from the error state repeats the whole load, including the ad request.
        mLoadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doAction();
            }
        });
        mRightEmpty = findViewById(R.id.fl_small_sale_sub_category_empty);
        mSmallSaleAdsView = findViewById(R.id.banner_small_sale_category);
        mSmallSaleAdsView.setBannerAspect(3.13f);
        mAdapterLeft = new SmallSaleCateLeftAdapter(mContext);
        ((SmallSaleCateLeftAdapter) mAdapterLeft).setOnItemListener(new SmallSaleCateLeftAdapter.OnItemListener() {
            @Override
            public void onClick(SmallSaleCategoryResponse.Cates item, int position) {
                // Tapping the row that is already selected does nothing, so the right list is not
                // rebuilt.
                if (position != mLastSelectPosition) {
                    // The right list is replaced before the highlight update, so it changes even
                    // if that update throws.
                    mAdapterRight.replaceAll(item.getSecondCateItemVOs());
                    try {
                        item.setTitleSelect(true);
                        // Clears the old row's flag through the adapter, whose item objects are
                        // the ones showContents flagged. If this throws, the exception is
                        // swallowed and mLastSelectPosition keeps its old value.
                        mAdapterLeft.getItem(mLastSelectPosition).setTitleSelect(false);
                        mAdapterLeft.notifyDataSetChanged();
                        mLastSelectPosition = position;
                    } catch (Exception e) {
                    }
                    // The visibility swap runs after every selection change, so the placeholder
                    // tracks the newly chosen category.
                    if (mAdapterRight.isEmpty()) {
                        mRvRight.setVisibility(View.GONE);
                        mRightEmpty.setVisibility(View.VISIBLE);
                    } else {
                        mRvRight.setVisibility(View.VISIBLE);
                        mRightEmpty.setVisibility(View.GONE);
                    }
                }
            }
        });
        mAdapterRight = new SmallSaleCateRightAdapter(mContext);
        mRvLeft = findViewById(R.id.rv_small_sale_category);
        mRvLeft.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRvLeft.setAdapter(mAdapterLeft);
        mRvLeft.addItemDecoration(new DividerItemDecoration(mActivity, 0, (int) ScreenUtils.dpToPx(1.0f)));
        mRvRight = findViewById(R.id.rv_small_sale_sub_category);
        mRvRight.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRvRight.setAdapter(mAdapterRight);
        mRvRight.addItemDecoration(new DividerItemDecoration(mActivity, 0, (int) ScreenUtils.dpToPx(-10.0f)));
    }

    @Override
    protected void getExtras(Bundle extras) {
        mSecondCateId = extras.getString("id");
    }

    @Override
    protected void doAction() {
        mLoadingLayout.showLoading();
        // Both requests are issued together; each answer updates its own area through a separate
        // callback.
        mPresenter.getCategory(mSecondCateId);
        mPresenter.getAds();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void showAds(AdvResponse content) {
        // A null response, null items or zero items all hide the banner entirely.
        if (content != null && content.getItems() != null && content.getItems().size() > 0) {
            mSmallSaleAdsView.setVisibility(View.VISIBLE);
            mSmallSaleAdsView.showContent(content.getItems());
        } else {
            mSmallSaleAdsView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showContents(SmallSaleCategoryResponse response) {
        // The loading overlay is dismissed even when the response carries no categories; in that
        // case the lists stay as they were.
        mLoadingLayout.showContent();
        if (response != null && response.getCates() != null && response.getCates().size() > 0) {
            for (int i = 0; i < response.getCates().size(); i++) {
                // The row whose id equals the response's cateId is preselected. For example, with
                // left ids [a, b, c] and cateId "b", row 1 is flagged, its children fill the right
                // list, and mLastSelectPosition becomes 1.
                if (!TextUtils.isEmpty(response.getCateId()) && response.getCateId().equals(response.getCates().get(i).getCateId())) {
                    response.getCates().get(i).setTitleSelect(true);
                    mAdapterRight.replaceAll(response.getCates().get(i).getSecondCateItemVOs());
                    mLastSelectPosition = i;
                    break;
                }
            }
            // If no row matched, or cateId was empty, the first row becomes the selection instead.
            if (mLastSelectPosition == -1) {
                response.getCates().get(0).setTitleSelect(true);
                mAdapterRight.replaceAll(response.getCates().get(0).getSecondCateItemVOs());
                mLastSelectPosition = 0;
            }
            // The selection flag is set before the left adapter receives the list, so the list
            // renders with the highlight already in place.
            mAdapterLeft.replaceAll(response.getCates());

            if (mAdapterRight.isEmpty()) {
                mRvRight.setVisibility(View.GONE);
                mRightEmpty.setVisibility(View.VISIBLE);
            } else {
                mRvRight.setVisibility(View.VISIBLE);
                mRightEmpty.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void getContentError() {
        mLoadingLayout.showError();
    }

}
