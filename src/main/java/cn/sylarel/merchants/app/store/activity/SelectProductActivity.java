/*
 * Lets the user pick up to a maximum number of products from a paged, filterable list and returns
 * the picks to the caller. The presenter loads pages by category id, keyword, a refresh-or-append
 * flag and source type, and hands them back through showProductList, which marks products whose
 * ids are already chosen. The selection lives in two lists, one of ids and one of Product objects,
 * which the item click handler keeps in step and the commit button reads. Committing returns the
 * Product list as the result; the toolbar back arrow and the back key cancel and drop both lists.
 */
package cn.sylarel.merchants.app.store.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.model.response.Product;
import cn.sylarel.lib.base.utils.RecyclerItemClickListener;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.ClearEditText;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.lib.base.widgets.refresh.PullToRefreshRecyclerView;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.adapter.SelectProductAdapter;
import cn.sylarel.merchants.app.store.model.response.CategorySelectResponse;
import cn.sylarel.merchants.app.store.presenter.SelectProductContract;
import cn.sylarel.merchants.app.store.presenter.SelectProductPresenter;
import cn.sylarel.merchants.app.store.widgets.MenuHelper;
import cn.sylarel.merchants.app.store.widgets.OnMenuClick;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 选择产品
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class SelectProductActivity extends BaseActivity<SelectProductPresenter> implements SelectProductContract.View, OnMenuClick {

    /**
     * Extra holding the selection limit as a string, parsed to int in getExtras; the other two
     * keys carry an int source type and a string list of already chosen product ids.
     */
    private static final String KEY_MAX_SELECT = "max";
    private static final String KEY_SOURCE_TYPE = "sourceType";
    private static final String KEY_SELECT_PRODUCT = "selectedIds";

    private MaterialToolBar mToolBar;
    private TextView mTvSelectCategory;
    private TextView mTvProductDoserch;
    private ClearEditText mTvBar;
    private PullToRefreshRecyclerView mRvSelect;
    private TextView mTvCommit;
    private TextView mTvSelectNum;
    private LinearLayout mLlCategory;
    private LoadingLayout mLoadingLayout;
    private LinearLayout mLlSelectCategory;
    private MenuHelper mCateHelper;
    /**
     * Callback handed to MenuHelper; set to this activity in assignViews and again when the
     * category click builds a helper.
     */
    private OnMenuClick mOnMenuClick;
    private List<Product> mList;
    /**
     * Upper bound on chosen products, compared against the count taken before each addition.
     */
    private int maxSelect;
    private SelectProductAdapter mProductAdapter;
    /**
     * Current category filter, where an empty string means all categories; sent together with
     * KeyWord on every refresh, load-more, search and retry.
     */
    private String cateId = "";
    //搜索关键字
    private String KeyWord = "";

    /**
     * Ids of chosen products, seeded from the caller's extras, so an id can be here before its
     * Product has been loaded.
     */
    private List<String> cacheProductId;
    /**
     * Product objects for the chosen ids, filled on tap and when a loaded page contains a
     * preselected id; this is the list returned on commit, and its order may differ from
     * cacheProductId.
     */
    private List<Product> cacheProduct;
    //已选商品数量
    private int selectNum = 0;

    private final static int REQUEST_CODE_PRODUCT = 1002;
    //产品来源
    private int sourceType=0;
    @Override
    protected SelectProductPresenter initPresenter() {
        return new SelectProductPresenter();
    }
    /**
     * Used to hide the soft keyboard before searching or opening the category menu.
     */
    InputMethodManager imm;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_product_select;
    }

    @Override
    protected void assignViews() {
        mToolBar = findViewById(R.id.tool_bar);
        mTvSelectCategory = findViewById(R.id.tv_select_category);
        mTvBar = findViewById(R.id.tv_bar);
        mTvProductDoserch = findViewById(R.id.tv_purchaser_doserch);
        mRvSelect = findViewById(R.id.rv_select);
        mTvCommit = findViewById(R.id.tv_commit);
        mTvSelectNum = findViewById(R.id.tv_select_num);
        mLlCategory = findViewById(R.id.ll_search);

        mLoadingLayout = findViewById(R.id.layout_loading);
        mLlSelectCategory = findViewById(R.id.ll_select_category);
        mOnMenuClick = this;
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The RecyclerView sits inside the pull-to-refresh wrapper, so the layout manager, adapter
        // and touch listener all go on getRefreshView().
        mRvSelect.getRefreshView().setLayoutManager(new LinearLayoutManager(SelectProductActivity.this, LinearLayoutManager.VERTICAL, false));
        // Fresh empty selection lists; getExtras may later replace cacheProductId with the
        // caller's ids or with null.
        cacheProductId = new ArrayList<>();
        cacheProduct = new ArrayList<>();
        selectNum = 0;
        mProductAdapter = new SelectProductAdapter(SelectProductActivity.this);
        mRvSelect.getRefreshView().setAdapter(mProductAdapter);
        mLoadingLayout.setEmptyText("您还没有上传产品噢～\n" +
                "快去“商铺-产品管理”里面上传您的产品吧！");
        mLoadingLayout.setEmptyImage(R.drawable.ic_search_empty);
    }

    @Override
    protected void registerListeners() {
        // Toggles selection of the tapped row. A chosen product is removed from both lists; an
        // unchosen one is added to both only while fewer than maxSelect are chosen. Example with
        // maxSelect 3: with two chosen, selectNum is 2, so a third tap adds; with three chosen,
        // the next tap shows the limit toast.
        mRvSelect.getRefreshView().addOnItemTouchListener(new RecyclerItemClickListener(SelectProductActivity.this, mRvSelect.getRefreshView(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // cacheProductId is null when the caller sent no id list; both lists are recreated
                // here, discarding any Product objects already cached.
                if (cacheProductId == null) {
                    cacheProductId = new ArrayList<>();
                    cacheProduct = new ArrayList<>();
                }
                selectNum = cacheProductId.size();
                // With nothing chosen the tapped item can only be a new selection, so it is added
                // without the id lookup.
                if (cacheProductId.size() > 0) {
                    // Unselecting removes the id from cacheProductId and the product with the
                    // same id from cacheProduct, since the two lists may be in different order.
                    int index = cacheProductId.indexOf(mProductAdapter.getItem(position).getId());
                    if (index != -1) {
                        mProductAdapter.getItem(position).setSelect(false);
                        mProductAdapter.selectPosition(position);
                        cacheProductId.remove(index);
                        for (Iterator<Product> it = cacheProduct.iterator(); it.hasNext(); ) {
                            if (it.next().getId().equals(mProductAdapter.getItem(position).getId())) {
                                it.remove();
                                break;
                            }
                        }
                    } else {
                        if (selectNum < maxSelect) {
                            mProductAdapter.getItem(position).setSelect(true);
                            mProductAdapter.selectPosition(position);
                            cacheProduct.add(mProductAdapter.getItem(position));
                            cacheProductId.add(mProductAdapter.getItem(position).getId());
                        } else {
                            ToastUtils.showShortToast(SelectProductActivity.this, "只能选择" + maxSelect + "个噢～");
                        }
                    }
                } else {
                    mProductAdapter.getItem(position).setSelect(true);
                    mProductAdapter.selectPosition(position);
                    cacheProduct.add(mProductAdapter.getItem(position));
                    cacheProductId.add(mProductAdapter.getItem(position).getId());
                }
                // Recounted from the id list so the counter is right after an add, a removal or a
                // rejected tap.
                selectNum = cacheProductId.size();
                mTvSelectNum.setText("" + selectNum);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        mRvSelect.setOnRefreshListener(new PullRefreshLayoutBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh passes true, so showProductList replaces the adapter contents; load-more
                // passes false and the page is appended.
                mPresenter.getProductList(cateId, KeyWord, true, sourceType);
            }

            @Override
            public void onLoadMore() {
                mPresenter.getProductList(cateId, KeyWord, false, sourceType);
            }
        });
        mTvProductDoserch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The typed keyword is stored in KeyWord, so later refreshes, load-mores and
                // category picks keep filtering by it.
                KeyWord = mTvBar.getText().toString();
                mPresenter.getProductList(cateId, KeyWord, true, sourceType);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
            }
        });
        mLlSelectCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
                // Before showCateList has run, the helper is built here with no category data;
                // once it exists the menu is shown with this activity as the callback.
                if (mCateHelper == null || mOnMenuClick == null) {
                    mCateHelper = new MenuHelper(SelectProductActivity.this,
                            mLlCategory, mOnMenuClick, null, null, 0);
                    mOnMenuClick = SelectProductActivity.this;
                } else {
                    mCateHelper.showMenu(mOnMenuClick);
                }
            }
        });

        mTvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //确认已经选择的产品
                if (cacheProduct == null) {
                    mList = null;
                } else {
                    mList = cacheProduct;
                }
                // A null or empty selection is refused with a toast and the screen stays open.
                if (mList == null || mList.size() == 0) {
                    ToastUtils.showShortToast(SelectProductActivity.this, "您还没有选择产品噢～");
                } else {
                    Intent intent = new Intent();
                    // The result goes under the key SelectProduct; the cast requires the list to
                    // be an ArrayList, which both places that create cacheProduct in this class
                    // provide.
                    intent.putParcelableArrayListExtra("SelectProduct", (ArrayList<? extends Parcelable>) mList);
                    setResult(Activity.RESULT_OK, intent);
                    // Nulling the fields does not touch the intent, which already holds its own
                    // reference to the list.
                    cacheProductId = null;
                    cacheProduct = null;
                    finish();
                }
            }
        });

        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_CANCELED);
                cacheProductId = null;
                cacheProduct = null;
                finish();
            }
        });

        mTvBar.setOnClearTextListener(new ClearEditText.OnClearTextListener() {
            @Override
            public void onClearEvent() {
                // Clearing the search box resets both filters and the category label, then reloads
                // the categories and the unfiltered list.
                cateId = "";
                KeyWord = "";
                mTvSelectCategory.setText("全部");
                mPresenter.getCategoryList();
                mPresenter.getProductList("", "", true, sourceType);
            }
        });

        mTvBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On the keyboard's search action with blank text only the keyboard is hidden and
                // no search starts; returning false leaves the event to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 先隐藏键盘
                    if (TextUtils.isEmpty(StringUtils.trimString(mTvBar.getText()))) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
                    }
                }
                return false;
            }
        });

        mLoadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry repeats the load with the current category and keyword as a refresh.
                mPresenter.getProductList(cateId, KeyWord, true, sourceType);
            }
        });
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // The limit arrives as a string, and parseInt throws NumberFormatException if it is
        // missing or not a decimal integer. This method writes to mTvSelectNum and mToolBar, so
        // views must already be assigned.
        maxSelect = Integer.parseInt(bundle.getString(KEY_MAX_SELECT));
        sourceType=bundle.getInt(KEY_SOURCE_TYPE,0);
        // Replaces the empty list made in assignViews, and is null when the extra is absent.
        cacheProductId = bundle.getStringArrayList(KEY_SELECT_PRODUCT);
        if (cacheProductId != null) {
            mTvSelectNum.setText("" + cacheProductId.size());
        } else {
            mTvSelectNum.setText("0");
        }
        // Source type 1 retitles the screen; the same value picks the alternate empty message in
        // showProductList.
        if (sourceType==1){
            mToolBar.setTitle("选择外贸站产品");
        }
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED);
        cacheProductId = null;
        cacheProduct = null;
        finish();
    }

    @Override
    protected void doAction() {
        // Initial load: categories for the menu, and the unfiltered list (empty category and
        // keyword) as a refresh.
        mPresenter.getCategoryList();
        mPresenter.getProductList("", "", true,sourceType);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void showProductList(List<Product> datas, boolean isRefresh, String cateId, String KeyWord) {
        if (isRefresh) {
            if (datas.size() == 0) {
                mRvSelect.setRefreshing(false);
                if (TextUtils.isEmpty(cateId) && TextUtils.isEmpty(KeyWord)) {
                    if (sourceType==1){
                        mLoadingLayout.setEmptyText("您还没有上传产品噢～\n" +
                                "快去“外贸站产品管理”里面上传您的产品吧！");
                    }else{
                        mLoadingLayout.setEmptyText("您还没有上传产品噢～\n" +
                                "快去“商铺-产品管理”里面上传您的产品吧！");
                    }

                } else if (!TextUtils.isEmpty(cateId) && TextUtils.isEmpty(KeyWord)) {
                    mLoadingLayout.setEmptyText("该分类下还没有产品，快添加些产品吧~");
                } else if (!TextUtils.isEmpty(KeyWord)) {
                    mLoadingLayout.setEmptyText("没有搜索到相关产品，\n检查下您的关键词是否正确哦~");
                }
                mLoadingLayout.showEmpty();
            } else {
                mLoadingLayout.showContent();
                mRvSelect.setRefreshing(false);
                if (cacheProductId != null && cacheProductId.size() > 0) {
                    for (int i = 0; i < datas.size(); i++) {
                        if (cacheProductId.contains(datas.get(i).getId())) {
                            datas.get(i).setSelect(true);
                            // The match is by id rather than by object, so a product already
                            // cached is not added twice when its page loads again.
                            boolean hasContained = false;
                            for (Product product : cacheProduct) {
                                if (product.getId().equals(datas.get(i).getId())) {
                                    hasContained = true;
                                    break;
                                }
                            }
                            if (!hasContained) {
                                cacheProduct.add(datas.get(i));
                            }
                        }
                    }
                }
                mProductAdapter.replaceAll(datas);
            }
        } else {
            mLoadingLayout.showContent();
            mRvSelect.setRefreshing(false);
            // The same marking as in the refresh branch, applied to the appended page.
            if (cacheProductId != null && cacheProductId.size() > 0) {
                for (int i = 0; i < datas.size(); i++) {
                    if (cacheProductId.contains(datas.get(i).getId())) {
                        datas.get(i).setSelect(true);
                        boolean hasContained = false;
                        for (Product product : cacheProduct) {
                            if (product.getId().equals(datas.get(i).getId())) {
                                hasContained = true;
                                break;
                            }
                        }
                        if (!hasContained) {
                            cacheProduct.add(datas.get(i));
                        }
                    }
                }
            }
            mProductAdapter.addAll(datas);
        }
    }

    @Override
    public void showCateList(CategorySelectResponse response) {
        // Rebuilds the menu helper with the loaded categories, replacing any helper built earlier
        // by the category click.
        mCateHelper = new MenuHelper(SelectProductActivity.this,
                mLlCategory, mOnMenuClick, response.getCatgs(), null, 0);
    }


    @Override
    public void showError() {
        mLoadingLayout.showError();
    }

    @Override
    public void onPopupMenuClick(int position, List<CategorySelectResponse.Cates> result, int level) {
        // 分类默认只显示名称为3个字符
        if (result.get(position).getName().length() < 4) {
            mTvSelectCategory.setText(result.get(position).getName());
        } else {
            // Names of four or more characters are cut to their first three plus "...", so a
            // five-character name shows three characters and then the ellipsis; shorter names show
            // whole.
            String cateName = result.get(position).getName().substring(0, 3) + "...";
            mTvSelectCategory.setText(cateName);
        }
        // Picking a category keeps the current keyword and reloads as a refresh.
        cateId = result.get(position).getId();

        mPresenter.getProductList(cateId, KeyWord, true,sourceType);
    }

    @Override
    public void onPopupMenuDismiss() {

    }

    /**
     * Counts the selected items among those currently in the adapter, so unlike selectNum it
     * ignores chosen ids whose products are not loaded.
     */
    private int getSelectNum() {
        int count = 0;
        for (int i = 0; i < mProductAdapter.getItemCount(); i++) {
            if (mProductAdapter.getItem(i).isSelect()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Collects the adapter items flagged selected, in adapter order, from loaded items only.
     */
    private List<Product> getSelectProduct() {
        List<Product> list = new ArrayList<>();
        for (int i = 0; i < mProductAdapter.getItemCount(); i++) {
            if (mProductAdapter.getItem(i).isSelect()) {
                list.add(mProductAdapter.getItem(i));
            }
        }
        return list;
    }
}
