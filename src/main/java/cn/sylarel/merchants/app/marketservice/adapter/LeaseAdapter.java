/*
 * Binds each row of the market lease list, inflated from item_market_lease, and fills the row's
 * TagListView with three tags titled 行业, 类型 and 结构. The base QuickRecyclerAdapter calls convert
 * once per bound row with its position. convert reuses a single tag list held by the adapter,
 * clearing and refilling it on every call before passing it to the row's TagListView.
 */
package cn.sylarel.merchants.app.marketservice.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.merchants.app.marketservice.R;
import cn.sylarel.merchants.app.marketservice.widget.Tag;
import cn.sylarel.merchants.app.marketservice.widget.TagListView;
import cn.sylarel.merchants.lib.base.adapter.BaseViewHolder;
import cn.sylarel.merchants.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.lib.base.utils.RoundedCornersTransformation;

import java.util.ArrayList;
import java.util.List;

public class LeaseAdapter extends QuickRecyclerAdapter<Object> {

    private Context mContext;
    private RoundedCornersTransformation mTransformation;
    /**
     * One list shared by every row; each convert call clears and rebuilds it, so afterwards it
     * holds only the tags of the row bound most recently.
     */
    private final List<Tag> mTags = new ArrayList<>();
    private final String[] titles = {"行业", "类型", "结构"};
    /**
     * Style codes given to Tag as both text colour and background: 1 for the first tag, 2 for the
     * second, 3 for the third.
     */
    private static int TYPE1 = 1;
    private static int TYPE2 = 2;
    private static int TYPE3 = 3;

    /**
     * The base adapter inflates every row from R.layout.item_market_lease; the context is also
     * kept in mContext.
     */
    public LeaseAdapter(Context context) {
        super(context, R.layout.item_market_lease);
        mContext = context;
    }

    /**
     * Only position is read here, never item; it becomes each tag's id.
     */
    @Override
    protected void convert(BaseViewHolder helper, Object item, int position) {
        LinearLayout linearLayout = (LinearLayout) helper.getView(R.id.ll_market_leaseitem);
        ImageView ivLeaseppic = (ImageView) helper.getView(R.id.iv_lease_pic);
        TextView tvLeasename = (TextView) helper.getView(R.id.tv_lease_leasename);
        TextView tvLeasetime = (TextView) helper.getView(R.id.tv_lease_leasetime);
        TagListView mTagListView = (TagListView) helper.getView(R.id.tagview);

        //tag
        if (position == 1) {
            // Clearing is needed because the list is shared: without it the second bound row would
            // hand the view six tags, the third nine.
            if (mTags.size() != 0) {
                mTags.clear();
            }
            Tag tag1 = new Tag();
            tag1.setId(position);
            tag1.setChecked(false);
            tag1.setTitle("行业");
            tag1.setColor(TYPE1);
            tag1.setBg(TYPE1);
            mTags.add(tag1);

            Tag tag2 = new Tag();
            tag2.setId(position);
            tag2.setChecked(false);
            tag2.setTitle("类型");
            tag2.setColor(TYPE2);
            tag2.setBg(TYPE2);
            mTags.add(tag2);

            Tag tag3 = new Tag();
            tag3.setId(position);
            tag3.setChecked(false);
            tag3.setTitle("结构");
            tag3.setColor(TYPE3);
            tag3.setBg(TYPE3);
            mTags.add(tag3);

            // The order added (行业, 类型, 结构) is the order handed to the view.
            mTagListView.setTags(mTags);
        } else if (position == 2) {
            if (mTags.size() != 0) {
                mTags.clear();
            }
            Tag tag1 = new Tag();
            tag1.setId(position);
            tag1.setChecked(false);
            tag1.setTitle("行业");
            tag1.setColor(TYPE1);
            tag1.setBg(TYPE1);
            mTags.add(tag1);

            Tag tag2 = new Tag();
            tag2.setId(position);
            tag2.setChecked(false);
            tag2.setTitle("类型");
            tag2.setColor(TYPE2);
            tag2.setBg(TYPE2);
            mTags.add(tag2);

            Tag tag3 = new Tag();
            tag3.setId(position);
            tag3.setChecked(false);
            tag3.setTitle("结构");
            tag3.setColor(TYPE3);
            tag3.setBg(TYPE3);
            mTags.add(tag3);

            mTagListView.setTags(mTags);
        } else {
            if (mTags.size() != 0) {
                mTags.clear();
            }
            Tag tag1 = new Tag();
            tag1.setId(position);
            tag1.setChecked(false);
            tag1.setTitle("行业");
            tag1.setColor(TYPE1);
            tag1.setBg(TYPE1);
            mTags.add(tag1);

            Tag tag2 = new Tag();
            tag2.setId(position);
            tag2.setChecked(false);
            tag2.setTitle("类型");
            tag2.setColor(TYPE2);
            tag2.setBg(TYPE2);
            mTags.add(tag2);

            Tag tag3 = new Tag();
            tag3.setId(position);
            tag3.setChecked(false);
            tag3.setTitle("结构");
            tag3.setColor(TYPE3);
            tag3.setBg(TYPE3);
            mTags.add(tag3);

            mTagListView.setTags(mTags);
        }

    }
}
