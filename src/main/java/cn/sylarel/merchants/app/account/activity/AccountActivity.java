/*
 * Shows and edits the signed-in user's profile: avatar, nickname and sex. A subscription to the
 * stored user preference repaints the views each time that record changes, so edits saved
 * elsewhere show up here. Taps on the rows open a photo picker, the nickname editor activity or a
 * sex dialog. A picked photo goes to the presenter for cropping. The crop result comes back
 * through onActivityResult into handleCrop, which compresses the file, uploads it and sends the
 * new URL to the presenter. Every subscription is collected in one CompositeSubscription, which is
 * released in onDestroy.
 */
package cn.sylarel.merchants.app.account.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.OSSHelper;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.http.UploadFileType;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.FileManager;
import cn.sylarel.lib.base.model.response.MyResponse;
import cn.sylarel.lib.base.utils.bitmap.ImageCompress;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.account.R;
import cn.sylarel.merchants.app.account.model.request.ModifyPicRequest;
import cn.sylarel.merchants.app.account.model.request.SexRequest;
import cn.sylarel.merchants.app.account.presenter.AccountContract;
import cn.sylarel.merchants.app.account.presenter.AccountPresenter;
import cn.sylarel.merchants.app.account.widget.SelectSexFragment;
import cn.sylarel.merchants.lib.takephoto.DefaultCallback;
import cn.sylarel.merchants.lib.takephoto.EasyImage;
import cn.sylarel.merchants.lib.takephoto.PickPhotoFragment;

import com.f2prateek.rx.preferences.Preference;
import com.orhanobut.logger.Logger;
import com.alberio.muf.plugin.ModuleAnnotation;

import crop.Crop;

import java.io.File;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class AccountActivity extends BaseActivity<AccountPresenter> implements AccountContract.View, View.OnClickListener {

    /**
     * Request code that onActivityResult sends to handleCrop along with Crop.REQUEST_CROP; nothing
     * in this class starts an activity with it.
     */
    public static final int REQUEST_PICK_CAMERA = 110;

    /**
     * Launcher with no extras, which matches getExtras ignoring its bundle.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, AccountActivity.class));
    }

    private RelativeLayout mRlAccountPic;
    private ImageView mIvAccountPic;
    private ImageView mIvMroe;
    private RelativeLayout mRlAccountName;
    private TextView mTvAccountName;
    private RelativeLayout mRlAccountSex;
    private TextView mTvAccountSex;

    /**
     * Both dialog fragments are built when the activity is constructed, so the null checks in the
     * show methods are only a fallback.
     */
    PickPhotoFragment mPickPhotoFragment = PickPhotoFragment.newInstance();
    SelectSexFragment mSelectSexFragment = SelectSexFragment.newInstance();

    /**
     * The file from the latest successful crop, set in handleCrop before compression.
     */
    private File imageFile;

    /**
     * One request object per edit kind is reused: each change mutates the same instance and then
     * hands it to the presenter.
     */
    ModifyPicRequest mRequest = new ModifyPicRequest();
    SexRequest mSexRequest = new SexRequest();

    private ProgressDialog mProgressDialog;
    private Preference<MyResponse> mUserPreference;
    /**
     * Width and height of the compressed image, filled inside the upload flatMap and read only by
     * the upload log line.
     */
    private int[] mPicSize;
    /**
     * Holds the preference listener and every upload pipeline so onDestroy can cancel all of them
     * at once.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    @Override
    protected AccountPresenter initPresenter() {
        return new AccountPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_account_new;
    }

    @Override
    protected void getExtras(Bundle bundle) {

    }

    @Override
    protected void assignViews() {
        mRlAccountPic = findViewById(R.id.rl_account_pic);
        mIvAccountPic = findViewById(R.id.iv_account_pic);
        mIvMroe = findViewById(R.id.iv_mroe);
        mRlAccountName = findViewById(R.id.rl_my_name);
        mTvAccountName = findViewById(R.id.tv_account_name);
        mRlAccountSex = findViewById(R.id.rl_my_sex);
        mTvAccountSex = findViewById(R.id.tv_account_sex);
        // The dialog cannot be cancelled, so the user cannot close it during an upload.
        // getSuccess, getFailed, getLogoutSuccess or the upload subscriber's callbacks close it.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle(null);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("图片上传中");
        mUserPreference = AccountManager.getInstance().getUserPreference();
        // The preference observable emits each time the stored user record changes, so this
        // listener drives every refresh of the avatar, nickname and sex views.
        mCompositeSubscription.add(mUserPreference.asObservable()
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<MyResponse>() {
                    @Override
                    public void onNext(MyResponse response) {
                        Logger.e("AccountActivity监听到账户资料变化");
                        // A null record, such as a cleared preference, leaves the current views as
                        // they are.
                        if (response != null) {
                            ImageHelper.loadImage(AccountActivity.this, response.getHeadIcon(),
                                    mIvAccountPic, R.drawable.ic_empty_person);
                            mTvAccountName.setText(response.getNickname());
                            // A switch on a null String throws NullPointerException, so a missing
                            // sex is mapped to an empty string. "1" shows the male title, "0" the
                            // female title, and any other value blanks the label.
                            switch (response.getSex() == null ? "" : response.getSex()) {
                                case "1":
                                    mTvAccountSex.setText("先生");
                                    break;
                                case "0":
                                    mTvAccountSex.setText("女士");
                                    break;
                                default:
                                    mTvAccountSex.setText("");
                                    break;
                            }
                        }
                    }
                }));
    }

    @Override
    protected void registerListeners() {
        // Listeners use the view fields, so they rely on assignViews having filled them first.
        mRlAccountPic.setOnClickListener(this);
        mRlAccountName.setOnClickListener(this);
        mRlAccountSex.setOnClickListener(this);
    }

    @Override
    protected void doAction() {

    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before super stops the preference and upload callbacks from touching this
        // activity's views after it is destroyed.
        mCompositeSubscription.unsubscribe();
        super.onDestroy();
    }

    public void showPhotoDialog() {
        if (mPickPhotoFragment == null) {
            mPickPhotoFragment = PickPhotoFragment.newInstance();
        }
        mPickPhotoFragment.show(getSupportFragmentManager(), "pickPhoto");
    }

    /**
     * Sex choice: every call reattaches both listeners before showing. A choice writes "1" or "0"
     * into the shared mSexRequest and sends it through ModifySex.
     */
    public void showSexDialog() {
        if (mSelectSexFragment == null) {
            mSelectSexFragment = SelectSexFragment.newInstance();
            mSelectSexFragment.setOnMaleListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mSexRequest.setSex("1");
                    mPresenter.ModifySex(mSexRequest);
                }
            });
            mSelectSexFragment.setOnFamaleListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mSexRequest.setSex("0");
                    mPresenter.ModifySex(mSexRequest);
                }
            });
        } else {
            mSelectSexFragment.setOnMaleListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mSexRequest.setSex("1");
                    mPresenter.ModifySex(mSexRequest);
                }
            });
            mSelectSexFragment.setOnFamaleListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mSexRequest.setSex("0");
                    mPresenter.ModifySex(mSexRequest);
                }
            });
        }

        // The label is set only by the preference listener, so it changes once the stored record
        // is updated, not when a choice is made.
        mSelectSexFragment.show(getSupportFragmentManager(), "selectSex");
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void onClick(View v) {

        // Rows are told apart by view id. Any other clicked view falls through and does nothing.
        int id = v.getId();
        if (id == R.id.rl_account_pic) {
            showPhotoDialog();

        } else if (id == R.id.rl_my_name) {
            Intent nameIntent = new Intent(this, ModifyNickNameActivity.class);
            Bundle bundle = new Bundle();
            // The editor receives the nickname currently on screen under the "nickname" key, so an
            // empty label sends an empty string.
            bundle.putString("nickname", mTvAccountName.getText().toString());
            nameIntent.putExtras(bundle);
            startActivity(nameIntent);
        } else if (id == R.id.rl_my_sex) {
            showSexDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Crop results go to handleCrop. Every result is also offered to EasyImage, whose callback
        // fires only for images it picked itself.
        if (requestCode == Crop.REQUEST_CROP || requestCode == REQUEST_PICK_CAMERA) {
            handleCrop(resultCode, result);
        }
        EasyImage.handleActivityResult(requestCode, resultCode, result, this, new DefaultCallback() {
            @Override
            public void onImagesPicked(@NonNull List<File> imageFiles, EasyImage.ImageSource source, int type) {
                // Only the first picked file is used; a null or empty list does nothing.
                if (imageFiles == null || imageFiles.isEmpty()) return;
                // The picked file is wrapped as a file Uri and handed to the presenter to start
                // cropping.
                mPresenter.beginCrop(AccountActivity.this, Uri.fromFile(imageFiles.get(0)));
            }
        });
    }


    @Override
    public void getSuccess(String headIcon) {
        // The presenter's success callback shows the returned icon URL and closes the upload
        // dialog.
        ImageHelper.loadImage(AccountActivity.this, headIcon, mIvAccountPic);
        mProgressDialog.dismiss();
    }

    @Override
    public void getFailed(String msg) {
        mProgressDialog.dismiss();
    }

    @Override
    public void getLogoutSuccess() {
        // Logout reports RESULT_OK to the caller, clears the account through AccountManager, then
        // closes this screen.
        setResult(Activity.RESULT_OK);
        mProgressDialog.dismiss();
        AccountManager.getInstance().logout();
        finish();
    }

    @Override
    public void getSexSuccess(String sex) {

    }


    /**
     * Handles a crop result. Success with a resolvable file path starts compress and upload;
     * result code 404 shows the crop library's error message as a toast.
     */
    private void handleCrop(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Missing result data, a missing output Uri or an unresolvable real path each lead to
            // an early return before the dialog opens.
            Uri output = data == null ? null : Crop.getOutput(data);
            String path = output == null ? null : FileManager.getInstance().getFileRealPath(this, output);
            if (path == null) return;
            // The dialog opens before the asynchronous work, so only the subscriber's callbacks or
            // the presenter's callbacks close it again.
            mProgressDialog.show();
            imageFile = new File(path);
            if (imageFile != null) {
                Logger.e("选择的文件：" + imageFile.getAbsolutePath() + "  大小：" + Formatter.formatFileSize(getApplicationContext(), imageFile
                        .length()));

                // Pipeline: compress the crop at gear 3, then measure and upload the compressed
                // file, run through the SchedulersCompat IO transform, and deliver the uploaded
                // path to onNext.
                mCompositeSubscription.add(ImageCompress.getInstance(getApplicationContext()).load(imageFile).putGear(3).asObservable()
                        .flatMap(new Func1<File, Observable<String>>() {
                            @Override
                            public Observable<String> call(File file) {
                                // Size is read from the compressed file the upload will use, not
                                // from the original crop.
                                mPicSize = ImageCompress.getInstance(getApplicationContext()).getImageSize(file.getAbsolutePath());
                                return OSSHelper.getInstance().uploadFile(file, UploadFileType.HEAD);
                            }
                        })
                        .compose(SchedulersCompat.<String>applyIoSchedulers())
                        .subscribe(new BaseSubscriber<String>() {
                            @Override
                            public void onNext(String filePath) {
                                Logger.e("图片上传完成：" + filePath + "  " + mPicSize[0] + "  " + mPicSize[1]);
                                // The uploaded path becomes the new head icon URL and goes to the
                                // presenter; getSuccess or getFailed handle the server's reply.
                                mRequest.setHeadIconNewUrl(filePath);
                                mPresenter.ModifyPic(mRequest);
                                mProgressDialog.dismiss();
                                dismissProgressDialog();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Base error handling runs first, then the dialog is closed so a
                                // failed compression or upload does not leave the screen blocked.
                                super.onError(e);
                                mProgressDialog.dismiss();
                                dismissProgressDialog();
                            }
                        }));
            }
        } else if (resultCode == 404) {
            // crop error result
            Toast.makeText(this, Crop.getError(data).getMessage(), Toast
                    .LENGTH_SHORT).show();
        }
    }


}
