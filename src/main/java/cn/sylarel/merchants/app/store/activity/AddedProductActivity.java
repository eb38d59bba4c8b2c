/*
 * Lets the user review products picked for a live session, then returns the final list to the
 * caller. The list arrives in the launch intent as a Parcelable extra. Each time the product
 * chooser returns with request code 3002, its list replaces the current one. selectedDataList and
 * the adapter's rows are changed together by swipe delete, batch delete and chooser results. The
 * determine button sends selectedDataList back as the result and closes the page. If the page
 * opens with no products, the chooser opens at once, and the page closes if the chooser returns
 * nothing.
 */
package cn.sylarel.merchants.app.store.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.widgets.DividerItemDecoration;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.lib.base.widgets.SlideRecyclerView;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.adapter.LiveAddedProductAdapter;
import cn.sylarel.merchants.app.store.model.response.LiveChoiceProduct;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class AddedProductActivity extends BaseActivity {

    /**
     * REQUEST_CODE_LIST is the extra key under which the chooser returns its list. REQUEST_CODE is
     * the request code that onActivityResult() reacts to.
     */
    public static final String REQUEST_CODE_LIST = "ADD_PRODUCT_LIST";
    public static final int REQUEST_CODE = 3002;

    private MaterialToolBar addedProductToolBar;
    private LoadingLayout addedProductLoading;
    private SlideRecyclerView addedProductRecycler;
    private TextView addedProductContinueToAdd;
    private TextView addedProductDelete;
    private TextView addedProductDetermine;

    private LiveAddedProductAdapter liveAddedProductAdapter;

    /**
     * Holds the list that the determine button returns. It is replaced whenever getExtras or a
     * chooser result reads a new list.
     */
    private ArrayList<LiveChoiceProduct> selectedDataList = new ArrayList<>();
    /**
     * True only while the page was opened with no products and no chooser result has arrived yet.
     * While it is set, a chooser return with null data closes this page.
     */
    private boolean isDirectAccess = false;

    /**
     * The caller receives the final list under "CREATE_LIVE_LIST" with request code 3001.
     */
    public static void startAddedProductActivity(Activity activity, ArrayList<LiveChoiceProduct> selectedList) {
        Intent intent = new Intent(activity, AddedProductActivity.class);
        intent.putParcelableArrayListExtra("CREATE_LIVE_LIST", selectedList);
        activity.startActivityForResult(intent, 3001);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_added_product;
    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter is created, because the page only works with lists carried in intents.
        return null;
    }

    @Override
    protected void assignViews() {
        addedProductToolBar = findViewById(R.id.added_product_tool_bar);
        addedProductLoading = findViewById(R.id.added_product_loading);
        addedProductRecycler = findViewById(R.id.added_product_recycler);
        addedProductContinueToAdd = findViewById(R.id.added_product_continue_to_add);
        addedProductDelete = findViewById(R.id.added_product_delete);
        addedProductDetermine = findViewById(R.id.added_product_determine);
        // Called for the single-row delete from the recycler's slide menu. The batch delete button
        // uses the selected flags instead.
        liveAddedProductAdapter = new LiveAddedProductAdapter(this, new LiveAddedProductAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(int position, String goodsId) {
                // Only the first product with this id is removed from selectedDataList. The
                // adapter row is removed by position.
                for (int i = 0; i < selectedDataList.size(); i++) {
                    if (selectedDataList.get(i).getId().equals(goodsId)) {
                        selectedDataList.remove(i);
                        break;
                    }
                }
                liveAddedProductAdapter.remove(position);
                // Closes the open slide menu, so the row that takes the removed row's place is not
                // left showing it.
                addedProductRecycler.closeMenu();
                addedProductToolBar.setTitle(getString(R.string.course_added_product, liveAddedProductAdapter.getDataList().size()));
            }
        });
        addedProductRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The title count is taken from the adapter, not from selectedDataList.
        addedProductRecycler.setHasFixedSize(true);
        addedProductRecycler.addItemDecoration(new DividerItemDecoration(this,
                ResourcesCompat.getColor(getResources(), R.color.color_E5E5E5, null),
                (int) ScreenUtils.dpToPx(0.5f), 40, 40));
        addedProductRecycler.setNestedScrollingEnabled(false);
        addedProductRecycler.setAdapter(liveAddedProductAdapter);
    }

    @Override
    protected void registerListeners() {
        /**继续添加*/
        addedProductContinueToAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**反转顺序后传入选择商品页*/
                ArrayList<LiveChoiceProduct> reversedList = new ArrayList<>(selectedDataList);
                Collections.reverse(reversedList);
                LiveChoiceProductActivity.startLiveChoiceProductActivity(AddedProductActivity.this, reversedList);
            }
        });
        /**通过完成把选中的商品传到创建直播然后立即销毁当前界面*/
        addedProductDetermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result goes back under the same key the caller used to pass the list in.
                Intent mIntent = new Intent();
                mIntent.putParcelableArrayListExtra("CREATE_LIVE_LIST", selectedDataList);
                setResult(RESULT_OK, mIntent);
                AddedProductActivity.this.finish();
            }
        });
        /**通过删除把列表中的商品删除然后并列表中移除*/
        addedProductDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selected products are collected first and then removed, so the adapter's list is
                // not changed while it is being iterated.
                List<LiveChoiceProduct> removeList = new ArrayList<>();
                // A product counts as selected through its own isSelected flag, not through any
                // state kept in the adapter.
                for (LiveChoiceProduct product : liveAddedProductAdapter.getDataList()) {
                    if (product.isSelected()) {
                        removeList.add(product);
                    }
                }
                if (removeList.size() > 0) {
                    for (LiveChoiceProduct product : removeList) {
                        liveAddedProductAdapter.remove(product);
                        // Each product is removed from both lists, so the list returned later
                        // matches the rows on screen.
                        selectedDataList.remove(product);
                    }
                }
                // The title is refreshed even when nothing was selected, and then it shows the
                // unchanged count.
                addedProductToolBar.setTitle(getString(R.string.course_added_product, liveAddedProductAdapter.getDataList().size()));
            }
        });
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // A missing extra gives null, which counts as size 0. In that case the chooser opens at
        // once and isDirectAccess is set.
        selectedDataList = bundle.getParcelableArrayList("CREATE_LIVE_LIST");
        // For example, opening with three products gives size 3, sets the title count to 3 and
        // does not open the chooser.
        int size = selectedDataList == null ? 0 : selectedDataList.size();
        /**为空说明是直接进来的 没有已添加商品*/
        if (size <= 0) {
            isDirectAccess = true;
            // The chooser is started from inside getExtras, so its result comes back through
            // onActivityResult with this page underneath.
            LiveChoiceProductActivity.startLiveChoiceProductActivity(AddedProductActivity.this, selectedDataList);
        }
        addedProductToolBar.setTitle(getString(R.string.course_added_product, size));
    }

    @Override
    protected void doAction() {
        // The adapter is filled from selectedDataList as it was read from the intent, and the
        // content is shown at once because nothing is loaded.
        liveAddedProductAdapter.replaceAll(selectedDataList);
        addedProductLoading.showContent();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //如果是从创建直播直接进入当前页点的是取消要销毁页面
        if (isDirectAccess && data == null) {
            finish();
        } else if (data != null) {
            // Results with any other request code are ignored.
            if (requestCode == 3002) {
                /**重置 标识为false*/
                isDirectAccess = false;
                /**接收选择商品页返回的商品列表*/
                selectedDataList = data.getParcelableArrayListExtra(REQUEST_CODE_LIST);
                /**接收到数据刷新列表*/
                liveAddedProductAdapter.replaceAll(selectedDataList);
                // The title count is taken from the adapter after replaceAll, so it matches the
                // rows now shown.
                addedProductToolBar.setTitle(getString(R.string.course_added_product, liveAddedProductAdapter.getDataList().size()));
            }
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }
}
