/*
 * Backs the seller's inquiry details screen. Each public method builds a parameter map and wraps
 * it with ParamsManager.composeParams under a named API method. It then subscribes to the matching
 * ApiService call, or to an OSS upload, through the SchedulersCompat transformer. Every
 * subscription is registered with addSubscribe from BasePresenter, and results go to the contract
 * View held in mView. The description, WeChat and upload requests show a progress dialog and close
 * it on both completion and error; reply and translation run without one.
 */
package cn.sylarel.merchants.app.store.presenter;

import android.text.TextUtils;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.OSSHelper;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.http.UploadFileType;
import cn.sylarel.lib.base.model.ImageInfo;
import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.lib.base.model.event.WeChatInfo;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.response.InquiryDetailsResponse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.netease.nim.uikit.http.model.Translation;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class InquiryDetailsPresenter extends BasePresenter<InquiryDetailsContract.View> implements InquiryDetailsContract.Presenter {

    /**
     * Resolved once in the constructor from the HttpClientManager singleton and reused by every
     * request except automaticTranslation, which looks the service up again on each call.
     */
    private ApiService mApiService;

    public InquiryDetailsPresenter() {
        this.mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getWechatImage() {
        // The dialog is shown before the request so that onCompleted and onError below each have a
        // dialog to dismiss; onNext never closes it.
        mView.showProgressDialog();
        Map<String, Object> params = new HashMap<String, Object>();
        // The role is a fixed value, so no caller input reaches this request.
        params.put("userRole", "41");
        Map<String, Object> maps = ParamsManager.composeParams("mtop.app.wechat.customer.get", params);
        addSubscribe(mApiService.getWeChatPicInfo(maps)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<String>())
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        // The payload arrives as a raw JSON string and is parsed here with Gson
                        // rather than by HttpResultFunc; an empty string is skipped, so no WeChat
                        // dialog appears and only the progress dialog is closed.
                        if (s != null && !TextUtils.isEmpty(s)) {
                            try {
                                WeChatInfo weChatInfo = new Gson().fromJson(s, WeChatInfo.class);
                                mView.showWechatDialog(weChatInfo);
                            } catch (JsonParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first so BaseSubscriber's shared error handling
                        // applies, then the dialog opened at the start is closed.
                        super.onError(e);
                        mView.dismissProgressDialog();
                    }
                }));
    }

    @Override
    public void getInquiryDesc(String reqNo, String isBuyer) {
        mView.showProgressDialog();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("reqNo", reqNo);
        params.put("isBuyer", isBuyer);
        Map<String, Object> maps = ParamsManager.composeParams("mtop.order.inquiry.desc.get", params);
        addSubscribe(mApiService.getInquiryDesc(maps)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<InquiryDetailsResponse>())
                .subscribe(new BaseSubscriber<InquiryDetailsResponse>() {
                    @Override
                    public void onNext(InquiryDetailsResponse detailsResponse) {
                        if (detailsResponse != null) {
                            mView.showInquiryDesc(detailsResponse);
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
                        mView.dismissProgressDialog();
                    }
                }));
    }

    @Override
    public void reply(String reqNo, String reply, String email, String cellphone, String wechat, String pics) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("reqNo", reqNo);
        params.put("reply", reply);
        params.put("email", email);
        params.put("mobile", cellphone);
        // wechat and replyPics are optional, and empty or null values are left out of the map
        // entirely, while reply, email and mobile are always put in, even when null.
        if (!TextUtils.isEmpty(wechat)) {
            params.put("wechat", wechat);
        }
        if (!TextUtils.isEmpty(pics)) {
            params.put("replyPics", pics);
        }
        Map<String, Object> maps = ParamsManager.composeParams("mtop.order.inquiry.seller.reply", params);
        addSubscribe(mApiService.reply(maps)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object object) {
                        // The server result is forwarded untyped; with no dialog and no
                        // onCompleted override, a failure reaches only BaseSubscriber's default
                        // error handling.
                        mView.showReply(object);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void automaticTranslation(String text) {
        Map<String, Object> params = new HashMap<String, Object>();
        // Direction is fixed from English to simplified Chinese; the caller supplies only the
        // source text.
        params.put("srcLang", "en");
        params.put("destLang", "zh_CN");
        params.put("source", text);
        Map<String, Object> maps = ParamsManager.composeParams("mtop.i18n.app.base.translate", params);
        addSubscribe(HttpClientManager.getInstance().getApiService(ApiService.class).translate(maps)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Translation>())
                .subscribe(new BaseSubscriber<Translation>() {
                    @Override
                    public void onNext(Translation translation) {
                        // Only a non-empty translation reaches the view, and an empty one is
                        // dropped silently; errors fall to BaseSubscriber's default onError, since
                        // none is overridden here.
                        if (!TextUtils.isEmpty(translation.getTranslation())) {
                            mView.showTranslate(translation.getTranslation());
                        }
                    }
                }));
    }

    @Override
    public void uploadImages(List<String> list) {
        // The list is copied into an array because uploadMultiFiles takes the paths as a String[].
        String[] paths = list.toArray(new String[list.size()]);
        mView.showProgressDialog("图片上传中");
        addSubscribe(OSSHelper.getInstance().uploadMultiFiles(paths, UploadFileType.BILLS)
                .compose(SchedulersCompat.<List<ImageInfo>>applyIoSchedulers())
                .subscribe(new BaseSubscriber<List<ImageInfo>>() {
                    @Override
                    public void onNext(List<ImageInfo> imageInfos) {
                        // Each ImageInfo becomes a Picture carrying its URL, width and height, in
                        // the order the upload returns them, and the whole list reaches
                        // uploadImagesSuccess in a single call.
                        List<Picture> pictures = new ArrayList<>();
                        for (ImageInfo info : imageInfos) {
                            pictures.add(new Picture(info.getUrl(), info.getWidth(), info.getHeight()));
                        }
                        mView.uploadImagesSuccess(pictures);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissProgressDialog();
                    }
                }));
    }
}
