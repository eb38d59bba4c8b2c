/*
 * Declares the chat contract. A presenter takes a listener for chat list updates, which arrive as
 * a list plus a chat count, and sends text messages. Each send reports through its own callback,
 * with success or an error code and message.
 */
package com.zalrerex.cloudlivepublish.interfaces;

import com.zalrerex.cloudlivepublish.model.bean.ChatBean;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * 聊天管理
 */
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public interface IChat {


    /**
     * 更新聊天事件
     */
    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public interface UpdateChatListener {
        /**
         * 更新聊天记录
         */
        void onUpdateChatList(List<ChatBean> chatBeanList, int chatNum);
    }

    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public interface SendMessageCallback {
        /**
         * 消息发送失败
         */
        void sendMessageFail(int error, String message);

        /**
         * 消息发送成功
         */
        void onSendMessageSuccess();
    }

    /**
     * Takes both other nested types as arguments: the update listener is stored through a setter,
     * while a send callback goes with each sendMessage call.
     */
    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public interface ChatPresenter {
        public void setUpdateChatListener(UpdateChatListener updateChatListener);

        /**
         * The callback passed here is separate from the update listener, so a send result and a
         * list update arrive on different objects.
         */
        void sendMessage(String content, SendMessageCallback sendMessageCallback);

        void destroy();
    }
}
