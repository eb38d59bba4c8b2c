/*
 * Binds enterprise search results into list rows and routes taps on them. setKeyWord stores the
 * search term that every later convert call shares: it is used to highlight the first match in the
 * name, legal representative and senior manager fields. A row whose enterprise id is "-1" gets a
 * different title color. Tapping that row opens a post search for the stored keyword, while any
 * other row opens a company page. Empty text fields show "-" instead.
 */
package cn.sylarel.merchants.app.safe.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerHeadFootAdapter;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.merchants.app.safe.R;
import cn.sylarel.merchants.app.safe.model.response.YiqichaSearchResultResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("0c7338f6dfc51e5efc7acd686b94611f-classes")
public class YiqichaSearchResultAdapter extends QuickRecyclerHeadFootAdapter<YiqichaSearchResultResponse.EnterpriseCreditList> {
    /**
     * One span instance, created once and reused by every markKeyWord call, and the same color is
     * used for the title of "-1" rows.
     */
    private ForegroundColorSpan mForegroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FA3E3D"));
    /**
     * Null or empty means no highlighting; for "-1" rows it is also the query sent to the post
     * search, so it should be set before the list is bound.
     */
    private String mKeyWord;

    public YiqichaSearchResultAdapter(Context context) {
        super(context, new int[]{R.layout.item_yiqicha_search_result});
    }

    public void setKeyWord(String keyWord) {
        mKeyWord = keyWord;
    }

    @Override
    protected void convert(BaseViewHolder holder, final YiqichaSearchResultResponse.EnterpriseCreditList item, final int position) {
        // "-1" marks a row that is not a real company: its title is colored and its click goes to
        // the post search.
        if ("-1".equals(item.getEnterpriseId())) {
            holder.setTextColor(R.id.tv_yiqicha_search_result_title, Color.parseColor("#FA3E3D"));
        } else {
            holder.setTextColor(R.id.tv_yiqicha_search_result_title, Color.parseColor("#333333"));
        }
        // The name always goes through markKeyWord, so a null or empty name is set as is rather
        // than replaced with "-".
        markKeyWord(mKeyWord, item.getEnterpriseName(), holder, R.id.tv_yiqicha_search_result_title);
        if (TextUtils.isEmpty(item.getLegalRep())) {
            holder.setText(R.id.tv_yiqicha_search_result_legalRep, "-");
        } else {
            markKeyWord(mKeyWord, item.getLegalRep(), holder, R.id.tv_yiqicha_search_result_legalRep);
        }
        if (TextUtils.isEmpty(item.getRegisterCapital())) {
            holder.setText(R.id.tv_yiqicha_search_result_registerCapital, "-");
        } else {
            holder.setText(R.id.tv_yiqicha_search_result_registerCapital, item.getRegisterCapital());
        }
        if (TextUtils.isEmpty(item.getDayOfSetup())) {
            holder.setText(R.id.tv_yiqicha_search_result_dayOfSetup, "-");
        } else {
            holder.setText(R.id.tv_yiqicha_search_result_dayOfSetup, item.getDayOfSetup());
        }
        // The related post count is concatenated straight into the label, with no empty check.
        holder.setText(R.id.tv_yiqicha_search_result_relatedPost, "相关帖子（" + item.getRelatedPostCount() + "）");
        if (TextUtils.isEmpty(item.getSeniorManager())) {
            holder.setText(R.id.tv_yiqicha_search_result_seniorManager, "-");
        } else {
            markKeyWord(mKeyWord, item.getSeniorManager(), holder, R.id.tv_yiqicha_search_result_seniorManager);
        }
        // The listener is reset on every bind, so a recycled row view always acts on the item it
        // currently shows, which the final parameter captures.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("-1".equals(item.getEnterpriseId())) {
                    // Uri.encode keeps spaces, "&" or "=" in the keyword from breaking the query
                    // string.
                    Routers.open("sylarel://yiqichaSearchResultPost?searchWord=" + Uri.encode(mKeyWord), mContext);
                } else {
                    Routers.open("sylarel://yiqichaSearchResultCompany?companyId=" + item.getEnterpriseId()
                            + "&companyName=" + Uri.encode(item.getEnterpriseName()), mContext);
                }
            }
        });
    }

    /**
     * Colors only the first, case-sensitive occurrence of keyWord in targetStr and sets the result
     * on the view with id result. For example, target "ABC Trade ABC" with keyword "ABC" gets the
     * span over 0..3 only. When either string is empty, or there is no match, plain text is set
     * instead.
     */
    private void markKeyWord(String keyWord, String targetStr, BaseViewHolder holder, int result) {
        if (TextUtils.isEmpty(targetStr) || TextUtils.isEmpty(keyWord)) {
            holder.setText(result, targetStr);
            return;
        }
        if (targetStr.contains(keyWord)) {
            int startIndex = targetStr.indexOf(keyWord);
            SpannableString spannableString = new SpannableString(targetStr);
            spannableString.setSpan(mForegroundColorSpan, startIndex, startIndex + keyWord.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.setText(result, spannableString);
        } else {
            holder.setText(result, targetStr);
        }
    }
}
