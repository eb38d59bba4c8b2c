/*
 * Screens outgoing chat text for phone numbers before it is sent, on top of the base message
 * fragment. isAllowSendMessage pulls numbers out of the text and checks them against a blacklist.
 * For accounts under 30 days old, it also keeps a tally for each outside number and uploads a
 * number once its tally passes two. onActivityCreated starts loading the user's phone over the
 * network and both lists on a background thread, so checks made before these finish see an empty
 * phone and empty lists. Blocked messages are saved locally as failed. onDestroyView cancels
 * requests and hands the pending tallies to BlackWordsUtils.
 */
package cn.sylarel.merchants.app.main.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.BlackWordCnt;
import cn.sylarel.lib.base.utils.BlackWordsUtils;
import cn.sylarel.lib.base.utils.PreferencesUtils;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.merchants.app.main.http.ApiService;
import cn.sylarel.merchants.app.main.model.AddBlackWordsRequest;
import cn.sylarel.merchants.app.main.model.response.MobileNumberResponse;

import com.netease.nim.uikit.session.module.list.MessageListPanelEx;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.subscriptions.CompositeSubscription;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class MessageFragment extends com.netease.nim.uikit.session.fragment.MessageFragment {
    /**
     * Holds the phone and blacklist requests; it is cleared in onDestroyView so their callbacks
     * stop once the view is gone.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    /**
     * Pending tallies of outside numbers sent by a new user. It is volatile because
     * getBlackWordsList replaces the reference from a background thread, and the main thread must
     * see the new list.
     */
    private volatile List<BlackWordCnt> mMayAddBlackWord = new ArrayList<>();//存储可能的黑名单关键字
    private boolean isNewUser = false;
    /**
     * Numbers that block any send. It is replaced from a background thread, hence volatile.
     */
    private volatile List<String> blackList = new ArrayList<>();//黑名单关键字
    private long mMyAccountCreateTime;
    /**
     * Stays empty until the getUserMobilePhone response arrives; while it is empty,
     * getOutsideNumber treats every found number as outside.
     */
    private String mMyPhone = "";
    private boolean isForbidState = false;//是否被禁用

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Resend goes through the same number and blacklist check as a first send, with isResend
        // true so a blocked message is only marked failed in place.
        super.onActivityCreated(savedInstanceState);
        messageListPanel.setResendImpl(new MessageListPanelEx.ResendImpl() {
            @Override
            public void resend(IMMessage message) {
                // A resend that fails the check returns here, so nothing reaches MsgService.
                if (!isAllowSendMessage(message, true)) {
                    return;
                }
                final IMMessage msg = message;
                NIMClient.getService(MsgService.class).sendMessage(msg, true);
            }
        });

        // Puts the text back in the input with the cursor at its end.
        messageListPanel.setReEditImpl(new MessageListPanelEx.ReEditImpl() {
            @Override
            public void reEdit(String content) {
                inputPanel.messageEditText.setText(content);
                inputPanel.messageEditText.requestFocus();
                inputPanel.messageEditText.setSelection(content.length());
            }
        });

        // Must be read before checkIsNewUser, which measures account age from this value.
        mMyAccountCreateTime = PreferencesUtils.getLong(getActivity(), "KEY_ACCOUNT_CREATE_TIME");//获取账户创建时间
        // These three are started without waiting: the phone request and the list-loading thread
        // finish later, while checkIsNewUser needs only the stored creation time.
        getUserMobilePhone();
        checkIsNewUser();
        getBlackWordsList();
    }

    //检查账户是否是新账号（注册30天内的新账号）
    private void checkIsNewUser() {
        long mMyAccountCreateTimeCurr = System.currentTimeMillis();
        long result = (mMyAccountCreateTimeCurr - mMyAccountCreateTime);
        // Milliseconds are converted to days. An account created 10 days ago gives 864,000,000 ms,
        // which is 10.0 days, so isNewUser is true; at exactly 30.0 days it turns false.
        double mDay = 1.0 * result / 3600 / 1000 / 24;//换算成天数
        isNewUser = mDay < 30;
    }

    //发送非绑定号码-确认弹框
    private void showConfirmSendDialog(final IMMessage message) {
        // setCancelable(false) forces a choice between the buttons. Confirm sends with
        // sendMessageNoCheck and clears the input. Cancel only closes the dialog, leaving the text
        // in place and the tally already raised.
        new AlertDialog.Builder(getActivity())
                .setMessage("检测到你发送的号码非平台绑定号码，确定要发送给对方吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendMessageNoCheck(message);
                        if (inputPanel.messageEditText != null) {
                            inputPanel.messageEditText.setText("");
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    //身份认证-提示弹框
    private void showCertificationDialog() {
        // Confirm opens the certification route and sets isForbidState; cancel only closes the
        // dialog.
        new AlertDialog.Builder(getActivity())
                .setMessage("检测到你多次引导用户进行线下交易，为防止恶意骚扰保障平台安全，请你进行身份认证")
                .setPositiveButton("去认证", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Routers.open("sylarel://makeShopQuick", getActivity());
                        isForbidState = true;//被禁用
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    @Override
    protected boolean isAllowSendMessage(IMMessage message, boolean isResend) {
        boolean result = true;
        if (message.getMsgType() == MsgTypeEnum.text) {
            String content = message.getContent();
            // Spaces are stripped first, so a number typed in space-separated groups still matches
            // as one run of digits.
            content = content.replaceAll(" ", "");
            List<String> mList = getTelephoneNumber(content);
            // New users get a tally per outside number. The first and second sends of the same
            // number each ask for confirmation. The third fails and the number is uploaded to the
            // blacklist. The tally goes up even when the dialog is cancelled.
            if (isNewUser) {//新用户
                if (checkMessageHasNotBlackWords(mList, message)) {
                    // This is null when every found number contains the user's own phone, or when
                    // no number was found.
                    String outsideNumber = getOutsideNumber(mList);
                    if (mList.size() > 0) {//含有手机号
                        if (outsideNumber != null) {
                            boolean hasAdded = false;
                            // Only the first matching tally entry is updated, then the loop
                            // breaks.
                            for (BlackWordCnt mBlackWordCnt : mMayAddBlackWord) {
                                // An entry matches when its stored mobile contains the found
                                // number.
                                if (mBlackWordCnt.getMobile().contains(outsideNumber)) {
                                    // Worked counts: the second send of a number reads 1, stores 2
                                    // and asks again; the third reads 2, stores 3, and since 3 > 2
                                    // the send is blocked.
                                    int mCount = mBlackWordCnt.getCnt();
                                    mBlackWordCnt.setCnt(mCount + 1);
                                    if (mCount + 1 > 2) {
                                        if (isResend) {
                                            updateResendFailedState(message);
                                        } else {
                                            sendMessageFail(message);
                                        }
                                        result = false;
                                        // Uploads the number. On success it joins blackList and
                                        // its tally entry is removed, so later sends fail at the
                                        // blacklist check instead.
                                        updateBlackWords(mBlackWordCnt.getMobile());
                                    } else {
                                        showConfirmSendDialog(message);
                                        // The dialog sends the message itself on confirm, so this
                                        // send is stopped here.
                                        result = false;
                                    }
                                    hasAdded = true;
                                    break;
                                }
                            }
                            // First send of a new outside number: a tally of 1 is stored and the
                            // confirmation dialog is shown.
                            if (!hasAdded) {
                                BlackWordCnt mBlackWordCnt = new BlackWordCnt();
                                mBlackWordCnt.setCnt(1);
                                mBlackWordCnt.setMobile(outsideNumber);
                                mMayAddBlackWord.add(mBlackWordCnt);
                                showConfirmSendDialog(message);
                                result = false;
                            }
                        } else {
                            // Only the user's own numbers were found, so the send is allowed
                            // directly, without the base check.
                            result = true;
                        }
                    } else {
                        // Text without a phone number falls back to the base check.
                        result = super.isAllowSendMessage(message, isResend);
                    }
                } else {
                    // A blacklisted number from a new user fails at once and touches no tally.
                    if (isResend) {
                        updateResendFailedState(message);
                    } else {
                        sendMessageFail(message);
                    }
                    result = false;
                }
            } else {//老用户
                // Existing users are checked against the blacklist only, with no tally.
                if (checkMessageHasNotBlackWords(mList, message)) {
                    result = super.isAllowSendMessage(message, isResend);
                } else {
                    if (isResend) {
                        updateResendFailedState(message);
                    } else {
                        sendMessageFail(message);
                    }
                    result = false;
                }
            }
        } else {
            // Non-text messages skip number screening and go straight to the base check.
            result = super.isAllowSendMessage(message, isResend);
        }
        return result;
    }

    //返回第一个非本人绑定的号码，没有则返回null
    private String getOutsideNumber(List<String> mList) {
        for (String mStr : mList) {
            // A found number counts as the user's own when it contains the bound phone, so a match
            // that puts 86 in front of that phone still counts as own.
            if (mMyPhone.isEmpty() || !mStr.contains(mMyPhone)) {
                return mStr;
            }
        }
        return null;
    }

    /**
     * Used for resends: the message already in the list is marked failed and saved locally, with
     * no new list entry.
     */
    private void updateResendFailedState(IMMessage message) {
        message.setStatus(MsgStatusEnum.fail);
        NIMClient.getService(MsgService.class).saveMessageToLocal(message, false);
        ToastUtils.showShortToast(getActivity(), "发送失败");
    }

    /**
     * Returns false if any found number is contained in any blacklist entry. An empty number list
     * always passes.
     */
    private boolean checkMessageHasNotBlackWords(List<String> mList, IMMessage message) {
        boolean result = true;
        for (String mStr : mList) {
            for (String mBlackWord : blackList) {
                if (mBlackWord.contains(mStr)) {
                    result = false;
                    // break leaves only the inner loop; the outer loop goes on, but result stays
                    // false.
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Adds a local failed copy of a new message to the list. Unread count and push are turned off
     * so this local record doesn't count as a new incoming message.
     */
    private void sendMessageFail(IMMessage mIMMessage) {
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        config.enablePush = false;
        mIMMessage.setConfig(config);
        mIMMessage.setStatus(MsgStatusEnum.fail);
        NIMClient.getService(MsgService.class).saveMessageToLocal(mIMMessage, false);
        addMessageToList(mIMMessage);
        ToastUtils.showShortToast(getActivity(), "发送失败");
        // The input is cleared so the blocked text is not left in the box.
        if (inputPanel.messageEditText != null) {
            inputPanel.messageEditText.setText("");
        }
    }

    /**
     * 匹配聊天框里的电话号码
     */
    public List<String> getTelephoneNumber(String str) {
        List<String> result = new ArrayList<>();

        if (str != null && str.length() > 0) {

            // Matches a 1 or 861 followed by ten more digits, for example eleven digits beginning
            // with 1. Each find() resumes after the previous match, so a message with two numbers
            // yields two entries. A null or empty string yields an empty list.
            String regexStr = "(1|861)([0-9])\\d{9}$*";
            Pattern p = Pattern.compile(regexStr);
            Matcher matcher = p.matcher(str);

            StringBuffer sb = new StringBuffer();
            while (matcher.find()) {
                String valid = matcher.group();
                result.add(valid);
            }

            int length = sb.length();
            if (length > 0) {
                sb.deleteCharAt(length - 1);
            }
        }
        return result;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Requests are cancelled first. Then the pending tallies are passed to
        // saveNewBlackWordsToFile before BlackWordsUtils is cleared.
        mCompositeSubscription.clear();
        BlackWordsUtils.getInstance().saveNewBlackWordsToFile(mMayAddBlackWord);//将存储的集合保存到文件里
        BlackWordsUtils.getInstance().clear();
    }

    //更新本地的黑名单关键字及添加到云端
    private void updateBlackWords(final String mobile) {
        AddBlackWordsRequest mAddBlackWordsRequest = new AddBlackWordsRequest();
        mAddBlackWordsRequest.setStopWords(mobile);//黑名单手机号码
        // The request object is wrapped together with the API method name into the parameter map
        // that addIMBlackWords sends.
        Map<String, Object> addIMBlackWordsRequest = ParamsManager.composeParams("mtop.im.addImStopwordsApiService", mAddBlackWordsRequest);//将参数组合起来
        mCompositeSubscription.add(HttpClientManager.getInstance().getApiService(ApiService.class)
                .addIMBlackWords(addIMBlackWordsRequest)
                .flatMap(new HttpResultFunc())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object responseData) {
                        //将添加成功的黑名单存储到本地
                        blackList.add(mobile);
                        // Removes every tally entry for this exact number, using the iterator so
                        // that removal during iteration is allowed.
                        Iterator iterator = mMayAddBlackWord.iterator();
                        while (iterator.hasNext()) {
                            BlackWordCnt mBlackWordCnt = (BlackWordCnt) iterator.next();
                            if (mobile.equals(mBlackWordCnt.getMobile())) {
                                iterator.remove();
                            }
                        }

                        // The whole blacklist, including the new number, is written through
                        // BlackWordsUtils.
                        BlackWordsUtils.getInstance().saveBlackWordsToFile(blackList);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }));
    }

    /**
     * Both lists are loaded off the main thread.
     */
    private void getBlackWordsList() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Both references are replaced wholesale by the lists BlackWordsUtils returns.
                mMayAddBlackWord = BlackWordsUtils.getInstance().getMyAddNewBlackWords();
                blackList = BlackWordsUtils.getInstance().getBlackWords();
            }
        }.start();
    }

    //获取当前用户手机号码
    private void getUserMobilePhone() {
        Map<String, Object> request = new HashMap<>();
        // The request map is empty: the method name alone identifies the call.
        Map<String, Object> params = ParamsManager.composeParams("mtop.user.getUserBaseInfo", request);
        mCompositeSubscription.add(HttpClientManager.getInstance().getApiService(ApiService.class)
                .getMobileNumber(params)
                .flatMap(new HttpResultFunc())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<MobileNumberResponse>() {
                    @Override
                    public void onNext(MobileNumberResponse mMobileNumberResponse) {
                        // From here on, getOutsideNumber can tell the user's own number from
                        // others.
                        mMyPhone = mMobileNumberResponse.getMobile();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }));
    }
}
