// Stand-in for the NIM UIKit (project fork): the chat fragment. It joins the message list, the input bar
// and the product/order cards, sends what the user writes through the in-process SDK, shows what arrives,
// keeps the conversation marked as open while visible, and shows the certification prompt.
package com.netease.nim.uikit.session.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nim.R;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.model.OrderCard;
import com.netease.nim.uikit.model.OrderCardCallback;
import com.netease.nim.uikit.model.ProductCard;
import com.netease.nim.uikit.model.ProductCardCallback;
import com.netease.nim.uikit.model.event.AuthenticationJumpEvent;
import com.netease.nim.uikit.model.event.CertificationPromptEvent;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nim.uikit.session.module.ModuleProxy;
import com.netease.nim.uikit.session.module.input.InputPanel;
import com.netease.nim.uikit.session.module.list.MessageListPanelEx;
import com.netease.nim.uikit.session.widgets.OrderCardView;
import com.netease.nim.uikit.session.widgets.ProductCardView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends Fragment implements ModuleProxy {

    /** Told of each message this screen sends. */
    public interface SendMsgListener {
        void onEvent(IMMessage imMessage);
    }

    /** Told once the message list is ready. */
    public interface OnInitSuccessLsitener {
        void onFinish(MessageListPanelEx messageListPanelEx);
    }

    protected View rootView;
    protected String sessionId;
    protected SessionTypeEnum sessionType;
    protected SessionCustomization customization;
    protected MessageListPanelEx messageListPanel;
    protected InputPanel inputPanel;
    private int containerId;
    private SendMsgListener sendMsgListener;
    private OnInitSuccessLsitener onInitSuccessLsitener;
    private ProductCardView productCardView;
    private OrderCardView orderCardView;
    private TextView certificationPrompt;

    private final Observer<List<IMMessage>> incomingObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            messageListPanel.onIncomingMessage(messages);
        }
    };

    private final Observer<IMMessage> statusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            messageListPanel.onMessageStatusChange(message);
        }
    };

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    public int getContainerId() {
        return containerId;
    }

    public void setSendMsgListener(SendMsgListener sendMsgListener) {
        this.sendMsgListener = sendMsgListener;
    }

    public void setOnInitSuccessLsitener(OnInitSuccessLsitener onInitSuccessLsitener) {
        this.onInitSuccessLsitener = onInitSuccessLsitener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.nim_message_fragment, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        sessionId = arguments.getString("account");
        sessionType = (SessionTypeEnum) arguments.getSerializable("type");
        if (sessionType == null) {
            sessionType = SessionTypeEnum.P2P;
        }
        customization = (SessionCustomization) arguments.getSerializable("customization");
        if (customization == null) {
            customization = NimUIKit.getCommonP2PSessionCustomization();
        }
        Container container = new Container(getActivity(), sessionId, sessionType, this);
        messageListPanel = new MessageListPanelEx(container, rootView);
        inputPanel = new InputPanel(container, rootView, customization != null ? customization.actions : null);
        productCardView = rootView.findViewById(R.id.nim_product_card);
        orderCardView = rootView.findViewById(R.id.nim_order_card);
        certificationPrompt = rootView.findViewById(R.id.nim_certification_prompt);
        certificationPrompt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new AuthenticationJumpEvent());
            }
        });

        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingObserver, true);
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, true);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (onInitSuccessLsitener != null) {
            onInitSuccessLsitener.onFinish(messageListPanel);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        NIMClient.getService(MsgService.class).setChattingAccount(sessionId, sessionType);
    }

    @Override
    public void onPause() {
        super.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, false);
        EventBus.getDefault().unregister(this);
    }

    /** Sends the message unless isAllowSendMessage holds it back; false if held back. */
    @Override
    public boolean sendMessage(IMMessage message) {
        // The UIKit fragment handles a message that is not allowed to be sent differently: it
        // saves a local tip saying the message cannot be sent, shows that tip and still returns
        // true. This stub instead drops the message without a tip and returns false, so InputPanel
        // keeps the typed text.
        if (!isAllowSendMessage(message, false)) {
            return false;
        }
        sendMessageNoCheck(message);
        return true;
    }

    protected void sendMessageNoCheck(IMMessage message) {
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        messageListPanel.onMsgSend(message);
        if (sendMsgListener != null) {
            sendMsgListener.onEvent(message);
        }
    }

    /** Whether the message may go out now; a subclass may hold it back (isResend: it is sent again). */
    protected boolean isAllowSendMessage(IMMessage message, boolean isResend) {
        return true;
    }

    public void addMessageToList(IMMessage message) {
        messageListPanel.onMsgSend(message);
    }

    public void showSendProductCard(ProductCard productCard, ProductCardCallback callback) {
        productCardView.setProductCard(productCard, callback);
    }

    public void showSendOrderCard(OrderCard orderCard, OrderCardCallback callback) {
        orderCardView.setProductCard(orderCard, callback);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onCertificationPromptEvent(CertificationPromptEvent event) {
        if (certificationPrompt == null) {
            return;
        }
        if (event.getType() == 2 || event.getType() == 4) {
            certificationPrompt.setText(event.getType() == 4
                    ? "您的店铺还未认证，认证后更受买家信任，点击去认证"
                    : "您还未完成认证，认证后更受卖家信任，点击去认证");
            certificationPrompt.setVisibility(View.VISIBLE);
        } else {
            certificationPrompt.setVisibility(View.GONE);
        }
    }

    /** Results of activities that an action started come back to that action (see BaseAction.makeRequestCode). */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (customization == null) {
            return;
        }
        customization.onActivityResult(getActivity(), requestCode, resultCode, data);
        List<BaseAction> actions = customization.actions != null ? customization.actions : new ArrayList<BaseAction>();
        int index = (requestCode >> 8) - 1;
        if (index >= 0 && index < actions.size()) {
            actions.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
        }
    }
}
