/*
 * Shows a popup where the user picks values for one product specification category, with the
 * values loaded from the server. The user can filter them by text, add new ones, rename them and
 * delete them, and then pass the chosen set back. updateCidCategoryValue must be called after
 * construction: it stores the category, its position and the whole category list, seeds the
 * working selection mTempCategoryValues from the category's current values, and fetches the list.
 * Adapter callbacks either change mTempCategoryValues and the adapter's selected count or call the
 * server, and each successful add or edit fetches the list again. The confirm button writes the
 * selection into the category and posts it on the default EventBus, while back and close throw the
 * selection away.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import cn.sylarel.lib.base.model.ProdCategoryValues;
import cn.sylarel.lib.base.model.response.PageData;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.ClearEditText;
import cn.sylarel.lib.base.widgets.DividerItemDecoration;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.SlideRecyclerView;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.adapter.SpecificationValueAdapter;
import cn.sylarel.merchants.app.store.dialog.AddOrEditSpecificationDialog;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.ProdCategoryLists;
import cn.sylarel.merchants.app.store.model.response.SpecificationClassificationResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ChoiceSpecificationValuePopupWindow extends PopupWindow implements
        SpecificationValueAdapter.OnItemClickListener {
    /**
     * Host Activity, used to inflate the layout and for resources, toasts, dialogs and the window
     * attributes changed in backgroundAlpha.
     */
    private Activity context;
    private ImageView choiceSpecificationValueBack;
    private ImageView choiceSpecificationValueClose;
    private ClearEditText choiceSpecificationValueFilter;
    private TextView choiceSpecificationValueFilterSearch;
    private TextView choiceSpecificationValueFilterAdd;
    private LoadingLayout choiceSpecificationValueLoading;
    private SlideRecyclerView choiceSpecificationValueList;
    private TextView choiceSpecificationValueAdd;
    private TextView choiceSpecificationValueClassName;
    private LinearLayout llButtonView;
    private SpecificationValueAdapter specificationValueAdapter;
    /**
     * Unfiltered list from the last successful fetch; the 100-value limit and filterData read it,
     * and a successful delete removes its entry.
     */
    private List<SpecificationClassificationResponse> sourceDateList = new ArrayList<>();
    /**
     * Sent as "name" when fetching and as "cateName" when saving or editing; it is built with
     * String.valueOf, so a null category name becomes the text "null".
     */
    private String mCateName = "";
    private List<ProdCategoryLists> mProdCategoryList = new ArrayList<>();
    /**
     * Category object that the confirm button changes and posts, so subscribers receive this same
     * instance.
     */
    private ProdCategoryLists mProdCategory = new ProdCategoryLists();
    /**
     * Working selection. Its entries are matched to list rows by name, not by id, both when a
     * fetch marks rows checked and when a row is unchecked or deleted.
     */
    private List<ProdCategoryValues> mTempCategoryValues = new ArrayList<>();
    /**
     * Stays -1 until updateCidCategoryValue runs; 0 or 1 picks which other category
     * allowToAddCheck multiplies against, and any other value leaves both factors at 1.
     */
    private int mSpecificationPosition = -1;
    private EventCallBack mEventCallBack = null;

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public interface EventCallBack {
        public void onBack();
    }

    @SuppressLint("SetTextI18n")
    public void updateCidCategoryValue(ProdCategoryLists prodCategory, int specificationPosition, List<ProdCategoryLists> prodCategoryList) {
        this.mCateName = String.valueOf(prodCategory.getName());
        this.mProdCategory = prodCategory;
        this.mProdCategoryList = prodCategoryList;
        if (prodCategory.getValues() != null && prodCategory.getValues().size() > 0) {
            mTempCategoryValues.addAll(prodCategory.getValues());
        }
        this.mSpecificationPosition = specificationPosition;
        choiceSpecificationValueClassName.setText("已选择规格分类：" + mCateName);
        // Checked state is applied when the response arrives, by matching returned names against
        // mTempCategoryValues as filled just above.
        getSellerProCategory();
    }

    public ChoiceSpecificationValuePopupWindow(Activity context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflates the content, sizes the window and wires every button, the filter box and the
        // list adapter.
        View contentView = LayoutInflater.from(context).inflate(R.layout.choice_specification_value_popup_window, null);
        setContentView(contentView);
        // 0x66000000 is ARGB: black with alpha 0x66, which is 102 of 255, about 40 percent.
        setBackgroundDrawable(new ColorDrawable(0x66000000));
        setFocusable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Multiplies before dividing, so a 2000 px screen gives 2000*4/5 = 1600 px; showAsDropDown
        // may replace this on newer APIs.
        setHeight(ScreenUtils.getScreenHeight(context) * 4 / 5);
        choiceSpecificationValueBack = contentView.findViewById(R.id.choice_specification_value_back);
        choiceSpecificationValueClose = contentView.findViewById(R.id.choice_specification_value_close);
        choiceSpecificationValueFilter = contentView.findViewById(R.id.choice_specification_value_filter);
        choiceSpecificationValueFilterSearch = contentView.findViewById(R.id.choice_specification_value_filter_search);
        choiceSpecificationValueLoading = contentView.findViewById(R.id.choice_specification_value_loading);
        choiceSpecificationValueList = contentView.findViewById(R.id.choice_specification_value_list);
        choiceSpecificationValueAdd = contentView.findViewById(R.id.choice_specification_value_add);
        llButtonView = contentView.findViewById(R.id.ll_button_view);
        choiceSpecificationValueFilterAdd = contentView.findViewById(R.id.choice_specification_value_filter_add);
        choiceSpecificationValueClassName = contentView.findViewById(R.id.choice_specification_value_class_name);
        choiceSpecificationValueList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        choiceSpecificationValueList.setHasFixedSize(true);
        // Draws a 1 dp divider in the given gray between list rows.
        choiceSpecificationValueList.addItemDecoration(new DividerItemDecoration(context, context.getResources().getColor(R.color.color_ECECEC),
                (int) ScreenUtils.dpToPx(1), 40, 40, true));
        choiceSpecificationValueList.setNestedScrollingEnabled(false);
        specificationValueAdapter = new SpecificationValueAdapter(context);
        // Despite the setter's name, this one registration sends check, uncheck, edit and delete
        // events to this class.
        specificationValueAdapter.setOnItemDeleteListener(this);
        choiceSpecificationValueList.setAdapter(specificationValueAdapter);
        // Default empty state, used until a non-empty filter switches it to the search-results
        // variant.
        choiceSpecificationValueLoading.setEmptyImage(R.drawable.ic_specification_empty).
                setEmptyText(context.getString(R.string.have_not_this_specification_value));
        choiceSpecificationValueBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back replaces the selection with a fresh list instead of clearing it, so the
                // list already handed to mProdCategory by an earlier confirm is not emptied.
                mTempCategoryValues = new ArrayList<>();
                ChoiceSpecificationValuePopupWindow.this.dismiss();
                if (mEventCallBack!=null){
                    mEventCallBack.onBack();
                }
            }
        });
        choiceSpecificationValueClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close throws the selection away like back, but sends no callback.
                mTempCategoryValues = new ArrayList<>();
                ChoiceSpecificationValuePopupWindow.this.dismiss();
            }
        });
        choiceSpecificationValueFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Lowercased here because filterData lowercases each name, so the match ignores
                // case.
                filterData(s.toString().toLowerCase());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // This text view only shows when the filter finds nothing (see filterData); clicking it
        // saves the typed filter text as a new value.
        choiceSpecificationValueFilterSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The 100-value limit is counted against the full fetched list, so at 100 entries
                // the click only shows a toast and nothing is sent.
                if (sourceDateList != null && sourceDateList.size() >= 100) {
                    ToastUtils.showShortToast(context, "最多可添加100个规格值");
                    return;
                }
                // Trimmed, so input made only of spaces counts as empty and is refused.
                String specificationValue = ChoiceSpecificationValuePopupWindow.this.choiceSpecificationValueFilter.getText().toString().trim();
                if (TextUtils.isEmpty(specificationValue)) {
                    ToastUtils.showLongToast(context, "请先输入规格值名称");
                } else {
                    saveSellerProCategoryValue(specificationValue);
                }
            }
        });
        choiceSpecificationValueAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm stores the selection and the position in the category, then posts it; it
                // does not reset mTempCategoryValues.
                mProdCategory.setValues(mTempCategoryValues);
                mProdCategory.setSpecificationPosition(mSpecificationPosition);
                EventBus.getDefault().post(mProdCategory);
                ChoiceSpecificationValuePopupWindow.this.dismiss();
            }
        });
        choiceSpecificationValueFilterAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same 100-value limit as the search-add path, checked before the dialog opens.
                if (sourceDateList != null && sourceDateList.size() >= 100) {
                    ToastUtils.showShortToast(context, "最多可添加100个规格值");
                    return;
                }
                AddOrEditSpecificationDialog.Builder addOrEditSpecificationDialog = new AddOrEditSpecificationDialog.Builder(context);
                addOrEditSpecificationDialog.setTitle("新增规格值")
                        .setHint("请输入规格值名称")
                        .setOnSureListener(new AddOrEditSpecificationDialog.OnSureListener() {
                            @Override
                            public void onSure(String text) {
                                // Dialog text is checked for emptiness without trimming, unlike
                                // the search-add path.
                                if (TextUtils.isEmpty(text)) {
                                    ToastUtils.showLongToast(context, "请先输入规格值名称");
                                } else {
                                    saveSellerProCategoryValue(text);
                                }
                            }
                        })
                        .create()
                        .show();
            }
        });
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }

    /**
     * Sets the host window's alpha, from 0.0 (transparent) to 1.0 (opaque), by rewriting its
     * layout attributes.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;  //0.0-1.0
        context.getWindow().setAttributes(lp);
    }

    @Override
    public void onItemCheck(SpecificationClassificationResponse dataBean) {
        if (allowToAddCheck()) {
            mTempCategoryValues.add(new ProdCategoryValues((int) dataBean.getId(), dataBean.getName(), dataBean.getTemPic(), true));
            specificationValueAdapter.setsSelectedNumber(specificationValueAdapter.getsSelectedNumber() + 1);
        } else {
            specificationValueAdapter.cancelSelect(dataBean);
        }
    }

    /**
     * Counts how many spec combinations the selection would make with one more value: firstSize is
     * always 1, and secondSize is the other category's value count (category 1 when editing
     * position 0, category 0 when editing position 1), or 1 otherwise.
     */
    private boolean allowToAddCheck() {
        int firstSize = 1;
        int secondSize = 1;
        if (mSpecificationPosition == 0 && mProdCategoryList != null && mProdCategoryList.size() > 1) {
            firstSize = 1;
            secondSize = mProdCategoryList.get(1).getValues() == null ? 0 : mProdCategoryList.get(1).getValues().size();
        }
        if (mSpecificationPosition == 1) {
            firstSize = 1;
            if (mProdCategoryList != null && mProdCategoryList.size() > 0) {
                secondSize = mProdCategoryList.get(0).getValues() == null ? 0 : mProdCategoryList.get(0).getValues().size();
            }
        }
        // Example: the other category has 10 values and 49 are selected, so 1*10*50 = 500 is
        // allowed; with 50 selected, 10*51 = 510 is refused. With no other category, the refusal
        // starts once 500 are selected.
        if (firstSize * secondSize * (mTempCategoryValues.size() + 1) > 500) {
            ToastUtils.showShortToast(context, "勾选后规格明细组合将超过500个，暂无法选择");
            return false;
        }
        return true;
    }


    @Override
    public void onItemUnCheck(String specificationClassificationId) {
        // 取消添加
        for (int i = 0; i < mTempCategoryValues.size(); i++) {
            if (mTempCategoryValues.get(i).getName().equals(specificationClassificationId)) {
                mTempCategoryValues.remove(i);
                break;
            }
        }
        specificationValueAdapter.setsSelectedNumber(specificationValueAdapter.getsSelectedNumber() - 1);
    }


    /**
     * 编辑分类
     */
    @Override
    public void onItemEdit(final SpecificationClassificationResponse specification) {
        // Opens a dialog filled with the current name; the confirmed text goes to
        // editSellerProCategroy with the id as a string, and that method refuses empty text.
        new AddOrEditSpecificationDialog.Builder(context).setTitle("编辑规格值")
                .setContent(specification.getName())
                .setOnSureListener(new AddOrEditSpecificationDialog.OnSureListener() {
                    @Override
                    public void onSure(String text) {
                        editSellerProCategroy(String.valueOf(specification.getId()), text);
                    }
                }).create().show();
    }

    /**
     * 删除分类
     */
    @Override
    public void onItemDelete(String specificationValueId, int deletePosition) {
        // The row is removed only after the server confirms, using both the id and the row
        // position.
        removeSellerProCategroyValue(specificationValueId, deletePosition);
    }

    /**
     * 过滤数据
     */
    private void filterData(String filterStr) {
        // An empty filter shows the full list again together with the add-button bar and the
        // default empty view; otherwise the bar is hidden, the search empty view is used, and only
        // names containing the lowercased filter are kept.
        List<SpecificationClassificationResponse> filterDateList = new ArrayList<>();
        if (TextUtils.isEmpty(filterStr)) {
            // 根据过滤条件，占位视图有区别
            llButtonView.setVisibility(View.VISIBLE);
            choiceSpecificationValueLoading.setEmptyImage(R.drawable.ic_specification_empty).
                    setEmptyText(context.getString(R.string.have_not_this_specification_value));
            // Uses the same list object as sourceDateList, not a copy.
            filterDateList = sourceDateList;
        } else {
            // 根据过滤条件，占位视图有区别
            llButtonView.setVisibility(View.GONE);
            choiceSpecificationValueLoading.setEmptyImage(R.drawable.ic_live_empty).
                    setEmptyText(context.getString(R.string.no_search_results));
            filterDateList.clear();
            for (SpecificationClassificationResponse dataBean : sourceDateList) {
                String name = dataBean.getName().toLowerCase();
                if (name.contains(filterStr) || name.startsWith(filterStr)) {
                    filterDateList.add(dataBean);
                }
            }
        }
        if (sourceDateList == null)
            return;

        // When something matches, the add-from-filter button is hidden; when nothing does, it is
        // labelled with the filter text and the empty view is shown.
        if (filterDateList.size() > 0) {
            choiceSpecificationValueFilterSearch.setVisibility(View.GONE);
            specificationValueAdapter.replaceAll(filterDateList);
            choiceSpecificationValueLoading.showContent();
        } else {
            choiceSpecificationValueFilterSearch.setText("+ 添加规格值 " + filterStr);
            choiceSpecificationValueFilterSearch.setVisibility(View.VISIBLE);
            choiceSpecificationValueLoading.showEmpty();
        }
    }

    /**
     * 获取规格值信息
     */
    private void getSellerProCategory() {
        // Fetches this category's values with the call composed through
        // SchedulersCompat.applyIoSchedulers; the subscriber updates the views. It runs on open,
        // after every successful save and after every successful edit.
        Map<String, Object> params = new HashMap<>();
        params.put("name", mCateName);
        Map<String, Object> requestParams = ParamsManager.composeParams("mtop.shop.prod.getSellerProCategoryValue", params);
        HttpClientManager.getInstance().getApiService(ApiService.class).getSellerProCategoryValue(requestParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<PageData<SpecificationClassificationResponse>>())
                .subscribe(new BaseSubscriber<PageData<SpecificationClassificationResponse>>() {
                    @Override
                    public void onNext(PageData<SpecificationClassificationResponse> pageData) {
                        // A null page or an empty list shows the empty view; an empty list still
                        // replaces sourceDateList first.
                        if (pageData != null) {
                            sourceDateList = pageData.getList();
                            if (pageData.getList().size() <= 0) {
                                choiceSpecificationValueLoading.showEmpty();
                                return;
                            }
                            // Each returned row whose name matches a selection entry is checked
                            // and takes that entry's picture. For example, 5 rows with 2 names
                            // selected give a count of 2, and duplicate names in the selection are
                            // each counted.
                            int number = 0;
                            List<SpecificationClassificationResponse> _values = new ArrayList<>();
                            for (SpecificationClassificationResponse dataBean : pageData.getList()) {
                                for (ProdCategoryValues prodCategoryValue : mTempCategoryValues) {
                                    if (prodCategoryValue.getName().equals(dataBean.getName())) {
                                        dataBean.setCheck(true);
                                        dataBean.setTemPic(prodCategoryValue.getPic());
                                        number++;
                                    }
                                }
                                _values.add(dataBean);
                            }
                            specificationValueAdapter.replaceAll(_values);
                            specificationValueAdapter.setsSelectedNumber(number);
                            choiceSpecificationValueLoading.showContent();
                        } else {
                            choiceSpecificationValueLoading.showEmpty();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // After the base handling, a failed fetch leaves the empty view on screen.
                        choiceSpecificationValueLoading.showEmpty();
                    }
                });
    }


    /**
     * 自定义新增规格
     */
    private void saveSellerProCategoryValue(String text) {
        // Sends the category name and the new value's name; on success it fetches again so the new
        // value appears with the checked states reapplied.
        Map<String, Object> params = new HashMap<>();
        params.put("cateName", mCateName);
        params.put("name", text);
        Map<String, Object> requestParams = ParamsManager.composeParams("mtop.shop.prod.saveSellerProCategoryValue", params);
        HttpClientManager.getInstance().getApiService(ApiService.class).saveSellerProCategoryValue(requestParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        getSellerProCategory();
                        // Clearing the filter fires the TextWatcher, which runs filterData at once
                        // on the old list; the fetch started above then replaces the rows when it
                        // returns.
                        choiceSpecificationValueFilter.setText("");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }


    /**
     * 删除规格值，接口成功后再移除列表项
     */
    private void removeSellerProCategroyValue(String id, int deletePosition) {
        // deletePosition indexes the adapter's current rows, which may be filtered, while the id
        // finds the entry in sourceDateList. That entry's name then removes the first matching
        // selection entry and lowers the count.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        Map<String, Object> requestParams = ParamsManager.composeParams("mtop.shop.prod.removeSellerProCategroyValue", params);
        HttpClientManager.getInstance().getApiService(ApiService.class).removeSellerProCategroyValue(requestParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        specificationValueAdapter.remove(deletePosition);
                        for (int i = 0; i < sourceDateList.size(); i++) {
                            if (String.valueOf(sourceDateList.get(i).getId()).equals(id)) {
                                String name = sourceDateList.remove(i).getName();
                                for (int j = 0; j < mTempCategoryValues.size(); j++) {
                                    if (mTempCategoryValues.get(j).getName().equals(name)) {
                                        mTempCategoryValues.remove(j);
                                        specificationValueAdapter.setsSelectedNumber(specificationValueAdapter.getsSelectedNumber() - 1);
                                        break;
                                    }
                                }
                                break;
                            }
                        }
                        // Closes the swipe menu that exposed the delete action, on success and on
                        // failure alike.
                        choiceSpecificationValueList.closeMenu();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        choiceSpecificationValueList.closeMenu();
                    }
                });
    }

    /**
     * 编辑规格分类
     *
     * @param id   规格id
     * @param name 规格名称
     */
    private void editSellerProCategroy(String id, String name) {
        // Refuses null or empty names before any request is made, closing the swipe menu so the
        // row goes back to normal.
        if (name == null || name.isEmpty()) {
            ToastUtils.showShortToast(context, "编辑失败：规格分类名称不能为空");
            choiceSpecificationValueList.closeMenu();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("cateName", mCateName);
        params.put("name", name);
        Map<String, Object> requestParams = ParamsManager.composeParams("mtop.shop.prod.editSellerProCategoryValue", params);
        HttpClientManager.getInstance().getApiService(ApiService.class).editSellerProCategoryValue(requestParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @SuppressLint("NotifyDataSetChanged")
                    @Override
                    public void onNext(Object o) {
                        // The list is fetched again instead of renaming the row in place, so rows
                        // and checked states come fresh from the server.
                        getSellerProCategory();
                        choiceSpecificationValueList.closeMenu();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        choiceSpecificationValueList.closeMenu();
                    }
                });
    }

    /**
     * Replaces any earlier callback; passing null means back notifies no one.
     */
    public void addEventCallBack( EventCallBack mEventCallBack ) {
        this.mEventCallBack = mEventCallBack;
    }

}
