/*
 * Popup window that lists a playback's chat entries in a vertical RecyclerView, with a count
 * header, a loading/empty state and a close button. The constructor first wires the views and the
 * adapter in initView. It then fills them through setChatEntityList, which depends on that order
 * because it uses the header view, the adapter and the loading layout. setChatEntityList can be
 * called again later to replace the shown list. On Android 7.0 and above, showAsDropDown sizes the
 * window to fill the space below the anchor, and tapping the close view dismisses it.
 */
package cn.sylarel.merchants.app.store.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.widgets.DividerItemDecoration;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.adapter.PlaybackNativeChatListPopupWindowAdapter;

import com.zalrerex.sdk.module.ChatEntity;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class PlaybackNativeChatListPopupWindow extends PopupWindow implements View.OnClickListener {

    private RecyclerView playbackNativeChatRecycler;
    private ImageView playbackNativeChatClose;
    private LoadingLayout playbackNativeChatLoading;

    private TextView playbackNativeChatNum;

    /**
     * The context is kept for inflation, colours and string formatting after construction.
     */
    private Context context;

    private PlaybackNativeChatListPopupWindowAdapter adapter;

    public PlaybackNativeChatListPopupWindow(Context context, List<ChatEntity> chatEntityList) {
        super(context);
        this.context = context;
        initView();
        setChatEntityList(chatEntityList);
    }

    private void initView() {
        // The view is inflated without a parent because the popup supplies its own container
        // through setContentView.
        View view = LayoutInflater.from(context).inflate(R.layout.playback_native_chat_list_popup_window, null);
        setContentView(view);
        setOutsideTouchable(true);
        // Focusable lets the popup take key input such as the back key, and outside-touchable lets
        // taps outside it reach the window.
        setFocusable(true);
        // A non-null background is what lets outside touches and the back key dismiss the window
        // on older platform versions. It is kept transparent.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        playbackNativeChatNum = view.findViewById(R.id.playback_native_chat_num);
        playbackNativeChatClose = view.findViewById(R.id.playback_native_chat_close);
        playbackNativeChatLoading = view.findViewById(R.id.playback_native_chat_loading);
        playbackNativeChatRecycler = view.findViewById(R.id.playback_native_chat_recycler);
        playbackNativeChatRecycler.setEnabled(false);
        playbackNativeChatRecycler.setLayoutManager(new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false));
        // The dividers are 1dp lines in the ECECEC colour. The two 40 values are passed to
        // DividerItemDecoration as they stand.
        playbackNativeChatRecycler.addItemDecoration(new DividerItemDecoration(context,
                context.getResources().getColor(R.color.color_ECECEC),
                (int) ScreenUtils.dpToPx(1), 40, 40));
        adapter = new PlaybackNativeChatListPopupWindowAdapter(context);
        // The image and text set here are what showEmpty displays when the list has no entries.
        playbackNativeChatLoading.setEmptyImage(R.drawable.ic_live_empty)
                .setEmptyText(context.getString(R.string.course_empty_text));
        playbackNativeChatRecycler.setAdapter(adapter);
        playbackNativeChatClose.setOnClickListener(this);
    }

    /**
     * The header shows the entry count through a format string, and the adapter's whole content is
     * replaced. Passing null throws a NullPointerException at size().
     */
    public void setChatEntityList(List<ChatEntity> chatEntityList) {
        playbackNativeChatNum.setText(context.getString(R.string.course_all_chat_num, chatEntityList.size()));
        adapter.replaceAll(chatEntityList);
        // A non-empty list reveals the recycler, and an empty one switches to the empty image and
        // text.
        if (chatEntityList.size() > 0) {
            playbackNativeChatLoading.showContent();
        } else {
            playbackNativeChatLoading.showEmpty();
        }
    }

    /**
     * 7.0 及以上将高度设为锚点下方到屏幕底部的距离
     *
     * @param anchor view
     */
    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            // The rect receives the anchor's visible bounds in window-root coordinates, so
            // rect.bottom is the anchor's lower edge on screen.
            anchor.getGlobalVisibleRect(rect);
            // Example: with a display height of 1920px and the anchor's bottom at 400px, the popup
            // height becomes 1520px. Below 7.0 the height is left as it was.
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }

    @Override
    public void onClick(View view) {
        // Only the close view registers this listener, but the id check keeps other clicks from
        // dismissing the window.
        if (view.getId() == R.id.playback_native_chat_close) {
            dismiss();
        }
    }
}
