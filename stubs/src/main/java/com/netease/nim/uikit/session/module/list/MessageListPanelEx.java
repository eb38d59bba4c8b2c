// Stand-in for the NIM UIKit: the chat's message list. It loads the conversation's history from the
// in-process store, appends sent and received messages, follows status changes, and handles resend,
// re-edit, delete and revoke from the rows.
package com.netease.nim.uikit.session.module.list;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.netease.nim.R;
import com.netease.nim.uikit.session.helper.MessageHelper;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageListPanelEx {
    private static final int LOAD_MESSAGE_COUNT = 100;

    public interface ResendImpl {
        void resend(IMMessage message);
    }

    public interface ReEditImpl {
        void reEdit(String content);
    }

    private final Container container;
    private final RecyclerView messageListView;
    private final MsgAdapter adapter;
    private ResendImpl resendImpl;
    private ReEditImpl reEditImpl;

    public MessageListPanelEx(Container container, View rootView) {
        this.container = container;
        messageListView = rootView.findViewById(R.id.messageListView);
        messageListView.setLayoutManager(new LinearLayoutManager(container.activity));
        adapter = new MsgAdapter(new MsgAdapter.ViewHolderEventListener() {
            @Override
            public void onFailedBtnClick(IMMessage message) {
                if (resendImpl != null) {
                    resendImpl.resend(message);
                } else {
                    // This stub resends whatever row's failed button was tapped. It does not first
                    // check, as the UIKit panel does, that the message is outgoing and has failed.
                    NIMClient.getService(MsgService.class).sendMessage(message, true);
                }
            }

            @Override
            public void onReEditText(String text) {
                if (reEditImpl != null) {
                    reEditImpl.reEdit(text);
                }
            }

            @Override
            public void onDelete(IMMessage message) {
                NIMClient.getService(MsgService.class).deleteChattingHistory(message);
                remove(message);
            }

            @Override
            public void onRevoke(final IMMessage message) {
                NIMClient.getService(MsgService.class).revokeMessage(message).setCallback(new RequestCallbackWrapper<Void>() {
                    @Override
                    public void onResult(int code, Void result, Throwable exception) {
                        // A failed revoke is ignored here with no feedback, whereas the UIKit
                        // panel shows a toast for it.
                        if (code == ResponseCode.RES_SUCCESS) {
                            remove(message);
                            MessageHelper.getInstance().onRevokeMessage(message);
                        }
                    }
                });
            }
        });
        messageListView.setAdapter(adapter);
        loadHistory();
    }

    private void loadHistory() {
        IMMessage anchor = MessageBuilder.createEmptyMessage(container.account, container.sessionType, 0);
        // This stub loads one batch of up to 100 messages when the panel is built and never loads
        // more. The UIKit panel loads older history page by page as the user scrolls up.
        NIMClient.getService(MsgService.class).queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, LOAD_MESSAGE_COUNT, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        if (code == ResponseCode.RES_SUCCESS && result != null && !result.isEmpty()) {
                            adapter.updateShowTimeItem(result, false, false);
                            adapter.appendData(result);
                            scrollToBottom();
                        }
                    }
                });
    }

    public MsgAdapter getAdapter() {
        return adapter;
    }

    public void setResendImpl(ResendImpl resendImpl) {
        this.resendImpl = resendImpl;
    }

    public void setReEditImpl(ReEditImpl reEditImpl) {
        this.reEditImpl = reEditImpl;
    }

    /** Shows a message just sent (or made here) at the bottom; a message already listed is refreshed. */
    public void onMsgSend(IMMessage message) {
        int index = adapter.indexOf(message);
        if (index >= 0) {
            adapter.getData().set(index, message);
            adapter.notifyItemChanged(index);
            return;
        }
        adapter.updateShowTimeItem(Collections.singletonList(message), false, false);
        adapter.appendData(message);
        scrollToBottom();
    }

    /** Adds the received messages that belong to this conversation. */
    public void onIncomingMessage(List<IMMessage> messages) {
        List<IMMessage> mine = new ArrayList<>();
        for (IMMessage m : messages) {
            if (container.sessionType == m.getSessionType() && container.account != null
                    && container.account.equals(m.getSessionId()) && adapter.indexOf(m) < 0) {
                mine.add(m);
            }
        }
        if (mine.isEmpty()) {
            return;
        }
        // This stub sends no read receipt for the messages it adds here, which the UIKit panel
        // does.
        adapter.updateShowTimeItem(mine, false, false);
        adapter.appendData(mine);
        scrollToBottom();
    }

    public void onMessageStatusChange(IMMessage message) {
        int index = adapter.indexOf(message);
        if (index >= 0) {
            adapter.getData().set(index, message);
            adapter.notifyItemChanged(index);
        }
    }

    private void remove(IMMessage message) {
        int index = adapter.indexOf(message);
        if (index >= 0) {
            adapter.remove(index);
        }
    }

    private void scrollToBottom() {
        adapter.scrollToPosition(adapter.getBottomDataPosition());
    }
}
