/*
 * Binds shop-guard device rows showing the device name, an online or offline state icon and a
 * preview cover. Three buttons forward live play, remote playback and device-settings taps to one
 * OnClickListener. Each handler captures the item and position bound to its row, and a tap does
 * nothing while no listener is set.
 */
package cn.sylarel.merchants.app.yiqicha.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerHeadFootAdapter;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.yiqicha.R;
import cn.sylarel.merchants.app.yiqicha.model.response.AiGuardDeviceListResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 商铺卫士首页列表
 */
@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class MallGuardHomeAdapter extends QuickRecyclerHeadFootAdapter<AiGuardDeviceListResponse> {
    private OnClickListener mListener;
    private Context context;

    public MallGuardHomeAdapter(Context context) {
        super(context, new int[]{R.layout.fragment_mall_guard_home_item});
        this.context = context;
    }

    public void setOnClickListener(OnClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final AiGuardDeviceListResponse item, final int position) {
        helper.setText(R.id.guard_device_name, item.getDeviceName());
        // Only status 1 counts as online; every other value shows the offline icon.
        if (item.getStatus() == 1) {
            helper.setImageResource(R.id.guard_device_state, R.drawable.device_state_online);
        } else {
            helper.setImageResource(R.id.guard_device_state, R.drawable.device_state_offline);
        }
        ImageHelper.loadImageNoOptions(mContext, item.getCoverUrl())
                .into((ImageView) helper.getView(R.id.guard_device_preview));
        // The play button is made visible on every bind, so a reused row always shows it.
        helper.setVisible(R.id.guard_device_play, true);
        helper.getView(R.id.guard_device_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onPlayClick(item, position);
                }
            }
        });
        helper.getView(R.id.guard_device_playback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRemotePlayBackClick(item, position);
                }
            }
        });
        helper.getView(R.id.guard_device_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onSetDeviceClick(item, position);
                }
            }
        });
    }

    /**
     * Callback for the three row buttons; each method receives the row's device and the adapter
     * position it had when it was bound.
     */
    @ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
    public interface OnClickListener {

        void onPlayClick(AiGuardDeviceListResponse device, int position);

        void onRemotePlayBackClick(AiGuardDeviceListResponse device, int position);

        void onSetDeviceClick(AiGuardDeviceListResponse device, int position);
    }
}
