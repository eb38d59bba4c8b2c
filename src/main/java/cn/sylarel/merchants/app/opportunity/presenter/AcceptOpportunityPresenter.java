/*
 * Sends a quote and uploads its images. addQuote turns a QuoteRequest into the
 * mtop.order.enquiry.bid call, and uploadImages sends files through OSSHelper and converts the
 * results into Picture objects for the view. Both chains pass through the shared scheduler
 * transformer, report through mView, and register their Subscription with addSubscribe. On a
 * failed quote, specific server error codes are mapped to their own view messages before the
 * general failure callback runs.
 */
package cn.sylarel.merchants.app.opportunity.presenter;

import android.text.TextUtils;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.ApiException;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.OSSHelper;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.http.UploadFileType;
import cn.sylarel.lib.base.model.ImageInfo;
import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.merchants.app.opportunity.http.ApiService;
import cn.sylarel.merchants.app.opportunity.model.request.QuoteRequest;

import com.orhanobut.logger.Logger;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscription;

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public class AcceptOpportunityPresenter extends BasePresenter<AcceptOpportunityContract.View>
        implements AcceptOpportunityContract.Presenter {

    /**
     * Created once in the constructor and used by every addQuote call.
     */
    private ApiService mApiService;

    public AcceptOpportunityPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void addQuote(QuoteRequest quote) {
        // Builds the parameter map from the API name and the QuoteRequest object.
        Map<String, Object> params = ParamsManager.composeParams("mtop.order.enquiry.bid", quote);
        Subscription subscription = mApiService.submitQuote(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object object) {
                        Logger.e("报价提交成功");
                        mView.quoteSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only an ApiException carries a result code. "subject_completed" leads to
                        // the completed tips and "bid_exists" to the already-quoted error. Any
                        // other code, or any other exception type, falls back to BaseSubscriber's
                        // own handling.
                        if (e instanceof ApiException) {
                            String code = ((ApiException) e).getResult().getCode();
                            if (TextUtils.equals(code, "subject_completed")) {
                                mView.showCompleteTips();
                            } else if (TextUtils.equals(code, "bid_exists")) {
                                mView.showQuotedError();
                            } else {
                                super.onError(e);
                            }
                        } else {
                            super.onError(e);
                        }
                        // Runs on every error path, so quoteFailed is called even after one of the
                        // specific messages above.
                        Logger.e("报价提交失败");
                        mView.quoteFailed();
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void uploadImages(List<String> urls) {
        // uploadMultiFiles takes a String array, so the list is copied into one of the same size;
        // an empty list gives an empty array.
        String[] mSelected = new String[urls.size()];
        mSelected = urls.toArray(mSelected);
        // Shown before subscribing; onCompleted and onError are the two places that dismiss it.
        mView.showProgressDialog("图片上传中");
        Subscription subscription = OSSHelper.getInstance().uploadMultiFiles(mSelected, UploadFileType.QUOTE)
                .compose(SchedulersCompat.applyIoSchedulers())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<List<ImageInfo>>() {
                    @Override
                    public void onNext(List<ImageInfo> images) {
                        // Maps each ImageInfo to a Picture with the same URL, width and height,
                        // keeping the order of the returned list.
                        List<Picture> pictures = new ArrayList<>();
                        for (ImageInfo image : images) {
                            pictures.add(new Picture(image.getUrl(),image.getWidth(),image.getHeight()));
                        }
                        mView.uploadImageSuccess(pictures);
                    }

                    @Override
                    public void onCompleted() {
                        // Runs after onNext has delivered the pictures, so the dialog closes only
                        // once the view has the results.
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Skips the dismiss when the view is no longer attached by the time the
                        // error arrives.
                        if (mView != null) {
                            mView.dismissProgressDialog();
                        }
                    }
                });
        addSubscribe(subscription);
    }

}
