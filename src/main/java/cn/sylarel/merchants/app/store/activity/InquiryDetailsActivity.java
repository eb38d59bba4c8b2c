/*
 * Shows one buyer inquiry and lets the merchant reply to it. The inquiry number arrives as an
 * intent extra, doAction asks the presenter for the inquiry, and showInquiryDesc fills the header,
 * price, contact rows, requirement text and image grid, keeping the response for the click
 * handlers. Tapping reply opens a dialog that reuses one instance; a sent reply reloads the
 * inquiry. Images picked for the reply come back through onActivityResult, are uploaded by the
 * presenter and handed to the dialog in uploadImagesSuccess. The translate button sends the
 * requirement text to the presenter, and showTranslate swaps the button for the result.
 */
package cn.sylarel.merchants.app.store.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.android.picture.PictureSelector;
import cn.sylarel.android.picture.entity.LocalMedia;
import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.lib.base.model.event.WeChatInfo;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.DividerGridItemDecoration;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.lib.base.widgets.RoundImageView;
import cn.sylarel.merchants.app.account.widget.CustomServiceWeChatDialog;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.activity.foreign_trade.ForeignTradeProductPreviewActivity;
import cn.sylarel.merchants.app.store.adapter.InquiryDetailsImagesAdapter;
import cn.sylarel.merchants.app.store.adapter.PersonalInformationAdapter;
import cn.sylarel.merchants.app.store.model.response.InquiryDetailsResponse;
import cn.sylarel.merchants.app.store.presenter.InquiryDetailsContract;
import cn.sylarel.merchants.app.store.presenter.InquiryDetailsPresenter;
import cn.sylarel.merchants.app.store.widgets.ReplyToInquiryDialog;

import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 询盘详情
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class InquiryDetailsActivity extends BaseActivity<InquiryDetailsPresenter> implements InquiryDetailsContract.View {
    private MaterialToolBar toolbar;
    private TextView tvName;
    private RoundImageView foreignTradeInquiriesIcon;
    private ImageView rivProduct;
    private TextView tvTitle;
    private TextView tvPrice;
    private LinearLayout llDetails;
    private LinearLayout llFrom;
    private ConstraintLayout clProductCard;
    private TextView tvInquiryNumber;
    private TextView tvTime;
    private RecyclerView rvPersonalInformation;
    private RecyclerView rvImage;
    private TextView tvReplyToInquiry;
    private TextView tvDetailedRequirements;
    private TextView tvAutomaticTranslation;
    private TextView tvAutomaticTranslationStr;
    private ReplyToInquiryDialog replyToInquiryDialog;

    /**
     * Extra key shared by start(Context, String), which writes it, and getExtras, which reads it
     * into reqNo.
     */
    static String KEY_REQNO = "reqNo";
    /**
     * Inquiry number sent with every presenter call; it stays unset when the activity is opened
     * through the no-argument start.
     */
    String reqNo;

    /**
     * Request code that onActivityResult matches before uploading picked images, so any code that
     * launches the picker for this screen must pass this value.
     */
    public static final int REQUEST_ADD_LIST_IMAGE = 1001;
    private PersonalInformationAdapter adapter;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place, then the adapter
     * is notified, so the reference must not be replaced.
     */
    List<PersonalInformationAdapter.PersonalInformation> personalInformation;

    private InquiryDetailsImagesAdapter imagesAdapter;
    List<String> inquiryDetailsImages;
    /**
     * Last loaded inquiry; it is null until the first load, and every click handler that reads it
     * checks for null first.
     */
    InquiryDetailsResponse response;

    /**
     * Image URLs of the current inquiry, used both to fill the grid and to open the preview, so a
     * tapped position indexes the same list.
     */
    private ArrayList<String> pics = new ArrayList<>();
    private String mCurSrcLang = "mandarin";

    public static void start(Context context) {
        Intent intent = new Intent(context, InquiryDetailsActivity.class);
        context.startActivity(intent);
    }

    public static void start(Context context, String reqNo) {
        Intent intent = new Intent(context, InquiryDetailsActivity.class);
        intent.putExtra(KEY_REQNO, reqNo);
        // NEW_TASK lets this launcher be called with a non-Activity context such as an application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    protected InquiryDetailsPresenter initPresenter() {
        return new InquiryDetailsPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.inquiry_details_activity;
    }

    @Override
    protected void assignViews() {
        toolbar = findViewById(R.id.toolbar);
        tvName = findViewById(R.id.tv_name);
        foreignTradeInquiriesIcon = findViewById(R.id.foreign_trade_inquiries_icon);
        rivProduct = findViewById(R.id.riv_product);
        tvTitle = findViewById(R.id.tv_title);
        tvPrice = findViewById(R.id.tv_price);
        llDetails = findViewById(R.id.ll_details);
        llFrom = findViewById(R.id.ll_from);
        clProductCard = findViewById(R.id.cl_product_card);
        tvInquiryNumber = findViewById(R.id.tv_inquiry_number);
        tvTime = findViewById(R.id.tv_time);
        rvPersonalInformation = findViewById(R.id.rv_personal_information);
        rvImage = findViewById(R.id.rv_image);
        tvReplyToInquiry = findViewById(R.id.tv_reply_to_inquiry);
        tvDetailedRequirements = findViewById(R.id.tv_detailed_requirements);
        tvAutomaticTranslation = findViewById(R.id.tv_automatic_translation);
        tvAutomaticTranslationStr = findViewById(R.id.tv_automatic_translation_str);

        // The lists are created before the adapters because each adapter is given the same list
        // object that showInquiryDesc later fills.
        personalInformation = new ArrayList<>();

        // Inquiry images are laid out four per row, with transparent 10 dp gaps added below.
        rvImage.setLayoutManager(new GridLayoutManager(this, 4));
        inquiryDetailsImages = new ArrayList<>();
        imagesAdapter = new InquiryDetailsImagesAdapter(inquiryDetailsImages, this);
        rvImage.setAdapter(imagesAdapter);

        DividerGridItemDecoration.Builder builder = new DividerGridItemDecoration.Builder(mActivity);
        builder.color(R.color.transparent).size((int) ScreenUtils.dpToPx(10));
        rvImage.addItemDecoration(builder.build());

        adapter = new PersonalInformationAdapter(personalInformation, this);
        rvPersonalInformation.setLayoutManager(new LinearLayoutManager(this));
        rvPersonalInformation.setAdapter(adapter);
    }

    @Override
    public void showTranslate(String translation) {
        // An empty translation changes nothing, so the translate button stays visible and can be
        // tapped again.
        if (!TextUtils.isEmpty(translation)) {
            tvAutomaticTranslationStr.setText(translation);
            tvAutomaticTranslationStr.setVisibility(View.VISIBLE);
            tvAutomaticTranslation.setVisibility(View.GONE);
        }
    }

    @Override
    public void showReply(Object result) {
        // Reloads with the same arguments as doAction, so the reply label and the dialog prefill
        // reflect the reply just sent.
        mPresenter.getInquiryDesc(reqNo, "2");
        ToastUtils.showShortToast(mContext, "回复成功!");
    }

    @Override
    public void showWechatDialog(WeChatInfo info) {
        new CustomServiceWeChatDialog(mContext, info).show();
    }

    @Override
    public void uploadImagesSuccess(List<Picture> pictures) {
        // The dialog is created on the first reply tap, so this relies on the upload having been
        // started after the dialog was opened.
        replyToInquiryDialog.addPictures(pictures);
    }

    @Override
    protected void registerListeners() {
        imagesAdapter.setOnItemClickListener(new InquiryDetailsImagesAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The tapped position is checked against pics so a grid position with no matching
                // URL opens nothing.
                if (pics.size() > position) {
                    Routers.openImagePreview(InquiryDetailsActivity.this, pics, position);
                }
            }
        });

        // The avatar, the name and the source row all open the same visitor-info route for the
        // inquiry's business id; throttleFirst keeps only the first tap in each one-second window,
        // and taps before the inquiry loads are ignored.
        RxView.clicks(foreignTradeInquiriesIcon).
                throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (response != null) {
                            String url = "sylarel://visitorInfo?id=" + response.getBizId() + "&key_show_bottom=true&key_source=3";
                            Routers.open(url, mContext);
                        }
                    }
                });

        RxView.clicks(tvName).
                throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (response != null) {
                            String url = "sylarel://visitorInfo?id=" + response.getBizId() + "&key_show_bottom=true&key_source=3";
                            Routers.open(url, mContext);
                        }
                    }
                });

        RxView.clicks(llFrom).
                throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (response != null) {
                            String url = "sylarel://visitorInfo?id=" + response.getBizId() + "&key_show_bottom=true&key_source=3";
                            Routers.open(url, mContext);
                        }
                    }
                });

        RxView.clicks(tvReplyToInquiry).
                throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                        // The dialog and its callback are built once and reused on later taps, so
                        // anything entered in it survives closing and reopening.
                        if (replyToInquiryDialog == null) {
                            replyToInquiryDialog = new ReplyToInquiryDialog(InquiryDetailsActivity.this);

                            replyToInquiryDialog.setCallback(new ReplyToInquiryDialog.CheckDocumentTypeListener() {
                                @Override
                                public void onCheck(String email, String mobile, String reply, String wechat, ArrayList<String> pictures) {

                                    // Picture URLs are sent as a JSON array string, with "[]" when
                                    // none were chosen; for example two URLs become a two-element
                                    // JSON array.
                                    mPresenter.reply(reqNo, email, mobile, reply, wechat, pictures.isEmpty() ? "[]" : new Gson().toJson(pictures));
                                }

                            });
                        }
                        if (response != null) {
                            try {
                                // The dialog is prefilled with the seller's saved contact details,
                                // reply and reply pictures only when the inquiry has requirement
                                // text.
                                if (!TextUtils.isEmpty(response.getReqContent())) {
                                    replyToInquiryDialog.setData(response.getSellerEmail(), response.getSellerMobile(), response.getReply(), response.getSellerWechat(), response.getReplyPics());
                                }
                            } catch (Exception e) {
                                // Any exception from filling the dialog is rethrown unchecked and
                                // is not swallowed.
                                throw new RuntimeException(e);
                            }
                        }

                        if (getFragmentManager() == null) {
                            return;
                        }

                        replyToInquiryDialog.show(getSupportFragmentManager(), "replyToInquiryDialog");
                    }
                });

        RxView.clicks(tvAutomaticTranslation)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The text sent for translation is whatever the requirement view currently
                        // shows, trimmed.
                        mPresenter.automaticTranslation(tvDetailedRequirements.getText().toString().trim());
                    }
                });
        RxView.clicks(clProductCard)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                        if (response != null) {
                            // Opens the product preview for the inquiry's product id; taps before
                            // the inquiry loads do nothing.
                            ForeignTradeProductPreviewActivity.start(mContext, response.getProdId());
                        }
                    }
                });
    }

    @Override
    protected void getExtras(Bundle extras) {
        reqNo = extras.getString(KEY_REQNO);
    }


    @Override
    protected void doAction() {
        mPresenter.getInquiryDesc(reqNo, "2");
    }

    @Override
    public void showInquiryDesc(InquiryDetailsResponse response) {
        // A null response is ignored, leaving whatever was shown before in place.
        if (response == null) {
            return;
        }
        // Stored before the views are filled so the click handlers see the newest inquiry.
        this.response = response;
        ImageHelper.loadImage(mContext, response.getBuyerHead())
                .into(foreignTradeInquiriesIcon);

        ImageHelper.loadImage(mContext, response.getProdPic(), rivProduct, R.drawable.img_head_default, R.drawable.img_head_default, (int) ScreenUtils.dpToPx(5));


        if (!TextUtils.isEmpty(response.getProdName())) {
            tvTitle.setText(response.getProdName());
        } else {
            tvTitle.setText(response.getProdName());
        }


        // With at least one price entry the first one decides the text: an empty price gives blank
        // text, a trimmed "-1" gives a fixed label, and otherwise unit and price are joined, e.g.
        // unit "$" and price "10" give "$10".
        if (response.getPriceList().size() >= 1) {
            if (TextUtils.isEmpty(response.getPriceList().get(0).getP())) {
                tvPrice.setText("");
            } else if (response.getPriceList().get(0).getP().trim().equals("-1")) {
                tvPrice.setText("价格面议");
            } else {
                tvPrice.setText(response.getPriceList().get(0).getU() + response.getPriceList().get(0).getP());
            }
        }

        // With two or more entries the text above is replaced by a range from the last entry to
        // the first, e.g. entries ("$","10") and ("$","8") give "$8-$10".
        if (response.getPriceList().size() >= 2) {
            tvPrice.setText(response.getPriceList().get(response.getPriceList().size() - 1).getU() + response.getPriceList().get(response.getPriceList().size() - 1).getP() + "-" + response.getPriceList().get(0).getU() + response.getPriceList().get(0).getP());
        }

        //基本信息
        tvName.setText(response.getBuyerName());

        // Clearing first keeps the rows from doubling when the inquiry is reloaded after a reply.
        if (!personalInformation.isEmpty()) {
            personalInformation.clear();
        }

        tvDetailedRequirements.setText(response.getReqContent());

        // Rows are added only for non-empty fields, always in the order quantity, email, phone,
        // WeChat, destination, so the row count varies from zero to five.
        if (!TextUtils.isEmpty(response.getReqNum())) {
            personalInformation.add(new PersonalInformationAdapter.PersonalInformation("数量", "" + response.getReqNum()));
        }

        if (!TextUtils.isEmpty(response.getBuyerEmail())) {
            personalInformation.add(new PersonalInformationAdapter.PersonalInformation("邮箱", "" + response.getBuyerEmail()));
        }

        if (!TextUtils.isEmpty(response.getBuyerMobile())) {
            personalInformation.add(new PersonalInformationAdapter.PersonalInformation("手机号", "" + response.getBuyerMobile()));
        }

        if (!TextUtils.isEmpty(response.getWechat())) {
            personalInformation.add(new PersonalInformationAdapter.PersonalInformation("微信号", "" + response.getWechat()));
        }

        if (!TextUtils.isEmpty(response.getBuyerCountry())) {
            personalInformation.add(new PersonalInformationAdapter.PersonalInformation("目的地", "" + response.getBuyerCountry()));
        }



        // One notify after every row is added redraws the whole list.
        adapter.notifyDataSetChanged();
        // pics is emptied on each load so the preview list matches only the current inquiry's
        // images.
        if (!pics.isEmpty()) {
            pics.clear();
        }

        if (!TextUtils.isEmpty(response.getReqPic())) {
            // The image field is a comma-separated list of URLs, e.g. "a.jpg,b.jpg" gives two grid
            // cells at positions 0 and 1.
            String imgs[] = response.getReqPic().split(",");
            if (imgs != null && imgs.length > 0) {
                pics.addAll(Arrays.asList(imgs));
                imagesAdapter.addData(pics);
            }
        }

        tvInquiryNumber.setText(response.getReqNo());
        tvTime.setText(response.getTime());

        //回复了
        if (!TextUtils.isEmpty(response.getReply())) {
            tvReplyToInquiry.setText("已回复");
        } else {
            tvReplyToInquiry.setText("回复询盘");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result carrying the image request code is handled; other results fall
        // through to the base class only.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_ADD_LIST_IMAGE) {
                List<LocalMedia> selectMedia = PictureSelector.obtainMultipleResult(data);
                List<String> compressPaths = new ArrayList<>();
                // Each picked item's path is collected in the picker's order, and the whole list
                // is uploaded in one call whose result reaches uploadImagesSuccess.
                for (LocalMedia mediaLocalEntity : selectMedia) {
                    compressPaths.add(mediaLocalEntity.getPath());
                }
                mPresenter.uploadImages(compressPaths);
            }
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        // This screen gets its data from presenter callbacks and does not register for EventBus
        // events.
        return false;
    }
}
