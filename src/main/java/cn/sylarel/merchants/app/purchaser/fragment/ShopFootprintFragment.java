/*
 * Shows the shop tab of the footprint screen as a lazily loaded list. BaseLazyFragment owns the
 * list and the adapter, and this class supplies a ShopsFootprintAdapter and sends page requests to
 * FootprintListPresenter. Manage mode, clear-all and select-all arrive as FootprintEvent posts,
 * and each is handled only when its tab position is 1. Deleting sends the adapter's selected IDs
 * to the presenter. A success reloads the list, and a failure posts Manager(0, false).
 */
package cn.sylarel.merchants.app.purchaser.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseLazyFragment;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.activity.mine.FootprintActivity;
import cn.sylarel.merchants.app.purchaser.adapter.ShopsFootprintAdapter;
import cn.sylarel.merchants.app.purchaser.model.event.FootprintEvent;
import cn.sylarel.merchants.app.purchaser.model.response.ShopsFootprint;
import cn.sylarel.merchants.app.purchaser.presenter.FootprintListContract;
import cn.sylarel.merchants.app.purchaser.presenter.FootprintListPresenter;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class ShopFootprintFragment extends BaseLazyFragment<ShopsFootprint, FootprintListPresenter>
        implements FootprintListContract.View {

    private LinearLayout llBottom;
    private LinearLayout llSelectAll;
    private ImageView ivSelectAll;
    private TextView tvDelete;

    /**
     * Select-all state shared by the local toggle and SelectAll events; the select-all icon always
     * mirrors it.
     */
    private boolean isChecked;

    /**
     * Creates the fragment with an empty arguments Bundle; getExtras reads nothing from it.
     */
    public static ShopFootprintFragment newInstance() {
        Bundle args = new Bundle();
        ShopFootprintFragment fragment = new ShopFootprintFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_footprint;
    }

    @Override
    protected void assignViews(View rootView) {
        super.assignViews(rootView);
        llBottom = rootView.findViewById(R.id.ll_manager_bottom);
        llSelectAll = rootView.findViewById(R.id.ll_select_all);
        ivSelectAll = rootView.findViewById(R.id.iv_select_all);
        tvDelete = rootView.findViewById(R.id.tv_delete);
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
        // A 500 ms throttle ignores double taps. Each accepted tap flips the flag, swaps the icon
        // and tells the adapter to select or clear every item.
        RxView.clicks(llSelectAll)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        isChecked = !isChecked;
                        if (isChecked) {
                            ivSelectAll.setImageResource(R.drawable.ic_choose_selected);
                        } else {
                            ivSelectAll.setImageResource(R.drawable.ic_choose_normal);
                        }
                        ((ShopsFootprintAdapter) mAdapter).selectAllOrNot(isChecked);
                    }
                });
        RxView.clicks(tvDelete)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The selection is passed on unchecked, so an empty selection still
                        // reaches operateFootprint.
                        List<String> selectedList = ((ShopsFootprintAdapter) mAdapter).getSelectedList();
                        mPresenter.operateFootprint(selectedList);
                    }
                });
    }

    @Override
    protected void getExtras(Bundle bundle) {

    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void doAction() {

    }


    @Override
    protected FootprintListPresenter initPresenter() {
        return new FootprintListPresenter();
    }

    @Override
    protected void initData() {
        // The first lazy load goes through requestData with refresh set, the same path used after
        // a successful delete.
        requestData(true);
    }


    @Override
    protected QuickRecyclerAdapter<ShopsFootprint> createAdapter() {
        return new ShopsFootprintAdapter(mContext);
    }

    @Override
    protected void requestData(boolean refresh) {
        mPresenter.getShopsFootprint(refresh);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeManager(FootprintEvent.Manager event) {
        // Manager, ClearAll and SelectAll events carry a tab position, and this fragment reacts
        // only to position 1.
        if (event.getTabPosition() != 1) {
            return;
        }
        ShopsFootprintAdapter adapter = (ShopsFootprintAdapter) mAdapter;
        // Manage mode toggles the adapter's manager state and the bottom bar together, so the
        // select and delete controls show only while managing.
        if (event.isOpenManager()) {
            adapter.openManager(true);
            llBottom.setVisibility(View.VISIBLE);
        } else {
            adapter.openManager(false);
            llBottom.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clearAll(FootprintEvent.ClearAll event) {
        if (event.getTabPosition() != 1) {
            return;
        }
        // Not cancelable, so the user has to press a button. The positive button carries the
        // cancel label and only dismisses. The negative button carries the confirm label and calls
        // operateFootprint(1, ...) with an empty ID list.
        android.support.v7.app.AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setCancelable(false)
                .setMessage("确定要清空浏览记录吗？")
                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ArrayList<String> fpId = new ArrayList<>();
                        mPresenter.operateFootprint(1, fpId);

                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectAll(FootprintEvent.SelectAll event) {
        if (event.getTabPosition() != 1) {
            return;
        }
        // Only syncs the flag and icon from the event; unlike the click handler, it does not call
        // the adapter.
        isChecked = event.isChecked();
        if (isChecked) {
            ivSelectAll.setImageResource(R.drawable.ic_choose_selected);
        } else {
            ivSelectAll.setImageResource(R.drawable.ic_choose_normal);
        }
    }

    @Override
    public void operateFootprintSuccess() {
        ToastUtils.showShortToast(mContext, "删除成功");
        ((FootprintActivity) mActivity).updateManagerUI(true);
        requestData(true);
    }

    @Override
    public void operateFootprintFailure() {
        ToastUtils.showShortToast(mContext, "删除失败");
        ((FootprintActivity) mActivity).updateManagerUI(true);
        // The posted Manager event has tab position 0, so this fragment's own changeManager
        // ignores it.
        EventBus.getDefault().post(new FootprintEvent.Manager(0, false));
    }
}
