/*
 * Toolbar with a centred single-line title view, up to four menu items declared through custom
 * attributes, a thin divider along its bottom edge, and a navigation button that finishes the
 * hosting activity. Item clicks are reduced to the item id and handed to the toolbar's own
 * listener interface. Items can be added as text, as drawable resources, or from MenuItemEntity
 * objects whose icon is looked up by name, with the text as fallback.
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
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.TintTypedArray;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import cn.sylarel.merchants.lib.base.R;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class MaterialToolBar  extends Toolbar {

    private AppCompatTextView mTitleTextView;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private int mTitleTextAppearance;
    private boolean showDivider = true;
    private Paint mDividerPaint;
    private int mDividerColor;
    private Map<String, MenuItemEntity> mMenuMap = new HashMap<>();

    public MaterialToolBar(Context context) {
        this(context, null);
    }

    public MaterialToolBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialToolBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The standard titleTextAppearance is read first because initTitle uses it to style the
        // custom title view.
        TintTypedArray a = TintTypedArray.obtainStyledAttributes(getContext(), attrs,
                android.support.v7.appcompat.R.styleable.Toolbar, defStyleAttr, 0);
        mTitleTextAppearance = a.getResourceId(android.support.v7.appcompat.R.styleable.Toolbar_titleTextAppearance, 0);
        a.recycle();
        // initTitle must run before the setTitle call below, since setTitle writes into the title
        // view that initTitle creates.
        initTitle();
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.MaterialToolBar, defStyleAttr, 0);
        // The attributes menu0 to menu3 become items with ids 0 to 3.
        initMenu(t, R.styleable.MaterialToolBar_menu0, 0);
        initMenu(t, R.styleable.MaterialToolBar_menu1, 1);
        initMenu(t, R.styleable.MaterialToolBar_menu2, 2);
        initMenu(t, R.styleable.MaterialToolBar_menu3, 3);
        showDivider = t.getBoolean(R.styleable.MaterialToolBar_showDivider, true);
        mDividerColor = t.getColor(R.styleable.MaterialToolBar_dividerColor, Color.LTGRAY);
        setTitle(t.getString(R.styleable.MaterialToolBar_title));
        t.recycle();
        setNavigationOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes only when the context is an Activity; otherwise the click does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        mDividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDividerPaint.setStyle(Paint.Style.FILL);
        mDividerPaint.setColor(mDividerColor);

        // The anonymous class has the framework listener type, so this call resolves to Toolbar's
        // setter, not to the same-named overload declared below.
        setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (mOnMenuItemClickListener != null) {
                    mOnMenuItemClickListener.onMenuItemClick(item.getItemId());
                }
                // Returning false reports the click to the framework as unhandled.
                return false;
            }
        });
    }

    private void initTitle() {
        mTitleTextView = new AppCompatTextView(getContext());
        mTitleTextView.setSingleLine();
        if (mTitleTextAppearance != 0) {
            // Without a text appearance, the title falls back to 18sp dark grey text.
            mTitleTextView.setTextAppearance(getContext(), mTitleTextAppearance);
        } else {
            mTitleTextView.setTextSize(18);
            mTitleTextView.setTextColor(0xff222222);
        }
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        addView(mTitleTextView, params);
    }

    private void initMenu(TypedArray t, int resId, int menuItemId) {
        String menu = t.getString(resId);
        if (!TextUtils.isEmpty(menu)) {
            // A drawable reference read through getString comes back as its resource path, which
            // this check detects. Any other string becomes a text item with an empty icon.
            if (menu.contains("res/drawable")) {
                addMenu(t.getResourceId(resId, 0), menuItemId);
            } else {
                addMenu(new MenuItemEntity(menuItemId, "", menu));
            }
        }
    }

    public void removeMenus() {
        getMenu().clear();
    }

    public void removeMenu(int menuItemId) {
        getMenu().removeItem(menuItemId);
    }

    public void addMenu(String menu) {
        addMenu(menu, 0);
    }

    public void addMenu(String menu, int menuItemId) {
        // Items are always shown as actions and never go into the overflow menu.
        getMenu().add(Menu.NONE, menuItemId, Menu.NONE, menu).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    public void addMenu(MenuItemEntity menu) {
        if (menu != null) {
            boolean flag = false;
            if (!TextUtils.isEmpty(menu.getIcon())) {
                // The icon is a drawable name resolved in the app's package. getIdentifier returns
                // 0 when no such drawable exists, for example for an icon named "missing", and the
                // text is then used instead.
                int res = getResources().getIdentifier(menu.getIcon(), "drawable", getContext().getPackageName());
                if (res > 0) {
                    try {
                        getMenu().add(Menu.NONE, menu.getId(), Menu.NONE, "").setIcon(res).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                        flag = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Falls back to text when no icon item was added. With neither a usable icon nor text,
            // nothing is added, and failures while adding are ignored.
            if (!flag && !TextUtils.isEmpty(menu.getText())) {
                try {
                    getMenu().add(Menu.NONE, menu.getId(), Menu.NONE, menu.getText()).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                } catch (Exception e) {
                }
            }
        }
    }

    public void addMenu(@DrawableRes int menu, int menuItemId) {
        getMenu().add(Menu.NONE, menuItemId, Menu.NONE, "").setIcon(menu).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    public MenuItem getMenu(int menuItemId) {
        return getMenu().findItem(menuItemId);
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        mOnMenuItemClickListener = onMenuItemClickListener;
    }

    @Override
    public void setTitle(@StringRes int resId) {
        // Toolbar resolves the resource to text and calls setTitle(CharSequence), so this path
        // also ends in the custom title view.
        super.setTitle(resId);
    }

    @Override
    public void setTitle(CharSequence title) {
        // The framework's own title is never set, so only the centred view shows text.
        mTitleTextView.setText(title);
    }

    public void setShowDivider(boolean showDivider) {
        // postInvalidate lets this be called off the UI thread.
        this.showDivider = showDivider;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showDivider) {
            // The divider is a 2-pixel band at the very bottom, coloured from dividerColor, or
            // light grey by default.
            canvas.drawRect(0, getHeight() - 2, getWidth(), getHeight(), mDividerPaint);
        }
    }

    /**
     * Gson maps the JSON keys id, icon and text onto these fields.
     */
    public static class MenuItemEntity {
        @SerializedName("id")
        private int id;
        @SerializedName("icon")
        private String icon;
        @SerializedName("text")
        private String text;

        public MenuItemEntity() {

        }

        public MenuItemEntity(int id, String icon, String text) {
            this.id = id;
            this.icon = icon;
            this.text = text;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * Receives only the clicked item's id, not the MenuItem.
     */
    public interface OnMenuItemClickListener {
        void onMenuItemClick(int id);
    }
}
