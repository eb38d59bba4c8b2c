/*
 * Screen where a merchant manages foreign-trade product categories. It loads the shop's category
 * list through TypeSettingPresenter and shows it in a pull-to-refresh list backed by
 * ForeignTradeTypeSettingAdapter. Row taps open a category detail screen, show a rename/delete
 * popup, start promotion, or ask the presenter to move a row up or down, and one name dialog
 * serves both creating and renaming. The presenter answers through the TypeSettingContract.View
 * callbacks below, which either patch one row in place (rename, sort) or reload the whole list
 * (create, delete, resume). mCurPosition carries the row being acted on from the tap to the rename
 * callback.
 */
package cn.sylarel.merchants.app.store.activity.foreign_trade;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.manager.ShopManager;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.DividerItemDecoration;
import cn.sylarel.lib.base.widgets.refresh.PullRefreshLayoutBase;
import cn.sylarel.lib.base.widgets.refresh.PullToRefreshRecyclerView;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.adapter.ForeignTradeTypeSettingAdapter;
import cn.sylarel.merchants.app.store.fragment.CustomDialogFragment;
import cn.sylarel.merchants.app.store.fragment.foreign_trade.ForeignTradeTypeNameDialog;
import cn.sylarel.merchants.app.store.model.response.ProductType;
import cn.sylarel.merchants.app.store.presenter.TypeSettingContract;
import cn.sylarel.merchants.app.store.presenter.TypeSettingPresenter;
import cn.sylarel.merchants.app.store.uitls.PopupWindowUtils;
import cn.sylarel.merchants.app.store.widgets.TypeSettingPopWin;
import cn.sylarel.merchants.lib.share.ShareBottomDialog;
import cn.sylarel.merchants.lib.share.ShareInfo;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ForeignTradeTypeSettingActivity extends BaseActivity<TypeSettingPresenter> implements TypeSettingContract.View {

    /**
     * Handed to the adapter when it is built, so this list starts out as the adapter's data. Later
     * updates go through mAdapter.replaceAll rather than through this field.
     */
    private List<ProductType> mProductTypeList = new ArrayList<>();
    private ForeignTradeTypeSettingAdapter mAdapter;

    private PullToRefreshRecyclerView mRecyclerView; // 展示类目
    private TextView mTvEmpty; // 空类目时显示
    private TextView mTvCreateNew; // 新建类目
    private TypeSettingPopWin mTypeSettingPopWin;
    /**
     * Set on every row tap in onClickEvent and read later when the rename dialog confirms. It is
     * also saved and restored with the instance state.
     */
    private int mCurPosition; // 操作类目的位置
    private static final String KEY_CUR_POSITION = "key_cur_position";
    private ForeignTradeTypeNameDialog mDialog; // 创建新类目 OR 修改类目名称

    private String mShopId;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ForeignTradeTypeSettingActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected TypeSettingPresenter initPresenter() {
        return new TypeSettingPresenter();
    }

    @Override
    protected void doAction() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_type_setting;
    }

    @Override
    protected void assignViews() {
        mRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.pull_to_refresh_type_setting);
        mTvEmpty = (TextView) findViewById(R.id.tv_type_setting_empty);
        mTvCreateNew = (TextView) findViewById(R.id.tv_type_setting_create_new);
        mRecyclerView.getRefreshView().setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.getRefreshView().addItemDecoration(new DividerItemDecoration(mContext,
                getResources().getColor(R.color.transparent), (int) ScreenUtils.dpToPx(10)));
        mAdapter = new ForeignTradeTypeSettingAdapter(mContext, mProductTypeList);
        mRecyclerView.getRefreshView().setAdapter(mAdapter);

        mTypeSettingPopWin = new TypeSettingPopWin(mContext);
        // Built once and reused. Its confirm listener is registered in registerListeners, and the
        // isExits flag passed to show() tells that listener whether to rename or create.
        mDialog = ForeignTradeTypeNameDialog.newInstance(getSupportFragmentManager());
    }

    @Override
    protected void registerListeners() {
        // Only pull-down refresh is used, so load-more is switched off and onLoadMore below does
        // nothing.
        mRecyclerView.setHasMoreItems(false);
        mRecyclerView.setOnRefreshListener(new PullRefreshLayoutBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData();
            }

            @Override
            public void onLoadMore() {

            }
        });

        mTvCreateNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsManager.onEvent(mContext, "b_pd_newclass");
                //显示新建类目dialog
                mDialog.show(getSupportFragmentManager(), "", "", false);
            }
        });

        //修改或新建类目dialog 的 回调
        mDialog.setOnConfirmClickListener(new ForeignTradeTypeNameDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm(String id, String content, boolean isExits) {
                // isExits mirrors the last argument of mDialog.show: true from the popup's rename
                // action, false from the create button. Renaming also passes mCurPosition so
                // renameSuccess can update just that row.
                if (isExits) {
                    //修改类目名称
                    mPresenter.renameTypeName(id, content, mCurPosition);
                } else {
                    //新建类目
                    mPresenter.createNewProductType(content);
                }
            }
        });

        // 类目 ： 查看、修改名称 、推广、排序修改
        mAdapter.setOnTypeClickListener(new ForeignTradeTypeSettingAdapter.OnTypeClickListener() {
            @Override
            public void onClickEvent(View view, int type, ProductType productType, int position) {
                // Stored before the switch so any later dialog callback for this tap knows which
                // row it concerns.
                mCurPosition = position;
                String name = productType.getName();
                String id = productType.getId();
                // The adapter reports which control was hit as an int: 0 is the unclassified row,
                // 1 a normal row, 2 the edit button, 3 promote, and 4 and 5 move the row up or
                // down.
                switch (type) {
                    case 0:
                        //查看 未分类产品
                        AnalyticsManager.onEvent(mContext, "b_pd_unclass");
                        // The unclassified row opens with a fixed title instead of the category's
                        // own name.
                        ForeignTradeTypeDetailActivity.start(mActivity, id, "未分类产品");
                        break;
                    case 1:
                        //查看 类目
                        ForeignTradeTypeDetailActivity.start(mActivity, id, name);
                        break;
                    case 2:
                        //点击编辑按钮弹出修改和删除 pop window
                        mTypeSettingPopWin.setData(productType,position);
                        if (!mTypeSettingPopWin.isShowing()) {
                            View target = view.findViewById(R.id.tv_setting_edit);
                            // The coordinates are worked out from the edit button inside the
                            // tapped row and the popup's content view. The popup is then shown at
                            // those absolute screen coordinates with no gravity.
                            int[] popLocation = PopupWindowUtils.getPopWindowLocationOnScreen(mContext, target, mTypeSettingPopWin.getContentView());
                            mTypeSettingPopWin.showAtLocation(view, Gravity.NO_GRAVITY, popLocation[0], popLocation[1]);
                        } else {
                            mTypeSettingPopWin.dismiss();
                        }
                        break;
                    case 3:
                        //推广类目
                        AnalyticsManager.onEvent(mContext, "b_pd_extendclass");
                        mPresenter.promoteProductType(productType);
                        break;
                    case 4:
                        AnalyticsManager.onEvent(mContext, "b_pd_sortup");
                        // Direction code 0 means up and 1 means down. sortSuccess receives the
                        // same code back and picks sortUp or sortDown from it.
                        mPresenter.modifyTypeSort(id, 0, position);
                        break;
                    case 5:
                        AnalyticsManager.onEvent(mContext, "b_pd_sortdown");
                        mPresenter.modifyTypeSort(id, 1, position);
                        break;
                    default:
                        break;
                }
            }
        });

        mTypeSettingPopWin.setOnRenameAndRemoveListener(new TypeSettingPopWin.OnRenameAndRemoveListener() {
            @Override
            public void onRename(ProductType productType, int position) {
                //编辑类目名称
                //显示弹窗
                mDialog.show(getSupportFragmentManager(), productType.getId(), productType.getName(), true);
            }

            @Override
            public void onDelete(ProductType productType, int position) {
                //删除类目
                //显示确认删除dialog
                CustomDialogFragment.getInstance(getString(R.string.type_setting_del_dialog_title),
                        getString(R.string.type_setting_del_dialog_content))
                        .setOnConfirmClickListener(new CustomDialogFragment.OnConfirmClickListener() {
                            @Override
                            public void onConfirm() {
                                //执行删除操作
                                mPresenter.delProductType(productType.getId(),position);
                            }
                        }).show(getSupportFragmentManager());
            }
        });

    }

    @Override
    protected void getExtras(Bundle bundle) {
        //获取店铺id
        mShopId = ShopManager.getInstance().getShopId();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A rename dialog left open is restored with the recreated activity, and its confirm
        // patches the row at mCurPosition.
        outState.putInt(KEY_CUR_POSITION, mCurPosition);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Bundle.getInt returns 0 if the key is missing.
        mCurPosition = savedInstanceState.getInt(KEY_CUR_POSITION);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is reloaded every time the screen comes to the front, including on first launch
        // and on return from a detail screen, so changes made elsewhere appear here.
        requestData();
    }

    @Override
    public void onBackPressed() {
        // An open popup is closed before leaving the screen. Back still finishes the activity in
        // the same press.
        if (mTypeSettingPopWin.isShowing()) {
            mTypeSettingPopWin.dismiss();
        }
        super.onBackPressed();
    }

    public void requestData() {
        //获取店铺类目
        mPresenter.loadProductTypeList(mShopId, true);
    }

    @Override
    public void showProductTypeList(List<ProductType> mList) {
        // Only the first entry is checked: if its index is 0, it is marked as type 0 so the
        // adapter treats it as the unclassified row, which routes taps to case 0 above.
        if (mList.get(0).getIndex() == 0) {
            //设置第一条为未分类
            mList.get(0).setType(0);
        }
        mAdapter.replaceAll(mList);
        mRecyclerView.setVisibility(View.VISIBLE);
        // Exactly one entry (for example only the unclassified row) shows the empty hint while the
        // list stays visible, and the refresh view is disabled. With two or more entries the hint
        // is hidden and the view is enabled again.
        if (mList.size() == 1){
            mTvEmpty.setVisibility(View.VISIBLE);
            mRecyclerView.setEnabled(false);
        }else {
            mTvEmpty.setVisibility(View.GONE);
            mRecyclerView.setEnabled(true);
        }

    }

    @Override
    public void showEmptyView() {
        // Used when there is nothing to list at all: the list is hidden entirely and only the
        // empty hint shows.
        mRecyclerView.setVisibility(View.GONE);
        mTvEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshComplete() {
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void createNewTypeSuccess() {
        requestData();
    }

    @Override
    public void renameSuccess(String content, int position) {
        // The name is updated in place at the position that came from mCurPosition, and only that
        // row is redrawn; nothing is reloaded from the server.
        mAdapter.getItem(position).setName(content);
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void sortSuccess(int sort, int position) {
        // sort is the same 0/1 code sent by modifyTypeSort, so 0 moves the row at position up and
        // anything else moves it down, all locally in the adapter.
        if (sort == 0) {
            //向上排序
            mAdapter.sortUp(position);
        } else {
            //向下排序
            mAdapter.sortDown(position);
        }
    }

    @Override
    public void delTypeSuccess(int position) {
        ToastUtils.showShortToast(mContext, getString(R.string.type_remove_type_success_tips));
        requestData();
    }

    @Override
    public void showShareDialog(ShareInfoResult shareInfoResult) {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle(shareInfoResult.getTitle());
        // The title URL is set only when the link contains the {ttid} placeholder, which is
        // replaced with ParamsManager.getTTID(). For example, a link ending in "?t={ttid}" gets
        // that value in place of the placeholder, while a link without it leaves the title URL
        // unset.
        if (!TextUtils.isEmpty(shareInfoResult.getLink()) && shareInfoResult.getLink().contains("{ttid}")) {
            shareInfo.setTitleUrl(shareInfoResult.getLink().replace("{ttid}", ParamsManager.getTTID()));
        }
        shareInfo.setText(shareInfoResult.getContent());
        shareInfo.setImageUrl(shareInfoResult.getPic());
        ShareBottomDialog.newInstance(shareInfo)
                .show(getSupportFragmentManager());
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }
}
