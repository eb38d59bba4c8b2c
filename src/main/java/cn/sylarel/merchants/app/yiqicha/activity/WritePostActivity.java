/*
 * Lets the user compose a post (type, title, body, optional images and an anonymity flag) and
 * sends it to WritePostPresenter for publishing. assignViews builds the views and one reusable
 * PublishYiqichaPostRequest. registerListeners wires the controls, and the publish button fills
 * that request from the current field values at tap time. Images go from pickImages through the
 * gallery picker to onActivityResult, which passes local paths to the presenter for upload; the
 * presenter answers through uploadImagesSuccess, which appends them to the image grid. After
 * publishSuccess a dialog shows for two seconds, then a refresh event is posted and the screen
 * closes, while back and the toolbar arrow both go through showExitDialog.
 */
package cn.sylarel.merchants.app.yiqicha.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.sylarel.android.picture.PictureSelector;
import cn.sylarel.android.picture.config.PictureMimeType;
import cn.sylarel.android.picture.entity.LocalMedia;
import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.manager.PermissionsManager;
import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.widgets.ChooseImageAndVideoLayout;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.yiqicha.R;
import cn.sylarel.merchants.app.yiqicha.model.event.RefreshYqcCompanyPostEvent;
import cn.sylarel.merchants.app.yiqicha.model.request.PublishYiqichaPostRequest;
import cn.sylarel.merchants.app.yiqicha.presenter.WritePostContract;
import cn.sylarel.merchants.app.yiqicha.presenter.WritePostPresenter;
import cn.sylarel.merchants.app.yiqicha.widgets.PostPublishSuccessDialog;
import cn.sylarel.merchants.app.yiqicha.widgets.YiqichaSelectPostTypeFragment;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class WritePostActivity extends BaseActivity<WritePostPresenter> implements WritePostContract.View {

    /**
     * Request code given to the picture selector's forResult; onActivityResult handles a result
     * only when it carries this code.
     */
    private static final int REQUEST_CODE_IMAGE = 1001;

    /**
     * Post type values sent as the request's type; mPostType always holds one of these two and
     * starts as the help type.
     */
    private static final String TYPE_POST_HELP = "1";
    private static final String TYPE_POST_EXPOSE = "2";

    private MaterialToolBar mToolBar;
    private ChooseImageAndVideoLayout mChooseImageLayout;
    private EditText mEtTitle;
    private EditText mEtContent;
    private TextView mTvCharTips;
    private TextView writePostAnonymousPublishing;
    private TextView mTvPublishPost;
    private TextView mTvPostType;
    private YiqichaSelectPostTypeFragment mSelectPostTypeFragment;
    /**
     * Kept in a field so onDestroy can remove the same watcher instance that was added to the
     * content field.
     */
    private TextWatcher mTextWatcher;
    /**
     * One request object is reused across every publish tap; each tap overwrites all five of its
     * fields before sending, so nothing stale from an earlier tap survives.
     */
    private PublishYiqichaPostRequest mRequest;
    private String mPostType = TYPE_POST_HELP;

    public static void start(@NonNull Context mContext) {
        mContext.startActivity(new Intent(mContext, WritePostActivity.class));
    }

    @Override
    protected WritePostPresenter initPresenter() {
        return new WritePostPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_yiqicha_write_post;
    }

    @Override
    protected void getExtras(Bundle extras) {

    }

    @Override
    protected void assignViews() {
        mToolBar = findViewById(R.id.tool_bar);
        mChooseImageLayout = findViewById(R.id.post_choose_img_layout);
        mEtTitle = findViewById(R.id.et_post_titile);
        mEtContent = findViewById(R.id.et_post_content);
        mTvCharTips = findViewById(R.id.tv_post_char_num_tips);
        writePostAnonymousPublishing = findViewById(R.id.write_post_anonymous_publishing);
        // Unselected means a normal post; the publish tap maps selected to anonymity 1 and
        // unselected to 0.
        writePostAnonymousPublishing.setSelected(false);
        mTvPublishPost = findViewById(R.id.tv_publish_post);
        mTvPostType = findViewById(R.id.tv_post_category);
        // The label follows mPostType, which is still the help type here, so the help label is
        // shown first.
        mTvPostType.setText(TYPE_POST_HELP.equals(mPostType) ? "问商友" : "曝光台");
        // Created once and reused every time the category label is tapped.
        mSelectPostTypeFragment = YiqichaSelectPostTypeFragment.newInstance();
        mRequest = new PublishYiqichaPostRequest();
        // Initial counter for an empty body: the span covers index 0 to 1, the single digit 0, so
        // the count is coloured and "/200" keeps the default colour.
        SpannableString spannableString = new SpannableString("0/200");
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#40A2FF")), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvCharTips.setText(spannableString);
    }

    @Override
    protected void registerListeners() {
        mChooseImageLayout.setOnImageClickListener(new ChooseImageAndVideoLayout.OnImageClickListener() {
            @Override
            public void onPhotoAddClick() {
                pickImages();
            }

            @Override
            public void onLongSelectedClick() {

            }

            @Override
            public void onPhotoDeleteClick(int position, Picture picture) {

            }

            @Override
            public void onPhotoPreviewClick(int position, List<Picture> pictures) {
                // Converts pictures to their URL strings via getP in the same order, so position
                // still points at the tapped image in the preview.
                List<String> urlList = new ArrayList<>();
                for (Picture picture : pictures) {
                    urlList.add(picture.getP());
                }
                Routers.openImagePreview(mContext, urlList, position);
            }
        });
        mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rebuilds the counter from the full text length after each edit; for a
                // 37-character body the text is "37/200", slashIndex is 2 and indices 0 to 1 are
                // coloured. The 200 is only displayed; this watcher enforces no limit.
                SpannableString spannableString = new SpannableString(s.length() + "/200");
                int slashIndex = spannableString.toString().indexOf("/");
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#40A2FF")), 0, slashIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                mTvCharTips.setText(spannableString);
            }
        };
        mEtContent.addTextChangedListener(mTextWatcher);
        mEtContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While a finger is on the content field, parents are told not to intercept
                // touches, so a scrolling parent does not take drags meant for the field itself;
                // ACTION_UP releases that hold. Returning false leaves the normal EditText
                // handling of the event in place.
                if (v.getId() == R.id.et_post_content) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                return false;
            }
        });
        mSelectPostTypeFragment.setHelpListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Each dialog choice updates both the stored type and the label, keeping the two
                // in step for the next publish.
                mPostType = TYPE_POST_HELP;
                mTvPostType.setText("问商友");
            }
        });
        mSelectPostTypeFragment.setExposeListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mPostType = TYPE_POST_EXPOSE;
                mTvPostType.setText("曝光台");
            }
        });
        mTvPostType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.onEvent(mContext, "yqc_infotype");
                if (mSelectPostTypeFragment != null) {
                    mSelectPostTypeFragment.show(getSupportFragmentManager(), "YiqichaSelectPostTypeFragment");
                }
            }
        });
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });
        writePostAnonymousPublishing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                writePostAnonymousPublishing.setSelected(!writePostAnonymousPublishing.isSelected());
            }
        });
        // throttleFirst passes the first click and drops any others within the next second, so a
        // quick double tap does not send the same post twice.
        RxView.clicks(mTvPublishPost)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        AnalyticsManager.onEvent(mContext, "yqc_releasebtn");
                        // Values are read at tap time, so whatever the fields hold then is what is
                        // sent; title and body pass through StringUtils.trimString first.
                        mRequest.setType(mPostType);
                        mRequest.setTitle(StringUtils.trimString(mEtTitle.getText()));
                        mRequest.setContent(StringUtils.trimString(mEtContent.getText()));
                        mRequest.setPic(mChooseImageLayout.getPictures());
                        mRequest.setAnonymity(writePostAnonymousPublishing.isSelected() ? 1 : 0);
                        mPresenter.publishMyPost(mRequest);
                    }
                });
        RxTextView.textChanges(mEtTitle)
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence charSequence) {
                        // Re-checked on every title change: left gravity when the title spans
                        // exactly two lines, right gravity for any other line count.
                        if (mEtTitle.getLineCount() == 2) {
                            mEtTitle.setGravity(Gravity.LEFT);
                        } else {
                            mEtTitle.setGravity(Gravity.RIGHT);
                        }
                    }
                });
    }

    @Override
    protected void doAction() {

    }

    @Override
    public void publishSuccess() {
        // Waits 2 seconds off the main thread, then completes on the main thread; onCompleted
        // dismisses the dialog, posts RefreshYqcCompanyPostEvent on the default EventBus and
        // finishes this screen. onNext and onError do nothing.
        final PostPublishSuccessDialog successDialog = new PostPublishSuccessDialog(mContext);
        successDialog.show();
        Observable.just("ok")
                .delay(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        successDialog.dismiss();
                        EventBus.getDefault().post(new RefreshYqcCompanyPostEvent());
                        WritePostActivity.this.finish();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String s) {

                    }
                });
    }

    @Override
    public void uploadImagesSuccess(List<Picture> pictures) {
        // Grid content added here is also what the publish tap reads for the pic list and what
        // showExitDialog counts.
        mChooseImageLayout.addPictures(pictures);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour, so entered content prompts for confirmation before
        // the screen closes.
        showExitDialog();
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so the watcher no longer refers to this activity's
        // counter view.
        mEtContent.removeTextChangedListener(mTextWatcher);
        super.onDestroy();
    }

    private void showExitDialog() {
        // Finishes at once only when title and body are empty strings and no pictures are
        // attached; any text, even whitespace, shows the dialog, whose negative button finishes
        // and whose positive button, having a null listener, just dismisses it.
        if (TextUtils.isEmpty(mEtTitle.getText().toString()) && TextUtils.isEmpty(mEtContent.getText().toString())
                && mChooseImageLayout.getPicturesCount() <= 0) {
            finish();
        } else {
            new AlertDialog.Builder(this)
                    .setMessage("是否退出此次编辑？")
                    .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setPositiveButton("继续", null)
                    .show();
        }
    }


    private void pickImages() {
        PermissionsManager.getInstance().requestPermissions(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                new PermissionsManager.RequestPermissionsCallback() {
                    @Override
                    public void onGrant() {
                        // Limits selection to the free slots: if getMaxCount returns 9 and 3
                        // pictures are already added, at most 6 can be picked. If permission is
                        // refused, onRefuse does nothing.
                        int remainCount = mChooseImageLayout.getMaxCount() - mChooseImageLayout.getPicturesCount();
                        PictureSelector.create(mActivity)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(remainCount)// 最大图片选择数量
                                .imageSpanCount(4)// 每行显示个数
                                .selectionMode(2)// 多选
                                .minimumCompressSize(100)// 小于100kb的图片不压缩
                                .isCamera(true)// 是否显示拍照按钮
                                .isZoomAnim(true)// 图片列表点击 缩放效果
                                .compress(false)// 是否压缩
                                .forResult(REQUEST_CODE_IMAGE);
                    }

                    @Override
                    public void onRefuse() {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored; for a picker result, each
        // LocalMedia path is collected and sent for upload, and the grid updates later through
        // uploadImagesSuccess.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_IMAGE) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                List<String> pathList = new ArrayList<>();
                for (LocalMedia localMedia : selectList) {
                    pathList.add(localMedia.getPath());
                }
                mPresenter.uploadImages(pathList);
            }
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        // This screen posts to EventBus in publishSuccess but declares no subscriber methods of
        // its own.
        return false;
    }
}
