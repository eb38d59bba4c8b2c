/*
 * Gathers a new shop's data on one form and submits it to open the shop. At start the presenter
 * supplies a default shop picture and the user's phone; choosing an area through the city picker
 * fires a CitySelectedEvent, which stores region codes and asks the presenter for that city's
 * markets. The presenter answers with either showMarket(list) or showMarketNull, and choosing a
 * market fires a MarketSelectedEvent that decides which address fields apply. Photos go through
 * pick, crop, compress and upload, which sets imagepath. Every step writes into the shared
 * mStartShopRequest, which openStore checks field by field before handing it to the presenter.
 */
package cn.sylarel.merchants.app.store.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Formatter;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.enums.AccountType;
import cn.sylarel.lib.base.enums.LocalUrlType;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.OSSHelper;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.http.UploadFileType;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.LocalUrlManager;
import cn.sylarel.lib.base.manager.RxUserAuth;
import cn.sylarel.lib.base.model.response.MyResponse;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.bitmap.GlideCircleTransform;
import cn.sylarel.lib.base.utils.bitmap.ImageCompress;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.fragment.MarketPickDialog;
import cn.sylarel.merchants.app.store.fragment.StoreCityPickerDialog;
import cn.sylarel.merchants.app.store.model.event.CitySelectedEvent;
import cn.sylarel.merchants.app.store.model.event.MarketSelectedEvent;
import cn.sylarel.merchants.app.store.model.request.GetSysLabelRequest;
import cn.sylarel.merchants.app.store.model.request.MyRequest;
import cn.sylarel.merchants.app.store.model.request.StartShopRequest;
import cn.sylarel.merchants.app.store.model.response.ShopMarket;
import cn.sylarel.merchants.app.store.presenter.StoreDataStartContract;
import cn.sylarel.merchants.app.store.presenter.StoreDataStartPresenter;
import cn.sylarel.merchants.lib.takephoto.DefaultCallback;
import cn.sylarel.merchants.lib.takephoto.EasyImage;
import cn.sylarel.merchants.lib.takephoto.PickPhotoFragment;

import com.bumptech.glide.request.RequestOptions;
import com.jakewharton.rxbinding.view.RxView;
import com.orhanobut.logger.Logger;
import com.alberio.muf.plugin.ModuleAnnotation;

import crop.Crop;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Form screen for opening a shop, driven by presenter callbacks, EventBus events and activity
 * results that all update one StartShopRequest.
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class StoreDataStartActivity extends BaseActivity<StoreDataStartPresenter>
        implements StoreDataStartContract.View, View.OnClickListener {
    /**
     * URL sent as the shop icon; set by the default head picture or by a finished upload, and
     * still null if neither has happened.
     */
    private String imagepath;
    /**
     * Local file that the cropped image resolves to; it is also the crop source when a camera
     * result comes back without Intent data.
     */
    private File imageFile;
    /**
     * Two-element size read from the compressed image just before upload; only used in the upload
     * log line.
     */
    private int[] mPicSize; //图片大小
    private TextView mTvMore; //添加文字
    private RelativeLayout mRlStoredataPic;
    private ImageView mIvStoredataPic;
    private LinearLayout mRlStoredataName;
    private TextView mEtStoredataName;
    private LinearLayout mLlStoredataCategory;
    private RadioGroup mRgStroeDataSale; //零售和批发
    private CheckBox mCbStoreDataInner, mCbStoreDataOuter; //按摊按铺
    private LinearLayout mTrShopMarket; //所在市场
    private TextView mTvShopMarket;
    private LinearLayout mLlShopAddressContainer;
    private EditText mEtShopAddressDoor, mEtShopAddressFloor;
    private EditText mEtShopAddressStreet, mEtShopAddressNo;
    private LinearLayout mLlShopCityContainer;
    private LinearLayout mTrShopArea; //所在地区
    private TextView mTvShopArea;
    private LinearLayout mLlstoredataProduct; //经营商品
    private LinearLayout mLlStoredataUsername; //入驻人姓名container
    private TextView mEtStoredataUsername; //入驻人姓名
    private LinearLayout mRlSotredataUserphone; //入驻人电话container
    private TextView mEtStoredataUserphone; //入驻人电话
    private CheckBox storedataOpeningAgreement; //勾选义采宝开店协议
    private TextView storedataOpeningAgreementTip; //勾选义采宝开店协议
    private LinearLayout mLlStoredataOther; //选择其他的时候显示的那部分内容
    private RelativeLayout mRlStoredataOtheraddress; //其他地址container
    private TextView mTvStoredataAddress;
    private EditText mEtShopAddress; //店铺地址
    private EditText mEtStoredataOtheraddress; //其他详细地址
    private TextView mTvStoreProdut; //主营产品
    private TextView mTvStoreCategory; //主营类目
    private LinearLayout mBtnStartstore; //立即开店
    private TextView mTvStoredataPhone; //已注册后的手机电话
    /**
     * Request object that is filled in step by step by the area, market, page-result and image
     * callbacks, then validated and submitted in openStore.
     */
    StartShopRequest mStartShopRequest;
    MyRequest mIRequest;
    /**
     * Trimmed copies of the stall address fields; they are filled only when the stall container is
     * visible at submit time.
     */
    private String No, address, door, floor, street;
    GetSysLabelRequest mGetSysLabelRequest;
    private String city, province, area; //城市信息
    public static final int REQUEST_PICK_CAMERA = 110;
    private String market, marketvalue; //传递的市场参数
    /**
     * Current category names and values; they are sent to both label screens and replaced by the
     * request-101 result.
     */
    String sysLabelN, sysLabelV;//系统分类名称和值
    /**
     * Created on first use and then reused for every later photo pick.
     */
    private PickPhotoFragment mPickPhotoFragment;
    /**
     * Region codes from the last area selection; they stay null until a CitySelectedEvent arrives
     * and preselect the picker when it is reopened.
     */
    private String mProvinceCode = null;
    private String mCityCode = null;
    private String mDistrictCode = null;
    //市场
    private String marketCode = null;
    /**
     * Gates the market dialog; it starts true, is cleared by showMarketNull and is set again by
     * showMarket(list).
     */
    private boolean mCanClickMarket = true;

    /**
     * All request objects exist from construction, so callbacks that arrive early never meet a
     * null; the label strings start empty so the label screens receive "" rather than null.
     */
    public StoreDataStartActivity() {
        mGetSysLabelRequest = new GetSysLabelRequest();
        mStartShopRequest = new StartShopRequest();
        mIRequest = new MyRequest();
        sysLabelN = "";
        sysLabelV = "";
    }

    @Override
    protected void getExtras(Bundle extras) {
    }

    @Override
    protected StoreDataStartPresenter initPresenter() {
        return new StoreDataStartPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_storedata_start;
    }

    /**
     * Binds every view, sets the first address layout and turns part of the agreement tip into a
     * tappable link.
     */
    @Override
    protected void assignViews() {
        mRlStoredataPic = findViewById(R.id.rl_storedata_pic);
        mIvStoredataPic = findViewById(R.id.iv_storedata_pic);
        mRlStoredataName = findViewById(R.id.rl_storedata_name);
        mEtStoredataName = findViewById(R.id.et_storedata_name);
        mLlStoredataCategory = findViewById(R.id.ll_store_category);
        mLlStoredataOther = findViewById(R.id.ll_storedata_other);
        mRlStoredataOtheraddress = findViewById(R.id.rl_storedata_otheraddress);
        mTvStoredataAddress = findViewById(R.id.tv_storedata_address);
        mEtStoredataOtheraddress = findViewById(R.id.et_storedata_otheraddress);
        mLlstoredataProduct = findViewById(R.id.ll_store_product);
        mTvStoreProdut = findViewById(R.id.tv_store_product);
        mTvStoreCategory = findViewById(R.id.tv_store_category);
        mLlStoredataUsername = findViewById(R.id.ll_storedata_username);
        mEtStoredataUsername = findViewById(R.id.et_storedata_username);
        mRlSotredataUserphone = findViewById(R.id.rl_sotredata_userphone);
        mEtStoredataUserphone = findViewById(R.id.et_storedata_userphone);
        mBtnStartstore = findViewById(R.id.btn_open_store);
        mRgStroeDataSale = findViewById(R.id.rg_storedata_sale);
        mCbStoreDataInner = findViewById(R.id.cb_storedata_inner);
        mCbStoreDataOuter = findViewById(R.id.cb_storedata_outer);
        mTvMore = findViewById(R.id.tv_mroe);
        mTrShopMarket = findViewById(R.id.tr_shop_market);
        mTvShopMarket = findViewById(R.id.tv_shop_market);
        mLlShopAddressContainer = findViewById(R.id.ll_shop_address_container);
        mEtShopAddressDoor = findViewById(R.id.et_shop_address_door);
        mEtShopAddressFloor = findViewById(R.id.et_shop_address_floor);
        mEtShopAddressStreet = findViewById(R.id.et_shop_address_street);
        mEtShopAddressNo = findViewById(R.id.et_shop_address_no);
        mLlShopCityContainer = findViewById(R.id.ll_shop_city_container);
        mTrShopArea = findViewById(R.id.tr_shop_area);
        mTvShopArea = findViewById(R.id.tv_shop_area);
        mEtShopAddress = findViewById(R.id.et_shop_address);
        storedataOpeningAgreement = findViewById(R.id.storedata_opening_agreement);
        storedataOpeningAgreementTip = findViewById(R.id.storedata_opening_agreement_tip);

        // The single free-text address field shows at first, and the stall fields stay hidden
        // until a market whose kind is not "1" is chosen.
        mLlShopCityContainer.setVisibility(View.VISIBLE);
        mLlShopAddressContainer.setVisibility(View.GONE);
        String tip = getResources().getString(R.string.yicaibao_store_open_shop_agreement_and_bond_agreement);
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(tip);
        // The link starts at the first 《 in the resource string and spans exactly nine characters,
        // so the visible link depends on that string's wording.
        final int index = tip.indexOf("《");
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // A tap opens the local page that is registered under the open-shop agreement key.
                LocalUrlManager.getInstance().openLocalUrl(mContext, LocalUrlType.openShopAgreement.getKey());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Default link styling is applied first, then the color is overridden and the
                // underline is removed.
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_45A4E8));      // 链接文本颜色
                ds.setUnderlineText(false);      // 链接是否显示下划线
            }
        }, index, index + 9, 0);        // 字符开始位置可能不同

        // Without LinkMovementMethod the ClickableSpan would never receive taps.
        storedataOpeningAgreementTip.setMovementMethod(LinkMovementMethod.getInstance());
        storedataOpeningAgreementTip.setText(spannableString, TextView.BufferType.SPANNABLE);

    }

    /**
     * Caps a field's length after each edit. For example, with maxLeng 10 and the text "
     * abcdefghijkl" (14 chars), the trimmed 12-char text is cut to "abcdefghij", the cursor moves
     * to 10 and a toast appears. setText fires this watcher again, but 10 is not over the limit,
     * so it stops there.
     */
    public void setEditFilter(final EditText editFilter, final int maxLeng) {
        editFilter.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Cleared fields are skipped, so resetting a field to "" never triggers
                        // the cut or the toast.
                        if (TextUtils.isEmpty(editFilter.getText().toString())) {
                            return;
                        }
                        if (maxLeng < editFilter.getText().toString().length()) {
                            // Surrounding spaces are dropped only when the text is over the limit;
                            // text within the limit keeps them.
                            String trimmed = editFilter.getText().toString().trim();
                            // trimming may leave fewer than maxLeng characters
                            int length = Math.min(maxLeng, trimmed.length());
                            editFilter.setText(trimmed.substring(0, length));
                            // Moves the cursor to the end of the kept text, because setText would
                            // otherwise reset it.
                            editFilter.setSelection(length);
                            ToastUtils.showShortToast(mContext, "输入的字符串不能大于" + maxLeng + "位！");
                        }

                    }
                }
        );

    }


    @Override
    protected void registerListeners() {
        // Picture, market and area rows go through onClick; the name row and the submit button use
        // throttled RxView streams instead.
        mRlStoredataPic.setOnClickListener(this);
        mTrShopMarket.setOnClickListener(this);
        mTrShopArea.setOnClickListener(this);
        // Door, floor and street are capped at 10 characters and the stall number at 30.
        setEditFilter(mEtShopAddressDoor, 10);
        setEditFilter(mEtShopAddressFloor, 10);
        setEditFilter(mEtShopAddressStreet, 10);
        setEditFilter(mEtShopAddressNo, 30);
        storedataOpeningAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });
        // throttleFirst lets only the first click in each second through, so a double tap opens
        // one name dialog; request code 103 brings the edited name back in onActivityResult.
        RxView.clicks(mRlStoredataName).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                StoreNameDialogActivity.start(mActivity,
                        mEtStoredataName.getText().toString(), 103, 1);
                // Slides the name dialog in from the bottom and plays no exit animation for this
                // screen.
                overridePendingTransition(R.anim.dialog_bottom_in, 0);
            }
        });
        // The same one-second throttle keeps a double tap from submitting the shop twice.
        RxView.clicks(mBtnStartstore).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                openStore();
            }
        });
    }

    /**
     * Copies the text fields into the request, then checks them in a fixed order: name, market,
     * address, contact name, phone, agreement. The first failure shows a toast and returns, so the
     * presenter is called only when all checks pass.
     */
    private void openStore() {
        mStartShopRequest.setIconUrl(imagepath);
        mStartShopRequest.setName(mEtStoredataName.getText().toString() + "");
        mStartShopRequest.setSellerName(mEtStoredataUsername.getText().toString() + "");
        mStartShopRequest.setSellerPhone(mEtStoredataUserphone.getText().toString() + "");
        if (TextUtils.isEmpty(mStartShopRequest.getName().trim())) {
            ToastUtils.showShortToast(this, "请输入商铺名称");
            return;
        }
        // The submarket code is set by a market choice or to "9999" by showMarketNull, and cleared
        // by showMarket(list); after an area change the user must choose again unless no markets
        // exist.
        if (TextUtils.isEmpty(mStartShopRequest.getSubmarketCode())) {
            ToastUtils.showShortToast(this, "请选择市场");
            return;
        }
        // isShown is true only when the view and all its ancestors are visible. Stall fields are
        // sent as typed, empty ones included, while the free address field is required.
        if (mLlShopAddressContainer.isShown()) {
            door = StringUtils.trimString(mEtShopAddressDoor.getText());
            floor = StringUtils.trimString(mEtShopAddressFloor.getText());
            street = StringUtils.trimString(mEtShopAddressStreet.getText());
            No = StringUtils.trimString(mEtShopAddressNo.getText());
            mStartShopRequest.setDoor(door);
            mStartShopRequest.setFloor(floor);
            mStartShopRequest.setStreet(street);
            mStartShopRequest.setBoothNo(No);
        } else {
            if (TextUtils.isEmpty(StringUtils.trimString(mEtShopAddress.getText()))) {
                ToastUtils.showShortToast(this, "请补充您的详细地址");
                return;
            }
            mStartShopRequest.setAddress(StringUtils.trimString(mEtShopAddress.getText()));
        }
        if (TextUtils.isEmpty(mStartShopRequest.getSellerName().trim())) {
            ToastUtils.showShortToast(this, "请输入联系人姓名");
            return;
        }
        // The phone is checked only for emptiness, without trimming.
        if (TextUtils.isEmpty(mStartShopRequest.getSellerPhone())) {
            ToastUtils.showShortToast(this, "请输入联系手机号");
            return;
        }
        // The agreement box is checked last, so earlier field errors are reported first.
        if (!storedataOpeningAgreement.isChecked()) {
            ToastUtils.showShortToast(this, "请先勾选同意《义采宝开店协议》");
            return;
        }
        mPresenter.startStore(mStartShopRequest);
    }

    @Override
    protected void doAction() {
        // Both requests answer asynchronously through showDefaultShopHeadPic and ReFreshData.
        mPresenter.getDefaultShopHeadPic();
        mPresenter.getMyInfo(mIRequest);
    }

    /**
     * Dispatches row clicks by view id.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.rl_storedata_pic) {
            showPickPhotoDialog();
        } else if (i == R.id.ll_store_category) {
            StoreDataLabelNewActivity.start(this, sysLabelN, sysLabelV, 101);
        } else if (i == R.id.ll_store_product) {
            StoreDataProductActivity.start(this, mStartShopRequest.getMainSell(), 102);
        } else if (i == R.id.tr_shop_market) {
            // The area text is set only in onCitySelected, so a market can be chosen only after an
            // area.
            if (TextUtils.isEmpty(mTvShopArea.getText().toString())) {
                ToastUtils.showShortToast(this, "请选择您的所在区域");
                return;
            }
            // When the presenter has reported no markets for this city, the dialog is not opened.
            if (!mCanClickMarket) {
                ToastUtils.showShortToast(this, "该区域暂无市场可选");
                return;
            }
            // Markets are listed for the selected city code, and the choice comes back as a
            // MarketSelectedEvent.
            MarketPickDialog.newInstance(mCityCode).show(getSupportFragmentManager(), "marketPicker");
        } else if (i == R.id.tr_shop_area) {
            // Preselects the previous codes, which are null the first time; the choice comes back
            // as a CitySelectedEvent.
            StoreCityPickerDialog.newInstance(mProvinceCode, mCityCode, mDistrictCode)
                    .show(getSupportFragmentManager(), "cityPicker");
        }
    }


    @Override
    public void updateShopIconSuccess(String iconSrc) {
        showShopImage(iconSrc);
    }

    /**
     * Null or empty sources are ignored; otherwise the image loads with a placeholder and a circle
     * crop.
     */
    private void showShopImage(String iconSrc) {
        if (!TextUtils.isEmpty(iconSrc)) {
            ImageHelper.loadImage(mContext, iconSrc)
                    .apply(new RequestOptions().placeholder(R.drawable.ic_empty_shop).transform(new GlideCircleTransform(this)))
                    .into(mIvStoredataPic);
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returning true registers this activity, so the @Subscribe handlers below receive events.
        return true;
    }

    /**
     * Runs on the main thread. Address fields are cleared because they belong to the previously
     * chosen market.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarketSelected(MarketSelectedEvent event) {
        marketCode = event.getMarket().getId();
        mEtShopAddressDoor.setText("");
        mEtShopAddressFloor.setText("");
        mEtShopAddressStreet.setText("");
        mEtShopAddressNo.setText("");
        mEtShopAddress.setText("");
        showMarket(event.getMarket());
    }

    /**
     * Builds a "Province-City-District" label and stores the codes in the request. For example, a
     * province A and city B with no district give "A-B" and an empty area. It then clears the
     * address fields and asks for the city's markets, which arrive through showMarket(list) or
     * showMarketNull.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCitySelected(CitySelectedEvent event) {
        StringBuilder detailArea = new StringBuilder();
        detailArea.append(event.getProvince().getName());
        mProvinceCode = event.getProvince().getCode();
        mStartShopRequest.setProvince(event.getProvince().getCode());
        if (event.getCity() != null) {
            mCityCode = event.getCity().getCode();
            detailArea.append("-");
            detailArea.append(event.getCity().getName());
            mStartShopRequest.setCity(event.getCity().getCode());
        } else {
            mStartShopRequest.setCity("");
        }
        if (event.getDistrict() != null) {
            mDistrictCode = event.getDistrict().getCode();
            detailArea.append("-");
            detailArea.append(event.getDistrict().getName());
            mStartShopRequest.setArea(event.getDistrict().getCode());
        } else {
            mStartShopRequest.setArea("");
        }
        mEtShopAddressDoor.setText("");
        mEtShopAddressFloor.setText("");
        mEtShopAddressStreet.setText("");
        mEtShopAddressNo.setText("");
        mEtShopAddress.setText("");
        mTvShopArea.setText(detailArea.toString());
        mPresenter.getShopMarket(mCityCode);
    }

    /**
     * Records the chosen market in the request. Kind "1" keeps the single address field, and any
     * other kind switches to the door, floor, street and number fields.
     */
    private void showMarket(ShopMarket data) {
        mTvShopMarket.setText(data.getName());
        mStartShopRequest.setSubmarketValue(data.getName());
        mStartShopRequest.setSubmarketCode(data.getId());
        mStartShopRequest.setMarketId(data.getMarketId());
        if (TextUtils.equals(data.getKind(), "1")) {
            mLlShopCityContainer.setVisibility(View.VISIBLE);
            mLlShopAddressContainer.setVisibility(View.GONE);
        } else {
            mLlShopCityContainer.setVisibility(View.GONE);
            mLlShopAddressContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showPickPhotoDialog() {
        if (mPickPhotoFragment == null) {
            mPickPhotoFragment = PickPhotoFragment.newInstance();
        }
        mPickPhotoFragment.show(getSupportFragmentManager(), "pickPhoto");
    }

    @Override
    public void getSuccess() {

    }

    /**
     * A supplier account reports success and opens the label dialog (result code 101) straight
     * away. Other accounts switch to SUPPLIER first and continue only in onNext; on error the
     * progress dialog is closed and the user stays on this form.
     */
    @Override
    public void getStartStoreSuccess() {
        if (AccountManager.getInstance().getCurrentAccountType() == AccountType.SUPPLIER) {
            RxUserAuth.getInstance().onMakeShopResult(true);
            StoreDataLabelNewDialogActivity.start(this, sysLabelN, sysLabelV, 101);
            overridePendingTransition(R.anim.dialog_bottom_in, 0);
        } else {
            showProgressDialog("身份切换中");
            AccountManager.getInstance().changeAccountType(AccountType.SUPPLIER, "2").subscribe(new BaseSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                    StoreDataStartActivity.this.dismissProgressDialog();
                    Logger.d("身份切换成功");
                    RxUserAuth.getInstance().onMakeShopResult(true);
                    StoreDataLabelNewDialogActivity.start(mActivity, sysLabelN, sysLabelV, 101);
                    overridePendingTransition(R.anim.dialog_bottom_in, 0);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    StoreDataStartActivity.this.dismissProgressDialog();
                }
            });
        }
    }

    @Override
    public void ReFreshData(MyResponse data) {
        // A null response leaves the phone field as it is.
        if (data != null) {
            mEtStoredataUserphone.setText(data.getPhone());
        }
    }

    @Override
    protected void onDestroy() {
        // RxUserAuth is told the shop screen is going away before the base class tears down.
        RxUserAuth.getInstance().onMakeShopDestroy();
        super.onDestroy();
    }

    /**
     * Several independent handlers see each result. Request code 9162 or REQUEST_PICK_CAMERA with
     * RESULT_OK starts a 1:1 crop; crop results, and camera results that are not OK, go to
     * handleCrop. The page results are handled next, and EasyImage sees every result as well.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == 9162 || requestCode == REQUEST_PICK_CAMERA) && resultCode == RESULT_OK) {
            if (data != null) {
                beginCrop(data.getData(), 1, 1);
            } else {
                // With no Intent data, the crop source falls back to the file held in imageFile.
                beginCrop(Uri.fromFile(imageFile), 1, 1);
            }
        } else if (requestCode == Crop.REQUEST_CROP || requestCode == REQUEST_PICK_CAMERA) {
            handleCrop(resultCode, data);
        }
        //跳转页面数据返回

        if (requestCode == 102) {
            if (data != null) {
                mTvStoreProdut.setText(data.getStringExtra("product").toString());
                mStartShopRequest.setMainSell(data.getStringExtra("product").toString());
            }
        } else if (requestCode == 101) {
            if (data != null) {
                mTvStoreCategory.setText(data.getStringExtra("labellist").toString());
                mStartShopRequest.setSysCates(data.getStringExtra("labelvalue").toString());
                sysLabelN = data.getStringExtra("labellist").toString();
                sysLabelV = data.getStringExtra("labelvalue").toString();
            }
        } else if (requestCode == 103) {
            if (data != null) {
                String udpatename = data.getStringExtra("name");
                mEtStoredataName.setText(udpatename);
            }
        }

        // EasyImage handles its own request codes; when it reports picked images, only the first
        // file is sent to the presenter's crop.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onImagesPicked(@NonNull List<File> imageFiles, EasyImage.ImageSource source, int type) {
                if (imageFiles != null && !imageFiles.isEmpty()) {
                    mPresenter.beginCrop(StoreDataStartActivity.this, Uri.fromFile(imageFiles.get(0)));
                }
            }
        });
    }

    /**
     * Every crop writes to the same "cropped" file in the cache directory, overwriting the last
     * one; the output is capped at 800x800 with an x:y aspect.
     */
    private void beginCrop(Uri source, int x, int y) {
        Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped"));
        Crop.of(source, destination).withMaxSize(800, 800).withAspect(x, y).start(this);
    }


    /**
     * On RESULT_OK, resolves the crop output to a file, compresses it at gear 3, uploads it as an
     * avatar on IO schedulers, and on success stores the URL in imagepath and shows it. The
     * progress dialog is dismissed on both success and error.
     */
    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            mProgressDialog.show();
            imageFile = new File(getRealFilePath(this, Crop.getOutput(result)));

            if (imageFile != null) {
                Logger.e("选择的文件：" + imageFile.getAbsolutePath() + "  大小：" + Formatter.formatFileSize(getApplicationContext(), imageFile.length()));
                ImageCompress.getInstance(getApplicationContext())
                        .load(imageFile)
                        .putGear(3)
                        .asObservable()
                        .flatMap(new Func1<File, Observable<String>>() {
                            @Override
                            public Observable<String> call(File file) {
                                // Runs on the compressed file inside flatMap, so the logged size
                                // is the one that was uploaded.
                                mPicSize = ImageCompress.getInstance(getApplicationContext()).getImageSize(file.getAbsolutePath());
                                return OSSHelper.getInstance().uploadFile(file, UploadFileType.AVATAR);
                            }
                        })
                        .compose(SchedulersCompat.<String>applyIoSchedulers())
                        .subscribe(new BaseSubscriber<String>() {
                            @Override
                            public void onNext(String data) {
                                Logger.e("图片上传完成：" + data + "  " + mPicSize[0] + "  " + mPicSize[1]);
                                // Clearing the hint hides the prompt text once a picture is shown.
                                mTvMore.setHint("");
                                imagepath = data;
                                ImageHelper.loadImage(mContext, imagepath).apply(new RequestOptions()
                                        .transform(new GlideCircleTransform(mContext))).into(mIvStoredataPic);
                                mProgressDialog.dismiss();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                mProgressDialog.dismiss();
                            }
                        });

            }

        } else if (resultCode == Crop.RESULT_ERROR) {
            // Any other non-OK result code ends here with nothing done.
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Maps a Uri to a file path. A null Uri, or an unknown scheme, gives null; a missing or file
     * scheme uses the Uri path; a content scheme reads the DATA column of the first row, and gives
     * null if that column is absent. The cursor is closed whenever one was returned.
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    @Override
    public void getFailed(String failedTip) {
    }

    @Override
    public void showMarket(List<ShopMarket> markets, List<String> marketNames) {
        // The lists are not used here. The call resets the market choice (request codes cleared,
        // prompt shown, row visible, clicks allowed), so openStore will ask for a market again.
        mCanClickMarket = true;
        mTvShopMarket.setText("请选择市场");
        mStartShopRequest.setMarketId("");
        mStartShopRequest.setSubmarketCode("");
        mLlShopCityContainer.setVisibility(View.VISIBLE);
        mLlShopAddressContainer.setVisibility(View.GONE);
        mTrShopMarket.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMarketNull() {
        // Hides the market row and sets the submarket code to "9999", so openStore's market check
        // passes without a dialog while the free address field stays required.
        mCanClickMarket = false;
        mTrShopMarket.setVisibility(View.GONE);
        mTvShopMarket.setText("其他");
        mStartShopRequest.setSubmarketCode("9999");
        mLlShopCityContainer.setVisibility(View.VISIBLE);
        mLlShopAddressContainer.setVisibility(View.GONE);
    }

    @Override
    public void showDefaultShopHeadPic(String picUrl) {
        // A non-empty default becomes imagepath, so it is submitted unless a later upload replaces
        // it.
        if (picUrl != null && !StringUtils.isEmpty(picUrl)) {
            mTvMore.setHint("");
            imagepath = picUrl;
            ImageHelper.loadImage(mContext, imagepath).apply(new RequestOptions()
                    .transform(new GlideCircleTransform(mContext))).into(mIvStoredataPic);
        }
    }

    @Override
    public void showFuncInfos(String fee) {

    }
}
