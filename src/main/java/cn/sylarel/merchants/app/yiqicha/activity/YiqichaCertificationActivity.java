/*
 * Collects one certification picture and a phone number and submits them, or shows an in-review
 * screen, depending on how the screen was started. The start helpers put either a status string or
 * a re-commit flag into the intent. getExtras parses these values, and doAction inflates one of
 * two view stubs. In the form branch, a picture is picked through a permission request and the
 * gallery, comes back in onActivityResult, and is uploaded by the presenter, which answers through
 * uploadImageSuccess. The commit button is enabled only while both an uploaded image URL and a
 * phone number exist, and a successful submit posts CommitCertificationEvent and closes the
 * screen.
 */
package cn.sylarel.merchants.app.yiqicha.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.TextView;

import cn.sylarel.android.picture.PictureSelector;
import cn.sylarel.android.picture.config.PictureMimeType;
import cn.sylarel.android.picture.entity.LocalMedia;
import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.manager.PermissionsManager;
import cn.sylarel.lib.base.utils.IntentUtils;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.merchants.app.yiqicha.R;
import cn.sylarel.merchants.app.yiqicha.model.event.CommitCertificationEvent;
import cn.sylarel.merchants.app.yiqicha.model.event.DeleteAddPictureEvent;
import cn.sylarel.merchants.app.yiqicha.presenter.YiqichaCertiAddPicsContract;
import cn.sylarel.merchants.app.yiqicha.presenter.YiqichaCertiAddPicsPresenter;
import cn.sylarel.merchants.app.yiqicha.widgets.YiqichaAddPictureView;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * 塞进证照信息的activity
 */
@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class YiqichaCertificationActivity extends BaseActivity<YiqichaCertiAddPicsPresenter> implements YiqichaCertiAddPicsContract.View {

    /**
     * Form views are looked up only after the never-registered stub is inflated in doAction, so
     * they stay null in the status 1 branch.
     */
    private YiqichaAddPictureView mYiqichaAddPictureView;
    private EditText mEtPhone;
    private TextView mTvCountryCode;
    /**
     * Only one of these two stubs is inflated per launch, and doAction chooses which.
     */
    private ViewStub mVsIng, mVsNever;
    private TextView mTvCall;
    private TextView mBtCommit;

    /**
     * The status travels as a String extra, not an int, and getExtras parses it back.
     */
    private static final String KEY_STAUS = "status";
    private static final String KEY_RE_COMMIT = "KEY_RE_COMMIT";
    /**
     * onActivityResult uses these codes to tell the gallery result apart from the country code
     * picker result.
     */
    private static final int REQUEST_IMAGE = 1001;
    private static final int REQUEST_PHONE = 1002;
    /**
     * Set only by startReCommit. When true, it takes precedence over mStatus and always shows the
     * form.
     */
    private boolean mReCommit = false;
    /**
     * Stays 0 when the extra is missing or is not a number, and 0 selects the form.
     */
    private int mStatus = 0; // 传入的当前状态

    /**
     * @param context       上下文
     * @param status        注册状态 0 未注册过，1 注册中
     */
    public static void start(Context context, int status) {
        Intent intent = new Intent(context, YiqichaCertificationActivity.class);
        // Stored as text. For example, status 1 is sent as "1", and getExtras turns it back into
        // 1.
        intent.putExtra(KEY_STAUS, String.valueOf(status));
        context.startActivity(intent);
    }

    /**
     * 重新提交的
     * @param context
     */
    public static void startReCommit(Context context) {
        Intent intent = new Intent(context, YiqichaCertificationActivity.class);
        // No status extra is set here, but doAction checks mReCommit before it looks at mStatus.
        intent.putExtra(KEY_RE_COMMIT, true);
        context.startActivity(intent);
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Registration is needed so that onPicDeleted receives DeleteAddPictureEvent.
        return true;
    }

    @Override
    protected YiqichaCertiAddPicsPresenter initPresenter() {
        return new YiqichaCertiAddPicsPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_yiqicha_certification;
    }

    @Override
    protected void assignViews() {
        mVsNever = findViewById(R.id.vs_yiqicha_certi_never);
        mVsIng = findViewById(R.id.vs_yiqicha_certi_ing);
    }

    @Override
    protected void getExtras(Bundle extras) {
        mReCommit = extras.getBoolean(KEY_RE_COMMIT, false);
        // A missing status defaults to "0", which is the not-yet-registered form.
        String s = extras.getString(KEY_STAUS, "0");
        // A non-numeric value such as "abc" throws, the exception is caught, and mStatus stays at
        // 0.
        try {
            mStatus = Integer.valueOf(s);
        } catch (Exception e) {

        }
    }

    @Override
    protected void doAction() {
        // Re-commit takes the same path as status 0, whatever the status value is.
        if (mReCommit) {
            mVsNever.inflate();
            // These lookups must come after inflate(), because the views exist only in the stub's
            // layout.
            mYiqichaAddPictureView = findViewById(R.id.add_certification_picture);
            mTvCountryCode = findViewById(R.id.tv_yiqicha_phone_international);
            mEtPhone = findViewById(R.id.et_yiqicha_phone);
            mBtCommit = findViewById(R.id.btn_yiqicha_certi_commit);
            handleNevnerRegister();
        } else {
            if (mStatus == 0) {
                mVsNever.inflate();
                mYiqichaAddPictureView = findViewById(R.id.add_certification_picture);
                mTvCountryCode = findViewById(R.id.tv_yiqicha_phone_international);
                mEtPhone = findViewById(R.id.et_yiqicha_phone);
                mBtCommit = findViewById(R.id.btn_yiqicha_certi_commit);
                handleNevnerRegister();
            } else if (mStatus == 1) {
                // Status 1 shows the in-review layout, whose only action is dialing the number
                // shown in the text view.
                mVsIng.inflate();
                mTvCall = findViewById(R.id.tv_yiqicha_service_call);
                mTvCall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtils.call(mContext, mTvCall.getText().toString());
                    }
                });
            } else {
                // Any other status, such as 2, has no layout here, so the screen closes at once.
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful gallery pick is uploaded, and a cancelled pick is ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_IMAGE) {
                // maxSelectNum(1) limits the pick to one item, but every returned path is passed
                // on.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                List<String> picturePath = new ArrayList<>();
                for (LocalMedia media : selectList) {
                    picturePath.add(media.getPath());
                }
                // The upload runs asynchronously, and the presenter answers through
                // uploadImageSuccess.
                mPresenter.uploadImages(picturePath); // 上传图片
            }
        }
        // This branch does not check resultCode. It relies instead on the null and empty checks on
        // the returned "code" extra.
        if (requestCode == REQUEST_PHONE) {
            if (data == null) {
                return;
            } else if (TextUtils.isEmpty(data.getStringExtra("code"))) { // 选择的区号
                return;
            } else {
                // The chosen code replaces the label text, which is later sent with the phone
                // number on commit.
                mTvCountryCode.setText(data.getStringExtra("code"));
            }
        }
    }

    @Override
    public void uploadImageSuccess(String url, String path) {
        // url is the uploaded address and path is the local file. The view keeps the url that
        // refreshCommitBtn and the commit click read later.
        mYiqichaAddPictureView.setImageUrl(url, path);
        refreshCommitBtn();
    }

    @Override
    public void uploadCerticationsSuccess() {
        ToastUtils.showLongToast(mContext, "提交成功，正在加速审核中～");
        // YiqichaCertificationErrorActivity closes itself on this event, so going back does not
        // return to the rejection screen.
        EventBus.getDefault().post(new CommitCertificationEvent());
        finish();
    }

    /**
     * A removed picture can change whether an image URL is present, so the button state is
     * recomputed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPicDeleted(DeleteAddPictureEvent event) {
        refreshCommitBtn();
    }

    /**
     * 刷新提交的按钮
     */
    private void refreshCommitBtn() {
        // Both values are required. For example, an uploaded URL with an empty phone field leaves
        // the button disabled, and the country code is not checked.
        if (!TextUtils.isEmpty(mYiqichaAddPictureView.getImageUrl()) && !TextUtils.isEmpty(mEtPhone.getText().toString())) {
            mBtCommit.setEnabled(true);
        } else {
            mBtCommit.setEnabled(false);
        }
    }

    /**
     * 处理从末注册状态下界面UI的监听
     */
    private void handleNevnerRegister() {
        // Wires up the form: tapping the picture and the country code opens pickers, tapping
        // commit submits, and phone text changes drive refreshCommitBtn.
        mYiqichaAddPictureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickPictureByMimeType(REQUEST_IMAGE);
            }
        });
        mTvCountryCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked code comes back to onActivityResult under REQUEST_PHONE.
                Routers.openWithRequestCode("sylarel://countryCode", mContext, REQUEST_PHONE);
            }
        });
        mBtCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the uploaded image URL, not the local path, together with the country code
                // text and the phone text.
                mPresenter.uploadCertications(mYiqichaAddPictureView.getImageUrl(),
                        mTvCountryCode.getText().toString(),
                        mEtPhone.getText().toString());
            }
        });
        // RxTextView.textChanges also emits the current text when subscribed, so the button gets
        // its initial state before any typing.
        RxTextView.textChanges(mEtPhone).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                refreshCommitBtn();
            }
        });
    }


    @Override
    protected void registerListeners() {

    }

    /**
     * 图片选择
     */
    private void pickPictureByMimeType(final int requestCode) {
        // The gallery opens only after storage permission is granted, and a refusal does nothing.
        PermissionsManager.getInstance().requestPermissions(mActivity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionsManager.RequestPermissionsCallback() {
                    @Override
                    public void onGrant() {
                        // chooseMode is image-only, so comparing it with the video mode makes
                        // isCompress false.
                        int chooseMode = PictureMimeType.ofImage();
                        boolean isCompress = chooseMode == PictureMimeType.ofVideo();
                        // Picks one picture from the gallery or the camera, and the result returns
                        // to onActivityResult under the given request code.
                        PictureSelector.create(mActivity)
                                .openGallery(chooseMode)
                                .maxSelectNum(1)
                                .imageSpanCount(4)
                                .selectionMode(0x0002)
                                .minimumCompressSize(100)
                                .isCamera(true)
                                .isZoomAnim(true)
                                .compress(isCompress)
                                .videoQuality(1)
                                .recordVideoSecond(10)
                                .forResult(requestCode);
                    }

                    @Override
                    public void onRefuse() {
                    }
                });
    }
}
