/*
 * Shows the shop's avatar, name, intro and address and sends each row to its own editor. onResume
 * calls the presenter's getSetting, which answers through showShopSetting; that replaces
 * mShopSetting, which row clicks then read. The avatar passes through onActivityResult twice: the
 * EasyImage pick starts beginCrop, and the crop result starts updateShopIcon, whose success comes
 * back through updateShopIconSuccess. The name editor returns through request code 103, and
 * onDestroy posts ShopInfoEvent so other screens can refresh.
 */
package cn.sylarel.merchants.app.store.activity;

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
import cn.sylarel.merchants.app.store.model.response.ShopSetting;
import cn.sylarel.merchants.app.store.presenter.StoreSettingContract;
import cn.sylarel.merchants.app.store.presenter.StoreSettingPresenter;
import cn.sylarel.merchants.lib.takephoto.DefaultCallback;
import cn.sylarel.merchants.lib.takephoto.EasyImage;
import cn.sylarel.merchants.lib.takephoto.PickPhotoFragment;

import com.bumptech.glide.request.RequestOptions;
import com.alberio.muf.plugin.ModuleAnnotation;

import crop.Crop;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Shop information settings: avatar, name, introduction and address. Each row opens its own
 * editor.
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class StoreMessageSettingActivity extends BaseActivity<StoreSettingPresenter>
        implements StoreSettingContract.View, View.OnClickListener {
    private TableRow mTrShopAvatar;
    /**
     * showShopImage always shows exactly one of this label and mIvShopAvatar, never both.
     */
    private TextView mTvShopAvatarEmpty;
    private ImageView mIvShopAvatar;
    private TableRow mTrShopName;
    private TextView mTvShopName;
    private TableRow mTrShopIntro;
    private TextView mTvShopIntro;
    private TableRow mTrShopAddress;
    private TextView mTvShopAddress;

    /**
     * Starts as an empty ShopSetting, so row clicks before the first load still have an object to
     * read.
     */
    private ShopSetting mShopSetting = new ShopSetting();
    /**
     * Stays null until the avatar row is first clicked.
     */
    private PickPhotoFragment mPickPhotoFragment;

    @Override
    protected StoreSettingPresenter initPresenter() {
        return new StoreSettingPresenter();
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Not registering is fine here, because this screen only posts ShopInfoEvent through
        // EventBus.getDefault() and never subscribes.
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_storedata_information;
    }

    @Override
    protected void assignViews() {
        mTrShopAvatar = (TableRow) findViewById(R.id.tr_shop_avatar);
        mTvShopAvatarEmpty = (TextView) findViewById(R.id.tv_shop_avatar_empty);
        mIvShopAvatar = (ImageView) findViewById(R.id.iv_shop_avatar);
        mTrShopName = (TableRow) findViewById(R.id.tr_shop_name);
        mTvShopName = (TextView) findViewById(R.id.tv_shop_name);
        mTrShopIntro = (TableRow) findViewById(R.id.tr_shop_intro);
        mTvShopIntro = (TextView) findViewById(R.id.tv_shop_intro);
        mTrShopAddress = (TableRow) findViewById(R.id.tr_shop_address);
        mTvShopAddress = (TextView) findViewById(R.id.tv_shop_address);
    }

    @Override
    protected void registerListeners() {
        // All four rows share this activity as their listener, and onClick tells them apart by
        // view id.
        mTrShopAvatar.setOnClickListener(this);
        mTrShopIntro.setOnClickListener(this);
        mTrShopAddress.setOnClickListener(this);
        mTrShopName.setOnClickListener(this);
    }

    @Override
    protected void getExtras(Bundle bundle) {

    }

    /**
     * Left empty because onResume runs after creation and does the first load.
     */
    @Override
    protected void doAction() {

    }

    /**
     * Rows read mShopSetting when clicked, so before the first showShopSetting they get the values
     * of an empty ShopSetting.
     */
    public void onClick(View v) {
        int resId = v.getId();
        if (resId == R.id.tr_shop_avatar) {
            showPickPhotoDialog();
        } else if (resId == R.id.tr_shop_name) {
            modifyNameDialog(mShopSetting.getCanModify());
        } else if (resId == R.id.tr_shop_intro) {
            // The editor opens with the current intro text. The saved result shows through the
            // onResume reload, not through onActivityResult.
            StoreDataDescActivity.start(this, mShopSetting.getOutline());
        } else if (resId == R.id.tr_shop_address) {
            // No extras are passed. The new address shows when onResume reloads the settings.
            Intent intent = new Intent(this, StoreAddressActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void showShopSetting(ShopSetting setting) {
        // Replaces the held setting. Later name and intro clicks read from this object.
        mShopSetting = setting;
        showShopImage(mShopSetting.getIconUrl());
        mTvShopName.setText(mShopSetting.getShopName());
        mTvShopAddress.setText(mShopSetting.getAddress());
        mTvShopIntro.setText(mShopSetting.getOutline());
    }

    private void showShopImage(String imageUrl) {
        // A null or empty URL shows "未设置" in place of the avatar image.
        if (TextUtils.isEmpty(imageUrl)) {
            mIvShopAvatar.setVisibility(View.GONE);
            mTvShopAvatarEmpty.setText("未设置");
            mTvShopAvatarEmpty.setVisibility(View.VISIBLE);
        } else {
            mIvShopAvatar.setVisibility(View.VISIBLE);
            mTvShopAvatarEmpty.setVisibility(View.GONE);
            ImageHelper.loadImage(mContext, imageUrl)
                    .apply(new RequestOptions().placeholder(R.drawable.ic_empty_shop).transform(new GlideCircleTransform(this)))
                    .into(mIvShopAvatar);
        }
    }

    @Override
    public void showPickPhotoDialog() {
        // The picker fragment is created on first use and reused afterwards.
        if (mPickPhotoFragment == null) {
            mPickPhotoFragment = PickPhotoFragment.newInstance();
        }
        mPickPhotoFragment.show(getSupportFragmentManager(), "pickPhoto");
    }

    @Override
    public void updateShopIconSuccess(String newIconUrl) {
        // Only the image changes here. mShopSetting keeps its old icon URL until the next
        // getSetting.
        showShopImage(newIconUrl);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //修改商铺名称返回
	    if (requestCode == 103 && data != null){
		    String name = data.getStringExtra("name");
		    mTvShopName.setText(name);
	    }

        //裁剪头像返回
        if (resultCode == RESULT_OK && requestCode == Crop.REQUEST_CROP) {
            Uri uri = Crop.getOutput(data);
            File iconFile = new File(mPresenter.getRealFilePath(this, uri));
            if (iconFile.exists()) {
                mPresenter.updateShopIcon(iconFile);
            }
        }
        // Every result also goes to EasyImage. A picked image is sent to cropping (first file
        // only), and the crop result then comes back above, so the flow is pick, crop, upload.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this,
                new DefaultCallback() {
                    @Override
                    public void onImagesPicked(@NonNull List<File> imageFiles, EasyImage.ImageSource source, int type) {
                        // An empty pick returns before cropping, so nothing is uploaded.
                        if (imageFiles == null || imageFiles.isEmpty()) {
                            return;
                        }
                        mPresenter.beginCrop(StoreMessageSettingActivity.this, Uri.fromFile(imageFiles.get(0)));
                    }
                }
        );
    }

    /**
     * 确定[canModify]为"0",则为修改商铺名称；为"1",则为错误提示弹框
     *
     * @param canModify
     */
    public void modifyNameDialog(int canModify) {
        // Only 0 opens the name editor. Any other value shows the customer-service dialog instead.
        if (canModify == 0) {
            // Passes the current name, request code 103, which onActivityResult matches to show
            // the returned name, and the value 2 unchanged.
            StoreNameActivity.start(this, mShopSetting.getShopName(), 103, 2);
        } else {
            new AlertDialog.Builder(this)
                    .setMessage("修改商铺名称，请联系客服400-000-0000")
                    .setNegativeButton("关闭", null)
                    .setPositiveButton("联系客服", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Dials the customer-service number that the dialog message shows.
                            IntentUtils.call(StoreMessageSettingActivity.this, "4000000000");
                        }
                    })
                    .show();
        }
    }

    @Override
    protected void onDestroy() {
        // Posted on every destroy, before super, so listeners of ShopInfoEvent can refresh shop
        // info after this screen closes.
        EventBus.getDefault().post(new ShopInfoEvent());

        super.onDestroy();
    }
    @Override
    protected void onResume() {
        super.onResume();

        // Reloads on every resume, so edits made in the name, intro or address screens appear on
        // return.
        mPresenter.getSetting();
    }
}
