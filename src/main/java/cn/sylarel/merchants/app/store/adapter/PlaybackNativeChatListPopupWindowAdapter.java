/*
 * Binds chat entries to rows of a playback chat list, each showing the sender's avatar, nickname
 * and message text. Items come from the base adapter's data, because the constructor passes only a
 * layout.
 */
package cn.sylarel.merchants.app.store.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.store.R;

import com.zalrerex.sdk.module.ChatEntity;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class PlaybackNativeChatListPopupWindowAdapter extends QuickRecyclerAdapter<ChatEntity> {
    private Context mContext;

    public PlaybackNativeChatListPopupWindowAdapter(Context context) {
        super(context, new int[]{R.layout.item_playback_native_chat_list_popup_window});
        this.mContext = context;

    }

    @Override
    protected void convert(BaseViewHolder holder, ChatEntity data, int position) {
        ImageView headView = (ImageView) holder.getView(R.id.playback_native_chat_list_head_portrait);
        // The int argument is 6 dp converted to pixels; ProductListAdapter passes its corner
        // radius through the same overload.
        ImageHelper.loadImage(mContext, data.getAvatar(), (int) ScreenUtils.dpToPx(6)).into(headView);
        holder.setText(R.id.playback_native_chat_list_name, data.getNickname())
                .setText(R.id.playback_native_chat_list_message,data.getMsg());
    }
}
