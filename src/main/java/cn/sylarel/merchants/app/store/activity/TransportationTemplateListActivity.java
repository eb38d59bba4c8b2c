/*
 * Shows the merchant's freight templates as a selectable list and hands the chosen one back to the
 * calling activity as a result. Callers launch it through a start overload that packs an optional
 * current template, a unit weight string and, optionally, a transport type into extras. getExtras
 * copies those extras into fields. The adapter checks the row at selectPosition, and a tap on a
 * name sets the result and finishes. Deletes go through the presenter and come back via
 * showDeleteFreight, while add and edit open a web page whose URL comes from LocalUrlManager.
 */
package cn.sylarel.merchants.app.store.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;

import cn.sylarel.lib.base.BaseApplication;
import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.enums.LocalUrlType;
import cn.sylarel.lib.base.manager.LocalUrlManager;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.widgets.BaseListActivity;
import cn.sylarel.lib.base.widgets.DividerItemDecoration;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.response.TransportTemplate;
import cn.sylarel.merchants.app.store.presenter.TransportationTemplateListContract;
import cn.sylarel.merchants.app.store.presenter.TransportationTemplateListPresenter;
import cn.sylarel.merchants.app.store.widgets.DrawableLeftTextView;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class TransportationTemplateListActivity extends BaseListActivity<TransportTemplate, TransportationTemplateListPresenter> implements TransportationTemplateListContract.View {

    /**
     * Request code used by the two- and three-argument start overloads; the five-argument overload
     * takes the caller's own code instead.
     */
    static final int REQUEST_CODE_SELECT_TEMPLATE = 1;
    private DrawableLeftTextView transportationTemplateListAdd;
    /**
     * Index of the checked row; -1 checks nothing because no adapter position equals it. It is set
     * from the incoming template on first bind, set again by a name tap, and shifted by deletes.
     */
    int selectPosition = -1;
    /**
     * Transport type echoed back in the result; -10 means the caller passed none, matching the
     * default used in getExtras.
     */
    int select = -10;
    private String unitWeightString;
    /**
     * Unit weight written into the result; getExtras starts it as a copy of the incoming value,
     * and nothing else in this class assigns it.
     */
    private String newUnitWeightString;
    /**
     * Makes the preselection scan in convert run only on the first bind.
     */
    private boolean isFirstInto = true;
    private TransportTemplate transportTemplate;

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    public static void start(Activity activity) {
        start(activity, null, null);
    }

    public static void start(Activity activity, TransportTemplate transportTemplate, String unitWeightString) {
        Intent intent = new Intent(activity, TransportationTemplateListActivity.class);
        // These extra keys must match the ones getExtras reads.
        intent.putExtra("template", transportTemplate);
        intent.putExtra("unitWeight", unitWeightString);
        activity.startActivityForResult(intent, REQUEST_CODE_SELECT_TEMPLATE);
    }

    public static void start(Activity activity, TransportTemplate transportTemplate, String unitWeightString,
                             int REQUEST_CODE, int transportion) {
        Intent intent = new Intent(activity, TransportationTemplateListActivity.class);
        intent.putExtra("template", transportTemplate);
        intent.putExtra("unitWeight", unitWeightString);
        intent.putExtra("transportionType", transportion);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected TransportationTemplateListPresenter initPresenter() {
        return new TransportationTemplateListPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_transportation_template_list;
    }

    @Override
    protected void assignViews() {
        super.assignViews();
        transportationTemplateListAdd = (DrawableLeftTextView) findViewById(R.id.transportation_template_list_add);
        toolBar.setTitle("选择运费模板");

    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, getResources().getColor(R.color.color_F4F4F4), 20));
        transportationTemplateListAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Caps the list at 10 templates counted by adapter rows; with 10 rows the tap only
                // shows a toast. Otherwise the edit page opens with fid "0" for a new template.
                if (mAdapter.getItemCount() < 10) {
                    //跳转到运费模板页面
                    initFreightTempEditUrl("0");
                } else {
                    ToastUtils.showShortToast(mContext, "最多可添加10个运费模板");
                }
            }
        });
    }

    @Override
    protected QuickRecyclerAdapter createAdapter() {
        return new QuickRecyclerAdapter<TransportTemplate>(mContext, new int[]{R.layout.item_transport_template}) {
            @Override
            protected void convert(BaseViewHolder holder, final TransportTemplate item, final int position) {
                // On first bind, preselect the template passed in by the caller
                if (isFirstInto) {
                    if (transportTemplate != null) {
                        // Compares every loaded row's fid with the incoming template; if several
                        // match, the last index wins. Because this runs on the first bind, rows
                        // bound afterwards already see the final selectPosition.
                        for (int i = 0; i < mAdapter.getItemCount(); i++) {
                            if (mAdapter.getItem(i).getFid() == transportTemplate.getFid()) {
                                selectPosition = i;
                            }
                        }
                    }
                    isFirstInto = false;
                }
                // The label and edit button depend on the unit: a weight unit shows a "by weight"
                // label with the edit button, a box-spec unit shows its own label and hides edit,
                // and any other unit hides the label but keeps edit.
                if ("重量".equals(item.getUnit())) {
                    holder.setVisible(R.id.tv_transportation_template_edit, true);
                    holder.setText(R.id.tv_transportation_template_label, "按重量");
                    holder.getView(R.id.tv_transportation_template_label).setVisibility(View.VISIBLE);
                } else {
                    if ("箱规".equals(item.getUnit())) {
                        holder.setVisible(R.id.tv_transportation_template_edit, false);
                        holder.setText(R.id.tv_transportation_template_label, "按箱规");
                        holder.getView(R.id.tv_transportation_template_label).setVisibility(View.VISIBLE);
                    } else {
                        holder.setVisible(R.id.tv_transportation_template_edit, true);
                        holder.getView(R.id.tv_transportation_template_label).setVisibility(View.GONE);
                    }

                }
                final CheckedTextView tv_transportation_template_name = (CheckedTextView) holder.getView(R.id.tv_transportation_template_name);
                // The checked state is derived from selectPosition on every bind, so
                // notifyDataSetChanged after a tap rebinds rows and unchecks the previous choice.
                tv_transportation_template_name.setChecked(position == selectPosition);
                tv_transportation_template_name.setText(item.getFname());
                tv_transportation_template_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap checks this row, stores its position and sets RESULT_OK with the
                        // row's template, newUnitWeightString and select, then finishes. For
                        // example, if the caller passed transport type 3 and the user taps row 2,
                        // the result carries row 2's template and type 3; with no type passed it
                        // carries -10.
                        if (newUnitWeightString == null || "".equals(newUnitWeightString)) {
                            tv_transportation_template_name.setChecked(false);
                            selectPosition = -1;
                        }
                        if ("重量".equals(mAdapter.getItem(position).getUnit()) && (unitWeightString == null || "".equals(unitWeightString))) {
                            tv_transportation_template_name.setChecked(true);
                            selectPosition = position;
                            mAdapter.notifyDataSetChanged();
                            setResult(RESULT_OK, new Intent()
                                    .putExtra("template", mAdapter.getItem(selectPosition))
                                    .putExtra("unitWeight", newUnitWeightString)
                                    .putExtra("transportionType", select)
                            );
                            finish();
                        } else {
                            tv_transportation_template_name.setChecked(true);
                            selectPosition = position;
                            mAdapter.notifyDataSetChanged();
                            setResult(RESULT_OK, new Intent()
                                    .putExtra("template", mAdapter.getItem(selectPosition))
                                    .putExtra("unitWeight", newUnitWeightString)
                                    .putExtra("transportionType", select)
                            );
                            finish();
                        }

                    }
                });

                holder.getView(R.id.tv_transportation_template_detail).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the template's own detail URL through Routers.
                        Routers.open(item.getUrl(), mContext);
                    }
                });

                holder.getView(R.id.tv_transportation_template_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The checked template cannot be deleted, so a tap on its delete button
                        // only shows a notice. Any other row asks for confirmation and then calls
                        // the presenter with the row position and fid, so showDeleteFreight can
                        // remove that row later.
                        if (selectPosition == position) {
                            new AlertDialog.Builder(mContext)
                                    .setMessage("选中的运费模板不可删除哦")
                                    .setNegativeButton("确定", null)
                                    .show();
                        } else {
                            new AlertDialog.Builder(mContext)
                                    .setMessage("确认删除该运费模板？")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            mPresenter.getDeleteFreight(position, "" + item.getFid());
                                        }
                                    })
                                    .setNegativeButton("取消", null)
                                    .show();
                        }
                    }
                });

                holder.getView(R.id.tv_transportation_template_edit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //跳转到链接，编辑运费模板
                        initFreightTempEditUrl("" + item.getFid());
                    }
                });
            }

            @Override
            public int getItemViewType(int position) {
                // Rows whose fid equals "hint" get view type 1 and all others get 0; the adapter
                // is built with a single layout.
                if ("hint".equals(mAdapter.getItem(position).getFid())) {
                    return 1;
                }
                return 0;
            }
        };
    }

    @Override
    protected void requestData(boolean isLoadMore) {
        // Passes false to the presenter whatever isLoadMore is.
        mPresenter.getListData(false);
    }

    @Override
    protected void getExtras(Bundle extras) {
        // If no template extra is present this is null, and the first-bind scan then preselects
        // nothing.
        transportTemplate = (TransportTemplate) extras.getSerializable("template");
        unitWeightString = extras.getString("unitWeight");
        select = extras.getInt("transportionType", -10);
        newUnitWeightString = unitWeightString;
    }

    @Override
    protected void doAction() {
        showLoadingView();
        requestData(true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the list each time the activity returns to the foreground, so templates added or
        // edited in the page opened by initFreightTempEditUrl show up.
        requestData(true);
    }

    @Override
    public void showDeleteFreight(int position) {
        // Keeps the check on the same template after a removal. For example, with selectPosition
        // 3, deleting row 1 moves it to 2, while deleting a later row leaves it unchanged. The
        // checked row itself never reaches here because its delete button is blocked.
        if (position < selectPosition) {
            selectPosition--;
        }
        mAdapter.remove(position);
        mAdapter.notifyDataSetChanged();
        // Switches to the empty view once the last row is gone.
        if (mAdapter.getItemCount() <= 0) {
            showEmptyView();
        }
        ToastUtils.showShortToast(mContext, "删除成功");
    }

    private void initFreightTempEditUrl(String fid) {
        // Fetches the stored edit-page URL and returns silently if none is set. Any "{fid}"
        // placeholder is replaced by the given id, so a URL ending "fid={fid}" with fid 42 becomes
        // "fid=42", or "fid=0" from the add button. The page is opened with the application
        // context.
        String spUrl = LocalUrlManager.getInstance().getSpUrl(LocalUrlType.ycbFreightTempEdit.getKey());
        if (TextUtils.isEmpty(spUrl)) {
            return;
        }
        if (spUrl.contains("{fid}")) {
            spUrl = spUrl.replace("{fid}", fid);
        }
        Routers.open(spUrl, BaseApplication.getContext());
    }
}
