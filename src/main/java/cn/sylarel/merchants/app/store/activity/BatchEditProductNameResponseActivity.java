/*
 * Shows the outcome of a batch rename: how many products succeeded and failed, and a list of the
 * failed ones. start puts the response, the selected count and the response's failed list into the
 * intent. getExtras reads them back, and doAction fills the list and the two header texts from
 * them. Nothing is fetched from the network, since requestData is empty and the list is filled
 * once in doAction.
 */
package cn.sylarel.merchants.app.store.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.widgets.BaseListActivity;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.adapter.BatchEditProductNamePesponseAdapter;
import cn.sylarel.merchants.app.store.model.response.BatchEditProductNameResponse;
import cn.sylarel.merchants.app.store.presenter.BatchEditProductNamePesponseContract;
import cn.sylarel.merchants.app.store.presenter.BatchEditProductNamePesponsePresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class BatchEditProductNameResponseActivity extends BaseListActivity<BatchEditProductNameResponse.DataDao, BatchEditProductNamePesponsePresenter> implements BatchEditProductNamePesponseContract.View {
    private ImageView ivBack;
    private TextView tvTitleName;
    private TextView tvTitleNum;
    private TextView tvInfo;
    private static final String PRODUCT_BEAN = "bean";
    private static final String PRODUCT_NUM = "num";
    private static final String PRODUCT_List = "list";
    /**
     * Response object from the intent; doAction reads only succeedCount and failCount from it.
     */
    BatchEditProductNameResponse batchEditProductNameResponse;
    /**
     * Failed products from the intent; they become the list's data.
     */
    List<BatchEditProductNameResponse.DataDao> listData;
    private int num;

    public static void start(Context context, BatchEditProductNameResponse batchEditProductNameResponse, int num) {
        Intent intent = new Intent(context, BatchEditProductNameResponseActivity.class);
        intent.putExtra(PRODUCT_BEAN, batchEditProductNameResponse);
        intent.putExtra(PRODUCT_NUM, num);
        // failModifyProds must be an ArrayList of Parcelable items for this cast to work. It is
        // sent again as its own extra even though the same list is inside the response extra.
        intent.putParcelableArrayListExtra(PRODUCT_List, (ArrayList<? extends Parcelable>) batchEditProductNameResponse.failModifyProds);
        context.startActivity(intent);
    }

    @Override
    protected BatchEditProductNamePesponsePresenter initPresenter() {
        return new BatchEditProductNamePesponsePresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_batch_edit_product_name_pesponse;
    }

    @Override
    protected void assignViews() {
        // The base list setup runs first, then this screen's own header views are looked up.
        super.assignViews();
        ivBack = findViewById(R.id.iv_back);
        tvTitleName = findViewById(R.id.tv_title_name);
        tvTitleNum = findViewById(R.id.tv_title_num);
        tvInfo = findViewById(R.id.tv_info);

    }

    @Override
    protected QuickRecyclerAdapter<BatchEditProductNameResponse.DataDao> createAdapter() {
        return new BatchEditProductNamePesponseAdapter(this);
    }

    @Override
    protected void requestData(boolean bRefresh) {

    }

    @Override
    protected void registerListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void getExtras(Bundle data) {
        batchEditProductNameResponse = data.getParcelable(PRODUCT_BEAN);
        num = data.getInt(PRODUCT_NUM);
        listData = data.getParcelableArrayList(PRODUCT_List);

    }

    @Override
    protected void doAction() {
        // A null or empty failed list shows the empty view instead of adding rows, for example
        // when the counts differ only because the server reported no failed items.
        if (listData != null && listData.size() > 0) {
            mLoadingLayout.showContent();
            addData(listData);
        } else {
            showEmptyView();
        }
        // For example, with 3 succeeded and 2 failed the text reads "3个产品修改成功，2个产品修改失败". The
        // header repeats the selected count passed in by the caller.
        tvInfo.setText(String.format("%s个产品修改成功，%s个产品修改失败", batchEditProductNameResponse.succeedCount, batchEditProductNameResponse.failCount));
        tvTitleNum.setText(String.format("（已选择%s个产品）", num));
    }
}
