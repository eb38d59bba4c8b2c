/*
 * Runs a browse-only buyer main screen with five bottom buttons and five matching fragments, but
 * only the home fragment is attached, and every button click opens a privacy-policy dialog instead
 * of switching tabs. On restore, fragments left over from the saved state are removed before the
 * home fragment is added. After a 100 ms delay the presenter is asked to check the version and
 * fetch icons, and showMainIcons then replaces each button's images. Extras from the starting or a
 * later intent go through handlerBundle, which may click a tab button and open a router link. Two
 * back presses within two seconds close every managed activity.
 */
package cn.sylarel.merchants.app.purchaser.browse_only;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.manager.ActivityManager;
import cn.sylarel.lib.base.model.event.InitSdkAndChangeModelEvent;
import cn.sylarel.lib.base.model.response.AdvResponse;
import cn.sylarel.lib.base.model.response.Category;
import cn.sylarel.lib.base.model.response.MainIconResponse;
import cn.sylarel.lib.base.model.response.ShowWeChatResponse;
import cn.sylarel.lib.base.utils.BlackWordsUtils;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.ToastUtils;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.purchaser.R;
import cn.sylarel.merchants.app.purchaser.dialog.PrivacyPolicyDialog;
import cn.sylarel.merchants.app.purchaser.fragment.CategoryFragment;
import cn.sylarel.merchants.app.purchaser.fragment.Fragment3;
import cn.sylarel.merchants.app.purchaser.fragment.MineFragment;
import cn.sylarel.merchants.app.purchaser.fragment.ShopCartFragment;
import cn.sylarel.merchants.app.purchaser.presenter.MainContract;
import cn.sylarel.merchants.app.purchaser.presenter.MainPresenter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 买家端商品浏览界面
 */
@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class BrowseOnlyActivity extends BaseActivity<MainPresenter>
        implements MainContract.View, View.OnClickListener {
    /**
     * Intent extra keys; the value under KEY_MESSAGE_NOTICE is passed to Routers.open in
     * handlerBundle.
     */
    public static final String KEY_MESSAGE_NOTICE = "MESSAGE_NOTICE";
    public static final String KEY_SCHEME_URI = "KEY_SCHEME_URI";

    /**
     * Sizes both mFragments and mImageButtons, and showMainIcons also expects exactly this many
     * icons.
     */
    private static final int SIZE_BOTTOM_NAVI_ICON = 5;
    /**
     * Holds the bundle passed to onCreate so that assignViews, which takes no arguments, can tell
     * whether the activity is being restored.
     */
    private Bundle mSavedInstanceState;

    private ImageButton mIBMain;
    private ImageButton mIBSearch;
    private ImageButton mIBQiuGou;
    private ImageButton mIBOrder;
    private ImageButton mIBUser;

    private int mCurrentIndex = 0;
    /**
     * The index order matches mImageButtons: 0 home, 1 category, 2 Fragment3, 3 cart, 4 mine.
     */
    private final Fragment[] mFragments = new Fragment[SIZE_BOTTOM_NAVI_ICON];
    private List<ImageButton> mImageButtons;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; starting at 0 means
     * the first press always shows the toast.
     */
    private long firstClick = 0;
    private long mLastLoginTime = 0;
    private int todayNumber;
    private int maxNumber;


    @Override
    protected MainPresenter initPresenter() {
        return new MainPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.app_purchaser_activity_main;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mSavedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void assignViews() {
        // On recreation the FragmentManager restores the previous fragments into the container, so
        // they are detached and removed here to avoid stacking them under the new home fragment.
        if (mSavedInstanceState != null) {
            try {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                if (fragments != null) {
                    for (Fragment fragment : fragments) {
                        ft.detach(fragment);
                        ft.remove(fragment);
                    }
                }
                // commitNow runs the removal synchronously, so it completes before the home
                // fragment is added below.
                ft.commitNowAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // All five fragments are created, but only index 0 is added to R.id.frame; the others are
        // never attached in this class.
        mFragments[0] = new BrowseOnlyHomeFragment();
        mFragments[1] = CategoryFragment.newInstance(false, null);
        mFragments[2] = new Fragment3();
        mFragments[3] = new ShopCartFragment();
        mFragments[4] = new MineFragment();

        mImageButtons = new ArrayList<>(SIZE_BOTTOM_NAVI_ICON);
        mIBMain = findViewById(R.id.ib_purchaser_1);
        mIBSearch = findViewById(R.id.ib_purchaser_2);
        mIBQiuGou = findViewById(R.id.ib_main_qiugou);
        mIBOrder = findViewById(R.id.ib_purchaser_4);
        mIBUser = findViewById(R.id.ib_purchaser_5);
        mImageButtons.add(mIBMain);
        mImageButtons.add(mIBSearch);
        // The third slot is ib_purchaser_3, while mIBQiuGou is a separate view (ib_main_qiugou),
        // so that button is outside the list.
        mImageButtons.add(findViewById(R.id.ib_purchaser_3));
        mImageButtons.add(mIBOrder);
        mImageButtons.add(mIBUser);
        // Marks home as selected so its StateListDrawable shows the selected image once custom
        // icons load.
        mIBMain.setSelected(true);
        try {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame, mFragments[0]).commitNowAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void registerListeners() {
        for (ImageButton imageButton : mImageButtons) {
            imageButton.setOnClickListener(this);
        }
        // mIBQiuGou is not in mImageButtons, so it needs its own listener.
        mIBQiuGou.setOnClickListener(this);
    }

    @Override
    protected void getExtras(Bundle bundle) {
        handlerBundle(bundle);
    }

    @Override
    protected void doAction() {
        // Posting to the decor view defers both presenter requests by 100 ms on the main thread,
        // until after the view setup has finished.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPresenter.checkVersion();
                mPresenter.getMainIcons();
            }
        }, 100);
    }

    @Override
    public void onClick(View v) {
      // The clicked view is ignored: each of the six buttons with this listener opens the same
      // dialog.
      showPrivacyPolicyDialog();
    }

    /**
     * Called through EventBus on the main thread, because isRegisterEventBus returns true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showPrivacyPolicyDialog(ShowDialogEvent event) {
        showPrivacyPolicyDialog();
    }

    //隐私政策
    public void  showPrivacyPolicyDialog() {
        new PrivacyPolicyDialog(mActivity, new PrivacyPolicyDialog.ButtonClickListener() {
            @Override
            public void onItemClick() {
                // Confirming the dialog only broadcasts InitSdkAndChangeModelEvent; any reaction
                // belongs to other EventBus subscribers.
                EventBus.getDefault().post(new InitSdkAndChangeModelEvent());

            }
        }).show();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Extras from an intent delivered to the running activity are routed the same way as the
        // starting extras in getExtras.
        Bundle bundle = intent.getExtras();
        handlerBundle(bundle);
    }

    @Override
    public void handlerBundle(Bundle bundle) {
        if (bundle == null) return;
        // Maps a tab name to a button index, for example "shoppingcart" to 3. performClick goes
        // through onClick, so it opens the privacy dialog. No tab value selects index 2, and
        // unknown names are ignored.
        String tab = bundle.getString("tab");
        if (!TextUtils.isEmpty(tab)) {
            switch (tab) {
                case "home":
                    mImageButtons.get(0).performClick();
                    break;
                case "classification":
                    mImageButtons.get(1).performClick();
                    break;
                case "shoppingcart":
                    mImageButtons.get(3).performClick();
                    break;
                case "mine":
                    mImageButtons.get(4).performClick();
                    break;
                default:
                    break;
            }
        }
        // Checked independently of the tab, so one bundle can trigger both a button click and a
        // router jump.
        String messageNotice = bundle.getString(KEY_MESSAGE_NOTICE);
        if (!TextUtils.isEmpty(messageNotice)) {
            Routers.open(messageNotice, this);
        }
    }

    @Override
    public void onBackPressed() {
        // Example: the first press at 10000 ms gives 10000 − 0 > 2000, so the toast shows and
        // firstClick becomes 10000. A press at 11500 gives 1500, so the app exits. A press at
        // 12500 instead gives 2500, so the toast shows again.
        if ((System.currentTimeMillis() - firstClick) > 2000) {
            firstClick = System.currentTimeMillis();
            ToastUtils.showShortToast(BrowseOnlyActivity.this, "再按一次返回键退出义采宝");
        } else {
            // Finishes every activity tracked by the manager and clears Glide's memory cache
            // before the default back handling.
            ActivityManager.getInstance().finishAllActivity();
            System.gc();
            Glide.get(getApplicationContext()).clearMemory();
            super.onBackPressed();
        }
    }

    @Override
    public void showMainIcons(List<MainIconResponse.IconEntity> iconEntities) {
        // Any other count leaves all buttons with their layout images. Entries are matched by
        // code, so their order does not matter, and unknown codes are skipped.
        if (iconEntities.size() != 5) return;
        for (int i = 0; i < 5; i++) {
            MainIconResponse.IconEntity icon = iconEntities.get(i);
            String selectedPic = icon.getChoisePic();
            String unSelectPic = icon.getNotChoisePic();
            if ("index".equals(icon.getCode())) {
                displayCustomButtons(mIBMain, selectedPic, unSelectPic);
            } else if ("attention".equals(icon.getCode())) {
                displayCustomButtons(mIBSearch, selectedPic, unSelectPic);
            } else if ("buying".equals(icon.getCode())) {
                displayCustomButtons(mIBQiuGou, selectedPic, unSelectPic);
            } else if ("purchaseOrder".equals(icon.getCode())) {
                displayCustomButtons(mIBOrder, selectedPic, unSelectPic);
            } else if ("buyers".equals(icon.getCode())) {
                displayCustomButtons(mIBUser, selectedPic, unSelectPic);
            }
        }
    }

    /**
     * Builds a two-state drawable: the selected image loads first, and the unselected one loads
     * only inside its callback, so the button changes only after both images arrive. If either
     * load fails, onResourceReady is not called and the old image stays.
     */
    private void displayCustomButtons(final ImageButton imageButton, final String urlSelected, final String urlUnSelect) {
        // dontAnimate stops Glide from cross-fading the bitmaps as they load.
        final RequestOptions requestOptions = new RequestOptions().dontAnimate();
        final StateListDrawable stateListDrawable = new StateListDrawable();
        ImageHelper.loadImageNoOptions(mContext, urlSelected).apply(requestOptions).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // Selected and unselected states exclude each other, so exactly one image matches
                // whatever the button's selected flag is.
                stateListDrawable.addState(new int[]{android.R.attr.state_selected}, resource);
                ImageHelper.loadImageNoOptions(mContext, urlUnSelect).apply(requestOptions).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        stateListDrawable.addState(new int[]{-android.R.attr.state_selected}, resource);
                        imageButton.setImageDrawable(stateListDrawable);
                        imageButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                });
            }
        });
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * 更新屏蔽词
     */
    @Override
    public void saveBlackWordsInfo(List<String> wordsInfos) {
        // The list is written to a file through BlackWordsUtils, and then each word is logged at
        // info level.
        BlackWordsUtils.getInstance().saveBlackWordsToFile(wordsInfos);
        for (String info : wordsInfos) {
            Log.i("========", "==========" + info);
        }
    }

    /**
     * This and the remaining view callbacks do nothing here, so advertising, sales-channel and
     * WeChat results from the presenter are not shown on this screen.
     */
    @Override
    public void showAdvDialog() {

    }

    @Override
    public void showAdvList() {

    }

    @Override
    public void showSysSellChannel(List<Category> categories, List<String> templateIds) {

    }

    @Override
    public void showAdvList(List<AdvResponse.AdvItemEntity> advItemEntities, int advType) {

    }

    @Override
    public void showIsShowWeChat(ShowWeChatResponse showWeChatResponse) {

    }
}
