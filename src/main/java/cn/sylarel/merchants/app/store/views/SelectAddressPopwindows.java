/*
 * Popup list of address suggestions filled from an AddressModel's tips. The constructor sizes and
 * styles the window and fills an AddressAdapter once; later data comes in through refreshAdapter
 * and taps go out through setOnItemClickListener. No show call is made here, so the caller places
 * and shows the popup.
 */
package cn.sylarel.merchants.app.store.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.adapter.AddressAdapter;
import cn.sylarel.merchants.app.store.model.AddressModel;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * describe :选择地址PopupWindow
 */

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class SelectAddressPopwindows extends PopupWindow {

    private AddressModel addressModel;

    private Activity mContext;
    private RecyclerView recyclerView;
    private AddressAdapter adapter;

    public SelectAddressPopwindows(Activity mContext, AddressModel addressModel) {
        this.mContext = mContext;
        this.addressModel = addressModel;
        init();
    }

    @SuppressLint("InflateParams")
    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.popwin_select_address, null);
        // Size follows the screen: on a 1080 x 1920 screen the popup is 993 px wide and 672 px
        // high.
        setWidth((int) (ScreenUtils.getScreenWidth(mContext) * 0.92));
        setHeight((int) (ScreenUtils.getScreenHeight(mContext) * 0.35));
        // Not focusable, so focus and the keyboard stay with the window beneath the popup.
        setFocusable(false);
        setOutsideTouchable(true);
        // A transparent background together with outside touches lets a tap outside close the
        // popup.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setContentView(view);
        update();

        //设置列表数据
        recyclerView = view.findViewById(R.id.spacer);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        adapter = new AddressAdapter(mContext);
        // addressModel must be non-null here; its tips fill the list once.
        adapter.addAll(addressModel.tips);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Attaches the tap handler and scrolls the list back to the top.
     */
    public void setOnItemClickListener(AddressAdapter.OnItemClickListener listener){
        if (adapter != null){
            adapter.setOnItemClickListener(listener);
            recyclerView.scrollTo(0,0);
        }
    }

    /**
     * 刷新地址列表
     */
    public void refreshAdapter(List<AddressModel.TipsDTO> tips){
        // Replaces the whole list with the new tips.
        adapter.replaceAll(tips);
    }

    /**
     * 关闭Popwindows方法
     */
    private void popwindowsDismiss() {
        dismiss();
    }
}
