/*
 * Shows a title-less dialog built from a serialized BillTipsInfo: a struck-through original price,
 * a current price description, a list of intro rows with icons, and four click targets.
 * getInstance stores the info in the arguments and onCreate reads it back. onCreateView inflates
 * the layout and binds the view fields through initView, so onViewCreated can then fill them and
 * build the list adapter. Clicks are logged with AnalyticsManager and forwarded to the listener
 * set by setOnBillOrderEventListener; close and continue also dismiss the dialog.
 */
package cn.sylarel.merchants.app.store.fragment;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.DividerItemDecoration;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.response.BillTipsInfo;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class BillTipsDialog extends DialogFragment implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    private ImageView mIvClose;
    private TextView mTvOrlPrice;
    private TextView mTvCurPrice;
    private Button mBtnOrder;
    private Button mBtnContinueUse;
    private Button mBtnInvite;
    /**
     * Created in onViewCreated only when bill info is present; without it the list gets no adapter
     * and stays empty.
     */
    private QuickRecyclerAdapter mAdapter;
    /**
     * Argument key shared by getInstance and onCreate; both must use it for the info to
     * round-trip.
     */
    private static final String KEY_BILL_INFO = "billInfo";
    private BillTipsInfo mBillTipsInfo;

    /**
     * Stays null until setOnBillOrderEventListener is called, and while it is null onClick ignores
     * every click, including close.
     */
    private OnBillOrderEventListener mOnBillOrderEventListener;

    /**
     * The info travels in the fragment arguments rather than a constructor, so the framework can
     * restore it when it recreates the fragment.
     */
    public static BillTipsDialog getInstance(BillTipsInfo billTipsInfo) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_BILL_INFO, billTipsInfo);
        BillTipsDialog fragment = new BillTipsDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before the dialog is created, for the no-title flag and
        // the theme to take effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AlertDialogStyle);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mBillTipsInfo = (BillTipsInfo) bundle.getSerializable(KEY_BILL_INFO);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated against the container without attaching; the returned root becomes the dialog's
        // content.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.dialog_bill_order_intro, container, false);
        initView(root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fully transparent colour, so only the layout's own background shows around the
        // content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches outside the content do not close the dialog, so the close icon and the continue
        // button are its exits.
        getDialog().setCanceledOnTouchOutside(false);
        if (mBillTipsInfo != null) {
            // Only the first combo entry is shown; for a fee of 199 the original price reads
            // "原价：199/年". A null or empty list leaves both price texts as laid out.
            if (mBillTipsInfo.getCombo() != null && mBillTipsInfo.getCombo().size() > 0) {
                mTvOrlPrice.setText("原价：" + mBillTipsInfo.getCombo().get(0).getFee() + "/年");
                mTvCurPrice.setText(mBillTipsInfo.getCombo().get(0).getDesc());
            }
            if (mBillTipsInfo.getExtMap() != null) {
                // The server flag enables or disables continue; its label is replaced only by a
                // non-empty text, otherwise the layout's label stays.
                mBtnContinueUse.setEnabled(mBillTipsInfo.getExtMap().isEnableGoOnButton());
                if (!TextUtils.isEmpty(mBillTipsInfo
                        .getExtMap().getGoOnButtonText())) {
                    mBtnContinueUse.setText(mBillTipsInfo
                            .getExtMap().getGoOnButtonText());
                }
                // With no trial jump URL the invite button is hidden and continue gets a 20 dp
                // bottom margin. The cast needs continue's parent to be a LinearLayout.
                if (TextUtils.isEmpty(mBillTipsInfo
                        .getExtMap().getOpenBillFreeTrialJumpUrl())) {
                    mBtnInvite.setVisibility(View.GONE);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)
                            mBtnContinueUse.getLayoutParams();
                    layoutParams.bottomMargin = (int) ScreenUtils.dpToPx(20);
                    mBtnContinueUse.setLayoutParams(layoutParams);
                } else {
                    mBtnInvite.setVisibility(View.VISIBLE);
                }
            } else {
                // A missing ext map is handled like an empty URL: invite hidden and continue given
                // the same 20 dp bottom margin.
                mBtnInvite.setVisibility(View.GONE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)
                        mBtnContinueUse.getLayoutParams();
                layoutParams.bottomMargin = (int) ScreenUtils.dpToPx(20);
                mBtnContinueUse.setLayoutParams(layoutParams);
            }
            mAdapter = new QuickRecyclerAdapter<BillTipsInfo.IntroConfig>(getContext(),
                    R.layout.item_bill_order_intro, mBillTipsInfo.getIntroConfig()) {
                @Override
                protected void convert(BaseViewHolder holder, BillTipsInfo.IntroConfig model, int itemViewType) {
                    // Marking each holder non-recyclable stops a row's views from being reused for
                    // another item, so each icon load targets a view owned by one item.
                    holder.setIsRecyclable(false);
                    holder.setText(R.id.tv_bill_intro_txt1, model.getTitle())
                            .setText(R.id.tv_bill_intro_txt2, model.getDesc());
                    ImageView imageView = (ImageView) holder.getView(R.id.iv_bill_intro_img);
                    // Loads the model's icon into the row image through ImageHelper, using the
                    // host activity.
                    ImageHelper.loadImageNoOptions(BillTipsDialog.this.getActivity(), model.getIcon()).into(imageView);
                }
            };
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    private void initView(View root) {
        mRecyclerView = root.findViewById(R.id.rv_bill_order_intro);
        // Tells RecyclerView that adapter changes do not alter the list's own size, so it can skip
        // relayout of itself.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Rows are separated by a white divider 10 dp high.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), ResourcesCompat
                .getColor(getResources(), R.color.color_FFFFFF, null), (int) ScreenUtils.dpToPx(10)));
        mIvClose = root.findViewById(R.id.iv_bill_order_close);
        mTvOrlPrice = root.findViewById(R.id.tv_bill_order_original_price);
        // OR-ing in the strike-through flag keeps the paint's existing flags while crossing out
        // the original price.
        mTvOrlPrice.getPaint().setFlags(mTvOrlPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        mTvCurPrice = root.findViewById(R.id.tv_bill_order_current_price);
        mBtnOrder = root.findViewById(R.id.btn_bill_order_order);
        mBtnContinueUse = root.findViewById(R.id.btn_bill_order_continue_use);
        mBtnInvite = root.findViewById(R.id.btn_bill_order_free_extend);

        mIvClose.setOnClickListener(this);
        mBtnOrder.setOnClickListener(this);
        mBtnContinueUse.setOnClickListener(this);
        mBtnInvite.setOnClickListener(this);
    }

    /**
     * Uses a fixed tag, so the shown dialog can be found by that tag in the manager.
     */
    public void show(FragmentManager manager) {
        super.show(manager, "billOrderDialog");
    }

    @Override
    public void onClick(View v) {
        if (mOnBillOrderEventListener == null) {
            return;
        }
        int id = v.getId();
        // Close and continue both report onClose and dismiss; they differ only in the analytics
        // event logged.
        if (id == R.id.iv_bill_order_close) {
            AnalyticsManager.onEvent(getActivity(), "kdb_firstpopup_close");
            mOnBillOrderEventListener.onClose();
            dismiss();
        } else if (id == R.id.btn_bill_order_order) {
            AnalyticsManager.onEvent(getActivity(), "kdb_firstpopup_order");
            mOnBillOrderEventListener.onOrder();
        } else if (id == R.id.btn_bill_order_free_extend) {
            AnalyticsManager.onEvent(getActivity(), "kdb_firstpopup_extend");
            mOnBillOrderEventListener.onInvite();
        } else if (id == R.id.btn_bill_order_continue_use) {
            AnalyticsManager.onEvent(getActivity(), "kdb_firstpopup_continuetotry");
            mOnBillOrderEventListener.onClose();
            dismiss();
        }
    }

    /**
     * Returns this so the call can be chained after getInstance.
     */
    public BillTipsDialog setOnBillOrderEventListener(OnBillOrderEventListener onBillOrderEventListener) {
        this.mOnBillOrderEventListener = onBillOrderEventListener;
        return this;
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public interface OnBillOrderEventListener {
        void onOrder();
        void onInvite();
        void onClose();
    }

}
