/*
 * A self-configuring popup that previews sending goods information to the chosen contacts. It
 * shows an avatar grid capped at ten, an optional group name, the goods text with an icon in
 * front, a note field, and cancel and confirm buttons. All views are bound once in the
 * constructor. The confirm listener is read only at click time, so it may be set at any point
 * before the user taps. Confirm does not close the popup, so the caller reads getNote() and then
 * calls popwindowsDismiss() itself.
 */
package cn.sylarel.merchants.app.main.widgets;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.DividerItemDecoration;
import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.app.main.model.SelectContact;

import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class SendToContactPopwindows extends PopupWindow {
    private Activity mContext;
    private EditText mEtNote;
    private TextView mTvContent;
    private QuickRecyclerAdapter<SelectContact> mLabelsAdapter;
    private RecyclerView mRvUserAvatar;
    private TextView mTvGroupName;
    private OnConfirmClickListener mOnConfirmClickListener;

    /**
     * selectContacts must not be null, because copying it into an ArrayList would throw a
     * NullPointerException.
     */
    public SendToContactPopwindows(Activity context, List<SelectContact> selectContacts, String goodsInfo, String shopName) {
        mContext = context;
        init(selectContacts, goodsInfo, shopName);
    }

    /**
     * Caps the number of avatar items. It also fixes which slot becomes the "more" icon: index
     * MAX_CONTACTS - 1.
     */
    private static final int MAX_CONTACTS = 10;

    private void init(List<SelectContact> selectContacts, String goodsInfo, String shopName) {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.popwin_select_contact_send_message, null);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);//设置PopupWindow的宽
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);//设置PopupWindow的高
        // Focus is needed so the note EditText can get keyboard input while the popup is showing.
        this.setFocusable(true);//设置PopupWindow是否可获得焦点
        this.setOutsideTouchable(true);//设置PopupWindow是否能响应外部点击事件
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//设置背景
        this.setContentView(layout);//设置内容布局
        this.update();
        mRvUserAvatar = layout.findViewById(R.id.rv_user_avatar);
        mRvUserAvatar.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mEtNote = layout.findViewById(R.id.et_note);
        //禁止长按操作
        mEtNote.setLongClickable(false);
        // The list is copied so that the subList taken below is a view of this copy, and the
        // caller's list is never trimmed or changed.
        List<SelectContact> temp = new ArrayList<>(selectContacts);
        // Only more than 10 contacts turn the tenth slot into the default icon.
        // For example, 12 contacts show 9 avatars plus that icon.
        final boolean hasMore = temp.size() > MAX_CONTACTS;
        if (hasMore) {
            //头像最多显示10个
            temp = temp.subList(0, MAX_CONTACTS);
            //第10个头像不加载图片，显示默认图标
        }
        mLabelsAdapter = new QuickRecyclerAdapter<SelectContact>(mContext, R.layout.item_circle_imageview, temp) {
            @Override
            protected void convert(BaseViewHolder helper, SelectContact item, int position) {
                // A null icon, like the tenth one when more are hidden, falls back to the drawables passed
                // here.
                ImageHelper.loadImage(mContext, hasMore && position == MAX_CONTACTS - 1 ? null : item.getIcon(),
                        (CircleImageView) helper.getView(R.id.civ_image),
                        R.drawable.img_default, R.drawable.ic_contact_more);
            }
        };
        // Five columns, so the ten-item cap fills at most two rows.
        mRvUserAvatar.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        mRvUserAvatar.setAdapter(mLabelsAdapter);
        mRvUserAvatar.addItemDecoration(new DividerItemDecoration(mContext, -1,
                (int) ScreenUtils.dpToPx(16)));
        mTvContent = layout.findViewById(R.id.tv_content);
        // A null or empty shopName hides the group row. mTvGroupName is assigned only in the else
        // branch, so it stays null when the row is hidden.
        if (TextUtils.isEmpty(shopName)) {
            layout.findViewById(R.id.ll_send_to_group).setVisibility(View.GONE);
        } else {
            layout.findViewById(R.id.ll_send_to_group).setVisibility(View.VISIBLE);
            mTvGroupName = layout.findViewById(R.id.tv_send_to_group);
            mTvGroupName.setText(shopName);
        }

        // String concatenation turns a null goodsInfo into the text " null". The leading space is
        // the one character the span below replaces.
        SpannableString spannableString = new SpannableString(" " + goodsInfo);
        //用链接图标替换内容开头的空格
        ImageSpan imgSpan = new ImageSpan(mContext, R.drawable.link_gray, ImageSpan.ALIGN_BASELINE);
        // The span covers only index 0, the added space, and is exclusive at both ends, so it
        // never grows over text around it.
        spannableString.setSpan(imgSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvContent.setText(spannableString);

        layout.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popwindowsDismiss();
            }
        });
        layout.findViewById(R.id.btn_comfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnConfirmClickListener != null) {
                    // The popup stays open after this call. The listener decides when to dismiss
                    // it.
                    mOnConfirmClickListener.onClick();
                }
            }
        });
    }

    public void popwindowsDismiss() {
        dismiss();
    }

    public String getNote() {
        // Leading and trailing whitespace is trimmed, so input made only of spaces comes back as
        // an empty string.
        return mEtNote.getText().toString().trim();
    }

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        mOnConfirmClickListener = onConfirmClickListener;
    }

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    public interface OnConfirmClickListener {
        void onClick();
    }
}
