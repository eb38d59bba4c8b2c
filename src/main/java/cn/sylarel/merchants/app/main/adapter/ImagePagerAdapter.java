/*
 * Supplies ViewPager pages that each show one image, fit to centre, built from a list item. A
 * ProductImage item gives its URL through getImage(); any other item is turned into a URL with
 * String.valueOf. setList replaces the list and refreshes the pager.
 */
package cn.sylarel.merchants.app.main.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.sylarel.lib.base.model.ProductImage;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the full-screen image viewer: one picture each, given as a URL or as a ProductImage.
 */
public class ImagePagerAdapter extends PagerAdapter {

    private List<?> mList = new ArrayList<>();

    public void setList(List<?> list) {
        // A null list becomes an empty one, so getCount always has a list to measure.
        mList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key returned by instantiateItem is the ImageView itself, so an identity
        // comparison is enough to match them.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Object item = mList.get(position);
        String url = item instanceof ProductImage ? ((ProductImage) item).getImage() : String.valueOf(item);
        ImageHelper.loadImageFitCenter(container.getContext(), url, imageView, R.drawable.img_default, R.drawable.img_default);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
