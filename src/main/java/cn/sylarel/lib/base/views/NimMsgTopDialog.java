/*
 * Shows a dialog for an incoming chat message with the sender's nickname, the message text and the
 * sender's avatar, and opens that chat session when tapped. newInstance stores the three values in
 * the arguments Bundle, onCreate copies them into fields, and bindView fills the views and
 * attaches a touch listener. The listener saves the press position in mMoveY on touch down and
 * compares it with the release position on touch up.
 */
package cn.sylarel.lib.base.views;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.R;
import cn.sylarel.lib.base.BaseTopDialog;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;

import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class NimMsgTopDialog extends BaseTopDialog {
    private String mNick;
    private String mContent;
    private String mSessionId;
    /**
     * Y of the latest ACTION_DOWN in the root view's coordinates, read again on ACTION_UP.
     */
    private float mMoveY;
    private static final String KEY_NICK = "nim_msg_nick";
    private static final String KEY_CONTENT = "nim_msg_content";
    private static final String KEY_SESSION_ID = "nim_msg_session_id";

    /**
     * The key constants here must match the ones onCreate reads.
     */
    public static NimMsgTopDialog newInstance(String nick, String content, String sessionId) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_NICK, nick);
        bundle.putString(KEY_CONTENT, content);
        bundle.putString(KEY_SESSION_ID, sessionId);
        NimMsgTopDialog dialog = new NimMsgTopDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_nim_msg_top;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // A field stays null when its key is absent.
        if (bundle != null && bundle.containsKey(KEY_NICK)) {
            mNick = bundle.getString(KEY_NICK);
        }
        if (bundle != null && bundle.containsKey(KEY_CONTENT)) {
            mContent = bundle.getString(KEY_CONTENT);
        }
        if (bundle != null && bundle.containsKey(KEY_SESSION_ID)) {
            mSessionId = bundle.getString(KEY_SESSION_ID);
        }
    }

    @Override
    public void bindView(View v) {
        TextView tvNick = (TextView) v.findViewById(R.id.tv_nim_msg_top_nick);
        TextView tvContent = (TextView) v.findViewById(R.id.tv_nim_msg_top_content);
        tvNick.setText(mNick);
        tvContent.setText(mContent);

        // The session id is used as the account id for the user info lookup. When the lookup
        // returns null, no avatar load happens and the icon keeps the layout's own image.
        UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(mSessionId);
        if (userInfo != null) {
            ImageView ivIcon = (ImageView) v.findViewById(R.id.iv_nim_msg_top_icon);
            // The placeholder drawable is shown while the avatar loads.
            ImageHelper.loadImage(getContext(), userInfo.getAvatar(), (int) ScreenUtils.dpToPx(2.0F))
                    .apply(new RequestOptions().placeholder(R.drawable.ic_nim_dialog_msg_empty_person))
                    .into(ivIcon);
        }

        // Swiping up dismisses the dialog; any other release also opens the session.
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mMoveY = event.getY();
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    float upY = event.getY();
                    // Example: pressing at y=200 and releasing at y=120 gives 80, which is over
                    // 50, so the dialog only dismisses. Releasing at y=170 gives 30, so the
                    // session opens too. Downward drags give negative values and also open the
                    // session.
                    if (mMoveY - upY > 50) {
                        dismiss();
                    } else {
                        dismiss();
                        Routers.openSession(getContext(), mSessionId);
                    }
                    return true;
                }
                // Returning true from ACTION_DOWN is what makes Android deliver the later
                // ACTION_UP to this listener.
                return true;
            }
        });
    }
}
