/*
 * Lets the user pick a product from a paged list and send it into a one-to-one chat as a custom
 * message. The presenter loads categories and product pages and answers through the View
 * callbacks. Those callbacks fill the adapter and switch the loading layout between loading,
 * error, empty and content. The list type, account, category id and keyword live in fields that
 * every reload reads through requestData. getExtras sets the category bar's visibility, so
 * assignViews must run before it, and doAction needs the accId and type from getExtras to load the
 * right list.
 */
package cn.sylarel.merchants.app.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseFragment;
import cn.sylarel.lib.base.model.response.NimProductResponse;
import cn.sylarel.lib.base.model.response.ProductSend;
import cn.sylarel.lib.base.widgets.ClearEditText;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.lib.base.widgets.refresh.PullToRefreshRecyclerView;
import cn.sylarel.lib.nim.adapter.NimTakeProductAdapter;
import cn.sylarel.lib.nim.attach.ReceiveProductAttachment;
import cn.sylarel.lib.nim.event.NimSendMessageEvent;
import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.main.presenter.NimDialogTakeProductContract;
import cn.sylarel.merchants.app.main.presenter.NimDialogTakeProductPresenter;
import cn.sylarel.merchants.app.main.widgets.CategoryPopWindow;
import cn.sylarel.merchants.app.store.model.response.CategorySelectResponse;

import com.jakewharton.rxbinding.view.RxView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

/**
 * Product picker shown inside the chat's send-product dialog. The type picks which list is loaded,
 * and only TYPE_MORE shows category and keyword search.
 */
@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class NimDialogTakeProductFragment extends BaseFragment<NimDialogTakeProductPresenter> implements NimDialogTakeProductContract.View {

    private ClearEditText nimDialogEtSearchInput;
    private TextView nimDialogSearch;
    private LoadingLayout mLoadingLayout;
    private LinearLayout nimDialogCategorySearch;
    private TextView nimDialogTvSearchType;

    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    private NimTakeProductAdapter mAdapter;
    private CategoryPopWindow mCategoryPopWindow;
    /**
     * Category filter for TYPE_MORE loads. It starts empty, is set by the category popup and is
     * reset to empty when the input is cleared.
     */
    private String cateId = "";
    /**
     * Keyword for TYPE_MORE loads. It only changes when the search button is tapped or the input
     * is cleared, so typing alone doesn't change what a pull-to-refresh or load-more sends.
     */
    private String KeyWord = "";
    /**
     * Chosen list type, one of the TYPE_ constants below, or -1 when the argument is missing.
     * requestData sends it as the list type for every type other than TYPE_MORE.
     */
    private int type_take_product = -1;
    /**
     * Chat account used both when loading lists and categories and as the receiver of the sent
     * product message.
     */
    private String accId = "";
    public static final int TYPE_FOOT_MARK = 1;
    public static final int TYPE_PURCHASE_ORDER = 2;
    public static final int TYPE_FAVORITES = 3;
    public static final int TYPE_MORE = 4;
    public static final String EXTRA_ACC_ID = "ACC_ID";
    private static final String EXTRA_TYPE = "EXTRA_TYPE";
    private InputMethodManager imm;

    private final CategoryPopWindow.OnChooseTypeListener mOnChooseTypeListener = new CategoryPopWindow.OnChooseTypeListener() {
        @Override
        public void onChooseType(CategorySelectResponse.Cates cates) {
            // Names under four characters are shown whole, and longer ones are cut to three
            // characters plus "...". For example "Shoes" (five letters) shows as "Sho...", and a
            // four-letter name such as "Tops" is also cut, to "Top...".
            if (cates.getName().length() < 4) {
                nimDialogTvSearchType.setText(cates.getName());
            } else {
                String mCateName = cates.getName().substring(0, 3) + "...";
                nimDialogTvSearchType.setText(mCateName);
            }
            // Picking a category keeps the last searched keyword and reloads page one with both
            // filters.
            cateId = cates.getId();
            requestData(true);
        }
    };

    //创建实例并传入类型和会话账号
    public static NimDialogTakeProductFragment newInstance(int type, String accId) {
        // The type and account travel in the arguments bundle and are read back in getExtras.
        Bundle args = new Bundle();
        args.putInt(EXTRA_TYPE, type);
        args.putString(EXTRA_ACC_ID, accId);
        NimDialogTakeProductFragment fragment = new NimDialogTakeProductFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected NimDialogTakeProductPresenter initPresenter() {
        return new NimDialogTakeProductPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_nim_dialog_take_product;
    }

    @Override
    protected void assignViews(View view) {
        nimDialogCategorySearch = (LinearLayout) view.findViewById(R.id.nim_dialog_category_search);
        nimDialogTvSearchType = (TextView) view.findViewById(R.id.nim_dialog_tv_search_type);
        nimDialogEtSearchInput = (ClearEditText) view.findViewById(R.id.nim_dialog_et_search_input);
        nimDialogSearch = (TextView) view.findViewById(R.id.nim_dialog_search);
        mLoadingLayout = (LoadingLayout) view.findViewById(R.id.layout_loading);
        // The pull-to-refresh list is looked up by tag, not by id. Its inner RecyclerView then
        // gets the vertical layout and the adapter.
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewWithTag("recycler");
        mRecyclerView = mPullToRefreshRecyclerView.getRefreshView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mAdapter = new NimTakeProductAdapter(mContext);
        mRecyclerView.setAdapter(mAdapter);
        // Kept for hiding the soft keyboard after the search and category taps.
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    protected void registerListeners() {
        // Pull-to-refresh shows the loading view only when the list is empty, then reloads page
        // one.
        mPullToRefreshRecyclerView.setOnRefreshListener(new PullRefreshLayoutBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                showLoadingView();
                requestData(true);
            }

            @Override
            public void onLoadMore() {
                // Load more asks for the next page with the same type, category and keyword, and
                // doesn't show the loading view.
                requestData(false);
            }
        });
        // Retry from the error screen does the same as pull-to-refresh: the loading view if the
        // list is empty, then page one.
        mLoadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoadingView();
                requestData(true);
            }
        });
        // Taps within 500 ms of the last one are ignored. If the popup doesn't exist yet, the tap
        // only creates it and nothing is shown. showCateList usually creates it first.
        RxView.clicks(nimDialogTvSearchType).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                imm.hideSoftInputFromWindow(nimDialogTvSearchType.getWindowToken(), 0); //强制隐藏键盘
                if (null != mCategoryPopWindow) {
                    mCategoryPopWindow.showPopup(nimDialogTvSearchType);
                } else {
                    mCategoryPopWindow = new CategoryPopWindow(mContext, mOnChooseTypeListener);
                }
            }
        });
        RxView.clicks(nimDialogSearch).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The keyword is read when the button is tapped, not as the user types.
                KeyWord = nimDialogEtSearchInput.getText().toString();
                requestData(true);
                imm.hideSoftInputFromWindow(nimDialogSearch.getWindowToken(), 0); //强制隐藏键盘
            }
        });
        nimDialogEtSearchInput.setOnClearTextListener(new ClearEditText.OnClearTextListener() {
            @Override
            public void onClearEvent() {
                // Clearing the input also resets the category to all, reloads the category list
                // and refreshes the products.
                cateId = "";
                KeyWord = "";
                nimDialogTvSearchType.setText("全部分类");
                mPresenter.getCategoryList(accId);
                requestData(true);
            }
        });
        mAdapter.setOnItemClickListener(new NimTakeProductAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(NimProductResponse response) {
                // Builds a product attachment and sends it to accId as a P2P custom message. The
                // text shown for it is "[链接]" plus the product name.
                ProductSend mProductSend = new ProductSend();
                mProductSend.setPic(response.getPic().getP());
                mProductSend.setName(response.getName());
                mProductSend.setPrice(response.getPrice());
                mProductSend.setUrl(response.getUrl());
                ReceiveProductAttachment attachment = new ReceiveProductAttachment();
                attachment.setValue(mProductSend);
                IMMessage message = MessageBuilder.createCustomMessage(accId, SessionTypeEnum.P2P, "[链接]" + attachment.getValue().getName(), attachment);
                NIMClient.getService(MsgService.class).sendMessage(message, false);
                // Posts the sent message on the event bus, then closes the parent dialog if there
                // is one.
                NimSendMessageEvent event = new NimSendMessageEvent(message);
                EventBus.getDefault().post(event);
                // instanceof is false for a null parent, so the dismiss only happens when this
                // fragment is nested in a dialog fragment.
                if (getParentFragment() instanceof DialogFragment) {
                    ((DialogFragment) getParentFragment()).dismiss();
                }
            }
        });
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // A missing type stays at -1, so neither the category search nor TYPE_MORE loading is
        // used. "ACC_ID" is the same key as EXTRA_ACC_ID.
        type_take_product = bundle.getInt(EXTRA_TYPE, -1);
        accId = bundle.getString("ACC_ID", "");
        if (type_take_product == TYPE_MORE) {
            nimDialogCategorySearch.setVisibility(View.VISIBLE);
        } else {
            nimDialogCategorySearch.setVisibility(View.GONE);
        }
    }

    @Override
    protected void doAction() {
        mPresenter.getCategoryList(accId);
        // Categories and page one are requested together. The categories only matter for
        // TYPE_MORE, since the category bar is hidden for the other types.
        requestData(true);
    }

    private void requestData(boolean isRefresh) {
        // TYPE_MORE searches by category and keyword. Other types pass the type number as a
        // string.
        if (type_take_product == TYPE_MORE) {
            mPresenter.getSendProductListByCategory(accId, cateId, KeyWord, isRefresh);
        } else {
            mPresenter.getSendProductList(accId, String.valueOf(type_take_product), isRefresh);
        }
    }

    @Override
    public void showLoadingView() {
        // Only an empty list gets the full loading screen, so a refresh over existing items keeps
        // them on screen.
        if (mAdapter.isEmpty()) {
            mLoadingLayout.showLoading();
        }
    }

    @Override
    public void showErrorView() {
        // Errors stop the refresh spinner. The error screen replaces the list only when nothing is
        // loaded; otherwise the old items stay visible.
        mPullToRefreshRecyclerView.setRefreshing(false);
        if (mAdapter.isEmpty()) {
            mLoadingLayout.showError();
        } else {
            mLoadingLayout.showContent();
        }
    }

    @Override
    public void showEmptyView() {
        // With items present this switches to content, so it also serves to leave the loading
        // screen after a successful load.
        if (mAdapter.isEmpty()) {
            mLoadingLayout.showEmpty();
        } else {
            mLoadingLayout.showContent();
        }
    }

    @Override
    public void replaceData(List list) {
        // replaceAll swaps the adapter's whole list, while addData below appends to it.
        mAdapter.replaceAll(list);
    }

    @Override
    public void addData(List list) {
        mAdapter.addAll(list);
    }

    @Override
    public void onRefreshComplete() {
        // Ending a refresh stops the spinner and then picks empty or content from what the adapter
        // now holds.
        mPullToRefreshRecyclerView.setRefreshing(false);
        showEmptyView();
    }

    @Override
    public void setHasMoreItems(boolean isNext) {
        // Whatever the presenter reports about further pages is handed straight to the refresh
        // view.
        mPullToRefreshRecyclerView.setHasMoreItems(isNext);
    }

    @Override
    public void showCateList(CategorySelectResponse cateList) {
        // The popup may be created here or by the first category tap, whichever comes first.
        if (null == mCategoryPopWindow) {
            mCategoryPopWindow = new CategoryPopWindow(mContext, mOnChooseTypeListener);
        }
        // Each category response replaces the popup's data with getCatgs. Clearing the input asks
        // for the list again, which refills the popup.
        mCategoryPopWindow.setData(cateList.getCatgs());
    }

    @Override
    protected boolean isRegisterEventBus() {
        // The fragment only posts NimSendMessageEvent and has no subscribers, and posting to
        // EventBus needs no registration.
        return false;
    }
}
