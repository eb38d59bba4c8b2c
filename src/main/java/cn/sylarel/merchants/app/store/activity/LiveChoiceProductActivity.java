/*
 * Lets the user pick products from a paged, searchable list and returns the picks to the caller.
 * The caller passes already chosen products under "ADD_PRODUCT_LIST", and the confirm button sends
 * the chosen list back under the same key. The presenter delivers each page through
 * showProductList. Every fetched row whose id matches a chosen product is flagged before the
 * adapter shows it. The adapter's add and delete callbacks keep selectedDataList, the adapter's
 * selected count and the confirm label in step.
 */
package cn.sylarel.merchants.app.store.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.ClearEditText;
import cn.sylarel.lib.base.widgets.DividerItemDecoration;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.lib.base.widgets.refresh.PullToRefreshRecyclerView;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.adapter.LiveChoiceProductAdapter;
import cn.sylarel.merchants.app.store.model.response.LiveChoiceProduct;
import cn.sylarel.merchants.app.store.presenter.LiveChoiceProductContract;
import cn.sylarel.merchants.app.store.presenter.LiveChoiceProductPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class LiveChoiceProductActivity extends BaseActivity<LiveChoiceProductPresenter> implements LiveChoiceProductContract.View {

    private MaterialToolBar liveChoiceProductToolBar;
    private ClearEditText pwdTypeFilter;
    private TextView pwdTypeFilterSearch;
    private LoadingLayout liveChoiceProductLoading;
    private PullToRefreshRecyclerView liveChoiceProductRecycler;
    private TextView liveChoiceProductConfirmAdd;
    private LiveChoiceProductAdapter liveChoiceProductAdapter;

    /**
     * Used only as the second format argument of the confirm label, next to the current selection
     * count.
     */
    private int mostSelectedNumber = 100;
    /**
     * Holds the products chosen so far, in the order they were added. getExtras may replace it
     * with the list the caller passed in.
     */
    private ArrayList<LiveChoiceProduct> selectedDataList = new ArrayList<>();
    /**
     * Holds the last submitted search term, so that load-more pages keep using the same filter as
     * the first page.
     */
    private String productName = "";

    /**
     * Request code 3002 and the extra key must match what the caller checks in its
     * onActivityResult.
     */
    public static void startLiveChoiceProductActivity(Activity activity, ArrayList<LiveChoiceProduct> selectedDataList) {
        Intent intent = new Intent(activity, LiveChoiceProductActivity.class);
        intent.putParcelableArrayListExtra("ADD_PRODUCT_LIST", selectedDataList);
        activity.startActivityForResult(intent, 3002);
    }

    @Override
    protected LiveChoiceProductPresenter initPresenter() {
        return new LiveChoiceProductPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_live_choice_product;
    }

    @Override
    protected void assignViews() {
        liveChoiceProductToolBar = findViewById(R.id.live_choice_product_tool_bar);
        pwdTypeFilter = (ClearEditText) findViewById(R.id.pwd_type_filter);
        pwdTypeFilterSearch = (TextView) findViewById(R.id.pwd_type_filter_search);
        liveChoiceProductLoading = findViewById(R.id.live_choice_product_loading);
        liveChoiceProductRecycler = findViewById(R.id.live_choice_product_recycler);
        liveChoiceProductConfirmAdd = findViewById(R.id.live_choice_product_confirm_add);

        liveChoiceProductLoading.setEmptyText("暂无数据");
        liveChoiceProductRecycler.setEnabled(false);
        liveChoiceProductRecycler.getRefreshView().setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        liveChoiceProductRecycler.getRefreshView().addItemDecoration(new DividerItemDecoration(this, getResources().getColor(R.color.color_ECECEC), (int) ScreenUtils.dpToPx(1), 40, 40));
    }

    @Override
    protected void registerListeners() {
        liveChoiceProductToolBar.setOnMenuItemClickListener(new MaterialToolBar.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int menuItemId) {
                // Returns RESULT_OK with no data Intent, so the caller gets no list on this path.
                // The back key does the same.
                setResult(RESULT_OK);
                finish();
            }
        });

        liveChoiceProductRecycler.setOnRefreshListener(new PullRefreshLayoutBase.OnRefreshListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Passing refresh as false sends the page to the adapter's addAll branch of
                // showProductList instead of replacing the list.
                mPresenter.getProductList(productName, false);
            }
        });

        pwdTypeFilterSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the trimmed text before the request, so later onLoadMore calls reuse this
                // term.
                productName = pwdTypeFilter.getText().toString().trim();
                mPresenter.getProductList(productName, true);
            }
        });


        liveChoiceProductAdapter = new LiveChoiceProductAdapter(this, new LiveChoiceProductAdapter.OnItemSelectedListener() {

            @Override
            public void onDeleteProductListener(String productId) {
                // Removes only the first entry with a matching id and then stops, so one delete
                // removes one entry.
                for (int i = 0; i < selectedDataList.size(); i++) {
                    if (selectedDataList.get(i).getId().equals(productId)) {
                        selectedDataList.remove(i);
                        break;
                    }
                }
                liveChoiceProductAdapter.setSelectedList(selectedDataList.size());

                liveChoiceProductConfirmAdd.setText(getString(R.string.course_live_choice_product_confirm_add, selectedDataList.size(),mostSelectedNumber));
            }

            @Override
            public void onAddProductListener(LiveChoiceProduct liveChoiceProduct) {
                // Inserting at index size() appends, so the list stays in the order the products
                // were picked.
                selectedDataList.add(selectedDataList.size(), liveChoiceProduct);
                liveChoiceProductAdapter.setSelectedList(selectedDataList.size());

                liveChoiceProductConfirmAdd.setText(getString(R.string.course_live_choice_product_confirm_add, selectedDataList.size(),mostSelectedNumber));
            }

        });

        liveChoiceProductRecycler.getRefreshView().setAdapter(liveChoiceProductAdapter);


        liveChoiceProductConfirmAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reverses in place, so the most recently picked product comes first. For picks X
                // then Y, the list [X, Y] is returned as [Y, X]. On an empty list this has no
                // effect and the toast path returns.
                Collections.reverse(selectedDataList);

                if (selectedDataList.size() <= 0) {
                    ToastUtils.showShortToast(LiveChoiceProductActivity.this, "请选择产品");
                    return;
                }
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("ADD_PRODUCT_LIST", selectedDataList);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void getExtras(Bundle bundle) {

        // A missing extra keeps the empty list created at the field, so the count below is 0.
        ArrayList<LiveChoiceProduct> extraList = bundle.getParcelableArrayList("ADD_PRODUCT_LIST");
        if (extraList != null) {
            selectedDataList = extraList;
        }
        // Needs the adapter and the confirm view to exist already, so this must run after
        // assignViews and registerListeners.
        liveChoiceProductAdapter.setSelectedList(selectedDataList.size());

        liveChoiceProductConfirmAdd.setText(getString(R.string.course_live_choice_product_confirm_add,
                selectedDataList == null ? 0 : selectedDataList.size(), mostSelectedNumber));

    }

    @Override
    protected void doAction() {
        // Loads the first page with refresh true before any search term has been entered.
        mPresenter.getProductList("", true);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showProductList(List<LiveChoiceProduct> liveChoiceProductList, boolean refresh) {
        liveChoiceProductRecycler.setRefreshing(false);
        if (refresh) {
            // The empty state is shown only for a first page or a new search. An empty load-more
            // page falls through the else branch and leaves the current rows as they are.
            if (liveChoiceProductList.size() == 0) {
                liveChoiceProductLoading.showEmpty();
            } else {
                liveChoiceProductLoading.showContent();
                // The cast needs the presenter to deliver an ArrayList, or a ClassCastException is
                // thrown.
                liveChoiceProductAdapter.replaceAll(updateAddedProductState(selectedDataList, (ArrayList<LiveChoiceProduct>) liveChoiceProductList));
            }
        } else {
            if (liveChoiceProductList != null && liveChoiceProductList.size() > 0) {
                liveChoiceProductLoading.showContent();
                liveChoiceProductAdapter.addAll(updateAddedProductState(selectedDataList, (ArrayList<LiveChoiceProduct>) liveChoiceProductList));
            }
        }


    }

    @Override
    public void showProductListFail() {
        liveChoiceProductLoading.showError();
    }


    /**
     * Marks each fetched product as selected when its id equals any chosen product's id, and
     * returns the same list it received. Flags are only ever set here, never cleared. Example:
     * chosen ids {A, C} and page [A, B, C] mark A and C, and B is left as it was.
     */
    private ArrayList<LiveChoiceProduct> updateAddedProductState(ArrayList<LiveChoiceProduct> productList, ArrayList<LiveChoiceProduct> allProductList) {
        for (LiveChoiceProduct product : allProductList) {
            for (int i = 0; i < productList.size(); i++) {
                if (product.getId().equals(productList.get(i).getId())) {
                    product.setSelected(true);
                }
            }
        }

        return allProductList;
    }
}
