/*
 * A Toolbar that shows its title in its own centred single-line text view, builds up to four
 * action items from XML attributes, closes the hosting Activity when the navigation button is
 * tapped, and draws a thin bottom divider. The constructor creates the title view before it reads
 * the custom attributes, because setTitle writes into that view. Menu taps reach the Toolbar's own
 * listener, which passes the item id on to the listener stored by the int-id
 * setOnMenuItemClickListener overload. Items are added straight to the inherited Menu with
 * SHOW_AS_ACTION_ALWAYS, so removal and lookup work by item id.
 */
package cn.sylarel.lib.base.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.appcompat.R;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.TintTypedArray;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class MaterialToolBar extends Toolbar {

    private Map<String, MenuItemEntity> mMenuMap = new HashMap<>();
    private AppCompatTextView mTitleTextView;
    /**
     * Style resource id from the appcompat titleTextAppearance attribute, or 0 when none is set;
     * initTitle checks for 0.
     */
    private int mTitleTextAppearance;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private Paint mDividerPaint;
    //默认显示底部分割线
    private boolean showDivider = true;
    private int mDividerColor;

    public MaterialToolBar(Context context) {
        this(context, null);
    }

    public MaterialToolBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialToolBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This reads the appcompat Toolbar styleable only to get the title appearance, and it must
        // come before initTitle, which applies it.
        TintTypedArray v = TintTypedArray.obtainStyledAttributes(getContext(), attrs, R.styleable.Toolbar, defStyleAttr, 0);
        mTitleTextAppearance = v.getResourceId(android.support.v7.appcompat.R.styleable.Toolbar_titleTextAppearance, 0);
        v.recycle();

        initTitle();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, cn.sylarel.lib.R.styleable.MaterialToolBar, defStyleAttr, 0);
        // The four menu slots get item ids 0 to 3 in attribute order, and an empty slot is skipped
        // without using up its id.
        initMenu(typedArray, cn.sylarel.lib.R.styleable.MaterialToolBar_menu1, 0);
        initMenu(typedArray, cn.sylarel.lib.R.styleable.MaterialToolBar_menu2, 1);
        initMenu(typedArray, cn.sylarel.lib.R.styleable.MaterialToolBar_menu3, 2);
        initMenu(typedArray, cn.sylarel.lib.R.styleable.MaterialToolBar_menu4, 3);
        showDivider = typedArray.getBoolean(cn.sylarel.lib.R.styleable.MaterialToolBar_showDivider, true);
        // When the attribute is absent the divider is opaque grey; this colour is loaded before
        // the paint below is created.
        mDividerColor = typedArray.getColor(cn.sylarel.lib.R.styleable.MaterialToolBar_dividerColor, 0xFFCCCCCC);
        setTitle(typedArray.getString(cn.sylarel.lib.R.styleable.MaterialToolBar_titleText));
        typedArray.recycle();

        setNavigationOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a context that is itself an Activity is finished, so a toolbar inflated
                // with a wrapping context ignores the tap.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });

        // The paint is created after the attributes are read so it picks up the configured divider
        // colour.
        mDividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDividerPaint.setStyle(Paint.Style.FILL);
        mDividerPaint.setColor(mDividerColor);

        setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (mOnMenuItemClickListener != null) {
                    mOnMenuItemClickListener.onMenuItemClick(item.getItemId());
                }
                // The Toolbar is told the tap was not consumed; the int-id listener gets no way to
                // change that result.
                return false;
            }
        });
    }

    private void initTitle() {
        mTitleTextView = new AppCompatTextView(getContext());
        mTitleTextView.setSingleLine();

        // With no appearance the title falls back to 18 (TextView treats this as sp) in a dark
        // grey.
        if (mTitleTextAppearance != 0) {
            mTitleTextView.setTextAppearance(getContext(), mTitleTextAppearance);
        } else {
            mTitleTextView.setTextSize(18);
            mTitleTextView.setTextColor(0xFF222222);
        }

        // Centring on both axes places the title in the middle of the bar, whatever navigation or
        // menu views sit beside it.
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        addView(mTitleTextView, layoutParams);
    }

    private void initMenu(TypedArray typedArray, int index, int id) {
        String menuString = typedArray.getString(index);
        if (TextUtils.isEmpty(menuString)) {
            return;
        }

        // A drawable reference comes back from getString as its resource path, so for example
        // menu1="@drawable/ic_share" gives a string containing "res/drawable" and becomes icon
        // item 0, while menu2="Save" is plain text and becomes text item 1.
        if (menuString.contains("res/drawable")) {
            int menuResId = typedArray.getResourceId(index, 0);
            addMenu(menuResId, id);
        } else {
            // The empty icon name makes the entity overload skip its icon lookup and add the text
            // directly.
            addMenu(new MenuItemEntity(id, "", menuString));
        }
    }

    public void removeMenus() {
        getMenu().clear();
    }

    public void removeMenu(int itemId) {
        getMenu().removeItem(itemId);
    }

    public void addMenu(String itemTitle) {
        // Items added this way all get id 0, the same id the first XML slot uses.
        addMenu(itemTitle, 0);
    }

    public void addMenu(String itemTitle, int menuId) {
        getMenu().add(Menu.NONE, menuId, Menu.NONE, itemTitle)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    /**
     * Adds a menu item using the named drawable as icon, falling back to the text if the icon can't be used.
     */
    public void addMenu(MenuItemEntity itemEntity) {
        if (itemEntity == null) {
            return;
        }

        boolean successIcon = false;
        if (!TextUtils.isEmpty(itemEntity.getIcon())) {
            // The icon is looked up by drawable name in the app's own package, and a result of 0
            // means no such drawable, so the icon branch is skipped.
            int resId = getResources().getIdentifier(itemEntity.getIcon(), "drawable",
                    getContext().getPackageName());
            if (resId > 0) {
                try {
                    getMenu().add(Menu.NONE, itemEntity.getId(), Menu.NONE, "")
                            .setIcon(resId)
                            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    successIcon = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // The text is used only when no icon item was added and the text is not empty, so an
        // entity with neither adds nothing.
        if (!successIcon && !TextUtils.isEmpty(itemEntity.getText())) {
            try {
                getMenu().add(Menu.NONE, itemEntity.getId(), Menu.NONE, itemEntity.getText())
                        .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            } catch (Exception e) {
            }
        }
    }

    public void addMenu(@DrawableRes int iconResId, int menuId) {
        getMenu().add(Menu.NONE, menuId, Menu.NONE, "")
                .setIcon(iconResId)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    public void addMenu(View view) {
        // The view becomes a child of the toolbar, not a menu item, so removeMenus and removeMenu
        // leave it in place.
        addView(view);
    }

    public MenuItem getMenu(int menuId) {
        // Returns null when no item has this id.
        return getMenu().findItem(menuId);
    }

    /**
     * This is an overload taking the int-id interface, not an override; it only stores the
     * listener, which the bridge installed in the constructor calls on each tap.
     */
    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        mOnMenuItemClickListener = onMenuItemClickListener;
    }

    @Override
    public void setTitle(@StringRes int resId) {
        // Toolbar resolves the string and calls setTitle(CharSequence), so the text still goes to
        // the custom title view.
        super.setTitle(resId);
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitleTextView.setText(title);
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
        // postInvalidate lets this be called from a non-UI thread; the next draw adds or omits the
        // divider.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showDivider) {
            //bottom divider line
            canvas.drawRect(0, getHeight() - 2, getWidth(), getHeight(), mDividerPaint);
        }
    }

    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public interface OnMenuItemClickListener {
        void onMenuItemClick(int id);
    }

    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public static class MenuItemEntity {
        @SerializedName("id")
        private int id;
        @SerializedName("icon")
        private String icon;
        @SerializedName("text")
        private String text;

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

        public MenuItemEntity() {
        }

        public MenuItemEntity(int id, String icon, String text) {
            this.id = id;
            this.icon = icon;
            this.text = text;
        }
    }
}
