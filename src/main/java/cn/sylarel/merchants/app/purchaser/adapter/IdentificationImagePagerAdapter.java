/*
 * Feeds a ViewPager one full-size ImageView per list entry, each loaded through ImageHelper; pages
 * are built on demand and removed when the pager drops them.
 */
package cn.sylarel.merchants.app.purchaser.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.sylarel.lib.base.model.ProductImage;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;

import java.util.ArrayList;
import java.util.List;

/** The pages of the search-by-picture preview: one picture each, given as a URL or a ProductImage. */
public class IdentificationImagePagerAdapter extends PagerAdapter {
    private List mList = new ArrayList();

    public void setList(List list) {
        // A null list becomes an empty one, so getCount never reads null.
        mList = list == null ? new ArrayList() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page object is the ImageView itself, so identity matches page to view.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Object item = mList.get(position);
        // Entries other than ProductImage go through String.valueOf, so a String URL passes
        // unchanged and a null entry becomes "null".
        String url = item instanceof ProductImage ? ((ProductImage) item).getImage() : String.valueOf(item);
        ImageHelper.loadImage(container.getContext(), url, imageView);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Undoes the addView in instantiateItem.
        container.removeView((View) object);
    }
}
