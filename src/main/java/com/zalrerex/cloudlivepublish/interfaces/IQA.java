/*
 * Declares question and answer handling. A presenter takes a listener for answered Q&A updates and
 * sends a message tied to an id. Each send reports through its own callback, with success or a
 * number and a message.
 */
package com.zalrerex.cloudlivepublish.interfaces;

import com.zalrerex.cloudlivepublish.model.bean.QABean;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * 问答相关
 */
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public interface IQA {

    /**
     * 更新已答的问答内容
     */
    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public interface UpdateQAListener {

        /**
         * Receives the list together with a separate count.
         */
        void updateQAList(List<QABean> list, int num);
    }

    /**
     * Shares its simple name with IChat.SendMessageCallback, so code that uses both must qualify
     * it by its outer interface.
     */
    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public interface SendMessageCallback {

        /**
         * 消息发送成功
         */
        void onSendMessageSuccess();

        /**
         * 消息发送失败
         *
         * @param num
         * @param msg
         */
        void onSendMessageFail(int num, String msg);
    }

    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public interface QAPresenter {
        void setUpdateQAListener(UpdateQAListener updateQAListener);

        void sendMessage(String content, String id, SendMessageCallback callback);

        void destroy();
    }
}
