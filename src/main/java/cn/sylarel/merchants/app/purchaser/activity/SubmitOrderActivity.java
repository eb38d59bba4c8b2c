/*
 * Shows an order confirmation screen built from either cart ids or one product with its quantity
 * and SKU info, and turns the user's confirmation into an order JSON sent through the presenter.
 * The fields passed in at launch, plus the chosen coupon and address ids, form a
 * SubmitOrderRequest that is reloaded on every resume and on each quantity change. The presenter
 * answers through the view callbacks: they fill the adapter, price labels and button state, and
 * later route to the next screen after submission. The submit handler walks the adapter rows
 * against the last loaded SubmitOrderInfo and groups SKU lines into one order per run of the same
 * shop.
 */
package cn.sylarel.merchants.app.purchaser.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.adapter.SubmitOrderAdapter;
import cn.sylarel.merchants.app.purchaser.model.SubmitOrder;
import cn.sylarel.merchants.app.purchaser.model.request.CreateOrderInfo;
import cn.sylarel.merchants.app.purchaser.model.request.SubmitOrderRequest;
import cn.sylarel.merchants.app.purchaser.model.response.SubmitOrderInfo;
import cn.sylarel.merchants.app.purchaser.model.response.SubmitOrderResponse;
import cn.sylarel.merchants.app.purchaser.presenter.SubmitOrderContract;
import cn.sylarel.merchants.app.purchaser.presenter.SubmitOrderPresenter;
import cn.sylarel.merchants.app.purchaser.utils.KeyboardUtils;
import cn.sylarel.merchants.app.purchaser.utils.SoftKeyboardStateWatcher;
import cn.sylarel.merchants.app.purchaser.widget.DividerItemDecoration;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jakewharton.rxbinding.view.RxView;
import com.orhanobut.logger.Logger;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class SubmitOrderActivity extends BaseActivity<SubmitOrderPresenter> implements SubmitOrderContract.View, SubmitOrderAdapter.SubmitOrderAdapterListener {

    /**
     * Extras keys read in getExtras; start only fills KEY_CART_IDS, so the product id, quantity
     * and SKU fields stay null on that path.
     */
    private static final String KEY_CART_IDS = "key_cart_ids";
    private static final String KEY_PRODUCT_ID = "productId";
    private static final String KEY_PRODUCT_QUANTITY = "minQuantity";
    private static final String KEY_SKU_INFO = "skuInfo";
    /**
     * Public so other screens can return the chosen coupon or address id under these keys in their
     * result Intent.
     */
    public static final String KEY_SELECT_COUPON_ID = "KEY_SELECT_COUPON_ID";
    public static final String KEY_ADDRESS_ID = "KEY_ADDRESS_ID";

    private View mLlRoot;
    private RecyclerView mRecyclerView;
    private TextView mTvPriceLabel;
    private TextView mTvPriceTips;
    private TextView mTvTotalPrice;
    private Button mBtnSubmit;

    /**
     * Backing list handed to the adapter; the adapter's replaceAll refreshes the rows when new
     * data arrives.
     */
    private List<SubmitOrder> mSubmitOrderList = new ArrayList<>();
    private SubmitOrderAdapter mAdapter;
    /**
     * Last server answer; the submit handler and selectCoupon read it, so it must be set by
     * showSubmitOrderInfo before either runs.
     */
    private SubmitOrderInfo mSubmitOrderInfo;
    private String mCartIds = "";
    private String mProductId;
    private String mProductQuantity;
    /**
     * Empty means no address is known yet; the submit handler refuses to proceed until it is
     * filled.
     */
    private String mAddressId = "";
    private String mSkuInfo;
    private String mSelectCouponId = "";

    @Override
    protected SubmitOrderPresenter initPresenter() {
        return new SubmitOrderPresenter();
    }

    public static void start(Activity activity, String cartIds) {
        Intent intent = new Intent(activity, SubmitOrderActivity.class);
        intent.putExtra(KEY_CART_IDS, cartIds);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_submit_order;
    }

    @Override
    protected void assignViews() {
        mLlRoot = findViewById(R.id.ll_submit_order_root);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_submit_order);
        mTvPriceLabel = (TextView) findViewById(R.id.tv_submit_order_price_label);
        mTvPriceTips = (TextView) findViewById(R.id.tv_submit_order_price_tips);
        mTvTotalPrice = (TextView) findViewById(R.id.tv_submit_order_total_price);
        mBtnSubmit = (Button) findViewById(R.id.btn_submit_order_submit);

        mAdapter = new SubmitOrderAdapter(this, mSubmitOrderList);
        mAdapter.setSubmitOrderAdapterListener(this);
        mRecyclerView.setAdapter(mAdapter);
        // Adds a divider between rows using the submit-order rectangle drawable.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1,
                R.drawable.divider_rect_submit_order, 0, 3, 4));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void registerListeners() {
        // throttleFirst passes only the first click in each one-second window, so a fast double
        // tap sends a single order.
        RxView.clicks(mBtnSubmit)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Checked before building anything, since the order cannot carry an
                        // address without an id.
                        if (TextUtils.isEmpty(mAddressId)) {
                            ToastUtils.showShortToast(SubmitOrderActivity.this, getString(R.string.submit_order_submit_toast_address));
                            return;
                        }
                        AnalyticsManager.onEvent(mContext,"c_submit");
                        CreateOrderInfo orderInfo= new CreateOrderInfo();
                        // The address id is taken from the server's SubmitOrderInfo, not from
                        // mAddressId, so it reflects the last loaded data.
                        CreateOrderInfo.CreateAddressStorageBean createAddressStorageBean = new CreateOrderInfo.CreateAddressStorageBean(
                                mSubmitOrderInfo.getAddress().getStorage().getAddressId());
                        orderInfo.setAddress(new CreateOrderInfo.CreateAddressBean(createAddressStorageBean));
                        List<CreateOrderInfo.CreateOrderListBean> createOrderListBeans=new ArrayList<>();
                        // Every adapter row is compared with every shop entry of mSubmitOrderInfo;
                        // only type 2 (product) and type 3 (shop extra with memo) rows contribute.
                        // Example: rows X and Y for shop A, a memo row for A, then Z for shop B
                        // give order A [X, Y] with the memo, then order B [Z].
                        for (SubmitOrder submitOrder : mAdapter.getData()) {
                            for (int i = 0; i < mSubmitOrderInfo.getOrderList().size(); i++) {
                                SubmitOrderInfo.OrderListBean orderListBean=mSubmitOrderInfo.getOrderList().get(i);
                                List<CreateOrderInfo.CreateStorageListBean> createStorageListBeans=new ArrayList<>();
                                CreateOrderInfo.CreateOrderStorageBean createOrderStorageBean =new CreateOrderInfo.CreateOrderStorageBean();
                                if(submitOrder.getType()==3){
                                    // the memo belongs to the order created last for this shop
                                    if(TextUtils.equals(submitOrder.getExtra().getShopId(),orderListBean.getStorage().getShopId())){
                                        String memo=submitOrder.getExtra().getMemo();
                                        orderInfo.getOrderList().get(orderInfo.getOrderList().size()-1).
                                                getStorage().setMemo(memo);
                                    }
                                }else if(submitOrder.getType()==2){
                                    for (int j = 0; j < orderListBean.getItemList().size(); j++) {
                                        SubmitOrderInfo.OrderListBean.ItemListBean itemListBean=orderListBean.getItemList().get(j);
                                        // A product row matches an item when its product id equals
                                        // the item id of that item's first SKU; all of the item's
                                        // SKUs are then copied with cart id, item id, SKU id and
                                        // quantity.
                                        if(TextUtils.equals(submitOrder.getProduct().getProductId(),itemListBean.getSkus().get(0).getItemId())){
                                            for (int k = 0; k < itemListBean.getSkus().size(); k++) {
                                                createStorageListBeans.add(new CreateOrderInfo.CreateStorageListBean(
                                                        new CreateOrderInfo.CreateItemStorageBean(itemListBean.getSkus().get(k).getCartId(),
                                                                itemListBean.getSkus().get(k).getItemId(), itemListBean.getSkus().get(k).getSkuId(),
                                                                itemListBean.getSkus().get(k).getQuantity())
                                                ));
                                            }
                                            createOrderStorageBean.setOutOrderId(orderListBean.getStorage().getOutOrderId());
                                            createOrderStorageBean.setShopId(orderListBean.getStorage().getShopId());
                                            // items of the same shop are appended to the last order, otherwise a new order is started
                                            int lastIndex=orderInfo.getOrderList()!=null && orderInfo.getOrderList().size()>0?
                                                    orderInfo.getOrderList().size()-1:0;
                                            // A new order starts when the list is null, empty or
                                            // its last order is for a different shop; otherwise
                                            // the SKUs join the last order. Grouping therefore
                                            // depends on rows of one shop being adjacent.
                                            if(orderInfo.getOrderList()==null||
                                                    orderInfo.getOrderList().size()<=0 ||
                                                    !orderInfo.getOrderList().get(lastIndex).getStorage().getShopId().equals(createOrderStorageBean.getShopId())){
                                                // The same createOrderListBeans list is added to and
                                                // set again each time, so orderInfo always holds
                                                // this one growing list.
                                                createOrderListBeans.add(new CreateOrderInfo.CreateOrderListBean(createOrderStorageBean,createStorageListBeans
                                                ));
                                                orderInfo.setOrderList(createOrderListBeans);
                                            }else{
                                                orderInfo.getOrderList().get(lastIndex).getItemList().addAll(createStorageListBeans);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // The coupon user id also comes from the loaded SubmitOrderInfo; a coupon
                        // picked later only takes effect after the reload in onResume.
                        CreateOrderInfo.CreateCouponUserInfo createCouponUserInfo =new CreateOrderInfo.CreateCouponUserInfo(
                                mSubmitOrderInfo.getCouponUser().getStorage().getCouponUserId()
                        );
                        orderInfo.setCouponUser(new CreateOrderInfo.CreateCouponUser(createCouponUserInfo));
                        // Fields declared protected are left out of the JSON. This setting
                        // replaces Gson's default exclusions, so static and transient fields are
                        // no longer skipped by default.
                        Gson gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.PROTECTED).create();
                        String jsonStr = gson.toJson(orderInfo);
                        mPresenter.submitProductOrder(jsonStr);
                    }
                });
        // Watches the root layout for the soft keyboard opening and closing.
        new SoftKeyboardStateWatcher(mLlRoot, mActivity)
                .addSoftKeyboardStateListener(new SoftKeyboardStateWatcher.SoftKeyboardStateListener() {
                    @Override
                    public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                        // Auto update is switched off only while the focused field is the quantity
                        // input, so rows are not refreshed under the user while typing.
                        if (KeyboardUtils.isFocusSpecifiedEditText(mActivity, R.id.et_submit_order_quantity_num))
                            mAdapter.setIsAutoUpdate(false);
                    }

                    @Override
                    public void onSoftKeyboardClosed() {
                        if (KeyboardUtils.isFocusSpecifiedEditText(mActivity, R.id.et_submit_order_quantity_num))
                            mAdapter.setIsAutoUpdate(true);
                        // On close, auto update is turned back on and focus is moved away from the
                        // quantity input via KeyboardUtils.
                        KeyboardUtils.changeSpecifiedEditTextFocus(mActivity, R.id.et_submit_order_quantity_num);
                    }
                });
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // Bundle.getString returns null for a missing key, so the empty default of mCartIds is
        // replaced by null when no cart ids were passed.
        mCartIds = bundle.getString(KEY_CART_IDS);
        mProductId = bundle.getString(KEY_PRODUCT_ID);
        mProductQuantity = bundle.getString(KEY_PRODUCT_QUANTITY);
        mSkuInfo = bundle.getString(KEY_SKU_INFO);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void doAction() {

    }

    /**
     * Reloads on every resume. Because onActivityResult runs before onResume, a coupon or address
     * picked on another screen is already in the fields used here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SubmitOrderRequest submitOrderRequest = new SubmitOrderRequest(mProductId,
                mProductQuantity, mSkuInfo, mCartIds, mSelectCouponId, TextUtils.isEmpty(mAddressId) ? "" : mAddressId);
        mPresenter.loadSubmitOrderInfo(submitOrderRequest);
    }

    @Override
    public void showSubmitOrderInfo(SubmitOrderInfo submitOrderInfo, List<SubmitOrder> submitOrderList) {
        mSubmitOrderInfo =submitOrderInfo;
        // An empty or null list leaves the current rows and mAddressId untouched, though
        // mSubmitOrderInfo is still replaced.
        if (submitOrderList != null && submitOrderList.size() > 0) {
            // The address id is read from the first row, which is expected to carry the address.
            mAddressId = submitOrderList.get(0).getAddress().getAddressId();
            mAdapter.replaceAll(submitOrderList);
        }
    }

    @Override
    public void showExtraInfo(String priceLabel, String totalPrice, String priceTips) {
        mTvPriceLabel.setText(priceLabel);
        mTvTotalPrice.setText(totalPrice);
        mTvPriceTips.setText(priceTips);
    }

    @Override
    public void setOrderAllInvalid(boolean isAllInvalid) {
        // When every order line is invalid the button is disabled and greyed; otherwise it is
        // enabled with the orange gradient background.
        if (isAllInvalid) {
            mBtnSubmit.setEnabled(false);
            mBtnSubmit.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.color_DADADA, null));
        } else {
            mBtnSubmit.setEnabled(true);
            mBtnSubmit.setBackgroundResource(R.drawable.bg_gradient_orange_color);
        }
    }

    @Override
    public void submitProductOrderSuccess(SubmitOrderResponse submitOrderResponse) {
        // Stays empty when the response or its extra info is null, which falls through to the
        // success screen below.
        String jumpPage="";
        if(submitOrderResponse!=null&&submitOrderResponse.getExtraInfo()!=null){
            jumpPage=submitOrderResponse.getExtraInfo().getJumpPage();
        }
        // Each known jumpPage value opens its own route and then closes this screen, so back
        // navigation does not return to a submitted order.
        if(TextUtils.equals(jumpPage,"orderListPage")){
            String address ="sylarel://buyerorderlist"+"?status=1";
            Routers.open(address,mContext);
            finish();
        }else if(TextUtils.equals(jumpPage,"payPage")){
            StringBuilder address=new StringBuilder();
            // Example: sum total price 1200 and order ids "88" give
            // ?amount=1200&orderId=88&type=1.
            address.append("sylarel://orderPay").append("?").append("amount=")
                    .append(submitOrderResponse.getOrderSumInfo().getSumTotalPrice())
                    .append("&").append("orderId=").append(submitOrderResponse.getOrderIds())
                    .append("&").append("type=1");
            Logger.d("跳转地址："+address.toString());
            Routers.open(address.toString(),mContext);
            finish();
        }else if(TextUtils.equals(jumpPage,"orderDetailPage")){
            StringBuilder address=new StringBuilder();
            address.append("sylarel://buyerorderDetail").append("?").append("id=")
                    .append(submitOrderResponse.getOrderIds());
            Logger.d("跳转地址："+address.toString());
            Routers.open(address.toString(),mContext);
            finish();
        } else {
            // Any other or missing jumpPage shows the generic success screen with the full
            // response.
            SubmitSuccessActivity.start(this, submitOrderResponse);
            finish();
        }
    }

    @Override
    public void submitFailOrderInvalid(String tips) {
        // Shows the server's tips; confirming closes this screen, since the order cannot be placed
        // as it stands.
        new AlertDialog.Builder(this)
                .setMessage(tips)
                .setNegativeButton("", null)
                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }

    /**
     * Called by the adapter when a quantity is changed; the new value is stored so later resumes
     * reload with it.
     */
    @Override
    public void onModifyQuantity(int productQuantity) {
        mProductQuantity = String.valueOf(productQuantity);
        // The cart ids are sent empty here, so the reload is driven by the product id, quantity
        // and SKU info.
        SubmitOrderRequest submitOrderRequest = new SubmitOrderRequest(mProductId, String.valueOf(productQuantity),
                 mSkuInfo, "", mSelectCouponId, TextUtils.isEmpty(mAddressId) ? "" : mAddressId);
        mPresenter.loadSubmitOrderInfo(submitOrderRequest);
    }

    @Override
    public void selectCoupon(long totalPrice) {
        // Ignored until the first SubmitOrderInfo has loaded, since the coupon list comes from it.
        if(mSubmitOrderInfo!=null){
            SubmitOrderSelectCouponActivity.start(this,mSubmitOrderInfo.getCouponUser(), totalPrice);
        }
    }

    @Override
    public void onClickShippingAddress() {
        AnalyticsManager.onEvent(mContext,"c_address");
        // Passes the current address id so the list screen receives the present choice.
        ShippingAddressListActivity.start(mActivity, mAddressId);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A press first hides the keyboard when the touch falls outside an edit area, then
        // dispatches normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            KeyboardUtils.hideSoftInputMethodByTouchNonEditArea(mActivity, ev);
            return super.dispatchTouchEvent(ev);
        }
        // Other events go to the window first and fall back to onTouchEvent, the same order the
        // framework uses by default.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are read; a blank returned id keeps the previous coupon or address, so a
        // selection cannot be cleared this way.
        if (resultCode == Activity.RESULT_OK) {
            // Request 1001 carries the coupon id and 1002 the address id; the values are applied
            // by the reload in onResume.
            if (requestCode == 1001) {
                String selectCouponId = data.getStringExtra(KEY_SELECT_COUPON_ID);
                if (!TextUtils.isEmpty(selectCouponId)) {
                    mSelectCouponId = selectCouponId;
                }
            } else if (requestCode == 1002) {
                String addressId = data.getStringExtra(KEY_ADDRESS_ID);
                if (!TextUtils.isEmpty(addressId)) mAddressId = addressId;
            }
        }
    }
}
