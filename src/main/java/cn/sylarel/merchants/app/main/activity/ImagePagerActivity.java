/*
 * Full-screen pager of images that opens at a given position, fed either by a list of URL strings
 * or by ProductImage items. getExtras reads the list from the intent and doAction hands it to
 * ImagePagerAdapter. The page listener, the save button and the product-detail button then read
 * that list again at the pager's current index. Saving loads the current image at full size,
 * writes it as a JPEG into the app's external pictures folder, registers it with the media store
 * and toasts the result. For a ProductImage with a link, the detail button routes to that link and
 * closes the pager.
 */
package cn.sylarel.merchants.app.main.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.ProductImage;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.HackyViewPager;
import cn.sylarel.lib.base.widgets.InkPageIndicator;
import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.main.adapter.ImagePagerAdapter;
import cn.sylarel.merchants.app.main.utils.BitmapUtils;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class ImagePagerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra keys: KEY_PICTURES holds URL strings and KEY_PRODUCTS a parcelable list whose items
     * may be ProductImage; getExtras checks for pictures first.
     */
    private static final String KEY_PICTURES = "images";
    private static final String KEY_PRODUCTS = "products";
    private static final String KEY_POSITION = "position";
    HackyViewPager mPager;
    Button mBtnSave;
    Button mBtnProductDetail;
    InkPageIndicator mIndicator;
    private ImagePagerAdapter mImagePagerAdapter;
    /**
     * Raw list shared by the adapter and the listeners. Its elements are Strings or ProductImage
     * objects depending on which extra was supplied, so each reader checks the type before use.
     */
    private List mList;
    //当前位置
    private int mPosition;

    /**
     * Only the URL-string form of the list can be started from here; the pager opens at position.
     */
    public static void start(Context context, ArrayList<String> pictures, int position) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putStringArrayListExtra(KEY_PICTURES, pictures);
        intent.putExtra(KEY_POSITION, position);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_image_pager;
    }

    @Override
    protected void assignViews() {
        mPager = findViewById(R.id.pager);
        mBtnSave = findViewById(R.id.btn_save);
        mBtnProductDetail = findViewById(R.id.btn_product_detail);
        mIndicator = findViewById(R.id.indicator);
        // A 10dp gap between pages, converted to pixels, for example 30px at density 3.0.
        int margin = (int) (10 * getResources().getDisplayMetrics().density);
        mPager.setPageMargin(margin);
        mImagePagerAdapter = new ImagePagerAdapter();
        mPager.setAdapter(mImagePagerAdapter);
        // The indicator is bound while the adapter is still empty; doAction fills the adapter
        // later.
        mIndicator.setViewPager(mPager);
    }

    @Override
    protected void registerListeners() {
        mBtnProductDetail.setOnClickListener(this);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Only ProductImage items change the detail button; for string lists it stays
                // hidden, as getExtras left it.
                Object item = mList.get(position);
                if (item instanceof ProductImage) {
                    ProductImage productImage = (ProductImage) item;
                    if (!TextUtils.isEmpty(productImage.getLink())) {
                        mBtnProductDetail.setVisibility(View.VISIBLE);
                    } else {
                        mBtnProductDetail.setVisibility(View.GONE);
                    }
                }
            }
        });
        // throttleFirst lets the first click through and drops the others for one second, so a
        // double tap starts only one save.
        RxView.clicks(mBtnSave).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Skips the save when the current index is not inside the list.
                if (mPager.getCurrentItem() < mList.size()) {
                    Object item = mList.get(mPager.getCurrentItem());
                    String imageUrl;
                    if (item instanceof ProductImage) {
                        ProductImage productImage = (ProductImage) item;
                        imageUrl = productImage.getImage();
                    } else {
                        // For string lists the item itself is the URL, so toString returns it
                        // unchanged.
                        imageUrl = item.toString();
                    }
                    saveImage(imageUrl);
                }
            }
        });
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // Needs mBtnProductDetail to be assigned already, since both branches set its visibility.
        // A missing position reads as 0.
        mPosition = bundle.getInt(KEY_POSITION);
        if (bundle.containsKey(KEY_PICTURES)) {
            mList = bundle.getStringArrayList(KEY_PICTURES);
            mBtnProductDetail.setVisibility(View.GONE);
        } else if (bundle.containsKey(KEY_PRODUCTS)) {
            mList = bundle.getParcelableArrayList(KEY_PRODUCTS);
            // Shown by default for product lists, then set by the item at the start position:
            // hidden when that item's link is empty.
            mBtnProductDetail.setVisibility(View.VISIBLE);
            Object item = mList.get(mPosition);
            if (item instanceof ProductImage) {
                ProductImage productImage = (ProductImage) item;
                if (!TextUtils.isEmpty(productImage.getLink())) {
                    mBtnProductDetail.setVisibility(View.VISIBLE);
                } else {
                    mBtnProductDetail.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void doAction() {
        mImagePagerAdapter.setList(mList);
        // Runs after the adapter has the list, so the requested page exists when the pager moves
        // to it.
        mPager.setCurrentItem(mPosition);
    }

    /**
     * Runs as a chain that loads the bitmap, writes it to a file and then reports the path; a null
     * or empty path at the end means the save failed.
     */
    private void saveImage(final String originUrl) {
        Observable.just(originUrl)
                .map(new Func1<String, Bitmap>() {
                    @Override
                    public Bitmap call(String imageUrl) {
                        Bitmap bitmap = null;
                        try {
                            // Integer.MIN_VALUE requests the original image size
                            bitmap = (Bitmap) ImageHelper.asBitmap(ImagePagerActivity.this, imageUrl).into(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                        } catch (Exception e) {
                            // a failed load yields null, reported as a failed save below
                        }
                        return bitmap;
                    }
                })
                .map(new Func1<Bitmap, String>() {
                    @Override
                    public String call(Bitmap bitmap) {
                        // A random UUID name keeps a new save from overwriting an earlier one,
                        // giving a file such as <uuid>.jpg in the app's external Pictures folder.
                        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), UUID.randomUUID().toString() + ".jpg");
                        if (BitmapUtils.saveBitmap(bitmap, file)) {
                            try {
                                // Copies the file into the system gallery, and the scan broadcast
                                // asks the media scanner to index it. A failure here is only
                                // logged, and the path is still returned as a successful save.
                                MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), file.getName(), null);
                                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return file.getAbsolutePath();
                        } else {
                            // Deletes any file left behind by the failed write; returning null
                            // signals failure to onNext.
                            file.delete();
                            return null;
                        }
                    }
                })
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onNext(String path) {
                        // An empty path shows the "save failed" toast; otherwise the toast shows
                        // the saved file's full path.
                        if (TextUtils.isEmpty(path)) {
                            ToastUtils.showShortToast(ImagePagerActivity.this, "保存失败");
                        } else {
                            ToastUtils.showShortToast(ImagePagerActivity.this, "图片保存到" + path);
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // Only the product-detail button is handled. A linked item opens its link and closes the
        // pager, while an item without a link does nothing.
        if (view.getId() == R.id.btn_product_detail) {
            Object item = mList.get(mPager.getCurrentItem());
            if (item instanceof ProductImage) {
                ProductImage productImage = (ProductImage) item;
                if (!TextUtils.isEmpty(productImage.getLink())) {
                    Routers.open(productImage.getLink(), mContext);
                    finish();
                }
            }
        }
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }
}
