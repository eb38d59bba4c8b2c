/*
 * Settings screen for the shop's data, where two rows open the shop-data editor and one opens the
 * contact screen. Each onResume asks the presenter for shop detail, which comes back through
 * showShopDetail and is kept in a field. onActivityResult runs a pick-then-crop sequence: an image
 * picked through EasyImage is passed to the presenter's beginCrop, and a successful crop result is
 * turned into a file and uploaded with updateShopIcon. On destroy a ShopInfoEvent is posted so
 * other screens can refresh shop info.
 */
package cn.sylarel.merchants.app.store.activity.en;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.utils.IntentUtils;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.event.ShopInfoEvent;
import cn.sylarel.merchants.app.store.model.response.StoreShopDetailInfo;
import cn.sylarel.merchants.app.store.presenter.StoreDataContract;
import cn.sylarel.merchants.app.store.presenter.StoreDataPresenter;
import cn.sylarel.merchants.lib.takephoto.DefaultCallback;
import cn.sylarel.merchants.lib.takephoto.EasyImage;

import com.alberio.muf.plugin.ModuleAnnotation;

import crop.Crop;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class EnStoreSettingDataActivity extends BaseActivity<StoreDataPresenter>
        implements StoreDataContract.View, View.OnClickListener {
    private TableRow trShopManagement;
    private TextView tvShopManagement;
    private TableRow trShopContact;
    /**
     * Latest detail from the presenter; null until the first getShopDetail answer arrives after
     * onResume.
     */
    private StoreShopDetailInfo mStoreShopDetailInfo;

    public static void start(Context context) {
        Intent intent = new Intent(context, EnStoreSettingDataActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected StoreDataPresenter initPresenter() {
        return new StoreDataPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_en_store_data;
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returns false because this screen only posts events and declares no subscriber of its
        // own.
        return false;
    }

    @Override
    protected void getExtras(Bundle extras) {
    }

    @Override
    protected void assignViews() {
        trShopManagement = findViewById(R.id.tr_shop_management);
        tvShopManagement = findViewById(R.id.tv_shop_management);
        trShopContact = findViewById(R.id.tr_shop_contact);
    }

    @Override
    protected void registerListeners() {
        trShopManagement.setOnClickListener(this);
        tvShopManagement.setOnClickListener(this);
        trShopContact.setOnClickListener(this);
    }

    @Override
    protected void doAction() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The row and its label both open EnStoreDataActivity, so a tap on either reaches the same
        // editor.
        if (id == R.id.tr_shop_management) {
            startActivity(new Intent(this, EnStoreDataActivity.class));
        } else if (id == R.id.tv_shop_management) {
            startActivity(new Intent(this, EnStoreDataActivity.class));
        } else if (id == R.id.tr_shop_contact) {
            startActivity(new Intent(this, EnStoreDataContactActivity.class));
        }
    }

    @Override
    public void showShopDetail(StoreShopDetailInfo storeShopDetailInfo) {
        mStoreShopDetailInfo = storeShopDetailInfo;
    }

    /**
     * Shop names cannot be edited here, so this dialog offers only to close or to dial customer
     * service through IntentUtils.call.
     */
    public void modifyNameDialog() {
        new AlertDialog.Builder(this).setMessage("修改商铺名称，请联系客服400-555-0100")
                .setNegativeButton("关闭", null).setPositiveButton("联系客服", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                IntentUtils.call(EnStoreSettingDataActivity.this, "4005550100");
            }
        })
                .show();
    }

    @Override
    protected void onDestroy() {
        // Posted before super.onDestroy so that ShopInfoEvent listeners can reload shop info once
        // the user leaves settings.
        EventBus.getDefault().post(new ShopInfoEvent());
        super.onDestroy();
    }

    @Override
    public void showPickPhotoDialog() {

    }

    @Override
    public void updateShopIconSuccess(String hostUrl) {
        showShopImage(hostUrl);
    }

    private void showShopImage(String hostUrl) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 6709: result of the crop screen
        if (resultCode == RESULT_OK && requestCode == Crop.REQUEST_CROP) {
            Uri uriss = Crop.getOutput(data);
            // getRealFilePath turns the crop output Uri into a path, and the upload happens only
            // when that file exists on disk.
            File file = new File(mPresenter.getRealFilePath(this, uriss));
            if (file.exists()) {
                mPresenter.updateShopIcon(file);
            }
        }

        // Runs after the crop check for every result, so the image picker and the crop screen
        // share this one method.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onImagesPicked(@NonNull List<File> imageFiles, EasyImage.ImageSource source, int type) {
                // Only the first picked image is sent to cropping, and an empty list starts
                // nothing.
                if (imageFiles != null && !imageFiles.isEmpty()) {
                    mPresenter.beginCrop(EnStoreSettingDataActivity.this, Uri.fromFile(imageFiles.get(0)));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetched on every resume, so changes made in the child screens are loaded again on
        // return.
        mPresenter.getShopDetail();
    }

}
