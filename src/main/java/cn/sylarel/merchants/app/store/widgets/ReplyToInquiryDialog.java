/*
 * Bottom dialog for answering an inquiry, working in one of two modes chosen by whether setData
 * supplied a non-empty prior reply. With no reply, the fields are editable and an image chooser is
 * shown. The submit action then validates reply, phone and email before passing them, with the
 * chosen picture paths, to the registered callback. With a reply, the fields are prefilled and not
 * focusable, submit is hidden, and stored images are parsed from a JSON string into a grid.
 * setData must run before bindView, which reads the values once.
 */
package cn.sylarel.merchants.app.store.widgets;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.sylarel.android.picture.PictureSelector;
import cn.sylarel.android.picture.config.PictureMimeType;
import cn.sylarel.lib.base.BaseBottomDialog;
import cn.sylarel.lib.base.manager.PermissionsManager;
import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.lib.base.utils.CommonUtil;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.ChooseImageAndVideoLayout;
import cn.sylarel.lib.base.widgets.DividerGridItemDecoration;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.adapter.InquiryDetailsImagesAdapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
@SuppressLint("ValidFragment")
public class ReplyToInquiryDialog extends BaseBottomDialog {
    /**
     * Editable picture picker shown only when no reply exists; its pictures become the image list
     * sent to the callback.
     */
    private ChooseImageAndVideoLayout chooseImgLayoutBilling;
    private static final String TAG = "base_bottom_dialog";
    private static final float DEFAULT_DIM = 0.2f;
    /**
     * Empty-string defaults let the equals checks in bindView run when setData was never called.
     */
    private String sellerEmail = "";
    private String sellerMobile = "";
    private String sellerReply = "";
    private String sellerwechat = "";
    private View vClose;
    /**
     * JSON array of image URL strings, read only in read-only mode.
     */
    private String listimage;
    /**
     * Activity used for the permission request and the picture selector; only the Activity
     * constructor sets it, so a dialog built with the no-argument constructor has none.
     */
    private Activity mContext;
    private RecyclerView rvImage;

    /**
     * sellerReply must be non-null because bindView calls equals on it directly; the other values
     * may be null or the text "null", which bindView treats as absent.
     */
    public void setData(String sellerEmail, String mobile, String sellerReply, String sellerwechat, String image) {
        this.sellerEmail = sellerEmail;
        this.sellerMobile = mobile;
        this.sellerReply = sellerReply;
        this.sellerwechat = sellerwechat;
        this.listimage = image;
    }

    /**
     * Use this factory so the Activity needed for picture picking is set.
     */
    public static ReplyToInquiryDialog newInstance(Activity activity) {
        return new ReplyToInquiryDialog(activity);
    }

    /**
     * Lets the framework recreate the fragment; mContext stays null in that case.
     */
    public ReplyToInquiryDialog() {
    }

    public ReplyToInquiryDialog(@NonNull Activity context) {
        this.mContext = context;
    }

    /**
     * Read at submit time, so it may be set any time before the user taps submit; without it
     * submit just dismisses.
     */
    private CheckDocumentTypeListener checkDocumentTypeListener;

    public void setCallback(CheckDocumentTypeListener checkDocumentTypeListener) {
        this.checkDocumentTypeListener = checkDocumentTypeListener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_reply_to_inquiry;
    }

    @Override
    public void bindView(View view) {
        final EditText etReply = (EditText) view.findViewById(R.id.et_reply);
        final EditText etContactEmail = (EditText) view.findViewById(R.id.et_contact_email);
        final EditText etPhong = (EditText) view.findViewById(R.id.et_phone);
        TextView tvReplyToInquiry = (TextView) view.findViewById(R.id.tv_reply_to_inquiry);
        final EditText etWechat = (EditText) view.findViewById(R.id.et_wechat);
        RelativeLayout llWechat = (RelativeLayout) view.findViewById(R.id.ll_wechat);
        rvImage = (RecyclerView) view.findViewById(R.id.rv_image);
        vClose = view.findViewById(R.id.v_close);
        chooseImgLayoutBilling = (ChooseImageAndVideoLayout) view.findViewById(R.id.choose_img_layout_billing);
        chooseImgLayoutBilling.setOnImageClickListener(new ChooseImageAndVideoLayout.OnImageClickListener() {
            @Override
            public void onPhotoAddClick() {
                // Adding photos is allowed only while no reply exists; 1001 is passed to the
                // selector as its request code.
                if (sellerReply.equals("")) {
                    pickPictureByMimeType(1001);
                }
            }

            @Override
            public void onPhotoPreviewClick(int position, List<Picture> pictures) {
                // Preview takes plain path strings, so each Picture is reduced to its getP value.
                List<String> paths = new ArrayList<>();
                for (Picture picture : pictures) {
                    paths.add(picture.getP());
                }
                Routers.openImagePreview(getActivity(), paths, position);
            }

            @Override
            public void onLongSelectedClick() {

            }

            @Override
            public void onPhotoDeleteClick(int position, Picture picture) {

            }
        });
        /*
         * 没有回复内容时可以填写，已有回复内容时不可编辑
         */
        if (sellerReply.equals("")) {
            // Reply mode: submit is shown, fields accept focus, and the chooser replaces the
            // stored-image grid.
            tvReplyToInquiry.setVisibility(View.VISIBLE);
            etReply.setFocusable(true);
            etContactEmail.setFocusable(true);
            etPhong.setFocusable(true);
            etWechat.setFocusable(true);
            rvImage.setVisibility(View.GONE);
            chooseImgLayoutBilling.setVisibility(View.VISIBLE);
            // Null, the text "null" and empty all count as absent and leave the field blank; every
            // prefilled value below uses the same test.
            if (sellerwechat != null && !sellerwechat.equals("null") && !sellerwechat.equals("")) {
                etWechat.setText(sellerwechat.trim());
            }
        } else {
            tvReplyToInquiry.setVisibility(View.GONE);
            etReply.setFocusable(false);
            etContactEmail.setFocusable(false);
            etPhong.setFocusable(false);
            etWechat.setFocusable(false);
            if (sellerwechat != null && !sellerwechat.equals("null") && !sellerwechat.equals("")) {
                etWechat.setText(sellerwechat.trim());
                // Only in read-only mode is the WeChat row hidden when there is no value.
                llWechat.setVisibility(View.VISIBLE);
            } else {
                llWechat.setVisibility(View.GONE);

            }
            rvImage.setVisibility(View.VISIBLE);
            chooseImgLayoutBilling.setVisibility(View.GONE);
            // listimage must be a JSON array of strings, e.g. ["a.jpg","b.jpg"], which Gson turns
            // into a List<String> for the adapter.
            if (listimage != null && !listimage.equals("null") && !listimage.equals("")) {
                try {
                    final List<String> listTemp = new Gson().fromJson(listimage, new TypeToken<List<String>>() {
                    }.getType());
                    final InquiryDetailsImagesAdapter adapter = new InquiryDetailsImagesAdapter(listTemp, getActivity());
                    // Four columns separated by a transparent 10 dp divider.
                    rvImage.setLayoutManager(new GridLayoutManager(getContext(), 4));
                    rvImage.setAdapter(adapter);
                    DividerGridItemDecoration.Builder builder = new DividerGridItemDecoration.Builder(getActivity());
                    builder.color(R.color.transparent).size((int) ScreenUtils.dpToPx(10));
                    rvImage.addItemDecoration(builder.build());
                    adapter.setOnItemClickListener(new InquiryDetailsImagesAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // Ignores a position beyond the parsed list instead of passing it to
                            // the preview.
                            if (listTemp.size() > position)
                                Routers.openImagePreview(ReplyToInquiryDialog.this.getActivity(), listTemp, position);
                        }
                    });
                } catch (Exception e) {
                    // Malformed JSON or any failure while building the grid hides it rather than
                    // crashing the dialog.
                    e.printStackTrace();
                    rvImage.setVisibility(View.GONE);
                }
            } else {
                rvImage.setVisibility(View.GONE);
            }
        }
        // throttleFirst passes the first tap and drops further taps for one second, so a double
        // tap cannot dismiss twice.
        RxView.clicks(vClose).throttleFirst(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                ReplyToInquiryDialog.this.dismiss();
            }
        });
        // Filled after the mode setup, so read-only fields still show the stored reply and contact
        // values.
        if (sellerReply != null && !sellerReply.equals("null") && !sellerReply.equals("")) {
            etReply.setText(sellerReply.trim());
        }
        if (sellerEmail != null && !sellerEmail.equals("null") && !sellerEmail.equals("")) {
            etContactEmail.setText(sellerEmail.trim());
        }
        //去掉 +86 区号后填入手机号
        if (sellerMobile != null && !sellerMobile.equals("null") && !sellerMobile.equals("") && !sellerMobile.equals("+86null")) {
            // replace removes every "+86", so "+86" followed by digits leaves only the digits;
            // "+86null" is excluded above so the word null never reaches the field.
            etPhong.setText(sellerMobile.trim().replace("+86", ""));
        }
        // Submit runs the checks in the order reply, phone, email; the first failure shows a toast
        // and returns without dismissing, so the user can correct the input.
        RxView.clicks(tvReplyToInquiry).throttleFirst(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (checkDocumentTypeListener != null) {
                    String reply = etReply.getText().toString().trim();
                    String email = StringUtils.trimString(etContactEmail.getText());
                    String phone = StringUtils.trimString(etPhong.getText());
                    String wechat = StringUtils.trimString(etWechat.getText());
                    if (StringUtils.isEmpty(reply)) {
                        ToastUtils.showShortToast(getActivity(), "回复内容不能为空！");
                        return;
                    }
                    //验证手机号
                    if (StringUtils.isEmpty(phone)) {
                        ToastUtils.showShortToast(getActivity(), "手机号不能为空！");
                        return;
                    }
                    if (!CommonUtil.isPhoneNumber(phone)) {
                        ToastUtils.showShortToast(getActivity(), "您输入的不是手机号！");
                        return;
                    }
                    //验证邮箱号
                    if (StringUtils.isEmpty(email)) {
                        ToastUtils.showShortToast(getActivity(), "邮箱号不能为空！");
                        return;
                    }
                    if (!CommonUtil.isEmailValid(email)) {
                        ToastUtils.showShortToast(getActivity(), "邮箱不符合规则！");
                        return;
                    }
                    // Copies the path of each chosen picture into list just before the callback.
                    for (int i = 0; i < chooseImgLayoutBilling.getPictures().size(); i++) {
                        list.add(chooseImgLayoutBilling.getPictures().get(i).getP());
                    }

                    checkDocumentTypeListener.onCheck(reply, email, phone, wechat, list);
                }
                // Reached after a successful callback, or at once when no callback is set, so the
                // dialog closes either way.
                ReplyToInquiryDialog.this.dismiss();
            }
        });


    }

    /**
     * Holds the picture paths passed as the image argument of onCheck.
     */
    ArrayList<String> list = new ArrayList<>();

    private void pickPictureByMimeType(final int requestCode) {
        // Needs mContext; the gallery opens only after storage permission is granted, and a
        // refusal does nothing.
        PermissionsManager.getInstance().requestPermissions(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                new PermissionsManager.RequestPermissionsCallback() {
                    @Override
                    public void onGrant() {
                        PictureSelector.create(mContext)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(chooseImgLayoutBilling.getMaxCount() - chooseImgLayoutBilling.getPicturesCount())
                                .imageSpanCount(3)
                                .selectionMode(2)
                                .minimumCompressSize(100)
                                .isCamera(true)
                                .isZoomAnim(true)
                                .compress(false)
                                .videoQuality(1)
                                .videoMinSecond(1)
                                .videoMaxSecond(16)
                                .recordVideoSecond(15)
                                .forResult(requestCode);
                    }

                    @Override
                    public void onRefuse() {
                    }
                });
    }

    /**
     * Entry point for adding pictures from outside; ignored until bindView has created the chooser
     * layout.
     */
    public void addPictures(List<Picture> pictures) {
        if (chooseImgLayoutBilling != null) chooseImgLayoutBilling.addPictures(pictures);
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public interface CheckDocumentTypeListener {
        /**
         * Reply, email and phone arrive trimmed and validated; wechat is only trimmed and may be
         * empty.
         */
        void onCheck(String sellerReply, String emailString, String phongString, String
                wechatString, ArrayList<String> image);
    }

    private void doCopyLink(String url) {
        if (mContext != null) {
            ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("url", url);
            if (cmb != null) cmb.setPrimaryClip(clip);
            ToastUtils.showShortToast(mContext, "已复制成功");
        }
    }
}
