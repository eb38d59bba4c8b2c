/*
 * Binds each reminder or favourite auction item into a list row: title, status label, a time line,
 * one accent colour, a two-size price text and view and sign-up counts. The status code picks the
 * row's colour, icon and time wording, and bidType picks the price label and whether the title
 * gets a leading icon. Tapping the delete icon opens a confirm dialog. Confirming calls the
 * presenter's deleteItem with the item id and this adapter's type, so setPresenter must run first
 * or confirming only closes the dialog.
 */
package cn.sylarel.merchants.app.yiqipai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.utils.CommonUtil;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.VerticalImageSpan;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.views.CustomTipsDialog;
import cn.sylarel.merchants.app.yiqipai.R;
import cn.sylarel.merchants.app.yiqipai.activity.AuctionDetailActivity;
import cn.sylarel.merchants.app.yiqipai.model.response.YiQiPaiRemindtListResponse;
import cn.sylarel.merchants.app.yiqipai.presenter.YiQiPaiRemindtListPresenter;

import com.videogo.util.Utils;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class YiQiPaiRemindtAdapter<I> extends QuickRecyclerAdapter<YiQiPaiRemindtListResponse.ItemsDTO> {

    /**
     * Set later through setPresenter and may still be null when a dialog is confirmed, which the
     * confirm handler checks.
     */
    private YiQiPaiRemindtListPresenter mPresenter;
    /**
     * 0 words the dialog as cancelling a reminder and any other value as cancelling a favourite;
     * it is also passed unchanged to deleteItem.
     */
    private int type;
    public YiQiPaiRemindtAdapter(Context context,int mType) {
        super(context, R.layout.item_yi_qi_pai_remindt);
        type = mType;
    }
    public void setPresenter(YiQiPaiRemindtListPresenter presenter) {
        this.mPresenter = presenter;
    }
    @Override
    protected void convert(BaseViewHolder viewHolder, YiQiPaiRemindtListResponse.ItemsDTO item, int position) {
        viewHolder.setText(R.id.tv_address,item.itemName);  //标题
        viewHolder.setText(R.id.tv_stutas, getStatus(item.status));  //状态

        View vLine = viewHolder.getView(R.id.v_partition_line);
        //状态 - Icon
        ImageView shapedImageView = (ImageView) viewHolder.getView(R.id.iv_title_icon);
        // Reset on every bind because rows are recycled; statuses 3 and 4 replace it below, and
        // all other statuses keep this icon.
        shapedImageView.setBackgroundResource(R.drawable.ic_has_ended);
        // Status 3: the time line shows the expected end date, and the time, status, divider and
        // price all take the same accent colour.
        if (item.status == 3){       // 竞价中
            viewHolder.setText(R.id.tv_title_time,"预计" + CommonUtil.formatDateToDay(item.endTime) + "结束");
            viewHolder.setTextColor(R.id.tv_title_time, Color.parseColor("#f24040"));
            viewHolder.setTextColor(R.id.tv_stutas, Color.parseColor("#f24040"));
            vLine.setBackgroundColor(Color.parseColor("#f24040"));
            viewHolder.setTextColor(R.id.tv_price, Color.parseColor("#f24040"));
            shapedImageView.setBackgroundResource(R.drawable.ic_in_auction);
        }else if (item.status == 4){  //即将开始

            // Status 4: the time line shows the start date instead of the end date.
            viewHolder.setText(R.id.tv_title_time,CommonUtil.formatDateToDay(item.startTime)+"开拍");
            viewHolder.setTextColor(R.id.tv_title_time, Color.parseColor("#0FACAA"));
            viewHolder.setTextColor(R.id.tv_stutas, Color.parseColor("#0FACAA"));
            vLine.setBackgroundColor(Color.parseColor("#0FACAA"));
            viewHolder.setTextColor(R.id.tv_price, Color.parseColor("#0FACAA"));
            shapedImageView.setBackgroundResource(R.drawable.ic_begin_in_aminute);

        }else if (item.status == 5) {    //已中止

            // Status 5 uses the end date with its own suffix and the grey/dark colour pair also
            // used by the final branch.
            viewHolder.setText(R.id.tv_title_time,CommonUtil.formatDateToDay(item.endTime)+"中止");
            viewHolder.setTextColor(R.id.tv_title_time, Color.parseColor("#999999"));
            viewHolder.setTextColor(R.id.tv_stutas, Color.parseColor("#999999"));
            vLine.setBackgroundColor(Color.parseColor("#999999"));
            viewHolder.setTextColor(R.id.tv_price, Color.parseColor("#333333"));
        }else {

            // Every other status, including -2 and 6 to 9, shows the end date with the plain ended
            // wording.
            viewHolder.setTextColor(R.id.tv_title_time, Color.parseColor("#999999"));
            viewHolder.setTextColor(R.id.tv_stutas, Color.parseColor("#999999"));
            vLine.setBackgroundColor(Color.parseColor("#999999"));
            viewHolder.setTextColor(R.id.tv_price, Color.parseColor("#333333"));

            viewHolder.setText(R.id.tv_title_time,CommonUtil.formatDateToDay(item.endTime)+"结束");
        }
        //  跳转详情
        if (!TextUtils.isEmpty(item.link)){
            // The row is clickable only when link is non-empty, but the link itself is not used;
            // the item id is turned into a string for the detail screen.
            viewHolder.itemView.setOnClickListener(view -> {
                AuctionDetailActivity.startActivity(mContext, item.itemId + "");
            });
        } else {
            // Clearing is needed because the holder is reused, and a row without a link would
            // otherwise keep the previous item's click handler.
            viewHolder.itemView.setOnClickListener(null);
        }
        //  商品的主图
        ImageHelper.loadImage(mContext,item.itemPic,(ImageView)viewHolder.getView(R.id.iv_icon),R.drawable.img_default,R.drawable.img_default,(int) ScreenUtils.dpToPx(5));
        TextView textView = (TextView) viewHolder.getView(R.id.tv_price);
        // Status 4 with bidType 0 shows startingPrice; status 4 with any other bidType, and every
        // other status, show currentCost. For example status 4, bidType 0, startingPrice 1000
        // gives the starting-price label followed by " ¥1000".
        if (item.status == 4){  //未开始
            if (item.bidType == 0){  //普通
                textView.setText(handleStyle(mContext,"起拍价", " ¥" + item.startingPrice));
            }else {                      // 变卖
                textView.setText(handleStyle(mContext,"变卖价", " ¥" + item.currentCost));
            }

        }else {      //其他状态
            textView.setText(handleStyle(mContext,"当前价", " ¥" + item.currentCost));
        }
        //  变卖：标题前加图标
        if (item.bidType == 1){
            // Replaces the plain title set at the top of convert with one that has an image in
            // front; other bidType values keep that plain title.
            titleIcon(mContext,((TextView) viewHolder.itemView.findViewById(R.id.tv_address)), item.itemName,R.drawable.icon_yiqipai_sell_off);
        }
        //  浏览量 / 报名量
        ImageView delete = (ImageView)viewHolder.getView(R.id.iv_delete_icon);
        // Zero or negative counts are dropped from the text, for example viewNum 12 and applyNum 0
        // gives "12次围观"; when both are non-positive a fixed zero text is shown.
        if (item.applyNum > 0 && item.viewNum > 0){
            viewHolder.setText(R.id.tv_apply_num,item.viewNum + "次围观 ｜ " + item.applyNum + "人报名");
        }else if (item.applyNum > 0 && item.viewNum <= 0){
            viewHolder.setText(R.id.tv_apply_num,+ item.applyNum + "人报名");
        }
        else if (item.viewNum > 0 && item.applyNum <= 0){
            viewHolder.setText(R.id.tv_apply_num,+ item.viewNum + "次围观");
        }else {
            viewHolder.setText(R.id.tv_apply_num,"0次围观" + " ｜ " + "0人报名");
        }

        // The listener captures this row's item, so the dialog always refers to the item bound
        // last.
        delete.setOnClickListener(v -> {
                shwoDialog(item);
        });

    }
    /**
     * Puts the drawable in front of the title by prefixing two spaces and covering only the first
     * with an image span; the second space stays as a gap. An empty or null title clears the text
     * and adds no icon.
     */
    public void titleIcon(Context context, TextView titleTv, String title,int resourceId){
        if (TextUtils.isEmpty(title)) {
            titleTv.setText("");
            return;
        }
        SpannableString spanString = new SpannableString ("  " + title);
        Drawable d = ContextCompat.getDrawable(context,resourceId);

        // An image span draws the drawable within its bounds, so without setting them to the
        // intrinsic size nothing visible would be drawn.
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        VerticalImageSpan span = new VerticalImageSpan(d);
        spanString.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleTv.setText(spanString);
    }
    /**
     * Builds a new dialog on each tap, with the title worded by type; the left button only
     * dismisses.
     */
    public void shwoDialog(YiQiPaiRemindtListResponse.ItemsDTO item){
        CustomTipsDialog orderStatusTipsDialog = new CustomTipsDialog(mContext, R.layout.dialog_tisp);
        if (type == 0){
            ((TextView) orderStatusTipsDialog.getView(R.id.tv_title)).setText("确定取消该标的提醒吗？");
        }else {
            ((TextView) orderStatusTipsDialog.getView(R.id.tv_title)).setText("确定取消该标的收藏吗？");
        }

        ((TextView) orderStatusTipsDialog.getView(R.id.tv_right)).setText("确定");
        ((TextView) orderStatusTipsDialog.getView(R.id.tv_left)).setText("稍后");
        // Hides the content and fl_sms areas so only the title and the two buttons are shown.
        orderStatusTipsDialog.getView(R.id.tv_content).setVisibility(View.GONE);
        orderStatusTipsDialog.getView(R.id.fl_sms).setVisibility(View.GONE);
        ((TextView) orderStatusTipsDialog.getView(R.id.tv_right)).setTextColor(Color.parseColor("#0FACAA"));
        // Confirm deletes through the presenter when one is set, and dismisses in either case.
        orderStatusTipsDialog.setONclickListener(R.id.tv_right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter != null){
                    mPresenter.deleteItem(item.itemId,type);
                }
                orderStatusTipsDialog.dismiss();
            }
        });
        orderStatusTipsDialog.setONclickListener(R.id.tv_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderStatusTipsDialog.dismiss();
            }
        });
        orderStatusTipsDialog.show();
    }

    /**
     * Styles the label at 12dp and the value at 16dp bold. For example, a 3-character label with "
     * ¥50" makes a 7-character string: characters 0–3 are small and characters 3–7 are large and
     * bold.
     */
    private SpannableStringBuilder handleStyle(Context context,String text, String textDigit) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(text + textDigit);
        spannableString.setSpan(new AbsoluteSizeSpan(Utils.dip2px(context, 12)), 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(Utils.dip2px(context, 16)), text.length(), (text + textDigit).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), text.length(), (text + textDigit).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }
    @Override
    public int getItemViewType(int position) {

        return super.getItemViewType(position);
    }
    /**
     * Returns the adapter's own list reference, so changes to it change what the adapter holds.
     */
    public List<YiQiPaiRemindtListResponse.ItemsDTO> getListData(){
        return  mData;
    }


    /**
     * Only -2, 3, 4 and 5 get their own labels; 6 to 9 and any unknown code fall through to the
     * ended label.
     */
    private String getStatus(int status) {
        String text;
        switch (status){
            case -2: {
                text = "已撤回";
                break;
            }
            case 3: {
                text = "竞价中";
                break;
            }
            case 4: {
                text = "即将开拍";
                break;
            }

            case 5: {
                text = "已中止";
                break;
            }
            case 6:
            case 7:
            case 8:
            case 9:
            default: {
                text = "已结束";
                break;
            }
        }
        return text;
    }


}
