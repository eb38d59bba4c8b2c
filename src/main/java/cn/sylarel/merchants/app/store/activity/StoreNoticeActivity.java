/*
 * Edits the store announcement, which is a text body with a live character counter and one
 * optional picture. doAction asks StoreNoticePresenter for the current notice, which comes back in
 * showNotice and fills the text, counter and picture. Tapping the picture asks for storage
 * permission and opens a single-item gallery, and onActivityResult passes the chosen file path to
 * the presenter for upload. uploadImageSuccess then stores the returned URL in mProductNoticePic.
 * A delete event from the picture widget clears that URL, and publishing sends the trimmed text
 * with the current URL to addNotice, whose success shows a toast and closes the screen.
 */
package cn.sylarel.merchants.app.store.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.sylarel.android.picture.PictureSelector;
import cn.sylarel.android.picture.config.PictureMimeType;
import cn.sylarel.android.picture.entity.LocalMedia;
import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.manager.PermissionsManager;
import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.event.DeleteStorePictureEvent;
import cn.sylarel.merchants.app.store.model.response.StoreNotice;
import cn.sylarel.merchants.app.store.presenter.StoreNoticeContract;
import cn.sylarel.merchants.app.store.presenter.StoreNoticePresenter;
import cn.sylarel.merchants.app.store.widgets.AddStorePictureView;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class StoreNoticeActivity extends BaseActivity<StoreNoticePresenter> implements StoreNoticeContract.View {

    private EditText mEtStoreNoticeContent;
    private TextView mTvStoreNoticeLength;
    private AddStorePictureView pictureStoreNoticePicture;
    private Button mBtnStoreNoticePublish;
    /**
     * Rebuilt on every change rather than edited, so the colored span always covers exactly the
     * current count's digits.
     */
    private SpannableStringBuilder builder;

    /**
     * URL sent with the notice, where an empty string means no picture; showNotice,
     * uploadImageSuccess and onPicDeleted are the only writers.
     */
    private String mProductNoticePic = "";

    private TextWatcher mTextWatcher;

    private static final int REQUEST_PRODUCT_GENERAL_ANNOUNCEMENT = 1001;

    public static void start(Context context) {
        context.startActivity(new Intent(context, StoreNoticeActivity.class));
    }

    @Override
    protected boolean isRegisterEventBus() {
        // True so the EventBus subscriber onPicDeleted receives DeleteStorePictureEvent while this
        // screen is registered.
        return true;
    }

    @Override
    protected StoreNoticePresenter initPresenter() {
        return new StoreNoticePresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_store_notice;
    }

    @Override
    protected void assignViews() {
        mEtStoreNoticeContent = (EditText) findViewById(R.id.et_store_notice_content);
        mTvStoreNoticeLength = (TextView) findViewById(R.id.tv_store_notice_length);
        pictureStoreNoticePicture = (AddStorePictureView) findViewById(R.id.picture_store_notice_picture);
        mBtnStoreNoticePublish = (Button) findViewById(R.id.btn_store_notice_publish);
        builder = new SpannableStringBuilder("0/200");
            // Colors only the first character, the single digit of the initial count 0.
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_FD614C)), 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            mTvStoreNoticeLength.setText(builder);
    }

    @Override
    protected void doAction() {
        mPresenter.getNotice();
    }

    @Override
    protected void registerListeners() {
        mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                    // For example, 37 characters give "37/200", and the span runs from 0 to 2,
                    // coloring just "37".
                    builder = new SpannableStringBuilder(s.length() + "/200");
                    builder.
                            setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_FD614C)), 0, (s.length() + "").length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    mTvStoreNoticeLength.setText(builder);
            }
        };
        mEtStoreNoticeContent.addTextChangedListener(mTextWatcher);

        pictureStoreNoticePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickPictureByMimeType(PictureMimeType.ofImage(), REQUEST_PRODUCT_GENERAL_ANNOUNCEMENT);

            }
        });

        mBtnStoreNoticePublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the trimmed text as it is, together with the current picture URL, which
                // stays empty if no picture was loaded or picked.
                String content = StringUtils.trimString(mEtStoreNoticeContent.getText());
                mPresenter.addNotice(content, mProductNoticePic);
            }
        });
    }

    @Override
    protected void getExtras(Bundle bundle) {

    }

    @Override
    public void showNotice(StoreNotice notice) {
        // Keeping the loaded URL means that publishing without touching the picture keeps the
        // existing one.
        mProductNoticePic = notice.getProdNoticePic();
        mEtStoreNoticeContent.setText(notice.getContent());
        // Moves the cursor to the end of the loaded text so typing continues the notice.
        mEtStoreNoticeContent.setSelection(notice.getContent().length());
        builder = new SpannableStringBuilder(notice.getContent().length() + "/200");
        builder.
                setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_FD614C)), 0, (notice.getContent().length() + "").length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvStoreNoticeLength.setText(builder);
        pictureStoreNoticePicture.setImageUrl(notice.getProdNoticePic());
    }

    @Override
    public void uploadImageSuccess(int requestCode, List<Picture> pictures) {
            if (requestCode == REQUEST_PRODUCT_GENERAL_ANNOUNCEMENT) {
                // Reads element 0, so the list must be non-empty; because the gallery is capped at
                // one item, it holds the single uploaded picture.
                mProductNoticePic = pictures.get(0).getP();
                pictureStoreNoticePicture.setImageUrl(pictures.get(0).getP());
        }
    }

    @Override
    public void addNoticeSuccess() {
        ToastUtils.showShortToast(this, "公告更新成功");
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPicDeleted(DeleteStorePictureEvent event) {
            // Clears only the stored URL, so the next publish sends the notice without a picture.
            mProductNoticePic = "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored, leaving the current picture unchanged.
        if (resultCode == RESULT_OK) {
            List<String> paths;
            switch (requestCode) {
                case REQUEST_PRODUCT_GENERAL_ANNOUNCEMENT:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    paths = new ArrayList<>();
                    // Collects each chosen file's local path; with maxSelectNum(1) this is at most
                    // one path.
                    for (LocalMedia localMedia:selectList) {
                        paths.add(localMedia.getPath());
                    }
                    // The request code travels with the upload so uploadImageSuccess can tell
                    // which picture slot the result belongs to.
                    mPresenter.uploadImages(requestCode, paths);
                    break;

                default:
                    break;
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Detaches the watcher before teardown so it no longer updates the counter on this
        // screen's views.
        mEtStoreNoticeContent.removeTextChangedListener(mTextWatcher);
        super.onDestroy();
    }

    /**
     * Opens the gallery only after storage permission is granted; if permission is refused,
     * onRefuse does nothing and no picker appears.
     */
    private void pickPictureByMimeType(final int mimeType, final int requestCode) {
        PermissionsManager.getInstance().requestPermissions(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionsManager.RequestPermissionsCallback() {
            @Override
            public void onGrant() {
                // 进入相册
                boolean single = (mimeType == PictureMimeType.ofVideo());
                // single is true only for video; the one call here passes ofImage, so single is
                // false and compress(false) is used.
                PictureSelector.create(mActivity)
                        .openGallery(mimeType)// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .maxSelectNum(1)// 最大选择
                        .imageSpanCount(4)// 每行显示个数
                        .selectionMode(2)// 多选
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .isCamera(true)
                        .isZoomAnim(true)
                        .compress(single)// 是否压缩
                        .videoQuality(1)// 视频录制质量 0 or 1
                        .videoMinSecond(1)// 显示多少秒以内的视频or音频也可适用
                        .videoMaxSecond(61)// 显示多少秒以内的视频or音频也可适用
                        .recordVideoSecond(60)//视频秒数录制
                        .forResult(requestCode);//结果回调onActivityResult code
            }

            @Override
            public void onRefuse() {

            }
        });
    }
}
