/*
 * Shows a bottom-sheet menu of six fixed product-management actions in a RecyclerView, with a
 * cancel button. Each row stores its position as a view tag. A row click goes from the adapter to
 * the private OnItemClickListener, which passes the position to the caller's
 * CustomItemClickListener and then dismisses. The caller therefore tells actions apart only by
 * their index in generatePlatforms, and should register its listener before the user can tap a
 * row.
 */
package cn.sylarel.merchants.app.store.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseBottomDialog;
import cn.sylarel.merchants.app.store.R;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ProducManagerDialog extends BaseBottomDialog {

    private Activity mActivity;
    private Button mBtnCancel;
    private RecyclerView mRecyclerView;
    private List<SharePlatform> mSharePlatforms;
    private ProgressDialog dialog;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Set by the caller through setCustomItemClickListener; while it is null, tapping a row only
     * closes the menu.
     */
    private CustomItemClickListener mCustomItemClickListener;

    public static ProducManagerDialog newInstance() {
        Bundle args = new Bundle();
        ProducManagerDialog fragment = new ProducManagerDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        // Built in onCreate so the list exists before bindView attaches the adapter that reads it.
        mSharePlatforms = generatePlatforms();
        mOnItemClickListener = getOnItemClickListener();
        dialog = new ProgressDialog(getActivity());

        //设置进度条表示信息
        dialog.setMessage("加载中...");
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_produc_manager;
    }

    @Override
    public void bindView(View v) {
        mRecyclerView = v.findViewById(R.id.recycler_platforms);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRecyclerView.setAdapter(new PlatformAdapter());

        mBtnCancel = (Button) v.findViewById(R.id.btn_cancel);
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The order of this list defines the positions reported to the caller: position 0 is the first
     * entry and position 5 the last, so reordering or inserting entries changes what each index
     * means to every listener.
     */
    public List<SharePlatform> generatePlatforms() {
        List<SharePlatform> list = new ArrayList<SharePlatform>();
        list.add(new SharePlatform("修改产品分类"));
        list.add(new SharePlatform("设置所属类目"));
        list.add(new SharePlatform("修改产品运费"));
        list.add(new SharePlatform("设置发货时效"));
        list.add(new SharePlatform("编辑产品名称"));
        list.add(new SharePlatform("同步至YiwuTrade国际站"));
        return list;
    }

    public void setCustomItemClickListener(CustomItemClickListener customItemClickListener) {
        mCustomItemClickListener = customItemClickListener;
    }

    /**
     * Bridges the adapter and the caller: it forwards the position, then dismisses whether or not
     * a caller listener is set.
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

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    private interface OnItemClickListener {

        void onItemClick(int position);
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public interface CustomItemClickListener {

        void onItemClick(int position);
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    private static class PlatformViewHolder extends RecyclerView.ViewHolder {

        TextView textView;


        private PlatformViewHolder(View itemView) {
            super(itemView);

            textView = (TextView) itemView.findViewById(R.id.tv_category_name);
        }
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    private class PlatformAdapter extends RecyclerView.Adapter<PlatformViewHolder> implements View.OnClickListener {

        @Override
        public PlatformViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PlatformViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.produc_manager_item, parent, false));
        }

        @Override
        public void onBindViewHolder(PlatformViewHolder holder, int position) {
            SharePlatform sharePlatform = getItem(position);
            holder.textView.setText(sharePlatform.getName());
            // The tag carries the row's position to the shared click handler, so one
            // OnClickListener instance can serve every row; the tag is rewritten on each bind, so
            // a recycled view always reports its current position.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(this);
        }

        public SharePlatform getItem(int position) {
            return mSharePlatforms.get(position);
        }

        @Override
        public int getItemCount() {
            // Reports zero rows if the list has not been built.
            return mSharePlatforms == null ? 0 : mSharePlatforms.size();
        }

        @Override
        public void onClick(View v) {
            // The tag is read back as the Integer set at bind time.
            int position = (Integer) v.getTag();
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position);
            }
        }
    }

    /**
     * A menu entry that holds only the display label.
     */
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

    /**
     * Reports the outcome of a save as a boolean.
     */
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public interface SaveSuccessCallback {
        void onSuccess(boolean isSuccess);
    }
}
