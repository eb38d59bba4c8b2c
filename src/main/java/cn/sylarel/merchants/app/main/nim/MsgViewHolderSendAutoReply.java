/*
 * Chat row for a SendAutoReplyAttachment. It shows a question and a list of suggested replies from
 * AutoReplyListAdapter. Tapping a reply does three things: builds an outgoing P2P text message
 * with that text, sends it through NIM, and appends it to the message list. It then asks the
 * server to send the matching answer for that shop. The adapter and layout manager are created
 * once in inflateContentView. Each bindContentView call refills the adapter and replaces the
 * selection listener, so the listener always uses the current message and shopId. The server
 * call's result is ignored here, and failures go only to BaseSubscriber's onError.
 */
package cn.sylarel.merchants.app.main.nim;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.android.utils.ScreenUtils;
import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.main.adapter.AutoReplyListAdapter;
import cn.sylarel.merchants.app.main.http.ApiService;
import cn.sylarel.merchants.lib.base.http.BaseSubscriber;
import cn.sylarel.merchants.lib.base.http.HttpClientManager;
import cn.sylarel.merchants.lib.base.http.HttpResultFunc;
import cn.sylarel.merchants.lib.base.http.ParamsManager;
import cn.sylarel.merchants.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.lib.base.model.response.AutoReplySendData;
import cn.sylarel.merchants.lib.base.nim.SendAutoReplyAttachment;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ModuleAnnotation("app.main")
public class MsgViewHolderSendAutoReply extends MsgViewHolderBase {
    private TextView autoReplySendQuestion;
    private RecyclerView autoReplySendAutoRecycler;

    private SendAutoReplyAttachment sendAutoReplyAttachment;
    /**
     * Created once per holder and reused across binds; replaceAll swaps its contents for each
     * message.
     */
    private AutoReplyListAdapter autoReplyListAdapter;

    public MsgViewHolderSendAutoReply(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_nim_message_auto_reply_send;
    }

    @Override
    protected void inflateContentView() {
        autoReplySendQuestion = findViewById(R.id.auto_reply_send_question);
        autoReplySendAutoRecycler = findViewById(R.id.auto_reply_send_auto_recycler);
        autoReplyListAdapter = new AutoReplyListAdapter(context);
        autoReplySendAutoRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        autoReplySendAutoRecycler.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Clears the base row's padding so this layout controls its own spacing.
        view.setPadding(0, 0, 0, 0);
    }

    @Override
    protected void bindContentView() {
        int res = isReceivedMessage() ? leftBackground()
                : R.drawable.nim_message_itembg_white;
        contentContainer.setBackgroundResource(res);
        // Screen width minus 24dp and two avatar widths. The -2 height is WRAP_CONTENT.
        int width = (int) (ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(24) - (context.getResources().getDimension(cn.sylarel.android.im.R.dimen.avatar_size_in_session) * 2));
        setLayoutParams(width, -2, contentContainer);

        if (message.getAttachment() == null) {
            return;
        }
        // Hides the base class's sending spinner and failure button on every bind that has an
        // attachment.
        progressBar.setVisibility(View.GONE);
        alertButton.setVisibility(View.GONE);
        sendAutoReplyAttachment = (SendAutoReplyAttachment) message.getAttachment();
        AutoReplySendData autoReplySend = sendAutoReplyAttachment.getValue();
        // Read into a final local so the anonymous listener captures this message's shop. A later
        // bind of another message then cannot change it.
        final long shopId = sendAutoReplyAttachment.getShoId();
        if (autoReplySend != null) {
            if (autoReplySend.getContent() != null) {
                autoReplySendQuestion.setText(autoReplySend.getContent());
            }
            // Fills the adapter before attaching it. A null content leaves the question text from
            // a previous bind in place.
            autoReplyListAdapter.replaceAll(autoReplySend.getList());
            autoReplySendAutoRecycler.setAdapter(autoReplyListAdapter);

            // Replaced on each bind. A recycled row therefore never sends to an earlier message's
            // session.
            autoReplyListAdapter.setOnItemSelectedChangedListener(new AutoReplyListAdapter.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int position, String content) {
                    //发送问题
                    IMMessage textMsg = MessageBuilder.createTextMessage(message.getSessionId(), SessionTypeEnum.P2P, content);
                    // The message is marked successful and outgoing before it is sent. The copy
                    // appended below then shows no spinner or retry state.
                    textMsg.setStatus(MsgStatusEnum.success);
                    textMsg.setFromAccount(message.getSessionId());
                    textMsg.setDirect(MsgDirectionEnum.Out);
                    // The false flag sends it as a new message, not a resend.
                    NIMClient.getService(MsgService.class).sendMessage(textMsg, false);

                    List<IMMessage> items = new ArrayList<>(1);
                    items.add(textMsg);
                    // Lets the adapter decide whether the new item needs a time label before it is
                    // appended. The list is then scrolled to the last data position.
                    getMsgAdapter().updateShowTimeItem(items, false, true);
                    getMsgAdapter().appendData(textMsg);
                    getMsgAdapter().scrollToPosition(getMsgAdapter().getBottomDataPosition());
                    //获取回答
                    getSendAutoReplyMessage(shopId, position);
                }
            });
        }
    }

    /**
     * Builds the "mtop.im.app.autoreply.send" request from shopId and problemId. It maps the
     * response through HttpResultFunc and runs it with the IO scheduler setup from
     * SchedulersCompat. onNext does nothing with the data, so any visible answer has to arrive
     * through some other path.
     */
    private void getSendAutoReplyMessage(long shopId, final int problemId) {
        Map<String, Object> params = new HashMap<>();
        params.put("shopId", shopId);
        params.put("problemId", problemId);
        Map<String, Object> paramsMap = ParamsManager.composeParams("mtop.im.app.autoreply.send", params);
        HttpClientManager.getInstance().getApiService(ApiService.class).getSendAutoReplyMessage(paramsMap)
                .flatMap(new HttpResultFunc<>())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(Object data) {
                    }
                });
    }
}
