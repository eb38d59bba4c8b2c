/*
 * Callbacks for the dial, timer and responder interactions. Each sub-interface extends
 * IInterAction, so all three also get onApplicate and onClose, which InterActionDispatcher calls
 * for actions 0 and 4.
 */
package com.zalrerex.sdk.presenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public interface IInterAction {
    @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
    interface IDialListener extends IInterAction {
        void onStart(int code, int answer, int stamp, boolean isNew);
    }

    /**
     * 倒计时事件回调
     */
    @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
    interface ITimerListener extends IInterAction {

        /**
         * second arrives reduced by the rounded seconds of delay once the start message is 3000 ms
         * or more late, so it can be zero or negative.
         */
        void onStart(int code, int second);

        void onPause(int second);

        void onReReady();

        void onEnd();
    }

    /**
     * 答题器事件回调
     */
    @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
    interface IResponderListener extends IInterAction {
        /**
         * lateMillis is how many milliseconds late a start message arrived, or 0 when it is within
         * the threshold.
         */
        void onStart(long lateMillis);
        /**
         * isSelf is true when the answer's xid matches MtConfig.xid.
         */
        void onResponder(boolean isSelf, String nickName, int type);
        void onEnd();
    }

    void onApplicate();
    void onClose();

}
