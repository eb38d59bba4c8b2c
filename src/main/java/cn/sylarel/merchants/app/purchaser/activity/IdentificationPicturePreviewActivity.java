/*
 * Full-screen pager that previews a list of images, either plain URL strings or ProductImage
 * items, with a page indicator, a save button and a same-style search button. start packs the URL
 * list and start index into the Intent; getExtras reads them into mList and mPosition, and
 * doAction hands mList to the adapter and jumps to mPosition. Saving downloads the current image
 * at original size off the main thread, writes it as a JPEG under the app's external Pictures
 * folder, registers it with the media store and shows a toast with the result. The same-style
 * button downloads the current image to a file and opens IdentifyingActivity with that file's
 * path.
 */
package cn.sylarel.merchants.app.purchaser.activity;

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
import android.widget.ImageView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.model.ProductImage;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.HackyViewPager;
import cn.sylarel.lib.base.widgets.InkPageIndicator;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.adapter.IdentificationImagePagerAdapter;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class IdentificationPicturePreviewActivity extends BaseActivity implements View.OnClickListener {

    HackyViewPager mPager;
    Button mBtnSave;
    Button mBtnSameStyle;
    InkPageIndicator mIndicator;
    private ImageView ivBack;
    /**
     * Raw type so one field can hold either String URLs or ProductImage items, depending on which
     * extra was supplied.
     */
    private List mList;
    /**
     * Index of the page shown first, read from KEY_POSITION and applied in doAction.
     */
    private int mPosition;
    private static final String KEY_PICTURES = "images";
    /**
     * Key for a parcelable ProductImage list, checked only when KEY_PICTURES is absent.
     */
    private static final String KEY_PRODUCTS = "products";

    private static final String KEY_POSITION = "position";
    private IdentificationImagePagerAdapter mImagePagerAdapter;

    /**
     * position is the index of the first page shown; pictures becomes mList as a list of String
     * URLs.
     */
    public static void start(Context context, ArrayList<String> pictures, int position) {
        Intent intent = new Intent(context, IdentificationPicturePreviewActivity.class);
        intent.putStringArrayListExtra(KEY_PICTURES, pictures);
        intent.putExtra(KEY_POSITION, position);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_identification_image_pager;
    }

    @Override
    protected void assignViews() {
        mPager = (HackyViewPager) findViewById(R.id.pager);
        mBtnSave = (Button) findViewById(R.id.btn_save);
        mBtnSameStyle = (Button) findViewById(R.id.btn_same_style);
        mIndicator = (InkPageIndicator) findViewById(R.id.indicator);

        // Looks up ivBack; registerListeners subscribes to its clicks, so it needs this lookup
        // done first.
        initView();

        // 10 dp between pages converted to pixels, e.g. density 3.0 gives 30 px; the cast drops
        // any fraction.
        int pageMargin = (int) (getResources().getDisplayMetrics().density * 10);
        mPager.setPageMargin(pageMargin);
        mImagePagerAdapter = new IdentificationImagePagerAdapter();
        mPager.setAdapter(mImagePagerAdapter);
        mIndicator.setViewPager(mPager);

    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void registerListeners() {
        mBtnSameStyle.setOnClickListener(this);
        // On each page change, shows the same-style button only for ProductImage pages with a
        // non-empty image; String pages leave the button in whatever state it already had.
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                Object obj = mList.get(position);
                if (obj instanceof ProductImage) {
                    if (!TextUtils.isEmpty(((ProductImage) obj).getImage())) {
                        mBtnSameStyle.setVisibility(View.VISIBLE);
                    } else {
                        mBtnSameStyle.setVisibility(View.GONE);
                    }
                }
            }
        });

        RxView.clicks(ivBack).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });

        RxView.clicks(mBtnSave).subscribe(new Action1<Void>() {
            @Override
            public void call(Void unused) {
                // Skips saving when the current index has no entry in mList.
                if (mPager.getCurrentItem() < mList.size()) {
                    Object obj = mList.get(mPager.getCurrentItem());
                    if (obj instanceof ProductImage) {
                        saveImage(((ProductImage) obj).getImage());
                    } else {
                        // String entries are the URL itself.
                        saveImage(obj.toString());
                    }
                }
            }
        });
    }

    @Override
    protected void getExtras(Bundle extras) {
        // getExtras touches mBtnSameStyle, so it relies on assignViews having already found the
        // button; if neither list key is present, mList stays unset.
        mPosition = extras.getInt(KEY_POSITION);
        if (extras.containsKey(KEY_PICTURES)) {
            mList = extras.getStringArrayList(KEY_PICTURES);
            mBtnSameStyle.setVisibility(View.VISIBLE);
        } else if (extras.containsKey(KEY_PRODUCTS)) {
            mList = extras.getParcelableArrayList(KEY_PRODUCTS);
            mBtnSameStyle.setVisibility(View.VISIBLE);
            // With products, the button follows the entry at the start position, the same rule
            // onPageSelected applies later; mPosition must be a valid index here or get throws.
            Object obj = mList.get(mPosition);
            if (obj instanceof ProductImage) {
                if (!TextUtils.isEmpty(((ProductImage) obj).getImage())) {
                    mBtnSameStyle.setVisibility(View.VISIBLE);
                } else {
                    mBtnSameStyle.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void doAction() {
        // Fills the pager from the values getExtras stored, so it needs getExtras to have run.
        mImagePagerAdapter.setList(mList);
        mPager.setCurrentItem(mPosition);
    }

    /**
     * Download and write run on the io scheduler pair from SchedulersCompat and the result arrives
     * in onNext; a null at any step ends in the save-failed toast.
     */
    private void saveImage(String url) {
        Observable.just(url).map(new Func1<String, Bitmap>() {
            @Override
            public Bitmap call(String s) {
                // Blocks on Glide's future for the full-size bitmap, so this step must stay off
                // the main thread; any failure yields null.
                try {
                    return ImageHelper.asBitmap(IdentificationPicturePreviewActivity.this, s)
                            .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                } catch (Exception e) {
                    return null;
                }
            }
        }).map(new Func1<Bitmap, String>() {
            @Override
            public String call(Bitmap bitmap) {
                // A random UUID name gives each save a distinct file in the app-specific external
                // Pictures directory.
                File target = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                        UUID.randomUUID().toString() + ".jpg");
                // A null bitmap from the previous step makes compress throw inside saveBitmap,
                // which returns false, so this branch deletes the empty file FileOutputStream
                // created and returns null.
                if (saveBitmap(bitmap, target)) {
                    try {
                        // Gallery registration is best effort: failures are only logged and the
                        // path is still returned.
                        MediaStore.Images.Media.insertImage(getContentResolver(),
                                target.getAbsolutePath(), target.getName(), null);
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return target.getAbsolutePath();
                } else {
                    target.delete();
                    return null;
                }
            }
        }).compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        // Null or empty means the save failed; otherwise the toast shows the
                        // absolute path written.
                        if (TextUtils.isEmpty(s)) {
                            ToastUtils.showShortToast(IdentificationPicturePreviewActivity.this, "保存失败");
                        } else {
                            ToastUtils.showShortToast(IdentificationPicturePreviewActivity.this, "图片保存到" + s);
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_same_style) {
            Object url = mList.get(mPager.getCurrentItem());
            // Null or blank entries do nothing and keep this screen open.
            if (url != null && !TextUtils.isEmpty(url.toString())) {
                // The image is downloaded to a local file first, and the image-search screen is
                // started from that callback. This screen finishes right away, so the download is
                // tied to the application, not to this screen, which would cancel it when destroyed.
                ImageHelper.loadImageDownloadOnly(getApplicationContext(), url.toString()).into(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(File resource, Transition<? super File> transition) {
                        AnalyticsManager.onEvent(mActivity, "imageSearch_pdetail");
                        IdentifyingActivity.start(mActivity, resource.getPath());
                    }
                });
                finish();
            }
        }
    }

    /**
     * Overwrites file with bitmap as a quality-100 JPEG and returns whether compress succeeded;
     * any exception, including from a null bitmap or an unwritable path, returns false.
     */
    public static boolean saveBitmap(Bitmap bitmap, File file) {
        try {
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream out = new FileOutputStream(file);
            boolean compressed;
            try {
                compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } finally {
                // Flush and close run even when compress throws; their errors are swallowed so
                // they cannot replace the compress result or the original exception.
                try {
                    out.flush();
                    out.close();
                } catch (Exception e) {

                }
            }
            return compressed;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
    }
}
