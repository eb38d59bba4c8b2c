/*
 * Builds and drives a bottom-anchored popup of search filters. The constructor inflates the layout
 * and wires the adapters and listeners once. showPopWindow fills the tag lists from a server
 * response and pushes the last committed choices back into the widgets. The commit button turns
 * the current widget state into a PurchaserSearchConditionEvent and hands it to
 * SearchSelectCallback. Committed choices live in the position lists and input strings, which are
 * written only on commit or wiped by clearLastSelectFilters. Cancel clears only the widgets and
 * leaves that committed state alone.
 */
package cn.sylarel.merchants.app.purchaser.widget;

import android.content.Context;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.lib.base.widgets.text.LengthFilter;
import cn.sylarel.lib.base.widgets.text.NumberInputFilter;
import cn.sylarel.lib.base.widgets.text.PositiveIntegerOrZeroInputFilter;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.adapter.CatesAdapter;
import cn.sylarel.merchants.app.purchaser.adapter.FreightAdapter;
import cn.sylarel.merchants.app.purchaser.adapter.LocationsAdapter;
import cn.sylarel.merchants.app.purchaser.adapter.ProductSourcesAdapter;
import cn.sylarel.merchants.app.purchaser.adapter.TradeTypeAdapter;
import cn.sylarel.merchants.app.purchaser.model.response.FilterConditionsResponse;
import cn.sylarel.merchants.app.purchaser.utils.Utils;

import com.sylarel.common.model.entity.FreightFilter;
import com.sylarel.common.model.event.PurchaserSearchConditionEvent;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class PurchaserSearchConditionPopHelper {

    /**
     * Created in initPopWindow and dismissed by both the close icon and a commit, so the dismiss
     * listener fires in either case.
     */
    private PopupWindow mPopupWindow;
    private Button mCommit;
    private Button mCancel;
    private ImageView ivClose;
    private LinearLayout mLlAddress;
    private LinearLayout mLlCate;
    private LinearLayout mLlProSource;
    private LinearLayout mLlProIdenfy;
    private TextView mTvAddress;
    private TextView mTvCate;
    private TextView mTvProSource;
    private TextView mTvProIdenfy;
    private RelativeLayout mFtlProIdenfy;
    private CheckBox ftlProductIdenfyImage;
    private CheckBox ftlProductIdenfyCheckBox;
    private PurchaserFlowTagLayout mFtlAddress;
    private PurchaserFlowTagLayout mFtlCate;
    private PurchaserFlowTagLayout mFtlProSource;
    /**
     * Committed tag positions, copied from each tag layout on commit and reapplied by
     * showPopWindow. Each list is cleared and refilled in place, never replaced.
     */
    private List<Integer> mAddressSelectPosition = new ArrayList<>();
    private List<Integer> mCateSelectPosition = new ArrayList<>();
    private List<Integer> mProSourceSelectPosition = new ArrayList<>();
    private List<Integer> mTradeTypeSelectPosition = new ArrayList<>();
    /**
     * Not positions but a single 0 or 1 flag for more-service tag 0. It is seeded with 0, so
     * before any commit it reads as unselected.
     */
    private List<Integer> mProIdenfySelectPosition = new ArrayList<>();
    /**
     * Single flag for more-service tag 1: 1 when chosen, -1 otherwise, seeded with -1.
     */
    private List<Integer> mdepositPaidSelectPosition = new ArrayList<>();
    /**
     * Single 0 or 1 flag for more-service tag 2. Unlike the two above it starts empty and gets its
     * first entry on commit or in clearLastSelectFilters.
     */
    private List<Integer> mIndustrialBeltSelectPosition = new ArrayList<>();
    private List<Integer> mFreightSelectPosition = new ArrayList<>();
    private View mViewParent;
    private EditText etFilterMoq;
    private EditText etFilterMinPrice;
    private EditText etFilterMaxPrice;
    /**
     * Last committed text of the three inputs, restored into the EditTexts on each show. The two
     * prices may already be swapped by commit.
     */
    private String mInputMoq = "";
    private String mInputMinPrice = "";
    private String mInputMaxPrice = "";
    private LocationsAdapter mLocationsAdapter;
    private CatesAdapter mCatesAdapter;
    private ProductSourcesAdapter mProductSourcesAdapter;
    private FreightAdapter freightAdapter;
    private Context mContext;
    /**
     * Picks between the two layouts in showPopWindow. True shows trade type and more services and
     * hides quantity, price, freight, category and source.
     */
    private boolean mIsOnlyShowAddress;
    /**
     * Only decides whether the deposit title stays visible; the deposit row and its check boxes
     * are hidden either way.
     */
    private boolean mIsPaymentDeposit;
    private PurchaserFlowTagLayout mFtlTradeType;

    private TextView mTvTradeType;
    /**
     * Backing list for the two trade-type tags, rebuilt on each show of the first layout. On
     * commit, position 0 maps to trade type 1 and position 1 maps to 2.
     */
    private List<String> tradeType = new ArrayList<>();
    private TradeTypeAdapter tradeTypeAdapter;

    /**
     * 更多服务筛选
     */
    private LinearLayout llMoreService;
    private TextView tvMoreService;
    private PurchaserFlowTagLayout ftlMoreService;
    /**
     * Holds the fixed three entries from getConditionData. Commit reads its selected positions 0,
     * 1 and 2 as three independent flags.
     */
    private CatesAdapter mMoreServiceAdapter;
    private LinearLayout llMoq;
    private LinearLayout llPriceRange;
    private LinearLayout llFreight;
    private PurchaserFlowTagLayout ftlFreight;

    private LinearLayout llDepositPaid;
    private TextView tvDepositPaid;
    private RelativeLayout ftlDepositPaid;
    private CheckBox ftlDepositPaidImage;
    private CheckBox ftlDepositPaidCheckBox;


    /**
     * Stores the flags, anchor view and context before initPopWindow runs, because initPopWindow
     * reads mContext for the screen height.
     */
    public PurchaserSearchConditionPopHelper(boolean isOnlyShowAddress, boolean isPaymentDeposit, View parent, Context context,
                                             PopupWindow.OnDismissListener listener, SearchSelectCallback searchSelectCallback) {
        this.mContext = context;
        this.mViewParent = parent;
        this.mIsOnlyShowAddress = isOnlyShowAddress;
        this.mIsPaymentDeposit = isPaymentDeposit;
        initPopWindow(context, listener, searchSelectCallback);
    }

    /**
     * Creates the popup and binds every view, adapter and listener. It is called once from the
     * constructor. A second call would build a new popup but append the seed entries again,
     * leaving the flag lists with two entries.
     */
    public void initPopWindow(Context context, PopupWindow.OnDismissListener listener,
                              final SearchSelectCallback searchSelectCallback) {
        // Inflated with no root, so the popup's size comes only from the explicit width and height
        // below.
        View mContentView = LayoutInflater.from(context).inflate(R.layout.popup_address_category, null);
        ivClose = mContentView.findViewById(R.id.iv_close);
        int screenHeight = ScreenUtils.getScreenHeight(mContext);
        // Full width and 86% of the screen height: a 2000-pixel screen gives (int)(2000 / 1.0 *
        // 0.86) = 1720. The final true makes the popup focusable so the EditTexts can take typing.
        mPopupWindow = new PopupWindow(mContentView,
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (screenHeight / 1.0 * 0.86), true);
        // Seeds the defaults that commit and showPopWindow read through get(0), meaning unselected
        // for both flags.
        mProIdenfySelectPosition.add(0);
        mdepositPaidSelectPosition.add(-1);
        mPopupWindow.setAnimationStyle(R.style.main_menu_animStyle);
        mPopupWindow.setOnDismissListener(listener);
        llMoreService = mContentView.findViewById(R.id.ll_more_service);
        tvMoreService = mContentView.findViewById(R.id.tv_more_service);
        ftlMoreService = mContentView.findViewById(R.id.ftl_more_service);
        llMoq = mContentView.findViewById(R.id.ll_moq);
        etFilterMoq = mContentView.findViewById(R.id.et_filter_moq);
        llPriceRange = mContentView.findViewById(R.id.ll_price_range);
        etFilterMinPrice = mContentView.findViewById(R.id.et_filter_min_price);
        etFilterMaxPrice = mContentView.findViewById(R.id.et_filter_max_price);
        mLlAddress = mContentView.findViewById(R.id.ll_address);
        mTvAddress = mContentView.findViewById(R.id.tv_address);
        mFtlAddress = mContentView.findViewById(R.id.ftl_address);
        llFreight = mContentView.findViewById(R.id.ll_freight);
        ftlFreight = mContentView.findViewById(R.id.ftl_freight);
        mLlCate = mContentView.findViewById(R.id.ll_cate);
        mTvCate = mContentView.findViewById(R.id.tv_cate);
        mFtlCate = mContentView.findViewById(R.id.ftl_cate);
        mLlProSource = mContentView.findViewById(R.id.ll_productsource);
        mTvProSource = mContentView.findViewById(R.id.tv_productsource);
        mFtlProSource = mContentView.findViewById(R.id.ftl_productsource);
        mTvTradeType = mContentView.findViewById(R.id.tv_tradetype);
        mFtlTradeType = mContentView.findViewById(R.id.ftl_tradetype);
        mLlProIdenfy = mContentView.findViewById(R.id.ll_product_idenfy);
        mTvProIdenfy = mContentView.findViewById(R.id.tv_product_idenfy);
        mFtlProIdenfy = mContentView.findViewById(R.id.ftl_product_idenfy);
        ftlProductIdenfyImage = mContentView.findViewById(R.id.ftl_product_idenfy_image);
        ftlProductIdenfyCheckBox = mContentView.findViewById(R.id.ftl_product_idenfy_check_box);
        llDepositPaid = mContentView.findViewById(R.id.ll_deposit_paid);
        tvDepositPaid = mContentView.findViewById(R.id.tv_deposit_paid);
        ftlDepositPaid = mContentView.findViewById(R.id.ftl_deposit_paid);
        ftlDepositPaidImage = mContentView.findViewById(R.id.ftl_deposit_paid_image);
        ftlDepositPaidCheckBox = mContentView.findViewById(R.id.ftl_deposit_paid_check_box);
        mCancel = mContentView.findViewById(R.id.cancel_btn);
        mCommit = mContentView.findViewById(R.id.commit_btn);
        mMoreServiceAdapter = new CatesAdapter(context);
        ftlMoreService.setAdapter(mMoreServiceAdapter);
        ftlMoreService.setTagCheckedMode(2);
        // A cap of ten exceeds the three entries, so all three services can be on together.
        ftlMoreService.setMaxSelected(10);
        mMoreServiceAdapter.replaceAll(getConditionData());
        etFilterMoq.setFilters(new InputFilter[]{new PositiveIntegerOrZeroInputFilter()
                , new LengthFilter(8)});
        etFilterMinPrice.setFilters(new InputFilter[]{new NumberInputFilter()});
        etFilterMaxPrice.setFilters(new InputFilter[]{new NumberInputFilter()});
        mLocationsAdapter = new LocationsAdapter(context);
        mFtlAddress.setAdapter(mLocationsAdapter);
        mFtlAddress.setTagCheckedMode(2);
        mFtlAddress.setMaxSelected(10);
        freightAdapter = new FreightAdapter(context);
        ftlFreight.setAdapter(freightAdapter);
        ftlFreight.setTagCheckedMode(2);
        // A cap of two matches the two freight options supplied by getFreightFilter.
        ftlFreight.setMaxSelected(2);
        freightAdapter.replaceAll(getFreightFilter());
        mCatesAdapter = new CatesAdapter(context);
        mFtlCate.setAdapter(mCatesAdapter);
        mFtlCate.setTagCheckedMode(2);
        mFtlCate.setMaxSelected(10);
        mProductSourcesAdapter = new ProductSourcesAdapter(context);
        mFtlProSource.setAdapter(mProductSourcesAdapter);
        // Source and trade type use mode 1, and commit reads only the first selected position from
        // each.
        mFtlProSource.setTagCheckedMode(1);
        tradeTypeAdapter = new TradeTypeAdapter(context);
        mFtlTradeType.setAdapter(tradeTypeAdapter);
        mFtlTradeType.setTagCheckedMode(1);
        ivClose.setOnClickListener(v -> {
            mPopupWindow.dismiss();
        });
        // Each pair of check boxes mirrors its partner. The echo does not loop because
        // CompoundButton.setChecked notifies listeners only when the state actually changes, so
        // setting the same value back is a no-op.
        ftlProductIdenfyImage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ftlProductIdenfyImage.setChecked(isChecked);
                ftlProductIdenfyCheckBox.setChecked(isChecked);
            }
        });
        ftlProductIdenfyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ftlProductIdenfyImage.setChecked(isChecked);
                ftlProductIdenfyCheckBox.setChecked(isChecked);
            }
        });
        ftlDepositPaidImage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ftlDepositPaidImage.setChecked(isChecked);
                ftlDepositPaidCheckBox.setChecked(isChecked);
            }
        });
        ftlDepositPaidCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ftlDepositPaidImage.setChecked(isChecked);
                ftlDepositPaidCheckBox.setChecked(isChecked);
            }
        });
        // Snapshots the widget state into the stored fields, builds the event from those fields,
        // calls back and dismisses. The same fields are what showPopWindow restores on the next
        // show.
        mCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mInputMoq = etFilterMoq.getText().toString();
                mInputMinPrice = etFilterMinPrice.getText().toString();
                mInputMaxPrice = etFilterMaxPrice.getText().toString();
                // Each position list is cleared and refilled from its layout, so a deselected tag
                // drops out. An empty selection leaves an empty list, and the matching id filter
                // is then never set on the event.
                if (!mAddressSelectPosition.isEmpty()) {
                    mAddressSelectPosition.clear();
                }
                mAddressSelectPosition.addAll(mFtlAddress.getSelected());
                if (!mFreightSelectPosition.isEmpty()) {
                    mFreightSelectPosition.clear();
                }
                mFreightSelectPosition.addAll(ftlFreight.getSelected());
                if (!mCateSelectPosition.isEmpty()) {
                    mCateSelectPosition.clear();
                }
                mCateSelectPosition.addAll(mFtlCate.getSelected());
                if (!mProSourceSelectPosition.isEmpty()) {
                    mProSourceSelectPosition.clear();
                }
                mProSourceSelectPosition.addAll(mFtlProSource.getSelected());
                if (!mTradeTypeSelectPosition.isEmpty()) {
                    mTradeTypeSelectPosition.clear();
                }
                mTradeTypeSelectPosition.addAll(mFtlTradeType.getSelected());
                if (!mProIdenfySelectPosition.isEmpty()) {
                    mProIdenfySelectPosition.clear();
                }
                // The more-service selection becomes three independent flags: position 0 gives 1/0
                // for identification, position 1 gives 1/-1 for deposit, and position 2 gives 1/0
                // for industrial. Choosing positions 0 and 2 yields [1], [-1] and [1].
                if (getIndex(ftlMoreService.getSelected(), 0)) {
                    mProIdenfySelectPosition.add(1);
                } else {
                    mProIdenfySelectPosition.add(0);
                }

                if (!mdepositPaidSelectPosition.isEmpty()) {
                    mdepositPaidSelectPosition.clear();
                }
                if (getIndex(ftlMoreService.getSelected(), 1)) {
                    //选中的是保证金商铺
                    mdepositPaidSelectPosition.add(1);
                } else {
                    mdepositPaidSelectPosition.add(-1);
                }


                if (!mIndustrialBeltSelectPosition.isEmpty()) {
                    mIndustrialBeltSelectPosition.clear();
                }
                if (getIndex(ftlMoreService.getSelected(), 2)) {
                    mIndustrialBeltSelectPosition.add(1);
                } else {
                    mIndustrialBeltSelectPosition.add(0);
                }
                PurchaserSearchConditionEvent purchaserSearchConditionEvent = new PurchaserSearchConditionEvent();
                purchaserSearchConditionEvent.setMinQuantity(mInputMoq);
                // Both prices must be non-empty for the swap check to run. Min "50" and max "20"
                // become priceFrom "20" and priceTo "50", and the swapped strings are also what
                // the inputs show next time. If either value fails to parse, the swap is skipped
                // and both go out as typed.
                if (StringUtils.isNotEmpty(mInputMinPrice) && StringUtils.isNotEmpty(mInputMaxPrice)) {
                    try {
                        if (Double.parseDouble(mInputMinPrice) > Double.parseDouble(mInputMaxPrice)) {
                            String temp = mInputMinPrice;
                            mInputMinPrice = mInputMaxPrice;
                            mInputMaxPrice = temp;
                        }
                    } catch (Exception e) {
                        //ignore
                    }
                }
                purchaserSearchConditionEvent.setPriceFrom(mInputMinPrice);
                purchaserSearchConditionEvent.setPriceTo(mInputMaxPrice);
                // Positions are turned into ids through the adapter in selection order and joined
                // by Utils.listToString. Each position is looked up against the adapter contents
                // present at commit time.
                if (mAddressSelectPosition.size() > 0) {
                    List<String> marketIdFilter = new ArrayList<>();
                    for (int i = 0; i < mAddressSelectPosition.size(); i++) {
                        marketIdFilter.add(mLocationsAdapter.getItem(mAddressSelectPosition.get(i)).getId());
                    }
                    purchaserSearchConditionEvent.setSubmarketIdFilter(Utils.listToString(marketIdFilter));

                }
                // Same mapping for freight; with both tags chosen the ids are "0" and "-1", taken
                // from getFreightFilter.
                if (mFreightSelectPosition.size() > 0) {
                    List<String> freightIds = new ArrayList<>();
                    for (int i = 0; i < mFreightSelectPosition.size(); i++) {
                        freightIds.add(freightAdapter.getItem(mFreightSelectPosition.get(i)).getId());
                    }
                    purchaserSearchConditionEvent.setFreightIds(Utils.listToString(freightIds));
                }
                if (mCateSelectPosition.size() > 0) {
                    List<String> cats = new ArrayList<>();
                    for (int i = 0; i < mCateSelectPosition.size(); i++) {
                        cats.add(mCatesAdapter.getItem(mCateSelectPosition.get(i)).getId());
                    }
                    purchaserSearchConditionEvent.setCatIdFilter(Utils.listToString(cats));
                }
                // Only the first selected position counts: position 0 sends source type 1, any
                // other position sends 2, and no selection sends 0.
                if (mProSourceSelectPosition.size() > 0) {
                    if (mProSourceSelectPosition.get(0) == 0)
                        purchaserSearchConditionEvent.setProductSourceType(1);
                    else
                        purchaserSearchConditionEvent.setProductSourceType(2);
                } else {
                    purchaserSearchConditionEvent.setProductSourceType(0);//全部
                }

                // Same first-position rule as source type, applied to the two trade-type tags.
                if (mTradeTypeSelectPosition.size() > 0) {
                    if (mTradeTypeSelectPosition.get(0) == 0)
                        purchaserSearchConditionEvent.setTradeType(1);//内贸为主
                    else
                        purchaserSearchConditionEvent.setTradeType(2);//外贸为主
                } else {
                    purchaserSearchConditionEvent.setTradeType(0);//全部
                }

                // Each flag list holds exactly one entry here because the steps above just
                // refilled it, so get(0) alone decides each of these three values.
                if (mProIdenfySelectPosition.size() > 0 && mProIdenfySelectPosition.get(0) == 0)
                    purchaserSearchConditionEvent.setIdenfyType(-1);//全部
                else
                    purchaserSearchConditionEvent.setIdenfyType(1);//认证商铺

                if (mdepositPaidSelectPosition.size() > 0 && mdepositPaidSelectPosition.get(0) == -1)
                    purchaserSearchConditionEvent.setDepositPaid(-1);//全部
                else
                    purchaserSearchConditionEvent.setDepositPaid(1);//保证金商铺


                if (mIndustrialBeltSelectPosition.size() > 0 && mIndustrialBeltSelectPosition.get(0) == 1) {
                    purchaserSearchConditionEvent.setIndustryJoin(1);//产业带直供
                } else {
                    purchaserSearchConditionEvent.setIndustryJoin(0);
                }
                // With a null callback the popup still dismisses and the committed state is kept,
                // so the choices reappear on the next show.
                if (searchSelectCallback != null) {
                    searchSelectCallback.onDoSearch(purchaserSearchConditionEvent);
                }
                mPopupWindow.dismiss();
            }
        });
        // Cancel works as a reset without dismissing. It clears the inputs and tag layouts but
        // leaves the stored lists and both check-box pairs unchanged.
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetSelectFilters();
            }
        });
    }

    /**
     * 判断是否存在某个key值
     */
    public boolean getIndex(List<Integer> list, int myKey) {
        // Returns true at the first element equal to myKey, and false for an empty list. Comparing
        // Integer key with int myKey unboxes key, so values rather than references are compared,
        // and a null element would throw.
        boolean b = false;
        Iterator<Integer> it = list.iterator();
        while (it.hasNext()) {
            Integer key = it.next();
            if (key == myKey) {
                return true;
            }
        }
        return b;
    }

    /**
     * Fills the adapters from the response and sets which sections appear. It then restores the
     * last committed values and shows the popup at the bottom of mViewParent.
     */
    public void showPopWindow(FilterConditionsResponse filterConditionsFvo) {

        //地址
        if (filterConditionsFvo.getIndustrialBelts() != null && filterConditionsFvo.getIndustrialBelts().size() != 0) {
            // Addresses come from the response's industrial belts. A null or empty list hides the
            // section, yet stored address positions are still reapplied below.
            mLlAddress.setVisibility(View.VISIBLE);
            mTvAddress.setText("所在地");
            mLocationsAdapter.replaceAll(filterConditionsFvo.getIndustrialBelts());
        } else {
            mLlAddress.setVisibility(View.GONE);
        }

        if (mIsOnlyShowAddress) {
            llMoreService.setVisibility(View.VISIBLE);
            ftlMoreService.setVisibility(View.VISIBLE);
            mTvTradeType.setVisibility(View.VISIBLE);
            mFtlTradeType.setVisibility(View.VISIBLE);

            //不展示起订量、价格区间、运费、类目选择
            llMoq.setVisibility(View.GONE);
            llPriceRange.setVisibility(View.GONE);
            llFreight.setVisibility(View.GONE);
            mLlCate.setVisibility(View.GONE);
            mTvCate.setVisibility(View.GONE);
            mFtlCate.setVisibility(View.GONE);

            //隐藏其他筛选项
            mLlProSource.setVisibility(View.GONE);
            mTvProSource.setVisibility(View.GONE);
            mFtlProSource.setVisibility(View.GONE);
            mLlProIdenfy.setVisibility(View.GONE);
            mTvProIdenfy.setVisibility(View.VISIBLE);
            mFtlProIdenfy.setVisibility(View.GONE);


            // Rebuilt on each show so the tags stay at exactly two entries in a fixed order,
            // matching the position rule used on commit.
            if (!tradeType.isEmpty()) {
                tradeType.clear();
            }
            tradeType.add("内贸为主");
            tradeType.add("外贸为主");
            tradeTypeAdapter.replaceAll(tradeType);
        } else {
            mTvTradeType.setVisibility(View.GONE);
            mFtlTradeType.setVisibility(View.GONE);

            //更多服务
            llMoreService.setVisibility(View.GONE);
            ftlMoreService.setVisibility(View.GONE);

            //类目分类
            if (filterConditionsFvo.getCates().size() > 0) {
                // The check above calls getCates().size() directly, and the product-source check
                // does the same, so this layout needs both lists to be non-null in the response.
                mLlCate.setVisibility(View.VISIBLE);
                mTvCate.setVisibility(View.VISIBLE);
                mFtlCate.setVisibility(View.VISIBLE);
                mCatesAdapter.replaceAll(filterConditionsFvo.getCates());
                mTvCate.setText("类目选择");
            } else {
                mLlCate.setVisibility(View.GONE);
                mTvCate.setVisibility(View.GONE);
                mFtlCate.setVisibility(View.GONE);
            }
            //货源类型
            if (filterConditionsFvo.getProductSources().size() > 0) {
                mLlProSource.setVisibility(View.VISIBLE);
                mTvProSource.setVisibility(View.VISIBLE);
                mFtlProSource.setVisibility(View.VISIBLE);
                mProductSourcesAdapter.replaceAll(filterConditionsFvo.getProductSources());
                mTvProSource.setText("货源类型");
            } else {
                mLlProSource.setVisibility(View.GONE);
                mTvProSource.setVisibility(View.GONE);
                mFtlProSource.setVisibility(View.GONE);
            }

            //商品标识
            mLlProIdenfy.setVisibility(View.GONE);
            // In both layouts the identification row and its boxes stay hidden and only the title
            // is shown.
            mTvProIdenfy.setVisibility(View.VISIBLE);
            mFtlProIdenfy.setVisibility(View.GONE);
        }


        //是否可支付保证金隐藏
        if (mIsPaymentDeposit) {
            llDepositPaid.setVisibility(View.GONE);
            tvDepositPaid.setVisibility(View.VISIBLE);
            ftlDepositPaid.setVisibility(View.GONE);
        } else {
            llDepositPaid.setVisibility(View.GONE);
            tvDepositPaid.setVisibility(View.GONE);
            ftlDepositPaid.setVisibility(View.GONE);
        }

        // Restores the committed text. After clearLastSelectFilters these are empty strings, which
        // clear the fields.
        etFilterMoq.setText(mInputMoq);
        etFilterMinPrice.setText(mInputMinPrice);
        etFilterMaxPrice.setText(mInputMaxPrice);
        // Selections are reapplied only from non-empty stored lists. An empty list leaves whatever
        // the layout already shows, including tags touched but never committed.
        if (!mAddressSelectPosition.isEmpty()) {
            mFtlAddress.setSelected(mAddressSelectPosition);
        }

        if (!mFreightSelectPosition.isEmpty()) {
            ftlFreight.setSelected(mFreightSelectPosition);
        }
        if (!mCateSelectPosition.isEmpty()) {
            mFtlCate.setSelected(mCateSelectPosition);
        }
        if (!mProSourceSelectPosition.isEmpty()) {
            mFtlProSource.setSelected(mProSourceSelectPosition);
        }
        if (!mTradeTypeSelectPosition.isEmpty()) {
            mFtlTradeType.setSelected(mTradeTypeSelectPosition);
        }
        if (!mProIdenfySelectPosition.isEmpty()) {
            // Each check-box pair follows its stored flag: 1 checks both boxes and any other value
            // unchecks both.
            if (mProIdenfySelectPosition.get(0).equals(1)) {
                ftlProductIdenfyCheckBox.setChecked(true);
                ftlProductIdenfyImage.setChecked(true);
            } else {
                ftlProductIdenfyCheckBox.setChecked(false);
                ftlProductIdenfyImage.setChecked(false);
            }
        }
        if (!mdepositPaidSelectPosition.isEmpty()) {
            if (mdepositPaidSelectPosition.get(0).equals(1)) {
                ftlDepositPaidCheckBox.setChecked(true);
                ftlDepositPaidImage.setChecked(true);
            } else {
                ftlDepositPaidCheckBox.setChecked(false);
                ftlDepositPaidImage.setChecked(false);
            }
        }
        // Anchored to the bottom of the window holding mViewParent with no offset; the slide comes
        // from main_menu_animStyle.
        mPopupWindow.showAtLocation(mViewParent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Resets the committed state to the defaults initPopWindow seeds, plus 0 for the industrial
     * flag, without touching any view. The widgets change only when showPopWindow next runs.
     */
    public void clearLastSelectFilters() {
        mInputMoq = "";
        mInputMinPrice = "";
        mInputMaxPrice = "";
        if (!mAddressSelectPosition.isEmpty()) {
            mAddressSelectPosition.clear();
        }
        if (!mFreightSelectPosition.isEmpty()) {
            mFreightSelectPosition.clear();
        }
        if (!mCateSelectPosition.isEmpty()) {
            mCateSelectPosition.clear();
        }
        if (!mProSourceSelectPosition.isEmpty()) {
            mProSourceSelectPosition.clear();
        }
        if (!mTradeTypeSelectPosition.isEmpty()) {
            mTradeTypeSelectPosition.clear();
        }
        if (!mProIdenfySelectPosition.isEmpty()) {
            mProIdenfySelectPosition.clear();
        }
        mProIdenfySelectPosition.add(0);
        if (!mdepositPaidSelectPosition.isEmpty()) {
            mdepositPaidSelectPosition.clear();
        }
        mdepositPaidSelectPosition.add(-1);
        if (!mIndustrialBeltSelectPosition.isEmpty()) {
            mIndustrialBeltSelectPosition.clear();
        }

        mIndustrialBeltSelectPosition.add(0);
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public interface SearchSelectCallback {
        /**
         * Called from the commit click with the fully built event, before the popup dismisses.
         */
        void onDoSearch(PurchaserSearchConditionEvent purchaserSearchConditionEvent);
    }

    private void resetSelectFilters() {
        etFilterMoq.setText("");
        etFilterMinPrice.setText("");
        etFilterMaxPrice.setText("");
        // Clearing the more-service layout is what drops all three service flags on the next
        // commit.
        mFtlAddress.clearAllOption();

        ftlFreight.clearAllOption();
        mFtlCate.clearAllOption();
        mFtlProSource.clearAllOption();
        mFtlTradeType.clearAllOption();
        ftlMoreService.clearAllOption();
    }

    /**
     * Order matters because commit reads positions 0, 1 and 2 as the identification, deposit and
     * industrial flags, so reordering these entries swaps those meanings. Commit does not read the
     * ids given here.
     */
    private List<FilterConditionsResponse.Cates> getConditionData() {
        List<FilterConditionsResponse.Cates> cates = new ArrayList<>();
        cates.add(new FilterConditionsResponse.Cates("1", "认证商铺"));
        cates.add(new FilterConditionsResponse.Cates("2", "保证金商铺"));
        cates.add(new FilterConditionsResponse.Cates("3", "产业带直供"));
        return cates;
    }

    /**
     * Two entries, matching the freight selection cap of two. Their ids "0" and "-1" are the
     * values commit sends as freightIds.
     */
    private List<FreightFilter> getFreightFilter() {
        List<FreightFilter> freightFilters = new ArrayList<>();
        freightFilters.add(new FreightFilter("0", "免运费"));
        freightFilters.add(new FreightFilter("-1", "运费到付"));
        return freightFilters;
    }
}
