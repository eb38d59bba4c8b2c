/*
 * Lists inquiries with two filter tabs, one for not replied and one for replied. Every request
 * goes through initData with the type fixed at "2", the read flag from the arguments, and the
 * reply value of the selected tab. Tapping a tab restyles both tabs, sets reply and reloads from
 * the first page. ForeignTradeInquiriesListPresenter answers through showInquiryList,
 * showRecyclerViewFoot, showEmpty and showInquiryListFail, which switch the loading layout between
 * content and empty.
 */
package cn.sylarel.merchants.app.store.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseListFragment;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.adapter.ForeignTradeInquiriesListAdapter;
import cn.sylarel.merchants.app.store.model.response.InquiryList;
import cn.sylarel.merchants.app.store.presenter.ForeignTradeInquiriesListContract;
import cn.sylarel.merchants.app.store.presenter.ForeignTradeInquiriesListPresenter;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ForeignTradeInquiriesFragment extends BaseListFragment<InquiryList.ListDTO, ForeignTradeInquiriesListPresenter>
        implements ForeignTradeInquiriesListContract.View {

    /**
     * newInstance stores the read flag under this key and getExtras reads it back.
     */
    private static final String EXTRA_READ = "read";

    private LinearLayout llStstus;
    private TextView tvNoResponseReceived;
    private TextView tvReplied;

    /**
     * read comes from the arguments; reply stays null until a tab is tapped, so the first loads
     * send a null reply.
     */
    private String read;
    private String reply;

    @Override
    protected ForeignTradeInquiriesListPresenter initPresenter() {
        return new ForeignTradeInquiriesListPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_foreign_trade_inquiries_list;
    }

    public static ForeignTradeInquiriesFragment newInstance(String read) {
        Bundle args = new Bundle();
        args.putString(EXTRA_READ, read);
        ForeignTradeInquiriesFragment fragment = new ForeignTradeInquiriesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getExtras(Bundle extras) {
        // Falls back to "" when the argument is missing.
        read = extras.getString(EXTRA_READ, "");
    }

    @Override
    protected void assignViews(View view) {
        super.assignViews(view);
        llStstus = view.findViewById(R.id.ll_ststus);
        tvNoResponseReceived = view.findViewById(R.id.tv_no_response_received);
        tvReplied = view.findViewById(R.id.tv_replied);
        // Shows content at once, so the list area is visible before the first response arrives.
        mLoadingLayout.showContent();
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
        // throttleFirst lets only the first tap in each one-second window through, so a double tap
        // sends one request.
        RxView.clicks(tvNoResponseReceived).throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The other tab gets color_666666 with background_reply, and the tapped
                        // tab gets color_FA6400 with background_replied.
                        tvReplied.setTextColor(getResources().getColor(R.color.color_666666));
                        tvReplied.setBackground(getResources().getDrawable(R.drawable.background_reply));

                        tvNoResponseReceived.setTextColor(getResources().getColor(R.color.color_FA6400));
                        tvNoResponseReceived.setBackground(getResources().getDrawable(R.drawable.background_replied));

                        // Setting the field before reloading makes later paging keep this filter.
                        reply = "0";
                        initData(true, "2", read,reply);
                    }
                });
        // Mirrors the first tab but sets reply to "1" and swaps the two styles.
        RxView.clicks(tvReplied).throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        tvReplied.setTextColor(getResources().getColor(R.color.color_FA6400));
                        tvReplied.setBackground(getResources().getDrawable(R.drawable.background_replied));

                        tvNoResponseReceived.setTextColor(getResources().getColor(R.color.color_666666));
                        tvNoResponseReceived.setBackground(getResources().getDrawable(R.drawable.background_reply));

                        reply = "1";
                        initData(true, "2", read,reply);
                    }
                });
    }

    @Override
    protected QuickRecyclerAdapter<InquiryList.ListDTO> createAdapter() {
        return new ForeignTradeInquiriesListAdapter(getActivity());
    }

    @Override
    protected void requestData(boolean isRefresh) {
        initData(isRefresh,"2", read,reply);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void doAction() {
        initData(true,"2", read,reply);
    }

    /**
     * The read and reply parameters shadow the fields; every caller passes the fields.
     */
    private void initData(boolean isRefresh,String type ,String read, String reply) {
        mPresenter.getInquiryList(isRefresh,type,read,reply);
    }

    @Override
    public void showInquiryList(boolean isRefresh, List<InquiryList.ListDTO> list) {
        if (isRefresh) {
            mLoadingLayout.showContent();
            mAdapter.replaceAll(list);
        } else {
            mLoadingLayout.showContent();
            mAdapter.addAll(list);
        }
    }

    @Override
    public void showRecyclerViewFoot(boolean loadingMore, boolean hasMore) {
        // setHasMoreItems tells the base list whether to keep asking for pages, and the adapter
        // footer shows the loading or end state.
        setHasMoreItems(hasMore);
        ((ForeignTradeInquiriesListAdapter) mAdapter).showFootView(loadingMore, null, hasMore);
    }

    @Override
    public void showEmpty() {
        if (mAdapter.isEmpty()) {
            mLoadingLayout.showEmpty();
        } else {
            mLoadingLayout.showContent();
        }
    }

    @Override
    public void showInquiryListFail() {
        if (mAdapter.getItemCount() > 0) {
            mLoadingLayout.showContent();
        } else {
            mLoadingLayout.showEmpty();
        }
    }
}
