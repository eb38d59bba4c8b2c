/*
 * Collects a quote reply for the OpportunityDetail passed in the launching intent and sends it
 * through the presenter. getExtras reads the detail, finishing if it is absent, and seeds mRequest
 * with its id. The listeners then fill mRequest piece by piece as the user picks a radio option,
 * types price, quantity and description, picks a unit in ChoiceUnitActivity and adds pictures.
 * Gallery picks come back through onActivityResult, go to the presenter for upload, and return
 * through uploadImageSuccess into the photo layout. On quoteSuccess, showQuotedError and
 * showCompleteTips, the id is recorded in BusinessManager, RESULT_OK is set and the screen closes.
 */
package cn.sylarel.merchants.app.opportunity.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.sylarel.android.picture.PictureSelector;
import cn.sylarel.android.picture.config.PictureMimeType;
import cn.sylarel.android.picture.entity.LocalMedia;
import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.manager.PermissionsManager;
import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.ChooseImageAndVideoLayout;
import cn.sylarel.lib.base.widgets.text.DecimalDigitsInputFilter;
import cn.sylarel.merchants.app.opportunity.R;
import cn.sylarel.merchants.app.opportunity.model.event.AcceptedEvent;
import cn.sylarel.merchants.app.opportunity.model.request.QuoteRequest;
import cn.sylarel.merchants.app.opportunity.model.response.OpportunityDetail;
import cn.sylarel.merchants.app.opportunity.presenter.AcceptOpportunityContract;
import cn.sylarel.merchants.app.opportunity.presenter.AcceptOpportunityPresenter;
import cn.sylarel.merchants.app.opportunity.utils.BusinessManager;
import cn.sylarel.merchants.lib.takephoto.PickPhotoFragment;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

/**
 * Desc   : 接单信息页面
 */
@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public class AcceptOpportunityActivity extends BaseActivity<AcceptOpportunityPresenter> implements AcceptOpportunityContract.View {

    /**
     * KEY_DETAIL carries the parcelable OpportunityDetail that getExtras reads back.
     */
    private static final String KEY_DETAIL = "DETAIL";
    private static final String KEY_INIT = "INIT";
    /**
     * Request codes that let onActivityResult tell the gallery result apart from the unit-picker
     * result.
     */
    private static final int REQUEST_CODE_IMAGE = 1001;
    private static final int REQUEST_CODE_UNIT = 1003;

    /**
     * Uses startActivityForResult, so the caller receives the RESULT_OK that the success,
     * existing-quote and validation callbacks set before finishing.
     */
    public static void start(Activity activity, OpportunityDetail detail, String content, int requestCode) {
        Intent intent = new Intent(activity, AcceptOpportunityActivity.class);
        intent.putExtra(KEY_DETAIL, detail);
        intent.putExtra(KEY_INIT, content);
        activity.startActivityForResult(intent, requestCode);
    }

    private TextView mTvOpportunityProduct;
    private TextView mTvOpportunityContent;
    private TextView mTvAcceptSpot;
    private RadioGroup mRgOpportunityType;
    private RadioButton mRbOpportunityCustom;
    private RadioButton mRbOpportunityInStock;
    private TextView mTvAcceptPrice;
    private EditText mEtOpportunityContent;
    private TextView mFlOpportunitySend;
    private TextView mTvOpportunityFontCount;
    private EditText mEtOpportunityPrice;
    private TextView mTvOpportunityPriceUnit;
    private EditText mEtOpportunityMin;
    private TextView tvAcceptMinUnit;
    private TextView mTvAdvice;
    private ChooseImageAndVideoLayout mChooseImageLayout;

    private OpportunityDetail mOpportunityDetail;
    /**
     * One request object is built up by getExtras and the listeners, then sent as-is by the send
     * button, which treats getSt() == 0 as no option chosen.
     */
    private QuoteRequest mRequest = new QuoteRequest();
    private PickPhotoFragment mPickPhotoFragment;
    private TextWatcher mTextWatcher;
    /**
     * "-2" is the value the send check compares against to detect that no unit was chosen.
     * onActivityResult replaces it with the picker's choiceId, and it is passed to
     * ChoiceUnitActivity as the current selection.
     */
    private String unitId = "-2";
    private String unitString = "";

    @Override
    protected AcceptOpportunityPresenter initPresenter() {
        return new AcceptOpportunityPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_opportunity_accept;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void assignViews() {
        mTvOpportunityProduct = (TextView) findViewById(R.id.tv_opportunity_product);
        mTvOpportunityContent = (TextView) findViewById(R.id.tv_opportunity_content);
        mTvAcceptSpot = (TextView) findViewById(R.id.tv_accept_spot);
        mRgOpportunityType = (RadioGroup) findViewById(R.id.rg_opportunity_type);
        mRbOpportunityCustom = (RadioButton) findViewById(R.id.rb_opportunity_custom);
        mRbOpportunityInStock = (RadioButton) findViewById(R.id.rb_opportunity_in_stock);
        mTvAcceptPrice = (TextView) findViewById(R.id.tv_accept_price);
        mEtOpportunityContent = (EditText) findViewById(R.id.et_opportunity_content);
        mFlOpportunitySend = (TextView) findViewById(R.id.fl_opportunity_send);
        mTvOpportunityFontCount = (TextView) findViewById(R.id.tv_opportunity_font_count);
        mEtOpportunityPrice = (EditText) findViewById(R.id.et_opportunity_price);
        mTvOpportunityPriceUnit = (TextView) findViewById(R.id.tv_opportunity_price_unit);
        mEtOpportunityMin = (EditText) findViewById(R.id.et_accept_min);
        tvAcceptMinUnit = (TextView) findViewById(R.id.tv_accept_min_unit);
        mTvAdvice = (TextView) findViewById(R.id.tv_advice);
        mChooseImageLayout = (ChooseImageAndVideoLayout) findViewById(R.id.cil_opportunity_photos);

        // Clearing both buttons leaves no option selected, so the send handler stops with a toast
        // until one is picked.
        mRbOpportunityCustom.setChecked(false);
        mRbOpportunityInStock.setChecked(false);
        // Caps the price field at 12 characters and lets DecimalDigitsInputFilter shape decimal
        // input. The text-change subscriber below adds a tighter 9-character cap for whole
        // numbers.
        mEtOpportunityPrice.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12), new DecimalDigitsInputFilter()});

    }

    @Override
    protected void registerListeners() {
        mChooseImageLayout.setOnImageClickListener(new ChooseImageAndVideoLayout.OnImageClickListener() {
            @Override
            public void onPhotoAddClick() {
                chooseImage();
            }

            // The preview receives plain path strings taken from each Picture's getP, in list
            // order, so the tapped position still matches.
            @Override
            public void onPhotoPreviewClick(int position, List<Picture> list) {
                List<String> ps = new ArrayList<>();
                for (Picture picture : list) {
                    ps.add(picture.getP());
                }
                Routers.openImagePreview(AcceptOpportunityActivity.this, ps, position);
            }

            @Override
            public void onPhotoDeleteClick(int position, Picture picture) {
            }

            @Override
            public void onLongSelectedClick() {

            }
        });
        // Runs only when the text has no decimal point. A whole number longer than 9 characters is
        // cut to its first 9 and the cursor moves to the end, so typing "1234567890" leaves
        // "123456789". The setText call fires this again, but the length is then 9 and nothing
        // changes. With a point present, only the 12-character LengthFilter limits length.
        RxTextView.afterTextChangeEvents(mEtOpportunityPrice).subscribe(new Action1<TextViewAfterTextChangeEvent>() {
            @Override
            public void call(TextViewAfterTextChangeEvent event) {
                Editable editable = event.editable();
                if (editable.toString().indexOf(".") != -1) return;
                if (editable.length() > 9) {
                    mEtOpportunityPrice.setText(editable.subSequence(0, 9));
                    mEtOpportunityPrice.setSelection(9);
                }
            }
        });

        // The custom option sets st to 2 and the in-stock option sets it to 1. Any other id leaves
        // st as it was.
        mRgOpportunityType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.rb_opportunity_custom) {
                    mRequest.setSt(2);
                } else if (i == R.id.rb_opportunity_in_stock) {
                    mRequest.setSt(1);
                }
            }
        });

        // Checks run in this order: option chosen, description at least 5 characters, price not
        // just ".", quantity present if a unit is chosen, price not zero. Each failure shows a
        // message and returns before addQuote.
        mFlOpportunitySend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.onEvent(AcceptOpportunityActivity.this, "sendPrice");
                if (mRequest.getSt() == 0) {
                    ToastUtils.showShortToast(AcceptOpportunityActivity.this, "请选择是否现货");
                    return;
                }

                // Counts the raw text, so spaces count toward the 5, even though the description
                // is trimmed when stored below.
                if (mEtOpportunityContent.getText().length() < 5) {
                    new AlertDialog.Builder(AcceptOpportunityActivity.this).setMessage("老板，生意回复不能少于5个字哦~").setNegativeButton("知道了", null).show();
                    return;
                }
                double p;
                // An empty price field is stored as -1. This is not 0, so the zero check further
                // down lets an empty price through.
                if (TextUtils.isEmpty(mEtOpportunityPrice.getText())) {
                    p = -1;
                    mRequest.setP(p);
                } else {
                    if (TextUtils.equals(".", mEtOpportunityPrice.getText().toString())) {
                        ToastUtils.showShortToast(mActivity, "价格仅支持整数或小数");
                        return;
                    }

                    // For example, "12.5" becomes 12.5. An input such as "0" or "0.00" parses to 0
                    // and is rejected by the zero check below.
                    p = Double.parseDouble(mEtOpportunityPrice.getText().toString());
                    mRequest.setP(p);
                }

                // 数量为空，但已选择单位
                if (TextUtils.isEmpty(mEtOpportunityMin.getText()) && !unitId.equals("-2") && !TextUtils.isEmpty(unitString)) {
                    ToastUtils.showShortToast(AcceptOpportunityActivity.this, "请先填写数量");
                    return;
                }
                // Quantity and unit are written even when empty. With no unit picked, unitId still
                // holds "-2" and that value goes into the request.
                mRequest.setMq(StringUtils.trimString(mEtOpportunityMin.getText()));
                mRequest.setUnitId(unitId);

                mRequest.setDesc(StringUtils.trimString(mEtOpportunityContent.getText()));
                mRequest.setPics(mChooseImageLayout.getPictures());
                // Runs after all request fields are set, so a rejected send leaves them in
                // mRequest. The next send overwrites every one of them before addQuote.
                if (p == 0) {
                    ToastUtils.showShortToast(AcceptOpportunityActivity.this, "请输入产品单价");
                    return;
                }

                mPresenter.addQuote(mRequest);
            }
        });

        // Updates the character counter on every edit, and hides mTvAdvice while the description
        // has any text, showing it again when the field is cleared.
        mTextWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mTvOpportunityFontCount.setText(getString(R.string.opportunity_accept_count_num_format, s.length()));
                if (s.length() > 0)
                    mTvAdvice.setVisibility(View.INVISIBLE);
                else
                    mTvAdvice.setVisibility(View.VISIBLE);
            }

        };
        // This watcher is removed again in onDestroy.
        mEtOpportunityContent.addTextChangedListener(mTextWatcher);
        // Opens the unit picker only after a quantity has been entered, passing the current
        // unitId.
        tvAcceptMinUnit.setOnClickListener(new View.OnClickListener() {       //选择单位
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(mEtOpportunityMin.getText())) {
                    ToastUtils.showShortToast(AcceptOpportunityActivity.this, "请先填写数量");
                    return;
                }
                ChoiceUnitActivity.start(AcceptOpportunityActivity.this, REQUEST_CODE_UNIT, unitId);
            }
        });

    }

    @Override
    protected void getExtras(Bundle bundle) {
        // Without a detail the screen finishes at once. Later callbacks read
        // mOpportunityDetail.getId() and depend on this having been set.
        mOpportunityDetail = bundle.getParcelable(KEY_DETAIL);
        if (mOpportunityDetail == null) {
            finish();
            return;
        }
        mTvOpportunityContent.setText(mOpportunityDetail.getDs());
        mTvOpportunityProduct.setText(getString(R.string.opportunity_product, mOpportunityDetail.getPn()));
        // The request sid is the detail id, the same id later recorded in BusinessManager.
        mRequest.setSid(mOpportunityDetail.getId());

        // Advice text is set only when getSte() == 4. Otherwise it is empty, so the visibility
        // toggling in the watcher has nothing to show.
        if (mOpportunityDetail.getSte() == 4) {
            mTvAdvice.setText(cn.sylarel.merchants.app.opportunity.R.string.opportunity_accept_advice);
        } else {
            mTvAdvice.setText("");
        }
    }

    @Override
    protected void doAction() {

    }

    @Override
    protected void onDestroy() {
        // Detaches the description watcher before the base class tears the activity down.
        mEtOpportunityContent.removeTextChangedListener(mTextWatcher);
        super.onDestroy();
    }

    @Override
    public void showPhotoDialog() {
        // The fragment is created on first use and then reused under the tag "pickPhoto".
        if (mPickPhotoFragment == null) {
            mPickPhotoFragment = PickPhotoFragment.newInstance();
        }
        mPickPhotoFragment.show(getSupportFragmentManager(), "pickPhoto");
    }


    @Override
    public void quoteSuccess() {
        // The id is recorded and AcceptedEvent is posted before the result is set.
        // AcceptSuccessActivity is started before this screen finishes.
        BusinessManager.getInstance().addAcceptedId(mOpportunityDetail.getId());
        EventBus.getDefault().post(new AcceptedEvent());
        setResult(RESULT_OK);
        AcceptSuccessActivity.start(this, mOpportunityDetail);
        finish();
    }

    @Override
    public void quoteFailed() {

    }

    @Override
    public void showQuotedError() {
        // An existing quote is reported to the caller like a success: the id is recorded and
        // RESULT_OK is set, but no success screen opens.
        BusinessManager.getInstance().addAcceptedId(mOpportunityDetail.getId());
        ToastUtils.showShortToast(this, cn.sylarel.merchants.app.opportunity.R.string.tips_quote_exists);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showCompleteTips() {
        // Same closing steps as showQuotedError, with the validation message shown instead.
        BusinessManager.getInstance().addAcceptedId(mOpportunityDetail.getId());
        ToastUtils.showShortToast(this, R.string.tips_validate_failed);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void chooseImage() {
        PermissionsManager.getInstance().requestPermissions(
                mActivity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                new PermissionsManager.RequestPermissionsCallback() {
                    @Override
                    public void onGrant() {

                        // The gallery limit is the room left in the layout. For example, a maximum
                        // of 9 with 3 pictures already present allows 6 more.
                        int mChooseNum = mChooseImageLayout.getMaxCount() - mChooseImageLayout.getPicturesCount();

                        PictureSelector.create(AcceptOpportunityActivity.this.mActivity)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(mChooseNum)
                                .imageSpanCount(4)
                                .selectionMode(2)
                                .minimumCompressSize(100)
                                .isCamera(true)
                                .isZoomAnim(true)
                                .compress(false)
                                .glideOverride(360, 360)
                                .sizeMultiplier(0.5f)
                                .forResult(REQUEST_CODE_IMAGE);
                    }

                    @Override
                    public void onRefuse() {

                    }
                });
    }

    @Override
    public void uploadImageSuccess(List<Picture> list) {
        // Pictures enter the layout only after the presenter's upload reports back, so getPictures
        // at send time holds only uploaded items.
        mChooseImageLayout.addPictures(list);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery result: each selected media path is collected and the whole list goes to the
        // presenter for upload.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_IMAGE) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            List<String> imgList = new ArrayList<>();
            for (LocalMedia media : selectList) {
                imgList.add(media.getPath());
            }
            mPresenter.uploadImages(imgList);
        }
        // Unit result: choiceId and choiceUnit replace the stored values. An empty or null unit
        // name leaves the label blank, and the label switches to color_222222.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_UNIT) {
                unitId = data.getStringExtra("choiceId");
                unitString = data.getStringExtra("choiceUnit");
                String accpetText = TextUtils.isEmpty(unitString) ? "" : unitString;
                tvAcceptMinUnit.setText(accpetText);
                tvAcceptMinUnit.setTextColor(getResources().getColor(R.color.color_222222));
            }
        }
    }
}
