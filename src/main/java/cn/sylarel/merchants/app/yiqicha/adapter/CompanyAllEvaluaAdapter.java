/*
 * Binds company evaluation rows showing avatar, nickname, time and the evaluation text. When the
 * status is 1 to 4, a rating icon is drawn inline before the text. The icon is placed by an
 * ImageSpan over the first of two leading spaces, so the second space separates the icon from the
 * text. Any other status shows the plain content with no icon.
 */
package cn.sylarel.merchants.app.yiqicha.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerHeadFootAdapter;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.yiqicha.R;
import cn.sylarel.merchants.app.yiqicha.model.response.YiqichaCompanyEvaluaResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class CompanyAllEvaluaAdapter extends QuickRecyclerHeadFootAdapter<YiqichaCompanyEvaluaResponse> {

    public CompanyAllEvaluaAdapter(Context context) {
        super(context, new int[]{R.layout.item_yiqicha_all_evalua});
    }

    @Override
    protected void convert(BaseViewHolder holder, YiqichaCompanyEvaluaResponse response, int position) {

        ImageView mEvaluaIcon = (ImageView) holder.getView(R.id.iv_yiqicha_company_evalua_icon);
        TextView mEvaluaNick = (TextView) holder.getView(R.id.tv_yiqicha_company_evalua_nick);
        TextView mEvaluaTime = (TextView) holder.getView(R.id.tv_yiqicha_company_evalua_time);
        TextView mEvaluaContent = (TextView) holder.getView(R.id.tv_yiqicha_company_evalua_content);

        ImageHelper.loadImage(mContext, response.getIcon(), mEvaluaIcon);
        mEvaluaNick.setText(response.getNick());
        mEvaluaTime.setText(response.getTime());

        // Status picks the drawable: 1 good, 2 normal, 3 bad and 4 very bad, as the resource names
        // read; any other value leaves it null.
        Drawable drawable = null;
        if (1 == response.getStatus()) {
            drawable = mContext.getResources().getDrawable(R.drawable.pic_yqc_company_evalua_good);
        } else if (2 == response.getStatus()) {
            drawable = mContext.getResources().getDrawable(R.drawable.pic_yqc_company_evalua_normal);
        } else if (3 == response.getStatus()) {
            drawable = mContext.getResources().getDrawable(R.drawable.pic_yqc_company_evalua_bad);
        } else if (4 == response.getStatus()) {
            drawable = mContext.getResources().getDrawable(R.drawable.pic_yqc_company_evalua_very_bad);
        }
        if (drawable != null) {
            SpannableString spannableString = new SpannableString("  " + response.getContent());
            // The ImageSpan draws the drawable at its own bounds, so they are set to the intrinsic
            // size; a drawable with empty bounds would draw at zero size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            ImageSpan span = new ImageSpan(drawable);
            // The span covers only index 0. For content "ok" the string is "  ok", with the icon
            // at index 0 and a plain space at index 1 before the text.
            spannableString.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mEvaluaContent.setText(spannableString);
        } else {
            mEvaluaContent.setText(response.getContent());
        }


    }
}
