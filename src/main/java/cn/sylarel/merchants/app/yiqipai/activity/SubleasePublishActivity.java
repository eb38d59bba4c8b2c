/*
 * Builds the form for publishing a shop sublet or transfer listing, and sends it with an optional
 * paid pinning. Radio groups and picker dialogs write straight into one shared PublishRequest.
 * Free-text fields are copied into it only when checkPostInfo runs on submit, and then the
 * presenter posts it. When pinning is chosen, postSuccess asks the presenter for a pinned-service
 * order, and showPinnedServiceSuccess routes to payment. A matching PayStatusEvent then closes the
 * screen. When launched with an id, doAction loads the existing listing, and showSubleaseInfo
 * copies it back into the request and the views.
 */
package cn.sylarel.merchants.app.yiqipai.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.android.picture.PictureSelector;
import cn.sylarel.android.picture.config.PictureMimeType;
import cn.sylarel.android.picture.entity.LocalMedia;
import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.manager.PermissionsManager;
import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.lib.base.model.event.PayStatusEvent;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.views.CommonBottomDialog;
import cn.sylarel.lib.base.widgets.ChooseImageAndVideoLayout;
import cn.sylarel.lib.base.widgets.MarqueeTextView;
import cn.sylarel.lib.base.widgets.text.UppercaseAndNonChineseTextWatcher;
import cn.sylarel.merchants.app.yiqipai.R;
import cn.sylarel.merchants.app.yiqipai.dialog.PinnedServiceDialog;
import cn.sylarel.merchants.app.yiqipai.dialog.YWMarketPickerDialog;
import cn.sylarel.merchants.app.yiqipai.model.request.PublishRequest;
import cn.sylarel.merchants.app.yiqipai.model.response.PinnedServiceOrder;
import cn.sylarel.merchants.app.yiqipai.model.response.PinnedServiceResponse;
import cn.sylarel.merchants.app.yiqipai.model.result.SubleaseDetailResult;
import cn.sylarel.merchants.app.yiqipai.presenter.SubleasePublishContract;
import cn.sylarel.merchants.app.yiqipai.presenter.SubleasePublishPresenter;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * Acts as the presenter's view for loading, uploading, posting and ordering results, and as the
 * listener that receives market, floor and industry choices from YWMarketPickerDialog.
 */
@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class SubleasePublishActivity extends BaseActivity<SubleasePublishPresenter> implements SubleasePublishContract.View, YWMarketPickerDialog.OnSelectedChangeListener {
    /**
     * Intent extra holding the listing id. It is absent in the one-argument startActivity, which
     * leaves subleaseId unset so the screen starts a new listing.
     */
    private static final String KEY_PUBLISH_ID = "id";
    /**
     * Passed to PictureSelector.forResult and matched again in onActivityResult to pick up the
     * chosen images.
     */
    private static final int REQUEST_CODE_IMAGE = 1001;

    private RelativeLayout rlTitle;
    private ImageView ivBack;
    private TextView tvTitle;
    private MarqueeTextView marqueeTextView;
    private NestedScrollView nestedScrollView;
    private RadioGroup rgPublishType;
    private RadioButton rbSublet;
    private RadioButton rbTransfer;
    private TextView tvShopMarket;
    private TextView tvShopFloor;
    private TextView tvShopIndustry;
    private EditText etShopNumb;
    TextView tvShopStructure;
    private EditText etShopDesc;
    private ChooseImageAndVideoLayout mChooseImageLayout;
    private EditText etShopContact;
    private EditText etShopPhone;
    private TextView tvPinnedLabel;
    private TextView tvPinnedTips;
    private RadioGroup rgPinnedType;
    private RadioButton rbPinned;
    private RadioButton rbUnpinned;
    private View viewPinnedTime;
    private LinearLayout llPinnedTime;
    TextView tvPinnedTime; //置顶周期
    TextView tvPinnedFee; //置顶费用
    private LinearLayout llBottomView;
    private TextView tvPayAndPublish;
    /**
     * Notice shown in the marquee: a published listing shows for 30 days, is taken down
     * automatically, and must be republished to reappear.
     */
    private final String tips = "转租转让信息发布后，会在列表展示30天，到期后会自动下架，需重新发布即可恢复在列表页展示。";

    /**
     * Set only by the pinned radio group. In postSuccess it decides whether to go on to create a
     * paid order or to finish right away.
     */
    private boolean isNeedPay = false;
    /**
     * Starts as the id from the intent extras. When payment is needed it is replaced by the id
     * returned from the post.
     */
    private String subleaseId;

    /**
     * Single source of truth for the form. It is passed by reference to YWMarketPickerDialog, and
     * its fields are what checkPostInfo validates.
     */
    protected PublishRequest request = new PublishRequest();
    /**
     * Id of the pinning package picked in PinnedServiceDialog. It is needed to create the order
     * and to tell which PayStatusEvent belongs to this screen.
     */
    String comboId;

    /**
     * Runs 2000 ms with 1000 ms ticks. onTick does nothing, so the only effect is resetting the
     * marquee text two seconds after doAction starts it; onDestroy cancels it.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(2000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            marqueeTextView.setText(tips);
        }
    };

    /**
     * Opens the form for a new listing, with no id extra.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SubleasePublishActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the form to edit the listing with the given id; doAction then fetches it.
     */
    public static void startActivity(Context context, String id) {
        Intent intent = new Intent(context, SubleasePublishActivity.class);
        intent.putExtra(KEY_PUBLISH_ID, id);
        context.startActivity(intent);
    }

    @Override
    protected SubleasePublishPresenter initPresenter() {
        return new SubleasePublishPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_sublease_publish;
    }

    @Override
    protected void assignViews() {
        rlTitle = findViewById(R.id.rl_default_title);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);

        // Gives the shared title bar a white background for this screen.
        rlTitle.setBackgroundColor(Color.parseColor("#FFFFFF"));
        tvTitle.setText("转租转让发布");
        marqueeTextView = findViewById(R.id.marquee_text_view);
        nestedScrollView = findViewById(R.id.nested_scroll_view);

        rgPublishType = findViewById(R.id.rg_publish_type);
        rbSublet = findViewById(R.id.rb_sublet);
        rbTransfer = findViewById(R.id.rb_transfer);

        tvShopMarket = findViewById(R.id.tv_shop_market);
        tvShopFloor = findViewById(R.id.tv_shop_floor);
        tvShopIndustry = findViewById(R.id.tv_shop_industry);
        etShopNumb = findViewById(R.id.et_shop_numb);
        tvShopStructure = findViewById(R.id.tv_shop_structure);

        etShopDesc = findViewById(R.id.et_shop_desc);
        mChooseImageLayout = findViewById(R.id.cil_shop_photos);

        etShopContact = findViewById(R.id.et_shop_contact);
        etShopPhone = findViewById(R.id.et_shop_phone);

        tvPinnedLabel = findViewById(R.id.tv_pinned_label);
        tvPinnedTips = findViewById(R.id.tv_pinned_tips);
        rgPinnedType = findViewById(R.id.rg_pinned);
        rbPinned = findViewById(R.id.rb_pinned);
        rbUnpinned = findViewById(R.id.rb_unpinned);
        viewPinnedTime = findViewById(R.id.view_pinned_time);
        llPinnedTime = findViewById(R.id.ll_pinned_time);
        tvPinnedTime = findViewById(R.id.tv_pinned_time);

        llBottomView = findViewById(R.id.ll_bottom_view);
        tvPinnedFee = findViewById(R.id.tv_pinned_fee);
        tvPayAndPublish = findViewById(R.id.tv_pay_and_publish);

        // The two leading spaces make room for an icon. The span covers index 0 to 1, so the first
        // space is drawn as the edit drawable and the second separates it from the hint text.
        SpannableString message = new SpannableString("  " + "多描述各方面优势,或者上传照片,能更吸引人关注哟～");
        Drawable drawableChild = getResources().getDrawable(R.drawable.default_edit);
        // A drawable with no bounds has zero size, so the span would draw nothing. Here it uses
        // the drawable's natural size.
        drawableChild.setBounds(0, 0, drawableChild.getIntrinsicWidth(), drawableChild.getIntrinsicHeight());
        ImageSpan imgSpan = new ImageSpan(drawableChild, ImageSpan.ALIGN_BASELINE);
        message.setSpan(imgSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        etShopDesc.setHint(message);
    }

    @Override
    protected void registerListeners() {
        // throttleFirst passes only the first click in each 500 ms window, so quick double taps do
        // not run the action twice.
        RxView.clicks(ivBack).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finish();
                    }
                });

        // Tapping makes the marquee view focusable and gives it focus.
        marqueeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                marqueeTextView.setFocusable(true);
                marqueeTextView.requestFocus();
            }
        });

        // Maps the checked button to the request's type code: sublet is "1", transfer is "0". Any
        // other id, such as -1 after a cleared check, stores "", which checkPostInfo rejects.
        rgPublishType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_sublet) {
                    request.setType("1");
                } else if (checkedId == R.id.rb_transfer) {
                    request.setType("0");
                } else {
                    request.setType("");
                }
            }
        });

        // Opens the picker with code 1001 and the current request. The selection comes back
        // through onSelectedChange, which overwrites market, floor and industry together.
        RxView.clicks(tvShopMarket).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        YWMarketPickerDialog.newInstance(1001, request).setOnSelectedChangeListener(SubleasePublishActivity.this).show(getSupportFragmentManager());
                    }
                });

        RxView.clicks(tvShopFloor).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // A floor can only be picked once a market is set in the request;
                        // otherwise a toast asks for the market first.
                        if (StringUtils.isEmpty(request.getSubmarket())) {
                            ToastUtils.showShortToast(mContext, "请先选择商铺所在市场");
                            return;
                        }
                        YWMarketPickerDialog.newInstance(1002, request).setOnSelectedChangeListener(SubleasePublishActivity.this).show(getSupportFragmentManager());
                    }
                });

        RxView.clicks(tvShopIndustry).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Industry needs both market and floor already set. They are checked in
                        // that order, so a missing market is reported before a missing floor.
                        if (StringUtils.isEmpty(request.getSubmarket())) {
                            ToastUtils.showShortToast(mContext, "请先选择商铺所在市场");
                            return;
                        }

                        if (StringUtils.isEmpty(request.getFloor())) {
                            ToastUtils.showShortToast(mContext, "请先选择商铺所在楼层");
                            return;
                        }

                        YWMarketPickerDialog.newInstance(1003, request).setOnSelectedChangeListener(SubleasePublishActivity.this).show(getSupportFragmentManager());
                    }
                });

        // Booth-number input is filtered as it is typed by UppercaseAndNonChineseTextWatcher.
        etShopNumb.addTextChangedListener(new UppercaseAndNonChineseTextWatcher(etShopNumb));
        RxView.clicks(tvShopStructure).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Choices are A stall, B stall and whole stall, stored as construction
                        // codes "1", "2" and "3". showSubleaseInfo maps the same codes back to
                        // these labels.
                        List<String> list = new ArrayList<>();
                        list.add("A摊");
                        list.add("B摊");
                        list.add("全摊");
                        CommonBottomDialog.newInstance("请选择商铺摊位结构", list).setOnSelectedListener(new CommonBottomDialog.OnCommonSelectedListener() {
                            @Override
                            public void onSelected(String selectData) {
                                // Shows the picked label on the row and marks it selected. An
                                // empty selection would fall back to the hint text.
                                selectedText(tvShopStructure, selectData, "请选择商铺摊位结构");
                                if (selectData.equals("A摊")) {
                                    request.setConstruction("1");
                                } else if (selectData.equals("B摊")) {
                                    request.setConstruction("2");
                                } else if (selectData.equals("全摊")) {
                                    request.setConstruction("3");
                                }
                            }
                        }).show(getSupportFragmentManager());
                    }
                });

        mChooseImageLayout.setOnImageClickListener(new ChooseImageAndVideoLayout.OnImageClickListener() {
            @Override
            public void onPhotoAddClick() {
                // Hides the soft keyboard before the gallery opens.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mChooseImageLayout.getWindowToken(), 0);
                choosePicture();
            }

            @Override
            public void onPhotoPreviewClick(int position, List<Picture> data) {
                // Only non-video items go to the preview. If the first item is a video, the index
                // shifts down by one. For example, with items [video, image, image], tapping
                // position 2 opens preview index 1, the second image.
                List<String> pictures = new ArrayList<>();
                for (Picture picture : data) {
                    if (!picture.isVideo()) {
                        pictures.add(picture.getP());
                    }
                }
                Routers.openImagePreview(mContext, pictures,
                        data.get(0).isVideo() ? position - 1 : position);
            }

            @Override
            public void onPhotoDeleteClick(int position, Picture picture) {

            }

            @Override
            public void onLongSelectedClick() {

            }
        });

        // Pinned sets top to "1", marks payment as needed, shows the period row, and shows the fee
        // row only if a price was already picked. Unpinned sets "0", hides both rows and relabels
        // the button from "Pay and publish" to "Publish". Any other id stores "", which
        // checkPostInfo rejects.
        rgPinnedType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_pinned) {
                    request.setTop("1");
                    isNeedPay = true;
                    viewPinnedTime.setVisibility(View.VISIBLE);
                    llPinnedTime.setVisibility(View.VISIBLE);
                    if (StringUtils.isNotEmpty(request.getPrice())) {
                        tvPinnedFee.setVisibility(View.VISIBLE);
                    }
                    tvPayAndPublish.setText("支付并发布");
                } else if (checkedId == R.id.rb_unpinned) {
                    request.setTop("0");
                    isNeedPay = false;
                    viewPinnedTime.setVisibility(View.GONE);
                    llPinnedTime.setVisibility(View.GONE);
                    tvPinnedFee.setVisibility(View.GONE);
                    tvPayAndPublish.setText("发布");
                } else {
                    request.setTop("");
                }
            }
        });

        RxView.clicks(tvPinnedTime).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void call(Void aVoid) {
                        // The dialog gets the currently chosen day count so it can preselect it. A
                        // non-null result stores the package id, days and price, and shows them as
                        // "<days>天" and the fee with a ¥ sign.
                        PinnedServiceDialog.newInstance(StringUtils.noNullString(request.getTopDay())).setOnSelectedChangeListener(new PinnedServiceDialog.OnSelectedChangeListener() {
                            @Override
                            public void onSelectedChange(PinnedServiceResponse result) {
                                if (result != null) {
                                    comboId = result.getId();
                                    request.setTopDay(result.getTopDay());
                                    request.setPrice(result.getPrice());
                                    tvPinnedTime.setText(result.getTopDay() + "天");
                                    tvPinnedTime.setSelected(true);
                                    tvPinnedFee.setVisibility(View.VISIBLE);
                                    tvPinnedFee.setText("置顶费用：￥" + result.getPrice());
                                }
                            }
                        }).show(getSupportFragmentManager());
                    }
                });

        // Submitting always runs the field checks first; posting happens only if every check
        // passes.
        RxView.clicks(tvPayAndPublish).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        checkPostInfo();
                    }
                });
    }

    /**
     * Missing extras leave subleaseId null, and a missing key gives "". doAction treats both as a
     * new listing.
     */
    @Override
    protected void getExtras(Bundle extras) {
        if (extras != null) {
            subleaseId = extras.getString(KEY_PUBLISH_ID, "");
        }
    }

    /**
     * Runs after the views and listeners are set up, so checking rbPinned fires the pinned
     * listener and sets top to "1" and isNeedPay to true by default.
     */
    @Override
    protected void doAction() {
        marqueeTextView.setText(tips);
        if (countDownTimer != null) {
            countDownTimer.start();
        }

        rbPinned.setChecked(true);

        // Editing an existing listing keeps its id on the request so the post updates it. The
        // presenter's result arrives in showSubleaseInfo.
        if (StringUtils.isNotEmpty(subleaseId)) {
            request.setId(subleaseId);
            mPresenter.getSubleaseInfo(subleaseId);
        }
    }

    /**
     * Asks for storage permission and opens the gallery only when it is granted; a refusal does
     * nothing.
     */
    private void choosePicture() {
        PermissionsManager.getInstance().requestPermissions(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                new PermissionsManager.RequestPermissionsCallback() {
                    @Override
                    public void onGrant() {
                        // Remaining slots are the layout's maximum minus the pictures already
                        // held. For example, a limit of 9 with 3 added allows 6 more.
                        int selectMax = mChooseImageLayout.getMaxCount() - mChooseImageLayout
                                .getPicturesCount();

                        // Chosen files come back through onActivityResult under
                        // REQUEST_CODE_IMAGE.
                        PictureSelector.create(mActivity).openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(selectMax)// 最大图片选择数量
                                .imageSpanCount(5)// 每行显示个数
                                .selectionMode(2)// 多选
                                .minimumCompressSize(100)//小于100kb的图片不压缩
                                .isCamera(true)
                                .isZoomAnim(true)
                                .compress(false)
                                .isZoomAnim(true)
                                .videoQuality(1)// 视频录制质量 0 or 1
                                .videoMinSecond(1)
                                .videoMaxSecond(61)
                                .recordVideoSecond(60)//视频录制秒数
                                .forResult(REQUEST_CODE_IMAGE);
                    }

                    @Override
                    public void onRefuse() {

                    }
                });
    }

    /**
     * Checks fields in screen order and stops at the first missing one with a toast. Description
     * and pictures are copied but not required. Text-field values are written into the request
     * before each check, so the request always holds the latest input.
     */
    private void checkPostInfo() {
        if (StringUtils.isEmpty(request.getType())) {
            ToastUtils.showShortToast(mContext, "请选择发布类型");
            return;
        }
        if (StringUtils.isEmpty(request.getSubmarket())) {
            ToastUtils.showShortToast(mContext, "请选择所在市场");
            return;
        }
        if (StringUtils.isEmpty(request.getFloor())) {
            ToastUtils.showShortToast(mContext, "请选择所在楼层");
            return;
        }
        if (StringUtils.isEmpty(request.getSubindustry())) {
            ToastUtils.showShortToast(mContext, "请选择所属行业");
            return;
        }

        // Copied before the check so that both the check and the later post use what is on screen
        // now.
        String boothModel = etShopNumb.getText().toString();
        request.setBoothmodel(boothModel);
        if (StringUtils.isEmpty(request.getBoothmodel())) {
            ToastUtils.showShortToast(mContext, "请输入商位号");
            return;
        }

        if (StringUtils.isEmpty(request.getConstruction())) {
            ToastUtils.showShortToast(mContext, "请选择商铺摊位结构");
            return;
        }

        // Description and photos are optional and are copied without any check.
        String note = etShopDesc.getText().toString();
        request.setNote(note);
        request.setPic(mChooseImageLayout.getPictures());

        String name = etShopContact.getText().toString();
        request.setName(name);
        if (StringUtils.isEmpty(request.getName())) {
            ToastUtils.showShortToast(mContext, "请输入联系人姓名");
            return;
        }

        String mobile = etShopPhone.getText().toString();
        request.setMobile(mobile);
        if (StringUtils.isEmpty(request.getMobile())) {
            ToastUtils.showShortToast(mContext, "请输入联系人手机号");
            return;
        }

        if (StringUtils.isEmpty(request.getTop())) {
            ToastUtils.showShortToast(mContext, "请选择是否置顶");
            return;
        }
        // top is already known to be non-empty here. When pinning ("1") is chosen, a period must
        // also have been picked; the price is not checked separately.
        if (request.getTop().equals("1") && StringUtils.isEmpty(request.getTopDay())) {
            ToastUtils.showShortToast(mContext, "请选择置顶周期");
            return;
        }

        // The outcome comes back through postSuccess.
        mPresenter.postSubleaseInfo(request);
    }

    /**
     * Ignores cancelled results and other request codes. The chosen local paths are uploaded, and
     * the uploaded Picture list arrives in uploadImageSuccess.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_IMAGE) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                List<String> list = new ArrayList<>();
                for (LocalMedia localMedia : selectList) {
                    list.add(localMedia.getPath());
                }
                mPresenter.uploadImages(list);
            }
        }
    }

    /**
     * Cancelling stops onFinish from writing to the marquee after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * The picker always reports all three levels together. An empty value resets its row to the
     * hint, so changing the market can clear the floor and industry shown.
     */
    @Override
    public void onSelectedChange(String area, String street, String gname) {
        request.setSubmarket(area);
        request.setFloor(street);
        request.setSubindustry(gname);

        selectedText(tvShopMarket, request.getSubmarket(), "请选择商铺所在市场");
        selectedText(tvShopFloor, request.getFloor(), "请选择商铺所在楼层");
        selectedText(tvShopIndustry, request.getSubindustry(), "请选择商铺所属行业");
    }

    /**
     * The row's selected state tells a filled value from a hint. Empty content shows hintText and
     * clears selection.
     */
    final void selectedText(TextView text, String content, String hintText) {
        if (StringUtils.isNotEmpty(content)) {
            text.setText(content);
            text.setSelected(true);
        } else {
            text.setText(hintText);
            text.setSelected(false);
        }
    }

    @Override
    public void uploadImageSuccess(List<Picture> pictures) {
        mChooseImageLayout.addPictures(pictures);
    }

    /**
     * When paying, it takes the id returned by the post and creates an order whose body is
     * {"rid":<id>}, built by string joining. The order is created only when both comboId and the
     * id are non-empty. Without payment, it closes the progress dialog, shows "published
     * successfully", opens the posted list and closes this screen.
     */
    @Override
    public void postSuccess(SubleaseDetailResult result) {
        if (isNeedPay) {
            if (result != null) {
                subleaseId = result.getId();
                request.setId(subleaseId);
            }
            if (StringUtils.isNotEmpty(comboId) && StringUtils.isNotEmpty(subleaseId)) {
                mPresenter.createPinnedServiceOrder(comboId, "{\"rid\":" + subleaseId + "}");
            }
        } else {
            dismissProgressDialog();
            ToastUtils.showShortToast(mContext, "发布成功");
            IPostedListActivity.start(SubleasePublishActivity.this);
            finish();
        }
    }

    /**
     * Fills the request only for the fields picked from dialogs. Description, pictures, contact
     * and phone go into the views and are read back on submit. Checking a type button fires the
     * type listener, which re-derives the same code.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void showSubleaseInfo(SubleaseDetailResult result) {
        request.setId(result.getId());
        request.setType(result.getType());
        request.setSubmarket(result.getSubmarket());
        request.setFloor(result.getFloor());
        request.setSubindustry(result.getSubindustry());
        request.setBoothmodel(result.getBoothmodel());
        request.setConstruction(result.getConstruction());
        if (StringUtils.equals(result.getType(), "0")) {
            rbTransfer.setChecked(true);
        } else if (StringUtils.equals(result.getType(), "1")) {
            rbSublet.setChecked(true);
        }

        selectedText(tvShopMarket, request.getSubmarket(), "请选择商铺所在市场");
        selectedText(tvShopFloor, request.getFloor(), "请选择商铺所在楼层");
        selectedText(tvShopIndustry, request.getSubindustry(), "请选择商铺所属行业");

        etShopNumb.setText(StringUtils.noNullString(result.getBoothmodel()));
        if (StringUtils.equals(result.getConstruction(), "1")) {
            tvShopStructure.setText("A摊");
            tvShopStructure.setSelected(true);
        } else if (StringUtils.equals(result.getConstruction(), "2")) {
            tvShopStructure.setText("B摊");
            tvShopStructure.setSelected(true);
        } else if (StringUtils.equals(result.getConstruction(), "3")) {
            tvShopStructure.setText("全摊");
            tvShopStructure.setSelected(true);
        } else {
            tvShopStructure.setText("请选择商铺摊位结构");
            tvShopStructure.setSelected(false);
        }
        etShopDesc.setText(StringUtils.noNullString(result.getNote()));
        mChooseImageLayout.addPictures(result.getPic());
        etShopContact.setText(StringUtils.noNullString(result.getName()));
        etShopPhone.setText(StringUtils.noNullString(result.getMobile()));

        // The pinning period and fee are cleared on every load, so a renewal needs a new period
        // choice before submit.
        rbPinned.setChecked(true);
        tvPinnedTime.setText("请选择置顶周期");
        tvPinnedTime.setSelected(false);
        tvPinnedFee.setVisibility(View.GONE);
        // Top "0" shows the normal pin or no-pin wording. Top "1" switches to renewal wording and
        // shows the current expiry time; any other value keeps the existing labels.
        if (StringUtils.isNotEmpty(result.getTop()) && "0".equals(result.getTop())) {
            tvPinnedLabel.setText("置顶选择");
            tvPinnedTips.setText("开启置顶推广后，预计曝光率可提升5倍!");
            rbPinned.setText("置顶");
            rbUnpinned.setText("不置顶");
        } else if (StringUtils.isNotEmpty(result.getTop()) && "1".equals(result.getTop())) {
            tvPinnedLabel.setText("置顶续期");
            tvPinnedTips.setText("当前已开启置顶，将于" + result.getExpireTime() + "到期");
            rbPinned.setText("续期");
            rbUnpinned.setText("不续期");
        }
    }

    /**
     * Opens the in-app payment route with the package id from the order and its order ids. The
     * payment result returns as a PayStatusEvent.
     */
    @Override
    public void showPinnedServiceSuccess(PinnedServiceOrder order) {
        Routers.open("sylarel://authPay?comboId=" + order.getSsView().getComboId() + "&orderIds=" + order.getOrderIds(), mContext);
    }

    /**
     * Runs on the main thread. It closes the screen only for status 1 with a combo id equal to
     * comboId; events for other packages or other statuses are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayStatusEvent(PayStatusEvent event) {
        if (event == null) {
            return;
        }
        if (event.getStatus() == 1 && event.getComboId() != null && event.getComboId().equals(comboId)) {
            finish();
        }
    }

    /**
     * Returns true so that this screen is registered for events, which onPayStatusEvent depends
     * on.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }
}
