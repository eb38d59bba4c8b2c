/*
 * Shows a bottom dialog listing tasks in a vertical RecyclerView. The list travels through the
 * fragment arguments, is read back in onCreate and is handed to a fresh adapter in bindView.
 * refreshTaskList can replace the rows later on.
 */
package cn.sylarel.merchants.app.purchaser.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.sylarel.lib.base.BaseBottomDialog;
import cn.sylarel.lib.base.model.response.IntegralCenterTask;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.adapter.integral.IntegralCenterTaskAdapter;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class MoreTaskDialog extends BaseBottomDialog {

    private List<IntegralCenterTask> taskList;
    private static final String KEY_TASK_LIST = "taskList";
    private IntegralCenterTaskAdapter mTaskAdapter;

    /**
     * putParcelableArrayList requires IntegralCenterTask to be Parcelable, so the list survives
     * fragment re-creation.
     */
    public static MoreTaskDialog newInstance(ArrayList<IntegralCenterTask> taskList) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(KEY_TASK_LIST, taskList);
        MoreTaskDialog fragment = new MoreTaskDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments taskList stays null, and bindView then shows an empty list.
        if (args != null && args.containsKey(KEY_TASK_LIST)) {
            taskList = args.getParcelableArrayList(KEY_TASK_LIST);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_integral_more_task;
    }

    @Override
    public void bindView(View view) {
        ImageView mIvDialogClose = view.findViewById(R.id.iv_dialog_close);
        RecyclerView rvMoreTask = view.findViewById(R.id.rv_more_task);
        mIvDialogClose.setOnClickListener(v -> dismiss());
        rvMoreTask.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mTaskAdapter = new IntegralCenterTaskAdapter(getContext(), R.layout.adapter_integral_center_more_task);
        rvMoreTask.setAdapter(mTaskAdapter);

        // Runs only after the adapter is set, so the initial rows always reach it.
        refreshTaskList(taskList);
    }

    /**
     * A call made before bindView does nothing because the adapter is still null. A null list
     * clears the rows. The taskList field is not updated, so a later bindView shows the argument
     * list again.
     */
    public void refreshTaskList(List<IntegralCenterTask> list) {
        if (list != null && mTaskAdapter != null) {
            mTaskAdapter.replaceAll(list);
        } else {
            if (mTaskAdapter != null) {
                mTaskAdapter.replaceAll(new ArrayList<>());
            }
        }
    }
}
