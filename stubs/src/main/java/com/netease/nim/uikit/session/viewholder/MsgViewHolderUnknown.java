// Stand-in for the NIM UIKit: the row for a message no view holder is registered for; shows its text.
package com.netease.nim.uikit.session.viewholder;

import android.text.TextUtils;
import android.widget.TextView;

import com.netease.nim.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class MsgViewHolderUnknown extends MsgViewHolderBase {
    private TextView textView;

    public MsgViewHolderUnknown(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_unknown;
    }

    @Override
    protected void inflateContentView() {
        textView = findViewById(R.id.message_item_unknown_text);
    }

    @Override
    protected void bindContentView() {
        textView.setText(TextUtils.isEmpty(message.getContent()) ? "[暂不支持的消息]" : message.getContent());
    }
}
