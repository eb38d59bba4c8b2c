/*
 * Adds a product-sharing button to the chat action bar. onClick logs an analytics event and opens
 * the product picker, capped at 9 items, for a result. onActivityResult asks for confirmation
 * using the first product's title and the item count. On confirm, sendShareTXTMessage sends one
 * custom message per picked product, in list order.
 */
package cn.sylarel.merchants.app.main.nim;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.lib.base.model.ProductShare;
import cn.sylarel.merchants.lib.base.model.response.Product;
import cn.sylarel.merchants.lib.base.nim.ProductAttachment;
import cn.sylarel.merchants.lib.statistics.AnalyticsManager;

import com.lzh.nonview.router.Router;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.orhanobut.logger.Logger;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * 商品分享
 */
@ModuleAnnotation("app.main")
public class TakeProductAction extends BaseAction {

    /**
     * Base request code, run through makeRequestCode when the picker is launched.
     */
    int TAKE_PRODUCT_REQUEST = 8;
    public TakeProductAction() {
        super(R.drawable.ic_nim_product, R.string.nim_product);
    }

    @Override
    public void onClick() {
        AnalyticsManager.onEvent(getActivity(), "b_chat_ourproduct");
        Bundle bundle = new Bundle();
        // The cap is passed to the picker as the string "9", not as an int.
        bundle.putString("max","9");
        Router.create("sylarel://selectProducts").getActivityRoute().addExtras(bundle).
                requestCode(makeRequestCode(TAKE_PRODUCT_REQUEST)).open(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        // Any other result shows no dialog and sends nothing.
        if(resultCode== Activity.RESULT_OK){
            // Reads the "SelectProduct" list. The dialog text uses the first item's title and the
            // list size, e.g. three products whose first title is "Cup" give "确认发送“Cup”等3件商品吗？".
            final List<Product> list = data.getParcelableArrayListExtra("SelectProduct");
            String text = String.format("确认发送“%s”等%s件商品吗？", list.get(0).getTitle(), list.size());
            AlertDialog.Builder alter = new AlertDialog.Builder(getActivity()).setMessage(text);
            alter.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alter.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Sending happens only on the positive button; list is final so this listener
                    // can capture it.
                    sendShareTXTMessage(list);
                    dialog.dismiss();
                }
            });
            alter.create().show();
        }
    }

    /**
     * 发送商品
     */
    private void sendShareTXTMessage(List<Product> list) {
        // With no scheduler, Observable.from emits each product synchronously on the calling
        // thread, so messages are built and sent one after another in list order.
        Observable<Product> from = Observable.from(list);
        from.subscribe(new Action1<Product>() {

            @Override
            public void call(Product product) {
                ProductAttachment productAttachment = new ProductAttachment();
                ProductShare productShare = new ProductShare();
                productShare.setTitle(product.getTitle());
                // Every share gets the same fixed recommendation label. Title and link come from
                // the product, and the picture from the main image's getP().
                productShare.setRecommendation("[优质产品推荐]");
                productShare.setLinkUrl(product.getUrl());
                productShare.setPicUrl(product.getMainPic().getP());
                productAttachment.setValue(productShare);
                // The message text is "[链接]" followed by the title, e.g. "[链接]Cup", while the
                // attachment carries the full share data.
                IMMessage message = MessageBuilder.createCustomMessage(getAccount(), getSessionType(), "[链接]" + productAttachment.getValue().getTitle(), productAttachment);
                sendMessage(message);
                // Logs the attachment as JSON under the tag "WY".
                Logger.d("WY", "Attachment" + message.getAttachment().toJson(true));
            }
        });

    }
}
