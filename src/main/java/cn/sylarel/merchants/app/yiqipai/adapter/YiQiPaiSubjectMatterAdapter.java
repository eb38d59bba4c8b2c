/*
 * Binds each auction item from the list model to one row layout, turning numeric status codes into
 * labels, colors, icons and buttons. convert is the entry point and runs once per bind. It first
 * hides every optional control and resets the header look, then works through fixed checks on
 * itemStatus, status, commissionPayType, poundageStatus, tailStatus and depositStatus. Each check
 * reveals only the views it needs and wires click listeners that open the auction, fee, balance
 * payment, bond or file preview screens, keyed by itemId or depositOrderNo. The helpers getStatus,
 * getDepositStatus, getStatusStr, getPrice, titleIcon and handleStyle supply the text and styled
 * spans convert puts on those views.
 */
package cn.sylarel.merchants.app.yiqipai.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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
import cn.sylarel.lib.base.adapter.QuickRecyclerHeadFootAdapter;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.VerticalImageSpan;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.yiqipai.R;
import cn.sylarel.merchants.app.yiqipai.activity.AuctionDetailActivity;
import cn.sylarel.merchants.app.yiqipai.activity.FilePreviewActivity;
import cn.sylarel.merchants.app.yiqipai.activity.YiQiPaiBalancePaymentDetailActivity;
import cn.sylarel.merchants.app.yiqipai.activity.YiQiPaiBondDetailActivity;
import cn.sylarel.merchants.app.yiqipai.activity.YiQiPaiFeesDetailActivity;
import cn.sylarel.merchants.app.yiqipai.model.response.YiQiPaiSubjectMatterList;

import com.videogo.util.Utils;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * @description 标的列表适配器
 */

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class YiQiPaiSubjectMatterAdapter extends QuickRecyclerHeadFootAdapter<YiQiPaiSubjectMatterList> {

    /**
     * Every row inflates the same item_yiqipai_sublease_matter layout. convert does not read this
     * constructor's context; it uses mContext, which comes from the base adapter.
     */
    public YiQiPaiSubjectMatterAdapter(Context context) {
        super(context, R.layout.item_yiqipai_sublease_matter);
    }


    //显示图标
    public void titleIcon(Context mContext, TextView textView, String title, int resId) {
        // A null or empty title clears the view instead of leaving an icon with no text, so a
        // reused TextView keeps no stale title.
        if (TextUtils.isEmpty(title)) {
            textView.setText("");
            return;
        }

        // The title gets two leading spaces. The first space is replaced by the image below and
        // the second keeps a gap before the words, so "A" becomes "  A" with the icon at index 0,
        // a space at 1 and "A" at 2.
        SpannableString spannableString = new SpannableString("  " + title);
        //根据id获取资源图片并设置大小
        Drawable drawable = ContextCompat.getDrawable(mContext, resId);
        // An ImageSpan draws inside its drawable's bounds, so the drawable is given its own
        // intrinsic size here; without bounds it would draw at zero size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

        // The span covers only index 0 to 1, so it swaps out just the first space. The exclusive
        // flags keep it from growing if text is inserted at either edge.
        spannableString.setSpan(new VerticalImageSpan(drawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    /**
     * Views are reused across items, so every optional control is hidden first and each later
     * branch turns back on only what its codes call for. The order below matters because some
     * views, such as tv_contact_organization and tv_balance_payment, are set by more than one
     * block, and the later assignment is the last one made in this method.
     */
    @Override
    protected void convert(BaseViewHolder holder, final YiQiPaiSubjectMatterList list, int position) {
        ImageView ivTitleIcon = holder.getView(R.id.iv_title_icon);
        View viewLine = holder.getView(R.id.v_partition_line);
        holder.setVisible(R.id.tv_ioffer, false);
        holder.setVisible(R.id.il_bottom, false);
        holder.setVisible(R.id.tv_my_price, false);
        holder.setVisible(R.id.tv_buy_deposit, false);
        holder.setVisible(R.id.tv_deposit_info, false);
        holder.setVisible(R.id.tv_confirmation, false);
        holder.setVisible(R.id.tv_fee_details, false);
        holder.setVisible(R.id.il_deposit_view,false);
        // The status label comes from getStatus, which maps any itemStatus it does not list to the
        // same text as the ended codes 6 to 9.
        holder.setText(R.id.tv_stutas, getStatus(list.itemStatus));

        // These defaults are a dark line and the ended icon. Only itemStatus 3 and 4 replace the
        // icon below, so 5, -2 and every other code keep this ended icon.
        viewLine.setBackgroundColor(Color.parseColor("#333333"));
        ivTitleIcon.setBackgroundResource(R.drawable.ic_has_ended);
        // Each itemStatus branch sets the header time text, the colors of the time, status, line
        // and price, and sometimes the icon. Code 3 uses endTime with red, code 4 uses startTime
        // with teal, and the rest use endTime with grey, differing only in the suffix word.
        if (list.itemStatus == 3) {
            holder.setText(R.id.tv_title_time, "预计" + list.endTime + "结束");
            holder.setTextColor(R.id.tv_title_time, Color.parseColor("#f24040"));
            holder.setTextColor(R.id.tv_stutas, Color.parseColor("#f24040"));
            viewLine.setBackgroundColor(Color.parseColor("#f24040"));
            holder.setTextColor(R.id.tv_price, Color.parseColor("#f24040"));
            ivTitleIcon.setBackgroundResource(R.drawable.ic_in_auction);
        } else if (list.itemStatus == 4) {
            holder.setText(R.id.tv_title_time, list.startTime + "开拍");
            holder.setTextColor(R.id.tv_title_time, Color.parseColor("#0FACAA"));
            holder.setTextColor(R.id.tv_stutas, Color.parseColor("#0FACAA"));
            viewLine.setBackgroundColor(Color.parseColor("#0FACAA"));
            holder.setTextColor(R.id.tv_price, Color.parseColor("#0FACAA"));
            ivTitleIcon.setBackgroundResource(R.drawable.ic_begin_in_aminute);
        } else if (list.itemStatus == 5) {
            holder.setText(R.id.tv_title_time, list.endTime + "中止");
            holder.setTextColor(R.id.tv_title_time, Color.parseColor("#999999"));
            holder.setTextColor(R.id.tv_stutas, Color.parseColor("#999999"));
            holder.setTextColor(R.id.tv_price, Color.parseColor("#333333"));
            viewLine.setBackgroundColor(Color.parseColor("#999999"));
        } else if (list.itemStatus == -2) {
            holder.setTextColor(R.id.tv_title_time, Color.parseColor("#999999"));
            holder.setTextColor(R.id.tv_stutas, Color.parseColor("#999999"));
            holder.setTextColor(R.id.tv_price, Color.parseColor("#333333"));
            viewLine.setBackgroundColor(Color.parseColor("#999999"));
            holder.setText(R.id.tv_title_time, list.endTime + "撤拍");
        } else {
            holder.setTextColor(R.id.tv_title_time, Color.parseColor("#999999"));
            holder.setTextColor(R.id.tv_stutas, Color.parseColor("#999999"));
            holder.setTextColor(R.id.tv_price, Color.parseColor("#333333"));
            viewLine.setBackgroundColor(Color.parseColor("#999999"));
            holder.setText(R.id.tv_title_time, list.endTime + "结束");
        }
        // A bidType of 0 shows the plain title. Any other value, not just 1, prefixes the
        // icon_yiqipai_sell_off image through titleIcon.
        if (list.bidType == 0) {
            holder.setText(R.id.tv_address, list.itemTitle);
        } else {
            titleIcon(mContext, holder.getView(R.id.tv_address), list.itemTitle, R.drawable.icon_yiqipai_sell_off);
        }
        // When itemPic is empty, the default image is shown.
        if (!TextUtils.isEmpty(list.itemPic)) {
            // The same default image is used as the placeholder and as the error image, and the
            // picture is loaded with corners of 5dp converted to pixels.
            ImageHelper.loadImage(mContext, list.itemPic, holder.getView(R.id.iv_icon), R.drawable.img_default, R.drawable.img_default, (int) ScreenUtils.dpToPx(5));
        } else {
            ((ImageView) holder.getView(R.id.iv_icon)).setImageResource(R.drawable.img_default);
        }
        // getStatusStr reads only the numeric status here; codes outside 0 to 4 leave the pay
        // status label empty.
        holder.setText(R.id.tv_pay_status, getStatusStr(list.status, holder, list));

        // The two fee buttons belong to two alternative fee panels, cl_fee1 and cl_fee2, and only
        // one of them is shown when status is 3.
        TextView tvFeeDetails = holder.getView(R.id.tv_fee_details);
        TextView tvFeeDetails1 = holder.getView(R.id.tv_fee_details1);
        // status 3 opens the bottom panel with fee and balance details; every other status leaves
        // il_bottom hidden from the reset above.
        if (list.status == 3) {
            holder.setVisible(R.id.il_bottom, true);
            // A commissionPayType of 1 uses the panel that lists commission, software service fee
            // and balance. Any other value uses the second panel, which lists only the service
            // fee.
            if (list.commissionPayType == 1) {
                holder.setVisible(R.id.cl_fee1, true);
                holder.setVisible(R.id.cl_fee2, false);
                // Within cl_fee1, texts and listeners are set only when itemStatus is above 4. For
                // itemStatus 3 or 4 the panel is shown, but this method sets none of its amounts
                // or buttons.
                if (list.itemStatus > 4) {
                    // poundageStatus is a nullable Integer. The null test must come first, because
                    // comparing null to 0 would unbox it and throw; null is treated the same as 0,
                    // meaning unpaid.
                    if (list.poundageStatus == null || list.poundageStatus == 0) {
                        holder.setText(R.id.tv_commission_status, "未支付");
                        // When the fee is unpaid, the button is styled as a filled pay button with
                        // no arrow. When it is paid, the button is plain text with a trailing
                        // arrow, and both open the fee detail screen.
                        tvFeeDetails.setText("立即支付");
                        holder.setOnClickListener(R.id.tv_fee_details, v -> YiQiPaiFeesDetailActivity.startActivity(mContext, list.itemId));
                        tvFeeDetails.setCompoundDrawables(null, null, null, null);
                        tvFeeDetails.setBackgroundResource(R.drawable.background_yiqipai_button);
                        holder.setVisible(R.id.tv_fee_details, true);
                    } else {
                        holder.setVisible(R.id.tv_fee_details, true);
                        holder.setText(R.id.tv_commission_status, "已支付");
                        tvFeeDetails.setText("服务费详情");
                        tvFeeDetails.setBackground(null);
                        Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_yiqipai_arrow);
                        drawable.setBounds((int) ScreenUtils.dpToPx(mContext, 5), 0, 0, 0);
                        tvFeeDetails.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                        holder.setOnClickListener(R.id.tv_fee_details, v -> YiQiPaiFeesDetailActivity.startActivity(mContext, list.itemId));
                    }
                    // getPrice turns a null or empty amount into "0", so a missing value shows as
                    // ¥0 instead of "null".
                    holder.setText(R.id.tv_commission, "佣金：¥" + getPrice(list.commissionAmount));
                    holder.setText(R.id.tv_service_charge, "软件服务费：¥" + getPrice(list.softServiceAmount));
                    holder.setText(R.id.tv_balance_payment, "尾款：¥" + getPrice(list.tailAmount));
                    // This contact listener is replaced below when status is 3, because the
                    // balance block assigns tv_contact_organization again.
                    holder.setOnClickListener(R.id.tv_contact_organization, v -> {
                        // With no orgMobile the tap does nothing, so the dialog never shows an
                        // empty number.
                        if (!TextUtils.isEmpty(list.orgMobile)) {
                            final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext);
                            builder.setTitle("联系拍卖机构");
                            builder.setMessage("处置机构：" + list.orgName + "\n\n联系电话：" + list.orgMobile);
                            builder.setPositiveButton("拨打电话", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // ACTION_DIAL only opens the dialer with the number filled in,
                                    // so no call permission is needed. NEW_TASK lets the start
                                    // work even when mContext is not an Activity.
                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + list.orgMobile));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    mContext.startActivity(intent);
                                }
                            });
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                            builder.show();
                        }
                    });
                }
            } else {
                holder.setVisible(R.id.cl_fee1, false);
                holder.setVisible(R.id.cl_fee2, true);
                // The second panel checks the same nullable poundageStatus rule, but unlike
                // cl_fee1 it is filled for every itemStatus.
                if (list.poundageStatus == null || list.poundageStatus == 0) {
                    holder.setText(R.id.tv_commission_status1, "未支付");
                    tvFeeDetails1.setText("立即支付");
                    holder.setOnClickListener(R.id.tv_fee_details1, v -> YiQiPaiFeesDetailActivity.startActivity(mContext, list.itemId));
                    tvFeeDetails1.setBackgroundResource(R.drawable.background_yiqipai_button);
                    tvFeeDetails1.setCompoundDrawables(null, null, null, null);
                    holder.setVisible(R.id.tv_fee_details1, true);
                } else {
                    holder.setVisible(R.id.tv_fee_details1, true);
                    holder.setText(R.id.tv_commission_status1, "已支付");
                    tvFeeDetails1.setText("服务费详情");
                    tvFeeDetails1.setBackground(null);
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_yiqipai_arrow);
                    drawable.setBounds((int) ScreenUtils.dpToPx(mContext, 5), 0, 0, 0);
                    tvFeeDetails1.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    holder.setOnClickListener(R.id.tv_fee_details1, v -> YiQiPaiFeesDetailActivity.startActivity(mContext, list.itemId));
                }
                holder.setText(R.id.tv_service_charge1, "软件服务费：¥" + getPrice(list.softServiceAmount));
                // As in the first panel, this tv_contact_organization listener is set again by the
                // balance block below. The tv_contact_organization1 listener after it is not.
                holder.setOnClickListener(R.id.tv_contact_organization, v -> {
                    if (!TextUtils.isEmpty(list.orgMobile)) {
                        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext);
                        builder.setTitle("联系拍卖机构");
                        builder.setMessage("处置机构：" + list.orgName + "\n\n联系电话：" + list.orgMobile);
                        builder.setPositiveButton("拨打电话", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + list.orgMobile));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent);
                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        builder.show();
                    }
                });
                holder.setOnClickListener(R.id.tv_contact_organization1, v -> {
                    if (!TextUtils.isEmpty(list.orgMobile)) {
                        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext);
                        builder.setTitle("联系拍卖机构");
                        builder.setMessage("处置机构：" + list.orgName + "\n\n联系电话：" + list.orgMobile);
                        builder.setPositiveButton("拨打电话", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + list.orgMobile));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent);
                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        builder.show();
                    }
                });
            }
        }
        TextView tvContactOrganization = holder.getView(R.id.tv_contact_organization);
        // This second status 3 block drives the balance payment row, reusing
        // tv_contact_organization as its action button.
        if (list.status == 3) {
            holder.setText(R.id.tv_balance_payment, "尾款：¥" + getPrice(list.tailAmount));

            // A tailStatus of 0 means unpaid and 2 means paid offline, and both get their own
            // layout. Any other value goes to the detail branch.
            if (list.tailStatus == 0 || list.tailStatus == 2) {
                if (list.tailStatus == 0) {
                    tvContactOrganization.setBackgroundResource(R.drawable.background_yiqipai_button);
                    tvContactOrganization.setCompoundDrawables(null, null, null, null);
                    holder.setText(R.id.tv_balance_payment_status, "未支付");
                    tvContactOrganization.setText("立即支付");
                    holder.setOnClickListener(R.id.tv_contact_organization, v -> {
                        // The balance can be paid only after the software service fee. While
                        // poundageStatus is null or 0, the tap shows a non-cancelable dialog that
                        // offers the fee screen instead of the balance screen.
                        if (list.poundageStatus == null || list.poundageStatus == 0) {
                            new android.support.v7.app.AlertDialog.Builder(mContext)
                                    .setMessage("请先支付软件服务费")
                                    .setPositiveButton("去支付", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            YiQiPaiFeesDetailActivity.startActivity(mContext, list.itemId);
                                            dialog.dismiss();
                                        }
                                    })
                                    .setNegativeButton("稍后", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .setCancelable(false)
                                    .create()
                                    .show();
                        } else {
                            YiQiPaiBalancePaymentDetailActivity.startActivity(mContext, list.itemId);
                        }
                    });
                } else if (list.tailStatus == 2) {
                    // For an offline payment the status text is set and the button becomes a
                    // "details" link with an arrow, the same look the else branch uses.
                    holder.setText(R.id.tv_balance_payment_status, "线下支付");
                    tvContactOrganization.setText("尾款详情");
                    tvContactOrganization.setBackground(null);
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_yiqipai_arrow);
                    drawable.setBounds((int) ScreenUtils.dpToPx(mContext, 5), 0, 0, 0);
                    tvContactOrganization.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    holder.setOnClickListener(R.id.tv_contact_organization, v -> YiQiPaiBalancePaymentDetailActivity.startActivity(mContext, list.itemId));
                }


            } else {
                tvContactOrganization.setText("尾款详情");
                tvContactOrganization.setBackground(null);
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_yiqipai_arrow);
                drawable.setBounds((int) ScreenUtils.dpToPx(mContext, 5), 0, 0, 0);
                tvContactOrganization.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                // Only tailStatus 1 and 3 set a status text. For any other value the status view
                // keeps whatever text it already had.
                if (list.tailStatus == 1) {
                    holder.setText(R.id.tv_balance_payment_status, "已支付");
                } else if (list.tailStatus == 3) {
                    holder.setText(R.id.tv_balance_payment_status, "已关闭");
                }
                holder.setOnClickListener(R.id.tv_contact_organization, v -> YiQiPaiBalancePaymentDetailActivity.startActivity(mContext, list.itemId));
            }
        }

        // The action buttons depend on status: 2 gives the bid button, which opens the auction
        // detail, and 3 gives the confirmation document button.
        if (list.status == 2) {
            holder.setVisible(R.id.tv_ioffer, true);
            holder.setText(R.id.tv_ioffer, "去出价");
            holder.setOnClickListener(R.id.tv_ioffer, v -> AuctionDetailActivity.startActivity(mContext, list.itemId));
        } else if (list.status == 3) {
            holder.setVisible(R.id.tv_confirmation, true);
            holder.setText(R.id.tv_confirmation, "查看成交确认书");
            holder.setOnClickListener(R.id.tv_confirmation, v -> {
                String fileName;
                try {
                    // The file name is the last path segment, so "a/b/c.pdf" gives "c.pdf" and a
                    // URL with no slash is used whole. A trailing slash is dropped by split, so
                    // "a/b/" gives "b".
                    String[] array = list.finishConfirmPicUrl.split("/");
                    fileName = array[array.length - 1];
                } catch (Exception e) {
                    // A null URL throws NullPointerException, and a URL of only slashes splits
                    // into an empty array and throws on index -1. Both fall back to a random
                    // number of up to eight digits plus ".pdf".
                    fileName = (int) (Math.random() * 100000000) + ".pdf";
                }
                FilePreviewActivity.start(mContext, fileName, list.finishConfirmPicUrl);
            });
        }

        // The deposit row appears only for itemStatus above 2 or equal to -2. For other codes it
        // stays hidden, although the deposit buttons below are still configured.
        if (list.itemStatus > 2 || list.itemStatus == -2) {
            holder.setVisible(R.id.il_deposit_view,true);
            holder.setText(R.id.tv_insurance_status, getDepositStatus(list.depositStatus));
        }
        // Only while itemStatus is 3 or 4 can an unpaid deposit, depositStatus 0, show the pay
        // button. Every other case shows the info link, and both open the bond detail screen by
        // depositOrderNo.
        if (list.itemStatus == 3 || list.itemStatus == 4) {
            if (list.depositStatus == 0) {
                holder.setVisible(R.id.tv_buy_deposit, true);
                holder.setText(R.id.tv_buy_deposit, "支付保证金");
                holder.setOnClickListener(R.id.tv_buy_deposit, v -> {
                    YiQiPaiBondDetailActivity.startActivity(mContext, list.depositOrderNo);
                });
            } else {
                holder.setVisible(R.id.tv_deposit_info, true);
                holder.setOnClickListener(R.id.tv_deposit_info, v -> {
                    YiQiPaiBondDetailActivity.startActivity(mContext, list.depositOrderNo);
                });
            }
        } else {
            holder.setVisible(R.id.tv_deposit_info, true);
            holder.setOnClickListener(R.id.tv_deposit_info, v -> {
                YiQiPaiBondDetailActivity.startActivity(mContext, list.depositOrderNo);
            });
        }
        holder.setText(R.id.tv_insurance, "保证金：¥" + getPrice(list.depositAmount));
        TextView tvPrice = holder.getView(R.id.tv_price);
        // Items with itemStatus 4 or -2 show the start price. bidType 1 changes only the label,
        // and any other bidType keeps the start price label even though the title icon treats
        // every nonzero bidType alike.
        if (list.itemStatus == 4 || list.itemStatus == -2) {
            tvPrice.setText(handleStyle(mContext, "起拍价", " ¥" + getPrice(list.startPrice)));
            if (list.bidType == 1) {
                tvPrice.setText(handleStyle(mContext, "变卖价", " ¥" + getPrice(list.startPrice)));
            }
        } else {
            // All other itemStatus values show currentAmount. The user's own bid appears only when
            // myPrice is non-empty; otherwise tv_my_price stays hidden from the reset.
            tvPrice.setText(handleStyle(mContext, "当前价", " ¥" + getPrice(list.currentAmount)));
            if (!TextUtils.isEmpty(list.myPrice)) {
                holder.setVisible(R.id.tv_my_price, true);
                holder.setText(R.id.tv_my_price, "我的出价：¥" + getPrice(list.myPrice));
            }
        }
        // Tapping anywhere else on the row opens the auction detail. The label views below get
        // their own listeners, so tapping a fee, balance or deposit label opens that screen
        // directly.
        holder.itemView.setOnClickListener(v -> AuctionDetailActivity.startActivity(mContext,list.itemId));
        holder.setOnClickListener(R.id.tv_service_charge1, v -> {
            YiQiPaiFeesDetailActivity.startActivity(mContext, list.itemId);
        });
        holder.setOnClickListener(R.id.tv_commission_status1, v -> {
            YiQiPaiFeesDetailActivity.startActivity(mContext, list.itemId);
        });
        holder.setOnClickListener(R.id.tv_balance_payment, v -> {
            YiQiPaiBalancePaymentDetailActivity.startActivity(mContext, list.itemId);
        });
        holder.setOnClickListener(R.id.tv_balance_payment_status, v -> {
            YiQiPaiBalancePaymentDetailActivity.startActivity(mContext, list.itemId);
        });
        holder.setOnClickListener(R.id.tv_insurance, v -> {
            YiQiPaiBondDetailActivity.startActivity(mContext, list.depositOrderNo);
        });
        holder.setOnClickListener(R.id.tv_insurance_status, v -> {
            YiQiPaiBondDetailActivity.startActivity(mContext, list.depositOrderNo);
        });
    }

    /**
     * Returns the string unchanged, with no number formatting, and substitutes "0" only for null
     * or empty. So "12.5" stays "12.5" and "" becomes "0".
     */
    public String getPrice(String price) {
        if (!TextUtils.isEmpty(price)) {
            return price;
        }
        return "0";
    }

    /**
     * Builds label plus amount as one span string: the label at 12dip and the amount at 16dip
     * bold, converted to pixels for AbsoluteSizeSpan. For "当前价" and " ¥100", indices 0 to 3 are
     * small and 3 to 8 are large and bold.
     */
    private SpannableStringBuilder handleStyle(Context mContext, String textSmall, String textBig) {
        SpannableStringBuilder spanText = new SpannableStringBuilder(textSmall + textBig);
        AbsoluteSizeSpan spanSmall = new AbsoluteSizeSpan(Utils.dip2px(mContext, 12));
        spanText.setSpan(spanSmall, 0, textSmall.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);    //设置前段文字样式
        AbsoluteSizeSpan spanBig = new AbsoluteSizeSpan(Utils.dip2px(mContext, 16));
        // The amount spans from the label's length to the full length, so the leading space and ¥
        // sign get the large bold style too.
        spanText.setSpan(spanBig, textSmall.length(), (textSmall + textBig).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        spanText.setSpan(styleSpan, textSmall.length(), (textSmall + textBig).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanText;
    }


    /**
     * Codes -2, 3, 4 and 5 get distinct labels. Codes 6 to 9 and every unlisted code, including 0
     * to 2 and negatives other than -2, return the same ended label.
     */
    private String getStatus(int state) {
        String status;
        switch (state) {
            case -2:
                status = "已撤拍";
                break;
            case 3:
                status = "竞价中";
                break;
            case 4:
                status = "即将开拍";
                break;
            case 5:
                status = "已中止";
                break;
            case 6:
            case 7:
            case 8:
            case 9:
                status = "已结束";
                break;
            default:
                status = "已结束";
                break;
        }
        return status;
    }

    /**
     * Maps depositStatus 0 to 5 to labels. Any other value returns an empty string, leaving the
     * deposit status view blank instead of throwing.
     */
    public String getDepositStatus(int depositStatus) {
        String status = "";
        switch (depositStatus) {
            case 0:
                status = "未支付";
                break;
            case 1:
                status = "已支付";
                break;
            case 2:
                status = "已返还";
                break;
            case 3:
                status = "待返还";
                break;
            case 4:
                status = "已转货款";
                break;
            case 5:
                status = "逾期扣除";
                break;
            default:
                break;
        }
        return status;
    }

    /**
     * Maps status 0 to 4 to a label, and any other value returns an empty string. The result
     * depends only on status; the holder and model arguments are not read.
     */
    public String getStatusStr(int status, BaseViewHolder holder, YiQiPaiSubjectMatterList model) {
        String statusStr = "";
        switch (status) {
            case 0:
                statusStr = "待交保";
                break;
            case 1:
                statusStr = "待开拍";
                break;
            case 2:
                statusStr = "竞价中";
                break;
            case 3:
                statusStr = "已获拍";
                break;
            case 4:
                statusStr = "未获拍";
                break;
            default:
                break;
        }
        return statusStr;
    }
}
