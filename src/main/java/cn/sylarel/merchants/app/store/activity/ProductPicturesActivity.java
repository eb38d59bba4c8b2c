/*
 * Lets the user fill five product picture slots and returns the filled ones to the caller as a
 * list of Picture. Tapping a slot opens a pick-photo dialog tagged with that slot's number. The
 * picked file is cropped to a square, then compressed, measured and uploaded. The resulting
 * Picture is placed in the slot whose number was saved before cropping. The slot number travels
 * from pick to crop result through preferences. The confirm menu item requires slot 1 to hold an
 * image, then returns the non-empty slots in order with RESULT_OK.
 */
package cn.sylarel.merchants.app.store.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import cn.sylarel.android.utils.PreferencesUtils;
import cn.sylarel.android.utils.ToastUtils;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.presenter.ProductPicturesContract;
import cn.sylarel.merchants.app.store.widgets.AddPictureView;
import cn.sylarel.merchants.lib.base.BaseActivity;
import cn.sylarel.merchants.lib.base.BasePresenter;
import cn.sylarel.merchants.lib.base.http.BaseSubscriber;
import cn.sylarel.merchants.lib.base.http.OSSHelper;
import cn.sylarel.merchants.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.lib.base.http.UploadFileType;
import cn.sylarel.merchants.lib.base.manager.FileManager;
import cn.sylarel.merchants.lib.base.model.Picture;
import cn.sylarel.merchants.lib.base.utils.ImageCompress;
import cn.sylarel.merchants.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.lib.takephoto.DefaultCallback;
import cn.sylarel.merchants.lib.takephoto.EasyImage;
import cn.sylarel.merchants.lib.takephoto.PickPhotoFragment;

import com.orhanobut.logger.Logger;

import crop.Crop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import rx.Observable;
import rx.functions.Func1;

public class ProductPicturesActivity extends BaseActivity implements View.OnClickListener, ProductPicturesContract.View {

    /**
     * Used both for pictures passed in at launch and for the list returned on confirm.
     */
    public static final String KEY_PICTURES = "PICTURES";
    /**
     * A preferences key, not an intent extra; it stores the slot number while the crop activity
     * runs.
     */
    private static final String KEY_PICTURE_TYPE = "PICTURE_TYPE";

    private MaterialToolBar mToolBar;
    private AddPictureView mApvProductPicture1;
    private AddPictureView mApvProductPicture2;
    private AddPictureView mApvProductPicture3;
    private AddPictureView mApvProductPicture4;
    private AddPictureView mApvProductPicture5;

    /**
     * Slot numbers 1 to 5, shared by onClick, the pick dialog and the switch that places an
     * uploaded picture.
     */
    private static final int TYPE_PICTURE_1 = 1;
    private static final int TYPE_PICTURE_2 = 2;
    private static final int TYPE_PICTURE_3 = 3;
    private static final int TYPE_PICTURE_4 = 4;
    private static final int TYPE_PICTURE_5 = 5;

    /**
     * Holds the two dimensions of the latest compressed image. They are written in the upload
     * chain before uploading and read in onNext to build the Picture.
     */
    private int[] mPicSize;

    public static void start(Activity activity, ArrayList<Picture> pictures, int requestCode) {
        Intent starter = new Intent(activity, ProductPicturesActivity.class);
        // The extra is omitted for a null or empty list, so getExtras then gets a null list and
        // initPictures leaves every slot empty.
        if (pictures != null && !pictures.isEmpty())
            starter.putParcelableArrayListExtra(KEY_PICTURES, pictures);
        activity.startActivityForResult(starter, requestCode);
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_product_pictures;
    }

    @Override
    protected void assignViews() {
        mToolBar = (MaterialToolBar) findViewById(R.id.tool_bar);
        mApvProductPicture1 = (AddPictureView) findViewById(R.id.apv_product_picture1);
        mApvProductPicture2 = (AddPictureView) findViewById(R.id.apv_product_picture2);
        mApvProductPicture3 = (AddPictureView) findViewById(R.id.apv_product_picture3);
        mApvProductPicture4 = (AddPictureView) findViewById(R.id.apv_product_picture4);
        mApvProductPicture5 = (AddPictureView) findViewById(R.id.apv_product_picture5);
    }

    @Override
    protected void registerListeners() {
        mApvProductPicture1.setOnClickListener(this);
        mApvProductPicture2.setOnClickListener(this);
        mApvProductPicture3.setOnClickListener(this);
        mApvProductPicture4.setOnClickListener(this);
        mApvProductPicture5.setOnClickListener(this);
        mToolBar.setOnMenuItemClickListener(new MaterialToolBar.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int index) {
                if (index == 0) {
                    savePictures();
                }
            }
        });
    }

    @Override
    protected void getExtras(Bundle bundle) {
        List<Picture> pictures = bundle.getParcelableArrayList(KEY_PICTURES);
        initPictures(pictures);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.apv_product_picture1) {
            showPhotoDialog(TYPE_PICTURE_1);
        } else if (v.getId() == R.id.apv_product_picture2) {
            showPhotoDialog(TYPE_PICTURE_2);
        } else if (v.getId() == R.id.apv_product_picture3) {
            showPhotoDialog(TYPE_PICTURE_3);
        } else if (v.getId() == R.id.apv_product_picture4) {
            showPhotoDialog(TYPE_PICTURE_4);
        } else if (v.getId() == R.id.apv_product_picture5) {
            showPhotoDialog(TYPE_PICTURE_5);
        }
    }

    @Override
    protected void doAction() {

    }

    @Override
    public void initPictures(List<Picture> pictures) {
        if (pictures != null && !pictures.isEmpty()) {
            AddPictureView[] addPictureViews = new AddPictureView[]{mApvProductPicture1,
                    mApvProductPicture2, mApvProductPicture3, mApvProductPicture4, mApvProductPicture5};
            for (int i = 0; i < pictures.size() && i < addPictureViews.length; i++) {
                addPictureViews[i].setImageUrl(pictures.get(i));
            }
        }
    }

    @Override
    public void showPhotoDialog(int pictureType) {
        // The slot number is handed to the dialog so it can come back as the type in the
        // image-picked callback.
        PickPhotoFragment.newInstance(pictureType)
                .show(getSupportFragmentManager(), null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A finished crop is routed to upload, using the slot number saved in preferences. Any
        // other result is given to EasyImage, whose picked-image callback starts the crop.
        if (requestCode == Crop.REQUEST_CROP && resultCode == RESULT_OK) {
            Uri endCropUri = Crop.getOutput(data);
            File pictureFile = new File(FileManager.getFileRealPath(this, endCropUri));
            Logger.e("裁剪后图片地址：" + pictureFile.getAbsolutePath());
            int pictureType = PreferencesUtils.getInt(this, KEY_PICTURE_TYPE);
            handlerPicture(pictureFile, pictureType);
        } else {
            EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
                @Override
                public void onImagesPicked(@NonNull List<File> imageFile, EasyImage.ImageSource source, int type) {
                    // Only the first picked file is used. The callback's type is taken as the slot
                    // number.
                    handlerBeginCrop(imageFile.get(0), type);
                }
            });
        }
    }

    private void handlerBeginCrop(File file, int pictureType) {
        // The slot number is stored in preferences rather than passed along, because the crop
        // result intent carries only the output image.
        PreferencesUtils.putInt(this, KEY_PICTURE_TYPE, pictureType);
        File cacheDir = FileManager.getInstance().getCacheImageDir();
        // A random UUID name gives each crop its own file in the image cache directory, so earlier
        // crops are not overwritten.
        String pictureName = UUID.randomUUID() + ".jpg";
        Logger.d("裁剪图片保存：" + pictureName);
        Uri destination = Uri.fromFile(new File(cacheDir, pictureName));
        // Forces a 1:1 crop capped at 800 by 800, and the result comes back to onActivityResult
        // with Crop.REQUEST_CROP.
        Crop.of(Uri.fromFile(file), destination).withMaxSize(800, 800).withAspect(1, 1).start(this);
    }

    private void savePictures() {
        // Slot 1 must have an image address before anything is returned.
        if (TextUtils.isEmpty(mApvProductPicture1.getImageUrl())) {
            ToastUtils.showShortToast(this, "请上传商品主图");
        } else {
            ArrayList<Picture> pictures = new ArrayList<>();
            // Empty slots are skipped, so positions collapse. For example, if slots 1 and 3 are
            // filled, the result is [picture1, picture3], and reopening the screen with that list
            // puts picture3 into slot 2.
            for (AddPictureView addPictureView : new AddPictureView[]{mApvProductPicture1,
                    mApvProductPicture2, mApvProductPicture3, mApvProductPicture4, mApvProductPicture5}) {
                if (addPictureView.getPicture() != null)
                    pictures.add(addPictureView.getPicture());
            }
            Intent data = new Intent();
            data.putParcelableArrayListExtra(KEY_PICTURES, pictures);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    private void handlerPicture(File file, final int pictureType) {
        // The progress dialog stays up until the chain completes or fails; both callbacks below
        // dismiss it.
        showProgressDialog();
        ImageCompress.getInstance(getApplicationContext())
                .load(file)
                .putGear(3)
                .asObservable()
                .flatMap(new Func1<File, Observable<String>>() {
                    @Override
                    public Observable<String> call(File file) {
                        // Measures the compressed file, not the cropped original, so the stored
                        // size matches what is uploaded.
                        mPicSize = ImageCompress.getInstance(getApplicationContext()).getImageSize(file.getAbsolutePath());
                        // The emitted string becomes the Picture's address in onNext.
                        return OSSHelper.getInstance().uploadFile(file, UploadFileType.PRODUCT);
                    }
                })
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        // Builds the Picture from the uploaded address and the two dimensions
                        // recorded before upload, then places it in the slot chosen by
                        // pictureType; a value outside 1 to 5 matches no slot.
                        Picture picture = new Picture(s, mPicSize[0], mPicSize[1]);
                        Logger.e("图片上传完成：" + s + "  " + mPicSize[0] + "  " + mPicSize[1]);
                        switch (pictureType) {
                            case TYPE_PICTURE_1:
                                mApvProductPicture1.setImageUrl(picture);
                                break;
                            case TYPE_PICTURE_2:
                                mApvProductPicture2.setImageUrl(picture);
                                break;
                            case TYPE_PICTURE_3:
                                mApvProductPicture3.setImageUrl(picture);
                                break;
                            case TYPE_PICTURE_4:
                                mApvProductPicture4.setImageUrl(picture);
                                break;
                            case TYPE_PICTURE_5:
                                mApvProductPicture5.setImageUrl(picture);
                                break;
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Dismissing here and in onError keeps the progress dialog from staying
                        // visible whichever way the chain ends.
                        super.onCompleted();
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                    }
                });
    }

}
