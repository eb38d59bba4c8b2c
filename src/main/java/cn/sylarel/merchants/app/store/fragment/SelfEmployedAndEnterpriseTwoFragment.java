/*
 * Runs the second step of a subject-authentication form. It collects the ID-card holder's name,
 * the ID number, the card's validity period and photos of both card sides, then sends the shared
 * request through the presenter. doAction takes the request and any earlier response from static
 * fields on the host activity and fills the form from them. Tapping a photo opens a chooser for
 * the camera or the gallery. onActivityResult uploads the chosen file, and uploadImageSuccess
 * stores the returned URL and starts OCR on the same local file; showOcrResult then fills the text
 * fields. submit checks the fields in a fixed order before calling getApplyMerchant, and a success
 * finishes the activity with RESULT_OK.
 */
package cn.sylarel.merchants.app.store.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.sylarel.android.picture.PictureSelector;
import cn.sylarel.android.picture.config.PictureMimeType;
import cn.sylarel.android.picture.entity.LocalMedia;
import cn.sylarel.lib.base.BaseFragment;
import cn.sylarel.lib.base.enums.OCRDocumentType;
import cn.sylarel.lib.base.utils.KeyboardUtils;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.utils.ocr.OCRUtils;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.activity.CameraActivity;
import cn.sylarel.merchants.app.store.activity.SelfEmployedAndEnterpriseActivity;
import cn.sylarel.merchants.app.store.model.request.SubjectAuthenticationRequest;
import cn.sylarel.merchants.app.store.model.response.OCRResult;
import cn.sylarel.merchants.app.store.model.response.SubjectAuthenticationResponse;
import cn.sylarel.merchants.app.store.presenter.SmallAndMicroBusinessesContract;
import cn.sylarel.merchants.app.store.presenter.SmallAndMicroBusinessesPresenter;
import cn.sylarel.merchants.app.store.widgets.OnSelectedClickListener;
import cn.sylarel.merchants.lib.takephoto.OnPickPhotoListener;
import cn.sylarel.merchants.lib.takephoto.PickPhotoFragment;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class SelfEmployedAndEnterpriseTwoFragment extends BaseFragment<SmallAndMicroBusinessesPresenter> implements SmallAndMicroBusinessesContract.View {

    /**
     * Each card side has one code for taking a photo and one for picking from the gallery. The
     * same code is used as the activity request code and again as the upload request code, so it
     * comes back unchanged in uploadImageSuccess. That method treats both front codes alike and
     * both back codes alike.
     */
    private static final int REQUEST_PICK_PHOTO_ID_CARD_FRONT = 1001;

    private static final int REQUEST_TAKE_PHOTO_ID_CARD_FRONT = 1002;
    private static final int REQUEST_PICK_PHOTO_ID_CARD_BACK = 1003;
    private static final int REQUEST_TAKE_PHOTO_ID_CARD_BACK = 1004;

    private AutoCompleteTextView selfEmployedAndEnterpriseNameOfIdCard;
    private AutoCompleteTextView selfEmployedAndEnterpriseIdNumber;
    private RadioGroup selfEmployedAndEnterpriseTwoRadio;
    private RadioButton selfEmployedAndEnterpriseTwoFixedTermOfValidity;
    private RadioButton selfEmployedAndEnterpriseTwoLongTermValidity;
    /**
     * The begin and end fields hold either a yyyy-MM-dd date or the long-term text. submit reads
     * them straight from the views, so whatever text is shown is what gets sent.
     */
    private TextView selfEmployedAndEnterpriseTwoValidityOfCertificateBeginTime;
    private TextView selfEmployedAndEnterpriseTwoValidityOfCertificateEndTime;
    private ImageView selfEmployedAndEnterprisePortraitFace;
    private ImageView selfEmployedAndEnterpriseNationalEmblem;
    private TextView selfEmployedAndEnterpriseTwoLastStep;
    private TextView selfEmployedAndEnterpriseTwoSubmit;

    /**
     * Set in doAction to the object held in the host activity's static field, so this step's
     * writes are visible to the activity and to the other step. Stays null until doAction has run.
     */
    private SubjectAuthenticationRequest subjectAuthenticationRequest;
    /**
     * Path of the most recent local picture. It is written just before an upload and read after
     * the upload succeeds, so the OCR step runs on that file. Both card sides share this single
     * slot.
     */
    private String localFilePath;
    /**
     * These two flags gate submit. They become true after a successful upload or when the earlier
     * response already holds a picture URL, and nothing in this class sets them back to false.
     */
    private boolean isChosePortraitFace = false;
    private boolean isChoseNationalEmblem = false;


    public SelfEmployedAndEnterpriseTwoFragment() {
    }

    @Override
    protected SmallAndMicroBusinessesPresenter initPresenter() {
        return new SmallAndMicroBusinessesPresenter();
    }

    @Override
    protected void getExtras(Bundle bundle) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_self_employed_and_enterprise_two;
    }

    @Override
    protected void assignViews(View view) {
        selfEmployedAndEnterpriseNameOfIdCard = view.findViewById(R.id.self_employed_and_enterprise_name_of_id_card);
        selfEmployedAndEnterpriseIdNumber = view.findViewById(R.id.self_employed_and_enterprise_id_number);
        selfEmployedAndEnterpriseTwoRadio = view.findViewById(R.id.self_employed_and_enterprise_two_radio);
        selfEmployedAndEnterpriseTwoFixedTermOfValidity = view.findViewById(R.id.self_employed_and_enterprise_two_fixed_term_of_validity);
        selfEmployedAndEnterpriseTwoLongTermValidity = view.findViewById(R.id.self_employed_and_enterprise_two_long_term_validity);
        selfEmployedAndEnterpriseTwoValidityOfCertificateBeginTime = view.findViewById(R.id.self_employed_and_enterprise_two_validity_of_certificate_begin_time);
        selfEmployedAndEnterpriseTwoValidityOfCertificateEndTime = view.findViewById(R.id.self_employed_and_enterprise_two_validity_of_certificate_end_time);
        selfEmployedAndEnterprisePortraitFace = view.findViewById(R.id.self_employed_and_enterprise_portrait_face);
        selfEmployedAndEnterpriseNationalEmblem = view.findViewById(R.id.self_employed_and_enterprise_national_emblem);
        selfEmployedAndEnterpriseTwoLastStep = view.findViewById(R.id.self_employed_and_enterprise_two_last_step);
        selfEmployedAndEnterpriseTwoSubmit = view.findViewById(R.id.self_employed_and_enterprise_two_submit);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void registerListeners() {
        // Switching to fixed term clears the end field, so the user has to pick an end date.
        // Switching to long term writes the long-term text, so submit's empty check passes without
        // any date.
        selfEmployedAndEnterpriseTwoRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                KeyboardUtils.hideSoftInputMethod(getActivity());
                if (checkedId == R.id.self_employed_and_enterprise_two_fixed_term_of_validity) {
                    selfEmployedAndEnterpriseTwoValidityOfCertificateEndTime.setText("");
                } else {
                    selfEmployedAndEnterpriseTwoValidityOfCertificateEndTime.setText("长期");
                }
            }
        });

        // throttleFirst lets through the first click in each one-second window and drops the rest,
        // so a double tap opens only one picker.
        RxView.clicks(selfEmployedAndEnterpriseTwoValidityOfCertificateBeginTime).
                throttleFirst(1, TimeUnit.SECONDS).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        //隐藏键盘
                        KeyboardUtils.hideSoftInputMethod(getActivity());
                        initTimePickerView("请选择开始时间");
                    }
                });

        // The end-date picker opens only in fixed-term mode. In long-term mode the click only
        // hides the keyboard, and the long-term text stays in place.
        RxView.clicks(selfEmployedAndEnterpriseTwoValidityOfCertificateEndTime).
                throttleFirst(1, TimeUnit.SECONDS).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        KeyboardUtils.hideSoftInputMethod(getActivity());
                        boolean isFixedTermOfValidity = selfEmployedAndEnterpriseTwoRadio.
                                getCheckedRadioButtonId() == R.id.self_employed_and_enterprise_two_fixed_term_of_validity;
                        if (isFixedTermOfValidity) {
                            initTimePickerView("请选择结束时间");
                        }
                    }
                });

        // Passes the front-side codes. pickPictureByMimeType uses one code or the other depending
        // on whether the user chooses the camera or the gallery.
        RxView.clicks(selfEmployedAndEnterprisePortraitFace).
                throttleFirst(1, TimeUnit.SECONDS).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        pickPictureByMimeType(REQUEST_TAKE_PHOTO_ID_CARD_FRONT, REQUEST_PICK_PHOTO_ID_CARD_FRONT);
                    }
                });

        RxView.clicks(selfEmployedAndEnterpriseNationalEmblem).
                throttleFirst(1, TimeUnit.SECONDS).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        pickPictureByMimeType(REQUEST_TAKE_PHOTO_ID_CARD_BACK, REQUEST_PICK_PHOTO_ID_CARD_BACK);
                    }
                });

        // Hands the current request, with whatever has already been written into it, back to the
        // activity as item 0. If the activity does not implement OnSelectedClickListener, the
        // click does nothing.
        RxView.clicks(selfEmployedAndEnterpriseTwoLastStep).
                throttleFirst(1, TimeUnit.SECONDS).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (getActivity() instanceof OnSelectedClickListener) {
                            ((OnSelectedClickListener) getActivity()).
                                    onItemClick(0, subjectAuthenticationRequest);
                        }
                    }
                });
        RxView.clicks(selfEmployedAndEnterpriseTwoSubmit).
                throttleFirst(1, TimeUnit.SECONDS).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        KeyboardUtils.hideSoftInputMethod(getActivity());
                        submit();
                    }
                });
    }

    /**
     * Checks the inputs in this order: name, ID number, both dates, front picture, back picture.
     * The first failure shows a toast and returns. Values checked before that failure stay written
     * on the request, and the request is sent only when every check passes.
     */
    private void submit() {
        // The document type is set to "1" on every submit attempt, before any check runs.
        subjectAuthenticationRequest.setIdDocType("1");
        String name = selfEmployedAndEnterpriseNameOfIdCard.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShortToast(getActivity(), getResources().getString(R.string.please_input_name_of_id_card));
            return;
        }
        subjectAuthenticationRequest.setIdCardName(name);
        String iDNumber = selfEmployedAndEnterpriseIdNumber.getText().toString().trim();
        if (TextUtils.isEmpty(iDNumber)) {
            ToastUtils.showShortToast(getActivity(), getResources().getString(R.string.please_input_id_number));
            return;
        }
        subjectAuthenticationRequest.setIdCardNumber(iDNumber);
        String idCardValidBegin = selfEmployedAndEnterpriseTwoValidityOfCertificateBeginTime.getText().
                toString().trim();
        String idCardValidEnd = selfEmployedAndEnterpriseTwoValidityOfCertificateEndTime.getText().
                toString().trim();
        if (TextUtils.isEmpty(idCardValidBegin) || TextUtils.isEmpty(idCardValidEnd)) {
            ToastUtils.showShortToast(getActivity(),
                    getResources().getString(R.string.please_select_the_validity_period_of_the_certificate));
            return;
        }
        // The two dates are joined with a full-width comma, the same separator doAction splits on.
        // For example, "2015-03-01" and "长期" become "2015-03-01，长期".
        subjectAuthenticationRequest.setIdCardValidTime(idCardValidBegin + "，" + idCardValidEnd);
        if (!isChosePortraitFace) {
            ToastUtils.showShortToast(getActivity(),
                    getResources().getString(R.string.please_upload_your_id_face));
            return;
        }
        if (!isChoseNationalEmblem) {
            ToastUtils.showShortToast(getActivity(),
                    getResources().getString(R.string.please_upload_your_national_emblem));
            return;
        }
        mPresenter.getApplyMerchant(subjectAuthenticationRequest);
    }

    /**
     * Restores the form from the earlier response when there is one. Only non-empty values
     * overwrite the views, so missing fields keep what the layout shows.
     */
    @Override
    protected void doAction() {
        subjectAuthenticationRequest = SelfEmployedAndEnterpriseActivity.subjectAuthenticationRequest;
        SubjectAuthenticationResponse response = SelfEmployedAndEnterpriseActivity.subjectAuthenticationResponse;
        if (response != null) {
            String name = response.getIdCardName();
            if (!TextUtils.isEmpty(name)) {
                selfEmployedAndEnterpriseNameOfIdCard.setText(name);
            }
            String iDNumber = response.getIdCardNumber();
            if (!TextUtils.isEmpty(iDNumber)) {
                selfEmployedAndEnterpriseIdNumber.setText(iDNumber);
            }
            String idCardAllValid = response.getIdCardAllValid();
            String idValidTime = response.getIdCardValidTime();
            // A value of "1" selects long term. Any other value, including null, selects fixed
            // term. The radio is set before the dates are written because the group's listener
            // clears or overwrites the end field when the checked button changes. Writing the
            // dates first could wipe the restored end date.
            if ("1".equals(idCardAllValid)) {
                selfEmployedAndEnterpriseTwoFixedTermOfValidity.setChecked(false);
                selfEmployedAndEnterpriseTwoLongTermValidity.setChecked(true);
            } else {
                selfEmployedAndEnterpriseTwoFixedTermOfValidity.setChecked(true);
                selfEmployedAndEnterpriseTwoLongTermValidity.setChecked(false);
            }
            if (!TextUtils.isEmpty(idValidTime)) {
                // For example, "2015-03-01，2035-03-01" fills the begin field with "2015-03-01" and
                // the end field with "2035-03-01". A value without the separator is written only
                // to the end field.
                if (idValidTime.contains("，")) {
                    String[] idCardValidTime = idValidTime.split("，");
                    if (idCardValidTime.length > 0) {
                        selfEmployedAndEnterpriseTwoValidityOfCertificateBeginTime.setText(idCardValidTime[0]);
                        selfEmployedAndEnterpriseTwoValidityOfCertificateEndTime.setText(idCardValidTime[1]);
                    }
                } else {
                    selfEmployedAndEnterpriseTwoValidityOfCertificateEndTime.setText(idValidTime);
                }
            }
            String idCardCopy = response.getIdCardCopy();
            String idCardNational = response.getIdCardNational();
            // A picture URL already on the server counts as uploaded. The flag is set and the URL
            // is copied into the request, so submit does not ask for that side again.
            if (!TextUtils.isEmpty(idCardCopy)) {
                isChosePortraitFace = true;
                subjectAuthenticationRequest.setIdCardCopy(idCardCopy);
                ImageHelper.loadImage(getContext(), idCardCopy, selfEmployedAndEnterprisePortraitFace);
            }
            if (!TextUtils.isEmpty(idCardNational)) {
                isChoseNationalEmblem = true;
                subjectAuthenticationRequest.setIdCardNational(idCardNational);
                ImageHelper.loadImage(getContext(), idCardNational, selfEmployedAndEnterpriseNationalEmblem);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or gallery screen returns without uploading, and the pictures already
        // stored are kept.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        List<String> mImagePaths = new ArrayList<>();
        switch (requestCode) {
            // The camera screen returns its file path in the "cameraPath" extra. An empty path
            // skips the upload, so the picture flags stay unchanged.
            case REQUEST_TAKE_PHOTO_ID_CARD_FRONT:
            case REQUEST_TAKE_PHOTO_ID_CARD_BACK:
                String cameraPath = data.getStringExtra("cameraPath");
                if (!TextUtils.isEmpty(cameraPath)) {
                    mImagePaths.add(cameraPath);
                    localFilePath = cameraPath;
                    // The request code is passed through so that uploadImageSuccess can tell which
                    // card side the returned URL belongs to.
                    mPresenter.uploadImages(requestCode, mImagePaths);
                }
                break;

            // The gallery is opened with a maximum of one selection, so only the first item in the
            // result is used.
            case REQUEST_PICK_PHOTO_ID_CARD_FRONT:
            case REQUEST_PICK_PHOTO_ID_CARD_BACK:
                List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                mImagePaths.add(result.get(0).getPath());
                localFilePath = result.get(0).getPath();
                mPresenter.uploadImages(requestCode, mImagePaths);
                break;
        }
    }

    /**
     * Stores the uploaded URL for the matching side, marks that side as chosen and shows the
     * image. It then base64-encodes the local file and asks for ID-card OCR, passing "front" or
     * "back" for the side.
     */
    @Override
    public void uploadImageSuccess(int requestCode, String url) {
        switch (requestCode) {
            case REQUEST_PICK_PHOTO_ID_CARD_FRONT:
            case REQUEST_TAKE_PHOTO_ID_CARD_FRONT:
                isChosePortraitFace = true;
                subjectAuthenticationRequest.setIdCardCopy(url);
                ImageHelper.loadImage(getContext(), url, selfEmployedAndEnterprisePortraitFace);
                // Uses localFilePath as it stands when the upload reports success. If the path is
                // empty, OCR is skipped but the picture still counts as chosen.
                if (StringUtils.isNotEmpty(localFilePath)) {
                    String data = OCRUtils.toBase64ByFilePath(getActivity(), localFilePath);
                    mPresenter.baiduOCR(OCRDocumentType.ID_CARD, data, "front");
                }
                break;
            case REQUEST_PICK_PHOTO_ID_CARD_BACK:
            case REQUEST_TAKE_PHOTO_ID_CARD_BACK:
                isChoseNationalEmblem = true;
                subjectAuthenticationRequest.setIdCardNational(url);
                ImageHelper.loadImage(getContext(), url, selfEmployedAndEnterpriseNationalEmblem);
                if (StringUtils.isNotEmpty(localFilePath)) {
                    String data = OCRUtils.toBase64ByFilePath(getActivity(), localFilePath);
                    mPresenter.baiduOCR(OCRDocumentType.ID_CARD, data, "back");
                }
                break;
        }
    }

    /**
     * Each recognised field overwrites the form only when it is non-empty. Dates come as yyyyMMdd
     * and are reformatted by getTime(String); for example, "20150301" becomes "2015-03-01".
     */
    @Override
    public void showOcrResult(OCRResult result) {
        if (StringUtils.isNotEmpty(result.getIdCardName())) {
            selfEmployedAndEnterpriseNameOfIdCard.setText(result.getIdCardName());
        }
        if (StringUtils.isNotEmpty(result.getIdCardNumber())) {
            selfEmployedAndEnterpriseIdNumber.setText(result.getIdCardNumber());
        }
        if (StringUtils.isNotEmpty(result.getStartTime())) {
            selfEmployedAndEnterpriseTwoValidityOfCertificateBeginTime.setText(getTime(result.getStartTime()));
        }
        // Only an exact "长期" means long term. Any other end date selects fixed term; none leaves
        // the radio and the end field as they are.
        if (StringUtils.equals(result.getEndTime(), "长期")) {
            selfEmployedAndEnterpriseTwoFixedTermOfValidity.setChecked(false);
            selfEmployedAndEnterpriseTwoLongTermValidity.setChecked(true);
            selfEmployedAndEnterpriseTwoValidityOfCertificateEndTime.setText("长期");
        } else if (StringUtils.isNotEmpty(result.getEndTime())) {
            selfEmployedAndEnterpriseTwoFixedTermOfValidity.setChecked(true);
            selfEmployedAndEnterpriseTwoLongTermValidity.setChecked(false);
            selfEmployedAndEnterpriseTwoValidityOfCertificateEndTime.setText(getTime(result.getEndTime()));
        }
    }

    /**
     * Only a toast is shown. The uploaded picture and its flag are kept, so the user can still
     * fill the fields by hand and submit.
     */
    @Override
    public void showOcrError(String msg) {
        ToastUtils.showShortToast(mContext, msg);
    }

    /**
     * This step does not use the response, so the callback is left empty.
     */
    @Override
    public void showSubjectAuthenticationResult(SubjectAuthenticationResponse response) {

    }

    /**
     * The null check covers a success that arrives after the fragment has left its activity.
     * RESULT_OK tells the activity's caller that the application went through.
     */
    @Override
    public void showApplyMerchantSuccess() {
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }


    /**
     * Shows a chooser dialog for the camera or the gallery. Each path starts a screen whose result
     * comes back to onActivityResult with the matching code. Returns early when there is no
     * activity to host the dialog.
     */
    private void pickPictureByMimeType(final int takePhotoCode, final int pickPhotoCode) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        KeyboardUtils.hideSoftInputMethod(getActivity());
        PickPhotoFragment.newInstance().setOnPickPhotoListener(new OnPickPhotoListener() {
            @Override
            public void takePhoto() {
                // The take-photo code also chooses the camera overlay for the front or back of an
                // ID card. Any other code falls back to the other-card overlay.
                Intent intent = new Intent(mContext, CameraActivity.class);
                if (takePhotoCode == REQUEST_TAKE_PHOTO_ID_CARD_FRONT) {
                    intent.putExtra("maskType", CameraActivity.MaskType.MASK_TYPE_ID_CARD_FRONT);
                } else if (takePhotoCode == REQUEST_TAKE_PHOTO_ID_CARD_BACK) {
                    intent.putExtra("maskType", CameraActivity.MaskType.MASK_TYPE_ID_CARD_BACK);
                } else {
                    intent.putExtra("maskType", CameraActivity.MaskType.MASK_TYPE_OTHER_CARD);
                }
                startActivityForResult(intent, takePhotoCode);
            }

            @Override
            public void pickPhoto() {
                // Opens the gallery for a single compressed image without a camera tile. The
                // result is delivered to this fragment under pickPhotoCode.
                PictureSelector.create(SelfEmployedAndEnterpriseTwoFragment.this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMode(1)
                        .minimumCompressSize(100)
                        .isCamera(false)
                        .isZoomAnim(true)
                        .compress(true)
                        .videoQuality(1)
                        .forResult(pickPhotoCode);
            }
        }).show(getFragmentManager());
    }

    /**
     * The title does two jobs: it is the picker's heading and it chooses the target field. The
     * date is written only when the title exactly matches one of the two strings checked below.
     */
    private void initTimePickerView(final String title) {
        new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (title.equals("请选择开始时间")) {
                    selfEmployedAndEnterpriseTwoValidityOfCertificateBeginTime.setText(getTime(date));
                } else if (title.equals("请选择结束时间")) {
                    selfEmployedAndEnterpriseTwoValidityOfCertificateEndTime.setText(getTime(date));
                }
            }
        })
                .setItemVisibleCount(4)
                .setTitleText(title)
                .setTitleSize(14)
                .setLabel("年", "月", "日", "", "", "")
                .setType(new boolean[]{true, true, true, false, false, false})
                .build()
                .show();
    }

    /**
     * Formats a picked date as yyyy-MM-dd, the same format getTime(String) produces from OCR
     * dates, so both sources show dates alike.
     */
    @SuppressLint("SimpleDateFormat")
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Converts an OCR date from yyyyMMdd to yyyy-MM-dd; for example, "20350301" becomes
     * "2035-03-01". showOcrResult handles the long-term text before calling this, so that text is
     * never parsed here.
     */
    @SuppressLint("SimpleDateFormat")
    private String getTime(String date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        String time = "";
        try {
            Date parsedDate = simpleDateFormat.parse(date);
            // A new formatter is created for output because the first one is set up for the input
            // pattern.
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            time = simpleDateFormat.format(parsedDate);
        } catch (ParseException e) {
            // an unparseable date yields an empty string
        }
        return time;
    }


}
