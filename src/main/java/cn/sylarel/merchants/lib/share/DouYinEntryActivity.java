/*
 * Handles the reply from the short-video platform's open SDK after a share. onCreate builds the
 * SDK API object and hands it the intent that launched this activity. The SDK then calls onResp or
 * onErrorIntent, and each of these shows a toast and closes the activity.
 */
package cn.sylarel.merchants.lib.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.sylarel.lib.base.utils.ToastUtils;

import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("53b53288415900981a352ce85fd43a0f-classes")
public class DouYinEntryActivity extends Activity implements IApiEventHandler {

    DouYinOpenApi douYinOpenApi;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        douYinOpenApi = DouYinOpenApiFactory.create(this);
        // The SDK parses the intent and calls back into this activity, so this instance is passed
        // as the event handler.
        douYinOpenApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Any unsuccessful response shows the cancelled toast, not only an explicit cancel.
        if (baseResp.isSuccess()) {
            ToastUtils.showShortToast(this, "分享成功");
        } else {
            ToastUtils.showShortToast(this, "分享已取消");
        }
        finish();
    }

    @Override
    public void onErrorIntent(@Nullable Intent intent) {
        ToastUtils.showShortToast(this, "分享失败");
        finish();
    }
}
