/*
 * Embeds a floating ad banner in a layout as a view rather than a dialog. It starts GONE, becomes
 * visible on each setData, and hides itself ten seconds after the latest setData unless the user
 * closes it first. Image taps with a url and close taps both hide it and record an analytics
 * event; an image tap also uploads a tracking record with the ad's id. The ob subscription is the
 * shared state: setData replaces it, and hide() cancels it and relies on it having been set.
 */
package cn.sylarel.merchants.app.store.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.AdvManager;
import cn.sylarel.lib.base.manager.AnalyticsManager;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ScreenUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.lib.base.widgets.AdaptionImageView;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.response.CcAdvListResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class MainAdvView extends LinearLayout implements View.OnClickListener {

    private ImageView mIvClose;

    private AdaptionImageView mImageView;

    private CcAdvListResponse.Items mEntity;

    /**
     * Pending auto-hide timer from the most recent setData; it stays null until setData is first
     * called.
     */
    private Subscription ob;

    public MainAdvView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        // Stays hidden until setData supplies an ad.
        setVisibility(GONE);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_main_adv, null);
        addView(view);

        mImageView = (AdaptionImageView) view.findViewById(R.id.iv_dialog_main_adv);
        ViewGroup.LayoutParams lp = mImageView.getLayoutParams();
        lp.width = ScreenUtils.getScreenWidth(context);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mImageView.setLayoutParams(lp);
        mIvClose = (ImageView) view.findViewById(R.id.iv_close);

        mImageView.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
    }

    /**
     * Loads the picture, shows the view and restarts the auto-hide countdown; entity must be
     * non-null because its pic is read immediately.
     */
    public void setData(CcAdvListResponse.Items entity) {
        mEntity = entity;
        ImageHelper.loadImageNoOptions(getContext(), entity.getPic()).into(mImageView);
        setVisibility(VISIBLE);
        // Cancelling the previous timer keeps an older countdown from hiding a newer ad early:
        // with setData at 0 s and again at 6 s, the view hides at 16 s instead of 10 s.
        if (ob != null) {
            ob.unsubscribe();
        }
        ob = Observable.timer(10, TimeUnit.SECONDS)
                .compose(SchedulersCompat.<Long>applyIoSchedulers())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // Skips hiding when the view is already gone.
                        if (getVisibility() == VISIBLE) {
                            hide();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // An image tap with no url does nothing, so the view stays visible until the timer or the
        // close icon hides it.
        if (id == R.id.iv_dialog_main_adv) {
            if (mEntity != null && !TextUtils.isEmpty(mEntity.getUrl())) {
                Routers.open(mEntity.getUrl(), getContext());
                hide();
                AnalyticsManager.onEvent(getContext(), "b_home_adsuspension");
                // The entity id is turned into a String by concatenating it with an empty string
                // before the tracking upload.
                AdvManager.getInstance().uploadTrackInfo("10014", "" + mEntity.getId());
            }
        } else if (id == R.id.iv_close) {
            hide();
            AnalyticsManager.onEvent(getContext(), "b_home_adclose");
        }
    }

    /**
     * Before the first setData, ob is null and nothing happens; the view is already GONE from
     * initViews then.
     */
    private void hide() {
        if (ob != null) {
            setVisibility(GONE);
            ob.unsubscribe();
        }
    }
}
