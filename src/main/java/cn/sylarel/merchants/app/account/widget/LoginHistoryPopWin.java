/*
 * Full-width popup listing past logins from AccountManager in reverse of their stored order.
 * Tapping an entry passes its phone and city to the ChooseCallback and dismisses the popup, and
 * tapping the content frame also closes it. The list is read once in the constructor, so logins
 * stored later appear only in a newly built popup.
 */
package cn.sylarel.merchants.app.account.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.model.response.PickLogin;
import cn.sylarel.lib.base.utils.RecyclerItemClickListener;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.merchants.app.account.R;
import cn.sylarel.merchants.app.account.adapter.PickLoginAdapter;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class LoginHistoryPopWin extends PopupWindow implements View.OnClickListener {
    private FrameLayout flContent;
    private RecyclerView rlList;
    private PickLoginAdapter mPickLoginAdapter;
    private List<PickLogin> mPickLoginList;

    public LoginHistoryPopWin(Context context, final ChooseCallback chooseCallback) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.pop_win_pick_login, null);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background, even an empty ColorDrawable, together with focusable and
        // outside-touchable lets a touch outside the popup dismiss it on older platform versions.
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setContentView(view);
        flContent = view.findViewById(R.id.fl_content);
        rlList = view.findViewById(R.id.rv_picklogin);
        rlList.setLayoutManager(new LinearLayoutManager(context));
        flContent.setOnClickListener(this);
        mPickLoginAdapter = new PickLoginAdapter(context);
        rlList.setAdapter(mPickLoginAdapter);
        mPickLoginList = new ArrayList<>();
        mPickLoginList = getLoginHistory();
        // The same list object goes to the adapter and is indexed by click positions, so the two
        // must stay in step.
        mPickLoginAdapter.replaceAll(mPickLoginList);

        rlList.addOnItemTouchListener(new RecyclerItemClickListener(context, rlList, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // chooseCallback must be non-null; it receives the entry's phone first and its
                // city second.
                chooseCallback.onChoose(mPickLoginList.get(position).getPhone(), mPickLoginList.get(position).getCity());
                dismiss();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Drops the popup 17 dp below the anchor and then refreshes the adapter.
        super.showAsDropDown(anchor, 0, (int) ScreenUtils.dpToPx(17));
        mPickLoginAdapter.notifyDataSetChanged();
    }

    @Override
    public void dismiss() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            dismiss4Pop();
        } else {
            super.dismiss();
        }
    }

    // On API 16 and below the dismissal is posted instead of run directly
    private void dismiss4Pop() {
        // new Handler() binds to the calling thread's Looper, so dismiss must be called from a
        // thread that has one, normally the main thread; the close then runs on a later pass of
        // that queue.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                LoginHistoryPopWin.super.dismiss();
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Calls PopupWindow's dismiss directly, so this path closes at once on every API level
        // without posting.
        super.dismiss();
    }


    @ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
    public interface ChooseCallback {
        void onChoose(String fileterName, String cityName);
    }

    private List<PickLogin> getLoginHistory() {
        List<PickLogin> list = new ArrayList<>();
        list = AccountManager.getInstance().getLoginHistory();
        List<PickLogin> histories;
        // A null history becomes an empty list; otherwise Collections.reverse reorders the
        // returned list object itself, so [a, b, c] is shown as c, b, a.
        if (list == null) {
            histories = new ArrayList<>();
        } else {
            Collections.reverse(list);
            histories = list;
        }
        return histories;
    }
}
