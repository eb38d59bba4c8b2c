/*
 * Shows an auto-reply message made of a question text and a vertical list of suggested answers.
 * inflateContentView creates the list adapter once, and bindContentView fills it from the
 * SendAutoReplyAttachment and sets a selection listener. Choosing an answer sends its text as a
 * P2P text message to the same session, adds that message to the chat list and scrolls to it. It
 * then reports the choice to the server with the shop id and the chosen position.
 */
package cn.sylarel.lib.nim.viewholder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.lib.R;
import cn.sylarel.lib.base.http.ApiService;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.response.AutoReplySendData;
import cn.sylarel.lib.nim.adapter.AutoReplyListAdapter;
import cn.sylarel.lib.nim.attach.SendAutoReplyAttachment;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class MsgViewHolderSendAutoReply extends MsgViewHolderBase {

    private TextView autoReplySendQuestion;
    private RecyclerView autoReplySendAutoRecycler;
    /**
     * Created once per holder in inflateContentView and reused across binds; replaceAll swaps its
     * items.
     */
    private AutoReplyListAdapter autoReplyListAdapter;
    private SendAutoReplyAttachment sendAutoReplyAttachment;

    public MsgViewHolderSendAutoReply(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_nim_message_auto_reply_send;
    }

    @Override
    protected void inflateContentView() {
        autoReplySendQuestion = (TextView) findViewById(R.id.auto_reply_send_question);
        autoReplySendAutoRecycler = (RecyclerView) findViewById(R.id.auto_reply_send_auto_recycler);
        autoReplyListAdapter = new AutoReplyListAdapter(context);
        autoReplySendAutoRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Turns off the overscroll effect for the nested answer list.
        autoReplySendAutoRecycler.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    protected void bindContentView() {
        // Set before the attachment check, so the card always spans the full width with the left
        // background.
        contentContainer.setBackgroundResource(leftBackground());
        setLayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, contentContainer);
        if (message.getAttachment() == null) {
            return;
        }
        //覆写进度条样式,与相应的文本样式
        progressBar.setVisibility(View.GONE);
        alertButton.setVisibility(View.GONE);
        sendAutoReplyAttachment = (SendAutoReplyAttachment) message.getAttachment();
        AutoReplySendData value = sendAutoReplyAttachment.getValue();
        // Captured as a final local, so the listener reports the shop of the message bound at that
        // time.
        final long shopId = sendAutoReplyAttachment.getShoId();
        if (value != null) {
            // A null content leaves whatever question text the view already shows.
            if (value.getContent() != null) {
                autoReplySendQuestion.setText(value.getContent());
            }
            // Items are replaced before the adapter is attached, and the selection listener is
            // replaced on every bind.
            autoReplyListAdapter.replaceAll(value.getList());

            autoReplySendAutoRecycler.setAdapter(autoReplyListAdapter);
            autoReplyListAdapter.setOnItemSelectedChangedListener(new AutoReplyListAdapter.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int position, String selectedText) {
                    IMMessage iMMessage = MessageBuilder.createTextMessage(message.getSessionId(), SessionTypeEnum.P2P, selectedText);
                    NIMClient.getService(MsgService.class).sendMessage(iMMessage, false);
                    // The sent message is also added to the chat list here. Its time label is
                    // worked out first, then it is appended, and the list scrolls to the bottom
                    // item.
                    List<IMMessage> data = new ArrayList<>(1);
                    data.add(iMMessage);
                    getMsgAdapter().updateShowTimeItem(data, false, true);
                    getMsgAdapter().appendData(iMMessage);
                    getMsgAdapter().scrollToPosition(getMsgAdapter().getBottomDataPosition());
                    // The clicked list position is passed as problemId, so choosing the first
                    // answer reports 0.
                    getSendAutoReplyMessage(shopId, position);
                }
            });
        }
    }

    /**
     * Packs shopId and problemId into request params under the autoreply send method name and runs
     * the call with SchedulersCompat's IO scheduler setup. The result is ignored, and errors are
     * left to BaseSubscriber's own handling.
     */
    private void getSendAutoReplyMessage(long shopId, int problemId) {
        Map<String, Object> data = new HashMap<>();
        data.put("shopId", shopId);
        data.put("problemId", problemId);
        Map<String, Object> stringObjectMap = ParamsManager.composeParams("mtop.im.app.autoreply.send", data);
        HttpClientManager.getInstance().getApiService(ApiService.class).getSendAutoReplyMessage(stringObjectMap)
                .flatMap(new HttpResultFunc<>())
                .compose(SchedulersCompat.<Object>applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(Object o) {

                    }
                });
    }
}
