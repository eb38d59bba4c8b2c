// Stand-in for the NIM UIKit: the chat list's adapter. It picks a view holder per message (the one the
// app registered for the attachment class, the tip holder, the text holder), and marks which messages
// show their time.
package com.netease.nim.uikit.session.module.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderTranslateText;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderUnknown;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MsgAdapter extends BaseMultiItemFetchLoadAdapter<IMMessage, MsgAdapter.ItemHolder> {
    private static final long SHOW_TIME_INTERVAL = 5 * 60 * 1000;

    /** What the list's owner does for the view holders. */
    public interface ViewHolderEventListener {
        void onFailedBtnClick(IMMessage message);

        void onReEditText(String text);

        void onDelete(IMMessage message);

        void onRevoke(IMMessage message);
    }

    static final class ItemHolder extends RecyclerView.ViewHolder {
        final MsgViewHolderBase holder;

        ItemHolder(View itemView, MsgViewHolderBase holder) {
            super(itemView);
            this.holder = holder;
        }
    }

    private final List<Class<? extends MsgViewHolderBase>> holderTypes = new ArrayList<>();
    /**
     * Marks in this stub are only ever added, keyed by message uuid. Removing a row does not move
     * its time label to the next message, as the UIKit adapter does on delete.
     */
    private final Set<String> timedItems = new HashSet<>();
    private final ViewHolderEventListener eventListener;

    public MsgAdapter(ViewHolderEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public ViewHolderEventListener getEventListener() {
        return eventListener;
    }

    private Class<? extends MsgViewHolderBase> holderOf(IMMessage message) {
        Class<? extends MsgViewHolderBase> cls = null;
        if (message.getMsgType() == MsgTypeEnum.text) {
            cls = MsgViewHolderTranslateText.class;
        } else if (message.getMsgType() == MsgTypeEnum.tip) {
            cls = NimUIKit.getTipMsgViewHolder();
        } else if (message.getAttachment() != null) {
            cls = NimUIKit.getMsgItemViewHolder(message.getAttachment().getClass());
        }
        return cls != null ? cls : MsgViewHolderUnknown.class;
    }

    @Override
    public int getItemViewType(int position) {
        Class<? extends MsgViewHolderBase> cls = holderOf(getItem(position));
        int type = holderTypes.indexOf(cls);
        if (type < 0) {
            holderTypes.add(cls);
            type = holderTypes.size() - 1;
        }
        return type;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MsgViewHolderBase holder;
        try {
            holder = holderTypes.get(viewType).getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(this);
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + holderTypes.get(viewType), e);
        }
        return new ItemHolder(holder.create(parent), holder);
    }

    @Override
    public void onBindViewHolder(ItemHolder itemHolder, int position) {
        itemHolder.holder.bind(getItem(position));
    }

    public boolean needShowTime(IMMessage message) {
        return timedItems.contains(message.getUuid());
    }

    /**
     * Marks the messages that show their time: the first one, and any more than five minutes after the
     * last marked one. fromStart: the items go before the list (older history), else after it.
     */
    public void updateShowTimeItem(List<IMMessage> items, boolean fromStart, boolean update) {
        long last = 0;
        if (!fromStart) {
            for (IMMessage m : mData) {
                if (timedItems.contains(m.getUuid())) {
                    last = m.getTime();
                }
            }
        }
        for (IMMessage m : items) {
            if (last == 0 || m.getTime() - last > SHOW_TIME_INTERVAL) {
                timedItems.add(m.getUuid());
                last = m.getTime();
            }
        }
        if (update) {
            notifyDataSetChanged();
        }
    }

    public int indexOf(IMMessage message) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).isTheSame(message)) {
                return i;
            }
        }
        return -1;
    }
}
