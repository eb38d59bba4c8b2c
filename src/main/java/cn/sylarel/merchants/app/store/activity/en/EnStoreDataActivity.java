/*
 * Screen that loads the shop's name and logo, lets the user pick and upload a new logo, and saves
 * both. doAction asks the presenter for the current detail, and showShopDetail fills the name and
 * routes the logo through uploadLogoSuccess. Tapping the logo asks for storage permission, opens
 * the picture picker, and sends the chosen file to the presenter, whose URL comes back through
 * uploadLogoSuccess. mIconUrl is the state shared between loading, uploading and saving. Saving
 * through the toolbar ends in modifyShopInfoSuccess, which returns RESULT_OK and closes the
 * screen.
 */
package cn.sylarel.merchants.app.store.activity.en;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.sylarel.android.picture.PictureSelector;
import cn.sylarel.android.picture.config.PictureMimeType;
import cn.sylarel.android.picture.entity.LocalMedia;
import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.manager.PermissionsManager;
import cn.sylarel.lib.base.model.InitForeignTradeShop;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.store.R;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * The foreign-trade shop's profile: its English name and logo.
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class EnStoreDataActivity extends BaseActivity<EnStoreDataPresenter> implements EnStoreDataContract.View {
    /**
     * Ties the picker's result in onActivityResult back to the logo request.
     */
    private static final int REQUEST_LOGO_CODE = 10;

    private MaterialToolBar mToolBar;
    private ImageView mIvShopLogo;
    private EditText mEtShopName;
    /**
     * URL from the loaded detail or the latest upload. It is sent unchanged on save, so saving
     * without picking a new logo keeps the loaded one.
     */
    private String mIconUrl;

    @Override
    protected EnStoreDataPresenter initPresenter() {
        return new EnStoreDataPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_en_store_data_info;
    }

    @Override
    protected void assignViews() {
        mToolBar = findViewById(R.id.tool_bar);
        mIvShopLogo = findViewById(R.id.iv_shop_logo);
        mEtShopName = findViewById(R.id.et_shop_name);
    }

    @Override
    protected void registerListeners() {
        mIvShopLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens only once storage permission is granted. On refusal nothing
                // happens.
                PermissionsManager.getInstance().requestPermissions(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionsManager.RequestPermissionsCallback() {
                    @Override
                    public void onGrant() {
                        // One image at most, with the camera offered, and the result returned
                        // under REQUEST_LOGO_CODE.
                        PictureSelector.create(mActivity)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(1)
                                .selectionMode(1)
                                .isCamera(true)
                                .forResult(REQUEST_LOGO_CODE);
                    }

                    @Override
                    public void onRefuse() {

                    }
                });
            }
        });
        mToolBar.setOnMenuItemClickListener(new MaterialToolBar.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int id) {
                // Only menu item 0 saves. Other ids are ignored.
                if (id == 0) {
                    // The name is trimmed first, so a name of only spaces counts as empty and
                    // blocks the save with a toast.
                    String name = StringUtils.trimString(mEtShopName.getText());
                    if (TextUtils.isEmpty(name)) {
                        ToastUtils.showShortToast(EnStoreDataActivity.this, getString(R.string.en_store_input_name));
                        return;
                    }
                    mPresenter.modifyShopInfo(name, mIconUrl);
                }
            }
        });
    }

    @Override
    protected void getExtras(Bundle extras) {
    }

    @Override
    protected void doAction() {
        // The result arrives in showShopDetail.
        mPresenter.initShopDetail();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void showShopDetail(InitForeignTradeShop shop) {
        // A null detail leaves the fields as they are.
        if (shop == null) {
            return;
        }
        mEtShopName.setText(shop.getName());
        // Going through uploadLogoSuccess stores the loaded URL in mIconUrl as well as showing it.
        // Without this, a save made before any upload would send a null logo.
        uploadLogoSuccess(shop.getIconUrl());
    }

    @Override
    public void uploadLogoSuccess(String url) {
        mIconUrl = url;
        ImageHelper.loadImage(mContext, url, mIvShopLogo, R.drawable.ic_empty_shop);
    }

    @Override
    public void modifyShopInfoSuccess() {
        // RESULT_OK tells the calling screen that the profile was changed.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code is ignored.
        if (resultCode == RESULT_OK && requestCode == REQUEST_LOGO_CODE) {
            List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
            // Only the first selected file is uploaded. The upload runs asynchronously and reports
            // back through uploadLogoSuccess.
            if (!localMedia.isEmpty()) {
                mPresenter.uploadLogo(localMedia.get(0).getPath());
            }
        }
    }
}
