/*
 * Builds and submits a report about the item whose id arrives in the launch intent. The presenter
 * first loads the report reasons into a picker, and the user can add a detail text and images.
 * Images picked from the gallery are uploaded by the presenter and then shown in the picture
 * layout. A single ReportUserRequest is filled step by step: bizId in getExtras, type when a
 * reason is picked, and pics and content right before submit. Leaving through the toolbar or the
 * back key asks for confirmation whenever text, a reason or a picture has been entered.
 */
package cn.sylarel.merchants.app.store.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.sylarel.android.picture.PictureSelector;
import cn.sylarel.android.picture.config.PictureMimeType;
import cn.sylarel.android.picture.entity.LocalMedia;
import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.manager.PermissionsManager;
import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.ChooseImageAndVideoLayout;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.request.ReportUserRequest;
import cn.sylarel.merchants.app.store.model.response.ReportReasonsResponse;
import cn.sylarel.merchants.app.store.presenter.ReportUserContract;
import cn.sylarel.merchants.app.store.presenter.ReportUserPresenter;
import cn.sylarel.merchants.app.store.uitls.Utils;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ReportUserActivity extends BaseActivity<ReportUserPresenter> implements ReportUserContract.View {

    /**
     * Holds the id of the reported target, which getExtras copies into the request's bizId.
     */
    private static final String KEY_VID = "id";
    private static final int REQUEST_CODE_IMAGE = 1001;

    private MaterialToolBar reportUserBar;
    private TextView reportUserReason, reportUserLength;
    private EditText reportUserDetail;
    private ChooseImageAndVideoLayout reportUserAddPicture;
    private Button reportUserSubmit;
    /**
     * Stays null until showReportReasons runs, so tapping the reason row before the reasons arrive
     * does nothing.
     */
    private OptionsPickerView reasonsView;
    private String mVid;
    private ReportUserRequest reportUserRequest = new ReportUserRequest();
    /**
     * Set once a reason is picked and never reset; it counts as unsaved input for the exit
     * confirmation.
     */
    private boolean isChooseReport = false;

    public static void startReportUser(Context context, String vid) {
        Intent intent = new Intent(context, ReportUserActivity.class);
        intent.putExtra(KEY_VID, vid);
        context.startActivity(intent);
    }


    @Override
    protected ReportUserPresenter initPresenter() {
        return new ReportUserPresenter();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_report_user;
    }

    @Override
    protected void assignViews() {
        reportUserBar = findViewById(R.id.report_user_bar);
        reportUserReason = findViewById(R.id.report_user_reason);
        reportUserDetail = findViewById(R.id.report_user_detail);
        reportUserLength = findViewById(R.id.report_user_length);
        reportUserAddPicture = findViewById(R.id.report_user_add_picture);
        reportUserSubmit = findViewById(R.id.report_user_submit);
        // Initial counter text, shown before the first edit replaces it with a plain count.
        reportUserLength.setText(Html.fromHtml(getString(R.string.report_user_length_zero)));
    }

    @Override
    protected void registerListeners() {
        reportUserBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same unsaved-input check as onBackPressed: trimmed text, a chosen reason or at
                // least one picture leads to the confirm dialog instead of closing.
                if (reportUserDetail.getText().toString().trim().length() > 0 || isChooseReport
                        || reportUserAddPicture.getPictures().size() > 0) {
                    giveUpEditDialog();
                } else {
                    finish();
                }
            }
        });
        reportUserReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reasonsView != null) {
                    reasonsView.show();
                }
            }
        });
        reportUserDetail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counter like "15/200"; the span colours only the digits of the current length,
                // here characters 0 to 2 ("15"). The 200 is only displayed here, no length limit
                // is applied.
                SpannableStringBuilder ssb = new SpannableStringBuilder(s.length() + "/200");
                ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_FA3E3D)),
                        0, ("" + s.length()).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                reportUserLength.setText(ssb);
            }
        });
        reportUserAddPicture.setOnImageClickListener(new ChooseImageAndVideoLayout.OnImageClickListener() {
            @Override
            public void onPhotoAddClick() {
                chooseImage();
            }

            @Override
            public void onPhotoDeleteClick(int position, Picture photoUrl) {

            }

            @Override
            public void onPhotoPreviewClick(int pos, List<Picture> previewList) {
                List<String> picList = new ArrayList<String>();
                for (Picture picture : previewList) {
                    // The preview takes the getP string of each picture, in the same order, so pos
                    // still points to the tapped image.
                    picList.add(picture.getP());
                }
                Routers.openImagePreview(ReportUserActivity.this, picList, pos);
            }

            @Override
            public void onLongSelectedClick() {

            }
        });
        reportUserSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pictures are copied from the layout right before submit, so images added or
                // removed since then are included; the content is trimmed. Success arrives in
                // showSubmitReportUser, which closes the screen.
                savePictures();
                reportUserRequest.setContent(reportUserDetail.getText().toString().trim());
                mPresenter.submitReportUser(reportUserRequest);
            }
        });
    }

    @Override
    protected void getExtras(Bundle arguments) {
        mVid = arguments.getString(KEY_VID);
        // bizId is set once here; the other request fields are filled later.
        reportUserRequest.setBizId(mVid);
    }

    @Override
    protected void doAction() {
        mPresenter.getReportReasons();
    }

    @Override
    public void showSubmitReportUser() {
        ToastUtils.showShortToast(this, "提交成功，我们会及时核实该情况");
        finish();
    }

    @Override
    public void onBackPressed() {
        if (reportUserDetail.getText().toString().trim().length() > 0 || isChooseReport
                || reportUserAddPicture.getPictures().size() > 0) {
            giveUpEditDialog();
        } else {
            finish();
        }
    }


    @Override
    public void showReportReasons(final ReportReasonsResponse reasonsResponse) {
        final List<String> reasons = new ArrayList<>();
        // The picker list keeps the order of the response list, so the index options1 selects the
        // same entry in both.
        for (int i = 0; i < reasonsResponse.getList().size(); i++) {
            reasons.add(reasonsResponse.getList().get(i).getReason());
        }
        reasonsView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                isChooseReport = true;
                // This is the only place in this class that enables the submit button, so a report
                // always has a reason before it can be sent.
                reportUserSubmit.setEnabled(true);
                // The request stores the reason's id, while the row shows its text in the darker
                // picked colour.
                reportUserRequest.setType(reasonsResponse.getList().get(options1).getId());
                reportUserReason.setText(reasonsResponse.getList().get(options1).getReason());
                reportUserReason.setTextColor(getResources().getColor(R.color.color_333333));
            }
        })
                .setSubCalSize(14)
                .setSubmitText("完成")//确定按钮文字
                .setCancelText("取消")
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .build();
        // Picking again overwrites the type and label, and the picker is rebuilt if reasons are
        // loaded a second time.
        reasonsView.setPicker(reasons);
    }

    @Override
    public void chooseImage() {
        PermissionsManager.getInstance().requestPermissions(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                new PermissionsManager.RequestPermissionsCallback() {
                    @Override
                    public void onGrant() {
                        // Limits the gallery to the free slots, e.g. a max of 9 with 3 already
                        // added allows 6 more.
                        int maxSelectNum = reportUserAddPicture.getMaxCount() - reportUserAddPicture.getPicturesCount();
                        // Opens the gallery for images only, with multiple selection, a camera
                        // entry and no compression. The chosen files come back in onActivityResult
                        // under REQUEST_CODE_IMAGE.
                        PictureSelector.create(mActivity)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(maxSelectNum)
                                .imageSpanCount(4)
                                // multiple selection
                                .selectionMode(2)
                                .minimumCompressSize(100)
                                .isCamera(true)
                                .isZoomAnim(true)
                                .compress(false)
                                .glideOverride(360, 360)
                                .sizeMultiplier(0.5f)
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
        // Ignores cancelled picks and other request codes. Local file paths are uploaded, and the
        // layout is only updated in uploadImageSuccess after the upload succeeds.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_IMAGE) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            List<String> picturePath = new ArrayList<String>();
            for (LocalMedia media : selectList) {
                picturePath.add(media.getPath());
            }
            mPresenter.uploadImages(picturePath);
        }
    }

    @Override
    public void uploadImageSuccess(List<Picture> pathList) {
        // Adds the uploaded pictures after any already shown, in the order the presenter returns
        // them.
        reportUserAddPicture.addPictures(pathList);
    }

    /**
     * Fills pics from the getP values joined by Utils.listToString, or with an empty string when
     * there are no pictures, so a submit after removing every picture clears them.
     */
    private void savePictures() {
        List<Picture> pictures = reportUserAddPicture.getPictures();

        if (pictures != null && pictures.size() > 0) {
            List<String> saveList = new ArrayList<>();
            for (Picture picture : pictures) {
                saveList.add(picture.getP());
            }
            reportUserRequest.setPics(Utils.listToString(saveList));
        } else {
            reportUserRequest.setPics("");
        }
    }

    /**
     * 提示是否退出此次编辑
     */
    private void giveUpEditDialog() {
        // "继续" has no listener and only closes the dialog; "退出" finishes the screen and discards
        // the unsent report.
        new AlertDialog.Builder(ReportUserActivity.this)
                .setMessage("是否退出此次编辑？")
                .setPositiveButton("继续", null)
                .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).show();
    }
}
