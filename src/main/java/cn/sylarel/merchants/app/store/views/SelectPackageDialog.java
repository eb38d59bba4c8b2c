/*
 * Shows a bottom sheet listing promotion packages, one row per ComInfo, each labelled with its top
 * time followed by 天. The list arrives through newInstance as a Bundle argument and is copied into
 * mSharePlatforms in onCreate. bindView then wires the RecyclerView and the close icon. A row tap
 * travels from the adapter's onClick, through the private OnItemClickListener built in onCreate,
 * to the public CustomItemClickListener, and then the dialog dismisses itself. Outside touches and
 * the back key do not close it, so the close icon and row taps are the ways out.
 */
package cn.sylarel.merchants.app.store.views;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseBottomDialog;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.response.TopPromotionInfoResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class SelectPackageDialog extends BaseBottomDialog {
    private Activity mActivity;
    private CustomItemClickListener mCustomItemClickListener;
    private OnItemClickListener mOnItemClickListener;
    private RecyclerView mRecyclerView;
    private PlatformAdapter adapter;
    private ImageView ivClose;
    /**
     * Starts empty and is refilled in onCreate; the adapter reads it directly, so row positions
     * equal indexes in the list passed to newInstance.
     */
    private List<TopPromotionInfoResponse.ComInfo> mSharePlatforms = new ArrayList<>();
    private ProgressDialog dialog;

    public SelectPackageDialog() {
    }

    /**
     * The list is cast to ArrayList for the Bundle, so callers must pass an ArrayList whose
     * elements are Parcelable; the position values in click callbacks refer to this same order.
     */
    public static SelectPackageDialog newInstance(List<TopPromotionInfoResponse.ComInfo> list) {
        Bundle bundle = new Bundle();
        SelectPackageDialog dialog = new SelectPackageDialog();
        bundle.putParcelableArrayList("comInfo", (ArrayList<? extends Parcelable>) list);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mActivity = getActivity();
        // Clearing first keeps a second onCreate on the same instance from appending the packages
        // twice.
        mSharePlatforms.clear();
        // Relies on the "comInfo" argument set by newInstance; a dialog built with the bare
        // constructor has no arguments to read here.
        this.mSharePlatforms.addAll(getArguments().getParcelableArrayList("comInfo"));
        // The wrapper is created before any view exists and reads mCustomItemClickListener only
        // when a row is tapped, so setCustomItemClickListener may be called before or after
        // onCreate.
        mOnItemClickListener = getOnItemClickListener();
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("加载中...");
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_select_package;
    }

    @Override
    public void bindView(View v) {
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key so it cannot cancel the dialog; any other
                // key returns false and is handled as usual.
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                } else {
                    return true;
                }
            }
        });
        mRecyclerView = v.findViewById(R.id.recycler_platforms);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        adapter = new PlatformAdapter();
        mRecyclerView.setAdapter(adapter);
        ivClose = v.findViewById(R.id.iv_close);
        ivClose.setOnClickListener( v1 -> dismiss());
    }

    public void setCustomItemClickListener(CustomItemClickListener listener) {
        mCustomItemClickListener = listener;
    }


    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    private class PlatformAdapter extends RecyclerView.Adapter<PlatformViewHolder> implements View.OnClickListener {

        @Override
        public PlatformViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PlatformViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.select_package_item, parent, false));
        }

        @Override
        public void onBindViewHolder(PlatformViewHolder holder, int position) {
            TopPromotionInfoResponse.ComInfo sharePlatform = getItem(position);
            holder.textView.setText(sharePlatform.getTopTime() + "天");
            // The position is stored as the tag because one shared click listener, the adapter
            // itself, serves every row and needs to know which row was tapped.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(this);
            // hide the divider below the last item
            if (getItemCount() - 1 == position) {
                holder.line.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }
        }

        public TopPromotionInfoResponse.ComInfo getItem(int position) {
            return mSharePlatforms.get(position);
        }

        @Override
        public int getItemCount() {
            return mSharePlatforms == null ? 0 : mSharePlatforms.size();
        }

        @Override
        public void onClick(View v) {
            // Reads back the Integer tag set in onBindViewHolder.
            int position = (Integer) v.getTag();
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position);
            }
        }
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    private static class PlatformViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        private View line;

        private PlatformViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_category_name);
            line = itemView.findViewById(R.id.line);
        }
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public interface CustomItemClickListener {
        /**
         * 点击事件回调
         *
         * @param position 点击位置
         */
        void onItemClick(int position);
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    private interface OnItemClickListener {
        void onItemClick(int position);
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public static final class SharePlatform implements Serializable {
        private String name;

        public SharePlatform(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public interface SaveSuccessCallback {
        void onSuccess(boolean success);
    }


    /**
     * The callback receives the position before dismiss is called, and the dialog dismisses even
     * when no custom listener was set.
     */
    private OnItemClickListener getOnItemClickListener() {
        return new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (mCustomItemClickListener != null) {
                    mCustomItemClickListener.onItemClick(position);
                }
                dismiss();
            }
        };
    }
}
