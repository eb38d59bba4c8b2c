/*
 * Shows the detail of one circular: company name, address, amount, victim count, a stretchable
 * notice text, and the first listed person's name, country, position, passport and picture. The
 * circular id comes in as a long extra and is put into a reusable request in doAction. The
 * presenter's result is then shown through getSuccess, which fills each view. A missing response
 * puts one placeholder into the company and notice fields, and an empty single value gets a second
 * placeholder.
 */
package cn.sylarel.merchants.app.safe.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.merchants.app.safe.R;
import cn.sylarel.merchants.app.safe.model.request.CircularDetailRequest;
import cn.sylarel.merchants.app.safe.model.response.CircularDetailResponse;
import cn.sylarel.merchants.app.safe.presenter.DetailContract;
import cn.sylarel.merchants.app.safe.presenter.DetailPresenter;
import cn.sylarel.merchants.app.safe.widgets.StretchyTextView;
import cn.sylarel.merchants.lib.base.BaseActivity;
import cn.sylarel.merchants.lib.base.utils.ImageHelper;

public class DetailActivity extends BaseActivity<DetailPresenter> implements DetailContract.View, View.OnClickListener {
    private TextView mTvDetailName;
    private TextView mTvDetailAddress;
    private TextView mTvDetailDegree;
    private TextView mTvDetailMoney;
    private TextView mTvDetailPeople;
    private ImageView mIvDetailPersonpic;
    private TextView mTvDetailPersonname;
    private TextView mTvDetailPersonnational;
    private TextView mTvDetailPersonpost;
    private TextView mTvDetailPersonid;
    private StretchyTextView mStvDetailServey;
    /**
     * Reused request object; doAction sets its id just before each call.
     */
    CircularDetailRequest request = new CircularDetailRequest();
    /**
     * Set from the extra in getExtras; Bundle.getLong returns 0 if the extra is absent.
     */
    private long circularId;

    /**
     * Pairs with getExtras through the "CircularId" key, so both sides must use the same string.
     */
    public static void start(Context context, long circularId) {
        Intent starter = new Intent(context, DetailActivity.class);
        starter.putExtra("CircularId", circularId);
        context.startActivity(starter);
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
    protected void assignViews() {
        mTvDetailName = (TextView) findViewById(R.id.tv_detail_name);
        mTvDetailAddress = (TextView) findViewById(R.id.tv_detail_address);
        mTvDetailDegree = (TextView) findViewById(R.id.tv_detail_degree);
        mTvDetailMoney = (TextView) findViewById(R.id.tv_detail_money);
        mTvDetailPeople = (TextView) findViewById(R.id.tv_detail_people);

        mIvDetailPersonpic = (ImageView) findViewById(R.id.iv_detail_personpic);
        mTvDetailPersonname = (TextView) findViewById(R.id.tv_detail_personname);
        mTvDetailPersonnational = (TextView) findViewById(R.id.tv_detail_personnational);
        mTvDetailPersonpost = (TextView) findViewById(R.id.tv_detail_personpost);
        mTvDetailPersonid = (TextView) findViewById(R.id.tv_detail_personid);

        // This custom widget takes its text through setContent, not setText.
        mStvDetailServey = (StretchyTextView) findViewById(R.id.stv_detail_servey);


    }

    @Override
    protected void registerListeners() {
        mIvDetailPersonpic.setOnClickListener(this);
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // Must run before doAction, because doAction copies circularId into the request.
        circularId = bundle.getLong("CircularId");
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void doAction() {
        // The id comes from getExtras; the presenter then receives the filled request.
        request.setId(circularId);
        mPresenter.getCircularDetail(request);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_commit) {
        }
    }


    @Override
    public void getSuccess(CircularDetailResponse response) {
        // A null response sets the company, amount, victim and notice fields to one placeholder;
        // the person texts and the picture keep whatever the layout gave them.
        if (response == null) {
            mTvDetailName.setText("暂无");
            mTvDetailAddress.setText("暂无");
            mTvDetailMoney.setText("暂无");
            mTvDetailPeople.setText("暂无");
            mStvDetailServey.setContent("暂无");
        } else {
            // TextUtils.isEmpty is true for both null and zero-length text, so either case shows
            // the second placeholder; the same rule applies to each field below.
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
                // The value goes through String.valueOf and gets a unit suffix appended; the
                // victim count below gets its own suffix the same way.
                mTvDetailMoney.setText(String.valueOf(response.getAmount()) + "万");
            }
            if (TextUtils.isEmpty(String.valueOf(response.getVictims()))) {
                mTvDetailPeople.setText("未知");
            } else {
                mTvDetailPeople.setText(String.valueOf(response.getVictims()) + "人");
            }
            if (TextUtils.isEmpty(response.getNoticecontent())) {
                mStvDetailServey.setContent("未知");
            } else {
                mStvDetailServey.setContent(response.getNoticecontent());
            }
            // Only the first person in the list is shown; a null or empty list sets the four
            // person texts to the first placeholder and loads no picture.
            if ((response.getPerson() == null) || (response.getPerson().size() == 0)) {
                mTvDetailPersonname.setText("暂无");
                mTvDetailPersonnational.setText("暂无");
                mTvDetailPersonpost.setText("暂无");
                mTvDetailPersonid.setText("暂无");
            } else {
                // Each person field is read again through getPerson().get(0), which the check
                // above guarantees exists.
                if (TextUtils.isEmpty(response.getPerson().get(0).getOwername())) {
                    mTvDetailPersonname.setText("未知");
                } else {
                    mTvDetailPersonname.setText(response.getPerson().get(0).getOwername());
                }
                if (TextUtils.isEmpty(response.getPerson().get(0).getOwercountry())) {
                    mTvDetailPersonnational.setText("未知");
                } else {
                    mTvDetailPersonnational.setText(response.getPerson().get(0).getOwercountry());
                }
                if (TextUtils.isEmpty(response.getPerson().get(0).getPosition())) {
                    mTvDetailPersonpost.setText("未知");
                } else {
                    mTvDetailPersonpost.setText(response.getPerson().get(0).getPosition());
                }
                if (TextUtils.isEmpty(response.getPerson().get(0).getPassport())) {
                    mTvDetailPersonid.setText("未知");
                } else {
                    mTvDetailPersonid.setText(response.getPerson().get(0).getPassport());
                }
                // Loads the first person's picture path into the portrait view through
                // ImageHelper; this happens only when the person list has at least one entry.
                ImageHelper.loadImage(mContext, response.getPerson().get(0).getPicpath()).into(mIvDetailPersonpic);
            }
        }
    }
}
