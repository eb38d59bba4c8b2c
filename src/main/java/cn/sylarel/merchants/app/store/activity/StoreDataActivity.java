/*
 * Shows a merchant's shop profile and sends each row to the screen or dialog that edits it. Each
 * onResume asks the presenter for the shop detail. showShopDetail stores that detail and fills in
 * the avatar, name, intro, address and trade status, and rows that need those stored values do
 * nothing until the first load. A new avatar passes through the photo-picker fragment, EasyImage,
 * the presenter's crop step and then the crop branch of onActivityResult, which uploads the file;
 * the presenter reports back through updateShopIconSuccess. onDestroy posts a ShopInfoEvent so
 * that EventBus subscribers hear that the shop info may have changed.
 */
package cn.sylarel.merchants.app.store.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.utils.IntentUtils;
import cn.sylarel.lib.base.utils.bitmap.GlideCircleTransform;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.event.ShopInfoEvent;
import cn.sylarel.merchants.app.store.model.response.StoreShopDetailInfo;
import cn.sylarel.merchants.app.store.presenter.StoreDataContract;
import cn.sylarel.merchants.app.store.presenter.StoreDataPresenter;
import cn.sylarel.merchants.lib.takephoto.DefaultCallback;
import cn.sylarel.merchants.lib.takephoto.EasyImage;
import cn.sylarel.merchants.lib.takephoto.PickPhotoFragment;

import com.bumptech.glide.request.RequestOptions;
import com.alberio.muf.plugin.ModuleAnnotation;

import crop.Crop;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class StoreDataActivity extends BaseActivity<StoreDataPresenter> implements StoreDataContract.View, View.OnClickListener {

    private TableRow mTrShopAvatar;
    private TextView mTvShopAvatarEmpty;
    private ImageView mIvShopAvatar;
    private TextView mTvShopName;
    private TableRow mTrShopIntro;
    private TextView mTvShopIntro;
    private TableRow mTrShopMarket;
    private TextView mTvShopMarket;
    private TextView mTvShopManagement;
    private TableRow mTrShopMessage;
    private TableRow mTrShopPhone;
    private TableRow mTrShopBankInfo;
    private TableRow mTrShopPicture;
    private TableRow mTrShopDealSetting;
    private TextView mTvShopDealSetting;
    private PickPhotoFragment mPickPhotoFragment;
    /**
     * Last detail passed to showShopDetail. It stays null until the first fetch answers, and
     * onClick checks it before opening the intro and deal-setting screens, which need its outline
     * and canTrade values.
     */
    private StoreShopDetailInfo mStoreShopDetailInfo;

    /**
     * Starts the screen with no extras, because everything it shows is fetched by the presenter.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, StoreDataActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected StoreDataPresenter initPresenter() {
        return new StoreDataPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_storedata;
    }

    @Override
    protected void assignViews() {
        mTrShopAvatar = findViewById(R.id.tr_shop_avatar);
        mTvShopAvatarEmpty = findViewById(R.id.tv_shop_avatar_empty);
        mIvShopAvatar = findViewById(R.id.iv_shop_avatar);
        mTvShopName = findViewById(R.id.tv_shop_name);
        mTrShopIntro = findViewById(R.id.tr_shop_intro);
        mTvShopIntro = findViewById(R.id.tv_shop_intro);
        mTrShopMarket = findViewById(R.id.tr_shop_market);
        mTvShopMarket = findViewById(R.id.tv_shop_market);
        mTvShopManagement = findViewById(R.id.tv_shop_management);
        mTrShopPhone = findViewById(R.id.tr_shop_phone);
        mTrShopBankInfo = findViewById(R.id.tr_shop_bank_info);
        mTrShopMessage = findViewById(R.id.tr_shop_management);
        mTrShopPicture = findViewById(R.id.tr_shop_pictures);
        mTrShopDealSetting = findViewById(R.id.tr_shop_dealsetting);
        mTvShopDealSetting = findViewById(R.id.tv_shop_dealsetting);
    }

    @Override
    protected void registerListeners() {
        mTrShopAvatar.setOnClickListener(this);
        mTrShopIntro.setOnClickListener(this);
        mTrShopMarket.setOnClickListener(this);
        mTvShopManagement.setOnClickListener(this);
        mTrShopPhone.setOnClickListener(this);
        mTrShopBankInfo.setOnClickListener(this);
        mTrShopMessage.setOnClickListener(this);
        mTrShopPicture.setOnClickListener(this);
        mTvShopName.setOnClickListener(this);
        mTrShopDealSetting.setOnClickListener(this);
    }

    @Override
    protected void getExtras(Bundle bundle) {

    }

    @Override
    protected void doAction() {

    }

    /**
     * Returns false even though onDestroy posts to EventBus; with EventBus, posting needs no
     * registration and only receiving does.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }


    @Override
    public void onClick(View view) {
        // Two ids open StoreDataMessageActivity: the row tr_shop_management (held in the field
        // mTrShopMessage) and the text tv_shop_management. Both are registered as click targets in
        // registerListeners.
        int id = view.getId();
        if (id == R.id.tr_shop_avatar) {
            showPickPhotoDialog();
        } else if (id == R.id.tr_shop_intro) {
            // A tap before the detail has loaded does nothing, because there is no outline to pass
            // yet; the deal-setting branch below behaves the same way for canTrade.
            if (mStoreShopDetailInfo != null) {
                StoreDataDescActivity.start(this, mStoreShopDetailInfo.getOutline());
            }
        } else if (id == R.id.tr_shop_market) {
            StoreAddressActivity.start(this);
        } else if (id == R.id.tr_shop_management) {
            startActivity(new Intent(StoreDataActivity.this, StoreDataMessageActivity.class));
        } else if (id == R.id.tv_shop_management) {
            startActivity(new Intent(StoreDataActivity.this, StoreDataMessageActivity.class));
        } else if (id == R.id.tr_shop_phone) {
            startActivity(new Intent(StoreDataActivity.this, StoreDataContactActivity.class));
        } else if (id == R.id.tr_shop_bank_info) {
            startActivity(new Intent(StoreDataActivity.this, StoreDataMyBankActivity.class));
        } else if (id == R.id.tv_shop_name) {
            modifyNameDialog();
        } else if (id == R.id.tr_shop_pictures) {
            StorePicturesActivity.start(mContext);
        } else if (id == R.id.tr_shop_dealsetting) {
            if (mStoreShopDetailInfo != null) {
                StoreDealSettingActivity.start(this, mStoreShopDetailInfo.getCanTrade());
            }
        }
    }

    @Override
    public void showPickPhotoDialog() {
        // The fragment is created on the first tap and reused on later taps, each time shown under
        // the tag "pickPhoto".
        if (mPickPhotoFragment == null) {
            mPickPhotoFragment = PickPhotoFragment.newInstance();
        }
        mPickPhotoFragment.show(getSupportFragmentManager(), "pickPhoto");
    }

    @Override
    public void showShopDetail(StoreShopDetailInfo data) {
        // Stored so that onClick can later pass the outline and canTrade to the screens that edit
        // them.
        mStoreShopDetailInfo = data;
        showShopImage(data.getIconUrl());
        mTvShopName.setText(data.getName());
        mTvShopIntro.setText(data.getOutline());
        mTvShopMarket.setText(data.getAddressVO());
        // Only canTrade 0 shows the text saying online trading is off; any other value, for
        // example 1, shows it as on.
        if (data.getCanTrade() == 0) {
            mTvShopDealSetting.setText("您暂未打开在线交易");
        } else {
            mTvShopDealSetting.setText("已打开在线交易");
        }
    }

    /**
     * A null or empty url shows the empty-avatar text and hides the image. Any other url makes the
     * image visible and loads it with Glide, cropped to a circle, with the shop placeholder shown
     * while it loads.
     */
    private void showShopImage(String url) {
        if (TextUtils.isEmpty(url)) {
            mTvShopAvatarEmpty.setVisibility(View.VISIBLE);
            mIvShopAvatar.setVisibility(View.GONE);
        } else {
            mTvShopAvatarEmpty.setVisibility(View.GONE);
            mIvShopAvatar.setVisibility(View.VISIBLE);
            ImageHelper.loadImage(mContext, url)
                    .apply(new RequestOptions().placeholder(R.drawable.ic_empty_shop)
                            .transform(new GlideCircleTransform(this)))
                    .into(mIvShopAvatar);

        }
    }

    /**
     * Shows the uploaded icon at once from the returned url, without waiting for the next
     * getShopDetail on resume.
     */
    @Override
    public void updateShopIconSuccess(String url) {
        showShopImage(url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 6709: result of the crop screen
        if (resultCode == Activity.RESULT_OK && requestCode == Crop.REQUEST_CROP) {
            // Crop.getOutput gives the Uri of the cropped image. The presenter turns that Uri into
            // a filesystem path, and the upload starts only if a file exists at that path.
            Uri uri = Crop.getOutput(data);
            File file = new File(mPresenter.getRealFilePath(this, uri));
            if (file.exists()) {
                mPresenter.updateShopIcon(file);
            }
        }
        // Picker results are passed to EasyImage. A null or empty list stops here; otherwise only
        // the first picked file goes to the presenter's beginCrop, and the branch above handles
        // results that carry Crop.REQUEST_CROP.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onImagesPicked(@NonNull List<File> imageFiles, EasyImage.ImageSource source, int type) {
                if (imageFiles == null || imageFiles.isEmpty()) {
                    return;
                }
                mPresenter.beginCrop(StoreDataActivity.this, Uri.fromFile(imageFiles.get(0)));
            }
        });
    }

    /**
     * The shop name cannot be edited on this screen, so the dialog offers a support call instead.
     * The close button has no listener and so only dismisses the dialog; the positive button dials
     * through IntentUtils.call.
     */
    public void modifyNameDialog() {
        new AlertDialog.Builder(this)
                .setMessage("修改商铺名称，请联系客服400-000-0000")
                .setNegativeButton("关闭", null)
                .setPositiveButton("联系客服", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        IntentUtils.call(StoreDataActivity.this, "4000000000");
                    }
                })
                .show();
    }

    /**
     * 店铺信息改变
     */
    @Override
    protected void onDestroy() {
        // Posted before super.onDestroy, on every exit from this screen, so subscribers are told
        // that the shop info may have changed.
        EventBus.getDefault().post(new ShopInfoEvent());
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched again on every resume, which includes returning from the intro, address, photos
        // and deal-setting screens, so changes made there show up here.
        mPresenter.getShopDetail();
    }
}
