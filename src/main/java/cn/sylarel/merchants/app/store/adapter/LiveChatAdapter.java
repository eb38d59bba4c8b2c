/*
 * Renders live chat messages as one line of HTML: the nickname, a full-width colon, then the
 * message in white.
 */
package cn.sylarel.merchants.app.store.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.app.store.R;

import com.zalrerex.cloudlivepublish.model.bean.ChatBean;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class LiveChatAdapter extends QuickRecyclerAdapter<ChatBean> {
    public LiveChatAdapter(Context context) {
        super(context, R.layout.item_life_live_chat);
    }

    @Override
    protected void convert(BaseViewHolder holder, ChatBean bean, int position) {
        // Both parts are HTML-escaped before being wrapped in markup, so tags in user text show as
        // plain text. A null field shows the literal word null.
        String nickname = bean.nickname == null ? "null" : TextUtils.htmlEncode(bean.nickname);
        String msg = bean.msg == null ? "null" : TextUtils.htmlEncode(bean.msg);
        holder.setText(R.id.lift_live_chat_name_content, Html.fromHtml(nickname + "：" + "<font color='#ffffff'>" + msg + "</font>"));
    }
}
