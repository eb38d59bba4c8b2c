package cn.sylarel.merchants.app.yiqicha.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerHeadFootAdapter;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.yiqicha.R;
import cn.sylarel.merchants.app.yiqicha.model.response.YiqichaMsgListResponse;

import com.bumptech.glide.request.RequestOptions;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class PostMsgAdapter extends QuickRecyclerHeadFootAdapter<YiqichaMsgListResponse> {
    private ItemClickListener mItemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public PostMsgAdapter(Context context) {
        super(context, new int[]{R.layout.item_yiqicha_post_msg});
    }

    @Override
    protected void convert(BaseViewHolder holder, final YiqichaMsgListResponse item, int position) {
        ImageView imageView = (ImageView) holder.getView(R.id.iv_yiqicha_msg_user_icon);
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_empty_person)
                .error(R.drawable.ic_empty_person);
        ImageHelper.loadImage(mContext, item.getIcon()).apply(options).into(imageView);
        if (item.getHasRead()) {
            holder.setVisible(R.id.iv_yiqicha_msg_red_point, false);
        } else {
            holder.setVisible(R.id.iv_yiqicha_msg_red_point, true);
        }
        SpannableString spannableString = new SpannableString(item.getNick() + "回复了你");
        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_40a2ff)), 0, item.getNick().length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.setText(R.id.tv_yiqicha_msg_title, spannableString);
        holder.setText(R.id.tv_yiqicha_msg_content, item.getContent());
        holder.setText(R.id.tv_yiqicha_msg_time, item.getCommentTime());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.clickItem(item);
                }
            }
        });
    }

    @ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
    public interface ItemClickListener {
        void clickItem(YiqichaMsgListResponse item);
    }
}
