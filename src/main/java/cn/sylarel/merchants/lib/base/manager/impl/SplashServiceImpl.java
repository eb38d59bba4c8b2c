/*
 * Caches one splash advertisement per account type in shared preferences and reads it back for the
 * current type. refreshSplash chooses an ad position id from the current account type and queries
 * AdvManager. It then stores the first returned item as JSON under that type's key, or deletes the
 * key when no items come back. getSplashPage parses the cached JSON for whatever type is current
 * when it is called. It therefore returns the result of the last completed refresh, not a live
 * query.
 */
package cn.sylarel.merchants.lib.base.manager.impl;

import android.content.Context;
import android.text.TextUtils;

import cn.sylarel.android.utils.CollectionUtils;
import cn.sylarel.android.utils.PreferencesUtils;
import cn.sylarel.merchants.lib.base.BaseApplication;
import cn.sylarel.merchants.lib.base.enums.AccountType;
import cn.sylarel.merchants.lib.base.http.BaseSubscriber;
import cn.sylarel.merchants.lib.base.http.GsonUtils;
import cn.sylarel.merchants.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.lib.base.manager.AccountManager;
import cn.sylarel.merchants.lib.base.manager.AdvManager;
import cn.sylarel.merchants.lib.base.manager.intf.SplashService;
import cn.sylarel.merchants.lib.base.model.response.AdvResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("lib.base")
public class SplashServiceImpl implements SplashService {
    private Context mContext;

    public SplashServiceImpl() {
        mContext = BaseApplication.getContext();
    }

    @Override
    public void refreshSplash() {
        // Captured as final so the callback writes under the key of the type that was current when
        // the request started.
        final AccountType type = AccountManager.getInstance().getCurrentAccountType();
        // 1002 is both the default and the SUPPLIER value; only PURCHASING switches to 2005, so
        // any other type queries 1002.
        int posId = 1002;
        switch (type) {
            case PURCHASING:
                posId = 2005;
                break;

            case SUPPLIER:
                posId = 1002;
                break;
        }
        AdvManager.getInstance().queryAdvList(posId)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<AdvResponse>() {
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(AdvResponse response) {
                        // Only the first item of a non-empty list is cached; any further items are
                        // ignored.
                        if (response != null
                                && CollectionUtils.valid(response.getItems())) {
                            AdvResponse.AdvItemEntity item = (AdvResponse.AdvItemEntity) response.getItems().get(0);
                            if (type == AccountType.SUPPLIER) {
                                PreferencesUtils.putString(mContext, "SPLASH_SUPPLIER", GsonUtils.obj2String(item));
                            } else if (type == AccountType.PURCHASING) {
                                PreferencesUtils.putString(mContext, "SPLASH_PURCHASING", GsonUtils.obj2String(item));
                            }
                        } else {
                            // An empty or null response clears the cached splash for this type, so
                            // getSplashPage returns null until a later refresh stores one. For a
                            // type other than these two, nothing is written or removed.
                            if (type == AccountType.PURCHASING) {
                                PreferencesUtils.remove(mContext, "SPLASH_PURCHASING");
                            } else if (type == AccountType.SUPPLIER) {
                                PreferencesUtils.remove(mContext, "SPLASH_SUPPLIER");
                            }
                        }
                    }
                });
    }

    @Override
    public AdvResponse.AdvItemEntity getSplashPage() {
        // Stays null for account types other than SUPPLIER and PURCHASING, which leads to the null
        // return below.
        String jsonData = null;
        AccountType accountType = AccountManager.getInstance().getCurrentAccountType();
        if (accountType == AccountType.SUPPLIER) {
            jsonData = PreferencesUtils.getString(mContext, "SPLASH_SUPPLIER");
        } else if (accountType == AccountType.PURCHASING) {
            jsonData = PreferencesUtils.getString(mContext, "SPLASH_PURCHASING");
        }
        if (TextUtils.isEmpty(jsonData)) {
            return null;
        }
        return GsonUtils.string2obj(jsonData, AdvResponse.AdvItemEntity.class);
    }
}
