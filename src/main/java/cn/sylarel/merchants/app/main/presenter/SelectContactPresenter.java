/*
 * Builds a sectioned contact list and sends a shared item to the chosen contacts. getListData
 * fetches the contact groups, and setData and setListData flatten them into one list. That list
 * holds header rows with item type "1" and contact rows with item type "2", each tagged with its
 * section label. sendBatchMsg copies fields of a ShareInfo into the request parameters. Both
 * requests pass through the shared scheduler transformer and HttpResultFunc, are registered with
 * addSubscribe, and dismiss the progress dialog on completion or error.
 */
package cn.sylarel.merchants.app.main.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.enums.AccountType;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.merchants.app.main.http.ApiService;
import cn.sylarel.merchants.app.main.model.SelectContact;
import cn.sylarel.merchants.app.main.model.response.ContactListResponse;
import cn.sylarel.merchants.lib.share.ShareInfo;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class SelectContactPresenter extends BasePresenter<SelectContactContract.View>
        implements SelectContactContract.Presenter {
    private ApiService mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);

    @Override
    public void getListData() {
        Map<String, Object> params = ParamsManager.composeParams("mtop.user.getLinkManList", new HashMap<String, Object>());
        addSubscribe(mApiService.getLinkManList(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<ContactListResponse>())
                .subscribe(new BaseSubscriber<ContactListResponse>() {
                    @Override
                    public void onNext(ContactListResponse response) {
                        // A null response leaves the view untouched, and onCompleted still
                        // dismisses the progress dialog.
                        if (response != null) {
                            List<SelectContact> list = new ArrayList<>();
                            setData(list, response.getImList(), response.getImDay(), "联系");
                            // The messaging section is always built; the fans and visitors
                            // sections are added only for supplier accounts. Example: two
                            // messaging contacts, a null fans list and three visitors give a
                            // supplier seven rows (header, two contacts, header, three contacts).
                            // Any other account type gets three rows.
                            if (AccountManager.getInstance().getCurrentAccountType() == AccountType.SUPPLIER) {
                                setData(list, response.getFansList(), response.getFansDay(), "粉丝");
                                setData(list, response.getVisitorsList(), response.getVisitorsDay(), "访客");
                            }
                            mView.replaceData(list);
                            mView.onRefreshComplete();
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
    public void sendBatchMsg(String toIds, ShareInfo info, String addedText) {
        // Shown before the request starts; onCompleted or onError dismisses it.
        mView.showProgressDialog();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("toIds", toIds);
        paramsMap.put("picUrl", info.getImageUrl());
        paramsMap.put("recommendation", info.getText());
        paramsMap.put("title", info.getTitle());
        paramsMap.put("linkUrl", info.getTitleUrl());
        // The extra text goes as its own parameter next to the share fields rather than being
        // merged into the recommendation.
        paramsMap.put("addedText", addedText);
        Map<String, Object> params = ParamsManager.composeParams("mtop.im.sendBatchMsg", paramsMap);
        addSubscribe(mApiService.sendBatchMsg(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<String>())
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        mView.sendBatchMsgSuccess();
                        mView.onRefreshComplete();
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

    /**
     * Adds a header row carrying the section's day value and label, then that section's contacts.
     * A null tempList adds nothing, not even the header, while an empty list adds a header on its
     * own.
     */
    private void setData(List<SelectContact> list, List<SelectContact> tempList, String day, String type) {
        if (tempList != null) {
            SelectContact contact = new SelectContact();
            contact.setItemType("1");
            contact.setDay(day);
            contact.setSubType(type);
            list.add(contact);
            setListData(list, tempList, type);
        }
    }

    /**
     * Sets the item type and label on the response's own objects before adding them, rather than
     * on copies.
     */
    private void setListData(List<SelectContact> list, List<SelectContact> tempList, String type) {
        for (SelectContact contact : tempList) {
            contact.setItemType("2");
            contact.setSubType(type);
            list.add(contact);
        }
    }
}
