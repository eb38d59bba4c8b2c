/*
 * Screen for submitting an evaluation that pairs a main star rating with a rating of the buyer,
 * sent together in one request. start passes the SID, doAction hands it to the presenter, and
 * initContent, the EvaluateContract.View callback, fills in the default star scores, the
 * selectable labels and the buyer's avatar, name and id. The submit listener checks the inputs and
 * builds an EvaluateRequest from the two rating views, the chosen labels, the two text boxes and
 * the buyer id that initContent stored. evaluateSuccess returns RESULT_OK and closes the screen,
 * while evaluateFailed only shows a toast and leaves the form open.
 */
package cn.sylarel.merchants.app.opportunity.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.BezelImageView;
import cn.sylarel.merchants.app.opportunity.R;
import cn.sylarel.merchants.app.opportunity.adapter.LabelsAdapter;
import cn.sylarel.merchants.app.opportunity.model.request.EvaluateRequest;
import cn.sylarel.merchants.app.opportunity.model.response.Evaluate;
import cn.sylarel.merchants.app.opportunity.presenter.EvaluateContract;
import cn.sylarel.merchants.app.opportunity.presenter.EvaluatePresenter;
import cn.sylarel.merchants.app.opportunity.widgets.FlowTagLayout;
import cn.sylarel.merchants.app.opportunity.widgets.RatingView;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public class EvaluateActivity extends BaseActivity<EvaluatePresenter> implements EvaluateContract.View {
    private static final String KEY_SID = "SID";
    private RatingView mRvEvaluateScore;
    private TextView mTvScore;
    private FlowTagLayout mFlEvaluateLabels;
    private EditText mEtEvaluateContent;
    private Button mBtnEvaluateSubmit;
    private TextView mTvEvaluateDescLength;
    /**
     * Rebuilt from scratch on every submit click, so values from an earlier attempt that failed a
     * check never carry over.
     */
    private EvaluateRequest mRequest;
    /**
     * Read from the launching Intent in getExtras; used both to load the form and as the request's
     * sid.
     */
    private String mSID;
    private LabelsAdapter mLabelsAdapter;
    private TextWatcher mTextWatcher, mTextWatcherBuyer;
    private RelativeLayout mRlBuyerview;
    private BezelImageView mIvBuyerEvaluateIcon;
    private RelativeLayout mLlBuyerEvaluateName;
    private TextView mTvBuyerEvaluateName;
    private LinearLayout mLlBuyerEvaluateLevel;
    private RatingView mRvBuyerEvaluateScore;
    private EditText mEtBuyerEvaluateContent;
    private TextView mTvBuyerEvaluateDescLength;
    private TextView mTvScoreBuyer;
    /**
     * Buyer id copied from the loaded Evaluate in initContent; it stays 0 until that callback has
     * run, and it becomes the first field of the ratings string.
     */
    private long mUID;

    /**
     * Starts the screen with startActivity, so the RESULT_OK set in evaluateSuccess reaches no
     * caller on this path.
     */
    public static void start(Context context, String sid) {
        Intent starter = new Intent(context, EvaluateActivity.class);
        starter.putExtra(KEY_SID, sid);
        context.startActivity(starter);
    }

    /**
     * Launches through the fragment's startActivityForResult, so that fragment's onActivityResult
     * receives the given requestCode and RESULT_OK after a successful submit.
     */
    public static void start(Fragment fragment, String sid, int requestCode) {
        Intent starter = new Intent(fragment.getActivity(), EvaluateActivity.class);
        starter.putExtra(KEY_SID, sid);
        fragment.startActivityForResult(starter, requestCode);
    }

    @Override
    protected EvaluatePresenter initPresenter() {
        return new EvaluatePresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_evaluate;
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // Bundle.getString returns null when the extra is absent, and that null is then passed to
        // initEvaluate and setSid.
        mSID = bundle.getString(KEY_SID);
    }

    @Override
    protected void assignViews() {
        mRvEvaluateScore = (RatingView) findViewById(R.id.rv_evaluate_score);
        mTvScore = (TextView) findViewById(R.id.tv_score);
        mFlEvaluateLabels = (FlowTagLayout) findViewById(R.id.fl_evaluate_labels);
        mEtEvaluateContent = (EditText) findViewById(R.id.et_evaluate_content);
        mBtnEvaluateSubmit = (Button) findViewById(R.id.btn_evaluate_submit);
        mTvEvaluateDescLength = (TextView) findViewById(R.id.tv_evaluate_desc_length);
        mRlBuyerview = (RelativeLayout) findViewById(R.id.rl_buyerview);
        mIvBuyerEvaluateIcon = (BezelImageView) findViewById(R.id.iv_evaluate_icon);
        mLlBuyerEvaluateName = (RelativeLayout) findViewById(R.id.ll_evaluate_name);
        mTvBuyerEvaluateName = (TextView) findViewById(R.id.tv_evaluate_name);
        mLlBuyerEvaluateLevel = (LinearLayout) findViewById(R.id.ll_evaluate_level);
        mRvBuyerEvaluateScore = (RatingView) findViewById(R.id.rv_evaluate_score_buyer);
        mTvScoreBuyer = (TextView) findViewById(R.id.tv_score_buyer);
        mEtBuyerEvaluateContent = (EditText) findViewById(R.id.et_evaluate_content_buyer);
        mTvBuyerEvaluateDescLength = (TextView) findViewById(R.id.tv_evaluate_desc_length_buyer);


        mLabelsAdapter = new LabelsAdapter(this);
        mFlEvaluateLabels.setAdapter(mLabelsAdapter);
        // multi-select mode
        mFlEvaluateLabels.setTagCheckedMode(2);
        // Caps the label choice at three; the submit handler requires at least one, so a request
        // that passes the checks carries one to three labels.
        mFlEvaluateLabels.setMaxSelected(3);
    }

    @Override
    protected void doAction() {
        // Asks the presenter to load the form data for this SID; the views are filled in later
        // through initContent.
        mPresenter.initEvaluate(mSID);
    }

    @Override
    protected void registerListeners() {
        mBtnEvaluateSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRequest = new EvaluateRequest();
                mRequest.setSid(mSID);
                mRequest.setRt(4);
                // The main rating must be non-zero; otherwise a toast is shown and nothing is
                // sent.
                if (mRvEvaluateScore.getRating() == 0) {
                    ToastUtils.showShortToast(EvaluateActivity.this, R.string.tips_evaluate_score_zero);
                    return;
                }
                // Stars are sent on a ten-point scale: 3.5 stars becomes 7, and the int cast drops
                // any fraction left after doubling, so 3.7 would also give 7.
                mRequest.setS((int) (mRvEvaluateScore.getRating() * 2));
                mRequest.setD(StringUtils.trimString(mEtEvaluateContent.getText()));
                // The selection holds adapter positions, not label values; each position is mapped
                // through getItem below.
                List<Integer> selectedList = mFlEvaluateLabels.getSelected();
                if (selectedList == null || selectedList.isEmpty()) {
                    ToastUtils.showShortToast(EvaluateActivity.this, R.string.tips_select_labels);
                    return;
                }
                // Joins the chosen labels' values with commas: for positions [0, 2] whose values
                // are "a" and "c", the loop builds "a,c," and deleteCharAt strips the trailing
                // comma, which never meets an empty builder because the empty-list case has
                // already returned.
                StringBuilder sb = new StringBuilder();
                for (Integer index : selectedList) {
                    sb.append(mLabelsAdapter.getItem(index).getV()).append(",");
                }
                sb.deleteCharAt(sb.length() - 1);
                mRequest.setLs(sb.toString());
                // Checks run in the order main rating, labels, buyer rating, and only the first
                // one that fails is reported.
                if (mRvBuyerEvaluateScore.getRating() == 0) {
                    ToastUtils.showShortToast(EvaluateActivity.this, R.string.tips_evaluate_score_zero);
                    return;
                }
                // Builds "buyerId,score,text": with mUID 1001, 4.5 stars and the text "ok", the
                // result is "1001,9,ok"; this text is appended as typed, without the trimString
                // call used for the main content.
                StringBuilder ratings = new StringBuilder();
                ratings.append(mUID + ",");
                ratings.append((int) ((mRvBuyerEvaluateScore.getRating() * 2)) + ",");
                ratings.append(mEtBuyerEvaluateContent.getText().toString());
                mRequest.setRatings(ratings.toString());
                // Reached only when all three checks pass; the contract's evaluateSuccess and
                // evaluateFailed handle the outcome.
                mPresenter.submitEvaluate(mRequest);
            }
        });

        mTextWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts every character currently in the field after each edit.
                mTvEvaluateDescLength.setText(getString(R.string.evaluate_content_length, s.toString().length()));
            }
        };
        // A TextWatcher fires only on changes, so the counter is seeded with 0 before the watcher
        // is attached.
        mTvEvaluateDescLength.setText(getString(R.string.evaluate_content_length, 0));
        mEtEvaluateContent.addTextChangedListener(mTextWatcher);
        mTextWatcherBuyer = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mTvBuyerEvaluateDescLength.setText(getString(R.string.evaluate_content_length, s.toString().length()));
            }
        };
        // Same seeding and watcher pairing for the buyer comment box.
        mTvBuyerEvaluateDescLength.setText(getString(R.string.evaluate_content_length, 0));
        mEtBuyerEvaluateContent.addTextChangedListener(mTextWatcherBuyer);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void initContent(final Evaluate evaluate) {
        // Default scores arrive on the ten-point scale and are halved into stars; the float
        // division keeps the half star, so 7 becomes 3.5.
        mRvEvaluateScore.setRating(evaluate.getDs() / 2f);
        mLabelsAdapter.replaceAll(evaluate.getLs());
        ImageHelper.loadImage(mContext, evaluate.getBuyer().getUserIcon(), mIvBuyerEvaluateIcon);
        mTvBuyerEvaluateName.setText(evaluate.getBuyer().getNickname());
        mRvBuyerEvaluateScore.setRating(evaluate.getBuyer().getDefaultScore() / 2f);

        // The buyer score label is set only when getSm is not null; entry i of that list is shown
        // for i+1 whole stars, and nothing is shown for zero.
        if (evaluate.getSm() != null) {
            // Integer division floors the default score to whole stars, so a default of 7 (3.5
            // stars) shows entry 2, the three-star text, in line with the listener's cast below.
            switch (evaluate.getBuyer().getDefaultScore() / 2) {
                case 0:
                    mTvScoreBuyer.setText("");
                    break;
                case 1:
                    mTvScoreBuyer.setText(evaluate.getSm().get(0));
                    break;
                case 2:
                    mTvScoreBuyer.setText(evaluate.getSm().get(1));
                    break;
                case 3:
                    mTvScoreBuyer.setText(evaluate.getSm().get(2));
                    break;
                case 4:
                    mTvScoreBuyer.setText(evaluate.getSm().get(3));
                    break;
                case 5:
                    mTvScoreBuyer.setText(evaluate.getSm().get(4));
                    break;
                default:
                    mTvScoreBuyer.setText("");
                    break;
            }
        }
        // Stored for the ratings string built on submit.
        mUID = evaluate.getBuyer().getBuyerId();
        if (evaluate.getSm() != null) {
            // Both rating listeners are installed only inside this null check, so when getSm is
            // null the score labels never change as the user moves the stars.
            mRvBuyerEvaluateScore.setOnRatingChangedListener(new RatingView.OnRatingChangedListener() {
                @Override
                public void onRatingChange(float preRating, float curRating) {
                    // The cast floors the new rating, so 4.5 stars shows entry 3, the four-star
                    // text; values outside 0 to 5 clear the label.
                    switch ((int) curRating) {
                        case 0:
                            mTvScoreBuyer.setText("");
                            break;
                        case 1:
                            mTvScoreBuyer.setText(evaluate.getSm().get(0));
                            break;
                        case 2:
                            mTvScoreBuyer.setText(evaluate.getSm().get(1));
                            break;
                        case 3:
                            mTvScoreBuyer.setText(evaluate.getSm().get(2));
                            break;
                        case 4:
                            mTvScoreBuyer.setText(evaluate.getSm().get(3));
                            break;
                        case 5:
                            mTvScoreBuyer.setText(evaluate.getSm().get(4));
                            break;
                        default:
                            mTvScoreBuyer.setText("");
                            break;
                    }

                }
            });

            // Same mapping for the main rating, written to mTvScore; that label gets its text only
            // from this listener, after the user moves the stars.
            mRvEvaluateScore.setOnRatingChangedListener(new RatingView.OnRatingChangedListener() {
                @Override
                public void onRatingChange(float preRating, float curRating) {
                    switch ((int) curRating) {
                        case 0:
                            mTvScore.setText("");
                            break;
                        case 1:
                            mTvScore.setText(evaluate.getSm().get(0));
                            break;
                        case 2:
                            mTvScore.setText(evaluate.getSm().get(1));
                            break;
                        case 3:
                            mTvScore.setText(evaluate.getSm().get(2));
                            break;
                        case 4:
                            mTvScore.setText(evaluate.getSm().get(3));
                            break;
                        case 5:
                            mTvScore.setText(evaluate.getSm().get(4));
                            break;
                        default:
                            mTvScore.setText("");
                            break;
                    }

                }
            });


        }
    }

    @Override
    public void evaluateSuccess() {
        ToastUtils.showShortToast(this, R.string.tips_evaluate_success);
        // RESULT_OK reaches a caller only when the screen was launched through the fragment start
        // method.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void evaluateFailed() {

        // The form stays open with its inputs kept, so the user can submit again.
        ToastUtils.showShortToast(this, R.string.tips_evaluate_failed);
    }
}
