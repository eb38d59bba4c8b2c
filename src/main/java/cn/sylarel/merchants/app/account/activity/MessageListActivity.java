/*
 * Hosts a single MessageListFragment for one message category and puts the category's title in the
 * toolbar. The category arrives either as a parcelable MessageCategory, as sent by start, or as
 * plain "type" and "title" string extras. getExtras then adds the fragment. When the activity is
 * recreated from saved state, assignViews first removes the fragments the manager restored, so the
 * fresh add does not stack on an old copy.
 */
package cn.sylarel.merchants.app.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.widgets.MaterialToolBar;
import cn.sylarel.merchants.app.account.R;
import cn.sylarel.merchants.app.account.fragment.MessageListFragment;
import cn.sylarel.merchants.app.account.model.response.MessageCategory;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class MessageListActivity extends BaseActivity<BasePresenter<IView>> {

    private MaterialToolBar mToolbar;
    private Bundle mSavedInstanceState;

    private final static String KEY_MESSAGE_CATEGORY = "MESSAGE_CATEGORY";
    private final static String KEY_MESSAGE_TITLE = "title";
    private final static String KEY_MESSAGE_TYPE = "type";

    public static void start(Context context, MessageCategory messageCategory) {
        Intent intent = new Intent(context, MessageListActivity.class);
        intent.putExtra(KEY_MESSAGE_CATEGORY, messageCategory);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Stored before super.onCreate, so the value is already in place if the base class calls
        // assignViews during that call.
        mSavedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_message_list;
    }

    @Override
    protected void assignViews() {
        mToolbar = findViewById(R.id.toolbar);

        // 状态恢复时移除残留的旧 Fragment
        if (null != mSavedInstanceState) {
            try {
                FragmentTransaction lastFTransaction = getSupportFragmentManager().beginTransaction();
                List<Fragment> lastFragments = getSupportFragmentManager().getFragments();
                if (lastFragments != null) {
                    for (Fragment lastFragment : lastFragments) {
                        if (lastFragment != null) {
                            lastFTransaction.detach(lastFragment);
                            lastFTransaction.remove(lastFragment);
                        }
                    }
                }
                // commitNow completes the removal synchronously, before getExtras commits its own
                // add. Errors are printed and otherwise ignored.
                lastFTransaction.commitNowAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void registerListeners() {

    }

    @Override
    protected void doAction() {

    }

    @Override
    protected void getExtras(Bundle extras) {
        // The parcelable category takes precedence when both kinds of extras are present. With
        // neither, no fragment is added and the frame stays empty.
        if (extras.containsKey(KEY_MESSAGE_CATEGORY)) {
            MessageCategory messageCategory = extras.getParcelable(KEY_MESSAGE_CATEGORY);
            if (null != messageCategory) {
                mToolbar.setTitle(messageCategory.getTypeName());
                MessageListFragment listFragment = MessageListFragment.newInstance(messageCategory.getType());
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.frame, listFragment)
                        .commitAllowingStateLoss();
            }
        } else if (extras.containsKey(KEY_MESSAGE_TYPE)) {
            // The type arrives as a string and is parsed here, so "3" becomes 3. A missing or
            // non-numeric value makes parseInt throw NumberFormatException.
            int type = Integer.parseInt(extras.getString(KEY_MESSAGE_TYPE));
            mToolbar.setTitle(extras.getString(KEY_MESSAGE_TITLE));
            MessageListFragment listFragment = MessageListFragment.newInstance(type);
            // commitAllowingStateLoss lets the add go through even when the activity's state has
            // already been saved.
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.frame, listFragment)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    protected BasePresenter<IView> initPresenter() {
        return null;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }
}
