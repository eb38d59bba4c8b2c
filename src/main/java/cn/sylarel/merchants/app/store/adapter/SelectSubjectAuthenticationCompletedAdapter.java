/*
 * Lists verified shops as selectable rows: each row shows the shop's icon, name and masked
 * registration phone number, plus a selection marker. The only shared state is maskId, the id of
 * the chosen row. convert compares each row against it to pick the selected or unchecked styling.
 * A tap stores the row's id, reports the row to the listener and redraws every row, so just the
 * matching row stays highlighted.
 */
package cn.sylarel.merchants.app.store.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.CommonUtil;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.response.SubjectAuthenticationCompletedResponse;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 认证信息adapter
 */
@ModuleAnnotation("73277166725566159170b7e51b1a2495-classes")
public class SelectSubjectAuthenticationCompletedAdapter extends QuickRecyclerAdapter<SubjectAuthenticationCompletedResponse.GetVoList> {
    public SelectSubjectAuthenticationCompletedAdapter(Context context) {
        super(context, R.layout.item_select_subject_authentication_completed);
    }

    private OnItemSelectedListener mOnItemSelectedListener;
    /**
     * Starts as "-1", so no row is highlighted before the first tap unless an item's mask id is
     * itself "-1".
     */
    private String maskId="-1";

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        mOnItemSelectedListener = onItemSelectedListener;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, final SubjectAuthenticationCompletedResponse.GetVoList authenticationList, int position) {
        ImageView image = viewHolder.getView(R.id.select_subject_authentication_completed_image);
        // The icon is drawn with corners of 4 dp converted to pixels, and img_default is shown
        // while loading and on failure.
        ImageHelper.loadImage(mContext, authenticationList.getIconUrl(),
                image, R.drawable.img_default, R.drawable.img_default,
                (int) ScreenUtils.dpToPx(4));
        viewHolder.setText(R.id.select_subject_authentication_completed_name, authenticationList.getShopName());
        viewHolder.setText(R.id.select_subject_authentication_completed_number,
                "注册手机号：" + CommonUtil.hideMiddlePhoneNumber(authenticationList.getMobile()));
        ImageView selectView = viewHolder.getView(R.id.select_subject_authentication_completed_select);
        // The marker's selected state and the row background are set together in both branches,
        // because recycled views keep the previous row's state.
        if (maskId.equals(authenticationList.getMaskId())) {
            selectView.setSelected(true);
            viewHolder.setBackgroundRes(R.id.select_subject_authentication_completed_all, R.drawable.background_subject_authentication_completed_item_select);
        } else {
            selectView.setSelected(false);
            viewHolder.setBackgroundRes(R.id.select_subject_authentication_completed_all, R.drawable.background_subject_authentication_completed_item_unchecked);
        }


        // throttleFirst passes the first tap and drops any further taps during the next second.
        RxView.clicks(viewHolder.itemView).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (mOnItemSelectedListener != null) {
                            // The id is stored before the listener call and the redraw, so the
                            // rebind highlights the tapped row. With no listener set, the
                            // selection stays unchanged.
                            maskId=authenticationList.getMaskId();
                            mOnItemSelectedListener.onItemSelected(authenticationList);
                        }
                        // This runs even without a listener, so every visible row is rebound
                        // against the current maskId.
                        notifyDataSetChanged();
                    }
                });
    }

    @ModuleAnnotation("73277166725566159170b7e51b1a2495-classes")
    public interface OnItemSelectedListener {
        void onItemSelected(SubjectAuthenticationCompletedResponse.GetVoList info);
    }
}
