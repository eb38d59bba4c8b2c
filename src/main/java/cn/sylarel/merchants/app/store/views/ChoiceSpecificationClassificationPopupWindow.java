/*
 * Shows a bottom popup listing the merchant's specification categories fetched from the server,
 * filters them by typed text, and adds, renames or deletes them through server requests that
 * update the list on success. A caller passes the already chosen categories and the slot index
 * through updateProductCategoryList or setSpecificationPosition; each of these starts a fetch, so
 * one must run before the list has data. Picking a row, or saving a new name, fills the shared
 * prodCategory object, hands it with the slot index and chosen list to a
 * ChoiceSpecificationValuePopupWindow, and dismisses this popup. That value popup's event callback
 * reopens this one at the bottom, clears the filter, dims the activity and fetches again.
 */
package cn.sylarel.merchants.app.store.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.response.PageData;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.ClearEditText;
import cn.sylarel.lib.base.widgets.DividerItemDecoration;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.SlideRecyclerView;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.adapter.SpecificationClassificationAdapter;
import cn.sylarel.merchants.app.store.dialog.AddOrEditSpecificationDialog;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.ProdCategoryLists;
import cn.sylarel.merchants.app.store.model.response.SaveSellerProCategoryResponse;
import cn.sylarel.merchants.app.store.model.response.SpecificationClassificationResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ChoiceSpecificationClassificationPopupWindow extends PopupWindow implements SpecificationClassificationAdapter.OnItemClickListener {

    /**
     * Activity used to inflate the layout, show toasts and dialogs, find the content view to
     * anchor popups, and dim its window through backgroundAlpha.
     */
    private Activity mActivity;

    private ImageView choiceSpecificationClassificationClose;
    private ClearEditText choiceSpecificationClassificationFilter;
    private TextView choiceSpecificationClassificationFilterSearch;
    private LoadingLayout choiceSpecificationClassificationLoading;
    private SlideRecyclerView choiceSpecificationClassificationList;
    private SpecificationClassificationAdapter specificationClassificationAdapter;
    /**
     * Server list from the last fetch; filterData builds its results from it, and delete and edit
     * patch it in place so a later filter reflects those changes.
     */
    private List<SpecificationClassificationResponse> sourceDateList = new ArrayList<>();
    /**
     * Categories already chosen by the caller; after each fetch, rows whose name equals one of
     * these are marked checked, and the list is passed on to the value popup.
     */
    private ArrayList<ProdCategoryLists> prodCategoryList = new ArrayList<>();
    /**
     * One object reused for every selection: its id and name are overwritten before it is handed
     * to the value popup, so each value popup receives this same instance.
     */
    private ProdCategoryLists prodCategory = new ProdCategoryLists();
    private LinearLayout llButtonView;
    private TextView choiceSpecificationClassificationFilterAdd;
    //规格分类位置
    private int specificationPosition = -1;
    /**
     * Value popup opened on selection or save; a new one is built each time and this field keeps
     * the latest.
     */
    private ChoiceSpecificationValuePopupWindow choiceSpecificationValuePopupWindow;

    /**
     * Builds the views at once; no data is loaded until one of the setters below runs.
     */
    public ChoiceSpecificationClassificationPopupWindow(Activity context) {
        super(context);
        mActivity = context;
        initView();
    }

    /**
     * Changes only the slot index and refetches; the chosen list and prodCategory keep their
     * previous values.
     */
    public void setSpecificationPosition(int specificationPosition) {
        this.specificationPosition = specificationPosition;
        getSellerProCategory();
    }

    /**
     * Takes the caller's chosen list, category object and slot index, then fetches so the check
     * marks match the new chosen list.
     */
    public void updateProductCategoryList(ArrayList<ProdCategoryLists> prodCategoryList, ProdCategoryLists prodCategory, int specificationPosition) {
        this.prodCategoryList = prodCategoryList;
        this.prodCategory = prodCategory;
        this.specificationPosition = specificationPosition;
        getSellerProCategory();
    }

    private void initView() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.choice_specification_classification_popup_window, null);
        setContentView(view);
        setBackgroundDrawable(new ColorDrawable(0x66000000));//设置半透明
        // Focus lets the filter box receive keyboard input while the popup is shown.
        setFocusable(true);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // Default height is four fifths of the screen, e.g. 1600 px on a 2000 px screen;
        // showAsDropDown may replace it.
        setHeight(ScreenUtils.getScreenHeight(mActivity) * 4 / 5);
        //控件绑定
        choiceSpecificationClassificationClose = view.findViewById(R.id.choice_specification_classification_close);
        choiceSpecificationClassificationFilter = view.findViewById(R.id.choice_specification_classification_filter);
        choiceSpecificationClassificationFilterSearch = view.findViewById(R.id.choice_specification_classification_filter_search);
        choiceSpecificationClassificationLoading = view.findViewById(R.id.choice_specification_classification_loading);
        choiceSpecificationClassificationList = view.findViewById(R.id.choice_specification_classification_list);
        llButtonView = view.findViewById(R.id.ll_button_view);
        choiceSpecificationClassificationFilterAdd = view.findViewById(R.id.choice_specification_classification_filter_add);
        choiceSpecificationClassificationList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        choiceSpecificationClassificationList.setHasFixedSize(true);
        choiceSpecificationClassificationList.addItemDecoration(new DividerItemDecoration(mActivity, mActivity.getResources().getColor(R.color.color_ECECEC), (int) ScreenUtils.dpToPx(1), 40, 40, true));
        choiceSpecificationClassificationList.setNestedScrollingEnabled(false);
        specificationClassificationAdapter = new SpecificationClassificationAdapter(mActivity);
        // The popup itself receives the adapter's check, delete and edit callbacks.
        specificationClassificationAdapter.setOnItemDeleteListener(this);
        choiceSpecificationClassificationList.setAdapter(specificationClassificationAdapter);
        //无搜索结果
        choiceSpecificationClassificationLoading.setEmptyImage(R.drawable.ic_specification_empty).setEmptyText(mActivity.getString(R.string.have_not_this_specification_category));
        // 设置按钮监听
        choiceSpecificationClassificationClose.setOnClickListener(v -> dismiss());
        //输入框文字改变
        choiceSpecificationClassificationFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, including the clearing done when the value popup's
                // callback reopens this one, which brings back the full list; lowercasing here and
                // in filterData makes matching case-insensitive.
                filterData(s.toString().toLowerCase());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //搜索无结果点击添加规格分类
        choiceSpecificationClassificationFilterSearch.setOnClickListener(v -> {
            // Saves the trimmed field text, not the lowercased filter string, so typing Color
            // saves Color although the button label showed color.
            String name = choiceSpecificationClassificationFilter.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showLongToast(mActivity, "请先输入规格分类名称");
            } else {
                //保存商家的规格分类
                saveSellerProCategory(name);
            }
        });
        //添加规格分类
        choiceSpecificationClassificationFilterAdd.setOnClickListener(v -> {
            AddOrEditSpecificationDialog.Builder builder = new AddOrEditSpecificationDialog.Builder(mActivity);
            // The dialog's name is only checked for emptiness here; unlike the search-button path
            // it is not trimmed.
            builder.setTitle("新增规格分类").setHint("请输入规格分类名称").setOnSureListener(name -> {
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showLongToast(mActivity, "请先输入规格分类名称");
                } else {
                    saveSellerProCategory(name);
                }
            }).create().show();
        });
    }

    /**
     * 显示在控件下方，高度填满控件以下的区域
     *
     * @param parent 锚点控件
     */
    @Override
    public void showAsDropDown(View parent) {
        // From API 24 on, the height becomes the display height minus the anchor's visible bottom
        // edge, e.g. 1920 - 400 = 1520 px, so the popup fills the area below the anchor; older
        // versions keep the height set in initView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 适配 android 7.0
            Rect rect = new Rect();
            parent.getGlobalVisibleRect(rect);
            int h = parent.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(parent);
    }

    // 设置添加屏幕的背景透明度
    public void backgroundAlpha(float scale) {
        // Alpha applies to the whole activity window: 0.4 dims it behind a popup and 1 restores
        // it.
        android.view.WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = scale;
        mActivity.getWindow().setAttributes(lp);
    }

    @Override
    public void onItemCheck(SpecificationClassificationResponse response) {
        if (choiceSpecificationValuePopupWindow != null) {
            choiceSpecificationValuePopupWindow = null;
        }
        // Any earlier value popup is replaced; a fresh one with its own callback and dismiss
        // listener is built for each selection.
        choiceSpecificationValuePopupWindow = new ChoiceSpecificationValuePopupWindow(mActivity);
        choiceSpecificationValuePopupWindow.addEventCallBack(() -> {
            choiceSpecificationClassificationFilter.setText("");
            // Return path from the value popup: reopen this popup at the bottom of the content
            // view, dim the activity and refetch so the rows and check marks are rebuilt.
            showAtLocation((View) mActivity.findViewById(android.R.id.content), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            backgroundAlpha(0.4f);
            getSellerProCategory();
        });
        // Restores full opacity when the value popup closes.
        choiceSpecificationValuePopupWindow.setOnDismissListener(() -> choiceSpecificationValuePopupWindow.backgroundAlpha(1f));
        choiceSpecificationValuePopupWindow.showAtLocation((View) mActivity.findViewById(android.R.id.content), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The shared prodCategory is filled after the value popup is shown but before
        // updateCidCategoryValue receives it.
        prodCategory.setProCateId((int) response.getId());
        prodCategory.setName(response.getName());
        choiceSpecificationValuePopupWindow.updateCidCategoryValue(prodCategory, specificationPosition, prodCategoryList);
        // This popup closes only after the value popup is on screen, and the dim is applied last,
        // so 0.4 is the final alpha set in this sequence.
        dismiss();
        choiceSpecificationValuePopupWindow.backgroundAlpha(0.4f);
    }

    @Override
    public void onItemDelete(String specificationId, int deletePosition) {
        // deletePosition is the adapter row, used to drop that row once the server confirms.
        removeSellerProCategroy(specificationId, deletePosition);
    }

    @Override
    public void onItemEdit(SpecificationClassificationResponse specification) {
        AddOrEditSpecificationDialog.Builder builder = new AddOrEditSpecificationDialog.Builder(mActivity);
        // The dialog is prefilled with the current name; an empty result is caught in
        // editSellerProCategroy, not here.
        builder.setTitle("编辑规格分类").setContent(specification.getName()).setOnSureListener(name -> editSellerProCategroy(String.valueOf(specification.getId()), name)).create().show();
    }

    /**
     * 过滤筛选
     *
     * @param filterStr 小写的筛选文字
     */
    private void filterData(String filterStr) {
        List<SpecificationClassificationResponse> filterDateList = new ArrayList<>();
        if (TextUtils.isEmpty(filterStr)) {
            llButtonView.setVisibility(View.VISIBLE);
            // With an empty filter the full source list is shown, the add-button row returns and
            // the empty view switches back to the no-category wording.
            filterDateList = sourceDateList;
            choiceSpecificationClassificationLoading.setEmptyImage(R.drawable.ic_specification_empty).setEmptyText(mActivity.getString(R.string.have_not_this_specification_category));
        } else {
            // While filtering, the add-button row is hidden and the empty view uses the no-results
            // wording.
            llButtonView.setVisibility(View.GONE);
            choiceSpecificationClassificationLoading.setEmptyImage(R.drawable.ic_live_empty).setEmptyText(mActivity.getString(R.string.no_search_results));
            filterDateList.clear();
            for (SpecificationClassificationResponse sort : sourceDateList) {
                String name = sort.getName().toLowerCase();
                // A name matches when it contains the text, e.g. filter ol keeps Color but not
                // Size.
                if (name.contains(filterStr) || name.startsWith(filterStr)) {
                    filterDateList.add(sort);
                }
            }
        }
        if (sourceDateList == null) {
            return;
        }
        // A non-empty result hides the add-by-search button and shows the rows; an empty result
        // offers to add the typed text as a new category and shows the empty view, leaving the
        // adapter rows unchanged.
        if (filterDateList.size() > 0) {
            choiceSpecificationClassificationFilterSearch.setVisibility(View.GONE);
            specificationClassificationAdapter.replaceAll(filterDateList);
            choiceSpecificationClassificationLoading.showContent();
        } else {
            choiceSpecificationClassificationFilterSearch.setText("+ 添加规格分类 " + filterStr);
            choiceSpecificationClassificationFilterSearch.setVisibility(View.VISIBLE);
            choiceSpecificationClassificationLoading.showEmpty();
        }
    }

    /**
     * 获取商家的规格分类
     */
    private void getSellerProCategory() {
        // The request body is empty; no filter or paging value is sent.
        Map<String, Object> body = new HashMap<>();
        Map<String, Object> map = ParamsManager.composeParams("mtop.shop.prod.getSellerProCategory", body);
        HttpClientManager.getInstance().getApiService(ApiService.class).getSellerProCategory(map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<PageData<SpecificationClassificationResponse>>() {
                    @Override
                    public void onNext(PageData<SpecificationClassificationResponse> data) {
                        if (data != null) {
                            // The fetched list replaces the source list, and the adapter gets the
                            // same objects, so check flags and later renames are shared between
                            // them.
                            sourceDateList = data.getList();
                            if (data.getList().size() > 0) {
                                List<SpecificationClassificationResponse> mData = new ArrayList<>();
                                int number = 0;
                                for (SpecificationClassificationResponse models : data.getList()) {
                                    // A row is checked when its name equals a chosen category's
                                    // name, and number counts each match; e.g. server Color, Size,
                                    // Weight with chosen Size checks Size and gives 1. This loop
                                    // only sets the flag to true.
                                    for (ProdCategoryLists model : prodCategoryList) {
                                        if (model.getName().equals(models.getName())) {
                                            models.setCheck(true);
                                            number++;
                                        }
                                    }
                                    mData.add(models);
                                }
                                specificationClassificationAdapter.replaceAll(mData);
                                specificationClassificationAdapter.setsSelectedNumber(number);
                                choiceSpecificationClassificationLoading.showContent();
                            } else {
                                choiceSpecificationClassificationLoading.showEmpty();
                            }
                        } else {
                            choiceSpecificationClassificationLoading.showEmpty();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed fetch shows the empty view; the source list keeps its previous
                        // contents.
                        choiceSpecificationClassificationLoading.showEmpty();
                    }
                });
    }

    /**
     * 保存商家的规格分类
     *
     * @param content 规格分类名字
     */
    private void saveSellerProCategory(String content) {
        Map<String, Object> body = new HashMap<>();
        // Only the name is sent; the response supplies the id used for the selection below.
        body.put("name", content);
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.prod.saveSellerProCategory", body);
        HttpClientManager.getInstance().getApiService(ApiService.class).saveSellerProCategory(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<SaveSellerProCategoryResponse>() {
                    @Override
                    public void onNext(SaveSellerProCategoryResponse data) {
                        // A successful save follows the same flow as onItemCheck, using the id and
                        // name returned by the server instead of a list row.
                        if (choiceSpecificationValuePopupWindow != null) {
                            choiceSpecificationValuePopupWindow = null;
                        }
                        choiceSpecificationValuePopupWindow = new ChoiceSpecificationValuePopupWindow(mActivity);
                        choiceSpecificationValuePopupWindow.addEventCallBack(() -> {
                            choiceSpecificationClassificationFilter.setText("");
                            showAtLocation((View) mActivity.findViewById(android.R.id.content), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                            backgroundAlpha(0.4f);
                            getSellerProCategory();
                        });
                        choiceSpecificationValuePopupWindow.setOnDismissListener(() -> choiceSpecificationValuePopupWindow.backgroundAlpha(1f));
                        choiceSpecificationValuePopupWindow.showAtLocation((View) mActivity.findViewById(android.R.id.content), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        prodCategory.setProCateId((int) data.getId());
                        prodCategory.setName(data.getName());
                        choiceSpecificationValuePopupWindow.updateCidCategoryValue(prodCategory, specificationPosition, prodCategoryList);
                        dismiss();
                        choiceSpecificationValuePopupWindow.backgroundAlpha(0.4f);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed save leaves this popup open, with nothing done beyond the base
                        // subscriber's handling.
                        super.onError(e);
                    }
                });
    }

    /**
     * 删除商家的规格分类
     *
     * @param specificationId       id
     * @param specificationPosition position
     */
    private void removeSellerProCategroy(String specificationId, int specificationPosition) {
        // The specificationPosition parameter shadows the field of the same name: here it is the
        // adapter row to delete, not the slot index.
        Map<String, Object> body = new HashMap<>();
        body.put("id", specificationId);
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.prod.removeSellerProCategroy", body);
        HttpClientManager.getInstance().getApiService(ApiService.class).removeSellerProCategroy(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object data) {
                        // The adapter row is removed by position and the source list by id, so a
                        // later filter does not bring the deleted category back.
                        specificationClassificationAdapter.remove(specificationPosition);
                        // Walking backwards lets removal by index continue without skipping the
                        // entry that shifts into the removed slot; every entry with the id is
                        // dropped.
                        for (int i = sourceDateList.size() - 1; i >= 0; i--) {
                            if (String.valueOf(sourceDateList.get(i).getId()).equals(specificationId)) {
                                sourceDateList.remove(i);
                            }
                        }
                        // The swiped row menu is closed on success and on failure alike.
                        choiceSpecificationClassificationList.closeMenu();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        choiceSpecificationClassificationList.closeMenu();
                    }
                });
    }

    /**
     * 编辑商家的规格分类
     *
     * @param ids  id
     * @param name 规格名字
     */
    private void editSellerProCategroy(String ids, String name) {
        // A null or empty name makes no request; the user gets a toast and the row menu closes.
        if (name != null && !name.isEmpty()) {
            Map<String, Object> body = new HashMap<>();
            body.put("id", ids);
            body.put("name", name);
            Map<String, Object> params = ParamsManager.composeParams("mtop.shop.prod.editSellerProCategroy", body);
            HttpClientManager.getInstance().getApiService(ApiService.class).editSellerProCategroy(params)
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .flatMap(new HttpResultFunc<>())
                    .subscribe(new BaseSubscriber<Object>() {
                        @SuppressLint("NotifyDataSetChanged")
                        @Override
                        public void onNext(Object data) {
                            // Renames every matching entry in the source list in place; the
                            // adapter is then redrawn in full rather than per row.
                            for (SpecificationClassificationResponse response : sourceDateList) {
                                if (String.valueOf(response.getId()).equals(ids)) {
                                    response.setName(name);
                                }
                            }
                            specificationClassificationAdapter.notifyDataSetChanged();
                            choiceSpecificationClassificationList.closeMenu();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            choiceSpecificationClassificationList.closeMenu();
                        }
                    });
        } else {
            ToastUtils.showShortToast(mActivity, "编辑失败：规格分类名称不能为空");
            choiceSpecificationClassificationList.closeMenu();
        }
    }
}
