/*
 * Shows the logged-in merchant's bank cards in a vertical list and opens an add/edit screen for
 * either a new card or an existing one. Each time the activity resumes with an account logged in,
 * it asks the presenter for the cards, and the presenter's getSuccess callback replaces the
 * adapter's whole list. Binding a card sets its texts and icon, then picks a background: one of
 * three local drawables for a known color name, or otherwise a bitmap loaded from the card's
 * background URL. Tapping a row passes that row's BankInfo to StoreDataAddBankActivity, while the
 * button starts that screen with no card.
 */
package cn.sylarel.merchants.app.store.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.sylarel.lib.base.BaseActivity;
import cn.sylarel.lib.base.adapter.BaseViewHolder;
import cn.sylarel.lib.base.adapter.QuickRecyclerAdapter;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.utils.RecyclerItemClickListener;
import cn.sylarel.lib.base.utils.bitmap.ImageHelper;
import cn.sylarel.merchants.app.store.R;
import cn.sylarel.merchants.app.store.model.response.BankInfo;
import cn.sylarel.merchants.app.store.presenter.StoreDataMyBankContract;
import cn.sylarel.merchants.app.store.presenter.StoreDataMyBankPresenter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class StoreDataMyBankActivity extends BaseActivity<StoreDataMyBankPresenter>
        implements StoreDataMyBankContract.View, View.OnClickListener {

    private Button mBtnAddbank;
    private RecyclerView mRecycler;
    /**
     * The adapter is built in assignViews and filled only through replaceAll in getSuccess.
     * registerListeners reads rows from it by adapter position.
     */
    private QuickRecyclerAdapter<BankInfo> mAdapter;


    @Override
    protected void getExtras(Bundle bundle) {

    }

    @Override
    protected StoreDataMyBankPresenter initPresenter() {
        return new StoreDataMyBankPresenter();
    }

    @Override
    protected void doAction() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_storedata_mybank;
    }

    @Override
    protected void assignViews() {
        mBtnAddbank = (Button) findViewById(R.id.btn_addbank);
        mRecycler = (RecyclerView) findViewById(R.id.recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL,
                false));

        mAdapter = new QuickRecyclerAdapter<BankInfo>(this,
                new int[]{R.layout.item_bankcard}) {
            @Override
            protected void convert(final BaseViewHolder holder, BankInfo data, int position) {
                holder.setText(R.id.tv_bankcard_bankvalue, data.getBankValue())
                        .setText(R.id.tv_bankcard_bankplace, data.getBankPlace())
                        .setText(R.id.tv_bankcard_acctname, data.getAcctName());

                // group the card number in blocks of four digits
                String s = data.getBankNo().replaceAll("([\\d]{4})(?=\\d)", "$1 ");
                // The lookahead adds a space after a full group of four digits only when another
                // digit follows. So "12345678" becomes "1234 5678" with no trailing space, and
                // "123456789" becomes "1234 5678 9".
                holder.setText(R.id.tv_bankcard_bankno, s);

                ImageView ivBankcardBgPic = (ImageView) holder.getView(R.id.iv_bankcard_pic);

                ImageHelper.loadImage(mContext, data.getBankIcon(), ivBankcardBgPic);


                // Rows are recycled, so this view may still carry the Glide target started for the
                // card it showed before. Clearing that target stops a late bitmap from painting
                // the old card's background over this one. The tag is then reset, and it is set
                // again only when a new target is started below.
                Object pending = holder.itemView.getTag(R.id.iv_bankcard_pic);
                if (pending instanceof Target) {
                    Glide.with(mContext).clear((Target<?>) pending);
                }
                holder.itemView.setTag(R.id.iv_bankcard_pic, null);
                // TextUtils.equals is null-safe, so a null or unrecognised color falls through to
                // the last branch, which fetches the background from the card's background URL.
                if (TextUtils.equals("red", data.getColor())) {
                    holder.itemView.setBackgroundResource(R.drawable.pic_red);
                } else if (TextUtils.equals("green", data.getColor())) {
                    holder.itemView.setBackgroundResource(R.drawable.pic_green);
                } else if (TextUtils.equals("blue", data.getColor())) {
                    holder.itemView.setBackgroundResource(R.drawable.pic_blue);
                } else {

                    SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            BitmapDrawable bd = new BitmapDrawable(resource);
                            // setBackground exists only from API 16, so older devices need
                            // setBackgroundDrawable to apply the same drawable.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                holder.itemView.setBackground(bd);
                            } else {
                                holder.itemView.setBackgroundDrawable(bd);
                            }
                        }
                    };
                    // The target is saved on the row view so that the next bind of this view can
                    // cancel the load.
                    holder.itemView.setTag(R.id.iv_bankcard_pic, target);
                    ImageHelper.asBitmap(mContext, data.getBgColorUrl()).into(target);
                }
            }
        };
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    protected void registerListeners() {
        mBtnAddbank.setOnClickListener(this);
        mRecycler.addOnItemTouchListener(new RecyclerItemClickListener(this, mRecycler, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                StoreDataAddBankActivity.start(StoreDataMyBankActivity.this, mAdapter.getItem(position));
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_addbank) {
            StoreDataAddBankActivity.start(this);
        }
    }

    @Override
    public void getSuccess(List<BankInfo> list) {
        mAdapter.replaceAll(list);
    }

    /**
     * A failure leaves the list as it was and shows nothing to the user.
     */
    @Override
    public void getFailed(String msg) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here, not once in doAction, reloads the list whenever the screen comes back
        // to the front, including after returning from the add/edit screen opened from it. Nothing
        // is requested while logged out.
        if (AccountManager.getInstance().isLogin()) {
            mPresenter.getBankInfo();
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }
}
