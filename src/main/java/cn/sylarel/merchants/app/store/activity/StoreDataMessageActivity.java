/*
 * Loads, shows and saves a shop's profile: main categories, products, brand, operating years,
 * merchant mode, trade channels and factory pictures. doAction asks the presenter for the current
 * data by shop id, and getMessageSuccess fills the views and copies the values into
 * mPostStoreMessageRequest, the single request object that later edits write into. Edits arrive
 * from picker screens through onActivityResult, from the year dialog as an EventBus event, from
 * the radio group listener, and from picture uploads that end in uploadImageSuccess. Saving builds
 * the picture and channel fields, checks required fields and posts the request; postMessageSuccess
 * then closes the screen.
 */
package cn.sylarel.merchants.app.store.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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
import cn.sylarel.lib.base.manager.ShopManager;
import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.ChooseImageAndVideoLayout;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.fragment.ShopYearDialogFragment;
import cn.sylarel.merchants.app.store.model.event.YearSelectedEvent;
import cn.sylarel.merchants.app.store.model.request.PostStoreMessageRequest;
import cn.sylarel.merchants.app.store.model.request.getStoreMessageRequest;
import cn.sylarel.merchants.app.store.model.response.GetSysLabelResponse;
import cn.sylarel.merchants.app.store.model.response.getStoreMessageResponse;
import cn.sylarel.merchants.app.store.presenter.StoreDataMessageContract;
import cn.sylarel.merchants.app.store.presenter.StoreDataMessagePresenter;
import cn.sylarel.merchants.app.store.uitls.Utils;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 店铺信息
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class StoreDataMessageActivity extends BaseActivity<StoreDataMessagePresenter> implements StoreDataMessageContract.View, View.OnClickListener {

    /**
     * Passed to PictureSelector.forResult. onActivityResult uploads the chosen files only when
     * this code comes back with RESULT_OK.
     */
    private static final int REQUEST_CAMERA_CODE = 10;
    private static final int REQUEST_PREVIEW_CODE = 20;
    private String TAG = StoreDataMessageActivity.class.getSimpleName();

    //主营类目
    private LinearLayout mRlStoreCategory;
    private TextView mTvStoreCategory;
    //主营产品
    private LinearLayout mRlStoreProduct;
    private TextView mTvStoreProduct;
    //主打品牌
    private LinearLayout mRlStoredataBrand;
    private TextView mTvStoreBrand;
    private TextView mTvStoredataBrandyear;
    //经营年限
    private TextView mTvStoreYear;
    //商家模式
    private LinearLayout mLlStoredataMode;
    private RelativeLayout mRlStoredataMode;
    private RadioGroup mRgStroeDataType;
    /**
     * Factory and sale buttons; getMessageSuccess checks one of them from the loaded mgrType.
     */
    private RadioButton mRbStoreDataFactory;
    private RadioButton mRbStoreDataSale;
    //保存
    private Button mBtnSave;
    //是否分销
    private RadioGroup mRgStoredataSale;
    //内贸 外贸
    private CheckBox mCbStoredataInner;
    /**
     * Inner and outer trade boxes are read only on save, where their combination becomes
     * sellChannel.
     */
    private CheckBox mCbStoredataOuter;

    //自定义图片选择控件
    private ChooseImageAndVideoLayout mChooseImageLayout;

    /**
     * Comma-joined category names, kept with sysLabelV. getMessageSuccess and a 101 result both
     * overwrite them, so the picker receives the latest choice rather than only what the server
     * sent.
     */
    String sysLabelN = "";
    String sysLabelV = "";
    //主营类目集合
    List<GetSysLabelResponse> sysLabel = new ArrayList<>();

    /**
     * Carries only the shop id for the initial load.
     */
    getStoreMessageRequest mGetStoreMessageRequest = new getStoreMessageRequest();
    /**
     * Built up over the screen's lifetime: getMessageSuccess seeds it from the server, then each
     * edit overwrites one field. Save sends the whole object, so fields the user never touched
     * keep their loaded values.
     */
    PostStoreMessageRequest mPostStoreMessageRequest = new PostStoreMessageRequest();

    @Override
    protected StoreDataMessagePresenter initPresenter() {
        return new StoreDataMessagePresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_storedata_message;
    }

    @Override
    protected void assignViews() {

        mRlStoreCategory = findViewById(R.id.ll_store_category);
        mTvStoreCategory = findViewById(R.id.tv_store_category);

        mRlStoreProduct = findViewById(R.id.ll_store_product);
        mTvStoreProduct = findViewById(R.id.tv_store_product);

        mRlStoredataBrand = findViewById(R.id.ll_storedata_brand);
        mTvStoreBrand = findViewById(R.id.tv_store_brand);

        mTvStoredataBrandyear = findViewById(R.id.tv_storedata_brandyear);

        mTvStoreYear = findViewById(R.id.tv_store_year);

        mLlStoredataMode = findViewById(R.id.ll_storedata_mode);
        mRlStoredataMode = findViewById(R.id.rl_storedata_mode);

        mRgStroeDataType = findViewById(R.id.rg_storedata_type);
        mRbStoreDataFactory = findViewById(R.id.rb_storedata_factory);
        mRbStoreDataSale = findViewById(R.id.rb_storedata_sale);
        mBtnSave = findViewById(R.id.btn_save);
        mRgStoredataSale = findViewById(R.id.rg_storedata_sale);
        mCbStoredataInner = findViewById(R.id.cb_storedata_inner);
        mCbStoredataOuter = findViewById(R.id.cb_storedata_outer);

        // Factory picture picker; visible for factory mode, hidden for sale mode, and its pictures
        // become factoryPics on save.
        mChooseImageLayout = findViewById(R.id.cil_store_factory);

        // All five views share this activity's onClick, which dispatches on the view id.
        mRlStoreCategory.setOnClickListener(this);
        mRlStoredataBrand.setOnClickListener(this);
        mRlStoreProduct.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);
        mTvStoredataBrandyear.setOnClickListener(this);

    }

    @Override
    protected void registerListeners() {

        // mgrType "0" is factory and shows the factory picture picker. "2" is sale and hides it.
        // Both values match those read in getMessageSuccess.
        mRgStroeDataType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_storedata_factory) {
                    mPostStoreMessageRequest.setMgrType("0");
                    mChooseImageLayout.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.rb_storedata_sale) {
                    mPostStoreMessageRequest.setMgrType("2");
                    mChooseImageLayout.setVisibility(View.GONE);
                }
            }
        });


        mChooseImageLayout.setOnImageClickListener(new ChooseImageAndVideoLayout.OnImageClickListener() {
            @Override
            public void onPhotoAddClick() {
                // The gallery opens only after storage permission is granted; refusal does
                // nothing.
                PermissionsManager.getInstance().requestPermissions(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionsManager.RequestPermissionsCallback() {
                    @Override
                    public void onGrant() {
                        // Remaining free slots. Example: a maximum of 9 with 4 pictures present
                        // allows 5 more.
                        int maxSelectNum = mChooseImageLayout.getMaxCount() - mChooseImageLayout.getPicturesCount();
                        PictureSelector.create(mActivity)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(maxSelectNum)
                                .imageSpanCount(4)
                                // 多选
                                .selectionMode(2)
                                .minimumCompressSize(100)
                                .isCamera(true)
                                .isZoomAnim(true)
                                .compress(false)
                                .forResult(REQUEST_CAMERA_CODE);
                    }

                    @Override
                    public void onRefuse() {

                    }
                });
            }

            @Override
            public void onPhotoDeleteClick(int position, Picture picture) {

            }

            @Override
            public void onPhotoPreviewClick(int position, List<Picture> dataList) {
                // The preview takes plain path strings, so each Picture is reduced to getP;
                // position indexes the same order as dataList.
                List<String> pictures = new ArrayList<>();
                for (Picture picture : dataList) {
                    pictures.add(picture.getP());
                }
                Routers.openImagePreview(StoreDataMessageActivity.this, pictures, position);
            }

            @Override
            public void onLongSelectedClick() {

            }
        });

    }

    @Override
    protected void doAction() {

        // The progress dialog is dismissed in getMessageSuccess or getFailed.
        mGetStoreMessageRequest.setId(ShopManager.getInstance().getShopId());
        showProgressDialog();
        mPresenter.getStoreMessage(mGetStoreMessageRequest);
    }

    /**
     * Must stay true, or onYearSelected never receives the picker's choice.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        //主营类目
        if (id == R.id.ll_store_category) {
            // Request codes 101, 102 and 103 must match the branches in onActivityResult. The
            // current names and codes are passed so the picker opens with them preselected.
            StoreDataLabelNewActivity.start(this,sysLabelN,sysLabelV,101);

        //主打品牌
        } else if (id == R.id.ll_storedata_brand) {
            // Brand and product pickers get the request's current value, which getMessageSuccess
            // seeded or an earlier result from the same picker replaced.
            StoreDataBrandActivity.start(this,mPostStoreMessageRequest.getMainBrand(),103);

        //主营产品
        } else if (id == R.id.ll_store_product) {
            StoreDataProductActivity.start(this,mPostStoreMessageRequest.getMainSell(),102);

        } else if (id == R.id.btn_save) {
            // The shop id is taken from ShopManager at save time, not from the loaded response.
            mPostStoreMessageRequest.setId(ShopManager.getInstance().getShopId());
            // A null list is treated the same as an empty one by the check below.
            List<Picture> pictures = mChooseImageLayout.getPictures();

            // Joins picture paths with commas and deletes the trailing one. Example: paths a and b
            // give "a,b". No pictures sends an empty string.
            if (pictures != null && !pictures.isEmpty()) {
                StringBuilder sb = new StringBuilder();
                for (Picture picture : pictures) {
                    sb.append(picture.getP()).append(",");
                }
                // The list is non-empty here, so at least one trailing comma exists to delete.
                sb.deleteCharAt(sb.length() - 1);
                mPostStoreMessageRequest.setFactoryPics(sb.toString());
            } else {
                mPostStoreMessageRequest.setFactoryPics("");
            }
            // Both boxes map to "3", inner only to "0", outer only to "2". Neither gives "", which
            // the check below rejects. These codes match those read back in getMessageSuccess.
            if (mCbStoredataInner.isChecked() && mCbStoredataOuter.isChecked()) {//全部
                mPostStoreMessageRequest.setSellChannel("3");
            } else if (mCbStoredataInner.isChecked() && !mCbStoredataOuter.isChecked()) {//内贸
                mPostStoreMessageRequest.setSellChannel("0");
            } else if (!mCbStoredataInner.isChecked() && mCbStoredataOuter.isChecked()) {//外贸
                mPostStoreMessageRequest.setSellChannel("2");
            } else {
                mPostStoreMessageRequest.setSellChannel("");
            }

            // Checks run in this order, and only the first missing field is reported.
            if (TextUtils.isEmpty(mPostStoreMessageRequest.getSysCates())) {
                ToastUtils.showShortToast(this, "请选择主营类目");
                return;
            }
            // mainSell is seeded from the response and replaced by a 102 result, so it is empty
            // only if neither supplied a value.
            if (TextUtils.isEmpty(mPostStoreMessageRequest.getMainSell())) {
                ToastUtils.showShortToast(this, "请输入主营产品");
                return;
            }
            // Empty only when both trade boxes are unchecked, per the mapping above.
            if (TextUtils.isEmpty(mPostStoreMessageRequest.getSellChannel())) {
                ToastUtils.showShortToast(this, "请选择贸易类型");
                return;
            }
            mPresenter.PostStoreMessage(mPostStoreMessageRequest);
            // The progress dialog is dismissed in postMessageSuccess or getFailed.
            showProgressDialog();

        //经营年限
        } else if (id == R.id.tv_storedata_brandyear) {
            // The shown value is passed so the picker starts at it. The choice comes back as a
            // YearSelectedEvent.
            ShopYearDialogFragment dialog = ShopYearDialogFragment.newInstance(mTvStoredataBrandyear.getText().toString());
            dialog.show(getSupportFragmentManager(), "marketPicker");
        }

    }



    @Override
    public void getFailed(String msg) {
        // Shared failure path for both load and save; it only hides the progress dialog, leaving
        // the fields and the request as they were.
        dismissProgressDialog();
    }

    @Override
    public void postMessageSuccess() {
        dismissProgressDialog();
        ToastUtils.showShortToast(this, "保存信息成功");
        // The screen closes without calling setResult.
        finish();
    }

    @Override
    public void getMessageSuccess(getStoreMessageResponse response) {
        dismissProgressDialog();
        //主打品牌
        mTvStoreBrand.setText(response.getMainBrand());
        //主营产品
        mTvStoreProduct.setText(response.getMainSell());


        List<String> labelName = new ArrayList<>();
        List<String> labelVlaue = new ArrayList<>();
        labelName.removeAll(labelName);
        labelVlaue.removeAll(labelVlaue);
        sysLabel.removeAll(sysLabel);


        //主营类目遍历
        for (int i = 0; i < response.getSysCate().size(); i++) {

            // labelValue is the display name and labelCode the code; the two lists stay
            // index-aligned, so name i belongs to code i.
            labelName.add(response.getSysCate().get(i).getLabelValue());
            labelVlaue.add(response.getSysCate().get(i).getLabelCode());

        }
        // Codes are kept for reopening the category picker and also go into the request. Saving
        // without touching categories therefore keeps them.
        sysLabelV = Utils.listToString(labelVlaue);
        sysLabelN = Utils.listToString(labelName);
        // The label shows names while the request receives codes.
        mTvStoreCategory.setText(Utils.listToString(labelName));

        //经营年限
        if (response.getMgrPeriod() == null) {
            // A null period shows blank, and the request's mgrPeriod is set to null below.
            mTvStoredataBrandyear.setText("");
        } else if (response.getMgrPeriod().equals("11")) {
            // Code "11" is displayed as "10+"; any other code is shown as is, so "3" shows "3".
            mTvStoredataBrandyear.setText("10+");
        } else {
            mTvStoredataBrandyear.setText(response.getMgrPeriod());
        }

        //将接口返回数据放入请求类
        mPostStoreMessageRequest.setMgrPeriod(response.getMgrPeriod());
        mPostStoreMessageRequest.setMainBrand(response.getMainBrand());
        mPostStoreMessageRequest.setSysCates(Utils.listToString(labelVlaue));
        mPostStoreMessageRequest.setMainSell(response.getMainSell());


        //商家模式
        if ("0".equals(response.getMgrType())) {
            // mgrType is not copied into the request here; the request only receives it through
            // the radio group's change listener.
            mRbStoreDataFactory.setChecked(true);
            mRbStoreDataSale.setChecked(false);
        } else if ("2".equals(response.getMgrType())) {
            mRbStoreDataFactory.setChecked(false);
            mRbStoreDataSale.setChecked(true);
        } else {
            // Any other code, including null, leaves both buttons unchecked.
            mRbStoreDataFactory.setChecked(false);
            mRbStoreDataSale.setChecked(false);
        }

        //内贸 外贸
        if (response.getSellChannel().equals("0")) {
            // Unlike the other loaded fields, the channel is only shown here; save rebuilds
            // sellChannel from the boxes. A code other than "0", "2" or "3" leaves the boxes in
            // their current state.
            mCbStoredataInner.setChecked(true);
            mCbStoredataOuter.setChecked(false);
        } else if (response.getSellChannel().equals("2")) {
            mCbStoredataInner.setChecked(false);
            mCbStoredataOuter.setChecked(true);
        } else if (response.getSellChannel().equals("3")) {
            mCbStoredataInner.setChecked(true);
            mCbStoredataOuter.setChecked(true);
        }

        // Splits the comma list into Pictures with zero size and replaces the current ones.
        if (!TextUtils.isEmpty(response.getFactoryPics())) {
            // The response holds only paths, so each Picture gets width and height 0. A null or
            // empty value keeps the current pictures.
            List<Picture> pictures = new ArrayList<>();
            List<String> list = Utils.stringToList(response.getFactoryPics());
            for (String picture : list) {
                pictures.add(new Picture(picture, 0, 0));
            }
            mChooseImageLayout.replacePictures(pictures);
        }

    }


    /**
     * Called after the presenter uploads files picked in the gallery; the returned Pictures are
     * appended, and save later joins their getP paths into factoryPics.
     */
    @Override
    public void uploadImageSuccess(List<Picture> pictures) {
        //将上传好的图片地址放置到控件中
        mChooseImageLayout.addPictures(pictures);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the camera code checks RESULT_OK; the other codes act whenever data is present.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CAMERA_CODE) {
            // Each selected item's local path is collected; the presenter uploads them and answers
            // through uploadImageSuccess.
            List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
            List<String> filePaths = new ArrayList<>();
            for (LocalMedia media : localMedia) {
                filePaths.add(media.getPath());
            }
            mPresenter.uploadPictures(filePaths);
        }

        // The product picker returns its text under "product"; it updates both the label and
        // mainSell, which the save check requires.
        if (requestCode == 102 && data != null) {
            mTvStoreProduct.setText(data.getStringExtra("product").toString());
            mPostStoreMessageRequest.setMainSell(data.getStringExtra("product").toString());
        }

        // "labellist" holds names and "labelvalue" holds codes. Both are kept so the picker can be
        // reopened with them.
        if (requestCode == 101 && data != null) {

            mTvStoreCategory.setText(data.getStringExtra("labellist").toString());
            //类目code
            mPostStoreMessageRequest.setSysCates(data.getStringExtra("labelvalue").toString());
            // Later visits to the category picker open with these values, not with those loaded
            // from the server.
            sysLabelN = data.getStringExtra("labellist").toString();
            sysLabelV = data.getStringExtra("labelvalue").toString();


        }

        // The brand is not among the fields save checks, so it may stay empty.
        if (requestCode == 103 && data != null) {
            mTvStoreBrand.setText(data.getStringExtra("brand").toString());
            mPostStoreMessageRequest.setMainBrand(data.getStringExtra("brand").toString());
        }
    }

    /**
     * MAIN thread mode lets the handler set the TextView directly, whichever thread posts the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onYearSelected(YearSelectedEvent event) {
        // "10+" is sent as "11", matching the mapping in getMessageSuccess.
        if (event.getYear().toString().equals("10+")) {
            mPostStoreMessageRequest.setMgrPeriod("11");
        } else {
            mPostStoreMessageRequest.setMgrPeriod(event.getYear().toString());
        }

        // The label keeps "10+" as chosen while the request holds the code.
        mTvStoredataBrandyear.setText(event.getYear().toString());
    }

}
