/*
 * Caches one splash ad per account type in preferences as JSON. refreshSplash chooses an ad app id
 * from the current account type, queries the ad list and stores the first item under that type's
 * key, or removes the key when the list is empty. Errors are ignored, so the earlier cache stays.
 * getSplashPage reads the key for the current type and turns it back into an AdvItemEntity, or
 * returns null when nothing is stored.
 */
package cn.sylarel.lib.base.manager.impl;

import android.content.Context;
import android.text.TextUtils;

import cn.sylarel.lib.base.BaseApplication;
import cn.sylarel.lib.base.enums.AccountType;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.GsonUtils;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.AdvManager;
import cn.sylarel.lib.base.manager.intf.SplashService;
import cn.sylarel.lib.base.model.response.AdvResponse;
import cn.sylarel.lib.base.utils.CollectionUtils;
import cn.sylarel.lib.base.utils.PreferencesUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class SplashServiceImpl implements SplashService {

    /**
     * Application context from BaseApplication, used for the splash cache entries.
     */
    private Context mContext;

    public SplashServiceImpl() {
        mContext = BaseApplication.getContext();
    }

    @Override
    public void refreshSplash() {
        // The type is captured here and used in the callback, so the result is stored under the
        // type in force when the request started.
        final AccountType type = AccountManager.getInstance().getCurrentAccountType();
        int appId = 10021;
        // Only PURCHASING uses 20051, and SUPPLIER or any other type uses 10021; other types are
        // queried but never cached below.
        switch (type) {
            case PURCHASING:
                appId = 20051;
                break;
            case SUPPLIER:
            default:
                appId = 10021;
        }
        AdvManager.getInstance().queryAdvList(appId)
                .compose(SchedulersCompat.<AdvResponse>applyIoSchedulers())
                .subscribe(new BaseSubscriber<AdvResponse>() {
                    @Override
                    public void onNext(AdvResponse response) {
                        // 闪屏广告有效否
                        if (response != null && CollectionUtils.valid(response.getItems())) {
                            // Only the first item is kept, serialized with GsonUtils under the key
                            // for the captured type.
                            AdvResponse.AdvItemEntity advEntity = (AdvResponse.AdvItemEntity) response.getItems().get(0);
                            // 存储广告信息
                            if (type == AccountType.SUPPLIER) {
                                PreferencesUtils.putString(mContext, "SPLASH_SUPPLIER", GsonUtils.obj2String(advEntity));
                            } else if (type == AccountType.PURCHASING) {
                                PreferencesUtils.putString(mContext, "SPLASH_PURCHASING", GsonUtils.obj2String(advEntity));
                            }
                        } else {
                            // A null or empty list clears the cached ad for this type, so
                            // getSplashPage then returns null.
                            if (type == AccountType.PURCHASING) {
                                PreferencesUtils.remove(mContext, "SPLASH_PURCHASING");
                            } else if (type == AccountType.SUPPLIER) {
                                PreferencesUtils.remove(mContext, "SPLASH_SUPPLIER");
                            }
                        }
                    }

                    // 加载失败时静默忽略
                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    @Override
    public AdvResponse.AdvItemEntity getSplashPage() {
        final AccountType type = AccountManager.getInstance().getCurrentAccountType();
        // Stays null for account types other than SUPPLIER and PURCHASING, which leads to a null
        // return.
        String content = null;
        if (type == AccountType.SUPPLIER) {
            content = PreferencesUtils.getString(mContext, "SPLASH_SUPPLIER");
        } else if (type == AccountType.PURCHASING) {
            content = PreferencesUtils.getString(mContext, "SPLASH_PURCHASING");
        }
        // Covers both a missing entry and an empty string before any JSON parsing is tried.
        if (TextUtils.isEmpty(content)) {
            return null;
        } else {
            return GsonUtils.string2obj(content, AdvResponse.AdvItemEntity.class);
        }
    }
}
