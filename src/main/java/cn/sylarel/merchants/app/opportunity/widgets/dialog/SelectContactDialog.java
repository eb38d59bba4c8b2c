/*
 * Offers two ways to contact someone, phone or chat, and forwards the user's choice to a listener.
 * Unlike the other dialogs here, it can be closed with back or an outside tap. Neither option
 * closes it, so the listener decides what happens next.
 */
package cn.sylarel.merchants.app.opportunity.widgets.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import cn.sylarel.lib.base.widgets.BaseDialog;
import cn.sylarel.merchants.app.opportunity.R;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("ae433898a761844b754f2dcabd32b5ab-classes")
public class SelectContactDialog extends BaseDialog {

    /**
     * Null until setListener is called; taps before that are ignored.
     */
    private ItemOnClickListener mItemOnClickListener;

    public SelectContactDialog(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Called from the constructor, so the click handlers exist as soon as the dialog is built.
     * Because they read mItemOnClickListener at tap time, setListener may be called afterwards.
     */
    public void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_oppor_select_contact, null);
        mDialog.setContentView(view);
        // Back presses and taps outside close the dialog without calling the listener.
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        // The click only forwards to contactByPhone and does not dismiss the dialog.
        view.findViewById(R.id.tv_oppor_contact_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemOnClickListener != null) {
                    mItemOnClickListener.contactByPhone();
                }
            }
        });
        view.findViewById(R.id.tv_oppor_contact_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemOnClickListener != null) {
                    mItemOnClickListener.contactByChat();
                }
            }
        });
    }

    public void setListener(ItemOnClickListener itemOnClickListener) {
        mItemOnClickListener = itemOnClickListener;
    }

    @ModuleAnnotation("ae433898a761844b754f2dcabd32b5ab-classes")
    public interface ItemOnClickListener {
        void contactByPhone();

        void contactByChat();
    }
}
