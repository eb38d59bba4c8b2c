/*
 * Adds a product-sharing button to the chat panel. A click logs an analytics event and posts
 * NimDialogTakeProductEvent on the default EventBus. When a product picker later returns RESULT_OK
 * with a SelectProduct list, the user is asked to confirm, and on confirmation each product is
 * sent as its own custom message carrying a ProductAttachment.
 */
package cn.sylarel.lib.nim.actions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import cn.sylarel.lib.R;
import cn.sylarel.lib.base.enums.AccountType;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.model.ProductShare;
import cn.sylarel.lib.base.model.response.Product;
import cn.sylarel.lib.nim.attach.ProductAttachment;
import cn.sylarel.lib.nim.event.NimDialogTakeProductEvent;

import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.orhanobut.logger.Logger;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.functions.Action1;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class TakeProductAction extends BaseAction {

    public TakeProductAction() {
        // The label is chosen once, when the action is built: supplier accounts get nim_product
        // and every other account type gets nim_send_product.
        super(R.drawable.ic_nim_product, (AccountManager.getInstance().getCurrentAccountType() == AccountType.SUPPLIER ? R.string.nim_product : R.string.nim_send_product));
    }

    @Override
    public void onClick() {
        AnalyticsManager.onEvent(getActivity(), "b_chat_ourproduct");
        EventBus.getDefault().post(new NimDialogTakeProductEvent());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled and the request code is not checked. Data and a non-empty
        // SelectProduct list are expected, because the prompt reads the first item.
        if (resultCode == Activity.RESULT_OK) {
            final List<Product> list = data.getParcelableArrayListExtra("SelectProduct");
            // For example, three products whose first is titled Tea give a prompt asking whether
            // to send "Tea" and 3 items in total.
            String content = String.format("确认发送“%s”等%s件商品吗？", list.get(0).getTitle(), list.size());
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setMessage(content);
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    sendShareTXTMessage(list);
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }

    /**
     * Observable.from with no scheduler emits synchronously on the calling thread. Messages
     * therefore go out one per product, in list order, before this method returns.
     */
    private void sendShareTXTMessage(List<Product> list) {
        Observable.from(list)
                .subscribe(new Action1<Product>() {
                    @Override
                    public void call(Product product) {
                        ProductAttachment attachment = new ProductAttachment();
                        ProductShare share = new ProductShare();
                        share.setTitle(product.getTitle());
                        share.setRecommendation("[优质产品推荐]");
                        share.setLinkUrl(product.getUrl());
                        share.setPicUrl(product.getMainPic().getP());
                        attachment.setValue(share);
                        // The message text is a link marker followed by the product title,
                        // addressed to the current account and session type.
                        IMMessage msg = MessageBuilder.createCustomMessage(getAccount(), getSessionType(), "[链接]" + attachment.getValue().getTitle(), attachment);
                        sendMessage(msg);
                        Logger.t("WY").d("Attachment" + msg.getAttachment().toJson(true));
                    }
                });
    }
}
