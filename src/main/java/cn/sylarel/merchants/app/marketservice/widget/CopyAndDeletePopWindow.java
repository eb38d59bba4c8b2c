/*
 * Shows a small popup with copy and delete actions and forwards the chosen action to a listener.
 * Callers set the content to copy, the item position and the listener before showing it. A click
 * on either action calls the listener and then dismisses the popup.
 */
package cn.sylarel.merchants.app.marketservice.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.merchants.app.marketservice.R;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b0943e9f1a035f6ab435916e6f9ce63b-classes")
public class CopyAndDeletePopWindow extends PopupWindow implements View.OnClickListener {

    private TextView mTvCopy;
    private TextView mTvDelete;
    private String mCopyContent;
    private CopyListener mListener;
    /**
     * -999 marks that no position was set, and onDelete is only called once setPosition has
     * supplied some other value.
     */
    private int mPosition = -999;


    public CopyAndDeletePopWindow(Context context) {
        super(context);
        final View view = LayoutInflater.from(context).inflate(R.layout.pop_win_copy_and_delete, null);
        setWidth((int) ScreenUtils.dpToPx(120));
        setHeight((int) ScreenUtils.dpToPx(40));
        setFocusable(true);
        setOutsideTouchable(true);
        // A fully transparent background is set, so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setContentView(view);
        initViews(view);
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public void setCopyContent(String copyContent) {
        mCopyContent = copyContent;
    }

    public void setOnCopy(CopyListener listener) {
        mListener = listener;
    }

    private void initViews(View view) {
        mTvCopy = view.findViewById(R.id.tv_pop_win_copy);
        mTvCopy.setOnClickListener(this);
        mTvDelete = view.findViewById(R.id.tv_pop_win_delete);
        mTvDelete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, both actions do nothing and the popup stays open.
        if (mListener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_pop_win_copy) {
            mListener.onCopy(mCopyContent);
            dismiss();
        } else if (id == R.id.tv_pop_win_delete) {
            // Delete still dismisses the popup when no position was set, but it does not notify
            // the listener.
            if (mPosition != -999) {
                mListener.onDelete(mPosition);
            }
            dismiss();
        }
    }

    @ModuleAnnotation("b0943e9f1a035f6ab435916e6f9ce63b-classes")
    public interface CopyListener {
        /**
         * 点击复制
         * @param content 复制内容
         */
        void onCopy(String content);

        /**
         * 点击删除
         * @param position item位置
         */
        void onDelete(int position);
    }
}
