/*
 * Lists auto-reply question entries, each with a checkbox for its on/off status, question and
 * reply text, and delete and edit buttons, with an optional header and footer view around them.
 * getItemCount and getItemViewType reserve slot 0 for the header and the last slot for the footer.
 * getRealPosition maps an adapter position back to an index in mDatas by removing the header slot.
 * Checkbox changes write status 1 or 0 straight into the held models, which getAllData returns,
 * while delete and edit only go out through OnItemChangedListener.
 */
package cn.sylarel.merchants.app.account.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.sylarel.merchants.app.account.R;
import cn.sylarel.merchants.app.account.model.response.CommonProblemAndReplyInfo;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class AutoReplayQuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private OnItemChangedListener onItemChangedListener;
    /**
     * Backing list owned by the adapter; replaceAll copies the given entries into it rather than
     * keeping the caller's list.
     */
    private List<CommonProblemAndReplyInfo> mDatas = new ArrayList<>();
    private View mHeaderView;
    private View mFooterView;
    public static final int TYPE_HEADER = 0; // 头部View

    public static final int TYPE_FOOTER = 1; // 底部View

    public static final int TYPE_NORMAL = 2; // 正常的item

    public void setOnItemChangedListener(OnItemChangedListener onItemChangedListener) {
        this.onItemChangedListener = onItemChangedListener;
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * 设置HeaderView
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // The header occupies position 0, so every data row below it shifts down by one.
        notifyItemInserted(0);
    }

    /**
     * 返回FooterView
     */
    public View getFooterView() {
        return mFooterView;
    }

    /**
     * 设置FooterView
     */
    public void setFooterView(View footerView) {
        mFooterView = footerView;
        // Runs after mFooterView is set, so getItemCount already includes the footer and the last
        // index is its slot.
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // In a grid, the header and footer take the full span count so each sits on its own row;
        // normal items take one cell.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return (getItemViewType(position) == TYPE_NORMAL) ? 1 : gridManager.getSpanCount();
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With no header and no footer, every position is a normal item and maps one-to-one onto
        // mDatas.
        if (mHeaderView == null && mFooterView == null) {
            return TYPE_NORMAL;
        }
        if (mHeaderView != null && position == 0) {
            return TYPE_HEADER;
        }
        // Only the last position maps to TYPE_FOOTER, and only when a footer is set. Position 0
        // maps to TYPE_HEADER when a header is set.
        if (mFooterView != null && position == getItemCount() - 1) {
            //最后一个,应该加载Footer
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer views are wrapped as given, without inflating; every other type
        // inflates a new question row.
        if (mHeaderView != null && viewType == TYPE_HEADER)
            return new ListHolder(mHeaderView);
        if (mFooterView != null && viewType == TYPE_FOOTER)
            return new ListHolder(mFooterView);
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_auto_reply_question, parent, false);
        return new ListHolder(layout);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Header and footer holders have no child views looked up, so only normal rows are bound.
        if (getItemViewType(position) == TYPE_NORMAL) {
            if (holder instanceof ListHolder) {
                // Status 1 shows as checked; any other value shows as unchecked.
                if (mDatas.get(getRealPosition(holder)).getStatus() == 1) {
                    ((ListHolder) holder).autoReplyCheckBox.setChecked(true);
                } else {
                    ((ListHolder) holder).autoReplyCheckBox.setChecked(false);
                }
                ((ListHolder) holder).autoReplyQuestion.setText(mDatas.get(getRealPosition(holder)).getProblem());
                ((ListHolder) holder).autoReplyMessage.setText(mDatas.get(getRealPosition(holder)).getReply());
                // throttleFirst lets through only the first click in each one-second window, so a
                // quick double tap sends one delete.
                Observable<Void> deleteObservable = RxView.clicks(((ListHolder) holder).autoReplyDelete).throttleFirst(1, TimeUnit.SECONDS);
                deleteObservable.subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void unused) {
                        if (onItemChangedListener != null) {
                            // The index is read at click time from the holder's current adapter
                            // position, not the bind position, so it follows rows that have moved.
                            onItemChangedListener.onItemDelete(mDatas.get(getRealPosition(holder)).getId());
                        }
                    }
                });
                Observable<Void> editObservable = RxView.clicks(((ListHolder) holder).autoReplyEdit).throttleFirst(1, TimeUnit.SECONDS);
                editObservable.subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void unused) {
                        if (onItemChangedListener != null) {
                            onItemChangedListener.onItemEdit(mDatas.get(getRealPosition(holder)));
                        }
                    }
                });
                ((ListHolder) holder).autoReplyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        // Keeps the model in step with the checkbox: 1 when checked, 0 when not.
                        mDatas.get(getRealPosition(holder)).setStatus(b ? 1 : 0);
                    }
                });
                // Tapping anywhere on the row flips the checkbox; the flip also runs the checkbox
                // listener above, which writes the same status.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((ListHolder) holder).autoReplyCheckBox.setChecked(!((ListHolder) holder).autoReplyCheckBox.isChecked());
                        mDatas.get(getRealPosition(holder)).setStatus(((ListHolder) holder).autoReplyCheckBox.isChecked() ? 1 : 0);
                    }
                });
            }
        }
    }

    private int getRealPosition(RecyclerView.ViewHolder holder) {
        // Example: with a header, adapter position 3 is mDatas index 2; without one it is index 3.
        return mHeaderView == null ? holder.getAdapterPosition() : holder.getAdapterPosition() - 1;
    }

    public void replaceAll(List<CommonProblemAndReplyInfo> beans) {
        mDatas.clear();
        if (beans != null) {
            mDatas.addAll(beans);
        }
        // Redraws every row, header and footer included, since any data position may now hold a
        // different entry.
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so statuses changed through the checkboxes are visible to the caller.
     */
    public List<CommonProblemAndReplyInfo> getAllData() {
        return mDatas;
    }

    @Override
    public int getItemCount() {
        int begin = 0;
        // A header and a footer each add one slot. For example, 5 items plus a footer
        // gives 6.
        if (mDatas == null || mDatas.size() <= 0) {
            // With no data, only the header and footer slots count; for example, a header alone
            // gives 1.
            return begin + (mHeaderView != null ? 1 : 0) + (mFooterView != null ? 1 : 0);
        } else {
            if (mHeaderView == null && mFooterView == null) {
                return begin + mDatas.size();
            } else {
                begin += (mHeaderView != null ? 1 : 0) + (mFooterView != null ? 1 : 0);
                return begin + mDatas.size();
            }
        }
    }

    @ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
    public interface OnItemChangedListener {
        /**
         * Receives the entry's id only; the adapter itself does not remove the entry from mDatas.
         */
        void onItemDelete(int id);
        void onItemEdit(CommonProblemAndReplyInfo commonProblemAndReplyInfo);
    }

    @ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
    class ListHolder extends RecyclerView.ViewHolder {
        private CheckBox autoReplyCheckBox;
        private TextView autoReplyQuestion;
        private TextView autoReplyDelete;
        private TextView autoReplyEdit;
        private TextView autoReplyMessage;

        private ListHolder(View itemView) {
            super(itemView);
            // Header and footer views come from outside, so the question row's child lookups are
            // skipped and these fields stay null.
            if (itemView == mHeaderView) {
                return;
            }
            if (itemView == mFooterView) {
                return;
            }
            autoReplyCheckBox = (CheckBox) itemView.findViewById(R.id.auto_reply_check_box);
            autoReplyQuestion = (TextView) itemView.findViewById(R.id.auto_reply_question);
            autoReplyDelete = (TextView) itemView.findViewById(R.id.auto_reply_delete);
            autoReplyEdit = (TextView) itemView.findViewById(R.id.auto_reply_edit);
            autoReplyMessage = (TextView) itemView.findViewById(R.id.auto_reply_message);
        }
    }
}
