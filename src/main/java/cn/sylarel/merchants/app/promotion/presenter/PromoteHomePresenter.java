/*
 * Presenter for the promotion home screen that loads the category list, pages hot-sale or stock
 * product lists, and looks up chat account info for a shop. Each call builds a parameter map,
 * composes it for a named API and sends it through the shared ApiService. HttpResultFunc unwraps
 * the payload, and addSubscribe registers the subscription. Results go to the attached view;
 * pageNum is the only state kept between calls.
 */
package cn.sylarel.merchants.app.promotion.presenter;

import android.text.TextUtils;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.ApiException;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.response.Category;
import cn.sylarel.lib.base.model.response.HttpResult;
import cn.sylarel.lib.base.model.response.PageData;
import cn.sylarel.lib.base.model.response.Result;
import cn.sylarel.lib.base.model.response.UserIMInfo;
import cn.sylarel.merchants.app.promotion.http.ApiService;
import cn.sylarel.merchants.app.promotion.model.response.PromoteDynamicsExtend;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ModuleAnnotation("209ca45505d502413fd5d55077686256-classes")
public class PromoteHomePresenter extends BasePresenter<PromoteHomeContract.View> implements
        PromoteHomeContract.Presenter {

    /**
     * Fetched once per presenter from HttpClientManager; all three requests go through it.
     */
    private ApiService mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    /**
     * Last page number requested: load-more increments it before sending, and a successful refresh
     * resets it to 1.
     */
    private int pageNum = 1;

    @Override
    public void getAllCategory() {
        Map<String, Object> options = new HashMap<>();
        // Asks for level 2 categories through the same service method ChooseCategoryPresenter
        // uses, but without a progress dialog.
        options.put("level", 2);
        options = ParamsManager.composeParams("mtop.cat.sysCates", options);
        Map<String, Object> finalOptions = options;
        addSubscribe(mApiService.getSysSubLabels(finalOptions).compose(SchedulersCompat
                .<HttpResult<List<Category>>>applyIoSchedulers()).flatMap(new
                HttpResultFunc<List<Category>>())
                .subscribe(new BaseSubscriber<List<Category>>() {
                    @Override
                    public void onNext(List<Category> list) {
                        // A null payload is ignored, and errors fall through to BaseSubscriber's
                        // own onError.
                        if (list != null) {
                            mView.showAllCategory(list);
                        }
                    }
                }));
    }

    @Override
    public void getPromoteList(int type, int sysCateId, final boolean isRefresh) {
        Map<String, Object> options = new HashMap<>();
        // A refresh always asks for page 1. Otherwise the field is incremented first, so after a
        // refresh the first load-more asks for page 2 and the next for page 3.
        options.put("pageNum", isRefresh ? 1 : ++pageNum);
        options.put("pageSize", 10);
        // A sysCateId of -2 leaves the category filter out of the request.
        if (sysCateId != -2) {
            options.put("sysCateId", sysCateId);
        }
        // Types 1 and 2 pick the API name; any other type sends the map on without composing it.
        if (type == 1) {
            options = ParamsManager.composeParams("mtop.spread.product.more", options);
        } else if (type == 2) {
            options = ParamsManager.composeParams("mtop.inventory.more", options);
        }
        Map<String, Object> finalOptions = options;
        addSubscribe(mApiService.getHotSaleOrStockProducts(finalOptions).compose(SchedulersCompat
                .<HttpResult<PageData<PromoteDynamicsExtend>>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<PageData<PromoteDynamicsExtend>>())
                .subscribe(new BaseSubscriber<PageData<PromoteDynamicsExtend>>() {
                    @Override
                    public void onNext(PageData<PromoteDynamicsExtend> pageData) {
                        if (pageData != null) {
                            List<PromoteDynamicsExtend> list = pageData.getList();
                            // On refresh the whole list is replaced, or the empty view is shown
                            // when the page has no items.
                            if (isRefresh) {
                                pageNum = 1;
                                if (list != null && list.size() > 0) {
                                    mView.replaceData(list);
                                } else {
                                    mView.showEmptyView();
                                }
                            } else {
                                if (list != null && list.size() > 0) {
                                    mView.addData(list);
                                } else {
                                    // An empty page still calls addData, with an empty list, so
                                    // the view gets a result for its load-more.
                                    mView.addData(new ArrayList<PromoteDynamicsExtend>());
                                }
                            }
                            // Compares against the page size of 10. A full page of 10 items allows
                            // another load-more, while 7 items or a null list ends paging.
                            mView.setHasMoreItems(list != null && list.size() >= 10);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Default error handling runs first, then the error view is shown. An
                        // errored stream never reaches onCompleted, so onRefreshComplete is not
                        // called on this path.
                        super.onError(t);
                        mView.showErrorView();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Runs after onNext on success, including when pageData was null, so the
                        // refresh indicator stops even without data.
                        mView.onRefreshComplete();
                    }
                }));
    }

    @Override
    public void getChatUserInfo(final String shopId) {
        Map<String, Object> options = new HashMap<>();
        options.put("id", shopId);
        // The shop id is sent as id, with type "2".
        options.put("type", "2");
        options = ParamsManager.composeParams("mtop.im.getChatUserIMInfo", options);
        addSubscribe(mApiService.getChatIMUser(options).compose(SchedulersCompat
                .<HttpResult<UserIMInfo>>applyIoSchedulers()).flatMap(new
                HttpResultFunc<UserIMInfo>())
                .subscribe(new BaseSubscriber<UserIMInfo>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Only an ApiException with this exact result code shows the
                        // not-opened-chat dialog with the server message. Every other error goes
                        // to the default handling.
                        if (t instanceof ApiException) {
                            Result result = ((ApiException) t).getResult();
                            if (TextUtils.equals(result.getCode(), "im_netease_get_iminfo_failed_disp4to")) {
                                mView.showNotOpenedChatDialog(result.getMessage());
                            } else {
                                super.onError(t);
                            }
                        } else {
                            super.onError(t);
                        }
                        // The progress dialog is dismissed on both the error path and in
                        // onCompleted.
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onNext(UserIMInfo userIMInfo) {
                        // The view is sent to chat only when a payload arrives, with the returned
                        // accid and the original shopId.
                        if (userIMInfo != null) {
                            mView.gotoChat(userIMInfo.getAccid(), shopId);
                        }
                    }
                }));
    }
}
