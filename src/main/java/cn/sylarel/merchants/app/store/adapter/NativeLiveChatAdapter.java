/*
 * Shows each live chat message as a single line, the nickname, then a full-width colon, then the
 * message, with the message coloured white through an HTML font tag.
 */
package cn.sylarel.merchants.app.store.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.app.store.R;

import com.zalrerex.sdk.module.ChatEntity;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class NativeLiveChatAdapter extends QuickRecyclerAdapter<ChatEntity> {

    public NativeLiveChatAdapter(Context context) {
        super(context, new int[]{R.layout.item_life_live_chat});
    }

    @Override
    protected void convert(BaseViewHolder holder, ChatEntity item, int position) {
        // Both parts are HTML-escaped before going into the markup, so a name or message
        // containing < or & shows as literal text rather than being read as tags.
        holder.setText(R.id.lift_live_chat_name_content,
                Html.fromHtml(encode(item.getNickname()) + "：<font color='#ffffff'>" + encode(item.getMsg()) + "</font>"));
    }

    /**
     * A null value becomes an empty string, so neither part shows the word "null".
     */
    private static String encode(String text) {
        return text == null ? "" : TextUtils.htmlEncode(text);
    }
}
