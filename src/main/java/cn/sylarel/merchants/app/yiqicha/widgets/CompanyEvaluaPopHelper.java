/*
 * Builds a bottom pop-up around a text box and, on the commit tap, sends the trimmed text with the
 * company id as a request. The constructor does all the wiring, so showPopWindow can be called
 * right away, and the commit button's listener is the only caller of commit. Blank input stops at
 * a toast with no request. A result reaching onNext closes the pop-up, which runs the caller's
 * dismiss listener, and then posts the refresh event. Nothing else is handled here, so the pop-up
 * stays open unless onNext runs.
 */
package cn.sylarel.merchants.app.yiqicha.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.merchants.app.yiqicha.R;
import cn.sylarel.merchants.app.yiqicha.http.ApiService;
import cn.sylarel.merchants.app.yiqicha.model.event.RefreshYqcCompanyEvaluaEvent;

import com.alberio.muf.plugin.ModuleAnnotation;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * The pop-up in which a user writes an evaluation of a company. Sending it submits the text for
 * the company and, once the server took it, tells the company page to reload its evaluations.
 */
@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class CompanyEvaluaPopHelper {
    /**
     * Used only for the window it belongs to when the pop-up is shown.
     */
    private final View mAnchor;
    private final Context mContext;
    private final String mCompanyId;
    private final PopupWindow mPopupWindow;
    private final EditText mEtContent;

    public CompanyEvaluaPopHelper(View anchor, Context context, String companyId, String companyName,
                                  PopupWindow.OnDismissListener onDismissListener) {
        mAnchor = anchor;
        mContext = context;
        mCompanyId = companyId;
        // Inflated with a null parent, so layout_ sizes on the layout's root are ignored; the
        // PopupWindow's width and height below set the size instead.
        View view = LayoutInflater.from(context).inflate(R.layout.pop_yiqicha_company_evalua, null);
        mEtContent = (EditText) view.findViewById(R.id.et_yiqicha_company_evalua);
        // The company name fills the format argument of the hint string, and an empty name leaves
        // that slot blank.
        mEtContent.setHint(context.getString(R.string.yiqicha_company_evalua_hint, companyName));
        // Full width, content height, and focusable, so the text box can take keyboard input while
        // the pop-up is up.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setOnDismissListener(onDismissListener);
        view.findViewById(R.id.tv_yiqicha_company_evalua_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }

    public void showPopWindow() {
        // Gravity BOTTOM with zero offsets pins the pop-up to the bottom edge of the anchor's
        // window.
        mPopupWindow.showAtLocation(mAnchor, Gravity.BOTTOM, 0, 0);
    }

    private void commit() {
        // Trimmed first, so input of only spaces, say three blanks, becomes empty and is refused
        // below.
        String content = mEtContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShortToast(mContext, R.string.yiqicha_company_evalua_empty);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("companyId", mCompanyId);
        map.put("content", content);
        // The request is built from the API name and the two-key map. Only onNext is overridden,
        // so a failed request is left to what BaseSubscriber does.
        HttpClientManager.getInstance().getApiService(ApiService.class)
                .commitCompanyEvalua(ParamsManager.composeParams("mtop.yqc.company.addComment", map))
                .flatMap(new HttpResultFunc<Object>())
                .compose(SchedulersCompat.<Object>applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        mPopupWindow.dismiss();
                        // Posted after dismiss on the default bus, so listeners reload the
                        // evaluations once the pop-up is gone.
                        EventBus.getDefault().post(new RefreshYqcCompanyEvaluaEvent());
                    }
                });
    }
}
