/*
 * Bulletin detail screen: start passes the id as a String, getExtras parses it into circularId,
 * doAction sends it in the reusable request to DetailPresenter, and the presenter reports back
 * through getSuccess. getSuccess fills five text views, using "暂无" for a null response and "未知"
 * for an empty field, and hands the person list to the adapter with a null placeholder in front.
 * getExtras must run before doAction so the parsed id is sent.
 */
package cn.sylarel.merchants.app.safe.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.merchants.app.safe.R;
import cn.sylarel.merchants.app.safe.adapter.SearchDetailPersonAdapter;
import cn.sylarel.merchants.app.safe.model.request.CircularDetailRequest;
import cn.sylarel.merchants.app.safe.model.response.CircularDetailResponse;
import cn.sylarel.merchants.app.safe.presenter.DetailContract;
import cn.sylarel.merchants.app.safe.presenter.DetailPresenter;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * 通报详情页
 */
@ModuleAnnotation("0c7338f6dfc51e5efc7acd686b94611f-classes")
public class TongbaoDetailActivity extends BaseActivity<DetailPresenter> implements DetailContract.View {

    /**
     * Shared by start and getExtras; both must use the same key.
     */
    private static final String EXTRA_ID = "id";
    private RecyclerView mRvPerson;
    private SearchDetailPersonAdapter mAdapter;
    private TextView mTvDetailName;        //公司名称
    private TextView mTvDetailAddress;     //公司地址
    private TextView mTvDetailDegree;
    private TextView mTvDetailMoney;       //涉案金额
    private TextView mTvDetailPeople;      //涉案人数
    private TextView mStvDetailServey;      //详情简述
    /**
     * A single request object is reused; only its id is set before each call.
     */
    private CircularDetailRequest request = new CircularDetailRequest();
    /**
     * Stays 0 until a parse succeeds.
     */
    private long circularId;

    public static void start(Context context, String id) {
        Intent intent = new Intent(context, TongbaoDetailActivity.class);
        intent.putExtra(EXTRA_ID, id);
        context.startActivity(intent);
    }



    @Override
    protected DetailPresenter initPresenter() {
        return new DetailPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_safe_details;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void assignViews() {
        mTvDetailName = (TextView) findViewById(R.id.tv_detail_name);
        mTvDetailAddress = (TextView) findViewById(R.id.tv_detail_address);
        mTvDetailDegree = (TextView) findViewById(R.id.tv_detail_degree);
        mTvDetailMoney = (TextView) findViewById(R.id.tv_detail_money);
        mTvDetailPeople = (TextView) findViewById(R.id.tv_detail_people);
        mStvDetailServey = (TextView) findViewById(R.id.tv_safe_shixin_detail);
        mRvPerson = (RecyclerView) findViewById(R.id.rv_safe_result_details);

        // The list does not take focus or handle nested scrolling on its own.
        mRvPerson.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRvPerson.setFocusable(false);
        mRvPerson.setNestedScrollingEnabled(false);
        mAdapter = new SearchDetailPersonAdapter(mContext);
        mRvPerson.setAdapter(mAdapter);
    }

    @Override
    protected void registerListeners() {

    }

    @Override
    protected void getExtras(Bundle extra) {
        // The id arrives as a String and is parsed here; a failed parse leaves circularId unchanged.
        String idText = extra.getString(EXTRA_ID);
        // For example, "12" becomes 12, while null or "12a" throws NumberFormatException, which is
        // swallowed here.
        try {
            circularId = Long.valueOf(idText);
        } catch (Exception e) {
        }
    }

    @Override
    protected void doAction() {

        // circularId may still be 0 here, and it is sent to the presenter as it stands.
        request.setId(circularId);
        // mPresenter comes from initPresenter through the base activity; the reply arrives in
        // getSuccess.
        mPresenter.getCircularDetail(request);
    }

    @Override
    public void getSuccess(CircularDetailResponse response) {
        // A null response sets placeholders on the five text views and leaves the degree view and
        // the person list unchanged.
        if (response == null) {
            mTvDetailName.setText("暂无");
            mTvDetailAddress.setText("暂无");
            mTvDetailMoney.setText("暂无");
            mTvDetailPeople.setText("暂无");
            mStvDetailServey.setText("暂无");
        } else {
            // Empty or null text shows "未知"; otherwise the value is shown as is.
            if (TextUtils.isEmpty(response.getCompanyname())) {
                mTvDetailName.setText("未知");
            } else {
                mTvDetailName.setText(response.getCompanyname());
            }
            if (TextUtils.isEmpty(response.getCompanyaddress())) {
                mTvDetailAddress.setText("未知");
            } else {
                mTvDetailAddress.setText(response.getCompanyaddress());
            }
            if (TextUtils.isEmpty(String.valueOf(response.getAmount()))) {
                mTvDetailMoney.setText("未知");
            } else {
                // Amount gets the 万 suffix, so 120 shows as "120万".
                mTvDetailMoney.setText(String.valueOf(response.getAmount()) + "万");
            }
            if (TextUtils.isEmpty(String.valueOf(response.getVictims()))) {
                mTvDetailPeople.setText("未知");
            } else {
                // Victim count gets the 人 suffix, so 8 shows as "8人".
                mTvDetailPeople.setText(String.valueOf(response.getVictims()) + "人");
            }
            if (TextUtils.isEmpty(response.getNoticecontent())) {
                mStvDetailServey.setText("未知");
            } else {
                mStvDetailServey.setText(response.getNoticecontent());
            }
            List<CircularDetailResponse.Person> person = response.getPerson();
            // A null or empty list skips the adapter update, so it keeps whatever it showed
            // before.
            if (person != null && person.size() != 0) {
                // 列表首位插入空项
                person.add(0, null);
                // The response's own list is changed in place, so three people reach the adapter
                // as four items, with null at position 0.
                mAdapter.replaceAll(person);
            }
        }
    }

}
