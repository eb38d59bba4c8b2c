/*
 * Builds a cancelable dialog that shows a points value fetched from the server, with two views
 * that only close it. The constructor inflates the layout and binds the views, then starts one
 * request whose subscription is kept in a shared CompositeSubscription. A reply or an error marks
 * the info as loaded. Detaching the points view from its window clears pending subscriptions, and
 * reattaching requests again only if nothing has loaded and no subscription is held.
 */
package cn.sylarel.merchants.app.purchaser.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.http.ApiService;
import cn.sylarel.merchants.app.purchaser.model.response.integral.IntegralCenterSignDialog;

import com.jakewharton.rxbinding.view.RxView;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class IntegralSignInDialog extends BaseDialog {

    private TextView tvSignDialogPoints;
    private TextView tvTomorrowComeback;
    private ImageView ivDialogClose;
    /**
     * Shared by initData and the attach listener. clear() unsubscribes held requests but, unlike
     * unsubscribe(), leaves the composite usable, so a later initData can still add to it.
     */
    private final CompositeSubscription compositeSubscription = new CompositeSubscription();
    /**
     * Set in both onNext and onError, so after any reply a reattach never requests again, even
     * after a failure.
     */
    private boolean signInfoLoaded;

    /**
     * Views must be bound before initData(), because the response writes into tvSignDialogPoints.
     */
    public IntegralSignInDialog(Context context) {
        super(context);
        initViews();
        initData();
    }

    private void initViews() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_sign_in_integral, null);
        mDialog.setContentView(view);
        mDialog.setCancelable(true);
        tvSignDialogPoints = view.findViewById(R.id.tv_sign_dialog_points);
        tvTomorrowComeback = view.findViewById(R.id.tv_tomorrow_comeback);
        ivDialogClose = view.findViewById(R.id.iv_dialog_close);
        // Ties the request to the points view's window attachment rather than to the dialog's show
        // or dismiss calls.
        tvSignDialogPoints.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Example: on first attach the constructor's request is still held, so nothing
                // repeats. If the view detaches before a reply, clear() empties the composite
                // while the flag is still false, and the next attach starts a fresh request.
                if (!signInfoLoaded && !compositeSubscription.hasSubscriptions()) {
                    initData();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Unsubscribes any pending request, so a late reply is not delivered after the
                // view has left its window.
                compositeSubscription.clear();
            }
        });
        // throttleFirst drops further taps within one second of the first, so a quick double tap
        // dismisses only once. Both this view and the close icon only dismiss.
        RxView.clicks(tvTomorrowComeback)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        IntegralSignInDialog.this.dismiss();
                    }
                });
        RxView.clicks(ivDialogClose)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        IntegralSignInDialog.this.dismiss();
                    }
                });
    }

    private void initData() {
        HashMap paramMap = new HashMap();
        // Sends the mtop.buyer.points.videoTask call with an empty parameter map. The request
        // starts as soon as the dialog is constructed, whether or not it is shown.
        Map<String, Object> params = ParamsManager.composeParams("mtop.buyer.points.videoTask", paramMap);
        Observable observable = HttpClientManager.getInstance()
                .getApiService(ApiService.class)
                .getSignDialogInfo(params);
        // Adding to the composite is what makes hasSubscriptions() true. That keeps the attach
        // listener from starting a second request while this one is held.
        compositeSubscription.add(observable
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<IntegralCenterSignDialog>())
                .subscribe(new BaseSubscriber<IntegralCenterSignDialog>() {
                    @Override
                    public void onNext(IntegralCenterSignDialog dialog) {
                        signInfoLoaded = true;
                        IntegralSignInDialog.this.tvSignDialogPoints.setText(dialog.getInterviewPoints());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors go to BaseSubscriber's handling. The points text then keeps
                        // whatever the layout set.
                        signInfoLoaded = true;
                        super.onError(e);
                    }
                }));
    }
}
