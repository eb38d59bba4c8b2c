/*
 * Shows a review's attached media as square thumbnails with rounded corners, and on tap either
 * plays a video or opens an image preview. Entries with type 1 are handled as videos: they show
 * the duration view and open through PictureSelector's external player, with a referer from
 * RefererUtils. Any other entry opens the router's image preview over only the non-video items of
 * this adapter.
 */
package cn.sylarel.merchants.app.order.adapter;

import android.app.Activity;
import android.view.View;

import cn.sylarel.android.picture.PictureSelector;
import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.model.EvalutePicture;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.utils.bitmap.RefererUtils;
import cn.sylarel.lib.base.widgets.SquareImageView;
import cn.sylarel.merchants.app.order.R;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class EvalutePictureAdapter extends QuickRecyclerAdapter<EvalutePicture> {

    private Activity mActivity;
    /**
     * Corner radius in pixels, computed once from 2.5dp and passed to every thumbnail load.
     */
    private int mRadius;

    public EvalutePictureAdapter(Activity context, List<EvalutePicture> datas) {
        super(context, R.layout.item_evalute_picture);
        this.mActivity = context;
        mRadius = (int) ScreenUtils.dpToPx(2.5f);
        // The entries are added to the base class's mData once. datas must be non-null, because
        // addAll is called on it directly.
        mData.addAll(datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, EvalutePicture item, int position) {
        SquareImageView squareImageView = helper.getView(R.id.iv_image);
        // The duration view is shown only for videos, but its text is always cleared on the next
        // step, so it appears empty.
        if(item.type==1){
            helper.setVisible(R.id.tv_duration,true);
        }else{
            helper.setVisible(R.id.tv_duration,false);
        }
        helper.setText(R.id.tv_duration,"");
        // Loading uses the base class's mContext, while the tap handlers use mActivity.
        ImageHelper.loadImage(mContext, item.getUrl(), squareImageView, R.drawable.img_default, R.drawable.img_default,mRadius);
        squareImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(item.type==1){
                    PictureSelector.create(mActivity).externalPictureVideo(item.getUrl(),RefererUtils.getReferer());
                }else{
                    List<String> imageList = new ArrayList<>();
                    int previewIndex = 0;
                    for (EvalutePicture evalutePicture : mData) {
                        if(evalutePicture.type!=1){
                            // Compared by reference, so two entries with the same URL still
                            // resolve to the tapped entry's own index.
                            if(evalutePicture == item){
                                previewIndex = imageList.size();
                            }
                            imageList.add(evalutePicture.getUrl());
                        }
                    }
                    // The preview list skips videos, so the index counts only images before the
                    // tapped one. For [video, image, image], tapping position 2 opens preview index 1.
                    Routers.openImagePreview(mActivity, imageList, previewIndex);
                }
            }
        });
    }
}
