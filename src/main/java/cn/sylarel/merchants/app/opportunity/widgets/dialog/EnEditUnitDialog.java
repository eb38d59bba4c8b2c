/*
 * Edits a unit name as a Chinese and English pair, filling the other language by machine
 * translation. When either field loses focus, its text is sent to the Youdao translation API and
 * the first result is written into the opposite field. The request is signed with an MD5 of app
 * key, text, salt and secret, sent on an IO thread, and handled on the main thread. Confirm needs
 * both fields non-empty and then passes both to the listener.
 */
package cn.sylarel.merchants.app.opportunity.widgets.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.sylarel.lib.base.widgets.BaseDialog;
import cn.sylarel.lib.base.http.ApiService;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.TranslateResult;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.merchants.app.opportunity.R;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

@ModuleAnnotation("ae433898a761844b754f2dcabd32b5ab-classes")
public class EnEditUnitDialog extends BaseDialog {
    private EditText editEnUnitInput;
    private EditText editUnitInput;
    private Button editUnitCancel;
    private Button editUnitDetermine;
    private ItemOnClickListener mItemOnClickListener;

    public EnEditUnitDialog(Context context) {
        super(context);
        initViews(context);
    }

    public void setListener(ItemOnClickListener itemOnClickListener) {
        mItemOnClickListener = itemOnClickListener;
    }

    private void initViews(final Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_en_edit_unit, null);
        mDialog.setContentView(view);
        mDialog.setCancelable(false);
        editEnUnitInput = (EditText) view.findViewById(R.id.edit_en_unit_input);
        editUnitInput = (EditText) view.findViewById(R.id.edit_unit_input);
        editUnitCancel = (Button) view.findViewById(R.id.edit_unit_cancel);
        editUnitDetermine = (Button) view.findViewById(R.id.edit_unit_determine);

        editUnitCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Leaving the English field passes an empty language tag, so the text is translated from
        // English to Chinese.
        editEnUnitInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String msg = editEnUnitInput.getText().toString();
                    switchToTranslate(msg, "");
                }
            }
        });
        // Leaving the Chinese field passes "mandarin", so the text is translated from Chinese to
        // English.
        editUnitInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String msg = editUnitInput.getText().toString();
                    switchToTranslate(msg, "mandarin");
                }

            }
        });
        editUnitDetermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemOnClickListener != null) {
                    String enUnitStr = editEnUnitInput.getText().toString();
                    String unitStr = editUnitInput.getText().toString();
                    // The Chinese field is checked first, so when both are empty only the "unit is
                    // empty" toast is shown.
                    if (TextUtils.isEmpty(unitStr))
                        ToastUtils.showShortToast(context, "单位为空");
                    else if (TextUtils.isEmpty(enUnitStr))
                        ToastUtils.showShortToast(context, "英文单位为空");
                    else
                        mItemOnClickListener.addUnit(EnEditUnitDialog.this, unitStr, enUnitStr);
                }
            }
        });
    }

    /**
     * Only the Chinese field is cleared; the English field keeps its text.
     */
    public void initInput() {
        if (editUnitInput != null)
            editUnitInput.setText("");
    }

    /**
     * The tag names the source language, so the result goes to the other field: "mandarin" writes
     * into the English field, and any other value writes into the Chinese field.
     */
    public void setEditUnitInput(String language, String str){
        if (TextUtils.equals(language, "mandarin")){
            if (editEnUnitInput != null)
                editEnUnitInput.setText(str);
        }else{
            if (editUnitInput != null)
                editUnitInput.setText(str);
        }
    }

    private void switchToTranslate(String msg, String mCurSrcLang) {
        // Empty text is not sent, so leaving a blank field makes no request.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        String srcLanguage;
        String desLanguage;
        // Any tag other than "mandarin", including "", is treated as English source.
        if (TextUtils.equals(mCurSrcLang, "mandarin")) {//中文翻英文
            srcLanguage = "zh-CHS";
            desLanguage = "EN";
        } else {
            srcLanguage = "EN";
            desLanguage = "zh-CHS";
        }
        translate(srcLanguage, desLanguage, msg, mCurSrcLang);
    }

    /**
     * Builds the signed form parameters and subscribes once per call. mCurSrcLang travels through
     * to onNext, so the result lands in the field opposite the one that was edited.
     */
    public void translate(final String srcLanguage, final String desLanguage, String msg, final String mCurSrcLang) {
        Map<String, String> infos = new HashMap<>();
        String q = msg;
        String appKey = "YOUR_YOUDAO_APP_KEY";
        // The current time in milliseconds serves as the salt, so the sign differs on each request
        // even for the same text.
        String salt = String.valueOf(System.currentTimeMillis());
        String key = "YOUR_YOUDAO_APP_SECRET";
        String from = srcLanguage;
        String to = desLanguage;//EN zh-CHS
        // The sign is MD5 over appKey, then text, then salt, then secret, joined in exactly this
        // order. The server builds the same string, so changing the order breaks authentication.
        String signSource = appKey + q + salt + key;
        String sign = md5(signSource);
        infos.put("q", q);
        infos.put("from", from);
        infos.put("to", to);
        infos.put("sign", sign);
        infos.put("salt", salt);
        infos.put("appKey", appKey);
        ApiService apiService = HttpClientManager.getInstance().getApiService(ApiService.class);
        CompositeSubscription compositeSubscription = new CompositeSubscription();
        // subscribeOn moves the network call off the main thread, and observeOn brings the
        // callbacks back to it, so the EditText and the toasts are touched only on the UI thread.
        compositeSubscription.add(
                apiService.translate("https://openapi.youdao.com/api", infos)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<TranslateResult>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                // The error toast's language follows the source language: English
                                // text gets an English message and Chinese text gets a Chinese
                                // one.
                                if (TextUtils.equals(srcLanguage, "EN"))
                                    ToastUtils.showShortToast(mContext, "Translation of failure");
                                else
                                    ToastUtils.showShortToast(mContext, "翻译失败");
                            }

                            @Override
                            public void onNext(TranslateResult newsBean) {
                                if (newsBean != null) {
                                    // Only the first translation is used; an empty list leaves
                                    // both fields unchanged.
                                    if (newsBean.getTranslation().size() > 0) {
                                        Log.d("SpeechActivity", newsBean.getTranslation().get(0));
                                        setEditUnitInput(mCurSrcLang, newsBean.getTranslation().get(0));
                                    }
                                }
                            }
                        }));
    }

    /**
     * MD5加密（用于有道智云翻译API）
     *
     * @param plainText 明文
     * @return 32位密文
     */
    public static String md5(String plainText) {
        // Null input returns null, and so does a missing MD5 algorithm or UTF-8 charset, so
        // callers may receive null.
        if (plainText == null) {
            return null;
        }
        char hexDigits[] = {'0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            byte[] btInput = plainText.getBytes("utf-8");
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(btInput);
            byte[] md = mdInst.digest();
            int j = md.length;
            // The 16-byte MD5 digest gives 32 characters, two per byte.
            char str[] = new char[j * 2];
            int k = 0;
            for (byte byte0 : md) {
                // The byte is widened to int with its sign extended, so the mask keeps only the
                // high nibble. For example, byte 0xA5 becomes 0xFFFFFFA5, and >>> 4 then & 0xf
                // gives 0xA, which maps to 'A'.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                // The low nibble follows; for 0xA5 this is 5, which maps to '5', so the byte
                // becomes "A5" in uppercase hex.
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            return null;
        }
    }

    @ModuleAnnotation("ae433898a761844b754f2dcabd32b5ab-classes")
    public interface ItemOnClickListener {
        void addUnit(EnEditUnitDialog editUnitDialog, String unit, String enUnit);
    }
}
