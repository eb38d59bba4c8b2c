/*
 * Drives the short-video feed through the View contract. It pages video items through a shared
 * page counter, sends shop and product follow changes, and fetches chat account info before
 * opening a chat. Each request is built with ParamsManager.composeParams and run on IO schedulers.
 * It is unwrapped by HttpResultFunc and registered with addSubscribe. Results and errors are
 * reported through mView callbacks.
 */
package cn.sylarel.merchants.app.purchaser.presenter.tiktok;

import android.text.TextUtils;
import android.widget.TextView;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.ApiException;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.response.Result;
import cn.sylarel.lib.base.model.response.UserIMInfo;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.merchants.app.purchaser.http.ApiService;
import cn.sylarel.merchants.app.purchaser.model.response.tiktok.TikTokBean;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class TikTokPresenter extends BasePresenter<TikTokContract.View> implements TikTokContract.Presenter {

    /**
     * This is the fixed number of items requested per page, and getPageSize exposes it to callers.
     */
    private final int pageSize = 10;
    /**
     * Holds the number of the last page loaded successfully. It moves only in onNext, so a failed
     * load-more asks for the same page again next time.
     */
    private int pageNo = 1;
    private ApiService mApiService;

    public TikTokPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getShortVideoSource(final boolean isRefresh) {
        Map<String, Object> paramsMap = new HashMap<>();
        // For example, with pageNo at 3 a load-more asks for page 4, while a refresh always asks
        // for page 1.
        paramsMap.put("pageNo", isRefresh ? 1 : pageNo + 1);
        paramsMap.put("pageSize", pageSize);
        Map<String, Object> params = ParamsManager.composeParams("mtop.search.product.crm.video", paramsMap, "2.0");
        addSubscribe(mApiService.getTiktokVideoList(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<List<TikTokBean>>())
                .subscribe(new BaseSubscriber<List<TikTokBean>>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only the load-more path tells the view that loading has finished when an
                        // error occurs.
                        if (!isRefresh) {
                            mView.loadingComplete();
                        }
                    }

                    @Override
                    public void onNext(List<TikTokBean> value) {
                        if (isRefresh) {
                            // A refresh resets the counter, so the next load-more asks for page 2.
                            pageNo = 1;
                            // A null or empty refresh result leaves the view's current list
                            // unchanged, because replaceVideoData is not called.
                            if (value != null && value.size() > 0) {
                                mView.replaceVideoData(value);
                            }
                        } else {
                            // With a null or empty page the counter still moves forward.
                            pageNo += 1;
                            if (value != null && value.size() > 0) {
                                mView.addVideoData(value);
                            } else {
                                // An empty list is appended so the view still gets an add call
                                // when a page returns nothing.
                                mView.addVideoData(new ArrayList<TikTokBean>());
                            }
                            mView.loadingComplete();
                        }
                    }
                })
        );
    }

    @Override
    public void changeFocusShop(final TextView v, final TikTokBean bean) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("shopId", StringUtils.noNullString(bean.getShopId()));
        // The status is always "1", whatever the shop's current follow state.
        paramsMap.put("status", "1");
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.store.changeFollow", paramsMap);
        addSubscribe(mApiService.changeShopFocus(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        mView.showFocusShopResult(v, bean);
                    }

                }));
    }

    @Override
    public void changeFocusProduct(final TextView v, final TikTokBean bean) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("id", StringUtils.noNullString(bean.getId()));
        // The widget's selected state is the current favourite state, so the request asks for the
        // opposite. A selected view sends favor=false.
        if (v.isSelected()) {
            paramsMap.put("favor", false);
        } else {
            paramsMap.put("favor", true);
        }
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.prod.follow", paramsMap);
        addSubscribe(mApiService.changeProductFavor(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        mView.showFocusProductResult(v, bean);
                    }

                }));
    }

    @Override
    public void getChatUserInfo(final String chatId, final String prodId) {
        // The progress dialog shown here is dismissed in onError or onCompleted.
        mView.showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("id", chatId);
        map.put("type", "2");
        addSubscribe(mApiService.getChatIMUser(ParamsManager.composeParams("mtop.im.getChatUserIMInfo", map))
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<UserIMInfo>())
                .subscribe(new BaseSubscriber<UserIMInfo>() {
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ApiException) {
                            Result result = ((ApiException) e).getResult();
                            // This one server code is handled as "chat not opened" and shows the
                            // server's message in a dialog. The default error handling in
                            // super.onError is skipped for it.
                            if (TextUtils.equals(result.getCode(), "im_netease_get_iminfo_failed_disp4to")) {
                                mView.showNotOpenedChatDialog(result.getMessage());
                            } else {
                                super.onError(e);
                            }
                        } else {
                            super.onError(e);
                        }
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onNext(UserIMInfo userIMInfo) {
                        // If the info is null, no navigation happens. Otherwise the IM account id
                        // is passed with chatId in the shopId slot.
                        if (userIMInfo != null) {
                            mView.gotoChat(userIMInfo.getAccid(), chatId, prodId);
                        }
                    }
                }));
    }

    public int getPageSize() {
        return pageSize;
    }
}
