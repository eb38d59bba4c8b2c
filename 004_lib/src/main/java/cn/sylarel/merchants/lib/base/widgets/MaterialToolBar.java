/*
 * Extends the support Toolbar with a centered single-line title view and a row of icon or text
 * menu views on the right, reporting menu clicks by their position in the order they were added.
 * The constructor reads four menu slots and a title from styled attributes, makes the navigation
 * button finish a hosting Activity, and sets up the paint for a light gray bottom divider that
 * onDraw draws. Each menu view is both a child of the toolbar and an entry in mMenuViews, and
 * listeners and getMenu use indices into that list.
 */
package cn.sylarel.merchants.lib.base.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylarel.merchants.lib.style.R;

import java.util.ArrayList;
import java.util.List;

public class MaterialToolBar extends Toolbar {
    private static final String TAG = MaterialToolBar.class.getSimpleName();
    private final Context mContext;
    private TextView mTitleTextView;
    private View.OnClickListener mOnTitleClickListener;
    private final LayoutParams mMenuLayoutParams;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    /**
     * Holds menu views in the order they were added, so a view's position here is the index passed
     * to listeners and accepted by getMenu.
     */
    private final List<View> mMenuViews;
    private boolean showDivider = true;
    private Paint mLinePaint;

    public MaterialToolBar(Context context) {
        this(context, null);
    }

    public MaterialToolBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialToolBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // The title view must exist before setTitle runs further down, because the setTitle
        // override writes straight into it.
        initTitle();
        // The menu calls below add views with these shared params, so they must be created before
        // those calls.
        mMenuLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.RIGHT);
        mMenuViews = new ArrayList<>(4);
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.MaterialToolBar, defStyleAttr, 0);
        // Styleable indices 0 to 3 are menu slots and 4 is the title; empty slots are skipped, so
        // setting only slots 0 and 2 yields menu indices 0 and 1.
        initMenu(t, 0);
        initMenu(t, 1);
        initMenu(t, 2);
        initMenu(t, 3);
        setTitle(t.getString(4));
        t.recycle();
        setNavigationOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // With any other kind of context, the navigation click does nothing.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setColor(Color.LTGRAY);
        mLinePaint.setStyle(Paint.Style.FILL);
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        mOnMenuItemClickListener = onMenuItemClickListener;
    }

    public void setOnTitleClickListener(OnClickListener onTitleClickListener) {
        mOnTitleClickListener = onTitleClickListener;
        mTitleTextView.setOnClickListener(mOnTitleClickListener);
    }

    private void initTitle() {
        mTitleTextView = new TextView(mContext, null, R.attr.toolbarTitleStyle);
        mTitleTextView.setGravity(Gravity.CENTER);
        mTitleTextView.setSingleLine();
        mTitleTextView.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        addView(mTitleTextView, params);
        // mOnTitleClickListener is still null at this point, so a real listener only arrives
        // through setOnTitleClickListener.
        mTitleTextView.setOnClickListener(mOnTitleClickListener);
    }

    private void initMenu(TypedArray a, int resId) {
        String str = a.getString(resId);
        if (!TextUtils.isEmpty(str)) {
            // a drawable reference resolves to its file path, anything else is menu text
            if (str.contains("res/drawable")) {
                // Passes the resource id, not the path string, so the icon overload is chosen.
                addMenu(a.getResourceId(resId, 0));
            } else {
                addMenu(str);
            }
        }
    }

    public MaterialToolBar addMenu(@DrawableRes int icon) {
        final View view = initMenu(icon);
        addView(view, mMenuLayoutParams);
        mMenuViews.add(view);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnMenuItemClickListener != null)
                    mOnMenuItemClickListener.onMenuItemClick(mMenuViews.indexOf(view));
            }
        });
        return this;
    }

    public MaterialToolBar addMenu(String menu) {
        final View view = initMenu(menu);
        addView(view, mMenuLayoutParams);
        mMenuViews.add(view);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnMenuItemClickListener != null)
                    mOnMenuItemClickListener.onMenuItemClick(mMenuViews.indexOf(view));
            }
        });
        return this;
    }

    public <T extends View> T getMenu(int index) {
        // Returns null when index is at or past the menu count; the cast is unchecked, so T must
        // match the TextView or ImageView actually stored.
        if (index >= mMenuViews.size()) {
            return null;
        }
        return (T) mMenuViews.get(index);
    }

    /**
     * Returns null for anything other than a String or an Integer; the public addMenu overloads
     * only pass those two.
     */
    private View initMenu(Object menu) {
        View view = null;
        if (menu instanceof String) {
            view = new TextView(mContext, null, R.attr.toolbarMenuTextStyle);
            ((TextView) view).setText((String) menu);
        } else if (menu instanceof Integer) {
            view = new ImageView(mContext, null, R.attr.toolbarMenuImageStyle);
            ((ImageView) view).setImageResource((Integer) menu);
        }
        return view;
    }

    @Override
    public void setTitle(@StringRes int resId) {
        // Toolbar resolves the resource to text and calls setTitle(CharSequence), so the text ends
        // up in the centered title view.
        super.setTitle(resId);
    }

    @Override
    public void setTitle(CharSequence title) {
        // A null or empty title is ignored and the previous text stays visible.
        if (!TextUtils.isEmpty(title)) {
            mTitleTextView.setText(title);
        }
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
        // Forces onDraw to run again so the divider appears or disappears.
        postInvalidate();
    }

    public void setTitleTextColor(int color) {
        mTitleTextView.setTextColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showDivider) {
            // Fills a 2-pixel strip along the bottom edge; with a height of 112 it covers rows 110
            // to 112 across the full width.
            canvas.drawRect(0, getHeight() - 2, getWidth(), getHeight(), mLinePaint);
        }
    }

    /**
     * Receives the clicked menu's position in mMenuViews.
     */
    public interface OnMenuItemClickListener {
        void onMenuItemClick(int index);
    }
}
