/*
 * Renders a user's own sublease and transfer postings as cards and wires each card's actions.
 * convert fills the contact line, status, area text, tags and a grid of up to five thumbnails, and
 * hands the status-dependent buttons to getStatus. Take-down goes through a confirmation dialog to
 * the presenter, while re-topping goes to the OnSubleaseOperation callback, so setPresenter must
 * supply both before those buttons are tapped. Tapping a card opens the sublease detail route with
 * the item. Republish and edit open SubleasePublishActivity for the item's id.
 */
package cn.sylarel.merchants.app.yiqipai.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.merchants.app.yiqipai.R;
import cn.sylarel.merchants.app.yiqipai.activity.SubleasePublishActivity;
import cn.sylarel.merchants.app.yiqipai.model.result.SubleaseDetailResult;
import cn.sylarel.merchants.app.yiqipai.presenter.YiQiPaiIPostedListPresenter;

import com.lzh.nonview.router.Router;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class YiQiPaiIPostedAdapter<I> extends QuickRecyclerAdapter<SubleaseDetailResult> {

    /**
     * Receives re-topping requests from tv_repositioning taps.
     */
    private OnSubleaseOperation onSubleaseOperation;
    /**
     * Receives the confirmed take-down from showDialog.
     */
    private YiQiPaiIPostedListPresenter mPresenter;
    public void setPresenter(YiQiPaiIPostedListPresenter mPresenter, OnSubleaseOperation onSubleaseOperation) {
        this.mPresenter = mPresenter;
        this.onSubleaseOperation = onSubleaseOperation;


    }

    public YiQiPaiIPostedAdapter(Context context, int layoutId) {
        super(context,R.layout.item_yi_qi_pai_i_posted);

    }
    public void setD() {
    }
    @Override
    protected void convert(BaseViewHolder viewHolder, SubleaseDetailResult item, int position) {
        // The contact line shows only when a name exists: either the name alone, or the name, a
        // space and the mobile, e.g. "A" and "123" give "A 123".
        if(!TextUtils.isEmpty(item.getName())){
            viewHolder.setVisible(R.id.tv_user_info, true);
            viewHolder.setText(R.id.tv_user_info, TextUtils.isEmpty(item.getName())?"":item.getName() +
                    (TextUtils.isEmpty(item.getMobile())?"":" "+item.getMobile()));
        }else {
            viewHolder.setVisible(R.id.tv_user_info, false);
        }
        // A non-empty status must be a decimal integer string, since Integer.valueOf throws
        // otherwise. An empty status clears the label.
        if(!TextUtils.isEmpty(item.getStatus())){
            viewHolder.setText(R.id.tv_stutas, getStatus(viewHolder,TextUtils.isEmpty(item.getStatus()) ? 0 : Integer.valueOf(item.getStatus()),item));
        }else {
            viewHolder.setText(R.id.tv_stutas, "");
        }
        // The same button either republishes or takes down: an empty or 0 status opens the publish
        // screen for the id, and any other status asks for confirmation first.
        viewHolder.setOnClickListener(R.id.tv_remove_or_release, view -> {
            if (TextUtils.isEmpty(item.getStatus())) {
                SubleasePublishActivity.startActivity(mContext,item.getId());
            } else if (Integer.valueOf(item.getStatus()) == 0) {
                SubleasePublishActivity.startActivity(mContext,item.getId());
            }else {
                showDialog(mContext,item);
            }
        });

        viewHolder.setOnClickListener(R.id.tv_edit, view -> SubleasePublishActivity.startActivity(mContext,item.getId()));
        // Repositioning reports the item id with option 1 to the callback; the button's text and
        // visibility are set in getStatus.
        viewHolder.setOnClickListener(R.id.tv_repositioning, view -> {
            onSubleaseOperation.subleaseOperation(item.getId(),1);
        });
        viewHolder.setText(R.id.tv_title_time, item.getCreateTime());
        if(!TextUtils.isEmpty(item.getNote())){
            viewHolder.setText(R.id.tv_address,item.getNote());
            viewHolder.setVisible(R.id.tv_address, true);
        }else {
            viewHolder.setVisible(R.id.tv_address, false);
        }

        viewHolder.setText(R.id.tv_construction,item.getConstructionStr());
        // Joins submarket, floor and booth model, adding two tabs after each of the first two when
        // present, e.g. "B", "2F" and "S1" give "B\t\t2F\t\tS1", while "B" and "2F" alone give
        // "B\t\t2F\t\t".
        StringBuilder stringBuilder=new StringBuilder();
        if(StringUtils.isNotEmpty(item.getSubmarket())){
            stringBuilder.append(item.getSubmarket());
            stringBuilder.append("\t\t");
        }
        if(StringUtils.isNotEmpty(item.getFloor())){
            stringBuilder.append(item.getFloor());
            stringBuilder.append("\t\t");
        }
        if(StringUtils.isNotEmpty(item.getBoothmodel())){
            stringBuilder.append(item.getBoothmodel());
        }
        viewHolder.setText(R.id.tv_add_area,stringBuilder.toString());
        // Top and type are compared as strings with equals, so both must be non-null; a top of "1"
        // shows the pinned tag.
        if(item.getTop().equals("1")){
            viewHolder.setVisible(R.id.tv_top, true);
        }else {
            viewHolder.setVisible(R.id.tv_top, false);
        }
        // Type "0" gets one background and label pair; every other value, including an empty one,
        // gets the other pair.
        if(item.getType().equals("0")){
            viewHolder.setBackgroundRes(R.id.tx_sublease_or_transference,R.drawable.background_yiqipai_lable_hire);
            viewHolder.setText(R.id.tx_sublease_or_transference,R.string.tx_transference);
        }else {
            viewHolder.setBackgroundRes(R.id.tx_sublease_or_transference,R.drawable.background_yiqipai_lable_transference);
            viewHolder.setText(R.id.tx_sublease_or_transference,R.string.tx_sublease);
        }

        // A new five-column grid adapter is built on every bind, so a recycled row's grid never
        // keeps the previous item's pictures.
        RecyclerView rvReleaseImage = (RecyclerView) viewHolder.getView(R.id.rv_release_imge);
        if(item.getPic()!=null&&item.getPic().size()>0){
            rvReleaseImage.setVisibility(View.VISIBLE);
                rvReleaseImage.setLayoutManager(new GridLayoutManager(mContext,5));
                YiQiPaiReleaseImgeAdapter adapter = new YiQiPaiReleaseImgeAdapter(mContext);
                adapter.replaceAll(item.getPic());
                rvReleaseImage.setAdapter(adapter);

                adapter.setOnItemClickListener(new YiQiPaiReleaseImgeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The preview list covers every picture, not only the five shown, and the
                        // tapped grid position is used as its start index; each element is cast to
                        // Picture.
                        List<String> images=new ArrayList<>();
                        for (int p=0;p<item.getPic().size();p++){

                            images.add(((Picture) item.getPic().get(p)).getP());
                        }

                        Routers.openImagePreview(mContext, images, position);
                    }
                });

        }else {
            rvReleaseImage.setVisibility(View.GONE);
        }
        // Passes the whole item as a Parcelable under "item", together with "type" 1, to the
        // sublease detail route.
        viewHolder.itemView.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putParcelable("item", item);
            bundle.putInt("type", 1);
            Router.create("sylarel://subleaseDetail")
                    .getActivityRoute().addExtras(bundle).open(mContext);
        });
    }



    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }
    /**
     * Returns the inherited mData list itself, not a copy.
     */
    public List<SubleaseDetailResult> getListData() {
        return mData;
    }
    /**
     * Statuses 0 and 1 get their own views. Any other value returns an empty label, hides the
     * edit and top-service views and offers the take-down action.
     */
    private String getStatus(BaseViewHolder viewHolder,int status,SubleaseDetailResult item){
        String mStatus="";
        // Besides returning the label, every case sets tv_edit, tv_remove_or_release and
        // cl_topping_services, so a recycled row gets these three views reset for its new status.
        switch (status) {
            case 0:
                mStatus = mContext.getResources().getString(R.string.tx_removed_from_shelves);
                viewHolder.setVisible(R.id.tv_edit, false);
                viewHolder.setText(R.id.tv_remove_or_release, mContext.getString(R.string.republish));
                viewHolder.setVisible(R.id.cl_topping_services, false);
                break;
            case 1:
                mStatus = mContext.getResources().getString(R.string.tx_on_display);
                viewHolder.setVisible(R.id.tv_edit, true);
                viewHolder.setText(R.id.tv_remove_or_release, mContext.getString(R.string.undercarriage));
                viewHolder.setVisible(R.id.cl_topping_services, true);

                // A pinned listing hides the re-top button and shows the service length in days,
                // plus the expiry time with its due suffix, in the darker color.
                if(item.getTop().equals("1")){
                    viewHolder.setVisible(R.id.tv_repositioning, false);
                    viewHolder.setTextColor(R.id.tv_expired, mContext.getResources().getColor(R.color.color_222222));
                    viewHolder.setVisible(R.id.tv_topping_services, true);
                    viewHolder.setText(R.id.tv_topping_services, "置顶服务："+item.getTopDay()+"天");
                    viewHolder.setVisible(R.id.tv_expired, true);

                    viewHolder.setText(R.id.tv_expired, item.getExpireTime()+mContext.getResources().getString(R.string.tx_become_due));
                }else {
                    // An empty topDay or a value that does not parse counts as 0 days.
                    int topDay=0;
                    try {
                        topDay=Integer.valueOf(item.getTopDay());
                    }catch (NumberFormatException e){
                        topDay=0;
                    }
                    // An unpinned listing with a positive topDay, e.g. "3", shows the days, the
                    // expired text in the lighter color and a re-top button; a topDay of "0" or
                    // one that does not parse shows only the open-top button.
                    if(topDay>0){
                        viewHolder.setTextColor(R.id.tv_expired, mContext.getResources().getColor(R.color.color_999999));
                        viewHolder.setText(R.id.tv_topping_services, "置顶服务："+item.getTopDay()+"天");
                        viewHolder.setVisible(R.id.tv_topping_services, true);
                        viewHolder.setVisible(R.id.tv_expired, true);
                        viewHolder.setText(R.id.tv_expired, mContext.getString(R.string.tx_expired));
                        viewHolder.setText(R.id.tv_repositioning, mContext.getString(R.string.repositioning));
                        viewHolder.setVisible(R.id.tv_repositioning,true);
                    }else {
                        viewHolder.setVisible(R.id.tv_topping_services, false);
                        viewHolder.setVisible(R.id.tv_expired, false);
                        viewHolder.setText(R.id.tv_repositioning,mContext.getString(R.string.tx_open_top));
                        viewHolder.setVisible(R.id.tv_repositioning,true);
                    }
                }
                break;
            default:
                viewHolder.setVisible(R.id.tv_edit, false);
                viewHolder.setText(R.id.tv_remove_or_release, mContext.getString(R.string.undercarriage));
                viewHolder.setVisible(R.id.cl_topping_services, false);
                break;
        }
        return mStatus;
    }
    /**
     * Confirming dismisses the dialog and asks the presenter to run option 1 on the item id;
     * cancelling only dismisses it.
     */
    public void showDialog(final Context context,SubleaseDetailResult item) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context)
                .setTitle("确定要下架吗？")
                .setMessage("下架后该条信息将不会继续对外展示，若订购了置顶服务也会及时失效")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mPresenter.subleaseOperation(item.getId(),1);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        dialog.create();
        dialog.show();
    }
    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    public interface OnSubleaseOperation {
        void subleaseOperation(String id,int option);
    }
}
