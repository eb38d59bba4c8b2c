/*
 * Runs the two background jobs of the English product description screen: uploading local images
 * and translating text. Each job builds an RxJava chain that runs on IO schedulers and is
 * registered with addSubscribe from the base presenter. Each reports back through mView, which
 * shows a progress dialog before the request starts and dismisses it on completion or error. The
 * md5 helper builds the signature that translate sends with the query, salt and app key.
 */
package cn.sylarel.merchants.app.store.activity.en;

import android.util.Log;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.ApiException;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.OSSHelper;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.http.UploadFileType;
import cn.sylarel.lib.base.model.ImageInfo;
import cn.sylarel.lib.base.model.response.Result;
import cn.sylarel.lib.base.utils.CollectionUtils;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.lib.base.http.TranslateResult;

import com.orhanobut.logger.Logger;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Func1;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class EnProductDescPresenter extends BasePresenter<EnProductDescContract.View> implements EnProductDescContract.Presenter {
    /**
     * Created once in the constructor and used only by translate for the remote call.
     */
    private ApiService mApiService;

    public EnProductDescPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void uploadImages(List<String> paths) {
        // Converts the list to an array because uploadMultiFiles takes a String array; the array
        // keeps the list's order.
        String[] filePath = paths.toArray(new String[paths.size()]);
        mView.showProgressDialog("图片上传中");
        addSubscribe(OSSHelper.getInstance().uploadMultiFiles(filePath, UploadFileType.PRODUCT_IMAGE)
                .compose(SchedulersCompat.<List<ImageInfo>>applyIoSchedulers())
                .filter(new Func1<List<ImageInfo>, Boolean>() {
                    @Override
                    public Boolean call(List<ImageInfo> imageInfos) {
                        // A result that fails this check is dropped, so uploadImagesSuccess is
                        // never called for it, while onCompleted still runs and closes the dialog.
                        return CollectionUtils.valid(imageInfos);
                    }
                })
                .map(new Func1<List<ImageInfo>, List<String>>() {
                    @Override
                    public List<String> call(List<ImageInfo> imageInfos) {
                        // Built in the same order as the returned ImageInfo list and presized to
                        // its length, so each URL lines up with its uploaded image.
                        List<String> urlList = new ArrayList<>(imageInfos.size());
                        for (ImageInfo imageInfo : imageInfos) {
                            urlList.add(imageInfo.getUrl());
                        }
                        return urlList;
                    }
                })
                .subscribe(new BaseSubscriber<List<String>>() {
                    @Override
                    public void onNext(List<String> product) {
                        mView.uploadImagesSuccess(product);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Dismissing here, after the base handling, closes the dialog even when
                        // the filter let no list through.
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        mView.dismissProgressDialog();
                    }
                })
        );
    }


    /**
     * Returns the uppercase hex MD5 of the string's UTF-8 bytes, which is 32 characters because
     * the digest is 16 bytes. A null input, a missing algorithm or an unsupported encoding yields
     * null.
     */
    public static String md5(String string) {
        if (string == null) {
            return null;
        }
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            byte[] bytes = string.getBytes("utf-8");
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(bytes);
            bytes = messageDigest.digest();
            int j = bytes.length;
            char[] chars = new char[j * 2];
            int k = 0;
            for (byte b : bytes) {
                // The unsigned shift and mask pick the high nibble. For byte 0xA3 (-93), this line
                // gives index 10 ('A') and the next gives 3, so the pair written is "A3".
                chars[k++] = hexDigits[b >>> 4 & 0xf];
                chars[k++] = hexDigits[b & 0xf];
            }
            return new String(chars);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            return null;
        }
    }


    @Override
    public void translate(String from, String to, final String messageGot) {
        mView.showProgressDialog();
        String YOUDAO_URL = "https://openapi.youdao.com/api";
        String YOUDAO_APP_KEY = "YOUR_YOUDAO_APP_KEY";
        String YOUDAO_APP_SECRET = "YOUR_YOUDAO_APP_SECRET";
        // The millisecond timestamp serves as the salt, so calls made at different moments sign
        // different strings.
        String salt = String.valueOf(System.currentTimeMillis());
        // sign = MD5(appKey + query + salt + appSecret)
        String sign = md5(YOUDAO_APP_KEY + messageGot + salt + YOUDAO_APP_SECRET);
        // The sign value must be computed from exactly the key, query and salt placed in this map,
        // or the signature will not match the other fields.
        Map<String, String> params = new HashMap<>();
        params.put("q", messageGot);
        params.put("from", from);
        params.put("to", to);
        params.put("sign", sign);
        params.put("salt", salt);
        params.put("appKey", YOUDAO_APP_KEY);
        Logger.d("开始翻译");
        addSubscribe(mApiService.translate(YOUDAO_URL, params)
                .compose(SchedulersCompat.<TranslateResult>applyIoSchedulers())
                .subscribe(new BaseSubscriber<TranslateResult>() {
                    @Override
                    public void onNext(TranslateResult translateResult) {
                        // Only the first translation is shown. A null result or an empty
                        // translation list changes nothing on screen, but onCompleted still closes
                        // the dialog.
                        if (translateResult != null && translateResult.getTranslation().size() > 0) {
                            Log.d("SpeechActivity", translateResult.getTranslation().get(0));
                            mView.showTranslate(messageGot, translateResult.getTranslation().get(0));
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Touches the view only when it is present. Only an ApiException that
                        // carries a Result passes its code to addProductFailed; any other error
                        // just closes the dialog.
                        if (mView != null) {
                            mView.dismissProgressDialog();
                            if (e instanceof ApiException) {
                                Result result = ((ApiException) e).getResult();
                                if (result != null) {
                                    String errorCode = result.getCode();
                                    mView.addProductFailed(errorCode);
                                }
                            }
                        }
                    }
                }));
    }

}
