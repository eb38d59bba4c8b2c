/*
 * A title-less dialog fragment that inflates its own layout and passes taps on its save-draft,
 * cancel and close buttons to a single listener supplied by the caller. The listener lives in one
 * field that is read at tap time, so it may be set before or after the view exists. While it is
 * null, taps do nothing. None of the handlers dismiss the dialog, so closing it is left to the
 * listener.
 */
package cn.sylarel.merchants.app.store.views;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylarel.merchants.app.store.R;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class CustomItemDialog extends DialogFragment {

    /**
     * Null until setListener is called, and each click handler checks it before calling, so a tap
     * with no listener is ignored.
     */
    private ItemOnClickListener mItemOnClickListener;

    /**
     * Builds the fragment with no argument bundle; the listener must be attached separately
     * through setListener.
     */
    public static CustomItemDialog getInstance() {
        return new CustomItemDialog();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the style is in place before the dialog window is built;
        // STYLE_NO_TITLE drops the title area.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AlertDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The fragment adds the returned view itself, so the layout is not attached to the
        // container here.
        View view = inflater.inflate(R.layout.dialog_custom_item, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.custom_item_dialog_save_draft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemOnClickListener != null) {
                    mItemOnClickListener.saveDraft();
                }
            }
        });
        view.findViewById(R.id.custom_item_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemOnClickListener != null) {
                    mItemOnClickListener.cancel();
                }
            }
        });
        view.findViewById(R.id.custom_item_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemOnClickListener != null) {
                    mItemOnClickListener.close();
                }
            }
        });
    }

    public void setListener(ItemOnClickListener itemOnClickListener) {
        mItemOnClickListener = itemOnClickListener;
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public interface ItemOnClickListener {
        void saveDraft();

        void cancel();

        void close();
    }

}
