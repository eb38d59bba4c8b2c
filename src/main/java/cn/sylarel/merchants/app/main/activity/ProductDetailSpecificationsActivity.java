/*
 * Shows a product's specification picker as an overlay screen and turns the picked SKUs into a
 * purchase-list addition or an order. getExtras reads the launch values, doAction asks the
 * presenter for specification data, and showProductInfoView builds the header, the group tab list
 * and one pager fragment per group (or a single fragment when groups have no sub SKUs). The
 * fragments post image and quantity events over EventBus. The two @Subscribe handlers keep
 * skuInfoList, the tiered unit price, the totals line and the per-tab badges up to date. The
 * bottom buttons then check minimum quantity and minimum order money, and either call the
 * presenter or open the order route.
 */
package cn.sylarel.merchants.app.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.MediumBoldTextView;
import cn.sylarel.lib.base.widgets.RoundCornerImageView;
import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.main.adapter.ProductSpecificationsAdapter;
import cn.sylarel.merchants.app.main.fragment.ProductDetailSpecificationsFragment;
import cn.sylarel.merchants.app.main.model.BuyedProductSkuInfo;
import cn.sylarel.merchants.app.main.model.event.ProductDetailSpecificationsImageEvent;
import cn.sylarel.merchants.app.main.model.response.ProdSkuVosResponse;
import cn.sylarel.merchants.app.main.model.response.ProductDetailInfoResponse;
import cn.sylarel.merchants.app.main.model.response.ProductDetailSpecificationsResponse;
import cn.sylarel.merchants.app.main.presenter.ProductDetailSpecificationsContract;
import cn.sylarel.merchants.app.main.presenter.ProductDetailSpecificationsPresenter;
import cn.sylarel.merchants.app.main.widgets.MyViewPager;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Implements the presenter's view contract: the presenter answers the specification request with
 * showProductInfoView and a successful add with showAddProduct.
 */
@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class ProductDetailSpecificationsActivity extends BaseActivity<ProductDetailSpecificationsPresenter>
        implements ProductDetailSpecificationsContract.View{
    /**
     * Every extra except the price list is written as a String by start and parsed back to an int
     * by getExtras.
     */
    private static final String KEY_PRODUCT_ID = "key_product_id";
    private static final String KEY_PRODUCT_SCENES = "key_product_scenes";
    private static final String KEY_CURRENT_DETERMINE = "key_current_determine";
    private static final String KEY_IS_DRAFT = "key_is_draft";
    private static final String KEY_MIN_ORDER_MONEY = "key_min_order_money";
    /**
     * Holds the detail page's price bands, which drive only the header price columns in
     * loadPrice(response), never the totals.
     */
    private static final String PRODUCT_DETAIL_INFORESPONSE_PRICE_LIST = "product_detail_inforesponse_price_list";

    private ImageView choiceSpecificationClassificationClose;
    private RoundCornerImageView productDetailSpecificationsPic;
    private FrameLayout layoutProductDetailSpecifications;
    private TextView productDetailSpecificationsCategoryName;
    private LinearLayout productDetailSpecificationsContent;
    private LinearLayout productDetailSpecificationsTabLayoutAll;
    private RecyclerView productDetailSpecificationsTabLayout;
    private MyViewPager productDetailSpecificationsVp;
    private TextView productDetailSpecificationsBatchQuantity;
    private TextView productDetailSpecificationsTotal;
    /**
     * Single bottom button; its action is chosen by currentDetermine in registerListeners.
     */
    private TextView productDetailSpecificationsBottomTv;
    /**
     * Row holding the add and buy-now buttons, shown instead of the single button when
     * currentDetermine is 3.
     */
    private LinearLayout productDetailSpecificationsBottomLl;
    private TextView productDetailSpecificationsBottomAdd;
    private TextView productDetailSpecificationsBottomBuyNow;

    /**
     * Left, middle and right header columns each show one price band: price, unit and quantity
     * threshold.
     */
    private LinearLayout mLlPriceMid;
    private LinearLayout mLlPriceRight;
    private MediumBoldTextView mTvPriceLeft;
    private TextView mTvPriceUnitLeft;
    private TextView mTvPriceNumLeft;
    private MediumBoldTextView mTvPriceMid;
    private TextView mTvPriceUnitMid;
    private TextView mTvPriceNumMid;
    private MediumBoldTextView mTvPriceRight;
    private TextView mTvPriceUnitRight;
    private TextView mTvPriceNumRight;

    private String mProductId;
    private ProductSpecificationsAdapter mProductSpecificationsAdapter;
    /**
     * Index of the tab whose page is showing; starts at 0 to match mSelectTab, so tapping the
     * first tab before any other does nothing.
     */
    private int lastIndex;
    /**
     * Set in loadPrice(response, pos) and checked by addOrderNow against the summed quantity of
     * skuInfoList.
     */
    private int minimumOrderQuantity = 0;// 最小起订量

    private static final int PRICE_TYPE_SET = 1;  //设置价格
    private static final int PRICE_TYPE_SPECIFICATION = 2; //规格
    private static final int PRICE_TYPE_DISCUSS = 3;  //面议
    /**
     * Chosen by getCurrentPriceType and passed to every fragment; only PRICE_TYPE_SET makes
     * buyedProductSkuInfoEvent reprice entries by band.
     */
    private int mCurrentPriceType = 1;
    /**
     * Two-decimal formatter, e.g. 36.5 becomes "36.50".
     */
    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * The same list object is handed to the pager adapter, so clearing and refilling it in
     * showProductInfoView changes what the adapter sees.
     */
    private List<Fragment> mFragments = new ArrayList<>(4);
    private int mSelectTab = 0;
    private int scenes = 0;//商品场景
    private int currentDetermine = 0;//当前界面判断 0：关闭，1：加入进货单，2：立即购买，3：显示加入进货单和立即购买两个按钮
    private int mIsDraft = 0;//草稿箱判断
    /**
     * Compared with totalPrice * 100 and shown as minOrderMoney / 100, so 5000 is displayed as
     * 50.00.
     */
    private int minOrderMoney = 0;//最小起订额
    private List<ProductDetailInfoResponse.PriceList> priceLists;//价格区间集合
    private ProductDetailSpecificationsResponse specificationsResponse = new ProductDetailSpecificationsResponse();//商品规格集合
    /**
     * After each event at most one entry per SKU id, since an entry with the same id is replaced.
     */
    private List<BuyedProductSkuInfo> skuInfoList = new ArrayList<>();//选中的商品规格
    /**
     * Rebuilt from scratch on every quantity event as the sum of quantity times unit price.
     */
    private double totalPrice = 0d;//总价格
    /**
     * URL last loaded into the header picture; the picture click previews only this image.
     */
    private String currImageUrl;

    /**
     * The price list is cast to Serializable, so the caller must pass a list type that implements
     * it (ArrayList does), or the cast throws ClassCastException.
     */
    public static void start(Context context, String productId, int scenes,String currentDetermine,String isDraft,String minOrderMoney,List<ProductDetailInfoResponse.PriceList> priceLists){
        Intent intent = new Intent(context,ProductDetailSpecificationsActivity.class);
        intent.putExtra(KEY_PRODUCT_ID,productId);
        intent.putExtra(KEY_PRODUCT_SCENES,String.valueOf(scenes));
        intent.putExtra(KEY_CURRENT_DETERMINE,currentDetermine);
        intent.putExtra(KEY_IS_DRAFT,isDraft);
        intent.putExtra(PRODUCT_DETAIL_INFORESPONSE_PRICE_LIST, (Serializable) priceLists);
        intent.putExtra(KEY_MIN_ORDER_MONEY,minOrderMoney);
        context.startActivity(intent);
    }

    @Override
    protected ProductDetailSpecificationsPresenter initPresenter() {
        return new ProductDetailSpecificationsPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_product_detail_specifications;
    }

    @Override
    protected void assignViews() {
        productDetailSpecificationsPic = findViewById(R.id.product_detail_specifications_pic);
        choiceSpecificationClassificationClose = findViewById(R.id.choice_specification_classification_close);
        layoutProductDetailSpecifications = findViewById(R.id.layout_product_detail_specifications);
        productDetailSpecificationsCategoryName = findViewById(R.id.product_detail_specifications_category_name);
        productDetailSpecificationsContent = findViewById(R.id.product_detail_specifications_content);
        productDetailSpecificationsTabLayoutAll = findViewById(R.id.product_detail_specifications_tab_layout_all);
        productDetailSpecificationsTabLayout = findViewById(R.id.product_detail_specifications_tab_layout);
        productDetailSpecificationsVp = findViewById(R.id.product_detail_specifications_vp);
        productDetailSpecificationsBatchQuantity = findViewById(R.id.product_detail_specifications_batch_quantity);
        productDetailSpecificationsTotal = findViewById(R.id.product_detail_specifications_total);
        productDetailSpecificationsBottomTv = findViewById(R.id.product_detail_specifications_bottom_tv);
        productDetailSpecificationsBottomLl = findViewById(R.id.product_detail_specifications_bottom_ll);
        productDetailSpecificationsBottomAdd = findViewById(R.id.product_detail_specifications_bottom_add);
        productDetailSpecificationsBottomBuyNow = findViewById(R.id.product_detail_specifications_bottom_buy_now);

        mLlPriceMid = (LinearLayout) findViewById(R.id.ll_product_detail_price_mid);
        mLlPriceRight = (LinearLayout) findViewById(R.id.ll_product_detail_price_right);
        mTvPriceLeft = (MediumBoldTextView) findViewById(R.id.tv_product_detail_price_left);
        mTvPriceLeft.setTextPaintStrokeWidth(0.8F);
        mTvPriceUnitLeft = (TextView) findViewById(R.id.tv_product_detail_price_unit_left);
        mTvPriceNumLeft = (TextView) findViewById(R.id.tv_product_detail_price_num_left);
        mTvPriceMid = (MediumBoldTextView) findViewById(R.id.tv_product_detail_price_mid);
        mTvPriceMid.setTextPaintStrokeWidth(0.8F);
        mTvPriceUnitMid = (TextView) findViewById(R.id.tv_product_detail_price_unit_mid);
        mTvPriceNumMid = (TextView) findViewById(R.id.tv_product_detail_price_num_mid);
        mTvPriceRight = (MediumBoldTextView) findViewById(R.id.tv_product_detail_price_right);
        mTvPriceRight.setTextPaintStrokeWidth(0.8F);
        mTvPriceUnitRight = (TextView) findViewById(R.id.tv_product_detail_price_unit_right);
        mTvPriceNumRight = (TextView) findViewById(R.id.tv_product_detail_price_num_right);
        //只有账户类型为2时才能点击加入进货单、立即购买
        if ("2".equals(AccountManager.getInstance().getCurrentAccountType().getCode())){
            productDetailSpecificationsBottomAdd.setEnabled(true);
            productDetailSpecificationsBottomBuyNow.setEnabled(true);
        }else {
            productDetailSpecificationsBottomAdd.setEnabled(false);
            productDetailSpecificationsBottomBuyNow.setEnabled(false);
        }
        // Page changes come from the tab click handler, which also moves lastIndex and the header
        // picture, so these stay in step with the pager.
        productDetailSpecificationsVp.setCanScroll(false);
    }

    @Override
    protected void registerListeners() {
        // Created here so that setCustomTabView can call addItem on it once the specification
        // response arrives.
        mProductSpecificationsAdapter = new ProductSpecificationsAdapter(this, productDetailSpecificationsTabLayout);
        productDetailSpecificationsTabLayout.setLayoutManager(new LinearLayoutManager(this));
        productDetailSpecificationsTabLayout.setAdapter(mProductSpecificationsAdapter);
        mProductSpecificationsAdapter.setItemClickImpl(new ProductSpecificationsAdapter.onItemClickListener() {
            @Override
            public void onItem(int pos) {
                // A tap on the tab already showing is ignored; otherwise the header picture
                // switches to that group and the pager follows.
                if (lastIndex != pos) {
                    if (specificationsResponse != null) {
                        loadPrice(specificationsResponse,pos);
                    }
                    productDetailSpecificationsVp.setCurrentItem(pos);
                    lastIndex = pos;
                }
            }
        });

        // Subscribing makes the content area clickable and consumes its taps. Without it, taps
        // inside the sheet would reach the outer layout below, whose click closes the screen.
        RxView.clicks(productDetailSpecificationsContent)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                        //屏蔽内容区内部事件
                    }
                });
        // A tap on the dimmed area around the content closes the screen.
        RxView.clicks(layoutProductDetailSpecifications)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finish();

                    }
                });

        // With no current URL the preview is opened with an empty list at position 0.
        RxView.clicks(productDetailSpecificationsPic)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        List<String> list = new ArrayList<>();
                        if (!TextUtils.isEmpty(currImageUrl)){
                            list.add(currImageUrl);
                        }
                        Routers.openImagePreview(mContext,list,0);

                    }
                });

        RxView.clicks(choiceSpecificationClassificationClose)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finish();

                    }
                });
        // throttleFirst passes the first click in each one-second window and drops the rest, so a
        // double tap cannot send two add requests. Values 0 and anything other than 1 or 2
        // (including 3) only close the screen. getCurrentPriceType forces 0 for negotiated prices.
        RxView.clicks(productDetailSpecificationsBottomTv)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (currentDetermine == 0){
                            finish();
                        }else if (currentDetermine == 1){
                            addToPurchaseOrder();
                        }else if (currentDetermine == 2){
                            addOrderNow();
                        } else {
                            finish();
                        }


                    }
                });

        RxView.clicks(productDetailSpecificationsBottomAdd)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        addToPurchaseOrder();

                    }
                });

        RxView.clicks(productDetailSpecificationsBottomBuyNow)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        addOrderNow();
                    }
                });
    }

    /**
     * 加入进货单
     */
    private void addToPurchaseOrder() {
        // Encodes each entry as "skuId:quantity;", e.g. SKU 11 x 3 and SKU 12 x 5 give
        // "11:3;12:5;". Unlike addOrderNow, no minimum quantity or money is checked. mProductId
        // must be a decimal integer or parseInt throws NumberFormatException.
        if (skuInfoList != null && skuInfoList.size() > 0){
            StringBuilder stringBuilder = new StringBuilder();
            for (BuyedProductSkuInfo info : skuInfoList){
                stringBuilder.append(info.getSkuId());
                stringBuilder.append(":");
                stringBuilder.append(info.getQuantity());
                stringBuilder.append(";");
            }
            mPresenter.getAddProduct(Integer.parseInt(mProductId),scenes,String.valueOf(stringBuilder));
        }else {
            ToastUtils.showShortToast(mActivity,"请先选择产品规格。");
        }

    }

    /**
     * 立即购买
     */
    private void addOrderNow(){
        // Checks run in order: any selection, then total quantity against minimumOrderQuantity,
        // then money.
        if (skuInfoList != null && skuInfoList.size() > 0){
            int quantity = 0;
            for (BuyedProductSkuInfo info : skuInfoList){
                quantity+=info.getQuantity();
            }
            if (quantity >= minimumOrderQuantity){
                // totalPrice is scaled by 100 to match minOrderMoney; e.g. 5000 against a total of
                // 49.90 compares 5000 <= 4990, which fails and toasts the minimum as 50.00.
                if (minOrderMoney <= (totalPrice * 100)){
                    StringBuilder stringBuilder = new StringBuilder();
                    for (BuyedProductSkuInfo info : skuInfoList){
                        stringBuilder.append(info.getSkuId());
                        stringBuilder.append(":");
                        stringBuilder.append(info.getQuantity());
                        stringBuilder.append(";");
                    }
                    // The route carries the product id, the response's minimum quantity and the
                    // same SKU string used for the purchase list; the screen closes after opening
                    // it.
                    Routers.open("sylarel://order?productId=" + mProductId + "&minQuantity=" + specificationsResponse.getMinQuantity() + "&skuInfo=" + stringBuilder, mContext);
                    finish();
                }else {
                    ToastUtils.showShortToast(mActivity,"该商铺的订单起订额为¥"+df.format(minOrderMoney/100d));
                }

            }else {
                ToastUtils.showShortToast(mActivity,"产品最小起订量为"+minimumOrderQuantity);
            }


        }else {
            ToastUtils.showShortToast(mActivity,"请先选择产品规格");

        }
    }

    @Override
    protected void getExtras(Bundle bundle) {
        //初始化页面数据，id，场景，判断立即购买 还是 加入进货单
        mProductId = bundle.getString(KEY_PRODUCT_ID);
        // A missing or empty string falls back to "0"; a non-numeric string throws
        // NumberFormatException.
        scenes = Integer.parseInt(TextUtils.isEmpty(bundle.getString(KEY_PRODUCT_SCENES))?"0":bundle.getString(KEY_PRODUCT_SCENES));
        currentDetermine = Integer.parseInt(TextUtils.isEmpty(bundle.getString(KEY_CURRENT_DETERMINE))?"0":bundle.getString(KEY_CURRENT_DETERMINE));
        mIsDraft = Integer.parseInt(TextUtils.isEmpty(bundle.getString(KEY_IS_DRAFT))?"0":bundle.getString(KEY_IS_DRAFT));
        minOrderMoney = Integer.parseInt(TextUtils.isEmpty(bundle.getString(KEY_MIN_ORDER_MONEY))?"0":bundle.getString(KEY_MIN_ORDER_MONEY));
        // Stays null when no list was passed, and loadPrice(response) then shows the response's
        // low price instead of bands.
        priceLists = (List<ProductDetailInfoResponse.PriceList>)bundle.getSerializable(PRODUCT_DETAIL_INFORESPONSE_PRICE_LIST);
    }

    @Override
    protected void doAction() {
        //请求商品规格信息
        mPresenter.getProductInfoView(mProductId, mIsDraft);
    }

    /**
     * 根据选择的规格更新顶部商品图片
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clickSingleSpecificationsImageEvent(ProductDetailSpecificationsImageEvent event){
        // Runs on the main thread because of ThreadMode.MAIN; the URL is kept so the picture click
        // can preview the same image.
        if (event != null){
            currImageUrl = event.getPicUrl();
            ImageHelper.loadImage(mContext, event.getPicUrl(), productDetailSpecificationsPic, R.drawable.img_default, R.drawable.img_default);

        }
    }

    /**
     * 接收规格fragment中选择的数量，刷新选中列表、总数量、总价格和各分类的数量
     * @param info  选中的商品规格
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void buyedProductSkuInfoEvent(BuyedProductSkuInfo info){
        if (info != null){
            // Removes any older entry for the same SKU id and appends the new one, so the latest
            // quantity wins and that SKU moves to the end.
            if (skuInfoList.size() > 0){
                for (int i = 0; i < skuInfoList.size() ; i++) {
                    if (skuInfoList.get(i).getSkuId().equals(info.getSkuId())){
                        skuInfoList.remove(i);
                        break;
                    }
                }
                skuInfoList.add(info);
            } else {
                skuInfoList.add(info);
            }

            // Drops entries with quantity zero or less, which is how setting a SKU back to zero
            // removes it from the selection.
            for (int i = 0; i < skuInfoList.size() ; i++) {
                if (skuInfoList.get(i).getQuantity() <= 0){
                    skuInfoList.remove(i);
                }
            }
            // Tiered pricing applies to the whole selection. Band N values are quantity
            // thresholds, and the chosen band follows the total selected quantity, since that
            // total includes info's own quantity. E.g. bands (10, 5.00), (50, 4.50): 20 of one SKU
            // plus 40 of another gives 60 >= 50, so 4.50. Bands past index 2 are ignored, and each
            // N must parse as an int.
            if (mCurrentPriceType == PRICE_TYPE_SET) {
                if (specificationsResponse != null && specificationsResponse.getPrice() != null && specificationsResponse.getPrice().size() > 0) {
                   String maxPrice = "";

                    List<ProductDetailSpecificationsResponse.PriceList> priceLists = specificationsResponse.getPrice();
                    if (priceLists.size() == 1){
                        maxPrice = priceLists.get(0).getP();
                    }else if (priceLists.size() == 2){
                        if (info.getQuantity() < Integer.parseInt(priceLists.get(1).getN())){
                            if (currentQuantity() < Integer.parseInt(priceLists.get(1).getN())){
                                maxPrice = priceLists.get(0).getP();
                            }else {
                                maxPrice = priceLists.get(1).getP();
                            }
                        }else {
                            maxPrice = priceLists.get(1).getP();
                        }
                    }else if(priceLists.size() >= 3){
                        if (info.getQuantity() < Integer.parseInt(priceLists.get(1).getN())){
                            if (currentQuantity() < Integer.parseInt(priceLists.get(1).getN())){
                                maxPrice = priceLists.get(0).getP();
                            }else if (currentQuantity() >= Integer.parseInt(priceLists.get(1).getN()) && currentQuantity() < Integer.parseInt(priceLists.get(2).getN())){
                                maxPrice = priceLists.get(1).getP();
                            }else {
                                maxPrice = priceLists.get(2).getP();
                            }
                        }else if (info.getQuantity() >= Integer.parseInt(priceLists.get(1).getN()) && info.getQuantity() < Integer.parseInt(priceLists.get(2).getN())){
                            if (currentQuantity() >= Integer.parseInt(priceLists.get(1).getN()) && currentQuantity() < Integer.parseInt(priceLists.get(2).getN())){
                                maxPrice = priceLists.get(1).getP();
                            }else {
                                maxPrice = priceLists.get(2).getP();
                            }
                        }else {
                            maxPrice = priceLists.get(2).getP();
                        }
                    }

                    // Every selected entry gets the same band price, so changing one SKU's
                    // quantity can reprice all the others.
                    info.setPrice(maxPrice);

                    for (BuyedProductSkuInfo skuInfo:skuInfoList){
                        skuInfo.setPrice(maxPrice);
                    }
                }
            }
            // Each price string is parsed with Double.parseDouble, so every entry needs a numeric
            // price. E.g. 3 x 4.50 + 5 x 4.50 gives quantity 8 and total 36.0.
            int totalQuantity = 0;
            totalPrice = 0;
            for (BuyedProductSkuInfo info1 : skuInfoList){
                totalQuantity +=info1.getQuantity();
                totalPrice+=(info1.getQuantity()*(Double.parseDouble(info1.getPrice())));
            }

            // Unit falls back to an empty string when no response is loaded; the total is shown
            // through df, e.g. "36.00".
            calculateQuantityPrice(totalQuantity,specificationsResponse != null?specificationsResponse.getPriceUnit():"",df.format(totalPrice));

            // The per-tab badge is the sum of getSkuQuantity() over the sub SKUs of tab
            // info.getIndex() in the loaded response. A single page without tabs posts index -1
            // and has no badge.
            if (specificationsResponse!=null&&specificationsResponse.getProdSkuVOS()!=null
                    && info.getIndex() >= 0 && specificationsResponse.getProdSkuVOS().size() > info.getIndex()){
                // The badge is counted from the response model's sub SKU objects, not from
                // skuInfoList.
                int totalQuantity1 = 0;
                for (int i=0;i<specificationsResponse.getProdSkuVOS().get(info.getIndex()).getSubSkuList().size();i++){
                    totalQuantity1+=specificationsResponse.getProdSkuVOS().get(info.getIndex()).getSubSkuList().get(i).getSkuQuantity();
                }
                if (mProductSpecificationsAdapter!=null) {
                    mProductSpecificationsAdapter.setTotal(info.getIndex(), totalQuantity1);
                }
            }
        }
    }

    /**
     * Sum of quantities currently in skuInfoList; the event handler calls it after merging info
     * and dropping empty entries.
     */
    private int currentQuantity(){
        int currentTotalQuantity = 0;
        for (BuyedProductSkuInfo skuInfo:skuInfoList){
            currentTotalQuantity+=skuInfo.getQuantity();
        }
        return currentTotalQuantity;
    }

    @Override
    public void showProductInfoView(final ProductDetailSpecificationsResponse productDetailInfoResponse) {
        // Stored first because setCustomTabView and later events read the field rather than the
        // argument.
        specificationsResponse = productDetailInfoResponse;
        if (mFragments.size() != 0){
            mFragments.clear();
        }
        setCustomTabView(productDetailInfoResponse);
        // Must run before the fragments are created, since mCurrentPriceType is passed to each of
        // them.
        getCurrentPriceType(productDetailInfoResponse);
        // When the first group has no sub SKUs, all groups go to one fragment with index -1 and
        // the tab list is hidden. Otherwise each group gets a fragment whose index matches its
        // badge position in the adapter. getProdSkuVOS must be non-empty here.
        if (productDetailInfoResponse.getProdSkuVOS().get(0).getSubSkuList().size() <= 0){
            mFragments.add(ProductDetailSpecificationsFragment.newInstance(productDetailInfoResponse.getProdSkuVOS(),mCurrentPriceType,productDetailInfoResponse.getBatchNum(),1, -1));
            productDetailSpecificationsTabLayout.setVisibility(View.GONE);
        } else {
            for (int i=0; i < productDetailInfoResponse.getProdSkuVOS().size(); i++) {
                mFragments.add(ProductDetailSpecificationsFragment.newInstance(productDetailInfoResponse.getProdSkuVOS().get(i).getSubSkuList(),mCurrentPriceType,productDetailInfoResponse.getBatchNum(), 0, i));
            }
            productDetailSpecificationsTabLayout.setVisibility(View.VISIBLE);
        }

        // A new adapter is set on each response so the pager rebuilds from the refilled fragment
        // list.
        productDetailSpecificationsVp.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragments));
        // Keeping as many offscreen pages as there are groups holds every page alive, so switching
        // tabs does not recreate a fragment and lose its quantities.
        productDetailSpecificationsVp.setOffscreenPageLimit(productDetailInfoResponse.getProdSkuVOS().size());
        // mSelectTab is never changed, so this always opens the first page.
        productDetailSpecificationsVp.setCurrentItem(mSelectTab);

        loadPrice(productDetailInfoResponse);
        //获取产品批量数量
        if (productDetailInfoResponse.getBatchNum() > 1) {
            productDetailSpecificationsBatchQuantity.setText(String.format("%s%s%s", "批量售卖，\n一批", productDetailInfoResponse.getBatchNum(), productDetailInfoResponse.getPriceUnit()));
            productDetailSpecificationsBatchQuantity.setVisibility(View.VISIBLE);
        } else {
            productDetailSpecificationsBatchQuantity.setVisibility(View.GONE);
        }
        // Resets the totals line to zero quantity and "0.00" in the response's unit.
        calculateQuantityPrice(0, productDetailInfoResponse.getPriceUnit(), "0.00");
    }

    @Override
    public void showAddProduct() {
        // Presenter callback after the add request succeeds; the screen closes straight after the
        // toast.
        ToastUtils.showShortToast(mContext,"成功加入进货单");
        finish();
    }

    private void getCurrentPriceType(ProductDetailSpecificationsResponse productDetailInfoResponse){
        // A first band price of "-1" marks a negotiated price: type DISCUSS, and currentDetermine
        // becomes 0 so the single bottom button only closes. Any other non-empty band list is SET;
        // a null or empty list is SPECIFICATION.
        if (productDetailInfoResponse.getPrice() != null && productDetailInfoResponse.getPrice().size() > 0) {
            if ("-1".equals(productDetailInfoResponse.getPrice().get(0).getP())){
                currentDetermine = 0;
                mCurrentPriceType = PRICE_TYPE_DISCUSS;
            }else {
                mCurrentPriceType = PRICE_TYPE_SET;
            }
        } else {
            mCurrentPriceType= PRICE_TYPE_SPECIFICATION;
        }
    }


    private void loadPrice(ProductDetailSpecificationsResponse productDetailInfoResponse) {
        //显示价格区间
        if (priceLists != null && priceLists.size() > 0){

            if (priceLists.size()==1){
                // A single "-1" band shows the negotiation text in place of a price and hides the
                // quantity threshold.
                if ("-1".equals(priceLists.get(0).getP())){
                    mTvPriceLeft.setVisibility(View.VISIBLE);
                    mTvPriceNumLeft.setVisibility(View.GONE);
                    mTvPriceUnitLeft.setText(priceLists.get(0).getU());
                    mTvPriceLeft.setText("价格面议，如需购买请联系商家");
                }else {
                    mTvPriceLeft.setVisibility(View.VISIBLE);
                    mTvPriceNumLeft.setVisibility(View.VISIBLE);
                    mTvPriceLeft.setText(priceLists.get(0).getP());
                    mTvPriceUnitLeft.setText(priceLists.get(0).getU());
                    mTvPriceNumLeft.setText(priceLists.get(0).getN());
                }

                mLlPriceMid.setVisibility(View.GONE);
                mLlPriceRight.setVisibility(View.GONE);
            }else if (priceLists.size()==2)
            {
                mTvPriceLeft.setVisibility(View.VISIBLE);
                mTvPriceNumLeft.setVisibility(View.VISIBLE);
                mTvPriceLeft.setText(priceLists.get(0).getP());
                mTvPriceUnitLeft.setText(priceLists.get(0).getU());
                mTvPriceNumLeft.setText(priceLists.get(0).getN());

                mLlPriceMid.setVisibility(View.VISIBLE);
                mLlPriceRight.setVisibility(View.GONE);
                mTvPriceMid.setText(priceLists.get(1).getP());
                mTvPriceUnitMid.setText(priceLists.get(1).getU());
                mTvPriceNumMid.setText(priceLists.get(1).getN());
            }
            else {
                //显示三个价格区间
                mTvPriceLeft.setVisibility(View.VISIBLE);
                mTvPriceNumLeft.setVisibility(View.VISIBLE);
                mTvPriceLeft.setText(priceLists.get(0).getP());
                mTvPriceUnitLeft.setText(priceLists.get(0).getU());
                mTvPriceNumLeft.setText(priceLists.get(0).getN());

                mLlPriceMid.setVisibility(View.VISIBLE);
                mLlPriceRight.setVisibility(View.VISIBLE);
                mTvPriceMid.setText(priceLists.get(1).getP());
                mTvPriceUnitMid.setText(priceLists.get(1).getU());
                mTvPriceNumMid.setText(priceLists.get(1).getN());
                mTvPriceRight.setText(priceLists.get(2).getP());
                mTvPriceUnitRight.setText(priceLists.get(2).getU());
                mTvPriceNumRight.setText(priceLists.get(2).getN());

            }

        }else {
            mTvPriceLeft.setVisibility(View.VISIBLE);
            mTvPriceNumLeft.setVisibility(View.GONE);
            // Without intent bands only the response's low price is shown, with no threshold and
            // no middle or right column.
            mTvPriceLeft.setText(""+productDetailInfoResponse.getLowPrice());

            mLlPriceMid.setVisibility(View.GONE);
            mLlPriceRight.setVisibility(View.GONE);
        }

    }

    /**
     * Besides the picture, this sets the category label, minimumOrderQuantity and which bottom
     * controls are visible; pos only selects the picture's group.
     */
    private void loadPrice(ProductDetailSpecificationsResponse productDetailInfoResponse,int pos) {
        //如果为多属性，显示每一个属性的图片
        if (productDetailSpecificationsTabLayoutAll.getVisibility() == View.VISIBLE) {
            currImageUrl = productDetailInfoResponse.getProdSkuVOS().get(pos).getPicUrl();
            ImageHelper.loadImage(mContext, productDetailInfoResponse.getProdSkuVOS().get(pos).getPicUrl(), productDetailSpecificationsPic, R.drawable.img_default, R.drawable.img_default);
        } else {
            currImageUrl = productDetailInfoResponse.getProdSkuVOS().get(0).getPicUrl();
            ImageHelper.loadImage(mContext, productDetailInfoResponse.getProdSkuVOS().get(0).getPicUrl(), productDetailSpecificationsPic, R.drawable.img_default, R.drawable.img_default);
        }
        //分类名称
        if (TextUtils.isEmpty(productDetailInfoResponse.getCategoryName())) {
            productDetailSpecificationsCategoryName.setVisibility(View.GONE);
        } else {
            productDetailSpecificationsCategoryName.setText(String.format("%s：", productDetailInfoResponse.getCategoryName()));
            productDetailSpecificationsCategoryName.setVisibility(View.GONE);
        }

        if (productDetailInfoResponse.getPrice() != null && productDetailInfoResponse.getPrice().size() > 0) {
            List<ProductDetailSpecificationsResponse.PriceList> priceLists = productDetailInfoResponse.getPrice();
            // A negotiated price hides the totals and the two-button row, leaving only the single
            // button, which then just closes.
            if ("-1".equals(priceLists.get(0).getP())){
                productDetailSpecificationsTotal.setVisibility(View.GONE);
                productDetailSpecificationsBottomTv.setVisibility(View.VISIBLE);
                productDetailSpecificationsBottomLl.setVisibility(View.GONE);
            }else {
                // The first band's threshold is the minimum order quantity, e.g. N "10" gives 10;
                // it must parse as an int.
                minimumOrderQuantity = Integer.parseInt(priceLists.get(0).getN());
                productDetailSpecificationsTotal.setVisibility(View.VISIBLE);
                // Mode 3 shows both add and buy buttons; every other mode shows the single button.
                if (currentDetermine == 3){
                    productDetailSpecificationsBottomTv.setVisibility(View.GONE);
                    productDetailSpecificationsBottomLl.setVisibility(View.VISIBLE);
                }else {
                    productDetailSpecificationsBottomTv.setVisibility(View.VISIBLE);
                    productDetailSpecificationsBottomLl.setVisibility(View.GONE);
                }


            }

        } else {
            // Without bands the minimum comes from the response's own minimum quantity.
            minimumOrderQuantity = productDetailInfoResponse.getMinQuantity();
            productDetailSpecificationsTotal.setVisibility(View.VISIBLE);
            if (currentDetermine == 3){
                productDetailSpecificationsBottomTv.setVisibility(View.GONE);
                productDetailSpecificationsBottomLl.setVisibility(View.VISIBLE);
            }else {
                productDetailSpecificationsBottomTv.setVisibility(View.VISIBLE);
                productDetailSpecificationsBottomLl.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Builds the totals line as HTML, with the count and price in orange and the rest in dark
     * gray. E.g. 8, unit and "36.00" show as the total count 8, the unit, a wide space and the
     * yuan sign before 36.00.
     */
    private void calculateQuantityPrice(int quantity, String unit, String price) {
        String content = "<font color='#2F2F2F'>共</font>" + "<font color='#FF6B00'>" + quantity + "</font><font color='#2F2F2F'>" + unit + "&emsp" + "¥</font>" + "<font color='#FF6B00'>" + price + "</font>";
        productDetailSpecificationsTotal.setText(Html.fromHtml(content));
    }

    private void setCustomTabView(final ProductDetailSpecificationsResponse productDetailInfoResponse) {
        // Marks the first group checkable before handing the list to the adapter, so it starts as
        // the highlighted tab.
        if (productDetailInfoResponse != null && productDetailInfoResponse.getProdSkuVOS() != null && productDetailInfoResponse.getProdSkuVOS().size() > 0) {
            productDetailInfoResponse.getProdSkuVOS().get(0).setCheckable(true);
        }

        mProductSpecificationsAdapter.addItem(productDetailInfoResponse.getProdSkuVOS());
        // Uses the field rather than the argument; this works only because showProductInfoView
        // assigns the field before calling here.
        loadPrice(specificationsResponse,0);

    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Shares the activity's fragment list. FragmentPagerAdapter keeps created fragments in the
     * FragmentManager by position, so getItem is asked only for positions it has not made yet.
     */
    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    private static class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> mFragments;

        private MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.mFragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }
}
