// Stand-in for the NIM UIKit: one row of the chat list. It lays out the time, avatar, bubble and send
// state around the content that the subclass inflates and binds, and offers copy/delete/revoke on long press.
package com.netease.nim.uikit.session.viewholder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.netease.nim.R;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.module.list.MsgAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public abstract class MsgViewHolderBase {
    /** how long after sending a message of one's own may still be revoked */
    private static final long REVOKE_TIME = 2 * 60 * 1000;

    protected final BaseMultiItemFetchLoadAdapter adapter;
    protected Context context;
    protected View view;
    protected IMMessage message;
    protected TextView timeTextView;
    protected LinearLayout bodyLayout;
    protected ImageView avatarLeft;
    protected ImageView avatarRight;
    protected FrameLayout contentContainer;
    protected ProgressBar progressBar;
    protected ImageView alertButton;

    protected View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            showLongClickMenu();
            return true;
        }
    };

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    public final View create(ViewGroup parent) {
        context = parent.getContext();
        view = LayoutInflater.from(context).inflate(R.layout.nim_message_item, parent, false);
        timeTextView = view.findViewById(R.id.message_item_time);
        bodyLayout = view.findViewById(R.id.message_item_body);
        avatarLeft = view.findViewById(R.id.message_item_portrait_left);
        avatarRight = view.findViewById(R.id.message_item_portrait_right);
        contentContainer = view.findViewById(R.id.message_item_content);
        progressBar = view.findViewById(R.id.message_item_progress);
        alertButton = view.findViewById(R.id.message_item_alert);
        LayoutInflater.from(context).inflate(getContentResId(), contentContainer, true);
        inflateContentView();
        return view;
    }

    public final void bind(IMMessage message) {
        this.message = message;
        MsgAdapter msgAdapter = getMsgAdapter();
        if (msgAdapter != null && msgAdapter.needShowTime(message)) {
            timeTextView.setVisibility(View.VISIBLE);
            // Here the time always takes this fixed date-and-minute pattern, unlike the UIKit,
            // which words it relative to the current time.
            timeTextView.setText(DateFormat.format("yyyy-MM-dd HH:mm", message.getTime()));
        } else {
            timeTextView.setVisibility(View.GONE);
        }
        boolean middle = isMiddleItem();
        boolean received = isReceivedMessage();
        bodyLayout.setGravity(middle ? Gravity.CENTER_HORIZONTAL : (received ? Gravity.START : Gravity.END));
        // The avatar views are only shown or hidden and get no picture, unlike the UIKit, which
        // loads the sender's head image into them.
        avatarLeft.setVisibility(!middle && received && isShowHeadImage() ? View.VISIBLE : View.GONE);
        avatarRight.setVisibility(!middle && !received && isShowHeadImage() ? View.VISIBLE : View.GONE);
        View.OnClickListener avatarClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NimUIKit.getSessionListener() != null) {
                    NimUIKit.getSessionListener().onAvatarClicked(context, MsgViewHolderBase.this.message);
                }
            }
        };
        avatarLeft.setOnClickListener(avatarClick);
        avatarRight.setOnClickListener(avatarClick);
        boolean outgoing = !received && !middle;
        progressBar.setVisibility(outgoing && message.getStatus() == MsgStatusEnum.sending ? View.VISIBLE : View.GONE);
        alertButton.setVisibility(outgoing && message.getStatus() == MsgStatusEnum.fail ? View.VISIBLE : View.GONE);
        alertButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getMsgAdapter() != null) {
                    getMsgAdapter().getEventListener().onFailedBtnClick(MsgViewHolderBase.this.message);
                }
            }
        });
        if (isShowBubble() && !middle) {
            int background = received ? leftBackground() : rightBackground();
            if (background != 0) {
                contentContainer.setBackgroundResource(background);
            }
        } else {
            contentContainer.setBackgroundResource(0);
        }
        contentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });
        contentContainer.setOnLongClickListener(longClickListener);
        bindContentView();
    }

    protected boolean isMiddleItem() {
        return false;
    }

    protected boolean isShowBubble() {
        return true;
    }

    protected boolean isShowHeadImage() {
        return true;
    }

    protected void onItemClick() {
    }

    protected int leftBackground() {
        return R.drawable.nim_message_item_left_selector;
    }

    protected int rightBackground() {
        return R.drawable.nim_message_item_right_selector;
    }

    protected boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    protected <T extends View> T findViewById(int id) {
        return view.findViewById(id);
    }

    protected void setLayoutParams(int width, int height, View... views) {
        for (View v : views) {
            ViewGroup.LayoutParams params = v.getLayoutParams();
            if (params == null) {
                continue;
            }
            params.width = width;
            params.height = height;
            v.setLayoutParams(params);
        }
    }

    protected MsgAdapter getMsgAdapter() {
        return adapter instanceof MsgAdapter ? (MsgAdapter) adapter : null;
    }

    private boolean canRevoke() {
        return message.getDirect() == MsgDirectionEnum.Out && message.getStatus() == MsgStatusEnum.success
                && System.currentTimeMillis() - message.getTime() < REVOKE_TIME
                && (NimUIKit.getMsgRevokeFilter() == null || !NimUIKit.getMsgRevokeFilter().shouldIgnore(message));
    }

    /**
     * This stub builds the copy, delete and revoke menu inside the view holder, unlike the UIKit,
     * where the message list panel builds the long-press menu.
     */
    private void showLongClickMenu() {
        final MsgAdapter msgAdapter = getMsgAdapter();
        if (msgAdapter == null) {
            return;
        }
        final List<String> items = new ArrayList<>();
        if (message.getMsgType() == MsgTypeEnum.text) {
            items.add("复制");
        }
        items.add("删除");
        if (canRevoke()) {
            items.add("撤回");
        }
        final IMMessage item = message;
        new AlertDialog.Builder(context)
                .setItems(items.toArray(new String[0]), (dialog, which) -> {
                    String action = items.get(which);
                    if ("复制".equals(action)) {
                        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setPrimaryClip(ClipData.newPlainText(null, item.getContent()));
                    } else if ("删除".equals(action)) {
                        msgAdapter.getEventListener().onDelete(item);
                    } else {
                        msgAdapter.getEventListener().onRevoke(item);
                    }
                })
                .show();
    }
}
