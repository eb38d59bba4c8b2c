/*
 * Displays the chosen top promotion package (price, time range and day count) and lets the user
 * switch packages through SelectPackageDialog. setData fills the fields from the first ComInfo.
 * When there is more than one package, setData also makes the day label open the dialog. The
 * chosen row rewrites the same fields and reports its id through BackIdInterface.
 * setFragmentManager must be called before the label is tapped, because showDialog only shows the
 * dialog when a FragmentManager is set.
 */
package cn.sylarel.merchants.app.store.views;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.response.TopPromotionInfoResponse;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class TopPlanView extends LinearLayout {

    private Context mContext;
    private TextView tvTopPromotionInfo;
    private TextView tvTopTime;
    private TextView tvTopPromotionDay;
    private TextView tvTopPromotionTime;
    private TextView tvAmountUnit;
    private TextView tvTvAmount;
    private Activity mActivity;
    private FragmentManager fragmentManager;
    private BackIdInterface backIdInterface;

    /**
     * Supplies the FragmentManager that showDialog needs and the callback for the selected package
     * id; both are read when the label is tapped.
     */
    public void setFragmentManager(FragmentManager fragmentManager,BackIdInterface backIdInterface){
        this.fragmentManager = fragmentManager;
        this.backIdInterface = backIdInterface;
    }


    public TopPlanView(Context context) {

        this(context,null);
    }

    public TopPlanView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * The two shorter constructors delegate here, so each instance inflates the layout and looks
     * up its TextViews in this one place.
     */
    public TopPlanView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        mContext = context;
        inflate(context, R.layout.view_top_plan,this);

        tvTopPromotionInfo = findViewById(R.id.tv_top_promotion_info);
        tvTopTime = findViewById(R.id.tv_top_time);
        tvTopPromotionDay = findViewById(R.id.tv_top_promotion_day);
        tvTopPromotionTime = findViewById(R.id.tv_top_promotion_time);
        tvAmountUnit = findViewById(R.id.tv_amount_unit);
        tvTvAmount = findViewById(R.id.tv_tv_amount);
    }

    public void setData(TopPromotionInfoResponse response){
        if (response != null && response.getComInfoList() != null && response.getComInfoList().size() > 0) {
            if(!TextUtils.isEmpty(response.getComInfoList().get(0).getTopFee())){
                // topFee is a whole-number string in hundredths: "1990" parses to 1990, and 1990 /
                // 100.0 gives "¥19.9", while "2000" shows "¥20.0". A non-numeric string throws
                // NumberFormatException.
                tvTvAmount.setText("¥"+  Long.valueOf(response.getComInfoList().get(0).getTopFee()) / 100.0);
            }
            tvTopPromotionTime.setText(response.getComInfoList().get(0).getTopTimeRang());
            tvTopPromotionDay.setText(response.getComInfoList().get(0).getTopTime()+"天");

            //可以点击
            if(response.getComInfoList().size() > 1){
                // throttleFirst passes the first tap and drops further taps within one second, so
                // a double tap opens only one dialog.
                RxView.clicks(tvTopPromotionDay)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                // When getTop() is 1 the tap is ignored; any other value opens the
                                // package picker.
                                if(response.getTop() == 1){

                                }else{
                                    showDialog(response);
                                }
                            }
                        });
            }

        }
    }

    public void showDialog(TopPromotionInfoResponse response){

        SelectPackageDialog dialog = SelectPackageDialog.newInstance(response.getComInfoList());
        dialog.setCustomItemClickListener(new SelectPackageDialog.CustomItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Dialog positions index the same list passed to newInstance, so position maps
                // straight back to a ComInfo; the fee is formatted the same way as in setData.
                if(response.getComInfoList().size() > position){
                    if(!TextUtils.isEmpty(response.getComInfoList().get(position).getTopFee())){
                        tvTvAmount.setText( "¥" +  Long.valueOf(response.getComInfoList().get(position).getTopFee()) / 100.0);
                    }
                    tvTopPromotionTime.setText(response.getComInfoList().get(position).getTopTimeRang());
                    tvTopPromotionDay.setText(response.getComInfoList().get(position).getTopTime()+"天");
                }
                if(backIdInterface != null){
                    backIdInterface.onBackId(response.getComInfoList().get(position).getId());
                }
            }
        });
        // Without a FragmentManager the dialog is built but never shown.
        if(fragmentManager != null){
            dialog.show(fragmentManager);
        }
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public interface BackIdInterface{
        void onBackId(String id);
    }

}
