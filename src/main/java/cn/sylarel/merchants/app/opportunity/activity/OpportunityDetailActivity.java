/*
 * Activity that shows one opportunity's detail, named by an id and an accepted flag read from the
 * launching Intent, and runs the contact and accept flow for it. It serves as the View of
 * OpportunityDetailPresenter. onResume and the loading layout's retry ask the presenter for the
 * detail, and the overridden View methods receive the detail, the loading, error and empty states,
 * validation outcomes and share info. showDetail keeps the latest detail in mDetail and rebinds
 * every section and button, and several click handlers and onActivityResult read that stored
 * detail. Accepting goes through presenter validation, then either a redirect dialog or the accept
 * screen started for a result, and onActivityResult then closes this screen, validates again or
 * reloads.
 */
package cn.sylarel.merchants.app.opportunity.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.enums.LocalUrlType;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.manager.CellPhoneLogManager;
import cn.sylarel.lib.base.manager.LocalUrlManager;
import cn.sylarel.lib.base.manager.ShopManager;
import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.lib.base.model.response.RedirectResult;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.lib.base.utils.CommonUtil;
import cn.sylarel.lib.base.utils.IntentUtils;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.DividerItemDecoration;
import cn.sylarel.lib.base.widgets.LoadingLayout;
import cn.sylarel.lib.base.widgets.video.JCVideoPlayerStandard;
import cn.sylarel.merchants.app.opportunity.R;
import cn.sylarel.merchants.app.opportunity.model.event.AcceptedEvent;
import cn.sylarel.lib.base.model.response.ChatUser;
import cn.sylarel.merchants.app.opportunity.model.response.OpportunityDetail;
import cn.sylarel.merchants.app.opportunity.model.response.Transform;
import cn.sylarel.merchants.app.opportunity.model.response.ValidateResult;
import cn.sylarel.merchants.app.opportunity.presenter.OpportunityDetailContract;
import cn.sylarel.merchants.app.opportunity.presenter.OpportunityDetailPresenter;
import cn.sylarel.merchants.app.opportunity.utils.BusinessManager;
import cn.sylarel.merchants.app.opportunity.widgets.MyReplyView;
import cn.sylarel.merchants.app.opportunity.widgets.OpporDetailBuyerView;
import cn.sylarel.merchants.app.opportunity.widgets.dialog.ContactDialog;
import cn.sylarel.merchants.lib.share.ShareBottomDialog;
import cn.sylarel.merchants.lib.share.ShareInfo;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * State comes from two places: the extras read once in getExtras (mSID, mIsAccepted) and mDetail,
 * which each showDetail call replaces; listeners set in registerListeners can fire before any
 * detail exists.
 */
@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public class OpportunityDetailActivity extends BaseActivity<OpportunityDetailPresenter> implements
        OpportunityDetailContract.View {
    /**
     * createIntent and getExtras must use the same keys; if they differ, mSID is read as null and
     * mIsAccepted falls back to false.
     */
    private static final String KEY_SID = "id";
    private static final String KEY_IS_ACCEPTED = "is_accepted";
    private String mSID;
    /**
     * Only getExtras assigns this. It picks between the accepted and not-yet-accepted button sets
     * and decides whether the reply section and the buyer page open.
     */
    private boolean mIsAccepted = false;
    private MyReplyView mMrvOpportunityReply;
    private RelativeLayout mRlBuyerContent;
    private OpporDetailBuyerView mBvOpportunityBuyer;
    private TextView mTvOpportunityProduct;
    private TextView mTvOpportunityDesc;
    private RecyclerView mRvOpportunityImagesList;
    private TextView mTvOpportunityPurchaseCount;
    private TextView mTvOpportunityCheckTime;
    private TextView tvPrePrice;
    private LinearLayout mLLOpporInvalid;
    private LinearLayout mLLOpporValid;
    private TextView mTvLeft;
    private TextView mTvRight;
    private TextView mTvPurchaseTime;
    private TextView mTvOpportunityCategory;
    private ImageButton mIbOpportunityShare;
    private QuickRecyclerAdapter<Picture> mQuickRecyclerAdapter;
    private LoadingLayout mLoadingLayout;
    /**
     * Null until the first showDetail, which is why the buyer-area click and onActivityResult
     * check it before use.
     */
    private OpportunityDetail mDetail;
    /**
     * Rebuilt on each showDetail when getSte() is 4 and getEt() is positive, from the detail's
     * email and mobile.
     */
    private ContactDialog mContactDialog;
    private JCVideoPlayerStandard jcOpportunityVideoView;
    private LinearLayout mLLNotOpenMemship;
    private LinearLayout mLLDetailReply;
    private TextView mNotOpenMemshipDesc;
    private TextView mNotOpenMemshipBtn;


    /**
     * onActivityResult checks these: a finished shop setup runs validation again, and a finished
     * accept closes this screen.
     */
    private static final int REQUEST_CODE_MAKE_SHOP = 1000;
    private static final int REQUEST_CODE_ACCEPT = 1001;

    private LinearLayout mLlTransform;
    private LinearLayout mLlTransRetry;
    private LinearLayout mLlTransDetail;
    private TextView mTvTransTitle;
    private TextView mTvTransDetail;

    /**
     * Full-size paths (each picture's getP()) passed to the image preview. showDetail refills this
     * list in the same order as the adapter's items, so a tapped row's position indexes the
     * matching path.
     */
    private List<String> mBigPicLists = new ArrayList<>();

    /**
     * mSID is sent with every detail request and validation, so the id passed here drives the
     * whole screen.
     */
    public static void start(Context context, String id, boolean isAccepted) {
        context.startActivity(createIntent(context, id, isAccepted));
    }

    private static Intent createIntent(Context context, String id, boolean isAccepted) {
        Intent intent = new Intent(context, OpportunityDetailActivity.class);
        intent.putExtra(KEY_SID, id);
        intent.putExtra(KEY_IS_ACCEPTED, isAccepted);
        return intent;
    }

    @Override
    protected OpportunityDetailPresenter initPresenter() {
        return new OpportunityDetailPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_opportunity_detail;
    }

    @Override
    protected void doAction() {
    }

    @Override
    protected void assignViews() {
        // The membership views and the reply view are looked up inside their containers, so those
        // ids must sit under ll_detail_not_open_memship and ll_detail_reply_view in the layout.
        mLoadingLayout = findViewById(R.id.layout_loading);
        jcOpportunityVideoView = findViewById(R.id.jc_opportunity_video_view);
        mLLNotOpenMemship = findViewById(R.id.ll_detail_not_open_memship);
        mNotOpenMemshipBtn = mLLNotOpenMemship.findViewById(R.id.not_open_memship_btn);
        mNotOpenMemshipDesc = mLLNotOpenMemship.findViewById(R.id.not_open_memship_desc);

        mLLDetailReply = findViewById(R.id.ll_detail_reply_view);
        mMrvOpportunityReply = mLLDetailReply.findViewById(R.id.mrv_opportunity_reply);

        mRlBuyerContent = findViewById(R.id.rl_opportunity_buyer_content);
        mBvOpportunityBuyer = findViewById(R.id.bv_opportunity_buyer);
        mTvOpportunityProduct = findViewById(R.id.tv_opportunity_product);
        mTvOpportunityDesc = findViewById(R.id.tv_opportunity_desc);
        mRvOpportunityImagesList = findViewById(R.id.rv_opportunity_images_list);
        mTvOpportunityPurchaseCount = findViewById(R.id.tv_opportunity_purchase_count);
        mTvOpportunityCheckTime = findViewById(R.id.tv_opportunity_check_time);
        tvPrePrice = findViewById(R.id.tv_pre_price);
        mLLOpporInvalid = findViewById(R.id.ll_opportunity_invalid);
        mLLOpporValid = findViewById(R.id.ll_opportunity_valid);
        mTvLeft = findViewById(R.id.tv_opportunity_left);
        mTvRight = findViewById(R.id.tv_opportunity_right);
        mTvPurchaseTime = findViewById(R.id.tv_opportunity_purchase_time);
        mIbOpportunityShare = findViewById(R.id.ib_opportunity_share);
        mTvOpportunityCategory = findViewById(R.id.tv_opportunity_category);
        mLlTransform = findViewById(R.id.ll_transform);
        mLlTransRetry = findViewById(R.id.ll_trans_retry);
        mLlTransDetail = findViewById(R.id.ll_trans_detail);
        mTvTransTitle = findViewById(R.id.tv_trans_title);
        mTvTransDetail = findViewById(R.id.tv_trans_detail);

        // Each row loads a thumbnail sized by getThumbResizeWidth with height 0 passed to
        // makeThumbImageUrl.
        mQuickRecyclerAdapter = new QuickRecyclerAdapter<Picture>(mContext, R.layout.item_oppor_detail_pic) {

            @Override
            protected void convert(BaseViewHolder holder, Picture data, final int position) {
                ImageView ivOpportunityDetailPic = holder.getView(R.id.iv_opportunity_detail_pic);
                String url = ImageHelper.makeThumbImageUrl(data.getP(), getThumbResizeWidth(), 0);
                ImageHelper.loadImage(mContext, url, ivOpportunityDetailPic);
                // A row gets a click listener only if mBigPicLists already had entries when it was
                // bound. showDetail fills the list before calling replaceAll, so rows bound after
                // a load get a listener.
                if (!mBigPicLists.isEmpty()) {
                    ivOpportunityDetailPic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Routers.openImagePreview(mContext, mBigPicLists, position);
                        }
                    });
                }
            }
        };
        mRvOpportunityImagesList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRvOpportunityImagesList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRvOpportunityImagesList.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.HORIZONTAL,
                (int) ScreenUtils.dpToPx(10)));
        mRvOpportunityImagesList.setAdapter(mQuickRecyclerAdapter);
        // Turning off focus and nested scrolling stops this inner list from taking initial focus
        // or nested-scroll handling from its parents.
        mRvOpportunityImagesList.setFocusable(false);
        mRvOpportunityImagesList.setNestedScrollingEnabled(false);
    }

    /**
     * 图片缩略图宽度
     */
    private int getThumbResizeWidth() {
        // Screen width minus 30dp; for example, a 1080px-wide screen where 30dp is 90px gives a
        // 990px thumbnail width.
        return mContext.getResources().getDisplayMetrics().widthPixels -
                (int) ScreenUtils.dpToPx(30);
    }

    @Override
    protected void registerListeners() {
        // Retry sends the same mSID again; onResume sends it too, so each return to the screen
        // also reloads.
        mLoadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.requestDetail(mSID);
            }
        });
        // Does nothing until a detail has loaded. Only accepted opportunities open the visitor
        // page for the detail's uid; otherwise a toast says the buyer can be contacted only after
        // accepting.
        mRlBuyerContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDetail == null) {
                    return;
                }
                if (mIsAccepted) {
                    AnalyticsManager.onEvent(OpportunityDetailActivity.this, "b_toviewbuyer");
                    Routers.open("sylarel://visitorInfo?id=" + mDetail.getUid() + "&key_show_bottom=true&key_source=-1", mContext);
                } else {
                    ToastUtils.showShortToast(mContext, "接单后才可以联系采购商哦!");
                }
            }
        });
        // This only asks the presenter; the share sheet is built in showShareDialog, which reads
        // mDetail.
        mIbOpportunityShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.onEvent(OpportunityDetailActivity.this, "b_businessshare");
                mPresenter.getShareInfo();
            }
        });
    }

    @Override
    protected void getExtras(Bundle bundle) {
        // mSID is null if the Intent lacked the extra; mIsAccepted defaults to false.
        mSID = bundle.getString(KEY_SID);
        mIsAccepted = bundle.getBoolean(KEY_IS_ACCEPTED, false);
    }

    @Override
    protected boolean isRegisterEventBus() {
        // This screen does not subscribe; it only posts AcceptedEvent from showCompleteTips and
        // showQuotedError.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here and not once at creation means coming back from chat, shop setup or other
        // screens refetches the detail and rebinds all buttons.
        mPresenter.requestDetail(mSID);
    }

    @Override
    public void showDetail(OpportunityDetail detail) {
        // Each section is reset from the new detail, so a second load replaces the earlier state
        // and does not add to it.
        mLoadingLayout.showContent();
        mDetail = detail;
        // The player is shown only when a video with a URL exists. Its height is getH() used
        // directly as pixels and its width is the window width.
        if (detail.getVideo() != null && detail.getVideo().getV() != null) {
            jcOpportunityVideoView.setVisibility(View.VISIBLE);
            jcOpportunityVideoView.getLayoutParams().height = detail.getVideo().getH();
            jcOpportunityVideoView.getLayoutParams().width = CommonUtil.getWindowWidth(this);
            jcOpportunityVideoView.setUp(detail.getVideo().getV(), 1, "");
            // The cover is the video URL with a snapshot-processing query appended, using the same
            // thumbnail width for both w_ and h_.
            jcOpportunityVideoView.setCoverImageViewData(detail.getVideo().getV() + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_" + ImageHelper.getThumbResizeWidth(mContext) +
                    ",h_" + ImageHelper.getThumbResizeWidth(mContext) + ",m_fast");
        } else {
            jcOpportunityVideoView.setVisibility(View.GONE);
        }

        mBvOpportunityBuyer.setBuyerInfo(detail.getBuyerInfo());
        mTvOpportunityProduct.setText(detail.getPn());
        mTvOpportunityDesc.setText(detail.getDs());
        // The three label prefixes read purchase quantity, transaction time and estimated unit
        // price.
        mTvOpportunityPurchaseCount.setText("采购数量：" + detail.getNo());
        mTvOpportunityCheckTime.setText("交易时间：" + detail.getEd());
        tvPrePrice.setText("预估单价：" + detail.getPrePrice());
        mTvPurchaseTime.setText(detail.getTs());
        // Translated text is filled only when both translated fields are non-null. The getSte()
        // branch below sets this block's visibility again, so the setting made here does not last.
        if (detail.getPnZhcn() != null && detail.getDsZhcn() != null) {
            mTvTransTitle.setText(detail.getPnZhcn());
            mTvTransDetail.setText(detail.getDsZhcn());
            mLlTransform.setVisibility(View.VISIBLE);
        } else {
            mLlTransform.setVisibility(View.GONE);
        }

        // The reply section and its reply info appear only for accepted opportunities.
        if (mIsAccepted) {
            mLLDetailReply.setVisibility(View.VISIBLE);
            mMrvOpportunityReply.setReplyInfo(detail.getBv());
        } else {
            mLLDetailReply.setVisibility(View.GONE);
        }

        // The preview list is emptied before refilling so it matches the new picture list. With no
        // pictures the adapter keeps its previous items and the list view is just hidden.
        if (!mBigPicLists.isEmpty()) {
            mBigPicLists.clear();
        }
        List<Picture> picList = detail.getPs();
        if (picList != null && !picList.isEmpty()) {
            mRvOpportunityImagesList.setVisibility(View.VISIBLE);
            for (Picture picture : picList) {
                mBigPicLists.add(picture.getP());
            }
            mQuickRecyclerAdapter.replaceAll(picList);
        } else {
            mRvOpportunityImagesList.setVisibility(View.GONE);
        }
        mTvOpportunityCategory.setText(detail.getSten());
        // Runs before the buttons are bound; when the account lacks auth its overlay takes all
        // touches over the content it covers.
        showNotOpenMemship(detail);
        // The button bar has four cases: getSte() equal to 4 or not, crossed with getEt() positive
        // or not. A non-positive getEt() shows only the invalid layout and leaves earlier
        // listeners in place, while a positive one replaces both listeners.
        if (detail.getSte() == 4) {
            if (detail.getEt() > 0) {
                if (mIsAccepted) {
                    mLLOpporValid.setVisibility(View.VISIBLE);
                    mLLOpporInvalid.setVisibility(View.GONE);
                    mTvLeft.setText("联系方式");
                    mTvRight.setText("在线沟通");
                    // The accepted case opens this dialog from the left button. The not-accepted
                    // case below builds the same dialog but its left button only shows a toast.
                    mContactDialog = new ContactDialog(false, OpportunityDetailActivity.this, detail.getEmail(), detail.getMobile(), mSID);
                    mTvLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mContactDialog.show();
                        }
                    });
                    mTvRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This fetches the chat user through the presenter; gotoChat opens the
                            // session once it gets that user.
                            mPresenter.getChatUserInfo(detail.getId());
                        }
                    });
                } else {
                    mLLOpporValid.setVisibility(View.VISIBLE);
                    mLLOpporInvalid.setVisibility(View.GONE);
                    mTvLeft.setText("联系方式");
                    mTvRight.setText("马上接单");
                    mContactDialog = new ContactDialog(false, OpportunityDetailActivity.this, detail.getEmail(), detail.getMobile(), mSID);
                    mTvLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToastUtils.showShortToast(mContext, "接单后才可以联系采购商哦!");
                        }
                    });

                    mTvRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AnalyticsManager.onEvent(mContext, "gotoQuotes");
                            // Accepting always starts with presenter validation; the outcome comes
                            // back through one of the View methods below, such as validateSuccess
                            // or showMakeShopDialog.
                            mPresenter.validateOpportunity(mSID);
                        }
                    });
                }

            } else {
                mLLOpporInvalid.setVisibility(View.VISIBLE);
                mLLOpporValid.setVisibility(View.GONE);
            }
            // When getSte() is 4 the translated block is shown even if the translated fields were
            // null.
            mLlTransform.setVisibility(View.VISIBLE);
        } else {
            if (detail.getEt() > 0) {
                if (mIsAccepted) {
                    mLLOpporValid.setVisibility(View.VISIBLE);
                    mLLOpporInvalid.setVisibility(View.GONE);
                    // Labels read "call" and "online chat".
                    mTvLeft.setText("拨打电话");
                    mTvRight.setText("在线沟通");
                    mTvLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Uses mDetail, not the detail parameter; in this listener both refer
                            // to the object stored at the top of showDetail.
                            AnalyticsManager.onEvent(mContext, "b_businesscall_2");
                            // 记录拨打电话信息
                            CellPhoneLogManager.getInstance().makeCallPhone(mDetail.getMb(), "1001", mSID);
                            IntentUtils.call(mContext, mDetail.getMb());
                        }
                    });
                    mTvRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AnalyticsManager.onEvent(mContext, "b_businessIM_2");
                            mPresenter.getChatUserInfo(detail.getId());
                        }
                    });
                } else {
                    mLLOpporValid.setVisibility(View.VISIBLE);
                    mLLOpporInvalid.setVisibility(View.GONE);
                    mTvLeft.setText("联系采购商");
                    // Labels read "contact buyer" and "accept now"; until accepted, the left
                    // button only shows a toast and logs an event.
                    mTvRight.setText("马上接单");

                    mTvLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToastUtils.showShortToast(mContext, "接单后才可以联系采购商哦!");
                            AnalyticsManager.onEvent(mContext, "b_contactbuyer");
                        }
                    });
                    mTvRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AnalyticsManager.onEvent(mContext, "gotoQuotes");
                            mPresenter.validateOpportunity(mSID);
                        }
                    });
                }

            } else {
                mLLOpporInvalid.setVisibility(View.VISIBLE);
                mLLOpporValid.setVisibility(View.GONE);
            }
            // Any getSte() other than 4 hides the translated block, whatever the translated fields
            // hold.
            mLlTransform.setVisibility(View.GONE);
        }
    }

    @Override
    public void gotoChat(ChatUser userInfo) {
        // userInfo must be non-null, since its accid is read directly.
        Routers.openSession(this, userInfo.getAccid());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        mLoadingLayout.showLoading();
    }

    @Override
    public void showDetailError() {
        mLoadingLayout.showError();
    }

    @Override
    public void showDetailEmpty() {
        mLoadingLayout.showEmpty();
    }



    /**
     * Only the first two entries of getDetail() are shown, as title and detail text. With fewer
     * entries the index access throws and is swallowed, so the title can change while the detail
     * text keeps its earlier value.
     */
    @Override
    public void showTransform(Transform transform) {
        mLlTransDetail.setVisibility(View.VISIBLE);
        mLlTransRetry.setVisibility(View.GONE);
        StringBuffer sDetail = new StringBuffer();
        for (int i = 0; i < transform.getDetail().length; i++) {
            sDetail.append(transform.getDetail()[i]);
        }
        try {
            mTvTransTitle.setText(transform.getDetail()[0]);
            mTvTransDetail.setText(transform.getDetail()[1]);
        }catch (Exception e){

        }

    }

    @Override
    public void getTransformFailed() {
        mLlTransDetail.setVisibility(View.GONE);
        mLlTransRetry.setVisibility(View.GONE);

    }

    @Override
    public void validateSuccess(ValidateResult validteResult) {
        // With no redirect, validation passed: the accept screen starts for REQUEST_CODE_ACCEPT
        // with the current detail and the result's getDs() value.
        if (validteResult.getRedirect() == null) {
            AcceptOpportunityActivity.start(OpportunityDetailActivity.this, mDetail, validteResult.getDs(), REQUEST_CODE_ACCEPT);
            return;
        }
        final RedirectResult.Redirect redirect = validteResult.getRedirect();
        // The dialog cannot be cancelled by back or outside taps; btn1 opens the redirect URL and
        // btn2 only closes it.
        new AlertDialog.Builder(this).setCancelable(false).setMessage(redirect.getMsg())
                .setNegativeButton(redirect.getBtn2(), null)
                .setPositiveButton(redirect.getBtn1(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Routers.open(redirect.getUrl(), mContext);
                    }
                }).show();
    }

    @Override
    public void showCompleteTips() {
        // Records mSID as accepted and posts AcceptedEvent for EventBus subscribers, then shows a
        // toast and closes without setting a result.
        BusinessManager.getInstance().addAcceptedId(mSID);
        EventBus.getDefault().post(new AcceptedEvent());
        ToastUtils.showShortToast(this, R.string.tips_validate_failed);
        finish();
    }

    @Override
    public void showMakeShopDialog() {
        // Message reads "complete shop info to accept business in one tap". On RESULT_OK from the
        // shop setup, onActivityResult refreshes the shop id and validates again.
        new AlertDialog.Builder(this).setMessage("完善商铺信息，一键接生意！").setNegativeButton("取消", null)
                .setPositiveButton("立即完善", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = Routers.resolve("sylarel://makeShopQuick", OpportunityDetailActivity.this);
                        startActivityForResult(intent, REQUEST_CODE_MAKE_SHOP);
                    }
                }).show();
    }

    @Override
    public void showQuotedError() {
        // Same bookkeeping as showCompleteTips, but it also returns RESULT_OK to the caller before
        // closing.
        BusinessManager.getInstance().addAcceptedId(mSID);
        EventBus.getDefault().post(new AcceptedEvent());
        ToastUtils.showShortToast(this, R.string.tips_quote_exists);
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void showLimitedDialog(String des) {
        new AlertDialog.Builder(this).setMessage(des).setNegativeButton("取消", null)
                .setPositiveButton("联系客服", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The "contact customer service" button dials a fixed number through
                        // IntentUtils.call.
                        IntentUtils.call(OpportunityDetailActivity.this, "4000000000");
                    }
                }).show();
    }

    @Override
    public void showUploadProductDialog(String des) {
        new AlertDialog.Builder(this).setMessage(des).setNegativeButton("关闭", null)
                .setPositiveButton("去传产品", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // "Upload products" opens the product upload route; "close" only closes
                        // the dialog.
                        Routers.open("sylarel://productupload", OpportunityDetailActivity.this);
                    }
                }).show();
    }

    @Override
    public void showAuthDialog(String des) {
        // Here the positive slot is labelled "close" and the negative slot opens the local URL
        // registered for LocalUrlType.unverify.
        new AlertDialog.Builder(this).setMessage(des)
                .setPositiveButton("关闭", null)
                .setNegativeButton("立即认证", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LocalUrlManager.getInstance().openLocalUrl(mContext, LocalUrlType.unverify.getKey());
                    }
                }).show();
    }

    @Override
    public void showShareDialog(ShareInfoResult info) {
        // A null info shows nothing. Placeholders are filled only when the title is non-empty, and
        // each replace has its own try, so a null mDetail, field or link leaves that text as it
        // was. For example, title "Buy {productName}" with getPn() returning "Tea" becomes "Buy
        // Tea".
        if (info != null) {
            String title = info.getTitle();
            String titleUrl = info.getLink();
            if (!TextUtils.isEmpty(title)) {
                try {
                    title = title.replace("{productName}", mDetail.getPn());
                } catch (Exception e) {
                }
                try {
                    titleUrl = titleUrl.replace("{id}", mDetail.getId());
                } catch (Exception e) {
                }
            }

            ShareInfo shareInfo = new ShareInfo();
            shareInfo.setTitle(title);
            shareInfo.setTitleUrl(titleUrl);
            shareInfo.setText(info.getContent());
            // The detail's first picture is the share image; with no pictures, or no detail yet,
            // the image from the share info is used.
            if (mDetail != null && mDetail.getPs() != null && !mDetail.getPs().isEmpty()) {
                shareInfo.setImageUrl(mDetail.getPs().get(0).getP());
            } else {
                shareInfo.setImageUrl(info.getPic());
            }
            ShareBottomDialog dialog = ShareBottomDialog.newInstance(shareInfo);
            dialog.show(getSupportFragmentManager());

        }
    }

    /**
     * When isHasAuth() is false the overlay is shown and its touch listener returns true,
     * consuming every touch that lands on it. Text from the detail replaces the layout's
     * description and button label only when non-empty.
     */
    private void showNotOpenMemship(final OpportunityDetail detail) {
        if (!detail.isHasAuth()) {
            mLLNotOpenMemship.setVisibility(View.VISIBLE);
            mLLNotOpenMemship.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            if (!TextUtils.isEmpty(detail.getSaasDesc())) {
                mNotOpenMemshipDesc.setText(detail.getSaasDesc());
            }
            if (!TextUtils.isEmpty(detail.getBuyBtnName())) {
                mNotOpenMemshipBtn.setText(detail.getBuyBtnName());
            }
            mNotOpenMemshipBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AnalyticsManager.onEvent(mContext, "b_buyvip2");
                    // Opens the detail's buy URL through the router; the final detail parameter is
                    // used, not mDetail.
                    Routers.open(detail.getBuyUrl(), mContext);
                }
            });
        } else {
            mLLNotOpenMemship.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK and the custom result code 100 are handled, and 100 closes this screen
        // for any request. RESULT_OK with an unknown request code reloads the detail.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_MAKE_SHOP) {
                // Refreshes the stored shop id, then validates again with mDetail's id; if no
                // detail has loaded, only the refresh happens.
                ShopManager.getInstance().refreshShopId();
                if (mDetail != null) {
                    mPresenter.validateOpportunity(mDetail.getId());
                }
            } else if (requestCode == REQUEST_CODE_ACCEPT) {
                finish();
            } else {
                mPresenter.requestDetail(mSID);
            }
        } else if (resultCode == 100) {
            finish();
        }
    }
}
