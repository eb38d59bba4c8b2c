/*
 * Shows the outcome of a batch freight edit in which not every product succeeded. start packs the
 * response, the selected count and the response's failModifyProds list into the intent. getExtras
 * reads them back, and doAction fills the list or the empty view and writes the success and
 * failure counts. Nothing is loaded afterwards: requestData is empty, and pull to refresh or load
 * more only end the refresh indicator. The confirm button calls
 * ActivityManager.finishOtherToActivity with ProductActivity as the target.
 */
package cn.sylarel.merchants.app.store.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.manager.ActivityManager;
import cn.sylarel.lib.base.widgets.BaseListActivity;
import cn.sylarel.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.adapter.BatchEditProductNamePesponseAdapter;
import cn.sylarel.merchants.app.store.model.response.BatchEditProductNameResponse;
import cn.sylarel.merchants.app.store.presenter.BatchEditProductNamePesponseContract;
import cn.sylarel.merchants.app.store.presenter.BatchEditProductNamePesponsePresenter;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * @描述 批量修改运费响应
 **/
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class BatchEditFreightResponseActivity extends BaseListActivity<BatchEditProductNameResponse.DataDao, BatchEditProductNamePesponsePresenter> implements BatchEditProductNamePesponseContract.View {
    private static final String PRODUCT_BEAN = "bean";

    BatchEditProductNameResponse batchEditProductNameResponse;
    private ImageView ivBack;
    private TextView tvTitleName;
    private TextView tvTitleNum;
    private TextView tvInfo;
    private TextView tvSure;
    private static final String PRODUCT_NUM = "num";
    private static final String PRODUCT_List = "list";
    private int num;
    List<BatchEditProductNameResponse.DataDao> listData;

    /**
     * failModifyProds is cast to ArrayList, so a list of another kind throws ClassCastException
     * here. The list travels as its own extra, alongside the whole response.
     */
    public static void start(Context context, BatchEditProductNameResponse bean, int num) {
        Intent intent = new Intent(context, BatchEditFreightResponseActivity.class);
        intent.putExtra(PRODUCT_BEAN, bean);
        intent.putExtra(PRODUCT_NUM, num);
        intent.putParcelableArrayListExtra(PRODUCT_List, (ArrayList<? extends Parcelable>) bean.failModifyProds);
        context.startActivity(intent);
    }

    @Override
    protected BatchEditProductNamePesponsePresenter initPresenter() {
        return new BatchEditProductNamePesponsePresenter();
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_batch_edit_product_freight_response;
    }


    @Override
    protected void assignViews() {
        super.assignViews();
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitleName = (TextView) findViewById(R.id.tv_title_name);
        tvTitleNum = (TextView) findViewById(R.id.tv_title_num);
        tvInfo = (TextView) findViewById(R.id.tv_info);
        tvSure = (TextView) findViewById(R.id.tv_sure);
        tvTitleName.setText("批量修改产品运费");

    }

    @Override
    protected QuickRecyclerAdapter<BatchEditProductNameResponse.DataDao> createAdapter() {
        return new BatchEditProductNamePesponseAdapter(this);
    }

    @Override
    protected void registerListeners() {
        // Both buttons keep only the first tap in each one-second window.
        RxView.clicks(ivBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });
        RxView.clicks(tvSure).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                ActivityManager.getInstance().finishOtherToActivity(ProductActivity.class);
            }
        });


        // Both callbacks end the indicator at once, because every row already came in through the
        // intent.
        mPullToRefreshRecyclerView.setOnRefreshListener(new PullRefreshLayoutBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onRefreshComplete();

            }

            @Override
            public void onLoadMore() {
                onRefreshComplete();
            }
        });


    }


    @Override
    protected void getExtras(Bundle extras) {
        batchEditProductNameResponse = extras.getParcelable(PRODUCT_BEAN);
        num = extras.getInt(PRODUCT_NUM);
        // Read separately from the response; it is null when the extra is absent, and doAction
        // handles that the same way as an empty list.
        listData = extras.getParcelableArrayList(PRODUCT_List);

    }


    @Override
    protected void doAction() {
        // Example: a two-item list shows the content and adds both rows; a null or empty list
        // shows the empty view. The count texts below are written in either case.
        if (listData != null && listData.size() > 0) {
            mLoadingLayout.showContent();
            addData(listData);

        } else {
            showEmptyView();
        }

        // Example: succeedCount 3 and failCount 2 fill the two placeholders with 3 and 2.
        tvInfo.setText(String.format("%s个产品修改成功，%s个产品修改失败", batchEditProductNameResponse.succeedCount, batchEditProductNameResponse.failCount));
        tvTitleNum.setText(String.format("（已选择%s个产品）", num));

    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void requestData(boolean isRefresh) {

    }
}
