/*
 * Shows QualificationPic items as captioned pictures. A tap opens Routers' image preview over
 * every qualification picture in the list, starting at the tapped position.
 */
package cn.sylarel.merchants.app.purchaser.adapter.belt;

import android.content.Context;
import android.widget.ImageView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.model.response.belt.QualificationPic;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class FactoryQualificationAdapter extends QuickRecyclerAdapter<QualificationPic> {

    public FactoryQualificationAdapter(Context mContext) {
        super(mContext, R.layout.item_factory_qualification);
    }

    @Override
    protected void convert(BaseViewHolder holder, QualificationPic pic, final int position) {
        if (pic != null) {
            // The caption text is passed through noNullString before it is displayed.
            holder.setText(R.id.tv_pic_desc, StringUtils.noNullString(pic.getName()));
            ImageHelper.loadImage(mContext, pic.getUrl(), (ImageView) holder.getView(R.id.iv_pic));

            RxView.clicks(holder.itemView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    // The url list is built when the tap happens, from the adapter's current mData
                    // in order, so its indexes line up with the adapter positions that are passed
                    // as the start.
                    List<String> list = new ArrayList<>();
                    for (QualificationPic picItem : mData) {
                        list.add(picItem.getUrl());
                    }
                    Routers.openImagePreview(mContext, list, position);
                }
            });
        }
    }
}
