/*
 * Shows the shop's product types in a pull-to-refresh list and sends each edit on them (create,
 * rename, delete, move up or down, promote, open) to TypeSettingPresenter, whose view callbacks
 * either update the adapter or reload. The list reloads on each onResume, on pull-down, and after
 * a create or delete. Renames and moves patch the adapter in place at the row position recorded
 * when that row was clicked. One TypeNameDialogFragment serves both create and rename, and its
 * isRename flag picks the presenter call. A TypeSettingPopWin shown beside a row offers rename and
 * delete.
 */
package cn.sylarel.merchants.app.store.activity;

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
import cn.sylarel.merchants.app.store.adapter.TypeSettingAdapter;
import cn.sylarel.merchants.app.store.fragment.CustomDialogFragment;
import cn.sylarel.merchants.app.store.fragment.TypeNameDialogFragment;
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
public class TypeSettingActivity extends BaseActivity<TypeSettingPresenter> implements TypeSettingContract.View {

    private PullToRefreshRecyclerView mRecyclerView;
    private TextView mTvEmpty;
    private TextView mTvCreateNew;

    private TypeSettingAdapter mAdapter;
    /**
     * Backing list handed to the adapter at construction; later data reaches the adapter through
     * mAdapter.replaceAll.
     */
    private List<ProductType> mProductTypeList = new ArrayList<>();
    private TypeSettingPopWin mTypeSettingPopWin;
    /**
     * Adapter position of the last clicked row. The rename confirm passes it to the presenter so
     * renameSuccess can find the row to patch, which is why it is saved and restored across
     * recreation.
     */
    private int mCurPosition;
    private static final String KEY_CUR_POSITION = "key_cur_position";
    private String mShopId;
    private TypeNameDialogFragment mDialog;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, TypeSettingActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected TypeSettingPresenter initPresenter() {
        return new TypeSettingPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_type_setting;
    }

    @Override
    protected void assignViews() {
        mRecyclerView = findViewById(R.id.pull_to_refresh_type_setting);
        mTvEmpty = findViewById(R.id.tv_type_setting_empty);
        mTvCreateNew = findViewById(R.id.tv_type_setting_create_new);
        mRecyclerView.getRefreshView().setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.getRefreshView().addItemDecoration(
                new DividerItemDecoration(mContext, getResources().getColor(R.color.transparent), (int) ScreenUtils.dpToPx(10)));
        mAdapter = new TypeSettingAdapter(mContext, mProductTypeList);
        mRecyclerView.getRefreshView().setAdapter(mAdapter);
        mTypeSettingPopWin = new TypeSettingPopWin(mContext);
        // This single dialog instance is reused by the create button and by the popup's rename
        // action.
        mDialog = TypeNameDialogFragment.newInstance(getSupportFragmentManager());
    }

    @Override
    protected void registerListeners() {
        // Load-more is switched off, so only pull-down refresh fires, and it reloads the whole
        // list.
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
            public void onClick(View v) {
                AnalyticsManager.onEvent(mContext, "b_pd_newclass");
                // An empty id and name with isRename false open the shared dialog in create mode.
                mDialog.show(getSupportFragmentManager(), "", "", false);
            }
        });
        mDialog.setOnConfirmClickListener(new TypeNameDialogFragment.OnConfirmClickListener() {
            @Override
            public void onConfirm(String typeId, String typeName, boolean isRename) {
                // Only a rename carries mCurPosition; a create has no row yet and ends in a full
                // reload through createNewTypeSuccess.
                if (isRename) {
                    mPresenter.renameTypeName(typeId, typeName, mCurPosition);
                } else {
                    mPresenter.createNewProductType(typeName);
                }
            }
        });
        mAdapter.setOnTypeClickListener(new TypeSettingAdapter.OnTypeClickListener() {
            @Override
            public void onClickEvent(View view, int type, ProductType productType, int position) {
                // Recorded before the switch so that a rename confirmed later, after the dialog
                // closes, still targets this row.
                mCurPosition = position;
                String name = productType.getName();
                String typeId = productType.getId();
                // Click codes from the adapter: 0 opens the uncategorized products with a fixed
                // title, 1 opens the type under its own name, 2 toggles the settings popup, 3
                // promotes the type, and 4 and 5 move it up or down with sort direction 0 or 1.
                switch (type) {
                    case 0:
                        AnalyticsManager.onEvent(mContext, "b_pd_unclass");
                        TypeDetailActivity.start(mActivity, typeId, "未分类产品");
                        break;
                    case 1:
                        TypeDetailActivity.start(mActivity, typeId, name);
                        break;
                    case 2:
                        mTypeSettingPopWin.setData(productType, position);
                        if (!mTypeSettingPopWin.isShowing()) {
                            View omitPop = view.findViewById(R.id.tv_setting_edit);
                            // The popup position is computed from the row's tv_setting_edit view
                            // and the popup's content view, rather than from the row's own origin.
                            int[] loc = PopupWindowUtils.getPopWindowLocationOnScreen(mContext, omitPop, mTypeSettingPopWin.getContentView());
                            mTypeSettingPopWin.showAtLocation(view, Gravity.NO_GRAVITY, loc[0], loc[1]);
                            // Both branches break, so case 2 never falls through into promoting.
                            break;
                        } else {
                            mTypeSettingPopWin.dismiss();
                            break;
                        }
                    case 3:
                        AnalyticsManager.onEvent(mContext, "b_pd_extendclass");
                        mPresenter.promoteProductType(productType);
                        break;
                    case 4:
                        AnalyticsManager.onEvent(mContext, "b_pd_sortup");
                        mPresenter.modifyTypeSort(typeId, 0, position);
                        break;
                    case 5:
                        AnalyticsManager.onEvent(mContext, "b_pd_sortdown");
                        mPresenter.modifyTypeSort(typeId, 1, position);
                        break;
                    default:
                        break;
                }
            }
        });
        mTypeSettingPopWin.setOnRenameAndRemoveListener(new TypeSettingPopWin.OnRenameAndRemoveListener() {
            @Override
            public void onRename(ProductType productType, int position) {
                mDialog.show(getSupportFragmentManager(), productType.getId(), productType.getName(), true);
            }

            @Override
            public void onDelete(final ProductType productType, final int position) {
                // Deletion needs a second confirmation: the presenter is called only from the
                // confirm button, using the id and position captured as finals.
                CustomDialogFragment
                        .getInstance(getString(R.string.type_setting_del_dialog_title), getString(R.string.type_setting_del_dialog_content))
                        .setOnConfirmClickListener(new CustomDialogFragment.OnConfirmClickListener() {
                            @Override
                            public void onConfirm() {
                                mPresenter.delProductType(productType.getId(), position);
                            }
                        }).show(getSupportFragmentManager());
            }
        });
    }

    @Override
    protected void doAction() {

    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void getExtras(Bundle extras) {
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
        // getInt returns 0 when the key is absent.
        mCurPosition = savedInstanceState.getInt(KEY_CUR_POSITION);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes the list each time the screen comes back to the foreground, for
        // example after TypeDetailActivity closes.
        requestData();
    }

    @Override
    public void onBackPressed() {
        // A back press both closes an open popup and leaves the screen, because super is called
        // either way.
        if (mTypeSettingPopWin.isShowing()) {
            mTypeSettingPopWin.dismiss();
        }
        super.onBackPressed();
    }

    public void requestData() {
        mPresenter.loadProductTypeList(mShopId, true);
    }

    @Override
    public void showProductTypeList(List<ProductType> productTypeList) {
        // Before the adapter receives the list, the first entry is marked with type 0 when its
        // index is 0.
        if (productTypeList.get(0).getIndex() == 0) {
            productTypeList.get(0).setType(0);
        }
        mAdapter.replaceAll(productTypeList);
        mRecyclerView.setVisibility(View.VISIBLE);
        // A one-entry list shows the empty hint alongside the list and disables the refresh
        // layout. With two or more entries the hint is hidden and refresh is re-enabled.
        if (productTypeList.size() == 1) {
            mTvEmpty.setVisibility(View.VISIBLE);
            mRecyclerView.setEnabled(false);
        } else {
            mTvEmpty.setVisibility(View.GONE);
            mRecyclerView.setEnabled(true);
        }
    }

    @Override
    public void showEmptyView() {
        // Unlike the one-entry case, the list itself is hidden here.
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
    public void renameSuccess(String newTypeName, int position) {
        // The new name is applied to the cached item instead of reloading, so this relies on
        // position still pointing at the renamed row.
        mAdapter.getItem(position).setName(newTypeName);
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void sortSuccess(int sortType, int position) {
        // 0 is the direction sent by the move-up click; any other value moves the row down.
        if (sortType == 0) {
            mAdapter.sortUp(position);
        } else {
            mAdapter.sortDown(position);
        }
    }

    @Override
    public void delTypeSuccess(int position) {
        ToastUtils.showShortToast(mContext, getString(R.string.type_remove_type_success_tips));
        // Unlike rename and sort, deletion reloads the whole list rather than removing the row by
        // position.
        requestData();
    }

    @Override
    public void showShareDialog(ShareInfoResult result) {
        ShareInfo info = new ShareInfo();
        info.setTitle(result.getTitle());
        // A link becomes the share URL only if it contains the {ttid} placeholder, which is
        // replaced with ParamsManager.getTTID(). Otherwise the title URL is left unset.
        if (!TextUtils.isEmpty(result.getLink()) && result.getLink().contains("{ttid}")) {
            info.setTitleUrl(result.getLink().replace("{ttid}", ParamsManager.getTTID()));
        }
        info.setText(result.getContent());
        info.setImageUrl(result.getPic());
        ShareBottomDialog.newInstance(info).show(getSupportFragmentManager());
    }
}
