/*
 * Lists the user's product footprints in a lazily loaded page and lets them select and delete
 * entries. The host screen switches it into manage mode, clear-all and select-all through EventBus
 * events, and each handler acts only when the event's tab position is 0. The select-all state is
 * kept in isChecked and updated both by the local toggle and by SelectAll events. Deletions go
 * through the presenter, and its success or failure callback tells the hosting FootprintActivity
 * to update its manager UI.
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
import cn.sylarel.merchants.app.purchaser.adapter.ProductFootprintAdapter;
import cn.sylarel.merchants.app.purchaser.model.event.FootprintEvent;
import cn.sylarel.merchants.app.purchaser.model.response.ProductFootprint;
import cn.sylarel.merchants.app.purchaser.presenter.FootprintListContract;
import cn.sylarel.merchants.app.purchaser.presenter.FootprintListPresenter;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

@ModuleAnnotation(value = "cb2db9448b453609586749a9f3b4ee3d-classes")
public class ProductFootprintFragment extends BaseLazyFragment<ProductFootprint, FootprintListPresenter> implements FootprintListContract.View {

    private LinearLayout llBottom;
    private LinearLayout llSelectAll;
    private ImageView ivSelectAll;
    private TextView tvDelete;

    /**
     * Select-all state shared by the local toggle and the SelectAll event handler, so the icon
     * follows whichever changed it last.
     */
    private boolean isChecked;

    public static ProductFootprintFragment newInstance() {
        Bundle bundle = new Bundle();
        ProductFootprintFragment fragment = new ProductFootprintFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void assignViews(View view) {
        super.assignViews(view);
        llBottom = view.findViewById(R.id.ll_manager_bottom);
        llSelectAll = view.findViewById(R.id.ll_select_all);
        ivSelectAll = view.findViewById(R.id.iv_select_all);
        tvDelete = view.findViewById(R.id.tv_delete);
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
        RxView.clicks(llSelectAll)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Flips the flag, shows the matching icon and pushes the new state to the
                        // adapter, which selects or clears every row.
                        isChecked = !isChecked;
                        if (isChecked) {
                            ivSelectAll.setImageResource(R.drawable.ic_choose_selected);
                        }else {
                            ivSelectAll.setImageResource(R.drawable.ic_choose_normal);
                        }
                        ((ProductFootprintAdapter) mAdapter).selectAllOrNot(isChecked);
                    }
                });
        RxView.clicks(tvDelete)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Sends the ids the adapter reports as selected to the single-argument
                        // operateFootprint. An empty selection is passed through unchanged.
                        List<String> list = ((ProductFootprintAdapter) mAdapter).getSelectedList();
                        mPresenter.operateFootprint(list);
                    }
                });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_footprint;
    }

    @Override
    protected FootprintListPresenter initPresenter() {
        return new FootprintListPresenter();
    }

    @Override
    protected void getExtras(Bundle bundle) {

    }

    @Override
    protected boolean isRegisterEventBus() {
        // Must be true for the @Subscribe handlers below to receive the host's events.
        return true;
    }


    @Override
    protected void initData() {
        requestData(true);
    }

    @Override
    protected QuickRecyclerAdapter<ProductFootprint> createAdapter() {
        return new ProductFootprintAdapter(mContext);
    }

    @Override
    protected void requestData(boolean isRefresh) {
        mPresenter.getProductFootprint(isRefresh);
    }

    @Override
    protected void doAction() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeManager(FootprintEvent.Manager manager) {
        if (manager.getTabPosition() == 0){
            ProductFootprintAdapter adapter = (ProductFootprintAdapter) mAdapter;
            if (manager.isOpenManager()) {
                adapter.openManager(true);
                llBottom.setVisibility(View.VISIBLE);
            }else {
                adapter.openManager(false);
                llBottom.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clearAll(FootprintEvent.ClearAll clearAll) {
        if (clearAll.getTabPosition() == 0) {
            // setCancelable(false) means the dialog closes only through one of its two buttons.
            new AlertDialog.Builder(mContext)
                    .setCancelable(false)
                    .setMessage("确定要清空浏览记录吗？")
                    .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The clear path uses the two-argument operateFootprint with 0 and an
                            // empty list. The delete path uses the single-argument overload with
                            // selected ids.
                            mPresenter.operateFootprint(0, new ArrayList<String>());
                            dialog.dismiss();
                        }
                    })
                    .create().show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectAll(FootprintEvent.SelectAll selectAll) {
        if (selectAll.getTabPosition() == 0) {
            // Only the flag and icon are updated here; the adapter's row selection is not touched
            // by this event.
            isChecked = selectAll.isChecked();
            if (isChecked) {
                ivSelectAll.setImageResource(R.drawable.ic_choose_selected);
            } else {
                ivSelectAll.setImageResource(R.drawable.ic_choose_normal);
            }
        }
    }

    @Override
    public void operateFootprintSuccess() {
        ToastUtils.showShortToast(mContext, "删除成功");
        ((FootprintActivity)mActivity).updateManagerUI(true);
        // Reloads from the first page so deleted entries disappear from the list.
        requestData(true);
    }

    @Override
    public void operateFootprintFailure() {
        ToastUtils.showShortToast(mContext, "删除失败");
        ((FootprintActivity)mActivity).updateManagerUI(true);
    }
}
