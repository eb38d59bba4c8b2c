/*
 * Shows one level of a market, floor and industry hierarchy as a bottom-sheet list, read from the
 * bundled markets.json asset. newInstance stores the level constant and the current PublishRequest
 * in the arguments. onCreate restores them and parses the JSON into marketList before any view
 * exists. bindView then fills the list for that level, narrowing it by the request's submarket and
 * floor. Picking an item dismisses the dialog and, when the value differs from the one the request
 * already holds, reports the whole triple to the listener with the lower levels cleared to empty
 * strings.
 */
package cn.sylarel.merchants.app.yiqipai.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.BaseBottomDialog;
import cn.sylarel.lib.base.http.GsonUtils;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.merchants.app.yiqipai.R;
import cn.sylarel.merchants.app.yiqipai.adapter.YWMarketPickerAdapter;
import cn.sylarel.merchants.app.yiqipai.model.request.PublishRequest;
import cn.sylarel.merchants.app.yiqipai.model.result.PickerFloor;
import cn.sylarel.merchants.app.yiqipai.model.result.PickerMarket;

import com.google.gson.reflect.TypeToken;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class YWMarketPickerDialog extends BaseBottomDialog {
    /**
     * These three values choose which level initData lists; any other type gets no title and an
     * empty list.
     */
    public static final int TYPE_MARKET = 1001;
    public static final int TYPE_FLOOR = 1002;
    public static final int TYPE_INDUSTRY = 1003;

    public static final String KEY_TYPE = "type";
    public static final String KEY_REQUEST = "request";

    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    public interface OnSelectedChangeListener {
        void onSelectedChange(String market, String floor, String industry);
    }

    private TextView tvDialogTitle;
    private ImageView ivDialogClose;

    private RecyclerView rvDialogData;
    private YWMarketPickerAdapter adapter;

    private List<PickerMarket> marketList;

    private OnSelectedChangeListener onSelectedChangeListener = null;
    /**
     * The value 0 matches none of the type constants, so a dialog built without arguments falls to
     * the default branch.
     */
    private int type = 0;
    private PublishRequest request = null;

    /**
     * The request may be null; it is stored as a Serializable next to the type so both come back
     * from the arguments in onCreate.
     */
    public static YWMarketPickerDialog newInstance(int type, PublishRequest request) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_REQUEST, request);
        args.putInt(KEY_TYPE, type);
        YWMarketPickerDialog fragment = new YWMarketPickerDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns this so the call can be chained onto newInstance; the listener is kept only in this
     * field, outside the arguments bundle.
     */
    public YWMarketPickerDialog setOnSelectedChangeListener(OnSelectedChangeListener onSelectedChangeListener) {
        this.onSelectedChangeListener = onSelectedChangeListener;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getInt(KEY_TYPE);
            request = (PublishRequest) arguments.getSerializable(KEY_REQUEST);
        }
        // Parsing here, ahead of bindView, is required because initData reads marketList;
        // requireNonNull throws if the dialog has no context at this point.
        initPickerMarketsData();
    }

    private void initPickerMarketsData() {
        String data = StringUtils.readJsonStrAtLocal(Objects.requireNonNull(getContext()),
                "markets.json");
        marketList = GsonUtils.getGson().fromJson(data, new TypeToken<List<PickerMarket>>() {
        }.getType());
    }

    /**
     * Returns the floors of the first market whose area equals marketName exactly. A null name or
     * no match gives a fresh empty list, so a request with no submarket yet shows no floors.
     */
    private List<PickerFloor> getFloorList(String marketName) {
        if (marketName == null) {
            return new ArrayList<>();
        }
        for (PickerMarket market : marketList) {
            if (market.getArea().equals(marketName)) {
                return market.getFloors();
            }
        }
        return new ArrayList<>();
    }

    /**
     * Both names must match: the area picks the market and the floor name picks the floor, and the
     * first hit's industries are returned. If the market matches but no floor does, the scan goes
     * on through later markets before falling back to an empty list.
     */
    private List<String> getIndustryList(String marketName, String floorName) {
        if (marketName == null || floorName == null) {
            return new ArrayList<>();
        }
        for (PickerMarket market : marketList) {
            if (market.getArea().equals(marketName)) {
                for (PickerFloor floor : market.getFloors()) {
                    if (floor.getFloorName().equals(floorName)) {
                        return floor.getIndustries();
                    }
                }
            }
        }
        return new ArrayList<>();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_yw_market_picker;
    }

    @Override
    public void bindView(View v) {
        tvDialogTitle = v.findViewById(R.id.tv_dialog_title);
        ivDialogClose = v.findViewById(R.id.iv_dialog_close);

        rvDialogData = v.findViewById(R.id.rv_dialog_data);

        // initData runs before addListeners because it creates the adapter the item listener is
        // attached to.
        initData();
        addListeners();
    }

    private void initData() {
        // Left raw because it holds PickerMarket, PickerFloor or String depending on type; it
        // stays empty for an unknown type or a null request.
        List list = new ArrayList();
        switch (type) {
            case TYPE_MARKET:
                tvDialogTitle.setText("请选择商铺所在市场");
                adapter = new YWMarketPickerAdapter(getContext());
                list = marketList;
                break;
            case TYPE_FLOOR:
                tvDialogTitle.setText("请选择商铺所在楼层");
                adapter = new YWMarketPickerAdapter(getContext());
                if (request != null) {
                    list = getFloorList(request.getSubmarket());
                }
                break;
            case TYPE_INDUSTRY:
                tvDialogTitle.setText("请选择商铺所属行业");
                adapter = new YWMarketPickerAdapter(getContext());
                if (request != null) {
                    list = getIndustryList(request.getSubmarket(), request.getFloor());
                }
                break;
            default:
                adapter = new YWMarketPickerAdapter(getContext());
                break;
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);

        rvDialogData.setLayoutManager(layoutManager);
        // 装载adapter
        rvDialogData.setAdapter(adapter);
        // Rows are added only after the adapter is attached to the RecyclerView.
        adapter.addAll(list);

    }

    private void addListeners() {
        adapter.setOnItemSelectedListener(item -> {
            // The dialog closes before the item is checked, so even a null item dismisses it.
            dismiss();
            if (item == null) {
                return;
            }
            if (type == TYPE_MARKET) {
                // A null request always counts as a change. Choosing a new market sends empty
                // floor and industry so those choices reset, e.g. submarket "A" then pick "B"
                // gives ("B", "", "").
                if (request == null || !item.equals(request.getSubmarket())) {
                    if (onSelectedChangeListener != null) {
                        onSelectedChangeListener.onSelectedChange(item, "", "");
                    }
                }
            } else if (type == TYPE_FLOOR) {
                // A new floor keeps the request's market and clears the industry.
                if (!item.equals(request.getFloor())) {
                    if (onSelectedChangeListener != null) {
                        onSelectedChangeListener.onSelectedChange(request.getSubmarket(), item, "");
                    }
                }
            } else if (type == TYPE_INDUSTRY) {
                // The industry is compared with the request's subindustry; the market and floor
                // are passed through unchanged.
                if (!item.equals(request.getSubindustry())) {
                    if (onSelectedChangeListener != null) {
                        onSelectedChangeListener.onSelectedChange(request.getSubmarket(),
                                request.getFloor(), item);
                    }
                }
            }
        });

        ivDialogClose.setOnClickListener(v -> dismiss());
    }
}
